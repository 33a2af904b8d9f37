/*
 * Describes the tsec_cvd_ctg_view_detail table and maps its rows to GenSecCvdCtgViewDetail
 * objects. A static block fills shared maps and lists with column metadata, table DDL and two
 * non-unique index definitions, and the IGenDBTable getters return those same objects. As an
 * IRsProcessor, the shared instance from inst() turns a ResultSet into a typed array through
 * process and processRecord, where SQL NULLs become the *_DEFAULT_VALUE fields. The static insert,
 * delete and get methods bind int and string parameter arrays to named QueryXML statements and run
 * them through the context's DB context.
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

public class GenSecCvdCtgViewDetailTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenSecCvdCtgViewDetailTable.class.getName());

    /**
     * Maps an upper-case index name to its ordered ArrayList of column names; indexList keeps the
     * same names in the order they are defined.
     */
    public static HashMap indexes;

    public static ArrayList indexList;

    public static ArrayList tableColumns;

    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo in turn maps each index name to
     * a map holding TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo;

    public static HashMap indexInfo;

    /**
     * A typed empty array handed to toArray so that process returns an array of the row class
     * rather than Object[], which the casts in execDynQuery and getByViewIdSubView rely on.
     */
    private Object[] _arrayTypeObj = GenSecCvdCtgViewDetail.EMPTY_ARRAY;

    /**
     * Shared processor returned by inst(); it keeps no per-call state, so one instance can serve
     * every query.
     */
    private static GenSecCvdCtgViewDetailTable _inst = new GenSecCvdCtgViewDetailTable();

    // CVD_COMPANY_ID
    public static int COMPANY_ID_DEFAULT_VALUE;

    // CVD_VIEW_ID
    public static int VIEW_ID_DEFAULT_VALUE;

    // CVD_ATTR_GROUP_ID
    public static int ATTR_GROUP_ID_DEFAULT_VALUE;

    // CVD_SUB_VIEW
    public static int SUB_VIEW_DEFAULT_VALUE;

    // CVD_VIEWABLE
    public static char VIEWABLE_DEFAULT_VALUE;

    // CVD_ORDER
    public static int ORDER_DEFAULT_VALUE;

    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        HashMap info = null;

        // One map per column, added in the table's column order, with NAME, TYPE and LENGTH;
        // LENGTH is empty for the char column.
        info = new HashMap();
        info.put("NAME", "cvd_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cvd_view_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cvd_attr_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cvd_sub_view");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cvd_viewable");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cvd_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tsec_cvd_ctg_view_detail;");

        // The {0} after the column list is left unformatted here as a slot for text added when the
        // statement is used; each index CREATE_STMT ends with the same slot.
        tableInfo.put("CREATE_STMT", "\n"
                + " create table tsec_cvd_ctg_view_detail\n"
                + " ( \n"
                + "     cvd_company_id                bigint,\n"
                + "     cvd_view_id                   bigint,\n"
                + "     cvd_attr_group_id             bigint,\n"
                + "     cvd_sub_view                  bigint,\n"
                + "     cvd_viewable                  char,\n"
                + "     cvd_order                     bigint\n"
                + " ) {0};\n"
                + " \n ");

        tableInfo.put("SYNONYM_STMT", "\n"
                + " drop synonym cvd;\n"
                + " create synonym cvd for tsec_cvd_ctg_view_detail;\n"
                + " \n ");

        // Each index is registered under the same name in three places: its columns in indexes,
        // its name in indexList, and its TYPE and SQL in indexInfo; the getters below look it up
        // by that name.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("CVD_VIEW_ID");
        indexColumns.add("CVD_SUB_VIEW");
        indexColumns.add("CVD_ATTR_GROUP_ID");
        indexColumns.add("CVD_VIEWABLE");
        indexes.put("ISEC_CVD_0", indexColumns);
        indexList.add("ISEC_CVD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

        indexStructure.put("DROP_STMT", "drop index isec_cvd_0;");

        indexStructure.put("CREATE_STMT", "create index isec_cvd_0 on tsec_cvd_ctg_view_detail (\n"
            + "         cvd_view_id,\n"
            + "         cvd_sub_view,\n"
            + "         cvd_attr_group_id,\n"
            + "         cvd_viewable\n"
            + " )\n {0};");

        indexInfo.put("ISEC_CVD_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CVD_ATTR_GROUP_ID");
        indexColumns.add("CVD_VIEW_ID");
        indexColumns.add("CVD_SUB_VIEW");
        indexColumns.add("CVD_VIEWABLE");
        indexColumns.add("CVD_ORDER");
        indexes.put("ISEC_CVD_1", indexColumns);
        indexList.add("ISEC_CVD_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

        indexStructure.put("DROP_STMT", "drop index isec_cvd_1;");

        indexStructure.put("CREATE_STMT", "create index isec_cvd_1 on tsec_cvd_ctg_view_detail (\n"
            + "         cvd_attr_group_id,\n"
            + "         cvd_view_id,\n"
            + "         cvd_sub_view,\n"
            + "         cvd_viewable,\n"
            + "         cvd_order\n"
            + " )\n {0};");

        indexInfo.put("ISEC_CVD_1", indexStructure);

        // A NULL column is read back as these values, so -1 marks a missing id, sub view or order,
        // and the zero char a missing viewable flag.
        COMPANY_ID_DEFAULT_VALUE = -1;
        VIEW_ID_DEFAULT_VALUE = -1;
        ATTR_GROUP_ID_DEFAULT_VALUE = -1;
        SUB_VIEW_DEFAULT_VALUE = -1;
        VIEWABLE_DEFAULT_VALUE = 0;
        ORDER_DEFAULT_VALUE = -1;
    }
    public GenSecCvdCtgViewDetailTable() {
    }
    public String getTableName() {
        return "tsec_cvd_ctg_view_detail";
    }
    /**
     * Returns the shared static list itself, so a change made by one caller is seen by every later
     * caller.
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
     * Yields null for a name that was never registered.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * Both indexes here are NON_UNIQUE_INDEX, so this returns false for each of them, and also for
     * unknown names whose type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }
    public String getDropSql() {
        // tableInfo is public and can be reassigned, hence the null check; a missing key also
        // yields null.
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

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
            SQLException {
        ArrayList results = new ArrayList();
        GenSecCvdCtgViewDetail row = null;
        int rowCount = 0;
        // Times the whole read loop; the matching endIteration runs only after the result array is
        // built.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            rowCount++;
            row = processRecord(ctx, rs);
            if (row != null) {
                results.add(row);
            }
        }
        // Copies exactly the collected rows; with no rows the zero-length typed array passed in is
        // itself returned.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSecCvdCtgViewDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException,
            SQLException {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: a NULL cvd_company_id
        // gives COMPANY_ID_DEFAULT_VALUE, -1, a stored 0 stays 0, and any non-zero value is used
        // directly. For cvd_viewable a NULL string gives the zero char, otherwise its first
        // character is taken. Columns are read by position 1 to 6, so the select list must follow
        // the table's column order.
        GenSecCvdCtgViewDetail rowValue =
            new GenSecCvdCtgViewDetail((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, 
       

                (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : intVal) : intVal, 
      

                (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal, 
     

                (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? SUB_VIEW_DEFAULT_VALUE : intVal) : intVal, 
         

                (strVal = rs.getString(5)) == null ? VIEWABLE_DEFAULT_VALUE : strVal.charAt(0), 
           

                (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal) : intVal);

        return rowValue;
    }

    public static GenSecCvdCtgViewDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs the given SQL text as is, without bound parameters, and reads it with the shared
        // processor; the cast holds because process builds its array from the typed empty array.
        return (GenSecCvdCtgViewDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenSecCvdCtgViewDetail argVal) throws AustinException {
        GenSecCvdCtgViewDetail value = argVal;
        String error = "Failed to insert 'GenSecCvdCtgViewDetail' object.";
        // The five int columns are passed in this order and cvd_viewable goes separately as a
        // one-character string, so these positions must match the insert statement named in
        // QueryXML.
        int[] aiParams = {
                value.getCompanyId(),
                value.getViewId(),
                value.getAttrGroupId(),
                value.getSubView(),
                value.getOrder()
            };
        String[] asParams = {
                String.valueOf(value.getViewable())
            };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_INSERT, aiParams, asParams, error);
        // Zero affected rows counts as failure and raises the same message that was passed to
        // executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int delByViewId(AustinContext ctx, int companyId, int viewId) throws AustinException {
        int[] aiParams = {
                companyId,
                viewId
            };
        String[] asParams = null;
        String error = "Failed to execute 'delByViewId' on 'GenSecCvdCtgViewDetail'.";
        int resUpd = 0;
        // Returns the number of rows removed; unlike insert, zero is not treated as an error.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_DELBYVIEWID, aiParams, asParams, error);
        return resUpd;
    }

    public static int delByViewIdSubView(AustinContext ctx, int companyId, int viewId, int subView) throws AustinException {
        int[] aiParams = {
                companyId,
                viewId,
                subView
            };
        String[] asParams = null;
        String error = "Failed to execute 'delByViewIdSubView' on 'GenSecCvdCtgViewDetail'.";
        int resUpd = 0;
        // Narrows the delete to one sub view of the view; as with delByViewId, a count of zero is
        // returned rather than thrown.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_DELBYVIEWIDSUBVIEW, aiParams, asParams, error);
        return resUpd;



    }

    public static GenSecCvdCtgViewDetail[] getByViewIdSubView(AustinContext ctx, int companyId, int viewId, int subView) throws AustinException {
        int[] aiParams = {
                companyId,
                viewId,
                subView
            };
        String[] asParams = null;
        String error = "Failed to execute 'getByViewIdSubView' on 'GenSecCvdCtgViewDetail'.";
        // Unlike execDynQuery this binds company, view and sub view as parameters and sets the
        // error message on the query before running it.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_GETBYVIEWIDSUBVIEW, aiParams, asParams);
        q.setErrMsg(error);
        GenSecCvdCtgViewDetail[] res = (GenSecCvdCtgViewDetail[]) q.execute(inst());
        return res;
    }

}
