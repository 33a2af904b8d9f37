/*
 * Describes the tsec_ogm_object_group_map table for schema tooling, and reads and writes its rows.
 * A static initializer fills shared maps with the three bigint columns, the drop, create and
 * synonym SQL, and one non-unique index. The IGenDBTable getters hand those maps and strings out.
 * The static query and update methods send int parameters to named QueryXML statements through the
 * context's DB context, and every query passes the single shared instance from inst() as the
 * result-set processor. process walks the rows, and processRecord turns each one into a
 * GenSecOgmObjectGroupMap, mapping SQL NULL to the default values.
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

public class GenSecOgmObjectGroupMapTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenSecOgmObjectGroupMapTable.class.getName());


    /**
     * These are shared, mutable statics, and the getters return these same objects. A caller that
     * changes a returned list or map changes what every later caller sees.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        // Each column is a map with NAME, TYPE and LENGTH keys. They are added in table order,
        // which is also the order of the constructor arguments in processRecord.
        HashMap info = null;
        info = new HashMap();
        info.put("NAME", "ogm_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ogm_object_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ogm_object_type_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", 
            "\n drop table tsec_ogm_object_group_map;");
        // The trailing {0} after the closing parenthesis is a placeholder that this class never
        // fills in, so the text is not runnable SQL as stored.
        tableInfo.put("CREATE_STMT", 
            "\n create table tsec_ogm_object_group_map\n ( \n " +
            "    ogm_company_id                bigint,\n " +
            "    ogm_object_group_id           bigint,\n " +
            "    ogm_object_type_id            bigint\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym ogm;\n create synonym ogm for " +
            "tsec_ogm_object_group_map;\n \n ");

        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // Index keys are stored in upper case while the SQL uses lower case. Lookups in indexes
        // and indexInfo are exact HashMap gets, so callers must pass the upper-case name as listed
        // in indexList. The index columns lead with the object group id, not with the table's
        // first column.
        indexColumns = new ArrayList(); 
        indexStructure = new HashMap();
        indexColumns.add("OGM_OBJECT_GROUP_ID"); 
        indexColumns.add("OGM_OBJECT_TYPE_ID"); 
        indexColumns.add("OGM_COMPANY_ID"); 
        indexes.put("ISEC_OGM_0", indexColumns);
        indexList.add("ISEC_OGM_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", 
            "drop index isec_ogm_0;");
        indexStructure.put("CREATE_STMT", 
            "create index isec_ogm_0 on tsec_ogm_object_group_map (\n " +
            "        ogm_object_group_id,\n " +
            "        ogm_object_type_id,\n " +
            "        ogm_company_id\n )\n {0};");
        indexInfo.put("ISEC_OGM_0", indexStructure);

    }

    public String getTableName() {
        return "tsec_ogm_object_group_map";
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
     * Returns null for an unknown index name, because indexInfo has no entry for it.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * An unknown name yields a null type and so false. The one index defined here is
     * NON_UNIQUE_INDEX, so ISEC_OGM_0 also gives false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Goes through getIndexes() rather than the field, and returns null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Null comes back only if the public tableInfo field has been replaced by null, since it
     * starts as a filled map.
     */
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

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * toArray with this zero-length array builds a new array of the same runtime type. The query
     * methods rely on that when they cast the result to GenSecOgmObjectGroupMap[].
     */
    private Object[] _arrayTypeObj = GenSecOgmObjectGroupMap.EMPTY_ARRAY;
    /**
     * This is the single processor that inst() hands out. It carries no per-row state, so every
     * query reuses it.
     */
    private static GenSecOgmObjectGroupMapTable _inst = new GenSecOgmObjectGroupMapTable();


    /**
     * These are the values processRecord stores when a column is SQL NULL. They are public and not
     * final, so changing one affects every row read afterwards.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_TYPE_ID_DEFAULT_VALUE = -1;

    public GenSecOgmObjectGroupMapTable() {}

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads each remaining row through processRecord and brackets the loop with a perf-log
     * iteration named RsProcessor::ReadingResultSet. It returns the rows as an array, and no rows
     * gives an empty array rather than null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        Object res;
        Object o;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSecOgmObjectGroupMap processRecord(AustinContext ctx, ResultSet rs) 
            throws AustinException, SQLException {
        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
        // company id becomes -1, a stored 0 stays 0, and 42 stays 42. The query must select the
        // company, group and type ids in positions 1, 2 and 3.
        GenSecOgmObjectGroupMap rowValue = new GenSecOgmObjectGroupMap((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal
                , (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal
                , (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? OBJECT_TYPE_ID_DEFAULT_VALUE : intVal) : intVal
        );
        return rowValue;
    }

    /**
     * Runs the caller's SQL text as given. Its select list must put the three ids in the order
     * processRecord reads them, or the fields are filled from the wrong columns.
     */
    public static GenSecOgmObjectGroupMap[] execDynQuery(AustinContext ctx
            , String query) throws AustinException {
        return (GenSecOgmObjectGroupMap[]) ctx.getDBContext()
                .newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenSecOgmObjectGroupMap argVal) 
        throws AustinException {
        GenSecOgmObjectGroupMap value = argVal;
        String error = "Failed to insert 'GenSecOgmObjectGroupMap' object.";
        // Parameters are bound in the order company, object group, object type, and the insert
        // statement has to take them in that order.
        int[] aiParams = new int[] { 
              value.getCompanyId(), value.getObjectGroupId(), value.getObjectTypeId() };
        String[] asParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_INSERT
                , aiParams, asParams, error);
        // Zero affected rows is treated as a failure and thrown with the same message given to
        // executeUpdate. Otherwise the row count is returned.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static GenSecOgmObjectGroupMap[] getAll(AustinContext ctx, int companyId) 
            throws AustinException {
        // Only the company id is bound, so this returns every mapping the statement finds for that
        // company.
        int[] aiParams = new int[] { companyId };
        String[] asParams = null;
        String error = "Failed to execute 'getAll' on 'GenSecOgmObjectGroupMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETALL
                , aiParams, asParams);
        q.setErrMsg(error);
        GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[]) q.execute(inst());
        return res;
    }

    public static GenSecOgmObjectGroupMap[] getByObjectGroupId(AustinContext ctx, int objectGroupId) 
            throws AustinException {
        // Binds the object group id alone, with no company id, unlike getAll and
        // getByObjectTypeId.
        int[] aiParams = new int[] { objectGroupId };
        String[] asParams = null;
        String error = "Failed to execute 'getByObjectGroupId' on 'GenSecOgmObjectGroupMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTGROUPID
                , aiParams, asParams);
        q.setErrMsg(error);
        GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[]) q.execute(inst());
        return res;
    }

    public static GenSecOgmObjectGroupMap[] getByObjectTypeId(AustinContext ctx, int companyId, int objectTypeId) 
            throws AustinException {
        int[] aiParams = new int[] { companyId, objectTypeId };
        String[] asParams = null;
        String error = "Failed to execute 'getByObjectTypeId' on 'GenSecOgmObjectGroupMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTTYPEID
                , aiParams, asParams);
        q.setErrMsg(error);
        GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[]) q.execute(inst());
        return res;
    }

    public static GenSecOgmObjectGroupMap getByObjectGroupObjectType(AustinContext ctx, int objectGroupId, int objectTypeId) 
            throws AustinException {
        int[] aiParams = new int[] { objectGroupId, objectTypeId };
        String[] asParams = null;
        String error = "Failed to execute 'getByObjectGroupObjectType' on 'GenSecOgmObjectGroupMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTGROUPOBJECTTYPE
                , aiParams, asParams);
        q.setErrMsg(error);
        GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[]) q.execute(inst());
        // The group and type pair is expected to match at most one row. More than one row throws,
        // exactly one is returned, and none gives null.
        if (res.length > 1) {
            throw new AustinException(
                    "Too many values returned by GenSecOgmObjectGroupMap.getByObjectGroupObjectType(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

    public static int delByObjectGroupId(AustinContext ctx, int objectGroupId) 
        throws AustinException {
        int[] aiParams = new int[] { objectGroupId };
        String[] asParams = null;
        String error = "Failed to execute 'delByObjectGroupId' on 'GenSecOgmObjectGroupMap'.";
        int resUpd = 0;
        // Returns the number of rows deleted. Unlike insert, zero rows is not treated as an error.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBJECTGROUPID
                , aiParams, asParams, error);
        return resUpd;
    }

    public static int delByObjectTypeId(AustinContext ctx, int objectTypeId) 
        throws AustinException {
        int[] aiParams = new int[] { objectTypeId };
        String[] asParams = null;
        String error = "Failed to execute 'delByObjectTypeId' on 'GenSecOgmObjectGroupMap'.";
        int resUpd = 0;
        // Only the type id is bound, so no company id reaches the statement. The deleted-row count
        // is returned, and zero is not an error.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBJECTTYPEID
                , aiParams, asParams, error);
        return resUpd;
    }
}
