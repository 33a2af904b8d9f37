/*
 * Defines integer codes for kinds of event, each paired with a readable name in events at the
 * index equal to the code.
 */
package common.util;

/**
* This is a list of event types.  The array events holds the humanized names.
**/
public
class EventType
{
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68."
     + " (C) Copyright Examplesoft Corp. 2000, 2004"
     + " - All Rights Reserved."
     + " US Government Users Restricted Rights - Use, duplication or disclosure"
     + " restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/EventType.java#1 $";
   private static final String cvsTagName = "$Name:  $";

   /**
    * The codes run from 0 to 5 without gaps, so each can index events directly; a new code needs
    * its name at the same position.
    */
   public static final int MULTI                   = 0;
   public static final int GENERIC                 = 1;
   public static final int FILE_UPLOAD             = 2;
   public static final int CATALOG_UPLOAD          = 3;
   public static final int CATALOG_DISTRIBUTION    = 4;
   public static final int CATALOG_CREATION        = 5;

   /**
    * The order must match the codes above: events[CATALOG_UPLOAD] is events[3], which gives
    * "Catalog upload".
    */
   public static final String[] events = new String[] {
       "Multiple"
      ,"Generic"
      ,"File upload"
      ,"Catalog upload"
      ,"Catalog distribution"
      ,"Catalog creation"
   };
}
