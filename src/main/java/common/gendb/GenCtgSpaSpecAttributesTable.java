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

/**
 * Class that provides typed access to the table `tctg_spa_spec_attributes` in database
 */
public class GenCtgSpaSpecAttributesTable implements IRsProcessor, IGenDBTable {

    /**
     * The static maps and lists below are filled once in the static block and returned directly by
     * the getters, so callers see and share the same instances.
     */
    private static Logger logger = Logger.getLogger(GenCtgSpaSpecAttributesTable.class.getName());
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * A typed empty array lets process() return GenCtgSpaSpecAttributes[], which execDynQuery and
     * the getBy* methods cast to.
     */
    private Object[] _arrayTypeObj = GenCtgSpaSpecAttributes.EMPTY_ARRAY;

    /**
     * Stateless singleton handed to queries as their row processor through inst().
     */
    private static GenCtgSpaSpecAttributesTable _inst = new GenCtgSpaSpecAttributesTable();

    /**
     * Default column values (used to install sane defaults in case column value is NULL)
     */

    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These replace SQL NULL in processRecord and equal the bean's own field defaults.
     */
    public static int SPEC_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String VALUE_DEFAULT_VALUE = "";
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

 
    static {
    
        HashMap info;


        // Table Columns
        info = new HashMap();
        // Column entries are added in table order, the same order processRecord reads by position
        // 1 to 7.
        info.put("NAME", "spa_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "spa_spec_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "spa_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "spa_value");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "887");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "spa_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "spa_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "spa_next_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);


        // Table Info
        tableInfo.put("DROP_STMT", "\n drop table tctg_spa_spec_attributes;");
        // "{0}" is kept literally in the text as a slot for a table clause; the statement is not
        // usable until that slot is filled.
        tableInfo.put("CREATE_STMT", "\n create table tctg_spa_spec_attributes\n ( \n     spa_company_id                bigint,\n     spa_spec_id                   bigint,\n     spa_name                      varchar(100),\n     spa_value                     varchar(887),\n     spa_order                     bigint,\n     spa_version_id                bigint,\n     spa_next_version_id           bigint\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym spa;\n create synonym spa for tctg_spa_spec_attributes;\n \n ");


        // Indexes
        ArrayList indexColumns;
        HashMap indexStructure;
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap(); 
        // Index column lists are upper case while the CREATE_STMT text is lower case; lookups by
        // name use the upper-case keys such as "ICTG_SPA_0".
        indexColumns.add("SPA_SPEC_ID");
        indexColumns.add("SPA_NEXT_VERSION_ID");
        indexColumns.add("SPA_VERSION_ID");
        indexColumns.add("SPA_NAME");
        // Leading columns spa_spec_id, spa_next_version_id, spa_version_id follow the parameters
        // of getBySpecVersion.
        indexes.put("ICTG_SPA_0", indexColumns);
        indexList.add("ICTG_SPA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spa_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_spa_0 on tctg_spa_spec_attributes (\n         spa_spec_id,\n         spa_next_version_id,\n         spa_version_id,\n         spa_name\n )\n {0};");
        indexInfo.put("ICTG_SPA_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap(); 
        indexColumns.add("SPA_SPEC_ID");
        indexColumns.add("SPA_NAME");
        indexColumns.add("SPA_VALUE");
        indexColumns.add("SPA_NEXT_VERSION_ID");
        // Leading columns spa_spec_id, spa_name, spa_value cover lookups of one spec's attribute
        // by name and value.
        indexes.put("ICTG_SPA_1", indexColumns);
        indexList.add("ICTG_SPA_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spa_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_spa_1 on tctg_spa_spec_attributes (\n         spa_spec_id,\n         spa_name,\n         spa_value,\n         spa_next_version_id\n )\n {0};");
        indexInfo.put("ICTG_SPA_1", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap(); 
        indexColumns.add("SPA_NAME");
        indexColumns.add("SPA_VALUE");
        indexColumns.add("SPA_NEXT_VERSION_ID");
        indexColumns.add("SPA_COMPANY_ID");
        indexColumns.add("SPA_SPEC_ID");
        // Leading columns spa_name, spa_value, spa_next_version_id, spa_company_id follow the
        // parameters of getByTypeVersion.
        indexes.put("ICTG_SPA_2", indexColumns);
        indexList.add("ICTG_SPA_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spa_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_spa_2 on tctg_spa_spec_attributes (\n         spa_name,\n         spa_value,\n         spa_next_version_id,\n         spa_company_id,\n         spa_spec_id\n )\n {0};");
        indexInfo.put("ICTG_SPA_2", indexStructure);
    }

    /**
     * @return String -- table name
     */
    public String getTableName() {
        return "tctg_spa_spec_attributes";
    }
    
    /**
     * @return ArrayList -- list of table columns
     */
    public ArrayList getColumns() {
        return tableColumns;
    }
    
    /**
     * @return HashMap of ArrayLists each containing list of index columns
     */
    public HashMap getIndexes() {
        return indexes;
    }
    
    /**
     * @return ArrayList -- list of all indexes on table
     */
    public ArrayList getIndexList() {
        return indexList;
    }
    
    /**
     * @param indexName -- name of the index
     * @return String -- type of this index
     */
    public String getIndexType(String indexName) {
        // An unknown index name yields null, and the getters built on it return null as well.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    
    /**
     * @return boolean -- true if given index is unique
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Only "UNIQUE_INDEX" and "UNIQUE_KEY" count; every index defined here is
        // "NON_UNIQUE_INDEX", so this returns false for all of them.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * @return ArrayList -- list of index columns
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * @return String -- SQL used to drop table
     */
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    /**
     * @return String -- SQL used to (re)create table (ommiting indexes)
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    
    /**
     * @return String -- SQL used to create synonym
     */
    public String getSynonymSql() {
         if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * @return String -- SQL used to drop index
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    
        
    /**
     * @return String -- SQL used to create index
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    

    
    /**
    * @return IRsProcessor instance that can be used to process result set
    */
    public static IRsProcessor inst() {
        return _inst;
    }
 
    /**
    * Implementation of {@link IRsProcessor#process} method
    */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object res;
        int i = 0;

        // beginIteration and endIteration must stay paired; an SQLException from rs.next() leaves
        // the iteration open.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            ++i;
            res = processRecord(ctx, rs);
            if (null != res) {
                results.add(res);
            }
        }
        // An empty result set gives a zero-length array, never null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
    * Processes single record
    * @return Object -- result of processing
    */
    public static GenCtgSpaSpecAttributes processRecord
    (AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
            
        // variable declarations
        int intVal;
        String strVal;
        
      
            // Values are read by column position, so a query using this processor must select the
            // seven columns in table order.
            GenCtgSpaSpecAttributes rowValue = new GenCtgSpaSpecAttributes (

                (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,

                (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal : intVal,

                (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal ,

                (strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal ,

                (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal : intVal,

                (intVal = rs.getInt(6)) == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal : intVal,

                (intVal = rs.getInt(7)) == 0 ? rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal : intVal
            );
                    
            return rowValue;
        
    }
    
        
    /**
     * Executes a dynamically defined query and maps its rows to records
     */
    public static GenCtgSpaSpecAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The query text runs as given, with no bound parameters.
        return (GenCtgSpaSpecAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    /**
     * Inserts given value in the DB table
     * @param argVal -- instance of the object that will be used to set insert parameters
     * @return int -- number of rows affected by insert
     */
    public static int insert(AustinContext ctx, GenCtgSpaSpecAttributes argVal) throws AustinException {
        GenCtgSpaSpecAttributes value = argVal;
        String error = "Failed to insert 'GenCtgSpaSpecAttributes' object.";
       
        // Integers and strings go in two separate arrays; their order here is the order the insert
        // query receives them.
        int[] aiParams = {
                value.getCompanyId(),
                value.getSpecId(),
                value.getOrder(),
                value.getVersionId(),
                value.getNextVersionId()
            };
        String[] asParams = {
                value.getName(),
                value.getValue()
            };
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_INSERT,
                                                    aiParams, asParams, error);
        
        // Zero affected rows counts as failure and throws, so a normal return is always at least
        // 1.
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }
    
               
    /**
     * Executes query {@link QueryXML#GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPEC} with given parameters.
     * @param specId int -- specific for this query
     * @return int -- number of records updated.
     */
    public static int delBySpec
    (AustinContext ctx, int companyId, int specId) throws AustinException {
        
        // Unlike insert, zero deleted rows is returned as 0 and does not throw.
        int[] aiParams = {
                companyId,
                specId
            };
        String[] asParams = null;
        String error = "Failed to execute 'delBySpec' on 'GenCtgSpaSpecAttributes'.";
        
        int resUpd = ctx.getDBContext().executeUpdate
            (QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPEC, aiParams, asParams, error);
        
        return resUpd;
      
    }
                
                         
    /**
     * Executes query {@link QueryXML#GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPECVERSION} with given parameters.
     * @param versionId int -- specific for this query paramenter
     * @param nextVersionId int -- specific for this query paramenter
     * @return int -- number of records updated.
     */
    public static int delBySpecVersion
    (AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId) throws AustinException {
        
        int[] aiParams = {
                companyId,
                specId,
                versionId,
                nextVersionId
            };
        String[] asParams = null;
        String error = "Failed to execute 'delBySpecVersion' on 'GenCtgSpaSpecAttributes'.";
        
        int resUpd = ctx.getDBContext().executeUpdate
            (QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPECVERSION, aiParams, asParams, error);
        
        return resUpd;
      
    }
                      
               
    /**
     * Executes query {@link QueryXML#GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYSPECVERSION} with given parameters.
     * @param specId int -- specific for this query
     * @param versionId int -- specific for this query
     * @param nextVersionId int -- specific for this query
     * @return GenCtgSpaSpecAttributes[] result of the query.
     */
    public static GenCtgSpaSpecAttributes[] getBySpecVersion
    (AustinContext ctx, int specId, int versionId, int nextVersionId) throws AustinException {
    
        // No company id is bound here, unlike getByTypeVersion and the delete methods.
        int[] aiParams = {
                specId,
                versionId,
                nextVersionId
            };
        String[] asParams = null;
        String error = "Failed to execute 'getBySpecVersion' on 'GenCtgSpaSpecAttributes'.";
        GenCtgSpaSpecAttributes[] res;
 
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYSPECVERSION, aiParams, asParams);
        q.setErrMsg(error);
        res = (GenCtgSpaSpecAttributes[])q.execute(inst());
        return res;
        
        
    }
                
               
    /**
     * Executes query {@link QueryXML#GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYTYPEVERSION} with given parameters.
     * @param name String -- specific for this query paramenter
     * @param value String -- specific for this query paramenter
     * @param versionId int -- specific for this query
     * @param nextVersionId int -- specific for this query
     * @return GenCtgSpaSpecAttributes[] result of the query.
     */
    public static GenCtgSpaSpecAttributes[] getByTypeVersion
    (AustinContext ctx, int companyId, String name, String value, int versionId, int nextVersionId) throws AustinException {
    
        // companyId is bound with the int parameters, while name and value are bound separately as
        // strings.
        int[] aiParams = {
                companyId,
                versionId,
                nextVersionId
            };
        String[] asParams = {
                name,
                value
            };
        String error = "Failed to execute 'getByTypeVersion' on 'GenCtgSpaSpecAttributes'.";
        GenCtgSpaSpecAttributes[] res;
 
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYTYPEVERSION, aiParams, asParams);
        q.setErrMsg(error);
        res = (GenCtgSpaSpecAttributes[])q.execute(inst());
        return res;
        
        
    }
                
         
         
         
         
}
