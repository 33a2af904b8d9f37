/*
 * Holds one step exit value record: two int ids that start at -1, and an exit value string that
 * starts empty. Its values come from the constructor or setters, and it can print itself or be
 * cloned. GenWflSteStepExitValueTable builds these objects from result-set rows and reads them
 * back for inserts.
 */
package common.gendb;

import common.util.StringUtils;

public class GenWflSteStepExitValue implements Cloneable
{
	/**
	 * GenWflSteStepExitValueTable hands this zero-length array to toArray so that its query
	 * results are typed as GenWflSteStepExitValue[].
	 */
	public static final GenWflSteStepExitValue[] EMPTY_ARRAY = new GenWflSteStepExitValue[0];
	
	/** Initializes a new instance of the 'GenWflSteStepExitValue' class.  */
	public GenWflSteStepExitValue()
	{	
	}
	
	/** Initializes a new instance of the 'GenWflSteStepExitValue' class.  */
	public GenWflSteStepExitValue(int cmpId, int stepId, String exitValue)
	{
		m_cmpId = cmpId;
		m_stepId = stepId;
		// The constructor first passes the value through checkString with an empty-string
		// fallback, then applies the 200 length check. setExitValue applies only the length check.
		m_exitValue = StringUtils.checkStringLength(StringUtils.checkString(exitValue, ""), 200);
	}

	public int getCmpId()
	{
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId)
	{
		m_cmpId = cmpId;
	}
	/**
	 * -1 matches GenWflSteStepExitValueTable.CMP_ID_DEFAULT_VALUE, which a row reader uses when
	 * the column is SQL NULL.
	 */
	protected int m_cmpId = -1;

	public int getStepId()
	{
		return m_stepId;
	}
	
	public void setStepId(int stepId)
	{
		m_stepId = stepId;
	}
	protected int m_stepId = -1;

	public String getExitValue()
	{
		return m_exitValue;
	}
	
	public void setExitValue(String exitValue)
	{
		m_exitValue = StringUtils.checkStringLength(exitValue, 200);
	}
	protected String m_exitValue = "";

	public String toString()
	{
		return new StringBuffer().append("<== object 'GenWflSteStepExitValue'\n")
			.append("    m_cmpId = '").append(m_cmpId).append("'\n")
			.append("    m_stepId = '").append(m_stepId).append("'\n")
			.append("    m_exitValue = '").append(m_exitValue).append("'\n")
			.append("==>\n")
			.toString();
	}

	/**
	 * Object.clone copies fields shallowly; both ids are ints and the String is immutable, so the
	 * copy shares nothing mutable.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
