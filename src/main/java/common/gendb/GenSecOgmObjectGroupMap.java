/*
 * Holds the three int ids of an object-group mapping: company, object group and object type. Each
 * starts at -1 until it is set. toString prints all three in a labelled block, and clone copies
 * the fields.
 */
package common.gendb;

public class GenSecOgmObjectGroupMap
	implements Cloneable
{

	protected int m_companyId = -1;
	protected int m_objectGroupId = -1;
	protected int m_objectTypeId = -1;
	/**
	 * A shared zero-length array that can serve as a typed empty result or as a toArray argument.
	 */
	public static final GenSecOgmObjectGroupMap EMPTY_ARRAY[] = new GenSecOgmObjectGroupMap[0];

	public GenSecOgmObjectGroupMap()
	{
	}

	public GenSecOgmObjectGroupMap(int companyId, int objectGroupId, int objectTypeId)
	{
		m_companyId = companyId;
		m_objectGroupId = objectGroupId;
		m_objectTypeId = objectTypeId;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getObjectGroupId()
	{
		return m_objectGroupId;
	}

	public void setObjectGroupId(int objectGroupId)
	{
		m_objectGroupId = objectGroupId;
	}

	public int getObjectTypeId()
	{
		return m_objectTypeId;
	}

	public void setObjectTypeId(int objectTypeId)
	{
		m_objectTypeId = objectTypeId;
	}

	public String toString()
	{
		return (new StringBuffer()).append("<== object 'GenSecOgmObjectGroupMap'\n    m_companyId = '").append(m_companyId).append("'\n").append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n").append("    m_objectTypeId = '").append(m_objectTypeId).append("'\n").append("==>\n").toString();
	}

	/**
	 * Widens Object.clone to public. The class implements Cloneable, so super.clone does not throw
	 * here, and since every field is an int the copy shares no state.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

}
