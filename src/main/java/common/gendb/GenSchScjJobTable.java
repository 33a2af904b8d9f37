/*
 * Describes the tsch_scj_job table as static data filled once in a static initializer: six
 * columns, two non-unique indexes, and the drop, create and synonym SQL. It also turns rows of
 * that table into GenSchScjJob objects. The static query methods send named queries through the
 * context's DB context, with int and string parameters in separate arrays. They hand the result
 * set to the shared instance, whose process loops each row through processRecord into a typed
 * array. Single-row lookups throw when more than one row comes back and return null when none
 * does; the insert methods throw when no row was changed.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenSchScjJobTable implements IRsProcessor, IGenDBTable {

	///////////////////////////////////////////////////////////////////////////////
	// logging facilities
	///////////////////////////////////////////////////////////////////////////////
    private static Logger logger = Logger.getLogger(GenSchScjJobTable.class.getName());


	///////////////////////////////////////////////////////////////////////////////
	// table definition information
	///////////////////////////////////////////////////////////////////////////////
    public static HashMap indexes = new HashMap();
    /**
     * Keeps the index names in the order they are declared, since the indexes map has no order;
     * callers that must walk indexes in sequence use this list.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, in table order, with the keys NAME, TYPE and LENGTH; LENGTH is an empty
     * string for types declared without a length, such as bigint and char.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by the upper-case index name, as in indexes; each value is a map with the keys TYPE,
     * DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap info;

        // column information.

        info = new HashMap();
        info.put("NAME","scj_job_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","scj_description");
        info.put("TYPE","varchar");
        info.put("LENGTH","1000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","scj_user_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","scj_executable");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","scj_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","scj_recurring");
        info.put("TYPE","char");
        info.put("LENGTH","");
        tableColumns.add(info);


        // table statements

        tableInfo.put("DROP_STMT","\n drop table tsch_scj_job;");
        // The {0} after the column list is a placeholder left in the text; this class returns it
        // as is and never fills it in.
        tableInfo.put("CREATE_STMT","\n create table tsch_scj_job\n ( \n     scj_job_id                    bigint,\n     scj_description               varchar(1000),\n     scj_user_id                   bigint,\n     scj_executable                varchar(100),\n     scj_company_id                bigint,\n     scj_recurring                 char\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym scj;\n create synonym scj for tsch_scj_job;\n \n ");
        
        
        // index information

        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        // Index column and index names are stored in upper case while the SQL text uses lower
        // case, so lookups such as getIndexType must pass "ISCH_SCJ_0", not "isch_scj_0".
        indexColumns.add("SCJ_JOB_ID");
        indexes.put("ISCH_SCJ_0",indexColumns);
	   indexList.add("ISCH_SCJ_0");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index isch_scj_0;");
        indexStructure.put("CREATE_STMT","create index isch_scj_0 on tsch_scj_job (\n         scj_job_id\n )\n {0};");
        indexInfo.put("ISCH_SCJ_0",indexStructure);

        // A fresh list and map are needed here; refilling the old ones would change the entries
        // already stored for ISCH_SCJ_0.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("SCJ_USER_ID");
        indexColumns.add("SCJ_COMPANY_ID");
        indexes.put("ISCH_SCJ_1",indexColumns);
	   indexList.add("ISCH_SCJ_1");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index isch_scj_1;");
        indexStructure.put("CREATE_STMT","create index isch_scj_1 on tsch_scj_job (\n         scj_user_id,\n         scj_company_id\n )\n {0};");
        indexInfo.put("ISCH_SCJ_1",indexStructure);

    }

    public String getTableName() {
        return "tsch_scj_job";
    }

    public ArrayList getColumns() {
        // Returns the shared static list itself, so a caller that changes it changes the table
        // definition seen by every instance.
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    public String getIndexType(String indexName) {
        // An unknown index name gives null here rather than an exception.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Both indexes declared above are NON_UNIQUE_INDEX, so this gives false for them, and also
        // for unknown names, whose type is null.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName) {
        // Gives null for an index name that is not in the indexes map.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        return null;
    }


	///////////////////////////////////////////////////////////////////////////////
	// database access methods
	///////////////////////////////////////////////////////////////////////////////

    private Object _arrayTypeObj[] = GenSchScjJob.EMPTY_ARRAY;

    /**
     * One shared instance serves every query; its only field is the zero-length template array, so
     * it carries no per-call state.
     */
    private static GenSchScjJobTable _inst = new GenSchScjJobTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        // The begin and end calls bracket the whole read under the same label, so the perf log
        // times the full loop over the result set.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (null != o) {
                results.add(o);
            }
        }

        // Passing the zero-length GenSchScjJob array makes toArray allocate a GenSchScjJob[] of
        // the right size, which is what lets callers cast the result to GenSchScjJob[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads the current row by column position (1 job id, 2 description, 3 user id, 4 executable,
     * 5 company id, 6 recurring), so any query fed to this class must select the columns in
     * exactly that order; the bigint columns are read with getInt.
     */
    public static GenSchScjJob processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL job
        // id becomes JOB_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. A NULL string becomes
        // "", and for recurring a NULL gives (char)0; otherwise the first character of the string
        // is kept.
        GenSchScjJob rowValue = new GenSchScjJob(
            (0 == (intVal = rs.getInt(1)))? (rs.wasNull()? JOB_ID_DEFAULT_VALUE : intVal) : intVal,
            (null == (strVal = rs.getString(2)))? DESCRIPTION_DEFAULT_VALUE : strVal,
            (0 == (intVal = rs.getInt(3)))? (rs.wasNull()? USER_ID_DEFAULT_VALUE : intVal) : intVal,
            (null == (strVal = rs.getString(4)))? EXECUTABLE_DEFAULT_VALUE : strVal,
            (0 == (intVal = rs.getInt(5)))? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (null == (strVal = rs.getString(6)))? RECURRING_DEFAULT_VALUE : strVal.charAt(0)
        );


        return rowValue;
    }


    public static GenSchScjJob[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs the given SQL text as is through the shared processor; its select list must follow
        // the column order processRecord reads.
        return (GenSchScjJob[])ctx.getDBContext().newQuery(query).execute(GenSchScjJobTable.inst());
    }

    /**
     * Unlike insertAll, leaves the job id out of the parameters and sends only user id and company
     * id as ints, plus description, executable and recurring as strings.
     */
    public static int insert(AustinContext ctx, GenSchScjJob argVal) throws AustinException {
        GenSchScjJob value = argVal;

        String error = "Failed to insert 'GenSchScjJob' object.";
        // the two following arrays are used to pass new column values.
        int aiParams[] = new int[] { value.getUserId(), value.getCompanyId() };
        // Recurring is sent as a one-character string; the default (char)0 becomes a string
        // holding that single NUL character, not an empty string.
        String asParams[] = new String[] { value.getDescription(), value.getExecutable(), String.valueOf(value.getRecurring()) };
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCJ_JOB_INSERT, aiParams, asParams, error);


        // An update count of zero counts as a failure and is thrown with the same message passed
        // to executeUpdate.
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenSchScjJob argVal) throws AustinException {
        String error = "Failed to insert 'GenSchScjJob' object using insertAll().";
        GenSchScjJob value = argVal;
        // the two following arrays are used to pass new column values.
        int aiParams[] = new int[] { value.getJobId(), value.getUserId(), value.getCompanyId() };
        String asParams[] = new String[] { value.getDescription(), value.getExecutable(), String.valueOf(value.getRecurring()) };
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCJ_JOB_INSERTALL, aiParams, asParams, error);


        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }


    /**
     * Runs the sequence query with no parameters and reads a single int column through
     * Int1DProcessor.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        String error = "Failed to get sequence for 'GenSchScjJob'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETSEQUENCE, null, null);

        q.setErrMsg(error);

        int res[] = (int[])q.execute(Int1DProcessor.inst());

        // Anything other than exactly one value, including no rows, is treated as a failure.
        if (res.length!=1)
            throw new AustinException(error);

        return res[0];

    }

    /**
     * Unlike the inserts, returns the update count without checking it, so 0 simply means no row
     * had that job id.
     */
    public static int delById(AustinContext ctx, int jobId) throws AustinException {
        int aiParams[] = new int[] { jobId };
        String asParams[] = null;
        String error = "Failed to execute 'delById' on 'GenSchScjJob'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCJ_JOB_DELBYID, aiParams, asParams, error);


        return resUpd;
    }

    public static GenSchScjJob getById(AustinContext ctx, int jobId) throws AustinException {
        int aiParams[] = new int[] { jobId };
        String asParams[] = null;
        String error = "Failed to execute 'getById' on 'GenSchScjJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYID, aiParams, asParams);

        q.setErrMsg(error);

        GenSchScjJob res[] = (GenSchScjJob[])q.execute(inst());

        // The index on scj_job_id is non-unique, so duplicate job ids are possible; this call
        // rejects them rather than picking one.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenSchScjJob.getById(...).");

        if (res.length == 1)
            return res[0];

        return null;
    }

    /**
     * Returns every match, in the order the query gives; no matches gives an empty array, not
     * null.
     */
    public static GenSchScjJob[] getByUserCmpId(AustinContext ctx, int userId, int companyId) throws AustinException {
        int aiParams[] = new int[] { userId, companyId };
        String asParams[] = null;
        String error = "Failed to execute 'getByUserCmpId' on 'GenSchScjJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYUSERCMPID, aiParams, asParams);

        q.setErrMsg(error);

        GenSchScjJob res[] = (GenSchScjJob[])q.execute(inst());

        return res;

    }

    /**
     * Same shape as getByUserCmpId, filtered by company alone; it may return an empty array.
     */
    public static GenSchScjJob[] getByCmpId(AustinContext ctx, int companyId) throws AustinException {
        int aiParams[] = new int[] { companyId };
        String asParams[] = null;
        String error = "Failed to execute 'getByCmpId' on 'GenSchScjJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYCMPID, aiParams, asParams);

        q.setErrMsg(error);

        GenSchScjJob res[] = (GenSchScjJob[])q.execute(inst());

        return res;

    }

    public static GenSchScjJob getByJobDescCmpId(AustinContext ctx, int companyId, String description) throws AustinException {
        int aiParams[] = new int[] { companyId };
        // The company id goes in the int array and the description in the string array, because
        // the query takes each parameter type from a separate array.
        String asParams[] = new String[] { description };
        String error = "Failed to execute 'getByJobDescCmpId' on 'GenSchScjJob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYJOBDESCCMPID, aiParams, asParams);

        q.setErrMsg(error);

        GenSchScjJob res[] = (GenSchScjJob[])q.execute(inst());

        // Expects at most one job per company and description: two or more rows throw, and none
        // gives null.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenSchScjJob.getByJobDescCmpId(...).");

        if (res.length == 1)
            return res[0];

        return null;
    }

    //////////////////////////////////////////////////////////////////////////////
    // common table default column values
    //////////////////////////////////////////////////////////////////////////////
    public static int JOB_ID_DEFAULT_VALUE = -1;
	/**
	 * Values processRecord puts in place of SQL NULL. They are public and not final, so changing
	 * one changes how NULL is read for every later row.
	 */
	public static String DESCRIPTION_DEFAULT_VALUE = "";
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static String EXECUTABLE_DEFAULT_VALUE = "";
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static char RECURRING_DEFAULT_VALUE = (char)0;

}
