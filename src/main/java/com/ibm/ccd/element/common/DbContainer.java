/*
 * Holds one container row (company id, id, name, type, object-group id) and converts it to and
 * from two generated record types, a catalog record and a category-tree record, which take the
 * same five fields in the same order. Either record type can seed a DbContainer through its
 * constructor, and each getGen method builds a fresh record of its type from the current fields.
 * Setters replace fields with no checks.
 */
package com.ibm.ccd.element.common;

import common.gendb.GenCtgCtgCatalog;
import common.gendb.GenCtgCtrCategoryTree;

public class DbContainer
{
	/** IBM Copyright notice. */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/DbContainer.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Shared zero-length array, so callers returning no containers need not allocate a new empty
	 * array each time.
	 */
	public static final DbContainer[] EMPTY_ARRAY = new DbContainer[0];
	
	// Members
    private int m_companyId = -1;
    /**
     * These -1 and empty-string defaults never survive construction, since every constructor
     * assigns all five fields.
     */
    private int m_id = -1;
    private String m_name = "";
    private String m_type = "";
    private int m_objectGroupId = -1;
	

	//	Construction
	public DbContainer(int companyId, int id, String name, String type, int objectGroupId)
	{
		m_companyId = companyId;
		m_id = id;
		m_name = name;
		m_type = type;
		m_objectGroupId = objectGroupId;
		
	}
	
	// Accessor methods
	public int getCompanyId() {return m_companyId;}
	public void setCompanyId(int companyId) {m_companyId = companyId;}
	public int getId() {return m_id;}
	public void setId(int id) {m_id = id;}
	public String getName() {return m_name;}
	public void setName(String name) {m_name = name;}
	public String getType() {return m_type;}
	public void setType(String type) {m_type = type;}
	public int getObjectGroupId() {return m_objectGroupId;}
	public void setObjectGroupId(int objectGroupId) {m_objectGroupId = objectGroupId;}
	
	/**
	 * Writes one quoted line per field between markers, e.g. an id of 7 gives the line "    m_id =
	 * '7'".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'DbContainer'\n");
		sb.append("    m_companyId = '").append(m_companyId).append("'\n");
		sb.append("    m_id = '").append(m_id).append("'\n");
		sb.append("    m_name = '").append(m_name).append("'\n");
		sb.append("    m_type = '").append(m_type).append("'\n");
		sb.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n");
		sb.append("==>\n");
		
		return sb.toString();
	}
	
	
	/** Creates a DbContainer from a <code>GenCtgCtgCatalog</code> object. */
	public DbContainer(GenCtgCtgCatalog genObj)
	{
		// A null genObj fails here with a NullPointerException on the first getter call.
		m_companyId = genObj.getCompanyId();
		m_id = genObj.getId();
		m_name = genObj.getName();
		m_type = genObj.getType();
		m_objectGroupId = genObj.getObjectGroupId();
	}
	
	
	/** Creates a DbContainer from a <code>GenCtgCtrCategoryTree</code> object. */
	public DbContainer(GenCtgCtrCategoryTree genObj)
	{
		m_companyId = genObj.getCompanyId();
		m_id = genObj.getId();
		m_name = genObj.getName();
		m_type = genObj.getType();
		m_objectGroupId = genObj.getObjectGroupId();
	}	

	/**
	 * Returns the object as a <code>GenCtgCtgCatalog</code>.
	 * 
	 * @return GenCtgCtgCatalog
	 */
	public GenCtgCtgCatalog getGenCtgCtgCatalog()
	{
		// Built anew on each call from the current fields, so a later setter call here cannot
		// change a record already returned.
		return new GenCtgCtgCatalog(m_companyId, m_id, m_name, m_type, m_objectGroupId);
	}

	/**
	 * Returns the object as a <code>GenCtgCtrCategoryTree</code>.
	 * 
	 * @return GenCtgCtrCategoryTree
	 */
	public GenCtgCtrCategoryTree getGenCtgCtrCategoryTree()
	{
		// Same argument order as the catalog conversion: company id, id, name, type, object-group
		// id.
		return new GenCtgCtrCategoryTree(m_companyId, m_id, m_name, m_type, m_objectGroupId);
	}

}
