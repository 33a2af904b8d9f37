/*
 * Describes the tque_mqu_queue table and maps its rows to GenQueMquQueue objects. A static
 * initializer fills shared maps with the column definitions, the primary-key and unique-key
 * constraints, and the drop, create and synonym SQL, which the IGenDBTable getters hand out. As an
 * IRsProcessor, one shared instance turns each result-set row into a GenQueMquQueue through
 * processRecord, replacing SQL NULLs with default values. Static helpers run named QueryXML
 * queries through the context's DB context, pass integer and string parameters as separate arrays,
 * and return single rows, arrays or affected-row counts.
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
 * <p><b>Queue Definition</b></p>
 *
 * <p><b>Table Name: </b>tque_mqu_queue<br>
 */
public class GenQueMquQueueTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger = Logger.getLogger(GenQueMquQueueTable.class.getName());

    public String getTableName() 
    { 
        return "tque_mqu_queue"; 
    }

// Table Column(s) Definition

    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were registered; indexes holds the same names as keys, but a
     * HashMap keeps no order, so callers that need a fixed order iterate this list.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH entries, added in table order; for bigint the
     * LENGTH is a precision and scale pair such as "9, 0".
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT texts.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by upper-case constraint name, each value a map with TYPE, DROP_STMT and CREATE_STMT;
     * getIndexType, getIndexDropSql and getIndexCreateSql look names up here, so a lower-case name
     * such as mqu_0_pk finds nothing.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Runs once at class load and is the only place these shared collections are filled, so every
     * instance reads the same data.
     */
    static 
    {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tque_mqu_queue drop \n"
                + "     constraint mqu_0_pk;"); // PRIMARY_KEY
        indexStructure.put("CREATE_STMT", "alter table tque_mqu_queue add \n"
                + "     constraint mqu_0_pk\n"
                + "         primary key (mqu_queue_id);"); // PRIMARY_KEY
        indexInfo.put("MQU_0_PK", indexStructure);

        // Each constraint needs a fresh map, because putting into the previous one would overwrite
        // the entries already stored under MQU_0_PK.
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tque_mqu_queue drop \n"
                + "     constraint mqu_1_uk;"); // UNIQUE
        indexStructure.put("CREATE_STMT", "alter table tque_mqu_queue add \n"
                + "     constraint mqu_1_uk\n"
                + "         unique (mqu_name);"); // UNIQUE
        indexInfo.put("MQU_1_UK", indexStructure);

        // ---------- TABLE INFO ----------
        HashMap info = new HashMap();
        info.put("NAME", "mqu_queue_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "mqu_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "mqu_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "mqu_desc");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "2000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "mqu_protocol");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "50");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "mqu_sync_script_path");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "2000");
        tableColumns.add(info);

        // creation of the create/drop sql
        tableInfo.put("DROP_STMT", "\n"
                + " drop table tque_mqu_queue;");
        // A template: the {0} after the closing parenthesis has to be replaced before the
        // statement is run, and the two constraints repeat those in indexInfo, so a table created
        // from this text already has both keys.
        tableInfo.put("CREATE_STMT", "\n"
                + " create table tque_mqu_queue\n"
                + " ( \n"
                + "     mqu_queue_id                  bigint not null,\n"
                + "     mqu_cmp_id                    bigint,\n"
                + "     mqu_name                      varchar(100) not null,\n"
                + "     mqu_desc                      varchar(2000),\n"
                + "     mqu_protocol                  varchar(50),\n"
                + "     mqu_sync_script_path          varchar(2000),\n"
                + "     constraint mqu_0_pk\n"
                + "         primary key (mqu_queue_id),\n"
                + "     constraint mqu_1_uk\n"
                + "         unique (mqu_name)\n"
                + " ) {0};\n"
                + " \n "); // CREATE TABLE
        // Two statements in one string: drops the short synonym mqu and recreates it over this
        // table.
        tableInfo.put("SYNONYM_STMT", "\n"
                + " drop synonym mqu;\n"
                + " create synonym mqu for tque_mqu_queue;\n"
                + " \n "); // SYNONYM

        // creation of the index objects and their column association
        ArrayList indexColumns = new ArrayList();
        // Column names here are upper case, unlike the lower-case names in tableColumns.
        indexColumns.add("MQU_QUEUE_ID");
        indexes.put("MQU_0_PK", indexColumns);
        indexList.add("MQU_0_PK");

        indexColumns = new ArrayList();
        indexColumns.add("MQU_NAME");
        indexes.put("MQU_1_UK", indexColumns);
        indexList.add("MQU_1_UK");

    }

    /**
     * Returns the shared static list itself, so a change made through it is seen by every caller.
     */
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
     * Returns PRIMARY_KEY or UNIQUE_KEY for the two registered constraints and null for any other
     * name.
     */
    public String getIndexType(String indexName) 
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) 
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * For example MQU_1_UK gives true, MQU_0_PK gives false because PRIMARY_KEY is not counted,
     * and an unknown name gives false since its type is null.
     */
    public boolean isIndexUnique(String indexName) 
    {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) ? true : false;
    }

    /**
     * Returns null when the name is not registered.
     */
    public ArrayList getIndexColumns(String indexName) 
    { 
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() 
    {
        if (null != tableInfo) 
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() 
    {
        if (null != tableInfo) 
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;    
    }

    public String getSynonymSql() 
    {
        if (null != tableInfo) 
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;    
    }

    /**
     * Returns null for a name that is not in indexInfo; getIndexCreateSql below behaves the same
     * way.
     */
    public String getIndexDropSql(String indexName) 
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) 
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) 
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) 
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }


// Table Class Definition

    private Object[] _arrayTypeObj = GenQueMquQueue.EMPTY_ARRAY;
    /**
     * One shared processor handed out by inst(); process keeps its working state in locals, so
     * sharing it across queries carries no data from one to the next.
     */
    private static GenQueMquQueueTable _inst = new GenQueMquQueueTable();

    /**
     * Values that processRecord puts in place of SQL NULL: -1 for the integer columns and an empty
     * string for the text columns.
     */
    public static int     QUEUE_ID_DEFAULT_VALUE = -1;
    public static int     CMP_ID_DEFAULT_VALUE  = -1;
    public static String  NAME_DEFAULT_VALUE = "";
    public static String  DESC_DEFAULT_VALUE  = "";
    public static String  PROTOCOL_DEFAULT_VALUE  = "";
    public static String  SYNC_SCRIPT_PATH_DEFAULT_VALUE = "";

    public GenQueMquQueueTable() 
    { 
    }

    public static IRsProcessor inst() 
    { 
        return _inst; 
    }

    /**
     * Reads every remaining row, builds one object per row and returns them as an array; with no
     * rows the result is an empty array rather than null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
    {
        ArrayList results = new ArrayList();
        int i = 0;
        Object res = null;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) 
        {
            ++i;
            Object o = processRecord(ctx, rs);
            if (o != null) 
            {
                results.add(o);
            }
        }
        // toArray with a zero-length typed array allocates a new array of that array's runtime
        // type; the casts to GenQueMquQueue[] elsewhere in this class depend on it.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position, 1 to 6, in the order queue id, company id, name, description,
     * protocol and sync script path, so the result set must list its columns in exactly that
     * order.
     */
    public static GenQueMquQueue processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
    {
        int iColIdx = 0; 
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0: a NULL
        // mqu_cmp_id becomes -1, while a stored 0 stays 0. getString returns null for SQL NULL,
        // and that is replaced with an empty string. Java evaluates arguments left to right, so
        // each ++iColIdx moves on to the next column in turn.
        GenQueMquQueue rowValue = 
            new GenQueMquQueue((((intVal = rs.getInt(++iColIdx)) == 0) ? (rs.wasNull() ? QUEUE_ID_DEFAULT_VALUE : intVal) : intVal),
                (((intVal = rs.getInt(++iColIdx)) == 0) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal),
                ((strVal = rs.getString(++iColIdx)) == null ? NAME_DEFAULT_VALUE : strVal),
                ((strVal = rs.getString(++iColIdx)) == null ? DESC_DEFAULT_VALUE : strVal),        
                ((strVal = rs.getString(++iColIdx)) == null ? PROTOCOL_DEFAULT_VALUE : strVal),        
                ((strVal = rs.getString(++iColIdx)) == null ? SYNC_SCRIPT_PATH_DEFAULT_VALUE : strVal) ); 
        return rowValue;
    }

    /**
     * Dynamic query execution (hardcoded SQL String).
     *
     * @param ctx Austin context.
     * @param query SQL query to execute.
     * @return an array of GenQueMquQueue objects.
     */
    public static GenQueMquQueue[] execDynQuery(AustinContext ctx, String query) throws AustinException 
    {
        // Runs the query text as given, with no parameters bound, and sends each row through the
        // shared processor.
        return (GenQueMquQueue[]) ctx.getDBContext().newQuery(query).execute(GenQueMquQueueTable.inst());
    }

    public static int insert(AustinContext ctx, GenQueMquQueue argVal) throws AustinException 
    {

        GenQueMquQueue value = argVal;
        String error = "Failed to insert 'GenQueMquQueue' object.";
        // The queue id is not passed, so only the company id goes in the integer parameters;
        // insertAll below puts the queue id in front of it.
        int[] aiParams = {value.getCmpId()};
        String[] asParams = {value.getName(), value.getDesc(), value.getProtocol(), value.getSyncScriptPath()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MQU_QUEUE_INSERT, aiParams, asParams, error);
        // Zero affected rows counts as failure and is raised with the same message that was given
        // to executeUpdate.
        if (resUpd == 0) 
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenQueMquQueue argVal) throws AustinException 
    {

        String error = "Failed to insert 'GenQueMquQueue' object using insertAll().";
        GenQueMquQueue value = argVal;
        // Integer parameters are the queue id and then the company id, followed by the same four
        // string values as insert.
        int[] aiParams = {value.getQueueId(), value.getCmpId()};
        String[] asParams = {value.getName(), value.getDesc(), value.getProtocol(), value.getSyncScriptPath()};        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MQU_QUEUE_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0) 
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int getSequence(AustinContext ctx) throws AustinException 
    {
        String error = "Failed to get sequence for 'GenQueMquQueue'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MQU_QUEUE_GETSEQUENCE, null, null);
        q.setErrMsg(error);
        // Anything other than exactly one value, including no rows at all, is raised as an error.
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        if (res.length != 1) 
        {
            throw new AustinException(error);
        }
        return res[0];
    }

    public static GenQueMquQueue getQueueById(AustinContext ctx, int queueId) throws AustinException 
    {
        int[] aiParams = {queueId};
        String[] asParams = null;
        String error = "Failed to execute 'getQueueById' on 'GenQueMquQueue'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MQU_QUEUE_GETQUEUEBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute(GenQueMquQueueTable.inst());
        // At most one row is expected: two or more raise an error and no row gives null, so
        // callers must check for null.
        if (res.length > 1) 
        {
            throw new AustinException("Too many values returned by GenQueMquQueue.getQueueById(...).");
        }
        if (res.length == 1) 
        {
            return res[0];
        }
        return null;
    }

    public static GenQueMquQueue getByName(AustinContext ctx, String name) throws AustinException 
    {
        int[] aiParams = null;
        String[] asParams = {name};
        String error = "Failed to execute 'getByName' on 'GenQueMquQueue'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MQU_QUEUE_GETBYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute(GenQueMquQueueTable.inst());
        // Same rule as getQueueById: more than one row throws and none returns null.
        if (res.length > 1) 
        {
            throw new AustinException("Too many values returned by GenQueMquQueue.getByName(...).");
        }
        if (res.length == 1) 
        {
            return res[0];
        }
        return null;
    }

    public static GenQueMquQueue getQueueByName(AustinContext ctx, int cmpId, String name) throws AustinException 
    {
        // Looks up by company id and name together; more than one row throws and none returns
        // null.
        int[] aiParams = {cmpId};
        String[] asParams = {name};
        String error = "Failed to execute 'getQueueByName' on 'GenQueMquQueue'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MQU_QUEUE_GETQUEUEBYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute(GenQueMquQueueTable.inst());
        if (res.length > 1) 
        {
            throw new AustinException("Too many values returned by GenQueMquQueue.getQueueByName(...).");
        }
        if (res.length == 1) 
        {
            return res[0];
        }
        return null;
    }

    public static GenQueMquQueue[] getByCompany(AustinContext ctx, int cmpId) throws AustinException 
    {
        int[] aiParams = {cmpId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenQueMquQueue'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MQU_QUEUE_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg(error);
        // Returns the array unchecked, so a company with no queues gives an empty array.
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute(GenQueMquQueueTable.inst());
        return res;
    }


    public static int updateAllById(AustinContext ctx, GenQueMquQueue value) throws AustinException 
    {

        // Only the queue id is passed as an integer, with the four text fields as strings, and the
        // company id is not sent; zero rows affected, for example an unknown id, throws.
        int[] aiParams = {value.getQueueId()};
        String[] asParams = {value.getName(), value.getDesc(), value.getProtocol(), value.getSyncScriptPath()};
        String error = "Failed to execute 'updateAllById' on 'GenQueMquQueue'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MQU_QUEUE_UPDATEALLBYID, aiParams, asParams, error);
        if (resUpd == 0) 
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int delByCompanyAndId(AustinContext ctx, int cmpId, int queueId) throws AustinException 
    {
        int[] aiParams = {cmpId, queueId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCompanyAndId' on 'GenQueMquQueue'.";
        // Unlike insert and update, zero deleted rows is not an error: the count is returned as it
        // is, so callers can tell whether a row existed.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MQU_QUEUE_DELBYCOMPANYANDID, aiParams, asParams, error);
        return resUpd;
    }
}
