package common.gendb;

/**
* Represents a row of TSEC_LOG_USERACTIVITY table
*/
public class GenSecLogUseractivity implements Cloneable
{
  /**
   * Shared zero-length array, used as the toArray type template so results come back typed.
   */
  public static final GenSecLogUseractivity[] EMPTY_ARRAY = new GenSecLogUseractivity[0];

  /*
  * Db column : log_user_id
  */
  protected int m_userId = -1;


  /*
  * Db column : log_company_id
  */
  protected int m_companyId = -1;


  /*
  * Db column : log_page_id
  */
  protected int m_pageId = -1;


  /*
  * Db column : log_date
  */
  protected java.util.Date m_date = null;



  /**
   * GenSecLogUseractivity empty constructor.
   */
  public GenSecLogUseractivity()
  {

  }


  /**
   * GenSecLogUseractivity creation constructor with required fields.
   * @param userId
   * @param companyId
   * @param pageId
   * @param date
   */
  public GenSecLogUseractivity(int userId, int companyId, int pageId, java.util.Date date)
  {
       // Stores the fields exactly as given. The date is kept by reference and no argument is
       // checked.
       this.m_userId = userId;
       this.m_companyId = companyId;
       this.m_pageId = pageId;
       this.m_date = date;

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
   * Returns the m_pageId attribute.
   * @return int.
   */
  public int getPageId()
  {
    return m_pageId;
  }

  /**
   * Set the m_pageId attribute.
   * @param pageId
   */
  public void setPageId(int pageId)
  {
    this.m_pageId = pageId;
  }


  /**
   * Returns the m_date attribute.
   * @return java.util.Date.
   */
  public java.util.Date getDate()
  {
    return m_date;
  }

  /**
   * Set the m_date attribute.
   * @param date
   */
  public void setDate(java.util.Date date)
  {
    this.m_date = date;
  }

  /**
   * Returns a string meaningful for an eventual log message.
   * Typically something like :
   *  m_userId = 'n'
   *  m_companyId = 'n'
   *  m_pageId = 'n'
   *  m_date = 'n'
   * @return String.
   */
  public String toString()
  {
     return "<== object 'GenSecLogUseractivity'\n" +
  "    m_userId = '" + m_userId + "'\n"
  +  "    m_companyId = '" + m_companyId + "'\n"
  +  "    m_pageId = '" + m_pageId + "'\n"
  +  "    m_date = '" + m_date + "'\n"
  +  "==>\n";
}
   /**
    * Return a clone of this object.
    */
   public Object clone() throws CloneNotSupportedException
   {
      // Shallow copy: the clone shares the same Date object, so mutating it through one copy
      // affects the other.
      return super.clone();
   }
}
