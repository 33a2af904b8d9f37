/*
 * Describes the tcnt_esa_entry_sys_attr table and maps its rows to GenCntEsaEntrySysAttr objects.
 * A static initializer fills shared column, DDL and index descriptions, and the IGenDBTable
 * getters hand them out directly. Reads build a query with newQuery and run it with
 * execute(inst()); the shared processor walks the ResultSet and builds one object per row through
 * processRecord. Writes pass int and String parameters in two separate positional arrays to
 * executeUpdate, using statement keys from QueryXML.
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

public class GenCntEsaEntrySysAttrTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCntEsaEntrySysAttrTable.class.getName());

	// Table Info
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in declaration order; each one is also a key in indexes and indexInfo, so a
	 * caller can iterate this list and look up columns, type and DDL for every index.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, in table order; processRecord reads
	 * result columns by position in this same order, so any query run with execute(inst()) must
	 * select them this way.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Table-level SQL text keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Per-index map holding TYPE, DROP_STMT and CREATE_STMT, keyed by the upper-case index name.
	 */
	public static HashMap indexInfo = new HashMap();

	/**
	 * Typed template for toArray in process, so the returned array takes the template's component
	 * type and callers can cast it to a GenCntEsaEntrySysAttr array.
	 */
	private Object[] _arrayTypeObj = GenCntEsaEntrySysAttr.EMPTY_ARRAY ;
	/**
	 * process keeps no per-call state in fields, so this one instance serves every query that
	 * passes inst().
	 */
	private static GenCntEsaEntrySysAttrTable _inst = new GenCntEsaEntrySysAttrTable();

	static
	{
		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_company_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9");
			tableColumns.add(info);
		}

		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_container_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9");
			tableColumns.add(info);
		}

		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_entry_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9");
			tableColumns.add(info);
		}

		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_name");
			info.put("TYPE", "varchar");
			info.put("LENGTH", "100");
			tableColumns.add(info);
		}

		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_value");
			info.put("TYPE", "varchar");
			info.put("LENGTH", "850");
			tableColumns.add(info);
		}

		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_version_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}

		{
			HashMap info = new HashMap();
			info.put("NAME", "esa_next_version_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}

		tableInfo.put("DROP_STMT", 	"\n drop table tcnt_esa_entry_sys_attr;");

		// The text ends with a {0} placeholder after the column list; getCreateSql returns it
		// unchanged, so whoever runs it must substitute that slot first.
		tableInfo.put("CREATE_STMT",

"\n" +
" create table tcnt_esa_entry_sys_attr\n" +
" ( \n" +
"     esa_company_id                bigint,\n" +
"     esa_container_id              bigint,\n" +
"     esa_entry_id                  bigint,\n" +
"     esa_name                      varchar(100),\n" +
"     esa_value                     varchar(850),\n" +
"     esa_version_id                bigint,\n" +
"     esa_next_version_id           bigint\n" +
" ) {0};\n" +
" \n ");

		// Holds two statements in one string: dropping the short synonym esa and then recreating
		// it for this table.
		tableInfo.put("SYNONYM_STMT",

"\n" +
" drop synonym esa;\n" +
" create synonym esa for tcnt_esa_entry_sys_attr;\n" +
" \n ");

	
		{
			// Index column names and keys are stored upper-case while the CREATE_STMT text is
			// lower-case; lookups must use the upper-case key, e.g. "ICNT_ESA_0", because
			// "icnt_esa_0" finds nothing and yields null.
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("ESA_ENTRY_ID");
			indexColumns.add("ESA_NEXT_VERSION_ID");
			indexColumns.add("ESA_VERSION_ID");
			indexColumns.add("ESA_COMPANY_ID");
			indexes.put("ICNT_ESA_0", indexColumns);
			indexList.add("ICNT_ESA_0");

			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", "drop index icnt_esa_0;");
			indexStructure.put("CREATE_STMT", "create index icnt_esa_0 on tcnt_esa_entry_sys_attr (\n         esa_entry_id,\n         esa_next_version_id,\n         esa_version_id,\n         esa_company_id\n )\n {0};");
			indexInfo.put("ICNT_ESA_0", indexStructure);
		}
		{
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("ESA_NAME");
			indexColumns.add("ESA_VALUE");
			indexColumns.add("ESA_NEXT_VERSION_ID");
			indexColumns.add("ESA_VERSION_ID");
			indexColumns.add("ESA_CONTAINER_ID");
			indexes.put("ICNT_ESA_1", indexColumns);
			indexList.add("ICNT_ESA_1");

			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", "drop index icnt_esa_1;");
			indexStructure.put("CREATE_STMT", "create index icnt_esa_1 on tcnt_esa_entry_sys_attr (\n         esa_name,\n         esa_value,\n         esa_next_version_id,\n         esa_version_id,\n         esa_container_id\n )\n {0};");
			indexInfo.put("ICNT_ESA_1", indexStructure);
		}
		{
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("ESA_CONTAINER_ID");
			indexColumns.add("ESA_NAME");
			indexColumns.add("ESA_NEXT_VERSION_ID");
			indexColumns.add("ESA_VERSION_ID");
			indexes.put("ICNT_ESA_2", indexColumns);
			indexList.add("ICNT_ESA_2");

			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", "drop index icnt_esa_2;");
			indexStructure.put("CREATE_STMT", "create index icnt_esa_2 on tcnt_esa_entry_sys_attr (\n         esa_container_id,\n         esa_name,\n         esa_next_version_id,\n         esa_version_id\n )\n {0};");
			indexInfo.put("ICNT_ESA_2", indexStructure);
		}

	}

	/**
	 * Values processRecord substitutes when a column is SQL NULL; they are mutable statics, so
	 * changing one alters the mapping of every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int CONTAINER_ID_DEFAULT_VALUE = -1;
	public static int ENTRY_ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String VALUE_DEFAULT_VALUE = "";
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	// IGenDBTable
	public String getTableName() 
	{ 
		return "tcnt_esa_entry_sys_attr"; 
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
	 * Returns null for an unknown name rather than throwing; each of the three indexes declared
	 * above yields NON_UNIQUE_INDEX.
	 */
	public String getIndexType(String indexName)
	{
		String type = null;
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if(null != indexStructure)
		{
			type = (String)indexStructure.get("TYPE");
		}
		return type;
	}

	/**
	 * Only UNIQUE_INDEX or UNIQUE_KEY count as unique; e.g. "ICNT_ESA_1" gives NON_UNIQUE_INDEX
	 * and returns false, and an unknown name gives null and also returns false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		boolean unique = false;
		String type = getIndexType(indexName);
		if("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
		{
			unique = true;
		}
		return unique;
	}

	/**
	 * Returns the stored list itself, or null for an unknown name; modifying the list changes the
	 * shared description.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		String res = null;
		if(null != tableInfo)
		{
			res = (String)tableInfo.get("DROP_STMT");
		}
		return res;
	}

	public String getCreateSql()
	{
		String res = null;
		if(null != tableInfo)
		{
			res = (String)tableInfo.get("CREATE_STMT");
		}
		return res;
	}

	public String getSynonymSql()
	{
		String res = null;
		if(null != tableInfo)
		{
			res = (String)tableInfo.get("SYNONYM_STMT");
		}
		return res;
	}

	/**
	 * Looks the name up in indexInfo, so an unknown or lower-case name yields null instead of SQL.
	 */
	public String getIndexDropSql(String indexName)
	{
		String res = null;
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if(null != indexStructure)
		{
			res = (String)indexStructure.get("DROP_STMT");
		}
		return res;
	}

	public String getIndexCreateSql(String indexName)
	{
		String res = null;
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if(null != indexStructure)
		{
			res = (String)indexStructure.get("CREATE_STMT");
		}
		return res;
	}

	// Instance
	public static IRsProcessor inst() 
	{ 
		return _inst; 
	}

	// IRsProcessor
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();

		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next())
		{
			i++;
			Object o = processRecord(ctx, rs);
			if(o != null)
			{
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Reads columns 1 to 7 by position, so the query must select company, container, entry, name,
	 * value, version and next version in that order.
	 */
	public static GenCntEsaEntrySysAttr processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		GenCntEsaEntrySysAttr rowValue;
		int intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so only a 0 is checked with wasNull, right after its own
		// getInt: a NULL company id becomes COMPANY_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and
		// a non-zero value is used as is; strings need only a null test.
		rowValue = new GenCntEsaEntrySysAttr(
			(intVal = rs.getInt(1)) == 0?(rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal):intVal,
			(intVal = rs.getInt(2)) == 0?(rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal):intVal,
			(intVal = rs.getInt(3)) == 0?(rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal):intVal,
			(strVal = rs.getString(4)) == null ? NAME_DEFAULT_VALUE : strVal,
			(strVal = rs.getString(5)) == null ? VALUE_DEFAULT_VALUE : strVal,
			(intVal = rs.getInt(6)) == 0?(rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal):intVal,
			(intVal = rs.getInt(7)) == 0?(rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal):intVal);
		return rowValue;
	}

	// Dynamic query execution.
	public static GenCntEsaEntrySysAttr[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		// Runs caller-supplied SQL text; its result columns must follow the positional layout
		// processRecord expects.
		return (GenCntEsaEntrySysAttr[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	// PK query/methods/update...
	public static int insert(AustinContext ctx, GenCntEsaEntrySysAttr argVal) throws AustinException
	{
		GenCntEsaEntrySysAttr value = argVal;
		String error = "Failed to insert 'GenCntEsaEntrySysAttr' object.";
		// Ints and strings go in separate arrays, and within each array the position ties a value
		// to its statement slot, so company, container, entry, version, next version and then
		// name, value must keep this order.
		int[] aiParams = new int[5];
		String[] asParams = new String[2];
		int resUpd = 0;
		aiParams[0] = value.getCompanyId();
		aiParams[1] = value.getContainerId();
		aiParams[2] = value.getEntryId();
		aiParams[3] = value.getVersionId();
		aiParams[4] = value.getNextVersionId();
		asParams[0] = value.getName();
		asParams[1] = value.getValue();
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_INSERT, aiParams, asParams, error);
		// Zero affected rows counts as failure and is raised with the same message given to
		// executeUpdate; the delete methods below return zero instead.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 * Passes company, entry, version and next version, and returns the affected row count, which
	 * may be zero.
	 */
	public static int delByIdVersion(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[4];
		String[] asParams = null;
		String error = "Failed to execute 'delByIdVersion' on 'GenCntEsaEntrySysAttr'.";
		int resUpd;
		aiParams[0] = companyId;
		aiParams[1] = entryId;
		aiParams[2] = versionId;
		aiParams[3] = nextVersionId;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_DELBYIDVERSION, aiParams, asParams, error);
		return resUpd;
	}

	/**
	 * Passes only company and entry id; the row count is returned without checking it.
	 */
	public static int delByCategoryId(AustinContext ctx, int companyId, int entryId) throws AustinException
	{
		int[] aiParams = new int[2];
		String[] asParams = null;
		String error = "Failed to execute 'delByCategoryId' on 'GenCntEsaEntrySysAttr'.";
		int resUpd;
		aiParams[0] = companyId;
		aiParams[1] = entryId;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_DELBYCATEGORYID, aiParams, asParams, error);
		return resUpd;
	}

	/**
	 * Same as delByCategoryId, with the container id in the second int slot.
	 */
	public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId) throws AustinException
	{
		int[] aiParams = new int[2];
		String[] asParams = null;
		String error = "Failed to execute 'delByCatTreeId' on 'GenCntEsaEntrySysAttr'.";
		int resUpd;
		aiParams[0] = companyId;
		aiParams[1] = containerId;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_DELBYCATTREEID, aiParams, asParams, error);
		return resUpd;
	}

	/**
	 * The entryId argument fills the second int slot; the error message is attached to the query
	 * before execute.
	 */
	public static GenCntEsaEntrySysAttr [] getByCategoryId(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[4];
		String[] asParams = null;
		String error = "Failed to execute 'getByCategoryId' on 'GenCntEsaEntrySysAttr'.";
		GenCntEsaEntrySysAttr [] res;
		IQuery q = null;
		aiParams[0] = companyId;
		aiParams[1] = entryId;
		aiParams[2] = versionId;
		aiParams[3] = nextVersionId;
		q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCATEGORYID, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenCntEsaEntrySysAttr [])q.execute(inst());
		return res;
	}

	/**
	 * Same pattern as getByCategoryId, with the container id in the second int slot.
	 */
	public static GenCntEsaEntrySysAttr [] getByCategoryTreeId(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[4];
		String[] asParams = null;
		String error = "Failed to execute 'getByCategoryTreeId' on 'GenCntEsaEntrySysAttr'.";
		GenCntEsaEntrySysAttr [] res;
		IQuery q = null;
		aiParams[0] = companyId;
		aiParams[1] = containerId;
		aiParams[2] = versionId;
		aiParams[3] = nextVersionId;
		q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCATEGORYTREEID, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenCntEsaEntrySysAttr [])q.execute(inst());
		return res;
	}

	/**
	 * The name travels alone in the string array, so the four ints keep the same slots as in
	 * getByCategoryTreeId.
	 */
	public static GenCntEsaEntrySysAttr [] getByCtrIdName(AustinContext ctx, int companyId, int containerId, String name, int versionId, int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[4];
		String[] asParams = new String[1];
		String error = "Failed to execute 'getByCtrIdName' on 'GenCntEsaEntrySysAttr'.";
		GenCntEsaEntrySysAttr [] res;
		IQuery q = null;
		aiParams[0] = companyId;
		aiParams[1] = containerId;
		aiParams[2] = versionId;
		aiParams[3] = nextVersionId;
		asParams[0] = name;
		q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCTRIDNAME, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenCntEsaEntrySysAttr [])q.execute(inst());
		return res;
	}

	/**
	 * Name then value fill the string array; the int slots match getByCtrIdName.
	 */
	public static GenCntEsaEntrySysAttr [] getByCtrIdNameValue(AustinContext ctx, int companyId, int containerId, String name, String value, int versionId, int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[4];
		String[] asParams = new String[2];
		String error = "Failed to execute 'getByCtrIdNameValue' on 'GenCntEsaEntrySysAttr'.";
		GenCntEsaEntrySysAttr [] res;
		IQuery q = null;
		aiParams[0] = companyId;
		aiParams[1] = containerId;
		aiParams[2] = versionId;
		aiParams[3] = nextVersionId;
		asParams[0] = name;
		asParams[1] = value;
		q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCTRIDNAMEVALUE, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenCntEsaEntrySysAttr [])q.execute(inst());
		return res;
	}

}
