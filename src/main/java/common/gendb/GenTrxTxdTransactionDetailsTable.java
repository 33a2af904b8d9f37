/*
 * Describes the ttrx_txd_transaction_details table and turns its rows into
 * GenTrxTxdTransactionDetails objects. A static block runs once and fills shared maps and lists:
 * the index column lists, each index's type with its drop and create SQL, the column descriptors,
 * and the table-level drop, create and synonym SQL. The IGenDBTable getters only read these. On
 * the IRsProcessor side, process walks a ResultSet and hands each row to processRecord, which
 * reads the sixteen columns by position and swaps SQL NULLs for the public *_DEFAULT_VALUE fields.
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
import java.util.Date;
import java.util.HashMap;

public class GenTrxTxdTransactionDetailsTable implements IRsProcessor, IGenDBTable {
   private static Logger logger              = Logger.getLogger(GenTrxTxdTransactionDetailsTable.class.getName());

   /**
    * Maps each index name to its upper-case column names; a name missing here makes
    * getIndexColumns return null.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Keeps the index names in insertion order, which the HashMaps do not: TXD_0_PK first, then
    * ITRX_TXD_0 to ITRX_TXD_3.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * Holds one map per column with NAME, TYPE and LENGTH keys, added in the same order as the
    * create statement and as the positions processRecord reads.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; getIndexType,
    * getIndexDropSql and getIndexCreateSql read from it.
    */
   public static HashMap indexInfo = new HashMap();

   static {
      // Both locals are given a fresh object before each entry is filled, so no two entries share
      // a map or list.
      HashMap indexStructure;
      ArrayList indexColumns;

         indexColumns = new ArrayList();
         indexColumns.add("TXD_ID");
      // The primary key covers txd_id alone, the same constraint the table CREATE_STMT declares
      // inline.
      indexes.put("TXD_0_PK", indexColumns);
      indexList.add("TXD_0_PK");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "PRIMARY_KEY");
      indexStructure.put("DROP_STMT", "alter table ttrx_txd_transaction_details drop \n     constraint txd_0_pk;");
      indexStructure.put("CREATE_STMT", "alter table ttrx_txd_transaction_details add \n     constraint txd_0_pk\n         primary key (txd_id);");
      indexInfo.put("TXD_0_PK", indexStructure);

         indexColumns = new ArrayList();
         indexColumns.add("TXD_TRANSACTION_ID");
         indexColumns.add("TXD_COMPANY_ID");
      // Each ITRX_TXD index pairs one lookup column with TXD_COMPANY_ID as its second column.
      indexes.put("ITRX_TXD_0", indexColumns);
      indexList.add("ITRX_TXD_0");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txd_0;");
      // The non-unique index create statements end with a {0} placeholder, as does the table
      // CREATE_STMT; nothing in this class fills it.
      indexStructure.put("CREATE_STMT", "create index itrx_txd_0 on ttrx_txd_transaction_details (\n         txd_transaction_id,\n         txd_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXD_0", indexStructure);

         indexColumns = new ArrayList();
         indexColumns.add("TXD_ENTRY_ID");
         indexColumns.add("TXD_COMPANY_ID");
      indexes.put("ITRX_TXD_1", indexColumns);
      indexList.add("ITRX_TXD_1");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txd_1;");
      indexStructure.put("CREATE_STMT", "create index itrx_txd_1 on ttrx_txd_transaction_details (\n         txd_entry_id,\n         txd_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXD_1", indexStructure);

         indexColumns = new ArrayList();
         indexColumns.add("TXD_STEP_ID");
         indexColumns.add("TXD_COMPANY_ID");
      indexes.put("ITRX_TXD_2", indexColumns);
      indexList.add("ITRX_TXD_2");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txd_2;");
      indexStructure.put("CREATE_STMT", "create index itrx_txd_2 on ttrx_txd_transaction_details (\n         txd_step_id,\n         txd_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXD_2", indexStructure);

         indexColumns = new ArrayList();
         indexColumns.add("TXD_GROUP_ID");
         indexColumns.add("TXD_COMPANY_ID");
      indexes.put("ITRX_TXD_3", indexColumns);
      indexList.add("ITRX_TXD_3");
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index itrx_txd_3;");
      indexStructure.put("CREATE_STMT", "create index itrx_txd_3 on ttrx_txd_transaction_details (\n         txd_group_id,\n         txd_company_id\n )\n {0};");
      indexInfo.put("ITRX_TXD_3", indexStructure);

      HashMap info;

      // LENGTH is kept as text: two comma-separated numbers for bigint columns, one number for
      // varchar and char, and empty for the timestamp column.
      info = new HashMap();
      info.put("NAME", "txd_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_transaction_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_entry_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_step_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_transaction_time");
      info.put("TYPE", "timestamp");
      info.put("LENGTH", "");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_date_flag");
      info.put("TYPE", "char");
      info.put("LENGTH", "1");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_version_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_workflow_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_step_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_status");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "1000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_user_action");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_user_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_type");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_group_id");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "txd_group_type");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT","\n drop table ttrx_txd_transaction_details;");
      // Only txd_id is declared not null, so any of the other fifteen columns may come back NULL,
      // and processRecord replaces those with defaults.
      tableInfo.put("CREATE_STMT","\n create table ttrx_txd_transaction_details\n ( \n     txd_company_id                bigint,\n     txd_id                        bigint not null,\n     txd_transaction_id            varchar(100),\n     txd_entry_id                  varchar(200),\n     txd_step_id                   varchar(100),\n     txd_transaction_time          timestamp,\n     txd_date_flag                 char(1),\n     txd_version_id                varchar(100),\n     txd_workflow_name             varchar(200),\n     txd_step_name                 varchar(200),\n     txd_status                    varchar(1000),\n     txd_user_action               varchar(100),\n     txd_user_id                   bigint,\n     txd_type                      varchar(100),\n     txd_group_id                  varchar(100),\n     txd_group_type                varchar(100),\n     constraint txd_0_pk\n         primary key (txd_id)\n ) {0};\n \n ");
      // The synonym text holds two statements and drops the short name txd before creating it
      // again.
      tableInfo.put("SYNONYM_STMT","\n drop synonym txd;\n create synonym txd for ttrx_txd_transaction_details;\n \n ");
   }
   public String getTableName() {
      return "ttrx_txd_transaction_details";
   }
   /**
    * Hands back the shared static list itself, so every caller and instance sees the same
    * descriptors.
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
    * Looks the name up in indexInfo and gives null for an unknown name; for example TXD_0_PK gives
    * PRIMARY_KEY and ITRX_TXD_2 gives NON_UNIQUE_INDEX.
    */
   public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }

      return null;
   }
   /**
    * Only UNIQUE_INDEX and UNIQUE_KEY count, so this is false for every index of this table,
    * TXD_0_PK included since its type is PRIMARY_KEY; an unknown name also gives false because
    * equals on null fails.
    */
   public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);

      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }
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
    * Returns null for a name not in indexInfo; for TXD_0_PK the statement is an alter table that
    * drops the constraint, not a drop index.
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
    * Serves as the typed template for toArray in process, so its runtime type decides the element
    * type of the array that process returns.
    */
   private Object[] _arrayTypeObj            = GenTrxTxdTransactionDetails.EMPTY_ARRAY;
   /**
    * Holds the one processor handed out by inst(); it carries no per-call state, since process
    * collects its rows in a local list.
    */
   private static GenTrxTxdTransactionDetailsTable _inst = new GenTrxTxdTransactionDetailsTable();

   public static IRsProcessor inst() {
      return _inst;
   }

   // *************************************************************************
   // ** Public section
   // *************************************************************************

   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   /**
    * Like COMPANY_ID_DEFAULT_VALUE above, each *_DEFAULT_VALUE is what processRecord passes when
    * its column is SQL NULL: -1 for ints, the empty string for text, a null date and the '\0'
    * flag. They are public, not final and read per row, so reassigning one changes what later
    * NULLs become.
    */
   public static int ID_DEFAULT_VALUE = -1;
   public static String TRANSACTION_ID_DEFAULT_VALUE = "";
   public static String ENTRY_ID_DEFAULT_VALUE = "";
   public static String STEP_ID_DEFAULT_VALUE = "";
   public static Date TRANSACTION_TIME_DEFAULT_VALUE = null;
   public static char DATE_FLAG_DEFAULT_VALUE = '\0';
   public static String VERSION_ID_DEFAULT_VALUE = "";
   public static String WORKFLOW_NAME_DEFAULT_VALUE = "";
   public static String STEP_NAME_DEFAULT_VALUE = "";
   public static String STATUS_DEFAULT_VALUE = "";
   public static String USER_ACTION_DEFAULT_VALUE = "";
   public static int USER_ID_DEFAULT_VALUE = -1;
   public static String TYPE_DEFAULT_VALUE = "";
   public static String GROUP_ID_DEFAULT_VALUE = "";
   public static String GROUP_TYPE_DEFAULT_VALUE = "";
   /**
    * Calls rs.next() until it returns false and turns each row into an object through
    * processRecord; an empty result set adds nothing to the list. The perf-log iteration opened
    * here is closed only after the array is built.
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

      // toArray fills _arrayTypeObj when the list fits in it and otherwise allocates a new array
      // of its runtime type, so callers may cast the result to that array type.
      Object res = results.toArray(_arrayTypeObj);

      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

      return res;
   }


   /**
    * Reads the row under the cursor by position, so the query must select the sixteen columns in
    * tableColumns order. getInt returns 0 for SQL NULL, so an int column checks wasNull only on 0:
    * a NULL txd_user_id reads as 0, wasNull is true and -1 is passed, while a stored 0 stays 0.
    */
   public static GenTrxTxdTransactionDetails processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      int intVal;
      String strVal;

      // The timestamp in column 6 is fetched as text and parsed by the context's date converter,
      // and NULL gives a null date; column 7 keeps only its first character, and NULL or an empty
      // string gives '\0'.
      return new GenTrxTxdTransactionDetails
      (
         ((intVal=rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal),
         ((intVal=rs.getInt(2)) == 0 ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal),
         ((strVal=rs.getString(3)) == null ? TRANSACTION_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(4)) == null ? ENTRY_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(5)) == null ? STEP_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(6)) == null ? TRANSACTION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal+"")),
         ((strVal=rs.getString(7)) == null || strVal.length() == 0 ? DATE_FLAG_DEFAULT_VALUE : strVal.charAt(0)),
         ((strVal=rs.getString(8)) == null ? VERSION_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(9)) == null ? WORKFLOW_NAME_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(10)) == null ? STEP_NAME_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(11)) == null ? STATUS_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(12)) == null ? USER_ACTION_DEFAULT_VALUE : strVal),
         ((intVal=rs.getInt(13)) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal),
         ((strVal=rs.getString(14)) == null ? TYPE_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(15)) == null ? GROUP_ID_DEFAULT_VALUE : strVal),
         ((strVal=rs.getString(16)) == null ? GROUP_TYPE_DEFAULT_VALUE : strVal)
      );
   }
}
