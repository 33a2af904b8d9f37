/*
 * Describes the tsch_scp_params table for schema tooling and turns its rows into GenSchScpParams
 * objects. A static initializer fills shared static collections with the column descriptions, the
 * drop, create and synonym SQL, and one non-unique index on the job id, and the IGenDBTable
 * getters read from them. Reads go through the single shared processor from inst(): process walks
 * a ResultSet and calls processRecord for each row, which swaps SQL NULLs for the *_DEFAULT_VALUE
 * fields. The static insert, delete, get and update helpers pass int and String parameter arrays
 * to named QueryXML queries through the context's DB context.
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

public class GenSchScpParamsTable implements IRsProcessor, IGenDBTable{

	private static Logger 	logger 		= Logger.getLogger(GenSchScpParamsTable.class.getName());
	/**
	 * Maps each index name to its list of column names, while indexList keeps the names in the
	 * order they were added; both are filled only by the static block.
	 */
	public static HashMap  	indexes 	= new HashMap();
	public static ArrayList indexList 	= new ArrayList();
	public static ArrayList tableColumns= new ArrayList();
	public static HashMap	tableInfo	= new HashMap();
	public static HashMap	indexInfo	= new HashMap();
	/**
	 * Typed empty array passed to toArray, so process returns a GenSchScpParams[] rather than an
	 * Object[]; the casts in execDynQuery and getByJobId depend on this.
	 */
	private Object[] 		_arrayTypeObj	= GenSchScpParams.EMPTY_ARRAY;
	/**
	 * Shared processor handed to every query in this class; it keeps no per-query state, so one
	 * instance serves all calls.
	 */
	private static GenSchScpParamsTable _inst = new GenSchScpParamsTable();
	/**
	 * Substitutes for SQL NULL in processRecord; these are public and not final, so changing one
	 * changes every later read.
	 */
	public static int 		JOB_ID_DEFAULT_VALUE	=  -1;
	public static int 		COMPANY_ID_DEFAULT_VALUE	=  -1;
	public static String 		PARAM_NAME_DEFAULT_VALUE	=  "";
	public static String 		PARAM_VALUE_DEFAULT_VALUE	=  "";

	static
	{
		HashMap info = null;
		// table columns
		info = new HashMap();
		info.put("NAME","scp_job_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scp_company_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scp_param_name");
		info.put("TYPE","varchar");
		info.put("LENGTH","100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME","scp_param_value");
		info.put("TYPE","varchar");
		info.put("LENGTH","1000");
		tableColumns.add(info);

		// table info; {0} is left in place for the table options
		tableInfo.put("DROP_STMT","\n drop table tsch_scp_params;");
		// Column order here matches tableColumns and the positions 1 to 4 that processRecord
		// reads.
		tableInfo.put("CREATE_STMT","\n create table tsch_scp_params\n ( \n"
			+"     scp_job_id                    bigint,\n"
			+"     scp_company_id                bigint,\n"
			+"     scp_param_name                varchar(100),\n"
			+"     scp_param_value               varchar(1000)\n )"
			+" {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym scp;\n create synonym scp for tsch_scp_params;\n \n ");
		HashMap indexStructure = null;
		indexStructure = new HashMap();
		ArrayList indexColumns = new ArrayList();
		// Index column names are stored upper-case, although the CREATE_STMT below writes them in
		// lower case.
		indexColumns.add("SCP_JOB_ID");
		indexes.put("ISCH_SCP_0",indexColumns);
		indexList.add("ISCH_SCP_0");
		// NON_UNIQUE_INDEX makes isIndexUnique return false for ISCH_SCP_0.
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index isch_scp_0;");
		indexStructure.put("CREATE_STMT","create index isch_scp_0 on tsch_scp_params (\n"+
		"         scp_job_id\n"+" )\n {0};");
		indexInfo.put("ISCH_SCP_0",indexStructure);

	}

	public String getTableName()
	{
		return("tsch_scp_params");
	}

	public ArrayList getColumns()
	{
		return(tableColumns);
	}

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
		// An unknown index name finds no structure, so the result is null.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return((String)indexStructure.get("TYPE"));
		return(null);
	}

	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		// A null type from an unknown index yields false, because equals is called on the literal.
		return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns(String indexName)
	{
		// Returns null for an unknown name; a returned list is the shared static one, so changing
		// it changes the index definition for every caller.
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
		// The loop stops at the first false from rs.next(); an exception from the ResultSet or
		// processRecord leaves endIteration uncalled.
		for (; rs.next(); i++)
		{
			Object o = processRecord(ctx,rs);
			// processRecord always builds an object, so each row adds exactly one element.
			if (o != null)
				results.add(o);
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return(res);
	}

	public static GenSchScpParams processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{

		int intVal;
		String strVal;
		// getInt returns 0 for SQL NULL, so only a 0 result is checked with wasNull: a NULL job id
		// reads 0, wasNull is true, and the field becomes -1, while a stored 0 stays 0; a null
		// string becomes "".
		GenSchScpParams rowValue = new GenSchScpParams(
			(intVal = rs.getInt(1)) == 0 ? rs.wasNull()?JOB_ID_DEFAULT_VALUE:intVal:intVal,
			(intVal = rs.getInt(2)) == 0 ? rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal:intVal,
			(strVal = rs.getString(3)) == null ? PARAM_NAME_DEFAULT_VALUE:strVal,
			(strVal = rs.getString(4)) == null ? PARAM_VALUE_DEFAULT_VALUE:strVal
			);

		return(rowValue);
	}

	/**
	 * The caller's SQL must return job id, company id, param name and param value as its first
	 * four columns, because processRecord reads them by position.
	 */
	public static GenSchScpParams[] execDynQuery(AustinContext ctx, String query)
		throws AustinException {
		return((GenSchScpParams[])ctx.getDBContext().newQuery(query).execute(inst()));
	}

	public static int insert(AustinContext ctx, GenSchScpParams argVal)
		throws AustinException
	{
		GenSchScpParams value = argVal;
		String error = "Failed to insert 'GenSchScpParams' object.";
		// Ints and strings travel in separate arrays, and the order within each array is the order
		// in which the named query receives them.
		int[] aiParams =new int[] {
			value.getJobId(),
			value.getCompanyId()};
		String[] asParams = new String[] {
			value.getParamName(),
			value.getParamValue()};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCP_PARAMS_INSERT,aiParams,asParams,error);
		// Zero affected rows counts as failure and throws with the same message passed to
		// executeUpdate.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static int delByJobId(AustinContext ctx, int jobId)
		throws AustinException
	{
		int[] aiParams = new int[] {jobId};
		String[] asParams = null;
		String error = "Failed to execute 'delByJobId' on 'GenSchScpParams'.";
		// The count is returned unchecked, so deleting a job id with no rows is not an error.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCP_PARAMS_DELBYJOBID,aiParams,asParams,error);
		return resUpd;
	}

	public static GenSchScpParams[] getByJobId(AustinContext ctx, int jobId)
		throws AustinException
	{
		int[] aiParams = new int[] {jobId};
		String[] asParams = null;
		String error = "Failed to execute 'getByJobId' on 'GenSchScpParams'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCP_PARAMS_GETBYJOBID, aiParams, asParams);
		q.setErrMsg(error);
		// No matching rows yields an empty array rather than null.
		GenSchScpParams[] res = (GenSchScpParams[])q.execute(inst());
		return res;
	}

	public static int updParamValue(AustinContext ctx, GenSchScpParams value)
		throws AustinException
	{
		int[] aiParams = new int[] {
			value.getJobId()};
		// The value comes before the name here, the reverse of the object's field order, so this
		// order must match what the named update query expects.
		String[] asParams = new String[] {
			value.getParamValue(),
			value.getParamName()};
		String error = "Failed to execute 'updParamValue' on 'GenSchScpParams'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCP_PARAMS_UPDPARAMVALUE, aiParams, asParams, error);
		// An update that matches no row throws instead of returning 0.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

}
