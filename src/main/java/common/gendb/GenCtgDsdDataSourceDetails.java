/*
 * Holds one data source detail as a mutable record: a datasource id, a company id, and name and
 * value strings. The constructor passes both strings through StringUtils with limits of 50 and
 * 2000, and the setters apply the same limits. It is cloneable and has a readable toString.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Value wrapper.
 */
public class GenCtgDsdDataSourceDetails implements Cloneable
{
	public static final GenCtgDsdDataSourceDetails[] EMPTY_ARRAY = new GenCtgDsdDataSourceDetails[0];

	public GenCtgDsdDataSourceDetails()
	{
	}

	public GenCtgDsdDataSourceDetails(int datasourceId, int companyId, String name, String value)
	{
		m_datasourceId = datasourceId;
		m_companyId = companyId;
		// The constructor first maps the string through checkString with a "" fallback and then
		// applies the length check; the setters apply only the length check.
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 50);
		m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 2000);
	}

	public int getDatasourceId()
	{
		return m_datasourceId;
	}

	public void setDatasourceId(int datasourceId)
	{
		m_datasourceId = datasourceId;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = StringUtils.checkStringLength(name, 50);
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = StringUtils.checkStringLength(value, 2000);
	}

	public String toString()
	{
		return new StringBuffer().append("<== object 'GenCtgDsdDataSourceDetails'\n").
					 append("    m_datasourceId = '").append(m_datasourceId).append("'\n").
					 append("    m_companyId = '").append(m_companyId).append("'\n").
					 append("    m_name = '").append(m_name).append("'\n").
					 append("    m_value = '").append(m_value).append("'\n").
					 append("==>\n").
					 toString();
	}

	/**
	 * Cloneability support.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies the fields shallowly; the strings are shared, but they are
		// immutable.
		return super.clone();
  }

	/**
	 * The no-arg constructor leaves these defaults: -1 for both ids and "" for both strings.
	 */
	protected int m_datasourceId = -1;
	protected int m_companyId = -1;
	protected String m_name = "";
	protected String m_value = "";
}
