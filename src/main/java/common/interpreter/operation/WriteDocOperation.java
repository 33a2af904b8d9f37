/*
 * Writes the full content of a document operand to a writer operand and flushes the writer. The
 * no-argument constructor leaves both operands null until _init runs. The two-argument constructor
 * builds the child list itself, writer first, in the order _init reads it.
 */
package common.interpreter.operation;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriteDocOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriteDocOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopOut = null;
   protected IOperation m_iopDoc = null;

   public WriteDocOperation()
   {
   }

   public WriteDocOperation(IOperation iopOut, IOperation iopDoc) throws AustinException
   {
      ArrayList al = new ArrayList();
      al.add(iopOut);
      al.add(iopDoc);
      init(al);
   }

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOut = (IOperation) al.get(0);
      m_iopDoc = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      try
      {
         // The document is evaluated before the writer, so any side effects of the two operands
         // happen in that order. A result of the wrong type fails its cast inside the try.
         IDoc doc = (IDoc) m_iopDoc.invoke(hmContext);
         Writer out = (Writer) m_iopOut.invoke(hmContext);
         out.write(doc.getContent());
         out.flush();
         return null;
      }
      catch (Exception e)
      {
         // Every failure is printed and then wrapped in a new AustinException, including an
         // AustinException raised by either operand.
         e.printStackTrace();
         throw new AustinException(e);
      }
   }
}
