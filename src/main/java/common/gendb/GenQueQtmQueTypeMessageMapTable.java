/*
 * Maps rows of the table tque_qtm_que_type_message_map, each a queue type string and a message
 * type id, to GenQueQtmQueTypeMessageMap objects, and runs insert, lookup and delete statements
 * for it through the context's DB context. A static initializer fills shared static maps with the
 * column layout, the table DDL and two non-unique indexes, and the IGenDBTable getters read from
 * them. Every query hands the singleton from inst() to execute as its result-set processor. Its
 * process method passes each row through processRecord and returns the rows as a typed array.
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

public class GenQueQtmQueTypeMessageMapTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenQueQtmQueTypeMessageMapTable.class.getName());

   /**
    * Maps each upper-case index name to its ArrayList of upper-case column names, in the order the
    * static block adds them.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Keeps the index names in registration order, so IQUE_QTM_0 comes before IQUE_QTM_1.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * One HashMap per column with NAME, TYPE and LENGTH keys, all values held as strings.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys; lookups are
    * case-sensitive, so "ique_qtm_0" finds nothing.
    */
   public static HashMap indexInfo = new HashMap();

   public String getTableName() {
      return "tque_qtm_que_type_message_map";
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
    * Returns null for an index name that is not registered, and callers such as isIndexUnique rely
    * on that.
    */
   public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      } else {
         return null;
      }
   }

   /**
    * Both indexes registered here are NON_UNIQUE_INDEX, so this returns false for them and for
    * unknown names.
    */
   public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   /**
    * Returns null for an unknown index name rather than an empty list.
    */
   public ArrayList getIndexColumns(String indexName) {
      return (ArrayList)this.getIndexes().get(indexName);
   }

   public String getDropSql() {
      // The null check matters because tableInfo is public and not final, so it can be reassigned.
      if (null != tableInfo) {
         return (String)tableInfo.get("DROP_STMT");
      } else {
         return null;
      }
   }

   /**
    * The returned text ends with a {0} placeholder that this class never fills in.
    */
   public String getCreateSql() {
      if (null != tableInfo) {
         return (String)tableInfo.get("CREATE_STMT");
      } else {
         return null;
      }
   }

   /**
    * The script drops synonym qtm before creating it, so it holds two statements.
    */
   public String getSynonymSql() {
      if (null != tableInfo) {
         return (String)tableInfo.get("SYNONYM_STMT");
      } else {
         return null;
      }
   }

   public String getIndexDropSql(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("DROP_STMT");
      } else {
         return null;
      }
   }

   public String getIndexCreateSql(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("CREATE_STMT");
      } else {
         return null;
      }
   }

   public static IRsProcessor inst() {
      return _inst;
   }

   /**
    * A row is skipped when processRecord returns null, which the processRecord here never does,
    * and no rows gives an empty array.
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      ArrayList results = new ArrayList();
      Object res = null;
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next()) {
         i++;
         Object o = processRecord(ctx, rs);
         if (o != null) results.add(o);
      }
      // toArray with the zero-length typed array yields a GenQueQtmQueTypeMessageMap[], so the
      // casts in the query methods succeed.
      res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   /**
    * Columns are read by position, so a query must select the queue type first and the message
    * type id second. A NULL queue type becomes QUEUE_TYPE_DEFAULT_VALUE. Because getInt returns 0
    * for SQL NULL, wasNull separates the cases: NULL gives -1, while a stored 0 stays 0.
    */
   public static GenQueQtmQueTypeMessageMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
      String queueType = null;
      int msgTypeId = 0;
      GenQueQtmQueTypeMessageMap rowValue = new GenQueQtmQueTypeMessageMap(
         ((queueType = rs.getString(1)) == null ? QUEUE_TYPE_DEFAULT_VALUE : queueType),
         ((msgTypeId = rs.getInt(2)) == 0 ? ((rs.wasNull()) ? MSG_TYPE_ID_DEFAULT_VALUE : msgTypeId) : msgTypeId)
      );
      return rowValue;
   }

   private Object[] _arrayTypeObj = GenQueQtmQueTypeMessageMap.EMPTY_ARRAY;
   private static GenQueQtmQueTypeMessageMapTable _inst = new GenQueQtmQueTypeMessageMapTable();
   /**
    * Runs the query text exactly as passed, with no bound parameters.
    */
   public static GenQueQtmQueTypeMessageMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
      return (GenQueQtmQueTypeMessageMap[])ctx.getDBContext().newQuery(query).execute(GenQueQtmQueTypeMessageMapTable.inst());
   }

   /**
    * The int and string parameters go in separate arrays, and the statement named by the QueryXML
    * key decides how they are placed. An update that reports zero rows is raised as an
    * AustinException with the same message.
    */
   public static int insert(AustinContext ctx, GenQueQtmQueTypeMessageMap argVal) throws AustinException {
      final GenQueQtmQueTypeMessageMap value = argVal;
      final String error = "Failed to insert 'GenQueQtmQueTypeMessageMap' object.";
      final int[] aiParams = { value.getMsgTypeId() };
      final String[] asParams = { value.getQueueType() };
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_QUE_QTM_QUE_TYPE_MESSAGE_MAP_INSERT,
         aiParams,
         asParams,
         error
      );
      if (0 == resUpd) throw new AustinException(error);
      return resUpd;
   }

   /**
    * Returns every matching row, and an empty array when none match.
    */
   public static GenQueQtmQueTypeMessageMap[] getByQueueType(AustinContext ctx, String queueType) throws AustinException {
      final int[] aiParams = null;
      final String[] asParams = { queueType };
      final String error = "Failed to execute 'getByQueueType' on 'GenQueQtmQueTypeMessageMap'.";
      IQuery q = ctx.getDBContext().newQuery(
         QueryXML.GEN_QUE_QTM_QUE_TYPE_MESSAGE_MAP_GETBYQUEUETYPE,
         aiParams,
         asParams
      );
      q.setErrMsg(error);
      GenQueQtmQueTypeMessageMap[] res = (GenQueQtmQueTypeMessageMap[])q.execute(GenQueQtmQueTypeMessageMapTable.inst());
      return res;
   }

   /**
    * Returns null when nothing matches and throws when more than one row matches. Both indexes are
    * non-unique, so duplicate pairs can exist in the table.
    */
   public static GenQueQtmQueTypeMessageMap getByMsgTypeIdAndQueueType(AustinContext ctx, String queueType, int msgTypeId) throws AustinException {
      final int[] aiParams = { msgTypeId };
      final String[] asParams = { queueType };
      final String error = "Failed to execute 'getByMsgTypeIdAndQueueType' on 'GenQueQtmQueTypeMessageMap'.";
      IQuery q = ctx.getDBContext().newQuery(
         QueryXML.GEN_QUE_QTM_QUE_TYPE_MESSAGE_MAP_GETBYMSGTYPEIDANDQUEUETYPE,
         aiParams,
         asParams
      );
      q.setErrMsg(error);
      GenQueQtmQueTypeMessageMap[] res = (GenQueQtmQueTypeMessageMap[])q.execute(GenQueQtmQueTypeMessageMapTable.inst());
      if (res.length > 1) throw new AustinException("Too many values returned by GenQueQtmQueTypeMessageMap.getByMsgTypeIdAndQueueType(...).");
      else if (res.length == 1) return res[0];
      return null;
   }

   /**
    * Returns the number of rows deleted, and unlike insert a count of 0 is not treated as an
    * error.
    */
   public static int delByMsgTypeId(AustinContext ctx, int msgTypeId) throws AustinException {
      final int[] aiParams = { msgTypeId };
      final String[] asParams = null;
      final String error = "Failed to execute 'delByMsgTypeId' on 'GenQueQtmQueTypeMessageMap'.";
      int resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_QUE_QTM_QUE_TYPE_MESSAGE_MAP_DELBYMSGTYPEID,
         aiParams,
         asParams,
         error
      );
      return resUpd;
   }

   static {
      // Columns are added in the order that processRecord reads them by position.
      HashMap info = new HashMap();
      info.put("NAME", "qtm_queue_type");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "256");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "qtm_msg_type_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT", "\n drop table tque_qtm_que_type_message_map;"); 
      tableInfo.put("CREATE_STMT", "\n create table tque_qtm_que_type_message_map\n ( \n     qtm_queue_type                varchar(256),\n     qtm_msg_type_id               bigint\n ) {0};\n \n "); 
      tableInfo.put("SYNONYM_STMT", "\n drop synonym qtm;\n create synonym qtm for tque_qtm_que_type_message_map;\n \n "); 

      // Index column names are stored in upper case, while the DDL text uses lower case.
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();

      indexColumns.add("QTM_QUEUE_TYPE");
      indexColumns.add("QTM_MSG_TYPE_ID");
      indexes.put("IQUE_QTM_0",indexColumns);
      indexList.add("IQUE_QTM_0");
      indexStructure.put("TYPE","NON_UNIQUE_INDEX");
      
      indexStructure.put("DROP_STMT","drop index ique_qtm_0;");
      indexStructure.put("CREATE_STMT",
"create index ique_qtm_0 on tque_qtm_que_type_message_map (\n         qtm_queue_type,\n         qtm_msg_type_id\n )\n {0};");
      indexInfo.put("IQUE_QTM_0",indexStructure);

      // A new list and map are made for the second index so that the entries stored for IQUE_QTM_0
      // are not changed.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();

      indexColumns.add("QTM_MSG_TYPE_ID");
      indexColumns.add("QTM_QUEUE_TYPE");
      indexes.put("IQUE_QTM_1",indexColumns);
      indexList.add("IQUE_QTM_1");
      indexStructure.put("TYPE","NON_UNIQUE_INDEX");
      
      indexStructure.put("DROP_STMT","drop index ique_qtm_1;");
      indexStructure.put("CREATE_STMT",
"create index ique_qtm_1 on tque_qtm_que_type_message_map (\n         qtm_msg_type_id,\n         qtm_queue_type\n )\n {0};");
      indexInfo.put("IQUE_QTM_1",indexStructure);

   }
   /**
    * These defaults are declared after the static block but are read only when processRecord runs,
    * after class initialization.
    */
   public static String QUEUE_TYPE_DEFAULT_VALUE = "";
   public static int MSG_TYPE_ID_DEFAULT_VALUE = -1;
} /* End: class GenQueQtmQueTypeMessageMapTable */
