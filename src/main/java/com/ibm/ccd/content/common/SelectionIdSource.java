/*
 * Supplies item ids for a selection one range at a time and counts them. getIds picks one of three
 * paths. When a sort order is set, it runs a query that joins the selection to one attribute's
 * values. An unsaved static selection with no categories is sliced from its own item list in
 * memory. Otherwise the selection's own SQL runs with its top-with clause. The sort order and node
 * fields come from the base class, and size caches the count it gets from the database in _size.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Checks;
import common.util.SQLConstJava;
import common.util.StringUtils;

/**
 * @see getIds(int,int)
 */
class SelectionIdSource extends ItemIdSource {
	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. "
			+ "(C) Copyright Example Corp. 2000, 2004"
			+ " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(SelectionIdSource.class.getName());

	/**
	 * -1 means the count has not been computed yet; once size stores a value, later calls return
	 * it without querying.
	 */
	private int _size = (-1);
	private ISelection _selection;

	SelectionIdSource(AustinContext ctx, ISelection selection) {
		super(ctx, selection.getCatalog());
		_selection = selection;
	}

	/**
	 * Get Item Ids for the selection in the range [start, end).
	 * If a sort order is set, Ids are ordered by the sort attribute value,
	 * ascending or descending.
	 * If the Selection is an unsaved Static selection without categories, Ids are
	 * taken from its item list in the order provided by the creator.
	 * Otherwise Ids come in the order returned by the selection query.
	 */
	public int[] getIds(int start, int end) throws AustinException {
		int[] itemIds;
		String selection_sql = _selection.toSql();
		// A null SQL means there is nothing to select, so an empty array is returned without
		// touching the database.
		if (null == selection_sql) {
			return new int[0];
		}
		// UNDEFINED means no sort order was set, so one of the unsorted paths is used.
		boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
		if (sort) {
			// The selection's SQL becomes an IN filter on item ids unless the selection is the
			// entire catalog, which needs no filter. Text values sort by UPPER(value), so case is
			// ignored. DESCENDING gives DESC and anything else gives ASC.
			String query =
				" "
					+ SQLConstJava.getIdOnLJoin(
						AttrValue.getColumnNameForType(_nodeType),
						_nodeId,
						_selection.getCompanyId(),
						_selection.getCatalogId(),
						_selection.getVersionId(),
						(!SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()))
							? "         AND itm_id IN ( " + selection_sql + " ) "
							: "",
						AttrValue.getDbNullValueForType(_nodeType),
						selection_sql,
						(_nodeType == DbTypeEnum.VARCHAR2_ENUM) ? "UPPER(value)" : "value",
						(_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : " ASC")
					+ "";
			// start and end are passed to the query so only that range of the sorted rows comes
			// back.
			itemIds =
				(int[]) _ctx.getDBContext().newQuery(_selection.getTopWithClause(), query, start, end).execute(
					Int1DProcessor.inst(true));
		} else if (
			_selection instanceof IStaticSelection
				&& !common.util.Checks.isSelectionIdValid(_selection.getId())
				&& ((IStaticSelection) _selection).getCategoryIds().size() == 0) {
			// An unsaved static selection (its id is not valid) with no categories is served from
			// its own item list, keeping the creator's order.
			int[] ids = ((IStaticSelection) _selection).getItemIds().toArrayInt();
			// For 10 ids, start 8 and end 20 clamp to start 8 and end 10, so 2 ids are copied.
			// Start 12 clamps down to end, which gives an empty array.
			end = Math.max(0, Math.min(end, ids.length));
			start = Math.max(0, Math.min(start, end));
			itemIds = new int[end - start];
			System.arraycopy(ids, start, itemIds, 0, itemIds.length);
		} else {
			// No sort is set, so ids come in the order the selection's SQL returns them.
			String topWithClause = _selection.getTopWithClause();
			String query = selection_sql;
			itemIds =
				(int[]) _ctx.getDBContext().newQuery(topWithClause, query, start, end).execute(
					Int1DProcessor.inst(true));
		}
		return itemIds;
	}

	public int size() throws AustinException {
		if (_size == (-1)) {
			_ctx.getPerfLog().beginIteration("SelectionSource::size");
			String query = _selection.toSql();
			String topWithClause = _selection.getTopWithClause();
			// Returning here leaves _size at -1, so a later call checks the SQL again.
			if (null == query) {
				return 0;
			}
			query = SQLConstJava.getSelectionIdSourceStr(query);

			// The top-with clause has to come before the wrapped query, separated by a newline.
			query = 
				     topWithClause 
				     + "\n "
				     + query;

			try {
			// Any failure while running the query or parsing its first cell sets the count to 0,
			// and that 0 is cached.
			String sSize = (_ctx.getDBContext().executeQuery(query))[0][0];
			sSize = StringUtils.checkString(sSize, "0");
			_size = Integer.parseInt(sSize);
			} catch (Exception ex) {
				_size = 0;
			}
			_ctx.getPerfLog().endIteration("SelectionSource::size");
		}
		return _size;
	}
}
