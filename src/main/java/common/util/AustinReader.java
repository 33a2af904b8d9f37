package common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * An AustinReader is a BufferedReader that uses Const.CHARSET_VALUE as its
 * default encoding and passes the input through StringUtils.escapeUTF8BOM.
 * If you have an issue related to i18n, you should probably use it instead
 * of a BufferedReader.
 */
public class AustinReader extends BufferedReader {

    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/" +
        "util/AustinReader.java#1 $";
    private static final String cvsTagName = "$Name:  $";

	public AustinReader(String sFullPath) throws IOException {
        this(sFullPath,Const.CHARSET_VALUE);
	}

    public AustinReader(String sFullPath,String sEncoding) throws IOException {
        this(new File(sFullPath),sEncoding);
    }

    protected AustinReader(File file, String sEncoding) throws IOException {
        this(new FileInputStream(file),sEncoding);
    }

    public AustinReader(InputStream sInStream) throws IOException {
        this(sInStream,Const.CHARSET_VALUE);
    }

    /**
     * Every constructor ends here. The stream is passed through escapeUTF8BOM with the same
     * encoding the reader then decodes with. When no encoding is given, Const.CHARSET_VALUE is
     * used.
     */
    public AustinReader(InputStream sInStream, String sEncoding) throws IOException {
        super(new InputStreamReader(
        		StringUtils.escapeUTF8BOM(sInStream, sEncoding), 
            	sEncoding
            ));
    }

}
