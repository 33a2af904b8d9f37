package common.util.common;

import common.util.interfaces.ICharValidator;

/**
 * Single byte character validator.
 * {@link common.util.interfaces.ICharValidator} implementation.
 * 
 */

public class SingleByteCharValidator
   implements ICharValidator
{
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   /* END STATIC */

   private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/common/SingleByteCharValidator.java#1 $";
   private static final String cvsTagName = "$Name:  $";   

   /**
    * mapping from comon byte unicode value to single byte.
    * Single bytes characters are being used in GDS. It corresponds to
    * (see doc at http://www.unicode.org/charts/charindex.html)
    * - Latin-1 block (\u0000-\u00ff)
    * - Halfwidth and Fullwidth forms (FF00-FFEF)
    *   from \uFF60 to \uFF9F
    */
   public boolean isValid(char c) {
      int iUnicode = c;
      return (  ( iUnicode < 256 )
                      ||
                ( (iUnicode >= 65376) && (iUnicode <= 65439) )
      );
    }


}
