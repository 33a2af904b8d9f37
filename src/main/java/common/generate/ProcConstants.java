/*
 * Holds shared constants: tag-like names for a procedure, its name, params, param, query, type,
 * semantics, queryparam and ref, the words "in" and "out" with the integer codes 0 and 1, and a
 * two-space indent.
 */
package common.generate;

public class ProcConstants
{
   /**
    * Indicates the copyright status of this module
    */
   public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

   /**
    * CVS Header tag used for indicating version and timestamp
    */
   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/generate/ProcConstants.java#1 $";

   /**
    * CVS tag name for this version.
    */
   private static final String cvsTagName = "$Name:  $";

   /**
    * Two spaces, the same indent as the TAB in XMLStdioGenerator; Attribute uses four spaces
    * instead.
    */
   public static final String TAB = "  ";
   
   public static final String PROC = "procedure";
   public static final String PROC_NAME = "name";
   public static final String PROC_PARAMS = "params";
   public static final String PROC_PARAM = "param";
   public static final String PROC_QUERY = "query";

   public static final String PARAM_TYPE = "type";
   public static final String PARAM_SEMANTICS = "semantics";
   
   public static final String QUERY_PARAM = "queryparam";
   public static final String QUERY_REF = "ref";

   /**
    * The direction words pair with the integer codes below: "in" with IN = 0 and "out" with OUT =
    * 1.
    */
   public static final String _IN = "in";
   public static final String _OUT = "out";
   
   public static final int IN = 0;
   public static final int OUT = 1;
}
