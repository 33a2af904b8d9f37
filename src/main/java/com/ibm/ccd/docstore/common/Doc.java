/*
 * Stores documents in three database tables: a DHI row that maps a company's logical path to a
 * numeric id, a real path, an object group and a system flag, a DBL row holding the content blob,
 * and DOA rows holding name/value attributes. The static create, get and delete methods look up
 * the path; when the real path is non-empty they hand back a FileSystemDoc instead of a
 * blob-backed Doc. Writes and blob transactions go through the static localContext, while most
 * attribute and hierarchy reads use the caller's context held in m_ctx. Content is always read by
 * copying the blob into a temporary file or stream, and setContent records a COMPRESSED attribute
 * that every later read needs in order to decode the blob.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.DocAuditTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenCtgFtfFetchedFilesTable;
import common.gendb.GenDocDblDocBlob;
import common.gendb.GenDocDblDocBlobTable;
import common.gendb.GenDocDhiDocHierarchy;
import common.gendb.GenDocDhiDocHierarchyTable;
import common.gendb.GenDocDoaDocAttributes;
import common.gendb.GenDocDoaDocAttributesTable;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A blob-backed document keyed by the company id of m_ctx plus m_nDocId; the constructor is
 * protected, so callers obtain instances through create or get.
 */
public class Doc implements IDoc {

    public static final String copyright
    = "Licensed Material - Property of Example Vendor. (C) Copyright Example Vendor Corp. - All Rights Reserved.";

    /**
     * Caller's context; supplies the company id, perf log, date formatting and security context,
     * and is used for attribute reads.
     */
    AustinContext     m_ctx;

    /**
     * Static and therefore shared by every Doc instance; all inserts, deletes and the blob read
     * and write transactions run on it rather than on m_ctx.
     */
    static AustinContext localContext = new AustinContext();  //used for delete / insert operations

    /**
     * Id shared by the DHI, DBL and DOA rows of this document, taken from the DBL sequence when
     * the document is first created.
     */
    int               m_nDocId;
    /**
     * Logical store path; delete also uses it to remove the fetched-files row for this document.
     */
    String            m_sPath;
    /**
     * Cached object group; setObjectGroupId changes it and also tries to write it to the DHI row.
     */
    int               m_iObgId;
    /**
     * Stored in the DHI row as the string "true" or "false" and parsed back by get.
     */
    boolean           m_systemDoc;

    /**
     * create a document. set it with object group = current effective default object group.
     */
    public static IDoc create(AustinContext ctx, String sPath, boolean bFailIfExist) throws AustinException
    {
        // With no object group given, the effective default from the security context is used.
        int defaultObgId = ctx.getSecurityContext().getDefaultObjectGroupId();
        return create(ctx, sPath, bFailIfExist, defaultObgId, false);
    }

    /**
     * create a document with a specific object group.
     */
    public static IDoc create(AustinContext ctx, String sPath, boolean bFailIfExist, int object_group_id) throws AustinException {
        // Delegates with systemDoc false, so documents made this way are never system documents.
        return create(ctx, sPath, bFailIfExist, object_group_id, false);
    }

    /**
     * create a document with a specific object group.
     */
    public static IDoc create(AustinContext ctx, String sPath, boolean bFailIfExist, int object_group_id, boolean systemDoc) throws AustinException
    {
        // if object group was invalid, set it to effective default object group
        int obgId = object_group_id;
        // Any id that Checks rejects falls back to the default object group, so the stored row
        // always carries a group that passed validation or the default.
        if (!Checks.isObjectGroupIdValid(object_group_id)) {
          obgId = ctx.getSecurityContext().getDefaultObjectGroupId();
        }
        IDoc doc = null;

        // Normalizes the path once so the lookup, the insert and the returned object all use the
        // same key, e.g. "/a//b" becomes "/a/b".
        sPath = StringUtils.replaceString(sPath, "//", "/");
        // The real path comes from the mount table; an empty value means content lives in the DBL
        // blob, a non-empty one selects FileSystemDoc further down.
        String sRealPath = MountMgr.getRealPath(localContext, sPath);

        // add DHI row into database
        GenDocDhiDocHierarchy genDhiRow = GenDocDhiDocHierarchyTable.getByPath(localContext,
                                                                               ctx.getCompanyId(),
                                                                               sPath);
        int nDocId;
        // No row for this path: allocate an id and insert; an existing row is either rejected or
        // reused depending on bFailIfExist.
        if (genDhiRow == null)
        {
            // One sequence value becomes the id for the DHI row, the DBL row and any later DOA
            // rows.
            nDocId = GenDocDblDocBlobTable.getSequence(localContext);

            // The system flag is stored as text via string concatenation, giving "true" or
            // "false".
            genDhiRow = new GenDocDhiDocHierarchy(ctx.getCompanyId(),
                                                  nDocId,
                                                  sPath,
                                                  sRealPath,
                                                  obgId,
                                                  "" + systemDoc );

            // if the insert fails, the document may already exist
            try
            {
              // The insert can fail if another caller inserted the same path after the lookup
              // above; the catch block re-reads the path to tell that case apart from other
              // failures.
              GenDocDhiDocHierarchyTable.insert(localContext, genDhiRow);

              // add the corresponding DBL row, but without the BLOB values
              GenDocDblDocBlob genDblRow = new GenDocDblDocBlob(ctx.getCompanyId(), nDocId, null);
              // An empty DBL row is created up front so that later content reads and writes always
              // find a row for this id.
              GenDocDblDocBlobTable.insertAll(localContext, genDblRow);
            }
            catch (Exception e)
            {
                // When bFailIfExist is set, any insert failure is reported as "already exists",
                // whatever its actual cause.
                if (bFailIfExist)
                  throw new AustinException(ctx.getMessage(ResourceList.DOCSTORE_ERROR_DOC_ALREADY_EXISTS, null));
                else {
                  // Re-reading by path finds a row inserted concurrently; its id and real path
                  // replace the freshly allocated ones so the returned document points at the
                  // stored row.
                  genDhiRow = GenDocDhiDocHierarchyTable.getByPath(localContext, ctx.getCompanyId(), sPath);
                  // Still no row means the insert failed for another reason, so the original
                  // exception is wrapped and rethrown.
                  if (genDhiRow == null) {
                    // if insert failed because its not doc already exists, throw exception
                    throw new AustinException("Failed to create docuemnt", e);
                  } else {
                    nDocId = genDhiRow.getDocId();
                    sRealPath = genDhiRow.getDocRealPath();
                  }
                }
            }
        } else {
          // An existing path is reused unless the caller demanded a new document.
          if (bFailIfExist)
            throw new AustinException(ctx.getMessage(ResourceList.DOCSTORE_ERROR_DOC_ALREADY_EXISTS, null));
          // The returned object carries the obgId and systemDoc passed by the caller, not the
          // values stored in the existing row.
          nDocId = genDhiRow.getDocId();
          sRealPath = genDhiRow.getDocRealPath();
        }

        // create the doc object based on its type
        if ("".equals(sRealPath))
        {
            // Emptiness is tested before variable expansion here; FileSystemDoc receives the
            // expanded path while the DHI row keeps the unexpanded one.
            doc = new Doc(ctx, nDocId, sPath, obgId, systemDoc);
        } else {
            // replace any variables which may be present
            doc = new FileSystemDoc(ctx,
                                    nDocId,
                                    sPath,
                                    MountMgr.expandVariables(ctx, sRealPath),
                                    obgId,
                                    systemDoc);
        }

        return doc;
    }

    /**
     * delete a document.
     */
    public static void delete(AustinContext ctx, String sPath, boolean checkSystemFlag)
        throws AustinException
    {
      // A missing path yields null, which makes delete a no-op rather than an error.
      Doc doc = (Doc) get(ctx, sPath, false);
      if( null != doc )
      {
        // Passing checkSystemFlag false bypasses the system check, so system documents can then be
        // removed.
        if( checkSystemFlag && doc.isSystemDoc() )
        {
          throw new AustinException("User tried to delete a document that they were not allowed to '"+sPath+"'");
        }
        // The audit event is written only after all row deletes returned without throwing.
        doc.delete();
        // audit write op
        localContext.getDocStoreMgr().auditEvent( doc, DocAuditTypeEnum.DELETE_ENUM );
      }
    }

    /**
     * get a document.
     */
    public static IDoc get(AustinContext ctx,
                           String sPath,
                           boolean bFailIfNotExist)
        throws AustinException
    {
        // Lookup uses the caller's context, unlike create, which reads through localContext.
        GenDocDhiDocHierarchy genDhiRow = GenDocDhiDocHierarchyTable.getByPath(ctx,
                                                                               ctx.getCompanyId(),
                                                                               sPath);
        // The error message embeds the path and company id, e.g. "[/a/b] [1]".
        if (null == genDhiRow)
            if (bFailIfNotExist)
                throw new AustinException
                    (ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
                                    new Object[] { "["+ sPath + "] [" + ctx.getCompanyId()+"]"}));
            else
                return null;

        int nDocId = genDhiRow.getDocId();
        int iObgId = genDhiRow.getObjectGroupId();
        // Boolean.valueOf is true only for "true" ignoring case; null or any other text gives
        // false.
        boolean systemDoc = Boolean.valueOf(genDhiRow.getSystemDoc()).booleanValue();
        String sRealPath = genDhiRow.getDocRealPath();
        IDoc doc = null;

        // replace any variables which may be present
        sRealPath = MountMgr.expandVariables(ctx, sRealPath);

        // Here the check runs on the expanded real path, so a real path that expands to an empty
        // string is treated as a blob document.
        if ("".equals(sRealPath))
            doc = new Doc(ctx, nDocId, sPath, iObgId, systemDoc);
        else
        {
            doc = new FileSystemDoc(ctx, nDocId, sPath, sRealPath, iObgId, systemDoc);
        }
        return doc;
    }

    /**
     * get document path.
     */
    public String getPath()
    {
        return m_sPath;
    }

    /**
     * get document object group id.
     */
    public int getObjectGroupId() {
      return m_iObgId;
    }

    /**
     * set document object group id.
     */
    public void setObjectGroupId(int obgId) {
      // The field is set first; any failure of the lookup or update is swallowed, so the cached
      // value can differ from the stored row.
      m_iObgId = obgId;
      // also write this into the DHI table
      try {
          GenDocDhiDocHierarchy genDhiRow = GenDocDhiDocHierarchyTable.getById(m_ctx,
                                                                               m_ctx.getCompanyId(),
                                                                               m_nDocId);
          genDhiRow.setObjectGroupId(obgId);
          GenDocDhiDocHierarchyTable.update(m_ctx, genDhiRow);
      } catch (Exception e) {
        // ignore
      }
    }

    /**
     * get document attribute.
     */
    public String getAttribute(DocAttrsEnum attr) throws AustinException {
      // The enum's db value is the attribute name stored in the DOA rows.
      return getAttribute(attr.db);
    }

    public String getAttribute(String sAttrName)
        throws AustinException
    {
        GenDocDoaDocAttributes genDoaRow = GenDocDoaDocAttributesTable.getByIdName(m_ctx,
                                                                                   m_ctx.getCompanyId(),
                                                                                   m_nDocId,
                                                                                   sAttrName);
        // Returns null when the document has no row for that attribute name.
        return null == genDoaRow ? null : genDoaRow.getValue();
    }

    /**
     * get document attributes.
     */
    public HashMap getAttributes()
        throws AustinException
    {
        // One map entry per DOA row, keyed by attribute name; the raw HashMap holds String values
        // as read.
        HashMap hmAttributes = new HashMap();
        GenDocDoaDocAttributes aGenDoaRows[] = GenDocDoaDocAttributesTable.getById(m_ctx,
                                                                                   m_ctx.getCompanyId(),
                                                                                   m_nDocId);
        for (int i = 0; i <aGenDoaRows.length; i++)
            hmAttributes.put(aGenDoaRows[i].getName(), aGenDoaRows[i].getValue());

        return hmAttributes;
    }

    /**
     * set document attribute.
     */
    public void setAttribute(DocAttrsEnum attr, String sAttrValue) throws AustinException {
      setAttribute(attr.db, sAttrValue);
    }

    public void setAttribute(String sAttrName, String sAttrValue)
        throws AustinException
    {
        // Replace by delete then insert through localContext, so this method leaves at most one
        // row for the name; the value is stored as given.
        GenDocDoaDocAttributesTable.delByIdName(localContext,
                                                  m_ctx.getCompanyId(),
                                                  m_nDocId,
                                                  sAttrName);
        GenDocDoaDocAttributes genDoaRow = new GenDocDoaDocAttributes(m_ctx.getCompanyId(),
                                                                      m_nDocId,
                                                                      sAttrName,
                                                                      sAttrValue);
        GenDocDoaDocAttributesTable.insert(localContext, genDoaRow);
    }

    /**
     * set document attributes.
     */
    public void setAttributes(HashMap hmAttrs)
        throws AustinException
    {
        // Mutates the caller's map, adding the timestamp and the current COMPRESSED flag before
        // the wipe so those two survive it.
        addSystemAttribues(hmAttrs);
        // All existing rows go first, so any attribute missing from the map (for example CHARSET
        // or the last-modified username) is lost.
        GenDocDoaDocAttributesTable.delById(localContext,
                                            m_ctx.getCompanyId(),
                                            m_nDocId);
        // Keys and values are cast to String on insert; entries of other types make the cast throw
        // partway through, after the delete.
        Object aoNames[] = hmAttrs.keySet().toArray();
        for (int i = 0; i < aoNames.length; i++)  {
            GenDocDoaDocAttributes genDoaRow = new GenDocDoaDocAttributes(m_ctx.getCompanyId(),
                                                                          m_nDocId,
                                                                          (String) aoNames[i],
                                                                          (String) hmAttrs.get(aoNames[i]));
            GenDocDoaDocAttributesTable.insert(localContext, genDoaRow);
        }
    }

    /**
     * get document content in a writer (by copying it into the writer).
     */
    public void getContent(Writer writer) throws AustinException {
        // Copies in 1024-char chunks from getContentReader(), which logs the read and decodes with
        // the CHARSET attribute; the writer is left open for the caller.
        try {
            char buffer[] = new char[1024];
            int length = -1;

            BufferedReader reader = new BufferedReader(getContentReader());
            while ((length = reader.read(buffer)) !=-1)
                writer.write(buffer,0,length);

            // Closing this reader also deletes its backing temp file.
            reader.close();
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /**
     * get document content in an output stream (by copying it into the output stream)
     */
    public void getContent(OutputStream outstream) throws AustinException {
      // The plain variant always writes a READ audit event.
      getContent(outstream, true); // default usage => log the read
    }

    public void getContent(OutputStream outstream, boolean bLogRead) throws AustinException {
          // The blob read runs in a transaction on the shared localContext, and cleanUp runs in
          // finally whether or not the read succeeds.
          localContext.getDBContext().useTransaction();
          try {
              GenDocDblDocBlob genDblRow = GenDocDblDocBlobTable.getById(localContext,
                                                                         m_ctx.getCompanyId(),
                                                                         m_nDocId);
              // An absent COMPRESSED attribute counts as false; it tells getBlob whether to gunzip
              // what setContent stored.
              boolean bGZip = StringUtils.checkBoolean(getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);
              // Bytes are written to the caller's stream, which is not closed here.
              genDblRow.getBlob(outstream, bGZip);
              // audit read op
              if( bLogRead )
                localContext.getDocStoreMgr().auditEvent( this, DocAuditTypeEnum.READ_ENUM );
          } finally {
             localContext.getDBContext().cleanUp();
          }
    }

    /**
     * get the size of the contents
     */
    public long getContentSize() throws AustinException {
      try {
        // Size is found by writing the whole decoded content to a temp file and taking its length,
        // so it is the uncompressed byte count; the read is not audited.
        File tmpFile = File.createTempFile("tmpcr", null, new File(Configuration.getValue("tmp_dir")));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
        getContent(bos, false);
        bos.flush();
        bos.close();
        // Length is taken after flush and close, so buffered bytes are included.
        long length = tmpFile.length();
        tmpFile.delete();
        return length;
      } catch (IOException e) {
        throw new AustinException(e);
      }
    }


    /**
     * Creates a file on the local filesystem as a temporary storage for the content.
     *
     * @return a file handle to the temporary storage.
     */
    public File getTmpFile() throws AustinException {
      // The caller owns the returned file; deleteOnExit only removes it when the JVM ends.
      File tmpFile = null;
      try {
        tmpFile = File.createTempFile("tmpcr", null, new File(Configuration.getValue("tmp_dir")));
        getContent(new FileOutputStream(tmpFile), false);
        tmpFile.deleteOnExit();

        return tmpFile;
      } catch (Exception e) {
        // On failure a partly written file is removed before the original exception is wrapped and
        // thrown.
        try {
          if (tmpFile != null && tmpFile.exists()) {
            tmpFile.delete(); tmpFile=null;
          }
        } catch (Exception ee) {
        }
      throw new AustinException(e);
      }
    }


    public Reader getContentReader() throws AustinException
    {
        // Defaults to auditing the read.
        return getContentReader(true);
    }

    public Reader getContentReader(boolean bLogRead) throws AustinException
    {
        // Uses the document's CHARSET attribute, or Const.CHARSET_VALUE when it is absent.
        String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
        return getContentReader(bLogRead, encoding);
    }

  /**
   * get document content by returning a reader. The content is first copied into a
   * temporary local file which the reader then reads.
   */
  public Reader getContentReader(boolean bLogRead, String encoding) throws AustinException {

    Reader reader = null;
    // Label for the perf log iteration that brackets the copy below.
    String this_function="Doc::getContentReader";
    (m_ctx.getPerfLog()).beginIteration(this_function);

    /**
     * this class wraps an inputStreamReader and adds a tmp file that should be
     * deleted when this object is closed.
     */
    class MyInputStreamReader extends InputStreamReader {
      /**
       * Temp file owned by this reader; nulled after deletion so a second close or finalize does
       * not try again.
       */
      File _tmp;
      MyInputStreamReader(File tmp, FileInputStream stream, String sEncoding) throws UnsupportedEncodingException{
        super(stream, sEncoding); _tmp=tmp;
      }
      /**
       * Deletes the temp file after closing the stream; any error from the delete is ignored.
       */
      public void close() throws IOException {
        super.close();
        try {
          if (_tmp != null && _tmp.exists()) {
            _tmp.delete(); _tmp=null;
          }
        } catch (Exception ee) {}
      }
      /**
       * Deletes the temp file if the reader is garbage-collected without being closed.
       */
      public void finalize() {
        try {
          super.finalize();
        } catch (Throwable t) {}

        try {
          if (_tmp != null && _tmp.exists()) {
            _tmp.delete(); _tmp=null;
          }
        } catch (Exception ee) {}
      }
    };

    try {
      // The whole content is copied to a temp file first, and the returned reader streams from
      // that file.
      File tmpFile = File.createTempFile("tmpcr", null, new File(Configuration.getValue("tmp_dir")));
      getContent(new FileOutputStream(tmpFile), bLogRead);
      // Backstop deletion for the case where neither close nor finalize removes the file.
      tmpFile.deleteOnExit();

      // An unsupported encoding raises UnsupportedEncodingException, an IOException, which is
      // wrapped like other I/O failures.
      reader = new MyInputStreamReader(tmpFile, new FileInputStream(tmpFile), encoding);
    } catch (IOException e) {
      throw new AustinException(e);
    }
    (m_ctx.getPerfLog()).endIteration(this_function);
    return reader;
  }

  /**
   * get from a document the whole content
   */
  public String getContent() throws AustinException {
    // Builds the whole decoded content in memory, so its size is bounded by available heap.
    String sContent = "";

    try {
      Writer wrt = new StringWriter();
      getContent(wrt);
      sContent = wrt.toString();
      return sContent;
    } catch (Exception e) {
      throw new AustinException(e);
    }
  }

    /**
     * set document content from input stream containing content in bytes.
     */
    public void setContent(InputStream instream)
        throws AustinException
    {

      /* handle utf-8 files with BOM (byte order mark) */
      try {
        // The BOM check uses the document's charset, defaulting as in getContentReader.
        String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
        instream = StringUtils.escapeUTF8BOM(instream, encoding);
      } catch (IOException e){
        throw new AustinException(e);
      }

        // Every write below sits in one transaction on localContext and is committed only after
        // the blob, timestamp, username and COMPRESSED attribute are all written.
        localContext.getDBContext().useTransaction();
        try
        {
            m_ctx.getPerfLog().begin("Doc::setContent:"+StringUtils.getNameFromPath(this.getPath()));
            // update blob field and last-modified fields
            // first empty the blob. then grab it again and lock it.
            GenDocDblDocBlobTable.delById(localContext,
                                      m_ctx.getCompanyId(),
                                      m_nDocId);
            // Re-inserts an empty row after the delete so that the select for update below has a
            // row to lock.
            GenDocDblDocBlob genDblRow = new GenDocDblDocBlob(m_ctx.getCompanyId(),
                                                              m_nDocId,
                                                              null);
            GenDocDblDocBlobTable.insertAll(localContext, genDblRow);

            // Fetches the row for update, locking it for the rest of the transaction.
            genDblRow = GenDocDblDocBlobTable.getByIdForUpdate(localContext,
                                                               m_ctx.getCompanyId(),
                                                               m_nDocId);
            Assertion.failIfNot (genDblRow != null);

            // Compression follows the GZIP_BLOBS setting, true when unset; it is recorded per
            // document so older blobs still decode after the setting changes.
            boolean bGZip = StringUtils.checkBoolean(Configuration.getValue(Const.GZIP_BLOBS), true);
            // setBlob fills the in-memory row; blobUpdate then writes the bytes to the database.
            genDblRow.setBlob(instream, bGZip);
            GenDocDblDocBlobTable.blobUpdate(localContext,
                                             genDblRow.getBlobvalue(),
                                             m_ctx.getCompanyId(),
                                             m_nDocId);

            // Timestamp and username go through setAttribute on localContext, inside the same
            // transaction.
            writeLastModifiedTimeStampAndUser();
            // Must match what was written, since getContent trusts this attribute to choose
            // decompression.
            setAttribute(DocAttrsEnum.COMPRESSED_ENUM, "" + bGZip);

            // The WRITE audit event is recorded only after the commit.
            localContext.getDBContext().commit();

            // audit write op
            localContext.getDocStoreMgr().auditEvent( this, DocAuditTypeEnum.WRITE_ENUM );
        } catch (AustinException e) {
            // An AustinException rolls back the blob and attribute writes before being rethrown.
            localContext.getDBContext().rollback();
            throw e;
        } finally {
          // The perf log end key repeats the begin key so the two entries pair up.
          localContext.getDBContext().cleanUp();
          m_ctx.getPerfLog().end("Doc::setContent:"+StringUtils.getNameFromPath(this.getPath()));
        }
    }

    /**
     * set document content in a non-streaming manner.
     */
    public void setContent(String sContent)
        throws AustinException
    {


      // Encodes with the same charset that getContentReader later uses to decode.
      String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
      byte[] content;
      try {
        content = sContent.getBytes(encoding);
      } catch (UnsupportedEncodingException e) {
        throw new AustinException(e);
      }

      InputStream instream = new ByteArrayInputStream(content);
      // Goes through the stream variant, so BOM handling, compression and auditing all apply.
      setContent(instream);
      try {
        instream.close();
      } catch (Exception ee) {}
    }

    public PrintWriter getWriter() throws AustinException
    {
      try {
        return new DocWriter(m_ctx, this);
      } catch ( IOException e ) {
        throw new AustinException( "coundn't create writer", e);
      }
    }

    /**
     * Document id, path and attributes as a string.
     */
    public String toString()
    {
        // Output has the form "ID=[5]\nPATH=[/a]\nATTRS=[{...}]\n"; if the attribute read fails
        // the ATTRS part is cut short rather than throwing.
        StringBuffer sb = new StringBuffer();

        sb.append("ID=[");
        sb.append(m_nDocId);
        sb.append("]\n");
        sb.append("PATH=[");
        sb.append(m_sPath);
        sb.append("]\n");

        try {
          sb.append("ATTRS=[");
          sb.append(getAttributes());
          sb.append("]\n");
        } catch (Exception e) {
        }

        return sb.toString();
    }

    /**
     * Constuctor.
     */
    protected Doc(AustinContext ctx, int nDocId, String sPath, int nObjectGroupId, boolean systemDoc)
    {
        // Only stores the values; no database access happens here.
        m_ctx = ctx;
        m_nDocId = nDocId;
        m_sPath = sPath;
        m_iObgId = nObjectGroupId;
        m_systemDoc = systemDoc;
    }

    /**
     * Delete the document even if its marked system.
     */
    protected void delete() throws AustinException
    {
        // Removes the DBL, DHI and DOA rows, then the fetched-files row matched by path, each
        // through localContext; no transaction is opened here.
        GenDocDblDocBlobTable.delById(localContext,
                                      m_ctx.getCompanyId(),
                                      m_nDocId);
        GenDocDhiDocHierarchyTable.delById(localContext,
                                           m_ctx.getCompanyId(),
                                           m_nDocId);
        GenDocDoaDocAttributesTable.delById(localContext,
                                            m_ctx.getCompanyId(),
                                            m_nDocId);
        // delete the row in GenCtgFtfFetchedFiles for this document
        GenCtgFtfFetchedFilesTable.delByDocStorePath( localContext,
                                                      m_ctx.getCompanyId(),
                                                      m_sPath );
    }

    /*
     * Time Stamp Related Routines
     */

    /**
     *  Read the last modified timestamp.
     */
    public Date getLastModifiedTimeStamp() throws AustinException
    {
      // Parses the text written by writeLastModifiedTimeStampAndUser or addSystemAttribues with
      // the matching seconds format.
      String sLastModified = getAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM);
      return m_ctx.getDateContext().parseDateTimeWithSeconds(sLastModified);
    }

    /**
     * Update the last-saved time stamp.
     */
    protected void writeLastModifiedTimeStampAndUser() throws AustinException
    {
      // Formatted with seconds so getLastModifiedTimeStamp can parse it back.
      String sLastModified = m_ctx.getDateContext().formatDateTimeWithSeconds(new Date());

      setAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM, sLastModified);

      // The user comes from m_ctx's security context.
      String sUserName = m_ctx.getSecurityContext().getUsername();
      setAttribute(DocAttrsEnum.LAST_MODIFIED_USERNAME_ENUM, sUserName);
    }

    /*
     * Handling "System" related attributes
     */
    /**
     * Adds the system attributes to the given map before setAttributes writes them as a batch.
     */
    protected void addSystemAttribues( HashMap hmAttrs ) throws AustinException
    {
      // add the system attributes as required
      String sLastModified = m_ctx.getDateContext().formatDateTimeWithSeconds(new Date());
      // Only the timestamp is refreshed here; the last-modified username is not added.
      hmAttrs.put(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db, sLastModified);

      // if gzip compressed attr is absent, it is assumed to be false.
      boolean bGZip = StringUtils.checkBoolean(getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);

      // Carries the current COMPRESSED value over, so the wipe in setAttributes keeps the flag
      // that getContent depends on; absent becomes "false".
      hmAttrs.put(DocAttrsEnum.COMPRESSED_ENUM.db, ""+bGZip);
    }

    /* main-related */

    /**
     * Command line test driver.
     */
    public static void main(String[] argv)
      {
        // No arguments or "--help" prints usage and exits with code 0.
        if (argv.length < 1 || "--help".equals(argv[0])) {
          printUsage(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        AustinContext ctx = new AustinContext();
        // Starts with company 1, which setEffCmpUsingCode below replaces.
        ctx.getSecurityContext().setCompanyId( 1 );

        ctx.getDBContext().useTransaction();
        try {
          // Defaults: a fixed company code, store path "/b", op "get" and an empty local path.
          String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");
          boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
          if (!bSucc) {
            System.err.println("--- Unknown company code <"+sCompanyCode+">");
          } else {
            String sLocalPath = StringUtils.checkString((String)hmParameters.get("local_path"), "");
            String sStorePath = StringUtils.checkString((String)hmParameters.get("store_path"), "/b");
            String sOp = StringUtils.checkString((String)hmParameters.get("op"), "get");
            HashMap hmAttrs = new HashMap();
            IDoc doc = null;

            Iterator it = hmParameters.entrySet().iterator();
            while (it.hasNext()) {
              Map.Entry entry = (Map.Entry) it.next();
              String key = (String) entry.getKey();
              Object value = entry.getValue();

              // Control and login parameters are excluded; every other parameter becomes a
              // document attribute.
              if ("op".equals(key)
                      || "store_path".equals(key)
                      || "local_path".equals(key)
                      || "username".equals(key)
                      || "password".equals(key)
                      || "company_code".equals(key)) {
          // do nothing
              } else {
                hmAttrs.put(key, value);
              }
            }

            // "set" creates or reuses the document, replaces its attributes and uploads the local
            // file when a local path was given.
            if ("set".equals(sOp)) {
        doc = ctx.getDocStoreMgr().create(sStorePath, false);
        doc.setAttributes(hmAttrs);
        if (!"".equals(sLocalPath)) {
                ctx.getDocStoreMgr().upload(sLocalPath, sStorePath);
        }
            }
            else if ("get".equals(sOp)) {
        doc = ctx.getDocStoreMgr().get(sStorePath);
        System.out.println(doc);
      }
            else if ("getcontent".equals(sOp)) {
        doc = ctx.getDocStoreMgr().get(sStorePath);
        System.out.println(doc.getContent());
      }
            else if ("setcontent".equals(sOp)) {
        // "setcontent" uploads the local file to the store path through the doc store manager.
        doc = ctx.getDocStoreMgr().get(sStorePath);
        ctx.getDocStoreMgr().upload(sLocalPath, sStorePath);
      }
          }
          // One commit covers the whole operation; any exception rolls back, and System.exit(0) in
          // finally means the exit code is 0 even on error.
          ctx.getDBContext().commit();
        } catch (Exception e) {
          ctx.getDBContext().rollback();
          e.printStackTrace();
        } finally {
          ctx.getDBContext().cleanUp();
          System.exit(0);
        }
      }

    public static void printUsage(int nReturnCode)
    {
      // Prints the supported argument forms, then exits with the given code.
      System.out.println("Usage:\n"+
       "-op=get|set -local_path=ppp -store_path=qqq -company_code=zzz -attr1=value1 -attr2=value2 etc\n"+
       "-op=getcontent -store_path=qqq -company_code=zzz\n"+
       "-op=setcontent -local_path=ppp -store_path=qqq -company_code=zzz\n"+
       "--help");
      System.exit(nReturnCode);
    }

    /* system docs */
    public boolean isSystemDoc() throws AustinException
    {
      // Returns the flag set at construction, not a fresh read of the DHI row.
      return m_systemDoc;
    }
  } // End Class Doc
