/*
 * Holds one workflow definition record: the two integer ids cmpId and id, a name, a description, a
 * container type, a single-character GUI flag and an object group id. It has getters, setters, a
 * multi-line toString and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenWflWfdWorkflowDef implements Cloneable {

    public static final GenWflWfdWorkflowDef[] EMPTY_ARRAY
            = new GenWflWfdWorkflowDef[0];
    protected int m_cmpId;
    protected int m_id;
    protected String m_name;
    protected String m_desc;
    protected String m_containerType;
    protected char m_guiAvailable;
    protected int m_objectGroupId;

    public GenWflWfdWorkflowDef() {
        // By default the ids and the object group id are -1, the strings are empty and the GUI
        // flag is the NUL character '\0'.
        m_cmpId = -1;
        m_id = -1;
        m_name = "";
        m_desc = "";
        m_containerType = "";
        m_guiAvailable = '\0';
        m_objectGroupId = -1;
    }

    public GenWflWfdWorkflowDef(final int cmpId,
            final int id,
            final String name,
            final String desc,
            final String containerType,
            final char guiAvailable,
            final int objectGroupId) {
        m_cmpId = cmpId;
        m_id = id;
        // Each string goes through checkString with an empty default and then through
        // checkStringLength with its own limit: 200 for the name and container type, 3000 for the
        // description.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 200);
        m_desc = StringUtils.checkStringLength(StringUtils.checkString(desc, ""), 3000);
        m_containerType = StringUtils.checkStringLength(
                StringUtils.checkString(containerType, ""), 200);
        // The char flag and the integer ids are stored without any checks.
        m_guiAvailable = guiAvailable;
        m_objectGroupId = objectGroupId;
    }

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(final int cmpId) {
        m_cmpId = cmpId;
    }

    public int getId() {
        return m_id;
    }

    public void setId(final int id) {
        m_id = id;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        // The setters apply only the length check and skip the checkString step that the
        // constructor uses.
        m_name = StringUtils.checkStringLength(name, 200);
    }

    public String getDesc() {
        return m_desc;
    }

    public void setDesc(String desc) {
        m_desc = StringUtils.checkStringLength(desc, 3000);
    }

    public String getContainerType() {
        return m_containerType;
    }

    public void setContainerType(String containerType) {
        m_containerType = StringUtils.checkStringLength(containerType, 200);
    }

    public char getGuiAvailable() {
        return m_guiAvailable;
    }

    public void setGuiAvailable(final char guiAvailable) {
        // Any char is accepted; no set of allowed flag values is enforced here.
        m_guiAvailable = guiAvailable;
    }

    public int getObjectGroupId() {
        return m_objectGroupId;
    }

    public void setObjectGroupId(final int objectGroupId) {
        m_objectGroupId = objectGroupId;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("<== object 'GenWflWfdWorkflowDef'\n").append("    m_cmpId = '").append(m_cmpId).append("'\n").append("    m_id = '").append(m_id).append("'\n").append("    m_name = '").append(m_name).append("'\n").append("    m_desc = '").append(m_desc).append("'\n").append("    m_containerType = '").append(m_containerType).append("'\n").append("    m_guiAvailable = '").append(m_guiAvailable).append("'\n").append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n").append("==>\n").toString();
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException {
        // Object.clone copies every field, and the three String fields become shared references to
        // immutable strings.
        return super.clone();
    }
}
