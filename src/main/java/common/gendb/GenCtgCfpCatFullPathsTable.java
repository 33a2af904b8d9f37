/*
 * Describes one database table of category full paths and turns its rows into
 * GenCtgCfpCatFullPaths objects. A static block fills shared maps with the column list, the
 * table's create, drop and synonym SQL, and each index's column list and DDL, and the IGenDBTable
 * getters read those maps back. One shared instance acts as the IRsProcessor: each query helper
 * binds int and String parameters to a named statement from QueryXML and runs it through inst(),
 * and process maps every row with processRecord. The insert and delete helpers run updates and
 * return the affected row count.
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

/**
 * Holds no per-query state, so the schema getters and the result-set mapping share a single
 * instance.
 */
public class GenCtgCfpCatFullPathsTable implements IRsProcessor, IGenDBTable {
    
    private static Logger logger = Logger.getLogger(GenCtgCfpCatFullPathsTable.class.getName());
    
    // Table Indexes   
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they are declared; indexes maps each name to its upper-case column
     * list, and the two are filled together so they stay in step.
     */
    public static ArrayList indexList = new ArrayList();
    // Table Columns.   
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map holding TYPE, DROP_STMT and CREATE_STMT; getIndexType,
     * isIndexUnique and the index SQL getters give null or false for names missing here.
     */
    public static HashMap indexInfo = new HashMap();  
    static {
        // The unique key is stored as a table constraint, so its drop and create go through alter
        // table rather than drop or create index.
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
indexStructure.put("DROP_STMT", 

"alter table tctg_cfp_cat_full_paths drop \n"
+     "     constraint cfp_0_uk;");
indexStructure.put("CREATE_STMT", 

"alter table tctg_cfp_cat_full_paths add \n"
+     "     constraint cfp_0_uk\n"
+         "         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id);");
        // Only the type and DDL are registered here; the column list goes into indexes and
        // indexList at the end of this block, so CFP_0_UK comes last in indexList.
        indexInfo.put("CFP_0_UK", indexStructure);

        HashMap info;
        // Column
        info = new HashMap();
        // Each column entry holds NAME, TYPE and LENGTH as strings; the seven entries follow the
        // create statement's column order, which is also the position order processRecord reads.
        info.put("NAME", "cfp_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        // Column
        info = new HashMap();
        info.put("NAME", "cfp_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        // Column
        info = new HashMap();
        info.put("NAME", "cfp_category_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        // Column
        info = new HashMap();
        info.put("NAME", "cfp_full_path_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        // Column
        info = new HashMap();
        info.put("NAME", "cfp_full_path");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "850");
        tableColumns.add(info);
        // Column
        info = new HashMap();
        info.put("NAME", "cfp_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Column
        info = new HashMap();
        info.put("NAME", "cfp_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT", "\n"
+ " drop table tctg_cfp_cat_full_paths;");
        
        // The trailing {0} after the closing parenthesis stays in the text; getCreateSql returns
        // it unchanged, so any substitution is left to the caller. The statement also declares
        // cfp_0_uk inline, which indexInfo can drop or add separately.
        tableInfo.put("CREATE_STMT", "\n"
+ " create table tctg_cfp_cat_full_paths\n"
+ " ( \n"
+     "     cfp_company_id                bigint,\n"
+     "     cfp_cat_tree_id               bigint not null,\n"
+     "     cfp_category_id               bigint,\n"
+     "     cfp_full_path_type            varchar(100) not null,\n"
+     "     cfp_full_path                 varchar(850) not null,\n"
+     "     cfp_version_id                bigint,\n"
+     "     cfp_next_version_id           bigint not null,\n"
+     "     constraint cfp_0_uk\n"
+         "         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id)\n"
+ " ) {0};\n"
+ " \n"
+ " ");
        
        // Drops and recreates the short name cfp for the table, with both statements in one
        // string.
        tableInfo.put("SYNONYM_STMT", "\n"
+ " drop synonym cfp;\n"
+ " create synonym cfp for tctg_cfp_cat_full_paths;\n"
+ " \n"
+ " ");
        // Indices.
        ArrayList indexColumns;
                
        // Index
        indexColumns = new ArrayList();
        // A fresh map per index, because the previous one is already stored in indexInfo and
        // reusing it would overwrite that entry.
        indexStructure = new HashMap();
        indexColumns.add("CFP_CATEGORY_ID");
       indexColumns.add("CFP_NEXT_VERSION_ID");
        indexColumns.add("CFP_VERSION_ID");
        indexColumns.add("CFP_COMPANY_ID");
       
        // Column names are upper case here, while the CREATE_STMT below lists the same columns in
        // lower case and in the same order.
        indexes.put("ICTG_CFP_0", indexColumns);
        indexList.add("ICTG_CFP_0");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", 

"drop index ictg_cfp_0;");
indexStructure.put("CREATE_STMT", 

"create index ictg_cfp_0 on tctg_cfp_cat_full_paths (\n"
+         "         cfp_category_id,\n"
+         "         cfp_next_version_id,\n"
+         "         cfp_version_id,\n"
+         "         cfp_company_id\n"
+ " )\n"
+ " {0};");
        indexInfo.put("ICTG_CFP_0", indexStructure);
                
        // Index
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CFP_FULL_PATH_TYPE");
       indexColumns.add("CFP_FULL_PATH");
       indexColumns.add("CFP_NEXT_VERSION_ID");
        indexColumns.add("CFP_VERSION_ID");
        indexColumns.add("CFP_CAT_TREE_ID");
       
        indexes.put("ICTG_CFP_1", indexColumns);
        indexList.add("ICTG_CFP_1");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", 

"drop index ictg_cfp_1;");
indexStructure.put("CREATE_STMT", 

"create index ictg_cfp_1 on tctg_cfp_cat_full_paths (\n"
+         "         cfp_full_path_type,\n"
+         "         cfp_full_path,\n"
+         "         cfp_next_version_id,\n"
+         "         cfp_version_id,\n"
+         "         cfp_cat_tree_id\n"
+ " )\n"
+ " {0};");
        indexInfo.put("ICTG_CFP_1", indexStructure);
                
        // Index
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CFP_CAT_TREE_ID");
       indexColumns.add("CFP_FULL_PATH_TYPE");
       indexColumns.add("CFP_NEXT_VERSION_ID");
       indexColumns.add("CFP_VERSION_ID");
       
        indexes.put("ICTG_CFP_2", indexColumns);
        indexList.add("ICTG_CFP_2");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", 

"drop index ictg_cfp_2;");
indexStructure.put("CREATE_STMT", 

"create index ictg_cfp_2 on tctg_cfp_cat_full_paths (\n"
+         "         cfp_cat_tree_id,\n"
+         "         cfp_full_path_type,\n"
+         "         cfp_next_version_id,\n"
+         "         cfp_version_id\n"
+ " )\n"
+ " {0};");
        indexInfo.put("ICTG_CFP_2", indexStructure);
                
        // Index
        indexColumns = new ArrayList();
        // This block builds no indexStructure of its own; the type and DDL for CFP_0_UK were
        // registered at the top of the block.
        indexColumns.add("CFP_CAT_TREE_ID");
       indexColumns.add("CFP_FULL_PATH_TYPE");
       indexColumns.add("CFP_FULL_PATH");
        indexColumns.add("CFP_NEXT_VERSION_ID");
       
        indexes.put("CFP_0_UK", indexColumns);
        indexList.add("CFP_0_UK");
    }
    
    /**
     * Passed to toArray in process, so the returned array takes this array's runtime type and
     * callers can cast it to GenCtgCfpCatFullPaths[].
     */
    private Object[] _arrayTypeObj = GenCtgCfpCatFullPaths.EMPTY_ARRAY;
    private static GenCtgCfpCatFullPathsTable _inst = new GenCtgCfpCatFullPathsTable();
    
    // Column Default Values
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * Substituted by processRecord when a column is SQL NULL: -1 for the numeric columns and an
     * empty string for the two text columns.
     */
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int CATEGORY_ID_DEFAULT_VALUE = -1;
    public static String FULL_PATH_TYPE_DEFAULT_VALUE = "";
    public static String FULL_PATH_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    
    public String getTableName() {
        return "tctg_cfp_cat_full_paths";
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
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE"); 
        }
        return null;
    }
    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY: CFP_0_UK gives UNIQUE_KEY and true, ICTG_CFP_0
     * gives NON_UNIQUE_INDEX and false, and an unknown name gives null and false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    /**
     * Returns null for a name not in indexes.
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
     * CFP_0_UK yields the alter table drop constraint text, while the ICTG_CFP_ names yield drop
     * index text.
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
    
    /**
     * Returns the one instance built at class load; every query helper below passes it to execute.
     */
    public static IRsProcessor inst() {
        return _inst;
    }
    
    /**
     * Reads every remaining row, maps each with processRecord and keeps non-null results in row
     * order; an empty result set yields an empty array. The begin and end calls on the perf log
     * share one label, so the reading loop is timed as a unit.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int count = 0;
        Object res;
        GenCtgCfpCatFullPaths record;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            count++;
            if (null != (record = processRecord(ctx, rs))) {
                results.add(record);
            }
        }
        
        res = results.toArray(this._arrayTypeObj);
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads columns 1 to 7 by position, so the statement's select list must return them in
     * tableColumns order. ResultSet.getInt gives 0 for SQL NULL, and wasNull separates the two
     * cases: a NULL company id becomes -1, while a stored 0 stays 0. Java evaluates the arguments
     * left to right, which keeps each wasNull check tied to the getInt just before it. NULL
     * strings become empty strings.
     */
    public static GenCtgCfpCatFullPaths processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        
        GenCtgCfpCatFullPaths rowValue = new GenCtgCfpCatFullPaths(
                (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, 
(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal, 
(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal, 
(null == (strVal = rs.getString(4)) ? FULL_PATH_TYPE_DEFAULT_VALUE : strVal), 
(null == (strVal = rs.getString(5)) ? FULL_PATH_DEFAULT_VALUE : strVal), 
(intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal, 
(intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
        );

        return rowValue;
    }
    
    /**
     * Runs caller-supplied SQL text through the same row mapping, so its select list must match
     * the seven-column layout processRecord expects.
     */
    public static GenCtgCfpCatFullPaths[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenCtgCfpCatFullPaths[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

/**
* 
* @return the number of effected rows.
* 
*/  
  
   
    public static int insert(AustinContext ctx, GenCtgCfpCatFullPaths argVal) throws AustinException {
        // The five ints and two strings go in separate arrays, and their order must match the
        // parameter order of the insert statement named in QueryXML.
        GenCtgCfpCatFullPaths value = argVal;
        String error = "Failed to insert 'GenCtgCfpCatFullPaths' object.";

        // Query Parameters
        int[] aiParams = new int[] {
                value.getCompanyId(),
value.getCatTreeId(),
value.getCategoryId(),
value.getVersionId(),
value.getNextVersionId()
        };
        String[] asParams = new String[] { 
            value.getFullPathType(),
value.getFullPath()};
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_INSERT, 
            aiParams, asParams, error);
        
        // Unlike the delete helpers, zero affected rows counts as failure here and is raised with
        // the same message passed to executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }            
    
/**
* 
* @return the number of effected rows.
* 
*/  
    public static int delByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException {
        
        // Zero deleted rows is returned as 0, not raised as an error.
        int[] aiParams = new int[] { companyId, categoryId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgCfpCatFullPaths'.";
        
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYIDVERSION, aiParams, asParams, error);
return resUpd;
    }
    
/**
* 
* @return the number of effected rows.
* 
*/  
    public static int delByCategoryId(AustinContext ctx, int companyId, int categoryId) throws AustinException {
        
        // Only the company and category ids are bound; the count from executeUpdate is returned
        // unchanged, zero included.
        int[] aiParams = new int[] { companyId, categoryId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCategoryId' on 'GenCtgCfpCatFullPaths'.";
        
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYCATEGORYID, aiParams, asParams, error);
return resUpd;
    }
    
/**
* 
* @return the number of effected rows.
* 
*/  
    public static int delByCatTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException {
        
        // Same pattern as delByCategoryId, keyed on the category tree id instead.
        int[] aiParams = new int[] { companyId, catTreeId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCfpCatFullPaths'.";
        
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYCATTREEID, aiParams, asParams, error);
return resUpd;
    }
    
    /**
     * Binds the company id, the category id and the two version ids in that order, and returns
     * every mapped row, possibly as an empty array; the error text is attached to the query with
     * setErrMsg.
     */
    public static GenCtgCfpCatFullPaths[] getByCategoryId(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException {
        
        int[] aiParams = new int[] { companyId, categoryId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCATEGORYID, aiParams, asParams);
        q.setErrMsg(error);
        
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[]) q.execute(inst());
        return res;
    }
    
    public static GenCtgCfpCatFullPaths[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException {
        
        int[] aiParams = new int[] { companyId, catTreeId, versionId, nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCATEGORYTREEID, aiParams, asParams);
        q.setErrMsg(error);
        
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[]) q.execute(inst());
        return res;
    }
    
    /**
     * Ints and strings travel in separate arrays, so fullPathType goes in asParams while the four
     * ids stay in aiParams.
     */
    public static GenCtgCfpCatFullPaths[] getByCtrIdType(AustinContext ctx, int companyId, int catTreeId, String fullPathType, int versionId, int nextVersionId) throws AustinException {
        
        int[] aiParams = new int[] { companyId, catTreeId, versionId, nextVersionId };
        String[] asParams = new String[] { fullPathType };
        String error = "Failed to execute 'getByCtrIdType' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCTRIDTYPE, aiParams, asParams);
        q.setErrMsg(error);
        
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[]) q.execute(inst());
        return res;
    }
    
    public static GenCtgCfpCatFullPaths[] getByCtrIdTypeFullPath(AustinContext ctx, int companyId, int catTreeId, String fullPathType, String fullPath, int versionId, int nextVersionId) throws AustinException {
        
        int[] aiParams = new int[] { companyId, catTreeId, versionId, nextVersionId };
        String[] asParams = new String[] { fullPathType, fullPath };
        String error = "Failed to execute 'getByCtrIdTypeFullPath' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCTRIDTYPEFULLPATH, aiParams, asParams);
        q.setErrMsg(error);
        
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[]) q.execute(inst());
        return res;
    }
    
    /**
     * Expects at most one row: more than one throws AustinException, none returns null, and
     * exactly one returns that record. Unlike getByCtrIdTypeFullPath, no category tree id is
     * bound.
     */
    public static GenCtgCfpCatFullPaths getByFullPath(AustinContext ctx, int companyId, String fullPathType, String fullPath, int versionId, int nextVersionId) throws AustinException {
        
        int[] aiParams = new int[] { companyId, versionId, nextVersionId };
        String[] asParams = new String[] { fullPathType, fullPath };
        String error = "Failed to execute 'getByFullPath' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYFULLPATH, aiParams, asParams);
        q.setErrMsg(error);
        
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[]) q.execute(inst());
        
        if (res.length > 1) {
            throw new AustinException("Too many values returned by " +
            "GenCtgCfpCatFullPaths.getByFullPath(...).");
        } else if (res.length == 1) {
            return res[0];
        }
        return null;
    }
}
