/*
 * Loads attribute collection rows for a range of the console's id list. fetchTrigoObjects takes
 * the ids for the range from the ArrayIdSource and reads every collection of the current company
 * into a map keyed by id text. It then fills m_trigoObjectArray in the same order as the ids, so
 * AttrCollectionConsole.processTrigoObject gets row i for id i.
 */
package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.util.DelimitedStringTools;

import java.util.HashMap;
import java.util.Map;

public class AttrCollectionSet extends AbstractTrigoObjectSet
{
  public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

  //Order of data fetched from database
  public static final int ATG_ID = 0;
  public static final int ATG_NAME = 1;
  public static final int ATG_TYPE = 2;
  public static final int ATG_DESCRIPTION = 3;

  public AttrCollectionSet(
      AustinContext ctx,
      int[]          aTrigoObjectIds,
      boolean        bReadOnly)
      throws AustinException
  {
    m_ctx = ctx;
    setReadOnly(bReadOnly);

    // The id list given by the console becomes the source that fetchTrigoObjects slices by start
    // and end.
    m_idSource = new ArrayIdSource(aTrigoObjectIds);
  }

  private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException
  { 
    // The SELECT column order must match the ATG_ID, ATG_NAME, ATG_TYPE and ATG_DESCRIPTION
    // constants, because rows are read by those indices.
    String sQuery = "\n"
        + " SELECT ATG_ID, ATG_NAME, ATG_TYPE, ATG_DESCRIPTION \n" 
        + "   FROM TCTG_ATG_ATTR_GROUP \n" 
        + "  WHERE ATG_COMPANY_ID = " + m_ctx.getCompanyId();
     
    IQuery query = new Query(m_ctx, sQuery, null);
    String[][] result = (String[][]) query.execute();
    
     Map dataMap = new HashMap();
     for(int i = 0; i < result.length; i++)
     {
       String[] data = result[i];
       // Rows are keyed by ATG_ID as the query returns it, in text form; a repeated id would
       // replace the earlier row.
       dataMap.put(data[0], data);
     }
     
     return dataMap;
  }

  protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException
  {
    int[] aIds = m_idSource.getIds(iStart, iEnd);
    String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");

    Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);
    m_trigoObjectArray = new String[aIds.length][];

    for (int i = 0; i < aIds.length; i++)
    {
      // Each int id is turned into text to match the map keys, so 12 looks up "12". An id with no
      // row for this company leaves a null entry.
      m_trigoObjectArray[i] = (String[])idToTrigoObjectMap.get(aIds[i] + "");
    }

    idToTrigoObjectMap = null;
  }

}
