package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.db.AbstractRsProcessor;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Int2DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.db.QueryXML;
import common.db.String2DProcessor;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgAgdAttrGroupDynNode;
import common.gendb.GenCtgAgdAttrGroupDynNodeTable;
import common.gendb.GenCtgAglAttrGroupLocale;
import common.gendb.GenCtgAglAttrGroupLocaleTable;
import common.gendb.GenCtgAgnAttrGroupNode;
import common.gendb.GenCtgAgnAttrGroupNodeTable;
import common.gendb.GenCtgAtgAttrGroup;
import common.gendb.GenCtgAtgAttrGroupTable;
import common.logger.Logger;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.IdName;
import common.util.LocaleUtils;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one attribute group row plus its per-version locale rows; the static methods edit the
 * group's node tables (agn, agd) directly, keyed by version ranges where 999999999 marks the
 * open-ended latest version.
 */
public class AttrGroup implements IAttrGroup {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	// //////////////////////////////////////////////////////////////////
	//
	// internal variables
	//
	// //////////////////////////////////////////////////////////////////
	

	/**
	 * A field which is set to the table object if the user was able to 
	 * find a particular record in the database, or if they have created it
	 * and saved it to the database, but otherwise should be null
	 */
	private GenCtgAtgAttrGroup 	m_genAtg = null;
	private GenCtgAglAttrGroupLocale m_genAgl[] = null;
	/**
	 * A private instance variable which is set to the "lazy initialized"
	 * set of locales about which this component maintains attribute values
	 */
	private java.util.Set 		m_locales = null;
	/**
	 * Every instance reports the latest-version marker; no code here ever changes it.
	 */
	private int m_versionId = 999999999;
	
	private static final String DELIMITER = "::";

    private static Logger logger = Logger.getLogger(AttrGroup.class.getName());

	public static final String AGN_INCLUDED_ROOT = "R";
	public static final String AGN_INCLUDED_GROUPING = "G";
	public static final String AGN_INCLUDED_LEAF = "L";
	public static final String AGN_INCLUDED_NONE = "N";
	
	// ////////////////////////////////////////////////////////////////////
	//
	// external interface methods
	//
	// ////////////////////////////////////////////////////////////////////

	/**
	 * Use this constructor to create an attribute group object
	 * that will eventually be written to the database
	 * 
	 * @param cmp_id
	 *            the company which owns this group
	 * @param name
	 *            the name of the group
	 * @param type
	 *            the type of attrgroup--Translation or Enumeration
	 * @param desc
	 *            a description of content and use of the group
	 */
	public AttrGroup(int cmp_id, String name, AttributeGroupTypeEnum type, String desc) {
		this(cmp_id, Checks.ATTR_GROUP_ID_DEFAULT_VALUE,name,type, desc);
	}
	
	
	/**
	 * Use this constructor to create an attribute group object
	 * that will eventually be written to the database
	 * 
	 * @param cmp_id
	 *            the company which owns this group
	 * @param id
	 *            the id of the attr group
	 * @param name
	 *            the name of the group
	 * @param type
	 *            the type of attrgroup--Translation or Enumeration
	 * @param desc
	 *            a description of content and use of the group
	 */
	public AttrGroup(int cmp_id, int id, String name, AttributeGroupTypeEnum type, String desc) {
		this(new GenCtgAtgAttrGroup(
			id, cmp_id, name, type.db, desc));
	}

	/**
	 * Use this constructor to wrap an existing attr group table object
	 * 
	 * @param genAtg
	 *            the attr group table object
	 **/
	public AttrGroup(GenCtgAtgAttrGroup genAtg) {
		m_genAtg = genAtg;
	}
	
	
	public AttributeGroupTypeEnum getType() {
		return AttributeGroupTypeEnum.getEnumFromDbName(m_genAtg.getType());
	}

	/**
	 * Use this method to discover the set of locales that have translations
	 * recorded in this group
	 * 
	 * @return A java.util.Set of java.util.Locale objects
	 */
	public java.util.Set getLocales() {
		// The locale set is built from m_genAgl on first use. Nothing in this class fills
		// m_genAgl, so a freshly wrapped group starts with an empty set unless setLocales or
		// addLocales are called.
		if ( m_locales == null ) {
			lazyInitLocales();
		}
		// Callers get a read-only view; changes must go through setLocales, addLocales or
		// removeLocales.
		return Collections.unmodifiableSet(m_locales);
	}
	
	/**
	 * Extract the set of locales from the database for an Attribute Group
	 * 
	 * @param ctx
	 * @param agId
	 * @return
	 */
	public static java.util.Set getLocalesFromDb(AustinContext ctx, int agId, int version_id) {
        // The version is passed as both bounds, which selects rows whose range contains
        // version_id.
        GenCtgAglAttrGroupLocale[] genAgl = GenCtgAglAttrGroupLocaleTable.getByAttrGroupVersion(ctx,agId,version_id,version_id);
		Set locales = new HashSet();
		
		if (genAgl != null) {
			for (int i = 0; i < genAgl.length; i++) {
				locales.add(LocaleUtils.getLocaleFromLocaleString(genAgl[i].getLocale()));
			}
		}
		return locales;
	}
	
	/**
	 *  Get the locale Set By Multiple Attribute groups Ids
	 * 
	 */
	public static Map bulkGetLocalesByIds(AustinContext ctx, int agIds[]){
		if (agIds != null && agIds.length > 0) {
			String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(agIds);
		    return  bulkGetLocalesByIds(ctx, strAttrGroupIds);
		}else {
			return new HashMap();
		}
		
	}
	
	/**
	 * Get the locale Set By Multiple Attribute groups Ids (String) 
	 * 
	 */
	public static Map bulkGetLocalesByIds(AustinContext ctx, String strAttrGroupIds){
	    // An empty id string returns an empty map without querying, so the IN clause is never
	    // built empty.
	    if(strAttrGroupIds.length() <= 0 ) return new HashMap();
		
		String this_function = "AttrGroup::bulkGetByIds";
        ctx.getPerfLog().beginIteration(this_function);
        // The 999999999 bounds select only rows still open at the latest version.
        String query=  "\n SELECT * "+               
        			   "\n   FROM tctg_agl_attr_group_locale "+
        			   "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("agl_attr_group_id in",
                            strAttrGroupIds, false) + "\n"+
                         "    AND agl_version_id"+
                         " <= " + 999999999 + "\n"+
                         "    AND agl_next_version_id"+
                         " >= " + 999999999;
        GenCtgAglAttrGroupLocale[] res = null;
        try {
            IQuery q = new Query(ctx, query, null);
            res = (GenCtgAglAttrGroupLocale[]) q.execute(GenCtgAglAttrGroupLocaleTable.inst());
        }
        catch (AustinException e) {
        	logger.error(e);
            // On a query error the failure is logged and an empty map is returned, so a caller
            // cannot tell an error from groups that have no locales.
            return new HashMap();
        }
		
        HashMap hmLocalesSetForAttrId = new HashMap();
		for (int i = 0; i < res.length; i++) {
			// Keys are the group id as a String, for example "42", not an Integer; callers must
			// look entries up the same way.
			Set localesSet = (Set) hmLocalesSetForAttrId.get(res[i].getAttrGroupId()+"");
			if(localesSet == null){
				localesSet = new HashSet();
				hmLocalesSetForAttrId.put(res[i].getAttrGroupId()+"", localesSet);
			}
			localesSet.add(LocaleUtils.getLocaleFromLocaleString(res[i].getLocale()));
		}
		
		return hmLocalesSetForAttrId;
	}
	

	/**
	 * Use this method to set the locales about which this object should maintain
	 * translations. This is a "hard set"--it replaces the previous set. You
	 * must call save() to write these changes to the database
	 * 
	 * @param locales
	 *            a java.util.Set of java.util.Locale objects
	 */
	public void setLocales(java.util.Set locales) {
		// The set is copied so later changes to the caller's set do not reach this object; a null
		// argument throws from addAll.
		m_locales = new HashSet();
		m_locales.addAll(locales);
	}

	/**
	 * Use this method to remove locales about which this object should maintain
	 * values. Elements in the locales set are removed directly from m_locales
	 * 
	 * @param java.util.Set of java.util.Locale objects
	 */
	public void removeLocales(AustinContext ctx, java.util.Set locales) {
		if ( m_locales == null ) {
			lazyInitLocales();
		}
		// This changes only the in-memory set; the database is written only when save() runs, but
		// the view cache is cleared right away.
		m_locales.removeAll(locales);
        //clean cache
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(this.getId());
        
	}
	
	/**
	 * Use this method to add locales about which this object should maintain
	 * values. Elements in the locales set are added directly to m_locales
	 * 
     * @param AustinContext
	 * @param java.util.Set of java.util.Locale objects
	 */
	public void addLocales(AustinContext ctx, java.util.Set locales) {
		if ( m_locales == null ) {
			lazyInitLocales();
		}
		m_locales.addAll(locales);
		//clean cache
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(this.getId());
	}
	
	/**
	 * This method extracts the set of locales from m_genAgl and uses 
	 * m_locales to hold them for later reference. If m_locales is 
	 * already initialized then nothing bad will occur if this method
	 * is called, but it isn't necessary.
	 *
	 */
	private void lazyInitLocales() {
		m_locales = new HashSet();
		if ( m_genAgl != null ) {
			for( int i = 0; i < m_genAgl.length; i++) {
				m_locales.add( LocaleUtils.getLocaleFromLocaleString(m_genAgl[i].getLocale()) );
			}
		}
	}

	/**
	 * Static convenience method to test for existence of a attr group
	 * 
	 * @param name
	 *            the name of the group to look for
	 * @return true if an group with this name already exists, else false
	 */
	public static boolean exists(AustinContext ctx, String name)
		throws AustinException {
		return (GenCtgAtgAttrGroupTable.getByName(ctx,
			ctx.getCompanyId(), name) != null);
	}
	
	
	
/**
* BulkGet method to get the multiple AttrGroups for the given set of ids 
* 
* @param ctx the AustinContext Object
* @param ids the attr group ids for which AttrGroup object are to be returned
* @return the Set of AttrGroup objects 
*/ 
	public static Set bulkGetByIds(AustinContext ctx, int ids[]) {
		if(ids != null && ids.length > 0){
			String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(ids);		
		   return bulkGetByIds(ctx, strAttrGroupIds);
		}else {
			return new HashSet();
		}
		
	} 
	
    public static Set bulkGetByIds(AustinContext ctx, ArrayList ids) {	
		if(ids != null && ids.size() > 0){
			String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(ids);		
		   return bulkGetByIds(ctx, strAttrGroupIds);
		}else {
			return new HashSet();
		}
		
	}
    
    public static Set bulkGetByIds(AustinContext ctx, String strAttrGroupIds) {
        // An empty string returns an empty set. A null argument throws, because length() is called
        // on it.
        if(strAttrGroupIds.length() <= 0 ) return new HashSet();
        String this_function = "AttrGroup::bulkGetByIds";
        ctx.getPerfLog().beginIteration(this_function);
        String query=  "\n SELECT * "+               
        			   "\n   FROM tctg_atg_attr_group "+
        			   "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("atg_id in",
                            strAttrGroupIds, false);
        
        GenCtgAtgAttrGroup res[] = null;
        try {
            IQuery query_obj = new Query(ctx, query, null);
            res = (GenCtgAtgAttrGroup[]) query_obj.execute(GenCtgAtgAttrGroupTable.inst());
        }
        catch (AustinException e) {
        	logger.error(e);
        }
    	Set alAttrGroup = new HashSet(res.length);
    	
		for(int i = 0; i < res.length; i++){
			AttrGroup ag = new AttrGroup(res[i]);
			alAttrGroup.add(ag);
		}
		
		// endIteration runs only on the normal path; the early empty return never calls
		// beginIteration.
		ctx.getPerfLog().endIteration(this_function);
		return  alAttrGroup;
    }
    
/**
 * GetById method to get the AttrGroup for the given company 
 * 
 * @param ctx the AustinContext Object
 * @param id the attr group id for which AttrGroup object is to be returned
 * @return the AttrGroup object 
 */ 
    
	public static IAttrGroup getById(AustinContext ctx, int id) {
		try {
			GenCtgAtgAttrGroup agr = GenCtgAtgAttrGroupTable.getById(ctx, id);
			if (agr == null) {
				return null;
			}
			return new AttrGroup(agr);
		}
		catch (AustinException e) {
			logger.error("Error retrieving AttrGroup", e);
			return null;
		}
    }
	
	
	/**
	 * GetByName method to get the AttrGroup for the given company 
	 * 
	 * @param name the name of the attribute group
	 * @return the AttrGroup object 
	 */       
	public static IAttrGroup getByName(AustinContext ctx, String name) {
		try {
			GenCtgAtgAttrGroup agr = GenCtgAtgAttrGroupTable.getByName(ctx,
				ctx.getCompanyId(), name);
			if (agr == null) {
				return null;
			}
			return new AttrGroup(agr);
		}
		catch (AustinException e) {
			logger.error("Error retrieving AttrGroup", e);
			return null;
		}
	}


	/**
	 * Saves the db object to the database
	 * @param ctx AustinContext object
	 * @throws AustinException
	 */
	public void save(AustinContext ctx) throws AustinException {
		// An id still equal to the default marks an object that was never stored, so save inserts;
		// any other id is treated as an existing row and updated.
		if (getId() == Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
			insert(ctx);
		} else {
			update(ctx);
		}
	}
	
	private void update(AustinContext ctx) throws AustinException {
		GenCtgAtgAttrGroupTable.update(ctx, m_genAtg);
		int currentVersionId = ctx.getCatalogMgr().getCurrentVersion();
		
		// Locales that were neither loaded nor set keep their rows as they are.
		if ( m_locales == null ) {
			return;
		}
		Set locales = getLocales();
		
		int cmpId = ctx.getCompanyId();
		int id = getId();
		
		IDBContext dbCtx = ctx.getDBContext();
		// Closes every open locale row by moving its next version to currentVersionId-1, so those
		// rows stay visible only to earlier versions; rows are then reinserted for the current
		// locale set. For example, with current version 12, open rows end at 11 and the new rows
		// cover 12 through 999999999.
		dbCtx.executeUpdate("update tctg_agl_attr_group_locale"+
							" set agl_next_version_id"+
							" = "+(currentVersionId-1)+ // for the last version
							" where agl_company_id"+
							" = "+cmpId+
							" and agl_attr_group_id"+
							" = "+id+
							" and agl_next_version_id"+
							" = "+999999999+
							" and agl_version_id"+
							" < "+999999999);
		
		// Every locale is inserted again even if it was already present; the earlier update is
		// what keeps this from producing two open rows for one locale.
		Iterator it = locales.iterator();
		while(it.hasNext()){
			Locale locale = (Locale)it.next();
			String localeStr = locale+"";
			dbCtx.executeUpdate("insert into tctg_agl_attr_group_locale"+
								" values("+id+
								","+cmpId+
								", '"+StringUtils.escapeSqlExact(localeStr)+
								"', "+currentVersionId+
								", "+999999999+
								")");
			
		}
	}

	/**
	 * This method is a static helper method you can use to check
	 * get the id for an attr group by name
	 * 
	 * @param ctx
	 *            AustinContext object
	 * @param name
	 *            the name of the attr group to look for
	 * @return the id associated with a group of this name if it exists
	 */
	public static int getIdByName(AustinContext ctx, String name) {
		IAttrGroup atg = getByName(ctx, name);
		if (atg == null) {
			return Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
		}
		return atg.getId();
	}
	
   /**
* This method is a static helper method you can use to
* get the name for an attr group by id
* 
* @param ctx
*            AustinContext object
* @param id
*            the id of the attr group to look for
* @return the name associated with a group of this id if it exists, else null
*/
	public static String getNameById(AustinContext ctx, int id){
		IAttrGroup atg = getById(ctx, id);
		if (atg == null) {
		   return null;
		}
		return atg.getName();
	}

	/**
	 * Return the Arraylist of Id/Name pairs of the corresponding attr group ids
	 * @param ctx
	 * @param ids
	 * @return Arraylist of AttrGroup id/name pairs
	 */
    public static ArrayList getNamesByIds(AustinContext ctx, ArrayList ids) {
        String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(ids);		
		   return getNamesByIds(ctx, strAttrGroupIds);
    }
    
	/**
	 * Return the Arraylist of Id/Name pairs of the corresponding attr group ids
	 * @param ctx
	 * @param ids
	 * @return Arraylist of AttrGroup id/name pairs
	 */
    public static ArrayList getNamesByIds(AustinContext ctx, int[] ids) {
        String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(ids);		
		   return getNamesByIds(ctx, strAttrGroupIds);
    }
	
	/**
	 * Return the Arraylist of Id/Name pairs of the corresponding attr group ids
	 * @param ctx
	 * @param strAttrGroupIds
	 * @return Arraylist of AttrGroup id/name pairs
	 */
	public static ArrayList getNamesByIds(AustinContext ctx, String strAttrGroupIds){
	    ArrayList alIdName = new ArrayList();
	    
	    // An empty id string returns an empty list without querying; a null string throws.
	    if(strAttrGroupIds.length() <= 0) return alIdName;
	    
    	String query = "\n SELECT atg_id, atg_name "+
					 "\n   FROM tctg_atg_attr_group "+               
					 "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("atg_id in", strAttrGroupIds, false);

    	String[][] res = (String[][])null;
		try{
			IQuery query_obj = new Query(ctx, query,null);
			res = (String[][]) query_obj.execute(String2DProcessor.inst());
		} 
		catch(AustinException e){
			logger.error("Failed to execute query: "+query, e);
		}
		
		//If no data exists return
		if(res == null) return alIdName;

		// return Arraylist of Id/Name objects 
		for(int i = 0; i < res.length; i++){
			// Each row is (atg_id, atg_name) as strings; the id goes through
			// Checks.checkAttrGroupId before it is wrapped.
			IdName idName = new IdName(Checks.checkAttrGroupId(res[i][0]), res[i][1]);
	    	alIdName.add(idName);
		}
		return alIdName;    
	}
	
	private void insert(AustinContext ctx)
		throws AustinException {
		// Names must be unique within the company; a name that is already taken makes the insert
		// throw before a sequence value is used.
		if (getIdByName(ctx, getName())
			!= Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
			throw new AustinException("Attr group with name: [" + getName()
				+ "] already exists in the db");
		}
		// The id is taken from the sequence before insertAll so the locale rows written below can
		// refer to it.
		setId( GenCtgAtgAttrGroupTable.getSequence(ctx) );
		GenCtgAtgAttrGroupTable.insertAll(ctx, m_genAtg);
		
		int id = getId();
		int versionId = ctx.getCatalogMgr().getCurrentVersion();
		int cmpId = ctx.getCompanyId();
		Iterator it = getLocales().iterator();
		
		while(it.hasNext()){
			String locale = ((Locale)it.next()).toString();
			// Locale rows are written from the current version up to 999999999, as in update().
			GenCtgAglAttrGroupLocaleTable.insert(ctx, new GenCtgAglAttrGroupLocale(id, 
		    											 			  cmpId,  
																	  locale, 
																	  versionId,  
																	  999999999));
		}
	}

     /*
      * Get the set of spec node ids in an attribute group at version
      */
    public static Set getSpecNodeIdSet(AustinContext ctx, int attrGroupId, int versionId) {
        return getSpecNodeIdSetForIds(ctx, attrGroupId+"", versionId);
    }
    
	/*
     * Get the set of spec node ids in the attribute groups at version
     */
    public static Set getSpecNodeIdSetForIds(AustinContext ctx, ArrayList attrGroupIds, int versionId) {
        String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(attrGroupIds);		
		   return getSpecNodeIdSetForIds(ctx, strAttrGroupIds, versionId);
    }
    
    /*
     * Get the set of spec node ids in the attribute groups at version
     */
    public static Set getSpecNodeIdSetForIds(AustinContext ctx, int[] attrGroupIds, int versionId) {
        String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(attrGroupIds);	
		return getSpecNodeIdSetForIds(ctx, strAttrGroupIds, versionId);
    }
    
	/*
     * Get the set of spec node ids in the attribute groups at version;
     * the latest version is served from the attr group cache
     */
    public static Set getSpecNodeIdSetForIds(AustinContext ctx, String strAttrGroupIds, int versionId){
	    // Unlike the other string overloads, this one also treats a null string as empty.
	    if(strAttrGroupIds == null || strAttrGroupIds.length() <= 0) return new HashSet();

        // if getting from the latest
	    if(versionId == 999999999){
	        return AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, strAttrGroupIds);
	    } else {
		    String this_function = "AttrGroup::getSpecNodeIdSetForIds";
		    ctx.getPerfLog().beginIteration(this_function);
	    	String query = "\n SELECT agn_spec_id, agn_node_id "+                          
	                       "\n   FROM tctg_agn_attr_group_node "+ 
	                       "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in",
			                strAttrGroupIds, false) + "\n"+
                           "    AND agn_version_id"+
                           " <= " + versionId + "\n"+
                           "    AND agn_next_version_id"+
                           " >= " + versionId;
			IQuery q = new Query(ctx, query, null);
			q.setErrMsg("Failed to execute AGN query: "+query);
			
			// The result is declared final so the anonymous row processor can add to it.
			final Set specNodeIdList = new HashSet();
	
			try {
	            q.execute(new AbstractRsProcessor() {
	                public Object processRecord(AustinContext context, java.sql.ResultSet rs)
	                    throws AustinException, java.sql.SQLException {
	                    int specId = rs.getInt(1);
	                    int nodeId = rs.getInt(2);
	                    SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
	                    specNodeIdList.add(specNodeId);
	                    return null;
	                }});
	        } catch (Exception e) {
	        	logger.error(e);
	        }

			ctx.getPerfLog().endIteration(this_function);
            return specNodeIdList;
		}
    }
    
    
    
    /*
     * Get the set of spec node ids in the attribute groups at version
     * by querying the database; if bFromCache is true nothing is queried
     * and an empty set is returned
     */
    public static Set getSpecNodeIdSetForIds(AustinContext ctx, String strAttrGroupIds, int versionId, boolean bFromCache){
	    
		// When bFromCache is true, nothing is queried and an empty set is returned; the cache is
		// not consulted here.
		final Set specNodeIdList = new HashSet();
	    
	    if(!bFromCache){
		        String this_function = "AttrGroup::getSpecNodeIdSetForIds";
		        ctx.getPerfLog().beginIteration(this_function);
			    String query =  "\n SELECT agn_spec_id, agn_node_id "+                          
		                        "\n   FROM tctg_agn_attr_group_node "+ 
		                        "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in",
                                strAttrGroupIds, false) + "\n"+
							    "    AND agn_version_id"+
	                            " <= " + versionId + "\n"+
							    "    AND agn_next_version_id"+
	                            " >= " + versionId;
	
				IQuery q = new Query(ctx, query, null);
				q.setErrMsg("Failed to execute AGN query: "+query);
				try {
		            q.execute(new AbstractRsProcessor() {
		                public Object processRecord(AustinContext context, java.sql.ResultSet rs)
		                    throws AustinException, java.sql.SQLException {
		                    int specId = rs.getInt(1);
		                    int nodeId = rs.getInt(2);
		                    SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
		                    specNodeIdList.add(specNodeId);
		                    return null;
		                }});
		        } catch (Exception e) {
		        	logger.error(e);
		        }
				ctx.getPerfLog().endIteration(this_function);
		}
		
		return specNodeIdList;
    }
    
	/*
     * Get the list of spec node ids in the attribute groups at version, ordered by node name
     */
    public static List getOrderedSpecNodeIdListForIds(AustinContext ctx, String strAttrGroupIds, int versionId){
	    if(strAttrGroupIds == null || strAttrGroupIds.length() <= 0) return new ArrayList();

        // get from the cache if versionId is for latest
        if(versionId == 999999999){
            return AttrGroupCache.getInstance().getOrderedSpecNodeIdList(ctx, strAttrGroupIds);
        } else {
		    String this_function = "AttrGroup::getOrderedSpecNodeIdListForIds";
		    ctx.getPerfLog().beginIteration(this_function);
	    	// The join repeats the version-range filter on tctg_nod_node so that nodes renamed
	    	// across versions sort by the name in effect at versionId.
	    	String query = "\n SELECT agn_spec_id, agn_node_id, nod_name "+                         
	                       "\n   FROM tctg_agn_attr_group_node, tctg_nod_node "+
	                       "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in",
			                strAttrGroupIds, false) + "\n"+
	                       "    AND agn_spec_id = nod_spec_id "+ "\n"+
                           "    AND agn_node_id = nod_id " + "\n"+
                           "    AND agn_version_id"+
		                   " <= " + versionId + "\n"+
		                   "    AND agn_next_version_id"+
		                   " >= " + versionId +  "\n"+
		                   "    AND nod_version_id"+
		                   " <= " + versionId + "\n"+
		                   "    AND nod_next_version_id"+
		                   " >= " + versionId +  "\n"+
	                       " ORDER BY nod_name ";
			IQuery q = new Query(ctx, query, null);
			q.setErrMsg("Failed to execute AGN query: "+query);
			
			final List specNodeIdList = new ArrayList();
	
			try {
	            q.execute(new AbstractRsProcessor() {
	                public Object processRecord(AustinContext context, java.sql.ResultSet rs)
	                    throws AustinException, java.sql.SQLException {
	                    int specId = rs.getInt(1);
	                    int nodeId = rs.getInt(2);
	                    SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
	                    specNodeIdList.add(specNodeId);
	                    return null;
	                }});
	        } catch (Exception e) {
	        	logger.error(e);
	        }
			ctx.getPerfLog().endIteration(this_function);
			return specNodeIdList;
		}   

    }

	/*
     * Get the HashMap of spec node ids in the attribute groups
     * After query construct a hash map <attrgroup_id, Set of SpecNodeId>
     */
    public static Map getSpecNodeIdHashMapForIds(AustinContext ctx, String strAttrGroupIds, int versionId){
        if(strAttrGroupIds == null || strAttrGroupIds.length() <= 0) return new HashMap();
        
	    // get the object from cache if versionId is for the current data
	    if(versionId == 999999999){
	        return AttrGroupCache.getInstance().getSpecNodeIdHashMap(ctx, strAttrGroupIds);
	    }else{
		    String this_function = "AttrGroup::getSpecNodeIdHashMapForIds";
		    ctx.getPerfLog().beginIteration(this_function);
	        String query = "\n SELECT agn_attr_group_id, agn_spec_id, agn_node_id "+                              
	                       "\n   FROM tctg_agn_attr_group_node "+ 
	                       "\n  WHERE "+DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in",
	                                strAttrGroupIds, false)  + "\n"+
                           "    AND agn_version_id"+
                           " <= " + versionId + "\n"+
                           "    AND agn_next_version_id"+
                           " >= " + versionId;

	        IQuery q = new Query(ctx, query, null);
	        q.setErrMsg("Failed to execute getSpecNodeIdHashMapForIds query: "+query);
	                
		    /* constructs a map of attr group id to its possible set of one or more specnodeIds */
		    final HashMap hmAttrGroupIdSpecNodeSet = new HashMap();
	            
	        try {
	            q.execute(new AbstractRsProcessor() {
	                public Object processRecord(AustinContext context, java.sql.ResultSet rs)
	                    throws AustinException, java.sql.SQLException {
	                    int attrGroupId = rs.getInt(1);
	                    int specId = rs.getInt(2);
	                    int nodeId = rs.getInt(3);
	                    
	                    // Keys are string forms of the group id, matching the convention used by
	                    // bulkGetLocalesByIds.
	                    Set specNodeIdSet = (Set)hmAttrGroupIdSpecNodeSet.get(attrGroupId+"");
	                    
	                    if(specNodeIdSet == null){
	                        specNodeIdSet = new HashSet();
	                        hmAttrGroupIdSpecNodeSet.put(attrGroupId+"", specNodeIdSet);
	                    }
	                    
	                    SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
	                    specNodeIdSet.add(specNodeId);
	                    return null;
	                }});
	        } catch (Exception e) {
	        	logger.error(e);
	        }
		    ctx.getPerfLog().endIteration(this_function);
	        return hmAttrGroupIdSpecNodeSet;
    	}
    }
	
    private void setId(int id) {
        m_genAtg.setId(id);
	}

	/**
	 * Use this method to get the id of the group
	 * 
	 * @return the id of this group
	 */
	public int getId() {
		return m_genAtg.getId();
	}

	/**
	 * Use this method to get the object name of the group
	 * 
	 * @return The object name of the attr group
	 */
	public String getName() {
		return m_genAtg.getName();
	}

	/**
	 * Use this method to get the description of the group
	 * 
	 * @return A description of group purpose and contents
	 */
	public String getDescription() {
		return m_genAtg.getDescription();
	}

	/**
	 * Use this method to set the description of the group
	 * 
	 * @param desc
	 *            A description of group purpose and contents
	 */
	public void setDescription(String desc) {
		m_genAtg.setDescription(desc);
	}
    
    public int getVersionId() {      
        return m_versionId;
    }
    
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AttrGroup Id: [" + getId() + "] Name: [" + getName() + "]\n");
        return sb.toString();
	}
	
	public static Set getAllAttrGroupIdName(AustinContext ctx) 
			throws AustinException{
		String idNameStr[][] = QueryExec.getAllAttrGroups(ctx, ctx.getCompanyId());
		
		// The HashSet is sized to the row count; IdName equality decides whether duplicate pairs
		// collapse.
		HashSet hsIdName = new HashSet(idNameStr.length);
		
		for(int i = 0; i < idNameStr.length; i++){
			IdName idName = new IdName(Checks.checkAttrGroupId(idNameStr[i][0]), 
					idNameStr[i][1]);
			
			hsIdName.add(idName);
		}
		
		return hsIdName;
	}
	
	public static Set getAllAttrGroupIdNameByType(AustinContext ctx, AttributeGroupTypeEnum type) 
    		throws AustinException{
		String idNameStr[][] = QueryExec.getAllAttrGroupsOfType(ctx, ctx.getCompanyId(), type.db);
		
		HashSet hsIdName = new HashSet(idNameStr.length);
		
		for(int i = 0; i < idNameStr.length; i++){
			IdName idName = new IdName(Checks.checkAttrGroupId(idNameStr[i][0]), 
					idNameStr[i][1]);
			
			hsIdName.add(idName);
		}
		
		return hsIdName;
	}
	
	/**
	 * Names are joined with commas in the set's iteration order, which for a HashSet is
	 * unspecified. An empty set gives "", and commas inside names are not escaped.
	 */
	public static String getCSVStringForIdName(Set entries) {
		int num = entries.size();
        
    	Iterator itr = entries.iterator();
		StringBuffer csvString = new StringBuffer();
		// The loop uses the size read beforehand, so the set must not change while this runs.
		for(int i = 0; i< num ; i++){
			IdName idName = (IdName)itr.next(); 
			csvString.append(((i == 0)?"":",")+idName.getName());
		}
		
		return csvString.toString();
		
	}
	
/**
 * Adds the given StaticAttributeSelection in the attrgroup
 * @param ctx
 * @param attrGroupId
 * @param sel 
 * @throws Exception
 */	
	public static void add(AustinContext ctx, int attrGroupId, StaticAttributeSelection sel) throws Exception {
		/* First add the static selected nodes */
		Iterator it = sel.getAttributes().iterator();
		while(it.hasNext()) {
			SpecNodeId sn = (SpecNodeId)it.next();
			add(ctx, attrGroupId, sn, false);
		}

		/* Now add the "localized" nodes */
		SpecNodeId[] localized = sel.getLocalized();
		for(int i = 0; i < localized.length; i++) {
			SpecNodeId sn = localized[i];
			// Each localized node becomes a dynamic grouping node, stored in agd and also marked
			// 'G' in agn.
			addDynamicGroupingNode(ctx, attrGroupId, sn.getSpecId(), sn.getNodeId(), false);
		}

		/* Finally, add the complete specs */
		addDynamicSpecs(ctx, attrGroupId, sel.getSpecIds());
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}

	/**
	 * Rows opened in the current version are deleted outright. Only when none were found is the
	 * older row closed at currentVersion-1, so earlier versions keep seeing it.
	 */
	private static void versionDeleteFromAgn(AustinContext ctx, int attrGroupId, int specId, int nodeId) {
		try {
			int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
			int numOfRowsDeleted = GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecNodeId(ctx, attrGroupId, specId, nodeId, currentVersion, 999999999);
			if (numOfRowsDeleted < 1) {
				QueryExec.updateAgnNextVersion(ctx, (currentVersion - 1), attrGroupId, specId, nodeId, currentVersion);
			}
		}
		catch (AustinException e) {
			logger.error(e);
		}
	}

	private static void versionDeleteFromAgd(AustinContext ctx, int attrGroupId, int specId, int nodeId) {
		try {
			int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
			int numOfRowsDeleted = GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupSpecNodeId(ctx, attrGroupId, specId, nodeId, currentVersion, 999999999);
			if (numOfRowsDeleted < 1) {
				QueryExec.updateAgdNextVersion(ctx, (currentVersion - 1), attrGroupId, specId, nodeId, currentVersion);
			}
		}
		catch (AustinException e) {
			logger.error(e);
		}
	}

	private static void purgeAgn(AustinContext ctx, int attrGroupId, java.util.Collection specIdSet) throws AustinException {
		// Removes the placeholder 'N' rows that populateAgn creates. When a spec id set is given,
		// only those specs are purged; otherwise every 'N' row for the group goes.
		String q = "delete from agn where agn_attr_group_id = "+attrGroupId+" and agn_included = '"+AGN_INCLUDED_NONE+"'";
		if (specIdSet != null && specIdSet.size() > 0) {
			q += " and "+DelimitedStringTools.fixInStatementMaxExpression("agn_spec_id in",specIdSet,false);
		}
		ctx.getDBContext().executeUpdate(q);
	}

	private static void populateAgn(AustinContext ctx, int attrGroupId, int currentVersionId) throws AustinException {
		// Rebuilds the 'N' rows for the group; remove() and add() call it after their changes so
		// the rows reflect the new membership.
		SQLConstJava.attrGroupPopulateAgn(ctx, attrGroupId, AGN_INCLUDED_NONE, 999999999, currentVersionId);
	}

/**
 * Removes the given StaticAttributeSelection from the attrgroup
 * @param ctx
 * @param attrGroupId
 * @param sel
 * @throws Exception
 */	
	public static void remove(AustinContext ctx, int attrGroupId, StaticAttributeSelection sel) throws Exception {
		/* Purge the "None" entries in agn that match the deleted set */
		purgeAgn(ctx, attrGroupId, sel.getAllSpecIds());

		/* Remove the static selected nodes */
		Iterator it = sel.getAttributes().iterator();
		while(it.hasNext()) {
			SpecNodeId sn = (SpecNodeId)it.next();
			versionDeleteFromAgn(ctx, attrGroupId, sn.getSpecId(), sn.getNodeId());
		}

		/* Now delete the "localized" nodes */
		SpecNodeId[] localized = sel.getLocalized();
		for(int i = 0; i < localized.length; i++) {
			SpecNodeId sn = localized[i];
			// Localized nodes live in both agn and agd, so both tables are version-deleted.
			versionDeleteFromAgn(ctx, attrGroupId, sn.getSpecId(), sn.getNodeId());
			versionDeleteFromAgd(ctx, attrGroupId, sn.getSpecId(), sn.getNodeId());
		}

		/* Finally, delete the complete specs that are in the list */
		int currentVersionId = ctx.getCatalogMgr().getCurrentVersion();
		List specIds = sel.getSpecIds();
		if (specIds != null) {
			Iterator it1 = specIds.iterator();
			while (it1.hasNext()) {
				deleteDynamicSpec(ctx, attrGroupId, ((Integer)it1.next()).intValue(), currentVersionId);
			}
		}

		/* Populate the none entries */
		populateAgn(ctx, attrGroupId, currentVersionId);

        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}

	/**
	 * Use this method to remove all entries from this group with immediate
	 * effect on the database
	 * 
	 * @param attrGroupId
	 * @throws AustinException
	 */
	public static void removeAll(AustinContext ctx, int attrGroupId) throws AustinException
	{
		int currentVersionId = ctx.getCatalogMgr().getCurrentVersion();
		
		// version delete from agn
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupIdVerId(ctx, attrGroupId, currentVersionId, 999999999);
		// Only rows still open at the latest version are closed; rows closed earlier keep their
		// next version.
		String q = "update agn set agn_next_version_id = "+(currentVersionId-1)+
					" where agn_attr_group_id = "+attrGroupId+
					" and agn_next_version_id = "+999999999;
		ctx.getDBContext().executeUpdate(q);
		
		// version delete from agd
		GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupIdVerId(ctx, attrGroupId, currentVersionId, 999999999);
		q = "update agd set agd_next_version_id = "+(currentVersionId-1)+
				" where agd_attr_group_id = "+attrGroupId+
				" and agd_next_version_id = "+999999999;
		ctx.getDBContext().executeUpdate(q);
        //clean cache
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}
	

	// ////////////////////////////////////////////////////////////////////
	//
	// attribute selection methods
	//
	//
	// ////////////////////////////////////////////////////////////////////

	/**
	 * Use this method to add specs, nodes or subtrees to this group with
	 * immediate effect on the database
	 * 
	 * @param sel
	 *            an AttributeSelection object describing which spec, nodes and
	 *            subtrees to add
	 * @return an array.
	 *         <p>
	 *         [firstItemAdded_specId, firstItemAdded_nodeId]
	 *         </p>
	 *         <p>
	 *         Note, these values may change when data is committed. These
	 *         represent the first item added, after sorting the results by
	 *         specname and nodename. This may not be firstItemAdded in the
	 *         AttributeSelection object, if it's specified as a tree. The call
	 *         should resort if the data is to be trusted.
	 *         </p>
	 */
	public static int[] add(AustinContext ctx, int attrGroupId, AttributeSelection sel)
			throws Exception {
		// The values stay -1 when the selection yields no new rows.
		int firstNodeAdded = -1;
		int firstSpecAdded = -1;

		/*
		 * get a query that prepares the data to be put into the DB, but does
		 * not resolve collisions with items already in the DB and sort them by
		 * specName and noHierName
		 */
		String nodesQueryStr = sel.getNodesQueryStr("spc_id, nod_id, spc_name, noh_order", false);
		// The no-dups wrapper leaves out nodes the group already holds, so the first item reported
		// is truly new.
		String noDups = SQLConstJava.attrGroupAddNoDupsQuery("spc_id, nod_id, upper(spc_name), noh_order",
				nodesQueryStr, attrGroupId);
		IQuery attrQuery = ctx.getDBContext().newQuery(noDups);
		// The rows are sorted by spec name and then node order (columns 2 and 3, upper-cased spec
		// name), and only the first row is kept.
		attrQuery = attrQuery.getOrderByQuery(new int[] {2, 3}, true);
		attrQuery = attrQuery.getRangeQuery(0, 1);

		String[][] res = (String[][]) attrQuery.execute(String2DProcessor.inst());
		if (res != null && res.length > 0) {
			firstSpecAdded = Integer.parseInt(res[0][0]);
			firstNodeAdded = Integer.parseInt(res[0][1]);
		}

		int companyId = ctx.getCompanyId();
		int versionId = ctx.getCatalogMgr().getCurrentVersion();

		// Every selected node is inserted as a leaf ('L') open from the current version up to
		// 999999999.
		String selectStr = attrGroupId + ", " + companyId + ", spc_id, nod_id, '"
				+ AGN_INCLUDED_LEAF + "', " + versionId + ", " + 999999999;
		
		String queryStr = SQLConstJava.attrGroupAddNoDupsQuery(selectStr, sel.getNodesQueryStr("spc_id, nod_id", false),attrGroupId);

		String insertQuery = " insert into tctg_agn_attr_group_node (" + queryStr + ") ";
		ctx.getDBContext().executeUpdate(insertQuery);
		populateAgn(ctx, attrGroupId, versionId);
        //clean cache
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		
		return new int[] { firstSpecAdded, firstNodeAdded };
	}
	
	
/**
 * Inserts the child nodes of the given node into TCTG_AGN_ATTR_GROUP_NODE
 */
	private static void addChildNodes(AustinContext ctx,int attrGroupId,int specId,int nodeId,int versionId)
		throws AustinException {
        String this_function = "AttrGroup::addChildNodes";
        ctx.getPerfLog().beginIteration(this_function);
		ctx.getDBContext().executeUpdate(SQLConstJava.attrGroupAddChildNodesSql(attrGroupId,
				ctx.getCompanyId(), specId, versionId, 999999999,nodeId));
        ctx.getPerfLog().endIteration(this_function);
	}

/**
 * This method deletes the rows from TCTG_AGN_ATTR_GROUP_NODE for the corresponding
 * spec node id and attr group id
 * @param ctx
 * @param attrGroupId
 * @param specId
 * @param nodeId
 * @param versionId
 * @throws AustinException
 */
	private static void deleteChildNodes(AustinContext ctx,
										 int attrGroupId,
										 int specId,
										 int nodeId,
                                         int versionId)
		throws AustinException {
        String this_function = "AttrGroup::deleteChildNodes";
        ctx.getPerfLog().beginIteration(this_function);
		SQLConstJava.attrGroupDeleteChildNodes(ctx,
											   attrGroupId,
											   ctx.getCompanyId(),
											   specId,
                                               versionId,
                                               999999999,
											   nodeId);
        ctx.getPerfLog().endIteration(this_function);
	}

/**
 * Inserts the parent nodes of the given node into TCTG_AGN_ATTR_GROUP_NODE
 * @param ctx 
 * @param attrGroupId
 * @param specId
 * @param nodeId
 * @param versionId
 * @throws AustinException
 */
	private static void addParentNodes(AustinContext ctx,
			 						   int attrGroupId,
			 						   int specId,
			 						   int nodeId,
			 						   int versionId)
			throws AustinException {
        String this_function = "AttrGroup::addParentNodes";
        ctx.getPerfLog().beginIteration(this_function);
		ctx.getDBContext().executeUpdate(SQLConstJava.attrGroupAddParentNodesSql(attrGroupId,
				ctx.getCompanyId(), specId, nodeId, versionId, 999999999));
        ctx.getPerfLog().endIteration(this_function);
	}


/**
 * Adds the given spec node to the attr group
 * @param ctx
 * @param attrGroupId
 * @param specNodeId
 * @throws AustinException
 */
	public static void add(AustinContext ctx, int attrGroupId, SpecNodeId specNodeId, boolean cleanCache) throws AustinException {
		int companyId = ctx.getCompanyId();
		int versionId = ctx.getCatalogMgr().getCurrentVersion();
		int specId = specNodeId.getSpecId();
		int nodeId = specNodeId.getNodeId();
        
		/* Add the node */
        try {
            // One leaf row is written, and its ancestors are then added by addParentNodes.
            GenCtgAgnAttrGroupNode value = new GenCtgAgnAttrGroupNode(
                                             attrGroupId, 
                                             companyId,
                                             specId,
                                             nodeId,
                                             AGN_INCLUDED_LEAF.charAt(0),
                                             versionId,
                                             999999999);
            GenCtgAgnAttrGroupNodeTable.insert(ctx, value);            

            // add the parents
            addParentNodes(ctx, attrGroupId, specId, nodeId, versionId);
            
        } catch(AustinException e) {
        	logger.error("AttrGroup::add() <<Insert Failed>> NodeId:["+nodeId+"] SpecId:["+specId+"]" +
					     " already exists in AttrGroupId:["+attrGroupId+"]");
        }
        if (cleanCache) {
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
    }
	
	/**
	 * Adds the List of nodes, passed as parameter, under the attribute group. 
	 * @param ctx AustinContext Object
	 * @param attrGroupId int
	 * @param specNodeIdList List containing nodes( possible nodes would be INodes or SpecNodeIds)
	 * @throws AustinException
	 */
	public static void addAll(AustinContext ctx, int attrGroupId, List specNodeIdList) throws AustinException {
	    if(null != specNodeIdList && specNodeIdList.size() > 0){
		    Iterator specNodeListIterator = specNodeIdList.iterator();
		    
		    while(specNodeListIterator.hasNext()){
	            Object obj = specNodeListIterator.next();
	            
	            if(null != obj){
	                SpecNodeId specNodeId = null;
	                
	                // An INode is turned into a SpecNodeId; any other element type is skipped
	                // silently.
	                if(obj instanceof INode){
	                    specNodeId = new SpecNodeId((INode)obj);
	                }
	                if(obj instanceof SpecNodeId){
	                	specNodeId = (SpecNodeId) obj;
	                }
	                
	                if(null != specNodeId){
	                    add(ctx, attrGroupId, specNodeId, false);
	                }
	            }
	        }
		}
        // The cache is cleared even when the list is empty or null.
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}

/**
 * Removes the given AttributeSelection object from the attr group
 * @param ctx
 * @param attrGroupId
 * @param sel
 * @throws Exception
 */
	public static void remove(AustinContext ctx, int attrGroupId, AttributeSelection sel)
			throws Exception {
		if (sel.isAllSpecs()) {
			removeAll(ctx, attrGroupId);
		} else {
			/* version delete from agn */
			int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
			SQLConstJava.deleteAgnAttrGroupName(ctx, attrGroupId, sel.getNodesQueryStr("spc_id, nod_id"),
					currentVersion, 999999999);
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}
	
/**
 * Removes the specnodeId from the atttrgroup
 * @param ctx
 * @param attrGroupId
 * @param specNodeId
 * @throws AustinException
 */	
	public static void remove(AustinContext ctx, int attrGroupId, SpecNodeId specNodeId, boolean cleanCache)
		throws AustinException {
		int specId = specNodeId.getSpecId();
		int nodeId = specNodeId.getNodeId();

		/* version delete from agn */
		versionDeleteFromAgn(ctx, attrGroupId, specId, nodeId);

		/* version delete from agd */
		versionDeleteFromAgd(ctx, attrGroupId, specId, nodeId);
        if (cleanCache) {
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
    }
	
	/**
	 * Removes the List of nodes, passed as parameter, under the attribute group. 
	 * @param ctx AustinContext object
	 * @param attrGroupId int
	 * @param specNodeIdList Set containing Nodes( possible nodes would be INodes or SpecNodeIds)
	 * @throws AustinException
	 */
	
	public static void removeAll(AustinContext ctx, int attrGroupId, Set specNodeIdList) throws AustinException {
	    if(null != specNodeIdList && specNodeIdList.size() > 0){    	
		    Iterator specNodeListIterator = specNodeIdList.iterator();
		    
		    while(specNodeListIterator.hasNext()){
	            Object obj = specNodeListIterator.next();
	            
	            if(null != obj){
	                SpecNodeId specNodeId = null;
	                
	                if(obj instanceof INode){
	                    specNodeId = new SpecNodeId((INode)obj);
	                }
	                if(obj instanceof SpecNodeId){
	                	specNodeId = (SpecNodeId) obj;
	                }
	                
	                if(null != specNodeId){
	                    remove(ctx, attrGroupId, specNodeId, false);
	                }
	            }
	        }
            // Unlike addAll, the cache is cleared only when the set holds elements.
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}
	
	
    /**
     * Clears all the nodes in the attribute group by removing
     * each spec node of the latest version from the group
     * @param ctx
     * @param attrGroupId
     * @throws AustinException
     */

	public static void clear(AustinContext ctx, int attrGroupId) throws AustinException {
		// Reads the latest membership, which may come from the cache, and then removes each node
		// one by one.
		removeAll(ctx, attrGroupId, getSpecNodeIdSet(ctx, attrGroupId, 999999999));
	}
	
	
/**
 * This method removes the attribute from the all the attribute
 * groups it is associated with.	
 * @param ctx
 * @param specNodeId
 * @throws AustinException
 */
    public static void removeAttributeFromAllAttrGroups(AustinContext ctx, SpecNodeId specNodeId)
		throws AustinException {
		String query;

		// The agd row is deleted first, for every group in the company, so no dynamic group will
		// re-add this node's children.
		query = "\n DELETE FROM tctg_agd_attr_group_dyn_node " +
				"\n       WHERE agd_spec_id = " + specNodeId.getSpecId() +
				"\n" + "         AND agd_node_id = " + specNodeId.getNodeId() +
				"\n" + "         AND agd_company_id" +
				" = " + ctx.getCompanyId();
		ctx.getDBContext().executeUpdate(query);

		int specId = specNodeId.getSpecId();
		int nodeId = specNodeId.getNodeId();

		int attrGroupIds[] = getAttributeGroupIdsForSpecNode(ctx, specId, nodeId);

		/*
		   * Delete all child nodes for this specnode in all attribute groups.
		   * No need to worry about dynamic attribute groups since we just
		   * deleted the entry for this specnode(if any) from AGD table
		   */
		if ((attrGroupIds != null) && (attrGroupIds.length > 0)) {
			for (int i = 0; i < attrGroupIds.length; ++i) {
				// Child rows are removed in every group that holds the node, before the node's own
				// agn rows are deleted below.
				deleteChildNodes(ctx, attrGroupIds[i], specId, nodeId, 999999999);
			}
		} else {
			// If no group holds the node in agn, the method returns here, and the agn delete below
			// is skipped.
			return;
		}

		// This is a hard delete across all versions, not a versioned close, so history for this
		// node is lost as well.
		query = "\n DELETE FROM tctg_agn_attr_group_node " +
				"\n       WHERE agn_spec_id = " + specId +
				"\n" + "         AND agn_node_id = " + nodeId +
				"\n" + "         AND agn_company_id = " + ctx.getCompanyId();
		ctx.getDBContext().executeUpdate(query);
	}

/**
 * This method adds the spec dynamically to the attrgroup
 * @param ctx
 * @param attrGroupId
 * @param sel
 * @return
 * @throws AustinException
 */
	public static int addDynamicSpecs(AustinContext ctx, int attrGroupId, AttributeSelection sel) throws AustinException {
		int firstSpecAdded = -1;

		IQuery query = ctx.getDBContext().newQuery(sel.getSpecsQueryStr());
		String[][] res = (String[][]) query.execute(String2DProcessor.inst());
		if (res != null && res.length > 0) {
			List specIds = new ArrayList(res.length);
			for (int i = 0; i < res.length; i++) {
				// Column 1 of the specs query is read as the spec id; the first row decides the
				// returned value.
				Integer specId = new Integer(res[i][1]);
				specIds.add(specId);
				if (firstSpecAdded == -1) {
					firstSpecAdded = specId.intValue();
				}
			}
			addDynamicSpecs(ctx, attrGroupId, specIds);
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
			return firstSpecAdded;
		}
		return -1;
	}
	
/**
 * This function adds the List of specids in form of Integer object to the attribute group
 * @param ctx
 * @param attrGroupId
 * @param specIds
 * @throws AustinException
 */
	public static void addDynamicSpecs(AustinContext ctx, int attrGroupId, List specIds) throws AustinException {
		Iterator it = specIds.iterator();
		while (it.hasNext()) {
			addDynamicSpec(ctx, attrGroupId, ((Integer) it.next()).intValue(), false);
		}
	}
	
/**
 * Adds the given spec dynamically to the attr group
 * @param ctx
 * @param attrGroupId
 * @param specId
 * @throws AustinException
 */	
	public static void addDynamicSpec(AustinContext ctx, int attrGroupId, int specId, boolean cleanCache)
		throws AustinException {
		int companyId = ctx.getCompanyId();
		int versionId = ctx.getCatalogMgr().getCurrentVersion();
	
		// Throws when the spec has no single root node at this version.
		int nodeId = getRootNodeIdForSpec(ctx, specId, versionId);
	
		GenCtgAgdAttrGroupDynNode genAgd = GenCtgAgdAttrGroupDynNodeTable.getByAttrGroupSpecNodeVersion(
			ctx, attrGroupId, specId, nodeId, versionId, 999999999);
		/*
		 * If the entry for this specnode for this versioned spec node already
		 * exists, return without doing anything
		 */
		if (genAgd != null) {
			return;
		}
	
		/*
		 * Remove if there are any entries in agd and agn for recently added
		 * versions of this spec.
		 */
		deleteDynamicSpec(ctx, attrGroupId, specId, versionId);
	
        genAgd = new GenCtgAgdAttrGroupDynNode(attrGroupId,
											  companyId,
											  specId,
											  nodeId,
											  versionId,
											  999999999);
		
		GenCtgAgdAttrGroupDynNodeTable.insert(ctx, genAgd);
	
		// The spec's root node is marked 'R' in agn, and addChildNodes then fills in the rest of
		// the tree.
		GenCtgAgnAttrGroupNode genAgn= new GenCtgAgnAttrGroupNode(
			attrGroupId,
			companyId,
			specId,
			nodeId,
            AGN_INCLUDED_ROOT.charAt(0),
			versionId,
			999999999);

		GenCtgAgnAttrGroupNodeTable.insert(ctx, genAgn);
	
		addChildNodes(ctx, attrGroupId, specId, nodeId, versionId);
        if (cleanCache) {
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
    }


/**
 * Return the spec root node id for a given spec id
 * @param ctx AustinContext object
 * @param  specId the spec id 
 * @return rootnode id 
 * @throws AustinException
 */
	private static int getRootNodeIdForSpec(AustinContext ctx, int specId, int versionId) throws AustinException {
        
        int[] aiParams= { 
            ctx.getCompanyId(),
            specId,
            versionId,
            versionId };
        
        String[] asParams= {
            NodeTypeEnum.ROOTNODE_ENUM.db };
        
        IQuery qry= ctx.getDBContext().newQuery(
                QueryXML.GET_ROOTNODE_ID_FOR_SPEC_ID,
                                                aiParams,
                                                asParams);
            qry.setErrMsg("Failed to get root node id for spec");
        
            int[] res= (int[]) qry.execute(Int1DProcessor.inst());
        
            // Exactly one row is required; none, or more than one, counts as a missing root.
            if ((res != null) && (res.length == 1)) {
                int nodeId= res[0];
                
                return nodeId;
            } else {
                throw new AustinException("Root node not found for spec: " + specId);
            }
        }

        

/**
     * Updates the atttr group for a particular version.
     * For a given attr group, spec and version the method first
     * deletes the entries from AGN row if version of row contains
     * 999999999 as next version , then adds the entries with next 
     * version as 999999999 and version id as versionId
     * 
     * @param ctx  AustinContext object
     * @param  attrGroupId the attribute group id
     * @param specId the id of the specId
     * @param versionId the id fr the version for which entries are to be added in teh AGN table
     * @throws AustinException
     */
    public static void updateAttrGroupForDynamicSpec(AustinContext ctx, int attrGroupId, int specId, int versionId)
		throws AustinException {
		
        int companyId = ctx.getCompanyId();
        
        // Only rows still open at the latest version are removed; closed history stays.
        GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecId(ctx,
                                                      attrGroupId,
                                                      specId, 
                                                      999999999);
       
        
        // re-populate the none entries
        String selectStr = attrGroupId + ", " + companyId +
                            ", " + specId + ", " +
                            " nod_id " + ", " +
                            " 'N' " + ", " +
							versionId + ", " +
							999999999;

		String query = "\n INSERT INTO tctg_agn_attr_group_node "+
		               "\n      SELECT "+selectStr + "\n" +
                       "        FROM tctg_nod_node " + "\n" +
                       "       WHERE nod_company_id = "+companyId+"\n"+
		               "         AND nod_spec_id = "+specId+"\n"+
                       "         AND nod_version_id <= "+999999999+"\n"+
                       "         AND nod_next_version_id >= "+999999999;
		
		ctx.getDBContext().executeUpdate(query);
	}
    
    


/**
 * This method removes the dynamic spec from the attribute group
 * @param ctx
 * @param attrGroupId
 * @param specId
 * @throws AustinException
 */	
	public static void removeDynamicSpec(AustinContext ctx, int attrGroupId, int specId)
		throws AustinException {
		int versionId = ctx.getCatalogMgr().getCurrentVersion();
		int nodeId = getRootNodeIdForSpec(ctx, specId, versionId);
	
		/* version delete from agd */
		versionDeleteFromAgd(ctx, attrGroupId, specId, nodeId);
	
		/* version delete from agn */
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecId(ctx, attrGroupId, specId,999999999);
        //clean cache
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}


/**
 * Use this method to delete a specific dynamic node from this group with
 * immediate effect on the database
 * 
 * @param attrGroupId
 *                Initial attribute group id for the dynamic node
 * @param specId
 *                Spec for the node we wish to delete
 * @param nodeId
 *                Node id to be deleted
 */
	public static void deleteDynamicGroupingNode(AustinContext ctx, int attrGroupId, int specId, int nodeId)
		throws AustinException {

        // version delete from agn
        int versionId = ctx.getCatalogMgr().getCurrentVersion();
        GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecNodeId(ctx, attrGroupId, specId,
                nodeId, versionId, 999999999);
        
        SQLConstJava.attrGroupDeleteDynamicGroupingNodeSql(ctx, attrGroupId,
                ctx.getCompanyId(), specId,
                nodeId, versionId, 999999999);

        // version delete from agd
        GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupSpecNodeId(ctx, attrGroupId, specId, nodeId, versionId, 999999999);
    }
	




/**
 * @param ctx
 * @param attrGroupId
 * @param specId
 * @param currentVersionId
 * @throws AustinException
 */
	private static void deleteDynamicSpec(AustinContext ctx, int attrGroupId, int specId, int currentVersionId)
		throws AustinException {
		// Rows opened in this same version are deleted, since there is no earlier history to keep.
		String q = "delete from agn where " +
				   "agn_attr_group_id = "+attrGroupId+
				   " and agn_spec_id = "+specId+
				   " and agn_next_version_id = "+999999999+
				   " and agn_version_id = "+currentVersionId;
		ctx.getDBContext().executeUpdate(q);
	
		// Any row still open is then closed at currentVersionId-1. Done in this order, the delete
		// runs before the rows it targets have been closed.
		q = "update agn set " +
			"agn_next_version_id = "+(currentVersionId-1)+
			" where agn_attr_group_id = "+attrGroupId+
			" and agn_spec_id = "+specId+
			" and agn_next_version_id = "+999999999;
		ctx.getDBContext().executeUpdate(q);
	
		q = "delete from agd where " +
			"agd_attr_group_id = "+attrGroupId+
			" and agd_spec_id = "+specId+
			" and agd_next_version_id = "+999999999+
			" and agd_version_id = "+currentVersionId;
		ctx.getDBContext().executeUpdate(q);
	
		q = "update agd set " +
				"agd_next_version_id = " + (currentVersionId-1)+
				" where agd_attr_group_id = "+attrGroupId+
				" and agd_spec_id = "+specId+
				" and agd_next_version_id = "+999999999;
		ctx.getDBContext().executeUpdate(q);
	}

/**
 * Use this method to add a dynamic node to this group with
 * immediate effect on the database
 * 
 * @param attrGroupId
 *            Initial attribute group id for the dynamic node
 * @param specId
 *            Spec for the node we wish to add
 * @param nodeId
 *            Node id to be added
 * @param cleanCache
 *            Flag indicating whether the cache needs to be cleaned   
 */
	public static void addDynamicGroupingNode(AustinContext ctx,
			 								  int attrGroupId,
			 								  int specId,
			 								  int nodeId, 
                                              boolean cleanCache)
		throws AustinException {
		int companyId = ctx.getCompanyId();
		int versionId = ctx.getCatalogMgr().getCurrentVersion();

		/*
		 * If the entry for this specnode for this versioned spec node already
		 * exists, return without doing anything
		 */
		GenCtgAgdAttrGroupDynNode genAgd = GenCtgAgdAttrGroupDynNodeTable.getByAttrGroupSpecNodeVersion(
			ctx, attrGroupId, specId, nodeId, versionId, 999999999);
		if (genAgd != null) {
			return;
		}
	
		/*
		 * If the entry for the root for this spec node already exists too, just
		 * return
		 */
		ISpec spec = ctx.getCatalogMgr().getSpecById(specId);
		INode rootNode = spec.getRootNode();
	
		genAgd = GenCtgAgdAttrGroupDynNodeTable.getByAttrGroupSpecNodeVersion(
			ctx, attrGroupId, specId, rootNode.getId(), versionId, 999999999);
		// If the spec's root is already included dynamically, the whole tree is already covered,
		// so the node is not added separately.
		if (genAgd != null) {
			return;
		}
	
		/*
		 * Delete the attr grp info for the node and its entire subtree
		 */
		deleteDynamicGroupingNode(ctx, attrGroupId, specId, nodeId);
        
        /*
         * Populate agd table
         */
        genAgd = new GenCtgAgdAttrGroupDynNode(attrGroupId,
			  		  				companyId,
					  				specId,
					  				nodeId, 
				                    versionId, 
                                    999999999);
		GenCtgAgdAttrGroupDynNodeTable.insert(ctx, genAgd);

        /*
         * Populate AGN table
         */ 
            GenCtgAgnAttrGroupNode genAgn = new GenCtgAgnAttrGroupNode(
		                                    attrGroupId,
			                                companyId,
			                                specId,
			                                nodeId,
                                            AGN_INCLUDED_GROUPING.charAt(0),
                                            versionId,
				                            999999999);
        
            GenCtgAgnAttrGroupNodeTable.insert(ctx, genAgn);

        /*
         * Add the children
         */
		addChildNodes(ctx, attrGroupId, specId, nodeId, versionId);

        /*
         * Add the parents
         */
		addParentNodes(ctx, attrGroupId, specId, nodeId, versionId);
        if (cleanCache) {
            ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
    }

/**
 * Delete an attribute group if there are no pointers to it in the rest of the catalog
 * @param ctx
 * @param attrGroupId the attr group id
 * @return true if the attgGroup is removed else return false
 * @throws AustinException
 */
	public static boolean delete(AustinContext ctx, int attrGroupId)
		throws AustinException {
	    
		int companyId = ctx.getCompanyId();
		int[] res = null;
		IQuery qry = null;

        // run the query to get viewIds using the attrgroup
        int[] aiParams = {companyId, attrGroupId};
        qry= ctx.getDBContext().newQuery( QueryXML.GET_VIEWS_USING_ATTR_GROUP, aiParams, null);
        qry.setErrMsg("Failed to get views for attr group: " + attrGroupId);
        
        res= (int[]) qry.execute(Int1DProcessor.inst());
        
        // A group that any view still uses is kept, and false is returned without changing
        // anything.
        if ((res != null) && (res.length > 0)) {
            return false;
        }

        // run the query to get capIds using the attrgroup
        qry= ctx.getDBContext().newQuery(
                QueryXML.GET_CAPS_USING_ATTR_GROUP,
                                         aiParams,
                                         null);
        qry.setErrMsg("Failed to get caps for attr group: " + attrGroupId);
        
        res= (int[]) qry.execute(Int1DProcessor.inst());
        
        if ((res != null) && (res.length > 0)) {
            return false;
        }
        
        // run the query to get iruleids using the attrgroup
        aiParams= new int[] {
                companyId,
                attrGroupId,
                999999999,
                999999999 };
        
        qry= ctx.getDBContext().newQuery(
                QueryXML.GET_INHERITANCE_RULES_USING_ATTR_GROUP,
                                         aiParams,
                                         null);
        qry.setErrMsg("Failed to get inheritance rules for attr group: " +
                      attrGroupId);
        
        res= (int[]) qry.execute(Int1DProcessor.inst());
        
        if ((res != null) && (res.length > 0)) {
            return false;
        }

        // delete the attrgroup from all the tables and return true
        GenCtgAglAttrGroupLocaleTable.delByAttrGroupId(ctx, attrGroupId);
        GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupId(ctx, attrGroupId);
        GenCtgAgnAttrGroupNodeTable.delByAttrGroupId(ctx, attrGroupId);
        
		GenCtgAtgAttrGroupTable.delById(ctx, attrGroupId);
		return true;
    }
	
/**
 * This method gets the list of attribute group ids that contains atleast one node of the specified spec
 * @param ctx AustinContext object
 * @param specId the spec id
 * @return the List of attrgroup ids
 * @throws AustinException
 */
	public static int[] getAttributeGroupIdsForSpec(AustinContext ctx,
													int specId)
		 throws AustinException {
	
         int[] aiParams= { ctx.getCompanyId(), specId };
        
         IQuery qry= ctx.getDBContext().newQuery(
                 QueryXML.GET_ATTR_GROUP_IDS_FOR_SPEC, aiParams, null);
         qry.setErrMsg("Failed to get attr group ids for spec");

         return (int[]) qry.execute(Int1DProcessor.inst());
    }

	
	public static int[] getAttributeGroupIdsForSpecNode(AustinContext ctx,
	                                                    int specId,
	                                                    int nodeId)
		 throws AustinException {
	        
	         int[] aiParams= { ctx.getCompanyId(), specId, nodeId };
	        
	         IQuery qry= ctx.getDBContext().newQuery(
	                 QueryXML.GET_ATTR_GROUP_IDS_FOR_SPEC_NODE, aiParams, null);
	         qry.setErrMsg("Failed to get attr group ids for spec node");

	         return (int[]) qry.execute(Int1DProcessor.inst());
	}
    
	public static int[] getAttributeGroupIdsForDynamicSpec(AustinContext ctx,
	                                                       int specId)
		 throws AustinException{
         // Throws if the spec has no root node at the latest version.
         int nodeId= getRootNodeIdForSpec(ctx, specId, 999999999);
        
         return getAttributeGroupIdsForDynamicSpecNode(ctx, specId, nodeId);
    }
	        
    public static int[] getAttributeGroupIdsForDynamicSpecNode(AustinContext ctx,
                                                               int specId,
                                                               int nodeId)
		throws AustinException {
            
		    int[] aiParams= { ctx.getCompanyId(), specId, nodeId };
            
		    IQuery qry= ctx.getDBContext().newQuery(
	                QueryXML.GET_ATTR_GROUP_IDS_FOR_DYNAMIC_SPEC_NODE,
	                                                aiParams,
	                                                null);
		    qry.setErrMsg("Failed to get attr group ids for dynamic spec node");
		    
		    return (int[]) qry.execute(Int1DProcessor.inst());
		}
	
	/**
	 * This method updates all the attribute groups for the dynamic spec node since it was included.
	 * Note:  This method is different from updateAllAttrGroupsForDynamicSpec: That method updates
	 * the included spec.  This method updates any spec node (root or other) that an attribute group
	 * is referencing as root.
	 * 
	 * @param ctx
	 * @param specId
	 * @param versionId
	 * @throws AustinException
	 */
    public static void updateAllAttrGroupsForDynamicSpecNodes(AustinContext ctx, int specId, int versionId)
		 throws AustinException {
		
        // get the map of <attrGroupId, specId, nodeId> for versionId
    	GenCtgAgdAttrGroupDynNode[] genAgd = GenCtgAgdAttrGroupDynNodeTable.getBySpecVersion(ctx, specId, versionId, versionId);

        if (genAgd != null && genAgd.length > 0) {
            for (int i = 0; i < genAgd.length; i++) {
            	 // At each dynamic node, children are deleted and then added again, so the subtree
            	 // matches the spec as it stands at versionId.
            	 deleteChildNodes(ctx,genAgd[i].getAttrGroupId(),genAgd[i].getSpecId(),genAgd[i].getNodeId(), versionId);
                 addChildNodes(ctx,genAgd[i].getAttrGroupId(),genAgd[i].getSpecId(),genAgd[i].getNodeId(), versionId);
            }
        } else {
            return;
        }
    }
    
/**
* Go through all the attribute groups which have the dynamic spec
* included and update their rows in agn.
* @param ctx
* @param specId
* @param versionId
* @throws AustinException
*/
	public static void updateAllAttrGroupsForDynamicSpec(AustinContext ctx, int specId, int versionId)
		throws AustinException {
            
            int[] attrGroupIds = getAttributeGroupIdsForDynamicSpec(
                                     ctx,
                                     specId);
        
            if ((attrGroupIds != null) && (attrGroupIds.length > 0)) {
                    for (int i = 0; i < attrGroupIds.length; i++) {
                             updateAttrGroupForDynamicSpec(
                                     ctx,
                                     attrGroupIds[i],
                                     specId,
                                     versionId);
	        }
       } else {
            return;
        }
    }
	
/**
 * This methods gets all the versioned spec ids of the dynamic groups last included or updated in
 * the version of the given attribute group id
 * @param ctx
 * @param attrGroupId
 * @param versionId
 * @return int array of dynamic spec ids
 * @throws AustinException
 */
	public static int[] getDynamicSpecIdsForVersion(AustinContext ctx, int attrGroupId, int versionId)
		throws AustinException {
        	
            int[] aiParams= { attrGroupId, versionId, versionId, ctx.getCompanyId() };
            
            IQuery qry= ctx.getDBContext().newQuery(
                    QueryXML.GET_DYNAMIC_SPEC_IDS_FOR_ATTR_GROUP,
                    aiParams,
                    null);
            qry.setErrMsg("Failed to get dynamic spec ids for attr group: " +
                          attrGroupId);
            
            int[] res= (int[]) qry.execute(Int1DProcessor.inst());
            
            return res;
    }
	
/**
 * This method returns all the specids and nodeids of the dynamic spec included
 * in the attrGroup during or right before the given version
 * Note: the versionId can be the current or just the previous 
 * @param ctx
 * @param attrGroupId
 * @param versionId
 * @return Collection of SpecNodeIds
 * @throws AustinException
 */	
	public static Collection getIncludedSpecNodeIds(AustinContext ctx, int attrGroupId, int versionId)
		throws AustinException {
            int[] aiParams= { attrGroupId, versionId, versionId, ctx.getCompanyId() };
            
            IQuery qry= ctx.getDBContext().newQuery(
                    QueryXML.GET_INCLUDED_SPEC_NODE_IDS_FOR_ATTR_GROUP,
                    aiParams,
                    null);
            qry.setErrMsg("Failed to get included spec node ids for attr group: " +
                          attrGroupId);
            
            int[][] res= (int[][]) qry.execute(Int2DProcessor.inst());
            Collection specNodeIds= new java.util.ArrayList();
        
            if ((res != null) && (res.length > 0)) {
                for (int i= 0; i < res.length; i++) {
                    SpecNodeId sn= new SpecNodeId(res[i][0], res[i][1]);
                    specNodeIds.add(sn);
                }
            }
        
            return specNodeIds;
        }

    /**
     * A manual check that loads a group by name, using the name and company_id arguments parsed by
     * TestUtils.
     */
    public static void main(String[] argv) {
        
        AustinContext ctx= null;
        try {
            ctx= AustinContext.getInitializedContext("trigo", "Admin");
        } catch (Exception e) {
            System.out.println("getInitializedContext failed: " + e);
            System.exit(0);
        }
        
        HashMap hmParameters= TestUtils.parseInputParameters(argv);
        
        try {
            String sAttrGroupName= (String) hmParameters.get("name");

            String sCompanyId= (String) hmParameters.get("company_id");
            // A missing company_id makes parseInt throw; the error is printed and the program
            // exits.
            int iCompanyId= Integer.parseInt(sCompanyId);
            
            ctx.getSecurityContext().setEffCmpId(iCompanyId);

            IAttrGroup ag= getByName(ctx, sAttrGroupName);
        
            System.out.println("ag:[" + ag + "]");

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.exit(0);
    }
}
