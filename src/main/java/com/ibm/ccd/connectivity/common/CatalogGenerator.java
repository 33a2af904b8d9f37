/*
 * Runs a script stored in the doc store against a catalog to produce generated catalog files. The
 * constructor keeps its inputs and loads the script right away. generate() builds one context map
 * with the catalog, category tree, item sets, versions, diff status, spec map and this object as a
 * progress sink, runs the script, and then saves its logs and output files under a directory that
 * is unique for each run. m_nPercent, m_stats, m_sDirPath and m_bBypassApprovalWorkflow are filled
 * during generate() and read back through the getters afterwards. main is a command-line driver
 * that builds a generator from ids and runs it once.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgVerVersion;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptFileTools;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * generate other/secondary catalogs from primary catalog
 */
public class CatalogGenerator implements ICatalogGenerator
{
	public static final String copyright =
		"Licensed Material - Property of ExampleCo , 5724-I68. " +
		"(C) Copyright ExampleCo Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with ExampleCo Corp.";
	
	// CVS info
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/CatalogGenerator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Used only in generate's failure path.
	 */
	private static Logger logger = Logger.getLogger(CatalogGenerator.class.getName());

    protected AustinContext m_ctx = null;
    /**
     * Set by the script through setPercentCompleted and forced to 100 when generate ends, whether
     * it succeeded or failed; no range is enforced.
     */
    protected int m_nPercent = 0;
    
    protected ICatalog m_ctg = null;
    protected ICategoryTree m_ctr = null;
    /**
     * Handed to the script under the ITEMS key; main passes a single item set.
     */
    protected IItemSet[] m_aSyndItemSets = null;
    protected ISpec m_spec = null;
    protected ISpecMap m_spec_map = null;
    protected String m_sScriptPath = null;
    protected String m_sParamsDocPath = null;
    protected String m_sCharset = null;
    /**
     * The start and end versions and the diff status map go to the script unchanged; main passes
     * null for all three.
     */
    protected GenCtgVerVersion m_startVer = null;
    protected GenCtgVerVersion m_endVer = null;
    protected HashMap m_hmDiffStatus = null;
    
    /**
     * Replaced after the script runs by whatever stats object the context then holds.
     */
    protected ScriptStats m_stats = null;
    /**
     * Rebuilt on every generate call, so each run writes to a fresh folder.
     */
    protected String m_sDirPath = null;
    /**
     * Compiled once in the constructor, so a generator whose script cannot be read is never
     * created.
     */
    protected Script m_script = null;
    protected boolean m_bBypassApprovalWorkflow = false;
    /**
     * Used only in the export-failed message, so it is null there unless setSyndicationName was
     * called before generate.
     */
    protected String  m_syndicationName = null;
    /**
     * Static, so the counter is shared by every generator in the JVM.
     */
    private static int m_iUniqId = 0;

    /**
     * Synchronized so that concurrent generators get distinct values; the post-increment returns 0
     * first, then 1, 2 and so on.
     */
    private static synchronized int getUniqId()
    {
        return m_iUniqId++;
    }
    
    public CatalogGenerator(AustinContext ctx,
                            ICatalog ctg,
                            ICategoryTree ctr,
                            IItemSet[] aSyndItemSets,
                            ISpec spec,
                            ISpecMap spec_map,
                            String sScriptPath,
                            String sParamsDocPath,
                            String sCharset,
                            GenCtgVerVersion startVer,
                            GenCtgVerVersion endVer,
                            HashMap hmDiffStatus
                            )
                                throws AustinException
    {
    	ctx.getPerfLog().begin("CatalogGenerator::CatalogGenerator");
        m_ctx = ctx;
        
        m_ctg = ctg;
        m_ctr = ctr;
        m_aSyndItemSets = aSyndItemSets;
        m_spec = spec;
        m_spec_map = spec_map;
        m_sScriptPath = sScriptPath;
        m_sParamsDocPath = sParamsDocPath;
        m_sCharset = sCharset;
        m_startVer = startVer;
        m_endVer = endVer;
        m_hmDiffStatus = hmDiffStatus;

        // Must come after the assignments because it reads m_ctx and m_sScriptPath.
        getScript();
        ctx.getPerfLog().end("CatalogGenerator::CatalogGenerator");
    }
    
    public void setSyndicationName(String synName) {
        m_syndicationName = synName;
    }
    
    public int getPercentCompleted()
    {
        return m_nPercent;
    }

    /**
     * The script reaches this through the PROGRESS entry put into the context in generate; the
     * value is also logged when a schedule perf log is attached.
     */
    public void setPercentCompleted(int n)
    {
        m_nPercent = n;
        if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
            m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_nPercent);
        }
    }
    
    public IDoc[] generate() throws AustinException
    {
    	m_ctx.getPerfLog().begin("CatalogGenerator::generate");
    	m_ctx.getPerfLog().begin("CatalogGenerator::generate-before-script");
    	try 
        {
	        // This map is the only channel between this class and the script: inputs go in before
	        // the run and results are read back out of it.
	        HashMap hmContext = new HashMap();
            ScriptUtils.readParamsDoc(m_ctx, m_sParamsDocPath, hmContext);
	        // Example: a spec named S and a catalog named C give the generated-dir prefix followed
	        // by "S/C/<current date-time>_3/" when the counter returns 3, so two runs in the same
	        // second still get different folders.
	        m_sDirPath =  DirectoriesEnum.CTG_GENERATED_DIR_ENUM.str
	                    + m_spec.getName()
	                    + "/"
	                    + m_ctg.getName()
	                    + "/"
	                    + m_ctx.getDateContext().getCurrentDateTimeWithSeconds()
	                    + "_"
	                    + getUniqId()
	                    + "/";
	
	        // Error and warning collectors are registered before the run and written out later in
	        // saveGeneratedCatalogs.
	        ScriptLog.addErrAndWrn(m_ctx, hmContext);
	        
	        m_stats = new ScriptStats();
	        hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db,m_stats);
	        hmContext.put(ScriptContextEnum.CHARSET_ENUM.db,m_sCharset);
	
	            // Opens the default output file "catalog.out" under the OUT key before the script
	            // writes to it.
	            ScriptFileTools.newScriptFile(hmContext,ScriptContextEnum.OUT_ENUM.db,"catalog.out");
	            
	        hmContext.put(ScriptContextEnum.CTG_ENUM.db,m_ctg);
	        hmContext.put(ScriptContextEnum.CTR_ENUM.db,m_ctr);
	        
	        hmContext.put(ScriptContextEnum.ITEMS_ENUM.db,m_aSyndItemSets);
	        hmContext.put(ScriptContextEnum.START_VER_ENUM.db,m_startVer);
	        hmContext.put(ScriptContextEnum.END_VER_ENUM.db,m_endVer);
	        hmContext.put(ScriptContextEnum.DIFF_STATUS_ENUM.db,m_hmDiffStatus);
	        
	        // Wrapper to direct HTML dimension summary requests to
	        // the summary script object embedded in the spec map object
	        hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db,getSpecMap());
	        
	        // Get Spec Map Script
	        hmContext.put( ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db, Script.getScript(m_ctx,
	                               new StringReader(getSpecMap().getSummaryScript().toString())));
	        
	        // Passing this object lets the script report progress through setPercentCompleted.
	        hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db,this);
	        hmContext.put(ScriptContextEnum.CTX_ENUM.db,m_ctx);
	        hmContext.put(ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db,m_sDirPath);
            // Starts as false; the script may replace it, and the value is read back after the
            // run.
            hmContext.put(ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db,Boolean.FALSE);
            // Passed to the script as true on every run.
            hmContext.put(ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db,Boolean.TRUE);
            m_ctx.getPerfLog().end("CatalogGenerator::generate-before-script");
	        m_script.run(m_ctx, m_sScriptPath, hmContext);
	        
	        // Read again because the script may have put a different stats object under the same
	        // key.
	        m_stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
	        
	        ///////////////////////////////////////////////
	        //
	        // If m_script.run() has no exception until here,
	        // that means all generation ran successfully.
	        // However, if in the script, something wrong 
	        // has occurred, e.g., division by zero, unknown
	        // varible, etc. then the script would report 
	        // the error instead from within script.
	        //
	        // I.e.: right now, setting m_nPercent = 100 is
	        // inaccurate if error has occurred in the script
	        // already.
	        //
	        m_nPercent = 100;
	        
	        // The cast assumes the script left a Boolean here; anything else throws and ends up in
	        // the catch below.
	        m_bBypassApprovalWorkflow = ((Boolean)hmContext.get(ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db)).booleanValue();
	        // Only reached when the script run returned normally.
	        IDoc[] docs = saveGeneratedCatalogs(hmContext);
	        m_ctx.getPerfLog().end("CatalogGenerator::generate");
	        return docs;
	    }
    	catch(Exception e)
    	{
    		// Any exception, including one wrapped by saveGeneratedCatalogs, ends here: progress
    		// is set to 100, the error is logged and an export-failed event is enqueued, and the
    		// method returns null rather than throwing, so callers must check for null.
    		m_nPercent = 100;
    		logger.error(e);
    		m_ctx.getPerfLog().end("CatalogGenerator::generate");
    		// Falls back to "Unknown Catalog" so the message can still be built when no catalog
    		// was given.
    		String ctgName = "" + (m_ctg != null ? m_ctg.getName() : "Unknown Catalog");
			Object[] args = { m_syndicationName, ctgName};
    		String exportFailMsg = m_ctx.getMessage(ResourceList.ENQUEUE_INFO_EXPORTFAILED,args);
			Enqueue.enQueueExportFailed(m_ctx, exportFailMsg, 
                    m_ctx.getCompanyId() + "",
                    ctgName, m_syndicationName);            
    		
    	}
    	return null;
    }
    
    public ScriptStats getStats()
    {
        return m_stats;
    }
    
    public String getDirPath()
    {
        return m_sDirPath;
    }

    public boolean getBypassApprovalWorkflow()
    {
        return m_bBypassApprovalWorkflow;
    }
    
    /**
     * Saves the logs and every script file into the doc store under m_sDirPath in the catalog's
     * object group. If the script registered special outputs, those replace the returned array
     * while the other files stay saved; for example, three saved files and one special output give
     * a one-element result.
     */
    protected IDoc[] saveGeneratedCatalogs(HashMap hmContext) throws AustinException
    {
        m_ctx.getPerfLog().begin("CatalogGenerator::saveGeneratedCatalogs");
        try
        {
            int obgId = m_ctg.getObjectGroupId();

            ScriptLog.saveErrAndWrn(m_ctx, hmContext, m_sDirPath, obgId);

            IDoc[] aDocs = ScriptFileTools.saveFilesToDocStore(m_ctx, hmContext, m_sDirPath, obgId);
            
            ArrayList alSpecialOuts = (ArrayList)hmContext.get(ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
            if(alSpecialOuts != null && alSpecialOuts.size() > 0)
            {
                aDocs = new IDoc[alSpecialOuts.size()];
                for(int i = 0; i < alSpecialOuts.size(); i++)
                    aDocs[i] = (IDoc)alSpecialOuts.get(i);
            }

            m_ctx.getPerfLog().end("CatalogGenerator::saveGeneratedCatalogs");
            return aDocs;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_ctx.getPerfLog().end("CatalogGenerator::saveGeneratedCatalogs");
            // Any failure is rethrown as an AustinException, which generate then turns into a null
            // result.
            throw new AustinException(e);
        }
    }
    
    /**
     * Protected so that subclasses can supply the spec map differently; generate calls it twice,
     * once for the map and once for its summary script.
     */
    protected ISpecMap getSpecMap() throws AustinException
    {    
        return m_spec_map;
    }
    
    protected void getScript() throws AustinException
    {
        IDoc doc = m_ctx.getDocStoreMgr().get(m_sScriptPath);
        // The script is compiled in JSP-like mode only when the attribute is exactly the string
        // "true".
        boolean bMode = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(m_ctx)));
        m_script = Script.getScript(m_ctx, doc.getContentReader(), bMode);
    }
    
    /**
     * Runs as company 1 inside one transaction; arguments are parsed by TestUtils, and the company
     * code defaults to "trigo".
     */
    public static void main(String[] argv)
    {
        // printUsage exits the JVM, so execution does not go past this call.
        if (argv.length < 1 || "--help".equals(argv[0])) printUsage(0);

        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        AustinContext ctx = new AustinContext();

        ctx.getSecurityContext().setCompanyId(1);
        ctx.getDBContext().useTransaction();

        try
        {
            String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");

            int sCtgId = Checks.checkCatalogId((String)hmParameters.get("catalog_id"));
            int sSpecId = Checks.checkSpecId((String)hmParameters.get("mkt_spec_id"));
            int sSpecMapId = Checks.checkSpecId((String)hmParameters.get("spec_map_id"));
            String sScriptPath = (String)hmParameters.get("script_path");
            String sParamsDocPath = StringUtils.checkString((String)hmParameters.get("params_doc_path"), "");

            // The spec map id is not part of this check.
            if (!Checks.isCatalogIdValid(sCtgId) || !Checks.isSpecIdValid(sSpecId) || null == sScriptPath) printUsage(0);

            // Switches the effective company by code; if the code is unknown, only a message is
            // printed and nothing is generated.
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (!bSucc)
            {
                System.err.println("--- Unknown company code <" + sCompanyCode + ">");
            }
            else
            {
                // The catalog is looked up three times, once for itself, once for its primary
                // category tree and once for its item set.
                CatalogGenerator generator = new CatalogGenerator(ctx,
                                                ctx.getCatalogMgr().getCatalogById(sCtgId),
                                                ctx.getCatalogMgr().getCatalogById(sCtgId).getPrimaryCategoryTree(),
                                                new IItemSet[] {ctx.getCatalogMgr().getCatalogById(sCtgId).getItemSet(true)},
                                                ctx.getCatalogMgr().getSpecById(sSpecId),
                                                ctx.getCatalogMgr().getSpecMapById(sSpecMapId),
                                                sScriptPath,
                                                sParamsDocPath,
                                                Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE,
                                                null, null, null );
                System.out.println("going to generate now ...");
                generator.generate();
                System.out.println("done generating ...");
                System.out.println("Stats    = " + generator.getStats());
                // Runs even when generate failed, because generate catches its own errors and
                // returns null.
                ctx.getDBContext().commit();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ctx.getDBContext().rollback();
            // The finally block still runs after this return, so cleanup and exit happen on this
            // path too.
            return;
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            // Ends the JVM with status 0 on every path, including after a rollback.
            System.exit(0);
        }
    }

    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:\n-company_code=zzz\n-catalog_id=aaa -mkt_spec_id=bbb -spec_map_id=xyz -script_path=ccc -params_doc_path=ddd\n--help");
        System.exit(nReturnCode);
    }
}
