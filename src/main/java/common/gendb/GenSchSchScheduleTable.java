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
 *  DB to Java object processor for the object GenSchSchSchedule methods.
 */
public class GenSchSchScheduleTable implements IRsProcessor, IGenDBTable
{
    /** logger */
    private static Logger logger =
        Logger.getLogger( (GenSchSchScheduleTable.schedTableClass==null ? (GenSchSchScheduleTable.schedTableClass = classForName("common.gendb.GenSchSchScheduleTable")) : GenSchSchScheduleTable.schedTableClass).getName() );
    

    // indexes, macros, statements, etc. for DB I/O routines
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        // Column metadata is listed in table order, with LENGTH blank for types that take no size;
        // it must stay in step with CREATE_STMT below.
        HashMap info;
        
        info = new HashMap();
        info.put( "NAME", "sch_schedule_id" );
        info.put( "TYPE", "bigint" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_next_running_time" );
        info.put( "TYPE", "timestamp" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_description" );
        info.put( "TYPE", "varchar" );
        info.put( "LENGTH", "1000" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_sch_type" );
        info.put( "TYPE", "char" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_job_id" );
        info.put( "TYPE", "bigint" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_time_info" );
        info.put( "TYPE", "timestamp" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_company_id" );
        info.put( "TYPE", "bigint" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_user_id" );
        info.put( "TYPE", "bigint" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        info.put( "NAME", "sch_enabled" );
        info.put( "TYPE", "char" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );

        
        tableInfo.put( "DROP_STMT", 
        
        "\n"+
        " drop table tsch_sch_schedule;"

       );
        // The {0} placeholder is left for the caller to fill in with storage options before
        // running the statement.
        tableInfo.put( "CREATE_STMT", 
        
        "\n"+
        " create table tsch_sch_schedule\n"+
        " ( \n"+
        "     sch_schedule_id               bigint,\n"+
        "     sch_next_running_time         timestamp,\n"+
        "     sch_description               varchar(1000),\n"+
        "     sch_sch_type                  char,\n"+
        "     sch_job_id                    bigint,\n"+
        "     sch_time_info                 timestamp,\n"+
        "     sch_company_id                bigint,\n"+
        "     sch_user_id                   bigint,\n"+
        "     sch_enabled                   char\n"+
        " ) {0};\n"+
        " \n"+
        " "

       );
        tableInfo.put( "SYNONYM_STMT", 
        
        "\n"+
        " drop synonym sch;\n"+
        " create synonym sch for tsch_sch_schedule;\n"+
        " \n"+
        " "

       );

        ArrayList indexColumns;
        HashMap indexStructure;

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        
        indexColumns.add("SCH_SCHEDULE_ID");
        indexes.put("ISCH_SCH_0", indexColumns);
        indexList.add("ISCH_SCH_0");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        
        
        indexStructure.put("DROP_STMT", 
        
        "drop index isch_sch_0;"

       );
        indexStructure.put("CREATE_STMT", 
        
        "create index isch_sch_0 on tsch_sch_schedule (\n"+
        "         sch_schedule_id\n"+
        " )\n"+
        " {0};"

       );
        indexInfo.put("ISCH_SCH_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        
        indexColumns.add("SCH_JOB_ID");
        indexes.put("ISCH_SCH_1", indexColumns);
        indexList.add("ISCH_SCH_1");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        
        
        indexStructure.put("DROP_STMT", 
        
        "drop index isch_sch_1;"

       );
        indexStructure.put("CREATE_STMT", 
        
        "create index isch_sch_1 on tsch_sch_schedule (\n"+
        "         sch_job_id\n"+
        " )\n"+
        " {0};"

       );
        indexInfo.put("ISCH_SCH_1", indexStructure);

        // Composite index on next running time then enabled, matching lookups of due schedules by
        // time and enabled flag.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        
        indexColumns.add("SCH_NEXT_RUNNING_TIME");
        indexColumns.add("SCH_ENABLED");
        indexes.put("ISCH_SCH_2", indexColumns);
        indexList.add("ISCH_SCH_2");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        
        
        indexStructure.put("DROP_STMT", 
        
        "drop index isch_sch_2;"

       );
        indexStructure.put("CREATE_STMT", 
        
        "create index isch_sch_2 on tsch_sch_schedule (\n"+
        "         sch_next_running_time,\n"+
        "         sch_enabled\n"+
        " )\n"+
        " {0};"

       );
        indexInfo.put("ISCH_SCH_2", indexStructure);

    }

    
    public String getTableName()
    {
        return "tsch_sch_schedule";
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

    
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    
    /**
     * Both UNIQUE_INDEX and UNIQUE_KEY count as unique; every index declared in this class is
     * NON_UNIQUE_INDEX, so this returns false for them and for unknown names.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    
    /**
     * Returns the shared static list itself, so changing it changes the metadata for every user of
     * this class; an unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    
    public String getDropSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    
    public String getCreateSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    
    public String getSynonymSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    

    /** empty array used to type the returned result arrays */
    private Object [] _arrayTypeObj = GenSchSchSchedule.EMPTY_ARRAY;


    /** singleton instance of AustinContext DB resultset processor */
    private static GenSchSchScheduleTable _inst = new GenSchSchScheduleTable();


    /**
     * Returns GenSchSchSchedule singleton instance of IRsProcessor
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }


    /** scan and return an array of objects for each record in rs */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i=0;
        // The perf-log iteration is only ended on normal exit; an SQLException from next() or
        // processRecord leaves it open.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // Passing the shared zero-length array makes toArray allocate a GenSchSchSchedule[] of the
        // right size, which is what lets callers cast the result to GenSchSchSchedule[].
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    
    // default values
    /**
     * Default value for scheduleId
     */
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    /**
     * Default value for nextRunningTime
     */
    public static Date NEXT_RUNNING_TIME_DEFAULT_VALUE = null;
    /**
     * Default value for description
     */
    public static String DESCRIPTION_DEFAULT_VALUE = "";
    /**
     * Default value for schType
     */
    public static String SCH_TYPE_DEFAULT_VALUE = "";
    /**
     * Default value for jobId
     */
    public static int JOB_ID_DEFAULT_VALUE = -1;
    /**
     * Default value for timeInfo
     */
    public static Date TIME_INFO_DEFAULT_VALUE = null;
    /**
     * Default value for companyId
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * Default value for userId
     */
    public static int USER_ID_DEFAULT_VALUE = -1;
    /**
     * Default value for enabled
     */
    public static char ENABLED_DEFAULT_VALUE = '\0';

    /** scan and return a GenSchSchSchedule object for record in rs */
    public static GenSchSchSchedule processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        GenSchSchSchedule rowValue;
        
        // Columns are read strictly by position, starting at 1, so the query behind the result set
        // must select the nine columns in the same order as the constructor arguments below;
        // reordering either side silently shifts every value.
        int _default_index = 1;  // current result set column
        int intVal;
        String strVal;

        // For int columns, getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes
        // back; a NULL becomes the -1 default, while a stored 0 is kept as 0.
        rowValue = new GenSchSchSchedule(
        /*scheduleId*/
        (intVal=rs.getInt(_default_index++)) == 0
            ? (rs.wasNull()?SCHEDULE_ID_DEFAULT_VALUE:intVal)
            : intVal,
        /*nextRunningTime*/
        (strVal=rs.getString(_default_index++)) == null
            ? NEXT_RUNNING_TIME_DEFAULT_VALUE
            : ctx.getDateContext().dateFromDB(strVal+""),
        /*description*/
        (strVal=rs.getString(_default_index++)) == null
            ? DESCRIPTION_DEFAULT_VALUE
            : strVal,
        /*schType*/
        (strVal=rs.getString(_default_index++)) == null
            ? SCH_TYPE_DEFAULT_VALUE
            : strVal,
        /*jobId*/
        (intVal=rs.getInt(_default_index++)) == 0
            ? (rs.wasNull()?JOB_ID_DEFAULT_VALUE:intVal)
            : intVal,
        /*timeInfo*/
        (strVal=rs.getString(_default_index++)) == null
            ? TIME_INFO_DEFAULT_VALUE
            : ctx.getDateContext().dateFromDB(strVal+""),
        /*companyId*/
        (intVal=rs.getInt(_default_index++)) == 0
            ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal)
            : intVal,
        /*userId*/
        (intVal=rs.getInt(_default_index++)) == 0
            ? (rs.wasNull()?USER_ID_DEFAULT_VALUE:intVal)
            : intVal,
        /*enabled*/
        (strVal=rs.getString(_default_index++)) == null
            ? ENABLED_DEFAULT_VALUE
            : strVal.charAt(0));

        return rowValue;
    }


    /**
     * Execute a dynamic query
     * @throws AustinException
     */
    public static GenSchSchSchedule[] execDynQuery( AustinContext ctx, String query )
        throws AustinException
    {
        return (GenSchSchSchedule[])ctx.getDBContext().newQuery(query).execute(inst());
    }


    
    
    /**
     *  This method is used to insert a new record in the DB.
     *  @return int
     *  @param GenSchSchSchedule argVal
     */
    public static int insert(AustinContext ctx, GenSchSchSchedule argVal) throws AustinException
    {
		GenSchSchSchedule value = argVal;
        String error = "Failed to insert 'GenSchSchSchedule' object.";
        // The schedule id is not passed here, unlike insertAll, so the INSERT query is expected to
        // supply it; the int and string arrays must match the parameter order of that query.
        int[] aiParams = {
			value.getJobId(),
			value.getCompanyId(),
			value.getUserId() };
        String[] asParams = {
			ctx.getDateContext().formatJava4DBDateTime(value.getNextRunningTime()),
			value.getDescription(),
			value.getSchType(),
			ctx.getDateContext().formatJava4DBDateTime(value.getTimeInfo()),
			String.valueOf(value.getEnabled()) };
		
		int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_INSERT,aiParams,asParams,error);

        // An update count of zero is treated as failure and turned into an exception, so callers
        // only ever see a positive count.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
		return resUpd;
    }
    
    /**
     *  This method is used to insert all fields of a new 
     * record in the DB, including the id of the record.
     *  @return int
     *  @param GenSchSchSchedule argVal
     */
    public static int insertAll(AustinContext ctx, GenSchSchSchedule argVal) throws AustinException
    {
		String error = "Failed to insert 'GenSchSchSchedule' object using insertAll().";
        GenSchSchSchedule value = argVal;
        // insertAll also sends the caller's schedule id, so the caller must set a unique id first,
        // for example from getSequence; the table's index on this column is non-unique and will
        // not reject duplicates.
        int[] aiParams = {
			value.getScheduleId(),
			value.getJobId(),
			value.getCompanyId(),
			value.getUserId() };
        String[] asParams = {
			ctx.getDateContext().formatJava4DBDateTime(value.getNextRunningTime()),
			value.getDescription(),
			value.getSchType(),
			ctx.getDateContext().formatJava4DBDateTime(value.getTimeInfo()),
			String.valueOf(value.getEnabled()) };
        
		
		int 		  resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_INSERTALL,aiParams,asParams,error);

        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
		
		return resUpd;
    }
    /**
     * Returns the next sequence value for GenSchSchSchedule.
     * @throws AustinException if not exactly one value is returned
     */
    public static int getSequence( AustinContext ctx )
    	throws AustinException
    {
		String error = "Failed to get sequence for 'GenSchSchSchedule'";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETSEQUENCE, null, null);
		q.setErrMsg(error);
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		// Anything other than exactly one returned value, including an empty result, is reported
		// as failure rather than returning a default.
		if (res.length != 1) {
            throw new AustinException(error);
		}
		return res[0];
	}
    /**
     *  This query will return the schedule related to the
     * job id
     *  @return GenSchSchSchedule [] - array of GenSchSchSchedule
     *  @param int jobId
     */
    public static GenSchSchSchedule[] getByJobId(AustinContext ctx, int jobId ) throws AustinException{
		// build parameters
		int[] aiParams = {jobId};
		String[] asParams = null;

		String error = "Failed to execute 'getByJobId' on 'GenSchSchSchedule'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYJOBID, aiParams, asParams);
		q.setErrMsg(error);
		GenSchSchSchedule[] res = (GenSchSchSchedule[])q.execute(inst());
		return res;
    }
    /**
     *  This query will return the schedule entry with the given id.
     *  @return GenSchSchSchedule
     *  @param int scheduleId
     */
    public static GenSchSchSchedule getById( AustinContext ctx, int scheduleId)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = { scheduleId };
		String[] asParams = null;

		String error = "Failed to execute 'getById' on 'GenSchSchSchedule'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		GenSchSchSchedule [] res = (GenSchSchSchedule [])q.execute(inst());

		// Returns null when no row matches and throws when more than one matches; the schedule id
		// index is non-unique, so duplicates are only caught here.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenSchSchSchedule.getById(...).");
		else if (res.length == 1)
			return res[0];
		else
			return null;
    }
    
    /**
     *  This query will return all schedules that apply to a given
     * scheduler type and can be enabled or disabled.
     *  @return GenSchSchSchedule [] - array of GenSchSchSchedule
     *  @param String schType
     *  @param char enabled
     */
    public static GenSchSchSchedule[] getByScheduleType( AustinContext ctx, String schType, char enabled)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = null;
		String[] asParams = { schType, String.valueOf(enabled) };

		String error = "Failed to execute 'getByScheduleType' on 'GenSchSchSchedule'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYSCHEDULETYPE, aiParams, asParams);
		q.setErrMsg(error);
		GenSchSchSchedule[] res = (GenSchSchSchedule[])q.execute(inst());
		return res;
    }
    /**
     *  This query will delete the entry in the schedule table that matches
     * the given scheduleId.
     *  @return int
     *  @param int scheduleId
     */
    public static int delById(AustinContext ctx, int scheduleId ) throws AustinException{
		// build parameters
		int[] aiParams = {scheduleId};
		String[] asParams = null;

		// Unlike the other updates, zero deleted rows is not an error: the count is returned as
		// is, so callers must check for 0 themselves.
		String error = "Failed to execute 'delById' on 'GenSchSchSchedule'.";
		int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_DELBYID,aiParams,asParams,error);
		return resUpd;
    }
    /**
     *  This query will update all of the parameters with the
     * exception of the schedule id - which is used to locate the
     * row to update.
     *  @return int
     *  @param GenSchSchSchedule value
     */
    public static int update( AustinContext ctx, GenSchSchSchedule value)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = {value.getScheduleId() };
		String[] asParams = {
			ctx.getDateContext().formatJava4DBDateTime(value.getNextRunningTime()),
			value.getDescription(),
			value.getSchType(),
			ctx.getDateContext().formatJava4DBDateTime(value.getTimeInfo()),
			String.valueOf(value.getEnabled()) };

		String error = "Failed to execute 'update' on 'GenSchSchSchedule'.";
		int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_UPDATE,aiParams,asParams,error);

        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
		return resUpd;
    }
    /**
     *  This query will update the 'timeInfo' field for a given 
     * schedule id and scheduler type.
     *  @return int
     *  @param GenSchSchSchedule value with 
     * schedule id, scheduler type, and time info set for update
     */
    public static int updTimeInfo( AustinContext ctx, GenSchSchSchedule value)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = {value.getScheduleId() };
		String[] asParams = {
			value.getSchType(),
			ctx.getDateContext().formatJava4DBDateTime(value.getTimeInfo() ) };

		String error = "Failed to execute 'updTimeInfo' on 'GenSchSchSchedule'.";
		int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTIMEINFO,aiParams,asParams,error);

        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
		return resUpd;
    }
    /**
     *  This query will update the 'schType' field for a given 
     * job.
     *  @return int
     *  @param GenSchSchSchedule value with 
     * job id and scheduler type set for update
     */
    public static int updTypeForJobId( AustinContext ctx, GenSchSchSchedule value)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = {value.getJobId() };
		String[] asParams = {value.getSchType() };
	
		String error = "Failed to execute 'updTypeForJobId' on 'GenSchSchSchedule'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTYPEFORJOBID,aiParams,asParams,error);
	
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
    }
    /**
     *  This query will update the 'nextRunningTime' and 'enabled'
     * fields for a given schedule id.
     *  @return int
     *  @param GenSchSchSchedule value with 
     * a schedule id, a next running time
     * and an enabled status
     */
    public static int updTypeNextRunningTime( AustinContext ctx, GenSchSchSchedule value)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = {value.getScheduleId() };
		String[] asParams = {
			ctx.getDateContext().formatJava4DBDateTime(value.getNextRunningTime()),
			String.valueOf(value.getEnabled() ) };
	
		String error = "Failed to execute 'updTypeNextRunningTime' on 'GenSchSchSchedule'.";
		int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTYPENEXTRUNNINGTIME,aiParams,asParams,error);

        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
		return resUpd;
    }
    /**
     *  This query will update the 'enabled' field for a given 
     * job id
     *  @return int
     *  @param GenSchSchSchedule value with 
     * job id and enabled status set for update
     */
    public static int updEnabledDisabledByJobId( AustinContext ctx, GenSchSchSchedule value)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = {value.getJobId() };
		String[] asParams = {String.valueOf(value.getEnabled() ) };

		String error = "Failed to execute 'updEnabledDisabledByJobId' on 'GenSchSchSchedule'.";
		int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_UPDENABLEDDISABLEDBYJOBID,aiParams,asParams,error);

        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
		return resUpd;
    }
    /**
     *  This query will update the 'enabled' field for a given 
     * schedule record
     *  @return int
     *  @param GenSchSchSchedule value with 
     * schedule id and enabled status set for update
     */
    public static int updEnabledDisabled( AustinContext ctx, GenSchSchSchedule value)
    	throws AustinException
    {
		// build parameters
		int[] aiParams = {value.getScheduleId() };
		String[] asParams = {String.valueOf(value.getEnabled() ) };
	
		String error = "Failed to execute 'updEnabledDisabled' on 'GenSchSchSchedule'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCH_SCHEDULE_UPDENABLEDDISABLED,aiParams,asParams,error);
	
	
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
    }

	
    /**
     * Cached Class object for the logger name, filled lazily by the static logger initializer.
     */
    static Class schedTableClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class at this point is a build problem, so it is rethrown as an Error
            // instead of a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	
}
