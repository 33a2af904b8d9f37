/*
 * Maps the tdoc_sta_staging_area table, keyed by company id and name, to GenDocStaStagingArea
 * objects and back. A static block records its three columns, the create, drop and synonym SQL,
 * and one primary-key entry, and the IGenDBTable getters return these unchanged. Reads hand the
 * shared inst() singleton to IQuery.execute, whose process call turns each row into an object
 * through processRecord. Writes pass int and string parameter arrays with a QueryXML key to
 * executeUpdate. getSequence fetches a single int through Int1DProcessor, and insertAll is the
 * insert that also sends the id.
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

public class GenDocStaStagingAreaTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenDocStaStagingAreaTable.class.getName());

    //////////////////////////////////////////////////////////////////////////
    // Table Info
    //////////////////////////////////////////////////////////////////////////
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * The key's TYPE is PRIMARY_KEY, and its SQL uses alter table add or drop constraint rather
     * than create or drop index.
     */
    static
    {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tdoc_sta_staging_area drop \n     constraint sta_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tdoc_sta_staging_area add \n     constraint sta_0_pk\n         primary key (sta_cmp_id, sta_name);");
        indexInfo.put("STA_0_PK", indexStructure );
        HashMap info = new HashMap();
        info.put("NAME", "sta_cmp_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sta_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sta_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tdoc_sta_staging_area;");
        // The create statement already declares sta_0_pk inline and marks sta_cmp_id and sta_name
        // not null, while sta_id may be NULL; the {0} is returned unfilled.
        tableInfo.put("CREATE_STMT", "\n create table tdoc_sta_staging_area\n ( \n     sta_cmp_id                    bigint not null,\n     sta_id                        bigint,\n     sta_name                      varchar(1000) not null,\n     constraint sta_0_pk\n         primary key (sta_cmp_id, sta_name)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym sta;\n create synonym sta for tdoc_sta_staging_area;\n \n ");

        ArrayList indexColumns = new ArrayList();
        indexColumns.add("STA_CMP_ID");
        indexColumns.add("STA_NAME");
        indexes.put("STA_0_PK", indexColumns );
        indexList.add("STA_0_PK");
    }

    public String getTableName()
    {
        return("tdoc_sta_staging_area");
    }
    public ArrayList getColumns()
    {
        return(tableColumns);
    }
    public HashMap getIndexes()
    {
        return(indexes);
    }
    public ArrayList getIndexList()
    {
        return(indexList);
    }
    /**
     * Returns PRIMARY_KEY for STA_0_PK and null for any other name, including the lower-case
     * sta_0_pk.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure;        

        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return((String)indexStructure.get("TYPE"));
        }
        return(null);
    }
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY give true; STA_0_PK has type PRIMARY_KEY, so
     * isIndexUnique("STA_0_PK") returns false, as does any unknown name.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type;
        
        type = getIndexType(indexName);
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    public ArrayList getIndexColumns(String indexName)
    {
        return((ArrayList)getIndexes().get(indexName));
    }
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return((String)tableInfo.get("DROP_STMT"));
        }
        return(null);
    }
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return((String)tableInfo.get("CREATE_STMT"));
        }
        return(null);
    }
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return((String)tableInfo.get("SYNONYM_STMT"));
        }
        return(null);
    }
    /**
     * Keyed by the upper-case name STA_0_PK; other names return null.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure;        

        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return((String)indexStructure.get("DROP_STMT"));
        }
        return(null);
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure;        

        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return((String)indexStructure.get("CREATE_STMT"));
        }
        return(null);
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Instance Access
    //////////////////////////////////////////////////////////////////////////
    public static IRsProcessor inst()
    {
        // Single shared instance created when the class loads; process keeps all its working data
        // in locals.
        return(_inst);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // IRsProcessor implementation
    ////////////////////////////////////////////////////////////////////////////////////////////

    public Object process(AustinContext ctx, java.sql.ResultSet rs)
    throws AustinException, SQLException
    {
        Object res;
        Object o;
        ArrayList results;
        int i;

        // Each row becomes one element, since processRecord always returns a new object.
        results = new ArrayList();
        i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        // The array takes the runtime type of GenDocStaStagingArea.EMPTY_ARRAY, a
        // GenDocStaStagingArea[0], which makes the casts in execDynQuery and getByCmpId valid. An
        // empty result gives a zero-length array.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return(res);
    }

    public static GenDocStaStagingArea processRecord(AustinContext ctx, java.sql.ResultSet rs)
    throws AustinException, SQLException
    {
        GenDocStaStagingArea rowValue;
        String strVal;
        int intVal;

        // getInt returns 0 for NULL, so wasNull is asked right after each zero. A NULL sta_id,
        // which the create statement allows, becomes ID_DEFAULT_VALUE (-1), while a stored 0 stays
        // 0. A NULL name becomes "", and the constructor then applies its own name checks.
        rowValue = new GenDocStaStagingArea(
            /* cmpId */(0 == (intVal=rs.getInt(1))) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE: intVal) : intVal,
            /* id */(0 == (intVal=rs.getInt(2))) ? (rs.wasNull() ? ID_DEFAULT_VALUE: intVal) : intVal,
            /* name */(null == (strVal=rs.getString(3))) ? NAME_DEFAULT_VALUE : strVal
            );
        return(rowValue);
    }

    /////////////////////////////////////////////////////////////////////////
    // Dynamic SQL execution with automatic field extraction
    /////////////////////////////////////////////////////////////////////////

    public static GenDocStaStagingArea[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // The query text runs as given with no parameters; its first three columns must be company
        // id, id and name, in that order.
        return((GenDocStaStagingArea[])ctx.getDBContext().newQuery(query).execute(inst()));
    }

    /////////////////////////////////////////////////////////////////////////
    // Code for default values...
    /////////////////////////////////////////////////////////////////////////

    public static int CMP_ID_DEFAULT_VALUE = -1;
    /**
     * Public and not final, so reassigning one changes processRecord's NULL mapping for all later
     * rows.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";

    ////////////////////////////////////////////////////////////////////////////
    // Table & Query Methods
    //      - all are static
    ////////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    // INSERT operation for 'insert'
    //      - inserts & returns the number of inserted records
    //      - expects return value of 1 (one record insert)
    //      - throws exception if no record inserted
    /////////////////////////////////////////////////////////////////////////
    public static int insert(AustinContext ctx, GenDocStaStagingArea argVal)
    throws AustinException
    {
        int resUpd;
        GenDocStaStagingArea value;
        String error;

        // Only the company id and name are sent; m_id is not passed, so the row's sta_id is
        // whatever the INSERT statement itself gives it.
        value = argVal;
        resUpd = 0;
        error = "Failed to insert 'GenDocStaStagingArea' object.";
        int[] aiParams = { 
            value.getCmpId()
            };
        String[] asParams = { 
            value.getName()
            };

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_STA_STAGING_AREA_INSERT,
            aiParams,
            asParams,
            error);
        // A zero count throws with the message given to executeUpdate; any other count is
        // returned.
        if (0 == resUpd)
        {
            throw new AustinException(error);
        }
        return(resUpd);
    }

    /////////////////////////////////////////////////////////////////////////
    // INSERT operation for 'insertAll'
    //      - inserts including the id column
    //      - throws exception if no record inserted
    /////////////////////////////////////////////////////////////////////////
    public static int insertAll(AustinContext ctx, GenDocStaStagingArea argVal)
    throws AustinException
    {
        String error;
        int resUpd;
        GenDocStaStagingArea value;

        error = "Failed to insert 'GenDocStaStagingArea' object using insertAll().";
        value = argVal;
        // Sends the object's own id after the company id, which is -1 if setId was never called.
        int[] aiParams = { 
            value.getCmpId(),
            value.getId()
            };
        String[] asParams = { 
            value.getName()
            };
        resUpd = 0;
        resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_STA_STAGING_AREA_INSERTALL, aiParams, asParams, error);
        if (0 == resUpd)
        {
            throw new AustinException(error);
        }
        return(resUpd);
    }
    /////////////////////////////////////////////////////////////////////////
    // SEQUENCE operation for 'getSequence'
    //      - returns the next sequence value
    /////////////////////////////////////////////////////////////////////////
    public static int getSequence(AustinContext ctx)
    throws AustinException
    {
        String error;
        int res[];

        error = "Failed to get sequence for 'GenDocStaStagingArea'";
        // No parameter arrays are passed, and the result is cast to int[].
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_DOC_STA_STAGING_AREA_GETSEQUENCE,
            null,
            null);
        q.setErrMsg(error);
        res = (int[])q.execute(Int1DProcessor.inst());
        // Zero or several values both throw the same AustinException; with one value, say {17}, 17
        // is returned.
        if (res.length != 1)
        {
            throw new AustinException(error);
        }
        return(res[0]);
    }

    /////////////////////////////////////////////////////////////////////////
    // SELECT operation for 'getByCmpId'
    //      - returns the array of objects
    /////////////////////////////////////////////////////////////////////////
    public static GenDocStaStagingArea[] getByCmpId(AustinContext ctx, int cmpId)
    throws AustinException
    {
        String error;
        GenDocStaStagingArea[] res;

        // One int parameter, the company id, and no strings; the result is a zero-length array
        // when no rows match.
        int[] aiParams = { cmpId, };
        String[] asParams = null;
        error = "Failed to execute 'getByCmpId' on 'GenDocStaStagingArea'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_DOC_STA_STAGING_AREA_GETBYCMPID,
            aiParams,
            asParams);
        q.setErrMsg(error);
        res = (GenDocStaStagingArea[])q.execute(inst());
        return(res);
    }

    /////////////////////////////////////////////////////////////////////////
    // Singleton support
    /////////////////////////////////////////////////////////////////////////
    private static GenDocStaStagingAreaTable _inst = new GenDocStaStagingAreaTable();

    /////////////////////////////////////////////////////////////////////////
    // Private Members
    /////////////////////////////////////////////////////////////////////////
    private Object[] _arrayTypeObj = GenDocStaStagingArea.EMPTY_ARRAY;

    /**
     * Resolves a class by name, turning the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError with the same message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // End of Class
