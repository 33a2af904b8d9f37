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
 * Provides interface to <code>tctg_atg_attr_group</code> DB table.
 *
 * @see common.db.IRsProcessor
 * @see common.db.IGenDBTable
 * @see java.sql.ResultSet
 * @see common.error.AustinException
 */

public class GenCtgAtgAttrGroupTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgAtgAttrGroupTable.class.getName());

// BEGIN: TABLE METADATA
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static {
        // tables information
        { // Index Information 'ATG_0_PK' (PRIMARY_KEY)
            HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE","PRIMARY_KEY");
            indexStructure.put("DROP_STMT","alter table tctg_atg_attr_group drop \n     constraint atg_0_pk;");
            indexStructure.put("CREATE_STMT","alter table tctg_atg_attr_group add \n     constraint atg_0_pk\n         primary key (atg_id);");
            indexInfo.put("ATG_0_PK",indexStructure);
        }
        { // Index Information 'ATG_1_UK' (UNIQUE_KEY)
            HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE","UNIQUE_KEY");
            indexStructure.put("DROP_STMT","alter table tctg_atg_attr_group drop \n     constraint atg_1_uk;");
            indexStructure.put("CREATE_STMT","alter table tctg_atg_attr_group add \n     constraint atg_1_uk\n         unique (atg_company_id, atg_name);");
            indexInfo.put("ATG_1_UK",indexStructure);
        }
        { // Column Information 'atg_id'
            HashMap info = new HashMap();
            info.put("NAME","atg_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9, 0");
            tableColumns.add(info);
        }
        { // Column Information 'atg_company_id'
            HashMap info = new HashMap();
            info.put("NAME","atg_company_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9, 0");
            tableColumns.add(info);
        }
        { // Column Information 'atg_name'
            HashMap info = new HashMap();
            info.put("NAME","atg_name");
            info.put("TYPE","varchar");
            info.put("LENGTH","140");
            tableColumns.add(info);
        }
        { // Column Information 'atg_type'
            HashMap info = new HashMap();
            info.put("NAME","atg_type");
            info.put("TYPE","varchar");
            info.put("LENGTH","100");
            tableColumns.add(info);
        }
        { // Column Information 'atg_description'
            HashMap info = new HashMap();
            info.put("NAME","atg_description");
            info.put("TYPE","varchar");
            info.put("LENGTH","3000");
            tableColumns.add(info);
        }
        tableInfo.put("DROP_STMT","\n drop table tctg_atg_attr_group;");
        // The {0} placeholder remains in the text, so this string is not executable as returned.
        tableInfo.put("CREATE_STMT","\n create table tctg_atg_attr_group\n ( \n     atg_id                        bigint not null,\n     atg_company_id                bigint not null,\n     atg_name                      varchar(140) not null,\n     atg_type                      varchar(100),\n     atg_description               varchar(3000),\n     constraint atg_0_pk\n         primary key (atg_id),\n     constraint atg_1_uk\n         unique (atg_company_id, atg_name)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym atg;\n create synonym atg for tctg_atg_attr_group;\n \n ");
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("ATG_ID");
            indexColumns.add("ATG_NAME");
            indexes.put("ICTG_ATG_0",indexColumns);
            indexList.add("ICTG_ATG_0");
            indexStructure.put("TYPE","NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT","drop index ictg_atg_0;");
            // Same {0} placeholder as the table create statement.
            indexStructure.put("CREATE_STMT","create index ictg_atg_0 on tctg_atg_attr_group (\n         atg_id,\n         atg_name\n )\n {0};");
            indexInfo.put("ICTG_ATG_0",indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("ATG_NAME");
            indexColumns.add("ATG_COMPANY_ID");
            indexColumns.add("ATG_ID");
            indexes.put("ICTG_ATG_1",indexColumns);
            indexList.add("ICTG_ATG_1");
            indexStructure.put("TYPE","NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT","drop index ictg_atg_1;");
            indexStructure.put("CREATE_STMT","create index ictg_atg_1 on tctg_atg_attr_group (\n         atg_name,\n         atg_company_id,\n         atg_id\n )\n {0};");
            indexInfo.put("ICTG_ATG_1",indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("ATG_COMPANY_ID");
            indexes.put("ICTG_ATG_2",indexColumns);
            indexList.add("ICTG_ATG_2");
            indexStructure.put("TYPE","NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT","drop index ictg_atg_2;");
            indexStructure.put("CREATE_STMT","create index ictg_atg_2 on tctg_atg_attr_group (\n         atg_company_id\n )\n {0};");
            indexInfo.put("ICTG_ATG_2",indexStructure);
        }
        {
            // The key constraints are listed in indexes and indexList only here, after the plain
            // indexes. Their TYPE and SQL were put in indexInfo at the top of this block.
            ArrayList indexColumns = new ArrayList();
            indexColumns.add("ATG_ID");
            indexes.put("ATG_0_PK",indexColumns);
            indexList.add("ATG_0_PK");
        }
        {
            ArrayList indexColumns = new ArrayList();
            indexColumns.add("ATG_COMPANY_ID");
            indexColumns.add("ATG_NAME");
            indexes.put("ATG_1_UK",indexColumns);
            indexList.add("ATG_1_UK");
        }
    }
// END: TABLE METADATA
    
    
    public String getTableName() {
        return "tctg_atg_attr_group";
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
     * An unknown index name gives null, so isIndexUnique reports false for it.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if ( (null != indexStructure) ) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Both unique indexes and unique or primary-key constraints count as unique. Here only
        // ATG_1_UK matches, because ATG_0_PK has type PRIMARY_KEY.
        return "UNIQUE_INDEX".equals(type)
            || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Returns null for a name absent from indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }
    
    public String getDropSql() {
        // tableInfo is set at class load, so this check never fails. A missing key still returns
        // null.
        if ( (null != tableInfo) ) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    public String getCreateSql() {
        if ( (null != tableInfo) ) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    public String getSynonymSql() {
        if ( (null != tableInfo) ) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if ( (null != indexStructure) ) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }
    
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if ( (null != indexStructure) ) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    
    /**
     * The runtime type of this array decides the element type of every array process() returns, so
     * it must stay a GenCtgAtgAttrGroup array.
     */
    private Object[] _arrayTypeObj = GenCtgAtgAttrGroup.EMPTY_ARRAY;

    /**
     * Single shared processor. It keeps no per-call state beyond the local list in process(), so
     * one instance serves all queries.
     */
    private static GenCtgAtgAttrGroupTable _inst = new GenCtgAtgAttrGroupTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    // S E L E C T   P R O C E S S O R

    /**
     * Provides <code>java.sql.ResultSet</code> processing logic.
     *
     * @param ctx execution context.
     * @param rs  <code>ResultSet</code> to be processed.
     * @return array of <code>GenCtgAtgAttrGroup</code> instances
     * @see common.db.IRsProcessor
     * @see common.gendb.GenCtgAtgAttrGroup
     * @see common.error.AustinException
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while ( rs.next() ) {
            i++;
            Object o = processRecord(ctx,rs);
            // Null records are dropped rather than stored, although processRecord as shown always
            // builds an object.
            if ( (null != o) ) {
               results.add(o);
            }
        }
        // Passing a typed empty array makes toArray return a GenCtgAtgAttrGroup[], so callers can
        // cast the Object result. With no rows this is a zero-length array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
            
    // S E L E C T   P R O C E S S O R

    /**
     * Provides <code>java.sql.ResultSet</code> processing logic.
     *
     * @param ctx execution context.
     * @param rs  <code>ResultSet</code> to be processed.
     * @return single instance of <code>GenCtgAtgAttrGroup</code>
     * @see common.db.IRsProcessor
     * @see common.gendb.GenCtgAtgAttrGroup
     * @see common.error.AustinException
     */
    public static GenCtgAtgAttrGroup processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        int intVal; // op val
        String strVal; // op val
        // getInt returns 0 for SQL NULL, so wasNull separates a stored 0 (kept as 0) from NULL
        // (mapped to -1). Null strings become "". Column order 1..5 must match the select list of
        // every query processed here.
        GenCtgAtgAttrGroup rowValue = new GenCtgAtgAttrGroup(
            ((intVal = rs.getInt(1)) == 0) ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal, // atg_id
            ((intVal = rs.getInt(2)) == 0) ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal, // atg_company_id
            ((strVal = rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : strVal, // atg_name
            ((strVal = rs.getString(4)) == null) ? TYPE_DEFAULT_VALUE : strVal, // atg_type
            ((strVal = rs.getString(5)) == null) ? DESCRIPTION_DEFAULT_VALUE : strVal // atg_description
        );
        return rowValue;
    }
    
    public static GenCtgAtgAttrGroup[] execDynQuery(AustinContext ctx, String query)
        throws AustinException {
        return (GenCtgAtgAttrGroup[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Inserts single instance of GenCtgAtgAttrGroup POJO object
     * into the table.
     *
     * @return number of inserted rows.
     * @param ctx    execution context.
     * @param argVal POJO object value.
     */
    public static int insert(AustinContext ctx, GenCtgAtgAttrGroup argVal)
        throws AustinException {
        GenCtgAtgAttrGroup value = argVal;
        String error = "Failed to insert 'GenCtgAtgAttrGroup' object.";

        int resUpd = 0;
        int[] aiParams = {
            value.getCompanyId()
        };
        String[] asParams = {
            value.getName(), 
            value.getType(), 
            value.getDescription()
        };
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_INSERT,
            aiParams, asParams, error
        );
        // A zero row count is treated as failure, so a silent no-op insert still reaches the
        // caller as an exception.
        if ( (resUpd == 0) ) {
            // strange - error == 0 inserted records
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenCtgAtgAttrGroup argVal)
        throws AustinException {
        String error = "Failed to insert 'GenCtgAtgAttrGroup' object using insertAll().";
        GenCtgAtgAttrGroup value = argVal;

        int resUpd = 0;
        int[] aiParams = {
            value.getId(), value.getCompanyId()
        };
        String[] asParams = {
            value.getName(), value.getType(), value.getDescription()
        };
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_INSERTALL,
            aiParams, asParams, error
        );
        if ( (resUpd == 0) ) {
            // strange - error == 0 inserted records
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    /**
     * Responsible for getting value from sequence, associated with this class.
     * Useful for manually setting object ID in case this is database table's
     * primary key.
     *
     * @param ctx execution context.
     * @return ID from sequence.
     */
    public static int getSequence(AustinContext ctx)
        throws AustinException {
        String error = "Failed to get sequence for 'GenCtgAtgAttrGroup'";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETSEQUENCE,
            null, null
        );
        q.setErrMsg(error);
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        // The sequence query must yield exactly one value. Zero or several rows both fail.
        if ( res.length != 1 ) {
            throw new AustinException(error);
        }
        return res[0];
    }
    
    /**
     * Gets instance of GenCtgAtgAttrGroup POJO object
     * from the table by id.
     *
     * @return POJO instance or null if no records
     *         was found by specified key
     * @param ctx   execution context
     * @param id Atg Id
     */
    public static GenCtgAtgAttrGroup getById(AustinContext ctx, final int id)
        throws AustinException {
        int[] aiParams = {id};
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgAtgAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETBYID, aiParams, asParams
        );
        q.setErrMsg(error);
        GenCtgAtgAttrGroup[] res = (GenCtgAtgAttrGroup[]) q.execute(inst());
        // More than one row for a key lookup is an error. Zero rows gives null, so callers must
        // check for it.
        if ( (res.length > 1) ) {
            throw new AustinException("Too many values returned by GenCtgAtgAttrGroup.getById(...).");
        }
        if ( (res.length == 1) ) {
            return res[0];
        }
        return null;
    }

    /**
     * Gets instance of GenCtgAtgAttrGroup POJO object
     * from the table by company id and name.
     *
     * @return POJO instance or null if no records
     *         was found by specified key
     * @param ctx       execution context
     * @param companyId Atg Company Id
     * @param name      Atg Name
     */
    public static GenCtgAtgAttrGroup getByName(AustinContext ctx, final int companyId, final java.lang.String name)
        throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {name};
        String error = "Failed to execute 'getByName' on 'GenCtgAtgAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETBYNAME, aiParams, asParams
        );
        q.setErrMsg(error);
        GenCtgAtgAttrGroup[] res = (GenCtgAtgAttrGroup[]) q.execute(inst());
        // Same rule as getById, keyed on the (company id, name) pair of the unique key ATG_1_UK.
        if ( (res.length > 1) ) {
            throw new AustinException("Too many values returned by GenCtgAtgAttrGroup.getByName(...).");
        }
        if ( (res.length == 1) ) {
            return res[0];
        }
        return null;
    }

    /**
     * Deletes instance of GenCtgAtgAttrGroup POJO object
     * from the table by id.
     *
     * @return number of deleted rows (1 or 0).
     * @param ctx   execution context
     * @param id Atg Id
     */
    public static int delById(AustinContext ctx, final int id)
        throws AustinException {
        int[] aiParams = {id};
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgAtgAttrGroup'.";

        // No row for the id returns 0 and does not throw.
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_DELBYID, aiParams, asParams, error
        );
        return resUpd;
    }

    /**
     * Gets instances of GenCtgAtgAttrGroup POJO object
     * from the table by company id.
     *
     * @return array of POJO instances, if no records was fetched
     *         from DB empty array is returned.
     * @param ctx       execution context
     * @param companyId Atg Company Id
     */
    public static GenCtgAtgAttrGroup[] getByCompany(AustinContext ctx, final int companyId)
        throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenCtgAtgAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETBYCOMPANY, aiParams, asParams
        );
        q.setErrMsg(error);
        GenCtgAtgAttrGroup[] res = (GenCtgAtgAttrGroup[]) q.execute(inst());
        // Never null when the query succeeds. No match yields a zero-length array.
        return res;
    }

    /**
     * Updates instances of GenCtgAtgAttrGroup POJO object
     * in the table.
     *
     * @return number of updated rows (non-negative value).
     * @param ctx execution context
     * @param value POJO instance, whose data value will
     *              be stored in the table
     */
    public static int update(AustinContext ctx, GenCtgAtgAttrGroup value)
        throws AustinException {
        int[] aiParams = {
            value.getId()
        };
        String[] asParams = {
            value.getName(), value.getDescription()
        };
        String error = "Failed to execute 'update' on 'GenCtgAtgAttrGroup'.";

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ATG_ATTR_GROUP_UPDATE,
            aiParams, asParams, error
        );
        // An id with no matching row gives 0 rows and throws, unlike delById, which returns 0.
        if ( (resUpd == 0) ) {
            // strange - error == 0 updated records
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    /**
     * Default value for columns of type nubmeric or blob.
     */
    public static int ID_DEFAULT_VALUE = -1;
    /**
     * Default value for columns of type nubmeric or blob.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * Default value for columns of type varchar.
     */
    public static String NAME_DEFAULT_VALUE = "";
    /**
     * Default value for columns of type varchar.
     */
    public static String TYPE_DEFAULT_VALUE = "";
    /**
     * Default value for columns of type varchar.
     */
    public static String DESCRIPTION_DEFAULT_VALUE = "";
}
