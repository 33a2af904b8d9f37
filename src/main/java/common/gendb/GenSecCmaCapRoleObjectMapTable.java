/*
 * Maps rows of the tsec_cma_cap_role_object_map table, which ties a company, role, object id and
 * object type to a cap id, onto GenSecCmaCapRoleObjectMap values. A static block at the end fills
 * the shared static maps with column descriptions, index column lists and the DROP, CREATE and
 * synonym DDL text, and the instance getters read those maps back. Query methods put their
 * arguments into separate int and String arrays and run a named QueryXML statement through the
 * context's DB context. Selects hand the ResultSet to the inst() singleton, whose process() builds
 * one value per row through processRecord(). Inserts, deletes and getSequence report failures as
 * AustinException.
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

public class GenSecCmaCapRoleObjectMapTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecCmaCapRoleObjectMapTable.class.getName());

    /**
     * Maps an index name to its upper-case column-name list. It holds ISEC_CMA_0, CMA_0_PK and
     * CMA_1_UK, and it is filled once by the static block.
     */
    public static HashMap indexes;
    /**
     * Index names in the order the static block adds them: ISEC_CMA_0, CMA_0_PK, CMA_1_UK.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column, in select order, with NAME, TYPE and LENGTH keys.
     */
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo;

    /**
     * Zero-length template for toArray in process(). The returned array takes the template's
     * runtime type, and callers cast it to GenSecCmaCapRoleObjectMap[].
     */
    private Object[] _arrayTypeObj = GenSecCmaCapRoleObjectMap.EMPTY_ARRAY;
    /**
     * Created before the static block runs. It touches no static state when built, so the ordering
     * is harmless.
     */
    private static GenSecCmaCapRoleObjectMapTable _inst = new GenSecCmaCapRoleObjectMapTable();

    /**
     * These stay 0 until the static block sets them. processRecord substitutes them when a column
     * is SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ROLE_ID_DEFAULT_VALUE;
    public static int OBJECT_ID_DEFAULT_VALUE;
    public static String OBJECT_TYPE_DEFAULT_VALUE;
    public static int CAP_ID_DEFAULT_VALUE;

    public String getTableName()
    {
        return "tsec_cma_cap_role_object_map";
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
     * Returns null for any name that is not a key of indexInfo.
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
     * True only for the types UNIQUE_INDEX and UNIQUE_KEY. With the data loaded below, CMA_1_UK
     * gives true, while CMA_0_PK (PRIMARY_KEY) and ISEC_CMA_0 (NON_UNIQUE_INDEX) give false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);

        return ("UNIQUE_INDEX".equals(type)) ||
               ("UNIQUE_KEY".equals(type))
        ;
    }


    /**
     * Reads from the indexes map, not indexInfo, and returns null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * The DDL getters return the raw strings. Placeholders such as {0} in the CREATE text are left
     * unfilled.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }


    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row from rs, so it must receive a fresh ResultSet. An empty result
     * gives an empty array, never null. The perf-log iteration wraps the read loop.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            // processRecord always builds a value, so no row is dropped here.
            if (o != null)
            {
                results.add(o);
            }
        }
        Object res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Columns are read by position: 1 company id, 2 role id, 3 object id, 4 object type, 5 cap id.
     * This matches the order in tableColumns, so the select statements must return them in that
     * order.
     */
    public static GenSecCmaCapRoleObjectMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;

        // SQL NULL columns fall back to the default values
        GenSecCmaCapRoleObjectMap rowValue = new GenSecCmaCapRoleObjectMap
        (
          (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal
        ,
          (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal) : intVal
        ,
          (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal
        ,
          (strVal = rs.getString(4)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal
        ,
          (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? CAP_ID_DEFAULT_VALUE : intVal) : intVal
        );
        return rowValue;
    }

    /**
     * Runs arbitrary SQL text and converts the rows with the same positional mapping, so the query
     * must select the five columns in order.
     */
    public static GenSecCmaCapRoleObjectMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenSecCmaCapRoleObjectMap[]) ctx.getDBContext().newQuery(query).execute(inst());
    }


    /**
     * Binds company, role and object ids plus object type. Unlike insertAll, it does not pass the
     * cap id. A zero row count raises an AustinException carrying the same message as the error
     * text.
     */
    public static int insert(AustinContext ctx, GenSecCmaCapRoleObjectMap argVal) throws AustinException
    {
      GenSecCmaCapRoleObjectMap value = argVal;

      String error = "Failed to insert 'GenSecCmaCapRoleObjectMap' object.";

      int[] aiParams = new int[] {
      value.getCompanyId(), value.getRoleId(), value.getObjectId()

    };

    String[] asParams = new String[] {
      value.getObjectType()

    };
      int resUpd = 0;
      resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_INSERT, aiParams, asParams, error);

    if (0 == resUpd)
    {
        throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Same as insert but also binds the cap id as the fourth int parameter.
   */
  public static int insertAll(AustinContext ctx, GenSecCmaCapRoleObjectMap argVal)
      throws AustinException
  {
    String error = "Failed to insert 'GenSecCmaCapRoleObjectMap' object using insertAll().";

    GenSecCmaCapRoleObjectMap value = argVal;

    int[] aiParams = new int[] {
      value.getCompanyId(), value.getRoleId(), value.getObjectId(), value.getCapId()

    };

    String[] asParams = new String[] {
      value.getObjectType()

    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_INSERTALL, aiParams, asParams, error);

    if (0 == resUpd)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Expects exactly one int back. Zero rows or several rows both raise an AustinException.
   */
  public static int getSequence(AustinContext ctx) throws AustinException
  {
    String error = "Failed to get sequence for 'GenSecCmaCapRoleObjectMap'";
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    int[] res = (int[]) q.execute(Int1DProcessor.inst());
    if (res.length != 1){
      throw new AustinException(error);
    }
    return res[0];
  }

  /**
   * Returns an empty array, not null, when the company has no rows.
   */
  public static GenSecCmaCapRoleObjectMap[] getByCompany(AustinContext ctx, int companyId) throws AustinException
  {
    int[] aiParams = new int[]
    {
      companyId
    };
    String[] asParams = null;
    String error = "Failed to execute 'getByCompany' on 'GenSecCmaCapRoleObjectMap'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.
      GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYCOMPANY, aiParams,
      asParams);
    q.setErrMsg(error);
    GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.
        execute(inst());

    return res;
  }

  /**
   * The three arguments match the primary key columns role id, object id and object type, so at
   * most one row is expected. No match returns null, and more than one row raises an exception.
   */
  public static GenSecCmaCapRoleObjectMap getByObjectRole(AustinContext ctx, int objectId, String objectType, int roleId) throws AustinException
  {
    // Ints and strings go in separate arrays, so how objectId, roleId and objectType map to
    // placeholders depends on the named statement.
    int[] aiParams = new int[]
    {
      objectId, roleId
    };
    String[] asParams = new String[]
    {
      objectType
    };
    String error = "Failed to execute 'getByObjectRole' on 'GenSecCmaCapRoleObjectMap'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.
      GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYOBJECTROLE, aiParams,
      asParams);
    q.setErrMsg(error);
    GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.
        execute(inst());
    if (res.length > 1){
      throw new AustinException(
          "Too many values returned by GenSecCmaCapRoleObjectMap.getByObjectRole(...).");
    }
    if (res.length == 1){
      return res[0];
    }
    return null;
  }

  public static GenSecCmaCapRoleObjectMap[] getByObject(AustinContext ctx, int objectId, String objectType) throws AustinException
  {
    int[] aiParams = new int[]
    {
      objectId
    };
    String[] asParams = new String[]
    {
      objectType
    };
    String error = "Failed to execute 'getByObject' on 'GenSecCmaCapRoleObjectMap'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.
      GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYOBJECT, aiParams,
      asParams);
    q.setErrMsg(error);
    GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.
        execute(inst());

    return res;
  }

  /**
   * Returns the number of rows deleted. Unlike insert, a count of 0 is not treated as an error.
   */
  public static int delByObjectRole(AustinContext ctx, int objectId, String objectType, int roleId) throws AustinException
  {
    int[] aiParams = new int[]
    {
      objectId, roleId
    };
    String[] asParams = new String[]
    {
      objectType
    };
    String error = "Failed to execute 'delByObjectRole' on 'GenSecCmaCapRoleObjectMap'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.
      GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYOBJECTROLE, aiParams,
      asParams, error);

    return resUpd;
  }

  /**
   * Deletes every role mapping for the object and returns the count, which may be 0.
   */
  public static int delByObject(AustinContext ctx, int objectId, String objectType) throws AustinException
  {
    int[] aiParams = new int[]
    {
      objectId
    };
    String[] asParams = new String[]
    {
      objectType
    };
    String error = "Failed to execute 'delByObject' on 'GenSecCmaCapRoleObjectMap'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.
      GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYOBJECT, aiParams,
      asParams, error);

    return resUpd;
  }

  public static int delByRole(AustinContext ctx, int roleId) throws AustinException
  {
    int[] aiParams = new int[]
    {
      roleId
    };
    String[] asParams = null;
    String error = "Failed to execute 'delByRole' on 'GenSecCmaCapRoleObjectMap'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.
      GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYROLE, aiParams,
      asParams, error);

    return resUpd;
  }



  /**
   * Runs once when the class loads, after the field initializers above. Later code can read the
   * tables and defaults only after this block completes.
   */
  static
  {

        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();

      // The same indexStructure variable is reassigned for each index, so each put into indexInfo
      // stores a separate map.
      HashMap indexStructure = new HashMap();

      indexStructure.put("TYPE", "PRIMARY_KEY");
      indexStructure.put("DROP_STMT","alter table tsec_cma_cap_role_object_map drop " +
      "\n     constraint cma_0_pk;");
      indexStructure.put("CREATE_STMT","alter table tsec_cma_cap_role_object_map add " +
      "\n     constraint cma_0_pk" +
      "\n         primary key (cma_role_id, cma_object_id, cma_object_type);");
      // Keys are upper-case while the DDL uses lower case. Lookups through getIndexType and the
      // DDL getters must use the upper-case name.
      indexInfo.put("CMA_0_PK", indexStructure);

      indexStructure = new HashMap();

      indexStructure.put("TYPE", "UNIQUE_KEY");
      indexStructure.put("DROP_STMT",
"alter table tsec_cma_cap_role_object_map drop " +
"\n     constraint cma_1_uk;");

      indexStructure.put("CREATE_STMT",
"alter table tsec_cma_cap_role_object_map add " +
"\n     constraint cma_1_uk" +
"\n         unique (cma_cap_id);");
      indexInfo.put("CMA_1_UK", indexStructure);


        // Column order here defines the positional reads in processRecord.
        HashMap info = new HashMap();
        info.put("NAME","cma_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);


        info = new HashMap();
        info.put("NAME","cma_role_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);


        info = new HashMap();
        info.put("NAME","cma_object_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);


        info = new HashMap();
        info.put("NAME","cma_object_type");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);


        info = new HashMap();
        info.put("NAME","cma_cap_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);


    tableInfo.put("DROP_STMT", "\n drop table tsec_cma_cap_role_object_map;");
    // cma_company_id is the only nullable column. The {0} after the closing parenthesis is a slot
    // for extra table options.
    tableInfo.put("CREATE_STMT", "\n create table tsec_cma_cap_role_object_map" +
    "\n ( " +
    "\n     cma_company_id                bigint," +
    "\n     cma_role_id                   bigint not null," +
    "\n     cma_object_id                 bigint not null," +
    "\n     cma_object_type               varchar(100) not null," +
    "\n     cma_cap_id                    bigint not null," +
    "\n     constraint cma_0_pk" +
    "\n         primary key (cma_role_id, cma_object_id, cma_object_type)," +
    "\n     constraint cma_1_uk" +
    "\n         unique (cma_cap_id)" +
    "\n ) {0};" +
    "\n " +
    "\n ");
    // Drops any existing cma synonym before recreating it for this table.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cma;" +
    "\n create synonym cma for tsec_cma_cap_role_object_map;" +
    "\n " +
    "\n ");


        // ISEC_CMA_0 is a non-unique index that leads with cma_cap_id, followed by the three
        // primary key columns.
        ArrayList indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CMA_CAP_ID");
        indexColumns.add("CMA_ROLE_ID");
        indexColumns.add("CMA_OBJECT_ID");
        indexColumns.add("CMA_OBJECT_TYPE");
        indexes.put("ISEC_CMA_0", indexColumns);
        indexList.add("ISEC_CMA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isec_cma_0;");
        indexStructure.put("CREATE_STMT", "create index isec_cma_0 on tsec_cma_cap_role_object_map (" +
        "\n         cma_cap_id," +
        "\n         cma_role_id," +
        "\n         cma_object_id," +
        "\n         cma_object_type" +
        "\n )" +
        "\n {0};");
        indexInfo.put("ISEC_CMA_0", indexStructure);

        indexColumns = new ArrayList();
        // CMA_0_PK and CMA_1_UK get column lists here. Their TYPE and DDL entries were stored in
        // indexInfo earlier.
        indexColumns.add("CMA_ROLE_ID");indexColumns.add("CMA_OBJECT_ID");indexColumns.add("CMA_OBJECT_TYPE");indexes.put("CMA_0_PK", indexColumns);indexList.add("CMA_0_PK");

        indexColumns = new ArrayList();
        indexColumns.add("CMA_CAP_ID");indexes.put("CMA_1_UK", indexColumns);indexList.add("CMA_1_UK");



  { /* introduce scope */
    // Every int column defaults to -1 when read as SQL NULL.
    int defVal = -1;
    COMPANY_ID_DEFAULT_VALUE = defVal;
  } /* end scope */

      { /* introduce scope */
        int defVal = -1;
        ROLE_ID_DEFAULT_VALUE = defVal;
      } /* end scope */



  { /* introduce scope */
    int defVal = -1;
    OBJECT_ID_DEFAULT_VALUE = defVal;
  } /* end scope */

      { /* introduce scope */
        // A NULL object type is read back as an empty string.
        String defVal = "";
        OBJECT_TYPE_DEFAULT_VALUE = defVal;
      } /* end scope */



  { /* introduce scope */
    int defVal = -1;
    CAP_ID_DEFAULT_VALUE = defVal;
  } /* end scope */


  }


}
