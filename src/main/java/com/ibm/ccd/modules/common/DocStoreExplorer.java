/*
 * Serves an XML listing of one document store folder for the HTTP client: the request's method
 * parameter picks the operation, and only the list operation is handled. doPost frames the reply
 * in a docStoreService root element and dispatches to list. list reads the folder through the
 * store manager held by the session's context and fills a buffer with one entry per subfolder and
 * per file. A file's entry also carries its stored attributes. Any failure is turned into an error
 * element inside the same root.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import common.appsvr.current.context.FuzaoRequest;
import common.context.AustinContext;
import common.enum_.gen.DocStoreExplorerEnum;
import common.error.AustinException;
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocStoreExplorer extends HttpServlet {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "+
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure "+
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * GET is routed to doPost, so both verbs give the same XML reply.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws IOException {
            doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException {
            // The XML declaration and opening root tag are written before any work, and the
            // closing tag after the finally block, so a reply that ends in an error is still
            // framed by one docStoreService element.
            response.setContentType("text/xml;charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.println("<docStoreService>");
            try {
                // The thread registered here is released in the finally block, so it is
                // unregistered even when listing throws.
                FuzaoThread.registerJSP("DocStoreExplorer");
                request = new FuzaoRequest(request);
                String mtdStr = request.getParameter("method");
                DocStoreExplorerEnum method =
                    DocStoreExplorerEnum.getEnumFromDbName(mtdStr);
                // The listing is built in this buffer and printed only after list returns, so an
                // exception partway through emits no partial list, only the error element.
                StringBuffer buf = new StringBuffer();
                switch (method.num) 
                {
                    case DocStoreExplorerEnum.LIST: // list
                        list(request, response, buf);
                        out.println(buf.toString());
                        break;
                    default:
                        reportError(request, response, "Unknown Method");
                }
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
                // Any exception, such as a missing path or a failing store call, ends as one error
                // element with this fixed text.
                reportError(request, response, "Exception Occurred");
            } 
            finally 
            {
                FuzaoThread.unregisterThread();
            }
            out.println("</docStoreService>");
    }

    /**
     * Writes an error element onto the response's writer, which doPost has already opened, so it
     * lands inside the root element; the request argument is not read.
     */
    private static final void reportError(
        HttpServletRequest request, HttpServletResponse response, String error
    ) throws IOException {
        PrintWriter out = response.getWriter();
        out.println("  <error str=\"" + error + "\"/>");
    }

    private static final void list(
        HttpServletRequest request, HttpServletResponse response, StringBuffer buf
    ) throws AustinException, IOException {
        String path = request.getParameter("path");
        // Without a path parameter nothing is listed; the exception reaches doPost, which reports
        // it.
        if (path == null)
            throw new AustinException();
        // The store manager comes from the context kept under the session attribute "ctx".
        AustinContext ctx =
            ((AustinContext)(request.getSession().getAttribute("ctx")));
        IDocStoreMgr docStoreMgr = ctx.getDocStoreMgr();
        response.getWriter();
        buf.append("  <list>\n"); 
        String[] dirs = docStoreMgr.getDirsInDir(path);
        // A null folder array just means no directory entries are written; null names inside it
        // are skipped.
        if (dirs != null) {
            for (int i=0; i<dirs.length; i++) {
                String dirName = dirs[i];
                if (dirName == null) continue;
                // Reduces a full folder path to its last segment, for example "a/b/" becomes "a/b"
                // and then "b"; without the trailing slash cut, lastIndexOf would return the final
                // slash and the name would be empty.
                if (dirName.endsWith("/")) 
                    dirName = dirName.substring(0, dirName.length()-1);
                dirName = dirName.substring(dirName.lastIndexOf('/')+1);
                buf.append("    <entry type=\"d\" name=\""+
                        StringUtils.escapeForHTML(dirName)+"\"/>\n");
            }
        }
        String[] files = docStoreMgr.getFilesInDir(path);
        for (int i=0; i < files.length; i++) {
            // A file's entry name is the text after its last slash, or the whole string when there
            // is none.
            String fileName = files[i].substring(files[i].lastIndexOf('/') + 1);
            // Each file is fetched in full so its attributes can be written as attrib children;
            // keys and values pass through String.valueOf, so a null key or value appears as
            // "null".
            IDoc doc = docStoreMgr.get(files[i]);
            HashMap attributes = doc.getAttributes();
            buf.append("    <entry type=\"f\" name=\""+
                    StringUtils.escapeForHTML(fileName)+"\">\n");
            for (Iterator attribsIt = attributes.entrySet().iterator();
                attribsIt.hasNext();) {
                    Map.Entry entry = ((Map.Entry)(attribsIt.next()));
                    buf.append("     <attrib name=\""+
                            StringUtils.escapeForHTML(String.valueOf(entry.getKey()))+"\" value=\""+
                            StringUtils.escapeForHTML(String.valueOf(entry.getValue()))+"\"/>\n");
            }
            buf.append("    </entry>\n");
        }
        buf.append("  </list>\n"); 
    }

}
