/*
 * Maps rows of the tsec_ust_user_setting table to GenSecUstUserSetting objects, and runs the
 * stored queries that insert, look up and delete them by user, setting and instance. Each query
 * method builds separate int and String parameter arrays and hands them, with a QueryXML key, to
 * the context's DB layer. It passes the shared singleton as the row processor. process walks the
 * ResultSet and calls processRecord for each row, which replaces SQL NULLs with the static
 * *_DEFAULT_VALUE fields. A static block fills the column list and the drop, create and synonym
 * statements that the IGenDBTable getters return.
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

public class GenSecUstUserSettingTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenSecUstUserSettingTable.class.getName());

  /**
   * These are static, so every instance and caller shares them; the static block below fills only
   * tableColumns and tableInfo, while the index getters read indexes and indexInfo by index name.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Typed empty array handed to toArray, so process returns a GenSecUstUserSetting[] that callers
   * can cast; with no rows, toArray returns this same shared empty array.
   */
  private Object[] _arrayTypeObj = GenSecUstUserSetting.EMPTY_ARRAY;

  /**
   * Single processor instance passed to every query in this class; its only field is read and
   * never changed, so it keeps no per-call state.
   */
  private static GenSecUstUserSettingTable _inst = new GenSecUstUserSettingTable();

  public String getTableName()
  {
    return "tsec_ust_user_setting";
  }

  public ArrayList getColumns()
  {
    return tableColumns;
  }
  public HashMap getIndexes()
  {
    return indexes;
  }
  public ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Looks up the index's info map and reads its TYPE entry; returns null when the name has no
   * entry in indexInfo.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * True only for the types UNIQUE_INDEX and UNIQUE_KEY; an unknown index gives a null type and
   * therefore false.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  /**
   * Returns null when the name has no entry in indexes.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList) getIndexes().get(indexName);
  }

  /**
   * Returns the drop statement set in the static block, or null if the public tableInfo field has
   * been set to null.
   */
  public String getDropSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("DROP_STMT");
    }
    return null;
  }

  /**
   * The text is returned as is, with its {0} placeholder after the column list left unfilled.
   */
  public String getCreateSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * Returns a script that first drops the ust synonym and then recreates it for this table.
   */
  public String getSynonymSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  /**
   * Same lookup as getIndexType, but reads DROP_STMT; null for an unknown index.
   */
  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads every remaining row inside a begin/end performance-log iteration; processRecord never
   * returns null, so each row yields one element, in ResultSet order.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();

    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    while(rs.next())
    {
      i++;
      Object o = processRecord(ctx,rs);
      if (o != null)
      {
        results.add(o);
      }
    }

    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return(res);
  }

  /**
   * Reads columns by position 1 to 6, so a query must select company id, user id, user-settable
   * flag, setting, instance and value in that order. getInt yields 0 for SQL NULL, so wasNull is
   * checked only after a 0 to tell a stored 0 from NULL: a NULL company id becomes -1, while a
   * stored 0 stays 0. getString yields null for NULL, which becomes the empty string.
   */
  public static GenSecUstUserSetting processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {

    int intVal;
    String strVal;
    GenSecUstUserSetting rowValue = new GenSecUstUserSetting(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
        (strVal = rs.getString(3)) == null ? USER_SETTABLE_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(4)) == null ? SETTING_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(5)) == null ? INSTANCE_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(6)) == null ? VALUE_DEFAULT_VALUE : strVal);


    return rowValue;
  }

  /**
   * Runs a caller-built SQL string through the same processor; its columns must follow the
   * positional layout that processRecord reads.
   */
  public static GenSecUstUserSetting[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
  {
    return (GenSecUstUserSetting[]) ctx.getDBContext().newQuery(query).execute(GenSecUstUserSettingTable.inst());
  }

  /**
   * All six fields are bound, the two ints in one array and the four strings in another; zero
   * affected rows counts as failure and raises AustinException with the same message passed to
   * executeUpdate.
   */
  public static int insert(AustinContext ctx, GenSecUstUserSetting argVal)
      throws AustinException
  {
    GenSecUstUserSetting value = argVal;
    String error = "Failed to insert 'GenSecUstUserSetting' object.";
    int[] aiParams = new int[] {
      value.getCompanyId(),
      value.getUserId()
    };
    String[] asParams = new String[] {
      value.getUserSettable(),
      value.getSetting(),
      value.getInstance(),
      value.getValue()
    };
    
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_INSERT, aiParams, asParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }
  
  /**
   * Expects at most one row for a user, setting and instance: two or more rows raise
   * AustinException, and none returns null.
   */
  public static GenSecUstUserSetting getByUserSettingInstance(AustinContext ctx, int userId, String setting, String instance)
      throws AustinException
  {
    int[] aiParams = new int[] {
      userId
    };
    String[] asParams = new String[] {
      setting, instance
    };
    String error = "Failed to execute 'getByUserSettingInstance' on 'GenSecUstUserSetting'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSERSETTINGINSTANCE, aiParams, asParams);
    q.setErrMsg(error);
    GenSecUstUserSetting res[] = (GenSecUstUserSetting[])q.execute(GenSecUstUserSettingTable.inst());
    if (res.length > 1)
    {
      throw new AustinException("Too many values returned by GenSecUstUserSetting.getByUserSettingInstance(...).");
    }
    if (res.length == 1)
    {
      return res[0];
    }
    return null;
  }
  /**
   * Unlike getByUserSettingInstance, returns every match without checking the count.
   */
  public static GenSecUstUserSetting[] getByUserSetting(AustinContext ctx, int userId, String setting)
      throws AustinException
  {
    int[] aiParams = new int[] {
      userId
    };
    String[] asParams = new String[] {
      setting
    };
    String error = "Failed to execute 'getByUserSetting' on 'GenSecUstUserSetting'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSERSETTING, aiParams, asParams);
    q.setErrMsg(error);
    GenSecUstUserSetting res[] = (GenSecUstUserSetting[])q.execute(GenSecUstUserSettingTable.inst());
    return res;
  }
  public static GenSecUstUserSetting[] getByUser(AustinContext ctx, int userId)
      throws AustinException
  {
    int[] aiParams = new int[] {
      userId
    };
    // No string parameters are bound: the query filters by user id alone.
    String[] asParams = null;
    String error = "Failed to execute 'getByUser' on 'GenSecUstUserSetting'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSER, aiParams, asParams);
    q.setErrMsg(error);
    GenSecUstUserSetting res[] = (GenSecUstUserSetting[])q.execute(GenSecUstUserSettingTable.inst());
    return res;
  }
  
  /**
   * Returns the number of rows removed; unlike insert, zero rows is not treated as an error.
   */
  public static int delByUserSettingInstance(AustinContext ctx, int userId, String setting, String instance)
      throws AustinException
  {
    int[] aiParams = new int[] {
      userId
    };
    String[] asParams = new String[] {
      setting, instance
    };
    String error = "Failed to execute 'delByUserSettingInstance' on 'GenSecUstUserSetting'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSERSETTINGINSTANCE, aiParams, asParams, error);
    return  resUpd;
  }
  
  /**
   * Removes every instance of the setting for the user and returns the count, which may be zero.
   */
  public static int delByUserSetting(AustinContext ctx, int userId, String setting)
      throws AustinException
  {
    int[] aiParams = new int[] {
      userId
    };
    String[] asParams = new String[] {
      setting
    };
    String error = "Failed to execute 'delByUserSetting' on 'GenSecUstUserSetting'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSERSETTING, aiParams, asParams, error);
    return  resUpd;
  }
  
  /**
   * Removes all of the user's settings and returns the count, which may be zero.
   */
  public static int delByUser(AustinContext ctx, int userId)
      throws AustinException
  {
    int[] aiParams = new int[] {
      userId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delByUser' on 'GenSecUstUserSetting'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSER, aiParams, asParams, error);
    return  resUpd;
  }
  /**
   * Builds the column metadata in the same order as the create statement, one map per column with
   * NAME, TYPE and LENGTH keys; ust_user_settable has an empty LENGTH because its char type
   * carries no size.
   */
  static
  {
    HashMap info = null;
    info = new HashMap();
    info.put("NAME","ust_company_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ust_user_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ust_user_settable");
    info.put("TYPE","char");
    info.put("LENGTH","");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ust_setting");
    info.put("TYPE","varchar");
    info.put("LENGTH","100");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ust_instance");
    info.put("TYPE","varchar");
    info.put("LENGTH","100");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ust_value");
    info.put("TYPE","varchar");
    info.put("LENGTH","3000");
    tableColumns.add(info);



    tableInfo.put("DROP_STMT", "\n drop table tsec_ust_user_setting;");
    tableInfo.put("CREATE_STMT", "\n create table tsec_ust_user_setting\n ( \n     ust_company_id                bigint,\n     ust_user_id                   bigint,\n     ust_user_settable             char,\n     ust_setting                   varchar(100),\n     ust_instance                  varchar(100),\n     ust_value                     varchar(3000)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym ust;\n create synonym ust for tsec_ust_user_setting;\n \n ");

  }

  /**
   * processRecord substitutes these for SQL NULLs: -1 for the two id columns and the empty string
   * for the four text columns.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int USER_ID_DEFAULT_VALUE = -1;
  public static String USER_SETTABLE_DEFAULT_VALUE = "";
  public static String SETTING_DEFAULT_VALUE = "";
  public static String INSTANCE_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";

}
