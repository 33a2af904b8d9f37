/*
 * Describes the twfl_csj_coll_area_step_job table and turns its rows into GenWflCsjCollAreaStepJob
 * objects. A static initializer fills shared maps with column metadata, the drop, create and
 * synonym statements, and one non-unique index, and the instance getters read these back by key.
 * Rows are read through process, which walks a ResultSet and builds one object per row with
 * processRecord. The static query methods bind int and string parameters to named queries from
 * QueryXML, pass the instance from inst() as the row processor, and cast the result to a typed
 * array, while insert and the delete methods return affected-row counts instead.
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
import java.util.Date;
import java.util.HashMap;

/**
 * One instance serves as both schema description and row processor; all table data lives in static
 * fields, so every instance returns the same metadata.
 */
public class GenWflCsjCollAreaStepJobTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenWflCsjCollAreaStepJobTable.class.getName());

    public String getTableName() {
        return "twfl_csj_coll_area_step_job";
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
        // Index keys are stored upper-case (IWFL_CSJ_0), so a lower-case name such as iwfl_csj_0
        // finds no entry and gives null.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // An unknown name gives a null type and so false; the one index defined, IWFL_CSJ_0, has
        // type NON_UNIQUE_INDEX and also gives false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName) {
        // Returns the ordered column list, for IWFL_CSJ_0 [CSJ_CMP_ID, CSJ_SCHEDULE_ID], or null
        // when the name is not a key.
        return ((ArrayList) getIndexes().get(indexName));
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        // The returned text still holds the {0} placeholder after the closing parenthesis; this
        // method does not fill it in.
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        // The stored text holds two statements: it drops synonym csj and then recreates it for
        // this table.
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        // Uses the same upper-case key rule as getIndexType and returns null for an unknown index.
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

    /**
     * Template passed to toArray in process; its runtime type fixes the type of the array that the
     * query methods cast to GenWflCsjCollAreaStepJob[].
     */
    private Object[] _arrayTypeObj = GenWflCsjCollAreaStepJob.EMPTY_ARRAY;
    /**
     * Created during class initialisation; it needs no table data of its own, because the instance
     * getters read the static maps at call time.
     */
    private static GenWflCsjCollAreaStepJobTable _inst = new GenWflCsjCollAreaStepJobTable();

    /**
     * Maps each index name to its ordered list of upper-case column names.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Index names in definition order, since the HashMap above keeps no order.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH, in the same order as the positions 1 to 9
     * that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();

    public static HashMap tableInfo = new HashMap();

    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        // Reused for each column; a fresh HashMap is assigned before every add, so each list entry
        // is a separate map.
        HashMap info = null;

        {   // Setup structure: Columns

            /* csj_cmp_id */
            info = new HashMap();
            info.put("NAME", "csj_cmp_id");
            info.put("TYPE", "bigint");
            // Precision and scale as one string, 9 digits and 0 decimals, the same for every
            // bigint column here.
            info.put("LENGTH", "9,0");
            tableColumns.add(info);

            /* csj_ca_id */
            info = new HashMap();
            info.put("NAME", "csj_ca_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);

            /* csj_entry_id */
            info = new HashMap();
            info.put("NAME", "csj_entry_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);

            /* csj_step_path_id */
            info = new HashMap();
            info.put("NAME", "csj_step_path_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);

            /* csj_job_id */
            info = new HashMap();
            info.put("NAME", "csj_job_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);

            /* csj_job_name */
            info = new HashMap();
            info.put("NAME", "csj_job_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "200");
            tableColumns.add(info);

            /* csj_job_type */
            info = new HashMap();
            info.put("NAME", "csj_job_type");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "200");
            tableColumns.add(info);

            /* csj_job_date */
            info = new HashMap();
            info.put("NAME", "csj_job_date");
            info.put("TYPE", "timestamp");
            // A timestamp has no length, so an empty string is stored.
            info.put("LENGTH", "");
            tableColumns.add(info);

            /* csj_schedule_id */
            info = new HashMap();
            info.put("NAME", "csj_schedule_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);

        }

        {   // Setup structure: Table definition.
            tableInfo.put("DROP_STMT", "\n drop table twfl_csj_coll_area_step_job;");
            // The column order here matches tableColumns; the {0} after the column list is left
            // for whoever runs the statement to substitute.
            tableInfo.put("CREATE_STMT", "\n create table twfl_csj_coll_area_step_job\n ( \n     csj_cmp_id                    bigint,\n     csj_ca_id                     bigint,\n     csj_entry_id                  bigint,\n     csj_step_path_id              bigint,\n     csj_job_id                    bigint,\n     csj_job_name                  varchar(200),\n     csj_job_type                  varchar(200),\n     csj_job_date                  timestamp,\n     csj_schedule_id               bigint\n ) {0};\n \n ");
            tableInfo.put("SYNONYM_STMT", "\n drop synonym csj;\n create synonym csj for twfl_csj_coll_area_step_job;\n \n ");
        }

        {   // Setup structure: Indexes

            /* iwfl_csj_0 */
            {
                ArrayList indexColumns = new ArrayList();
                HashMap indexStructure = new HashMap();

                indexColumns.add("CSJ_CMP_ID");
                indexColumns.add("CSJ_SCHEDULE_ID");
                // Keyed in upper case, while the SQL below uses lower-case names.
                indexes.put("IWFL_CSJ_0", indexColumns);
                indexList.add("IWFL_CSJ_0");

                // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
                indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
                indexStructure.put("DROP_STMT", "drop index iwfl_csj_0;");
                // Carries the same {0} placeholder as the table create statement.
                indexStructure.put("CREATE_STMT", "create index iwfl_csj_0 on twfl_csj_coll_area_step_job (\n         csj_cmp_id,\n         csj_schedule_id\n )\n {0};");
                indexInfo.put("IWFL_CSJ_0", indexStructure);
            }

        }
    }

    // Field: csj_cmp_id
    public static int CMP_ID_DEFAULT_VALUE = -1;

    // Field: csj_ca_id
    public static int CA_ID_DEFAULT_VALUE = -1;

    // Field: csj_entry_id
    public static int ENTRY_ID_DEFAULT_VALUE = -1;

    // Field: csj_step_path_id
    public static int STEP_PATH_ID_DEFAULT_VALUE = -1;

    // Field: csj_job_id
    public static int JOB_ID_DEFAULT_VALUE = -1;

    // Field: csj_job_name
    public static String JOB_NAME_DEFAULT_VALUE = "";

    // Field: csj_job_type
    public static String JOB_TYPE_DEFAULT_VALUE = "";

    // Field: csj_job_date
    public static Date JOB_DATE_DEFAULT_VALUE = null;

    // Field: csj_schedule_id
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;

    /**
     * Returns the shared instance; every query method passes it to execute, so rows come back
     * through process.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Collects one object per row in cursor order, skips any null from processRecord, and returns
     * the rows as an array typed like _arrayTypeObj.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        // Brackets the row loop in the performance log under one label; the end call follows the
        // building of the array.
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
     * Reads the nine columns by position, 1 to 9, so any query handed to this processor must
     * select them in table order.
     */
    public static GenWflCsjCollAreaStepJob processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        int intVal;
        String strVal;

        // For int columns getInt gives 0 for SQL NULL, so wasNull is checked only when the value
        // is 0: NULL becomes the column default of -1, a stored 0 stays 0, and 42 passes straight
        // through. NULL strings become "", a NULL date stays null, and any other date is read as
        // text and parsed by dateFromDB.
        GenWflCsjCollAreaStepJob rowValue = new GenWflCsjCollAreaStepJob(/* csj_cmp_id */ (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal, /* csj_ca_id */ (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? CA_ID_DEFAULT_VALUE : intVal : intVal, /* csj_entry_id */ (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal : intVal, /* csj_step_path_id */ (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? STEP_PATH_ID_DEFAULT_VALUE : intVal : intVal, /* csj_job_id */ (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? JOB_ID_DEFAULT_VALUE : intVal : intVal, /* csj_job_name */ (strVal = rs.getString(6)) == null ? JOB_NAME_DEFAULT_VALUE : strVal, /* csj_job_type */ (strVal = rs.getString(7)) == null ? JOB_TYPE_DEFAULT_VALUE : strVal, /* csj_job_date */ (strVal = rs.getString(8)) == null ? JOB_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB("" + strVal + ""), /* csj_schedule_id */ (intVal = rs.getInt(9)) == 0 ? rs.wasNull() ? SCHEDULE_ID_DEFAULT_VALUE : intVal : intVal);

        return rowValue;
    }

    /**
     * Runs the caller's full SQL text through the same processor, so its select list must match
     * the column positions processRecord reads.
     */
    public static GenWflCsjCollAreaStepJob[] execDynQuery(AustinContext ctx, String query)
            throws AustinException {
        return (GenWflCsjCollAreaStepJob[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenWflCsjCollAreaStepJob argVal)
            throws AustinException {
        GenWflCsjCollAreaStepJob value = argVal;
        // Used both as the database error text and as the message of the exception thrown when no
        // row is inserted.
        String error = "Failed to insert 'GenWflCsjCollAreaStepJob' object.";

        // Ints and strings go in separate arrays. Within each array the values follow the order
        // shown: the five ids and then the schedule id, then name, type and the job date formatted
        // for the database.
        int[] aiParams = new int[] { value.getCmpId(), value.getCaId(), value.getEntryId(), value.getStepPathId(), value.getJobId(), value.getScheduleId() };
        String[] asParams = new String[] { value.getJobName(), value.getJobType(), ctx.getDateContext().formatJava4DBDateTime(value.getJobDate()) };

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_INSERT, aiParams, asParams, error);

        // A row count of zero is treated as failure; any other count is returned.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Returns every matching row as an array; aCmpId is bound first, as in every keyed lookup and
     * delete here.
     */
    public static GenWflCsjCollAreaStepJob[] getByCaId(AustinContext ctx, int aCmpId, int aCaId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCaId' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCAID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        return res;
    }

    /**
     * Returns the number of deleted rows; unlike insert, a count of 0 is returned instead of
     * thrown.
     */
    public static int delByCaId(AustinContext ctx, int aCmpId, int aCaId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCaId' on 'GenWflCsjCollAreaStepJob'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCAID, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Looks rows up by the cmp id and schedule id pair, the same columns as index IWFL_CSJ_0.
     */
    public static GenWflCsjCollAreaStepJob[] getByScheduleId(AustinContext ctx, int aCmpId, int aScheduleId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aScheduleId };
        String[] asParams = null;
        String error = "Failed to execute 'getByScheduleId' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYSCHEDULEID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        return res;
    }

    /**
     * Deletes by the same cmp id and schedule id pair and returns the count.
     */
    public static int delByScheduleId(AustinContext ctx, int aCmpId, int aScheduleId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aScheduleId };
        String[] asParams = null;
        String error = "Failed to execute 'delByScheduleId' on 'GenWflCsjCollAreaStepJob'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYSCHEDULEID, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Binds the cmp, ca and entry ids in that order.
     */
    public static GenWflCsjCollAreaStepJob[] getByCaEntryId(AustinContext ctx, int aCmpId, int aCaId, int aEntryId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aEntryId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCaEntryId' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCAENTRYID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        return res;
    }

    public static int delByCaEntryId(AustinContext ctx, int aCmpId, int aCaId, int aEntryId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aEntryId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCaEntryId' on 'GenWflCsjCollAreaStepJob'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCAENTRYID, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Binds the cmp, ca and step path ids in that order.
     */
    public static GenWflCsjCollAreaStepJob[] getByCaStepPathId(AustinContext ctx, int aCmpId, int aCaId, int aStepPathId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aStepPathId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCaStepPathId' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        return res;
    }

    public static int delByCaStepPathId(AustinContext ctx, int aCmpId, int aCaId, int aStepPathId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aStepPathId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCaStepPathId' on 'GenWflCsjCollAreaStepJob'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCASTEPPATHID, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Expects at most one match: more than one throws, exactly one is returned, and none gives
     * null.
     */
    public static GenWflCsjCollAreaStepJob getByCaStepPathIdEntryId(AustinContext ctx, int aCmpId, int aCaId, int aStepPathId, int aEntryId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aStepPathId, aEntryId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCaStepPathIdEntryId' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHIDENTRYID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenWflCsjCollAreaStepJob.getByCaStepPathIdEntryId(...).");
        }

        if (res.length == 1) {
            return res[0];
        }

        return null;
    }

    /**
     * Follows the same single-row rule as getByCaStepPathIdEntryId but runs the ForUpdate named
     * query.
     */
    public static GenWflCsjCollAreaStepJob getByCaStepPathIdEntryIdForUpdate(AustinContext ctx, int aCmpId, int aCaId, int aStepPathId, int aEntryId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aStepPathId, aEntryId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCaStepPathIdEntryIdForUpdate' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHIDENTRYIDFORUPDATE, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenWflCsjCollAreaStepJob.getByCaStepPathIdEntryIdForUpdate(...).");
        }

        if (res.length == 1) {
            return res[0];
        }

        return null;
    }

    /**
     * Deletes by the same four keys, bound as cmp, ca, step path and then entry id.
     */
    public static int delByCaStepPathIdEntryId(AustinContext ctx, int aCmpId, int aCaId, int aStepPathId, int aEntryId)
            throws AustinException {
        int[] aiParams = new int[] { aCmpId, aCaId, aStepPathId, aEntryId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCaStepPathIdEntryId' on 'GenWflCsjCollAreaStepJob'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCASTEPPATHIDENTRYID, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * Binds a single string, the date formatted by formatJava4DBDateTime, and no int parameters.
     */
    public static GenWflCsjCollAreaStepJob[] getByDate(AustinContext ctx, Date aJobDate)
            throws AustinException {
        int[] aiParams = null;
        String[] asParams = new String[] { ctx.getDateContext().formatJava4DBDateTime(aJobDate) };
        String error = "Failed to execute 'getByDate' on 'GenWflCsjCollAreaStepJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYDATE, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCsjCollAreaStepJob[] res;

        res = (GenWflCsjCollAreaStepJob[]) q.execute(inst());

        return res;
    }
}
