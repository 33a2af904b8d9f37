/*
 * Describes the tctg_etp_entry_tabbed_pane table and reads and writes its rows. A static
 * initializer runs once at class load and fills shared public collections with three things: the
 * eight column definitions, the drop, create and synonym SQL, and three non-unique indexes. The
 * IGenDBTable getters hand these back. The shared instance from inst() also acts as the
 * IRsProcessor. Query methods run named QueryXML statements through the context's DB layer, which
 * passes each result set to process. process turns each row into a GenCtgEtpEntryTabbedPane with
 * processRecord and returns them all as a typed array.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The only instance state is _arrayTypeObj, which is never reassigned, so one shared instance can
 * serve every query.
 */
public class GenCtgEtpEntryTabbedPaneTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCtgEtpEntryTabbedPaneTable.class.getName());

    /**
     * Maps an upper-case index name to its ArrayList of upper-case column names; getIndexes and
     * getIndexColumns both read this map.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Holds the index names in the order they are registered below, ICTG_ETP_0 to ICTG_ETP_2,
     * since the indexes HashMap keeps no order.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH keys, added in the same order as the
     * CREATE statement and as the result-set positions 1 to 8 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; read by getDropSql, getCreateSql and
     * getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Maps each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Passed to toArray in process so that the returned array takes this array's runtime type; the
     * casts to GenCtgEtpEntryTabbedPane[] in the query methods depend on that.
     */
    private Object[] _arrayTypeObj = GenCtgEtpEntryTabbedPane.EMPTY_ARRAY;

    /**
     * Created during class initialization before the static block runs, which is harmless because
     * the constructor touches none of the static collections.
     */
    private static GenCtgEtpEntryTabbedPaneTable _inst = new GenCtgEtpEntryTabbedPaneTable();

    /**
     * processRecord substitutes these values for SQL NULL: -1 for the int columns and the empty
     * string for the two varchar columns. They are public and not final, so reassigning one
     * changes how every later read maps NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CTG_VIEW_ID_DEFAULT_VALUE = -1;
    public static int CTG_SUB_VIEW_ID_DEFAULT_VALUE = -1;
    public static int TAB_ID_DEFAULT_VALUE = -1;
    public static String TAB_NAME_DEFAULT_VALUE = "";
    public static int TAB_ORDER_DEFAULT_VALUE = -1;
    public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;

    static {

        //column info.
        HashMap info = null;

        // Each column gets a new map; reusing one map object would leave every list entry pointing
        // at the last column's values.
        info = new HashMap();
        info.put("NAME", "etp_company_id");
        info.put("TYPE", "bigint");
        // For bigint columns LENGTH holds precision and scale as text such as "9, 0", while
        // varchar columns hold a single length.
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_ctg_view_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_ctg_sub_view_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_tab_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_tab_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH","80");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_tab_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_container_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH","128");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "etp_container_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);

        //table create/drop sql.
        tableInfo.put("DROP_STMT", "\n drop table tctg_etp_entry_tabbed_pane;");
        // The trailing {0} placeholder stays in the stored text, and no method in this class fills
        // it in.
        tableInfo.put("CREATE_STMT", "\n create table tctg_etp_entry_tabbed_pane\n ( \n     etp_company_id                bigint,\n     etp_ctg_view_id               bigint,\n     etp_ctg_sub_view_id           bigint,\n     etp_tab_id                    bigint,\n     etp_tab_name                  varchar(80),\n     etp_tab_order                 bigint,\n     etp_container_type            varchar(128),\n     etp_container_id              bigint\n ) {0};\n \n ");
        // Drops the etp synonym before recreating it, so the two statements must run in this
        // order.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym etp;\n create synonym etp for tctg_etp_entry_tabbed_pane;\n \n ");

        // ***** index-info. *****
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        //*** index ICTG_ETP_0 ***
        indexColumns = new ArrayList();
        // A new list and map per index keep each index's columns and SQL separate.
        indexStructure = new HashMap();
        indexColumns.add("ETP_CONTAINER_TYPE");
        indexColumns.add("ETP_CONTAINER_ID");
        // Index keys are upper case while the SQL text is lower case, so lookups through
        // getIndexType and the other index getters must use the upper-case name.
        indexes.put("ICTG_ETP_0", indexColumns);
        indexList.add("ICTG_ETP_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_etp_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_etp_0 on tctg_etp_entry_tabbed_pane (\n         etp_container_type,\n         etp_container_id\n )\n {0};");
        indexInfo.put("ICTG_ETP_0", indexStructure);

        //*** index ICTG_ETP_1 ***
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ETP_TAB_ID");
        indexes.put("ICTG_ETP_1", indexColumns);
        indexList.add("ICTG_ETP_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_etp_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_etp_1 on tctg_etp_entry_tabbed_pane (\n         etp_tab_id\n )\n {0};");
        indexInfo.put("ICTG_ETP_1", indexStructure);

        //*** index ICTG_ETP_2 ***
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ETP_CTG_VIEW_ID");
        indexColumns.add("ETP_CTG_SUB_VIEW_ID");
        indexColumns.add("ETP_TAB_ID");
        indexColumns.add("ETP_TAB_NAME");
        indexes.put("ICTG_ETP_2", indexColumns);
        indexList.add("ICTG_ETP_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_etp_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_etp_2 on tctg_etp_entry_tabbed_pane (\n         etp_ctg_view_id,\n         etp_ctg_sub_view_id,\n         etp_tab_id,\n         etp_tab_name\n )\n {0};");
        indexInfo.put("ICTG_ETP_2", indexStructure);

    }

    public String getTableName() {
        return "tctg_etp_entry_tabbed_pane";
    }

    public ArrayList getColumns() {
        return GenCtgEtpEntryTabbedPaneTable.tableColumns;
    }

    public HashMap getIndexes(){
        return indexes;
    }

    public ArrayList getIndexList(){
        return indexList;
    }

    /**
     * Returns null for a name that was never registered, because indexInfo then has no structure
     * map.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String) indexStructure.get("TYPE");
        else
            return null;
    }

    /**
     * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. All three indexes here are
     * NON_UNIQUE_INDEX, so each returns false, and an unknown name also returns false because
     * equals on a null type is false.
     */
    public boolean isIndexUnique(String indexName){
         String type = getIndexType(indexName);
         return "UNIQUE_INDEX".equals(type) ||  "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        // tableInfo is assigned at class load, so the null branch is reached only if the public
        // field is set to null later.
        if (null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        else
            return null;
    }

     public String getCreateSql() {
        if (null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql(){
        if (null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        else
            return null;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Called by the query layer with an open result set; it reads every remaining row and never
     * closes the set.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        // The begin and end calls must stay paired around the read loop under the same label.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            // Drops a null record instead of storing it, although processRecord as written always
            // returns an object.
            if (o != null)
                results.add(o);
        }
        // With no rows, toArray returns the zero-length _arrayTypeObj array itself rather than a
        // new one.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    /**
     * Reads columns by position, 1 to 8, in the CREATE statement's column order, so any query run
     * through this processor must select them in that order.
     */
    public static GenCtgEtpEntryTabbedPane processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
            String strVal;
            int intVal;
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0. For
        // example, a NULL etp_tab_id reads as 0 with wasNull true and becomes
        // TAB_ID_DEFAULT_VALUE, which is -1, while a stored 0 stays 0. A null string becomes the
        // empty-string default.
        GenCtgEtpEntryTabbedPane rowValue = new GenCtgEtpEntryTabbedPane(((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE:intVal):intVal), ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CTG_VIEW_ID_DEFAULT_VALUE:intVal):intVal), ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CTG_SUB_VIEW_ID_DEFAULT_VALUE:intVal):intVal), ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? TAB_ID_DEFAULT_VALUE:intVal):intVal), ((strVal =rs.getString(5)) == null ? TAB_NAME_DEFAULT_VALUE:strVal), ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? TAB_ORDER_DEFAULT_VALUE:intVal):intVal), ((strVal =rs.getString(7)) == null ? CONTAINER_TYPE_DEFAULT_VALUE:strVal), ((intVal = rs.getInt(8)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE:intVal):intVal));
        return rowValue;
    }


     /**
      * Runs the caller's SQL text as given; its select list must follow processRecord's column
      * positions, or the fields are filled from the wrong columns.
      */
     public static GenCtgEtpEntryTabbedPane[] execDynQuery(AustinContext ctx,  String query) throws AustinException {
        return (GenCtgEtpEntryTabbedPane[]) ctx.getDBContext().newQuery(query).execute(
                GenCtgEtpEntryTabbedPaneTable.inst());
    }



    /**
     * Passes five ints and leaves out the tab id, unlike insertAll, which passes it as the fourth
     * int.
     */
    public static int  insert( AustinContext ctx,GenCtgEtpEntryTabbedPane argVal) throws AustinException {
        GenCtgEtpEntryTabbedPane value = argVal;
        String error = "Failed to insert 'GenCtgEtpEntryTabbedPane' object.";
        int [] aiParams = { value.getCompanyId(), value.getCtgViewId(), value.getCtgSubViewId(), value.getTabOrder(), value.getContainerId()};
        String[] asParams = { value.getTabName(), value.getContainerType()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_INSERT, aiParams, asParams, error);
        // An update count of 0 is treated as a failure and raised with the same message that was
        // handed to executeUpdate.
        if(resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /**
     * Same as insert, but the tab id from the object is included between the sub-view id and the
     * tab order.
     */
    public static int  insertAll( AustinContext ctx,GenCtgEtpEntryTabbedPane argVal) throws AustinException {
        String error = "Failed to insert 'GenCtgEtpEntryTabbedPane' object using insertAll().";
        GenCtgEtpEntryTabbedPane value = argVal;
        int [] aiParams = { value.getCompanyId(), value.getCtgViewId(), value.getCtgSubViewId(), value.getTabId(), value.getTabOrder(), value.getContainerId()};
        String[] asParams = { value.getTabName(), value.getContainerType()};
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_INSERTALL, aiParams, asParams, error);
        if(resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /**
     * Runs a parameterless query through Int1DProcessor and requires exactly one value; zero or
     * several values raise the error.
     */
    public static int  getSequence( AustinContext ctx ) throws AustinException {
        String error = "Failed to get sequence for 'GenCtgEtpEntryTabbedPane'";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETSEQUENCE, null,null);
        q.setErrMsg(error);
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        if(res.length != 1)
            throw new AustinException(error);
        return res[0];
    }

    /**
     * Ints go in the order company, view, sub-view, container id, and the container type travels
     * alone in the String array.
     */
    public static GenCtgEtpEntryTabbedPane[] getByViewIdContainerTypeId(AustinContext ctx, int companyId, int ctgViewId, int ctgSubViewId, String containerType, int containerId)
    throws AustinException{
        int[] aiParams = {companyId, ctgViewId, ctgSubViewId, containerId };
        String[] asParams = {containerType };
        String error = "Failed to execute 'getByViewIdContainerTypeId' on 'GenCtgEtpEntryTabbedPane'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWIDCONTAINERTYPEID, aiParams,asParams);
        q.setErrMsg(error);
        GenCtgEtpEntryTabbedPane[] res =  (GenCtgEtpEntryTabbedPane[]) q.execute(GenCtgEtpEntryTabbedPaneTable.inst());
       return res;
    }

    /**
     * Returns the number of deleted rows; unlike insert, a count of 0 raises nothing.
     */
    public static int delByViewIdContainerTypeId( AustinContext ctx, int companyId, int ctgViewId, int ctgSubViewId, String containerType, int containerId) throws AustinException {
        int[] aiParams = { companyId, ctgViewId, ctgSubViewId, containerId};
        String[] asParams = { containerType};
        String error = "Failed to execute 'delByViewIdContainerTypeId' on 'GenCtgEtpEntryTabbedPane'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYVIEWIDCONTAINERTYPEID, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Returns the processor's array, which is empty rather than null when no rows match.
     */
    public static GenCtgEtpEntryTabbedPane[] getByViewId(AustinContext ctx, int companyId, int ctgViewId)
            throws AustinException{
        int[] aiParams = { companyId, ctgViewId};
        String[] asParams = null;
        String error = "Failed to execute 'getByViewId' on 'GenCtgEtpEntryTabbedPane'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWID, aiParams,asParams);
        q.setErrMsg(error);
        GenCtgEtpEntryTabbedPane[] res =  (GenCtgEtpEntryTabbedPane[]) q.execute(GenCtgEtpEntryTabbedPaneTable.inst());
       return res;
    }

    /**
     * Returns null when no row matches and raises an exception when more than one row matches the
     * company and tab id.
     */
    public static GenCtgEtpEntryTabbedPane getById(AustinContext ctx, int companyId, int tabId) throws AustinException{
        int[] aiParams = { companyId, tabId};
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgEtpEntryTabbedPane'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYID, aiParams,asParams);
        q.setErrMsg(error);
        GenCtgEtpEntryTabbedPane[] res =  (GenCtgEtpEntryTabbedPane[]) q.execute(GenCtgEtpEntryTabbedPaneTable.inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenCtgEtpEntryTabbedPane.getById(...).");
        if(res.length == 1)
          return res[0];
        else
            return null;
    }

    /**
     * Returns the delete count; 0 means nothing matched, and no exception is raised.
     */
    public static int delById( AustinContext ctx, int companyId, int tabId) throws AustinException {
        int[] aiParams = { companyId, tabId};
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgEtpEntryTabbedPane'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYID, aiParams, asParams, error);
        return resUpd;
    }

}
