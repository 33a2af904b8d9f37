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

public class GenCtgSimStatusImageMapTable implements IRsProcessor, IGenDBTable {
  private static Logger logger = Logger.getLogger(GenCtgSimStatusImageMapTable.class.getName());
  /** The data structure holding the table indexes (DO NOT CHANGE)*/
  public static HashMap indexes = new HashMap();
  /** The data structure holding the list of index names (DO NOT CHANGE)*/
  public static ArrayList indexList = new ArrayList();
  /** The data structure holding information about this table columns (DO NOT CHANGE)*/
  public static ArrayList tableColumns = new ArrayList();
  /** The data structure holding information about this table (DO NOT CHANGE)*/
  public static HashMap tableInfo = new HashMap();
  /** The data structure holding information about the table indexes (DO NOT CHANGE)*/
  public static HashMap indexInfo = new HashMap();
  /**
   * The element type of this empty array fixes the runtime type of the array that process returns,
   * and the casts in execDynQuery and the query methods rely on it.
   */
  private Object[] _arrayTypeObj = GenCtgSimStatusImageMap.EMPTY_ARRAY;
  private static GenCtgSimStatusImageMapTable _inst = new GenCtgSimStatusImageMapTable();
/** This tables columns default values (DO NOT CHANGE)*/
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static int OBJECT_CONTAINER_ID_DEFAULT_VALUE;
  public static String OBJECT_TYPE_DEFAULT_VALUE;
  public static String STATUS_DEFAULT_VALUE;
  public static String IMAGE_URL_DEFAULT_VALUE;

  static {
    // Columns Initialization.
    HashMap info = new HashMap();
    info.put("NAME", "sim_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "sim_object_container_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "sim_object_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "50");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "sim_status");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "300");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "sim_image_url");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "500");
    tableColumns.add(info);

    // Table Structure Intialization.
    tableInfo.put("DROP_STMT", "\n drop table tctg_sim_status_image_map;");
    // The {0} placeholder is left for a storage clause to be filled in before the statement runs;
    // the text is not executable as it stands.
    tableInfo.put("CREATE_STMT",
        "\n create table tctg_sim_status_image_map\n ( \n     sim_company_id                bigint,\n" +
        "     sim_object_container_id       bigint,\n" +
        "     sim_object_type               varchar(50),\n" +
        "     sim_status                    varchar(300),\n" +
        "     sim_image_url                 varchar(500)\n" +
        " ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym sim;\n create synonym sim for tctg_sim_status_image_map;\n \n ");


	// Indexes Initialization.
    ArrayList indexColumns = null;
    HashMap indexStructure = null;
indexColumns = new ArrayList();
indexStructure = new HashMap();
// Column order here must match the order in the create statement below, since the index is both
// listed and created from these.
indexColumns.add("SIM_OBJECT_CONTAINER_ID");
indexColumns.add("SIM_OBJECT_TYPE");
indexColumns.add("SIM_STATUS");
indexColumns.add("SIM_COMPANY_ID");
indexColumns.add("SIM_IMAGE_URL");
// The index is keyed by name in three places (indexes, indexList, indexInfo), and all three must
// use the same name or the lookups below return null.
indexes.put("ICTG_SIM_0", indexColumns);
indexList.add("ICTG_SIM_0");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_sim_0;");
indexStructure.put("CREATE_STMT", "create index ictg_sim_0 on tctg_sim_status_image_map (\n         sim_object_container_id,\n         sim_object_type,\n         sim_status,\n         sim_company_id,\n         sim_image_url\n )\n {0};");
indexInfo.put("ICTG_SIM_0", indexStructure);
indexColumns = null;
indexStructure = null;
    // Columns default values.
    COMPANY_ID_DEFAULT_VALUE = -1;
    OBJECT_CONTAINER_ID_DEFAULT_VALUE = -1;
    OBJECT_TYPE_DEFAULT_VALUE = "";
    STATUS_DEFAULT_VALUE = "";
    IMAGE_URL_DEFAULT_VALUE = "";

  }

  public String getTableName() {
    return "tctg_sim_status_image_map";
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
   * Returns null for an unknown index name rather than throwing.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
      return (String)indexStructure.get("TYPE");
    else
      return null;
  }

  /**
   * An unknown index name yields false, since neither unique type matches null.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql() {
    if (null != tableInfo)
      return (String)tableInfo.get("DROP_STMT");
    else
      return null;
  }

  public String getCreateSql() {
    if (null != tableInfo)
      return (String)tableInfo.get("CREATE_STMT");
    else
      return null;
  }

  public String getSynonymSql() {
    if (null != tableInfo)
      return (String)tableInfo.get("SYNONYM_STMT");
    else
      return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
      return (String)indexStructure.get("DROP_STMT");
    else
      return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
      return (String)indexStructure.get("CREATE_STMT");
    else
      return null;
  }


  /**
   * Get the singleton instance of the *processor*.  Generally you won't need the
   * data object, just the processor to fetch data.
   *
   * @return result processor interface
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Process result set of status image map rows.
   *
   * @param ctx         operation context
   * @param rs result set
   * @return array of rows, empty array if record size is 0 (NEVER NULL)
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    Object row, res;
    int rowCount = 0;

    // beginIteration and endIteration are not wrapped in try/finally, so an exception from reading
    // rows leaves the iteration open.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    while (rs.next()) {
      ++rowCount;
      row = processRecord(ctx, rs);

      if (row != null) {
        results.add(row);
      }
    }

    // Will return empty array if record set size is 0.
    res = results.toArray(_arrayTypeObj);

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  /**
   * Process one record, using the column default values for nulls.
   *
   * @param ctx         operation context
   * @param rs result set
   * @return one row of type GenCtgSimStatusImageMap
   * @throws AustinException SQLException if errors occurred
   */
  public static GenCtgSimStatusImageMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    int intVal; String strVal;
    // A zero from getInt is ambiguous, so wasNull decides: SQL NULL becomes the column default
    // (-1), a stored 0 stays 0. wasNull must be read right after its own getInt, before the next
    // column is fetched.
    GenCtgSimStatusImageMap rowValue = new GenCtgSimStatusImageMap(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal /*sim_company_id*/,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal /*sim_object_container_id*/,
        (strVal = rs.getString(3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal /*sim_object_type*/,
        (strVal = rs.getString(4)) == null ? STATUS_DEFAULT_VALUE : strVal /*sim_status*/,
        (strVal = rs.getString(5)) == null ? IMAGE_URL_DEFAULT_VALUE : strVal /*sim_image_url*/
    );

	return rowValue;
  }
  
  /**
   * Execute custom query.
   *
   * @param query    the query string to execute
   * @return an array of  objects, or an empty array (NEVER NULL)
   */
  public static GenCtgSimStatusImageMap[] execDynQuery(AustinContext ctx,
      String query) throws AustinException {
    return (GenCtgSimStatusImageMap[])ctx.getDBContext().newQuery(query).execute(inst());
  }
  

  public static int insert(AustinContext ctx, GenCtgSimStatusImageMap argVal)
      throws AustinException {
    GenCtgSimStatusImageMap value = argVal ;
    String error = "Failed to insert 'GenCtgSimStatusImageMap' object.";

    // Ints and strings are passed in separate arrays in column order; reordering either array
    // shifts values into the wrong columns of the insert.
    int[] aiParams = { value.getCompanyId(),value.getObjectContainerId() };
    String[] asParams = { value.getObjectType(),value.getStatus(),value.getImageUrl() };

    int resupd= 0;

    resupd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_SIM_STATUS_IMAGE_MAP_INSERT, aiParams, asParams, error);

    // Zero affected rows is reported as a failure, so callers never get 0 back from insert.
    if (resupd == 0) {
      throw new AustinException(error);
    }

    return resupd;
  }
  
  
  // Custom Queries.
  public static GenCtgSimStatusImageMap getByCompanyObjectIdTypeStatus(AustinContext ctx, int companyId,int objectContainerId, String objectType, String status)
      throws AustinException {

    // Integer and string parameters travel in separate arrays, so each array's order must match
    // the placeholder order of its kind in the named query.
    int[] aiParams = {companyId,objectContainerId,};
    String[] asParams = {objectType,status,};
    String error = "Failed to execute 'getByCompanyObjectIdTypeStatus' on 'GenCtgSimStatusImageMap'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SIM_STATUS_IMAGE_MAP_GETBYCOMPANYOBJECTIDTYPESTATUS, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgSimStatusImageMap[] res = (GenCtgSimStatusImageMap[]) q.execute(inst());

    // The lookup is expected to match at most one row; more than one is treated as an error rather
    // than picking one, and no match returns null.
    if (res.length > 1)
      throw new AustinException("Too many values returned by GenCtgSimStatusImageMap.getByCompanyObjectIdTypeStatus(...).");
    if (res.length == 1)
      return res[0];
    else
      return null;
  }

}
