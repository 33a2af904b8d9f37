/*
 * Describes and accesses the tpfm_ppi_profile_info table and maps its rows to GenPfmPpiProfileInfo
 * objects. A static initializer records the five columns, the drop, create and synonym statements,
 * and two non-unique indexes keyed by upper-case names, which the IGenDBTable getters return.
 * Queries run through a shared singleton processor whose process calls processRecord for each row.
 * The ids come back as ints with NULL mapped to -1, while the start time is read as text and
 * parsed to a long. insert and insertAll send the ids as int parameters and the name and start
 * time as strings, and getSequence fetches a single int.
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

public class GenPfmPpiProfileInfoTable
    implements IRsProcessor,
               IGenDBTable {
  /**
   * classForName fills genPfmPpiProfileInfoTableClass once. The field has no initializer, so it
   * keeps the value assigned here.
   */
  private static Logger logger =
      Logger.getLogger((GenPfmPpiProfileInfoTable.genPfmPpiProfileInfoTableClass == null ?
                       (GenPfmPpiProfileInfoTable.genPfmPpiProfileInfoTableClass =
                        classForName(
                            "common.gendb.GenPfmPpiProfileInfoTable")) :
                       GenPfmPpiProfileInfoTable.genPfmPpiProfileInfoTableClass)
                       .getName());
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  static {
    HashMap info = new HashMap();
    info.put("NAME", "ppi_company_id");
    info.put("TYPE", "bigint");
    // For the numeric columns LENGTH holds text of the form "9, 0", while the name column holds a
    // plain width of 128.
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ppi_user_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ppi_profile_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ppi_profile_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "128");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ppi_start_time");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "13, 0");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT",
                  "\n drop table tpfm_ppi_profile_info;");
    tableInfo.put("CREATE_STMT",
                  "\n create table tpfm_ppi_profile_info\n ( \n     ppi_company_id                bigint,\n     ppi_user_id                   bigint,\n     ppi_profile_id                bigint,\n     ppi_profile_name              varchar(128),\n     ppi_start_time                bigint\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT",
                  "\n drop synonym ppi;\n create synonym ppi for tpfm_ppi_profile_info;\n \n ");
    {
      // Each index block has its own braces, so it builds a fresh column list and a fresh
      // structure map.
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // Column names are stored in upper case, while CREATE_STMT lists them in lower case.
      indexColumns.add("PPI_PROFILE_NAME");
      indexColumns.add("PPI_COMPANY_ID");
      // The keys are upper case and HashMap lookups are case-sensitive. getIndexType("IPFM_PPI_0")
      // gives NON_UNIQUE_INDEX, but "ipfm_ppi_0" gives null.
      indexes.put("IPFM_PPI_0", indexColumns);
      indexList.add("IPFM_PPI_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
                         "drop index ipfm_ppi_0;");
      indexStructure.put("CREATE_STMT",
                         "create index ipfm_ppi_0 on tpfm_ppi_profile_info (\n         ppi_profile_name,\n         ppi_company_id\n )\n {0};");
      indexInfo.put("IPFM_PPI_0", indexStructure);
    }

    {
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      indexColumns.add("PPI_START_TIME");
      indexColumns.add("PPI_COMPANY_ID");
      indexColumns.add("PPI_PROFILE_ID");
      indexColumns.add("PPI_PROFILE_NAME");
      indexColumns.add("PPI_USER_ID");
      indexes.put("IPFM_PPI_1", indexColumns);
      // indexList keeps insertion order, so callers see IPFM_PPI_0 before IPFM_PPI_1.
      indexList.add("IPFM_PPI_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
                         "drop index ipfm_ppi_1;");
      indexStructure.put("CREATE_STMT",
                         "create index ipfm_ppi_1 on tpfm_ppi_profile_info (\n         ppi_start_time,\n         ppi_company_id,\n         ppi_profile_id,\n         ppi_profile_name,\n         ppi_user_id\n )\n {0};");
      indexInfo.put("IPFM_PPI_1", indexStructure);
    }

  }

  public String getTableName() {
    return "tpfm_ppi_profile_info";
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
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * Both registered indexes are NON_UNIQUE_INDEX, so this returns false for each of them and for
   * unknown names.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) ||
           "UNIQUE_KEY".equals(type);
  }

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
   * A zero-length typed template, so process returns a GenPfmPpiProfileInfo[] that the query
   * methods can cast.
   */
  private Object[] _arrayTypeObj = GenPfmPpiProfileInfo.EMPTY_ARRAY;

  private static GenPfmPpiProfileInfoTable _inst =
      new GenPfmPpiProfileInfoTable();

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Wraps the row loop in a perf-log iteration and skips null records. An empty result gives back
   * the zero-length template itself.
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
   * Defaults for NULL columns. The start-time default is a long because that column is read as
   * text and parsed.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int USER_ID_DEFAULT_VALUE = -1;
  public static int PROFILE_ID_DEFAULT_VALUE = -1;
  public static String PROFILE_NAME_DEFAULT_VALUE = "";
  public static long START_TIME_DEFAULT_VALUE = -1;

  /**
   * The ids use getInt with wasNull to tell a stored 0 from NULL, and this works because arguments
   * are evaluated left to right. The name falls back to an empty string when it is NULL. The start
   * time is fetched with getString and parsed with Long.parseLong, so a 13-digit value such as
   * "1234567890123" becomes 1234567890123L without passing through int. Text that is not a decimal
   * number throws NumberFormatException.
   */
  public static GenPfmPpiProfileInfo processRecord(AustinContext ctx,
      ResultSet rs) throws AustinException, SQLException {
    int intVal;
    String strVal;

    GenPfmPpiProfileInfo rowValue =
      new GenPfmPpiProfileInfo((intVal = rs.getInt(1)) == 0 ?
                               rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE :
                               intVal : intVal,

                               (intVal = rs.getInt(2)) == 0 ?
                               rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal :
                               intVal,

                               (intVal = rs.getInt(3)) == 0 ?
                               rs.wasNull() ? PROFILE_ID_DEFAULT_VALUE :
                               intVal : intVal,

                               (strVal = rs.getString(4)) == null ?
                               PROFILE_NAME_DEFAULT_VALUE : strVal,

                               (strVal = rs.getString(5)) == null ?
                               START_TIME_DEFAULT_VALUE : Long.parseLong(new
        StringBuffer().append(strVal)
        .append("").toString()));
    return rowValue;
  }

  /**
   * Executes caller-given SQL with the shared processor. The cast assumes process built a
   * GenPfmPpiProfileInfo array.
   */
  public static GenPfmPpiProfileInfo[] execDynQuery(AustinContext ctx,
      String query) throws AustinException {
    return (GenPfmPpiProfileInfo[])ctx.getDBContext().newQuery(query).execute(
        inst());
  }

  /**
   * Binds the company and user ids as ints and the name and start time as strings; the profile id
   * is not among the parameters. A start time of Long.MIN_VALUE is sent as null and any other as
   * its decimal text, so 42 becomes "42". Zero updated rows raises AustinException.
   */
  public static int insert(AustinContext ctx,
                           GenPfmPpiProfileInfo argVal) throws AustinException {
    GenPfmPpiProfileInfo value = argVal;
    String error = "Failed to insert 'GenPfmPpiProfileInfo' object.";

    int[] aiParams = new int[] {
        value.getCompanyId(),
        value.getUserId()};
    String[] asParams = new String[] {
        value.getProfileName(),
        value.getStartTime() == Long.MIN_VALUE ? null :
        (new StringBuffer().append(value.getStartTime()).append("").toString())
        };
    int resUpd = 0;
    resUpd =
        ctx.getDBContext().executeUpdate(QueryXML.
                                         GEN_PFM_PPI_PROFILE_INFO_INSERT,
                                         aiParams, asParams, error);
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Works like insert but also binds the profile id as the third int parameter, against the
   * INSERTALL query.
   */
  public static int insertAll(AustinContext ctx,
                              GenPfmPpiProfileInfo argVal) throws AustinException {
    String error =
        "Failed to insert 'GenPfmPpiProfileInfo' object using insertAll().";
    GenPfmPpiProfileInfo value = argVal;
    int[] aiParams = new int[] {
        value.getCompanyId(),
        value.getUserId(),
        value.getProfileId()};
    String[] asParams = new String[] {
        value.getProfileName(),
        value.getStartTime() == Long.MIN_VALUE ? null :
        (new StringBuffer().append(value.getStartTime()).append("").toString())
        };
    int resUpd = 0;
    resUpd =
        ctx.getDBContext().executeUpdate(QueryXML.
                                         GEN_PFM_PPI_PROFILE_INFO_INSERTALL,
                                         aiParams, asParams, error);
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Runs the GETSEQUENCE query with no parameters through Int1DProcessor and requires exactly one
   * value. A result of [57] returns 57, while an empty or longer array raises AustinException with
   * the same message.
   */
  public static int getSequence(AustinContext ctx) throws AustinException {

    String error =
        "Failed to get sequence for 'GenPfmPpiProfileInfo'";
    IQuery q =
        ctx.getDBContext().newQuery(QueryXML.
                                    GEN_PFM_PPI_PROFILE_INFO_GETSEQUENCE,
                                    null, null);
    q.setErrMsg(error);

    int[] res = (int[])q.execute(Int1DProcessor.inst());

    if (res.length != 1) {
      throw new AustinException(error);
    }

    return res[0];
  }
  static Class genPfmPpiProfileInfoTableClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so that it can be called
   * from the static logger initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
