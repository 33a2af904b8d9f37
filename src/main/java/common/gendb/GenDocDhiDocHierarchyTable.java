/*
 * Describes the tdoc_dhi_doc_hierarchy table and maps its rows to GenDocDhiDocHierarchy objects.
 * The static block fills shared maps with column definitions, DDL text and index definitions, and
 * the IGenDBTable getters hand those maps back as they are. The single instance returned by inst()
 * is the result-set processor. Each query method builds a QueryXML statement with separate int and
 * string parameter arrays and runs it through that instance, whose process() turns each row into
 * an object via processRecord. Lookups return null for no row and throw for more than one; insert
 * and update throw when no row is affected.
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

// 
// Table:                      tdoc_dhi_doc_hierarchy
// Table allias:               dhi
// Description: Lists hierarchy attached to doc
//
public class GenDocDhiDocHierarchyTable implements IRsProcessor, IGenDBTable {    
    private static Logger logger = Logger.getLogger(GenDocDhiDocHierarchyTable.class.getName());
    /**
     * Maps each index name to its upper-case column names in key order. Only the static block
     * fills it, and getIndexes returns the map itself, so any change made through the getter is
     * seen by every caller.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static block registers them: IDOC_DHI_0, IDOC_DHI_1,
     * IDOC_DHI_2, then DHI_0_UK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as result-set
     * positions 1 to 6 read by processRecord; LENGTH is text such as "9, 0" for the bigint
     * columns.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT; the unique key DHI_0_UK is
     * dropped through alter table rather than drop index.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Passed to toArray in process() so the returned array takes this array's element type, which
     * is what lets callers cast the result to GenDocDhiDocHierarchy[].
     */
    private Object[] _arrayTypeObj = GenDocDhiDocHierarchy.EMPTY_ARRAY;
    /**
     * Shared processor returned by inst(); its only field is never changed after construction, so
     * every query method reuses the same instance.
     */
    private static GenDocDhiDocHierarchyTable _inst = new GenDocDhiDocHierarchyTable();

    static {
        // The unique constraint's DDL goes into indexInfo first, but its column list is added to
        // indexes and indexList only at the end of this block.
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tdoc_dhi_doc_hierarchy drop \n"
            + "     constraint dhi_0_uk;");
        indexStructure.put("CREATE_STMT"
            , "alter table tdoc_dhi_doc_hierarchy add \n"
            + "     constraint dhi_0_uk\n"
            + "         unique (dhi_doc_path, dhi_cmp_id);");
        indexInfo.put("DHI_0_UK", indexStructure);
        HashMap info = new HashMap();
        info.put("NAME" , "dhi_cmp_id"); info.put("TYPE" , "bigint"); info.put("LENGTH" , "9, 0");
        DYNAMIC_CODE: tableColumns.add(info);
        info = new HashMap();
        info.put("NAME" , "dhi_doc_id"); info.put("TYPE" , "bigint"); info.put("LENGTH" , "9, 0");
        DYNAMIC_CODE: tableColumns.add(info);
        info = new HashMap();
        info.put("NAME" , "dhi_doc_path"); info.put("TYPE" , "varchar"); info.put("LENGTH" , "1000");
        DYNAMIC_CODE: tableColumns.add(info);
        info = new HashMap();
        info.put("NAME" , "dhi_doc_real_path"); info.put("TYPE" , "varchar"); info.put("LENGTH" , "1000");
        DYNAMIC_CODE: tableColumns.add(info);
        info = new HashMap();
        info.put("NAME" , "dhi_object_group_id"); info.put("TYPE" , "bigint"); info.put("LENGTH" , "9, 0");
        DYNAMIC_CODE: tableColumns.add(info);
        info = new HashMap();
        info.put("NAME" , "dhi_system_doc"); info.put("TYPE" , "varchar"); info.put("LENGTH" , "30");
        DYNAMIC_CODE: tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tdoc_dhi_doc_hierarchy;");
        // The {0} token after the closing parenthesis stays in the stored text, so getCreateSql
        // returns it unsubstituted; the index CREATE_STMT entries below carry the same token.
        tableInfo.put("CREATE_STMT", "\n create table tdoc_dhi_doc_hierarchy\n" + " ( \n" + "     dhi_cmp_id                    bigint not null,\n" + "     dhi_doc_id                    bigint,\n" + "     dhi_doc_path                  varchar(1000) not null,\n" + "     dhi_doc_real_path             varchar(1000),\n" + "     dhi_object_group_id           bigint,\n" + "     dhi_system_doc                varchar(30),\n" + "     constraint dhi_0_uk\n" + "         unique (dhi_doc_path, dhi_cmp_id)\n" + " ) {0};\n" + " \n" + " "
                       );
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dhi;\n" + " create synonym dhi for tdoc_dhi_doc_hierarchy;\n" + " \n" + " "
                      );
        ArrayList indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DHI_DOC_ID");
        indexColumns.add("DHI_CMP_ID");
        indexes.put("IDOC_DHI_0", indexColumns);
        indexList.add("IDOC_DHI_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dhi_0;");
        indexStructure.put("CREATE_STMT"
            , "create index idoc_dhi_0 on tdoc_dhi_doc_hierarchy (\n"
            + "         dhi_doc_id,\n"
            + "         dhi_cmp_id\n"
            + " )\n"
            + " {0};");
        indexInfo.put("IDOC_DHI_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DHI_DOC_REAL_PATH");
        indexColumns.add("DHI_CMP_ID");
        indexes.put("IDOC_DHI_1", indexColumns);
        indexList.add("IDOC_DHI_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dhi_1;");
        indexStructure.put("CREATE_STMT"
            , "create index idoc_dhi_1 on tdoc_dhi_doc_hierarchy (\n"
            + "         dhi_doc_real_path,\n"
            + "         dhi_cmp_id\n"
            + " )\n"
            + " {0};");
        indexInfo.put("IDOC_DHI_1", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DHI_DOC_PATH");
        indexColumns.add("DHI_CMP_ID");
        indexColumns.add("DHI_DOC_ID");
        indexes.put("IDOC_DHI_2", indexColumns);
        indexList.add("IDOC_DHI_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dhi_2;");
        indexStructure.put("CREATE_STMT"
            , "create index idoc_dhi_2 on tdoc_dhi_doc_hierarchy (\n"
            + "         dhi_doc_path,\n"
            + "         dhi_cmp_id,\n"
            + "         dhi_doc_id\n"
            + " )\n"
            + " {0};");
        indexInfo.put("IDOC_DHI_2", indexStructure);
        // Reuses the DHI_0_UK name registered in indexInfo at the top, so getIndexType reports
        // UNIQUE_KEY for it while getIndexColumns returns this list.
        indexColumns = new ArrayList();
        indexColumns.add("DHI_DOC_PATH");
        indexColumns.add("DHI_CMP_ID");
        indexes.put("DHI_0_UK", indexColumns);
        indexList.add("DHI_0_UK");
    }

    public String getTableName() { return "tdoc_dhi_doc_hierarchy"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    /**
     * Returns the TYPE entry, or null for a name not in indexInfo.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (indexStructure != null) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; with the entries built here that is DHI_0_UK
     * alone, and an unknown name gives a null type and so false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }
    /**
     * Returns the stored list itself, or null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList) getIndexes().get(indexName); }
    /**
     * These three DDL getters return the stored string, or null when tableInfo or the key is
     * missing.
     */
    public String getDropSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    /**
     * Returns null for a name not in indexInfo; for DHI_0_UK the text is an alter table statement,
     * not drop index.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (indexStructure != null) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (indexStructure != null) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row of rs in order, skips any null from processRecord, and wraps the
     * loop in a perf-log iteration named RsProcessor::ReadingResultSet. An empty result set yields
     * an empty array, never null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null) results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /**
     * Reads columns by position, so the query's select list must supply cmp_id, doc_id, doc_path,
     * doc_real_path, object_group_id and system_doc in that order. getInt returns 0 for SQL NULL,
     * so wasNull is consulted only when the value is 0: NULL becomes the -1 default while a stored
     * 0 stays 0. A NULL string becomes the empty-string default. The bigint columns are read with
     * getInt.
     */
    public static GenDocDhiDocHierarchy processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int resInt;
        String resStr;
        GenDocDhiDocHierarchy rowValue = new GenDocDhiDocHierarchy(
                (resInt = rs.getInt(1)) == 0 && rs.wasNull() ? CMP_ID_DEFAULT_VALUE : resInt
                , (resInt = rs.getInt(2)) == 0 && rs.wasNull() ? DOC_ID_DEFAULT_VALUE : resInt
                , (resStr = rs.getString(3)) == null ? DOC_PATH_DEFAULT_VALUE : resStr
                , (resStr = rs.getString(4)) == null ? DOC_REAL_PATH_DEFAULT_VALUE : resStr
                , (resInt = rs.getInt(5)) == 0 && rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : resInt
                , (resStr = rs.getString(6)) == null ? SYSTEM_DOC_DEFAULT_VALUE : resStr
                );
        return rowValue;
    }


    // ==================================================
    // STANDARD QUERIES
    // ==================================================

    public static GenDocDhiDocHierarchy[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs the query text as given and maps rows through processRecord, so its select list
        // must follow that column order; returns an empty array when nothing matches.
        return (GenDocDhiDocHierarchy[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Puts cmp_id, doc_id and object_group_id in the int array and doc_path, doc_real_path and
     * system_doc in the string array; the order within each array is what the named insert
     * statement receives. A count of 0 rows becomes an AustinException carrying the same error
     * text.
     */
    public static int insert(AustinContext ctx, GenDocDhiDocHierarchy argVal) throws AustinException {
        GenDocDhiDocHierarchy value = argVal;
        String error = "Failed to insert 'GenDocDhiDocHierarchy' object.";
        int[] aiParams = new int[] {
                    value.getCmpId()
                    , value.getDocId()
                    , value.getObjectGroupId()
                   , };
        String[] asParams = new String[] {
                    value.getDocPath()
                    , value.getDocRealPath()
                    , value.getSystemDoc()
                   , };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_INSERT, aiParams, asParams, error);
        if(resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * Matches on cmpId and docId. No unique constraint here covers that pair, so more than one row
     * is possible and is reported as an exception; no row gives null.
     */
    public static GenDocDhiDocHierarchy getById(AustinContext ctx
                     , int cmpId, int docId) throws AustinException {

        int[] aiParams = new int[] {
        cmpId
        , docId
        , };
        String[] asParams = null;


        String error = "Failed to execute 'getById' on 'GenDocDhiDocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenDocDhiDocHierarchy res[] = (GenDocDhiDocHierarchy[]) q.execute(inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenDocDhiDocHierarchy.getById(...).");


        if(res.length == 1)
            return res[0];
        return null;
    }

    /**
     * cmpId with docPath is the DHI_0_UK unique key, so at most one row is expected; none gives
     * null.
     */
    public static GenDocDhiDocHierarchy getByPath(AustinContext ctx
                     , int cmpId, String docPath) throws AustinException {

        int[] aiParams = new int[] {
        cmpId
        , };
        String[] asParams = new String[] {
        docPath
        , };


        String error = "Failed to execute 'getByPath' on 'GenDocDhiDocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYPATH, aiParams, asParams);
        q.setErrMsg(error);
        GenDocDhiDocHierarchy res[] = (GenDocDhiDocHierarchy[]) q.execute(inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenDocDhiDocHierarchy.getByPath(...).");


        if(res.length == 1)
            return res[0];
        return null;
    }

    /**
     * Same single-or-null rule as getById, using cmpId and docRealPath, which index IDOC_DHI_1
     * covers but no unique constraint does.
     */
    public static GenDocDhiDocHierarchy getByRealPath(AustinContext ctx
                     , int cmpId, String docRealPath) throws AustinException {

        int[] aiParams = new int[] {
        cmpId
        , };
        String[] asParams = new String[] {
        docRealPath
        , };


        String error = "Failed to execute 'getByRealPath' on 'GenDocDhiDocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYREALPATH, aiParams, asParams);
        q.setErrMsg(error);
        GenDocDhiDocHierarchy res[] = (GenDocDhiDocHierarchy[]) q.execute(inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenDocDhiDocHierarchy.getByRealPath(...).");


        if(res.length == 1)
            return res[0];
        return null;
    }

    /**
     * Returns the affected row count without checking it, so deleting a missing row returns 0
     * instead of throwing, unlike insert and update.
     */
    public static int delById(AustinContext ctx
                     , int cmpId, int docId) throws AustinException {

        int[] aiParams = new int[] {
        cmpId
        , docId
        , };
        String[] asParams = null;


        String error = "Failed to execute 'delById' on 'GenDocDhiDocHierarchy'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_DELBYID, aiParams, asParams, error);


        return resUpd;
    }

    /**
     * The int array puts objectGroupId before cmpId and docId, an order unlike insert's, and the
     * strings are docPath, docRealPath and systemDoc; the statement's placeholders must follow
     * these orders. Zero affected rows raise an AustinException.
     */
    public static int update(AustinContext ctx, GenDocDhiDocHierarchy value) throws AustinException {
        int[] aiParams = new int[] {
        value.getObjectGroupId()
        , value.getCmpId()
        , value.getDocId()
        , };
        String[] asParams = new String[] {
        value.getDocPath()
        , value.getDocRealPath()
        , value.getSystemDoc()
        , };


        String error = "Failed to execute 'update' on 'GenDocDhiDocHierarchy'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_UPDATE, aiParams, asParams, error);
        if(resUpd == 0) throw new AustinException(error);
        return resUpd;
    }
    /**
     * Values processRecord substitutes for SQL NULL; they are public and non-final, so changing
     * one changes what every later read produces.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int DOC_ID_DEFAULT_VALUE = -1;
    public static String DOC_PATH_DEFAULT_VALUE = "";
    public static String DOC_REAL_PATH_DEFAULT_VALUE = "";
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    public static String SYSTEM_DOC_DEFAULT_VALUE = "";


}
