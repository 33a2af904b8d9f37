/*
 * Describes the tctg_ctr_category_tree table for schema tooling and reads and writes its rows as
 * DbContainer objects. A static initializer fills shared static maps and lists with column
 * metadata and with DDL text for the table, its synonym and four non-unique indexes. The instance
 * getters return those same static objects. Query methods build int and String parameter arrays
 * and pass them, together with a QueryXML key, to the context's DB context. Result sets are read
 * through the singleton processor, which turns each row into a DbContainer via processRecord.
 * Insert and update methods throw when no row changes, but delByCatTreeId does not.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbContainer;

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

public class GenCtgCtrCategoryTreeTable implements IRsProcessor, IGenDBTable
{
	private static Logger   logger   = Logger.getLogger(GenCtgCtrCategoryTreeTable.class.getName());

	/**
	 * Maps each index name to its upper-case column names, in index order.
	 */
	public static HashMap   indexes  = new HashMap();
	/**
	 * Index names in the order they are registered, so callers can walk the indexes in a fixed
	 * order that the HashMap cannot give.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column, with NAME, TYPE and LENGTH keys, kept in table column order.
	 */
	public static ArrayList tableColumns   = new ArrayList();
	/**
	 * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text read by getDropSql, getCreateSql and
	 * getSynonymSql.
	 */
	public static HashMap tableInfo   = new HashMap();
	/**
	 * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; the getIndex*Sql
	 * methods and getIndexType read it.
	 */
	public static HashMap indexInfo   = new HashMap();
	/**
	 * toArray copies the rows into a new array with the same runtime type as this empty array,
	 * which lets callers cast process results to DbContainer[].
	 */
	private Object[] _arrayTypeObj = DbContainer.EMPTY_ARRAY;

	/**
	 * Built during class loading and handed out by inst(); process keeps no per-call state in
	 * fields, so one instance serves every query.
	 */
	private static GenCtgCtrCategoryTreeTable _inst = new GenCtgCtrCategoryTreeTable();

	/**
	 * Runs once when the class loads; every getter below reads what this block stores.
	 */
	static 
	{
			// Initialize Table Columns
			HashMap info = new HashMap();
			info.put("NAME","ctr_company_id");
			info.put("TYPE","bigint");
			info.put("LENGTH","9");
			tableColumns.add(info);
			info = new HashMap();
			info.put("NAME","ctr_id");
			info.put("TYPE","bigint");
			info.put("LENGTH","9");
			tableColumns.add(info);
			info = new HashMap();
			info.put("NAME","ctr_name");
			info.put("TYPE","varchar");
			info.put("LENGTH","100");
			tableColumns.add(info);
			info = new HashMap();
			info.put("NAME","ctr_type");
			info.put("TYPE","varchar");
			info.put("LENGTH","100");
			tableColumns.add(info);
			info = new HashMap();
			info.put("NAME","ctr_object_group_id");
			info.put("TYPE","bigint");
			// LENGTH is stored as text, and this column uses the two-part form "9, 0", so readers
			// cannot parse every LENGTH as a single integer.
			info.put("LENGTH","9, 0");
			tableColumns.add(info);
			// Initialize Table Info
			tableInfo.put("DROP_STMT","\n drop table tctg_ctr_category_tree;");
			// The trailing {0} is left unfilled here; the returned text still has to be formatted
			// before it is executed.
			tableInfo.put("CREATE_STMT","\n create table tctg_ctr_category_tree\n ( \n     ctr_company_id                bigint,\n     ctr_id                        bigint,\n     ctr_name                      varchar(100),\n     ctr_type                      varchar(100),\n     ctr_object_group_id           bigint\n ) {0};\n \n ");
			// One string holds two statements: it drops the synonym ctr and then creates it again.
			tableInfo.put("SYNONYM_STMT","\n drop synonym ctr;\n create synonym ctr for tctg_ctr_category_tree;\n \n ");
		  	ArrayList indexColumns;
		  	HashMap indexStructure;
			// Initialize Index
			indexColumns	= new ArrayList();
			indexStructure  = new HashMap();
			// Index column names are upper case even though the DDL spells them in lower case.
			indexColumns.add("CTR_ID");
			indexColumns.add("CTR_NAME");
			indexColumns.add("CTR_OBJECT_GROUP_ID");
			indexes.put("ICTG_CTR_0",indexColumns);
			indexList.add("ICTG_CTR_0");
			indexStructure.put("TYPE","NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT","drop index ictg_ctr_0;");
			indexStructure.put("CREATE_STMT","create index ictg_ctr_0 on tctg_ctr_category_tree (\n         ctr_id,\n         ctr_name,\n         ctr_object_group_id\n )\n {0};");
			indexInfo.put("ICTG_CTR_0",indexStructure);
			// Initialize Index
			indexColumns	= new ArrayList();
			indexStructure  = new HashMap();
			indexColumns.add("CTR_COMPANY_ID");
			indexColumns.add("CTR_ID");
			indexColumns.add("CTR_NAME");
			indexes.put("ICTG_CTR_1",indexColumns);
			indexList.add("ICTG_CTR_1");
			indexStructure.put("TYPE","NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT","drop index ictg_ctr_1;");
			indexStructure.put("CREATE_STMT","create index ictg_ctr_1 on tctg_ctr_category_tree (\n         ctr_company_id,\n         ctr_id,\n         ctr_name\n )\n {0};");
			indexInfo.put("ICTG_CTR_1",indexStructure);
			// Initialize Index
			indexColumns	= new ArrayList();
			indexStructure  = new HashMap();
			indexColumns.add("CTR_NAME");
			indexColumns.add("CTR_COMPANY_ID");
			indexes.put("ICTG_CTR_2",indexColumns);
			indexList.add("ICTG_CTR_2");
			indexStructure.put("TYPE","NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT","drop index ictg_ctr_2;");
			indexStructure.put("CREATE_STMT","create index ictg_ctr_2 on tctg_ctr_category_tree (\n         ctr_name,\n         ctr_company_id\n )\n {0};");
			indexInfo.put("ICTG_CTR_2",indexStructure);
			// Initialize Index
			indexColumns	= new ArrayList();
			indexStructure  = new HashMap();
			indexColumns.add("CTR_COMPANY_ID");
			indexColumns.add("CTR_TYPE");
			indexColumns.add("CTR_ID");
			indexColumns.add("CTR_NAME");
			indexes.put("ICTG_CTR_3",indexColumns);
			indexList.add("ICTG_CTR_3");
			indexStructure.put("TYPE","NON_UNIQUE_INDEX");
			indexStructure.put("DROP_STMT","drop index ictg_ctr_3;");
			indexStructure.put("CREATE_STMT","create index ictg_ctr_3 on tctg_ctr_category_tree (\n         ctr_company_id,\n         ctr_type,\n         ctr_id,\n         ctr_name\n )\n {0};");
			indexInfo.put("ICTG_CTR_3",indexStructure);
	}

	public String getTableName()
	{
		return "tctg_ctr_category_tree";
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
	 * Returns null for an unknown index name.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		
		if(null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}
		
		return null; 
	}
	
	/**
	 * A null type from an unknown name compares unequal to both strings and gives false; all four
	 * indexes here are NON_UNIQUE_INDEX, so each one gives false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		
		return "UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type);
	}
	
	/**
	 * Returns the shared list itself, so changes made by a caller change the static metadata;
	 * returns null for an unknown name.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}
	
	public String getDropSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("DROP_STMT");
		}
		
		return null; 
	}
	
	public String getCreateSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("CREATE_STMT");
		}
		
		return null; 
	}
	
	public String getSynonymSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		
		return null; 
	}
	
	/**
	 * Returns null for an unknown index name; getIndexCreateSql below follows the same rule.
	 */
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		
		if(null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
		
		return null; 
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		
		if(null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
		
		return null; 
	}
	/**
	 * Shared result set processor instance.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Default DbContainer processor.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		// Each row counts toward recordCount, but a null from processRecord is left out of the
		// results.
		ArrayList results = new ArrayList();
		int recordCount = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next())
		{
			recordCount++;
			Object record = processRecord(ctx, rs);
			if(record != null)
			{
				results.add(record);
			}
		}
		// An empty result set still yields a zero-length typed array, never null.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Single record processor.
	 */
	public static DbContainer processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int    intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so wasNull separates a NULL from a stored zero: a NULL
		// ctr_id becomes ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Null strings become "".
		// Result columns 1 to 5 must come in the order company id, id, name, type, object group
		// id.
		GenCtgCtrCategoryTree rowValue = new GenCtgCtrCategoryTree(((intVal = rs.getInt(1))==0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
																														 ((intVal = rs.getInt(2))==0)?(rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal,
																													(((strVal=rs.getString(3))==null)?NAME_DEFAULT_VALUE:strVal),
																													(((strVal=rs.getString(4))==null)?TYPE_DEFAULT_VALUE:strVal),
																														 ((intVal = rs.getInt(5))==0)?(rs.wasNull()?OBJECT_GROUP_ID_DEFAULT_VALUE:intVal):intVal);



		return new DbContainer(rowValue);
	}

  /**
   * Execute dynamic query.
   */
  public static DbContainer[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
    // The query text runs as given, so it must select the five columns in the order processRecord
    // reads them.
    return (DbContainer[])ctx.getDBContext().newQuery(query).execute(inst());
  }
	
	/**
	 * insert
	 */
	public static int insert(AustinContext ctx, DbContainer argVal) throws AustinException
	{
		GenCtgCtrCategoryTree value = argVal.getGenCtgCtrCategoryTree();
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer' object.";
		// Unlike insertAll, this passes no id. The ints (company id, object group id) and the
		// strings (name, type) must match the placeholder order of the INSERT query.
		int[] aiParams = {
			value.getCompanyId(),
			value.getObjectGroupId()
		};
		
		String[] asParams = {
			value.getName(),
			value.getType()
		};
		
		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_INSERT, aiParams, asParams, error);
		
		// An update count of zero is turned into an exception, so a normal return always means at
		// least one row changed.
		if(resUpd == 0)
		{
			throw new AustinException(error);
		}
		
		return resUpd;
	}
	
	
	
	/**
	 * insertAll
	 */
	public static int insertAll(AustinContext ctx, DbContainer argVal) throws AustinException
	{
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer' object using insertAll().";
		GenCtgCtrCategoryTree value = argVal.getGenCtgCtrCategoryTree(); 
		// Same as insert but with the caller's id placed between company id and object group id.
		int[] aiParams = {
			value.getCompanyId(),
			value.getId(),
			value.getObjectGroupId()
		};
		
		String[] asParams = {
			value.getName(),
			value.getType()
		};
		
		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_INSERTALL, aiParams, asParams, error);
		
		if(resUpd == 0)
		{
			throw new AustinException(error);
		}
		
		return resUpd;
	}
	
	/**
	 * Get sequence number.
	 */
	public static int getSequence(AustinContext ctx) throws AustinException
	{
		int[] res;
		String error = "Failed to get sequence for 'GenCtgCtrCategoryTree'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETSEQUENCE, null, null);
		
		q.setErrMsg(error);
		// The sequence query must yield exactly one int; zero or several values throw.
		res = (int[])q.execute(Int1DProcessor.inst());
		
		if(res.length != 1)
			throw new AustinException(error);
		
		return res[0];
	}
	
	
	
	
	/**
	 * Execute query 'delByCatTreeId' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static int delByCatTreeId(AustinContext ctx, int companyId, int id) throws AustinException
	{
		int[]    aiParams = {companyId, id};
		String[] asParams = null;

		String error = "Failed to execute 'delByCatTreeId' on 'com.ibm.ccd.element.common.DbContainer'.";
		// A count of zero is returned as is, not thrown, so deleting a missing tree is not an
		// error.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_DELBYCATTREEID, aiParams, asParams, error);
		
		return resUpd;
	}
	
	
	
	/**
	 * Execute query 'updById' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static int updById(AustinContext ctx, DbContainer value) throws AustinException
	{
		// The order object group id, company id, id must match the placeholders of the update
		// query; no matching row throws.
		int[]    aiParams = {value.getObjectGroupId(), value.getCompanyId(), value.getId()};
		String[] asParams = {value.getName(), value.getType()};

		String error = "Failed to execute 'updById' on 'com.ibm.ccd.element.common.DbContainer'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_UPDBYID, aiParams, asParams, error);
		
		if(resUpd == 0)
		{
			throw new AustinException(error);
		}
		
		return resUpd;
	}
	
	
	
	/**
	 * Execute query 'getByCompany' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static DbContainer[] getByCompany(AustinContext ctx, int companyId) throws AustinException
	{
		int[]    aiParams = {companyId};
		String[] asParams = null;

		String error = "Failed to execute 'getByCompany' on 'com.ibm.ccd.element.common.DbContainer'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYCOMPANY, aiParams, asParams);
		q.setErrMsg(error);
		// Returns every matching row, and a zero-length array when none match.
		DbContainer[] res = (DbContainer[])q.execute(inst());
		return res;
	}
	
	
	
	/**
	 * Execute query 'getById' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static DbContainer getById(AustinContext ctx, int id) throws AustinException
	{
		int[]    aiParams = {id};
		String[] asParams = null;

		String error = "Failed to execute 'getById' on 'com.ibm.ccd.element.common.DbContainer'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		DbContainer[] res = (DbContainer[])q.execute(inst());
		
		// Several rows for one id are treated as an error, and no row gives null rather than an
		// exception.
		if(res.length > 1)
		{
			throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbContainer.getById(...).");
		}
		
		if(res.length == 1)
		{
			return res[0];
		}
		
		return null;
	}
	
	
	
	/**
	 * Execute query 'getByName' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static DbContainer getByName(AustinContext ctx, int companyId, String name) throws AustinException
	{
		int[]    aiParams = {companyId};
		String[] asParams = {name};

		String error = "Failed to execute 'getByName' on 'com.ibm.ccd.element.common.DbContainer'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYNAME, aiParams, asParams);
		q.setErrMsg(error);
		DbContainer[] res = (DbContainer[])q.execute(inst());
		
		// The name lookup is scoped by company id, with the same rules: several rows throw and no
		// row gives null.
		if(res.length > 1)
		{
			throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbContainer.getByName(...).");
		}
		
		if(res.length == 1)
		{
			return res[0];
		}
		
		return null;
	}
	
	
	
	/**
	 * Execute query 'getByType' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static DbContainer[] getByType(AustinContext ctx, int companyId, String type) throws AustinException
	{
		int[]    aiParams = {companyId};
		String[] asParams = {type};

		String error = "Failed to execute 'getByType' on 'com.ibm.ccd.element.common.DbContainer'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYTYPE, aiParams, asParams);
		q.setErrMsg(error);
		// Unlike getByName, several matching rows are allowed and all of them are returned.
		DbContainer[] res = (DbContainer[])q.execute(inst());
		return res;
	}
	
	
	
	/**
	 * Execute query 'getAll' on 'com.ibm.ccd.element.common.DbContainer'.
	 */
	public static DbContainer[] getAll(AustinContext ctx) throws AustinException
	{
		int[]    aiParams = null;
		String[] asParams = null;

		String error = "Failed to execute 'getAll' on 'com.ibm.ccd.element.common.DbContainer'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETALL, aiParams, asParams);
		q.setErrMsg(error);
		DbContainer[] res = (DbContainer[])q.execute(inst());
		return res;
	}
	
	
	
	/**
	 * processRecord substitutes these for SQL NULLs. They are not final, so changing one changes
	 * every row read after that.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String TYPE_DEFAULT_VALUE = "";
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
}
