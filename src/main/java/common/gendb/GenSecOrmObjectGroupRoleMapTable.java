/*
 * Maps rows of the tsec_orm_object_group_role_map table to GenSecOrmObjectGroupRoleMap objects,
 * runs the table's named queries, and describes its columns, indexes and DDL. The static query,
 * insert, update and delete helpers pass a QueryXML statement and its int and String parameters to
 * the context's DB layer. Read helpers hand the shared instance from inst() to the query as its
 * row processor; its process() walks the ResultSet and calls processRecord for each row. Table
 * metadata lives in static maps filled once by the static initializer and shared by every caller,
 * and the IGenDBTable getters only read from them.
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

public class GenSecOrmObjectGroupRoleMapTable
   implements IRsProcessor, IGenDBTable
{

   public String getTableName()
   {
      return "tsec_orm_object_group_role_map";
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

   public String getIndexType(String indexName)
   {
      // Looks up the per-index map built in the static initializer. Keys are upper-case names such
      // as ISEC_ORM_0, so a lower-case or unknown name returns null.
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if(null != indexStructure)
         return (String)indexStructure.get("TYPE");
      else
         return null;
   }

   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      // An unknown name gives a null type and so false. Both indexes defined here are
      // NON_UNIQUE_INDEX, so each of them returns false.
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   public ArrayList getIndexColumns(String indexName)
   {
      // Returns the shared column list itself, in index column order, or null for an unknown name.
      return (ArrayList)getIndexes().get(indexName);
   }

   public String getDropSql()
   {
      if(null != tableInfo)
         return (String)tableInfo.get("DROP_STMT");
      else
         return null;
   }

   public String getCreateSql()
   {
      // The returned text keeps a {0} token after the column list, so it is not runnable SQL until
      // that token is replaced.
      if(null != tableInfo)
         return (String)tableInfo.get("CREATE_STMT");
      else
         return null;
   }

   public String getSynonymSql()
   {
      // Holds two statements: it drops the orm synonym, then recreates it for this table.
      if(null != tableInfo)
         return (String)tableInfo.get("SYNONYM_STMT");
      else
         return null;
   }

   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if(null != indexStructure)
         return (String)indexStructure.get("DROP_STMT");
      else
         return null;
   }

   public String getIndexCreateSql(String indexName)
   {
      // Like the table create statement, this ends with a {0} token that must be replaced before
      // execution.
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if(null != indexStructure)
         return (String)indexStructure.get("CREATE_STMT");
      else
         return null;
   }

   public GenSecOrmObjectGroupRoleMapTable()
   {
   }

   /**
    * A single stateless processor is passed to every query helper below; the static initializer
    * creates it.
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * Converts every row through processRecord and returns them as a GenSecOrmObjectGroupRoleMap[].
    * The empty typed array given to toArray fixes the runtime element type, which is what lets the
    * query helpers cast the result. An empty ResultSet yields a zero-length array, not null.
    */
   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      // The perf-log iteration brackets the read loop; if rs.next or processRecord throws,
      // endIteration is not reached.
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while(rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if(o != null)
            results.add(o);
      }

      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   public static GenSecOrmObjectGroupRoleMap processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      int intVal = 0;
      String strVal = null;
      // Columns are read by position 1 to 5: company, object group, role, access, access order, so
      // any select list must follow that order. getInt returns 0 for SQL NULL, so wasNull is
      // checked only when the value is 0. A NULL company id becomes -1, while a stored 0 stays 0.
      // A NULL access string becomes the empty string.
      GenSecOrmObjectGroupRoleMap rowValue = new GenSecOrmObjectGroupRoleMap((intVal = rs.getInt(1)) != 0 ? intVal : rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal, (intVal = rs.getInt(2)) != 0 ? intVal : rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal, (intVal = rs.getInt(3)) != 0 ? intVal : rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal, (strVal = rs.getString(4)) != null ? strVal : ACCESS_DEFAULT_VALUE, (intVal = rs.getInt(5)) != 0 ? intVal : rs.wasNull() ? ACCESS_ORDER_DEFAULT_VALUE : intVal);
      return rowValue;
   }

   public static GenSecOrmObjectGroupRoleMap[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
   {
      // The query text runs as given, with no bound parameters, and its select list must match
      // processRecord's column order.
      return (GenSecOrmObjectGroupRoleMap[])ctx.getDBContext().newQuery(query).execute(inst());
   }

   public static int insert(AustinContext ctx, GenSecOrmObjectGroupRoleMap argVal)
      throws AustinException
   {
      GenSecOrmObjectGroupRoleMap value = argVal;
      String error = "Failed to insert 'GenSecOrmObjectGroupRoleMap' object.";
      // Ints and strings travel in separate arrays. The ints go in the order company, object
      // group, role, access order, and the single string is the access value.
      int aiParams[] = {
         value.getCompanyId(), value.getObjectGroupId(), value.getRoleId(), value.getAccessOrder()
      };
      String asParams[] = {
         value.getAccess()
      };
      int resUpd = 0;
      // A zero affected-row count becomes an AustinException with the same message given to
      // executeUpdate.
      if(0 == (resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_INSERT, aiParams, asParams, error)))
         throw new AustinException(error);
      else
         return resUpd;
   }

   public static GenSecOrmObjectGroupRoleMap[] getAll(AustinContext ctx, int companyId)
      throws AustinException
   {
      int aiParams[] = {
         companyId
      };
      String asParams[] = null;
      String error = "Failed to execute 'getAll' on 'GenSecOrmObjectGroupRoleMap'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETALL, aiParams, asParams);
      q.setErrMsg(error);
      // This returns a zero-length array rather than null when nothing matches, because process
      // always builds an array.
      GenSecOrmObjectGroupRoleMap res[] = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());
      return res;
   }

   public static GenSecOrmObjectGroupRoleMap[] getByRole(AustinContext ctx, int companyId, int roleId)
      throws AustinException
   {
      int aiParams[] = {
         companyId, roleId
      };
      String asParams[] = null;
      String error = "Failed to execute 'getByRole' on 'GenSecOrmObjectGroupRoleMap'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYROLE, aiParams, asParams);
      q.setErrMsg(error);
      GenSecOrmObjectGroupRoleMap res[] = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());
      return res;
   }

   public static GenSecOrmObjectGroupRoleMap[] getByObjectGroup(AustinContext ctx, int companyId, int objectGroupId)
      throws AustinException
   {
      int aiParams[] = {
         companyId, objectGroupId
      };
      String asParams[] = null;
      String error = "Failed to execute 'getByObjectGroup' on 'GenSecOrmObjectGroupRoleMap'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUP, aiParams, asParams);
      q.setErrMsg(error);
      GenSecOrmObjectGroupRoleMap res[] = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());
      return res;
   }

   public static GenSecOrmObjectGroupRoleMap[] getByObjectGroupRole(AustinContext ctx, int companyId, int objectGroupId, int roleId)
      throws AustinException
   {
      int aiParams[] = {
         companyId, objectGroupId, roleId
      };
      String asParams[] = null;
      String error = "Failed to execute 'getByObjectGroupRole' on 'GenSecOrmObjectGroupRoleMap'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUPROLE, aiParams, asParams);
      q.setErrMsg(error);
      GenSecOrmObjectGroupRoleMap res[] = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());
      return res;
   }

   public static GenSecOrmObjectGroupRoleMap getByObjectGroupRoleAccessOrder(AustinContext ctx, int companyId, int objectGroupId, int roleId, int accessOrder)
      throws AustinException
   {
      int aiParams[] = {
         companyId, objectGroupId, roleId, accessOrder
      };
      String asParams[] = null;
      String error = "Failed to execute 'getByObjectGroupRoleAccessOrder' on 'GenSecOrmObjectGroupRoleMap'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUPROLEACCESSORDER, aiParams, asParams);
      q.setErrMsg(error);
      GenSecOrmObjectGroupRoleMap res[] = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());
      // More than one matching row raises an exception, none gives null, and exactly one is
      // returned as is.
      if(res.length > 1)
         throw new AustinException("Too many values returned by GenSecOrmObjectGroupRoleMap.getByObjectGroupRoleAccessOrder(...).");
      if(res.length == 1)
         return res[0];
      else
         return null;
   }

   public static int delById(AustinContext ctx, int companyId, int objectGroupId)
      throws AustinException
   {
      int aiParams[] = {
         companyId, objectGroupId
      };
      String asParams[] = null;
      String error = "Failed to execute 'delById' on 'GenSecOrmObjectGroupRoleMap'.";
      // Unlike insert and updateAccess, a count of zero is returned rather than thrown, so a
      // delete that removes nothing is not an error. Only company id and object group id are
      // passed as parameters.
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_DELBYID, aiParams, asParams, error);
      return resUpd;
   }

   public static int updateAccess(AustinContext ctx, GenSecOrmObjectGroupRoleMap value)
      throws AustinException
   {
      int aiParams[] = {
         value.getCompanyId(), value.getObjectGroupId(), value.getRoleId(), value.getAccessOrder()
      };
      String asParams[] = {
         value.getAccess()
      };
      String error = "Failed to execute 'updateAccess' on 'GenSecOrmObjectGroupRoleMap'.";
      int resUpd = 0;
      // Zero rows updated raises an AustinException, so updating a mapping that matches nothing
      // fails instead of returning 0.
      if(0 == (resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_UPDATEACCESS, aiParams, asParams, error)))
         throw new AustinException(error);
      else
         return resUpd;
   }

   /**
    * Resolves a class by name and turns a missing class into an unchecked NoClassDefFoundError.
    * Because of this, the static initializer that calls it needs no checked-exception handling.
    */
   static Class loadClass(String className)
   {
      Class theClass = null;
      try
      {
         theClass = Class.forName(className);
      } catch(ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
      return theClass;
   }

   /**
    * An empty typed array whose only job is to fix the element type of the array that process
    * returns.
    */
   private Object _arrayTypeObj[] = GenSecOrmObjectGroupRoleMap.EMPTY_ARRAY;
   private static GenSecOrmObjectGroupRoleMapTable _inst;
   /**
    * These metadata collections are public, mutable and shared by all users. The getters return
    * them without copying, so changes made through them affect every caller.
    */
   public static HashMap indexes;
   public static ArrayList indexList;
   public static ArrayList tableColumns;
   public static HashMap tableInfo;
   public static HashMap indexInfo;
   /**
    * processRecord substitutes these values when the matching column is SQL NULL; the static
    * initializer sets them.
    */
   public static int COMPANY_ID_DEFAULT_VALUE;
   public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
   public static int ROLE_ID_DEFAULT_VALUE;
   public static String ACCESS_DEFAULT_VALUE;
   public static int ACCESS_ORDER_DEFAULT_VALUE;
   private static Logger logger;
   static Class tableClass;

   static 
   {
      // tableClass is loaded on first use here and cached in the static field, and its name keys
      // the logger.
      logger = Logger.getLogger((tableClass == null ? tableClass = loadClass("common.gendb.GenSecOrmObjectGroupRoleMapTable") : tableClass).getName());
      _inst = new GenSecOrmObjectGroupRoleMapTable();
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();
      // Each column gets its own map of NAME, TYPE and LENGTH. tableColumns keeps them in table
      // column order, which matches the result-set positions processRecord reads.
      HashMap info = new HashMap();
      info.put("NAME", "orm_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "orm_object_group_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "orm_role_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "orm_access");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "4000");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "orm_access_order");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      tableInfo.put("DROP_STMT", "\n drop table tsec_orm_object_group_role_map;");
      tableInfo.put("CREATE_STMT", "\n create table tsec_orm_object_group_role_map\n ( \n     orm_company_id                bigint,\n     orm_object_group_id           bigint,\n     orm_role_id                   bigint,\n     orm_access                    varchar(4000),\n     orm_access_order              bigint\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym orm;\n create synonym orm for tsec_orm_object_group_role_map;\n \n ");
      // For each index, the column list goes into indexes and the name into indexList, while type
      // and DDL go into indexInfo, all under the same upper-case key.
      ArrayList indexColumns = null;
      HashMap indexStructure = null;
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("ORM_OBJECT_GROUP_ID");
      indexColumns.add("ORM_ROLE_ID");
      indexColumns.add("ORM_COMPANY_ID");
      indexes.put("ISEC_ORM_0", indexColumns);
      indexList.add("ISEC_ORM_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index isec_orm_0;");
      indexStructure.put("CREATE_STMT", "create index isec_orm_0 on tsec_orm_object_group_role_map (\n         orm_object_group_id,\n         orm_role_id,\n         orm_company_id\n )\n {0};");
      indexInfo.put("ISEC_ORM_0", indexStructure);
      // ISEC_ORM_1 holds the same three columns as ISEC_ORM_0, but with role id ahead of object
      // group id.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("ORM_ROLE_ID");
      indexColumns.add("ORM_OBJECT_GROUP_ID");
      indexColumns.add("ORM_COMPANY_ID");
      indexes.put("ISEC_ORM_1", indexColumns);
      indexList.add("ISEC_ORM_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index isec_orm_1;");
      indexStructure.put("CREATE_STMT", "create index isec_orm_1 on tsec_orm_object_group_role_map (\n         orm_role_id,\n         orm_object_group_id,\n         orm_company_id\n )\n {0};");
      indexInfo.put("ISEC_ORM_1", indexStructure);
      // -1 marks a NULL numeric column and the empty string marks a NULL access value.
      COMPANY_ID_DEFAULT_VALUE = -1;
      OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
      ROLE_ID_DEFAULT_VALUE = -1;
      ACCESS_DEFAULT_VALUE = "";
      ACCESS_ORDER_DEFAULT_VALUE = -1;
   }
}
