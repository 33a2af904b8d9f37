/*
 * Describes the tctg_sit_selected_item table and maps its rows to GenCtgSitSelectedItem objects. A
 * static block fills shared maps with the column list, the drop, create and synonym statements and
 * one non-unique index, and the IGenDBTable getters hand these out directly. The singleton
 * returned by inst() is the IRsProcessor: process walks a result set and calls processRecord for
 * each row, which turns SQL NULLs into the default values. The static query methods pass int
 * parameters to named QueryXML statements through the context's DB context and use inst() to turn
 * the result sets into typed arrays.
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
import java.util.HashMap;

public class GenCtgSitSelectedItemTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgSitSelectedItemTable.class.getName());

    /**
     * The data structure holding the table indexes (DO NOT CHANGE)
     */
    public static HashMap indexes = new HashMap();

    /**
     * The data structure holding the list of index names (DO NOT CHANGE)
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * The data structure holding information about this table columns (DO NOT CHANGE)
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * The data structure holding information about this table (DO NOT CHANGE)
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * The data structure holding information about the table indexes (DO NOT CHANGE)
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * process passes this zero-length typed array to toArray, so the result can be cast to
     * GenCtgSitSelectedItem[]. An empty result returns this same shared array rather than a new
     * one.
     */
    private Object[] _arrayTypeObj = GenCtgSitSelectedItem.EMPTY_ARRAY;

    /**
     * Created during class initialization ahead of the static block. Its instance fields do not
     * depend on the default values set there.
     */
    private static GenCtgSitSelectedItemTable _inst = new GenCtgSitSelectedItemTable();

    /** This tables columns default values (DO NOT CHANGE)*/
    public static int COMPANY_ID_DEFAULT_VALUE;
    /**
     * These defaults are public and non-final, so changing one alters what processRecord returns
     * for NULL columns from then on.
     */
    public static int SELECTION_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE;
    public static int ITEM_ID_DEFAULT_VALUE;

    static {
// Columns Initialization.
        HashMap info = new HashMap();
        // Each column is a map of NAME, TYPE and LENGTH, and the list order follows the column
        // order of the create statement.
        info.put("NAME", "sit_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "sit_selection_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "sit_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "sit_catalog_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "sit_item_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // Table Structure Intialization.
        tableInfo.put("DROP_STMT", "\n drop table tctg_sit_selected_item;");
        // The {0} after the closing parenthesis stays in the stored text and getCreateSql returns
        // it unchanged, so it has to be filled in before the statement is valid SQL.
        tableInfo.put
            ("CREATE_STMT",
             "\n create table tctg_sit_selected_item\n ( \n     sit_company_id                bigint,\n" +
             "     sit_selection_id              bigint,\n" +
             "     sit_cat_tree_id               bigint,\n" +
             "     sit_catalog_id                bigint,\n" +
             "     sit_item_id                   bigint\n" +
             " ) {0};\n \n ");
        // The synonym statement first drops the short name sit and then creates it again, pointing
        // it at this table.
        tableInfo.put("SYNONYM_STMT",
                      "\n drop synonym sit;\n create synonym sit for tctg_sit_selected_item;\n \n ");


        // Indexes Initialization.
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Index column names are kept in upper case while tableColumns uses lower case, so
        // matching an index column to a column needs a case-insensitive comparison.
        indexColumns.add("SIT_SELECTION_ID");
        indexColumns.add("SIT_CATALOG_ID");
        indexColumns.add("SIT_COMPANY_ID");
        indexes.put("ICTG_SIT_0", indexColumns);
        // indexes maps the index name to its column list and indexList keeps the names in
        // insertion order. Both have to stay in step with indexInfo so that the name-based getters
        // agree.
        indexList.add("ICTG_SIT_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_sit_0;");
        indexStructure.put
            ("CREATE_STMT",
             "create index ictg_sit_0 on tctg_sit_selected_item (\n         sit_selection_id,\n" +
             "         sit_catalog_id,\n" +
             "         sit_company_id\n" +
             " )\n" +
             " {0};");
        indexInfo.put("ICTG_SIT_0", indexStructure);
        indexColumns = null;
        indexStructure = null;

        // Columns default values.
        COMPANY_ID_DEFAULT_VALUE = -1;
        SELECTION_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATALOG_ID_DEFAULT_VALUE = -1;
        ITEM_ID_DEFAULT_VALUE = -1;
    }

    public String getTableName() {
        return "tctg_sit_selected_item";
    }

    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null for an index name that is not registered in indexInfo.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        else
            return null;
    }

    /**
     * Both unique type strings count as unique. ICTG_SIT_0 is NON_UNIQUE_INDEX and an unknown name
     * yields null, so both give false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the shared static list itself, so a caller that changes it changes the table
     * description for everyone. An unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        else
            return null;
    }


    /**
     * Get the singleton instance of the *processor*.  Generally you won't need the
     * data object, just the processor to fetch data.
     *
     * @return result processor interface
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Process result set of selected item rows.
     *
     * @param ctx         operation context
     * @param rs result set
     * @return array of rows, empty array if record size is 0 (NEVER NULL)
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object row, res;
        int rowCount = 0;

        // Brackets the reading of the whole result set in one timed iteration named
        // RsProcessor::ReadingResultSet.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next()) {
            ++rowCount;
            // processRecord reads the current row, so it has to run after next has moved the
            // cursor onto it.
            row = processRecord(ctx, rs);

            if (row != null)
                results.add(row);
        }

        // Will return empty array if record set size is 0.
        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Process one record, using the column default values for nulls.
     *
     * @param ctx         operation context
     * @param rs result set
     * @return one row of type GenCtgSitSelectedItem
     * @throws AustinException SQLException if errors occurred
     */
    public static GenCtgSitSelectedItem processRecord(AustinContext ctx,
                                                      ResultSet rs)
        throws AustinException, SQLException {
        int intVal;
        // getInt returns 0 for an SQL NULL, so any 0 is checked again with wasNull. A NULL
        // sit_company_id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. wasNull
        // refers to the last column read, which is why it is called straight after each getInt.
        // Columns are read by position, 1 to 5, in constructor order.
        GenCtgSitSelectedItem rowValue = new GenCtgSitSelectedItem((intVal = rs.getInt(1)) == 0 ?
                                                                   (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) :
                                                                   intVal /*sit_company_id*/,
                                                                   (intVal = rs.getInt(2)) == 0 ?
                                                                   (rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal) :
                                                                   intVal /*sit_selection_id*/,
                                                                   (intVal = rs.getInt(3)) == 0 ?
                                                                   (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) :
                                                                   intVal /*sit_cat_tree_id*/,
                                                                   (intVal = rs.getInt(4)) == 0 ?
                                                                   (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) :
                                                                   intVal /*sit_catalog_id*/,
                                                                   (intVal = rs.getInt(5)) == 0 ?
                                                                   (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal) :
                                                                   intVal /*sit_item_id*/


        );

        return rowValue;
    }

    /**
     * Execute custom query.
     *
     * @param query    the query string to execute
     * @return an array of  objects, or an empty array (NEVER NULL)
     */
    public static GenCtgSitSelectedItem[] execDynQuery(AustinContext ctx,
                                                       String query) throws
        AustinException {
        // The query text runs as given, with no parameters. inst() turns its rows into the typed
        // array, so the query has to return the five columns in the order processRecord reads
        // them.
        return (GenCtgSitSelectedItem[])ctx.getDBContext().newQuery(query).execute(inst());
    }


    public static int insert(AustinContext ctx, GenCtgSitSelectedItem argVal) throws
        AustinException {
        GenCtgSitSelectedItem value = argVal;
        String error = "Failed to insert 'GenCtgSitSelectedItem' object.";

        // The five ids go in constructor order as int parameters, and asParams stays null because
        // no column is a string.
        int[] aiParams = {value.getCompanyId(), value.getSelectionId(), value.getCatTreeId(), value.getCatalogId(), value.getItemId()};
        String[] asParams = null;

        int resupd = 0;

        resupd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_INSERT,
                                                  aiParams, asParams, error);

        // An update count of 0 becomes an AustinException carrying the same message that was given
        // to executeUpdate.
        if (resupd == 0)
            throw new AustinException(error);

        return resupd;
    }

    /**
     * Removes rows by company and selection and returns the count as it is. Unlike insert, a count
     * of 0 is not treated as an error.
     */
    public static int delBySelection(AustinContext ctx, int companyId,
                                     int selectionId) throws AustinException {

        int[] aiParams = {
            companyId, selectionId};
        String[] asParams = null;
        String error =
            "Failed to execute 'delBySelection' on 'GenCtgSitSelectedItem'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.
            GEN_CTG_SIT_SELECTED_ITEM_DELBYSELECTION, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Works like delBySelection with the catalog id as the second parameter, and returns the row
     * count without checking it.
     */
    public static int delByCatalogId(AustinContext ctx, int companyId,
                                     int catalogId) throws AustinException {

        int[] aiParams = {
            companyId, catalogId};
        String[] asParams = null;
        String error =
            "Failed to execute 'delByCatalogId' on 'GenCtgSitSelectedItem'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.
            GEN_CTG_SIT_SELECTED_ITEM_DELBYCATALOGID, aiParams, asParams, error);
        return resUpd;
    }

    public static GenCtgSitSelectedItem[] getBySelection(AustinContext ctx,
        int companyId, int selectionId) throws AustinException {

        int[] aiParams = {
            companyId, selectionId};
        String[] asParams = null;
        String error =
            "Failed to execute 'getBySelection' on 'GenCtgSitSelectedItem'.";

        // setErrMsg attaches the getBySelection message to the query before execute runs.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.
                                               GEN_CTG_SIT_SELECTED_ITEM_GETBYSELECTION,
                                               aiParams, asParams);
        q.setErrMsg(error);
        // Returns every matching row, possibly the shared empty array; no limit on the number of
        // rows is enforced.
        GenCtgSitSelectedItem[] res = (GenCtgSitSelectedItem[])q.execute(inst());

        return res;
    }


}
