/*
 * Maps the tctg_ver_version table in two ways. Static blocks build metadata for its seven columns
 * and four indexes, along with the DDL text for the table, the synonym and the indexes. Static
 * methods run named QueryXML statements through the context's DB layer. Read queries hand one
 * shared instance to the query as its row processor: process walks the ResultSet, and
 * processRecord turns each row into a GenCtgVerVersion, using the DEFAULT_VALUE constants in place
 * of SQL NULLs. Write methods split their arguments into an int array and a string array, and all
 * of them except deletion treat a zero row count as failure.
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
import java.util.Date;
import java.util.HashMap;

public class GenCtgVerVersionTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCtgVerVersionTable.class.getName());

    // Table structure definition
    public static HashMap indexes = new HashMap();
    /**
     * Index names in declaration order, ICTG_VER_0 through ICTG_VER_3, for callers that need a
     * stable sequence rather than map order.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column with NAME, TYPE and LENGTH entries, in table order. LENGTH is text
     * such as "9, 0" for bigint or "100" for varchar, and the timestamp column has an empty
     * LENGTH.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts for the table itself.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT. getIndexType and the
     * index SQL getters look names up here, so a name absent from this map yields null.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * The name of the Table
     */
    public String getTableName() {
        return "tctg_ver_version";
    }

    /**
     * Returns table columns
     */
    public ArrayList getColumns() {
        // Returns the shared static list itself, so changes made by one caller are seen by every
        // other user of this class; the other metadata getters behave the same way.
        return tableColumns;
    }

    /**
     * Returns table indexes
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * Returns table indexList
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns the type of an index
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) return (String)indexStructure.get("TYPE");
        else return null;
    }

    /**
     * Returns true if the index is unique
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // An unknown index gives a null type and so returns false. All four indexes defined below
        // are NON_UNIQUE_INDEX, so every current name also answers false.
        return ("UNIQUE_INDEX".equals(type) ||
                "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the columns of an index
     */
    public ArrayList getIndexColumns(String indexName) {
        // Keys are stored in upper case and looked up case-sensitively: "ICTG_VER_2" returns four
        // columns, while "ictg_ver_2" returns null.
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * Returns the drop statement for a table
     */
    public String getDropSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        else return null;
    }

    /**
     * Returns the create statement for a table
     */
    public String getCreateSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        else return null;
    }

    /**
     * Returns the synonym statement for a table
     */
    public String getSynonymSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        else return null;
    }

    /**
     * Returns the drop statement for an index
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        else return null;
    }

    /**
     * Returns the create statement for an index
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        else return null;
    }
    
static {
{
HashMap info = new HashMap();
info.put("NAME", "ver_company_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9, 0");
tableColumns.add(info);
}
{
HashMap info = new HashMap();
info.put("NAME", "ver_object_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9, 0");
tableColumns.add(info);
}
{
HashMap info = new HashMap();
info.put("NAME", "ver_object_type");
info.put("TYPE", "varchar");
info.put("LENGTH", "100");
tableColumns.add(info);
}
{
HashMap info = new HashMap();
info.put("NAME", "ver_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9, 0");
tableColumns.add(info);
}
{
HashMap info = new HashMap();
info.put("NAME", "ver_name");
info.put("TYPE", "varchar");
info.put("LENGTH", "100");
tableColumns.add(info);
}
{
HashMap info = new HashMap();
info.put("NAME", "ver_type");
info.put("TYPE", "varchar");
info.put("LENGTH", "100");
tableColumns.add(info);
}
{
HashMap info = new HashMap();
info.put("NAME", "ver_date");
info.put("TYPE", "timestamp");
info.put("LENGTH", "");
tableColumns.add(info);
}
tableInfo.put("DROP_STMT", 
"\n drop table tctg_ver_version;");
// The closing {0} token is left in the text for the code that uses this string to fill in, so the
// statement is not complete as stored.
tableInfo.put("CREATE_STMT",
"\n create table tctg_ver_version\n ( \n" +
"     ver_company_id                bigint,\n" +
"     ver_object_id                 bigint,\n" +
"     ver_object_type               varchar(100),\n" +
"     ver_id                        bigint,\n" +
"     ver_name                      varchar(100),\n" +
"     ver_type                      varchar(100),\n" +
"     ver_date                      timestamp\n" +
" ) {0};\n \n ");
// The synonym text drops the existing synonym before recreating it, so the two statements run in
// that order.
tableInfo.put("SYNONYM_STMT",
"\n drop synonym ver;\n create synonym ver for tctg_ver_version;\n \n ");
{
ArrayList indexColumns = new ArrayList();
HashMap indexStructure = new HashMap();
indexColumns.add("VER_COMPANY_ID");
indexColumns.add("VER_ID");
// indexes, indexList and indexInfo are all filled under the same key, which keeps the three
// structures consistent for each index.
indexes.put("ICTG_VER_0", indexColumns);
indexList.add("ICTG_VER_0");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_ver_0;");
indexStructure.put("CREATE_STMT",
"create index ictg_ver_0 on tctg_ver_version (\n" + 
"         ver_company_id,\n" +
"         ver_id\n" +
" )\n" +
" {0};");
indexInfo.put("ICTG_VER_0",indexStructure);
}
{
ArrayList indexColumns = new ArrayList();
HashMap indexStructure = new HashMap();
indexColumns.add("VER_ID");
indexColumns.add("VER_COMPANY_ID");
indexes.put("ICTG_VER_1", indexColumns);
indexList.add("ICTG_VER_1");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_ver_1;");
indexStructure.put("CREATE_STMT",
"create index ictg_ver_1 on tctg_ver_version (\n" + 
"         ver_id,\n" +
"         ver_company_id\n" +
" )\n" +
" {0};");
indexInfo.put("ICTG_VER_1",indexStructure);
}
{
ArrayList indexColumns = new ArrayList();
HashMap indexStructure = new HashMap();
// ICTG_VER_2 and ICTG_VER_3 hold the same four columns and differ only in whether object id or
// object type leads.
indexColumns.add("VER_OBJECT_ID");
indexColumns.add("VER_OBJECT_TYPE");
indexColumns.add("VER_COMPANY_ID");
indexColumns.add("VER_ID");
indexes.put("ICTG_VER_2", indexColumns);
indexList.add("ICTG_VER_2");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_ver_2;");
indexStructure.put("CREATE_STMT",
"create index ictg_ver_2 on tctg_ver_version (\n" + 
"         ver_object_id,\n" +
"         ver_object_type,\n" +
"         ver_company_id,\n" +
"         ver_id\n" +
" )\n" +
" {0};");
indexInfo.put("ICTG_VER_2",indexStructure);
}
{
ArrayList indexColumns = new ArrayList();
HashMap indexStructure = new HashMap();
indexColumns.add("VER_OBJECT_TYPE");
indexColumns.add("VER_OBJECT_ID");
indexColumns.add("VER_COMPANY_ID");
indexColumns.add("VER_ID");
indexes.put("ICTG_VER_3", indexColumns);
indexList.add("ICTG_VER_3");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_ver_3;");
indexStructure.put("CREATE_STMT",
"create index ictg_ver_3 on tctg_ver_version (\n" + 
"         ver_object_type,\n" +
"         ver_object_id,\n" +
"         ver_company_id,\n" +
"         ver_id\n" +
" )\n" +
" {0};");
indexInfo.put("ICTG_VER_3",indexStructure);
}
};

/**
 * The array handed to toArray in process sets the runtime type of the result. The query methods
 * below cast that result to GenCtgVerVersion[], and the cast works only if this array has that
 * type.
 */
private Object[] _arrayTypeObj = GenCtgVerVersion.EMPTY_ARRAY;
/**
 * Created after the static block, so the metadata above is already in place once the shared
 * processor exists.
 */
private static GenCtgVerVersionTable _inst = new GenCtgVerVersionTable();

/**
 * processRecord substitutes these values when the matching column is SQL NULL. They are public and
 * non-final, so changing one alters every later read.
 */
public static int COMPANY_ID_DEFAULT_VALUE = -1;
public static int OBJECT_ID_DEFAULT_VALUE = -1;
public static String OBJECT_TYPE_DEFAULT_VALUE = "";
public static int ID_DEFAULT_VALUE = -1;
public static String NAME_DEFAULT_VALUE = "";
public static String TYPE_DEFAULT_VALUE = "";
public static Date DATE_DEFAULT_VALUE = null;
public static IRsProcessor inst()
{
    return _inst;
}

public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
{
    ArrayList results = new ArrayList();
    int i = 0;

    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    // Rows are added in result-set order, and a null record would be skipped, though processRecord
    // as shown always builds an object.
    while (rs.next() == true)
    {
        i = i+1;
        Object o = GenCtgVerVersionTable.processRecord(ctx, rs);
        if (o!=null) results.add(o);
    }
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
}

/**
 * Reads columns by position 1 to 7. Every query using this processor must therefore select company
 * id, object id, object type, id, name, type and date in that order.
 */
public static GenCtgVerVersion processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
{
    int intVal;
    String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL
        // company id becomes -1, while a stored 0 stays 0. Strings fall back to their defaults on
        // null, and a non-null date string is converted by the date context.
        GenCtgVerVersion rowValue = new GenCtgVerVersion(
        ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal)
        , ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal)
        , (strVal = rs.getString(3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal
        , ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal)
        , (strVal = rs.getString(5)) == null ? NAME_DEFAULT_VALUE : strVal
        , (strVal = rs.getString(6)) == null ? TYPE_DEFAULT_VALUE : strVal
        , (strVal = rs.getString(7)) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")
        );
    return rowValue;
}

public static GenCtgVerVersion[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    // Runs arbitrary query text through the shared processor. The text must produce the
    // seven-column layout that processRecord expects.
    return (GenCtgVerVersion[])ctx.getDBContext().newQuery(query).execute(GenCtgVerVersionTable.inst());
}


public static int insert(AustinContext ctx, GenCtgVerVersion argVal)
                         throws AustinException
{
    GenCtgVerVersion value = argVal;
    String error = "Failed to insert 'GenCtgVerVersion' object.";
    // Company id and object id go in as ints, and the three text fields plus the formatted date go
    // in as strings. Unlike insertAll, the id is not passed.
    int[] aiParams = {
  value.getCompanyId(),    value.getObjectId()
    };
    String[] asParams = {
      value.getObjectType(),    value.getName(),    value.getType(),
    ctx.getDateContext().formatJava4DBDateTime(value.getDate())
    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
QueryXML.GEN_CTG_VER_VERSION_INSERT, aiParams, asParams, error);

// A zero update count becomes an AustinException carrying the same message that was given to
// executeUpdate.
if (resUpd == 0) {
  throw new AustinException(error);
}
return resUpd;
}

public static int insertAll(AustinContext ctx, GenCtgVerVersion argVal)
                            throws AustinException
{
    String error = "Failed to insert 'GenCtgVerVersion' object using insertAll().";
    GenCtgVerVersion value = argVal;
    // Same as insert, except that the caller-supplied id is included as the third int parameter.
    int[] aiParams = {
          value.getCompanyId(),    value.getObjectId(),    value.getId()
    };
    String[] asParams = {
      value.getObjectType(),    value.getName(),    value.getType(),    
    ctx.getDateContext().formatJava4DBDateTime(value.getDate())
    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
QueryXML.GEN_CTG_VER_VERSION_INSERTALL, aiParams, asParams, error);
    
if (resUpd == 0) {
  throw new AustinException(error);
}
return resUpd;
}
public static int getSequence(AustinContext ctx)
                             throws AustinException
{
    String error = "Failed to get sequence for 'GenCtgVerVersion'";
    IQuery q =
         ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    int[] res = (int[]) q.execute(Int1DProcessor.inst());
    // The sequence query must yield exactly one int; zero rows and several rows both raise the
    // error.
    if (res.length != 1)
         throw new AustinException(error);
    return res[0];
}
public static GenCtgVerVersion[] getByCompany(AustinContext ctx,  int companyId)
                             throws AustinException
{
    // asParams is null here because the query takes only the company id.
    int[] aiParams = {
  companyId};
    String[] asParams = null;
    String error = "Failed to execute 'getByCompany' on 'GenCtgVerVersion'.";
    IQuery q =
         ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYCOMPANY, aiParams,asParams);
    q.setErrMsg(error);
    GenCtgVerVersion[] res = (GenCtgVerVersion[]) q.execute(GenCtgVerVersionTable.inst());
    return res;
}
public static GenCtgVerVersion[] getByObjectType(AustinContext ctx,  int companyId, String objectType)
                             throws AustinException
{
    int[] aiParams = {
  companyId};
    String[] asParams = {
  objectType};
    String error = "Failed to execute 'getByObjectType' on 'GenCtgVerVersion'.";
    IQuery q =
         ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYOBJECTTYPE, aiParams,asParams);
    q.setErrMsg(error);
    GenCtgVerVersion[] res = (GenCtgVerVersion[]) q.execute(GenCtgVerVersionTable.inst());
    return res;
}
public static GenCtgVerVersion[] getByObjectIdType(AustinContext ctx,  int companyId, int objectId, String objectType)
                             throws AustinException
{
    int[] aiParams = {
  companyId,  objectId};
    String[] asParams = {
  objectType};
    String error = "Failed to execute 'getByObjectIdType' on 'GenCtgVerVersion'.";
    IQuery q =
         ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYOBJECTIDTYPE, aiParams,asParams);
    q.setErrMsg(error);
    GenCtgVerVersion[] res = (GenCtgVerVersion[]) q.execute(GenCtgVerVersionTable.inst());
    return res;
}
public static GenCtgVerVersion getByIdObjectIdType(AustinContext ctx,  int companyId, int id, int objectId, String objectType)
                             throws AustinException
{
    int[] aiParams = {
  companyId,  id, objectId};
    String[] asParams = {
  objectType};
    String error = "Failed to execute 'getByIdObjectIdType' on 'GenCtgVerVersion'.";
    IQuery q =
         ctx.getDBContext().newQuery(QueryXML.GEN_CTG_VER_VERSION_GETBYIDOBJECTIDTYPE, aiParams,asParams);
    q.setErrMsg(error);
    GenCtgVerVersion[] res = (GenCtgVerVersion[]) q.execute(GenCtgVerVersionTable.inst());
    // Zero rows give null and one row gives that object. More than one row raises an exception
    // rather than picking one.
    if (res.length > 1) {
        throw new AustinException("Too many values returned by GenCtgVerVersion.getByIdObjectIdType(...).");
    }
    if (res.length == 1) return res[0];
    return null;
}
public static int updById(AustinContext ctx, GenCtgVerVersion value)
                             throws AustinException
{
    // Only the id and the name are sent; this update ignores the other fields of value.
    int[] aiParams = {
  value.getId()};
    String[] asParams = {
  value.getName()};
    String error = "Failed to execute 'updById' on 'GenCtgVerVersion'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
QueryXML.GEN_CTG_VER_VERSION_UPDBYID, aiParams, asParams, error);
    
if (resUpd == 0) {
  throw new AustinException(error);
}
return resUpd;
}
public static int updateType(AustinContext ctx, GenCtgVerVersion value)
                             throws AustinException
{
    // Sends company id, id and object id as ints, and object type and name as strings; the type
    // field of value is not among them.
    int[] aiParams = {
  value.getCompanyId(),  value.getId(), value.getObjectId()};
    String[] asParams = {
  value.getObjectType(), value.getName()};
    String error = "Failed to execute 'updateType' on 'GenCtgVerVersion'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
QueryXML.GEN_CTG_VER_VERSION_UPDATETYPE, aiParams, asParams, error);
    
if (resUpd == 0) {
  throw new AustinException(error);
}
return resUpd;
}
public static int deleteById(AustinContext ctx,  int companyId, int id, int objectId, String name)
                             throws AustinException
{
    int[] aiParams = {
  companyId,  id, objectId};
    String[] asParams = {
  name};
    String error = "Failed to execute 'deleteById' on 'GenCtgVerVersion'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
QueryXML.GEN_CTG_VER_VERSION_DELETEBYID, aiParams, asParams, error);
    // Unlike the update methods, a zero count is returned rather than thrown, so deleting a
    // missing row is not treated as an error here.
    return resUpd;
}

}
