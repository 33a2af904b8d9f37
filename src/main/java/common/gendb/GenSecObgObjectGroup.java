/*
 * Holds one object-group record: company id, id, name and description, with defaults of -1 and "".
 * The four-argument constructor passes each string through StringUtils.checkString with fallback
 * "" and then checkStringLength with limits 100 and 200. setName and setDescription apply only
 * checkStringLength. clone relies on Object.clone, giving a field-by-field copy.
 */
package common.gendb;

public class GenSecObgObjectGroup implements Cloneable
{

	public static final GenSecObgObjectGroup[] EMPTY_ARRAY = new GenSecObgObjectGroup[0];

	protected int m_companyId = -1;
	protected int m_id = -1;
	protected String m_name = "";
	protected String m_description = "";

	public GenSecObgObjectGroup()
	{}

	public GenSecObgObjectGroup(int companyId, int id, String name, String description)
	{
		m_companyId = companyId;
		m_id = id;
		m_name = common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(name, ""),100);
		m_description = common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(description, ""),200);
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getId()
	{
		return m_id;
	}

	public void setId(int id)
	{
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = common.util.StringUtils.checkStringLength(name,100);
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = common.util.StringUtils.checkStringLength(description,200);
	}

	/**
	 * Builds a multi-line dump that lists every field between "<==" and "==>" markers.
	 */
	public String toString()
	{
		return new StringBuffer()
			.append("<== object 'GenSecObgObjectGroup'\n" )
			.append("    m_companyId").append(" = '").append(m_companyId).append("'\n")
			.append("    m_id").append(" = '").append(m_id).append("'\n")
			.append("    m_name").append(" = '").append(m_name).append("'\n")
			.append("    m_description").append(" = '").append(m_description).append("'\n")
			.append("==>\n")
			.toString();
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
