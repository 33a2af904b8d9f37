/*
 * Holds one step performer record: four int ids for company, step, role and user, each -1 until
 * set by the constructor or a setter. It has a multi-line toString for debugging and a
 * field-by-field clone.
 */
package common.gendb;

public class GenWflStpStepPerformer implements Cloneable
{
	/**
	 * A shared zero-length array that can be used as the typed argument to toArray.
	 */
	public static final GenWflStpStepPerformer[] EMPTY_ARRAY = new GenWflStpStepPerformer[0];
	
	/** Initializes a new instance of the 'GenWflStpStepPerformer' class.  */
	public GenWflStpStepPerformer()
	{	
	}
	
	/** Initializes a new instance of the 'GenWflStpStepPerformer' class.  */
	public GenWflStpStepPerformer(int cmpId, int stepId, int roleId, int userId)
	{
		// All four ids are stored as given; no combination is checked or required.
		m_cmpId = cmpId;
		m_stepId = stepId;
		m_roleId = roleId;
		m_userId = userId;
	}

	public int getCmpId()
	{
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId)
	{
		m_cmpId = cmpId;
	}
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

	public int getRoleId()
	{
		return m_roleId;
	}
	
	public void setRoleId(int roleId)
	{
		m_roleId = roleId;
	}
	/**
	 * -1 marks a role id that was never set.
	 */
	protected int m_roleId = -1;

	public int getUserId()
	{
		return m_userId;
	}
	
	public void setUserId(int userId)
	{
		m_userId = userId;
	}
	/**
	 * -1 marks a user id that was never set.
	 */
	protected int m_userId = -1;

	public String toString()
	{
		// With default values the output begins "<== object 'GenWflStpStepPerformer'", then has
		// one line per field such as "    m_cmpId = '-1'", and ends with "==>".
		return new StringBuffer().append("<== object 'GenWflStpStepPerformer'\n")
			.append("    m_cmpId = '").append(m_cmpId).append("'\n")
			.append("    m_stepId = '").append(m_stepId).append("'\n")
			.append("    m_roleId = '").append(m_roleId).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("==>\n")
			.toString();
	}

	/**
	 * All fields are ints, so the shallow copy from Object.clone shares no state with the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
