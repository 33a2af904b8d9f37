/*
 * Looks up a document in the document store by a path operand and streams its content into a
 * writer operand.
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

public class WriteFileOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriteFileOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopOut = null;
   protected IOperation m_iopFilePath = null;

   /**
    * Expects the writer as the first child and the path expression as the second.
    */
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOut = (IOperation) al.get(0);
      m_iopFilePath = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      try
      {
         // The writer is evaluated before the path. If either operand returns another type, the
         // cast throws a ClassCastException, which is wrapped below.
         Writer out = (Writer) m_iopOut.invoke(hmContext);
         String sFilePath = (String) m_iopFilePath.invoke(hmContext);
         // If the context object is absent, this line throws a NullPointerException, which is
         // printed and wrapped like every other failure.
         IDoc doc = ctx.getDocStoreMgr().get(sFilePath);
         doc.getContent(out);
         return null;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new AustinException(e);
      }
   }
}
