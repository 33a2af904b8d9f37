/*
 * Maps the tusr_usr_usage_report table to GenUsrUsrUsageReport objects and exposes its schema
 * through the IGenDBTable getters. Reads go through ctx.getDBContext() with the shared inst()
 * processor, whose process loop builds one report per row via processRecord. Writes and lookups
 * pass int and String values as separate arrays to named QueryXML queries, with dates turned into
 * strings by formatJava4DBDateTime before binding. Lookups, update and deleteByDateType all take
 * company id, date and, except for getByDate, the data type; update also passes the new value.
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

public class GenUsrUsrUsageReportTable implements IRsProcessor, IGenDBTable
{

	private static Logger logger	= Logger.getLogger(GenUsrUsrUsageReportTable.class.getName());


	// Methods: public

	public String getTableName() {
		return "tusr_usr_usage_report";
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
	 * Returns the "TYPE" entry of the index's map in indexInfo, or null for an unknown name.
	 */
	public String getIndexType(String indexName) {
		String retVal = null;
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			retVal = (String) indexStructure.get("TYPE");
		}

		return retVal;
	}

	/**
	 * An unknown index gives a null type, which matches neither string, so the result is false.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);	
    }
	
	public ArrayList getIndexColumns(String indexName) {
		// Returns null when no column list is stored under the name.
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		String retVal = null;
		// Guards against tableInfo, a non-final public static, having been set to null.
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
		// One shared processor for every query; process keeps rows in locals, so calls do not
		// share results.
		return _inst;
	}

	public Object process( AustinContext ctx, ResultSet rs )
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;

		Object o;

		// If rs.next or processRecord throws, the exception leaves before endIteration runs.
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

		while( rs.next() ) {
			++i;

			o = this.processRecord( ctx, rs );
			if( o != null )
				results.add( o );
		}

		// toArray with the typed empty array returns a GenUsrUsrUsageReport[] of the row count,
		// empty when there are no rows.
		Object res1 = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res1;
	}

	private Object[] _arrayTypeObj = (Object[]) GenUsrUsrUsageReport.EMPTY_ARRAY;


	public static GenUsrUsrUsageReport processRecord( AustinContext ctx, ResultSet rs )
		throws AustinException, SQLException
	{
		GenUsrUsrUsageReport rowValue;
			int intValue;
			String strValue;

		// Reads by position: company id, date, data type, value. getInt gives 0 for SQL NULL, so
		// wasNull decides: a NULL value becomes VALUE_DEFAULT_VALUE (-1), while a stored 0 stays
		// 0. The date comes back as a string and is parsed by the date context.
		rowValue = new GenUsrUsrUsageReport(
			(0 == (intValue = rs.getInt(1))) ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intValue) : intValue,
			(null == (strValue=rs.getString(2))) ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strValue + ""),
			(null == (strValue=rs.getString(3))) ? DATA_TYPE_DEFAULT_VALUE : strValue,
			(0 == (intValue = rs.getInt(4))) ? (rs.wasNull()?VALUE_DEFAULT_VALUE:intValue) : intValue
		);

		return rowValue;
	}



	public static GenUsrUsrUsageReport[] execDynQuery( AustinContext ctx, String query )
		throws AustinException
	{
		// Caller-supplied SQL must select the four columns in processRecord's positional order for
		// the mapping to hold.
		return (GenUsrUsrUsageReport[]) ctx.getDBContext().newQuery( query ).execute( inst() );
	}




	// Static methods and members
	public static int insert( AustinContext ctx, GenUsrUsrUsageReport rowValue )
		throws AustinException
	{
		GenUsrUsrUsageReport value = rowValue;
		String error = "Failed to insert 'GenUsrUsrUsageReport' object.";

			// Ints are company id then value; strings are the formatted date then the data type.
			int[] aiParams = {
		value.getCompanyId()
,
		value.getValue()
}
		; 
			String[] asParams = {
ctx.getDateContext().formatJava4DBDateTime(value.getDate())
,
		value.getDataType()
}
		; 
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_USR_USR_USAGE_REPORT_INSERT, aiParams, asParams, error);
		// Zero inserted rows raises the same error text that was passed to executeUpdate.
		if(resUpd == 0)		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static GenUsrUsrUsageReport[] getByDate( AustinContext ctx, int companyId, java.util.Date date )
		throws AustinException
	{
			int[] aiParams = {companyId
}; 
			// The date is bound as formatted text with the string parameters, while companyId is
			// bound as an int.
			String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(date)}; 
		String error = "Failed to execute 'getByDate' on 'GenUsrUsrUsageReport'.";

		 IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_USR_USR_USAGE_REPORT_GETBYDATE, aiParams, asParams );
		 q.setErrMsg( error );
		 GenUsrUsrUsageReport[] res =  (GenUsrUsrUsageReport[]) q.execute( inst() );
		 return res;
	}

	public static GenUsrUsrUsageReport getByDateType( AustinContext ctx, int companyId, java.util.Date date, String dataType )
		throws AustinException
	{
			int[] aiParams = {companyId
}; 
			String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(date)
, dataType}; 
		String error = "Failed to execute 'getByDateType' on 'GenUsrUsrUsageReport'.";

		 IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_USR_USR_USAGE_REPORT_GETBYDATETYPE, aiParams, asParams );
		 q.setErrMsg( error );
		  GenUsrUsrUsageReport[] res = (GenUsrUsrUsageReport[]) q.execute( inst() );
		  // One row at most: several throw, none returns null.
		  if(res.length > 1) {
			throw new AustinException("Too many values returned by GenUsrUsrUsageReport.getByDateType(...).");
		  } else if(res.length == 1) {
				return res[0];
		  } else {
				return null;
		  }
	}

	public static int update( AustinContext ctx, GenUsrUsrUsageReport value )
		throws AustinException
	{
			// Unlike insert, the int array puts the value before the company id; the strings are
			// the formatted date then the data type.
			int[] aiParams = {value.getValue()
, value.getCompanyId()
}; 
			String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(value.getDate())
, value.getDataType()}; 
		String error = "Failed to execute 'update' on 'GenUsrUsrUsageReport'.";

		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_USR_USR_USAGE_REPORT_UPDATE, aiParams, asParams, error);
		// Zero updated rows counts as failure, so update raises an error instead of creating a
		// missing row.
		if(resUpd == 0)		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static int deleteByDateType( AustinContext ctx, int companyId, java.util.Date date, String dataType )
		throws AustinException
	{
			int[] aiParams = {companyId
}; 
			String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(date)
, dataType}; 
		String error = "Failed to execute 'deleteByDateType' on 'GenUsrUsrUsageReport'.";

		int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_USR_USR_USAGE_REPORT_DELETEBYDATETYPE, aiParams, asParams, error);
		// Unlike update, nothing deleted is not an error: the count is returned and may be 0.
		return resUpd;
	}


	private static GenUsrUsrUsageReportTable _inst = new GenUsrUsrUsageReportTable();

	/**
	 * Public mutable statics; the static block fills only tableColumns and tableInfo and adds no
	 * index entries.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static {
		HashMap info = null;

		// Column maps are added in the same order processRecord reads positions 1 to 4.
		info = new HashMap();
		info.put("NAME", "usr_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usr_date");
		info.put("TYPE", "timestamp");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usr_data_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "usr_value");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tusr_usr_usage_report;");
		// The literal {0} after the column list is not filled in by this class.
		tableInfo.put("CREATE_STMT","\n create table tusr_usr_usage_report\n ( \n     usr_company_id                bigint,\n     usr_date                      timestamp,\n     usr_data_type                 varchar(100),\n     usr_value                     bigint\n ) {0};\n \n ");
		// Drops the usr synonym, then creates it again for the table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym usr;\n create synonym usr for tusr_usr_usage_report;\n \n ");
	}

	/**
	 * Substitutes that processRecord uses for SQL NULL columns; being non-final public statics,
	 * changing one affects every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1; 
	public static java.util.Date DATE_DEFAULT_VALUE = null; 
	public static String DATA_TYPE_DEFAULT_VALUE = ""; 
	public static int VALUE_DEFAULT_VALUE = -1; 

}	// end of GenUsrUsrUsageReportTable
