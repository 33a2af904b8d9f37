/*
 * Holds a whole payload in memory as a byte array with a content type, exposing it through the
 * JavaBeans Activation DataSource interface so it can be read repeatedly. One constructor drains
 * an InputStream, the other encodes a String as UTF-8 and labels it with EmailBean.HTML_TYPE. Each
 * call to getInputStream returns a fresh stream over the same bytes, and writing is refused.
 */
package common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.activation.DataSource;

/********************************************************************
 FILE:        ByteArrayDataSource.java
*/
public class ByteArrayDataSource implements DataSource {

    public static final String copyright = "Licensed Material - Property of Example Vendor "
        + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004"
        + " - All Rights Reserved."
        + " US Government Users Restricted Rights - Use, duplication or disclosure"
        + " restricted by GSA ADP Schedule Contract with Example Vendor Inc." ;

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/ByteArrayDataSource.java#1 $" ;
    private static final String cvsTagName = "$Name:  $" ;

    /**
     * Stays null if the constructor's read or encoding fails, and getInputStream then reports that
     * as an IOException.
     */
    private byte[] m_aData;
    private String m_sType;

    /**
     * Constructor from an inputStream and a content type
     * @param is the inputStream
     * @param sType the content type
     */
    public ByteArrayDataSource(InputStream is, String sType) {
        m_sType = sType;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int ch;
            // Copies one byte at a time until read returns -1; an IOException mid-read is
            // swallowed before toByteArray runs, so m_aData is left null rather than partial.
            while ((ch = is.read()) != -1)
                os.write(ch);
            m_aData = os.toByteArray();
        }
        catch (IOException ioex) { }
    }

    /**
     * Constructor from a String. This string is converted to bytes in UTF-8 encoding
     * @param sData the string
     */
    public ByteArrayDataSource(String sData) {
        try{
            m_aData = sData.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException uex) { }
        m_sType = EmailBean.HTML_TYPE;
    }

    // Methods required by DataSource interface
    public InputStream getInputStream() throws IOException {
        if (m_aData == null)
            throw new IOException("no m_aData");
        return new ByteArrayInputStream(m_aData);
    }

    /**
     * Always throws, so this source can only be read.
     */
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("cannot do this");
    }

    public String getContentType() {
        return m_sType;
    }

    public String getName() {
        return "ByteArrayDataSource";
    }
}
