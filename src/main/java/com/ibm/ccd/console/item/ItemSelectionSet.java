package com.ibm.ccd.console.item;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the item selection rows into an array for the console.
 * 
 */
public class ItemSelectionSet extends AbstractTrigoObjectSet {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    /**
     * Selection selection id.
     */
    public static final int SEL_SELECTION_ID = 0;

    /**
     * Selection selection name.
     */
    public static final int SEL_SELECTION_NAME = 1;

    /**
     * Selection selection type.
     */
    public static final int SEL_SELECTION_TYPE = 2;
    
    /**
     * Catalog ctg_name. 
     */
    public static final int CTG_NAME = 3;
    
    /**
     * Version ver_name.
     */
    public static final int VER_NAME = 4;
    
    /**
     * selection object group id.
     */
    public static final int SEL_OBJECT_GROUP_ID = 5;
    
    /**
     * Selection version id. 
     */
    public static final int SEL_VERSION_ID = 6;
    
    /**
     * Selection catalog id.
     */
    public static final int SEL_CATALOG_ID = 7;
    
    /**
     * Catalog object group id.
     */
    public static final int CTG_OBJECT_GROUP_ID = 8;

    /**
     * constructor.
     * @param ctx the Austin Context
     * @param aTrigoObjectIds the array Ids
     * @param bReadOnly is it readonly.
     * @throws AustinException the Austin Exception
     */
	public ItemSelectionSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) throws AustinException {
		// Only the id source and read-only flag are set here; rows are read in fetchTrigoObjects,
		// one range at a time.
		m_ctx = ctx;
        setReadOnly(bReadOnly);
		m_idSource = new ArrayIdSource(aTrigoObjectIds);
	}
	
	/**
	 * Queries the selection rows for the given ids and maps each row by its id.
	 * @param sDelimitedIds the keys for the objects to populate the TrigoObject map with
	 * @return Map the Map of the values retrieved
	 * @throws AustinException the Austin Exception
	 */
	private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {
		// Uses getCompanyId, while the search and sort queries use the effective company id from
		// the security context.
		String sQuery = SQLConstJava.itemSelectionSetPopulateTrigoObjectMap(m_ctx.getCompanyId(), sDelimitedIds);
		
        IQuery query = new Query(m_ctx, sQuery, null);

        String[][] result = (String[][])query.execute();
        Map selectionMap = new HashMap();
        for (int i = 0; i < result.length; i++) {
            String[] selectionData = result[i];
            // Keyed by the first column, the id, as a string. If an id appears twice, the later
            // row wins.
            selectionMap.put(selectionData[0], selectionData);
        }
        
        return selectionMap;
	}
	
	/**
	 * fetches the selections in the given range and puts them into the trigo object array.
	 * @param iStart the starting point
	 * @param iEnd the ending point of the search 
	 * @throws AustinException the Austin exception
	 */
	protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
		int[] aIds = m_idSource.getIds(iStart, iEnd);
		String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
    	Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);
        // The array follows the order of aIds, not the order of the query result. An id with no
        // row gets a null entry; for example, ids 12,5 with only 5 found give [null, row of 5].
        m_trigoObjectArray = new String[aIds.length][];
        for (int i = 0; i < aIds.length; i++) {
            // Appending "" turns the int into the same string form as the map key, for example 12
            // becomes "12".
            m_trigoObjectArray[i] = (String[])idToTrigoObjectMap.get(aIds[i]+"");
        }
        idToTrigoObjectMap = null;
	}
}
