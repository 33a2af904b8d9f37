/*
 * Maps the tsyn_agr_attr_group table for the rest of the program. A static block fills shared maps
 * with the column list, the index columns and the per-index and table DDL, and the IGenDBTable
 * getters read these maps back. Static query methods bind an int array and a String array of
 * parameters, run a statement named by a QueryXML key through ctx.getDBContext(), and pass the
 * singleton from inst() as the result processor. process() then turns every row into a
 * GenSynAgrAttrGroup through processRecord. Single-row lookups return null when there is no row
 * and throw AustinException when there is more than one, and inserts throw when no row is
 * affected.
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

/**
 * One instance serves both as the IRsProcessor that converts result sets and as the IGenDBTable
 * that describes the table. Its only instance state is the array type token, so the shared
 * instance from inst() can be reused across queries.
 */
public class GenSynAgrAttrGroupTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSynAgrAttrGroupTable.class.getName());
	
    /**Indexes defined on the table <code>tsyn_agr_attr_group</code> hashed on the index name.*/
    public static HashMap indexes = new HashMap();

    /**List of the indexes in the list defined on the table <code>tsyn_agr_attr_group</code>.*/
    public static ArrayList indexList = new ArrayList();

    /**List of the columns of the table <code>tsyn_agr_attr_group</code>.*/
    public static ArrayList tableColumns = new ArrayList();

    /**Some useful SQL code for this table. This includes the DROP and CREATE sql code and a SYNONYMS creation statement.*/
    public static HashMap tableInfo = new HashMap();

    /**Some useful SQL code for the indexes on the table <code>tsyn_agr_attr_group</code>.*/
    public static HashMap indexInfo = new HashMap();

    public String getTableName() {
      return "tsyn_agr_attr_group";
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
     * Looks the name up in indexInfo, whose keys are upper case such as "ISYN_AGR_0"; HashMap
     * lookup is case-sensitive, so "isyn_agr_0" or an unknown name gives null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);

        // Only UNIQUE_INDEX and UNIQUE_KEY count. Of the names registered in the static block,
        // AGR_0_PK has type PRIMARY_KEY and both ISYN_AGR indexes are NON_UNIQUE_INDEX, so none of
        // them yields true; an unknown name, typed null, yields false too.
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the shared static list itself, so a caller that modifies it changes the metadata
        // every other caller sees; an unknown name gives null.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            // The stored statement carries a literal {0} token after the closing parenthesis, and
            // it is returned unchanged.
            return (String)tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    static {
      // Runs at class load after the five metadata maps above are initialized, because static
      // initializers run in textual order; if the maps were declared below this block, every put
      // here would throw NullPointerException.
      HashMap indexStructure = null;
      ArrayList indexColumns = null;

      HashMap info = null;

      indexStructure = new HashMap();
      indexStructure.put("TYPE","PRIMARY_KEY");
      indexStructure.put("DROP_STMT",
          "alter table tsyn_agr_attr_group drop \n"
        + "     constraint agr_0_pk;");
      indexStructure.put("CREATE_STMT",
          "alter table tsyn_agr_attr_group add \n"
        + "     constraint agr_0_pk\n"
        + "         primary key (agr_attr_group_id);");
      // The primary key's DDL is registered here, but its column list and its place in indexList
      // are added only at the end of the block, which makes the indexList order ISYN_AGR_0,
      // ISYN_AGR_1, AGR_0_PK.
      indexInfo.put("AGR_0_PK",indexStructure);

      info = new HashMap();
      info.put("NAME", "agr_attr_group_id");
      info.put("TYPE","bigint");
      info.put("LENGTH","9, 0");
      // Columns are listed in the order processRecord reads them by position: 1 agr_attr_group_id,
      // 2 agr_cmp_id, 3 agr_attr_group_name. Any query whose results go through inst() must select
      // them in that order.
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "agr_cmp_id");
      info.put("TYPE","bigint");
      info.put("LENGTH","9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "agr_attr_group_name");
      info.put("TYPE","varchar");
      info.put("LENGTH","100");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT",
          "\n"
        + " drop table tsyn_agr_attr_group;");
      tableInfo.put("CREATE_STMT",
          "\n"
        + " create table tsyn_agr_attr_group\n"
        + " ( \n"
        + "     agr_attr_group_id             bigint not null,\n"
        + "     agr_cmp_id                    bigint,\n"
        + "     agr_attr_group_name           varchar(100),\n"
        + "     constraint agr_0_pk\n"
        + "         primary key (agr_attr_group_id)\n"
        + " ) {0};\n"
        + " \n"
        + " ");
      tableInfo.put("SYNONYM_STMT",
          "\n"
        + " drop synonym agr;\n"
        + " create synonym agr for tsyn_agr_attr_group;\n"
        + " \n"
        + " ");

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      // Index column names are upper case, while tableColumns holds lower-case NAME values, so
      // matching one against the other needs a case-insensitive comparison.
      indexColumns.add("AGR_ATTR_GROUP_ID");
      indexColumns.add("AGR_CMP_ID");
      indexColumns.add("AGR_ATTR_GROUP_NAME");
      indexes.put("ISYN_AGR_0",indexColumns);
      indexList.add("ISYN_AGR_0");
      indexStructure.put("TYPE","NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
          "drop index isyn_agr_0;");
      indexStructure.put("CREATE_STMT",
          "create index isyn_agr_0 on tsyn_agr_attr_group (\n"
        + "         agr_attr_group_id,\n"
        + "         agr_cmp_id,\n"
        + "         agr_attr_group_name\n"
        + " )\n"
        + " {0};");
      indexInfo.put("ISYN_AGR_0",indexStructure);

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      // Holds the same three columns as ISYN_AGR_0 in reverse order, with the name first.
      indexColumns.add("AGR_ATTR_GROUP_NAME");
      indexColumns.add("AGR_CMP_ID");
      indexColumns.add("AGR_ATTR_GROUP_ID");
      indexes.put("ISYN_AGR_1",indexColumns);
      indexList.add("ISYN_AGR_1");
      indexStructure.put("TYPE","NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
          "drop index isyn_agr_1;");
      indexStructure.put("CREATE_STMT",
          "create index isyn_agr_1 on tsyn_agr_attr_group (\n"
        + "         agr_attr_group_name,\n"
        + "         agr_cmp_id,\n"
        + "         agr_attr_group_id\n"
        + " )\n"
        + " {0};");
      indexInfo.put("ISYN_AGR_1",indexStructure);

      indexColumns = new ArrayList();
      indexColumns.add("AGR_ATTR_GROUP_ID");
      indexes.put("AGR_0_PK",indexColumns);
      indexList.add("AGR_0_PK");

    }

    /** Default value for the 'ATTR_GROUP_ID' column in the 'tsyn_agr_attr_group' database.*/
    public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    /** Default value for the 'CMP_ID' column in the 'tsyn_agr_attr_group' database.*/
    public static int CMP_ID_DEFAULT_VALUE = -1;
    /** Default value for the 'ATTR_GROUP_NAME' column in the 'tsyn_agr_attr_group' database.*/
    public static String ATTR_GROUP_NAME_DEFAULT_VALUE = "";

    /**Used for letting process() create an array of type GenSynAgrAttrGroup[]*/
    private Object[] _arrayTypeObj = GenSynAgrAttrGroup.EMPTY_ARRAY;

    /** Singleton instance of the processor. */
    private static GenSynAgrAttrGroupTable _inst = new GenSynAgrAttrGroupTable();

    /**
     * Returns the singleton instance of this class as an <code>IRsProcessor</code>.
     * This method is preferred to the constructor.
     */
    public static IRsProcessor inst()
    {
      // Returns the one instance created at class initialization, after the static block has run,
      // so its table metadata is already filled.
      return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        //counting instances of a single resultset
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null)results.add(o);
        }
        // Passing the zero-length GenSynAgrAttrGroup[] makes toArray allocate an array of that
        // runtime type sized to the list, so callers can cast the result to GenSynAgrAttrGroup[].
        // With no rows, the shared EMPTY_ARRAY itself is returned.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSynAgrAttrGroup processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
            int colIndex = 1;
            int intVal;
            String strVal;

            // getInt returns 0 for SQL NULL, so 0 is checked together with wasNull. A NULL
            // agr_cmp_id becomes CMP_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0, and a NULL
            // name becomes "".
            GenSynAgrAttrGroup rowValue = new GenSynAgrAttrGroup(
                    ((intVal=rs.getInt(colIndex++))== 0 && rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal),
                    ((intVal=rs.getInt(colIndex++))== 0 && rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal),
                    ((strVal=rs.getString(colIndex++)) == null ? ATTR_GROUP_NAME_DEFAULT_VALUE : strVal));
            return rowValue;
    }

    /**
     * Executes a dynamically constructed SQL statement defined by the passed String. This method returns of array
     * of GenSynAgrAttrGroup[] bean objects.
     * @param ctx the context object needed to access a database connection.
     * @param query the SQL statement to execute.
     * @return an array of GenSynAgrAttrGroup[] bean objects (empty array [0] if no <code>tsyn_agr_attr_group</code> records
     * matched inside the passed table)
     */
    public static GenSynAgrAttrGroup[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
      // The query text is run exactly as given. The cast holds because process builds a
      // GenSynAgrAttrGroup[], and the select list must deliver the three columns in
      // processRecord's positional order.
      return (GenSynAgrAttrGroup[])ctx.getDBContext().newQuery(query).execute(inst());
    }

  public static int insert(AustinContext ctx, GenSynAgrAttrGroup argVal)
      throws AustinException
  {
      GenSynAgrAttrGroup value = argVal;
      String error = "Failed to insert 'GenSynAgrAttrGroup' object.";
      // Only the company id and the name are bound; the bean's group id is not passed, so the key
      // of the new row comes from the statement behind the QueryXML key.
      int[] aiParams = new int[]{
            value.getCmpId()
      };
      String[] asParams = new String[]{
            value.getAttrGroupName()
      };

      int resUpd=0;

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGR_ATTR_GROUP_INSERT, aiParams, asParams, error);
      // A zero row count becomes an AustinException with the same message, so a normal return is
      // always non-zero.
      if (resUpd == 0) throw new AustinException (error);

      return resUpd;
  }

  public static int insertAll(AustinContext ctx, GenSynAgrAttrGroup argVal)
      throws AustinException
  {
      String error = "Failed to insert 'GenSynAgrAttrGroup' object using insertAll().";

       GenSynAgrAttrGroup value = argVal;
      // Unlike insert, this binds the bean's attrGroupId first and then cmpId, so the caller sets
      // the id before calling.
      int[] aiParams = new int[]{
               value.getAttrGroupId(), 
               value.getCmpId() 
      };
      String[] asParams = new String[]{
            value.getAttrGroupName()
      };

      int resUpd=0;

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGR_ATTR_GROUP_INSERTALL, aiParams, asParams, error);
      if (resUpd == 0) throw new AustinException (error);

      return resUpd;
  }

  public static int getSequence(AustinContext ctx)
      throws AustinException
  {
      String error = "Failed to get sequence for 'GenSynAgrAttrGroup'";
      IQuery q =  ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETSEQUENCE, null, null );

      q.setErrMsg(error);
      // Int1DProcessor yields an int[]; any length other than one, an empty result included,
      // throws.
      int[] res = (int[])q.execute(Int1DProcessor.inst());
      if (res.length != 1) throw new AustinException (error);

      return res[0];
  }

  public static GenSynAgrAttrGroup getById(AustinContext ctx, int cmpId, int attrGroupId)
      throws AustinException
  {

      // Parameters are bound company first and group id second, in this method's argument order,
      // even though the primary key is agr_attr_group_id alone.
      int[] aiParams=new int[]{cmpId, attrGroupId};
      String[] asParams=null;
      String error = "Failed to execute 'getById' on 'GenSynAgrAttrGroup'.";
      IQuery q =  ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETBYID, aiParams, asParams); 

      q.setErrMsg(error);
      GenSynAgrAttrGroup[] res = (GenSynAgrAttrGroup[]) q.execute(inst());
      // More than one row throws and no row returns null, so callers must check the result for
      // null.
      if (res.length > 1) throw new AustinException ("Too many values returned by GenSynAgrAttrGroup.getById(...).");

      if (res.length == 1)
          return res[0];
      else
        return null;
  }

  public static GenSynAgrAttrGroup getByName(AustinContext ctx, int cmpId, String attrGroupName)
      throws AustinException
  {

      // The name is bound as the only String parameter next to the company id; as in getById, more
      // than one match throws and none returns null.
      int[] aiParams=new int[]{cmpId};
      String[] asParams=new String[]{attrGroupName};
      String error = "Failed to execute 'getByName' on 'GenSynAgrAttrGroup'.";
      IQuery q =  ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETBYNAME, aiParams, asParams); 

      q.setErrMsg(error);
      GenSynAgrAttrGroup[] res = (GenSynAgrAttrGroup[]) q.execute(inst());
      if (res.length > 1) throw new AustinException ("Too many values returned by GenSynAgrAttrGroup.getByName(...).");

      if (res.length == 1)
          return res[0];
      else
        return null;
  }

  public static int delById(AustinContext ctx, int cmpId, int attrGroupId)
      throws AustinException
  {

      int[] aiParams=new int[]{cmpId, attrGroupId};
      String[] asParams=null;
      String error = "Failed to execute 'delById' on 'GenSynAgrAttrGroup'.";
      int resUpd=0;

      // The affected-row count is returned unchecked, so deleting a missing row gives 0 rather
      // than an exception, unlike the inserts.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGR_ATTR_GROUP_DELBYID, aiParams, asParams, error);
     return resUpd;
  }

  public static GenSynAgrAttrGroup[] getByCompany(AustinContext ctx, int cmpId)
      throws AustinException
  {
      int[] aiParams=new int[]{cmpId};
      String[] asParams=null;
      String error = "Failed to execute 'getByCompany' on 'GenSynAgrAttrGroup'.";
      IQuery q =  ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETBYCOMPANY, aiParams, asParams);

      q.setErrMsg(error);
      // No count check is made; the array from process is returned as is, and it is EMPTY_ARRAY
      // when the company has no rows.
      GenSynAgrAttrGroup[] res = (GenSynAgrAttrGroup[]) q.execute(inst());

      return res;
  }

}
