/*
 * Describes the tsec_obg_object_group table and turns its rows into GenSecObgObjectGroup objects.
 * At class load, a static initializer fills shared maps with the column metadata and with the DDL
 * text for the table, its synonym and its two indexes. The IGenDBTable getters return entries from
 * those maps. The static query helpers build int and String parameter arrays, run a named QueryXML
 * statement through the context's DB context, and hand row results to the single shared instance.
 * That instance's process method builds one object per row through processRecord. Insert,
 * insertAll and update throw when no row is affected; delete does not.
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

public class GenSecObgObjectGroupTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenSecObgObjectGroupTable.class.getName());

    // ---- static members
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they are registered below: ISEC_OBG_0, then OBG_0_PK. The
     * unnumbered indexes map above links each of these names to a list of upper-case column names,
     * and indexInfo links each name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys. The order matches the create statement
     * and the column positions 1 to 4 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT; getDropSql,
     * getCreateSql and getSynonymSql read it.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    // ---- static initializer ----
    static {
        
        // ---- tableInfo ----
        HashMap indexStructure;
        // The primary key entry goes into indexInfo here; its column list is added to indexes and
        // indexList further down.
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", 
"alter table tsec_obg_object_group drop \n" +
"     constraint obg_0_pk;");
        indexStructure.put("CREATE_STMT", 
"alter table tsec_obg_object_group add \n" +
"     constraint obg_0_pk\n" +
"         primary key (obg_id);");
        indexInfo.put("OBG_0_PK", indexStructure);
        HashMap info = new HashMap();
        info.put("NAME", "obg_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "obg_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "obg_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "obg_description");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", 
"\n"+
" drop table tsec_obg_object_group;");
        // The create text ends with a {0} placeholder after the closing parenthesis, and nothing
        // in this class fills it in.
        tableInfo.put("CREATE_STMT", 
"\n"+
" create table tsec_obg_object_group\n"+
" ( \n"+
"     obg_company_id                bigint,\n"+
"     obg_id                        bigint not null,\n"+
"     obg_name                      varchar(100),\n"+
"     obg_description               varchar(200),\n"+
"     constraint obg_0_pk\n"+
"         primary key (obg_id)\n"+
" ) {0};\n"+
" \n"+
" ");
        // Two statements in one string: first drop the short name obg, then recreate it for the
        // table.
        tableInfo.put("SYNONYM_STMT", 
"\n"+
" drop synonym obg;\n"+
" create synonym obg for tsec_obg_object_group;\n"+
" \n"+
" ");
        // ---- indexInfo ----
        ArrayList indexColumns;
        indexColumns = new ArrayList();
        indexColumns.add("OBG_NAME");
        indexes.put("ISEC_OBG_0", indexColumns);
        indexList.add("ISEC_OBG_0");
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", 
"drop index isec_obg_0;");
        indexStructure.put("CREATE_STMT", 
"create index isec_obg_0 on tsec_obg_object_group (\n"+
"         obg_name\n"+
" )\n"+
" {0};");
        indexInfo.put("ISEC_OBG_0", indexStructure);
        indexColumns = new ArrayList();
        indexColumns.add("OBG_ID");
        // The primary key is also listed in indexes and indexList, so walking indexList yields
        // both indexes, and each has an indexInfo entry.
        indexes.put("OBG_0_PK", indexColumns);
        indexList.add("OBG_0_PK");
        // These assignments run before the fields' declarations at the end of the class. They hold
        // because those declarations have no initializer; adding one there would run after this
        // block and overwrite the value.
        COMPANY_ID_DEFAULT_VALUE = -1;
        
        ID_DEFAULT_VALUE = -1;
        
        NAME_DEFAULT_VALUE = "";
        
        DESCRIPTION_DEFAULT_VALUE = "";
    }

    /**
    * Table reference
    **/
    public String getTableName() {
        return "tsec_obg_object_group";
    }

    /**
    * Table columns
    **/
    public ArrayList getColumns() {
        // Returns the shared static list itself, so a change made by any caller is seen by every
        // user of this class.
        return tableColumns;
    }

    /**
    * Table indexes
    **/
    public HashMap getIndexes() {
        return indexes;
    }

    /**
    * Table indexes list
    **/
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
    * Table indexes type
    **/
    public String getIndexType(String indexName) {
        HashMap indexStructure;
        // An unknown index name yields no map, so the method returns null.
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null!=indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        // Only UNIQUE_INDEX and UNIQUE_KEY count. Here ISEC_OBG_0 has type NON_UNIQUE_INDEX and
        // OBG_0_PK has type PRIMARY_KEY, so both give false, and so does an unknown name, whose
        // type is null.
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
    * Table indexes columns
    **/
    public ArrayList getIndexColumns(String indexName) {
        // Returns the shared column list, or null when the name is not registered.
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
    * Table drop sql code
    **/
    public String getDropSql() {
        // tableInfo is filled once at class load; the null check only matters if the static field
        // is later set to null.
        if (null!=tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
    * Table create sql code
    **/
    public String getCreateSql() {
        if (null!=tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
    * Table synonym sql code
    **/
    public String getSynonymSql() {
        if (null!=tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
    * Table indexes drop sql code
    **/
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null!=indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
    * Table indexes create sql code
    **/
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null!=indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row of the result set and skips any null record. The perf-log
     * iteration is opened and closed under the same label, but a throw from next or processRecord
     * leaves it open.
     */
    public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        Object o;
        Object res;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        for (;rs.next();) {
            i++;
            o = processRecord(ctx, rs);
            if (o!=null) {
                results.add(o);
            }
        }
        // toArray takes its runtime element type from _arrayTypeObj, which is what lets callers
        // cast the result to GenSecObgObjectGroup[].
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position, so a query must select company id, id, name and description in
     * that order. getInt returns 0 for SQL NULL, so wasNull tells the two apart. For example, a
     * NULL company id gives 0, wasNull is true and the value becomes -1, while a stored 0 stays 0.
     * A NULL string becomes the empty default.
     */
    public static GenSecObgObjectGroup processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        int intVal; String strVal;
        GenSecObgObjectGroup rowValue = new GenSecObgObjectGroup(
            (intVal = rs.getInt(1))==0?rs.wasNull()?GenSecObgObjectGroupTable.COMPANY_ID_DEFAULT_VALUE:intVal:intVal,
            (intVal = rs.getInt(2))==0?rs.wasNull()?GenSecObgObjectGroupTable.ID_DEFAULT_VALUE:intVal:intVal,
            (strVal = rs.getString(3))==null?GenSecObgObjectGroupTable.NAME_DEFAULT_VALUE:strVal,
            (strVal = rs.getString(4))==null?GenSecObgObjectGroupTable.DESCRIPTION_DEFAULT_VALUE:strVal);
        return rowValue;
    }

    public static GenSecObgObjectGroup[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs caller-supplied query text as is; the column order it selects must match
        // processRecord.
        return (GenSecObgObjectGroup[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Passes only the company id, name and description; unlike insertAll, the object's id is not
     * sent.
     */
    public static int insert(AustinContext ctx, GenSecObgObjectGroup argVal) throws AustinException {
        GenSecObgObjectGroup value = argVal;
        String error = "Failed to insert 'GenSecObgObjectGroup' object.";
        int[] aiParams ={
            value.getCompanyId()
        };
        String[] asParams ={
            value.getName(),
            value.getDescription()
        };
        int resUpd = 0;
        // Zero affected rows is treated as failure and raises the same message passed to
        // executeUpdate.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_INSERT, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenSecObgObjectGroup argVal) throws AustinException {
        String error = "Failed to insert 'GenSecObgObjectGroup' object using insertAll().";
        GenSecObgObjectGroup value = argVal;
        // Sends the object's id explicitly along with the company id.
        int[] aiParams ={
            value.getCompanyId(),
            value.getId()
        };
        String[] asParams ={
            value.getName(),
            value.getDescription()
        };
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int getSequence(AustinContext ctx) throws AustinException {
        String error = "Failed to get sequence for 'GenSecObgObjectGroup'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETSEQUENCE, null, null);
        q.setErrMsg(error);
        // Exactly one value is expected; zero or several rows raise the error message.
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        if (res.length != 1) {
            throw new AustinException(error);
        }
        return res[0];
    }

    /**
     * No matching rows give an empty array rather than null.
     */
    public static GenSecObgObjectGroup[] getAll(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = {companyId}; String[] asParams = null; String error = "Failed to execute 'getAll' on 'GenSecObgObjectGroup'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETALL, aiParams, asParams);
        q.setErrMsg(error);
        GenSecObgObjectGroup[] res = (GenSecObgObjectGroup[])q.execute(inst());
        return res;
    }

    public static GenSecObgObjectGroup getById(AustinContext ctx, int id) throws AustinException {
        int[] aiParams = {id}; String[] asParams = null; String error = "Failed to execute 'getById' on 'GenSecObgObjectGroup'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenSecObgObjectGroup[] res = (GenSecObgObjectGroup[])q.execute(inst());
        // More than one row is an error; no row returns null rather than throwing.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenSecObgObjectGroup.getById(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

    public static GenSecObgObjectGroup getByName(AustinContext ctx, String name, int companyId) throws AustinException {
        // The name goes in the String parameters and the company id in the int parameters; the
        // result follows the same zero, one or many rule as getById.
        int[] aiParams = {companyId}; String[] asParams = {name}; String error = "Failed to execute 'getByName' on 'GenSecObgObjectGroup'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETBYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenSecObgObjectGroup[] res = (GenSecObgObjectGroup[])q.execute(inst());
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenSecObgObjectGroup.getByName(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

    public static int updateObjectGroup(AustinContext ctx, GenSecObgObjectGroup value) throws AustinException {
        // Company id and id are the int parameters, name and description the String ones. An
        // update matching no row, for example an unknown id, throws.
        int[] aiParams = {value.getCompanyId(), value.getId()}; String[] asParams = {value.getName(), value.getDescription()}; String error = "Failed to execute 'updateObjectGroup' on 'GenSecObgObjectGroup'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_UPDATEOBJECTGROUP, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int delById(AustinContext ctx, int id) throws AustinException {
        int[] aiParams = {id}; String[] asParams = null; String error = "Failed to execute 'delById' on 'GenSecObgObjectGroup'.";
        // Returns the affected-row count as is, so deleting a missing id returns 0 without an
        // exception.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_DELBYID, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Array whose runtime type toArray copies in process.
     */
    private Object[] _arrayTypeObj = GenSecObgObjectGroup.EMPTY_ARRAY;
    /**
     * Built during class initialization, after the static block. process keeps only local state,
     * so this one instance serves every query.
     */
    private static GenSecObgObjectGroupTable _inst = new GenSecObgObjectGroupTable();
    /**
     * Values processRecord substitutes for SQL NULL; they are set in the static block, as -1 for
     * the ints and empty strings for the text fields.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String DESCRIPTION_DEFAULT_VALUE;
}
