/*
 * Describes the twfl_cah_coll_area_history table and reads and writes its rows as
 * GenWflCahCollAreaHistory objects. Static blocks fill the shared column list and the table's
 * drop, create and synonym SQL, which the IGenDBTable getters hand out, while index lookups read
 * the indexes and indexInfo maps. Queries run through ctx.getDBContext() and pass the shared
 * instance from inst() as the row processor. process then calls processRecord once per row, so the
 * five column positions used there must match the column order of the table.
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
import java.util.Date;
import java.util.HashMap;

public class GenWflCahCollAreaHistoryTable implements IRsProcessor, IGenDBTable /*ESA IGNORE : FAN_OUT_COMPLEXITY, CLASSDATAABSTRACTIONCOUPLING*/
{
  /**
   * Fills thisClass through loadClass the first time it is read, so the logger is named after this
   * class's fully qualified name.
   */
  private static Logger logger = Logger.getLogger((GenWflCahCollAreaHistoryTable.thisClass == null ? (GenWflCahCollAreaHistoryTable.thisClass = loadClass("common.gendb.GenWflCahCollAreaHistoryTable")) : GenWflCahCollAreaHistoryTable.thisClass).getName());
  public String getTableName()
  {
    return "twfl_cah_coll_area_history";
  }

  public static ArrayList tableColumns = new ArrayList();
  public ArrayList getColumns()
  {
    return tableColumns;
  }
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public HashMap getIndexes()
  {
    return indexes;
  }
  public ArrayList getIndexList()
  {
    return indexList;
  }
  /**
   * Looks up the index's entry in indexInfo and returns its TYPE. An unknown name returns null.
   */
  public String getIndexType(String indexName)
  {
    HashMap i_info = (HashMap)indexInfo.get(indexName);
    if (null != i_info)
    {
      return (String)i_info.get("TYPE");
    }
    return null;
  }
  /**
   * An index whose name is not in indexInfo gives a null type, so it counts as not unique.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) ||
           "UNIQUE_KEY".equals(type);
  }
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList)getIndexes().get(indexName);
  }
  /**
   * Returns the text stored by the second static block, or null if no DROP_STMT entry exists.
   */
  public String getDropSql()
  {
    if (null != tableInfo)
    {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }
  public String getCreateSql()
  {
    if (null != tableInfo)
    {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }
  public String getSynonymSql()
  {
    if (null != tableInfo)
    {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }
  public String getIndexDropSql(String indexName)
  {
    HashMap i_info = (HashMap)indexInfo.get(indexName);
    if (null != i_info)
    {
      return (String)i_info.get("DROP_STMT");
    }
    return null;
  }
  public String getIndexCreateSql(String indexName)
  {
    HashMap i_info = (HashMap)indexInfo.get(indexName);
    if (null != i_info)
    {
      return (String)i_info.get("CREATE_STMT");
    }
    return null;
  }
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  /**
   * Typing toArray with this zero-length array makes process return a real
   * GenWflCahCollAreaHistory[], which is what allows execDynQuery and getByCa to cast the result.
   */
  private Object[] _arrayTypeObj = GenWflCahCollAreaHistory.EMPTY_ARRAY;

  private static GenWflCahCollAreaHistoryTable _inst = new GenWflCahCollAreaHistoryTable();
  public static IRsProcessor inst() { return _inst; }
  /**
   * Rows for which processRecord returns null are left out. A result set with no rows gives a
   * zero-length array, not null.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException /*ESA IGNORE : REDUCEDVISIBILITY*/
  {
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
      i++;
      Object o = processRecord(ctx, rs);
      if (o != null) results.add(o);
    }
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }
  /**
   * Columns are added in table order. Types without a size store an empty LENGTH rather than
   * leaving the key out.
   */
  static
  {
    HashMap info;
    info = new HashMap();
    info.put("NAME", "cah_ca_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "3000");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "cah_action_type");
    info.put("TYPE", "char");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "cah_user_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "3000");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "cah_date");
    info.put("TYPE", "timestamp");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "cah_data");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "3000");
    tableColumns.add(info);

  }
  static
  {
    tableInfo.put("DROP_STMT", new StringBuffer()
                               .append("\n")
                               .append(" drop table twfl_cah_coll_area_history;").toString());
    // The statement ends with a literal {0} marker after the column list, which callers must
    // replace before running it.
    tableInfo.put("CREATE_STMT", new StringBuffer()
                                 .append("\n")
                                 .append(" create table twfl_cah_coll_area_history\n")
                                 .append(" ( \n")
                                 .append("     cah_ca_name                   varchar(3000),\n")
                                 .append("     cah_action_type               char,\n")
                                 .append("     cah_user_name                 varchar(3000),\n")
                                 .append("     cah_date                      timestamp,\n")
                                 .append("     cah_data                      varchar(3000)\n")
                                 .append(" ) {0};\n")
                                 .append(" \n ").toString());
    // The old synonym is dropped first so that creating the synonym cah again does not clash with
    // an existing one.
    tableInfo.put("SYNONYM_STMT", new StringBuffer()
                                  .append("\n")
                                  .append(" drop synonym cah;\n")
                                  .append(" create synonym cah for twfl_cah_coll_area_history;\n")
                                  .append(" \n ").toString());
  }
  /**
   * Reads columns by position 1 to 5 and replaces SQL NULL with the matching default. The date is
   * read as a string and parsed by dateFromDB, while a NULL date stays null because
   * DATE_DEFAULT_VALUE is null.
   */
  public static GenWflCahCollAreaHistory processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    GenWflCahCollAreaHistory rowValue;
    String strVal;

    rowValue = new GenWflCahCollAreaHistory(
               (strVal = rs.getString(1)) == null ? CA_NAME_DEFAULT_VALUE : strVal,
               (strVal = rs.getString(2)) == null ? ACTION_TYPE_DEFAULT_VALUE : strVal,
               (strVal = rs.getString(3)) == null ? USER_NAME_DEFAULT_VALUE : strVal,
               (strVal = rs.getString(4)) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(""+strVal),
               (strVal = rs.getString(5)) == null ? DATA_DEFAULT_VALUE : strVal);
    return rowValue;
  }

  /**
   * These defaults are public and not final, so changing one changes what every later
   * processRecord call returns for NULL columns.
   */
  public static String CA_NAME_DEFAULT_VALUE = "";
  public static String ACTION_TYPE_DEFAULT_VALUE = "";
  public static String USER_NAME_DEFAULT_VALUE = "";
  public static Date DATE_DEFAULT_VALUE = null;
  public static String DATA_DEFAULT_VALUE = "";
  public static GenWflCahCollAreaHistory[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
    return (GenWflCahCollAreaHistory[])ctx.getDBContext().newQuery(query).execute(inst());
  }
  /**
   * argVal must not be null, because building the parameters calls its getters. All five
   * parameters are passed as strings in column order, with the date formatted by
   * formatJava4DBDateTime. If no row is affected, the method throws AustinException with the error
   * text; otherwise it returns the affected count.
   */
  public static int insert(AustinContext ctx, GenWflCahCollAreaHistory argVal) throws AustinException// ESA IGNORE : PUBLICSTATICFINALSIZE, FAN_OUT_COMPLEXITY, CLASSDATAABSTRACTIONCOUPLING
  {
    final GenWflCahCollAreaHistory value = argVal;
    String error = "Failed to insert 'GenWflCahCollAreaHistory' object.";
    int[] aiParams = null;
    String[] asParams = new String[] {
       value.getCaName()
      ,value.getActionType()
      ,value.getUserName()
      ,ctx.getDateContext().formatJava4DBDateTime(value.getDate())
      ,value.getData()
    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAH_COLL_AREA_HISTORY_INSERT, aiParams, asParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }
  /**
   * The only parameter is caName, passed as a string. The error text is attached to the query
   * before it runs.
   */
  public static GenWflCahCollAreaHistory[] getByCa(AustinContext ctx, String caName) throws AustinException// ESA IGNORE : PUBLICSTATICFINALSIZE, FAN_OUT_COMPLEXITY, CLASSDATAABSTRACTIONCOUPLING
  {
    int[] aiParams = null;
    String[] asParams = new String[]
    {
      caName
    };
    final String error = "Failed to execute 'getByCa' on 'GenWflCahCollAreaHistory'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAH_COLL_AREA_HISTORY_GETBYCA, aiParams, asParams);
    q.setErrMsg(error);
    GenWflCahCollAreaHistory[] res = (GenWflCahCollAreaHistory[])q.execute(inst());
    return res;
  }
  /**
   * This field must keep having no initializer. If it had one, that initializer would run after
   * the logger line and overwrite the value cached there.
   */
  static Class thisClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so that the method can be
   * called from a static field initializer.
   */
  static Class loadClass (String className)
  {
    try
    {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }

}
