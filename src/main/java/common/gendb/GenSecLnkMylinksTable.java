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
 * Table descriptor and result-set reader for tsec_lnk_mylinks. All metadata is kept in static
 * collections filled once by the static blocks, so every instance and caller shares the same lists
 * and maps.
 */
public class GenSecLnkMylinksTable implements IRsProcessor, IGenDBTable
{
   private static Logger            logger          = Logger.getLogger(GenSecLnkMylinksTable.class.getName());
   public static HashMap            indexes         = new HashMap();                                          /*
                                                                                                               * indexes information.
                                                                                                               */
   public static ArrayList          indexList       = new ArrayList();                                        /*
                                                                                                               * list of indexes names.
                                                                                                               */
   public static ArrayList          tableColumns    = new ArrayList();                                        /*
                                                                                                               * columnList.
                                                                                                               */
   public static HashMap            tableInfo       = new HashMap();                                          /*
                                                                                                               * tableInfo.
                                                                                                               */
   public static HashMap            indexInfo       = new HashMap();                                          /*
                                                                                                               * indexInfo.
                                                                                                               */

   static
   {
      // Only index metadata for the primary key; its column list is stored separately in indexes,
      // so both maps must use the key name "LNK_0_PK".
      HashMap indexStructure = new HashMap();
      indexStructure.put("TYPE", "PRIMARY_KEY");
      indexStructure.put("DROP_STMT", "alter table tsec_lnk_mylinks drop \n     constraint lnk_0_pk;");
      indexStructure.put("CREATE_STMT", "alter table tsec_lnk_mylinks add \n     constraint lnk_0_pk\n         primary key (lnk_company_id, lnk_user_id, lnk_link);");
      indexInfo.put("LNK_0_PK", indexStructure);
   }

   /**
    * Column blocks run in source order, so tableColumns keeps the same order as the create
    * statement and the reader's positions 1 to 4. Reordering these blocks changes both.
    */
   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "lnk_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
   }

   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "lnk_user_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
   }

   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "lnk_link");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "200");
      tableColumns.add(info);
   }

   static
   {
      HashMap info = new HashMap();
      info.put("NAME", "lnk_creation_date");
      info.put("TYPE", "timestamp");
      info.put("LENGTH", "");
      tableColumns.add(info);
   }

   static
   {

      tableInfo.put("DROP_STMT", "\n drop table tsec_lnk_mylinks;");
      // The {0} placeholder is left for the caller to fill, in MessageFormat style, with a storage
      // clause; the key columns here must match the index CREATE_STMT.
      tableInfo.put("CREATE_STMT", "\n create table tsec_lnk_mylinks\n ( \n     lnk_company_id                bigint not null,\n     lnk_user_id                   bigint not null,\n     lnk_link                      varchar(200) not null,\n     lnk_creation_date             timestamp,\n     constraint lnk_0_pk\n         primary key (lnk_company_id, lnk_user_id, lnk_link)\n ) {0};\n \n ");
      // Drops the synonym before recreating it, so running this on a database with no synonym
      // named lnk may fail at the drop step.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym lnk;\n create synonym lnk for tsec_lnk_mylinks;\n \n ");

      ArrayList indexColumns = new ArrayList();
      indexColumns.add("LNK_COMPANY_ID");
      indexColumns.add("LNK_USER_ID");
      indexColumns.add("LNK_LINK");
      indexes.put("LNK_0_PK", indexColumns);
      indexList.add("LNK_0_PK");
   }

   /**
    * Returns the tableName.
    * @return String
    */
   public String getTableName()
   {
      return "tsec_lnk_mylinks";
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
      // A PRIMARY_KEY index is not reported as unique here; only UNIQUE_INDEX and UNIQUE_KEY types
      // count. For LNK_0_PK this returns false.
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   /**
    * Returns the indexColumns.
    * @return ArrayList
    */
   public ArrayList getIndexColumns(String indexName)
   {
      // Returns null for an unknown index name; for LNK_0_PK it returns the three key columns in
      // key order.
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
    * Typed empty array passed to toArray so process returns a real GenSecLnkMylinks[] that callers
    * can cast. With an Object[] template, the casts in execDynQuery and getByUser would throw
    * ClassCastException.
    */
   private Object[]              _arrayTypeObj        = GenSecLnkMylinks.EMPTY_ARRAY;

   /**
    * Single shared reader. It is stateless per call, so one instance serves all queries.
    */
   private static GenSecLnkMylinksTable _inst       = new GenSecLnkMylinksTable();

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
    * @param rs    the resultset which containt GenSecLnkMylinks
    *
    * @return Object[] , here GenSecLnkMylinks[]
    * @exception AustinException if an error occured
    * @throws SQLException
    *
    * @see common.db.IRsProcessor#process(AustinContext, ResultSet)
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      // Builds one row object per result-set row. Null rows are skipped. An empty result set
      // yields an empty typed array, never null.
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
    * This method  reads values of  one recod of GenSecLnkMylinks database table and set them in a java object.
    * @param rs    the resultset which contain GenSecLnkMylinks
    * @return GenSecLnkMylinks
    * @throws SQLException
    */
   public static GenSecLnkMylinks processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {

      int intVal;
      String strVal;
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A stored 0
      // stays 0, and NULL becomes -1. Columns are read by position: 1 company, 2 user, 3 link, 4
      // creation date.
      GenSecLnkMylinks rowValue = new GenSecLnkMylinks(
      (intVal = rs.getInt(1) /* LNK_COMPANY_ID */) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal

              , (intVal = rs.getInt(2) /* LNK_USER_ID */) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal

              , (strVal = rs.getString(3) /* LNK_LINK */) == null ? LINK_DEFAULT_VALUE : strVal

              , (strVal = rs.getString(4) /* lnk_creation_date */) == null ? CREATION_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")

      );

      return rowValue;
   }

   /**
    * Substitutes used when a column is NULL. They are public and mutable, so changing them changes
    * every later read.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int USER_ID_DEFAULT_VALUE    = -1;
   public static String LINK_DEFAULT_VALUE         = "";
   public static java.util.Date CREATION_DATE_DEFAULT_VALUE   = null;

   /**
    * This query return GenSecLnkMylinks[].
    *
    * @param ctx   the AustinContext
    * @param query   the query to execute
    *
    * @return GenSecLnkMylinks[]
    * @exception AustinException if an error occured
    */
   public static GenSecLnkMylinks[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      // Runs caller-supplied SQL as is. Its select list must follow the column positions that
      // processRecord reads.
      return (GenSecLnkMylinks[]) ctx.getDBContext().newQuery(query).execute(GenSecLnkMylinksTable.inst());
   }

   /**
    * This method create 'insert' sql statement.
    *
    * @param ctx   the AustinContext
    * @param row   the GenSecLnkMylinks object to insert in database
    *
    * @return int
    * @exception AustinException if an error occured
    */
   public static int insert(AustinContext ctx, GenSecLnkMylinks row) throws AustinException
   {
      GenSecLnkMylinks value = row;
         String error = "Failed to insert 'GenSecLnkMylinks' object.";
      // Parameter order must match the placeholders of GEN_SEC_LNK_MYLINKS_INSERT: integers
      // company then user, strings link then formatted creation date.
      int[] aiParams = {
         value.getCompanyId() /* CompanyId */
       , value.getUserId() /* UserId */
      };
      String[] asParams = {
           value.getLink() /* Link */
        , ctx.getDateContext().formatJava4DBDateTime(value.getCreationDate()) /* CreationDate */
      };

      int resUpd = 0; // nb. rows updated
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LNK_MYLINKS_INSERT, aiParams, asParams, error);
      // An insert that affects no row is treated as a failure, unlike delByUserLink, which returns
      // 0 without error.
      if (resUpd == 0)
         throw new AustinException(error);
      return resUpd;
   }

   /**
    * Retrieves a list of GenSecLnkMylinks entries from DB which match the criterias.
    *
    * @param ctx the AustinContext object
    * @param companyId the company id
    * @param userId the user id
    *
    * @return GenSecLnkMylinks[] arrayList
    * @exception AustinException if an error occured
    */
   public static GenSecLnkMylinks[] getByUser(AustinContext ctx, int companyId, int userId) throws AustinException
   {
      int[] aiParams = {
                 companyId /* CompanyId */
               , userId /* UserId */
      };
      String[] asParams = null;
      String error = "Failed to execute 'getByUser' on 'GenSecLnkMylinks'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_LNK_MYLINKS_GETBYUSER, aiParams, asParams);
      q.setErrMsg(error);

      GenSecLnkMylinks[] res = (GenSecLnkMylinks[])q.execute(GenSecLnkMylinksTable.inst());
      return res;
   }

   /**
    * Deletes all GenSecLnkMylinks entries from DB which match the criterias.
    *
    * @param ctx the AustinContext object
    * @param companyId the company id
    * @param userId the user id
    * @param link the link
    *
    *@return number of rows deleted.
    * @exception AustinException if an error occured
    */
   public static int delByUserLink(AustinContext ctx, int companyId, int userId, String link) throws AustinException
   {
      int[] aiParams = {
                 companyId /* CompanyId */
               , userId /* UserId */
      };
      String[] asParams = {
                 link /* Link */
      };
      String error = "Failed to execute 'delByUserLink' on 'GenSecLnkMylinks'.";

      int resUpd = 0; // nb. rows updated
      // Returns the number of rows deleted. When nothing matches, it returns 0 and throws nothing.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LNK_MYLINKS_DELBYUSERLINK, aiParams, asParams, error);
      return resUpd;
   }

}
