/*
 * Keeps an in-memory map from source category ids to lists of destination category ids between two
 * category trees at one version, and writes it to the category-category map table. getMap checks
 * the trees, loads the table rows for that tree pair and version through getFromDb, and caches the
 * object in the session's short-term cache. The edit methods require isLatest(), change m_Mapping
 * and record the touched source ids in m_hsSrcCatIdsChanged. toDB then passes each recorded id to
 * setMappings, which closes out the stored rows, inserts new ones, maps the source category's
 * items into the destination categories and writes default values of required attributes.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractVersioned;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.MapTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenCtgCcmCategoryCategoryMapTable;
import common.gendb.GenCtgItaItemAttributes;
import common.gendb.GenCtgItaItemAttributesTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  Implementation of ICategoryTreeMap: mappings from categories of a source tree
 *  to categories of a destination tree
 */
public class CategoryTreeMap 
	extends AbstractVersioned
	implements ICategoryTreeMap
{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - " +
        										"All Rights Reserved. US Government Users Restricted Rights - Use, duplication " +
        										"or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/common/CategoryTreeMap.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Shared by all instances; used only for debug output in checkAndInsertCcm and setMappings.
     */
    private static Logger logger
        = Logger.getLogger(CategoryTreeMap.class.getName());

	/**
	 * Both trees stay null until getMap assigns them, so getSrcId, getDstId and toDB may only be
	 * used on maps obtained from getMap.
	 */
	private ICategoryTree m_ctrSrc	= null;
	private ICategoryTree m_ctrDst	= null;
	/**
	 * The version id this map was loaded with; getVersionId returns it.
	 */
	private int m_versionId 	= 999999999;
	/**
	 * Integer ids of source categories whose in-memory mappings differ from the table; toDB writes
	 * exactly these, and setMappings and revertMappingsFromCategory drop an id once it is handled.
	 */
	private HashSet m_hsSrcCatIdsChanged = new HashSet();
	/**
	 * Keys are Integer; values are MultiTypeList of int ids, and every insert path checks
	 * containsInt first, so a list never holds the same destination twice.
	 */
	private HashMap m_Mapping 	   		= new HashMap(); // source category id -> list of destination category ids
	/**
	 * Supplies the company id, database access, perf log, date parsing and the catalog manager's
	 * current version.
	 */
	private AustinContext m_ctx = null;

	/**
	 * Package-private, so callers outside the package go through getMap, which sets the trees and
	 * version after construction.
	 */
	CategoryTreeMap(AustinContext ctx) 
	{
		m_ctx = ctx;
	}

	/**
	 * Returns the cached map for this source name, destination name and version, or builds and
	 * loads one; for trees named A and B at version 3 the key is "CategoryTreeMap:A:B:3". The
	 * three assertions run only on a cache miss, so a cached map is returned without rechecking.
	 */
	public static CategoryTreeMap getMap(
								  AustinContext ctx
								, ICategoryTree src
								, ICategoryTree dst
								, int versionId) throws AustinException
	{
		CategoryTreeMap ctrMap = null; 

    ctrMap = (CategoryTreeMap) ctx.getSessionContext().getFromShortTermCache("CategoryTreeMap:"+ src.getName()+":"+dst.getName()+":"+versionId);

		if (null == ctrMap)
	    {
	    	// check that versions match
	    	Assertion.failIfNot( src.getVersionId() == versionId &&
	    						 dst.getVersionId() == versionId, 
	    							ctx,
	    						 	ResourceList.CATEGORY_ERROR_VERSION_NUMBERS_DO_NOT_MATCH,
									null	);
	
			// check for different catalogs
	    	Assertion.failIfNot( src.getId() != dst.getId(), 
									ctx,
									ResourceList.CATALOG_ERROR_CANNOT_MAP_BETWEEN_THE_SAME_TREE,
									null	);
	
			// Check if a mapping exists between the dst and the src

      int res = QueryExec.countCcm(ctx, ctx.getCompanyId(), dst.getId(), src.getId(), versionId, versionId);

	    	// countCcm receives dst before src, so res counts rows that map the destination tree
	    	// back into the source; any such row fails the call, which keeps two trees from
	    	// mapping in both directions.
	    	Assertion.failIfNot( res == 0, 
	    							ctx,
	    						 	ResourceList.CATALOG_ERROR_MAP_EXISTS_FROM_DESTINATION_TO_SOURCE,
									null	);
	
			ctrMap = new CategoryTreeMap(ctx);
			ctrMap.m_ctrSrc = src;
															
			ctrMap.m_ctrDst = dst;
															
			CategoryTreeMap map = ctrMap;

			ctrMap.m_versionId = versionId;
				
			// Loads after the trees and the version id are set, because getFromDb reads
			// both through getSrcId, getDstId and getVersionId.
			ctrMap.getFromDb();

      // Stored under the same key string built at the lookup above; a change to one key must be
      // made to both.
      ctx.getSessionContext().putInShortTermCache("CategoryTreeMap:"+src.getName()+":"+dst.getName()+":"+versionId,ctrMap);

    }

		return ctrMap;
	}

	/**
	 * Discards the in-memory mappings of one source category and reloads that category's rows for
	 * this version from the table. The id is then removed from the changed set, so toDB will not
	 * write the discarded edits.
	 */
	public void revertMappingsFromCategory(ICategory category) throws AustinException 
	{
		/*
		 * Revert mappings to last committed version 
		 * ( mappings in the pool are removed and mappings in the db are added ) 
		 * called as part of revert from the category level...
		 */
		int srcCategoryId = category.getId();
	
		m_Mapping.remove(new Integer(srcCategoryId));


		DbEntryToEntryMap[] res = GenCtgCcmCategoryCategoryMapTable.getBySrcCatId(m_ctx, 
                                                                         getCompanyId(), 
                                                                         srcCategoryId, 
                                                                         getVersionId(),
                                                                         getVersionId()
                                                                         );

    // Rows are grouped by their own source entry id and duplicate destinations skipped, the same
    // merge getFromDb uses.
    for (int i = 0; i < res.length; i++)
    {
        MultiTypeList myMap = (MultiTypeList) m_Mapping.get(new Integer(res[i].getSrcEntryId()));
        if (myMap == null)
          m_Mapping.put(new Integer(res[i].getSrcEntryId()),myMap = new MultiTypeList());

        if (!myMap.containsInt(res[i].getDstEntryId()))
          myMap.addInt(res[i].getDstEntryId());
    }

		m_hsSrcCatIdsChanged.remove(new Integer(srcCategoryId));
	}

	/**
	 * Fills m_Mapping from every row for this source tree, destination tree and version. Rows
	 * (5→7), (5→9), (5→7) give 5 → [7, 9], because the second 7 fails containsInt. It adds to
	 * whatever is already in the map and does not clear it first.
	 */
	private void getFromDb() throws AustinException 
  {
		String this_function = "CategoryTreeMap::getFromDb";
		m_ctx.getPerfLog().beginIteration(this_function);
    	

    	DbEntryToEntryMap[] res = GenCtgCcmCategoryCategoryMapTable.getBySrcDstCtrVersion( 
                m_ctx, 
                                                  getCompanyId(), 
                                                  getSrcId(), 
                                                  getDstId(),
                                                  getVersionId(),
                                                  getVersionId()
                                                  );

      for (int i = 0; i < res.length; i++)
      {
          MultiTypeList myMap = (MultiTypeList) m_Mapping.get(new Integer(res[i].getSrcEntryId()));
	      if (myMap == null)
	        m_Mapping.put(new Integer(res[i].getSrcEntryId()),myMap = new MultiTypeList());
				
	      if (!myMap.containsInt(res[i].getDstEntryId()))
	        myMap.addInt(res[i].getDstEntryId());
      }


		m_ctx.getPerfLog().endIteration(this_function);
	}

	/**
	 * Fails unless the category's tree id equals the source tree's id; addMapping uses it to
	 * reject categories from the wrong tree.
	 */
	private void assertSrc(ICategory src) throws AustinException 
	{
		// make sure categories belong to the corresponding trees
    	Assertion.failIfNot(src.getCategoryTreeId() == getSrcId(),
    						m_ctx,
    						ResourceList.CATALOG_ERROR_CATEGORY_NOT_FROM_SOURCE_TREE,
							null	);
					
	}
	
	private void assertDst(ICategory dst) throws AustinException 
	{
		// make sure categories belong to the corresponding trees
    	Assertion.failIfNot( dst.getCategoryTreeId() == getDstId(),
    						 m_ctx,
    						 ResourceList.CATALOG_ERROR_CATEGORY_NOT_FROM_DESTINATION_TREE,
							 null	);
	}

	/**
	 * Adds one destination to a source category's list, creating the list if needed; adding a pair
	 * that already exists changes the list no further but still marks the source as changed.
	 */
	public void addMapping(ICategory srcCategory, ICategory dstCategory) throws AustinException 
	{
		Assertion.failIfNot( isLatest(), 
						m_ctx,
						ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION,
						null	);

		assertSrc(srcCategory);
		assertDst(dstCategory);

		MultiTypeList myMap = (MultiTypeList) m_Mapping.get(new Integer(srcCategory.getId()));
		if (myMap == null)
			m_Mapping.put(new Integer(srcCategory.getId()),myMap = new MultiTypeList());

		// Skips a destination already present, so repeated calls leave one entry.
		if (!myMap.containsInt(dstCategory.getId()))
			myMap.addInt(dstCategory.getId());


    //need to flush out the intern cache

    ((Category) srcCategory).trackCCMChange(this);

        
		// Marks the source for toDB; nothing reaches the table until then.
		m_hsSrcCatIdsChanged.add(new Integer(srcCategory.getId()));

	}

	/**
	 * Marks the source as changed even when no such mapping existed, so toDB will still rewrite
	 * that source category's rows.
	 */
	public void removeMapping(int srcCategoryId, int dstCategoryId) throws AustinException 
	{
		Assertion.failIfNot( isLatest(), 
						 	 m_ctx,
						 	 ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION,
						 	 null	);


		// removeInt takes the index that indexOfInt finds; since lists hold no duplicates, this
		// removes the only match.
		MultiTypeList myMap = (MultiTypeList) m_Mapping.get(new Integer(srcCategoryId));
		if (myMap != null)
		  if (myMap.containsInt(dstCategoryId))
    	  myMap.removeInt(myMap.indexOfInt(dstCategoryId));
		m_hsSrcCatIdsChanged.add(new Integer(srcCategoryId));
	
	}

	public void removeMappings(ICategory category) throws AustinException 
	{
		removeMappings(category.getId());


    //need to flush out the intern cache

    ((Category) category).trackCCMChange(this);

	}

	/**
	 * Drops the whole list for the source id; an id with no list is still recorded as changed.
	 */
	public void removeMappings(int srcCategoryId) throws AustinException 
	{
		Assertion.failIfNot( isLatest(), 
							m_ctx,
						 	ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION,
							null	);

		m_Mapping.remove(new Integer(srcCategoryId));

		m_hsSrcCatIdsChanged.add(new Integer(srcCategoryId));
	}


	/**
	 * Replaces the map rather than clearing it; the keys are copied into the changed set first, so
	 * toDB later closes out every one of those sources with an empty destination list.
	 */
	public void removeAllMappings() throws AustinException 
	{
		Assertion.failIfNot( isLatest(), 
						  	m_ctx,
						 	ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION,
						 	null	);

		m_hsSrcCatIdsChanged.addAll(m_Mapping.keySet());

    // A set taken earlier from getSrcCategoryIdSet is a view of the old map and no longer reflects
    // this object after this line.
    m_Mapping = new HashMap();

  }

	/**
	 * Returns HashMap's live key view, not a copy: later edits show through it, and removing a key
	 * from it removes that source's mappings without marking it changed.
	 */
	public Set getSrcCategoryIdSet()	throws AustinException 
	{
		return m_Mapping.keySet();
	}
	
	/**
	 * Returns the stored list itself, so callers that modify it change the map without recording a
	 * change.
	 */
	public MultiTypeList getDstCategoryIdList(int srcCategoryId) throws AustinException 
	{
		MultiTypeList myMap = (MultiTypeList) m_Mapping.get(new Integer(srcCategoryId));
    	if (myMap != null)
    	  return myMap;

    // For an unmapped source a new empty list is returned and not stored, so adding to it has no
    // effect on the map.
    return new MultiTypeList();
	}
	
  /**
   * Reorders its arguments for QueryExec.updateCcmNextVersion; delete uses it to set the next
   * version of this tree pair's rows whose next version equals forNextVersionIdEqualTo.
   */
  private static int updateCcmNextVersion(AustinContext ctx,
                                          int companyId,
                                          int srcCtrId,
                                          int dstCtrId,
                                          int updateNextVersionIdTo,
                                          int forNextVersionIdEqualTo) 
    throws AustinException
  {

    return QueryExec.updateCcmNextVersion(ctx, updateNextVersionIdTo, companyId, srcCtrId, dstCtrId, forNextVersionIdEqualTo);
  }

  /**
   * Inserts one source-to-destination row starting at currentVersion unless getByAll already finds
   * the pair with 999999999 as both version arguments, the same value given as next version to new
   * rows here.
   */
  private static void checkAndInsertCcm( AustinContext m_ctx,
                                         int companyId,
                                         Integer srcCtrId,
                                         Integer srcCatId,
                                         Integer dstCtrId,
                                         Integer dstCatId,
                                         int currentVersion)
    throws AustinException
  {
		DbEntryToEntryMap ccm = null;

		ccm =  GenCtgCcmCategoryCategoryMapTable.getByAll( m_ctx,
		                                   companyId,
		                                   srcCatId.intValue(),
		                                   dstCatId.intValue(),
		                                   999999999,
		                                   999999999 );
		if (ccm == null)
		{
			ccm = new DbEntryToEntryMap(companyId, 
											   srcCatId.intValue(), srcCtrId.intValue(), 
											   dstCatId.intValue(), dstCtrId.intValue(), 
											   currentVersion,
											   999999999,
											   MapTypeEnum.CCM_ENUM.db);
			GenCtgCcmCategoryCategoryMapTable.insert( m_ctx, ccm);                                           
	        logger.debug( "Inserting association: company = " + companyId + " src ctr id = " + srcCtrId
	        			+ " src category id = " + srcCatId + " dst ctr id = " + dstCtrId + " dst category id = "  + dstCatId );
		}
  }


	/**
	 * Writes the recorded sources through setMappings; with a null argument all of them, otherwise
	 * only those whose Integer id is a key of hmCategoriesToCommit.
	 */
	public void toDB(HashMap hmCategoriesToCommit) throws AustinException 
	{

    	// Iterates a copy because setMappings, through removeMappings, addMapping and its own
    	// final remove, changes m_hsSrcCatIdsChanged during the loop.
    	for (Iterator i = new ArrayList(m_hsSrcCatIdsChanged).iterator(); i.hasNext();)
    	{

    		// The Integer key is turned into a string and validated back into an int id.
    		int iCatId = Checks.checkCategoryId(i.next()+"");

            ICategory srcCat = m_ctrSrc.getCategory(iCatId);

			if ( hmCategoriesToCommit == null ||
				 (hmCategoriesToCommit != null && hmCategoriesToCommit.containsKey(new Integer(iCatId)) ) )
			{
				// Destination ids are resolved to categories of the destination tree because
				// setMappings takes ICategory objects.
				MultiTypeList alDstCatIds = getDstCategoryIdList(iCatId);
				ArrayList alDstCats = new ArrayList();
				for (int j = 0; j < alDstCatIds.size(); j++)
			   		alDstCats.add(m_ctrDst.getCategory(alDstCatIds.getInt(j)));

				setMappings(srcCat, alDstCats);
			}
		}

		// Left as a guard, because setMappings has already removed each category it wrote from
		// the set.
		if (hmCategoriesToCommit == null)
		  m_hsSrcCatIdsChanged = new HashSet();
		else
		  m_hsSrcCatIdsChanged.removeAll(hmCategoriesToCommit.keySet());

  }

	/**
	 * Replaces the stored mappings of one source category with dstCats, in both memory and the
	 * table, at the catalog's current version. With current version 12, open rows of this source
	 * are closed at 11 and the new rows start at 12. An empty dstCats only closes out the existing
	 * rows.
	 */
	public void setMappings(ICategory srcCat, ArrayList dstCats) throws AustinException {

	    // close out the current db mappings of this source category
      	
    	int currentVersion = getCurrentVersion();

    QueryExec.updateCcmNextVersionForSrcCategory(m_ctx, currentVersion -1, getCompanyId(), getSrcId(), srcCat.getId(), getDstId(), 999999999);
		// Clears the in-memory list before addMapping rebuilds it from dstCats; this also asserts
		// isLatest.
		removeMappings(srcCat.getId());

		ICategory dstCat;
		for (int i = 0; i < dstCats.size(); i++)
		{
			dstCat = (ICategory) dstCats.get(i);

			addMapping(srcCat, dstCat);

			// Written per destination after the in-memory add, so the table and m_Mapping end with
			// the same pairs.
			checkAndInsertCcm( m_ctx,
							   getCompanyId(),
							   new Integer(getSrcId()),
							   new Integer(srcCat.getId()),
							   new Integer(getDstId()),
							   new Integer(dstCat.getId()),
							   currentVersion
							  );	                                           
		  }

		  // Second pass: for each destination category, map items into it and fill required
		  // attribute defaults.
		  for (int w = 0; w < dstCats.size(); w++)
		  {
		  	dstCat = (ICategory) dstCats.get(w);
			// The query arguments do not involve dstCat, so each pass gets the same item rows;
			// column 0 is a catalog id and column 1 an item id.
			String[][] icms = QueryExec.ccmRunGetItemsInSrcWithSecondCtr(m_ctx, getCompanyId(), getSrcId(), srcCat.getId(), getCompanyId(), getDstId()+"");
			for (int j = 0; j < icms.length; j++)
			{
				// Rows failing either id check are skipped rather than failing the whole write.
				if (Checks.isCatalogIdValid(icms[j][0]) && Checks.isItemIdValid(icms[j][1]))
				{
					ItemCategoryMapDb.checkAndInsertIcm( m_ctx,
                                                       getCompanyId(), 
							                           getDstId(), 
							                           dstCat.getId(), 
			                                           Checks.checkCatalogId(icms[j][0]), 
			                                           Checks.checkItemId(icms[j][1]),
			                                           currentVersion);
				}
			} 
			
			//Copy all the required entries
			
			ArrayList specs = dstCat.getItemSpecs();
			Iterator z=specs.iterator();
			while(z.hasNext())
				{
					ISpec spc= (ISpec) z.next();
					logger.debug("get spec->"+spc.getName());
					// Attribute node ids come back as strings; Integer.parseInt below throws
					// NumberFormatException for a non-numeric entry.
					ArrayList node_ids= spc.getOrderedAttributeList();

					logger.debug("getting nodes->"+node_ids);
					for(int x=0;x<node_ids.size();x++)
						{
							int node_id=Integer.parseInt((String)node_ids.get(x));
							logger.debug("process node->"+node_ids);
							// Only required nodes that also have a non-null default value produce
							// attribute rows.
							if (spc.getINode(node_id).isRequired())
								{
								
									String  value=spc.getINode(node_id).getDefaultValue();
									// The three table defaults are kept for whichever value fields
									// the node's type does not set; with a null type all three
									// stay at the defaults.
									double numeric_entry=GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
									String string_entry=GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
									Date date_entry=GenCtgItaItemAttributesTable.VALUE_DATE_DEFAULT_VALUE;
									
									if (null != value)
										{
											logger.debug("Default value "+value+" found");
											INode spc_node = spc.getINode(node_id);
											BasicTypeEnum type = spc_node.getAttrType();
											if (null!= type)
												{
													// The numeric type codes CURRENCY, INTEGER and NUMBER are parsed with
													// Double.parseDouble; any code not listed is
													// stored as a string.
													switch(type.num)
														{
														case BasicTypeEnum.CURRENCY:
														case BasicTypeEnum.INTEGER:
														case BasicTypeEnum.NUMBER:
															// A default that is not a valid double throws
															// NumberFormatException here, ending the write part
															// way.
															numeric_entry=Double.parseDouble(value);
															break;
														case BasicTypeEnum.DATE:
															// Date defaults are parsed as date-time with seconds
															// through the context's date handling.
															date_entry = m_ctx.getDateContext().getDatefromDateTimeWithSeconds(value);
															break;
														case BasicTypeEnum.STRING:
															string_entry=value;
															break;
														default: 
															string_entry=value;
														}
												}
												// Get item which belongs to parent and child 
												logger.debug("Get items to update \n ctid->"+getSrcId()+"\n cmpid->"+getCompanyId()+"\n cat_id->"+srcCat.getId()+"\n node_id->"+node_id);
												// Finds the items in this destination category for
												// this node; each row's column 0 and column 1 are
												// parsed as ints for the attribute row.
												String[][] res=QueryExec.ccmGetItemsForMod(m_ctx, getCompanyId(), getDstId(), dstCat.getId(), getCompanyId(), node_id);
												logger.debug("Found default value to add for node-> "+node_id+" totalling "+res.length+" ita added");
												// The inserts for one node are batched and committed
												// together by the commitBatch below.
												m_ctx.getDBContext().useBatch();
												for(int y=0;y<res.length;y++)
													{
														logger.debug("Add Value for item id-> "+res[y][1]);
													// Each attribute row starts at currentVersion with
													// next version 999999999, matching the mapping rows
													// written above.
													GenCtgItaItemAttributes entry = new GenCtgItaItemAttributes(getCompanyId(),
																								Integer.parseInt(res[y][0]),
																								Integer.parseInt(res[y][1]),
																								node_id,
																								numeric_entry,
																								string_entry,
																								date_entry,
																								currentVersion,
																								999999999,
																								0,
																								0
																								);
													
													GenCtgItaItemAttributesTable.insert(m_ctx, entry);
													}
												m_ctx.getDBContext().commitBatch();
										}
								}

						}
				}
		}
	                                           
        // Only this source category's pending change is cleared, because setMappings writes only
        // this category.
        m_hsSrcCatIdsChanged.remove(new Integer(srcCat.getId()));
	}

    /**
     * Removes this tree pair's mappings from the current version: rows starting at the current
     * version with next version 999999999 are deleted, and any still-open older rows get next
     * version current minus one; with current version 12, rows from 12 are deleted and earlier
     * rows close at 11.
     */
    public void delete() throws AustinException 
    {
      	
    	int currentVersion = getCurrentVersion();

		// The delete runs before the update; in the other order the update would first close the
		// current-version rows, and this delete would no longer match them.
		GenCtgCcmCategoryCategoryMapTable.delBySrcCtrDstCtrVersion(m_ctx, getCompanyId(), getSrcId(), getDstId(), getCurrentVersion(), 999999999);

		updateCcmNextVersion( m_ctx,
						getCompanyId(),
						getSrcId(),
						getDstId(),
						currentVersion-1,
						999999999
					  );

	}

	public ICategoryTree getSrc() {return m_ctrSrc;}
	public ICategoryTree getDst() {return m_ctrDst;}

	/**
	 * Both ids dereference the trees, so they throw NullPointerException on a map not built by
	 * getMap.
	 */
	public int getSrcId() {return m_ctrSrc.getId();}
	public int getDstId() {return m_ctrDst.getId();}
	public int getCompanyId() {return m_ctx.getCompanyId();}
	public int getVersionId() {return m_versionId;}
    /**
     * Read from the catalog manager on every call, so it can differ from m_versionId, the version
     * the map was loaded with.
     */
    public int getCurrentVersion() throws AustinException {return m_ctx.getCatalogMgr().getCurrentVersion();}
}
