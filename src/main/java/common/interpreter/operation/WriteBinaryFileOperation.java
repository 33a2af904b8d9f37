/*
 * Copies a stored document to a new name in the folder held in the context's original-document
 * folder variable. The copy is marked as binary and for deletion after distribution, then appended
 * to the context's special outputs list. Both operands are evaluated before any document store
 * work begins.
 */
package common.interpreter.operation;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class WriteBinaryFileOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriteBinaryFileOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopDestFileName = null;
   protected IOperation m_iopOrigFilePath = null;

   /**
    * Expects at least two children: the destination file name first and the source path second.
    */
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopDestFileName = (IOperation) al.get(0);
      m_iopOrigFilePath = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      // The operands are evaluated outside the try block, so an AustinException from either
      // reaches the caller unchanged. Any failure inside the try, AustinException included, is
      // wrapped in a new one.
      String sDestFileName = (String) m_iopDestFileName.invoke(hmContext);
      String sOrigFilePath = (String) m_iopOrigFilePath.invoke(hmContext);

      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String sDocStoreDir = (String) getVariable(hmContext, ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db);

      try
      {
         IDoc origDoc = ctx.getDocStoreMgr().get(sOrigFilePath);
         // The folder and name are joined with no separator. A folder of "docs/" and a name of
         // "a.bin" give "docs/a.bin", while "docs" would give "docsa.bin".
         IDoc destDoc = ctx.getDocStoreMgr().copy(origDoc, sDocStoreDir + sDestFileName);

         destDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, "bin");
         destDoc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");

         ArrayList alSpecialOuts = (ArrayList) getVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
         // When the list is absent, it is created and stored straight in the context map before
         // the copy is added. setVariable then stores the same list object again.
         if (alSpecialOuts == null)
            hmContext.put(ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts = new ArrayList());
         alSpecialOuts.add(destDoc);
         setVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts);
      }
      catch (Exception e)
      {
         throw new AustinException(e);
      }

      return null;
   }

}
