/*
 * Holds one row of the selected item table as five int identifiers with plain getters and setters.
 * The table class builds instances from result set rows and reads them back through the getters
 * when inserting. The no-arg constructor leaves every field at -1, which matches the table's null
 * defaults.
 */
package common.gendb;

public class GenCtgSitSelectedItem implements Cloneable {
  /**
   * The table class passes this shared zero-length array to toArray, so results come back typed as
   * GenCtgSitSelectedItem[] rather than Object[].
   */
  public static final GenCtgSitSelectedItem[] EMPTY_ARRAY = new GenCtgSitSelectedItem[0];

  /**
   * -1 marks an id that was never set, and processRecord also maps an SQL NULL to -1, so a reader
   * of the object cannot tell the two apart.
   */
  protected int m_companyId = -1;
  protected int m_selectionId = -1;
  protected int m_catTreeId = -1;
  protected int m_catalogId = -1;
  protected int m_itemId = -1;

  /**
   * Creates a new <code>GenCtgSitSelectedItem</code> instance.
   *
   */
  public GenCtgSitSelectedItem() {
  }

  /**
   * Creates a new <code>GenCtgSitSelectedItem</code> instance.
   *
   * @param companyId an <code>int</code> value
   * @param selectionId an <code>int</code> value
   * @param catTreeId an <code>int</code> value
   * @param catalogId an <code>int</code> value
   * @param itemId an <code>int</code> value
   */
  public GenCtgSitSelectedItem(int companyId, int selectionId, int catTreeId, int catalogId, int itemId) {
    m_companyId = companyId;
    m_selectionId = selectionId;
    m_catTreeId = catTreeId;
    m_catalogId = catalogId;
    m_itemId = itemId;
  }

  public int getCompanyId() {
    return m_companyId;
  }

  public void setCompanyId(int companyId) {
    m_companyId = companyId;
  }

  public int getSelectionId() {
    return m_selectionId;
  }

  public void setSelectionId(int selectionId) {
    m_selectionId = selectionId;
  }

  public int getCatTreeId() {
    return m_catTreeId;
  }

  public void setCatTreeId(int catTreeId) {
    m_catTreeId = catTreeId;
  }

  public int getCatalogId() {
    return m_catalogId;
  }

  public void setCatalogId(int catalogId) {
    m_catalogId = catalogId;
  }

  public int getItemId() {
    return m_itemId;
  }

  public void setItemId(int itemId) {
    m_itemId = itemId;
  }

  public String toString() {
    return new StringBuffer()
      .append("<== object 'GenCtgSitSelectedItem'\n")
      .append("    m_companyId = '").append(m_companyId).append("'\n")
      .append("    m_selectionId = '").append(m_selectionId).append("'\n")
      .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
      .append("    m_catalogId = '").append(m_catalogId).append("'\n")
      .append("    m_itemId = '").append(m_itemId).append("'\n")
      .append("==>\n")
      .toString();
    }

    /**
     * super.clone copies the five int fields by value, so a clone can be changed without touching
     * the original.
     */
    public Object clone() throws CloneNotSupportedException {
      return super.clone();
    }

}
