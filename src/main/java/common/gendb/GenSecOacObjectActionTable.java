/*
 * Maps rows of the tsec_oac_object_action table to GenSecOacObjectAction objects and holds that
 * table's schema metadata (column list, index definitions and DDL strings) in static maps that the
 * static block fills once at class load. The static data-access methods put integer and string
 * parameters into separate arrays and hand them, with a QueryXML query key, to the context's
 * DBContext. Read methods pass the shared instance from inst() as the result-set processor; its
 * process() walks the rows and calls processRecord for each one. Each parameter array must follow
 * the placeholder order of its named query.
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

public class GenSecOacObjectActionTable implements IRsProcessor, IGenDBTable
{

	private static Logger _cat = Logger.getLogger(GenSecOacObjectActionTable.class.getName());

	public String getTableName()
	{
		return "tsec_oac_object_action";
	}

	public java.util.ArrayList getColumns()
	{
		return tableColumns;
	}

	public java.util.HashMap getIndexes()
	{
		return indexes;
	}

	public java.util.ArrayList getIndexList()
	{
		return indexList;
	}

	/**
	 * Looks up the per-index map in indexInfo and returns its TYPE entry, or null for an unknown
	 * index name.
	 */
	public String getIndexType(String indexName)
	{
		java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("TYPE");
		else
			return null;
	}

	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so OAC_0_PK, whose stored type is
	 * PRIMARY_KEY, gives false here, and so does ISEC_OAC_0.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Reads the indexes map, whose column names are stored in upper case, and returns null for an
	 * unknown index name.
	 */
	public java.util.ArrayList getIndexColumns(String indexName)
	{
		return (java.util.ArrayList) getIndexes().get(indexName);
	}

	/**
	 * Returns the table-level DDL that the static block stored in tableInfo; getCreateSql and
	 * getSynonymSql read the same map under other keys.
	 */
	public String getDropSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	/**
	 * Reads from indexInfo, which holds entries for both OAC_0_PK and ISEC_OAC_0, so both the
	 * primary key and the secondary index have drop and create statements.
	 */
	public String getIndexDropSql(String indexName)
	{
		java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("DROP_STMT");
		else
			return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("CREATE_STMT");
		else
			return null;
	}

	/**
	 * Shared processor instance that the read methods pass to IQuery.execute.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * A zero-length typed array passed to toArray, so process() returns a GenSecOacObjectAction[],
	 * which the casts in getAll, getById and the other readers depend on.
	 */
	private Object[] _arrayTypeObj = GenSecOacObjectAction.EMPTY_ARRAY;
	private static GenSecOacObjectActionTable _inst = new GenSecOacObjectActionTable();
	public static java.util.HashMap indexes = new java.util.HashMap();
	public static java.util.ArrayList indexList = new java.util.ArrayList();
	public static java.util.ArrayList tableColumns = new java.util.ArrayList();
	public static java.util.HashMap tableInfo = new java.util.HashMap();
	public static java.util.HashMap indexInfo = new java.util.HashMap();
	

	/**
	 * Fills indexInfo, tableColumns, tableInfo, indexes and indexList. Columns are added in table
	 * order, which matches the positions processRecord reads. LENGTH "9, 0" is precision and scale
	 * for bigint, and an empty LENGTH means the char column has no size.
	 */
	static
	{
		java.util.HashMap indexStructure = new java.util.HashMap();
		java.util.HashMap info;
		java.util.ArrayList indexColumns;
		indexStructure.put("TYPE", "PRIMARY_KEY");
		indexStructure.put("DROP_STMT", "alter table tsec_oac_object_action drop \n     constraint oac_0_pk;");
		indexStructure.put("CREATE_STMT", "alter table tsec_oac_object_action add \n     constraint oac_0_pk\n         primary key (oac_id);");
		indexInfo.put("OAC_0_PK", indexStructure);
	
		info = new java.util.HashMap();
		info.put("NAME","oac_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new java.util.HashMap();
		info.put("NAME","oac_name");
		info.put("TYPE","varchar");
		info.put("LENGTH","60");
		tableColumns.add(info);
		info = new java.util.HashMap();
		info.put("NAME","oac_desc");
		info.put("TYPE","varchar");
		info.put("LENGTH","200");
		tableColumns.add(info);
		info = new java.util.HashMap();
		info.put("NAME","oac_object_type_id");
		info.put("TYPE","bigint");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new java.util.HashMap();
		info.put("NAME","oac_company_type");
		info.put("TYPE","char");
		info.put("LENGTH","");
		tableColumns.add(info);
		info = new java.util.HashMap();
		info.put("NAME","oac_default_obg");
		info.put("TYPE","char");
		info.put("LENGTH","");
		tableColumns.add(info);
		tableInfo.put("DROP_STMT","\n drop table tsec_oac_object_action;");
		// The create statements carry a {0} placeholder, so these strings cannot be run exactly as
		// stored.
		tableInfo.put("CREATE_STMT","\n create table tsec_oac_object_action\n ( \n     oac_id                        bigint not null,\n     oac_name                      varchar(60),\n     oac_desc                      varchar(200),\n     oac_object_type_id            bigint,\n     oac_company_type              char,\n     oac_default_obg               char,\n     constraint oac_0_pk\n         primary key (oac_id)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym oac;\n create synonym oac for tsec_oac_object_action;\n \n ");
		
		// indexList ends up ordered ISEC_OAC_0 then OAC_0_PK.
		indexColumns = new java.util.ArrayList();
		indexStructure = new java.util.HashMap();
		indexColumns.add("OAC_NAME");
		indexes.put("ISEC_OAC_0", indexColumns);
		indexList.add("ISEC_OAC_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index isec_oac_0;");
		indexStructure.put("CREATE_STMT", "create index isec_oac_0 on tsec_oac_object_action (\n        "+" oac_name\n"+" )\n {0};");
		indexInfo.put("ISEC_OAC_0", indexStructure);
		indexColumns = new java.util.ArrayList();
		indexColumns.add("OAC_ID");
		indexes.put("OAC_0_PK", indexColumns);
		indexList.add("OAC_0_PK");
	}

	/**
	 * Turns every row into an object through processRecord and skips null results. An empty result
	 * set gives a zero-length array, and the read is bracketed by perf-log begin and end calls.
	 */
	public Object process(AustinContext ctx, java.sql.ResultSet rs)
		throws AustinException, java.sql.SQLException 
	{

		java.util.ArrayList results = new java.util.ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			++i;
			Object o = processRecord(ctx, rs);
			if (o == null)
				continue;
			results.add(o);
		}
		Object res = (Object) results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
	
	
	/**
	 * Values substituted when the matching column is SQL NULL.
	 */
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String DESC_DEFAULT_VALUE = "";
	public static int OBJECT_TYPE_ID_DEFAULT_VALUE = -1;
	public static String COMPANY_TYPE_DEFAULT_VALUE = "";
	public static String DEFAULT_OBG_DEFAULT_VALUE = "";

	
	/**
	 * Reads the columns by position 1 to 6, so any query using this processor must select id,
	 * name, desc, object type id, company type and default obg in that order. getInt returns 0 for
	 * NULL, so wasNull tells the two apart: a NULL object type id becomes -1, while a stored 0
	 * stays 0. A null string becomes "".
	 */
	public static GenSecOacObjectAction processRecord(AustinContext ctx, java.sql.ResultSet rs)
		throws AustinException, java.sql.SQLException 
	{
		int intVal;
		String strVal;
		GenSecOacObjectAction rowValue =
			new GenSecOacObjectAction(
				((intVal = rs.getInt(1)) == 0 ? ((rs.wasNull() == true) ? ID_DEFAULT_VALUE : intVal) : intVal),
				((strVal = rs.getString(2)) == null ? NAME_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(3)) == null ? DESC_DEFAULT_VALUE : strVal),
				((intVal = rs.getInt(4)) == 0 ? ((rs.wasNull() == true) ? OBJECT_TYPE_ID_DEFAULT_VALUE : intVal) : intVal),
				((strVal = rs.getString(5)) == null ? COMPANY_TYPE_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(6)) == null ? DEFAULT_OBG_DEFAULT_VALUE : strVal));
		return rowValue;
	}

	/**
	 * Runs caller-supplied SQL text through the shared processor, so its select list must match
	 * the column order that processRecord reads.
	 */
	public static GenSecOacObjectAction[] execDynQuery(AustinContext ctx, String query)
		throws AustinException 
	{

		return
			(GenSecOacObjectAction[]) ctx.getDBContext().newQuery(query).execute(
				GenSecOacObjectActionTable.inst());

	}

	/**
	 * Sends no id, only the object type id as an integer, plus the strings name, desc, company
	 * type and default obg. The call throws when no row is affected and otherwise returns the
	 * affected-row count.
	 */
	public static int insert(AustinContext ctx, GenSecOacObjectAction argVal)
		throws AustinException 
	{

		GenSecOacObjectAction value = argVal;
		final String error = "Failed to insert 'GenSecOacObjectAction' object.";
		int[] aiParams = { value.getObjectTypeId()};
		String[] asParams = { value.getName(),value.getDesc(),value.getCompanyType(),value.getDefaultObg()};
		int resUpd = 0;
		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERT,
				aiParams,
				asParams,
				error);
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
		}

	/**
	 * Same as insert, except that the caller's id goes first among the integer parameters.
	 */
	public static int insertAll(AustinContext ctx, GenSecOacObjectAction argVal)
		throws AustinException 
	{

		final String error = "Failed to insert 'GenSecOacObjectAction' object using insertAll().";
		GenSecOacObjectAction value = argVal;
		int[] aiParams = { value.getId(),value.getObjectTypeId()};
		String[] asParams = { value.getName(),value.getDesc(),value.getCompanyType(),value.getDefaultObg()};
		int resUpd = 0;
		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERTALL,
				aiParams,
				asParams,
				error);
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
		}


	/**
	 * Expects exactly one integer back. An empty result or more than one value throws with the
	 * error message.
	 */
	public static int getSequence(AustinContext ctx)
		throws AustinException 
	{
		
		final String error = "Failed to get sequence for 'GenSecOacObjectAction'";
		IQuery q =
			ctx.getDBContext().newQuery(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETSEQUENCE,
				null,
				null);
		q.setErrMsg(error);
		int[] res = (int[]) q.execute( Int1DProcessor.inst());
		if (res.length != 1)
		{
			throw new AustinException(error);
		}
		return res[0];
	}

	/**
	 * Unlike insert and update, an affected count of zero is returned as 0 and no exception is
	 * thrown.
	 */
	public static int delById(AustinContext ctx, int id)
		throws AustinException 
	{
		int[] aiParams = { id};
		String[] asParams = null;
		final String error = "Failed to execute 'delById' on 'GenSecOacObjectAction'.";
		int resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_DELBYID,
				aiParams,
				asParams,
				error);
		return resUpd;
	}


	/**
	 * Returns a zero-length array when the table has no rows.
	 */
	public static GenSecOacObjectAction[] getAll(AustinContext ctx)
		throws AustinException 
	{
		
		int[] aiParams = null;
		String[] asParams = null;
		final String error = "Failed to execute 'getAll' on 'GenSecOacObjectAction'.";
		IQuery q =
			ctx.getDBContext().newQuery(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETALL,
				aiParams,
				asParams);
		q.setErrMsg(error);
		GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute(inst());
		return res;
	}

	public static GenSecOacObjectAction[] getByObjectType(AustinContext ctx, int objectTypeId)
		throws AustinException 
	{
		
		int[] aiParams = { objectTypeId};
		String[] asParams = null;
		final String error = "Failed to execute 'getByObjectType' on 'GenSecOacObjectAction'.";
		IQuery q =
			ctx.getDBContext().newQuery(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYOBJECTTYPE,
				aiParams,
				asParams);
		q.setErrMsg(error);
		GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute(inst());
		return res;
	}
			
	/**
	 * Returns null when no row matches, the single object for one match, and throws when two or
	 * more rows come back.
	 */
	public static GenSecOacObjectAction getById(AustinContext ctx, int id)
		throws AustinException 
	{
			
		int[] aiParams = { id};
		String[] asParams = null;
		final String error = "Failed to execute 'getById' on 'GenSecOacObjectAction'.";
		IQuery q =
			ctx.getDBContext().newQuery(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYID,
				aiParams,
				asParams);
		q.setErrMsg(error);
		GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute(inst());
		if (res.length > 1)
		{
			throw new AustinException(	"Too many values returned by GenSecOacObjectAction.getById(...).");
		}
		if (res.length == 1)
		{
			return res[0];
		}else
		return null;
	}

	/**
	 * The name is the only parameter and goes as a string. Null and duplicate outcomes follow the
	 * same rules as getById.
	 */
	public static GenSecOacObjectAction getByObjectActionName(AustinContext ctx, String name)
		throws AustinException 
	{
			
		int[] aiParams = null ;
		String[] asParams = {name};
		final String error = "Failed to execute 'getByObjectActionName' on 'GenSecOacObjectAction'.";
		IQuery q =
			ctx.getDBContext().newQuery(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYOBJECTACTIONNAME,
				aiParams,
				asParams);
		q.setErrMsg(error);
		GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute(inst());
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenSecOacObjectAction.getByObjectActionName(...).");
		}
		if (res.length == 1)
		{
			return res[0];
		}else
		return null;
	}

	/**
	 * The integer order is object type id then id, and the strings are name, desc, company type,
	 * default obg. A zero affected count throws, so updating a missing row fails loudly.
	 */
	public static int update(AustinContext ctx, GenSecOacObjectAction value)
		throws AustinException 
	{
		
		int[] aiParams = { value.getObjectTypeId(), value.getId()};
		String[] asParams = {value.getName(), value.getDesc(), value.getCompanyType(), value.getDefaultObg()};
		final String error = "Failed to execute 'update' on 'GenSecOacObjectAction'.";
		int resUpd = 0;
		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_UPDATE,
				aiParams,
				asParams,
				error);
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	
	/**
	 * Sends no integers, so the id and object type id are not passed. The name comes last, after
	 * desc, company type and default obg, and a zero affected count throws.
	 */
	public static int updateObjectAction(AustinContext ctx, GenSecOacObjectAction value)
		throws AustinException 
	{
			
		int[] aiParams = null ;
		String[] asParams = {value.getDesc(),value.getCompanyType(),value.getDefaultObg(),value.getName()};
		final String error = "Failed to execute 'updateObjectAction' on 'GenSecOacObjectAction'.";
		int resUpd = 0;
		resUpd =
			ctx.getDBContext().executeUpdate(
				QueryXML.GEN_SEC_OAC_OBJECT_ACTION_UPDATEOBJECTACTION,
				aiParams,
				asParams,
				error);
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}
}
