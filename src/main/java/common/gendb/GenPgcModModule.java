/*
 * Holds one row of the module table as a mutable value object: a company id, a module id and four
 * strings, set either through the six-argument constructor or one at a time through setters. The
 * -1 and empty-string starting values match the defaults that the table class substitutes for SQL
 * NULL columns, so an unset field and a NULL column look the same.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPgcModModule implements Cloneable
{
	public static final GenPgcModModule[] EMPTY_ARRAY = new GenPgcModModule[0];

	protected int m_companyId = -1;
	protected int m_moduleId = -1;
	protected String m_moduleName = "";
	protected String m_width = "";
	protected String m_customizable = "";
	protected String m_className = "";

	public GenPgcModModule()
	{
		super();
	}

	/**
	 * Each string first goes through checkString with an empty-string fallback and then through
	 * checkStringLength. The limits 100, 1, 1 and 100 match the varchar(100) and char columns of
	 * the table.
	 */
	public GenPgcModModule(int companyId, int moduleId, String moduleName, String width, String customizable, String className)
	{
		m_companyId = companyId;
		m_moduleId = moduleId;
		m_moduleName = StringUtils.checkStringLength(StringUtils.checkString(moduleName, ""), 100);
		m_width = StringUtils.checkStringLength(StringUtils.checkString(width, ""), 1);
		m_customizable = StringUtils.checkStringLength(StringUtils.checkString(customizable, ""), 1);
		m_className = StringUtils.checkStringLength(StringUtils.checkString(className, ""), 100);
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getModuleId()
	{
		return m_moduleId;
	}

	public void setModuleId(int moduleId)
	{
		m_moduleId = moduleId;
	}

	public String getModuleName()
	{
		return m_moduleName;
	}

	public void setModuleName(String moduleName)
	{
		// Unlike the constructor, the setters skip checkString and pass the argument straight to
		// checkStringLength.
		m_moduleName = StringUtils.checkStringLength(moduleName, 100);
	}

	public String getWidth()
	{
		return m_width;
	}

	public void setWidth(String width)
	{
		m_width = StringUtils.checkStringLength(width, 1);
	}

	public String getCustomizable()
	{
		return m_customizable;
	}

	public void setCustomizable(String customizable)
	{
		m_customizable = StringUtils.checkStringLength(customizable, 1);
	}

	public String getClassName()
	{
		return m_className;
	}

	public void setClassName(String className)
	{
		m_className = StringUtils.checkStringLength(className, 100);
	}

	public String toString()
	{
		return new StringBuffer()
			.append("<== object 'GenPgcModModule'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_moduleId = '").append(m_moduleId).append("'\n")
			.append("    m_moduleName = '").append(m_moduleName).append("'\n")
			.append("    m_width = '").append(m_width).append("'\n")
			.append("    m_customizable = '").append(m_customizable).append("'\n")
			.append("    m_className = '").append(m_className).append("'\n")
			.append("==>\n").toString();
	}

	/**
	 * Object.clone makes a field-by-field copy, and every field is an int or an immutable String,
	 * so the copy shares no mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
