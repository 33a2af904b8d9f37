package common.gendb;

import common.util.StringUtils;

/**
* Represents a row of TSEC_LOT_LOGIN_TIMES table
*/
public class GenSecLotLoginTimes implements Cloneable
{
  /**
   * Row of TSEC_LOT_LOGIN_TIMES. Ids default to -1, dates to null and strings to the empty string.
   */
  public static final GenSecLotLoginTimes[] EMPTY_ARRAY = new GenSecLotLoginTimes[0];

  /*
  * Db column : lot_session_id
  */
  protected int m_sessionId = -1;


  /*
  * Db column : lot_user_id
  */
  protected int m_userId = -1;


  /*
  * Db column : lot_company_id
  */
  protected int m_companyId = -1;


  /*
  * Db column : lot_login_time
  */
  protected java.util.Date m_loginTime = null;


  /*
  * Db column : lot_logout_time
  */
  protected java.util.Date m_logoutTime = null;


  /*
  * Db column : lot_logoutmethod
  */
  protected String m_logoutMethod = "";


  /*
  * Db column : lot_servicename
  */
  protected String m_serviceName = "";



  /**
   * GenSecLotLoginTimes empty constructor.
   */
  public GenSecLotLoginTimes()
  {

  }


  /**
   * GenSecLotLoginTimes creation constructor with required fields.
   * @param sessionId
   * @param userId
   * @param companyId
   * @param loginTime
   * @param logoutTime
   * @param logoutMethod
   * @param serviceName
   */
  public GenSecLotLoginTimes(int sessionId, int userId, int companyId, java.util.Date loginTime, java.util.Date logoutTime, String logoutMethod, String serviceName)
  {
       this.m_sessionId = sessionId;
       this.m_userId = userId;
       this.m_companyId = companyId;
       this.m_loginTime = loginTime;
       this.m_logoutTime = logoutTime;
       // Null becomes the empty string, then the value is limited to 1 character for logoutMethod
       // and 100 for serviceName, matching the column sizes.
       this.m_logoutMethod = StringUtils.checkStringLength(StringUtils.checkString(logoutMethod, ""), 1);
       this.m_serviceName = StringUtils.checkStringLength(StringUtils.checkString(serviceName, ""), 100);

  }


  /**
   * Returns the m_sessionId attribute.
   * @return int.
   */
  public int getSessionId()
  {
    return m_sessionId;
  }

  /**
   * Set the m_sessionId attribute.
   * @param sessionId
   */
  public void setSessionId(int sessionId)
  {
    this.m_sessionId = sessionId;
  }


  /**
   * Returns the m_userId attribute.
   * @return int.
   */
  public int getUserId()
  {
    return m_userId;
  }

  /**
   * Set the m_userId attribute.
   * @param userId
   */
  public void setUserId(int userId)
  {
    this.m_userId = userId;
  }


  /**
   * Returns the m_companyId attribute.
   * @return int.
   */
  public int getCompanyId()
  {
    return m_companyId;
  }

  /**
   * Set the m_companyId attribute.
   * @param companyId
   */
  public void setCompanyId(int companyId)
  {
    this.m_companyId = companyId;
  }


  /**
   * Returns the m_loginTime attribute.
   * @return java.util.Date.
   */
  public java.util.Date getLoginTime()
  {
    return m_loginTime;
  }

  /**
   * Set the m_loginTime attribute.
   * @param loginTime
   */
  public void setLoginTime(java.util.Date loginTime)
  {
    this.m_loginTime = loginTime;
  }


  /**
   * Returns the m_logoutTime attribute.
   * @return java.util.Date.
   */
  public java.util.Date getLogoutTime()
  {
    return m_logoutTime;
  }

  /**
   * Set the m_logoutTime attribute.
   * @param logoutTime
   */
  public void setLogoutTime(java.util.Date logoutTime)
  {
    this.m_logoutTime = logoutTime;
  }


  /**
   * Returns the m_logoutMethod attribute.
   * @return String.
   */
  public String getLogoutMethod()
  {
    return m_logoutMethod;
  }

  /**
   * Set the m_logoutMethod attribute.
   * @param logoutMethod
   */
  public void setLogoutMethod(String logoutMethod)
  {
    // Unlike the constructor, the setters do not replace null with the empty string first. Null
    // handling is left to checkStringLength.
    this.m_logoutMethod = StringUtils.checkStringLength(logoutMethod, 1);
  }


  /**
   * Returns the m_serviceName attribute.
   * @return String.
   */
  public String getServiceName()
  {
    return m_serviceName;
  }

  /**
   * Set the m_serviceName attribute.
   * @param serviceName
   */
  public void setServiceName(String serviceName)
  {
    this.m_serviceName = StringUtils.checkStringLength(serviceName, 100);
  }

  /**
   * Returns a string meaningful for an eventual log message.
   * Typically something like :
   *  m_sessionId = 'n'
   *  m_userId = 'n'
   *  m_companyId = 'n'
   *  m_loginTime = 'n'
   *  m_logoutTime = 'n'
   *  m_logoutMethod = 's'
   *  m_serviceName = 's'
   * @return String.
   */
  public String toString()
  {
     return "<== object 'GenSecLotLoginTimes'\n" +
  "    m_sessionId = '" + m_sessionId + "'\n"
  +  "    m_userId = '" + m_userId + "'\n"
  +  "    m_companyId = '" + m_companyId + "'\n"
  +  "    m_loginTime = '" + m_loginTime + "'\n"
  +  "    m_logoutTime = '" + m_logoutTime + "'\n"
  +  "    m_logoutMethod = '" + m_logoutMethod + "'\n"
  +  "    m_serviceName = '" + m_serviceName + "'\n"
  +  "==>\n";
}
   /**
    * Return a clone of this object.
    */
   public Object clone() throws CloneNotSupportedException
   {
      // Shallow clone: the login and logout Date objects are shared with the original.
      return super.clone();
   }
}
