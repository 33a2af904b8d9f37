/*
 * Holds one category full-path row: company, tree and category ids, a path type, the path text and
 * two version ids. The seven-argument constructor passes both strings through
 * StringUtils.checkString with an empty default, then through checkStringLength with limits of 100
 * and 850. The setters apply only the length check. With the no-argument constructor, ints start
 * at -1 and strings at "".
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCfpCatFullPaths implements Cloneable
{
	/**
	 * Shared zero-length array, usable as a typed template or as an empty result.
	 */
	public static final GenCtgCfpCatFullPaths[] EMPTY_ARRAY = new GenCtgCfpCatFullPaths[0];

	protected int m_companyId = -1;

	protected int m_catTreeId = -1;

	protected int m_categoryId = -1;

	protected String m_fullPathType = "";

	protected String m_fullPath = "";

	protected int m_versionId = -1;

	protected int m_nextVersionId = -1;

	public GenCtgCfpCatFullPaths()
	{
	}

	public GenCtgCfpCatFullPaths(int companyId, int catTreeId, int categoryId,
			String fullPathType, String fullPath, int versionId, int nextVersionId)
	{
		m_companyId = companyId;
		m_catTreeId = catTreeId;
		m_categoryId = categoryId;
		m_fullPathType = StringUtils.checkStringLength(StringUtils.checkString(
				fullPathType, ""), 100);
		m_fullPath = StringUtils.checkStringLength(StringUtils.checkString(
				fullPath, ""), 850);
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

	public String getFullPathType()
	{
		return m_fullPathType;
	}

	/**
	 * Only the length check runs here, so unlike the constructor this path does not apply the
	 * empty-string default.
	 */
	public void setFullPathType(String fullPathType)
	{
		m_fullPathType = StringUtils.checkStringLength(fullPathType, 100);
	}

	public String getFullPath()
	{
		return m_fullPath;
	}

	public void setFullPath(String fullPath)
	{
		m_fullPath = StringUtils.checkStringLength(fullPath, 850);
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
	 * Lists every field on its own line, each value in single quotes, between the "<== object" and
	 * "==>" markers.
	 */
	public String toString()
	{
		return new StringBuffer().append(
				"<== object 'GenCtgCfpCatFullPaths'\n    m_companyId = '")
				.append(m_companyId).append("'\n")
				.append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
				.append("    m_categoryId = '").append(m_categoryId).append(
						"'\n").append("    m_fullPathType = '").append(
						m_fullPathType).append("'\n").append(
						"    m_fullPath = '").append(m_fullPath).append("'\n")
				.append("    m_versionId = '").append(m_versionId).append("'\n")
				.append("    m_nextVersionId = '").append(m_nextVersionId)
				.append("'\n").append("==>\n").toString();
	}

	/**
	 * Makes a field-by-field copy through Object.clone. Because the fields are ints and immutable
	 * Strings, the copy shares no mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
