/*
 * Describes the tctg_sel_selection table and reads and writes its rows as GenCtgSelSelection
 * objects. A static block fills shared column, DDL and index descriptions, and the IGenDBTable
 * getters return these. Query methods either build an IQuery or call executeUpdate, passing
 * separate integer and string parameter arrays keyed by QueryXML constants. Reads pass the
 * singleton from inst() as the IRsProcessor; its process method loops over rows and maps each one
 * through processRecord by column position. Single-row lookups, inserts and the update turn
 * unexpected row counts into AustinException.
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

public class GenCtgSelSelectionTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCtgSelSelectionTable.class.getName());

    /******************************************************************************************/
    /* Static table structure variables.
    /******************************************************************************************/
    public static HashMap indexes = new HashMap();
    /**
     * indexList keeps the index names in insertion order, ICTG_SEL_0 through ICTG_SEL_2, since the
     * indexes HashMap has no order; both use the uppercase names as keys.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Each entry is a map with NAME, TYPE and LENGTH, in the same order processRecord reads by
     * position, from 1 for sel_company_id to 9 for sel_object_group_id; the char columns carry an
     * empty LENGTH.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts, read by getDropSql,
     * getCreateSql and getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each uppercase index name to a map with TYPE, DROP_STMT and CREATE_STMT, read by
     * getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Zero-length array handed to toArray in process, so the result gets this array's runtime
     * type, which the GenCtgSelSelection[] casts in the query methods rely on.
     */
    private Object[] _arrayTypeObj = GenCtgSelSelection.EMPTY_ARRAY;
    /**
     * Single shared processor returned by inst(); process keeps its rows in a local list, so the
     * static query methods can all reuse this one instance.
     */
    private static GenCtgSelSelectionTable _inst = new GenCtgSelSelectionTable();

    static
    {
    	HashMap info;

    	info = new HashMap();
    	info.put("NAME", "sel_company_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_catalog_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_version_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_selection_name");
        info.put("TYPE", "varchar");
        info.put("LENGTH", "100");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_selection_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_selection_type");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_cat_tree_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_hidden_flag");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);

    	info = new HashMap();
    	info.put("NAME", "sel_object_group_id");
        info.put("TYPE", "bigint");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    	// Drops only the table; the index drops sit in indexInfo and the synonym handling in
    	// SYNONYM_STMT.
    	tableInfo.put("DROP_STMT", "\n"+
			" drop table tctg_sel_selection;"
		);

    	// The {0} after the closing parenthesis, like the one at the end of each index
    	// CREATE_STMT, stays in the stored text; getCreateSql and getIndexCreateSql return it
    	// unreplaced.
    	tableInfo.put("CREATE_STMT", "\n"+
			" create table tctg_sel_selection\n"+
			" ( \n"+
			"     sel_company_id                bigint,\n"+
			"     sel_catalog_id                bigint,\n"+
			"     sel_version_id                bigint,\n"+
			"     sel_selection_name            varchar(100),\n"+
			"     sel_selection_id              bigint,\n"+
			"     sel_selection_type            char,\n"+
			"     sel_cat_tree_id               bigint,\n"+
			"     sel_hidden_flag               char,\n"+
			"     sel_object_group_id           bigint\n"+
			" ) {0};\n"+
			" \n"+
			" "
		);

    	// Holds two statements in one string, a drop of synonym sel followed by its create against
    	// tctg_sel_selection.
    	tableInfo.put("SYNONYM_STMT", "\n"+
			" drop synonym sel;\n"+
			" create synonym sel for tctg_sel_selection;\n"+
			" \n"+
			" "
		);

		ArrayList indexColumns;
		HashMap indexStructure;

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		// Index column names are stored uppercase while tableColumns uses lowercase, so code
		// comparing index columns with column NAME values has to allow for case.
		indexColumns.add("SEL_SELECTION_ID");
		indexColumns.add("SEL_CATALOG_ID");
		indexColumns.add("SEL_COMPANY_ID");

		indexes.put("ICTG_SEL_0", indexColumns);
		indexList.add("ICTG_SEL_0");
		// All three indexes are typed NON_UNIQUE_INDEX, so isIndexUnique returns false for each of
		// them.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_sel_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_sel_0 on tctg_sel_selection (\n"+
			"         sel_selection_id,\n"+
			"         sel_catalog_id,\n"+
			"         sel_company_id\n"+
			" )\n"+
			" {0};");
		indexInfo.put("ICTG_SEL_0", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("SEL_SELECTION_NAME");
		indexColumns.add("SEL_COMPANY_ID");

		indexes.put("ICTG_SEL_1", indexColumns);
		indexList.add("ICTG_SEL_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_sel_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_sel_1 on tctg_sel_selection (\n"+
			"         sel_selection_name,\n"+
			"         sel_company_id\n"+
			" )\n"+
			" {0};");
		indexInfo.put("ICTG_SEL_1", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		// ICTG_SEL_2 covers all nine table columns, led by sel_catalog_id.
		indexColumns.add("SEL_CATALOG_ID");
		indexColumns.add("SEL_HIDDEN_FLAG");
		indexColumns.add("SEL_SELECTION_TYPE");
		indexColumns.add("SEL_VERSION_ID");
		indexColumns.add("SEL_SELECTION_ID");
		indexColumns.add("SEL_SELECTION_NAME");
		indexColumns.add("SEL_CAT_TREE_ID");
		indexColumns.add("SEL_OBJECT_GROUP_ID");

		indexes.put("ICTG_SEL_2", indexColumns);
		indexList.add("ICTG_SEL_2");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_sel_2;");
		indexStructure.put("CREATE_STMT", "create index ictg_sel_2 on tctg_sel_selection (\n"+
			"         sel_catalog_id,\n"+
			"         sel_hidden_flag,\n"+
			"         sel_selection_type,\n"+
			"         sel_version_id,\n"+
			"         sel_selection_id,\n"+
			"         sel_selection_name,\n"+
			"         sel_cat_tree_id,\n"+
			"         sel_object_group_id\n"+
			" )\n"+
			" {0};");
		indexInfo.put("ICTG_SEL_2", indexStructure);
    }

    /**
     * Matches the table name written into the drop, create and synonym texts.
     */
    public String getTableName()
    {
        return "tctg_sel_selection";
    }

    /**
     * Returns the shared static list itself, so every caller sees, and can change, the same column
     * descriptions.
     */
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
     * Looks up indexInfo by exact key; an unknown name or a lowercase one such as "ictg_sel_0"
     * finds nothing and yields null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    /**
     * Counts both UNIQUE_INDEX and UNIQUE_KEY as unique; a null type from an unknown name gives
     * false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the live list from indexes, or null for an unknown name; changes made to it affect
     * every later reader.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)(getIndexes().get(indexName));
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Same lookup as getIndexType, returning the drop text or null for an unknown name.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

	/**
	 *  Method that will return instance of this class
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Walks the result set forward once, maps each row with processRecord, keeps non-null results,
	 * then copies them into an array typed by _arrayTypeObj. With no rows, toArray hands back
	 * _arrayTypeObj itself, a length-zero array, so callers get an empty array rather than null.
	 * The perf log iteration brackets the read.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next())
		{
			i++;

			Object o = processRecord(ctx, rs);
			if (o != null) results.add(o);
		}

		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Values processRecord substitutes when a column is SQL NULL; they are read on each call, so
	 * changing one changes every later mapping.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int CATALOG_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static String SELECTION_NAME_DEFAULT_VALUE = "";
	public static int SELECTION_ID_DEFAULT_VALUE = -1;
	public static String SELECTION_TYPE_DEFAULT_VALUE = "";
	public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
	public static String HIDDEN_FLAG_DEFAULT_VALUE = "";
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

	/**
	 * Reads columns 1 to 9 by position, so any query fed to this mapper must select them in
	 * tableColumns order. getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes
	 * back: a NULL sel_cat_tree_id becomes -1, while a stored 0 stays 0. Null strings become "".
	 * The index++ inside each argument works because Java evaluates arguments left to right.
	 */
	public static GenCtgSelSelection processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		int intVal;
		String strVal;

		int index = 1;

    	GenCtgSelSelection rowValue = new GenCtgSelSelection(
			((intVal = rs.getInt(index++)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, 
			((intVal = rs.getInt(index++)) == 0) ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal, 
			((intVal = rs.getInt(index++)) == 0) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal, 
			((strVal = rs.getString(index++)) == null) ? SELECTION_NAME_DEFAULT_VALUE : strVal, 
			((intVal = rs.getInt(index++)) == 0) ? (rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal) : intVal, 
			((strVal = rs.getString(index++)) == null) ? SELECTION_TYPE_DEFAULT_VALUE : strVal, 
			((intVal = rs.getInt(index++)) == 0) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal, 
			((strVal = rs.getString(index++)) == null) ? HIDDEN_FLAG_DEFAULT_VALUE : strVal, 
			((intVal = rs.getInt(index++)) == 0) ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal
		);
		return rowValue;
	}

	/**
	 *  Method that will execute a dynamic query
	 */
	public static GenCtgSelSelection[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		// Runs the caller's SQL text as given; its columns must come back in tableColumns order,
		// and the cast holds because process builds a GenCtgSelSelection-typed array.
		return (GenCtgSelSelection[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx, GenCtgSelSelection argVal) throws AustinException
	{
		GenCtgSelSelection value = argVal;
		String error = "Failed to insert 'GenCtgSelSelection' object.";
		// Passes five integers and leaves out the selection id, while insertAll passes six; the
		// order of both arrays is what executeUpdate receives for GEN_CTG_SEL_SELECTION_INSERT.
		int[] aiParams = { value.getCompanyId(), value.getCatalogId(), value.getVersionId(), value.getCatTreeId(), value.getObjectGroupId() }; 
		String[] asParams = { value.getSelectionName(), value.getSelectionType(), value.getHiddenFlag() };
		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_INSERT, aiParams, asParams, error);

		// A zero update count is treated as failure and raised with the same message handed to
		// executeUpdate.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static int insertAll(AustinContext ctx, GenCtgSelSelection argVal) throws AustinException
	{
		String error = "Failed to insert 'GenCtgSelSelection' object using insertAll().";
		GenCtgSelSelection value = argVal;
        // Unlike insert, includes getSelectionId as the fourth integer, between version id and cat
        // tree id.
        int[] aiParams = { value.getCompanyId(), value.getCatalogId(), value.getVersionId(), value.getSelectionId(), value.getCatTreeId(), value.getObjectGroupId() }; 
		String[] asParams = { value.getSelectionName(), value.getSelectionType(), value.getHiddenFlag() };
		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_INSERTALL, aiParams, asParams, error);

		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static int getSequence(AustinContext ctx) throws AustinException
	{
		String error = "Failed to get sequence for 'GenCtgSelSelection'";
		// Runs the sequence query with no parameters and reads a single integer column through
		// Int1DProcessor.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETSEQUENCE, null, null);
		q.setErrMsg(error);

		int[] res = (int[])q.execute(Int1DProcessor.inst());
		// Anything but exactly one value, whether zero rows or several, raises AustinException;
		// otherwise that one value is returned.
		if (res.length != 1)
		{
			throw new AustinException(error);
		}
		return res[0];
	}

	public static int delByCatalogId(AustinContext ctx, int companyId, int catalogId) throws AustinException
	{
        int[] aiParams = { companyId, catalogId };
        String[] asParams = null;
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgSelSelection'.";
        int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_DELBYCATALOGID, aiParams, asParams, error);

        // Unlike insert and updateSelection, a count of 0 is returned as is, so deleting rows that
        // do not exist is not an error; delById behaves the same.
        return resUpd;
	}

	public static int delById(AustinContext ctx, int companyId, int selectionId) throws AustinException
	{
        int[] aiParams = { companyId, selectionId };
        String[] asParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgSelSelection'.";
        int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_DELBYID, aiParams, asParams, error);

        return resUpd;
	}

	public static GenCtgSelSelection[] getByCtgCtrId(AustinContext ctx, int companyId, int catalogId, int catTreeId) throws AustinException
	{
        // Integers go in the order company, catalog, cat tree; with no match the result is an
        // empty array.
        int[] aiParams = { companyId, catalogId, catTreeId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCtgCtrId' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCTGCTRID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        return res;
	}

	public static GenCtgSelSelection[] getByCompany(AustinContext ctx, int companyId) throws AustinException
	{
        int[] aiParams = { companyId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCOMPANY, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        return res;
	}

	public static GenCtgSelSelection getById(AustinContext ctx, int companyId, int selectionId) throws AustinException
	{
        int[] aiParams = { companyId, selectionId };
        String[] asParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        // More than one match raises AustinException, no match returns null and exactly one
        // returns that row, so callers must handle null.
        if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenCtgSelSelection.getById(...).");
		}
		if (res.length == 1)
		{
			return res[0];
		}
		return null;
	}

	public static GenCtgSelSelection[] getByName(AustinContext ctx, int companyId, String selectionName) throws AustinException
	{
        int[] aiParams = { companyId };
        // The name travels in the string array while the company id stays in the integer array;
        // newQuery receives the two separately.
        String[] asParams = { selectionName };
        String error = "Failed to execute 'getByName' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYNAME, aiParams, asParams);
		q.setErrMsg(error);
        GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        return res;
	}

	public static GenCtgSelSelection getByNameType(AustinContext ctx, int companyId, String selectionName, String selectionType) throws AustinException
	{
        int[] aiParams = { companyId };
        String[] asParams = { selectionName, selectionType };
        String error = "Failed to execute 'getByNameType' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYNAMETYPE, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        // Same count rule as getById: a name and type pair may match at most one row, and no match
        // returns null.
        if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenCtgSelSelection.getByNameType(...).");
		}
		if (res.length == 1)
		{
			return res[0];
		}
		return null;
	}

	public static GenCtgSelSelection[] getByCtgIdType(AustinContext ctx, int companyId, int catalogId, int versionId, String selectionType) throws AustinException
	{
        // The only lookup here that also filters on versionId, passed after company and catalog.
        int[] aiParams = { companyId, catalogId, versionId };
        String[] asParams = { selectionType };
        String error = "Failed to execute 'getByCtgIdType' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCTGIDTYPE, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        return res;
	}

	public static GenCtgSelSelection[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException
	{
        int[] aiParams = { companyId, catTreeId };
        String[] asParams = null;
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCATEGORYTREEID, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        return res;
	}

	public static GenCtgSelSelection[] getByCompanyAndType(AustinContext ctx, int companyId, String selectionType) throws AustinException
	{
        int[] aiParams = { companyId };
        String[] asParams = { selectionType };
        String error = "Failed to execute 'getByCompanyAndType' on 'GenCtgSelSelection'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEL_SELECTION_GETBYCOMPANYANDTYPE, aiParams, asParams);
		q.setErrMsg(error);
		GenCtgSelSelection[] res = (GenCtgSelSelection[])q.execute(inst());
        return res;
	}

	public static int updateSelection(AustinContext ctx, GenCtgSelSelection value) throws AustinException
	{
        // Sends only name and type as strings, along with company, catalog and selection id;
        // hidden flag, version, cat tree and object group are not passed.
        int[] aiParams = { value.getCompanyId(), value.getCatalogId(), value.getSelectionId() };
        String[] asParams = { value.getSelectionName(), value.getSelectionType() };
        String error = "Failed to execute 'updateSelection' on 'GenCtgSelSelection'.";
        int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEL_SELECTION_UPDATESELECTION, aiParams, asParams, error);
		// A zero count raises AustinException, so updating a selection that does not exist fails
		// loudly.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

}
