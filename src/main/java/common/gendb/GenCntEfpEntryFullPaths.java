/*
 * Holds one entry full-path row as a mutable bean with int ids and two length-checked strings; ids
 * default to -1 and strings to empty.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * This is a generated object to make the columns of a table available to be used as
 * a legitimate java bean.
 */
public class GenCntEfpEntryFullPaths implements Cloneable {

    /**
     * Shared zero-length array, usable as a typed argument to toArray.
     */
    public static final GenCntEfpEntryFullPaths[] EMPTY_ARRAY = new GenCntEfpEntryFullPaths[] {};

    /**
     * These defaults remain when the no-argument constructor is used.
     */
    protected int m_companyId = -1;
    protected int m_containerId = -1;
    protected int m_entryId = -1;
    protected String m_fullPathType = "";
    protected String m_fullPath = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCntEfpEntryFullPaths() {
    }

    /**
     * Replaces a null fullPathType or fullPath with the empty string through checkString, then
     * applies checkStringLength with limits 100 and 850.
     */
    public GenCntEfpEntryFullPaths( int companyId , int containerId , int entryId , String fullPathType , String fullPath , int versionId , int nextVersionId ) {
        this.m_companyId = companyId;
        this.m_containerId = containerId;
        this.m_entryId = entryId;
        this.m_fullPathType = StringUtils.checkStringLength(StringUtils.checkString(fullPathType, ""), 100);
        this.m_fullPath = StringUtils.checkStringLength(StringUtils.checkString(fullPath, ""), 850);
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public int getContainerId() {
        return this.m_containerId;
    }

    public void setContainerId(int containerId) {
        this.m_containerId = containerId;
    }

    public int getEntryId() {
        return this.m_entryId;
    }

    public void setEntryId(int entryId) {
        this.m_entryId = entryId;
    }

    public String getFullPathType() {
        return this.m_fullPathType;
    }

    public void setFullPathType(String fullPathType) {
        // Unlike the constructor, this setter applies only checkStringLength, with no checkString
        // step for null.
        this.m_fullPathType = StringUtils.checkStringLength(fullPathType,100);
    }

    public String getFullPath() {
        return this.m_fullPath;
    }

    public void setFullPath(String fullPath) {
        // Same 850 limit as the constructor, again without the checkString step.
        this.m_fullPath = StringUtils.checkStringLength(fullPath,850);
    }

    public int getVersionId() {
        return this.m_versionId;
    }

    public void setVersionId(int versionId) {
        this.m_versionId = versionId;
    }

    public int getNextVersionId() {
        return this.m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId) {
        this.m_nextVersionId = nextVersionId;
    }

    /**
     * Lists the field values of this object, one per line.
     */
    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenCntEfpEntryFullPaths'\n")

            .append("    m_companyId = '").append(this.m_companyId).append("'\n")
            .append("    m_containerId = '").append(this.m_containerId).append("'\n")
            .append("    m_entryId = '").append(this.m_entryId).append("'\n")
            .append("    m_fullPathType = '").append(this.m_fullPathType).append("'\n")
            .append("    m_fullPath = '").append(this.m_fullPath).append("'\n")
            .append("    m_versionId = '").append(this.m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(this.m_nextVersionId).append("'\n")
            .append("==>\n")
            .toString();
    }

    /**
     * Object.clone makes a shallow field copy; the copy shares the String instances, which cannot
     * change.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
