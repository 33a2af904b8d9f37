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

/**
 * Handles querying, inserting... operations over table
 * <code>TQUE_MSG_MESSAGE</code>.<p>
 *
 * Also holds the DDL statements and the column and index descriptions
 * of the table, which are built once in the static initializer.
 *
 * @see GenQueMsgMessage GenQueMsgMessage
 */
public class GenQueMsgMessageTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(GenQueMsgMessageTable.class.getName());

	// this represents definitions of indexes over this columns.
	// table contains following indexes:
	// msg_0_pk (PRIMARY KEY)

	/**
	 * Map of indexes declared over the table. Key is index name, value is
	 * <code>ArrayList</code> of columns under index.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();

	/**
	 * List which describes columns in table. Each entry is a
	 * <code>HashMap</code> holding the column's 'NAME', 'TYPE' and 'LENGTH'.
	 */
	public static ArrayList tableColumns = new ArrayList();

	/**
	 * Used for storing DDL statements for the current table under keys
	 * 'DROP_STMT', 'CREATE_STMT' and 'SYNONYM_STMT'.
	 */
	public static HashMap tableInfo = new HashMap();

	/**
	 * Used for storing index descriptions of current table. Key is index
	 * name as in 'indexes' field, value is a <code>HashMap</code> with keys
	 * 'TYPE', 'DROP_STMT' and 'CREATE_STMT'.
	 *
	 * @see common.gendb.GenQueMsgMessageTable#indexes GenQueMsgMessageTable.indexes
	 */
	public static HashMap indexInfo = new HashMap();

	// Gives the element type of the array built from query results.
	private Object[] _arrayTypeObj = GenQueMsgMessage.EMPTY_ARRAY;
	private static GenQueMsgMessageTable _inst = new GenQueMsgMessageTable();

	public String getTableName () {
		return "tque_msg_message";
	}

	public ArrayList getColumns () {
		return tableColumns;
	}

	public HashMap getIndexes () {
		return indexes;
	}

	public ArrayList getIndexList () {
		return indexList;
	}

	public String getIndexType (String indexName) {

		HashMap indexStructure =
			(HashMap) indexInfo.get (indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get ("TYPE");
		}
		else {
			return null;
		}

	}

	public boolean isIndexUnique (String indexName) {

		String type = getIndexType (indexName);

		// Both unique kinds count as unique, but the primary key registered in the static block is
		// typed PRIMARY_KEY and so reports false here.
		return "UNIQUE_INDEX".equals (type) || "UNIQUE_KEY".equals (type);

	}

	public ArrayList getIndexColumns (String indexName) {
		return (ArrayList) getIndexes ().get (indexName);
	}

	// dropping sql

	public String getDropSql () {

		if (null != tableInfo) {
			return (String) tableInfo.get ("DROP_STMT");
		}
		else {
			return null;
		}

	}

	public String getCreateSql () {

		if (null != tableInfo) {
			return (String) tableInfo.get ("CREATE_STMT");
		}
		else {
			return null;
		}

	}

	public String getSynonymSql () {

		if (null != tableInfo) {
			return (String) tableInfo.get ("SYNONYM_STMT");
		}
		else {
			return null;
		}

	}

	public String getIndexDropSql (String indexName) {

		HashMap indexStructure = (HashMap) indexInfo.get (indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get ("DROP_STMT");
		}
		else {
			return null;
		}

	}

	public String getIndexCreateSql (String indexName) {

		HashMap indexStructure = (HashMap) indexInfo.get (indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get ("CREATE_STMT");
		}
		else {
			return null;
		}

	}
	
	// static constructor

	static {

		HashMap indexStructure;
		ArrayList indexColumns;

		// setting index for primary key constraint.
		indexStructure = new HashMap ();

		indexStructure.put ("TYPE", "PRIMARY_KEY");
		indexStructure.put
			("DROP_STMT",
			 "alter table tque_msg_message drop \n" +
			 "     constraint msg_0_pk;"
			);
		indexStructure.put
			("CREATE_STMT",
			 "alter table tque_msg_message add \n" +
			 "     constraint msg_0_pk\n" +
			 "         primary key (msg_msg_id);"
			);

		indexInfo.put ("MSG_0_PK", indexStructure);

		// setting column structure
		HashMap info;

		// column definition for column: msg_msg_id
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_msg_id");
		// column type from database
		info.put ("TYPE", "bigint");
		// column length
		info.put ("LENGTH", "9, 0");

		tableColumns.add (info);

		// column definition for column: msg_cmp_id
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_cmp_id");
		// column type from database
		info.put ("TYPE", "bigint");
		// column length
		info.put ("LENGTH", "9, 0");

		tableColumns.add (info);

		// column definition for column: msg_user_id
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_user_id");
		// column type from database
		info.put ("TYPE", "bigint");
		// column length
		info.put ("LENGTH", "9, 0");

		tableColumns.add (info);

		// column definition for column: msg_queue_id
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_queue_id");
		// column type from database
		info.put ("TYPE", "bigint");
		// column length
		info.put ("LENGTH", "9, 0");

		tableColumns.add (info);

		// column definition for column: msg_processable
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_processable");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "20");

		tableColumns.add (info);

		// column definition for column: msg_status
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_status");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "40");

		tableColumns.add (info);

		// column definition for column: msg_doc_path
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_doc_path");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "1000");

		tableColumns.add (info);

		// column definition for column: msg_protocol_rsp_path
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_protocol_rsp_path");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "1000");

		tableColumns.add (info);

		// column definition for column: msg_app_rsp_path
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_app_rsp_path");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "1000");

		tableColumns.add (info);

		// column definition for column: msg_arrival_time
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_arrival_time");
		// column type from database
		info.put ("TYPE", "timestamp");
		// column length
		info.put ("LENGTH", "");

		tableColumns.add (info);

		// column definition for column: msg_arrival_info
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_arrival_info");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "100");

		tableColumns.add (info);

		// column definition for column: msg_send_pickup_time
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_send_pickup_time");
		// column type from database
		info.put ("TYPE", "timestamp");
		// column length
		info.put ("LENGTH", "");

		tableColumns.add (info);

		// column definition for column: msg_sync_completion_time
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_sync_completion_time");
		// column type from database
		info.put ("TYPE", "timestamp");
		// column length
		info.put ("LENGTH", "");

		tableColumns.add (info);

		// column definition for column: msg_sync_status_type
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_sync_status_type");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "20");

		tableColumns.add (info);

		// column definition for column: msg_sync_status
		info = new HashMap ();
		// name of column
		info.put ("NAME", "msg_sync_status");
		// column type from database
		info.put ("TYPE", "varchar");
		// column length
		info.put ("LENGTH", "2000");

		tableColumns.add (info);

		// Storing statements which creates and drops current table.
		tableInfo.put
			("DROP_STMT",
			 "\n" +
			 " drop table tque_msg_message;");
		// The {0} placeholder after the closing parenthesis is left to be filled in by whoever
		// runs this statement.
		tableInfo.put
			("CREATE_STMT",
			 "\n" +
			 " create table tque_msg_message\n" +
			 " ( \n" +
			 "     msg_msg_id                    bigint not null,\n" +
			 "     msg_cmp_id                    bigint,\n" +
			 "     msg_user_id                   bigint,\n" +
			 "     msg_queue_id                  bigint,\n" +
			 "     msg_processable               varchar(20),\n" +
			 "     msg_status                    varchar(40),\n" +
			 "     msg_doc_path                  varchar(1000),\n" +
			 "     msg_protocol_rsp_path         varchar(1000),\n" +
			 "     msg_app_rsp_path              varchar(1000),\n" +
			 "     msg_arrival_time              timestamp,\n" +
			 "     msg_arrival_info              varchar(100),\n" +
			 "     msg_send_pickup_time          timestamp,\n" +
			 "     msg_sync_completion_time      timestamp,\n" +
			 "     msg_sync_status_type          varchar(20),\n" +
			 "     msg_sync_status               varchar(2000),\n" +
			 "     constraint msg_0_pk\n" +
			 "         primary key (msg_msg_id)\n" +
			 " ) {0};\n" +
			 " \n "
			);

		// Storing statements which drop and create the table's synonym.
		tableInfo.put
			("SYNONYM_STMT",
			 "\n" +
			 " drop synonym msg;\n" +
			 " create synonym msg for tque_msg_message;\n" +
			 " \n "
			);
		indexColumns = new ArrayList ();

		// The index column is stored in upper case, unlike the lower-case names held in
		// tableColumns.
		indexColumns.add
			("MSG_MSG_ID");

		indexes.put ("MSG_0_PK", indexColumns);
		indexList.add ("MSG_0_PK");
	}

	/**
	 * These defaults stand in for SQL NULL when reading rows, and -1 marks a missing id.
	 */
	public static int MSG_ID_DEFAULT_VALUE = -1;
	public static int CMP_ID_DEFAULT_VALUE = -1;
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static int QUEUE_ID_DEFAULT_VALUE = -1;
	public static String PROCESSABLE_DEFAULT_VALUE = "";
	public static String STATUS_DEFAULT_VALUE = "";
	public static String DOC_PATH_DEFAULT_VALUE = "";
	public static String PROTOCOL_RSP_PATH_DEFAULT_VALUE = "";
	public static String APP_RSP_PATH_DEFAULT_VALUE = "";
	public static Date ARRIVAL_TIME_DEFAULT_VALUE = null;
	public static String ARRIVAL_INFO_DEFAULT_VALUE = "";
	public static Date SEND_PICKUP_TIME_DEFAULT_VALUE = null;
	public static Date SYNC_COMPLETION_TIME_DEFAULT_VALUE = null;
	public static String SYNC_STATUS_TYPE_DEFAULT_VALUE = "";
	public static String SYNC_STATUS_DEFAULT_VALUE = "";


	public static IRsProcessor inst () {
		return _inst;
	}

	/**
	 * Every column is read as text or int, so the result set must list the fifteen columns in
	 * table order; processRecord reads them strictly by position 1 to 15.
	 */
	public Object process
		(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

		ArrayList results = new ArrayList ();
		int count = 0;

		ctx.getPerfLog().beginIteration
			("RsProcessor::ReadingResultSet");

		// Rows are gathered into a list, so an empty result set yields an empty array of the
		// element type rather than null.
		while (rs.next()) {
			// The count is incremented for every row but is never read afterwards.
			count ++;

			Object row = processRecord (ctx, rs);

			// A null row would be skipped, but processRecord as shown always builds a value
			// object, so every row ends up in the result.
			if (row != null) {
				results.add (row);
			}

		}

		// Passing the empty typed array makes toArray return a GenQueMsgMessage[], which is what
		// lets callers cast the result directly.
		Object res = results.toArray (_arrayTypeObj);

		// The iteration is not closed if reading throws, because the end call sits outside any
		// finally block.
		ctx.getPerfLog().endIteration
			("RsProcessor::ReadingResultSet");

		return res;
	}

	/**
	 * getInt returns 0 both for a stored zero and for SQL NULL, so wasNull is consulted only when
	 * the value is 0. A NULL id then becomes -1, while a stored 0 stays 0.
	 */
	public static GenQueMsgMessage processRecord
		(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

		int intVal;
		String strVal;

		// The id columns are bigint but are read with getInt, so a stored value beyond the int
		// range cannot be represented here.
		GenQueMsgMessage rowValue = new GenQueMsgMessage
			(((intVal = rs.getInt(1)) == 0) ?
				(rs.wasNull() ? MSG_ID_DEFAULT_VALUE : intVal) : intVal,
			 ((intVal = rs.getInt(2)) == 0) ?
				(rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
			 ((intVal = rs.getInt(3)) == 0) ?
				(rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
			 ((intVal = rs.getInt(4)) == 0) ?
				(rs.wasNull() ? QUEUE_ID_DEFAULT_VALUE : intVal) : intVal,
			 ((strVal = rs.getString(5)) == null) ?
				PROCESSABLE_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(6)) == null) ?
				STATUS_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(7)) == null) ?
				DOC_PATH_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(8)) == null) ?
				PROTOCOL_RSP_PATH_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(9)) == null) ?
				APP_RSP_PATH_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(10)) == null) ?
				ARRIVAL_TIME_DEFAULT_VALUE : ctx.getDateContext().
					dateFromDB (new StringBuffer().append(strVal).append("").toString()),
			 ((strVal = rs.getString(11)) == null) ?
				ARRIVAL_INFO_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(12)) == null) ?
				SEND_PICKUP_TIME_DEFAULT_VALUE : ctx.getDateContext().
					dateFromDB (new StringBuffer().append(strVal).append("").toString()),
			 ((strVal = rs.getString(13)) == null) ?
				SYNC_COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().
					dateFromDB (new StringBuffer().append(strVal).append("").toString()),
			 ((strVal = rs.getString(14)) == null) ?
				SYNC_STATUS_TYPE_DEFAULT_VALUE : strVal,
			 ((strVal = rs.getString(15)) == null) ?
				SYNC_STATUS_DEFAULT_VALUE : strVal

			);

		return rowValue;
	}

	/**
	 * Executes SELECT statements that return all columns from table.
	 *
	 * @param ctx context in which operation will be executed.
	 * @param query complete dynamic select on table, forming complete SQL query.
	 * @return array of value objects populated with data returned by the query.
	 *
	 * @see GenQueMsgMessage GenQueMsgMessage
	 */
	public static GenQueMsgMessage[] execDynQuery
		(AustinContext ctx, String query) throws AustinException {

		// The cast holds because process always returns an array built from
		// GenQueMsgMessage.EMPTY_ARRAY. The query must select all columns in table order.
		return (GenQueMsgMessage[])
			ctx.getDBContext().newQuery(query).execute(inst ());
	}

	/**
	 * Inserts new row into table <code>TQUE_MSG_MESSAGE</code>.
	 *
	 * @param ctx AustinContext in which operation will be performed.
	 * @param argVal GenQueMsgMessage value object containing values to insert into table.
	 * @return number of affected rows in database.
	 */
	public static int insert
		(AustinContext ctx, GenQueMsgMessage argVal) throws AustinException {

		GenQueMsgMessage value = argVal;
		// We need parameters in following order:
		String error = "Failed to insert 'GenQueMsgMessage' object.";
		// 1. 'Numeric parameters'
		//    cmpId, userId, queueId, 
		// 2. 'String parameters'
		//    processable, status, docPath, protocolRspPath, appRspPath, arrivalTime, arrivalInfo, sendPickupTime, syncCompletionTime, syncStatusType, syncStatus

		int[] aiParams =
			new int [] {

				value.getCmpId(),
				value.getUserId(),
				value.getQueueId()

			};

		// Dates are formatted into strings and travel with the string parameters, keeping their
		// position among them.
		String[] asParams =
			new String [] {

				value.getProcessable(),
				value.getStatus(),
				value.getDocPath(),
				value.getProtocolRspPath(),
				value.getAppRspPath(),
				ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()),
				value.getArrivalInfo(),
				ctx.getDateContext().formatJava4DBDateTime(value.getSendPickupTime()),
				ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime()),
				value.getSyncStatusType(),
				value.getSyncStatus()

			};

		int resUpd  =  0;

		resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_QUE_MSG_MESSAGE_INSERT,
			aiParams, asParams, error);

		// An insert that affects no row is reported as an exception rather than returned as 0, so
		// a normal return is always at least 1.
		if (0 == resUpd) {
			throw new AustinException (error);
		}

		return resUpd;

	}

	/**
	 * Inserts new row, including its message id, into table <code>TQUE_MSG_MESSAGE</code>.
	 *
	 * @param ctx AustinContext in which operation will be performed.
	 * @param argVal GenQueMsgMessage value object containing values to insert into table.
	 * @return number of affected rows in database.
	 */
	public static int insertAll
		(AustinContext ctx, GenQueMsgMessage argVal) throws AustinException {

		String error = "Failed to insert 'GenQueMsgMessage' object using insertAll().";

		GenQueMsgMessage value = argVal;

		int[] aiParams =
			new int [] {

				value.getMsgId(),
				value.getCmpId(),
				value.getUserId(),
				value.getQueueId()

			};

		String[] asParams =
			new String [] {

				value.getProcessable(),
				value.getStatus(),
				value.getDocPath(),
				value.getProtocolRspPath(),
				value.getAppRspPath(),
				ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()),
				value.getArrivalInfo(),
				ctx.getDateContext().formatJava4DBDateTime(value.getSendPickupTime()),
				ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime()),
				value.getSyncStatusType(),
				value.getSyncStatus()

			};

		int resUpd  =  0;

		resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_QUE_MSG_MESSAGE_INSERTALL,
			aiParams, asParams, error);

		if (0 == resUpd) {
			throw new AustinException (error);
		}

		return resUpd;

	}
	/**
	 * The sequence query must yield exactly one number; an empty or multi-row result throws.
	 */
	public static int getSequence
		(AustinContext ctx) throws AustinException {

		String error = "Failed to get sequence for 'GenQueMsgMessage'";

		IQuery q = ctx.getDBContext().newQuery
			(QueryXML.GEN_QUE_MSG_MESSAGE_GETSEQUENCE, null, null);

		q.setErrMsg (error);
		int[] res = (int[]) q.execute (Int1DProcessor.inst());
		
		if (res.length != 1) {
			throw new AustinException (error);
		}

		return res[0];

	}
	/**
	 * Rows are selected by their processable value; no match yields an empty array.
	 */
	public static GenQueMsgMessage[] getProcessable
		(AustinContext ctx, String processable) throws AustinException {

		// Executes 'getProcessable' statement with following parameters:
		int[] aiParams = null;
		String[] asParams =
			new String[] {
				processable
			};

		String error = "Failed to execute 'getProcessable' on 'GenQueMsgMessage'.";

		IQuery q = ctx.getDBContext().newQuery
			(QueryXML.GEN_QUE_MSG_MESSAGE_GETPROCESSABLE, aiParams, asParams);

		q.setErrMsg(error);

		GenQueMsgMessage[] res = (GenQueMsgMessage[])
			q.execute (inst());

		return res;

	}
	/**
	 * Absence is returned as null, and more than one row for the company and id pair throws
	 * instead of picking one.
	 */
	public static GenQueMsgMessage getByCompanyAndId
		(AustinContext ctx, int cmpId, int msgId) throws AustinException {

		// Executes 'getByCompanyAndId' statement with following parameters:
		int[] aiParams =
			new int[] {
				cmpId, msgId
			};
		String[] asParams = null;

		String error = "Failed to execute 'getByCompanyAndId' on 'GenQueMsgMessage'.";

		IQuery q = ctx.getDBContext().newQuery
			(QueryXML.GEN_QUE_MSG_MESSAGE_GETBYCOMPANYANDID, aiParams, asParams);

		q.setErrMsg(error);

		GenQueMsgMessage[] res = (GenQueMsgMessage[])
			q.execute (inst());

		if (res.length > 1) {
			throw new AustinException ("Too many values returned by GenQueMsgMessage.getByCompanyAndId(...).");
		} else if (res.length == 1) {
			return res[0];
		} else {
			return null;
		}

	}
	/**
	 * Numeric parameters are bound company first, then message id; this order must match the
	 * statement.
	 */
	public static int updateSyncCompletion
		(AustinContext ctx, GenQueMsgMessage value) throws AustinException {

		// Executes 'updateSyncCompletion' statement with following parameters:
		int[] aiParams =
			new int[] {
				value.getCmpId(), value.getMsgId()
			};
		String[] asParams =
			new String[] {
				value.getStatus(),
				ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime())
			};

		String error = "Failed to execute 'updateSyncCompletion' on 'GenQueMsgMessage'.";

		int resUpd  =  0;

		resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_QUE_MSG_MESSAGE_UPDATESYNCCOMPLETION,
			aiParams, asParams, error);

		// A zero update count, for example when no row matches the company and id, is turned into
		// an exception.
		if (0 == resUpd) {
			throw new AustinException (error);
		}

		return resUpd;

	}
	/**
	 * This is the same as updateSyncCompletion but also writes the document path, placed between
	 * status and completion time in the parameter order.
	 */
	public static int updateSyncCompletionWithDocPath
		(AustinContext ctx, GenQueMsgMessage value) throws AustinException {

		// Executes 'updateSyncCompletionWithDocPath' statement with following parameters:
		int[] aiParams =
			new int[] {
				value.getCmpId(), value.getMsgId()
			};
		String[] asParams =
			new String[] {
				value.getStatus(),
				value.getDocPath(),
				ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime())
			};

		String error = "Failed to execute 'updateSyncCompletionWithDocPath' on 'GenQueMsgMessage'.";

		int resUpd  =  0;

		resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_QUE_MSG_MESSAGE_UPDATESYNCCOMPLETIONWITHDOCPATH,
			aiParams, asParams, error);

		if (0 == resUpd) {
			throw new AustinException (error);
		}

		return resUpd;

	}
	/**
	 * This writes status, processable flag and both response paths, keyed by company and message
	 * id.
	 */
	public static int updateProcessed
		(AustinContext ctx, GenQueMsgMessage value) throws AustinException {

		// Executes 'updateProcessed' statement with following parameters:
		int[] aiParams =
			new int[] {
				value.getCmpId(), value.getMsgId()
			};
		String[] asParams =
			new String[] {
				value.getStatus(),
				value.getProcessable(),
				value.getProtocolRspPath(),
				value.getAppRspPath()
			};

		String error = "Failed to execute 'updateProcessed' on 'GenQueMsgMessage'.";

		int resUpd  =  0;

		resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_QUE_MSG_MESSAGE_UPDATEPROCESSED,
			aiParams, asParams, error);

		if (0 == resUpd) {
			throw new AustinException (error);
		}

		return resUpd;

	}
}
