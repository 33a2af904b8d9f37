/*
 * Turns rows of the tsec_rsm_role_to_script_map table (company id, role id, script name) into
 * GenSecRsmRoleToScriptMap objects, and runs the insert, select and delete queries for that table.
 * A static initializer fills shared metadata: the column list, drop/create/synonym SQL, and one
 * index description. The IGenDBTable getters read that metadata back. The single instance returned
 * by inst() is passed as the IRsProcessor to each query's execute. Its process loop calls
 * processRecord once per row and returns a typed array, which the static query methods then cast.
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

public class GenSecRsmRoleToScriptMapTable implements IRsProcessor, IGenDBTable {
   private static Logger logger;
    /**
     * Maps an upper-case index name to the ArrayList of its column names. HashMap lookups are
     * case-sensitive, so "isec_rsm_0" finds nothing.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    /**
     * Zero-length array handed to toArray so the result's runtime type is
     * GenSecRsmRoleToScriptMap[]. The casts in execDynQuery and getByRoleId depend on that type.
     */
    private Object[] _arrayTypeObj = GenSecRsmRoleToScriptMap.EMPTY_ARRAY;
    private static GenSecRsmRoleToScriptMapTable _inst;
    /**
     * Values that processRecord substitutes for SQL NULL columns. The static block sets them to
     * -1, -1 and "".
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ROLE_ID_DEFAULT_VALUE;
    public static String SCRIPT_NAME_DEFAULT_VALUE;

   public String getTableName() {
      return "tsec_rsm_role_to_script_map";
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
      // An unknown index name yields null. The one registered index, ISEC_RSM_0, yields
      // "NON_UNIQUE_INDEX".
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      return indexStructure != null?(String)indexStructure.get("TYPE"):null;
   }

   public boolean isIndexUnique(String indexName) {
      String type = this.getIndexType(indexName);
      // Only the two unique type strings count as unique. ISEC_RSM_0 therefore gives false, and so
      // does an unknown name, whose null type fails both equals calls.
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   public ArrayList getIndexColumns(String indexName) {
      return (ArrayList)this.getIndexes().get(indexName);
   }

   public String getDropSql() {
      return null != tableInfo?(String)tableInfo.get("DROP_STMT"):null;
   }

   /**
    * The returned text still contains the {0} placeholder after the closing parenthesis; this
    * class never fills it.
    */
   public String getCreateSql() {
      return null != tableInfo?(String)tableInfo.get("CREATE_STMT"):null;
   }

   /**
    * One string holding two statements: drop synonym rsm, then recreate it for the table.
    */
   public String getSynonymSql() {
      return null != tableInfo?(String)tableInfo.get("SYNONYM_STMT"):null;
   }

   public String getIndexDropSql(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      return indexStructure != null?(String)indexStructure.get("DROP_STMT"):null;
   }

   public String getIndexCreateSql(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      return indexStructure != null?(String)indexStructure.get("CREATE_STMT"):null;
   }

   public static IRsProcessor inst() {
      return _inst;
   }

   /**
    * The perf log iteration brackets the whole read loop, and results keep the row order of the
    * ResultSet.
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      ArrayList results = new ArrayList();
      int i = 0;

      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while(rs.next()) {
         ++i;
         Object res = processRecord(ctx, rs);
         if(null != res) {
            results.add(res);
         }
      }

      // An empty ResultSet gives a zero-length GenSecRsmRoleToScriptMap[], not null.
      Object[] res1 = results.toArray(this._arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res1;
   }

   /**
    * Reads columns by position, so any query using this processor must select company id, role id
    * and script name in that order.
    */
   public static GenSecRsmRoleToScriptMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      // SQL NULL columns are replaced by the column default values
      int iVal = rs.getInt(1);
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
      // company id becomes 0, then -1; a real stored 0 stays 0.
      int companyId = iVal == 0 && rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:iVal;
      iVal = rs.getInt(2);
      int roleId = iVal == 0 && rs.wasNull()?ROLE_ID_DEFAULT_VALUE:iVal;
      String strVal = rs.getString(3);
      String scriptName = strVal == null?SCRIPT_NAME_DEFAULT_VALUE:strVal;
      GenSecRsmRoleToScriptMap rowValue = new GenSecRsmRoleToScriptMap(companyId, roleId, scriptName);
      return rowValue;
   }

   public static GenSecRsmRoleToScriptMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
      // Runs caller-built SQL text through the same processor, so the query must return the three
      // columns in processRecord's order.
      return (GenSecRsmRoleToScriptMap[])ctx.getDBContext().newQuery(query).execute(inst());
   }

   public static int insert(AustinContext ctx, GenSecRsmRoleToScriptMap argVal) throws AustinException {
      GenSecRsmRoleToScriptMap value = argVal;
      String error = "Failed to insert 'GenSecRsmRoleToScriptMap' object.";
      // Numeric arguments go in the int array and text in the string array, in the order the named
      // query expects.
      int[] aiParams = new int[]{value.getCompanyId(), value.getRoleId()};
      String[] asParams = new String[]{value.getScriptName()};
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_INSERT, aiParams, asParams, error);
      // Zero affected rows is treated as failure and raised with the same message passed to
      // executeUpdate.
      if(resUpd == 0) {
         throw new AustinException(error);
      } else {
         return resUpd;
      }
   }

   public static GenSecRsmRoleToScriptMap[] getByRoleId(AustinContext ctx, int companyId, int roleId) throws AustinException {
      int[] aiParams = new int[]{companyId, roleId};
      // Null because this query binds only the two int parameters.
      String[] asParams = null;
      String error = "Failed to execute \'getByRoleId\' on \'GenSecRsmRoleToScriptMap\'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_GETBYROLEID, aiParams, asParams);
      q.setErrMsg(error);
      GenSecRsmRoleToScriptMap[] res = (GenSecRsmRoleToScriptMap[])q.execute(inst());
      return res;
   }

   public static int delByRoleId(AustinContext ctx, int companyId, int roleId) throws AustinException {
      int[] aiParams = new int[]{companyId, roleId};
      String[] asParams = null;
      String error = "Failed to execute \'delByRoleId\' on \'GenSecRsmRoleToScriptMap\'.";
      // Returns the affected-row count. Unlike insert, zero rows is not an error.
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYROLEID, aiParams, asParams, error);
      return resUpd;
   }

   public static int delByScriptName(AustinContext ctx, int companyId, String scriptName) throws AustinException {
      // Binds only the company id and the script name, so every role's mapping to that script in
      // the company is targeted.
      int[] aiParams = new int[]{companyId};
      String[] asParams = new String[]{scriptName};
      String error = "Failed to execute \'delByScriptName\' on \'GenSecRsmRoleToScriptMap\'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYSCRIPTNAME, aiParams, asParams, error);
      return resUpd;
   }

   static {
      logger = Logger.getLogger(GenSecRsmRoleToScriptMapTable.class.getName());
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();
      // The shared instance is created after the metadata collections exist, and its field
      // initializer takes the empty array from GenSecRsmRoleToScriptMap.
      _inst = new GenSecRsmRoleToScriptMapTable();
      HashMap info = new HashMap();
      info.put("NAME", "rsm_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      // Column entries are added in the same order processRecord reads positions 1 to 3.
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "rsm_role_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "rsm_script_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "500");
      tableColumns.add(info);
      tableInfo.put("DROP_STMT", "\n drop table tsec_rsm_role_to_script_map;");
      tableInfo.put("CREATE_STMT", "\n create table tsec_rsm_role_to_script_map\n ( \n     rsm_company_id                bigint,\n     rsm_role_id                   bigint,\n     rsm_script_name               varchar(500)\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym rsm;\n create synonym rsm for tsec_rsm_role_to_script_map;\n \n ");
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // The index column order (role, script, company) differs from the table column order, and
      // the names are upper case while the create statement uses lower case.
      indexColumns.add("RSM_ROLE_ID");
      indexColumns.add("RSM_SCRIPT_NAME");
      indexColumns.add("RSM_COMPANY_ID");
      indexes.put("ISEC_RSM_0", indexColumns);
      indexList.add("ISEC_RSM_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index isec_rsm_0;");
      indexStructure.put("CREATE_STMT", "create index isec_rsm_0 on tsec_rsm_role_to_script_map (\n         rsm_role_id,\n         rsm_script_name,\n         rsm_company_id\n )\n {0};");
      indexInfo.put("ISEC_RSM_0", indexStructure);
      COMPANY_ID_DEFAULT_VALUE = -1;
      ROLE_ID_DEFAULT_VALUE = -1;
      SCRIPT_NAME_DEFAULT_VALUE = "";
   }
}
