/*
 * Keeps a document store in step with directories on disk. init reads mount entries from
 * docstore_mount.xml into a sorted map of doc path prefix to real path and a set of inbound
 * prefixes, and on an app server with the feature enabled it starts one background thread. On each
 * pass that thread loops over every company and acts as that company's Admin user. It walks each
 * inbound real directory to create or update docs for files changed since the last fully
 * successful pass, then deletes docs whose real file is gone, committing after each file. main
 * runs the same two steps once for one company from the command line.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.db.QueryExec;
import common.db.String2DProcessor;
import common.enum_.gen.AdminSvcTypeEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Configuration;
import common.util.FileUtils;
import common.util.FuzaoThread;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

class MountMgr extends FuzaoThread
{
	public static final String copyright = 
		"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. " + 
		"2000, 2004 - All Rights Reserved. US Government Users Restricted " + 
		"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " + 
		"Contract with Example Corp.";
		
	/**
	 * Read once at class load; the daemon starts only when the configuration value is exactly
	 * "true", and a missing value also counts as "true".
	 */
	private static final boolean ENABLE_MOUNTMGR =
		StringUtils.checkString(Configuration.getValue("enable_mountmgr"), "true").equals("true"); 
		
    private static Logger logger;

    protected static final String ATTRIB_STR = "_xml_attr";
    /**
     * Pause between daemon passes in milliseconds, with a default of 1000 * 60 = 60000, which is
     * one minute.
     */
    protected static final int SLEEPING_TIME = StringUtils.checkInt(Configuration.getValue("mountmgr_daemon_sleep_time"), 1000 * 60);
    /**
     * With a size of 1, the checks "count % COMMIT_SIZE == 0" in both sync methods are always
     * true, so each added or deleted file is committed on its own.
     */
    protected static final int COMMIT_SIZE = 1;

    /**
     * Sorted by doc path so that getRealPath can use headMap to find the longest mount prefix;
     * values are real paths that may still hold variables for expandVariables.
     */
    protected static TreeMap m_tmMnts;
    /**
     * The doc path keys of m_tmMnts whose mount is marked inbound; only these roots are scanned
     * for new or changed files.
     */
    protected static HashSet m_hsInboundPaths;

    protected static MountMgr m_daemon = null;
    /**
     * Start time of the last pass in which every company synced; null until then, which makes
     * _syncFiles treat every file as changed.
     */
    protected static Date m_dateLastCheck = null;

    /**
     * Only feeds the thread name built in the constructor.
     */
    private static int m_nInitCount = 0;

    /**
     * Static counters shared by the daemon and main; they are reset per company and drive both the
     * commit check and the log lines.
     */
    private static int m_nFilesAdded = 0;
    private static int m_nFilesDeleted = 0;


    public static void init()
    {
        // Both collections are rebuilt on every call, so calling init again drops the old mounts
        // before reading the file.
        m_tmMnts = new TreeMap();
        m_hsInboundPaths = new HashSet();

    	try
    	{
            String sMntXML = SvcUtils.findFileInEtc("docstore_mount.xml");
            AustinReader readerMnts = new AustinReader(sMntXML);
            AustinNode root = new AustinNode(XMLUtils.read(readerMnts, false).getDocumentElement());

            AustinNode[] anMnts = root.getNodes("mnt");
            for (int i = 0; i < anMnts.length; i++)
            {
                String sDocPath = anMnts[i].getValue("@doc_path");
                String sRealPath = anMnts[i].getValue("@real_path");
                // An entry with no inbound attribute counts as inbound, so only an explicit value
                // other than "yes" keeps it out of the scan set.
                String sInbound = StringUtils.checkString(anMnts[i].getValue("@inbound", false), "yes");

                m_tmMnts.put(sDocPath, sRealPath);

                if (sInbound.equals("yes"))
                    m_hsInboundPaths.add(sDocPath);
            }
    	}
    	catch (Exception e)
    	{
            // A parse failure is only logged; mounts read before the error stay in the maps and
            // the daemon may still start.
            logger.error("Failed to read/parse mnts.xml", e);
    	}

    	    	
        if (ENABLE_MOUNTMGR && 
        		AdminSvcTypeEnum.APPSVR_ENUM.str.equals(SvcUtils.getCurrentSvcType()))
        {
            // Starts the thread only when no daemon exists yet, so repeated init calls reuse the
            // running one.
            if ((null == m_daemon) && (MountMgr.m_daemon == null))
            {
               logger.info("Starting mountmanager");

                m_daemon = new MountMgr();
                m_daemon.start();
           }
        }
    }

    /**
     * Maps a doc path to a real path through the longest mount prefix below it. headMap is
     * exclusive, so a doc path equal to a mount key is not matched by that key itself. Returns ""
     * when no smaller key is a prefix of the doc path. Example: mounts "/a/"
     * -> "/mnt/x/", doc path "/a/b.txt" gives "/mnt/x/b.txt".
     */
    protected static String getRealPath(AustinContext ctx, String sDocPath)
    {
        // Keys sort as strings, so every mount key that is a prefix of sDocPath sorts before it
        // and lies in this head map.
        SortedMap sm = m_tmMnts.headMap(sDocPath);

        if ((null == sm) || (sm.size() <= 0))
            return("");

        String sLastKey = (String)sm.lastKey();

        // Smaller keys are tried from the greatest down until one is a prefix of sDocPath.
        while (sDocPath.indexOf(sLastKey) != 0)
        {
            sm = sm.headMap(sLastKey);
            if (sm.size() <= 0)
                return("");
            sLastKey = (String)sm.lastKey();
        }

        // Example: key "/a/" mapped to "/mnt/x/" and doc path "/a/d/f" give "/mnt/x/" + "d/f".
        String sRealPath = "" + m_tmMnts.get(sLastKey) +
            sDocPath.substring(sLastKey.length());

        return(sRealPath);
    }
    
    public static String expandVariables(AustinContext ctx, String sPath) throws AustinException
    {
    	String sRes = sPath;
    	// Replacements run in this order. The two directory tokens include their trailing slash,
    	// which the replacement directory is expected to supply, while $company_code is replaced
    	// wherever it appears.
    	sRes = StringUtils.replaceString(sRes, "$supplier_base_dir/", FileUtils.getDirOffSupplierBase(ctx,
    			ctx.getSecurityContext().getEffCmpId(), null));
    	sRes = StringUtils.replaceString(sRes, "$supplier_ftp_dir/", Configuration.getValue("ftp_root_dir") +
    			ctx.getSecurityContext().getEffCmpCode() + "/");
    	sRes = StringUtils.replaceString(sRes, "$company_code", ctx.getSecurityContext().getEffCmpCode()); 
    	return sRes;
    }
    
    //
    // ========================================================================
    // Constructor
    // ========================================================================
    //
    protected MountMgr()
    {
        // The count rises with each new instance, so the first thread is named "mountmgr_daemon1".
        super("mountmgr_daemon" + (++m_nInitCount), "system", true);
        // A daemon thread does not keep the JVM alive once other threads end.
        setDaemon(true);
    }

    //
    // ========================================================================
    // Runtime
    // ========================================================================
    //
    public void fuzaoRun()
    {
        AustinContext ctx = new AustinContext();
        // Company 1 is the starting context; the loop below switches the effective company for
        // each company row.
        ctx.getSecurityContext().setCompanyId(1);
        
        int i = 0;

        try
        {
            while (true)
            {
                try
                {
                    ctx.getPerfLog().reset();
                    ctx.getPerfLog().begin("MountMgr");

					GenSecCmpCompany[]	aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);
                    // Taken before any company is scanned, so files changed while this pass runs
                    // are picked up again by the next pass.
                    Date dateLastCheck = new Date();
                    boolean bAllSynced = true;

                    for (int j = 0; j < aGenCmpRows.length; j++)
                    {
                        logger.info("[Sync #: " + i + "] [" + aGenCmpRows[j].getCompanyCode() + "] [Starting Sync]");

                        m_nFilesAdded = 0;
                        m_nFilesDeleted = 0;
                        
                        ctx.getPerfLog().begin("MountMgr::" + aGenCmpRows[j].getCompanyCode());                    	
                        ctx.getDBContext().useTransaction();
                        try
                        {
                        	// expandVariables and the doc store calls inside the sync steps depend
                        	// on this effective company and the Admin user data loaded below.
                        	ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
							GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, "Admin", aGenCmpRows[j].getCompanyId());
							// A company with no "Admin" user is skipped without a commit; its
							// unfinished transaction is cleaned up in the finally block.
							if (genUser != null)
							{
								ctx.getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
	                            syncFiles(ctx);
	                            syncDeletedFiles(ctx);
								ctx.getDBContext().commit();
							}
                        }
                        catch (Exception e)
                        {
                            bAllSynced = false;
                            // Only this company's current, uncommitted work is rolled back,
                            // because each file was already committed on its own.
                            ctx.getDBContext().rollback();
                            e.printStackTrace();
                        }
                        finally
                        {
                        	ctx.getPerfLog().end("MountMgr::" + aGenCmpRows[j].getCompanyCode());
                            ctx.getDBContext().cleanUp();
                        }

                    	logger.info("[Sync #: " + i + "] [" + aGenCmpRows[j].getCompanyCode() + "] [# Files Added/Updated = " + m_nFilesAdded + "]");
                    	logger.info("[Sync #: " + i + "] [" + aGenCmpRows[j].getCompanyCode() + "] [# Files Deleted       = " + m_nFilesDeleted + "]");
                        logger.info("[Sync #: " + i + "] [" + aGenCmpRows[j].getCompanyCode() + "] [Completing Sync]");
                    }
                    
                    // Set only when every company synced without an exception;
                    // otherwise the next pass reuses the older date and rescans more files.
                    if (bAllSynced)
                        m_dateLastCheck = dateLastCheck;
                }
                catch (Exception e) { }
                finally
                {
                    ctx.getPerfLog().end("MountMgr");
                }

                // An interrupt, here or anywhere in the loop, ends the thread through the outer
                // catch.
                Thread.sleep(SLEEPING_TIME);

                i++;
            }
        }
        catch (InterruptedException ex)
        {
            logger.warn("Poll time disturbed" + ex);
            return;
        }
    }

    //
    // ========================================================================
    // Static Class Methods
    // ========================================================================
    //
    public static void main(String[] argv)
    {
        // With no arguments or with --help, printUsage exits with code 0 before any database work.
        if ((argv.length < 1) || "--help".equals(argv[0]))
            printUsage(0);

        HashMap hmParameters = TestUtils.parseInputParameters(argv);
						                
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        
        ctx.getDBContext().useTransaction();
        
        try
        {
        	// The command-line form uses defaults when arguments are missing: the default company
        	// code below, and "sync" as the operation.
        	String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");        	
        	boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
        	if (!bSucc)
        	{
                System.err.println("--- Unknown company code <" + sCompanyCode + ">");
        	}
        	else
        	{
            	String sOperation = StringUtils.checkString((String)hmParameters.get("op"), "sync");
            	// Any other op value does nothing, but the transaction is still committed.
            	if ("sync".equals(sOperation))
            	{
            		// init loads the mounts that syncFiles needs, and it may also start the daemon
            		// if this process is an app server.
            		init();
            		m_nFilesAdded = 0;
                    MountMgr.syncFiles(ctx);
                    m_nFilesDeleted = 0;
            		MountMgr.syncDeletedFiles(ctx);
            	}
        	}
            ctx.getDBContext().commit();
        }
        catch (Exception e)
        {
            ctx.getDBContext().rollback();
            e.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            // Runs after commit or rollback, so the process always exits with status 0, even after
            // a failure.
            System.exit(0);
        }        
    }

    protected static void syncDeletedFiles(AustinContext ctx) throws AustinException
    {
    	ctx.getPerfLog().begin("MountMgr::syncDeletedFiles");
    	
        // Each row holds a doc path in column 0 and an unexpanded real path in column 1.
        String[][] aasRealFiles = (String[][])QueryExec.getDocStoreRealFilesQ(ctx, ctx.getCompanyId()).execute(String2DProcessor.inst());
        for (int i = 0; i < aasRealFiles.length; i++)
        {
        	try
        	{
                String sDocPath = aasRealFiles[i][0];
                String sDocRealPath = expandVariables(ctx, aasRealFiles[i][1]);
                
                // Only a missing real file causes a delete; a path that still exists is left as it
                // is.
                if (!new File(sDocRealPath).exists())
                {
                    m_nFilesDeleted++;
                    ctx.getDocStoreMgr().delete(sDocPath);

                    if ((m_nFilesDeleted % COMMIT_SIZE) == 0)
                    {
    					ctx.getDBContext().commit();
    	                ctx.getDBContext().useTransaction();
                    }
                }
        	}
        	catch (Exception e) {}
        }
    	
    	ctx.getPerfLog().end("MountMgr::syncDeletedFiles");
    }

    protected static void syncFiles(AustinContext ctx) throws AustinException
    {
        ctx.getPerfLog().begin("MountMgr::syncFiles");

        Iterator i = m_hsInboundPaths.iterator();
        while (i.hasNext())
        {
            String sDocRootPath = (String)i.next();
			// The real root is expanded with the current effective company, so one mount entry can
			// point to a different directory for each company.
			String sRealRootPath = expandVariables(ctx, (String)m_tmMnts.get(sDocRootPath));

            // The scan starts at the root itself, which is the base that later doc paths are cut
            // from.
            _syncFiles(ctx, sDocRootPath, sRealRootPath, sRealRootPath);
        }

        ctx.getPerfLog().end("MountMgr::syncFiles");
    }
 
    protected static void _syncFiles(AustinContext ctx, String sDocRootPath, String sRealRootPath, String sRealBasePath)
            throws AustinException
    {
        // list returns null when the path is not a readable directory, which ends this branch
        // quietly.
        String[] as = new File(sRealBasePath).list();
        if (null == as)
            return;

        for (int i = 0; i < as.length; i++)
        {
            // The base path must end in "/", because names are appended directly; recursive calls
            // pass sRealPath + "/" for that reason.
            String sRealPath = sRealBasePath + as[i];

            // Attribute side files, and any entry named that way, are never made into docs;
            // getFileAttributes reads the side files instead.
            if (sRealPath.endsWith(ATTRIB_STR))
                continue;

            if (new File(sRealPath).isDirectory())
            {
                _syncFiles(ctx, sDocRootPath, sRealRootPath, sRealPath + "/");
                continue;
            }
            else
            {
                Date dateLastModified = new Date(new File(sRealPath).lastModified());
                // On the first pass, with no last check date, every file counts; after that, only
                // files changed after the last fully synced pass count.
                if ((null == m_dateLastCheck) || (dateLastModified.after(m_dateLastCheck)))
                {
                    m_nFilesAdded++;

                    // Example: root "/a/", real root "/mnt/x/", file "/mnt/x/s/f.txt" give the doc
                    // path "/a/s/f.txt".
                    String sDocPath = sDocRootPath + sRealPath.substring(sRealRootPath.length());

                    IDoc doc = ctx.getDocStoreMgr().create(sDocPath, false);
                    // When create returns null, no attributes are set, but the file has still been
                    // counted and the commit check still runs.
                    if (null != doc)
                    {
                    	//
                    	// Get the file attributes from the file system
                    	//
                        HashMap hmAttrs = getFileAttributes(ctx, sRealPath);

                        //
                        // override the file system attributes with db attributes
                        //
                        hmAttrs.putAll(doc.getAttributes());
                        
                        doc.setAttributes(hmAttrs);
                    }

                    if ((m_nFilesAdded % COMMIT_SIZE) == 0)
                    {
                        ctx.getDBContext().commit();
                        ctx.getDBContext().useTransaction();

                        logger.info("Committing added files");
                    }
                }
            }
        }
    }

    //
    // Collects the file's attributes, including those from an optional
    // xml attribute file next to it
    //
    protected static HashMap getFileAttributes(AustinContext ctx, String sRealPath)
    {
        HashMap hm = new HashMap();

        //
        // We always have a last modified time for a file
        //
        File file = new File(sRealPath);
        long lastMod = file.lastModified();
		hm.put(
            DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db,
            ctx.getDateContext().formatDateTimeWithSeconds(new Date(lastMod)));

        // check whether there is a corresponding attribute xml doc
        // <fileName>_xml_attr
        //
        try
        {
			// Side file name: "/mnt/x/f.txt" is paired with "/mnt/x/f.txt_xml_attr".
			String xmlFilename = sRealPath + ATTRIB_STR;
            File xmlFile = new File(xmlFilename);
            if (xmlFile.exists())
            {
                Document doc = XMLUtils.read(new AustinReader(xmlFilename), false);
                Node nodeRoot = doc.getDocumentElement();
                AustinNode attrXML = new AustinNode(nodeRoot);
                AustinNode[] fAttrs = attrXML.getNodes("params/param", false);
                if (fAttrs == null)
                    fAttrs = new AustinNode[0];

                for (int i=0 ; i < fAttrs.length; i++)
                {
                    String name = fAttrs[i].getValue("@name");
                    String value = fAttrs[i].getValue("@value");
					// A param with the same name as the timestamp key, or a later duplicate name,
					// replaces the earlier value.
					hm.put(name, value);
                }
            }
        }
        catch (Exception e)
        {
			// do nothing
        }

        return hm;
    }

    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:\n" +	"-op=sync -company_code=xyz\n" +
        		"--help");
        // Always ends the process, using the given code as the exit status.
        System.exit(nReturnCode);
    }
    
    static Class mountMgrClass;
    static 
    {
    	// mountMgrClass is null during class initialization, so the class is looked up by name
    	// once and then cached in that field.
    	logger = 
    		Logger.getLogger (
	    		(mountMgrClass == null    	       
	    	       ? (mountMgrClass = MountMgr.classForName("com.ibm.ccd.docstore.common.MountMgr"))
	            	   : mountMgrClass).getName());
    }
    
    static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is reported as an Error, so callers such as the static initializer
			// need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}		
	}
}
