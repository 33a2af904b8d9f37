/*
 * Describes the tpfm_ppr_profile table for generic schema tooling and maps its rows to
 * GenPfmPprProfile objects. A static initializer fills shared maps with column metadata, DROP,
 * CREATE and SYNONYM statements and one non-unique index; the instance getters only look entries
 * up in those maps, so every instance sees the same data. Reading starts in execDynQuery, which
 * runs a query with the singleton from inst() as result-set processor; process walks the rows and
 * calls processRecord for each, turning SQL NULLs into the -1 or "" defaults. Writing goes through
 * insert, which binds a bean's fields as int and string parameters.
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
import java.util.HashMap;

public class GenPfmPprProfileTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenPfmPprProfileTable.class.getName());

    /**
     * Index name to its ordered list of upper-case column names. The getters hand out these static
     * collections themselves, so a caller that modifies a returned map or list changes it for
     * every instance.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in declaration order, for callers that need a stable iteration order the HashMap
     * does not give.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, added in the same order as the
     * result-set positions used by processRecord.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by the getDropSql, getCreateSql and
     * getSynonymSql getters.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; getIndexType, getIndexDropSql
     * and getIndexCreateSql read it.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Values processRecord puts in place of a SQL NULL column; all are assigned at the end of the
     * static initializer and match the field initializers of GenPfmPprProfile.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int PROFILE_ID_DEFAULT_VALUE;
    public static long INDEX_DEFAULT_VALUE;
    public static long START_TIME_DEFAULT_VALUE;
    public static int DEPTH_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static int ELAPSED_TIME_DEFAULT_VALUE;
    public static int COUNT_ITERATIONS_DEFAULT_VALUE;
    public static int AVG_PER_ITERATION_DEFAULT_VALUE;
    public static int MIN_PER_ITERATION_DEFAULT_VALUE;
    public static int MAX_PER_ITERATION_DEFAULT_VALUE;

    static {

        { /* ppr_company_id */
            // LENGTH is a plain string such as "9, 0" or "128"; it is metadata only and does not
            // feed the CREATE statement below, which declares every numeric column as plain
            // bigint.
            HashMap info = new HashMap();
            info.put("NAME", "ppr_company_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        { /* ppr_profile_id */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_profile_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        { /* ppr_index */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_index");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "13, 0");
            tableColumns.add(info);
        }
        { /* ppr_start_time */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_start_time");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "13, 0");
            tableColumns.add(info);
        }
        { /* ppr_depth */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_depth");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        { /* ppr_name */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_name");
            info.put("TYPE", "varchar");
            info.put("LENGTH", "128");
            tableColumns.add(info);
        }
        { /* ppr_elapsed_time */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_elapsed_time");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        { /* ppr_count_iterations */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_count_iterations");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
            tableColumns.add(info);
        }
        { /* ppr_avg_per_iteration */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_avg_per_iteration");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
            tableColumns.add(info);
        }
        { /* ppr_min_per_iteration */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_min_per_iteration");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
            tableColumns.add(info);
        }
        { /* ppr_max_per_iteration */
            HashMap info = new HashMap();
            info.put("NAME", "ppr_max_per_iteration");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9");
            tableColumns.add(info);
        }
        
        tableInfo.put(
            "DROP_STMT",
                "\n" +
                " drop table tpfm_ppr_profile;");
        
        // The {0} after the closing parenthesis is left in the text as a placeholder; nothing here
        // substitutes it.
        tableInfo.put(
            "CREATE_STMT",
                "\n" +
                " create table tpfm_ppr_profile\n" +
                " ( \n" +
                "     ppr_company_id                bigint,\n" +
                "     ppr_profile_id                bigint,\n" +
                "     ppr_index                     bigint,\n" +
                "     ppr_start_time                bigint,\n" +
                "     ppr_depth                     bigint,\n" +
                "     ppr_name                      varchar(128),\n" +
                "     ppr_elapsed_time              bigint,\n" +
                "     ppr_count_iterations          bigint,\n" +
                "     ppr_avg_per_iteration         bigint,\n" +
                "     ppr_min_per_iteration         bigint,\n" +
                "     ppr_max_per_iteration         bigint\n" +
                " ) {0};\n " +
                "\n ");
        
        // Drops and recreates the short synonym ppr for the table in one script.
        tableInfo.put(
            "SYNONYM_STMT",
                "\n" +
                " drop synonym ppr;\n" +
                " create synonym ppr for tpfm_ppr_profile;\n" +
                " \n ");
        
        { /* IPFM_PPR_0 -- non unique index */
            // Column order in this list matches the order in the index CREATE statement below.
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            
            indexColumns.add("PPR_PROFILE_ID");
            indexColumns.add("PPR_NAME");
            indexColumns.add("PPR_DEPTH");
            
            indexes.put("IPFM_PPR_0", indexColumns);
            indexList.add("IPFM_PPR_0");
            
            // NON_UNIQUE_INDEX makes isIndexUnique return false for IPFM_PPR_0.
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            
            indexStructure.put(
                "DROP_STMT",
                    "drop index ipfm_ppr_0;");
            
            // Carries the same trailing {0} placeholder as the table CREATE statement.
            indexStructure.put(
                "CREATE_STMT",
                    "create index ipfm_ppr_0 on tpfm_ppr_profile (\n" +
                    "         ppr_profile_id,\n" +
                    "         ppr_name,\n" +
                    "         ppr_depth\n" +
                    " )\n {0};");
            
            indexInfo.put("IPFM_PPR_0", indexStructure);
        }
        
        
        COMPANY_ID_DEFAULT_VALUE = -1;
        PROFILE_ID_DEFAULT_VALUE = -1;
        INDEX_DEFAULT_VALUE = -1;
        START_TIME_DEFAULT_VALUE = -1;
        DEPTH_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        ELAPSED_TIME_DEFAULT_VALUE = -1;
        COUNT_ITERATIONS_DEFAULT_VALUE = -1;
        AVG_PER_ITERATION_DEFAULT_VALUE = -1;
        MIN_PER_ITERATION_DEFAULT_VALUE = -1;
        MAX_PER_ITERATION_DEFAULT_VALUE = -1;
    }

    public GenPfmPprProfileTable() {
        super();
    }

    public String getTableName() {
        return "tpfm_ppr_profile";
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
     * Returns null for a name not registered in indexInfo, which isIndexUnique then treats as
     * non-unique.
     */
    public String getIndexType(String indexName) {
        String rc = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        
        if (null != indexStructure) {
            rc = (String)indexStructure.get("TYPE");
        }
        
        return rc;
    }
    
    /**
     * True only for the types UNIQUE_INDEX and UNIQUE_KEY; for example IPFM_PPR_0 gives
     * "NON_UNIQUE_INDEX" and so false, and an unknown name gives null and also false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Returns null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        String rc = null;

        if (null != tableInfo) {
            rc = (String)tableInfo.get("DROP_STMT");
        }

        return rc;
    }
    
    public String getCreateSql() {
        String rc = null;

        if (null != tableInfo) {
            rc = (String)tableInfo.get("CREATE_STMT");
        }

        return rc;
    }

    public String getSynonymSql() {
        String rc = null;

        if (null != tableInfo) {
            rc = (String)tableInfo.get("SYNONYM_STMT");
        }

        return rc;
    }

    /**
     * Returns null when indexName is not registered; getIndexCreateSql below does the same.
     */
    public String getIndexDropSql(String indexName) {
        String rc = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        
        if (null != indexStructure) {
            rc = (String)indexStructure.get("DROP_STMT");
        }
        
        return rc;
    }
    
    public String getIndexCreateSql(String indexName) {
        String rc = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        
        if (null != indexStructure) {
            rc = (String)indexStructure.get("CREATE_STMT");
        }
        
        return rc;
    }

    // constants section

    private Object[] _arrayTypeObj = GenPfmPprProfile.EMPTY_ARRAY;

    /**
     * Shared stateless processor returned by inst(); process keeps nothing between calls beyond
     * the empty type array.
     */
    private static GenPfmPprProfileTable _inst = new GenPfmPprProfileTable();

    public static IRsProcessor inst() {
        return (IRsProcessor)_inst;
    }
    
    // 'process(...)' methods section
    
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException {

        ArrayList results = new ArrayList();
        int i = 0;

        // Brackets the whole row loop as one performance-log iteration under a fixed label, closed
        // after the array is built.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);

            if (o != null) {
                results.add(o);
            }
        }

        // Passing the zero-length GenPfmPprProfile array makes toArray return a GenPfmPprProfile[]
        // rather than Object[], which is what lets execDynQuery cast the result. With no rows the
        // result is an empty array.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Reads columns by position, so a query must select the eleven columns in the tableColumns
     * order. The returned object is always new; this method never returns null.
     */
    public static GenPfmPprProfile processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {

        int intVal;
        String strVal;
        // getInt yields 0 for SQL NULL, so a 0 is checked with wasNull: a NULL ppr_depth gives
        // DEPTH_DEFAULT_VALUE (-1), while a stored 0 stays 0. Columns 3 and 4 are read as text and
        // parsed with Long.parseLong, so NULL becomes -1 and text that is not a plain integer,
        // such as "5.0", throws NumberFormatException. A NULL name becomes "".
        GenPfmPprProfile rowValue = new GenPfmPprProfile(
            ( (intVal = rs.getInt(1) ) == 0 ) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE: intVal ): intVal,
            ( (intVal = rs.getInt(2) ) == 0 ) ? (rs.wasNull() ? PROFILE_ID_DEFAULT_VALUE: intVal ): intVal,
            ( (strVal = rs.getString(3) ) == null ) ? INDEX_DEFAULT_VALUE: Long.parseLong(strVal + ""),
            ( (strVal = rs.getString(4) ) == null ) ? START_TIME_DEFAULT_VALUE: Long.parseLong(strVal + ""),
            ( (intVal = rs.getInt(5) ) == 0 ) ? (rs.wasNull() ? DEPTH_DEFAULT_VALUE: intVal ): intVal,
            ( (strVal = rs.getString(6) ) == null ) ? NAME_DEFAULT_VALUE: strVal,
            ( (intVal = rs.getInt(7) ) == 0 ) ? (rs.wasNull() ? ELAPSED_TIME_DEFAULT_VALUE: intVal ): intVal,
            ( (intVal = rs.getInt(8) ) == 0 ) ? (rs.wasNull() ? COUNT_ITERATIONS_DEFAULT_VALUE: intVal ): intVal,
            ( (intVal = rs.getInt(9) ) == 0 ) ? (rs.wasNull() ? AVG_PER_ITERATION_DEFAULT_VALUE: intVal ): intVal,
            ( (intVal = rs.getInt(10) ) == 0 ) ? (rs.wasNull() ? MIN_PER_ITERATION_DEFAULT_VALUE: intVal ): intVal,
            ( (intVal = rs.getInt(11) ) == 0 ) ? (rs.wasNull() ? MAX_PER_ITERATION_DEFAULT_VALUE: intVal ): intVal);

        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text as given; the cast holds because process builds its array from
     * GenPfmPprProfile.EMPTY_ARRAY.
     */
    public static GenPfmPprProfile[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenPfmPprProfile[])ctx.getDBContext().newQuery(query).
            execute(GenPfmPprProfileTable.inst());
    }

    /**
     * Returns the affected row count reported by executeUpdate, and throws AustinException with
     * the same message when it reports 0 rows.
     */
    public static int insert(AustinContext ctx, GenPfmPprProfile argVal) throws AustinException {

        final GenPfmPprProfile value = argVal;
        final String error = "Failed to insert 'GenPfmPprProfile' object.";

        // The int parameters go in this order: company, profile, depth, elapsed time, count, avg,
        // min, max. That order must match the statement keyed by GEN_PFM_PPR_PROFILE_INSERT.
        final int[] aiParams = { value.getCompanyId(),
            value.getProfileId(),
            value.getDepth(),
            value.getElapsedTime(),
            value.getCountIterations(),
            value.getAvgPerIteration(),
            value.getMinPerIteration(),
            value.getMaxPerIteration()
        };

        // Long.MIN_VALUE is sent as SQL NULL and any other value as its decimal text; for example
        // index 42 becomes "42" and the -1 default becomes "-1", not NULL.
        final String[] asParams = { (value.getIndex() == Long.MIN_VALUE) ? null: (value.getIndex() + ""),
            (value.getStartTime() == Long.MIN_VALUE) ? null: (value.getStartTime() + ""),
            value.getName()
        };

        int i = 0;

        int r = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_PFM_PPR_PROFILE_INSERT,
                          aiParams, asParams, error);

        if (r == 0) {
            throw new AustinException(error);
        }
        
        i += r;
        
        return i;
    }
    
}
