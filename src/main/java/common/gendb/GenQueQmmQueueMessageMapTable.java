/*
 * Describes the tque_qmm_queue_message_map table, which links queue ids to message type ids, and
 * maps its rows to GenQueQmmQueueMessageMap objects. A static block fills shared maps with the two
 * column descriptions and with the drop, create, synonym and index statement texts, and the
 * IGenDBTable getters return them. Query methods build an IQuery from a QueryXML constant, or from
 * raw SQL, and pass the shared instance as the processor. process loops over the rows and calls
 * processRecord, which replaces SQL NULL ids with -1.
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
* This class represents actual table in the database, and provides
* all functionality needed to manipulate this table data.<br><br>
* 
* Here is actual table definition:<br>
* <pre>
  <code>  
  
 
  create table tque_qmm_queue_message_map
  ( 
  	qmm_queue_id                  bigint,
  	qmm_msg_type_id               bigint
  ) {0};
  
  create index ique_qmm_0 on tque_qmm_queue_message_map (
  	qmm_queue_id,
  	qmm_msg_type_id
  ) {0};
  
  create index ique_qmm_1 on tque_qmm_queue_message_map (
  	qmm_msg_type_id,
  	qmm_queue_id
  ) {0};
  
  
  </code>
 * </pre><br>
 *
 * Corresponding table synonym is <code>qmm</code>.
 */


public class GenQueQmmQueueMessageMapTable implements IRsProcessor, IGenDBTable 
{
	/**
	 * The zero-length typed array fixes the runtime type of the array that process returns, so the
	 * casts in the query methods succeed. It is never written to, so one array can serve every
	 * call.
	 */
	private Object [] _arrayTypeObj = GenQueQmmQueueMessageMap.EMPTY_ARRAY;
	/**
	 * A single shared processor. It holds no per-query state, because process uses local
	 * variables.
	 */
	private static GenQueQmmQueueMessageMapTable _inst = new GenQueQmmQueueMessageMapTable();
	
	private static Logger logger = Logger.getLogger(GenQueQmmQueueMessageMapTable.class.getName());

	/// Table name
	public String getTableName() {
		return "tque_qmm_queue_message_map";
	}

	/// Table columns description
	public static HashMap indexes = new HashMap();
	/**
	 * These static metadata collections are shared by all instances and filled once by the static
	 * block below.
	 */
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static 
	{ 
		HashMap info = null;
 		// Columns are listed in table order, the same positions that processRecord reads (1 and
 		// 2).
 		info = new HashMap(); info.put("NAME", "qmm_queue_id");  info.put("TYPE", "bigint");  info.put("LENGTH", "9, 0"); tableColumns.add(info);
 		info = new HashMap(); info.put("NAME", "qmm_msg_type_id");  info.put("TYPE", "bigint");  info.put("LENGTH", "9, 0"); tableColumns.add(info);
 		
		// The {0} marker stays in the stored statement text and is returned unchanged by
		// getCreateSql and getIndexCreateSql.
		tableInfo.put("DROP_STMT", "\n drop table tque_qmm_queue_message_map;");
		tableInfo.put("CREATE_STMT", "\n create table tque_qmm_queue_message_map\n ( \n" +
						"     qmm_queue_id                  bigint,\n" +
						"     qmm_msg_type_id               bigint\n" +
						" ) {0};\n" +
						" \n ");

		tableInfo.put("SYNONYM_STMT", "\n drop synonym qmm;\n create synonym qmm for tque_qmm_queue_message_map;\n \n " );

		ArrayList indexColumns = null;
		HashMap indexStructure = null;

		indexColumns = new ArrayList(); indexStructure = new HashMap();
		// Index column names are kept in upper case, while the statements use lower case.
		indexColumns.add("QMM_QUEUE_ID");indexColumns.add("QMM_MSG_TYPE_ID");
		indexes.put("IQUE_QMM_0", indexColumns); indexList.add("IQUE_QMM_0");
		// Neither index is registered as unique, so isIndexUnique returns false for both and for
		// any unknown name.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
 		indexStructure.put("DROP_STMT", "drop index ique_qmm_0;");
		indexStructure.put("CREATE_STMT", "create index ique_qmm_0 on tque_qmm_queue_message_map (\n" +
							"         qmm_queue_id,\n" +
							"         qmm_msg_type_id\n" +
							" )\n" +
							" {0};"
							);
		indexInfo.put("IQUE_QMM_0", indexStructure);

		indexColumns = new ArrayList(); indexStructure = new HashMap();
		// The second index lists the same two columns in reverse order, with the message type id
		// first.
		indexColumns.add("QMM_MSG_TYPE_ID");indexColumns.add("QMM_QUEUE_ID");
		indexes.put("IQUE_QMM_1", indexColumns); indexList.add("IQUE_QMM_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
 		indexStructure.put("DROP_STMT", "drop index ique_qmm_1;");
		indexStructure.put("CREATE_STMT", "create index ique_qmm_1 on tque_qmm_queue_message_map (\n" +
							"         qmm_msg_type_id,\n" +
							"         qmm_queue_id\n" +
							" )\n" +
							" {0};"
							);
		indexInfo.put("IQUE_QMM_1", indexStructure);

	}
	
	public String getIndexType(String indexName) 
	{
		// Returns null when the index name has no entry, for example a lower-case ique_qmm_0,
		// because the keys are stored in upper case.
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure) 
		{
			return (String) indexStructure.get("TYPE");
		}
		
		return null;
	}

	public boolean isIndexUnique(String indexName) {
		String s = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(s) || "UNIQUE_KEY".equals(s);
	}

	public HashMap getIndexes() { return indexes;}
	public ArrayList getIndexList() { return indexList;}
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)getIndexes().get(indexName);
	}

	public ArrayList getColumns() { return tableColumns;}
	public String getDropSql() {
		// Returns null only if the public, non-final tableInfo field has been set to null.
		if(null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		} else {
			return null;
		}
	}
	public String getCreateSql() {
		if(null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}
	public String getSynonymSql(){
		if(null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}
	
	public String getIndexDropSql(String indexName) {
		// Both index lookups return null for a name not registered in indexInfo.
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		} else {
			return null;
		}
	}
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		} else {
			return null;
		}
	}
	
	/// Shared instance
	public static IRsProcessor inst() {
		return _inst;
	}
	
	public Object process(AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
	{
		// Each row becomes one element of the returned array; no rows gives a zero-length
		// GenQueQmmQueueMessageMap array.
		ArrayList results = new ArrayList();
		Object res;
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next()) 
		{
			++i;
			// processRecord never returns null, so every row is added.
			Object o = GenQueQmmQueueMessageMapTable.processRecord(ctx, rs);
			if(null != o) results.add(o);
		}

		// results -> res
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}
	
	public static GenQueQmmQueueMessageMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int tmp;
		// getInt returns 0 for SQL NULL, so wasNull is consulted only when the value read is 0. A
		// NULL queue id becomes -1, while a stored 0 stays 0.
		GenQueQmmQueueMessageMap rowValue = new GenQueQmmQueueMessageMap
		(
				(tmp=rs.getInt(1)) == 0 ? (rs.wasNull() ? GenQueQmmQueueMessageMapTable.QUEUE_ID_DEFAULT_VALUE : tmp) : tmp ,
				(tmp=rs.getInt(2)) == 0 ? (rs.wasNull() ? GenQueQmmQueueMessageMapTable.MSG_TYPE_ID_DEFAULT_VALUE : tmp) : tmp 
		);
		
		return rowValue;
	}

	public static GenQueQmmQueueMessageMap[] execDynQuery(AustinContext ctx, String query) throws AustinException 
	{
		// The raw query must return the queue id first and the message type id second, because
		// columns are mapped by position.
		return (GenQueQmmQueueMessageMap[]) ctx.getDBContext().newQuery(query).execute(inst());
	}
	
	// CommonQueriesLibraryBegin.
	/*
		Creates and executes query from library. Class should return number of updated records,
		if no records were inserted in the table function should throw AustinException.
	*/
			
	public static int insert(AustinContext ctx, GenQueQmmQueueMessageMap argVal) throws AustinException
	{
		GenQueQmmQueueMessageMap value = argVal;
		String error = "Failed to insert 'GenQueQmmQueueMessageMap' object."; 
		// Both values are ints, so the string parameter array is null.
		int[] aiParams = {value.getQueueId(), value.getMsgTypeId()};
		String[] asParams = null;
		int res = 0;
		
		res = ctx.getDBContext().executeUpdate(
							  QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_INSERT
							, aiParams, asParams, error);
		// An insert that affects no rows throws instead of returning 0.
		if(res == 0) {
			throw new AustinException(error);
		}
		return res;			
						
	}

	/*
		Returns matching objects stored in the database. Class should return array
		of objects and throw an exception on error. Return array length may vary from
		0 to n.
	*/
			
	public static GenQueQmmQueueMessageMap[] getByQueueId(AustinContext ctx, int queueId) throws AustinException
	{
		// Returns every mapping for the queue as an array, which may be empty.
		int[] aiParams = {queueId};
		String[] asParams = null;
		String error = "Failed to execute 'getByQueueId' on 'GenQueQmmQueueMessageMap'.";
		
		IQuery q;
		GenQueQmmQueueMessageMap[] res;
						
		q = ctx.getDBContext().newQuery( 
							  QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_GETBYQUEUEID
							, aiParams, asParams);
						
		q.setErrMsg(error);

		res = (GenQueQmmQueueMessageMap[]) q.execute(inst());
		return res;
	}
	/*
		Returns the single matching object stored in the database, or null if there
		is none. Throws an exception on error or when more than one object matches.
	*/
			
	public static GenQueQmmQueueMessageMap getByMsgTypeIdAndQueue(AustinContext ctx, int queueId, int msgTypeId) throws AustinException
	{
		// Parameters go in the order queue id, then message type id, the same order as the method
		// arguments.
		int[] aiParams = {queueId,msgTypeId};
		String[] asParams = null;
		String error = "Failed to execute 'getByMsgTypeIdAndQueue' on 'GenQueQmmQueueMessageMap'.";
		
		IQuery q;
		GenQueQmmQueueMessageMap[] res;
						
		q = ctx.getDBContext().newQuery( 
							  QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_GETBYMSGTYPEIDANDQUEUE
							, aiParams, asParams);
						
		q.setErrMsg(error);

		res = (GenQueQmmQueueMessageMap[]) q.execute(inst());
		// More than one match throws, a single match is returned, and no match gives null.
		if(res.length > 1) {
			throw new AustinException("Too many values returned by GenQueQmmQueueMessageMap.getByMsgTypeIdAndQueue(...).");
		} else if(res.length == 1) {
			return res[0];
		}
		return null;
	}
	/*
		Deletes matching records from the database and returns the number of
		deleted records.
	*/
			
	public static int delByMsgTypeId(AustinContext ctx, int msgTypeId) throws AustinException
	{
		// Deletes by message type id across all queues and returns the count; 0 is returned
		// without an exception.
		int[] aiParams = {msgTypeId};
		String[] asParams = null;
		String error = "Failed to execute 'delByMsgTypeId' on 'GenQueQmmQueueMessageMap'.";
		
		int res = 0;
						
		res = ctx.getDBContext().executeUpdate(
							  QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_DELBYMSGTYPEID
							, aiParams, asParams, error);

		return res;
	}
	// CommonQueriesLibraryEnd.

	// default values.
	public static int QUEUE_ID_DEFAULT_VALUE = -1;
	/**
	 * Public and not final; processRecord reads the current value for each row, so a change
	 * affects every later row.
	 */
	public static int MSG_TYPE_ID_DEFAULT_VALUE = -1;
}
