/*
 * Holds a page of access privilege rows for catalog or hierarchy containers, keyed by mapping cap
 * ID. The constructor wraps the given IDs in an ArrayIdSource. fetchTrigoObjects takes the IDs
 * from iStart to iEnd, loads all of their rows with one query from SQLConstJava, and stores the
 * rows in the same order as the IDs. Each row is a String array laid out by the index constants,
 * and CatalogAccessConsole reads it through those same constants.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;

import java.util.HashMap;
import java.util.Map;

public class CatalogAccessSet extends AbstractTrigoObjectSet {

  public final static String  copyright = "Licensed Material - Property of Acme Software Inc. , 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Inc.";


  // Index into the row data for each piece of data.  Used when looking at
  // trigObject data
  public static final int CMA_CAP_ID = 0;
  public static final int CONTAINER_ID = 1;
  public static final int CONTAINER_NAME = 2;
  public static final int ROL_ROLE_ID = 3;
  public static final int ROL_ROLE_NAME = 4;

  /**
   * CTG is catalog, any other value is treated as hierarchy by the queries.
   */
  private int m_iContainerType = SessionBeanEnum.CTG;

  
  //----------------------------------------------------------------------------
  // CONSTRUCTOR
  //----------------------------------------------------------------------------
  public CatalogAccessSet(AustinContext ctx,
                         int[] aTrigoObjectIds,
                         boolean bReadOnly,
                         int iContainerType)
    throws AustinException

  {
    m_ctx = ctx;
    setReadOnly(bReadOnly);
    m_idSource = new ArrayIdSource(aTrigoObjectIds);
    m_iContainerType = iContainerType;
  }


  /**
   * Runs a single query for all the comma-separated IDs and maps each result row by its cap ID
   * string. If two rows share a cap ID, the later one replaces the earlier.
   */
  private Map populateTrigoObjectMap(String sDelimitedIds)
    throws AustinException
  {
    IQuery query = new Query(m_ctx,
      SQLConstJava.getPopulateTrigoObjectMapQuery(m_iContainerType, sDelimitedIds),
      null);
    String[][] result = (String[][])query.execute();
    Map catalogAccessMap = new HashMap();
    
    //
    // Build catalogAccessMap indexed by cap ID
    //
    for (int i=0; i < result.length; i++)
    {
      String[] data = result[i];
      // A mapping with no role has a null role name in the result, and here it gets the same
      // "all_role" label that the role-name search matches on.
      if ( data[CatalogAccessSet.ROL_ROLE_NAME] == null )
      {
        // Map with value "all_role"
        data[CatalogAccessSet.ROL_ROLE_NAME] = "all_role";
      }
      
      catalogAccessMap.put(data[CatalogAccessSet.CMA_CAP_ID], data);
    } // end of for (int i=0; i < result.length; i++)
    
    return catalogAccessMap;
  }


  protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException
  {
    int[] aIds = m_idSource.getIds(iStart, iEnd);
    String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
    Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);
    // The array has one slot per requested ID, whatever number of rows the query returned.
    m_trigoObjectArray = new String[aIds.length][];

    for (int i=0; i<aIds.length; i++)
    {
      // Preserve the ordering from m_idSource.
      m_trigoObjectArray[i] = (String[])idToTrigoObjectMap.get(aIds[i]+"");
    }
    idToTrigoObjectMap = null;
  }
}
