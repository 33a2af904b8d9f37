/*
 * Maps rows of the tctg_tar_inheritance_targets table to GenCtgTarInheritanceTargets objects and
 * writes them back. The static query, insert and delete methods pack their int arguments into a
 * parameter array and hand a named QueryXML statement to the context's DB context. For reads they
 * pass the shared instance from inst() as the result-set processor, whose process method builds
 * one object per row through processRecord. Schema metadata (columns, indexes, drop, create and
 * synonym SQL) sits in public static collections filled once by the static initializer and read by
 * the IGenDBTable getters.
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

/**
 * Every getter reads only static data, so any instance gives the same answers; reads go through
 * the single instance returned by inst().
 */
public class GenCtgTarInheritanceTargetsTable implements IRsProcessor
                                                      ,IGenDBTable {
  //
  // data
  //
  private static Logger logger = Logger.getLogger(GenCtgTarInheritanceTargetsTable.class.getName());

  //
  // constructors
  //
  public GenCtgTarInheritanceTargetsTable() {
  }

  //
  // metadata methods
  //
  public String getTableName() {
    // The same name appears in the drop, create, synonym and index statements built in the static
    // initializer below.
    return ("tctg_tar_inheritance_targets");
  }
  public ArrayList getColumns() {
    return (tableColumns);
  }
  public HashMap getIndexes() {
    return (indexes);
  }
  public ArrayList getIndexList() {
    return (indexList);
  }
  public String getIndexType(String indexName) {
    // Keys in indexInfo are upper case, so getIndexType("ICTG_TAR_0") returns "NON_UNIQUE_INDEX"
    // while "ictg_tar_0" finds nothing and returns null.
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String)indexStructure.get("TYPE"));
    } else
    {
      return (null);
    }
  }
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    // The literals are the receivers of equals, so an unknown index (type null) gives false
    // instead of throwing; both indexes registered here are NON_UNIQUE_INDEX, so each also gives
    // false.
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }
  public ArrayList getIndexColumns(String indexName) {
    // Returns the list stored in the static indexes map itself, so a caller that changes it
    // changes the shared metadata; an unknown name returns null.
    return ((ArrayList)getIndexes().get(indexName));
  }
  public String getDropSql() {
    // tableInfo is filled by the static initializer, so this and the two getters below return the
    // stored DROP_STMT, CREATE_STMT and SYNONYM_STMT text.
    if (null != tableInfo) {
      return ((String)tableInfo.get("DROP_STMT"));
    } else {
      return (null);
    }
  }
  public String getCreateSql() {
    if (null != tableInfo) {
      return ((String)tableInfo.get("CREATE_STMT"));
    } else {
      return (null);
    }
  }
  public String getSynonymSql() {
    if (null != tableInfo) {
      return ((String)tableInfo.get("SYNONYM_STMT"));
    } else {
      return (null);
    }
  }
  public String getIndexDropSql(String indexName) {
    // Same upper-case lookup as getIndexType; an unknown index name gives null rather than an
    // exception.
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String)indexStructure.get("DROP_STMT"));
    } else {
      return (null);
    }
  }
  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String)indexStructure.get("CREATE_STMT"));
    } else {
      return (null);
    }
  }

  //
  // IRsProcessor methods
  //
  // singleton pattern
  private Object[] _arrayTypeObj = GenCtgTarInheritanceTargets.EMPTY_ARRAY;
  /**
   * Built during class initialization; its instance field _arrayTypeObj holds the zero-length
   * typed array that process passes to toArray.
   */
  private static GenCtgTarInheritanceTargetsTable _inst =
      new GenCtgTarInheritanceTargetsTable();
  public static IRsProcessor inst() {
    return (_inst);
  }

  /**
   * Reads the cursor to its end and skips any null row result, between beginIteration and
   * endIteration calls that use the same label. If a row read throws, the exception leaves the
   * method before endIteration runs.
   */
  public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException {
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
    // Because the argument is a GenCtgTarInheritanceTargets[] of length zero, toArray allocates a
    // new array of that runtime type sized to the rows, which is what lets the query methods cast
    // the result; an empty result set gives a zero-length array, not null.
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().
        endIteration("RsProcessor::ReadingResultSet");
    return (res);
  }

  //
  // process one row of data; null columns get the column default value
  //
  public static GenCtgTarInheritanceTargets processRecord(AustinContext ctx, ResultSet rs)
                            throws AustinException, SQLException {
    GenCtgTarInheritanceTargets rowValue;
    int intVal = 0;
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, right after
    // reading that column and before the next one. For example, a NULL tar_order reads as 0,
    // wasNull is true and ORDER_DEFAULT_VALUE (-1) is used; a stored 0 stays 0, and 7 is kept
    // without calling wasNull. Positions 1 to 7 must follow the column order in tableColumns.
    rowValue = new GenCtgTarInheritanceTargets(
      (intVal=rs.getInt(1))==0?rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal:intVal,
      (intVal=rs.getInt(2))==0?rs.wasNull()?RULE_ID_DEFAULT_VALUE:intVal:intVal,
      (intVal=rs.getInt(3))==0?rs.wasNull()?DST_CTG_ID_DEFAULT_VALUE:intVal:intVal,
      (intVal=rs.getInt(4))==0?rs.wasNull()?DST_CTR_ID_DEFAULT_VALUE:intVal:intVal,
      (intVal=rs.getInt(5))==0?rs.wasNull()?ORDER_DEFAULT_VALUE:intVal:intVal,
      (intVal=rs.getInt(6))==0?rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal:intVal,
      (intVal=rs.getInt(7))==0?rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal:intVal);
    return (rowValue);
  }

  //
  // execute a dynamic query
  //
  public static GenCtgTarInheritanceTargets[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    // The query text is passed unchanged, so it must select the seven columns in the order
    // processRecord reads them, or the values land in the wrong fields.
    return ((GenCtgTarInheritanceTargets[])ctx.getDBContext().newQuery(query).execute(GenCtgTarInheritanceTargetsTable.inst()));
  }

  //
  // insert method using GEN_CTG_TAR_INHERITANCE_TARGETS_INSERT
  //
  public static int insert(AustinContext ctx, GenCtgTarInheritanceTargets argVal) throws
      AustinException {
    GenCtgTarInheritanceTargets value = argVal;
    String error = "Failed to insert 'GenCtgTarInheritanceTargets' object.";
    // The parameter order matches the column order (company, rule, dst_ctg, dst_ctr, order,
    // version, next version) and must match the placeholders of the named insert statement.
    int[] aiParams = new int[] {
           value.getCompanyId(),
           value.getRuleId(),
           value.getDstCtgId(),
           value.getDstCtrId(),
           value.getOrder(),
           value.getVersionId(),
           value.getNextVersionId()
    };
    String[] asParams = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_INSERT, aiParams, asParams, error);
    // Zero affected rows counts as a failure and throws with the same message passed to
    // executeUpdate; otherwise the row count is returned.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return (resUpd);
  }

  //
  // query method using GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYCOMPANYID
  //
  public static GenCtgTarInheritanceTargets[] getByCompanyId(AustinContext ctx,
                                         int companyId,
                                         int versionId,
                                         int nextVersionId) throws AustinException {
    // Parameters go in the order companyId, versionId, nextVersionId, which must match the
    // placeholders of the named statement.
    int[] aiParams = new int[] {companyId,versionId,nextVersionId};
    String[] asParams = null;
    String error=
        "Failed to execute 'getByCompanyId' on 'GenCtgTarInheritanceTargets'.";

    // The error message is set on the query before execute so that it is in place when the query
    // runs.
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYCOMPANYID,
                      aiParams, asParams);
    //Prepare
    q.setErrMsg(error);

    //Execute
    GenCtgTarInheritanceTargets[] res = (GenCtgTarInheritanceTargets[])q.execute(GenCtgTarInheritanceTargetsTable.inst());
    return (res);
  }

  //
  // query method using GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYRULEIDVERSION
  //
  public static GenCtgTarInheritanceTargets[] getByRuleIdVersion(AustinContext ctx,
                                         int companyId,
                                         int ruleId,
                                         int versionId,
                                         int nextVersionId) throws AustinException {
    // Same flow as getByCompanyId, with ruleId added after companyId.
    int[] aiParams = new int[] {companyId,ruleId,versionId,nextVersionId};
    String[] asParams = null;
    String error=
        "Failed to execute 'getByRuleIdVersion' on 'GenCtgTarInheritanceTargets'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYRULEIDVERSION,
                      aiParams, asParams);
    //Prepare
    q.setErrMsg(error);

    //Execute
    GenCtgTarInheritanceTargets[] res = (GenCtgTarInheritanceTargets[])q.execute(GenCtgTarInheritanceTargetsTable.inst());
    return (res);
  }

  //
  // query method using GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYDSTOBJECTID
  //
  public static GenCtgTarInheritanceTargets[] getByDstObjectId(AustinContext ctx,
                                         int companyId,
                                         int dstCtgId,
                                         int dstCtrId,
                                         int versionId,
                                         int nextVersionId) throws AustinException {
    // Five parameters in the order companyId, dstCtgId, dstCtrId, versionId, nextVersionId, the
    // same order delByDstObjectId uses.
    int[] aiParams = new int[] {companyId,dstCtgId,dstCtrId,versionId,nextVersionId};
    String[] asParams = null;
    String error=
        "Failed to execute 'getByDstObjectId' on 'GenCtgTarInheritanceTargets'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYDSTOBJECTID,
                      aiParams, asParams);
    //Prepare
    q.setErrMsg(error);

    //Execute
    GenCtgTarInheritanceTargets[] res = (GenCtgTarInheritanceTargets[])q.execute(GenCtgTarInheritanceTargetsTable.inst());
    return (res);
  }

  //
  // query method using GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYDSTCATALOGID
  //
  public static GenCtgTarInheritanceTargets[] getByDstCatalogId(AustinContext ctx,
                                         int companyId,
                                         int dstCtgId,
                                         int versionId,
                                         int nextVersionId) throws AustinException {
    // Same as getByDstObjectId without dstCtrId.
    int[] aiParams = new int[] {companyId,dstCtgId,versionId,nextVersionId};
    String[] asParams = null;
    String error=
        "Failed to execute 'getByDstCatalogId' on 'GenCtgTarInheritanceTargets'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYDSTCATALOGID,
                      aiParams, asParams);
    //Prepare
    q.setErrMsg(error);

    //Execute
    GenCtgTarInheritanceTargets[] res = (GenCtgTarInheritanceTargets[])q.execute(GenCtgTarInheritanceTargetsTable.inst());
    return (res);
  }

  //
  // delete method using GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYDSTOBJECTID
  //
  public static int delByDstObjectId(AustinContext ctx,
                                   int companyId,
                                   int dstCtgId,
                                   int dstCtrId,
                                   int versionId,
                                   int nextVersionId) throws AustinException {
    int[] aiParams = new int[] {companyId,dstCtgId,dstCtrId,versionId,nextVersionId};
    String[] asParams = null;
    String error=
        "Failed to execute 'delByDstObjectId' on 'GenCtgTarInheritanceTargets'.";
    // Unlike insert, a result of 0 rows is returned to the caller rather than thrown, so callers
    // must check the count themselves.
    int resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYDSTOBJECTID, aiParams,
        asParams, error);
    return (resUpd);
  }

  //
  // delete method using GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYRULEIDVERSION
  //
  public static int delByRuleIdVersion(AustinContext ctx,
                                   int companyId,
                                   int ruleId,
                                   int versionId,
                                   int nextVersionId) throws AustinException {
    int[] aiParams = new int[] {companyId,ruleId,versionId,nextVersionId};
    String[] asParams = null;
    String error=
        "Failed to execute 'delByRuleIdVersion' on 'GenCtgTarInheritanceTargets'.";
    // As in delByDstObjectId, zero deleted rows is returned rather than treated as an error.
    int resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYRULEIDVERSION, aiParams,
        asParams, error);
    return (resUpd);
  }

  //
  // delete method using GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYRULEID
  //
  public static int delByRuleId(AustinContext ctx,
                                   int companyId,
                                   int ruleId) throws AustinException {
    // Takes only company and rule ids; there are no version bounds, unlike delByRuleIdVersion.
    int[] aiParams = new int[] {companyId,ruleId};
    String[] asParams = null;
    String error=
        "Failed to execute 'delByRuleId' on 'GenCtgTarInheritanceTargets'.";
    int resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYRULEID, aiParams,
        asParams, error);
    return (resUpd);
  }


  //
  // column default values
  //
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  /**
   * Each default is used by processRecord only when its column is SQL NULL; the fields are public
   * and not final, so assigning one changes what later reads produce.
   */
  public static int RULE_ID_DEFAULT_VALUE = -1;
  public static int DST_CTG_ID_DEFAULT_VALUE = -1;
  public static int DST_CTR_ID_DEFAULT_VALUE = -1;
  public static int ORDER_DEFAULT_VALUE = -1;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  //
  // table data structures
  //
  public static HashMap indexes = new HashMap();
  /**
   * indexes maps an index name to its column list, indexList keeps the names in the order they
   * were registered, and indexInfo maps a name to its TYPE, DROP_STMT and CREATE_STMT.
   */
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  static {
    // Each column map holds NAME, TYPE and LENGTH; the order of the adds is the column order that
    // processRecord and insert rely on.
    HashMap info = new HashMap();
    info.put("NAME", "tar_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "tar_rule_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "tar_dst_ctg_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "tar_dst_ctr_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "tar_order");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "tar_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "tar_next_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    // table drop/create info
    tableInfo.put("DROP_STMT", "\n" +
                  " drop table tctg_tar_inheritance_targets;");
    // The {0} after the column list is kept in the text, and getCreateSql returns it as is, so any
    // substitution is done by whoever runs the statement.
    tableInfo.put("CREATE_STMT", "\n" +
                  " create table tctg_tar_inheritance_targets\n" +
                  " ( \n" +
                  "     tar_company_id                bigint,\n" +
                  "     tar_rule_id                   bigint,\n" +
                  "     tar_dst_ctg_id                bigint,\n" +
                  "     tar_dst_ctr_id                bigint,\n" +
                  "     tar_order                     bigint,\n" +
                  "     tar_version_id                bigint,\n" +
                  "     tar_next_version_id           bigint\n" +
                  " ) {0};\n" +
                  " \n" +
                  " ");
    // Drops the synonym tar and then creates it again for this table.
    tableInfo.put("SYNONYM_STMT", "\n" +
                  " drop synonym tar;\n" +
                  " create synonym tar for tctg_tar_inheritance_targets;\n" +
                  " \n" +
                  " ");

    // index ictg_tar_0
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    // Index column names are stored upper case while CREATE_STMT uses lower case; the list order
    // matches the column order in the create statement.
    indexColumns.add("TAR_RULE_ID");
    indexColumns.add("TAR_NEXT_VERSION_ID");
    indexColumns.add("TAR_VERSION_ID");
    indexes.put("ICTG_TAR_0", indexColumns);
    indexList.add("ICTG_TAR_0");

    // index info
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index ictg_tar_0;");
    indexStructure.put("CREATE_STMT","create index ictg_tar_0 on tctg_tar_inheritance_targets (\n" +
                       "         tar_rule_id,\n" +
                       "         tar_next_version_id,\n" +
                       "         tar_version_id\n" +
                       " )\n" +
                       " {0};");
    indexInfo.put("ICTG_TAR_0", indexStructure);

    // index ictg_tar_1
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("TAR_DST_CTG_ID");
    indexColumns.add("TAR_DST_CTR_ID");
    indexColumns.add("TAR_NEXT_VERSION_ID");
    indexColumns.add("TAR_VERSION_ID");
    indexColumns.add("TAR_RULE_ID");
    indexes.put("ICTG_TAR_1", indexColumns);
    indexList.add("ICTG_TAR_1");

    // index info
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index ictg_tar_1;");
    indexStructure.put("CREATE_STMT","create index ictg_tar_1 on tctg_tar_inheritance_targets (\n" +
                       "         tar_dst_ctg_id,\n" +
                       "         tar_dst_ctr_id,\n" +
                       "         tar_next_version_id,\n" +
                       "         tar_version_id,\n" +
                       "         tar_rule_id\n" +
                       " )\n" +
                       " {0};");
    indexInfo.put("ICTG_TAR_1", indexStructure);

  }
}
