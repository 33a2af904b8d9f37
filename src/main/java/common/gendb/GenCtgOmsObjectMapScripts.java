/*
 * Holds one object-map script row as a mutable value object: company, map, destination object and
 * node, a script path and a version pair. With the no-argument constructor, the int fields start
 * at -1 and the path at "". The full constructor and setScriptPath both apply a 4000-character
 * length check. toString renders every field on its own line, and clone makes a field-by-field
 * copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgOmsObjectMapScripts implements Cloneable {
    
    /**
     * A shared zero-length array, usable as the type argument to toArray.
     */
    public static final GenCtgOmsObjectMapScripts[] EMPTY_ARRAY = new GenCtgOmsObjectMapScripts[0];

    protected int m_companyId = -1;
    protected int m_objectMapId = -1;
    protected int m_dstObjectId = -1;
    protected int m_dstNodeId = -1;
    protected String m_scriptPath = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
    
    public GenCtgOmsObjectMapScripts() { }
    
    public GenCtgOmsObjectMapScripts(int companyId, int objectMapId, int dstObjectId, int dstNodeId, String scriptPath, int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_objectMapId = objectMapId;
        m_dstObjectId = dstObjectId;
        m_dstNodeId = dstNodeId;
        // Unlike setScriptPath, the constructor also applies checkString with an empty-string
        // fallback before the 4000-character check, so the two entry points can store different
        // values for the same input.
        m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath, ""), 4000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }
    
    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    
    public int getObjectMapId() {
        return m_objectMapId;
    }
    public void setObjectMapId(int objectMapId) {
        m_objectMapId = objectMapId;
    }
    
    public int getDstObjectId() {
        return m_dstObjectId;
    }
    public void setDstObjectId(int dstObjectId) {
        m_dstObjectId = dstObjectId;
    }
    
    public int getDstNodeId() {
        return m_dstNodeId;
    }
    public void setDstNodeId(int dstNodeId) {
        m_dstNodeId = dstNodeId;
    }
    
    public String getScriptPath() {
        return m_scriptPath;
    }
    /**
     * Only the length check is applied here; there is no checkString fallback as in the
     * constructor.
     */
    public void setScriptPath(String scriptPath) {
        m_scriptPath = StringUtils.checkStringLength(scriptPath, 4000);
    }
    
    public int getVersionId() {
        return m_versionId;
    }
    public void setVersionId(int versionId) {
        m_versionId = versionId;
    }
    
    public int getNextVersionId() {
        return m_nextVersionId;
    }
    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId = nextVersionId;
    }
    
    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenCtgOmsObjectMapScripts'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n") 
            .append("    m_objectMapId = '").append(m_objectMapId).append("'\n") 
            .append("    m_dstObjectId = '").append(m_dstObjectId).append("'\n") 
            .append("    m_dstNodeId = '").append(m_dstNodeId).append("'\n") 
            .append("    m_scriptPath = '").append(m_scriptPath).append("'\n") 
            .append("    m_versionId = '").append(m_versionId).append("'\n") 
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n") 
            .append("==>\n").toString();
    }
    
    /**
     * Object.clone copies each field, so the copy shares the same scriptPath String reference,
     * which is immutable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
