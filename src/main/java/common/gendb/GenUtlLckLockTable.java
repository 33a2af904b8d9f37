/*
 * Describes the tutl_lck_lock table and gives typed access to it. The static initializer fills
 * shared static maps and lists with column, index and DDL metadata, and the instance getters just
 * read them back. The process and processRecord methods turn result set rows into GenUtlLckLock
 * objects. The static insert, delete, sequence and lookup methods run named queries from QueryXML
 * through the context's DB context. Queries that return rows go through the single shared instance
 * from inst(), so every such query must select the six columns in the order processRecord reads
 * them.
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

/**
 * Serves two roles: IGenDBTable for schema tools, and IRsProcessor for mapping rows. All metadata
 * is static, so every instance reports the same table.
 */
public class GenUtlLckLockTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenUtlLckLockTable.class.getName());
    /**
     * Maps an index name (upper case) to an ArrayList of its upper-case column names in key order;
     * it holds IUTL_LCK_0 and LCK_0_UK.
     */
    public static HashMap indexes;
    /**
     * Index names in insertion order, so callers iterating it see IUTL_LCK_0 before LCK_0_UK.
     */
    public static ArrayList indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, added in table order, which is also the
     * order processRecord reads columns.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts for the table.
     */
    public static HashMap tableInfo;
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; the getIndex* lookups
     * read it.
     */
    public static HashMap indexInfo;
    /**
     * Passed to toArray so the result array takes this array's runtime type; the casts in
     * execDynQuery and getByJvmId depend on that type being GenUtlLckLock[].
     */
    private Object[] _arrayTypeObj = GenUtlLckLock.EMPTY_ARRAY;
    /**
     * Shared instance returned by inst(); it keeps no per-call state, since process works only
     * with locals.
     */
    private static GenUtlLckLockTable _inst = new GenUtlLckLockTable();
    /**
     * The *_DEFAULT_VALUE fields are what processRecord substitutes when a column is SQL NULL.
     */
    public static int OBJECT_ID_DEFAULT_VALUE;
    public static String OBJECT_TYPE_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static int READ_COUNTER_DEFAULT_VALUE;
    public static String THREAD_ID_DEFAULT_VALUE;
    public static String JVM_ID_DEFAULT_VALUE;

    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Indexes information for table: tutl_lck_lock

        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tutl_lck_lock drop \n     constraint lck_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tutl_lck_lock add \n     constraint lck_0_uk\n         unique (lck_object_id, lck_object_type, lck_type, lck_read_counter);");
        // HashMap lookups are case-sensitive, so getIndexType, isIndexUnique and the index SQL
        // getters only find this entry under the exact key "LCK_0_UK".
        indexInfo.put("LCK_0_UK", indexStructure);

        // Column information for table: tutl_lck_lock

        HashMap info = new HashMap();
        info.put("NAME", "lck_object_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "lck_object_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "50");

        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "lck_type");
        info.put("TYPE", "char");
        // lck_type is a plain char with no declared size, so its LENGTH is an empty string rather
        // than a number.
        info.put("LENGTH", "");

        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "lck_read_counter");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "lck_thread_id");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");

        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "lck_jvm_id");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");

        tableColumns.add(info);


        // Table information for table: tutl_lck_lock

        tableInfo.put("DROP_STMT", "\n drop table tutl_lck_lock;");
        // The trailing {0} is left in the text, so getCreateSql returns it with the placeholder
        // unfilled.
        tableInfo.put("CREATE_STMT", "\n create table tutl_lck_lock"
                    + "\n ( "
                    + "\n     lck_object_id                 bigint not null,"
                    + "\n     lck_object_type               varchar(50) not null,"
                    + "\n     lck_type                      char not null,"
                    + "\n     lck_read_counter              bigint not null,"
                    + "\n     lck_thread_id                 varchar(200),"
                    + "\n     lck_jvm_id                    varchar(200),"
                    + "\n     constraint lck_0_uk"
                    + "\n         unique (lck_object_id, lck_object_type, lck_type, lck_read_counter)"
                    + "\n ) {0};"
                    + "\n "
                    + "\n ");
        // Drops and then recreates the short synonym lck for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym lck;"
                            + "\n create synonym lck for tutl_lck_lock;"
                            + "\n "
                            + "\n ");

        ArrayList indexColumns = null;

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("LCK_JVM_ID");
        indexColumns.add("LCK_THREAD_ID");
        indexColumns.add("LCK_TYPE");
        // The column list order matches the CREATE_STMT below (jvm id, thread id, type).
        indexes.put("IUTL_LCK_0", indexColumns);
        indexList.add("IUTL_LCK_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iutl_lck_0;");
        indexStructure.put("CREATE_STMT", "create index iutl_lck_0 on tutl_lck_lock (\n         lck_jvm_id,\n         lck_thread_id,\n         lck_type\n )\n {0};");
        indexInfo.put("IUTL_LCK_0", indexStructure);

        // LCK_0_UK gets only its column list here; its TYPE and DDL were stored in indexInfo
        // earlier as a unique key.
        indexColumns = new ArrayList();
        indexColumns.add("LCK_OBJECT_ID");
        indexColumns.add("LCK_OBJECT_TYPE");
        indexColumns.add("LCK_TYPE");
        indexColumns.add("LCK_READ_COUNTER");
        indexes.put("LCK_0_UK", indexColumns);
        indexList.add("LCK_0_UK");

        // Column default values for table: tutl_lck_lock
        OBJECT_ID_DEFAULT_VALUE = -1;
        // Together with the -1 object id default above, string columns fall back to "" and the
        // read counter to -1.
        OBJECT_TYPE_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        READ_COUNTER_DEFAULT_VALUE = -1;
        THREAD_ID_DEFAULT_VALUE = "";
        JVM_ID_DEFAULT_VALUE = "";
    }

    public String getTableName() {
        return "tutl_lck_lock";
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
     * Returns null for an unknown index name, which isIndexUnique then treats as not unique.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // For example, LCK_0_UK has TYPE UNIQUE_KEY and gives true, while IUTL_LCK_0 has
        // NON_UNIQUE_INDEX and gives false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the shared static list itself, or null for an unknown name, so a caller that changes
     * the list changes it for all callers.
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

    /**
     * Returned as IRsProcessor so it can be passed straight to IQuery.execute.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row, maps each through processRecord and returns an array of the
     * _arrayTypeObj type; an empty result set gives a zero-length array. Reading is wrapped in a
     * perf-log iteration named "RsProcessor::ReadingResultSet".
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenUtlLckLock o;
        ArrayList<GenUtlLckLock> results = new ArrayList<GenUtlLckLock>();

        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }

        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position 1 to 6: object id, object type, type, read counter, thread id, jvm
     * id. Java evaluates constructor arguments left to right, so colIndex++ advances in that
     * order. getInt returns 0 for NULL, so wasNull separates the two cases: a NULL object id
     * becomes -1, while a stored 0 stays 0. getString returns null for NULL, which becomes "".
     */
    public static GenUtlLckLock processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int i;
        String s;
        int colIndex = 1;
        GenUtlLckLock rowValue = new GenUtlLckLock(
                ((i = rs.getInt(colIndex++)) == 0) ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : i ) : i,
                ((s = rs.getString(colIndex++)) == null) ? OBJECT_TYPE_DEFAULT_VALUE : s,
                ((s = rs.getString(colIndex++)) == null) ? TYPE_DEFAULT_VALUE : s,
                ((i = rs.getInt(colIndex++)) == 0) ? (rs.wasNull() ? READ_COUNTER_DEFAULT_VALUE : i) : i,
                ((s = rs.getString(colIndex++)) == null) ? THREAD_ID_DEFAULT_VALUE : s,
                ((s = rs.getString(colIndex++)) == null) ? JVM_ID_DEFAULT_VALUE : s);
        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text as given; its rows must have the six columns in
     * processRecord's order.
     */
    public static GenUtlLckLock[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenUtlLckLock[]) ctx.getDBContext().newQuery(query).execute(GenUtlLckLockTable.inst());
    }

    /**
     * Binds only the object id as an int; the read counter is not passed, unlike insertAll. If no
     * row is affected, it throws AustinException with the same message it passed to executeUpdate.
     */
    public static int insert(AustinContext ctx, GenUtlLckLock argVal) throws AustinException {
        GenUtlLckLock value = argVal;
        String error = "Failed to insert 'GenUtlLckLock' object.";

        // Ints and strings go in separate arrays, and the named query decides which placeholder
        // each value fills.
        int[] aiParams = {value.getObjectId()};
        String[] asParams = {value.getObjectType(), value.getType(), value.getThreadId(), value.getJvmId()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_INSERT,
                    aiParams,
                    asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Same as insert, but also binds the read counter as the second int parameter.
     */
    public static int insertAll(AustinContext ctx, GenUtlLckLock argVal) throws AustinException {
        String error = "Failed to insert 'GenUtlLckLock' object using insertAll().";

        GenUtlLckLock value = argVal;
        int[] aiParams = {value.getObjectId(), value.getReadCounter()};
        String[] asParams = {value.getObjectType(), value.getType(), value.getThreadId(), value.getJvmId()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_INSERTALL,
                    aiParams,
                    asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Runs the sequence query with no parameters and expects exactly one int back. Zero rows, or
     * more than one, raises AustinException.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        String error = "Failed to get sequence for 'GenUtlLckLock'";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_UTL_LCK_LOCK_GETSEQUENCE, (int[]) null, (String[]) null);
        q.setErrMsg(error);
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        if (res.length != 1) {
            throw new AustinException(error);
        }

        return res[0];
    }

    /**
     * The delete methods return the affected row count, and zero is not treated as an error,
     * unlike in insert.
     */
    public static int delByIdType(AustinContext ctx, int objectId, String objectType) throws AustinException {
        int[] aiParams = {objectId};
        String[] asParams = {objectType};
        String error = "Failed to execute 'delByIdType' on 'GenUtlLckLock'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE,
                        aiParams,
                        asParams, error);
        return resUpd;
    }

    /**
     * Deletes by object id and type together with lock type, thread id and jvm id; only the object
     * id is bound as an int.
     */
    public static int delByIdTypeThreadJvmId(AustinContext ctx, int objectId, String objectType, String type, String threadId, String jvmId) throws AustinException {
        int[] aiParams = {objectId};
        String[] asParams = {objectType, type, threadId, jvmId};
        String error = "Failed to execute 'delByIdTypeThreadJvmId' on 'GenUtlLckLock'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID,
                        aiParams,
                        asParams, error);
        return resUpd;
    }

    /**
     * Binds no int parameters, only the three strings.
     */
    public static int delByTypeThreadJvmId(AustinContext ctx, String type, String threadId, String jvmId) throws AustinException {
        int[] aiParams = null;
        String[] asParams = {type, threadId, jvmId};
        String error = "Failed to execute 'delByTypeThreadJvmId' on 'GenUtlLckLock'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPETHREADJVMID,
                        aiParams,
                        asParams, error);
        return resUpd;
    }

    /**
     * Deletes by lock type and jvm id across all threads and objects.
     */
    public static int delByTypeJvmId(AustinContext ctx, String type, String jvmId) throws AustinException {
        int[] aiParams = null;
        String[] asParams = {type, jvmId};
        String error = "Failed to execute 'delByTypeJvmId' on 'GenUtlLckLock'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID,
                        aiParams,
                        asParams, error);
        return resUpd;
    }

    /**
     * Returns the mapped rows for one jvm id; an empty match gives a zero-length array from
     * process.
     */
    public static GenUtlLckLock[] getByJvmId(AustinContext ctx, String jvmId) throws AustinException {
        int[] aiParams = null;
        String[] asParams = {jvmId};
        String error = "Failed to execute 'getByJvmId' on 'GenUtlLckLock'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_UTL_LCK_LOCK_GETBYJVMID, aiParams, asParams);
        q.setErrMsg(error);
        GenUtlLckLock[] res = (GenUtlLckLock[]) q.execute(inst());
        return res;
    }

}
