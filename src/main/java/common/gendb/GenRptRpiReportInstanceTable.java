/*
 * Maps the trpt_rpi_report_instance table to GenRptRpiReportInstance rows. Static blocks record
 * column metadata and the drop, create and synonym SQL, and the IGenDBTable getters hand these
 * out. Each static query method builds a named QueryXML query through the context's DB context.
 * Every read passes the shared inst() processor, whose process loop turns each row into an object
 * through processRecord and returns a typed array that the caller casts. Writes go through
 * executeUpdate, with integer and string parameters in two separate arrays.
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

public class GenRptRpiReportInstanceTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenRptRpiReportInstanceTable.class.getName());


    /**
     * Keyed by index name; getIndexColumns casts the value it finds to ArrayList, so anything
     * stored here must be an ArrayList of columns.
     */
    public static HashMap indexes = new HashMap();


    public static ArrayList indexList = new ArrayList();


    /**
     * One HashMap per column with NAME, TYPE and LENGTH entries, added in the same order as the
     * columns in CREATE_STMT and the positions processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();


    public static HashMap tableInfo = new HashMap();


    /**
     * Keyed by index name; each value is a HashMap whose TYPE, DROP_STMT and CREATE_STMT entries
     * are read by getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo = new HashMap();


    static {
        // A fresh HashMap is made before each add because tableColumns keeps references; reusing
        // one map would leave every entry showing the last column.
        HashMap info = new HashMap();
        info.put("NAME", "rpi_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "rpi_report_instance_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "rpi_type");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "80");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "rpi_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "80");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "rpi_destination_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "rpi_job_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add( info );

    }

    static {
        tableInfo.put("DROP_STMT", 
"\n" +
" drop table trpt_rpi_report_instance;");
    }

    static {
        // The stored text keeps a literal {0} after the column list, and getCreateSql returns it
        // unchanged.
        tableInfo.put("CREATE_STMT", 
"\n" +
" create table trpt_rpi_report_instance\n" +
" ( \n" +
"     rpi_company_id                bigint,\n" +
"     rpi_report_instance_id        bigint,\n" +
"     rpi_type                      varchar(80),\n" +
"     rpi_name                      varchar(80),\n" +
"     rpi_destination_id            bigint,\n" +
"     rpi_job_id                    bigint\n" +
" ) {0};\n" +
" \n" +
" ");
    }

    static {
        // Drops the synonym rpi and then recreates it for the table, both in one string.
        tableInfo.put("SYNONYM_STMT", 
"\n" +
" drop synonym rpi;\n" +
" create synonym rpi for trpt_rpi_report_instance;\n" +
" \n" +
" ");
    }





    public String getTableName()
    {
        return "trpt_rpi_report_instance";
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
     * Returns null both when the index name has no indexInfo entry and when that entry has no
     * TYPE.
     */
    public String getIndexType(String argIndexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get( argIndexName );
        if ( null != indexStructure )
        {
            return (String) indexStructure.get( "TYPE" );
        }
        else
        {
          return null;
        }
    }

    public boolean isIndexUnique(String argIndexName)
    {
        String type = getIndexType( argIndexName );
        // Putting the constant first keeps a null type from throwing; a null type counts as not
        // unique.
        return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
    }

    public ArrayList getIndexColumns(String argIndexName)
    {
        return (ArrayList) getIndexes().get( argIndexName );
    }

    public String getDropSql()
    {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get( "DROP_STMT" );
        }
        else
        {
          return null;
        }
    }

    public String getCreateSql()
    {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get( "CREATE_STMT" );
        }
        else
        {
          return null;
        }
    }

    public String getSynonymSql()
    {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get( "SYNONYM_STMT" );
        }
        else
        {
          return null;
        }
    }

    public String getIndexDropSql(String argIndexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get( argIndexName );
        if ( null != indexStructure )
        {
            return (String) indexStructure.get( "DROP_STMT" );
        }
        else
        {
          return null;
        }
    }

    public String getIndexCreateSql(String argIndexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get( argIndexName );
        if ( null != indexStructure )
        {
            return (String) indexStructure.get( "CREATE_STMT" );
        }
        else
        {
          return null;
        }
    }


    /**
     * Zero-length array passed to toArray in process only as a type token. The result is therefore
     * a GenRptRpiReportInstance[] that callers can cast to.
     */
    private Object[] _arrayTypeObj = GenRptRpiReportInstance.EMPTY_ARRAY;

    /**
     * Single shared processor returned by inst(). It keeps no per-call state, because process uses
     * only locals and the fixed type token.
     */
    private static GenRptRpiReportInstanceTable _inst = new GenRptRpiReportInstanceTable();


    /**
     * Substituted by processRecord when a column is SQL NULL. These are public and not final, so
     * reassigning one changes how every later row is read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int REPORT_INSTANCE_ID_DEFAULT_VALUE = -1;
    public static String TYPE_DEFAULT_VALUE = "";
    public static String NAME_DEFAULT_VALUE = "";
    public static int DESTINATION_ID_DEFAULT_VALUE = -1;
    public static int JOB_ID_DEFAULT_VALUE = -1;


    public static IRsProcessor inst()
    {
        return (IRsProcessor) _inst;
    }


    /**
     * Walks the result set forward once, turning each row into an object with processRecord and
     * skipping null results. An empty result set yields a zero-length array, not null. The
     * perf-log iteration brackets the row loop.
     */
    public Object process( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;

        Object o = null;
        Object res = null;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while ( rs.next() )
        {
            i++;

            o = processRecord( ctx , rs);
            if ( null != o ) results.add( o );
        }
 
        res = results.toArray( this._arrayTypeObj );

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    /**
     * Reads columns by position 1 to 6, so any query given to this processor must select company
     * id, report instance id, type, name, destination id and job id in that order. JDBC getInt
     * returns 0 for SQL NULL, so a 0 is checked with wasNull: a NULL company id becomes -1, while
     * a stored 0 stays 0. NULL string columns become the empty-string defaults.
     */
    public static GenRptRpiReportInstance processRecord( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, SQLException
    {
        String strTmpValue = null;
        int intTmpValue = 0;

        GenRptRpiReportInstance rowValue = new GenRptRpiReportInstance(
            ( intTmpValue = rs.getInt( 1 ) ) == 0 ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intTmpValue ) : intTmpValue,
            ( intTmpValue = rs.getInt( 2 ) ) == 0 ? ( rs.wasNull() ? REPORT_INSTANCE_ID_DEFAULT_VALUE : intTmpValue ) : intTmpValue,
            ( strTmpValue = rs.getString( 3 ) ) == null ? TYPE_DEFAULT_VALUE : strTmpValue,
            ( strTmpValue = rs.getString( 4 ) ) == null ? NAME_DEFAULT_VALUE : strTmpValue,
            ( intTmpValue = rs.getInt( 5 ) ) == 0 ? ( rs.wasNull() ? DESTINATION_ID_DEFAULT_VALUE : intTmpValue ) : intTmpValue,
            ( intTmpValue = rs.getInt( 6 ) ) == 0 ? ( rs.wasNull() ? JOB_ID_DEFAULT_VALUE : intTmpValue ) : intTmpValue
        );

        return rowValue;
    }


    public static GenRptRpiReportInstance[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
            // The query text is run as given. Its selected columns must follow processRecord's
            // positional order or the rows will be misread.
            return (GenRptRpiReportInstance[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }


    public static int insert( AustinContext ctx, GenRptRpiReportInstance argVal ) throws AustinException
    {
        GenRptRpiReportInstance value = argVal;

        String error = "Failed to insert 'GenRptRpiReportInstance' object.";
        // Report instance id is not among the parameters here, unlike insertAll. Integer and
        // string values travel in separate arrays.
        int[] aiParams = { value.getCompanyId(), value.getDestinationId(), value.getJobId() };
        String[] asParams = { value.getType(), value.getName() };

        int resUpd = 0;
        resUpd = ctx.getDBContext( ).executeUpdate(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_INSERT,
            aiParams,
            asParams,
            error
        );

        // An update count of 0 becomes an exception with the same message, so a 0 is never
        // returned to the caller.
        if ( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }


    public static int insertAll( AustinContext ctx, GenRptRpiReportInstance argVal ) throws AustinException
    {
        String error = "Failed to insert 'GenRptRpiReportInstance' object using insertAll().";

        GenRptRpiReportInstance value = argVal;
        // Same as insert, but with the report instance id passed as the second integer parameter.
        int[] aiParams = { value.getCompanyId(), value.getReportInstanceId(), value.getDestinationId(), value.getJobId() };
        String[] asParams = { value.getType(), value.getName() };

        int resUpd = 0;
        resUpd = ctx.getDBContext( ).executeUpdate(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_INSERTALL,
            aiParams,
            asParams,
            error
        );

        if ( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }


    public static int getSequence( AustinContext ctx ) throws AustinException
    {
        String error = "Failed to get sequence for 'GenRptRpiReportInstance'";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETSEQUENCE,
            null,
            null
        );

        q.setErrMsg( error );
        // Int1DProcessor yields an int array. Anything other than exactly one value, including no
        // rows, raises an exception rather than returning a default.
        int[] res = (int[]) q.execute( Int1DProcessor.inst() );

        if ( res.length != 1 ) throw new AustinException( error );
        return res[0];
    }


    public static GenRptRpiReportInstance getById(AustinContext ctx, int companyId , int reportInstanceId) throws AustinException
    {
        int[] aiParams = { companyId, reportInstanceId };
        String[] asParams = null;

        String error = "Failed to execute 'getById' on 'GenRptRpiReportInstance'.";
        IQuery q = ctx.getDBContext( ).newQuery(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYID,
            aiParams,
            asParams
        );
        q.setErrMsg( error );
        GenRptRpiReportInstance[] res = (GenRptRpiReportInstance[]) q.execute( inst() );
        // Zero rows returns null, one row returns that object, and two or more throw.
        if ( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenRptRpiReportInstance.getById(...).");
        }
        else
        {
        return ( res.length == 1 ) ? res[0] : null;
        }
    }


    public static GenRptRpiReportInstance getByName(AustinContext ctx, int companyId , String name) throws AustinException
    {
        int[] aiParams = { companyId };
        String[] asParams = { name };

        String error = "Failed to execute 'getByName' on 'GenRptRpiReportInstance'.";
        IQuery q = ctx.getDBContext( ).newQuery(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYNAME,
            aiParams,
            asParams
        );
        q.setErrMsg( error );
        // Same outcome rules as getById, matched on company id plus name.
        GenRptRpiReportInstance[] res = (GenRptRpiReportInstance[]) q.execute( inst() );
        if ( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenRptRpiReportInstance.getByName(...).");
        }
        else
        {
        return ( res.length == 1 ) ? res[0] : null;
        }
    }


    public static int delById(AustinContext ctx, int companyId , int reportInstanceId) throws AustinException
    {
        int[] aiParams = { companyId, reportInstanceId };
        String[] asParams = null;

        String error = "Failed to execute 'delById' on 'GenRptRpiReportInstance'.";
        // The affected-row count is returned as is. Unlike insert, a count of 0 does not throw, so
        // deleting a missing row is not an error here.
        int resUpd = ctx.getDBContext( ).executeUpdate(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_DELBYID,
            aiParams,
            asParams,
            error
        );
        return resUpd;
    }


    public static GenRptRpiReportInstance[] getByCompany(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams = { companyId };
        String[] asParams = null;

        String error = "Failed to execute 'getByCompany' on 'GenRptRpiReportInstance'.";
        IQuery q = ctx.getDBContext( ).newQuery(
            QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYCOMPANY,
            aiParams,
            asParams
        );
        q.setErrMsg( error );
        // Returns every matching row, possibly as an empty array.
        GenRptRpiReportInstance[] res = (GenRptRpiReportInstance[]) q.execute( inst() );
        return res;
    }




}
