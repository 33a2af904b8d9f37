/*
 * Describes the table tctg_csm_category_spec_map and reads and writes its rows. A static
 * initializer fills shared collections once at class load: the seven column descriptions, the
 * table's drop, create and synonym SQL, and six non-unique indexes with their columns and DDL. The
 * IGenDBTable getters serve these collections. As an IRsProcessor, the single instance from inst()
 * turns each result-set row into a GenCtgCsmCategorySpecMap and returns them as a typed array. The
 * static query, insert and delete helpers bind int parameters in a fixed order to named statements
 * from QueryXML and run them through the context's DB context, passing inst() as the row
 * processor.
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
 * Class which defines table tctg_csm_category_spec_map.
 *
 */

public class GenCtgCsmCategorySpecMapTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgCsmCategorySpecMapTable.class.getName());

    /**
     * Maps an upper-case index name to the ordered list of its upper-case column names; indexList
     * keeps the same names in declaration order, which the HashMap does not keep.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH strings, in the order processRecord reads the
     * columns and insert binds them.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps each index name to a
     * map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * Passed to toArray so that process returns a real GenCtgCsmCategorySpecMap[], which lets
     * callers cast the result of execute.
     */
    private Object[] _arrayTypeObj = GenCtgCsmCategorySpecMap.EMPTY_ARRAY;

    /**
     * Shared processor returned by inst(); process keeps no per-call state in fields, so one
     * instance serves every query.
     */
    private static GenCtgCsmCategorySpecMapTable _inst = new GenCtgCsmCategorySpecMapTable();

    static {
         HashMap info = null;

         // Each column gets a fresh HashMap before its puts; reusing one map would make every list
         // entry the same object holding the last column's values.
         info = new HashMap();
info.put("NAME","csm_company_id");info.put("TYPE","bigint");info.put("LENGTH","9");tableColumns.add(info);
info = new HashMap();
info.put("NAME","csm_cat_tree_id");info.put("TYPE","bigint");info.put("LENGTH","9");tableColumns.add(info);
info = new HashMap();
info.put("NAME","csm_category_id");info.put("TYPE","bigint");info.put("LENGTH","9");tableColumns.add(info);
info = new HashMap();
info.put("NAME","csm_spec_id");info.put("TYPE","bigint");info.put("LENGTH","9");tableColumns.add(info);
info = new HashMap();
info.put("NAME","csm_filter_catalog_id");info.put("TYPE","bigint");info.put("LENGTH","9");tableColumns.add(info);
info = new HashMap();
info.put("NAME","csm_version_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
info = new HashMap();
info.put("NAME","csm_next_version_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);

// The {0} in CREATE_STMT and in each index CREATE_STMT is not filled in here; the text is returned
// as is.
tableInfo.put("DROP_STMT","\n drop table tctg_csm_category_spec_map;");
tableInfo.put("CREATE_STMT","\n create table tctg_csm_category_spec_map\n ( \n     csm_company_id                bigint,\n     csm_cat_tree_id               bigint,\n     csm_category_id               bigint,\n     csm_spec_id                   bigint,\n     csm_filter_catalog_id         bigint,\n     csm_version_id                bigint,\n     csm_next_version_id           bigint\n ) {0};\n \n ");
// One string holds two statements: the synonym csm is dropped and then created again.
tableInfo.put("SYNONYM_STMT","\n drop synonym csm;\n create synonym csm for tctg_csm_category_spec_map;\n \n ");

ArrayList indexColumns = new ArrayList();
HashMap indexStructure = null;

// Index ICTG_CSM_0 covers csm_company_id alone.
indexColumns.add("CSM_COMPANY_ID");
indexes.put("ICTG_CSM_0",indexColumns);
indexList.add("ICTG_CSM_0");

indexStructure = new HashMap();
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_csm_0;");
indexStructure.put("CREATE_STMT","create index ictg_csm_0 on tctg_csm_category_spec_map (\n         csm_company_id\n )\n {0};");

indexInfo.put("ICTG_CSM_0",indexStructure);

// A new list and map are needed for each index because the maps keep references; adding to the old
// list would change ICTG_CSM_0 too.
indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("CSM_SPEC_ID");
indexColumns.add("CSM_NEXT_VERSION_ID");
indexColumns.add("CSM_VERSION_ID");
indexColumns.add("CSM_COMPANY_ID");
indexColumns.add("CSM_CAT_TREE_ID");
indexColumns.add("CSM_FILTER_CATALOG_ID");
indexes.put("ICTG_CSM_1",indexColumns);
indexList.add("ICTG_CSM_1");

indexStructure = new HashMap();
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_csm_1;");
indexStructure.put("CREATE_STMT","create index ictg_csm_1 on tctg_csm_category_spec_map (\n         csm_spec_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_company_id,\n         csm_cat_tree_id,\n         csm_filter_catalog_id\n )\n {0};");

indexInfo.put("ICTG_CSM_1",indexStructure);

indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("CSM_FILTER_CATALOG_ID");
indexColumns.add("CSM_NEXT_VERSION_ID");
indexColumns.add("CSM_VERSION_ID");
indexColumns.add("CSM_COMPANY_ID");
indexColumns.add("CSM_SPEC_ID");
indexes.put("ICTG_CSM_2",indexColumns);
indexList.add("ICTG_CSM_2");

indexStructure = new HashMap();
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_csm_2;");
indexStructure.put("CREATE_STMT","create index ictg_csm_2 on tctg_csm_category_spec_map (\n         csm_filter_catalog_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");

indexInfo.put("ICTG_CSM_2",indexStructure);

indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("CSM_CAT_TREE_ID");
indexColumns.add("CSM_NEXT_VERSION_ID");
indexColumns.add("CSM_VERSION_ID");
indexColumns.add("CSM_FILTER_CATALOG_ID");
indexColumns.add("CSM_COMPANY_ID");
indexColumns.add("CSM_SPEC_ID");
indexes.put("ICTG_CSM_3",indexColumns);
indexList.add("ICTG_CSM_3");

indexStructure = new HashMap();
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_csm_3;");
indexStructure.put("CREATE_STMT","create index ictg_csm_3 on tctg_csm_category_spec_map (\n         csm_cat_tree_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_filter_catalog_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");

indexInfo.put("ICTG_CSM_3",indexStructure);

indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("CSM_CATEGORY_ID");
indexColumns.add("CSM_NEXT_VERSION_ID");
indexColumns.add("CSM_VERSION_ID");
indexColumns.add("CSM_FILTER_CATALOG_ID");
indexColumns.add("CSM_COMPANY_ID");
indexColumns.add("CSM_SPEC_ID");
indexes.put("ICTG_CSM_4",indexColumns);
indexList.add("ICTG_CSM_4");

indexStructure = new HashMap();
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_csm_4;");
indexStructure.put("CREATE_STMT","create index ictg_csm_4 on tctg_csm_category_spec_map (\n         csm_category_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_filter_catalog_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");

indexInfo.put("ICTG_CSM_4",indexStructure);

indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("CSM_CATEGORY_ID");
indexColumns.add("CSM_VERSION_ID");
indexColumns.add("CSM_NEXT_VERSION_ID");
indexColumns.add("CSM_COMPANY_ID");
indexes.put("ICTG_CSM_5",indexColumns);
indexList.add("ICTG_CSM_5");

indexStructure = new HashMap();
indexStructure.put("TYPE","NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT","drop index ictg_csm_5;");
indexStructure.put("CREATE_STMT","create index ictg_csm_5 on tctg_csm_category_spec_map (\n         csm_category_id,\n         csm_version_id,\n         csm_next_version_id,\n         csm_company_id\n )\n {0};");

indexInfo.put("ICTG_CSM_5",indexStructure);
    }

    /**
     * The getters below return the static collections themselves, so a caller that changes one
     * changes it for every user of the class.
     */
    public String getTableName() { return "tctg_csm_category_spec_map"; }

    public ArrayList getColumns() { return tableColumns; }

    public HashMap getIndexes() { return indexes; }

    public ArrayList getIndexList() { return indexList; }

    /**
     * Returns null for an unknown index name; every index declared here has the type
     * NON_UNIQUE_INDEX.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY. For ICTG_CSM_0 the type is NON_UNIQUE_INDEX, so
     * the result is false. An unknown name gives a null type, which also yields false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns null for a name not in indexes.
     */
    public ArrayList getIndexColumns(String indexName){ return (ArrayList) getIndexes().get(indexName); }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null !=  tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null !=  tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Looks up the index's map in indexInfo; an unknown name returns null, as in
     * getIndexCreateSql.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row through processRecord and skips null records. The perf-log iteration opens
     * before the first rs.next and closes after the array is built.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        final ArrayList results = new ArrayList();
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) results.add(o);
        }

        // With zero rows the list fits the zero-length array, so toArray returns the shared
        // EMPTY_ARRAY itself. With three rows it allocates a new array of length three.
        final Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns 1 to 7 by position in tableColumns order, so any query fed here must select
     * exactly those columns in that order. getInt gives 0 for SQL NULL, and wasNull tells a stored
     * 0 from NULL: a NULL version gives -1, a stored 0 stays 0, and 42 stays 42.
     */
    public static GenCtgCsmCategorySpecMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Starts at 1 because JDBC column indexes are 1-based; the post-increment in each argument
        // moves to the next column in argument order.
        int i = 1;
        int intVal;

        // A SQL NULL column is read as 0 and replaced by the column's default value
        GenCtgCsmCategorySpecMap rowValue =
            new GenCtgCsmCategorySpecMap(
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? FILTER_CATALOG_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal),
                ((intVal = rs.getInt(i++)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal));
        return rowValue;
    }

    // Default initialized columns

    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE;
    public static int SPEC_ID_DEFAULT_VALUE;
    public static int FILTER_CATALOG_ID_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;

	static
    {
        // Every default is -1. The fields are public, static and not final, so any code that
        // assigns them changes how later NULL columns are read.
        COMPANY_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATEGORY_ID_DEFAULT_VALUE = -1;
        SPEC_ID_DEFAULT_VALUE = -1;
        FILTER_CATALOG_ID_DEFAULT_VALUE = -1;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    }

    // Query Methods Implementing Select's

    public static GenCtgCsmCategorySpecMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // Runs caller-supplied SQL text as is; the cast holds because process always returns a
        // GenCtgCsmCategorySpecMap[].
        return (GenCtgCsmCategorySpecMap[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    // Insert Method(s)

    public static int insert(AustinContext ctx, GenCtgCsmCategorySpecMap argVal) throws AustinException
    {
        GenCtgCsmCategorySpecMap value = argVal;
        String error = "Failed to insert 'GenCtgCsmCategorySpecMap' object.";
        // Values are bound in the table's column order; asParams is null because no string
        // parameters are used.
        int[] aiParams = new int[]{
                                      value.getCompanyId(),
                                      value.getCatTreeId(),
                                      value.getCategoryId(),
                                      value.getSpecId(),
                                      value.getFilterCatalogId(),
                                      value.getVersionId(),
                                      value.getNextVersionId()};
        String[] asParams = null;
        int resUpd = 0;

        // Check if insert query failed.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_INSERT,aiParams,asParams, error);
        // An update count of zero is treated as a failed insert and thrown with the same message
        // handed to executeUpdate.
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    // Delete Method(s)

    public static int delByCatalog(AustinContext ctx, int filterCatalogId, int companyId) throws AustinException
    {
        // Parameters go in the order filterCatalogId, companyId to match the named statement; the
        // row count is returned and zero is not an error, unlike insert.
        int[] aiParams = new int[] { filterCatalogId,  companyId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCatalog' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATALOG,aiParams,asParams, error);
        return resUpd;
    }

    public static int delByCategoryTree(AustinContext ctx, int catTreeId, int companyId) throws AustinException
    {
        // The same pattern keyed by catTreeId and companyId; returns the number of rows deleted,
        // zero included.
        int[] aiParams = new int[] { catTreeId,  companyId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCategoryTree' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATEGORYTREE,aiParams,asParams, error);
        return resUpd;
    }

    public static int delByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException
    {
        // The four ints are bound in the order companyId, categoryId, versionId, nextVersionId.
        int[] aiParams = new int[] { companyId,  categoryId,  versionId,  nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYIDVERSION,aiParams,asParams, error);
        return resUpd;
    }

    public static int delByIdNextVersion(AustinContext ctx, int companyId, int categoryId, int nextVersionId) throws AustinException
    {
        // Matches on company, category and nextVersionId only; versionId is not a parameter here.
        int[] aiParams = new int[] { companyId,  categoryId,  nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYIDNEXTVERSION,aiParams,asParams, error);
        return resUpd;
    }

    /**
     * Public no-argument constructor, used to build the shared _inst.
     */
    public GenCtgCsmCategorySpecMapTable()
    {
    }

    /**
     * Builds the named query with categoryId, companyId, versionId, nextVersionId in that order,
     * attaches the error message, and executes it with the shared processor. A query with no
     * matches yields an empty array.
     */
    public static GenCtgCsmCategorySpecMap[] getByCategory(AustinContext ctx, int categoryId, int companyId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[] { categoryId,  companyId,  versionId,  nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategory' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYCATEGORY,aiParams,asParams);
        q.setErrMsg(error);
        GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
        return res;
    }

    /**
     * Same as getByCategory, with filterCatalogId bound second.
     */
    public static GenCtgCsmCategorySpecMap[] getByCategoryCatalog(AustinContext ctx, int categoryId, int filterCatalogId, int companyId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[] { categoryId,  filterCatalogId,  companyId,  versionId,  nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryCatalog' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYCATEGORYCATALOG,aiParams,asParams);
        q.setErrMsg(error);
        GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
        return res;
    }

    /**
     * Same pattern keyed by specId first, then company and version range.
     */
    public static GenCtgCsmCategorySpecMap[] getBySpec(AustinContext ctx, int specId, int companyId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[] { specId,  companyId,  versionId,  nextVersionId };
        String[] asParams = null;
        String error = "Failed to execute 'getBySpec' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYSPEC,aiParams,asParams);
        q.setErrMsg(error);
        GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
        return res;
    }

}
