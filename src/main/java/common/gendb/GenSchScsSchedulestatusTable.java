/*
 * Describes the tsch_scs_schedulestatus table for schema tooling and maps its rows to
 * GenSchScsSchedulestatus objects. The static block registers six columns and the drop, create and
 * synonym SQL, but no index, so every index query here finds nothing. Reads run through the shared
 * processor from inst(): process loops over the ResultSet and processRecord builds one object per
 * row, turning SQL NULLs into the *_DEFAULT_VALUE fields and timestamp strings into Dates through
 * the context's date context. The static helpers insert, delete, select by id, user and company or
 * all rows, and update the percent, formatting Dates as strings on the way in.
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
import java.util.Date;
import java.util.HashMap;

public class GenSchScsSchedulestatusTable implements IRsProcessor, IGenDBTable{

	private static Logger 	logger 		= Logger.getLogger(GenSchScsSchedulestatusTable.class.getName());
	public static HashMap  	indexes 	= new HashMap();
	public static ArrayList indexList 	= new ArrayList();
	public static ArrayList tableColumns= new ArrayList();
	public static HashMap	tableInfo	= new HashMap();
	public static HashMap	indexInfo	= new HashMap();
	/**
	 * Typed empty array given to toArray so process yields a GenSchScsSchedulestatus[]; the array
	 * casts in the query helpers depend on this.
	 */
	private Object[] 		_arrayTypeObj	= GenSchScsSchedulestatus.EMPTY_ARRAY;
	private static GenSchScsSchedulestatusTable _inst = new GenSchScsSchedulestatusTable();
	/**
	 * Used by processRecord in place of SQL NULL; public and not final, so changing one changes
	 * all later reads.
	 */
	public static int 		SCHEDULE_ID_DEFAULT_VALUE	=  -1;
	public static int 		PERCENT_DONE_DEFAULT_VALUE	=  -1;
	public static int 		USER_ID_DEFAULT_VALUE	=  -1;
	public static int 		COMPANY_ID_DEFAULT_VALUE	=  -1;
	/**
	 * A NULL timestamp column becomes a null Date on the record.
	 */
	public static Date 		START_TIME_DEFAULT_VALUE	=  null;
	public static Date 		UPDATE_TIME_DEFAULT_VALUE	=  null;

	static
	{
		HashMap info = null;
		// table columns
		info = new HashMap();
		info.put("NAME","scs_schedule_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scs_percent_done");
		info.put("TYPE","bigint");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scs_user_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scs_company_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scs_start_time");
		info.put("TYPE","timestamp");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scs_update_time");
		info.put("TYPE","timestamp");
		info.put("LENGTH","");
		tableColumns.add(info);

		// table info; {0} is left in place for the table options
		tableInfo.put("DROP_STMT","\n drop table tsch_scs_schedulestatus;");
		// Column order matches tableColumns and the positions 1 to 6 that processRecord reads.
		tableInfo.put("CREATE_STMT","\n create table tsch_scs_schedulestatus\n ( \n"
			+"     scs_schedule_id               bigint,\n"
			+"     scs_percent_done              bigint,\n"
			+"     scs_user_id                   bigint,\n"
			+"     scs_company_id                bigint,\n"
			+"     scs_start_time                timestamp,\n"
			+"     scs_update_time               timestamp\n )"
			+" {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym scs;\n create synonym scs for tsch_scs_schedulestatus;\n \n ");
	}

	public String getTableName()
	{
		return("tsch_scs_schedulestatus");
	}

	public ArrayList getColumns()
	{
		return(tableColumns);
	}

	/**
	 * The static block adds no index, so this map, indexList and indexInfo stay empty unless other
	 * code fills the public fields.
	 */
	public HashMap getIndexes()
	{
		return(indexes);
	}

	public ArrayList getIndexList()
	{
		return(indexList);
	}

	public String getIndexType(String indexName)
	{
		// With indexInfo empty, any name returns null, so isIndexUnique gives false and both index
		// SQL getters give null.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return((String)indexStructure.get("TYPE"));
		return(null);
	}

	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns(String indexName)
	{
		// Returns null for every name while indexes stays empty.
		return((ArrayList)getIndexes().get(indexName));
	}

	public String getDropSql()
	{
		if (null != tableInfo)
			return((String)tableInfo.get("DROP_STMT"));
		return(null);
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			return((String)tableInfo.get("CREATE_STMT"));
		return(null);
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			return((String)tableInfo.get("SYNONYM_STMT"));
		return(null);
	}
	
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return((String)indexStructure.get("DROP_STMT"));
		return(null);
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return((String)indexStructure.get("CREATE_STMT"));
		return(null);
	}

	public static IRsProcessor inst()
	{
		return(_inst);
	}

	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i=0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		// Rows are read until rs.next() returns false; an exception on the way skips endIteration.
		for (; rs.next(); i++)
		{
			Object o = processRecord(ctx,rs);
			// processRecord always returns an object, so each row adds one element.
			if (o != null)
				results.add(o);
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return(res);
	}

	public static GenSchScsSchedulestatus processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{

		int intVal;
		String strVal;
		// Ints use getInt plus wasNull, because getInt returns 0 for NULL: a NULL percent reads 0,
		// wasNull is true, and it becomes -1, while a stored 0 stays 0. Timestamps are read as
		// strings; null gives the null default, otherwise dateFromDB parses the text.
		GenSchScsSchedulestatus rowValue = new GenSchScsSchedulestatus(
			(intVal = rs.getInt(1)) == 0 ? rs.wasNull()?SCHEDULE_ID_DEFAULT_VALUE:intVal:intVal,
			(intVal = rs.getInt(2)) == 0 ? rs.wasNull()?PERCENT_DONE_DEFAULT_VALUE:intVal:intVal,
			(intVal = rs.getInt(3)) == 0 ? rs.wasNull()?USER_ID_DEFAULT_VALUE:intVal:intVal,
			(intVal = rs.getInt(4)) == 0 ? rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal:intVal,
			(strVal = rs.getString(5)) == null ? START_TIME_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal+""),
			(strVal = rs.getString(6)) == null ? UPDATE_TIME_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal+"")
			);

		return(rowValue);
	}

	public static GenSchScsSchedulestatus[] execDynQuery(AustinContext ctx, String query)
		throws AustinException {
		// The caller's SQL must return the six columns in the order processRecord reads them:
		// schedule, percent, user, company, start time, update time.
		return((GenSchScsSchedulestatus[])ctx.getDBContext().newQuery(query).execute(inst()));
	}

	public static int insert(AustinContext ctx, GenSchScsSchedulestatus argVal)
		throws AustinException
	{
		GenSchScsSchedulestatus value = argVal;
		String error = "Failed to insert 'GenSchScsSchedulestatus' object.";
		// The four ints and the two formatted dates go in separate arrays, and each array's order
		// is the order in which the named insert query receives them.
		int[] aiParams =new int[] {
			value.getScheduleId(),
			value.getPercentDone(),
			value.getUserId(),
			value.getCompanyId()};
		String[] asParams = new String[] {
			ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),
			ctx.getDateContext().formatJava4DBDateTime(value.getUpdateTime())};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_INSERT,aiParams,asParams,error);
		// Zero inserted rows is treated as failure and thrown.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static int delById(AustinContext ctx, int scheduleId)
		throws AustinException
	{
		int[] aiParams = new int[] {scheduleId};
		String[] asParams = null;
		String error = "Failed to execute 'delById' on 'GenSchScsSchedulestatus'.";
		// The count is returned unchecked, so removing an absent schedule returns 0 instead of
		// failing.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_DELBYID,aiParams,asParams,error);
		return resUpd;
	}

	public static GenSchScsSchedulestatus getById(AustinContext ctx, int scheduleId)
		throws AustinException
	{
		int[] aiParams = new int[] {scheduleId};
		String[] asParams = null;
		String error = "Failed to execute 'getById' on 'GenSchScsSchedulestatus'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
		// The id must match at most one row: more than one throws, exactly one returns it, and
		// none returns null.
		if (res.length > 1) throw new AustinException("Too many values returned by GenSchScsSchedulestatus.getById(...).");
		if (res.length == 1) return res[0];
		return null;
	}

	public static GenSchScsSchedulestatus[] getByUserCmpId(AustinContext ctx, int userId, int companyId)
		throws AustinException
	{
		// User id comes before company id, in the order the named query receives them.
		int[] aiParams = new int[] {userId,companyId};
		String[] asParams = null;
		String error = "Failed to execute 'getByUserCmpId' on 'GenSchScsSchedulestatus'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYUSERCMPID, aiParams, asParams);
		q.setErrMsg(error);
		GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
		// An empty array, not null, comes back when nothing matches.
		return res;
	}

	public static GenSchScsSchedulestatus[] getByCmpId(AustinContext ctx, int companyId)
		throws AustinException
	{
		int[] aiParams = new int[] {companyId};
		String[] asParams = null;
		String error = "Failed to execute 'getByCmpId' on 'GenSchScsSchedulestatus'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYCMPID, aiParams, asParams);
		q.setErrMsg(error);
		GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
		return res;
	}

	public static GenSchScsSchedulestatus[] getAll(AustinContext ctx)
		throws AustinException
	{
		// Both parameter arrays are null because the query takes no parameters.
		int[] aiParams = null;
		String[] asParams = null;
		String error = "Failed to execute 'getAll' on 'GenSchScsSchedulestatus'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETALL, aiParams, asParams);
		q.setErrMsg(error);
		GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
		return res;
	}

	public static int updScheduleStatusPercent(AustinContext ctx, GenSchScsSchedulestatus value)
		throws AustinException
	{
		// Only the percent, the schedule id and the update time are sent; start time, user and
		// company stay as stored.
		int[] aiParams = new int[] {
			value.getPercentDone(),
			value.getScheduleId()};
		String[] asParams = new String[] {
			ctx.getDateContext().formatJava4DBDateTime(value.getUpdateTime())};
		String error = "Failed to execute 'updScheduleStatusPercent' on 'GenSchScsSchedulestatus'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_UPDSCHEDULESTATUSPERCENT, aiParams, asParams, error);
		// Unlike delById, a schedule id that matches no row throws here.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

}
