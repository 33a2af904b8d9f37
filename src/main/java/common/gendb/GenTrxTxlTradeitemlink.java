/*
 * Holds one trade-item link row: company and txd ids plus a parent gtin, a child gtin and a
 * response path. Each string is passed through a length check of 100 or 1000. It is a plain value
 * object with getters, setters, a multi-line toString and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Generated object.
 */
public class GenTrxTxlTradeitemlink implements Cloneable
{
	/**
	 * Shared zero-length array, usable as a typed empty result.
	 */
	public static final GenTrxTxlTradeitemlink[] EMPTY_ARRAY = new GenTrxTxlTradeitemlink[0];
	/**
	 * With the no-argument constructor, the ints start at -1 and the strings at "".
	 */
	protected int    m_companyId = -1;
	protected int    m_txdId = -1;
	protected String m_parentGtin = "";
	protected String m_childGtin = "";
	protected String m_responseVoPath = "";

	public GenTrxTxlTradeitemlink() { /* generated default const. */ }
	/**
	 * Each string goes through checkString with an empty default and then checkStringLength. The
	 * setters skip checkString and apply only the length check, with the same limits.
	 */
	public GenTrxTxlTradeitemlink(
		int companyId,
		int txdId,
		String parentGtin,
		String childGtin,
		String responseVoPath
	)
	{
		m_companyId = companyId;
		m_txdId = txdId;
		m_parentGtin = StringUtils.checkStringLength(StringUtils.checkString(parentGtin, ""), 100);
		m_childGtin = StringUtils.checkStringLength(StringUtils.checkString(childGtin, ""), 100);
		m_responseVoPath = StringUtils.checkStringLength(StringUtils.checkString(responseVoPath, ""), 1000);
	}

	public int getCompanyId() { return m_companyId; }
	public void setCompanyId(int companyId) { m_companyId = companyId; }

	public int getTxdId() { return m_txdId; }
	public void setTxdId(int txdId) { m_txdId = txdId; }

	public String getParentGtin() { return m_parentGtin; }
	public void setParentGtin(String parentGtin) { m_parentGtin = StringUtils.checkStringLength(parentGtin, 100); }

	public String getChildGtin() { return m_childGtin; }
	public void setChildGtin(String childGtin) { m_childGtin = StringUtils.checkStringLength(childGtin, 100); }

	public String getResponseVoPath() { return m_responseVoPath; }
	public void setResponseVoPath(String responseVoPath) { m_responseVoPath = StringUtils.checkStringLength(responseVoPath,1000); }

	/**
	 * Lists each field's value between quotes, one per line, framed by start and end markers.
	 */
	public String toString()
	{
		return new StringBuffer()
		.append("<== object 'GenTrxTxlTradeitemlink'\n")
		.append("    m_companyId = '").append(m_companyId).append("'\n")
		.append("    m_txdId = '").append(m_txdId).append("'\n")
		.append("    m_parentGtin = '").append(m_parentGtin).append("'\n")
		.append("    m_childGtin = '").append(m_childGtin).append("'\n")
		.append("    m_responseVoPath = '").append(m_responseVoPath).append("'\n")
		.append("==>\n").toString();
	}

	/**
	 * Object.clone copies the field values; the strings are shared rather than copied, and since
	 * String is immutable, this does not tie the two objects together.
	 */
	public Object clone () throws CloneNotSupportedException { return super.clone(); }
}
