/*
 * Holds one alert subscription as two ints and three strings, with ints starting at -1 and strings
 * at "". The full constructor swaps null strings for "" and then runs each string through
 * StringUtils.checkStringLength with a limit of 300. The string setters run only the length check,
 * without the null substitution. clone relies on Object.clone to copy the fields.
 */
package common.gendb;

import common.util.StringUtils;

  /**

   * 

   * This is a Generic Data Object Java Bean 

   */

public class GenEvtAdsAlertSubscription implements Cloneable

{
   /**
    * A single zero-length typed array that can be shared because it holds no elements.
    */
   public static final GenEvtAdsAlertSubscription [] EMPTY_ARRAY = new GenEvtAdsAlertSubscription [] {};

   //variables
   protected int m_arlDescId = -1;

   protected String m_userIdList = "";

   protected int m_cmpId = -1;

   protected String m_distGrps = "";

   protected String m_dists = "";



   public GenEvtAdsAlertSubscription()
   {}

   public GenEvtAdsAlertSubscription( int arlDescId, String userIdList, int cmpId, String distGrps, String dists )

   {
      m_arlDescId = arlDescId;
      // checkString is applied before the length check so that a null argument becomes "" first.
      m_userIdList = StringUtils.checkStringLength( StringUtils.checkString( userIdList,"" ),300);
      m_cmpId = cmpId;
      m_distGrps = StringUtils.checkStringLength( StringUtils.checkString( distGrps,"" ),300);
      m_dists = StringUtils.checkStringLength( StringUtils.checkString( dists,"" ),300);

   }


   //methods
   public int getArlDescId()
   {
      return m_arlDescId;
   }

   public void setArlDescId( int arlDescId )
   {
      m_arlDescId = arlDescId;
   }



   public String getUserIdList()
   {
      return m_userIdList;
   }

   public void setUserIdList( String userIdList )
   {
      // Unlike the constructor, no checkString step is applied, so a null argument goes straight
      // to checkStringLength.
      m_userIdList = StringUtils.checkStringLength( userIdList,300);
   }



   public int getCmpId()
   {
      return m_cmpId;
   }

   public void setCmpId( int cmpId )
   {
      m_cmpId = cmpId;
   }



   public String getDistGrps()
   {
      return m_distGrps;
   }

   public void setDistGrps( String distGrps )
   {
      m_distGrps = StringUtils.checkStringLength( distGrps,300);
   }



   public String getDists()
   {
      return m_dists;
   }

   public void setDists( String dists )
   {
      m_dists = StringUtils.checkStringLength( dists,300);
   }



   public String toString()
   {
      return  "<== object 'GenEvtAdsAlertSubscription'\n    " +
              "m_arlDescId = '" + m_arlDescId + "'\n" + 
              "    " +
              "m_userIdList = '" + m_userIdList + "'\n" + 
              "    " +
              "m_cmpId = '" + m_cmpId + "'\n" + 
              "    " +
              "m_distGrps = '" + m_distGrps + "'\n" + 
              "    " +
              "m_dists = '" + m_dists + "'\n" + 
              "==>\n";
   }
   
   /**
    * Works because the class implements Cloneable; Object.clone copies each field into the new
    * object.
    */
   public Object clone () throws CloneNotSupportedException
   {
      return super.clone();
   }

}
