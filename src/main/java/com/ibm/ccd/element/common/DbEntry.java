/*
 * Holds one entry row (company, entry id, container id, primary key, version and next-version ids,
 * status, collaboration info and an entry-type string) and converts it to and from two generated
 * record types, an item record and a category record, which share the first eight fields. The
 * entry type has no counterpart in those records: each record constructor sets it from
 * EntryTypeEnum, ITEM for items and CATEGORY for categories, and both getGen methods leave it out,
 * so the type lives only on this object. A copy constructor duplicates all nine fields.
 */
package com.ibm.ccd.element.common;

import common.enum_.gen.EntryTypeEnum;
import common.gendb.GenCtgCatCategory;
import common.gendb.GenCtgItmItem;

public class DbEntry
{
	/** IBM Copyright notice. */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/DbEntry.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Shared zero-length array, so callers returning no entries need not allocate a new empty
	 * array each time.
	 */
	public static final DbEntry[] EMPTY_ARRAY = new DbEntry[0];
	
	// Members
	private int m_companyId = -1;
	private int m_id = -1;
	private int m_containerId = -1;
	private String m_primaryKey = "";
	private int m_versionId = -1;
	private int m_nextVersionId = -1;
	private String m_status = "";
	private String m_collabInfo = "";
	/**
	 * Only the two record constructors tie this to an EntryTypeEnum db value; the nine-argument
	 * constructor and setEntryType accept any string.
	 */
	private String m_entryType = "";	

	//	Construction
	public DbEntry(int companyId,
				   	int id,
				   	int containerId,
				   	String primaryKey,
				   	int versionId,
				   	int nextVersionId,
				   	String status,
				   	String collabInfo,
				   	String entryType)
	{
		m_companyId = companyId;
		m_id = id;
		m_containerId = containerId;
		m_primaryKey = primaryKey;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_status = status;
		m_collabInfo = collabInfo;
		m_entryType = entryType;
		
	}
	
	/**
	 * Copies each field one by one; the copy shares the String objects, which is harmless because
	 * Strings are immutable, and later setter calls on either object do not affect the other. A
	 * null argument throws a NullPointerException.
	 */
	public DbEntry(DbEntry dbEntryToCopy)
	{
		m_companyId = dbEntryToCopy.m_companyId;
		m_id = dbEntryToCopy.m_id;
		m_containerId = dbEntryToCopy.m_containerId;
		m_primaryKey = dbEntryToCopy.m_primaryKey;
		m_versionId = dbEntryToCopy.m_versionId;
		m_nextVersionId = dbEntryToCopy.m_nextVersionId;
		m_status = dbEntryToCopy.m_status;			
		m_collabInfo = dbEntryToCopy.m_collabInfo;
		m_entryType = dbEntryToCopy.m_entryType;			
	}	
	
	// Accessor methods
	public int getCompanyId() {return m_companyId;}
	public void setCompanyId(int companyId) {m_companyId = companyId;}
	public int getId() {return m_id;}
	public void setId(int id) {m_id = id;}
	public int getContainerId() {return m_containerId;}
	public void setContainerId(int containerId) {m_containerId = containerId;}
	public String getPrimaryKey() {return m_primaryKey;}
	public void setPrimaryKey(String primaryKey) {m_primaryKey = primaryKey;}
	public int getVersionId() {return m_versionId;}
	public void setVersionId(int versionId) {m_versionId = versionId;}
	public int getNextVersionId() {return m_nextVersionId;}
	public void setNextVersionId(int nextVersionId) {m_nextVersionId = nextVersionId;}
	public String getStatus() {return m_status;}
	public void setStatus(String status) {m_status = status;}
	public String getCollabInfo() {return m_collabInfo;}
	public void setCollabInfo(String collabInfo) {m_collabInfo = collabInfo;}
	public String getEntryType() {return m_entryType;}
	public void setEntryType(String entryType) {m_entryType = entryType;}
	
	/**
	 * Writes one quoted line per field between markers, e.g. a version id of 3 gives the line "
	 * m_versionId = '3'".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'DbEntry'\n");
		sb.append("    m_companyId = '").append(m_companyId).append("'\n");
		sb.append("    m_id = '").append(m_id).append("'\n");
		sb.append("    m_containerId = '").append(m_containerId).append("'\n");
		sb.append("    m_primaryKey = '").append(m_primaryKey).append("'\n");
		sb.append("    m_versionId = '").append(m_versionId).append("'\n");
		sb.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
		sb.append("    m_status = '").append(m_status).append("'\n");
		sb.append("    m_collabInfo = '").append(m_collabInfo).append("'\n");
		sb.append("    m_entryType = '").append(m_entryType).append("'\n");
		sb.append("==>\n");
		
		return sb.toString();
	}
	
	
	/**
	 * Creates a <code>DbEntry</code> from a <code>GenCtgItmItem</code> object.
	 */
	public DbEntry(GenCtgItmItem genObj)
	{
		// A null genObj fails here with a NullPointerException on the first getter call.
		m_companyId = genObj.getCompanyId();
		m_id = genObj.getId();
		m_containerId = genObj.getContainerId();
		m_primaryKey = genObj.getPrimaryKey();
		m_versionId = genObj.getVersionId();
		m_nextVersionId = genObj.getNextVersionId();
		m_status = genObj.getStatus();
		m_collabInfo = genObj.getCollabInfo();
		// The item record carries no type, so the type is fixed to the ITEM db value; it stays
		// that way until setEntryType changes it.
		m_entryType = EntryTypeEnum.ITEM_ENUM.db;
		
	}

	/**
	 * Creates a <code>DbEntry</code> from a <code>GenCtgCatCategory</code> object.
	 */
	public DbEntry(GenCtgCatCategory genObj)
	{
		m_companyId = genObj.getCompanyId();
		m_id = genObj.getId();
		m_containerId = genObj.getContainerId();
		m_primaryKey = genObj.getPrimaryKey();
		m_versionId = genObj.getVersionId();
		m_nextVersionId = genObj.getNextVersionId();
		m_status = genObj.getStatus();
		m_collabInfo = genObj.getCollabInfo();
		// Same as the item constructor, but the type is fixed to the CATEGORY db value.
		m_entryType = EntryTypeEnum.CATEGORY_ENUM.db;
	}
	
	
	
	/**
	 * Returns the object as a <code>GenCtgItmItem</code>.
	 * 
	 * @return GenCtgItmItem
	 */
	public GenCtgItmItem getGenCtgItmItem()
	{
		// m_entryType is neither checked nor passed, so this builds an item record even when the
		// entry holds the category type.
		return new GenCtgItmItem(m_companyId, m_id, m_containerId, m_primaryKey, m_versionId, m_nextVersionId, m_status, m_collabInfo);
	}

	/**
	 * Returns the object as a <code>GenCtgCatCategory</code>.
	 * 
	 * @return GenCtgCatCategory
	 */
	public GenCtgCatCategory getGenCtgCatCategory()
	{
		// Mirrors the item conversion field for field; m_entryType is again neither checked nor
		// carried into the record.
		return new GenCtgCatCategory(m_companyId, m_id, m_containerId, m_primaryKey, m_versionId, m_nextVersionId, m_status, m_collabInfo);
	}

}
