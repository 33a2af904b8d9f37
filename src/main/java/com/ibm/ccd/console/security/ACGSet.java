package com.ibm.ccd.console.security;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.util.DelimitedStringTools;

import java.util.Map;

/**
 * Holds GenSecObgObjectGroup objects for a slice of an id array.
 */
public class ACGSet extends AbstractTrigoObjectSet {

  public static final String copyright = "Licensed Material - Property of IBM " +
                                         ", 5724-I68. (C) Copyright IBM Corp. " +
                                         "2000, 2004 - All Rights Reserved. " +
                                         "US Government Users Restricted " +
                                         "Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP " +
                                         "Schedule Contract with IBM Corp.";

  public ACGSet (AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly)
    throws AustinException {
    m_ctx = ctx;
    setReadOnly(bReadOnly);
    m_idSource = new ArrayIdSource(aTrigoObjectIds);
  }

  private Map populateTrigoObjectMap(String sDelimitedIds)
    throws AustinException {
    Map trigoObjectMap;

    //Loads every object group of the company; sDelimitedIds is not used
    String sQuery =
      "\n SELECT * " +
      "\n   FROM TSEC_OBG_OBJECT_GROUP "+
      "\n  WHERE OBG_COMPANY_ID = " + m_ctx.getCompanyId();

    //Execute the query
    IQuery query = new Query(m_ctx, sQuery, null);

    //Get the map from the Query
    trigoObjectMap = (Map) query.execute(new GetGenACGByIdProcessor());

    return trigoObjectMap;
  }

  protected void fetchTrigoObjects (int iStart, int iEnd)
    throws AustinException {

    //Get the ACG IDs from the idsource
    int[] aIds = m_idSource.getIds(iStart,iEnd);
    String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");

    //Map of ACG objects.  Id is the key and GenSecObgObjectGroup is the value.
    Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);

    //Loop through the ids and add the ACG objects to the trigoobjectarray
    m_trigoObjectArray = null;
    m_trigoObjectArray = new GenSecObgObjectGroup[aIds.length];
    for (int i=0 ; i < aIds.length ; i++) {
      // The map is keyed by the id as a String; an id not in this company leaves a null in its
      // slot.
      m_trigoObjectArray[i] = (GenSecObgObjectGroup)idToTrigoObjectMap.get(aIds[i] + "");
    }

    // Dropping the map lets the full company load be collected once the slice is built.
    idToTrigoObjectMap = null;
  }

}
