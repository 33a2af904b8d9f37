package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.AbstractEntryIdSource;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.SQLConstJava;
import common.util.StringUtils;

/**
 *
 * Supplies item ids from an IEntrySelection.
 *
 */
class ItemSelectionIdSource extends AbstractEntryIdSource {

    public static final String copyright =
        "Licensed Material - Property of Example Corp , "
            + "5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights "
            + "Reserved. US Government Users Restricted Rights "
            + "- Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with Example Corp.";

    //create an logger object for this class at the class load time
    private static Logger logger = Logger.getLogger(
            ItemSelectionIdSource.class.getName());
    /**
    * Constructor for ItemSelectionIdSource
    *
    */
    ItemSelectionIdSource(AustinContext ctx, IEntrySelection selection) {
        super(ctx, selection.getContainer());
        _selection = selection;
    }

    /**
     *
     * The returned list of item IDs is constructed as follows:
     *
     * 1. create selection sql statement via _selection.toSql(false)
     *
     * 2. if the selection sql is null return an empty array.
     *
     * 3. if we are sorting build a sorted query over the selection,
     *    otherwise use the selection sql directly.
     *    in both cases the number of rows to return is limited by
     *    the start and end parameters (which correspond to the current list page)
     *
     * @param start int start page index
     * @param end int ending page index
     * @return int[] Array of item IDs.
     */
    public int[] getIds(int start, int end) throws AustinException {

        int ids[];

      String selection_sql = _selection.toSql(false);
      // toSql(false) gives the id query, toSql(true) in size() gives the count query.
      logger.debug(" ItemSelectionIdSource::selection_sql -> " + selection_sql);


      // Step 2) a null selection sql selects nothing
        if (null == selection_sql) {
            return new int[0];
        }


        // Step 3) If sorting is enabled construct a different SQL query.
        boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
        // Sorting joins the attribute value column of the sort node; an entire-catalog selection
        // omits the itm_id IN filter because every item of the container qualifies.
        if(sort) {
            // The temporary name is derived from the selection hashCode, so it stays the same for
            // the same selection object across calls.
            String topwc = SQLConstJava.getIdsItemSelectionIdSourceTopWithClause(
                AttrValue.getColumnNameForType(_nodeType),
                _nodeId,
                     _selection.getCompanyId(),
                     _selection.getContainer().getId(),
                     _selection.getVersionId(),
                     SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType())?
                       "":"         AND itm_id IN ( " + selection_sql + " ) ",
                     AttrValue.getDbNullValueForType(_nodeType),
                     "TEMP_"+_selection.hashCode(),
                     _selection.getTopWithClause()
                )
;
            String query = SQLConstJava.getIdsItemSelectionIdSource(AttrValue.getColumnNameForType(_nodeType),
                _nodeId,
                     _selection.getCompanyId(),
                     _selection.getContainer().getId(),
                     _selection.getVersionId(),
                     SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType())?
                       "":"         AND itm_id IN ( " + selection_sql + " ) ",
                     AttrValue.getDbNullValueForType(_nodeType),
                     selection_sql,
                     _nodeType == DbTypeEnum.VARCHAR2_ENUM?
                        "UPPER(value)":"value",
                     _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC ":""
                );
            // start and end bound the rows returned to the current page in both branches.
            IQuery q = _ctx.getDBContext().newQuery(topwc, query,
                start, end);
            logger.debug(" ItemSelectionIdSource::Search Query -> " + q);
            ids = (int[])(q.execute(Int1DProcessor.inst(true)));
            return ids;
        }
        // Step 4) If no sorting, use the selection sql
        else
        {
          IQuery q = _ctx.getDBContext().newQuery(_selection.getTopWithClause(),
              selection_sql, start, end);
          logger.debug(" ItemSelectionIdSource::Search Query -> "+q);
          ids = (int[]) (q.execute(Int1DProcessor.inst(true)));
          return ids;
        }
    }

    /**
     * Returns the size of the idsource.
     * @return int
     */
    public int size() throws AustinException {
        // The count is cached after the first successful call; a null count sql returns 0 without
        // caching, so it is rebuilt every time.
        if (_size == -1) //_size is set after the first call
        {

            // create count query
            String count_sql = _selection.toSql(true);
            String query = _selection.getTopWithClause() + count_sql;
            logger.debug(" ItemSelectionIdSource::Count query - [ " + query
                    + " ] ");


            if (null == count_sql) {
                return 0;
            }
            // An empty or missing first cell is read as "0" before parsing.
            String size_str = StringUtils.checkString(_ctx.getDBContext().executeQuery(query)[0][0], "0");

            _size = Integer.parseInt(size_str);
        }
        return _size;
    }

    private int _size = -1;
    private IEntrySelection _selection;

}
