/*
 * Holds one row of view data, keyed by company, object and view ids, with an object type and view
 * name, as a mutable Cloneable value object whose ints start at -1 and strings at empty until set.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecCviCtgView implements Cloneable {

    /**
     * Shared zero-length array, usable as the typed argument to toArray.
     */
    public static final GenSecCviCtgView[] EMPTY_ARRAY = new GenSecCviCtgView[0];
    // CVI_COMPANY_ID
    protected int m_companyId = -1;
    // CVI_OBJECT_ID
    protected int m_objectId = -1;
    // CVI_OBJECT_TYPE
    protected String m_objectType = "";
    // CVI_VIEW_NAME
    protected String m_viewName = "";
    // CVI_VIEW_ID
    protected int m_viewId = -1;

    public GenSecCviCtgView() {
    }

    /**
     * Both strings go through StringUtils.checkString with an empty-string fallback and then a
     * length check at 100, while the setters apply only the length check.
     */
    public GenSecCviCtgView(int companyId, int objectId, String objectType, String viewName, int viewId) {
        this.m_companyId = companyId;
        this.m_objectId = objectId;
        this.m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 100);
        this.m_viewName = StringUtils.checkStringLength(StringUtils.checkString(viewName, ""), 100);
        this.m_viewId = viewId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getObjectId() {
        return m_objectId;
    }

    public void setObjectId(int objectId) {
        m_objectId = objectId;
    }

    public String getObjectType() {
        return m_objectType;
    }

    public void setObjectType(String objectType) {
        m_objectType = StringUtils.checkStringLength(objectType, 100);
    }

    public String getViewName() {
        return m_viewName;
    }

    public void setViewName(String viewName) {
        m_viewName = StringUtils.checkStringLength(viewName, 100);
    }

    public int getViewId() {
        return m_viewId;
    }

    public void setViewId(int viewId) {
        m_viewId = viewId;
    }

    public String toString() {
        return new StringBuffer().append("<== object 'GenSecCviCtgView'\n").append("    m_companyId").append(" = '").append(m_companyId).append("'\n").append("    m_objectId").append(" = '").append(m_objectId).append("'\n").append("    m_objectType").append(" = '").append(m_objectType).append("'\n").append("    m_viewName").append(" = '").append(m_viewName).append("'\n").append("    m_viewId").append(" = '").append(m_viewId).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies each field; since they are ints and immutable Strings, the copy shares
     * no mutable state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
