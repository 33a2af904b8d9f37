/*
 * Maps the ttrxdmd_txf_filter table to GenTrxdmdTxfFilter rows. Static blocks fill shared maps and
 * lists with column metadata, DDL text and one index definition, and the IGenDBTable getters hand
 * those out by reference. The singleton from inst() acts as the IRsProcessor: each query helper
 * builds an IQuery from a QueryXML key with int and string parameters and runs it with that
 * processor. process then turns every ResultSet row into a GenTrxdmdTxfFilter through
 * processRecord, reading columns 1 to 3 by position. Of the write helpers, insert and
 * updByTransaction treat zero affected rows as a failure, while delByTransaction does not.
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

public class GenTrxdmdTxfFilterTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenTrxdmdTxfFilterTable.class.getName());

    /**
     * Maps an index name to its ordered column list, while indexList keeps the index names in the
     * order they were declared; both are static, so every instance and caller shares the same
     * objects.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        // Each column is described by a map with NAME, TYPE and LENGTH keys, and the list order
        // matches the column order in CREATE_STMT and the positions processRecord reads (1, 2, 3).
        HashMap info = new HashMap();
        info.put("NAME", "txf_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "txf_txd_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "txf_filter_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
    }

    static {
        tableInfo.put("DROP_STMT", "\n drop table ttrxdmd_txf_filter;");
        // The {0} after the closing parenthesis is a placeholder that is not filled here, so this
        // text needs that slot replaced before it can run as SQL.
        tableInfo.put("CREATE_STMT", "\n create table ttrxdmd_txf_filter\n ( \n     txf_company_id                bigint,\n     txf_txd_id                    bigint,\n     txf_filter_name               varchar(100)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym txf;\n create synonym txf for ttrxdmd_txf_filter;\n \n ");
    }

    public GenTrxdmdTxfFilterTable() {
        //empty constructor
    }

    static {
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            // Column order is part of the index definition: txd_id comes before company_id, the
            // same order as in the CREATE_STMT below.
            indexColumns.add("TXF_TXD_ID");
            indexColumns.add("TXF_COMPANY_ID");
            indexes.put("ITRXDMD_TXF_0", indexColumns);
            indexList.add("ITRXDMD_TXF_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index itrxdmd_txf_0;");
            indexStructure.put("CREATE_STMT", "create index itrxdmd_txf_0 on ttrxdmd_txf_filter (\n         txf_txd_id,\n         txf_company_id\n )\n {0};");
            indexInfo.put("ITRXDMD_TXF_0", indexStructure);
        }
    }

    @Override
    public String getTableName() {
        return "ttrxdmd_txf_filter";
    }

    @Override
    public ArrayList getColumns() {
        return tableColumns;
    }

    @Override
    public HashMap getIndexes() {
        return indexes;
    }

    @Override
    public ArrayList getIndexList() {
        return indexList;
    }

    @Override
    public String getIndexType(String indexName) {
        // An unknown index name finds no structure map and yields null rather than throwing.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    @Override
    public boolean isIndexUnique(String indexName) {
        // For ITRXDMD_TXF_0 the type is NON_UNIQUE_INDEX, so this returns false; an unknown name
        // gives a null type, and equals on a null argument is false, so that case also returns
        // false.
        String type = this.getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    @Override
    public ArrayList getIndexColumns(String indexName) {
        // Returns the shared list itself, or null for a name not in indexes.
        return (ArrayList) this.getIndexes().get(indexName);
    }

    @Override
    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    @Override
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    @Override
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    @Override
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    @Override
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    /**
     * Used as the toArray template: a zero-length array makes toArray allocate a new array of the
     * template's runtime type, and the casts to GenTrxdmdTxfFilter[] in the query helpers depend
     * on that type.
     */
    private Object[] _arrayTypeObj = GenTrxdmdTxfFilter.EMPTY_ARRAY;
    /**
     * One shared processor serves every query; its only instance state is the template array, so
     * it is reused across calls.
     */
    private static GenTrxdmdTxfFilterTable _inst = new GenTrxdmdTxfFilterTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    @Override
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object res;
        int i = 0;
        Object o;

        // Brackets the whole row loop in one perf-log iteration; an empty result set still begins
        // and ends it and returns a zero-length array.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            o = processRecord(ctx, rs);
            // processRecord as written always builds an object, so this null check never drops a
            // row here.
            if (o != null) {
                results.add(o);
            }
        }
        res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenTrxdmdTxfFilter processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenTrxdmdTxfFilter rowValue;
        int intVal;
        String strVal;

        // JDBC getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from a NULL: NULL
        // gives getInt 0, wasNull is true, and the field becomes -1; a stored 0 keeps 0; a stored
        // 42 skips the wasNull check. A NULL filter name becomes "".
        rowValue = new GenTrxdmdTxfFilter(
                ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? GenTrxdmdTxfFilterTable.COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? GenTrxdmdTxfFilterTable.TXD_ID_DEFAULT_VALUE : intVal) : intVal,
                (((strVal = rs.getString(3)) == null) ? GenTrxdmdTxfFilterTable.FILTER_NAME_DEFAULT_VALUE : strVal));
        return rowValue;
    }

    public static GenTrxdmdTxfFilter[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The query text is run exactly as given, with no bound parameters.
        return (GenTrxdmdTxfFilter[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenTrxdmdTxfFilter argVal) throws AustinException {
        GenTrxdmdTxfFilter value = argVal;
        String error = "Failed to insert 'GenTrxdmdTxfFilter' object.";
        int[] aiParams = {value.getCompanyId(), value.getTxdId()};
        String[] asParams = {value.getFilterName()};
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRXDMD_TXF_FILTER_INSERT, aiParams, asParams, error);
        // Zero affected rows is reported as an AustinException with the same message passed to
        // executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int delByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {
        int[] aiParams = {companyId, txdId};
        String[] asParams = null;
        String error = "Failed to execute 'delByTransaction' on 'GenTrxdmdTxfFilter'.";
        // Unlike insert and update, a count of zero is returned to the caller, not treated as an
        // error.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRXDMD_TXF_FILTER_DELBYTRANSACTION, aiParams, asParams, error);
        return resUpd;
    }

    public static int updByTransaction(AustinContext ctx, GenTrxdmdTxfFilter value) throws AustinException {
        int[] aiParams = {value.getCompanyId(), value.getTxdId()};
        String[] asParams = {value.getFilterName()};
        String error = "Failed to execute 'updByTransaction' on 'GenTrxdmdTxfFilter'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRXDMD_TXF_FILTER_UPDBYTRANSACTION, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static GenTrxdmdTxfFilter getByTransaction(AustinContext ctx, int companyId, int txdId) throws AustinException {
        int[] aiParams = {companyId, txdId};
        String[] asParams = null;
        String error = "Failed to execute 'getByTransaction' on 'GenTrxdmdTxfFilter'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRXDMD_TXF_FILTER_GETBYTRANSACTION, aiParams, asParams);
        q.setErrMsg(error);
        GenTrxdmdTxfFilter[] res = (GenTrxdmdTxfFilter[]) q.execute(inst());
        // More than one matching row is an error, exactly one is returned, and none yields null,
        // so callers must handle a null result.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenTrxdmdTxfFilter.getByTransaction(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

    public static GenTrxdmdTxfFilter[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenTrxdmdTxfFilter'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_TRXDMD_TXF_FILTER_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg(error);
        // No match gives whatever empty result the processor builds, which is a zero-length array,
        // not null.
        GenTrxdmdTxfFilter[] res = (GenTrxdmdTxfFilter[]) q.execute(inst());
        return res;
    }

    /***************** AUSTIN GENERATED CODE - DO NOT MODIFY    *****************/
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These values replace SQL NULLs in processRecord; they are public and non-final, so changing
     * them changes what later reads produce.
     */
    public static int TXD_ID_DEFAULT_VALUE = -1;
    public static String FILTER_NAME_DEFAULT_VALUE = "";
/***************** AUSTIN GENERATED CODE - DO NOT MODIFY A HERE *****************/

}
