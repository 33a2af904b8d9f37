/*
 * Holds one node record: company, spec and node ids, a type, a name and a version range, with -1
 * and "" as field defaults. The full constructor passes type and name through
 * StringUtils.checkString with a "" fallback and then through length limits of 100 and 800, while
 * the setters apply only the length limit. toString gives a multi-line dump, and clone copies the
 * fields shallowly.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgNodNode implements Cloneable {
	
	
	public GenCtgNodNode() {}
	
	
	public GenCtgNodNode(
	int companyId,
	int specId,
	int id,
	String type,
	String name,
	int versionId,
	int nextVersionId) {
		m_companyId = companyId;
		m_specId = specId;
		m_id = id;
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 800);
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}	
	
	
	
	public int getCompanyId() {
		return m_companyId;
	}
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}
	protected int m_companyId = -1;
	
	public int getSpecId() {
		return m_specId;
	}
	public void setSpecId(int specId) {
		m_specId = specId;
	}
	protected int m_specId = -1;
	
	public int getId() {
		return m_id;
	}
	public void setId(int id) {
		m_id = id;
	}
	protected int m_id = -1;
	
	public String getType() {
		return m_type;
	}
	public void setType(String type) {
		m_type = StringUtils.checkStringLength(type, 100);
	}
	protected String m_type = "";
	
	public String getName() {
		return m_name;
	}
	public void setName(String name) {
		m_name = StringUtils.checkStringLength(name, 800);
	}
	protected String m_name = "";
	
	public int getVersionId() {
		return m_versionId;
	}
	public void setVersionId(int versionId) {
		m_versionId = versionId;
	}
	protected int m_versionId = -1;
	
	public int getNextVersionId() {
		return m_nextVersionId;
	}
	public void setNextVersionId(int nextVersionId) {
		m_nextVersionId = nextVersionId;
	}
	protected int m_nextVersionId = -1;
		
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append( "<== object 'GenCtgNodNode'\n    m_companyId = '" + m_companyId + "'\n" );
		buff.append( "    m_specId = '" + m_specId + "'\n" );
		buff.append( "    m_id = '" + m_id + "'\n" );
		buff.append( "    m_type = '" + m_type + "'\n" );
		buff.append( "    m_name = '" + m_name + "'\n" );
		buff.append( "    m_versionId = '" + m_versionId + "'\n" );
		buff.append( "    m_nextVersionId = '" + m_nextVersionId + "'\n" );
		buff.append( "==>\n");
		return buff.toString();
	}
	
	/**
	 * Shared zero-length array, usable as the typed argument to toArray.
	 */
	public static final GenCtgNodNode[] EMPTY_ARRAY = new GenCtgNodNode[0];
	
	/**
	 * Object.clone copies each field, so the copy shares the same String instances; strings are
	 * immutable, so neither copy can alter the other's text.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();		
	}
}
