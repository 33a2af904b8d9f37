/*
 * Describes the twfl_wfg_workflow_graph table and reads and writes its rows as
 * GenWflWfgWorkflowGraph objects. A static initializer runs once at class load and fills the
 * shared column list, the table DDL strings and three non-unique index definitions; the
 * IGenDBTable getters hand these back. The get and exec query methods bind int and string
 * parameters to a named query or raw SQL and pass the shared singleton to execute. process then
 * turns each result row into an object through processRecord. The insert and delete methods call
 * executeUpdate directly and return the affected row count.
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

public class GenWflWfgWorkflowGraphTable implements IRsProcessor, IGenDBTable {
  private static final Logger logger = Logger.getLogger(GenWflWfgWorkflowGraphTable.class.getName());
  /**
   * Maps each index name to its ordered list of uppercase column names; indexList keeps the names
   * in definition order, which the HashMap does not.
   */
  public static HashMap indexes = new HashMap();

  public static ArrayList indexList = new ArrayList();
  /**
   * One map per column with NAME, TYPE and LENGTH keys, added in table order; a LENGTH of "9,0" is
   * precision and scale for the bigint columns.
   */
  public static ArrayList tableColumns = new ArrayList();
  /**
   * tableInfo holds the table's DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps each index
   * name to its own TYPE, DROP_STMT and CREATE_STMT.
   */
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  /**
   * toArray returns an array of this array's runtime type, and the casts to
   * GenWflWfgWorkflowGraph[] in the query methods depend on that.
   */
  private Object[] _arrayTypeObj = GenWflWfgWorkflowGraph.EMPTY_ARRAY;
  /**
   * Single shared processor returned by inst(); its only instance state is the fixed array above,
   * so one object serves every query.
   */
  private static GenWflWfgWorkflowGraphTable _inst = new GenWflWfgWorkflowGraphTable();
  /**
   * Values processRecord uses when a column is SQL NULL: -1 for the id columns and "" for the exit
   * value. They are public and not final, so assigning them changes later reads.
   */
  public static int CMP_ID_DEFAULT_VALUE = -1;
  public static int WFL_ID_DEFAULT_VALUE = -1;
  public static int SRC_STEP_ID_DEFAULT_VALUE = -1;
  public static String EXIT_VALUE_DEFAULT_VALUE = "";
  public static int DST_STEP_ID_DEFAULT_VALUE = -1;
  static {
    // The order of the add calls fixes the column order, which matches the CREATE statement and
    // the positions 1 to 5 that processRecord reads.
    HashMap info = new HashMap();
    info.put("NAME", "wfg_cmp_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "wfg_wfl_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "wfg_src_step_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "wfg_exit_value");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "wfg_dst_step_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
    tableInfo.put("DROP_STMT", "\n" +
            " drop table twfl_wfg_workflow_graph;");
    // The trailing {0} stays in the returned string; whoever uses getCreateSql must replace it
    // before running it.
    tableInfo.put("CREATE_STMT", "\n" +
            " create table twfl_wfg_workflow_graph\n" +
            " ( \n" +
            "     wfg_cmp_id                    bigint,\n" +
            "     wfg_wfl_id                    bigint,\n" +
            "     wfg_src_step_id               bigint,\n" +
            "     wfg_exit_value                varchar(200),\n" +
            "     wfg_dst_step_id               bigint\n" +
            " ) {0};\n" +
            " \n " + "");
    // Drops the short name wfg and then recreates it for the table, so the drop runs even when no
    // synonym exists yet.
    tableInfo.put("SYNONYM_STMT", "\n" +
            " drop synonym wfg;\n" +
            " create synonym wfg for twfl_wfg_workflow_graph;\n" +
            " \n " + "");
    // Index column names are kept in uppercase here while the DDL uses lowercase; the list order
    // is the index key order.
    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();
    indexColumns.add("WFG_WFL_ID");
    indexColumns.add("WFG_CMP_ID");
    indexes.put("IWFL_WFG_0", indexColumns);
    indexList.add("IWFL_WFG_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index iwfl_wfg_0;");
    indexStructure.put("CREATE_STMT", "create index iwfl_wfg_0 on twfl_wfg_workflow_graph (\n" +
            "         wfg_wfl_id,\n" +
            "         wfg_cmp_id\n" +
            " )\n" +
            " {0};");
    indexInfo.put("IWFL_WFG_0", indexStructure);
      // A fresh list and map per index are needed, because reusing the old ones would change the
      // entries already stored under IWFL_WFG_0.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("WFG_SRC_STEP_ID");
      indexColumns.add("WFG_EXIT_VALUE");
      indexColumns.add("WFG_CMP_ID");
      indexes.put("IWFL_WFG_1", indexColumns);
      indexList.add("IWFL_WFG_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index iwfl_wfg_1;");
      indexStructure.put("CREATE_STMT", "create index iwfl_wfg_1 on twfl_wfg_workflow_graph (\n" +
              "         wfg_src_step_id,\n" +
              "         wfg_exit_value,\n" +
              "         wfg_cmp_id\n" +
              " )\n" +
              " {0};");
      indexInfo.put("IWFL_WFG_1", indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("WFG_DST_STEP_ID");
      indexColumns.add("WFG_CMP_ID");
      indexes.put("IWFL_WFG_2", indexColumns);
      indexList.add("IWFL_WFG_2");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index iwfl_wfg_2;");
      indexStructure.put("CREATE_STMT", "create index iwfl_wfg_2 on twfl_wfg_workflow_graph (\n" +
              "         wfg_dst_step_id,\n" +
              "         wfg_cmp_id\n" +
              " )\n" +
              " {0};");
      indexInfo.put("IWFL_WFG_2", indexStructure);
  }

  public String getTableName() {
    return "twfl_wfg_workflow_graph";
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
   * Returns null when the name is not one of the three defined indexes.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      return (String) indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * An unknown name gives a null type and so false; each index defined here is NON_UNIQUE_INDEX,
   * so this table returns false for all of them.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);

    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  /**
   * Returns the stored list itself, so a caller that changes it changes it for every user; an
   * unknown name gives null.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql() {
    if (null != tableInfo) {
      return (String) tableInfo.get("DROP_STMT");
    }
    return null;
  }

  public String getCreateSql() {
    if (null != tableInfo) {
      return (String) tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  public String getSynonymSql() {
    if (null != tableInfo) {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String) indexStructure.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String) indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Reads every remaining row, wrapping the loop in a perf-log iteration. No rows gives an empty
   * typed array, never null. processRecord always returns a new object, so the null check drops
   * nothing.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    // collect the rows, then convert them to the bean array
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
    Object res = results.toArray(_arrayTypeObj);  
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  // builds a row object from the current result set row, using the defaults for SQL NULLs
  public static GenWflWfgWorkflowGraph processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, SQLException {
    int intVal;
    String strVal;
    // getInt returns 0 for SQL NULL, so wasNull is consulted only when 0 comes back, and it must
    // be read right after that column's getInt. Example: NULL in column 1 gives -1, a stored 0
    // stays 0, and 42 returns at once without calling wasNull. Columns are read by position, so
    // any select list fed here must list cmp, wfl, src step, exit value and dst step in that
    // order.
    GenWflWfgWorkflowGraph rowValue = new GenWflWfgWorkflowGraph((intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal,
                 (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? WFL_ID_DEFAULT_VALUE : intVal : intVal,
                 (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? SRC_STEP_ID_DEFAULT_VALUE : intVal : intVal,
                 (strVal = rs.getString(4)) == null ? EXIT_VALUE_DEFAULT_VALUE : strVal,
                 (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? DST_STEP_ID_DEFAULT_VALUE : intVal : intVal);
    return rowValue;
  }

  // this is a routine for executing dynamic sql queries
  public static GenWflWfgWorkflowGraph[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    // The query text runs as given; its select list must follow the column order that
    // processRecord expects.
    return (GenWflWfgWorkflowGraph[]) ctx.getDBContext().newQuery(query).execute(inst());
  }

  public static int insert(AustinContext ctx, GenWflWfgWorkflowGraph argVal) throws AustinException { 
    GenWflWfgWorkflowGraph value = argVal;
    String error = "Failed to insert 'GenWflWfgWorkflowGraph' object.";
    // Int and string values go in separate arrays: cmp, wfl, src step and dst step as ints, and
    // the exit value as the only string. How they map to placeholders depends on the named insert
    // query.
    int[] aiParams = new int[] {
      value.getCmpId(), value.getWflId(), value.getSrcStepId(), value.getDstStepId()
    };
    String[] asParams = new String[] {
       value.getExitValue()
    };
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_INSERT, aiParams, asParams, error);
    
    // An insert that affects zero rows is treated as a failure and throws, using the same message
    // passed to executeUpdate.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
      
    return resUpd;
  }

  public static GenWflWfgWorkflowGraph[] getByWflId(AustinContext ctx, int cmpId, int wflId) throws AustinException {
    // Company id comes first in every lookup, followed by the key being searched; these get
    // methods pass no string parameters.
    int[] aiParams = new int[] {
      cmpId, wflId
    };
    String[] asParams = null;
    String error = "Failed to execute 'getByWflId' on 'GenWflWfgWorkflowGraph'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYWFLID, aiParams, asParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
  }

  public static int delByWflId(AustinContext ctx, int cmpId, int wflId) throws AustinException { 
    int[] aiParams = new int[] {
      cmpId, wflId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delByWflId' on 'GenWflWfgWorkflowGraph'.";

    // Returns the number of rows deleted; unlike insert, zero rows is not an error.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYWFLID, aiParams, asParams, error);
    
    return resUpd;
  }

  public static GenWflWfgWorkflowGraph[] getBySrcStepId(AustinContext ctx, int cmpId, int srcStepId) throws AustinException {
    int[] aiParams = new int[] {
      cmpId, srcStepId
    };
    String[] asParams = null;
    String error = "Failed to execute 'getBySrcStepId' on 'GenWflWfgWorkflowGraph'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYSRCSTEPID, aiParams, asParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
  }

  public static int delBySrcStepId(AustinContext ctx, int cmpId, int srcStepId) throws AustinException { 
    int[] aiParams = new int[] {
      cmpId, srcStepId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delBySrcStepId' on 'GenWflWfgWorkflowGraph'.";

    // Same parameter layout as getBySrcStepId: company id and source step id, with no string
    // parameters.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYSRCSTEPID, aiParams, asParams, error);
    
    return resUpd;
  }

  public static GenWflWfgWorkflowGraph[] getByDstStepId(AustinContext ctx, int cmpId, int dstStepId) throws AustinException {
    int[] aiParams = new int[] {
      cmpId, dstStepId
    };
    String[] asParams = null;
    String error = "Failed to execute 'getByDstStepId' on 'GenWflWfgWorkflowGraph'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYDSTSTEPID, aiParams, asParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
  }

  public static int delByDstStepId(AustinContext ctx, int cmpId, int dstStepId) throws AustinException { 
    int[] aiParams = new int[] {
      cmpId, dstStepId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delByDstStepId' on 'GenWflWfgWorkflowGraph'.";

    // Returns the affected count as is, so deleting edges into a step that has none returns 0
    // without an exception.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYDSTSTEPID, aiParams, asParams, error);
    
    return resUpd;
  }

  public static GenWflWfgWorkflowGraph[] getBySrcStepIdExitValue(AustinContext ctx, int cmpId, int srcStepId,  String exitValue) throws AustinException {
    int[] aiParams = new int[] {
      cmpId, srcStepId
    };
    // The exit value goes as the only string parameter alongside the two int keys; a null value is
    // passed on unchanged.
    String[] asParams = new String[] {
       exitValue
    };
    String error = "Failed to execute 'getBySrcStepIdExitValue' on 'GenWflWfgWorkflowGraph'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYSRCSTEPIDEXITVALUE, aiParams, asParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
  }

  public static int delBySrcStepIdExitValue(AustinContext ctx, int cmpId, int srcStepId, String exitValue) throws AustinException { 
    int[] aiParams = new int[] {
      cmpId, srcStepId
    };
    String[] asParams = new String[] {
       exitValue
    };
    String error = "Failed to execute 'delBySrcStepIdExitValue' on 'GenWflWfgWorkflowGraph'.";

    // Removes only the edges from the given source step with this exact exit value and returns how
    // many were deleted.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYSRCSTEPIDEXITVALUE, aiParams, asParams, error);
    
    return resUpd;
  }

}
