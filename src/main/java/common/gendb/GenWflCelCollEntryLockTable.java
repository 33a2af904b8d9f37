/*
 * Describes the twfl_cel_coll_entry_lock table and maps its rows to GenWflCelCollEntryLock
 * objects. A static block fills shared maps with column metadata, DDL text and one index, which
 * the IGenDBTable getters then expose. Static query methods bind int and String parameter arrays
 * to named QueryXML statements and pass the single shared instance as the result-set processor.
 * That processor calls processRecord once per row, turning SQL NULLs into the *_DEFAULT_VALUE
 * constants. Single-row lookups return null for no match and throw when more than one row comes
 * back.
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

public class GenWflCelCollEntryLockTable implements IRsProcessor, IGenDBTable {

    /**
     * Logger for this class.
     */
    private static Logger logger = Logger.getLogger(GenWflCelCollEntryLockTable.class.getName());

    //Data definitions
	
    public static HashMap indexes;
	
    /**
     * Index names in the order they were declared, so callers can go through indexes in a fixed
     * order.
     */
    public static ArrayList indexList;
	
    /**
     * One HashMap per column, each with NAME, TYPE and LENGTH keys, listed in table order.
     */
    public static ArrayList tableColumns;
	
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text for the table.
     */
    public static HashMap tableInfo;
	
    /**
     * Index name mapped to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys; the index getters
     * read this.
     */
    public static HashMap indexInfo;
	
    /**
     * Typed empty array handed to toArray, so process returns a GenWflCelCollEntryLock[] that
     * callers can cast.
     */
    private Object [] _arrayTypeObj = GenWflCelCollEntryLock.EMPTY_ARRAY;
	
    /**
     * The one processor instance that inst() returns and that every query method here passes to
     * execute.
     */
    private static GenWflCelCollEntryLockTable _inst = new GenWflCelCollEntryLockTable();
	
    //Column default values
	
    public static int CMP_ID_DEFAULT_VALUE;
	
    /**
     * Values that processRecord substitutes when a column is SQL NULL; each is set in the static
     * block.
     */
    public static int ID_DEFAULT_VALUE;
	
    public static int USER_ID_DEFAULT_VALUE;
	
    public static Date TIME_ACQUIRED_DEFAULT_VALUE;
	
    public static Date TIME_OF_EXPIRY_DEFAULT_VALUE;
	
    public static int CONTAINER_ID_DEFAULT_VALUE;
	
    public static String CONTAINER_TYPE_DEFAULT_VALUE;
	
    public static int ENTRY_ID_DEFAULT_VALUE;
	
    public static int STEP_PATH_ID_DEFAULT_VALUE;
	
    //Static initializator
	
    static
    {
        // These collections are created before any put or add below, because the static block runs
        // top to bottom.
        indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // CEL_CMP_ID
		HashMap info = new HashMap();
		info.put("NAME", "cel_cmp_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
  
  
        // CEL_ID
		info = new HashMap();
		info.put("NAME", "cel_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
  
  
        // CEL_USER_ID
		info = new HashMap();
		info.put("NAME", "cel_user_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
  
  
        // CEL_TIME_ACQUIRED
		info = new HashMap();
		info.put("NAME", "cel_time_acquired");
		info.put("TYPE", "timestamp");
		info.put("LENGTH", "");
		tableColumns.add(info);
  
  
        // CEL_TIME_OF_EXPIRY
		info = new HashMap();
		info.put("NAME", "cel_time_of_expiry");
		info.put("TYPE", "timestamp");
		info.put("LENGTH", "");
		tableColumns.add(info);
  
  
        // CEL_CONTAINER_ID
		info = new HashMap();
		info.put("NAME", "cel_container_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
  
  
        // CEL_CONTAINER_TYPE
		info = new HashMap();
		info.put("NAME", "cel_container_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "200");
		tableColumns.add(info);
  
  
        // CEL_ENTRY_ID
		info = new HashMap();
		info.put("NAME", "cel_entry_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
  
  
        // CEL_STEP_PATH_ID
		info = new HashMap();
		info.put("NAME", "cel_step_path_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
  
  
        tableInfo.put("DROP_STMT", "\n drop table twfl_cel_coll_entry_lock;");
        // Column order in the DDL matches tableColumns and the positional reads in processRecord;
        // the text ends with a {0} placeholder after the column list.
        tableInfo.put("CREATE_STMT", "\n create table twfl_cel_coll_entry_lock\n ( \n     cel_cmp_id                    bigint,\n     cel_id                        bigint,\n     cel_user_id                   bigint,\n     cel_time_acquired             timestamp,\n     cel_time_of_expiry            timestamp,\n     cel_container_id              bigint,\n     cel_container_type            varchar(200),\n     cel_entry_id                  bigint,\n     cel_step_path_id              bigint\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cel;\n create synonym cel for twfl_cel_coll_entry_lock;\n \n ");
        
        
        ArrayList indexColumns;
        HashMap indexStructure;
        
        // IWFL_CEL_0
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("CEL_CONTAINER_ID");
 indexColumns.add("CEL_CONTAINER_TYPE");
  indexColumns.add("CEL_USER_ID");
  indexColumns.add("CEL_CMP_ID");
  indexes.put("IWFL_CEL_0", indexColumns);
		indexList.add("IWFL_CEL_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index iwfl_cel_0;");
		// The index leads with container id and type, which is the column prefix used by
		// getByEntry, getByCaStep and getByContainerUser.
		indexStructure.put("CREATE_STMT", "create index iwfl_cel_0 on twfl_cel_coll_entry_lock (\n         cel_container_id,\n         cel_container_type,\n         cel_user_id,\n         cel_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_CEL_0", indexStructure);
		
        
        
        // Integer columns fall back to -1, timestamps to null and the container type to an empty
        // string.
        CMP_ID_DEFAULT_VALUE = -1;
        ID_DEFAULT_VALUE = -1;
        USER_ID_DEFAULT_VALUE = -1;
        TIME_ACQUIRED_DEFAULT_VALUE = null;
        TIME_OF_EXPIRY_DEFAULT_VALUE = null;
        CONTAINER_ID_DEFAULT_VALUE = -1;
        CONTAINER_TYPE_DEFAULT_VALUE = "";
        ENTRY_ID_DEFAULT_VALUE = -1;
        STEP_PATH_ID_DEFAULT_VALUE = -1;
    }
	
    //Methods to get table definitions
	
    public String getTableName() { return "twfl_cel_coll_entry_lock"; }
	
    public ArrayList getColumns() { return tableColumns; }
	
    public HashMap getIndexes() { return indexes; }
	
    public ArrayList getIndexList() { return indexList; }
	
    /**
     * Returns null for an index name that is not in indexInfo.
     */
    public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String) indexStructure.get("TYPE");
		}
		else
		{
			return null;
		}
	}
	
    /**
     * Only UNIQUE_INDEX or UNIQUE_KEY count as unique, so IWFL_CEL_0, typed NON_UNIQUE_INDEX,
     * gives false, and an unknown name also gives false.
     */
    public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}
	
    /**
     * Returns the shared list itself, so changes made by a caller show up in later calls; an
     * unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}
	
    /**
     * Returns the text stored under DROP_STMT.
     */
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
     * This getter and getIndexCreateSql both give null for an unknown index name.
     */
    public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}
	
    public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}
	
    //Static instance access methods
	
    public static IRsProcessor inst() { return _inst; }
	
    
    // Convert resultset to object array
    
    
    
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		// Rows for which processRecord gives null are left out, so the array can be shorter than
		// the number of rows read.
		ArrayList results = new ArrayList();
		int i = 0;
		
		// Brackets the row loop as one perf-log iteration; endIteration runs only when the loop
		// finishes without throwing.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
		while (rs.next())
		{
			i++;
	
			Object o = processRecord(ctx, rs);
			if (o != null)
			{			  		
				results.add(o);
			}
			
		}
		
		// Converts the list to a GenWflCelCollEntryLock[] typed after _arrayTypeObj; an empty
		// result set gives a zero-length array.
		Object res = results.toArray(_arrayTypeObj);
		
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		
		return res;
	}
	
    // Convert single record ResultSet to object
    
    
    public static GenWflCelCollEntryLock processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal; String strVal;	
		// Reads columns 1 to 9 by position, so the SELECT order must match the constructor's
		// parameter order. ResultSet.getInt returns 0 for SQL NULL, so wasNull tells the two
		// apart. A NULL cel_cmp_id gives getInt 0 and wasNull true, which yields -1. A stored 0
		// gives wasNull false and stays 0. Timestamps are read as strings and converted by the
		// date context.
		GenWflCelCollEntryLock rowValue = new GenWflCelCollEntryLock(			
			(intVal = rs.getInt(1)) != 0 ? intVal : rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal, 
			(intVal = rs.getInt(2)) != 0 ? intVal : rs.wasNull() ? ID_DEFAULT_VALUE : intVal, 
			(intVal = rs.getInt(3)) != 0 ? intVal : rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal, 
			(strVal = rs.getString(4)) == null ? TIME_ACQUIRED_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""), 
			(strVal = rs.getString(5)) == null ? TIME_OF_EXPIRY_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""), 
			(intVal = rs.getInt(6)) != 0 ? intVal : rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal, 
			(strVal = rs.getString(7)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : strVal, 
			(intVal = rs.getInt(8)) != 0 ? intVal : rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal, 
			(intVal = rs.getInt(9)) != 0 ? intVal : rs.wasNull() ? STEP_PATH_ID_DEFAULT_VALUE : intVal		);
		
		return rowValue;
	}
	
    // Execute dynamic query
    
    
    public static GenWflCelCollEntryLock [] execDynQuery(AustinContext ctx, String query) throws AustinException
	{		
		// Runs caller-supplied SQL text through the shared processor; the cast holds because
		// process builds its array from GenWflCelCollEntryLock.EMPTY_ARRAY.
		return (GenWflCelCollEntryLock [])ctx.getDBContext().newQuery(query).execute(inst());
	}
	
    
    //Generated methods
    
    
	//Insert sql method
	
	
	public static int insert(AustinContext ctx, GenWflCelCollEntryLock argVal) throws AustinException
	{	
		GenWflCelCollEntryLock value = argVal;
		String error = "Failed to insert 'GenWflCelCollEntryLock' object.";
		// Leaves out getId, unlike insertAll. Positional order here and in asParams is the order
		// the INSERT statement receives.
		int [] aiParams = 
		{
			value.getCmpId(),
  value.getUserId(),
  value.getContainerId(),
  value.getEntryId(),
  value.getStepPathId()
		};
		
		// Both dates are formatted to database date-time strings, and the container type is passed
		// unchanged.
		String [] asParams = 
		{
			ctx.getDateContext().formatJava4DBDateTime(value.getTimeAcquired()),
  ctx.getDateContext().formatJava4DBDateTime(value.getTimeOfExpiry()),
  value.getContainerType()
		};
		
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_INSERT, aiParams, asParams, error);
		// An update count of zero counts as failure and raises the same error message.
		if (resUpd == 0) throw new AustinException(error);
		
		return resUpd;
		
	}
	
	//insertAll sql method
	
	
	public static int insertAll(AustinContext ctx, GenWflCelCollEntryLock argVal) throws AustinException
	{	
		String error = "Failed to insert 'GenWflCelCollEntryLock' object using insertAll().";
		GenWflCelCollEntryLock value = argVal;
		// Includes getId as the second int, so the caller supplies the id, for example one from
		// getSequence.
		int [] aiParams = 
		{
			value.getCmpId(),
  value.getId(),
  value.getUserId(),
  value.getContainerId(),
  value.getEntryId(),
  value.getStepPathId()
		};
		
		String [] asParams = 
		{
			ctx.getDateContext().formatJava4DBDateTime(value.getTimeAcquired()),
  ctx.getDateContext().formatJava4DBDateTime(value.getTimeOfExpiry()),
  value.getContainerType()
		};
		
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_INSERTALL, aiParams, asParams, error);
		if (resUpd == 0) throw new AustinException(error);
		
		return resUpd;
		
	}
	
	//Sequence sql method
	
	
	public static int getSequence(AustinContext ctx) throws AustinException
	{	
		int [] res;
		String error = "Failed to get sequence for 'GenWflCelCollEntryLock'";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETSEQUENCE, null, null);
		q.setErrMsg(error);
		// Int1DProcessor turns the result into an int[]; anything other than exactly one value
		// throws.
		res = (int [])q.execute(Int1DProcessor.inst());
		
		if (res.length != 1) throw new AustinException(error);
		
		return res[0];

	}
	
	//getByEntry sql method
	
	
	public static GenWflCelCollEntryLock [] getByEntry(AustinContext ctx, int cmpId, int containerId, String containerType, int entryId) throws AustinException
	{
		// The container type goes into the separate String array because it is the only text key.
		int [] aiParams = 
		{
			cmpId,
  containerId,
  entryId
		};
		String [] asParams = { containerType };
		GenWflCelCollEntryLock [] res;
		String error = "Failed to execute 'getByEntry' on 'GenWflCelCollEntryLock'.";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYENTRY, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenWflCelCollEntryLock [])q.execute(inst());
		
		return res;


	}
	
	//getByEntryStep sql method
	
	
	public static GenWflCelCollEntryLock getByEntryStep(AustinContext ctx, int cmpId, int containerId, String containerType, int entryId, int stepPathId) throws AustinException
	{
		int [] aiParams = 
		{
			cmpId,
  containerId,
  entryId,
  stepPathId
		};
		String [] asParams = { containerType };
		GenWflCelCollEntryLock [] res;
		String error = "Failed to execute 'getByEntryStep' on 'GenWflCelCollEntryLock'.";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYENTRYSTEP, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenWflCelCollEntryLock [])q.execute(inst());
		
		// Zero rows give null, one row gives that object, and two or more throw.
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getByEntryStep(...).");
		}
		if (res.length == 1) { return res[0]; }
		
		return null;


	}
	
	//getByCaStep sql method
	
	
	public static GenWflCelCollEntryLock [] getByCaStep(AustinContext ctx, int cmpId, int containerId, String containerType, int stepPathId) throws AustinException
	{
		int [] aiParams = 
		{
			cmpId,
  containerId,
  stepPathId
		};
		String [] asParams = { containerType };
		GenWflCelCollEntryLock [] res;
		String error = "Failed to execute 'getByCaStep' on 'GenWflCelCollEntryLock'.";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYCASTEP, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenWflCelCollEntryLock [])q.execute(inst());
		
		return res;


	}
	
	//getByContainerUser sql method
	
	
	public static GenWflCelCollEntryLock getByContainerUser(AustinContext ctx, int cmpId, int containerId, String containerType, int userId) throws AustinException
	{
		int [] aiParams = 
		{
			cmpId,
  containerId,
  userId
		};
		String [] asParams = { containerType };
		GenWflCelCollEntryLock [] res;
		String error = "Failed to execute 'getByContainerUser' on 'GenWflCelCollEntryLock'.";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYCONTAINERUSER, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenWflCelCollEntryLock [])q.execute(inst());
		
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getByContainerUser(...).");
		}
		if (res.length == 1) { return res[0]; }
		
		return null;


	}
	
	//getByUser sql method
	
	
	public static GenWflCelCollEntryLock getByUser(AustinContext ctx, int cmpId, int userId) throws AustinException
	{
		int [] aiParams = 
		{
			cmpId,
  userId
		};
		// No String parameters, so null is passed in place of an array.
		String [] asParams = null;
		GenWflCelCollEntryLock [] res;
		String error = "Failed to execute 'getByUser' on 'GenWflCelCollEntryLock'.";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYUSER, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenWflCelCollEntryLock [])q.execute(inst());
		
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getByUser(...).");
		}
		if (res.length == 1) { return res[0]; }
		
		return null;


	}
	
	//getById sql method
	
	
	public static GenWflCelCollEntryLock getById(AustinContext ctx, int cmpId, int id) throws AustinException
	{
		int [] aiParams = 
		{
			cmpId,
  id
		};
		String [] asParams = null;
		GenWflCelCollEntryLock [] res;
		String error = "Failed to execute 'getById' on 'GenWflCelCollEntryLock'.";
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenWflCelCollEntryLock [])q.execute(inst());
		
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getById(...).");
		}
		if (res.length == 1) { return res[0]; }
		
		return null;


	}
	
	//delById sql method
	
	
	public static int delById(AustinContext ctx, int cmpId, int id) throws AustinException
	{	
		int [] aiParams = 
		{
			cmpId,
  id
		};
		String [] asParams = null;
		
		String error = "Failed to execute 'delById' on 'GenWflCelCollEntryLock'.";
		// The update count is returned as is; zero rows deleted is not treated as an error, unlike
		// insert.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_DELBYID, aiParams, asParams, error);
		
		return resUpd;
		
	}
	
	//delByEntryStep sql method
	
	
	public static int delByEntryStep(AustinContext ctx, int cmpId, int containerId, String containerType, int entryId, int stepPathId) throws AustinException
	{	
		int [] aiParams = 
		{
			cmpId,
  containerId,
  entryId,
  stepPathId
		};
		String [] asParams = { containerType };
		
		String error = "Failed to execute 'delByEntryStep' on 'GenWflCelCollEntryLock'.";
		// Removes the rows matching the same key that getByEntryStep reads, and returns how many
		// were deleted.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_DELBYENTRYSTEP, aiParams, asParams, error);
		
		return resUpd;
		
	}

}
