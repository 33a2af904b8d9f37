/*
 * Holds one mapping between a source and a destination entry, each with its own entry and
 * container id, plus company id, version id, next version id and a map type. Every int field
 * starts at -1 and the map type at "", so a default-constructed object carries these placeholders
 * until its setters are called.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntEemEntryEntryMap implements Cloneable
{
   /**
    * One shared zero-length array, usable as the type argument for toArray when building typed
    * results.
    */
   public static final GenCntEemEntryEntryMap[] EMPTY_ARRAY = new GenCntEemEntryEntryMap[0];
   protected int    m_companyId = -1;
   protected int    m_srcEntryId = -1;
   protected int    m_srcContainerId = -1;
   protected int    m_dstEntryId = -1;
   protected int    m_dstContainerId = -1;
   protected int    m_versionId = -1;
   protected int    m_nextVersionId = -1;
   protected String m_mapType = "";

   public GenCntEemEntryEntryMap()
   {
   }

   /**
    * Passes mapType through StringUtils.checkString with "" as its default, then through
    * checkStringLength with a limit of 300. The other values are stored unchanged.
    */
   public GenCntEemEntryEntryMap (int companyId, int srcEntryId, int srcContainerId, int dstEntryId, int dstContainerId, int versionId, int nextVersionId, String mapType)
   {

      m_companyId = companyId;
      m_srcEntryId = srcEntryId;
      m_srcContainerId = srcContainerId;
      m_dstEntryId = dstEntryId;
      m_dstContainerId = dstContainerId;
      m_versionId = versionId;
      m_nextVersionId = nextVersionId;
      m_mapType = StringUtils.checkStringLength(StringUtils.checkString(mapType, ""), 300);
   }


   public int getCompanyId()
   {
      return m_companyId;
   }
   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }

   public int getSrcEntryId()
   {
      return m_srcEntryId;
   }
   public void setSrcEntryId(int srcEntryId)
   {
      m_srcEntryId = srcEntryId;
   }

   public int getSrcContainerId()
   {
      return m_srcContainerId;
   }
   public void setSrcContainerId(int srcContainerId)
   {
      m_srcContainerId = srcContainerId;
   }

   public int getDstEntryId()
   {
      return m_dstEntryId;
   }
   public void setDstEntryId(int dstEntryId)
   {
      m_dstEntryId = dstEntryId;
   }

   public int getDstContainerId()
   {
      return m_dstContainerId;
   }
   public void setDstContainerId(int dstContainerId)
   {
      m_dstContainerId = dstContainerId;
   }

   public int getVersionId()
   {
      return m_versionId;
   }
   public void setVersionId(int versionId)
   {
      m_versionId = versionId;
   }

   public int getNextVersionId()
   {
      return m_nextVersionId;
   }
   public void setNextVersionId(int nextVersionId)
   {
      m_nextVersionId = nextVersionId;
   }

   public String getMapType()
   {
      return m_mapType;
   }
   /**
    * Applies only the 300 length check, not the "" default step the constructor uses.
    */
   public void setMapType(String mapType)
   {
      m_mapType = StringUtils.checkStringLength(mapType, 300);
   }

   public String toString()
   {
      return "<== object 'GenCntEemEntryEntryMap'\n" +
      "    m_companyId = '" + m_companyId + "'\n" + 
      "    m_srcEntryId = '" + m_srcEntryId + "'\n" + 
      "    m_srcContainerId = '" + m_srcContainerId + "'\n" + 
      "    m_dstEntryId = '" + m_dstEntryId + "'\n" + 
      "    m_dstContainerId = '" + m_dstContainerId + "'\n" + 
      "    m_versionId = '" + m_versionId + "'\n" + 
      "    m_nextVersionId = '" + m_nextVersionId + "'\n" + 
      "    m_mapType = '" + m_mapType + "'\n" + 
      "==>\n";
   }

   /**
    * Object.clone copies each field. The fields are ints and an immutable String, so the copy's
    * values change independently of the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
