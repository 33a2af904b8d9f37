/*
 * Describes and accesses the tpfm_pfm_performance table of six bigint columns, and maps its rows
 * to GenPfmPfmPerformance objects. A static initializer fills the shared column list and the drop,
 * create and synonym statements, which the IGenDBTable getters hand out. No indexes are
 * registered, so the index maps stay empty. Query methods build an IQuery from a QueryXML constant
 * or from caller SQL and pass the shared singleton as the IRsProcessor. Its process method reads
 * each row through processRecord into a typed array. insert binds the six values as int parameters
 * and treats zero updated rows as failure.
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

public class GenPfmPfmPerformanceTable
    implements IRsProcessor,
               IGenDBTable {
  /**
   * Resolves the class once through classForName and caches it in genPfmPfmPerformanceTableClass.
   * That field has no initializer, so the value stored here during static initialization is not
   * overwritten later.
   */
  private static Logger logger =
      Logger.getLogger((GenPfmPfmPerformanceTable.genPfmPfmPerformanceTableClass == null ?
                       (GenPfmPfmPerformanceTable.genPfmPfmPerformanceTableClass =
                        classForName(
                            "common.gendb.GenPfmPfmPerformanceTable")) :
                       GenPfmPfmPerformanceTable.genPfmPfmPerformanceTableClass)
                       .getName());
  /**
   * Three index structures: index name to column list, index names in registration order, and
   * index name to its TYPE, DROP_STMT and CREATE_STMT. This table registers no indexes, so all
   * three stay empty.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  /**
   * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in
   * CREATE_STMT.
   */
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  static {
    // Each column gets a fresh map; reusing one instance would make every list entry show the last
    // column's values.
    HashMap info = new HashMap();
    info.put("NAME", "pfm_index");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "pfm_nref");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "pfm_max");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "pfm_min");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "pfm_count");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "pfm_total");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT",
                  "\n drop table tpfm_pfm_performance;");
    // The statement keeps a {0} placeholder after the closing parenthesis, and getCreateSql
    // returns it unchanged.
    tableInfo.put("CREATE_STMT",
                  "\n create table tpfm_pfm_performance\n ( \n     pfm_index                     bigint,\n     pfm_nref                      bigint,\n     pfm_max                       bigint,\n     pfm_min                       bigint,\n     pfm_count                     bigint,\n     pfm_total                     bigint\n ) {0};\n \n ");
    // Drops the pfm synonym and then creates it again for this table, in one text.
    tableInfo.put("SYNONYM_STMT",
                  "\n drop synonym pfm;\n create synonym pfm for tpfm_pfm_performance;\n \n ");
  }

  public String getTableName() {
    return "tpfm_pfm_performance";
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
   * Looks the name up in indexInfo; with nothing registered there, any name gives null.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * Returns true only for UNIQUE_INDEX or UNIQUE_KEY. A null type from an unknown name gives
   * false, because equals is called on the literal.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) ||
           "UNIQUE_KEY".equals(type);
  }

  /**
   * Returns the stored list itself, or null when the name is not registered.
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
  /**
   * A zero-length typed array given to toArray, so the result's runtime type is
   * GenPfmPfmPerformance[]. The query methods cast to that type.
   */
  private Object[] _arrayTypeObj = GenPfmPfmPerformance.EMPTY_ARRAY;

  /**
   * The singleton that inst() hands to queries. process keeps its per-call state in local
   * variables.
   */
  private static GenPfmPfmPerformanceTable _inst =
      new GenPfmPfmPerformanceTable();

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Runs inside a perf-log iteration, converts each row with processRecord and drops null results.
   * With no rows, toArray returns the empty template array itself, so callers get a zero-length
   * array rather than null.
   */
  public Object process(AustinContext ctx,
                        ResultSet rs) throws AustinException, SQLException {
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
    Object res = results.toArray( _arrayTypeObj );

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }
  /**
   * Values substituted when a column is SQL NULL; processRecord reads them on each call.
   */
  public static int INDEX_DEFAULT_VALUE = -1;
  public static int NREF_DEFAULT_VALUE = -1;
  public static int MAX_DEFAULT_VALUE = -1;
  public static int MIN_DEFAULT_VALUE = -1;
  public static int COUNT_DEFAULT_VALUE = -1;
  public static int TOTAL_DEFAULT_VALUE = -1;

  /**
   * getInt reports SQL NULL as 0, so a 0 triggers wasNull to tell a stored zero from NULL. Java
   * evaluates the arguments left to right, so each wasNull follows its own getInt. Example: if
   * column 3 is NULL, getInt gives 0, wasNull is true and max becomes -1. A stored 0 stays 0, and
   * a stored 42 is used without calling wasNull.
   */
  public static GenPfmPfmPerformance processRecord(AustinContext ctx,
      ResultSet rs) throws AustinException, SQLException {
    int intVal;

    GenPfmPfmPerformance rowValue =
      new GenPfmPfmPerformance((intVal = rs.getInt(1)) == 0 ?
                               rs.wasNull() ? INDEX_DEFAULT_VALUE : intVal :
                               intVal,

                               (intVal = rs.getInt(2)) == 0 ?
                               rs.wasNull() ? NREF_DEFAULT_VALUE : intVal :
                               intVal,

                               (intVal = rs.getInt(3)) == 0 ?
                               rs.wasNull() ? MAX_DEFAULT_VALUE : intVal :
                               intVal,

                               (intVal = rs.getInt(4)) == 0 ?
                               rs.wasNull() ? MIN_DEFAULT_VALUE : intVal :
                               intVal,

                               (intVal = rs.getInt(5)) == 0 ?
                               rs.wasNull() ? COUNT_DEFAULT_VALUE : intVal :
                               intVal,

                               (intVal = rs.getInt(6)) == 0 ?
                               rs.wasNull() ? TOTAL_DEFAULT_VALUE : intVal :
                               intVal
                               );
    return rowValue;
  }

  /**
   * Runs caller-supplied SQL as given and maps its rows with the shared processor. The cast
   * depends on process producing a GenPfmPfmPerformance array.
   */
  public static GenPfmPfmPerformance[] execDynQuery(AustinContext ctx,
                                                    String query) throws
      AustinException {
    return (GenPfmPfmPerformance[])ctx.getDBContext().newQuery(query).execute(
        inst());
  }

  /**
   * Binds the six values as int parameters in the order index, nref, max, min, count, total, with
   * no string parameters. An update count of zero raises AustinException with the same message
   * passed to executeUpdate; otherwise the count is returned.
   */
  public static int insert(AustinContext ctx,
                           GenPfmPfmPerformance argVal) throws
      AustinException {
    GenPfmPfmPerformance value = argVal;
    String error = "Failed to insert 'GenPfmPfmPerformance' object.";

    int[] aiParams = new int[] {
        value.getIndex(),
        value.getNref(),
        value.getMax(),
        value.getMin(),
        value.getCount(),
        value.getTotal()};
    String[] asParams = null;
    int resUpd = 0;
    resUpd =
        ctx.getDBContext().executeUpdate(QueryXML.
                                         GEN_PFM_PFM_PERFORMANCE_INSERT,
                                         aiParams, asParams, error);
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Binds one int parameter to the GETBYID query and attaches the error text before executing. The
   * result is an array, which may be empty.
   */
  public static GenPfmPfmPerformance[] getById(AustinContext ctx,
                                               int index) throws
      AustinException {
    int[] aiParams = new int[] {
        index};
    String[] asParams = null;
    String error =
        "Failed to execute 'getById' on 'GenPfmPfmPerformance'.";
    IQuery q =
        ctx.getDBContext().newQuery(QueryXML.
                                    GEN_PFM_PFM_PERFORMANCE_GETBYID,
                                    aiParams, asParams);
    q.setErrMsg(error);
    GenPfmPfmPerformance[] res =
        (GenPfmPfmPerformance[])q.execute(inst());
    return res;
  }

  /**
   * Works like getById but binds two int parameters, index then nref, in that order.
   */
  public static GenPfmPfmPerformance[] getByIdIndex(AustinContext ctx,
      int index, int nref) throws
      AustinException {
    int[] aiParams = new int[] {
        index,
        nref};
    String[] asParams = null;
    String error =
        "Failed to execute 'getByIdIndex' on 'GenPfmPfmPerformance'.";
    IQuery q =
        ctx.getDBContext().newQuery(QueryXML.
                                    GEN_PFM_PFM_PERFORMANCE_GETBYIDINDEX,
                                    aiParams, asParams);
    q.setErrMsg(error);
    GenPfmPfmPerformance[] res =
        (GenPfmPfmPerformance[])q.execute(inst());
    return res;
  }

  /**
   * Passes no parameters and maps each row the GETALL query yields.
   */
  public static GenPfmPfmPerformance[] getAll(AustinContext ctx) throws
      AustinException {
    int[] aiParams = null;
    String[] asParams = null;
    String error =
        "Failed to execute 'getAll' on 'GenPfmPfmPerformance'.";
    IQuery q =
        ctx.getDBContext().newQuery(QueryXML.
                                    GEN_PFM_PFM_PERFORMANCE_GETALL,
                                    aiParams, asParams);
    q.setErrMsg(error);
    GenPfmPfmPerformance[] res =
        (GenPfmPfmPerformance[])q.execute(inst());
    return res;
  }
  static Class genPfmPfmPerformanceTableClass;

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError because the call runs in a static field
   * initializer, where a checked exception cannot be thrown.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
