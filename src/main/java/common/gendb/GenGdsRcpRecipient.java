/*
 * Holds one row of the recipient table as five fields: three int ids and two strings. Each string
 * passes through StringUtils before it is stored. GenGdsRcpRecipientTable builds these objects
 * from result sets and reads them through the getters when it binds statement parameters.
 */
package common.gendb;

import common.util.StringUtils;

public class GenGdsRcpRecipient implements Cloneable {
	protected int m_companyId;
	protected int m_ntfId;
	protected int m_rcpId;
	protected String m_rcpType;
	protected String m_ntfStatus;

	public final static GenGdsRcpRecipient[] EMPTY_ARRAY = new GenGdsRcpRecipient[0];

	/**
	 * Every field starts at -1 or the empty string, the same values GenGdsRcpRecipientTable
	 * substitutes for SQL NULL columns, so a fresh object looks like a row of nulls.
	 */
	public GenGdsRcpRecipient() {
		m_companyId = -1;
		m_ntfId = -1;
		m_rcpId = -1;
		m_rcpType = "";
		m_ntfStatus = "";
	}

	public GenGdsRcpRecipient(int companyId, int ntfId, int rcpId, String rcpType, String ntfStatus) {
		this.m_companyId = companyId;
		this.m_ntfId = ntfId;
		this.m_rcpId = rcpId;
		// Both strings go through checkString with "" and then checkStringLength with 100, the
		// width of the varchar(100) columns they are written to.
		this.m_rcpType = StringUtils.checkStringLength(StringUtils.checkString(rcpType, ""), 100);
		this.m_ntfStatus = StringUtils.checkStringLength(StringUtils.checkString(ntfStatus, ""), 100);
	}

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		this.m_companyId = companyId;
	}

	public int getNtfId() {
		return m_ntfId;
	}

	public void setNtfId(int ntfId) {
		this.m_ntfId = ntfId;
	}

	public int getRcpId() {
		return m_rcpId;
	}

	public void setRcpId(int rcpId) {
		this.m_rcpId = rcpId;
	}

	public String getRcpType() {
		return m_rcpType;
	}

	public void setRcpType(String rcpType) {
		// Unlike the constructor, this applies only the length check and not the checkString step.
		this.m_rcpType = StringUtils.checkStringLength(rcpType, 100);
	}

	public String getNtfStatus() {
		return m_ntfStatus;
	}

	public void setNtfStatus(String ntfStatus) {
		this.m_ntfStatus = StringUtils.checkStringLength(ntfStatus, 100);
	}

	public String toString() {
		return new StringBuffer()
		.append("<== object 'GenGdsRcpRecipient'\n")
		.append("    m_companyId = '").append(m_companyId).append("'").append("\n")
		.append("    m_ntfId = '").append(m_ntfId).append("'").append("\n")
		.append("    m_rcpId = '").append(m_rcpId).append("'").append("\n")
		.append("    m_rcpType = '").append(m_rcpType).append("'").append("\n")
		.append("    m_ntfStatus = '").append(m_ntfStatus).append("'").append("\n")
		.append("==>\n").toString();
	}

	/**
	 * Creates a field by field copy of the current object.
	 * 
	 * @return A clone of the current object.
	 * @exception java.lang.CloneNotSupportedException
	 *                Thrown when one or more objects in the inheritance tree does
	 *                not implement Cloneable.
	 */

	public Object clone() throws java.lang.CloneNotSupportedException {
		// All fields are ints or immutable strings, so the shallow copy from Object.clone shares
		// nothing that can change.
		return super.clone();
	}
}
