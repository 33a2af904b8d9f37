/*
 * Maps rows of the tucp_ucp_usage_detail table to GenUcpUcpUsageDetail objects and describes that
 * table's columns and DDL for code working through IGenDBTable. Rows are read only through
 * execDynQuery, which hands the shared inst() processor to a query. process() turns each row into
 * an object via processRecord(), and insert() writes one object back. The static block defines the
 * columns and table statements but no index, so the index collections stay empty.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Table access for the UCP usage detail records (tucp_ucp_usage_detail).
 * 
 */
public class GenUcpUcpUsageDetailTable implements IRsProcessor, IGenDBTable {
    /**
     * Logging framework
     */
    private static Logger logger = Logger.getLogger(GenUcpUcpUsageDetailTable.class.getName());

    /**
     * No entries are added to indexes, indexList or indexInfo, so index lookups return null or an
     * empty list, and isIndexUnique is false for every name.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList(); // list of index names used to identify the index
    public static ArrayList tableColumns = new ArrayList(); // array of hashes with column names and data types representing the table structure
    public static HashMap tableInfo = new HashMap(); //hash of sql statements and other additional generation information
    public static HashMap indexInfo = new HashMap(); //hash of index type and sql statements per index name

    /**
     * The typed empty array makes toArray in process() return a GenUcpUcpUsageDetail[], which
     * execDynQuery casts to.
     */
    private Object[] _arrayTypeObj = GenUcpUcpUsageDetail.EMPTY_ARRAY;
    private static GenUcpUcpUsageDetailTable _inst = new GenUcpUcpUsageDetailTable();

    public String getTableName() {
        return "tucp_ucp_usage_detail";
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

    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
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
     * Walks every row of rs and returns a GenUcpUcpUsageDetail[], zero-length when there are no
     * rows.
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
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;

    }

    /**
     * Reads columns by position: 1 company id, 2 usage name, 3 usage time, 4 usage count, so a
     * dynamic query must select them in that order.
     */
    public static GenUcpUcpUsageDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt gives 0 for SQL NULL, hence the wasNull() check: a NULL count becomes -1 while a
        // stored 0 stays 0. The time column is read as a string and parsed by the context's
        // dateFromDB; a NULL time becomes USAGE_TIME_DEFAULT_VALUE, which is null.
        GenUcpUcpUsageDetail rowValue = new GenUcpUcpUsageDetail(((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, ((strVal = rs.getString(2)) == null) ? USAGE_NAME_DEFAULT_VALUE : strVal, (((strVal = rs.getString(3)) == null) ? USAGE_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")), ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull() ? USAGE_COUNT_DEFAULT_VALUE : intVal) : intVal);
        return rowValue;
    }

    /**
     * Runs the caller's SQL text unchanged with inst() as processor.
     */
    public static GenUcpUcpUsageDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {

        return (GenUcpUcpUsageDetail[]) ctx.getDBContext().newQuery(query).execute(inst());

    }

    public static int insert(AustinContext ctx, GenUcpUcpUsageDetail argVal) throws AustinException {
        GenUcpUcpUsageDetail value = argVal;

        String error = "Failed to insert 'GenUcpUcpUsageDetail' object.";
        // Integers and strings are bound through separate arrays; the usage time is formatted to a
        // string by the date context before it is placed in the string array.
        int[] aiParams = { value.getCompanyId(),
                value.getUsageCount()
        };
        String[] asParams = { value.getUsageName(),
                ctx.getDateContext().formatJava4DBDateTime(value.getUsageTime())
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UCP_UCP_USAGE_DETAIL_INSERT, aiParams, asParams, error);
        // No affected row is reported as an AustinException with the same error text.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Values processRecord puts in place of SQL NULL; public and non-final, so a change affects
     * every later row read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String USAGE_NAME_DEFAULT_VALUE = "";
    public static Date USAGE_TIME_DEFAULT_VALUE = null;
    public static int USAGE_COUNT_DEFAULT_VALUE = -1;

    static {
        // Fills the static column list once at class load, one info map per column in table order;
        // the timestamp column has an empty LENGTH.
        HashMap info = new HashMap();

        info.put("NAME", "ucp_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "ucp_usage_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "ucp_usage_time");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();

        info.put("NAME", "ucp_usage_count");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tucp_ucp_usage_detail;");
        // The {0} token after the column list is left in the text; this class does not replace it.
        tableInfo.put("CREATE_STMT", "\n create table tucp_ucp_usage_detail\n ( \n     ucp_company_id                bigint,\n     ucp_usage_name                varchar(100),\n     ucp_usage_time                timestamp,\n     ucp_usage_count               bigint\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ucp;\n create synonym ucp for tucp_ucp_usage_detail;\n \n ");

    }
}
