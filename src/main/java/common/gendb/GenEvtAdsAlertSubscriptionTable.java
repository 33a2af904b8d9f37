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

/**
 * Class representation of the table 'tevt_ads_alert_subscription'.
 */
public class GenEvtAdsAlertSubscriptionTable implements IRsProcessor, IGenDBTable {
    /**
     * Shared by every instance; the class keeps no per-connection logging state.
     */
    private static Logger logger = Logger.getLogger(GenEvtAdsAlertSubscriptionTable.class.getName());

    /**
     * Indexes for table 'tevt_ads_alert_subscription'.
     */
    public static HashMap indexes = new HashMap();

    /**
     * List of indexes for table 'tevt_ads_alert_subscription'.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * List of columns for table 'tevt_ads_alert_subscription'.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Creation information for table 'tevt_ads_alert_subscription'.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Creation information for indexes for table 'tevt_ads_alert_subscription'.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        // Each column is described by a map with NAME, TYPE and LENGTH keys, added in table column
        // order, which is the order getColumns() reports. LENGTH is kept as text: empty when no
        // length applies, "300" for a varchar size, and "9, 0" as a precision and scale pair.
        HashMap info = null;
        info = new HashMap();
        info.put("NAME","ads_arl_desc_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","ads_user_id_list");
        info.put("TYPE","varchar");
        info.put("LENGTH","300");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","ads_cmp_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","ads_dist_grps");
        info.put("TYPE","varchar");
        info.put("LENGTH","300");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","ads_dists");
        info.put("TYPE","varchar");
        info.put("LENGTH","300");
        tableColumns.add(info);
    }

    static {
        // These scripts are kept as plain strings and handed out as they are by the getters below;
        // nothing in this class runs them.
        tableInfo.put("DROP_STMT",
            "\n" +
            " drop table tevt_ads_alert_subscription;"
        );
        // The {0} after the column list is a placeholder for trailing table options that the
        // caller substitutes. Without that substitution the statement is sent with a literal
        // "{0}".
        tableInfo.put("CREATE_STMT",
        "\n" +
        " create table tevt_ads_alert_subscription\n" +
        " ( \n" +
        "     ads_arl_desc_id               bigint,\n" +
        "     ads_user_id_list              varchar(300),\n" +
        "     ads_cmp_id                    bigint,\n" +
        "     ads_dist_grps                 varchar(300),\n" +
        "     ads_dists                     varchar(300)\n" +
        " ) {0};\n" +
        " \n" +
        " ");
        // The synonym is dropped before it is re-created so the script can be run again. On a
        // first run the drop has nothing to remove.
        tableInfo.put("SYNONYM_STMT",
        "\n" +
        " drop synonym ads;\n" +
        " create synonym ads for tevt_ads_alert_subscription;\n" +
        " \n" +
        " ");
        // The key "IEVT_ADS_0" must match in indexes, indexList and indexInfo. Lookups go through
        // HashMap and are case-sensitive, so the lower-case name used in the SQL text will not
        // find this entry.
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Column names here are upper case, unlike the lower-case NAME values in tableColumns.
        // Callers comparing the two must ignore case.
        indexColumns.add("ADS_ARL_DESC_ID");
        indexColumns.add("ADS_CMP_ID");
        indexes.put("IEVT_ADS_0",indexColumns);
        indexList.add("IEVT_ADS_0");
        // NON_UNIQUE_INDEX makes isIndexUnique() return false for this index. Only UNIQUE_INDEX
        // and UNIQUE_KEY count as unique.
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",
            "drop index ievt_ads_0;"
        );
        // The index CREATE text ends with its own {0} placeholder, filled the same way as the
        // table one.
        indexStructure.put("CREATE_STMT",
            "create index ievt_ads_0 on tevt_ads_alert_subscription (\n" +
            "         ads_arl_desc_id,\n" +
            "         ads_cmp_id\n" +
            " )\n" +
            " {0};"
        );
        indexInfo.put("IEVT_ADS_0",indexStructure);
    }

    /**
     * Returns the name of the database table related to this class.
     * @return the name of the database table related to this class.
     */
    public String getTableName() { return "tevt_ads_alert_subscription"; }

    /**
     * Returns the list of columns for table 'tevt_ads_alert_subscription' with their characteristics.
     * The return result is an ArrayList of HashMap's, each HashMap representing the characteristics of
     * a column.
     *
     * @return the list of columns for table 'tevt_ads_alert_subscription' with their characteristics.
     */
    public ArrayList getColumns() { return tableColumns; }

    /**
     * Returns the list of indexes for table 'tevt_ads_alert_subscription'.
     * The return result is a HashMap of String's (index name), pointing to an ArrayList of
     * column names (String's indeed).
     *
     * @return the list of indexes for table 'tevt_ads_alert_subscription'.
     */
    public HashMap getIndexes() { return indexes; }

    /**
     * Returns the list of index names for table 'tevt_ads_alert_subscription'.
     * The return result is an ArrayList of String's (index name).
     *
     * @return the list of index names for table 'tevt_ads_alert_subscription'.
     */
    public ArrayList getIndexList() { return indexList; }

    /**
     * Returns the type of index for the specified name.
     * @param indexName the index name.
     * @return the index type or
     *         <code>null</code> if no index could be found
     *         that has the given name.
     */
    public String getIndexType(String indexName) {
        // An unknown index name yields null here, and therefore false from isIndexUnique().
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("TYPE");
        return null;
    }

    /**
     * Tells whether given index name refers to a unique index or a not.
     * @param indexName the index name.
     * @return TRUE if the given index refers to a unique index
     *         FALSE if  the given index refers to a non-unique index.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ( ("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)) );
    }

    /**
     * Returns the list of columns (column names) of a given index.
     * @param indexName the name of the index.
     * @return the list of column names, or
     *         <code>null</code> if no index with the given name was found.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList) getIndexes().get(indexName); }

    /**
     * Returns the DROP SQL statement for the database table related to this class.
     * @return the DROP SQL statement for the database table related to this class, or
     *         <code>null</code> if a problem occurred.
     */
    public String getDropSql() {
        // tableInfo is set in its declaration and never reassigned, so these guards only return
        // null if a key is missing.
        if (null != tableInfo) return (String) tableInfo.get("DROP_STMT");
        return null;
    }

    /**
     * Returns the CREATE SQL statement for the database table related to this class.
     * @return the CREATE SQL statement for the database table related to this class, or
     *         <code>null</code> if a problem occurred.
     */
    public String getCreateSql() {
        if (null != tableInfo) return (String) tableInfo.get("CREATE_STMT");
        return null;
    }

    /**
     * Returns the CREATE SYNONYM SQL statement for the database table related to this class.
     * @return the CREATE SYNONYM SQL statement for the database table related to this class, or
     *         <code>null</code> if a problem occurred.
     */
    public String getSynonymSql() {
        if (null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }

    /**
     * Returns the DROP SQL statement for a index of the database table related to this class.
     * @param indexName the name of the index.
     * @return the DROP SQL statement, or
     *         <code>null</code> if no index could be found that has the given name
     *                         or a problem occurred.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("DROP_STMT");
        return null;
    }

    /**
     * Returns the CREATE SQL statement for a index of the database table related to this class.
     * @param indexName the name of the index.
     * @return the CREATE SQL statement, or
     *         <code>null</code> if no index could be found that has the given name
     *                         or a problem occurred.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("CREATE_STMT");
        return null;
    }

    /**
     * toArray() fills this zero-length typed array, so process() returns a
     * GenEvtAdsAlertSubscription[]. The casts in execDynQuery() and getById() rely on that; with a
     * plain Object[] they would throw ClassCastException.
     */
    private Object[] _arrayTypeObj = GenEvtAdsAlertSubscription.EMPTY_ARRAY;
    /**
     * A single shared instance serves as the row processor, since process() keeps no state between
     * calls.
     */
    private static GenEvtAdsAlertSubscriptionTable _inst = new GenEvtAdsAlertSubscriptionTable();
    public static IRsProcessor inst() { return _inst; }

    /**
     * Returns a new object built from the supplied result set
     * after having fetched all the records.
     * @param ctx the context.
     * @param rs the result set.
     * @return an array containing records out of the result set.
     * @throws AustinException whenever an unrecoverable error occurs, the original error
     * is used to build the exception.
     * @throws SQLException whenever an unrecoverable error occurs.
     */
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        // beginIteration and endIteration bracket the whole read so the time spent reading the
        // result set is logged. If an SQLException escapes the loop, endIteration is skipped.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i += 1;
            Object o = processRecord(ctx, rs);
            // A null row is dropped rather than stored. An empty result set gives a zero-length
            // array, never null.
            if(o != null) results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Returns a newly created <code>GenEvtAdsAlertSubscription</code> 
     * initialized to the contents of the current record in the result set.
     * @param ctx the context.
     * @param rs the result set.
     * @return the resulting newly built object.
     * @throws AustinException whenever an unrecoverable error occurs, the original error
     * is used to build the exception.
     * @throws SQLException whenever an unrecoverable error occurs.
     */
    public static GenEvtAdsAlertSubscription processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt() returns 0 for SQL NULL, so wasNull() is only consulted when the value is 0. A
        // stored 0 stays 0, while NULL becomes -1 through the *_DEFAULT_VALUE fields. Null strings
        // become "". Each wasNull() call must directly follow its own getInt(), which the
        // left-to-right argument order ensures.
        GenEvtAdsAlertSubscription rowValue = new GenEvtAdsAlertSubscription(
            ((intVal = rs.getInt(1)) == 0) ?
                (rs.wasNull() ? ARL_DESC_ID_DEFAULT_VALUE : intVal ):
                intVal,
            ((strVal = rs.getString(2)) == null) ?
                USER_ID_LIST_DEFAULT_VALUE : strVal,
            ((intVal = rs.getInt(3)) == 0) ?
                (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal ):
                intVal,
            ((strVal = rs.getString(4)) == null) ?
                DIST_GRPS_DEFAULT_VALUE : strVal,
            ((strVal = rs.getString(5)) == null) ?
                DISTS_DEFAULT_VALUE : strVal
        );
        return rowValue;
    }

    /**
     * Executes a dynamic query.
     * @param ctx the context.
     * @param query the dynamic query to execute.
     * @return an array containing all records that match the
     * query.
     */
    public static GenEvtAdsAlertSubscription[] execDynQuery(AustinContext ctx, String query)
    throws AustinException {
        // The query text is run as given, with no bound parameters.
        return (GenEvtAdsAlertSubscription[])
            ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * The default value for the column ARL_DESC_ID.
     */
    public static int ARL_DESC_ID_DEFAULT_VALUE = -1;

    /**
     * The default value for the column USER_ID_LIST.
     */
    public static String USER_ID_LIST_DEFAULT_VALUE = "";

    /**
     * The default value for the column CMP_ID.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;

    /**
     * The default value for the column DIST_GRPS.
     */
    public static String DIST_GRPS_DEFAULT_VALUE = "";

    /**
     * The default value for the column DISTS.
     */
    public static String DISTS_DEFAULT_VALUE = "";

    /**
     * Inserts the data in a
     * <code>GenEvtAdsAlertSubscription</code> in the
     * database.
     * @param ctx the context.
     * @param argVal the value to insert.
     * @return the number of rows inserted.
     * @exception AustinException raised if the
     * insertion was unsuccessful or an unexpected
     * error occurred.
     */
    public static int insert(AustinContext ctx, GenEvtAdsAlertSubscription argVal)
    throws AustinException {
        // The two int parameters and the three String parameters are bound in the order expected
        // by the INSERT query: arlDescId then cmpId, and userIdList, distGrps, dists.
        GenEvtAdsAlertSubscription value = argVal;
        String error = "Failed to insert 'GenEvtAdsAlertSubscription' object.";
        int[] aiParams = {
            value.getArlDescId(),
            value.getCmpId()
        };
        String[] asParams = {
            value.getUserIdList(),
            value.getDistGrps(),
            value.getDists()
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_INSERT,
            aiParams,
            asParams,
            error
        );
        // A zero row count is treated as failure, so a successful return is always at least 1.
        if(resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * Deletes the row with the
     * the specified primary key.
     * @param ctx the context.
     * @return the number of rows deleted.
     * @exception AustinException raised if the
     * delete was unsuccessful or if an unexpected
     * error occurred.
     */
    public static int delById(AustinContext ctx, int arlDescId, int cmpId)
    throws AustinException {
        // The key is the pair (arlDescId, cmpId), the same columns as index IEVT_ADS_0.
        int[] aiParams = {
            arlDescId,
            cmpId
        };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenEvtAdsAlertSubscription'.";
        // No row matching the key returns 0 rather than an exception, unlike insert().
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_DELBYID,
            aiParams,
            asParams,
            error
        );
        return resUpd;
    }

    /**
     * Returns the row with the
     * specified primary key.
     * @param ctx the context.
     * @return the row with the specified primary key,
     * <code>null</code> if the row doesn't exist.
     * @exception AustinException raised if the
     * query returns too many results or an unexpected
     * error occurred.
     */
    public static GenEvtAdsAlertSubscription getById(AustinContext ctx, int arlDescId, int cmpId)
    throws AustinException {
        int[] aiParams = {
            arlDescId,
            cmpId
        };
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenEvtAdsAlertSubscription'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_GETBYID,
            aiParams,
            asParams
        );
        q.setErrMsg(error);
        // That index is non-unique, so duplicate key pairs are possible. More than one row is
        // treated as an error, and none returns null.
        GenEvtAdsAlertSubscription[] res = (GenEvtAdsAlertSubscription[]) q.execute(inst());
        if(res.length > 1) throw new AustinException("Too many values returned by GenEvtAdsAlertSubscription.getById(...).");
        if(res.length == 1) return res[0];
        return null;
    }

}
