/*
 * Describes the tctg_rgm_rul_group_map table, whose rows hold five bigint ids (company, rule,
 * attribute group, version, next version), and reads and writes those rows. Static initializers
 * fill the shared column, DDL and index tables once at class load, and the IGenDBTable getters
 * hand these back. Queries go through the context's DB layer and pass the singleton from inst() as
 * the row processor. That processor turns each ResultSet row into a GenCtgRgmRulGroupMap through
 * processRecord and returns them as one array.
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
 * ************************************************************
 * The class <code>GenCtgRgmRulGroupMapTable</code> defines the data access object
 * associated with the persistent type 'GenCtgRgmRulGroupMap'. It allows database
 * queries to return a dynamic array of objects of this type.
 * <p>
 * 
 * ************************************************************
 */
public class GenCtgRgmRulGroupMapTable implements IRsProcessor, IGenDBTable
{
	static private Logger logger = Logger.getLogger(GenCtgRgmRulGroupMapTable.class.getName());

	//
	// Table definition
	public static HashMap indexes = new HashMap();
	/**
	 * indexList keeps index names in definition order; indexes maps each name to its uppercase
	 * column list; tableColumns holds one NAME/TYPE/LENGTH map per column; tableInfo and indexInfo
	 * hold the table and per-index SQL text.
	 */
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	//
	// Columns definition
	static
	{
		HashMap info = null; 

		// A fresh map is made before each add; reusing one map would leave every list entry
		// pointing at the same, last-written column.
		info = new HashMap();
		info.put("NAME", "rgm_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "rgm_rule_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "rgm_attr_group_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "rgm_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "rgm_next_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		//
		// Table definition
		tableInfo.put("DROP_STMT", "\n drop table tctg_rgm_rul_group_map;");
		// Column order here matches tableColumns and the positions 1 to 5 read in processRecord;
		// the trailing {0} is left in the text for the caller to fill in.
		tableInfo.put("CREATE_STMT", "\n create table tctg_rgm_rul_group_map\n ( \n     rgm_company_id                bigint,\n     rgm_rule_id                   bigint,\n     rgm_attr_group_id             bigint,\n     rgm_version_id                bigint,\n     rgm_next_version_id           bigint\n ) {0};\n \n ");
		// Drops the short alias rgm and then creates it again, pointing at the table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym rgm;\n create synonym rgm for tctg_rgm_rul_group_map;\n \n ");
	}

	//
	// Table Indexes
	static
	{
		// Both locals get new objects before each index, so each index name keeps its own column
		// list and statement map.
		HashMap indexStructure = null; 
		ArrayList indexColumns = null;

		// indexes
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		// index columns
		indexColumns.add("RGM_RULE_ID");
		// The index leads with rule id, then next version and version, so lookups that filter on
		// rule id and a version range can use it; names are stored uppercase while the DDL uses
		// lowercase.
		indexColumns.add("RGM_NEXT_VERSION_ID");
		indexColumns.add("RGM_VERSION_ID");
		indexColumns.add("RGM_ATTR_GROUP_ID");
		indexes.put("ICTG_RGM_0", indexColumns);
		indexList.add("ICTG_RGM_0");

		// index statment
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_rgm_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_rgm_0 on tctg_rgm_rul_group_map (\n         rgm_rule_id,\n         rgm_next_version_id,\n         rgm_version_id,\n         rgm_attr_group_id\n )\n {0};");

		// index structure
		indexInfo.put("ICTG_RGM_0", indexStructure);

		// indexes
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		// index columns
		indexColumns.add("RGM_ATTR_GROUP_ID");
		indexColumns.add("RGM_NEXT_VERSION_ID");
		indexColumns.add("RGM_VERSION_ID");
		indexColumns.add("RGM_RULE_ID");
		indexes.put("ICTG_RGM_1", indexColumns);
		indexList.add("ICTG_RGM_1");

		// index statment
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_rgm_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_rgm_1 on tctg_rgm_rul_group_map (\n         rgm_attr_group_id,\n         rgm_next_version_id,\n         rgm_version_id,\n         rgm_rule_id\n )\n {0};");

		// index structure
		indexInfo.put("ICTG_RGM_1", indexStructure);
	}

	public String getTableName()
	{
		return "tctg_rgm_rul_group_map";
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
	public String getIndexType(String indexName)
	{
		// Unknown index names have no entry, so the method returns null instead of failing.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("TYPE");
		return null;
	}
	public boolean isIndexUnique(String indexName)
	{
		// Both indexes here are NON_UNIQUE_INDEX, so this yields false for each; an unknown name
		// gives a null type and also false.
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	public ArrayList getIndexColumns(String indexName)
	{
		// Returns the same list object held in the static indexes map, so a caller that changes it
		// changes it for every instance.
		return (ArrayList)getIndexes().get(indexName);
	}
	public String getDropSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("DROP_STMT");
		return null;
	}
	public String getCreateSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("CREATE_STMT");
		return null;
	}
	public String getSynonymSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("SYNONYM_STMT");
		return null;
	}
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("DROP_STMT");
		return null;
	}
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("CREATE_STMT");
		return null;
	}

	/**
	 * Values that processRecord puts in place of SQL NULL; they are static and not final, so
	 * changing one affects every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int RULE_ID_DEFAULT_VALUE = -1;
	public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	/**
	 * Seed for toArray in process; the result array takes its runtime type from this value, which
	 * is what lets callers cast process output to GenCtgRgmRulGroupMap[].
	 */
	private Object[] _arrayTypeObj = GenCtgRgmRulGroupMap.EMPTY_ARRAY;
	/**
	 * Single shared processor; it holds no per-query state, so every query can reuse it.
	 */
	static private GenCtgRgmRulGroupMapTable _inst = new GenCtgRgmRulGroupMapTable();
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/*
	 * IRsProcessor implementation
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		// create empty collection
		ArrayList results = new ArrayList();

		// loop over recordset
		int i = 0;
		// The perf-log iteration brackets both the row loop and the array conversion under one
		// label.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next())
		{
			// increment record count
			++i;

			// instantiate object and add it to the result list
			Object o = processRecord(ctx, rs);
			// As written, processRecord always builds an object, so every row read ends up in the
			// result.
			if (o != null)
				results.add(o);
		}

		// convert result list to an array of object
		Object res = (Object)results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

	    return res; 
	}
	public static GenCtgRgmRulGroupMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
	{
		// create and populate object
		int intVal;
		// getInt returns 0 for SQL NULL, so wasNull tells the cases apart; for example NULL in
		// column 2 gives RULE_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and 42 stays 42.
		GenCtgRgmRulGroupMap rowValue = new GenCtgRgmRulGroupMap(
				(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, 
				(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? RULE_ID_DEFAULT_VALUE : intVal) : intVal, 
				(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal, 
				(intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal, 
				(intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal);

		return rowValue;
	}
	/*
	 * Custom queries
	 */

	public static GenCtgRgmRulGroupMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		// The query text runs as given, and its select list must return the five columns in table
		// order for processRecord to map them.
		return (GenCtgRgmRulGroupMap[])ctx.getDBContext().newQuery(query).execute(GenCtgRgmRulGroupMapTable.inst());
	}

	/*
	 * Generated queries
	 */

	public static int insert(AustinContext ctx, GenCtgRgmRulGroupMap argVal) throws AustinException
	{
		int resUpd;
		GenCtgRgmRulGroupMap value = argVal;
		String error = "Failed to insert 'GenCtgRgmRulGroupMap' object.";
		
		// Parameter order follows the table's column order, and no string parameters are passed.
		int[] aiParams = new int[]
		{
				value.getCompanyId(),
				value.getRuleId(),
				value.getAttrGroupId(),
				value.getVersionId(),
				value.getNextVersionId()
		};

		String[] asParams = null;

		resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_INSERT, aiParams, asParams, error);
		// An insert that reports zero affected rows is turned into an AustinException carrying the
		// error text; otherwise the row count is returned.
		if (resUpd == 0)
			throw new AustinException(error);
		else
			return resUpd;
	}

	public static GenCtgRgmRulGroupMap[] getByRuleIdVersion(
			AustinContext ctx,
			int companyId,
			int ruleId,
			int versionId,
			int nextVersionId) throws AustinException
	{
		// Four int parameters in the order company, rule, version, next version; the attribute
		// group id is not a filter here.
		int[] aiParams = new int[]
		{ 
				companyId,
				ruleId,
				versionId,
				nextVersionId,
		};

		String[] asParams = null;
		String error = "Failed to execute 'getByRuleIdVersion' on 'GenCtgRgmRulGroupMap'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_GETBYRULEIDVERSION, aiParams, asParams);
		q.setErrMsg(error); 
		GenCtgRgmRulGroupMap[] res = (GenCtgRgmRulGroupMap[])q.execute(GenCtgRgmRulGroupMapTable.inst());

		return res;
	}

	public static int delByRuleId(
			AustinContext ctx,
			int companyId,
			int ruleId) throws AustinException
	{
		int[] aiParams = new int[]
		{ 
				companyId,
				ruleId,
		};

		String[] asParams = null;
		String error = "Failed to execute 'delByRuleId' on 'GenCtgRgmRulGroupMap'.";

		// Returns the affected row count as is, so zero matching rows yield 0 rather than an
		// exception.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_DELBYRULEID, aiParams, asParams, error);

		return resUpd;
	}
}
