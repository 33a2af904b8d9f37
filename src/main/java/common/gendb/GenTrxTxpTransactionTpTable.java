/*
 * Describes the table ttrx_txp_transaction_tp and maps its rows to GenTrxTxpTransactionTp objects.
 * A static block fills shared static collections at class load: three column descriptors, the DDL
 * strings, and two non-unique indexes with their columns and SQL. The instance getters hand back
 * those same collections, not copies. The static query and update helpers pass int and String
 * parameter arrays to named QueryXML statements through the context's DB layer. Read queries run
 * with the singleton from inst() as the result-set processor, whose process method turns each row
 * into an object through processRecord.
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

public class GenTrxTxpTransactionTpTable implements IRsProcessor, IGenDBTable {

    /**
     * Static initializers run in textual order, so cachedTableClass, declared further down, is
     * still null here. The conditional therefore calls classForName and stores the result. Because
     * that later field has no initializer, the stored Class is not reset when its declaration is
     * reached. The logger is named after this class.
     */
    private static Logger logger = Logger.getLogger((GenTrxTxpTransactionTpTable.cachedTableClass == null ? (cachedTableClass = classForName("common.gendb.GenTrxTxpTransactionTpTable")) : GenTrxTxpTransactionTpTable.cachedTableClass).getName());

    // Holder for indexes columns information
    public static HashMap indexes = new HashMap();
    // Holder for indexes list
    public static ArrayList indexList = new ArrayList();
    // Holder for columns information
    public static ArrayList tableColumns = new ArrayList();
    // Holder for table command information
    public static HashMap tableInfo = new HashMap();
    // Holder for index command information
    public static HashMap indexInfo = new HashMap();

    static {
        // Each column gets its own map with NAME, TYPE and LENGTH keys. Columns are added in the
        // same order as they appear in CREATE_STMT, so position in tableColumns matches column
        // order in the table.
        HashMap info = new HashMap();
        info.put("NAME", "txp_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "txp_txd_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "txp_gln");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        /** Storing table information */
        tableInfo.put("DROP_STMT", "\n drop table ttrx_txp_transaction_tp;");
        // The trailing {0} is not filled in anywhere in this class, and getCreateSql returns it
        // unchanged. Whoever executes the statement has to substitute it first.
        tableInfo.put("CREATE_STMT", "\n create table ttrx_txp_transaction_tp\n ( \n     txp_company_id                bigint,\n     txp_txd_id                    bigint,\n     txp_gln                       varchar(100)\n ) {0};\n \n ");
        // This one string holds two statements: it drops the synonym txp and then recreates it for
        // the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym txp;\n create synonym txp for ttrx_txp_transaction_tp;\n \n ");

        /** Storing indexes' information: ITRX_TXP_0 */
        ArrayList indexColumns = new ArrayList();
        // A fresh list and map are built for each index. Index column names are stored in upper
        // case, while the CREATE_STMT text uses lower case.
        HashMap indexStructure = new HashMap();
        indexColumns.add("TXP_GLN");
        indexColumns.add("TXP_COMPANY_ID");
        indexes.put("ITRX_TXP_0", indexColumns);
        // indexList keeps the declaration order, which the indexes HashMap does not preserve.
        indexList.add("ITRX_TXP_0");
        // Both indexes are typed NON_UNIQUE_INDEX, so isIndexUnique returns false for either name.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index itrx_txp_0;");
        indexStructure.put("CREATE_STMT", "create index itrx_txp_0 on ttrx_txp_transaction_tp (\n         txp_gln,\n         txp_company_id\n )\n {0};");
        indexInfo.put("ITRX_TXP_0", indexStructure);

        /** Storing indexes' information: ITRX_TXP_1 */
        indexColumns = new ArrayList();
        // New objects are needed here. Reusing the previous list and map would make ITRX_TXP_0
        // share ITRX_TXP_1's columns and statements.
        indexStructure = new HashMap();
        indexColumns.add("TXP_TXD_ID");
        indexColumns.add("TXP_COMPANY_ID");
        indexes.put("ITRX_TXP_1", indexColumns);
        indexList.add("ITRX_TXP_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index itrx_txp_1;");
        indexStructure.put("CREATE_STMT", "create index itrx_txp_1 on ttrx_txp_transaction_tp (\n         txp_txd_id,\n         txp_company_id\n )\n {0};");
        indexInfo.put("ITRX_TXP_1", indexStructure);

    }

    /**
     * Returns entity name, related to table
     *
     * @return String
     */
    public String getTableName() {
        return "ttrx_txp_transaction_tp";
    }

    /**
     * Returns entity columns describtions, related to table
     *
     * @return ArrayList
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Returns entity indexes names with columns, related to table
     *
     * @return HashMap
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * Returns indexes list
     *
     * @return ArrayList
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns index type
     *
     * @param indexName String
     * @return String
     */
    public String getIndexType(String indexName) {
        // An index name not registered in the static block yields null rather than an exception.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * Returns whether index is unique
     *
     * @param indexName String
     * @return boolean
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Calling equals on the literals keeps a null type, from an unknown index, from throwing;
        // such a call simply returns false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns entity index columns, related to index name
     *
     * @param indexName String
     * @return ArrayList
     */
    public ArrayList getIndexColumns(String indexName) {
        // Reads through getIndexes, so it sees the same shared static map. An unknown name returns
        // null.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns entity drop table sql, related to table
     *
     * @return String
     */
    public String getDropSql() {
        // tableInfo is a public, non-final static, so it is checked for null before lookup instead
        // of being assumed present.
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    /**
     * Returns entity create table sql, related to table
     *
     * @return String
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    /**
     * Returns entity synonym sql, related to table
     *
     * @return String
     */
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    /**
     * Returns entity index drop sql, related to table, by index name
     *
     * @param indexName String
     * @return String
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    /**
     * Returns entity index create sql, related to table, by index name
     *
     * @param indexName String
     * @return String
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
        return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    /** This instance holder */
    private static GenTrxTxpTransactionTpTable _inst = new GenTrxTxpTransactionTpTable();

    /**
     * Gets instance of 'IRsProcessor'
     * @return an instance of 'IRsProcessor'
     */
    public static IRsProcessor inst() {
        // Every caller gets the same instance. process keeps its row list in a local variable, so
        // concurrent calls do not share results.
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenTrxTxpTransactionTp res;
        ArrayList results = new ArrayList();

        int i = 0;
        // The ReadingResultSet iteration is opened before the first rs.next() and closed only
        // after the array is built, so the timing covers both reading and conversion.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            res = processRecord(ctx, rs);
            if (res != null) {
                results.add(res);
            }
        }

        // The passed array fixes the runtime component type of the result. That is what lets
        // execDynQuery and the getters cast the returned Object to GenTrxTxpTransactionTp[].
        Object res2 = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res2;
    }

    /** This array type holder */
    private Object[] _arrayTypeObj = GenTrxTxpTransactionTp.EMPTY_ARRAY;

    /**
     * Converts 'ResultSet' record to 'GenTrxTxpTransactionTp' object
     *
     * @param rs  'ResultSet' to convert
     * @return an instance of 'GenTrxTxpTransactionTp' object
     */
    public static GenTrxTxpTransactionTp processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0, and
        // immediately after that getter. For example, a NULL company column gives
        // COMPANY_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and 42 stays 42. A NULL gln gives
        // GLN_DEFAULT_VALUE, the empty string.
        GenTrxTxpTransactionTp rowValue = new GenTrxTxpTransactionTp((intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? TXD_ID_DEFAULT_VALUE : intVal : intVal, (strVal = rs.getString(3)) == null ? GLN_DEFAULT_VALUE : strVal); return rowValue;
    }

    public static GenTrxTxpTransactionTp[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs a caller-built SQL string as is, with no parameter arrays, and maps the rows
        // through the singleton processor.
        return (GenTrxTxpTransactionTp[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenTrxTxpTransactionTp argVal) throws AustinException {
        final GenTrxTxpTransactionTp value = argVal;

        String error = "Failed to insert 'GenTrxTxpTransactionTp' object.";

        // Integer and string parameters travel in separate arrays. The order within each array
        // must match what the named insert statement expects.
        int[] aiParams = {
            value.getCompanyId(),
            value.getTxdId()
        };
        String[] asParams = {
            value.getGln()
        };
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_INSERT, aiParams, asParams, error);
        // An insert that affects no rows is reported as an AustinException carrying the same
        // message passed to executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int delByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {
        int[] aiParams = {companyId, txdId};
        String[] asParams = null;

        String error = "Failed to execute 'delByTransaction' on 'GenTrxTxpTransactionTp'.";
        int resUpd = 0;

        // Unlike insert and the updates, a delete that matches nothing is not an error: it returns
        // 0.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_DELBYTRANSACTION, aiParams, asParams, error);
        return resUpd;
    }

    public static int delByGln(AustinContext ctx, int companyId, String gln) throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {gln};

        String error = "Failed to execute 'delByGln' on 'GenTrxTxpTransactionTp'.";
        int resUpd = 0;

        // Passes companyId as the only int parameter and gln as the only string parameter to the
        // delete-by-GLN statement.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_DELBYGLN, aiParams, asParams, error);
        return resUpd;
    }

    public static int updByTransaction(AustinContext ctx, GenTrxTxpTransactionTp value) throws AustinException {
        int[] aiParams = {value.getCompanyId(), value.getTxdId()};
        String[] asParams = {value.getGln()};

        String error = "Failed to execute 'updByTransaction' on 'GenTrxTxpTransactionTp'.";
        int resUpd = 0;

        // updByTransaction passes companyId before txdId, while updByGln passes txdId first. Each
        // order has to stay paired with its own named statement.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_UPDBYTRANSACTION, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int updByGln(AustinContext ctx, GenTrxTxpTransactionTp value) throws AustinException {
        int[] aiParams = {value.getTxdId(), value.getCompanyId()};
        String[] asParams = {value.getGln()};

        String error = "Failed to execute 'updByGln' on 'GenTrxTxpTransactionTp'.";
        int resUpd = 0;

        // As with updByTransaction, zero affected rows raises an AustinException rather than
        // returning 0.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_UPDBYGLN, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static GenTrxTxpTransactionTp getByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {
        int[] aiParams = {companyId, txdId};
        String[] asParams = null;

        String error = "Failed to execute 'getByTransaction' on 'GenTrxTxpTransactionTp'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_GETBYTRANSACTION, aiParams, asParams);
        q.setErrMsg(error);
        GenTrxTxpTransactionTp[] res = (GenTrxTxpTransactionTp[]) q.execute(inst());

        // More than one matching row is an error. No match returns null, so callers must check for
        // null before use.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenTrxTxpTransactionTp.getByTransaction(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }
    }

    public static GenTrxTxpTransactionTp[] getByGln(AustinContext ctx, int companyId, String gln) throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {gln};

        String error = "Failed to execute 'getByGln' on 'GenTrxTxpTransactionTp'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_GETBYGLN, aiParams, asParams);
        q.setErrMsg(error);
        // No uniqueness is enforced here. The result may hold several rows or be an empty array.
        GenTrxTxpTransactionTp[] res = (GenTrxTxpTransactionTp[]) q.execute(inst());

        return res;
    }

    public static GenTrxTxpTransactionTp[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = null;

        String error = "Failed to execute 'getByCompany' on 'GenTrxTxpTransactionTp'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRX_TXP_TRANSACTION_TP_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg(error);
        // Returns every row the named company query yields for the given companyId, possibly an
        // empty array.
        GenTrxTxpTransactionTp[] res = (GenTrxTxpTransactionTp[]) q.execute(inst());

        return res;
    }

    /** Default value for 'companyId' */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /** Default value for 'txdId' */
    public static int TXD_ID_DEFAULT_VALUE = -1;

    /** Default value for 'gln' */
    public static String GLN_DEFAULT_VALUE = "";

    static Class cachedTableClass;
    /**
     * Rethrows the checked ClassNotFoundException as NoClassDefFoundError. This lets it be called
     * from the static logger initializer, which cannot throw checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
