package common.austinBeans;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.security.ObjectActionInfo;
import common.util.Const;
import common.util.StringUtils;

import java.util.HashMap;

/**
 * This is a helper bean for working with disk files retrieved from the document
 * store.
 * 
 * 
 */
public class DocBean implements INamed {

    // Identification of this component
    private String   m_sDir            = "/";
    /**
     * The name is appended straight after m_sDir to form the path, so m_sDir is expected to end
     * with "/". For example, "/" plus "a.txt" gives "/a.txt".
     */
    private String   m_sName           = "";
    private HashMap  m_hmAttributes    = new HashMap();
    private String   m_sContent        = "";
    private String   m_sType           = AvailableBeanTypes.TYPE_DOCUMENT;

    /**
     * Protected so that subclasses can start from the defaults: directory "/", empty name, empty
     * content and the document type.
     */
    protected DocBean() {

    }

    /**
     * Creates new DocBean
     */
    public DocBean(AustinContext ctx, String sDir, String sType) {
        // The context argument is not stored. Only the type and directory are kept.
        m_sType = sType;
        m_sDir = sDir;
    }

    public void setType(String sType) {
        m_sType = sType;
    }

    public String getType() {
        return m_sType;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    /**
     * Loads content and attributes of the document from the document store
     */
    public void fromDb(AustinContext ctx) throws AustinException {

        // The path is built from the current dir and name, so both must be set before loading.
        IDoc document = ctx.getDocStoreMgr().get(getPath(),
                                                 false);
        if (null != document) {
            m_sContent = document.getContent();
            m_hmAttributes = document.getAttributes();
        } else {
            m_sContent = "";
            m_hmAttributes = new HashMap();
        }
    }

    /**
     * Stores content and attributes of the document in the document store
     */
    public void toDB(AustinContext ctx) throws AustinException {
        // This creates the document at the current path and then overwrites its attributes and
        // content. If create returns null, nothing is stored and no error is raised.
        IDoc document = ctx.getDocStoreMgr().create(getPath(),
                                                    false);
        if (null != document) {
            // Add default charset attribute if there is no charset
            // attribute
            if (null == m_hmAttributes.get(DocAttrsEnum.CHARSET_ENUM.db)) {
                // This changes the bean's own attribute map, so the default charset stays in it
                // after the save.
                m_hmAttributes.put(DocAttrsEnum.CHARSET_ENUM.db,
                                   Const.CHARSET_VALUE);
            }
            // Attributes are written before content. The map is handed over as the same object,
            // not a copy.
            document.setAttributes(m_hmAttributes);
            document.setContent(m_sContent);
        }
    }

    /**
     * set the path for this document bean
     * 
     * @param sDir
     *            path
     */
    public void setDir(String sDir) {
        m_sDir = sDir;
    }

    /**
     * get the path for this document bean
     * 
     * @return path
     */
    public String getDir() {
        return m_sDir;
    }

    /**
     * get the path + file name for this bean
     * 
     * @return path + file name
     */
    public String getPath() {
        // Plain concatenation with no separator is added. A dir of "/x" and a name of "y" gives
        // "/xy".
        return new StringBuffer().append(getDir()).append(getName()).toString();
    }

    /**
     * Returns the HTML safe version of <code> m_sContent </code>
     * 
     * @see common.util.StringUtils#replaceString
     * @return HTML safe version of thr content
     */
    public String getHTMLSafeContent() {
        // Only "<" is escaped. Every other character passes through unchanged.
        return StringUtils.replaceString(m_sContent,
                                         "<",
                                         "&lt;");
    }

    /**
     * get the content of this bean. Here it's String but in class childs it can
     * be XML
     * 
     * @return File content
     */
    public String getContent() {
        return m_sContent;
    }

    /**
     * set the content of this bean. Here it's String but in class childs it can
     * be XML
     * 
     * @param sContent
     *            content
     * @exception AustinException
     *                in case of exception
     */
    public void setContent(String sContent) throws AustinException {
        m_sContent = sContent;
    }

    /**
     * gets the attributes associated with the document
     * 
     * @return attributes
     */
    public HashMap getAttributes() {
        return m_hmAttributes;
    }

    /**
     * gets the defined attribute value
     * 
     * @param sAttrName
     *            specified attribute
     * @param sDefaultValue
     *            value returned when the attribute is not set
     * @return attribute value
     */
    public String getAttribute(String sAttrName,
                               String sDefaultValue) {
        // The default is returned when the attribute is missing. The value is cast to String, so a
        // non-String value stored under this name would throw ClassCastException.
        return StringUtils.checkString((String) m_hmAttributes.get(sAttrName),
                                       sDefaultValue);
    }

    /**
     * Determines whether this file is editable by the logged in user
     * 
     * @param ctx
     *            Austin Context
     * @return boolean - true = Editable, false = Not Editable
     */
    public boolean isEditable(AustinContext ctx) {
        // A document counts as generated only when the attribute is exactly "yes", compared
        // case-sensitively. A missing attribute counts as not generated.
        boolean bGen = "yes".equals(StringUtils.checkString((String) m_hmAttributes.get(DocAttrsEnum.GENERATED_ENUM.db),
                                                            null));
        boolean bAppLevelPrv = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);

        // Editing needs both conditions: the file must not be generated, and the user must hold
        // the create/modify scripts privilege.
        return !bGen && bAppLevelPrv;
    }

    /**
     * Associate this attribute value with document. It doesn't save to DB,
     * toDB() must be invoked
     * 
     * @param sAttrName
     *            attribue name
     * @param sAttrValue
     *            attribute value
     */
    public void setAttribute(String sAttrName,
                             String sAttrValue) {
        m_hmAttributes.put(sAttrName,
                           sAttrValue);
    }

    /**
     * Set attributes hashemap. Doesn't store in DB, toDB() must be invoked
     * 
     * @param hm
     *            Attributes
     */
    public void setAttributes(HashMap hm) {
        // The given map is kept by reference, so later changes by the caller show up here.
        m_hmAttributes = hm;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("DocBean [\n");
        buf.append("m_sDir: " + m_sDir + "\n");
        buf.append("m_sName: " + m_sName + "\n");
        // The full content is printed, so the output can be as large as the document.
        buf.append("m_sContent: " + m_sContent + "\n");
        buf.append("m_hmAttributes: " + m_hmAttributes + "\n");
        buf.append("]");
        return buf.toString();
    }
}
