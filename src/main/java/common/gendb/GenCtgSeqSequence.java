/*
 * Holds a record of company and object ids, object type, name, increment and value behind getters
 * and setters. The constructor normalises and limits the strings, toString prints every field and
 * clone returns a field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgSeqSequence implements Cloneable
{
	public static final GenCtgSeqSequence[] EMPTY_ARRAY = new GenCtgSeqSequence[0];

	/**
	 * A no-argument instance keeps these -1 and empty-string values until setters change them.
	 */
	protected int m_companyId = -1;
	protected int m_objectId = -1;
	protected String m_objectType = "";
	protected String m_name = "";
	protected long m_increment = -1;
	protected long m_value = -1;

	public GenCtgSeqSequence()
	{
	}

	public GenCtgSeqSequence(
		int companyId,
		int objectId,
		String objectType,
		String name,
		long increment,
		long value
	)
	{
		m_companyId = companyId;
		m_objectId = objectId;
		// The constructor first turns a null string into "" with checkString, then applies the
		// length limits of 100 for object type and 900 for name.
		m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 100);
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 900);
		m_increment = increment;
		m_value = value;
	}

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getObjectId()
    {
        return m_objectId;
    }

    public void setObjectId(int objectId)
    {
        m_objectId = objectId;
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    /**
     * Setters apply only the length limit and skip the null-to-empty step the constructor
     * performs, so setObjectType(null) hands null straight to checkStringLength.
     */
    public void setObjectType(String objectType)
    {
        m_objectType = StringUtils.checkStringLength(objectType, 100);
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = StringUtils.checkStringLength(name, 900);
    }

    public long getIncrement()
    {
        return m_increment;
    }

    public void setIncrement(long increment)
    {
        m_increment = increment;
    }

    public long getValue()
    {
        return m_value;
    }

    public void setValue(long value)
    {
        m_value = value;
    }

	public String toString()
	{
		return new StringBuffer()
		   .append("<== object 'GenCtgSeqSequence'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_objectId = '").append(m_objectId).append("'\n")
			.append("    m_objectType = '").append(m_objectType).append("'\n")
			.append("    m_name = '").append(m_name).append("'\n")
			.append("    m_increment = '").append(m_increment).append("'\n")
			.append("    m_value = '").append(m_value).append("'\n")
		.append("==>\n")
		.toString();
	}

	/**
	 * super.clone copies the fields shallowly; the only references are Strings, which are
	 * immutable, so the copy shares nothing that can change.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
