/*
 * Plain value holder for seven int fields: a company id, source and destination ids, and a version
 * pair, each starting at -1. It comes with a full constructor, a multi-line toString and a shallow
 * clone.
 */
package common.gendb;

public class GenCtgCgmCatalogCatalogMap implements Cloneable {

    /**
     * Shared zero-length array, usable as a typed argument to toArray or as an empty result
     * without allocating.
     */
    public static final GenCtgCgmCatalogCatalogMap[] EMPTY_ARRAY = new GenCtgCgmCatalogCatalogMap[0];

    // Fields
        
    

protected int m_companyId = -1;
public int getCompanyId() { return m_companyId; }
public void setCompanyId(int companyId) { m_companyId = companyId; }
protected int m_srcCtgId = -1;
public int getSrcCtgId() { return m_srcCtgId; }
public void setSrcCtgId(int srcCtgId) { m_srcCtgId = srcCtgId; }
protected int m_srcNodeId = -1;
public int getSrcNodeId() { return m_srcNodeId; }
public void setSrcNodeId(int srcNodeId) { m_srcNodeId = srcNodeId; }
protected int m_dstCtgId = -1;
public int getDstCtgId() { return m_dstCtgId; }
public void setDstCtgId(int dstCtgId) { m_dstCtgId = dstCtgId; }
protected int m_dstNodeId = -1;
public int getDstNodeId() { return m_dstNodeId; }
public void setDstNodeId(int dstNodeId) { m_dstNodeId = dstNodeId; }
protected int m_versionId = -1;
public int getVersionId() { return m_versionId; }
public void setVersionId(int versionId) { m_versionId = versionId; }
protected int m_nextVersionId = -1;
public int getNextVersionId() { return m_nextVersionId; }
public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }
    // Constructors

    public GenCtgCgmCatalogCatalogMap() { }
    
    public GenCtgCgmCatalogCatalogMap(
    int companyId, int srcCtgId, int srcNodeId, int dstCtgId, int dstNodeId, int versionId, int nextVersionId) {
        
         super();
        
         m_companyId = companyId;
m_srcCtgId = srcCtgId;
m_srcNodeId = srcNodeId;
m_dstCtgId = dstCtgId;
m_dstNodeId = dstNodeId;
m_versionId = versionId;
m_nextVersionId = nextVersionId;
        
    }

    /**
     * Prints each field on its own line with the value in single quotes, between opening and
     * closing marker lines.
     */
    public String toString() {
        return new StringBuffer ()
            .append ("<== object 'GenCtgCgmCatalogCatalogMap'\n")
            .append ("    m_companyId = '").append (m_companyId).append ("'\n")
.append ("    m_srcCtgId = '").append (m_srcCtgId).append ("'\n")
.append ("    m_srcNodeId = '").append (m_srcNodeId).append ("'\n")
.append ("    m_dstCtgId = '").append (m_dstCtgId).append ("'\n")
.append ("    m_dstNodeId = '").append (m_dstNodeId).append ("'\n")
.append ("    m_versionId = '").append (m_versionId).append ("'\n")
.append ("    m_nextVersionId = '").append (m_nextVersionId).append ("'\n")
            .append ("==>\n")
            .toString ();
    }
    
    /**
     * Object.clone copies all seven int fields, so the copy shares no state with the original; it
     * succeeds because the class implements Cloneable.
     */
    public Object clone () throws CloneNotSupportedException {
        return super.clone ();
    }
    
}
