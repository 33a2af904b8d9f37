/*
 * Describes the tctg_udl_user_defined_logs table and reads and writes its rows. Two static blocks
 * fill shared maps and lists with column descriptors, DDL text and one index definition, which the
 * IGenDBTable getters hand out directly. One shared instance acts as the result-set processor. The
 * select methods and execDynQuery pass it to a query, and its process method turns each row into a
 * GenCtgUdlUserDefinedLogs through processRecord. Insert, delete and sequence methods bind int and
 * String parameters, in separate arrays, to statements named in QueryXML.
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
 * Database table descriptor and dbaccessor for
 * <b>tctg_udl_user_defined_logs</b>.
 */

public class GenCtgUdlUserDefinedLogsTable 
  implements IRsProcessor, IGenDBTable 
{

  private static Logger logger = Logger.getLogger( GenCtgUdlUserDefinedLogsTable.class.getName() );

  /** All the indexes of 'tctg_udl_user_defined_logs'.  */
  public static HashMap indexes = new HashMap();

  /** All the indexes of 'tctg_udl_user_defined_logs'.  */
  public static ArrayList indexList = new ArrayList();

  /** All the columns of 'tctg_udl_user_defined_logs'.  */
  public static ArrayList tableColumns = new ArrayList();

  /** All the descriptors of 'tctg_udl_user_defined_logs'.  */
  public static HashMap tableInfo = new HashMap();

  /** All the indexes of 'tctg_udl_user_defined_logs'.  */
  public static HashMap indexInfo = new HashMap();


  /**
   * Template array for toArray in process, so the result's runtime array type comes from it; the
   * select methods cast that result to GenCtgUdlUserDefinedLogs[].
   */
  private Object[] _arrayTypeObj = 
    GenCtgUdlUserDefinedLogs.EMPTY_ARRAY;

  static {
    HashMap info;

    // Each column is a map with NAME, TYPE and LENGTH. List order is the table's column order, the
    // same order processRecord reads by position. LENGTH holds precision and scale for bigint, a
    // size for varchar and an empty string for char.
    info = new HashMap();
    info.put( "NAME" , "udl_company_id" );
    info.put( "TYPE" , "bigint" );
    info.put( "LENGTH" , "9, 0" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_id" );
    info.put( "TYPE" , "bigint" );
    info.put( "LENGTH" , "9, 0" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_name" );
    info.put( "TYPE" , "varchar" );
    info.put( "LENGTH" , "3000" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_container_id" );
    info.put( "TYPE" , "bigint" );
    info.put( "LENGTH" , "9, 0" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_container_type" );
    info.put( "TYPE" , "varchar" );
    info.put( "LENGTH" , "128" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_description" );
    info.put( "TYPE" , "varchar" );
    info.put( "LENGTH" , "3000" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_running_log" );
    info.put( "TYPE" , "char" );
    info.put( "LENGTH" , "" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME" , "udl_table_name" );
    info.put( "TYPE" , "varchar" );
    info.put( "LENGTH" , "128" );
    tableColumns.add( info );
  }

  static {

    ArrayList indexColumns;
    HashMap indexStructure;

    tableInfo.put( "DROP_STMT" , "\n drop table tctg_udl_user_defined_logs;" );

    // The create text ends with a {0} placeholder that nothing in this class fills, so it has to
    // be substituted before the statement is run.
    tableInfo.put( "CREATE_STMT" , 

    "\n create table tctg_udl_user_defined_logs"+
    "\n ( "+
    "\n     udl_company_id                bigint,"+
    "\n     udl_id                        bigint,"+
    "\n     udl_name                      varchar(3000),"+
    "\n     udl_container_id              bigint,"+
    "\n     udl_container_type            varchar(128),"+
    "\n     udl_description               varchar(3000),"+
    "\n     udl_running_log               char,"+
    "\n     udl_table_name                varchar(128)"+
    "\n ) {0};"+
    "\n "+
    "\n "

    );
    // Two statements in one string: the synonym is dropped and then created again.
    tableInfo.put( "SYNONYM_STMT" , 

    "\n drop synonym udl;"+
    "\n create synonym udl for tctg_udl_user_defined_logs;"+
    "\n "+
    "\n "

    );

    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    // Index keys and column names are stored in upper case, while the create statement uses lower
    // case. HashMap keys are case sensitive, so getIndexColumns("ictg_udl_0") returns null and
    // only "ICTG_UDL_0" finds this list.
    indexColumns.add( "UDL_ID" );
    indexColumns.add( "UDL_CONTAINER_ID" );
    indexColumns.add( "UDL_CONTAINER_TYPE" );

    indexes.put( "ICTG_UDL_0" , indexColumns );
    indexList.add( "ICTG_UDL_0" );
    // This type is what getIndexType returns; it is not UNIQUE_INDEX or UNIQUE_KEY, so
    // isIndexUnique gives false for this index.
    indexStructure.put( "TYPE" , "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT" , "drop index ictg_udl_0;" );
    indexStructure.put( "CREATE_STMT" , 

    "create index ictg_udl_0 on tctg_udl_user_defined_logs ("+
    "\n         udl_id,"+
    "\n         udl_container_id,"+
    "\n         udl_container_type"+
    "\n )"+
    "\n {0};"

    );
    indexInfo.put( "ICTG_UDL_0" , indexStructure );
  }

  public String getTableName() {
    return "tctg_udl_user_defined_logs";
  }

  /**
   * Returns the shared static list itself, so a change made by one caller is seen by every other
   * caller.
   */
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
   * Returns null when no index of that name was registered in the static block.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if (null != indexStructure )
      return (String) indexStructure.get("TYPE");
    return null;
  }

  /**
   * For an unknown name getIndexType returns null, so the result is false.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) ||
           "UNIQUE_KEY".equals(type);
  }

  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList) getIndexes().get( indexName );
  }

  public String getDropSql() {
    if (null != tableInfo )
      return (String) tableInfo.get( "DROP_STMT" );
    return null;
  }

  public String getCreateSql() {
    if (null != tableInfo )
      return (String) tableInfo.get( "CREATE_STMT" );
    return null;
  }

  public String getSynonymSql() {
    if (null != tableInfo )
      return (String) tableInfo.get( "SYNONYM_STMT" );
    return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if (null != indexStructure )
      return (String) indexStructure.get("DROP_STMT");
    return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if (null != indexStructure )
      return (String) indexStructure.get("CREATE_STMT");
    return null;
  }

  /**
   * Created during class initialization and shared by every select method. process keeps its rows
   * in a local list, so this instance holds no row state between calls.
   */
  private static GenCtgUdlUserDefinedLogsTable _inst =
    new GenCtgUdlUserDefinedLogsTable();

  public static IRsProcessor inst() {
    return  (IRsProcessor) _inst;
  }

  /**
   * Reads every remaining row and keeps each non-null record in order. An empty result set yields
   * a zero-length array. The perf-log iteration is begun before the loop and ended after the array
   * is built.
   */
  public Object process( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i=0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      i++;
      Object o = processRecord( ctx, rs );
      if (o != null)
        results.add( o );
    }
    Object res = results.toArray( _arrayTypeObj );
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Values used when a column is SQL NULL. They are public and not final, so changing one changes
   * how every later row is read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;
  public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
  public static String DESCRIPTION_DEFAULT_VALUE = "";
  public static String RUNNING_LOG_DEFAULT_VALUE = "";
  public static String TABLE_NAME_DEFAULT_VALUE = "";

  public static GenCtgUdlUserDefinedLogs processRecord( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
  {
    GenCtgUdlUserDefinedLogs rowValue;
    int intVal;
    String strVal;

    // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back. A NULL company
    // id gives 0, wasNull is true, and the result is -1; a stored 0 gives 0, wasNull is false, and
    // 0 is kept. getString returns null for NULL, so string columns need no wasNull. Columns are
    // read by position 1 to 8, so a query must select them in tableColumns order.
    rowValue = new GenCtgUdlUserDefinedLogs( 
      ( intVal = rs.getInt(1) ) == 0 ?
      (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal , 

      ( intVal = rs.getInt(2) ) == 0 ?
      (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal , 

      ( strVal = rs.getString(3) ) == null ? 
        NAME_DEFAULT_VALUE : strVal, 

      ( intVal = rs.getInt(4) ) == 0 ?
      (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal , 

      ( strVal = rs.getString(5) ) == null ? 
        CONTAINER_TYPE_DEFAULT_VALUE : strVal, 

      ( strVal = rs.getString(6) ) == null ? 
        DESCRIPTION_DEFAULT_VALUE : strVal, 

      ( strVal = rs.getString(7) ) == null ? 
        RUNNING_LOG_DEFAULT_VALUE : strVal, 

      ( strVal = rs.getString(8) ) == null ? 
        TABLE_NAME_DEFAULT_VALUE : strVal
    );

    return rowValue;
  }


  /**
   * Runs caller-built SQL text with the shared processor. The text must select the eight columns
   * in table order, or processRecord puts values in the wrong fields.
   */
  public static GenCtgUdlUserDefinedLogs[] execDynQuery( AustinContext ctx, String query) throws AustinException {
      return (GenCtgUdlUserDefinedLogs[]) ctx.getDBContext().newQuery(query).execute(inst());
  }

  public static int insert( AustinContext ctx,
    GenCtgUdlUserDefinedLogs argVal ) throws AustinException
  {
    GenCtgUdlUserDefinedLogs value = argVal;
    String error = "Failed to insert 'GenCtgUdlUserDefinedLogs' object.";
    // Binds company id and container id, but not id, followed by five strings in this order;
    // insertAll below adds id between them. An update count of zero becomes an AustinException.
    int[] aiParams = { value.getCompanyId(), value.getContainerId() };
    String[] asParams = { value.getName(), value.getContainerType(), value.getDescription(), value.getRunningLog(), value.getTableName() };
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_INSERT, aiParams, asParams, error );
    if (resUpd == 0) throw new AustinException( error );

    return resUpd;
  }

  public static int insertAll( AustinContext ctx,
    GenCtgUdlUserDefinedLogs argVal ) throws AustinException
  {
    String error = "Failed to insert 'GenCtgUdlUserDefinedLogs' object using insertAll().";
    GenCtgUdlUserDefinedLogs value = argVal;
    int[] aiParams = { value.getCompanyId(), value.getId(), value.getContainerId() };
    String[] asParams = { value.getName(), value.getContainerType(), value.getDescription(), value.getRunningLog(), value.getTableName() };
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_INSERTALL, aiParams, asParams, error );
    if (resUpd == 0) throw new AustinException( error );

    return resUpd;
  }

  public static int getSequence( AustinContext ctx) throws AustinException {
    String error = "Failed to get sequence for 'GenCtgUdlUserDefinedLogs'";
    // Takes no parameters. The error text set on the query is reused if the result is not exactly
    // one int.
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETSEQUENCE, null, null);
    q.setErrMsg( error );
    int []res = (int [])q.execute(Int1DProcessor.inst());
    
    if (res.length != 1) 
      throw new AustinException( error );
  
    return res[0];
  }
  
  // select methods
  public static GenCtgUdlUserDefinedLogs[] getByCompanyId( AustinContext ctx,
    int companyId) throws AustinException
  {
    int[] aiParams = { companyId };
    String[] asParams = null;
    String error = "Failed to execute 'getByCompanyId' on 'GenCtgUdlUserDefinedLogs'.";
    GenCtgUdlUserDefinedLogs[] res;
    // Returns every row for the company, or an empty array when none match.
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYCOMPANYID, aiParams, asParams );
    q.setErrMsg( error );
    res = (GenCtgUdlUserDefinedLogs[]) q.execute( inst() );

    return res;
  }

  public static GenCtgUdlUserDefinedLogs getByNameContainerIdType( AustinContext ctx,
    int companyId, String name, int containerId, String containerType) throws AustinException
  {
    int[] aiParams = { companyId, containerId };
    String[] asParams = { name, containerType };
    String error = "Failed to execute 'getByNameContainerIdType' on 'GenCtgUdlUserDefinedLogs'.";
    GenCtgUdlUserDefinedLogs[] res;
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYNAMECONTAINERIDTYPE, aiParams, asParams );
    q.setErrMsg( error );
    res = (GenCtgUdlUserDefinedLogs[]) q.execute( inst() );

    // The lookup expects at most one row. Two or more rows throw, and no row returns null, so
    // callers must handle null.
    if (res.length > 1)
      throw new AustinException( "Too many values returned by GenCtgUdlUserDefinedLogs.getByNameContainerIdType(...)." );
    else if (res.length == 1)
      return res[0];

    return null;
  }

  public static GenCtgUdlUserDefinedLogs getById( AustinContext ctx,
    int companyId, int id) throws AustinException
  {
    int[] aiParams = { companyId, id };
    String[] asParams = null;
    String error = "Failed to execute 'getById' on 'GenCtgUdlUserDefinedLogs'.";
    GenCtgUdlUserDefinedLogs[] res;
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYID, aiParams, asParams );
    q.setErrMsg( error );
    res = (GenCtgUdlUserDefinedLogs[]) q.execute( inst() );

    // Same rule as above: more than one row throws, and none returns null.
    if (res.length > 1)
      throw new AustinException( "Too many values returned by GenCtgUdlUserDefinedLogs.getById(...)." );
    else if (res.length == 1)
      return res[0];

    return null;
  }

  public static GenCtgUdlUserDefinedLogs[] getByContainerIdContainerType( AustinContext ctx,
    int companyId, int containerId, String containerType) throws AustinException
  {
    // Ints and strings go in separate arrays; containerType is the only string parameter.
    int[] aiParams = { companyId, containerId };
    String[] asParams = { containerType };
    String error = "Failed to execute 'getByContainerIdContainerType' on 'GenCtgUdlUserDefinedLogs'.";
    GenCtgUdlUserDefinedLogs[] res;
    IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYCONTAINERIDCONTAINERTYPE, aiParams, asParams );
    q.setErrMsg( error );
    res = (GenCtgUdlUserDefinedLogs[]) q.execute( inst() );

    return res;
  }

  // delete methods
  public static int delByCompanyId( AustinContext ctx,
    int companyId) throws AustinException
  {
    int[] aiParams = { companyId };
    String[] asParams = null;
    String error = "Failed to execute 'delByCompanyId' on 'GenCtgUdlUserDefinedLogs'.";
    // Returns the update count as is; unlike insert, zero deleted rows is not treated as an error.
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYCOMPANYID, aiParams, asParams, error );
    return resUpd;
  }

  public static int delById( AustinContext ctx,
    int companyId, int id) throws AustinException
  {
    int[] aiParams = { companyId, id };
    String[] asParams = null;
    String error = "Failed to execute 'delById' on 'GenCtgUdlUserDefinedLogs'.";
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYID, aiParams, asParams, error );
    return resUpd;
  }

  public static int delByContainerIdContainerType( AustinContext ctx,
    int companyId, int containerId, String containerType) throws AustinException
  {
    int[] aiParams = { companyId, containerId };
    String[] asParams = { containerType };
    String error = "Failed to execute 'delByContainerIdContainerType' on 'GenCtgUdlUserDefinedLogs'.";
    int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYCONTAINERIDCONTAINERTYPE, aiParams, asParams, error );
    return resUpd;
  }

/**
 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, carrying the
 * same message.
 */
static Class classForName(String className)
{
      try {
            return Class.forName (className);
      } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
      }
}
}
