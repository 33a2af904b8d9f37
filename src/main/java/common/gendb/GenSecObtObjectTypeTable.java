/*
 * Describes the table tsec_obt_object_type and turns its rows into GenSecObtObjectType objects. A
 * static initializer fills the shared static maps and lists once, when the class loads: columns,
 * table and synonym statements, and one index. Every instance's IGenDBTable getters then read from
 * those same collections. The static query helpers pass the singleton from inst() to
 * IQuery.execute as the result-set processor. That calls process, which walks the rows and builds
 * one object per row through processRecord.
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

public class GenSecObtObjectTypeTable
	implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenSecObtObjectTypeTable.class.getName());

	/**
	 * Maps an index name to the ArrayList of its column names, while indexList keeps the index
	 * names in the order they were declared.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * tableInfo holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts. indexInfo maps each index
	 * name to its own TYPE, DROP_STMT and CREATE_STMT map.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	static
	{

		// Each column map carries NAME, TYPE and LENGTH, added in the same order as the create
		// statement lists the columns. The char column gets an empty LENGTH.
		HashMap info = new HashMap();
		info.put("NAME", "obt_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "obt_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "60");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "obt_desc");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "obt_default_obg");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tsec_obt_object_type;");
		// The text keeps a {0} placeholder after the column list, and getCreateSql returns it
		// unchanged, so any substitution is the caller's job.
		tableInfo.put("CREATE_STMT", "\n create table tsec_obt_object_type\n ( \n     obt_id                        bigint,\n     obt_name                      varchar(60),\n     obt_desc                      varchar(200),\n     obt_default_obg               char\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym obt;\n create synonym obt for tsec_obt_object_type;\n \n ");

		ArrayList indexColumns;
		HashMap indexStructure;

		// create index isec_obt_0
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		// Index column names are stored upper-case here, although the create statement spells them
		// lower-case.
		indexColumns.add("OBT_NAME");
		indexes.put("ISEC_OBT_0", indexColumns);
		indexList.add("ISEC_OBT_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index isec_obt_0;");
		indexStructure.put("CREATE_STMT", "create index isec_obt_0 on tsec_obt_object_type (\n         obt_name\n )\n {0};");
		indexInfo.put("ISEC_OBT_0", indexStructure);

	}

	public String getTableName()
	{
		return "tsec_obt_object_type";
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
	 * Returns null when the name is not a key of indexInfo.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("TYPE");
		else
			return null;
	}

	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		// Only UNIQUE_INDEX and UNIQUE_KEY count as unique. ISEC_OBT_0 is NON_UNIQUE_INDEX, so it
		// gives false, and an unknown name gives a null type, which also gives false.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns the shared static list itself, so a caller that changes it changes it for every
	 * instance. An unknown name yields null.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		// Yields null when the map is null or the key is absent; the same pattern is used by the
		// other two statement getters.
		if (null != tableInfo)
			return (String) tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("DROP_STMT");
		else
			return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("CREATE_STMT");
		else
			return null;
	}

	/**
	 * toArray creates its result with this array's runtime type, which lets execDynQuery and
	 * getByObjectTypeName cast the result to GenSecObtObjectType[].
	 */
	private Object[] _arrayTypeObj = GenSecObtObjectType.EMPTY_ARRAY;
	private static GenSecObtObjectTypeTable _inst = new GenSecObtObjectTypeTable();

	public static IRsProcessor inst()
	{
		return _inst;
	}

	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{

		ArrayList results = new ArrayList();
		int i = 0;
		Object o;
		// The perf-log iteration brackets the whole row loop; endIteration is reached only when
		// the loop and processRecord finish without throwing.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			o = processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}

		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Stand in for SQL NULL in processRecord, so the built object never holds a null field from
	 * the database.
	 */
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String DESC_DEFAULT_VALUE = "";
	public static String DEFAULT_OBG_DEFAULT_VALUE = "";

	public static GenSecObtObjectType processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		int intVal;
		String strVal;
		// Reads columns 1 to 4 by position, so any query fed to this processor must return id,
		// name, desc and default-obg in that order. getInt returns 0 for NULL, so wasNull tells
		// the cases apart: a NULL id becomes -1, while a stored 0 stays 0. A NULL string becomes
		// "".
		GenSecObtObjectType rowValue = new GenSecObtObjectType((((intVal = rs.getInt(1)) == 0) ? ((rs.wasNull()) ? ID_DEFAULT_VALUE : intVal) : intVal), (((strVal = rs.getString(2)) == null) ? NAME_DEFAULT_VALUE : strVal), (((strVal = rs.getString(3)) == null) ? DESC_DEFAULT_VALUE : strVal), (((strVal = rs.getString(4)) == null) ? DEFAULT_OBG_DEFAULT_VALUE : strVal));
		return rowValue;
	}

	public static GenSecObtObjectType[] execDynQuery(AustinContext ctx, String query)
		throws AustinException
	{
		// The query text is run exactly as given, and the rows are mapped through process.
		return (GenSecObtObjectType[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx, GenSecObtObjectType argVal)
		throws AustinException
	{
		GenSecObtObjectType value = argVal;
		String error = "Failed to insert 'GenSecObtObjectType' object.";
		int[] aiParams = null;
		// No int parameters are passed, so the id is not supplied by this call. An update count of
		// 0 is turned into an AustinException carrying the error text.
		String[] asParams = new String[] { value.getName(), value.getDesc(), value.getDefaultObg() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, error);
		if (resUpd == 0)
			throw new AustinException(error);
		else
			return resUpd;
	}

	public static int insertAll(AustinContext ctx, GenSecObtObjectType argVal)
		throws AustinException
	{
		String error = "Failed to insert 'GenSecObtObjectType' object using insertAll().";
		GenSecObtObjectType value = argVal;
		// Unlike insert, the id is sent as the only int parameter, next to the same three strings.
		int[] aiParams = new int[] { value.getId() };
		String[] asParams = new String[] { value.getName(), value.getDesc(), value.getDefaultObg() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERTALL, aiParams, asParams, error);
		if (resUpd == 0)
			throw new AustinException(error);
		else
			return resUpd;
	}

	public static int getSequence(AustinContext ctx)
		throws AustinException
	{
		String error = "Failed to get sequence for 'GenSecObtObjectType'";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_GETSEQUENCE, null, null);
		q.setErrMsg(error);

		// Int1DProcessor yields an int array. Anything other than exactly one value, including an
		// empty result, raises the error.
		int[] res = (int[]) q.execute(Int1DProcessor.inst());

		if (res.length != 1) {
			throw new AustinException(error);
		}

		return res[0];
	}	
	
	public static int delById(AustinContext ctx, int id)
		throws AustinException
	{
		int[] aiParams = new int[] { id };
		String[] asParams = null;
		String error = "Failed to execute 'delById' on 'GenSecObtObjectType'.";
		// The update count is returned as is, so deleting a missing id returns 0 rather than
		// throwing, unlike insert and updateObjectType.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_DELBYID, aiParams, asParams, error);
		return resUpd;
	}

	public static GenSecObtObjectType getByObjectTypeName(AustinContext ctx, String name)
		throws AustinException
	{
		int[] aiParams = null;
		String[] asParams = new String[] { name };
		String error = "Failed to execute 'getByObjectTypeName' on 'GenSecObtObjectType'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_GETBYOBJECTTYPENAME, aiParams, asParams);
		q.setErrMsg(error);
		GenSecObtObjectType[] res = (GenSecObtObjectType[]) q.execute(inst());
		// More than one match is an error, while no match returns null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenSecObtObjectType.getByObjectTypeName(...).");
		if (res.length == 1)
			return res[0];
		else
			return null;
	}

	public static int updateObjectType(AustinContext ctx, GenSecObtObjectType value)
		throws AustinException
	{
		int[] aiParams = null;
		// The name comes last among the parameters. Their order must match the placeholders of the
		// named statement, and 0 rows updated throws.
		String[] asParams = new String[] { value.getDesc(), value.getDefaultObg(), value.getName() };
		String error = "Failed to execute 'updateObjectType' on 'GenSecObtObjectType'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_UPDATEOBJECTTYPE, aiParams, asParams, error);
		if (resUpd == 0)
			throw new AustinException(error);
		else
			return resUpd;
	}
}
