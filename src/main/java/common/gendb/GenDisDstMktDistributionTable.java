/*
 * Describes the table tdis_dst_mkt_distribution and runs its named queries. A static initializer
 * fills shared static collections once, at class load: per-column metadata, the table's drop,
 * create and synonym SQL, and the SQL for two indexes. The getters return those same collection
 * objects, so any change a caller makes to them is seen everywhere. The static data-access methods
 * put int parameters in one array and string parameters in another, then pass both to the DB
 * context with a QueryXML query id. Read queries pass the singleton from inst() as the result-set
 * processor, and its process method turns each row into a GenDisDstMktDistribution through
 * processRecord.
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
 *  Table gendb table metadata and query execution definitions class.
 */
public class GenDisDstMktDistributionTable implements IRsProcessor,  IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenDisDstMktDistributionTable.class.getName());
  
    // Table indexes
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were registered. The indexes map gives no order of its own, so
     * callers that need a stable order should walk this list.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, with the keys NAME, TYPE and LENGTH, in the same order as CREATE_STMT
     * and as the positions 1 to 14 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT, which getDropSql,
     * getCreateSql and getSynonymSql read.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an upper-case index name to its TYPE, DROP_STMT and CREATE_STMT strings.
     */
    public static HashMap indexInfo = new HashMap();
    
    static {
        // Each column gets a new map before its entries are put. Reusing one map would leave every
        // list entry pointing at the same object, which would hold only the last column's values.
        HashMap info = new HashMap();
        info.put("NAME","dst_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_distribution_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_distribution_name");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_destination");
        info.put("TYPE","char");
        // LENGTH is kept as a string and is blank for the char columns, just as CREATE_STMT
        // declares them with a bare char and no size.
        info.put("LENGTH","");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_type");
        info.put("TYPE","char");
        info.put("LENGTH","");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_email");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_hostname");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_userId");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_password");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_path");
        info.put("TYPE","varchar");
        info.put("LENGTH","500");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_from");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_to");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_sub");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dst_localpath");
        info.put("TYPE","varchar");
        info.put("LENGTH","500");
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT","\n drop table tdis_dst_mkt_distribution;");
        // The template ends in a {0} placeholder after the column list, so this text has to be
        // filled in before it can run as SQL.
        tableInfo.put("CREATE_STMT","\n create table tdis_dst_mkt_distribution\n ( \n     dst_company_id                bigint,\n     dst_distribution_id           bigint,\n     dst_distribution_name         varchar(100),\n     dst_destination               char,\n     dst_type                      char,\n     dst_email                     varchar(100),\n     dst_hostname                  varchar(100),\n     dst_userId                    varchar(100),\n     dst_password                  varchar(100),\n     dst_path                      varchar(500),\n     dst_from                      varchar(100),\n     dst_to                        varchar(100),\n     dst_sub                       varchar(100),\n     dst_localpath                 varchar(500)\n ) {0};\n \n ");
        // One string holds two statements: the synonym dst is dropped and then created again over
        // the table.
        tableInfo.put("SYNONYM_STMT","\n drop synonym dst;\n create synonym dst for tdis_dst_mkt_distribution;\n \n ");
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // Each index gets a new column list and structure map. The map keys are upper case, such
        // as IDIS_DST_0, so a lookup with idis_dst_0 finds nothing and returns null.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DST_DISTRIBUTION_ID");
        indexColumns.add("DST_COMPANY_ID");
        indexes.put("IDIS_DST_0", indexColumns);
        indexList.add("IDIS_DST_0");
        // Both indexes are stored as NON_UNIQUE_INDEX, so isIndexUnique returns false for each of
        // them.
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index idis_dst_0;");
        indexStructure.put("CREATE_STMT","create index idis_dst_0 on tdis_dst_mkt_distribution (\n         dst_distribution_id,\n         dst_company_id\n )\n {0};");
        indexInfo.put("IDIS_DST_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DST_DISTRIBUTION_NAME");
        indexColumns.add("DST_COMPANY_ID");
        indexes.put("IDIS_DST_1", indexColumns);
        indexList.add("IDIS_DST_1");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index idis_dst_1;");
        indexStructure.put("CREATE_STMT","create index idis_dst_1 on tdis_dst_mkt_distribution (\n         dst_distribution_name,\n         dst_company_id\n )\n {0};");
        indexInfo.put("IDIS_DST_1", indexStructure);
    }

    public String getTableName()
    {
        return "tdis_dst_mkt_distribution";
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
     * Returns null for a name that is not in indexInfo, and the lookup is case-sensitive.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. An unknown name gives a null type, and
     * "UNIQUE_INDEX".equals(null) is false, so the result is false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns null for an unknown index name. The column names in the list are upper case, while
     * the CREATE_STMT text uses lower case.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * tableInfo is a public static field that is not final, so this null check returns null rather
     * than throwing if something sets it to null.
     */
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

    /**
     * Returns null when the index name is not an upper-case key of indexInfo.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * The returned SQL also ends in a {0} placeholder, like the table's CREATE_STMT.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }


    /**
     * toArray returns an array of the same runtime type as its argument. The
     * GenDisDstMktDistribution[] casts on what process returns depend on that.
     */
    private Object[] _arrayTypeObj = GenDisDstMktDistribution.EMPTY_ARRAY;

    /**
     * One shared processor serves every read. process keeps its working data in local variables
     * and only reads fields.
     */
    private static GenDisDstMktDistributionTable _inst = new GenDisDstMktDistributionTable();

    /**
     * Typed as IRsProcessor, so read queries can pass it straight to IQuery.execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Returns an array with one element per row. An empty result set gives a zero-length array,
     * not null, which lets getById and getByName check length directly.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i=0;
        Object res = null;
        // The label passed to beginIteration must be the same as the one passed to endIteration
        // below.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            Object o = processRecord(ctx,rs);
            // processRecord as shown always builds an object, so this null check drops nothing at
            // present.
            if (o!=null) results.add(o);
        }
        // Construct the result type
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position, so any query used with this processor must select the fourteen
     * columns in the order of tableColumns. getInt returns 0 for SQL NULL, so wasNull is checked
     * right away, before the next read. For example, a NULL company id becomes -1, while a stored
     * 0 stays 0. A NULL string column becomes its default, the empty string.
     */
    public static GenDisDstMktDistribution processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal = 0;
        String strVal = null;
        GenDisDstMktDistribution rowValue =new GenDisDstMktDistribution(
    (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal): intVal, 
    
    (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? DISTRIBUTION_ID_DEFAULT_VALUE : intVal): intVal, 
    
    (strVal = rs.getString(3)) == null ? DISTRIBUTION_NAME_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(4)) == null ? DESTINATION_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(5)) == null ? TYPE_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(6)) == null ? EMAIL_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(7)) == null ? HOSTNAME_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(8)) == null ? USERID_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(9)) == null ? PASSWORD_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(10)) == null ? PATH_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(11)) == null ? FROM_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(12)) == null ? TO_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(13)) == null ? SUB_DEFAULT_VALUE: strVal,
    (strVal = rs.getString(14)) == null ? LOCALPATH_DEFAULT_VALUE: strVal
    
        );
        
        return rowValue;
    }

    /**
     * The SQL text runs as given, with no bound parameters. Its result is cast with the same
     * column-order rule that processRecord needs.
     */
    public static GenDisDstMktDistribution[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenDisDstMktDistribution[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Sends no distribution id: only the company id goes in as an int, plus the twelve string
     * fields. If no row is affected, this throws instead of returning 0.
     */
    public static int insert(AustinContext ctx, GenDisDstMktDistribution argVal) throws AustinException
    {
        GenDisDstMktDistribution value = argVal;
        String error = "Failed to insert 'GenDisDstMktDistribution' object.";
        int[] aiParams = { value.getCompanyId()};
        // The order of the string parameters must match the placeholders of the named query. The
        // same order is used in insertAll and update.
        String[] asParams = { value.getDistributionName(),value.getDestination(),value.getType(),value.getEmail(),value.getHostname(),value.getUserid(),value.getPassword(),value.getPath(),value.getFrom(),value.getTo(),value.getSub(),value.getLocalpath()};        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_INSERT, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Differs from insert only in using the INSERTALL query and in also sending
     * getDistributionId() as the second int parameter.
     */
    public static int insertAll(AustinContext ctx, GenDisDstMktDistribution argVal) throws AustinException
    {
        String error = "Failed to insert 'GenDisDstMktDistribution' object using insertAll().";
        GenDisDstMktDistribution value = argVal;
        int[] aiParams = { value.getCompanyId(),value.getDistributionId()};
        String[] asParams = { value.getDistributionName(),value.getDestination(),value.getType(),value.getEmail(),value.getHostname(),value.getUserid(),value.getPassword(),value.getPath(),value.getFrom(),value.getTo(),value.getSub(),value.getLocalpath()};        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Takes no parameters. Exactly one value must come back; an empty result (length 0) or several
     * values throws with the same message.
     */
    public static int getSequence(AustinContext ctx)  throws AustinException
    {
        String error = "Failed to get sequence for 'GenDisDstMktDistribution'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETSEQUENCE, null, null);
        q.setErrMsg(error);
        // Int1DProcessor yields an int[], which the cast relies on.
        int[] res = (int[]) q.execute(Int1DProcessor.inst());
        if (res.length !=1 )
        {
            throw new AustinException(error);
        }
        return res[0];
    }

    
    /**
     * Returns the number of rows deleted. Unlike insert and update, zero rows is not treated as an
     * error here.
     */
    public static int delByCompany(AustinContext ctx, int companyId) throws
     AustinException
    {
        int[] aiParams = { companyId};
        String[] asParams = null;
        String error = "Failed to execute 'delByCompany' on 'GenDisDstMktDistribution'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_DELBYCOMPANY, aiParams, asParams,error);
        return resUpd;
    }
    /**
     * The key is the pair of company id and distribution id, in that order. If no row matches, it
     * returns 0 and does not throw.
     */
    public static int delById(AustinContext ctx, int companyId, int distributionId) throws
     AustinException
    {
        int[] aiParams = { companyId, distributionId};
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenDisDstMktDistribution'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_DELBYID, aiParams, asParams,error);
        return resUpd;
    }
    /**
     * Returns every row for the company, and may return an empty array.
     */
    public static GenDisDstMktDistribution[] getByCompany(AustinContext ctx, int companyId) throws
     AustinException
    {
        int[] aiParams = { companyId};
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenDisDstMktDistribution'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYCOMPANY, aiParams, asParams);
        q.setErrMsg(error);
        GenDisDstMktDistribution[] res = (GenDisDstMktDistribution[]) q.execute(inst());
        return res;
    }
    /**
     * No row gives null, and one row gives that object. More than one row throws, since a single
     * result is expected from the id pair.
     */
    public static GenDisDstMktDistribution getById(AustinContext ctx, int companyId, int distributionId) throws
     AustinException
    {
        int[] aiParams = { companyId, distributionId};
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenDisDstMktDistribution'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYID, aiParams, asParams);
        q.setErrMsg(error);
        GenDisDstMktDistribution[] res = (GenDisDstMktDistribution[]) q.execute(inst());
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenDisDstMktDistribution.getById(...).");
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }
    /**
     * The company id is bound as an int and the name as a string. The IDIS_DST_1 index on these
     * columns is not unique, so duplicate names show up here as the "too many values" exception.
     */
    public static GenDisDstMktDistribution getByName(AustinContext ctx, int companyId, String distributionName) throws
     AustinException
    {
        int[] aiParams = { companyId};
        String[] asParams = { distributionName};
        String error = "Failed to execute 'getByName' on 'GenDisDstMktDistribution'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenDisDstMktDistribution[] res = (GenDisDstMktDistribution[]) q.execute(inst());
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenDisDstMktDistribution.getByName(...).");
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        return null;
    }
    /**
     * The row is matched by company id and distribution id, and all twelve string fields are
     * overwritten. If no row matches, for example because the id does not exist, it throws.
     */
    public static int update(AustinContext ctx, GenDisDstMktDistribution value) throws
     AustinException
    {
        int[] aiParams = { value.getCompanyId(),value.getDistributionId()};
        String[] asParams = { value.getDistributionName(),value.getDestination(),value.getType(),value.getEmail(),value.getHostname(),value.getUserid(),value.getPassword(),value.getPath(),value.getFrom(),value.getTo(),value.getSub(),value.getLocalpath()};        String error = "Failed to execute 'update' on 'GenDisDstMktDistribution'.";
        int resUpd = 0;
        resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_UPDATE, aiParams, asParams,error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * processRecord uses these defaults for NULL columns. They are public, static and not final,
     * so changing one changes what every later read returns. Using -1 for the ids keeps a NULL id
     * apart from a stored 0.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int DISTRIBUTION_ID_DEFAULT_VALUE = -1;
    public static String DISTRIBUTION_NAME_DEFAULT_VALUE = "";
    public static String DESTINATION_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static String EMAIL_DEFAULT_VALUE = "";
    public static String HOSTNAME_DEFAULT_VALUE = "";
    public static String USERID_DEFAULT_VALUE = "";
    public static String PASSWORD_DEFAULT_VALUE = "";
    public static String PATH_DEFAULT_VALUE = "";
    public static String FROM_DEFAULT_VALUE = "";
    public static String TO_DEFAULT_VALUE = "";
    public static String SUB_DEFAULT_VALUE = "";
    public static String LOCALPATH_DEFAULT_VALUE = "";
}
