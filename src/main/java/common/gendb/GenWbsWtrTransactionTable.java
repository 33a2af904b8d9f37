/*
 * Describes the twbs_wtr_transaction table as static metadata and maps its rows to
 * GenWbsWtrTransaction objects. The static block fills the shared maps and lists once, at class
 * load: six column descriptions, the WTR_0_PK primary key, and drop, create and synonym SQL text.
 * The schema getters only read those structures. The process method walks a ResultSet and turns
 * each row into an object through processRecord. The query methods pass the shared instance from
 * inst() so that results come back as GenWbsWtrTransaction arrays. The insert and update methods
 * bind an int array and a string array to named statements and throw when no row is affected.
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
import java.util.Date;
import java.util.HashMap;

public class GenWbsWtrTransactionTable implements IRsProcessor, IGenDBTable {
   private static Logger logger              = Logger.getLogger(GenWbsWtrTransactionTable.class.getName());

   /**
    * Maps an index name to the list of its upper-case column names, while indexList keeps the
    * index names in declaration order.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds the table-level SQL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT entries; the getIndex*
    * methods read it.
    */
   public static HashMap indexInfo = new HashMap();

   static {
      HashMap indexStructure;

      // The only index registered is WTR_0_PK, the primary key on wtr_id; its key is upper-case,
      // so lookups must pass "WTR_0_PK" exactly.
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "PRIMARY_KEY");
      indexStructure.put("DROP_STMT", "alter table twbs_wtr_transaction drop \n     constraint wtr_0_pk;");
      indexStructure.put("CREATE_STMT", "alter table twbs_wtr_transaction add \n     constraint wtr_0_pk\n         primary key (wtr_id);");
      indexInfo.put("WTR_0_PK", indexStructure);

      HashMap info;
      // Columns are added in table order, which matches the ResultSet positions 1 to 6 that
      // processRecord reads; LENGTH keeps the size text as written and is empty for the timestamp
      // column.
      info = new HashMap();
      info.put("NAME", "wtr_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wtr_wbs_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wtr_cmp_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wtr_incoming_path");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "2000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wtr_outgoing_path");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "2000");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "wtr_arrival_time");
      info.put("TYPE", "timestamp");
      info.put("LENGTH", "");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT","\n drop table twbs_wtr_transaction;");
      // The create text ends with a {0} placeholder after the column list, which is left for the
      // caller to substitute before the statement is run.
      tableInfo.put("CREATE_STMT","\n create table twbs_wtr_transaction\n ( \n     wtr_id                        bigint not null,\n     wtr_wbs_id                    bigint,\n     wtr_cmp_id                    bigint,\n     wtr_incoming_path             varchar(2000),\n     wtr_outgoing_path             varchar(2000),\n     wtr_arrival_time              timestamp,\n     constraint wtr_0_pk\n         primary key (wtr_id)\n ) {0};\n \n ");
      // Drops and then recreates the synonym wtr, as two statements in one string.
      tableInfo.put("SYNONYM_STMT","\n drop synonym wtr;\n create synonym wtr for twbs_wtr_transaction;\n \n ");
      ArrayList indexColumns;

         indexColumns = new ArrayList();
         indexColumns.add("WTR_ID");
      indexes.put("WTR_0_PK", indexColumns);
      indexList.add("WTR_0_PK");
   }
   public String getTableName() {
      return "twbs_wtr_transaction";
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
    * Returns null when the index name is not in indexInfo.
    */
   public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);

      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }

      return null;
   }
   /**
    * For WTR_0_PK the type is PRIMARY_KEY, so this returns false; only UNIQUE_INDEX or UNIQUE_KEY
    * count as unique.
    */
   public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);

      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }
   /**
    * Returns null for a name that indexes does not hold.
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
    * A typed empty template for toArray, so process returns a GenWbsWtrTransaction[] rather than
    * an Object[]; execDynQuery and getTransactionByWbsId depend on this for their casts.
    */
   private Object[] _arrayTypeObj            = GenWbsWtrTransaction.EMPTY_ARRAY;
   /**
    * A single shared processor. Its only instance field is the empty-array template, so one
    * instance can serve every query.
    */
   private static GenWbsWtrTransactionTable _inst = new GenWbsWtrTransactionTable();

   public static IRsProcessor inst() {
      return _inst;
   }

   // *************************************************************************
   // ** Public section
   // *************************************************************************

   public static int ID_DEFAULT_VALUE = -1;
   /**
    * Substituted by processRecord when a column is SQL NULL: -1 for the ids, an empty string for
    * the paths, and null for the arrival time.
    */
   public static int WBS_ID_DEFAULT_VALUE = -1;
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static String INCOMING_PATH_DEFAULT_VALUE = "";
   public static String OUTGOING_PATH_DEFAULT_VALUE = "";
   public static Date ARRIVAL_TIME_DEFAULT_VALUE = null;
   /**
    * Reads every row between beginIteration and endIteration on the performance log; endIteration
    * is reached only if the loop finishes without an exception.
    */
   public Object process(AustinContext oCtx, ResultSet oRS)
      throws AustinException, SQLException
   {
      ArrayList oArr = new ArrayList();

      AEO: {
         int _counter = 0;

         oCtx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

         while ((oRS.next())) {
            ++_counter;

            Object o = processRecord(oCtx, oRS);

            if (o == null) {
               continue;
            }

            oArr.add(o);
         }

         // With no rows, toArray returns the shared empty template itself; otherwise it allocates
         // a new array of exactly oArr.size() elements.
         Object res = oArr.toArray(_arrayTypeObj);

         oCtx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

         return res;
      }
   }


   /**
    * getInt returns 0 for NULL, so wasNull is checked only when 0 comes back, to tell a stored 0
    * from NULL. For example, a NULL wtr_wbs_id yields -1, while a stored 0 stays 0. The arrival
    * time is read as a string and converted with dateFromDB.
    */
   public static GenWbsWtrTransaction processRecord(AustinContext oCtx, ResultSet oRS)
      throws AustinException, SQLException
   {

      GenWbsWtrTransaction rowValue = null;

      int i;
      String s;

      rowValue =
         new GenWbsWtrTransaction

      (
         ((i=oRS.getInt(1)) == 0 ? oRS.wasNull() ? ID_DEFAULT_VALUE : i : i),
         ((i=oRS.getInt(2)) == 0 ? oRS.wasNull() ? WBS_ID_DEFAULT_VALUE : i : i),
         ((i=oRS.getInt(3)) == 0 ? oRS.wasNull() ? CMP_ID_DEFAULT_VALUE : i : i),
         ((s=oRS.getString(4)) == null ? INCOMING_PATH_DEFAULT_VALUE : s),
         ((s=oRS.getString(5)) == null ? OUTGOING_PATH_DEFAULT_VALUE : s),
         ((s=oRS.getString(6)) == null ? ARRIVAL_TIME_DEFAULT_VALUE : oCtx.getDateContext().dateFromDB(s+""))
      );
      return rowValue;
   }
   /**
    * Runs the given SQL text unchanged; the cast holds because process returns a typed array.
    */
   public static GenWbsWtrTransaction[] execDynQuery(AustinContext oCtx,
                                                     String query)
      throws AustinException
   {
      return (GenWbsWtrTransaction[])oCtx.getDBContext().newQuery(query).execute(inst());
   }
   /**
    * Binds wbsId and cmpId as ints and the two paths plus the formatted arrival time as strings;
    * no id value is bound, unlike insertAll.
    */
   public static int insert(AustinContext oCtx, GenWbsWtrTransaction argVal)
      throws AustinException
   {
      final GenWbsWtrTransaction value = argVal;
      final String error               = "Failed to insert 'GenWbsWtrTransaction' object.";

      int[] aiParams   = {
                         value.getWbsId(),
                         value.getCmpId(),
                      };
      String[] asParams = {
                         value.getIncomingPath(),
                         value.getOutgoingPath(),
                         oCtx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()),
                     };
      int resUpd = 0;

      resUpd = oCtx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WTR_TRANSACTION_INSERT, aiParams, asParams, error);

      // A zero row count is turned into an AustinException carrying the same message passed to
      // executeUpdate.
      if (resUpd == 0) {
         throw new AustinException(error);
      }

      return resUpd;

   }
   /**
    * Binds the id first, so the int array order is id, wbsId, cmpId, followed by the same three
    * strings as insert.
    */
   public static int insertAll(AustinContext oCtx, GenWbsWtrTransaction argVal)
      throws AustinException
   {
      final String error = "Failed to insert 'GenWbsWtrTransaction' object using insertAll().";
      final GenWbsWtrTransaction value = argVal;
        int[] aiParams   = {
                         value.getId(),
                         value.getWbsId(),
                         value.getCmpId(),
                      };
      String[] asParams = {
                         value.getIncomingPath(),
                         value.getOutgoingPath(),
                         oCtx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()),
                        };
      int resUpd = 0;

      resUpd = oCtx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WTR_TRANSACTION_INSERTALL, aiParams, asParams, error);

      if (resUpd == 0) {
         throw new AustinException(error);
      }

      return resUpd;

   }
   /**
    * Runs the sequence statement with no parameters and expects exactly one int back; zero or
    * several values throw.
    */
   public static int getSequence(AustinContext oCtx)
      throws AustinException
   {
      final String error = "Failed to get sequence for 'GenWbsWtrTransaction'";

      IQuery q = null;
      q = oCtx.getDBContext().newQuery(QueryXML.GEN_WBS_WTR_TRANSACTION_GETSEQUENCE, null, null);
      q.setErrMsg(error);

      int[] res = (int [])q.execute(Int1DProcessor.inst());
      if (res.length != 1) {
         throw new AustinException(error);
      }

      return res[0];

   }

	/**
	 * Returns the shared EMPTY_ARRAY when no row has the given wbsId, because process hands back
	 * its empty template.
	 */
	public static GenWbsWtrTransaction []getTransactionByWbsId(AustinContext oCtx, int wbsId)
    	throws AustinException
  	{
    	int[] aiParams      = {
                         wbsId,
                      };
		String[] asParams      = null;

		final String error               = "Failed to execute 'getTransactionByWbsId' on 'GenWbsWtrTransaction'.";

		IQuery q         = null;

		q = oCtx.getDBContext().newQuery(QueryXML.GEN_WBS_WTR_TRANSACTION_GETTRANSACTIONBYWBSID, aiParams, asParams);
		q.setErrMsg(error);
    
		GenWbsWtrTransaction []res = (GenWbsWtrTransaction [])q.execute(inst());

		return res;

  	}

  	/**
  	 * Binds wbsId first and the id last, with the paths and formatted arrival time as strings; the
  	 * method throws when no row is updated, for example when the id is not found.
  	 */
  	public static int updateAllById(AustinContext oCtx, GenWbsWtrTransaction value)
  		throws AustinException
 	{
    	int[] aiParams   = {
                         value.getWbsId(),
                         value.getId(),
                      };
		String[] asParams = {
                         value.getIncomingPath(),
                         value.getOutgoingPath(),
                         oCtx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()),
                     };
		final String error               = "Failed to execute 'updateAllById' on 'GenWbsWtrTransaction'.";

	
		int resUpd = 0;

		resUpd = oCtx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WTR_TRANSACTION_UPDATEALLBYID, aiParams, asParams, error);

		if (resUpd == 0) {
			throw new AustinException(error);
   		}

    
   		return resUpd;

  	}
}
