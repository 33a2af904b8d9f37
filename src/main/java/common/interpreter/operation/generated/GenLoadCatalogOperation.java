/*
 * Runs a catalog import from script code. It evaluates a catalog, a document path, a file spec, a
 * spec map and a feed type name, generates an import script from the file spec, then hands all of
 * these to a DataImporter. The feed type name is upper-cased and converted to its enum before the
 * import, and the catalog's primary category tree is passed as the target tree. The whole step is
 * bracketed in the context's performance log under one label.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.generation.GenerateImportScript;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLoadCatalogOperation extends COperation
{
   protected IOperation m_iopCatalog = null;
   protected IOperation m_iopSDocPath = null;
   protected IOperation m_iopFileSpec = null;
   protected IOperation m_iopSpecMap = null;
   protected IOperation m_iopSFeedType = null;


   protected void _init(ArrayList args) throws AustinException
   {
      // All five arguments are read by position with no size check, so a call must supply catalog,
      // document path, file spec, spec map and feed type in that order.
      m_iopCatalog = (IOperation) args.get(0);
      m_iopSDocPath = (IOperation) args.get(1);
      m_iopFileSpec = (IOperation) args.get(2);
      m_iopSpecMap = (IOperation) args.get(3);
      m_iopSFeedType = (IOperation) args.get(4);
   }


   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      /*
       * =============================================================
       * Method loadCatalog
       * 
       * Arg 0: catalog (ICatalog) Arg 1: sDocPath (String) Arg 2:
       * fileSpec (ISpec) Arg 3: specMap (ISpecMap) Arg 4: sFeedType
       * (String) Returns: void
       * =============================================================
       */
      // Get the Austin Context
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      ICatalog catalog = (null != m_iopCatalog) ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;
      String sDocPath = (null != m_iopSDocPath) ? (String) m_iopSDocPath.invoke(hmContext) : null;
      ISpec fileSpec = (null != m_iopFileSpec) ? (ISpec) m_iopFileSpec.invoke(hmContext) : null;
      ISpecMap specMap = (null != m_iopSpecMap) ? (ISpecMap) m_iopSpecMap.invoke(hmContext) : null;
      String sFeedType = (null != m_iopSFeedType) ? (String) m_iopSFeedType.invoke(hmContext) : null;

      // This begin and the end in the finally block use the same label so the log can pair them,
      // and the finally block records the end even when importCatalog throws.
      ctx.getPerfLog().begin("Script::run::loadCatalog");
      // Upper-casing means the lookup by database name always receives an upper-case name,
      // whatever case the script used, e.g. "abc" becomes "ABC".
      sFeedType = sFeedType.toUpperCase();

      // Generate the importer script
      GenerateImportScript gen = new GenerateImportScript(ctx, fileSpec);
      String sScriptPath = gen.generateDefault();
      try {
          // Import through the data importer
          DataImporter importer = new DataImporter(ctx);
          
          // The database action code FEED_UPDATE is passed unchanged to importCatalog.
          int nDatabaseAction = DatabaseActionEnum.FEED_UPDATE;
          importer.importCatalog("$loadCatalog", sScriptPath, "", sDocPath, 
                  catalog, catalog.getPrimaryCategoryTree(), specMap, nDatabaseAction, 
                  "/", FeedTypeEnum.getEnumFromDbName(sFeedType), null);
      } finally {
          ctx.getPerfLog().end("Script::run::loadCatalog");
      }
      return null;
   }


}
