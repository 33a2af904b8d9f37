/*
 * Describes the five-column bigint table torg_com_category_org_map and reads and writes its rows.
 * Static initializers fill the shared column, index and statement maps once at class load, and the
 * IGenDBTable getters hand out those maps or their strings, so every instance sees the same data.
 * Reads run through the context's database layer with the singleton from inst() as the row
 * processor. process walks the result set, and processRecord turns each row into a
 * GenOrgComCategoryOrgMap wrapped in a DbEntryToEntryMap. Insert and delete methods pass int
 * parameters to named statements in QueryXML.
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

public class GenOrgComCategoryOrgMapTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger
            .getLogger(GenOrgComCategoryOrgMapTable.class.getName());

    /**
     * Maps an upper-case index name to the ordered list of its column names; getIndexes returns
     * this same map, not a copy.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Index names in declaration order, IORG_COM_0 then IORG_COM_1, as the static blocks below add
     * them.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH keys; list index N holds the column that
     * processRecord reads at result-set position N + 1.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT texts read by the SQL getters.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Per upper-case index name, a map with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo = new HashMap();

    // column definitions: 0 - COM_COMPANY_ID
    static {
        // The order in which these static blocks run sets the column order in tableColumns, and it
        // matches the column order in the create statement.
        HashMap info = new HashMap();
        info.put("NAME", "com_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
    }

    // column definitions: 1 - COM_CATEGORY_ID
    static {
        HashMap info = new HashMap();
        info.put("NAME", "com_category_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }

    // column definitions: 2 - COM_CATEGORY_TREE_ID
    static {
        HashMap info = new HashMap();
        info.put("NAME", "com_category_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }

    // column definitions: 3 - COM_ORGANIZATION_ID
    static {
        HashMap info = new HashMap();
        info.put("NAME", "com_organization_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }

    // column definitions: 4 - COM_ORGANIZATION_TREE_ID
    static {
        HashMap info = new HashMap();
        info.put("NAME", "com_organization_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }

    static {
        tableInfo.put("DROP_STMT", "\n drop table torg_com_category_org_map;");
        // The {0} slot is left in the text for the caller to substitute before execution.
        tableInfo
                .put(
                        "CREATE_STMT",
                        "\n create table torg_com_category_org_map\n ( \n     com_company_id                bigint,\n     com_category_id               bigint,\n     com_category_tree_id          bigint,\n     com_organization_id           bigint,\n     com_organization_tree_id      bigint\n ) {0};\n \n ");
        // Drops the synonym com and recreates it so that it points at this table.
        tableInfo.put("SYNONYM_STMT",
                "\n drop synonym com;\n create synonym com for torg_com_category_org_map;\n \n ");
    }

    // index definitions: iorg_com_0
    static {
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        // Adding order fixes the key order of the index: category, company, organization.
        indexColumns.add("COM_CATEGORY_ID");
        indexColumns.add("COM_COMPANY_ID");
        indexColumns.add("COM_ORGANIZATION_ID");
        // Keys here and in indexInfo are upper-case, while the SQL uses lower-case names; lookups
        // must pass IORG_COM_0.
        indexes.put("IORG_COM_0", indexColumns);
        indexList.add("IORG_COM_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iorg_com_0;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index iorg_com_0 on torg_com_category_org_map (\n         com_category_id,\n         com_company_id,\n         com_organization_id\n )\n {0};");
        indexInfo.put("IORG_COM_0", indexStructure);
    }

    // index definitions: iorg_com_1
    static {
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        // Same three columns as IORG_COM_0 but led by organization id instead of category id.
        indexColumns.add("COM_ORGANIZATION_ID");
        indexColumns.add("COM_COMPANY_ID");
        indexColumns.add("COM_CATEGORY_ID");
        indexes.put("IORG_COM_1", indexColumns);
        indexList.add("IORG_COM_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iorg_com_1;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index iorg_com_1 on torg_com_category_org_map (\n         com_organization_id,\n         com_company_id,\n         com_category_id\n )\n {0};");
        indexInfo.put("IORG_COM_1", indexStructure);
    }

    /**
     * Template for toArray in process; its runtime type decides the element type of the array the
     * query methods cast.
     */
    private Object[] _arrayTypeObj = com.ibm.ccd.element.common.DbEntryToEntryMap.EMPTY_ARRAY;

    /**
     * Single shared processor returned by inst(); process keeps its state in locals, so one
     * instance serves every query.
     */
    private static GenOrgComCategoryOrgMapTable _inst = new GenOrgComCategoryOrgMapTable();

    /**
     * Stored in a field when its column is SQL NULL; see processRecord. The four constants below
     * play the same role for the other columns.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int CATEGORY_ID_DEFAULT_VALUE = -1;

    public static int CATEGORY_TREE_ID_DEFAULT_VALUE = -1;

    public static int ORGANIZATION_ID_DEFAULT_VALUE = -1;

    public static int ORGANIZATION_TREE_ID_DEFAULT_VALUE = -1;

    public GenOrgComCategoryOrgMapTable() {
    }

    public String getTableName() {
        return "torg_com_category_org_map";
    }

    public java.util.ArrayList getColumns() {
        return tableColumns;
    }

    public java.util.HashMap getIndexes() {
        return indexes;
    }

    public java.util.ArrayList getIndexList() {
        return indexList;
    }

    public String getIndexType(String indexName) {
        // The lookup is case-sensitive, so an unknown or lower-case name such as iorg_com_0 gives
        // null.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return (null);
    }

    /**
     * @return true if index defined for a table is unique
     */
    public boolean isIndexUnique(String indexName) {
        // Both indexes here are NON_UNIQUE_INDEX, so this returns false for them, and also for
        // unknown names, whose type is null.
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown name; the list returned is the shared one from indexes.
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return (null);
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return (null);
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return (null);
    }

    public String getIndexDropSql(String indexName) {
        // As with getIndexType, an unknown name gives null; the same holds for getIndexCreateSql.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return (null);
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return (null);
    }

    /**
     * Shared processor handed to execute by every query method below.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Process result set returned by SQL request.
     * 
     * @param ctx
     *            current austin context
     * @param rs
     *            sql result set to process
     * @return array of the elements <com.ibm.ccd.element.common.DbEntryToEntryMap>
     * @see #processRecord(AustinContext, ResultSet)
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, java.sql.SQLException {

        ArrayList results = new ArrayList();
        int i = 0;
        // Brackets the read loop and the array building in a perf-log iteration named
        // RsProcessor::ReadingResultSet.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            // processRecord as shown always returns a new object, so each row read ends up in
            // results.
            if (o != null)
                results.add(o);
        }
        // With the zero-length template, toArray allocates a new array of the template's type
        // sized to the row count; with no rows the template itself comes back.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Process current record of the result set.
     * 
     * @param ctx
     *            current austin context
     * @param rs
     *            sql result set to process
     * @return current element
     */
    public static DbEntryToEntryMap processRecord(AustinContext ctx,
            java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        // getInt returns 0 for SQL NULL, so each 0 is checked with wasNull right after its own
        // getInt, because wasNull refers only to the last column read. For example, NULL in column
        // 2 gives 0, wasNull is true, and categoryId becomes -1. A stored 0 gives wasNull false
        // and keeps 0.
        int intVal;
        // Arguments are evaluated left to right, so columns 1 to 5 are read in order into the
        // company, category, category tree, organization and organization tree ids.
        GenOrgComCategoryOrgMap rowValue = new GenOrgComCategoryOrgMap(
                (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE
                        : intVal)
                        : intVal,
                (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE
                        : intVal)
                        : intVal,
                (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CATEGORY_TREE_ID_DEFAULT_VALUE
                        : intVal)
                        : intVal,
                (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? ORGANIZATION_ID_DEFAULT_VALUE
                        : intVal)
                        : intVal,
                (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? ORGANIZATION_TREE_ID_DEFAULT_VALUE
                        : intVal)
                        : intVal);
        return new DbEntryToEntryMap(rowValue);
    }

    /**
     * Execute SQL request and return result set processing
     * 
     * @param ctx
     *            current austin context
     * @param query
     *            SQL query
     * @return array of the elements <com.ibm.ccd.element.common.DbEntryToEntryMap>
     * @see #process(AustinContext, ResultSet)
     */
    public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx,
            String query) throws AustinException {
        // Runs the query text as given, with no bound parameters; the cast relies on process
        // building its array from DbEntryToEntryMap.EMPTY_ARRAY.
        return (DbEntryToEntryMap[]) ctx.getDBContext().newQuery(query).execute(
                inst());
    }



    public static int insert(AustinContext ctx, DbEntryToEntryMap entry)
            throws AustinException {
        GenOrgComCategoryOrgMap value = entry.getGenOrgComCategoryOrgMap();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
        // Parameters follow column order: company, category, category tree, organization,
        // organization tree. The INSERT statement in QueryXML binds them in that order.
        int[] aiParams = 
            { value.getCompanyId(), value.getCategoryId(), value.getCategoryTreeId(), value.getOrganizationId(), value.getOrganizationTreeId() };
        // Every bound value is an int, so no string parameters are passed.
        String[] asParams = null;
        int resUpd = 0; 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_INSERT, aiParams, asParams, error);
        // Zero affected rows counts as failure and throws with the same message given to
        // executeUpdate.
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }
    
    public static int delByOrganiztion(AustinContext ctx, int companyId, int organizationId) throws AustinException {
        // Binds company id then organization id; unlike insert, a count of zero deleted rows is
        // returned, not thrown.
        int[] aiParams = 
            { companyId, organizationId };
        String[] asParams = null;
        String error = "Failed to execute 'delByOrganiztion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_DELBYORGANIZTION, aiParams, asParams, error);
        return resUpd;
    }
    
    public static int delByCategory(AustinContext ctx, int companyId, int categoryId) throws AustinException {
        // Binds company id then category id; a count of zero is returned as is.
        int[] aiParams = 
            { companyId, categoryId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCategory' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_DELBYCATEGORY, aiParams, asParams, error);
        return resUpd;
    }
    
    public static DbEntryToEntryMap[] getByOrganization(AustinContext ctx, int companyId, int organizationId) throws AustinException {
        // Binds company id then organization id. When no row matches, the result is a zero-length
        // array from process.
        int[] aiParams = 
            { companyId, organizationId };
        String[] asParams = null;
        String error = "Failed to execute 'getByOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_GETBYORGANIZATION, aiParams, asParams);
        // Gives the query this method's failure message before execute runs.
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());
        return res;
    }
    
    public static DbEntryToEntryMap[] getByCategory(AustinContext ctx, int companyId, int categoryId) throws AustinException {
        // Same flow as getByOrganization, keyed by company id and category id.
        int[] aiParams = 
            { companyId, categoryId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategory' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_GETBYCATEGORY, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());
        return res;
    }    
    
    public static DbEntryToEntryMap getByCategoryAndOrganization(AustinContext ctx, int companyId, int categoryId, int organizationId) throws AustinException {
        int[] aiParams = 
            { companyId, categoryId, organizationId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryAndOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_GETBYCATEGORYANDORGANIZATION, aiParams, asParams);
        q.setErrMsg(error);
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());
        // At most one row is expected per company, category and organization triple: two or more
        // rows throw, one row is returned, and no rows give null.
        if (res.length > 1)
            throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByCategoryAndOrganization(...).");
        else if (res.length == 1)
            return res[0];
        else
            return null;
    }
    
}
