/*
 * Loads a Doc Store export back into the store. importEnv takes the XML path from the first list
 * element, looks for the documents in the FILES directory beside it, and has DocLoader read both
 * inside one database transaction. The layout it expects is the one DocStoreExporter writes:
 * DOCSTORE/DOCSTORE.xml next to DOCSTORE/FILES. main is a command-line entry that builds the file
 * list from its path argument and calls importEnv.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.docstore.util.DocLoader;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Imports the Doc Store XML file and its FILES directory using the DocLoader.
 */
public class DocStoreImporter implements IEnvImporter{

    public static final String copyright
        = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "IBM Corp.";
    private ExportImportLogger expimpLogger;

    /**
     * Commits only after readXML returns. Any exception inside the try rolls back, is printed and
     * logged as a failed end action, and is not rethrown, so the caller sees a normal return
     * either way. An empty list throws from get(0) before the transaction starts. Once the try is
     * entered, the context is cleaned up in finally on every path.
     */
    public void importEnv(AustinContext ctx,ArrayList alFileName,
        EnvObjectContainer hmpendingobjects,
        ExportImportLogger impLogger)throws AustinException {

        expimpLogger = impLogger;
        String    sFileName = (String) alFileName.get(0);

        String  sXMLName = sFileName;
        // The documents live in the FILES directory next to the XML file
        String sLocalDocFilePath  = StringUtils.getParentPath(sFileName) + "/FILES";

        try {

            // The start and end actions are both labelled with the DOCSTORE export type name.
            expimpLogger.logStartAction(ctx, "import of " + ExportTypeEnum.DOCSTORE_ENUM.db);

            // Start transaction
            ctx.getDBContext().useTransaction();
            DocLoader docLoader = new DocLoader(ctx);
            // The loader is handed this call's logger before it reads.
            docLoader.toggleExportImport(expimpLogger);

            // Load files
            docLoader.readXML(sLocalDocFilePath, sXMLName, Const.CHARSET_VALUE);

            // Commit!
            ctx.getDBContext().commit();
            expimpLogger.logSuccessEndAction(ctx,"import of" + ExportTypeEnum.DOCSTORE_ENUM.db);

        }catch (Exception e) {
            ctx.getDBContext().rollback();
            e.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx,ExportTypeEnum.DOCSTORE_ENUM.db);
        }finally{
            ctx.getDBContext().cleanUp();
        }
    }// end of importEnv

    /**
     * Reads companycode and path. The path must name the XML file itself, because importEnv finds
     * the FILES directory from it. The context is opened for the "Admin" user and its effective
     * company set from the code; an unknown code throws, and only the stack trace is printed.
     */
    public static void main(String [] args){
        if(args.length < 1 || "--help".equals(args[0])){
            System.out.println("hey check the Usage in the code ");

        }
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        String sCompanyCode = (String) hmParameters.get("companycode");
        StringUtils.checkString(hmParameters.get("username"), "Admin");
        String sRootLocalPath = (String) hmParameters.get("path");
        StringUtils.checkString(hmParameters.get("encoding"), Const.CHARSET_VALUE);
        ExportImportLogger impLogger = new ExportImportLogger();

        AustinContext ctx =null;
        try {
            ctx = AustinContext.getInitializedContext("trigo", "Admin");
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (bSucc != true ){
                System.err.println("--- Unknown company code <"+sCompanyCode+">");
                throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed");
            }
            ArrayList alFileName = new ArrayList();
            alFileName.add(sRootLocalPath);

            DocStoreImporter docLoader = new DocStoreImporter();
            // importEnv opens, commits or rolls back, and cleans up the transaction itself.
            docLoader.importEnv(ctx,alFileName,new EnvObjectContainer(),impLogger);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }



    }
}
