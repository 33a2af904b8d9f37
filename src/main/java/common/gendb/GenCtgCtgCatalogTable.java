/*
 * Describes the tctg_ctg_catalog table and gives static access to its rows. A static initializer
 * fills shared maps and lists with the column definitions, the primary key, unique key and index
 * entries, and their drop and create SQL, which the IGenDBTable getters read back by name. The
 * data methods build an int array and a String array of values, run a named QueryXML statement
 * through the context's database context, and check the update count or row count. Query results
 * become DbContainer rows through the shared instance: its process method walks the cursor and
 * calls processRecord for each row, mapping SQL NULL to the public default-value fields.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbContainer;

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

public class GenCtgCtgCatalogTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCtgCtgCatalogTable.class.getName());
	/**
	 * Maps each index or constraint name to its ordered, upper-case column list. getIndexes and
	 * getIndexColumns hand out this map and its lists themselves, so a change made by any caller
	 * is seen by every user of the class.
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Holds the index names in registration order: the four ICTG_CTG entries first, then CTG_0_PK
	 * and CTG_1_UK.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * Holds one map per column, with NAME, TYPE and LENGTH keys, in the table's declared order;
	 * LENGTH is "9, 0" for the bigint columns and "100" for the varchar ones.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the table-level SQL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT entries; the type and
	 * index SQL getters look names up here, so a name missing from this map yields null.
	 */
	public static HashMap indexInfo = new HashMap();
	/**
	 * The zero-length array passed to toArray in process sets the runtime type of the array that
	 * process returns.
	 */
	private Object[] _arrayTypeObj = DbContainer.EMPTY_ARRAY;
	/**
	 * The shared processor returned by inst() and passed to every query in this class; process
	 * keeps no per-call state in fields, so one instance serves all calls.
	 */
	private static GenCtgCtgCatalogTable _inst = new GenCtgCtgCatalogTable();

	static {
		// The key constraints are put into indexInfo first; their column lists go into indexes and
		// indexList only at the end of this block.
		HashMap indexStructure = new HashMap();
		indexStructure.put("TYPE", "PRIMARY_KEY");
		indexStructure.put("DROP_STMT", "alter table tctg_ctg_catalog drop \n     constraint ctg_0_pk;");
		indexStructure.put("CREATE_STMT",
				"alter table tctg_ctg_catalog add \n     constraint ctg_0_pk\n         primary key (ctg_id);");
		indexInfo.put("CTG_0_PK", indexStructure);

		indexStructure = new HashMap();
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tctg_ctg_catalog drop \n     constraint ctg_1_uk;");
		indexStructure.put("CREATE_STMT",
				"alter table tctg_ctg_catalog add \n     constraint ctg_1_uk\n         unique (ctg_company_id, ctg_name);");
		indexInfo.put("CTG_1_UK", indexStructure);

		HashMap info = new HashMap();
		info.put("NAME", "ctg_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ctg_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ctg_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ctg_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ctg_object_group_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tctg_ctg_catalog;");
		// The {0} placeholder after the closing parenthesis, like the one in each index
		// CREATE_STMT, is left as is; getCreateSql and getIndexCreateSql return the text unfilled.
		tableInfo.put("CREATE_STMT",
				"\n create table tctg_ctg_catalog\n ( \n     ctg_company_id                bigint not null,\n     ctg_id                        bigint not null,\n     ctg_name                      varchar(100) not null,\n     ctg_type                      varchar(100),\n     ctg_object_group_id           bigint,\n     constraint ctg_0_pk\n         primary key (ctg_id),\n     constraint ctg_1_uk\n         unique (ctg_company_id, ctg_name)\n ) {0};\n \n ");
		// The synonym text holds two statements, a drop followed by a create.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym ctg;\n create synonym ctg for tctg_ctg_catalog;\n \n ");

		// Each index below is registered under the same name in three places: its column list in
		// indexes, its name in indexList and its SQL in indexInfo. A name left out of indexes
		// makes getIndexColumns return null, and one left out of indexInfo makes the type and SQL
		// getters return null.
		ArrayList indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("CTG_COMPANY_ID");
		indexColumns.add("CTG_ID");
		indexColumns.add("CTG_NAME");
		indexes.put("ICTG_CTG_0", indexColumns);
		indexList.add("ICTG_CTG_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_ctg_0;");
		indexStructure.put("CREATE_STMT",
				"create index ictg_ctg_0 on tctg_ctg_catalog (\n         ctg_company_id,\n         ctg_id,\n         ctg_name\n )\n {0};");
		indexInfo.put("ICTG_CTG_0", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("CTG_ID");
		indexColumns.add("CTG_NAME");
		indexColumns.add("CTG_OBJECT_GROUP_ID");
		indexColumns.add("CTG_COMPANY_ID");
		indexes.put("ICTG_CTG_1", indexColumns);
		indexList.add("ICTG_CTG_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_ctg_1;");
		indexStructure.put("CREATE_STMT",
				"create index ictg_ctg_1 on tctg_ctg_catalog (\n         ctg_id,\n         ctg_name,\n         ctg_object_group_id,\n         ctg_company_id\n )\n {0};");
		indexInfo.put("ICTG_CTG_1", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("CTG_NAME");
		indexColumns.add("CTG_COMPANY_ID");
		indexes.put("ICTG_CTG_2", indexColumns);
		indexList.add("ICTG_CTG_2");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_ctg_2;");
		indexStructure.put("CREATE_STMT",
				"create index ictg_ctg_2 on tctg_ctg_catalog (\n         ctg_name,\n         ctg_company_id\n )\n {0};");
		indexInfo.put("ICTG_CTG_2", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("CTG_COMPANY_ID");
		indexColumns.add("CTG_TYPE");
		indexColumns.add("CTG_ID");
		indexColumns.add("CTG_NAME");
		indexes.put("ICTG_CTG_3", indexColumns);
		indexList.add("ICTG_CTG_3");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_ctg_3;");
		indexStructure.put("CREATE_STMT",
				"create index ictg_ctg_3 on tctg_ctg_catalog (\n         ctg_company_id,\n         ctg_type,\n         ctg_id,\n         ctg_name\n )\n {0};");
		indexInfo.put("ICTG_CTG_3", indexStructure);

		// The primary and unique keys get only column lists and list entries here, because their
		// indexInfo entries were added at the top of the block.
		indexColumns = new ArrayList();
		indexColumns.add("CTG_ID");
		indexes.put("CTG_0_PK", indexColumns);
		indexList.add("CTG_0_PK");

		indexColumns = new ArrayList();
		indexColumns.add("CTG_COMPANY_ID");
		indexColumns.add("CTG_NAME");
		indexes.put("CTG_1_UK", indexColumns);
		indexList.add("CTG_1_UK");
	}

	public GenCtgCtgCatalogTable() {
	}

	public String getTableName() {
		return "tctg_ctg_catalog";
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

	/**
	 * Names are matched exactly as stored, so "ctg_0_pk" in lower case finds nothing and returns
	 * null.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Returns true only for the UNIQUE_INDEX or UNIQUE_KEY types; of the six names registered
	 * above, only CTG_1_UK has one of these. An unknown name gives a null type and so returns
	 * false.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns the shared list from indexes, or null for an unregistered name; for example,
	 * "CTG_1_UK" gives [CTG_COMPANY_ID, CTG_NAME].
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}
	
	public String getDropSql() {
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

	/**
	 * Like the other index SQL getter, an unknown name returns null rather than throwing.
	 */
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

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * processRecord substitutes these values when a column is SQL NULL. The fields are public and
	 * not final, so reassigning one changes every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String TYPE_DEFAULT_VALUE = "";
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

	/**
	 * Converts a given ResultSet into an array of DbContainer objects
	 * 
	 * @param ctx
	 *            AustinContext object to be used.
	 * @param rs
	 *            ResultSet to be processed.
	 * @return Array of DbContainer values, one for each row in the result
	 *         set.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// Rows are collected in a list because their count is not known until the cursor is
		// exhausted.
		ArrayList results = new ArrayList();
		int i = 0;

		// The timing brackets the whole read loop and the array copy after it.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i += 1;
			Object o = processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}
		// Rows keep cursor order. With no rows, toArray returns the shared zero-length array
		// itself, so callers get an empty array, not null.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}

	/**
	 * Special processing used when a single record is being processed for
	 * return.
	 * 
	 * @param ctx
	 *            AustinContext object to be used.
	 * @param rs
	 *            ResultSet currently posistioned on the row to be processed.
	 * @return A DbContainer wrapping a single GenCtgCtgCatalog value object.
	 */
	public static DbContainer processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int intVal;
		String strVal;
		// Columns 1 to 5 are read by position, so the query's select list must give company id,
		// id, name, type and object group id in that order. getInt returns 0 for SQL NULL, so
		// wasNull is checked only when the value is 0 and right after that read: a NULL company id
		// becomes -1, while a stored 0 stays 0. getString returns null for SQL NULL, and that
		// becomes "".
		GenCtgCtgCatalog rowValue = new GenCtgCtgCatalog(
				// ---------- company_id
				(intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,
				// ---------- id
				(intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal,
				// ---------- name
				(strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal,
				// ---------- type
				(strVal = rs.getString(4)) == null ? TYPE_DEFAULT_VALUE : strVal,
				// ---------- object_group_id
				(intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal : intVal);

		// Wraps the value object in the DbContainer type that every query method here returns.
		return new DbContainer(rowValue);
	}

	public static DbContainer[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// Runs caller-built SQL text through the shared processor; the cast relies on process
		// building its array from DbContainer.EMPTY_ARRAY.
		return (DbContainer[]) ctx.getDBContext().newQuery(query).execute(GenCtgCtgCatalogTable.inst());
	}

	/**
	 * Inserts data into the tctg_ctg_catalog table from a given value.
	 * 
	 * @param ctx
	 *            AustinContext object to be used.
	 * @param argVal
	 *            DbContainer holding the GenCtgCtgCatalog used to set values to insert.
	 * @return The number of records inserted.
	 * @exception common.error.AustinException
	 *                Thrown if an error occurs that prevents returning.
	 */
	public static int insert(AustinContext ctx, DbContainer argVal) throws AustinException {
		// Unlike insertAll, the id is not among the bound values. An update count of 0 becomes an
		// AustinException with the same message given to executeUpdate.
		GenCtgCtgCatalog value = argVal.getGenCtgCtgCatalog();
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer' object.";
		int aiParams[] = { value.getCompanyId(), value.getObjectGroupId() };
		String asParams[] = { value.getName(), value.getType() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_INSERT, aiParams, asParams, error);

		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static int insertAll(AustinContext ctx, DbContainer argVal) throws AustinException {
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer' object using insertAll().";
		GenCtgCtgCatalog value = argVal.getGenCtgCtgCatalog();
		// Binds the id along with the company id and object group id, so the caller supplies the
		// key value.
		int aiParams[] = { value.getCompanyId(), value.getId(), value.getObjectGroupId() };
		String asParams[] = { value.getName(), value.getType() };
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_INSERTALL, aiParams, asParams, error);

		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static int getSequence(AustinContext ctx) throws AustinException {
		String error = "Failed to get sequence for 'GenCtgCtgCatalog'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETSEQUENCE, null, null);
		q.setErrMsg(error);

		// Exactly one int must come back; an empty or multi-row result throws rather than
		// returning a default.
		int res[] = (int[]) q.execute(Int1DProcessor.inst());

		if (res.length != 1) {
			throw new AustinException(error);
		}
		return res[0];
	}

	public static int delById(AustinContext ctx, int companyId, int id) throws AustinException {
		int aiParams[] = { companyId, id };
		String asParams[] = null;
		String error = "Failed to execute 'delById' on 'com.ibm.ccd.element.common.DbContainer'.";
		int resUpd = 0;

		// Unlike the insert and update methods, a count of 0 is returned, not thrown, so deleting
		// an absent row is not an error here.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_DELBYID, aiParams, asParams, error);

		return resUpd;
	}

	public static int updById(AustinContext ctx, DbContainer value) throws AustinException {
		// Reads the company id, id and name straight from the DbContainer; the name is the only
		// String value bound. A count of 0, as when no row matches, throws.
		int aiParams[] = { value.getCompanyId(), value.getId() };
		String asParams[] = { value.getName() };
		String error = "Failed to execute 'updById' on 'com.ibm.ccd.element.common.DbContainer'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_UPDBYID, aiParams, asParams, error);

		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static int updCtgNameObgById(AustinContext ctx, DbContainer value) throws AustinException {
		// The object group id comes first in the int array, ahead of the company id and id, and
		// the name is the single String value.
		int aiParams[] = { value.getObjectGroupId(), value.getCompanyId(), value.getId() };
		String asParams[] = { value.getName() };
		String error = "Failed to execute 'updCtgNameObgById' on 'com.ibm.ccd.element.common.DbContainer'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_UPDCTGNAMEOBGBYID, aiParams, asParams, error);

		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	public static DbContainer getById(AustinContext ctx, int companyId, int id) throws AustinException {
		int aiParams[] = { companyId, id };
		String asParams[] = null;
		String error = "Failed to execute 'getById' on 'com.ibm.ccd.element.common.DbContainer'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		DbContainer res[] = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());

		// More than one row throws and no row returns null, so callers must check for null.
		if (res.length > 1) {
			throw new AustinException(
					"Too many values returned by com.ibm.ccd.element.common.DbContainer.getById(...).");
		}

		if (res.length == 1) {
			return res[0];
		}

		return null;
	}

	public static DbContainer getByName(AustinContext ctx, int companyId, String name) throws AustinException {
		int aiParams[] = { companyId };
		String asParams[] = { name };
		String error = "Failed to execute 'getByName' on 'com.ibm.ccd.element.common.DbContainer'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYNAME, aiParams, asParams);
		q.setErrMsg(error);
		DbContainer res[] = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());

		// Applies the same one-or-none rule as getById, with the company id as the int value and
		// the name as the String value.
		if (res.length > 1) {
			throw new AustinException(
					"Too many values returned by com.ibm.ccd.element.common.DbContainer.getByName(...).");
		}

		if (res.length == 1) {
			return res[0];
		}

		return null;
	}

	public static DbContainer[] getByType(AustinContext ctx, int companyId, String type) throws AustinException {
		int aiParams[] = { companyId };
		String asParams[] = { type };
		String error = "Failed to execute 'getByType' on 'com.ibm.ccd.element.common.DbContainer'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYTYPE, aiParams, asParams);
		q.setErrMsg(error);
		// Returns every matching row with no count check; no match gives an empty array.
		DbContainer res[] = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());

		return res;
	}

	public static DbContainer[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
		int aiParams[] = { companyId };
		String asParams[] = null;
		String error = "Failed to execute 'getByCompany' on 'com.ibm.ccd.element.common.DbContainer'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYCOMPANY, aiParams, asParams);
		q.setErrMsg(error);
		// Works like getByType but filters on the company id alone.
		DbContainer res[] = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());

		return res;
	}

	/**
	 * Resolves a class by name and rethrows a missing class as NoClassDefFoundError, carrying the
	 * original message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
