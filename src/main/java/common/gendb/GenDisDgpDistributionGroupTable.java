/*
 * Describes the tdis_dgp_distribution_group table to schema tooling and maps its rows to
 * GenDisDgpDistributionGroup objects. A static initializer fills the shared column, table and
 * index maps, and the IGenDBTable getters only read from them. Row lookups run through the single
 * shared instance returned by inst(), whose process method walks a ResultSet and builds each row
 * with processRecord. Writes and keyed reads pass int and String parameter arrays, with a QueryXML
 * query constant, to the context's DB context. Zero affected rows on insert or update, and surplus
 * rows on single-row lookups, become AustinException.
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
 * Represents a table in the database and its columns.
 */
public class GenDisDgpDistributionGroupTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenDisDgpDistributionGroupTable.class.getName());

    /**
     * Maps an upper-case index name to its ordered list of column names; keys are case sensitive,
     * so looking up "idis_dgp_0" in lower case finds nothing.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Index names in the order they were registered, so callers walking this list create
     * IDIS_DGP_0 before IDIS_DGP_1.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH keys, all held as strings, in table column
     * order.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts returned by getDropSql, getCreateSql
     * and getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();

    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT; getIndexType and the
     * index SQL getters read from it.
     */
    public static HashMap indexInfo = new HashMap();

    static {

        // A fresh map is created before each column, because reusing one map would make all three
        // list entries the same object, each showing the last column's values.
        HashMap info = new HashMap();
        info.put("NAME", "dgp_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "dgp_distribution_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "dgp_distribution_group_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tdis_dgp_distribution_group;");
        // The {0} token is not substituted here, so the returned CREATE text still contains it.
        tableInfo.put("CREATE_STMT", "\n create table tdis_dgp_distribution_group\n ( \n     dgp_company_id                bigint,\n     dgp_distribution_group_id     bigint,\n     dgp_distribution_group_name   varchar(100)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dgp;\n create synonym dgp for tdis_dgp_distribution_group;\n \n ");

        // Each index is added to indexes, indexList and indexInfo under the same upper-case key,
        // and all the index getters rely on those three stores staying in step.
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Column order matters for a composite index: this one leads with the group id, while
        // IDIS_DGP_1 leads with the group name.
        indexColumns.add("DGP_DISTRIBUTION_GROUP_ID");
        indexColumns.add("DGP_COMPANY_ID");
        indexes.put("IDIS_DGP_0", indexColumns);
        indexList.add("IDIS_DGP_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dgp_0;");
        indexStructure.put("CREATE_STMT", "create index idis_dgp_0 on tdis_dgp_distribution_group (\n         dgp_distribution_group_id,\n         dgp_company_id\n )\n {0};");
        indexInfo.put("IDIS_DGP_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DGP_DISTRIBUTION_GROUP_NAME");
        indexColumns.add("DGP_COMPANY_ID");
        indexes.put("IDIS_DGP_1", indexColumns);
        indexList.add("IDIS_DGP_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dgp_1;");
        indexStructure.put("CREATE_STMT", "create index idis_dgp_1 on tdis_dgp_distribution_group (\n         dgp_distribution_group_name,\n         dgp_company_id\n )\n {0};");
        indexInfo.put("IDIS_DGP_1", indexStructure);

    }

    /**
     * @see IGenDBTable#getTableName();
     */
    public String getTableName() {
        return "tdis_dgp_distribution_group";
    }

    /**
     * @see IGenDBTable#getColumns();
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * @see IGenDBTable#getIndexes();
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * @see IGenDBTable#getIndexList();
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * @see IGenDBTable#getIndexType(String);
     */
    public String getIndexType(String indexName) {
        // Returns null for an index name that was never registered, for example a lower-case one.
        HashMap indexStructure;
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * @see IGenDBTable#isIndexUnique(String);
     */
    public boolean isIndexUnique(String indexName) {
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so both indexes here
        // (NON_UNIQUE_INDEX) and any unknown name (null type) give false.
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    /**
     * @see IGenDBTable#getIndexColumns(String);
     */
    public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown index name rather than an empty list.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * @see IGenDBTable#getDropSql();
     */
    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * @see IGenDBTable#getCreateSql();
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * @see IGenDBTable#getSynonymSql();
     */
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * @see IGenDBTable#getIndexDropSql(String);
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * @see IGenDBTable#getIndexCreateSql(String);
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * toArray allocates a new array with the runtime type of this empty array, and that is what
     * lets execDynQuery and the getBy methods cast the result to GenDisDgpDistributionGroup[].
     */
    private Object[] _arrayTypeObj = GenDisDgpDistributionGroup.EMPTY_ARRAY;

    /**
     * One shared processor instance; it keeps no per-call state besides the template array, so
     * every query can reuse it.
     */
    private static GenDisDgpDistributionGroupTable _inst = new GenDisDgpDistributionGroupTable();


    /**
     * @return the shared result set processor for this table
     */
    public static IRsProcessor inst() {
        return _inst;
    }


    /**
     *
     * @see IRsProcessor#process(AustinContext, ResultSet)
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // Rows are collected in a list because the row count is not known until the ResultSet is
        // exhausted; an empty ResultSet yields a zero-length typed array rather than null.
        java.util.ArrayList results = new java.util.ArrayList();
        Object res;
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++i;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    /**
     * @param ctx  AustinContext
     * @param rs   ResultSet
     * @return  GenDisDgpDistributionGroup
     * @throws common.error.AustinException
     *
     */
    public static GenDisDgpDistributionGroup processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        GenDisDgpDistributionGroup rowValue;

        // getInt returns 0 for SQL NULL, so wasNull separates a real 0 from a missing value.
        // Tracing it: NULL gives 0, wasNull is true, and the field becomes -1; a stored 0 is kept
        // as 0; 42 skips the check. A NULL name becomes the empty string.
        rowValue = new GenDisDgpDistributionGroup(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE: intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? DISTRIBUTION_GROUP_ID_DEFAULT_VALUE: intVal) : intVal,
        (strVal = rs.getString(3)) == null ? DISTRIBUTION_GROUP_NAME_DEFAULT_VALUE : strVal);

        return rowValue;
    }


    /**
     * @param ctx AustinContext
     * @param query String
     * @return GenDisDgpDistributionGroup[]
     * @throws common.error.AustinException
     *
     */    
    public static GenDisDgpDistributionGroup[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The query string is run as given, with no parameter binding, and the result comes back
        // as an array of group rows.
        return (GenDisDgpDistributionGroup[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Fallbacks used by processRecord for NULL columns; these fields are public and not final, so
     * changing them changes how later rows are read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int DISTRIBUTION_GROUP_ID_DEFAULT_VALUE = -1;

    public static String DISTRIBUTION_GROUP_NAME_DEFAULT_VALUE = "";

    /**
     * Binds only the company id and the name, leaving the group id out of the parameters; use
     * insertAll when the id must be written explicitly.
     */
    public static int insert(AustinContext ctx, GenDisDgpDistributionGroup argVal) throws AustinException {
        String error ;
        int[] aiParams;
        String[] asParams;
        GenDisDgpDistributionGroup value ;
        int resUpd=0;

        value = argVal;
        error = "Failed to insert 'GenDisDgpDistributionGroup' object.";
        aiParams = new int[]{value.getCompanyId()};
        asParams = new String[]{value.getDistributionGroupName()};
        // executeUpdate returns the affected row count; zero is treated as failure and thrown with
        // the same message passed to the call.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_INSERT, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Unlike insert, this binds the group id as well, so the caller's id value is passed to the
     * query.
     */
    public static int insertAll(AustinContext ctx, GenDisDgpDistributionGroup argVal) throws AustinException {
        String error ;
        GenDisDgpDistributionGroup value ;
        int[] aiParams ;
        String[] asParams;
        int resUpd=0;

        error = "Failed to insert 'GenDisDgpDistributionGroup' object using insertAll().";
        value = argVal;
        aiParams = new int[]{value.getCompanyId(), value.getDistributionGroupId()};
        asParams = new String[]{value.getDistributionGroupName()};
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Reads a single int through Int1DProcessor; getting no row or more than one is an error, so
     * callers can rely on exactly one value.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        IQuery q;
        String error = "Failed to get sequence for 'GenDisDgpDistributionGroup'";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETSEQUENCE,
                null, null);
        q.setErrMsg(error);
        int [] res = (int [])q.execute(Int1DProcessor.inst());
        // The length check runs before res[0], so an empty result throws AustinException rather
        // than an index error.
        if( res.length!=1 ) {
            throw new AustinException( error );
        }
        return res[0];
    }

    /**
     * Returns the number of rows deleted; zero matches are not an error here, unlike insert and
     * update.
     */
    public static int delByCompany(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = new int[]{companyId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCompany' on 'GenDisDgpDistributionGroup'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_DELBYCOMPANY, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Deletes by company id and group id together; a missing row returns 0 without throwing.
     */
    public static int delById(AustinContext ctx, int companyId, int distributionGroupId) throws AustinException {
        int[] aiParams = new int[]{companyId, distributionGroupId};
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenDisDgpDistributionGroup'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_DELBYID, aiParams, asParams, error);
        return resUpd;
    }

    /**
     * Expects at most one row for the company and group id pair: none returns null, and two or
     * more throw.
     */
    public static GenDisDgpDistributionGroup getById(AustinContext ctx, int companyId, int distributionGroupId) throws AustinException {
        IQuery q;
        int[] aiParams = new int[]{companyId, distributionGroupId};
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenDisDgpDistributionGroup'.";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYID,
                aiParams, asParams);
        q.setErrMsg(error);
        GenDisDgpDistributionGroup[] res = (GenDisDgpDistributionGroup[]) q.execute(inst());
        // The check is on the returned array, so duplicate rows for one key are reported rather
        // than one being picked silently.
        if( res.length>1 ) {
            throw new AustinException( 
                "Too many values returned by GenDisDgpDistributionGroup.getById(...)." );
        }
        if( res.length==1 ) {
            return res[0];
        }

        return null;
    }

    /**
     * Returns every group of the company; a company with no groups gives an empty array, not null.
     */
    public static GenDisDgpDistributionGroup[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
        IQuery q;
        int[] aiParams = new int[]{companyId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenDisDgpDistributionGroup'.";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYCOMPANY,
                aiParams, asParams);
        q.setErrMsg(error);
        GenDisDgpDistributionGroup[] res = (GenDisDgpDistributionGroup[]) q.execute(inst());
        return res;
    }

    /**
     * The name goes in the String array and the company id in the int array, and the lookup
     * follows the same at-most-one-row rule as getById.
     */
    public static GenDisDgpDistributionGroup getByName(AustinContext ctx, int companyId, String distributionGroupName) throws AustinException {
        IQuery q;
        int[] aiParams = new int[]{companyId};
        String[] asParams = new String[]{distributionGroupName};
        String error = "Failed to execute 'getByName' on 'GenDisDgpDistributionGroup'.";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYNAME,
                aiParams, asParams);
        q.setErrMsg(error);
        GenDisDgpDistributionGroup[] res = (GenDisDgpDistributionGroup[]) q.execute(inst());
        if( res.length>1 ) {
            throw new AustinException( 
                "Too many values returned by GenDisDgpDistributionGroup.getByName(...)." );
        }
        if( res.length==1 ) {
            return res[0];
        }

        return null;
    }

    public static int update(AustinContext ctx, GenDisDgpDistributionGroup value) throws AustinException {
        // The ints are bound as group id and then company id, the reverse of delById and getById,
        // so any change must keep matching this query's parameter order.
        int[] aiParams = new int[]{value.getDistributionGroupId(), value.getCompanyId()};
        String[] asParams = new String[]{value.getDistributionGroupName()};
        String error = "Failed to execute 'update' on 'GenDisDgpDistributionGroup'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_UPDATE, aiParams, asParams, error);
        // Zero updated rows means no row matched the ids and is thrown as an error; the row count
        // is returned otherwise.
        if( resUpd==0 ) {
            throw new AustinException(error);
        }
        return resUpd;
    }

}
