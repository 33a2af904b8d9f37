package common.gendb;

/**
 * Value object 'GenPerPrfPreferences'.
 */
public class GenPerPrfPreferences implements Cloneable {

  //////////////
  // CONSTANTS
  /**
   * The empty array 'GenPerPrfPreferences'.
   */
  public static final GenPerPrfPreferences[] EMPTY_ARRAY = new GenPerPrfPreferences[0];


  ////////////////
  // ATTRIBUTES
  protected int m_companyId = -1;
  /**
   * Every field starts at -1, the value used for "not set". Nothing in this class rejects -1 or
   * any other value.
   */
  protected int m_instanceId = -1;
  protected int m_pageId = -1;
  protected int m_moduleId = -1;
  protected int m_order = -1;
  protected int m_minimized = -1;


  ////////////////////
  // PUBLIC METHODS
  /**
   * Empty constructor for 'GenPerPrfPreferences'.
   */ 
  public GenPerPrfPreferences() {
    
  }


  /**
   * Constructs an object 'GenPerPrfPreferences'.
   * @param companyId 'company id'
   * @param instanceId 'instance id'
   * @param pageId 'page id'
   * @param moduleId 'module id'
   * @param order 'order'
   * @param minimized 'minimized'
   */ 
  public GenPerPrfPreferences(int companyId, int instanceId, int pageId, int moduleId, int order, 
              int minimized) {
    // The constructor stores all six values as given, with no range checks. The order and
    // minimized values are taken as-is, so any int, including negatives, can be stored.
    m_companyId = companyId;
    m_instanceId = instanceId;
    m_pageId = pageId;
    m_moduleId = moduleId;
    m_order = order;
    m_minimized = minimized;
  }


  /**
   * Field accessor.
   * @return 'company id'
   */
  public int getCompanyId() {
    return m_companyId;
  }
  
  /**
   * Field mutator.
   * @param aCompanyId 'company id'
   */
  public void setCompanyId(int aCompanyId) {
    m_companyId = aCompanyId;
  }
  
  
  /**
   * Field accessor.
   * @return 'instance id'
   */
  public int getInstanceId() {
    return m_instanceId;
  }
  
  /**
   * Field mutator.
   * @param aInstanceId 'instance id'
   */
  public void setInstanceId(int aInstanceId) {
    m_instanceId = aInstanceId;
  }
  
  
  /**
   * Field accessor.
   * @return 'page id'
   */
  public int getPageId() {
    return m_pageId;
  }
  
  /**
   * Field mutator.
   * @param aPageId 'page id'
   */
  public void setPageId(int aPageId) {
    m_pageId = aPageId;
  }
  
  
  /**
   * Field accessor.
   * @return 'module id'
   */
  public int getModuleId() {
    return m_moduleId;
  }
  
  /**
   * Field mutator.
   * @param aModuleId 'module id'
   */
  public void setModuleId(int aModuleId) {
    m_moduleId = aModuleId;
  }
  
  
  /**
   * Field accessor.
   * @return 'order'
   */
  public int getOrder() {
    return m_order;
  }
  
  /**
   * Field mutator.
   * @param aOrder 'order'
   */
  public void setOrder(int aOrder) {
    m_order = aOrder;
  }
  
  
  /**
   * Field accessor.
   * @return 'minimized'
   */
  public int getMinimized() {
    return m_minimized;
  }
  
  /**
   * Field mutator.
   * @param aMinimized 'minimized'
   */
  public void setMinimized(int aMinimized) {
    m_minimized = aMinimized;
  }
  
  
  /**
   * Retrieves the text representation of an object 'GenPerPrfPreferences'.
   * @return the text representation of an object 'GenPerPrfPreferences'.
   */
  public String toString() {
    // Each field prints on its own line in declaration order, which is useful when comparing two
    // dumps line by line.
    return new StringBuffer().append("<== object 'GenPerPrfPreferences'\n")
      .append("    m_companyId = '").append(m_companyId).append("'\n")
      .append("    m_instanceId = '").append(m_instanceId).append("'\n")
      .append("    m_pageId = '").append(m_pageId).append("'\n")
      .append("    m_moduleId = '").append(m_moduleId).append("'\n")
      .append("    m_order = '").append(m_order).append("'\n")
      .append("    m_minimized = '").append(m_minimized).append("'\n")
      .append("==>\n")
      .toString();
  }


  /**
 	* Makes a (shallow) copy of the object 'GenPerPrfPreferences'.
 	* @return a (shallow) copy of the object 'GenPerPrfPreferences'.
 	*/
  public Object clone() throws CloneNotSupportedException {
    // The copy is shallow, but all six fields are primitive ints, so it is a full copy and
    // changing one object never affects the other.
    return super.clone();
  }
}
