/*
 * Holds one user log entry as a mutable value object, with a getter and setter for each field. The
 * full constructor passes its string arguments through StringUtils checks, with a limit of 128 on
 * container type and entry type. m_multiRowOrder has no constructor argument and starts at -1
 * either way.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenCtgUleUserLogEntry 

  implements Cloneable
{

  /**
   * A shared zero-length array, so callers can use one instance instead of allocating a new empty
   * array.
   */
  public final static GenCtgUleUserLogEntry[] EMPTY_ARRAY =
    new GenCtgUleUserLogEntry[0];

  protected int m_logEntryId;
  protected Date m_date;
  protected String m_containerType;
  protected int m_containerId;
  protected String m_entryType;
  protected int m_entryId;
  protected String m_log;
  protected int m_multiRowOrder;


  // Default constructor
  public GenCtgUleUserLogEntry() {
    // Ids default to -1, strings to empty and the date to null.
    m_logEntryId = -1;
    m_date = null;
    m_containerType = "";
    m_containerId = -1;
    m_entryType = "";
    m_entryId = -1;
    m_log = "";
    m_multiRowOrder = -1;
  }


  public GenCtgUleUserLogEntry(int logEntryId, Date date, 
                               String containerType, int containerId, 
                               String entryType, int entryId, 
                               String log)     
  {

    m_logEntryId = logEntryId;
    m_date = date;
    // checkString with an empty-string fallback runs first, then checkStringLength with 128. The
    // log text gets only checkString, with no length limit.
    m_containerType = StringUtils.checkStringLength( StringUtils.checkString(containerType,""), 128 );
    m_containerId = containerId;
    m_entryType = StringUtils.checkStringLength( StringUtils.checkString(entryType,""), 128 );
    m_entryId = entryId;
    m_log = StringUtils.checkString(log,"");
    m_multiRowOrder = -1;

  }


  public int getLogEntryId() { return m_logEntryId; }
  public void setLogEntryId( int logEntryId ) { m_logEntryId = logEntryId; }

  public Date getDate() { return m_date; }
  public void setDate( Date date ) { m_date = date; }

  public String getContainerType() { return m_containerType; }
  /**
   * The setters apply only checkStringLength, not checkString, so they treat a value differently
   * from the constructor; setLog stores its argument unchanged.
   */
  public void setContainerType( String containerType ) { m_containerType = StringUtils.checkStringLength( containerType, 128 ); }

  public int getContainerId() { return m_containerId; }
  public void setContainerId( int containerId ) { m_containerId = containerId; }

  public String getEntryType() { return m_entryType; }
  public void setEntryType( String entryType ) { m_entryType = StringUtils.checkStringLength( entryType, 128 ); }

  public int getEntryId() { return m_entryId; }
  public void setEntryId( int entryId ) { m_entryId = entryId; }

  public String getLog() { return m_log; }
  public void setLog( String log ) { m_log = log; }

  public int getMultiRowOrder() { return m_multiRowOrder; }
  public void setMultiRowOrder( int multiRowOrder ) { m_multiRowOrder = multiRowOrder; }


  public String toString() {
    // StringBuffer.append prints a null date as null inside the quotes.
    return new StringBuffer()
      .append("<== object 'GenCtgUleUserLogEntry'\n")
      .append("    m_logEntryId = '").append(m_logEntryId).append("'\n")
      .append("    m_date = '").append(m_date).append("'\n")
      .append("    m_containerType = '").append(m_containerType).append("'\n")
      .append("    m_containerId = '").append(m_containerId).append("'\n")
      .append("    m_entryType = '").append(m_entryType).append("'\n")
      .append("    m_entryId = '").append(m_entryId).append("'\n")
      .append("    m_log = '").append(m_log).append("'\n")
      .append("    m_multiRowOrder = '").append(m_multiRowOrder).append("'\n")
      .append("==>\n")
      .toString(); 
  }


  /**
   * Object.clone copies fields shallowly, so the clone shares the same Date object, and a change
   * to it through one copy shows in the other.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }


}
