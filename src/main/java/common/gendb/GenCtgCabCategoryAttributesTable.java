/*
 * Describes and accesses the category attribute table: a static initializer builds the schema
 * metadata (column list, DDL for the table, its synonym and its indexes, and per-column default
 * values) that the IGenDBTable getters return. Static helpers insert, delete and read rows through
 * named queries on the context's DB layer. Reads go through the shared instance's process method,
 * which turns each result row into a GenCtgCabCategoryAttributes via processRecord and then
 * rejoins long string values that insert split across several rows. The row order column ties the
 * two sides together: -1 marks an unsplit value, 0 the head fragment and higher numbers the
 * continuation fragments.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Provides convenience methods for managing table tctg_cab_category_attributes.
 */
public class GenCtgCabCategoryAttributesTable implements IRsProcessor, IGenDBTable {

    /**
     * Used to log warning, debug and error messages.
     */
    private static Logger logger = Logger.getLogger(GenCtgCabCategoryAttributesTable.class.getName());

    /*
     * Arrays and dictionaries indexed by columns.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were registered in the static block; the unique key CAB_0_UK
     * is registered only in indexInfo, so it is absent here and from indexes.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the create
     * statement and as the positions processRecord reads (1 for cab_company_id through 15 for
     * cab_mod_date).
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts returned by getDropSql, getCreateSql
     * and getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by upper-case index or constraint name; each value is a map with TYPE, DROP_STMT and
     * CREATE_STMT, read by getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo = new HashMap();

    public static final boolean VALUE_STRING_SEARCH_SUBSTRING_FLAG = true;
    /**
     * Type template passed to ArrayList.toArray in process, so the returned array has the runtime
     * type of EMPTY_ARRAY, which the casts to GenCtgCabCategoryAttributes[] in the query helpers
     * rely on; an empty result returns this very array.
     */
    private Object[] _arrayTypeObj = GenCtgCabCategoryAttributes.EMPTY_ARRAY;
    /**
     * Single processor instance handed out by inst(); process keeps its working maps in local
     * variables, so calls do not share per-call state through it.
     */
    private static GenCtgCabCategoryAttributesTable _inst = new GenCtgCabCategoryAttributesTable();
    /**
     * Overlap between consecutive fragments, subtracted in insert's start offset; at 0 the
     * fragments are contiguous, e.g. fragment 1 starts at 1*300 - 1*0 = 300.
     */
    public static final int VALUE_STRING_SEARCH_LENGTH = 0;
    /**
     * Maximum characters of value_string stored on one row; insert splits longer values into
     * fragments of this size.
     */
    public static final int VALUE_STRING_MAX_CHARS_ON_ROW = 300;
    /**
     * Length to which insert cuts the upper-cased search copy of the value, so at most 250
     * characters go into cab_value_string_search.
     */
    public static final int VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW = 250;
    /**
     * Per-column defaults, assigned in the static block, that processRecord substitutes when a
     * column is NULL; the id and order columns use -1.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE;
    /**
     * Double.MIN_VALUE serves as the "no numeric value" marker: processRecord returns it for a
     * NULL cab_value_numeric and _insert turns it back into a NULL parameter.
     */
    public static double VALUE_NUMERIC_DEFAULT_VALUE;
    public static String VALUE_STRING_DEFAULT_VALUE;
    public static String VALUE_STRING_SEARCH_DEFAULT_VALUE;
    public static Date VALUE_DATE_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;
    public static int ORDER_DEFAULT_VALUE;
    public static int PARENT_ORDER_DEFAULT_VALUE;
    public static int ROW_ORDER_DEFAULT_VALUE;
    public static int MOD_USER_ID_DEFAULT_VALUE;
    public static Date MOD_DATE_DEFAULT_VALUE;

    // Initialization. -------------------------------------------------------------------------- //

    static {

        // Used first for the unique key and then replaced by a new map for each index, because
        // each entry in indexInfo keeps a reference to its own structure.
        HashMap indexStructure = new HashMap();

        // UNIQUE_KEY is one of the two types isIndexUnique accepts; the fragment rows that insert
        // writes for one value share every column of this constraint except cab_row_order, which
        // keeps them distinct.
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cab_category_attributes drop \n" + "     constraint cab_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_cab_category_attributes add \n" + "     constraint cab_0_uk\n"
                        + "         unique (cab_category_id, cab_node_id, cab_order, cab_next_version_id, cab_row_order);");
        indexInfo.put("CAB_0_UK", indexStructure);

        // Each column map is appended in table order, and getColumns reports them in that same
        // order.
        HashMap info = new HashMap();

        info.put("NAME", "cab_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_category_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_value_numeric");
        info.put("TYPE", "decimal");
        info.put("LENGTH", "31, 8");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_value_string");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "900");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_value_string_search");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "750");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_value_date");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_parent_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_row_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_mod_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cab_mod_date");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);

        // The table create statement ends with a {0} marker after the closing parenthesis, and
        // this class never fills it in.
        tableInfo.put("DROP_STMT", "\n" + " drop table tctg_cab_category_attributes;");
        tableInfo.put("CREATE_STMT", "\n" + " create table tctg_cab_category_attributes\n" + " ( \n"
                        + "     cab_company_id                bigint,\n" + "     cab_cat_tree_id               bigint,\n"
                        + "     cab_category_id               bigint,\n" + "     cab_node_id                   bigint,\n"
                        + "     cab_value_numeric             decimal(31, 8),\n"
                        + "     cab_value_string              varchar(900),\n"
                        + "     cab_value_string_search       varchar(750),\n" + "     cab_value_date                timestamp,\n"
                        + "     cab_version_id                bigint,\n" + "     cab_next_version_id           bigint,\n"
                        + "     cab_order                     bigint,\n" + "     cab_parent_order              bigint,\n"
                        + "     cab_row_order                 bigint,\n" + "     cab_mod_user_id               bigint,\n"
                        + "     cab_mod_date                  timestamp\n" + " ) {0};\n" + " \n" + " ");
        // Drops and then recreates the short synonym cab for the table, as two statements in one
        // text.
        tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym cab;\n" + " create synonym cab for tctg_cab_category_attributes;\n" + " \n"
                        + " ");

        // Column list for the index being built; it is replaced after each index, so every entry
        // in indexes owns a separate list.
        ArrayList indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CAB_CATEGORY_ID");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_NODE_ID");
        // The list is keyed by the same upper-case name used in indexInfo, so getIndexColumns and
        // getIndexType agree on names.
        indexes.put("ICTG_CAB_0", indexColumns);
        indexList.add("ICTG_CAB_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_0 on tctg_cab_category_attributes (\n"
                        + "         cab_category_id,\n" + "         cab_next_version_id,\n" + "         cab_version_id,\n"
                        + "         cab_cat_tree_id,\n" + "         cab_node_id\n" + " )\n" + " {0};");
        indexInfo.put("ICTG_CAB_0", indexStructure);
        // A fresh list is needed here, because the previous one now belongs to ICTG_CAB_0 in
        // indexes and further adds would change that index's columns.
        indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_VALUE_STRING");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_1", indexColumns);
        indexList.add("ICTG_CAB_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_1 on tctg_cab_category_attributes (\n"
                        + "         cab_node_id,\n" + "         cab_value_string,\n" + "         cab_next_version_id,\n"
                        + "         cab_version_id,\n" + "         cab_cat_tree_id,\n" + "         cab_category_id\n" + " )\n"
                        + " {0};");
        indexInfo.put("ICTG_CAB_1", indexStructure);
        indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_VALUE_NUMERIC");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_2", indexColumns);
        indexList.add("ICTG_CAB_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_2 on tctg_cab_category_attributes (\n"
                        + "         cab_node_id,\n" + "         cab_value_numeric,\n" + "         cab_next_version_id,\n"
                        + "         cab_version_id,\n" + "         cab_cat_tree_id,\n" + "         cab_category_id\n" + " )\n"
                        + " {0};");
        indexInfo.put("ICTG_CAB_2", indexStructure);
        indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_VALUE_DATE");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_3", indexColumns);
        indexList.add("ICTG_CAB_3");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_3;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_3 on tctg_cab_category_attributes (\n" + "         cab_node_id,\n"
                        + "         cab_value_date,\n" + "         cab_next_version_id,\n" + "         cab_version_id,\n"
                        + "         cab_cat_tree_id,\n" + "         cab_category_id\n" + " )\n" + " {0};");
        indexInfo.put("ICTG_CAB_3", indexStructure);
        indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_VALUE_STRING_SEARCH");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        indexes.put("ICTG_CAB_5", indexColumns);
        indexList.add("ICTG_CAB_5");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_5;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_5 on tctg_cab_category_attributes (\n"
                        + "         cab_node_id,\n" + "         cab_value_string_search,\n" + "         cab_next_version_id,\n"
                        + "         cab_version_id,\n" + "         cab_cat_tree_id,\n" + "         cab_category_id\n" + " )\n"
                        + " {0};");
        indexInfo.put("ICTG_CAB_5", indexStructure);
        // Defaults are assigned after all metadata is built; numeric id and order columns use -1,
        // strings use the empty string and dates use null.
        COMPANY_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATEGORY_ID_DEFAULT_VALUE = -1;
        NODE_ID_DEFAULT_VALUE = -1;
        // Double.MIN_VALUE is the smallest positive double, not a negative number, so a stored 0
        // or a negative value never matches this marker.
        VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;
        VALUE_STRING_DEFAULT_VALUE = "";
        VALUE_STRING_SEARCH_DEFAULT_VALUE = "";
        VALUE_DATE_DEFAULT_VALUE = null;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
        ORDER_DEFAULT_VALUE = -1;
        PARENT_ORDER_DEFAULT_VALUE = -1;
        ROW_ORDER_DEFAULT_VALUE = -1;
        MOD_USER_ID_DEFAULT_VALUE = -1;
        MOD_DATE_DEFAULT_VALUE = null;

    }

    // DB operations. --------------------------------------------------------------------------- //

    public String getTableName() {
        // Physical table name; the DDL texts in the static block use the same name.
        return "tctg_cab_category_attributes";
    }

    public ArrayList getColumns() {
        // Returns the shared static list itself, so a change made through this reference is seen
        // by every later caller.
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    public String getIndexType(String indexName) {
        // Unknown names yield null, which isIndexUnique treats as not unique.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Every index in indexList is typed NON_UNIQUE_INDEX, so among the registered names only
        // CAB_0_UK makes this return true.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) {
        // Looks up indexes, not indexInfo, so CAB_0_UK, which exists only in indexInfo, gives null
        // here even though getIndexType knows it.
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        // tableInfo is filled at class load, so the null branch matters only if the public field
        // is reassigned to null.
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        // Same lookup as getIndexType; an unknown name gives null rather than an error.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    // Result processing operations. ------------------------------------------------------------ //

    /**
     * Returns the shared IRsProcessor instance.
     */
    public static IRsProcessor inst() {
        // Every query helper here passes this instance to execute, so all reads go through process
        // and its fragment joining.
        return _inst;
    }

    class RowOrderComparator implements Comparator {

        /**
         * This method compare specified objects.
         */
        public int compare(Object ob1, Object ob2) {
            GenCtgCabCategoryAttributes element1 = (GenCtgCabCategoryAttributes) ob1;
            GenCtgCabCategoryAttributes element2 = (GenCtgCabCategoryAttributes) ob2;
            // Only rows with row order above 0 are sorted, and the difference of two positive ints
            // always fits in an int, so plain subtraction gives the right sign.
            return element1.getRowOrder() - element2.getRowOrder();
        }

        /**
         * Always returns false.
         */
        public boolean compare(Object ob1) {
            return false;
        }
    }

    /**
     * IRsProcessor interface implementation.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // Keyed by the multi-row key; holds the continuation fragments (row order above 0) that
        // wait to be joined.
        HashMap multiRowsList = new HashMap();
        // Maps the same key to the position in results of its row order 0 head, so fragments can
        // be appended to it after all rows are read.
        HashMap multiRowIndex = new HashMap();

        ArrayList results = new ArrayList();
        int i = 0;
        // Brackets the read loop in the context's performance log under a fixed label that
        // endIteration must repeat.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // Reads rows from result set.
        while (rs.next()) {
            GenCtgCabCategoryAttributes o = processRecord(ctx, rs);

            // For "multi rows" tables category_id, node_id, version_id and order define a "new" key.
            StringBuffer keyBuffer = new StringBuffer();
            // Key for one split value, e.g. category 12, node 7, version 3 and order 0 give
            // "12|7|3|0"; company, tree, next version and parent order are not part of it.
            keyBuffer.append("").append(o.getCategoryId());
			keyBuffer.append("|").append(o.getNodeId());
			keyBuffer.append("|").append(o.getVersionId());
			keyBuffer.append("|").append(o.getOrder());

            String key = keyBuffer.toString();

            // empty objects are excluded.
            if (o != null) {
                // processRecord reads cab_row_order without a NULL check, so a NULL row order
                // arrives as 0 and is treated as a head.
                int rowOrder = o.getRowOrder();

                // -1 is what insert writes for a value that fit in one row, so the row is returned
                // as read.
                if (rowOrder == -1) { // Not "multi rows" table managed value.
                    results.add(o);
                    i++;
                } else
                    if (rowOrder == 0) { // First value.
                        results.add(o);
                        // If two heads share a key, the later one overwrites this entry and all
                        // fragments for that key are joined onto it.
                        multiRowIndex.put(key, new Integer(i));
                        i++;
                    } else
                        if (rowOrder > 0) { // Inner value.
                            // Fragments may arrive in any order and before their head, so they are
                            // only collected here and ordered later; row orders below -1 match
                            // none of the three branches and are dropped.
                            ArrayList ar = (ArrayList) multiRowsList.get(key);
                            if (ar == null) {
                                ar = new ArrayList();
                                multiRowsList.put(key, ar);
                            }
                            ar.add(o);
                        }
            }
        }

        // Loads "multi rows" values.
        Iterator itr = multiRowsList.keySet().iterator();
        // HashMap key order is arbitrary but does not affect the result, because each key updates
        // only its own head in results.
        while (itr.hasNext()) {
            String key = (String) itr.next();
            ArrayList ar = (ArrayList) multiRowsList.get(key);
            // Fragments that arrive without their row order 0 row, for example when a query
            // filters that row out, are skipped.
            if (ar == null || multiRowIndex.get(key) == null) {
                continue;
            }
            // The position was recorded when the head was read; results only grows by appending,
            // so the index still points at that head.
            int index = ((Integer) multiRowIndex.get(key)).intValue();

            // Order by row_order.
            Collections.sort(ar, new RowOrderComparator());

            // Value composition.
            int fragments = ar.size();

            // Joins the fragments after sorting by row order; e.g. fragments with row orders 2
            // ("C") and 1 ("B") become "BC".
            StringBuffer sb_value_string = new StringBuffer();
            for (int j = 0; j < fragments; j++) {
                GenCtgCabCategoryAttributes o = (GenCtgCabCategoryAttributes) ar.get(j);
                sb_value_string = sb_value_string.append(o.getValueString());
            }

            // Appending content.
            GenCtgCabCategoryAttributes e = (GenCtgCabCategoryAttributes) results.get(index);

            // The head keeps its own first-fragment text in front, so head "A" plus "BC" gives the
            // full value "ABC".
            e.setValueString(e.getValueString() + sb_value_string);
        }

        // END - Loads "multi rows" values.

        Object res = results.toArray(_arrayTypeObj);
        // Closes the performance bracket opened before the loop; an exception thrown while reading
        // skips this call.
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenCtgCabCategoryAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String strVal;
        int intVal;
        // Reads columns by position in table order, so any query fed to this processor must select
        // all 15 columns in that order. getInt returns 0 for NULL, so a 0 is checked with wasNull:
        // column 1 holding NULL gives COMPANY_ID_DEFAULT_VALUE (-1), while holding 0 gives 0.
        // Column 5 is read as text and parsed to a double, and column 7, the search copy, is not
        // read.
        GenCtgCabCategoryAttributes rowValue = new GenCtgCabCategoryAttributes(((intVal = rs.getInt(1)) == 0) ? (rs.wasNull()
                        ? COMPANY_ID_DEFAULT_VALUE
                        : intVal) : intVal, ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull()
                        ? CAT_TREE_ID_DEFAULT_VALUE
                        : intVal) : intVal, ((intVal = rs.getInt(3)) == 0) ? (rs.wasNull()
                        ? CATEGORY_ID_DEFAULT_VALUE
                        : intVal) : intVal, ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull()
                        ? NODE_ID_DEFAULT_VALUE
                        : intVal) : intVal, ((strVal = rs.getString(5)) == null) ? VALUE_NUMERIC_DEFAULT_VALUE
                        : Double.parseDouble(strVal + ""), ((strVal = rs.getString(6)) == null) ? VALUE_STRING_DEFAULT_VALUE
                        : strVal, ((strVal = rs.getString(8)) == null) ? VALUE_DATE_DEFAULT_VALUE
                        : ctx.getDateContext().dateFromDB(strVal + ""), ((intVal = rs.getInt(9)) == 0) ? (rs.wasNull()
                        ? VERSION_ID_DEFAULT_VALUE
                        : intVal) : intVal, ((intVal = rs.getInt(10)) == 0) ? (rs.wasNull()
                        ? NEXT_VERSION_ID_DEFAULT_VALUE
                        : intVal) : intVal, ((intVal = rs.getInt(11)) == 0) ? (rs.wasNull() ? ORDER_DEFAULT_VALUE
                        : intVal) : intVal, ((intVal = rs.getInt(12)) == 0) ? (rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE
                        : intVal) : intVal);
        // Row order and modifying user use a plain getInt, so a NULL becomes 0 instead of the -1
        // default used for the other int columns.
        rowValue.setRowOrder(rs.getInt(13));
        rowValue.setModUserId(rs.getInt(14));
        rowValue.setModDate(ctx.getDateContext().dateFromDB(rs.getString(15)));
        return rowValue;
    }

    /**
     * Executes a dynamic query and returns the resulting objects.
     */
    public static GenCtgCabCategoryAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {

        // The result is typed and fragment-joined exactly as in the named-query reads; the
        // caller's select list must match the column positions processRecord reads.
        return (GenCtgCabCategoryAttributes[]) ctx.getDBContext().newQuery(query).execute(GenCtgCabCategoryAttributesTable.inst());
    }

    // INSERT OPERATION. ------------------------------------------------------------------------ //

    public static void insert(AustinContext ctx, GenCtgCabCategoryAttributes argVal) throws AustinException {

        // value is the caller's object, not a copy: the steps below set its search string, row
        // order, value string, modifying user and date.
        GenCtgCabCategoryAttributes value = argVal;

        // Handling value strings.
        boolean done = false;
        boolean hasFragments = false;

        // Splitting works on the text captured here, because the fragment loop later overwrites
        // the object's value string.
        String value_string = value.getValueString();

        HashMap value_string_fragment = new HashMap();

        // A null value skips splitting, leaves hasFragments false and is written as one row with a
        // null search string.
        if (value_string != null) {
            done = false;
            int i = 0;
            int stringLength = value_string.length();
            while (!done) {
                // With overlap 0, fragment i starts at i*300; a 700-character value gives the
                // fragments 0-300, 300-600 and 600-700.
                int start = (i * VALUE_STRING_MAX_CHARS_ON_ROW) - (i * VALUE_STRING_SEARCH_LENGTH);
                int end = start + VALUE_STRING_MAX_CHARS_ON_ROW;

                // The last fragment is clipped to the string end; a value of exactly 300
                // characters stops at i = 0, and an empty string yields one empty fragment, so
                // both count as single-row values.
                if (end >= stringLength) {
                    end = stringLength;
                    done = true;
                }
                // Fragments are keyed by the decimal string of their index, and the write loop
                // looks them up in the same form.
                value_string_fragment.put(Integer.toString(i), value_string.substring(start, end));

                // Under VALUE_STRING_MAX_CHARS_ON_ROW value_string can be
                // virtually written in one row.
                if ((i > 0) && (!hasFragments)) {
                    hasFragments = true;
                }
                i++;
            }

        }

        // Only values longer than 300 characters reach the fragment path; every other value is
        // written as one row.
        if (!hasFragments) {
            // Uses value_string "as it is" when a single fragment is detected.
            String subStringForValueStringSearch;

            if (value_string == null) {
                subStringForValueStringSearch = value_string;
            } else if (value_string.length() > VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW) {
                // The search copy is the upper-cased first 250 characters, e.g. a 280-character
                // value stores only its first 250 characters, upper-cased.
                subStringForValueStringSearch = value_string.substring(0, VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW).toUpperCase();
            } else {
                subStringForValueStringSearch = value_string.toUpperCase();
            }
            value.setValueStringSearch(subStringForValueStringSearch);
            // Row order -1 marks an unsplit value, which process returns without joining.
            value.setRowOrder(-1);
            GenCtgCabCategoryAttributesTable._insert(ctx, value);

            return;
        }

        // Writes fragments with row orders 0, 1, 2 and so on until the lookup for the next index
        // finds nothing.
        done = false;
        int i = 0;
        while (!done) {

            done = true; // Sets DONE to default value "true", if "true" isn't
            // reset then the loop will exit.

            if (value_string != null) {
                // value_string cannot be null on this path, since hasFragments is set only after
                // splitting it; the lookup returns null one index past the last fragment, which
                // ends the loop.
                String stringFragment = (String) value_string_fragment.get(Integer.toString(i));
                if (stringFragment != null) {
                    done = false;
                }
                // The object's value string is replaced on every pass, including the final null
                // one, so after insert returns it holds null rather than the original text.
                value.setValueString(stringFragment);

            }

            if (!done) // Write the row only if there are more fragments.
            {

                // Handling ValueStringSearch, it is largely trimmed.
                // this field is filled just for the first fragment
                if (i == 0) {
                    // On this path the first fragment is always exactly 300 characters, so the
                    // branch that cuts it to 250 and upper-cases it is the one taken.
                    String colFragment = value.getValueString();
                    String sStringForValueStringSearch;
                    if (colFragment != null && colFragment.length() > VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW) {
                        sStringForValueStringSearch = colFragment.substring(0, VALUE_STRING_SEARCH_MAX_CHARS_ON_ROW).toUpperCase();
                    } else {
                        sStringForValueStringSearch = colFragment;
                    }
                    value.setValueStringSearch(sStringForValueStringSearch);
                } else {
                    // Only the head row carries search text; every later fragment stores an empty
                    // string in cab_value_string_search.
                    value.setValueStringSearch("");
                }

                // The loop index becomes cab_row_order, which process later uses to rejoin the
                // fragments in order.
                value.setRowOrder(i);
                GenCtgCabCategoryAttributesTable._insert(ctx, value);

            }

            i++;
        }
    }

    /**
     * Inserts a 'GenCtgCabCategoryAttributes' object as a single row.
     * 
     * @param ctx is the context.
     * @param argVal is the object to be inserted.
     * @return return the number of inserted rows.
     * @exception AustinException.
     */
    public static int _insert(AustinContext ctx, GenCtgCabCategoryAttributes argVal) throws AustinException {
        GenCtgCabCategoryAttributes value = argVal;
        String error = "Failed to insert 'GenCtgCabCategoryAttributes' object.";
        // Each row written, including every fragment of a split value, gets the security context's
        // current user and the current time, replacing whatever the object held.
        value.setModUserId(ctx.getSecurityContext().getUserId());
        value.setModDate(new Date());
        // Ten integer parameters, ordered as named in the inline comments; the numeric, string and
        // date columns travel in the string array below.
        int[] aiParams = new int[] {
        /* cab_company_id */value.getCompanyId(),
        /* cab_cat_tree_id */value.getCatTreeId(),
        /* cab_category_id */value.getCategoryId(),
        /* cab_node_id */value.getNodeId(),
        /* cab_version_id */value.getVersionId(),
        /* cab_next_version_id */value.getNextVersionId(),
        /* cab_order */value.getOrder(),
        /* cab_parent_order */value.getParentOrder(),
        /* cab_row_order */value.getRowOrder(),
        /* cab_mod_user_id */value.getModUserId() };
        // The numeric value is sent as its decimal text, or as null when it equals the
        // Double.MIN_VALUE marker; both dates are turned into text by the context's date helper.
        String[] asParams = new String[] {
        /* cab_value_numeric */value.getValueNumeric() == Double.MIN_VALUE ? null
                        : value.getValueNumeric() + "",
        /* cab_value_string */value.getValueString(),
        /* cab_value_string_search */value.getValueStringSearch(),
        /* cab_value_date */ctx.getDateContext().formatJava4DBDateTime(value.getValueDate()),
        /* cab_mod_date */ctx.getDateContext().formatJava4DBDateTime(value.getModDate()) };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_INSERT, aiParams, asParams, error);
        // An update that touches no row is reported as a failure with the same message passed to
        // executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    // END INSERT OPERATION. -------------------------------------------------------------------- //

    // DELETE PK. ------------------------------------------------------------------------------- //

    public static int delById(AustinContext ctx, int companyId, int categoryId) throws AustinException {
        // Only company and category are passed, so the named query gets no version, node or row
        // order to narrow on.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId };
        String[] asParams = null;
        int resUpd = 0;
        String error = "Failed to execute 'delById' on 'GenCtgCabCategoryAttributes'.";
        // Unlike _insert, a count of 0 is returned to the caller instead of raising an exception.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYID, aiParams, asParams, error);
        return resUpd;
    }

    // END DELETE PK. --------------------------------------------------------------------------- //

    // DELETE PK VERSIONS. ---------------------------------------------------------------------- //

    public static int delByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId)
                    throws AustinException {
        // Adds both version bounds to company and category; the affected row count is returned as
        // is, so 0 means nothing matched.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId,
        /* cab_version_id */versionId,
        /* cab_next_version_id */nextVersionId };
        String[] asParams = null;
        int resUpd = 0;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgCabCategoryAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDVERSION, aiParams, asParams,
                        error);
        return resUpd;
    }

    // END DELETE PK VERSIONS. ------------------------------------------------------------------ //

    // DELETE PK NEXT VERSIONS. ----------------------------------------------------------------- //

    public static int delByIdNextVersion(AustinContext ctx, int companyId, int categoryId, int nextVersionId)
                    throws AustinException {
        // Narrows by next version only; as with the other deletes, the count is returned and 0 is
        // not an error.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId,
        /* cab_next_version_id */nextVersionId };
        String[] asParams = null;
        int resUpd = 0;
        String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCabCategoryAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNEXTVERSION, aiParams, asParams,
                        error);
        return resUpd;
    }

    // END DELETE PK NEXT VERSIONS. ------------------------------------------------------------- //

    // DELETE PK NODE. -------------------------------------------------------------------------- //

    public static int delByIdNodeId(AustinContext ctx, int companyId, int categoryId, int nodeId) throws AustinException {
        // Narrows by node, so every version and every fragment row of that node's attributes
        // matches these parameters.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId,
        /* cab_node_id */nodeId };
        String[] asParams = null;
        int resUpd = 0;
        String error = "Failed to execute 'delByIdNodeId' on 'GenCtgCabCategoryAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNODEID, aiParams, asParams, error);
        return resUpd;
    }

    // END DELETE PK NODE. ---------------------------------------------------------------------- //

    // DELETE PK NODE VERSION. ------------------------------------------------------------------ //

    public static int delByIdNodeIdVersion(AustinContext ctx, int companyId, int categoryId, int nodeId, int versionId,
                    int nextVersionId) throws AustinException {
        // Narrowest delete here, five integer parameters and no string parameters; the count is
        // returned unchecked.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId,
        /* cab_node_id */nodeId,
        /* cab_version_id */versionId,
        /* cab_next_version_id */nextVersionId };
        String[] asParams = null;
        int resUpd = 0;
        String error = "Failed to execute 'delByIdNodeIdVersion' on 'GenCtgCabCategoryAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNODEIDVERSION, aiParams,
                        asParams, error);
        return resUpd;
    }

    // END DELETE PK NODE VERSION. -------------------------------------------------------------- //

    // DELETE BY CAT_TREE_ID. ------------------------------------------------------------------- //

    public static int delByCatTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException {
        // Keyed by tree instead of category, still within one company; 0 deleted rows is returned,
        // not raised.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* cab_cat_tree_id */catTreeId };
        String[] asParams = null;
        int resUpd = 0;
        String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCabCategoryAttributes'.";
        resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYCATTREEID, aiParams, asParams, error);
        return resUpd;
    }

    // END DELETE BY CAT_TREE_ID. --------------------------------------------------------------- //

    // GET OPERATIONS. -------------------------------------------------------------------------- //

    public static GenCtgCabCategoryAttributes[] getByCategoryId(AustinContext ctx, int companyId, int categoryId,
                    int versionId, int nextVersionId) throws AustinException {
        // Rows come back through process, so a split value appears as one joined element and the
        // array length counts values, not stored rows.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId,
        /* pk_cab_version_id */versionId,
        /* pk_cab_next_version_id */nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCtgCabCategoryAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYID, aiParams, asParams);
        q.setErrMsg(error);
        // The cast relies on process building its array from _arrayTypeObj.
        GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[]) q.execute(GenCtgCabCategoryAttributesTable.inst());
        return res;
    }

    // GET OPERATIONS. -------------------------------------------------------------------------- //

    public static GenCtgCabCategoryAttributes[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId,
                    int versionId, int nextVersionId) throws AustinException {
        // Same as getByCategoryId but selects on the tree id, so the result can span many
        // categories of that tree.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_cat_tree_id */catTreeId,
        /* pk_cab_version_id */versionId,
        /* pk_cab_next_version_id */nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCabCategoryAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYTREEID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[]) q.execute(GenCtgCabCategoryAttributesTable.inst());
        return res;
    }

    // GET OPERATIONS. -------------------------------------------------------------------------- //

    public static GenCtgCabCategoryAttributes getByCategoryNodeVersion(AustinContext ctx, int companyId, int categoryId,
                    int nodeId, int versionId, int nextVersionId) throws AustinException {
        // Five integer parameters identify one node's attribute within a category version range.
        int[] aiParams = new int[] {
        /* pk_cab_company_id */companyId,
        /* pk_cab_category_id */categoryId,
        /* pk_cab_node_id */nodeId,
        /* pk_cab_version_id */versionId,
        /* pk_cab_next_version_id */nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryNodeVersion' on 'GenCtgCabCategoryAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYNODEVERSION, aiParams,
                        asParams);
        q.setErrMsg(error);
        GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[]) q
                        .execute(GenCtgCabCategoryAttributesTable.inst());
        // More than one element is an error, exactly one is returned and none gives null; because
        // fragments are joined first, a split value counts as one element.
        if (res.length > 1) {
            throw new AustinException(
                            "Too many values returned by GenCtgCabCategoryAttributes.getByCategoryNodeVersion(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

}
