/*
 * Maps rows of twfl_wee_workflow_event_entry to GenWflWeeWorkflowEventEntry objects and stores the
 * table's schema metadata in shared static maps filled by a static initializer. The metadata
 * includes one non-unique index, IWFL_WEE_0, over all three columns, and the index getters look it
 * up by exact name. The shared instance from inst() goes to the database layer, whose call to
 * process reads each row through processRecord into a typed array. insert and
 * updateEventEntryStatus send two integer parameters and one string parameter to named statements
 * and throw when no row is affected.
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

public class GenWflWeeWorkflowEventEntryTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(
            GenWflWeeWorkflowEventEntryTable.class.getName());
    

  
  /**
   * Filled once in the static block; being public and static, these maps are shared by every
   * instance and every caller.
   */
  public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;
	public static HashMap tableInfo;
	public static HashMap indexInfo;


	public String getTableName() {
		return "twfl_wee_workflow_event_entry";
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

	public String getIndexType(String index) {
		HashMap indexStructure = (HashMap)indexInfo.get(index);
		if (null != indexStructure)	{
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Is the index unique
	 */
	public boolean isIndexUnique(String index) {
		String indexType = getIndexType(index);
		// For IWFL_WEE_0 the type is NON_UNIQUE_INDEX, so this returns false; lowercase iwfl_wee_0
		// is not a key and also gives false.
		return ("UNIQUE_INDEX".equals(indexType)) || ("UNIQUE_KEY".equals(indexType));
	}

	public ArrayList getIndexColumns(String index) {
		// Returns null for any name that is not registered; for IWFL_WEE_0 it returns the
		// uppercase column names WEE_EVENT_ID, WEE_ENTRY_ID and WEE_EVENT_ENTRY_STATUS.
		return (ArrayList)getIndexes().get(index);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	};

	public String getSynonymSql()	{
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	};

	public String getIndexDropSql(String index)	{
		HashMap indexStructure = (HashMap)indexInfo.get(index);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}

  public String getIndexCreateSql(String index) {
    HashMap indexStructure = (HashMap)indexInfo.get(index);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  
  /**
   * A zero-length typed array makes process return GenWflWeeWorkflowEventEntry[], the type that
   * execDynQuery casts to.
   */
  private Object[] _arrayTypeObj = GenWflWeeWorkflowEventEntry.EMPTY_ARRAY;
  
  private static GenWflWeeWorkflowEventEntryTable _inst = new GenWflWeeWorkflowEventEntryTable();
  
  public static IRsProcessor inst()
  {
    return _inst;
  }

   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, java.sql.SQLException
  {
     ArrayList results = new ArrayList();
     int i = 0;
     ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
     while (rs.next()) 
     {
       i++;
       Object o = processRecord(ctx, rs);
       if (o != null) results.add(o);
     }
     // An empty result returns the shared EMPTY_ARRAY itself, since a zero-length target already
     // fits an empty list.
     Object res = results.toArray(_arrayTypeObj);
     ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
     return res;
  }

  public static GenWflWeeWorkflowEventEntry processRecord(final AustinContext ctx, final ResultSet rs)
      throws AustinException, java.sql.SQLException
  {
    int intVal;
    String strVal;
    // For the integer columns, wasNull after a 0 separates SQL NULL (default -1) from a stored 0.
    // getString already returns null for SQL NULL, so the status needs no wasNull check and falls
    // back to the empty default.
    GenWflWeeWorkflowEventEntry rowValue = new GenWflWeeWorkflowEventEntry(
      (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? EVENT_ID_DEFAULT_VALUE : intVal : intVal,
      (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal : intVal,
      (strVal = rs.getString(3)) == null ? EVENT_ENTRY_STATUS_DEFAULT_VALUE : strVal
    );
    return rowValue;
  }
    

	
  static
	{
	    indexes = new HashMap();
	    indexList = new ArrayList();
	    tableColumns = new ArrayList();
	    tableInfo = new HashMap();
	    indexInfo = new HashMap();
	    
	    
      HashMap info;
      info = new HashMap();
      info.put("NAME", "wee_event_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
		  
      info = new HashMap();
      info.put("NAME", "wee_entry_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
		  
      info = new HashMap();
      info.put("NAME", "wee_event_entry_status");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "50");
      tableColumns.add(info);
		  
            

		// Configure Table Information

		tableInfo.put("DROP_STMT", "\n drop table twfl_wee_workflow_event_entry;");

		tableInfo.put("CREATE_STMT", 
		  "\n create table twfl_wee_workflow_event_entry\n ( \n" + 
		    "     wee_event_id                  bigint,\n" + 
		    "     wee_entry_id                  bigint,\n" + 
		    "     wee_event_entry_status        varchar(50)\n" + 
		    " ) {0};\n" + 
		    " \n ");

		    tableInfo.put("SYNONYM_STMT", "\n drop synonym wee;\n create synonym wee for twfl_wee_workflow_event_entry;\n \n ");

		    ArrayList indexColumns;
		    HashMap indexStructure;

		    indexColumns = new ArrayList();
		    indexStructure = new HashMap();
		    // The index keeps its columns in create order: event id, entry id, then status.
		    indexColumns.add("WEE_EVENT_ID"); indexColumns.add("WEE_ENTRY_ID"); indexColumns.add("WEE_EVENT_ENTRY_STATUS");
		    indexes.put("IWFL_WEE_0", indexColumns);
		    indexList.add("IWFL_WEE_0");
		    // NON_UNIQUE_INDEX matches neither of the types that isIndexUnique accepts.
		    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		    indexStructure.put("DROP_STMT", "drop index iwfl_wee_0;");
		    indexStructure.put("CREATE_STMT", "create index iwfl_wee_0 on twfl_wee_workflow_event_entry (\n" 
		        + "         wee_event_id,\n" 
		        + "         wee_entry_id,\n" 
		        + "         wee_event_entry_status\n"
		        + " )\n" + " {0};");
		    indexInfo.put("IWFL_WEE_0", indexStructure);
  }  
  
  public static GenWflWeeWorkflowEventEntry[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
       
  {
    // The given SQL must return the event id, entry id and status as its first three columns, in
    // that order.
    return (GenWflWeeWorkflowEventEntry[])ctx.getDBContext().newQuery(query).execute(GenWflWeeWorkflowEventEntryTable.inst());
  }
  
  public static int insert(AustinContext ctx, GenWflWeeWorkflowEventEntry argVal)
    throws AustinException
  {
    GenWflWeeWorkflowEventEntry value = argVal;

    final String error = "Failed to insert 'GenWflWeeWorkflowEventEntry' object.";

    int[] aiParams = { value.getEventId(), value.getEntryId()};
    // The status is the only string parameter; the ids go in the integer array in column order.
    String[] asParams = { value.getEventEntryStatus()};

    int resUpd = 0;
    

      resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_WFL_WEE_WORKFLOW_EVENT_ENTRY_INSERT, aiParams, asParams, error);
   	
      // An insert that adds no row raises AustinException, so callers only ever see nonzero
      // counts.
      if (resUpd == 0) throw new AustinException(error);

    return resUpd;
  }    
  
  public static int updateEventEntryStatus(AustinContext ctx, GenWflWeeWorkflowEventEntry value)
    throws AustinException       
  {
    int[] aiParams = { value.getEventId(), value.getEntryId()};
    String[] asParams = { value.getEventEntryStatus()};
    String error = "Failed to execute 'updateEventEntryStatus' on 'GenWflWeeWorkflowEventEntry'.";

    
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML
            .GEN_WFL_WEE_WORKFLOW_EVENT_ENTRY_UPDATEEVENTENTRYSTATUS, aiParams, asParams,
        error);
    
    
    // An update that changes no rows raises AustinException with the message above instead of
    // returning 0.
    if (resUpd == 0) throw new AustinException(error); 

    return resUpd;
  }    
  
  
  

	public static int EVENT_ID_DEFAULT_VALUE = -1;
	public static int ENTRY_ID_DEFAULT_VALUE = -1;
	/**
	 * Public and not final, so other code can change what processRecord puts in place of NULL
	 * values.
	 */
	public static String EVENT_ENTRY_STATUS_DEFAULT_VALUE = "";
    
} // *** End of GenWflWeeWorkflowEventEntryTable class
