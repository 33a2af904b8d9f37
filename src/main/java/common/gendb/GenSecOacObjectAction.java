/*
 * Holds one object-action record as six fields, with -1 for the ints and empty strings for the
 * texts when built with no arguments. The full constructor normalizes its text arguments, setters
 * apply only the length check, and toString and clone serve logging and copying.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecOacObjectAction implements Cloneable {

    public static final GenSecOacObjectAction[] EMPTY_ARRAY = new GenSecOacObjectAction[0];

    protected int m_id;
    protected String m_name;
    protected String m_desc;
    protected int m_objectTypeId;
    protected String m_companyType;
    protected String m_defaultObg;

    public GenSecOacObjectAction() {
        m_id = -1;
        m_name = "";
        m_desc = "";
        m_objectTypeId = -1;
        m_companyType = "";
        m_defaultObg = "";
    }

    public GenSecOacObjectAction(int id, String name, String desc, int objectTypeId, String companyType, String defaultObg) {
        m_id = id;
        // Each text argument goes through checkString with an empty-string fallback and then
        // checkStringLength with its field's limit: 60 for name, 200 for desc, 1 for the two
        // one-character fields.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 60);
        m_desc = StringUtils.checkStringLength(StringUtils.checkString(desc, ""), 200);
        m_objectTypeId = objectTypeId;
        m_companyType = StringUtils.checkStringLength(StringUtils.checkString(companyType, ""), 1);
        m_defaultObg = StringUtils.checkStringLength(StringUtils.checkString(defaultObg, ""), 1);
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        // Setters skip the checkString step the constructor applies, so a null argument goes
        // straight to checkStringLength.
        m_name = StringUtils.checkStringLength(name, 60);
    }

    public String getDesc() {
        return m_desc;
    }

    public void setDesc(String desc) {
        m_desc = StringUtils.checkStringLength(desc, 200);
    }

    public int getObjectTypeId() {
        return m_objectTypeId;
    }

    public void setObjectTypeId(int objectTypeId) {
        m_objectTypeId = objectTypeId;
    }

    public String getCompanyType() {
        return m_companyType;
    }

    public void setCompanyType(String companyType) {
        m_companyType = StringUtils.checkStringLength(companyType, 1);
    }

    public String getDefaultObg() {
        return m_defaultObg;
    }

    public void setDefaultObg(String defaultObg) {
        m_defaultObg = StringUtils.checkStringLength(defaultObg, 1);
    }

    public String toString() {
        // Each field is printed between single quotes on its own line, framed by an opening and a
        // closing marker line.
        return (new StringBuffer()).append("<== object 'GenSecOacObjectAction'\n").append("    m_id = '").append(m_id).append("'\n").append("    m_name = '").append(m_name).append("'\n").append("    m_desc = '").append(m_desc).append("'\n").append("    m_objectTypeId = '").append(m_objectTypeId).append("'\n").append("    m_companyType = '").append(m_companyType).append("'\n").append("    m_defaultObg = '").append(m_defaultObg).append("'\n").append("==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly; all are ints or immutable Strings, so the copy
        // shares no mutable state with the original.
        return super.clone();
    }
}
