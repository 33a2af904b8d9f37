/*
 * Maps rows of twfl_stg_step_attr_group to GenWflStgStepAttrGroup objects and describes the
 * table's schema. The static query methods get a query or update from ctx.getDBContext() and pass
 * the shared inst() as the result-set processor. process walks each row through processRecord and
 * returns a typed array. A static block fills shared static collections with three column
 * descriptions, the drop, create and synonym SQL, and one non-unique index. The instance getters
 * return those collections.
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

public class GenWflStgStepAttrGroupTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenWflStgStepAttrGroupTable.class.getName());
	public  String getTableName()
	{
		return "twfl_stg_step_attr_group";
	}
	public  ArrayList getColumns()
	{
		return tableColumns;
	}
	public  HashMap getIndexes()
	{
		return indexes;
	}
	public  ArrayList getIndexList()
	{
		return indexList;
	}
	public  String getIndexType(String indexName)
	{
		// Names are looked up case-sensitively in a HashMap, so "IWFL_STG_0" finds the index and
		// "iwfl_stg_0" gives null.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}
		return  null;
	}
	public  boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		// For IWFL_STG_0 the type is NON_UNIQUE_INDEX, so the result is false; an unknown name
		// also gives false.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	public  ArrayList getIndexColumns(String indexName)
	{
		// For IWFL_STG_0 this returns [STG_STEP_ID, STG_CMP_ID] in that order; an unknown name
		// gives null.
		return (ArrayList)getIndexes().get(indexName);
	}
	public String getDropSql()
	{
		if (null != tableInfo)
		{
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}
	public String getCreateSql()
	{
		if (null != tableInfo)
		{
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	public String getSynonymSql()
	{
		if (null != tableInfo)
		{
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}
	/** @return the singleton instance of the class.*/
	public static IRsProcessor inst()
	{
		// process uses only local state, so all queries can share this one instance.
		return _inst;
	}

	/** 
	 * Processes resultset and retuns an array of objects of type GenWflStgStepAttrGroup.
	 * @return an object of type GenWflStgStepAttrGroup[].
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws  AustinException, SQLException
	{
		Object             res         = null;
		ArrayList    results     = new  ArrayList();
		Object             o           = null;
		int                i           = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			o = GenWflStgStepAttrGroupTable.processRecord(ctx, rs);
			if (o != null)
			{
				results.add(o);
			}
			
		}

		// The typed empty array makes the result GenWflStgStepAttrGroup[], which the static
		// methods cast to. With no rows, the shared EMPTY_ARRAY itself is returned.
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	public static GenWflStgStepAttrGroup processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal;
		// getInt gives 0 for SQL NULL, so wasNull separates a stored 0, which is kept, from NULL,
		// which becomes -1. The arguments are evaluated left to right, so each wasNull follows the
		// getInt of its own column.
		GenWflStgStepAttrGroup rowValue = new GenWflStgStepAttrGroup(
			(intVal=rs.getInt(1)) == 0 ? (rs.wasNull() ? GenWflStgStepAttrGroupTable.CMP_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal=rs.getInt(2)) == 0 ? (rs.wasNull() ? GenWflStgStepAttrGroupTable.STEP_ID_DEFAULT_VALUE : intVal) : intVal,
			(intVal=rs.getInt(3)) == 0 ? (rs.wasNull() ? GenWflStgStepAttrGroupTable.ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal);
		return rowValue;
	}

	/**
	 * Executes a dynamically defined query and converts it's results into an
	 * array of object of type GenWflStgStepAttrGroup.
	 */
	public static GenWflStgStepAttrGroup[] execDynQuery(AustinContext ctx, String query) throws  AustinException
	{
		// The query string is executed as given; the cast relies on process producing
		// GenWflStgStepAttrGroup[].
		return (GenWflStgStepAttrGroup[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * inserts a new record into the associated table. 
	 * @return number of rows inserted.
	 */
	public static int insert(AustinContext ctx, GenWflStgStepAttrGroup o) throws  AustinException
	{
		GenWflStgStepAttrGroup argVal          = o;
		String           error           = "Failed to insert 'GenWflStgStepAttrGroup' object.";
		// All three ids are ints in cmp, step, attribute-group order; this table has no string
		// parameters.
		int[]                   aiParams        = {argVal.getCmpId(), argVal.getStepId(), argVal.getAttrGroupId()};
		String[]                asParams        = null;
		int                     resUpd          = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_INSERT, aiParams, asParams, error);
		// A zero row count is raised as an AustinException carrying the same message.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	/// Gets an array of GenWflStgStepAttrGroup objects.
	public static GenWflStgStepAttrGroup[] getByStepId(AustinContext ctx,  int cmpId, int stepId) throws  AustinException
	{
		// Only cmp and step ids are passed, so every attribute-group row for that step comes back.
		int[] aiParams    = {cmpId, stepId};
		String[] asParams = null;
		String error      = "Failed to execute 'getByStepId' on 'GenWflStgStepAttrGroup'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_GETBYSTEPID, aiParams, asParams);
		q.setErrMsg(error);
		GenWflStgStepAttrGroup[] res = (GenWflStgStepAttrGroup[]) q.execute(inst());
		return res;
	}
	/// Deletes a  GenWflStgStepAttrGroup rows.
	public static int delByStepId(AustinContext ctx,  int cmpId, int stepId) throws  AustinException
	{
		int[] aiParams    = {cmpId, stepId};
		String[] asParams = null;
		String error      = "Failed to execute 'delByStepId' on 'GenWflStgStepAttrGroup'.";
		// A zero count is returned as is; deleting a step with no rows does not throw.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_DELBYSTEPID, aiParams, asParams, error);
		return  resUpd;
	}
	/**
	 * processRecord substitutes these values for SQL NULL columns. Because they are public and not
	 * final, changing one affects all later reads.
	 */
	public static int           CMP_ID_DEFAULT_VALUE = -1;
	public static int           STEP_ID_DEFAULT_VALUE = -1;
	public static int           ATTR_GROUP_ID_DEFAULT_VALUE = -1;
////Privates...
	private Object[] _arrayTypeObj= GenWflStgStepAttrGroup.EMPTY_ARRAY;
	/**
	 * The instance inst() hands to every static query method.
	 */
	private static GenWflStgStepAttrGroupTable  _inst = new GenWflStgStepAttrGroupTable();
	/// Table indexes definition
	public  static HashMap indexes = new HashMap();
	public  static ArrayList indexList = new ArrayList();
	public  static ArrayList tableColumns = new ArrayList();
	public  static HashMap tableInfo = new HashMap();
	public  static HashMap indexInfo = new HashMap();
	static 
	{
		HashMap info;
		ArrayList indexColumns;
		HashMap indexStructure;
		// Each column entry is a NAME, TYPE and LENGTH map; all three are bigint with LENGTH
		// "9,0".
		info = new HashMap();info.put("NAME", "stg_cmp_id");info.put("TYPE", "bigint");info.put("LENGTH", "9,0");tableColumns.add(info);
		info = new HashMap();info.put("NAME", "stg_step_id");info.put("TYPE", "bigint");info.put("LENGTH", "9,0");tableColumns.add(info);
		info = new HashMap();info.put("NAME", "stg_attr_group_id");info.put("TYPE", "bigint");info.put("LENGTH", "9,0");tableColumns.add(info);
		tableInfo.put("DROP_STMT", "\n drop table twfl_stg_step_attr_group;");
		// The trailing {0} in the create statement is left unfilled here.
		tableInfo.put("CREATE_STMT", "\n create table twfl_stg_step_attr_group\n ( \n     stg_cmp_id                    bigint,\n     stg_step_id                   bigint,\n     stg_attr_group_id             bigint\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym stg;\n create synonym stg for twfl_stg_step_attr_group;\n \n ");
		// Builds the one index. Its column list is stored under the uppercase key in indexes and
		// its type and SQL in indexInfo, so both lookups must use the same key.
		indexColumns = new  ArrayList();
		indexStructure = new  HashMap();
		// Column order is step id first, then company id, as in the create statement below.
		indexColumns.add("STG_STEP_ID");
		indexColumns.add("STG_CMP_ID");
		indexes.put("IWFL_STG_0", indexColumns);
		indexList.add("IWFL_STG_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index iwfl_stg_0;");
		// Like the table create statement, the index create statement ends with a {0} placeholder.
		indexStructure.put("CREATE_STMT", "create index iwfl_stg_0 on twfl_stg_step_attr_group (\n         stg_step_id,\n         stg_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_STG_0", indexStructure);
	}
}
