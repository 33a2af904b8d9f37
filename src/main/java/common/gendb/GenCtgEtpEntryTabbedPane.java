/*
 * A value holder for one tabbed-pane entry row. Its eight fields start at -1 or an empty string.
 * The full constructor and the two String setters pass the text through StringUtils length checks.
 * Plain setters write the other fields directly, and clone returns a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgEtpEntryTabbedPane implements Cloneable {

  /**
   * Shared empty array instance.
   */
  public static final GenCtgEtpEntryTabbedPane[] EMPTY_ARRAY =
    new GenCtgEtpEntryTabbedPane[0];

  /**
   * Field values of 'GenCtgEtpEntryTabbedPane', initialised to their defaults.
   */
  protected int m_companyId = -1;
  protected int m_ctgViewId = -1;
  protected int m_ctgSubViewId = -1;
  protected int m_tabId = -1;
  protected String m_tabName = "";
  protected int m_tabOrder = -1;
  protected String m_containerType = "";
  protected int m_containerId = -1;


  public GenCtgEtpEntryTabbedPane() {
    /* empty constructor */
  }


  public GenCtgEtpEntryTabbedPane(
         int companyId,
         int ctgViewId,
         int ctgSubViewId,
         int tabId,
         String tabName,
         int tabOrder,
         String containerType,
         int containerId)
  {
    m_companyId = companyId;
    m_ctgViewId = ctgViewId;
    m_ctgSubViewId = ctgSubViewId;
    m_tabId = tabId;
    // tabName goes through checkString with "" as the fallback, and the result is then
    // length-checked against 80.
    m_tabName = StringUtils.checkStringLength(
                  StringUtils.checkString(tabName, ""), 80);
    m_tabOrder = tabOrder;
    // Same two-step handling as tabName, but with a limit of 128.
    m_containerType = StringUtils.checkStringLength(
                        StringUtils.checkString(containerType, ""), 128);
    m_containerId = containerId;
  }


  public int getCompanyId() {
    return m_companyId;
  }

  public void setCompanyId(int companyId) {
    m_companyId = companyId;
  }

  public int getCtgViewId() {
    return m_ctgViewId;
  }

  public void setCtgViewId(int ctgViewId) {
    m_ctgViewId = ctgViewId;
  }

  public int getCtgSubViewId() {
    return m_ctgSubViewId;
  }

  public void setCtgSubViewId(int ctgSubViewId) {
    m_ctgSubViewId = ctgSubViewId;
  }

  public int getTabId() {
    return m_tabId;
  }

  public void setTabId(int tabId) {
    m_tabId = tabId;
  }

  public String getTabName() {
    return m_tabName;
  }

  /**
   * Only the length check runs here; unlike the constructor, there is no checkString fallback, so
   * the stored value is whatever checkStringLength returns for the raw argument.
   */
  public void setTabName(String tabName) {
    m_tabName = StringUtils.checkStringLength(tabName, 80);
  }

  public int getTabOrder() {
    return m_tabOrder;
  }

  public void setTabOrder(int tabOrder) {
    m_tabOrder = tabOrder;
  }

  public String getContainerType() {
    return m_containerType;
  }

  public void setContainerType(String containerType) {
    // Like setTabName, this skips the checkString fallback that the constructor applies.
    m_containerType = StringUtils.checkStringLength(containerType, 128);
  }

  public int getContainerId() {
    return m_containerId;
  }

  public void setContainerId(int containerId) {
    m_containerId = containerId;
  }

  /**
   * Each field is printed on its own line inside quotes, so an empty tabName shows as ''.
   */
  public String toString() {
    return "<== object 'GenCtgEtpEntryTabbedPane'\n" +
    "    m_companyId = '" + m_companyId + "'\n" +
    "    m_ctgViewId = '" + m_ctgViewId + "'\n" +
    "    m_ctgSubViewId = '" + m_ctgSubViewId + "'\n" +
    "    m_tabId = '" + m_tabId + "'\n" +
    "    m_tabName = '" + m_tabName + "'\n" +
    "    m_tabOrder = '" + m_tabOrder + "'\n" +
    "    m_containerType = '" + m_containerType + "'\n" +
    "    m_containerId = '" + m_containerId + "'\n" +
    "==>\n";
  }

  /**
   * Object.clone copies all eight fields. The String references are shared, which is harmless
   * because Strings are immutable.
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = super.clone();

    return obj;
  }

}
