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

// **********************************************************************************************************************
// Objects of this class represents the specific database table, which represents
// description about the tables etc.
// ***********************************************************************************************************************
public class GenCntEsmEntrySpecMapTable implements IRsProcessor, IGenDBTable
   {

     /**
      * Logger for this table class.
      */
     private static Logger logger = Logger.getLogger(GenCntEsmEntrySpecMapTable.class.getName());

     /**
      * Index name to its ordered list of column names. Keys are the upper-case names such as
      * ICNT_ESM_1, so lookups must use that case. The map is static and shared by every instance,
      * and getIndexes hands out this same object.
      */
     public static HashMap indexes = new HashMap();
     /**
      * Index names in the order the static block registers them, ICNT_ESM_0 through ICNT_ESM_5.
      * Callers that walk the indexes in order read this list, not the key set of the unordered
      * HashMap.
      */
     public static ArrayList indexList = new ArrayList();
     /**
      * One map per column, holding NAME, TYPE and LENGTH. The list order follows the table
      * definition and the column positions 1 to 7 that processRecord reads.
      */
     public static ArrayList tableColumns = new ArrayList();
     /**
      * Table-level SQL text, keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
      */
     public static HashMap tableInfo = new HashMap();
     /**
      * Index name to a map of TYPE, DROP_STMT and CREATE_STMT. It uses the same upper-case keys as
      * indexes.
      */
     public static HashMap indexInfo = new HashMap();
     /**
      * Typed empty array given to toArray in process. It makes the result a
      * GenCntEsmEntrySpecMap[] rather than an Object[], which the casts in the query methods
      * depend on.
      */
     private Object[] _arrayTypeObj = GenCntEsmEntrySpecMap.EMPTY_ARRAY;
     /**
      * Shared processor returned by inst(). Every query method passes this single instance, so
      * process must not keep per-call state in fields.
      */
     private static GenCntEsmEntrySpecMapTable _inst = new GenCntEsmEntrySpecMapTable();

     /**
      * Fills the shared column, table and index descriptions once, when the class is loaded.
      * Nothing else in the class writes to these collections.
      */
     static
       {
    // information about the columns and their types - names based on map
         HashMap info = null;
         // Each column gets a fresh map. Reusing one map would leave every list entry pointing at
         // the last column added.
         info = new HashMap();
         info.put("NAME", "esm_company_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9");
         tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "esm_cat_tree_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9");
         tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "esm_category_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9");
         tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "esm_spec_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9");
         tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "esm_filter_container_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9");
         tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "esm_version_id");
         info.put("TYPE", "bigint");
         // The two version columns record LENGTH as "9, 0" rather than "9", while TYPE stays
         // bigint like the other five.
         info.put("LENGTH", "9, 0");
         tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "esm_next_version_id");
         info.put("TYPE", "bigint");
         info.put("LENGTH", "9, 0");
         tableColumns.add(info);

    // information about the table
         tableInfo.put("DROP_STMT", "\n drop table tcnt_esm_entry_spec_map;");
         // The {0} after the column list is a placeholder that a caller must substitute before the
         // statement runs. Column order here matches tableColumns and the positions read in
         // processRecord.
         tableInfo.put("CREATE_STMT", "\n create table tcnt_esm_entry_spec_map\n ( \n" +
                 "     esm_company_id                bigint,\n" +
                 "     esm_cat_tree_id               bigint,\n" +
                 "     esm_category_id               bigint,\n" +
                 "     esm_spec_id                   bigint,\n" +
                 "     esm_filter_container_id       bigint,\n" +
                 "     esm_version_id                bigint,\n" +
                 "     esm_next_version_id           bigint\n" +
                 " ) {0};\n" +
                 " \n ");
         // Drops the synonym before creating it, so running this script again replaces the
         // existing synonym instead of colliding with it.
         tableInfo.put("SYNONYM_STMT", "\n drop synonym esm;\n create synonym esm for tcnt_esm_entry_spec_map;\n" +
                 " \n ");

    // NON_UNIQUE_INDEX  type=0 name=ICNT_ESM_0, columns=ESM_COMPANY_ID
         ArrayList indexColumns_0 = new ArrayList();
         // Pairs the column list, keyed in indexes, with the SQL and type, keyed in indexInfo.
         // Both use the same name.
         HashMap indexStructure_0 = new HashMap();
         indexColumns_0.add("ESM_COMPANY_ID");
         indexes.put("ICNT_ESM_0", indexColumns_0);
         indexList.add("ICNT_ESM_0");
         indexStructure_0.put("TYPE", "NON_UNIQUE_INDEX");
         indexStructure_0.put("DROP_STMT", "drop index icnt_esm_0;");

         // Like the table statement, each index CREATE_STMT ends in a {0} placeholder that the
         // caller fills in.
         indexStructure_0.put("CREATE_STMT", "create index icnt_esm_0 on tcnt_esm_entry_spec_map (\n" +
                 "         esm_company_id\n" +
                 " )\n {0};");
         indexInfo.put("ICNT_ESM_0", indexStructure_0);

    // NON_UNIQUE_INDEX  type=1 name=ICNT_ESM_1, columns=ESM_SPEC_ID,ESM_NEXT_VERSION_ID,ESM_VERSION_ID,ESM_COMPANY_ID
         ArrayList indexColumns_1 = new ArrayList();
         HashMap indexStructure_1 = new HashMap();
         indexColumns_1.add("ESM_SPEC_ID");
         // The column order must match the CREATE_STMT below, because getIndexColumns and the SQL
         // text describe the same index.
         indexColumns_1.add("ESM_NEXT_VERSION_ID");
         indexColumns_1.add("ESM_VERSION_ID");
         indexColumns_1.add("ESM_COMPANY_ID");
         indexes.put("ICNT_ESM_1", indexColumns_1);
         indexList.add("ICNT_ESM_1");
         indexStructure_1.put("TYPE", "NON_UNIQUE_INDEX");
         indexStructure_1.put("DROP_STMT", "drop index icnt_esm_1;");

         indexStructure_1.put("CREATE_STMT", "create index icnt_esm_1 on tcnt_esm_entry_spec_map (\n" +
                 "         esm_spec_id,\n" +
                 "         esm_next_version_id,\n" +
                 "         esm_version_id,\n" +
                 "         esm_company_id\n" +
                 " )\n {0};");
         indexInfo.put("ICNT_ESM_1", indexStructure_1);

    // NON_UNIQUE_INDEX  type=2 name=ICNT_ESM_2, columns=ESM_FILTER_CONTAINER_ID,ESM_NEXT_VERSION_ID,ESM_VERSION_ID,ESM_COMPANY_ID,ESM_SPEC_ID
         ArrayList indexColumns_2 = new ArrayList();
         HashMap indexStructure_2 = new HashMap();
         indexColumns_2.add("ESM_FILTER_CONTAINER_ID");
         indexColumns_2.add("ESM_NEXT_VERSION_ID");
         indexColumns_2.add("ESM_VERSION_ID");
         indexColumns_2.add("ESM_COMPANY_ID");
         indexColumns_2.add("ESM_SPEC_ID");
         indexes.put("ICNT_ESM_2", indexColumns_2);
         indexList.add("ICNT_ESM_2");
         indexStructure_2.put("TYPE", "NON_UNIQUE_INDEX");
         indexStructure_2.put("DROP_STMT", "drop index icnt_esm_2;");

         indexStructure_2.put("CREATE_STMT", "create index icnt_esm_2 on tcnt_esm_entry_spec_map (\n" +
                 "         esm_filter_container_id,\n" +
                 "         esm_next_version_id,\n" +
                 "         esm_version_id,\n" +
                 "         esm_company_id,\n" +
                 "         esm_spec_id\n" +
                 " )\n {0};");
         indexInfo.put("ICNT_ESM_2", indexStructure_2);

    // NON_UNIQUE_INDEX  type=3 name=ICNT_ESM_3, columns=ESM_CAT_TREE_ID,ESM_NEXT_VERSION_ID,ESM_VERSION_ID,ESM_FILTER_CONTAINER_ID,ESM_COMPANY_ID,ESM_SPEC_ID
         ArrayList indexColumns_3 = new ArrayList();
         HashMap indexStructure_3 = new HashMap();
         indexColumns_3.add("ESM_CAT_TREE_ID");
         indexColumns_3.add("ESM_NEXT_VERSION_ID");
         indexColumns_3.add("ESM_VERSION_ID");
         indexColumns_3.add("ESM_FILTER_CONTAINER_ID");
         indexColumns_3.add("ESM_COMPANY_ID");
         indexColumns_3.add("ESM_SPEC_ID");
         indexes.put("ICNT_ESM_3", indexColumns_3);
         indexList.add("ICNT_ESM_3");
         indexStructure_3.put("TYPE", "NON_UNIQUE_INDEX");
         indexStructure_3.put("DROP_STMT", "drop index icnt_esm_3;");

         indexStructure_3.put("CREATE_STMT", "create index icnt_esm_3 on tcnt_esm_entry_spec_map (\n" +
                 "         esm_cat_tree_id,\n" +
                 "         esm_next_version_id,\n" +
                 "         esm_version_id,\n" +
                 "         esm_filter_container_id,\n" +
                 "         esm_company_id,\n" +
                 "         esm_spec_id\n" +
                 " )\n {0};");
         indexInfo.put("ICNT_ESM_3", indexStructure_3);

    // NON_UNIQUE_INDEX  type=4 name=ICNT_ESM_4, columns=ESM_CATEGORY_ID,ESM_NEXT_VERSION_ID,ESM_VERSION_ID,ESM_FILTER_CONTAINER_ID,ESM_COMPANY_ID,ESM_SPEC_ID
         ArrayList indexColumns_4 = new ArrayList();
         HashMap indexStructure_4 = new HashMap();
         indexColumns_4.add("ESM_CATEGORY_ID");
         indexColumns_4.add("ESM_NEXT_VERSION_ID");
         indexColumns_4.add("ESM_VERSION_ID");
         indexColumns_4.add("ESM_FILTER_CONTAINER_ID");
         indexColumns_4.add("ESM_COMPANY_ID");
         indexColumns_4.add("ESM_SPEC_ID");
         indexes.put("ICNT_ESM_4", indexColumns_4);
         indexList.add("ICNT_ESM_4");
         indexStructure_4.put("TYPE", "NON_UNIQUE_INDEX");
         indexStructure_4.put("DROP_STMT", "drop index icnt_esm_4;");

         indexStructure_4.put("CREATE_STMT", "create index icnt_esm_4 on tcnt_esm_entry_spec_map (\n" +
                 "         esm_category_id,\n" +
                 "         esm_next_version_id,\n" +
                 "         esm_version_id,\n" +
                 "         esm_filter_container_id,\n" +
                 "         esm_company_id,\n" +
                 "         esm_spec_id\n" +
                 " )\n {0};");
         indexInfo.put("ICNT_ESM_4", indexStructure_4);

    // NON_UNIQUE_INDEX  type=5 name=ICNT_ESM_5, columns=ESM_CATEGORY_ID,ESM_VERSION_ID,ESM_NEXT_VERSION_ID,ESM_COMPANY_ID
         ArrayList indexColumns_5 = new ArrayList();
         HashMap indexStructure_5 = new HashMap();
         // Leads with the same column as ICNT_ESM_4 but puts ESM_VERSION_ID ahead of
         // ESM_NEXT_VERSION_ID, which is the reverse of the order in the other indexes.
         indexColumns_5.add("ESM_CATEGORY_ID");
         indexColumns_5.add("ESM_VERSION_ID");
         indexColumns_5.add("ESM_NEXT_VERSION_ID");
         indexColumns_5.add("ESM_COMPANY_ID");
         indexes.put("ICNT_ESM_5", indexColumns_5);
         indexList.add("ICNT_ESM_5");
         indexStructure_5.put("TYPE", "NON_UNIQUE_INDEX");
         indexStructure_5.put("DROP_STMT", "drop index icnt_esm_5;");

         indexStructure_5.put("CREATE_STMT", "create index icnt_esm_5 on tcnt_esm_entry_spec_map (\n" +
                 "         esm_category_id,\n" +
                 "         esm_version_id,\n" +
                 "         esm_next_version_id,\n" +
                 "         esm_company_id\n" +
                 " )\n {0};");
         indexInfo.put("ICNT_ESM_5", indexStructure_5);
       }

     /**
      * Value handed to the row object when a column is SQL NULL; processRecord applies it. These
      * fields are public and not final, so assigning a new value changes what every later read
      * produces.
      */
     public static int COMPANY_ID_DEFAULT_VALUE = -1;
     public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
     public static int CATEGORY_ID_DEFAULT_VALUE = -1;
     public static int SPEC_ID_DEFAULT_VALUE = -1;
     public static int FILTER_CONTAINER_ID_DEFAULT_VALUE = -1;
     public static int VERSION_ID_DEFAULT_VALUE = -1;
     public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  // **********************************************************************************************************************
  // Public methods
  // **********************************************************************************************************************
     public String getTableName()
      {
        // The physical table name, the same one used in every DDL string above.
        return "tcnt_esm_entry_spec_map";
      }

     public ArrayList getColumns()
      {
        // Returns the shared static list itself, so anything a caller changes in it is seen by
        // every instance.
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
      * Returns null for an index name that is not registered, and the name must be given in upper
      * case.
      */
     public String getIndexType(String indexName)
      {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        { return (String)indexStructure.get("TYPE"); }
        return null;
      }

     /**
      * Yields false for an unknown name, and also for every index registered here, since all are
      * NON_UNIQUE_INDEX.
      */
     public boolean isIndexUnique(String indexName)
      {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ? true : false;
      }

     /**
      * Returns null when indexName is not registered.
      */
     public ArrayList getIndexColumns(String indexName)
      { return (ArrayList)getIndexes().get(indexName); }

     public String getDropSql()
      {
        // tableInfo is assigned when the class is initialised, so in practice these getters return
        // the stored text. They return null only for a key that was never put.
        if (null != tableInfo)
        { return (String)tableInfo.get("DROP_STMT"); }
        return null;
      }

     public String getCreateSql()
      {
        if (null != tableInfo)
        { return (String)tableInfo.get("CREATE_STMT"); }
        return null;
      }

     public String getSynonymSql()
      {
        if (null != tableInfo)
        { return (String)tableInfo.get("SYNONYM_STMT"); }
        return null;
      }

     /**
      * Same lookup as getIndexType. An unknown index name gives null rather than an exception.
      */
     public String getIndexDropSql(String indexName)
      {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        { return (String)indexStructure.get("DROP_STMT"); }
        return null;
      }

     public String getIndexCreateSql(String indexName)
      {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        { return (String)indexStructure.get("CREATE_STMT"); }
        return null;
      }

  // **********************************************************************************************************************
  // Generic static methods
  // **********************************************************************************************************************

  /**
   * Returns the instance of <code>IRsProcessor</code>.
   *
   * @return the instance of <code>IRsProcessor</code>.
   */
     public static IRsProcessor inst()
      { return _inst; }

  /**
   * Reads result of execution of SQL query, converts it to array of <code>GenCntEsmEntrySpecMap</code>
   * objects and return it as an array of <code>Object</code>.
   *
   * @param ctx the <code>AustinContext</code> used to log execution performance information
   * @param rs  the result set to read
   * @return result of execution of SQL query as an array of <code>Object</code>.
   * @throws   SQLException if SQLException is detected
   * @see common.db.IRsProcessor
   */
     public Object process(AustinContext ctx, ResultSet rs)
         throws AustinException, SQLException
      {
        // Collects the converted rows. An empty result set produces a zero-length typed array, not
        // null.
        ArrayList results = new ArrayList();
        int i = 0;
        Object[] res;
        // Brackets the read loop in the context's performance log. beginIteration and endIteration
        // use the same label.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
         {
           Object o;
           ++i;
           o = processRecord(ctx, rs);
           // A null record is skipped rather than stored, so the returned array can be shorter
           // than the number of rows read.
           if(o != null)
            results.add(o);
         }
        // Passing the typed empty array makes toArray allocate a GenCntEsmEntrySpecMap[] of the
        // right size.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
      }

  // **********************************************************************************************************************
  // Static generic processor method for record processing
  // **********************************************************************************************************************
     public static GenCntEsmEntrySpecMap processRecord(AustinContext ctx, ResultSet rs)
               throws AustinException, SQLException
      {
        GenCntEsmEntrySpecMap rowValue;
        int intVal;
        // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull to tell a real zero from a
        // missing value. For example, a NULL company id becomes COMPANY_ID_DEFAULT_VALUE (-1),
        // while a stored 0 stays 0. wasNull has to be called right after the getInt for the same
        // column, which is why each check sits inline with its read.
        rowValue = new GenCntEsmEntrySpecMap(((intVal = rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
          ((intVal = rs.getInt(2))==0?(rs.wasNull()?CAT_TREE_ID_DEFAULT_VALUE:intVal):intVal),
          ((intVal = rs.getInt(3))==0?(rs.wasNull()?CATEGORY_ID_DEFAULT_VALUE:intVal):intVal),
          ((intVal = rs.getInt(4))==0?(rs.wasNull()?SPEC_ID_DEFAULT_VALUE:intVal):intVal),
          ((intVal = rs.getInt(5))==0?(rs.wasNull()?FILTER_CONTAINER_ID_DEFAULT_VALUE:intVal):intVal),
          ((intVal = rs.getInt(6))==0?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal),
          ((intVal = rs.getInt(7))==0?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal)
          );
        return rowValue;
      }

  // *************************************************************************************
  // Static generic method for query with user defined string preparation
  // *************************************************************************************
  /**
   * Execute and process the result of SQL query to execute returns result as
   * an array of <code>Object</code>. <p>
   * <p/>
   * This method accept SQL query to execute as parameter with superposed parameters in convenient format
   *
   * @param ctx     the <code>AustinContext</code> the execution is part of
   * @param query   SQL query to execute
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException - <br>
   *                                including this exception
   */
     public static GenCntEsmEntrySpecMap[] execDynQuery(AustinContext ctx, String query)
         throws AustinException
      {
        // Runs the given SQL text as it is, with no bound parameters. The cast depends on process
        // returning the typed array built from _arrayTypeObj.
        return (GenCntEsmEntrySpecMap[])
            ctx.getDBContext().newQuery(query).execute(inst());
      }

  // *************************************************************************************
  // Static generic methods for matching the insert constants.
  // *************************************************************************************

  /**
   * Prepare and executes insert query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param argVal   The value of object to insert
   * @return number of inserted records
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException - <br>
   *                                including this exception
   */
     public static int insert(AustinContext ctx, GenCntEsmEntrySpecMap argVal)
         throws AustinException
      {
        // argVal must not be null, because the first getter call would throw. The seven values are
        // placed in the table's column order, which the GEN_CNT_ESM_ENTRY_SPEC_MAP_INSERT
        // statement binds positionally.
        final GenCntEsmEntrySpecMap value = argVal;
        String error = "Failed to insert 'GenCntEsmEntrySpecMap' object.";
        int[] aiParams =
        {
          value.getCompanyId(),
          value.getCatTreeId(),
          value.getCategoryId(),
          value.getSpecId(),
          value.getFilterContainerId(),
          value.getVersionId(),
          value.getNextVersionId()
        };
        // This statement has no string parameters, only int ones.
        String[] asParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_INSERT, aiParams, asParams, error);
        // A zero count is reported as an AustinException carrying the same message given to
        // executeUpdate.
        if(resUpd == 0)
          throw new AustinException(error);
        return resUpd;
      }

  // *************************************************************************************
  // Static generic methods for matching the delete constants.
  // *************************************************************************************

  /**
   * Prepare and executes delete query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param filterContainerId The value
   * @param companyId The value
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException -
   *                               including this exception
   */
     public static int delByCatalog(AustinContext ctx, int filterContainerId, int companyId)
         throws AustinException
      {
        // Parameters are bound by position, so filterContainerId has to come before companyId to
        // match the statement.
        int[] aiParams =
        {
          filterContainerId,
          companyId
        };
        String[] asParams = null;
        String error = "Failed to execute 'delByCatalog' on 'GenCntEsmEntrySpecMap'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_DELBYCATALOG, aiParams, asParams, error);
        // Returns the number of deleted rows. Zero is a valid result here and does not raise an
        // error, unlike in insert.
        return resUpd;
      }

  // *************************************************************************************
  // Static generic methods for matching the delete constants.
  // *************************************************************************************

  /**
   * Prepare and executes delete query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param catTreeId The value
   * @param companyId The value
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException -
   *                               including this exception
   */
     public static int delByCategoryTree(AustinContext ctx, int catTreeId, int companyId)
         throws AustinException
      {
        // Bound by position: catTreeId first, then companyId.
        int[] aiParams =
        {
          catTreeId,
          companyId
        };
        String[] asParams = null;
        String error = "Failed to execute 'delByCategoryTree' on 'GenCntEsmEntrySpecMap'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_DELBYCATEGORYTREE, aiParams, asParams, error);
        return resUpd;
      }

  // *************************************************************************************
  // Static generic methods for matching the delete constants.
  // *************************************************************************************

  /**
   * Prepare and executes delete query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param companyId The value
   * @param categoryId The value
   * @param versionId The value
   * @param nextVersionId The value
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException -
   *                               including this exception
   */
     public static int delByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId)
         throws AustinException
      {
        // Bound by position in this order: company, category, version, next version. The fetch
        // methods below use a different order, with category first.
        int[] aiParams =
        {
          companyId,
          categoryId,
          versionId,
          nextVersionId
        };
        String[] asParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCntEsmEntrySpecMap'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_DELBYIDVERSION, aiParams, asParams, error);
        return resUpd;
      }

  // *************************************************************************************
  // Static generic methods for matching the fetch constants.
  // *************************************************************************************

  /**
   * Prepare and executes select query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param categoryId The value
   * @param companyId The value
   * @param versionId The value
   * @param nextVersionId The value
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException -
   *                               including this exception
   */
     public static GenCntEsmEntrySpecMap[] getByCategory(AustinContext ctx, int categoryId, int companyId, int versionId, int nextVersionId)
         throws AustinException
      {
        // Bound by position: category, company, version, next version. This order differs from
        // delByIdVersion.
        int[] aiParams =
        {
          categoryId,
          companyId,
          versionId,
          nextVersionId
        };
        String[] asParams = null;
        IQuery q = null;
        GenCntEsmEntrySpecMap res[];
        String error = "Failed to execute 'getByCategory' on 'GenCntEsmEntrySpecMap'.";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_GETBYCATEGORY, aiParams, asParams);
        // The error message is set on the query before it runs, so any failure during execute
        // reports it.
        q.setErrMsg(error);
        res = (GenCntEsmEntrySpecMap[])q.execute(inst());
        return res;
      }

  // *************************************************************************************
  // Static generic methods for matching the fetch constants.
  // *************************************************************************************

  /**
   * Prepare and executes select query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param categoryId The value
   * @param filterContainerId The value
   * @param companyId The value
   * @param versionId The value
   * @param nextVersionId The value
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException -
   *                               including this exception
   */
     public static GenCntEsmEntrySpecMap[] getByCategoryCatalog(AustinContext ctx, int categoryId, int filterContainerId, int companyId, int versionId, int nextVersionId)
         throws AustinException
      {
        // Five positional parameters, with filterContainerId second, matching the
        // GETBYCATEGORYCATALOG statement.
        int[] aiParams =
        {
          categoryId,
          filterContainerId,
          companyId,
          versionId,
          nextVersionId
        };
        String[] asParams = null;
        IQuery q = null;
        GenCntEsmEntrySpecMap res[];
        String error = "Failed to execute 'getByCategoryCatalog' on 'GenCntEsmEntrySpecMap'.";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_GETBYCATEGORYCATALOG, aiParams, asParams);
        q.setErrMsg(error);
        res = (GenCntEsmEntrySpecMap[])q.execute(inst());
        return res;
      }

  // *************************************************************************************
  // Static generic methods for matching the fetch constants.
  // *************************************************************************************

  /**
   * Prepare and executes select query.
   *
   * @param ctx      The <code>AustinContext</code> the execution is part of
   * @param specId The value
   * @param companyId The value
   * @param versionId The value
   * @param nextVersionId The value
   * @throws common.error.AustinException wrapper for other exception e.g. SQLException -
   *                               including this exception
   */
     public static GenCntEsmEntrySpecMap[] getBySpec(AustinContext ctx, int specId, int companyId, int versionId, int nextVersionId)
         throws AustinException
      {
        // Bound by position: spec, company, version, next version.
        int[] aiParams =
        {
          specId,
          companyId,
          versionId,
          nextVersionId
        };
        String[] asParams = null;
        IQuery q = null;
        GenCntEsmEntrySpecMap res[];
        String error = "Failed to execute 'getBySpec' on 'GenCntEsmEntrySpecMap'.";

        q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_GETBYSPEC, aiParams, asParams);
        q.setErrMsg(error);
        res = (GenCntEsmEntrySpecMap[])q.execute(inst());
        return res;
      }

  }
