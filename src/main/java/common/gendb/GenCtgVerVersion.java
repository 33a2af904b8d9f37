/*
 * Holds one version record, made up of a company, an object id and type, an id, a name, a type and
 * a date, as a value object with getters, setters, a text dump and shallow cloning.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/**
 * Object java representing DB objects.
 */

public class GenCtgVerVersion implements Cloneable {
	/**
	 * A zero-length array shared by all callers, usable as the typed argument to toArray.
	 */
	public static final GenCtgVerVersion[] EMPTY_ARRAY = new GenCtgVerVersion[0];
	/**
	 * With the no-argument constructor, numbers start at -1, strings at empty and the date at
	 * null.
	 */
	protected int m_companyId = -1;
	protected int m_objectId = -1; 
	protected String m_objectType = "";
	protected int m_id = -1; 
	protected String m_name = ""; 
	protected String m_type = "";
	protected Date m_date = null; 
	
	public GenCtgVerVersion() {}
	
	public GenCtgVerVersion(int companyId, int objectId, String objectType, int id, String name, String type,
			Date date) {
		m_companyId = companyId; 
		m_objectId = objectId; 
		// Each string passes through StringUtils.checkString with an empty default, then through
		// StringUtils.checkStringLength with 100.
		m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 100); 
		m_id = id; 
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100); 
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100); 
		m_date = date; 
	}
	
    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { m_companyId = companyId; }
    public int getObjectId() { return m_objectId; }
    public void setObjectId(int objectId) { m_objectId = objectId; }
    public String getObjectType() { return m_objectType; }
    /**
     * The setters apply only StringUtils.checkStringLength with 100, not the checkString step the
     * constructor uses.
     */
    public void setObjectType(String objectType) { m_objectType = StringUtils.checkStringLength(objectType, 100); }
    public int getId() { return m_id; }
    public void setId(int id) { m_id = id; }
    public String getName() { return m_name; }
    public void setName(String name) { m_name = StringUtils.checkStringLength(name, 100); }
    public String getType() { return m_type; }
    public void setType(String type) { m_type = StringUtils.checkStringLength(type, 100); }
    public Date getDate() { return m_date; }
    public void setDate(Date date) { m_date = date; }
    
    public String toString() {
		// Prints each field on its own line between opening and closing markers, with the date
		// through Date.toString.
		StringBuffer out = new StringBuffer();
		out.append("<== object 'GenCtgVerVersion'\n");
		out.append("    m_companyId = '").append(m_companyId).append("'\n");
		out.append("    m_objectId = '").append(m_objectId).append("'\n");
		out.append("    m_objectType = '").append(m_objectType).append("'\n");
		out.append("    m_id = '").append(m_id).append("'\n");
		out.append("    m_name = '").append(m_name).append("'\n");
		out.append("    m_type = '").append(m_type).append("'\n");
		out.append("    m_date = '").append(m_date).append("'\n");
		out.append("==>\n");
		return out.toString();
	}
    
    public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields, so the copy shares the same Date object with the original.
		return super.clone();
	} 
}
