/*
 * Describes the tctg_dsd_data_source_details table and reads and writes its rows. A static
 * initializer fills shared maps of columns, indexes and DDL text. The IGenDBTable getters hand
 * these maps out, so schema tools can drop and recreate the table, its dsd synonym and the
 * ictg_dsd_0 index. As the IRsProcessor, the single instance from inst() turns each result-set row
 * into a GenCtgDsdDataSourceDetails through processRecord, which maps SQL NULLs to default values.
 * The static query methods bind int and String parameters to statements named in QueryXML and run
 * them through the context's DBContext, passing inst() so the results come back as typed arrays.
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
 * The definition of database table 'tctg_dsd_data_source_details'
 */
public class GenCtgDsdDataSourceDetailsTable implements IRsProcessor, IGenDBTable {

	// drop table tctg_dsd_data_source_details;
	// create table tctg_dsd_data_source_details
	// (
	//     dsd_datasource_id             bigint,
	//     dsd_company_id                bigint,
	//     dsd_name                      varchar(50),
	//     dsd_value                     varchar(2000)
	// ) {0};
	//
	// drop synonym dsd;
	// create synonym dsd for tctg_dsd_data_source_details;
	//
	// create index ictg_dsd_0 on tctg_dsd_data_source_details
	// (
	//         dsd_datasource_id,
	//         dsd_name,
	//         dsd_company_id
	// )
	// {0};
	// drop index ictg_dsd_0;

	private static Logger logger = Logger.getLogger( GenCtgDsdDataSourceDetailsTable.class.getName() );

	/**
	 * Keyed by upper-case index name; each value is the ordered list of upper-case column names in
	 * that index, and getIndexColumns looks names up here.
	 */
	public  static HashMap       indexes       = new HashMap();
	/**
	 * Holds index names in declaration order, for callers that need a stable sequence rather than
	 * HashMap iteration order.
	 */
	public  static ArrayList     indexList     = new ArrayList();
	/**
	 * Holds one map per column with NAME, TYPE and LENGTH strings, in the same order as the CREATE
	 * statement. getColumns returns this shared list itself, so changing it changes it for every
	 * caller.
	 */
	public  static ArrayList     tableColumns  = new ArrayList();
	public  static HashMap       tableInfo     = new HashMap();
	/**
	 * Keyed by upper-case index name; each value holds TYPE, DROP_STMT and CREATE_STMT for
	 * getIndexType, getIndexDropSql and getIndexCreateSql.
	 */
	public  static HashMap       indexInfo     = new HashMap();

	static {
		// A new map is made for each column because tableColumns keeps the reference. Reusing one
		// map would leave four entries that all show the last column.
		HashMap info = new HashMap();

		// DATASOURCE_ID
		info.put("NAME", "dsd_datasource_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);

		// COMPANY_ID
		info = new HashMap();
		info.put("NAME", "dsd_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9");
		tableColumns.add(info);

		// NAME
		info = new HashMap();
		info.put("NAME", "dsd_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "50");
		tableColumns.add(info);

		// VALUE
		info = new HashMap();
		info.put("NAME", "dsd_value");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "2000");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT",     "\n drop table tctg_dsd_data_source_details;");
		// The {0} placeholder stays unresolved in the stored text, for whoever runs the statement
		// to fill in.
		tableInfo.put("CREATE_STMT",   "\n create table tctg_dsd_data_source_details\n ( \n     dsd_datasource_id             bigint,\n     dsd_company_id                bigint,\n     dsd_name                      varchar(50),\n     dsd_value                     varchar(2000)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT",  "\n drop synonym dsd;\n create synonym dsd for tctg_dsd_data_source_details;\n \n ");

		ArrayList indexColumns    = new ArrayList();
		HashMap   indexStructure  = new HashMap();

		// index 'ictg_dsd_0'
		indexColumns.add("DSD_DATASOURCE_ID");
		indexColumns.add("DSD_NAME");
		indexColumns.add("DSD_COMPANY_ID");
		// The keys are upper case, so lookups must use "ICTG_DSD_0" and not the lower-case name
		// that appears in the SQL text.
		indexes.put("ICTG_DSD_0", indexColumns);
		indexList.add("ICTG_DSD_0");
		// NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
		indexStructure.put("TYPE",        "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT",   "drop index ictg_dsd_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_dsd_0 on tctg_dsd_data_source_details (\n         dsd_datasource_id,\n         dsd_name,\n         dsd_company_id\n )\n {0};");
		indexInfo.put("ICTG_DSD_0", indexStructure);
	}

	/* -------------------------------------------
	 * METHODS FOR ACCESSING GENERAL TABLE STUFF
	 * ------------------------------------------- */

	public String getTableName() {
		return "tctg_dsd_data_source_details";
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

	public String getIndexType( String indexName ) {
		// Returns null for an unknown name; the lookup is case-sensitive against the upper-case
		// keys.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		} else {
			return null;
		}
	}

	public boolean isIndexUnique( String indexName ) {
		String type = this.getIndexType( indexName );
		// Only the TYPE values UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown index gives
		// a null type and therefore false.
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns( String indexName ) {
		// Returns null when the name is not a key in indexes.
		return (ArrayList)this.getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}

	public String getIndexDropSql( String indexName ) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getIndexCreateSql( String indexName ) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		} else {
			return null;
		}
	}



	/* -------------------------------------------
	 * RSPROCESSOR
	 * ------------------------------------------- */

	private Object[] _arrayTypeObj = GenCtgDsdDataSourceDetails.EMPTY_ARRAY;

	/**
	 * Created eagerly and shared by all queries; it keeps no per-call state, only the array
	 * template.
	 */
	private static GenCtgDsdDataSourceDetailsTable _inst = new GenCtgDsdDataSourceDetailsTable();
	public static IRsProcessor inst() { return _inst; }

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		ArrayList results  = new ArrayList();
		int       i        = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while ( rs.next() ) {
			i++;
			// Rows are added in result-set order. processRecord always builds an object, so the
			// array length equals the row count.
			Object o = processRecord(ctx, rs);
			if(o != null)
				results.add(o);
		}

		// toArray returns an array of the runtime type of _arrayTypeObj, which is what lets
		// execDynQuery and the getters cast the result to GenCtgDsdDataSourceDetails[]. With no
		// rows, it returns that same zero-length array instead of null.
		Object res = results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	// values for processing null values
	public static  int    DATASOURCE_ID_DEFAULT_VALUE = -1;
	public static  int    COMPANY_ID_DEFAULT_VALUE = -1;
	public static  String NAME_DEFAULT_VALUE = "";
	public static  String VALUE_DEFAULT_VALUE = "";

	/**
	 * Columns are read by position 1 to 4, so every query handled here must select datasource_id,
	 * company_id, name and value in that order.
	 */
	public static GenCtgDsdDataSourceDetails processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

		int    intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A stored
		// 0 stays 0, a NULL becomes -1, and a stored 5 is kept without the extra check. A string
		// is null only for SQL NULL, and then the default is used.
		GenCtgDsdDataSourceDetails rowValue = new GenCtgDsdDataSourceDetails(

			( (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? DATASOURCE_ID_DEFAULT_VALUE : intVal) : intVal ),

			( (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal ),

			( (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal ),

			( (strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal ));

		return rowValue;
	}


	/**
	 * Runs caller-supplied SQL text; its select list must follow the four-column order that
	 * processRecord expects.
	 */
	public static GenCtgDsdDataSourceDetails[] execDynQuery(AustinContext ctx, String query) throws AustinException {

		return (GenCtgDsdDataSourceDetails[])ctx.getDBContext().newQuery(query).execute(GenCtgDsdDataSourceDetailsTable.inst());
	}



	/* -------------------------------------------
	 * QUERIES
	 * ------------------------------------------- */


	public static int insert( AustinContext ctx, GenCtgDsdDataSourceDetails argVal ) throws AustinException {

		GenCtgDsdDataSourceDetails value = argVal;

		String error="Failed to insert 'GenCtgDsdDataSourceDetails' object.";

		// Ints and Strings are passed in separate arrays, and their order must match the
		// placeholders of the INSERT statement in QueryXML.
		int[]    aiParams={value.getDatasourceId(),value.getCompanyId()};
		String[] asParams = {value.getName(),value.getValue()};

		int resUpd=0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_INSERT,aiParams,asParams,error);

		// Zero affected rows counts as failure and is thrown with the same message that was passed
		// to executeUpdate.
		if (resUpd==0)
		{ throw new AustinException (error); }


		return resUpd;
	}



	public static int delByDatasource( AustinContext ctx, int datasourceId ) throws AustinException {

		int[]    aiParams={datasourceId};
		String[] asParams = null;

		String error="Failed to execute 'delByDatasource' on 'GenCtgDsdDataSourceDetails'.";

		int resUpd=0;
		// Returns the number of rows removed; unlike insert and update, zero is not an error.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_DELBYDATASOURCE,aiParams,asParams,error);

		return resUpd;
	}



	public static GenCtgDsdDataSourceDetails getByNameDatasource( AustinContext ctx, int datasourceId, String name ) throws AustinException {

		int[]    aiParams={datasourceId};
		String[] asParams = {name};

		String error="Failed to execute 'getByNameDatasource' on 'GenCtgDsdDataSourceDetails'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_GETBYNAMEDATASOURCE,aiParams,asParams);
		q.setErrMsg(error);

		GenCtgDsdDataSourceDetails[] res = (GenCtgDsdDataSourceDetails[])q.execute(inst());

		// More than one matching row throws, exactly one is returned, and no match gives null
		// rather than an exception.
		if (res.length>1)
		{ throw new AustinException ("Too many values returned by GenCtgDsdDataSourceDetails.getByNameDatasource(...)."); }
		else if (res.length==1)
		{ return res[0]; }
		else
		{ return null; }
	}



	public static GenCtgDsdDataSourceDetails[] getByDatasource( AustinContext ctx, int datasourceId ) throws AustinException {

		int[]    aiParams={datasourceId};
		String[] asParams = null;

		String error="Failed to execute 'getByDatasource' on 'GenCtgDsdDataSourceDetails'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_GETBYDATASOURCE,aiParams,asParams);
		q.setErrMsg(error);

		GenCtgDsdDataSourceDetails[] res = (GenCtgDsdDataSourceDetails[])q.execute(inst());

		return res;
	}


	public static int update( AustinContext ctx, GenCtgDsdDataSourceDetails value ) throws AustinException {
	
		// Only the datasource id is bound as an int. Value and then name are bound as strings in
		// that order, which must match the placeholders of the UPDATE statement.
		int[] aiParams = new int[] {value.getDatasourceId()}; 
		String[] asParams = new String[] {value.getValue(), value.getName()};
	
		final String error = "Failed to execute 'update' on 'GenCtgDsdDataSourceDetails'.";
	
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_UPDATE,
			aiParams, asParams, error);
	
		// When no row matches, the method throws instead of inserting.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

}
