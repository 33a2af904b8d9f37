/*
 * Holds one row of fetched-file data: a company id, a feed id, a file name, a storage path and a
 * fetch date, with getters and setters, a text dump and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenCtgFtfFetchedFiles
   implements Cloneable
{
   /**
    * A shared zero-length array of this type, usable as the typed argument to toArray; because it
    * is empty, sharing it carries no state.
    */
   public static final GenCtgFtfFetchedFiles EMPTY_ARRAY[] = new GenCtgFtfFetchedFiles[0];
   
   /**
    * The ints start at -1 and the strings at empty text, so an object from the no-argument
    * constructor holds no null strings, while m_dateFetched starts as null.
    */
   protected int    m_companyId     = -1;
   protected int    m_feedId        = -1;
   protected String m_filename      = "";
   protected String m_docStorePath  = "";
   protected Date   m_dateFetched   = null;
   
   public GenCtgFtfFetchedFiles()
   {
   }
   
   public GenCtgFtfFetchedFiles(
      int companyId,
      int feedId,
      String filename,
      String docStorePath,
      Date dateFetched)
   {
      m_companyId     = companyId;
      m_feedId        = feedId;
      // Each string first passes StringUtils.checkString with empty text as the default, then
      // checkStringLength with a limit of 1000.
      m_filename      = StringUtils.checkStringLength(StringUtils.checkString(filename,""), 1000);
      m_docStorePath  = StringUtils.checkStringLength(StringUtils.checkString(docStorePath,""), 1000);
      m_dateFetched   = dateFetched;
   }
   
   public int getCompanyId()
   {
      return m_companyId;
   }
   
   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }
   
   public int getFeedId()
   {
      return m_feedId;
   }
   
   public void setFeedId(int feedId)
   {
      m_feedId = feedId;
   }
   
   public String getFilename()
   {
      return m_filename;
   }
   
   public void setFilename(String filename)
   {
      // Unlike the constructor, this setter calls only checkStringLength, with no checkString
      // default for null.
      m_filename = StringUtils.checkStringLength(filename, 1000);
   }
   public String getDocStorePath()
   {
      return m_docStorePath;
   }
   
   public void setDocStorePath(String docStorePath)
   {
      m_docStorePath = StringUtils.checkStringLength(docStorePath, 1000);
   }
   public Date getDateFetched()
   {
      return m_dateFetched;
   }
   
   public void setDateFetched(Date dateFetched)
   {
      m_dateFetched = dateFetched;
   }
   
   public String toString()
   {
      // The date is appended through its own toString, and a null date prints as null.
      return new StringBuffer()
         .append("<== object 'GenCtgFtfFetchedFiles'\n")
         .append("    m_companyId = '").append(m_companyId).append("'\n")
         .append("    m_feedId = '").append(m_feedId).append("'\n")
         .append("    m_filename = '").append(m_filename).append("'\n")
         .append("    m_docStorePath = '").append(m_docStorePath).append("'\n")
         .append("    m_dateFetched = '").append(m_dateFetched).append("'\n")
         .append("==>\n")
         .toString();
   }
   
   public Object clone()
      throws java.lang.CloneNotSupportedException
   {
      // Object.clone copies fields shallowly, so the clone and the original share one Date
      // instance: mutating that Date affects both, while setting a new Date on one does not.
      return super.clone();
   }
}
