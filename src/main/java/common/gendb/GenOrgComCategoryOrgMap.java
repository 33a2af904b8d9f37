/*
 * Holds five int ids, for the company, the category and its tree, and the organization and its
 * tree, as one plain record with getters and setters. Nothing is validated, so any int, including
 * a negative one, is stored exactly as given.
 */
package common.gendb;

public class GenOrgComCategoryOrgMap implements Cloneable {
	protected int m_companyId;
	protected int m_categoryId;
	protected int m_categoryTreeId;
	protected int m_organizationId;
	protected int m_organizationTreeId;

	public final static GenOrgComCategoryOrgMap[] EMPTY_ARRAY = new GenOrgComCategoryOrgMap[0];

	/**
	 * -1 marks every id as unset, so a fresh object reports -1 rather than 0 from each getter.
	 */
	public GenOrgComCategoryOrgMap() {
		m_companyId = -1;
		m_categoryId = -1;
		m_categoryTreeId = -1;
		m_organizationId = -1;
		m_organizationTreeId = -1;
	}

	/**
	 * Stores the arguments in parameter order. Swapping two int arguments still compiles, so
	 * callers must keep the order company, category, category tree, organization, organization
	 * tree.
	 */
	public GenOrgComCategoryOrgMap(int companyId, int categoryId, int categoryTreeId, int organizationId, int organizationTreeId) {
		this.m_companyId = companyId;
		this.m_categoryId = categoryId;
		this.m_categoryTreeId = categoryTreeId;
		this.m_organizationId = organizationId;
		this.m_organizationTreeId = organizationTreeId;
	}

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		this.m_companyId = companyId;
	}

	public int getCategoryId() {
		return m_categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.m_categoryId = categoryId;
	}

	public int getCategoryTreeId() {
		return m_categoryTreeId;
	}

	public void setCategoryTreeId(int categoryTreeId) {
		this.m_categoryTreeId = categoryTreeId;
	}

	public int getOrganizationId() {
		return m_organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.m_organizationId = organizationId;
	}

	public int getOrganizationTreeId() {
		return m_organizationTreeId;
	}

	public void setOrganizationTreeId(int organizationTreeId) {
		this.m_organizationTreeId = organizationTreeId;
	}

	/**
	 * Builds a multi-line dump with one quoted line per field between the "<==" and "==>" markers.
	 */
	public String toString() {
		return new StringBuffer()
		.append("<== object 'GenOrgComCategoryOrgMap'\n")
		.append("    m_companyId = '").append(m_companyId).append("'").append("\n")
		.append("    m_categoryId = '").append(m_categoryId).append("'").append("\n")
		.append("    m_categoryTreeId = '").append(m_categoryTreeId).append("'").append("\n")
		.append("    m_organizationId = '").append(m_organizationId).append("'").append("\n")
		.append("    m_organizationTreeId = '").append(m_organizationTreeId).append("'").append("\n")
		.append("==>\n").toString();
	}

	/**
	 * Creates a field by field copy of the current object.
	 * 
	 * @return A clone of the current object.
	 * @exception java.lang.CloneNotSupportedException
	 *                Thrown when one or more objects in the inheritance tree does
	 *                not implement Cloneable.
	 */

	public Object clone() throws java.lang.CloneNotSupportedException {
		// With only int fields, the shallow copy from Object.clone is fully independent of the
		// original.
		return super.clone();
	}
}
