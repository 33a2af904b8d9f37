/*
 * Describes the tsec_rol_role table and maps its rows to GenSecRolRole objects. A static block
 * fills shared maps with column definitions, DDL text for the table, synonym and indexes, and each
 * index's type and column list; the instance getters read those maps. The single shared instance
 * from inst() is the IRsProcessor given to queries: process walks the ResultSet and calls
 * processRecord once per row. The static data methods bind int and String parameter arrays to
 * named QueryXML statements through the context's DB context and either run updates or run queries
 * through that processor.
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

public class GenSecRolRoleTable implements IRsProcessor, IGenDBTable {

    /**
     * Caches the Class object; the logger initializer below fills it through loadClass on first
     * use, because it is still null at that point of static initialization.
     */
    static Class roleTableClass;

    // Class logger
    private static Logger logger =
        Logger.getLogger((roleTableClass == null
                          ? (roleTableClass = loadClass("common.gendb.GenSecRolRoleTable"))
                             : roleTableClass).getName());

    /**
     * Maps an index name to its ArrayList of upper-case column names; every instance shares it.
     */
    public static HashMap indexes      = new HashMap();
    /**
     * Index names in the order the static block registers them.
     */
    public static ArrayList indexList  = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in table column order.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table's DROP_STMT, CREATE_STMT and SYNONYM_STMT text.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index or constraint name to a HashMap with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Runs once at class load, so every getter sees fully built maps; all values are stored as raw
     * SQL text or column-name lists, not run here.
     */
    static
    {
    HashMap indexStructure;
    HashMap info;

    indexStructure = new HashMap();
    indexStructure.put("TYPE", "PRIMARY_KEY");
    // The primary-key constraint gets DDL and a type here, but its column list is added to indexes
    // only at the end of this block.
    indexStructure.put("DROP_STMT", "alter table tsec_rol_role drop \n     constraint rol_0_pk;");
    indexStructure.put("CREATE_STMT", "alter table tsec_rol_role add \n     constraint rol_0_pk\n         primary key (rol_role_id);");
    indexInfo.put("ROL_0_PK", indexStructure);
    info = new HashMap();
    info.put("NAME", "rol_company_id");
    info.put("TYPE", "bigint");
    // LENGTH holds precision and scale as one string, while the varchar columns below hold a
    // single length.
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "rol_role_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "rol_role_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "rol_role_desc");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "200");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT", "\n drop table tsec_rol_role;");
    // The create statement keeps a {0} placeholder after the closing parenthesis, left for whoever
    // formats this text; the index statements below carry the same placeholder.
    tableInfo.put("CREATE_STMT", "\n create table tsec_rol_role\n ( \n     rol_company_id                bigint,\n     rol_role_id                   bigint not null,\n     rol_role_name                 varchar(100),\n     rol_role_desc                 varchar(200),\n     constraint rol_0_pk\n         primary key (rol_role_id)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym rol;\n create synonym rol for tsec_rol_role;\n \n ");
    ArrayList indexColumns;

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("ROL_ROLE_ID");
    indexColumns.add("ROL_ROLE_NAME");
    // An index must be added to both indexes and indexList so getIndexColumns and getIndexList
    // agree.
    indexes.put("ISEC_ROL_0", indexColumns); indexList.add("ISEC_ROL_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index isec_rol_0;");
    indexStructure.put("CREATE_STMT", "create index isec_rol_0 on tsec_rol_role (\n         rol_role_id,\n         rol_role_name\n )\n {0};");
    indexInfo.put("ISEC_ROL_0", indexStructure);
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("ROL_COMPANY_ID");
    indexColumns.add("ROL_ROLE_ID");
    indexColumns.add("ROL_ROLE_NAME");
    indexes.put("ISEC_ROL_1", indexColumns); indexList.add("ISEC_ROL_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index isec_rol_1;");
    indexStructure.put("CREATE_STMT", "create index isec_rol_1 on tsec_rol_role (\n         rol_company_id,\n         rol_role_id,\n         rol_role_name\n )\n {0};");
    indexInfo.put("ISEC_ROL_1", indexStructure);
    // Reuses indexColumns for the primary key's single column; ROL_0_PK ends up in indexes and
    // indexList but has no new indexInfo entry here, since one was stored near the top.
    indexColumns = new ArrayList();indexColumns.add("ROL_ROLE_ID");
    indexes.put("ROL_0_PK", indexColumns); indexList.add("ROL_0_PK");

    }

    /**
      Returns the name of the table represented by this object
    */
    public String getTableName() {
      return "tsec_rol_role";
    }

    public ArrayList getColumns() {
      return tableColumns;
    }

    public HashMap getIndexes() {
      return indexes;
    }

    public ArrayList getIndexList() {
      return indexList;
    }

    /**
     * Returns null when the name has no indexInfo entry; names are matched exactly, e.g.
     * "ROL_0_PK" and not "rol_0_pk".
     */
    public String getIndexType(String indexName) {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);
      if (null!=indexStructure) return (String) indexStructure.get("TYPE");
      else return null;

    }

    /**
     * True only for types UNIQUE_INDEX or UNIQUE_KEY; an unknown name yields null and so false.
     */
    public boolean isIndexUnique(String indexName) {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for a name not registered in indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
      return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns the table's DROP_STMT text, or null if the key is absent.
     */
    public String getDropSql() {
      if (null!=tableInfo) return (String) tableInfo.get("DROP_STMT");
      else return null;
    }

    public String getCreateSql() {
      if (null!=tableInfo) return (String) tableInfo.get("CREATE_STMT");
      else return null;
    }

    public String getSynonymSql() {
      if (null!=tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
      else return null;
    }

    public String getIndexDropSql(String indexName) {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);
      if (null!=indexStructure) return (String) indexStructure.get("DROP_STMT");
      else return null;
    }

    public String getIndexCreateSql(String indexName) {
      HashMap indexStructure = (HashMap) indexInfo.get(indexName);
      if (null!=indexStructure) return (String) indexStructure.get("CREATE_STMT");
      else return null;
    }    

  /**
   * Passed to toArray in process; callers cast the result to GenSecRolRole[], so this array must
   * have that runtime type.
   */
  private Object[] _arrayTypeObj = GenSecRolRole.EMPTY_ARRAY;
  /**
   * Created after the static block, so the shared instance exists before any static data method
   * calls inst().
   */
  private static GenSecRolRoleTable _inst = new GenSecRolRoleTable();


  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ROLE_ID_DEFAULT_VALUE = -1;
  public static String ROLE_NAME_DEFAULT_VALUE = "";
  public static String ROLE_DESC_DEFAULT_VALUE = "";

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Collects one object per row; a null from processRecord is skipped, and an empty ResultSet
   * yields an empty array.
   */
  public Object process(AustinContext ctx,ResultSet rs)
    throws AustinException, SQLException {
    ArrayList results = new ArrayList();

    int i=0;
    Object o;
    // The perf-log iteration opened here is closed only after toArray; an exception from rs.next
    // or processRecord leaves it open.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      i++;
      o = processRecord(ctx,rs);
      if (o!=null) results.add(o);
    }
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Reads columns 1 to 4 by position, so the query's select list must be company id, role id,
   * name, description in that order.
   */
  public static GenSecRolRole processRecord(AustinContext ctx,ResultSet rs)
    throws AustinException, SQLException {
    int intVal; String strVal;
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
    // company id becomes -1, while a stored 0 stays 0; getString returns null for NULL, which
    // becomes "".
    GenSecRolRole rowValue =new GenSecRolRole(
        (intVal=rs.getInt(1))==0?( rs.wasNull()?
                                   COMPANY_ID_DEFAULT_VALUE:
                                   intVal
                                 ):intVal
      ,
        (intVal=rs.getInt(2))==0?( rs.wasNull()?
                                   ROLE_ID_DEFAULT_VALUE:
                                   intVal
                                 ):intVal
      ,
        (strVal=rs.getString(3))==null?
                                   ROLE_NAME_DEFAULT_VALUE:
                                   strVal

      ,
        (strVal=rs.getString(4))==null?
                                   ROLE_DESC_DEFAULT_VALUE:
                                   strVal

      );
    return rowValue;
  }


  /** Throws a AustinException if there is an error. */
  public static GenSecRolRole[] execDynQuery(AustinContext ctx,String query)
    throws AustinException {
    // Runs caller-supplied SQL text as given and maps its rows with the shared processor.
    return (GenSecRolRole[]) ctx.getDBContext().newQuery(query).execute(inst());
  }


  /** Throws a AustinException if there is an error. */
  public static int insert(AustinContext ctx,GenSecRolRole argVal)
    throws AustinException {
      GenSecRolRole value = argVal;
      String error = "Failed to insert 'GenSecRolRole' object.";
      // Binds only the company id as an int; the role id is not passed, unlike insertAll.
      int[] aiParams = {value.getCompanyId()};
      String[] asParams = {value.getRoleName(), value.getRoleDesc()};
      int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                                   QueryXML.GEN_SEC_ROL_ROLE_INSERT,
                                   aiParams,
                                   asParams,
                                   error);
      // Zero affected rows is treated as failure and raised with the same message.
      if (resUpd==0) throw new AustinException (error);
      return resUpd;
  }

  public static int insertAll(AustinContext ctx,GenSecRolRole argVal)
    throws AustinException {
      String error = "Failed to insert 'GenSecRolRole' object using insertAll().";;
      GenSecRolRole value = argVal;
      // Binds company id and role id as ints, then name and description as strings.
      int[] aiParams = {value.getCompanyId(), value.getRoleId()};
      String[] asParams = {value.getRoleName(), value.getRoleDesc()};
      int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                                   QueryXML.GEN_SEC_ROL_ROLE_INSERTALL,
                                   aiParams,
                                   asParams,
                                   error);
      if (resUpd==0) throw new AustinException (error);
      return resUpd;
  }



  public static int getSequence(AustinContext ctx)
    throws AustinException {
      String error = "Failed to get sequence for 'GenSecRolRole'";

      // Runs the sequence query with no parameters; Int1DProcessor turns the result into an int
      // array.
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETSEQUENCE, null,null);
      q.setErrMsg(error);
      int[] res = (int[]) q.execute(Int1DProcessor.inst());

      // Anything other than exactly one value, including an empty result, is an error.
      if (res.length !=1) {
        throw new AustinException(error);
      }
      return res[0];
  }




  /**
   * Returns the affected row count; unlike insert and updateRole, zero rows is returned rather
   * than raised.
   */
  public static int delById(AustinContext ctx,int roleId  )
    throws AustinException {

      int[] aiParams = {roleId};

      String[] asParams = null;

      String error = "Failed to execute 'delById' on 'GenSecRolRole'.";


      int resUpd = ctx.getDBContext().executeUpdate(
                                   QueryXML.GEN_SEC_ROL_ROLE_DELBYID,
                                   aiParams,
                                   asParams,
                                   error);

      return resUpd;

  }

  public static int delByIdCompany(AustinContext ctx,int companyId,int roleId  )
    throws AustinException {

      // Parameter order is company id then role id, matching the method's argument order.
      int[] aiParams = {companyId,roleId};

      String[] asParams = null;

      String error = "Failed to execute 'delByIdCompany' on 'GenSecRolRole'.";


      int resUpd = ctx.getDBContext().executeUpdate(
                                   QueryXML.GEN_SEC_ROL_ROLE_DELBYIDCOMPANY,
                                   aiParams,
                                   asParams,
                                   error);

      return resUpd;

  }
  /**
   * Returns every row through the shared processor; callers should expect an empty array rather
   * than null when nothing matches.
   */
  public static  GenSecRolRole[] getAll(AustinContext ctx   )
    throws AustinException {

      int[] aiParams = null;

      String[] asParams = null;

      String error = "Failed to execute 'getAll' on 'GenSecRolRole'.";
      IQuery q = ctx.getDBContext().newQuery(
                                   QueryXML.GEN_SEC_ROL_ROLE_GETALL,
                                   aiParams,
                                   asParams);
      q.setErrMsg(error);


      GenSecRolRole[] res = (GenSecRolRole[]) q.execute(inst());

      return res;
  }
  /**
   * Filters by the single int parameter companyId.
   */
  public static  GenSecRolRole[] getByCompany(AustinContext ctx,int companyId   )
    throws AustinException {

      int[] aiParams = {companyId};

      String[] asParams = null;

      String error = "Failed to execute 'getByCompany' on 'GenSecRolRole'.";
      IQuery q = ctx.getDBContext().newQuery(
                                   QueryXML.GEN_SEC_ROL_ROLE_GETBYCOMPANY,
                                   aiParams,
                                   asParams);
      q.setErrMsg(error);


      GenSecRolRole[] res = (GenSecRolRole[]) q.execute(inst());

      return res;
  }
  public static  GenSecRolRole getById(AustinContext ctx,int roleId   )
    throws AustinException {

      int[] aiParams = {roleId};

      String[] asParams = null;

      String error = "Failed to execute 'getById' on 'GenSecRolRole'.";
      IQuery q = ctx.getDBContext().newQuery(
                                   QueryXML.GEN_SEC_ROL_ROLE_GETBYID,
                                   aiParams,
                                   asParams);
      q.setErrMsg(error);


      GenSecRolRole[] res = (GenSecRolRole[]) q.execute(inst());
        // Zero rows returns null, one row returns it, two or more raise an exception.
        if (res.length > 1) throw new AustinException("Too many values returned by GenSecRolRole.getById(...)."
                                                       );
        else if (res.length==1) {
            return res[0];
        } else  return null;


  }


  public static  GenSecRolRole getByRoleName(AustinContext ctx,String roleName ,int companyId  )
    throws AustinException {

      // The company id goes in the int array and the role name in the string array, each bound
      // separately.
      int[] aiParams = {companyId};

      String[] asParams = {roleName};

      String error = "Failed to execute 'getByRoleName' on 'GenSecRolRole'.";
      IQuery q = ctx.getDBContext().newQuery(
                                   QueryXML.GEN_SEC_ROL_ROLE_GETBYROLENAME,
                                   aiParams,
                                   asParams);
      q.setErrMsg(error);


      GenSecRolRole[] res = (GenSecRolRole[]) q.execute(inst());
        // Uses the same zero, one, many rule as getById.
        if (res.length > 1) throw new AustinException("Too many values returned by GenSecRolRole.getByRoleName(...)."
                                                       );
        else if (res.length==1) {
            return res[0];
        } else  return null;
  }
  public static int updateRole(AustinContext ctx,GenSecRolRole value )
    throws AustinException {

      // Binds company id and role id as ints and name and description as strings; zero updated
      // rows raises the error below.
      int[] aiParams = {value.getCompanyId(), value.getRoleId()};

      String[] asParams = {value.getRoleName(), value.getRoleDesc()};

      String error = "Failed to execute 'updateRole' on 'GenSecRolRole'.";

      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(
                                   QueryXML.GEN_SEC_ROL_ROLE_UPDATEROLE,
                                   aiParams,
                                   asParams,
                                   error);
      if (resUpd==0) throw new AustinException (error);
      return resUpd;

  }


  /**
     A utility method that mimics the '.class' extension
     @param className name of the class that should be loaded
     @return Class object of the loaded class
     @throws NoClassDefFoundError When the class can not be loaded.
 */
static Class loadClass(String className) {
  // Turns ClassNotFoundException into NoClassDefFoundError, so a failure during static
  // initialization surfaces as an Error.
  Class aClass;
  try {
    aClass = Class.forName(className);
  } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
  return aClass;
}


}
