/*
 * Value holder for one row of seven int ids, with a -1 default for each, plain getters and
 * setters, a debug toString and a shallow clone.
 */
package common.gendb;

public class GenCntEsmEntrySpecMap implements Cloneable
{
	/**
	 * Shared zero-length array, usable as a toArray template or as an empty result without
	 * allocating.
	 */
	public static final GenCntEsmEntrySpecMap[] EMPTY_ARRAY = new GenCntEsmEntrySpecMap[0];

	protected int m_companyId;
	protected int m_catTreeId;
	protected int m_categoryId;
	protected int m_specId;
	protected int m_filterContainerId;
	protected int m_versionId;
	protected int m_nextVersionId;

	/**
	 * Every field starts at -1, so an object built this way differs from one holding a stored 0
	 * id.
	 */
	public GenCntEsmEntrySpecMap() 
	{
		m_companyId = -1;
		m_catTreeId = -1;
		m_categoryId = -1;
		m_specId = -1;
		m_filterContainerId = -1;
		m_versionId = -1;
		m_nextVersionId = -1;
	}

	/**
	 * Arguments are assigned in declaration order; all are ints, so swapping two of them is not
	 * caught by the compiler.
	 */
	public GenCntEsmEntrySpecMap(int companyId, int catTreeId, int categoryId, int specId, int filterContainerId, int versionId, int nextVersionId)
	{
		m_companyId = companyId;
		m_catTreeId = catTreeId;
		m_categoryId = categoryId;
		m_specId = specId;
		m_filterContainerId = filterContainerId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getCatTreeId()
	{
		return m_catTreeId;
	}

	public void setCatTreeId(int catTreeId)
	{
		m_catTreeId = catTreeId;
	}

	public int getCategoryId()
	{
		return m_categoryId;
	}

	public void setCategoryId(int categoryId)
	{
		m_categoryId = categoryId;
	}

	public int getSpecId()
	{
		return m_specId;
	}

	public void setSpecId(int specId)
	{
		m_specId = specId;
	}

	public int getFilterContainerId()
	{
		return m_filterContainerId;
	}

	public void setFilterContainerId(int filterContainerId)
	{
		m_filterContainerId = filterContainerId;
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

	/**
	 * Multi-line dump with each value quoted, e.g. "    m_specId = '-1'" for a default-constructed
	 * object.
	 */
	public String toString()
	{
		String res = new StringBuffer()
			.append("<== object 'GenCntEsmEntrySpecMap'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
			.append("    m_categoryId = '").append(m_categoryId).append("'\n")
			.append("    m_specId = '").append(m_specId).append("'\n")
			.append("    m_filterContainerId = '").append(m_filterContainerId).append("'\n")
			.append("    m_versionId = '").append(m_versionId).append("'\n")
			.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
			.append("==>\n")
		.toString();
		return res;
	}

	/**
	 * Implementing Cloneable lets Object.clone succeed; every field is an int, so the copy shares
	 * no state with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
