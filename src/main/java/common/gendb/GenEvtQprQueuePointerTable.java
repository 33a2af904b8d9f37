/*
 * Describes and reads the table tevt_qpr_queue_pointer, which holds two bigint columns, a dequeue
 * id and a pointer, following the same pattern as the other generated table classes. The static
 * block fills the column list and the table SQL but registers no index. Reads go through inst()
 * and process/processRecord to a GenEvtQprQueuePointer[], and getById narrows that result to at
 * most one row. Insert, delete and update pass only int parameters; their string array is always
 * null.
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

public class GenEvtQprQueuePointerTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenEvtQprQueuePointerTable.class.getName());

   /**
    * Stay empty because the static block adds no index, so the index getters return null and
    * isIndexUnique returns false for every name.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();

   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();

   /**
    * Typed empty array for toArray in process; the caller's cast to GenEvtQprQueuePointer[] relies
    * on it.
    */
   private Object[] _arrayTypeObj = GenEvtQprQueuePointer.EMPTY_ARRAY;

   private static GenEvtQprQueuePointerTable _inst = new GenEvtQprQueuePointerTable();

   public String getTableName() {
      return ("tevt_qpr_queue_pointer");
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

   public String getIndexType(final String indexName) {
      HashMap indexStructure = (HashMap) GenEvtQprQueuePointerTable.indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String) indexStructure.get("TYPE");
      }
      return null;
   }

   public boolean isIndexUnique(final String indexName) {
      String type = getIndexType(indexName);
      return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
   }

   public ArrayList getIndexColumns(final String indexName) {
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

   public String getIndexDropSql(final String indexName) {
      HashMap indexStructure = (HashMap) GenEvtQprQueuePointerTable.indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String) indexStructure.get("DROP_STMT");
      }
      return null;
   }

   public String getIndexCreateSql(final String indexName) {
      HashMap indexStructure = (HashMap) GenEvtQprQueuePointerTable.indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String) indexStructure.get("CREATE_STMT");
      }
      return null;
   }

   static {
      // LENGTH is "9, 0" for qpr_dequeue_id but an empty string for qpr_pointer, so code reading
      // LENGTH must accept an empty value.
      HashMap info = null;
      info = new HashMap();
      info.put("NAME", "qpr_dequeue_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "qpr_pointer");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "");
      tableColumns.add(info);

      tableInfo.put(
         "DROP_STMT",
         "\n " +
         "drop table tevt_qpr_queue_pointer;"
      );
      // The trailing {0} token is stored verbatim; nothing in this class fills it.
      tableInfo.put(
         "CREATE_STMT",
         "\n " +
         "create table tevt_qpr_queue_pointer\n " +
         "( \n " +
         "    qpr_dequeue_id                bigint,\n " +
         "    qpr_pointer                   bigint\n " +
         ") {0};\n \n "
      );
      // Drops synonym qpr, then recreates it for this table.
      tableInfo.put(
         "SYNONYM_STMT",
         "\n " +
         "drop synonym qpr;\n " +
         "create synonym qpr for tevt_qpr_queue_pointer;\n \n "
      );

   }

   public static IRsProcessor inst() {
      return _inst;
   }

   /**
    * Converts each row through processRecord while timing the loop on the perf log, and returns
    * the non-null records as a typed array.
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

   public static int DEQUEUE_ID_DEFAULT_VALUE = -1;

   public static int POINTER_DEFAULT_VALUE = -1;

   public static GenEvtQprQueuePointer processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      int intVal;
      // getInt gives 0 for NULL, so wasNull maps NULL to -1: a row with dequeue id 7 and a NULL
      // pointer becomes (7, -1), while a stored pointer of 0 stays 0.
      GenEvtQprQueuePointer rowValue = new GenEvtQprQueuePointer(
         ( ( (intVal = rs.getInt(1)) == 0) ? (rs.wasNull()) ? DEQUEUE_ID_DEFAULT_VALUE : intVal : intVal ), // 1 QPR_DEQUEUE_ID bigint
         ( ( (intVal = rs.getInt(2)) == 0) ? (rs.wasNull()) ? POINTER_DEFAULT_VALUE : intVal : intVal ) // 2 QPR_POINTER bigint
      );

      return (rowValue);
   }

   /**
    * Runs the given SQL text as is; the select list must put the dequeue id first and the pointer
    * second, because columns are read by position.
    */
   public static GenEvtQprQueuePointer[] execDynQuery(AustinContext ctx, final String query) throws AustinException {
      return (GenEvtQprQueuePointer[]) ctx.getDBContext().newQuery(query).execute(inst());
   }

   public static int insert(AustinContext ctx, GenEvtQprQueuePointer argVal) throws AustinException {
      GenEvtQprQueuePointer value = argVal;
      String error = "Failed to insert 'GenEvtQprQueuePointer' object.";
      int[] aiParams = { value.getDequeueId(), value.getPointer() };
      String[] asParams = null;

      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_INSERT, aiParams, asParams, error);
      // A zero row count from the insert is thrown as AustinException.
      if (resUpd == 0) {
         throw new AustinException(error);
      }
      return resUpd;
   }

   /**
    * Throws with "Too many values" if more than one row matches, returns the single match, and
    * returns null when nothing matches, so callers must check for null.
    */
   public static GenEvtQprQueuePointer getById(AustinContext ctx, int dequeueId) throws AustinException {
      int[] aiParams = { dequeueId };
      String[] asParams = null;
      String error = "Failed to execute 'getById' on 'GenEvtQprQueuePointer'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_GETBYID, aiParams, asParams);
      q.setErrMsg(error);
      GenEvtQprQueuePointer[] res = (GenEvtQprQueuePointer[]) q.execute(inst());
      if (res.length > 1) {
         throw new AustinException("Too many values returned by GenEvtQprQueuePointer.getById(...).");
      }
      if (res.length == 1) {
         return res[0];
      } else {
         return null;
      }
   }

   public static int delById(AustinContext ctx, int dequeueId) throws AustinException {
      int[] aiParams = { dequeueId };
      String[] asParams = null;
      String error = "Failed to execute 'delById' on 'GenEvtQprQueuePointer'.";

      // A zero count is returned, not thrown, so deleting an absent id is not an error.
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_DELBYID, aiParams, asParams,error);
      return ( resUpd );
   }

   public static int updById(AustinContext ctx, GenEvtQprQueuePointer value) throws AustinException {
      // The ints go pointer first and dequeue id second, the reverse of insert; keep this order in
      // step with GEN_EVT_QPR_QUEUE_POINTER_UPDBYID.
      int[] aiParams = { value.getPointer(), value.getDequeueId() };
      String[] asParams = null;
      String error = "Failed to execute 'updById' on 'GenEvtQprQueuePointer'.";

      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_UPDBYID, aiParams, asParams, error);
      // Zero updated rows throws, so updating a dequeue id that has no row fails instead of
      // creating one.
      if (resUpd == 0) {
         throw new AustinException(error);
      }
      return resUpd;
   }
}
