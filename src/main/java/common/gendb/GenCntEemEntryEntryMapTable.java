/*
 * Maps the rows of table tcnt_eem_entry_entry_map, which link a source entry and container to a
 * destination entry and container with version ids, onto DbEntryToEntryMap objects, and runs the
 * table's named insert, delete and finder queries. A static block fills shared static collections
 * with the column list, table DDL and two non-unique index definitions, and the IGenDBTable
 * getters read these back. Each finder builds an int parameter array and a string parameter array,
 * gets a query from the context's DB context, and executes it with the single shared instance as
 * row processor. process walks the ResultSet, and processRecord turns each row into an object,
 * substituting defaults for SQL NULLs.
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

/**
 *  This is a generated class to provide a business method layer to access data table insert/delete/retrieve
 *  logic.
 */
public class GenCntEemEntryEntryMapTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCntEemEntryEntryMapTable.class.getName());

    // To support iteration over all columns of the table.
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were defined, which the indexes map cannot give; each name
     * here is also a key in indexes and indexInfo.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order in which
     * processRecord reads result columns 1 to 8.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Filled under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT; the getters below return null
     * for any other key.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a HashMap holding its TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    public String getTableName() {
        return "tcnt_eem_entry_entry_map";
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
     * An unknown index name yields null rather than an exception.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. Both indexes defined here are
     * NON_UNIQUE_INDEX, and an unknown name gives a null type, so every name returns false with
     * the current definitions.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Keys are upper case, as in ICNT_EEM_0; any other spelling, including icnt_eem_0, finds
     * nothing and returns null.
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
     * Passed to toArray in process, so the returned array has the runtime type of this array
     * rather than Object[].
     */
    private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;

    /**
     * Created during class initialization, after the static collections above exist; inst() hands
     * out this one instance, so every query uses the same processor.
     */
    private static GenCntEemEntryEntryMapTable _inst = new GenCntEemEntryEntryMapTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    static {
        // Runs once at class initialization; running these appends again would duplicate column
        // entries and index names in the shared lists.
        HashMap info = null;
        //table columns
        info = new HashMap();info.put("NAME","eem_company_id");info.put("TYPE","bigint");info.put("LENGTH","9");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_src_entry_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_src_container_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_dst_entry_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_dst_container_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_version_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_next_version_id");info.put("TYPE","bigint");info.put("LENGTH","9, 0");tableColumns.add(info);
        info = new HashMap();info.put("NAME","eem_map_type");info.put("TYPE","varchar");info.put("LENGTH","300");tableColumns.add(info);
        //table info
        tableInfo.put("DROP_STMT","\n drop table tcnt_eem_entry_entry_map;");
        // The create text ends with a {0} placeholder after the column list, so it cannot be run
        // as SQL until that token is replaced.
        tableInfo.put("CREATE_STMT","\n create table tcnt_eem_entry_entry_map\n ( \n     eem_company_id                bigint,\n     eem_src_entry_id              bigint,\n     eem_src_container_id          bigint,\n     eem_dst_entry_id              bigint,\n     eem_dst_container_id          bigint,\n     eem_version_id                bigint,\n     eem_next_version_id           bigint,\n     eem_map_type                  varchar(300)\n ) {0};\n \n ");
        // Two statements in one string: synonym eem is dropped and then recreated for the table.
        tableInfo.put("SYNONYM_STMT","\n drop synonym eem;\n create synonym eem for tcnt_eem_entry_entry_map;\n \n ");

        //table index info
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // ICNT_EEM_0 leads with eem_src_container_id, followed by the destination container, next
        // version, version and company.
        indexColumns = new ArrayList();indexStructure = new HashMap();indexColumns.add("EEM_SRC_CONTAINER_ID");indexColumns.add("EEM_DST_CONTAINER_ID");indexColumns.add("EEM_NEXT_VERSION_ID");indexColumns.add("EEM_VERSION_ID");indexColumns.add("EEM_COMPANY_ID");indexes.put("ICNT_EEM_0",indexColumns);indexList.add("ICNT_EEM_0");indexStructure.put("TYPE","NON_UNIQUE_INDEX");indexStructure.put("DROP_STMT","drop index icnt_eem_0;");indexStructure.put("CREATE_STMT","create index icnt_eem_0 on tcnt_eem_entry_entry_map (\n         eem_src_container_id,\n         eem_dst_container_id,\n         eem_next_version_id,\n         eem_version_id,\n         eem_company_id\n )\n {0};");indexInfo.put("ICNT_EEM_0",indexStructure);
        // ICNT_EEM_1 has the same five columns but leads with eem_dst_container_id, so each
        // container id is the leading column of one of the two indexes.
        indexColumns = new ArrayList();indexStructure = new HashMap();indexColumns.add("EEM_DST_CONTAINER_ID");indexColumns.add("EEM_SRC_CONTAINER_ID");indexColumns.add("EEM_NEXT_VERSION_ID");indexColumns.add("EEM_VERSION_ID");indexColumns.add("EEM_COMPANY_ID");indexes.put("ICNT_EEM_1",indexColumns);indexList.add("ICNT_EEM_1");indexStructure.put("TYPE","NON_UNIQUE_INDEX");indexStructure.put("DROP_STMT","drop index icnt_eem_1;");indexStructure.put("CREATE_STMT","create index icnt_eem_1 on tcnt_eem_entry_entry_map (\n         eem_dst_container_id,\n         eem_src_container_id,\n         eem_next_version_id,\n         eem_version_id,\n         eem_company_id\n )\n {0};");indexInfo.put("ICNT_EEM_1",indexStructure);
    }

    /**
     * Reads every remaining row, converts each through processRecord and keeps the non-null
     * results; an empty result set gives a zero-length array, never null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
        int i = 0;
        ArrayList results = new ArrayList();Object o;
        //To keep track of performance
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            o = processRecord(ctx,rs);
            if (o != null) {
                results.add(o);
            }
        }
        // Because the argument array's type carries over, the finders can cast this result to
        // DbEntryToEntryMap[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Reads result columns by position, 1 to 7 as ints and 8 as a string, so any query using this
     * mapping must select them in tableColumns order. getInt returns 0 for SQL NULL, so only a 0
     * is checked with wasNull: a NULL eem_src_entry_id becomes SRC_ENTRY_ID_DEFAULT_VALUE (-1), a
     * stored 0 stays 0, and a NULL map type becomes the empty string.
     */
    public static DbEntryToEntryMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
        int intVal = 0; String strVal = null;
        // intVal is reassigned inside each argument; Java evaluates arguments left to right, so
        // each wasNull call tests the getInt just before it.
        GenCntEemEntryEntryMap rowValue = new GenCntEemEntryEntryMap(
            (intVal = rs.getInt(1))==0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2))==0 ? (rs.wasNull() ? SRC_ENTRY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(3))==0 ? (rs.wasNull() ? SRC_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(4))==0 ? (rs.wasNull() ? DST_ENTRY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(5))==0 ? (rs.wasNull() ? DST_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(6))==0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(7))==0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(8))==null ? MAP_TYPE_DEFAULT_VALUE : strVal
        );
        // Wraps the row bean; insert later reads it back through getGenCntEemEntryEntryMap.
        return new DbEntryToEntryMap(rowValue);
    }

    /**
     * Runs the caller's SQL text directly, with no parameter arrays, and converts its rows with
     * the same positional mapping, so the text must select the eight columns in table order.
     */
    public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String strExecStr) throws AustinException {
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) ctx.getDBContext().newQuery(strExecStr).execute(inst());
        return res;
    }

    /**
     * Sends the seven int fields in column order as the int parameters and the map type as the
     * only string parameter. Unlike the delete methods, zero affected rows counts as failure and
     * raises AustinException with the same message passed to executeUpdate; otherwise the
     * affected-row count is returned.
     */
    public static int insert(AustinContext ctx, DbEntryToEntryMap argVal) throws AustinException {
        GenCntEemEntryEntryMap value = argVal.getGenCntEemEntryEntryMap();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
        int[] aiParams = new int[] {
            value.getCompanyId(),
            value.getSrcEntryId(),
            value.getSrcContainerId(),
            value.getDstEntryId(),
            value.getDstContainerId(),
            value.getVersionId(),
            value.getNextVersionId()
        };
        String[] asParams = new String[] {
            value.getMapType()
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_INSERT, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * Values processRecord substitutes for SQL NULL. They are public and non-final, so changing
     * one changes what every later row read produces.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SRC_ENTRY_ID_DEFAULT_VALUE = -1;
    public static int SRC_CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int DST_ENTRY_ID_DEFAULT_VALUE = -1;
    public static int DST_CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    public static String MAP_TYPE_DEFAULT_VALUE = "";
    /**
     * delBySrcEntryContainerTypeVersion
     */
    public static int delBySrcEntryContainerTypeVersion(AustinContext ctx ,
        int companyId ,
        int srcEntryId ,
        int srcContainerId ,
        String mapType ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // Ints go in the order company, source entry, source container, version, next version;
        // mapType, though declared between them, travels separately as the only string parameter.
        int[] aiParams = new int[] {
            companyId,
            srcEntryId,
            srcContainerId,
            versionId,
            nextVersionId
        };
        String[] asParams = new String[] {
            mapType
        };
        String error = "Failed to execute 'delBySrcEntryContainerTypeVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        // Returns the affected-row count as is; deleting zero rows is not treated as an error.
        int resUpd= 0;        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_DELBYSRCENTRYCONTAINERTYPEVERSION, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * delBySrcEntryContainerTypeGEVersion
     */
    public static int delBySrcEntryContainerTypeGEVersion(AustinContext ctx ,
        int companyId ,
        int srcEntryId ,
        int srcContainerId ,
        String mapType ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // Same parameter layout as delBySrcEntryContainerTypeVersion; only the named query
        // differs.
        int[] aiParams = new int[] {
            companyId,
            srcEntryId,
            srcContainerId,
            versionId,
            nextVersionId
        };
        String[] asParams = new String[] {
            mapType
        };
        String error = "Failed to execute 'delBySrcEntryContainerTypeGEVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd= 0;        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_DELBYSRCENTRYCONTAINERTYPEGEVERSION, aiParams, asParams, error);

        return resUpd;
    }

    /**
     * finder getBySrcEntryVersion
     */
    public static DbEntryToEntryMap[] getBySrcEntryVersion(AustinContext ctx ,
        int companyId ,
        int srcEntryId ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // Four int parameters and no string parameters; asParams is passed as null rather than as
        // an empty array.
        int[] aiParams = new int[] {
            companyId,
            srcEntryId,
            versionId,
            nextVersionId
        };
        String[] asParams = null;
        String error = "Failed to execute 'getBySrcEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYSRCENTRYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        // The cast holds because process builds its array from _arrayTypeObj.
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());

        return res;
    }

    /**
     * finder getByDstEntryIdContainerId
     */
    public static DbEntryToEntryMap[] getByDstEntryIdContainerId(AustinContext ctx ,
        int companyId ,
        int dstEntryId ,
        int dstContainerId
    ) throws AustinException {
        // Only the company and destination ids are passed; no version ids or map type.
        int[] aiParams = new int[] {
            companyId,
            dstEntryId,
            dstContainerId
        };
        String[] asParams = null;
        String error = "Failed to execute 'getByDstEntryIdContainerId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYDSTENTRYIDCONTAINERID, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());

        return res;
    }

    /**
     * finder getByTypeDstEntryVersion
     */
    public static DbEntryToEntryMap[] getByTypeDstEntryVersion(AustinContext ctx ,
        int companyId ,
        int dstEntryId ,
        String mapType ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // The version ids follow dstEntryId in the int array, and mapType goes alone into the
        // string array.
        int[] aiParams = new int[] {
            companyId,
            dstEntryId,
            versionId,
            nextVersionId
        };
        String[] asParams = new String[] {
            mapType
        };
        String error = "Failed to execute 'getByTypeDstEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPEDSTENTRYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());

        return res;
    }

    /**
     * finder getByTypeSrcEntryVersion
     */
    public static DbEntryToEntryMap[] getByTypeSrcEntryVersion(AustinContext ctx ,
        int companyId ,
        int srcEntryId ,
        String mapType ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // Mirrors getByTypeDstEntryVersion with the source entry id in second place.
        int[] aiParams = new int[] {
            companyId,
            srcEntryId,
            versionId,
            nextVersionId
        };
        String[] asParams = new String[] {
            mapType
        };
        String error = "Failed to execute 'getByTypeSrcEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPESRCENTRYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());

        return res;
    }

    /**
     * finder getByTypeSrcContainerDstEntryVersion
     */
    public static DbEntryToEntryMap[] getByTypeSrcContainerDstEntryVersion(AustinContext ctx ,
        int companyId ,
        int srcContainerId ,
        int dstEntryId ,
        String mapType ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // Five ints: company, source container, destination entry, version, next version; mapType
        // is the only string.
        int[] aiParams = new int[] {
            companyId,
            srcContainerId,
            dstEntryId,
            versionId,
            nextVersionId
        };
        String[] asParams = new String[] {
            mapType
        };
        String error = "Failed to execute 'getByTypeSrcContainerDstEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPESRCCONTAINERDSTENTRYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());

        return res;
    }

    /**
     * finder getByTypeDstContainerSrcEntryVersion
     */
    public static DbEntryToEntryMap[] getByTypeDstContainerSrcEntryVersion(AustinContext ctx ,
        int companyId ,
        int dstContainerId ,
        int srcEntryId ,
        String mapType ,
        int versionId ,
        int nextVersionId
    ) throws AustinException {
        // Swaps the roles of the previous finder, with the destination container coming before the
        // source entry.
        int[] aiParams = new int[] {
            companyId,
            dstContainerId,
            srcEntryId,
            versionId,
            nextVersionId
        };
        String[] asParams = new String[] {
            mapType
        };
        String error = "Failed to execute 'getByTypeDstContainerSrcEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPEDSTCONTAINERSRCENTRYVERSION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());

        return res;
    }
}
