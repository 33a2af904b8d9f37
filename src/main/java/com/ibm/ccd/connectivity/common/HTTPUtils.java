/*
 * Turns an incoming HTTP request into a queued message and, optionally, a synchronous script run.
 * The handler resolves the queue named by the "queue" parameter and picks a context, either the
 * queue's company or an invoking "name/company" user. It creates a message in sync-processing
 * status and stores the request body as a docstore document, or stores the uploaded files through
 * saveMultipartData when the request is multipart. If the queue has a sync script path, that
 * script runs inside a database transaction with a context map of request data, and the message is
 * then marked done. The reply is an HTML diagnostic page, the script's output, "SUCCESS" or
 * "ERROR"; outputRequestData separately logs parameters outside production runs.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.appsvr.current.context.FuzaoRequest;
import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.MsgStatusEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenQueMquQueue;
import common.gendb.GenQueMquQueueTable;
import common.gendb.GenQueMsgMessageTable;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.AustinTokenizer;
import common.util.Configuration;
import common.util.Const;
import common.util.Debug;
import common.util.FuzaoThread;
import common.util.MultipartRequest;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.w3c.dom.Document;

public class HTTPUtils
{
	/**
	 * Constant notice text; no method in this class reads it.
	 */
	public static final String copyright =
		"Licensed Material - Property of IBM " +
		", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 " +
		"- All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";

    /**
     * Used only to log the trigger-script-invoked message after a successful script run.
     */
    private static Logger jLogger = Logger.getLogger("com.ibm.ccd.connectivity.common.HTTPUtils");

    /**
     * Any exception inside the try prints "ERROR" and rolls back the current context's
     * transaction. The thread is then unregistered either way, and the closing HTML tags are
     * written whenever diagnostic output was requested.
     */
    public static void handleIncomingHTTPMessage(HttpServletRequest request, HttpServletResponse response, JspWriter out) throws IOException
    {
		// Diagnostic HTML is produced only when the parameter is exactly "true"; a missing
		// parameter falls back to "false".
		boolean bUserOutput = "true".equals(StringUtils.checkString(request.getParameter("bUserOutput"), "false"));
        int subMenu = ResourceList.PAGE_OBJ_INVOKE_QUEUE;

        HashMap hmContext = new HashMap();
        // Starting context; it is replaced when an invoking user is given, and the catch block
        // rolls back whichever context is current at that point.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");

        try
        {
            boolean bRunSyncProcessingScript = true;
            Script script = null;
            TableBean table = null;
            StringWriter outWriter = null;

            // Every later request read, including the multipart wrapping below, goes through this
            // wrapper.
            request = new FuzaoRequest(request);

            String contentType = request.getContentType();
            boolean bMultipart = false;
            System.out.println("content-type = "+contentType);
            // The prefix check is case-insensitive, so "Multipart/Form-Data; boundary=..." also
            // selects the attachment branch; uploaded files are first written under the configured
            // tmp_dir.
            if (null != contentType && contentType.toLowerCase().startsWith("multipart/form-data"))
            {
				String dir = Configuration.getValue("tmp_dir");
				request = new MultipartRequest(request, ctx, dir, true);
                bMultipart = true;
            }

            // The username and company code read next become the defaults used when invoking_user
            // is not exactly two tokens.
            ctx.getSecurityContext().setCompanyId(1);
            String sUserName = ctx.getSecurityContext().getUsername();
            String sUserCompany = ctx.getSecurityContext().getCompanyCode();

            // A missing queue parameter becomes "", which normally finds no queue and ends in the
            // "ERROR" reply.
            String sQueueName = StringUtils.checkString(request.getParameter("queue"), "");
            GenQueMquQueue queue = GenQueMquQueueTable.getByName(ctx, sQueueName);
            if (queue == null)
                throw new AustinException("Invalid Queue Name Given: "+sQueueName);

            // Without an invoking user, the current context acts for the queue's own company; if
            // that cannot be set, the request fails.
            String sInvokingUser = StringUtils.checkString(request.getParameter("invoking_user"), "");
            if (null == sInvokingUser || sInvokingUser.equals(""))
            {
                boolean bSucc = ctx.getSecurityContext().setEffCmpUsingId(queue.getCmpId());
                if (!bSucc)
                    throw new AustinException("Could Not Set The Effective Company For The Queue");
            }
            else
            {
                // For "user1/cmp1" the context becomes company "cmp1" and user "user1". A value
                // with one or three tokens keeps the names read from the starting context.
                AustinTokenizer at = new AustinTokenizer(sInvokingUser, "/");
                if (at.countTokens() == 2)
                {
                    sUserName = at.nextToken();
                    sUserCompany = at.nextToken();
                }
                ctx = AustinContext.getInitializedContext(sUserCompany, sUserName);
            }

            // The message exists from this point even if the script later fails, because it is
            // created before the transaction opened below.
            IMessage message = ctx.getQueueMgr().newMessage(queue.getQueueId(),
                                                            false,
                                                            MsgStatusEnum.MSG_SYNC_PROCESSING_ENUM,
                                                            null);

            String sScriptPath = StringUtils.checkString(queue.getSyncScriptPath(), "");
            System.out.println("Script for queue is "+sScriptPath);
            // An empty script path skips the script, the transaction's work and the completion
            // update; the plain reply is then "SUCCESS".
            bRunSyncProcessingScript = !"".equals(sScriptPath);
            if (bRunSyncProcessingScript)
            {
                IDoc docScript = ctx.getDocStoreMgr().get(sScriptPath);
                // The script is parsed in the JSP-like mode only when the document's attribute is
                // the string "true"; a path with no document ends in the catch block.
                boolean bMode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
                script = Script.getScript(ctx, docScript.getContentReader(), bMode);
            }

            // Connection details handed to the script as plain context entries.
            hmContext.put("remote_addr", request.getRemoteAddr());
            hmContext.put("remote_host", request.getRemoteAddr());
            hmContext.put("scheme", request.getScheme());
            hmContext.put("protocol", request.getProtocol());
            hmContext.put("is_secure", new Boolean(request.isSecure()));

            HashMap hmRequest = new HashMap();
            Enumeration parameterNames = request.getParameterNames();
            while (parameterNames.hasMoreElements())
            {
                String sParameterName = (String)parameterNames.nextElement();
                String[] asValues = request.getParameterValues(sParameterName);
                // A single value is stored as a String; repeated values such as a=1&a=2 become a
                // map built by ScriptUtils from ["1","2"].
                Object oValue = (asValues.length == 1)
                                    ? (Object)asValues[0]
                                    : (Object)ScriptUtils.buildHashMapFromArray(asValues);

                hmRequest.put(sParameterName, oValue);
                // Parameters are also placed directly in the script context, so scripts can read
                // them by name.
                hmContext.put(sParameterName, oValue);
            }
            // These entries are added after the parameters, so they overwrite any parameter that
            // happens to use the same key.
            hmContext.put(ScriptContextEnum.HTTP_RESPONSE_ENUM.db, response);
            hmContext.put(ScriptContextEnum.REQUEST_ENUM.db, hmRequest);
            hmContext.put(ScriptContextEnum.HTTP_REQUEST_ENUM.db, request);
            hmContext.put(ScriptContextEnum.CURRENT_MESSAGE_ENUM.db, message);

            if (bMultipart)
            {
                System.out.println("Multipart message");
                hmContext.put(ScriptContextEnum.MULTI_REQUEST_ENUM.db, request);

                // Attachments are tagged with this message's id and saved under a date-stamped
                // directory because no save directory is passed.
                Map attachments = saveMultipartData(ctx, request, (MultipartRequest)request, null, StringUtils.checkString(Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE), message.getMsgId());
                // A multipart request that yields no saved file is treated as a failure.
                if (attachments.size() <= 0)
                {
                    throw new AustinException("Could not handle multipart message.");
                }
                // The message's document path is set only for exactly one attachment; with
                // several, the script reaches them only through the attachments map.
                if (attachments.size() == 1)
                {
                    message.setDocPath(((IDoc) attachments.values().toArray()[0]).getPath());
                }
                hmContext.put(ScriptContextEnum.MSG_ATTACHMENTS_ENUM.db, attachments);
            }
            else
            {
                System.out.println("Messasge is NOT multipart.");
                String sMsg = "";
                // The body is read only for a positive content length, so an unknown length (-1)
                // leaves the message empty. Each line read is followed by "\n".
                if (request.getContentLength() > 0)
                {
                    AustinReader reader = new AustinReader(request.getInputStream());

                    StringBuffer sbFile = new StringBuffer();
                    String sLine = "";
                    while (null != (sLine = reader.readLine()))
                    {
                        sbFile.append(sLine);
                        sbFile.append("\n");
                    }

                    sMsg = sbFile.toString();
                }
                System.out.println("Request body is "+sMsg);
                // The stream has already been consumed, so the script receives a fresh reader over
                // the buffered text.
                hmContext.put(ScriptContextEnum.IN_ENUM.db, new BufferedReader(new StringReader(sMsg)));

                String suggestedPath = DirectoriesEnum.DOCSTORE_DIR_ENUM.str + DirectoriesEnum.INCOMING_MSG_SUBDIR_ENUM.str + "httpMessage";
                // The docstore derives a unique path from the suggested one, so each incoming body
                // gets its own document.
                String docPath = ctx.getDocStoreMgr().getUniquePath(suggestedPath);
                System.out.println("Saving message in docstore at "+docPath);

                IDoc incomingDoc = ctx.getDocStoreMgr().create(docPath, true);
                incomingDoc.setContent(sMsg);
                message.setDocPath(docPath);

                // The XML parse is best effort: a non-XML body only prints a stack trace, and the
                // XML root entry is added only when a document is produced.
                try {
					BufferedReader readerforXML = new BufferedReader(new StringReader(sMsg));
					Document doc = XMLUtils.read(readerforXML, false, true);
					if (doc != null)
					{
						AustinNode root = new AustinNode(doc.getDocumentElement());
						hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
					}
				}
                catch (Throwable e)
                {
					e.printStackTrace();
				}
            }

            // The script writes into this buffer. Its text is sent back later, either raw or
            // inside the diagnostic page.
            outWriter = new StringWriter();
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);

			// The transaction wraps only the script run and is committed even when no script runs;
			// a script exception skips the commit and reaches the rollback in the catch block.
			ctx.getDBContext().useTransaction();
            if (bRunSyncProcessingScript)
            {
                System.out.println("running the script at:" + sScriptPath);
                script.run(ctx, sScriptPath, hmContext);
            }
			ctx.getDBContext().commit();

            if (bRunSyncProcessingScript)
            {
                // The invoking user is preferred over the servlet's remote user, with "Remote
                // User" as the last fallback. The logged name has the form
                // user@remotehost:remoteaddr.
                String remote_user = StringUtils.checkString(sInvokingUser, request.getRemoteUser());
                remote_user = (remote_user != null) ? remote_user : "Remote User";
                String user_name = remote_user + "@" + request.getRemoteHost() + ":" + request.getRemoteAddr();

                String cur_date = new Date() + "";
                Object[] args = { user_name, cur_date };

                String sMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_TRIGGERSCRIPTINVOKED, args);

                jLogger.info(sMsg);
                Enqueue.enQueueTriggerScriptInvoked(ctx, sMsg, user_name, sScriptPath, cur_date, null);

                // Marks the message done and persists its completion time together with its
                // document path.
                message.setStatus(MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM);
                message.setSyncCompletionTime(new Date());
                GenQueMsgMessageTable.updateSyncCompletionWithDocPath(ctx, message.getDBObject());

				FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
            }

            // Diagnostic mode writes one table per section (client, server, request, parameters,
            // script context, script output) into a single outer HTML table.
            if (bUserOutput)
            {
                out.println("<html> " +
                            "    <body> " +
                            "    <table border=0 with=\"100%\"> "+
                            " <tr> <td>"
                           );

                table = new TableBean(null, ctx, subMenu, "Client", 2, null, null, "width=\"100%\"");
                table.addRow(new String[] {"Remote Addr", request.getRemoteAddr()});
                table.addRow(new String[] {"Remote Host", request.getRemoteHost()});
                out.println(table.displayTable());

                out.println(" </td> "+
                            "  </tr> "+
                            "<tr> <td>");

                table = new TableBean(null, ctx, subMenu, "Server", 2, null, null, "width=\"100%\"");
                table.addRow(new String[] {"Server Name", request.getServerName()});
                table.addRow(new String[] {"Server Port", request.getServerPort()+""});
                out.println(table.displayTable());

                out.println(" </td> "+
                            " </tr> "+
                            "<tr> <td> ");

                table = new TableBean(null, ctx, subMenu, "Request", 2, null, null, "width=\"100%\"");
                table.addRow(new String[] {"Protocol", request.getProtocol()});
                table.addRow(new String[] {"Scheme", request.getScheme()});
                table.addRow(new String[] {"IsSecure", request.isSecure()+""});
                out.println(table.displayTable());

                out.println("  </td> "+
                            "</tr> "+
                            "  <tr> "+
                            "  <td> ");

                table = new TableBean(null, ctx, subMenu, "Parameters", 2, null, null, "width=\"100%\"");
                parameterNames = request.getParameterNames();
                while(parameterNames.hasMoreElements())
                {
                    String sParameterName = (String)parameterNames.nextElement();
                    // Only the first value of a repeated parameter is shown here, unlike the
                    // script context, which holds all of them.
                    table.addRow(new String[] {sParameterName, request.getParameter(sParameterName)});
                }
                out.println(table.displayTable());

                out.println("  </td> "+
                            "  </tr> ");

                if (hmContext != null)
                {
                    out.println("<tr> "+
                                "  <td> ");
                    table = new TableBean(null, ctx, subMenu, "Script Context", 2, null, null, "width=\"100%\"");

                    Iterator i = hmContext.keySet().iterator();
                    while (i.hasNext())
                    {
                        Object key = i.next();
                        // Each context value is shown through string concatenation, so null values
                        // appear as "null" and readers or writers as their object descriptions.
                        table.addRow(new String[] {key+"", hmContext.get(key)+""});
                    }

                    out.println(table.displayTable());

                    out.println(" </td> "+
                                "  </tr>");
                }

                if (outWriter != null)
                {
                    out.println("<tr> "+
                                " <td> ");
                    table = new TableBean(null, ctx, subMenu, "Script Output", 1, null, null, "width=\"100%\"");
                    table.addRow(new String[] {outWriter.toString()});
                    out.println(table.displayTable());
                    out.println(" </td>"+
                                " </tr> ");
                }
            }
            else
            {
                // In plain mode, the caller gets the script's output as the response body, or
                // "SUCCESS" when no script ran.
                if (bRunSyncProcessingScript)
                    out.println(outWriter.toString());
                else
                    out.println("SUCCESS");
            }
        }
        catch(Exception e)
        {
            // The caller receives only "ERROR"; the exception detail goes to the stack trace
            // output.
            out.println("ERROR");
			e.printStackTrace();
			ctx.getDBContext().rollback();
        }

		// Reached after both success and a caught exception, because the catch block does not
		// rethrow.
		FuzaoThread.unregisterThread();

        if (bUserOutput)
        {
            out.println("</body></html>");
        }
    }

    /**
     * Attachments saved through this overload are tagged with message id -1.
     */
    public static Map saveMultipartData(AustinContext ctx, HttpServletRequest request, MultipartRequest multi, String sSaveDir, String charset) throws IOException
    {
        return saveMultipartData(ctx, request, multi, sSaveDir, charset, -1);
    }

    /**
     * Each uploaded file goes into the docstore in its own transaction and is tagged with the
     * charset, the message id and its form field name, and its temporary file is then deleted. All
     * parameters are also saved as one text document, and an HTML notice listing the files is
     * enqueued. The returned map goes from field name to document and holds only uploads whose
     * transaction committed.
     */
    public static Map saveMultipartData(AustinContext ctx, HttpServletRequest request, MultipartRequest multi, String sSaveDir, String charset, int messageID) throws IOException
    {
        Date currentDate = new Date();

        String sMsg =
"<script language='JavaScript'>\n"+
"function submit_sel_file_form_by_path(sPath)\n"+
"{\n"+
"    var f = document.sel_file_form;\n"+
"    f.docstore_selected_path.value = sPath;\n"+
"    f.submit();\n"+
"}\n"+
"</script>\n";

        sMsg += "The following files were saved through multipart request at "+currentDate+" :\n";
        sMsg += "<table border=1 cellpadding=1>";

        String currentDateStamp = ctx.getDateContext().formatAustinFilename(currentDate);

        HashMap docProps = new HashMap();
        String docStorePath = "" +
            DirectoriesEnum.DOCSTORE_DIR_ENUM.str +
            DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str;

        // With no save directory and date stamp S, files land in the multipart directory under
        // "S/" and are named S followed by their display name, e.g. "S/Sreport.xml".
        if (null != sSaveDir)
            docStorePath += sSaveDir + "/";
        else
            docStorePath += currentDateStamp + "/";

        // get all of the files that were brought up
        Enumeration files = multi.getFileNames();
        Map docMap = new HashMap();
        int index = 0;
        String name = "";
        while (null != files && files.hasMoreElements())
        {
            name = (String)files.nextElement();

            // the file name that will be displayed on the download
            String displayFileName = multi.getDisplayFileName(name);

            // The directory path is copied for each file so that file names do not accumulate
            // across iterations.
            String tmpDocStorePath = docStorePath;

            // the file name we actually save to the disk
            String filePath = multi.getFile(name).getPath();
            long fileSize = multi.getFile(name).length();

            String sJustFileName = currentDateStamp + displayFileName;
            tmpDocStorePath += sJustFileName;

            // A failing file is rolled back and left out of the returned map, but the loop goes on
            // with the remaining files.
            ctx.getDBContext().useTransaction();
            try
            {
                IDoc doc = null;
                doc = ctx.getDocStoreMgr().upload(filePath, tmpDocStorePath, charset);
                // The same properties map is reused for every file and only ever holds the
                // charset.
                docProps.put(DocAttrsEnum.CHARSET_ENUM.db, charset);
                doc.setAttributes(docProps);

                String sEscapedPath = StringUtils.escapeForJS(StringUtils.escapeWithEntities(tmpDocStorePath));
                // The path is entity-escaped for display and additionally JS-escaped where it sits
                // inside the onclick string.
                sMsg += "<tr><td><a href='' onclick='submit_sel_file_form_by_path(\""+sEscapedPath+"\"); return false;'>"+StringUtils.escapeWithEntities(tmpDocStorePath)+"</a></td><td align=right>"+fileSize+"</td></tr><br>";

                doc.setAttribute(DocAttrsEnum.MSG_ID_ENUM.db, "" + messageID);
                doc.setAttribute(DocAttrsEnum.MSG_ATTACHMENT_NAME_ENUM.db, name);
                System.out.println("Saving attachment ID = "+messageID);
                System.out.println("               name  = "+name);
				ctx.getDBContext().commit();

				docMap.put(name, doc);
            }
            catch (AustinException e)
            {
                ctx.getDBContext().rollback();
            }
            finally
            {
                // Runs after both commit and rollback, so the temporary upload is removed even
                // when the docstore save failed.
                ctx.getDBContext().cleanUp();
                if (null != filePath)
                {
                    File f = new File(filePath);
                    f.delete();
                }
            }
        }

        // Rebuilds the same directory as the file loop, so the parameter document sits beside the
        // uploaded files.
        docProps = new HashMap();
        docStorePath = "" +
            DirectoriesEnum.DOCSTORE_DIR_ENUM.str +
            DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str;

        if (null != sSaveDir)
            docStorePath += sSaveDir + "/";
        else
            docStorePath += currentDateStamp + "/";

        String sJustFileName = currentDateStamp + "http-params.txt";
        docStorePath += sJustFileName;
		String sParamsString = "";
        Enumeration paramNames = multi.getParameterNames();
        while (null != paramNames && paramNames.hasMoreElements())
        {
            String paramName = (String)paramNames.nextElement();
            String value = multi.getParameter(paramName);
            // One line per parameter name, e.g. "param = queue, value = q1"; only the first value
            // of a repeated name is recorded.
            String line = "param = "+paramName+", value = "+value+"\n";

            sParamsString += line;
        }

        ctx.getDBContext().useTransaction();
        try
        {
            IDoc doc = null;

            doc = ctx.getDocStoreMgr().create(docStorePath);
            docProps.put(DocAttrsEnum.CHARSET_ENUM.db, charset);
            doc.setAttributes(docProps);
            doc.setContent(sParamsString);

			ctx.getDBContext().commit();
        }
        catch (AustinException e)
        {
            // A failure to save the parameter document is rolled back without affecting the files
            // already committed.
            ctx.getDBContext().rollback();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
        }

        sMsg += "</table>";
        // The notice is enqueued even when some uploads failed; it lists every file whose row was
        // added before any failure.
        Enqueue.enQueueMultipartDataSaved(ctx, sMsg);

        return docMap;
    }

    /**
     * Logs every request parameter at debug level to the "jsp_request" logger, and does nothing in
     * production runs.
     */
    public static void outputRequestData(HttpServletRequest request)
    {
		if (Configuration.isProductionRun())
			return;

		StringBuffer sb = new StringBuffer(1000);
        sb.append("request parameters for: " + request.getRequestURI() + "\n");
        Enumeration params = request.getParameterNames();
        while (params.hasMoreElements())
        {
            String sName = (String)params.nextElement();
            String[] aValues = request.getParameterValues(sName);
			// A single value is printed on its own; otherwise the whole array, which may be null,
			// goes through Debug.toStr.
			if (aValues != null && aValues.length == 1)
				sb.append("\t" + Debug.toStr(sName) + " [" + Debug.toStr(aValues[0]) + "]\n");
			else
				sb.append("\t" + Debug.toStr(sName) + " [" + Debug.toStr(aValues) + "]\n");
        }

		Logger.getLogger("jsp_request").debug(sb.toString());
	}
}
