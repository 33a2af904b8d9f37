/*
 * Maps rows of twfl_ste_step_exit_value to GenWflSteStepExitValue objects and describes that
 * table's schema. Each static query method builds its statement through ctx.getDBContext() and
 * passes the shared inst() as the row processor. process then loops over the result set, calls
 * processRecord for each row and returns a typed array that the caller casts. A static block fills
 * the shared column list and the drop, create and synonym SQL, which the instance getters return.
 * It adds no index entries, so every index lookup on this table comes back null or empty.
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

public class GenWflSteStepExitValueTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenWflSteStepExitValueTable.class.getName());
	public  String getTableName()
	{
		return "twfl_ste_step_exit_value";
	}
	public  ArrayList getColumns()
	{
		return tableColumns;
	}
	public  HashMap getIndexes()
	{
		return indexes;
	}
	public  ArrayList getIndexList()
	{
		return indexList;
	}
	public  String getIndexType(String indexName)
	{
		// indexInfo stays empty for this table, so any name gives null here.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}
		return  null;
	}
	public  boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		// A null type gives false, because equals is called on the constant.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	public  ArrayList getIndexColumns(String indexName)
	{
		// Returns null for a name not in indexes; the cast holds only while indexes stores
		// ArrayList values.
		return (ArrayList)getIndexes().get(indexName);
	}
	public String getDropSql()
	{
		if (null != tableInfo)
		{
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}
	public String getCreateSql()
	{
		if (null != tableInfo)
		{
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	public String getSynonymSql()
	{
		if (null != tableInfo)
		{
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}
	/** @return the singleton instance of the class.*/
	public static IRsProcessor inst()
	{
		// process keeps its working list in locals, so this one shared instance carries no
		// per-query state between executions.
		return _inst;
	}

	/** 
	 * Processes resultset and retuns an array of objects of type GenWflSteStepExitValue.
	 * @return an object of type GenWflSteStepExitValue[].
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws  AustinException, SQLException
	{
		Object             res         = null;
		ArrayList    results     = new  ArrayList();
		Object             o           = null;
		int                i           = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			o = GenWflSteStepExitValueTable.processRecord(ctx, rs);
			if (o != null)
			{
				results.add(o);
			}
			
		}

		// toArray with a zero-length typed array yields GenWflSteStepExitValue[], which the static
		// methods cast to. With no rows, the empty list fits the shared EMPTY_ARRAY, and that same
		// array is returned.
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	public static GenWflSteStepExitValue processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal;
		String strVal;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back, right after
		// reading that same column. A stored 0 stays 0, and NULL becomes -1. For example, a NULL
		// column 2 reads as 0, wasNull is true, and the result is STEP_ID_DEFAULT_VALUE (-1).
		// getString gives null for NULL, which becomes "".
		GenWflSteStepExitValue rowValue = new GenWflSteStepExitValue(
			(intVal=rs.getInt(1)) == 0 ? (rs.wasNull() ? GenWflSteStepExitValueTable.CMP_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal=rs.getInt(2)) == 0 ? (rs.wasNull() ? GenWflSteStepExitValueTable.STEP_ID_DEFAULT_VALUE : intVal) : intVal,
			(   (strVal=rs.getString(3)) == null ? GenWflSteStepExitValueTable.EXIT_VALUE_DEFAULT_VALUE : strVal));
		return rowValue;
	}

	/**
	 * Executes a dynamically defined query and converts it's results into an
	 * array of object of type GenWflSteStepExitValue.
	 */
	public static GenWflSteStepExitValue[] execDynQuery(AustinContext ctx, String query) throws  AustinException
	{
		// Runs the query text as given; the cast depends on process returning the typed array.
		return (GenWflSteStepExitValue[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * inserts a new record into the associated table. 
	 * @return number of rows inserted.
	 */
	public static int insert(AustinContext ctx, GenWflSteStepExitValue o) throws  AustinException
	{
		GenWflSteStepExitValue argVal          = o;
		String           error           = "Failed to insert 'GenWflSteStepExitValue' object.";
		// Ids go in the int array in cmp, step order; the exit value is the only string parameter.
		int[]                   aiParams        = {argVal.getCmpId(), argVal.getStepId()};
		String[]                asParams        = {argVal.getExitValue()};
		int                     resUpd          = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_INSERT, aiParams, asParams, error);
		// A zero row count is treated as failure and thrown with the same message passed to
		// executeUpdate.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	/// Gets an array of GenWflSteStepExitValue objects.
	public static GenWflSteStepExitValue[] getByStepId(AustinContext ctx,  int cmpId, int stepId) throws  AustinException
	{
		// This lookup takes only the two ids, so there are no string parameters.
		int[] aiParams    = {cmpId, stepId};
		String[] asParams = null;
		String error      = "Failed to execute 'getByStepId' on 'GenWflSteStepExitValue'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_GETBYSTEPID, aiParams, asParams);
		q.setErrMsg(error);
		GenWflSteStepExitValue[] res = (GenWflSteStepExitValue[]) q.execute(inst());
		return res;
	}
	/// Deletes a  GenWflSteStepExitValue rows.
	public static int delByStepId(AustinContext ctx,  int cmpId, int stepId) throws  AustinException
	{
		int[] aiParams    = {cmpId, stepId};
		String[] asParams = null;
		String error      = "Failed to execute 'delByStepId' on 'GenWflSteStepExitValue'.";
		// Unlike insert, a zero count is returned, not thrown, so deleting when nothing matches is
		// not an error.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_DELBYSTEPID, aiParams, asParams, error);
		return  resUpd;
	}
	/**
	 * processRecord uses these defaults for SQL NULL columns. They are public, static and not
	 * final, so changing one alters how every later read maps NULL.
	 */
	public static int           CMP_ID_DEFAULT_VALUE = -1;
	public static int           STEP_ID_DEFAULT_VALUE = -1;
	public static String        EXIT_VALUE_DEFAULT_VALUE = "";
////Privates...
	private Object[] _arrayTypeObj= GenWflSteStepExitValue.EMPTY_ARRAY;
	/**
	 * The single processor instance that inst() returns to every query method.
	 */
	private static GenWflSteStepExitValueTable  _inst = new GenWflSteStepExitValueTable();
	/// Table indexes definition
	public  static HashMap indexes = new HashMap();
	public  static ArrayList indexList = new ArrayList();
	public  static ArrayList tableColumns = new ArrayList();
	public  static HashMap tableInfo = new HashMap();
	public  static HashMap indexInfo = new HashMap();
	static 
	{
		HashMap info;
		// Each column entry is a map of NAME, TYPE and LENGTH strings; the ids have LENGTH "9,0"
		// and the exit value "200", matching the 200 limit in GenWflSteStepExitValue.
		info = new HashMap();info.put("NAME", "ste_cmp_id");info.put("TYPE", "bigint");info.put("LENGTH", "9,0");tableColumns.add(info);
		info = new HashMap();info.put("NAME", "ste_step_id");info.put("TYPE", "bigint");info.put("LENGTH", "9,0");tableColumns.add(info);
		info = new HashMap();info.put("NAME", "ste_exit_value");info.put("TYPE", "varchar");info.put("LENGTH", "200");tableColumns.add(info);
		tableInfo.put("DROP_STMT", "\n drop table twfl_ste_step_exit_value;");
		// The create statement ends with a {0} placeholder after the column list, which is left
		// unfilled here.
		tableInfo.put("CREATE_STMT", "\n create table twfl_ste_step_exit_value\n ( \n     ste_cmp_id                    bigint,\n     ste_step_id                   bigint,\n     ste_exit_value                varchar(200)\n ) {0};\n \n ");
		// Drops the synonym ste and then recreates it for this table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym ste;\n create synonym ste for twfl_ste_step_exit_value;\n \n ");
	}
}
