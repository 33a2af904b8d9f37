package common.austinBeans;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import java.util.UUID;

/**
 * This is a helper class that supports working with specified files'
 * attributes. The file is taken from the DocStore and downloaded to the file
 * system.
 * 
 * 
 */
public class FileBean implements INamed {

    public AustinContext ctx;

    public ISpec         m_spec;
    /**
     * filePath is the document store path, while fs_fullname is the local copy under /tmp.
     */
    private String       filePath;
    private String       fs_fullname;
    private IDoc         doc;
    

    public String getType() {
        return AvailableBeanTypes.TYPE_FILE;
    }

    public String getName() {
        try {
            // Returns null if reading the attribute fails. If setFilePath has not run yet, doc is
            // null and this throws a NullPointerException.
            return doc.getAttribute("fileName");
        } catch (AustinException e) {
            return null;
        }
    }

    /**
     * attribute file_type
     */
    public String getFileType() throws AustinException {

        return m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
    }

    /**
     * attribute delimiter
     */
    public String getDelimiter() throws AustinException {

        return m_spec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db);
    }

    /**
     * attribute ignore_header
     */
    public String getIgnoreHeader() throws AustinException {
        return doc.getAttribute(DocAttrsEnum.IGNORE_HEADER_ENUM.db);
    }

    /**
     * attribute file_semantics
     */
    public String getFileSemantics() throws AustinException {

        return doc.getAttribute(DocAttrsEnum.FILE_SEMANTICS_ENUM.db);

    }

    /**
     * attribute full file path
     */
    public String getFullName() throws AustinException {

        return filePath;
    }

    /**
     * attribute full filesystem file path
     */
    public String getFSFullName() throws AustinException {

        return fs_fullname;
    }

    public FileBean(AustinContext ctx) {
        this.ctx = ctx;
    }

    public void setFilePath(String filePath) throws AustinException {
        this.filePath = filePath;
        // The last name from the path is kept behind a unique prefix, so files with the same name
        // in different store directories map to different /tmp files.
        this.fs_fullname = "/tmp/" + UUID.randomUUID().toString() + "_" + StringUtils.getNameFromPath(filePath); 
        // The order matters: doc must be fetched before the download and the spec lookup. The spec
        // id attribute must parse as an int, or a NumberFormatException is thrown.
        this.doc = ctx.getDocStoreMgr().get(filePath);
        // download the contents from docstore into the FS
        ctx.getDocStoreMgr().download(doc, fs_fullname);
        // get the spec bean for this file
        m_spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(doc.getAttribute(DocAttrsEnum.SPEC_ID_ENUM.db)));
        
    }

    public ISpec getSpec() throws AustinException {
        return m_spec;
    }

    public void setSpec(ISpec spec) throws AustinException {
        this.m_spec = spec;
    }

}
