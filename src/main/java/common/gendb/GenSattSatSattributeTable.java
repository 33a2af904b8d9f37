/*
 * Maps the tsatt_sat_sattribute table to GenSattSatSattribute rows. Static blocks fill in column
 * metadata and the drop, create and synonym SQL for the IGenDBTable getters. The shared inst()
 * processor converts result-set rows through processRecord into a typed array, which execDynQuery
 * casts. Writing is limited to insert, which sends the supplier id as the only integer parameter
 * and the three strings in a separate array.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenSattSatSattributeTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSattSatSattributeTable.class.getName());


    public static HashMap indexes = new HashMap();


    public static ArrayList indexList = new ArrayList();


    /**
     * Four column maps in the positional order processRecord reads: supplier id, name, value1,
     * value2.
     */
    public static ArrayList tableColumns = new ArrayList();


    public static HashMap tableInfo = new HashMap();


    public static HashMap indexInfo = new HashMap();


    static {
        // A new map is made for each column because the list keeps references; reusing one map
        // would overwrite earlier entries.
        HashMap info = new HashMap();
        info.put("NAME", "sat_supplier_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "sat_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "sat_value1");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add( info );

        info = new HashMap();
        info.put("NAME", "sat_value2");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add( info );

    }

    static {
        tableInfo.put("DROP_STMT", 
"\n" +
" drop table tsatt_sat_sattribute;");
    }

    static {
        // The literal {0} after the column list stays in the stored text and is returned unchanged
        // by getCreateSql.
        tableInfo.put("CREATE_STMT", 
"\n" +
" create table tsatt_sat_sattribute\n" +
" ( \n" +
"     sat_supplier_id               bigint,\n" +
"     sat_name                      varchar(100),\n" +
"     sat_value1                    varchar(100),\n" +
"     sat_value2                    varchar(100)\n" +
" ) {0};\n" +
" \n" +
" ");
    }

    static {
        // Recreates the synonym sat; the drop comes first in the same string.
        tableInfo.put("SYNONYM_STMT", 
"\n" +
" drop synonym sat;\n" +
" create synonym sat for tsatt_sat_sattribute;\n" +
" \n" +
" ");
    }





    public String getTableName()
    {
        return "tsatt_sat_sattribute";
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
     * Returns null when the index name is absent from indexInfo or its entry lacks TYPE.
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
        // A null type compares false against both constants, so an unknown index counts as not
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
     * Type token that makes process return GenSattSatSattribute[], the type that execDynQuery
     * casts to.
     */
    private Object[] _arrayTypeObj = GenSattSatSattribute.EMPTY_ARRAY;

    private static GenSattSatSattributeTable _inst = new GenSattSatSattributeTable();


    /**
     * Used by processRecord for SQL NULL columns. Because they are public and not final, a
     * reassignment affects every later read.
     */
    public static int SUPPLIER_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String VALUE1_DEFAULT_VALUE = "";
    public static String VALUE2_DEFAULT_VALUE = "";


    public static IRsProcessor inst()
    {
        return (IRsProcessor) _inst;
    }


    /**
     * Reads every row once, drops null records and returns a typed, possibly empty array, between
     * the perf-log begin and end calls.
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
     * JDBC getInt yields 0 for NULL, so wasNull separates a NULL supplier id (mapped to -1) from a
     * stored 0 (kept as 0). Columns 2 to 4 fall back to empty strings. The constructor then
     * applies its own 100-character check.
     */
    public static GenSattSatSattribute processRecord( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, SQLException
    {
        String strTmpValue = null;
        int intTmpValue = 0;

        GenSattSatSattribute rowValue = new GenSattSatSattribute(
            ( intTmpValue = rs.getInt( 1 ) ) == 0 ? ( rs.wasNull() ? SUPPLIER_ID_DEFAULT_VALUE : intTmpValue ) : intTmpValue,
            ( strTmpValue = rs.getString( 2 ) ) == null ? NAME_DEFAULT_VALUE : strTmpValue,
            ( strTmpValue = rs.getString( 3 ) ) == null ? VALUE1_DEFAULT_VALUE : strTmpValue,
            ( strTmpValue = rs.getString( 4 ) ) == null ? VALUE2_DEFAULT_VALUE : strTmpValue
        );

        return rowValue;
    }


    public static GenSattSatSattribute[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
            // The caller's SQL is run unchanged, so its columns must match processRecord's
            // positional order.
            return (GenSattSatSattribute[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }


    public static int insert( AustinContext ctx, GenSattSatSattribute argVal ) throws AustinException
    {
        GenSattSatSattribute value = argVal;

        String error = "Failed to insert 'GenSattSatSattribute' object.";
        // Supplier id goes in the integer array, and name, value1 and value2 go in the string
        // array, in that order.
        int[] aiParams = { value.getSupplierId() };
        String[] asParams = { value.getName(), value.getValue1(), value.getValue2() };

        int resUpd = 0;
        resUpd = ctx.getDBContext( ).executeUpdate(
            QueryXML.GEN_SATT_SAT_SATTRIBUTE_INSERT,
            aiParams,
            asParams,
            error
        );

        // A count of 0 becomes an exception carrying the same message.
        if ( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }




}
