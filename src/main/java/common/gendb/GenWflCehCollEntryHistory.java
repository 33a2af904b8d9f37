/*
 * Value object for one collection-entry history record, holding two ints, a Date and seven
 * strings. The full constructor and all setters except setData pass strings through
 * StringUtils.checkStringLength with a fixed number per field. The constructor also runs every
 * string through StringUtils.checkString with "" first, which the setters do not do. toString
 * lists every field, and clone copies the object.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenWflCehCollEntryHistory  implements Cloneable// ESA IGNORE : CLASSDATAABSTRACTIONCOUPLING FAN_OUT_COMPLEXITY
{
  /**
   * A single shared zero-length array, so callers can use it without allocating one each time.
   */
  public static final GenWflCehCollEntryHistory[] EMPTY_ARRAY = new GenWflCehCollEntryHistory[0];
  /**
   * Both int fields start at -1 when the no-argument constructor is used.
   */
  protected int    m_cmpId            = -1;
  public int getCmpId()
  {
    return m_cmpId;
  }
  public void setCmpId(int cmpId)
  {
    m_cmpId = cmpId;
  }
  protected int    m_id               = -1;
  public int getId()
  {
    return m_id;
  }
  public void setId(int id)
  {
    m_id = id;
  }
  protected Date   m_date             = null;
  public Date getDate()
  {
    return m_date;
  }
  public void setDate(Date date)
  {
    m_date = date;
  }
  protected String m_entryKey         = "";
  public String getEntryKey()
  {
    return m_entryKey;
  }
  public void setEntryKey(String entryKey)
  {
    // Each string setter uses its own number with checkStringLength: 300 here, 100 for caName,
    // wflName and event, 20 for userName, and 3000 for stepPath.
    m_entryKey = StringUtils.checkStringLength(entryKey, 300);
  }
  protected String m_caName           = "";
  public String getCaName()
  {
    return m_caName;
  }
  public void setCaName(String caName)
  {
    m_caName = StringUtils.checkStringLength(caName, 100);
  }
  protected String m_wflName          = "";
  public String getWflName()
  {
    return m_wflName;
  }
  public void setWflName(String wflName)
  {
    m_wflName = StringUtils.checkStringLength(wflName, 100);
  }
  protected String m_userName         = "";
  public String getUserName()
  {
    return m_userName;
  }
  public void setUserName(String userName)
  {
    m_userName = StringUtils.checkStringLength(userName, 20);
  }
  protected String m_stepPath         = "";
  public String getStepPath()
  {
    return m_stepPath;
  }
  public void setStepPath(String stepPath)
  {
    m_stepPath = StringUtils.checkStringLength(stepPath, 3000);
  }
  protected String m_event            = "";
  public String getEvent()
  {
    return m_event;
  }
  public void setEvent(String event)
  {
    m_event = StringUtils.checkStringLength(event, 100);
  }
  protected String m_data             = "";
  public String getData()
  {
    return m_data;
  }
  /**
   * Unlike the other string setters, this stores data exactly as given, with no length check and
   * no checkString.
   */
  public void setData(String data)
  {
    m_data = data;
  }

  public GenWflCehCollEntryHistory()
  {
  }

  /**
   * Uses the same checkStringLength numbers as the setters. data goes through checkString only,
   * and cmpId, id and date are stored as given.
   */
  public GenWflCehCollEntryHistory
  (
    int    cmpId
   ,int    id
   ,Date   date
   ,String entryKey
   ,String caName
   ,String wflName
   ,String userName
   ,String stepPath
   ,String event
   ,String data
  )
  {
    m_cmpId = cmpId;    m_id = id;    m_date = date;    m_entryKey = StringUtils.checkStringLength(StringUtils.checkString(entryKey, ""), 300);    m_caName = StringUtils.checkStringLength(StringUtils.checkString(caName, ""), 100);    m_wflName = StringUtils.checkStringLength(StringUtils.checkString(wflName, ""), 100);    m_userName = StringUtils.checkStringLength(StringUtils.checkString(userName, ""), 20);    m_stepPath = StringUtils.checkStringLength(StringUtils.checkString(stepPath, ""), 3000);    m_event = StringUtils.checkStringLength(StringUtils.checkString(event, ""), 100);    m_data = StringUtils.checkString(data, "");
  }

  public String toString()
  {
    return (new StringBuffer())
    .append("<== object 'GenWflCehCollEntryHistory'\n")
    .append("    m_cmpId = '").append(m_cmpId).append("'\n")
    .append("    m_id = '").append(m_id).append("'\n")
    .append("    m_date = '").append(m_date).append("'\n")
    .append("    m_entryKey = '").append(m_entryKey).append("'\n")
    .append("    m_caName = '").append(m_caName).append("'\n")
    .append("    m_wflName = '").append(m_wflName).append("'\n")
    .append("    m_userName = '").append(m_userName).append("'\n")
    .append("    m_stepPath = '").append(m_stepPath).append("'\n")
    .append("    m_event = '").append(m_event).append("'\n")
    .append("    m_data = '").append(m_data).append("'\n")
    .append("==>\n")
    .toString();
  }
  /**
   * Object.clone makes a shallow copy, so the clone shares the same Date instance as the original.
   * Changing that Date through one object changes it for both.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
