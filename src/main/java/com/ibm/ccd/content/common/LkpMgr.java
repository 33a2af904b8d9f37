package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

public class LkpMgr implements ILkpMgr, ISessionCacheMgr {
  
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  

  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/common/LkpMgr.java#1 $";
  private final static String cvsTagName = "$Name:  $";
  
  private static final Logger logger = Logger.getLogger(LkpMgr.class.getName());

  private AustinContext m_ctx;
  
  public void initContext(AustinContext ctx) { m_ctx = ctx; }

  // ISessionCacheMgr implementation
  public String getSessionCacheKey() {
    // A missing username still yields a key, shown as "None Available".
    String username = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
    // remember the negative hash code adds a "-" after the "[" ... not confusing
    int hCode = this.hashCode(); 
    // The hash code makes the key differ per manager instance even for the same user; a negative
    // hash gives "[-".
    return new StringBuffer().append("LkpMgr: ").append(username).append("[").append(hCode).append("]").toString();
  }
  // end ISessionCache implementation
  
  /**
   * Lookup table accessor by table name and version.
   * 
   * @param  sLkpName   Table name to look in .. 
   * @param  versionId  Version id to "get as"
   * @return ILookupTable Resulting table object
   */
  public ILookupTable getByName(String sLkpName, int versionId) throws AustinException {
    return getTable(sLkpName, versionId);
  }

  /**
   * Lookup table accessor by table name, using the latest version.
   * 
   * @param  name   Table name to look in .. 
   * @return ILookupTable Resulting table object
   */
  public ILookupTable getByName(String name) throws AustinException {
    // 999999999 is the version id used for the latest version, as LookupTable.isLatest() checks.
    return getByName(name, 999999999);
  }
  
  /**
   * Lookup table table accessor by table id and version.
   * 
   * @param  sLkpId    Table id to look in .. 
   * @param  versionId Version id to "get as"
   * @return ILookupTable Resulting table object
   */
  public ILookupTable getById(int sLkpId, int versionId) throws AustinException {
    return getTable(sLkpId, versionId);
    
  }
  
  /**
   * Lookup table table accessor by table id and version of the
   * one with the latest version
   * 
   * @param  sLkpId    Table id to look in ..
   * @return ILookupTable Resulting table object
   */
  public ILookupTable getById(int sLkpId) throws AustinException {
    // Same latest version marker as getByName(String).
    return getById(sLkpId, 999999999);
  }
  
  /**
   * Mutable table accessor by table name.
   * 
   * @param sLkpName
   * @return IMutableLookupTable Object referencing the select table, or null
   */
  public IMutableLookupTable getMutableByName(String sLkpName) throws AustinException {
    return getMutableTable(sLkpName);
  }
  
  /**
   * Mutable table accessor by table id.
   * 
   * @param lkpId
   * @return IMutableLookupTable Object referencing the select table, or null
   */
  public IMutableLookupTable getMutableById(int lkpId) throws AustinException {
    return getMutableTable(lkpId);
  }

  /**
   * New Table method... create a catalog object to back the lookup table
   * 
   * @param sLkpName   Name of the new lookup table
   * @param sSpec      Spec to use for the structure of the table
   * @param sLkpType   Lookup key type stored on the backing catalog
   * @return IMutableLookupTable Newly created lookup table
   */   
  public IMutableLookupTable newLookupTable(String sLkpName, ISpec sSpec,
      String sLkpType) throws AustinException {
    
    // Null names are rejected before the duplicate check reaches the database.
    if (sLkpName == null) {
      throw new IllegalArgumentException("Got null as table name");
    }
    
    // Names are checked against catalogs and lookup tables together, so a lookup table cannot
    // reuse a catalog name.
    if (exists(sLkpName)) {
      throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_CATALOG_NAME, new Object [] {sLkpName} ));
    }
    
    ICatalog ctg = m_ctx.getCatalogMgr().newCatalog();
    ctg.setName(sLkpName);
    ctg.setSpec(sSpec);
    // The key type is stored as a catalog attribute; the catalog type then marks this catalog as a
    // lookup table.
    ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, sLkpType);
    ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
    // save the ctg
    ctg.toDB(DatabaseActionEnum.INSERT);
    // save the timestamp
    MutableLookupTable.insertLkpTimestamp(m_ctx, ctg.getId());
    IMutableLookupTable lkp = new MutableLookupTable(m_ctx, ctg); 
    return lkp;
    
  }
  
  /**
   * @return TRUE if the lkp table already exists with the provided name
   */
  public boolean exists(String lookupTableName) throws AustinException {
    
    // Any count above zero counts as a duplicate.
    int res = QueryExec.doesDuplicateNameExistForCatalogAndLookupTable(m_ctx, m_ctx.getCompanyId(), lookupTableName);
    return (res > 0);
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // private methods
  /////////////////////////////////////////////////////////////////////////////////////////////////
  
  
  /**
   * Mutable Table "get" using the lookup table catalog by id 
   * 
   * @param tableId       Id for the lookup table catalog
   * @return              IMutableLookupTable The table object, or null
   */
  private IMutableLookupTable getMutableTable(int tableId) throws AustinException {
    return fetchTableFromDb(tableId);
  }

  /**
   * Mutable Table "get" using the lookup table catalog name
   * 
   * @param sTableName Catalog name for the lookup table
   * @return           IMutableLookupTable The table object, or null
   */
  private IMutableLookupTable getMutableTable(String sTableName) throws AustinException {
    if (null == sTableName) {
        throw new java.lang.IllegalArgumentException("Got null for sTableName argument");
    }
    return fetchTableFromDb(sTableName);
  }
  
  /**
   * Table "get" using the lookup table catalog by id and version
   * 
   * @param id
   * @param verId
   * @return ILookupTable The table object
   */
  public ILookupTable getTable(int id, int verId) throws AustinException {
    
    // Immutable tables come from the shared cache keyed by id and version, not read fresh.
    return LookupTableCache.getInstance().get(m_ctx, id, verId);    
    
  }
  
  
  /**
   * Table "get" for a catalog object acting as a lookup table
   * 
   * @param name    Name of the table in a catalog 
   * @param verId   Version using which we should get the table
   * @return ILookupTable Lookup table retrieved
   */
  public ILookupTable getTable(String name, int verId) throws AustinException {
  
    ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByNameVersion(name, verId);
    // Unknown names throw here, while the mutable accessors return null.
    if (ctg == null) {
      throw new AustinException("Could not find lookup table with name: " + name);
    }
    return getTable(ctg.getId(), verId);

  }
  
  private IMutableLookupTable fetchTableFromDb(int tableId)
    throws AustinException {
    
    ICatalog ctg = null;
    try {
      ctg = m_ctx.getCatalogMgr().getCatalogById(tableId);
    } catch (AustinException ae) {
      // A missing catalog is reported as null instead of an exception.
      return null; // catalog not found
    }
    return this.fetchTableFromDb(ctg);
  }
  
  private IMutableLookupTable fetchTableFromDb(String tableName)
    throws AustinException {
    
    ICatalog ctg = null;
    try {
      ctg = m_ctx.getCatalogMgr().getCatalogByName(tableName);
    } catch (AustinException ae) {
      return null; // catalog not found
    }
    return this.fetchTableFromDb(ctg);
  }
   
  
  
  private IMutableLookupTable fetchTableFromDb(ICatalog ctg)
    throws AustinException {
    
    String this_function = "LkpMgr::fetchTableFromDb()";
    // Each begin is matched by an end before returning; there is no early return between them.
    m_ctx.getPerfLog().beginIteration(this_function);
    
    IMutableLookupTable lkp = null;

    // A catalog that exists but is not a lookup table also yields null.
    if (null != ctg && ctg.isLkp() ) {
      lkp = new MutableLookupTable(m_ctx, ctg);
    }
    
    m_ctx.getPerfLog().endIteration(this_function);
    
    return lkp;
    
  }
  
}
