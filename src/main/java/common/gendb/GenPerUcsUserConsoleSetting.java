/*
 * Holds one user's console settings: company and user ids, a console id, a page size, and three
 * text fields for sort, search and hidden-column data. Integer fields start at -1 and strings
 * start empty. The full constructor and the string setters pass their text through StringUtils
 * length checks.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPerUcsUserConsoleSetting implements Cloneable
{    
    /**
     * A shared zero-length array that can serve as a typed toArray argument.
     */
    public static final GenPerUcsUserConsoleSetting[] EMPTY_ARRAY = new GenPerUcsUserConsoleSetting[0];
  
    
    protected int m_companyId = -1;
    protected int m_userId = -1;
    protected String m_consoleId = "";
    protected int m_pageSize = -1;
    protected String m_sortData = "";
    protected String m_searchData = "";
    protected String m_hideColumns = "";
    
    public GenPerUcsUserConsoleSetting()
    {
        // nothing to initialize
    }
  
    /**
     * Each string first goes through checkString with "" as its second argument and then through
     * checkStringLength, with a limit of 100 for the console id and 1000 for the other three.
     */
    public GenPerUcsUserConsoleSetting(int argCompanyId, int argUserId, String argConsoleId, int argPageSize, String argSortData, String argSearchData, String argHideColumns)
    {
        m_companyId = argCompanyId;
        m_userId = argUserId;
        m_consoleId = StringUtils.checkStringLength(StringUtils.checkString(argConsoleId, ""), 100);
        m_pageSize = argPageSize;
        m_sortData = StringUtils.checkStringLength(StringUtils.checkString(argSortData, ""), 1000);
        m_searchData = StringUtils.checkStringLength(StringUtils.checkString(argSearchData, ""), 1000);
        m_hideColumns = StringUtils.checkStringLength(StringUtils.checkString(argHideColumns, ""), 1000);

    }
    
    public int getCompanyId()
    {
        return m_companyId;
    }
  
    public void setCompanyId(int argVal)
    {
        m_companyId = argVal;
    }
  
    
    public int getUserId()
    {
        return m_userId;
    }
  
    public void setUserId(int argVal)
    {
        m_userId = argVal;
    }
  
    
    public String getConsoleId()
    {
        return m_consoleId;
    }
  
    /**
     * Applies only the length check and not the checkString step the constructor also uses, so
     * what reaches the field depends on checkStringLength alone.
     */
    public void setConsoleId(String argVal)
    {
        m_consoleId = StringUtils.checkStringLength(argVal, 100);
    }
  
    
    public int getPageSize()
    {
        return m_pageSize;
    }
  
    public void setPageSize(int argVal)
    {
        m_pageSize = argVal;
    }
  
    
    public String getSortData()
    {
        return m_sortData;
    }
  
    public void setSortData(String argVal)
    {
        m_sortData = StringUtils.checkStringLength(argVal, 1000);
    }
  
    
    public String getSearchData()
    {
        return m_searchData;
    }
  
    public void setSearchData(String argVal)
    {
        m_searchData = StringUtils.checkStringLength(argVal, 1000);
    }
  
    public String getHideColumns()
    {
    	return m_hideColumns;
    }
    
    public void setHideColumns(String argVal)
    {
    	m_hideColumns = StringUtils.checkStringLength(argVal, 1000);
    }
    

  
    /**
     * A multi-line dump of all seven fields, with each value wrapped in single quotes.
     */
    public String toString()
    {
        StringBuffer res = new StringBuffer();
        
        res.append("<== object 'GenPerUcsUserConsoleSetting'\n")
           .append("    m_companyId = '").append(m_companyId).append("'\n")
           .append("    m_userId = '").append(m_userId).append("'\n")
           .append("    m_consoleId = '").append(m_consoleId).append("'\n")
           .append("    m_pageSize = '").append(m_pageSize).append("'\n")
           .append("    m_sortData = '").append(m_sortData).append("'\n")
           .append("    m_searchData = '").append(m_searchData).append("'\n")
           .append("    m_hideColumns = '").append(m_hideColumns).append("'\n")
           .append("==>\n");
        
        return res.toString();
    }
    
    /**
     * Object.clone makes a field-by-field copy, so the copy shares the same String objects, which
     * cannot change.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
