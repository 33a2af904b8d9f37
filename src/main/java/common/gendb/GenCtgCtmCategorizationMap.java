/*
 * Holds one categorization-map row as seven mutable fields, with ids defaulting to -1 and strings
 * to "". The full constructor passes both strings through StringUtils.checkString with an
 * empty-string default and then through checkStringLength with a limit of 300, while the two
 * string setters apply only the length check. toString puts each field on its own quoted line, and
 * clone relies on Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCtmCategorizationMap implements Cloneable {
	/**
	 * Being empty, this shared array has no elements to change, so one instance serves all
	 * callers.
	 */
	public static final GenCtgCtmCategorizationMap[] EMPTY_ARRAY = new GenCtgCtmCategorizationMap[0];

	protected int m_companyId = -1;
	protected int m_categmapId = -1;
	protected String m_categmapName = "";
	protected int m_filespecId = -1;
	protected int m_cattreeId = -1;
	protected String m_deffileAttr = "";
	protected int m_objectGroupId = -1;

	public GenCtgCtmCategorizationMap() {
	}

	public GenCtgCtmCategorizationMap(int companyId, int categmapId, String categmapName, int filespecId,
			int cattreeId, String deffileAttr, int objectGroupId) {
		m_companyId = companyId;
		m_categmapId = categmapId;
		// Order matters: checkString runs first, so the length check receives its result, not the
		// raw argument.
		m_categmapName = StringUtils.checkStringLength(StringUtils.checkString(categmapName, ""), 300);
		m_filespecId = filespecId;
		m_cattreeId = cattreeId;
		m_deffileAttr = StringUtils.checkStringLength(StringUtils.checkString(deffileAttr, ""), 300);
		m_objectGroupId = objectGroupId;
	}

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getCategmapId() {
		return m_categmapId;
	}

	public void setCategmapId(int categmapId) {
		m_categmapId = categmapId;
	}

	public String getCategmapName() {
		return m_categmapName;
	}

	public void setCategmapName(String categmapName) {
		// Only the length check runs here, so, unlike in the constructor, no empty-string
		// substitution happens first.
		m_categmapName = StringUtils.checkStringLength(categmapName, 300);
	}

	public int getFilespecId() {
		return m_filespecId;
	}

	public void setFilespecId(int filespecId) {
		m_filespecId = filespecId;
	}

	public int getCattreeId() {
		return m_cattreeId;
	}

	public void setCattreeId(int cattreeId) {
		m_cattreeId = cattreeId;
	}

	public String getDeffileAttr() {
		return m_deffileAttr;
	}

	public void setDeffileAttr(String deffileAttr) {
		m_deffileAttr = StringUtils.checkStringLength(deffileAttr, 300);
	}

	public int getObjectGroupId() {
		return m_objectGroupId;
	}

	public void setObjectGroupId(int objectGroupId) {
		m_objectGroupId = objectGroupId;
	}

	public String toString() {
		return new StringBuffer().append("<== object 'GenCtgCtmCategorizationMap'\n    m_companyId = '").append(
				m_companyId).append("'\n").append("    m_categmapId = '").append(m_categmapId).append("'\n").append(
				"    m_categmapName = '").append(m_categmapName).append("'\n").append("    m_filespecId = '").append(
				m_filespecId).append("'\n").append("    m_cattreeId = '").append(m_cattreeId).append("'\n").append(
				"    m_deffileAttr = '").append(m_deffileAttr).append("'\n").append("    m_objectGroupId = '").append(
				m_objectGroupId).append("'\n").append("==>\n").toString();
	}

	/**
	 * Object.clone copies all seven fields; implementing Cloneable is what lets this call run
	 * without CloneNotSupportedException.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
