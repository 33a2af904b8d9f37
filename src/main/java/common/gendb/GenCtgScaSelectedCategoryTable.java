/*
 * Describes the tctg_sca_selected_category table and reads, inserts and deletes its rows as
 * GenCtgScaSelectedCategory objects. The static initializer fills shared maps with the column
 * list, the DDL strings and one index, then creates the single instance that inst() hands to
 * queries. Query methods pass that instance to IQuery.execute, which calls process() on the result
 * set, and process() turns each row into an object through processRecord(). Each finder and delete
 * binds integer parameters in a fixed order to a named statement in QueryXML.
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

public class GenCtgScaSelectedCategoryTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCtgScaSelectedCategoryTable.class.getName());

    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    private Object _arrayTypeObj[];
    private static GenCtgScaSelectedCategoryTable _inst;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int SELECTION_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE;

    /**
     * Seeds toArray with the element array so that process() returns an array of the row class's
     * runtime type rather than a plain Object[].
     */
    public GenCtgScaSelectedCategoryTable() {
        _arrayTypeObj = GenCtgScaSelectedCategory.EMPTY_ARRAY;
    }

    public String getTableName() {
        return "tctg_sca_selected_category";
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
     * Looks the name up in indexInfo, so any name not registered in the static block yields null.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) return (String) indexStructure.get("TYPE");
        else return null;
    }

    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count; an unknown name gives null and so false,
     * and ICTG_SCA_0, typed NON_UNIQUE_INDEX, also gives false.
     */
    public boolean isIndexUnique(String indexName) {
        String as;
        as = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(as) || "UNIQUE_KEY".equals(as);
    }

    /**
     * Returns null for an unregistered name; the column names in the list are upper case, unlike
     * the lower-case names in tableColumns.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * The static block always fills tableInfo, so after class initialisation the null branch is
     * not reached and the stored DDL text is returned.
     */
    public String getDropSql() {
        if(null != tableInfo) return (String) tableInfo.get("DROP_STMT");
        else return null;
    }

    public String getCreateSql() {
        if(null != tableInfo) return (String) tableInfo.get("CREATE_STMT");
        else return null;
    }

    public String getSynonymSql() {
        if(null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
        else return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) return (String) indexStructure.get("DROP_STMT");
        else return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) return (String) indexStructure.get("CREATE_STMT");
        else return null;
    }

    /**
     * Returns the one processor built at the end of the static block; every query method in this
     * class passes it to execute.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads rows until rs.next() is false and collects the non-null results, so an empty result
     * set gives an empty array rather than null; the counter i is only advanced, never read.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object res[];
        int i = 0;
        for(ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");rs.next(); ++i) {
            common.gendb.GenCtgScaSelectedCategory o = processRecord(ctx, rs);
            if(o != null) results.add(o);
        }

        // The timing iteration opened in the loop header is closed only after the array is built.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns 1 to 5 by position as company, selection, catalog, cat tree and category id,
     * so the select list of every query using this processor must keep that order. getInt returns
     * 0 for SQL NULL, and wasNull tells a stored 0 from NULL: a NULL selection id becomes
     * SELECTION_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
     */
    public static common.gendb.GenCtgScaSelectedCategory processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        int intVal;
        GenCtgScaSelectedCategory rowValue = new GenCtgScaSelectedCategory((intVal = rs.getInt(1)) == 0 ? rs
            .wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal
            : intVal, (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt(4)) == 0 ? rs
            .wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal
            : intVal);
        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text and casts the result, so its columns must follow the same
     * five-column order that processRecord reads.
     */
    public static common.gendb.GenCtgScaSelectedCategory[] execDynQuery(AustinContext ctx, String query)
        throws AustinException {
        return(common.gendb.GenCtgScaSelectedCategory[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Binds the five ids in table column order; a zero update count is treated as failure and
     * raises an exception carrying the same message passed to executeUpdate.
     */
    public static int insert(AustinContext ctx, GenCtgScaSelectedCategory _value)
        throws AustinException {
        common.gendb.GenCtgScaSelectedCategory value = _value;
        String error = "Failed to insert 'GenCtgScaSelectedCategory' object.";
        int aiParams[] = {
            value.getCompanyId(), value.getSelectionId(), value.getCatalogId(), value.getCatTreeId(), value.getCategoryId()
            };
        String asParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(common.db.QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_INSERT, aiParams, asParams, error);
        if(resUpd == 0) throw new AustinException(error);
        else return(resUpd);
    }

    /**
     * Returns the raw update count with no zero check, so deleting a selection that has no rows
     * returns 0 instead of failing.
     */
    public static int delBySelection(AustinContext ctx, int _sca_company_id, int _sca_selection_id)
        throws AustinException {
        int aiParams[] = {
            _sca_company_id, _sca_selection_id
            };
        String asParams[] = null;
        String error = "Failed to execute 'delBySelection' on 'GenCtgScaSelectedCategory'.";
        int resUpd = ctx.getDBContext().executeUpdate(common.db.QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_DELBYSELECTION, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Like delBySelection, a count of 0 simply means no row matched the company and catalog ids.
     */
    public static int delByCatalogId(AustinContext ctx, int _sca_company_id, int _sca_catalog_id)
        throws AustinException {
        int aiParams[] = {
            _sca_company_id, _sca_catalog_id
            };
        String asParams[] = null;
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgScaSelectedCategory'.";
        int resUpd = ctx.getDBContext().executeUpdate(common.db.QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_DELBYCATALOGID, aiParams, asParams, error);
        return resUpd;
    }

    public static common.gendb.GenCtgScaSelectedCategory[] getBySelection(AustinContext ctx,
        int _sca_company_id, int _sca_selection_id)
        throws AustinException {
        int aiParams[] = {
            _sca_company_id, _sca_selection_id
            };
        String asParams[] = null;
        String error = "Failed to execute 'getBySelection' on 'GenCtgScaSelectedCategory'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_GETBYSELECTION, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgScaSelectedCategory res[] = (GenCtgScaSelectedCategory[]) q.execute(inst());
        return res;
    }

    /**
     * Binds company, category, then selection id. At most one row is expected: none returns null,
     * and two or more raise an exception rather than picking one.
     */
    public static common.gendb.GenCtgScaSelectedCategory getByCategoryId(AustinContext ctx,
        int _sca_company_id, int _sca_category_id, int _sca_selection_id)
        throws AustinException {
        int aiParams[] = {
            _sca_company_id, _sca_category_id, _sca_selection_id
            };
        String asParams[] = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCtgScaSelectedCategory'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_GETBYCATEGORYID, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgScaSelectedCategory res[] = (GenCtgScaSelectedCategory[]) q.execute(inst());
        if(res.length > 1) throw new AustinException("Too many values returned by GenCtgScaSelectedCategory.getByCategoryId(...).");
        if(res.length == 1) return res[0];
        else return null;
    }

    static {
        // The metadata maps are filled before _inst is created, so the instance exists only once
        // all lookups are ready.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap info = new HashMap();
        info.put("NAME", "sca_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sca_selection_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sca_catalog_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sca_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sca_category_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_sca_selected_category;");
        // The CREATE statement keeps a {0} placeholder that this class never substitutes.
        tableInfo.put("CREATE_STMT", "\n create table tctg_sca_selected_category\n ( \n     sca_company_id                bigint,\n     sca_selection_id              bigint,\n     sca_catalog_id                bigint,\n     sca_cat_tree_id               bigint,\n     sca_category_id               bigint\n ) {0};\n \n ");
        // Drops the synonym sca before creating it again, so the statement can be rerun.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym sca;\n create synonym sca for tctg_sca_selected_category;\n \n ");
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        // The index columns run selection, catalog, company, which differs from the table's column
        // order.
        indexColumns.add("SCA_SELECTION_ID");
        indexColumns.add("SCA_CATALOG_ID");
        indexColumns.add("SCA_COMPANY_ID");
        indexes.put("ICTG_SCA_0", indexColumns);
        indexList.add("ICTG_SCA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_sca_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_sca_0 on tctg_sca_selected_category (\n         sca_selection_id,\n         sca_catalog_id,\n         sca_company_id\n )\n {0};");
        indexInfo.put("ICTG_SCA_0", indexStructure);
        _inst = new GenCtgScaSelectedCategoryTable();
        // Every NULL id read by processRecord maps to -1, the same value GenCtgSelSelection uses
        // for an unset id.
        COMPANY_ID_DEFAULT_VALUE = -1;
        SELECTION_ID_DEFAULT_VALUE = -1;
        CATALOG_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATEGORY_ID_DEFAULT_VALUE = -1;
    }
}
