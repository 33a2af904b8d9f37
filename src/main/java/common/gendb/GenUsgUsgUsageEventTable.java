/*
 * Maps the tusg_usg_usage_event table to GenUsgUsgUsageEvent objects and carries its schema text.
 * Queries run through ctx.getDBContext(), which hands each ResultSet to the shared instance from
 * inst(); process walks the rows, and processRecord turns each row into an event by column
 * position. insert, getByCompany and getById pass their values as separate int and String arrays
 * to named queries in QueryXML. The static block fills the column descriptions and the drop,
 * create and synonym statements that the IGenDBTable getters return.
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
 * GenDB module facade class
 */

public class GenUsgUsgUsageEventTable implements IRsProcessor, IGenDBTable
{

	private static Logger logger	= Logger.getLogger(GenUsgUsgUsageEventTable.class.getName());


	// Methods: public

	public String getTableName() {
		return "tusg_usg_usage_event";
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
	 * Looks up the index's map in indexInfo and returns its "TYPE" entry; an unknown index name
	 * gives null.
	 */
	public String getIndexType(String indexName) {
		String retVal = null;
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			retVal = (String) indexStructure.get("TYPE");
		}

		return retVal;
	}

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
        // A null type from an unknown index matches neither string, so the result is false rather
        // than an exception.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);	
    }
	
	public ArrayList getIndexColumns(String indexName) {
		// Returns null when indexes has no entry for the name.
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		String retVal = null;
		// tableInfo is a non-final public static, so the null check covers it having been
		// reassigned to null.
		if (null != tableInfo) {
			retVal = (String) tableInfo.get("DROP_STMT");
		}

		return retVal;
	}

	public String getCreateSql() {
		String retVal = null;
		if (null != tableInfo) {
			retVal = (String) tableInfo.get("CREATE_STMT");
		}

		return retVal;
	}

	public String getSynonymSql() {
		String retVal = null;
		if (null != tableInfo) {
			retVal = (String) tableInfo.get("SYNONYM_STMT");
		}

		return retVal;
	}

	public String getIndexDropSql(String indexName) {
		String retVal = null;
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			retVal = (String) indexStructure.get("DROP_STMT");
		}

		return retVal;
	}

	public String getIndexCreateSql(String indexName) {
		String retVal = null;
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			retVal = (String) indexStructure.get("CREATE_STMT");
		}

		return retVal;
	}

	public static IRsProcessor inst()
	{
		// One instance serves every query here; process keeps its results in local variables, so
		// calls do not share row data.
		return _inst;
	}

	public Object process( AustinContext ctx, ResultSet rs )
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;

		Object o;

		// The perf log brackets the whole read; an SQLException from rs.next or processRecord
		// propagates before endIteration is reached.
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

		while( rs.next() ) {
			++i;

			o = this.processRecord( ctx, rs );
			// processRecord always builds a new object, so in practice every row is added.
			if( o != null )
				results.add( o );
		}

		// The zero-length typed array makes toArray allocate a GenUsgUsgUsageEvent[] sized to the
		// row count, which is what lets callers cast the result; no rows gives an empty array, not
		// null.
		Object res1 = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res1;
	}

	private Object[] _arrayTypeObj = (Object[]) GenUsgUsgUsageEvent.EMPTY_ARRAY;


	public static GenUsgUsgUsageEvent processRecord( AustinContext ctx, ResultSet rs )
		throws AustinException, SQLException
	{
		GenUsgUsgUsageEvent rowValue;
			int intValue;
			String strValue;

		// Columns are read by position (company id, event name, timestamp, user id, description),
		// the same order as tableColumns. getInt returns 0 for SQL NULL, so wasNull separates the
		// cases: a NULL company id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays
		// 0. The timestamp is fetched as a string and parsed by the date context.
		rowValue = new GenUsgUsgUsageEvent(
			(0 == (intValue = rs.getInt(1))) ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intValue) : intValue,
			(null == (strValue=rs.getString(2))) ? EVENT_NAME_DEFAULT_VALUE : strValue ,
			(null == (strValue=rs.getString(3))) ? TIMESTAMP_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strValue + ""),
			(0 == (intValue = rs.getInt(4))) ? (rs.wasNull()?USER_ID_DEFAULT_VALUE:intValue) : intValue,
			(null == (strValue=rs.getString(5))) ? DESCRIPTION_DEFAULT_VALUE : strValue
		);

		return rowValue;
	}



	public static GenUsgUsgUsageEvent[] execDynQuery( AustinContext ctx, String query )
		throws AustinException
	{
		// Runs caller-supplied SQL text as it is and maps rows with processRecord, so the query
		// must select the five columns in that positional order.
		return (GenUsgUsgUsageEvent[]) ctx.getDBContext().newQuery( query ).execute( inst() );
	}




	// Static methods and members
	public static int insert( AustinContext ctx, GenUsgUsgUsageEvent rowValue )
		throws AustinException
	{
		GenUsgUsgUsageEvent value = rowValue;
		String error = "Failed to insert 'GenUsgUsgUsageEvent' object.";

			// Ints and strings go in separate arrays: company id then user id, and event name,
			// formatted timestamp, then description.
			int[] aiParams = {
		value.getCompanyId()
,
		value.getUserId()
}
		; 
			String[] asParams = {
		value.getEventName()
,
ctx.getDateContext().formatJava4DBDateTime(value.getTimestamp())
,
		value.getDescription()
}
		; 
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_USG_USG_USAGE_EVENT_INSERT, aiParams, asParams, error);
		// Zero affected rows is treated as failure and raises the same message that was passed to
		// executeUpdate.
		if(resUpd == 0)		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static GenUsgUsgUsageEvent[] getByCompany( AustinContext ctx, int companyId )
		throws AustinException
	{
			int[] aiParams = {companyId
}; 
			String[] asParams = null; 
		String error = "Failed to execute 'getByCompany' on 'GenUsgUsgUsageEvent'.";

		 IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_USG_USG_USAGE_EVENT_GETBYCOMPANY, aiParams, asParams );
		 q.setErrMsg( error );
		 GenUsgUsgUsageEvent[] res =  (GenUsgUsgUsageEvent[]) q.execute( inst() );
		 return res;
	}

	public static GenUsgUsgUsageEvent getById( AustinContext ctx, int userId, int companyId )
		throws AustinException
	{
			int[] aiParams = {userId
, companyId
}; 
			String[] asParams = null; 
		String error = "Failed to execute 'getById' on 'GenUsgUsgUsageEvent'.";

		 IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_USG_USG_USAGE_EVENT_GETBYID, aiParams, asParams );
		 q.setErrMsg( error );
		  GenUsgUsgUsageEvent[] res = (GenUsgUsgUsageEvent[]) q.execute( inst() );
		  // At most one row is expected: more than one throws, none returns null, so callers must
		  // check for null.
		  if(res.length > 1) {
			throw new AustinException("Too many values returned by GenUsgUsgUsageEvent.getById(...).");
		  } else if(res.length == 1) {
				return res[0];
		  } else {
				return null;
		  }
	}


	private static GenUsgUsgUsageEventTable _inst = new GenUsgUsgUsageEventTable();

	/**
	 * Public mutable statics shared by every instance; the static block below fills only
	 * tableColumns and tableInfo and adds no index entries.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static {
		HashMap info = null;

		// Each column is a map with NAME, TYPE and LENGTH keys; LENGTH is left empty for the
		// timestamp column.
		info = new HashMap();
		info.put("NAME", "usg_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usg_event_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usg_timestamp");
		info.put("TYPE", "timestamp");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usg_user_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usg_description");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "2000");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tusg_usg_usage_event;");
		// The create statement keeps a literal {0} after the column list, which this class does
		// not fill in.
		tableInfo.put("CREATE_STMT","\n create table tusg_usg_usage_event\n ( \n     usg_company_id                bigint,\n     usg_event_name                varchar(100),\n     usg_timestamp                 timestamp,\n     usg_user_id                   bigint,\n     usg_description               varchar(2000)\n ) {0};\n \n ");
		// Drops the usg synonym before creating it again over the table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym usg;\n create synonym usg for tusg_usg_usage_event;\n \n ");
	}

	/**
	 * Values that processRecord substitutes for SQL NULL columns; because they are non-final
	 * public statics, reassigning one changes how every later row is read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1; 
	public static String EVENT_NAME_DEFAULT_VALUE = ""; 
	public static java.util.Date TIMESTAMP_DEFAULT_VALUE = null; 
	public static int USER_ID_DEFAULT_VALUE = -1; 
	public static String DESCRIPTION_DEFAULT_VALUE = ""; 

}	// end of GenUsgUsgUsageEventTable
