/*
 * Maps rows of tpgc_pfr_preferences, five integer columns for company, instance, page, module and
 * order, to GenPgcPfrPreferences objects, and writes them back through named statements. Reads go
 * through the shared processor from inst(): process loops over the ResultSet and processRecord
 * turns each row into an object, replacing SQL NULL with -1. Writes pack object fields into int
 * arrays for the database context, and getSequence reads a single integer through Int1DProcessor.
 * The static initializer fills the shared metadata once: five column descriptions, the table SQL,
 * and one primary key, PFR_0_PK, on pfr_instance_id.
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

public class GenPgcPfrPreferencesTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenPgcPfrPreferencesTable.class.getName());

   /**
    * The static initializer registers one index, PFR_0_PK, in all three index collections. indexes
    * maps it to its column list, indexList holds its name, and indexInfo holds its type and SQL.
    * Lookups must use that upper-case key exactly.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();

   public String getTableName()
   {
      return "tpgc_pfr_preferences";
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
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("TYPE");
      else
         return null;
   }

   /**
    * PFR_0_PK has type PRIMARY_KEY, which is neither UNIQUE_INDEX nor UNIQUE_KEY, so this returns
    * false for it; unknown names also give false.
    */
   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) ||  "UNIQUE_KEY".equals(type);
   }

   /**
    * For PFR_0_PK this returns the one-element list [PFR_INSTANCE_ID]; any other name returns
    * null.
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

   /**
    * For PFR_0_PK this is the alter table statement that adds the primary key constraint; the same
    * constraint is also written inline in CREATE_STMT.
    */
   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("CREATE_STMT");
      else
         return null;
   }

   /**
    * Typed empty array so toArray in process yields GenPgcPfrPreferences[], which the query
    * methods cast to.
    */
   private Object[] _arrayTypeObj = GenPgcPfrPreferences.EMPTY_ARRAY;
   private static GenPgcPfrPreferencesTable _inst = new GenPgcPfrPreferencesTable();
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * An empty ResultSet gives a zero-length array rather than null. The perf-log iteration spans
    * both the row loop and the array conversion.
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
    * Columns are read by position (1 company, 2 instance, 3 page, 4 module, 5 order), matching the
    * constructor's parameter order. Because getInt yields 0 for NULL, wasNull separates the cases:
    * a NULL order becomes ORDER_DEFAULT_VALUE (-1), while a stored order of 0 stays 0.
    */
   public static GenPgcPfrPreferences processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int intVal;
      GenPgcPfrPreferences rowValue =
         new GenPgcPfrPreferences(((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : intVal) : intVal),
                             ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal) : intVal));

      return rowValue;
   }

   public static GenPgcPfrPreferences[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      return (GenPgcPfrPreferences[])ctx.getDBContext().newQuery(query).execute(inst());
   }

   /**
    * Sends company, page, module and order, four values without the instance id; insertAll below
    * sends all five. Zero affected rows throws.
    */
   public static int insert(AustinContext ctx, GenPgcPfrPreferences argVal) throws AustinException
   {
      GenPgcPfrPreferences value = argVal;
      String error = "Failed to insert 'GenPgcPfrPreferences' object.";
      int aiParams[] = new int[]{value.getCompanyId(), value.getPageId(), value.getModuleId(), value.getOrder()};
      String asParams[] = null;
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_INSERT, aiParams, asParams, error);
      if (resUpd == 0) throw new AustinException(error);
      return resUpd;
   }

   public static int insertAll(AustinContext ctx, GenPgcPfrPreferences argVal) throws AustinException
   {
      String error = "Failed to insert 'GenPgcPfrPreferences' object using insertAll().";
      GenPgcPfrPreferences value= argVal;
            int aiParams[] = new int[]{value.getCompanyId(), value.getInstanceId(), value.getPageId(), value.getModuleId(), value.getOrder()};
      String asParams[] = null;
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_INSERTALL, aiParams, asParams, error);
      if (resUpd == 0) throw new AustinException(error);
      return resUpd;
   }

   /**
    * Runs the sequence query with no parameters and expects exactly one integer back; zero or
    * several values throw with the same message.
    */
   public static int getSequence(AustinContext ctx) throws AustinException
   {
      String error = "Failed to get sequence for 'GenPgcPfrPreferences'";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PFR_PREFERENCES_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      int[] res = (int[])q.execute(Int1DProcessor.inst());
      if (res.length != 1) throw new AustinException(error);
      return res[0];
   }

   /**
    * Returns every matching row for the company and page, or a zero-length array when none match;
    * unlike a single-row lookup, no count is checked.
    */
   public static GenPgcPfrPreferences[] getByPageId(AustinContext ctx, int companyId, int pageId) throws AustinException
   {
      int aiParams[] = new int[]{companyId, pageId};
      String asParams[] = null;
      String error = "Failed to execute 'getByPageId' on 'GenPgcPfrPreferences'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PFR_PREFERENCES_GETBYPAGEID, aiParams, asParams);
      q.setErrMsg(error);
      GenPgcPfrPreferences[] res = ((GenPgcPfrPreferences[])q.execute(inst()));
      return res;
   }

   /**
    * Only the order is changed, keyed by company and instance, and the order value comes first in
    * the parameter array. A zero result throws, so an unknown instance id is an error.
    */
   public static int changeModuleInstanceOrder(AustinContext ctx, GenPgcPfrPreferences value) throws AustinException
   {
      int aiParams[] = new int[]{value.getOrder(), value.getCompanyId(), value.getInstanceId()};
      String asParams[] = null;
      String error = "Failed to execute 'changeModuleInstanceOrder' on 'GenPgcPfrPreferences'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_CHANGEMODULEINSTANCEORDER, aiParams, asParams, error);
      if (resUpd == 0) throw new AustinException(error);
      return resUpd;
   }

   /**
    * Returns the count unchecked, so removing an instance that is not stored returns zero without
    * an exception.
    */
   public static int delById(AustinContext ctx, int companyId, int instanceId) throws AustinException
   {
      int aiParams[] = new int[]{companyId, instanceId};
      String asParams[] = null;
      String error = "Failed to execute 'delById' on 'GenPgcPfrPreferences'.";
      int resUpd =     ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_DELBYID, aiParams, asParams, error);
      return resUpd;
   }


   /**
    * Substituted by processRecord for SQL NULL; each equals the -1 starting value of the matching
    * GenPgcPfrPreferences field.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int INSTANCE_ID_DEFAULT_VALUE = -1;
   public static int PAGE_ID_DEFAULT_VALUE = -1;
   public static int MODULE_ID_DEFAULT_VALUE = -1;
   public static int ORDER_DEFAULT_VALUE = -1;




   /**
    * Runs once at class initialization and fills the shared collections in order: index metadata
    * first, then one NAME/TYPE/LENGTH map per column, then the table SQL, then the index column
    * list and name.
    */
   static
   {
      HashMap info;

      HashMap indexStructure;
      indexStructure = new HashMap();
      indexStructure.put("TYPE", "PRIMARY_KEY");
      indexStructure.put("DROP_STMT", "alter table tpgc_pfr_preferences drop \n" +
                                      "     constraint pfr_0_pk;");
      indexStructure.put("CREATE_STMT", "alter table tpgc_pfr_preferences add \n" +
                                        "     constraint pfr_0_pk\n" +
                                        "         primary key (pfr_instance_id);");
      // Stored under the upper-case name, which is also the key used in indexes and indexList
      // below, so all three lookups agree.
      indexInfo.put("PFR_0_PK", indexStructure);


      info = new HashMap();
      info.put("NAME", "pfr_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "pfr_instance_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "pfr_page_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "pfr_module_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);


      info = new HashMap();
      info.put("NAME", "pfr_order");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);



      tableInfo.put("DROP_STMT",
                    "\n drop table tpgc_pfr_preferences;");

      // pfr_instance_id is declared not null to carry the primary key; the {0} after the column
      // list stays in the stored text unfilled.
      tableInfo.put("CREATE_STMT",
                    "\n create table tpgc_pfr_preferences" +
                    "\n ( \n" +
                    "     pfr_company_id                bigint,\n" +
                    "     pfr_instance_id               bigint not null,\n" +
                    "     pfr_page_id                   bigint,\n" +
                    "     pfr_module_id                 bigint,\n" +
                    "     pfr_order                     bigint,\n" +
                    "     constraint pfr_0_pk\n" +
                    "         primary key (pfr_instance_id)\n" +
                    " ) {0};\n \n ");

      // Drops the pfr synonym before creating it again for this table.
      tableInfo.put("SYNONYM_STMT",
                    "\n drop synonym pfr;\n" +
                    " create synonym pfr for tpgc_pfr_preferences;\n \n ");

      // Index column names are stored in upper case, while the column metadata above uses lower
      // case.
      ArrayList indexColumns = new ArrayList();
      indexColumns.add("PFR_INSTANCE_ID");
      indexes.put("PFR_0_PK", indexColumns);
      indexList.add("PFR_0_PK");

   }
}
