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
import java.util.HashMap;

public class GenPerParParamsTable implements IRsProcessor, IGenDBTable {

  
  //////////////////
  // STATIC DATA

  // constants
  /** The logger for this class. */
    private static Logger logger = Logger.getLogger((GenPerParParamsTable.classCache == null ? (classCache = loadClass("common.gendb.GenPerParParamsTable")) : GenPerParParamsTable.classCache).getName());
  
  // table description
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  static {
    // TPER_PAR_PARAMS definition
    HashMap info = new HashMap();    
    info.put("NAME", "par_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "par_instance_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "par_display_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "par_param_value");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "1000");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT",
"\n drop table tper_par_params;");
    // The {0} placeholder is left for the caller to fill with a storage clause. Column order here
    // must match the result-set positions 1 to 4 read in processRecord.
    tableInfo.put("CREATE_STMT",
"\n create table tper_par_params\n ( \n     par_company_id                bigint,\n     par_instance_id               bigint,\n     par_display_name              varchar(100),\n     par_param_value               varchar(1000)\n ) {0};\n \n ");
      // The synonym script drops the synonym before creating it. Its first statement fails on a
      // database where the synonym does not yet exist.
      tableInfo.put("SYNONYM_STMT",
"\n drop synonym par;\n create synonym par for tper_par_params;\n \n ");
      
      // IPER_PAR_0 description
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // The index key holds only the instance id, although reads filter on both company and
      // instance.
      indexColumns.add("PAR_INSTANCE_ID");
      indexes.put("IPER_PAR_0", indexColumns);
      indexList.add("IPER_PAR_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
"drop index iper_par_0;");
      // The {0} placeholder is filled by the caller, as in the table CREATE statement.
      indexStructure.put("CREATE_STMT",
"create index iper_par_0 on tper_par_params (\n         par_instance_id\n )\n {0};");
      indexInfo.put("IPER_PAR_0", indexStructure);
      
  }
  
  
  /**
   * @return the name of the underlying table.
   */
  public String getTableName() {
  	return "tper_par_params";
  }
  
  /**
   * @return the columns of the underlying table.
   */
  public ArrayList getColumns() {
    // These return the shared static collections themselves. A change made through them alters the
    // description for every caller.
    return tableColumns;
  }
  
  /**
   * @return the indexes.
   */
  public HashMap getIndexes() {
    return indexes;
  }
  
  /**
   * @return the list of indexes.
   */
  public ArrayList getIndexList() {
    return indexList;
  }
  
  /**
   * Returns the type of a given index.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }
  
  /**
   * Indicates when an index is unique.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    // Both the UNIQUE_INDEX and UNIQUE_KEY types count as unique. IPER_PAR_0 is NON_UNIQUE_INDEX,
    // so it returns false, and an unknown name returns false too.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }
  
  /**
   * Returns the columns involved in a given index.
   */
  public ArrayList getIndexColumns(String indexName) {
    // An unknown index name returns null, not an empty list.
    return (ArrayList)getIndexes().get(indexName);
  }
  
  /**
   * Returns the DROP SQL statement for this table.
   */
  public String getDropSql() {
    // tableInfo is set in a static initializer and never reassigned, so this check always passes.
    if (null != tableInfo) {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }
  
  /**
   * Returns the CREATE SQL statement for this table.
   */
  public String getCreateSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }
  
  /**
   * Returns the SYNONYM SQL statement for this table.
   */
  public String getSynonymSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }
  
  /**
   * Returns the DROP SQL statement for a given index.
   * @param indexName The index name.
   */
  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("DROP_STMT");
    }
    return null;
  }
  
  /**
   * Returns the CREATE SQL statement for a given index.
   * @param indexName The index name.
   */
  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }
  
  // default arrays
  private Object[] _arrayTypeObj = GenPerParParams.EMPTY_ARRAY;

  // instance
  private static GenPerParParamsTable _inst = new GenPerParParamsTable();


  ////////////////////
  // PUBLIC METHODS
  /**
   * Retrieves an instance of this class.
   */
  public static IRsProcessor inst() {
    // Returns one shared instance. It holds only the empty-array template, so process keeps no
    // per-call state on it.
    return _inst;
  }


  /**
   * Returns the result value of the processRecord method corresponding to the read
   * result set given in parameter.
   * @param ctx Austin context.
   * @param rs Result set object. Must be in the right position on a record and have the right
   *           structure (not checked).
   * @throws AustinException Not used here.
   * @return The result of the processRecord( ) method for the underlying object.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
  	ArrayList results = new ArrayList();
    Object o;
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    
    while (rs.next()) {
      i++;
      o = processRecord(ctx, rs);
      // processRecord as shown never returns null, so every row read is kept. The counter i is
      // incremented but not read.
      if (o != null) {
        results.add(o);
      }
    }
    
    // Passing the typed empty array makes toArray return a GenPerParParams[], which callers cast
    // to directly. An empty result set yields a zero-length array, never null.
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }


  // DEFAULT VALUES
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int INSTANCE_ID_DEFAULT_VALUE = -1;
  public static String DISPLAY_NAME_DEFAULT_VALUE = "";
  public static String PARAM_VALUE_DEFAULT_VALUE = "";
  
  /**
   * Returns an object 'GenPerParParams' corresponding to the current record of the ResultSet object
   * passed in parameter, WITHOUT iterating or closing.
   * @param ctx Austin context.
   * @param rs Result set object. Must be in the right position on a record and have the right
   *           structure (not checked).
   * @throws AustinException If an error occurred when processing the records.
   */
  public static GenPerParParams processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
    int intVal;
    String strVal;
    GenPerParParams rowValue =
      new GenPerParParams(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal) : intVal,
        (strVal = rs.getString(3)) == null ? DISPLAY_NAME_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(4)) == null ? PARAM_VALUE_DEFAULT_VALUE : strVal);
    return rowValue;
  }


  /**
   * Dynamic query.
   * @param ctx Austin context.
   * @param query The query to be executed.
   * @throws AustinException If an error occurs while executing the query.
   */
  public static GenPerParParams[] execDynQuery(AustinContext ctx, String query) throws AustinException {
  	return (GenPerParParams[])ctx.getDBContext()
    	.newQuery(query)
    	.execute(inst());
  }
  
  
  /**
   * Table insert operation.
   * @param ctx Austin context.
   * @param argVal Argument container.
   * @throws AustinException If no record was inserted.
   */
  public static int insert(AustinContext ctx, GenPerParParams argVal) throws AustinException {
    GenPerParParams value = argVal;
    String error = "Failed to insert 'GenPerParParams' object.";
    int[] aiParams = new int[] {
      value.getCompanyId(),
      value.getInstanceId()
    };
    String[] asParams = new String[] {
      value.getDisplayName(),
      value.getParamValue()
    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_INSERT,
                                              aiParams,asParams,error);
    // The update count from a single-row insert is expected to be 1. Zero is treated as failure
    // even if the database layer raised no error.
    if (resUpd == 0)
      throw new AustinException(error);
    return resUpd;
  }
  
  
  /**
   * Table read operation.
   * @param ctx Austin context.
   * @param argCompanyId ''
   * @param argInstanceId ''
   * @throws AustinException If an error occurred when processing the records.
   */
  public static GenPerParParams[] getByInstance(AustinContext ctx, int argCompanyId, int argInstanceId) throws AustinException {
    int[] aiParams = new int[] {
      argCompanyId,
      argInstanceId
    };
    String[] asParams = null;
    String error = "Failed to execute 'getByInstance' on 'GenPerParParams'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAR_PARAMS_GETBYINSTANCE,aiParams,asParams);
    q.setErrMsg(error);
    GenPerParParams[] res = (GenPerParParams[])q.execute(inst());
    return res;
  }
  
  
  /**
   * Table read operation.
   * @param ctx Austin context.
   * @param argCompanyId ''
   * @param argInstanceId ''
   * @param argDisplayName ''
   * @throws AustinException If an error occurred when processing the records.
   */
  public static GenPerParParams[] getByDisplayName(AustinContext ctx, int argCompanyId, int argInstanceId, String argDisplayName) throws AustinException {
    int[] aiParams = new int[] {
      argCompanyId,
      argInstanceId
    };
    String[] asParams = new String[] {
      argDisplayName
    };
    String error = "Failed to execute 'getByDisplayName' on 'GenPerParParams'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAR_PARAMS_GETBYDISPLAYNAME,aiParams,asParams);
    q.setErrMsg(error);
    GenPerParParams[] res = (GenPerParParams[])q.execute(inst());
    return res;
  }
  
  
  /**
   * Table delete operation.
   * @param ctx Austin context.
   * @param argCompanyId ''
   * @param argInstanceId ''
   * @throws AustinException If an error occurred when executing the deletion.
   */
  public static int delByInstance(AustinContext ctx, int argCompanyId, int argInstanceId) throws AustinException {
    int[] aiParams = new int[] {
      argCompanyId,
      argInstanceId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delByInstance' on 'GenPerParParams'.";
    // No exception is thrown when nothing matches. A count of 0 just means no rows had this
    // company and instance.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_DELBYINSTANCE,aiParams,asParams,error);
    return resUpd;
 }
 
 /**
   * Table delete operation.
   * @param ctx Austin context.
   * @param argCompanyId ''
   * @param argParamValue ''
   * @throws AustinException If an error occurred when executing the deletion.
   */
  public static int delByParamValue(AustinContext ctx, int argCompanyId, String argParamValue) throws AustinException {
    int[] aiParams = new int[] {
      argCompanyId
    };
    String[] asParams = new String[] {
      argParamValue
    };
    String error = "Failed to execute 'delByParamValue' on 'GenPerParParams'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_DELBYPARAMVALUE,aiParams,asParams,error);
    return resUpd;
 }

  // cached class object used to name the logger
  static Class classCache;

  static Class loadClass(String className){
	  try{
		  return Class.forName(className);
	  }
	  catch(ClassNotFoundException e){
		  // A missing class is turned into an error, so the static logger field fails class
		  // initialization instead of returning a checked exception.
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
