/*
 * Describes the table tctg_agl_attr_group_locale and maps its rows to GenCtgAglAttrGroupLocale
 * objects. The schema metadata lives in public static maps and lists that the first static block
 * fills once at class load: columns, the unique key, a secondary index and their DDL text. The
 * IGenDBTable getters read those maps, so every instance shares them. On the data side, each query
 * helper hands the singleton from inst() to the DB context, which calls process, which calls
 * processRecord once per row. NULL columns are replaced by the *_DEFAULT_VALUE fields that the
 * final static block sets.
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

public class GenCtgAglAttrGroupLocaleTable
    implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCtgAglAttrGroupLocaleTable.class.getName());
  /**
   * Maps an upper-case index name to its ordered column names; indexList keeps the same names in
   * insertion order, ICTG_AGL_0 then AGL_0_UK.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  /**
   * tableInfo holds table DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT, while indexInfo maps
   * each index name to a map with TYPE, DROP_STMT and CREATE_STMT.
   */
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  static 
  {
    HashMap info;
    ArrayList columns;
    HashMap indexStructure;

    indexStructure = new HashMap();

    indexStructure.put("TYPE", "UNIQUE_KEY");

    indexStructure.put("DROP_STMT", 
      "alter table tctg_agl_attr_group_locale drop \n     constraint agl_0_uk;");
    indexStructure.put("CREATE_STMT", 
      "alter table tctg_agl_attr_group_locale add \n     constraint agl_0_uk\n         unique (agl_attr_group_id, agl_locale, agl_next_version_id);");

    // Keys are upper case although the SQL uses lower case, so getIndexType and the index getters
    // only match upper-case names.
    indexInfo.put("AGL_0_UK", indexStructure);

    // Each column is a map of NAME, TYPE and LENGTH, with LENGTH kept as text; the list order
    // matches the positions 1 to 5 that processRecord reads.
    info = new HashMap(); info.put("NAME", "agl_attr_group_id"); info.put("TYPE", "bigint"); info.put("LENGTH", "9, 0"); tableColumns.add(info);
    info = new HashMap(); info.put("NAME", "agl_company_id"); info.put("TYPE", "bigint"); info.put("LENGTH", "9, 0"); tableColumns.add(info);
    info = new HashMap(); info.put("NAME", "agl_locale"); info.put("TYPE", "varchar"); info.put("LENGTH", "100"); tableColumns.add(info);
    info = new HashMap(); info.put("NAME", "agl_version_id"); info.put("TYPE", "bigint"); info.put("LENGTH", "9, 0"); tableColumns.add(info);
    info = new HashMap(); info.put("NAME", "agl_next_version_id"); info.put("TYPE", "bigint"); info.put("LENGTH", "9, 0"); tableColumns.add(info);

    tableInfo.put("DROP_STMT", "\n drop table tctg_agl_attr_group_locale;");

    // The unique constraint is also declared inline here, and the {0} slot after the closing
    // parenthesis must be substituted by the caller before the text can run.
    tableInfo.put("CREATE_STMT", "\n create table tctg_agl_attr_group_locale\n ( \n     agl_attr_group_id             bigint not null,\n     agl_company_id                bigint,\n     agl_locale                    varchar(100) not null,\n     agl_version_id                bigint,\n     agl_next_version_id           bigint not null,\n     constraint agl_0_uk\n         unique (agl_attr_group_id, agl_locale, agl_next_version_id)\n ) {0};\n \n ");

    tableInfo.put("SYNONYM_STMT", "\n drop synonym agl;\n create synonym agl for tctg_agl_attr_group_locale;\n \n ");
    columns = new ArrayList();

    // This index leads with attr group and next version, unlike the unique key, which puts locale
    // second.
    columns.add("AGL_ATTR_GROUP_ID"); columns.add("AGL_NEXT_VERSION_ID"); columns.add("AGL_VERSION_ID"); columns.add("AGL_LOCALE");
    indexes.put("ICTG_AGL_0", columns);
    indexList.add("ICTG_AGL_0");
    indexStructure = new HashMap();
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_agl_0;");
    indexStructure.put("CREATE_STMT", "create index ictg_agl_0 on tctg_agl_attr_group_locale (\n         agl_attr_group_id,\n         agl_next_version_id,\n         agl_version_id,\n         agl_locale\n )\n {0};");

    indexInfo.put("ICTG_AGL_0", indexStructure);

    columns = new ArrayList();

    columns.add("AGL_ATTR_GROUP_ID"); columns.add("AGL_LOCALE"); columns.add("AGL_NEXT_VERSION_ID");
    indexes.put("AGL_0_UK", columns);
    indexList.add("AGL_0_UK");
  }

  public String getTableName()
  {
    return "tctg_agl_attr_group_locale";
  }

  public ArrayList getColumns()
  {
    return tableColumns;
  }
  public HashMap getIndexes() {
    return indexes;
  }
  public ArrayList getIndexList() {
    return indexList;
  }

  /**
   * Returns null for a name not in indexInfo.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * Counts both UNIQUE_INDEX and UNIQUE_KEY, so AGL_0_UK gives true, ICTG_AGL_0 gives false and an
   * unknown name gives false.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
  }

  /**
   * Returns the shared list held in indexes, not a copy, or null for an unknown name.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList)getIndexes().get(indexName);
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
  }
  public String getSynonymSql() {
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

  /**
   * Passed to toArray in process so the returned array has the GenCtgAglAttrGroupLocale[] runtime
   * type that the query helpers cast to.
   */
  private Object[] _arrayTypeObj = GenCtgAglAttrGroupLocale.EMPTY_ARRAY;
  private static GenCtgAglAttrGroupLocaleTable _inst = new GenCtgAglAttrGroupLocaleTable();
  /**
   * Substitutes for SQL NULL in processRecord; the static block at the end of the class sets each
   * to -1, and the locale to an empty string.
   */
  public static int ATTR_GROUP_ID_DEFAULT_VALUE;
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static String LOCALE_DEFAULT_VALUE;
  public static int VERSION_ID_DEFAULT_VALUE;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE;

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Maps every remaining row through processRecord and keeps the non-null results. An empty result
   * set yields a zero-length typed array, and the perf-log calls bracket the read loop.
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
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
    Object res = results.toArray(this._arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  // SQL NULL columns are replaced by the matching *_DEFAULT_VALUE.
  public static GenCtgAglAttrGroupLocale processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    int intVal;
    String strVal;
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and right
    // after that column's getter. For example, a NULL agl_company_id reads as 0 and then becomes
    // -1, while a stored 0 stays 0. getString already returns null for NULL, so the locale needs
    // no wasNull check.
    GenCtgAglAttrGroupLocale rowValue = 
      new GenCtgAglAttrGroupLocale((intVal = rs.getInt(1)) == 0 ? 
      (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : 
      intVal, (
      intVal = rs.getInt(2)) == 0 ? 
      (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : 
      intVal, (
      strVal = rs.getString(3)) == null ? LOCALE_DEFAULT_VALUE : 
      strVal, (
      intVal = rs.getInt(4)) == 0 ? 
      (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : 
      intVal, (
      intVal = rs.getInt(5)) == 0 ? 
      (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : 
      intVal);

    return rowValue;
  }

  /**
   * Runs caller-supplied SQL text, and its select list must return the five columns in the order
   * processRecord reads them.
   */
  public static GenCtgAglAttrGroupLocale[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
  {
    return (GenCtgAglAttrGroupLocale[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  public static int insert(AustinContext ctx, GenCtgAglAttrGroupLocale argVal)
    throws AustinException
  {
    GenCtgAglAttrGroupLocale value = argVal;

    String error = "Failed to insert 'GenCtgAglAttrGroupLocale' object.";
    // The int values and the locale travel in separate arrays; the order within aiParams must
    // match the named insert query.
    int[] aiParams = new int[] { value.getAttrGroupId(), value.getCompanyId(), value.getVersionId(), value.getNextVersionId() };

    String[] asParams = new String[] { value.getLocale() };

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_AGL_ATTR_GROUP_LOCALE_INSERT, aiParams, asParams, error);

    // Zero affected rows is turned into an AustinException carrying the same message passed to
    // executeUpdate.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  public static GenCtgAglAttrGroupLocale[] getByAttrGroupVersion(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId)
    throws AustinException
  {
    // Bound in the order attr group id, version id, next version id.
    int[] aiParams = new int[] { attrGroupId, versionId, nextVersionId };

    String[] asParams = null;

    String error = "Failed to execute 'getByAttrGroupVersion' on 'GenCtgAglAttrGroupLocale'.";
    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_CTG_AGL_ATTR_GROUP_LOCALE_GETBYATTRGROUPVERSION, aiParams, asParams);

    q.setErrMsg(error);
    GenCtgAglAttrGroupLocale[] res = (GenCtgAglAttrGroupLocale[])q.execute(inst());

    return res;
  }

  /**
   * Returns the number of rows deleted; zero is returned, not thrown, unlike insert.
   */
  public static int delByAttrGroupId(AustinContext ctx, int attrGroupId)
    throws AustinException
  {
    int[] aiParams = new int[] { attrGroupId };

    String[] asParams = null;

    String error = "Failed to execute 'delByAttrGroupId' on 'GenCtgAglAttrGroupLocale'.";
    int resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_AGL_ATTR_GROUP_LOCALE_DELBYATTRGROUPID, aiParams, 
      asParams, error);

    return resUpd;
  }

  /**
   * Static initializers run in textual order, so this block runs after the schema block and the
   * creation of _inst. Class loading finishes before any static method runs, so the defaults are
   * set before any row is mapped.
   */
  static
  {
    ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    COMPANY_ID_DEFAULT_VALUE = -1;
    LOCALE_DEFAULT_VALUE = "";
    VERSION_ID_DEFAULT_VALUE = -1;
    NEXT_VERSION_ID_DEFAULT_VALUE = -1;
  }
}
