/*
 * Holds a single request record: numeric ids, request and response dates, and text fields for the
 * request, response, status, type and params. The full constructor passes each text through
 * StringUtils.checkString with an empty-string fallback and then StringUtils.checkStringLength
 * with a per-field limit. The setters apply only the length step. toString gives a labelled
 * multi-line dump, and clone gives a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenAppReqRequest implements Cloneable
{
	/**
	 * Shared zero-length array, so callers can return an empty result without making a new array
	 * each time.
	 */
	public static final GenAppReqRequest EMPTY_ARRAY[] = new GenAppReqRequest[0];

	/**
	 * The id fields start at -1 and stay there until the constructor or a setter assigns them.
	 */
	protected int m_id = -1;

	protected int m_cmpId = -1;

	protected int m_requesterId = -1;

	protected int m_approverId = -1;

	/**
	 * The date fields start as null, and toString prints them as null until they are set.
	 */
	protected Date m_requestDate = null;

	protected Date m_responseDate = null;

	/**
	 * The text fields start as empty strings rather than null.
	 */
	protected String m_requestTxt = "";

	protected String m_responseTxt = "";

	protected String m_status = "";

	protected String m_type = "";

	protected String m_params = "";


	/**
	 * Constructor. 
	 */
	public GenAppReqRequest()
	{
	}


	/**
	 * Constructor. 
	 */
	public GenAppReqRequest(int id, int cmpId, int requesterId, int approverId, 
			                       Date requestDate, Date responseDate, String requestTxt, 
			                       String responseTxt, String status, String type, String params)
	{
		m_id = id;
		m_cmpId = cmpId;
		m_requesterId = requesterId;
		m_approverId = approverId;
		// The Date objects are stored by reference, so a caller that later changes the passed Date
		// also changes this record.
		m_requestDate = requestDate;
		m_responseDate = responseDate;
		// The limits are 4000 for request and response text, 1 for status, 100 for type and 1000
		// for params.
		m_requestTxt = StringUtils.checkStringLength(StringUtils.checkString(requestTxt, ""), 4000);
		m_responseTxt = StringUtils.checkStringLength(StringUtils.checkString(responseTxt, ""), 4000);
		m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 1);
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
		m_params = StringUtils.checkStringLength(StringUtils.checkString(params, ""), 1000);
	}



	public int getId() 
	{
		return m_id;
	}

	public void setId(int id) 
	{
		m_id = id;
	}

	public int getCmpId() 
	{
		return m_cmpId;
	}

	public void setCmpId(int cmpId) 
	{
		m_cmpId = cmpId;
	}

	public int getRequesterId() 
	{
		return m_requesterId;
	}

	public void setRequesterId(int requesterId) 
	{
		m_requesterId = requesterId;
	}

	public int getApproverId() 
	{
		return m_approverId;
	}

	public void setApproverId(int approverId) 
	{
		m_approverId = approverId;
	}

	/**
	 * Returns the stored Date object itself, so changes to it reach this record.
	 */
	public Date getRequestDate() 
	{
		return m_requestDate;
	}

	public void setRequestDate(Date requestDate) 
	{
		m_requestDate = requestDate;
	}

	public Date getResponseDate() 
	{
		return m_responseDate;
	}

	public void setResponseDate(Date responseDate) 
	{
		m_responseDate = responseDate;
	}

	public String getRequestTxt() 
	{
		return m_requestTxt;
	}

	/**
	 * The setters skip the checkString step, so what they store comes only from checkStringLength
	 * with the same limits the constructor uses.
	 */
	public void setRequestTxt(String requestTxt) 
	{
		m_requestTxt = StringUtils.checkStringLength(requestTxt, 4000);
	}

	public String getResponseTxt() 
	{
		return m_responseTxt;
	}

	public void setResponseTxt(String responseTxt) 
	{
		m_responseTxt = StringUtils.checkStringLength(responseTxt, 4000);
	}

	public String getStatus() 
	{
		return m_status;
	}

	public void setStatus(String status) 
	{
		m_status = StringUtils.checkStringLength(status, 1);
	}


	public String getType() 
	{
		return m_type;
	}

	public void setType(String type) 
	{
		m_type = StringUtils.checkStringLength(type, 100);
	}

	public String getParams() 
	{
		return m_params;
	}

	public void setParams(String params) 
	{
		m_params = StringUtils.checkStringLength(params, 1000);
	}



	/**
	 * toString() method. 
	 */
	public String toString()
	{
		// Each field is written on its own line as name = 'value'; dates use Date.toString.
		return new StringBuffer()
		.append("<== object 'GenAppReqRequest'\n")
		.append("    m_id = '").append(m_id).append("'\n")
		.append("    m_cmpId = '").append(m_cmpId).append("'\n")
		.append("    m_requesterId = '").append(m_requesterId).append("'\n")
		.append("    m_approverId = '").append(m_approverId).append("'\n")
		.append("    m_requestDate = '").append(m_requestDate).append("'\n")
		.append("    m_responseDate = '").append(m_responseDate).append("'\n")
		.append("    m_requestTxt = '").append(m_requestTxt).append("'\n")
		.append("    m_responseTxt = '").append(m_responseTxt).append("'\n")
		.append("    m_status = '").append(m_status).append("'\n")
		.append("    m_type = '").append(m_type).append("'\n")
		.append("    m_params = '").append(m_params).append("'\n")
		.append("==>\n")
		.toString();
	}


	/**
	 * clone() method. 
	 */
	public Object clone()
	throws CloneNotSupportedException
	{
		// Since the class implements Cloneable, Object.clone copies the fields without throwing;
		// the copy is shallow, so the original and the clone share the same Date objects.
		return super.clone();
	}

}
