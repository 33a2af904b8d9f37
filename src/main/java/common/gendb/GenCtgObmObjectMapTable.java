/*
 * Describes the tctg_obm_object_map table and reads and writes its rows as GenCtgObmObjectMap
 * values. A static block fills the public column, index and SQL maps once at class load, and the
 * IGenDBTable accessors read those maps back. The static query methods put int parameters and
 * string parameters in separate arrays, then send a QueryXML statement through the context's DB
 * context. For selects they pass the shared instance from inst() as the result set processor.
 * process walks the rows and turns each one into a value through processRecord, which replaces SQL
 * NULLs with the *_DEFAULT_VALUE constants.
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

public class GenCtgObmObjectMapTable implements  // Interface implemented by generated Object Map table class.
   IRsProcessor, // Interface to process ResultSet.
   IGenDBTable     // Query interface of generated table.
{
   // Logger.
   private static Logger          logger = Logger.getLogger(GenCtgObmObjectMapTable.class.getName());   

   //
   // Table structure.
   //
   public static HashMap indexes = new HashMap();
   /**
    * Keeps the index names in the order ICTG_OBM_0, 1, 2 as they are added, which the HashMap in
    * indexes does not preserve.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * One map per column with NAME, TYPE and LENGTH keys, in the same order that processRecord
    * reads result set positions 1 to 8.
    */
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text for the table itself.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to its own map with TYPE, DROP_STMT and CREATE_STMT entries.
    */
   public static HashMap indexInfo = new HashMap();
   
   static {
      // A new map is allocated for every column because tableColumns keeps references; reusing one
      // map would leave every entry showing the last column's values.
      HashMap info;
      info = new HashMap();
         info.put("NAME", "obm_company_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_name");
         info.put("TYPE", "varchar");
         info.put("LENGTH", "256");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_type");
         info.put("TYPE", "varchar");
         info.put("LENGTH", "100");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_src_object_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_dst_object_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_version_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
         info.put("NAME", "obm_next_version_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
   
      tableInfo.put("DROP_STMT", "\n drop table tctg_obm_object_map;");
      // The {0} after the closing parenthesis stays in the stored text; nothing in this class
      // fills it, so getCreateSql returns it as is.
      tableInfo.put("CREATE_STMT", "\n create table tctg_obm_object_map\n ( \n     obm_company_id                bigint,\n     obm_id                        bigint,\n     obm_name                      varchar(256),\n     obm_type                      varchar(100),\n     obm_src_object_id             bigint,\n     obm_dst_object_id             bigint,\n     obm_version_id                bigint,\n     obm_next_version_id           bigint\n ) {0};\n \n ");
      // Defines obm as a short synonym for the table, dropping any existing obm synonym before
      // creating it.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym obm;\n create synonym obm for tctg_obm_object_map;\n \n ");
      ArrayList indexColumns;
      HashMap indexStructure;
      // indexColumns and indexStructure are reallocated for each index for the same reason as the
      // column maps: indexes and indexInfo keep the references.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      // Index column names are stored in upper case while the column NAME values and the SQL text
      // are lower case, so matching them against each other needs a case-insensitive comparison.
      indexColumns.add("OBM_ID");
      indexColumns.add("OBM_TYPE");
      indexColumns.add("OBM_VERSION_ID");
      indexColumns.add("OBM_NEXT_VERSION_ID");
      indexColumns.add("OBM_COMPANY_ID");
      indexes.put("ICTG_OBM_0", indexColumns);
      indexList.add("ICTG_OBM_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_obm_0;");
      // Same unfilled {0} placeholder as the table create statement, returned unchanged by
      // getIndexCreateSql.
      indexStructure.put("CREATE_STMT", "create index ictg_obm_0 on tctg_obm_object_map (\n         obm_id,\n         obm_type,\n         obm_version_id,\n         obm_next_version_id,\n         obm_company_id\n )\n {0};");
      indexInfo.put("ICTG_OBM_0",indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("OBM_NAME");
      indexColumns.add("OBM_TYPE");
      indexColumns.add("OBM_VERSION_ID");
      indexColumns.add("OBM_NEXT_VERSION_ID");
      indexColumns.add("OBM_COMPANY_ID");
      indexes.put("ICTG_OBM_1", indexColumns);
      indexList.add("ICTG_OBM_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_obm_1;");
      indexStructure.put("CREATE_STMT", "create index ictg_obm_1 on tctg_obm_object_map (\n         obm_name,\n         obm_type,\n         obm_version_id,\n         obm_next_version_id,\n         obm_company_id\n )\n {0};");
      indexInfo.put("ICTG_OBM_1",indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("OBM_TYPE");
      indexColumns.add("OBM_SRC_OBJECT_ID");
      indexColumns.add("OBM_DST_OBJECT_ID");
      indexColumns.add("OBM_VERSION_ID");
      indexColumns.add("OBM_NEXT_VERSION_ID");
      indexColumns.add("OBM_COMPANY_ID");
      indexes.put("ICTG_OBM_2", indexColumns);
      indexList.add("ICTG_OBM_2");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_obm_2;");
      indexStructure.put("CREATE_STMT", "create index ictg_obm_2 on tctg_obm_object_map (\n         obm_type,\n         obm_src_object_id,\n         obm_dst_object_id,\n         obm_version_id,\n         obm_next_version_id,\n         obm_company_id\n )\n {0};");
      indexInfo.put("ICTG_OBM_2",indexStructure);
   }
   
   public String getTableName()        { return "tctg_obm_object_map";  }
   public ArrayList getColumns() { return tableColumns; }
   public HashMap getIndexes()   { return indexes;      }
   public ArrayList getIndexList() { return indexList; }

   /**
    * Looks up the TYPE entry of the named index and returns null for an unknown name; the lookup
    * is exact, so the name must match the upper-case keys ICTG_OBM_0 to ICTG_OBM_2.
    */
   public String getIndexType(String indexName)
   {
      HashMap indexStructure;

      indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }
      return null;
   }
   
   /**
    * True only for UNIQUE_INDEX or UNIQUE_KEY. All three indexes here are NON_UNIQUE_INDEX, and an
    * unknown name yields a null type, so every call on this table returns false.
    */
   public boolean isIndexUnique(String indexName)
   {
      String type;
      
      type = getIndexType(indexName);
      if ( "UNIQUE_INDEX".equals(type)    || 
           "UNIQUE_KEY".equals(type)) {
         return true;
      }
      return false;
   }

   /**
    * Returns the list object stored in indexes itself, so changes to it alter the shared table
    * description; an unknown name gives null.
    */
   public ArrayList getIndexColumns(String indexName)
   {
      return (ArrayList)getIndexes().get(indexName);
   }

   /**
    * Returns the stored SQL text unchanged, including its leading newline.
    */
   public String getDropSql()
   {
      if (null != tableInfo) {
         return (String)tableInfo.get("DROP_STMT");
      }
      return null;
   }
   
   public String getCreateSql()
   {
      if (null != tableInfo) {
         return (String)tableInfo.get("CREATE_STMT");
      }
      return null;
   }

   public String getSynonymSql()
   {
      if (null != tableInfo) {
         return (String)tableInfo.get("SYNONYM_STMT");
      }
      return null;
   }

   /**
    * Same exact-name lookup as getIndexType, returning null when the index is unknown.
    */
   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure;

      indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("DROP_STMT");
      }
      return null;
   }

   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure;

      indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("CREATE_STMT");
      }
      return null;
   }

   /**
    * Zero-length array whose runtime type toArray reuses when it allocates the result in process.
    * The casts to GenCtgObmObjectMap[] in execDynQuery and the get methods depend on that type.
    */
   private Object[]        _arrayTypeObj = GenCtgObmObjectMap.EMPTY_ARRAY;
   /**
    * The shared processor handed out by inst(). process uses only locals and the read-only
    * _arrayTypeObj, so this one object can serve every query.
    */
   private static GenCtgObmObjectMapTable _inst = new GenCtgObmObjectMapTable();

   public static IRsProcessor inst()
   {
      return _inst;
   }
   
   public GenCtgObmObjectMapTable()
   {
   }
   
   /**
    * Reads rows until rs.next() is false and skips any null that processRecord returns. The loop
    * is bracketed by perf log iteration markers. An empty result set gives a zero-length array
    * rather than null, which the get methods rely on for their length checks.
    */
   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      final ArrayList         results = new ArrayList();
      
      int                     i = 0;
      
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next()) {
         i++;
         final Object o = processRecord(ctx, rs);
         if (o != null) {
            results.add(o);
         }
      }
      final Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   //
   // Default values for columns.
   //
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int ID_DEFAULT_VALUE = -1;
   public static String NAME_DEFAULT_VALUE = "";
   public static String TYPE_DEFAULT_VALUE = "";
   public static int SRC_OBJECT_ID_DEFAULT_VALUE = -1;
   public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
   public static int VERSION_ID_DEFAULT_VALUE = -1;
   public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

   /**
    * Reads only the current row, by position 1 to 8, without moving the cursor. getInt returns 0
    * for SQL NULL, so a 0 triggers a wasNull check. A NULL obm_id becomes ID_DEFAULT_VALUE (-1), a
    * stored 0 stays 0, and any non-zero value is taken directly. getString already returns null
    * for NULL, so a NULL name or type becomes the empty string.
    */
   public static GenCtgObmObjectMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int                     intVal;
      String                  strVal;
      
      // Arguments are evaluated left to right, so each wasNull call comes right after the getInt
      // for its own column, as JDBC requires.
      final GenCtgObmObjectMap rowValue = new GenCtgObmObjectMap(
         // companyId: <class 'int'>.
         (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
         // id: <class 'int'>.
         (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,
         // name: <class 'str'>.
         (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal,
         // type: <class 'str'>.
         (strVal = rs.getString(4)) == null ? TYPE_DEFAULT_VALUE : strVal,
         // srcObjectId: <class 'int'>.
         (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? SRC_OBJECT_ID_DEFAULT_VALUE : intVal) : intVal,
         // dstObjectId: <class 'int'>.
         (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? DST_OBJECT_ID_DEFAULT_VALUE : intVal) : intVal,
         // versionId: <class 'int'>.
         (intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
         // nextVersionId: <class 'int'>.
         (intVal = rs.getInt(8)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
      );
      return rowValue;
   }

   /**
    * Runs the given SQL text and maps each row through processRecord, so the query must select the
    * eight columns in tableColumns order.
    */
   public static GenCtgObmObjectMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      return (GenCtgObmObjectMap[])ctx.getDBContext().newQuery(query).execute(GenCtgObmObjectMapTable.inst());
   }

   /**
    * Writes a row without obm_id. The five ints and the two strings go in separate arrays, and the
    * numbered comments give their order 1 to 7. A zero row count raises AustinException with the
    * same message passed to executeUpdate; otherwise the count is returned.
    */
   public static int insert(AustinContext ctx, GenCtgObmObjectMap argVal) throws AustinException
   {
      GenCtgObmObjectMap value = argVal;

      String                  error = "Failed to insert 'GenCtgObmObjectMap' object.";
      int[]      aiParams = new int[]{
         value.getCompanyId(), // 1
         value.getSrcObjectId(), // 2
         value.getDstObjectId(), // 3
         value.getVersionId(), // 4
         value.getNextVersionId() // 5
      };

      String[]  asParams = new String[]{
         value.getName(), // 6
         value.getType() // 7
      };

      int             resUpd = 0;
      
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_INSERT, aiParams, asParams, error);
      if (resUpd == 0) {
         throw new AustinException(error);
      }
      return resUpd;
   }

   /**
    * Like insert, but it also writes the id held by the value, giving six int parameters followed
    * by two strings. A zero row count throws in the same way.
    */
   public static int insertAll(AustinContext ctx, GenCtgObmObjectMap argVal) throws AustinException
   {
      String                  error = "Failed to insert 'GenCtgObmObjectMap' object using insertAll().";

      GenCtgObmObjectMap value = argVal;
      int[]      aiParams = new int[]{
         value.getCompanyId(),         // 1
         value.getId(),         // 2
         value.getSrcObjectId(), // 3
         value.getDstObjectId(), // 4
         value.getVersionId(), // 5
         value.getNextVersionId() // 6
      };

      String[]  asParams = new String[]{
         value.getName(), // 7
         value.getType() // 8
      };

      int             resUpd = 0;
      
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_INSERTALL, aiParams, asParams, error);
      if (resUpd == 0) {
         throw new AustinException(error);
      }
      return resUpd;
   }

   /**
    * Runs the sequence query with no parameters and reads one int per row. Any result other than
    * exactly one row throws, so a returned value always comes from a single row.
    */
   public static int getSequence(AustinContext ctx) throws AustinException
   {
      String         error = "Failed to get sequence for 'GenCtgObmObjectMap'";
      IQuery      q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETSEQUENCE, null, null);

      q.setErrMsg(error);

      final int[] res = (int[])q.execute(Int1DProcessor.inst());
      if (res.length != 1) {
         throw new AustinException(error);
      }
      return res[0];
   }

   /**
    * Returns the number of rows removed; unlike insert, zero rows is not treated as an error.
    */
   public static int delById(AustinContext ctx, int companyId, int id) throws AustinException
   {
      int[]    aiParams = new int[]{
         companyId, // 1
         id                         // 2
      };
      
      String[]  asParams = null;

      String err = "Failed to execute 'delById' on 'GenCtgObmObjectMap'.";
      
      final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYID, aiParams, asParams, err);
      return resUpd;
   }

   /**
    * Matches the version bounds as well as companyId and id, so only rows of that exact version
    * range are removed. A zero count is returned without error.
    */
   public static int delByIdVersion(AustinContext ctx, int companyId, int id, int versionId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[]{
         companyId, // 1
         id,                        // 2
         versionId,                 // 3
         nextVersionId              // 4
      };
      
      String[]  asParams = null;

      String err = "Failed to execute 'delByIdVersion' on 'GenCtgObmObjectMap'.";
      
      final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYIDVERSION, aiParams, asParams, err);
      return resUpd;
   }

   /**
    * The int array holds companyId and srcObjectId, and the string array holds type as parameter 3
    * after them. The affected row count is returned even when it is zero.
    */
   public static int delBySrcType(AustinContext ctx, int companyId, int srcObjectId, String type) throws AustinException
   {
      int[]    aiParams = new int[]{
         companyId, // 1
         srcObjectId                         // 2
      };
      
      String[]  asParams = new String[]{
         type,     // 3
      };

      String err = "Failed to execute 'delBySrcType' on 'GenCtgObmObjectMap'.";
      
      final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYSRCTYPE, aiParams, asParams, err);
      return resUpd;
   }

   /**
    * Mirrors delBySrcType with the destination object id in place of the source id.
    */
   public static int delByDstType(AustinContext ctx, int companyId, int dstObjectId, String type) throws AustinException
   {
      int[]    aiParams = new int[]{
         companyId, // 1
         dstObjectId                         // 2
      };
      
      String[]  asParams = new String[]{
         type,     // 3
      };

      String err = "Failed to execute 'delByDstType' on 'GenCtgObmObjectMap'.";
      
      final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYDSTTYPE, aiParams, asParams, err);
      return resUpd;
   }

   /**
    * Binds the four ints first and type fifth, even though type is third in the argument list.
    * Zero rows give null, one row is returned, and more than one throws, so callers get a single
    * match even though ICTG_OBM_2 is a non-unique index.
    */
   public static GenCtgObmObjectMap getBySrcTypeVersion(AustinContext ctx, int companyId, int srcObjectId, String type, int versionId, int nextVersionId) throws AustinException
   {
      int[]      aiParams = new int[]{
         companyId,            // 1
         srcObjectId,          // 2
         versionId,            // 3
         nextVersionId         // 4
      };

      String[]  asParams = new String[]{
         type // 5
      };

      String      error = "Failed to execute 'getBySrcTypeVersion' on 'GenCtgObmObjectMap'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYSRCTYPEVERSION, aiParams, asParams);
      q.setErrMsg(error);
      final GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[])q.execute(inst());
      if (res.length > 1) {
         throw new AustinException("Too many values returned by GenCtgObmObjectMap.getBySrcTypeVersion(...).");
      }
      if (res.length == 1) {
         return res[0];
      }
      return null;
   }

   /**
    * Mirrors getBySrcTypeVersion with the destination id in place of the source id, with the same
    * null, single-row or exception outcome.
    */
   public static GenCtgObmObjectMap getByDstTypeVersion(AustinContext ctx, int companyId, int dstObjectId, String type, int versionId, int nextVersionId) throws AustinException
   {
      int[]      aiParams = new int[]{
         companyId,            // 1
         dstObjectId,          // 2
         versionId,            // 3
         nextVersionId         // 4
      };

      String[]  asParams = new String[]{
         type // 5
      };

      String      error = "Failed to execute 'getByDstTypeVersion' on 'GenCtgObmObjectMap'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYDSTTYPEVERSION, aiParams, asParams);
      q.setErrMsg(error);
      final GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[])q.execute(inst());
      if (res.length > 1) {
         throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByDstTypeVersion(...).");
      }
      if (res.length == 1) {
         return res[0];
      }
      return null;
   }

   /**
    * Same zero, one or many handling as the other single-row getters; asParams is null because
    * there are no string parameters.
    */
   public static GenCtgObmObjectMap getByIdVersion(AustinContext ctx, int companyId, int id, int versionId, int nextVersionId) throws AustinException
   {
      int[]      aiParams = new int[]{
         companyId,            // 1
         id,                 // 2
         versionId,          // 3
         nextVersionId       // 4
      };

      String[]  asParams = null;

      String      error = "Failed to execute 'getByIdVersion' on 'GenCtgObmObjectMap'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYIDVERSION, aiParams, asParams);
      q.setErrMsg(error);
      final GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[])q.execute(inst());
      if (res.length > 1) {
         throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByIdVersion(...).");
      }
      if (res.length == 1) {
         return res[0];
      }
      return null;
   }

   /**
    * Unlike the single-row getters, this returns every matching row as a possibly empty array.
    * Besides companyId it binds only nextVersionId, with no versionId.
    */
   public static GenCtgObmObjectMap[] getByCompanyIdVersion(AustinContext ctx, int companyId, int nextVersionId) throws AustinException
   {
      int[]      aiParams = new int[]{
         companyId,            // 1
         nextVersionId       // 2
      };

      String[]  asParams = null;

      String      error = "Failed to execute 'getByCompanyIdVersion' on 'GenCtgObmObjectMap'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYCOMPANYIDVERSION, aiParams, asParams);
      q.setErrMsg(error);
      final GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[])q.execute(inst());
      return res;
   }

   /**
    * Binds companyId and both version ids as ints, with name as the fourth parameter. More than
    * one match throws and no match returns null.
    */
   public static GenCtgObmObjectMap getByNameVersion(AustinContext ctx, int companyId, String name, int versionId, int nextVersionId) throws AustinException
   {
      int[]      aiParams = new int[]{
         companyId,           // 1
         versionId,           // 2
         nextVersionId        // 3
      };

      String[]  asParams = new String[]{
         name // 4
      };

      String      error = "Failed to execute 'getByNameVersion' on 'GenCtgObmObjectMap'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYNAMEVERSION, aiParams, asParams);
      q.setErrMsg(error);
      final GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[])q.execute(inst());
      if (res.length > 1) {
         throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByNameVersion(...).");
      }
      if (res.length == 1) {
         return res[0];
      }
      return null;
   }

   /**
    * Same shape as getByNameVersion, with type in place of name.
    */
   public static GenCtgObmObjectMap getByTypeVersion(AustinContext ctx, int companyId, String type, int versionId, int nextVersionId) throws AustinException
   {
      int[]      aiParams = new int[]{
         companyId,           // 1
         versionId,           // 2
         nextVersionId        // 3
      };

      String[]  asParams = new String[]{
         type // 4
      };

      String      error = "Failed to execute 'getByTypeVersion' on 'GenCtgObmObjectMap'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYTYPEVERSION, aiParams, asParams);
      q.setErrMsg(error);
      final GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[])q.execute(inst());
      if (res.length > 1) {
         throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByTypeVersion(...).");
      }
      if (res.length == 1) {
         return res[0];
      }
      return null;
   }
};
