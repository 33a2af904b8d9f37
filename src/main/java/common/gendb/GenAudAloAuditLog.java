/*
 * Holds one audit log record: an id, company id, event name, timestamp, user id and description,
 * each with a getter and setter. The event name and description setters pass through
 * StringUtils.checkStringLength with 100 and 4000. The full constructor first runs those two
 * through StringUtils.checkString with "" as the fallback, which the setters do not. toString
 * prints every field on its own line, and clone gives a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenAudAloAuditLog implements Cloneable
{
  /**
   * Shared empty array of this type, usable as the template for typed toArray calls.
   */
  public static final GenAudAloAuditLog[] EMPTY_ARRAY = {};
  
  /**
   * With the no-argument constructor, integer fields start at -1, strings at "" and the timestamp
   * at null.
   */
  protected int m_id = -1;
  public int getId()
  {
    return m_id;
  }
  public void setId(int id)
  {
    m_id = id;
  }
  protected int m_companyId = -1;
  public int getCompanyId()
  {
    return m_companyId;
  }
  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }
  protected String m_eventName = "";
  public String getEventName()
  {
    return m_eventName;
  }
  public void setEventName(String eventName)
  {
    m_eventName = StringUtils.checkStringLength(eventName, 100);
  }
  protected Date m_timestamp = null;
  public Date getTimestamp()
  {
    return m_timestamp;
  }
  public void setTimestamp(Date timestamp)
  {
    m_timestamp = timestamp;
  }
  protected int m_userId = -1;
  public int getUserId()
  {
    return m_userId;
  }
  public void setUserId(int userId)
  {
    m_userId = userId;
  }
  protected String m_description = "";
  public String getDescription()
  {
    return m_description;
  }
  public void setDescription(String description)
  {
    m_description = StringUtils.checkStringLength(description, 4000);
  }
  public GenAudAloAuditLog()
  {
  }
  /**
   * Unlike the setters, runs eventName and description through checkString with "" before
   * checkStringLength.
   */
  public GenAudAloAuditLog(int id, int companyId, String eventName, Date timestamp, int userId, String description)
  {
    m_id = id;
    m_companyId = companyId;
    m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName, ""), 100);
    m_timestamp = timestamp;
    m_userId = userId;
    m_description = StringUtils.checkStringLength(StringUtils.checkString(description, ""), 4000);
  }
  public String toString()
  {
    StringBuffer buff = new StringBuffer("");
    buff.append("<== object 'GenAudAloAuditLog'");
    buff.append("\n");
    buff.append("    m_id = '").append(m_id).append("'");
    buff.append("\n");
    buff.append("    m_companyId = '").append(m_companyId).append("'");
    buff.append("\n");
    buff.append("    m_eventName = '").append(m_eventName).append("'");
    buff.append("\n");
    buff.append("    m_timestamp = '").append(m_timestamp).append("'");
    buff.append("\n");
    buff.append("    m_userId = '").append(m_userId).append("'");
    buff.append("\n");
    buff.append("    m_description = '").append(m_description).append("'");
    buff.append("\n");
    buff.append("==>\n");
    return buff.toString();
  }
  
  /**
   * Object.clone copies fields, so the copy shares the same Date instance in m_timestamp, and
   * changing that Date through one object shows in the other.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
