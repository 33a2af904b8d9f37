/*
 * Reads and writes rows of the tctg_cgm_catalog_catalog_map table, which has seven integer
 * columns, as GenCtgCgmCatalogCatalogMap objects. A static initializer fills the shared metadata
 * collections: column descriptions, the table's DDL, and two index definitions. The IGenDBTable
 * getters read these back. Each query method binds integer parameters to a statement named by a
 * QueryXML constant and passes the single shared instance to IQuery.execute as its IRsProcessor.
 * Rows are turned into objects by processRecord, which maps SQL NULL to the -1 defaults set at the
 * end of the static initializer.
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

public class GenCtgCgmCatalogCatalogMapTable implements IRsProcessor, IGenDBTable {

    /**
     * Runs before the tableClass declaration further down, so tableClass is still null here;
     * loadClass fills and caches it, and the logger is named after the class's fully qualified
     * name.
     */
    private static Logger logger = Logger.getLogger((GenCtgCgmCatalogCatalogMapTable.tableClass == null
            ? (GenCtgCgmCatalogCatalogMapTable.tableClass = loadClass("common.gendb.GenCtgCgmCatalogCatalogMapTable"))
            : GenCtgCgmCatalogCatalogMapTable.tableClass).getName());

	/**
	 * Keyed by upper-case index name; each value is the index's column list in index order. Filled
	 * once by the static initializer.
	 */
	public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts that getDropSql, getCreateSql and
	 * getSynonymSql return.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Per-index map of TYPE, DROP_STMT and CREATE_STMT, looked up by the same names used in
	 * indexes.
	 */
	public static HashMap indexInfo = new HashMap();

	/**
	 * Passed to toArray in process, so its runtime array type becomes the type of the returned
	 * array; the casts in execDynQuery and the getBy methods depend on that.
	 */
	private Object[] _arrayTypeObj = GenCtgCgmCatalogCatalogMap.EMPTY_ARRAY;
    /**
     * process keeps its row list in a local variable, so this one instance serves every query
     * handed to inst().
     */
    private static GenCtgCgmCatalogCatalogMapTable _inst = new GenCtgCgmCatalogCatalogMapTable();

    /**
     * These are 0 while the class loads and become -1 only at the end of the static initializer;
     * processRecord substitutes them for NULL columns.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int SRC_CTG_ID_DEFAULT_VALUE;
    public static int SRC_NODE_ID_DEFAULT_VALUE;
    public static int DST_CTG_ID_DEFAULT_VALUE;
    public static int DST_NODE_ID_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;

	public String getTableName() { return "tctg_cgm_catalog_catalog_map"; }
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * An unknown index name gives a null type and so false; both indexes defined here are
     * NON_UNIQUE_INDEX, so both give false as well.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the list stored in the shared indexes map itself, not a copy, so changes by a caller
     * alter the metadata seen by all.
     */
    public ArrayList getIndexColumns(String indexName) {
    	return (ArrayList) getIndexes().get(indexName);
    }

	public String getDropSql() {	
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		} else {
			return null;
		} 
	}

	public String getCreateSql() {	
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Brackets the read loop with a perf-log iteration and gathers every non-null record. No rows
	 * yields a zero-length array rather than null.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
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
	 * ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back. For
	 * example, if column 3 is NULL, getInt gives 0, wasNull is true, and srcNodeId becomes -1; a
	 * stored 0 stays 0. Columns are read by position 1 to 7, so the query's select list must
	 * follow the order of the constructor's arguments.
	 */
	public static GenCtgCgmCatalogCatalogMap processRecord(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
        int intVal;
		GenCtgCgmCatalogCatalogMap rowValue = new GenCtgCgmCatalogCatalogMap(
		((intVal = rs.getInt(1)) ==0 ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal):intVal),
		((intVal = rs.getInt(2)) ==0 ? ( rs.wasNull() ? SRC_CTG_ID_DEFAULT_VALUE : intVal):intVal),
		((intVal = rs.getInt(3)) ==0 ? ( rs.wasNull() ? SRC_NODE_ID_DEFAULT_VALUE : intVal):intVal),
		((intVal = rs.getInt(4)) ==0 ? ( rs.wasNull() ? DST_CTG_ID_DEFAULT_VALUE : intVal):intVal),
		((intVal = rs.getInt(5)) ==0 ? ( rs.wasNull() ? DST_NODE_ID_DEFAULT_VALUE : intVal):intVal),
		((intVal = rs.getInt(6)) ==0 ? ( rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal):intVal),
		((intVal = rs.getInt(7)) ==0 ? ( rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal):intVal)
		);
		return rowValue;
	}

	/**
	 * The query text runs as given, with no bound parameters; its columns must match the seven
	 * positions processRecord reads.
	 */
	public static GenCtgCgmCatalogCatalogMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenCtgCgmCatalogCatalogMap[]) ctx.getDBContext()
				.newQuery(query).execute(GenCtgCgmCatalogCatalogMapTable.inst());
	}

	/**
	 * The array order (company, src ctg, src node, dst ctg, dst node, version, next version) is
	 * bound positionally to the insert statement. Zero affected rows is raised as an
	 * AustinException; otherwise the row count is returned.
	 */
	public static int insert(AustinContext ctx, GenCtgCgmCatalogCatalogMap argVal) throws AustinException {
		GenCtgCgmCatalogCatalogMap value = argVal;
		String error = "Failed to insert 'GenCtgCgmCatalogCatalogMap' object.";
		int[] aiParams = new int[] {
			value.getCompanyId(),
		    value.getSrcCtgId(),
		    value.getSrcNodeId(),
		    value.getDstCtgId(),
		    value.getDstNodeId(),
		    value.getVersionId(),
		    value.getNextVersionId() };
		String[] asParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_INSERT, aiParams, asParams, error);
		if (resUpd == 0) {
            throw new AustinException(error);
        }
		return resUpd;
	}

	/**
	 * Returns every matching row, or an empty array when none match.
	 */
	public static GenCtgCgmCatalogCatalogMap[] getBySrcCtgId(AustinContext ctx, int companyId, int srcCtgId, int versionId, int nextVersionId) throws AustinException {
		
		int[] aiParams = new int[] { companyId, srcCtgId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'getBySrcCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_GETBYSRCCTGID,
			 aiParams, asParams );
		q.setErrMsg(error);
		GenCtgCgmCatalogCatalogMap[] res = (GenCtgCgmCatalogCatalogMap[]) q.execute(inst());
		return res;	
	}

	/**
	 * Expects at most one match: zero rows give null, one gives that row, and two or more raise an
	 * AustinException.
	 */
	public static GenCtgCgmCatalogCatalogMap getBySrcCtgNodeId(AustinContext ctx, int companyId, int srcCtgId, int srcNodeId, int versionId, int nextVersionId) throws AustinException {
		
		int[] aiParams = new int[] { companyId, srcCtgId, srcNodeId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'getBySrcCtgNodeId' on 'GenCtgCgmCatalogCatalogMap'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_GETBYSRCCTGNODEID,
			 aiParams, asParams );
		q.setErrMsg(error);
		GenCtgCgmCatalogCatalogMap[] res = (GenCtgCgmCatalogCatalogMap[]) q.execute(inst());
		if (res.length > 1) {
			throw new AustinException("Too many values returned by " + 
				"GenCtgCgmCatalogCatalogMap.getBySrcCtgNodeId(...)." );
		} else if (res.length == 1) {
			return res[0];
		}
		return null;	
	}

	/**
	 * Unlike insert, these delete methods return the affected row count and treat zero as a normal
	 * result, not an error.
	 */
	public static int delBySrcCtgId(AustinContext ctx, int companyId, int srcCtgId) throws AustinException {
		
		int[] aiParams = new int[] { companyId, srcCtgId };
		String[] asParams = null;
		String error = "Failed to execute 'delBySrcCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGID,
			 aiParams, asParams, error );
		return resUpd;	
	}

	public static int delByDstCtgId(AustinContext ctx, int companyId, int dstCtgId) throws AustinException {
		
		int[] aiParams = new int[] { companyId, dstCtgId };
		String[] asParams = null;
		String error = "Failed to execute 'delByDstCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYDSTCTGID,
			 aiParams, asParams, error );
		return resUpd;	
	}

	/**
	 * Takes the same four parameters as getBySrcCtgId, bound in the same order.
	 */
	public static int delBySrcCtgVersion(AustinContext ctx, int companyId, int srcCtgId, int versionId, int nextVersionId) throws AustinException {
		
		int[] aiParams = new int[] { companyId, srcCtgId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'delBySrcCtgVersion' on 'GenCtgCgmCatalogCatalogMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGVERSION,
			 aiParams, asParams, error );
		return resUpd;	
	}

	public static int delBySrcCtgNodeId(AustinContext ctx, int companyId, int srcCtgId, int srcNodeId, int versionId, int nextVersionId) throws AustinException {
		
		int[] aiParams = new int[] { companyId, srcCtgId, srcNodeId, versionId, nextVersionId };
		String[] asParams = null;
		String error = "Failed to execute 'delBySrcCtgNodeId' on 'GenCtgCgmCatalogCatalogMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGNODEID,
			 aiParams, asParams, error );
		return resUpd;	
	}

	/**
	 * Column entries are added in the same order processRecord reads the columns; LENGTH is kept
	 * as a string pair.
	 */
	static
	{
		HashMap info = new HashMap();
		info.put("NAME", "cgm_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cgm_src_ctg_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cgm_src_node_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cgm_dst_ctg_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cgm_dst_node_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cgm_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cgm_next_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", 
			"\n drop table tctg_cgm_catalog_catalog_map;" );
		// The {0} token is left in the text, and getCreateSql returns it unchanged.
		tableInfo.put("CREATE_STMT", 
		    "\n create table tctg_cgm_catalog_catalog_map\n " +
		    "( \n     cgm_company_id                bigint,\n" +
		    "     cgm_src_ctg_id                bigint,\n" +
		    "     cgm_src_node_id               bigint,\n" +
		    "     cgm_dst_ctg_id                bigint,\n" +
		    "     cgm_dst_node_id               bigint,\n" +
		    "     cgm_version_id                bigint,\n" +
		    "     cgm_next_version_id           bigint\n" +
		    " ) {0};\n \n " );
        tableInfo.put("SYNONYM_STMT",
                "\n drop synonym cgm;\n "  +
                "create synonym cgm for tctg_cgm_catalog_catalog_map;\n \n " );
		// Each index is recorded in three places under the same upper-case name: the columns in
		// indexes, the name in indexList, and the type and DDL in indexInfo. A new index needs all
		// three.
		ArrayList indexColumns;
        HashMap indexStructure;
	    indexColumns = new ArrayList();
        indexStructure = new HashMap();
	    indexColumns.add("CGM_SRC_CTG_ID");
	    indexColumns.add("CGM_SRC_NODE_ID");
	    // The column order here matches the CREATE_STMT below, with next version ahead of version,
	    // not the table's own column order.
	    indexColumns.add("CGM_NEXT_VERSION_ID");
	    indexColumns.add("CGM_VERSION_ID");
	    indexColumns.add("CGM_COMPANY_ID");
	    indexes.put("ICTG_CGM_0", indexColumns);
        indexList.add("ICTG_CGM_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cgm_0;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_cgm_0 on tctg_cgm_catalog_catalog_map (\n " +
            "        cgm_src_ctg_id,\n" +
            "         cgm_src_node_id,\n" +
            "         cgm_next_version_id,\n" +
            "         cgm_version_id,\n" +
            "         cgm_company_id\n" +
            " )\n {0};");
        indexInfo.put("ICTG_CGM_0", indexStructure);
	    indexColumns = new ArrayList();
        indexStructure = new HashMap();
	    indexColumns.add("CGM_DST_CTG_ID");
	    indexColumns.add("CGM_DST_NODE_ID");
	    indexColumns.add("CGM_NEXT_VERSION_ID");
	    indexColumns.add("CGM_VERSION_ID");
	    indexColumns.add("CGM_COMPANY_ID");
	    indexes.put("ICTG_CGM_1", indexColumns);
        indexList.add("ICTG_CGM_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cgm_1;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_cgm_1 on tctg_cgm_catalog_catalog_map (\n" +
            "         cgm_dst_ctg_id,\n" +
            "         cgm_dst_node_id,\n" +
            "         cgm_next_version_id,\n" +
            "         cgm_version_id,\n" +
            "         cgm_company_id\n" +
            " )\n {0};");
        indexInfo.put("ICTG_CGM_1", indexStructure);

		// Set last, so any read of these fields during earlier static initialization would still
		// see 0.
		COMPANY_ID_DEFAULT_VALUE = -1;
		SRC_CTG_ID_DEFAULT_VALUE = -1;
		SRC_NODE_ID_DEFAULT_VALUE = -1;
		DST_CTG_ID_DEFAULT_VALUE = -1;
		DST_NODE_ID_DEFAULT_VALUE = -1;
		VERSION_ID_DEFAULT_VALUE = -1;
		NEXT_VERSION_ID_DEFAULT_VALUE = -1;
	}

	/**
	 * Filled lazily by the logger initializer through loadClass and reused after that.
	 */
	static Class tableClass;

	/**
	 * Executes Class.forName. Required for initializing variables of Class
	 * type. Throws <b> NoClassDefFoundError</b>
	 *
	 * @param className
	 *            the name of the class
	 *
	 * @return the Class object for the given className
	 */
	static Class loadClass(String className) {
	    try {
		    return Class.forName(className);
        } catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
