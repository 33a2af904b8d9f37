/*
 * Holds one row of the category spec map as seven int fields, each -1 until the full constructor
 * or a setter assigns it. The class also provides a getter and setter per field, a multi-line
 * debug string and a field-by-field clone.
 */
package common.gendb;

public class GenCtgCsmCategorySpecMap implements Cloneable
{
	/**
	 * Shared zero-length array, for example as the type argument to toArray calls that need this
	 * element type.
	 */
	public static final GenCtgCsmCategorySpecMap[] EMPTY_ARRAY = new GenCtgCsmCategorySpecMap[0];

	protected int m_companyId = -1;
	protected int m_catTreeId = -1;
	protected int m_categoryId = -1;
	protected int m_specId = -1;
	protected int m_filterCatalogId = -1;
	protected int m_versionId = -1;
	protected int m_nextVersionId = -1;

	public GenCtgCsmCategorySpecMap(int companyId, int catTreeId, int categoryId, int specId, int filterCatalogId, int versionId, int nextVersionId)
	{
		m_companyId = companyId;
		m_catTreeId = catTreeId;
		m_categoryId = categoryId;
		m_specId = specId;
		m_filterCatalogId = filterCatalogId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}

	public GenCtgCsmCategorySpecMap()
	{
	}

	public int getCompanyId()							{return m_companyId;}
	public void setCompanyId(int val)					{ m_companyId = val;}

	public int getCatTreeId()							{return m_catTreeId;}
	public void setCatTreeId(int val)					{ m_catTreeId = val;}

	public int getCategoryId()							{return m_categoryId;}
	public void setCategoryId(int val)					{ m_categoryId = val;}

	public int getSpecId()								{return m_specId;}
	public void setSpecId(int val)						{ m_specId = val;}

	public int getFilterCatalogId()						{return m_filterCatalogId;}
	public void setFilterCatalogId(int val)				{ m_filterCatalogId = val;}

	public int getVersionId()							{return m_versionId;}
	public void setVersionId(int val)					{ m_versionId = val;}

	public int getNextVersionId()						{return m_nextVersionId;}
	public void setNextVersionId(int val)				{ m_nextVersionId = val;}

	/**
	 * Prints every field, one per line, between <== and ==> markers.
	 */
	public String toString()
	{
		return "<== object 'GenCtgCsmCategorySpecMap'\n"
		+  "    m_companyId = '"+m_companyId+"'\n"
		+  "    m_catTreeId = '"+m_catTreeId+"'\n"
		+  "    m_categoryId = '"+m_categoryId+"'\n"
		+  "    m_specId = '"+m_specId+"'\n"
		+  "    m_filterCatalogId = '"+m_filterCatalogId+"'\n"
		+  "    m_versionId = '"+m_versionId+"'\n"
		+  "    m_nextVersionId = '"+m_nextVersionId+"'\n"
		+  "==>\n";
	}

    /**
     * All fields are ints, so super.clone copies every value and the copy shares no mutable state
     * with the original.
     */
    public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
