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
 * common.gendb Database object for the GenSchSccCompletedschedules class
 */
public class GenSchSccCompletedschedulesTable implements IRsProcessor, IGenDBTable {
    // Variables
    private static Logger logger = Logger.getLogger(classForName("common.gendb.GenSchSccCompletedschedulesTable").getName());

    //Index Variables
    public static HashMap                       indexes          = new HashMap ();
    public static ArrayList                     indexList        = new ArrayList();

    //Table Variables
    public static java.util.ArrayList   tableColumns              = new java.util.ArrayList();

    //Table Definitions
    public static java.util.HashMap tableInfo = new java.util.HashMap();
    public static HashMap            indexInfo          = new HashMap();


    private Object []              _arrayTypeObj = GenSchSccCompletedschedules.EMPTY_ARRAY;
    private static GenSchSccCompletedschedulesTable _inst = new GenSchSccCompletedschedulesTable();

    // Field Default Values
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    public static int SCHEDULE_INDEX_DEFAULT_VALUE = -1;
    public static String RETURN_VALUE_DEFAULT_VALUE = "";
    public static char STATUS_DEFAULT_VALUE = '\u0000';
    public static Date START_TIME_DEFAULT_VALUE = null;
    public static Date COMPLETION_TIME_DEFAULT_VALUE = null;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1; 


    /**
     * Return the table name associated with this object
     */
    public String getTableName(){
        return ("tsch_scc_completedschedules");
    }

    /**
     * Return columns from table
     */

    public java.util.ArrayList getColumns(){
        return tableColumns;
    }
    /**
     * Return indexes on this table
     *
     * @return      the index map
     */
    public HashMap getIndexes(){
        return indexes;
    }

    /**
     * Returns the ordered list of indexes
     *
     * @return             the list of index names 
     */
    public ArrayList getIndexList(){
        return indexList;
    }

    /**
     * Retrieve the type of the given index.
     *
     * @param       name  the name of the requested index
     * @return      the type of the index as a String. One of:
     * UNIQUE_KEY, UNIQUE_INDEX, NON_UNIQUE_INDEX
     */
    public String getIndexType(String name){
        HashMap structure = (HashMap)indexInfo.get(name);
        if ( null != structure ) {
            return (String)structure.get("TYPE");
        }
        return null;
    }


    /**
     * Query an index to determine if it has unique constraints
     *
     * @param       name  the name of the index to query
     * @return      true if the index is unique (UNIQUE_KEY and 
     * UNIQUE_INDEX), false otherwise
     * @see         getIndexType
     */
    public boolean isIndexUnique(String name){
        String type = getIndexType(name);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }


    /**
     * Returns an ordered list of columns for the given index
     *
     * @param       name  name of the index to return columns from
     * @return      ArrayList containing the ordered column names
     */
    public ArrayList getIndexColumns(String name){
        return (ArrayList)getIndexes().get(name);
    }

    /**
     * Returns the SQL necessary to drop this table in the database
     *
     * @return      String containing the SQL statment
     */
    public String getDropSql(){
        if ( null != tableInfo ) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }


    /**
     * Returns the SQL necessary to create this table in the database
     * (does not include the index structure)
     *
     * @return      String contsaining the SQL statment
     */
    public String getCreateSql(){
        if ( null != tableInfo ) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }


    /**
     * Returns the SQL necessary to create a synonym for this table in the database
     *
     * @return      String contsaining the SQL statment
     */
    public String getSynonymSql(){
        if ( null != tableInfo ) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }


    /**
     * Returns the SQL necessary to drop the requested index.
     *
     * @param       name  name of the index to drop
     * @return      String containing the SQL statement
     */
    public String getIndexDropSql(String name){
        HashMap structure = (HashMap)indexInfo.get(name);
        if ( null != structure ) {
            return (String)structure.get("DROP_STMT");
        }
        return null;
    }


    /**
     * Returns the SQL necessary to create the requested index.
     *
     * @param       name  name of the index to create
     * @return      String containing the SQL statement
     */
    public String getIndexCreateSql(String name){
        HashMap structure = (HashMap)indexInfo.get(name);
        if ( null != structure ) {
            return (String)structure.get("CREATE_STMT");
        }
        return null;
    }
       /**
        * @return Returns the inst.
        */
       public static IRsProcessor inst() {
           return _inst;
       }



   /**
     * @param ctx Current AustinContext
     * @param rs ResultSet to be processed
     */
   public Object process(AustinContext ctx, ResultSet rs) throws
               AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet"); //$NON-NLS-1$
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj );
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet"); //$NON-NLS-1$

        return res;
    }
    /**
     * Function to process records from a table into Java objects.
     *
     * @param ctx Current AustinContext
     * @param rs ResultSet to be processed
     */
    public static GenSchSccCompletedschedules processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // Process the result set into object(s)
        int intVal;
        String strVal;
        GenSchSccCompletedschedules rowValue = new GenSchSccCompletedschedules(
            (intVal = rs.getInt(1)) == 0? (rs.wasNull() ? SCHEDULE_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0? (rs.wasNull() ? SCHEDULE_INDEX_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(3)) == null? RETURN_VALUE_DEFAULT_VALUE : strVal,
            (strVal = rs.getString(4)) == null? STATUS_DEFAULT_VALUE : strVal.charAt(0),
            (strVal = rs.getString(5)) == null? START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""),
            (strVal = rs.getString(6)) == null? COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""),
            (intVal = rs.getInt(7)) == 0? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(8)) == 0? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal);
        return rowValue;
    }

    /**
     * Function to dynamically run a query
     * @param ctx Current AustinContext
     * @param query dynamic querystring
     */
    public static GenSchSccCompletedschedules[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenSchSccCompletedschedules[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    /**
     * Function to insert a Java object into the database.
     *
     * @param ctx Current AustinContext
     * @param argVal <code>GenSchSccCompletedschedules</code> to inserted
     */
    public static int insert(AustinContext ctx, GenSchSccCompletedschedules argVal) throws AustinException {

        int resUpd = 0;
        final GenSchSccCompletedschedules value = argVal;
        final String error = "Failed to insert 'GenSchSccCompletedschedules' object.";

        // do the insert
        int[] aiParams = new int[] {
            value.getScheduleId(),
            value.getCompanyId(),
            value.getUserId() 
        };

        String[] asParams = new String[] {
            value.getReturnValue(),
            String.valueOf(value.getStatus()),
            ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),
            ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime())
        };

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_INSERT, aiParams, asParams, error);

        if (resUpd==0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * Function to insertAll a Java object into the database.
     *
     * @param ctx Current AustinContext
     * @param argVal <code>GenSchSccCompletedschedules</code> to inserted
     */
    public static int insertAll(AustinContext ctx, GenSchSccCompletedschedules argVal) throws AustinException {

        int resUpd = 0;
        final String error = "Failed to insert 'GenSchSccCompletedschedules' object using insertAll().";
        final GenSchSccCompletedschedules value = argVal;
        // do the insertall
        int[] aiParams = new int[] {
            value.getScheduleId(),
            value.getScheduleIndex(),
            value.getCompanyId(),
            value.getUserId() 
        };

        String[] asParams = new String[] {
            value.getReturnValue(),
            String.valueOf(value.getStatus()),
            ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),
            ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime())
        };

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_INSERTALL, aiParams, asParams, error);

        if (resUpd==0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    public static int getSequence(AustinContext ctx) throws AustinException  {
        final String error = "Failed to get sequence for 'GenSchSccCompletedschedules'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETSEQUENCE, null, null);
            q.setErrMsg(error);
        int res[] = (int[])q.execute(Int1DProcessor.inst());
        if (res.length != 1) {
              throw new AustinException(error);
        }
        return res[0];
    }

    /**
     *
     * Function to delete the selected rows from the database
     *
     * @param ctx Current AustinContext
     * @param scheduleId The scheduleId
     * @return The number of items deleted
     */
    public static int delByScheduleId(AustinContext ctx, int scheduleId) throws AustinException {
        int[] aiParams = new int[] {
            scheduleId
        };
        String[] asParams = null;

        String error = "Failed to execute 'delByScheduleId' on 'GenSchSccCompletedschedules'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_DELBYSCHEDULEID, aiParams, asParams, error);
        return resUpd;
    }


    /**
     *
     * Function to access the database to retrieve some values.
     *
     * @param ctx The AustinContext
     * @param scheduleId The scheduleId
     * @param scheduleIndex The scheduleIndex
     * @return An GenSchSccCompletedschedules object or null if it doesn't exist
     */
    public static GenSchSccCompletedschedules getByScheduleIdIndex(AustinContext ctx, int scheduleId, int scheduleIndex) throws AustinException {
        int[] aiParams = new int[] {
            scheduleId,
            scheduleIndex
        };
        String[] asParams = null;

        String error = "Failed to execute 'getByScheduleIdIndex' on 'GenSchSccCompletedschedules'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDINDEX, aiParams, asParams);
        q.setErrMsg(error);
        GenSchSccCompletedschedules res[] = (GenSchSccCompletedschedules[])q.execute(inst());
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenSchSccCompletedschedules.getByScheduleIdIndex(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }
    }


    /**
     *
     * Function to access the database to retrieve some values.
     *
     * @param ctx The AustinContext
     * @param scheduleId The scheduleId
     * @return An array of GenSchSccCompletedschedules objects
     */
    public static GenSchSccCompletedschedules[] getByScheduleIdLatest(AustinContext ctx, int scheduleId) throws AustinException {
        int[] aiParams = new int[] {
            scheduleId
        };
        String[] asParams = null;

        String error = "Failed to execute 'getByScheduleIdLatest' on 'GenSchSccCompletedschedules'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDLATEST, aiParams, asParams);
        q.setErrMsg(error);
        GenSchSccCompletedschedules res[] = (GenSchSccCompletedschedules[])q.execute(inst());
        return res;
    }


    /**
     *
     * Function to access the database to retrieve some values.
     *
     * @param ctx The AustinContext
     * @param scheduleId The scheduleId
     * @return An array of GenSchSccCompletedschedules objects
     */
    public static GenSchSccCompletedschedules[] getByScheduleIdOrdered(AustinContext ctx, int scheduleId) throws AustinException {
        int[] aiParams = new int[] {
            scheduleId
        };
        String[] asParams = null;

        String error = "Failed to execute 'getByScheduleIdOrdered' on 'GenSchSccCompletedschedules'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDORDERED, aiParams, asParams);
        q.setErrMsg(error);
        GenSchSccCompletedschedules res[] = (GenSchSccCompletedschedules[])q.execute(inst());
        return res;
    }
    /**
    * Loads a class by name, reporting a missing class as NoClassDefFoundError
    */

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static {

          {
            HashMap columnMap  = new HashMap();   //Holds individual column information

            columnMap.put( "NAME", "scc_schedule_id");
            columnMap.put( "TYPE", "bigint");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_schedule_index");
            columnMap.put( "TYPE", "bigint");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_return_value");
            columnMap.put( "TYPE", "varchar");
            columnMap.put( "LENGTH", "4000");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_status");
            columnMap.put( "TYPE", "char");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_start_time");
            columnMap.put( "TYPE", "timestamp");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_completion_time");
            columnMap.put( "TYPE", "timestamp");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_company_id");
            columnMap.put( "TYPE", "bigint");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

            columnMap  = new HashMap();   //Holds individual column information
            columnMap.put( "NAME", "scc_user_id");
            columnMap.put( "TYPE", "bigint");
            columnMap.put( "LENGTH", "");
            tableColumns.add(columnMap);

        }


        // initialize the table information structure
        tableInfo.put("DROP_STMT",
                        "\n " +
                        "drop table tsch_scc_completedschedules;");
        tableInfo.put("CREATE_STMT",
                "\n " +
                "create table tsch_scc_completedschedules\n" +
                " ( \n"+
                "     scc_schedule_id               bigint,\n"+
                "     scc_schedule_index            bigint,\n"+
                "     scc_return_value              varchar(4000),\n"+
                "     scc_status                    char,\n"+
                "     scc_start_time                timestamp,\n"+
                "     scc_completion_time           timestamp,\n"+
                "     scc_company_id                bigint,\n"+
                "     scc_user_id                   bigint\n"+
                " ) {0};\n"+
                " \n "+
                "");

        tableInfo.put("SYNONYM_STMT",
                "\n " +
                "drop synonym scc;\n"+
                                        " create synonym scc for tsch_scc_completedschedules;\n"+
                " \n "+
                "");


            {

                ArrayList indexColumns  = new ArrayList(); //Holds list of columns in specific indexs
                HashMap indexStructure  = new HashMap();   //Holds individual index information

                indexColumns.add("SCC_SCHEDULE_ID");
                indexes.put("ISCH_SCC_0", indexColumns);
                indexList.add("ISCH_SCC_0");
                indexStructure.put("TYPE","NON_UNIQUE_INDEX");
                indexStructure.put("DROP_STMT",
                        "drop index isch_scc_0;");
                indexStructure.put("CREATE_STMT",
                        "create index isch_scc_0 on tsch_scc_completedschedules (\n"+
                        "         scc_schedule_id\n"+
                        " )\n"+
                        " {0};");

                indexInfo.put("ISCH_SCC_0", indexStructure);
            }

            {

                ArrayList indexColumns  = new ArrayList(); //Holds list of columns in specific indexs
                HashMap indexStructure  = new HashMap();   //Holds individual index information

                indexColumns.add("SCC_SCHEDULE_INDEX");
                indexes.put("ISCH_SCC_1", indexColumns);
                indexList.add("ISCH_SCC_1");
                indexStructure.put("TYPE","NON_UNIQUE_INDEX");
                indexStructure.put("DROP_STMT",
                        "drop index isch_scc_1;");
                indexStructure.put("CREATE_STMT",
                        "create index isch_scc_1 on tsch_scc_completedschedules (\n"+
                        "         scc_schedule_index\n"+
                        " )\n"+
                        " {0};");

                indexInfo.put("ISCH_SCC_1", indexStructure);
            }

            {

                ArrayList indexColumns  = new ArrayList(); //Holds list of columns in specific indexs
                HashMap indexStructure  = new HashMap();   //Holds individual index information

                indexColumns.add("SCC_START_TIME");
                indexColumns.add("SCC_COMPLETION_TIME");
                indexColumns.add("SCC_USER_ID");
                indexColumns.add("SCC_COMPANY_ID");
                indexes.put("ISCH_SCC_2", indexColumns);
                indexList.add("ISCH_SCC_2");
                indexStructure.put("TYPE","NON_UNIQUE_INDEX");
                indexStructure.put("DROP_STMT",
                        "drop index isch_scc_2;");
                indexStructure.put("CREATE_STMT",
                        "create index isch_scc_2 on tsch_scc_completedschedules (\n"+
                        "         scc_start_time,\n"+
                        "         scc_completion_time,\n"+
                        "         scc_user_id,\n"+
                        "         scc_company_id\n"+
                        " )\n"+
                        " {0};");

                indexInfo.put("ISCH_SCC_2", indexStructure);
            }

    }
}
