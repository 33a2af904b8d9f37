/*
 * Selects the items mapped to one category in one category tree of a catalog, at the catalog's
 * current version. getSql is the core: it builds a SELECT/FROM/WHERE over the item-category map
 * table. When the current user lacks the catalog view-items permission, it also adds a security
 * subquery on item ids. toSql and the id source returned by getItemIdSource both start from that
 * SQL. The id source pages ids, either with the plain query or, once a sort order is set, with a
 * sorted query, and it caches the item count.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.SelectFromWhere;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.security.ObjectActionInfo;
import common.util.SQLConstJava;
import common.util.StringUtils;

public class CategorySelection implements ISelection {
	
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private AustinContext _ctx;

	private ICatalog _ctg ;

	private String _name ;

	private int _catId ;	// -- category id

	private int _ctrId ;	// -- category tree id

	/**
	 * Returned as-is by getTopWithClause. The default of a newline and a space means no WITH
	 * prefix is placed before the selection SQL.
	 */
	public String _topWithClause = "\n ";
	

	/**
	 * The tree id comes from the category's own tree, so cat must be non-null and attached to a
	 * tree.
	 */
	public CategorySelection(AustinContext ctx, ICatalog ctg, ICategory cat) {
		this(ctx, ctg, cat.getCategoryTree().getId(), cat.getId());
	}
	
	public CategorySelection(AustinContext ctx, ICatalog ctg, int categoryTreeId, int categoryId) {
		_ctx = ctx;
		_ctg = ctg;
		_ctrId = categoryTreeId;
		_catId = categoryId;
	}
	

    public int[] getItemList() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }
    
    public IItemSet getItemSet(boolean readOnly) throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

    public ItemIdSource getItemIdSource() {
        return new ItemIdSource(_ctx, _ctg) {
			public int[] getIds(int start, int end) throws AustinException {
			    // UNDEFINED_ENUM means no sorting, and the selection query is then run unchanged.
			    final boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
                final String query;
				final SelectFromWhere sql = getSql();
				_ctx.getCompanyId();
				final int versionId = _ctg.getVersionId();
				final int nextVersionId = _ctg.getVersionId();
				if (sort) {
                    // The column and the null default depend on the attribute type _nodeType. The
                    // sorted query uses the null default for items that have no value for node
                    // _nodeId.
                    final String orderBy = AttrValue.getColumnNameForType(_nodeType);
                    final String defaultVal = AttrValue.getDbNullValueForType(_nodeType);
                    final String from = sql.getFrom();
                    final String where2 = sql.getWhere() != null ? "and " + sql.getWhere() : "";
                    final String col = sql.getQuery();
                    // VARCHAR2 values are compared through UPPER so that text sorts
                    // case-insensitively. DESC is added only for descending order; any other order
                    // sorts ascending.
                    final String value = _nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value";
                    final String order = _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "";
                    query = SQLConstJava.getIdsQueryItemsCategorySelection(orderBy, from, _ctg.getId(), nextVersionId, versionId, where2, defaultVal, col, _nodeId, value, order);
                } else {
                    query = sql.getQuery();
                }
                
		        // start and end bound the page of rows fetched. Int1DProcessor collects the first
		        // column of each row into the returned int array.
		        IQuery q = _ctx.getDBContext().newQuery(query, start, end);
                int[] ids = (int[]) q.execute(Int1DProcessor.inst(true));
                return ids;
            }

			// -1 means the count has not been fetched yet. After the first size call the stored
			// value is reused and the database is not queried again.
			private int _size = -1;
			
			public int size() throws AustinException {
				if (_size == -1) {
					SelectFromWhere sql = getSql();
					String query = sql.getCountQuery();
					// The first cell of the count query's result is parsed, with "0" passed to
					// StringUtils.checkString as the fallback.
					_size = Integer.parseInt(StringUtils.checkString(_ctx.getDBContext().executeQuery(query)[0][0], "0"));
				}
				return _size;
			}
        };
    }

    
	public ISelection getSelection() {
		return this;
	}

	public String toSql() throws AustinException {
		return getSql().getQuery();
	}
	
    public String getTopWithClause() throws AustinException {
        return _topWithClause;
    }
    

    /**
     * The permission check uses the current user, the company and the catalog's object group. The
     * item-id security subquery is appended only when that check fails.
     */
    public SelectFromWhere getSql() {
		boolean restrictWithSelectionACGs = false;
		if (_ctx.getSecurityContext().hasAccessToObjectActionForUser(_ctx.getSecurityContext().getUserId(),_ctx.getCompanyId(),ObjectActionInfo.Catalog__view_items, getCatalog().getObjectGroupId()))
		{
			restrictWithSelectionACGs = false;			
		}
		else
		{
			restrictWithSelectionACGs = true;					
		}
		// The version test keeps rows valid at the catalog's current version. For example, at
		// version 5 a row with version 3 and next version 7 matches, while a row with next version
		// 4 does not.
		return new SelectFromWhere(
				  "icm_item_id AS itm_id"
				, "tctg_icm_item_category_map"
				, new StringBuffer().append("icm_company_id = ").append(_ctx.getCompanyId()).append("\n")
				  .append("   AND icm_catalog_id = ").append(_ctg.getId()).append("\n")
				  .append("   AND icm_cat_tree_id = ").append(_ctrId).append("\n")
				  .append("   AND icm_category_id = ").append(_catId).append("\n")
				  .append("   AND icm_version_id <= ").append(_ctg.getVersionId()).append("\n")
				  .append("   AND icm_next_version_id >= ").append(_ctg.getVersionId())
				  .append(restrictWithSelectionACGs ? new StringBuffer().append("               AND icm_item_id in ( ").append(TrigoTreeView.getSecuritySubQueryForItems(_ctx, _ctg.getId(), _ctrId, getVersionId())).append(" ) ").toString() : "")
				  .toString()
			);
	}
	
	
	public String getType() {
        throw new RuntimeException("not yet implemented");
    }

	public String getName() {
        return _name;
    }

	public String getHiddenFlag() {
        throw new RuntimeException("not yet implemented");
    }

	public ICatalog getCatalog() {
		return _ctg;
	}

	public int getCatalogId() {
	    return _ctg.getId();
	}
	
	public int getVersionId() {
		return _ctg.getVersionId();
	}

	public int getCompanyId() {
		return _ctx.getCompanyId();
	}

	public void setName(String name) {
        _name = name;
    }

	public int getId() {
        throw new RuntimeException("not yet implemented");
    }

	public void setId(int newId) {
        throw new RuntimeException("not yet implemented");
    }
	
	/**
	 * Does nothing; getObjectGroupId always reports -1 whatever was passed here.
	 */
	public void setObjectGroupId(int obgId) {
		return ;
	}
	
	public int getObjectGroupId() throws AustinException {
		return -1;
	}
	
	public int delete(boolean checkReference) throws AustinException {
        throw new RuntimeException("not yet implemented");
    }
    
	public int delete() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

	public void toDB() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

}
