/*
 * Describes the tctg_noa_node_attributes table and reads and writes its rows. A static initializer
 * fills shared metadata: eight column descriptors, the table's drop, create and synonym DDL, and
 * five non-unique indexes with their column lists and DDL, which the IGenDBTable getters hand out.
 * As an IRsProcessor, one shared instance turns each ResultSet row into a GenCtgNoaNodeAttributes.
 * The static insert, delete and get helpers pass int and String parameters to named QueryXML
 * statements through the context's DB context, and the get helpers collect rows with that shared
 * instance.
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

public class GenCtgNoaNodeAttributesTable implements IRsProcessor, IGenDBTable {
	private static Logger _logger = Logger.getLogger(GenCtgNoaNodeAttributesTable.class.getName());

	/**
	 * Maps each index name to its ordered list of upper-case column names; the same names appear,
	 * in creation order, in indexList.
	 */
	public static HashMap indexes = new HashMap();
	
	/**
	 * Index names in the order the static initializer adds them, ICTG_NOA_0 through ICTG_NOA_4;
	 * HashMap iteration order is unspecified, so this list is the only ordered view of the
	 * indexes.
	 */
	public static ArrayList indexList = new ArrayList();
	
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, in the same order as the create
	 * statement and as the positions processRecord reads; LENGTH holds precision and scale such as
	 * "9, 0" for bigint, or a character count for varchar.
	 */
	public static ArrayList tableColumns = new ArrayList();
	
	/**
	 * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	
	/**
	 * Index name to a map with TYPE, DROP_STMT and CREATE_STMT entries, read by getIndexType,
	 * getIndexDropSql and getIndexCreateSql.
	 */
	public static HashMap indexInfo = new HashMap();
	
	public GenCtgNoaNodeAttributesTable() {}
	
	static {
		{
			// Each column block builds a fresh map, so every list entry is a separate object.
			HashMap info = new HashMap();
			info.put("NAME", "noa_company_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_spec_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_node_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_name");
			info.put("TYPE", "varchar");
			info.put("LENGTH", "100");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_value");
			info.put("TYPE", "varchar");
			info.put("LENGTH", "887");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_order");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_version_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "noa_next_version_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}


		tableInfo.put("DROP_STMT", "\n drop table tctg_noa_node_attributes;");
		// The {0} after the closing parenthesis is left unfilled here, so the text is not runnable
		// SQL until it is substituted.
		tableInfo.put("CREATE_STMT", 
			"\n create table tctg_noa_node_attributes\n " +
			"( \n" +
			"     noa_company_id                bigint,\n" +
			"     noa_spec_id                   bigint,\n" +
			"     noa_node_id                   bigint,\n" +
			"     noa_name                      varchar(100),\n" +
			"     noa_value                     varchar(887),\n" +
			"     noa_order                     bigint,\n" +
			"     noa_version_id                bigint,\n" +
			"     noa_next_version_id           bigint\n" +
			" ) {0};\n \n "
		);
		// Drops the noa synonym and then recreates it pointing at tctg_noa_node_attributes, so the
		// drop runs first in the same text.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym noa;\n" +
		" create synonym noa for tctg_noa_node_attributes;\n \n ");

		{
			// Each index block puts the column list into indexes, appends the name to indexList
			// and stores TYPE plus DDL in indexInfo; all three must be updated together, or
			// lookups by that name return null from whichever map was missed.
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("NOA_NODE_ID");
			indexColumns.add("NOA_NEXT_VERSION_ID");
			indexColumns.add("NOA_VERSION_ID");
			indexColumns.add("NOA_COMPANY_ID");
			indexColumns.add("NOA_SPEC_ID");
			indexColumns.add("NOA_ORDER");
			indexes.put("ICTG_NOA_0", indexColumns);
			indexList.add("ICTG_NOA_0");
			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", 
			"drop index ictg_noa_0;"
			);
			// Carries the same unfilled {0} marker as the table create statement.
			indexStructure.put("CREATE_STMT", 
			"create index ictg_noa_0 on tctg_noa_node_attributes (\n" +
			"         noa_node_id,\n" +
			"         noa_next_version_id,\n" +
			"         noa_version_id,\n" +
			"         noa_company_id,\n" +
			"         noa_spec_id,\n" +
			"         noa_order\n" +
			" )\n" +
			" {0};"
			);
			indexInfo.put("ICTG_NOA_0", indexStructure);
		}
		{
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("NOA_SPEC_ID");
			indexColumns.add("NOA_NODE_ID");
			indexColumns.add("NOA_NEXT_VERSION_ID");
			indexColumns.add("NOA_VERSION_ID");
			indexColumns.add("NOA_NAME");
			indexColumns.add("NOA_ORDER");
			indexes.put("ICTG_NOA_1", indexColumns);
			indexList.add("ICTG_NOA_1");
			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", 
			"drop index ictg_noa_1;"
			);
			indexStructure.put("CREATE_STMT", 
			"create index ictg_noa_1 on tctg_noa_node_attributes (\n" +
			"         noa_spec_id,\n" +
			"         noa_node_id,\n" +
			"         noa_next_version_id,\n" +
			"         noa_version_id,\n" +
			"         noa_name,\n" +
			"         noa_order\n" +
			" )\n" +
			" {0};"
			);
			indexInfo.put("ICTG_NOA_1", indexStructure);
		}
		{
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("NOA_NAME");
			indexColumns.add("NOA_NEXT_VERSION_ID");
			indexColumns.add("NOA_VERSION_ID");
			indexColumns.add("NOA_COMPANY_ID");
			indexColumns.add("NOA_VALUE");
			indexes.put("ICTG_NOA_2", indexColumns);
			indexList.add("ICTG_NOA_2");
			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", 
			"drop index ictg_noa_2;"
			);
			indexStructure.put("CREATE_STMT", 
			"create index ictg_noa_2 on tctg_noa_node_attributes (\n" +
			"         noa_name,\n" +
			"         noa_next_version_id,\n" +
			"         noa_version_id,\n" +
			"         noa_company_id,\n" +
			"         noa_value\n" +
			" )\n" +
			" {0};"
			);
			indexInfo.put("ICTG_NOA_2", indexStructure);
		}
		{
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("NOA_NODE_ID");
			indexColumns.add("NOA_NEXT_VERSION_ID");
			indexColumns.add("NOA_NAME");
			indexColumns.add("NOA_VALUE");
			indexes.put("ICTG_NOA_3", indexColumns);
			indexList.add("ICTG_NOA_3");
			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", 
			"drop index ictg_noa_3;"
			);
			indexStructure.put("CREATE_STMT", 
			"create index ictg_noa_3 on tctg_noa_node_attributes (\n" +
			"         noa_node_id,\n" +
			"         noa_next_version_id,\n" +
			"         noa_name,\n" +
			"         noa_value\n" +
			" )\n" +
			" {0};"
			);
			indexInfo.put("ICTG_NOA_3", indexStructure);
		}
		{
			// ICTG_NOA_4 covers only noa_company_id.
			ArrayList indexColumns = new ArrayList();
			HashMap indexStructure = new HashMap();
			indexColumns.add("NOA_COMPANY_ID");
			indexes.put("ICTG_NOA_4", indexColumns);
			indexList.add("ICTG_NOA_4");
			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", 
			"drop index ictg_noa_4;"
			);
			indexStructure.put("CREATE_STMT", 
			"create index ictg_noa_4 on tctg_noa_node_attributes (\n" +
			"         noa_company_id\n" +
			" )\n" +
			" {0};"
			);
			indexInfo.put("ICTG_NOA_4", indexStructure);
		}

	};


	public String getTableName() {
		return "tctg_noa_node_attributes";
	}

	/**
	 * Returns the shared static list itself, so a change made by one caller is seen by every user
	 * of this class.
	 */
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
	 * Returns null both for an unknown index name and for a structure without a TYPE entry.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; every index defined here is
	 * NON_UNIQUE_INDEX, so each gives false, and an unknown name makes getIndexType return null,
	 * which also gives false.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return (("UNIQUE_INDEX".equals(type)) ||
			("UNIQUE_KEY".equals(type)));
	}
	/**
	 * Reads through getIndexes, so an unknown index name yields null.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)getIndexes().get(indexName);
	}
	/**
	 * Returns null when no DROP_STMT entry exists.
	 */
	public String getDropSql() {
		if (null != tableInfo)
			return (String)tableInfo.get("DROP_STMT");
		return null;
	}
	public String getCreateSql() {
		if (null != tableInfo)
			return (String)tableInfo.get("CREATE_STMT");
		return null;
	}
	public String getSynonymSql() {
		if (null != tableInfo)
			return (String)tableInfo.get("SYNONYM_STMT");
		return null;
	}
	/**
	 * Unknown index names give null rather than an exception; getIndexCreateSql below behaves the
	 * same way.
	 */
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}



	/**
	 * Typed zero-length array handed to toArray, so process returns a GenCtgNoaNodeAttributes[]
	 * that callers can cast; with no rows, this same empty array comes back.
	 */
	private Object[] _arrayTypeObj = GenCtgNoaNodeAttributes.EMPTY_ARRAY;
	
	/**
	 * Single shared processor; process keeps its results in locals, so one instance serves every
	 * query in this class.
	 */
	private static GenCtgNoaNodeAttributesTable _inst = new GenCtgNoaNodeAttributesTable();

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Walks the result set once, mapping each row through processRecord and keeping non-null
	 * results in row order; the timing iteration opens before the loop and closes after the array
	 * is built.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (null != o) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
	
	/**
	 * Reads columns by position 1 to 8, so the select behind each query must list them in
	 * tableColumns order. getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: a NULL
	 * company id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Null strings
	 * become "". intVal and strVal are reused, so each wasNull call must come right after its own
	 * getInt.
	 */
	public static GenCtgNoaNodeAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		
		String strVal;
		int intVal;
		GenCtgNoaNodeAttributes rowValue = new GenCtgNoaNodeAttributes
		(
			(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal,
			(strVal = rs.getString(4)) == null ? NAME_DEFAULT_VALUE : strVal,
			(strVal = rs.getString(5)) == null ? VALUE_DEFAULT_VALUE : strVal,
			(intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal) : intVal,
			(intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal = rs.getInt(8)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
		);
		return rowValue;
	}

	/**
	 * Runs the caller's SQL text as given and maps rows with the shared processor; the cast holds
	 * because process builds a GenCtgNoaNodeAttributes[].
	 */
	public static GenCtgNoaNodeAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenCtgNoaNodeAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
	}





	/**
	 * Ints and strings travel in separate arrays: the six numeric fields in aiParams and name,
	 * then value, in asParams, in the order the INSERT query expects. An update count of 0 is
	 * turned into an AustinException carrying the same message.
	 */
	public static int insert(AustinContext ctx, GenCtgNoaNodeAttributes argVal) throws AustinException {
		GenCtgNoaNodeAttributes value = argVal;
		String error = "Failed to insert 'GenCtgNoaNodeAttributes' object.";
		int aiParams[] =
		{
			
			value.getCompanyId(),
			value.getSpecId(),
			value.getNodeId(),
			
			value.getOrder(),
			value.getVersionId(),
			value.getNextVersionId()
		};
		String asParams[] =
		{
			value.getName()	,
			value.getValue()
		};
		int resUpd = 0;

	
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_INSERT, aiParams, asParams, error);
		if (resUpd == 0) 
			throw new AustinException(error);

		return resUpd;
	}

	/**
	 * Unlike insert, a count of 0 is returned instead of thrown, so deleting nothing is not an
	 * error here; asParams is null because every parameter is an int.
	 */
	public static int delBySpec(AustinContext ctx,
		int companyId,
		int specId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			specId
		};
		String asParams [] = null;
		String error = "Failed to execute 'delBySpec' on 'GenCtgNoaNodeAttributes'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYSPEC, aiParams, asParams, error);
		return resUpd;
	}


	/**
	 * Same pattern as delBySpec with the version bounds added; companyId, specId, versionId,
	 * nextVersionId must stay in the query's parameter order.
	 */
	public static int delBySpecVersion(AustinContext ctx,
		int companyId,
		int specId,
		int versionId,
		int nextVersionId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			specId, 
			versionId, 
			nextVersionId
		};
		String asParams [] = null;
		String error = "Failed to execute 'delBySpecVersion' on 'GenCtgNoaNodeAttributes'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYSPECVERSION, aiParams, asParams, error);
		return resUpd;
	}


	/**
	 * Like delBySpecVersion but keyed by nodeId in the second slot instead of specId.
	 */
	public static int delByNodeVersion(AustinContext ctx,
		int companyId,
		int nodeId,
		int versionId,
		int nextVersionId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			nodeId, 
			versionId, 
			nextVersionId
		};
		String asParams [] = null;
		String error = "Failed to execute 'delByNodeVersion' on 'GenCtgNoaNodeAttributes'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYNODEVERSION, aiParams, asParams, error);
		return resUpd;
	}



	/**
	 * Returns whatever array the processor builds, which is zero-length when no row matches.
	 */
	public static GenCtgNoaNodeAttributes[] getBySpecVersion(AustinContext ctx,
		int companyId,
		int specId,
		int versionId,
		int nextVersionId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			specId, 
			versionId, 
			nextVersionId
		};
		String asParams [] = null;
		String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNoaNodeAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYSPECVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNoaNodeAttributes[] res = 	(GenCtgNoaNodeAttributes[])q.execute(inst());
		return res;
	}


	/**
	 * Expects at most one row: more than one raises AustinException and none returns null. The
	 * name goes alone in asParams while the three ints go in aiParams, so the int array skips it
	 * even though it sits between them in the signature.
	 */
	public static GenCtgNoaNodeAttributes getByNameVersion(AustinContext ctx,
		int companyId,
		String name,
		int versionId,
		int nextVersionId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			versionId, 
			nextVersionId
		};
		String asParams [] = { name };
		String error = "Failed to execute 'getByNameVersion' on 'GenCtgNoaNodeAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYNAMEVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNoaNodeAttributes[] res = 	(GenCtgNoaNodeAttributes[])q.execute(inst());
		if ( res.length > 1 ) {
			throw new AustinException("Too many values returned by GenCtgNoaNodeAttributes.getByNameVersion(...).");
		}
		if ( res.length == 1 ) {return res[0];}
		else { return null;}
	}


	/**
	 * Uses two string parameters, name then value, with the same three ints as getByNameVersion,
	 * and returns every matching row.
	 */
	public static GenCtgNoaNodeAttributes[] getByNameValueVersion(AustinContext ctx,
		int companyId,
		String name,
		String value,
		int versionId,
		int nextVersionId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			versionId, 
			nextVersionId
		};
		String asParams [] = { name, value };
		String error = "Failed to execute 'getByNameValueVersion' on 'GenCtgNoaNodeAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYNAMEVALUEVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNoaNodeAttributes[] res = 	(GenCtgNoaNodeAttributes[])q.execute(inst());
		return res;
	}


	/**
	 * Passes five int parameters in the order companyId, specId, nodeId, versionId, nextVersionId,
	 * with no strings.
	 */
	public static GenCtgNoaNodeAttributes[] getBySpecNodeVersion(AustinContext ctx,
		int companyId,
		int specId,
		int nodeId,
		int versionId,
		int nextVersionId) throws AustinException {
		int aiParams [] =	{
			companyId, 
			specId, 
			nodeId, 
			versionId, 
			nextVersionId
		};
		String asParams [] = null;
		String error = "Failed to execute 'getBySpecNodeVersion' on 'GenCtgNoaNodeAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYSPECNODEVERSION, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgNoaNodeAttributes[] res = 	(GenCtgNoaNodeAttributes[])q.execute(inst());
		return res;
	}


	/**
	 * These are the values processRecord substitutes for SQL NULL: -1 for numeric columns and ""
	 * for strings. They are public and not final, so assigning to them changes what later reads
	 * produce.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int SPEC_ID_DEFAULT_VALUE = -1;
	public static int NODE_ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String VALUE_DEFAULT_VALUE = "";
	public static int ORDER_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
}
