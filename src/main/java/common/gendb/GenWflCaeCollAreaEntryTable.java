/*
 * Maps the twfl_cae_coll_area_entry table to GenWflCaeCollAreaEntry objects and describes its
 * schema. The static block fills shared maps and lists with column metadata, DDL text and index
 * details, which the IGenDBTable getters return. The static query helpers bind int and string
 * parameter arrays to named QueryXML statements through the context's DB layer. Reads pass the
 * singleton from inst() as the row processor, so process and processRecord turn each ResultSet row
 * into an entry. Insert and the update helpers throw when no row is affected; the delete helpers
 * return the count, which may be zero.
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

/** Access to the "twfl_cae_coll_area_entry" database table
 *  <ul>
 *  <li><b>IRsProcessor.process(...)</b>: Processor of a ResultSet
 *  <li><b>IGenDBTable.getTableName(...)</b>: Get the name of the database table
 *  <li><b>IGenDBTable.getColumns(...)</b>: Get the list of all the columns in the database table
 *  <li><b>IGenDBTable.getIndexes(...)</b>: Get the list of all the indexes in the database table
 *  <li><b>IGenDBTable.getIndexList(...)</b>: Get the list of names for all the indexes in the database table
 *  <li><b>IGenDBTable.isIndexUnique(...)</b>: Check if a given index is unique
 *  <li><b>IGenDBTable.getIndexColumns(...)</b>: Get the list of columns in a given index
 *  <li><b>IGenDBTable.getDropSql(...)</b>: Get SQL statements used to drop the table
 *  <li><b>IGenDBTable.getCreateSql(...)</b>: Get SQL statements used to create the table
 *  <li><b>IGenDBTable.getSynonymSql(...)</b>: Get SQL statements used to create table synonyms
 *  <li><b>IGenDBTable.getIndexDropSql(...)</b>: Get SQL statements used to drop a given index
 *  <li><b>IGenDBTable.getIndexCreateSql(...)</b>: Get SQL statements used to create a given index
 *  </ul> */

public class GenWflCaeCollAreaEntryTable implements IRsProcessor, IGenDBTable
{
    //Member Variables
    private Object[] _arrayTypeObj = GenWflCaeCollAreaEntry.EMPTY_ARRAY;
    /**
     * Single shared instance returned by inst() and used as the row processor by every read
     * helper. process keeps its per-call state in locals and only reads instance fields, so one
     * instance serves all calls.
     */
    private static GenWflCaeCollAreaEntryTable _inst = new GenWflCaeCollAreaEntryTable();

    //Database Table Attributes
    public static HashMap indexes;
    /**
     * These collections are created once in the static block. The getters return these same
     * instances, not copies, so a change made through a returned list or map is seen by every
     * later caller.
     */
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    private static Logger logger = Logger.getLogger(GenWflCaeCollAreaEntryTable.class.getName());

    //Object Defaults
    public static int CMP_ID_DEFAULT_VALUE;
    /**
     * These defaults are set in the static block and replace SQL NULL when processRecord builds an
     * entry. Each id column uses -1, so a stored -1 and a NULL read back the same.
     */
    public static int CA_ID_DEFAULT_VALUE;
    public static int ENTRY_ID_DEFAULT_VALUE;
    public static int STEP_PATH_ID_DEFAULT_VALUE;
    public static int DEADLINE_STEP_PATH_ID_DEFAULT_VALUE;
    public static Date DEADLINE_DEFAULT_VALUE;
    public static String DATA_DEFAULT_VALUE;
    public static char AVAILABLE_DEFAULT_VALUE;
    public static int LOCK_ID_DEFAULT_VALUE;

    /**
     * Runs once when the class loads and fills the shared structures declared above. Columns are
     * added in table order, and that order matches the positions 1 to 9 that processRecord reads.
     * Each column map holds NAME, TYPE and LENGTH, and LENGTH is empty for the timestamp and char
     * columns.
     */
    static
    {
        //Init. Table Structure
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        //Create Table Structure CAE_CMP_ID TYPE=bigint LENGTH=9,0 
        HashMap info = new HashMap();
        info.put("NAME", "cae_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        //Create Table Structure CAE_CA_ID TYPE=bigint LENGTH=9,0 
        info = new HashMap();
        info.put("NAME", "cae_ca_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        //Create Table Structure CAE_ENTRY_ID TYPE=bigint LENGTH=9,0 
        info = new HashMap();
        info.put("NAME", "cae_entry_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        //Create Table Structure CAE_STEP_PATH_ID TYPE=bigint LENGTH=9,0 
        info = new HashMap();
        info.put("NAME", "cae_step_path_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        //Create Table Structure CAE_DEADLINE_STEP_PATH_ID TYPE=bigint LENGTH=9,0 
        info = new HashMap();
        info.put("NAME", "cae_deadline_step_path_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        //Create Table Structure CAE_DEADLINE TYPE=timestamp LENGTH= 
        info = new HashMap();
        info.put("NAME", "cae_deadline");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);
        //Create Table Structure CAE_DATA TYPE=varchar LENGTH=3000 
        info = new HashMap();
        info.put("NAME", "cae_data");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        //Create Table Structure CAE_AVAILABLE TYPE=char LENGTH= 
        info = new HashMap();
        info.put("NAME", "cae_available");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        //Create Table Structure CAE_LOCK_ID TYPE=bigint LENGTH=9,0 
        info = new HashMap();
        info.put("NAME", "cae_lock_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);



        //Create Table Structure
        tableInfo.put("DROP_STMT", "\n drop table twfl_cae_coll_area_entry;");
        // The {0} token after the column list is returned unfilled by getCreateSql, so whoever
        // runs the statement must replace it first. The column order here matches tableColumns.
        tableInfo.put("CREATE_STMT", "\n create table twfl_cae_coll_area_entry\n ( \n     cae_cmp_id                    bigint,\n     cae_ca_id                     bigint,\n     cae_entry_id                  bigint,\n     cae_step_path_id              bigint,\n     cae_deadline_step_path_id     bigint,\n     cae_deadline                  timestamp,\n     cae_data                      varchar(3000),\n     cae_available                 char,\n     cae_lock_id                   bigint\n ) {0};\n \n ");
        // Drops the synonym cae before creating it again, so the statement as a whole can run
        // again for an existing synonym.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cae;\n create synonym cae for twfl_cae_coll_area_entry;\n \n ");
        //Create Index Structure
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        //Create Index IWFL_CAE_0
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAE_CA_ID");
        indexColumns.add("CAE_STEP_PATH_ID");
        indexColumns.add("CAE_ENTRY_ID");
        indexColumns.add("CAE_CMP_ID");
        indexes.put("IWFL_CAE_0", indexColumns);
        indexList.add("IWFL_CAE_0");
        // NON_UNIQUE_INDEX matches neither value tested by isIndexUnique, so that method returns
        // false for IWFL_CAE_0.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_cae_0;");
        // Like the table's create statement, this index statement ends with an unfilled {0} token,
        // returned as-is by getIndexCreateSql.
        indexStructure.put("CREATE_STMT", "create index iwfl_cae_0 on twfl_cae_coll_area_entry (\n         cae_ca_id,\n         cae_step_path_id,\n         cae_entry_id,\n         cae_cmp_id\n )\n {0};");
        indexInfo.put("IWFL_CAE_0", indexStructure);

        //Initialize Object Defaults
        CMP_ID_DEFAULT_VALUE = -1;
        CA_ID_DEFAULT_VALUE = -1;
        ENTRY_ID_DEFAULT_VALUE = -1;
        STEP_PATH_ID_DEFAULT_VALUE = -1;
        DEADLINE_STEP_PATH_ID_DEFAULT_VALUE = -1;
        DEADLINE_DEFAULT_VALUE = null;
        DATA_DEFAULT_VALUE = "";
        AVAILABLE_DEFAULT_VALUE = '\0';
        LOCK_ID_DEFAULT_VALUE = -1;
    }

    public String getTableName()
    {
        return "twfl_cae_coll_area_entry";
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
     * Returns null for a name that is not a key of indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // An unknown index gives a null type, and neither equals call matches null, so the result
        // is false. For example, "IWFL_CAE_0" gives NON_UNIQUE_INDEX, which is also false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the shared column list for the index, or null when the name is not a key. For
        // IWFL_CAE_0 the columns come in the order CAE_CA_ID, CAE_STEP_PATH_ID, CAE_ENTRY_ID,
        // CAE_CMP_ID.
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * Returns the statement text exactly as stored, including its leading newline.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        return null;
    }

    /**
     * The returned text still contains the {0} token.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        return null;
    }


    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        return null;
    }

    /**
     * Returns null for an unknown index name, as getIndexCreateSql below also does.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        return null;
    }


    /**
     * Returns the type IRsProcessor, which is what IQuery.execute is given by the helpers below.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row through processRecord and collects the non-null ones. The loop is
     * wrapped in the perf log's begin and end iteration under the same label. An exception from
     * rs.next or processRecord propagates before endIteration runs.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while(rs.next())
        {
            i++;
            Object o = GenWflCaeCollAreaEntryTable.processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }
        // toArray uses the runtime type of GenWflCaeCollAreaEntry.EMPTY_ARRAY, so the result can
        // be cast to GenWflCaeCollAreaEntry[] by the callers. With no rows, the zero-length array
        // fits, so the shared EMPTY_ARRAY itself is returned, never null. With 3 rows, a new array
        // of length 3 is returned.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        
        return res;
    }

    /**
     * Reads columns by position 1 to 9, so any query given to this processor must select them in
     * table order. getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0.
     * For example, a NULL lock id gives 0, then wasNull is true, so the result is -1, while a
     * stored 0 stays 0. The deadline is read as a string and parsed by dateFromDB, or set to null.
     * A NULL available gives the NUL char. An empty available string makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public static GenWflCaeCollAreaEntry processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Both locals are reused across the argument expressions, which Java evaluates left to
        // right. Each one is read in the same expression that assigned it.
        int intVal; String strVal;
        // SQL NULL values are replaced by the column defaults
        GenWflCaeCollAreaEntry rowValue = new GenWflCaeCollAreaEntry(
                (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CA_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? STEP_PATH_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? DEADLINE_STEP_PATH_ID_DEFAULT_VALUE : intVal) : intVal,
                (strVal = rs.getString(6)) == null ? DEADLINE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""),
                (strVal = rs.getString(7)) == null ? DATA_DEFAULT_VALUE : strVal,
                (strVal = rs.getString(8)) == null ? AVAILABLE_DEFAULT_VALUE : strVal.charAt(0),
                (intVal = rs.getInt(9)) == 0 ? (rs.wasNull() ? LOCK_ID_DEFAULT_VALUE : intVal) : intVal
            );
        
        return rowValue;
    }

    /**
     * Runs the caller's SQL text as given, with no parameters bound. Its select list must match
     * processRecord's column positions. The cast holds because process always returns a
     * GenWflCaeCollAreaEntry array.
     */
    public static GenWflCaeCollAreaEntry[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenWflCaeCollAreaEntry[])ctx.getDBContext().newQuery(query).execute(GenWflCaeCollAreaEntryTable.inst());
    }

    /**
     * The int array holds cmp, ca, entry, step path, deadline step path and lock id, in that
     * order. The string array holds the formatted deadline, data, and available turned into a
     * one-char string. Each order must match the placeholders of the named insert query. If no row
     * is inserted, an AustinException with the same message is thrown.
     */
    public static int insert(AustinContext ctx, GenWflCaeCollAreaEntry argVal) throws AustinException
    {
        GenWflCaeCollAreaEntry value = argVal;

        String error = "Failed to insert 'GenWflCaeCollAreaEntry' object.";

        int[] aiParams = {value.getCmpId(), value.getCaId(), value.getEntryId(), value.getStepPathId(), value.getDeadlineStepPathId(), value.getLockId()};
        String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(value.getDeadline()), value.getData(), value.getAvailable() + ""};

        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_INSERT, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

    /**
     * Binds cmpId then caId and returns every matching row, possibly as the empty array.
     */
    public static GenWflCaeCollAreaEntry[] getByCaId(AustinContext ctx, int cmpId, int caId) throws AustinException
    {
        int[] aiParams = {cmpId, caId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCaId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCAID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCaeCollAreaEntry res[] = (GenWflCaeCollAreaEntry[])q.execute(inst());
        
        return res;
    }

    /**
     * Returns the number of deleted rows. Unlike insert and the update helpers, zero is returned
     * rather than treated as an error.
     */
    public static int delByCaId(AustinContext ctx, int cmpId, int caId) throws AustinException
    {
        int[] aiParams = {cmpId, caId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCaId' on 'GenWflCaeCollAreaEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCAID, aiParams, asParams, error);
        
        return resUpd;
    }

    /**
     * Binds cmpId, caId and entryId in that order and returns every matching row.
     */
    public static GenWflCaeCollAreaEntry[] getByCaEntryId(AustinContext ctx, int cmpId, int caId, int entryId) throws AustinException
    {
        int[] aiParams = {cmpId, caId, entryId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCaEntryId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCAENTRYID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCaeCollAreaEntry res[] = (GenWflCaeCollAreaEntry[])q.execute(inst());
        
        return res;
    }

    /**
     * Deletes with the same three keys as getByCaEntryId. A zero count is returned, not thrown.
     */
    public static int delByCaEntryId(AustinContext ctx, int cmpId, int caId, int entryId) throws AustinException
    {
        int[] aiParams = {cmpId, caId, entryId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCaEntryId' on 'GenWflCaeCollAreaEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCAENTRYID, aiParams, asParams, error);
        
        return resUpd;
    }

    /**
     * Binds cmpId, caId and stepPathId and returns every matching row.
     */
    public static GenWflCaeCollAreaEntry[] getByCaStepPathId(AustinContext ctx, int cmpId, int caId, int stepPathId) throws AustinException
    {
        int[] aiParams = {cmpId, caId, stepPathId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCaStepPathId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCaeCollAreaEntry res[] = (GenWflCaeCollAreaEntry[])q.execute(inst());
        
        return res;
    }

    /**
     * Deletes with the same three keys as getByCaStepPathId and returns the count.
     */
    public static int delByCaStepPathId(AustinContext ctx, int cmpId, int caId, int stepPathId) throws AustinException
    {
        int[] aiParams = {cmpId, caId, stepPathId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCaStepPathId' on 'GenWflCaeCollAreaEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCASTEPPATHID, aiParams, asParams, error);
        
        return resUpd;
    }

    /**
     * Binds step path before entry, unlike insert, and matches the column order of IWFL_CAE_0
     * apart from cmp. Expects at most one row: two or more throw, and none returns null rather
     * than an empty array.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryId(AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId) throws AustinException
    {
        int[] aiParams = {cmpId, caId, stepPathId, entryId};
        String[] asParams = null;

        String error = "Failed to execute 'getByCaStepPathIdEntryId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHIDENTRYID, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCaeCollAreaEntry res[] = (GenWflCaeCollAreaEntry[])q.execute(inst());
        
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenWflCaeCollAreaEntry.getByCaStepPathIdEntryId(...).");
        }

        if (res.length == 1)
        {
            return res[0];
        }
        
        return null;
    }

    /**
     * Binds the same four keys in the same order as getByCaStepPathIdEntryId. A zero count is
     * returned, not thrown.
     */
    public static int delByCaStepPathIdEntryId(AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId) throws AustinException
    {
        int[] aiParams = {cmpId, caId, stepPathId, entryId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCaStepPathIdEntryId' on 'GenWflCaeCollAreaEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCASTEPPATHIDENTRYID, aiParams, asParams, error);
        
        return resUpd;
    }

    /**
     * Only a string parameter is bound, the deadline formatted by the date context. The int array
     * is left null.
     */
    public static GenWflCaeCollAreaEntry[] getByDeadline(AustinContext ctx, Date deadline) throws AustinException
    {
        int[] aiParams = null;
        String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(deadline)};
        String error = "Failed to execute 'getByDeadline' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYDEADLINE, aiParams, asParams);
        q.setErrMsg(error);

        GenWflCaeCollAreaEntry res[] = (GenWflCaeCollAreaEntry[])q.execute(inst());
        
        return res;
    }

    /**
     * The key is bound as cmp, ca, step path, entry. Only available is written, as a one-char
     * string. Updating a row that does not exist throws, because zero affected rows is treated as
     * failure.
     */
    public static int updateAvailability(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        int[] aiParams = {value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId()};
        
        String[] asParams = {value.getAvailable() + ""};
        String error = "Failed to execute 'updateAvailability' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEAVAILABILITY, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

    /**
     * Uses the same key order as updateAvailability and writes only data. A zero count throws.
     */
    public static int updateData(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        int[] aiParams = {value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId()};
        
        String[] asParams = {value.getData()};
        String error = "Failed to execute 'updateData' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDATA, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

    /**
     * The new deadline step path id comes first in the int array, ahead of the four key values.
     * The formatted deadline is the only string parameter.
     */
    public static int updateDeadline(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        int[] aiParams = {value.getDeadlineStepPathId(), value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId()};
        
        String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(value.getDeadline())};
        String error = "Failed to execute 'updateDeadline' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDEADLINE, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

    /**
     * Writes data and available together in one statement with the same four-key order. Neither
     * value changes alone.
     */
    public static int updateDataAndAvailability(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        int[] aiParams = {value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId()};
        
        String[] asParams = {value.getData(), value.getAvailable() + ""};
        String error = "Failed to execute 'updateDataAndAvailability' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDATAANDAVAILABILITY, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

    /**
     * The new lock id comes first, followed by the key values. No string parameter is bound. A
     * zero count throws, so an update that matches no row fails.
     */
    public static int updateLockId(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        int[] aiParams = {value.getLockId(), value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId()};
        
        String[] asParams = null;
        String error = "Failed to execute 'updateLockId' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATELOCKID, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        
        return resUpd;
    }

}
