/*
 * Holds a link entry for a company and user, with its creation date, behind getters and setters.
 * Link text is passed through StringUtils.checkStringLength with a limit of 200; only the
 * constructor first applies checkString with "" as the fallback.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenSecLnkMylinks implements Cloneable
{
	/**
	 * Shared zero-length array, so callers need not allocate an empty result each time.
	 */
	public static final GenSecLnkMylinks[] EMPTY_ARRAY = new GenSecLnkMylinks[0];
	/**
	 * These defaults (-1 ids, empty link, null date) remain when the no-argument constructor is
	 * used.
	 */
	protected int m_companyId = -1;
	protected int m_userId = -1;
	protected String m_link = "";
	protected Date m_creationDate = null;

    public GenSecLnkMylinks()
    {
    }
    public GenSecLnkMylinks(int companyId, int userId, String link, Date creationDate)
    {
    	m_companyId = companyId;
    	m_userId = userId;
    	m_link = StringUtils.checkStringLength(StringUtils.checkString(link, ""), 200);
    	m_creationDate = creationDate;
    }

    public int getCompanyId()
    {
		return m_companyId;
    }
    public void setCompanyId(int companyId)
    {
		m_companyId = companyId;
    }

    public int getUserId()
    {
		return m_userId;
    }
    public void  setUserId(int userId)
    {
		m_userId = userId;
    }

    public String getLink()
    {
		return m_link;
    }
    /**
     * Skips the checkString step that the constructor applies before the length check.
     */
    public void setLink(String link)
    {
		m_link = StringUtils.checkStringLength(link, 200);
    }

    public Date getCreationDate()
    {
		return m_creationDate;
    }
    public void setCreationDate(Date creationDate)
    {
		m_creationDate = creationDate;
    }

	/**
	 * A null creation date prints as "null".
	 */
	public String toString()
	{
		return new StringBuffer()
			.append("<== object 'GenSecLnkMylinks'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_link = '").append(m_link).append("'\n")
			.append("    m_creationDate = '").append(m_creationDate).append("'\n")
			.append("==>\n").toString();
	}

	/**
	 * Object.clone makes a shallow copy, so the copy and the original share one Date object;
	 * mutating it through one changes both.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		return super.clone();
	}
}
