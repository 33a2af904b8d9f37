/*
 * Writes a chosen set of Doc Store documents to local disk as one XML file under DOCSTORE, with
 * the document contents under DOCSTORE/FILES, and returns the XML path to the caller. exportEnv
 * reads the current type's entry list from an EnvObjectContainer. A lone "*" exports the whole
 * tree from "/". Otherwise each entry is resolved to a document or a subtree, and the collected
 * paths go to DocDownloader.writeXML in one call. The ExportImportLogger passed in is kept in a
 * field and receives the start, success, info and error records. main is a command-line entry that
 * sets up a context for a company code.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.util.DocDownloader;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Exports documents from the Doc Store into an XML file plus a FILES directory.
 */
public class DocStoreExporter implements IEnvExporter {

    public static final String copyright
        = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "IBM Corp.";

    private Logger logger = Logger.getLogger(DocStoreExporter.class.getName());
    /**
     * Set from the logger argument on each exportEnv call and null until the first one.
     */
    private ExportImportLogger expimpLogger = null;

    public DocStoreExporter() {
    }

    /**
     * Returns a list whose only element is the XML file path. Any exception is logged and turned
     * into a null return instead of being thrown, so callers must test for null. This includes the
     * null that getObjList gives for a type with no entries, since the size call then throws into
     * the outer catch.
     */
    public List exportEnv(AustinContext ctx,
        EnvObjectContainer envObjList,
        String sLocalFilePath,
        ExportImportLogger expLogger)throws AustinException {
        String[] sAllfilesFromRoot = null;
        expimpLogger = expLogger;


        ArrayList  alReturnValue = new ArrayList();

        try {
            // Create XML File
            String sXMLfileNameWithPath = StringUtils.concatPath(sLocalFilePath, "DOCSTORE/DOCSTORE.xml");
            // The XML path is recorded before anything is written; the FILES path is not returned.
            alReturnValue.add(sXMLfileNameWithPath);

            // Then store all docs from under the FILES directory
            String sDocFilePath = StringUtils.concatPath(sLocalFilePath, "/DOCSTORE/FILES");

            expimpLogger.logStartAction(ctx, "Export of DocStore");

            String currentType = envObjList.getCurrentType();
            List docList = envObjList.getObjList(currentType);

            // Only a list holding exactly the single wildcard "*", as EnvObjectContainer.addAll
            // stores it, means the whole store. A "*" mixed with other names goes down the
            // per-entry branch and is looked up like any other name.
            if (docList.size() == 1 && docList.contains("*")){
                DocDownloader docStore = new DocDownloader(ctx);
                // The downloader is handed this call's logger before it writes.
                docStore.toggleExportImport(expimpLogger);
                // Get list of files under ROOT
                sAllfilesFromRoot  = docStore.getFileListUnderSubTree("/");
                int nooffiles = sAllfilesFromRoot.length;

                // Download the files and created XML all at one time
                docStore.writeXML(sDocFilePath, sXMLfileNameWithPath, sAllfilesFromRoot);
                expimpLogger.logSuccessEndAction(ctx, "Export of DocStore");

            } else {
                // Make an arrayList of all the files
                ArrayList alallFiles = new ArrayList();

                Iterator i = docList.iterator();
                while(i.hasNext()) {
                    String sFileOrDir = (String) i.next();
                    String sChecking = sFileOrDir;
                    IDoc file = null;
                    String[] dir = null;

                    // A trailing slash marks a directory: "/scripts/" is checked as "/scripts".
                    if(sFileOrDir.endsWith("/")){
                        //directory if ends with slash
                        sChecking = sFileOrDir.substring(0,sFileOrDir.length()-1);
                    }
                    // A lookup failure is only logged here. The subtree lookup below is then tried
                    // whenever no document was found, whether the get returned null or threw.
                    try {
                        file  = ctx.getDocStoreMgr().get(sChecking);

                    } catch (AustinException e){
                        logger.error("ERROR: File ["+sChecking+"] not found in Doc Store",e);
                    }
                    if(null == file ){
                        try {
                            dir = ctx.getDocStoreMgr().getSubTree(sChecking);
                        } catch (AustinException e){
                            logger.error("ERROR: Directory ["+sChecking+"] not found in Doc Store",e);
                        }

                        // An entry that is neither a document nor a non-empty subtree is reported
                        // to the export log and skipped, so one bad name does not stop the export.
                        if (dir == null || dir.length == 0) {
                            expimpLogger.logInfo(ctx,sChecking + " is not a valid Directory or a File" ) ;
                           continue;

                        } else {
                            // Every path of the subtree is added on its own, so a directory
                            // reaches writeXML as its member paths.
                            for(int k = 0; k < dir.length; k++){
                                alallFiles.add(dir[k]);
                            }
                        }
                    }else{
                        // A document is added under the name as given, not the slash-trimmed form.
                        alallFiles.add(sFileOrDir);
                    }
                }// end of While loop for docList/envObjList

                DocDownloader docStore = new DocDownloader(ctx);
                docStore.toggleExportImport(expimpLogger);
                for(int m = 0;m < alallFiles.size(); m++){
                    sAllfilesFromRoot = new String[alallFiles.size()];
                }
                // The gathered list is copied into a String array of the same length, the form
                // writeXML takes.
                System.arraycopy(alallFiles.toArray(),0,sAllfilesFromRoot,0,alallFiles.size());
                // All paths go to writeXML in one call, with the same FILES directory and XML path
                // as the wildcard branch.
                docStore.writeXML(sDocFilePath, sXMLfileNameWithPath, sAllfilesFromRoot);

                int nTotalFiles = sAllfilesFromRoot.length;
                expimpLogger.logSuccessEndAction(ctx, "DocStore Export" );
                ArrayList arrFiles = new ArrayList();
                for(int k = 0; k < sAllfilesFromRoot.length; k++){
                    arrFiles.add(sAllfilesFromRoot[k]);
                }
            }
            return alReturnValue;
        } catch (Exception e) {
            // Failure is recorded both in the export log and in the class logger.
            expimpLogger.logError(ctx, "exporting the files from the DocStore");
            logger.error("ERROR exporting the files from the DocStore", e);
            return null;
        }
    }

    /**
     * Command-line entry that reads companycode, opens a context for the "Admin" user, starts a
     * transaction and switches the effective company. With no arguments it prints a hint and
     * exits. An unknown company code throws, the transaction is rolled back and the stack trace is
     * printed.
     */
    public static void main(String[] argv) {
        if(argv.length < 1){
            System.out.println( " --companycode=somethings & path is set in the code " ) ;
            System.exit(0);
        }
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String sCompanyCode = (String) hmParameters.get("companycode");
        StringUtils.checkString(hmParameters.get("subtree"), "/");

        String sRootLocalPath = (String) hmParameters.get("rootlocalpath");

        AustinContext ctx =null;
        try {
            ctx = AustinContext.getInitializedContext("trigo", "Admin");
            ctx.getDBContext().useTransaction();
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (bSucc != true ){
                System.out.println("--- Unknown company code <"+sCompanyCode+">");
                throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed");
            }
            ArrayList alEntities = new ArrayList();
            alEntities.add("/scripts");
            HashMap hmEntities = new HashMap();
            hmEntities.put("DocStore", alEntities);
            new DocStoreExporter();

        } catch (Exception e) {
            // ctx is still null if getInitializedContext threw; there is then nothing to roll back.
            if (ctx != null) ctx.getDBContext().rollback();
            e.printStackTrace(System.err);
        } finally {
            // cleanUp runs on both the normal and the error path, and the process exits with
            // status 0 either way.
            if (ctx != null) ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }
}
