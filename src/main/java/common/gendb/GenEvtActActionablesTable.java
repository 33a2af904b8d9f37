/*
 * Maps rows of table tevt_act_actionables to GenEvtActActionables objects and runs the table's
 * named statements through the context's DB context. A static block fills shared structures that
 * the IGenDBTable methods read: column descriptions, index column lists, and DDL strings. The
 * single shared instance is handed to IQuery.execute as the row processor. process walks the
 * result set and calls processRecord, which reads 13 columns by position and replaces SQL NULLs
 * with the *_DEFAULT_VALUE fields. insert, insertAll, updStatusById and getSequence throw when
 * nothing comes back, while the delete and list methods return zero or empty results as they are.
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
import java.util.Date;
import java.util.HashMap;

public class GenEvtActActionablesTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenEvtActActionablesTable.class.getName());

   // indexes and structures that hold information about the table 

   public static HashMap indexes;

   /**
    * Index names in the order the static block adds them: IEVT_ACT_0, IEVT_ACT_1, then ACT_0_PK.
    */
   public static ArrayList indexList;

   /**
    * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order as the positions 1
    * to 13 that processRecord reads.
    */
   public static ArrayList tableColumns;

   /**
    * Holds the table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
    */
   public static HashMap tableInfo;

   /**
    * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
    */
   public static HashMap indexInfo;

   // typed empty array used when converting the result list
   private Object [] _arrayTypeObj = GenEvtActActionables.EMPTY_ARRAY;

   // implementation of some of the IGenDBTable interface methods

   public String getTableName()
   {
      return "tevt_act_actionables";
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
    * Lookup is by exact HashMap key, so "IEVT_ACT_0" gives "NON_UNIQUE_INDEX", "ACT_0_PK" gives
    * "PRIMARY_KEY", and lower-case "ievt_act_0" or any unknown name gives null.
    */
   public String getIndexType( String indexName )
   {
      HashMap indexStructure = (HashMap) indexInfo.get( indexName );
      if ( null != indexStructure ) {
         return (String) indexStructure.get( "TYPE" );
      }
      return null;
   }

   public boolean isIndexUnique( String indexName )
   {
      String type = getIndexType( indexName );
      // The literals are the receivers of equals, so a null type from an unknown name yields
      // false; "PRIMARY_KEY" matches neither literal, so ACT_0_PK also yields false.
      return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
   }

   public ArrayList getIndexColumns( String indexName )
   {
      // Returns null for an unknown name; for IEVT_ACT_0 the list is ACT_USER_ROLE_ID,
      // ACT_RECIPIENT_TYPE, ACT_CMP_ID, ACT_DESC_SUB_ID.
      return (ArrayList) getIndexes().get( indexName );
   }

   public String getDropSql()
   {
      if ( null != tableInfo )
         return (String) tableInfo.get( "DROP_STMT" );
      return null;
   }

   /**
    * The returned statement ends in a "{0}" placeholder that this class leaves unfilled.
    */
   public String getCreateSql()
   {
      if ( null != tableInfo )
         return (String) tableInfo.get( "CREATE_STMT" );
      return null;
   }

   /**
    * The returned text holds two statements: it drops synonym act, then creates it for
    * tevt_act_actionables.
    */
   public String getSynonymSql()
   {
      if ( null != tableInfo )
         return (String) tableInfo.get( "SYNONYM_STMT" );
      return null;
   }

   public String getIndexDropSql( String indexName )
   {
      HashMap indexStructure = (HashMap) indexInfo.get( indexName );
      if ( null != indexStructure ) {
         return (String) indexStructure.get( "DROP_STMT" );
      }
      return null;
   }

   /**
    * For IEVT_ACT_0 and IEVT_ACT_1 this is a create index statement ending in "{0}"; for ACT_0_PK
    * it is an alter table that adds the primary key constraint.
    */
   public String getIndexCreateSql( String indexName )
   {
      HashMap indexStructure = (HashMap) indexInfo.get( indexName );
      if ( null != indexStructure ) {
         return (String) indexStructure.get( "CREATE_STMT" );
      }
      return null;
   }

   /**
    * One shared processor; process only reads its _arrayTypeObj, so the same instance serves every
    * query.
    */
   private static GenEvtActActionablesTable _inst = new GenEvtActActionablesTable();

   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * Reads rows until rs.next() is false, maps each with processRecord, and returns them in
    * result-set order.
    */
   public Object process( AustinContext ctx, ResultSet rs )
      throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      Object o = null;
      Object res = null;
      // The begin and end calls bracket only the row-reading loop and the array conversion.
      ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
      while ( rs.next() ) {
         i++;
         o = processRecord(ctx,  rs);
         if ( null != o ) { results.add( o ); }
      }
      // Passing the zero-length typed array makes the result a GenEvtActActionables[], which is
      // what lets callers cast the Object that execute returns; with no rows the list fits the
      // given array, so GenEvtActActionables.EMPTY_ARRAY itself is returned.
      res = results.toArray( this._arrayTypeObj );
      ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
      return res;
   }

   /**
    * Reads columns by position in the order act_id, act_cmp_id, act_type, act_desc_sub_id,
    * act_recipient_type, act_user_role_id, act_level, act_event_group_name, act_event_name,
    * act_param_values, act_time_stamp, act_text, act_status, so every query run with this
    * processor must select exactly that order.
    */
   public static GenEvtActActionables processRecord( AustinContext ctx, ResultSet rs )


      throws AustinException, SQLException
   {
      int intVal = 0;
      String strVal = null;
      GenEvtActActionables rowValue = null;
      // getInt returns 0 for SQL NULL, so wasNull is checked only after a 0 and right after that
      // column's read. For example, act_desc_sub_id NULL gives 0, wasNull is true, and
      // DESC_SUB_ID_DEFAULT_VALUE (-1) is used, while a stored 0 stays 0. NULL strings become "",
      // and column 11 is read as text and parsed by dateFromDB, with NULL becoming a null Date.
      rowValue = new GenEvtActActionables(( intVal = rs.getInt( 1 )) == 0 ? ( rs.wasNull() ? ID_DEFAULT_VALUE : intVal ) : intVal
                     , ( intVal = rs.getInt( 2 )) == 0 ? ( rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal ) : intVal
                     , (( strVal = rs.getString( 3 )) == null ? TYPE_DEFAULT_VALUE : strVal )
                     , ( intVal = rs.getInt( 4 )) == 0 ? ( rs.wasNull() ? DESC_SUB_ID_DEFAULT_VALUE : intVal ) : intVal
                     , (( strVal = rs.getString( 5 )) == null ? RECIPIENT_TYPE_DEFAULT_VALUE : strVal )
                     , ( intVal = rs.getInt( 6 )) == 0 ? ( rs.wasNull() ? USER_ROLE_ID_DEFAULT_VALUE : intVal ) : intVal
                     , (( strVal = rs.getString( 7 )) == null ? LEVEL_DEFAULT_VALUE : strVal )
                     , (( strVal = rs.getString( 8 )) == null ? EVENT_GROUP_NAME_DEFAULT_VALUE : strVal )
                     , (( strVal = rs.getString( 9 )) == null ? EVENT_NAME_DEFAULT_VALUE : strVal )
                     , (( strVal = rs.getString( 10 )) == null ? PARAM_VALUES_DEFAULT_VALUE : strVal )
                     , (( strVal = rs.getString( 11 )) == null ? TIME_STAMP_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( strVal + "" ) )
                     , (( strVal = rs.getString( 12 )) == null ? TEXT_DEFAULT_VALUE : strVal )
                     , (( strVal = rs.getString( 13 )) == null ? STATUS_DEFAULT_VALUE : strVal )
                     );
      return rowValue;
   }


   /**
    * Runs the given SQL text as is, so its select list must produce the 13 columns in the order
    * processRecord reads.
    */
   public static GenEvtActActionables [] execDynQuery( AustinContext ctx, String query )
      throws AustinException
   {
      return (GenEvtActActionables [])
         ( ctx.getDBContext().newQuery( query ) ).execute(inst());
   }


   /**
    * The id is not sent; only three ints and nine strings go to the INSERT statement, each array
    * in the order of that statement's placeholders.
    */
   public static int insert( AustinContext ctx, GenEvtActActionables argVal )
      throws AustinException
   {
      GenEvtActActionables value = argVal;
      String error = null;
      int [] aiParams = {
            value.getCmpId(),

            value.getDescSubId(),

            value.getUserRoleId()

         };
      String [] asParams = {
            value.getType(),

            value.getRecipientType(),

            value.getLevel(),

            value.getEventGroupName(),

            value.getEventName(),

            value.getParamValues(),

            ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()),

            value.getText(),

            value.getStatus()

         };
      int rc = 0;
      int resUpd = 0;
      error = "Failed to insert 'GenEvtActActionables' object." ;
      // The conditional makes resUpd equal rc in both branches: 0 stays 0, and 1 row inserted
      // gives 1.
      resUpd = (rc = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACT_ACTIONABLES_INSERT,
                                                       aiParams, asParams, error )) == 0 ?
                                                       resUpd : rc;
      // A zero count is treated as a failure and reported with the same message given to
      // executeUpdate.
      if ( 0 == resUpd ) {
         throw new AustinException( error );
      }
      return resUpd;
   }

   /**
    * Same as insert, but the object's id is sent as the first int parameter, so the caller
    * supplies the key.
    */
   public static int insertAll( AustinContext ctx, GenEvtActActionables argVal )
      throws AustinException
   {
      String error = "Failed to insert 'GenEvtActActionables' object using insertAll().";
      GenEvtActActionables value = argVal;
      int [] aiParams = {
            value.getId(),

            value.getCmpId(),

            value.getDescSubId(),

            value.getUserRoleId()

         };
      String [] asParams = {
            value.getType(),

            value.getRecipientType(),

            value.getLevel(),

            value.getEventGroupName(),

            value.getEventName(),

            value.getParamValues(),

            ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()),

            value.getText(),

            value.getStatus()

         };
      int rc = 0;
      int resUpd = 0;
      resUpd = (rc = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACT_ACTIONABLES_INSERTALL,
                                                       aiParams, asParams, error )) == 0 ?
                                                       resUpd : rc;
      if ( 0 == resUpd ) {
         throw new AustinException( error );
      }
      return resUpd;
   }


   /**
    * Runs the sequence statement with no parameters and expects exactly one int back.
    */
   public static int getSequence( AustinContext ctx )
      throws AustinException
   {
      String error = "Failed to get sequence for 'GenEvtActActionables'" ;
      IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACT_ACTIONABLES_GETSEQUENCE, null, null );
      q.setErrMsg( error );
      int [] res = (int []) q.execute( Int1DProcessor.inst() );
      // Zero or several values are both treated as failure, with the same message.
      if ( 1 != res.length ) {
         throw new AustinException( error );
      }
      return res[0];
   }


   /**
    * Returns the number of rows deleted; unlike insert, zero is not an error.
    */
   public static int delByTypeDescId( AustinContext ctx, int cmpId, String type, int descSubId )
      throws AustinException
   {
      int [] aiParams = {
            cmpId,

            descSubId

         };
      String [] asParams = {
            type
         };
      String error = "Failed to execute 'delByTypeDescId' on 'GenEvtActActionables'." ;
      int rc = 0;
      int resUpd = 0;
      resUpd = (rc = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACT_ACTIONABLES_DELBYTYPEDESCID,
                                                       aiParams, asParams, error )) == 0 ?
                                                       resUpd : rc;
      return resUpd;
   }

   public static int delById( AustinContext ctx, int cmpId, int id )
      throws AustinException
   {
      int [] aiParams = {
            cmpId,

            id

         };
      // The delete statement takes only int parameters, so no string array is sent.
      String [] asParams = null ;
      String error = "Failed to execute 'delById' on 'GenEvtActActionables'." ;
      int rc = 0;
      int resUpd = 0;
      resUpd = (rc = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACT_ACTIONABLES_DELBYID,
                                                       aiParams, asParams, error )) == 0 ?
                                                       resUpd : rc;
      return resUpd;
   }

   /**
    * Writes only the status, matched by cmpId and id; a value whose id does not exist for that
    * cmpId updates zero rows and throws.
    */
   public static int updStatusById( AustinContext ctx, GenEvtActActionables value )
      throws AustinException
   {
      int [] aiParams = {
            value.getCmpId(),

            value.getId()

         };
      String [] asParams = {
         value.getStatus()
         };
      String error = "Failed to execute 'updStatusById' on 'GenEvtActActionables'." ;
      int rc = 0;
      int resUpd = 0;
      resUpd = (rc = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACT_ACTIONABLES_UPDSTATUSBYID,
                                                       aiParams, asParams, error )) == 0 ?
                                                       resUpd : rc;
      if ( 0 == resUpd ) {
         throw new AustinException( error );
      }
      return resUpd;
   }

   /**
    * No row gives null, one row gives that object, and more than one throws, so callers must
    * handle a null result.
    */
   public static GenEvtActActionables getById( AustinContext ctx, int cmpId, int id )
      throws AustinException
   {
     IQuery q = null;
     int [] aiParams = {
            cmpId,

            id

         };
      String [] asParams = null;
      String error = "Failed to execute 'getById' on 'GenEvtActActionables'." ;
      q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYID,
                                                               aiParams, asParams );
      q.setErrMsg( error );
      GenEvtActActionables [] res = (GenEvtActActionables []) q.execute( inst() );
      if ( res.length > 1 ) {
         throw new AustinException( "Too many values returned by GenEvtActActionables.getById(...)."  );
      } else if ( res.length == 1 ) {
         return res[0];
      } else {
         return null;
      }
   }

   public static GenEvtActActionables [] getByRecipientDescIdStatus( AustinContext ctx, int cmpId, String recipientType, int userRoleId, String type, int descSubId, String status )
      throws AustinException
   {
      IQuery q = null;
      // The int and string parameters go in separate arrays, each in the named query's placeholder
      // order (cmpId, userRoleId, descSubId, then recipientType, type, status), not in the
      // method's argument order.
      int [] aiParams = {
            cmpId,

            userRoleId,

            descSubId

         };
      String [] asParams = {
            recipientType,

            type,

            status
         };
      String error = "Failed to execute 'getByRecipientDescIdStatus' on 'GenEvtActActionables'." ;
      q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYRECIPIENTDESCIDSTATUS,
                                       aiParams, asParams );
      q.setErrMsg( error );
      // Returns an empty array, not null, when nothing matches, because process returns the typed
      // empty array.
      GenEvtActActionables [] res = (GenEvtActActionables []) q.execute( inst() );
      return res;
   }

   public static GenEvtActActionables [] getByRecipientStatus( AustinContext ctx, int cmpId, String recipientType, int userRoleId, String status )
      throws AustinException
   {
      IQuery q = null;
      int [] aiParams = {
            cmpId,

            userRoleId

         };
      String [] asParams = {
            recipientType,

            status
         };
      String error = "Failed to execute 'getByRecipientStatus' on 'GenEvtActActionables'." ;
      q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYRECIPIENTSTATUS,
                                       aiParams, asParams );
      q.setErrMsg( error );
      GenEvtActActionables [] res = (GenEvtActActionables []) q.execute( inst() );
      return res;
   }

   public static GenEvtActActionables [] getByRecipientGrpLvlStatus( AustinContext ctx, int cmpId, String recipientType, int userRoleId, String eventGroupName, String level, String status )
      throws AustinException
   {
      IQuery q = null;
      // Here only cmpId and userRoleId are ints; the four strings follow in recipientType,
      // eventGroupName, level, status order.
      int [] aiParams = {
            cmpId,

            userRoleId

         };
      String [] asParams = {
            recipientType,

            eventGroupName,

            level,

            status
         };
      String error = "Failed to execute 'getByRecipientGrpLvlStatus' on 'GenEvtActActionables'." ;
      q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYRECIPIENTGRPLVLSTATUS,
                                       aiParams, asParams );
      q.setErrMsg( error );
      GenEvtActActionables [] res = (GenEvtActActionables []) q.execute( inst() );
      return res;
   }

   /**
    * Filters by company and status only; an empty array means no match.
    */
   public static GenEvtActActionables [] getByStatus( AustinContext ctx, int cmpId, String status )
      throws AustinException
   {
      IQuery q = null;
      int [] aiParams = {
            cmpId

         };
      String [] asParams = {
         status
         };
      String error = "Failed to execute 'getByStatus' on 'GenEvtActActionables'." ;
      q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYSTATUS,
                                       aiParams, asParams );
      q.setErrMsg( error );
      GenEvtActActionables [] res = (GenEvtActActionables []) q.execute( inst() );
      return res;
   }


   /**
    * These defaults are what processRecord puts in place of SQL NULL. They are public and not
    * final, so changing one changes how NULLs are read for every caller.
    */
   public static int ID_DEFAULT_VALUE = -1;
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static String TYPE_DEFAULT_VALUE = "";
   public static int DESC_SUB_ID_DEFAULT_VALUE = -1;
   public static String RECIPIENT_TYPE_DEFAULT_VALUE = "";
   public static int USER_ROLE_ID_DEFAULT_VALUE = -1;
   public static String LEVEL_DEFAULT_VALUE = "";
   public static String EVENT_GROUP_NAME_DEFAULT_VALUE = "";
   public static String EVENT_NAME_DEFAULT_VALUE = "";
   public static String PARAM_VALUES_DEFAULT_VALUE = "";
   public static Date TIME_STAMP_DEFAULT_VALUE = null;
   public static String TEXT_DEFAULT_VALUE = "";
   public static String STATUS_DEFAULT_VALUE = "";

   // ================================================================
   // stucture initialization for table GenEvtActActionables

   static
   {
      // initialize indexes etc.
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();
      ArrayList indexColumns = null;
      HashMap indexStructure = null;
      HashMap info = null;

      // index info
      indexStructure = new HashMap();

      // The primary key's DDL goes into indexInfo here, but its entries in indexes and indexList
      // are added last, so it comes after the two secondary indexes in indexList.
      indexStructure.put( "TYPE", "PRIMARY_KEY" );
      indexStructure.put( "DROP_STMT", "alter table tevt_act_actionables drop \n     constraint act_0_pk;" );
      indexStructure.put( "CREATE_STMT", "alter table tevt_act_actionables add \n     constraint act_0_pk\n         primary key (act_id);" );
      indexInfo.put( "ACT_0_PK", indexStructure );
      
      // column info
      info = new HashMap();

      // Integer columns are declared bigint with LENGTH "9, 0", varchar columns give their size,
      // and act_time_stamp has an empty LENGTH.
      info.put( "NAME", "act_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_cmp_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_type" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_desc_sub_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_recipient_type" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_user_role_id" );
      info.put( "TYPE", "bigint" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_level" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_event_group_name" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "25" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_event_name" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "200" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_param_values" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "200" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_time_stamp" );
      info.put( "TYPE", "timestamp" );
      info.put( "LENGTH", "" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_text" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "4000" );
      tableColumns.add( info );
      info = new HashMap();

      info.put( "NAME", "act_status" );
      info.put( "TYPE", "varchar" );
      info.put( "LENGTH", "100" );
      tableColumns.add( info );
      // table info
      tableInfo.put( "DROP_STMT", "\n drop table tevt_act_actionables;" );
      // The create statement declares act_id not null with the act_0_pk primary key inline and
      // ends in the "{0}" placeholder.
      tableInfo.put( "CREATE_STMT"
               ,"\n create table tevt_act_actionables\n ( \n     act_id                        bigint not null,\n     act_cmp_id                    bigint,\n     act_type                      varchar(100),\n     act_desc_sub_id               bigint,\n     act_recipient_type            varchar(100),\n     act_user_role_id              bigint,\n     act_level                     varchar(100),\n     act_event_group_name          varchar(25),\n     act_event_name                varchar(200),\n     act_param_values              varchar(200),\n     act_time_stamp                timestamp,\n     act_text                      varchar(4000),\n     act_status                    varchar(100),\n     constraint act_0_pk\n         primary key (act_id)\n ) {0};\n \n " );
      tableInfo.put( "SYNONYM_STMT", "\n drop synonym act;\n create synonym act for tevt_act_actionables;\n \n " );

      //index IEVT_ACT_0

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      // Index columns are stored in upper case, while the DDL strings spell the same columns in
      // lower case.
      indexColumns.add("ACT_USER_ROLE_ID");
      indexColumns.add("ACT_RECIPIENT_TYPE");
      indexColumns.add("ACT_CMP_ID");
      indexColumns.add("ACT_DESC_SUB_ID");
      indexes.put("IEVT_ACT_0", indexColumns );
      indexList.add("IEVT_ACT_0");
      

      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ievt_act_0;");
      indexStructure.put("CREATE_STMT", "create index ievt_act_0 on tevt_act_actionables (\n         act_user_role_id,\n         act_recipient_type,\n         act_cmp_id,\n         act_desc_sub_id\n )\n {0};");
      indexInfo.put("IEVT_ACT_0", indexStructure );
      
      //index IEVT_ACT_1

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("ACT_EVENT_NAME");
      indexColumns.add("ACT_USER_ROLE_ID");
      indexColumns.add("ACT_RECIPIENT_TYPE");
      indexColumns.add("ACT_CMP_ID");
      indexColumns.add("ACT_PARAM_VALUES");
      indexes.put("IEVT_ACT_1", indexColumns );
      indexList.add("IEVT_ACT_1");
      

      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ievt_act_1;");
      indexStructure.put("CREATE_STMT", "create index ievt_act_1 on tevt_act_actionables (\n         act_event_name,\n         act_user_role_id,\n         act_recipient_type,\n         act_cmp_id,\n         act_param_values\n )\n {0};");
      indexInfo.put("IEVT_ACT_1", indexStructure );
      
      // primary key index

      //index ACT_0_PK
      indexColumns = new ArrayList();
      // ACT_0_PK has the single column ACT_ID; its TYPE and DDL were already stored in indexInfo
      // at the start of the block.
      indexColumns.add("ACT_ID");

      indexes.put("ACT_0_PK", indexColumns );
      indexList.add("ACT_0_PK");
   }
}
