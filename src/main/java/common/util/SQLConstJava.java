/*
 * Builds SQL text as static strings and string-returning helpers, and runs a few multi-step
 * statements itself through the AustinContext database context. Most methods concatenate int ids,
 * version ids and caller-supplied SQL fragments straight into the text, so every string argument
 * must already be valid SQL; only values passed through escapeLiteral get their single quotes
 * doubled. Many queries use recursive common table expressions over the category hierarchy, node
 * hierarchy and category maps, each bounded to one version by version_id <= v and next_version_id
 * >= v. Several helpers come in pairs: a TopWithClause or setup method defines a named WITH entry
 * and its partner selects from that name, so both must end up in one statement with the WITH part
 * first. The entryDataGatherer and trigoTreeView helpers write into two StringBuffers, one for the
 * WITH clause and one for the query body, opening the WITH clause with "WITH " when it is empty
 * and with ", " otherwise.
 */
package common.util;

import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.StaticSelectionBean;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Int2DProcessor;
import common.db.String1DProcessor;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.web.webobjects.controls.DateInputCtrl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * All members are static and the only non-constant field is the logger, so each method's result
 * depends only on its arguments and on what the context, Configuration or the database return.
 */
public class SQLConstJava {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	// --------------------------------------------------
	// Logger
	// --------------------------------------------------
	private static Logger logger = Logger.getLogger(SQLConstJava.class.getName());

	/**
	 * Doubles the single quotes of a value that is placed inside a quoted SQL string literal.
	 */
	private static String escapeLiteral(String value) {
		// Example: it's becomes it''s, so the value cannot end the surrounding literal early. Null
		// comes back as null, and a StringBuffer that appends that null writes the four letters
		// null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}

	// --------------------------------------------------
	// General Use
	// --------------------------------------------------

	public static final String SRCH_SELECT_QRY_PART = " \n  select distinct t1.ita_item_id as item_id \n   from tctg_icm_item_category_map t0 \n   LEFT OUTER JOIN tctg_ita_item_attributes t1 ";

	/**
	 * Supplies the ON condition for the LEFT OUTER JOIN that SRCH_SELECT_QRY_PART ends with, so
	 * the two are appended in that order with nothing between them; the aliases t0 for the
	 * category map and t1 for the attributes are defined by that first part.
	 */
	public static final String SRCH_ON_CLS_OUT_JOIN = " \n on t0.icm_item_id = t1.ita_item_id ";

	/**
	 * The leading space and the AS keyword let it be appended straight after a closing
	 * parenthesis, naming that derived table SEARCH_TEMP.
	 */
	public static final String SEARCH_COUNT_ALIAS = " AS SEARCH_TEMP";

	/**
	 * Returns one row per column of every table in the current schema, ordered by table and then
	 * column number. The CASE expressions give the declared length only for types containing CHAR,
	 * and precision and scale only for types starting with DECIMAL, and an empty string otherwise,
	 * so every row has the same seven columns whatever the column type.
	 */
	public static final String SYS_TABLE_COL_QRY = "\n select tbname  table_name,\n" + "        name    column_name,\n" + "        coltype data_type,\n" + "        (CASE WHEN coltype like '%CHAR%' THEN char(LENGTH) ELSE ''END) AS char_col_decl_length,\n"
			+ "        (CASE WHEN coltype like 'DECIMAL%' THEN char(length) ELSE '' END) AS data_precision, \n"
			+ "        (CASE WHEN coltype like 'DECIMAL%' THEN char(scale) ELSE '' END) AS data_scale, \n" + "        colno   column_id \n" + "   from SYSIBM.SYSCOLUMNS \n" + "  where tbcreator = CURRENT SCHEMA \n" + "  order by tbname,colno";

	/**
	 * One row per indexed column of the current schema's indexes, with colseq as the column's
	 * position inside the index; ordering by table, index and position lets a reader rebuild each
	 * index's column list in key order.
	 */
	public static final String USER_IND_COL_QUERY = "\n   select syscat.indexes.indname     index_name, \n" + "          syscat.indexes.tabname     table_name, \n" + "          syscat.indexcoluse.colname column_name,\n"
			+ "          syscat.indexcoluse.colseq  column_position \n" + "     from syscat.indexes, syscat.indexcoluse  \n" + "    where syscat.indexes.indname = syscat.indexcoluse.indname \n"
			+ "      and syscat.indexes.tabschema = current schema \n order by table_name, index_name, column_position";

	/**
	 * Holds null rather than a query string, so code that reads it must test for null before
	 * executing it; concatenating it would insert the text null.
	 */
	public static final String USER_IND_EXPRESSIONS_QUERY = null;

	/**
	 * Reads index height and leaf-row counts for index objects of the current schema from
	 * explain_object; del_lf_rows is filled with a fixed text literal instead of a count, so that
	 * column must not be read as a number.
	 */
	public static final String INDEX_STATS_QRY = "\n    select object_name name, \n" + "           nlevels     height,\n" + "           'Not available for DB2 7.2.5' del_lf_rows, \n" + "           nleaf lf_rows \n" + "      from explain_object \n" + "     where object_type = 'IX' \n"
			+ "       and object_schema = current schema ";

	// --------------------------------------------------
	// Platform specific queries
	// --------------------------------------------------

	public static final String DYN_SEL_MIG_USR_TABS = "SELECT COUNT(1)\n   FROM SYSCAT.TABLES\n  WHERE TYPE = 'T' AND TABNAME = 'TCTG_DSE_DYNAMIC_SELECTION'";

	public static final String CURSOR_LOOP_ELEMENT_NAME = "";

	public static final String CURSOR_LOOP_ELEMENT_NAME_HANDLE = "";

	/**
	 * Adds the counts of tables, indexes and sequences into one number; the outer select reads
	 * from dual so the three scalar subqueries have a single row to be evaluated in.
	 */
	public static final String QRY_USER_OBJECTS_COUNT = "select (select count(*) from syscat.tables)+(select count(*) from syscat.indexes)+(select count(*) from syscat.sequences) from dual";

	// Selects the parents collected in the TEMP_TABLE common table expression.
	public static final String CAT_TREE_SELECT_TEMP = "SELECT chi_parent_id FROM TEMP_TABLE";

	// exact match search upper clause
	public static final String RICH_SEARCH_EXACT_MATCH_LIKE_CLAUSE = "LIKE UPPER('";

	// exact match search escape clause
	public static final String RICH_SEARCH_EXACT_MATCH_ESCAPE_CLAUSE = "') ESCAPE '";

	/**
	 * @return audit log query
	 * @param ctx
	 * @param cmpId
	 * @param event_type
	 * @param userId
	 * @param from_date
	 * @param to_date
	 */
	public static final String getAuditLogsQueryStr(AustinContext ctx, int cmpId, String[] event_type, int userId, Date from_date, Date to_date) {
		// Builds the filter step by step: the company id always, then each optional condition only
		// when its input is present, so a null event array, an invalid user id or a null date
		// simply drops that condition. Example: company 7 with everything else absent gives SELECT
		// * FROM taud_alo_audit_log WHERE alo_company_id = 7 ORDER BY alo_timestamp.
		StringBuffer auditLogsQry = new StringBuffer();

		auditLogsQry.append(new StringBuffer().append("SELECT * FROM taud_alo_audit_log WHERE alo_company_id = ").append(cmpId).toString());

		// Only a non-null array adds the IN filter; the list text comes from
		// StringUtils.getCommaSeparatedEntryStrings and is placed between the parentheses
		// unchanged.
		if (event_type != null)
			auditLogsQry.append(new StringBuffer().append(" AND alo_event_name in (").append(StringUtils.getCommaSeparatedEntryStrings(event_type)).append(")").toString());

		// The user filter is added only when Checks.isUserIdValid accepts the id; the int is
		// written inside BIGINT('...'), so the database converts the quoted number before
		// comparing it with alo_user_id.
		if (Checks.isUserIdValid(userId))
			auditLogsQry.append(new StringBuffer().append(" AND alo_user_id = BIGINT('").append(userId).append("')").toString());

		// The lower bound is inclusive (>=) and the upper bound below is exclusive (<), both
		// applied to Date(alo_timestamp), the day part, so the time of day is ignored. Example:
		// from the 1st to the 3rd returns every event of the 1st and the 2nd but none of the 3rd.
		if (from_date != null) {
			auditLogsQry.append(" AND ");
			auditLogsQry.append(" Date(alo_timestamp) ");
			auditLogsQry.append(" >= ");
			// The Date is passed through the date context's addDateForJava, formatted with
			// DateInputCtrl.dateOnlyFormat, reparsed and reformatted for the database by
			// getComparatorDateFormat, and finally wrapped by DBConst.getDateFormatStr; if the
			// reparse fails, the formatted text is used with its quotes doubled.
			auditLogsQry.append(DBConst.getDateFormatStr(getComparatorDateFormat(ctx, DateInputCtrl.dateOnlyFormat.format(ctx.getDateContext().addDateForJava(from_date)))));

		}
		if (to_date != null) {

			auditLogsQry.append(" AND ");
			auditLogsQry.append(" Date(alo_timestamp) ");
			auditLogsQry.append(" < ");
			// The same conversion chain as the lower bound; because the comparison is strict,
			// events on the to_date day itself are left out.
			auditLogsQry.append(DBConst.getDateFormatStr(getComparatorDateFormat(ctx, DateInputCtrl.dateOnlyFormat.format(ctx.getDateContext().addDateForJava(to_date)))));
		}
		// Rows come back in timestamp order; rows sharing one timestamp have no fixed order among
		// themselves, since nothing else is sorted on.
		auditLogsQry.append(" ORDER BY alo_timestamp ");

		return auditLogsQry.toString();
	}

	/**
	 * @return where clause part
	 * @param cmpId
	 * @param versionId
	 * @param ctgId
	 */
	public static final String getWhereClausePart(int cmpId, int versionId, int ctgId) {
		// category clause
		String whrCls = "\n    and icm_company_id = " + cmpId + "\n" + "    and icm_next_version_id = " + versionId + "\n" + "    and icm_catalog_id = " + ctgId + "\n" + "    and ";

		// The text starts with and, so it must follow an existing WHERE condition, and it ends
		// with a dangling and, so the caller must append one more condition before the SQL is
		// valid. Example: 1, 2, 3 gives icm_company_id = 1, icm_next_version_id = 2 and
		// icm_catalog_id = 3, each on its own line, followed by and.
		return whrCls;
	}

	/**
	 * @return sorted item query
	 * @param column
	 * @param nodeId
	 * @param catalogId
	 * @param versionId
	 * @param query
	 * @param order
	 */

	public static final String getBuildSortedItemStr(String column, int nodeId, int catalogId, int versionId, String query, String order) {

		// Joins items to their attribute rows for one node, keeps both tables at the given
		// version, limits the ids to the caller's subquery and sorts by the caller's column.
		// column appears in the select list and in ORDER BY, and order is appended raw, so it
		// should be ASC or DESC. Because the attribute conditions sit in WHERE rather than in the
		// ON clause, items without a row for nodeId are filtered out instead of being kept with
		// null values.
		String qryStr = new StringBuffer().append("SELECT itm_id, ").append(column).append("\n").append("   FROM tctg_itm_item itm_item1 LEFT OUTER JOIN tctg_ita_item_attributes ita_item1").append("\n").append("    ON itm_id = ita_item_id").append("\n")
				.append("  WHERE ita_node_id = ").append(nodeId).append("\n").append("    AND ita_catalog_id = ").append(catalogId).append("\n").append("    AND ita_next_version_id >= ").append(versionId).append("\n").append("    AND ita_version_id <= ").append(versionId)
				.append("\n").append("    AND itm_container_id = ").append(catalogId).append("\n").append("    AND itm_version_id <= ").append(versionId).append("\n").append("    AND itm_next_version_id >= ").append(versionId).append("\n")
				.append("    AND itm_id in ( ").append(query).append(" ) ").append("\n").append("  ORDER BY ").append(column).append(" ").append(order).toString();

		return qryStr;
	}

	/**
	 * @return
	 * @param tableName
	 * @param indexName
	 */
	public static final String getAnalyzeIndexStr(String tableName, String indexName) {
		// Example: table T1 and index I1 give runstats on table T1 for index I1 SHRLEVEL CHANGE.
		// Both names are used exactly as passed, with no schema added, unlike getAnalyzeIndexStmt,
		// which prefixes the configured user.
		String query = new StringBuffer().append("runstats on table ").append(tableName).append(" for index ").append(indexName).append(" SHRLEVEL CHANGE").toString();

		return query;
	}

	/**
	 * getRowNumQuery
	 * 
	 * @param from
	 * @param start
	 *            - zero based, number of rows to skip
	 * @param end
	 *            - 1 based, position of the last row returned
	 * @return the rows of the query between start + 1 and end
	 */
	public static final String getRowNumQuery(String from, int start, int end) {
		// The caller's query is wrapped twice, as TEMP_1 and then mainQuery, so it may be any
		// complete select; each row gets a POS from ROW_NUMBER() and positions start + 1 through
		// end are kept, both inclusive. Example: start 20 and end 30 keep positions 21 to 30, ten
		// rows. The POS column is part of the SELECT * result, so callers see one extra column.
		String query = new StringBuffer().append(" \n SELECT * FROM \n ( \n    SELECT mainQuery.*, ROW_NUMBER() OVER (ORDER BY 1) AS POS \n    FROM ( SELECT * FROM ( ").append(from).append(") AS TEMP_1) mainQuery ").append("\n  ) ").append("\n  AS TEMP_TAB_ROWNUM_QRY_RES ")
				.append("\n  WHERE POS BETWEEN ").append(start + 1).append(" AND ").append(end).append(" ").toString();

		return query;
	}

	/**
	 * @return
	 * @param dynQuery
	 * @param end
	 */
	public static final String getRowNumLessThanClause(String dynQuery, int end) {
		// A limit of zero or less is answered with a query whose condition is never true, so the
		// caller gets an empty result set without any FETCH FIRST clause being built.
		if (end <= 0) {
			// just return upfront
			return "select * from dual where 1 = 2";
		}
		// Example: end 5 wraps the query as OM98 and adds fetch first 5 rows only, returning at
		// most five rows in the order the inner query produces them.
		return new StringBuffer()
				.append("select * from ( \n")
				.append(dynQuery)
				.append(" ) AS OM98 fetch first ")
				.append(end)
				.append(" rows only ").toString();
	}

	/**
	 * @return
	 * @param sTableName
	 */
	public static final String alterTableLockSizeStr(String sTableName) {
		// MariaDB has no table lock size; SqlTable skips an empty statement.
		return "";
	}

	/**
	 * @return
	 * @param userId
	 * @param cmpId
	 * @param startTimestamp
	 * @param endTimestamp
	 * @param inEvents
	 */
	public static final String getEventsQryStr(AustinContext ctx, int cmpId, int userId, String startTimestamp, String endTimestamp, String inEvents) {
		// Both timestamps pass through getComparatorDateFormat_JavaHtml2 and are compared with the
		// day part of alo_timestamp, start inclusive and end exclusive, so a range from the 1st to
		// the 2nd covers only the 1st. inEvents goes inside IN (...) unchanged, so it must already
		// be a comma-separated list of quoted names; sorting by timestamp and then alo_id gives
		// events of the same instant a fixed order.
		String eventQry = new StringBuffer().append("\nSELECT alo_id, alo_timestamp, alo_event_name, alo_description \n" + "  FROM taud_alo_audit_log \n" + " WHERE alo_company_id = ").append(cmpId).append("\n").append("   AND alo_user_id = ")
				.append(userId).append("\n").append("   AND ").append("Date(alo_timestamp)").append(" >= '").append(getComparatorDateFormat_JavaHtml2(ctx, startTimestamp)).append("'").append("\n").append("   AND ")
				.append("Date(alo_timestamp)").append(" < '").append(getComparatorDateFormat_JavaHtml2(ctx, endTimestamp)).append("'").append("\n").append("   AND alo_event_name IN (").append(inEvents)
				.append(") ORDER BY alo_timestamp, alo_id").toString();

		return eventQry;
	}

	/**
	 * @return
	 * @param ctx
	 * @param timestamp
	 * @param usrDataType
	 */
	public static final String getAuditorQueryString(AustinContext ctx, String timestamp, String usrDataType) {
		// The date string goes through getComparatorDateFormat and is compared with the day part
		// of usr_date, so every row of that day matches whatever its time; usrDataType is passed
		// through escapeLiteral before it goes between quotes.
		String query = new StringBuffer().append("\n  select * \n" + "    from tusr_usr_usage_report \n" + "   where Date(usr_date) = '").append(getComparatorDateFormat(ctx, timestamp))
				.append("'").append("\n").append("     and usr_data_type = '").append(escapeLiteral(usrDataType)).append("'").toString();

		return query;
	}

	/**
	 * No-op.
	 */
	public static final void ensureReadWriteSyncWriteLock(AustinContext ctx, int iObjectId, String sObjectType, String sType) throws AustinException {}


	/**
	 * @return always false
	 * @param iObjectId
	 * @param sObjectType
	 */
	public static final boolean isLockedReadWriteSyncForConsole(int iObjectId, String sObjectType) {
		return false;
	}

	/**
	 * getPOCountQuery
	 * 
	 * @param sGroup
	 *            Grouping condition (date or status or none).
	 * @param sIsAdmin
	 *            Adminsitrator("Y") or not("N")
	 * @param sSupCmpId
	 *            Supplier company id.
	 * @param userId
	 * @param sFromDate
	 *            Date from (if there is from condition).
	 * @param sToDate
	 *            Date to (if there is to condition).
	 * @param nGroupBy
	 * @return
	 */
	public static final String getPOCountQuery(AustinContext ctx, String sGroup, String sIsAdmin, int sSupCmpId, int userId, String sFromDate, String sToDate, int nGroupBy) {
		// Builds a UNION of two grouped counts over the supplier's purchase orders. The first half
		// counts orders whose customer organisation belongs to an object group reachable through a
		// role the user holds in the supplier company; the second counts all of the supplier's
		// orders but yields rows only when sIsAdmin is Y. UNION drops rows that both halves return
		// with the same group value and count, so such a row appears once.
		StringBuffer sbQuery = new StringBuffer();

		sbQuery.append("\nselect distinct ");
		// sGroup goes raw into the select list, both GROUP BY clauses and the final ORDER BY, so
		// it must be a column or expression valid in all four places, for instance a single column
		// name that yields one count per distinct value.
		sbQuery.append(new StringBuffer().append("\n").append(sGroup).toString());
		sbQuery.append("\n, count(*) \n");
		sbQuery.append("\nfrom tpor_por_purchase_order, torg_org_organization, tsec_orm_object_group_role_map \n");
		// The int supplier id is used both to pick the purchase orders and to pick role-map rows
		// of the same company.
		sbQuery.append(new StringBuffer().append("\nwhere por_sup_company_id = ").append(sSupCmpId).append(" ").toString());
		sbQuery.append(new StringBuffer().append("\n  and orm_company_id = ").append(sSupCmpId).append(" \n").toString());
		sbQuery.append("\n  and org_organization_id = por_customer_org_id \n");

		// The EXISTS links the role-map row to a role of userId in the supplier company; its
		// closing parenthesis comes in the next append, after the object-group condition, so these
		// two appends must stay together and in this order.
		sbQuery.append(new StringBuffer().append("\n  and exists ( SELECT 1 \n" + "                 FROM tsec_urm_user_role_map \n" + "                WHERE urm_user_id = ").append(userId).append("\n")
				.append("                  and urm_company_id = ").append(sSupCmpId).append("\n").append("                  and  orm_role_id = urm_role_id \n").toString());
		sbQuery.append("\n                  and org_object_group_id = orm_object_group_id ) \n");

		// A null or empty from-date adds no lower bound; otherwise the converted date is compared
		// inclusively. The same test is repeated in the second half of the UNION, so both halves
		// count the same date range.
		if (null != sFromDate && !"".equals(sFromDate)) {
			sbQuery.append(new StringBuffer().append("\n   and ").append(DBConst.getDateFormatStr("por_order_date")).append(" >= '").append(getComparatorDateFormat(ctx, sFromDate)).append("' ").toString());

		}

		// The upper bound is inclusive here, unlike the audit-log queries, so orders placed on the
		// to-date itself are counted.
		if (null != sToDate && !"".equals(sToDate)) {
			sbQuery.append(new StringBuffer().append("\n  and ").append(DBConst.getDateFormatStr("por_order_date")).append(" <= '").append(getComparatorDateFormat(ctx, sToDate)).append("' \n").toString());
		}

		sbQuery.append("\n group by ");
		sbQuery.append(new StringBuffer().append("\n").append(sGroup).append(" ").toString());

		sbQuery.append("\nUNION \n");
		sbQuery.append("\n    select distinct ");
		sbQuery.append(new StringBuffer().append("\n").append(sGroup).toString());
		sbQuery.append("\n, count(*) \n");
		sbQuery.append("\n from tpor_por_purchase_order, torg_org_organization \n");
		sbQuery.append(new StringBuffer().append("\nwhere por_sup_company_id = ").append(sSupCmpId).append(" ").toString());
		// Comparing two literals makes the whole second half return nothing unless sIsAdmin is
		// exactly Y; the value is escaped first, so a quote inside it cannot end the literal.
		sbQuery.append(new StringBuffer().append("\n  and 'Y' = '").append(escapeLiteral(sIsAdmin)).append("' \n").toString());
		sbQuery.append("\n  and org_organization_id = por_customer_org_id \n");
		if (null != sFromDate && !"".equals(sFromDate)) {
			sbQuery.append(new StringBuffer().append("\n  and ").append(DBConst.getDateFormatStr("por_order_date")).append(" >= '").append(getComparatorDateFormat(ctx, sFromDate)).append("' ").toString());
		}

		if (null != sToDate && !"".equals(sToDate)) {
			sbQuery.append(new StringBuffer().append("\n  and ").append(DBConst.getDateFormatStr("por_order_date")).append(" <= '").append(getComparatorDateFormat(ctx, sToDate)).append("' \n").toString());
		}
		// The final ORDER BY applies to the combined UNION result, not to the second half alone.
		sbQuery.append("\ngroup by ");
		sbQuery.append(new StringBuffer().append(sGroup).append(" \n").toString());
		sbQuery.append("\norder by ");
		sbQuery.append(sGroup);

		return sbQuery.toString();
	}

	/**
	 * @return
	 * @param condition
	 */
	public static final String getWhereClause(String condition) {
		// Returns only the keyword with a space on each side; the condition argument is not part
		// of the text, so the caller appends the condition itself.
		return " where ";
	}

	/**
	 * @return
	 * @param from
	 */
	public static final String getFromClause(String from) {
		// A fixed FROM list: purchase orders left-joined to their items and their attributes,
		// followed by the comma-joined organisation and role-map tables, whose join conditions
		// must be supplied in the caller's WHERE clause. The from argument does not enter the
		// text.
		String query = "\n from tpor_por_purchase_order left outer join tpor_p2i_po_item \n" + " on por_po_id = p2i_po_id left outer join tpor_poa_po_attr on por_po_id = poa_po_id, \n"
				+ " torg_org_organization, tsec_orm_object_group_role_map";

		return query;
	}

	/**
	 * @return create table template, {0} is the table name
	 */
	public static final String getCreateUleTableSql() {
		// The template has no single quotes, so filling {0} with the table name through
		// MessageFormat.format leaves the rest of the text unchanged; every column is nullable.
		String sql = "\n CREATE TABLE {0}\n ( \n" + "   ULE_LOG_ENTRY_ID         INTEGER,   \n" + "   ULE_DATE                 TIMESTAMP, \n" + "   ULE_CONTAINER_TYPE       VARCHAR(128),  \n" + "   ULE_CONTAINER_ID         INTEGER,   \n"
				+ "   ULE_ENTRY_TYPE           VARCHAR(128),  \n" + "   ULE_ENTRY_ID             INTEGER,   \n" + "   ULE_LOG                  VARCHAR(3000), \n" + "   ULE_MULTI_ROW_ORDER      INTEGER  \n" + " ) ";

		return sql;
	}

	/**
	 * @return
	 * @param db_tablespaces
	 * @param userTableSpace
	 * @param indexTableSpace
	 */
	public static final String getTablespace(boolean db_tablespaces, String userTableSpace, String indexTableSpace) {
		// With tablespaces off the result is an empty string, so it can be appended after a CREATE
		// TABLE without a check. With them on, USR and IDX give IN USR and INDEX IN IDX on
		// separate lines.
		String retval = "";
		if (db_tablespaces) {
			retval = new StringBuffer().append(retval).append("\n").append("IN ").append(userTableSpace).append("\n").append(" INDEX IN ").append(indexTableSpace).toString();

		}
		return retval;
	}

	/**
	 * @return
	 * @param db_tablespaces
	 * @param indexTableSpace
	 */
	public static final String getIndexTablespace(boolean db_tablespaces, String indexTableSpace) {
		// Returns a single space whatever the flag and name, so appending it leaves the
		// statement's meaning unchanged.
		return " ";
	}

	/**
	 * getSelectCabStr
	 * 
	 * @param catId
	 * @param ctrId
	 * @param ctrVersionId
	 * @return
	 */
	public static final String getSelectCabStr(int catId, int ctrId, int ctrVersionId) {
		// The recursive CHI_VALS starts at the direct parents of catId with lvl 1 and adds one per
		// step upward, so lvl is the distance from catId to that ancestor. Example: catId 5 under
		// 4 under 1 gives 4 at lvl 1 and 1 at lvl 2. Each ancestor's attribute rows at
		// ctrVersionId are joined to the rule rows of ctrId for the same node; the two zeros sit
		// where getInheritedCabQryPart returns flt_order and flt_parent_order, and catId is
		// repeated last so each row names the category it was collected for.
		String inheritedCab = new StringBuffer().append(" WITH RECURSIVE CHI_VALS (lvl, chi_parent_id) AS \n" + "  ( SELECT 1, chi_parent_id FROM chi where chi_child_id = ").append(catId).append("\n").append("  UNION ALL").append("\n")
				.append("    SELECT p_parent.lvl + 1, chi_child.chi_parent_id from CHI_VALS p_parent, chi chi_child").append("\n").append("     WHERE p_parent.chi_parent_id = chi_child.chi_child_id)").append("\n")
				.append("    SELECT cab_company_id, cab_cat_tree_id, cab_category_id, ").append("\n").append("           cab_node_id, cab_value_numeric, cab_value_string, ").append("\n")
				.append("           cab_value_date, cab_version_id, cab_next_version_id, ").append("\n").append("           cab_order, cab_parent_order, cab_row_order, CHI_VALS.lvl, 0, 0, ").append("\n").append("           rul_accum, ").append(catId).append("\n")
				.append("      FROM cab, rul, CHI_VALS").append("\n").append("     WHERE cab_category_id = CHI_VALS.chi_parent_id").append("\n").append("       AND cab_version_id <= ").append(ctrVersionId).append("\n")
				.append("       AND cab_next_version_id >= ").append(ctrVersionId).append("\n").append("       AND rul_src_ctr_id = ").append(ctrId).append("\n").append("       AND rul_version_id <= ").append(ctrVersionId).append("\n")
				.append("       AND rul_next_version_id >= ").append(ctrVersionId).append("\n").append("       AND rul_node_id = cab_node_id ").toString();

		return inheritedCab;
	}

	/**
	 * getRollbackCatInsertQry Insert into the given table the ids of all items of the given container.
	 * 
	 * @param tableName
	 * @param companyId
	 * @param catId
	 * @return queryStr
	 */
	public static final String getRollbackCatInsertQry(String tableName, int companyId, int catId) {
		// Copies the distinct item ids of the container into the dit_item_id column of tableName,
		// whose layout matches getItmIdTableCreateStr; the item table is not filtered by version,
		// so an id with several version rows is inserted only once, and DIT_SEQ_ID is left null.
		String sql = new StringBuffer().append("\n insert into ").append(tableName).append(" (dit_item_id) ").append("\n").append(" select distinct itm_id from tctg_itm_item").append("\n").append("  where itm_company_id = ").append(companyId)
				.append("\n").append("    and itm_container_id = ").append(catId).toString();

		return sql;
	}

	/**
	 * getIcmItemCatMapQry
	 * 
	 * @param tempTable
	 * @param cmpId
	 * @param ctgId
	 * @param ctrId
	 * @param versionId
	 * @param notInFlag
	 * @param subquery
	 * @return
	 */
	public static final String getIcmItemCatMapQry(String tempTable, int cmpId, int ctgId, int ctrId, int versionId, String notInFlag, String subquery) {
		// Only tempTable enters the text: it selects CHI_CHILD_ID from the common table expression
		// that getIcmItemCatMapQryWithTopClause defines under the same name, so that WITH part
		// must precede this select in the final statement.
		StringBuffer sql = new StringBuffer();
		sql
				.append(new StringBuffer()
						.append("                         SELECT  CHI_CHILD_ID  \n                             FROM ")
						.append(tempTable).append(" ").toString());
		return sql.toString();
	}

	/**
	 * Partner of getIcmItemCatMapQry. The seed takes the direct children of every parent returned
	 * by subquery whose hierarchy row has next version exactly versionId; the recursive part then
	 * adds the children of each collected category within the same company and tree, with no
	 * version condition.
	 */
	public static final String getIcmItemCatMapQryWithTopClause(String tempTable, int cmpId, int ctgId, int ctrId, int versionId, String notInFlag, String subquery) {
		// recursive CTE collecting all categories below the parents returned by the subquery
		StringBuffer sql = new StringBuffer();
		// The text begins with WITH, so it must open the statement and cannot be joined to other
		// WITH entries with a comma.
		sql
				.append(new StringBuffer()
						.append(" \n                      WITH ")
						.append(tempTable)
						.append("(CHI_CHILD_ID) AS ")
						.append(" \n                         (  SELECT CHI_CHILD_ID FROM TCTG_CHI_CATEGORY_HIERARCHY ")
						.append(" \n                             WHERE CHI_COMPANY_ID = ")
						.append(cmpId)
						.append(" \n                               AND CHI_CAT_TREE_ID = ")
						.append(ctrId)
						.append(" \n                               AND CHI_PARENT_ID IN (").append(subquery).append(") ").append(" \n                               AND CHI_NEXT_VERSION_ID = ").append(versionId).append(" \n                          UNION ALL ")
						.append(" \n                            SELECT ch_child.CHI_CHILD_ID FROM TCTG_CHI_CATEGORY_HIERARCHY ").append(" \n                                   ch_child, ").append(tempTable).append(" p_parent ")
						.append(" \n                             WHERE ch_child.CHI_COMPANY_ID = ").append(cmpId).append(" \n                               AND ch_child.CHI_CAT_TREE_ID = ").append(ctrId)
						.append(" \n                               AND ch_child.CHI_PARENT_ID  = p_parent.CHI_CHILD_ID)").toString());
		return sql.toString();

	}

	/**
	 * getDynamicSelectionRuleDateOnlyPredicateStr
	 * 
	 * @param searchString
	 *            : String date
	 * @return : the date formatted for the database in quotes, or the search string itself in quotes if it cannot be parsed
	 */
	public static final String getDynamicSelectionRuleDateOnlyPredicateStr(AustinContext ctx, String searchString) {
		// A null input returns null rather than a quoted string, so callers must handle that
		// before appending the result.
		if (searchString == null) {
			return null;
		}
		String formatDate = "";
		try {
			// The text is parsed with parseJava2HtmlDate and reformatted with formatJava4DBDate.
			// Any failure falls back to the raw input with its quotes doubled and logs two error
			// lines, so a predicate is still returned; example: an unparsable abc comes back as
			// 'abc'.
			formatDate = ctx.getDateContext().formatJava4DBDate(ctx.getDateContext().parseJava2HtmlDate(searchString));
		} catch (Exception ae) {
			formatDate = escapeLiteral(searchString);
			logger.error("Error: Date Parse Exception in getDynamicSelectionRuleDateOnlyPredicateStr method in SQLConstJava");
			logger.error(new StringBuffer().append("--- AustinException ").append(ae).toString());
		}
		// The value, formatted or raw, is wrapped in single quotes so it can be compared as a date
		// literal.
		return new StringBuffer().append("'").append(formatDate).append("'").toString();
	}

	/**
	 * getDynamicSelectionRuleDateTimePredicateStr
	 * 
	 * @param searchString
	 *            : String date with time including seconds
	 * @return : a timestamp(...) expression of the date formatted for the database, or of the search string itself if it cannot be parsed
	 */
	public static final String getDynamicSelectionRuleDateTimePredicateStr(AustinContext ctx, String searchString) {
		if (searchString == null) {
			return null;
		}
		String formatDate = "";
		try {
			// The input must carry a time with seconds for getDatefromDateTimeWithSeconds; when
			// parsing fails the escaped raw text is put inside timestamp('...'), so an invalid
			// value is reported by the database when the query runs, not here.
			formatDate = ctx.getDateContext().formatJava4DBDateTime(ctx.getDateContext().getDatefromDateTimeWithSeconds(searchString));
		} catch (Exception ae) {
			formatDate = escapeLiteral(searchString);
			logger.error("Error: Date Parse Exception in getDynamicSelectionRuleDateTimePredicateStr method in SQLConstJava");
			logger.error(new StringBuffer().append("--- AustinException ").append(ae).toString());
		}

		return new StringBuffer().append(" timestamp('").append(formatDate).append("')").toString();
	}

	// -----------------------------------------------------------------------------------------
	/**
	 * @param itemsInFlag if true the item ids are in inStrItems, if false the item id is in itemId
	 * @param primaryKeyInheritanceKeyFlg if true the query joins items by primary key, otherwise by the inheritance node value
	 * @param ctgId
	 * @param itemId
	 * @param versionId
	 * @param inheritanceNodeId
	 * @param inStrItems
	 * @return String getItemItaQueryStr
	 */

	public static final String getItemItaQueryStr(boolean itemsInFlag, boolean primaryKeyInheritanceKeyFlg, int ctgId, int itemId, int versionId, int inheritanceNodeId, String inStrItems) {

		// Builds two alternative queries and returns one: query1 when primaryKeyInheritanceKeyFlg
		// is true, query2 otherwise; both are assembled on every call. query1's ITM_ITEM
		// expression finds, for each searched item B in catalog ctgId, the items A with the same
		// primary key in each destination catalog of ctgId's flat targets, together with the
		// target node and ordering columns of that flat-target row.
		String query1 = new StringBuffer()
				.append(
						"\n WITH ITM_ITEM (  SKU_EXISTS_CTG, FOUND_ITEM, \n" + "                  FOUND_NODE, SEARCH_ITEM_ID, \n" + "                  flt_order, flt_parent_order, flt_accum)\n" + " AS (\n"
								+ "          SELECT A.itm_container_id SKU_EXISTS_CTG, \n" + "                 A.itm_id FOUND_ITEM, \n" + "                 flt_node_id FOUND_NODE, \n" + "                 B.itm_id SEARCH_ITEM_ID, \n"
								+ "                 flt_order, \n" + "                 flt_parent_order, \n" + "                 flt_accum \n" + "            FROM itm A, \n" + "                 itm B, \n"
								+ "                 tctg_flt_inh_flat_targets \n" + "           WHERE flt_src_ctg_id = ").append(ctgId).append("\n")
				.append("             AND B.itm_container_id = ").append(ctgId).toString();

		// The searched items come either from inStrItems, a comma-separated list placed inside IN
		// (...), or from the single itemId; only the one chosen by itemsInFlag enters the text.
		if (itemsInFlag) {
			query1 = new StringBuffer().append(query1).append("\n").append("             AND B.itm_id in ( ").append(inStrItems).append(" )").toString();
		} else {
			query1 = new StringBuffer().append(query1).append("\n").append("             AND B.itm_id = ").append(itemId).toString();
		}

		// Items A and B and the flat-target rows are each bounded to versionId with version_id <=
		// v and next_version_id >= v, so only rows live at that version take part.
		query1 = new StringBuffer().append(query1)
				.append("\n")
				.append("             AND A.itm_container_id = flt_dst_ctg_id ")
				.append("\n")
				.append("             AND A.itm_primary_key = B.itm_primary_key ")
				.append("\n")
				.append("             AND B.itm_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("             AND B.itm_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("             AND A.itm_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("             AND A.itm_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("             AND flt_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("             AND flt_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    )")
				.toString();

		// ITA_ATTRIB is the left side of a RIGHT OUTER JOIN, so every row of ITM_ITEM survives
		// even when the target item has no attribute row for the found node; its columns are then
		// null.
		query1 = new StringBuffer()
				.append(query1)
				.append("\n")
				.append(" SELECT ITA_ATTRIB.*, ITM_ITEM.FLT_ORDER, ITM_ITEM.FLT_PARENT_ORDER, ")
				.append("\n")
				.append("        ITM_ITEM.FLT_ACCUM, ITM_ITEM.SEARCH_ITEM_ID ")
				.append("\n")
				.append("   FROM TCTG_ITA_ITEM_ATTRIBUTES ITA_ATTRIB RIGHT OUTER JOIN ")
				.toString();

		// The attribute conditions, version bounds included, sit in the ON clause, which keeps the
		// outer-join behaviour; a version condition in WHERE would drop the rows without
		// attributes. Rows are sorted by searched item, node and flt_order, so each searched
		// item's rows come together in target order.
		query1 = new StringBuffer().append(query1)
				.append("\n")
				.append("        ITM_ITEM")
				.append("\n")
				.append("     ON ITA_ATTRIB.ita_node_id = ITM_ITEM.FOUND_NODE ")
				.append("\n")
				.append("    AND ITA_ATTRIB.ita_item_id  = ITM_ITEM.FOUND_ITEM ")
				.append("\n")
				.append("    AND ITA_ATTRIB.ita_catalog_id  = ITM_ITEM.SKU_EXISTS_CTG ")
				.append("\n")
				.append("    AND ITA_ATTRIB.ita_version_id  <= ")
				.append(versionId)
				.append("\n")
				.append("    AND ITA_ATTRIB.ita_next_version_id  >= ")
				.append(versionId)
				.append("\n")
				.append("  ORDER BY search_item_id, FOUND_NODE, flt_order ")
				.toString();

		// query2 matches items by the value of inheritanceNodeId instead of by primary key:
		// ITA_VALS holds the searched items' values for that node, and A is any attribute row of
		// that node in a destination catalog whose string, date or numeric value equals one of
		// them. The OR across the three value columns means a match on any one type is enough.
		String query2 = "\nSELECT ITA_ATTRIB.*, ITA_FLT.FLT_ORDER, ITA_FLT.FLT_PARENT_ORDER, \n       ITA_FLT.FLT_ACCUM, ITA_FLT.SEARCH_ITEM_ID \n  FROM TCTG_ITA_ITEM_ATTRIBUTES ITA_ATTRIB RIGHT OUTER JOIN \n(\n \t\tSELECT ita_catalog_id SKU_EXISTS_CTG, \n\t\t       ita_item_id FOUND_ITEM, \n             flt_node_id FOUND_NODE, \n             SEARCH_ITEM_ID SEARCH_ITEM_ID, \n             flt_order, \n             flt_parent_order, \n             flt_accum \n        FROM tctg_ita_item_attributes A, \n             tctg_flt_inh_flat_targets, \n             (   SELECT ita_value_string  STRINGVALUE, \n        \t\t\t      ita_value_date    DATEVALUE, \n                        ita_value_numeric NUMBERVALUE, \n                        ita_item_id       SEARCH_ITEM_ID \n                   FROM ita ";

		if (itemsInFlag) {
			// As in query1, the searched items come from inStrItems or itemId according to
			// itemsInFlag.
			query2 = new StringBuffer().append(query2).append("\n").append("\t\t            WHERE ita_item_id in ( ").append(inStrItems).append(" )").toString();
		} else {
			query2 = new StringBuffer().append(query2).append("\n").append("\t\t            WHERE ita_item_id = ").append(itemId).toString();
		}

		// ITA_VALS is restricted to catalog ctgId and the node, and A, the flat targets and the
		// outer attribute join are all bounded to versionId; the outer RIGHT OUTER JOIN again
		// keeps each match when the found item has no attribute row for that node.
		query2 = new StringBuffer()
				.append(query2)
				.append("\n")
				.append("                    AND ita_node_id =  ")
				.append(inheritanceNodeId)
				.append("\n")
				.append("                    AND ita_catalog_id =  ")
				.append(ctgId)
				.append("\n")
				.append("                    AND ita_version_id <=  ")
				.append(versionId)
				.append("\n")
				.append("                    AND ita_next_version_id >=  ")
				.append(versionId)
				.append(") AS ITA_VALS ")
				.append("\n")
				.append("\t\t WHERE flt_src_ctg_id =  ")
				.append(ctgId)
				.append("\n")
				.append("         AND A.ita_catalog_id = flt_dst_ctg_id ")
				.append("\n")
				.append("         AND A.ita_node_id = ")
				.append(inheritanceNodeId)
				.append("\n")
				.append("         AND (    A.ita_value_string = ITA_VALS.STRINGVALUE ")
				.append("\n")
				.append("               OR A.ita_value_date = ITA_VALS.DATEVALUE ")
				.append("\n")
				.append("               OR A.ita_value_numeric = ITA_VALS.NUMBERVALUE) ")
				.append("\n")
				.append("         AND A.ita_version_id <=  ")
				.append(versionId)
				.append("\n")
				.append("         AND A.ita_next_version_id >=  ")
				.append(versionId)
				.append("\n")
				.append("         AND flt_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("         AND flt_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("     ) AS ITA_FLT ")
				.append("\n")
				.append(" ON ITA_ATTRIB.ita_node_id = ITA_FLT.FOUND_NODE ")
				.append("\n")
				.append("AND ITA_ATTRIB.ita_item_id = ITA_FLT.FOUND_ITEM ")
				.append("\n")
				.append("AND ITA_ATTRIB.ita_catalog_id = ITA_FLT.SKU_EXISTS_CTG ")
				.append("\n")
				.append("AND ITA_ATTRIB.ita_version_id <=  ")
				.append(versionId)
				.append("\n")
				.append("AND ITA_ATTRIB.ita_next_version_id >=  ")
				.append(versionId)
				.append("\n")
				.append("ORDER BY search_item_id, FOUND_NODE, flt_order ")
				.toString();

		// The flag is read only here, after both strings have been built.
		if (primaryKeyInheritanceKeyFlg) {
			return query1;
		} else {
			return query2;
		}

	}

	/**
	 * @return query
	 * @param fltOrderFlag
	 * @param cmpId
	 * @param ctgId
	 * @param versionId
	 * @param searchItmId
	 * @param searchCtgId
	 * @param itmId
	 */

	public static final String getInheritedCabQryPart(boolean fltOrderFlag, int cmpId, int ctgId, int versionId, int searchItmId, int searchCtgId, int itmId) {

		// Recursive CTE over the parents of the categories the searched item is mapped to,
		// joined with their category attributes, followed by the attributes of the mapped categories themselves.
		String qryStr = new StringBuffer()
				.append("WITH RECURSIVE CHI_PARENT (lvl, chi_parent_id) AS \n")
				.append("   (    SELECT 1 , chi_parent_id FROM chi \n")
				.append("         WHERE chi_child_id in (  SELECT distinct icm_category_id \n")
				.append("          \t\t\t              FROM tctg_icm_item_category_map, tctg_flt_inh_flat_targets\n")
				.append("          \t\t\t\t         WHERE flt_company_id=  ")
				.append(cmpId)
				.append("\n")
				.append("         \t\t\t\t\t\t       AND flt_src_ctg_id =  ").append(ctgId).append("\n")
				.append(fltOrderFlag ? "                                     AND flt_order = 1 " : "")
				.append("\n")
				.append("                                     AND flt_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("       \t\t\t\t\t\t       AND flt_next_version_id >=  ")
				.append(versionId)
				.append("\n")
				.append("         \t\t\t\t\t\t       AND icm_company_id =  ")
				.append(cmpId)
				.append("\n")
				.append("         \t\t\t\t\t\t       AND icm_catalog_id =  ")
				.append(searchCtgId)
				.append("\n")
				.append("         \t\t\t\t\t\t       AND icm_cat_tree_id = flt_dst_ctr_id")
				.append("\n")
				.append("         \t\t\t\t\t\t       AND icm_version_id <=  ")
				.append(versionId)
				.append("\n")
				.append("         \t\t\t\t\t\t       AND icm_next_version_id >=   ")
				.append(versionId)
				.append("\n")
				.append("         \t\t\t\t\t\t       AND icm_item_id =   ")
				.append(searchItmId)
				.append(")")
				.append("\n")
				.append("      UNION ALL")
				.append("\n")
				.append("        SELECT p_parent.lvl + 1, chi_child.chi_parent_id ")
				.append("\n")
				.append("          FROM CHI_PARENT p_parent, chi chi_child")
				.append("\n")
				.append("         WHERE p_parent.chi_parent_id = chi_child.chi_child_id")
				.append("\n")
				.append("    )")
				.append("\n")
				.append("SELECT cab_company_id, cab_cat_tree_id, cab_category_id, ")
				.append("\n")
				.append("       cab_node_id, cab_value_numeric, cab_value_string, ")
				.append("\n")
				.append("       cab_value_date, cab_version_id, cab_next_version_id, ")
				.append("\n")
				.append("       cab_order, cab_parent_order, cab_row_order, ")
				.append("\n")
				.append("       lvl, flt_order, flt_parent_order, ")
				.append("\n")
				.append("       flt_accum, SEARCH_ITEM_ID")
				.append("\n")
				.append("  FROM ( SELECT cab_company_id, cab_cat_tree_id, cab_category_id, ")
				.append("\n")
				.append("                cab_node_id, cab_value_numeric, cab_value_string, ")
				.append("\n")
				.append("                cab_value_date, cab_version_id, cab_next_version_id,")
				.append("\n")
				.append("                cab_order, cab_parent_order, cab_row_order, ")
				.append("\n")
				.append("                CHI_PARENT.lvl, flt_order, flt_parent_order,")
				.append("\n")
				.append("                flt_accum, ")
				.append(itmId)
				.append(" SEARCH_ITEM_ID")
				.append("\n")
				.append("           FROM cab, flt, rul, CHI_PARENT")
				.append("\n")
				.append("          WHERE cab_cat_tree_id = flt_dst_ctr_id")
				.append("\n")
				.append("            AND cab_category_id = CHI_PARENT.chi_parent_id")
				.append("\n")
				.append("            AND cab_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("            AND cab_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("            AND cab_company_id = ")
				.append(cmpId)
				.append("\n")
				.append("            AND flt_company_id = ")
				.append(cmpId)
				.append("\n")
				.append("            AND flt_src_ctg_id = ")
				.append(ctgId)
				.append("\n")
				.append("            AND flt_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("            AND flt_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("            AND flt_node_id = cab_node_id")
				.append("\n")
				.append("            AND rul_company_id = ")
				.append(cmpId)
				.append("\n")
				.append("            AND rul_src_ctr_id = flt_dst_ctr_id")
				.append("\n")
				.append("            AND rul_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("            AND rul_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("            AND rul_node_id = cab_node_id)")
				.append("\n")
				.append(" UNION ALL")
				.append("\n")
				.append(" SELECT cab_company_id, cab_cat_tree_id, cab_category_id, ")
				.append("\n")
				.append("        cab_node_id, cab_value_numeric, cab_value_string, ")
				.append("\n")
				.append("        cab_value_date, cab_version_id, cab_next_version_id, ")
				.append("\n")
				.append("        cab_order, cab_parent_order, cab_row_order, ")
				.append("\n")
				.append("        0 lvl, flt_order, flt_parent_order, ")
				.append("\n")
				.append("        flt_accum,  ")
				.append(itmId)
				.append(" SEARCH_ITEM_ID")
				.append("\n")
				.append("   FROM cab, flt, tctg_icm_item_category_map")
				.append("\n")
				.append("  WHERE cab_cat_tree_id = icm_cat_tree_id")
				.append("\n")
				.append("    AND cab_category_id = icm_category_id")
				.append("\n")
				.append("    AND cab_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    AND cab_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("    AND flt_company_id = ")
				.append(cmpId)
				.append("\n")
				.append(fltOrderFlag ? " AND flt_order = 1 " : "")
				.append("\n")
				.append("    AND flt_src_ctg_id =  ")
				.append(ctgId)
				.append("\n")
				.append("    AND flt_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    AND flt_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("    AND flt_node_id = cab_node_id")
				.append("\n")
				.append("    AND icm_company_id = ")
				.append(cmpId)
				.append("\n")
				.append("    AND icm_catalog_id = ")
				.append(searchCtgId)
				.append("\n")
				.append("    AND icm_cat_tree_id = flt_dst_ctr_id")
				.append("\n")
				.append("    AND icm_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    AND icm_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("    AND icm_item_id = ")
				.append(searchItmId)
				.append("\n")
				.append("  ORDER BY SEARCH_ITEM_ID, cab_node_id, lvl, flt_order")
				.toString();

		// Rows from ancestors carry lvl 1 and up from the recursive CHI_PARENT, while rows of the
		// categories the item is mapped to carry lvl 0, so ordering by SEARCH_ITEM_ID,
		// cab_node_id, lvl and flt_order puts each node's own category value before inherited
		// ones, nearest ancestor first. fltOrderFlag adds flt_order = 1 to the seed subquery and
		// to the lvl 0 part. searchItmId and searchCtgId drive the filters, while itmId is only
		// written as the constant SEARCH_ITEM_ID column.
		return qryStr;
	}

	// --------------------------------------------------
	// Business process specific queries
	// --------------------------------------------------
	/**
	 * Item Temp Table structure
	 * 
	 * @return itemTableStr
	 */
	public static final String itemTableStr() {
		// ROWIDENTIFIER is an AUTO_INCREMENT primary key, so inserts need not supply it and each
		// row gets its own number; every other column is NOT NULL and must be given.
		// getAggregationQueryUpdateItmForModifiedPKs reads rows with ITT_TYPE 0, a queue number in
		// ITT_SEQ and ITT_DELETED 0, and getCollabAreaImportItemsNotInCorrectStepQuery filters on
		// ITT_SEQ.
		String itemTableStr = "\n CREATE TABLE {0}\n ( \n" + "  ROWIDENTIFIER INTEGER NOT NULL\n" + "        AUTO_INCREMENT PRIMARY KEY,\n" + "   ITT_PRIMARY_KEY               VARCHAR(300)  NOT NULL, \n"
				+ "   ITT_ITEM_ID                   INTEGER   NOT NULL, \n" + "   ITT_DELETED                   INTEGER   NOT NULL, \n" + "   ITT_MOVE_ICM                  INTEGER   NOT NULL, \n"
				+ "   ITT_SEQ                       INTEGER   NOT NULL, \n" + "   ITT_TYPE                      INTEGER   NOT NULL  \n" + " ) ";
		return itemTableStr;
	}

	/**
	 * @return eventQueueTempTableStr
	 * @param forCheckout
	 */
	public static final String eventQueueTempTableGenerate(boolean forCheckout) {
		// The base table holds only the row number and the primary key; forCheckout adds
		// EQT_SRC_ENTRY_ID. Example: false gives two columns, true gives three, and the closing
		// parenthesis is appended last in both cases.
		StringBuffer eventQueueCheckTempTable = new StringBuffer(
										" CREATE TABLE {0}\n ( \n  ROWIDENTIFIER INTEGER NOT NULL\n        AUTO_INCREMENT PRIMARY KEY,\n   EQT_PRIMARY_KEY               VARCHAR(300)  NOT NULL ");
		if (forCheckout) {
			eventQueueCheckTempTable.append(",\n   EQT_SRC_ENTRY_ID              INTEGER   NOT NULL ");
		}
		eventQueueCheckTempTable.append("\n ) ");
		return eventQueueCheckTempTable.toString();
	}

	/**
	 * @return icmTableStr
	 */
	public static final String icmTableStr() {
		// getAggregationQueryDeleteUselessIcmRows reads this layout through IMT_TYPE, IMT_SEQ,
		// IMT_DELETED, IMT_CATEGORY_ID, IMT_ITEM_ID and IMT_CAT_TREE_ID; like the item template it
		// numbers rows with an AUTO_INCREMENT key.
		String icmTableStr = "\n CREATE TABLE {0}\n ( \n" + "  ROWIDENTIFIER INTEGER NOT NULL\n" + "        AUTO_INCREMENT PRIMARY KEY,\n" + "   IMT_PRIMARY_KEY               VARCHAR(300)  NOT NULL, \n"
				+ "   IMT_ITEM_ID                   INTEGER  NOT NULL, \n" + "   IMT_CAT_TREE_ID               INTEGER  NOT NULL, \n" + "   IMT_CATEGORY_ID               INTEGER   NOT NULL, \n"
				+ "   IMT_DELETED                   INTEGER   NOT NULL, \n" + "   IMT_SEQ                       INTEGER   NOT NULL, \n" + "   IMT_TYPE                      INTEGER   NOT NULL  \n" + " ) ";
		return icmTableStr;
	}

	/**
	 * @return mapTableStr
	 */
	public static final String mapTableStr() {
		// Links item ids to primary keys per queue number;
		// getAggregationQueryMarkModifiedAttrsAsOld joins it to the attribute temp table on
		// IKM_PRIMARY_KEY and reads IKM_TYPE and IKM_SEQ. Unlike the item and ICM templates it has
		// no row-number column.
		String mapTableStr = "\n CREATE TABLE {0}\n ( \n" + "   IKM_ITEM_ID                   INTEGER   NOT NULL, \n"
				+ "   IKM_PRIMARY_KEY               VARCHAR(300)  NOT NULL, \n" + "   IKM_TYPE                      INTEGER   NOT NULL, \n" + "   IKM_SEQ                       INTEGER   NOT NULL \n" + " ) ";
		return mapTableStr;
	}

	/**
	 * @return dupTableStr
	 */
	public static final String dupTableStr() {
		// A required node id with a value of up to 3000 characters, which may be null.
		String dupTableStr = "\n CREATE TABLE {0}\n ( \n" + "   DUP_NODE_ID                   INTEGER  NOT NULL, \n" + "   DUP_VALUE                     VARCHAR(3000) \n" + " ) ";
		return dupTableStr;
	}

	
	/**
	 * @return du2TableStr
	 */
	public static final String du2TableStr() {
		// A single nullable primary-key column of up to 3000 characters.
		String du2TableStr = "\n CREATE TABLE {0}\n ( \n" + "   DU2_PRIMARY_KEY               VARCHAR(3000) \n" + " ) ";
		return du2TableStr;
	}
	
	/**
	 * @return micTableStr
	 */
	public static final String micTableStr() {
		// Item ids with a sequence number, both required.
		String micTableStr = "\n CREATE TABLE {0}\n ( \n" + "   MIC_ITEM_ID                   INTEGER   NOT NULL, \n" + "   MIC_SEQ                       INTEGER   NOT NULL \n" + " ) ";

		return micTableStr;
	}

	/**
	 * @return ritTableStr
	 */
	public static final String ritTableStr(String ritTableName) {
		// Unlike the {0} templates, the table name is inserted directly, so the result is ready to
		// execute; the single BIGINT column is required.
		String ritTableStr = new StringBuffer().append("\n CREATE TABLE ").append(ritTableName).append("\n").append(" ( ").append("\n").append("   RIT_ITEM_ID                   BIGINT   NOT NULL ").append("\n").append(" ) ").toString();
		return ritTableStr;
	}

	/**
	 * getItmIdTableCreateStr create query string for Backup item
	 * temp table.
	 * 
	 * @return qryStr
	 * @param _itmIdTableName
	 */
	public static final String getItmIdTableCreateStr(String _itmIdTableName) {

		// The name is inserted directly here as well. DIT_SEQ_ID is nullable, which lets
		// getRollbackCatInsertQry fill only DIT_ITEM_ID.
		String query = new StringBuffer().append("\n CREATE TABLE ").append(_itmIdTableName).append("\n").append(" ( ").append("\n").append("   DIT_ITEM_ID                   BIGINT   NOT NULL, ").append("\n")
				.append("   DIT_SEQ_ID                    BIGINT ").append("\n").append(" ) ").toString();

		return query;
	}

	/**
	 * getAggregationQueryDeleteUselessIcmRows
	 * <p>
	 * Builds the ICM update that ends the invalid category's mappings of the queued items that are mapped to another category.
	 * 
	 * @param sIcmTableName
	 * @param iQueueId
	 * @param iInvalidCategoryId
	 * @param iNewNextVersionId
	 * @param iCatalogId
	 * @param iCurrentNextVersionId
	 * @return
	 */
	public static final String getAggregationQueryDeleteUselessIcmRows(String sIcmTableName, int iQueueId, int iInvalidCategoryId, int iNewNextVersionId, int iCatalogId, int iCurrentNextVersionId) {
		// Changes the next version of the invalid category's map rows in catalog iCatalogId from
		// iCurrentNextVersionId to iNewNextVersionId, but only for item and tree pairs that the
		// temp table lists for queue iQueueId with type 0, not deleted, and a different category.
		// Example: an item moved from category 10 to 11 has a temp row for 11, so its row for 10
		// is closed. The fragments contain no line breaks, so the leading spaces of each one keep
		// it apart from the previous token.
		return new StringBuffer()
				.append(
						"       UPDATE ICM          SET ICM_NEXT_VERSION_ID = ")
				.append(iNewNextVersionId)
				.append(
						"        WHERE ICM_CATALOG_ID = ")
				.append(iCatalogId)
				.append(
						"          AND ICM_CATEGORY_ID = ")
				.append(iInvalidCategoryId)
				.append(
						"          AND ICM_NEXT_VERSION_ID = ")
				.append(iCurrentNextVersionId)
				.append(
						"          AND EXISTS ( ")
				.append("              SELECT 1 ")
				.append("              FROM ").append(sIcmTableName)
				.append(
						"              WHERE IMT_TYPE = 0 ")
				.append("                    AND IMT_SEQ = ")
				.append(iQueueId)
				.append("                    AND IMT_DELETED = 0 ")
				.append("                    AND IMT_CATEGORY_ID != ")
				.append(iInvalidCategoryId)
				.append("                    AND ICM_ITEM_ID = IMT_ITEM_ID ").append("                    AND ICM_CAT_TREE_ID = IMT_CAT_TREE_ID ) ")
				.toString();
	}

	/**
	 * getAggregationQueryUpdateItmForModifiedPKs
	 * <p>
	 * Builds the ITM update that ends the rows of the queued items.
	 * 
	 * @param sItemTableName
	 * @param iQueueId
	 * @param iNewNextVersionId
	 * @param iCatalogId
	 * @param iCurrentNextVersionId
	 * @return
	 */
	public static final String getAggregationQueryUpdateItmForModifiedPKs(String sItemTableName, int iQueueId, int iNewNextVersionId, int iCatalogId, int iCurrentNextVersionId) {
		// Same pattern for item rows: container iCatalogId, next version equal to
		// iCurrentNextVersionId, and a temp row of type 0 that is not deleted for queue iQueueId.
		// With a new value different from the current one, a second run changes nothing, because
		// the updated rows no longer carry iCurrentNextVersionId.
		return new StringBuffer()
				.append(
						"       UPDATE ITM           SET ITM_NEXT_VERSION_ID = ")
				.append(iNewNextVersionId)
				.append(
						"        WHERE ITM_CONTAINER_ID = ")
				.append(iCatalogId)
				.append(
						"          AND ITM_NEXT_VERSION_ID = ")
				.append(iCurrentNextVersionId)
				.append(
						"          AND EXISTS ( ")
				.append("                       SELECT 1 ")
				.append("                       FROM ").append(sItemTableName)
				.append(
						"                       WHERE ITT_TYPE = 0 ")
				.append("                         AND ITT_SEQ = ")
				.append(iQueueId)
				.append("                         AND ITT_DELETED = 0 ")
				.append("                         AND ITM_ID = ITT_ITEM_ID ) ")
				.toString();
	}

	/**
	 * getAggregationQueryMarkModifiedAttrsAsOld
	 * <p>
	 * Builds the ITA update that ends the attribute rows of the queued items that are present in the attribute temp table.
	 * 
	 * @param sMapTableName
	 * @param sAttrTableName
	 * @param iQueueId
	 * @param iNewNextVersionId
	 * @param iCatalogId
	 * @param iCurrentNextVersionId
	 * @return
	 */
	public static final String getAggregationQueryMarkModifiedAttrsAsOld(String sMapTableName, String sAttrTableName, int iQueueId, int iNewNextVersionId, int iCatalogId, int iCurrentNextVersionId) {
		// An attribute row is closed when the map table links its item id to a primary key and the
		// attribute temp table has a row for that key in the same queue, not deleted, with the
		// same node, order and parent order. Only attribute rows matched this way are touched, not
		// every attribute of the queued items.
		return new StringBuffer()
				.append(
						"       UPDATE ITA            SET ITA_NEXT_VERSION_ID = ")
				.append(iNewNextVersionId)
				.append(
						"        WHERE ITA_CATALOG_ID = ")
				.append(iCatalogId)
				.append(
						"          AND ITA_NEXT_VERSION_ID = ")
				.append(iCurrentNextVersionId)
				.append(
						"          AND EXISTS ( ").append("              SELECT 1 ")
				.append("              FROM ").append(sMapTableName).append(", ").append(sAttrTableName)
				.append(
						"              WHERE IKM_TYPE = 0 ")
				.append("                    AND IKM_SEQ = ")
				.append(iQueueId)
				.append("                    AND IAT_PRIMARY_KEY = IKM_PRIMARY_KEY ")
				.append("                    AND IAT_SEQ = ")
				.append(iQueueId)
				.append("                    AND IAT_DELETED = 0 ")
				.append("                    AND ITA_ITEM_ID = IKM_ITEM_ID ")
				.append("                    AND ITA_NODE_ID = IAT_NODE_ID ")
				.append("                    AND ITA_ORDER = IAT_ORDER ")
				.append("                    AND ITA_PARENT_ORDER = IAT_PARENT_ORDER ) ")
				.toString();
	}

	/**
	 * Packs a cursor update into one string: select part, loop part, cursor name and the '*'-separated column names, separated by '#'.
	 * 
	 * @return packed query for executeCursorUpdate
	 * @param cursorName
	 * @param selectPart
	 * @param loopPart
	 * @param colArray
	 * @param updateColumn
	 */
	public static final String buildCursorQuery(String cursorName, String selectPart, String loopPart, ArrayList colArray, String updateColumn) {
		// The column names are joined by appending each one with a trailing '*' and then cutting
		// the last character. Example: columns A and B with select S, loop L and cursor C give
		// S#L#C#A*B. An empty list leaves an empty string, and substring(0, -1) then throws
		// StringIndexOutOfBoundsException, so at least one column is required.
		String columnStr = "";
		for (int i = 0; i < colArray.size(); i++) {
			columnStr = new StringBuffer().append(columnStr).append((String) colArray.get(i)).append("*").toString();
		}
		// remove the trailing '*'
		columnStr = columnStr.substring(0, columnStr.length() - 1);

		// executeCursorUpdate splits the result again with StringTokenizer, so no part may contain
		// '#' and no column name may contain '*'; a tokenizer also skips empty tokens, so an empty
		// part would shift every later part one place.
		String sql = new StringBuffer().append("").append(selectPart).toString();
		// separate # is used to get diff tokens without any ambiguity.
		sql = new StringBuffer().append(sql).append("#").append(loopPart).append("#").append(cursorName).append("#").append(columnStr).toString();
		return sql;
	}

	/**
	 * executeCursorUpdate
	 * 
	 * @throws AustinException
	 * @param query
	 *            packed query built by buildCursorQuery
	 * @return number of updates executed
	 */
	public static int executeCursorUpdate(AustinContext ctx, String query) throws AustinException {
		// Runs the select once and, for each row, fills the update template with that row's values
		// and executes it through a second statement on the same connection; the count returned is
		// the number of updates issued, not the number of rows they changed. Only the result set
		// and the two statements are closed here; the connection taken from the context is left
		// open.
		Connection conn = null;
		ResultSet uprs = null;
		Statement upstmt = null;
		Statement upstmt1 = null;
		int rows = 0;
		try {
			conn = ctx.getDBContext().getConnection();
			upstmt = conn.createStatement();
			// A second statement is needed because executing an update on upstmt would close the
			// result set uprs that is still being read.
			upstmt1 = conn.createStatement();
			// Tokens are read in the order buildCursorQuery writes them: select, update template,
			// cursor name, column names; the cursor name is read and discarded.
			StringTokenizer st = new StringTokenizer(query, "#");
			String selectQuery = st.nextToken();
			String updateQuery = st.nextToken();
			// --- cursor name
			st.nextToken();
			String columnNames = st.nextToken();
			uprs = upstmt.executeQuery(selectQuery);
			while (uprs.next()) {
				// the column names and the update template are used afresh for every row
				StringTokenizer stCols = new StringTokenizer(columnNames, "*");
				String updateRowQry = updateQuery;
				// parametrize columns.
				if (stCols.countTokens() == 1) {
					// MessageFormat puts each value, read by column name, in place of {0}, {1} and
					// so on; it also treats single quotes in the template as quoting characters,
					// so a quoted SQL literal in the template needs doubled quotes to come out as
					// written.
					updateRowQry = MessageFormat.format(updateQuery, new Object[] { uprs.getString(stCols.nextToken()) });
				}
				if (stCols.countTokens() == 2) {
					updateRowQry = MessageFormat.format(updateQuery, new Object[] { uprs.getString(stCols.nextToken()), uprs.getString(stCols.nextToken()) });
				}
				if (stCols.countTokens() == 4) {
					updateRowQry = MessageFormat.format(updateQuery, new Object[] { uprs.getString(stCols.nextToken()), uprs.getString(stCols.nextToken()), uprs.getString(stCols.nextToken()), uprs.getString(stCols.nextToken()) });
				}
				upstmt1.executeUpdate(updateRowQry);

				rows++;
			}
			return rows;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, including a missing token from the tokenizer, is printed and wrapped in
			// AustinException; updates already executed are not undone here.
			throw new AustinException("exception in cursor updates ", ex);
		} finally {
			// Each close has its own try, so a failure closing one resource does not stop the
			// others from being closed.
			try { if (uprs != null) uprs.close(); } catch (Exception e) { }
			try { if (upstmt != null) upstmt.close(); } catch (Exception e) { }
			try { if (upstmt1 != null) upstmt1.close(); } catch (Exception e) { }
		}
	}

	/**
	 * @return stmtPrefix
	 */
	public static final String stmtPrefix() {
		// The spaces on both sides let the prefix be concatenated directly with a table name and
		// the rest of the statement.
		return " INSERT INTO ";
	}

	/**
	 * @return tablespaceAndLogging
	 * @param db_tablespaces
	 * @param userTableSpace
	 * @param indexTableSpace
	 */
	public static final String gettablespaceAndLogging(boolean db_tablespaces, String userTableSpace, String indexTableSpace) {
		// Produces the same text as getTablespace; the null is replaced by an empty string at
		// once, so the result is never null.
		String retval = null;
		retval = "";
		if (db_tablespaces) {
			retval = new StringBuffer().append(retval).append("\n").append("IN ").append(userTableSpace).append("\n").append(" INDEX IN ").append(indexTableSpace).toString();

		}
		return retval;
	}

	/**
	 * @return indexTablespace
	 * @param db_tablespaces
	 * @param indexTableSpace
	 */
	public static final String indexTablespace(boolean db_tablespaces, String indexTableSpace) {
		// Returns a single space whatever the arguments, like getIndexTablespace.
		return " ";
	}

	/**
	 * updateTableStatisticsPreFix
	 * 
	 * @return updateTableStatisticsPreFix
	 */
	public static final String updateTableStatisticsPreFix() {
		// Combined with updateTableStatisticsPostFix around a table name: T1 gives RUNSTATS ON
		// TABLE T1 WITH DISTRIBUTION AND INDEXES ALL SHRLEVEL CHANGE, with spaces at both joins.
		return " RUNSTATS ON TABLE ";
	}

	/**
	 * updateTableStatisticsPostFix
	 * 
	 * @return updateTableStatisticsPostFix
	 */
	public static final String updateTableStatisticsPostFix() {
		return " WITH DISTRIBUTION AND INDEXES ALL SHRLEVEL CHANGE ";
	}

	/**
	 * @return table name qualified with the configured database user
	 * @param sTableName
	 */
	public static final String getTableNameForAnalyze(String sTableName) {

		// The configured db_userName is used as the schema and both parts are trimmed, so ' APP '
		// and 'T1 ' give APP.T1. If Configuration.getValue returned null, the trim call would
		// throw NullPointerException.
		String schemaOwner = Configuration.getValue("db_userName");

		return new StringBuffer().append(schemaOwner.trim()).append(".").append(sTableName.trim()).toString();
	}

	/**
	 * getAnalyzeIndexStmt
	 * <p>
	 * form analyze index statement.
	 * 
	 * @return sqlStmt
	 * @param indexName
	 *            String
	 * @param tableName
	 *            String
	 */
	public static final String getAnalyzeIndexStmt(String indexName, String tableName) {

		String sSchemaName = Configuration.getValue("db_userName");

		// Both the table and the index are qualified with the same configured schema: schema APP,
		// table T1 and index I1 give RUNSTATS ON TABLE APP.T1 WITH DISTRIBUTION AND INDEX APP.I1
		// SHRLEVEL CHANGE.
		return new StringBuffer().append("RUNSTATS ON TABLE ").append(sSchemaName.trim()).append(".").append(tableName.trim()).append(" WITH DISTRIBUTION AND ").append(" INDEX ").append(sSchemaName.trim()).append(".").append(
				indexName.trim()).append(" SHRLEVEL CHANGE ").toString();
	}

	/**
	 * getDropSequenceSuffix
	 * 
	 * @return dropSequenceSuffix
	 */
	public static final String getDropSequenceSuffix() {
		// Starts with a space so it can follow the sequence name directly.
		return " restrict";
	}

	/**
	 * getValueStringSearchSqlSubStringClause
	 * 
	 * @return String
	 * @param identifier
	 * @param iSubStringLength
	 *            int
	 */
	public static final String getValueStringSearchSqlSubStringClause(String identifier, int iSubStringLength) {
		// Example: ita_value_string and 20 give UPPER(RTRIM(SUBSTR(ita_value_string, 1, 20)))
		// followed by a space, the first 20 characters at most, with trailing blanks removed and
		// upper-cased, so comparisons against it ignore case and padding.
		return new StringBuffer().append("UPPER(RTRIM(SUBSTR(").append(identifier).append(", 1, ").append(iSubStringLength).append("))) ").toString();

	}

	// ---------------------------------------------------------------------------

	/**
	 * @return String The Query for getting Ids for selections
	 * @param attrValue
	 * @param _nodeId
	 * @param _compId
	 * @param _catalogId
	 * @param _versionId
	 * @param selectionType
	 * @param dbAttrValue
	 * @param selection_sql
	 * @param _nodeType
	 * @param sortOrder
	 */
	public static final String getIdOnLJoin(String attrValue, int _nodeId, int _compId, int _catalogId, int _versionId, String selectionType, String dbAttrValue, String selection_sql, String _nodeType, String sortOrder) {

		// Unions two sets: items with an attribute row for _nodeId at the version, valued by
		// attrValue, and items of selection_sql with no such row, valued by dbAttrValue, or by an
		// empty literal when dbAttrValue is the text NULL. The whole union is then ordered by
		// _nodeType and sortOrder, so items without the attribute sort together on that value.
		// selectionType follows the version filters, so it must be empty or begin with AND;
		// dbAttrValue must not be null because equals is called on it.
		String query = new StringBuffer().append("\nSELECT id FROM \n  (\n    ( SELECT itm_id AS id").append(",   ").append(attrValue).append(" AS value").append("\n")
				.append("        FROM tctg_ita_item_attributes left outer join tctg_itm_item ").append("\n").append("       ON itm_id = ita_item_id ").append("\n").append("       WHERE ita_node_id = ").append(_nodeId).append("\n")
				.append("         AND ita_company_id = ").append(_compId).append("\n").append("         AND ita_catalog_id = ").append(_catalogId).append("\n").append("         AND ita_next_version_id >= ").append(_versionId).append("\n")
				.append("         AND ita_version_id <= ").append(_versionId).append("\n").append("         AND itm_company_id = ").append(_compId).append("\n").append("         AND itm_version_id <= ").append(_versionId).append("\n")
				.append("         AND itm_next_version_id >= ").append(_versionId).append("\n").append(selectionType).append("\n").append("    )").append("\n").append("    UNION ALL").append("\n").append("    ( SELECT  itm_id AS id").append(", ")
				.append(dbAttrValue.equals("NULL") ? "''" : dbAttrValue).append(" AS value").append("\n").append("        FROM ( ").append(selection_sql).append(" ) AS TEMP_INTERN1").append("\n").append("       WHERE NOT EXISTS").append("\n").append(
						"             ( SELECT 1").append("\n").append("                FROM tctg_ita_item_attributes ").append("\n").append("               WHERE ita_node_id = ").append(_nodeId).append("\n").append("                 AND ita_catalog_id = ").append(
						_catalogId).append("\n").append("                 AND ita_next_version_id >= ").append(_versionId).append("\n").append("                 AND ita_version_id <= ").append(_versionId).append("").append("\n").append(
						"                 AND ita_item_id = itm_id").append("\n").append("             ) ").append("\n").append("    ) ").append("\n").append("  ) AS TEMP_INTERN2").append("\n").append("ORDER BY ").append(_nodeType).append(" ").append(sortOrder)
				.toString();

		return query;
	}

	/**
	 * @return String getSelectionIdSourceStr
	 * @param query
	 */
	public static final String getSelectionIdSourceStr(String query) {
		// Wraps any complete query to count its rows; TEMP_SELECT names the derived table.
		return new StringBuffer().append("select count(*) from (\n").append(query).append("\n) AS TEMP_SELECT").toString();
	}

	/**
	 * getCompositeSelectStr
	 * <p>
	 * combines two queries with intersect.
	 * 
	 * @return compositeSelectStr
	 * @param first
	 *            String
	 * @param second
	 *            String
	 */
	public static final String getCompositeSelectStr(String first, String second) {
		// intersect keeps only rows returned by both queries, so the result is the overlap of two
		// id selections; the expression is parenthesised so it can be used as one operand or
		// subquery.
		String retval = new StringBuffer().append("                                           (").append(first).append("\n").append("                                           intersect ").append("\n").append(
				"                                            ").append(second).append("\n").append("                                       ").append(")").toString();
		return retval;
	}

	/**
	 * @param colName
	 * @param fromPart
	 * @param ctgId
	 * @param nextVersionId
	 * @param versionId
	 * @param wherePart
	 * @param dbNullValue
	 * @param sqlQuery
	 * @param nodeId
	 * @param orderBy
	 * @param sortOrder
	 * @return String
	 */

	public static final String getIdsQueryItemsCategorySelection(String colName, String fromPart, int ctgId, int nextVersionId, int versionId, String wherePart, String dbNullValue, String sqlQuery, int nodeId, String orderBy, String sortOrder) {

		// Like getIdOnLJoin: map rows joined to attribute rows for nodeId, valued by colName,
		// unioned with items of sqlQuery that have no attribute row, valued by dbNullValue.
		// fromPart must supply icm_item_id and wherePart is appended after the join condition, so
		// it must be empty or begin with AND. The attribute rows use nextVersionId for the
		// next-version bound and versionId for the version bound, and orderBy and sortOrder are
		// appended raw.
		String query = new String(new StringBuffer().append("\n SELECT id as itm_id \n    FROM ( \n            ( SELECT icm_item_id AS id ,").append(colName).append(" AS value").append("\n").append("               FROM tctg_ita_item_attributes, \n")
				.append(fromPart).append("\n").append("              WHERE ita_node_id = ").append(nodeId).append("\n").append("                AND ita_catalog_id = ").append(ctgId).append("\n").append("                AND ita_next_version_id >= ").append(
						nextVersionId).append("\n").append("                AND ita_version_id <= ").append(versionId).append("\n").append("                AND icm_item_id = ita_item_id ").append("\n").append("                ").append(wherePart).append(
						"\n").append("           )").append("\n").append("        UNION ALL").append("\n").append("           ( SELECT itm_id AS id ,").append(dbNullValue).append(" AS value").append("\n").append("               FROM ( ").append("\n").append(
						"                      ").append(sqlQuery).append("\n").append("                    ) AS ICM_TEMP ").append("\n").append("              WHERE NOT EXISTS ( SELECT 1").append("\n").append("                                   FROM ita ").append("\n").append(
						"                                  WHERE ita_node_id = ").append(nodeId).append("\n").append("                                    AND ita_catalog_id = ").append(ctgId).append("\n").append("                                    AND ita_next_version_id >= ").append(
						nextVersionId).append("\n").append("                                    AND ita_version_id <= ").append(versionId).append("\n").append("                                    AND ita_item_id = itm_id").append("\n").append(
						"                               )").append("\n").append("           ) ").append("\n").append("        ) AS ICM_ITA_TEMP ").append("\n").append("   ORDER BY ").append(orderBy).append("\n").append("  ").append(sortOrder).toString());

		return query;
	}

	// Recursive TEMP_TABLE of the given categories and their descendants' parents
	public static final String getHier2Query(int companyId, int id, int versionId, String category_id_list) {
		// The seed selects chi_parent_id from hierarchy rows whose parent is in category_id_list,
		// so a listed category enters TEMP_TABLE only if it has a child row at the version, once
		// per child. Each recursive step adds the parent of a collected id, so TEMP_TABLE ends up
		// holding those categories and all their ancestors, with repeats. There is no final
		// SELECT; getCatIdNamesQry and its siblings append one.
		String query = new StringBuffer()
				.append(" \n\tWITH RECURSIVE TEMP_TABLE (chi_parent_id) AS \n\t( \n\t\tSELECT chi_parent_id").append("\n").append("\t\t  FROM tctg_chi_category_hierarchy PARENT \n").append("\t\t WHERE PARENT.chi_company_id = ").append(companyId).append(
						"\n").append("         and PARENT.chi_cat_tree_id = ").append(id).append("\n").append("         and PARENT.chi_parent_id in ( ").append(category_id_list).append(" )").append("\n").append(
						"         and PARENT.chi_version_id <= ").append(versionId).append("\n").append("         and PARENT.chi_next_version_id >= ").append(versionId).append("\n").append("\t  UNION ALL ").append(
						"\n").append("\t    SELECT CHILD.chi_parent_id ").append("\n").append("\t      FROM TEMP_TABLE PARENT, tctg_chi_category_hierarchy CHILD     ").append("\n").append("\t     WHERE chi_company_id = ").append(
						companyId).append("\n").append("         and chi_cat_tree_id = ").append(id).append("\n").append("         and CHILD.chi_child_id = PARENT.chi_parent_id").append("\n").append("         and chi_version_id <= ").append(
						versionId).append("\n").append("         and chi_next_version_id >= ").append(versionId).append("\n ").append(")").toString();
		return query;
	}

	/**
	 * @return String - query
	 */
	public static final String getCatIdNamesQry(boolean bDisplayUnderscoreEntityName, int companyId, int id, int versionId, String category_id_list) {

		// Prepends TEMP_TABLE and returns id and primary key for three groups of categories:
		// children of any TEMP_TABLE category, the TEMP_TABLE categories themselves, and the
		// listed categories even when they have no children; the unions remove repeats. With
		// bDisplayUnderscoreEntityName true, the id is concatenated with _cat, so 42 comes back as
		// 42_cat.
		StringBuffer query = new StringBuffer();
		query
				.append(
						new StringBuffer()
								.append("\n")
								.append(getHier2Query(companyId, id, versionId,
										category_id_list))
								.append("\n").append(" select cat_id").append(bDisplayUnderscoreEntityName ? " || '_cat'" : "")
								.append(", cat_primary_key ").append("\n").append("   from tctg_cat_category").append("\n").append("  where cat_company_id = ").append(companyId).append("\n").append(
										"    and cat_container_id = ").append(id).append("\n").append("    and cat_id in ( select chi_child_id ").append("\n").append(
										"                      from tctg_chi_category_hierarchy").append("\n").append("                     where chi_company_id = ").append(companyId).append("\n").append(
										"                       and chi_cat_tree_id = ").append(id).append("\n").append("                       and chi_parent_id in (").append("\n").append(
										"                                             ").append(CAT_TREE_SELECT_TEMP).append(") ").append("\n").append("                       and chi_version_id <= ").append(versionId).append("\n")
								.append("                       and chi_next_version_id >= ").append(versionId).append("\n").append("                   union ").append("\n").append("                  ").append(CAT_TREE_SELECT_TEMP).append("\n").append("                   union").append(
										"\n").append("                    select cat_id ").append("\n").append("                      from tctg_cat_category").append("\n").append("                     where cat_company_id = ").append(companyId).append("\n").append(
										"                       and cat_container_id = ").append(id).append("\n").append("                       and cat_id in (").append(category_id_list).append(")").append("\n").append(
										"                       and cat_version_id <= ").append(versionId).append("\n").append("                       and cat_next_version_id >= ").append(versionId).append("\n").append(
										"                  ) ").append("\n").append("    and cat_version_id <= ").append(versionId).append("\n").append("    and cat_next_version_id >= ").append(versionId).toString());

		return query.toString();

	}

	/**
	 * @return String - query
	 */
	public static final String getAllCatIdLocalDisplayNameQry(int companyId, int id, String csaNameStr, int versionId, String category_id_list) {

		// Uses the same category set as getCatIdNamesQry but returns the system attribute named
		// csaNameStr for each category that has it at the version, one row per attribute row; the
		// name is escaped before it goes between quotes.
		StringBuffer query = new StringBuffer(
				new StringBuffer().append("\n").append(getHier2Query(companyId, id, versionId, category_id_list)).append("\n").append(" select csa_category_id,").append("\n").append("        csa_value").append("\n").append(
				"   from tctg_csa_cat_sys_attr ")

						.append("\n").append("  where csa_company_id = ").append(companyId).append("\n").append("    and csa_cat_tree_id = ").append(id).append("\n").append("    and csa_name = '").append(escapeLiteral(csaNameStr)).append("' ").append(
								"\n").append("    and csa_category_id in ( select chi_child_id ").append("\n").append("                               from tctg_chi_category_hierarchy ").append("\n").append(
										"                              where chi_company_id = ").append(companyId).append("\n").append("                                and chi_cat_tree_id = ").append(id).append("\n").append(
										"                                and chi_parent_id in (").append("\n").append("                                                      ").append(CAT_TREE_SELECT_TEMP).append("\n").append(
										"                                                      ) ").append("\n").append("                                and chi_version_id <= ").append(versionId).append("\n").append(
										"                                and chi_next_version_id >= ").append(versionId).append("\n").append("                             union  ").append("\n").append("                            ").append(CAT_TREE_SELECT_TEMP).append("\n").append(
										"                             union  ").append("\n").append("                             select cat_id").append("\n").append("                               from tctg_cat_category").append("\n").append("                              where cat_company_id = ").append(
										companyId).append("\n").append("                                and cat_container_id = ").append(id).append("\n").append("                                and cat_id in (").append(category_id_list).append(" ) ").append(
										"\n").append("                                and cat_version_id <= ").append(versionId).append("\n").append("                                and cat_next_version_id >= ").append(versionId).append("\n").append(
										"                           ) ").append("\n").append("    and csa_version_id <= ").append(versionId).append("\n").append("    and csa_next_version_id >= ").append(
										versionId).toString());

		return query.toString();

	}

	/**
	 * @return String - query
	 */
	public static final String getAllCategoryItemCountQry(boolean bDisplayUnderscoreEntityName, int selCompanyId, int selCatalogId, boolean icmItemIdFlag, String selectionToSql, int id, int selVersionId, String category_id_list) {

		// Counts item-to-category map rows per category of the same set; with icmItemIdFlag true
		// only items returned by selectionToSql are counted. A category with no mapped items
		// yields no row rather than a zero count, because the rows being grouped come from the map
		// table.
		StringBuffer query = new StringBuffer(
				new StringBuffer().append("\n").append(getHier2Query(selCompanyId, id, selVersionId, category_id_list)).append("\n").append("select icm_category_id").append(bDisplayUnderscoreEntityName ? " || '_cat'"
						: "")
						.append(
						",").append(
						"\n").append(
						" count(1)").append(
						"\n").append(
						" from tctg_icm_item_category_map").append(
						"\n").append(
						" where icm_company_id = ").append(selCompanyId).append(
						"\n").append(
						" and icm_catalog_id = ").append(selCatalogId).append(
						"\n").append(
						" and icm_cat_tree_id = ").append(id).append(
						"\n").append(
						" and icm_version_id <= ").append(selVersionId).append(
						"\n").append(
						" and icm_next_version_id >= ").append(selVersionId).append(
						"\n").append(
						icmItemIdFlag ? new StringBuffer().append(
								" and icm_item_id in ( ").append(
								selectionToSql).append(
								" ) ").toString() : "")
						.append(
								"\n")
						.append(
								" and icm_category_id in (")
						.append(
								"\n")
						.append(
								" select                 ")
						.append(
								"\n")
						.append(
								" chi_child_id")
						.append(
								"\n")
						.append(
								" from tctg_chi_category_hierarchy")
						.append(
								"\n")
						.append(
								" where chi_company_id = ")
						.append(
								selCompanyId)
						.append(
								"\n")
						.append(
								" and chi_cat_tree_id = ")
						.append(
								id)
						.append(
								"\n")
						.append(
								" and chi_parent_id in (")
						.append(
								"\n")
						.append(
								"                       ").append(CAT_TREE_SELECT_TEMP).append(
								" )")
						.append(
								"\n")
						.append(
								" and chi_version_id <= ")
						.append(
								selVersionId)
						.append(
								"\n")
						.append(
								" and chi_next_version_id >= ")
						.append(
								selVersionId)
						.append(
								"\n")
						.append(
								" union")
						.append(
								"\n")
						.append(CAT_TREE_SELECT_TEMP).append("\n").append(
								" union")
						.append(
								"\n")
						.append(
								" select")
						.append(
								"\n")
						.append(
								" cat_id")
						.append(
								"\n")
						.append(
								" from tctg_cat_category")
						.append(
								"\n")
						.append(
								" where cat_company_id = ")
						.append(
								selCompanyId).append(
								"\n")
						.append(
								" and cat_container_id = ")
						.append(
								id)
						.append(
								"\n")
						.append(
								" and cat_id in (")
						.append(
								category_id_list)
						.append(
								")")
						.append(
								"\n")
						.append(
								" and cat_version_id <= ")
						.append(
								selVersionId)
						.append(
								"\n")
						.append(
								" and cat_next_version_id >= ")
						.append(
								selVersionId)
						.append(
								"\n").append(
								" )").append(
								"\n")
						.append(
								" group by icm_company_id, icm_catalog_id, icm_cat_tree_id, icm_category_id")
						.toString());

		return query.toString();

	}

	/**
	 * @return String - query
	 */
	public static final String getHasCategoryChildrenQry(boolean bDisplayUnderscoreEntityName, int companyId, int id, int versionId, String category_id_list) {

		// Returns the categories of the same set that are the parent of at least one hierarchy row
		// at the version, that is, those with children; DISTINCT returns each once however many
		// children it has.
		StringBuffer query = new StringBuffer(
				new StringBuffer().append("\n").append(getHier2Query(companyId, id, versionId, category_id_list)).append("\n").append("select                  distinct").append("\n").append(" chi_parent_id").append(
						bDisplayUnderscoreEntityName ? " || '_cat'" : "").append("").append("\n").append(" from tctg_chi_category_hierarchy").append("\n").append(" where chi_company_id = ").append(companyId).append(
						"\n").append(" and chi_cat_tree_id = ").append(id).append("\n").append(" and chi_parent_id in (").append("\n").append(" select                 ").append("\n").append(" chi_child_id").append("\n")
						.append(" from tctg_chi_category_hierarchy").append("\n").append(" where chi_company_id = ").append(companyId).append("\n").append(" and chi_cat_tree_id = ").append(id).append("\n").append(
								" and chi_parent_id in (").append("\n").append("                       ").append(CAT_TREE_SELECT_TEMP).append("\n").append("                      )")
						.append("\n").append(" and chi_version_id <= ").append(versionId).append("\n").append(" and chi_next_version_id >= ").append(versionId).append("\n").append(" union").append("\n").append(CAT_TREE_SELECT_TEMP).append("\n")
						.append(
								" union").append(
								"\n").append(
								" select").append(
								"\n").append(
								" cat_id").append(
								"\n").append(
								" from tctg_cat_category").append(
								"\n").append(
								" where cat_company_id = ").append(
								companyId).append(
								"\n")
						.append(
								" and cat_container_id = ").append(id)
						.append(
								"\n")
						.append(
								" and cat_id in (")
						.append(
								category_id_list).append(
								")")
						.append(
								"\n")
						.append(
								" and cat_version_id <= ")
						.append(
								versionId).append(
								"\n")
						.append(
								" and cat_next_version_id >= ")
						.append(
								versionId)
						.append(
								"\n").append(
								" )").append(
								"\n")
						.append(
								" and chi_version_id <= ")
						.append(
								versionId).append(
								"\n")
						.append(
								" and chi_next_version_id >= ")
						.append(
								versionId).toString());

		return query.toString();

	}

	/**
	 * getCtrSecAttrib.
	 * 
	 * @param : boolean getCount
	 * @param : String tree_ids
	 * @param : int versionId
	 * @param : String inCsmFilterId
	 * @param : String nodeType
	 * @param : String attrList
	 * @return : String
	 */
	public static final String getCtrSecAttribStr(boolean getCount, String tree_ids, int versionId, String inCsmFilterId, String nodeType, String attrList) {
		// OJ07 collects the specs mapped to the given category trees for the given filter catalogs
		// at the version; the main query returns attribute rows of nodes of type nodeType in those
		// specs whose name is in attrList, which must be a list of quoted names. getCount chooses
		// between a single count(1) row and the distinct eight-column list, and only the list gets
		// an ORDER BY.
		StringBuffer query = new StringBuffer();
		query
				.append(
						new StringBuffer()
								.append(
										"\nWITH OJ07 ( spc_name, spc_id) AS \n" + "      ( \n" + "         select spc_name, spc_id \n" + "         from tctg_spc_specification \n" + "         where spc_id in (\n"
												+ "                           select csm_spec_id \n" + "                           from tctg_csm_category_spec_map\n" + "                           where csm_cat_tree_id in ( ").append(
										tree_ids).append(
										" ) ")
								.append(
										"\n")
								.append(
										"                             and csm_version_id <= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"                             and csm_next_version_id >= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"                             and csm_filter_catalog_id in ( ")
								.append(
										inCsmFilterId)
								.append(
										" ) ")
								.append(
										"\n")
								.append(
										"                         ) ")
								.append(
										"\n")
								.append(
										"        ) ").toString());
		if (getCount) {
			query.append(
					"\n select count(1) ");
		} else {
			// The two -1 columns sit where getCtrSecAttribResultStr returns ctr_id and ctr_name,
			// so both queries produce rows of the same shape.
			query.append(
					"\n select  distinct \n        nod_id, \n        spc_name, \n        nod_name, \n        noa_name, \n        noa_value, \n        nod_spec_id, \n        -1, \n        -1 ");
		}
		query
				.append(
						new StringBuffer()
								.append(
										"\n   from tctg_nod_node, \n        tctg_noa_node_attributes, \n        tctg_noh_node_hierarchy, \n        OJ07 \n  where noh_spec_id = spc_id \n    and noh_child_node_id = nod_id \n    and nod_type = '")
								.append(
										escapeLiteral(nodeType)).append(
										"' ")
								.append(
										"\n")
								.append(
										"    and noa_spec_id = nod_spec_id ")
								.append(
										"\n")
								.append(
										"    and noa_node_id = nod_id ")
								.append(
										"\n")
								.append(
										"    and nod_version_id <= ")
								.append(
										versionId).append(
										"\n")
								.append(
										"    and nod_next_version_id >= ").append(versionId)
								.append(
										"\n")
								.append(
										"    and noh_version_id <= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"    and noh_next_version_id >= ").append(versionId)
								.append(
										"\n")
								.append(
										"    and noa_version_id <= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"    and noa_next_version_id >= ").append(versionId)
								.append(
										"\n")
								.append(
										"    and noa_name in ( ")
								.append(
										attrList).append(
										" ) ").toString());

		if (!getCount) {
			query.append(
					"\n  order by spc_name, nod_name ");
		}

		return query.toString();

	}

	/**
	 * getCtrSecAttribResult.
	 * 
	 * @param : boolean getCount
	 * @param : String tree_ids
	 * @param : String csaName
	 * @param : int versionId
	 * @param : String nodeType
	 * @param : String attrList
	 * @return : String
	 */
	public static final String getCtrSecAttribResultStr(boolean getCount, String tree_ids, String csaName, int versionId, String nodeType, String attrList) {
		// Unlike getCtrSecAttribStr, each tree's spec comes from its category system attribute
		// csaName: a spec is taken when its id, turned into text by DBConst.getIntToChar, equals
		// that attribute's value, and every row also carries the tree's id and name.
		StringBuffer query = new StringBuffer();
		query
				.append(
						new StringBuffer()
								.append(
										"\n    WITH CTR_TEMP (spc_name, spc_id, ctr_name, ctr_id) AS\n" + "         ( select spc_name, spc_id, ctr_name, ctr_id \n" + "             from tctg_spc_specification, tctg_ctr_category_tree \n"
												+ "            where ctr_id in ( ").append(
										tree_ids).append(
										" ) ")
								.append(
										"\n")
								.append(
										"              and ").append(DBConst.getIntToChar("spc_id")).append(
										" in ( select csa_value ")
								.append(
										"\n")
								.append(
										"                                                               from tctg_csa_cat_sys_attr ")
								.append(
										"\n")
								.append(
										"                                                              where csa_name = '")
								.append(
										escapeLiteral(csaName))
								.append(
										"'")
								.append(
										"\n")
								.append(
										"                                                                and csa_cat_tree_id = ctr_id ")
								.append(
										"\n")
								.append(
										"                                                                and csa_version_id <= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"                                                                and csa_next_version_id >= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"                                                           ) ")
								.append(
										"\n")
								.append(
										"         ) ").toString());
		if (getCount) {
			query.append(
					"\n select count(1) ");
		} else {
			query
					.append(
							"\n select distinct \n        nod_id, \n        spc_name, \n        nod_name, \n        noa_name, \n        noa_value, \n        nod_spec_id, \n        ctr_id , \n        ctr_name ");
		}
		query
				.append(
						new StringBuffer()
								.append(
										"\n   from tctg_nod_node, \n        tctg_noa_node_attributes, \n        tctg_noh_node_hierarchy, \n   CTR_TEMP\n  where noh_spec_id = spc_id \n    and noh_child_node_id = nod_id \n    and nod_type = '")
								.append(
										escapeLiteral(nodeType)).append(
										"' ")
								.append(
										"\n")
								.append(
										"    and noa_spec_id = nod_spec_id ")
								.append(
										"\n")
								.append(
										"    and noa_node_id = nod_id ")
								.append(
										"\n")
								.append(
										"    and nod_version_id <= ")
								.append(
										versionId).append(
										"\n")
								.append(
										"    and nod_next_version_id >= ").append(versionId)
								.append(
										"\n")
								.append(
										"    and noh_version_id <= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"    and noh_next_version_id >= ").append(versionId)
								.append(
										"\n")
								.append(
										"    and noa_version_id <= ")
								.append(
										versionId)
								.append(
										"\n")
								.append(
										"    and noa_next_version_id >= ").append(versionId)
								.append(
										"\n")
								.append(
										"    and noa_name in ( ")
								.append(
										attrList).append(
										" ) ").toString());

		if (!getCount) {
			query.append(
					"\n  order by spc_name, nod_name ");
		}

		return query.toString();

	}

	/**
	 * getCtrTreeSpecificAttribStr. get node info for specific ctrTree
	 * 
	 * @param : String tree_ids
	 * @param : String ctaName
	 * @param : int versionId
	 * @param : String NodeType = Param e.g "ATTRIBUTE"
	 * @param : String inNoaName
	 * @return : String
	 */
	public static final String getCtrTreeSpecificAttribStr(String tree_ids, String ctaName, int versionId, String NodeType, String inNoaName) {

		// The same node and attribute selection as getCtrSecAttribResultStr, except that the spec
		// id is matched against the category tree attribute named ctaName, there is no count mode
		// and no DISTINCT; rows are ordered by tree, then spec and node name.
		String query = new StringBuffer()
				.append("\n WITH CTR_ATTR_TEMP (spc_name, spc_id, ctr_id, ctr_name) AS \n (    select spc_name, spc_id, ctr_id, ctr_name \n        from tctg_spc_specification, tctg_ctr_category_tree \n       where ctr_id in ( ")
				.append(tree_ids)
				.append(")")
				.append("\n")
				.append("         and ")
				.append(DBConst.getIntToChar("spc_id"))
				.append(" in ( select cta_value ")
				.append("\n")
				.append("                                                          from tctg_cta_categ_tree_attribute")
				.append("\n")
				.append("                                                         where cta_name = '")
				.append(escapeLiteral(ctaName))
				.append("' ")
				.append("\n")
				.append("                                                           and cta_cat_tree_id = ctr_id ")
				.append("\n")
				.append("                                                           and cta_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("                                                           and cta_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("                                                      )")
				.append("\n")
				.append(" )")
				.append("\n")
				.append(" select ")
				.append("\n")
				.append("        nod_id, ")
				.append("\n")
				.append("        spc_name, ")
				.append("\n")
				.append("        nod_name, ")
				.append("\n")
				.append("        noa_name, ")
				.append("\n")
				.append("        noa_value, ")
				.append("\n")
				.append("        nod_spec_id, ")
				.append("\n")
				.append("        ctr_id, ")
				.append("\n")
				.append("        ctr_name ")
				.append("\n")
				.append("   from tctg_nod_node, ")
				.append("\n")
				.append("        tctg_noa_node_attributes, ")
				.append("\n")
				.append("        tctg_noh_node_hierarchy, ")
				.append("\n")
				.append("  CTR_ATTR_TEMP ")
				.append("\n")
				.append("  where noh_spec_id = spc_id")
				.append("\n")
				.append("    and noh_child_node_id = nod_id")
				.append("\n")
				.append("    and nod_type = '")
				.append(escapeLiteral(NodeType))
				.append("'")
				.append("\n")
				.append("    and noa_spec_id = nod_spec_id ")
				.append("\n")
				.append("    and noa_node_id = nod_id ")
				.append("\n")
				.append("    and nod_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    and nod_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("    and noh_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    and noh_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("    and noa_version_id <= ")
				.append(versionId)
				.append("\n")
				.append("    and noa_next_version_id >= ")
				.append(versionId)
				.append("\n")
				.append("    and noa_name in (")
				.append(inNoaName)
				.append(") ")
				.append("\n")
				.append(" order by ctr_id, spc_name, nod_name ").toString();
		return query;
	}

	/**
	 * @return String
	 * @param identifier
	 */
	public static final String isNotNull(String identifier) {
		// Produces identifier != ''; a comparison with a null column yields unknown in SQL, so
		// rows where the column is null are filtered out as well.
		return new StringBuffer().append(identifier).append(" != '' ").toString();
	}

	// ---------------------------------------------------------------------------

	/**
	 * @return String.
	 * @param identifier
	 */
	public static final String formatCharCast(String identifier) {
		// Example: node_id gives RTRIM(CAST(node_id AS CHAR)); RTRIM removes the trailing blanks a
		// fixed-length CHAR value can carry.
		return new StringBuffer().append("RTRIM(CAST(").append(identifier).append(" AS CHAR))").toString();
	}

	/**
	 * Cast to BIGINT.
	 * 
	 * @param identifier
	 * @return String
	 */
	public static final String formatIntegerCast(String identifier) {
		return new StringBuffer().append("CAST(").append(identifier).append(" AS SIGNED)").toString();
	}

	/**
	 * Cast to DECIMAL(31,12).
	 * 
	 * @return String
	 * @param identifier
	 */
	public static final String formatNumberCast(String identifier) {
		// DECIMAL(31,12) keeps 12 of its 31 digits after the decimal point, leaving room for 19
		// before it.
		return new StringBuffer().append("CAST(").append(identifier).append(" AS DECIMAL(31,12))").toString();
	}

	/**
	 * @param ctx
	 * @return the date formatted for the database, or dateString itself if it cannot be parsed
	 * @param dateString
	 */
	public static final String getComparatorDateFormat(AustinContext ctx, String dateString) {
		// Parses with parseJava2HtmlDate and reformats with formatJava4DBDate; any exception falls
		// back to the raw string with its quotes doubled and, unlike the dynamic-selection
		// helpers, nothing is logged. A null input that fails to parse yields null.
		String formatDate = "";
		try {
			formatDate = ctx.getDateContext().formatJava4DBDate(ctx.getDateContext().parseJava2HtmlDate(dateString));
		} catch (Exception ae) {
			// Since we could not parse the date based on the input above, proceed with the current date string
			formatDate = escapeLiteral(dateString);
		}
		return formatDate;
	}

	/**
	 * @param ctx
	 * @return the date formatted for the database, or dateString itself if it cannot be parsed
	 * @param dateString
	 */
	public static final String getComparatorDateFormat_JavaHtml2(AustinContext ctx, String dateString) {
		// Same as getComparatorDateFormat except that the input is parsed with parseCurrentDate;
		// getEventsQryStr uses this variant for both of its bounds.
		String formatDate = "";
		try {
			formatDate = ctx.getDateContext().formatJava4DBDate(ctx.getDateContext().parseCurrentDate(dateString));
		} catch (Exception ae) {
			// Since we could not parse the date based on the input above, proceed with the current date string
			formatDate = escapeLiteral(dateString);
		}
		return formatDate;
	}

	// ---------------------------------------------------------------------------

	/**
	 * @param strParam1
	 * @param intParam1
	 * @param intParam2
	 * @param intParam3
	 * @param intParam4
	 * @param strParam2
	 * @param strParam3
	 * @param strParam4
	 * @param strParam5
	 * @return String
	 */
	public static final String getIdsItemSelectionIdSourceTopWithClause(String strParam1, int intParam1, int intParam2, int intParam3, int intParam4, String strParam2, String strParam3, String strParam4, String strParam5) {

		// strParam5 holds any WITH clause entries that precede UNION_TEMP
		String query = new StringBuffer().append(strParam5.equals("") ? "WITH" : new StringBuffer().append(strParam5).append(",").toString()).append("\n").append("          UNION_TEMP (id, value) AS ( ").append("\n").append(
				"            ( SELECT itm_id AS id").append(",   ").append(strParam1).append(" AS value").append("\n").append("                FROM tctg_itm_item LEFT OUTER JOIN tctg_ita_item_attributes ").append("\n").append(
						"                                               ON itm_id = ita_item_id").append("\n").append("               WHERE ita_node_id = ").append(intParam1).append("\n").append(
						"                 AND ita_company_id = ").append(intParam2).append("\n").append("                 AND ita_catalog_id = ").append(intParam3).append("\n").append(
						"                 AND ita_next_version_id >= ").append(intParam4).append("\n").append("                 AND ita_version_id <= ").append(intParam4).append("\n").append(
						"                 AND itm_company_id = ").append(intParam2).append("\n").append("                 AND itm_version_id <= ").append(intParam4).append("\n").append(
						"                 AND itm_next_version_id >= ").append(intParam4).append("\n").append("                ").append(strParam2).append("\n").append("            )").append("\n").append(
						"            UNION ALL").append("\n").append("            ( SELECT  itm_id AS id").append(", ").append(strParam3).append(" AS value").append("\n").append("                FROM  ").append(strParam4).append(
						"\n").append("               WHERE NOT EXISTS ( SELECT 1").append("\n").append("                                    FROM tctg_ita_item_attributes ").append("\n").append(
						"                                   WHERE ita_node_id = ").append(intParam1).append("\n").append("                                     AND ita_catalog_id = ").append(intParam3).append("\n").append(
						"                                     AND ita_next_version_id >= ").append(intParam4).append("\n").append("                                     AND ita_version_id <= ").append(intParam4).append("").append("\n").append(
						"                                     AND ita_item_id = itm_id").append("\n").append("                                ) ").append("\n").append("            )").append("\n").append(
						"      )").toString();

		// Defines UNION_TEMP(id, value): items with an attribute row for node intParam1 in company
		// intParam2 and catalog intParam3 at version intParam4, valued by strParam1, unioned with
		// rows of strParam4 that have no such row, valued by strParam3. An empty strParam5 starts
		// the text with WITH; otherwise strParam5 and a comma come first, so strParam5 must itself
		// begin with WITH, and a null strParam5 fails on equals. strParam2 follows the version
		// filters, so it must be empty or begin with AND.
		return query;
	}

	/**
	 * @param strParam5
	 *            order by column
	 * @param strParam6
	 *            sort order
	 * @return String
	 */

	public static final String getIdsItemSelectionIdSource(String strParam1, int intParam1, int intParam2, int intParam3, int intParam4, String strParam2, String strParam3, String strParam4, String strParam5, String strParam6) {

		// Reads UNION_TEMP from the matching TopWithClause call and orders by strParam5 and
		// strParam6, so it is valid only after that WITH part; the other arguments do not enter
		// the text.
		String query = new StringBuffer().append("\n   SELECT id FROM UNION_TEMP\n ORDER BY ").append(strParam5).append(" ").append(strParam6).toString();

		return query;
	}

	/**
	 * @return sql
	 * @param strParm1
	 * @param strParm2
	 * @param strParm3
	 * @param strParm4
	 * @param strParm5
	 * @param bolParm1
	 * @param strParm6
	 * @param strParm7
	 * @param strParm8
	 *            preceding WITH clause entries, or empty
	 * @param strParm9
	 *            source of the category ids
	 */
	public static final String getQueryCatSelIdSrcSortedByNodeTopWithClause(String strParm1, String strParm2, String strParm3, String strParm4, String strParm5, boolean bolParm1, String strParm6, String strParm7, String strParm8,
			String strParm9) {

		// The category counterpart: categories with an attribute row for node strParm2 in tree
		// strParm4 at version strParm5, valued by strParm1, unioned with categories from strParm9
		// that have none, valued by strParm7. bolParm1 true limits the first half to cat_id IN
		// (strParm6); strParm9 must expose cat_id, and the ids and version arrive as text, so they
		// are inserted exactly as passed.
		String query = new StringBuffer().append(strParm8.equals("") ? "WITH" : new StringBuffer().append(strParm8).append(",").toString()).append("\n").append("  UNION_TEMP (id, value) AS ").append("\n").append("  (").append("\n").append(
						"    ( SELECT cat_id AS id").append(",   ").append(strParm1).append(" AS value").append("\n").append("        FROM tctg_cat_category LEFT OUTER JOIN tctg_cab_category_attributes").append("\n").append(
								"                                            ON cat_id = cab_category_id").append("\n").append("       WHERE cab_node_id = ").append(strParm2).append("\n").append(
								"         AND cab_company_id = ").append(strParm3).append("\n").append("         AND cab_cat_tree_id = ").append(strParm4).append("\n").append(
								"         AND cab_next_version_id >= ").append(strParm5).append("\n").append("         AND cab_version_id <= ").append(strParm5).append("\n").append(
								"         AND cat_company_id = ").append(strParm3).append("\n").append("         AND cat_version_id <= ").append(strParm5).append("\n").append(
								"         AND cat_next_version_id >= ").append(strParm5).append("\n").append(
								bolParm1 ? new StringBuffer().append("         AND cat_id IN ( ").append(strParm6).append(" ) ").toString() : "").append("\n").append("    )").append("\n").append(
								"    UNION ALL").append("\n").append("    ( SELECT  cat_id AS id").append(", ").append(strParm7).append(" AS value").append("\n").append("        FROM ").append(strParm9).append("\n").append(
								"       WHERE NOT EXISTS").append("\n").append("             ( SELECT 1").append("\n").append("                FROM tctg_cab_category_attributes ").append("\n").append(
								"               WHERE cab_node_id = ").append(strParm2).append("\n").append("                 AND cab_cat_tree_id = ").append(strParm4).append("\n").append(
								"                 AND cab_next_version_id >= ").append(strParm5).append("\n").append("                 AND cab_version_id <= ").append(strParm5).append("").append("\n").append(
								"                 AND cab_category_id = cat_id").append("\n").append("             ) ").append("\n").append("    ) ").append("\n").append("  ) ").toString();

		return query;
	}

	/**
	 * @return sql
	 * @param strParm8
	 *            order by column
	 * @param strParm9
	 *            sort order
	 */
	public static final String getQueryCatSelIdSrcSortedByNode(String strParm1, String strParm2, String strParm3, String strParm4, String strParm5, boolean bolParm1, String strParm6, String strParm7, String strParm8, String strParm9) {
		// Selects from the UNION_TEMP defined by getQueryCatSelIdSrcSortedByNodeTopWithClause,
		// ordered by strParm8 and strParm9, so it must follow that WITH part.
		String query = new StringBuffer().append("\nSELECT id FROM UNION_TEMP\n").append("  ORDER BY ").append(strParm8).append(" ").append(strParm9).toString();

		return query;
	}

	/**
	 * @return sql
	 * @param strParam1
	 *            name of the common table expression
	 * @param intParam1
	 *            company id
	 * @param intParam2
	 *            category tree id
	 * @param intParam3
	 *            next version id
	 * @param strParam2
	 *            parent category ids
	 */
	public static final String getDynamicCategorySelectionTopWithClause(String strParam1, int intParam1, int intParam2, int intParam3, String strParam2) {

		// Defines strParam1 as all descendants of the parents in strParam2: the seed takes
		// children whose hierarchy row has next version exactly intParam3, and the recursive part
		// adds children of collected categories in the same company and tree with no version
		// condition. The text starts with WITH, so it must open the statement.
		String sql = new StringBuffer().append(" \n  WITH ").append(strParam1).append("(CHI_CHILD_ID) AS ").append(" \n  (        SELECT CHI_CHILD_ID ").append(" \n             FROM TCTG_CHI_CATEGORY_HIERARCHY ").append(" \n            WHERE CHI_COMPANY_ID = ").append(intParam1).append(
						" \n              AND CHI_CAT_TREE_ID = ").append(intParam2).append(" \n              AND CHI_PARENT_ID IN (").append(strParam2).append(") ").append(" \n              AND CHI_NEXT_VERSION_ID = ").append(intParam3).append(
						" \n      UNION ALL ").append(" \n           SELECT ch_child.CHI_CHILD_ID ").append(" \n             FROM TCTG_CHI_CATEGORY_HIERARCHY ch_child, ").append(strParam1).append(" p_parent ").append(
						" \n            WHERE ch_child.CHI_COMPANY_ID = ").append(intParam1).append(" \n              AND ch_child.CHI_CAT_TREE_ID = ").append(intParam2).append(
						" \n              AND ch_child.CHI_PARENT_ID  = p_parent.CHI_CHILD_ID").append(" \n  )").toString();

		return sql;
	}

	/**
	 * Partner of getDynamicCategorySelectionTopWithClause: only strParam1 enters the text,
	 * selecting the collected CHI_CHILD_ID values from the expression of that name.
	 */
	public static final String getDynamicCategorySelectionSubselect(String strParam1, int intParam1, int intParam2, int intParam3, String strParam2) {
		String sql = new StringBuffer().append(" \n                      SELECT  CHI_CHILD_ID  \n                        FROM ").append(strParam1).toString();

		return sql;
	}

	/**
	 * InheritanceEntryDataPopulatorChiQry
	 * 
	 * @param : int versionId
	 * @param : List catIds
	 * 
	 * @return String
	 * 
	 */
	public static final String getInheritanceEntryDataPopulatorChiQry(int versionId, List catIds) {

		// Starts with the hierarchy rows of the given categories as children at level 0 and climbs
		// one parent per step, adding 1 to level, so each row is a parent-child link with its
		// distance from the start. Example: catIds [5] with 5 under 4 under 1 gives (4, 5, 0) and
		// then (1, 4, 1). Ordering by level returns the links nearest the given categories first.
		String chi_query = new StringBuffer()
				.append("\n WITH RECURSIVE IEDP_CHIQRY_TEMP1 (chi_parent_id, chi_child_id, level) as\n")
				.append(
						" (        SELECT chi_parent_id, chi_child_id, 0 level\n")
				.append("            FROM tctg_chi_category_hierarchy\n")
				.append("           WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("chi_child_id in", catIds, false)).append("\n ")
				.append(
						"            AND chi_version_id <= ").append(versionId).append("\n ")
				.append(
						"            AND chi_next_version_id >= ").append(versionId).append("\n ")
				.append(
						"    UNION ALL ").append(
						"\n ")
				.append(
						"         SELECT c.chi_parent_id, c.chi_child_id, p.level + 1 level").append(
						"\n ")
				.append(
						"           FROM tctg_chi_category_hierarchy c, IEDP_CHIQRY_TEMP1 p").append(
						"\n ")
				.append(
						"          WHERE p.chi_parent_id = c.chi_child_id").append(
						"\n ")
				.append(
						"            AND c.chi_version_id <= ").append(
						versionId)
				.append(
						"\n ")
				.append(
						"            AND c.chi_next_version_id >= ").append(
						versionId)
				.append(
						"\n ")
				.append(
						")")
				.append(
						"\n ")
				.append(
						"SELECT chi_parent_id, chi_child_id, level").append(
						"\n ")
				.append(
						"FROM iedp_chiqry_temp1").append(
						"\n ")
				.append(
						"ORDER BY LEVEL   ")
				.toString();

		return chi_query;

	}

	/**
	 * getItmsAffctdQryInheritanceRulesMgr
	 * 
	 * @param node_id
	 * @param itm_ids
	 * @param version_id
	 * @param cmp_id
	 */

	public static final String getItmsAffctdQryInheritanceRulesMgr(int node_id, String itm_ids, int version_id, int cmp_id) {
		// The inner select finds items A whose primary key matches an item B of itm_ids, where A's
		// catalog is a flat-target source and B's catalog its destination for node_id, all at the
		// version and in the company; row_number over A.itm_id with ROWPOS < 100 keeps at most 99
		// of them. Those are right-joined to their attribute rows for node_id, and COALESCE puts
		// -1 in the first column when an item has none. Example: affected item 17 without an
		// attribute row gives -1, 17, its key and its catalog.
		String itemsAffected = new StringBuffer()
				.append(
						" \n  select distinct COALESCE(ita_item_id, -1), ITMID, ITMK, ITMC \n" + "    from ita RIGHT OUTER JOIN (    " + "select ITMID, ITMK, ITMC \n                                     from (    "
								+ "select distinct A.itm_id ITMID,\n                                                               A.itm_primary_key ITMK, \n"
								+ "                                                               A.itm_container_id ITMC,\n"
								+ "                                                               row_number() over (order by A.itm_id) AS ROWPOS\n"
								+ "                                                          from itm A, itm B, flt \n"
								+ "                                                          where A.itm_primary_key = B.itm_primary_key \n"
								+ "                                                            and A.itm_container_id  = flt_src_ctg_id \n"
								+ "                                                            and B.itm_container_id  = flt_dst_ctg_id \n"
								+ "                                                            and flt_node_id = ")
				.append(
						node_id)
				.append(
						"\n ")
				.append(
						"                                                           and B.itm_id in (").append(
						itm_ids)
				.append(
						")").append(
						"\n ")
				.append(
						"                                                           and flt_next_version_id >= ").append(
						version_id)
				.append(
						"\n ")
				.append(
						"                                                           and flt_version_id <= ").append(
						version_id)
				.append(
						"\n ")
				.append(
						"                                                           and A.itm_next_version_id >= ").append(
						version_id)
				.append(
						"\n ")
				.append(
						"                                                           and A.itm_version_id <= ").append(
						version_id)
				.append(
						"\n ")
				.append(
						"                                                           and B.itm_next_version_id >= ").append(
						version_id)
				.append(
						"\n ")
				.append(
						"                                                           and B.itm_version_id <= ").append(
						version_id)
				.append(
						"\n ")
				.append(
						"                                                           and A.itm_company_id = ").append(
						cmp_id)
				.append(
						"\n ")
				.append(
						"                                                           and B.itm_company_id = ").append(
						cmp_id)
				.append(
						"\n ")
				.append(
						"                                                           and flt_company_id = ").append(
						cmp_id)
				.append(
						"\n ")
				.append(
						"                                         ) as items_inner_resultset ").append(
						"\n ").append("                                   where ROWPOS < 100) as items_outer_resultset ").append(
						"\n ").append("                                      on ita_item_id = ITMID").append(
						"\n ").append("                                     and ita_node_id  = ").append(node_id).append(
						"\n ").append("                                     and ita_company_id  = ").append(cmp_id)
				.append(
						"\n ").append("                                     and ita_next_version_id >= ").append(version_id)
				.append(
						"\n ").append("                                     and ita_version_id <= ").append(version_id).toString();

		return itemsAffected;
	}

	/**
	 * getCatItmsAffctdQryInheritanceRulesMgr
	 * 
	 * @param cmp_id
	 * @param version_id
	 * @param ctr_id
	 * @param csv_cat_ids
	 * @param node_id
	 */
	public static final String getCatItmsAffctdQryInheritanceRulesMgr(int cmp_id, int version_id, int ctr_id, String csv_cat_ids, int node_id) {

		// Collects the items mapped to any category in csv_cat_ids of tree ctr_id at the version
		// whose catalog has a flat-target row of depth 0 for that tree, keeps at most 99 by
		// ICM_ITEM_ID, and right-joins each to its attribute row for node_id, giving -1 in the
		// first column when there is none.
		String items = new StringBuffer().append("\nselect distinct coalesce(ita_item_id, -1), icm_item_id, itm_primary_key, icm_catalog_id \n" + "  from ita RIGHT OUTER JOIN ( select ICM_ITEM_ID, ITM_PRIMARY_KEY, ICM_CATALOG_ID" + "\n"
				+ "                                from (  " + "SELECT distinct ICM_ITEM_ID, \n" + "                                                        itm_primary_key, \n"
				+ "                                                        ICM_CATALOG_ID, \n" + "                                                        row_number() over (order by ICM_ITEM_ID) AS ROWPOS\n"
				+ "                                          FROM tctg_icm_item_category_map, itm, flt \n" + "                                         WHERE icm_company_id = ").append(cmp_id).append("\n").append(
				"                                           AND icm_version_id <= ").append(version_id).append("\n").append("                                           AND icm_next_version_id >= ").append(version_id).append("\n").append(
				"                                           AND icm_cat_tree_id = ").append(ctr_id).append("\n").append("                                           AND icm_category_id in ( ").append(csv_cat_ids).append(" ) ")
				.append("\n").append("                                           AND itm_next_version_id >= ").append(version_id).append("\n").append("                                           AND itm_version_id <= ").append(version_id).append("\n").append(
						"                                           AND itm_company_id <= ").append(cmp_id).append("\n").append(
						"                                           AND itm_id =  icm_item_id").append("\n").append("                                           AND itm_container_id =  icm_catalog_id").append("\n").append(
						"                                           AND flt_next_version_id >= ").append(version_id).append("\n").append("                                           AND flt_version_id <= ").append(version_id).append("\n").append(
						"                                           AND flt_src_ctg_id = icm_catalog_id").append("\n").append("                                           AND flt_dst_ctr_id = icm_cat_tree_id").append("\n").append(
						"                                           AND flt_depth = 0").append("\n").append("                                     ) AS CAT_ITEMS_INNER_RESULTSET ").append("\n").append(
						"                          WHERE ROWPOS < 100) AS CAT_ITEMS_OUTER_RESULTSET").append("\n").append("                         on ita_item_id = icm_item_id ").append("\n").append(
						"                        and ita_node_id = ").append(node_id).append("\n").append("                        and ita_company_id = ").append(cmp_id).append("\n").append(
						"                        and ita_next_version_id >= ").append(version_id).append("\n").append("                        and ita_version_id <= ").append(version_id).toString();

		return items;

	}

	/**
	 * getCatAffctdQryInheritanceRulesMgr
	 * 
	 * @param cmp_id
	 * @param ctr_id
	 * @param version_id
	 * @param cat_id
	 */

	public static final String getCatAffctdQryInheritanceRulesMgr(int cmp_id, int ctr_id, int version_id, int cat_id) {

		// The seed keeps at most 99 direct children of cat_id, numbered by row_number; the
		// recursive part then adds all their descendants in the same tree and version with no
		// limit, so the total can exceed 99.
		String categories = new StringBuffer()
				.append("\n  WITH RECURSIVE CAT_AFFECTED_TEMP (chi_child_id, chi_cat_tree_id) AS \n" + "  (    SELECT chi_child_id, chi_cat_tree_id \n" + "         FROM (  "
						+ "SELECT chi_child_id, \n" + "                        chi_cat_tree_id, \n" + "                        row_number() over (order by chi_parent_id) AS ROWPOS\n"
						+ "                   FROM tctg_chi_category_hierarchy \n" + "                  WHERE chi_company_id = ").append(cmp_id).append("\n").append(
						"                    AND chi_cat_tree_id = ").append(ctr_id).append("\n").append("                    AND chi_parent_id =  ").append(cat_id).append("\n").append(
						"                    AND chi_version_id <= ").append(version_id).append("\n").append("                    AND chi_next_version_id >= ").append(version_id).append("\n").append(
						"              ) AS CATEG_INNER_RESULTSET ").append("\n").append("         WHERE ROWPOS < 100 ").append("\n").append("      UNION ALL").append("\n").append(
						"         SELECT t_children.chi_child_id, t_children.chi_cat_tree_id ").append("\n").append(
						"           FROM tctg_chi_category_hierarchy t_children, CAT_AFFECTED_TEMP p_parent ").append("\n").append(
						"          WHERE t_children.chi_parent_id = p_parent.chi_child_id ").append("\n").append("            AND t_children.chi_company_id = ").append(cmp_id).append("\n").append(
						"            AND t_children.chi_cat_tree_id =  ").append(ctr_id).append("\n").append("            AND t_children.chi_version_id <=  ").append(version_id).append("\n").append(
						"            AND t_children.chi_next_version_id >= ").append(version_id).append("\n").append("  )").append("\n").append(
						"  SELECT chi_child_id, chi_cat_tree_id ").append("\n").append("    FROM CAT_AFFECTED_TEMP ").toString();

		return categories;
	}

	// --------------------------------------------------------------------------

	/**
	 * NPKtable structure
	 * 
	 * @return npkTableStr
	 */
	public static final String npkTableStr() {
		// Each row pairs a primary key with an item id and an integer failure value, all required.
		String npkTableStr = "\n CREATE TABLE {0}\n ( \n" + "   NPK_PRIMARY_KEY                   VARCHAR(300)   NOT NULL, \n" + "   NPK_FAILURE                       INTEGER        NOT NULL, \n"
				+ "   NPK_ITEM_ID                       BIGINT         NOT NULL \n" + " ) ";
		return npkTableStr;
	}

	/**
	 * getCollabAreaImportItemsNotInCorrectStepQuery selects the queued items with the step path of their collaboration area entry, if any.
	 * 
	 * @param sMapTableName
	 * @param seqId
	 * @return sqlString
	 */
	public static final String getCollabAreaImportItemsNotInCorrectStepQuery(String sMapTableName, int seqId) {
		// The LEFT OUTER JOIN keeps queued items that have no collaboration area entry, with a
		// null CAE_STEP_PATH_ID; rows are limited to ITT_SEQ seqId of a table laid out like
		// itemTableStr, and ITT_DELETED is returned so callers can tell deleted entries apart.
		return "\n" + "  SELECT DISTINCT \n" + "         ITT_ITEM_ID, \n" + "         CAE_STEP_PATH_ID, ITT_DELETED \n" + "    FROM " + sMapTableName + " LEFT OUTER JOIN TWFL_CAE_COLL_AREA_ENTRY \n"
				+ "         ON ITT_ITEM_ID = CAE_ENTRY_ID \n" + "   WHERE ITT_SEQ = " + seqId + "\n" + "";
	}

	/**
	 * Defines strParam4 with the column list strParam1 as the intersect of strParam2 and
	 * strParam3, so only rows present in both queries remain; the text opens with WITH.
	 */
	public static final String getCompositeEntrySelectStrTopWithClause(String strParam1, String strParam2, String strParam3, String strParam4) {
		String retval = new StringBuffer().append(" WITH ").append(strParam4).append(" (").append(strParam1).append(") AS").append("\n").append("    (( ").append("\n").append("    ").append(strParam2).append("\n").append("    )").append(
				"\n").append("    intersect ").append("\n").append("    (").append("\n").append("    ").append(strParam3).append("\n").append("    ))").toString();
		return retval;
	}

	/**
	 * Writes strParam1, then SELECT strParam2 FROM strParam6, then strParam5, each on its own
	 * line; strParam6 can name the expression from getCompositeEntrySelectStrTopWithClause.
	 */
	public static final String getCompositeEntrySelectStr(String strParam1, String strParam2, String strParam3, String strParam4, String strParam5, String strParam6) {

		String retval = new StringBuffer().append("").append(strParam1).append("\n").append("                                                   SELECT ").append(strParam2).append("\n").append(
				"                                                     FROM ").append(strParam6).append("\n").append(strParam5).toString();
		return retval;
	}

	/**
	 * Lists every item of the container with its collaboration-area step path, null for items with
	 * no entry; the container id arrives as text and is inserted as passed.
	 */
	public static final String getQryItemIncorrectStep(String strParm1) {
		String query = new StringBuffer().append(
				"\n  SELECT DISTINCT ITM_ID, CAE_STEP_PATH_ID \n" + "    FROM TCTG_ITM_ITEM LEFT OUTER JOIN TWFL_CAE_COLL_AREA_ENTRY \n" + "                                    ON ITM_ID = CAE_ENTRY_ID \n" + "   WHERE ITM_CONTAINER_ID = ")
				.append(strParm1).append("\n").append("").toString();
		return query;
	}

	/**
	 * attrGroupAddChildNodesSql
	 * 
	 * @param attrGroupId
	 * @param companyId
	 * @param specId
	 * @param versionId
	 * @param nextVersionId
	 * @param nodeId
	 */
	public static final String attrGroupAddChildNodesSql(int attrGroupId, int companyId, int specId, int versionId, int nextVersionId, int nodeId) {
		// INSERT ... SELECT: NOH_TMP gathers every descendant of nodeId in spec specId, starting
		// from its direct children, and each becomes a row (group, company, spec, node, 'N',
		// versionId, nextVersionId); nodeId itself is not inserted. The text has no line breaks,
		// so the leading spaces of each piece keep keywords apart.
		return " INSERT INTO tctg_agn_attr_group_node WITH RECURSIVE NOH_TMP (noh_child_node_id) AS (      SELECT noh_child_node_id        FROM tctg_noh_node_hierarchy       WHERE noh_parent_node_id = " + nodeId
				+ "         AND noh_spec_id = " + specId + "         AND noh_version_id <= " + versionId + "         AND noh_next_version_id >= " + nextVersionId + "         AND noh_company_id = " + companyId
				+ "   UNION ALL" + "      SELECT N.noh_child_node_id" + "        FROM NOH_TMP NT, tctg_noh_node_hierarchy N" + "       WHERE NT.noh_child_node_id = N.noh_parent_node_id" + "         AND noh_spec_id = "
				+ specId + "         AND noh_version_id <= " + versionId + "         AND noh_next_version_id >= " + nextVersionId + "         AND noh_company_id = " + companyId + " )"
				+ " SELECT " + attrGroupId + ", " + companyId + ", " + specId + ", noh_child_node_id, 'N', " + versionId + ", " + nextVersionId + "   FROM NOH_TMP";
	}

	/**
	 * attrGroupDeleteChildNodes
	 * 
	 * @param attrGroupId
	 * @param companyId
	 * @param specId
	 * @param versionId
	 * @param nextVersionId
	 * @param nodeId
	 */
	public static final void attrGroupDeleteChildNodes(AustinContext ctx, int attrGroupId, int companyId, int specId, int versionId, int nextVersionId, int nodeId) {

		// Works in two round trips: it runs the same descendant query as attrGroupAddChildNodesSql
		// and reads the node ids, then deletes those nodes' rows for the group. A null or empty id
		// array skips the delete. The delete matches agn_next_version_id exactly, so rows with any
		// other next version stay.
		String sql = new StringBuffer().append("\n").append(" WITH RECURSIVE NOH_TMP (noh_child_node_id) AS").append("\n").append(
				" (" + " ").append("\n").append("      SELECT noh_child_node_id").append("\n").append("        FROM tctg_noh_node_hierarchy").append("\n").append("       WHERE noh_parent_node_id = ").append(nodeId).append(
				"\n").append("         AND noh_spec_id = ").append(specId).append("\n").append("         AND noh_version_id <= ").append(versionId).append("\n").append(
				"         AND noh_next_version_id >= ").append(nextVersionId).append("\n").append("         AND noh_company_id = ").append(companyId).append("\n").append("   UNION ALL").append("\n").append(
				"      SELECT N.noh_child_node_id").append("\n").append("        FROM NOH_TMP NT, tctg_noh_node_hierarchy N").append("\n").append("       WHERE NT.noh_child_node_id = N.noh_parent_node_id").append("\n").append(
				"         AND noh_spec_id = ").append(specId).append("\n").append("         AND noh_version_id <= ").append(versionId).append("\n").append("         AND noh_next_version_id >= ").append(nextVersionId).append("\n").append(
				"         AND noh_company_id = ").append(companyId).append("\n").append(" )").append("\n").append(
				" SELECT noh_child_node_id from NOH_TMP").toString();

		IQuery query = ctx.getDBContext().newQuery(sql);
		String[] ids = (String[]) query.execute(String1DProcessor.inst());
		if (ids != null && ids.length > 0) {
			List idsList = Arrays.asList(ids);
			sql = new StringBuffer().append("\n").append(
					" DELETE FROM tctg_agn_attr_group_node ").append("\n").append("       WHERE agn_attr_group_id = ").append(attrGroupId).append("\n").append(
							"         AND agn_spec_id = ").append(specId).append("\n").append("         AND agn_version_id <= ").append(versionId).append("\n").append(
							"         AND agn_next_version_id = ").append(nextVersionId).append("\n").append("         AND agn_company_id = ").append(companyId).append("\n")
					.append("         AND ").append(
							DelimitedStringTools.fixInStatementMaxExpression("agn_node_id in", idsList, false)).toString();
			ctx.getDBContext().executeUpdate(sql);
		}
	}

	/**
	 * attrGroupAddParentNodesSql
	 * 
	 * @param attrGroupId
	 * @param companyId
	 * @param specId
	 * @param nodeId
	 * @param verId1
	 * @param verId2
	 */

	public static final String attrGroupAddParentNodesSql(int attrGroupId, int companyId, int specId, int nodeId, int verId1, int verId2) {
		// Collects all ancestors of nodeId in spec specId at verId1 and inserts them with version
		// verId1 and next version verId2, skipping nodes the group already holds at verId2; nodeId
		// itself is not inserted.
		return " INSERT INTO tctg_agn_attr_group_node WITH RECURSIVE NOH_PARENT (noh_parent_node_id) AS (      SELECT noh_parent_node_id        FROM tctg_noh_node_hierarchy       WHERE noh_child_node_id = " + nodeId
				+ "         AND noh_spec_id = " + specId + "         AND noh_version_id <= " + verId1 + "         AND noh_next_version_id >= " + verId1
				+ "   UNION ALL" + "      SELECT CHILDREN.noh_parent_node_id" + "        FROM tctg_noh_node_hierarchy CHILDREN, NOH_PARENT PARENT" + "       WHERE CHILDREN.noh_child_node_id = PARENT.noh_parent_node_id" + "         AND noh_spec_id = "
				+ specId + "         AND noh_version_id <= " + verId1 + "         AND noh_next_version_id >= " + verId1 + " )" + " SELECT " + attrGroupId + ", " + companyId + ", " + specId
				+ ", noh_parent_node_id, 'N', " + verId1 + ", " + verId2 + "   FROM NOH_PARENT" + " WHERE noh_parent_node_id NOT IN" + "       (" + "        SELECT agn_node_id" + "          FROM tctg_agn_attr_group_node"
				+ "         WHERE agn_attr_group_id = " + attrGroupId + "               AND agn_version_id <= " + verId2 + "               AND agn_next_version_id >= " + verId2 + "       )";
	}

	/**
	 * attrGroupDeleteDynamicGroupingNodeSql
	 * 
	 * @param attrGroupId
	 * @param companyId
	 * @param specId
	 * @param nodeId
	 * @param versionId
	 * @param nextVerId
	 */

	public static final void attrGroupDeleteDynamicGroupingNodeSql(AustinContext ctx, int attrGroupId, int companyId, int specId, int nodeId, int versionId, int nextVerId) throws AustinException {

		// Same two-step pattern as attrGroupDeleteChildNodes, but the delete uses
		// agn_next_version_id >= nextVerId instead of equality, so rows whose next version is
		// above nextVerId are removed too; an empty result again skips the delete.
		String sql = new StringBuffer().append(" WITH RECURSIVE NOH_PARENT (noh_child_node_id) AS (     SELECT noh_child_node_id       FROM tctg_noh_node_hierarchy      WHERE noh_parent_node_id = ").append(nodeId)
				.append("            AND noh_spec_id = ").append(specId).append("            AND noh_version_id <= ").append(versionId)
				.append("            AND noh_next_version_id >= ").append(nextVerId).append("            AND noh_company_id = ").append(companyId).append("      UNION ALL")
				.append("     SELECT CHILDREN.noh_child_node_id").append("       FROM tctg_noh_node_hierarchy CHILDREN, NOH_PARENT PARENT")
				.append("      WHERE PARENT.noh_child_node_id = CHILDREN.noh_parent_node_id").append("            AND noh_spec_id = ").append(specId).append("            AND noh_version_id <= ")
				.append(versionId).append("            AND noh_next_version_id >= ").append(nextVerId).append("            AND noh_company_id = ").append(companyId).append(" )")
				.append("SELECT noh_child_node_id FROM NOH_PARENT").toString();

		IQuery query = ctx.getDBContext().newQuery(sql);
		String[] ids = (String[]) query.execute(String1DProcessor.inst());
		if (ids != null && ids.length > 0) {
			List idsList = Arrays.asList(ids);
			sql = new StringBuffer().append(" DELETE FROM tctg_agn_attr_group_node       WHERE agn_attr_group_id = ").append(attrGroupId).append("             AND agn_spec_id = ").append(specId).append(
					"             AND agn_version_id <= ").append(versionId).append("             AND agn_next_version_id >= ").append(nextVerId).append(
					"             AND agn_company_id = ").append(companyId).append("             AND ").append(
							DelimitedStringTools.fixInStatementMaxExpression("agn_node_id in", idsList, false))
					.toString();

			ctx.getDBContext().executeUpdate(sql);
		}
	}

	/**
	 * getSortedQueryIdSourceQuery
	 * <p>
	 * Returns the ids of the search query ordered by the values of the sort query.
	 * 
	 * @param sSearchQuery
	 * @param sSortQuery
	 * @param sOrderBy
	 * @return
	 */
	public static final String getSortedQueryIdSourceQuery(String sSearchQuery, String sSortQuery, String sOrderBy) {
		// The LEFT OUTER JOIN keeps every id of the search query; ids without a sort value get a
		// null VALUE and are placed where the database puts nulls. sOrderBy is appended after the
		// alias as is, so it must hold the whole clause, for instance ORDER BY VALUE DESC.
		return "   SELECT ID" + "      FROM " + "        ( " + "            SELECT SEARCH_QUERY.ID AS ID, SORT_QUERY.VALUE AS VALUE " + "              FROM " + "                 ( " + sSearchQuery
				+ " ) SEARCH_QUERY " + "                 LEFT OUTER JOIN " + "                 ( " + sSortQuery + " ) SORT_QUERY " + "                 ON SEARCH_QUERY.ID = SORT_QUERY.ID " + "        ) DUMMY_GSQISQ " + sOrderBy;
	}

	/**
	 * getPopulateTrigoObjectMapQuery
	 * <p>
	 * Builds the query keyed by CMA_CAP_ID for catalogs (container type 8) or category trees.
	 * 
	 * @param iContainerType
	 * @param sDelimitedIds
	 * @return
	 */
	public static final String getPopulateTrigoObjectMapQuery(int iContainerType, String sDelimitedIds) {
		// Each of the four choices tests iContainerType == 8 separately, so columns, table and
		// join column always come from the same family: CTG names for 8 and CTR names for every
		// other value. The role is left-joined, so capability rows with no matching role return
		// null role columns.
		return " SELECT CMA_CAP_ID,         " + (iContainerType == 8 ? "CTG_ID" : "CTR_ID") + ", " + "        " + (iContainerType == 8 ? "CTG_NAME" : "CTR_NAME") + ", "
				+ "        ROL_ROLE_ID, " + "        ROL_ROLE_NAME " + "   FROM " + (iContainerType == 8 ? "TCTG_CTG_CATALOG" : "TCTG_CTR_CATEGORY_TREE") + ", "
				+ "        TSEC_CMA_CAP_ROLE_OBJECT_MAP LEFT OUTER JOIN TSEC_ROL_ROLE " + "            ON CMA_ROLE_ID = ROL_ROLE_ID " + "  WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression("CMA_CAP_ID IN", sDelimitedIds, false) + "    AND CMA_OBJECT_ID = " + (iContainerType == 8 ? "CTG_ID" : "CTR_ID") + " ";
	}

	/**
	 * ccmGetAssociatedCategoriesFromQuery
	 * <p>
	 * Fetch the list of all categories which have a route from the given source categories.
	 * 
	 * @param iCompanyId
	 * @param iVersionId
	 * @param ilCatIds
	 * @return
	 */
	public static final String ccmGetAssociatedCategoriesFromQuery(int iCompanyId, int iVersionId, MultiTypeList ilCatIds) {
		// The seed takes the destinations mapped from the given source categories at the version;
		// each step uses a collected destination as the next source, so the result holds every
		// category reachable through one or more map rows, and DISTINCT removes repeats reached by
		// different paths.
		return " WITH RECURSIVE CCM2_PARENT (ccm_dst_cat_tree_id, ccm_dst_category_id) AS ("
				+ "   SELECT ccm_dst_cat_tree_id, ccm_dst_category_id"
				+ "       FROM tctg_ccm_category_category_map"
				+ "       WHERE ccm_company_id = " + iCompanyId
				+ "             AND " + DelimitedStringTools.fixInStatementMaxExpression("ccm_src_category_id in", ilCatIds, false)
				+ "             AND ccm_version_id <= " + iVersionId
				+ "             AND ccm_next_version_id >= " + iVersionId
				+ "     UNION ALL"
				+ "     SELECT t_children.ccm_dst_cat_tree_id, t_children.ccm_dst_category_id"
				+ "       FROM tctg_ccm_category_category_map t_children, CCM2_PARENT p_parent"
				+ "      WHERE p_parent.ccm_dst_category_id = t_children.ccm_src_category_id"
				+ "            AND t_children.ccm_company_id = " + iCompanyId
				+ "            AND t_children.ccm_version_id <= " + iVersionId
				+ "            AND t_children.ccm_next_version_id >= " + iVersionId
				+ " )"
				+ " SELECT DISTINCT ccm_dst_cat_tree_id, ccm_dst_category_id"
				+ " FROM CCM2_PARENT";
	}

	/**
	 * attrGroupPopulateAgn
	 * <p>
	 * For each spec in agn populate the agn for that spec with the ancestors of its nodes.
	 * 
	 * @param ctx
	 * @param attrGroupId
	 * @param agnIncluded
	 * @param versionId
	 * @param currentVersionId
	 * 
	 * @throws AustinException
	 */
	public static final void attrGroupPopulateAgn(AustinContext ctx, int attrGroupId, String agnIncluded, int versionId, int currentVersionId) throws AustinException {
		// Reads the distinct spec ids the group has at versionId, then runs one INSERT per spec.
		String specIdsSql = " select distinct agn_spec_id" + "    from agn" + "   where agn_attr_group_id = " + attrGroupId + "        and agn_next_version_id >= " + versionId + "        and agn_version_id <= " + versionId;
		// execute query to get all the specs for this attr group in agn
		IQuery specIdsQuery = ctx.getDBContext().newQuery(specIdsSql);
		int[] specIds = (int[]) specIdsQuery.execute(Int1DProcessor.inst());

		for (int i = 0; i < specIds.length; i++) {
			// For one spec, NOH_TMP starts from the parents of every node the group holds at
			// versionId and climbs to all ancestors, using only hierarchy rows whose next version
			// equals versionId. Each ancestor not yet in the group is written with agnIncluded
			// escaped, currentVersionId as version and versionId as next version; DISTINCT removes
			// ancestors reached from several nodes, and the company comes from ctx.getCompanyId().
			String agnInsertSql = " INSERT into agn" + "   WITH RECURSIVE NOH_TMP (noh_parent_node_id) AS" + "   (" + "       SELECT noh_parent_node_id" + "         FROM noh" + "        WHERE noh_child_node_id in" + "                   (select agn_node_id"
					+ "                      from tctg_agn_attr_group_node" + "                     where agn_attr_group_id = " + attrGroupId + "                          and agn_version_id <= "
					+ versionId + "                          and agn_next_version_id >= " + versionId + ")" + "              and noh_spec_id = " + specIds[i] + "              and noh_next_version_id = "
					+ versionId + "        UNION ALL" + "       SELECT child.noh_parent_node_id" + "         FROM NOH_TMP parent, noh child" + "        WHERE noh_spec_id = " + specIds[i]
					+ "              and noh_next_version_id = " + versionId + "              and noh_child_node_id = parent.noh_parent_node_id" + "   )" + "   SELECT distinct " + attrGroupId + ", "
					+ ctx.getCompanyId() + ", " + specIds[i] + ", noh_parent_node_id, '" + escapeLiteral(agnIncluded) + "', " + currentVersionId + ", " + versionId + "     FROM NOH_TMP" + "    WHERE noh_parent_node_id not in"
					+ "                     (select agn_node_id " + "                        from tctg_agn_attr_group_node " + "                       where agn_attr_group_id = " + attrGroupId
					+ "                         and agn_version_id <= " + versionId + "                         and agn_next_version_id >= " + versionId + ")";
			// insert the ancestors in agn for this spec
			ctx.getDBContext().executeUpdate(agnInsertSql);
		}

	}

	/**
	 * deleteAgnAttrGroupName
	 * <p>
	 * For each spec/node pair returned by nodesQueryStr, deletes the agn row created in the current version and ends the older agn rows at the previous version.
	 * 
	 * @param attrGroupId
	 * @param nodesQueryStr
	 * @param currentVersionId
	 * @param nextVersionId
	 * @throws AustinException
	 */
	public static final void deleteAgnAttrGroupName(AustinContext ctx, int attrGroupId, String nodesQueryStr, int currentVersionId, int nextVersionId) throws AustinException {

		// nodesQueryStr must return the spec id first and the node id second, because
		// Int2DProcessor rows are read by position. For each pair, rows created at
		// currentVersionId with next version nextVersionId are deleted, and older rows with that
		// next version are closed at currentVersionId - 1. Example: currentVersionId 12 removes
		// the rows made at 12 and ends older ones at 11.
		IQuery specNodesQuery = ctx.getDBContext().newQuery(nodesQueryStr);
		int[][] specNodeIds = (int[][]) specNodesQuery.execute(Int2DProcessor.inst());

		for (int i = 0; i < specNodeIds.length; i++) {
			int specId = specNodeIds[i][0];
			int nodeId = specNodeIds[i][1];
			String deleteSql = new StringBuffer().append("\n").append(
					"           delete ").append("\n").append("             from tctg_agn_attr_group_node ").append("\n").append("            where agn_attr_group_id = ").append(attrGroupId).append(
					"\n").append("              and agn_next_version_id = ").append(nextVersionId).append("\n").append("              and agn_version_id = ").append(currentVersionId).append("\n").append(
					"              and agn_spec_id = ").append(specId).append("\n").append("              and agn_node_id = ").append(nodeId).toString();
			ctx.getDBContext().executeUpdate(deleteSql);
			// The update only matches rows with a version below currentVersionId, so it never
			// reaches the rows handled by the delete; each statement runs separately through
			// executeUpdate.
			String updateSql = new StringBuffer().append("\n").append(
					"           update tctg_agn_attr_group_node" + "\n").append("              set agn_next_version_id = ").append(currentVersionId - 1).append("\n").append(
					"            where agn_attr_group_id = ").append(attrGroupId).append("\n").append("              and agn_next_version_id = ").append(nextVersionId).append("\n").append(
					"              and agn_version_id < ").append(currentVersionId).append("\n").append("              and agn_spec_id = ").append(specId).append("\n").append(
					"              and agn_node_id = ").append(nodeId).toString();
			ctx.getDBContext().executeUpdate(updateSql);
		}
	}

	/**
	 * attributeGroupServerGetAttrsForSpecQuery
	 * <p>
	 * select attributes for particular attributegroup for a spec.
	 * 
	 * @param specId
	 * @param groupId
	 * @param versionId
	 * @param agnIncluded
	 * @return
	 */
	public static final String attributeGroupServerGetAttrsForSpecQuery(int specId, int groupId, int versionId, String agnIncluded) {
		// Returns every node of the group for specId at versionId whose agn_included differs from
		// agnIncluded; the hierarchy join is outer, so a node still appears when it has no
		// hierarchy row in that spec at the version.
		return "" + " select nod_name, nod_id, agn_included  from agn, nod LEFT OUTER JOIN noh ON  noh_child_node_id = nod_id  and noh_spec_id = " + specId + " and noh_version_id <=" + versionId + " and noh_next_version_id >= "
				+ versionId + " where agn_spec_id = " + specId + " and agn_attr_group_id = " + groupId + " and agn_version_id <= " + versionId + " and agn_next_version_id >= " + versionId + " and nod_id = agn_node_id "
				+ " and agn_included != '" + escapeLiteral(agnIncluded) + "' " + " and nod_version_id <=" + versionId + " and nod_next_version_id >= " + versionId;
	}

	/**
	 * select the given node and its descendants, except grouping nodes
	 */
	public static final String specExplorerServerSearchQuery(int specId, int nodeId) {

		// Unlike specExplorerServerDynamicSelectionBrowseNodeQuery, the seed is the hierarchy row
		// where nodeId is the child, so nodeId itself is included with all its descendants; only
		// rows whose next version is 999999999 are used, and specId is echoed as a column next to
		// the literal 'myspec', not used as a filter.
		return new StringBuffer().append("" + " WITH RECURSIVE NOH_TMP (noh_child_node_id) AS (" + "      SELECT noh_child_node_id" + "        FROM tctg_noh_node_hierarchy" + "       WHERE noh_child_node_id = ").append(nodeId).append(
				"         AND noh_next_version_id = 999999999   UNION ALL" + "      SELECT N.noh_child_node_id" + "        FROM NOH_TMP NT, tctg_noh_node_hierarchy N" + "       WHERE N.noh_parent_node_id = NT.noh_child_node_id"
						+ "         AND noh_next_version_id = 999999999 )" + " select nod_id, nod_name, 'myspec', ").append(specId).append("   from NOH_TMP, nod, noa" + "  where nod_id = noh_child_node_id" + "        and nod_next_version_id = 999999999"
								+ "        and noa_next_version_id = 999999999" + "        and noa_node_id = nod_id" + "        and noa_name = 'TYPE'" + "        and noa_value != 'GROUPING'").toString();
	}

	/**
	 * specExplorerServerDynamicSelectionBrowseNodeQuery
	 * 
	 * @param nodeId
	 * @param nodeSearchStr
	 * @return String
	 */
	public static final String specExplorerServerDynamicSelectionBrowseNodeQuery(String nodeId, String nodeSearchStr) {
		// Computes a level for every descendant but keeps only level 0, the direct children of
		// nodeId, whose upper-cased names match the pattern. nodeSearchStr passes through
		// StringUtils.escapeSqlSearch, while nodeId is a string inserted exactly as passed.
		return "" + " WITH RECURSIVE NOH_TMP (noh_child_node_id, level) AS (" + "      SELECT noh_child_node_id, 0 level" + "        FROM tctg_noh_node_hierarchy" + "       WHERE noh_parent_node_id = " + nodeId
				+ "         AND noh_next_version_id = 999999999   UNION ALL" + "      SELECT N.noh_child_node_id, NT.level+1 level" + "        FROM NOH_TMP NT, tctg_noh_node_hierarchy N"
				+ "       WHERE N.noh_parent_node_id = NT.noh_child_node_id" + "         AND noh_next_version_id = 999999999 )" + " select nod_name, nod_id, noa_value" + "   from nod, noa, NOH_TMP" + "  where upper(nod_name) like '"
				+ StringUtils.escapeSqlSearch(nodeSearchStr) + "'" + "        and nod_id = noh_child_node_id" + "        and nod_next_version_id = 999999999" + "        and noa_node_id = nod_id"
				+ "        and noa_next_version_id = 999999999" + "        and noa_name = 'TYPE'" + "        and level = 0";
	}

	/**
	 * appends from clause segment
	 * 
	 * @param : theQuery StringBuffer to append
	 * @param : needToJoinPkRow boolean to indicate whether need pkRow
	 * @param : needToJoinDisplayItaRow boolean to indicate whether need diplayitaRow
	 * @param : needToJoinPathItaRow boolean to indicate whether need pathItaRow
	 * @param : entryTableSyn String denoting the root entrytable under consideration
	 * @param : entryTableFullName String denoting the root entry table
	 * @param : entryAttributeTableSyn String denoting the root entry attribute table
	 * @param : entryAttributeTableFullName String denoting the root entry attribute table
	 * @param : entryTypeLowercase String denoting the root entry type in lowercase
	 * @param : pkNode INode PK of the entry
	 * @param : displayNode INode display node
	 * @param : pathNode INode path node
	 * @param : inputDataVerId int denoting the verId to be used
	 * @param : includeCustomOrdering boolean to indicate whether need the odd custom ordering table
	 * @param : orderId int denoting the order Id whose details are to be extracted from odd
	 * @param : parentCategoryId int denoting the parent category of the ordering
	 * @param : orderDbCode String denoting the odd_type
	 */
	public static final void entryDataGathererAppendFromSubClause(StringBuffer theQuery, boolean needToJoinPkRow, boolean needToJoinDisplayItaRow, boolean needToJoinPathItaRow, String entryTableSyn, String entryTableFullName,
			String entryAttributeTableSyn, String entryAttributeTableFullName, String entryTypeLowercase, INode pkNode, INode displayNode, INode pathNode, int inputDataVerId, boolean includeCustomOrdering, int orderId,
			int parentCategoryId, String orderDbCode) {
		// Appends the entry table and then up to four LEFT OUTER JOINs, each with its version
		// bounds in the ON clause, so entries without the joined row are kept with null columns.
		// Column names are built from the synonyms: with attribute synonym ita, entry type item
		// and entry synonym itm, the primary-key join reads pk_row.ita_item_id = itm_id AND
		// pk_row.ita_node_id = the pk node's id.
		theQuery.append(entryTableFullName);
		// A node is read only when its flag is set, so pkNode, displayNode or pathNode may be null
		// whenever the matching flag is false.
		if (needToJoinPkRow) {
			theQuery.append(new StringBuffer().append(" LEFT OUTER JOIN ").append(entryAttributeTableFullName).append(" pk_row").toString());
			theQuery.append(new StringBuffer().append(" ON  pk_row.").append(entryAttributeTableSyn).append("_").append(entryTypeLowercase).append("_id = ").append(entryTableSyn).append("_id").toString());
			theQuery.append(new StringBuffer().append(" AND pk_row.").append(entryAttributeTableSyn).append("_node_id = ").append(pkNode.getId()).toString());
			theQuery.append(new StringBuffer().append(" AND pk_row.").append(entryAttributeTableSyn).append("_version_id <= ").append(inputDataVerId).toString());
			theQuery.append(new StringBuffer().append(" AND pk_row.").append(entryAttributeTableSyn).append("_next_version_id >= ").append(inputDataVerId).toString());
		}
		if (needToJoinDisplayItaRow) {
			theQuery.append(new StringBuffer().append(" LEFT OUTER JOIN ").append(entryAttributeTableFullName).append(" display_row").toString());
			theQuery.append(new StringBuffer().append(" ON  display_row.").append(entryAttributeTableSyn).append("_").append(entryTypeLowercase).append("_id = ").append(entryTableSyn).append("_id").toString());
			theQuery.append(new StringBuffer().append(" AND display_row.").append(entryAttributeTableSyn).append("_node_id = ").append(displayNode.getId()).toString());
			theQuery.append(new StringBuffer().append(" AND display_row.").append(entryAttributeTableSyn).append("_version_id <= ").append(inputDataVerId).toString());
			theQuery.append(new StringBuffer().append(" AND display_row.").append(entryAttributeTableSyn).append("_next_version_id >= ").append(inputDataVerId).toString());
		}
		if (needToJoinPathItaRow) {
			theQuery.append(new StringBuffer().append(" LEFT OUTER JOIN ").append(entryAttributeTableFullName).append(" path_row").toString());
			theQuery.append(new StringBuffer().append(" ON  path_row.").append(entryAttributeTableSyn).append("_").append(entryTypeLowercase).append("_id = ").append(entryTableSyn).append("_id").toString());
			theQuery.append(new StringBuffer().append(" AND path_row.").append(entryAttributeTableSyn).append("_node_id = ").append(pathNode.getId()).toString());
			theQuery.append(new StringBuffer().append(" AND path_row.").append(entryAttributeTableSyn).append("_version_id <= ").append(inputDataVerId).toString());
			theQuery.append(new StringBuffer().append(" AND path_row.").append(entryAttributeTableSyn).append("_next_version_id >= ").append(inputDataVerId).toString());
		}
		
		// The ordering join matches rows of tctg_odd_ord_detail on child entry, order id, parent
		// category and the escaped type, bounded to inputDataVerId; entries with no such row get
		// null columns from it.
		if (includeCustomOrdering) {
			theQuery.append(" LEFT OUTER JOIN tctg_odd_ord_detail \n");
			theQuery.append(new StringBuffer().append("ON odd_child_id = ").append(entryTableSyn).append("_id \n").toString());
			theQuery.append(new StringBuffer().append(" AND odd_ord_id = ").append(orderId).append("\n").toString());
			theQuery.append(new StringBuffer().append(" AND odd_parent_id = ").append(parentCategoryId).append("\n").toString());
			theQuery.append(new StringBuffer().append(" AND odd_type = '").append(escapeLiteral(orderDbCode)).append("'\n").toString());
			theQuery.append(new StringBuffer().append(" AND odd_version_id <= ").append(inputDataVerId).append("\n").toString());
			theQuery.append(new StringBuffer().append(" AND odd_next_version_id >= ").append(inputDataVerId).append("\n").toString());
		}			
	}

	/**
	 * Does nothing; the attribute table joins are appended by entryDataGathererAppendFromSubClause.
	 */
	public static final void entryDataGathererAppendAttributeTableJoins(StringBuffer theQuery, boolean needToJoinPkRow, boolean needToJoinDisplayItaRow, boolean needToJoinPathItaRow, String entryTableSyn, String entryAttributeTableSyn, String entryTypeLowercase, INode pkNode,
			INode displayNode, INode pathNode, int inputDataVerId) {}

	/**
	 * Does nothing; the ordering table join is appended by entryDataGathererAppendFromSubClause.
	 */
	public static final void entryDataGathererAppendOrderingTableJoin(StringBuffer theQuery, String entryTableSyn, int orderId, int parentCategoryId, String orderDbCode, int verId) {}

	/**
	 * entryDataGathererAppendJoinToChiFromClause
	 * 
	 * @param companyId
	 * @param categoryTreeId
	 * @param versionId
	 * @param categoryIdList
	 * @param theQueryWithClause
	 * @param theQuery
	 * @param useChild
	 */
	public static final void entryDataGathererAppendJoinToChiFromClause(int companyId, int categoryTreeId, int versionId, Collection categoryIdList, StringBuffer theQueryWithClause, StringBuffer theQuery, boolean useChild) {

		// join to the categories below the parents collected by the recursive CTE
		theQuery.append(" LEFT OUTER JOIN (select * from tctg_chi_category_hierarchy ");
		theQuery.append(" where chi_parent_id in (");
		// entryDataGathererAppendCategoryIdsSubquery1 fills the IN list with a select from
		// EDG_CIS_CHI_CTE and adds that expression to theQueryWithClause, so this join only works
		// when the WITH clause is placed in front of theQuery.
		entryDataGathererAppendCategoryIdsSubquery1(companyId, categoryTreeId, versionId, categoryIdList, theQueryWithClause, theQuery, useChild);

		
		// The derived table keeps only hierarchy rows whose version bounds include 999999999, and
		// each category is matched as the child through chi_child_id = cat_id.
		theQuery.append(") and chi_version_id <= 999999999 and chi_next_version_id >= 999999999) chi ON chi_child_id = cat_id\n");
	}

	/**
	 * entryDataGathererAppendJoinToChiWhereClause
	 * 
	 * @param theQuery
	 */
	public static final void entryDataGathererAppendJoinToChiWhereClause(StringBuffer theQuery) {}

	/**
	 * Appends the sub query filtering the categories by the selection and the security restrictions.
	 * 
	 * @param inputData
	 * @param theQueryWithClause
	 * @param theQuery
	 */
	public static final void entryDataGathererAppendSelectionAndSecurityFilterForCategoriesAppendSql(EntryDataGatherer.InputData inputData, StringBuffer theQueryWithClause, StringBuffer theQuery) {

		// Only the first entry writes WITH; later ones are separated by a comma, so several
		// helpers can add their expressions to one theQueryWithClause in any order.
		if (theQueryWithClause.length() == 0) {
			theQueryWithClause.append("WITH ");
		} else {
			theQueryWithClause.append(", ");
		}

		// EDG_SSF_CHI_CTE starts from hierarchy rows of the parent container whose child category
		// has at least one item mapped in the given catalog at verId, optionally narrowed by the
		// selection and the security subquery, and then climbs to all ancestors of those
		// categories.
		theQueryWithClause.append("EDG_SSF_CHI_CTE (chi_child_id, chi_parent_id) AS ( ");
		theQueryWithClause.append("SELECT chi_child_id, chi_parent_id ");
		theQueryWithClause.append("FROM tctg_chi_category_hierarchy c \n");
		theQueryWithClause.append(new StringBuffer().append("WHERE chi_cat_tree_id = ").append(inputData.entryParentContainer.getId()).append("\n").toString());
		theQueryWithClause.append(new StringBuffer().append("AND c.chi_version_id <= ").append(inputData.verId).append("\n").toString());
		theQueryWithClause.append(new StringBuffer().append("AND c.chi_next_version_id >= ").append(inputData.verId).append("\n").toString());
		theQueryWithClause.append("AND EXISTS \n");
		theQueryWithClause.append("( SELECT 1 \n");
		theQueryWithClause.append("FROM tctg_icm_item_category_map \n");
		theQueryWithClause.append("WHERE icm_category_id = c.chi_child_id \n");
		theQueryWithClause.append(new StringBuffer().append("AND icm_catalog_id = ").append(inputData.catalogIdForItemsUnderParentCategory).append("\n").toString());
		theQueryWithClause.append(new StringBuffer().append("AND icm_version_id <= ").append(inputData.verId).append("\n").toString());
		theQueryWithClause.append(new StringBuffer().append("AND icm_next_version_id >= ").append(inputData.verId).append(" ").toString());

		// A static selection writes its own SQL into the buffer through
		// toSqlForManuallySelectedItems; any other selection contributes the string returned by
		// toSql().
		if (inputData.selection != null) {
			theQueryWithClause.append("AND icm_item_id in ( \n");
			if (inputData.selection instanceof StaticSelectionBean) {
				((StaticSelectionBean) inputData.selection).toSqlForManuallySelectedItems(theQueryWithClause, inputData);
			} else {
				theQueryWithClause.append(inputData.selection.toSql());
			}
			theQueryWithClause.append(")\n");
		}

		// restrictWithSelectionACGs adds a second IN filter with the item security subquery from
		// TrigoTreeView.getSecuritySubQueryForItems, so a mapped item must pass both filters.
		if (inputData.restrictWithSelectionACGs) {
			theQueryWithClause.append(new StringBuffer().append("AND icm_item_id in ( ").append(TrigoTreeView.getSecuritySubQueryForItems(inputData.ctx, inputData.catalogIdForItemsUnderParentCategory, inputData.entryParentContainer.getId(), inputData.verId)).append(" ) ").toString());
		}

		// Closes the EXISTS subquery opened above; the parenthesis after the recursive part closes
		// the whole expression.
		theQueryWithClause.append(")");
		theQueryWithClause.append("UNION ALL ");
		theQueryWithClause.append("SELECT c.chi_child_id, c.chi_parent_id ");
		theQueryWithClause.append("FROM tctg_chi_category_hierarchy c, EDG_SSF_CHI_CTE p \n");
		theQueryWithClause.append("WHERE p.chi_parent_id = c.chi_child_id \n");
		theQueryWithClause.append(new StringBuffer().append("AND c.chi_cat_tree_id = ").append(inputData.entryParentContainer.getId()).append("\n").toString());
		theQueryWithClause.append(new StringBuffer().append("AND c.chi_version_id <= ").append(inputData.verId).append("\n").toString());
		theQueryWithClause.append(new StringBuffer().append("AND c.chi_next_version_id >= ").append(inputData.verId).append("\n").toString());
		theQueryWithClause.append(")");

		// GROUP BY chi_child_id returns each category once even when it is reached from several
		// mapped categories.
		theQuery.append("SELECT chi_child_id \n");
		theQuery.append("FROM EDG_SSF_CHI_CTE ");
		theQuery.append("\nGROUP BY chi_child_id ");
	}

	/**
	 * Does nothing unless the selection is a StaticSelectionBean on the tree given by
	 * categoryTreeIdForChildrenUnderParentCategory. Then it adds TMP_CHI_TABLE to the WITH clause
	 * and appends a UNION branch to theQuery, which must therefore already hold a one-column
	 * SELECT to be united with.
	 */
	public static void entryDataGathererAppendCategorySelectionAndSecuritySubQuery(EntryDataGatherer.InputData inputData, StringBuffer theQueryWithClause, StringBuffer theQuery) {

		if (inputData.selection instanceof StaticSelectionBean) {

			StaticSelectionBean ssbean = (StaticSelectionBean) inputData.selection;

			if (ssbean.getCatTreeId() == inputData.categoryTreeIdForChildrenUnderParentCategory) {

				if (theQueryWithClause.length() == 0) {
					theQueryWithClause.append("WITH ");
				} else {
					theQueryWithClause.append(", ");
				}

				boolean restrictWithSelectionACGs = false;
				AustinContext ctx = inputData.ctx;

				// When the current user lacks the view-hierarchy-nodes action on the tree's object
				// group, the selected categories are further limited by the category security
				// subquery.
				if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ssbean.getCategoryTree().getObjectGroupId())) {
					restrictWithSelectionACGs = true;
				}

				ICatalog catalog = ssbean.getCatalog();
				// True only for catalogs of the organization type; it is passed on to the category
				// security subquery.
				boolean forOrganizationExplorer = catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM;
				// TMP_CHI_TABLE seeds with the hierarchy rows of categories chosen in this
				// selection, checked through an EXISTS on the selected-category table, and climbs
				// to their ancestors by matching a row's child to the previous row's parent.
				theQueryWithClause.append(new StringBuffer().append(" TMP_CHI_TABLE (chi_child_id, chi_parent_id) AS \n").append("( \n").append("   SELECT d.chi_child_id, d.chi_parent_id \n").append("     FROM tctg_chi_category_hierarchy d \n").append(
								"    WHERE d.chi_cat_tree_id = ").append(inputData.entryParentContainer.getId()).append("\n").append("      AND d.chi_version_id <= ").append(inputData.verId).append("\n").append(
								"      AND d.chi_next_version_id >= ").append(inputData.verId).append("\n").append("      AND EXISTS \n").append("  ( \n").append("     SELECT 1\n").append("       FROM tctg_sca_selected_category \n").append(
								"      WHERE sca_category_id = d.chi_child_id \n").append("        AND sca_catalog_id = ").append(ssbean.getCatalogId()).append("\n").append("        AND sca_cat_tree_id = ").append(ssbean.getCatTreeId())
								.append("\n").append("        AND sca_selection_id = ").append(ssbean.getSelectionId()).append("\n").append(
										restrictWithSelectionACGs ? new StringBuffer().append("        AND sca_category_id in ( ").append(
												TrigoTreeView.getSecuritySubQueryForCategories(ctx, inputData.catalogIdForItemsUnderParentCategory, inputData.categoryTreeIdForChildrenUnderParentCategory, inputData.verId, forOrganizationExplorer)).append(" ) \n").toString() : "")
								.append("   GROUP BY sca_category_id \n").append("  ) \n").append("UNION ALL \n").append("   SELECT c.chi_child_id, c.chi_parent_id \n").append("     FROM tctg_chi_category_hierarchy c, TMP_CHI_TABLE p \n").append(
										"    WHERE c.chi_child_id = p.chi_parent_id \n").append("      AND c.chi_cat_tree_id = ").append(inputData.entryParentContainer.getId()).append("\n").append(
										"      AND c.chi_version_id <= ").append(inputData.verId).append("\n").append("      AND c.chi_next_version_id >= ").append(inputData.verId).append("\n").append(")").toString());

				theQuery.append(" UNION \n   SELECT chi_child_id \n");
				theQuery.append("FROM TMP_CHI_TABLE \n");
			}
		}

	}

	
	/**
	 * Adds EDG_CIS_CHI_CTE to the WITH clause and appends a select of its chi_parent_id to
	 * theQuery. With useChild true the list is matched against chi_child_id, so the seed holds the
	 * parents of the listed categories; with it false, against chi_parent_id, so the seed holds
	 * the listed categories that have children. Each step then adds the next parent up; calling
	 * this twice for one statement would define the same name twice.
	 */
	public static final void entryDataGathererAppendCategoryIdsSubquery1(int companyId, int categoryTreeId, int versionId, Collection categoryIdList, StringBuffer theQueryWithClause, StringBuffer theQuery, boolean useChild) {

		if (theQueryWithClause.length() == 0) {
			theQueryWithClause.append("WITH ");
		} else {
			theQueryWithClause.append(", ");
		}

		theQueryWithClause.append("\n EDG_CIS_CHI_CTE (chi_parent_id) AS ( ");
		// the given categories and all their ancestors
		theQueryWithClause.append("\n   select chi_parent_id");
		theQueryWithClause.append("\n     from tctg_chi_category_hierarchy");
		theQueryWithClause.append(new StringBuffer().append("\n    where chi_company_id = ").append(companyId).toString());
		theQueryWithClause.append(new StringBuffer().append("\n          and chi_cat_tree_id = ").append(categoryTreeId).toString());
		theQueryWithClause.append("\n              and ");
		String column = useChild ? "chi_child_id" : "chi_parent_id";
		String inExpression = DelimitedStringTools.fixInStatementMaxExpression(new StringBuffer().append(column).append(" in").toString(), categoryIdList, false);

		// categories for which the query was passed
		theQueryWithClause.append(inExpression);

		theQueryWithClause.append(new StringBuffer().append("\n          and chi_version_id <= ").append(versionId).toString());
		theQueryWithClause.append(new StringBuffer().append("\n          and chi_next_version_id >= ").append(versionId).toString());
		theQueryWithClause.append("\n    union all ");
		theQueryWithClause.append("\n   select c.chi_parent_id");
		theQueryWithClause.append("\n     from tctg_chi_category_hierarchy c, EDG_CIS_CHI_CTE p");
		theQueryWithClause.append(new StringBuffer().append("\n    where c.chi_company_id = ").append(companyId).toString());
		theQueryWithClause.append(new StringBuffer().append("\n          and c.chi_cat_tree_id = ").append(categoryTreeId).toString());
		theQueryWithClause.append("\n          and c.chi_child_id = p.chi_parent_id");
		theQueryWithClause.append(new StringBuffer().append("\n          and c.chi_version_id <= ").append(versionId).toString());
		theQueryWithClause.append(new StringBuffer().append("\n          and c.chi_next_version_id >= ").append(versionId).toString());
		theQueryWithClause.append(")");

		theQuery.append("\n                                     select chi_parent_id");
		theQuery.append("\n                                       from EDG_CIS_CHI_CTE");
	}

	/**
	 * Appends a select from the EDG_CIS_CHI_CTE common table expression set up by entryDataGathererAppendCategoryIdsSubquery1.
	 * 
	 * @param companyId
	 * @param categoryTreeId
	 * @param versionId
	 * @param categoryIdList
	 * @param theQuery
	 * @param useChild
	 */
	public static final void entryDataGathererAppendCategoryIdsSubquery2(int companyId, int categoryTreeId, int versionId, Collection categoryIdList, StringBuffer theQuery, boolean useChild) {
		// Appends only the select; the EDG_CIS_CHI_CTE it reads must already be in the statement's
		// WITH clause from entryDataGathererAppendCategoryIdsSubquery1, and the other arguments do
		// not enter the text.
		theQuery.append("\n           select chi_parent_id");
		theQuery.append("\n             from EDG_CIS_CHI_CTE");
	}

	/**
	 * trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParentsSetupWithClause
	 * <p>
	 * Appends the TTV_SCN_CHI_CTE common table expression holding the categories of subQry and all their ancestors.
	 * 
	 * @param theQueryWithClause
	 *            StringBuffer to append the with clause entry to
	 * @param verId
	 *            int version id
	 * @param subQry
	 *            String sub query of the categories
	 */
	public static final void trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParentsSetupWithClause(StringBuffer theQueryWithClause, int verId, String subQry) {
		
		if (theQueryWithClause.length() == 0) {
			theQueryWithClause.append("WITH ");
		} else {
			theQueryWithClause.append(", ");
		}
		// TTV_SCN_CHI_CTE seeds with the hierarchy rows whose child is in subQry at verId and
		// climbs one parent per step, collecting every link from those categories upward; no tree
		// filter is applied, so links in all trees are included.
		theQueryWithClause.append(" TTV_SCN_CHI_CTE (chi_parent_id, chi_child_id) AS ( ");
		theQueryWithClause.append("  SELECT p.chi_parent_id, p.chi_child_id");
		theQueryWithClause.append("    FROM tctg_chi_category_hierarchy p ");
		theQueryWithClause.append(new StringBuffer().append("   WHERE p.chi_version_id <= ").append(verId).toString());
		theQueryWithClause.append(new StringBuffer().append("     AND p.chi_next_version_id >= ").append(verId).toString());
		theQueryWithClause.append("     AND p.chi_child_id in  ");
		theQueryWithClause.append(new StringBuffer().append("     ( ").append(subQry).append(" ) ").toString());
		theQueryWithClause.append("   UNION ALL ");
		
		theQueryWithClause.append("  SELECT c.chi_parent_id, c.chi_child_id");
		theQueryWithClause.append("    FROM tctg_chi_category_hierarchy c, TTV_SCN_CHI_CTE parent");
		theQueryWithClause.append(new StringBuffer().append("   WHERE c.chi_version_id <= ").append(verId).toString());
		theQueryWithClause.append(new StringBuffer().append("     AND c.chi_next_version_id >= ").append(verId).toString());
		theQueryWithClause.append("     AND parent.chi_parent_id = c.chi_child_id ");
		theQueryWithClause.append(")");
	}

	/**
	 * trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParents
	 * <p>
	 * Selects the categories of the TTV_SCN_CHI_CTE common table expression.
	 * 
	 * @param verId
	 * @param subQry
	 *            String
	 */
	public static final String trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParents(int verId, String subQry) {
		// Reads the child column of every link collected in TTV_SCN_CHI_CTE, which must already be
		// in the WITH clause; a category reached through several links appears more than once, and
		// the arguments do not enter the text.
		return "  SELECT p.chi_child_id as cat_id    FROM TTV_SCN_CHI_CTE p ";
	}

	/**
	 * Generates the query for the ancestor paths of the given categories.
	 * 
	 * @param categoryIdList
	 * @param versionId
	 * @return
	 */
	public static final String getCategoryPathsForCategories(Collection categoryIdList, int versionId) {

		// chi19_parent starts at the links of the given categories with level 1 and adds one per
		// step up, so level is the depth of the link above the starting category. Example: 5 under
		// 4 under 1 gives (4, 5, 1) and (1, 4, 2). Each link keeps its tree id, so paths in
		// several trees come back together, in no set order.
		StringBuffer theQuery = new StringBuffer();

		theQuery.append(" WITH RECURSIVE chi19_parent (chi_parent_id, chi_child_id, level, chi_cat_tree_id) AS \n");
		theQuery.append(" \t(\t\tSELECT chi_parent_id, chi_child_id, 1 level, chi_cat_tree_id \n");
		theQuery.append(" \t\t  \t  FROM tctg_chi_category_hierarchy \n");
		theQuery.append(new StringBuffer().append(" \t\t     WHERE chi_next_version_id >= ").append(versionId).append("  \n").toString());
		theQuery.append(new StringBuffer().append(" \t\t       AND chi_version_id <= ").append(versionId).append("  \n").toString());

		theQuery.append("\n              AND ");
		String inExpression = DelimitedStringTools.fixInStatementMaxExpression("chi_child_id in", categoryIdList, false);
		theQuery.append(inExpression);

		theQuery.append("\n \t\tUNION ALL \n");
		theQuery.append(" \t\t\tSELECT t_children.chi_parent_id, t_children.chi_child_id, p_parent.level + 1 level, t_children.chi_cat_tree_id \n");
		theQuery.append(" \t\t\t  FROM tctg_chi_category_hierarchy t_children, chi19_parent p_parent \n");
		theQuery.append(" \t\t\t WHERE t_children.chi_child_id = p_parent.chi_parent_id \n");
		theQuery.append(new StringBuffer().append("                AND chi_next_version_id >= ").append(versionId).append("  \n").toString());
		theQuery.append(new StringBuffer().append("                AND chi_version_id <= ").append(versionId).append("  \n").toString());
		theQuery.append(" \t) \n");
		theQuery.append(" \tSELECT chi_parent_id, chi_child_id, level, chi_cat_tree_id \n");
		theQuery.append(" \t  FROM chi19_parent \n");

		return theQuery.toString();
	}

	/**
	 * attributeSelectionGetNodesQueryStrGetFromSubClause
	 * 
	 * @param locales
	 * @param specTypes
	 * @param includeNonLocalized
	 * @param specKnown
	 * @return String from clause
	 */
	public static final String attributeSelectionGetNodesQueryStrGetFromSubClause(List locales, List specTypes, boolean includeNonLocalized, boolean specKnown) {

		// Both shapes outer-join each node's LOCALIZED attribute, so nodes without it are kept.
		// With includeNonLocalized false, nl is a plain comma-joined table, added only when
		// locales is given, and its conditions come from
		// attributeSelectionGetNodesQueryStrGetWhereClauseJoins2(false); with it true, nl is
		// outer-joined here. spc is listed only when the spec is not known, and spa only when
		// specTypes is given.
		if (!includeNonLocalized) {
			return " FROM nod LEFT OUTER JOIN noa noa_localized       ON noa_localized.noa_node_id = nod_id      AND noa_localized.noa_name = 'LOCALIZED'      AND noa_localized.noa_next_version_id = 999999999,      noh, \n"
					+ (specKnown ? "" : "      spc, \n") + "      noa noa_type" + (locales != null ? ", \n      noa nl" : "") + (specTypes != null ? ", \n      spa" : "");

		}
		return " FROM nod LEFT OUTER JOIN noa noa_localized      ON noa_localized.noa_node_id = nod_id      AND noa_localized.noa_name = 'LOCALIZED'      AND noa_localized.noa_next_version_id = 999999999"
				+ (locales != null ? "         LEFT OUTER JOIN noa nl " : "") + (locales != null ? "            ON nl.noa_node_id = nod_id \n" : "") + (locales != null ? "           AND nl.noa_name = 'LOCALE_IDENTIFIER' \n" : "")
				+ (locales != null ? "           AND nl.noa_next_version_id = 999999999, " : ", ") + (specTypes != null ? "       spa, " : "") + "      noh," + " \n" + (specKnown ? "" : "      spc, \n") + "      noa noa_type" + "\n";

	}

	/**
	 * attributeSelectionGetNodesQueryStrGetWhereClauseJoins1
	 * 
	 * @return String
	 */
	public static final String attributeSelectionGetNodesQueryStrGetWhereClauseJoins1() {
		// Returns no text; the joins this clause could carry are made in the FROM clause and by
		// the second joins method.
		return "";
	}

	/**
	 * attributeSelectionGetNodesQueryStrGetWhereClauseJoins2
	 * 
	 * @return String
	 */
	public static final String attributeSelectionGetNodesQueryStrGetWhereClauseJoins2(boolean includeNonLocalized) {

		// Pairs with the FROM clause built for includeNonLocalized false, where nl is a plain
		// table and needs these three conditions; for true they already sit in the outer join, so
		// nothing is added.
		if (!includeNonLocalized) {
			return "   AND nl.noa_node_id = nod_id \n" + "   AND nl.noa_name = 'LOCALE_IDENTIFIER'" + "\n   AND nl.noa_next_version_id = 999999999";
		}
		return "";
	}

	/**
	 * attrGroupAddNoDupsQuery
	 * 
	 * @param selectStr
	 * @param fromSubQuery
	 * @param attrGroupId
	 * @return sqlStmt String
	 */
	public static final String attrGroupAddNoDupsQuery(String selectStr, String fromSubQuery, int attrGroupId) {
		// Anti-join: each row of fromSubQuery is outer-joined to the group's node rows with next
		// version 999999999 for the same spec and node, and only rows without a match are kept, so
		// nodes already in the group are left out. fromSubQuery must expose spc_id and nod_id.
		return " SELECT " + selectStr + "   FROM (" + fromSubQuery + ")" + " AS AG_TMP LEFT OUTER JOIN tctg_agn_attr_group_node " + "            ON agn_attr_group_id = " + attrGroupId
				+ "               AND agn_next_version_id = " + 999999999 + "               AND agn_spec_id = spc_id " + "               AND agn_node_id = nod_id " + "  WHERE agn_node_id is null";
	}

	/**
	 * colAreaSearchCriteriaGetIsColAreaPerformerSubQuery
	 * <p>
	 * Matches the user's role id against the comma separated list of administrator roles, as a whole list entry.
	 * 
	 * @return sqlStmt
	 */
	public static final String colAreaSearchCriteriaGetIsColAreaPerformerSubQuery() {

		// The four tests cover the places a role can take in the list: the whole list, between two
		// commas, at the start, and at the end. Example with '3,14,15': role 14 matches ',14,';
		// role 15 matches the last test, since ',15' is found at position 5 and 7 - 5 = 2 equals
		// its length; role 1 matches none, as ',1,' and a leading '1,' are absent and ',1' at
		// position 2 leaves 5 characters, not 1.
		return "  AND (coa_admin_roles = rtrim(char(urm_role_id)) " + "        OR LOCATE(',' || rtrim(char(urm_role_id)) || ',', coa_admin_roles) > 0 "
				+ "        OR LOCATE(rtrim(char(urm_role_id))  || ',', coa_admin_roles) = 1 " + "        OR (LOCATE(',' || rtrim(char(urm_role_id)), coa_admin_roles) > 0 "
				+ "            AND (LENGTH(coa_admin_roles) - (LOCATE(',' || rtrim(char(urm_role_id)), coa_admin_roles))) = LENGTH(rtrim(char(urm_role_id)))))";
	}

	/**
	 * ctgViewBuildHolderHashMapForView
	 * 
	 * @param iViewId
	 * @param iSubViewId
	 * @return String
	 */
	public static final String ctgViewBuildHolderHashMapForView(int iViewId, int iSubViewId) {
		// Subquery a gives each spec the smallest cvd_order among the view's attribute groups that
		// contain it, and b lists each group node with its viewable flag, group and hierarchy
		// order. Joining on spec and sorting by a_order, spec and noh_order returns specs in the
		// order of their first appearance in the view and nodes in hierarchy order within each
		// spec; the ORDER BY inside b does not decide the final order, the outer one does.
		return "\n" + "    SELECT b_spec_id, \n" + "           b_node_id, \n" + "           b_viewable, \n" + "           b_attr_group_id \n" + "      FROM (SELECT MIN(cvd_order) a_order, agn_spec_id a_spec_id \n"
				+ "              FROM tsec_cvd_ctg_view_detail,  \n" + "                   tctg_agn_attr_group_node \n" + "             WHERE cvd_view_id = " + iViewId + "\n" + "               AND cvd_sub_view = "
				+ iSubViewId + "\n" + "               AND cvd_attr_group_id = agn_attr_group_id " + "\n" + "               AND agn_next_version_id = 999999999 " + "\n" + "          GROUP BY agn_spec_id) a, "
				+ "\n" + "           (SELECT agn_node_id b_node_id, " + "\n" + "                   agn_spec_id b_spec_id, " + "\n" + "                   cvd_viewable b_viewable, " + "\n"
				+ "                   cvd_attr_group_id b_attr_group_id, " + "\n" + "                   noh_order b_order " + "\n" + "              FROM tsec_cvd_ctg_view_detail, " + "\n"
				+ "                   tctg_agn_attr_group_node LEFT OUTER JOIN tctg_noh_node_hierarchy " + "\n" + "                ON agn_node_id = noh_child_node_id" + "\n"
				+ "               AND noh_spec_id = agn_spec_id " + "\n" + "               AND noh_next_version_id = 999999999 " + "\n" + "             WHERE cvd_view_id = " + iViewId + "\n"
				+ "               AND cvd_sub_view = " + iSubViewId + "\n" + "               AND cvd_attr_group_id = agn_attr_group_id " + "\n" + "               AND agn_next_version_id = 999999999 "
				+ "\n" + "          ORDER BY noh_order) b " + "\n" + "     WHERE a_spec_id = b_spec_id " + "\n" + "     ORDER BY a_order, a_spec_id, b_order ";
	}

	/**
	 * ctgViewBuildHolderHashMapForWflStep
	 * 
	 * @param alAttrGroupIds
	 * @return String
	 */
	public static final String ctgViewBuildHolderHashMapForWflStep(ArrayList alAttrGroupIds) {
		// The ids are joined by StringUtils.getCommaSeperatedEntryIds and handed to
		// DelimitedStringTools.fixInStatementMaxExpression, which produces the condition on
		// agn_attr_group_id.
		String strAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(alAttrGroupIds);


		// Nodes come back per spec in hierarchy order; the hierarchy join is outer, so a node with
		// no hierarchy row of next version 999999999 still appears, with a null order.
		return "\n" + "   SELECT agn_spec_id, \n" + "          agn_node_id, \n" + "          agn_attr_group_id, \n" + "          noh_order b_order \n"
				+ "     FROM tctg_agn_attr_group_node LEFT OUTER JOIN tctg_noh_node_hierarchy \n" + "       ON agn_node_id = noh_child_node_id\n" + "      AND noh_next_version_id = 999999999 \n"
				+ "    WHERE " + DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in", strAttrGroupIds, false) + "\n" + "      AND agn_next_version_id = 999999999 " + "\n"
				+ " ORDER BY agn_spec_id, noh_order ";
	}

	/**
	 * ctgTabGetOrderedTabRowsMap
	 * 
	 * @param iCompanyId
	 * @param alTabIds
	 * @return String
	 */
	public static final String ctgTabGetOrderedTabRowsMap(int iCompanyId, ArrayList alTabIds) {
		// Same two-subquery pattern as ctgViewBuildHolderHashMapForView, with the tabs' tpa_order
		// in place of cvd_order: specs come in the order of their first tab attribute and nodes in
		// hierarchy order; the tab ids are joined once and used in both subqueries.
		String strTabIds = StringUtils.getCommaSeperatedEntryIds(alTabIds);


		return "\n" + "    SELECT b_tab_id, \n" + "           b_spec_id, \n" + "           b_node_id \n" + "      FROM (SELECT MIN(tpa_order) a_order, agn_spec_id a_spec_id \n"
				+ "              FROM tctg_tpa_tabbed_pane_attr, \n" + "                   tctg_agn_attr_group_node \n" + "             WHERE " + DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in", strTabIds, false) + "\n"
				+ "               AND tpa_company_id = " + iCompanyId + "\n" + "               AND tpa_attr_group_id = agn_attr_group_id " + "\n" + "               AND agn_next_version_id = 999999999 "
				+ "\n" + "          GROUP BY agn_spec_id) a, " + "\n" + "           (SELECT agn_node_id b_node_id, " + "\n" + "                   agn_spec_id b_spec_id, " + "\n" + "                   tpa_tab_id b_tab_id, "
				+ "\n" + "                   noh_order b_order " + "\n" + "              FROM tctg_tpa_tabbed_pane_attr, " + "\n" + "                   tctg_agn_attr_group_node LEFT OUTER JOIN tctg_noh_node_hierarchy " + "\n"
				+ "                ON agn_node_id = noh_child_node_id" + "\n" + "               AND noh_next_version_id = 999999999 " + "\n" + "             WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in", strTabIds, false) + "\n" + "               AND tpa_company_id = " + iCompanyId + "\n"
				+ "               AND tpa_attr_group_id = agn_attr_group_id " + "\n" + "               AND agn_next_version_id = 999999999 " + "\n" + "          ORDER BY noh_order) b " + "\n"
				+ "     WHERE a_spec_id = b_spec_id " + "\n" + "     ORDER BY a_order, b_order ";
	}

	/**
	 * Returns each selection of the id list in the company with its catalog's name and object
	 * group, plus the version name when the selection has one, since the version join is outer.
	 */
	public static final String itemSelectionSetPopulateTrigoObjectMap(int iCompanyId, String sDelimitedIds) {

		return "\n" +
				" SELECT SEL_SELECTION_ID, \n" + "        SEL_SELECTION_NAME, \n" + "        SEL_SELECTION_TYPE, \n"
				+ "        CTG_NAME, \n" + "        VER_NAME, \n" + "        SEL_OBJECT_GROUP_ID, \n" + "        SEL_VERSION_ID, \n" + "        SEL_CATALOG_ID,\n"
				+ "        CTG_OBJECT_GROUP_ID \n"

				+ "   FROM TCTG_SEL_SELECTION LEFT OUTER JOIN TCTG_VER_VERSION ON SEL_VERSION_ID = VER_ID, TCTG_CTG_CATALOG \n" + "  WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression("SEL_SELECTION_ID IN", sDelimitedIds, false) + "\n"
				+ "    AND SEL_COMPANY_ID = " + iCompanyId + "\n" + "    AND SEL_CATALOG_ID = CTG_ID ";
	}

	/**
	 * itemSelectionGetSearchQueryByCatalogName
	 * 
	 * @param iCompanyId
	 * @param sSQLCondition
	 * @return
	 */
	public static final String itemSelectionGetSearchQueryByCatalogName(int iCompanyId, String sSQLCondition) {
		// VALUE is the catalog name followed by the version name in parentheses, or by Latest
		// Version when there is none, so catalog Parts with no version gives Parts (Latest
		// Version). Only selections whose hidden flag equals the visible-selection code are
		// listed. sSQLCondition is appended after UPPER(VALUE), so it must start with an operator,
		// for instance LIKE and an upper-case pattern.
		return "\n" + " SELECT ID \n" + "   FROM ( \n" + "         SELECT DISTINCT SEL_SELECTION_ID AS ID, \n" + "                CTG_NAME || ' (' || coalesce(VER_NAME, 'Latest Version') || ')' AS VALUE \n"
				+ "           FROM TCTG_SEL_SELECTION LEFT OUTER JOIN TCTG_VER_VERSION ON SEL_VERSION_ID = VER_ID, TCTG_CTG_CATALOG \n" + "          WHERE SEL_COMPANY_ID = " + iCompanyId + "\n"
				+ "            AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "' " + "\n" + "            AND SEL_CATALOG_ID = CTG_ID " + "\n" + "        ) AS ITEM_SEL_CTG_VER "
				+ "\n" + "  WHERE UPPER(VALUE) " + sSQLCondition;
	}

	/**
	 * categoryToDBCloneCategorySetMappings
	 * 
	 * @param newCategoryId
	 * @param newVersionId
	 * @param companyId
	 * @param nextVersionId
	 * @param categoryId
	 * @param catTreeId
	 * @return
	 */
	public static final String categoryToDBCloneCategorySetMappings(int newCategoryId, int newVersionId, int companyId, int nextVersionId, int categoryId, int catTreeId) {
		// Copies every map row of categoryId in tree catTreeId with next version nextVersionId
		// into new rows for newCategoryId, keeping company, catalog, item and tree, with version
		// newVersionId and the same next version; DISTINCT keeps identical source rows from
		// producing duplicate copies.
		return "INSERT INTO tctg_icm_item_category_map (icm_company_id, icm_catalog_id, icm_item_id, \n  icm_cat_tree_id, icm_category_id, icm_version_id, icm_next_version_id) \n (SELECT DISTINCT icm_company_id, icm_catalog_id, icm_item_id, icm_cat_tree_id, \n "
				+ newCategoryId + ", " + newVersionId + ", icm_next_version_id " + "\n FROM tctg_icm_item_category_map WHERE icm_company_id =  " + companyId + " AND " + " icm_next_version_id = "
				+ nextVersionId + " AND  icm_category_id = " + categoryId + " AND icm_cat_tree_id = " + catTreeId + ")";
	}

	/**
	 * inheritanceEntryDataPopulatorGetCabQuery
	 * 
	 * @param selectQuery
	 * @param icmCab
	 * @param chiCab
	 * @return
	 */
	public static final String inheritanceEntryDataPopulatorGetCabQuery(String selectQuery, String icmCab, String chiCab) {
		// Defines UNION_ALL with fifteen columns as icmCab followed by chiCab, then appends
		// selectQuery and the name UNION_ALL, so selectQuery must end with FROM, for instance
		// SELECT * FROM. Both parts must yield the fifteen columns in the listed order.
		return "\n WITH UNION_ALL (cab_company_id, \n" + "                 cab_cat_tree_id, \n" + "                 cab_category_id, \n" + "                 cab_node_id, \n"
				+ "                 cab_value_numeric, \n" + "                 cab_value_string, \n" + "                 cab_value_date, \n" + "                 cab_version_id, \n"
				+ "                 cab_next_version_id, \n" + "                 cab_order, \n" + "                 cab_parent_order, \n" + "                 cab_row_order, \n"
				+ "                 cab_mod_user_id, \n" + "                 cab_mod_date, \n" + "                 flt_order) AS ((\n" + "        " + icmCab + "\n"
				+ "     ) UNION ALL (" + "\n" + "        " + chiCab + "\n" + "     ))" + "\n" + selectQuery + " UNION_ALL";

	}

	/**
	 * @return query counting how often chiParentId is an ancestor of chiChildId
	 */
	public static final String getCountIsCategoryAncestorQuery(int chiParentId, int chiChildId, int versionId) {

		// recursive CTE over all ancestors of chiChildId
		return " WITH RECURSIVE CHI5_CHILD (chi_parent_id, chi_child_id) AS  \n" + "  (  \n" + "  SELECT chi_parent_id, chi_child_id  \n" + "      FROM tctg_chi_category_hierarchy   \n" + "     WHERE chi_child_id = " + chiChildId
				+ "\n" + "       AND chi_next_version_id >= " + versionId + "\n" + "       AND chi_version_id <= " + versionId + "\n" + "  UNION ALL  " + "\n"
				+ "  SELECT t_parents.chi_parent_id, t_parents.chi_child_id  " + "\n" + "      FROM tctg_chi_category_hierarchy t_parents, CHI5_CHILD p_child  " + "\n"
				+ "     WHERE t_parents.chi_child_id = p_child.chi_parent_id " + "\n" + "       AND t_parents.chi_next_version_id >= " + versionId + "\n"
				+ "       AND t_parents.chi_version_id <= " + versionId + "\n" + "       ) "
				+ "\n" + "  SELECT count(1) " + "\n" + "  FROM CHI5_CHILD where chi_parent_id = " + chiParentId;
	}

	/**
	 * getReferencingSpecsQuery
	 * 
	 * @param nodeId
	 * @param specId
	 * @return queryStr
	 */
	public static final String getReferencingSpecsQuery(int nodeId, int specId) {
		// For every other spec whose hierarchy holds nodes of specId, sums 1 for each link whose
		// child node is nodeId, so the third column counts how often nodeId is used in that spec
		// and is 0 when the spec only uses other nodes of specId. The fragments have no line
		// breaks, so the leading spaces before each AND keep them apart.
		String queryStr = new StringBuffer().append("SELECT spc_name, spc_id,  sum(CASE noh_child_node_id \nWHEN ").append(nodeId).append(" THEN 1\n ").append("ELSE 0 END )\n").append("  FROM tctg_noh_node_hierarchy,")
				.append(" tctg_nod_node, tctg_spc_specification\n").append(" WHERE nod_id = noh_child_node_id\n").append("   AND nod_spec_id = ").append(specId).append("   AND nod_version_id < 999999999\n")
				.append("   AND nod_next_version_id = 999999999\n").append("   AND noh_spec_id != ").append(specId).append("   AND noh_version_id  < 999999999\n").append("   AND noh_next_version_id = 999999999\n")
				.append("   AND noh_spec_id = spc_id\n").append("GROUP BY spc_id, spc_name").toString();

		return queryStr;
	}

	/**
	 * @param date
	 *            - the timestamp to format, e.g. timestamp_format('2001-09-26 12:30:00', 'YYYY-MM-DD HH24:MI:SS')
	 */
	public static final String formatDate(AustinContext ctx, Date date) {
		// A new SimpleDateFormat is made on each call, so no instance is shared between threads;
		// ctx is not read, which lets main pass null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuffer sb = new StringBuffer();
		sb.append("timestamp_format('");
		sb.append(sdf.format(date));
		sb.append("', 'YYYY-MM-DD HH24:MI:SS')");
		return sb.toString();
	}

	/**
	 * Gets the ids of the categories with the given primary keys.
	 * 
	 * @param containerID
	 * @param primaryKeys
	 * @return sQueryStr
	 */
	public static final String getIdsForPrimaryKeysQuery(int containerID, List primaryKeys) {

		// Selects the categories of containerID whose next version is 999999999 and whose primary
		// key is in the list; the keys are passed to
		// DelimitedStringTools.fixInStatementMaxExpression with an extra true argument, unlike the
		// id lists elsewhere in this class.
		String sQueryStr = new StringBuffer()
				.append("\n SELECT cat_id, cat_primary_key \n" + "   FROM tctg_cat_category \n" + "  WHERE ")
				.append(DelimitedStringTools.fixInStatementMaxExpression("cat_primary_key in", primaryKeys, false, true)).append("\n").append("    AND cat_next_version_id = ").append(999999999).append("\n")
				.append("    AND cat_container_id = ").append(containerID).toString();
		return sQueryStr;

	}

	/**
	 * Prints the current time formatted by formatDate.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		// Prints the text formatDate builds for the current time; no database is contacted, so it
		// runs without a context.
		System.out.println(new StringBuffer().append("The current DB2 time is ").append(formatDate(null, new Date())).toString());
	}

}
