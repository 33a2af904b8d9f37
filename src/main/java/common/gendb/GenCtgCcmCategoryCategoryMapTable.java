/*
 * Describes one seven-column mapping table and reads and writes its rows. The table metadata
 * covers its columns, two non-unique indexes and the drop, create and synonym DDL. It is filled
 * once in the static block and returned by the IGenDBTable getters, so every caller shares the
 * same lists and maps. Reads build a query from the context's DB context and pass the shared
 * instance from inst() to execute; process walks the rows, and processRecord turns each one into a
 * DbEntryToEntryMap by column position. Writes bind integer parameters in a fixed order to named
 * QueryXML statements and return the affected row count.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbEntryToEntryMap;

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

public class GenCtgCcmCategoryCategoryMapTable implements IRsProcessor,
        IGenDBTable
{
    private static Logger logger = Logger
            .getLogger(GenCtgCcmCategoryCategoryMapTable.class.getName());

    /**
     * Maps each index name to its ordered list of column names, written in upper case.
     * getIndexColumns looks names up here, so a lookup must use the upper-case key.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Holds the index names in the order they are defined, matching the keys of indexes and
     * indexInfo.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * Holds one map per column with NAME, TYPE and LENGTH. The order is the same one processRecord
     * uses to read result-set columns and insert uses to bind parameters.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Maps each index name to a map holding that index's TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();
    
    /**
     * Passed to toArray in process so the returned array takes this array's runtime type. The
     * casts to DbEntryToEntryMap[] in the query methods depend on that.
     */
    private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;
    
    /**
     * Single processor handed to every query run from this class. Its only instance state is the
     * template array, which it never changes.
     */
    private static GenCtgCcmCategoryCategoryMapTable _inst = new GenCtgCcmCategoryCategoryMapTable();

    /**
     * Stored in place of an SQL NULL in the matching column when processRecord builds a row. These
     * values are public and not final, so reassigning one changes what every later read gives for
     * NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SRC_CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int SRC_CATEGORY_ID_DEFAULT_VALUE = -1;
    public static int DST_CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int DST_CATEGORY_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    static
    {
        // Each column gets a fresh map; reusing one map would leave every list entry pointing at
        // the last column's values.
        HashMap info = new HashMap();
        info.put("NAME", "ccm_company_id");
        info.put("TYPE", "bigint");
        // The LENGTH strings are stored as given, "9" here and "9, 0" for the other columns;
        // nothing in this class parses them.
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ccm_src_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ccm_src_category_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ccm_dst_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ccm_dst_category_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ccm_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ccm_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo
                .put("DROP_STMT",

                "\n drop table tctg_ccm_category_category_map;");
        // The trailing {0} is not filled in here, so whoever runs this statement has to substitute
        // it before executing it.
        tableInfo
                .put(
                        "CREATE_STMT",

                        "\n create table tctg_ccm_category_category_map\n ( \n     ccm_company_id                bigint,\n     ccm_src_cat_tree_id           bigint,\n     ccm_src_category_id           bigint,\n     ccm_dst_cat_tree_id           bigint,\n     ccm_dst_category_id           bigint,\n     ccm_version_id                bigint,\n     ccm_next_version_id           bigint\n ) {0};\n \n ");
        // The synonym script drops the short name before recreating it, so one string carries two
        // statements.
        tableInfo
                .put(
                        "SYNONYM_STMT",

                        "\n drop synonym ccm;\n create synonym ccm for tctg_ccm_category_category_map;\n \n ");

        // Both indexes carry the same five columns and differ only in whether the source or the
        // destination tree id comes first.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        indexColumns.add("CCM_SRC_CAT_TREE_ID");
        indexColumns.add("CCM_DST_CAT_TREE_ID");
        indexColumns.add("CCM_NEXT_VERSION_ID");
        indexColumns.add("CCM_VERSION_ID");
        indexColumns.add("CCM_COMPANY_ID");
        indexes.put("ICTG_CCM_0", indexColumns);
        indexList.add("ICTG_CCM_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ccm_0;");
        indexStructure
                .put(
                        "CREATE_STMT",

                        "create index ictg_ccm_0 on tctg_ccm_category_category_map (\n         ccm_src_cat_tree_id,\n         ccm_dst_cat_tree_id,\n         ccm_next_version_id,\n         ccm_version_id,\n         ccm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CCM_0", indexStructure);

        // A fresh list and map are needed for the second index; adding to the old ones would also
        // change the entries stored for ICTG_CCM_0.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        indexColumns.add("CCM_DST_CAT_TREE_ID");
        indexColumns.add("CCM_SRC_CAT_TREE_ID");
        indexColumns.add("CCM_NEXT_VERSION_ID");
        indexColumns.add("CCM_VERSION_ID");
        indexColumns.add("CCM_COMPANY_ID");
        indexes.put("ICTG_CCM_1", indexColumns);
        indexList.add("ICTG_CCM_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ccm_1;");
        indexStructure
                .put(
                        "CREATE_STMT",

                        "create index ictg_ccm_1 on tctg_ccm_category_category_map (\n         ccm_dst_cat_tree_id,\n         ccm_src_cat_tree_id,\n         ccm_next_version_id,\n         ccm_version_id,\n         ccm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CCM_1", indexStructure);

    }

    public String getTableName()
    {
        return "tctg_ccm_category_category_map";
    }

    public ArrayList getColumns()
    {
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns null for an unknown index name, which isIndexUnique then treats as not unique.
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
     * Both indexes defined in the static block are NON_UNIQUE_INDEX, so this returns false for
     * each of them.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null when the name is not a key of indexes, for example the lower-case "ictg_ccm_0".
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()

    {
        // tableInfo is public and not final, so it is checked for null before use. With the static
        // block's map, this returns the stored DROP_STMT text, including its leading newline.
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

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

    /**
     * Typed as IRsProcessor, so callers of inst() only see process; the static helpers in this
     * class call processRecord directly.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row and keeps each non-null result of processRecord. It returns them
     * as an array typed like _arrayTypeObj, and an empty result set gives a zero-length array. The
     * perf log iteration is opened before the loop and closed after the array is built.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object o;
        Object res;
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {

            i++;
            o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads the seven columns strictly by position 1 to 7, so the query's select list must follow
     * the order in tableColumns. That order is company, source tree, source category, destination
     * tree, destination category, version, next version.
     */
    public static DbEntryToEntryMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
           int intVal;
           // getInt returns 0 for SQL NULL, so a zero is checked with wasNull to tell a real zero
           // from NULL. NULL becomes the column's default, which is -1 unless reassigned. For
           // example, a NULL next version id gives -1, a stored 0 stays 0, and a stored 42 skips
           // the check and stays 42.
           GenCtgCcmCategoryCategoryMap rowValue = 
                 new GenCtgCcmCategoryCategoryMap(
                    (intVal=rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
                (intVal=rs.getInt(2))==0?(rs.wasNull()?SRC_CAT_TREE_ID_DEFAULT_VALUE:intVal):intVal,
                (intVal=rs.getInt(3))==0?(rs.wasNull()?SRC_CATEGORY_ID_DEFAULT_VALUE:intVal):intVal,
                (intVal=rs.getInt(4))==0?(rs.wasNull()?DST_CAT_TREE_ID_DEFAULT_VALUE:intVal):intVal,
                (intVal=rs.getInt(5))==0?(rs.wasNull()?DST_CATEGORY_ID_DEFAULT_VALUE:intVal):intVal,
                (intVal=rs.getInt(6))==0?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal,
                (intVal=rs.getInt(7))==0?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal
                 );

        // The row is wrapped in DbEntryToEntryMap, the type insert later unwraps with
        // getGenCtgCcmCategoryCategoryMap.
        return new DbEntryToEntryMap(rowValue);
    }

    /**
     * Runs the given SQL text as is and converts every row through the shared processor. The cast
     * holds because process builds its array from _arrayTypeObj.
     */
    public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (DbEntryToEntryMap[]) ctx.getDBContext().newQuery(query).execute(
            GenCtgCcmCategoryCategoryMapTable.inst());
    }

    /**
     * Binds the seven row values as integers in column order, with no string parameters. If no
     * rows are affected, it throws with the same message it passed to executeUpdate; otherwise it
     * returns the count.
     */
    public static int insert(AustinContext ctx, DbEntryToEntryMap argVal) throws AustinException
    {
        GenCtgCcmCategoryCategoryMap value = argVal.getGenCtgCcmCategoryCategoryMap();

        int resUpd;

        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";

        int[] aiParams =
            {
                value.getCompanyId(), value.getSrcCatTreeId(),
                value.getSrcCategoryId(), value.getDstCatTreeId(),
                value.getDstCategoryId(), value.getVersionId(),
                value.getNextVersionId() };

        String[] asParams = null;
        resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_INSERT, aiParams,
            asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Deletes by company and source tree id. Unlike insert, finding no matching rows is not an
     * error here and simply returns 0.
     */
    public static int delBySrcCatTreeId(AustinContext ctx, int companyId, int srcCatTreeId) throws AustinException
    {
        int resUpd;

        final int[] aiParams =
            {
                companyId, srcCatTreeId };

        final String[] asParams = null;

        String error = "Failed to execute 'delBySrcCatTreeId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCATTREEID,
            aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Same as delBySrcCatTreeId but keyed on the destination tree id, with parameters bound in the
     * order company, tree id.
     */
    public static int delByDstCatTreeId(AustinContext ctx, int companyId, int dstCatTreeId) throws AustinException
    {
        int resUpd;

        final int[] aiParams =
            {
                companyId, dstCatTreeId };

        final String[] asParams = null;

        String error = "Failed to execute 'delByDstCatTreeId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYDSTCATTREEID,
            aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Parameter order must match the placeholders of the named statement: company, source tree,
     * destination tree, version, next version.
     */
    public static int delBySrcCtrDstCtrVersion(AustinContext ctx, int companyId,
        int srcCatTreeId, int dstCatTreeId, int versionId, int nextVersionId)
        throws AustinException
    {
        int resUpd;

        final int[] aiParams =
            {
                companyId, srcCatTreeId, dstCatTreeId, versionId, nextVersionId };

        final String[] asParams = null;

        String error = "Failed to execute 'delBySrcCtrDstCtrVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCTRDSTCTRVERSION,
            aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Keyed on company, source tree and source category plus both version ids. Returns the
     * affected row count, which is 0 when nothing matched.
     */
    public static int delBySrcCtrCatVersion(AustinContext ctx, int companyId, int srcCatTreeId,
            int srcCategoryId, int versionId, int nextVersionId) throws AustinException
    {
        int resUpd;

        final int[] aiParams =
            {
                companyId, srcCatTreeId, srcCategoryId, versionId, nextVersionId };

        final String[] asParams = null;

        String error = "Failed to execute 'delBySrcCtrCatVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        resUpd = ctx.getDBContext()
                .executeUpdate(
                    QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCTRCATVERSION,
                        aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Mirror of delBySrcCtrCatVersion for the destination side, binding company, destination tree,
     * destination category, version, next version.
     */
    public static int delByDstCtrCatVersion(AustinContext ctx, int companyId, int dstCatTreeId,
            int dstCategoryId, int versionId, int nextVersionId) throws AustinException
    {
        int resUpd;

        final int[] aiParams =
            {
                companyId, dstCatTreeId, dstCategoryId, versionId, nextVersionId };

        final String[] asParams = null;

        String error = "Failed to execute 'delByDstCtrCatVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        resUpd = ctx.getDBContext()
                .executeUpdate(
                    QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYDSTCTRCATVERSION,
                        aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Looks up by company, both category ids and both version ids, with no tree ids. It expects at
     * most one row: two or more rows throw, one row is returned, and none gives null.
     */
    public static DbEntryToEntryMap getByAll(AustinContext ctx, int companyId, int srcCategoryId,
            int dstCategoryId, int versionId, int nextVersionId) throws AustinException
    {
        DbEntryToEntryMap[] res;

        int[] aiParams =
            {
                companyId, srcCategoryId, dstCategoryId, versionId,
                nextVersionId };

        String[] asParams = null;

        String error = "Failed to execute 'getByAll' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYALL, aiParams,
            asParams);

        // The error message is attached to the query so that a failing execute reports which
        // lookup failed.
        q.setErrMsg(error);
        res = (DbEntryToEntryMap[]) q.execute(GenCtgCcmCategoryCategoryMapTable.inst());
        if (res.length > 1)
        {
            throw new AustinException(
                "Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByAll(...).");
        }
        if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    /**
     * Returns every matching row, possibly as an empty array, instead of enforcing a single result
     * as getByAll does.
     */
    public static DbEntryToEntryMap[] getBySrcDstCtrVersion(AustinContext ctx, int companyId, int srcCatTreeId,
            int dstCatTreeId, int versionId, int nextVersionId) throws AustinException
    {
        DbEntryToEntryMap[] res;

        int[] aiParams =
            {
                companyId, srcCatTreeId, dstCatTreeId, versionId,
                nextVersionId };

        String[] asParams = null;

        String error = "Failed to execute 'getBySrcDstCtrVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        IQuery q = ctx.getDBContext()
                .newQuery(
                    QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYSRCDSTCTRVERSION,
                        aiParams, asParams);

        q.setErrMsg(error);
        res = (DbEntryToEntryMap[]) q.execute(GenCtgCcmCategoryCategoryMapTable.inst());
        return res;
    }

    /**
     * Binds only four parameters, in the order company, source category, version, next version.
     * The result may hold any number of rows.
     */
    public static DbEntryToEntryMap[] getBySrcCatId(AustinContext ctx, int companyId,
            int srcCategoryId, int versionId, int nextVersionId) throws AustinException
    {
        DbEntryToEntryMap[] res;

        int[] aiParams =
            {
                companyId, srcCategoryId, versionId, nextVersionId };

        String[] asParams = null;

        String error = "Failed to execute 'getBySrcCatId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        IQuery q = ctx.getDBContext()
                .newQuery(
                    QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYSRCCATID,
                        aiParams, asParams);

        q.setErrMsg(error);
        res = (DbEntryToEntryMap[]) q.execute(GenCtgCcmCategoryCategoryMapTable.inst());
        return res;
    }

}
