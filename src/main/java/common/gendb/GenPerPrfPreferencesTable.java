/*
 * Describes the tper_prf_preferences table and turns its rows into GenPerPrfPreferences objects. A
 * static block fills shared maps and lists with column, index and DDL text once, when the class
 * loads. The getters hand back those same objects, so a caller that modifies one changes it for
 * every other caller. Reads go through execDynQuery, which runs a query with the singleton as its
 * processor: process walks the result set and processRecord builds one object per row. Writes bind
 * int parameters to named queries and throw when no row changes, except delById.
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

public class GenPerPrfPreferencesTable implements IRsProcessor, IGenDBTable
{    
    private static Logger logger = Logger.getLogger(GenPerPrfPreferencesTable.class.getName());

    /**
     * Public, static and mutable; maps an index name to its column list, keyed by the upper-case
     * name, so a lookup such as getIndexColumns("prf_0_pk") returns null.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    /**
     * A zero-length array passed to toArray in process, so the returned array takes its runtime
     * element type; the cast in execDynQuery depends on that.
     */
    private Object[] _arrayTypeObj = GenPerPrfPreferences.EMPTY_ARRAY;
    private static GenPerPrfPreferencesTable _inst = new GenPerPrfPreferencesTable();
	/**
	 * Values that processRecord substitutes when a column is SQL NULL; they are public and
	 * non-final, so changing one changes what every later read produces.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int INSTANCE_ID_DEFAULT_VALUE = -1;
	public static int PAGE_ID_DEFAULT_VALUE = -1;
	public static int MODULE_ID_DEFAULT_VALUE = -1;
	public static int ORDER_DEFAULT_VALUE = -1;
	public static int MINIMIZED_DEFAULT_VALUE = -1;

    /**
     * Runs once when the class loads, before any getter can run, so the maps and lists are already
     * filled for every caller.
     */
    static
    {
        //////////////////////////////////
        // Index Info
        //////////////////////////////////
        HashMap indexStructure;
        ArrayList indexColumns;
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tper_prf_preferences drop \n     constraint prf_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tper_prf_preferences add \n     constraint prf_0_pk\n         primary key (prf_instance_id);");
        indexInfo.put("PRF_0_PK", indexStructure);
        ////////////////
        // Columns
        ////////////////
        HashMap info = null;
        // Column entries are added in the same order as the column list in CREATE_STMT.
        info = new HashMap();
        info.put("NAME", "prf_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "prf_instance_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "prf_page_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "prf_module_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "prf_order");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "prf_minimized");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "1, 0");
        tableColumns.add(info);

        ////////////////
        // Table Info
        ////////////////
        tableInfo.put("DROP_STMT", "\n drop table tper_prf_preferences;");
        // Nothing in this class fills the {0} token after the closing parenthesis; getCreateSql
        // returns the text with the token still in it.
        tableInfo.put("CREATE_STMT", "\n create table tper_prf_preferences\n ( \n     prf_company_id                bigint,\n     prf_instance_id               bigint not null,\n     prf_page_id                   bigint,\n     prf_module_id                 bigint,\n     prf_order                     bigint,\n     prf_minimized                 bigint,\n     constraint prf_0_pk\n         primary key (prf_instance_id)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym prf;\n create synonym prf for tper_prf_preferences;\n \n ");
        ///////////////////
        // Indexes Build
        ///////////////////
        indexColumns = new ArrayList();
        indexColumns.add("PRF_INSTANCE_ID");
	    indexes.put("PRF_0_PK", indexColumns);
	
       ///////////////////
       // Indexes List
       ///////////////////
       indexList.add("PRF_0_PK");
    }

    public String getTableName()
    {
        return "tper_prf_preferences";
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
     * Looks up the TYPE entry for the name in indexInfo and returns null for an unknown name; the
     * lookup is case-sensitive.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count, so PRF_0_PK, whose type is PRIMARY_KEY, gives false;
     * an unknown name also gives false because equals on null fails.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName)
    {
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

    /**
     * A shared singleton processor; it keeps no per-call state, since process holds its list in a
     * local variable.
     */
    public static IRsProcessor inst() { return _inst; }
    /**
     * Reads every row, keeps the records that are not null and times the loop through the
     * context's perf log.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i ++;
		    Object o = processRecord(ctx,rs);
		    if (o != null)
			    results.add(o);
        }
        // An empty result set gives a zero-length array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads six int columns by position, so the query must select them in the order company,
     * instance, page, module, order, minimized.
     */
    public static GenPerPrfPreferences processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {       
		int intVal;     
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
        // page id becomes PAGE_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and a stored 5 is used
        // without the extra check.
        GenPerPrfPreferences rowValue = new GenPerPrfPreferences(
		    (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal : intVal,
		    (intVal = rs.getInt(6)) == 0 ? rs.wasNull() ? MINIMIZED_DEFAULT_VALUE : intVal : intVal
		);
        return rowValue;
    } 
    
    /**
     * Runs any SQL text through this class's processor; the query must return the six columns in
     * the order processRecord expects.
     */
    public static GenPerPrfPreferences[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenPerPrfPreferences[])(ctx.getDBContext().newQuery(query).execute(inst()));
    }

    public static int insert(AustinContext ctx,GenPerPrfPreferences argVal) throws AustinException
	{
	    GenPerPrfPreferences value = argVal;
		String error = "Failed to insert 'GenPerPrfPreferences' object.";
		// Five values with no instance id, unlike insertAll; their order must match the
		// placeholders of the INSERT query.
		int[] aiParams = new int[] { value.getCompanyId(), value.getPageId(), value.getModuleId(), value.getOrder(), value.getMinimized() };
		String[] asParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_INSERT, aiParams, asParams, error);
	
		// Zero affected rows counts as failure and is raised with the same message that was passed
		// to executeUpdate.
		if (resUpd == 0)
			throw new AustinException(error);
	
		return resUpd;
	}
	
	public static int insertAll(AustinContext ctx,GenPerPrfPreferences argVal) throws AustinException
	{
		String error = "Failed to insert 'GenPerPrfPreferences' object using insertAll().";
	    GenPerPrfPreferences value = argVal;
		// All six columns, including the instance id, which is the primary-key column of prf_0_pk.
		int[] aiParams = new int[] { value.getCompanyId(), value.getInstanceId(), value.getPageId(), value.getModuleId(), value.getOrder(), value.getMinimized() };
		String[] asParams = null;
		int resUpd = 0;
	
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_INSERTALL, aiParams, asParams, error);
	
		if (resUpd == 0)
			throw new AustinException(error);
	
		return resUpd;
	}
	
	/**
	 * Expects exactly one int back; an empty result and a result with more than one value both
	 * throw with the same message.
	 */
	public static int getSequence(AustinContext ctx) throws AustinException
	{ 
		String error = "Failed to get sequence for 'GenPerPrfPreferences'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PRF_PREFERENCES_GETSEQUENCE, null, null); 
		q.setErrMsg(error);
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		if (res.length != 1)
		{
			throw new AustinException(error);
		}
		return res[0];
	}
	
	public static int changeModuleInstanceOrder(AustinContext ctx,GenPerPrfPreferences value) throws AustinException
	{
		// The new order value comes first and the company and instance ids after; this order must
		// match the query's placeholders.
		int[] aiParams = new int[] { value.getOrder(), value.getCompanyId(), value.getInstanceId() };
		String[] asParams = null;
		String error = "Failed to execute 'changeModuleInstanceOrder' on 'GenPerPrfPreferences'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_CHANGEMODULEINSTANCEORDER, aiParams, asParams, error);
	
		if (resUpd == 0)
			throw new AustinException(error);
	
		return resUpd;
	}
	
	public static int updateMinimizedMaximized(AustinContext ctx,GenPerPrfPreferences value) throws AustinException
	{
		// Same layout as changeModuleInstanceOrder, with the minimized value first.
		int[] aiParams = new int[] { value.getMinimized(), value.getCompanyId(), value.getInstanceId() };
		String[] asParams = null;
		String error = "Failed to execute 'updateMinimizedMaximized' on 'GenPerPrfPreferences'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_UPDATEMINIMIZEDMAXIMIZED, aiParams, asParams, error);
	
		if (resUpd == 0)
			throw new AustinException(error);
	
		return resUpd;
	}
	
	public static int delById(AustinContext ctx,int companyId, int instanceId) throws AustinException
	{
		int[] aiParams = new int[] { companyId, instanceId };
		String[] asParams = null;
		String error = "Failed to execute 'delById' on 'GenPerPrfPreferences'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_DELBYID, aiParams, asParams, error);
	
		// Unlike the other writes, zero deleted rows is returned as 0 rather than thrown, so a
		// caller can delete a row that does not exist without getting an error.
		return resUpd;
	}

}
