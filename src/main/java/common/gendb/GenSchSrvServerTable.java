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
 * Row mapper and schema descriptor for tsch_srv_server; one shared instance serves every query.
 */
public class GenSchSrvServerTable implements IRsProcessor, IGenDBTable
{
  // cached class reference used to name the logger
  static Class loadedClass;

  /**
   * The class name is resolved once and cached in loadedClass; a missing class surfaces as
   * NoClassDefFoundError during class initialisation.
   */
  private static Logger logger = Logger.getLogger ( (loadedClass == null
          ? (loadedClass = loadClass("common.gendb.GenSchSrvServerTable"))
          : loadedClass).getName() );
            
                // Start Indexes Info.
        public static HashMap indexes = new HashMap();
        public static ArrayList indexList = new ArrayList();
        
        // END Indexes Info.

        public static ArrayList tableColumns = new ArrayList();
        /**
         * Filled once by the static block below; these maps are public and mutable, so any
         * caller's changes affect every user of this table.
         */
        public static HashMap tableInfo = new HashMap();
        /**
         * Stays empty for this table, so the per-index getters below always return null here.
         */
        public static HashMap indexInfo = new HashMap();
    
  /**
     * @return the tableColumns
     */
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
    
    public String getIndexType( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            return (String)indexStructure.get( "TYPE" );
        }
        return null;
    }
    
    public boolean isIndexUnique( String indexName ) 
    {
        String type = getIndexType(indexName);
        // A null or unknown index name yields null from getIndexType, and therefore false rather
        // than an exception.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns( String indexName ) 
    {
        return (ArrayList)getIndexes().get( indexName );
    }
    
    public String getTableName()
    {
        return "tsch_srv_server";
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
    
    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            return (String)indexStructure.get( "DROP_STMT" );
        }
        return null;
    }
    
    public String getIndexCreateSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            return (String)indexStructure.get( "CREATE_STMT" );
        }
        return null;
    }
    
    
  
    
  private Object[] _arrayTypeObj = GenSchSrvServer.EMPTY_ARRAY;
  
  /**
   * Created during static initialisation, before the static block that sets the default values;
   * the defaults are only read later, when rows are processed.
   */
  private static GenSchSrvServerTable _inst = new GenSchSrvServerTable();
  
  /**
   * Stay at the JVM default until the static block assigns them at the end of class
   * initialisation.
   */
  public static int PORT_DEFAULT_VALUE;
  public static String SERVER_DEFAULT_VALUE;
  
  /**
   * @return the instance variable of this RSListener
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }
  
  /**
   * populates the object with each row of the result set
   * @param ctx AustinContext for logging/errors etc.
   * @param rs is the ResultSet object.
   * @return Object of that Table's object
   */
  public Object process( AustinContext ctx, ResultSet rs ) 
          throws AustinException, SQLException 
  {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet");
      while ( rs.next() ) 
      {
          i++;
        
          // processRecord never returns null, so every row read is kept, but the null check costs
          // nothing.
          Object o = processRecord( ctx, rs );
          
          if ( o != null ) 
          {
              results.add( o );
          }
      }
      // Passing the typed empty array makes toArray return GenSchSrvServer[], which lets callers
      // cast the Object result. With no rows the result has length zero.
      Object res = results.toArray( _arrayTypeObj );
      
      ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet");
      return res;
  }
  
  /**
   * Reads a single record from a rsultSet.
   * @see #process
   * @param ctx AustinContext for logging/errors etc.
   * @param rs is the ResultSet object.
   */
  public static GenSchSrvServer processRecord( AustinContext ctx, ResultSet rs )
          throws AustinException, SQLException 
  {
          // ResultSet.getInt returns 0 for SQL NULL, so a 0 must be checked with wasNull to tell a
          // real 0 from a NULL. For example, NULL gives -1, while a stored 0 stays 0.
          int intVal;
          String strVal;
  
          // Create new object and store this recrord
          GenSchSrvServer rowValue = new GenSchSrvServer
                ( 
                ( ( intVal = rs.getInt( 1 ) ) == 0 ?
                        ( rs.wasNull() ? PORT_DEFAULT_VALUE : intVal )
                        : intVal ),
                ( ( strVal = rs.getString( 2 ) ) == null ? 
                        SERVER_DEFAULT_VALUE : strVal )
                        );

            // The server value goes through the constructor, so anything over 100 characters is
            // cut to fit srv_server varchar(100).
            return rowValue;
  }
  /**
   * Executes a dynamic query on table GenSchSrvServer.
   * @param ctx is the AustinContext for logging etc.
   * @param query is the dynamic query string.
   * @return array of GenSchSrvServer objects.
   */
  public static GenSchSrvServer[] execDynQuery(AustinContext ctx, String query)
          throws AustinException 
  {
      // The cast holds only if the query's columns are port then server in that order, because
      // processRecord reads them by position.
      return (GenSchSrvServer[])ctx
          .getDBContext()
          .newQuery( query )
          .execute( inst() );
  }
  
  /**
   * sql query call function for table tsch_srv_server.
   * @param ctx is the AustinContext for logging etc.
   * @param argVal is the object of GenSchSrvServer.
   * @return number of rows updated.
   */
  public static int insert( AustinContext ctx, GenSchSrvServer argVal ) 
          throws AustinException
  {
    GenSchSrvServer value = argVal;
    String error = "Failed to insert 'GenSchSrvServer' object.";
    // Insert the data
    // Insert 'GenSchSrvServer'
    final int aiParams[];
    // Integer and string parameters travel in separate arrays; their binding order is defined by
    // the named SQL statement, not here.
    aiParams = new int[]
            {
// insert 'GenSchSrvServer' assigned params. 
                value.getPort()
            };

    final String asParams[];
    asParams = new String[]
            {
// insert 'GenSchSrvServer' assigned params. 
                value.getServer()
            };

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate
                    (QueryXML.GEN_SCH_SRV_SERVER_INSERT, aiParams, asParams, error );
    // An insert that affects zero rows is reported as a failure instead of returning 0.
    if ( resUpd == 0 )
        throw new AustinException( error );

    return resUpd;
  }
  
  
  /**
   * sql query call function for table tsch_srv_server.
   * name "del" operation
   * operation del on GenSchSrvServer
   * @param ctx is the AustinContext for logging etc.
   * @param port is of PORT.
   * @param server is of SERVER.
   * @return number of rows updated.
   */
  public static int del
  ( 
          AustinContext ctx, 
          int port,
          String server 
) 
          throws AustinException
  {
// delete 'GenSchSrvServer' assigned params. 
        final int aiParams[];
        // Unlike insert, del returns 0 without throwing when no row matches.
        aiParams = new int[]
{
                port
};

            
        final String asParams[];
        asParams = new String[]
{
                server
};

            
        String error = "Failed to execute 'del' on 'GenSchSrvServer'.";
    // Execute Delete Stmt
    int resUpd = ctx.getDBContext().executeUpdate
        ( QueryXML.GEN_SCH_SRV_SERVER_DEL,
                aiParams, asParams, 
                error );
    return resUpd;
  } // end of del()
  /**
   * sql query call function for table tsch_srv_server.
   * name "Get" operation
   * operation get on GenSchSrvServer
   * @param ctx is the AustinContext for logging etc.
   * @return object of GenSchSrvServer.
   */
  public static GenSchSrvServer get
  ( 
          AustinContext ctx 
) 
          throws AustinException
  {
      // The get statement takes no parameters, so both arrays are null.
      int aiParams[] = null;
      String asParams[] = null;

        String error = "Failed to execute 'get' on 'GenSchSrvServer'.";
        IQuery q = ctx.getDBContext().newQuery
          ( QueryXML.GEN_SCH_SRV_SERVER_GET,
                    aiParams, asParams );
        q.setErrMsg( error );
        GenSchSrvServer res[] = (GenSchSrvServer[])q.execute( inst() );
        // More than one matching row is an error; an empty result returns null.
        if ( res.length > 1 )
            throw new AustinException
                    ( "Too many values returned by GenSchSrvServer.get(...).");
          else if ( res.length == 1 )
            return res[0];
          else
            return null;
  } // end of get()
  
    /**
     * Load a class and check if it is available in the classpath
     * 
     * @param className
     *            name of the class to be loaded
     * 
     * @return loaded Class
     * 
     * @throws NoClassDefFoundError if the specified class is not in the class path
     */
    static Class loadClass(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // The checked exception is turned into an Error, so a missing class fails class
            // initialisation instead of needing a catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
    
    static 
    {
        
        HashMap info;
        
            // Column metadata
            
            info = new HashMap();
            info.put ( "NAME", "srv_port" );
            info.put ( "TYPE", "bigint" );
            // Numeric columns carry an empty length.
            info.put ( "LENGTH", "" );
            tableColumns.add( info );
                info = new HashMap();
            info.put ( "NAME", "srv_server" );
            info.put ( "TYPE", "varchar" );
            info.put ( "LENGTH", "100" );
            tableColumns.add( info );
                
                
                tableInfo.put( "DROP_STMT", 
                            "\n drop table tsch_srv_server;" );
                // The {0} placeholder is left for the caller to fill with storage clauses before
                // running the statement.
                tableInfo.put( "CREATE_STMT", 
                            "\n create table tsch_srv_server\n ( \n     srv_port                      bigint,\n     srv_server                    varchar(100)\n ) {0};\n \n " );
                tableInfo.put( "SYNONYM_STMT",
                        "\n drop synonym srv;\n create synonym srv for tsch_srv_server;\n \n " );
                
                
        

        // These defaults replace SQL NULLs read by processRecord and match the no-argument
        // constructor's values.
        PORT_DEFAULT_VALUE = -1;
        SERVER_DEFAULT_VALUE = "";
        
                 
            
    } // Static Block
}
