/*
 * A plain holder for five int ids: company, selection, catalog, category tree and category. Each
 * starts at -1 until the full constructor or a setter assigns it, and toString prints all five in
 * a fixed tagged layout.
 */
package common.gendb;

///// class    GenCtgScaSelectedCategory
public class GenCtgScaSelectedCategory
implements Cloneable
{
    /**
     * One shared zero-length array, suitable as the type argument to a collection's toArray.
     */
    public  static final GenCtgScaSelectedCategory [] EMPTY_ARRAY = new GenCtgScaSelectedCategory [0];

    // internal members.
    protected             int m_companyId = -1;
    /**
     * -1 marks a field that has not been assigned yet.
     */
    protected             int m_selectionId = -1;
    protected             int m_catalogId = -1;
    protected             int m_catTreeId = -1;
    protected             int m_categoryId = -1;


    /**
     * Leaves all five ids at -1.
     */
    public GenCtgScaSelectedCategory()
    {
        // empty initialization.
    }

    /**
     * Arguments are assigned in declaration order, with no range or validity check.
     */
    public GenCtgScaSelectedCategory(int companyId, int selectionId, int catalogId, int catTreeId, int categoryId)
    {
        m_companyId = companyId;
        m_selectionId = selectionId;
        m_catalogId = catalogId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;

    }


    public int getCompanyId()
    {
        return m_companyId;
    } // getCompanyId().

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    } // setCompanyId().

    public int getSelectionId()
    {
        return m_selectionId;
    } // getSelectionId().

    public void setSelectionId(int selectionId)
    {
        m_selectionId = selectionId;
    } // setSelectionId().

    public int getCatalogId()
    {
        return m_catalogId;
    } // getCatalogId().

    public void setCatalogId(int catalogId)
    {
        m_catalogId = catalogId;
    } // setCatalogId().

    public int getCatTreeId()
    {
        return m_catTreeId;
    } // getCatTreeId().

    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    } // setCatTreeId().

    public int getCategoryId()
    {
        return m_categoryId;
    } // getCategoryId().

    public void setCategoryId(int categoryId)
    {
        m_categoryId = categoryId;
    } // setCategoryId().


    public String
    toString ()
    {
        StringBuffer sb = new StringBuffer();

        // Prints each field as name = 'value' on its own line, between "<== object" and "==>"
        // markers.
        sb.append("<== object 'GenCtgScaSelectedCategory'\n    m_companyId = '")
          .append(m_companyId).append("'\n")
          .append("    m_selectionId = '")
          .append(m_selectionId).append("'\n")
          .append("    m_catalogId = '")
          .append(m_catalogId).append("'\n")
          .append("    m_catTreeId = '")
          .append(m_catTreeId).append("'\n")
          .append("    m_categoryId = '")
          .append(m_categoryId).append("'\n")
          .append("==>\n");
        return sb.toString();
    }

    public Object
    clone ()
    throws
        CloneNotSupportedException
    {
        // The class implements Cloneable, so super.clone copies all five int fields, and the copy
        // shares no mutable state with the original.
        return (GenCtgScaSelectedCategory) super.clone();
    } // clone().
}
