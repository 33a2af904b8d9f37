package common.gendb;

import common.util.StringUtils;

/**
 * Value object for one tper_pag_pages row. clone is shallow, which is enough because the fields
 * are ints and a String, and Strings do not change.
 */
public class GenPerPagPages implements Cloneable {

    /**
     * Shared zero-length array that the table class uses as the toArray type.
     */
    public static final GenPerPagPages[] EMPTY_ARRAY = new GenPerPagPages[0];

    /**
     * constructor
     *
     * @param companyId Value passed as parameter for constructor.
     * @param userId Value passed as parameter for constructor.
     * @param pageId Value passed as parameter for constructor.
     * @param pageName Value passed as parameter for constructor.
     */
    public GenPerPagPages(int companyId, int userId, int pageId, String pageName) {
        // The ids are stored as given, with no checks.
        m_companyId = companyId;
        m_userId = userId;
        m_pageId = pageId;
        //
        // STRING : a missing page name is replaced with an empty string and
        // the value is limited to the column length of 100.
        //
        m_pageName = StringUtils.checkStringLength(StringUtils.checkString(pageName, ""), 100);
    }

    //no-arg constructor
    public GenPerPagPages() {
    }

    /**
     * Gets variable <code>companyId</code>.
     * @return m_companyId value
     */
    public int getCompanyId() {
        return m_companyId;
    }

    /**
     * Sets variable <code>companyId</code> for value object.
     *
     * @param value is a new value for <code>companyId</code>.
     */
    public void setCompanyId(int value) {
        m_companyId = value;
    }

    /**
     * Gets variable <code>userId</code>.
     * @return m_userId value
     */
    public int getUserId() {
        return m_userId;
    }

    /**
     * Sets variable <code>userId</code> for value object.
     *
     * @param value is a new value for <code>userId</code>.
     */
    public void setUserId(int value) {
        m_userId = value;
    }

    /**
     * Gets variable <code>pageId</code>.
     * @return m_pageId value
     */
    public int getPageId() {
        return m_pageId;
    }

    /**
     * Sets variable <code>pageId</code> for value object.
     *
     * @param value is a new value for <code>pageId</code>.
     */
    public void setPageId(int value) {
        m_pageId = value;
    }

    /**
     * Gets variable <code>pageName</code>.
     * @return m_pageName value
     */
    public String getPageName() {
        return m_pageName;
    }

    /**
     * Sets variable <code>pageName</code> for value object.
     *
     * @param value is a new value for <code>pageName</code>.
     */
    public void setPageName(String value) {
        // STRING : the value is limited to the column length of 100.
        m_pageName = StringUtils.checkStringLength(value, 100);
    }

    /**
     * Returns a printable representation of this object
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenPerPagPages'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_userId = '").append(m_userId).append("'\n")
            .append("    m_pageId = '").append(m_pageId).append("'\n")
            .append("    m_pageName = '").append(m_pageName)
            .append("'\n")
            .append("==>\n");
        return sb.toString();
    }

    public Object clone()
                 throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The defaults, -1 and "", match the table class's NULL-replacement values, so a no-arg
     * instance looks the same as a row read with every column NULL.
     */
    protected int m_companyId = -1;
    protected int m_userId = -1;
    protected int m_pageId = -1;
    protected String m_pageName = "";
}
