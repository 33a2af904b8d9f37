/*
 * Describes the twfl_spt_step_path table and gives static helpers that read and write its rows as
 * GenWflSptStepPath objects. At class load, the static block fills shared maps and lists with
 * column definitions, the table's drop, create and synonym statements, and five non-unique
 * indexes; the IGenDBTable getters only read these. Each helper builds an int parameter array and
 * a String parameter array, pairs them with a QueryXML key, and runs them through the context's DB
 * context. Row-returning queries are passed the singleton from inst(), whose process method turns
 * every result row into an object through processRecord.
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

public class GenWflSptStepPathTable implements IRsProcessor, IGenDBTable {

	static private Logger logger = Logger.getLogger(GenWflSptStepPathTable.class.getName());

// Table and index metadata
    public static HashMap indexes = new HashMap(); // index/column mapping
    /**
     * Index names in the order they were registered. The keys are the same upper-case strings used
     * in indexes and indexInfo.
     */
    public static ArrayList indexList = new ArrayList(); // list of indexes
    public static ArrayList tableColumns = new ArrayList(); // list of columns
	/**
	 * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT hold whole SQL texts, which the three table
	 * getters return unchanged.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each upper-case index name to a map with its TYPE, DROP_STMT and CREATE_STMT. A new
	 * index has to be added here, to indexes and to indexList under the same key, or some getters
	 * will return null for it.
	 */
	public static HashMap indexInfo = new HashMap();
	
    static {
        	// One map is created for each column, because tableColumns stores references. Reusing
        	// a single map would leave every entry showing the last column written. The list keeps
        	// the same column order as the CREATE statement.
        	HashMap info;
        	
        	// spt_cmp_id
        	info = new HashMap();
            info.put("NAME","spt_cmp_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9,0");
        	tableColumns.add(info);
        	
        	// spt_id
        	info = new HashMap();
            info.put("NAME","spt_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9,0");
        	tableColumns.add(info);
        	
        	// spt_root_wfl_id
        	info = new HashMap();
            info.put("NAME","spt_root_wfl_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9,0");
        	tableColumns.add(info);
        	
        	// spt_leaf_parent_step_id
        	info = new HashMap();
            info.put("NAME","spt_leaf_parent_step_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9,0");
        	tableColumns.add(info);
        	
        	// spt_leaf_wfl_id
        	info = new HashMap();
            info.put("NAME","spt_leaf_wfl_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9,0");
        	tableColumns.add(info);
        	
        	// spt_leaf_step_id
        	info = new HashMap();
            info.put("NAME","spt_leaf_step_id");
            info.put("TYPE","bigint");
            info.put("LENGTH","9,0");
        	tableColumns.add(info);
        	
        	// spt_leaf_step_path
        	info = new HashMap();
            info.put("NAME","spt_leaf_step_path");
            info.put("TYPE","varchar");
            info.put("LENGTH","400");
        	tableColumns.add(info);
        	
        	// spt_leaf_step_text_path
        	info = new HashMap();
            info.put("NAME","spt_leaf_step_text_path");
            info.put("TYPE","varchar");
            info.put("LENGTH","1000");
        	tableColumns.add(info);
        	
        	// Full Table Creation SQL	
			tableInfo.put("DROP_STMT","\n drop table twfl_spt_step_path;");	
			// The statement ends with a {0} slot after the closing parenthesis. It is stored as
			// written and never filled in this class.
			tableInfo.put("CREATE_STMT","\n create table twfl_spt_step_path\n ( \n     spt_cmp_id                    bigint,\n     spt_id                        bigint,\n     spt_root_wfl_id               bigint,\n     spt_leaf_parent_step_id       bigint,\n     spt_leaf_wfl_id               bigint,\n     spt_leaf_step_id              bigint,\n     spt_leaf_step_path            varchar(400),\n     spt_leaf_step_text_path       varchar(1000)\n ) {0};\n \n ");	
			tableInfo.put("SYNONYM_STMT","\n drop synonym spt;\n create synonym spt for twfl_spt_step_path;\n \n ");	
        	
        	// index "iwfl_spt_0"
        	ArrayList indexColumns = new ArrayList();
        	HashMap indexStructure = new HashMap();
        	

        	// The column names here are upper case, while the SQL in CREATE_STMT uses lower case.
        	// The two are kept side by side and are never compared with each other.
        	indexColumns.add("SPT_ID");
            indexColumns.add("SPT_LEAF_STEP_ID");
            indexColumns.add("SPT_LEAF_STEP_PATH");
            
        	indexes.put("IWFL_SPT_0", indexColumns);
        	indexList.add("IWFL_SPT_0");
        	
        	indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        	indexStructure.put("DROP_STMT","drop index iwfl_spt_0;");
        	indexStructure.put("CREATE_STMT","create index iwfl_spt_0 on twfl_spt_step_path (\n         spt_id,\n         spt_leaf_step_id,\n         spt_leaf_step_path\n )\n {0};");
        	indexInfo.put("IWFL_SPT_0", indexStructure);
        	
        	// index "iwfl_spt_1"
        	indexColumns = new ArrayList();
        	indexStructure =  new HashMap();
        	

        	indexColumns.add("SPT_LEAF_STEP_PATH");
            
        	indexes.put("IWFL_SPT_1", indexColumns);
        	indexList.add("IWFL_SPT_1");
        	
        	indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        	indexStructure.put("DROP_STMT","drop index iwfl_spt_1;");
        	indexStructure.put("CREATE_STMT","create index iwfl_spt_1 on twfl_spt_step_path (\n         spt_leaf_step_path\n )\n {0};");
        	indexInfo.put("IWFL_SPT_1", indexStructure);
        	
        	// index "iwfl_spt_2"
        	indexColumns = new ArrayList();
        	indexStructure =  new HashMap();
        	

        	indexColumns.add("SPT_LEAF_WFL_ID");
            
        	indexes.put("IWFL_SPT_2", indexColumns);
        	indexList.add("IWFL_SPT_2");
        	
        	indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        	indexStructure.put("DROP_STMT","drop index iwfl_spt_2;");
        	indexStructure.put("CREATE_STMT","create index iwfl_spt_2 on twfl_spt_step_path (\n         spt_leaf_wfl_id\n )\n {0};");
        	indexInfo.put("IWFL_SPT_2", indexStructure);
        	
        	// index "iwfl_spt_3"
        	indexColumns = new ArrayList();
        	indexStructure =  new HashMap();
        	

        	// iwfl_spt_3 covers the same two columns that getByTextPath passes as its filter
        	// values.
        	indexColumns.add("SPT_ROOT_WFL_ID");
            indexColumns.add("SPT_LEAF_STEP_TEXT_PATH");
            
        	indexes.put("IWFL_SPT_3", indexColumns);
        	indexList.add("IWFL_SPT_3");
        	
        	indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        	indexStructure.put("DROP_STMT","drop index iwfl_spt_3;");
        	indexStructure.put("CREATE_STMT","create index iwfl_spt_3 on twfl_spt_step_path (\n         spt_root_wfl_id,\n         spt_leaf_step_text_path\n )\n {0};");
        	indexInfo.put("IWFL_SPT_3", indexStructure);
        	
        	// index "iwfl_spt_4"
        	indexColumns = new ArrayList();
        	indexStructure =  new HashMap();
        	

        	// This is the only index whose columns are spt_id followed by spt_root_wfl_id.
        	indexColumns.add("SPT_ID");
            indexColumns.add("SPT_ROOT_WFL_ID");
            
        	indexes.put("IWFL_SPT_4", indexColumns);
        	indexList.add("IWFL_SPT_4");
        	
        	indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        	indexStructure.put("DROP_STMT","drop index iwfl_spt_4;");
        	indexStructure.put("CREATE_STMT","create index iwfl_spt_4 on twfl_spt_step_path (\n         spt_id,\n         spt_root_wfl_id\n )\n {0};");
        	indexInfo.put("IWFL_SPT_4", indexStructure);
        	
    }
	
	public String getTableName(){
		return "twfl_spt_step_path";
	}
	public ArrayList getColumns() {
		return tableColumns;
	}
	public HashMap getIndexes() {
		return indexes;
	}
	public ArrayList getIndexList() {
		return indexList;
	}
	/**
	 * Looks up the index's TYPE. An unknown name gives null, because the HashMap lookup is exact
	 * and case-sensitive: "IWFL_SPT_0" finds an entry, but "iwfl_spt_0" does not.
	 */
	public String getIndexType(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null!=indexStructure){
        	return (String)indexStructure.get("TYPE");
        } else {
        	return null;
        }
	}
	/**
	 * Every index registered here is NON_UNIQUE_INDEX, so this returns false for all five, and
	 * also for unknown names, where the type is null.
	 */
	public boolean isIndexUnique(String indexName){
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type);
	}
	/**
	 * Returns the live list stored in indexes, not a copy. Changes made by a caller change the
	 * metadata shared by every user of this class. An unknown or lower-case name returns null.
	 */
	public ArrayList getIndexColumns(String indexName){
		return (ArrayList) getIndexes().get(indexName);
	}
	/**
	 * tableInfo is assigned when the class loads and is never reassigned, so this returns the
	 * stored drop statement.
	 */
	public String getDropSql(){
		if(null!=tableInfo)
			return (String)tableInfo.get("DROP_STMT");
		else 
			return null;
	}
	public String getCreateSql(){
		if(null!=tableInfo)
			return (String)tableInfo.get("CREATE_STMT");
		else 
			return null;
	}
	public String getSynonymSql(){
		if(null!=tableInfo)
			return (String)tableInfo.get("SYNONYM_STMT");
		else 
			return null;
	}
	/**
	 * Returns null when indexName is not one of the upper-case keys registered in the static
	 * block.
	 */
	public String getIndexDropSql(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null!=indexStructure)
	        return (String)indexStructure.get("DROP_STMT");
	    else 
			return null;
	}
	public String getIndexCreateSql(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null!=indexStructure)
	        return (String)indexStructure.get("CREATE_STMT");
	    else 
			return null;
	}
	
	/**
	 * process passes this array to toArray, which returns an array of the same runtime type.
	 * Callers cast that result to GenWflSptStepPath[], so the array here must keep that runtime
	 * type.
	 */
	private Object[] _arrayTypeObj = GenWflSptStepPath.EMPTY_ARRAY;

	/**
	 * Static initializers run in textual order, so the metadata maps are complete before this
	 * shared instance is created. inst() hands out this one object for every query in the class.
	 */
	private static GenWflSptStepPathTable _inst = new GenWflSptStepPathTable();
	

	
     // CMP_ID Default Base Value
	public static int CMP_ID_DEFAULT_VALUE = -1;
	
     // ID Default Base Value
	public static int ID_DEFAULT_VALUE = -1;
	
     // ROOT_WFL_ID Default Base Value
	public static int ROOT_WFL_ID_DEFAULT_VALUE = -1;
	
     // LEAF_PARENT_STEP_ID Default Base Value
	public static int LEAF_PARENT_STEP_ID_DEFAULT_VALUE = -1;
	
     // LEAF_WFL_ID Default Base Value
	public static int LEAF_WFL_ID_DEFAULT_VALUE = -1;
	
     // LEAF_STEP_ID Default Base Value
	public static int LEAF_STEP_ID_DEFAULT_VALUE = -1;
	
     // LEAF_STEP_PATH Default Base Value
	public static String LEAF_STEP_PATH_DEFAULT_VALUE = "";
	
     // LEAF_STEP_TEXT_PATH Default Base Value
	public static String LEAF_STEP_TEXT_PATH_DEFAULT_VALUE = "";
	
	/**
	 * Reads every remaining row with processRecord and collects the objects in a local list, so a
	 * call leaves no state on the shared instance. With no rows, the result is an empty array,
	 * never null. The count i is incremented once per row.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
	ArrayList results = new ArrayList();
		int i = 0;
		// Must be paired with the endIteration call that uses the same label. That call is reached
		// only after the loop finishes without an exception.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
		while(rs.next()){
			i++;
				Object o  = processRecord(ctx, rs);
				// As shown, processRecord always returns an object, so the result has one element
				// per row read.
				if(o != null){
					results.add(o);
				}	
		}	
	Object res = results.toArray(_arrayTypeObj);
		
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
	
	/**
	* Creates and populates a GenWflSptStepPath object from the Current Record
	* @param ctx AustinContext - activity context
	* @param rs ResultSet - result sets from DB query
	* @return GenWflSptStepPath - an instance of GenWflSptStepPath
	*/
 	
	public static GenWflSptStepPath processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException{
		// Maps the current row's columns by position 1 to 8: six ints and then two strings. The
		// query must select them in the order of the GenWflSptStepPath constructor. getInt returns
		// 0 for SQL NULL, so only a 0 triggers the wasNull check. For example, NULL in column 3
		// gives 0, wasNull is true, and the value becomes ROOT_WFL_ID_DEFAULT_VALUE, which is -1.
		// A stored 0 stays 0. The ternary calls wasNull straight after the getInt it refers to, as
		// JDBC requires. A NULL string becomes the matching default.
		int intVal;
		String strVal;
		GenWflSptStepPath rowValue = new GenWflSptStepPath(
		
		// cmpId 
		((intVal = rs.getInt(1))==0 )? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
		// id 
		((intVal = rs.getInt(2))==0 )? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,
		// rootWflId 
		((intVal = rs.getInt(3))==0 )? (rs.wasNull() ? ROOT_WFL_ID_DEFAULT_VALUE : intVal) : intVal,
		// leafParentStepId 
		((intVal = rs.getInt(4))==0 )? (rs.wasNull() ? LEAF_PARENT_STEP_ID_DEFAULT_VALUE : intVal) : intVal,
		// leafWflId 
		((intVal = rs.getInt(5))==0 )? (rs.wasNull() ? LEAF_WFL_ID_DEFAULT_VALUE : intVal) : intVal,
		// leafStepId 
		((intVal = rs.getInt(6))==0 )? (rs.wasNull() ? LEAF_STEP_ID_DEFAULT_VALUE : intVal) : intVal,
		// leafStepPath 
		(strVal = rs.getString(7))==null ? LEAF_STEP_PATH_DEFAULT_VALUE : strVal,
		// leafStepTextPath 
		(strVal = rs.getString(8))==null ? LEAF_STEP_TEXT_PATH_DEFAULT_VALUE : strVal);
		
		return rowValue;
	}

	/**
	* Executes the given query and returns the resulting instances of this entity
	* 
	* @param ctx AustinContext - activity context
	* @param query String - query to be executed
	*
	* @return Instances of GenWflSptStepPath
	* @throws AustinException Database errors while executing query
	*/
	public static GenWflSptStepPath[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// Runs the given query text as-is and returns the rows produced through process. No rows
		// gives an empty array.
		return (GenWflSptStepPath[])ctx.getDBContext()
					.newQuery(query)
					.execute(inst());
	}

	/**
	* Inserts the GenWflSptStepPath given, without its id, and returns the number of affected rows.
	* Throws when no row is affected.
	*
	* @param ctx AustinContext - activity context
	* @param argVal GenWflSptStepPath - object to insert
	* 
	* @return Integer - number of affected rows
	*/
	
	public static int insert(AustinContext ctx, GenWflSptStepPath argVal) throws AustinException 
	{
		// Builds the parameters as five ints (cmpId, rootWflId, leafParentStepId, leafWflId,
		// leafStepId) and two strings (leafStepPath, leafStepTextPath). The object's id is left
		// out, so the statement behind GEN_WFL_SPT_STEP_PATH_INSERT must expect exactly this order
		// and count.
		GenWflSptStepPath value = argVal;
		int resUpd =0;
		String error = "Failed to insert 'GenWflSptStepPath' object.";    
		int[] aiParams = {value.getCmpId(),value.getRootWflId(),value.getLeafParentStepId(),value.getLeafWflId(),value.getLeafStepId()};
		String[] asParams = {value.getLeafStepPath(),value.getLeafStepTextPath()};
		
    	
    	resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_INSERT, aiParams, asParams, error );
    	// Zero affected rows is treated as a failure. The same message text given to executeUpdate
    	// is reused for the thrown exception.
    	if(resUpd == 0){
    		throw new AustinException(error);
    	}
    	return resUpd;
    }

	/**
	* Inserts the GenWflSptStepPath given and returns the number of affected rows. This
	* method does not automatically generate a unique Id for the object but rather
	* uses the one set in the arg object. Throws when no row is affected.
	*
	* @param ctx AustinContext - activity context
	* @param argVal GenWflSptStepPath - object to insert all
	* 
	* @return Integer - number of affected rows
	*/
	
	public static int insertAll(AustinContext ctx, GenWflSptStepPath argVal) throws AustinException 
	{
		String error = "Failed to insert 'GenWflSptStepPath' object using insertAll().";    
		GenWflSptStepPath value = argVal;
		int resUpd =0;
    
		// Matches insert except that id is passed second among the ints, so six ints go with
		// GEN_WFL_SPT_STEP_PATH_INSERTALL. Swapping the two query keys would misalign every
		// parameter after cmpId.
		int[] aiParams = {value.getCmpId(),value.getId(),value.getRootWflId(),value.getLeafParentStepId(),value.getLeafWflId(),value.getLeafStepId()};
		String[] asParams = {value.getLeafStepPath(),value.getLeafStepTextPath()};
		
    	
		resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_INSERTALL, aiParams, asParams, error );
		if(resUpd == 0){
    		throw new AustinException(error);
    	}
    	return resUpd;
	}

 	
	/**
	* Gets a sequence value for GenWflSptStepPath
	*/
    public static int getSequence(AustinContext ctx)throws AustinException 
    {
		
		String error = "Failed to get sequence for 'GenWflSptStepPath'";
		// Passes null for both parameter arrays, so the sequence query takes no values.
		// Int1DProcessor turns the result into a one-dimensional int array.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETSEQUENCE,null,null);
		q.setErrMsg(error);
	
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		
		// Exactly one value is required. An empty result or a result with several values throws
		// with the same message set on the query.
		if(res.length!=1){
			throw new AustinException(error);
		}
		
		int resUpd =res[0];
		return resUpd;
    }
    
 		 	
	/**
	* Deletes GenWflSptStepPath by key id. 
	*/
    public static int delById(AustinContext ctx, int cmpId, int id) 
       throws AustinException 
    {
    	
    	// Every lookup and delete in this class passes cmpId as the first int, followed by the key
    	// values in the order of the method's parameters.
    	int[] aiParams = {cmpId,id};
   	String[] asParams = null;
   	String error = "Failed to execute 'delById' on 'GenWflSptStepPath'.";
    	
   	// The affected-row count is returned as is, so deleting nothing returns 0 without an
   	// exception, unlike insert and updateTextPath.
   	int resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYID, aiParams, asParams, error );
   	return resUpd;
    }
 		 	
	/**
	* Deletes GenWflSptStepPath by key leafWflId. 
	*/
    public static int delByLeafWflId(AustinContext ctx, int cmpId, int leafWflId) 
       throws AustinException 
    {
    	
    	// Uses the same parameter pattern as delById, with leafWflId in second place.
    	int[] aiParams = {cmpId,leafWflId};
   	String[] asParams = null;
   	String error = "Failed to execute 'delByLeafWflId' on 'GenWflSptStepPath'.";
    	
   	int resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYLEAFWFLID, aiParams, asParams, error );
   	return resUpd;
    }
 		 	
	/**
	* Deletes GenWflSptStepPath by key rootWflId. 
	*/
    public static int delByRootWflId(AustinContext ctx, int cmpId, int rootWflId) 
       throws AustinException 
    {
    	
    	int[] aiParams = {cmpId,rootWflId};
   	String[] asParams = null;
   	String error = "Failed to execute 'delByRootWflId' on 'GenWflSptStepPath'.";
    	
   	int resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLID, aiParams, asParams, error );
   	return resUpd;
    }
 		 	
	/**
	* Deletes GenWflSptStepPath by key rootWflId, leafParentStepId. 
	*/
    public static int delByRootWflIdParentStepId(AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId) 
       throws AustinException 
    {
    	
    	// Three ints, in the order cmpId, rootWflId and leafParentStepId, which must match the
    	// statement behind the DELBYROOTWFLIDPARENTSTEPID key.
    	int[] aiParams = {cmpId,rootWflId,leafParentStepId};
   	String[] asParams = null;
   	String error = "Failed to execute 'delByRootWflIdParentStepId' on 'GenWflSptStepPath'.";
    	
   	int resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLIDPARENTSTEPID, aiParams, asParams, error );
   	return resUpd;
    }
 		 	
	/**
	* Deletes GenWflSptStepPath by key rootWflId, leafParentStepId, leafStepId. 
	*/
    public static int delByRootWflIdParentStepIdLeafStepId(AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId, int leafStepId) 
       throws AustinException 
    {
    	
    	// Four ints, one more than delByRootWflIdParentStepId, adding leafStepId last to narrow
    	// the delete.
    	int[] aiParams = {cmpId,rootWflId,leafParentStepId,leafStepId};
   	String[] asParams = null;
   	String error = "Failed to execute 'delByRootWflIdParentStepIdLeafStepId' on 'GenWflSptStepPath'.";
    	
   	int resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLIDPARENTSTEPIDLEAFSTEPID, aiParams, asParams, error );
   	return resUpd;
    }
 		 	
 		 	
 		 	
	/**
	* Gets the GenWflSptStepPath by key id. 
	*/
	public static GenWflSptStepPath getById( AustinContext ctx, int cmpId, int id) 
       throws AustinException 
    {

	
    	int[] aiParams = {cmpId,id};
		String[] asParams = null;
		String error = "Failed to execute 'getById' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYID,aiParams,asParams);
		q.setErrMsg(error);
	
    	// The query runs through the shared instance, so the result is built by process and can be
    	// cast to GenWflSptStepPath[].
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		// Expects at most one row. Two or more throw, one row is returned, and none returns null,
		// so callers must check for null.
		if(res.length>1){
			throw new AustinException("Too many values returned by GenWflSptStepPath.getById(...).");
		}
    	if(res.length==1){
			return res[0];
		}
		return null;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key leafWflId. 
	*/
	public static GenWflSptStepPath[] getByLeafWflId( AustinContext ctx, int cmpId, int leafWflId) 
       throws AustinException 
    {

	
    	int[] aiParams = {cmpId,leafWflId};
		String[] asParams = null;
		String error = "Failed to execute 'getByLeafWflId' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYLEAFWFLID,aiParams,asParams);
		q.setErrMsg(error);
	
    	// Any number of rows is allowed. No match gives an empty array rather than null.
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		return res;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key parentStepId. 
	*/
	public static GenWflSptStepPath[] getByParentStepId( AustinContext ctx, int cmpId, int leafParentStepId) 
       throws AustinException 
    {

	
    	// The method's parameter is named leafParentStepId. It is passed in second place, after
    	// cmpId.
    	int[] aiParams = {cmpId,leafParentStepId};
		String[] asParams = null;
		String error = "Failed to execute 'getByParentStepId' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYPARENTSTEPID,aiParams,asParams);
		q.setErrMsg(error);
	
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		return res;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key rootWflId. 
	*/
	public static GenWflSptStepPath[] getByRootWflId( AustinContext ctx, int cmpId, int rootWflId) 
       throws AustinException 
    {

	
    	int[] aiParams = {cmpId,rootWflId};
		String[] asParams = null;
		String error = "Failed to execute 'getByRootWflId' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLID,aiParams,asParams);
		q.setErrMsg(error);
	
    	// Returns every row found under this root workflow for the company, possibly none.
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		return res;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key rootWflId, leafWflId. 
	*/
	public static GenWflSptStepPath[] getByRootWflIdLeafWflId( AustinContext ctx, int cmpId, int rootWflId, int leafWflId) 
       throws AustinException 
    {

	
    	// Filters on three ints: cmpId, rootWflId and leafWflId, in that order.
    	int[] aiParams = {cmpId,rootWflId,leafWflId};
		String[] asParams = null;
		String error = "Failed to execute 'getByRootWflIdLeafWflId' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDLEAFWFLID,aiParams,asParams);
		q.setErrMsg(error);
	
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		return res;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key rootWflId, parentStepId. 
	*/
	public static GenWflSptStepPath[] getByRootWflIdParentStepId( AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId) 
       throws AustinException 
    {

	
    	// Returns an array, unlike the three-key lookup below, because several rows may share one
    	// parent step.
    	int[] aiParams = {cmpId,rootWflId,leafParentStepId};
		String[] asParams = null;
		String error = "Failed to execute 'getByRootWflIdParentStepId' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDPARENTSTEPID,aiParams,asParams);
		q.setErrMsg(error);
	
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		return res;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key rootWflId, parentStepId, leafStepId. 
	*/
	public static GenWflSptStepPath getByRootWflIdParentStepIdLeafStepId( AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId, int leafStepId) 
       throws AustinException 
    {

	
    	// Uses the same four ints as delByRootWflIdParentStepIdLeafStepId. This combination is
    	// expected to match at most one row.
    	int[] aiParams = {cmpId,rootWflId,leafParentStepId,leafStepId};
		String[] asParams = null;
		String error = "Failed to execute 'getByRootWflIdParentStepIdLeafStepId' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDPARENTSTEPIDLEAFSTEPID,aiParams,asParams);
		q.setErrMsg(error);
	
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		// More than one match throws; none returns null.
		if(res.length>1){
			throw new AustinException("Too many values returned by GenWflSptStepPath.getByRootWflIdParentStepIdLeafStepId(...).");
		}
    	if(res.length==1){
			return res[0];
		}
		return null;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key rootWflId, leafStepTextPath. 
	*/
	public static GenWflSptStepPath getByTextPath( AustinContext ctx, int cmpId, int rootWflId, String leafStepTextPath) 
       throws AustinException 
    {

	
    	// Mixes both parameter arrays: cmpId and rootWflId go in as ints, and the text path is the
    	// only string.
    	int[] aiParams = {cmpId,rootWflId};
		String[] asParams = {leafStepTextPath};
		String error = "Failed to execute 'getByTextPath' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYTEXTPATH,aiParams,asParams);
		q.setErrMsg(error);
	
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		// Expects a unique text path within a root workflow. A duplicate raises an exception
		// instead of picking one of the rows.
		if(res.length>1){
			throw new AustinException("Too many values returned by GenWflSptStepPath.getByTextPath(...).");
		}
    	if(res.length==1){
			return res[0];
		}
		return null;
    }
 		 	
	/**
	* Gets the GenWflSptStepPath by key leafStepPath. 
	*/
	public static GenWflSptStepPath getByIdPath( AustinContext ctx, int cmpId, String leafStepPath) 
       throws AustinException 
    {

	
    	// The only filter value besides cmpId is the leafStepPath string. Index iwfl_spt_1 is
    	// built on that column alone.
    	int[] aiParams = {cmpId};
		String[] asParams = {leafStepPath};
		String error = "Failed to execute 'getByIdPath' on 'GenWflSptStepPath'.";
    	
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYIDPATH,aiParams,asParams);
		q.setErrMsg(error);
	
    	GenWflSptStepPath[] res = (GenWflSptStepPath[])q.execute(GenWflSptStepPathTable.inst());
		
		// As with the other single-row getters, two or more rows throw and no row returns null.
		if(res.length>1){
			throw new AustinException("Too many values returned by GenWflSptStepPath.getByIdPath(...).");
		}
    	if(res.length==1){
			return res[0];
		}
		return null;
    }
 		 	
	/**
	* Updates the leaf step text path of the given GenWflSptStepPath; throws when no row is affected.
	*/
 	public static int updateTextPath( AustinContext ctx, GenWflSptStepPath value ) throws AustinException {
    	
		int resUpd =0;
    

		// The ints cmpId, id and rootWflId select the row, and the single string is the new text
		// path taken from value. The other fields of value are not sent.
		int[] aiParams = {value.getCmpId(),value.getId(),value.getRootWflId()};
		String[] asParams = {value.getLeafStepTextPath()};
		String error = "Failed to execute 'updateTextPath' on 'GenWflSptStepPath'.";

		resUpd =	ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_UPDATETEXTPATH, aiParams, asParams, error );

    	// A row that no longer exists gives 0 affected rows and is reported as an exception, not
    	// as a quiet no-op.
    	if(resUpd == 0){
    		throw new AustinException(error);
    	}
		return resUpd;
	}
		 	
	/**
	* returns an instance of IRsProcessor 
	*/
	public static IRsProcessor inst(){
		// Returns the instance created at class load, not a new one. process keeps its working
		// state in local variables, so one object serves every query.
		return _inst;
	}
		
}
