/*
 * Holds one selection row as nine fields (company, catalog, version, cat tree, object group and
 * selection ids, plus name, type and hidden flag) with getters and setters. Ids start at -1 and
 * strings at "" until set. The full constructor passes each string through StringUtils.checkString
 * with a default of "" and then through StringUtils.checkStringLength with a limit of 100 for the
 * name and 1 for the type and flag. The setters apply only the length call, and toString prints
 * every field for logging.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgSelSelection implements Cloneable {

    /**
     * A shared zero-length array that callers can use for an empty result or as a typed seed for
     * toArray.
     */
    public static final GenCtgSelSelection[]EMPTY_ARRAY = new GenCtgSelSelection[0];

    protected int m_companyId;
    protected int m_catalogId;
    protected int m_versionId;
    protected String m_selectionName;
    protected int m_selectionId;
    protected String m_selectionType;
    protected int m_catTreeId;
    protected String m_hiddenFlag;
    protected int m_objectGroupId;

    /**
     * The -1 and "" values mark fields that have not been set.
     */
    public GenCtgSelSelection() {
        m_companyId = -1;
        m_catalogId = -1;
        m_versionId = -1;
        m_selectionName = "";
        m_selectionId = -1;
        m_selectionType = "";
        m_catTreeId = -1;
        m_hiddenFlag = "";
        m_objectGroupId = -1;
    }

    /**
     * All fields are first reset to their defaults and then overwritten, so every field ends up
     * holding the matching argument after the string checks.
     */
    public GenCtgSelSelection(int _companyId, int _catalogId, int _versionId, String _selectionName, int _selectionId, String _selectionType, int _catTreeId,
                              String _hiddenFlag, int _objectGroupId) {
        m_companyId = -1;
        m_catalogId = -1;
        m_versionId = -1;
        m_selectionName = "";
        m_selectionId = -1;
        m_selectionType = "";
        m_catTreeId = -1;
        m_hiddenFlag = "";
        m_objectGroupId = -1;
        m_companyId = _companyId;
        m_catalogId = _catalogId;
        m_versionId = _versionId;
        // The name goes through checkString with a default of "" and then checkStringLength with a
        // limit of 100; the type and the flag below get the same pair of calls with a limit of 1.
        m_selectionName = StringUtils.checkStringLength(StringUtils.checkString(_selectionName, ""), 100);
        m_selectionId = _selectionId;
        m_selectionType = StringUtils.checkStringLength(StringUtils.checkString(_selectionType, ""), 1);
        m_catTreeId = _catTreeId;
        m_hiddenFlag = StringUtils.checkStringLength(StringUtils.checkString(_hiddenFlag, ""), 1);
        m_objectGroupId = _objectGroupId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int _companyId) {
        m_companyId = _companyId;
    }

    public int getCatalogId() {
        return m_catalogId;
    }

    public void setCatalogId(int _catalogId) {
        m_catalogId = _catalogId;
    }

    public int getVersionId() {
        return m_versionId;
    }

    public void setVersionId(int _versionId) {
        m_versionId = _versionId;
    }

    public String getSelectionName() {
        return m_selectionName;
    }

    public void setSelectionName(String _selectionName) {
        // Unlike the constructor, this calls only checkStringLength, so the value is not first
        // passed through checkString.
        m_selectionName = StringUtils.checkStringLength(_selectionName, 100);
    }

    public int getSelectionId() {
        return m_selectionId;
    }

    public void setSelectionId(int _selectionId) {
        m_selectionId = _selectionId;
    }

    public String getSelectionType() {
        return m_selectionType;
    }

    public void setSelectionType(String _selectionType) {
        // Uses the same length limit of 1 as the constructor, again without checkString.
        m_selectionType = StringUtils.checkStringLength(_selectionType, 1);
    }

    public int getCatTreeId() {
        return m_catTreeId;
    }

    public void setCatTreeId(int _catTreeId) {
        m_catTreeId = _catTreeId;
    }

    public String getHiddenFlag() {
        return m_hiddenFlag;
    }

    public void setHiddenFlag(String _hiddenFlag) {
        m_hiddenFlag = StringUtils.checkStringLength(_hiddenFlag, 1);
    }

    public int getObjectGroupId() {
        return m_objectGroupId;
    }

    public void setObjectGroupId(int _objectGroupId) {
        m_objectGroupId = _objectGroupId;
    }

    public String toString() {
        // Prints each field as name = 'value' on its own line between the <== and ==> markers.
        return (new StringBuffer()).append("<== object 'GenCtgSelSelection'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_catalogId = '").append(m_catalogId).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_selectionName = '").append(m_selectionName).append("'\n").append("    m_selectionId = '").append(m_selectionId).append("'\n").append("    m_selectionType = '").append(m_selectionType).append("'\n").append("    m_catTreeId = '").append(m_catTreeId).append("'\n").append("    m_hiddenFlag = '").append(m_hiddenFlag).append("'\n").append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone gives a field-by-field copy; because every field is an int or an immutable
     * String, the copy shares no mutable state with the original.
     */
    public Object clone()
    throws CloneNotSupportedException {
        return super.clone();
    }
}
