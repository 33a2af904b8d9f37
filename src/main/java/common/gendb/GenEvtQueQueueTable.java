/*
 * Describes the tevt_que_queue table for schema tools and maps its rows to and from GenEvtQueQueue
 * objects. The static block fills the shared column list and the drop, create and synonym SQL
 * texts, which the IGenDBTable getters hand back. Reads go through the DB context: a query is run
 * with inst() as processor, process walks the ResultSet, and processRecord turns each row into an
 * object, swapping SQL NULLs for the *_DEFAULT_VALUE fields. Writes pass int and String parameter
 * arrays to executeUpdate under QueryXML statement keys. Inserts and the sequence lookup throw
 * AustinException when nothing comes back.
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
 * One class plays two roles: a table description through IGenDBTable, and a row processor through
 * IRsProcessor, reached via the shared instance from inst().
 */
public class GenEvtQueQueueTable implements IRsProcessor, IGenDBTable { 
    // Logger for this class
    private static Logger logger = Logger.getLogger(GenEvtQueQueueTable.class.getName());

    /**
     * indexes maps an index name to its column names, indexList keeps the names in order, and
     * indexInfo maps a name to a map with TYPE, DROP_STMT and CREATE_STMT. The static block adds
     * no entries here, so all three start empty.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Each entry is a map with NAME, TYPE and LENGTH. processRecord reads the columns by position
     * 1 to 7 in this same order, so a select list fed to it has to keep this order.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static {
        HashMap info = null;

        info = new HashMap();
        info.put("NAME", "que_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_event_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_time_stamp");
        info.put("TYPE", "timestamp");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_message");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "4000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_params");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "4000");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tevt_que_queue;");

        // The literal {0} stays in the text that getCreateSql returns, so whoever runs it has to
        // substitute it first.
        tableInfo.put("CREATE_STMT", "\n " + "create table tevt_que_queue" + "\n ( " + "\n     que_id                        bigint," + "\n     que_user_id                   bigint," + "\n     que_cmp_id                    bigint," + "\n     que_event_name                varchar(200)," + "\n     que_time_stamp                timestamp," + "\n     que_message                   varchar(4000)," + "\n     que_params                    varchar(4000)" + "\n ) {0};" + "\n " + "\n ");

        // The text holds two statements: it drops the synonym que before creating it again for the
        // table.
        tableInfo.put("SYNONYM_STMT", "\n " + "drop synonym que;" + "\n create synonym que for tevt_que_queue;" + "\n " + "\n ");

    }

    public String getTableName() {
        return "tevt_que_queue";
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
     * Returns the TYPE entry of indexInfo, or null for an unknown name. With the maps as the
     * static block leaves them, every name gives null.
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
        // equals is called on the constants, so a null type gives false rather than an exception.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) {
        // Reads the column list from indexes, not indexInfo, and returns null when the name is
        // absent.
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        // tableInfo is public and not final, so this guard returns null if some caller has set it
        // to null.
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

    // Default array type object used as conversion template
    private Object[] _arrayTypeObj = GenEvtQueQueue.EMPTY_ARRAY;

    // ResultSetProcessor used internally
    private static GenEvtQueQueueTable _inst = new GenEvtQueQueueTable();
    
    /**
     * Returns the one instance built when the class loads. Every query in this class hands this
     * instance to execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        // Rows that processRecord maps to null are skipped.
        ArrayList results = new ArrayList();
        int i = 0;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
              
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
                
        // The zero-length template makes toArray allocate an array of the matching runtime type,
        // so the casts to GenEvtQueQueue[] in callers hold. For example, three rows give an array
        // of length 3, and no rows give an empty array, not null.
        Object res = results.toArray(_arrayTypeObj);        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;       
    }

    // Default values
    public static int ID_DEFAULT_VALUE = -1;
    /**
     * These fields replace SQL NULLs in processRecord. Being public and non-final, they can be
     * changed for every later read.
     */
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String EVENT_NAME_DEFAULT_VALUE = "";
    public static Date TIME_STAMP_DEFAULT_VALUE = null;
    public static String MESSAGE_DEFAULT_VALUE = "";
    public static String PARAMS_DEFAULT_VALUE = "";

    /**
     * Reads the row the ResultSet is on. It does not advance the cursor, so the caller moves it
     * with next().
     */
    public static GenEvtQueQueue processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int ivId = 0;
        int ivUserId = 0;
        int ivCmpId = 0;
        String ivEventName = "";
        String ivMessage = "";
        String ivParams = "";

        int _intVal;
        String _strVal;

            _intVal = rs.getInt(1);
            // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A
            // stored 0 stays 0 and a NULL becomes -1; a nonzero value cannot be NULL.
            ivId = (_intVal == 0) ? (rs.wasNull() ? ID_DEFAULT_VALUE : _intVal) : _intVal;

            _intVal = rs.getInt(2);
            ivUserId = (_intVal == 0) ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : _intVal) : _intVal;

            _intVal = rs.getInt(3);
            ivCmpId = (_intVal == 0) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : _intVal) : _intVal;

            _strVal = rs.getString(4);
            ivEventName = (_strVal == null) ? EVENT_NAME_DEFAULT_VALUE : _strVal;

            _strVal = rs.getString(5);
            // The timestamp is read as text and parsed by the date context's dateFromDB. NULL
            // gives a null Date.
            Date ivTimeStamp = (_strVal == null)
                    ? TIME_STAMP_DEFAULT_VALUE
                    : ctx.getDateContext().dateFromDB( _strVal + "");

            _strVal = rs.getString(6);
            ivMessage = (_strVal == null) ? MESSAGE_DEFAULT_VALUE : _strVal;

            _strVal = rs.getString(7);
            ivParams = (_strVal == null) ? PARAMS_DEFAULT_VALUE : _strVal;

        GenEvtQueQueue rowValue =
            new GenEvtQueQueue(
                    ivId,
                    ivUserId,
                    ivCmpId,
                    ivEventName,
                    ivTimeStamp,
                    ivMessage,
                    ivParams);
                    
        return rowValue;
    }
    
    public static GenEvtQueQueue[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        // Runs the given SQL text as is, with no parameter arrays, and maps every row through
        // process.
        return (GenEvtQueQueue[]) ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    
    /**
     * Insert for GenEvtQueQueue.
     */
    public static int insert(AustinContext ctx, GenEvtQueQueue argVal)
        throws AustinException
    {
        GenEvtQueQueue value = argVal;
        
        String error = "Failed to insert 'GenEvtQueQueue' object.";
        
        // Unlike insertAll, no id goes into the parameters. The id column is left to whatever the
        // GEN_EVT_QUE_QUEUE_INSERT statement supplies.
        int[] aiParams = new int[] {
                value.getUserId(),
                value.getCmpId()};
        
        String[] asParams = new String[] {
                value.getEventName(),
                ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()),
                value.getMessage(),
                value.getParams()};
        
        int resUpd = 0;
 
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_EVT_QUE_QUEUE_INSERT, aiParams, asParams, error);

        // Zero affected rows counts as a failure and raises the same message passed to
        // executeUpdate.
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /**
     * InsertAll for GenEvtQueQueue.
     */
    public static int insertAll(AustinContext ctx, GenEvtQueQueue argVal)
        throws AustinException
    {
        String error = "Failed to insert 'GenEvtQueQueue' object using insertAll().";
        
        GenEvtQueQueue value = argVal;
        
        // Adds the object's own id ahead of the two other ints, which is what separates this from
        // insert.
        int[] aiParams = new int[] {
                value.getId(),
                value.getUserId(),
                value.getCmpId()};
        
        String[] asParams = new String[] {
                value.getEventName(),
                ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()),
                value.getMessage(),
                value.getParams()};
        
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_EVT_QUE_QUEUE_INSERTALL, aiParams, asParams, error);
       
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /**
     * Get the next sequence value for GenEvtQueQueue.
     */
    public static int getSequence(AustinContext ctx)
        throws AustinException
     {
         String error = "Failed to get sequence for 'GenEvtQueQueue'";
     
         // The sequence statement takes no parameters. Int1DProcessor returns the results as an
         // int[].
         IQuery q =
             ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QUE_QUEUE_GETSEQUENCE, null, null);
         
         q.setErrMsg(error);
         
         int[] res = (int[]) q.execute (Int1DProcessor.inst());

         // Exactly one value is accepted. An empty result, or two values, throws instead of
         // returning a number.
         if (res.length != 1)
             throw new AustinException(error);

         return res[0];
     }   
             
    /**
     * GetById for GenEvtQueQueue.
     */
     public static GenEvtQueQueue getById(AustinContext ctx,
                                            int id)
         throws AustinException
     {
         int[] aiParams = new int[] {id};
         
         String[] asParams = null;
         
         String error = "Failed to execute 'getById' on 'GenEvtQueQueue'.";
         
         IQuery q =
             ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QUE_QUEUE_GETBYID, aiParams, asParams);

         q.setErrMsg(error);
         
         // The result is checked next: zero rows return null, one row returns that object, and two
         // or more throw.
         GenEvtQueQueue[] res = (GenEvtQueQueue[]) q.execute (inst());

         if (res.length > 1)
             throw new AustinException("Too many values returned by GenEvtQueQueue.getById(...).");
             
         if (res.length == 1)
             return res[0];
         else
             return null;
     }
         
     /**
      * DelById for GenEvtQueQueue.
      */
      public static int delById(AustinContext ctx,
                                             int id)
          throws AustinException
      {
          int[] aiParams = new int[] {id};
          
          String[] asParams = null;
          
          String error = "Failed to execute 'delById' on 'GenEvtQueQueue'.";
                  
          // Unlike the inserts, a count of 0 is returned rather than thrown. Deleting an id that
          // is not present gives 0.
          int resUpd = ctx.getDBContext().executeUpdate(
              QueryXML.GEN_EVT_QUE_QUEUE_DELBYID, aiParams, asParams, error);

          return resUpd;                  
      }
         
        /**
     * Looks up a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            // Class.forName also initializes the class it loads.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is rethrown as an Error carrying the same
            // message, so callers need no throws clause.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
