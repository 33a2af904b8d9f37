/*
 * Describes the TSEC_SCU_USER table and gives typed access to it. A static initializer fills
 * shared maps and lists with column metadata, primary and unique key definitions and DDL text, and
 * the IGenDBTable getters read them back. The shared singleton instance serves as the result-set
 * processor: process walks the rows and processRecord turns each one into a GenSecScuUser, using
 * the default-value fields for SQL NULLs. The static data-access methods send int and String
 * parameter arrays to named QueryXML statements through the context's DB context. They return
 * either mapped rows or the number of rows changed.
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

/*-------------------------------------------------------------------------
 * Table name: TSEC_SCU_USER
 * Description: 
 *    Holds the basic User information
 *-------------------------------------------------------------------------*/
public class GenSecScuUserTable implements IRsProcessor, IGenDBTable {
	/**
	 * Created when the class loads but not used by any method here.
	 */
	private static Logger logger = Logger.getLogger( GenSecScuUserTable.class.getName() );
	/**
	 * Maps each upper-case index name to an ArrayList of its upper-case column names. Lookups are
	 * case-sensitive, so "scu_0_pk" finds nothing.
	 */
	public static HashMap indexes = new HashMap();
	
	// A list is used to store the indexes in the same order specified by the user
	public static ArrayList indexList = new ArrayList();
	/**
	 * One HashMap per column, each with NAME, TYPE and LENGTH keys, added in table order.
	 * processRecord reads result columns 1 to 15 by position in this same order.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT strings for the whole table.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries.
	 * getIndexType, getIndexDropSql and getIndexCreateSql read from it.
	 */
	public static HashMap indexInfo = new HashMap();
	/**
	 * List.toArray(T[]) gives back an array of this array's runtime type. That is what lets
	 * callers cast the result of process to GenSecScuUser[].
	 */
	private Object[] _arrayTypeObj = GenSecScuUser.EMPTY_ARRAY;
	/**
	 * Static fields are set up in textual order, so the collections above already exist before
	 * this instance is built and before the static block fills them.
	 */
	private static GenSecScuUserTable _inst = new GenSecScuUserTable();

	static {
		/*-------INDEXINFO----------*/
		HashMap indexStructure = new HashMap();
		// PRIMARY_KEY is the type isIndexUnique tests against, and it does not count as unique
		// there.
		indexStructure.put("TYPE", "PRIMARY_KEY");
		indexStructure.put("DROP_STMT", "alter table tsec_scu_user drop \n     constraint scu_0_pk;");
		indexStructure.put("CREATE_STMT", "alter table tsec_scu_user add \n     constraint scu_0_pk\n         primary key (scu_user_id);");
		indexInfo.put("SCU_0_PK", indexStructure);
		/*-------INDEXINFO----------*/
		indexStructure = new HashMap();
		// UNIQUE_KEY makes isIndexUnique return true for SCU_1_UK.
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tsec_scu_user drop \n     constraint scu_1_uk;");
		indexStructure.put("CREATE_STMT", "alter table tsec_scu_user add \n     constraint scu_1_uk\n         unique (scu_username, scu_company_id);");
		indexInfo.put("SCU_1_UK", indexStructure);
		/*---------------COLUMNS-------------------------*/
		HashMap info = new HashMap();
		info.put("NAME", "scu_user_id");
		info.put("TYPE", "bigint");
		// LENGTH holds precision and scale as text. For char columns it is an empty string.
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_active");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_username");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "20");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_password");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "32");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_first_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_last_name");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_company_id");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_user_phone");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "20");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_user_address");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_user_email");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "40");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_user_title");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "40");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_user_fax");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "20");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_log_flag");
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_ldap_flag");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);
		/*---------------COLUMNS-------------------------*/
		info = new HashMap();
		info.put("NAME", "scu_notify_email");
		info.put("TYPE", "varchar");
		info.put("LENGTH", "40");
		tableColumns.add(info);
		/*---------------Table Info -------------------------*/
		tableInfo.put("DROP_STMT", "\n drop table tsec_scu_user;");
		// The text ends with a {0} token after the closing parenthesis. getCreateSql returns it as
		// is, with no substitution.
		tableInfo.put("CREATE_STMT", "\n create table tsec_scu_user\n ( \n     scu_user_id                   bigint not null,\n     scu_active                    char,\n     scu_username                  varchar(20) not null,\n     scu_password                  varchar(32),\n     scu_first_name                varchar(100),\n     scu_last_name                 varchar(100),\n     scu_company_id                bigint not null,\n     scu_user_phone                varchar(20),\n     scu_user_address              varchar(200),\n     scu_user_email                varchar(40),\n     scu_user_title                varchar(40),\n     scu_user_fax                  varchar(20),\n     scu_log_flag                  bigint,\n     scu_ldap_flag                 char,\n     scu_notify_email              varchar(40),\n     constraint scu_0_pk\n         primary key (scu_user_id),\n     constraint scu_1_uk\n         unique (scu_username, scu_company_id)\n ) {0};\n \n ");
		// A single string holding two statements: drop the scu synonym, then create it again
		// pointing at the table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym scu;\n create synonym scu for tsec_scu_user;\n \n ");
		
		// Primary Key SCU_USER_ID added to Index Object
		ArrayList indexColumns = new ArrayList();
		// Column names in indexes are upper case, while the DDL strings use lower case.
		indexColumns.add("SCU_USER_ID");
		indexes.put("SCU_0_PK", indexColumns);
		// indexList keeps SCU_0_PK ahead of SCU_1_UK. The HashMap holds no order, so callers that
		// need the declared order must walk this list.
		indexList.add("SCU_0_PK");
		// Unique Key SCU_USERNAME, SCU_COMPANY_ID added to Index Object
		indexColumns = new ArrayList();
		indexColumns.add("SCU_USERNAME");
		indexColumns.add("SCU_COMPANY_ID");
		indexes.put("SCU_1_UK", indexColumns);
		indexList.add("SCU_1_UK");
	}
	/**
	 * processRecord uses -1 when an integer column is SQL NULL, so a NULL is never confused with a
	 * stored 0.
	 */
	public static int USER_ID_DEFAULT_VALUE = -1;
	/**
	 * Empty strings stand in for NULL in the string columns, so the mapped object never holds null
	 * in those fields.
	 */
	public static String ACTIVE_DEFAULT_VALUE = "";
	public static String USERNAME_DEFAULT_VALUE = "";
	public static String PASSWORD_DEFAULT_VALUE = "";
	public static String FIRST_NAME_DEFAULT_VALUE = "";
	public static String LAST_NAME_DEFAULT_VALUE = "";
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String USER_PHONE_DEFAULT_VALUE = "";
	public static String USER_ADDRESS_DEFAULT_VALUE = "";
	public static String USER_EMAIL_DEFAULT_VALUE = "";
	public static String USER_TITLE_DEFAULT_VALUE = "";
	public static String USER_FAX_DEFAULT_VALUE = "";
	public static int LOG_FLAG_DEFAULT_VALUE = -1;
	public static String LDAP_FLAG_DEFAULT_VALUE = "";
	public static String NOTIFY_EMAIL_DEFAULT_VALUE = "";

	/**
	 *  Returns the table name.
	 */
	public String getTableName() {
		// This is the lower-case physical name, not the scu synonym.
		return "tsec_scu_user";
	}

	/**
	 *  Returns the columns of the table.
	 */
	public ArrayList getColumns() {
		// Returns the shared static list itself, not a copy, so any change a caller makes is seen
		// through every instance.
		return tableColumns;
	}

	/**
	 *  Returns the indexes of the table.
	 */
	public HashMap getIndexes() {
		// Like getColumns, this hands out the live static map.
		return indexes;
	}

	/**
	 * Returns the list of indexes of this table.
	 */
	public ArrayList getIndexList() {
		return indexList;
	}

	/**
	 * Return the type of index, e.g. PRIMARY_KEY or UNIQUE_KEY
	 * @param indexName Name of the index
	 * @return Type of index 
	 */
	public String getIndexType(String indexName) {
		// An unknown name, or one in the wrong case, finds no structure and gives null.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Check if the Index is unique
	 * @param indexName Name of the index
	 * @return boolean flag of whether the index is Unique or not
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// Only UNIQUE_INDEX or UNIQUE_KEY count. SCU_0_PK returns false because its type is
		// PRIMARY_KEY, and a null type from an unknown name also returns false.
		return (("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ) ? true : false);
	}

	/**
	 * Return the column names of the specified index
	 * @param indexName Name of the index 
	 */
	public ArrayList getIndexColumns(String indexName) {
		// Returns null for an unknown index name, and the caller gets the shared list, not a copy.
		return (ArrayList)getIndexes().get(indexName);
	}

	/**
	 *  Returns the DROP statement for the table.
	 */
	public String getDropSql() {
		// tableInfo is filled when the class loads. The null branch only comes into play if
		// someone sets the public static field to null.
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}

	/**
	 *  Returns the CREATE statement for the table.
	 */
	public String getCreateSql() {
		if (null != tableInfo) {
			// The returned text still holds the {0} token, which the caller has to handle before
			// running it.
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 *  Returns the SYNONYM statement for the table.
	 */
	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	/**
	 *  Returns the DROP statement for the specified index.
	 */
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			// Falls back to null, as getIndexType does, when the index name is not a key in
			// indexInfo.
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}

	/**
	 *  Returns the CREATE statement for the specified index.
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}



	/**
	 * Every query method here passes this one shared instance as its IRsProcessor. process keeps
	 * no per-call state in fields, so the instance can be shared.
	 */
	public static IRsProcessor inst() {	return _inst ;	}
	
	/**
	 * Commonly used RsProcessor that process a single rs containing rows typed like 
	 * this Table being read from database
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// Rows are gathered into a list first, because the row count is unknown until rs.next()
		// returns false.
		ArrayList results = new ArrayList();
		int i = 0;
		// beginIteration here and endIteration after the loop bracket the row reading under the
		// same label in the context's perf log.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		// Calls rs.next() before each row. An empty result set skips the body and ends up as an
		// empty typed array.
		for (; rs.next(); ) {
			++i;
			Object o = null;
			o = processRecord(ctx, rs);
			if (null != o ) {
				results.add(o);
			}
		}
		// The conversion runs before endIteration, so the timing covers building the array too.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Utility method that process a single row of rs coming this Table being read from database
	 */
	public static GenSecScuUser processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// Reads the current row only and does not move the cursor. process owns the rs.next()
		// calls.
		GenSecScuUser rowValue = null;
		int intVal;
		String strVal;
		// Each int column is read with getInt, which returns 0 for both SQL NULL and a real 0.
		// wasNull is then checked only on 0 to tell them apart. For example, a NULL scu_company_id
		// gives 0, wasNull is true, and -1 is used, while a stored 0 is kept as 0. String columns
		// just swap null for the empty default.
		rowValue = new GenSecScuUser(
				( (intVal = rs.getInt(1)) == 0 ?  
						( rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal)  : intVal ) ,			// USER_ID BIGINT 
				( (strVal = rs.getString(2)) == null ? ACTIVE_DEFAULT_VALUE : strVal ) ,			// ACTIVE CHAR 
				( (strVal = rs.getString(3)) == null ? USERNAME_DEFAULT_VALUE : strVal ) ,			// USERNAME VARCHAR 
				( (strVal = rs.getString(4)) == null ? PASSWORD_DEFAULT_VALUE : strVal ) ,			// PASSWORD VARCHAR 
				( (strVal = rs.getString(5)) == null ? FIRST_NAME_DEFAULT_VALUE : strVal ) ,			// FIRST_NAME VARCHAR 
				( (strVal = rs.getString(6)) == null ? LAST_NAME_DEFAULT_VALUE : strVal ) ,			// LAST_NAME VARCHAR 
				( (intVal = rs.getInt(7)) == 0 ?  
						( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal)  : intVal ) ,			// COMPANY_ID BIGINT 
				( (strVal = rs.getString(8)) == null ? USER_PHONE_DEFAULT_VALUE : strVal ) ,			// USER_PHONE VARCHAR 
				( (strVal = rs.getString(9)) == null ? USER_ADDRESS_DEFAULT_VALUE : strVal ) ,			// USER_ADDRESS VARCHAR 
				( (strVal = rs.getString(10)) == null ? USER_EMAIL_DEFAULT_VALUE : strVal ) ,			// USER_EMAIL VARCHAR 
				( (strVal = rs.getString(11)) == null ? USER_TITLE_DEFAULT_VALUE : strVal ) ,			// USER_TITLE VARCHAR 
				( (strVal = rs.getString(12)) == null ? USER_FAX_DEFAULT_VALUE : strVal ) ,			// USER_FAX VARCHAR 
				( (intVal = rs.getInt(13)) == 0 ?  
						( rs.wasNull() ? LOG_FLAG_DEFAULT_VALUE : intVal)  : intVal ) ,			// LOG_FLAG BIGINT 
				( (strVal = rs.getString(14)) == null ? LDAP_FLAG_DEFAULT_VALUE : strVal ) ,			// LDAP_FLAG CHAR 
				( (strVal = rs.getString(15)) == null ? NOTIFY_EMAIL_DEFAULT_VALUE : strVal )			// NOTIFY_EMAIL VARCHAR 
				);
		return rowValue;
	}

  /**
	 * Utility method to execute a dynamic query
	 */
	public static GenSecScuUser[] execDynQuery (AustinContext ctx, String query) throws AustinException {
		// The caller's SQL must select all fifteen columns in tableColumns order, because
		// processRecord reads them by position.
		return (GenSecScuUser[])ctx.getDBContext().newQuery(query).execute(inst());
	}
	/**
	 * Inserts a row in the database table
	 */
	public static int insert (AustinContext ctx, GenSecScuUser argVal) throws AustinException {
		// Reading from argVal throws NullPointerException when argVal is null, before any database
		// work.
		GenSecScuUser value = argVal;
		String error = "Failed to insert 'GenSecScuUser' object.";
		// No user id is sent, only company id and log flag. The trailing numbers in the string
		// array give each value's column position, and positions 1, 7 and 13 are the int columns.
		int[]		aiParams	= { value.getCompanyId()
											, value.getLogFlag()
											}; 
		String[] asParams = {  value.getActive() // 2 
											, value.getUsername() // 3 
											, value.getPassword() // 4 
											, value.getFirstName() // 5 
											, value.getLastName() // 6 
											, value.getUserPhone() // 8 
											, value.getUserAddress() // 9 
											, value.getUserEmail() // 10 
											, value.getUserTitle() // 11 
											, value.getUserFax() // 12 
											, value.getLdapFlag() // 14 
											, value.getNotifyEmail() // 15 
											}; 
		int resUpd = 0;
		// Ints and strings go in two separate arrays, so the QueryXML statement has to expect them
		// in the order each array lists them.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_INSERT, aiParams, asParams, error);
		// An update that changes zero rows counts as a failure and raises an AustinException
		// carrying the same message given to executeUpdate.
		if(resUpd==0) {
			throw new AustinException(error);
		}		
		return resUpd;
	}
	
	/**
	 * Inserts all the columns in the row in the database table.
	 */
	public static int insertAll (AustinContext ctx, GenSecScuUser argVal) throws AustinException {
		String error = "Failed to insert 'GenSecScuUser' object using insertAll().";
		GenSecScuUser value = argVal;
		// Unlike insert, this passes the user id first, so the caller chooses the key. Company id
		// and log flag follow.
		int[] aiParams = { value.getUserId()
										, value.getCompanyId()
										, value.getLogFlag()
										}; 
		String[] asParams = { value.getActive() // 2 
											, value.getUsername() // 3 
											, value.getPassword() // 4 
											, value.getFirstName() // 5 
											, value.getLastName() // 6 
											, value.getUserPhone() // 8 
											, value.getUserAddress() // 9 
											, value.getUserEmail() // 10 
											, value.getUserTitle() // 11 
											, value.getUserFax() // 12 
											, value.getLdapFlag() // 14 
											, value.getNotifyEmail() // 15 
											}; 
		int resUpd = 0;
		// The string parameters match insert's exactly. Only the int array and the named statement
		// differ.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_INSERTALL, aiParams, asParams, error);
		if(resUpd==0) {
			throw new AustinException(error);
		}		
		return resUpd;
	}
	
	/**
	 * Return the current sequence value for Primary Key
	 */
	public static int getSequence(AustinContext ctx) throws AustinException {
		String error = "Failed to get sequence for 'GenSecScuUser'";
		// Null int and string arrays mean the statement takes no parameters.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETSEQUENCE, null, null);
		q.setErrMsg(error);
		// Int1DProcessor maps the result to a flat int array.
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		// Anything other than exactly one value is an error, including an empty result.
		if(res.length != 1) {
			throw new AustinException(error);
		}
		// The value is returned as is. Nothing is incremented here.
		return res[0];
	}
	
	/**
	 * Executes query delById on the table
	 */
	public static int delById (AustinContext ctx, int userId) throws AustinException {
		int[] aiParams = { userId 
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'delById' on 'GenSecScuUser'.";
		// The result is not checked, so deleting a missing id returns 0 instead of throwing,
		// unlike the update methods.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_DELBYID, aiParams, asParams, error);
		return resUpd;
	}
	
	/**
	 * Executes query delByIdCompany on the table
	 */
	public static int delByIdCompany (AustinContext ctx, int companyId, int userId) throws AustinException {
		// Company id comes before user id, and the named statement's placeholders must follow this
		// order.
		int[] aiParams = { companyId 
										 , userId 
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'delByIdCompany' on 'GenSecScuUser'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_DELBYIDCOMPANY, aiParams, asParams, error);
		// Zero rows deleted is returned as 0, not treated as a failure.
		return resUpd;
	}
	
	/**
	 * Executes query getAll on the table
	 */
	public static GenSecScuUser[] getAll (AustinContext ctx) throws AustinException {
		int[] aiParams = null; 
		String[] asParams = null; 
		String error = "Failed to execute 'getAll' on 'GenSecScuUser'.";
		// Both arrays are null because getAll takes no filter.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETALL, aiParams, asParams);
		q.setErrMsg(error);
		// The cast works because process builds its array with the GenSecScuUser array type taken
		// from _arrayTypeObj.
		GenSecScuUser[] res = (GenSecScuUser[])q.execute(inst());
		return res;
	}
	
	/**
	 * Executes query getByCompanyOrderedLastName on the table
	 */
	public static GenSecScuUser[] getByCompanyOrderedLastName (AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = { companyId 
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'getByCompanyOrderedLastName' on 'GenSecScuUser'.";
		// Only companyId is bound, and any row ordering is set by the named statement itself.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDLASTNAME, aiParams, asParams);
		q.setErrMsg(error);
		// Gives an empty array, not null, when the company has no users.
		GenSecScuUser[] res = (GenSecScuUser[])q.execute(inst());
		return res;
	}
	
	/**
	 * Executes query getByCompanyOrderedUsername on the table
	 */
	public static GenSecScuUser[] getByCompanyOrderedUsername (AustinContext ctx, int companyId) throws AustinException {
		int[] aiParams = { companyId 
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'getByCompanyOrderedUsername' on 'GenSecScuUser'.";
		// Same binding as getByCompanyOrderedLastName; only the QueryXML key differs.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDUSERNAME, aiParams, asParams);
		q.setErrMsg(error);
		GenSecScuUser[] res = (GenSecScuUser[])q.execute(inst());
		return res;
	}
	
	/**
	 * Executes query getById on the table
	 */
	public static GenSecScuUser getById (AustinContext ctx, int userId) throws AustinException {
	   int[] aiParams = { userId
	   							 }; 
	   String[] asParams = null; 
		String error = "Failed to execute 'getById' on 'GenSecScuUser'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		// Goes through the full array path even though at most one row is expected.
		GenSecScuUser[] res = (GenSecScuUser[])q.execute(inst());
		// More than one row throws, no rows gives null, and exactly one row returns that object.
		if(res.length > 1) {
			throw new AustinException("Too many values returned by GenSecScuUser.getById(...).");
		} else if (res.length == 1) {
			return res[0];
		}
		return null;
	}
	
	/**
	 * Executes query getByUsername on the table
	 */
	public static GenSecScuUser getByUsername (AustinContext ctx, String username) throws AustinException {
	   int[] aiParams = null; 
	   // The username is the only bound value. The DDL only makes username unique together with
	   // company id, so several companies sharing a username would lead to the too-many-values
	   // exception below.
	   String[] asParams = { username 
	   							 }; 
		String error = "Failed to execute 'getByUsername' on 'GenSecScuUser'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYUSERNAME, aiParams, asParams);
		q.setErrMsg(error);
		GenSecScuUser[] res = (GenSecScuUser[])q.execute(inst());
		// Same rule as getById: null for no match, an exception for more than one.
		if(res.length > 1) {
			throw new AustinException("Too many values returned by GenSecScuUser.getByUsername(...).");
		} else if (res.length == 1) {
			return res[0];
		}
		return null;
	}
	
	/**
	 * Executes query getByUserCompany on the table
	 */
	public static GenSecScuUser getByUserCompany (AustinContext ctx, String username, int companyId) throws AustinException {
	   // Company id goes in the int array and username in the string array. Together they match
	   // the scu_1_uk unique key, so the DDL allows at most one row.
	   int[] aiParams = { companyId 
										   }; 
	   String[] asParams = { username 
	   							 }; 
		String error = "Failed to execute 'getByUserCompany' on 'GenSecScuUser'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYUSERCOMPANY, aiParams, asParams);
		q.setErrMsg(error);
		GenSecScuUser[] res = (GenSecScuUser[])q.execute(inst());
		// This only throws if the stored data breaks the scu_1_uk constraint.
		if(res.length > 1) {
			throw new AustinException("Too many values returned by GenSecScuUser.getByUserCompany(...).");
		} else if (res.length == 1) {
			return res[0];
		}
		return null;
	}
	
	/**
	 * Executes query resetPasswd on the table
	 */
	public static int resetPasswd (AustinContext ctx, GenSecScuUser value) throws AustinException {
		// Only the user id and the password string from value are sent. All other fields of value
		// are ignored.
		int[] aiParams = { value.getUserId()
										 }; 
		String[] asParams = { value.getPassword() 
											 }; 
		String error = "Failed to execute 'resetPasswd' on 'GenSecScuUser'.";
		int resUpd = 0;
		// Has the same parameter shape as updPasswd but runs a different named statement.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_RESETPASSWD, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query setActivityLogging on the table
	 */
	public static int setActivityLogging (AustinContext ctx, GenSecScuUser value) throws AustinException {
		// Log flag comes before user id here, the reverse of the id-first order the other update
		// methods use.
		int[] aiParams = { value.getLogFlag()
										 , value.getUserId()
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'setActivityLogging' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGING, aiParams, asParams, error);
		// A user id that matches no row throws instead of returning 0.
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query setActivityLoggingForAll on the table
	 */
	public static int setActivityLoggingForAll (AustinContext ctx, GenSecScuUser value) throws AustinException {
		// Only the log flag from value is used. The object's ids are ignored.
		int[] aiParams = { value.getLogFlag() 
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'setActivityLoggingForAll' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGINGFORALL, aiParams, asParams, error);
		// An empty table means zero rows are updated, and that throws even though nothing went
		// wrong.
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query setActivityLoggingForCompany on the table
	 */
	public static int setActivityLoggingForCompany (AustinContext ctx, GenSecScuUser value) throws AustinException {
		// The log flag is bound first, then the company id.
		int[] aiParams = { value.getLogFlag()
										 , value.getCompanyId()
										 }; 
		String[] asParams = null; 
		String error = "Failed to execute 'setActivityLoggingForCompany' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGINGFORCOMPANY, aiParams, asParams, error);
		// A company with no users makes this throw.
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updPasswd on the table
	 */
	public static int updPasswd (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// The password string is sent as held in value.
		String[] asParams = { value.getPassword() 
											 }; 
		String error = "Failed to execute 'updPasswd' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDPASSWD, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updActive on the table
	 */
	public static int updActive (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// The active string is sent as held in value, with no check on its content.
		String[] asParams = { value.getActive() 
											 }; 
		String error = "Failed to execute 'updActive' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDACTIVE, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updLdapEnabled on the table
	 */
	public static int updLdapEnabled (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Only the LDAP flag string is sent with the user id.
		String[] asParams = { value.getLdapFlag() 
											 }; 
		String error = "Failed to execute 'updLdapEnabled' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDLDAPENABLED, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updLdapPhone on the table
	 */
	public static int updLdapPhone (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Sends only the user phone, under the updLdapPhone query key.
		String[] asParams = { value.getUserPhone() 
											 }; 
		String error = "Failed to execute 'updLdapPhone' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDLDAPPHONE, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updLdapFax on the table
	 */
	public static int updLdapFax (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Sends only the user fax, keyed by user id.
		String[] asParams = { value.getUserFax() 
											 }; 
		String error = "Failed to execute 'updLdapFax' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDLDAPFAX, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updLdapAddress on the table
	 */
	public static int updLdapAddress (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Sends only the user address, keyed by user id.
		String[] asParams = { value.getUserAddress()
											 }; 
		String error = "Failed to execute 'updLdapAddress' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDLDAPADDRESS, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updNotifyEmail on the table
	 */
	public static int updNotifyEmail (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Sends only the notify email. The separate user email column is left to updEmail.
		String[] asParams = { value.getNotifyEmail() 
											 }; 
		String error = "Failed to execute 'updNotifyEmail' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDNOTIFYEMAIL, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updFirstName on the table
	 */
	public static int updFirstName (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Only the first name is sent, so the last name stays as stored.
		String[] asParams = { value.getFirstName() 
											 }; 
		String error = "Failed to execute 'updFirstName' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDFIRSTNAME, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
	 * Executes query updLastName on the table
	 */
	public static int updLastName (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Only the last name is sent, so the first name stays as stored.
		String[] asParams = { value.getLastName() 
											 }; 
		String error = "Failed to execute 'updLastName' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDLASTNAME, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 * Executes query updEmail on the table
	 */
	public static int updEmail (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Writes user email, not the notify email that updNotifyEmail sets.
		String[] asParams = { value.getUserEmail() 
											 }; 
		String error = "Failed to execute 'updEmail' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDEMAIL, aiParams, asParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 * Executes query updUsrProfile on the table
	 */
	public static int updUsrProfile (AustinContext ctx, GenSecScuUser value) throws AustinException {
		int[] aiParams = { value.getUserId()
										 }; 
		// Nine strings are sent in this exact order: last name, first name, username, title,
		// email, address, phone, fax, LDAP flag. The named statement must expect them in that
		// order. The username is included, so this can also hit the scu_1_uk unique key.
		String[] asParams = { value.getLastName(), value.getFirstName(), value.getUsername()
											  , value.getUserTitle(), value.getUserEmail(), value.getUserAddress()
											  , value.getUserPhone(), value.getUserFax(), value.getLdapFlag() };
		String error = "Failed to execute 'updUsrProfile' on 'GenSecScuUser'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_SCU_USER_UPDUSRPROFILE, aiParams, asParams, error);
		// Zero rows updated, for example an unknown user id, throws just like the single-field
		// updates do.
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

}
