/*
 * Maps rows of the tpgc_mxm_maxmin table, four integer columns for company, user, instance and a
 * maximized value, to GenPgcMxmMaxmin objects and back. Reads go through the single shared
 * instance from inst(). A query runs, process walks the ResultSet, and processRecord builds one
 * object per row, turning SQL NULL into the -1 defaults. Writes pack object fields into int
 * parameter arrays and hand them to named statements on the context's database context. Table
 * metadata (columns plus create, drop and synonym SQL) lives in static collections that the static
 * initializer fills once and the instance getters return unchanged.
 */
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

public class GenPgcMxmMaxminTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenPgcMxmMaxminTable.class.getName());

   /**
    * The static initializer registers no index here, so indexes, indexList and indexInfo stay
    * empty and every index lookup below yields null or false.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   /**
    * Shared by every instance; getColumns returns this very list, so changes made through it are
    * seen by all callers.
    */
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();

   public String getTableName()
   {
      return "tpgc_mxm_maxmin";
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
    * Looks the name up in indexInfo and reads its TYPE entry; an unknown name gives null.
    */
   public String getIndexType(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("TYPE");
      else
         return null;
   }

   /**
    * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; a null type from an unknown index compares
    * false against both, so the answer is false rather than an exception.
    */
   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) ||  "UNIQUE_KEY".equals(type);
   }

   /**
    * Returns the column list stored under the exact name; HashMap keys are case-sensitive, so a
    * differently cased name gives null.
    */
   public ArrayList getIndexColumns(String indexName)
   {
      return (ArrayList)getIndexes().get(indexName);
   }

   public String getDropSql()
   {
      if (null != tableInfo)
         return (String)tableInfo.get("DROP_STMT");
      else
         return null;
   }

   public String getCreateSql()
   {
      if (null != tableInfo)
         return (String)tableInfo.get("CREATE_STMT");
      else
         return null;
   }

   public String getSynonymSql()
   {
      if (null != tableInfo)
         return (String)tableInfo.get("SYNONYM_STMT");
      else
         return null;
   }

   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("DROP_STMT");
      else
         return null;
   }

   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("CREATE_STMT");
      else
         return null;
   }

   /**
    * Zero-length typed array handed to toArray, so the result array carries the element type that
    * callers cast to GenPgcMxmMaxmin[].
    */
   private Object[] _arrayTypeObj = GenPgcMxmMaxmin.EMPTY_ARRAY;
   /**
    * Single processor returned by inst() and passed to every query in this class; it keeps no
    * per-query state.
    */
   private static GenPgcMxmMaxminTable _inst = new GenPgcMxmMaxminTable();
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * Collects one object per row in ResultSet order and skips nulls. A perf-log iteration brackets
    * the loop and array conversion, so the read time is recorded under one label. An empty
    * ResultSet yields a zero-length array, not null.
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if (o != null)
            results.add(o);
      }
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   /**
    * Maps columns by position: 1 company, 2 user, 3 instance, 4 maximized, so any query used with
    * this processor must select them in that order. ResultSet.getInt returns 0 for SQL NULL, so
    * only a 0 is checked with wasNull. A NULL company id becomes COMPANY_ID_DEFAULT_VALUE (-1), a
    * stored 0 stays 0, and a stored 5 is used directly. The default fields are read on each call.
    */
   public static GenPgcMxmMaxmin processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int intVal;
      GenPgcMxmMaxmin rowValue =
         new GenPgcMxmMaxmin(((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? MAXIMIZED_DEFAULT_VALUE : intVal) : intVal));

      return rowValue;
   }

   /**
    * Runs caller-supplied SQL text as is through the shared processor; its columns must follow
    * processRecord's positional order.
    */
   public static GenPgcMxmMaxmin[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      return (GenPgcMxmMaxmin[])ctx.getDBContext().newQuery(query).execute(inst());
   }

   /**
    * Sends company, user, instance and maximized in that order. A result of zero from
    * executeUpdate is treated as failure and thrown with the same message that was passed in.
    */
   public static int insert(AustinContext ctx, GenPgcMxmMaxmin argVal) throws AustinException
   {
      GenPgcMxmMaxmin value = argVal;
      String error = "Failed to insert 'GenPgcMxmMaxmin' object.";
      int aiParams[] = new int[]{value.getCompanyId(), value.getUserId(), value.getInstanceId(), value.getMaximized()};
      String asParams[] = null;
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_INSERT, aiParams, asParams, error);
      if (resUpd == 0) throw new AustinException(error);
      return resUpd;
   }

   /**
    * Expects at most one row for the three ids: two or more rows throw, and no row returns null,
    * so callers must handle null.
    */
   public static GenPgcMxmMaxmin getByUserInstance(AustinContext ctx, int companyId, int userId, int instanceId) throws AustinException
   {
      int aiParams[] = new int[]{companyId, userId, instanceId};
      String asParams[] = null;
      String error = "Failed to execute 'getByUserInstance' on 'GenPgcMxmMaxmin'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MXM_MAXMIN_GETBYUSERINSTANCE, aiParams, asParams);
      q.setErrMsg(error);
      GenPgcMxmMaxmin[] res = ((GenPgcMxmMaxmin[])q.execute(inst()));
      if (res.length > 1) throw new AustinException("Too many values returned by GenPgcMxmMaxmin.getByUserInstance(...).");
      if (res.length == 1) return res[0];
      else return null;
   }

   public static GenPgcMxmMaxmin[] getByUserId(AustinContext ctx, int companyId, int userId) throws AustinException
   {
      int aiParams[] = new int[]{companyId, userId};
      String asParams[] = null;
      String error = "Failed to execute 'getByUserId' on 'GenPgcMxmMaxmin'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MXM_MAXMIN_GETBYUSERID, aiParams, asParams);
      q.setErrMsg(error);
      GenPgcMxmMaxmin[] res = ((GenPgcMxmMaxmin[])q.execute(inst()));
      return res;
   }

   /**
    * Parameter order differs from insert: maximized comes first, then company, user and instance.
    * A zero result throws, so updating a combination with no stored row is an error.
    */
   public static int updateMaximized(AustinContext ctx, GenPgcMxmMaxmin value) throws AustinException
   {
      int aiParams[] = new int[]{value.getMaximized(), value.getCompanyId(), value.getUserId(), value.getInstanceId()};
      String asParams[] = null;
      String error = "Failed to execute 'updateMaximized' on 'GenPgcMxmMaxmin'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_UPDATEMAXIMIZED, aiParams, asParams, error);
      if (resUpd == 0) throw new AustinException(error);
      return resUpd;
   }

   /**
    * Returns the result of executeUpdate unchecked, so deleting for a user with no rows returns
    * zero without throwing.
    */
   public static int delByUserId(AustinContext ctx, int companyId, int userId) throws AustinException
   {
      int aiParams[] = new int[]{companyId, userId};
      String asParams[] = null;
      String error = "Failed to execute 'delByUserId' on 'GenPgcMxmMaxmin'.";
      int resUpd =     ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_DELBYUSERID, aiParams, asParams, error);
      return resUpd;
   }

   /**
    * Same unchecked result as delByUserId, narrowed to a single instance of the user.
    */
   public static int delByUserInstance(AustinContext ctx, int companyId, int userId, int instanceId) throws AustinException
   {
      int aiParams[] = new int[]{companyId, userId, instanceId};
      String asParams[] = null;
      String error = "Failed to execute 'delByUserInstance' on 'GenPgcMxmMaxmin'.";
      int resUpd =     ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_DELBYUSERINSTANCE, aiParams, asParams, error);
      return resUpd;
   }


   /**
    * Values processRecord substitutes when a column is SQL NULL; all four are -1.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int USER_ID_DEFAULT_VALUE = -1;
   public static int INSTANCE_ID_DEFAULT_VALUE = -1;
   public static int MAXIMIZED_DEFAULT_VALUE = -1;




   /**
    * Runs once when the class is initialized. It appends one NAME/TYPE/LENGTH map per column in
    * table order, then stores the drop, create and synonym statements.
    */
   static
   {
      HashMap info;

      info = new HashMap();
      info.put("NAME", "mxm_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "mxm_user_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "mxm_instance_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "mxm_maximized");
      info.put("TYPE", "bigint");
      // The maximized column is recorded with length 1, 0, while the three id columns use 9, 0.
      info.put("LENGTH", "1, 0");
      tableColumns.add(info);



      tableInfo.put("DROP_STMT",
                    "\n drop table tpgc_mxm_maxmin;");

      // The {0} after the closing parenthesis stays in the stored text; nothing in this class
      // fills it.
      tableInfo.put("CREATE_STMT",
                    "\n create table tpgc_mxm_maxmin" +
                    "\n ( \n" +
                    "     mxm_company_id                bigint,\n" +
                    "     mxm_user_id                   bigint,\n" +
                    "     mxm_instance_id               bigint,\n" +
                    "     mxm_maximized                 bigint\n" +
                    " ) {0};\n \n ");

      // Drops the mxm synonym before recreating it for the table; both statements are kept
      // together in one string.
      tableInfo.put("SYNONYM_STMT",
                    "\n drop synonym mxm;\n" +
                    " create synonym mxm for tpgc_mxm_maxmin;\n \n ");

   }
}
