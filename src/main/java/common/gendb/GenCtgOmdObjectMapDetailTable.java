/*
 * Describes the table tctg_omd_object_map_detail and reads and writes its rows as
 * GenCtgOmdObjectMapDetail objects. A static initializer fills public static maps and lists with
 * column descriptors, DDL text and one index definition, and the IGenDBTable getters read them
 * back by key. Query methods pass the shared instance from inst() to IQuery.execute as the
 * result-set processor. process walks every row and calls processRecord, which maps SQL NULLs to
 * the -1 defaults. Writes go through DBContext.executeUpdate, using QueryXML statement keys and
 * int parameter arrays.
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

public class GenCtgOmdObjectMapDetailTable implements IRsProcessor, IGenDBTable {
    
    
    
	private static Logger logger = Logger.getLogger(GenCtgOmdObjectMapDetailTable.class.getName());
    
    
    /**
     * indexes maps an index name to its ordered column list, and indexList keeps the index names
     * in the order they were declared.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, in the same order as the columns
     * in CREATE_STMT.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT, and read by getDropSql, getCreateSql and
     * getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo = new HashMap();
    
    /**
     * Passed to toArray so the result's runtime type is GenCtgOmdObjectMapDetail[], which lets
     * execDynQuery and getByObjectMapIdVersion cast it; because the array is empty, toArray
     * allocates a new one sized to the row count.
     */
    private Object[] _arrayTypeObj = GenCtgOmdObjectMapDetail.EMPTY_ARRAY;
    
    /**
     * The single processor instance handed out by inst() and shared by every query.
     */
    private static GenCtgOmdObjectMapDetailTable _inst = new GenCtgOmdObjectMapDetailTable();

    static {
        // Each column gets a fresh HashMap because tableColumns keeps references, so reusing one
        // map would leave every entry showing the last column.
        HashMap info = new HashMap();
        
        info.put("NAME", "omd_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_object_map_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_src_object_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_src_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_dst_object_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_dst_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "omd_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT", "\n drop table tctg_omd_object_map_detail;");
        // The text carries a {0} placeholder after the column list, so it cannot be run until that
        // is substituted.
        tableInfo.put("CREATE_STMT", "\n create table tctg_omd_object_map_detail\n ( \n     omd_company_id                bigint,\n     omd_object_map_id             bigint,\n     omd_src_object_id             bigint,\n     omd_src_node_id               bigint,\n     omd_dst_object_id             bigint,\n     omd_dst_node_id               bigint,\n     omd_version_id                bigint,\n     omd_next_version_id           bigint\n ) {0};\n \n ");
        // Drops the synonym omd and then recreates it pointing at the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym omd;\n create synonym omd for tctg_omd_object_map_detail;\n \n ");
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        
        // Index names are stored in upper case while the SQL text is lower case; the lookups are
        // exact map gets, so callers must pass "ICTG_OMD_0".
        indexColumns.add("OMD_OBJECT_MAP_ID");
        indexColumns.add("OMD_NEXT_VERSION_ID");
        indexColumns.add("OMD_VERSION_ID");
        indexColumns.add("OMD_COMPANY_ID");
        indexes.put("ICTG_OMD_0", indexColumns);
        indexList.add("ICTG_OMD_0");
        
        // This TYPE makes isIndexUnique return false for this index.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        
        indexStructure.put("DROP_STMT", "drop index ictg_omd_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_omd_0 on tctg_omd_object_map_detail (\n         omd_object_map_id,\n         omd_next_version_id,\n         omd_version_id,\n         omd_company_id\n )\n {0};");
        
        indexInfo.put("ICTG_OMD_0", indexStructure);
        
    }
    /**
     * Substituted by processRecord when a column is SQL NULL; these are public and non-final, so
     * changing one alters every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int OBJECT_MAP_ID_DEFAULT_VALUE = -1;
	public static int SRC_OBJECT_ID_DEFAULT_VALUE = -1;
	public static int SRC_NODE_ID_DEFAULT_VALUE = -1;
	public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
	public static int DST_NODE_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    
    public String getTableName() {
        return "tctg_omd_object_map_detail";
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
     * Returns null when the name is not in indexInfo.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so an unknown name (null type) yields
     * false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    /**
     * Returns null for a name not in indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * tableInfo is public and non-final, hence the null guard here and in the two getters below.
     */
    public String getDropSql() {
        if(null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    public String getCreateSql() {
        if(null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    public String getSynonymSql() {
        if(null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    
    
    
    public static IRsProcessor inst() {
        return _inst;
    }
        
    /**
     * Returns a GenCtgOmdObjectMapDetail[] holding one element per non-null record, and a
     * zero-length array, not null, when the result set is empty. The perf log iteration brackets
     * the whole read loop.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    
    /**
     * Reads columns 1 to 8 by position, so the SELECT must list them in table order. getInt
     * returns 0 for SQL NULL, so wasNull is checked only when 0 comes back, and before the next
     * read. For example, NULL in column 7 gives versionId -1, a stored 0 gives 0, and 42 gives 42.
     */
    public static GenCtgOmdObjectMapDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        GenCtgOmdObjectMapDetail rowValue = new GenCtgOmdObjectMapDetail(
            ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(2)) == 0) ? (rs.wasNull()?OBJECT_MAP_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(3)) == 0) ? (rs.wasNull()?SRC_OBJECT_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(4)) == 0) ? (rs.wasNull()?SRC_NODE_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(5)) == 0) ? (rs.wasNull()?DST_OBJECT_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(6)) == 0) ? (rs.wasNull()?DST_NODE_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(7)) == 0) ? (rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal) : intVal, 
			((intVal = rs.getInt(8)) == 0) ? (rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal) : intVal 
        );
        return rowValue;
    }
    
    /**
     * Runs caller-supplied query text; the cast and positional reads require it to select the
     * eight columns in table order.
     */
    public static GenCtgOmdObjectMapDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenCtgOmdObjectMapDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
    }    
        
        
    /**
     * Binds the eight fields in table column order. If zero rows are affected, it throws
     * AustinException with the same message passed to executeUpdate; otherwise it returns the
     * affected count.
     */
    public static int insert(AustinContext ctx, GenCtgOmdObjectMapDetail argVal) throws AustinException {
		GenCtgOmdObjectMapDetail value = argVal;
        String error = "Failed to insert 'GenCtgOmdObjectMapDetail' object.";
        int[] aiParams = {value.getCompanyId(), value.getObjectMapId(), value.getSrcObjectId(), value.getSrcNodeId(), value.getDstObjectId(), value.getDstNodeId(), value.getVersionId(), value.getNextVersionId()};
        String[] asParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_INSERT, aiParams, asParams, error);
        if(resUpd == 0) {
            throw new AustinException(error);
        }
        
        return resUpd;
   }
        
    /**
     * Unlike insert, zero deleted rows is not treated as an error; the count is returned as is.
     */
    public static int delByObjectMapId(AustinContext ctx, int companyId, int objectMapId) throws AustinException {
        int[] aiParams = {companyId, objectMapId};
        String[] asParams = null;
        String error = "Failed to execute 'delByObjectMapId' on 'GenCtgOmdObjectMapDetail'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_DELBYOBJECTMAPID, aiParams, asParams, error);
        return resUpd;
    }
    /**
     * Binds company, map, version and next version in that order; a result of zero is returned
     * rather than thrown.
     */
    public static int delByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = {companyId, objectMapId, versionId, nextVersionId};
        String[] asParams = null;
        String error = "Failed to execute 'delByObjectMapIdVersion' on 'GenCtgOmdObjectMapDetail'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_DELBYOBJECTMAPIDVERSION, aiParams, asParams, error);
        return resUpd;
    }
    /**
     * The error message is set on the query before execute. When nothing matches, process yields
     * an empty array, not null.
     */
    public static GenCtgOmdObjectMapDetail[] getByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = {companyId, objectMapId, versionId, nextVersionId};
        String[] asParams = null;
        String error = "Failed to execute 'getByObjectMapIdVersion' on 'GenCtgOmdObjectMapDetail'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_GETBYOBJECTMAPIDVERSION, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgOmdObjectMapDetail[] res = (GenCtgOmdObjectMapDetail[]) q.execute(inst());
        return res;
    }
    
    
}
