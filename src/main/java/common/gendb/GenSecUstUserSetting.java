/*
 * Holds one user setting row (company id, user id, a one-character settable flag, setting name,
 * instance and value) as a cloneable value object. The full constructor replaces null strings with
 * "" and passes each through StringUtils.checkStringLength with limits of 1, 100, 100 and 3000,
 * the same limits the setters use.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecUstUserSetting implements Cloneable {
	public static final GenSecUstUserSetting[] EMPTY_ARRAY = new GenSecUstUserSetting[0];

	// Constructors
	public GenSecUstUserSetting() {
	}

	/**
	 * Unlike the setters, this constructor replaces null strings with "" before the length check.
	 */
	public GenSecUstUserSetting(int companyId, int userId, String userSettable, String setting, String instance,
			String value) {
		m_companyId = companyId;

		m_userId = userId;

		m_userSettable = StringUtils.checkStringLength(StringUtils.checkString(userSettable, ""), 1);

		m_setting = StringUtils.checkStringLength(StringUtils.checkString(setting, ""), 100);

		m_instance = StringUtils.checkStringLength(StringUtils.checkString(instance, ""), 100);

		m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
	}

	// Getters
	public int getCompanyId() {
		return m_companyId;
	}

	// Setters
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getUserId() {
		return m_userId;
	}

	// Setters
	public void setUserId(int userId) {
		m_userId = userId;
	}

	public String getUserSettable() {
		return m_userSettable;
	}

	// Setters
	public void setUserSettable(String userSettable) {
		// Only the length check applies here, so null is not replaced with "" as the constructor
		// does.
		m_userSettable = StringUtils.checkStringLength(userSettable, 1);
	}

	public String getSetting() {
		return m_setting;
	}

	// Setters
	public void setSetting(String setting) {
		m_setting = StringUtils.checkStringLength(setting, 100);
	}

	public String getInstance() {
		return m_instance;
	}

	// Setters
	public void setInstance(String instance) {
		m_instance = StringUtils.checkStringLength(instance, 100);
	}

	public String getValue() {
		return m_value;
	}

	// Setters
	public void setValue(String value) {
		m_value = StringUtils.checkStringLength(value, 3000);
	}

	public String toString() {
		return new StringBuffer().append("<== object 'GenSecUstUserSetting'\n").append("    m_companyId = '")
				.append(m_companyId).append("'\n").append("    m_userId = '").append(m_userId).append("'\n")
				.append("    m_userSettable = '").append(m_userSettable).append("'\n").append("    m_setting = '")
				.append(m_setting).append("'\n").append("    m_instance = '").append(m_instance).append("'\n")
				.append("    m_value = '").append(m_value).append("'\n").append("==>\n").toString();
	}

	/**
	 * Object.clone makes a shallow copy; every field is an int or an immutable String, so the copy
	 * shares no changeable state.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// Internal data
	protected int m_companyId = -1;

	protected int m_userId = -1;

	protected String m_userSettable = "";

	protected String m_setting = "";

	protected String m_instance = "";

	protected String m_value = "";

}
