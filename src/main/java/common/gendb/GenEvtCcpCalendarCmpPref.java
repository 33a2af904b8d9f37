/*
 * Holds a company id and an event name as a cloneable value object, defaulting to -1 and "" when
 * built with no arguments.
 */
package common.gendb;

import common.util.StringUtils;

public class GenEvtCcpCalendarCmpPref implements Cloneable{
	public static final GenEvtCcpCalendarCmpPref[] EMPTY_ARRAY= new GenEvtCcpCalendarCmpPref[0];
	protected int m_companyId = -1;
	protected String m_eventName = "";

	public GenEvtCcpCalendarCmpPref(){}
	public GenEvtCcpCalendarCmpPref(int companyId, String eventName){
		m_companyId=companyId;
		// The constructor passes the name through checkString with an empty fallback and then
		// through checkStringLength with 200. The setter applies only the length check.
		m_eventName=StringUtils.checkStringLength(StringUtils.checkString(eventName,""),200);
	}

	public int getCompanyId(){
		return m_companyId;
	}
	public void setCompanyId(int companyId){
		m_companyId=companyId;
	}
	public String getEventName(){
		return m_eventName;
	}
	public void setEventName(String eventName){
		m_eventName=StringUtils.checkStringLength(eventName,200);
	}

	public String toString(){
		return new StringBuffer()
			.append("<== object 'GenEvtCcpCalendarCmpPref'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_eventName = '").append(m_eventName).append("'\n")
			.append("==>\n").toString();
	}

	/**
	 * Object.clone copies the int and the String reference; since String is immutable, the copy
	 * shares no mutable state.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();		
	}
}
