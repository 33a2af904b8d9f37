/*
 * Maps rows of the tcnt_efp_entry_full_paths table to GenCntEfpEntryFullPaths objects and exposes
 * the table's schema metadata. A static initializer fills shared maps and lists with column
 * descriptions, index column lists, index types and DDL text, and the index and SQL getters read
 * them back by index name or fixed key. The query methods bind int and String parameters to
 * QueryXML statement constants through the context's DB context. Their rows come back through the
 * shared instance's process method, which builds one object per row with processRecord. Insert and
 * delete helpers return the update count, and only insert treats a count of zero as an error.
 */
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

public class GenCntEfpEntryFullPathsTable
  implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCntEfpEntryFullPathsTable.class.getName());

  // see the static block below for details

  public static int COMPANY_ID_DEFAULT_VALUE;
  /**
   * Each default is assigned at the end of the static block, and processRecord substitutes it when
   * the matching column is SQL NULL.
   */
  public static int CONTAINER_ID_DEFAULT_VALUE;
  public static int ENTRY_ID_DEFAULT_VALUE;
  public static String FULL_PATH_TYPE_DEFAULT_VALUE;
  public static String FULL_PATH_DEFAULT_VALUE;
  public static int VERSION_ID_DEFAULT_VALUE;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE;

  /**
   * toArray takes this array's runtime component type, which is what lets callers cast the result
   * of process to GenCntEfpEntryFullPaths[].
   */
  private Object[] _arrayTypeObj = GenCntEfpEntryFullPaths.EMPTY_ARRAY;

  /**
   * One shared processor serves every query; its only instance state is the template array, which
   * nothing here reassigns.
   */
  private static GenCntEfpEntryFullPathsTable _inst = new GenCntEfpEntryFullPathsTable();

  public String getTableName()
  {
    // Same table name that the DROP, CREATE and index statements in the static block use.
    return "tcnt_efp_entry_full_paths";
  }

  /**
   * Column names list.
   */
  public ArrayList getColumns()
  {
    return tableColumns;
  }

  /**
   * Indexes for the table.
   * 
   * Indexes structure.
   *  Map < indexName, Columns List > 
   *   index columns - list of column names used for an index.
   * 
   * @return Map.
   */
  public HashMap getIndexes()
  {
    return indexes;
  }

  /**
   * Indexes names list.
   * Use getIndexes to retrieve the columns for each index name.
   * 
   */
  public ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Detailed index info structure:
   *  Map < indexName, Map < attrName, attrValue > > 
   *   attrName is : 'TYPE' - values are: UNIQUE_INDEX ; NON_UNIQUE_INDEX ; UNIQUE_KEY
   *                 'DROP_STMT' - drop statement for the index
   *                 'CREATE_STMT' - create statement.
   *  
   */
  public String getIndexType(String indexName)
  {
    // Keys in indexInfo are the uppercase names registered in the static block (EFP_0_UK,
    // ICNT_EFP_0 to ICNT_EFP_2). The HashMap lookup is case-sensitive, so "efp_0_uk" finds nothing
    // and yields null.
    HashMap indexStructure = (HashMap) indexInfo.get (indexName);
    if (null != indexStructure)
      return (String) indexStructure.get("TYPE");
    
    return null;
  }

  /**
   * Retrieves if index is unique 
   *  
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);

    // EFP_0_UK is stored as UNIQUE_KEY and gives true, the ICNT_EFP_* indexes give false, and an
    // unknown name gives a null type and therefore false.
    return  (("UNIQUE_INDEX".equals(type)) || 
             ("UNIQUE_KEY".equals(type)));
  }

  /**
   * Retrieves list of column names for the index
   * 
   */
  public ArrayList getIndexColumns(String indexName)
  {
    // Returns the list stored in the shared map, so a caller that modifies it changes it for every
    // later caller; an unknown name returns null.
    return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql()
  {
    // The CREATE_STMT text ends with a {0} placeholder after the closing parenthesis, so it is a
    // template, not a finished statement.
    if (null != tableInfo)
      return (String) tableInfo.get("DROP_STMT");
    return null;
  }

  public String getCreateSql()
  {
    if (null != tableInfo)
      return (String) tableInfo.get("CREATE_STMT");
    return null;
  }

  /**
   * The synonym text holds two statements: it drops synonym efp and then recreates it for this
   * table.
   */
  public String getSynonymSql()
  {
    if (null != tableInfo)
      return (String) tableInfo.get("SYNONYM_STMT");
    return null;
  }

  public String getIndexDropSql(String indexName)
  {
    // Same lookup as getIndexType, returning the stored drop text or null for an unknown name.
    HashMap indexStructure = (HashMap) indexInfo.get (indexName);
    if (null != indexStructure)
      return (String) indexStructure.get("DROP_STMT");
    
    return null;
  }

  public String getIndexCreateSql(String indexName)
  {
    // The ICNT_EFP_* create texts also end with a {0} placeholder.
    HashMap indexStructure = (HashMap) indexInfo.get (indexName);
    if (null != indexStructure)
      return (String) indexStructure.get("CREATE_STMT");
    
    return null;
  }

  /**
   * Shared result set processor for this table.
   */
  public static IRsProcessor inst() { return _inst; }

  /**
   * Process the entire result set, using this respView,
   * returns array of Objects.
   */
  public Object process(AustinContext ctx, 
                        ResultSet rs) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i=0;
    // The perf-log iteration opens before the loop and closes after toArray, so the timing covers
    // both reading and converting the rows.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
      ++i;
      Object o = processRecord(ctx, rs);
      if (o != null)
      {
        results.add(o);
      }
    }
    // A result set with no rows yields a zero-length array, not null.
    Object res = (Object) results.toArray( _arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Process a record in a table that is pointed to by result set,
   * returns Object.
   */
  public static GenCntEfpEntryFullPaths processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    // getInt returns 0 for SQL NULL, so only a 0 triggers the wasNull check. For example, a NULL
    // company id becomes -1, while a stored 0 stays 0. getString returns null for NULL, which
    // becomes "". Columns are read by position 1 to 7 in the order company, container, entry, path
    // type, path, version, next version, so the selecting statement must return them in that
    // order.
    GenCntEfpEntryFullPaths   rowValue;
    int intVal;
    String strVal;
    
    // create object
    rowValue = new GenCntEfpEntryFullPaths(
      ((intVal = rs.getInt(1))==0 ? (rs.wasNull() ? GenCntEfpEntryFullPathsTable.COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
      ((intVal = rs.getInt(2))==0 ? (rs.wasNull() ? GenCntEfpEntryFullPathsTable.CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal),
      ((intVal = rs.getInt(3))==0 ? (rs.wasNull() ? GenCntEfpEntryFullPathsTable.ENTRY_ID_DEFAULT_VALUE : intVal) : intVal),
      ((strVal = rs.getString(4))==null ? GenCntEfpEntryFullPathsTable.FULL_PATH_TYPE_DEFAULT_VALUE : strVal),
      ((strVal = rs.getString(5))==null ? GenCntEfpEntryFullPathsTable.FULL_PATH_DEFAULT_VALUE : strVal),
      ((intVal = rs.getInt(6))==0 ? (rs.wasNull() ? GenCntEfpEntryFullPathsTable.VERSION_ID_DEFAULT_VALUE : intVal) : intVal),
      ((intVal = rs.getInt(7))==0 ? (rs.wasNull() ? GenCntEfpEntryFullPathsTable.NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal)
);
    return rowValue;
  }

  /**
   * Execute any dynamic query (as string) on this table, and get 
   * result array of Objects.
   */
  public static GenCntEfpEntryFullPaths[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
  {
    // The query text runs as given, with no bound parameters, and the cast depends on process
    // building the typed array.
    return (GenCntEfpEntryFullPaths[]) ctx.getDBContext().newQuery(query).execute(GenCntEfpEntryFullPathsTable.inst());
  }

  public static int insert( AustinContext ctx, GenCntEfpEntryFullPaths argVal)
    throws AustinException
  {
    GenCntEfpEntryFullPaths value = argVal;
    int resUpd = 0;
    String error="Failed to insert 'GenCntEfpEntryFullPaths' object.";
    // Ints go in the order company, container, entry, version, next version, and strings in the
    // order path type, path. They travel in separate arrays, so these positions are what the
    // statement receives.
    int[] aiParams = new int[5];
    String[] asParams = new String[2];
    aiParams[0] = value.getCompanyId();
    aiParams[1] = value.getContainerId();
    aiParams[2] = value.getEntryId();
    aiParams[3] = value.getVersionId();
    aiParams[4] = value.getNextVersionId();
    asParams[0] = value.getFullPathType();
    asParams[1] = value.getFullPath();
    resUpd =ctx.getDBContext().executeUpdate(
       QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_INSERT,
       aiParams, asParams, error
      );

    // A zero update count is turned into an exception carrying the same message passed to
    // executeUpdate.
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }


  public static int delByIdVersion(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId)
    throws AustinException
  {
    int resUpd = 0;
    // Binds company, entry, version and next version ids. Unlike insert, a count of zero is
    // returned as-is, not raised.
    int[] aiParams = { companyId, entryId, versionId, nextVersionId };
    String[] asParams = null;
    String error="Failed to execute 'delByIdVersion' on 'GenCntEfpEntryFullPaths'.";

    resUpd = ctx.getDBContext().executeUpdate(
       QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_DELBYIDVERSION, 
       aiParams, asParams, error
      );
   return resUpd;
  }

  public static int delByCategoryId(AustinContext ctx, int companyId, int entryId)
    throws AustinException
  {
    int resUpd = 0;
    // Despite the method name, the second bound value is the entry id.
    int[] aiParams = { companyId, entryId };
    String[] asParams = null;
    String error="Failed to execute 'delByCategoryId' on 'GenCntEfpEntryFullPaths'.";

    resUpd = ctx.getDBContext().executeUpdate(
       QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_DELBYCATEGORYID, 
       aiParams, asParams, error
      );
   return resUpd;
  }

  public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId)
    throws AustinException
  {
    int resUpd = 0;
    // Binds company and container ids and returns the number of rows removed.
    int[] aiParams = { companyId, containerId };
    String[] asParams = null;
    String error="Failed to execute 'delByCatTreeId' on 'GenCntEfpEntryFullPaths'.";

    resUpd = ctx.getDBContext().executeUpdate(
       QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_DELBYCATTREEID, 
       aiParams, asParams, error
      );
   return resUpd;
  }

  public static GenCntEfpEntryFullPaths[] getByCategoryId(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId)
    throws AustinException
  {
    // The error message is set on the query before execute. The result is empty, not null, when
    // nothing matches, because process always builds an array.
    int[] aiParams = { companyId, entryId, versionId, nextVersionId };
    String[] asParams = null;
    String error="Failed to execute 'getByCategoryId' on 'GenCntEfpEntryFullPaths'.";

    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCATEGORYID, aiParams, asParams
      );
    q.setErrMsg(error);
    GenCntEfpEntryFullPaths[] res = 
      (GenCntEfpEntryFullPaths[]) q.execute(GenCntEfpEntryFullPathsTable.inst());
    return res;
  }

  public static GenCntEfpEntryFullPaths[] getByCategoryTreeId(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId)
    throws AustinException
  {
    // Same as getByCategoryId, but the second bound int is the container id.
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = null;
    String error="Failed to execute 'getByCategoryTreeId' on 'GenCntEfpEntryFullPaths'.";

    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCATEGORYTREEID, aiParams, asParams
      );
    q.setErrMsg(error);
    GenCntEfpEntryFullPaths[] res = 
      (GenCntEfpEntryFullPaths[]) q.execute(GenCntEfpEntryFullPathsTable.inst());
    return res;
  }

  public static GenCntEfpEntryFullPaths[] getByCtrIdType(AustinContext ctx, int companyId, int containerId, String fullPathType, int versionId, int nextVersionId)
    throws AustinException
  {
    // The path type travels in the string array, separate from the four ints.
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = { fullPathType };
    String error="Failed to execute 'getByCtrIdType' on 'GenCntEfpEntryFullPaths'.";

    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCTRIDTYPE, aiParams, asParams
      );
    q.setErrMsg(error);
    GenCntEfpEntryFullPaths[] res = 
      (GenCntEfpEntryFullPaths[]) q.execute(GenCntEfpEntryFullPathsTable.inst());
    return res;
  }

  public static GenCntEfpEntryFullPaths[] getByCtrIdTypeFullPath(AustinContext ctx, int companyId, int containerId, String fullPathType, String fullPath, int versionId, int nextVersionId)
    throws AustinException
  {
    // Path type and then full path go in the string array. Together with the container and next
    // version ids, these match the columns of unique key EFP_0_UK.
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = { fullPathType, fullPath };
    String error="Failed to execute 'getByCtrIdTypeFullPath' on 'GenCntEfpEntryFullPaths'.";

    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCTRIDTYPEFULLPATH, aiParams, asParams
      );
    q.setErrMsg(error);
    GenCntEfpEntryFullPaths[] res = 
      (GenCntEfpEntryFullPaths[]) q.execute(GenCntEfpEntryFullPathsTable.inst());
    return res;
  }

  // <static> -----------------------------------------------------------

  /**
   * Table-level indexes and table info.
   */
  public static HashMap indexes = new HashMap();
  /**
   * Index names are added in the order ICNT_EFP_0, ICNT_EFP_1, ICNT_EFP_2, EFP_0_UK.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * Holds one map per column with NAME, TYPE and LENGTH as strings, in the same seven-column order
   * processRecord reads by position.
   */
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  static
  { 
    HashMap indexStructure;
    indexStructure = new HashMap();

    // The unique key's type and DDL are registered here, while its column list is added to indexes
    // and indexList only at the end of the block; both use the name EFP_0_UK.
    indexStructure.put("TYPE", "UNIQUE_KEY");
    indexStructure.put("DROP_STMT",
      "alter table tcnt_efp_entry_full_paths drop \n     constraint efp_0_uk;");
    indexStructure.put("CREATE_STMT",
      "alter table tcnt_efp_entry_full_paths add \n     constraint efp_0_uk\n         unique (efp_container_id, efp_full_path_type, efp_full_path, efp_next_version_id);");
    indexInfo.put ("EFP_0_UK", indexStructure);

    HashMap info;
    info = new HashMap();
    info.put("NAME", "efp_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "efp_container_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "efp_entry_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "efp_full_path_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "efp_full_path");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "850");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "efp_version_id");
    info.put("TYPE", "bigint");
    // LENGTH is kept as text, so precision and scale such as "9, 0" are stored unparsed.
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "efp_next_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    tableInfo.put("DROP_STMT",
      "\n drop table tcnt_efp_entry_full_paths;");
    // Container id, path type, full path and next version id are the not-null columns, and they
    // are also the four columns of constraint efp_0_uk.
    tableInfo.put("CREATE_STMT",
      "\n create table tcnt_efp_entry_full_paths\n ( \n     efp_company_id                bigint,\n     efp_container_id              bigint not null,\n     efp_entry_id                  bigint,\n     efp_full_path_type            varchar(100) not null,\n     efp_full_path                 varchar(850) not null,\n     efp_version_id                bigint,\n     efp_next_version_id           bigint not null,\n     constraint efp_0_uk\n         unique (efp_container_id, efp_full_path_type, efp_full_path, efp_next_version_id)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT",
      "\n drop synonym efp;\n create synonym efp for tcnt_efp_entry_full_paths;\n \n ");

    ArrayList indexColumns;
    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    // Column names in the index lists are uppercase, while the DDL text uses lowercase.
    indexColumns.add("EFP_ENTRY_ID");
    indexColumns.add("EFP_NEXT_VERSION_ID");
    indexColumns.add("EFP_VERSION_ID");
    indexColumns.add("EFP_COMPANY_ID");
    indexes.put("ICNT_EFP_0", indexColumns);
    indexList.add("ICNT_EFP_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT",
      "drop index icnt_efp_0;");
    indexStructure.put("CREATE_STMT",
      "create index icnt_efp_0 on tcnt_efp_entry_full_paths (\n         efp_entry_id,\n         efp_next_version_id,\n         efp_version_id,\n         efp_company_id\n )\n {0};");
    indexInfo.put ("ICNT_EFP_0", indexStructure);

    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    indexColumns.add("EFP_FULL_PATH_TYPE");
    indexColumns.add("EFP_FULL_PATH");
    indexColumns.add("EFP_NEXT_VERSION_ID");
    indexColumns.add("EFP_VERSION_ID");
    indexColumns.add("EFP_CONTAINER_ID");
    indexes.put("ICNT_EFP_1", indexColumns);
    indexList.add("ICNT_EFP_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT",
      "drop index icnt_efp_1;");
    indexStructure.put("CREATE_STMT",
      "create index icnt_efp_1 on tcnt_efp_entry_full_paths (\n         efp_full_path_type,\n         efp_full_path,\n         efp_next_version_id,\n         efp_version_id,\n         efp_container_id\n )\n {0};");
    indexInfo.put ("ICNT_EFP_1", indexStructure);

    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    indexColumns.add("EFP_CONTAINER_ID");
    indexColumns.add("EFP_FULL_PATH_TYPE");
    indexColumns.add("EFP_NEXT_VERSION_ID");
    indexColumns.add("EFP_VERSION_ID");
    indexes.put("ICNT_EFP_2", indexColumns);
    indexList.add("ICNT_EFP_2");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT",
      "drop index icnt_efp_2;");
    indexStructure.put("CREATE_STMT",
      "create index icnt_efp_2 on tcnt_efp_entry_full_paths (\n         efp_container_id,\n         efp_full_path_type,\n         efp_next_version_id,\n         efp_version_id\n )\n {0};");
    indexInfo.put ("ICNT_EFP_2", indexStructure);

    // No new indexStructure is built here, because the info for EFP_0_UK was already stored in
    // indexInfo at the top of the block.
    indexColumns = new ArrayList();
    indexColumns.add("EFP_CONTAINER_ID");
    indexColumns.add("EFP_FULL_PATH_TYPE");
    indexColumns.add("EFP_FULL_PATH");
    indexColumns.add("EFP_NEXT_VERSION_ID");
    indexes.put("EFP_0_UK", indexColumns);
    indexList.add("EFP_0_UK");


    /**
     * Default value for each column, used when the column is null.
     */
    COMPANY_ID_DEFAULT_VALUE =-1;

    // Using -1 lets a NULL id be told apart from a stored 0 once processRecord has substituted the
    // default.
    CONTAINER_ID_DEFAULT_VALUE =-1;

    ENTRY_ID_DEFAULT_VALUE =-1;

    FULL_PATH_TYPE_DEFAULT_VALUE ="";

    FULL_PATH_DEFAULT_VALUE ="";

    VERSION_ID_DEFAULT_VALUE =-1;

    NEXT_VERSION_ID_DEFAULT_VALUE =-1;

  } // static

  // </static> -----------------------------------------------------------

}
