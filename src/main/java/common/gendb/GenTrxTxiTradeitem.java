/*
 * Holds one trade item row: a company id, a GTIN, its name, and two category id strings. The full
 * constructor passes each string through StringUtils.checkString with an empty default and then
 * through checkStringLength, with a width of 200 for the name and 100 for the others. The setters
 * apply only the length check, and toString and clone follow the same pattern as the other
 * generated row classes.
 */
package common.gendb;

import common.util.StringUtils;

public class GenTrxTxiTradeitem implements Cloneable
{
	public static final GenTrxTxiTradeitem[] EMPTY_ARRAY = new GenTrxTxiTradeitem[0];

	// -----------------------------------------------------
	// Constructors
	// -----------------------------------------------------
	public GenTrxTxiTradeitem()
	{
	}
	
	public GenTrxTxiTradeitem(
		int companyId,
		String gtin,
		String gtinName,
		String gtinInternalCatId,
		String gtinUdexCatId)
	{
		m_companyId = companyId;
		// The widths used here and in the matching setters must stay the same, or objects built by
		// the constructor and objects edited through setters would follow different limits.
		m_gtin = StringUtils.checkStringLength(StringUtils.checkString(gtin, ""), 100);
		m_gtinName = StringUtils.checkStringLength(StringUtils.checkString(gtinName, ""), 200);
		m_gtinInternalCatId = StringUtils.checkStringLength(StringUtils.checkString(gtinInternalCatId, ""), 100);
		m_gtinUdexCatId = StringUtils.checkStringLength(StringUtils.checkString(gtinUdexCatId, ""), 100);
	}
	
	// ------------------------------
	// column access - get methods
	// ------------------------------
	public int getCompanyId()
		{ return m_companyId; }
	
	public String getGtin()
		{ return m_gtin; }
	
	public String getGtinName()
		{ return m_gtinName; }
	
	public String getGtinInternalCatId()
		{ return m_gtinInternalCatId; }
	
	public String getGtinUdexCatId()
		{ return m_gtinUdexCatId; }
	
	// ------------------------------
	// column access - set methods
	// ------------------------------
	public void setCompanyId(int companyId)
		{ m_companyId = companyId; }
	
	/**
	 * Without the checkString step that the constructor uses, a null passed here goes straight to
	 * checkStringLength.
	 */
	public void setGtin(String gtin)
		{ m_gtin = StringUtils.checkStringLength(gtin, 100); }
	
	public void setGtinName(String gtinName)
		{ m_gtinName = StringUtils.checkStringLength(gtinName, 200); }
	
	public void setGtinInternalCatId(String gtinInternalCatId)
		{ m_gtinInternalCatId = StringUtils.checkStringLength(gtinInternalCatId, 100); }
	
	public void setGtinUdexCatId(String gtinUdexCatId)
		{ m_gtinUdexCatId = StringUtils.checkStringLength(gtinUdexCatId, 100); }
	

	// -----------------------------------------------------
	// utilities for debug
	// -----------------------------------------------------
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenTrxTxiTradeitem'").append('\n');
		sb.append("    m_companyId = '").append(m_companyId).append("'\n");
		sb.append("    m_gtin = '").append(m_gtin).append("'\n");
		sb.append("    m_gtinName = '").append(m_gtinName).append("'\n");
		sb.append("    m_gtinInternalCatId = '").append(m_gtinInternalCatId).append("'\n");
		sb.append("    m_gtinUdexCatId = '").append(m_gtinUdexCatId).append("'\n");
		sb.append("==>").append('\n');

		return sb.toString();
	}

	public Object clone()
		throws CloneNotSupportedException
	{
		// The copy is field-by-field. All fields are ints or Strings, so changing the copy through
		// its setters leaves the original unchanged.
		return super.clone();
	}


	/**
	 * The no-argument constructor leaves these defaults in place: -1 for the company id and empty
	 * strings for the text fields.
	 */
	protected int m_companyId = -1;
	protected String m_gtin = "";
	protected String m_gtinName = "";
	protected String m_gtinInternalCatId = "";
	protected String m_gtinUdexCatId = "";
}
