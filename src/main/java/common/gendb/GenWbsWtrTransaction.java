/*
 * Holds one transaction row as mutable fields (three int ids, an incoming and an outgoing path, an
 * arrival time) with plain accessors. Only the path values are changed on the way in: the full
 * constructor passes each through StringUtils.checkString with an empty default and then through
 * checkStringLength with 2000, while the path setters apply only the length check.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/**
 * Data holder for one web service transaction row; int ids default to -1 and strings to empty
 * until set.
 */
public class GenWbsWtrTransaction implements Cloneable
{
	/**
	 * Shared zero-length array, usable as a typed empty result or as the argument to toArray.
	 */
	public static final GenWbsWtrTransaction EMPTY_ARRAY[] = new GenWbsWtrTransaction[0];

	/**
	 * -1 marks an id that has not been set; the other int ids use the same default.
	 */
	protected int m_id = -1;

	protected int m_wbsId = -1;

	protected int m_cmpId = -1;

	protected String m_incomingPath = "";

	protected String m_outgoingPath = "";

	protected Date m_arrivalTime = null;


	/**
	 * Constructor. 
	 */
	public GenWbsWtrTransaction()
	{
	}


	/**
	 * Constructor. 
	 */
	public GenWbsWtrTransaction(int id, int wbsId, int cmpId, String incomingPath, String outgoingPath,
	                            Date arrivalTime)
	{
		m_id = id;
		m_wbsId = wbsId;
		m_cmpId = cmpId;
		// Each path gets checkString with "" as default before the 2000 length check; the setters
		// skip that first step.
		m_incomingPath = StringUtils.checkStringLength(StringUtils.checkString(incomingPath, ""), 2000);
		m_outgoingPath = StringUtils.checkStringLength(StringUtils.checkString(outgoingPath, ""), 2000);
		m_arrivalTime = arrivalTime;
	}


	public int getId() 
	{
		return m_id;
	}

	public void setId(int id) 
	{
		m_id = id;
	}

	public int getWbsId() 
	{
		return m_wbsId;
	}

	public void setWbsId(int wbsId) 
	{
		m_wbsId = wbsId;
	}

	public int getCmpId() 
	{
		return m_cmpId;
	}

	public void setCmpId(int cmpId) 
	{
		m_cmpId = cmpId;
	}

	public String getIncomingPath() 
	{
		return m_incomingPath;
	}

	public void setIncomingPath(String incomingPath) 
	{
		// Unlike the constructor, no checkString call happens here, so the argument goes straight
		// to the length check.
		m_incomingPath = StringUtils.checkStringLength(incomingPath, 2000);
	}

	public String getOutgoingPath() 
	{
		return m_outgoingPath;
	}

	public void setOutgoingPath(String outgoingPath) 
	{
		m_outgoingPath = StringUtils.checkStringLength(outgoingPath, 2000);
	}

	public Date getArrivalTime() 
	{
		return m_arrivalTime;
	}

	public void setArrivalTime(Date arrivalTime) 
	{
		m_arrivalTime = arrivalTime;
	}


	/**
	 * toString() method. 
	 */
	public String toString()
	{
		// Builds one line per field between header and footer lines; a null arrival time appends
		// as 'null'.
		return new StringBuffer()
		.append("<== object 'GenWbsWtrTransaction'\n")
		.append("    m_id = '").append(m_id).append("'\n")
		.append("    m_wbsId = '").append(m_wbsId).append("'\n")
		.append("    m_cmpId = '").append(m_cmpId).append("'\n")
		.append("    m_incomingPath = '").append(m_incomingPath).append("'\n")
		.append("    m_outgoingPath = '").append(m_outgoingPath).append("'\n")
		.append("    m_arrivalTime = '").append(m_arrivalTime).append("'\n")
		.append("==>\n")
		.toString();
	}


	/**
	 * clone() method. 
	 */
	public Object clone()
	throws CloneNotSupportedException
	{
		// Object.clone makes a shallow copy, so the clone shares the same Date instance as the
		// original.
		return super.clone();
	}

}
