/*
 * Maps the tctg_caa_catalog_attributes table. It turns JDBC result rows into
 * GenCtgCaaCatalogAttributes objects, runs the named insert, delete and lookup queries from
 * QueryXML, and exposes the table's column, index and DDL text through IGenDBTable. Query methods
 * pass the singleton from inst() as the IRsProcessor to IQuery.execute. Its process method walks
 * the rows and calls processRecord for each one. The static block fills tableColumns, tableInfo,
 * indexInfo, indexes and indexList once, when the class is initialised, and the getters only read
 * those collections. The *_DEFAULT_VALUE fields supply the values that replace SQL NULL when a row
 * is read.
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

public class GenCtgCaaCatalogAttributesTable 
    implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgCaaCatalogAttributesTable.class.getName());
    
    /**
     * Template for toArray in process: the runtime type of the array that process returns comes
     * from this value, so it has to stay compatible with the GenCtgCaaCatalogAttributes[] casts in
     * the query methods.
     */
    private Object[] _arrayTypeObj = GenCtgCaaCatalogAttributes.EMPTY_ARRAY;
    /**
     * Single shared processor handed out by inst(). Its only instance field is never reassigned,
     * so one instance serves every query. It is created before the static tables further down are
     * filled, which does no harm because its methods read them only later.
     */
    private static GenCtgCaaCatalogAttributesTable _inst = new GenCtgCaaCatalogAttributesTable();
    public String getTableName() {
        return "tctg_caa_catalog_attributes";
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
     * Looks the name up in indexInfo. An unknown index name gives null rather than an exception.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }
    
    /**
     * Both indexes defined in the static block are NON_UNIQUE_INDEX, so this returns false for
     * each of them. It also returns false for an unknown name, because equals against a null type
     * is false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Reads the indexes map, whose keys are the uppercase names ICTG_CAA_0 and ICTG_CAA_1; any
     * other name, including a lowercase spelling, gives null.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }
    
    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }
    
    /**
     * Returns the stored text unchanged, so it still contains the literal {0} that follows the
     * closing parenthesis of the column list.
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }
    
    /**
     * The returned text holds two statements in order: drop synonym caa, then create synonym caa
     * for the table.
     */
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }
    
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    } 
    
    /**
     * Like getIndexDropSql, this gives null for an unknown index; the returned text still ends
     * with the literal {0} before the semicolon.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    } 
    
    public static IRsProcessor inst() {
        return _inst;
    }
    
    /**
     * Reads every remaining row in order, converts each with processRecord and returns them all as
     * one array; a result set with no rows gives an empty array, not null. The perf log iteration
     * opens before the loop and closes only after the array is built.
     */
    public Object process(AustinContext ctx, ResultSet rs) 
        throws AustinException,
            SQLException {
                ArrayList results = new ArrayList();
                int i = 0;
                ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
                while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        
        // When the template is shorter than the list, toArray allocates a new array of the
        // template's runtime type, so the result is sized exactly to the rows read and the shared
        // template is left as it is.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads columns by position 1 to 6 and passes them to the constructor in that order, each
     * paired with its own default. Any query whose result goes through here must therefore select
     * the columns in that order: company id, catalog id, name, value, version id, next version id.
     */
    public static GenCtgCaaCatalogAttributes processRecord(AustinContext ctx, ResultSet rs) 
        throws AustinException,
            SQLException {
        int intVal;
        String strVal;
        // SQL NULL columns fall back to the column's default value
        GenCtgCaaCatalogAttributes rowValue = new GenCtgCaaCatalogAttributes((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal
            ,(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal
            ,(strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal
            ,(strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal
            ,(intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal
            ,(intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
            );
            
        return rowValue;
    }
    
    /**
     * Runs caller-supplied SQL text instead of a named QueryXML query; its select list must match
     * the positional reads in processRecord.
     */
    public static GenCtgCaaCatalogAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenCtgCaaCatalogAttributes[]) ctx.getDBContext()
            .newQuery(query)
            .execute(inst());
    }
    
    /**
     * Unlike the delete methods, this treats an update count of 0 as failure and throws
     * AustinException with the same message it passes to executeUpdate; otherwise it returns the
     * count.
     */
    public static int insert(AustinContext ctx, GenCtgCaaCatalogAttributes argVal) throws AustinException {
        GenCtgCaaCatalogAttributes value = argVal;
        String error = "Failed to insert 'GenCtgCaaCatalogAttributes' object.";
        
        // Integer and string values travel in separate arrays, each in its own fixed order: the
        // four ids here, and name then value in the string array.
        int[] aiParams = {value.getCompanyId() , value.getCatalogId() , value.getVersionId() , value.getNextVersionId()};
        String[] asParams = {value.getName() , value.getValue()};
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_INSERT, aiParams, asParams, error);
        
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    
    
    /**
     * Returns the number of rows removed. A count of 0 is returned as is, not raised as an error.
     * There are no string parameters, so asParams is null.
     */
    public static int delByCatalogId(AustinContext ctx, int companyId, int catalogId) throws AustinException {
        int[] aiParams = {companyId , catalogId};
        String[] asParams = null;
        
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgCaaCatalogAttributes'.";
        
                int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYCATALOGID, aiParams, asParams, error);
        return resUpd;
    }
    
    
    /**
     * All four ids go in as integer parameters, in the order company, catalog, version, next
     * version.
     */
    public static int delByCatalogVersion(AustinContext ctx, int companyId, int catalogId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = {companyId , catalogId , versionId , nextVersionId};
        String[] asParams = null;
        
        String error = "Failed to execute 'delByCatalogVersion' on 'GenCtgCaaCatalogAttributes'.";
        
                int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYCATALOGVERSION, aiParams, asParams, error);
        return resUpd;
    }
    
    
    /**
     * The company id is the only integer parameter; name and value go into the string array in
     * that order.
     */
    public static int delByNameValue(AustinContext ctx, int companyId, String name, String value) throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {name , value};
        
        String error = "Failed to execute 'delByNameValue' on 'GenCtgCaaCatalogAttributes'.";
        
                int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYNAMEVALUE, aiParams, asParams, error);
        return resUpd;
    }
    
    
    /**
     * Returns the array built by process, so no matching rows gives an empty array rather than
     * null.
     */
    public static GenCtgCaaCatalogAttributes[] getByCatalogVersion(AustinContext ctx, int companyId, int catalogId, int versionId, int nextVersionId) 
        throws AustinException {
        int[] aiParams = {companyId , catalogId , versionId , nextVersionId};
        String[] asParams = null;
        
        String error = "Failed to execute 'getByCatalogVersion' on 'GenCtgCaaCatalogAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYCATALOGVERSION, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCaaCatalogAttributes[] res = (GenCtgCaaCatalogAttributes[]) q.execute(inst());
        
        return res;
    }
    
    public static GenCtgCaaCatalogAttributes[] getByNameValueVersion(AustinContext ctx, int companyId, String name, String value, int versionId, int nextVersionId) 
        throws AustinException {
        // The integer parameters here leave out the catalog id: they are company id, version id
        // and next version id.
        int[] aiParams = {companyId , versionId , nextVersionId};
        String[] asParams = {name , value};
        
        String error = "Failed to execute 'getByNameValueVersion' on 'GenCtgCaaCatalogAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYNAMEVALUEVERSION, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCaaCatalogAttributes[] res = (GenCtgCaaCatalogAttributes[]) q.execute(inst());
        
        return res;
    }
    
    public static GenCtgCaaCatalogAttributes[] getByIdName(AustinContext ctx, int companyId, int catalogId, String name, int versionId, int nextVersionId) 
        throws AustinException {
        int[] aiParams = {companyId , catalogId , versionId , nextVersionId};
        // Uses the same four integers as getByCatalogVersion, with the name as the single string
        // parameter.
        String[] asParams = {name};
        
        String error = "Failed to execute 'getByIdName' on 'GenCtgCaaCatalogAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYIDNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCaaCatalogAttributes[] res = (GenCtgCaaCatalogAttributes[]) q.execute(inst());
        
        return res;
    }
    
    
    /**
     * Expects at most one matching row. It returns null for none, the row itself for one, and
     * throws AustinException for two or more.
     */
    public static GenCtgCaaCatalogAttributes getByAll(AustinContext ctx, int companyId, int catalogId, String name, String value, int versionId, int nextVersionId) 
        throws AustinException {
        int[] aiParams = {companyId , catalogId , versionId , nextVersionId};
        String[] asParams = {name , value};
        
        String error = "Failed to execute 'getByAll' on 'GenCtgCaaCatalogAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYALL, aiParams, asParams);
        q.setErrMsg(error);
        GenCtgCaaCatalogAttributes[] res = (GenCtgCaaCatalogAttributes[]) q.execute(inst());
        
                if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgCaaCatalogAttributes.getByAll(...).");
        }
        
        if (res.length == 1) {
            return res[0];
        }
        
        return null;
    }
    
  /**
   * One HashMap per column with NAME, TYPE and LENGTH strings, kept in the same order as the
   * columns in CREATE_STMT.
   */
  public static ArrayList tableColumns = 
                    new ArrayList();
    public static HashMap tableInfo = 
                    new HashMap();
    /**
     * Maps each index name to a map holding its TYPE, DROP_STMT and CREATE_STMT text.
     */
    public static HashMap indexInfo = 
                    new HashMap();
    public static HashMap indexes = new HashMap();
    /**
     * indexes has no defined iteration order, so indexList keeps the index names in definition
     * order: ICTG_CAA_0, then ICTG_CAA_1.
     */
    public static ArrayList indexList = new ArrayList();
 
    /**
     * Runs once at class initialisation. The collections it fills are public, static and mutable,
     * so any later change to them is seen by every caller of the getters.
     */
    static
    {
    HashMap info = new HashMap();

    info.put("NAME", "caa_company_id");
    info.put("TYPE", "bigint");
    // LENGTH is stored as text: "9, 0" for the bigint columns and a single number for the varchar
    // ones.
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    // A fresh map is needed for each column; reusing the previous one would overwrite the entry
    // already added to tableColumns.
    info = new HashMap();

    info.put("NAME", "caa_catalog_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();

    info.put("NAME", "caa_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);

    info = new HashMap();

    info.put("NAME", "caa_value");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "800");
    tableColumns.add(info);

    info = new HashMap();

    info.put("NAME", "caa_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();

    info.put("NAME", "caa_next_version_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

 
    tableInfo.put("DROP_STMT", "\n" + 
" drop table tctg_caa_catalog_attributes;");
    tableInfo.put("CREATE_STMT", "\n" + 
" create table tctg_caa_catalog_attributes\n" + 
" ( \n" + 
"     caa_company_id                bigint,\n" + 
"     caa_catalog_id                bigint,\n" + 
"     caa_name                      varchar(100),\n" + 
"     caa_value                     varchar(800),\n" + 
"     caa_version_id                bigint,\n" + 
"     caa_next_version_id           bigint\n" + 
" ) {0}" + 
";\n" + 
" \n" + 
" ");
    tableInfo.put("SYNONYM_STMT", "\n" + 
" drop synonym caa;\n" + 
" create synonym caa for tctg_caa_catalog_attributes;" + 
"\n" + 
" \n" + 
" "); 
    
     // The list order matches the column order inside this index's CREATE_STMT.
     ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();

    indexColumns.add("CAA_CATALOG_ID");

    indexColumns.add("CAA_NEXT_VERSION_ID");

    indexColumns.add("CAA_VERSION_ID");

    indexColumns.add("CAA_COMPANY_ID");

    indexColumns.add("CAA_NAME");

    indexColumns.add("CAA_VALUE");

 
    indexes.put("ICTG_CAA_0", indexColumns);
    indexList.add("ICTG_CAA_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_caa_0;");
    indexStructure.put("CREATE_STMT", "create index ictg_caa_0 on tctg_caa_catalog_attributes (\n" + 
"         caa_catalog_id,\n" + 
"         caa_next_version_id,\n" + 
"         caa_version_id,\n" + 
"         caa_company_id,\n" + 
"         caa_name,\n" + 
"         caa_value\n" + 
" )\n" + 
" {0};"); 
    indexInfo.put("ICTG_CAA_0", indexStructure);
  
        // The second index needs a new list and map; clearing the old ones instead would change
        // the entries already stored for ICTG_CAA_0.
        indexColumns = new ArrayList();
    indexStructure = new HashMap();

    // Holds the same six columns as ICTG_CAA_0, but leads with name and value instead of catalog
    // and version ids.
    indexColumns.add("CAA_NAME");

    indexColumns.add("CAA_VALUE");

    indexColumns.add("CAA_CATALOG_ID");

    indexColumns.add("CAA_NEXT_VERSION_ID");

    indexColumns.add("CAA_VERSION_ID");

    indexColumns.add("CAA_COMPANY_ID");

 
    indexes.put("ICTG_CAA_1", indexColumns);
    indexList.add("ICTG_CAA_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_caa_1;");
    indexStructure.put("CREATE_STMT", "create index ictg_caa_1 on tctg_caa_catalog_attributes (\n" + 
"         caa_name,\n" + 
"         caa_value,\n" + 
"         caa_catalog_id,\n" + 
"         caa_next_version_id,\n" + 
"         caa_version_id,\n" + 
"         caa_company_id\n" + 
" )\n" + 
" {0};"); 
    indexInfo.put("ICTG_CAA_1", indexStructure);
  
     }

    
    
        /**
         * These are the values processRecord puts in place of SQL NULL. They are not final, so
         * whatever they hold at the moment a row is read is what gets used. They are initialised
         * after the static block, which does not read them.
         */
        public static int COMPANY_ID_DEFAULT_VALUE = -1;
        public static int CATALOG_ID_DEFAULT_VALUE = -1;
        public static String NAME_DEFAULT_VALUE = "";
        public static String VALUE_DEFAULT_VALUE = "";
        public static int VERSION_ID_DEFAULT_VALUE = -1;
        public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
}
