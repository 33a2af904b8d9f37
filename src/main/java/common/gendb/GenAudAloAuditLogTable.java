/*
 * Describes the taud_alo_audit_log table for schema tooling and reads and writes its rows as
 * GenAudAloAuditLog objects. A static block fills shared column, index and DDL maps, which the
 * IGenDBTable getters return as they are. Queries run through the context's DB layer, with the
 * single instance from inst() as the row processor. process walks the ResultSet, processRecord
 * turns each row into an object, and the list becomes a GenAudAloAuditLog[] that callers cast.
 * Inserts and lookups bind int and String parameters to named QueryXML statements, with timestamps
 * formatted by the context's date helper.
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

/**
 * GenAudAloAuditLog object maps to TAUD_ALO_AUDIT_LOG table.
 *
 */
public class GenAudAloAuditLogTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenAudAloAuditLogTable.class.getName());

    // table structure constants

    public static HashMap indexes = new HashMap();
    /**
     * Index names in declaration order, giving callers a stable order to walk. indexes maps each
     * name to its column list, and indexInfo maps it to its type and DDL. All five structures are
     * static and returned directly, so a change made through any getter is seen by every user.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap info;
        info = new HashMap();
        info.put("NAME", "alo_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        // Each column is a map with NAME, TYPE and LENGTH, added in the same order as in
        // CREATE_STMT; for numeric columns LENGTH holds precision and scale, as in "9, 0".
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "alo_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "alo_event_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "alo_timestamp");
        info.put("TYPE", "timestamp");
        // Timestamp columns carry no length, so LENGTH is present but empty.
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "alo_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "alo_description");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "4000");
        tableColumns.add(info);


        tableInfo.put("DROP_STMT", "\n drop table taud_alo_audit_log;");
        // The create statement ends with a {0} placeholder after the column list instead of a
        // finished clause, as does the index create statement below.
        tableInfo.put("CREATE_STMT", "\n create table taud_alo_audit_log\n ( \n     alo_id                        bigint,\n     alo_company_id                bigint,\n     alo_event_name                varchar(100),\n     alo_timestamp                 timestamp,\n     alo_user_id                   bigint,\n     alo_description               varchar(4000)\n ) {0};\n \n ");
        // Drops and recreates the short alias alo for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym alo;\n create synonym alo for taud_alo_audit_log;\n \n ");

        ArrayList indexColumns;
        HashMap indexStructure;


        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // Index columns are upper case, unlike the lower-case NAME values in tableColumns, and
        // their order matches the create index statement.
        indexColumns.add("ALO_COMPANY_ID");
        indexColumns.add("ALO_EVENT_NAME");
        indexColumns.add("ALO_USER_ID");
        indexColumns.add("ALO_TIMESTAMP");
        indexes.put("IAUD_ALO_0", indexColumns);
        indexList.add("IAUD_ALO_0");

        // NON_UNIQUE_INDEX, so isIndexUnique returns false for this index.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iaud_alo_0;");
        indexStructure.put("CREATE_STMT", "create index iaud_alo_0 on taud_alo_audit_log (\n         alo_company_id,\n         alo_event_name,\n         alo_user_id,\n         alo_timestamp\n )\n {0};");
        indexInfo.put("IAUD_ALO_0", indexStructure);


    }

    public String getTableName() {
        return "taud_alo_audit_log";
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
     * Returns the TYPE entry of the named index, or null for a name missing from indexInfo.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("TYPE");
        return null;
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; an unknown name gives a null type and so also
     * false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if(null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        return null;
    }

    public String getCreateSql() {
        if(null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql() {
        if(null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        return null;
    }

    /**
     * A zero-length typed array handed to toArray, so process returns a real GenAudAloAuditLog[]
     * that execDynQuery and the lookups can cast.
     */
    private Object [] _arrayTypeObj = GenAudAloAuditLog.EMPTY_ARRAY;

    /**
     * One shared processor; process keeps its state in locals, so the same object serves every
     * query.
     */
    private static GenAudAloAuditLogTable _inst = new GenAudAloAuditLogTable();
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Converts each remaining row with processRecord and keeps the non-null results; an empty
     * result set gives an empty array.
     */
    public Object process( AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object o;
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            o = processRecord( ctx, rs);
            if(o != null)
                results.add( o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenAudAloAuditLog processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenAudAloAuditLog rowValue;
        int intVal;
        String strVal;

        // Columns are read by position, so a query must select id, company id, event name,
        // timestamp, user id and description in that order. getInt returns 0 for SQL NULL, so only
        // a 0 is checked with wasNull: a NULL company id becomes -1, while a stored 0 stays 0. The
        // timestamp is read as a string and parsed by the date helper, and a NULL gives a null
        // Date.
        rowValue =
                new GenAudAloAuditLog(((intVal=rs.getInt(1))==0? (rs.wasNull()? ID_DEFAULT_VALUE:(intVal)):(intVal)),
                ((intVal=rs.getInt(2))==0? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE:(intVal)):(intVal)),
                ((strVal=rs.getString(3))==null? EVENT_NAME_DEFAULT_VALUE:strVal),
                (((strVal=rs.getString(4))==null? TIMESTAMP_DEFAULT_VALUE: ctx.getDateContext().dateFromDB(strVal+""))),
                ((intVal=rs.getInt(5))==0? (rs.wasNull()? USER_ID_DEFAULT_VALUE:(intVal)):(intVal)),
                ((strVal=rs.getString(6))==null? DESCRIPTION_DEFAULT_VALUE:strVal));
        return rowValue;
    }

   /**
    * Runs caller-built SQL text as it is; its select list must follow processRecord's column
    * order.
    */
   public static GenAudAloAuditLog[] execDynQuery( AustinContext ctx, String query) throws AustinException {
        return (GenAudAloAuditLog[]) ctx.getDBContext().newQuery(query).execute(GenAudAloAuditLogTable.inst());
    }

    /**
     * Inserts the GenAudAloAuditLog object.
     * @param ctx Application context.
     * @param argVal GenAudAloAuditLog object which should be inserted.
     * @return Number of inserted rows. Should be 1 if operation succeeds.
     * @exception common.error.AustinException Exception, which wraps JDBC exceptions.
     */
    public static int insert( AustinContext ctx, GenAudAloAuditLog argVal) throws AustinException {
        GenAudAloAuditLog value = argVal;
        String error = "Failed to insert 'GenAudAloAuditLog' object.";
        // The id is not bound here. The int array holds company and user id; the string array
        // holds event name, DB-formatted timestamp and description.
        int[] aiParams =
        {
            value.getCompanyId(),
            value.getUserId()
        };
        String[] asParams =
        {
            value.getEventName(),
            ctx.getDateContext().formatJava4DBDateTime(value.getTimestamp()),
            value.getDescription()
        };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_AUD_ALO_AUDIT_LOG_INSERT, aiParams, asParams, error);
        // A zero update count is treated as failure and raised with the message also passed to
        // executeUpdate.
        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }
    public static int insertAll( AustinContext ctx, GenAudAloAuditLog argVal) throws AustinException {
        String error = "Failed to insert 'GenAudAloAuditLog' object using insertAll().";
        GenAudAloAuditLog value = argVal;
        // Same as insert, but getId() is bound ahead of the other ints, so the caller supplies the
        // id.
        int[] aiParams =
        {
            value.getId(),
            value.getCompanyId(),
            value.getUserId()
        };
        String[] asParams =
        {
            value.getEventName(),
            ctx.getDateContext().formatJava4DBDateTime(value.getTimestamp()),
            value.getDescription()
        };

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_AUD_ALO_AUDIT_LOG_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }


    /** Gets next value from database sequence.
     * @param ctx Application context.
     * @return Next sequence value.
     * @exception common.error.AustinException If failed to get next value from database sequence.
     */
    public static int getSequence( AustinContext ctx) throws AustinException {
        String error = "Failed to get sequence for 'GenAudAloAuditLog'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETSEQUENCE, null, null);
        q.setErrMsg(error);
            // Int1DProcessor yields an int array; anything other than exactly one value is raised
            // as a failure.
            int[] res = (int[]) q.execute(Int1DProcessor.inst());
        if(res.length != 1)
            throw new AustinException(error);
        return res[0];
    }
    /**
     *  Execute the specified query on TAUD_ALO_AUDIT_LOG table.
     *  @param ctx Application context
     *  @param companyId Company id
     *  @param eventName Event name
     *  @param timestamp Event timestamp
     *  @param userId User id
     *
     *  @returns Array of GenAudAloAuditLog objects, which satisfy the query statement.
     *  @exception common.error.AustinException Exception, which wraps JDBC exceptions.
     */
    public static GenAudAloAuditLog[] getByEventNameTimestamp( AustinContext ctx, int companyId, String eventName, Date timestamp, int userId) throws AustinException {
        // The order within each array has to match the placeholders of the named query.
        int[] aiParams = { companyId, userId};
        String[] asParams = { eventName, ctx.getDateContext().formatJava4DBDateTime(timestamp)};

        String error = "Failed to execute 'getByEventNameTimestamp' on 'GenAudAloAuditLog'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETBYEVENTNAMETIMESTAMP, aiParams, asParams);
        q.setErrMsg(error);
        GenAudAloAuditLog[] res = (GenAudAloAuditLog[])q.execute(inst());
        return res;
    }

    /**
     *  Execute the specified query on TAUD_ALO_AUDIT_LOG table.
     *  @param ctx Application context
     *  @param id Record id
     *
     *  @returns GenAudAloAuditLog object, which satisfies the query statement, or null if none is found.
     *  @exception common.error.AustinException Exception, which wraps JDBC exceptions, or if more than one object is returned.
     */
    public static GenAudAloAuditLog getById( AustinContext ctx, int id) throws AustinException {
        int[] aiParams = { id};
        String[] asParams = null;

        String error = "Failed to execute 'getById' on 'GenAudAloAuditLog'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenAudAloAuditLog[] res = (GenAudAloAuditLog[])q.execute(inst());

        // Two or more rows raise an exception; none returns null.
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenAudAloAuditLog.getById(...).");
        if(res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Substitutes for SQL NULL in processRecord. These fields are public, static and not final, so
     * assigning one changes every later read.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String EVENT_NAME_DEFAULT_VALUE = "";
    public static Date TIMESTAMP_DEFAULT_VALUE = null;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static String DESCRIPTION_DEFAULT_VALUE = "";

} //end of class
