/*
 * Behaves as WriteOperation but ends each written value with a newline. _init reads the writer and
 * value operands through the parent, then sets the suffix to a bare "\n" line feed whatever the
 * platform's line separator.
 */
package common.interpreter.operation;

import common.error.AustinException;

import java.util.ArrayList;

public class WritelnOperation extends WriteOperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WritelnOperation.java#1 $";
   private final static String cvsTagName = "$Name$";
   
   protected void _init(ArrayList al) throws AustinException
   {
      super._init(al);
      m_sAppend = "\n";
   }
}
