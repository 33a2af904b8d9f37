/*
 * Maps rows of the ttrxdmd_txs_subscription table to GenTrxdmdTxsSubscription objects and back,
 * and describes the table's columns, indexes and DDL for code that works through IGenDBTable. Each
 * static query method sends a named statement from QueryXML through the context's DB context and
 * hands the shared instance from inst() in as result-set processor. That instance's process()
 * walks the rows and builds one object per row through processRecord(), which reads columns by
 * position. The static block fills the static column, table and index collections once, when the
 * class loads, and every instance reads those same collections.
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

/**
 * Table access for the subscriptions recorded per transaction (ttrxdmd_txs_subscription).
 * 
 */
public class GenTrxdmdTxsSubscriptionTable implements IRsProcessor, IGenDBTable {
    /**
     * Logging framework
     */
    private static Logger logger = Logger.getLogger(GenTrxdmdTxsSubscriptionTable.class.getName());

    /**
     * Maps each index name, such as ITRXDMD_TXS_0, to an ArrayList of upper-case column names,
     * while tableColumns holds the lower-case names.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList(); // list of index names used to identify the index
    public static ArrayList tableColumns = new ArrayList(); // array of hashes with column names and data types representing the table structure
    public static HashMap tableInfo = new HashMap(); //hash of sql statements and other additional generation information
    public static HashMap indexInfo = new HashMap(); //hash of index type and sql statements per index name

    /**
     * A typed empty array passed to toArray in process(), so the result has this runtime array
     * type and the callers' casts to GenTrxdmdTxsSubscription[] succeed.
     */
    private Object[] _arrayTypeObj = GenTrxdmdTxsSubscription.EMPTY_ARRAY;
    /**
     * The single processor handed to every query; it holds no per-call state, so sharing it across
     * calls is possible.
     */
    private static GenTrxdmdTxsSubscriptionTable _inst = new GenTrxdmdTxsSubscriptionTable();

    public String getTableName() {
        return "ttrxdmd_txs_subscription";
    }

    /**
     * Returns the static list itself, so a change made by a caller is seen by every other user of
     * this class.
     */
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
     * Looks the name up in indexInfo; an unknown index name gives null, not an exception.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Unknown names give a null type and so false; both indexes defined below are
     * NON_UNIQUE_INDEX, so this returns false for each of them.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    /**
     * Returns null for a name not put into indexes by the static block.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * The returned text still contains the {0} token after the closing parenthesis; this class
     * does not replace it.
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * The statement first drops and then recreates the short alias txs for the table.
     */
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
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
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every row of rs in order and returns a GenTrxdmdTxsSubscription[]; with no rows it
     * returns a zero-length array, not null, which the query methods below rely on when they read
     * res.length.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // With an empty typed array as argument, toArray allocates a new array of the right size
        // and the same element type.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;

    }

    /**
     * Reads columns by position: 1 company id, 2 transaction id, 3 subscription id, 4 name, 5
     * type; any query run with inst() must select them in this order.
     */
    public static GenTrxdmdTxsSubscription processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt yields 0 for SQL NULL, so wasNull() is checked only when the value is 0: a NULL
        // company id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. String
        // columns that are NULL become the empty-string defaults.
        GenTrxdmdTxsSubscription rowValue = new GenTrxdmdTxsSubscription(((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? TXD_ID_DEFAULT_VALUE : intVal) : intVal, ((strVal = rs.getString(3)) == null) ? SUBSCRIPTION_ID_DEFAULT_VALUE : strVal, ((strVal = rs.getString(4)) == null) ? SUBSCRIPTION_NAME_DEFAULT_VALUE : strVal, ((strVal = rs.getString(5)) == null) ? SUBSCRIPTION_TYPE_DEFAULT_VALUE : strVal);
        return rowValue;
    }

    /**
     * Runs the given SQL text as is; its select list must follow the column order processRecord
     * expects, or the cast or the column reads fail.
     */
    public static GenTrxdmdTxsSubscription[] execDynQuery(AustinContext ctx, String query) throws AustinException {

        return (GenTrxdmdTxsSubscription[]) ctx.getDBContext().newQuery(query).execute(inst());

    }

    public static int insert(AustinContext ctx, GenTrxdmdTxsSubscription argVal) throws AustinException {
        GenTrxdmdTxsSubscription value = argVal;

        String error = "Failed to insert 'GenTrxdmdTxsSubscription' object.";
        // Integer and string values go in separate arrays; moving a value to the other array or
        // reordering within one changes what the statement receives.
        int[] aiParams = { value.getCompanyId(),
                value.getTxdId()
        };
        String[] asParams = { value.getSubscriptionId(),
                value.getSubscriptionName(),
                value.getSubscriptionType()
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRXDMD_TXS_SUBSCRIPTION_INSERT, aiParams, asParams, error);
        // An insert that affects no row is turned into an AustinException carrying the same
        // message given to executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Deletes all subscriptions for a given transaction.
     * 
     * @return number of rows affected.
     */

    public static int delByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {
        // Unlike insert and update, a result of 0 is returned without an exception, so deleting
        // for a transaction that has no rows is not an error.
        int[] aiParams = { companyId, txdId };
        String[] asParams = null;
        String error = "Failed to execute 'delByTransaction' on 'GenTrxdmdTxsSubscription'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRXDMD_TXS_SUBSCRIPTION_DELBYTRANSACTION, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Update the Subscription details for a given transaction.
     * 
     * @return number of rows affected.
     */

    public static int updByTransaction(AustinContext ctx, GenTrxdmdTxsSubscription value) throws AustinException {
        int[] aiParams = { value.getCompanyId(),
                value.getTxdId()
        };
        String[] asParams = { value.getSubscriptionId(),
                value.getSubscriptionName(),
                value.getSubscriptionType()
        };

        String error = "Failed to execute 'updByTransaction' on 'GenTrxdmdTxsSubscription'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRXDMD_TXS_SUBSCRIPTION_UPDBYTRANSACTION, aiParams, asParams, error);
        // Zero rows updated raises an AustinException, so calling this for a transaction that has
        // no row yet fails; insert must come first.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Fetches the subscription details for a given transaction.
     * 
     * @return GenTrxdmdTxsSubscription object of the selected transaction. Returns null if no object found. Does not allow duplicate values.
     */

    public static GenTrxdmdTxsSubscription getByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {
        int[] aiParams = { companyId, txdId };
        String[] asParams = null;
        String error = "Failed to execute 'getByTransaction' on 'GenTrxdmdTxsSubscription'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRXDMD_TXS_SUBSCRIPTION_GETBYTRANSACTION, aiParams, asParams);
        q.setErrMsg(error);
        // For example, two rows for the same company and transaction raise the exception below
        // rather than returning the first one.
        GenTrxdmdTxsSubscription[] res = (GenTrxdmdTxsSubscription[]) q.execute(inst());
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenTrxdmdTxsSubscription.getByTransaction(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }

    }

    /**
     * Fetches list of transaction for which a given subscription is enabled
     * 
     * @return array of GenTrxdmdTxsSubscription objects, or if none, empty array.
     */

    public static GenTrxdmdTxsSubscription[] getBySubscription(AustinContext ctx, int companyId, String subscriptionId) throws AustinException {
        int[] aiParams = { companyId };
        // The company id goes in the integer array and the subscription id in the string array,
        // matching the split used elsewhere in this class.
        String[] asParams = { subscriptionId };
        String error = "Failed to execute 'getBySubscription' on 'GenTrxdmdTxsSubscription'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRXDMD_TXS_SUBSCRIPTION_GETBYSUBSCRIPTION, aiParams, asParams);
        q.setErrMsg(error);
        GenTrxdmdTxsSubscription[] res = (GenTrxdmdTxsSubscription[]) q.execute(inst());
        return res;
    }

    /**
     * Fetches list of transactions enabled for given company.
     * 
     * @return array of GenTrxdmdTxsSubscription objects, or if none, empty array.
     */

    public static GenTrxdmdTxsSubscription[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = { companyId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenTrxdmdTxsSubscription'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRXDMD_TXS_SUBSCRIPTION_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg(error);
        // Returns the array built by process(), which is empty when the company has no rows.
        GenTrxdmdTxsSubscription[] res = (GenTrxdmdTxsSubscription[]) q.execute(inst());
        return res;
    }

    /**
     * Values processRecord substitutes for SQL NULL columns; these are public and non-final, so
     * changing one changes every later row read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int TXD_ID_DEFAULT_VALUE = -1;
    public static String SUBSCRIPTION_ID_DEFAULT_VALUE = "";
    public static String SUBSCRIPTION_NAME_DEFAULT_VALUE = "";
    public static String SUBSCRIPTION_TYPE_DEFAULT_VALUE = "";

    static {
        // Runs once when the class loads and fills the shared static collections; one info map per
        // column, in table column order.
        HashMap info = new HashMap();

        info.put("NAME", "txs_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "txs_txd_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "txs_subscription_id");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "txs_subscription_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "txs_subscription_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table ttrxdmd_txs_subscription;");
        tableInfo.put("CREATE_STMT", "\n create table ttrxdmd_txs_subscription\n ( \n     txs_company_id                bigint,\n     txs_txd_id                    bigint,\n     txs_subscription_id           varchar(100),\n     txs_subscription_name         varchar(200),\n     txs_subscription_type         varchar(200)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym txs;\n create synonym txs for ttrxdmd_txs_subscription;\n \n ");

        // Each index gets its own column list and structure map; both are replaced with new
        // objects before the second index so the two do not share entries.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("TXS_TXD_ID");
        indexColumns.add("TXS_COMPANY_ID");

        // Index names are stored in upper case in indexes, indexList and indexInfo, while the drop
        // and create statements use lower case.
        indexes.put("ITRXDMD_TXS_0", indexColumns);
        indexList.add("ITRXDMD_TXS_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index itrxdmd_txs_0;");
        indexStructure.put("CREATE_STMT", "create index itrxdmd_txs_0 on ttrxdmd_txs_subscription (\n         txs_txd_id,\n         txs_company_id\n )\n {0};");
        indexInfo.put("ITRXDMD_TXS_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("TXS_SUBSCRIPTION_ID");
        indexColumns.add("TXS_COMPANY_ID");

        indexes.put("ITRXDMD_TXS_1", indexColumns);
        indexList.add("ITRXDMD_TXS_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index itrxdmd_txs_1;");
        indexStructure.put("CREATE_STMT", "create index itrxdmd_txs_1 on ttrxdmd_txs_subscription (\n         txs_subscription_id,\n         txs_company_id\n )\n {0};");
        indexInfo.put("ITRXDMD_TXS_1", indexStructure);
    }
}
