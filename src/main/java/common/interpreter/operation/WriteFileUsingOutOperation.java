/*
 * Copies everything written so far through one temporary-file writer into another. The source
 * writer's file is flushed, reopened with the source writer's encoding and read in chunks into the
 * destination writer. Both operands must evaluate to TmpFileWriter objects, the destination first
 * and the source second.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.TmpFileWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class WriteFileUsingOutOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/WriteFileUsingOutOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected IOperation m_iopOutDstWriter = null;
   protected IOperation m_iopOutSrcWriter = null;

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOutDstWriter = (IOperation) al.get(0);
      m_iopOutSrcWriter = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      try
      {
         TmpFileWriter outDstWriter = (TmpFileWriter) m_iopOutDstWriter.invoke(hmContext);
         TmpFileWriter outSrcWriter = (TmpFileWriter) m_iopOutSrcWriter.invoke(hmContext);

         String sSrcName = outSrcWriter.getPath();
         String sSrcEncoding = outSrcWriter.getEncoding();

         // Flushing first pushes buffered characters to the file, so the read below sees all
         // content written so far.
         outSrcWriter.flush();

         char [] buffer = new char[1024];
         int length=-1;

         // The file is decoded with the encoding the source writer reports, so the characters read
         // back match those that were written.
         FileInputStream fis = new FileInputStream(sSrcName);
         InputStreamReader isr = new InputStreamReader(fis, sSrcEncoding);
         BufferedReader reader = new BufferedReader(isr);

         // read returns -1 only at end of file, so a 2500-character file is copied in reads of
         // 1024, 1024 and 452 characters. Only the count actually read is written, so leftover
         // buffer contents from an earlier pass are never copied.
         while ((length = reader.read(buffer)) != -1)
         {
            outDstWriter.write(buffer,0,length);
         }

         reader.close();
         return null;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new AustinException(e);
      }
   }

}
