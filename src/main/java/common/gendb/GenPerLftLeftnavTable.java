/*
 * Describes the tper_lft_leftnav table and maps its rows to GenPerLftLeftnav objects. A static
 * block fills shared maps with the table's columns, its constraints and index columns, and the DDL
 * text for each. The IGenDBTable getters only read from those maps. The static query methods hand
 * a named QueryXML statement and parameter arrays to the DB context. Row-returning queries pass
 * the singleton from inst() as the result-set processor. That processor's process method calls
 * processRecord for each row and returns a typed GenPerLftLeftnav array.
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
 * Holds no per-instance state except the array type used by process, so one shared instance serves
 * every query; all schema data lives in static fields.
 */
public class GenPerLftLeftnavTable implements IRsProcessor,IGenDBTable {

    static private Logger logger = Logger.getLogger(GenPerLftLeftnavTable.class.getName());
    /**
     * Maps an upper-case index or constraint name to the list of its upper-case column names, in
     * key order.
     */
    static public HashMap indexes = new HashMap();
    /**
     * Index names in the order the static block adds them: IPER_LFT_0 first, then LFT_0_PK,
     * LFT_1_UK and LFT_2_UK.
     */
    static public ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns of the
     * create statement.
     */
    static public ArrayList tableColumns = new ArrayList();
    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    static public HashMap tableInfo = new HashMap();
    /**
     * Maps an index or constraint name to a map with TYPE, DROP_STMT and CREATE_STMT keys; it has
     * the same four names as indexes.
     */
    static public HashMap indexInfo = new HashMap();

    /**
     * A zero-length GenPerLftLeftnav array given to toArray in process, so the result's runtime
     * type is GenPerLftLeftnav[] and callers can cast it.
     */
    private Object [] _arrayTypeObj = GenPerLftLeftnav.EMPTY_ARRAY;
    /**
     * Built during class initialization, before the static block below runs; the constructor
     * touches no static map, so this order is harmless.
     */
    static private GenPerLftLeftnavTable _inst = new GenPerLftLeftnavTable();

    /**
     * Substituted by processRecord when the matching column is SQL NULL; numeric columns get -1
     * and text columns get an empty string.
     */
    static public int WINDOW_ID_DEFAULT_VALUE  = -1;
    static public int COMPANY_ID_DEFAULT_VALUE  = -1;
    static public int USER_ID_DEFAULT_VALUE  = -1;
    static public String MODULE_MONIKER_DEFAULT_VALUE = "";
    static public String MODULE_STATE_DEFAULT_VALUE = "";
    static public String WINDOW_MAXIMIZED_DEFAULT_VALUE = "";
    static public int WINDOW_PREV_DEFAULT_VALUE  = -1;
    static public int WINDOW_NEXT_DEFAULT_VALUE  = -1;


    public String getTableName()
    {
        return "tper_lft_leftnav";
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
     * Looks the name up in indexInfo, so it needs the exact upper-case key (e.g. "LFT_1_UK"); an
     * unknown name returns null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return  (String)indexStructure.get("TYPE");
        }
        return null;
    }


    /**
     * Returns true only for the UNIQUE_INDEX or UNIQUE_KEY types; an unknown name yields a null
     * type and therefore false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }


    /**
     * Returns null when the name is not a key of indexes.
     */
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


    /**
     * The returned text still contains the literal {0} placeholder after the closing parenthesis.
     */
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

    /**
     * Same lookup rules as getIndexType: exact upper-case name, null when unknown.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return  (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }


    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return  (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }


    static {
        // The collections filled here are declared above; Java runs static initializers in text
        // order, so moving those declarations below this block would leave them null here.
        HashMap indexStructure = null;

        indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT","alter table tper_lft_leftnav drop \n" +
             "     constraint lft_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tper_lft_leftnav add \n" +
             "     constraint lft_0_pk\n" +
             "         primary key (lft_window_id);");
				// The primary key is on lft_window_id alone.
				indexInfo.put("LFT_0_PK",indexStructure);

        // Within one company and user, no two rows may share a lft_window_prev value; the next
        // entry applies the same rule to lft_window_next.
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT","alter table tper_lft_leftnav drop \n" +
             "     constraint lft_1_uk;");
        indexStructure.put("CREATE_STMT", "alter table tper_lft_leftnav add \n" +
             "     constraint lft_1_uk\n" +
             "         unique (lft_company_id, lft_user_id, lft_window_prev);");
				indexInfo.put("LFT_1_UK",indexStructure);

        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT","alter table tper_lft_leftnav drop \n" +
             "     constraint lft_2_uk;");
        indexStructure.put("CREATE_STMT", "alter table tper_lft_leftnav add \n" +
             "     constraint lft_2_uk\n" +
             "         unique (lft_company_id, lft_user_id, lft_window_next);");
				indexInfo.put("LFT_2_UK",indexStructure);

        // Columns are added in table order; processRecord reads them by the same positions 1 to 8.
        HashMap info = new HashMap();
        info.put("NAME", "lft_window_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_module_moniker");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "256");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_module_state");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_window_maximized");
        info.put("TYPE", "char");
        // An empty LENGTH marks a char column, which the create statement declares without a size.
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_window_prev");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lft_window_next");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n" +
             " drop table tper_lft_leftnav;");
        // The create statement declares all three constraints inline. The separate constraint
        // statements in indexInfo are only needed after a constraint has been dropped.
        tableInfo.put("CREATE_STMT", "\n" +
             " create table tper_lft_leftnav\n" +
             " ( \n" +
             "     lft_window_id                 bigint not null,\n" +
             "     lft_company_id                bigint not null,\n" +
             "     lft_user_id                   bigint not null,\n" +
             "     lft_module_moniker            varchar(256),\n" +
             "     lft_module_state              varchar(1000),\n" +
             "     lft_window_maximized          char,\n" +
             "     lft_window_prev               bigint not null,\n" +
             "     lft_window_next               bigint not null,\n" +
             "     constraint lft_0_pk\n" +
             "         primary key (lft_window_id),\n" +
             "     constraint lft_1_uk\n" +
             "         unique (lft_company_id, lft_user_id, lft_window_prev),\n" +
             "     constraint lft_2_uk\n" +
             "         unique (lft_company_id, lft_user_id, lft_window_next)\n" +
             " ) {0};\n" +
             " \n" +
             " ");
        // Drops the short synonym lft before recreating it on the table.
        tableInfo.put("SYNONYM_STMT", "\n" +
             " drop synonym lft;\n" +
             " create synonym lft for tper_lft_leftnav;\n" +
             " \n" +
             " ");

        ArrayList indexColumns = null;
        // A fresh map for the one non-unique index; the earlier constraint maps must not be
        // reused, since indexInfo keeps references to them.
        indexStructure = new HashMap();

        indexColumns = new ArrayList();
        indexColumns.add("LFT_COMPANY_ID");
        indexColumns.add("LFT_USER_ID");
        indexes.put("IPER_LFT_0",indexColumns);
        indexList.add("IPER_LFT_0");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index iper_lft_0;");
        // Like the table create statement, this one ends with a {0} placeholder that is returned
        // unchanged.
        indexStructure.put("CREATE_STMT","create index iper_lft_0 on tper_lft_leftnav (\n" +
             "         lft_company_id,\n" +
             "         lft_user_id\n" +
             " )\n" +
             " {0};");
        indexInfo.put("IPER_LFT_0",indexStructure);

        // The three constraints get column lists here so they also appear in indexes and indexList
        // next to the plain index.
        indexColumns = new ArrayList();
        indexColumns.add("LFT_WINDOW_ID");
        indexes.put("LFT_0_PK",indexColumns);
        indexList.add("LFT_0_PK");

        indexColumns = new ArrayList();
        indexColumns.add("LFT_COMPANY_ID");
        indexColumns.add("LFT_USER_ID");
        indexColumns.add("LFT_WINDOW_PREV");
        indexes.put("LFT_1_UK",indexColumns);
        indexList.add("LFT_1_UK");

        indexColumns = new ArrayList();
        indexColumns.add("LFT_COMPANY_ID");
        indexColumns.add("LFT_USER_ID");
        indexColumns.add("LFT_WINDOW_NEXT");
        indexes.put("LFT_2_UK",indexColumns);
        indexList.add("LFT_2_UK");

    }


    /**
     * Typed as IRsProcessor so it can be handed straight to IQuery.execute.
     */
    static public IRsProcessor inst()
    {
        return _inst;
    }


    /**
     * Reads every row through processRecord and keeps the non-null results. It returns a
     * GenPerLftLeftnav[] that is empty when the result set has no rows.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;
        Object o = null;

        // Every exit from the loop without an exception reaches the matching endIteration below;
        // an SQLException thrown by rs.next() skips it.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            ++i;
            o= processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }
        // Because the supplied array has length zero, toArray allocates a new array of exactly
        // results.size() elements with the same runtime type.
        Object res = results.toArray(this._arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }



    // SQL NULL columns are replaced by the column default values.
    static public GenPerLftLeftnav processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 both for a stored 0 and for SQL NULL, so wasNull is checked only when
        // the value is 0. Example: a NULL lft_company_id gives 0, wasNull is true, and the field
        // becomes -1; a stored 0 stays 0. getString already returns null for SQL NULL, so those
        // columns need no wasNull check.
        GenPerLftLeftnav rowValue = new GenPerLftLeftnav(
                    (intVal=rs.getInt(1)) == 0 ? (rs.wasNull() ? WINDOW_ID_DEFAULT_VALUE:intVal) : intVal,
                    (intVal=rs.getInt(2)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE:intVal) : intVal,
                    (intVal=rs.getInt(3)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE:intVal) : intVal,
           (strVal = rs.getString(4))== null ? MODULE_MONIKER_DEFAULT_VALUE:strVal,
           (strVal = rs.getString(5))== null ? MODULE_STATE_DEFAULT_VALUE:strVal,
           (strVal = rs.getString(6))== null ? WINDOW_MAXIMIZED_DEFAULT_VALUE:strVal,
                    (intVal=rs.getInt(7)) == 0 ? (rs.wasNull() ? WINDOW_PREV_DEFAULT_VALUE:intVal) : intVal,
                    (intVal=rs.getInt(8)) == 0 ? (rs.wasNull() ? WINDOW_NEXT_DEFAULT_VALUE:intVal) : intVal);
        return rowValue;
    }


    /**
     * Runs arbitrary SQL text; it must select the eight columns in table order, since
     * processRecord maps them by position.
     */
    static public GenPerLftLeftnav[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenPerLftLeftnav[])ctx.getDBContext().newQuery(query).execute(GenPerLftLeftnavTable.inst());
    }


	/**
	 * Omits the window id, so the named statement supplies that column itself. Integers and
	 * strings go in separate arrays, each in the order listed.
	 */
	static public int insert(AustinContext ctx, GenPerLftLeftnav argVal) throws AustinException
	{
	    GenPerLftLeftnav value = argVal;
	    String error ="Failed to insert 'GenPerLftLeftnav' object." ;
	   int [] aiParams = new int[] {
        value.getCompanyId(),
        value.getUserId(),
        value.getWindowPrev(),
        value.getWindowNext()
       } ;
String [] asParams = new String[] {
        value.getModuleMoniker(),
        value.getModuleState(),
        value.getWindowMaximized()
       } ;
	    int resUpd = 0;
	    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_LFT_LEFTNAV_INSERT, aiParams, asParams, error);
	    // Zero affected rows is reported as a failure with the same message passed to
	    // executeUpdate.
	    if (resUpd == 0)
	        throw new AustinException(error);
	    return resUpd;
	}


		/**
		 * Same as insert except the caller's window id is sent first in the integer parameters,
		 * for example one obtained from getSequence.
		 */
		static public int insertAll(AustinContext ctx, GenPerLftLeftnav argVal) throws AustinException
		{
		    String error = "Failed to insert 'GenPerLftLeftnav' object using insertAll().";
			GenPerLftLeftnav value = argVal;
			int [] aiParams = new int[] {
			  value.getWindowId(),
        value.getCompanyId(),
        value.getUserId(),
        value.getWindowPrev(),
        value.getWindowNext()
		       } ;
			String [] asParams = new String[] {
			  value.getModuleMoniker(),
        value.getModuleState(),
        value.getWindowMaximized()
		       } ;
		    int resUpd = 0;
		    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_LFT_LEFTNAV_INSERTALL, aiParams, asParams, error);
		    if (resUpd == 0)
		        throw new AustinException(error);
		    return resUpd;
		}

	/**
	 * Runs the sequence statement with no parameters and expects a one-element int array.
	 */
	static public int getSequence(AustinContext ctx) throws AustinException
	{
	    String error = "Failed to get sequence for 'GenPerLftLeftnav'";
	    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_LFT_LEFTNAV_GETSEQUENCE,null,null);
	    q.setErrMsg(error);
	    int[] res = (int[]) q.execute(Int1DProcessor.inst());

	    // Both zero rows and more than one row throw, so a returned value always comes from
	    // exactly one result.
	    if (res.length != 1)
	        throw new AustinException(error);

	    return res[0];

	}


	/**
	 * Filters by company as well as window id. Zero rows returns null, one row returns that
	 * object, and more rows throw.
	 */
	static public GenPerLftLeftnav getByWindowId(AustinContext ctx, int companyId, int windowId)
	    throws AustinException
	{
	        int [] aiParams = new int[] { companyId,windowId };
	        String[] asParams = null;
	        String error = "Failed to execute 'getByWindowId' on 'GenPerLftLeftnav'.";

	        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_LFT_LEFTNAV_GETBYWINDOWID,aiParams,asParams);
	        q.setErrMsg(error);
	        GenPerLftLeftnav[] res = (GenPerLftLeftnav[])q.execute(GenPerLftLeftnavTable.inst());

	        if (res.length > 1)
	            throw new AustinException("Too many values returned by GenPerLftLeftnav.getByWindowId(...).");
	        if (res.length == 1)
	            return res[0];

	        return null;
	}


	/**
	 * Unlike the insert and update methods, zero affected rows is not an error here; the count is
	 * returned and may be 0.
	 */
	static public int delByWindowId(AustinContext ctx, int companyId, int windowId)
	    throws AustinException
	{
	        int [] aiParams = new int[] { companyId,windowId };
	        String[] asParams = null;
	        String error = "Failed to execute 'delByWindowId' on 'GenPerLftLeftnav'.";

	        int resUpd = 0;
	        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_LFT_LEFTNAV_DELBYWINDOWID, aiParams, asParams, error);
	        return resUpd;
	}


	/**
	 * Returns every matching row, as an empty array when nothing matches.
	 */
	static public GenPerLftLeftnav[] getByMoniker(AustinContext ctx, int companyId, String moduleMoniker)
	    throws AustinException
	{
	        int [] aiParams = new int[] { companyId };
	        String[] asParams = new String[] { moduleMoniker };
	        String error = "Failed to execute 'getByMoniker' on 'GenPerLftLeftnav'.";

	        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_LFT_LEFTNAV_GETBYMONIKER,aiParams,asParams);
	        q.setErrMsg(error);
	        GenPerLftLeftnav[] res = (GenPerLftLeftnav[])q.execute(GenPerLftLeftnavTable.inst());

	        return res;
	}


	/**
	 * Only lft_window_maximized is sent as a value; company id and window id select the row, and
	 * throws when no row is updated.
	 */
	static public int updateMaximizedState(AustinContext ctx, GenPerLftLeftnav value)
	    throws AustinException
	{
	        int [] aiParams = new int[] { value.getCompanyId(),value.getWindowId() };
	        String[] asParams = new String[] { value.getWindowMaximized() };
	        String error = "Failed to execute 'updateMaximizedState' on 'GenPerLftLeftnav'.";

	        int resUpd = 0;
	        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_LFT_LEFTNAV_UPDATEMAXIMIZEDSTATE, aiParams, asParams, error);
	        if (resUpd == 0)
	            throw new AustinException(error);
	        return resUpd;
	}


	static public int updateWindowPrevNext(AustinContext ctx, GenPerLftLeftnav value)
	    throws AustinException
	{
	        // The new prev and next values come first, then the company and window id that select
	        // the row; the unique constraints on prev and next apply to the new values.
	        int [] aiParams = new int[] { value.getWindowPrev(),value.getWindowNext(),value.getCompanyId(),value.getWindowId() };
	        String[] asParams = null;
	        String error = "Failed to execute 'updateWindowPrevNext' on 'GenPerLftLeftnav'.";

	        int resUpd = 0;
	        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_LFT_LEFTNAV_UPDATEWINDOWPREVNEXT, aiParams, asParams, error);
	        if (resUpd == 0)
	            throw new AustinException(error);
	        return resUpd;
	}
}
