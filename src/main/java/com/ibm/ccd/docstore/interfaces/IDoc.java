/*
 * Declares a stored document with a path. Its content can be read whole as a String, written into
 * a Writer or OutputStream, or opened as a Reader, and it can be replaced from a String or an
 * InputStream. Attributes are read and set by name or by DocAttrsEnum, singly or as a HashMap.
 */
package com.ibm.ccd.docstore.interfaces;

import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

/**
 * A document in the doc store: a path, its content and its attributes.
 */
public interface IDoc
{
    public String getPath();

    public String getContent() throws AustinException;

    public void getContent(Writer writer) throws AustinException;

    public void getContent(OutputStream outstream) throws AustinException;

    public Reader getContentReader() throws AustinException;

    /**
     * The Reader overloads add a bLogRead flag and then an encoding name.
     */
    public Reader getContentReader(boolean bLogRead) throws AustinException;

    public Reader getContentReader(boolean bLogRead, String encoding) throws AustinException;

    public long getContentSize() throws AustinException;

    public PrintWriter getWriter() throws AustinException;

    public void setContent(String sContent) throws AustinException;

    public void setContent(InputStream instream) throws AustinException;

    public String getAttribute(String sAttrName) throws AustinException;

    public void setAttribute(String sAttrName, String sAttrValue) throws AustinException;

    public HashMap getAttributes() throws AustinException;

    public void setAttributes(HashMap hmAttrs) throws AustinException;

    public Date getLastModifiedTimeStamp() throws AustinException;

    public void setObjectGroupId(int obgId);

    /**
     * Enum-keyed counterparts of the name-keyed getAttribute and setAttribute.
     */
    public String getAttribute(DocAttrsEnum attr) throws AustinException;

    public void setAttribute(DocAttrsEnum attr, String sAttrValue) throws AustinException;
}
