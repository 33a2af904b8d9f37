/*
 * Exports a company's environment objects into one zip archive and uploads it to the document
 * store. startExport builds a dated staging directory under the supplier base directory and asks
 * ExportEnvFactory for an exporter for each object type in the container, which writes that type's
 * files there. It then writes ImportEnvControl.xml from the collected file lists with
 * createControlDoc, and compressFiles zips the staging tree through the shared zipOut stream.
 * deleteEmptyDir then removes what is left. m_dir and zipOut are instance state that startExport
 * sets before the helpers read them, so concurrent exports on one instance would share them; main
 * separately runs a script file against an initialized context.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinReader;
import common.util.AustinWriter;
import common.util.Configuration;
import common.util.Const;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EnvironmentExporter
{
    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5724-I68. " +
            "(C) Copyright Example Corp 2000, 2004 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(EnvironmentExporter.class.getName());
    /**
     * Appended directly after the formatted date to name the staging directory, giving
     * "<date>impexp".
     */
    public static final String TEMP_EXPORT_DIR = "impexp";

    /**
     * Opened in startExport, written by compressFiles, and closed both after archiving and again
     * in the finally block.
     */
    private ZipOutputStream zipOut;
    /**
     * Staging directory; it ends with '/' until startExport trims it just before zipping, and it
     * is the prefix stripped from paths in control-file names and zip entry names.
     */
    private String m_dir;
    private ExportImportLogger expimpLogger;
    /**
     * Read size for copying each file into the archive; a new buffer of this size is allocated for
     * every file.
     */
    private static final int BUFFER_ZIP = 1000000;

    /**
     * Returns null when no exporter produced a file list; on both success and a caught failure it
     * returns the same scheduler message, so callers cannot tell those two apart from the result.
     */
    public String startExport(AustinContext ctx, EnvObjectContainer envObjList, String sDocFilePath, IProgress progress)
    {
        HashMap exportedFiles = new HashMap();
        sDocFilePath = StringUtils.checkString(sDocFilePath, "archives/EnvArchive.zip");

        expimpLogger = new ExportImportLogger(progress);

        // The requested path is split here: the file name becomes the archive name and the parent
        // path is used both as the subfolder under the staging directory and as the docstore
        // folder.
        String sDocName = StringUtils.checkString(StringUtils.getNameFromPath(sDocFilePath), "EnvArchive.zip");
        sDocFilePath = StringUtils.getParentPath(sDocFilePath);

        // Removes one leading slash so the folder stays relative when joined under m_dir and when
        // used as the docstore store path.
        if (sDocFilePath.length() > 0 && sDocFilePath.charAt(0) == '/') sDocFilePath = sDocFilePath.substring(1);

        // supplier base directory
        StringBuffer suppDir = new StringBuffer(Configuration.getValue("supplier_base_dir"));
        // Requires a non-empty supplier_base_dir value, because charAt reads its last character.
        if (suppDir.charAt(suppDir.length() - 1) != '/')
            suppDir.append("/");

        // Local supplier base directory
        String root = StringUtils.concatPath(Const.TOP, suppDir.toString());

        // Local directory to hold files before the archive is zipped
        // E.g. <root>/<CompanyName>/<date>impexp/
        String currDate = ctx.getDateContext().formatAustinFilename(new Date());
        // The trailing '/' is kept so that "ImportEnvControl.xml" can be appended directly when
        // the control file path is built.
        m_dir =
                StringUtils.concatPath(root,
                        new StringBuffer().append(ctx.getSecurityContext().getCompanyName()).append("/").append(currDate)
                                .append(TEMP_EXPORT_DIR).append("/").toString());

        // Local document path in which all the documents are to saved for
        // archiving
        // E.g. <root>/<CompanyName>/<date>impexp/<document path>/
        String sLocalDocPath = StringUtils.concatPath(m_dir, sDocFilePath);

        if (!StringUtils.isEmpty(sLocalDocPath))
        {
            // mkdirs also creates m_dir itself, since sLocalDocPath lies beneath it.
            new File(sLocalDocPath).mkdirs();
        } // end if

        // A trailing slash lets exporters append file names directly to the path they are given.
        if (!sLocalDocPath.endsWith("/"))
        {
            sLocalDocPath = new StringBuffer().append(sLocalDocPath).append("/").toString();
        }

        AustinWriter docWriter = null;
        File exportDir = null;
        try
        {
            expimpLogger.logStartAction(ctx, "Export");

            // Gives the progress logger the number of object types.
            expimpLogger.setTotalObjType(envObjList.getObjTypeSize());

            for (Iterator typeIter = envObjList.getObjTypes(); typeIter.hasNext();)
            {
                String skey = (String) (typeIter.next());
                IEnvExporter exportEnv = ExportEnvFactory.getEnvExporter(skey);
                if (exportEnv != null)
                {
                    // get the key from Iterator
                    // set this key to envObjList

                    envObjList.setType(skey);

                    try
                    {
                        // A failing type is logged and the loop moves on to the next one; only
                        // non-null lists are kept, so a type whose exporter returns null gets no
                        // Import element.
                        List fileList = exportEnv.exportEnv(ctx, envObjList, sLocalDocPath, expimpLogger);
                        if (fileList != null)
                            exportedFiles.put(skey, fileList);
                    }
                    catch (AustinException e)
                    {
                        expimpLogger.logError(ctx, new StringBuffer().append("ERROR exporting [").append(skey)
                                .append("]").toString());
                        logger.error(new StringBuffer().append("ERROR exporting [").append(skey).append("]").toString(), e);
                    }
                }
                else
                {
                    expimpLogger.logError(ctx, new StringBuffer().append("No exporter exists for the object type = ")
                            .append(skey).toString());
                }
            }

            // Returns before any control file or archive is written; exportDir is still null here,
            // so the finally block leaves the staging directory in place.
            if (exportedFiles.size() == 0)
            {
                expimpLogger.logInfo(ctx, "Company not exported");
                return null;
            }

            expimpLogger.logSuccessEndAction(ctx, "Export");

            // Writes ImportEnvControl.xml file
            String sImportFilePath = new StringBuffer().append(m_dir).append("ImportEnvControl.xml").toString();
            // Built while m_dir still ends with '/', so stripping m_dir from exported paths leaves
            // relative names.
            Document xmlDoc = createControlDoc(exportedFiles);

            docWriter = new AustinWriter(sImportFilePath);
            XMLUtils.write(xmlDoc, docWriter);

            // For example "EnvArchive" becomes "EnvArchive.zip", while a name already ending in
            // ".zip" is unchanged.
            if (!sDocName.endsWith(".zip"))
            {
                sDocName = new StringBuffer().append(sDocName).append(".zip").toString();
            }

            // Compresses the files and converging into single zip file
            // E.g. <root>/EnvArchive.zip
            String sArchivePath = StringUtils.concatPath(root, sDocName);

            // Create output stream for archive and zips the files
            zipOut = new ZipOutputStream(new FileOutputStream(sArchivePath));
            // Trimming the slash makes each sSrcPath in compressFiles start with exactly m_dir;
            // e.g. for the subfolder archives, sSrcPath ".../impexp/archives" gives the entry
            // prefix "/archives", and files at the top level get entries like
            // "/ImportEnvControl.xml".
            m_dir = m_dir.substring(0, m_dir.length() - 1);
            exportDir = new File(m_dir);

            expimpLogger.logMessage(ctx, "Archiving the exported files");
            // Each file is deleted from the staging tree once it has been zipped, so only emptied
            // directories remain for deleteEmptyDir.
            compressFiles(ctx, m_dir, exportDir);
            expimpLogger.logMessage(ctx, "Archiving completed");

            // Docstore location: the relative folder from the requested path joined with the
            // archive name.
            String sStorePath = StringUtils.concatPath(sDocFilePath, sDocName);

            // Close the archive so it is complete before it is uploaded
            if (zipOut != null)
                zipOut.close();

            expimpLogger.logMessage(ctx, "Uploading the archived file to docstore at " + sStorePath);
            ctx.getDocStoreMgr().upload(sArchivePath, sStorePath);
            expimpLogger.logMessage(ctx, "Uploaded the archived file to docstore ");

            File delZip = new File(sArchivePath);
            // The local archive under the supplier root is removed once it has been uploaded.
            delZip.delete();
        }
        catch (AustinException ae)
        {
            // Caught failures return the same message as success; details go only to the loggers.
            expimpLogger.logFailedEndAction(ctx, "Export");
            logger.error("Error occurred while exporting company environment", ae);
            return ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_EXPORT).toString();
        }
        catch (IOException ie)
        {
            expimpLogger.logFailedEndAction(ctx, "Export");
            logger.error("Could not write ImportEnvControl.xml file", ie);
            return ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_EXPORT).toString();
        }
        finally
        { // must do cleanup

            // The writer is only non-null once the export got as far as writing the control file.
            if (docWriter != null)
            {
                docWriter.flush();
                docWriter.close();
            }

            try
            {
                // ZipOutputStream ignores a second close, so this is harmless after the earlier
                // close in the normal path.
                if (zipOut != null)
                    zipOut.close();

                // Removes the staging tree; IOException from either step is ignored.
                if (exportDir != null)
                    deleteEmptyDir(exportDir);
            }
            catch (IOException ze)
            {
            }
        } // end finally

        return ctx.getMessage(ResourceList.SCHEDULER_INFO_ENV_EXPORT).toString();

    }

    /**
     * <p>
     * <b>Description : </b> Adds the files found under the specified
     * directory to the export archive and deletes them afterwards
     * </p>
     * 
     * @param sSrcPath
     * @param root
     */
    private void compressFiles(AustinContext ctx, String sSrcPath, File root)
    {

        final int BUFFER = 1024;
        byte data[] = new byte[BUFFER];
        try
        {
            File[] children = root.listFiles();
            // listFiles returns null when root is not a directory or cannot be read, and the loop
            // then does nothing.
            for (int i = 0; children != null && i < children.length; i++)
            {
                if (children[i].isDirectory())
                {
                    // The child's name is appended to sSrcPath, so the path passed down always
                    // mirrors the directory's actual location.
                    compressFiles(ctx, new StringBuffer().append(sSrcPath).append("/").append(children[i].getName()).toString(),
                            children[i]);
                } // end if

                if (children[i].isFile())
                {
                    // Removing the trimmed m_dir prefix leaves the path relative to the staging
                    // root, starting with '/' below the top level and empty at the top level.
                    String strTemp = StringUtils.replaceString(sSrcPath, m_dir, "");
                    String strZipPath =
                            new StringBuffer().append(sSrcPath).append("/").append(children[i].getName()).toString();
                    ZipEntry entry = new ZipEntry(new StringBuffer().append(strTemp).append("/").append(children[i].getName())
                            .toString());
                    zipOut.putNextEntry(entry);

                    InputStream in = new BufferedInputStream(new FileInputStream(children[i]));
                    byte buffer[] = new byte[BUFFER_ZIP];
                    int readLength = -1;
                    // Copies the file in chunks of up to BUFFER_ZIP bytes until read returns -1.
                    while ((readLength = in.read(buffer)) != -1)
                    {
                        zipOut.write(buffer, 0, readLength);
                    } // end while

                    buffer = null;
                    zipOut.closeEntry();
                    in.close();
                    children[i].delete();
                } // end if
            } // end for
        }
        catch (IOException ie)
        {
            // The exception ends this directory's loop, but a parent call continues with its
            // remaining children.
            expimpLogger.logError(ctx, "Error occurred while creating export archive");
            logger.error("Error occurred while archiving...", ie);
        }
    }

    /**
     * <p>
     * <b>Description : </b> utility method to delete a file\subdirectory
     * </p>
     * 
     * @param dir
     *            - file or directory to delete
     * @return
     * @throws java.io.IOException
     */
    private boolean deleteEmptyDir(File dir) throws IOException
    {
        // Despite the name, files and non-empty directories are removed too, depth first; the
        // first failed delete returns false and leaves the rest in place.
        if (dir.isDirectory())
        {
            String[] existingFiles = dir.list();
            for (int i = 0; i < existingFiles.length; i++)
            {
                boolean success = deleteEmptyDir(new File(dir, existingFiles[i]));
                if (!success)
                {
                    return false;
                } // end if
            } // end for
        } // end if
        return dir.delete();
    }

    /**
     * <p>
     * <b>Description : </b> Builds the ImportEnvControl.xml document listing
     * the exported files per object type
     * </p>
     * 
     * @param hmFiles
     */
    private Document createControlDoc(HashMap hmFiles)
    {

        final String VERSION = "version";
        final String NAME = "name";
        final String CREATEDDATE = "CreatedDate";
        final String TYPE = "type";
        final String ENABLE = "enable";

        final String ROOT = "ImportList";
        final String NODE = "Import";
        final String ELEMENT = "File";
        final boolean[] required = { true };
        String sVersion = "5.2 ";
        Date date = new Date();

        // Root element is ImportList; each exported type becomes an Import child with type and
        // enable="true", holding one File element per exported path.
        Document xmlDoc = XMLUtils.createDocument(ROOT);

        // Add root element attributes to xmlDoc
        Element eRoot = xmlDoc.getDocumentElement();
        eRoot.setAttribute(VERSION, StringUtils.getRidOfLessThan(sVersion));
        eRoot.setAttribute(NAME, "");
        // Date.toString uses the JVM default time zone.
        eRoot.setAttribute(CREATEDDATE, date.toString());

        // Add sub-nodes with files to xmlDoc
        for (Iterator typeIter = hmFiles.keySet().iterator(); typeIter.hasNext();)
        {
            String sType = (String) (typeIter.next());
            if (sType != null)
            {
                // Add sub-node
                String[] sAttrNames = { TYPE, ENABLE };
                String[] sAttrValues = { sType, String.valueOf(true) };
                Node node = XMLUtils.addElement(eRoot, NODE, null, sAttrNames, sAttrValues, required);

                // Add file elements into sub-nodes
                ArrayList alFiles = (ArrayList) hmFiles.get(sType);
                for (int n = 0; n < alFiles.size(); n++)
                {
                    String sFileName = (String) alFiles.get(n);
                    // Turns ".../impexp/archives/a.xml" into "archives/a.xml", because m_dir still
                    // ends with '/' at this point.
                    sFileName = StringUtils.replaceString(sFileName, m_dir, "");
                    XMLUtils.addElement(node, ELEMENT, sFileName);
                }
            }
        }
        return xmlDoc;
    }

    /**
     * Command-line entry point that runs the script given by -scriptpath in the context of the
     * company given by -companycode.
     */
    public static void main(String[] argv)
    {

        AustinContext ctx = null;
        String sScriptPath = null;
        try
        {
            // printUsage exits the JVM with status 0, so an empty argument list or --help never
            // reaches parameter parsing.
            if ((argv.length < 1) || ("--help".equals(argv[0])))
            {
                printUsage(0);
            } // end if

            // process CmdLine parms to determine additional options
            HashMap hmParameters = TestUtils.parseInputParameters(argv);

            String sCompanyCode = StringUtils.checkString((String) hmParameters.get("companycode"));
            sScriptPath = StringUtils.checkString((String) hmParameters.get("scriptpath"));

            try
            {
                ctx = AustinContext.getInitializedContext(sCompanyCode, "Admin");
            }
            catch (Exception e)
            {
                System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append(">")
                        .toString());
                // An unknown company code ends the process with status 0, not an error status.
                System.exit(0);
            }
            Script sc = Script.getScript(ctx, new FileReader(sScriptPath), false);

            HashMap hmContext = new HashMap();

            // Directing stdin, out, err to that of the console.
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err));
            hmContext.put(ScriptContextEnum.IN_ENUM.db, new AustinReader(System.in));

            sc.run(ctx, hmContext);
        }
        catch (Exception e)
        {
            System.err.println(new StringBuffer().append("Exception running the script: [").append(sScriptPath).append("]")
                    .toString());
            e.printStackTrace();
            logger.error("Exception caught when excuting script:\n", e);
        }
        finally
        {
            // The JVM exits only when a context was created; otherwise main returns normally after
            // any error is printed.
            if (null != ctx)
            {
                System.exit(0);
            } // end-if
        }
    }

    /**
     * Prints the two supported options and ends the JVM with the given exit code.
     */
    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:\n-companycode=xxx\n-scriptpath=aaa");
        System.exit(nReturnCode);
    }

}
