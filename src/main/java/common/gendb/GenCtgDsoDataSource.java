/*
 * Holds one data source record in memory: an id, a name, a company id and a protocol id. The full
 * constructor passes the name and protocol id through StringUtils.checkString and then
 * StringUtils.checkStringLength, with limits of 200 and 30. The no-argument constructor keeps the
 * field defaults of -1 and empty strings.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * A class bean for storing data source data in memory
 */
public class GenCtgDsoDataSource implements Cloneable {
	/**
	 * Shared zero-length array, usable as a toArray template or as an empty result.
	 */
	public static final GenCtgDsoDataSource[] EMPTY_ARRAY = new GenCtgDsoDataSource[0];

	protected  int     m_id                             = -1;
	protected  String	 m_name                           = "";
	protected  int     m_companyId                      = -1;
	protected  String  m_protocolId                   = "";

	public GenCtgDsoDataSource() {
	}

	public GenCtgDsoDataSource( int id, String name, int companyId, String protocolId ) {

		m_id          = id;
		m_name        = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 200);
		m_companyId   = companyId;
		m_protocolId  = StringUtils.checkStringLength(StringUtils.checkString(protocolId, ""), 30);
	}

	public int getId() {
		return m_id;
	}

	public void setId(int value) {
		m_id = value;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String value) {
		// Unlike the constructor, the string setters call only checkStringLength, not checkString.
		m_name = StringUtils.checkStringLength(value, 200);
	}

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int value) {
		m_companyId = value;
	}

	public String getProtocolId() {
		return m_protocolId;
	}

	public void setProtocolId(String value) {
		m_protocolId = StringUtils.checkStringLength(value, 30);
	}


	public String toString() {
		return new StringBuffer()
			.append("<== object 'GenCtgDsoDataSource'\n")
			.append("    m_id = '").append(m_id).append("'\n")
			.append("    m_name = '").append(m_name).append("'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_protocolId = '").append(m_protocolId).append("'\n")
			.append("==>\n")
			.toString();
	}

	/**
	 * Object.clone makes a shallow copy. The fields are ints and Strings, so the copy shares no
	 * mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
