/*
 * Describes the tctg_oms_object_map_scripts table and turns its rows into
 * GenCtgOmsObjectMapScripts objects. A static initializer fills shared static collections with the
 * column list, the table's drop, create and synonym SQL, and one non-unique index, and the
 * IGenDBTable getters read them back. Reads go through a single shared instance acting as
 * IRsProcessor: process walks the result set and calls processRecord for each row, which turns SQL
 * NULLs into the *_DEFAULT_VALUE constants. Insert and delete calls pass int and string parameters
 * in separate arrays to named queries from QueryXML.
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

public  class GenCtgOmsObjectMapScriptsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgOmsObjectMapScriptsTable.class.getName());

    // The column array
    public static ArrayList tableColumns = new ArrayList();

    /**
     * tableInfo holds table-level SQL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT, while
     * indexInfo maps each index name to a map holding its TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * indexes maps an index name to its column names, written in upper case, and indexList keeps
     * the index names in the order they were added.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

    public  String getTableName(){
         return "tctg_oms_object_map_scripts";
    }

    public  ArrayList getColumns() {
        return tableColumns;
    }

    public  HashMap getIndexes() {
        return indexes;
    }

    public  ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Lookups are case-sensitive on the upper-case key, so "ICTG_OMS_0" finds the entry but
     * "ictg_oms_0" returns null.
     */
    public  String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("TYPE");
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; ICTG_OMS_0 is NON_UNIQUE_INDEX, so it
     * gives false, and an unknown name also gives false because its type comes back null.
     */
    public  boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) ||
        "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an index name that was never registered.
     */
    public  ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public  String getDropSql() {
        if (null != tableInfo) return (String) tableInfo.get("DROP_STMT");
        return null;
    }

    public  String getCreateSql() {
        if (null != tableInfo) return (String) tableInfo.get("CREATE_STMT");
        return null;
    }

    public  String getSynonymSql() {
        if (null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public  String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("DROP_STMT");
        return null;
    }

    public  String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("CREATE_STMT");
        return null;
    }

    static {
            HashMap info;
            ArrayList indexColumns;
            HashMap indexStructure;
        //Init the tableColumns list
        info = new HashMap();
        // Each column is a map of NAME, TYPE and LENGTH; the list order matches the positions 1
        // through 7 that processRecord reads, with oms_script_path fifth.
        info.put("NAME", "oms_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "oms_object_map_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "oms_dst_object_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "oms_dst_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "oms_script_path");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "4000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "oms_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "oms_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tctg_oms_object_map_scripts;");
        // The statement ends with a {0} token that is not filled in here, just as in the index
        // CREATE_STMT below.
        tableInfo.put("CREATE_STMT", "\n create table tctg_oms_object_map_scripts\n ( \n     oms_company_id                bigint,\n     oms_object_map_id             bigint,\n     oms_dst_object_id             bigint,\n     oms_dst_node_id               bigint,\n     oms_script_path               varchar(4000),\n     oms_version_id                bigint,\n     oms_next_version_id           bigint\n ) {0};\n \n ");
        // Drops the synonym oms before creating it again for this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym oms;\n create synonym oms for tctg_oms_object_map_scripts;\n \n ");

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("OMS_OBJECT_MAP_ID");
        indexColumns.add("OMS_NEXT_VERSION_ID");
        indexColumns.add("OMS_VERSION_ID");
        indexColumns.add("OMS_COMPANY_ID");
        indexes.put("ICTG_OMS_0", indexColumns);
        indexList.add("ICTG_OMS_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_oms_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_oms_0 on tctg_oms_object_map_scripts (\n         oms_object_map_id,\n         oms_next_version_id,\n         oms_version_id,\n         oms_company_id\n )\n {0};");
        indexInfo.put("ICTG_OMS_0", indexStructure);

    }


    private Object[] _arrayTypeObj = GenCtgOmsObjectMapScripts.EMPTY_ARRAY;

    /**
     * One shared processor is returned by inst(); process keeps its results in a local list, so
     * the same instance can serve every query.
     */
    private static GenCtgOmsObjectMapScriptsTable _inst = new GenCtgOmsObjectMapScriptsTable();

    /**
     * processRecord substitutes these when a column is SQL NULL; they are not final, so changing
     * one changes how later rows are mapped.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_MAP_ID_DEFAULT_VALUE = -1;
    public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
    public static int DST_NODE_ID_DEFAULT_VALUE = -1;
    public static String SCRIPT_PATH_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public static IRsProcessor inst()
    {
        return _inst;
    }

    // Implements the IRsProcessor - process
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;
        // Brackets the read loop in the context's performance log under a single iteration label.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            // processRecord always builds a new object, so every row ends up in the list.
            if (null != o) results.add(o);
        }

        // toArray with a zero-length array allocates a new array of that array's runtime type,
        // which lets callers cast the result to GenCtgOmsObjectMapScripts[]; an empty result set
        // yields an empty array.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenCtgOmsObjectMapScripts processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {
        int i;
        String s;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored zero from NULL: a NULL oms_company_id becomes -1, while a stored 0 stays 0.
        // Columns are read by position, so the query must select them in table order.
        GenCtgOmsObjectMapScripts rowValue =
        new GenCtgOmsObjectMapScripts(
            (i = rs.getInt(1)) == 0? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : i ) : i,
            (i = rs.getInt(2)) == 0? ( rs.wasNull() ? OBJECT_MAP_ID_DEFAULT_VALUE : i ) : i,
            (i = rs.getInt(3)) == 0? ( rs.wasNull() ? DST_OBJECT_ID_DEFAULT_VALUE : i ) : i,
            (i = rs.getInt(4)) == 0? ( rs.wasNull() ? DST_NODE_ID_DEFAULT_VALUE : i ) : i,
            (s = rs.getString(5))==null? SCRIPT_PATH_DEFAULT_VALUE : s,
            (i = rs.getInt(6)) == 0? ( rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : i ) : i,
            (i = rs.getInt(7)) == 0? ( rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : i ) : i
        );

        return rowValue;
    }

    /**
     * Runs the given SQL text as is, so its select list must supply the seven positional columns
     * that processRecord expects.
     */
    public static GenCtgOmsObjectMapScripts[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        return (GenCtgOmsObjectMapScripts[])ctx.getDBContext().newQuery(query)
                            .execute(inst());

    }

    /**
     * The six ints and the one string go through separate arrays; if no row is affected, an
     * AustinException is thrown with the same message that was passed to executeUpdate.
     */
    public static int insert(AustinContext ctx, GenCtgOmsObjectMapScripts argVal)
    throws AustinException
    {
        GenCtgOmsObjectMapScripts value = argVal;
        String error = "Failed to insert 'GenCtgOmsObjectMapScripts' object.";
        int[] aiParams =
        {
            value.getCompanyId(),
            value.getObjectMapId(),
            value.getDstObjectId(),
            value.getDstNodeId(),
            value.getVersionId(),
            value.getNextVersionId()
        };
        String[] asParams = { value.getScriptPath() };

        int resUpd = 0;
        resUpd = ctx.getDBContext()
                    .executeUpdate(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_INSERT,
                                    aiParams,
                                    asParams,
                                    error);

        if( resUpd == 0 )
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Returns the number of rows deleted; unlike insert, zero rows is not treated as an error.
     */
    public static int delByObjectMapId(AustinContext ctx, int companyId, int objectMapId)
    throws AustinException
    {
        int[] aiParams =
        {
            companyId,
            objectMapId
        };

        String[] asParams = null;
        String error = "Failed to execute 'delByObjectMapId' on 'GenCtgOmsObjectMapScripts'.";

        int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_DELBYOBJECTMAPID,
                                        aiParams,
                                        asParams,
                                        error);
        return resUpd;
    }

    /**
     * Works like delByObjectMapId but also filters on versionId and nextVersionId, bound in that
     * order after the two ids.
     */
    public static int delByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId)
    throws AustinException
    {
        int[] aiParams =
        {
            companyId,
            objectMapId,
            versionId,
            nextVersionId
        };

        String[] asParams = null;
        String error = "Failed to execute 'delByObjectMapIdVersion' on 'GenCtgOmsObjectMapScripts'.";

        int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_DELBYOBJECTMAPIDVERSION,
                                        aiParams,
                                        asParams,
                                        error);
        return resUpd;
    }

    /**
     * Binds the same four ints as delByObjectMapIdVersion and maps each returned row through the
     * shared processor.
     */
    public static GenCtgOmsObjectMapScripts[] getByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId)
    throws AustinException
    {
        int[] aiParams =
        {
            companyId,
            objectMapId,
            versionId,
            nextVersionId
        };

        String[] asParams = null;
        String error = "Failed to execute 'getByObjectMapIdVersion' on 'GenCtgOmsObjectMapScripts'.";

        IQuery q = ctx.getDBContext()
                      .newQuery(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_GETBYOBJECTMAPIDVERSION,
                                aiParams,
                                asParams);

        q.setErrMsg(error);
        GenCtgOmsObjectMapScripts[] res = (GenCtgOmsObjectMapScripts[]) q.execute(inst());
        return res;
    }
}
