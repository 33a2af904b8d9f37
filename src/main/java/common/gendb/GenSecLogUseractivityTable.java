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
 * Table descriptor and reader for tsec_log_useractivity. The table has no key or index, so
 * indexes, indexList and indexInfo stay empty, and every index lookup returns null or false.
 */
public class GenSecLogUseractivityTable implements IRsProcessor, IGenDBTable
{
   private static Logger            logger          = Logger.getLogger(GenSecLogUseractivityTable.class.getName());
   public static HashMap            indexes         = new HashMap();                                             /*
                                                                                                                  * indexes information.
                                                                                                                  */
   public static ArrayList          indexList       = new ArrayList();                                           /*
                                                                                                                  * list of indexes names.
                                                                                                                  */
   public static ArrayList          tableColumns    = new ArrayList();                                           /*
                                                                                                                  * columnList.
                                                                                                                  */
   public static HashMap            tableInfo       = new HashMap();                                             /*
                                                                                                                  * tableInfo.
                                                                                                                  */
   public static HashMap            indexInfo       = new HashMap();                                             /*
                                                                                                                  * indexInfo.
                                                                                                                  */

   static
   {
      // Column blocks run in source order, which sets the order of tableColumns. The reader uses
      // the same positions: 1 user, 2 company, 3 page, 4 date.
      HashMap info = new HashMap();
      info.put("NAME", "log_user_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9,0");
      tableColumns.add(info);
   }

   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "log_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
   }

   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "log_page_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
   }

   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "log_date");
      info.put("TYPE", "timestamp");
      info.put("LENGTH", "");
      tableColumns.add(info);
   }

   static
   {

      tableInfo.put("DROP_STMT", "\n drop table tsec_log_useractivity;");
      // All columns are nullable here, which is why the reader maps NULL ids to -1 and a NULL date
      // to null.
      tableInfo.put("CREATE_STMT", "\n create table tsec_log_useractivity\n ( \n     log_user_id                   bigint,\n     log_company_id                bigint,\n     log_page_id                   bigint,\n     log_date                      timestamp\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym log;\n create synonym log for tsec_log_useractivity;\n \n ");

   }

   /**
    * Returns the tableName.
    * @return String
    */
   public String getTableName()
   {
      return "tsec_log_useractivity";
   }

   /**
    * Returns the columns.
    * @return ArrayList
    */
   public ArrayList getColumns()
   {
      return tableColumns;
   }

   /**
    * Returns the indexes.
    * @return HashMap
    */
   public HashMap getIndexes()
   {
      return indexes;
   }

   /**
    * Returns the indexList.
    * @return ArrayList
    */
   public ArrayList getIndexList()
   {
      return indexList;
   }

   /**
    * Returns the index type.
    * @return String
    */
   public String getIndexType(String indexName)
   {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);
      if (null != indexStructure)
      {
         return (String) indexStructure.get("TYPE");
      }
      return null;
   }

   /**
    * Returns true if given index is unique one.
    * @return boolean
    */
   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   /**
    * Returns the indexColumns.
    * @return ArrayList
    */
   public ArrayList getIndexColumns(String indexName)
   {
      // indexes is never filled for this table, so this always returns null.
      return (ArrayList) getIndexes().get(indexName);
   }

   /**
    * Returns the drop sql statement.
    * @return String
    */
   public String getDropSql()
   {
      if (null != tableInfo)
      {
         return (String) tableInfo.get("DROP_STMT");
      }
      return null;
   }

   /**
    * Returns the create sql statement.
    * @return String
    */
   public String getCreateSql()
   {
      if (null != tableInfo)
      {
         return (String) tableInfo.get("CREATE_STMT");
      }
      return null;
   }

   /**
    * Returns the synonym sql statement.
    * @return String
    */
   public String getSynonymSql()
   {
      if (null != tableInfo)
      {
         return (String) tableInfo.get("SYNONYM_STMT");
      }
      return null;
   }

   /**
    * Returns the index drop sql statement.
    * @return String
    */
   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);
      if (null != indexStructure)
      {
         return (String) indexStructure.get("DROP_STMT");
      }
      return null;
   }

   /**
    * Returns the index create sql statement.
    * @return String
    */
   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);
      if (null != indexStructure)
      {
         return (String) indexStructure.get("CREATE_STMT");
      }
      return null;
   }

   /**
    * Typed empty array template that lets the GenSecLogUseractivity[] casts in the query methods
    * succeed.
    */
   private Object[]              _arrayTypeObj        = GenSecLogUseractivity.EMPTY_ARRAY;

   private static GenSecLogUseractivityTable _inst       = new GenSecLogUseractivityTable();

   /**
    * instance.
    *
    * @return IRsProcessor
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * This method  reads all records from resultset and fills the array of read objects. Then  this array is converted to an array of object.
    *
    * @param ctx   the AustinContext
    * @param rs    the resultset which containt GenSecLogUseractivity
    *
    * @return Object[] , here GenSecLogUseractivity[]
    * @exception AustinException if an error occured
    * @throws SQLException
    *
    * @see common.db.IRsProcessor#process(AustinContext, ResultSet)
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      // Empty results give an empty typed array, never null; null row objects are dropped.
      ArrayList results = new ArrayList();
      int i = 0;

      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if (o != null)
         {
            results.add(o);
         }
      }
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

      return res;
   }

   /**
    * This method  reads values of  one recod of GenSecLogUseractivity database table and set them in a java object.
    * @param rs    the resultset which contain GenSecLogUseractivity
    * @return GenSecLogUseractivity
    * @throws SQLException
    */
   public static GenSecLogUseractivity processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {

      int intVal;
      String strVal;
      // A NULL id reads as 0 from getInt, so wasNull tells a real 0 apart from NULL, which becomes
      // -1. Note the constructor order: user before company, unlike the link table.
      GenSecLogUseractivity rowValue = new GenSecLogUseractivity(
      (intVal = rs.getInt(1) /* LOG_USER_ID */) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal

              , (intVal = rs.getInt(2) /* LOG_COMPANY_ID */) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal

              , (intVal = rs.getInt(3) /* LOG_PAGE_ID */) == 0 ? rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal : intVal

              , (strVal = rs.getString(4) /* LOG_DATE */) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")

      );

      return rowValue;
   }

   public static int USER_ID_DEFAULT_VALUE    = -1;
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int PAGE_ID_DEFAULT_VALUE    = -1;
   public static java.util.Date DATE_DEFAULT_VALUE  = null;

   /**
    * This query return GenSecLogUseractivity[].
    *
    * @param ctx   the AustinContext
    * @param query   the query to execute
    *
    * @return GenSecLogUseractivity[]
    * @exception AustinException if an error occured
    */
   public static GenSecLogUseractivity[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      // The SQL must select user, company, page and date in that order, because the reader reads
      // by position.
      return (GenSecLogUseractivity[]) ctx.getDBContext().newQuery(query).execute(GenSecLogUseractivityTable.inst());
   }

   /**
    * This method create 'insert' sql statement.
    *
    * @param ctx   the AustinContext
    * @param row   the GenSecLogUseractivity object to insert in database
    *
    * @return int
    * @exception AustinException if an error occured
    */
   public static int insert(AustinContext ctx, GenSecLogUseractivity row) throws AustinException
   {
      GenSecLogUseractivity value = row;
         String error = "Failed to insert 'GenSecLogUseractivity' object.";
      // Order must match GEN_SEC_LOG_USERACTIVITY_INSERT placeholders: user, company, page, then
      // the date as a string.
      int[] aiParams = {
         value.getUserId() /* UserId */
         , value.getCompanyId() /* CompanyId */
         , value.getPageId() /* PageId */
      };
      String[] asParams = {
           ctx.getDateContext().formatJava4DBDateTime(value.getDate()) /* Date */
      };

      int resUpd = 0; // nb. rows updated
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOG_USERACTIVITY_INSERT, aiParams, asParams, error);
      // Zero affected rows is raised as an AustinException rather than returned.
      if (resUpd == 0)
         throw new AustinException(error);
      return resUpd;
   }

   /**
    * Retrieves a list of GenSecLogUseractivity entries from DB which match the criterias.
    *
    * @param ctx the AustinContext object
    * @param userId the user id
    *
    * @return GenSecLogUseractivity[] arrayList
    * @exception AustinException if an error occured
    */
   public static GenSecLogUseractivity[] getByUser(AustinContext ctx, int userId) throws AustinException
   {
      int[] aiParams = {
                  userId /* UserId */
      };
      String[] asParams = null;
      String error = "Failed to execute 'getByUser' on 'GenSecLogUseractivity'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_LOG_USERACTIVITY_GETBYUSER, aiParams, asParams);
      q.setErrMsg(error);

      GenSecLogUseractivity[] res = (GenSecLogUseractivity[])q.execute(GenSecLogUseractivityTable.inst());
      return res;
   }

   /**
    * Deletes all GenSecLogUseractivity entries from DB which match the criterias.
    *
    * @param ctx the AustinContext object
    * @param userId the user id
    *
    *@return number of rows deleted.
    * @exception AustinException if an error occured
    */
   public static int delByUser(AustinContext ctx, int userId) throws AustinException
   {
      int[] aiParams = {
                 userId /* UserId */
      };
      String[] asParams = null;
      String error = "Failed to execute 'delByUser' on 'GenSecLogUseractivity'.";

      int resUpd = 0; // nb. rows updated
      // Returns the count of rows removed; 0 is not treated as an error.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOG_USERACTIVITY_DELBYUSER, aiParams, asParams, error);
      return resUpd;
   }

}
