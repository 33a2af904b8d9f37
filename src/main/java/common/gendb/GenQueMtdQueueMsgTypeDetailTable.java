/*
 * Describes the tque_mtd_queue_msg_type_detail table and maps its rows to
 * GenQueMtdQueueMsgTypeDetail objects. A static block fills shared maps with column metadata and
 * with the text of the drop, create, synonym and index statements, and the IGenDBTable getters
 * read those maps back. The query methods build an IQuery from a QueryXML constant, or from raw
 * SQL text, and pass the shared instance as the result-set processor. process walks the rows and
 * hands each one to processRecord, which turns SQL NULLs into the default values at the end of the
 * class.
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
  
  create table tque_mtd_queue_msg_type_detail
  ( 
  	mtd_type_id                   bigint,
  	mtd_cmp_id                    bigint,
  	mtd_attr_name                 varchar(256),
  	mtd_value                     varchar(3000)
  ) {0};
    
  create index ique_mtd_0 on tque_mtd_queue_msg_type_detail (
  	mtd_type_id,
  	mtd_attr_name
  )
  {0};
  
  </code>
 * </pre><br>
 *
 * Corresponding table synonym is <code>mtd</code>.
 */


public class GenQueMtdQueueMsgTypeDetailTable implements IRsProcessor, IGenDBTable 
{
	/**
	 * The zero-length GenQueMtdQueueMsgTypeDetail array sets the runtime type of the array that
	 * process returns, so callers can cast the result to GenQueMtdQueueMsgTypeDetail[]. Because
	 * its length is zero, toArray always allocates a new array, so this one array can be reused on
	 * every call.
	 */
	private Object [] _arrayTypeObj = GenQueMtdQueueMsgTypeDetail.EMPTY_ARRAY;
	/**
	 * One instance serves every query, because process keeps its per-call state in local
	 * variables.
	 */
	private static GenQueMtdQueueMsgTypeDetailTable _inst = new GenQueMtdQueueMsgTypeDetailTable();
	
	private static Logger logger = Logger.getLogger(GenQueMtdQueueMsgTypeDetailTable.class.getName());

	/// Table name
	public String getTableName() {
		return "tque_mtd_queue_msg_type_detail";
	}

	/// Table columns description
	public static HashMap indexes = new HashMap();
	/**
	 * These metadata collections are static, so every instance shares them; the static block below
	 * fills them once, when the class loads.
	 */
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static 
	{ 
		HashMap info = null;
 		// Each column is a map with NAME, TYPE and LENGTH keys, added in table order. Position 1
 		// in the list matches column 1 read by processRecord.
 		info = new HashMap(); info.put("NAME", "mtd_type_id");  info.put("TYPE", "bigint");  info.put("LENGTH", "9, 0"); tableColumns.add(info);
 		info = new HashMap(); info.put("NAME", "mtd_cmp_id");  info.put("TYPE", "bigint");  info.put("LENGTH", "9, 0"); tableColumns.add(info);
 		info = new HashMap(); info.put("NAME", "mtd_attr_name");  info.put("TYPE", "varchar");  info.put("LENGTH", "256"); tableColumns.add(info);
 		info = new HashMap(); info.put("NAME", "mtd_value");  info.put("TYPE", "varchar");  info.put("LENGTH", "3000"); tableColumns.add(info);
 		
		// The statement texts, including the {0} marker, are stored exactly as written and
		// returned unchanged by the getters.
		tableInfo.put("DROP_STMT", "\n drop table tque_mtd_queue_msg_type_detail;");
		tableInfo.put("CREATE_STMT", "\n create table tque_mtd_queue_msg_type_detail\n ( \n" +
						"     mtd_type_id                   bigint,\n" +
						"     mtd_cmp_id                    bigint,\n" +
						"     mtd_attr_name                 varchar(256),\n" +
						"     mtd_value                     varchar(3000)\n" +
						" ) {0};\n" +
						" \n ");

		tableInfo.put("SYNONYM_STMT", "\n drop synonym mtd;\n create synonym mtd for tque_mtd_queue_msg_type_detail;\n \n " );

		ArrayList indexColumns = null;
		HashMap indexStructure = null;

		indexColumns = new ArrayList(); indexStructure = new HashMap();
		// Index columns are stored in upper case, while the statement text uses lower case;
		// callers of getIndexColumns get the upper-case names.
		indexColumns.add("MTD_TYPE_ID"); indexColumns.add("MTD_ATTR_NAME");
		indexes.put("IQUE_MTD_0", indexColumns); indexList.add("IQUE_MTD_0");
		// isIndexUnique accepts only UNIQUE_INDEX or UNIQUE_KEY, so it reports this index as not
		// unique.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
 		indexStructure.put("DROP_STMT", "drop index ique_mtd_0;");
		indexStructure.put("CREATE_STMT", "create index ique_mtd_0 on tque_mtd_queue_msg_type_detail (\n" +
							"         mtd_type_id,\n" +
							"         mtd_attr_name\n" +
							" )\n" +
							" {0};"
							);
		indexInfo.put("IQUE_MTD_0", indexStructure);

	}
	
	public String getIndexType(String indexName) 
	{
		// An unknown index name finds no entry and returns null. isIndexUnique then evaluates to
		// false.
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
		// Returns null for an index name that is not registered.
		return (ArrayList)getIndexes().get(indexName);
	}

	public ArrayList getColumns() { return tableColumns;}
	public String getDropSql() {
		// The table getters return null only if tableInfo has been set to null, because the field
		// is public and not final.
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
		// Reads rows one at a time. Every row becomes one element of the returned array, and an
		// empty result set returns a zero-length array of the element type.
		ArrayList results = new ArrayList();
		Object res;
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next()) 
		{
			++i;
			// processRecord always returns an object, so the null check never drops a row as the
			// code stands.
			Object o = GenQueMtdQueueMsgTypeDetailTable.processRecord(ctx, rs);
			if(null != o) results.add(o);
		}

		// results -> res
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}
	
	public static GenQueMtdQueueMsgTypeDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int tmp; String str;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
		// example, a NULL mtd_type_id gives -1, while a stored 0 stays 0. For the strings, a NULL
		// gives "". Columns are read by position, 1 to 4, so any query must select them in table
		// order.
		GenQueMtdQueueMsgTypeDetail rowValue = new GenQueMtdQueueMsgTypeDetail
		(
				(tmp=rs.getInt(1)) == 0 ? (rs.wasNull() ? GenQueMtdQueueMsgTypeDetailTable.TYPE_ID_DEFAULT_VALUE : tmp) : tmp ,
				(tmp=rs.getInt(2)) == 0 ? (rs.wasNull() ? GenQueMtdQueueMsgTypeDetailTable.CMP_ID_DEFAULT_VALUE : tmp) : tmp ,
				(str=rs.getString(3))==null ? GenQueMtdQueueMsgTypeDetailTable.ATTR_NAME_DEFAULT_VALUE: str ,
				(str=rs.getString(4))==null ? GenQueMtdQueueMsgTypeDetailTable.VALUE_DEFAULT_VALUE: str 
		);
		
		return rowValue;
	}

	public static GenQueMtdQueueMsgTypeDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException 
	{
		// The query text runs unchanged; its columns must follow the positional order that
		// processRecord expects.
		return (GenQueMtdQueueMsgTypeDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
	}
	
	// CommonQueriesLibraryBegin.
	/*
		Creates and executes query from library. Class should return number of updated records,
		if no records were inserted in the table function should throw AustinException.
	*/

	public static int insert(AustinContext ctx, GenQueMtdQueueMsgTypeDetail argVal) throws AustinException
	{
		GenQueMtdQueueMsgTypeDetail value = argVal;
		String error = "Failed to insert 'GenQueMtdQueueMsgTypeDetail' object."; 
		// Ints and strings are passed as two separate arrays: type id, then company id, then
		// attribute name, then value.
		int[] aiParams = {value.getTypeId(), value.getCmpId()};
		String[] asParams = {value.getAttrName(), value.getValue()};
		int res = 0;
		
		res = ctx.getDBContext().executeUpdate(
							  QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_INSERT
							, aiParams, asParams, error);
		// Zero affected rows counts as a failure here, unlike the delete methods, which return 0
		// without throwing.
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

	public static GenQueMtdQueueMsgTypeDetail[] getById(AustinContext ctx, int cmpId, int typeId) throws AustinException
	{
		// The ids go in the order company id, then type id, which is the reverse of the order used
		// in insert.
		int[] aiParams = {cmpId, typeId};
		String[] asParams = null;
		String error = "Failed to execute 'getById' on 'GenQueMtdQueueMsgTypeDetail'.";
		
		IQuery q;
		GenQueMtdQueueMsgTypeDetail[] res;
						
		q = ctx.getDBContext().newQuery( 
							  QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_GETBYID
							, aiParams, asParams);
						
		q.setErrMsg(error);

		// The cast works because process builds its array from the typed empty array.
		res = (GenQueMtdQueueMsgTypeDetail[]) q.execute(inst());
		return res;
	}
	/*
		Returns the single matching object stored in the database, or null if there
		is none. Throws an exception on error or when more than one object matches.
	*/

	public static GenQueMtdQueueMsgTypeDetail getByIdAttrName(AustinContext ctx, int cmpId, int typeId, String attrName) throws AustinException
	{
		int[] aiParams = {cmpId, typeId};
		String[] asParams = {attrName};
		String error = "Failed to execute 'getByIdAttrName' on 'GenQueMtdQueueMsgTypeDetail'.";
		
		IQuery q;
		GenQueMtdQueueMsgTypeDetail[] res;
						
		q = ctx.getDBContext().newQuery( 
							  QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_GETBYIDATTRNAME
							, aiParams, asParams);
						
		q.setErrMsg(error);

		res = (GenQueMtdQueueMsgTypeDetail[]) q.execute(inst());
		// More than one row throws, exactly one row is returned, and no rows gives null.
		if(res.length > 1) {
			throw new AustinException("Too many values returned by GenQueMtdQueueMsgTypeDetail.getByIdAttrName(...).");
		} else if(res.length == 1) {
			return res[0];
		}
		return null;
	}
	/*
		Deletes matching records from the database and returns the number of
		deleted records.
	*/

	public static int delById(AustinContext ctx, int cmpId, int typeId) throws AustinException
	{
		int[] aiParams = {cmpId, typeId};
		String[] asParams = null;
		String error = "Failed to execute 'delById' on 'GenQueMtdQueueMsgTypeDetail'.";
		
		int res = 0;
						
		res = ctx.getDBContext().executeUpdate(
							  QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_DELBYID
							, aiParams, asParams, error);

		// Returns the number of deleted rows; 0 means nothing matched and is not treated as an
		// error.
		return res;
	}
	/*
		Deletes matching records from the database and returns the number of
		deleted records.
	*/

	public static int delByIdAttrName(AustinContext ctx, int cmpId, int typeId, String attrName) throws AustinException
	{
		// Same id order as delById, with the attribute name as the only string parameter.
		int[] aiParams = {cmpId, typeId};
		String[] asParams = {attrName};
		String error = "Failed to execute 'delByIdAttrName' on 'GenQueMtdQueueMsgTypeDetail'.";
		
		int res = 0;
						
		res = ctx.getDBContext().executeUpdate(
							  QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_DELBYIDATTRNAME
							, aiParams, asParams, error);

		return res;
	}
	// CommonQueriesLibraryEnd.

	// default values.
	public static int TYPE_ID_DEFAULT_VALUE = -1;
	/**
	 * These defaults are public and not final, and processRecord reads them for every row, so
	 * changing one affects every row mapped afterwards.
	 */
	public static int CMP_ID_DEFAULT_VALUE = -1;
	public static String ATTR_NAME_DEFAULT_VALUE = "";
	public static String VALUE_DEFAULT_VALUE = "";
}
