/*
 * Holds one inheritance rule row in memory: company, id, name, source ids, collaboration id and
 * version range. Each int field starts at -1 and the name starts empty, and the name is capped at
 * 900 through StringUtils on both the constructor path and the setter path.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Generated persistent type implementation
 */

public class GenCtgRulInheritanceRule implements Cloneable
{
	// empty member array
	public static final GenCtgRulInheritanceRule[] EMPTY_ARRAY = new GenCtgRulInheritanceRule[0];

	/*
	 * Member variables
	 */
	protected int m_companyId = -1;
	/**
	 * Every id defaults to -1, matching the sentinel the table code elsewhere uses for missing
	 * values.
	 */
	protected int m_id = -1;
	protected String m_name = "";
	protected int m_srcCtgId = -1;
	protected int m_srcCtrId = -1;
	protected int m_collabId = -1;
	protected int m_versionId = -1;
	protected int m_nextVersionId = -1;

	/*
	 * Constructors
	 */
	public GenCtgRulInheritanceRule()
	{
	}

	public GenCtgRulInheritanceRule(int companyId, int id, String name, int srcCtgId, int srcCtrId, int collabId, int versionId, int nextVersionId)
	{
		m_companyId = companyId;
		m_id = id;
		// The constructor passes the name through checkString with an empty default before the 900
		// length check, while setName applies only the length check, so the two paths can store
		// different values for the same input.
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 900);
		m_srcCtgId = srcCtgId;
		m_srcCtrId = srcCtrId;
		m_collabId = collabId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}

	/*
	 * Getter/setter
	 */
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
		m_name = StringUtils.checkStringLength(name, 900);
	}
	public int getSrcCtgId()
	{
		return m_srcCtgId;
	}
	public void setSrcCtgId(int srcCtgId)
	{
		m_srcCtgId = srcCtgId;
	}
	public int getSrcCtrId()
	{
		return m_srcCtrId;
	}
	public void setSrcCtrId(int srcCtrId)
	{
		m_srcCtrId = srcCtrId;
	}
	public int getCollabId()
	{
		return m_collabId;
	}
	public void setCollabId(int collabId)
	{
		m_collabId = collabId;
	}
	public int getVersionId()
	{
		return m_versionId;
	}
	public void setVersionId(int versionId)
	{
		m_versionId = versionId;
	}
	public int getNextVersionId()
	{
		return m_nextVersionId;
	}
	public void setNextVersionId(int nextVersionId)
	{
		m_nextVersionId = nextVersionId;
	}

	public String toString()
	{
		// Builds a multi-line dump with each field quoted, meant for log output.
		return new StringBuffer()
			.append("<== object 'GenCtgRulInheritanceRule'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_id = '").append(m_id).append("'\n")
			.append("    m_name = '").append(m_name).append("'\n")
			.append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n")
			.append("    m_srcCtrId = '").append(m_srcCtrId).append("'\n")
			.append("    m_collabId = '").append(m_collabId).append("'\n")
			.append("    m_versionId = '").append(m_versionId).append("'\n")
			.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
		.append("==>\n")
		.toString();
	}

	/**
	 * Clone.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies all eight fields; the String reference is shared, which is harmless
		// since strings are immutable, and Cloneable is what keeps super.clone from throwing.
		return super.clone();
	}

}
