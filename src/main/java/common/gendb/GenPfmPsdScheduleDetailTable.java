/*
 * Describes the tpfm_psd_schedule_detail table and turns its rows into GenPfmPsdScheduleDetail
 * objects. A static block fills public static maps and lists with column metadata, DDL text for
 * the table, its synonym and its one index, and -1 defaults. The IGenDBTable getters read those
 * maps by fixed keys. process reads a result set row by row through processRecord into a typed
 * array, and execDynQuery runs a query with the shared inst() object and casts the result to that
 * array type. insert and delByScheduleIndex run QueryXML statements through the context's DB
 * context with integer parameters.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class GenPfmPsdScheduleDetailTable implements IRsProcessor, IGenDBTable {
	/**
	 * gendbTableClass is declared later with no initializer, so it is still null here; the class
	 * is loaded by name through classForName, cached in gendbTableClass, and its name keys the
	 * logger.
	 */
	private static Logger logger = Logger.getLogger(
		(GenPfmPsdScheduleDetailTable.gendbTableClass == null
			? (gendbTableClass = classForName("common.gendb.GenPfmPsdScheduleDetailTable"))
			: GenPfmPsdScheduleDetailTable.gendbTableClass).getName());

	/**
	 * Maps an upper-case index name to the ArrayList of its columns; HashMap keys match case, so
	 * lookups need IPFM_PSD_0 exactly.
	 */
	public static java.util.HashMap indexes;
	public static java.util.ArrayList indexList;
	/**
	 * Holds one NAME/TYPE/LENGTH map per column, in the same order as the columns of CREATE_STMT.
	 */
	public static java.util.ArrayList tableColumns;
	public static java.util.HashMap tableInfo;
	public static java.util.HashMap indexInfo;

	/**
	 * toArray in process returns an array of this array's runtime type, and the cast in
	 * execDynQuery relies on that type.
	 */
	private Object[] _arrayTypeObj = GenPfmPsdScheduleDetail.EMPTY_ARRAY;
	/**
	 * Shared instance returned by inst(); process keeps its rows in locals, so no state carries
	 * over between calls.
	 */
	private static GenPfmPsdScheduleDetailTable _inst = new GenPfmPsdScheduleDetailTable();

	/**
	 * processRecord uses these in place of a SQL NULL column; the static block sets each to -1, so
	 * a NULL and a stored -1 read back alike.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE;
	public static int SCHEDULE_INDEX_DEFAULT_VALUE;
	public static int PERCENT_COMPLETE_DEFAULT_VALUE;
	public static int ELAPSED_TIME_DEFAULT_VALUE;

	static {
		indexes = new java.util.HashMap();
		indexList = new java.util.ArrayList();
		tableColumns = new java.util.ArrayList();
		tableInfo = new java.util.HashMap();
		indexInfo = new java.util.HashMap();
		java.util.HashMap info = new java.util.HashMap();

		info.put ("NAME", "psd_company_id");
		info.put ("TYPE", "bigint");
		info.put ("LENGTH", "9, 0");
		tableColumns.add (info);
		info = new java.util.HashMap();

		info.put("NAME", "psd_schedule_index");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "");
		tableColumns.add(info);
		info = new java.util.HashMap();

		info.put("NAME", "psd_percent_complete");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new java.util.HashMap();

		info.put("NAME", "psd_elapsed_time");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tpfm_psd_schedule_detail;");
		// The text is stored with the {0} token in place, and getCreateSql returns it unchanged.
		tableInfo.put(
			"CREATE_STMT",
			"\n create table tpfm_psd_schedule_detail\n"
				+ " ( \n"
				+ "     psd_company_id                bigint,\n"
				+ "     psd_schedule_index            bigint,\n"
				+ "     psd_percent_complete          bigint,\n"
				+ "     psd_elapsed_time              bigint\n"
				+ " ) {0};\n \n ");

		tableInfo.put(
			"SYNONYM_STMT",
			"\n drop synonym psd;\n" + " create synonym psd for tpfm_psd_schedule_detail;\n \n ");
		// The one index is stored under the name IPFM_PSD_0 in indexes, indexInfo and indexList
		// alike.
		java.util.ArrayList indexColumns = new java.util.ArrayList();
		java.util.HashMap indexStructure = new java.util.HashMap();

		indexColumns.add("PSD_SCHEDULE_INDEX");
		indexes.put("IPFM_PSD_0", indexColumns);
		indexList.add("IPFM_PSD_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ipfm_psd_0;");
		indexStructure.put(
			"CREATE_STMT",
			"create index ipfm_psd_0 on tpfm_psd_schedule_detail (\n"
				+ "         psd_schedule_index\n"
				+ " )\n {0};");
		indexInfo.put("IPFM_PSD_0", indexStructure);
		COMPANY_ID_DEFAULT_VALUE = -1;
		SCHEDULE_INDEX_DEFAULT_VALUE = -1;
		PERCENT_COMPLETE_DEFAULT_VALUE = -1;
		ELAPSED_TIME_DEFAULT_VALUE = -1;
	}

	public String getTableName() {
		return "tpfm_psd_schedule_detail";
	}

	/*--<== public getColumns method which returns tableColumns */

	public java.util.ArrayList getColumns() {
		return tableColumns;
	}

	/*--<== public getIndexes method which returns indexes */

	public java.util.HashMap getIndexes() {
		return indexes;
	}

	/*--<== public getIndexList method which returns indexList */

	public java.util.ArrayList getIndexList() {
		return indexList;
	}

	/*--<== public getIndexType method for a given index */

	public String getIndexType(String indexName) {
		java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/*--<== public isIndexUnique method for a given index */

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);

		// Only UNIQUE_INDEX or UNIQUE_KEY count; IPFM_PSD_0 is NON_UNIQUE_INDEX and an unknown
		// name yields a null type, so both give false.
		return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
	}

	/*--<== public getIndexColumns method for a given index */

	public java.util.ArrayList getIndexColumns(String indexName) {
		return (java.util.ArrayList) getIndexes().get(indexName);
	}

	/*--<== public getDropSql method which returns the DROP Table SQL cmd */

	public String getDropSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

	/*--<== public getCreateSql method which returns the CREATE Table SQL cmd */

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	/*--<== public getSynonymSql method which returns the Synonym SQL cmd */

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	/*--<== public getIndexDropSql method which returns the DROP Index SQL cmd */

	public String getIndexDropSql(String indexName) {
		java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}

	/*--<== public getIndexCreateSql method which returns the CREATE Index SQL cmd */

	public String getIndexCreateSql(String indexName) {
		java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	public static IRsProcessor inst() {
		return _inst;
	}

	/*--<== public process method which reads the whole result set */

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// Iterate over the results and return an array of GenPfmPsdScheduleDetail to the caller
		java.util.ArrayList results = new java.util.ArrayList();
		int i = 0;

		// The perf log marks where reading starts and ends under one label; a result set with no
		// rows still passes both calls.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);

			if (o != null) {
				results.add(o);
			}
		}
		// If no records, returns an array of 0 objects.
		Object res = results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/*--<== public processRecord method which processes a single record  */

	public static GenPfmPsdScheduleDetail processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {
		int intVal;
		// getInt returns 0 for SQL NULL, so wasNull, which reports on the last column read, is
		// checked right after each read of 0. For example, a NULL psd_company_id gives 0 and then
		// true, so -1 is passed, while a stored 0 gives false and stays 0. Columns are read by
		// position 1 to 4 into the constructor's arguments in that order.
		GenPfmPsdScheduleDetail rowValue =
			new GenPfmPsdScheduleDetail(
				(intVal = rs.getInt(1)) == 0
					? ((rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal)
					: intVal,
					(intVal = rs.getInt(2)) == 0
					? ((rs.wasNull()) ? SCHEDULE_INDEX_DEFAULT_VALUE : intVal)
					: intVal,
				(intVal = rs.getInt(3)) == 0
					? ((rs.wasNull()) ? PERCENT_COMPLETE_DEFAULT_VALUE : intVal)
					: intVal,
				(intVal = rs.getInt(4)) == 0
					? ((rs.wasNull()) ? ELAPSED_TIME_DEFAULT_VALUE : intVal)
					: intVal);

		return rowValue;
	}

	public static GenPfmPsdScheduleDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenPfmPsdScheduleDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx, GenPfmPsdScheduleDetail argVal) throws AustinException {
		GenPfmPsdScheduleDetail value = argVal;
		String error = "Failed to insert 'GenPfmPsdScheduleDetail' object.";

		// The four values are in column order: company id, schedule index, percent complete,
		// elapsed time. There are no string values, so asParams stays null.
		int[] aiParams =
			{
				value.getCompanyId(), value.getScheduleIndex(), value.getPercentComplete(), value.getElapsedTime() };
		String[] asParams = null;
		int resUpd = 0;

		resUpd =
			ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PSD_SCHEDULE_DETAIL_INSERT, aiParams, asParams, error);
		// An insert that changes no row is raised as an AustinException with the same message
		// given to executeUpdate.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static int delByScheduleIndex(AustinContext ctx, int companyId, int scheduleIndex) throws AustinException {
		int[] aiParams = { companyId, scheduleIndex };
		String[] asParams = null;
		String error = "Failed to execute 'delByScheduleIndex' on 'GenPfmPsdScheduleDetail'.";
		int resUpd = 0;

		// The deleted-row count is returned as is; unlike in insert, zero rows is not raised as an
		// error.
		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PFM_PSD_SCHEDULE_DETAIL_DELBYSCHEDULEINDEX,
				aiParams,
				asParams,
				error);
		return resUpd;
	}

	/*--<== loads a class by name, rethrowing a missing class as NoClassDefFoundError */

	static Class classForName(String className) {
		// NoClassDefFoundError is unchecked, so this call can run inside the static logger
		// initializer without a try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class gendbTableClass;
}
