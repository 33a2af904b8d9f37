/*
 * Describes the tctg_ctm_categorization_map table and maps its rows to GenCtgCtmCategorizationMap
 * objects. A static block fills shared static maps with column types, index column lists and
 * stored DDL text, and the instance getters return these as they are. Query methods build an
 * IQuery from a QueryXML key with int and String parameter arrays and run it with the shared
 * singleton as row processor. process walks the ResultSet, and processRecord turns each row into
 * one object, replacing SQL NULLs with the class defaults. Insert and delete go through
 * executeUpdate instead.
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

public class GenCtgCtmCategorizationMapTable implements IRsProcessor, IGenDBTable
{

/**
 * The class name comes through classCache, which loadClass fills on first use; the classCache
 * declaration at the end of the class has no initializer, so the value stored here is kept through
 * class initialization.
 */
private static Logger logger = Logger.getLogger( (GenCtgCtmCategorizationMapTable.classCache == null ? classCache = loadClass("common.gendb.GenCtgCtmCategorizationMapTable") : GenCtgCtmCategorizationMapTable.classCache).getName() ); 
/**
 * Maps an index name to an ArrayList of upper-case column names in key order; it holds the primary
 * key CTM_0_PK as well as the two plain indexes.
 */
public static HashMap indexes;
/**
 * Index names in the order the static block adds them: ICTG_CTM_0, ICTG_CTM_1, CTM_0_PK.
 */
public static ArrayList indexList;
public static ArrayList tableColumns;
public static HashMap tableInfo;
/**
 * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries; keys are upper case
 * and lookups are case-sensitive, so "ctm_0_pk" finds nothing and the getters return null.
 */
public static HashMap indexInfo;
public String getTableName()
{
    return "tctg_ctm_categorization_map";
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
    if(null != indexStructure)
        return (String)indexStructure.get("TYPE");
    else
        return null;
}

/**
 * For CTM_0_PK the stored type is PRIMARY_KEY, so this returns false; an unknown name gives a null
 * type and also false.
 */
public boolean isIndexUnique(String indexName)
{
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
}

/**
 * Returns the shared list itself, so a caller that changes it changes the description seen by
 * every other caller; an unknown name gives null.
 */
public ArrayList getIndexColumns(String indexName)
{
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
    if(null != tableInfo)
        return (String)tableInfo.get("CREATE_STMT");
    else
        return null;
}

public String getSynonymSql()
{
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
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure)
        return (String)indexStructure.get("CREATE_STMT");
    else
        return null;
}

/**
 * Runs once at class load, before _inst further down is created, so the singleton sees filled
 * maps. LENGTH is kept as text: "9, 0" holds precision and scale, and "300" holds a varchar
 * length. The CREATE_STMT strings keep a literal {0} placeholder, which the getters return without
 * replacing it.
 */
static 
{
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();
    HashMap indexStructure;
    indexStructure = new HashMap();
    indexStructure.put("TYPE", "PRIMARY_KEY");
    indexStructure.put("DROP_STMT", "alter table tctg_ctm_categorization_map drop \n     constraint ctm_0_pk;");
    indexStructure.put("CREATE_STMT", "alter table tctg_ctm_categorization_map add \n     constraint ctm_0_pk\n         primary key (ctm_categmap_id);");
    indexInfo.put("CTM_0_PK", indexStructure);
    HashMap info;
    info = new HashMap();
    info.put("NAME", "ctm_company_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ctm_categmap_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ctm_categmap_name");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "300");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ctm_filespec_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ctm_cattree_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ctm_deffile_attr");
    info.put("TYPE", "varchar");
    info.put("LENGTH", "300");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "ctm_object_group_id");
    info.put("TYPE", "bigint");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT", "\n drop table tctg_ctm_categorization_map;");
    tableInfo.put("CREATE_STMT", "\n create table tctg_ctm_categorization_map\n ( \n     ctm_company_id                bigint,\n     ctm_categmap_id               bigint not null,\n     ctm_categmap_name             varchar(300),\n     ctm_filespec_id               bigint,\n     ctm_cattree_id                bigint,\n     ctm_deffile_attr              varchar(300),\n     ctm_object_group_id           bigint,\n     constraint ctm_0_pk\n         primary key (ctm_categmap_id)\n ) {0};\n \n ");
    // Both statements sit in one string: the synonym ctm is dropped and then created again.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym ctm;\n create synonym ctm for tctg_ctm_categorization_map;\n \n ");
    ArrayList indexColumns;
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("CTM_COMPANY_ID");
    indexes.put("ICTG_CTM_0", indexColumns);
    indexList.add("ICTG_CTM_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_ctm_0;");
    indexStructure.put("CREATE_STMT", "create index ictg_ctm_0 on tctg_ctm_categorization_map (\n         ctm_company_id\n )\n {0};");
    indexInfo.put("ICTG_CTM_0", indexStructure);
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("CTM_CATEGMAP_ID");
    indexColumns.add("CTM_COMPANY_ID");
    indexes.put("ICTG_CTM_1", indexColumns);
    indexList.add("ICTG_CTM_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_ctm_1;");
    indexStructure.put("CREATE_STMT", "create index ictg_ctm_1 on tctg_ctm_categorization_map (\n         ctm_categmap_id,\n         ctm_company_id\n )\n {0};");
    indexInfo.put("ICTG_CTM_1", indexStructure);
    // The primary key gets a column list and a place in indexList here, while its TYPE and DDL
    // were put in indexInfo at the top of the block.
    indexColumns = new ArrayList();
    indexColumns.add("CTM_CATEGMAP_ID");
    indexes.put("CTM_0_PK", indexColumns);
    indexList.add("CTM_0_PK");
}

/**
 * processRecord uses these values in place of SQL NULL; because they are public and not final, any
 * code can change them and so change what later reads return.
 */
public static int COMPANY_ID_DEFAULT_VALUE = -1;
public static int CATEGMAP_ID_DEFAULT_VALUE = -1;
public static String CATEGMAP_NAME_DEFAULT_VALUE = "";
public static int FILESPEC_ID_DEFAULT_VALUE = -1;
public static int CATTREE_ID_DEFAULT_VALUE = -1;
public static String DEFFILE_ATTR_DEFAULT_VALUE = "";
public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
/**
 * toArray returns an array of this argument's runtime type, so the casts to
 * GenCtgCtmCategorizationMap[] in the query methods depend on this value.
 */
private Object _arrayTypeObj[] = GenCtgCtmCategorizationMap.EMPTY_ARRAY;
private static GenCtgCtmCategorizationMapTable _inst = new GenCtgCtmCategorizationMapTable();

/**
 * A single shared processor; process uses only local state and reads _arrayTypeObj, so one
 * instance serves every query.
 */
public static IRsProcessor inst()
{
    return _inst;
}

/**
 * Reads every remaining row and skips rows for which processRecord gives null. The perf-log
 * iteration brackets only the read loop, so endIteration is not reached if rs.next or
 * processRecord throws.
 */
public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
{
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while(rs.next())
    {
        i++;
        Object o = processRecord(ctx, rs);
        if(o != null)
            results.add(o);
    }

    Object res[] = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
}

public static GenCtgCtmCategorizationMap processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
{
    int intVal;
    String strVal;
    // getInt gives 0 for SQL NULL, so wasNull tells the two cases apart: a NULL company id reads
    // 0, wasNull is true, and -1 is used, while a stored 0 keeps 0. A nonzero value short-circuits
    // before wasNull is called. Column positions 1 to 7 must match the select list of every query
    // run with this processor and the constructor's argument order.
    GenCtgCtmCategorizationMap rowValue = new GenCtgCtmCategorizationMap((intVal = rs.getInt(1)) != 0 || !rs.wasNull() ? intVal : COMPANY_ID_DEFAULT_VALUE, (intVal = rs.getInt(2)) != 0 || !rs.wasNull() ? intVal : CATEGMAP_ID_DEFAULT_VALUE, (strVal = rs.getString(3)) != null ? strVal : CATEGMAP_NAME_DEFAULT_VALUE, (intVal = rs.getInt(4)) != 0 || !rs.wasNull() ? intVal : FILESPEC_ID_DEFAULT_VALUE, (intVal = rs.getInt(5)) != 0 || !rs.wasNull() ? intVal : CATTREE_ID_DEFAULT_VALUE, (strVal = rs.getString(6)) != null ? strVal : DEFFILE_ATTR_DEFAULT_VALUE, (intVal = rs.getInt(7)) != 0 || !rs.wasNull() ? intVal : OBJECT_GROUP_ID_DEFAULT_VALUE);
    return rowValue;
}

public static GenCtgCtmCategorizationMap[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
{
    // The query text runs as given, with no parameters bound.
    return (GenCtgCtmCategorizationMap[])ctx.getDBContext().newQuery(query).execute(inst());
}

/**
 * Binds four ints without the categmap id, plus the name and the deffile attribute; insertAll
 * below also passes the id. A result of zero affected rows becomes an AustinException.
 */
public static int insert(AustinContext ctx, GenCtgCtmCategorizationMap argVal)
    throws AustinException
{
    GenCtgCtmCategorizationMap value = argVal;
    String error = "Failed to insert 'GenCtgCtmCategorizationMap' object.";
    int aiParams[] = {
        value.getCompanyId(), value.getFilespecId(), value.getCattreeId(), value.getObjectGroupId()
    };
    String asParams[] = {
        value.getCategmapName(), value.getDeffileAttr()
    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_INSERT, aiParams, asParams, error);
    if(resUpd == 0)
        throw new AustinException(error);
    else
        return resUpd;
}

public static int insertAll(AustinContext ctx, GenCtgCtmCategorizationMap argVal)
    throws AustinException
{
    String error = "Failed to insert 'GenCtgCtmCategorizationMap' object using insertAll().";
    GenCtgCtmCategorizationMap value = argVal;
    int aiParams[] = {
        value.getCompanyId(), value.getCategmapId(), value.getFilespecId(), value.getCattreeId(), value.getObjectGroupId()
    };
    String asParams[] = {
        value.getCategmapName(), value.getDeffileAttr()
    };
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_INSERTALL, aiParams, asParams, error);
    if(resUpd == 0)
        throw new AustinException(error);
    else
        return resUpd;
}

/**
 * The query must yield exactly one int; zero rows or several rows raise an AustinException.
 */
public static int getSequence(AustinContext ctx)
    throws AustinException
{
    String error = "Failed to get sequence for 'GenCtgCtmCategorizationMap'";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETSEQUENCE, null, null);
    q.setErrMsg(error);
    int res[] = (int[])q.execute(Int1DProcessor.inst());
    if(res.length != 1)
        throw new AustinException(error);
    else
        return res[0];
}

public static GenCtgCtmCategorizationMap[] getByCompanyId(AustinContext ctx, int companyId)
    throws AustinException
{
    int aiParams[] = {
        companyId
    };
    String asParams[] = null;
    String error = "Failed to execute 'getByCompanyId' on 'GenCtgCtmCategorizationMap'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETBYCOMPANYID, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCtmCategorizationMap res[] = (GenCtgCtmCategorizationMap[])q.execute(inst());
    return res;
}

/**
 * companyId and categmapId are bound in that order. No rows gives null, one row gives the object,
 * and more than one row throws.
 */
public static GenCtgCtmCategorizationMap getByCategoryMapId(AustinContext ctx, int companyId, int categmapId)
    throws AustinException
{
    int aiParams[] = {
        companyId, categmapId
    };
    String asParams[] = null;
    String error = "Failed to execute 'getByCategoryMapId' on 'GenCtgCtmCategorizationMap'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETBYCATEGORYMAPID, aiParams, asParams);
    q.setErrMsg(error);
    GenCtgCtmCategorizationMap res[] = (GenCtgCtmCategorizationMap[])q.execute(inst());
    if(res.length > 1)
        throw new AustinException("Too many values returned by GenCtgCtmCategorizationMap.getByCategoryMapId(...).");
    if(res.length == 1)
        return res[0];
    else
        return null;
}

/**
 * Returns the affected row count; unlike insert, zero deleted rows is returned rather than thrown.
 */
public static int delByCategoryMapId(AustinContext ctx, int companyId, int categmapId)
    throws AustinException
{
    int aiParams[] = {
        companyId, categmapId
    };
    String asParams[] = null;
    String error = "Failed to execute 'delByCategoryMapId' on 'GenCtgCtmCategorizationMap'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_DELBYCATEGORYMAPID, aiParams, asParams, error);
    return resUpd;
}

static Class classCache;

/**
 * Turns ClassNotFoundException into NoClassDefFoundError, so a failure shows up as an Error while
 * the logger field is initialized.
 */
static Class loadClass(String className)
{
    try {
    	return Class.forName(className);
    }
    catch(ClassNotFoundException ex) {
    	throw new NoClassDefFoundError(ex.getMessage());
    }
}
}
