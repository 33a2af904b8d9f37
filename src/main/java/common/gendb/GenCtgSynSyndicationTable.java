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
 * Describes the tctg_syn_syndication table and maps its rows to GenCtgSynSyndication objects. The
 * static column, index and DDL data is shared by every caller, and one stateless instance serves
 * as the result set processor for all queries.
 */
public class GenCtgSynSyndicationTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCtgSynSyndicationTable.class.getName());

	/**
	 * These collections are public, mutable and static. Anything added or removed here changes
	 * what every caller of getIndexes, getIndexList, getColumns and the DDL getters sees.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	/**
	 * The runtime type of the array built in process comes from this value. execDynQuery and the
	 * get methods cast that array to GenCtgSynSyndication[], so this must remain an array of that
	 * type.
	 */
	private Object[] _arrayTypeObj = GenCtgSynSyndication.EMPTY_ARRAY;
	private static GenCtgSynSyndicationTable _inst = new GenCtgSynSyndicationTable();
	/**
	 * processRecord substitutes these values when a column is SQL NULL. Id columns read back as -1
	 * and text columns as "". They are not final, so changing one affects every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int SYNDICATION_ID_DEFAULT_VALUE = -1;
	public static String TYPE_DEFAULT_VALUE = "";
	public static int MKTPLACE_SPEC_ID_DEFAULT_VALUE = -1;
	public static String SCRIPT_PATH_DEFAULT_VALUE = "";
	public static String FILE_TYPE_DEFAULT_VALUE = "";
	public static int CATALOG_ID_DEFAULT_VALUE = -1;
	public static int SPEC_MAP_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_2_DEFAULT_VALUE = -1;
	public static String DIFF_TYPES_DEFAULT_VALUE = "";
	public static int SELECTION_ID_DEFAULT_VALUE = -1;
	public static int JOB_ID_DEFAULT_VALUE = -1;
	public static String DISTRIBUTIONS_DEFAULT_VALUE = "";
	public static String DISTRIBUTION_GROUPS_DEFAULT_VALUE = "";
	public static int REQUEST_ID_DEFAULT_VALUE = -1;
	public static String CHARSET_NAME_DEFAULT_VALUE = "";
	public static String PARAMS_DOC_PATH_DEFAULT_VALUE = "";
	public static String NAME_DEFAULT_VALUE = "";

	static {
		// The columns are listed in table order, which is also the order of the CREATE statement
		// and the 1-based result set positions read in processRecord. A column added in one place
		// needs to be added in all three.
		HashMap info = new HashMap();
		info.put("NAME", "syn_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_syndication_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_mktplace_spec_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_script_path");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "256");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_file_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_catalog_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_spec_map_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_cat_tree_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_version_id_2");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_diff_types");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_selection_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_job_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_distributions");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_distribution_groups");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_request_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_charset_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_params_doc_path");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "syn_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		// Each statement begins with a newline and ends with a semicolon. Callers receive the text
		// exactly as stored here.
		tableInfo.put("DROP_STMT", "\n" + " drop table tctg_syn_syndication;");
		// The {0} after the column list is a placeholder, so the statement cannot run until a
		// caller substitutes it. The column definitions must stay in step with tableColumns.
		tableInfo.put("CREATE_STMT", "\n" + " create table tctg_syn_syndication\n" + " ( \n" + "     syn_company_id                bigint,\n" + "     syn_syndication_id            bigint,\n" + "     syn_type                      varchar(100),\n" + "     syn_mktplace_spec_id          bigint,\n" + "     syn_script_path               varchar(256),\n" + "     syn_file_type                 varchar(100),\n" + "     syn_catalog_id                bigint,\n" + "     syn_spec_map_id               bigint,\n" + "     syn_version_id                bigint,\n" + "     syn_cat_tree_id               bigint,\n" + "     syn_version_id_2              bigint,\n" + "     syn_diff_types                varchar(100),\n" + "     syn_selection_id              bigint,\n" + "     syn_job_id                    bigint,\n" + "     syn_distributions             varchar(3000),\n" + "     syn_distribution_groups       varchar(3000),\n" + "     syn_request_id                bigint,\n" + "     syn_charset_name              varchar(200),\n" + "     syn_params_doc_path           varchar(3000),\n" + "     syn_name                      varchar(100)\n" + " ) {0};\n" + " \n ");
		// The synonym statement drops "syn" before creating it again. Running it therefore needs
		// the previous synonym to be droppable.
		tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym syn;\n" + " create synonym syn for tctg_syn_syndication;\n" + " \n ");
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();
		// Index column names are stored in upper case, while the DDL below uses lower case. Any
		// lookup that compares the two must ignore case.
		indexColumns.add("SYN_CATALOG_ID");
		indexColumns.add("SYN_VERSION_ID");
		indexColumns.add("SYN_COMPANY_ID");
		// Indexes are registered in four places: the index columns in indexes, the name in
		// indexList, the structure in indexInfo, and the DDL text. A new index needs all four,
		// under the same upper-case key.
		indexes.put("ICTG_SYN_0", indexColumns);
		indexList.add("ICTG_SYN_0");
		// All four indexes here are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of
		// them.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_syn_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_syn_0 on tctg_syn_syndication (\n" + "         syn_catalog_id,\n" + "         syn_version_id,\n" + "         syn_company_id\n" + " )\n" + " {0};");
		indexInfo.put("ICTG_SYN_0", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("SYN_SYNDICATION_ID");
		indexColumns.add("SYN_COMPANY_ID");
		indexes.put("ICTG_SYN_1", indexColumns);
		indexList.add("ICTG_SYN_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_syn_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_syn_1 on tctg_syn_syndication (\n" + "         syn_syndication_id,\n" + "         syn_company_id\n" + " )\n" + " {0};");
		indexInfo.put("ICTG_SYN_1", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("SYN_CAT_TREE_ID");
		indexColumns.add("SYN_COMPANY_ID");
		indexes.put("ICTG_SYN_2", indexColumns);
		indexList.add("ICTG_SYN_2");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_syn_2;");
		indexStructure.put("CREATE_STMT", "create index ictg_syn_2 on tctg_syn_syndication (\n" + "         syn_cat_tree_id,\n" + "         syn_company_id\n" + " )\n" + " {0};");
		indexInfo.put("ICTG_SYN_2", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("SYN_COMPANY_ID");
		indexes.put("ICTG_SYN_3", indexColumns);
		indexList.add("ICTG_SYN_3");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_syn_3;");
		indexStructure.put("CREATE_STMT", "create index ictg_syn_3 on tctg_syn_syndication (\n" + "         syn_company_id\n" + " )\n" + " {0};");
		indexInfo.put("ICTG_SYN_3", indexStructure);
	}

	public String getTableName() {
		return "tctg_syn_syndication";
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
	 * Returns null when the name is unknown. Lookups are case-sensitive, so the upper-case keys
	 * used above must be passed.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("TYPE");
		return null;
	}

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// The constant is placed first so that a null type, meaning an unknown index, gives false
		// instead of throwing.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns null for an index name that is not registered.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)getIndexes().get(indexName);
	}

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

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("DROP_STMT");
		return null;
	}

	/**
	 * The returned text still contains the {0} placeholder.
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("CREATE_STMT");
		return null;
	}

	/// <summary>
	/// Helper method which returns the singleton instance of this class.
	/// </summary>
	/// <returns>IRsProcessor</returns>
	public static IRsProcessor inst() {
		return _inst;
	}

	/// <summary>
	/// Method defined by IRsProcessor; returns an array of GenCtgSynSyndication
	/// objects.
	/// </summary>
	/// <param name="rs">Resultset.</param>
	/// <returns>Object</returns>
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// Each row becomes one element. Rows for which processRecord returns null are skipped, so
		// the array can be shorter than the row count. An empty result set gives an array of
		// length 0, not null.
		ArrayList results = new ArrayList();
		Object res = null;
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}
		// toArray is given a typed array, so the result has the element type of _arrayTypeObj. The
		// casts in the query methods depend on this.
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return (res);
	}

	/// <summary>
	/// Process one record from the resultset.
	/// </summary>
	/// <param name="rs">Resultset.</param>
	/// <returns>GenCtgSynSyndication</returns>
	public static GenCtgSynSyndication processRecord(AustinContext ctx, ResultSet rs) throws AustinException,
	    SQLException {
		int intVal;
		String strVal;
		// Values are read by position 1 to 20, so the query's select list must follow tableColumns
		// order exactly. The order of the constructor arguments must match it as well.
		GenCtgSynSyndication rowValue = new GenCtgSynSyndication(
		    (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? SYNDICATION_ID_DEFAULT_VALUE : intVal : intVal,
		    (strVal = rs.getString(3)) == null ? TYPE_DEFAULT_VALUE : strVal,
		    (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? MKTPLACE_SPEC_ID_DEFAULT_VALUE : intVal : intVal,
		    (strVal = rs.getString(5)) == null ? SCRIPT_PATH_DEFAULT_VALUE : strVal,
		    (strVal = rs.getString(6)) == null ? FILE_TYPE_DEFAULT_VALUE : strVal,
		    (intVal = rs.getInt(7)) == 0 ? rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(8)) == 0 ? rs.wasNull() ? SPEC_MAP_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(9)) == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(10)) == 0 ? rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(11)) == 0 ? rs.wasNull() ? VERSION_ID_2_DEFAULT_VALUE : intVal : intVal,
		    (strVal = rs.getString(12)) == null ? DIFF_TYPES_DEFAULT_VALUE : strVal,
		    (intVal = rs.getInt(13)) == 0 ? rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(14)) == 0 ? rs.wasNull() ? JOB_ID_DEFAULT_VALUE : intVal : intVal,
		    (strVal = rs.getString(15)) == null ? DISTRIBUTIONS_DEFAULT_VALUE : strVal,
		    (strVal = rs.getString(16)) == null ? DISTRIBUTION_GROUPS_DEFAULT_VALUE : strVal,
		    (intVal = rs.getInt(17)) == 0 ? rs.wasNull() ? REQUEST_ID_DEFAULT_VALUE : intVal : intVal,
		    (strVal = rs.getString(18)) == null ? CHARSET_NAME_DEFAULT_VALUE : strVal,
		    (strVal = rs.getString(19)) == null ? PARAMS_DOC_PATH_DEFAULT_VALUE : strVal,
		    (strVal = rs.getString(20)) == null ? NAME_DEFAULT_VALUE : strVal);
		return rowValue;
	}

	/** Executes a dynamic query and returns the array of GenCtgSynSyndication objects.
	  @param query An SQL statement.
	  @return Array of GenCtgSynSyndication objects.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static GenCtgSynSyndication[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// The query text is passed straight to newQuery with no parameters. Its select list must
		// still produce the 20 columns in processRecord order.
		return (GenCtgSynSyndication[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	/** Inserts instance of GenCtgSynSyndication.
	  @param argVal Instance of GenCtgSynSyndication object.
	  @return Number of inserted rows.
	  @exception AustinException Thrown if a database access error occurs or failed to insert.
	  */
	public static int insert(AustinContext ctx, final GenCtgSynSyndication argVal) throws AustinException {
		GenCtgSynSyndication value = argVal;
		String error = "Failed to insert 'GenCtgSynSyndication' object.";
		// Unlike insertAll, the syndication id is not sent. The INSERT query is expected to supply
		// that column itself. Ints and strings travel in separate arrays, and within each array
		// the order must match the placeholders of the named query.
		int[] aiParams = { value.getCompanyId(), value.getMktplaceSpecId(), value.getCatalogId(), value.getSpecMapId(),
		                   value.getVersionId(), value.getCatTreeId(), value.getVersionId2(), value.getSelectionId(), value.getJobId(),
		                   value.getRequestId()
		                 };
		String[] asParams = { value.getType(), value.getScriptPath(), value.getFileType(), value.getDiffTypes(), value.getDistributions(),
		                      value.getDistributionGroups(), value.getCharsetName(), value.getParamsDocPath(), value.getName()
		                    };
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_INSERT, aiParams, asParams, error);
		// An insert that reports zero affected rows is treated as a failure rather than returned
		// as 0.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return (resUpd);
	}

	/** Inserts instance of GenCtgSynSyndication.
	  @param argVal Instance of GenCtgSynSyndication object.
	  @return Number of inserted rows.
	  @exception AustinException Thrown if a database access error occurs or failed to insert.
	  */
	public static int insertAll(AustinContext ctx, final GenCtgSynSyndication argVal) throws AustinException {
		String error = "Failed to insert 'GenCtgSynSyndication' object using insertAll().";
		GenCtgSynSyndication value = argVal;
		// The same as insert, but the syndication id is sent second in the int array, so the
		// caller sets the key. getSequence can provide a value for it.
		int[] aiParams = { value.getCompanyId(), value.getSyndicationId(), value.getMktplaceSpecId(), value.getCatalogId(),
		                   value.getSpecMapId(), value.getVersionId(), value.getCatTreeId(), value.getVersionId2(), value.getSelectionId(),
		                   value.getJobId(), value.getRequestId()
		                 };
		String[] asParams = { value.getType(), value.getScriptPath(), value.getFileType(), value.getDiffTypes(), value.getDistributions(),
		                      value.getDistributionGroups(), value.getCharsetName(), value.getParamsDocPath(), value.getName()
		                    };
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_INSERTALL, aiParams, asParams, error);
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return (resUpd);
	}

	/** Gets a sequence number from a sequence for the table.
	  @return Next number from the sequence for a primary key of the table.
	  @exception AustinException Thrown if failed to get next id from a sequence.
	  */
	public static int getSequence(AustinContext ctx) throws AustinException {
		String error = "Failed to get sequence for 'GenCtgSynSyndication'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETSEQUENCE, null, null);
		q.setErrMsg(error);
		// Exactly one value is expected. An empty result or more than one value throws with the
		// same message given to the query.
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		if (res.length != 1) {
			throw new AustinException(error);
		}
		return res[0];
	}

	/** Delete by Company Id and synd Id.
	  @param companyId Company should be passed
	  @param syndicationId syndication id should be passed
	  @return Number of deleted rows.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static int delById(AustinContext ctx, int companyId, int syndicationId) throws AustinException {
		// Company id comes first and syndication id second. This order must match the placeholders
		// of the named delete query.
		int[] aiParams = { companyId, syndicationId };
		String[] asParams = null;
		String error = "Failed to execute 'delById' on 'GenCtgSynSyndication'.";
		// Deletes return the affected row count, and 0 is not an error, unlike insert and update.
		int resUpd = (ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYID, aiParams, asParams, error));
		return resUpd;
	}

	/** Delete by Company Id, Ctg Id and version Id.
	  @param companyId Company should be passed
	  @param catalogId catalog id should be passed
	  @param versionId version id should be passed
	  @return Number of deleted rows.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static int delByCatalogVersion(AustinContext ctx, int companyId, int catalogId, int versionId) throws AustinException {
		// The parameter order is company, catalog, version.
		int[] aiParams = { companyId, catalogId, versionId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCatalogVersion' on 'GenCtgSynSyndication'.";
		int resUpd = (ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCATALOGVERSION, aiParams, asParams, error));
		return resUpd;
	}

	/** Delete by Company Id, catalog Id, category Tree Id.
	  @param companyId Company should be passed
	  @param catalogId catalog id should be passed
	  @param catTreeId category tree id should be passed
	  @return Number of deleted rows.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static int delByCtgIdCatTreeId(AustinContext ctx, int companyId, int catalogId, int catTreeId) throws AustinException {
		// The parameter order is company, catalog, category tree.
		int[] aiParams = { companyId, catalogId, catTreeId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCtgIdCatTreeId' on 'GenCtgSynSyndication'.";
		int resUpd = (ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCTGIDCATTREEID, aiParams, asParams, error));
		return resUpd;
	}

	/** Delete by Selection id.
	  @param companyId Company should be passed
	  @param selectionId selection id should be passed
	  @return Number of deleted rows.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static int delBySelectionId(AustinContext ctx, int companyId, int selectionId) throws AustinException {
		int[] aiParams = { companyId, selectionId };
		String[] asParams = null;
		String error = "Failed to execute 'delBySelectionId' on 'GenCtgSynSyndication'.";
		int resUpd = (ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYSELECTIONID, aiParams, asParams, error));
		return resUpd;
	}

	/** Delete By Category Tree Id.
	  @param companyId Company should be passed
	  @param catTreeId category tree id should be passed
	  @return Number of deleted rows.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static int delByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException {
		int[] aiParams = { companyId, catTreeId };
		String[] asParams = null;
		String error = "Failed to execute 'delByCategoryTreeId' on 'GenCtgSynSyndication'.";
		int resUpd = (ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCATEGORYTREEID, aiParams, asParams, error));
		return resUpd;
	}

	/** Update version Id 2 by Id.
	  @param value Syndication holding the company id, syndication id and new version id 2.
	  @return Number of updated rows.
	  @exception AustinException Thrown if a database access error occurs or no row was updated.
	  */
	public static int updVersionId2ById(AustinContext ctx, GenCtgSynSyndication value) throws AustinException {
		// The new version id 2 comes first, followed by the company id and syndication id keys, in
		// the query's placeholder order.
		int[] aiParams = { value.getVersionId2(), value.getCompanyId(), value.getSyndicationId() };
		String[] asParams = null;
		String error = "Failed to execute 'updVersionId2ById' on 'GenCtgSynSyndication'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_UPDVERSIONID2BYID, aiParams, asParams, error);
		// When no row matches the company id and syndication id, the method throws instead of
		// returning 0.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return (resUpd);
	}

	/** Returns Synd by catalogId.
	  @param companyId Company Id should be passed.
	  @param catalogId Catalog Id should be passed.
	  @return returns array of GenCtgSynSyndication.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static GenCtgSynSyndication[] getByCatalogId(AustinContext ctx, int companyId, int catalogId) throws
	    AustinException {
		// Callers get an empty array, never null, when nothing matches.
		int[] aiParams = { companyId, catalogId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCatalogId' on 'GenCtgSynSyndication'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCATALOGID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
		return res;
	}

	/** Returns Synd by Category Tree id.
	  @param companyId Company Id should be passed.
	  @param catTreeId category tree Id should be passed.
	  @return returns array of GenCtgSynSyndication.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static GenCtgSynSyndication[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId) throws
	    AustinException {
		int[] aiParams = { companyId, catTreeId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgSynSyndication'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCATEGORYTREEID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
		return res;
	}

	/** Returns company synds.
	  @param companyId Company Id should be passed.
	  @return returns array of GenCtgSynSyndication.
	  @exception AustinException Thrown if a database access error occurs.
	  */
	public static GenCtgSynSyndication[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = { companyId };
		String[] asParams = null;
		String error = "Failed to execute 'getByCompany' on 'GenCtgSynSyndication'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCOMPANY, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
		return res;
	}

	/** Returns company Synd.
	  @param companyId Company Id should be passed.
	  @param syndicationId synd Id should be passed
	  @return the matching GenCtgSynSyndication, or null if none is found.
	  @exception AustinException Thrown if a database access error occurs or more than one row matches.
	  */
	public static GenCtgSynSyndication getById(AustinContext ctx, int companyId, int syndicationId) throws AustinException {
		int[] aiParams = { companyId, syndicationId };
		String[] asParams = null;
		String error = "Failed to execute 'getById' on 'GenCtgSynSyndication'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
		// More than one matching row is treated as an error. No match returns null, so callers
		// must check for null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenCtgSynSyndication.getById(...).");
		if (res.length == 1)
			return res[0];
		else
			return null;
	}

	/** Returns company Synd.
	  @param companyId Company Id should be passed.
	  @param name Synd name should be passed
	  @return the matching GenCtgSynSyndication, or null if none is found.
	  @exception AustinException Thrown if a database access error occurs or more than one row matches.
	  */
	public static GenCtgSynSyndication getByName(AustinContext ctx, int companyId, String name) throws AustinException {
		// The company id goes in the int array and the name in the string array. Each array binds
		// to its own placeholders of the named query.
		int[] aiParams = { companyId };
		String[] asParams = { name };
		String error = "Failed to execute 'getByName' on 'GenCtgSynSyndication'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYNAME, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
		// A name matching more than one row throws. No match returns null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenCtgSynSyndication.getByName(...).");
		if (res.length == 1)
			return res[0];
		else
			return null;
	}
}
