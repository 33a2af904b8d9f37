/*
 * Describes one database table of three bigint id columns and a varchar value column, plus its one
 * non-unique index, as static metadata maps. It also turns the table's rows into
 * GenDisDsaDstAttributes objects. Static initializer blocks fill the column and index descriptions
 * at class load, and the IGenDBTable getters read the DDL strings back by key. The singleton from
 * inst() is the IRsProcessor that the select methods pass to a query, whose execute drives
 * process, and process reads each row through processRecord. Insert, update and the three deletes
 * bind int and String parameter arrays to named QueryXML statements through executeUpdate.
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

public class GenDisDsaDstAttributesTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger               = Logger.getLogger(GenDisDsaDstAttributesTable.class.getName());
    /**
     * indexes maps an index name to its ordered column list, and indexList keeps the index names
     * in insertion order. Like the other static collections here, both are shared by every
     * instance and are public and mutable.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH string values, added in the order of
     * the static blocks below.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table's drop, create and synonym SQL under the keys DROP_STMT, CREATE_STMT and
     * SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map holding its TYPE, DROP_STMT and CREATE_STMT strings.
     */
    public static HashMap indexInfo = new HashMap();
    static {
        // Static blocks run in textual order at class load, so tableColumns ends up listing
        // company, distribution, node, then value.
        java.util.HashMap info = new java.util.HashMap();
        info.put("NAME", "dsa_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        
    }
    static {
        java.util.HashMap info = new java.util.HashMap();
        info.put("NAME", "dsa_distribution_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        
    }
    static {
        java.util.HashMap info = new java.util.HashMap();
        info.put("NAME", "dsa_node_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
    }
    static {
        java.util.HashMap info = new java.util.HashMap();
        info.put("NAME", "dsa_value");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        
    }
    static {
        tableInfo.put("DROP_STMT", 
        	"\n drop table tdis_dsa_dst_attributes;");
        // The text ends with a {0} placeholder, as does the index create statement. getCreateSql
        // returns it unfilled, so whoever runs the statement must substitute it.
        tableInfo.put("CREATE_STMT", 
        	"\n create table tdis_dsa_dst_attributes" +
        	"\n ( " +
        	"\n     dsa_company_id                bigint," +
        	"\n     dsa_distribution_id           bigint," +
        	"\n     dsa_node_id                   bigint," +
        	"\n     dsa_value                     varchar(3000)" +
        	"\n ) {0};" +
        	"\n " +
        	"\n ");
        // Drops the synonym dsa before recreating it against the table.
        tableInfo.put("SYNONYM_STMT", 
        	"\n drop synonym dsa;" +
        	"\n create synonym dsa for tdis_dsa_dst_attributes;" +
        	"\n " +
        	"\n ");
    }
    static {
        java.util.ArrayList indexColumns = new java.util.ArrayList();
        java.util.HashMap indexStructure = new java.util.HashMap();
        // These names are upper case, while the DDL uses lower case; getIndexColumns returns them
        // exactly as added, in this order.
        indexColumns.add("DSA_DISTRIBUTION_ID");
        indexColumns.add("DSA_NODE_ID");
        indexes.put("IDIS_DSA_0", indexColumns);
        indexList.add("IDIS_DSA_0");
        // NON_UNIQUE_INDEX is neither of the strings isIndexUnique accepts, so this index reports
        // as not unique.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dsa_0;");
        indexStructure.put("CREATE_STMT", "create index idis_dsa_0 on tdis_dsa_dst_attributes (" +
        	"\n         dsa_distribution_id," +
        	"\n         dsa_node_id" +
        	"\n )" +
        	"\n {0};");
        indexInfo.put("IDIS_DSA_0", indexStructure);
    }
    
    public String getTableName()
    {
        return "tdis_dsa_dst_attributes";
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

    /**
     * An index name missing from indexInfo yields null rather than an exception.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        return null;
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY. A null type from an unknown name gives false,
     * because equals is called on the literal.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);      
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Reads the shared indexes map, so an unknown name returns null and a known name returns the
     * shared list itself.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }
    
    /**
     * Returns the stored DROP_STMT text as is. The result is null only if tableInfo is null or
     * lacks the key.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        
        return null;
    }


  /**
   * Uses the same lookup as getIndexType: null for an unknown index, otherwise the stored
   * statement text.
   */
  public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        
        return null;
    }


    /**
     * Typed zero-length array passed to toArray, so toArray allocates a new
     * GenDisDsaDstAttributes[] sized to the results. That runtime type is what lets the select
     * methods cast the result of execute.
     */
    private Object[] _arrayTypeObj = GenDisDsaDstAttributes.EMPTY_ARRAY;
    /**
     * Created at class load; this one instance is handed to every query these static methods run.
     */
    private static GenDisDsaDstAttributesTable _inst = new GenDisDsaDstAttributesTable();
    public static IRsProcessor inst() { return _inst; }
    
    /**
     * Collects one object per row between matching perf-log begin and end calls. With no rows it
     * returns an empty GenDisDsaDstAttributes array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        
        int i = 0;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if ( o != null ) 
                results.add(o);
        }
        
        Object res = results.toArray(_arrayTypeObj);
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;
    }


    /**
     * Values substituted when a column is SQL NULL. They are public static and not final, so
     * assigning them changes what every later read produces.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int DISTRIBUTION_ID_DEFAULT_VALUE = -1;
    public static int NODE_ID_DEFAULT_VALUE = -1;
    public static String VALUE_DEFAULT_VALUE = "";

    public static GenDisDsaDstAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {            
        int intVal; 
        String strVal;
        
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from NULL. For example, a NULL company id becomes -1, while a stored 0 stays 0.
        // Columns are read by position 1 to 4, so every query handed to this processor must select
        // company, distribution, node and value in that order.
        GenDisDsaDstAttributes rowValue = new GenDisDsaDstAttributes(
        	(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal , /* companyId */
        	(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? DISTRIBUTION_ID_DEFAULT_VALUE : intVal) : intVal , /* distributionId */
        	(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal , /* nodeId */
         (strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal  /* value */
        );
        
        return rowValue;
    }

    //----------------------------------------
    //  select
    //----------------------------------------
    public static GenDisDsaDstAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // run query
        GenDisDsaDstAttributes[] rows = (GenDisDsaDstAttributes[]) ctx.getDBContext().newQuery(query).execute(GenDisDsaDstAttributesTable.inst());
        
        // return array of GenDisDsaDstAttributes
        return rows;
    
    }

    //----------------------------------------
    //  insert
    //----------------------------------------
    public static int insert(AustinContext ctx, GenDisDsaDstAttributes argVal) throws AustinException
    {
        GenDisDsaDstAttributes value = argVal;
        String error = "Failed to insert 'GenDisDsaDstAttributes' object.";

        // The ints and the string go to executeUpdate as separate arrays, in this order: company,
        // distribution, node, then value.
        int[] aiParams = new int[]
            {
               value.getCompanyId(), value.getDistributionId(), value.getNodeId()

            };
        String[] asParams = new String[]
            {
                value.getValue()

            };
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_INSERT, aiParams, asParams, error);
        
        // Zero affected rows becomes an AustinException carrying the same message, so a successful
        // insert never returns 0.
        if (resUpd == 0) throw new AustinException(error);

        return resUpd;
    }

    //----------------------------------------
    //  delByCompany
    //----------------------------------------
    public static int delByCompany(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams = new int[]
            {
                companyId
            };
        String[] asParams = null;
        String error = "Failed to execute 'delByCompany' on 'GenDisDsaDstAttributes'.";
        
        // The count is returned unchecked, so deleting nothing is a normal 0 result here, unlike
        // insert and update.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYCOMPANY, aiParams, asParams, error);

        return resUpd;
    }

    //----------------------------------------
    //  delByDstId
    //----------------------------------------
    public static int delByDstId(AustinContext ctx, int companyId, int distributionId) throws AustinException
    {
        int[] aiParams = new int[]
            {
                companyId, distributionId
            };
        String[] asParams = null;
        String error = "Failed to execute 'delByDstId' on 'GenDisDsaDstAttributes'.";

        // Binds company before distribution and, like delByCompany, returns 0 without error when
        // nothing matched.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYDSTID, aiParams, asParams, error);

        return resUpd;
    }

    //----------------------------------------
    //  delById
    //----------------------------------------
    public static int delById(AustinContext ctx, int companyId, int distributionId, int nodeId) throws AustinException
    {
        int[] aiParams = new int[]
            {
                companyId, distributionId, nodeId
            };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenDisDsaDstAttributes'.";

        // Targets a single row by all three ids; a missing row simply yields 0.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYID, aiParams, asParams, error);

        return resUpd;
    }

    //----------------------------------------
    //  getByDistributionId
    //----------------------------------------
    public static GenDisDsaDstAttributes[] getByDistributionId(AustinContext ctx, int companyId, int distributionId) throws AustinException
    {
        int[] aiParams = new int[]
        {
            companyId, distributionId
        };
        String[] asParams = null;
        String error = "Failed to execute 'getByDistributionId' on 'GenDisDsaDstAttributes'.";

        // Runs a named statement with bound parameters and sets the error message on the query
        // before execute. The cast relies on process building a typed array.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_GETBYDISTRIBUTIONID, aiParams, asParams);
        q.setErrMsg(error);
        GenDisDsaDstAttributes[] res = (GenDisDsaDstAttributes[]) q.execute(GenDisDsaDstAttributesTable.inst());

        return res;
    }

    //----------------------------------------
    //  getById
    //----------------------------------------
    public static GenDisDsaDstAttributes getById(AustinContext ctx, int companyId, int distributionId, int nodeId) throws AustinException
    {
        int[] aiParams = new int[]
            {
                companyId, distributionId, nodeId
            };
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenDisDsaDstAttributes'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenDisDsaDstAttributes[] res = (GenDisDsaDstAttributes[]) q.execute(GenDisDsaDstAttributesTable.inst());

        // More than one matching row is an error, and no match returns null, so callers must
        // handle null.
        if (res.length > 1) throw new AustinException("Too many values returned by GenDisDsaDstAttributes.getById(...).");
        else if (res.length == 1) return res[0];
        else return null;
    }

    //----------------------------------------
    //  update
    //----------------------------------------
    public static int update( AustinContext ctx, GenDisDsaDstAttributes value) throws AustinException
    {
        int[] aiParams = new int[]
            {
                value.getCompanyId(), value.getDistributionId(), value.getNodeId()
            };
        String[] asParams = new String[]
            {
               value.getValue()

            };
        String error = "Failed to execute 'update' on 'GenDisDsaDstAttributes'.";

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_UPDATE, aiParams, asParams, error);

        // As in insert, zero rows updated raises an exception, so updating a key that does not
        // exist fails instead of returning 0.
        if (resUpd == 0) { throw new AustinException(error); }

        return resUpd;
    }
}
