/*
 * Describes the tctg_seq_sequence table (its six columns, one primary key and one non-unique
 * index, with the DDL to drop and create each) and turns its rows into GenCtgSeqSequence objects.
 * The static blocks fill shared static maps and lists once, at class load. The getters hand out
 * those same objects, so a change made through one of them is seen by every caller. Each query
 * method builds a query from a QueryXML statement id, an int array and a string array, and runs it
 * with the singleton inst(), whose process walks the ResultSet and calls processRecord for each
 * row.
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

public class GenCtgSeqSequenceTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCtgSeqSequenceTable.class.getName());
	//-----------------------------------------------------------
	// static information about the table itself, its columns and its indexes
	//-----------------------------------------------------------
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in the order they are registered, ICTG_SEQ_0 first and then SEQ_0_PK; indexes
	 * maps the same names to their upper-case column lists.
	 */
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT. SEQ_0_PK gets its entry in
	 * the first static block and ICTG_SEQ_0 gets its entry in the last, so both names in indexList
	 * resolve.
	 */
	public static HashMap indexInfo = new HashMap();
	
	static {	// initialize indexInfo
		HashMap indexStructure;
		// *************** SEQ_0_PK ********************
		indexStructure = new HashMap();
		// PRIMARY_KEY is not one of the two types isIndexUnique accepts, so that method returns
		// false for this key.
		indexStructure.put ( "TYPE", "PRIMARY_KEY" );
		indexStructure.put ( "DROP_STMT", "alter table tctg_seq_sequence drop \n     constraint seq_0_pk;" );
		indexStructure.put ( "CREATE_STMT", "alter table tctg_seq_sequence add \n     constraint seq_0_pk\n         primary key (seq_object_id, seq_object_type, seq_name);" );
		indexInfo.put ( "SEQ_0_PK", indexStructure);
	}
	
	static {	// initialize tableColumns
		HashMap columnInfo;
		// *************** seq_company_id ********************
		columnInfo = new HashMap();
		columnInfo.put ( "NAME", "seq_company_id" );
		columnInfo.put ( "TYPE", "bigint" );
		// LENGTH holds precision and scale together as one text value, "9, 0", not as two numbers.
		columnInfo.put ( "LENGTH", "9, 0" );
		// Columns are appended in select order. processRecord reads result positions 1 to 6 in
		// this same order, from company id first to value last.
		tableColumns.add(columnInfo);
		// *************** seq_object_id ********************
		columnInfo = new HashMap();
		columnInfo.put ( "NAME", "seq_object_id" );
		columnInfo.put ( "TYPE", "bigint" );
		columnInfo.put ( "LENGTH", "9, 0" );
		tableColumns.add(columnInfo);
		// *************** seq_object_type ********************
		columnInfo = new HashMap();
		columnInfo.put ( "NAME", "seq_object_type" );
		columnInfo.put ( "TYPE", "varchar" );
		columnInfo.put ( "LENGTH", "100" );
		tableColumns.add(columnInfo);
		// *************** seq_name ********************
		columnInfo = new HashMap();
		columnInfo.put ( "NAME", "seq_name" );
		columnInfo.put ( "TYPE", "varchar" );
		columnInfo.put ( "LENGTH", "900" );
		tableColumns.add(columnInfo);
		// *************** seq_increment ********************
		columnInfo = new HashMap();
		columnInfo.put ( "NAME", "seq_increment" );
		columnInfo.put ( "TYPE", "bigint" );
		columnInfo.put ( "LENGTH", "31, 0" );
		tableColumns.add(columnInfo);
		// *************** seq_value ********************
		columnInfo = new HashMap();
		columnInfo.put ( "NAME", "seq_value" );
		columnInfo.put ( "TYPE", "bigint" );
		columnInfo.put ( "LENGTH", "31, 0" );
		tableColumns.add(columnInfo);
	}
	
	static {	// initialize tableInfo 
		tableInfo.put ( "DROP_STMT", "\n drop table tctg_seq_sequence;" );
 		// The text ends with a {0} slot after the closing parenthesis, which must be filled before
 		// the statement can run. The primary key is declared inline here as well as in SEQ_0_PK's
 		// own CREATE_STMT.
 		tableInfo.put ( "CREATE_STMT", "\n create table tctg_seq_sequence\n ( \n     seq_company_id                bigint,\n     seq_object_id                 bigint not null,\n     seq_object_type               varchar(100) not null,\n     seq_name                      varchar(900) not null,\n     seq_increment                 bigint,\n     seq_value                     bigint,\n     constraint seq_0_pk\n         primary key (seq_object_id, seq_object_type, seq_name)\n ) {0};\n \n " );
 		// Holds two statements in one string: the first drops the synonym seq and the second
 		// creates it again over the table.
 		tableInfo.put ( "SYNONYM_STMT", "\n drop synonym seq;\n create synonym seq for tctg_seq_sequence;\n \n " );
	}
	
	static {	// initialize indexes & indexInfo 
		ArrayList indexColumns;
		HashMap indexStructure;
		// *************** ICTG_SEQ_0 ********************
		indexColumns = new ArrayList();
		// This structure belongs to ICTG_SEQ_0 only. SEQ_0_PK below gets a column list but no new
		// structure, because the first static block already stored one.
		indexStructure = new HashMap();
		indexColumns.add("SEQ_NAME");
		indexColumns.add("SEQ_COMPANY_ID");
		indexes.put("ICTG_SEQ_0",indexColumns);
		indexList.add("ICTG_SEQ_0");

		indexStructure.put ( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put ( "DROP_STMT", "drop index ictg_seq_0;" );
		indexStructure.put ( "CREATE_STMT", "create index ictg_seq_0 on tctg_seq_sequence (\n         seq_name,\n         seq_company_id\n )\n {0};" );
		indexInfo.put ( "ICTG_SEQ_0", indexStructure);
		// *************** SEQ_0_PK ********************
		indexColumns = new ArrayList();
		indexColumns.add("SEQ_OBJECT_ID");
		indexColumns.add("SEQ_OBJECT_TYPE");
		indexColumns.add("SEQ_NAME");
		indexes.put("SEQ_0_PK",indexColumns);
		indexList.add("SEQ_0_PK");

	}
		public String getTableName() {
		return "tctg_seq_sequence";
	}
	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList getColumns() { return tableColumns; }

	public HashMap getIndexes() { return indexes; }

	public ArrayList getIndexList() { return indexList; }

	/**
	 * Returns null for a name with no indexInfo entry. All keys are upper case, so a lower-case
	 * name also misses.
	 */
	public String getIndexType(String indexName) { 
		String atom;
		HashMap indexStructure  = (HashMap) indexInfo.get(indexName);
		if ( null != indexStructure ) {
			atom = (String) indexStructure.get("TYPE");
			return atom;
		}
		return null;
	}

	public boolean isIndexUnique(String indexName) { 
		String type = getIndexType(indexName);
		// Worked through: ICTG_SEQ_0 gives NON_UNIQUE_INDEX and SEQ_0_PK gives PRIMARY_KEY, so
		// both yield false. An unknown name yields null, which equals neither string.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	
	public ArrayList getIndexColumns(String indexName) {
		// Returns null when the name is not a key of indexes.
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}
	
	public String getCreateSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	
	public String getSynonymSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	
	public String getIndexDropSql(String indexName) {
		String atom;
		HashMap indexStructure  = (HashMap) indexInfo.get(indexName);
		if ( null != indexStructure ) {
			atom = (String) indexStructure.get("DROP_STMT");
			return atom;
		}
		return null;
	}

	public String getIndexCreateSql(String indexName) {
		String atom;
		HashMap indexStructure  = (HashMap) indexInfo.get(indexName);
		if ( null != indexStructure ) {
			atom = (String) indexStructure.get("CREATE_STMT");
			return atom;
		}
		return null;
	}

	/**
	 * The runtime type of this array decides the array type that toArray returns, and the
	 * GenCtgSeqSequence[] casts in the query methods depend on it.
	 */
	private Object[] _arrayTypeObj = GenCtgSeqSequence.EMPTY_ARRAY;

	/**
	 * One shared processor serves every query. process keeps its results in locals and only reads
	 * the array field.
	 */
	private static GenCtgSeqSequenceTable _inst = new GenCtgSeqSequenceTable();

	public static IRsProcessor inst() { return _inst; }
	
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 	{
		ArrayList results = new ArrayList();
		int i = 0;
		// The beginIteration and endIteration calls carry the same label and enclose the whole
		// read loop.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next()) {
			++i;
			Object o = processRecord(ctx,rs);
			if ( null != o ) {
				results.add(o);
			}
		}
		// With no rows the result is the empty array passed in, not null.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	public static GenCtgSeqSequence processRecord(AustinContext ctx, ResultSet rs)
				throws AustinException, SQLException {
		int intVal; 	
		String strVal; 
		// getInt returns 0 for SQL NULL, so a 0 is checked with wasNull. A NULL company id becomes
		// COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Columns 5 and 6 are read as
		// text and parsed, so NULL gives -1L and "42" gives 42L.
		GenCtgSeqSequence rowValue = new GenCtgSeqSequence( 
						(intVal = rs.getInt(1)) == 0 ? (rs.wasNull( ) ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, /* getCompanyId  */
						(intVal = rs.getInt(2)) == 0 ? (rs.wasNull( ) ? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal, /* getObjectId  */
						(strVal = rs.getString(3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal, /* getObjectType  */
						(strVal = rs.getString(4)) == null ? NAME_DEFAULT_VALUE : strVal, /* getName  */
						(strVal = rs.getString(5)) == null ? INCREMENT_DEFAULT_VALUE : Long.parseLong(strVal + ""), /* getIncrement  */
						(strVal = rs.getString(6)) == null ? VALUE_DEFAULT_VALUE : Long.parseLong(strVal + "") /* getValue  */
				);
		return rowValue;
	}
	//-----------------------------------------------------------
	// C R U D     F U N C T I O N S
	//-----------------------------------------------------------
	public static GenCtgSeqSequence[]  execDynQuery(AustinContext ctx, String query)
				throws AustinException{
		// The query string is run exactly as given, with no bound parameters.
		return (GenCtgSeqSequence[]) ctx.getDBContext().newQuery( query ).execute( inst() );
	}
	//-----------------------------------------------------------------------
	public static int insert(AustinContext ctx, GenCtgSeqSequence argVal )
			throws AustinException {
		GenCtgSeqSequence   value   = argVal;
		String              error   = "Failed to insert 'GenCtgSeqSequence' object.";

		// Ints go in aiParams and text in asParams; the long columns travel as decimal strings.
		int[] aiParams = {
			value.getCompanyId()
			,value.getObjectId()
		};

		// Long.MIN_VALUE in increment or value is sent as null, so that value is stored as SQL
		// NULL. Reading the row back through processRecord then gives -1L, not Long.MIN_VALUE.
		String[] asParams = {
			value.getObjectType()
			,value.getName()
			,(value.getIncrement() == Long.MIN_VALUE) ? null : value.getIncrement() + ""
			,(value.getValue() == Long.MIN_VALUE) ? null : value.getValue() + ""
		};

		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT, aiParams, asParams, error);
		// A row count of zero is raised as an AustinException carrying the same message that was
		// passed to executeUpdate.
		if ( 0 == resUpd )
			throw new AustinException(error);
		return resUpd;
	}

	public static GenCtgSeqSequence[] getAll( AustinContext ctx, int companyId )
		throws AustinException {
		int [] aiParams = {
			companyId
		};

		String [] asParams = null;

		String error = "Failed to execute 'getAll' on 'GenCtgSeqSequence'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEQ_SEQUENCE_GETALL, aiParams , asParams );
		q.setErrMsg( error );
		GenCtgSeqSequence[] res = (GenCtgSeqSequence[]) q.execute(inst());
		
		return res;
	}
	public static GenCtgSeqSequence getByNameObjectIdType(AustinContext ctx, int companyId, String name
		, int objectId
		, String objectType)
		throws AustinException {
		int [] aiParams = {
			companyId
			,objectId
		};

		String [] asParams = {
			name
			,objectType
		};

		String error = "Failed to execute 'getByNameObjectIdType' on 'GenCtgSeqSequence'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEQ_SEQUENCE_GETBYNAMEOBJECTIDTYPE, aiParams , asParams );
		q.setErrMsg( error );
		GenCtgSeqSequence[] res = (GenCtgSeqSequence[]) q.execute(inst());
		
		// More than one returned row raises an exception, no row gives null, and exactly one row
		// is returned as is.
		if ( res.length > 1) {
			throw new AustinException("Too many values returned by GenCtgSeqSequence.getByNameObjectIdType(...).");
		}
		if ( res.length == 1 ) {
			return res[0];
		}
		return null;
	}
	public static GenCtgSeqSequence getByName(AustinContext ctx, int companyId, String name )
		throws AustinException {
		int [] aiParams = {
			companyId
		};

		String [] asParams = {
			name
		};

		String error = "Failed to execute 'getByName' on 'GenCtgSeqSequence'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEQ_SEQUENCE_GETBYNAME, aiParams , asParams );
		q.setErrMsg( error );
		GenCtgSeqSequence[] res = (GenCtgSeqSequence[]) q.execute(inst());
		
		// ICTG_SEQ_0 on name and company id is non-unique. If more than one row comes back, this
		// throws rather than picking one.
		if ( res.length > 1) {
			throw new AustinException("Too many values returned by GenCtgSeqSequence.getByName(...).");
		}
		if ( res.length == 1 ) {
			return res[0];
		}
		return null;
	}
	public static int updValueByNameIdType(AustinContext ctx, GenCtgSeqSequence value )
		throws AustinException {
		int [] aiParams = {
			value.getCompanyId()
			,value.getObjectId()
		};

		// The string order here is value, type, name, whereas insert puts type and name before the
		// long columns.
		String [] asParams = {
			(value.getValue() == Long.MIN_VALUE) ? null : value.getValue() + ""
			,value.getObjectType()
			,value.getName()
		};

		String error = "Failed to execute 'updValueByNameIdType' on 'GenCtgSeqSequence'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE, aiParams, asParams, error);
		if ( 0 == resUpd )
			throw new AustinException(error);
		return resUpd;
	}

	public static int updIncrementByNameIdType(AustinContext ctx, GenCtgSeqSequence value )
		throws AustinException {
		int [] aiParams = {
			value.getCompanyId()
			,value.getObjectId()
		};

		// Same layout as updValueByNameIdType, with increment in the first string slot and the
		// same Long.MIN_VALUE-to-null rule.
		String [] asParams = {
			(value.getIncrement() == Long.MIN_VALUE) ? null : value.getIncrement() + ""
			,value.getObjectType()
			,value.getName()
		};

		String error = "Failed to execute 'updIncrementByNameIdType' on 'GenCtgSeqSequence'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDINCREMENTBYNAMEIDTYPE, aiParams, asParams, error);
		if ( 0 == resUpd )
			throw new AustinException(error);
		return resUpd;
	}

	public static int delByObjectIdType(AustinContext ctx, int companyId, int objectId, String objectType )
		throws AustinException {
		int [] aiParams = {
			companyId
			,objectId
		};

		String [] asParams = {
			objectType
		};

		String error = "Failed to execute 'delByObjectIdType' on 'GenCtgSeqSequence'.";
		// Unlike insert and the two updates, a delete that matches no rows returns 0 without
		// throwing.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_DELBYOBJECTIDTYPE, aiParams, asParams, error );

		return resUpd;
	}

	//-----------------------------------------------------------------------
	// C O L U M N   D E F A U L T   V A L U E S
	//-----------------------------------------------------------------------
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int OBJECT_ID_DEFAULT_VALUE = -1;
	public static String OBJECT_TYPE_DEFAULT_VALUE = "";
	public static String NAME_DEFAULT_VALUE = "";
	public static long INCREMENT_DEFAULT_VALUE = -1L;
	public static long VALUE_DEFAULT_VALUE = -1L;
}
