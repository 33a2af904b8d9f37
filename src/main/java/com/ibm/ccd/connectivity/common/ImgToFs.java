/*
 * Unpacks a zip archive held in the document store into the catalog area of the document store, as
 * a scheduled executable. execute first decides which archive to use: a one-time override path, a
 * marker value that selects the feed's latest fetched file, or the given path. It then downloads
 * the archive to the company temp directory, because ZipFile needs a local file, and copies every
 * non-directory entry into a new document. Entry names can be flattened, prefixed and case-folded,
 * and each one is checked to stay under the catalog directory. Progress and the result message are
 * kept in fields that getProgress and getReturnValue read.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.FileActionEnum;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.FileUtils;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.SynchProgress;
import common.util.interfaces.IAttributes;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * IExecutable implementation that will unpack a .zip file
 * in a DocStore filesystem
 */

public class ImgToFs implements IExecutable {
    public final static String copyright =
    		"Licensed Material - Property of IBM , 5724-I68. "
    		+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
    		+ "US Government Users Restricted Rights - Use, duplication "
    		+ "or disclosure restricted by GSA ADP Schedule Contract "
    		+ "with IBM Corp.";

    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/ImgToFs.java#1 $";
    private static final String cvsTagName = "$Name$";
    
   
    // Logger for this class
    private static Logger logger = Logger.getLogger((ImgToFs.imgToFsClass == null
		                              ? imgToFsClass = classForName("com.ibm.ccd.connectivity.common.ImgToFs")
			                          : ImgToFs.imgToFsClass).getName()
                                 );
    
    
    
   	
    /**
     * Message reported by getReturnValue; execute overwrites it when it starts, at each early
     * exit, on success and on failure.
     */
    String returnValue;
    /**
     * Kept so getReturnValue can localise its messages; it is null until execute runs.
     */
    private AustinContext ctx;

	/**
	 * Starts at 1 rather than 0; execute replaces it with the archive's entry count before the
	 * loop. entriesProcessed counts every entry including directories, while entriesExtracted
	 * counts only the files copied.
	 */
	int entriesInFile = 1;
 	int entriesProcessed = 0;
   	int entriesExtracted = 0;
  	// The progress of the executable
    IProgress m_progress = null;
  
 

     /**
     * return the parameters that can be configured when creating
     * new instance of executable.
     * @return String array of parameters like {"dir_name", "file_name"}
     * etc.
     */
    public String[] getRequiredParams()
    {
	  // These three names are the job's configurable parameters; execute also reads the optional
	  // zip_keep_path, zip_docstore_path and zip_file_action.
	  return new String[] {
      	"feed_id",
      	"feed_type", 
      	"doc_store_path"
	  };
    }


    public boolean _kill()
    {
        // Always returns false, so a running unpack is not interrupted from here.
        return false;
    }

    public int getProgress()
    {
        // Returns 0 until execute has created the progress object; after that the read is made
        // while holding that object's lock.
        if (m_progress == null)
        {
            return 0;
        }
        else
        {
            synchronized (m_progress)
            {
                return m_progress.getPercentCompleted();
            }
        }
    }
 
     public String[] getAddedParams() 
    {
        // Parameters supplied by the framework: params_doc_path is read but its value is not used,
        // and doc_store_path_one_time_temp, when present, overrides doc_store_path for one run.
        return new String[] 
        {
            "params_doc_path", "doc_store_path_one_time_temp" };
    }
 
    public String getDescription(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.FILE_INFO_UNZIP_FILE_AND_COPY).toString();
    }


    /**
     * Returns true whenever it finishes without an exception, including the early exits for
     * missing files or unreadable job parameters, so the outcome shows only in returnValue.
     */
    public boolean execute(AustinContext ctx, HashMap parameters )
        throws AustinException
    {
        /**
        * Store the context for the sake of getReturnValue()
        */
        this.ctx = ctx;
        returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";
		String localName = null;
        try{
            // Only the number of entries is compared with the three required names; which keys are
            // present is not checked here.
            if (parameters.size() < getRequiredParams().length)
            {
                throw new AustinException("Wrong number of parameters.");
            }
            // Progress is created before any work, so getProgress has an object to lock from here
            // on.
            m_progress = new SynchProgress(ctx);
            String feed_id = (String)parameters.get("feed_id");
            int iFeedId = Checks.checkFeedId(feed_id);
            String feed_type = (String)parameters.get("feed_type"); 
            String doc_store_path = (String)parameters.get("doc_store_path");
            // Optional parameters fall back to defaults: entry paths are flattened unless
            // zip_keep_path is true, no prefix is added, and names keep their case.
            String zip_keep_path = StringUtils.checkString((String)parameters.get("zip_keep_path"), "false");
            String zip_docstore_path = StringUtils.checkString((String)parameters.get("zip_docstore_path"), "");
            String zip_file_action = StringUtils.checkString((String)parameters.get("zip_file_action"), FileActionEnum.NEITHER_ENUM.db);
            StringUtils.checkString((String)parameters.get("params_doc_path"), "");

			// Boolean.valueOf is true only for "true" in any letter case, so a value such as "yes"
			// still flattens entry paths.
			boolean bKeepPath = Boolean.valueOf(zip_keep_path).booleanValue();
            FileActionEnum enFileAction = FileActionEnum.getEnumFromDbName(zip_file_action);

            //CONTEXT
            int company_id = ctx.getCompanyId();
            ctx.getSecurityContext().getUserId();
			GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(ctx, iFeedId);
			// If we're running this as a "one-time" job, use doc_store_path_one_time_temp
			// and remove it from the load job's parameters
            if (parameters.containsKey("doc_store_path_one_time_temp"))
            {
                // The override is read and removed from the feed's load job in one transaction, so
                // later scheduled runs use the normal doc_store_path again. On any failure the
                // transaction is rolled back, and cleanUp runs either way.
                boolean bSuccess = true;
                try{
                  ctx.getDBContext().useTransaction();
                  doc_store_path = (String)parameters.get("doc_store_path_one_time_temp");
                  // retrieve the load job and delete the "one_time_temp" path from its parameters
                  Job job = Job.getById(ctx, feed.getLoadJobId());
                  IAttributes jobAttrs = job.getParams();
                  jobAttrs.deleteAttribute("doc_store_path_one_time_temp");
                  job.setParams(jobAttrs);
                  job.insertToDb();
			   	  ctx.getDBContext().commit();
                  bSuccess = true;
                }
                catch (Exception e)
                {
                  ctx.getDBContext().rollback();
                        logger.error("Error in retrieving the job parameters", e);
                  bSuccess = false;
                }
                finally
                {
                  ctx.getDBContext().cleanUp();
                }

                // If the override could not be removed, the archive is not unpacked at all, and
                // the job still returns true with an error message.
                if (!bSuccess)
                {
                  returnValue = ctx.getMessage(ResourceList.FILE_INFO_ERROR_RETRIEVING_PARAMETERS).toString();
                  return true;
                }
            }

			// A marker value asks for the feed's most recent fetched file instead of a fixed path.
			if ("_GET_LATEST_FTF".equals(doc_store_path))
			{
				doc_store_path = Aggregation.getLatestFileForFeed(ctx, iFeedId);
				if (doc_store_path == null )
				{
					returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_NO_FILES_FOUND_FOR_FEED).toString(); 
					return true;
				}
				// If the feed's last fetch run reported that nothing had to be copied, the latest
				// file has not changed and the unpack is skipped.
				ScheduleStatus schStatus = ScheduleStatus.getLastRunByJobId(ctx, feed.getFetchJobId());
				if ( schStatus != null )
				{
					String sRetValue = StringUtils.checkString(schStatus.getReturnValue(), "");
					if ( sRetValue.indexOf("NO_DISPLAY_REQUIRED No copying required.") >= 0 )
					{
						returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_NO_UPDATED_FILE_FETCHED).toString(); 
						return true;
					}
				}
			}

			String fileName = StringUtils.getNameFromPath(doc_store_path);
			// Only the file name of the document path is kept, so the archive lands directly in
			// the company's temp directory.
			String localZipFile = FileUtils.getDirOffSupplierBase(ctx, company_id, DirectoriesEnum.TMP_DIR_ENUM.str) + fileName;
			// copy fetched file into local folder since java.util.zip.ZipFile requires local zip file
			ctx.getDocStoreMgr().download(ctx.getDocStoreMgr().get(doc_store_path),localZipFile);
			File zipFile = new File(localZipFile);
            if (!zipFile.canRead())
            {
                throw new AustinException("Cannot read file "+localZipFile);
            }
            // The try/finally closes the archive even when an entry fails validation or copying.
            ZipFile zf = new ZipFile(zipFile);
            try {
			// Counters are reset here so progress reflects this archive only.
			entriesInFile = zf.size();
			entriesProcessed = 0;
            String ctgDirectory = FileUtils.getDirOffSupplierBase(ctx, company_id, DirectoriesEnum.CATALOG_DIR_ENUM.str);
			for (Enumeration en = zf.entries(); en.hasMoreElements();)
			{
				ZipEntry ze = (ZipEntry)en.nextElement();
				if (!ze.isDirectory())
				{
					String nameEntry = ze.getName();
					if (! bKeepPath )
					{
							nameEntry = StringUtils.getNameFromPath(nameEntry);
					}
					// The prefix is joined without a separator, so a prefix meant as a folder must
					// end in one; the case folding below applies to the prefix as well.
					localName = zip_docstore_path + nameEntry;
					switch( enFileAction.num )
					{
						case FileActionEnum.UPPERCASE :
							localName = localName.toUpperCase();
							break;
						case FileActionEnum.LOWERCASE :
							localName = localName.toLowerCase();
							break;
						default :
							break;
					}	
					String localPath = ctgDirectory + localName;
					// Rejects names that resolve outside the catalog directory, for example ../x.
					// Such a name makes the whole job fail rather than just skipping that entry.
					if (!isInsideDirectory(ctgDirectory, localPath))
					{
						throw new AustinException("Invalid zip entry name " + ze.getName());
					}
                    // create parent directory
					File file = new File(localPath);
					// Creates the matching local folder under the catalog directory; the entry
					// content itself is written to the document store, not to this file.
					file.getParentFile().mkdirs();
					// The document path mirrors localName under the public catalog folder of the
					// store.
					IDoc doc = ctx.getDocStoreMgr().create(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str
						+ DirectoriesEnum.CATALOG_DIR_ENUM.str
						+ "/" + localName, false);
					InputStream is = new BufferedInputStream(zf.getInputStream(ze));
					// The entry is copied into memory first and that copy is handed to setContent
					// and then closed; the raw entry stream is closed separately just after.
					InputStream bugFreeInputStream = doJDKBugWorkaround(is, ze.getSize());
					try {
		                doc.setContent(bugFreeInputStream);
					} finally {
						if(null != bugFreeInputStream) {
		                    bugFreeInputStream.close();
						}
		            }
					is.close(); // close the zip entry stream right away
					entriesExtracted++;
				}
				// Directory entries count as processed but not extracted, so the two counts in the
				// result message can differ.
				entriesProcessed++;
				// calculate and set progress state
				if (entriesProcessed > 0 && entriesInFile > 0)
				{
					// Integer percent: 7 of 20 entries gives 700 / 20 = 35.
					m_progress.setPercentCompleted((entriesProcessed * 100) / entriesInFile);
				}
			}
            } finally {
                zf.close();
            }
			// The success message names the archive path, both counts, a link to the document
			// store browser, and the target folder with its prefix.
			returnValue = ctx.getMessage(ResourceList.FILE_INFO_ZIP_FILE_PROCESSED, 
								new Object[] {
								doc_store_path,
								"" + entriesProcessed,
								"" + entriesExtracted,
								Tools.getURL(ctx, ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE),
								DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str + DirectoriesEnum.CATALOG_DIR_ENUM.str,
								zip_docstore_path						})
				.toString();
			return true;	
        }
        catch(Exception e)
        {
    	     // Any exception, including the AustinExceptions thrown above, is rethrown with the
    	     // job-not-complete message and the original as its cause.
    	     returnValue = ctx.getMessage(ResourceList.FILE_INFO_JOB_NOT_COMPLETE).toString();
             throw new AustinException(returnValue,e);
        }
    }


    /**
     * Retrieve the return value of the executable.
     * @return String
     */
    public String getReturnValue()
    {
    	// Before execute has set a message, this returns the same processing text that execute
    	// starts with.
    	if ( returnValue == null )
     	{
            return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";
    	}
    	return returnValue;
    }
    
    /**
     * Returns true if path resolves to a location within baseDir.
     */
    private static boolean isInsideDirectory(String baseDir, String path) throws IOException {
        // Both paths are made canonical, which resolves .. segments, before they are compared. A
        // separator is appended to base before the prefix test, so /data/ctg2/x is compared with
        // /data/ctg/ and is not taken as inside /data/ctg.
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Reads up to size bytes of the stream into memory and returns
     * them as a new stream.
     */
    private static InputStream doJDKBugWorkaround(InputStream is, long size) throws IOException {
        // The buffer length is the entry's declared size, and reads take at most 1024 bytes at a
        // time until that many bytes are read or the stream ends. The returned stream is always
        // the buffer's full length, so any bytes never read stay zero.
        int sz = (int)size;
        byte[] buf = new byte[sz];
        int N = 1024;
        int ln = 0;
        int count = 0;
        while (sz > 0 && (ln = is.read(buf, count, Math.min(N, sz))) != -1) { 
            count += ln;
            sz -= ln;
        }
        return new ByteArrayInputStream(buf);
    }


    // Behaves like Class.forName, but turns a ClassNotFoundException
    // into a NoClassDefFoundError.
    static Class classForName(String className)
    {
        // Used by the logger initialiser, which caches the result in imgToFsClass and takes the
        // class name from it.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Cached copy of the class object for this class.
    static Class imgToFsClass;

} 
//	end class ImgToFs
