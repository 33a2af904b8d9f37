/*
 * Holds a company id, a document id and a byte payload. setBlob reads an input stream to its end
 * into that payload, optionally gzip-compressing it, and getBlob writes the payload to an output
 * stream, optionally decompressing it. The flag passed to getBlob must match the one used when the
 * payload was stored, or the output is still compressed or decompression fails.
 */
package common.gendb;

import common.error.AustinException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Read and write data from/to Java objects.
 */
public class GenDocDblDocBlob implements Cloneable {


    public static final GenDocDblDocBlob[] EMPTY_ARRAY = new GenDocDblDocBlob[0];


    protected int m_cmpId = -1;
    protected int m_docId = -1;
    protected byte[] m_blob = null;


    /**
     * Default constructor.
     */
    public GenDocDblDocBlob() {
    }

    /**
     * Constructor.
     */
    public GenDocDblDocBlob(int cmpId, int docId, byte[] blob) {
        // Stores the given array reference itself, so later changes to that array change this
        // object's payload.
        this.m_cmpId = cmpId;
        this.m_docId = docId;
        this.m_blob = blob;
    }


    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        this.m_cmpId = cmpId;
    }

    public int getDocId() {
        return m_docId;
    }

    public void setDocId(int docId) {
        this.m_docId = docId;
    }

    /**
     * Returns the internal array directly; with gzip storage these are the compressed bytes.
     */
    public byte[] getBlobvalue() {
        return m_blob;
    }

    /*
     *  Writes the blob to the stream, gunzipping it first when bGZip is set.
     */
    public void getBlob(OutputStream outstream, boolean bGZip) throws AustinException {
        try {
            byte[] buffer = new byte[1024];
            int length = -1;

            GZIPInputStream instream = null;

            // A null payload writes nothing and raises no error.
            if (m_blob != null) {
                if (bGZip) {
                    instream = new GZIPInputStream(new ByteArrayInputStream(m_blob));
                    while ((length = instream.read(buffer)) != -1){
                        outstream.write(buffer, 0, length);
                    }
                    instream.close();
                } else {
                    outstream.write(m_blob);
                }
            }

        } catch (Exception e) {
            // Any failure, including bytes that are not valid gzip data, is wrapped in an
            // AustinException.
            throw new AustinException("Failed trying to retrieve a blob", e);
        }
    }

    public void setBlob(InputStream instream, boolean bGZip) throws AustinException {
        try {
            // available() only sizes the read buffer; a stream reporting 10 bytes gets a 10-byte
            // buffer, one reporting 0 gets 4096, and the loop reads until end of stream either
            // way.
            int size = instream.available();
            byte[] buffer = new byte[4096];
            if (size > 0) {
                buffer = new byte[size];
            }

            int length = -1;
            if (bGZip) {
                ByteArrayOutputStream byteArrStream = new ByteArrayOutputStream();
                GZIPOutputStream outstream = new GZIPOutputStream(byteArrStream);
                while ((length = instream.read(buffer)) != -1){
                    outstream.write(buffer, 0, length);
                }
                // finish writes the gzip trailer before the bytes are taken; without it the stored
                // data would be incomplete.
                outstream.finish();
                m_blob = byteArrStream.toByteArray();
                outstream.close();
            } else {
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                while ((length = instream.read(buffer)) != -1){
                    outstream.write(buffer, 0, length);
                }
                // The input stream is left open; closing it stays with the caller.
                m_blob = outstream.toByteArray();
                outstream.close();
            }

        } catch (Exception e) {
            throw new AustinException("Failed trying to update a blob", e);
        }
    }

    /**
     * Debug toString method.
     */
    public String toString() {
        // new String on the payload uses the platform default charset, so compressed or binary
        // data prints as unreadable text.
        return new StringBuffer("<== object 'GenDocDblDocBlob'\n")
                .append("    m_cmpId = '").append(m_cmpId).append("'\n")
                .append("    m_docId = '").append(m_docId).append("'\n")
                .append("    m_blob = '").append(m_blob == null ? "null" : new String(m_blob)).append("'\n")
                .append("==>\n")
                .toString();
    }


    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the clone shares the same payload array as the original.
        return super.clone();
    }
}
