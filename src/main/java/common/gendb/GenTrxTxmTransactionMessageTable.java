/*
 * Describes the ttrx_txm_transaction_message table and converts its rows into
 * GenTrxTxmTransactionMessage objects. The static block runs once and builds the shared index
 * lists and index SQL, twenty-one column descriptors, and the table's drop, create and synonym
 * SQL. The IGenDBTable getters return these as stored. On the IRsProcessor side, process loops
 * over a ResultSet and calls processRecord for each row, which reads columns 1 to 21 by position
 * and replaces SQL NULLs with the public *_DEFAULT_VALUE fields. The table has no primary key,
 * only three non-unique indexes, and each has TXM_COMPANY_ID as its second column.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenTrxTxmTransactionMessageTable implements IRsProcessor, IGenDBTable {
   private static Logger logger              = Logger.getLogger(GenTrxTxmTransactionMessageTable.class.getName());

   /**
    * Maps each index name to its upper-case column names; getIndexColumns returns null for names
    * absent here.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Holds the index names in the order they were added, ITRX_TXM_0 to ITRX_TXM_2, because the
    * HashMaps keep no order.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * Holds the column descriptor maps in create-statement order, which is also the position order
    * that processRecord reads.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to its TYPE and its drop and create SQL.
    */
   public static HashMap indexInfo = new HashMap();

   static {
      // Each entry gets newly built locals, so entries never share a list or map.
      HashMap indexStructure;
      ArrayList indexColumns;

         indexColumns = new ArrayList();
         indexColumns.add("TXM_TXD_ID");
         indexColumns.add("TXM_COMPANY_ID");
      // ITRX_TXM_0 leads with txm_txd_id; like the other two indexes, it has TXM_COMPANY_ID as its
      // second column.
      indexes.put("ITRX_TXM_0", indexColumns);
      indexList.add("ITRX_TXM_0");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txm_0;");
      // The create text ends in a {0} placeholder, also present in the table CREATE_STMT, which
      // this class does not fill.
      indexStructure.put("CREATE_STMT", "create index itrx_txm_0 on ttrx_txm_transaction_message (\n         txm_txd_id,\n         txm_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXM_0", indexStructure);

         indexColumns = new ArrayList();
         indexColumns.add("TXM_TRANSACTION_ID");
         indexColumns.add("TXM_COMPANY_ID");
      indexes.put("ITRX_TXM_1", indexColumns);
      indexList.add("ITRX_TXM_1");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txm_1;");
      indexStructure.put("CREATE_STMT", "create index itrx_txm_1 on ttrx_txm_transaction_message (\n         txm_transaction_id,\n         txm_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXM_1", indexStructure);

         indexColumns = new ArrayList();
         indexColumns.add("TXM_MESSAGE_ID");
         indexColumns.add("TXM_COMPANY_ID");
      indexes.put("ITRX_TXM_2", indexColumns);
      indexList.add("ITRX_TXM_2");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txm_2;");
      indexStructure.put("CREATE_STMT", "create index itrx_txm_2 on ttrx_txm_transaction_message (\n         txm_message_id,\n         txm_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXM_2", indexStructure);

      HashMap info;

      // LENGTH is stored as text, holding two comma-separated numbers for the bigint columns and
      // one number for the varchar ones.
      info = new HashMap();
      info.put("NAME", "txm_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_txd_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_transaction_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_message_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_message_description");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "1000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_message_type");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_gtin");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_gtin_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_cascade_option");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_data_pool");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_message_status");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_doc_store_path");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_message_action");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_target_market");
      info.put("TYPE", "varchar");
      // txm_target_market is only two characters wide, the narrowest column of this table.
      info.put("LENGTH", "2");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_info_provider");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_ip_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_target_gln");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_object_type");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_message_source");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_queue_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txm_gtin_datapool_cat_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "30");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT","\n drop table ttrx_txm_transaction_message;");
      // No column is declared not null and no key is defined, so every column may come back NULL
      // and the table itself does not prevent duplicate rows.
      tableInfo.put("CREATE_STMT","\n create table ttrx_txm_transaction_message\n ( \n     txm_company_id                bigint,\n     txm_txd_id                    bigint,\n     txm_transaction_id            varchar(100),\n     txm_message_id                varchar(100),\n     txm_message_description       varchar(1000),\n     txm_message_type              varchar(100),\n     txm_gtin                      varchar(100),\n     txm_gtin_name                 varchar(100),\n     txm_cascade_option            varchar(100),\n     txm_data_pool                 varchar(200),\n     txm_message_status            varchar(100),\n     txm_doc_store_path            varchar(200),\n     txm_message_action            varchar(100),\n     txm_target_market             varchar(2),\n     txm_info_provider             varchar(100),\n     txm_ip_name                   varchar(200),\n     txm_target_gln                varchar(100),\n     txm_object_type               varchar(100),\n     txm_message_source            varchar(100),\n     txm_queue_name                varchar(100),\n     txm_gtin_datapool_cat_id      varchar(30)\n ) {0};\n \n ");
      // Drops the short name txm and then recreates it as a synonym for the table.
      tableInfo.put("SYNONYM_STMT","\n drop synonym txm;\n create synonym txm for ttrx_txm_transaction_message;\n \n ");
   }
   public String getTableName() {
      return "ttrx_txm_transaction_message";
   }
   /**
    * Returns the shared static list itself rather than a copy.
    */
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
    * Gives null for a name missing from indexInfo; every index here gives NON_UNIQUE_INDEX.
    */
   public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }

      return null;
   }
   /**
    * Only UNIQUE_INDEX and UNIQUE_KEY count, so for this table the answer is always false: its
    * three indexes are NON_UNIQUE_INDEX and unknown names have a null type.
    */
   public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);

      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }
   /**
    * Reads through getIndexes() rather than the field and returns null for an unknown name.
    */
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
   /**
    * Returns the drop statement for a single index, or null when the name is not in indexInfo.
    */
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
    * Serves as the template for toArray in process; its runtime type sets the element type of the
    * returned array.
    */
   private Object[] _arrayTypeObj            = GenTrxTxmTransactionMessage.EMPTY_ARRAY;
   /**
    * Holds the shared processor returned by inst(); process keeps no rows between calls, since it
    * collects them in a local list.
    */
   private static GenTrxTxmTransactionMessageTable _inst = new GenTrxTxmTransactionMessageTable();

   public static IRsProcessor inst() {
      return _inst;
   }

   // *************************************************************************
   // ** Public section
   // *************************************************************************

   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   /**
    * Each *_DEFAULT_VALUE, from COMPANY_ID_DEFAULT_VALUE above onward, is what processRecord
    * passes for an SQL NULL in its column: -1 for the two int columns and the empty string for the
    * nineteen text columns. They are public, non-final and read on every row, so reassigning one
    * affects later reads.
    */
   public static int TXD_ID_DEFAULT_VALUE = -1;
   public static String TRANSACTION_ID_DEFAULT_VALUE = "";
   public static String MESSAGE_ID_DEFAULT_VALUE = "";
   public static String MESSAGE_DESCRIPTION_DEFAULT_VALUE = "";
   public static String MESSAGE_TYPE_DEFAULT_VALUE = "";
   public static String GTIN_DEFAULT_VALUE = "";
   public static String GTIN_NAME_DEFAULT_VALUE = "";
   public static String CASCADE_OPTION_DEFAULT_VALUE = "";
   public static String DATA_POOL_DEFAULT_VALUE = "";
   public static String MESSAGE_STATUS_DEFAULT_VALUE = "";
   public static String DOC_STORE_PATH_DEFAULT_VALUE = "";
   public static String MESSAGE_ACTION_DEFAULT_VALUE = "";
   public static String TARGET_MARKET_DEFAULT_VALUE = "";
   public static String INFO_PROVIDER_DEFAULT_VALUE = "";
   public static String IP_NAME_DEFAULT_VALUE = "";
   public static String TARGET_GLN_DEFAULT_VALUE = "";
   public static String OBJECT_TYPE_DEFAULT_VALUE = "";
   public static String MESSAGE_SOURCE_DEFAULT_VALUE = "";
   public static String QUEUE_NAME_DEFAULT_VALUE = "";
   public static String GTIN_DATAPOOL_CAT_ID_DEFAULT_VALUE = "";
   /**
    * Advances the cursor until rs.next() is false and converts each row with processRecord; an
    * empty result set leaves the list empty. The perf-log iteration opened first is closed after
    * the array is built.
    */
   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();

      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

      while ((rs.next())) {
         Object o = processRecord(ctx, rs);

         if (o == null) {
            continue;
         }

         results.add(o);
      }

      // toArray writes into _arrayTypeObj if the rows fit, and otherwise allocates a new array of
      // its runtime type, which lets callers cast the result.
      Object res = results.toArray(_arrayTypeObj);

      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

      return res;
   }


   /**
    * Reads the current row by positions 1 to 21, so the select must list the columns in
    * tableColumns order. For the two int columns, getInt gives 0 on SQL NULL, so wasNull is
    * checked only when 0 comes back: a NULL txm_txd_id becomes -1, while a stored 0 stays 0.
    */
   public static GenTrxTxmTransactionMessage processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      int intVal;
      String strVal;

      // Every text column maps NULL to its empty-string default and passes any other value
      // unchanged, including an empty string stored in the table.
      return new GenTrxTxmTransactionMessage
      (
         ((intVal=rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal),
         ((intVal=rs.getInt(2)) == 0 ? rs.wasNull() ? TXD_ID_DEFAULT_VALUE : intVal : intVal),
         ((strVal=rs.getString(3)) == null ? TRANSACTION_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(4)) == null ? MESSAGE_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(5)) == null ? MESSAGE_DESCRIPTION_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(6)) == null ? MESSAGE_TYPE_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(7)) == null ? GTIN_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(8)) == null ? GTIN_NAME_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(9)) == null ? CASCADE_OPTION_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(10)) == null ? DATA_POOL_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(11)) == null ? MESSAGE_STATUS_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(12)) == null ? DOC_STORE_PATH_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(13)) == null ? MESSAGE_ACTION_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(14)) == null ? TARGET_MARKET_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(15)) == null ? INFO_PROVIDER_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(16)) == null ? IP_NAME_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(17)) == null ? TARGET_GLN_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(18)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(19)) == null ? MESSAGE_SOURCE_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(20)) == null ? QUEUE_NAME_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(21)) == null ? GTIN_DATAPOOL_CAT_ID_DEFAULT_VALUE : strVal)
      );
   }
}
