/*
 * Describes the tpfm_psi_profile_schedule_info table and maps its rows to
 * GenPfmPsiProfileScheduleInfo objects, with three integer columns and one string column. A static
 * block builds shared metadata: column descriptions, table and synonym DDL, two non-unique
 * indexes, and defaults equal to what the no-argument constructor sets. The IGenDBTable getters
 * look entries up in those maps by fixed keys. process gathers processRecord results into a typed
 * array, the shape that execDynQuery and getByScheduleIndex cast a query result to. The write
 * methods run QueryXML statements with separate integer and string parameter arrays.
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

public class GenPfmPsiProfileScheduleInfoTable implements IRsProcessor, IGenDBTable {
	/**
	 * Static fields are set top to bottom, and gendbTableClass, declared last with no initializer,
	 * is still null here. The class is therefore resolved by name, cached in that field, and its
	 * name keys the logger.
	 */
	private static Logger logger = Logger.getLogger(
		(GenPfmPsiProfileScheduleInfoTable.gendbTableClass == null
			? (gendbTableClass = classForName("common.gendb.GenPfmPsiProfileScheduleInfoTable"))
			: GenPfmPsiProfileScheduleInfoTable.gendbTableClass).getName());

	/**
	 * Maps an index name to its ordered column list; IPFM_PSI_0 holds two columns and IPFM_PSI_1
	 * holds one.
	 */
	public static java.util.HashMap indexes;
	/**
	 * Index names in the order they were added, IPFM_PSI_0 then IPFM_PSI_1, an order the indexes
	 * HashMap does not keep.
	 */
	public static java.util.ArrayList indexList;
	/**
	 * Column maps in table order; the fourth column is varchar with LENGTH 256, and the others are
	 * bigint.
	 */
	public static java.util.ArrayList tableColumns;
	public static java.util.HashMap tableInfo;
	public static java.util.HashMap indexInfo;

	/**
	 * The runtime type of this empty array becomes the element type of the array process returns,
	 * and the casts in execDynQuery and getByScheduleIndex depend on it.
	 */
	private Object[] _arrayTypeObj = GenPfmPsiProfileScheduleInfo.EMPTY_ARRAY;
	private static GenPfmPsiProfileScheduleInfoTable _inst = new GenPfmPsiProfileScheduleInfoTable();

	/**
	 * processRecord substitutes these for SQL NULL: -1 for the integer columns and an empty string
	 * for the path, the same values the no-argument constructor sets.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE;
	public static int PROFILE_ID_DEFAULT_VALUE;
	public static int SCHEDULE_INDEX_DEFAULT_VALUE;
	public static String DEBUG_LOG_PATH_DEFAULT_VALUE;

	static {
		indexes = new java.util.HashMap();
		indexList = new java.util.ArrayList();
		tableColumns = new java.util.ArrayList();
		tableInfo = new java.util.HashMap();
		indexInfo = new java.util.HashMap();
		java.util.HashMap info = new java.util.HashMap();

		info.put ("NAME", "psi_company_id");
		info.put ("TYPE", "bigint");
		info.put ("LENGTH", "9, 0");
		tableColumns.add (info);
		info = new java.util.HashMap();

		info.put("NAME", "psi_profile_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new java.util.HashMap();

		info.put("NAME", "psi_schedule_index");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "");
		tableColumns.add(info);
		info = new java.util.HashMap();

		info.put("NAME", "psi_debug_log_path");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "256");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tpfm_psi_profile_schedule_info;");
		// The trailing {0} token is stored as is, and getCreateSql returns it unchanged.
		tableInfo.put(
			"CREATE_STMT",
			"\n create table tpfm_psi_profile_schedule_info\n"
				+ " ( \n"
				+ "     psi_company_id                bigint,\n"
				+ "     psi_profile_id                bigint,\n"
				+ "     psi_schedule_index            bigint,\n"
				+ "     psi_debug_log_path            varchar(256)\n"
				+ " ) {0};\n \n ");

		tableInfo.put(
			"SYNONYM_STMT",
			"\n drop synonym psi;\n"
				+ " create synonym psi for tpfm_psi_profile_schedule_info;\n \n ");
		java.util.ArrayList indexColumns = new java.util.ArrayList();
		java.util.HashMap indexStructure = new java.util.HashMap();

		indexColumns.add("PSI_PROFILE_ID");
		indexColumns.add("PSI_SCHEDULE_INDEX");
		indexes.put("IPFM_PSI_0", indexColumns);
		indexList.add("IPFM_PSI_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ipfm_psi_0;");
		indexStructure.put(
			"CREATE_STMT",
			"create index ipfm_psi_0 on tpfm_psi_profile_schedule_info (\n"
				+ "         psi_profile_id,\n"
				+ "         psi_schedule_index\n"
				+ " )\n {0};");
		indexInfo.put("IPFM_PSI_0", indexStructure);
		// The second index needs a fresh list and map; adding to the old ones would change the
		// entries already stored under IPFM_PSI_0.
		indexColumns = new java.util.ArrayList();
		indexStructure = new java.util.HashMap();
		indexColumns.add("PSI_SCHEDULE_INDEX");
		indexes.put("IPFM_PSI_1", indexColumns);
		indexList.add("IPFM_PSI_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ipfm_psi_1;");
		indexStructure.put(
			"CREATE_STMT",
			"create index ipfm_psi_1 on tpfm_psi_profile_schedule_info (\n"
				+ "         psi_schedule_index\n"
				+ " )\n {0};");
		indexInfo.put("IPFM_PSI_1", indexStructure);
		COMPANY_ID_DEFAULT_VALUE = -1;
		PROFILE_ID_DEFAULT_VALUE = -1;
		SCHEDULE_INDEX_DEFAULT_VALUE = -1;
		DEBUG_LOG_PATH_DEFAULT_VALUE = "";
	}

	public String getTableName() {
		return "tpfm_psi_profile_schedule_info";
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

		// Both indexes are NON_UNIQUE_INDEX, so this is false for each of them and for any unknown
		// name, whose type is null.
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
		// Iterate over the results and return an array of GenPfmPsiProfileScheduleInfo to the caller
		java.util.ArrayList results = new java.util.ArrayList();
		int i = 0;

		// The perf log marks where reading starts and ends under one label; an empty result set
		// still passes both calls and yields an empty array.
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

	public static GenPfmPsiProfileScheduleInfo processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {
		int intVal;
		String strVal;
		// Each integer column goes through getInt and then wasNull, because getInt alone returns 0
		// for both NULL and a stored 0. The string column needs no such check, since getString
		// returns null for SQL NULL, and that null becomes an empty string. The constructor then
		// passes the path through StringUtils.checkString and checkStringLength with 256.
		GenPfmPsiProfileScheduleInfo rowValue =
			new GenPfmPsiProfileScheduleInfo(
				(intVal = rs.getInt(1)) == 0 ? ((rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
					(intVal = rs.getInt(2)) == 0 ? ((rs.wasNull()) ? PROFILE_ID_DEFAULT_VALUE : intVal) : intVal,
					(intVal = rs.getInt(3)) == 0
							? ((rs.wasNull()) ? SCHEDULE_INDEX_DEFAULT_VALUE : intVal)
							: intVal,
							(strVal = rs.getString(4)) == null ? DEBUG_LOG_PATH_DEFAULT_VALUE : strVal );

		return rowValue;
	}

	public static GenPfmPsiProfileScheduleInfo[] execDynQuery(AustinContext ctx, String query)
		throws AustinException {
		return (GenPfmPsiProfileScheduleInfo[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx, GenPfmPsiProfileScheduleInfo argVal)
		throws AustinException {
		GenPfmPsiProfileScheduleInfo value = argVal;
		String error = "Failed to insert 'GenPfmPsiProfileScheduleInfo' object.";

		// Company, profile and schedule index are passed as integers in column order; the path
		// travels separately in asParams.
		int[] aiParams = {
			value.getCompanyId(),value.getProfileId(),value.getScheduleIndex()
		};
		String[] asParams = {
			value.getDebugLogPath()
		};
		int resUpd = 0;

		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_INSERT,
				aiParams,
				asParams,
				error);
		// An insert that changes no row is raised as an AustinException carrying the same message.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static GenPfmPsiProfileScheduleInfo getByScheduleIndex(
		AustinContext ctx,
		int companyId,
		int scheduleIndex)
		throws AustinException {
		int[] aiParams = {
			companyId,scheduleIndex
		};
		String[] asParams = null;
		String error = "Failed to execute 'getByScheduleIndex' on 'GenPfmPsiProfileScheduleInfo'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_GETBYSCHEDULEINDEX, aiParams, asParams);

		// The error text is set on the query object here rather than passed to an executeUpdate
		// call.
		q.setErrMsg(error);

		GenPfmPsiProfileScheduleInfo[] res = (GenPfmPsiProfileScheduleInfo[]) q.execute(inst());

		// Zero rows gives null and one row gives that row. Two or more rows throw, so at most one
		// row per company and schedule index is accepted, a limit the non-unique index does not
		// enforce.
		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenPfmPsiProfileScheduleInfo.getByScheduleIndex(...).");
		} else if (res.length == 1) {
			return res[0];
		} else {
			return null;
		}
	}

	public static int delByScheduleIndex(AustinContext ctx, int companyId, int scheduleIndex)
		throws AustinException {
		int[] aiParams = { companyId, scheduleIndex };
		String[] asParams = null;
		String error = "Failed to execute 'delByScheduleIndex' on 'GenPfmPsiProfileScheduleInfo'.";
		int resUpd = 0;

		// Returns the number of rows removed; zero is a normal result here, not an error.
		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_DELBYSCHEDULEINDEX,
				aiParams,
				asParams,
				error);
		return resUpd;
	}

	/*--<== loads a class by name, rethrowing a missing class as NoClassDefFoundError */

	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
		// its message, so the static logger initializer needs no handler.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class gendbTableClass;
}
