/*
 * Maps the tsec_cmp_company table to GenSecCmpCompany rows and describes its schema. A static
 * block fills shared maps with the column list, the primary-key index and the drop, create and
 * synonym SQL, and the IGenDBTable getters hand those same objects back. Query helpers build an
 * IQuery from a QueryXML key plus int and string parameter arrays and execute it with the
 * singleton from inst(). process then walks the ResultSet, processRecord turns each row into a
 * GenSecCmpCompany by column position, and the rows become a typed array. Single-row lookups
 * reduce that array to one object, null, or an exception.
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

/**
 * Acts both as the schema descriptor and as the row processor; all descriptive state is static, so
 * the instance from inst() and any other instance read the same maps.
 */
public class GenSecCmpCompanyTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecCmpCompanyTable.class.getName());
    /**
     * Zero-length typed array given to toArray, so process returns a GenSecCmpCompany[] rather
     * than an Object[]; this is what lets the query helpers cast the result.
     */
    private Object[] _arrayTypeObj                = GenSecCmpCompany.EMPTY_ARRAY;
    /**
     * Shared processor passed to every execute call; process keeps its rows in local variables, so
     * this one instance is reused across queries.
     */
    private static GenSecCmpCompanyTable _inst = new GenSecCmpCompanyTable();
    /**
     * Maps an index name to its list of column names; public and mutable, and getIndexes returns
     * this same map, so a caller that alters it changes what every later caller sees.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds table-level SQL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo = new HashMap();
    static {
        // Setup 'Index' structures.
        // Setup 'Index' for 'PRIMARY_KEY'
        HashMap indexStructure = new HashMap();
        // The map is stored before it is filled; the puts below still show through because the
        // reference is shared.
        indexInfo.put("CMP_0_PK", indexStructure);
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tsec_cmp_company drop \n     constraint cmp_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tsec_cmp_company add \n     constraint cmp_0_pk\n         primary key (cmp_company_id);");
        // Setup table columns
        HashMap info;
        info = new HashMap();
        info.put("NAME", "cmp_company_id");
        info.put("TYPE", "bigint");
        // LENGTH is kept as text: "9, 0" for the id, a single number for varchar columns, and an
        // empty string for the char column.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cmp_company_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "60");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cmp_company_code");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "20");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cmp_company_type");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cmp_directory");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cmp_company_url");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        // Setup 'Table' based create commands.
        tableInfo.put("DROP_STMT", "\n drop table tsec_cmp_company;");
        // The {0} placeholder after the closing parenthesis stays in the stored text, so the
        // statement has to be substituted before it can run.
        tableInfo.put("CREATE_STMT", "\n create table tsec_cmp_company\n ( \n     cmp_company_id                bigint not null,\n     cmp_company_name              varchar(60),\n     cmp_company_code              varchar(20),\n     cmp_company_type              char,\n     cmp_directory                 varchar(1000),\n     cmp_company_url               varchar(200),\n     constraint cmp_0_pk\n         primary key (cmp_company_id)\n ) {0};\n \n ");
        // Drops the synonym before recreating it, so the two statements only make sense run in
        // this order.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cmp;\n create synonym cmp for tsec_cmp_company;\n \n ");

        // Setup 'Index' columns.
        ArrayList columns;
        // Setup 'PRIMARY_KEY' for index
        columns = new ArrayList();
        // Index column names are stored upper-case, while the names in tableColumns are
        // lower-case.
        columns.add("CMP_COMPANY_ID");
        indexes.put("CMP_0_PK", columns);
        // indexList keeps registration order, which the indexes HashMap does not.
        indexList.add("CMP_0_PK");
    }

    public String getTableName()
    {
        return "tsec_cmp_company";
    }

    public ArrayList getColumns()
    {
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    public String getIndexType(String indexName)
    {
        // An unknown index name finds no structure and yields null.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        // Only UNIQUE_INDEX and UNIQUE_KEY count. The one index registered here is PRIMARY_KEY, so
        // isIndexUnique("CMP_0_PK") is false, and an unknown name gives a null type and also
        // false.
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an index name that was never registered.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        Object res;
        ArrayList results = new ArrayList();
        int count = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            count += 1;
            Object record = processRecord(ctx, rs);
            // processRecord as written always returns an object, so every row read is kept.
            if (record != null)
            {
                results.add(record);
            }
        }

        // Converts the collected rows into the typed array set up by _arrayTypeObj; with no rows
        // this is an empty GenSecCmpCompany[].
        res = (Object)results.toArray(this._arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position 1 to 6, so any query run through this processor must select id,
     * name, code, type, directory and url in that order.
     */
    public static GenSecCmpCompany processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // NULL columns fall back to the configured default values.
        GenSecCmpCompany rowValue;
        int iVal;
        String sVal;
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when 0 comes back. A stored
        // 0 stays 0, while a NULL id becomes COMPANY_ID_DEFAULT_VALUE (-3). A NULL string column
        // is replaced by its matching default field.
        rowValue = new GenSecCmpCompany(
            ((iVal = rs.getInt(1)) == 0 ? 
                (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : iVal) : 
                iVal),
            ((sVal = rs.getString(2)) == null ? 
                COMPANY_NAME_DEFAULT_VALUE : 
                sVal),
            ((sVal = rs.getString(3)) == null ? 
                COMPANY_CODE_DEFAULT_VALUE : 
                sVal),
            ((sVal = rs.getString(4)) == null ? 
                COMPANY_TYPE_DEFAULT_VALUE : 
                sVal),
            ((sVal = rs.getString(5)) == null ? 
                DIRECTORY_DEFAULT_VALUE : 
                sVal),
            ((sVal = rs.getString(6)) == null ? 
                COMPANY_URL_DEFAULT_VALUE : 
                sVal));
        return rowValue;
    }

    public static GenSecCmpCompany[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // Runs the caller's SQL text as given; its select list must follow the column order
        // processRecord expects.
        return (GenSecCmpCompany[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenSecCmpCompany argVal) throws AustinException
    {
        GenSecCmpCompany value = argVal;
        String error = "Failed to insert 'GenSecCmpCompany' object.";
        // Integer and string parameters travel in separate arrays; the statement stored under the
        // QueryXML key decides where each value is bound.
        int[] aiParams = new int[] {
            value.getCompanyId()};
        String[] asParams = new String[] {
            value.getCompanyName(),
            value.getCompanyCode(),
            value.getCompanyType(),
            value.getDirectory(),
            value.getCompanyUrl()};
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CMP_COMPANY_INSERT, aiParams, asParams, error);
        // Zero affected rows counts as a failure and is raised with the same message that was
        // passed to executeUpdate.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static GenSecCmpCompany[] getAll(AustinContext ctx) throws AustinException
    {
        // Both parameter arrays are null because this query takes no parameters.
        int[] aiParams = null;
        String[] asParams = null;
        String error = "Failed to execute 'getAll' on 'GenSecCmpCompany'.";
        
        // Execute the query.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETALL, aiParams, asParams);
        q.setErrMsg(error);
        // The cast holds because process builds a GenSecCmpCompany[] through _arrayTypeObj.
        GenSecCmpCompany[] res =  (GenSecCmpCompany[])q.execute(inst());
        
        return res;
    }

    public static GenSecCmpCompany[] getAllOrderByTypeName(AustinContext ctx) throws AustinException
    {
        int[] aiParams = null;
        String[] asParams = null;
        String error = "Failed to execute 'getAllOrderByTypeName' on 'GenSecCmpCompany'.";
        
        // Execute the query.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETALLORDERBYTYPENAME, aiParams, asParams);
        q.setErrMsg(error);
        GenSecCmpCompany[] res =  (GenSecCmpCompany[])q.execute(inst());
        
        return res;
    }

    public static GenSecCmpCompany getById(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams = new int[] {
            companyId};
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenSecCmpCompany'.";
        
        // Execute the query.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenSecCmpCompany[] res =  (GenSecCmpCompany[])q.execute(inst());
        
        // More than one matching row raises an exception, exactly one is returned, and none gives
        // null.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSecCmpCompany.getById(...).");
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    public static GenSecCmpCompany getByName(AustinContext ctx, String companyName) throws AustinException
    {
        int[] aiParams = null;
        // The name is bound as the only string parameter; matching follows the query behind the
        // key.
        String[] asParams = new String[] {
            companyName};
        String error = "Failed to execute 'getByName' on 'GenSecCmpCompany'.";
        
        // Execute the query.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenSecCmpCompany[] res =  (GenSecCmpCompany[])q.execute(inst());
        
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSecCmpCompany.getByName(...).");
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    public static GenSecCmpCompany getByCode(AustinContext ctx, String companyCode) throws AustinException
    {
        int[] aiParams = null;
        String[] asParams = new String[] {
            companyCode};
        String error = "Failed to execute 'getByCode' on 'GenSecCmpCompany'.";
        
        // Execute the query.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYCODE, aiParams, asParams);
        q.setErrMsg(error);
        GenSecCmpCompany[] res =  (GenSecCmpCompany[])q.execute(inst());
        
        // Same rule as the other lookups: more than one row throws, one row is returned, and no
        // rows gives null.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSecCmpCompany.getByCode(...).");
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }

    /**
     * Substituted by processRecord when cmp_company_id is NULL; public and non-final, so changing
     * it alters how later rows are read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -3;

    /**
     * Used in place of a NULL cmp_company_name; like the other defaults, it is public and can be
     * reassigned at run time.
     */
    public static String COMPANY_NAME_DEFAULT_VALUE = "hi";

    public static String COMPANY_CODE_DEFAULT_VALUE = "";

    public static String COMPANY_TYPE_DEFAULT_VALUE = "";

    public static String DIRECTORY_DEFAULT_VALUE = "";

    public static String COMPANY_URL_DEFAULT_VALUE = "";
}
