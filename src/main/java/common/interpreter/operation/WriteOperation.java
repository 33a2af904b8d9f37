/*
 * Evaluates a value operand and writes its text form to a writer operand, followed by the
 * m_sAppend suffix, then flushes. The suffix is empty here, and a subclass can set it in _init to
 * end every write with extra text.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.Const;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriteOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriteOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopOut = null;
   protected IOperation m_iop = null;
   protected String m_sAppend = "";

   public WriteOperation()
   {
   }

   /**
    * Builds the child list in the order _init reads it: writer first, value second.
    */
   public WriteOperation(IOperation iopOut, IOperation iop) throws AustinException
   {
      ArrayList al = new ArrayList();
      al.add(iopOut);
      al.add(iop);
      init(al);
   }

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOut = (IOperation) al.get(0);
      m_iop = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      try
      {
         // The writer is evaluated before the value. A non-Writer result fails the cast and is
         // wrapped below, with the stack trace printed.
         Writer out = (Writer) m_iopOut.invoke(hmContext);
         Object o = m_iop.invoke(hmContext);

         // A Double is formatted through Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC. Anything else
         // uses string concatenation, so an Integer 5 writes "5" and a null value writes "null".
         String s = ((o instanceof Double) ? Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(((Double) o).doubleValue()): o + "");
         out.write(s + m_sAppend);
         out.flush();
         return null;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new AustinException(e);
      }
   }
}
