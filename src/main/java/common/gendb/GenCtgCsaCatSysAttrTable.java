/*
 * Describes the tctg_csa_cat_sys_attr table and maps its rows to GenCtgCsaCatSysAttr objects. A
 * static block fills shared lists and maps with column, index and DDL text once, at class load,
 * and the instance getters hand back those same objects rather than copies. Reads go through the
 * single shared instance: a query runs with inst() as its processor, process walks the result set,
 * and processRecord builds one object per row, replacing SQL NULL with the per-column defaults
 * declared at the end. Inserts and deletes send int and string parameters in separate arrays to
 * named queries in QueryXML.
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

/**************************************************************************************
 * Table definition and result set processor for the tctg_csa_cat_sys_attr table.
 * 
 */
public class GenCtgCsaCatSysAttrTable implements IRsProcessor , IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCtgCsaCatSysAttrTable.class.getName());
	/**
	 * Maps each index name to its upper-cased columns in key order; it uses the same keys as
	 * indexInfo.
	 */
	public static HashMap indexes = new HashMap();

   	/**
   	 * Index names in the order the static block defines them, since the HashMap keys give no
   	 * stable order.
   	 */
   	public static ArrayList indexList = new ArrayList();

	/**
	 * One map per column with NAME, TYPE and LENGTH strings, in the same order as the create
	 * statement and the positions processRecord reads.
	 */
	public static ArrayList tableColumns = new ArrayList();

   	/**
   	 * Table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   	 */
   	public static HashMap tableInfo = new HashMap();

   	/**
   	 * Per index name: TYPE plus its drop and create DDL.
   	 */
   	public static HashMap indexInfo = new HashMap();

	/**
	 * Zero-length array passed to toArray only for its runtime type, so process returns an array
	 * whose element type comes from this array, which the query methods then cast to
	 * GenCtgCsaCatSysAttr[].
	 */
	private Object[] _arrayTypeObj = GenCtgCsaCatSysAttr.EMPTY_ARRAY;
	private static GenCtgCsaCatSysAttrTable _inst;

	static 
	{
		// Shared processor returned by inst(); process keeps its state in locals, so this one
		// instance serves every query.
		_inst = new GenCtgCsaCatSysAttrTable();
	    HashMap info;

        info = new HashMap();	
		info.put("NAME","csa_company_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9");
		tableColumns.add(info);
        info = new HashMap();	
		info.put("NAME","csa_cat_tree_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9");
		tableColumns.add(info);
        info = new HashMap();	
		info.put("NAME","csa_category_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9");
		tableColumns.add(info);
        info = new HashMap();	
		info.put("NAME","csa_name");
		info.put("TYPE","varchar");
		info.put("LENGTH","100");
		tableColumns.add(info);
        info = new HashMap();	
		info.put("NAME","csa_value");
		info.put("TYPE","varchar");
		info.put("LENGTH","850");
		tableColumns.add(info);
        info = new HashMap();	
		info.put("NAME","csa_version_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
        info = new HashMap();	
		info.put("NAME","csa_next_version_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT","\n drop table tctg_csa_cat_sys_attr;");
		// The {0} marker after the column list stays in the stored text; getCreateSql returns it
		// unfilled.
		tableInfo.put("CREATE_STMT","\n create table tctg_csa_cat_sys_attr\n ( \n     csa_company_id                bigint,\n     csa_cat_tree_id               bigint,\n     csa_category_id               bigint,\n     csa_name                      varchar(100),\n     csa_value                     varchar(850),\n     csa_version_id                bigint,\n     csa_next_version_id           bigint\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym csa;\n create synonym csa for tctg_csa_cat_sys_attr;\n \n ");

		// Each index repeats the same three steps: column list into indexes, name onto indexList,
		// metadata into indexInfo under the same key. Adding an index needs all three kept in
		// step.
		ArrayList iCols = new ArrayList();
		HashMap iInfo = new HashMap();
		iCols.add("CSA_CATEGORY_ID");
		iCols.add("CSA_NEXT_VERSION_ID");
		iCols.add("CSA_VERSION_ID");
		iCols.add("CSA_COMPANY_ID");
		indexes.put("ICTG_CSA_0", iCols);
		indexList.add("ICTG_CSA_0");
		iInfo.put("TYPE","NON_UNIQUE_INDEX");
		iInfo.put("DROP_STMT","drop index ictg_csa_0;");
		iInfo.put("CREATE_STMT","create index ictg_csa_0 on tctg_csa_cat_sys_attr (\n         csa_category_id,\n         csa_next_version_id,\n         csa_version_id,\n         csa_company_id\n )\n {0};");
		indexInfo.put("ICTG_CSA_0", iInfo);

		iCols = new ArrayList();
		iInfo = new HashMap();
		iCols.add("CSA_NAME");
		iCols.add("CSA_VALUE");
		iCols.add("CSA_NEXT_VERSION_ID");
		iCols.add("CSA_VERSION_ID");
		iCols.add("CSA_CAT_TREE_ID");
		iCols.add("CSA_COMPANY_ID");
		indexes.put("ICTG_CSA_1", iCols);
		indexList.add("ICTG_CSA_1");
		iInfo.put("TYPE","NON_UNIQUE_INDEX");
		iInfo.put("DROP_STMT","drop index ictg_csa_1;");
		iInfo.put("CREATE_STMT","create index ictg_csa_1 on tctg_csa_cat_sys_attr (\n         csa_name,\n         csa_value,\n         csa_next_version_id,\n         csa_version_id,\n         csa_cat_tree_id,\n         csa_company_id\n )\n {0};");
		indexInfo.put("ICTG_CSA_1", iInfo);

		iCols = new ArrayList();
		iInfo = new HashMap();
		iCols.add("CSA_CAT_TREE_ID");
		iCols.add("CSA_NAME");
		iCols.add("CSA_NEXT_VERSION_ID");
		iCols.add("CSA_VERSION_ID");
		indexes.put("ICTG_CSA_2", iCols);
		indexList.add("ICTG_CSA_2");
		iInfo.put("TYPE","NON_UNIQUE_INDEX");
		iInfo.put("DROP_STMT","drop index ictg_csa_2;");
		iInfo.put("CREATE_STMT","create index ictg_csa_2 on tctg_csa_cat_sys_attr (\n         csa_cat_tree_id,\n         csa_name,\n         csa_next_version_id,\n         csa_version_id\n )\n {0};");
		indexInfo.put("ICTG_CSA_2", iInfo);
	}

    public String getTableName()
    {
		return "tctg_csa_cat_sys_attr";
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
     * Returns null for a name that is not in indexInfo.
     */
    public String getIndexType(String name)
    {
        HashMap info = (HashMap)indexInfo.get(name);
        if (null != info)
            return (String)info.get("TYPE");
		return null;
    }
    
    /**
     * Every index defined here is NON_UNIQUE_INDEX, so this returns false for all of them and also
     * for unknown names, whose type is null.
     */
    public boolean isIndexUnique(String name)
    {
        String type = getIndexType(name);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Returns the shared upper-case column list, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String name)
    {
        return (ArrayList)getIndexes().get(name);
    }
    
    public String getDropSql()
    {
        // tableInfo is set at its declaration and never reassigned in this class, so this check
        // does not fail here.
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        return null;
    }
    
    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        return null;
    }
	    
    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        return null;
    }
    
    public String getIndexDropSql(String name)
    {
        HashMap info = (HashMap)indexInfo.get(name);
        if (null != info)
            return (String)info.get("DROP_STMT");
		return null;
    }
    
    /**
     * The returned text still holds the {0} marker.
     */
    public String getIndexCreateSql(String name)
    {
        HashMap info = (HashMap)indexInfo.get(name);
        if (null != info)
            return (String)info.get("CREATE_STMT");
		return null;
    }
    
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row through processRecord and skips any null record. An empty result set yields
     * a zero-length array. The loop sits between perf-log begin and end calls on the context.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        Object res;
        int rowCount = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
			rowCount++;
			Object record = processRecord(ctx, rs);
			if (record != null)
			results.add(record);
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    public static GenCtgCsaCatSysAttr processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
		String strVal;
		int intVal;
		// getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: NULL becomes the column
		// default (-1), while a stored 0 stays 0. getString returns null for NULL, which becomes
		// the default "". Columns are read by position 1 to 7, matching the create-statement
		// order.
		GenCtgCsaCatSysAttr rowValue = new GenCtgCsaCatSysAttr((intVal=rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE:intVal : intVal,(intVal=rs.getInt(2)) == 0 ? rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE:intVal : intVal,(intVal=rs.getInt(3)) == 0 ? rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE:intVal : intVal,(strVal=rs.getString(4)) == null ? NAME_DEFAULT_VALUE:strVal,(strVal=rs.getString(5)) == null ? VALUE_DEFAULT_VALUE:strVal,(intVal=rs.getInt(6)) == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE:intVal : intVal,(intVal=rs.getInt(7)) == 0 ? rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE:intVal : intVal);
		return rowValue;
    }        

    /**
     * Runs caller-supplied SQL as given. Its select list must yield the seven columns in table
     * order for processRecord to map them.
     */
    public static GenCtgCsaCatSysAttr[] execDynQuery(AustinContext ctx, String dynSql) throws AustinException
    {
        return (GenCtgCsaCatSysAttr[])ctx.getDBContext().newQuery(dynSql).execute(inst());
    }
    

	public static int insert(AustinContext ctx, GenCtgCsaCatSysAttr argVal) throws AustinException
	{
		GenCtgCsaCatSysAttr value = argVal;
		String error = "Failed to insert 'GenCtgCsaCatSysAttr' object.";
		// Values are split by type rather than kept in column order: ints are company, tree,
		// category, version and next version; strings are name, then value.
		int[] aiParams = {value.getCompanyId(), value.getCatTreeId(), value.getCategoryId(), value.getVersionId(), value.getNextVersionId()};
		String[] asParams = {value.getName(), value.getValue()};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_INSERT, aiParams, asParams, error);
		// An update count of zero becomes an exception here, whereas the delete methods below
		// return zero unchanged.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	/**
	 * Returns the number of rows removed; zero is not treated as an error.
	 */
	public static int delByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException{
		int[] aiParams = {companyId, categoryId, versionId, nextVersionId};
		String[] asParams = null;
		String error = "Failed to execute 'delByIdVersion' on 'GenCtgCsaCatSysAttr'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYIDVERSION, aiParams, asParams, error);
		return resUpd;
	}
	public static int delByIdNextVersion(AustinContext ctx, int companyId, int categoryId, int nextVersionId) throws AustinException{
		int[] aiParams = {companyId, categoryId, nextVersionId};
		String[] asParams = null;
		String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCsaCatSysAttr'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYIDNEXTVERSION, aiParams, asParams, error);
		return resUpd;
	}
	public static int delByCategoryId(AustinContext ctx, int companyId, int categoryId) throws AustinException{
		int[] aiParams = {companyId, categoryId};
		String[] asParams = null;
		String error = "Failed to execute 'delByCategoryId' on 'GenCtgCsaCatSysAttr'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYCATEGORYID, aiParams, asParams, error);
		return resUpd;
	}
	public static int delByCatTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException{
		int[] aiParams = {companyId, catTreeId};
		String[] asParams = null;
		String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCsaCatSysAttr'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYCATTREEID, aiParams, asParams, error);
		return resUpd;
	}
	/**
	 * Ints are passed as company, category, version, next version; the result is cast to
	 * GenCtgCsaCatSysAttr[], which relies on process building its array from _arrayTypeObj.
	 */
	public static GenCtgCsaCatSysAttr[] getByCategoryId(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException{
		int[] aiParams = {companyId, categoryId, versionId, nextVersionId};
		String[] asParams = null;
		String error = "Failed to execute 'getByCategoryId' on 'GenCtgCsaCatSysAttr'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCATEGORYID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[]) q.execute(inst());
		return res;
	}
	public static GenCtgCsaCatSysAttr[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException{
		int[] aiParams = {companyId, catTreeId, versionId, nextVersionId};
		String[] asParams = null;
		String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCsaCatSysAttr'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCATEGORYTREEID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[]) q.execute(inst());
		return res;
	}
	/**
	 * Only the name travels as a string; the four ints keep the same positions as in
	 * getByCategoryTreeId.
	 */
	public static GenCtgCsaCatSysAttr[] getByCtrIdName(AustinContext ctx, int companyId, int catTreeId, String name, int versionId, int nextVersionId) throws AustinException{
		int[] aiParams = {companyId, catTreeId, versionId, nextVersionId};
		String[] asParams = {name};
		String error = "Failed to execute 'getByCtrIdName' on 'GenCtgCsaCatSysAttr'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCTRIDNAME, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[]) q.execute(inst());
		return res;
	}
	/**
	 * Name and value go in that order in the string array, after the same four ints as
	 * getByCtrIdName.
	 */
	public static GenCtgCsaCatSysAttr[] getByCtrIdNameValue(AustinContext ctx, int companyId, int catTreeId, String name, String value, int versionId, int nextVersionId) throws AustinException{
		int[] aiParams = {companyId, catTreeId, versionId, nextVersionId};
		String[] asParams = {name, value};
		String error = "Failed to execute 'getByCtrIdNameValue' on 'GenCtgCsaCatSysAttr'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCTRIDNAMEVALUE, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[]) q.execute(inst());
		return res;
	}

    /**
     * Default values for columns
     */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	/**
	 * Like COMPANY_ID_DEFAULT_VALUE, each default is public and not final, so changing one alters
	 * what processRecord substitutes for NULL in rows read afterwards.
	 */
	public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
	public static int CATEGORY_ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String VALUE_DEFAULT_VALUE = "";
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

}
