/*
 * Describes the tevt_ald_alert_description table and turns its rows into GenEvtAldAlertDescription
 * objects. A static block builds the table metadata once, at class load: the column list, the
 * index column lists and the DDL text. The instance getters read those shared static maps. Each
 * insert, update, delete and lookup method packs its arguments into an int array and a String
 * array in a fixed order. It passes them to the DB context together with a QueryXML key. The read
 * methods hand the singleton from inst() to the query as its result-set processor, and process()
 * runs every row through processRecord().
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

public class GenEvtAldAlertDescriptionTable implements IRsProcessor,IGenDBTable{
	
	/**
	 * tableClass has no initializer where it is declared, so the Class stored here on first use is
	 * not reset later in static initialization.
	 */
	private static Logger logger = Logger.getLogger((GenEvtAldAlertDescriptionTable.tableClass==null?GenEvtAldAlertDescriptionTable.tableClass=loadClass("common.gendb.GenEvtAldAlertDescriptionTable"):GenEvtAldAlertDescriptionTable.tableClass).getName());
	/**
	 * Maps each upper-case index name to the list of its upper-case column names. indexList keeps
	 * the same names in the order they were added.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each upper-case index or key name to a map holding TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap indexInfo = new HashMap();
	
	static {
		// The primary key's TYPE and DDL go into indexInfo here. Its column list is added to
		// indexes only at the end of this block.
		HashMap indexStructure = new HashMap();
		indexStructure.put("TYPE","PRIMARY_KEY");
		indexStructure.put("DROP_STMT","alter table tevt_ald_alert_description drop \n     constraint ald_0_pk;");
		indexStructure.put("CREATE_STMT","alter table tevt_ald_alert_description add \n     constraint ald_0_pk\n         primary key (ald_arl_desc_id);");
		indexInfo.put("ALD_0_PK",indexStructure);
		HashMap hmTmp = new HashMap();
		hmTmp.put("NAME","ald_arl_desc_id");
		hmTmp.put("TYPE","bigint");
		// The id column carries an empty LENGTH, while the other bigint columns carry "9, 0".
		hmTmp.put("LENGTH","");
		tableColumns.add(hmTmp);
		hmTmp = new HashMap();
		hmTmp.put("NAME","ald_enabled");
		hmTmp.put("TYPE","char");
		hmTmp.put("LENGTH","1");
		tableColumns.add(hmTmp);
		hmTmp = new HashMap();
		hmTmp.put("NAME","ald_user_id");
		hmTmp.put("TYPE","bigint");
		hmTmp.put("LENGTH","9, 0");
		tableColumns.add(hmTmp);
		hmTmp = new HashMap();
		hmTmp.put("NAME","ald_cmp_id");
		hmTmp.put("TYPE","bigint");
		hmTmp.put("LENGTH","9, 0");
		tableColumns.add(hmTmp);
		hmTmp = new HashMap();
		hmTmp.put("NAME","ald_event_name");
		hmTmp.put("TYPE","varchar");
		hmTmp.put("LENGTH","100");
		tableColumns.add(hmTmp);
		hmTmp = new HashMap();
		hmTmp.put("NAME","ald_condition");
		hmTmp.put("TYPE","varchar");
		hmTmp.put("LENGTH","1000");
		tableColumns.add(hmTmp);
		hmTmp = new HashMap();
		hmTmp.put("NAME","ald_alert_description");
		hmTmp.put("TYPE","varchar");
		hmTmp.put("LENGTH","1000");
		tableColumns.add(hmTmp);
		tableInfo.put("DROP_STMT","\n drop table tevt_ald_alert_description;");
		// The trailing {0} is a placeholder that this class never fills in. Whoever runs this DDL
		// has to substitute it.
		tableInfo.put("CREATE_STMT","\n create table tevt_ald_alert_description\n ( \n     ald_arl_desc_id               bigint not null,\n     ald_enabled                   char(1),\n     ald_user_id                   bigint,\n     ald_cmp_id                    bigint,\n     ald_event_name                varchar(100),\n     ald_condition                 varchar(1000),\n     ald_alert_description         varchar(1000),\n     constraint ald_0_pk\n         primary key (ald_arl_desc_id)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym ald;\n create synonym ald for tevt_ald_alert_description;\n \n ");
		ArrayList al = new ArrayList();
		// hmTmp is reassigned to a fresh map before each index. Otherwise the second index would
		// overwrite the first one's TYPE and DDL.
		hmTmp = new HashMap();
		al.add("ALD_ARL_DESC_ID");
		al.add("ALD_USER_ID");
		al.add("ALD_CMP_ID");
		indexes.put("IEVT_ALD_0",al);
		indexList.add("IEVT_ALD_0");
		hmTmp.put("TYPE","NON_UNIQUE_INDEX");
		hmTmp.put("DROP_STMT","drop index ievt_ald_0;");
		hmTmp.put("CREATE_STMT","create index ievt_ald_0 on tevt_ald_alert_description (\n         ald_arl_desc_id,\n         ald_user_id,\n         ald_cmp_id\n )\n {0};");
		indexInfo.put("IEVT_ALD_0",hmTmp);

		al = new ArrayList();
		hmTmp = new HashMap();
		al.add("ALD_EVENT_NAME");
		al.add("ALD_ENABLED");
		al.add("ALD_CMP_ID");
		indexes.put("IEVT_ALD_1",al);
		indexList.add("IEVT_ALD_1");
		hmTmp.put("TYPE","NON_UNIQUE_INDEX");
		hmTmp.put("DROP_STMT","drop index ievt_ald_1;");
		hmTmp.put("CREATE_STMT","create index ievt_ald_1 on tevt_ald_alert_description (\n         ald_event_name,\n         ald_enabled,\n         ald_cmp_id\n )\n {0};");
		indexInfo.put("IEVT_ALD_1",hmTmp);

		// Only the column list is registered here, so ALD_0_PK appears in both indexes and
		// indexInfo, and getIndexType reports PRIMARY_KEY for it.
		al = new ArrayList();
		al.add("ALD_ARL_DESC_ID");
		indexes.put("ALD_0_PK",al);
		indexList.add("ALD_0_PK");
	}
	public String getTableName() {
		return "tevt_ald_alert_description";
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
	 * Returns null for a name with no indexInfo entry. The lookup is case-sensitive, so
	 * "ievt_ald_0" misses and only "IEVT_ALD_0" matches.
	 */
	public String getIndexType(String indexName){
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if(null != indexStructure){
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}
	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. For example, ALD_0_PK has type PRIMARY_KEY
	 * and gives false, and an unknown name gives null, which also gives false.
	 */
	public boolean isIndexUnique(String indexName){
		String type =getIndexType(indexName);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}
	/**
	 * Returns the shared list itself, so a change made by a caller alters the metadata for every
	 * user. An unknown name gives null.
	 */
	public ArrayList getIndexColumns(String indexName){
		return (ArrayList)getIndexes().get(indexName);
	}
	public String getDropSql(){
		if(null != tableInfo){
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}
	public String getCreateSql(){
		if(null != tableInfo){
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	public String getSynonymSql(){
		if(null != tableInfo){
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	
	/**
	 * Like getIndexType, these DDL getters return null when the name has no entry.
	 */
	public String getIndexDropSql(String indexName){
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if(null != indexStructure){
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}
	public String getIndexCreateSql(String indexName){
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if(null != indexStructure){
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * toArray uses this array's runtime type for the array it returns. The casts to
	 * GenEvtAldAlertDescription[] in execDynQuery and the lookup methods depend on that type.
	 */
	private Object[] _arrayTypeObj = GenEvtAldAlertDescription.EMPTY_ARRAY;
	
	/**
	 * processRecord substitutes these values when a column is SQL NULL, so an object built from a
	 * row never holds null fields.
	 */
	public static int ARL_DESC_ID_DEFAULT_VALUE = -1;
	public static String ENABLED_DEFAULT_VALUE = "";
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static int CMP_ID_DEFAULT_VALUE = -1;
	public static String EVENT_NAME_DEFAULT_VALUE = "";
	public static String CONDITION_DEFAULT_VALUE = "";
	public static String ALERT_DESCRIPTION_DEFAULT_VALUE = "";
	/**
	 * This single shared instance is passed as the processor to every query in this class.
	 */
	private static GenEvtAldAlertDescriptionTable _inst = new GenEvtAldAlertDescriptionTable();
	
	public static IRsProcessor inst()
	{
		return _inst;
	}
	
	/**
	 * Every row is read through processRecord, and non-null objects are collected in row order. An
	 * empty result set yields an empty array.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}	
	
	public static GenEvtAldAlertDescription processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		GenEvtAldAlertDescription rowValue = null;
		int intVal;
		String strVal;
		rowValue =new GenEvtAldAlertDescription(
			(intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? ARL_DESC_ID_DEFAULT_VALUE : intVal : intVal, 
			(strVal = rs.getString(2)) == null ? ENABLED_DEFAULT_VALUE : strVal, 
			(intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal, 
			(intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal, 
			(strVal = rs.getString(5)) == null ? EVENT_NAME_DEFAULT_VALUE : strVal, 
			(strVal = rs.getString(6)) == null ? CONDITION_DEFAULT_VALUE : strVal, 
			(strVal = rs.getString(7)) == null ? ALERT_DESCRIPTION_DEFAULT_VALUE : strVal
		);
		return rowValue;
	}			

	public static GenEvtAldAlertDescription[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		// The query text is run exactly as given, and each row is mapped through inst().
		return (GenEvtAldAlertDescription[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * The id column is not sent, and the two ints and four strings must follow the order the
	 * INSERT statement expects. A result of zero affected rows raises AustinException, so the
	 * method returns only a positive count.
	 */
	static public int insert(AustinContext ctx, GenEvtAldAlertDescription argVal) throws AustinException{
	
		GenEvtAldAlertDescription value = argVal;
		String error = "Failed to insert 'GenEvtAldAlertDescription' object.";
	 	int aiParams[] = new int[2];
	 	aiParams[0] = value.getUserId();
	 	aiParams[1] = value.getCmpId();
	
	 	String asParams[] = new String[4];
	 	asParams[0] = value.getEnabled();
	 	asParams[1] = value.getEventName();
	 	asParams[2] = value.getCondition();
	 	asParams[3] = value.getAlertDescription();
	
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_INSERT, aiParams, asParams, error);
	 	if(resUpd == 0){
			   throw new AustinException(error);
	 	}
		return resUpd;
	}	

	/**
	 * Unlike insert, this sends the caller-supplied id as the first int parameter, ahead of the
	 * user and company ids.
	 */
	static public int insertAll(AustinContext ctx, GenEvtAldAlertDescription argVal) throws AustinException{
		String error = "Failed to insert 'GenEvtAldAlertDescription' object using insertAll().";
		GenEvtAldAlertDescription value = argVal;
	
	 	int aiParams[] = new int[3];
	 	aiParams[0] = value.getArlDescId();
	 	aiParams[1] = value.getUserId();
	 	aiParams[2] = value.getCmpId();
	
	 	String asParams[] = new String[4];
	 	asParams[0] = value.getEnabled();
	 	asParams[1] = value.getEventName();
	 	asParams[2] = value.getCondition();
	 	asParams[3] = value.getAlertDescription();
	
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_INSERTALL, aiParams, asParams, error);
	 	if(resUpd == 0){
			   throw new AustinException(error);
	 	}
		return resUpd;
	}	

	/**
	 * Expects the query to return exactly one int. Zero rows or several rows both raise
	 * AustinException.
	 */
	static public int getSequence(AustinContext ctx) throws AustinException{
		String error = "Failed to get sequence for 'GenEvtAldAlertDescription'";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETSEQUENCE, null, null);
		q.setErrMsg(error);
		int[] res = (int[])q.execute(Int1DProcessor.inst());
		if(res.length != 1){
			throw new AustinException(error);
		}
		return res[0];
	}
	
	/**
	 * The id goes in the int array and the flag in the String array. If no row matches, the method
	 * throws.
	 */
	static public int updateEnabled(AustinContext ctx, GenEvtAldAlertDescription value) throws AustinException{
	
	 	int aiParams[] = new int[1];
	 	aiParams[0] = value.getArlDescId();
	
	 	String asParams[] = new String[1];
	 	asParams[0] = value.getEnabled();
	 	String error = "Failed to execute 'updateEnabled' on 'GenEvtAldAlertDescription'.";
	 	   int resUpd = 0;
		   resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_UPDATEENABLED, aiParams, asParams, error);
	 	   if(resUpd == 0){
			   throw new AustinException(error);
	 	   }
		 return resUpd;
	}
	
	/**
	 * Unlike the insert and update methods, this returns the count even when it is 0, so deleting
	 * a missing id does not throw.
	 */
	static public int delById(AustinContext ctx, int arlDescId) throws AustinException{
	
	 	int aiParams[] = new int[1];
	 	aiParams[0] = arlDescId;
	
	 	String[] asParams = null;
	 	String error = "Failed to execute 'delById' on 'GenEvtAldAlertDescription'.";
	 	int resUpd = 0;
		   resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_DELBYID, aiParams, asParams, error);
		 return resUpd;
	} 
	
	/**
	 * Returns null when no row matches and throws when more than one row matches, so a non-null
	 * result is the single matching row.
	 */
	static public GenEvtAldAlertDescription getById(AustinContext ctx, int arlDescId) throws AustinException{
	
	 	int aiParams[] = new int[1];
	 	aiParams[0] = arlDescId;
	
	 	String asParams[] = null;
	 	String error = "Failed to execute 'getById' on 'GenEvtAldAlertDescription'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYID, aiParams, asParams);
		q.setErrMsg(error);
		GenEvtAldAlertDescription[] res = (GenEvtAldAlertDescription[])q.execute(inst());
	 	if(res.length > 1){
	 		throw new AustinException("Too many values returned by GenEvtAldAlertDescription.getById(...).");
	 	}
	 	if(res.length == 1){
	 		return res[0];
	 	}
	 	return null;
	}
	
	/**
	 * May return an empty array, never a null from this method itself.
	 */
	static public GenEvtAldAlertDescription[] getByUserCmp(AustinContext ctx, int userId, int cmpId) throws AustinException{
	
	 	int aiParams[] = new int[2];
	 	aiParams[0] = userId;
	 	aiParams[1] = cmpId;
	
	 	String asParams[] = null;
	 	String error = "Failed to execute 'getByUserCmp' on 'GenEvtAldAlertDescription'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYUSERCMP, aiParams, asParams);
		q.setErrMsg(error);
		GenEvtAldAlertDescription[] res = (GenEvtAldAlertDescription[])q.execute(inst());
		return res;
	}
	
	/**
	 * The company id is the only int parameter. The enabled flag and event name follow as strings
	 * in that order.
	 */
	static public GenEvtAldAlertDescription[] getByEventType(AustinContext ctx, int cmpId, String enabled, String eventName) throws AustinException{
	
	 	int aiParams[] = new int[1];
	 	aiParams[0] = cmpId;
	
	 	String asParams[] = new String[2];
	 	asParams[0] = enabled;
	 	asParams[1] = eventName;
	 	String error = "Failed to execute 'getByEventType' on 'GenEvtAldAlertDescription'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYEVENTTYPE, aiParams, asParams);
		q.setErrMsg(error);
		GenEvtAldAlertDescription[] res = (GenEvtAldAlertDescription[])q.execute(inst());
		return res;
	}
	static Class tableClass;
	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so this call can
	 * sit inside the static logger initializer expression.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
