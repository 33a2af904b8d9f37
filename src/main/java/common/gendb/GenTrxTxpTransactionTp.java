/*
 * Holds one value of company id, txd id and gln, which start at -1, -1 and "" when the no-argument
 * constructor is used. Every gln that is set is passed through StringUtils.checkStringLength with
 * a limit of 100.
 */
package common.gendb;

import common.util.StringUtils;

public class GenTrxTxpTransactionTp implements Cloneable {

	public static final GenTrxTxpTransactionTp[] EMPTY_ARRAY = new GenTrxTxpTransactionTp[]{};

	protected int m_companyId = -1;
	protected int m_txdId = -1;
	protected String m_gln = "";
	
	public GenTrxTxpTransactionTp() {
	}

	public GenTrxTxpTransactionTp(
			int companyId,
			int txdId,
			String gln
	){
		
		m_companyId = companyId;
		m_txdId = txdId;
		// The constructor also passes gln through checkString with "" before the length check,
		// while setGln applies only the length check.
		m_gln = StringUtils.checkStringLength(StringUtils.checkString(gln,""),100);
	}

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getTxdId() {
		return m_txdId;
	}

	public void setTxdId(int txdId) {
		m_txdId = txdId;
	}

	public String getGln() {
		return m_gln;
	}

	public void setGln(String gln) {
		m_gln = StringUtils.checkStringLength(gln,100);
	}

	public String toString(){
		return
			"<== object 'GenTrxTxpTransactionTp'\n"+
			"    m_companyId = '"+m_companyId+"'\n" +
"    m_txdId = '"+m_txdId+"'\n" +
"    m_gln = '"+m_gln+"'\n" +
			"==>\n";		
	}

	/**
	 * super.clone copies the fields shallowly; with two ints and a String, the copy shares no
	 * mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		   return super.clone();
	}	
	
}
