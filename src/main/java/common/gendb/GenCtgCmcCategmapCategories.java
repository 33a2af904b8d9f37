package common.gendb;

public class GenCtgCmcCategmapCategories implements Cloneable{
	
	// empty array of objects of type GenCtgCmcCategmapCategories.
	public static final GenCtgCmcCategmapCategories[]  EMPTY_ARRAY= new GenCtgCmcCategmapCategories[0];

	/**
	 * default constructor
	 */
	 public GenCtgCmcCategmapCategories() { 
	 }

	/**
	 * constructor with all values.
	 * @param companyId
	 * @param detailId
	 * @param categoryId
	 */
	public GenCtgCmcCategmapCategories(
			int companyId, 
			int detailId, 
			int categoryId) {
		m_companyId = companyId;
		m_detailId = detailId;
		m_categoryId = categoryId;
	}

	/**
	 * -1 marks a field that has not been set. It matches the NULL default used when rows are read.
	 */
	protected int m_companyId = -1;

	protected int m_detailId = -1;

	protected int m_categoryId = -1;

	/**
	 * @return Returns the companyId.
	 */
	public int getCompanyId() {
		return m_companyId;
	}

	/**
	 * @param companyId
	 *            The companyId to set.
	 */
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	/**
	 * @return Returns the detailId.
	 */
	public int getDetailId() {
		return m_detailId;
	}

	/**
	 * @param detailId
	 *            The detailId to set.
	 */
	public void setDetailId(int detailId) {
		m_detailId = detailId;
	}

	/**
	 * @return Returns the categoryId.
	 */
	public int getCategoryId() {
		return m_categoryId;
	}

	/**
	 * @param categoryId
	 *            The categoryId to set.
	 */
	public void setCategoryId(int categoryId) {
		m_categoryId = categoryId;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// This is a multi-line dump of all three fields, each quoted so an empty or odd value
		// stays visible.
		return new StringBuffer().append("<== object 'GenCtgCmcCategmapCategories'\n")
								 .append("    m_companyId = '").append(m_companyId).append("'\n")
								 .append("    m_detailId = '").append(m_detailId).append("'\n")
								 .append("    m_categoryId = '").append(m_categoryId).append("'\n")
				.append("==>\n").toString();
	}

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy is enough because every field is a primitive int, so the clone shares no
        // state with the original.
        GenCtgCmcCategmapCategories out = (GenCtgCmcCategmapCategories) super.clone();
        return out;
    }
}
