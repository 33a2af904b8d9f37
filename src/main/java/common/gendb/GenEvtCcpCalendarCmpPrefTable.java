/*
 * Describes and reads the table tevt_ccp_calendar_cmp_pref, whose rows pair a company id with an
 * event name. A static block fills shared maps with the column descriptions, the drop, create and
 * synonym SQL, and one non-unique index, and the IGenDBTable getters hand these out. Query helpers
 * pass the shared processor from inst() to the DB context. Its process method walks the ResultSet,
 * turns each row into a GenEvtCcpCalendarCmpPref through processRecord, and returns a typed array.
 * Insert and delete helpers send int and string parameters to executeUpdate as separate arrays.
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

public class GenEvtCcpCalendarCmpPrefTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenEvtCcpCalendarCmpPrefTable.class.getName());

   /**
    * Maps each index name to an ArrayList of upper-case column names; indexList keeps the same
    * names in insertion order, and tableColumns holds one HashMap per column with NAME, TYPE and
    * LENGTH keys.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();

   /**
    * tableInfo holds the table SQL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps
    * each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT, all filled once by the
    * static block.
    */
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();

   
   /**
    * Typed empty array handed to toArray in process, so callers can cast the result to
    * GenEvtCcpCalendarCmpPref[]; with zero rows the list fits in it and this shared empty array is
    * itself returned.
    */
   private Object[] _arrayTypeObj = GenEvtCcpCalendarCmpPref.EMPTY_ARRAY;

   /**
    * Single shared processor given out by inst(); process builds a fresh list on every call and
    * keeps nothing in fields between calls.
    */
   private static GenEvtCcpCalendarCmpPrefTable _inst = new GenEvtCcpCalendarCmpPrefTable();

   public String getTableName() {
      return ("tevt_ccp_calendar_cmp_pref");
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
    * HashMap lookups are case-sensitive, so the name must match the stored key, e.g. "IEVT_CCP_0";
    * any other name yields null.
    */
   public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap) GenEvtCcpCalendarCmpPrefTable.indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String) indexStructure.get("TYPE");
      }
      return null;
   }

   /**
    * Only UNIQUE_INDEX and UNIQUE_KEY count, so the one index here (NON_UNIQUE_INDEX) gives false,
    * as does an unknown name whose type is null.
    */
   public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);
      return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
   }

   public ArrayList getIndexColumns(String indexName) {
      return (ArrayList) getIndexes().get(indexName);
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
      HashMap indexStructure = (HashMap) GenEvtCcpCalendarCmpPrefTable.indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String) indexStructure.get("DROP_STMT");
      }
      return null;
   }

   public String getIndexCreateSql(String indexName) {
      HashMap indexStructure = (HashMap) GenEvtCcpCalendarCmpPrefTable.indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String) indexStructure.get("CREATE_STMT");
      }
      return null;
   }

   static {
      HashMap info = null;
      info = new HashMap();
      info.put("NAME", "ccp_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "ccp_event_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      tableInfo.put(
         "DROP_STMT",
         "\n " +
         "drop table tevt_ccp_calendar_cmp_pref;"
      );
      // The trailing {0} token is stored verbatim, here and in the index create statement; nothing
      // in this class fills it.
      tableInfo.put(
         "CREATE_STMT",
         "\n " +
         "create table tevt_ccp_calendar_cmp_pref\n " +
         "( \n " +
         "    ccp_company_id                bigint,\n " +
         "    ccp_event_name                varchar(200)\n " +
         ") {0};\n \n "
      );
      // Drops synonym ccp before recreating it for this table.
      tableInfo.put(
         "SYNONYM_STMT",
         "\n " +
         "drop synonym ccp;\n " +
         "create synonym ccp for tevt_ccp_calendar_cmp_pref;\n \n "
      );

      ArrayList indexColumns = null;
      HashMap indexStructure = null;

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("CCP_COMPANY_ID");
      indexColumns.add("CCP_EVENT_NAME");
      indexes.put("IEVT_CCP_0", indexColumns);
      indexList.add("IEVT_CCP_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ievt_ccp_0;");
      indexStructure.put(
         "CREATE_STMT",
         "create index ievt_ccp_0 on " +
         "tevt_ccp_calendar_cmp_pref (\n " +
         "        ccp_company_id,\n " +
         "        ccp_event_name\n " +
         ")\n {0};"
      );
      indexInfo.put("IEVT_CCP_0", indexStructure);

   }

   public static IRsProcessor inst() {
      return _inst;
   }

   /**
    * Reads every row through processRecord between beginIteration and endIteration on the perf
    * log, keeps the non-null records and converts the list to an array typed by _arrayTypeObj.
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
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

      return (res);
   }

   public static int COMPANY_ID_DEFAULT_VALUE = -1;

   public static String EVENT_NAME_DEFAULT_VALUE = "";

   public static GenEvtCcpCalendarCmpPref processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      int intVal;
      String strVal;
      
      // getInt returns 0 for SQL NULL, so wasNull tells the two apart: a NULL company id becomes
      // COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0; a NULL event name becomes "".
      // Columns are read by position, 1 then 2.
      GenEvtCcpCalendarCmpPref rowValue = new GenEvtCcpCalendarCmpPref(
         ( ( (intVal = rs.getInt(1)) == 0) ? (rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal ), // 1 CCP_COMPANY_ID bigint
         ( ( (strVal = rs.getString(2)) == null) ? EVENT_NAME_DEFAULT_VALUE : strVal ) // 2 CCP_EVENT_NAME varchar
      );

      return (rowValue);
   }

   /**
    * Runs the given SQL text as is; because processRecord reads by position, the select list must
    * return the company id first and the event name second.
    */
   public static GenEvtCcpCalendarCmpPref[] execDynQuery(AustinContext ctx, String query) throws AustinException {
      return (GenEvtCcpCalendarCmpPref[]) ctx.getDBContext().newQuery(query).execute(inst());
   }

   public static int insert(AustinContext ctx, GenEvtCcpCalendarCmpPref argVal) throws AustinException {
      GenEvtCcpCalendarCmpPref value = argVal;
      String error = "Failed to insert 'GenEvtCcpCalendarCmpPref' object.";
      int[] aiParams = { value.getCompanyId() };
      String[] asParams = { value.getEventName() };

      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_INSERT, aiParams, asParams, error);
      // A zero affected-row count is treated as failure and thrown with the same message.
      if (resUpd == 0) {
         throw new AustinException(error);
      }
      return resUpd;
   }

   public static int delByCompanyId(AustinContext ctx, int companyId) throws AustinException {
      int[] aiParams = { companyId };
      String[] asParams = null;
      String error = "Failed to execute 'delByCompanyId' on 'GenEvtCcpCalendarCmpPref'.";

      // Unlike insert, a zero count is returned rather than thrown, so a delete that matches no
      // rows is not an error.
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_DELBYCOMPANYID, aiParams, asParams,error);
      return ( resUpd );
   }

   /**
    * Sends the company id as the int parameter and the event name as the string parameter.
    */
   public static int delByEventName(AustinContext ctx, int companyId, final String eventName) throws AustinException {
      int[] aiParams = { companyId };
      String[] asParams = { eventName };
      String error = "Failed to execute 'delByEventName' on 'GenEvtCcpCalendarCmpPref'.";

      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_DELBYEVENTNAME, aiParams, asParams,error);
      return ( resUpd );
   }

   public static GenEvtCcpCalendarCmpPref[] getByCompanyId(AustinContext ctx, int companyId) throws AustinException {
      int[] aiParams = { companyId };
      String[] asParams = null;
      String error = "Failed to execute 'getByCompanyId' on 'GenEvtCcpCalendarCmpPref'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_GETBYCOMPANYID, aiParams, asParams);
      q.setErrMsg(error);
      GenEvtCcpCalendarCmpPref[] res = (GenEvtCcpCalendarCmpPref[]) q.execute(inst());
      return ( res );
   }
}
