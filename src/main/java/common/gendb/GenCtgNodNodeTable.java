/*
 * Describes one database table (its columns, indexes and DDL text) and reads and writes its rows
 * as GenCtgNodNode objects. Static initializers fill shared lookup maps that the IGenDBTable
 * getters return. A single shared instance acts as the IRsProcessor that turns each result set row
 * into an object. Static helpers bind int and String parameters to named statements from QueryXML,
 * run them through the context's DB context, and pass query results back through that processor.
 * Every SELECT this class maps must return its seven columns in the order processRecord reads
 * them.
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

/**
 * Implements both the schema-description contract and the row-mapping contract, so the same class
 * can describe the table and decode queries against it.
 */
public class GenCtgNodNodeTable implements IRsProcessor, IGenDBTable 
{
	private static Logger logger = Logger.getLogger(GenCtgNodNodeTable.class.getName());
	

	/**
	 * Index name to its list of upper-case column names, in index key order.
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in declaration order, for callers that need a stable iteration order that the
	 * map does not give.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, in table column order.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Index name to a map with TYPE, DROP_STMT and CREATE_STMT keys.
	 */
	public static HashMap indexInfo = new HashMap();

	/**
	 * Column order here matches the create statement and the column positions 1 to 7 read by
	 * processRecord.
	 */
	static
	{
		HashMap info = new HashMap();
		info.put("NAME", "nod_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "nod_spec_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "nod_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "nod_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "nod_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "800");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "nod_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "nod_next_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tctg_nod_node;");
		// The statement ends with a {0} token after the column list, so the text cannot run as is
		// until that token is replaced.
		tableInfo.put("CREATE_STMT", "\n create table tctg_nod_node\n ( \n     nod_company_id                bigint,\n     nod_spec_id                   bigint,\n     nod_id                        bigint,\n     nod_type                      varchar(100),\n     nod_name                      varchar(800),\n     nod_version_id                bigint,\n     nod_next_version_id           bigint\n ) {0};\n \n ");
		// Drops the synonym before recreating it, so the drop must succeed or be tolerated on a
		// fresh schema.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym nod;\n create synonym nod for tctg_nod_node;\n \n ");
	}



	/**
	 * Each index gets a new column list and a new structure map, so the entries stored in indexes
	 * and indexInfo never share objects.
	 */
	static
	{
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();

		indexColumns.add("NOD_COMPANY_ID");
		indexes.put("ICTG_NOD_0", indexColumns);
		indexList.add("ICTG_NOD_0");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_nod_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_nod_0 on tctg_nod_node (\n         nod_company_id\n )\n {0};");
		indexInfo.put("ICTG_NOD_0", indexStructure);
	

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("NOD_SPEC_ID");
		indexColumns.add("NOD_NEXT_VERSION_ID");
		indexColumns.add("NOD_VERSION_ID");
		indexColumns.add("NOD_COMPANY_ID");
		indexes.put("ICTG_NOD_1", indexColumns);
		indexList.add("ICTG_NOD_1");
	
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_nod_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_nod_1 on tctg_nod_node (\n         nod_spec_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_company_id\n )\n {0};");
		indexInfo.put("ICTG_NOD_1", indexStructure);



		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("NOD_NAME");
		indexColumns.add("NOD_SPEC_ID");
		indexColumns.add("NOD_NEXT_VERSION_ID");
		indexColumns.add("NOD_VERSION_ID");
		indexColumns.add("NOD_COMPANY_ID");
		indexColumns.add("NOD_ID");
		indexes.put("ICTG_NOD_2", indexColumns);
		indexList.add("ICTG_NOD_2");
	
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_nod_2;");
		indexStructure.put("CREATE_STMT", "create index ictg_nod_2 on tctg_nod_node (\n         nod_name,\n         nod_spec_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_company_id,\n         nod_id\n )\n {0};");
		indexInfo.put("ICTG_NOD_2", indexStructure);



		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("NOD_ID");
		indexColumns.add("NOD_NEXT_VERSION_ID");
		indexColumns.add("NOD_VERSION_ID");
		indexColumns.add("NOD_SPEC_ID");
		indexColumns.add("NOD_TYPE");
		indexColumns.add("NOD_NAME");
		indexes.put("ICTG_NOD_3", indexColumns);
		indexList.add("ICTG_NOD_3");
	
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_nod_3;");
		indexStructure.put("CREATE_STMT", "create index ictg_nod_3 on tctg_nod_node (\n         nod_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_spec_id,\n         nod_type,\n         nod_name\n )\n {0};");
		indexInfo.put("ICTG_NOD_3", indexStructure);



	}

	
	public String getTableName()
	{
		return "tctg_nod_node";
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
 	 * Returns null for an index name not in indexInfo.
 	 */
 	public String getIndexType(String indexName)
 	{
 		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
 		if (null != indexStructure)
 			return (String)indexStructure.get("TYPE");
 		return null;
 	}
 	/**
 	 * True only for UNIQUE_INDEX or UNIQUE_KEY. All four indexes here are NON_UNIQUE_INDEX, so
 	 * each one returns false, as does an unknown name, whose type is null.
 	 */
 	public boolean isIndexUnique(String indexName)
 	{
 		String type = getIndexType(indexName);
 		return ("UNIQUE_INDEX".equals(type)
 			|| "UNIQUE_KEY".equals(type));
 	}
 	/**
 	 * Returns the stored list itself, so changes made by a caller alter the shared metadata; an
 	 * unknown name gives null.
 	 */
 	public ArrayList getIndexColumns(String indexName)
 	{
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
 	/**
 	 * Returns null when the index name is not in indexInfo; the same holds for getIndexCreateSql.
 	 */
 	public String getIndexDropSql(String indexName)
 	{
 		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
 		if (null != indexStructure)
 			return (String)indexStructure.get("DROP_STMT");
 		return null;
 	}
 	public String getIndexCreateSql(String indexName)
 	{
 		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
 		if (null != indexStructure)
 			return (String)indexStructure.get("CREATE_STMT");
 		return null;
 	}
	
	/**
	 * One shared processor is enough because process keeps its per-call state in locals and uses
	 * _arrayTypeObj only as a type template.
	 */
	private static GenCtgNodNodeTable _inst = new GenCtgNodNodeTable();
	
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Passed to toArray so the result's runtime type is GenCtgNodNode[], which lets callers cast
	 * it. With zero rows, toArray returns this shared empty array itself.
	 */
	private Object[] _arrayTypeObj = GenCtgNodNode.EMPTY_ARRAY;
	
	/**
	 * Collects one object per row, skipping nulls, and returns them as an array between begin and
	 * end performance-log markers.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next())
		{
			++i;
			Object o = processRecord(ctx, rs);			
			if (o != null)
				results.add(o);
		}
		Object res = results.toArray(_arrayTypeObj);	
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * getInt gives 0 for SQL NULL, so wasNull tells a stored 0 from a missing value. For example,
	 * if column 1 is NULL, getInt returns 0 and wasNull is true, so the company id becomes
	 * COMPANY_ID_DEFAULT_VALUE, -1; a stored 0 stays 0. String columns map null to an empty-string
	 * default.
	 */
	public static GenCtgNodNode processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal;
		String strVal;
		GenCtgNodNode rowValue = new GenCtgNodNode(
			((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal), 
			((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal) : intVal), 
			((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal), 
			((strVal = rs.getString(4)) == null ? TYPE_DEFAULT_VALUE : strVal), 
			((strVal = rs.getString(5)) == null ? NAME_DEFAULT_VALUE : strVal), 
			((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal), 
			((intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal) 
			); 
		return rowValue;			
	}
	
	/**
	 * Runs caller-supplied SQL text, which must select the seven columns in processRecord order
	 * for the mapping to line up.
	 */
	public static GenCtgNodNode[] execDynQuery(AustinContext ctx, String query) throws AustinException 
	{
		return (GenCtgNodNode[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * The null-substitution defaults are read on every processRecord call, so assigning new values
	 * changes how later rows are mapped.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE=-1; 
	public static int SPEC_ID_DEFAULT_VALUE=-1; 
	public static int ID_DEFAULT_VALUE=-1; 
	public static String TYPE_DEFAULT_VALUE=""; 
	public static String NAME_DEFAULT_VALUE=""; 
	public static int VERSION_ID_DEFAULT_VALUE=-1; 
	public static int NEXT_VERSION_ID_DEFAULT_VALUE=-1; 

	/**
	 * Binds company, spec, version and next-version ids, then type and name; the row id is not
	 * passed. A zero update count is turned into an AustinException.
	 */
	public static int insert(AustinContext ctx, GenCtgNodNode argVal) throws AustinException
	{

		GenCtgNodNode value = argVal;
		String error = "Failed to insert 'GenCtgNodNode' object.";
		int[] aiParams = {
			value.getCompanyId(), 
			value.getSpecId(), 
			value.getVersionId(), 
			value.getNextVersionId()
		};
		String[] asParams = {
			value.getType(), 
			value.getName()
		};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_NOD_NODE_INSERT, aiParams, asParams, error);
			
		if (resUpd == 0)
			throw new AustinException(error);
		return resUpd;
	}

	/**
	 * Same as insert but also binds the row id, third among the ints, so the caller supplies the
	 * id, for example from getSequence.
	 */
	public static int insertAll(AustinContext ctx, GenCtgNodNode argVal) throws AustinException
	{
		String error = "Failed to insert 'GenCtgNodNode' object using insertAll().";
	
		GenCtgNodNode value = argVal;
		int[] aiParams = {
			value.getCompanyId(), 
			value.getSpecId(), 
			value.getId(), 
			value.getVersionId(), 
			value.getNextVersionId()
		};
		String[] asParams = {
			value.getType(), 
			value.getName()
		};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_NOD_NODE_INSERTALL, aiParams, asParams, error);
			
		if (resUpd == 0)
			throw new AustinException(error);
		return resUpd;
	}

	/**
	 * Expects the sequence statement to yield exactly one int; zero or several values raise
	 * AustinException.
	 */
	public static int getSequence(AustinContext ctx) throws AustinException
	{
		String error = "Failed to get sequence for 'GenCtgNodNode'";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_NOD_NODE_GETSEQUENCE, (int[])null, (String[])null);
		q.setErrMsg(error);
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		if (res.length != 1)
			throw new AustinException(error);
		return res[0];
	}

	/**
	 * Returns the number of rows deleted, and 0 is returned without error, unlike the insert
	 * methods; the other delete methods behave the same way.
	 */
	public static int delBySpec(
		AustinContext ctx, 
		int companyId, 
		int specId
	) throws AustinException
	{
 
		int[] aiParams = {
			companyId, 
			specId
		};
		String[] asParams = null;
		String error = "Failed to execute 'delBySpec' on 'GenCtgNodNode'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_NOD_NODE_DELBYSPEC, aiParams, asParams, error);
		return resUpd;
	}

 
	public static int delByIdVersion(
		AustinContext ctx, 
		int companyId, 
		int id, 
		int versionId, 
		int nextVersionId
	) throws AustinException
	{
 
		int[] aiParams = {
			companyId, 
			id, 
			versionId, 
			nextVersionId
		};
		String[] asParams = null;
		String error = "Failed to execute 'delByIdVersion' on 'GenCtgNodNode'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_NOD_NODE_DELBYIDVERSION, aiParams, asParams, error);
		return resUpd;
	}

 
	public static int delBySpecVersion(
		AustinContext ctx, 
		int companyId, 
		int specId, 
		int versionId, 
		int nextVersionId
	) throws AustinException
	{
 
		int[] aiParams = {
			companyId, 
			specId, 
			versionId, 
			nextVersionId
		};
		String[] asParams = null;
		String error = "Failed to execute 'delBySpecVersion' on 'GenCtgNodNode'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_NOD_NODE_DELBYSPECVERSION, aiParams, asParams, error);
		return resUpd;
	}

 
	/**
	 * Gives null for no match, the row for one match, and throws AustinException for more than
	 * one.
	 */
	public static GenCtgNodNode getByIdVersion(
		AustinContext ctx, 
		int companyId, 
		int id, 
		int versionId, 
		int nextVersionId
	) throws AustinException
	{
 
		int[] aiParams = {
			companyId, 
			id, 
			versionId, 
			nextVersionId
		};
		String[] asParams = null;
		String error = "Failed to execute 'getByIdVersion' on 'GenCtgNodNode'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_NOD_NODE_GETBYIDVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNodNode[] res = (GenCtgNodNode[])q.execute(inst());
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenCtgNodNode.getByIdVersion(...).");
		
		if (res.length == 1)
			return res[0];
			
		return null;
	}

 
	/**
	 * An empty result comes back as a zero-length array, not null.
	 */
	public static GenCtgNodNode[] getBySpecVersion(
		AustinContext ctx, 
		int companyId, 
		int specId, 
		int versionId, 
		int nextVersionId
	) throws AustinException
	{
 
		int[] aiParams = {
			companyId, 
			specId, 
			versionId, 
			nextVersionId
		};
		String[] asParams = null;
		String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNodNode'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_NOD_NODE_GETBYSPECVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNodNode[] res = (GenCtgNodNode[])q.execute(inst());
			
		return res;
	}

 
	/**
	 * The name is the only String parameter; the four ids are bound as ints in the order shown.
	 */
	public static GenCtgNodNode[] getBySpecNameVersion(
		AustinContext ctx, 
		int companyId, 
		int specId, 
		String name, 
		int versionId, 
		int nextVersionId
	) throws AustinException
	{
 
		int[] aiParams = {
			companyId, 
			specId, 
			versionId, 
			nextVersionId
		};
		String[] asParams = {
			name		};
		String error = "Failed to execute 'getBySpecNameVersion' on 'GenCtgNodNode'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_NOD_NODE_GETBYSPECNAMEVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNodNode[] res = (GenCtgNodNode[])q.execute(inst());
			
		return res;
	}



	/**
	 * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, so
	 * callers need not handle a checked exception.
	 */
	static Class class$(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
