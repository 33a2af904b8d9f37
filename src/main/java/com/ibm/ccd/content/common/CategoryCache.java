package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryData;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.enum_.gen.CategoryAttributeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCfpCatFullPaths;
import common.gendb.GenCtgCfpCatFullPathsTable;
import common.gendb.GenCtgChiCategoryHierarchy;
import common.gendb.GenCtgChiCategoryHierarchyTable;
import common.gendb.GenCtgCsaCatSysAttr;
import common.gendb.GenCtgCsaCatSysAttrTable;
import common.logger.Logger;
import common.util.Configuration;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.SQLCommonConst;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Caches categories of a single category tree, keyed both by id string and by every full path the
 * category holds. Unless every category is loaded up front, eviction is first in, first out
 * through the ring of ids in m_cat_ids.
 */
public class CategoryCache implements ICategoryCache
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	static Class categorySetClass;
	/**
	 * The logger is named after CategorySet, not after this class, so its messages appear under
	 * that name.
	 */
	private static Logger logger 
		= Logger.getLogger((categorySetClass == null ? 
				categorySetClass = loadClass("com.ibm.ccd.content.common.CategorySet") : categorySetClass).getName());

	private	AustinContext m_ctx							= null;
	private boolean m_get_all_categories				= false;
	private ICategoryTree m_ctr							= null;
	private String[] m_cat_ids;
	private HashMap m_hm_cat_id_to_cat					= null;
	private HashMap m_hm_cat_path_to_cat				= null;
	private int m_number_of_cats_in_cache				= 0;
	/**
	 * Next slot in m_cat_ids to fill. It wraps modulo m_size, so once the cache is full it always
	 * points at the oldest entry.
	 */
	private int m_index_into_array						= 0;
	/**
	 * Stays -1 until the constructor sets it to at least 100 for a bounded cache, or to the row
	 * count when the whole tree is loaded.
	 */
	private int m_size									= -1;
	private int m_lookups								= 0;
	private int m_hits									= 0;
	/** Objects are retrieved from the database in groups of at most this size.
	 *  Note that this represents the where clause (an in clause with n number of parameters)
	 *  and NOT the fetch size directly.
	 **/
	private int m_fetch_size_for_bulk_get				= StringUtils.checkInt(Configuration.getValue("cat_cache_fetch_size_for_bulk_get"), 100);
	


	/**
	 * constructor
	 * @param ctx the austin context
	 * @param ctr the CategoryTree that this cache is bound to. In other words, the category tree object
	 *		that will get cached.
	 * @param size the max size of the cache (based on the number of objects it can store, at least 100.
	 *  	If the cache gets full, the first object in is removed).
	 * @param get_all if true, all categories of the tree are loaded at once.
	 */
	public CategoryCache(AustinContext ctx, ICategoryTree ctr, int size, boolean get_all) throws AustinException
	{
		m_ctx = ctx;
		if(null != ctr)
		{
			m_ctr = ctr;
			m_get_all_categories = get_all;
			// Both maps must exist before fetchAllCategories runs, because populateResults and
			// addToCache read them.
			if(m_get_all_categories){
				m_hm_cat_id_to_cat	= new HashMap();
				m_hm_cat_path_to_cat	= new HashMap();
				fetchAllCategories();
			}else{
				// Sizes below 100 are raised to 100, so a request for 20 still holds 100
				// categories.
				if(size < 100) m_size = 100;
				else m_size = size;
				m_cat_ids = new String[m_size];
				m_hm_cat_id_to_cat	= new HashMap(m_size);
				m_hm_cat_path_to_cat	= new HashMap(m_size);
			}
		}
		else
		{
			throw new AustinException("Null hierarchy when creating cache");
		}
	}
	
	

	
	/************************************************************************
	 *  PUBLIC METHODS
	 ************************************************************************/
	
	
	public ICategory getCategoryByPath(String path, String delim) throws AustinException
	{
		m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryByPath");
		m_lookups++;
		String path_in_db = StringUtils.replaceString(path, delim, "\uf8ff");
		ICategory cat = null;
		
		//1st, see if it exists in the cache...
		cat = (ICategory)m_hm_cat_path_to_cat.get(path_in_db);
		
		if(null == cat)
		{
			//if it doesn't exist, then get it from the category tree
			//	and add it to the cache.
			m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryByPath(no hit)");
			// The tree is asked with the caller's original path and delimiter, not the rewritten
			// one.
			cat = m_ctr.getCategoryByPath(path, delim);
			if(null != cat) addToCache(cat);
			m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryByPath(no hit)");
		}else m_hits++;

		m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryByPath");
		return cat;				
	}


	public ICategory getCategoryById(int cat_id) throws AustinException
	{
		m_lookups++;
		ICategory cat = null;
		
		//1st, see if it exists in the cache...
		cat = (ICategory)m_hm_cat_id_to_cat.get(cat_id + "");
		
		if(null == cat)
		{
			//if it doesn't exist, then get it from the category tree
			//	and add it to the cache.
			m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryById(no hit)");
			cat = m_ctr.getCategory(cat_id);
			if(null != cat) addToCache(cat);
			m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryById(no hit)");
		}else m_hits++;

		return cat;		
	}


	public ICategoryTree getCategoryTree()
	{
		return m_ctr;
	}


	public int getCacheSize()
	{
		return m_size;
	}


	public int getCacheHits()
	{
		return m_hits;
	}


	public int getCacheLookups()
	{
		return m_lookups;
	}


	public void addToCache(ICategory cat) throws AustinException
	{
		//first, check to see if it's already in the cache.
		//	If it is, don't do anything.
		String cat_id = cat.getId() + "";
		// A category whose id is already cached is ignored, so its paths are never refreshed.
		if(null == m_hm_cat_id_to_cat.get(cat_id))
		{
			//check to see if the cache is full. If it is, then
			//	delete the old one to make room for the new one
			//	(specifically, at the current index which was
			//		the next spot to be taken).
			if(m_number_of_cats_in_cache < m_size)
			{
				m_number_of_cats_in_cache++;
			}
			else
			{
				//we need to delete 1 first in (ie the next array element...)
				//	first, get the cat_id, then get the cat object
				//	then, delete it from the HashMap.
				String old_cat_id = m_cat_ids[m_index_into_array];
				// The category is read before its id is removed, because its full paths are needed
				// to clear the path map.
				ICategory old_cat = (ICategory)(m_hm_cat_id_to_cat.get(old_cat_id));
				m_hm_cat_id_to_cat.remove(old_cat_id);
				//now, get the full paths of this cat and remove them from the path cache
				if(old_cat != null){
					ArrayList fullpaths = old_cat.getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
					// Each full path of the evicted category is removed. A path that another
					// cached category also holds is removed too.
					for(int i = 0; i < fullpaths.size(); i++)
						m_hm_cat_path_to_cat.remove(fullpaths.get(i));
				}
			}
		
			//this will either be the next place in the array or it will replace the old entry.
			//	Either way, this is where we want to put it.
			m_cat_ids[m_index_into_array] = cat_id;
			//for the next iteration, the index should point to the next element in the array
			m_index_into_array = (m_index_into_array + 1) % m_size;
			m_hm_cat_id_to_cat.put(cat_id, cat);
			//also put the full paths on this cat into the cache
			ArrayList fullpaths = cat.getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
			for(int i = 0; i < fullpaths.size(); i++)
				m_hm_cat_path_to_cat.put(fullpaths.get(i), cat);
		}
	}


	/**
	 * Loads the given ids in batches of at most m_fetch_size_for_bulk_get. Entries that are not
	 * integers, ids already cached, and duplicates are skipped, so an empty or fully cached list
	 * runs no query.
	 */
	public void addToCache(ArrayList al_cat_ids) throws AustinException
	{
		m_ctx.getPerfLog().beginIteration("CategoryCache::addToCache(ArrayList al_cat_ids)");
		//collect the distinct ids that are not in the cache yet
		HashMap hm = new HashMap();
		for(int i = 0; i < al_cat_ids.size(); i++){
			// Parsing and re-serialising the id gives the same key form as cat_id + "". For
			// example, " 007" becomes "7".
			String cat_id = toCategoryIdValue((String)al_cat_ids.get(i));
			if(null == cat_id) continue;
			if(null == m_hm_cat_id_to_cat.get(cat_id)){
				if(null == hm.get(cat_id)) hm.put(cat_id, cat_id);
			}
		}
		//now get the id's out and build a string buffer.
		String[] cat_ids = (String[])hm.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		
		//the following code allows us to break up the fetches if we need to
		StringBuffer cat_id_list = new StringBuffer(1000);
		int counter = 0;
		for(int i = 0; i < cat_ids.length; i++)
		{
			
			// The ids are built into a comma-separated IN list. With a batch size of 100 and 250
			// ids, the batches are 100, 100 and 50, and the last one is sent at the final check.
			if(0 == counter)
			{
				cat_id_list.append(cat_ids[i]);
			}
			else
			{
				cat_id_list.append(", " + cat_ids[i]);
			}
			counter++;
			if(m_fetch_size_for_bulk_get == counter){
				fetchCategories(cat_id_list.toString());
				cat_id_list = new StringBuffer(1000);
				counter = 0;
			}
		}
		if(counter > 0) fetchCategories(cat_id_list.toString());
		m_ctx.getPerfLog().endIteration("CategoryCache::addToCache(ArrayList al_cat_ids)");
		System.out.println("Leaving addToCache(AL)");
	}


	public void addToCache(int ctg_id, int[] item_ids) throws AustinException
	{
	
	}



	
	
	/************************************************************************
	 *  PRIVATE METHODS
	 ************************************************************************/
	
	/**	Returns the numeric category id held in the given string,
	 * 	or null if the string does not hold an integer.
	 **/
	private static String toCategoryIdValue(String cat_id){
		if(null == cat_id) return null;
		try{
			return String.valueOf(Integer.parseInt(cat_id.trim()));
		}catch(NumberFormatException e){
			return null;
		}
	}
	
	/**	This method is used instead of fetchCategories when m_get_all_categories
	 * 	is set to true. It gets all records for a given category tree version.
	 **/
	private void fetchAllCategories() throws AustinException{
		// The same version id is passed as both the lower and upper bound, selecting the rows
		// valid at that single version.
		DbEntry[] gen_cat_db = GenCtgCatCategoryTable.getByCategoryTreeVersion(m_ctx, m_ctx.getCompanyId(), m_ctr.getId(), m_ctr.getVersionId(), m_ctr.getVersionId());
		//do the other fetches for attributes and full paths...
		GenCtgCsaCatSysAttr[] gen_csa_db = GenCtgCsaCatSysAttrTable.getByCategoryTreeId(m_ctx, m_ctx.getCompanyId(), m_ctr.getId(), m_ctr.getVersionId(), m_ctr.getVersionId());
		GenCtgCfpCatFullPaths[] gen_cfp_db = GenCtgCfpCatFullPathsTable.getByCategoryTreeId(m_ctx, m_ctx.getCompanyId(), m_ctr.getId(), m_ctr.getVersionId(), m_ctr.getVersionId());
		GenCtgChiCategoryHierarchy[] gen_chi_db = GenCtgChiCategoryHierarchyTable.getByCtrId(m_ctx, m_ctx.getCompanyId(), m_ctr.getId(), m_ctr.getVersionId(), m_ctr.getVersionId());
		
		//set the size of our arrays...
		m_size = gen_cat_db.length;
		m_cat_ids = new String[gen_cat_db.length];

		//set up the hashmaps
		populateResults(gen_cat_db, gen_csa_db, gen_cfp_db, gen_chi_db, gen_chi_db);
	}

	/**	This method is used by addToCache(ArrayList)
	 * 	to actually grab the data from the database.
	 * 	It grabs X number of categories, with their attributes,
	 * 	full paths, parents and children, in one go.
	 **/
	private void fetchCategories(String cat_id_str) throws AustinException{
		System.out.println("In fetchCategories(" + cat_id_str + ")");
		String query_sql = SQLCommonConst.getCategoriesStr(cat_id_str, m_ctr.getVersionId());
		IQuery query = new Query(m_ctx, query_sql, null);
		System.out.println("About to execute: " + query_sql);

		DbEntry[] gen_cat_db = null;
		gen_cat_db = (DbEntry[])query.execute(GenCtgCatCategoryTable.inst());

		//do the other fetches for attributes and full paths...
		query_sql = SQLCommonConst.getCatAttribsStr(cat_id_str, m_ctr.getVersionId());
		query = new Query(m_ctx, query_sql, null);
		System.out.println("About to execute: " + query_sql);
		GenCtgCsaCatSysAttr[] gen_csa_db = (GenCtgCsaCatSysAttr[])query.execute(GenCtgCsaCatSysAttrTable.inst());

		query_sql 
			= "\n SELECT * FROM tctg_cfp_cat_full_paths"
			+ "\n WHERE " + DelimitedStringTools.fixInStatementMaxExpression("cfp_category_id in", cat_id_str, false)
			+ "\n AND cfp_next_version_id >= " + m_ctr.getVersionId()
			+ "\n AND cfp_version_id <= " + m_ctr.getVersionId();
		query = new Query(m_ctx, query_sql, null);
		System.out.println("About to execute: " + query_sql);
		GenCtgCfpCatFullPaths[] gen_cfp_db = (GenCtgCfpCatFullPaths[])query.execute(GenCtgCfpCatFullPathsTable.inst());

		//now get the parents...
		query_sql = SQLCommonConst.getParentCatsStr(cat_id_str, m_ctr.getId(), m_ctr.getVersionId());				
		query = new Query(m_ctx, query_sql, null);
		System.out.println("About to execute: " + query_sql);
		GenCtgChiCategoryHierarchy[] gen_chi_parents_db = (GenCtgChiCategoryHierarchy[])query.execute(GenCtgChiCategoryHierarchyTable.inst());
		//now get the children...
		query_sql = SQLCommonConst.getChildCatsStr(cat_id_str, m_ctr.getId(), m_ctr.getVersionId());						
		query = new Query(m_ctx, query_sql, null);
		System.out.println("About to execute: " + query_sql);
		GenCtgChiCategoryHierarchy[] gen_chi_children_db = (GenCtgChiCategoryHierarchy[])
		query.execute(GenCtgChiCategoryHierarchyTable.inst());

		//set up the hashmaps
		System.out.println("About to call populateResults");
		populateResults(gen_cat_db, gen_csa_db, gen_cfp_db, gen_chi_parents_db, gen_chi_children_db);
	}


	/**	This method is used by fetchCategories AND fetchAllCategories
	 * 	to populate our hashmaps. So, fetchCategories can fetch the necessary
	 * 	db data and then call this. This allows for both heavyweight and
	 * 	lightweight fetch using the same guts of code.
	 */
	private void populateResults(DbEntry[] gen_cat_db, 
								 GenCtgCsaCatSysAttr[] gen_csa_db,
								 GenCtgCfpCatFullPaths[] gen_cfp_db, 
								 GenCtgChiCategoryHierarchy[] gen_chi_parents_db, 
								 GenCtgChiCategoryHierarchy[] gen_chi_children_db) throws AustinException
	{
		int i;
		// Each group of rows is indexed by category id string, so a category is assembled with map
		// lookups instead of nested scans.
		HashMap hm_cat = new HashMap(gen_cat_db.length);
		HashMap hm_csa = new HashMap(gen_cat_db.length * 3);
		HashMap hm_cfp = new HashMap(gen_cat_db.length * 2);
		HashMap hm_chi_parents = new HashMap(gen_cat_db.length * 2);
		HashMap hm_chi_children = new HashMap(gen_cat_db.length * 2);	
		
		for(i = 0; i < gen_cat_db.length; i++){
			hm_cat.put(gen_cat_db[i].getId() + "", gen_cat_db[i]);
		}
		
		for(i = 0; i < gen_csa_db.length; i++){
			ArrayList al = (ArrayList)hm_csa.get(gen_csa_db[i].getCategoryId() + "");
			if(null == al) al = new ArrayList();
			al.add(gen_csa_db[i]);
			hm_csa.put(gen_csa_db[i].getCategoryId() + "", al);
		}

		for(i = 0; i < gen_cfp_db.length; i++){
			//get the row for the cat_id so we can add this cfp
			ArrayList al = (ArrayList)hm_cfp.get(gen_cfp_db[i].getCategoryId() + "");
			if(null == al) al = new ArrayList();
			al.add(gen_cfp_db[i]);
			hm_cfp.put(gen_cfp_db[i].getCategoryId() + "", al);
		}

		for(i = 0; i < gen_chi_parents_db.length; i++){
			//get the row for the cat_id so we can add this chi
			ArrayList al = (ArrayList)hm_chi_parents.get(gen_chi_parents_db[i].getChildId() + "");
			if(null == al) al = new ArrayList();
			al.add(gen_chi_parents_db[i]);
			hm_chi_parents.put(gen_chi_parents_db[i].getChildId() + "", al);
		}

		for(i = 0; i < gen_chi_children_db.length; i++){
			//get the row for the cat_id so we can add this chi
			ArrayList al = (ArrayList)hm_chi_children.get(gen_chi_children_db[i].getParentId() + "");
			if(null == al) al = new ArrayList();
			al.add(gen_chi_children_db[i]);
			hm_chi_children.put(gen_chi_children_db[i].getParentId() + "", al);
		}

		//now, we need to individually build the category objects from the hashmaps.
		//	this is more involved than just adding them to the master hashmap.
		for(i = 0; i < gen_cat_db.length; i++)
		{
			String cat_id = gen_cat_db[i].getId() + "";
			// Rows for categories already in the cache are skipped, which keeps the existing
			// objects.
			if(null == m_hm_cat_id_to_cat.get(cat_id))
			{
				//we need an entrydata object even if it's empty
				EntryData ed = new EntryData();
				//get the 4 row arrays we need
				ArrayList al_csas = (ArrayList)hm_csa.get(cat_id);
				ArrayList al_cfps = (ArrayList)hm_cfp.get(cat_id);
				ArrayList al_chi_parents = (ArrayList)hm_chi_parents.get(cat_id);
				ArrayList al_chi_children = (ArrayList)hm_chi_children.get(cat_id);
				// A category with no attribute, path or hierarchy rows still gets empty arrays,
				// never null.
				if(null == al_csas) al_csas = new ArrayList();
				if(null == al_cfps) al_cfps = new ArrayList();
				if(null == al_chi_parents) al_chi_parents = new ArrayList();
				if(null == al_chi_children) al_chi_children = new ArrayList();
				//build the object
				Category cat = new Category(m_ctx, 
											(CategoryTree)m_ctr, 
											(DbEntry)hm_cat.get(cat_id), 
											ed,
											(GenCtgCsaCatSysAttr[])al_csas.toArray(new GenCtgCsaCatSysAttr[0]), 
											(GenCtgCfpCatFullPaths[])al_cfps.toArray(new GenCtgCfpCatFullPaths[0]),
											(GenCtgChiCategoryHierarchy[])al_chi_parents.toArray(new GenCtgChiCategoryHierarchy[0]),
											(GenCtgChiCategoryHierarchy[])al_chi_children.toArray(new GenCtgChiCategoryHierarchy[0]),
							false);
				//now, add it to the cache.
				addToCache(cat);
			}
		}
	}

	/**
	 * 	@param size is the number of bulk objects that are retrieved from the database
	 *   at any given time (kept between 10 and 1000). Note that object sizes, depending on how
	 *   'heavy' they are, will impact the size. For instance, let's assume
	 *   you have a category with 20 attributes, and have 100 such categories.
	 *   In that case, if you load 100 objects, you're loading more than 2000 
	 *   attributes, plus the resources of the category object.
	 */
	public void setFetchSizeForBulkGet(int size)
	{
		//put safety checks around this or else the memory of the jvm can be used rather quickly.
		if(size > 1000) m_fetch_size_for_bulk_get = 1000;
		else if(size < 10) m_fetch_size_for_bulk_get = 10;
		else m_fetch_size_for_bulk_get = size;
	}
	
	public int getFetchSizeForBulkGet()
	{
		return m_fetch_size_for_bulk_get;
	}

	static Class loadClass(String className) {
	    try {
	    	return Class.forName(className);
		} catch(ClassNotFoundException e) {
	    	throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
