/*
 * Holds one company row: id, name, code, type, directory and URL. It applies string limits of 60,
 * 20, 1, 1000 and 200 characters. The full constructor first replaces each null string with its
 * default through StringUtils.checkString, then applies the limit through checkStringLength. The
 * setters apply only the length check. clone() is the shallow Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecCmpCompany implements Cloneable
{
  /**
   * Shared zero-length array, usable as a toArray template.
   */
  public static final GenSecCmpCompany[] EMPTY_ARRAY = new GenSecCmpCompany[]{};

  /**
   * Defaults used by the no-argument constructor: id -3, name "hi", all other strings empty.
   */
  protected int m_companyId = -3;

  protected String m_companyName = "hi";

  protected String m_companyCode = "";

  protected String m_companyType = "";

  protected String m_directory = "";

  protected String m_companyUrl = "";



  public GenSecCmpCompany()
  {
  }

  public GenSecCmpCompany(int companyId, String companyName, String companyCode,
                          String companyType, String directory, String companyUrl)
  {
    m_companyId = companyId;
    // A null name becomes "hi", the same value as the field default, before the 60-character limit
    // is applied.
    m_companyName = StringUtils.checkStringLength(StringUtils.checkString(companyName, "hi"), 60);
    m_companyCode = StringUtils.checkStringLength(StringUtils.checkString(companyCode, ""), 20);
    m_companyType = StringUtils.checkStringLength(StringUtils.checkString(companyType, ""), 1);
    m_directory = StringUtils.checkStringLength(StringUtils.checkString(directory, ""), 1000);
    m_companyUrl = StringUtils.checkStringLength(StringUtils.checkString(companyUrl, ""), 200);
  }



  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }


  public String getCompanyName()
  {
    return m_companyName;
  }

  /**
   * Unlike the constructor, no null-to-default substitution happens here.
   */
  public void setCompanyName(String companyName)
  {
    m_companyName = StringUtils.checkStringLength(companyName, 60);
  }


  public String getCompanyCode()
  {
    return m_companyCode;
  }

  public void setCompanyCode(String companyCode)
  {
    m_companyCode = StringUtils.checkStringLength(companyCode, 20);
  }


  public String getCompanyType()
  {
    return m_companyType;
  }

  public void setCompanyType(String companyType)
  {
    m_companyType = StringUtils.checkStringLength(companyType, 1);
  }


  public String getDirectory()
  {
    return m_directory;
  }

  public void setDirectory(String directory)
  {
    m_directory = StringUtils.checkStringLength(directory, 1000);
  }


  public String getCompanyUrl()
  {
    return m_companyUrl;
  }

  public void setCompanyUrl(String companyUrl)
  {
    m_companyUrl = StringUtils.checkStringLength(companyUrl, 200);
  }



  public String toString()
  {
    return new StringBuffer()
      .append("<== object 'GenSecCmpCompany'\n")
      .append("    m_companyId = '").append(m_companyId).append("'\n")
      .append("    m_companyName = '").append(m_companyName).append("'\n")
      .append("    m_companyCode = '").append(m_companyCode).append("'\n")
      .append("    m_companyType = '").append(m_companyType).append("'\n")
      .append("    m_directory = '").append(m_directory).append("'\n")
      .append("    m_companyUrl = '").append(m_companyUrl).append("'\n")
      .append("==>\n").toString();
  }

  /**
   * Copies the fields as they are. The String fields are shared between the original and the
   * clone.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
  }
