/*
 * Supplies paged ids and a cached count for an entry selection over a category tree, using the SQL
 * that the selection itself produces. getIds runs the selection's id SQL together with its top
 * WITH clause between start and end. When a sort order is set, it runs the pair of strings from
 * buildSortedQuery instead. buildSortedQuery chooses by _nodeId: -104 sorts by category level,
 * -101 by full name path, and a value of 0 or more by an attribute node. size runs the count form
 * of the selection SQL once and caches the result. If the selection yields no SQL, getIds returns
 * an empty array and size returns zero, without touching the database.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.AbstractEntryIdSource;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.SQLConstJava;
import common.util.StringUtils;

class CategorySelectionIdSource extends AbstractEntryIdSource
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * Used only to trace the count query built in size.
	 */
	private static Logger logger = Logger.getLogger(CategorySelectionIdSource.class.getName());
	
	
	private IEntrySelection _selection;

	/**
	 * -1 means the count has not been fetched yet; any other value is returned directly.
	 */
	private int _size = -1;
	
    CategorySelectionIdSource(AustinContext ctx, IEntrySelection selection)
    {
		super(ctx, selection.getContainer());
		_selection = selection;
    }
    
    public int[] getIds(int start, int end) throws AustinException
    {
		// false asks the selection for its id query; size passes true to get the count query.
		final String selection_sql = _selection.toSql(false);
		if (null == selection_sql) return new int[0];

		final boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
		final int[] ids;
		if (sort)
		{
			String[] query = buildSortedQuery(selection_sql);
			// query[0] is passed as the WITH prefix and query[1] as the body, so the node sort can
			// bring its own WITH clause.
			ids = (int[]) _ctx.getDBContext().newQuery(query[0], query[1], start, end).execute(Int1DProcessor.inst(true));
		}
		else
		{
			ids = (int[]) _ctx.getDBContext().newQuery(_selection.getTopWithClause(), selection_sql, start, end).execute(Int1DProcessor.inst(true));
		}
		
        return ids;
	}

	public int size() throws AustinException
	{
		if (_size == -1)
		{
			String selectionSql = _selection.toSql(true);
			// Zero is returned without being stored, so the next call asks the selection for its
			// SQL again.
			if (null == selectionSql) return 0;
			// The count statement is the selection's WITH clause followed directly by its count
			// SQL.
			String query = new StringBuffer().append(_selection.getTopWithClause()).append(selectionSql).toString();
			logger.debug(new StringBuffer().append(" CategorySelectionIdSource::size Query ->  ").append(query).toString());
			_size = Integer.parseInt(StringUtils.checkString(_ctx.getDBContext().executeQuery(query)[0][0], "0"));
		}
		
		return _size;
	}

    /**
     * Returns a WITH clause and a select statement. For a negative _nodeId other than -104 or
     * -101, for example -102, the selection's own SQL is returned unsorted. Only the node branch
     * replaces the WITH clause; the other branches keep the selection's clause.
     */
    public String[] buildSortedQuery(String sSelectionSql) throws AustinException
    {
    	// query[0] = topWithClause, query[1] = actual select sql, execute the actual requested query (non count query) 
    	String [] sQuery  = new String[2];
    	
    	// getting topWithClause
    	sQuery[0] = _selection.getTopWithClause();
    	
    	// initial setting
    	sQuery[1] = sSelectionSql;

		// -104: sort by level, -101: sort by full name path, >= 0: sort by attribute node
		if (_nodeId == -104)
		{
			sQuery[1] = buildQuerySortedByLevel(sSelectionSql);
		}
		else if (_nodeId == -101)
		{
			sQuery[1] = buildQuerySortedByNamePath(sSelectionSql);
		}
		else if (_nodeId >= 0)
		{
			sQuery = buildQuerySortedByNode(sSelectionSql);
		}
		
        return sQuery;
    }

    /**
     * Joins categories to their full-path rows, keeping both at the container's current version
     * and only categories whose ids are in the selection SQL. The correlated MIN subquery keeps
     * one path per category. For example, a category reachable as "A/B" and "C/B" is listed once
     * and sorted by "A/B". Ordering is by UPPER of the path, with DESC only for a descending sort
     * order.
     */
    public String buildQuerySortedByNamePath(String sSelectionSql) throws AustinException
    {
    	final String sQuery =
			  new StringBuffer().append("\n ").append("SELECT CAT_ID AS id, CFP_FULL_PATH AS value").append("\n ").append("FROM TCTG_CAT_CATEGORY, TCTG_CFP_CAT_FULL_PATHS cfp1").append("\n ").append("WHERE CAT_CONTAINER_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CAT_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CFP_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CFP_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CFP_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_ID = CFP_CATEGORY_ID").append("\n").append(" AND   CFP_FULL_PATH_TYPE = 'PATH_FULL_PATH'").append("\n").append(" AND   CAT_ID IN (").append(sSelectionSql).append(")").append("\n").append(" AND   CFP_FULL_PATH =").append("\n").append(" ( SELECT MIN(CFP_FULL_PATH)").append("\n").append("   FROM TCTG_CFP_CAT_FULL_PATHS cfp2").append("\n").append("   WHERE cfp1.CFP_CATEGORY_ID = cfp2.CFP_CATEGORY_ID").append("\n").append("   AND   cfp2.CFP_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append("   AND   cfp2.CFP_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   cfp2.CFP_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   cfp2.CFP_FULL_PATH_TYPE = 'PATH_FULL_PATH' )").append("\n").append(" ORDER BY UPPER(CFP_FULL_PATH)").append("\n").append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "")).toString();

    	return sQuery;
    }

    /**
     * Uses the same join and version filter as the name-path sort, but over the LEVEL system
     * attribute. When a category has several LEVEL rows, the subquery keeps the smallest value, so
     * each category is listed once.
     */
    public String buildQuerySortedByLevel(String sSelectionSql) throws AustinException
    {
    	final String sQuery =
			  new StringBuffer().append("\n ").append("SELECT CAT_ID AS id, CSA_VALUE AS value").append("\n ").append("FROM TCTG_CAT_CATEGORY, TCTG_CSA_CAT_SYS_ATTR csa1").append("\n ").append("WHERE CAT_CONTAINER_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CAT_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CSA_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CSA_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CSA_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_ID = CSA_CATEGORY_ID").append("\n").append(" AND   CSA_NAME = 'LEVEL'").append("\n").append(" AND   CAT_ID IN (").append(sSelectionSql).append(")").append("\n").append(" AND   CSA_VALUE =").append("\n").append(" ( SELECT MIN(CSA_VALUE)").append("\n").append("   FROM TCTG_CSA_CAT_SYS_ATTR csa2").append("\n").append("   WHERE csa1.CSA_CATEGORY_ID = csa2.CSA_CATEGORY_ID").append("\n").append("   AND   csa2.CSA_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append("   AND   csa2.CSA_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   csa2.CSA_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   csa2.CSA_NAME = 'LEVEL')").append("\n").append(" ORDER BY UPPER(CSA_VALUE)").append("\n").append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "")).toString();

    	return sQuery;
    }

    /**
     * Both strings get the same sort column for the node type, the node id, the company, the
     * container, the version, the selection SQL and the null default. Numbers are turned into text
     * first. The boolean is true unless the selection covers the entire category tree. The WITH
     * part also receives the selection's own WITH clause and a temporary name built from "TEMP_"
     * and the selection's hash code. The select part receives the UPPER or plain value expression
     * and the DESC suffix.
     */
    public String[] buildQuerySortedByNode(String sSelectionSql) throws AustinException
    {
		String[] query = new String[2];

		query[0] = SQLConstJava.getQueryCatSelIdSrcSortedByNodeTopWithClause(
			AttrValue.getColumnNameForType(SessionBeanEnum.CATTREE_ENUM, _nodeType),
			new StringBuffer().append("").append(_nodeId).toString(),
			new StringBuffer().append("").append(_selection.getCompanyId()).toString(),
			new StringBuffer().append("").append(_selection.getContainer().getId()).toString(),
			new StringBuffer().append("").append(_selection.getVersionId()).toString(),
			!SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db.equals(_selection.getType()),
			sSelectionSql,
			AttrValue.getDbNullValueForType(_nodeType),
			_selection.getTopWithClause(),
			new StringBuffer().append("TEMP_").append(_selection.hashCode()).toString()
		);

		query[1] = SQLConstJava.getQueryCatSelIdSrcSortedByNode(
			AttrValue.getColumnNameForType(SessionBeanEnum.CATTREE_ENUM, _nodeType),
			new StringBuffer().append("").append(_nodeId).toString(),
			new StringBuffer().append("").append(_selection.getCompanyId()).toString(),
			new StringBuffer().append("").append(_selection.getContainer().getId()).toString(),
			new StringBuffer().append("").append(_selection.getVersionId()).toString(),
			!SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db.equals(_selection.getType()),
			sSelectionSql,
			AttrValue.getDbNullValueForType(_nodeType),
			(_nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value"),
			(_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "")
		);

    	return query;
    }
}
