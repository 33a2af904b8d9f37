/*
 * Describes the twfl_wfe_workflow_event table and turns its rows into GenWflWfeWorkflowEvent
 * objects. The static block builds the column, table and index metadata once, when the class
 * loads, and the IGenDBTable methods read it back as maps and SQL text. process walks a ResultSet
 * and calls processRecord for each row, which puts a per-column default in place of SQL NULL. The
 * static insert, update and sequence methods copy object fields into positional int and String
 * parameter arrays and run named QueryXML statements through the context's DB context. They throw
 * AustinException when no row is affected.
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
 Generated implementation class for processing ResultSet table iteration and creation of Java objects for table
  TWFL_WFE_WORKFLOW_EVENT.
 */

public class GenWflWfeWorkflowEventTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenWflWfeWorkflowEventTable.class.getName());

  //
  // Table metadata
  //

  public static HashMap indexes;
  /**
   * Keeps index names in the order they were defined, which the indexes HashMap does not preserve.
   */
  public static ArrayList indexList;
  /**
   * Holds one HashMap per column with NAME, TYPE and LENGTH keys, added in the same order as the
   * positions 1 to 16 that processRecord reads.
   */
  public static ArrayList tableColumns;
  /**
   * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; read by getDropSql, getCreateSql and
   * getSynonymSql.
   */
  public static HashMap tableInfo;
  /**
   * Maps each index name to its own HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
   */
  public static HashMap indexInfo;

  //
  // Instance constants
  //
  private Object[] _arrayTypeObj = GenWflWfeWorkflowEvent.EMPTY_ARRAY;

  //
  // Class static variables
  //

  private static GenWflWfeWorkflowEventTable _inst = new GenWflWfeWorkflowEventTable();

  //
  // Class static constants
  //

  public static final int DEST_STEP_AT_PATH_IDS_SEARCH_LENGTH = 0;
  public static final int DEST_STEP_AT_PATH_IDS_MAX_CHARS_ON_ROW = 300;

  //
  // Static variables
  //

  public static int CMP_ID_DEFAULT_VALUE;
  /**
   * The static block assigns these defaults: -1 for ints, "" for strings, null for dates and '\0'
   * for the char. processRecord uses them whenever a column is SQL NULL.
   */
  public static int ID_DEFAULT_VALUE;
  public static String EVENT_TYPE_DEFAULT_VALUE;
  public static String EVENT_STATUS_DEFAULT_VALUE;
  public static Date START_TIME_DEFAULT_VALUE;
  public static Date FINISH_TIME_DEFAULT_VALUE;
  public static char ACQUIRE_LOCK_DEFAULT_VALUE;
  public static int COLLABORATION_AREA_ID_DEFAULT_VALUE;
  public static String COMMENT_DEFAULT_VALUE;
  public static int SOURCE_STEP_AT_PATH_ID_DEFAULT_VALUE;
  public static String DEST_STEP_AT_PATH_IDS_DEFAULT_VALUE;
  public static int PRIOR_STEP_AT_PATH_ID_DEFAULT_VALUE;
  public static int DEADLINE_STEP_AT_PATH_ID_DEFAULT_VALUE;
  public static String EXIT_VALUE_DEFAULT_VALUE;
  public static int USER_ID_DEFAULT_VALUE;
  public static String ERROR_MESSAGE_DEFAULT_VALUE;

  //
  // Class initialization
  //
  static
  {
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    // A new HashMap is made before each column's puts, so each column keeps its own entry in
    // tableColumns even though this variable is reused.
    HashMap info = null;

    //
    // Definitions for WFE_CMP_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_cmp_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);

    //
    // Definitions for WFE_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);

    //
    // Definitions for WFE_EVENT_TYPE column
    //

    info = new HashMap();
    info.put("NAME", "wfe_event_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH","50");
    tableColumns.add(info);

    //
    // Definitions for WFE_EVENT_STATUS column
    //

    info = new HashMap();
    info.put("NAME", "wfe_event_status");
    info.put("TYPE", "varchar");
    info.put("LENGTH","50");
    tableColumns.add(info);

    //
    // Definitions for WFE_START_TIME column
    //

    info = new HashMap();
    info.put("NAME", "wfe_start_time");
    info.put("TYPE", "timestamp");
    // An empty LENGTH means no size is given, matching the timestamp and char columns, which carry
    // no length in CREATE_STMT.
    info.put("LENGTH","");
    tableColumns.add(info);

    //
    // Definitions for WFE_FINISH_TIME column
    //

    info = new HashMap();
    info.put("NAME", "wfe_finish_time");
    info.put("TYPE", "timestamp");
    info.put("LENGTH","");
    tableColumns.add(info);

    //
    // Definitions for WFE_ACQUIRE_LOCK column
    //

    info = new HashMap();
    info.put("NAME", "wfe_acquire_lock");
    info.put("TYPE", "char");
    info.put("LENGTH","");
    tableColumns.add(info);

    //
    // Definitions for WFE_COLLABORATION_AREA_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_collaboration_area_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    //
    // Definitions for WFE_COMMENT column
    //

    info = new HashMap();
    info.put("NAME", "wfe_comment");
    info.put("TYPE", "varchar");
    info.put("LENGTH","3000");
    tableColumns.add(info);

    //
    // Definitions for WFE_SOURCE_STEP_AT_PATH_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_source_step_at_path_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    //
    // Definitions for WFE_DEST_STEP_AT_PATH_IDS column
    //

    info = new HashMap();
    info.put("NAME", "wfe_dest_step_at_path_ids");
    info.put("TYPE", "varchar");
    info.put("LENGTH","900");
    tableColumns.add(info);

    //
    // Definitions for WFE_PRIOR_STEP_AT_PATH_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_prior_step_at_path_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    //
    // Definitions for WFE_DEADLINE_STEP_AT_PATH_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_deadline_step_at_path_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    //
    // Definitions for WFE_EXIT_VALUE column
    //

    info = new HashMap();
    info.put("NAME", "wfe_exit_value");
    info.put("TYPE", "varchar");
    info.put("LENGTH","3000");
    tableColumns.add(info);

    //
    // Definitions for WFE_USER_ID column
    //

    info = new HashMap();
    info.put("NAME", "wfe_user_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    //
    // Definitions for WFE_ERROR_MESSAGE column
    //

    info = new HashMap();
    info.put("NAME", "wfe_error_message");
    info.put("TYPE", "varchar");
    info.put("LENGTH","3000");
    tableColumns.add(info);

    //
    // Table information
    //

    tableInfo.put("DROP_STMT","\n drop table twfl_wfe_workflow_event;");
    // The trailing {0} is a placeholder that this class never fills, so getCreateSql returns it
    // unchanged.
    tableInfo.put("CREATE_STMT","\n create table twfl_wfe_workflow_event\n ( \n     wfe_cmp_id                    bigint,\n     wfe_id                        bigint,\n     wfe_event_type                varchar(50),\n     wfe_event_status              varchar(50),\n     wfe_start_time                timestamp,\n     wfe_finish_time               timestamp,\n     wfe_acquire_lock              char,\n     wfe_collaboration_area_id     bigint,\n     wfe_comment                   varchar(3000),\n     wfe_source_step_at_path_id    bigint,\n     wfe_dest_step_at_path_ids     varchar(900),\n     wfe_prior_step_at_path_id     bigint,\n     wfe_deadline_step_at_path_id  bigint,\n     wfe_exit_value                varchar(3000),\n     wfe_user_id                   bigint,\n     wfe_error_message             varchar(3000)\n ) {0};\n \n ");
    // Drops the synonym wfe before creating it again for twfl_wfe_workflow_event.
    tableInfo.put("SYNONYM_STMT","\n drop synonym wfe;\n create synonym wfe for twfl_wfe_workflow_event;\n \n ");

    //
    // Table index information

    ArrayList indexColumns;
    HashMap indexStructure;

    // Each index gets a fresh column list and a fresh structure map; only IWFL_WFE_0 is defined
    // here.
    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    indexColumns.add("WFE_ID");
    indexColumns.add("WFE_EVENT_STATUS");
    indexColumns.add("WFE_EVENT_TYPE");
    // The indexes, indexList and indexInfo entries all use the uppercase key IWFL_WFE_0. HashMap
    // lookups are case-sensitive, so asking for iwfl_wfe_0 returns null.
    indexes.put("IWFL_WFE_0", indexColumns);
    indexList.add("IWFL_WFE_0");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index iwfl_wfe_0;");
    indexStructure.put("CREATE_STMT","create index iwfl_wfe_0 on twfl_wfe_workflow_event (\n         wfe_id,\n         wfe_event_status,\n         wfe_event_type\n )\n {0};");
    indexInfo.put("IWFL_WFE_0", indexStructure);

    //
    // Default values for CMP_ID
    //

    CMP_ID_DEFAULT_VALUE = (-1);

    //
    // Default values for ID
    //

    ID_DEFAULT_VALUE = (-1);

    //
    // Default values for EVENT_TYPE
    //

    EVENT_TYPE_DEFAULT_VALUE = "";

    //
    // Default values for EVENT_STATUS
    //

    EVENT_STATUS_DEFAULT_VALUE = "";

    //
    // Default values for START_TIME
    //

    START_TIME_DEFAULT_VALUE = null;

    //
    // Default values for FINISH_TIME
    //

    FINISH_TIME_DEFAULT_VALUE = null;

    //
    // Default values for ACQUIRE_LOCK
    //

    ACQUIRE_LOCK_DEFAULT_VALUE = '\0';

    //
    // Default values for COLLABORATION_AREA_ID
    //

    COLLABORATION_AREA_ID_DEFAULT_VALUE = (-1);

    //
    // Default values for COMMENT
    //

    COMMENT_DEFAULT_VALUE = "";

    //
    // Default values for SOURCE_STEP_AT_PATH_ID
    //

    SOURCE_STEP_AT_PATH_ID_DEFAULT_VALUE = (-1);

    //
    // Default values for DEST_STEP_AT_PATH_IDS
    //

    DEST_STEP_AT_PATH_IDS_DEFAULT_VALUE = "";

    //
    // Default values for PRIOR_STEP_AT_PATH_ID
    //

    PRIOR_STEP_AT_PATH_ID_DEFAULT_VALUE = (-1);

    //
    // Default values for DEADLINE_STEP_AT_PATH_ID
    //

    DEADLINE_STEP_AT_PATH_ID_DEFAULT_VALUE = (-1);

    //
    // Default values for EXIT_VALUE
    //

    EXIT_VALUE_DEFAULT_VALUE = "";

    //
    // Default values for USER_ID
    //

    USER_ID_DEFAULT_VALUE = (-1);

    //
    // Default values for ERROR_MESSAGE
    //

    ERROR_MESSAGE_DEFAULT_VALUE = "";

  } // end of class initialization


  public String getTableName() { return "twfl_wfe_workflow_event"; }
  /**
   * Returns the shared static list itself, so a change a caller makes to it is seen by every user
   * of this class.
   */
  public ArrayList getColumns() { return tableColumns; }
  public HashMap getIndexes() { return indexes; }
  public ArrayList getIndexList() { return indexList; }

  /**
   * Returns null when indexName is not a key of indexInfo.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
    {
      return(String)indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * An unknown name gives a null type and so false. IWFL_WFE_0 is NON_UNIQUE_INDEX, so it also
   * gives false.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  /**
   * Returns null for an unknown index name; the list returned is the one stored in indexes, not a
   * copy.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return(ArrayList)getIndexes().get(indexName);
  }

  /**
   * Returns null if tableInfo has been reassigned to null or lacks DROP_STMT; otherwise returns
   * the text set in the static block.
   */
  public String getDropSql()
  {
    if(null != tableInfo)
    {
      return(String)tableInfo.get("DROP_STMT");
    }
    return null;
  }

  public String getCreateSql()
  {
    if(null != tableInfo)
    {
      return(String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  public String getSynonymSql()
  {
    if(null != tableInfo)
    {
      return(String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  /**
   * Returns null for an index name not present in indexInfo.
   */
  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
    {
      return(String)indexStructure.get("DROP_STMT");
    }
    return null;
  }

  /**
   * The returned text still holds its {0} placeholder, as the table's CREATE_STMT does.
   */
  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
    {
      return(String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  //
  // Class methods
  //

  public static IRsProcessor inst()
  {
    // Returns the one shared instance made at class load. Its only instance field, _arrayTypeObj,
    // is only read, so callers can reuse it across queries.
    return _inst;
  }

  /**
   * Reads every remaining row, calls processRecord on each and keeps the non-null results in row
   * order, timing the loop in the context's performance log.
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    Object res;

    int    i = 0; // row index
    // This label must match the endIteration call below so that the performance log pairs the two
    // calls.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    while(rs.next())
    {
      i++;
      Object o = processRecord(ctx, rs);
      if(o != null)
      {
        results.add(o);
      }
    }

    // The array takes its component type from _arrayTypeObj rather than Object, and execDynQuery's
    // cast to GenWflWfeWorkflowEvent[] depends on that. An empty result set yields a zero-length
    // array.
    res = (Object)results.toArray(_arrayTypeObj);

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  /**
   * Reads columns by position, so the query's select list must follow the column order in
   * tableColumns, from wfe_cmp_id through wfe_error_message. Each timestamp is read as a string
   * and parsed with the context's dateFromDB. An empty wfe_acquire_lock string would make
   * charAt(0) throw StringIndexOutOfBoundsException.
   */
  public static GenWflWfeWorkflowEvent processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    GenWflWfeWorkflowEvent  rowValue;

    int     intVal;
    String  strVal;
    
    // getInt returns 0 for SQL NULL, so only a 0 is checked with wasNull. For example, a NULL
    // wfe_user_id gives 0, then wasNull is true, then -1; a stored 0 stays 0; a stored 42 skips
    // the wasNull check.
    rowValue = new GenWflWfeWorkflowEvent(
     ((intVal=rs.getInt(1))==0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal ),
     ((intVal=rs.getInt(2))==0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal ),
     ( (strVal=rs.getString(3)) == null ? EVENT_TYPE_DEFAULT_VALUE : strVal ),
     ( (strVal=rs.getString(4)) == null ? EVENT_STATUS_DEFAULT_VALUE : strVal ),
     ( (strVal=rs.getString(5)) == null ? START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal+"") ),
     ( (strVal=rs.getString(6)) == null ? FINISH_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal+"") ),
     ( (strVal=rs.getString(7)) == null ? ACQUIRE_LOCK_DEFAULT_VALUE : strVal.charAt(0) ),
     ((intVal=rs.getInt(8))==0 ? (rs.wasNull() ? COLLABORATION_AREA_ID_DEFAULT_VALUE : intVal) : intVal ),
     ( (strVal=rs.getString(9)) == null ? COMMENT_DEFAULT_VALUE : strVal ),
     ((intVal=rs.getInt(10))==0 ? (rs.wasNull() ? SOURCE_STEP_AT_PATH_ID_DEFAULT_VALUE : intVal) : intVal ),
     ( (strVal=rs.getString(11)) == null ? DEST_STEP_AT_PATH_IDS_DEFAULT_VALUE : strVal ),
     ((intVal=rs.getInt(12))==0 ? (rs.wasNull() ? PRIOR_STEP_AT_PATH_ID_DEFAULT_VALUE : intVal) : intVal ),
     ((intVal=rs.getInt(13))==0 ? (rs.wasNull() ? DEADLINE_STEP_AT_PATH_ID_DEFAULT_VALUE : intVal) : intVal ),
     ( (strVal=rs.getString(14)) == null ? EXIT_VALUE_DEFAULT_VALUE : strVal ),
     ((intVal=rs.getInt(15))==0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal ),
     ( (strVal=rs.getString(16)) == null ? ERROR_MESSAGE_DEFAULT_VALUE : strVal ));

    return rowValue;
  }

  /**
   * Sends the query text as given, with no bound parameters, and maps the rows through the shared
   * processor. The select list must therefore match processRecord's sixteen column positions.
   */
  public static GenWflWfeWorkflowEvent[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
  {
    return (GenWflWfeWorkflowEvent[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * Unlike insertAll, this does not bind getId(), so wfe_id gets whatever the INSERT_QUERY
   * statement itself supplies.
   */
  public static int insert( AustinContext ctx, GenWflWfeWorkflowEvent argVal)
    throws AustinException
  {
    GenWflWfeWorkflowEvent value = argVal;
    String    error = "Failed to insert 'GenWflWfeWorkflowEvent' object.";
    int       resUpd = 0;
    // The order of both parameter arrays is positional and must match the placeholders of
    // GEN_WFL_WFE_WORKFLOW_EVENT_INSERT.
    int[]     aiParams = {
                value.getCmpId(),
                value.getCollaborationAreaId(),
                value.getSourceStepAtPathId(),
                value.getPriorStepAtPathId(),
                value.getDeadlineStepAtPathId(),
                value.getUserId()
                         };
    // The default '\0' for acquireLock becomes a one-character string holding U+0000 through
    // String.valueOf, not an empty string.
    String[]  asParams = {
                value.getEventType(),
                value.getEventStatus(),
                ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),
                ctx.getDateContext().formatJava4DBDateTime(value.getFinishTime()),
                String.valueOf(value.getAcquireLock()),
                value.getComment(),
                value.getDestStepAtPathIds(),
                value.getExitValue(),
                value.getErrorMessage()
                         };

    // The same error text is passed to executeUpdate and used again below when zero rows are
    // affected.
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_INSERT, aiParams, asParams, error);

    if(resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Binds the object's own id as the second int parameter, so the caller decides wfe_id, for
   * example with a value from getSequence.
   */
  public static int insertAll( AustinContext ctx, GenWflWfeWorkflowEvent argVal)
    throws AustinException
  {
    String    error = "Failed to insert 'GenWflWfeWorkflowEvent' object using insertAll().";
    GenWflWfeWorkflowEvent value = argVal;
    int[]     aiParams = {
                value.getCmpId(),
                value.getId(),
                value.getCollaborationAreaId(),
                value.getSourceStepAtPathId(),
                value.getPriorStepAtPathId(),
                value.getDeadlineStepAtPathId(),
                value.getUserId()
                         };
    String[]  asParams = {
                value.getEventType(),
                value.getEventStatus(),
                ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),
                ctx.getDateContext().formatJava4DBDateTime(value.getFinishTime()),
                String.valueOf(value.getAcquireLock()),
                value.getComment(),
                value.getDestStepAtPathIds(),
                value.getExitValue(),
                value.getErrorMessage()
                         };
    int    resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_INSERTALL, aiParams, asParams, error);
    if(resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Runs the parameterless sequence query and reads one int column through Int1DProcessor.
   * Anything but exactly one value, for example an empty result of length 0, throws
   * AustinException.
   */
  public static int getSequence(AustinContext ctx)
    throws AustinException
  {
    int[]         res;
    String        error = "Failed to get sequence for 'GenWflWfeWorkflowEvent'";
    IQuery        q;

    q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_GETSEQUENCE, null, null);

    q.setErrMsg(error);
    res = (int[])q.execute(Int1DProcessor.inst());
    if(res.length != 1)
    {
      throw new AustinException(error);
    }
    return res[0];
  }

  /**
   * Binds only getId() and getEventStatus(), so the object's other fields have no effect. If zero
   * rows are updated the method throws, so a missing target row is an error, not a silent no-op.
   */
  public static int updateEventStatus( AustinContext ctx, GenWflWfeWorkflowEvent value)
    throws AustinException
  {
    int                      resUpd = 0;
    int[]                    aiParams = {
                                value.getId()
                                             };
    String[]                 asParams = {
                                value.getEventStatus()
                                             };
    String         error = "Failed to execute 'updateEventStatus' on 'GenWflWfeWorkflowEvent'.";

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_UPDATEEVENTSTATUS, aiParams, asParams, error);
    if(resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Like updateEventStatus, but it also binds the finish time, formatted by formatJava4DBDateTime,
   * as the second string parameter.
   */
  public static int updateEventStatusAndFinishTime( AustinContext ctx, GenWflWfeWorkflowEvent value)
    throws AustinException
  {
    int                      resUpd = 0;
    int[]                    aiParams = {
                                value.getId()
                                             };
    String[]                 asParams = {
                                value.getEventStatus(),
                                ctx.getDateContext().formatJava4DBDateTime(value.getFinishTime())
                                             };
    String         error = "Failed to execute 'updateEventStatusAndFinishTime' on 'GenWflWfeWorkflowEvent'.";

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_UPDATEEVENTSTATUSANDFINISHTIME, aiParams, asParams, error);
    if(resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

} // End of GenWflWfeWorkflowEventTable class
