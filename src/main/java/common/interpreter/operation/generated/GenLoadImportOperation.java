/*
 * Evaluates an import name and a file path, looks up the feed registered under that name, and
 * stores the file for it under the file name taken from the path. The outcome reaches script code
 * as a status string instead of an exception: "Done" on success and "Error" when any step throws.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores the given file as the feed file of the named import.
 */
public class GenLoadImportOperation extends COperation
{
   protected IOperation m_iopSImportName = null;
   protected IOperation m_iopSPath = null;


   protected void _init(ArrayList args) throws AustinException
   {
      m_iopSImportName = (IOperation) args.get(0);
      m_iopSPath = (IOperation) args.get(1);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method loadImport
       * 
       * Arg 0: sImportName (String) Arg 1: sPath (String) Returns:
       * String
       * =============================================================
       */
      // Get the Austin Context
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      String sImportName = (null != m_iopSImportName) ? (String) m_iopSImportName.invoke(hmContext) : null;
      String sPath = (null != m_iopSPath) ? (String) m_iopSPath.invoke(hmContext) : null;

      try
      {
         // The file name is the text after the last slash, e.g. "/tmp/in/data.csv" gives
         // "data.csv"; a path with no slash is used whole, since lastIndexOf returns -1 and
         // substring then starts at 0.
         String sFileName = sPath.substring(sPath.lastIndexOf("/") + 1);
         Feed feed = Feed.getByName(ctx, sImportName);
         Aggregation.storeFtfForFeed(ctx, feed.getFeedId(), sFileName, sPath);
         System.out.println("+++ Loaded feed file <" + sPath + "> for <" + sImportName + ">");
         return "Done";
      }
      catch (Throwable e)
      {
         // Catching Throwable turns every failure, including a missing feed or a null path, into
         // the "Error" result, after printing a message to standard output and the stack trace to
         // standard error.
         System.out.println("--- Failed to load feed file <" + sPath + "> for <" + sImportName + ">");
         e.printStackTrace();
         return "Error";
      }
   }


}
