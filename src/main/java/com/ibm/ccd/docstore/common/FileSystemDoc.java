/*
 * Represents a document-store document whose content is held in a file at m_sRealPath on the local
 * file system, and adds file-backed size, read and write operations to Doc. Readers and string
 * writes take their charset from the document's charset attribute, checked through
 * StringUtils.checkString with Const.CHARSET_VALUE, and string writes are routed through the
 * stream-based setContent. Reads are audited only when the caller asks. Every successful stream
 * write is audited and then updates the last-modified timestamp and user. The constructor and
 * finalize increment and decrement a MemoryMonitor counter keyed by this class's name.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.perf.common.MemoryMonitor;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.DocAuditTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Const;
import common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

class FileSystemDoc extends Doc {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";    

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/docstore/common/FileSystemDoc.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * This is the real file path behind the document, distinct from the document-store path given
     * to the superclass.
     */
    String m_sRealPath;
    
    protected FileSystemDoc(AustinContext ctx, int nDocId, String sPath, String sRealPath, int iObgId, boolean systemDoc) {
        super(ctx, nDocId, sPath, iObgId, systemDoc);
        m_sRealPath = sRealPath;
        // The ternary loads the Class object on first use and caches it in the static field for
        // later instances.
        MemoryMonitor.getAustinCounter().increment((fileSystemDocClass==null?(fileSystemDocClass = classForName("com.ibm.ccd.docstore.common.FileSystemDoc")):fileSystemDocClass).getName());
    }
    public void finalize() {
        MemoryMonitor.getAustinCounter().decrement((fileSystemDocClass==null?(fileSystemDocClass = classForName("com.ibm.ccd.docstore.common.FileSystemDoc")):fileSystemDocClass).getName());
    }
    /**
     * The superclass delete runs first; a file that is already missing is not treated as an error.
     */
    protected void delete() throws AustinException {
        super.delete();
        File file = new File(m_sRealPath);
        if (file.exists()) {
            file.delete();
        }
    }
    public long getContentSize() throws AustinException {
        //-- don't need to log this as read
        File file = new File(m_sRealPath);
        // A missing backing file reports a size of 0 rather than throwing.
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }
    /**
     * Returns a File for the backing path itself; nothing is read, so no audit event is raised.
     */
    public File getTmpFile() throws AustinException {
        //-- don't need to log this as read
        return new File(m_sRealPath);
    }
    public Reader getContentReader(boolean bLogRead) throws AustinException {
        String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
        return getContentReader(bLogRead, encoding);
    }
    public Reader getContentReader(boolean bLogRead, String encoding) throws AustinException {
        try {
            if (bLogRead) {
                // The audit happens before the file is opened, so a read of a missing file is
                // audited and then fails.
                m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);
            }
            return new InputStreamReader(new FileInputStream(m_sRealPath), encoding);
        } catch (FileNotFoundException e) {
            throw new AustinException(m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
                                       new Object[]{(m_sRealPath)}), e);
        } catch (IOException e) {
            throw new AustinException(m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_GENERIC_ERROR,
                                       null), e);
        }
    }
    public void getContent(OutputStream outstream, boolean bLogRead) throws AustinException {
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int length = -1;
            InputStream instream = new FileInputStream(m_sRealPath);
            while ((length = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, length);
            }
            instream.close();

            // The read is audited only after every byte has reached the output stream.
            if (bLogRead) {
                m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);           
            }
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }
    public void setContent(InputStream instream) throws AustinException {
        try {
            byte[] buffer = new byte[1024];
            int length = -1;
            File file = new File(m_sRealPath);
            // Parent directories are created before the empty file, so writing to a new nested
            // path works.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    throw new AustinException(e);
                }
            }
            // FileOutputStream truncates any existing content before the new bytes are written.
            OutputStream outstream = new FileOutputStream(m_sRealPath);
            while ((length = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, length);
            }
            outstream.close();
            // The audit and the timestamp update run only after all bytes are written and the
            // stream is closed.
            m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.WRITE_ENUM);
            writeLastModifiedTimeStampAndUser();
        } catch (Exception e) {
        	e.printStackTrace();
            throw new AustinException(e);
        }
    }
    public void setContent(String sContent) throws AustinException {
        String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
        byte[] content = null;
        try {
            // An unsupported charset name raises UnsupportedEncodingException, which is wrapped as
            // AustinException.
            content = sContent.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new AustinException(e);
        }
        InputStream instream = new ByteArrayInputStream(content);
        setContent(instream);
        // Errors from close are ignored because the content has already been written.
        try {
            instream.close();
        } catch (Exception e) {}
    }
    
    // Cached Class object for FileSystemDoc, loaded on first use
    static Class fileSystemDocClass; 
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers such as the
     * constructor need no checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
