/*
 * Holds one row's company, user, object, object-type and view values in mutable fields, with -1
 * for ints and an empty string for the type as defaults. The object type goes through StringUtils
 * length checking with a limit of 900 on both the constructor and setter paths, and clone makes a
 * field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecCduDefaultViewUser implements Cloneable {

    public final static GenSecCduDefaultViewUser[] EMPTY_ARRAY =
        new GenSecCduDefaultViewUser[0];

    /**
     * objectType first goes through checkString with "" as the fallback and then through
     * checkStringLength with a limit of 900.
     */
    public GenSecCduDefaultViewUser(int companyId, int userId, int objectId,
                                    String objectType,
                                    int viewId) {
        m_companyId = companyId;
        m_userId = userId;
        m_objectId = objectId;
        m_objectType =
                StringUtils.checkStringLength(StringUtils.checkString(objectType,
                                                                      ""),
                                              900);
        m_viewId = viewId;
    }

    /**
     * Leaves the field defaults in place: -1 for each id and "" for the object type.
     */
    public GenSecCduDefaultViewUser() {}

    public int getCompanyId() { return m_companyId; }

    public void setCompanyId(int companyId) { m_companyId = companyId; }

    protected int m_companyId = -1;

    public int getUserId() { return m_userId; }

    public void setUserId(int userId) { m_userId = userId; }

    protected int m_userId = -1;

    public int getObjectId() { return m_objectId; }

    public void setObjectId(int objectId) { m_objectId = objectId; }

    protected int m_objectId = -1;

    public String getObjectType() { return m_objectType; }

    public void setObjectType(String objectType) {
        // Unlike the constructor, this skips the checkString step and applies only the length
        // check.
        m_objectType = StringUtils.checkStringLength(objectType, 900);
    }

    protected String m_objectType = "";

    public int getViewId() { return m_viewId; }

    public void setViewId(int viewId) { m_viewId = viewId; }

    protected int m_viewId = -1;

    public String toString() {
        // Builds multi-line text with each field's name and its value in quotes.
        return new StringBuffer().append("<== object 'GenSecCduDefaultViewUser'\n").append("    m_companyId = '").append(this.m_companyId).append("'\n").append("    m_userId = '").append(this.m_userId).append("'\n").append("    m_objectId = '").append(this.m_objectId).append("'\n").append("    m_objectType = '").append(this.m_objectType).append("'\n").append("    m_viewId = '").append(this.m_viewId).append("'\n").append("==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field; the only reference field is a String, which is
        // immutable, so the copy shares no changeable state.
        return super.clone();
    }

}
