/*
 * Describes the tevt_acm_actionable_messages table and maps its rows to
 * GenEvtAcmActionableMessages objects. The static initializer fills the shared metadata once:
 * column descriptions in table order, the single primary-key index, and the drop, create and
 * synonym scripts. The instance getters read that metadata, and the shared instance from inst()
 * serves as the result-set processor. Static helpers build queries through the context's DB
 * context with statement names from QueryXML, then pass the rows to process. process hands each
 * row to processRecord, which reads the columns by position and substitutes the *_DEFAULT_VALUE
 * fields for SQL NULLs.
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
import java.util.Date;
import java.util.HashMap;

public class GenEvtAcmActionableMessagesTable
implements IRsProcessor , IGenDBTable {

	/**
	 * Static, so all instances share this logger.
	 */
	private static Logger logger = Logger.getLogger(GenEvtAcmActionableMessagesTable.class.getName());
	/**
	 * Index name to ArrayList of upper-case column names; keys must match the upper-case names
	 * used in indexInfo and indexList.
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in registration order, for callers that need a stable sequence rather than
	 * HashMap order.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order processRecord
	 * reads positions 1 to 11.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	/**
	 * Index name to a map holding TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap indexInfo = new HashMap();
	/**
	 * toArray in process takes its result's runtime type from this array, and the casts in
	 * execDynQuery and getById depend on that type.
	 */
	private Object[] _arrayTypeObj = GenEvtAcmActionableMessages.EMPTY_ARRAY;


	public String getTableName() {
		return "tevt_acm_actionable_messages";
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
	 * Returns null when the name is not registered; lookup is case-sensitive, so "acm_0_pk" finds
	 * nothing while "ACM_0_PK" finds PRIMARY_KEY.
	 */
	public String getIndexType( String indexName ) {
		String type;
		HashMap indexStructure;
		indexStructure = (HashMap) indexInfo.get( indexName );
		type = null;
		if( null != indexStructure ) {
			type = (String) indexStructure.get( "TYPE" );
		}
		return type;
	}

	public boolean isIndexUnique( String indexName ) {
		String type = getIndexType( indexName );
		// Only the two UNIQUE_* types count, so a PRIMARY_KEY entry such as ACM_0_PK gives false
		// here.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns null for an unregistered name rather than an empty list.
	 */
	public ArrayList getIndexColumns( String indexName ) {
		return (ArrayList) getIndexes().get( indexName );
	}

	public String getDropSql() {
		if( null != tableInfo ) {
			return (String) tableInfo.get( "DROP_STMT" );
		}
		return null;
	}

	public String getCreateSql() {
		if( null != tableInfo ) {
			return (String) tableInfo.get( "CREATE_STMT" );
		}
		return null;
	}

	public String getSynonymSql() {
		if( null != tableInfo ) {
			return (String) tableInfo.get( "SYNONYM_STMT" );
		}
		return null;
	}

	/**
	 * Returns null when the index is unknown, the same as getIndexCreateSql.
	 */
	public String getIndexDropSql(String indexName ) {
		String sql;
		HashMap indexStructure;
		indexStructure = (HashMap) indexInfo.get( indexName );
		sql = null;
		if( null != indexStructure ) {
			sql = (String) indexStructure.get( "DROP_STMT" );
		}
		return sql;
	}

	public String getIndexCreateSql( String indexName ) {
		String sql;
		HashMap indexStructure;
		indexStructure = (HashMap) indexInfo.get( indexName );
		sql = null;
		if( null != indexStructure ) {
			sql = (String) indexStructure.get( "CREATE_STMT" );
		}
		return sql;
	}

	/**
	 * Values processRecord substitutes when the matching column is SQL NULL; the static block
	 * assigns them.
	 */
	public static int ID_DEFAULT_VALUE;
	public static int CMP_ID_DEFAULT_VALUE;
	public static int QUEUE_ID_DEFAULT_VALUE;
	public static int MSG_ID_DEFAULT_VALUE;
	public static String ACTION_DEFAULT_VALUE;
	public static String STATE_DEFAULT_VALUE;
	public static String TYPE_DEFAULT_VALUE;
	public static String RECIPIENT_TYPE_DEFAULT_VALUE;
	public static String STATUS_DEFAULT_VALUE;
	public static Date TIME_STAMP_DEFAULT_VALUE;
	public static String COMMENT_DEFAULT_VALUE;

	/**
	 * Shared processor handed out by inst(); it keeps no per-query state, so concurrent queries
	 * can share it.
	 */
	private static GenEvtAcmActionableMessagesTable _inst = new GenEvtAcmActionableMessagesTable();
	static {
		HashMap indexStructure;
		ArrayList indexColumns;
		HashMap info;

		indexStructure = new HashMap();
		// Registered under the upper-case key ACM_0_PK, which every later lookup must use exactly.
		indexStructure.put( "TYPE", "PRIMARY_KEY" );
		indexStructure.put( "DROP_STMT", "alter table tevt_acm_actionable_messages drop \n     constraint acm_0_pk;" );
		indexStructure.put( "CREATE_STMT", "alter table tevt_acm_actionable_messages add \n     constraint acm_0_pk\n         primary key (acm_id);" );
		indexInfo.put( "ACM_0_PK", indexStructure );

		// Numeric columns record LENGTH as "9, 0", precision then scale; the timestamp column has
		// an empty LENGTH.
		info = new HashMap();
		info.put( "NAME", "acm_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_cmp_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_queue_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_msg_id" );
		info.put( "TYPE", "bigint" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_action" );
		info.put( "TYPE", "varchar" );
		info.put( "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_state" );
		info.put( "TYPE", "varchar" );
		info.put( "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_type" );
		info.put( "TYPE", "varchar" );
		info.put( "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_recipient_type" );
		info.put( "TYPE", "varchar" );
		info.put( "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_status" );
		info.put( "TYPE", "varchar" );
		info.put( "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_time_stamp" );
		info.put( "TYPE", "timestamp" );
		info.put( "LENGTH", "" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "acm_comment" );
		info.put( "TYPE", "varchar" );
		info.put( "LENGTH", "3000" );
		tableColumns.add( info );

		String sql = "";
		sql += "\n drop table tevt_acm_actionable_messages;";
		tableInfo.put( "DROP_STMT", sql );
		sql = "";
		// The {0} token stays literally in the stored text; nothing here formats it.
		sql += "\n create table tevt_acm_actionable_messages\n ( \n     acm_id                        bigint not null,\n     acm_cmp_id                    bigint,\n     acm_queue_id                  bigint,\n     acm_msg_id                    bigint,\n     acm_action                    varchar(100),\n     acm_state                     varchar(100),\n     acm_type                      varchar(100),\n     acm_recipient_type            varchar(100),\n     acm_status                    varchar(100),\n     acm_time_stamp                timestamp,\n     acm_comment                   varchar(3000),\n     constraint acm_0_pk\n         primary key (acm_id)\n ) {0};\n \n ";
		tableInfo.put( "CREATE_STMT", sql );
		sql = "";
		// The script drops the acm synonym before recreating it, so it assumes the synonym already
		// exists.
		sql += "\n drop synonym acm;\n create synonym acm for tevt_acm_actionable_messages;\n \n ";
		tableInfo.put( "SYNONYM_STMT", sql );

		indexColumns = new ArrayList();
		indexColumns.add("ACM_ID");
		indexes.put( "ACM_0_PK", indexColumns);
		indexList.add("ACM_0_PK");

		// Integer columns fall back to -1, text columns to "", and the timestamp to null.
		ID_DEFAULT_VALUE = -1;
		CMP_ID_DEFAULT_VALUE = -1;
		QUEUE_ID_DEFAULT_VALUE = -1;
		MSG_ID_DEFAULT_VALUE = -1;
		ACTION_DEFAULT_VALUE = "";
		STATE_DEFAULT_VALUE = "";
		TYPE_DEFAULT_VALUE = "";
		RECIPIENT_TYPE_DEFAULT_VALUE = "";
		STATUS_DEFAULT_VALUE = "";
		TIME_STAMP_DEFAULT_VALUE = null;
		COMMENT_DEFAULT_VALUE = "";
	}

public static IRsProcessor inst() {
		return _inst;
}
/**
 * Walks every row in cursor order and collects non-null records, giving a typed array whose length
 * equals the row count; an empty result set gives a zero-length array.
 */
public Object process(AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
		ArrayList results;
		Object res, o;
		int i;

		results = new ArrayList();
		i = 0;
		// Begin and end calls use the same label, so the perf log pairs them.
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
		for( ; rs.next(); ) {
			i++;
			if( (o = processRecord( ctx, rs) ) != null ) {
				results.add( o );
			}
		}
		res = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res;
	}

	/**
	 * Columns are read by position, so a query must select acm_id through acm_comment in table
	 * order. getInt returns 0 for SQL NULL, so wasNull separates the cases: a NULL acm_cmp_id
	 * becomes -1, while a stored 0 stays 0.
	 */
	public static GenEvtAcmActionableMessages processRecord( AustinContext ctx, ResultSet rs )
	throws AustinException, SQLException {
		int intVal;
		String strVal;
		GenEvtAcmActionableMessages rowValue = new GenEvtAcmActionableMessages(
							(intVal = rs.getInt(1)) == 0? (rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal,
							(intVal = rs.getInt(2)) == 0? (rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal):intVal,
							(intVal = rs.getInt(3)) == 0? (rs.wasNull()?QUEUE_ID_DEFAULT_VALUE:intVal):intVal,
							(intVal = rs.getInt(4)) == 0? (rs.wasNull()?MSG_ID_DEFAULT_VALUE:intVal):intVal,
							(strVal = rs.getString(5)) == null? ACTION_DEFAULT_VALUE:strVal,
							(strVal = rs.getString(6)) == null? STATE_DEFAULT_VALUE:strVal,
							(strVal = rs.getString(7)) == null? TYPE_DEFAULT_VALUE:strVal,
							(strVal = rs.getString(8)) == null? RECIPIENT_TYPE_DEFAULT_VALUE:strVal,
							(strVal = rs.getString(9)) == null? STATUS_DEFAULT_VALUE:strVal,
							(strVal = rs.getString(10))== null? TIME_STAMP_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal+""),
							(strVal = rs.getString(11))== null? COMMENT_DEFAULT_VALUE:strVal
		);

			// Always returns a new object, never null, so process keeps every row.
			return rowValue;
	}

	/**
	 * Runs caller-supplied SQL as given; its column list must follow processRecord's positional
	 * layout.
	 */
	public static GenEvtAcmActionableMessages[] execDynQuery( AustinContext ctx, String query )
	throws AustinException {
		IQuery q = ctx.getDBContext().newQuery( query );
		return (GenEvtAcmActionableMessages[]) q.execute( inst() );
	}

	/**
	 * Sends cmpId, queueId and msgId but not the id, and the timestamp as text from
	 * formatJava4DBDateTime. Zero affected rows raises AustinException instead of returning 0.
	 */
	public static int insert(AustinContext ctx, GenEvtAcmActionableMessages argVal )
	throws AustinException {
		int resUpd;
		String error = "Failed to insert 'GenEvtAcmActionableMessages' object.";
		GenEvtAcmActionableMessages value = argVal;
		int[] aiParams = { value.getCmpId(), value.getQueueId(), value.getMsgId() };
		String[] asParams = {value.getAction(), value.getState(), value.getType(), value.getRecipientType(), value.getStatus(), ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()), value.getComment() };

		resUpd = 0;
			resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_INSERT, aiParams, asParams, error);
		if( resUpd == 0 ) {
			throw new AustinException( error );
		}
		return resUpd;
	}

	/**
	 * Same as insert but includes the object's id as the first integer parameter, so the caller
	 * supplies the key.
	 */
	public static int insertAll(AustinContext ctx, GenEvtAcmActionableMessages argVal )
	throws AustinException {
		int resUpd;
		String error = "Failed to insert 'GenEvtAcmActionableMessages' object using insertAll().";
		GenEvtAcmActionableMessages value = argVal;
		int[] aiParams = {value.getId(), value.getCmpId(), value.getQueueId(), value.getMsgId() };
		String[] asParams = {value.getAction(), value.getState(), value.getType(), value.getRecipientType(), value.getStatus(), ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()), value.getComment() };

		resUpd = 0;
			resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_INSERTALL, aiParams, asParams, error);
		if( resUpd == 0 ) {
			throw new AustinException( error );
		}
		return resUpd;
	}

	/**
	 * The result must hold exactly one int; zero or several values raise AustinException with the
	 * same message.
	 */
	public static int getSequence(AustinContext ctx )
	throws AustinException {
		String error = "Failed to get sequence for 'GenEvtAcmActionableMessages'";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_GETSEQUENCE, null, null );
		q.setErrMsg( error );
		int[] res = (int[]) q.execute( Int1DProcessor.inst() );
		if( res.length != 1 ) {
			throw new AustinException( error );
		}
		return res[ 0 ];
	}

	/**
	 * Parameters go in the order cmpId then id. No row gives null, one row gives that object, and
	 * more than one raises AustinException.
	 */
	public static GenEvtAcmActionableMessages getById(AustinContext ctx, int cmpId, int id )
	throws AustinException {
		int[] aiParams = { cmpId, id };
		String[] asParams = null;
		String error = "Failed to execute 'getById' on 'GenEvtAcmActionableMessages'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_GETBYID, aiParams, asParams );
		q.setErrMsg( error );
		GenEvtAcmActionableMessages[] res = (GenEvtAcmActionableMessages[]) q.execute(inst());
		if( res.length > 1 ) {
			throw new AustinException("Too many values returned by GenEvtAcmActionableMessages.getById(...).");
		}
		if( res.length == 1 ) {
			return res[0];
		} else {
			return null;
		}
	}

	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError with the same message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
