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
 * GenBilBilBillingInfo object maps to TBIL_BIL_BILLING_INFO table.
 */
public class GenBilBilBillingInfoTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = 
        Logger.getLogger(GenBilBilBillingInfoTable.class.getName());

    // table structure constants
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap info;

        info = new HashMap();
        info.put("NAME", "bil_cmp_id");
        info.put("TYPE", "bigint");
        // Kept as the literal text "9,0". The length string is not parsed here.
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "bil_usage");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "256");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "bil_rate");
        info.put("TYPE", "decimal");
        info.put("LENGTH", "9,2");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT",         "\n drop table tbil_bil_billing_info;");
        // {0} is a placeholder the caller must substitute before running the statement.
        tableInfo.put("CREATE_STMT",       "\n create table tbil_bil_billing_info\n ( \n     bil_cmp_id                    bigint,\n     bil_usage                     varchar(256),\n     bil_rate                      decimal(9,2)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT",      "\n drop synonym bil;\n create synonym bil for tbil_bil_billing_info;\n \n ");
    }

    /**
     * This table declares no indexes, so every index lookup below returns null and isIndexUnique
     * returns false.
     */
    public String getTableName() { return "tbil_bil_billing_info"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }
    public String getDropSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    private Object [] _arrayTypeObj = GenBilBilBillingInfo.EMPTY_ARRAY;

    private static GenBilBilBillingInfoTable _inst = new GenBilBilBillingInfoTable();
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * An empty result set yields a zero-length GenBilBilBillingInfo[], which callers cast
     * directly.
     */
    public Object process( AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object o;
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            o = processRecord( ctx, rs);
            if(o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenBilBilBillingInfo processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        GenBilBilBillingInfo rowValue;
        int intVal;
        String strVal;

        // NULL cmp id maps to -1 through wasNull. The rate is read as text and parsed with
        // Double.parseDouble, so NULL becomes -1.0 instead of 0.
        rowValue = new GenBilBilBillingInfo( (((intVal = rs.getInt(1)) == 0)?( (rs.wasNull()?CMP_ID_DEFAULT_VALUE :intVal)):intVal),
        (((strVal = rs.getString(2))==null?USAGE_DEFAULT_VALUE:strVal)),
        (((strVal = rs.getString(3))==null?RATE_DEFAULT_VALUE:Double.parseDouble(strVal+"")))
    );        return rowValue;
    }

    /** Execute dynamic query string on table 'TBIL_BIL_BILLING_INFO'.
     * @param ctx Application context.
     * @returns Query results as GenBilBilBillingInfo array object.
     */
    public static GenBilBilBillingInfo[] execDynQuery( AustinContext ctx, String query) throws AustinException {
        // The query must return cmp id, usage and rate in that column order.
        return (GenBilBilBillingInfo[]) ctx.getDBContext().newQuery(query).execute(GenBilBilBillingInfoTable.inst());
    }

    /**
     * Inserts GENBILBILBILLINGINFO object.
     * @param ctx Application context.
     * @param argVal GENBILBILBILLINGINFO object which should be inserted.
     * @return Number of inserted rows. Should be 1 if operation succeeds.
     * @exception common.error.AustinException Exception, which wraps JDBC exceptions.
     */
    public static int insert( AustinContext ctx, GenBilBilBillingInfo argVal) throws AustinException {
        GenBilBilBillingInfo value = argVal;
        String error = "Failed to insert 'GenBilBilBillingInfo' object.";
        int[] aiParams = {
            value.getCmpId()
        };
        String[] asParams = {
            value.getUsage(),
            (value.getRate() == Double.MIN_VALUE ? (String)null : (value.getRate()+"")),
        };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_BIL_BIL_BILLING_INFO_INSERT, aiParams, asParams, error);
        // Zero inserted rows raise an exception instead of returning 0.
        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }

    /**
     *  Executes the specified query on TBIL_BIL_BILLING_INFO table.
     *  @param ctx Application context
     *  @param cmpId Company id
     *
     *  @returns Array of GenBilBilBillingInfo objects, which satisfy the query statement.
     *  @exception common.error.AustinException Exception, which wraps JDBC exceptions.
     */
    public static GenBilBilBillingInfo[] getByCmpId( AustinContext ctx, int cmpId) throws AustinException {
        int[] aiParams = { cmpId};
        String[] asParams = null;

        String error = "Failed to execute 'getByCmpId' on 'GenBilBilBillingInfo'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_BIL_BIL_BILLING_INFO_GETBYCMPID, aiParams, asParams);
        q.setErrMsg(error);
        GenBilBilBillingInfo[] res = (GenBilBilBillingInfo[])q.execute(inst());
        return res;
    }

    /**
     *  Executes the specified query on TBIL_BIL_BILLING_INFO table.
     *  @param ctx Application context
     *  @param cmpId Company id
     *  @param usage Usage name
     *
     *  @returns GenBilBilBillingInfo object, which satisfies the query statement, or null if none is found.
     *  @exception common.error.AustinException Exception, which wraps JDBC exceptions, or if more than one object is returned.
     */
    public static GenBilBilBillingInfo getByUsage( AustinContext ctx, int cmpId, String usage) throws AustinException {
        // The company is bound as an int and the usage as a string. More than one matching row
        // throws.
        int[] aiParams = { cmpId};
        String[] asParams = { usage};

        String error = "Failed to execute 'getByUsage' on 'GenBilBilBillingInfo'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_BIL_BIL_BILLING_INFO_GETBYUSAGE, aiParams, asParams);
        q.setErrMsg(error);
        GenBilBilBillingInfo[] res = (GenBilBilBillingInfo[])q.execute(inst());

        if(res.length > 1)
            throw new AustinException("Too many values returned by GenBilBilBillingInfo.getByUsage(...).");
        if(res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Updates the GenBilBilBillingInfo object.
     * @param ctx Application context.
     * @param value GenBilBilBillingInfo object which should be updated.
     * @return Number of updated rows. Should be 1 if operation succeeds.
     * @exception common.error.AustinException Exception, which wraps JDBC exceptions.
     */
    public static int update( AustinContext ctx, GenBilBilBillingInfo value) throws AustinException {
        int[] aiParams = {
            value.getCmpId()
        };
        // Rate comes before usage here, and this string order must match the placeholders of the
        // UPDATE statement.
        String[] asParams = {
            (value.getRate() == Double.MIN_VALUE ? (String)null : (value.getRate()+"")),
            value.getUsage(),
        };

        String error = "Failed to execute 'update' on 'GenBilBilBillingInfo'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_BIL_BIL_BILLING_INFO_UPDATE, aiParams, asParams, error);
        // Updating a row that does not exist raises an exception.
        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }

    /**
     *  Executes the specified query on TBIL_BIL_BILLING_INFO table.
     *  @param ctx Application context
     *  @param cmpId Company id
     *  @param usage Usage name
     *
     *  @returns Number of deleted rows.
     *  @exception common.error.AustinException Exception, which wraps JDBC exceptions.
     */
    public static int delByCompanyIdAndUsage( AustinContext ctx, int cmpId, String usage) throws AustinException {
        int[] aiParams = { cmpId};
        String[] asParams = { usage};

        String error = "Failed to execute 'delByCompanyIdAndUsage' on 'GenBilBilBillingInfo'.";
        // Unlike update, a delete that matches nothing returns 0 without throwing.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_BIL_BIL_BILLING_INFO_DELBYCOMPANYIDANDUSAGE, aiParams, asParams, error);
        return resUpd;
    }

    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String USAGE_DEFAULT_VALUE = "";
    /**
     * -1.0 is what a NULL bil_rate reads as. It is not the Double.MIN_VALUE marker that insert and
     * update send as NULL.
     */
    public static double RATE_DEFAULT_VALUE = -1.0;

} //end of class
