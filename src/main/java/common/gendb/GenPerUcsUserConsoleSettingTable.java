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

/**
 * Austin Class:  GenPerUcsUserConsoleSettingTable
 * 
 * Wrapper for DB table tper_ucs_user_console_setting.
 * Implement IRsProcessor and IGenDBTable interfaces.
 */
public class GenPerUcsUserConsoleSettingTable
    implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger(GenPerUcsUserConsoleSettingTable.class.getName());

    // define storage for indexes structures
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

    // define storage for table columns
    public static ArrayList tableColumns = new ArrayList();

    // define storage for table info
    public static HashMap tableInfo = new HashMap();

    // define storage for table indexes info
    public static HashMap indexInfo = new HashMap();

    // map for object type, used by processor
    private Object[] _arrayTypeObj = GenPerUcsUserConsoleSetting.EMPTY_ARRAY;

    // define this object as static
    // for calling all processor's method in static mode
    private static GenPerUcsUserConsoleSettingTable _inst = new GenPerUcsUserConsoleSettingTable();

    // define constants used for default values
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    /**
     * These defaults replace SQL NULL when a row is read, -1 for numbers and the empty string for
     * text.
     */
    public static String CONSOLE_ID_DEFAULT_VALUE = "";
    public static int PAGE_SIZE_DEFAULT_VALUE = -1;
    public static String SORT_DATA_DEFAULT_VALUE = "";
    public static String SEARCH_DATA_DEFAULT_VALUE = "";
    public static String HIDE_COLUMNS_DEFAULT_VALUE = "";

    /**
     * Returns name of the table.
     */
    public String getTableName()
    {
        return "tper_ucs_user_console_setting";
    }

    /**
     * Returns columns info.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /**
     * Returns indexes list.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Returns indexes list.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns index TYPE.
     * @param indexName  Name of the index.
     * @return Type of the index.
     */
    public String getIndexType(String indexName)
    {
        // Returns null for an unknown index name, so isIndexUnique reports false for it rather
        // than throwing.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {        
            return (String)indexStructure.get("TYPE");
        }
        else {
            return null;
        }
    }

    /**
     * Returns TRUE if an index is unique.
     * @param indexName  Name of the index.
     * @return Uniqueness status (true=unique, false=non-unique)
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Both UNIQUE_INDEX and UNIQUE_KEY count as unique; any other type, or null, counts as
        // non-unique.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns columns names of a given index.
     * @param indexName  Name of the index.
     * @return List of columns included into the index.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown index name, and the list itself is shared, not copied.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns statement to drop the table.
     * @return Drop statement for the table.
     */
    public String getDropSql()
    {
        String res = null;
        // tableInfo is filled in the static block, so this check always passes; a key that is
        // missing still returns null.
        if (null != tableInfo) {
            res = (String)tableInfo.get("DROP_STMT");
        }
        return res;
    }

    /**
     * Returns statement to create the table.
     * @return Create statement for the table.
     */
    public String getCreateSql()
    {
        String res = null;
        if (null != tableInfo) {
            res = (String)tableInfo.get("CREATE_STMT");
        }
        return res;
    }

    /**
     * Returns CREATE/DROP statements to access 
     * DB synonyms of the table.
     * @return Statements to access DB synonyms.
     */
    public String getSynonymSql()
    {
        String res = null;
        if (null != tableInfo) {
            res = (String)tableInfo.get("SYNONYM_STMT");
        }
        return res;
    }
    
    /**
     * Returns statement to drop given index.
     * @param indexName  Name of the index.
     * @return Drop statement for the index.
     */
    public String getIndexDropSql(String indexName)
    {
        String res = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {        
            res = (String)indexStructure.get("DROP_STMT");
        }
        return res;
    }

    /**
     * Returns statement to create given index.
     * @param indexName  Name of the index.
     * @return Create statement for the index.
     */
    public String getIndexCreateSql(String indexName)
    {
        String res = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {        
            res = (String)indexStructure.get("CREATE_STMT");
        }
        return res;
    }

    /**
     * Returns processor instance.
     */
    public static IRsProcessor inst()
    {
        // A single shared instance handles every result set; it keeps no state per call besides
        // the type array, which never changes.
        return _inst;
    }

    /**
     * Read all records from result set and
     * return result depending on target object.
     * @param rs   Result set to read from.
     * @return     Resulted object.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int i = 0;
        ArrayList results = new ArrayList();
        Object o = null;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // Rows for which processRecord returns null are skipped, so the result can be shorter than
        // the number of rows read; the counter i is never used.
        while (rs.next()) {
            i++;
            if (null != (o = processRecord(ctx, rs))) {
                results.add(o);
            }
        }
        // Passing a typed empty array makes toArray return a GenPerUcsUserConsoleSetting[], which
        // execDynQuery and getUserConsoleSetting cast the result to; with no rows the result is an
        // empty array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return (res);
    }

    /**
     * Processes current record of result set created
     * by query against table tper_ucs_user_console_setting.
     * @param   rs  Result set to read from.
     * @return Instance of GenPerUcsUserConsoleSetting.
     */
    public static GenPerUcsUserConsoleSetting processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // Each int column is read with getInt, which returns 0 for SQL NULL, so wasNull is checked
        // only when the value is 0; a real 0 is kept and only NULL becomes the -1 default. For
        // example, a NULL ucs_page_size gives -1 while a stored 0 stays 0.
        GenPerUcsUserConsoleSetting rowValue = new GenPerUcsUserConsoleSetting(
            (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal
            , (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal
            , (strVal = rs.getString(3)) == null ? CONSOLE_ID_DEFAULT_VALUE : strVal
            , (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? PAGE_SIZE_DEFAULT_VALUE : intVal : intVal
            , (strVal = rs.getString(5)) == null ? SORT_DATA_DEFAULT_VALUE : strVal
            , (strVal = rs.getString(6)) == null ? SEARCH_DATA_DEFAULT_VALUE : strVal
            , (strVal = rs.getString(7)) == null ? HIDE_COLUMNS_DEFAULT_VALUE : strVal
        );
        return (rowValue);
    }

    /**
     * Executes the given GenPerUcsUserConsoleSetting query and returns found values.
     * @return   Result of the query.
     */
    public static GenPerUcsUserConsoleSetting[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        // The query text is run exactly as given, and its columns must appear in the order
        // processRecord reads, 1 to 7.
        return (GenPerUcsUserConsoleSetting[])ctx
            .getDBContext()
                .newQuery(query)
                    .execute(GenPerUcsUserConsoleSettingTable.inst());
    }

	/**
	 * Inserts into tper_ucs_user_console_setting table
	 * row containing data from the given GenPerUcsUserConsoleSetting object.
	 */
	public static int insert(AustinContext ctx, GenPerUcsUserConsoleSetting argVal)
		throws AustinException
	{
		GenPerUcsUserConsoleSetting value = argVal;
		String error = "Failed to insert 'GenPerUcsUserConsoleSetting' object.";
		// The three int columns and the four string columns go in separate arrays; within each
		// array the order has to match the placeholders of the insert statement.
		int[] aiParams = 
			{
				 value.getCompanyId()
 				,value.getUserId()
 				,value.getPageSize()
			};
		String[] asParams = 
			{
				 value.getConsoleId()
 				,value.getSortData()
 				,value.getSearchData()
 				,value.getHideColumns()
			};
		int resUpd = 0;
		resUpd = ctx
			.getDBContext()
				.executeUpdate(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_INSERT, aiParams, asParams, error);
		// An insert that affects no row throws with the same message given to executeUpdate.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	/**
	 * Queries tper_ucs_user_console_setting table by using 
	 * selected pre-defined queries.
	 */
	public static GenPerUcsUserConsoleSetting getUserConsoleSetting(AustinContext ctx, int companyId , int userId , String consoleId )
		throws AustinException
	{
		GenPerUcsUserConsoleSetting[] res = null;
		int[] aiParams = 
			{
				 companyId
 				,userId
			};
		String[] asParams = 
			{
				 consoleId
			};
		String error = "Failed to execute 'getUserConsoleSetting' on 'GenPerUcsUserConsoleSetting'.";
		IQuery q = ctx
			.getDBContext()
				.newQuery(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_GETUSERCONSOLESETTING, aiParams, asParams);
		q.setErrMsg(error);
		res = (GenPerUcsUserConsoleSetting[])q.execute(GenPerUcsUserConsoleSettingTable.inst());
		// The unique key ucs_0_uk covers console, user and company, so a single matching row is
		// expected; more than one is treated as an error, and no row returns null rather than
		// throwing.
		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenPerUcsUserConsoleSetting.getUserConsoleSetting(...).");
		}
		else if (res.length == 1) {
			return res[0];
		}
		else {
			return null;
		}
	}
	/**
	 * Updates tper_ucs_user_console_setting table by using 
	 * selected pre-defined query.
	 */
	public static int updateUserConsoleSetting(AustinContext ctx, GenPerUcsUserConsoleSetting value )
		throws AustinException
	{
		// The int and string parameters are ordered to match the placeholders of the named
		// QueryXML statement, so page size comes before the key columns and console id is the last
		// string; reordering these arrays changes which column receives which value.
		int[] aiParams = 
			{
				 value.getPageSize()
 				,value.getCompanyId()
 				,value.getUserId()
			};
		String[] asParams = 
			{
				 value.getSortData()
 				,value.getHideColumns()
 				,value.getConsoleId()
			};
		String error = "Failed to execute 'updateUserConsoleSetting' on 'GenPerUcsUserConsoleSetting'.";
		int resUpd = 0;
		resUpd = ctx
			.getDBContext()
				.executeUpdate(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_UPDATEUSERCONSOLESETTING, aiParams, asParams, error);
		// A zero update count, such as an update for a key that has no row, is raised as an
		// exception instead of being returned, so callers only ever see a positive count.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	/**
	 * Updates tper_ucs_user_console_setting table by using 
	 * selected pre-defined query.
	 */
	public static int updateUserConsoleSearchData(AustinContext ctx, GenPerUcsUserConsoleSetting value )
		throws AustinException
	{
		int[] aiParams = 
			{
				 value.getCompanyId()
 				,value.getUserId()
			};
		// Only the search data and the key columns are sent, so this update leaves page size, sort
		// data and hidden columns as they are.
		String[] asParams = 
			{
				 value.getSearchData()
 				,value.getConsoleId()
			};
		String error = "Failed to execute 'updateUserConsoleSearchData' on 'GenPerUcsUserConsoleSetting'.";
		int resUpd = 0;
		resUpd = ctx
			.getDBContext()
				.executeUpdate(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_UPDATEUSERCONSOLESEARCHDATA, aiParams, asParams, error);
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

    // defining static initializer block
    static
    {

        // defining indexes
        HashMap indexStructure = null;

        // defining columns
        // ucs_company_id  bigint  not null,
        HashMap info = null;
        info = new HashMap();
        info.put("NAME", "ucs_company_id");
        info.put("TYPE", "bigint");
        // LENGTH for numeric columns is written as "precision, scale", while varchar columns give
        // only the character length.
        info.put("LENGTH", "9, 0"); // length pattern is (precision, scale)
        tableColumns.add(info);

        // ucs_user_id  bigint  not null,
        info = new HashMap();
        info.put("NAME", "ucs_user_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0"); // length pattern is (precision, scale)
        tableColumns.add(info);

        // ucs_console_id  varchar  (100)  not null,
        info = new HashMap();
        info.put("NAME", "ucs_console_id");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        // ucs_page_size  bigint  ,
        info = new HashMap();
        info.put("NAME", "ucs_page_size");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0"); // length pattern is (precision, scale)
        tableColumns.add(info);

        // ucs_sort_data  varchar  (1000) ,
        info = new HashMap();
        info.put("NAME", "ucs_sort_data");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        // ucs_search_data  varchar  (1000) ,
        info = new HashMap();
        info.put("NAME", "ucs_search_data");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        // ucs_hide_columns  varchar  (1000) ,
        info = new HashMap();
        info.put("NAME", "ucs_hide_columns");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        // defining table info
        tableInfo.put("DROP_STMT", "\n drop table tper_ucs_user_console_setting;");
        // The {0} placeholder after the closing parenthesis is left for the caller to fill with
        // table options before the statement is run.
        tableInfo.put("CREATE_STMT", "\n create table tper_ucs_user_console_setting" + "\n ( \n"
            + "     ucs_company_id                bigint not null,\n"
            + "     ucs_user_id                   bigint not null,\n"
            + "     ucs_console_id                varchar(100) not null,\n"
            + "     ucs_page_size                 bigint,\n"
            + "     ucs_sort_data                 varchar(1000),\n"
            + "     ucs_search_data               varchar(1000),\n"
            + "     ucs_hide_columns              varchar(1000),\n"
            + "     constraint ucs_0_uk\n"
            + "         unique (ucs_console_id, ucs_user_id, ucs_company_id)\n"
            + " ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ucs;"
            + "\n create synonym ucs for tper_ucs_user_console_setting;\n \n ");

        // defining indexes
        ArrayList indexColumns = null;

        // ucs_0_uk  on  tper_ucs_user_console_setting 
        //   (  ucs_console_id  ,  ucs_user_id  ,  ucs_company_id  ),
        indexColumns = new ArrayList();
        // Column names are kept in upper case here and follow the order of the unique constraint,
        // console id first, not the order of the table's columns.
        indexColumns.add("UCS_CONSOLE_ID");
        indexColumns.add("UCS_USER_ID");
        indexColumns.add("UCS_COMPANY_ID");
        // The index name is the key shared by indexes and indexInfo, and indexList keeps the
        // declaration order; all three must be updated together when an index is added.
        indexes.put("UCS_0_UK", indexColumns);
        indexList.add("UCS_0_UK");
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tper_ucs_user_console_setting drop \n"
            + "     constraint ucs_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tper_ucs_user_console_setting add \n"
            + "     constraint ucs_0_uk\n"
            + "         unique (ucs_console_id, ucs_user_id, ucs_company_id);");
        indexInfo.put("UCS_0_UK", indexStructure);

    }

}
