/*
 * Describes the tcnt_ehi_entry_hierarchy table and reads and writes its rows. Two static blocks
 * fill shared static maps and lists with seven column definitions, the table DDL text and three
 * constraint or index definitions, which the IGenDBTable getters then return by name. A single
 * instance acts as the result-set processor. The query methods build an IQuery from integer
 * parameters and run it through inst(), and process turns each row into a GenCntEhiEntryHierarchy
 * through processRecord. The insert and delete methods instead hand their parameters to
 * executeUpdate with a QueryXML query constant.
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

public class GenCntEhiEntryHierarchyTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCntEhiEntryHierarchyTable.class.getName());
	
	// INDEXES STRUCTURE
	public static HashMap    indexes = new HashMap();
	/**
	 * Index names in the order they were registered, matching the keys of indexes; the unique key
	 * EHI_0_UK is stored only in indexInfo, so it is in neither this list nor indexes.
	 */
	public static ArrayList  indexList = new ArrayList();
	
	
	/**
	 * One map per column with NAME, TYPE and LENGTH entries, added in the same order as the column
	 * positions processRecord reads.
	 */
	public static ArrayList  tableColumns = new ArrayList();
	
	// TABLE STRUCTURE
	public static HashMap    tableInfo = new HashMap();  // table info for objects depending to Database
	
	// INDEX STRUCTURE
	public static HashMap    indexInfo  = new HashMap();  // indexes info for objects depending to Database

	/**
	 * Static blocks run in textual order when the class loads, so this one fills indexInfo,
	 * tableColumns and tableInfo before the next block adds the two non-unique indexes to the same
	 * maps.
	 */
	static
	{
		HashMap indexStructure = null;
		indexStructure = new HashMap();
				
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tcnt_ehi_entry_hierarchy drop \n     constraint ehi_0_uk;");
		indexStructure.put("CREATE_STMT", "alter table tcnt_ehi_entry_hierarchy add \n     constraint ehi_0_uk\n         unique (ehi_parent_id, ehi_child_id, ehi_next_version_id);");
				
		indexInfo.put("EHI_0_UK", indexStructure);
		HashMap info = new HashMap();
			
		info.put("NAME", "ehi_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "ehi_container_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "ehi_container_type");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "ehi_parent_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "ehi_child_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "ehi_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "ehi_next_version_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
			
  	tableInfo.put("DROP_STMT", "\n drop table tcnt_ehi_entry_hierarchy;");
  	// The CREATE_STMT text ends with a {0} placeholder after the column list; nothing in this
  	// class replaces it, so getCreateSql returns it unchanged.
  	tableInfo.put("CREATE_STMT", "\n create table tcnt_ehi_entry_hierarchy\n ( \n     ehi_company_id                bigint,\n     ehi_container_id              bigint,\n     ehi_container_type            varchar(100),\n     ehi_parent_id                 bigint,\n     ehi_child_id                  bigint,\n     ehi_version_id                bigint,\n     ehi_next_version_id           bigint\n ) {0};\n \n ");
  	tableInfo.put("SYNONYM_STMT", "\n drop synonym ehi;\n create synonym ehi for tcnt_ehi_entry_hierarchy;\n \n ");
	}

	/**
	 * Each index gets its column list in indexes, its name in indexList, and its TYPE, DROP_STMT
	 * and CREATE_STMT in indexInfo; the upper-case column names follow the same order as the
	 * columns in CREATE_STMT.
	 */
	static
	{
		HashMap indexStructure = null;

		ArrayList indexColumns = new ArrayList();
		indexStructure = new HashMap();
				
		indexColumns.add("EHI_CHILD_ID");
		indexColumns.add("EHI_NEXT_VERSION_ID");
		indexColumns.add("EHI_VERSION_ID");
		indexColumns.add("EHI_COMPANY_ID");
		indexColumns.add("EHI_CONTAINER_ID");
		indexColumns.add("EHI_PARENT_ID");
		indexes.put("ICNT_EHI_0", indexColumns);
		indexList.add("ICNT_EHI_0");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index icnt_ehi_0;");
		indexStructure.put("CREATE_STMT", "create index icnt_ehi_0 on tcnt_ehi_entry_hierarchy (\n         ehi_child_id,\n         ehi_next_version_id,\n         ehi_version_id,\n         ehi_company_id,\n         ehi_container_id,\n         ehi_parent_id\n )\n {0};");
				
		indexInfo.put("ICNT_EHI_0", indexStructure);

		// Fresh list and map objects are required here; reusing the ones above would make
		// ICNT_EHI_0 and ICNT_EHI_1 share and overwrite the same entries.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
				
		indexColumns.add("EHI_PARENT_ID");
		indexColumns.add("EHI_NEXT_VERSION_ID");
		indexColumns.add("EHI_VERSION_ID");
		indexColumns.add("EHI_COMPANY_ID");
		indexColumns.add("EHI_CONTAINER_ID");
		indexColumns.add("EHI_CHILD_ID");
		indexes.put("ICNT_EHI_1", indexColumns);
		indexList.add("ICNT_EHI_1");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index icnt_ehi_1;");
		indexStructure.put("CREATE_STMT", "create index icnt_ehi_1 on tcnt_ehi_entry_hierarchy (\n         ehi_parent_id,\n         ehi_next_version_id,\n         ehi_version_id,\n         ehi_company_id,\n         ehi_container_id,\n         ehi_child_id\n )\n {0};");
				
		indexInfo.put("ICNT_EHI_1", indexStructure);

	}
	
	public String getTableName()
	{
		return "tcnt_ehi_entry_hierarchy";
	}
	
	/**
	 * Returns the shared static list itself, so a change made by one caller is seen by every later
	 * caller; getIndexes and getIndexList work the same way.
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
	 * Looks the name up in indexInfo, so it answers for the unique key as well as the indexes, and
	 * returns null for a name never registered. The key is case-sensitive, so "icnt_ehi_0" finds
	 * nothing.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		
		if( null != indexStructure )
		{
			return (String) indexStructure.get("TYPE");
		}
		
		return null;
	}
	
	/**
	 * Treats both UNIQUE_INDEX and UNIQUE_KEY as unique: "EHI_0_UK" gives true, "ICNT_EHI_0" gives
	 * false, and an unknown name yields a null type and therefore false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))? true: false;
	}
	
	/**
	 * Reads from indexes, not indexInfo, so "EHI_0_UK" yields null here even though getIndexType
	 * knows it.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList) getIndexes().get(indexName);
	}
	
	public String getDropSql()
	{
		if( null != tableInfo )
		{
			return (String) tableInfo.get("DROP_STMT");
		}
		
		return null;
	}
	
	public String getCreateSql()
	{
		if( null != tableInfo )
		{
			return (String) tableInfo.get("CREATE_STMT");
		}
		
		return null;
	}
	
	public String getSynonymSql()
	{
		if( null != tableInfo )
		{
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		
		return null;
	}
	
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		
		if( null != indexStructure )
		{
			return (String) indexStructure.get("DROP_STMT");
		}
		
		return null;
	}
	
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		
		if( null != indexStructure )
		{
			return (String) indexStructure.get("CREATE_STMT");
		}
		
		return null;
	}
	

	/**
	 * A zero-length typed array passed to toArray, so that process returns a
	 * GenCntEhiEntryHierarchy[] rather than an Object[]; this is what lets the callers cast its
	 * result.
	 */
	private Object [] _arrayTypeObj = GenCntEhiEntryHierarchy.EMPTY_ARRAY;
	/**
	 * Single shared processor; process keeps its results in a local list, so no row data is kept
	 * on the instance between calls.
	 */
	private static GenCntEhiEntryHierarchyTable _inst = new GenCntEhiEntryHierarchyTable();

	public static IRsProcessor inst()
	{
		return _inst;
	}

		/**
		 * Values that processRecord puts in place of SQL NULL columns: -1 for every id and "" for
		 * the container type.
		 */
		public static int COMPANY_ID_DEFAULT_VALUE = -1;
		public static int CONTAINER_ID_DEFAULT_VALUE = -1;
		public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
		public static int PARENT_ID_DEFAULT_VALUE = -1;
		public static int CHILD_ID_DEFAULT_VALUE = -1;
		public static int VERSION_ID_DEFAULT_VALUE = -1;
		public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
	/**
	 * Walks the cursor to its end, converts each row with processRecord, skips null results, and
	 * wraps the loop in a perf-log iteration named RsProcessor::ReadingResultSet. An empty result
	 * set gives a zero-length array, not null.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int cnt = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while( rs.next() )
		{
			cnt++;
			Object o = processRecord(ctx, rs);
			if( null != o )
			{
				results.add(o);
			}
		}
		// Because _arrayTypeObj has length zero, toArray allocates a new array of its runtime
		// type; for example, three rows give a GenCntEhiEntryHierarchy[3].
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}
	
	/**
	 * Reads columns by position 1 to 7 in the order company, container, container type, parent,
	 * child, version and next version, so a query's select list must follow that order. getInt
	 * returns 0 for SQL NULL, so a 0 is checked with wasNull: a NULL parent id becomes -1, while a
	 * stored 0 stays 0. getString returns null for NULL, which becomes "".
	 */
	public static GenCntEhiEntryHierarchy processRecord(AustinContext ctx, ResultSet rs )
		throws AustinException, SQLException
	{
		int intVal;
		String strVal;
		// SQL NULL columns are replaced by the column default values
		GenCntEhiEntryHierarchy	rowValue
			= new GenCntEhiEntryHierarchy(
		((intVal = rs.getInt(1)) == 0)? ((rs.wasNull())? COMPANY_ID_DEFAULT_VALUE: intVal): intVal,
		((intVal = rs.getInt(2)) == 0)? ((rs.wasNull())? CONTAINER_ID_DEFAULT_VALUE: intVal): intVal,
		((strVal = rs.getString(3)) == null)? CONTAINER_TYPE_DEFAULT_VALUE: strVal,
		((intVal = rs.getInt(4)) == 0)? ((rs.wasNull())? PARENT_ID_DEFAULT_VALUE: intVal): intVal,
		((intVal = rs.getInt(5)) == 0)? ((rs.wasNull())? CHILD_ID_DEFAULT_VALUE: intVal): intVal,
		((intVal = rs.getInt(6)) == 0)? ((rs.wasNull())? VERSION_ID_DEFAULT_VALUE: intVal): intVal,
		((intVal = rs.getInt(7)) == 0)? ((rs.wasNull())? NEXT_VERSION_ID_DEFAULT_VALUE: intVal): intVal
	);
		return rowValue;
	}
	

	/**
	 * Runs caller-supplied SQL text with no bound parameters and converts its rows with the shared
	 * processor; the select list must still match the positions processRecord reads.
	 */
	public static GenCntEhiEntryHierarchy[] execDynQuery(AustinContext ctx, String query)
		throws AustinException
	{
		return (GenCntEhiEntryHierarchy[]) 
		ctx
		.getDBContext()
		.newQuery(query)
		.execute(inst()); // throws AustinException
	}
	
	/**
	 * Binds the six ids as integer parameters and the container type as the only string parameter.
	 * An update count of zero is turned into an AustinException carrying the same error text, and
	 * any other count is returned.
	 */
	public static int insert(AustinContext ctx, GenCntEhiEntryHierarchy argVal)
		throws AustinException
	{
		GenCntEhiEntryHierarchy 	value	= argVal;
		String	error	=	"Failed to insert 'GenCntEhiEntryHierarchy' object.";	
		
		int [] aiParams = new int [] {
			 value.getCompanyId(),
			 value.getContainerId(),
			 value.getParentId(),
			 value.getChildId(),
			 value.getVersionId(),
			 value.getNextVersionId()  };
		String [] asParams = new String [] {
			 value.getContainerType() };
		
		int resUpd	=	0;
		resUpd = ctx
			.getDBContext()
			.executeUpdate(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_INSERT, aiParams, asParams, error);
			
		if(resUpd == 0)
		{
			throw new AustinException(error);
		}
		
		return resUpd;
	}
		/**
		 * Unlike insert, the delete methods return the affected row count unchanged, so deleting
		 * nothing returns 0 without an exception.
		 */
		public static int delByParentChild(AustinContext ctx, int companyId, int containerId, int parentId, int childId, int versionId, int nextVersionId)
			throws AustinException
		{
		int [] aiParams = new int [] { companyId, containerId, parentId, childId, versionId, nextVersionId};
		String [] asParams = null;
		String	error = "Failed to execute 'delByParentChild' on 'GenCntEhiEntryHierarchy'.";
		int resUpd = ctx
			.getDBContext()
			.executeUpdate(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_DELBYPARENTCHILD, aiParams, asParams, error);
		return resUpd;	
		}
		public static int delByChildIdAllVersions(AustinContext ctx, int companyId, int containerId, int childId)
			throws AustinException
		{
		int [] aiParams = new int [] { companyId, containerId, childId};
		String [] asParams = null;
		String	error = "Failed to execute 'delByChildIdAllVersions' on 'GenCntEhiEntryHierarchy'.";
		int resUpd = ctx
			.getDBContext()
			.executeUpdate(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_DELBYCHILDIDALLVERSIONS, aiParams, asParams, error);
		return resUpd;	
		}
		public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId)
			throws AustinException
		{
		int [] aiParams = new int [] { companyId, containerId};
		String [] asParams = null;
		String	error = "Failed to execute 'delByCatTreeId' on 'GenCntEhiEntryHierarchy'.";
		int resUpd = ctx
			.getDBContext()
			.executeUpdate(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_DELBYCATTREEID, aiParams, asParams, error);
		return resUpd;	
		}
		/**
		 * Passes company, container, parent and the two version ids as integer parameters and
		 * attaches the error text before running the query, and the rows come back through the
		 * shared processor as a typed array. getByChildId and getByCtrId follow the same steps
		 * with the child id or with no node id.
		 */
		public static GenCntEhiEntryHierarchy[] getByParentId(AustinContext ctx, int companyId, int containerId, int parentId, int versionId, int nextVersionId)
			throws AustinException
		{
		int [] aiParams = new int [] { companyId, containerId, parentId, versionId, nextVersionId};
		String [] asParams = null;
		String	error = "Failed to execute 'getByParentId' on 'GenCntEhiEntryHierarchy'.";
		IQuery q = ctx
			.getDBContext()
			.newQuery(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_GETBYPARENTID, aiParams, asParams);
		q.setErrMsg(error);
		GenCntEhiEntryHierarchy res[] = (GenCntEhiEntryHierarchy[]) q.execute(inst());
		return res;	
		}
		public static GenCntEhiEntryHierarchy[] getByChildId(AustinContext ctx, int companyId, int containerId, int childId, int versionId, int nextVersionId)
			throws AustinException
		{
		int [] aiParams = new int [] { companyId, containerId, childId, versionId, nextVersionId};
		String [] asParams = null;
		String	error = "Failed to execute 'getByChildId' on 'GenCntEhiEntryHierarchy'.";
		IQuery q = ctx
			.getDBContext()
			.newQuery(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_GETBYCHILDID, aiParams, asParams);
		q.setErrMsg(error);
		GenCntEhiEntryHierarchy res[] = (GenCntEhiEntryHierarchy[]) q.execute(inst());
		return res;	
		}
		public static GenCntEhiEntryHierarchy[] getByCtrId(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId)
			throws AustinException
		{
		int [] aiParams = new int [] { companyId, containerId, versionId, nextVersionId};
		String [] asParams = null;
		String	error = "Failed to execute 'getByCtrId' on 'GenCntEhiEntryHierarchy'.";
		IQuery q = ctx
			.getDBContext()
			.newQuery(QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_GETBYCTRID, aiParams, asParams);
		q.setErrMsg(error);
		GenCntEhiEntryHierarchy res[] = (GenCntEhiEntryHierarchy[]) q.execute(inst());
		return res;	
		}
}
