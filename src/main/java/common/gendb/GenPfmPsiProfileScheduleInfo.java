package common.gendb;

import common.util.StringUtils;

/**
 * Row bean for tpfm_psi_profile_schedule_info; -1 and "" mark fields that are unset.
 */
public class GenPfmPsiProfileScheduleInfo implements Cloneable {
	public static final GenPfmPsiProfileScheduleInfo[] EMPTY_ARRAY = new GenPfmPsiProfileScheduleInfo[0];
	protected int m_companyId;
	protected int m_profileId;
	protected int m_scheduleIndex;
	protected String m_debugLogPath;

	public GenPfmPsiProfileScheduleInfo() {
		m_companyId = -1;
		m_profileId = -1;
		m_scheduleIndex = -1;
		m_debugLogPath = "";
	}

	public GenPfmPsiProfileScheduleInfo(
		int companyId,
		int profileId,
		int scheduleIndex,
		String debugLogPath) {
		m_companyId = companyId;
		m_profileId = profileId;
		m_scheduleIndex = scheduleIndex;
		// A null path becomes "" and the path is limited to 256, which matches the varchar(256)
		// column.
		m_debugLogPath =
			StringUtils.checkStringLength(StringUtils.checkString(debugLogPath, ""), 256);
	}

	/**
	 * Gets the companyId value for this GenPfmPsiProfileScheduleInfo.
	 */
	public int getCompanyId() {
		return m_companyId;
	}

	/**
	 * Sets the companyId value for this GenPfmPsiProfileScheduleInfo.
	 */
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	/**
	 * Gets the profileId value for this GenPfmPsiProfileScheduleInfo.
	 */
	public int getProfileId() {
		return m_profileId;
	}

	/**
	 * Sets the profileId value for this GenPfmPsiProfileScheduleInfo.
	 */
	public void setProfileId(int profileId) {
		m_profileId = profileId;
	}

	/**
	 * Gets the scheduleIndex value for this GenPfmPsiProfileScheduleInfo.
	 */
	public int getScheduleIndex() {
		return m_scheduleIndex;
	}

	/**
	 * Sets the scheduleIndex value for this GenPfmPsiProfileScheduleInfo.
	 */
	public void setScheduleIndex(int scheduleIndex) {
		m_scheduleIndex = scheduleIndex;
	}

	/**
	 * Gets the debugLogPath value for this GenPfmPsiProfileScheduleInfo.
	 */
	public String getDebugLogPath() {
		return m_debugLogPath;
	}

	/**
	 * Sets the debugLogPath value for this GenPfmPsiProfileScheduleInfo.
	 */
	public void setDebugLogPath(String debugLogPath) {
		// Unlike the constructor, this setter does not replace null with "" before applying the
		// length limit.
		m_debugLogPath = StringUtils.checkStringLength(debugLogPath, 256);
	}

	public String toString() {
		return new StringBuffer()
			.append("<== object 'GenPfmPsiProfileScheduleInfo'\n")
			.append("    m_companyId = '")
			.append(m_companyId)
			.append("'\n")
			.append("    m_profileId = '")
			.append(m_profileId)
			.append("'\n")
			.append("    m_scheduleIndex = '")
			.append(m_scheduleIndex)
			.append("'\n")
			.append("    m_debugLogPath = '")
			.append(m_debugLogPath)
			.append("'\n")
			.append("==>\n")
			.toString();
	}

	/**
	 * Shallow copy; the only reference field is a String, so the copy shares no mutable state.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
