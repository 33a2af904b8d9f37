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
 * Row mapper and schema descriptor for tsch_ssp_schedule_params, with one non-unique index on the
 * schedule id.
 */
public class GenSchSspScheduleParamsTable implements IRsProcessor, IGenDBTable
{
  // cached class reference used to name the logger
  static Class loadedClass;

  private static Logger logger = Logger.getLogger ( (loadedClass == null
          ? (loadedClass = loadClass("common.gendb.GenSchSspScheduleParamsTable"))
          : loadedClass).getName() );
            
                // Start Indexes Info.
        public static HashMap indexes = new HashMap();
        public static ArrayList indexList = new ArrayList();
        
        // END Indexes Info.

        public static ArrayList tableColumns = new ArrayList();
        public static HashMap tableInfo = new HashMap();
        /**
         * Holds only ISCH_SSP_0, keyed in upper case, so lookups must use that exact case.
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
        // NON_UNIQUE_INDEX matches neither name, so ISCH_SSP_0 reports false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns( String indexName ) 
    {
        return (ArrayList)getIndexes().get( indexName );
    }
    
    public String getTableName()
    {
        return "tsch_ssp_schedule_params";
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
    
    
  
    
  /**
   * Lets toArray produce a GenSchSspScheduleParams[] that callers can cast directly.
   */
  private Object[] _arrayTypeObj = GenSchSspScheduleParams.EMPTY_ARRAY;
  
  private static GenSchSspScheduleParamsTable _inst = new GenSchSspScheduleParamsTable();
  
  public static int SCHEDULE_ID_DEFAULT_VALUE;
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static String PARAM_NAME_DEFAULT_VALUE;
  public static String PARAM_VALUE_DEFAULT_VALUE;
  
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
        
          Object o = processRecord( ctx, rs );
          
          if ( o != null ) 
          {
              results.add( o );
          }
      }
      // No matching rows yields an empty typed array, never null.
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
  public static GenSchSspScheduleParams processRecord( AustinContext ctx, ResultSet rs )
          throws AustinException, SQLException 
  {
          int intVal;
          String strVal;
  
          // Create new object and store this recrord
          GenSchSspScheduleParams rowValue = new GenSchSspScheduleParams
                ( 
                ( ( intVal = rs.getInt( 1 ) ) == 0 ?
                        ( rs.wasNull() ? SCHEDULE_ID_DEFAULT_VALUE : intVal )
                        : intVal ),
                ( ( intVal = rs.getInt( 2 ) ) == 0 ?
                        ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal )
                        : intVal ),
                ( ( strVal = rs.getString( 3 ) ) == null ? 
                        PARAM_NAME_DEFAULT_VALUE : strVal ),
                ( ( strVal = rs.getString( 4 ) ) == null ? 
                        PARAM_VALUE_DEFAULT_VALUE : strVal )
                        );

            // The string fields are cut in the constructor, so stored values longer than the
            // column limits come back shortened.
            return rowValue;
  }
  /**
   * Executes a dynamic query on table GenSchSspScheduleParams.
   * @param ctx is the AustinContext for logging etc.
   * @param query is the dynamic query string.
   * @return array of GenSchSspScheduleParams objects.
   */
  public static GenSchSspScheduleParams[] execDynQuery(AustinContext ctx, String query)
          throws AustinException 
  {
      // The dynamic query must select schedule id, company id, name and value in that order,
      // because columns are read by position.
      return (GenSchSspScheduleParams[])ctx
          .getDBContext()
          .newQuery( query )
          .execute( inst() );
  }
  
  /**
   * sql query call function for table tsch_ssp_schedule_params.
   * @param ctx is the AustinContext for logging etc.
   * @param argVal is the object of GenSchSspScheduleParams.
   * @return number of rows updated.
   */
  public static int insert( AustinContext ctx, GenSchSspScheduleParams argVal ) 
          throws AustinException
  {
    GenSchSspScheduleParams value = argVal;
    String error = "Failed to insert 'GenSchSspScheduleParams' object.";
    // Insert the data
    // Insert 'GenSchSspScheduleParams'
    final int aiParams[];
    aiParams = new int[]
            {
// insert 'GenSchSspScheduleParams' assigned params. 
                value.getScheduleId(),
                value.getCompanyId()
            };

    final String asParams[];
    asParams = new String[]
            {
// insert 'GenSchSspScheduleParams' assigned params. 
                value.getParamName(),
                value.getParamValue()
            };

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate
                    (QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_INSERT, aiParams, asParams, error );
    // Zero affected rows counts as a failed insert.
    if ( resUpd == 0 )
        throw new AustinException( error );

    return resUpd;
  }
  
  
  /**
   * sql query call function for table tsch_ssp_schedule_params.
   * name "DelByScheduleId" operation
   * operation delByScheduleId on GenSchSspScheduleParams
   * @param ctx is the AustinContext for logging etc.
   * @param companyId is of COMPANY_ID.
   * @param scheduleId is of SCHEDULE_ID.
   * @return number of rows updated.
   */
  public static int delByScheduleId
  ( 
          AustinContext ctx, 
          int companyId,
          int scheduleId 
) 
          throws AustinException
  {
// deleteByScheduleId 'GenSchSspScheduleParams' assigned params. 
        final int aiParams[];
        // Company id comes before schedule id here, the opposite of the method's javadoc, to match
        // the named statement's placeholder order.
        aiParams = new int[]
{
                companyId,
                scheduleId
};

            
            final String asParams[];
            // The statement has no string parameters.
            asParams = null;

            
        String error = "Failed to execute 'delByScheduleId' on 'GenSchSspScheduleParams'.";
    // Execute Delete Stmt
    int resUpd = ctx.getDBContext().executeUpdate
        ( QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_DELBYSCHEDULEID,
                aiParams, asParams, 
                error );
    // Returns 0 without throwing when nothing matched, so deleting an already empty schedule is
    // not an error.
    return resUpd;
  } // end of delByScheduleId()
  /**
   * sql query call function for table tsch_ssp_schedule_params.
   * name "getByScheduleId" operation
   * operation getByScheduleId on GenSchSspScheduleParams
   * @param ctx is the AustinContext for logging etc.
   * @param scheduleId is of SCHEDULE_ID.
   * @return arrau object of GenSchSspScheduleParams.
   */
  public static GenSchSspScheduleParams[] getByScheduleId
  ( 
          AustinContext ctx, 
          int scheduleId
) 
          throws AustinException
  {
// getByScheduleId 'GenSchSspScheduleParams' assigned params. 
        final int aiParams[];
        aiParams = new int[]
{
                scheduleId
};

            
            final String asParams[];
            asParams = null;

            
        String error = "Failed to execute 'getByScheduleId' on 'GenSchSspScheduleParams'.";
        IQuery q = ctx.getDBContext().newQuery
          ( QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_GETBYSCHEDULEID,
                    aiParams, asParams );
        q.setErrMsg( error );
        GenSchSspScheduleParams res[] = (GenSchSspScheduleParams[])q.execute( inst() );
        // Any number of rows is allowed, including an empty array.
        return res;
  } // end of getByScheduleId()
  /**
   * sql query call function for table tsch_ssp_schedule_params.
   * name "UpdParamValue" operation
   * operation updParamValue on GenSchSspScheduleParams
   * @param ctx is the AustinContext for logging etc.
   * @return number of rows updated.
   */
  public static int updParamValue
  ( 
          AustinContext ctx,
          GenSchSspScheduleParams value
) 
          throws AustinException
  {
// updParamValue 'GenSchSspScheduleParams' assigned params. 
        final int aiParams[];
        // Company and schedule ids bind in this order, then the new value and the matching name;
        // all four come from one object.
        aiParams = new int[]
{
                value.getCompanyId(),
                value.getScheduleId()
};

            
        final String asParams[];
        asParams = new String[]
{
                value.getParamValue(),
                value.getParamName()
};

            
        String error = "Failed to execute 'updParamValue' on 'GenSchSspScheduleParams'.";
    // Execute Update Stmt
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_UPDPARAMVALUE,
                aiParams,
                asParams,
                error );
    // Throws when no row matches, so this cannot create a missing parameter; insert must be used
    // for that.
    if ( resUpd == 0 ){
        throw new AustinException( error ) ;
        
    }
    return resUpd;
  } // end of updParamValue()
  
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
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
    
    static 
    {
        
        HashMap info;
        
            // Column metadata
            
            info = new HashMap();
            info.put ( "NAME", "ssp_schedule_id" );
            info.put ( "TYPE", "bigint" );
            info.put ( "LENGTH", "" );
            tableColumns.add( info );
                info = new HashMap();
            info.put ( "NAME", "ssp_company_id" );
            info.put ( "TYPE", "bigint" );
            info.put ( "LENGTH", "" );
            tableColumns.add( info );
                info = new HashMap();
            info.put ( "NAME", "ssp_param_name" );
            info.put ( "TYPE", "varchar" );
            info.put ( "LENGTH", "100" );
            tableColumns.add( info );
                info = new HashMap();
            info.put ( "NAME", "ssp_param_value" );
            info.put ( "TYPE", "varchar" );
            info.put ( "LENGTH", "1000" );
            tableColumns.add( info );
                
                
                tableInfo.put( "DROP_STMT", 
                            "\n drop table tsch_ssp_schedule_params;" );
                // The {0} placeholder is filled by the caller with storage clauses.
                tableInfo.put( "CREATE_STMT", 
                            "\n create table tsch_ssp_schedule_params\n ( \n     ssp_schedule_id               bigint,\n     ssp_company_id                bigint,\n     ssp_param_name                varchar(100),\n     ssp_param_value               varchar(1000)\n ) {0};\n \n " );
                tableInfo.put( "SYNONYM_STMT",
                        "\n drop synonym ssp;\n create synonym ssp for tsch_ssp_schedule_params;\n \n " );
                
                
        
                ArrayList indexColumns;
                HashMap indexStructure;
                
                    // Start Index for: isch_ssp_0
                    indexColumns = new ArrayList();
                    indexStructure = new HashMap();
                    indexColumns.add( "SSP_SCHEDULE_ID" );
                    
                        // Index columns are kept in upper case, while the SQL uses lower case.
                        indexes.put( "ISCH_SSP_0", indexColumns );
                        indexList.add( "ISCH_SSP_0" );
                    
                    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
                    indexStructure.put( "DROP_STMT", "drop index isch_ssp_0;" );
                    indexStructure.put( "CREATE_STMT", 
                     "create index isch_ssp_0 on tsch_ssp_schedule_params (\n         ssp_schedule_id\n )\n {0};" );
                    
                    indexInfo.put( "ISCH_SSP_0", indexStructure );
                    // End Index for: isch_ssp_0

        SCHEDULE_ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        PARAM_NAME_DEFAULT_VALUE = "";
        PARAM_VALUE_DEFAULT_VALUE = "";
        
                 
            
    } // Static Block
}
