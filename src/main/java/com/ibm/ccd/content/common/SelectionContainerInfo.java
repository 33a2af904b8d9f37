/*
 * Holds a pair of integer ids, a category id and a container id, set through the constructor's
 * setters and printed by toString.
 */
package com.ibm.ccd.content.common;

/**  Container info like container(ItemTable/Category Tree) Id.
**/
class SelectionContainerInfo {
	public int m_ctgId;
	public int m_ctrId;
	
	public SelectionContainerInfo(int ctgId, int ctrId) {
		setCtgId(ctgId); 
		setCtrId(ctrId);
	}


	public int getCtgId() {
		return m_ctgId;
	}
	
	public void setCtgId(int ctgId) {
		m_ctgId = ctgId;
	}
	
	public int getCtrId() {
		return m_ctrId;
	}

	public void setCtrId(int ctrId) {
		m_ctrId = ctrId;
	}

	public String toString() {
		// The result is one line: the opening marker, then a tab and ctgId = 5, a tab and ctrId =
		// 7, then the closing marker.
		StringBuffer str = new StringBuffer("<= ----------  SelectionContainerInfo");
		str.append("\tctgId = " + getCtgId());
		str.append("\tctrId = " + getCtrId());
		str.append("--------- =>");
		return str.toString();
	}
}
