/*
 * Maps the tcnt_cna_container_attributes table to GenCntCnaContainerAttributes objects and
 * describes its schema. The static query methods bind int and string parameters to statements
 * keyed in QueryXML and run them through the DB context. They hand the result set to the shared
 * instance, whose process method turns each row into an object via processRecord and returns a
 * typed array. A static initializer fills shared maps with the column metadata and the table,
 * synonym and index DDL that the IGenDBTable getters return.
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

public class GenCntCnaContainerAttributesTable
  implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCntCnaContainerAttributesTable.class.getName());

  /**
   * The static initializer below fills these once. The getters return these live collections, so a
   * change made by one caller is seen by every other user of the class.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Passed to toArray so that the result array has the row type the callers cast to.
   */
  private Object[] _arrayTypeObj = GenCntCnaContainerAttributes.EMPTY_ARRAY;
  /**
   * Shared processor handed to every query by inst(). process keeps all per-call data in locals,
   * so one instance serves every call.
   */
  private static GenCntCnaContainerAttributesTable _inst = new GenCntCnaContainerAttributesTable();

  /**
   * processRecord substitutes these values when a column is SQL NULL. They are public and not
   * final, so reassigning one changes the mapping for every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  public String getTableName()
  {
    return "tcnt_cna_container_attributes";
  }

  public ArrayList getColumns() {
    return tableColumns;
  }

  public HashMap getIndexes() {
    return indexes;
  }

  public ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Returns null when the name is not in indexInfo. Both indexes defined below report
   * NON_UNIQUE_INDEX.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * An unknown name yields a null type and so false. ICNT_CNA_0 and ICNT_CNA_1 also give false,
   * because both are NON_UNIQUE_INDEX.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type));
  }

  /**
   * Returns null for an unknown name; otherwise the list holds upper-case column names in index
   * order.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }

  /**
   * The returned text ends in a {0} placeholder, which this class leaves unfilled.
   */
  public String getCreateSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * The statement drops the synonym cna before recreating it for the table.
   */
  public String getSynonymSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads rows until rs.next is false, converting each one with processRecord between the perf-log
   * begin and end markers. Null results would be skipped, but processRecord as written always
   * returns an object.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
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

    // For zero rows, ArrayList.toArray returns the passed EMPTY_ARRAY itself. For three rows, it
    // allocates a new length-3 array of the same component type.
    Object res = results.toArray(this._arrayTypeObj);

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  /**
   * Reads columns by position, so the select list must be company id, container id, name, value,
   * version id and next version id, in that order. getInt yields 0 for SQL NULL, so wasNull is
   * checked only when 0 comes back, right after that column's read and before the next one. A NULL
   * becomes -1, a stored 0 stays 0, and 42 stays 42 without any wasNull call. A NULL string
   * becomes the empty default.
   */
  public static GenCntCnaContainerAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    int intVal = 0;
    String strVal = null;

    GenCntCnaContainerAttributes rowValue = new GenCntCnaContainerAttributes(
      (intVal = rs.getInt(1)) == 0 ? 
      rs.wasNull() ? 
      COMPANY_ID_DEFAULT_VALUE : 
      intVal : 
      intVal, 
      (intVal = rs.getInt(2)) == 0 ? 
      rs.wasNull() ? 
      CONTAINER_ID_DEFAULT_VALUE : 
      intVal : 
      intVal, 
      (strVal = rs.getString(3)) == null ? 
      NAME_DEFAULT_VALUE : 
      strVal, 
      (strVal = rs.getString(4)) == null ? 
      VALUE_DEFAULT_VALUE : 
      strVal, 
      (intVal = rs.getInt(5)) == 0 ? 
      rs.wasNull() ? 
      VERSION_ID_DEFAULT_VALUE : 
      intVal : 
      intVal, 
      (intVal = rs.getInt(6)) == 0 ? 
      rs.wasNull() ? 
      NEXT_VERSION_ID_DEFAULT_VALUE : 
      intVal : 
      intVal);
    return rowValue;
  }

  /**
   * Runs arbitrary SQL text with no bound parameters. Its columns must follow processRecord's
   * positional order, or the reads fail or mix up fields.
   */
  public static GenCntCnaContainerAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    return (GenCntCnaContainerAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * Binds the ints in the order company, container, version, next version, and the strings as name
   * then value. A null argVal throws NullPointerException on the first getter. A zero update count
   * is raised as AustinException with the same message passed to executeUpdate; any other count is
   * returned.
   */
  public static int insert(AustinContext ctx, GenCntCnaContainerAttributes argVal) throws AustinException
  {
    GenCntCnaContainerAttributes value = argVal;
    String error = "Failed to insert 'GenCntCnaContainerAttributes' object.";
    int[] aiParams = { value.getCompanyId(), value.getContainerId(), value.getVersionId(), value.getNextVersionId() };
    String[] asParams = { value.getName(), value.getValue() };

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_INSERT, aiParams, asParams, error);
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Unlike insert, a zero count is returned as is rather than raised.
   */
  public static int delByContainerId(AustinContext ctx, int companyId, int containerId) throws AustinException
  {
    int[] aiParams = { companyId, containerId };
    String[] asParams = null;
    String error = "Failed to execute 'delByContainerId' on 'GenCntCnaContainerAttributes'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERID, aiParams, asParams, error);
    return resUpd;
  }

  public static int delByContainerVersion(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = null;
    String error = "Failed to execute 'delByContainerVersion' on 'GenCntCnaContainerAttributes'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION, aiParams, asParams, error);
    return resUpd;
  }

  /**
   * Only the company id is bound as an int here; name and value go in the string array.
   */
  public static int delByNameValue(AustinContext ctx, int companyId, String name, String value) throws AustinException
  {
    int[] aiParams = { companyId };
    String[] asParams = { name, value };
    String error = "Failed to execute 'delByNameValue' on 'GenCntCnaContainerAttributes'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYNAMEVALUE, aiParams, asParams, error);
    return resUpd;
  }

  public static GenCntCnaContainerAttributes[] getByContainerVersion(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = null;
    String error = "Failed to execute 'getByContainerVersion' on 'GenCntCnaContainerAttributes'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION, aiParams, asParams);
    q.setErrMsg(error);
    GenCntCnaContainerAttributes[] res = (GenCntCnaContainerAttributes[])q.execute(inst());
    return res;
  }

  /**
   * The int array leaves out the container id and holds company, version and next version, with
   * name and value as strings.
   */
  public static GenCntCnaContainerAttributes[] getByNameValueVersion(AustinContext ctx, int companyId, String name, String value, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, versionId, nextVersionId };
    String[] asParams = { name, value };
    String error = "Failed to execute 'getByNameValueVersion' on 'GenCntCnaContainerAttributes'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION, aiParams, asParams);
    q.setErrMsg(error);
    GenCntCnaContainerAttributes[] res = (GenCntCnaContainerAttributes[])q.execute(inst());
    return res;
  }

  public static GenCntCnaContainerAttributes[] getByIdName(AustinContext ctx, int companyId, int containerId, String name, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = { name };
    String error = "Failed to execute 'getByIdName' on 'GenCntCnaContainerAttributes'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME, aiParams, asParams);
    q.setErrMsg(error);
    GenCntCnaContainerAttributes[] res = (GenCntCnaContainerAttributes[])q.execute(inst());
    return res;
  }

  /**
   * Expects at most one match. More than one raises AustinException, none returns null, and one
   * returns that object. Both indexes are non-unique, so duplicate rows with the same six values
   * can exist and make this throw.
   */
  public static GenCntCnaContainerAttributes getByAll(AustinContext ctx, int companyId, int containerId, String name, String value, int versionId, int nextVersionId) throws AustinException
  {
    int[] aiParams = { companyId, containerId, versionId, nextVersionId };
    String[] asParams = { name, value };
    String error = "Failed to execute 'getByAll' on 'GenCntCnaContainerAttributes'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL, aiParams, asParams);
    q.setErrMsg(error);
    GenCntCnaContainerAttributes[] res = (GenCntCnaContainerAttributes[])q.execute(inst());
    if (res.length > 1) {
      throw new AustinException("Too many values returned by GenCntCnaContainerAttributes.getByAll(...).");
    }
    if (res.length == 1) {
      return res[0];
    }
    return null;
  }

  /**
   * Each column map holds NAME, TYPE and LENGTH, and the maps are added in the same order in which
   * processRecord reads the columns.
   */
  static
  {
    HashMap info = new HashMap();
    info.put("NAME", "cna_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cna_container_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cna_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cna_value");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "800");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cna_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cna_next_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    tableInfo.put("DROP_STMT", "\n drop table tcnt_cna_container_attributes;");
    // The varchar lengths 100 and 800 match the limits the row constructor applies to name and
    // value.
    tableInfo.put("CREATE_STMT", "\n create table tcnt_cna_container_attributes\n ( \n     cna_company_id                bigint,\n     cna_container_id              bigint,\n     cna_name                      varchar(100),\n     cna_value                     varchar(800),\n     cna_version_id                bigint,\n     cna_next_version_id           bigint\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cna;\n create synonym cna for tcnt_cna_container_attributes;\n \n ");

    // indexColumns and indexStructure are rebuilt for each index, so the two entries never share a
    // list or map.
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    // Column names are kept in upper case here, while the CREATE_STMT text uses lower case in the
    // same order.
    indexColumns.add("CNA_CONTAINER_ID");
    indexColumns.add("CNA_NEXT_VERSION_ID");
    indexColumns.add("CNA_VERSION_ID");
    indexColumns.add("CNA_COMPANY_ID");
    indexes.put("ICNT_CNA_0", indexColumns);
    indexList.add("ICNT_CNA_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index icnt_cna_0;");
    indexStructure.put("CREATE_STMT", "create index icnt_cna_0 on tcnt_cna_container_attributes (\n         cna_container_id,\n         cna_next_version_id,\n         cna_version_id,\n         cna_company_id\n )\n {0};");
    indexInfo.put("ICNT_CNA_0", indexStructure);
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    // This index leads with name and value and then repeats the columns of ICNT_CNA_0.
    indexColumns.add("CNA_NAME");
    indexColumns.add("CNA_VALUE");
    indexColumns.add("CNA_CONTAINER_ID");
    indexColumns.add("CNA_NEXT_VERSION_ID");
    indexColumns.add("CNA_VERSION_ID");
    indexColumns.add("CNA_COMPANY_ID");
    indexes.put("ICNT_CNA_1", indexColumns);
    indexList.add("ICNT_CNA_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index icnt_cna_1;");
    indexStructure.put("CREATE_STMT", "create index icnt_cna_1 on tcnt_cna_container_attributes (\n         cna_name,\n         cna_value,\n         cna_container_id,\n         cna_next_version_id,\n         cna_version_id,\n         cna_company_id\n )\n {0};");
    indexInfo.put("ICNT_CNA_1", indexStructure);
  }
}
