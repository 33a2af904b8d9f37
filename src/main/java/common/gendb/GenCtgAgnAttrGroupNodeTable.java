/*
 * Describes the table tctg_agn_attr_group_node for schema tooling and maps its rows to
 * GenCtgAgnAttrGroupNode objects. A static block fills the shared column, index and statement maps
 * once, at class load, and the IGenDBTable getters read them back by the keys "TYPE", "DROP_STMT",
 * "CREATE_STMT" and "SYNONYM_STMT". The query methods pass the single instance from inst() to
 * IQuery.execute, which calls process on the result set; process calls processRecord for each row
 * and returns a typed array. Insert and delete methods send int and String parameter arrays to
 * named QueryXML statements through the context's DB context.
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

public class GenCtgAgnAttrGroupNodeTable implements IRsProcessor, IGenDBTable {

    /**
     * Resolves this class by name through loadClass and caches it in tableClass. tableClass has no
     * initializer, so it is still null here and the assignment stands. The literal must match this
     * class's own name, or loadClass throws NoClassDefFoundError during class initialization.
     */
    private static Logger logger
            = Logger.getLogger(
                    (GenCtgAgnAttrGroupNodeTable.tableClass == null ? (tableClass = loadClass("common.gendb.GenCtgAgnAttrGroupNodeTable")) : GenCtgAgnAttrGroupNodeTable.tableClass).getName());

    /**
     * These five maps and lists are public, static and mutable. Every instance and every caller
     * sees the same objects, and the getters return them directly rather than copies.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    /**
     * Zero-length array used only as the type template for toArray in process.
     */
    private Object _arrayTypeObj[] = GenCtgAgnAttrGroupNode.EMPTY_ARRAY;
    /**
     * One stateless instance, returned by inst() and passed as the row processor by every query in
     * this class.
     */
    private static GenCtgAgnAttrGroupNodeTable _inst = new GenCtgAgnAttrGroupNodeTable();


    static {

        indexes = new HashMap(); //The indexName to ArrayList to ColumnNames mapping
        indexList = new ArrayList(); //This will have the list of the indexes in this table's order
        tableColumns = new ArrayList(); //This will have the list of the columns in this table's order
        tableInfo = new HashMap(); //This will have the table level info in this table
        indexInfo = new HashMap(); //This will have the indexvise information like whether its unique key etc.

        HashMap indexStructure = new HashMap(); //To store all the information of an index

        //------- The unique key constraint details -----------
        indexStructure.put("TYPE", "UNIQUE_KEY");
        // The unique key gets its type and SQL here, but its column list is added to indexes and
        // indexList only near the end of the block, under the same name.
        indexStructure.put("DROP_STMT", "alter table tctg_agn_attr_group_node drop \n     constraint agn_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_agn_attr_group_node add \n     constraint agn_0_uk\n         unique (agn_attr_group_id, agn_spec_id, agn_node_id, agn_next_version_id);");
        // Index names are stored in upper case and HashMap lookups are case sensitive. For
        // example, getIndexType("agn_0_uk") returns null while getIndexType("AGN_0_UK") returns
        // "UNIQUE_KEY".
        indexInfo.put("AGN_0_UK", indexStructure);

        //-------- The columnwise details --------------
        HashMap info = new HashMap();
        info.put("NAME", "agn_attr_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        // Columns are added in the same order as the CREATE_STMT column list and as the positions
        // 1 to 7 that processRecord reads. LENGTH is kept as text, and the char column below has
        // an empty string.
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "agn_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "agn_spec_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "agn_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "agn_included");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "agn_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "agn_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        //----- the table level drop query and create query ---------
        tableInfo.put("DROP_STMT", "\n drop table tctg_agn_attr_group_node;");
        // The {0} after the closing parenthesis is left unformatted in this text; getCreateSql
        // returns it as is.
        tableInfo.put("CREATE_STMT",
"\n create table tctg_agn_attr_group_node\n ( \n     agn_attr_group_id             bigint not null,\n     agn_company_id                bigint,\n     agn_spec_id                   bigint not null,\n     agn_node_id                   bigint not null,\n     agn_included                  char,\n     agn_version_id                bigint,\n     agn_next_version_id           bigint not null,\n     constraint agn_0_uk\n         unique (agn_attr_group_id, agn_spec_id, agn_node_id, agn_next_version_id)\n ) {0};\n \n ");
        // Drops the synonym agn before creating it again for the table.
        tableInfo.put("SYNONYM_STMT",
"\n drop synonym agn;\n create synonym agn for tctg_agn_attr_group_node;\n \n ");

        //--- the index level drop and create statements.

        ArrayList indexColumns = new ArrayList();

        indexStructure = new HashMap();

        // Index column names are in upper case, while the CREATE_STMT text for the same index uses
        // lower case.
        indexColumns.add("AGN_ATTR_GROUP_ID");
        indexColumns.add("AGN_NEXT_VERSION_ID");
        indexColumns.add("AGN_VERSION_ID");
        indexColumns.add("AGN_SPEC_ID");
        indexColumns.add("AGN_NODE_ID");
        indexes.put("ICTG_AGN_0", indexColumns);
        indexList.add("ICTG_AGN_0");
        //The index level information
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_agn_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_agn_0 on tctg_agn_attr_group_node (\n         agn_attr_group_id,\n         agn_next_version_id,\n         agn_version_id,\n         agn_spec_id,\n         agn_node_id\n )\n {0};");
        indexInfo.put("ICTG_AGN_0", indexStructure);

        // A new list is needed because indexes holds the previous list by reference; adding to it
        // would change the columns of ICTG_AGN_0.
        indexColumns = new ArrayList();

        indexStructure = new HashMap();

        indexColumns.add("AGN_NODE_ID");
        indexColumns.add("AGN_NEXT_VERSION_ID");
        indexColumns.add("AGN_VERSION_ID");
        indexColumns.add("AGN_ATTR_GROUP_ID");
        indexes.put("ICTG_AGN_1", indexColumns);
        indexList.add("ICTG_AGN_1");
        //The index level information
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_agn_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_agn_1 on tctg_agn_attr_group_node (\n         agn_node_id,\n         agn_next_version_id,\n         agn_version_id,\n         agn_attr_group_id\n )\n {0};");
        indexInfo.put("ICTG_AGN_1", indexStructure);

        // No new indexStructure is made for AGN_0_UK, because its type and SQL were already stored
        // in indexInfo under the same name.
        indexColumns = new ArrayList();

        indexColumns.add("AGN_ATTR_GROUP_ID");
        indexColumns.add("AGN_SPEC_ID");
        indexColumns.add("AGN_NODE_ID");
        indexColumns.add("AGN_NEXT_VERSION_ID");
        indexes.put("AGN_0_UK", indexColumns);
        indexList.add("AGN_0_UK");

        // These values survive because the field declarations at the end of the class have no
        // initializers that would run after this block. INCLUDED_DEFAULT_VALUE 0 is the char with
        // code zero.
        ATTR_GROUP_ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        SPEC_ID_DEFAULT_VALUE = -1;
        NODE_ID_DEFAULT_VALUE = -1;
        INCLUDED_DEFAULT_VALUE = 0;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    }

    // ---------- IGenDBTable methods begin ----------
    public String getTableName() {
        return "tctg_agn_attr_group_node";
    }

    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList(){
        return indexList;
    }

    /**
     * Returns null for a name that has no entry in indexInfo.
     */
    public String getIndexType(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        else
            return null;
    }

    /**
     * For example, "ICTG_AGN_1" has type NON_UNIQUE_INDEX and gives false, "AGN_0_UK" gives true,
     * and an unknown name makes getIndexType return null, which gives false.
     */
    public boolean isIndexUnique(String indexName){
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns null for a name that was never put into indexes.
     */
    public ArrayList getIndexColumns(String indexName){
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql(){
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql(){
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql(){
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    /**
     * Only names in indexInfo have SQL. All three entries in indexList qualify, since AGN_0_UK
     * carries the unique key's statements.
     */
    public String getIndexDropSql(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        else
            return null;
    }

    // ---------- IGenDBTable methods end ----------
    // ---------- IRsProcessor methods begin ----------
    public static IRsProcessor inst() {
        return GenCtgAgnAttrGroupNodeTable._inst;
    }

    /**
     * Reads the whole result set and skips null records, although processRecord as shown never
     * returns null. The perf log iteration brackets only the reading of rows.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }
        // Given a zero-length array, toArray allocates a new array of that array's runtime type.
        // This is what lets callers cast the result to GenCtgAgnAttrGroupNode[]; an empty result
        // gives a new zero-length array.
        Object res = (results.toArray(this._arrayTypeObj));
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenCtgAgnAttrGroupNode processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {

        int intVal;
        String strVal;

        // Reads columns by position, so the query must select them in tableColumns order. getInt
        // returns 0 for SQL NULL, and wasNull tells the two cases apart. A NULL id becomes -1,
        // while a stored 0 stays 0. A NULL included value becomes INCLUDED_DEFAULT_VALUE;
        // otherwise only its first character is kept.
        GenCtgAgnAttrGroupNode rowValue = new GenCtgAgnAttrGroupNode(((intVal = rs.getInt(1)) == 0 ? ((rs.wasNull()) ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal)
                , ((intVal = rs.getInt(2)) == 0 ? ((rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal)
                , ((intVal = rs.getInt(3)) == 0 ? ((rs.wasNull()) ? SPEC_ID_DEFAULT_VALUE : intVal) : intVal)
                , ((intVal = rs.getInt(4)) == 0 ? ((rs.wasNull()) ? NODE_ID_DEFAULT_VALUE : intVal) : intVal)
                , ((strVal = rs.getString(5)) == null ? INCLUDED_DEFAULT_VALUE : strVal.charAt(0))
                , ((intVal = rs.getInt(6)) == 0 ? ((rs.wasNull()) ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal)
                , ((intVal = rs.getInt(7)) == 0 ? ((rs.wasNull()) ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal)
        );
        return rowValue;
    }

    // ---------- IRsProcessor methods end ----------


    public static GenCtgAgnAttrGroupNode[] execDynQuery(AustinContext ctx, String query)
            throws AustinException {
        // The query text is passed through as given. The cast holds only because process builds
        // its array from _arrayTypeObj.
        return (GenCtgAgnAttrGroupNode[]) (ctx.getDBContext()).newQuery(query).execute(GenCtgAgnAttrGroupNodeTable.inst());
    }

    public static int insert(AustinContext ctx, GenCtgAgnAttrGroupNode argVal)
            throws AustinException {
        GenCtgAgnAttrGroupNode value = argVal;
        String error = "Failed to insert 'GenCtgAgnAttrGroupNode' object.";
        // Six int values go in one array and the single char column goes separately, as a
        // one-character String. How they bind to placeholders depends on the INSERT statement in
        // QueryXML.
        int aiParams[] = {value.getAttrGroupId()
                , value.getCompanyId()
                , value.getSpecId()
                , value.getNodeId()
                , value.getVersionId()
                , value.getNextVersionId()};
        String asParams[] = {String.valueOf(value.getIncluded())};

        int resUpd = 0;
        resUpd =
                (ctx.getDBContext()).executeUpdate(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_INSERT, aiParams, asParams, error);
        // A row count of zero is treated as failure, with the same message handed to
        // executeUpdate.
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }


    public static GenCtgAgnAttrGroupNode[] getByAttrGroupVersion(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId)
            throws AustinException {

        int aiParams[] = {attrGroupId, versionId, nextVersionId};
        String asParams[] = null;
        String error = "Failed to execute 'getByAttrGroupVersion' on 'GenCtgAgnAttrGroupNode'.";
        IQuery q = (ctx.getDBContext()).newQuery(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_GETBYATTRGROUPVERSION, aiParams, asParams);
        q.setErrMsg(error);

        GenCtgAgnAttrGroupNode[] res = (GenCtgAgnAttrGroupNode[]) q.execute(GenCtgAgnAttrGroupNodeTable.inst());
        return res;
    }

    public static GenCtgAgnAttrGroupNode getByAttrGroupSpecNodeVersion(AustinContext ctx, int attrGroupId, int specId, int nodeId, int versionId, int nextVersionId)
        throws AustinException {

        int aiParams[] = {attrGroupId, specId, nodeId, versionId, nextVersionId};
        String asParams[] = null;
        String error = "Failed to execute 'getByAttrGroupSpecNodeVersion' on 'GenCtgAgnAttrGroupNode'.";
        IQuery q = (ctx.getDBContext()).newQuery(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_GETBYATTRGROUPSPECNODEVERSION, aiParams, asParams);
        q.setErrMsg(error);

        GenCtgAgnAttrGroupNode[] res = (GenCtgAgnAttrGroupNode[]) q.execute(GenCtgAgnAttrGroupNodeTable.inst());
        // More than one row is an error, no rows gives null and exactly one row returns that row.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenCtgAgnAttrGroupNode.getByAttrGroupSpecNodeVersion(...).");
        else if( res.length == 1 )
            return res[0];
        else
            return null;
    }


    /**
     * Returns the affected row count. Unlike insert, zero rows is not treated as an error, and the
     * same holds for the other delete methods.
     */
    public static int delByAttrGroupId(AustinContext ctx, int attrGroupId)
            throws AustinException {
        int aiParams[] = {attrGroupId};
        String asParams[] = null;
        String error = "Failed to execute 'delByAttrGroupId' on 'GenCtgAgnAttrGroupNode'.";
        int resUpd =
                (ctx.getDBContext()).executeUpdate(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPID, aiParams, asParams, error);
        return resUpd;
    }

    public static int delByAttrGroupIdVerId(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId)
            throws AustinException {
        int aiParams[] = {attrGroupId, versionId, nextVersionId};
        String asParams[] = null;
        String error = "Failed to execute 'delByAttrGroupIdVerId' on 'GenCtgAgnAttrGroupNode'.";
        int resUpd =
                (ctx.getDBContext()).executeUpdate(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPIDVERID, aiParams, asParams, error);
        return resUpd;
    }

    public static int delByAttrGroupSpecNodeId(AustinContext ctx, int attrGroupId, int specId, int nodeId, int versionId, int nextVersionId)
        throws AustinException {
        int aiParams[] = {attrGroupId, specId, nodeId, versionId, nextVersionId};
        String asParams[] = null;
        String error = "Failed to execute 'delByAttrGroupSpecNodeId' on 'GenCtgAgnAttrGroupNode'.";
        int resUpd =
                (ctx.getDBContext()).executeUpdate(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPSPECNODEID, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Takes only nextVersionId, not versionId, in addition to the group and spec ids.
     */
    public static int delByAttrGroupSpecId(AustinContext ctx, int attrGroupId, int specId, int nextVersionId)
        throws AustinException {
        int aiParams[] = {attrGroupId, specId, nextVersionId};
        String asParams[] = null;
        String error = "Failed to execute 'delByAttrGroupSpecId' on 'GenCtgAgnAttrGroupNode'.";
        int resUpd =
                (ctx.getDBContext()).executeUpdate(QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPSPECID, aiParams, asParams, error);
        return resUpd;
    }


    /**
     * Values used by processRecord in place of SQL NULL, assigned in the static block.
     */
    public static int ATTR_GROUP_ID_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int SPEC_ID_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE;
    public static char INCLUDED_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;


    static Class tableClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so that the static field initializer can
            // call this without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
