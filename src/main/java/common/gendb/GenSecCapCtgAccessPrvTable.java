/*
 * Describes the tsec_cap_ctg_access_prv table and turns its rows into GenSecCapCtgAccessPrv
 * objects. Static initializers fill shared maps and lists with column descriptions, index column
 * lists and the DDL text for dropping and creating the table, its indexes and its synonym. The
 * getters only read that shared state. One shared instance acts as the result-set processor: query
 * methods pass it to IQuery.execute, which calls process, and process builds one object per row
 * through processRecord and returns them as a typed array. insert, getByCapId and delByCapId bind
 * int and string parameters in separate arrays and run named queries from QueryXML.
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

public class GenSecCapCtgAccessPrvTable
    implements IRsProcessor, IGenDBTable {
    private static Logger logger =
        Logger.getLogger(GenSecCapCtgAccessPrvTable.class.getName());

    /**
     * Maps an index name to its list of upper-case column names, including CAP_0_UK, whose type
     * and DDL are kept in indexInfo instead.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were added: ISEC_CAP_0, ISEC_CAP_1, then CAP_0_UK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH, in table column order; LENGTH is an empty
     * string for the char column.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level DDL text keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index map of TYPE, DROP_STMT and CREATE_STMT, keyed by the upper-case index or
     * constraint name.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        {
            HashMap indexStructure = new HashMap();
            // UNIQUE_KEY marks a table constraint rather than an index; isIndexUnique accepts it
            // as well as UNIQUE_INDEX, so this entry reports as unique.
            indexStructure.put("TYPE", "UNIQUE_KEY");
            indexStructure.put("DROP_STMT",
                               "alter table tsec_cap_ctg_access_prv drop \n     constraint cap_0_uk;");
            indexStructure.put("CREATE_STMT",
                               "alter table tsec_cap_ctg_access_prv add \n     constraint cap_0_uk\n         unique (cap_cap_id, cap_attr_group_id);");
            indexInfo.put("CAP_0_UK", indexStructure);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cap_company_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cap_cap_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cap_attr_group_id");
            info.put("TYPE", "bigint");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cap_viewable");
            info.put("TYPE", "char");
            info.put("LENGTH", "");
            tableColumns.add(info);
        }
        tableInfo.put("DROP_STMT", "\n drop table tsec_cap_ctg_access_prv;");
        // The create text already declares cap_0_uk inline and ends with a {0} marker, which
        // getCreateSql returns unfilled.
        tableInfo.put("CREATE_STMT",
                      "\n create table tsec_cap_ctg_access_prv\n ( \n     cap_company_id                bigint,\n     cap_cap_id                    bigint not null,\n     cap_attr_group_id             bigint not null,\n     cap_viewable                  char,\n     constraint cap_0_uk\n         unique (cap_cap_id, cap_attr_group_id)\n ) {0};\n \n ");
        // The script drops the short name cap before creating it again for this table.
        tableInfo.put("SYNONYM_STMT",
                      "\n drop synonym cap;\n create synonym cap for tsec_cap_ctg_access_prv;\n \n ");
    }

    static {
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("CAP_COMPANY_ID");
            indexColumns.add("CAP_CAP_ID");
            indexColumns.add("CAP_ATTR_GROUP_ID");
            indexColumns.add("CAP_VIEWABLE");
            indexes.put("ISEC_CAP_0", indexColumns);
            indexList.add("ISEC_CAP_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index isec_cap_0;");
            indexStructure.put("CREATE_STMT",
                               "create index isec_cap_0 on tsec_cap_ctg_access_prv (\n         cap_company_id,\n         cap_cap_id,\n         cap_attr_group_id,\n         cap_viewable\n )\n {0};");
            indexInfo.put("ISEC_CAP_0", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("CAP_CAP_ID");
            indexColumns.add("CAP_ATTR_GROUP_ID");
            indexColumns.add("CAP_VIEWABLE");
            indexes.put("ISEC_CAP_1", indexColumns);
            indexList.add("ISEC_CAP_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index isec_cap_1;");
            indexStructure.put("CREATE_STMT",
                               "create index isec_cap_1 on tsec_cap_ctg_access_prv (\n         cap_cap_id,\n         cap_attr_group_id,\n         cap_viewable\n )\n {0};");
            indexInfo.put("ISEC_CAP_1", indexStructure);
        }
        {
            // Only the column list is recorded here; the type and DDL for this key were stored in
            // indexInfo by the first static block, so lookups by CAP_0_UK work across both maps.
            ArrayList indexColumns = new ArrayList();
            indexColumns.add("CAP_CAP_ID");
            indexColumns.add("CAP_ATTR_GROUP_ID");
            indexes.put("CAP_0_UK", indexColumns);
            indexList.add("CAP_0_UK");
        }
    }

    public String getTableName() { return "tsec_cap_ctg_access_prv"; }

    public java.util.ArrayList getColumns() {
        return GenSecCapCtgAccessPrvTable.tableColumns;
    }

    public java.util.HashMap getIndexes() {
        return GenSecCapCtgAccessPrvTable.indexes;
    }

    public java.util.ArrayList getIndexList() {
        return GenSecCapCtgAccessPrvTable.indexList;
    }

    /**
     * Lookup is by exact key, so the name must be upper case as stored; an unknown name yields
     * null.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure =
            (HashMap)GenSecCapCtgAccessPrvTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * An unknown name gives a null type, which matches neither string, so the result is false.
     * Example: CAP_0_UK gives UNIQUE_KEY and returns true; ISEC_CAP_1 gives NON_UNIQUE_INDEX and
     * returns false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an unknown name; otherwise the caller gets the same list object held in the
     * shared indexes map, so changes to it affect every later reader.
     */
    public java.util.ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != GenSecCapCtgAccessPrvTable.tableInfo) {
            return (String)GenSecCapCtgAccessPrvTable.tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != GenSecCapCtgAccessPrvTable.tableInfo) {
            return (String)GenSecCapCtgAccessPrvTable.tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != GenSecCapCtgAccessPrvTable.tableInfo) {
            return (String)GenSecCapCtgAccessPrvTable.tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Null for a name missing from indexInfo.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure =
            (HashMap)GenSecCapCtgAccessPrvTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure =
            (HashMap)GenSecCapCtgAccessPrvTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * A zero-length typed array passed to toArray, so process yields a GenSecCapCtgAccessPrv[]
     * rather than an Object[], which is what lets callers cast the result.
     */
    private Object[] _arrayTypeObj = GenSecCapCtgAccessPrv.EMPTY_ARRAY;

    /**
     * A single instance that every query in this class passes as its row processor.
     */
    private static GenSecCapCtgAccessPrvTable _inst =
        new GenSecCapCtgAccessPrvTable();

    public static IRsProcessor inst() { return _inst; }

    public Object process(AustinContext ctx,
                          ResultSet rs) throws AustinException, SQLException {

        ArrayList results = new ArrayList();
        int i = 0;
        // The begin and end calls bracket the whole read loop in the context's performance log.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = (Object)this.processRecord(ctx, rs);
            // Null records would be skipped, but processRecord as shown builds an object for each
            // row or throws.
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    // SQL NULL columns are mapped to the *_DEFAULT_VALUE constants.
    public static GenSecCapCtgAccessPrv processRecord(AustinContext ctx,
                                                      ResultSet rs) throws AustinException,
                                                                           SQLException {
        // Columns are read by position 1 to 4 in the order company id, cap id, attribute group id,
        // viewable, so the query's select list must follow that order. getInt returns 0 for SQL
        // NULL, so wasNull is checked only when 0 comes back: NULL gives -1, a stored 0 stays 0,
        // and 5 stays 5. For the fourth column only the first character is kept, so "Y" becomes
        // 'Y'.
        int intVal;
        String strVal;
        GenSecCapCtgAccessPrv rowValue =
            new GenSecCapCtgAccessPrv(((intVal = rs.getInt(1)) == 0) ? ((rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE :
                                                                        intVal) :
                                                                       intVal,
                                      ((intVal = rs.getInt(2)) == 0) ? ((rs.wasNull()) ? CAP_ID_DEFAULT_VALUE :
                                                                        intVal) :
                                                                       intVal,
                                      ((intVal = rs.getInt(3)) == 0) ? ((rs.wasNull()) ? ATTR_GROUP_ID_DEFAULT_VALUE :
                                                                        intVal) :
                                                                       intVal,
                                      ((strVal = rs.getString(4)) ==
                                       null) ? VIEWABLE_DEFAULT_VALUE :
                                               strVal.charAt(0));
        return rowValue;
    }

    public static GenSecCapCtgAccessPrv[] execDynQuery(AustinContext ctx,
                                                       String query) throws AustinException {
        // The query text runs with no bound parameters, and its rows go through process.
        return (GenSecCapCtgAccessPrv[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx,
                             GenSecCapCtgAccessPrv argVal) throws AustinException {
        GenSecCapCtgAccessPrv value = argVal;
        String error = "Failed to insert 'GenSecCapCtgAccessPrv' object.";
        // The order of the ints and the single string must match the placeholders of the named
        // insert query.
        int[] aiParams =
            new int[] { value.getCompanyId(), value.getCapId(), value.getAttrGroupId() };
        // The char becomes a one-character string; the default (char)0 also becomes a
        // one-character string holding that character.
        String[] asParams = new String[] { String.valueOf(value.getViewable()) };
        int resUpd = 0;
        resUpd =
ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_INSERT,
                                 aiParams, asParams, error);
        // A count of zero rows is treated as failure and reported with the same message passed to
        // executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Sentinel values used by processRecord for NULL columns; they are public, static and not
     * final, so an assignment elsewhere changes what later reads produce.
     */
    static public int COMPANY_ID_DEFAULT_VALUE = -1;

    static public int CAP_ID_DEFAULT_VALUE = -1;

    static public int ATTR_GROUP_ID_DEFAULT_VALUE = -1;

    static public char VIEWABLE_DEFAULT_VALUE = (char)0;

    public static GenSecCapCtgAccessPrv[] getByCapId(AustinContext ctx,
                                                     int capId) throws AustinException {
        int[] aiParams = new int[] { capId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCapId' on 'GenSecCapCtgAccessPrv'.";
        // Only capId is bound; there are no string parameters.
        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_GETBYCAPID,
                                        aiParams, asParams);
        // The message is set on the query before execute so that it is available if the query
        // fails.
        q.setErrMsg(error);
        GenSecCapCtgAccessPrv[] res =
            (GenSecCapCtgAccessPrv[])q.execute(inst());
        return res;
    }

    public static int delByCapId(AustinContext ctx,
                                 int capId) throws AustinException {
        int[] aiParams = new int[] { capId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCapId' on 'GenSecCapCtgAccessPrv'.";
        // The affected count is returned without a check, unlike insert, so deleting nothing
        // returns 0 rather than throwing.
        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_DELBYCAPID,
                                             aiParams, asParams, error);
        return resUpd;
    }

}
