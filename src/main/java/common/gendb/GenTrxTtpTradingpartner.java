/*
 * Holds one trading partner as a mutable bean of company id, gln and name, which start at -1 and
 * empty strings. The constructor runs both strings through StringUtils.checkString with an empty
 * fallback and then checkStringLength, with limit 100 for gln and 200 for name. The setters apply
 * only the length check.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * A bean class for handling instances of the <code>GenTrxTtpTradingpartner</code> database object-to-relational
 * entity.
 */
public class GenTrxTtpTradingpartner
  implements Cloneable
{
  public static final GenTrxTtpTradingpartner[] EMPTY_ARRAY = new GenTrxTtpTradingpartner[0];

  protected int m_companyId = -1;
  protected String m_gln = "";
  protected String m_name = "";

  public GenTrxTtpTradingpartner() {
  }

  public GenTrxTtpTradingpartner(int companyId,
                     String gln,
                     String name)
  {
    m_companyId = companyId;
    m_gln = StringUtils.checkStringLength(StringUtils.checkString(gln,""),100);
    m_name = StringUtils.checkStringLength(StringUtils.checkString(name,""),200);
  }

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  public String getGln()
  {
    return m_gln;
  }

  public void setGln(String gln)
  {
    m_gln = StringUtils.checkStringLength(gln, 100);
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = StringUtils.checkStringLength(name, 200);
  }

  public String toString()
  {
    return
          "<== object 'GenTrxTtpTradingpartner'\n"
        + "    m_companyId = '" + m_companyId + "'\n"
        + "    m_gln = '" + m_gln + "'\n"
        + "    m_name = '" + m_name + "'\n"
        + "==>\n";
  }

  /**
   * Object.clone copies the int and the two String references; Strings are immutable, so the copy
   * can be changed independently of the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
