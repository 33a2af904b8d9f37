/*
 * Describes one database table (five columns and one four-column unique key) as static maps of DDL
 * and column metadata, and turns its rows into GenSecCduDefaultViewUser objects. The static block
 * fills the shared maps once when the class loads, and the IGenDBTable getters only read them
 * back, keyed by upper-case index names. One shared instance serves as the result-set processor.
 * Each query method builds positional int and string parameter arrays, hands a named QueryXML
 * statement to the context's DB layer, and gets back the typed array built by process and
 * processRecord. Update methods return affected-row counts, and insert and updForObjectUser throw
 * when that count is zero.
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

public class GenSecCduDefaultViewUserTable 
implements
    IRsProcessor
  , IGenDBTable {

  private static Logger logger = Logger.getLogger(GenSecCduDefaultViewUserTable.class.getName());
  public static HashMap indexes;
  public static ArrayList indexList;
  public static ArrayList tableColumns;
  public static HashMap tableInfo;
  public static HashMap indexInfo;
  /**
   * Zero-length typed array passed to toArray, so process returns a GenSecCduDefaultViewUser[]
   * rather than Object[] and the query methods can cast the result directly.
   */
  private Object[] _arrayTypeObj = GenSecCduDefaultViewUser.EMPTY_ARRAY;
  /**
   * Holds no per-query state apart from the array prototype, so one instance is shared by every
   * query through inst().
   */
  private static GenSecCduDefaultViewUserTable _inst = new GenSecCduDefaultViewUserTable();
  /**
   * Substitutes that processRecord applies when a column is SQL NULL; they are assigned at the end
   * of the static block: -1 for each int column and the empty string for the object type.
   */
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static int USER_ID_DEFAULT_VALUE;
  public static int OBJECT_ID_DEFAULT_VALUE;
  public static String OBJECT_TYPE_DEFAULT_VALUE;
  public static int VIEW_ID_DEFAULT_VALUE;
  
  static {
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();
    
    // indices
    HashMap indexStructure = new HashMap();

    // Each index entry pairs its kind with its drop and create DDL; isIndexUnique treats this
    // "UNIQUE_KEY" kind as unique.
    indexStructure.put("TYPE", "UNIQUE_KEY");
    indexStructure.put("DROP_STMT", "alter table tsec_cdu_default_view_user drop \n" +
    "     constraint cdu_0_uk;");
    indexStructure.put("CREATE_STMT", "alter table tsec_cdu_default_view_user add \n" +
    "     constraint cdu_0_uk\n" +
    "         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type);");
    // Keys are upper case while the SQL names are lower case, and HashMap lookups are
    // case-sensitive, so callers of the index getters must pass "CDU_0_UK" exactly.
    indexInfo.put("CDU_0_UK", indexStructure);
    // columns
    HashMap info = new HashMap();

    info.put("NAME", "cdu_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    // Columns are appended in table order, each as a map of NAME, TYPE and LENGTH strings; LENGTH
    // is kept as raw text, such as "9, 0" for bigint and "900" for the varchar.
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cdu_user_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cdu_object_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cdu_object_type");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "900");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cdu_view_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    // table
    tableInfo.put("DROP_STMT", "\n drop table tsec_cdu_default_view_user;");
    // The trailing {0} after the column list is not filled in here, so that placeholder has to be
    // substituted before the statement can run. Only cdu_view_id is declared nullable.
    tableInfo.put("CREATE_STMT", "\n create table tsec_cdu_default_view_user\n" +
    " ( \n" +
    "     cdu_company_id                bigint not null,\n" +
    "     cdu_user_id                   bigint not null,\n" +
    "     cdu_object_id                 bigint not null,\n" +
    "     cdu_object_type               varchar(900) not null,\n" +
    "     cdu_view_id                   bigint,\n" +
    "     constraint cdu_0_uk\n" +
    "         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type)\n" +
    " ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cdu;\n create synonym cdu for tsec_cdu_default_view_user;\n \n ");

    ArrayList indexColumns;
    
    // index information
    indexColumns = new ArrayList();
    // Listed in the same order as the unique key's columns in the DDL above.
    indexColumns.add("CDU_COMPANY_ID");
    indexColumns.add("CDU_USER_ID");
    indexColumns.add("CDU_OBJECT_ID");
    indexColumns.add("CDU_OBJECT_TYPE");
    indexes.put("CDU_0_UK", indexColumns);
    indexList.add("CDU_0_UK");

    // default values
    COMPANY_ID_DEFAULT_VALUE = -1;
    USER_ID_DEFAULT_VALUE = -1;
    OBJECT_ID_DEFAULT_VALUE = -1;
    OBJECT_TYPE_DEFAULT_VALUE = "";
    VIEW_ID_DEFAULT_VALUE = -1;
    
  }

  public String getTableName() {
    return "tsec_cdu_default_view_user";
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
  
  public String getIndexType(String indexName) {
    // An unknown index name gets null from the map and therefore null here; the index drop and
    // create lookups below behave the same way.
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }
  
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    // An unknown index name yields a null type, which matches neither literal, so the result is
    // false rather than an exception.
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }
  
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  public String getDropSql() {
    // tableInfo is set in the static block, so this guard matters only if a caller reassigns the
    // public field to null.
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
  
  public static IRsProcessor inst() {
    return _inst;
  }
  
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    int count = 0;
    Object res;

    // The perf-log iteration brackets the read loop and the array conversion under a fixed label.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      count++;
      Object record = processRecord(ctx, rs);

      // Null records are skipped, so the returned array can be shorter than the number of rows
      // read.
      if (null != record) {
        results.add(record);
      }
    }
    res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Reads columns by position 1 to 5, so the select list must return company, user, object id,
   * object type and view id in that order.
   */
  public static GenSecCduDefaultViewUser processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    int intValue;
    String strValue; 
    // getInt returns 0 for SQL NULL, so wasNull is checked only after a 0 is read. A NULL
    // cdu_view_id becomes -1, while a stored 0 stays 0. A NULL object type comes back from
    // getString as null and becomes "".
    GenSecCduDefaultViewUser rowValue = new GenSecCduDefaultViewUser(
        (0 == (intValue = rs.getInt(1))) ? 
            (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intValue)
          : intValue       ,
        (0 == (intValue = rs.getInt(2))) ? 
            (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intValue)
          : intValue       ,
        (0 == (intValue = rs.getInt(3))) ? 
            (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intValue)
          : intValue       ,
        (null == (strValue = rs.getString(4))) ? 
            OBJECT_TYPE_DEFAULT_VALUE
          : strValue       ,
        (0 == (intValue = rs.getInt(5))) ? 
            (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : intValue)
          : intValue     );
    return rowValue;
  }

  /**
   * Runs a caller-built SQL string through the shared processor; the cast holds because process
   * builds its array from the typed EMPTY_ARRAY prototype.
   */
  public static GenSecCduDefaultViewUser[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    return (GenSecCduDefaultViewUser[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  public static int insert(AustinContext ctx, GenSecCduDefaultViewUser argVal) throws AustinException {
    GenSecCduDefaultViewUser value = argVal;
    String error = "Failed to insert 'GenSecCduDefaultViewUser' object.";
    // Ints and strings travel in separate positional arrays. The view id follows the three key
    // ints, while the object type goes alone in the string array; this split order is what the
    // named statement receives.
    int[] aiParams = {
        value.getCompanyId()
      , value.getUserId()
      , value.getObjectId()
      , value.getViewId()
      
    };
    String[] asParams = {
        value.getObjectType()
      
    };
    // local variables
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_INSERT, aiParams, asParams, error);
    // Zero affected rows is treated as failure and thrown with the same message passed to
    // executeUpdate.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  public static GenSecCduDefaultViewUser[] getByUser(AustinContext ctx, int companyId, int userId) throws AustinException {
    // input
    int[] aiParams = {
        companyId
      , userId
    };
    // Null because the lookup uses only the two int parameters.
    String[] asParams = null;
    // output
    GenSecCduDefaultViewUser[] res;
    // local variables
    String error = "Failed to execute 'getByUser' on 'GenSecCduDefaultViewUser'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_GETBYUSER, aiParams, asParams);
    
    q.setErrMsg(error);
    res = (GenSecCduDefaultViewUser[])q.execute(inst());
    return res;
  }

  public static GenSecCduDefaultViewUser getByObjectUser(AustinContext ctx, int companyId, int objectId, String objectType, int userId) throws AustinException {
    // input
    int[] aiParams = {
        companyId
      , objectId
      , userId
    };
    String[] asParams = {
        objectType
    };
    // local variables
    String error = "Failed to execute 'getByObjectUser' on 'GenSecCduDefaultViewUser'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_GETBYOBJECTUSER, aiParams, asParams);
    
    q.setErrMsg(error);
    GenSecCduDefaultViewUser[] res = (GenSecCduDefaultViewUser[])q.execute(inst());
    // The unique key on company, user, object and object type allows at most one row for a full
    // key, so more than one is reported as an error; no row returns null rather than throwing.
    if (res.length > 1) {
      throw new AustinException("Too many values returned by GenSecCduDefaultViewUser.getByObjectUser(...).");
    }
    if (res.length == 1) {
      return res[0];
    }
    return null;
  }

  public static int delByObjectUser(AustinContext ctx, int companyId, int objectId, String objectType, int userId) throws AustinException {
    // input
    int[] aiParams = {
        companyId
      , objectId
      , userId
    };
    String[] asParams = {
        objectType
    };
    // local variables
    String error = "Failed to execute 'delByObjectUser' on 'GenSecCduDefaultViewUser'.";
    // Returns the affected-row count directly; unlike insert, deleting zero rows is not an error.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYOBJECTUSER, aiParams, asParams, error);
    return resUpd;
  }

  public static int delByObject(AustinContext ctx, int companyId, int objectId, String objectType) throws AustinException {
    // input
    int[] aiParams = {
        companyId
      , objectId
    };
    String[] asParams = {
        objectType
    };
    // local variables
    String error = "Failed to execute 'delByObject' on 'GenSecCduDefaultViewUser'.";
    // Matches without the user, so it can remove one row per user for the given object.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYOBJECT, aiParams, asParams, error);
    return resUpd;
  }

  public static int delByViewId(AustinContext ctx, int companyId, int viewId) throws AustinException {
    // input
    int[] aiParams = {
        companyId
      , viewId
    };
    String[] asParams = null;
    // local variables
    String error = "Failed to execute 'delByViewId' on 'GenSecCduDefaultViewUser'.";
    // Matches on company and view id, so any number of rows may be removed; the count is returned
    // unchanged.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYVIEWID, aiParams, asParams, error);
    return resUpd;
  }

  /**
   * viewId comes first in the int array, ahead of the key columns, unlike insert where it is last;
   * the new value and the match key share one array.
   */
  public static int updForObjectUser(AustinContext ctx, GenSecCduDefaultViewUser value) throws AustinException {
    // input
    int[] aiParams = {
        value.getViewId()
      , value.getCompanyId()
      , value.getObjectId()
      , value.getUserId()
    };
    String[] asParams = {
        value.getObjectType()
    };
    // local variables
    String error = "Failed to execute 'updForObjectUser' on 'GenSecCduDefaultViewUser'.";
    int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_UPDFOROBJECTUSER, aiParams, asParams, error);
    // A zero count means no row matched the key, and that case is thrown as an error.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
      
    return resUpd;
  }

}
