/*
 * Holds one row of four int values: a company id, a user id, an instance id and a maximized value.
 * Each starts at -1 and can be read and set one at a time.
 */
package common.gendb;

public class GenPgcMxmMaxmin implements Cloneable
{
	public static final GenPgcMxmMaxmin[] EMPTY_ARRAY = new GenPgcMxmMaxmin[0];

	protected int m_companyId = -1;
	protected int m_userId = -1;
	protected int m_instanceId = -1;
	protected int m_maximized = -1;

	public GenPgcMxmMaxmin()
	{
		super();
	}

	/**
	 * Stores the four arguments as given, with no checks or defaults.
	 */
	public GenPgcMxmMaxmin(int companyId, int userId, int instanceId, int maximized)
	{
		m_companyId = companyId;
		m_userId = userId;
		m_instanceId = instanceId;
		m_maximized = maximized;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getUserId()
	{
		return m_userId;
	}

	public void setUserId(int userId)
	{
		m_userId = userId;
	}

	public int getInstanceId()
	{
		return m_instanceId;
	}

	public void setInstanceId(int instanceId)
	{
		m_instanceId = instanceId;
	}

	public int getMaximized()
	{
		return m_maximized;
	}

	public void setMaximized(int maximized)
	{
		m_maximized = maximized;
	}

	public String toString()
	{
		return new StringBuffer()
			.append("<== object 'GenPgcMxmMaxmin'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_instanceId = '").append(m_instanceId).append("'\n")
			.append("    m_maximized = '").append(m_maximized).append("'\n")
			.append("==>\n").toString();
	}

	/**
	 * Object.clone copies all four int fields, so the copy is fully independent of the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
