/*
 * Records a name/value attribute for an output writer in the per-writer attribute map held in the
 * context's outs variable, keyed by the writer object itself.
 */
package common.interpreter.operation;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriterSetAttributeOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriterSetAttributeOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopOut = null;
   protected IOperation m_iopAttribName = null;
   protected IOperation m_iopAttribValue = null;

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOut = (IOperation) al.get(0);
      m_iopAttribName = (IOperation) al.get(1);
      m_iopAttribValue = (IOperation) al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      // The writer must already have an entry in the outs map. Otherwise hmAttrs is null and the
      // put below throws a NullPointerException, which is not wrapped here.
      Writer out = (Writer) m_iopOut.invoke(hmContext);

      HashMap hmOuts = (HashMap) getVariable(hmContext, ScriptContextEnum.OUTS_ENUM.db);
      HashMap hmAttrs = (HashMap) hmOuts.get(out);

      // Both results are turned into text by concatenation, so a null name or value is stored as
      // "null". Setting the same name again replaces the earlier value.
      String sAttribName = "" + m_iopAttribName.invoke(hmContext);
      String sAttribValue = "" + m_iopAttribValue.invoke(hmContext);

      hmAttrs.put(sAttribName, sAttribValue);
      return null;
   }
}
