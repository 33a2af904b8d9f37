/*
 * Selects the ids of the items mapped to one category of one category tree in a catalog, as a
 * static selection. toSqlQuery builds the filtering SQL from the stored tree id, category id and
 * the selection's version, and narrows it with a security subquery when the user lacks catalog
 * view rights. The id source from getItemIdSource runs that SQL to fetch a window of ids, either
 * directly or wrapped in a sorted query. It also counts the ids once for size. Both paths read the
 * context and catalog that the constructor stores.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.SelectFromWhere;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.SQLConstJava;
import common.util.StringUtils;

/**
 * Static selection of the items mapped to a single category of a category tree.
 */

public class ItemsInCategorySelection
  extends StaticEntrySelection
  implements IEntrySelection {
    
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private ISelection _first; 
  private ISelection _second; 
  private String _name; 
  private int _catId;
  private int _ctrId;
  private static Logger logger =
    Logger.getLogger( SQLConstJava.class.getName());
  /**
   * Returned unchanged by getTopWithClause; it holds only a newline and a space.
   */
  public String _topWithClause                      ="\n ";

  public ItemsInCategorySelection(AustinContext ctx, ICatalog ctg, ICategory cat) 
  throws AustinException{ 
    // Takes the tree id from the category itself, so the category must already belong to a tree.
    this(ctx , ctg , cat.getCategoryTree().getId() , cat.getId());
  }

  public ItemsInCategorySelection(AustinContext ctx, ICatalog ctg, int categoryTreeId, int categoryId) 
  throws AustinException{ 
    // Context and container are assigned first. The DB object below is built from the company,
    // container and version getters, is marked static and visible, and is owned by the catalog's
    // object group.
    m_ctx = ctx;
    m_container = ctg;
    setDBObj(new GenCtgSelSelection(
      getCompanyId(), 
      getContainerId(), 
      getVersionId(), 
      "rule_name", 
      Checks.SELECTION_ID_DEFAULT_VALUE, 
      SelectionTypeEnum.STATICSELECTION_ENUM.db, 
      getContainerId(),
      SelectionTypeEnum.VISIBLESELECTION_ENUM.db, 
      ctg.getObjectGroupId()
      ));
    // These two ids are the only per-instance filter values, and toSqlQuery embeds them directly
    // in its WHERE clause.
    _ctrId=categoryTreeId;
    _catId=categoryId;
  }
  
  // IContainered
  
  public ICatalog getCatalog() { return (ICatalog)getContainer(); }
  
  // remainder: IItemSet
  public int[] getItemList() throws AustinException { throw new RuntimeException("not yet implemented"); }
  public IItemSet getItemSet() throws AustinException { throw new RuntimeException("not yet implemented"); }

  public IEntrySet   getEntrySet() throws AustinException { 
    return getItemSet();
  }
  
  public IEntryIdSource getEntryIdSource() { 
    return new ItemSelectionIdSource(m_ctx, this); 
  }
  
  // IItemIdSource
  public ItemIdSource getItemIdSource() {
    return new ItemIdSource(getContext(), getCatalog()) { 
    public int[] getIds(int start, int end) throws AustinException {
      // Sorting applies only when a sort order has been set on the id source. Otherwise the
      // selection SQL runs as is, and rows come back in whatever order the database returns.
      boolean sort = (_sortOrder != SortingOrderEnum.UNDEFINED_ENUM);
      String query;
      String dbNullValue;
      String colName;
      IQuery queryObj;
      int[] itemIds;        
      SelectFromWhere sql = ItemsInCategorySelection.this.toSqlQuery();
      super.getContext().getCompanyId();
      // Both version arguments passed to the sorted query come from the same catalog version.
      int currentVersion = super.getCatalog().getVersionId();
      int nextVersionId = super.getCatalog().getVersionId();
      if(sort) {
        colName = AttrValue.getColumnNameForType(_nodeType);
        dbNullValue = AttrValue.getDbNullValueForType(_nodeType);
        String fromPart = sql.getFrom();
        // The selection's own WHERE is prefixed with "and" so it can follow the sorted query's
        // conditions; an empty string is used when there is none.
        String wherePart = (sql.getWhere() != null) ? "and " + sql.getWhere() : "";
        String sqlQuery = sql.getQuery();
        // Text attributes sort case-insensitively through UPPER(value). A descending order adds
        // DESC, and any other order sorts ascending.
        String orderBy = (_nodeType == DbTypeEnum.VARCHAR2_ENUM) ? "UPPER(value)": "value";
        String sortOrder = (_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC ": "";
        query = SQLConstJava.getIdsQueryItemsCategorySelection(colName,
                                                  fromPart,
                                                  _ctg.getId(), nextVersionId,currentVersion,
                                                  wherePart,dbNullValue,sqlQuery,
                                                  _nodeId, orderBy, sortOrder); 
        logger.debug("the ItemInCategorySelection getIds query : [" + query + "]");
        // start and end bound the window of rows fetched, in both the sorted and unsorted branch,
        // so callers can page through ids.
        queryObj = _ctx.getDBContext().newQuery(query, start,end);
        itemIds = (int[]) queryObj.execute( Int1DProcessor.inst(true));
        return itemIds;
        
      }
      else
      {
        query = sql.getQuery();
      }
      IQuery queryObj2 = _ctx.getDBContext().newQuery(query, start,end);
      int[] itemIds2 = (int[]) queryObj2.execute( Int1DProcessor.inst(true));
      return itemIds2;
    }
    // Cached count, where -1 means not yet counted. The count query runs at most once per id
    // source instance, and later mapping changes are not seen.
    private int _size = -1;
    public int size() throws AustinException {
      if(_size == -1) {
        SelectFromWhere sql = ItemsInCategorySelection.this.toSqlQuery();
        String query = sql.getCountQuery();
        // The count is read from the first cell of the result, with "0" given to checkString as
        // the fallback before parsing.
        _size = Integer.parseInt(
          StringUtils.checkString(_ctx.getDBContext().executeQuery( query )[0][0], "0")  );
      }
      return _size;
    }
  };   
  }
  public String getTopWithClause() throws AustinException {
    return _topWithClause;
  }
  
  public SelectFromWhere toSqlQuery() throws AustinException {
    boolean restrictWithSelectionACGs = false;
    // Permission is tested for the current user and company against the catalog's object group.
    if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
        m_ctx.getSecurityContext().getUserId(), //user_id: the user id that we want to test the permission against
        m_ctx.getCompanyId(), // company_id: the company id against which we will run the test
        ObjectActionInfo.Catalog__view_items, // object_action : the object action to test
        this.getCatalog().getObjectGroupId() //the object group id who owns the object     
    )) {
      restrictWithSelectionACGs = true;
    }  
    // Rows match when the selection's version lies within each mapping's icm_version_id to
    // icm_next_version_id range. For version 5, a mapping with versions 3 and 7 is included and
    // one with 6 and 9 is not.
    return new SelectFromWhere(
      "icm_item_id AS itm_id", 
      "tctg_icm_item_category_map", 
      "icm_company_id = "+getCompanyId()    
      + "\n" 
      + "   AND icm_catalog_id = " + getContainerId()
      + "\n"
      + "   AND icm_cat_tree_id = " + _ctrId
      + "\n"
      + "   AND icm_category_id = " + _catId
      + "\n"
      + "   AND icm_version_id <= " + this.getVersionId()
      + "\n"
      + "   AND icm_next_version_id >= " + this.getVersionId()
      // without catalog view permission, limit the items to those the user may see
      + (restrictWithSelectionACGs ? 
        "               AND icm_item_id in ( "
        + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getContainerId(), _ctrId, this.getVersionId())
        + " ) "
        : ""));
  }
  
  public int delete(boolean checkReference) throws AustinException { throw new RuntimeException("not yet implemented"); }
  
  public void toDB() throws AustinException { throw new RuntimeException("not yet implemented"); }
}
