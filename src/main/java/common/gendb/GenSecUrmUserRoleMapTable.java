/*
 * Describes the tsec_urm_user_role_map table to schema tooling and reads, inserts and deletes its
 * rows. A static initializer fills shared public collections with column metadata, drop, create
 * and synonym statements and two non-unique indexes, and the IGenDBTable getters hand these back
 * by reference. Each query method builds int and String parameter arrays, runs a named QueryXML
 * statement through the context's DB layer, and passes the singleton from inst() as the row
 * processor. process then turns each row into a GenSecUrmUserRoleMap via processRecord and returns
 * a typed array. Update methods return the affected row count, and only insert treats zero as a
 * failure.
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

public class GenSecUrmUserRoleMapTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(GenSecUrmUserRoleMapTable.class.getName());

	/**
	 * Maps each index name to its upper-case column names in key order. Every instance shares it
	 * and getters return it by reference, so a caller that edits it changes what all later lookups
	 * see.
	 */
	public static HashMap<String, ArrayList<String>> indexes = new HashMap<String, ArrayList<String>>();
	/**
	 * Index names in declaration order, ISEC_URM_0 then ISEC_URM_1, giving a stable order that the
	 * HashMap keys do not.
	 */
	public static ArrayList<String> indexList = new ArrayList<String>();
	/**
	 * One map per column in table order, each with NAME, TYPE and LENGTH keys; LENGTH is empty for
	 * the char column.
	 */
	public static ArrayList<HashMap<String, String>> tableColumns = new ArrayList<HashMap<String, String>>();
	/**
	 * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts read by the three table SQL getters.
	 */
	public static HashMap<String, String> tableInfo = new HashMap<String, String>();
	/**
	 * Index name to a map of TYPE, DROP_STMT and CREATE_STMT; a name missing here makes the index
	 * getters return null.
	 */
	public static HashMap<String, HashMap> indexInfo = new HashMap<String, HashMap>();
	/**
	 * Zero-length typed array given to toArray so process returns a GenSecUrmUserRoleMap[] rather
	 * than Object[]; the callers cast the result to that type, which a plain Object[] would not
	 * allow.
	 */
	private Object[] _arrayTypeObj = GenSecUrmUserRoleMap.EMPTY_ARRAY;
	private static GenSecUrmUserRoleMapTable _inst = new GenSecUrmUserRoleMapTable();

	static {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("NAME", "urm_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap<String, String>();
		info.put("NAME", "urm_user_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap<String, String>();
		info.put("NAME", "urm_role_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap<String, String>();
		info.put("NAME", "urm_role_request_flag");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tsec_urm_user_role_map;");

		// The {0} after the column list, and in each index CREATE_STMT, is left unfilled here for
		// the caller to substitute.
		tableInfo.put("CREATE_STMT",
				"\n create table tsec_urm_user_role_map\n ( \n     urm_company_id"
						+ "                bigint,\n     urm_user_id                   bigint,\n "
						+ "    urm_role_id                   bigint,\n     urm_role_request_flag         char\n ) {0};\n \n ");

		// Drops and recreates the short alias urm for the table, so both names refer to the same
		// rows.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym urm;\n create synonym urm for tsec_urm_user_role_map;\n \n ");

		// Index 0 leads with user id and index 1 with role id; both end with company id.
		ArrayList<String> indexColumns = new ArrayList<String>();
		HashMap<String, String> indexStructure = new HashMap<String, String>();

		indexColumns.add("URM_USER_ID");
		indexColumns.add("URM_ROLE_ID");
		indexColumns.add("URM_COMPANY_ID");
		indexes.put("ISEC_URM_0", indexColumns);
		indexList.add("ISEC_URM_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index isec_urm_0;");
		indexStructure.put("CREATE_STMT", "create index isec_urm_0 on tsec_urm_user_role_map (\n "
				+ "        urm_user_id,\n         urm_role_id,\n         urm_company_id\n " + ")\n {0};");

		indexInfo.put("ISEC_URM_0", indexStructure);

		indexColumns = new ArrayList<String>();
		indexStructure = new HashMap<String, String>();

		indexColumns.add("URM_ROLE_ID");
		indexColumns.add("URM_USER_ID");
		indexColumns.add("URM_COMPANY_ID");
		indexes.put("ISEC_URM_1", indexColumns);
		indexList.add("ISEC_URM_1");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index isec_urm_1;");
		indexStructure.put("CREATE_STMT", "create index isec_urm_1 on tsec_urm_user_role_map (\n "
				+ "        urm_role_id,\n         urm_user_id,\n         urm_company_id\n " + ")\n {0};");

		indexInfo.put("ISEC_URM_1", indexStructure);

	}

	/**
	 * @return the table's name.
	 */
	public String getTableName() {
		return "tsec_urm_user_role_map";
	}

    @Override
	public ArrayList getColumns() {
		return tableColumns;
	}

	@Override
	public HashMap getIndexes() {
		return indexes;
	}

	@Override
	public ArrayList getIndexList() {
		return indexList;
	}

	@Override
	public String getIndexType(String indexName) {
		// An unknown index name yields null rather than an exception.
		HashMap indexStructure = indexInfo.get(indexName);
		String value = null;

		if (null != indexStructure) {
			value = (String) indexStructure.get("TYPE");
		}

		return value;
	}

	@Override
	public boolean isIndexUnique(String indexName) {
		boolean value = false;
		String type = getIndexType(indexName);

		// Both declared indexes are NON_UNIQUE_INDEX, so this is false for them, and also false
		// for unknown names because type is then null.
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
			value = true;

		return value;
	}

	@Override
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	@Override
	public String getDropSql() {
		String value = null;

		if (null != tableInfo) {
			value = tableInfo.get("DROP_STMT");
		}

		return value;
	}

	@Override
	public String getCreateSql() {
		String value = null;

		if (null != tableInfo) {
			value = tableInfo.get("CREATE_STMT");
		}

		return value;
	}

	@Override
	public String getSynonymSql() {
		String value = null;

		if (null != tableInfo) {
			value = tableInfo.get("SYNONYM_STMT");
		}

		return value;
	}

	@Override
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = indexInfo.get(indexName);
		String value = null;

		if (null != indexStructure) {
			value = (String) indexStructure.get("DROP_STMT");
		}

		return value;
	}

	@Override
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = indexInfo.get(indexName);
		String value = null;

		if (null != indexStructure) {
			value = (String) indexStructure.get("CREATE_STMT");
		}

		return value;
	}

	/**
	 * One instance serves every query: process keeps its per-call state in locals and only reads
	 * _arrayTypeObj.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Reads every remaining row, wraps it with processRecord and keeps non-null results in row
	 * order. With no rows, toArray fits the empty list into _arrayTypeObj and returns that shared
	 * zero-length array. The perf log iteration opens before the loop and closes after the array
	 * is built.
	 */
	public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
		ArrayList results = new ArrayList();
		Object res = null;
		Object o = null;
		int i = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next()) {
			i++;
			o = processRecord(ctx, rs);

			if (o != null) {
				results.add(o);
			}
		}

		res = results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}

	/**
	 * Reads columns by position, 1 to 3 as ints and 4 as a string, so the query must return them
	 * in that order. getInt gives 0 for SQL NULL, so a 0 is checked with wasNull: a NULL role id
	 * becomes ROLE_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. A NULL flag becomes the
	 * empty-string default.
	 */
	public static GenSecUrmUserRoleMap processRecord(AustinContext ctx, java.sql.ResultSet rs)
			throws AustinException, java.sql.SQLException {
		int intVal;
		String strVal;

		GenSecUrmUserRoleMap rowValue = new GenSecUrmUserRoleMap(
				(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
				(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
				(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal) : intVal,

				(strVal = rs.getString(4)) == null ? ROLE_REQUEST_FLAG_DEFAULT_VALUE : strVal);

		return rowValue;
	}

	/**
	 * Runs the given SQL text as is, with no parameters, and casts the processed rows; its columns
	 * must follow the order processRecord reads.
	 */
	public static GenSecUrmUserRoleMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenSecUrmUserRoleMap[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	// Inserts
	public static int insert(AustinContext ctx, GenSecUrmUserRoleMap argVal) throws AustinException {
		GenSecUrmUserRoleMap value = argVal;
		String error = "Failed to insert 'GenSecUrmUserRoleMap' object.";
		// The three ids go as int parameters and the flag as the only string parameter, in this
		// order.
		int[] aiParams = new int[] { value.getCompanyId(), value.getUserId(), value.getRoleId() };
		String[] asParams = new String[] { value.getRoleRequestFlag() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_INSERT, aiParams, asParams,
				error);

		// An insert that affects no row is reported as an error with the same message given to the
		// DB layer.
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	// Deletes
	public static int delByCompany(AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = new int[] { companyId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCompany' on 'GenSecUrmUserRoleMap'.";
		int resUpd = 0;

		// Returns the number of rows deleted; zero means nothing matched and is not treated as a
		// failure.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANY, aiParams, asParams,
				error);

		return resUpd;
	}

	public static int delByCompanyRoleUser(AustinContext ctx, int userId, int companyId, int roleId)
			throws AustinException {
		// Parameters are passed as user, company, role, the order of the method's arguments rather
		// than of its name.
		int[] aiParams = new int[] { userId, companyId, roleId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCompanyRoleUser' on 'GenSecUrmUserRoleMap'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANYROLEUSER, aiParams,
				asParams, error);

		return resUpd;
	}

	public static int delByCompanyUser(AustinContext ctx, int userId, int companyId) throws AustinException {
		int[] aiParams = new int[] { userId, companyId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCompanyUser' on 'GenSecUrmUserRoleMap'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANYUSER, aiParams,
				asParams, error);

		return resUpd;
	}

	public static int delByUser(AustinContext ctx, int userId) throws AustinException {
		int[] aiParams = new int[] { userId };
		String[] asParams = null;
		String error = "Failed to execute 'delByUser' on 'GenSecUrmUserRoleMap'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYUSER, aiParams, asParams,
				error);

		return resUpd;
	}

	// Gets
	public static GenSecUrmUserRoleMap[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = new int[] { companyId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCompany' on 'GenSecUrmUserRoleMap'.";
		GenSecUrmUserRoleMap[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANY, aiParams, asParams);

		q.setErrMsg(error);

		res = (GenSecUrmUserRoleMap[]) q.execute(inst());

		return res;
	}

	public static GenSecUrmUserRoleMap getByCompanyRoleUser(AustinContext ctx, int userId, int companyId, int roleId)
			throws AustinException {
		int[] aiParams = new int[] { userId, companyId, roleId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCompanyRoleUser' on 'GenSecUrmUserRoleMap'.";
		GenSecUrmUserRoleMap[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANYROLEUSER, aiParams,
				asParams);

		q.setErrMsg(error);

		res = (GenSecUrmUserRoleMap[]) q.execute(inst());

		// A user, company and role combination should match at most one row: more than one throws,
		// exactly one is returned, and none yields null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenSecUrmUserRoleMap.getByCompanyRoleUser(...).");
		else if (res.length == 1)
			return res[0];

		return null;
	}

	public static GenSecUrmUserRoleMap[] getByCompanyUser(AustinContext ctx, int userId, int companyId)
			throws AustinException {

		int[] aiParams = new int[] { userId, companyId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCompanyUser' on 'GenSecUrmUserRoleMap'.";
		GenSecUrmUserRoleMap[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANYUSER, aiParams,
				asParams);

		q.setErrMsg(error);

		res = (GenSecUrmUserRoleMap[]) q.execute(inst());

		return res;
	}

	public static GenSecUrmUserRoleMap[] getByUser(AustinContext ctx, int userId) throws AustinException {
		int[] aiParams = new int[] { userId };
		String[] asParams = null;
		String error = "Failed to execute 'getByUser' on 'GenSecUrmUserRoleMap'.";
		GenSecUrmUserRoleMap[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYUSER, aiParams, asParams);

		q.setErrMsg(error);

		res = (GenSecUrmUserRoleMap[]) q.execute(inst());

		return res;
	}

	public static GenSecUrmUserRoleMap[] getByRole(AustinContext ctx, int roleId) throws AustinException {
		int[] aiParams = new int[] { roleId };
		String[] asParams = null;
		String error = "Failed to execute 'getByRole' on 'GenSecUrmUserRoleMap'.";
		GenSecUrmUserRoleMap[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYROLE, aiParams, asParams);

		q.setErrMsg(error);

		res = (GenSecUrmUserRoleMap[]) q.execute(inst());

		return res;
	}

	/**
	 * Values processRecord substitutes for NULL columns; they are public and not final, so
	 * changing one changes how every later row read maps NULL.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;

	public static int USER_ID_DEFAULT_VALUE = -1;

	public static int ROLE_ID_DEFAULT_VALUE = -1;

	public static String ROLE_REQUEST_FLAG_DEFAULT_VALUE = "";

}
