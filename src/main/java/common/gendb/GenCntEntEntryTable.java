/*
 * Describes the tcnt_ent_entry table, and reads and writes its rows as GenCntEntEntry objects.
 * Static blocks fill shared column, index and DDL maps once, when the class loads, and the getters
 * hand out those same collections. Each query method builds an int array and a String array of
 * parameters and passes them, with a QueryXML statement id, to the context's DB layer. The shared
 * instance then turns each result row into a GenCntEntEntry through processRecord. Any SQL NULL in
 * a row becomes one of the default values declared at the end.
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
 * SQL queries for CntEntEntry
 */
@SuppressWarnings("cast")
public class GenCntEntEntryTable implements IRsProcessor, IGenDBTable {
//------------------------------------------------------------------------------


	private static Logger _logger = Logger.getLogger(GenCntEntEntryTable.class.getName());

    /**
     * Maps an index or key name to its ordered list of upper-case column names. It holds the three
     * ICNT_ENT indexes and ENT_1_UK, but not ENT_0_UK.
     */
    public static HashMap indexes;
    /**
     * Index names in the order they were registered; it has the same four names as indexes.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column with NAME, TYPE and LENGTH strings. The order matches the create
     * statement and the result-set positions that processRecord reads.
     */
    public static ArrayList tableColumns;
    /**
     * Table-level DDL, stored under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Holds TYPE, DROP_STMT and CREATE_STMT for each index or key. Unlike indexes, it also has
     * ENT_0_UK.
     */
    public static HashMap indexInfo;

    //--------------------

	static
	{
		// Static initializers run in source order, so these collections exist before the next
		// block fills them.
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
		indexInfo = new HashMap();
	}

    static {

        // Columns

		HashMap info = null;

		// Each column gets a fresh map. Reusing one map would leave every list entry pointing at
		// the last column's values.
		info = new HashMap();

		info.put("NAME","ent_company_id");

		info.put("TYPE","bigint");

		// For bigint columns, LENGTH holds a precision and scale pair as one string; for varchar
		// columns it holds the character limit.
		info.put("LENGTH","9, 0");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_id");

		info.put("TYPE","bigint");

		info.put("LENGTH","9, 0");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_container_id");

		info.put("TYPE","bigint");

		info.put("LENGTH","9, 0");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_primary_key");

		info.put("TYPE","varchar");

		info.put("LENGTH","300");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_version_id");

		info.put("TYPE","bigint");

		info.put("LENGTH","9, 0");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_next_version_id");

		info.put("TYPE","bigint");

		info.put("LENGTH","9, 0");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_status");

		info.put("TYPE","varchar");

		info.put("LENGTH","300");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_collab_info");

		info.put("TYPE","varchar");

		info.put("LENGTH","3000");

		tableColumns.add(info);


		info = new HashMap();

		info.put("NAME","ent_entry_type");

		info.put("TYPE","varchar");

		info.put("LENGTH","128");

		tableColumns.add(info);


		// Table info
        tableInfo.put("DROP_STMT","\n drop table tcnt_ent_entry;");
		// The {0} placeholder is not resolved here, so this string is a template rather than
		// runnable SQL. The unique constraint ent_1_uk is declared inline here and again under
		// indexInfo.
		tableInfo.put("CREATE_STMT","\n create table tcnt_ent_entry\n ( \n     ent_company_id                bigint,\n     ent_id                        bigint,\n     ent_container_id              bigint not null,\n     ent_primary_key               varchar(300) not null,\n     ent_version_id                bigint,\n     ent_next_version_id           bigint not null,\n     ent_status                    varchar(300),\n     ent_collab_info               varchar(3000),\n     ent_entry_type                varchar(128),\n     constraint ent_1_uk\n         unique (ent_container_id, ent_primary_key, ent_next_version_id)\n ) {0};\n \n ");


        // Drops the synonym ent and then recreates it, as two statements in one string.
        tableInfo.put("SYNONYM_STMT","\n drop synonym ent;\n create synonym ent for tcnt_ent_entry;\n \n ");

		// Indexes
		ArrayList indexColumns = null;

		HashMap indexStructure = null;

		// Each index gets a new list and map, so the entries stored under each name stay separate.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("ENT_ID");

		indexColumns.add("ENT_NEXT_VERSION_ID");

		indexColumns.add("ENT_VERSION_ID");

		indexColumns.add("ENT_PRIMARY_KEY");

		indexColumns.add("ENT_CONTAINER_ID");

		indexColumns.add("ENT_COMPANY_ID");

		// The column order here matches the create statement below, so the two must be edited
		// together.
		indexes.put("ICNT_ENT_0",indexColumns);
		indexList.add("ICNT_ENT_0");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index icnt_ent_0;");

		indexStructure.put("CREATE_STMT","create index icnt_ent_0 on tcnt_ent_entry (\n         ent_id,\n         ent_next_version_id,\n         ent_version_id,\n         ent_primary_key,\n         ent_container_id,\n         ent_company_id\n )\n {0};");

		indexInfo.put("ICNT_ENT_0",indexStructure);


		// ICNT_ENT_1 leads with ent_primary_key and ICNT_ENT_2 with ent_container_id, so each
		// index has a different leading column.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("ENT_PRIMARY_KEY");

		indexColumns.add("ENT_CONTAINER_ID");

		indexColumns.add("ENT_NEXT_VERSION_ID");

		indexColumns.add("ENT_VERSION_ID");

		indexColumns.add("ENT_ID");

		indexColumns.add("ENT_COMPANY_ID");

		indexes.put("ICNT_ENT_1",indexColumns);
		indexList.add("ICNT_ENT_1");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index icnt_ent_1;");

		indexStructure.put("CREATE_STMT","create index icnt_ent_1 on tcnt_ent_entry (\n         ent_primary_key,\n         ent_container_id,\n         ent_next_version_id,\n         ent_version_id,\n         ent_id,\n         ent_company_id\n )\n {0};");

		indexInfo.put("ICNT_ENT_1",indexStructure);


		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("ENT_CONTAINER_ID");

		indexColumns.add("ENT_NEXT_VERSION_ID");

		indexColumns.add("ENT_VERSION_ID");

		indexColumns.add("ENT_ID");

		indexColumns.add("ENT_COMPANY_ID");

		indexes.put("ICNT_ENT_2",indexColumns);
		indexList.add("ICNT_ENT_2");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index icnt_ent_2;");

		indexStructure.put("CREATE_STMT","create index icnt_ent_2 on tcnt_ent_entry (\n         ent_container_id,\n         ent_next_version_id,\n         ent_version_id,\n         ent_id,\n         ent_company_id\n )\n {0};");

		indexInfo.put("ICNT_ENT_2",indexStructure);


		// Constraints
		indexStructure = new HashMap();
		// ENT_0_UK goes only into indexInfo. getIndexType and the SQL getters know it, but
		// getIndexColumns returns null for it and getIndexList leaves it out.
		indexStructure.put("TYPE","UNIQUE_KEY");
        indexStructure.put("DROP_STMT","alter table tcnt_ent_entry drop \n     constraint ent_0_uk;");

		indexStructure.put("CREATE_STMT","alter table tcnt_ent_entry add \n     constraint ent_0_uk\n         unique (ent_id, ent_next_version_id);");

		indexInfo.put("ENT_0_UK",indexStructure);


		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("ENT_CONTAINER_ID");

		indexColumns.add("ENT_PRIMARY_KEY");

		indexColumns.add("ENT_NEXT_VERSION_ID");

		// ENT_1_UK is registered in indexes, indexList and indexInfo, so it appears as a unique
		// key that has columns.
		indexes.put("ENT_1_UK",indexColumns);
		indexList.add("ENT_1_UK");

		indexStructure.put("TYPE","UNIQUE_KEY");
        indexStructure.put("DROP_STMT","alter table tcnt_ent_entry drop \n     constraint ent_1_uk;");

		indexStructure.put("CREATE_STMT","alter table tcnt_ent_entry add \n     constraint ent_1_uk\n         unique (ent_container_id, ent_primary_key, ent_next_version_id);");


		indexInfo.put("ENT_1_UK",indexStructure);

	}

//------------------------------------------------------------------------------
    public String getTableName()
    {
        return "tcnt_ent_entry";
    }
//------------------------------------------------------------------------------
    public ArrayList getColumns()
    {
        // Returns the shared static list itself, so a caller that changes it changes it for every
        // user of the class.
        return tableColumns;
    }
//------------------------------------------------------------------------------
    public HashMap getIndexes()
    {
        return indexes;
    }
//------------------------------------------------------------------------------
    public ArrayList getIndexList()
    {
        return indexList;
    }
//------------------------------------------------------------------------------
    public String getIndexType(String indexName)
    {
        // An unknown name gives null. A known name gives its TYPE string, such as NON_UNIQUE_INDEX
        // or UNIQUE_KEY.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if ( null != indexStructure )
        {
            return (String)indexStructure.get("TYPE");
        }

        return null;
    }
//------------------------------------------------------------------------------
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);

        // Calling equals on the constant keeps a null type from throwing. For example, ICNT_ENT_0
        // gives false, while ENT_1_UK and ENT_0_UK give true.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
//------------------------------------------------------------------------------
    public ArrayList getIndexColumns(String indexName)
    {
        // Reads through getIndexes, so a name found only in indexInfo, such as ENT_0_UK, yields
        // null.
        return (ArrayList)getIndexes().get(indexName);
    }
//------------------------------------------------------------------------------
    public String getDropSql()
    {
        // tableInfo is set in a static block, so this check only matters if the field is later
        // reassigned to null.
        if ( null != tableInfo )
        {
            return (String)tableInfo.get("DROP_STMT");
        }

        return null;
    }
//------------------------------------------------------------------------------
    public String getCreateSql()
    {
        if ( null != tableInfo )
        {
            return (String)tableInfo.get("CREATE_STMT");
        }

        return null;
    }
//------------------------------------------------------------------------------
    public String getSynonymSql()
    {
        if ( null != tableInfo )
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }

        return null;
    }
//------------------------------------------------------------------------------
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if ( null != indexStructure )
        {
            return (String)indexStructure.get("DROP_STMT");
        }

        return null;
    }
//------------------------------------------------------------------------------
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if ( null != indexStructure )
        {
            return (String)indexStructure.get("CREATE_STMT");
        }

        return null;
    }
//------------------------------------------------------------------------------

    private Object[] _arrayTypeObj = GenCntEntEntry.EMPTY_ARRAY;
    /**
     * Created after the first two static blocks. process keeps no per-call state in fields, so
     * this one instance serves every query.
     */
    private static GenCntEntEntryTable _inst = new GenCntEntEntryTable();

	public GenCntEntEntryTable()
	{
	}

// inst
	public static IRsProcessor inst()
	{
		return (IRsProcessor) _inst;
	}
// process
	public Object process (AustinContext ctx, ResultSet rs)
		throws
			SQLException,
			AustinException
	{
		// Collects rows in result-set order. A null from processRecord would be skipped, but as
		// written processRecord either returns a new object or throws.
		ArrayList results = new ArrayList();
		Object res[] = null;
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
		while(rs.next())
		{
			i++;
			Object o = processRecord(ctx,rs);
			if (o != null)
			{
				results.add(o);
			}
		}
		   
		// When _arrayTypeObj is too small, toArray allocates a new array of its runtime type, so
		// even an empty result comes back typed. Callers depend on this when they cast the result
		// to GenCntEntEntry[].
		res = (Object[])results.toArray(_arrayTypeObj);
		
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
// processRecord
	public static GenCntEntEntry processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
	{
		GenCntEntEntry rowValue;
		
		int intVal;
		String strVal;
		
		// getInt returns 0 for SQL NULL, so each 0 is checked with wasNull right away to tell NULL
		// from a real zero. For example, NULL in column 1 gives COMPANY_ID_DEFAULT_VALUE (-1),
		// while a stored 0 stays 0. Strings need no wasNull check because getString returns null.
		// Columns are read by position 1 to 9, so any select list must follow the tableColumns
		// order.
		rowValue = new GenCntEntEntry(

		(intVal = rs.getInt(1)) == 0
		? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) 
		: intVal,

		(intVal = rs.getInt(2)) == 0
		? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) 
		: intVal,

		(intVal = rs.getInt(3)) == 0
		? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) 
		: intVal,

		(strVal = rs.getString(4)) == null
		? PRIMARY_KEY_DEFAULT_VALUE
		: strVal,

		(intVal = rs.getInt(5)) == 0
		? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) 
		: intVal,

		(intVal = rs.getInt(6)) == 0
		? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) 
		: intVal,

		(strVal = rs.getString(7)) == null
		? STATUS_DEFAULT_VALUE
		: strVal,

		(strVal = rs.getString(8)) == null
		? COLLAB_INFO_DEFAULT_VALUE
		: strVal,

		(strVal = rs.getString(9)) == null
		? ENTRY_TYPE_DEFAULT_VALUE
		: strVal
		);
		return rowValue;
	}
// execDynQuery
	public static GenCntEntEntry[] execDynQuery(AustinContext ctx, String query) 
	throws AustinException 
	{
		// Runs the given SQL text through the same row mapper, so its select list must still name
		// the nine columns in table order.
		return (GenCntEntEntry[])ctx.getDBContext().newQuery(query).execute(inst());
	}

//------------------------- ins query ---------------------------

    /** insert */
// insert
	public static int insert(AustinContext ctx, GenCntEntEntry argVal)
	throws AustinException
	{
		GenCntEntEntry value = (GenCntEntEntry)argVal; 
		
		String error = "Failed to insert 'GenCntEntEntry' object.";
		// Unlike insertAll, this passes no id. Ints and strings travel in separate arrays, and
		// each array's order is the order the named statement receives.
		int aiParams[] = { value.getCompanyId(), 
		value.getContainerId(), 
		value.getVersionId(), 
		value.getNextVersionId() };
		
		String asParams[] = { value.getPrimaryKey(), 
		value.getStatus(), 
		value.getCollabInfo(), 
		value.getEntryType() };

		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CNT_ENT_ENTRY_INSERT, aiParams, asParams, error);

		// Zero affected rows counts as failure and is thrown with the same message that was given
		// to executeUpdate.
		if (0 == resUpd)
		{
			throw new AustinException(error);
		}
		
		return resUpd;
	}
// insertAll
	public static int insertAll(AustinContext ctx, GenCntEntEntry argVal)
	throws AustinException
	{
		String error = "Failed to insert 'GenCntEntEntry' object using insertAll().";
		GenCntEntEntry value = (GenCntEntEntry)argVal;
		
		// Same as insert, except getId is also passed, as the second int.
		int aiParams[] = { value.getCompanyId(), 
		value.getId(), 
		value.getContainerId(), 
		value.getVersionId(), 
		value.getNextVersionId() };
		
		String asParams[] = { value.getPrimaryKey(), 
		value.getStatus(), 
		value.getCollabInfo(), 
		value.getEntryType() };
		
		int resUpd = 0; 
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_INSERTALL,aiParams, asParams,error);
		
		if (0 == resUpd)
		{
			throw new AustinException(error);
		}
		
		return resUpd;
	}
// getSequence
	public static int getSequence(AustinContext ctx)
	throws AustinException
	{
		int res[];
		String error = "Failed to get sequence for 'GenCntEntEntry'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ENT_ENTRY_GETSEQUENCE, null, null);
		q.setErrMsg(error);

		// Int1DProcessor yields an int array. Anything other than exactly one value, including no
		// value, raises the error.
		res  = (int[])q.execute(Int1DProcessor.inst());
		
		if(res.length != 1)
		{
			throw new AustinException(error);
		}

		return res[0];
	}

//-------------------------- del query --------------------------

    /** delByContainerId */
// delByContainerId
	public static int delByContainerId (AustinContext ctx, int companyId, int containerId)
	throws AustinException
	{
		int resUpd;
		// In each of these deletes, companyId is the first int parameter.
		int aiParams[] = { companyId, containerId };

		String asParams[] = null;

		String error = "Failed to execute 'delByContainerId' on 'GenCntEntEntry'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYCONTAINERID,aiParams, asParams,error);
		// Returns the affected-row count unchanged. Unlike insert, zero rows raises nothing here.
		return resUpd;
	}

    /** delByIdVersion */
// delByIdVersion
	public static int delByIdVersion (AustinContext ctx, int companyId, int id, int versionId, int nextVersionId)
	throws AustinException
	{
		int resUpd;
		int aiParams[] = { companyId, id, versionId, nextVersionId };

		String asParams[] = null;

		String error = "Failed to execute 'delByIdVersion' on 'GenCntEntEntry'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYIDVERSION,aiParams, asParams,error);
		return resUpd;
	}

    /** delById */
// delById
	public static int delById (AustinContext ctx, int companyId, int id)
	throws AustinException
	{
		int resUpd;
		int aiParams[] = { companyId, id };

		String asParams[] = null;

		String error = "Failed to execute 'delById' on 'GenCntEntEntry'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYID,aiParams, asParams,error);
		return resUpd;
	}

    /** delByContainerIdVersionId */
// delByContainerIdVersionId
	public static int delByContainerIdVersionId (AustinContext ctx, int companyId, int containerId, int nextVersionId)
	throws AustinException
	{
		int resUpd;
		// nextVersionId is the only version value passed to this delete.
		int aiParams[] = { companyId, containerId, nextVersionId };

		String asParams[] = null;

		String error = "Failed to execute 'delByContainerIdVersionId' on 'GenCntEntEntry'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYCONTAINERIDVERSIONID,aiParams, asParams,error);
		return resUpd;
	}

//-------------------------- get query --------------------------

    /** getByIdVersion */
// getByIdVersion
	public static GenCntEntEntry getByIdVersion (AustinContext ctx, int companyId, int id, int versionId, int nextVersionId)
	throws AustinException
	{
		int aiParams[] = { companyId, id, versionId, nextVersionId };
		Object res[];
		String asParams[] = null;

		String error = "Failed to execute 'getByIdVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ENT_ENTRY_GETBYIDVERSION,aiParams, asParams);
		q.setErrMsg(error);

		res = (Object[])q.execute(inst());

		// More than one match throws an exception, no match returns null, and exactly one match
		// returns that entry.
		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenCntEntEntry.getByIdVersion(...).");
		}
		else if (res.length == 1)
		{
			return ((GenCntEntEntry)res[0]);
		}
		else
		{
			return null;
		}

	}

    /** getByIdCtgVersion */
// getByIdCtgVersion
	public static GenCntEntEntry getByIdCtgVersion (AustinContext ctx, int companyId, int containerId, int id, int versionId, int nextVersionId)
	throws AustinException
	{
		// Here containerId comes before id, so the parameter order differs from getByIdVersion.
		int aiParams[] = { companyId, containerId, id, versionId, nextVersionId };
		Object res[];
		String asParams[] = null;

		String error = "Failed to execute 'getByIdCtgVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ENT_ENTRY_GETBYIDCTGVERSION,aiParams, asParams);
		q.setErrMsg(error);

		res = (Object[])q.execute(inst());

		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenCntEntEntry.getByIdCtgVersion(...).");
		}
		else if (res.length == 1)
		{
			return ((GenCntEntEntry)res[0]);
		}
		else
		{
			return null;
		}

	}

    /** getByPrimaryKeyVersion */
// getByPrimaryKeyVersion
	public static GenCntEntEntry getByPrimaryKeyVersion (AustinContext ctx, int companyId, int containerId, String primaryKey, int versionId, int nextVersionId)
	throws AustinException
	{
		// The primary key goes in the String array, while the four ints keep the same order as in
		// getByContainerVersion.
		int aiParams[] = { companyId, containerId, versionId, nextVersionId };
		Object res[];
		String asParams[] = { primaryKey  };

		String error = "Failed to execute 'getByPrimaryKeyVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ENT_ENTRY_GETBYPRIMARYKEYVERSION,aiParams, asParams);
		q.setErrMsg(error);

		res = (Object[])q.execute(inst());

		if (res.length > 1)
		{
			throw new AustinException("Too many values returned by GenCntEntEntry.getByPrimaryKeyVersion(...).");
		}
		else if (res.length == 1)
		{
			return ((GenCntEntEntry)res[0]);
		}
		else
		{
			return null;
		}

	}

    /** getByContainerVersion */
// getByContainerVersion
	public static GenCntEntEntry[] getByContainerVersion (AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId)
	throws AustinException
	{
		int aiParams[] = { companyId, containerId, versionId, nextVersionId };
		Object res[];
		String asParams[] = null;

		String error = "Failed to execute 'getByContainerVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ENT_ENTRY_GETBYCONTAINERVERSION,aiParams, asParams);
		q.setErrMsg(error);

		res = (Object[])q.execute(inst());

		// Returns the typed array from process as is, so no match gives an empty array rather than
		// null.
		return ((GenCntEntEntry[])res);

	}

//----------------------------------

	// Column default values

	public static int COMPANY_ID_DEFAULT_VALUE;

	public static int ID_DEFAULT_VALUE;

	public static int CONTAINER_ID_DEFAULT_VALUE;

	public static String PRIMARY_KEY_DEFAULT_VALUE;

	public static int VERSION_ID_DEFAULT_VALUE;

	public static int NEXT_VERSION_ID_DEFAULT_VALUE;

	public static String STATUS_DEFAULT_VALUE;

	public static String COLLAB_INFO_DEFAULT_VALUE;

	public static String ENTRY_TYPE_DEFAULT_VALUE;


	/**
	 * Static initialization finishes before outside code can call a static method, so
	 * processRecord sees -1 for NULL int columns and an empty string for NULL text columns. These
	 * fields are not final, so reassigning one changes how later NULL columns are filled.
	 */
	static
	{
		COMPANY_ID_DEFAULT_VALUE = (int)-1;

		ID_DEFAULT_VALUE = (int)-1;

		CONTAINER_ID_DEFAULT_VALUE = (int)-1;

		PRIMARY_KEY_DEFAULT_VALUE = ("");

		VERSION_ID_DEFAULT_VALUE = (int)-1;

		NEXT_VERSION_ID_DEFAULT_VALUE = (int)-1;

		STATUS_DEFAULT_VALUE = ("");

		COLLAB_INFO_DEFAULT_VALUE = ("");

		ENTRY_TYPE_DEFAULT_VALUE = ("");

	}
}
