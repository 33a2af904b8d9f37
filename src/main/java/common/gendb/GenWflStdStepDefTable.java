/*
 * Maps the twfl_std_step_def table to GenWflStdStepDef objects and back. A static initializer
 * builds the column metadata, the drop, create and synonym DDL, and two non-unique index
 * descriptions, which the IGenDBTable getters hand out as shared collections. Reads run a query
 * from the context's DB layer with the singleton from inst(); process walks the result set and
 * processRecord turns each row into an object, substituting defaults for SQL NULL. Writes and
 * deletes call executeUpdate with a named QueryXML statement, an int parameter array and a string
 * parameter array, in the order that statement takes them.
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
import java.util.Date;
import java.util.HashMap;

public class GenWflStdStepDefTable
    implements IRsProcessor, IGenDBTable
{

    /**
     * Type token for toArray in process. Because it has zero length, toArray allocates a
     * GenWflStdStepDef[] of the right size, or returns this same shared array when there are no
     * rows.
     */
    private Object _arrayTypeObj[] = GenWflStdStepDef.EMPTY_ARRAY;
    /**
     * Single instance, with no per-query state, returned by inst() and passed as the row processor
     * to every query in this class.
     */
    private static GenWflStdStepDefTable _inst = new GenWflStdStepDefTable();
    /**
     * Values that processRecord substitutes when a column is SQL NULL; they equal the field
     * defaults in GenWflStdStepDef. They are public, non-final statics, so changing one changes
     * every later read.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int WFL_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static String SCRIPT_PATH_DEFAULT_VALUE = "";
    public static Date DEADLINE_DATE_DEFAULT_VALUE = null;
    public static long DEADLINE_DURATION_DEFAULT_VALUE = -1;
    public static String ENTRY_NOTIFICATION_DEFAULT_VALUE = "";
    public static String DEADLINE_NOTIFICATION_DEFAULT_VALUE = "";
    public static char ALLOW_ADD_ENTRIES_DEFAULT_VALUE = (char) 0;
    public static char RECATEGORIZE_DEFAULT_VALUE = (char) 0;
    public static char ALLOW_RESERVE_ENTRIES_DEFAULT_VALUE = (char) 0;
    private static Logger logger;
    /**
     * indexes maps an index name to its upper-case column list. indexList keeps the index names in
     * insertion order. tableColumns holds one NAME/TYPE/LENGTH map per column in table order.
     * tableInfo holds the table DDL, and indexInfo maps each index name to its TYPE and DDL. The
     * getters return these objects themselves, not copies.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    /**
     * Fills the metadata once, at class load. Columns are added in the same order as the create
     * statement and as the 1-based positions processRecord reads, so adding or moving a column
     * means changing all three together.
     */
    static
    {
        logger = Logger.getLogger(GenWflStdStepDefTable.class.getName());
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap info = new HashMap();
        info.put("NAME", "std_cmp_id");
        info.put("TYPE", "bigint");
        // LENGTH for numeric columns is precision and scale as text, such as 9,0 or 13,0; for
        // character columns it is the width, such as 200.
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_wfl_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_desc");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_script_path");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_deadline_date");
        info.put("TYPE", "timestamp");
        // The timestamp column has no length, so its LENGTH entry is an empty string.
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_deadline_duration");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "13,0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_entry_notification");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_deadline_notification");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_allow_add_entries");
        info.put("TYPE", "char");
        info.put("LENGTH", "1");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_recategorize");
        info.put("TYPE", "char");
        info.put("LENGTH", "1");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "std_allow_reserve_entries");
        info.put("TYPE", "char");
        info.put("LENGTH", "1");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table twfl_std_step_def;");
        // The create statement ends with a {0} placeholder after the column list, which is stored
        // unfilled; the index create statements carry the same placeholder.
        tableInfo.put("CREATE_STMT", "\n create table twfl_std_step_def\n ( \n     std_cmp_id                    bigint,\n     std_wfl_id                    bigint,\n     std_id                        bigint,\n     std_name                      varchar(200),\n     std_desc                      varchar(3000),\n     std_type                      varchar(100),\n     std_script_path               varchar(1000),\n     std_deadline_date             timestamp,\n     std_deadline_duration         bigint,\n     std_entry_notification        varchar(3000),\n     std_deadline_notification     varchar(3000),\n     std_allow_add_entries         char(1),\n     std_recategorize              char(1),\n     std_allow_reserve_entries     char(1)\n ) {0};\n \n ");
        // Drops and recreates the std synonym so that it points at this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym std;\n create synonym std for twfl_std_step_def;\n \n ");
        // Each index puts its column list in indexes, its name in indexList, and a TYPE plus
        // DROP_STMT and CREATE_STMT in indexInfo, all under the same key. Both indexes are
        // NON_UNIQUE_INDEX, so isIndexUnique returns false for them.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("STD_ID");
        indexColumns.add("STD_TYPE");
        indexes.put("IWFL_STD_0", indexColumns);
        indexList.add("IWFL_STD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_std_0;");
        indexStructure.put(
            "CREATE_STMT",
            "create index iwfl_std_0 on twfl_std_step_def (\n         std_id,\n         std_type\n )\n {0};"
        );
        indexInfo.put("IWFL_STD_0", indexStructure);
        // The second index gets a fresh list and map; reusing the first ones would alter the
        // entries already stored under IWFL_STD_0.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("STD_WFL_ID");
        indexColumns.add("STD_CMP_ID");
        indexes.put("IWFL_STD_1", indexColumns);
        indexList.add("IWFL_STD_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_std_1;");
        indexStructure.put(
            "CREATE_STMT",
            "create index iwfl_std_1 on twfl_std_step_def (\n         std_wfl_id,\n         std_cmp_id\n )\n {0};"
        );
        indexInfo.put("IWFL_STD_1", indexStructure);
    }

    public String getTableName()
    {
        return "twfl_std_step_def";
    }


    public ArrayList getColumns()
    {
        return tableColumns;
    }


    public HashMap getIndexes()
    {
        return indexes;
    }


    public ArrayList getIndexList()
    {
        return indexList;
    }


    /**
     * Returns null for a name missing from indexInfo. HashMap keys are case-sensitive, so callers
     * must use the upper-case names IWFL_STD_0 and IWFL_STD_1.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String) indexStructure.get("TYPE");
        else
            return null;
    }


    /**
     * Counts as unique only for the types UNIQUE_INDEX or UNIQUE_KEY; an unknown index name yields
     * a null type and therefore false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }


    /**
     * Returns the shared column list for the index, or null when the name is unknown.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }


    public String getDropSql()
    {
        if (null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        else
            return null;
    }


    /**
     * Returns the stored DDL text unchanged, so the {0} placeholder is still in it.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        else
            return null;
    }


    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }


    /**
     * Index DDL comes from indexInfo; an unknown name gives null.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        else
            return null;
    }


    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        else
            return null;
    }


    /**
     * Returned as IRsProcessor so the query methods below can pass it straight to execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }


    /**
     * Reads every remaining row, converts each with processRecord and keeps the non-null results,
     * all inside a perf-log iteration named RsProcessor::ReadingResultSet. The return type is
     * Object, but the value is a GenWflStdStepDef[] because of the type token, which the callers
     * in this class rely on when they cast it.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }

        // toArray fills an array of the list's size; for example, three rows give a new array of
        // length 3, and no rows give the shared EMPTY_ARRAY.
        Object res[] = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    /**
     * Reads the 14 columns by position in table order and passes them straight to the full
     * constructor, which then applies its own string normalisation. Java evaluates the arguments
     * left to right, so intVal and strVal are assigned and used within each argument before the
     * next one overwrites them.
     */
    public static GenWflStdStepDef processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so only a 0 triggers the wasNull check: NULL in column 1
        // gives CMP_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Column 8 is read as text and
        // converted by the date context's dateFromDB. Column 9 is read as text and parsed with
        // Long.parseLong, so "120" becomes 120L and non-numeric text throws NumberFormatException.
        // Each flag column keeps only its first character, and an empty string there makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        GenWflStdStepDef rowValue = new GenWflStdStepDef(((intVal = rs.getInt(1)) == 0) ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal, ((intVal = rs.getInt(2)) == 0) ? rs.wasNull() ? WFL_ID_DEFAULT_VALUE : intVal : intVal, ((intVal =
                                                                                                                                                                                                                                                                 rs.getInt(3)) == 0) ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal, (strVal =
                                                                                                                                                                                                                                                                                                                                                  rs.getString(4)) != null ? strVal : NAME_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                               rs.getString(5)) != null ? strVal : DESC_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                            rs.getString(6)) != null ? strVal : TYPE_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                         rs.getString(7)) != null ? strVal : SCRIPT_PATH_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      rs.getString(8)) == null ? DEADLINE_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB((new StringBuffer()).append(strVal).append("").toString()), (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        rs.getString(9)) == null ? DEADLINE_DURATION_DEFAULT_VALUE : Long.parseLong((new StringBuffer()).append(strVal).append("").toString()), (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                         rs.getString(10)) != null ? strVal : ENTRY_NOTIFICATION_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                       rs.getString(11)) != null ? strVal : DEADLINE_NOTIFICATION_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          rs.getString(12)) != null ? strVal.charAt(0) : ALLOW_ADD_ENTRIES_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           rs.getString(13)) != null ? strVal.charAt(0) : RECATEGORIZE_DEFAULT_VALUE, (strVal =
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   rs.getString(14)) != null ? strVal.charAt(0) : ALLOW_RESERVE_ENTRIES_DEFAULT_VALUE);
        return rowValue;
    }


    /**
     * Runs the given SQL text unchanged as a new query and maps each row with processRecord, so
     * its select list must return the 14 columns in table order.
     */
    public static GenWflStdStepDef[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenWflStdStepDef[]) ctx.getDBContext().newQuery(
                query
            ).execute(
                inst()
            );
    }


    public static int insert(AustinContext ctx, GenWflStdStepDef genwflstdstepdef)
        throws AustinException
    {
        GenWflStdStepDef value = genwflstdstepdef;
        String error = "Failed to insert 'GenWflStdStepDef' object.";
        // Only the company and workflow ids go in as int parameters; the step id is not passed,
        // unlike insertAll.
        int aiParams[] = {
            value.getCmpId(), value.getWflId()
        };
        // The deadline date is formatted by the date context, and the duration is sent as decimal
        // text, so the default -1 becomes "-1"; only Long.MIN_VALUE is sent as null. Each flag
        // becomes a one-character string.
        String asParams[] = {
            value.getName(), value.getDesc(), value.getType(), value.getScriptPath(), ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()), value.getDeadlineDuration() != Long.MIN_VALUE ? (new StringBuffer()).append(value.getDeadlineDuration()).append("").toString() : null, value.getEntryNotification(), value.getDeadlineNotification(), String.valueOf(value.getAllowAddEntries()), String.valueOf(value.getRecategorize()), String.valueOf(value.getAllowReserveEntries())
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_INSERT, aiParams, asParams, error);
        // Zero affected rows is treated as failure and raises AustinException with the error text;
        // otherwise the row count is returned.
        if (resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }


    /**
     * Sends the same values as insert, with the step's own id added as the third int parameter,
     * through the INSERTALL statement; zero affected rows fails the same way.
     */
    public static int insertAll(AustinContext ctx, GenWflStdStepDef genwflstdstepdef)
        throws AustinException
    {
        String error = "Failed to insert 'GenWflStdStepDef' object using insertAll().";
        GenWflStdStepDef value = genwflstdstepdef;
        int aiParams[] = {
            value.getCmpId(), value.getWflId(), value.getId()
        };
        String asParams[] = {
            value.getName(), value.getDesc(), value.getType(), value.getScriptPath(), ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()), value.getDeadlineDuration() != Long.MIN_VALUE ? (new StringBuffer()).append(value.getDeadlineDuration()).append("").toString() : null, value.getEntryNotification(), value.getDeadlineNotification(), String.valueOf(value.getAllowAddEntries()), String.valueOf(value.getRecategorize()), String.valueOf(value.getAllowReserveEntries())
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }


    /**
     * Runs the sequence statement and reads the result with Int1DProcessor; anything other than
     * exactly one value, including none, raises AustinException.
     */
    public static int getSequence(AustinContext ctx)
        throws AustinException
    {
        String error = "Failed to get sequence for 'GenWflStdStepDef'";
        // Both parameter arrays are null because the statement is run without parameters.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STD_STEP_DEF_GETSEQUENCE, null, null);
        q.setErrMsg(error);
        int res[] = (int[]) q.execute(
                Int1DProcessor.inst()
            );
        if (res.length != 1)
            throw new AustinException(error);
        else
            return res[0];
    }


    /**
     * Looks up one step by company id and step id.
     */
    public static GenWflStdStepDef getById(AustinContext ctx, int cmpId, int id)
        throws AustinException
    {
        int aiParams[] = {
            cmpId, id
        };
        String asParams[] = null;
        String error = "Failed to execute 'getById' on 'GenWflStdStepDef'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STD_STEP_DEF_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenWflStdStepDef res[] = (GenWflStdStepDef[]) q.execute(
                inst()
            );
        // Two or more matching rows raise AustinException instead of returning the first one.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenWflStdStepDef.getById(...).");
        // One row returns that object; no rows returns null rather than throwing.
        if (res.length == 1)
            return res[0];
        else
            return null;
    }


    /**
     * Returns the number of rows deleted; unlike insert, zero is returned as is, not treated as a
     * failure.
     */
    public static int delById(AustinContext ctx, int cmpId, int id)
        throws AustinException
    {
        int aiParams[] = {
            cmpId, id
        };
        String asParams[] = null;
        String error = "Failed to execute 'delById' on 'GenWflStdStepDef'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_DELBYID, aiParams, asParams, error);
        return resUpd;
    }


    /**
     * Returns every step of the given workflow for the company, possibly the empty array, in
     * whatever order the statement produces.
     */
    public static GenWflStdStepDef[] getByWflId(AustinContext ctx, int cmpId, int wflId)
        throws AustinException
    {
        int aiParams[] = {
            cmpId, wflId
        };
        String asParams[] = null;
        String error = "Failed to execute 'getByWflId' on 'GenWflStdStepDef'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STD_STEP_DEF_GETBYWFLID, aiParams, asParams);
        q.setErrMsg(error);
        GenWflStdStepDef res[] = (GenWflStdStepDef[]) q.execute(
                inst()
            );
        return res;
    }


    /**
     * Deletes every step of the workflow for the company and returns the affected row count,
     * including zero.
     */
    public static int delByWflId(AustinContext ctx, int cmpId, int wflId)
        throws AustinException
    {
        int aiParams[] = {
            cmpId, wflId
        };
        String asParams[] = null;
        String error = "Failed to execute 'delByWflId' on 'GenWflStdStepDef'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_DELBYWFLID, aiParams, asParams, error);
        return resUpd;
    }

}
