/*
 * Maps the tpgc_mod_module table to GenPgcModModule objects. Static metadata describes the table's
 * columns and DDL, and static methods run named QueryXML queries through the context's DB layer.
 * Each read passes the shared singleton to execute as the result-set processor, which turns every
 * row into a GenPgcModModule by column position and returns them as a typed array. Writes go
 * through executeUpdate and return the affected-row count. All metadata collections are public
 * static mutable state shared by every instance.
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
import java.util.HashMap;

public class GenPgcModModuleTable implements IRsProcessor, IGenDBTable
{
	/**
	 * The class object comes from cachedTableClass, which loadClass fills on first use. Because
	 * cachedTableClass is declared later without an initializer, static initialization does not
	 * reset the value stored here.
	 */
	private static Logger logger = Logger.getLogger((GenPgcModModuleTable.cachedTableClass == null ? (GenPgcModModuleTable.cachedTableClass = loadClass("common.gendb.GenPgcModModuleTable")) : GenPgcModModuleTable.cachedTableClass).getName());

	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	/**
	 * Holds one map per column, each with NAME, TYPE and LENGTH keys. The static block adds them
	 * in the same order as the CREATE statement and as the positions 1 to 6 that processRecord
	 * reads.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static 
	{
		HashMap info;

		info = new HashMap();
		info.put("NAME", "mod_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "mod_module_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "mod_module_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "mod_width");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "mod_customizable");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "mod_class_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", 
			"\n drop table tpgc_mod_module" + 
			";"
		);

		// getCreateSql returns the {0} after the closing parenthesis unreplaced, so a caller has
		// to fill that slot before running the statement.
		tableInfo.put("CREATE_STMT", 
			"\n create table tpgc_mod_module\n " + 
			"( \n    "	 + 
			" mod_company_id                bigint,\n    "	 + 
			" mod_module_id                 bigint,\n    "	 + 
			" mod_module_name               varchar(100),\n    "	 + 
			" mod_width                     char,\n    "	 + 
			" mod_customizable              char,\n    "	 + 
			" mod_class_name                varchar(100)\n "	 + 
			") {0}" +
			";\n \n "
		);

		tableInfo.put("SYNONYM_STMT", 
			"\n drop synonym mod" + 
			";\n create synonym mod for tpgc_mod_module;" +
			"\n \n "
		);
	}

	public String getTableName()
	{
		return "tpgc_mod_module";
	}

	public ArrayList getColumns()
	{
		return tableColumns;
	}

	public HashMap getIndexes()
	{
		return indexes;
	}

	public ArrayList getIndexList()
	{
		return indexList;
	}

	/**
	 * Looks the name up in indexInfo and returns that entry's TYPE. An unknown name yields null,
	 * which isIndexUnique treats as not unique.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);

		if (null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}

		return null;
	}

	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);

		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns(String indexName)
	{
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

	/**
	 * Passing this empty GenPgcModModule array to toArray fixes the runtime type of process's
	 * result, which is what lets callers cast it to GenPgcModModule[].
	 */
	private Object[] _arrayTypeObj = GenPgcModModule.EMPTY_ARRAY;
	/**
	 * A single processor shared through inst(). process keeps no per-call state in fields, so
	 * every query can reuse it.
	 */
	private static GenPgcModModuleTable _inst = new GenPgcModModuleTable();

	public GenPgcModModuleTable()
	{
		super();
	}

	public static IRsProcessor inst()
	{
		return _inst;
	}

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		Object o;
		Object res;
		int i = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			o = processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}
		// When no row was read, toArray returns _arrayTypeObj itself, the shared zero-length
		// EMPTY_ARRAY. Otherwise it allocates a new array of that type.
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}

	/**
	 * These are public and non-final, so changing one alters what processRecord substitutes for
	 * NULL columns in every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int MODULE_ID_DEFAULT_VALUE = -1;
	public static String MODULE_NAME_DEFAULT_VALUE = "";
	public static String WIDTH_DEFAULT_VALUE = "";
	public static String CUSTOMIZABLE_DEFAULT_VALUE = "";
	public static String CLASS_NAME_DEFAULT_VALUE = "";

	/**
	 * Reads columns 1 to 6 by position, so any query feeding this processor must select them in
	 * the table's column order.
	 */
	public static GenPgcModModule processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so a 0 is checked with wasNull, which must directly
		// follow its getInt. A NULL company id gives getInt 0, wasNull true and the default -1,
		// while a stored 0 gives wasNull false and stays 0. Null strings become empty strings.
		GenPgcModModule rowValue = new GenPgcModModule(
			(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : intVal) : intVal,
			(strVal = rs.getString(3)) == null ? MODULE_NAME_DEFAULT_VALUE : strVal,
			(strVal = rs.getString(4)) == null ? WIDTH_DEFAULT_VALUE : strVal,
			(strVal = rs.getString(5)) == null ? CUSTOMIZABLE_DEFAULT_VALUE : strVal,
			(strVal = rs.getString(6)) == null ? CLASS_NAME_DEFAULT_VALUE : strVal
		);

		return rowValue;
	}

	/**
	 * Runs the given SQL text as it is and maps the rows with the shared processor, so the query
	 * must return the six columns in table order.
	 */
	public static GenPgcModModule[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		return (GenPgcModModule[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	// insert() exec. 
	public static int insert(AustinContext ctx, GenPgcModModule argVal) throws AustinException
	{
		GenPgcModModule value = argVal;
		String error = "Failed to insert 'GenPgcModModule' object.";
		// Only the company id is bound among the ints here, whereas insertAll also binds the
		// module id.
		int[] aiParams = new int[]{ value.getCompanyId() };
		String[] asParams = new String[]{ value.getModuleName(), value.getWidth(), value.getCustomizable(), value.getClassName() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MOD_MODULE_INSERT, aiParams, asParams, error);

		// A zero affected-row count becomes an AustinException carrying the same message that was
		// given to executeUpdate.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	// insertAll() exec. 
	public static int insertAll(AustinContext ctx, GenPgcModModule argVal) throws AustinException
	{
		String error = "Failed to insert 'GenPgcModModule' object using insertAll().";
		GenPgcModModule value = argVal;
		int[] aiParams = new int[]{ value.getCompanyId(), value.getModuleId() };
		String[] asParams = new String[]{ value.getModuleName(), value.getWidth(), value.getCustomizable(), value.getClassName() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MOD_MODULE_INSERTALL, aiParams, asParams, error);

		if (resUpd == 0)
		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	// getSequence() exec. 
	public static int getSequence(AustinContext ctx) throws AustinException
	{
		String error = "Failed to get sequence for 'GenPgcModModule'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETSEQUENCE, null, null);
		int[] res;

		q.setErrMsg(error);
		// Int1DProcessor yields an int array, and anything other than exactly one value is
		// reported as a failure.
		res = (int[])q.execute(Int1DProcessor.inst());
		if (res.length != 1)
		{
			throw new AustinException(error);
		}
		return res[0];
	}

	// getAll() exec. 
	public static GenPgcModModule[] getAll(AustinContext ctx, int companyId) throws AustinException
	{
		int[] aiParams = new int[]{ companyId };
		String[] asParams = null;
		String error = "Failed to execute 'getAll' on 'GenPgcModModule'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETALL, aiParams, asParams);
		GenPgcModModule[] res;

		q.setErrMsg(error);
		res = (GenPgcModModule[])q.execute(inst());
		return res;
	}

	// getByModuleId() exec. 
	public static GenPgcModModule getByModuleId(AustinContext ctx, int companyId, int moduleId) throws AustinException
	{
		int[] aiParams = new int[]{ companyId, moduleId };
		String[] asParams = null;
		String error = "Failed to execute 'getByModuleId' on 'GenPgcModModule'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETBYMODULEID, aiParams, asParams);
		GenPgcModModule[] res;

		q.setErrMsg(error);
		res = (GenPgcModModule[])q.execute(inst());
		// Zero rows give null, one row gives that object and more than one is an error, so callers
		// must handle null for a missing module.
		if(res.length > 1)
		{
			throw new AustinException("Too many values returned by GenPgcModModule.getByModuleId(...).");
		}
		else if(res.length == 1)
		{
			return res[0];
		}
		else
		{
			return null;
		}
	}

	// getByClassName() exec. 
	public static GenPgcModModule getByClassName(AustinContext ctx, int companyId, String className) throws AustinException
	{
		int[] aiParams = new int[]{ companyId };
		String[] asParams = new String[]{ className };
		String error = "Failed to execute 'getByClassName' on 'GenPgcModModule'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETBYCLASSNAME, aiParams, asParams);
		GenPgcModModule[] res;

		q.setErrMsg(error);
		// The class name is the only string parameter, and the same zero, one or many rule as in
		// getByModuleId applies.
		res = (GenPgcModModule[])q.execute(inst());
		if(res.length > 1)
		{
			throw new AustinException("Too many values returned by GenPgcModModule.getByClassName(...).");
		}
		else if(res.length == 1)
		{
			return res[0];
		}
		else
		{
			return null;
		}
	}

	// deleteByModuleId() exec. 
	public static int deleteByModuleId(AustinContext ctx, int companyId, int moduleId) throws AustinException
	{
		int[] aiParams = new int[]{ companyId, moduleId };
		String[] asParams = null;
		String error = "Failed to execute 'deleteByModuleId' on 'GenPgcModModule'.";
		// Unlike the inserts, this returns a zero count as it is rather than raising it, so
		// deleting a missing module is not an error.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MOD_MODULE_DELETEBYMODULEID, aiParams, asParams, error);

		return resUpd;
	}

	static Class cachedTableClass;
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a failure here surfaces as an Error
	 * during the logger's static initialization.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
