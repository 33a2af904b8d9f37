/*
 * Describes the table tsec_cvi_ctg_view and gives typed access to it. A static block builds
 * shared, mutable metadata once at class load: column descriptors, index column lists and
 * DROP/CREATE/SYNONYM statement text, which the IGenDBTable getters hand out. The class is also
 * the result-set processor for its own queries. Read helpers send int and string parameter arrays
 * to named QueryXML queries through the context's DB context, with the singleton from inst().
 * process() then walks the rows and builds one GenSecCviCtgView per row through processRecord.
 * Write helpers call executeUpdate and return the affected row count.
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

public class GenSecCviCtgViewTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger( GenSecCviCtgViewTable.class.getName() );
	/**
	 * Maps an index name to its ordered list of upper-case column names; indexList repeats the
	 * names in insertion order (ISEC_CVI_0, then CVI_0_UK), because HashMap iteration order is
	 * unspecified.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();//list is used when iteration over indexes
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, added in the same order as the columns
	 * of the CREATE statement below.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * tableInfo holds table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo
	 * maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	/**
	 * Runs once when the class loads, so every instance and every static helper shares these same
	 * collections.
	 */
	static
	{
		HashMap indexStructure = new HashMap();
		indexStructure.put("TYPE","UNIQUE_KEY");
		indexStructure.put("DROP_STMT","alter table tsec_cvi_ctg_view drop \n" +
									   "     constraint cvi_0_uk;");
		indexStructure.put("CREATE_STMT","alter table tsec_cvi_ctg_view add \n" +
										 "     constraint cvi_0_uk\n" +
										 "         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name);");
		// CVI_0_UK is a UNIQUE_KEY constraint, so its drop and create statements alter the table
		// instead of dropping or creating an index; the table's CREATE_STMT also declares it
		// inline.
		indexInfo.put("CVI_0_UK",indexStructure);

		HashMap info = new HashMap();
		info.put("NAME", "cvi_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvi_object_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvi_object_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvi_view_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvi_view_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tsec_cvi_ctg_view;");
		// The {0} after the closing parenthesis stays in the stored text, and getCreateSql returns
		// it unchanged, so a caller must replace it before running the statement.
		tableInfo.put("CREATE_STMT", "\n create table tsec_cvi_ctg_view\n ( \n" +
										"     cvi_company_id                bigint not null,\n" +
										"     cvi_object_id                 bigint not null,\n" +
										"     cvi_object_type               varchar(100) not null,\n" +
										"     cvi_view_name                 varchar(100) not null,\n" +
										"     cvi_view_id                   bigint,\n" +
										"     constraint cvi_0_uk\n" +
										"         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name)\n" +
									 	" ) {0};\n" +
									 	" \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym cvi;\n create synonym cvi for tsec_cvi_ctg_view;\n \n ");

		ArrayList indexColumns = new ArrayList();
		/************************ index ISEC_CVI_0 ***********************/
		indexStructure = new HashMap();
		// Unlike the unique key, this index leads with cvi_view_id rather than cvi_company_id.
		indexColumns.add("CVI_VIEW_ID");
		indexColumns.add("CVI_OBJECT_ID");
		indexColumns.add("CVI_OBJECT_TYPE");
		indexColumns.add("CVI_VIEW_NAME");
		indexes.put("ISEC_CVI_0", indexColumns);
		indexList.add("ISEC_CVI_0");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index isec_cvi_0;");
		indexStructure.put("CREATE_STMT","create index isec_cvi_0 on tsec_cvi_ctg_view (\n" +
										 "         cvi_view_id,\n" +
										 "         cvi_object_id,\n" +
										 "         cvi_object_type,\n" +
										 "         cvi_view_name\n" +
										 " )\n" +
										 " {0};");
		indexInfo.put("ISEC_CVI_0",indexStructure);

		/************************ index CVI_0_UK ***********************/
		indexColumns = new ArrayList();
		indexColumns.add("CVI_COMPANY_ID");
		indexColumns.add("CVI_OBJECT_ID");
		indexColumns.add("CVI_OBJECT_TYPE");
		indexColumns.add("CVI_VIEW_NAME");
		indexes.put("CVI_0_UK", indexColumns);
		indexList.add("CVI_0_UK");

	}

	/**
	 * processRecord substitutes these for SQL NULLs; they are public and not final, so changing
	 * one alters every later read.
	 */
	public static int			COMPANY_ID_DEFAULT_VALUE = -1;
	public static int			OBJECT_ID_DEFAULT_VALUE = -1;
	public static String		OBJECT_TYPE_DEFAULT_VALUE = "";
	public static String		VIEW_NAME_DEFAULT_VALUE = "";
	public static int			VIEW_ID_DEFAULT_VALUE = -1;

    public GenSecCviCtgViewTable()
    {
    }

	public String getTableName()
	{
		return "tsec_cvi_ctg_view";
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
	 * Returns the TYPE string for a known index, or null for an unknown name.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if( null != indexStructure )
			return (String)(indexStructure.get("TYPE"));
		else
			return null;
	}

	/**
	 * An unknown name gives a null type, and both equals calls are then false, so the result is
	 * false. CVI_0_UK gives true; ISEC_CVI_0 gives false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
			return true;
		else
			return false;
	}

	/**
	 * Returns the shared list itself, so changes by the caller affect all users; returns null for
	 * an unknown name.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}

	/**
	 * tableInfo is assigned at class load, so the null branch is reached only if the public field
	 * is reset to null.
	 */
	public String getDropSql()
	{
		if( null != tableInfo )
			return (String)tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql()
	{
		if( null != tableInfo )
			return (String)tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	public String getSynonymSql()
	{
		if( null != tableInfo )
			return (String)tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	/**
	 * Returns null for a name missing from indexInfo.
	 */
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if( null != indexStructure )
			return (String)(indexStructure.get("DROP_STMT"));
		else
			return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if( null != indexStructure )
			return (String)(indexStructure.get("CREATE_STMT"));
		else
			return null;
	}


	/**
	 * toArray takes its component type from this array, and the casts to GenSecCviCtgView[] in the
	 * query helpers rely on that. With zero rows, toArray returns this same zero-length array
	 * rather than a new one.
	 */
	private Object[] _arrayTypeObj = GenSecCviCtgView.EMPTY_ARRAY;
	private static GenSecCviCtgViewTable _inst = new GenSecCviCtgViewTable();

	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Collects every non-null record in result-set order; the perf-log iteration brackets only the
	 * row loop and the array conversion.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		Object res;
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null)
			{
				results.add(o);
			}
		}
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Reads columns 1 to 5 by position, so the query's select list must follow that order. getInt
	 * returns 0 for SQL NULL, so wasNull tells a stored 0 from NULL. For example, a NULL view id
	 * becomes -1 while a stored 0 stays 0. A null string becomes "".
	 */
	public static GenSecCviCtgView processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal;
		String strVal;
		GenSecCviCtgView rowValue = new GenSecCviCtgView(
				(intVal = rs.getInt(1)) == 0 ? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
				(intVal = rs.getInt(2)) == 0 ? (rs.wasNull()? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal,
				(strVal = rs.getString(3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal,
				(strVal = rs.getString(4)) == null ? VIEW_NAME_DEFAULT_VALUE : strVal,
				(intVal = rs.getInt(5)) == 0 ? (rs.wasNull()? VIEW_ID_DEFAULT_VALUE : intVal) : intVal
				);
		return rowValue;
	}

	/**
	 * Runs arbitrary SQL text with the singleton processor; every row must fit the five-column
	 * layout that processRecord expects.
	 */
	public static GenSecCviCtgView [] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		return (GenSecCviCtgView [])ctx.getDBContext().newQuery(query).execute(inst());
	}

	//INSERT PART

	public static int  insert(AustinContext ctx, GenSecCviCtgView argVal) throws AustinException
    {
		// Sends company and object ids as ints and type and name as strings; the view id is not
		// passed, unlike in insertAll.
		GenSecCviCtgView value = argVal;
		String error = "Failed to insert 'GenSecCviCtgView' object.";
		int aiParams[] = {value.getCompanyId(), value.getObjectId()};
		String asParams[] = {value.getObjectType(), value.getViewName()};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVI_CTG_VIEW_INSERT, aiParams, asParams, error );

		// Zero affected rows is treated as failure and reported with the same message passed to
		// executeUpdate.
		if (resUpd == 0)
			throw new AustinException(error);

		return resUpd;
    }

	public static int  insertAll(AustinContext ctx, GenSecCviCtgView argVal) throws AustinException
	{
		String error = "Failed to insert 'GenSecCviCtgView' object using insertAll().";
		GenSecCviCtgView value = argVal;
		int aiParams[] = {value.getCompanyId(), value.getObjectId(), value.getViewId()};
		String asParams[] = {value.getObjectType(), value.getViewName()};
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVI_CTG_VIEW_INSERTALL, aiParams, asParams, error );

		if (resUpd == 0)
			throw new AustinException(error);

		return resUpd;
	}

	public static int  getSequence(AustinContext ctx) throws AustinException
	{
		String error = "Failed to get sequence for 'GenSecCviCtgView'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETSEQUENCE, null, null);
		q.setErrMsg(error);
		int res[] = (int [])q.execute(Int1DProcessor.inst());
		// Exactly one value is expected; zero or several rows raise the same error.
		if (res.length != 1)
			throw new AustinException(error);

		return res[0];
	}

	public static GenSecCviCtgView [] getByCmpObject(AustinContext ctx, int companyId, int objectId, String objectType) throws AustinException
	{
		int aiParams[] = {companyId, objectId};
		String asParams[] = {objectType};
		String error = "Failed to execute 'getByCmpObject' on 'GenSecCviCtgView'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYCMPOBJECT, aiParams, asParams);
		q.setErrMsg(error);
		GenSecCviCtgView [] res = (GenSecCviCtgView [])q.execute(inst());

		return res;
	}

	public static GenSecCviCtgView  getById(AustinContext ctx, int companyId, int viewId) throws AustinException
	{
		int aiParams[] = {companyId, viewId};
		String asParams[] = null;
		String error = "Failed to execute 'getById' on 'GenSecCviCtgView'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		GenSecCviCtgView res[] = (GenSecCviCtgView [])q.execute(inst());
		// At most one row may match: more than one throws, and none returns null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenSecCviCtgView.getById(...).");
		if (res.length == 1)
		{
			return res[0];
		}
		return null;
	}

	public static GenSecCviCtgView  getByName(AustinContext ctx, int companyId, int objectId, String objectType, String viewName) throws AustinException
	{
		int aiParams[] = {companyId, objectId};
		String asParams[] = {objectType, viewName};
		String error = "Failed to execute 'getByName' on 'GenSecCviCtgView'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYNAME, aiParams, asParams);
		q.setErrMsg(error);
		GenSecCviCtgView res[] = (GenSecCviCtgView [])q.execute(inst());
		// Same rule as getById: more than one match throws, and none returns null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenSecCviCtgView.getByName(...).");
		if (res.length == 1)
		{
			return res[0];
		}
		return null;
	}

	public static GenSecCviCtgView [] getByCmp(AustinContext ctx, int companyId) throws AustinException
	{
		int aiParams[] = {companyId};
		String asParams[] = null;
		String error = "Failed to execute 'getByCmp' on 'GenSecCviCtgView'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYCMP, aiParams, asParams);
		q.setErrMsg(error);
		GenSecCviCtgView [] res = (GenSecCviCtgView [])q.execute(inst());

		return res;
	}

	public static int  delById(AustinContext ctx, int companyId, int viewId) throws AustinException
	{
		int aiParams[] = {companyId, viewId};
		String asParams[] = null;
		String error = "Failed to execute 'delById' on 'GenSecCviCtgView'.";
		// Returns the affected count without checking it, so 0 (nothing deleted) reaches the
		// caller instead of raising an error, unlike insert.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVI_CTG_VIEW_DELBYID, aiParams, asParams, error );

		return resUpd;
	}

}
