/*
 * Imports a company environment from a zip archive, either as a scheduled job or from the command
 * line. execute makes a date-stamped working directory for the company, fetches the archive from
 * the document store (or copies a local file in command-line mode), unzips it, and reads
 * ImportEnvControl.xml into a map from object type to file paths. Each type is imported in the
 * order of ExportTypeEnum.dbNames by the importer that ImportEnvFactory returns, and a shared
 * EnvObjectContainer collects objects that are not imported yet. importPendingObjects then retries
 * those objects while each pass shrinks the set. The outcome message is kept for getReturnValue
 * and, when a scheduled job status was found, written to it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.ScheduleStatusEnum;
import common.error.AustinException;
import common.gendb.GenSchScjJob;
import common.gendb.GenSchScjJobTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.Configuration;
import common.util.Const;
import common.util.FileUtils;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.SynchProgress;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Document;

public class EnvironmentImporter implements IExecutable{
    
    public final static String copyright =
	"Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - " +
	"All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = 
    Logger.getLogger(com.ibm.ccd.envexpimp.common.EnvironmentImporter.class.getName());	
    /**
     * Outcome message set by execute; while it is null, getReturnValue reports a processing
     * message instead.
     */
    private String m_sReturnValue = null;
    private AustinContext ctx;
    /**
     * Created anew in each execute run; getProgress reads it under its own monitor and returns 0
     * until a run has created it.
     */
    private IProgress m_progress = null;
    /**
     * Working directory of the current run, where the archive is placed and unzipped.
     */
    private String m_dir = null;
    private ExportImportLogger expimpLogger;
    /**
     * Local path of the fetched archive inside m_dir; it must be set before docStoreZipFile runs,
     * because the download writes to it.
     */
    private  String sFilePath = null;
    
    // indicate whether it is used by command line, or
	// Java class invoked in process
    private boolean bCommandLine = false;
    
    public int getProgress()
    {
      if(m_progress==null)
      {
        return 0;
      }
      synchronized(m_progress)
      {
        return m_progress.getPercentCompleted();
      }
    }
    /**
     * Always returns false and takes no action on the running import.
     */
    public boolean _kill() {
      return false;
    }
    
    /**
     * In scheduled mode execute only compares the parameter count with this array's length (1), so
     * it does not check that this key is present.
     */
    public String[] getRequiredParams(){
        
        String[] sRequired = {
                "doc_store_path"
        };
        
        return sRequired;
    }
    /**
     * No optional parameters; the array is empty.
     */
    public String[] getAddedParams(){
        
        String[] sAdded = {
            
        };
        
        return sAdded;
    }
    public String getDescription(AustinContext ctx){        
        return ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_COMP_ENV).toString();
    }
    
    /**
     * Every exception raised inside the try is caught, logged and turned into the failed message,
     * so execute returns true whether the import succeeded or failed.
     */
    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException{
        this.ctx = ctx;
        ScheduleStatus schStatus = null;
        try {
            // Scheduled mode only: the job is found by job_desc within the current company so that
            // its last run can be marked COMPLETED or ERROR later; a missing or empty job_desc
            // leaves schStatus null and no status is written.
            if(!bCommandLine) {
                if(hmParameters.size() < getRequiredParams().length) {
                    throw new AustinException("Not enough parameters");
                }
                String sJobDesc = (String) hmParameters.get("job_desc");
                if(sJobDesc != null && !"".equals(sJobDesc)) {
                    GenSchScjJob job = GenSchScjJobTable.getByJobDescCmpId(ctx, ctx.getCompanyId(), sJobDesc);
                    if(job!= null) {
                        schStatus = ScheduleStatus.getLastRunByJobId(ctx, job.getJobId());
                    }
                }
            }
            
            // The progress object is new for each run, and the import logger reports through it.
            m_progress = new SynchProgress(ctx);                    
            expimpLogger = new ExportImportLogger(m_progress);    
            String sDocFilePath = (String)hmParameters.get("doc_store_path");
            StringUtils.checkInt(Configuration.getValue("max_error_count"), 50);
            StringBuffer suppDir = new StringBuffer(Configuration.getValue("supplier_base_dir"));
            // Appends a trailing slash so the company folder nests under the base, e.g. 'supp'
            // becomes 'supp/' before the paths are joined.
            if (suppDir.charAt(suppDir.length()-1) != '/') {
                suppDir.append("/");
            }           
            String root = StringUtils.concatPath(Const.TOP, suppDir.toString());            
            String currDate = ctx.getDateContext().formatAustinFilename(new Date());
            // Working directory for this import run
            m_dir = StringUtils.concatPath(root, new StringBuffer().append(ctx.getSecurityContext().getCompanyName()).append("/envexpimp/").append(currDate).append("temp").toString());
            // mkdirs also creates any missing parent directories.
            if(!StringUtils.isEmpty(m_dir)) {
                new File(m_dir).mkdirs();
            }
            // Fetch the archive into the working directory
            int nIndex = sDocFilePath.lastIndexOf("/") + 1;
            // Keeps only the part after the last slash, e.g. 'a/b/env.zip' gives 'env.zip'; with
            // no slash, lastIndexOf returns -1, the index becomes 0 and the whole path is kept.
            sFilePath = StringUtils.concatPath(m_dir, sDocFilePath.substring(nIndex));
            
            // Scheduled runs read the path as a document-store path, while command-line runs treat
            // it as a local file path.
            if (!bCommandLine) {
                docStoreZipFile(sDocFilePath, ctx);
            } else {
            	FileUtils.copyFile(sDocFilePath, sFilePath);
            }

            expimpLogger.logMessage(ctx, new StringBuffer().append("Unzipping the archive file [").append(sDocFilePath).append("]").toString());
            FileUtils.unzip(sFilePath, m_dir);
            
            // The control file must be at the root of the unzipped archive.
            String sControlFile = new StringBuffer().append(m_dir).append("/ImportEnvControl.xml").toString();
            HashMap hmFileList = parseControlFile(ctx, m_dir, sControlFile);
            EnvObjectContainer pendingObjects = null;
            // A null map (control file missing or version mismatch) or an empty one (no enabled
            // Import entries) is reported as a failed import.
            if(hmFileList != null && hmFileList.size() > 0) {
                expimpLogger.setTotalObjType(hmFileList.size());
                expimpLogger.logStartAction(ctx, "Import");
                pendingObjects = new EnvObjectContainer();
                // Looping over dbNames rather than over the map makes the import order follow that
                // array whatever order the control file uses; map types not listed in dbNames are
                // never imported.
                for(int i = 0; i< ExportTypeEnum.dbNames.length; i++){
                    String sObjType = ExportTypeEnum.dbNames[i];
                    ArrayList fileList=(ArrayList)hmFileList.get(sObjType);
                    if(fileList != null) {
                        // The container is switched to the current type before that type's
                        // importer runs.
                        pendingObjects.setType(sObjType);
                        IEnvImporter envImporter = ImportEnvFactory.getEnvImporter(sObjType);
                        // A type with no importer is skipped without an error.
                        if(envImporter != null){
                            envImporter.importEnv(ctx, fileList, pendingObjects, expimpLogger);
                        }
                    }
                }
                
                expimpLogger.logSuccessEndAction(ctx, "Import");
                // Objects left in the container are retried only after every type has had its
                // first pass.
                int pendingObjSize = pendingObjects.getCurrentObjectCount();
                if(pendingObjSize > 0) {                    
                    importPendingObjects(ctx, pendingObjects, pendingObjSize, expimpLogger);
                }
                
                if(schStatus!= null ) {
                    schStatus.setStatus(ScheduleStatusEnum.COMPLETED_ENUM);
                }
                m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_IMPORT_COMPLETED).toString();
            } else {
                if(schStatus!= null ) {
                	schStatus.setStatus(ScheduleStatusEnum.ERROR_ENUM);
                }
                m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_IMPORT_FAILED).toString();
            }
        } catch (Exception e) { 
        	e.printStackTrace();
            logger.error("Exception while importing:\n", e);
            m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_IMPORT_FAILED).toString();
            if(schStatus!= null ) {
                schStatus.setStatus(ScheduleStatusEnum.ERROR_ENUM);
            }
        } finally {
            /* 
             * Release any locks held
             * This forces any existing locks to be released before it finishes 
             * the thread. If releasing fails, log a warning. 
             */
            if (null != ctx) 
            {
                try
                {
                    ctx.getLockMgr().releaseLocksForThread();
                }
                catch (Exception locke)
                {
                    StringBuffer warnMsg = new StringBuffer("Could not release locks");
                    warnMsg.append(" for the current thread. There might be some stale"); 
                    warnMsg.append(" locks in the system.");
                    logger.warn( warnMsg.toString(), locke);
                }
            } // Lock cleanup
        }
        return true;
    }
    
    /**
     * Downloads the document at sDocFilePath to sFilePath.
     */
    private void docStoreZipFile(String sDocFilePath, AustinContext ctx)
    {
      IDoc srcDoc = ctx.getDocStoreMgr().get(sDocFilePath);
      ctx.getDocStoreMgr().download(srcDoc,sFilePath);
    }
    
    /**
     * Returns a map from each enabled Import element's type to its File paths resolved against
     * dirPath. It returns null when the control file is missing or the version check fails, and it
     * logs and drops entries that resolve outside dirPath.
     */
    private HashMap parseControlFile(AustinContext ctx, String dirPath, String sControlFile) throws AustinException{
        HashMap hmFileList = null;
        
        try {
            Document doc = XMLUtils.read( new FileReader(sControlFile), true);
            AustinNode rootNode = new AustinNode(doc);
            // Version checking stays off unless the configuration says true; Boolean.valueOf gives
            // false for anything other than 'true' in any case.
            String sEnableVersion = StringUtils.checkString(Configuration.getValue("enable_version_check"), "false");
            boolean bEnableVersion = Boolean.valueOf(sEnableVersion).booleanValue();
            String sVersion = rootNode.getValue("@version");
            String scurrRelVersion = "5.2 ";
            System.out.println(new StringBuffer().append("the Version is :").append(sVersion).append("constant : ").append(scurrRelVersion).toString());
            if(bEnableVersion && !scurrRelVersion.equals(sVersion)) {
                StringBuffer errMsg = new StringBuffer("Aborting import.");
                errMsg.append("The release version in the control file does"); //NOI18N
                errMsg.append(" not match with existing Sample Release version"); //NOI18N
                expimpLogger.logError(ctx, errMsg.toString());
                return null;
            }
            AustinNode[] importListNodes = rootNode.getNodes("Import");
            hmFileList = new HashMap();
            for(int i=0;importListNodes !=null && i<importListNodes.length;i++){
                String enable = importListNodes[i].getValue("@enable");
                // An entry is included only when its enable attribute equals 'true', in any case.
                if(enable.toLowerCase().equals("true")){
                    String type = importListNodes[i].getValue("@type");
                    AustinNode[] fileListNodes = importListNodes[i].getNodes("File");
                    // An enabled Import element with no File children still adds an empty list for
                    // its type.
                    ArrayList afileList = new ArrayList();
                    for(int j=0;fileListNodes !=null && j<fileListNodes.length;j++){
                        String sEntryPath = StringUtils.concatPath(dirPath, fileListNodes[j].getValue());
                        if(!isInsideDir(dirPath, sEntryPath)) {
                            expimpLogger.logError(ctx, new StringBuffer().append("Invalid file entry in import control file [").append(fileListNodes[j].getValue()).append("]").toString());
                            continue;
                        }
                        afileList.add(sEntryPath);
                    }
                    // A repeated type replaces the list stored for it earlier.
                    hmFileList.put(type,afileList);
                }
            }
           
        } catch (FileNotFoundException e) {
            // A missing control file returns a null map, which execute reports as a failed import.
            expimpLogger.logError(ctx, "Invalid archive file [import control file not found]");
            logger.error("EnvironmentImporter: Unable to find the import control file",e);
        }
        return hmFileList;
    }
    
    /**
     * Canonical paths resolve '..' segments and symbolic links, so 'dir/../x' is rejected;
     * appending the separator keeps a sibling such as '/tmp/abc2' from matching the base
     * '/tmp/abc'. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String sBase = new File(dirPath).getCanonicalPath();
            String sTarget = new File(filePath).getCanonicalPath();
            return sTarget.equals(sBase) || sTarget.startsWith(sBase + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    public String getReturnValue(){
        // Reads ctx, so execute must already have been called.
        return null == m_sReturnValue ? ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() : m_sReturnValue;
    }
    
    private void deleteFiles(File file) {
        if(file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if(file.isFile()) {
                    files[i].delete();
                } else {
                    deleteFiles(files[i]);
                }               
            }
        }
        file.delete();
    } 
    
    /**
     * Runs the importers again with a null file list so that they work only from the container,
     * then recurses while each pass lowers the count. Example: with 5 pending, if 2 remain after a
     * pass it recurses with 2, if 0 remain it stops, and if 5 remain it logs a failed end and
     * stops. Because each recursion needs a strict decrease, there are at most pendingObjSize
     * passes.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, int pendingObjSize, ExportImportLogger expimpLogger) throws AustinException {
        expimpLogger.setTotalObjType(pendingObjects.getObjTypeSize());
        expimpLogger.logStartAction(ctx, "Import of pending objects");
        ArrayList arrObjTypes = pendingObjects.getObjTypeList(); 
        for(int i=0; i < ExportTypeEnum.dbNames.length; i++) {
            String sObjType = ExportTypeEnum.dbNames[i];
            // Follows the same dbNames order as the first pass, limited to types that still hold
            // pending objects.
            if(arrObjTypes.contains(sObjType)) {
                pendingObjects.setType(sObjType);
                IEnvImporter envImporter = ImportEnvFactory.getEnvImporter(sObjType);
                if(envImporter != null) {
                    envImporter.importEnv(ctx, null, pendingObjects, expimpLogger);
                }
            }
        }
        expimpLogger.logSuccessEndAction(ctx, "Import of pending objects");
        int newpendingObjSize = pendingObjects.getCurrentObjectCount();
        if(newpendingObjSize != 0 && newpendingObjSize < pendingObjSize) {
            importPendingObjects(ctx, pendingObjects, newpendingObjSize, expimpLogger);
        } else if(newpendingObjSize >= pendingObjSize) {
        	// pending objects are available but they are not been getting updated
            expimpLogger.logFailedEndAction(ctx, "Import of pending objects. Unending recursions");
        }
        
    }
    
	/**
	 * This is the command line option for executing the import environment
	 * @param argv
	 *            the argument list
	 */
	public static void main(String[] argv) {
		// Command-line entry point: it expects -companycode and -zipfilepath, builds an Admin
		// context and runs execute in command-line mode, then exits with status 0 whatever the
		// outcome.
		AustinContext ctx = null;
		String sScriptPath = null;
        
		// Check # args and help
		// print the usage string
		if ((argv.length < 2) || "--help".equals(argv[0])){
			printUsage(0);
		}
		
		
		// Parse command line arguments
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sCompanyCode = StringUtils.checkString((String)hmParameters.get("companycode"));
        String sZipFilePath = StringUtils.checkString((String)hmParameters.get("zipfilepath"));
		try {
			ctx = AustinContext.getInitializedContext(sCompanyCode , "Admin");
		} catch(Exception e) { // This context won't survive in case of miss spelled company code
			System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append(">").toString());
			// An unknown company code also exits with status 0.
			System.exit(0);
		}
		// The zip path is stored under the key that execute reads, so both modes share one code
		// path.
		hmParameters.put("doc_store_path", sZipFilePath);
		EnvironmentImporter envImporter = new EnvironmentImporter();
		// Must be set before execute so that the parameter check and job lookup are skipped and
		// the archive is copied instead of downloaded.
		envImporter.bCommandLine = true;
		envImporter.execute(ctx, hmParameters);

		System.exit(0);

	} // end main()
	
	/**
	 * Prints out this utility's usage message to standard output and exits w/
	 * the given return code.
	 * 
	 * @param nReturnCode
	 *            Return code when terminating JVM normally
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println("Usage:\n-companycode=xxx\n-zipfilepath=aaa");
		System.exit(nReturnCode);

	} // end printUsage()
}
