/*
 * Holds one row of actionable data: thirteen fields with -1, "" or null defaults, getters and
 * setters, a multi-line toString dump and a shallow clone. The full constructor passes each string
 * through StringUtils.checkString with an empty default and then StringUtils.checkStringLength
 * with that field's width. The setters apply only the width call.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenEvtActActionables
implements Cloneable {

	/**
	 * Shared zero-length array; it has no elements, so sharing it between callers is harmless.
	 */
	public static final GenEvtActActionables[] EMPTY_ARRAY = new GenEvtActActionables[0];
	/**
	 * These initial values match what the no-argument constructor leaves in place: -1 for ids, ""
	 * for text, null for the timestamp.
	 */
	protected int m_id  = -1;
	protected int m_cmpId  = -1;
	protected String m_type  = "";
	protected int m_descSubId  = -1;
	protected String m_recipientType  = "";
	protected int m_userRoleId  = -1;
	protected String m_level  = "";
	protected String m_eventGroupName  = "";
	protected String m_eventName  = "";
	protected String m_paramValues  = "";
	protected Date m_timeStamp  = null;
	protected String m_text  = "";
	protected String m_status  = "";

	public GenEvtActActionables() { }

	public GenEvtActActionables(
		int id,
		int cmpId,
		String type,
		int descSubId,
		String recipientType,
		int userRoleId,
		String level,
		String eventGroupName,
		String eventName,
		String paramValues,
		Date timeStamp,
		String text,
		String status
	) {
		// Widths per field: type, recipientType, level and status 100; eventGroupName 25;
		// eventName and paramValues 200; text 4000.
		m_id = id;
		m_cmpId = cmpId;
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type,""),100);
		m_descSubId = descSubId;
		m_recipientType = StringUtils.checkStringLength(StringUtils.checkString(recipientType,""),100);
		m_userRoleId = userRoleId;
		m_level = StringUtils.checkStringLength(StringUtils.checkString(level,""),100);
		m_eventGroupName = StringUtils.checkStringLength(StringUtils.checkString(eventGroupName,""),25);
		m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName,""),200);
		m_paramValues = StringUtils.checkStringLength(StringUtils.checkString(paramValues,""),200);
		// The Date is stored by reference, so later changes to the caller's Date show through this
		// object.
		m_timeStamp = timeStamp;
		m_text = StringUtils.checkStringLength(StringUtils.checkString(text,""),4000);
		m_status = StringUtils.checkStringLength(StringUtils.checkString(status,""),100);
	}

	public int getId(  ) { return m_id; }

	public void setId( int id ) { m_id = id; }

	public int getCmpId(  ) { return m_cmpId; }

	public void setCmpId( int cmpId ) { m_cmpId = cmpId; }

	public String getType(  ) { return m_type; }

	/**
	 * Unlike the constructor, this setter skips StringUtils.checkString and passes the argument
	 * straight to checkStringLength.
	 */
	public void setType( String type ) { m_type = StringUtils.checkStringLength(type,100); }

	public int getDescSubId(  ) { return m_descSubId; }

	public void setDescSubId( int descSubId ) { m_descSubId = descSubId; }

	public String getRecipientType(  ) { return m_recipientType; }

	public void setRecipientType( String recipientType ) { m_recipientType = StringUtils.checkStringLength(recipientType,100); }

	public int getUserRoleId(  ) { return m_userRoleId; }

	public void setUserRoleId( int userRoleId ) { m_userRoleId = userRoleId; }

	public String getLevel(  ) { return m_level; }

	public void setLevel( String level ) { m_level = StringUtils.checkStringLength(level,100); }

	public String getEventGroupName(  ) { return m_eventGroupName; }

	/**
	 * The width here is 25, much narrower than the other text fields.
	 */
	public void setEventGroupName( String eventGroupName ) { m_eventGroupName = StringUtils.checkStringLength(eventGroupName,25); }

	public String getEventName(  ) { return m_eventName; }

	public void setEventName( String eventName ) { m_eventName = StringUtils.checkStringLength(eventName,200); }

	public String getParamValues(  ) { return m_paramValues; }

	public void setParamValues( String paramValues ) { m_paramValues = StringUtils.checkStringLength(paramValues,200); }

	public Date getTimeStamp(  ) { return m_timeStamp; }

	public void setTimeStamp( Date timeStamp ) { m_timeStamp = timeStamp; }

	public String getText(  ) { return m_text; }

	/**
	 * The width here is 4000, the largest of any field.
	 */
	public void setText( String text ) { m_text = StringUtils.checkStringLength(text,4000); }

	public String getStatus(  ) { return m_status; }

	public void setStatus( String status ) { m_status = StringUtils.checkStringLength(status,100); }

	/**
	 * Wraps each value in single quotes, so an empty string prints as '' and a null timestamp as
	 * 'null'.
	 */
	public String toString( ) {
		return
		"<== object 'GenEvtActActionables'\n" +
		"    m_id = '"+ m_id +"'\n" +
		"    m_cmpId = '"+ m_cmpId +"'\n" +
		"    m_type = '"+ m_type +"'\n" +
		"    m_descSubId = '"+ m_descSubId +"'\n" +
		"    m_recipientType = '"+ m_recipientType +"'\n" +
		"    m_userRoleId = '"+ m_userRoleId +"'\n" +
		"    m_level = '"+ m_level +"'\n" +
		"    m_eventGroupName = '"+ m_eventGroupName +"'\n" +
		"    m_eventName = '"+ m_eventName +"'\n" +
		"    m_paramValues = '"+ m_paramValues +"'\n" +
		"    m_timeStamp = '"+ m_timeStamp +"'\n" +
		"    m_text = '"+ m_text +"'\n" +
		"    m_status = '"+ m_status +"'\n" +
		"==>\n" ;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same Date instance as the
	 * original, while the primitive fields are copied.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
