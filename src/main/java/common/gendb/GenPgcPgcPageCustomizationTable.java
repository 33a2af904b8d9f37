/*
 * Maps the page-customization table to GenPgcPgcPageCustomization beans and runs its named
 * queries. A static initializer fills shared metadata, one description map per column plus the
 * drop, create and synonym DDL, which the IGenDBTable getters hand out. Reads run a DBContext
 * query with the singleton from inst(); its process method walks the ResultSet, calls
 * processRecord per row and returns a typed array. Writes call executeUpdate with int and string
 * parameter arrays whose order must match the QueryXML statement; insert, insertAll and
 * changePageName treat zero affected rows as failure, deleteByPageId does not.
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

public class GenPgcPgcPageCustomizationTable implements IRsProcessor, IGenDBTable
{
    /**
     * The declaration of tableClass further down has no initializer, so it is still null here.
     * loadClass therefore runs once, and its Class is cached for the logger name.
     */
    private static Logger logger = Logger.getLogger( (GenPgcPgcPageCustomizationTable.tableClass == null ? GenPgcPgcPageCustomizationTable.tableClass = loadClass( "common.gendb.GenPgcPgcPageCustomizationTable" ) : GenPgcPgcPageCustomizationTable.tableClass).getName() );
    /**
     * Maps an index name to its list of column names, read by getIndexColumns. Like the other
     * static collections, it is shared by every instance, and the getters return the live objects,
     * not copies.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * This zero-length array of the bean type is passed to toArray so that process returns
     * GenPgcPgcPageCustomization[]. execDynQuery and the getBy methods depend on that for their
     * casts; an Object[] would make them fail.
     */
    private Object[] _arrayTypeObj = GenPgcPgcPageCustomization.EMPTY_ARRAY;
    /**
     * process keeps no per-call state in fields, so this one instance is reused for every query
     * through inst().
     */
    private static GenPgcPgcPageCustomizationTable _inst = new GenPgcPgcPageCustomizationTable();
    static 
    {
      HashMap info = null;

      //
      // Table Columns
      //
      info = new HashMap();
      // Each column map has NAME, TYPE and LENGTH keys, with LENGTH kept as text. The maps are
      // added in table order: company id, page id, page name.
      info.put( "NAME", "pgc_company_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );

      info = new HashMap();
      info.put( "NAME", "pgc_page_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );

      info = new HashMap();
      info.put( "NAME", "pgc_page_name" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add( info );


      //
      // Table Structure
      //
      tableInfo.put( "DROP_STMT", "\n drop table tpgc_pgc_page_customization;" );
      // The {0} after the closing parenthesis stays in the stored text; getCreateSql returns it
      // unformatted, so the caller fills it in.
      tableInfo.put( "CREATE_STMT", "\n create table tpgc_pgc_page_customization\n ( \n     pgc_company_id                bigint,\n     pgc_page_id                   bigint,\n     pgc_page_name                 varchar(100)\n ) {0};\n \n " );
      // Drops and then recreates the synonym pgc so that it points at the table.
      tableInfo.put( "SYNONYM_STMT", "\n drop synonym pgc;\n create synonym pgc for tpgc_pgc_page_customization;\n \n " );
    }

    public GenPgcPgcPageCustomizationTable()
    {
    }

    public String getTableName()
    {
        return "tpgc_pgc_page_customization";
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
     * Looks up the per-index map in indexInfo. It returns null when the name has no entry, which
     * isIndexUnique then reads as not unique.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
            return (String)indexStructure.get( "TYPE" );

        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Because the literal comes first in the equals calls, a null type yields false instead of
        // throwing. For example, UNIQUE_KEY gives true and any other type gives false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown index name; the cast assumes every value in indexes is an
        // ArrayList.
        return (ArrayList) (getIndexes().get(indexName));
    }

    public String getDropSql()
    {
        // tableInfo is assigned when the class loads, so this returns the stored statement, or
        // null if that key was never put.
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "DROP_STMT" );
        }

        return null;
    }

    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "CREATE_STMT" );
        }

        return null;
    }

    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "SYNONYM_STMT" );
        }

        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
            return (String)indexStructure.get( "DROP_STMT" );

        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
            return (String)indexStructure.get( "CREATE_STMT" );

        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Collects one bean per row in cursor order and skips null records. An empty result gives a
     * zero-length typed array, never null. The perf-log iteration brackets the read loop.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object res = null;

        int i = 0;
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while( rs.next() )
        {
            Object o = processRecord( ctx, rs );
            i++;

            if( o != null )
            {
                results.add( o );
            }
        }

        res = results.toArray( _arrayTypeObj );

        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

        return res;
    }

    /**
     * Columns are read by position 1 to 3, so any query's select list must follow the order
     * company id, page id, page name.
     */
    public static GenPgcPgcPageCustomization processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        int i_;
        String s_;

        // getInt returns 0 for SQL NULL, so wasNull is only checked when the value is 0. A NULL
        // company id becomes COMPANY_ID_DEFAULT_VALUE (-1), a stored 0 stays 0 and 42 passes
        // through unchanged. A null page name becomes PAGE_NAME_DEFAULT_VALUE.
        GenPgcPgcPageCustomization rowValue = new GenPgcPgcPageCustomization(    ( ( ( i_ = rs.getInt(1) ) == 0 ) ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : i_ ) : i_ ), 
                                                                                 ( ( ( i_ = rs.getInt(2) ) == 0 ) ? ( rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : i_ ) : i_ ), 
                                                                                 ( ( ( s_ = rs.getString(3) ) == null ) ? PAGE_NAME_DEFAULT_VALUE : s_ )  );

        return rowValue;
    }

    /**
     * Runs any SQL text through the same row mapping, so its select list must match the column
     * order of processRecord.
     */
    public static GenPgcPgcPageCustomization[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenPgcPgcPageCustomization[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }

    /**
     * Binds only the company id and the page name; unlike insertAll, the page id is not sent. Zero
     * affected rows raises AustinException with the same message that is passed to executeUpdate.
     */
    public static int insert( AustinContext ctx, GenPgcPgcPageCustomization argVal) throws AustinException
    {
        GenPgcPgcPageCustomization value = argVal;
        String error = "Failed to insert 'GenPgcPgcPageCustomization' object.";
        int[] aiParams = new int[]{value.getCompanyId()}; 
        String[] asParams = new String[]{value.getPageName()}; 

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_INSERT, aiParams, asParams, error );
        if( resUpd == 0 )
        {
            throw new AustinException( error );
        }

        return resUpd;
    }
    public static int insertAll( AustinContext ctx, GenPgcPgcPageCustomization argVal) throws AustinException
    {
        String error = "Failed to insert 'GenPgcPgcPageCustomization' object using insertAll().";
        GenPgcPgcPageCustomization value = argVal;

        // The int parameters go in the order company id, page id, followed by the name as the only
        // string parameter.
        int[] aiParams = new int[]{value.getCompanyId(), value.getPageId()}; 
        String[] asParams = new String[]{value.getPageName()}; 

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_INSERTALL, aiParams, asParams, error );
        if( resUpd == 0 )
        {
            throw new AustinException( error );
        }

        return resUpd;
    }

    /**
     * Expects Int1DProcessor to yield exactly one value; an empty or multi-value result throws
     * with the same error text.
     */
    public static int getSequence(AustinContext ctx) throws AustinException
    {
        String error = "Failed to get sequence for 'GenPgcPgcPageCustomization'";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETSEQUENCE, null, null );
        q.setErrMsg( error );
        int[] res = (int[]) q.execute( Int1DProcessor.inst() );

        if( res.length != 1 )
            throw new AustinException( error );

        return res[ 0 ];
    }

    /**
     * Returns null when no row matches and the bean when exactly one row matches. It throws when
     * the company and page id pair matches more than one row.
     */
    public static GenPgcPgcPageCustomization getByPageId( AustinContext ctx, int companyId, int pageId ) throws AustinException
    {
        int[] aiParams = new int[]{ companyId, pageId }; 
        String[] asParams = null; 
        String error = "Failed to execute 'getByPageId' on 'GenPgcPgcPageCustomization'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETBYPAGEID, aiParams, asParams );
        q.setErrMsg( error );

        GenPgcPgcPageCustomization[] res = (GenPgcPgcPageCustomization[]) q.execute( inst() );

        if( res.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenPgcPgcPageCustomization.getByPageId(...)." );
        }

        if( res.length == 1 )
            return res[ 0 ];

        return null;
    }

    /**
     * Keyed by company id and page name, with the same zero, one and many handling as getByPageId.
     */
    public static GenPgcPgcPageCustomization getByPageName( AustinContext ctx, int companyId, String pageName ) throws AustinException
    {
        int[] aiParams = new int[]{ companyId }; 
        String[] asParams = new String[]{ pageName }; 
        String error = "Failed to execute 'getByPageName' on 'GenPgcPgcPageCustomization'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETBYPAGENAME, aiParams, asParams );
        q.setErrMsg( error );

        GenPgcPgcPageCustomization[] res = (GenPgcPgcPageCustomization[]) q.execute( inst() );

        if( res.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenPgcPgcPageCustomization.getByPageName(...)." );
        }

        if( res.length == 1 )
            return res[ 0 ];

        return null;
    }

    /**
     * The affected count is returned unchecked, so 0 means nothing matched rather than an error.
     */
    public static int deleteByPageId( AustinContext ctx, int companyId, int pageId ) throws AustinException
    {
        int[] aiParams = new int[]{ companyId, pageId }; 
        String[] asParams = null; 
        String error = "Failed to execute 'deleteByPageId' on 'GenPgcPgcPageCustomization'.";

        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_DELETEBYPAGEID, aiParams, asParams, error );

        return resUpd;
    }

    public static int changePageName( AustinContext ctx, GenPgcPgcPageCustomization value) throws AustinException
    {
        // The company and page id pick the row, and the bean's page name is the new value. Zero
        // updated rows throws.
        int[] aiParams = new int[]{ value.getCompanyId(), value.getPageId() }; 
        String[] asParams = new String[]{ value.getPageName() }; 
        String error = "Failed to execute 'changePageName' on 'GenPgcPgcPageCustomization'.";

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_CHANGEPAGENAME, aiParams, asParams, error );
        if( resUpd == 0 )
        {
            throw new AustinException( error );
        }

        return resUpd;
    }


    static Class tableClass;
    /**
     * These are the fallbacks processRecord uses for SQL NULL, equal to the bean's field defaults.
     * They are public and not final, so changing them changes every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int PAGE_ID_DEFAULT_VALUE = -1;
    public static String PAGE_NAME_DEFAULT_VALUE = "";

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Because it runs while the logger
     * field initializes, a failure stops the class from loading.
     */
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
