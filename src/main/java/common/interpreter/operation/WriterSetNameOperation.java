/*
 * Stores a name for an output writer under the "$name" key of the same per-writer attribute map in
 * the context's outs variable.
 */
package common.interpreter.operation;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriterSetNameOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriterSetNameOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopOut = null;
   protected IOperation m_iopName = null;

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOut = (IOperation) al.get(0);
      m_iopName = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      Writer out = (Writer) m_iopOut.invoke(hmContext);

      HashMap hmOuts = (HashMap) getVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db);
      HashMap hmAttrs = (HashMap) hmOuts.get(out);

      // Unlike the attribute values, the name is cast rather than converted. A null stays null,
      // and a non-String result throws a ClassCastException.
      String sOutName = (String) m_iopName.invoke(hmContext);
      // The map is shared with WriterSetAttributeOperation, so an attribute set under the name
      // "$name" and this value overwrite each other, and the later call wins.
      hmAttrs.put("$name", sOutName);
      return null;
   }
}
