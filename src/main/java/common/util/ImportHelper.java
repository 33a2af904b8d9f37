package common.util;

import common.context.AustinContext;
import common.error.AustinException;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * ImportHelper.java
 *
 * Helper if you need to do an import
 *
 */
public class ImportHelper {

    /** Standard copyright message */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /**
     * CVS header id
     */
    private static final String cvsHeader = 
	"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/ImportHelper.java#1 $";
	
    /**
     * CVS tag name
     */
    private static final String cvsTagName = 
	"$Name:  $";
	
    /** temp directory to upload the file */
    protected final static String TMP_DIR = "/tmp";

    /** name of the header that specifies the type of import that will take place */
    protected static final String HEADER_TYPE = "Type";

    /** supplier id */
    protected int m_sCmpId;

    /** back links from {@link MultipartRequest#getParameter} */
    protected String m_sBackLinks;
    
    /** multipart request */
    protected MultipartRequest m_multi;

    /** austin context */
    private AustinContext m_ctx;

    /**
     * Create an instance of this class
     */
    public ImportHelper(AustinContext ctx, int sCmpId) {
        m_sCmpId = sCmpId;
        m_ctx = ctx;
    }

    /**
     * Gets the file to import
     * @param request the HttpServletRequest with the contents of the file to be imported
     * @return the file sent through request
     * @throws common.error.AustinException
     */
    public String getFileName(HttpServletRequest request) throws AustinException {

        try {
            String sFileName, sDir;

            /* The imported file is uploaded to the temp directory */
            sDir = TMP_DIR;

            // The upload is written to the fixed "/tmp" directory, not the company temp directory.
            m_multi = new MultipartRequest(request, m_ctx, sDir, true);
            Enumeration files = m_multi.getFileNames();
            // Only the first uploaded file is used; a request with no file makes nextElement
            // throw.
            String sName = (String) files.nextElement();

            // the absolute path of the file uploaded
            sFileName = sDir + "/" + m_multi.getFilesystemName(sName);

            // back links
            m_sBackLinks = m_multi.getParameter("sBackLink");

            return sFileName;
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /**
     * @return the back links
     */
    public String getBackLinks() {
        return m_sBackLinks;
    }

    /**
     * simple access function
     * @param paramName is the name of the param we want to obtain
     * @return the param value for the param name paramName if found otherwise it returns null
     */
    public String getParameter(String paramName) {
        // m_multi is set only by getFileName, so calling this first throws a null pointer
        // exception.
        return m_multi.getParameter(paramName);
    }

    /**
     * @return the multipart request associated to the file uploaded
     */
    public MultipartRequest getMulti() {
        // Null until getFileName has run.
        return m_multi;
    }
}
