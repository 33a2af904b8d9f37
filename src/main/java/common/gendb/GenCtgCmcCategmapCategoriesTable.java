/*
 * Holds the schema for a three-column table of company, detail and category ids, with its two
 * non-unique indexes, and the static methods that read and write its rows. A static block fills
 * shared static maps and lists, and the getters return those same objects, so any change a caller
 * makes is seen by every instance. Query methods pass the shared instance from inst() to
 * IQuery.execute, which calls process, which calls processRecord once per row. Each row becomes a
 * GenCtgCmcCategmapCategories, and SQL NULL ids become the -1 defaults declared near the end.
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

/**
 * Default data repository class for GenCtgCmcCategmapCategories table managed by GenDB framework.
 */
public class GenCtgCmcCategmapCategoriesTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger( GenCtgCmcCategmapCategoriesTable.class.getName() );

	// table and index inforamtions
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in the order they are defined: ICTG_CMC_0, then ICTG_CMC_1.
	 */
	public static ArrayList indexList = new ArrayList();

	/**
	 * One HashMap per column with NAME, TYPE and LENGTH keys, in table column order.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds DROP_STMT, CREATE_STMT and SYNONYM_STMT, which getDropSql, getCreateSql and
	 * getSynonymSql read.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
	 */
	public static HashMap indexInfo = new HashMap();

	static {
		// table columns (from static initializer)
		HashMap info = null;
		// Each column gets a new map even though the variable is reused; putting one shared map
		// into the list three times would leave three entries that all hold the last column.
		info = new HashMap();
		info.put( "NAME", "cmc_company_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "cmc_detail_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "cmc_category_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		// table definition (from static initializer)
		tableInfo.put( "DROP_STMT", "\n drop table tctg_cmc_categmap_categories;" );
		// The {0} placeholder is not filled in here, so getCreateSql returns it unchanged.
		tableInfo.put( "CREATE_STMT", "\n "
				+ "create table tctg_cmc_categmap_categories\n"
				+ " ( \n"
				+ "     cmc_company_id                bigint,\n"
				+ "     cmc_detail_id                 bigint,\n"
				+ "     cmc_category_id               bigint\n"
				+ " ) {0};\n"
				+ " \n "
				);
		tableInfo.put( "SYNONYM_STMT", "\n drop synonym cmc;\n create synonym cmc for tctg_cmc_categmap_categories;\n \n " );

		// indexes definitions (from static initializer)
		ArrayList indexColumns = null;
		HashMap indexStructure = null;
		// A new list and map are made for each index so that the two indexes do not share entries.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "CMC_DETAIL_ID" );
		indexColumns.add( "CMC_COMPANY_ID" );
		indexes.put( "ICTG_CMC_0", indexColumns );
		indexList.add( "ICTG_CMC_0" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_cmc_0;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_cmc_0 on tctg_cmc_categmap_categories ("
				+ "\n         cmc_detail_id,"
				+ "\n         cmc_company_id"
				+ "\n )"
				+ "\n {0};" );
		indexInfo.put( "ICTG_CMC_0", indexStructure );
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "CMC_CATEGORY_ID" );
		indexColumns.add( "CMC_DETAIL_ID" );
		indexColumns.add( "CMC_COMPANY_ID" );
		indexes.put( "ICTG_CMC_1", indexColumns );
		indexList.add( "ICTG_CMC_1" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_cmc_1;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_cmc_1 on tctg_cmc_categmap_categories ("
				+ "\n         cmc_category_id,"
				+ "\n         cmc_detail_id,"
				+ "\n         cmc_company_id"
				+ "\n )"
				+ "\n {0};" );
		indexInfo.put( "ICTG_CMC_1", indexStructure );

	}

	public String getTableName() {
		return "tctg_cmc_categmap_categories";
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
	 * Returns null for an index name that is not in indexInfo.
	 */
	public String getIndexType( String indexName ) {
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if( null != indexStructure )
			return (String) indexStructure.get( "TYPE" );
		return null;
	}

	/**
	 * A null type from an unknown name makes both equals checks false; both indexes defined here
	 * are NON_UNIQUE_INDEX, so the result is false for them too.
	 */
	public boolean isIndexUnique( String indexName ) {
		String type = getIndexType( indexName );
		return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
	}

	/**
	 * Returns null when the name is not a key of indexes.
	 */
	public ArrayList getIndexColumns( String indexName ) {
		return (ArrayList) this.getIndexes().get( indexName );
	}

	/**
	 * The returned statement begins with a newline, as stored in the static block.
	 */
	public String getDropSql() {
		if( null != tableInfo )
			return (String) tableInfo.get( "DROP_STMT" );
		return null;
	}

	public String getCreateSql() {
		if( null != tableInfo )
			return (String) tableInfo.get( "CREATE_STMT" );
		return null;
	}

	public String getSynonymSql() {
		if( null != tableInfo )
			return (String) tableInfo.get( "SYNONYM_STMT" );
		return null;
	}

	public String getIndexDropSql( String indexName ) {
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if( null != indexStructure )
			return (String) indexStructure.get( "DROP_STMT" );
		return null;
	}

	public String getIndexCreateSql( String indexName ) {
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if( null != indexStructure )
			return (String) indexStructure.get( "CREATE_STMT" );
		return null;
	}

	/**
	 *  Empty array used for casting.
	 */
	private Object [] _arrayTypeObj = GenCtgCmcCategmapCategories.EMPTY_ARRAY;

	public GenCtgCmcCategmapCategoriesTable() {
	}

	/**
	 *  Singleton instance.
	 */
	private static GenCtgCmcCategmapCategoriesTable _inst = new GenCtgCmcCategmapCategoriesTable();

	/**
	 * Singleton access.
	 */
	public static IRsProcessor inst() {
		// process keeps its per-call state in local variables, so one shared instance can serve
		// every query.
		return _inst;
	}

	// 
	// Default data repository implementation:
	// 

	/**
	 * Process the result set of 'IQuery.execute()' call. This method handles the process of converting ResultSet into internal object representation.
	 */
	public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

		// Each row is turned into an object as soon as it is read, so the result set is consumed
		// in a single forward pass.
		while( rs.next() ) {
			i++;
			Object o = processRecord( ctx, rs );
			if( o != null ) results.add( o );
		}

		// The array takes the runtime type of _arrayTypeObj, and the casts in execDynQuery and the
		// getters depend on that type; with no rows, toArray returns _arrayTypeObj itself, not
		// null.
		Object res = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

		return res;
	}

	/**
	 * Process one data record. This method is called from 'process' method.
	 */
	public static GenCtgCmcCategmapCategories processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
	{
		// Order of argiments in constructor is populated by order of columns in DB table
		int intVal;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
		// example, NULL in column 2 gives detailId -1, while a stored 0 stays 0. Columns are read
		// by position, so the query must select company, detail and category in that order.
		GenCtgCmcCategmapCategories rowValue = new GenCtgCmcCategmapCategories(
				(intVal = rs.getInt( 1 )) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE       : intVal) : intVal, // int cmcCompanyId
				(intVal = rs.getInt( 2 )) == 0 ? (rs.wasNull() ? DETAIL_ID_DEFAULT_VALUE        : intVal) : intVal, // int cmcDetailId
				(intVal = rs.getInt( 3 )) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE      : intVal) : intVal  // int cmcCategoryId
				);
		return rowValue;
	}

	/**
	 * Execute a dynamic query using this table's result set processor.
	 */
	public static GenCtgCmcCategmapCategories[] execDynQuery( AustinContext ctx, String query ) throws AustinException
	{
		// The SQL text is run as given, and processRecord reads the first three columns by
		// position, so the query must select them in table order.
		return (GenCtgCmcCategmapCategories[]) ctx.getDBContext().newQuery( query ).execute( inst() );
	}

	/**
	 * Insert new database record.
	 */
	public static int insert( AustinContext ctx, GenCtgCmcCategmapCategories argVal ) throws AustinException
	{
		GenCtgCmcCategmapCategories value = argVal;
		String error = "Failed to insert 'GenCtgCmcCategmapCategories' object.";
		// The order company, detail, category must match the parameter order of the named insert
		// query.
		int [] aiParams = {
				value.getCompanyId()                ,
				value.getDetailId()                 ,
				value.getCategoryId()               ,
				};
		String [] asParams = null;

		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_INSERT, aiParams, asParams, error );
		// Zero affected rows counts as a failure and raises the error; otherwise the count is
		// returned, for example 1 for one inserted row.
		if( resUpd == 0 )
			throw new AustinException( error );
		return resUpd;
	}

	/**
	 * Get GenCtgCmcCategmapCategories[] using named query GenCtgCmcCategmapCategories.getByDetailId.
	 */
	public static GenCtgCmcCategmapCategories[] getByDetailId( AustinContext ctx , int companyId , int detailId ) throws AustinException
	{
		// Returns every row matching company and detail; when nothing matches, the result is an
		// empty array from process.
		int [] aiParams = {companyId  , detailId  };
		String [] asParams = null;
		String error = "Failed to execute 'getByDetailId' on 'GenCtgCmcCategmapCategories'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_GETBYDETAILID, aiParams, asParams );
		q.setErrMsg( error );
		GenCtgCmcCategmapCategories[] res = (GenCtgCmcCategmapCategories[]) q.execute( inst() );

		return res;
	}

	/**
	 * Get one value using named query GenCtgCmcCategmapCategories.getByCategoryId.
	 */
	public static GenCtgCmcCategmapCategories getByCategoryId( AustinContext ctx , int companyId , int detailId , int categoryId ) throws AustinException
	{
		int [] aiParams = {companyId  , detailId  , categoryId  };
		String [] asParams = null;
		String error = "Failed to execute 'getByCategoryId' on 'GenCtgCmcCategmapCategories'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_GETBYCATEGORYID, aiParams, asParams );
		q.setErrMsg( error );
		GenCtgCmcCategmapCategories[] res = (GenCtgCmcCategmapCategories[]) q.execute( inst() );

		// More than one match raises an exception, exactly one returns that row, and none returns
		// null.
		if( res.length > 1 ) {
			throw new AustinException( "Too many values returned by GenCtgCmcCategmapCategories.getByCategoryId(...)." );
		} else if( res.length == 1 ) {
			return res[0];
		} else return null;
	}

	/**
	 * Delete record using partial primary key.
	 */
	public static int delByDetailId( AustinContext ctx , int companyId , int detailId ) throws AustinException
	{
		int [] aiParams = {companyId  , detailId  };
		String [] asParams = null;
		String error = "Failed to execute 'delByDetailId' on 'GenCtgCmcCategmapCategories'.";
		// Unlike insert, a count of 0 is returned as it is rather than treated as an error.
		int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_DELBYDETAILID, aiParams, asParams, error );
		return resUpd;
	}

	/**
	 * Delete record using primary key.
	 */
	public static int delByCategoryId( AustinContext ctx , int companyId , int detailId , int categoryId ) throws AustinException
	{
		int [] aiParams = {companyId  , detailId  , categoryId  };
		String [] asParams = null;
		String error = "Failed to execute 'delByCategoryId' on 'GenCtgCmcCategmapCategories'.";
		// Returns the number of rows deleted, which may be 0 or, if duplicate triples exist, more
		// than 1.
		int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_DELBYCATEGORYID, aiParams, asParams, error );
		return resUpd;
	}

	// 
	// Default data initializator:
	// 

	// values used for NULL columns
	public static int COMPANY_ID_DEFAULT_VALUE                = -1;
	/**
	 * These defaults are public, static and not final, so changing one changes what processRecord
	 * produces for NULL in every later read.
	 */
	public static int DETAIL_ID_DEFAULT_VALUE                 = -1;
	public static int CATEGORY_ID_DEFAULT_VALUE               = -1;

	// 
	// Class helper routines:
	// 

	static Class cachedClass;

	// loads a class by name, rethrowing a missing class as NoClassDefFoundError
	static Class loadClass( String className ) {
		// Turning the checked ClassNotFoundException into an Error means callers do not need a
		// throws clause.
		try {
			return Class.forName( className );
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

} //-- class GenCtgCmcCategmapCategoriesTable
