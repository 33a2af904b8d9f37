/*
 * Describes the tctg_chi_category_hierarchy table and maps its rows to GenCtgChiCategoryHierarchy
 * objects. Two static blocks fill shared maps with column descriptions, table, synonym and index
 * DDL, and the getters read from those maps. Query methods pass ordered int parameters to named
 * queries from QueryXML and hand the result set to the shared instance from inst(). That
 * instance's process reads each row through processRecord, which takes the six columns by
 * position.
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

public class GenCtgChiCategoryHierarchyTable implements IRsProcessor,
		IGenDBTable {

	/**
	 * Shared by the class but not used by any method shown here.
	 */
	private static Logger logger = Logger
			.getLogger(GenCtgChiCategoryHierarchyTable.class.getName());

	/**
	 * Maps each non-unique index name to its ordered column list; the unique key CHI_0_UK is not
	 * entered here or in indexList.
	 */
	public static HashMap indexes = null;

	public static ArrayList indexList = null;

	public static ArrayList tableColumns = null;

	/**
	 * Holds table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = null;

	/**
	 * Maps each index or key name in upper case to a map with TYPE, DROP_STMT and CREATE_STMT, and
	 * covers CHI_0_UK as well as both indexes.
	 */
	public static HashMap indexInfo = null;

	static {
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
		indexInfo = new HashMap();

		HashMap indexStructure = new HashMap();

		// The key type "UNIQUE_KEY" is one of the two values that isIndexUnique reports as unique.
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure
				.put("DROP_STMT",
						"alter table tctg_chi_category_hierarchy drop \n     constraint chi_0_uk;");
		indexStructure
				.put("CREATE_STMT",
						"alter table tctg_chi_category_hierarchy add \n     constraint chi_0_uk\n         unique (chi_parent_id, chi_child_id, chi_next_version_id);");
		// CHI_0_UK is stored only in indexInfo, so getIndexColumns returns null for it while its
		// type and DDL can still be looked up.
		indexInfo.put("CHI_0_UK", indexStructure);
		{
			HashMap info = new HashMap();
			info.put("NAME", "chi_company_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "chi_cat_tree_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "chi_parent_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "chi_child_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "chi_version_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		{
			HashMap info = new HashMap();
			info.put("NAME", "chi_next_version_id");
			info.put("TYPE", "bigint");
			info.put("LENGTH", "9, 0");
			tableColumns.add(info);
		}
		tableInfo
				.put(
						"DROP_STMT",
						"\n drop table tctg_chi_category_hierarchy;");
		// The {0} token is kept as is in the stored statement; getCreateSql returns the text
		// unchanged.
		tableInfo
				.put(
						"CREATE_STMT",
						"\n create table tctg_chi_category_hierarchy\n ( \n     chi_company_id                bigint,\n     chi_cat_tree_id               bigint,\n     chi_parent_id                 bigint,\n     chi_child_id                  bigint,\n     chi_version_id                bigint,\n     chi_next_version_id           bigint\n ) {0};\n \n ");
		tableInfo
				.put(
						"SYNONYM_STMT",
						"\n drop synonym chi;\n create synonym chi for tctg_chi_category_hierarchy;\n \n ");

	}

	static {
		// This block must run after the first one, because it writes into indexes, indexList and
		// indexInfo, which the first block creates; static blocks run in source order.
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();

		{
			indexColumns.add("CHI_CHILD_ID");
			indexColumns.add("CHI_NEXT_VERSION_ID");
			indexColumns.add("CHI_VERSION_ID");
			indexColumns.add("CHI_COMPANY_ID");
			indexColumns.add("CHI_CAT_TREE_ID");
			indexColumns.add("CHI_PARENT_ID");
			indexes.put("ICTG_CHI_0", indexColumns);
			indexList.add("ICTG_CHI_0");

			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", "drop index ictg_chi_0;");
			indexStructure
					.put(
							"CREATE_STMT",
							"create index ictg_chi_0 on tctg_chi_category_hierarchy (\n         chi_child_id,\n         chi_next_version_id,\n         chi_version_id,\n         chi_company_id,\n         chi_cat_tree_id,\n         chi_parent_id\n )\n {0};");
			indexInfo.put("ICTG_CHI_0", indexStructure);
		}

		// A fresh list and map are needed for the second index, because the first ones are already
		// stored under ICTG_CHI_0.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		{
			indexColumns.add("CHI_PARENT_ID");
			indexColumns.add("CHI_NEXT_VERSION_ID");
			indexColumns.add("CHI_VERSION_ID");
			indexColumns.add("CHI_COMPANY_ID");
			indexColumns.add("CHI_CAT_TREE_ID");
			indexColumns.add("CHI_CHILD_ID");
			indexes.put("ICTG_CHI_1", indexColumns);
			indexList.add("ICTG_CHI_1");

			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT", "drop index ictg_chi_1;");
			indexStructure
					.put(
							"CREATE_STMT",
							"create index ictg_chi_1 on tctg_chi_category_hierarchy (\n         chi_parent_id,\n         chi_next_version_id,\n         chi_version_id,\n         chi_company_id,\n         chi_cat_tree_id,\n         chi_child_id\n )\n {0};");
			indexInfo.put("ICTG_CHI_1", indexStructure);
		}

	}
	/**
	 * A zero-length GenCtgChiCategoryHierarchy array passed to toArray, so the new array has that
	 * component type and callers can cast the Object result to GenCtgChiCategoryHierarchy[].
	 */
	private Object[] _arrayTypeObj = GenCtgChiCategoryHierarchy.EMPTY_ARRAY;

	/**
	 * The single processor that every query method passes to execute.
	 */
	private static GenCtgChiCategoryHierarchyTable _inst = new GenCtgChiCategoryHierarchyTable();

	/**
	 * Values used by processRecord when a column is SQL NULL; the six fields are public and not
	 * final, so changing one changes how later rows are read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;

	public static int CAT_TREE_ID_DEFAULT_VALUE = -1;

	public static int PARENT_ID_DEFAULT_VALUE = -1;

	public static int CHILD_ID_DEFAULT_VALUE = -1;

	public static int VERSION_ID_DEFAULT_VALUE = -1;

	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	public GenCtgChiCategoryHierarchyTable() {

	}

	public String getTableName() {
		return "tctg_chi_category_hierarchy";
	}

	public ArrayList getColumns() {
		return tableColumns;
	}

	public HashMap getIndexes() {
		return indexes;
	}

	public ArrayList getIndexList() {
		return indexList;
	}

	public String getIndexType(String indexName) {
		// Returns null when the name is unknown; lookups use the upper-case keys, for example
		// "ICTG_CHI_0", not "ictg_chi_0".
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// For example, CHI_0_UK gives "UNIQUE_KEY" and so true, ICTG_CHI_1 gives
		// "NON_UNIQUE_INDEX" and so false, and an unknown name gives null and so false.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		// tableInfo is set in the static block, so this check passes once the class is loaded.
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * Returns a shared instance; process keeps no per-call state in fields, so one instance serves
	 * every query.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Process result set
	 * 
	 * @param ctx
	 *            The AustinContext
	 * @param rs
	 *            The ResultSet
	 * @throws AustinException
	 * @throws SQLException
	 */
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
		// Rows come back in the order the result set gives them; an empty result set yields a
		// zero-length array, not null.
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Process one record and return the hydrated object.
	 * 
	 * @param ctx
	 *            The AustinContext
	 * @param rs
	 *            The ResultSet
	 * @throws AustinException
	 * @throws SQLException
	 */
	public static GenCtgChiCategoryHierarchy processRecord(AustinContext ctx,
			ResultSet rs) throws AustinException, SQLException {
		int intVal;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 and must
		// follow the getInt of the same column. For example, a NULL in column 3 gives 0 and
		// wasNull true, so parentId becomes PARENT_ID_DEFAULT_VALUE (-1), while a real 0 stays 0.
		// Columns 1 to 6 must be company, tree, parent, child, version and next version, in that
		// order.
		GenCtgChiCategoryHierarchy rowValue = new GenCtgChiCategoryHierarchy(
				(intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE
						: intVal
						: intVal, (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE
						: intVal
						: intVal, (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? PARENT_ID_DEFAULT_VALUE
						: intVal
						: intVal, (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? CHILD_ID_DEFAULT_VALUE
						: intVal
						: intVal, (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE
						: intVal
						: intVal, (intVal = rs.getInt(6)) == 0 ? rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE
						: intVal
						: intVal);

		return rowValue;
	}

	/**
	 * Execute the given query and process the returned result into the array of
	 * GenCtgChiCategoryHierarchy objects.
	 */
	public static GenCtgChiCategoryHierarchy[] execDynQuery(AustinContext ctx,
			String query) throws AustinException {

		// The given SQL must return the six columns in the positional order that processRecord
		// reads.
		return (GenCtgChiCategoryHierarchy[]) ctx.getDBContext().newQuery(query)
				.execute(inst());
	}

	/**
	 * @param ctx
	 * @param argVal
	 *            : A GenCtgChiCategoryHierarchy object to insert
	 * @return num of rows inserted.
	 */
	public static int insert(AustinContext ctx, GenCtgChiCategoryHierarchy argVal)
			throws AustinException {
		GenCtgChiCategoryHierarchy value = argVal;

		String error = "Failed to insert 'GenCtgChiCategoryHierarchy' object.";
		// The parameter order follows the table's column order and must match the placeholders of
		// the named insert query; asParams is null because every parameter is an int.
		int[] aiParams = { value.getCompanyId(), value.getCatTreeId(), value.getParentId(), value.getChildId(),
				value.getVersionId(), value.getNextVersionId() };
		String[] asParams = null;
		int resUpd =0;
		resUpd =ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_INSERT,
				aiParams, asParams, error);
		// An insert that affects no rows throws AustinException with the same message given to
		// executeUpdate, so callers never receive 0.
		if(resUpd == 0){
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 * delete on key: companyId, catTreeId, parentId, childId, versionId, nextVersionId
	 * 
	 * @param ctx
	 * @return num of rows deleted.
	 */
	public static int delByParentChild(AustinContext ctx, int companyId,
			int catTreeId, int parentId, int childId, int versionId, int nextVersionId)
			throws AustinException {
		String error = "Failed to execute 'delByParentChild' on 'GenCtgChiCategoryHierarchy'.";
		// All six values must match for a row to be deleted; unlike insert, 0 deleted rows is
		// returned without throwing.
		int[] aiParams = { companyId, catTreeId, parentId, childId, versionId, nextVersionId };
		String[] asParams = null;
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYPARENTCHILD,
				aiParams, asParams, error);

		return resUpd;
	}
	/**
	 * delete on key: companyId, catTreeId, childId
	 * 
	 * @param ctx
	 * @return num of rows deleted.
	 */
	public static int delByChildIdAllVersions(AustinContext ctx, int companyId,
			int catTreeId, int childId) throws AustinException {

		// Version ids are not passed, so every version of the child's links in that tree is
		// deleted.
		int[] aiParams = { companyId, catTreeId, childId };
		String[] asParams = null;
		String error = "Failed to execute 'delByChildIdAllVersions' on 'GenCtgChiCategoryHierarchy'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYCHILDIDALLVERSIONS,
				aiParams, asParams, error);

		return resUpd;
	}
	/**
	 * delete on key: companyId, catTreeId
	 * 
	 * @param ctx
	 * @return num of rows deleted.
	 */
	public static int delByCatTreeId(AustinContext ctx, int companyId,
			int catTreeId) throws AustinException {

		// Removes every link in the given company's tree; 0 is returned when none exist.
		int[] aiParams = { companyId, catTreeId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCatTreeId' on 'GenCtgChiCategoryHierarchy'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYCATTREEID,
				aiParams, asParams, error);

		return resUpd;
	}

	public static GenCtgChiCategoryHierarchy[] getByParentId(AustinContext ctx, int companyId,
			int catTreeId, int parentId, int versionId, int nextVersionId) throws AustinException {

		// The order of company, tree, parent, version and next version must match the named
		// query's placeholders; the error message is attached to the query before it runs.
		int[] aiParams = { companyId, catTreeId, parentId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'getByParentId' on 'GenCtgChiCategoryHierarchy'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYPARENTID,
				aiParams, asParams);
		q.setErrMsg(error);
		GenCtgChiCategoryHierarchy[] res = (GenCtgChiCategoryHierarchy[]) q
				.execute(inst());
		return res;
	}
	public static GenCtgChiCategoryHierarchy[] getByChildId(AustinContext ctx, int companyId,
			int catTreeId, int childId, int versionId, int nextVersionId) throws AustinException {

		// Same as getByParentId, except the third parameter filters on the child id instead of the
		// parent id.
		int[] aiParams = { companyId, catTreeId, childId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'getByChildId' on 'GenCtgChiCategoryHierarchy'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYCHILDID,
				aiParams, asParams);
		q.setErrMsg(error);
		GenCtgChiCategoryHierarchy[] res = (GenCtgChiCategoryHierarchy[]) q
				.execute(inst());
		return res;
	}
	public static GenCtgChiCategoryHierarchy[] getByCtrId(AustinContext ctx, int companyId,
			int catTreeId, int versionId, int nextVersionId) throws AustinException {

		// There is no parent or child filter, so this returns the rows of a whole tree for the
		// given version pair.
		int[] aiParams = { companyId, catTreeId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCtrId' on 'GenCtgChiCategoryHierarchy'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYCTRID,
				aiParams, asParams);
		q.setErrMsg(error);
		GenCtgChiCategoryHierarchy[] res = (GenCtgChiCategoryHierarchy[]) q
				.execute(inst());
		return res;
	}
}
