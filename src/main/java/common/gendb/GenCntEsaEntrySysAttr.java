/*
 * Holds one attribute row as a mutable bean: company, container, entry, name, value, and a version
 * and next-version id. The full constructor runs name and value through StringUtils.checkString
 * with an empty default, then through checkStringLength with limits of 100 and 850. The setters
 * apply only the length check. clone copies an instance through Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntEsaEntrySysAttr implements Cloneable
{
	/**
	 * A shared zero-length array of this type, for code that needs an empty or typed array.
	 */
	public static final GenCntEsaEntrySysAttr[] EMPTY_ARRAY = new GenCntEsaEntrySysAttr[0];

	protected int m_companyId;

	protected int m_containerId;

	protected int m_entryId;

	protected String m_name;

	protected String m_value;

	protected int m_versionId;

	protected int m_nextVersionId;

//---------------------------------------------------------------------------

	public GenCntEsaEntrySysAttr()
	{
		// Starts every id and version at -1 and both strings as empty, so no field is null after
		// default construction.
		m_companyId = -1;
		m_containerId = -1;
		m_entryId = -1;
		m_name = "";
		m_value = "";
		m_versionId = -1;
		m_nextVersionId = -1;
	}

//---------------------------------------------------------------------------

	public GenCntEsaEntrySysAttr(int companyId, int containerId, int entryId, String name, String value, int versionId, int nextVersionId)
	{
		m_companyId = companyId;
		m_containerId = containerId;
		m_entryId = entryId;
		// The limits 100 and 850 here must match those in setName and setValue, so change them
		// together.
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name,""), 100);
		m_value = StringUtils.checkStringLength(StringUtils.checkString(value,""), 850);
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}

//---------------------------------------------------------------------------

	public int getCompanyId()
		{ return m_companyId; }

	public void setCompanyId(int companyId)
		{ m_companyId = companyId; }

//---------------------------------------------------------------------------

	public int getContainerId()
		{ return m_containerId; }

	public void setContainerId(int containerId)
		{ m_containerId = containerId; }

//---------------------------------------------------------------------------

	public int getEntryId()
		{ return m_entryId; }

	public void setEntryId(int entryId)
		{ m_entryId = entryId; }

//---------------------------------------------------------------------------

	public String getName()
		{ return m_name; }

	/**
	 * Skips checkString, so a null name gets only what checkStringLength does with it; the same
	 * holds for setValue.
	 */
	public void setName(String name)
		{ m_name = StringUtils.checkStringLength(name, 100); }

//---------------------------------------------------------------------------

	public String getValue()
		{ return m_value; }

	public void setValue(String value)
		{ m_value = StringUtils.checkStringLength(value, 850); }

//---------------------------------------------------------------------------

	public int getVersionId()
		{ return m_versionId; }

	public void setVersionId(int versionId)
		{ m_versionId = versionId; }

//---------------------------------------------------------------------------

	public int getNextVersionId()
		{ return m_nextVersionId; }

	public void setNextVersionId(int nextVersionId)
		{ m_nextVersionId = nextVersionId; }

//---------------------------------------------------------------------------

	public String toString()
		{
		return
			new StringBuffer().append("<== object 'GenCntEsaEntrySysAttr'\n    m_companyId = '").append(m_companyId).append("'\n")	.append("    m_containerId = '").append(m_containerId).append("'\n")	.append("    m_entryId = '").append(m_entryId).append("'\n")	.append("    m_name = '").append(m_name).append("'\n")	.append("    m_value = '").append(m_value).append("'\n")	.append("    m_versionId = '").append(m_versionId).append("'\n")	.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
		}

//---------------------------------------------------------------------------

	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies the fields one by one, so the clone shares the same String objects.
		return super.clone();
	}

}
