/*
 * Holds one profile-info row: company, user and profile ids, a profile name and a start time, with
 * accessors, a field-by-field toString and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPfmPpiProfileInfo
    implements Cloneable {

  /**
   * A shared zero-length array that the table class uses as its toArray template.
   */
  public static final GenPfmPpiProfileInfo[] EMPTY_ARRAY = new
      GenPfmPpiProfileInfo[0];

  public GenPfmPpiProfileInfo() {
  }

  /**
   * The name goes through StringUtils.checkString with an empty-string fallback, then through
   * checkStringLength with 128, the width of the varchar column.
   */
  public GenPfmPpiProfileInfo(int companyId, int userId, int profileId,
                              String profileName, long startTime) {
    m_companyId = companyId;
    m_userId = userId;
    m_profileId = profileId;
    m_profileName = StringUtils.checkStringLength(StringUtils.checkString(
        profileName, ""), 128);
    m_startTime = startTime;

  }

  public int getCompanyId() {
    return m_companyId;
  }

  public void setCompanyId(int companyId) {
    m_companyId = companyId;

  }

  public int getUserId() {
    return m_userId;
  }

  public void setUserId(int userId) {
    m_userId = userId;

  }

  public int getProfileId() {
    return m_profileId;
  }

  public void setProfileId(int profileId) {
    m_profileId = profileId;

  }

  public String getProfileName() {
    return m_profileName;
  }

  /**
   * Applies only the 128 length check, not the empty-string fallback the constructor uses.
   */
  public void setProfileName(String profileName) {
    m_profileName = StringUtils.checkStringLength(profileName, 128);

  }

  public long getStartTime() {
    return m_startTime;
  }

  public void setStartTime(long startTime) {
    m_startTime = startTime;

  }

  public String toString() {
    return new StringBuffer().append("<== object 'GenPfmPpiProfileInfo'\n").append(
        "    m_companyId = '").append(m_companyId).append("'\n").append(
        "    m_userId = '").append(m_userId).append("'\n").append(
        "    m_profileId = '").append(m_profileId).append("'\n").append(
        "    m_profileName = '").append(m_profileName).append("'\n").append(
        "    m_startTime = '").append(m_startTime).append("'\n").append(
        "==>\n").toString();
  }

  /**
   * Object.clone copies the fields, which are primitives and a String, so the copy shares nothing
   * mutable.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * -1 and an empty name stand for values never set, matching the table's NULL defaults.
   */
  protected int m_companyId = -1;
  protected int m_userId = -1;
  protected int m_profileId = -1;
  protected String m_profileName = "";
  protected long m_startTime = -1;

}
