/*
 * Describes the tcnt_cnt_container table and reads and writes its rows as GenCntCntContainer
 * objects. A static initializer fills shared maps and lists once with column metadata, the table's
 * DDL and three index definitions, and the getters hand out those same objects. The shared
 * instance from inst() is the result-set processor: process() walks the rows and processRecord()
 * turns each one into a GenCntCntContainer. The static query methods run named queries through
 * ctx.getDBContext(), binding int and String parameters as separate arrays. Results come back
 * typed by that processor.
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

public class GenCntCntContainerTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenCntCntContainerTable.class.getName());

   /**
    * Maps each index name to its list of upper-case column names; indexList keeps the same names
    * in the order they were defined. All five collections are static and public, so every instance
    * and caller shares them.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo
    * holds, per index name, a map with TYPE, DROP_STMT and CREATE_STMT.
    */
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();

   /**
    * Passed to toArray in process(), so the returned array has this array's runtime type and
    * callers can cast the result to GenCntCntContainer[].
    */
   private Object[] _arrayTypeObj = GenCntCntContainer.EMPTY_ARRAY;
   private static GenCntCntContainerTable _inst = new GenCntCntContainerTable();

   /**
    * Values that processRecord() substitutes when a column is SQL NULL: -1 for numeric columns and
    * "" for text columns. They are not final, so reassigning one changes every later read.
    */
   public static int      COMPANY_ID_DEFAULT_VALUE = -1;
   public static int      ID_DEFAULT_VALUE = -1;
   public static String   NAME_DEFAULT_VALUE = "";
   public static String   TYPE_DEFAULT_VALUE = "";
   public static int      OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
   public static String   CONTAINER_TYPE_DEFAULT_VALUE = "";

   /**
    * Each column gets a fresh map in table order. That order matches both CREATE_STMT and the
    * column positions 1 to 6 read by processRecord(). For bigint columns LENGTH is stored as the
    * text "9, 0".
    */
   static
   {
      HashMap info = null;
      info = new HashMap();
      info.put("NAME", "cnt_company_id"); info.put("TYPE", "bigint"); 
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "cnt_id"); info.put("TYPE", "bigint"); 
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "cnt_name"); info.put("TYPE", "varchar"); 
      info.put("LENGTH", "100");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "cnt_type"); info.put("TYPE", "varchar"); 
      info.put("LENGTH", "100");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "cnt_object_group_id"); info.put("TYPE", "bigint"); 
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "cnt_container_type"); info.put("TYPE", "varchar"); 
      info.put("LENGTH", "128");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT","\n drop table tcnt_cnt_container;");
      // The {0} after the column list is not filled in here, so the text has to be formatted
      // before it is run as SQL.
      tableInfo.put("CREATE_STMT","\n" +
          " create table tcnt_cnt_container\n" +
          " ( \n" +
          "     cnt_company_id                bigint,\n" +
          "     cnt_id                        bigint,\n" +
          "     cnt_name                      varchar(100),\n" +
          "     cnt_type                      varchar(100),\n" +
          "     cnt_object_group_id           bigint,\n" +
          "     cnt_container_type            varchar(128)\n" +
          " ) {0};\n" +
          " \n " +
          "");
      // Drops the synonym cnt before recreating it for the table.
      tableInfo.put("SYNONYM_STMT","\n" +
          " drop synonym cnt;\n" +
          " create synonym cnt for tcnt_cnt_container;\n" +
          " \n " +
          "");

      ArrayList indexColumns = null;
      HashMap indexStructure = null;


      // Each index block creates a new column list and structure map. Reusing the previous objects
      // would make earlier entries in indexes and indexInfo change along with later ones.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("CNT_COMPANY_ID");
      indexes.put("ICNT_CNT_0", indexColumns);
      indexList.add("ICNT_CNT_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index icnt_cnt_0;");
      indexStructure.put("CREATE_STMT", "" +
          "create index icnt_cnt_0 on tcnt_cnt_container (\n" +
          "         cnt_company_id\n" +
          " )\n" +
          " {0};");
      indexInfo.put("ICNT_CNT_0", indexStructure);

      // Column order in this list matches the order in its CREATE_STMT: cnt_id, cnt_name,
      // cnt_company_id.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("CNT_ID");
      indexColumns.add("CNT_NAME");
      indexColumns.add("CNT_COMPANY_ID");
      indexes.put("ICNT_CNT_1", indexColumns);
      indexList.add("ICNT_CNT_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index icnt_cnt_1;");
      indexStructure.put("CREATE_STMT", "" +
          "create index icnt_cnt_1 on tcnt_cnt_container (\n" +
          "         cnt_id,\n" +
          "         cnt_name,\n" +
          "         cnt_company_id\n" +
          " )\n" +
          " {0};");
      indexInfo.put("ICNT_CNT_1", indexStructure);

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("CNT_NAME");
      indexColumns.add("CNT_COMPANY_ID");
      indexes.put("ICNT_CNT_2", indexColumns);
      indexList.add("ICNT_CNT_2");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index icnt_cnt_2;");
      indexStructure.put("CREATE_STMT", "" +
          "create index icnt_cnt_2 on tcnt_cnt_container (\n" +
          "         cnt_name,\n" +
          "         cnt_company_id\n" +
          " )\n" +
          " {0};");
      indexInfo.put("ICNT_CNT_2", indexStructure);

   }

   public String getTableName()
   {
      return "tcnt_cnt_container";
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
    * Returns null when the name is not a key in indexInfo.
    */
   public String getIndexType(String indexName)
   {
      String res = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         res = (String)indexStructure.get("TYPE");
      }
      return res;
   }

   /**
    * True only for TYPE UNIQUE_INDEX or UNIQUE_KEY. All three indexes defined here are
    * NON_UNIQUE_INDEX, and an unknown name yields a null type, so each of these cases returns
    * false.
    */
   public boolean isIndexUnique(String indexName)
   {
      boolean res = false;
      String type = getIndexType(indexName);
      res = "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
      return res;
   }

   /**
    * Returns the shared list itself, so a caller that changes it changes the static metadata.
    * Returns null for an unknown index name.
    */
   public ArrayList getIndexColumns(String indexName)
   {
      return (ArrayList)getIndexes().get(indexName);
   }

   /**
    * tableInfo is set at declaration, but the field is public and not final; the null check
    * returns null if it has been cleared.
    */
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

   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         return (String)indexStructure.get("DROP_STMT");
      }
      return null;
   }

   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         return (String)indexStructure.get("CREATE_STMT");
      }
      return null;
   }


   /**
    * One shared processor serves every query. Its only field is never reassigned, so no per-query
    * state is kept on it.
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * Brackets the row loop with perf-log begin and end calls, and adds only non-null records to
    * the result.
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
   {
      Object res;
      ArrayList results = new ArrayList();
      int i=0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if (o != null)
            results.add(o);
      }
      res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   /**
    * Reads columns by position, so any query run through this processor must select the six
    * columns in table order. getInt returns 0 for SQL NULL, so wasNull() is checked only when the
    * value is 0. A NULL cnt_company_id becomes -1, while a stored 0 stays 0. A null string becomes
    * "".
    */
   public static GenCntCntContainer processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
   {
      String     strVal = null;
      int intVal = 0;
      GenCntCntContainer rowValue = new GenCntCntContainer (
         ((intVal = rs.getInt(1)) == 0 && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal
         , ((intVal = rs.getInt(2)) == 0 && rs.wasNull()) ? ID_DEFAULT_VALUE : intVal
         , ((strVal = rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : strVal
         , ((strVal = rs.getString(4)) == null) ? TYPE_DEFAULT_VALUE : strVal
         , ((intVal = rs.getInt(5)) == 0 && rs.wasNull()) ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal
         , ((strVal = rs.getString(6)) == null) ? CONTAINER_TYPE_DEFAULT_VALUE : strVal
      );

      return rowValue;
   }

   /**
    * Runs the given SQL text as-is. Its select list must produce the six columns in the order
    * processRecord() expects.
    */
   public static GenCntCntContainer[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      return (GenCntCntContainer[])ctx.getDBContext().newQuery(query).execute(inst());
   }

   /**
    * Binds company id and object group id as ints, and name, type and container type as strings.
    * The id is not passed, unlike insertAll(). Zero affected rows throws; otherwise the count is
    * returned.
    */
   public static int insert(AustinContext ctx,GenCntCntContainer argVal) throws AustinException
   {
      final GenCntCntContainer value = argVal;
      final String error = "Failed to insert 'GenCntCntContainer' object.";
      final int[] aiParams = new int[] {value.getCompanyId(),value.getObjectGroupId()};
      final String[] asParams = new String[] {value.getName(),value.getType(),value.getContainerType()};
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_INSERT,aiParams,asParams,error);
      if (resUpd==0)
         throw new AustinException(error);
      else
         return resUpd;
   }

   /**
    * Same as insert() but also binds the id, between company id and object group id in the int
    * array.
    */
   public static int insertAll(AustinContext ctx,GenCntCntContainer argVal) throws AustinException
   {
      final String error = "Failed to insert 'GenCntCntContainer' object using insertAll().";
      final GenCntCntContainer value = argVal;
      final int[] aiParams = new int[] {value.getCompanyId(),value.getId(),value.getObjectGroupId()};
      final String[] asParams = new String[] {value.getName(),value.getType(),value.getContainerType()};
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_INSERTALL,aiParams,asParams,error);
      if (resUpd==0)
         throw new AustinException(error);
      else
         return resUpd;
   }

   /**
    * Expects exactly one int from the sequence query. An empty or multi-value result throws, so
    * res[0] is only read when it exists.
    */
   public static int getSequence(AustinContext ctx) throws AustinException
   {
      final String error = "Failed to get sequence for 'GenCntCntContainer'";
      final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETSEQUENCE,null,null);
      q.setErrMsg(error);
      int res[] = (int[])q.execute(Int1DProcessor.inst());
      int devis = res.length;
      if(devis != 1)
         throw new AustinException(error);
      return res[0];
   }


   /**
    * Returns the affected-row count even when it is 0, unlike the update and insert methods, which
    * throw in that case.
    */
   public static int delById(AustinContext ctx, int companyId, int id) throws AustinException
   {
      final int[] aiParams = new int[] {companyId,id};
      final String[] asParams = null;
      final String error = "Failed to execute 'delById' on 'GenCntCntContainer'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_DELBYID,aiParams,asParams,error);
      return resUpd;
   }

   /**
    * Updates only the name, matched by company id and id. Zero affected rows throws.
    */
   public static int updById(AustinContext ctx,GenCntCntContainer value) throws AustinException
   {
      final int[] aiParams = new int[] {value.getCompanyId(),value.getId()};
      final String[] asParams = new String[] {value.getName()};
      final String error = "Failed to execute 'updById' on 'GenCntCntContainer'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_UPDBYID,aiParams,asParams,error);
      if (resUpd==0)
         throw new AustinException(error);
      else
         return resUpd;
   }

   /**
    * The object group id comes before company id and id in the int array. This order has to match
    * the parameter order of the named query.
    */
   public static int updCtgNameObgById(AustinContext ctx,GenCntCntContainer value) throws AustinException
   {
      final int[] aiParams = new int[] {value.getObjectGroupId(),value.getCompanyId(),value.getId()};
      final String[] asParams = new String[] {value.getName()};
      final String error = "Failed to execute 'updCtgNameObgById' on 'GenCntCntContainer'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_UPDCTGNAMEOBGBYID,aiParams,asParams,error);
      if (resUpd==0)
         throw new AustinException(error);
      else
         return resUpd;
   }

   /**
    * Returns null when no row matches and throws when more than one does. For example, a result of
    * length 2 raises "Too many values".
    */
   public static GenCntCntContainer getById(AustinContext ctx,int companyId,int id) throws AustinException
   {
      final int[] aiParams = new int[] {companyId,id};
      final String[] asParams = null;
      final String error = "Failed to execute 'getById' on 'GenCntCntContainer'.";
      final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYID,aiParams,asParams);
      q.setErrMsg(error);
      GenCntCntContainer[] res = (GenCntCntContainer[])q.execute(GenCntCntContainerTable.inst());
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenCntCntContainer.getById(...).");
      return ((res.length == 1) ? res[0] : (GenCntCntContainer)null);
   }

   /**
    * Same result rule as getById(): null for no match, an exception for several, looked up by
    * company id and name.
    */
   public static GenCntCntContainer getByName(AustinContext ctx,int companyId,String name) throws AustinException
   {
      final int[] aiParams = new int[] {companyId};
      final String[] asParams = new String[] {name};
      final String error = "Failed to execute 'getByName' on 'GenCntCntContainer'.";
      final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYNAME,aiParams,asParams);
      q.setErrMsg(error);
      GenCntCntContainer[] res = (GenCntCntContainer[])q.execute(GenCntCntContainerTable.inst());
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenCntCntContainer.getByName(...).");
      return ((res.length == 1) ? res[0] : (GenCntCntContainer)null);
   }

   /**
    * Returns every match, possibly an empty array.
    */
   public static GenCntCntContainer[] getByType(AustinContext ctx,int companyId,String type) throws AustinException
   {
      final int[] aiParams = new int[] {companyId};
      final String[] asParams = new String[] {type};
      final String error = "Failed to execute 'getByType' on 'GenCntCntContainer'.";
      final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYTYPE,aiParams,asParams);
      q.setErrMsg(error);
      GenCntCntContainer[] res = (GenCntCntContainer[])q.execute(GenCntCntContainerTable.inst());
      return res;
   }

   public static GenCntCntContainer[] getByCompany(AustinContext ctx,int companyId) throws AustinException
   {
      final int[] aiParams = new int[] {companyId};
      final String[] asParams = null;
      final String error = "Failed to execute 'getByCompany' on 'GenCntCntContainer'.";
      final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYCOMPANY,aiParams,asParams);
      q.setErrMsg(error);
      GenCntCntContainer[] res = (GenCntCntContainer[])q.execute(GenCntCntContainerTable.inst());
      return res;
   }
}
