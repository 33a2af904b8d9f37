/*
 * Maps rows of the tsyn_ago_attr_group_detail table to GenSynAgoAttrGroupDetail objects. It runs
 * the stored queries that insert rows, fetch a sequence number, and select or delete rows by
 * company and attribute group id. Like GenSecUstUserSettingTable, its query methods bind int
 * parameters by QueryXML key and pass the shared singleton, whose process method calls
 * processRecord for each row. processRecord turns SQL NULL ids into the -1 defaults. The static
 * block records the four bigint columns and the drop, create and synonym statements that the
 * IGenDBTable getters hand out.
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

public class GenSynAgoAttrGroupDetailTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenSynAgoAttrGroupDetailTable.class.getName());

  /**
   * These are static and shared by all callers; the static block below fills only tableColumns and
   * tableInfo.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Typed empty array handed to toArray, so process returns a GenSynAgoAttrGroupDetail[] for
   * callers to cast; with no rows, this same array is returned.
   */
  private Object[] _arrayTypeObj = GenSynAgoAttrGroupDetail.EMPTY_ARRAY;

  private static GenSynAgoAttrGroupDetailTable _inst = new GenSynAgoAttrGroupDetailTable();

  public String getTableName()
  {
    return "tsyn_ago_attr_group_detail";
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
   * True only for UNIQUE_INDEX or UNIQUE_KEY; an index missing from indexInfo yields null and so
   * false.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("DROP_STMT");
    }
    return null;
  }

  /**
   * Returned as is, with its {0} placeholder after the column list unfilled.
   */
  public String getCreateSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  public String getSynonymSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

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
   * Reads every remaining row inside a performance-log iteration; processRecord never returns
   * null, so each row yields one element, in ResultSet order.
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
   * Reads four int columns by position: attribute group, company, spec and node id. Because getInt
   * returns 0 for SQL NULL, wasNull is checked only after a 0; for example, a NULL ago_spec_id
   * becomes -1, while a stored 0 stays 0.
   */
  public static GenSynAgoAttrGroupDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {

    int intVal;
    GenSynAgoAttrGroupDetail rowValue = new GenSynAgoAttrGroupDetail(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal);


    return rowValue;
  }

  /**
   * Runs a caller-built SQL string; its columns must follow the positional layout that
   * processRecord reads.
   */
  public static GenSynAgoAttrGroupDetail[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
    {
    return (GenSynAgoAttrGroupDetail[]) ctx.getDBContext().newQuery(query).execute(GenSynAgoAttrGroupDetailTable.inst());
  }

  /**
   * Binds only the company, spec and node ids; the attribute group id set on the object is not
   * passed, whereas insertAll binds all four. Zero affected rows raises AustinException.
   */
  public static int insert(AustinContext ctx, GenSynAgoAttrGroupDetail argVal)
      throws AustinException
  {
    GenSynAgoAttrGroupDetail value = argVal;
    String error = "Failed to insert 'GenSynAgoAttrGroupDetail' object.";
    int[] aiParams = new int[] {
      value.getCmpId(),
      value.getSpecId(),
      value.getNodeId()
    };
    String[] asParams = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_INSERT, aiParams, asParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }
  
  /**
   * Same as insert, but binds the attribute group id first, ahead of the other three ids.
   */
  public static int insertAll(AustinContext ctx, GenSynAgoAttrGroupDetail argVal)
      throws AustinException
  {
    String error = "Failed to insert 'GenSynAgoAttrGroupDetail' object using insertAll().";
    GenSynAgoAttrGroupDetail value = argVal;
    int[] aiParams = new int[] {
      value.getAttrGroupId(),
      value.getCmpId(),
      value.getSpecId(),
      value.getNodeId()
    };
    String[] asParams = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_INSERTALL, aiParams, asParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }
  
  /**
   * Runs the sequence query with no parameters through Int1DProcessor and requires exactly one
   * value; any other count raises AustinException with the same message.
   */
  public static int getSequence(AustinContext ctx)
      throws AustinException
  {
    String error = "Failed to get sequence for 'GenSynAgoAttrGroupDetail'";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    int res[] = (int[])q.execute(Int1DProcessor.inst());
    if (res.length != 1)
    {
      throw new AustinException(error);
    }
    return res[0];
  }
  /**
   * Filters by company id and attribute group id, bound in that order, and returns every matching
   * row.
   */
  public static GenSynAgoAttrGroupDetail[] getByAttrGroupId(AustinContext ctx, int cmpId, int attrGroupId)
      throws AustinException
  {
    int[] aiParams = new int[] {
      cmpId, attrGroupId
    };
    String[] asParams = null;
    String error = "Failed to execute 'getByAttrGroupId' on 'GenSynAgoAttrGroupDetail'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_GETBYATTRGROUPID, aiParams, asParams);
    q.setErrMsg(error);
    GenSynAgoAttrGroupDetail res[] = (GenSynAgoAttrGroupDetail[])q.execute(GenSynAgoAttrGroupDetailTable.inst());
    return res;
  }
  /**
   * Returns the number of rows removed; zero is not treated as an error.
   */
  public static int delByAttrGroupId(AustinContext ctx, int cmpId, int attrGroupId)
      throws AustinException
  {
    int[] aiParams = new int[] {
      cmpId, attrGroupId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delByAttrGroupId' on 'GenSynAgoAttrGroupDetail'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_DELBYATTRGROUPID, aiParams, asParams, error);
    return  resUpd;
  }
  /**
   * processRecord substitutes these for SQL NULLs in the matching id columns.
   */
  public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
  public static int CMP_ID_DEFAULT_VALUE = -1;
  public static int SPEC_ID_DEFAULT_VALUE = -1;
  public static int NODE_ID_DEFAULT_VALUE = -1;

  /**
   * Records the four bigint columns in the same order as the create statement, one map per column
   * with NAME, TYPE and LENGTH keys.
   */
  static
  {
    HashMap info = null;
    info = new HashMap();
    info.put("NAME","ago_attr_group_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ago_cmp_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ago_spec_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME","ago_node_id");
    info.put("TYPE","bigint");
    info.put("LENGTH","9, 0");
    tableColumns.add(info);



    tableInfo.put("DROP_STMT", "\n drop table tsyn_ago_attr_group_detail;");
    tableInfo.put("CREATE_STMT", "\n create table tsyn_ago_attr_group_detail\n ( \n     ago_attr_group_id             bigint,\n     ago_cmp_id                    bigint,\n     ago_spec_id                   bigint,\n     ago_node_id                   bigint\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym ago;\n create synonym ago for tsyn_ago_attr_group_detail;\n \n ");

  }
}
