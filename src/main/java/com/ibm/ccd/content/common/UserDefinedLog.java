/*
 * Manages one user-defined log, which is stored as a row in the user-defined-logs table plus its
 * own entry table, sequence and two indexes, all named from the log's id. Objects come either from
 * the static lookups, which read the row and assign the id, or from the public constructor
 * followed by toDb(0), which allocates an id, writes the row and creates the entry table, indexes
 * and sequence. Every entry operation (insert, lookup, delete, dump) first requires a valid id
 * through checkDbObjectExist, because the table and sequence names exist only after setId. Log
 * text longer than 3000 characters is split into several rows ordered by their multi-row order.
 * The dump methods stream the log column over plain JDBC to a PrintWriter as raw text, CSV or XML.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.SqlTable;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.EntryTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgUdlUserDefinedLogs;
import common.gendb.GenCtgUdlUserDefinedLogsTable;
import common.gendb.GenCtgUleUserLogEntry;
import common.gendb.GenCtgUleUserLogEntryTable;
import common.interpreter.operation.WriteXMLOperation;
import common.logger.Logger;
import common.util.AustinTokenizer;
import common.util.Configuration;
import common.util.DBConst;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds the log's metadata in fields; the derived table, index and sequence names stay null until
 * setId assigns an id.
 */
public class UserDefinedLog {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Used only to report the failing SQL in the dump methods.
	 */
	private static Logger logger = Logger.getLogger(UserDefinedLog.class.getName());

	/**
	 * Defaults for entry fields; the -1 used for ids and multi-row order is also the multi-row
	 * order that insertLogEntry stores for an entry kept in a single row.
	 */
	public static int LOG_ENTRY_ID_DEFAULT_VALUE = -1;
	public static Date DATE_DEFAULT_VALUE = null;
	public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
	public static int CONTAINER_ID_DEFAULT_VALUE = -1;
	public static String ENTRY_TYPE_DEFAULT_VALUE = "";
	public static int ENTRY_ID_DEFAULT_VALUE = -1;
	public static String LOG_DEFAULT_VALUE = "";
	public static int MULTI_ROW_ORDER_DEFAULT_VALUE = -1;
	


	//
	//
	// DB Objects
	//
	//


	private int _id = -1;

	private String _name;

	/**
	 * Integer value of ContainerTypeEnum; getContainerTypeDb turns it into the string stored in
	 * the database.
	 */
	private int _containerType;

	private int _containerId;

	private String _description;

	/**
	 * When false, insertLogEntry removes earlier rows for the same entry type and entry id before
	 * inserting, so only the latest entry for each item is kept.
	 */
	private boolean _runningLog;

	/**
	 * Set only by setId, as TCTG_ULE_USER_LOG_ENTRY_ followed by the id; every entry query and
	 * dump builds its SQL from this name.
	 */
	public String _containerLogTableName;

	/**
	 * Built in setId; insert calls create on it and delete calls drop on it.
	 */
	private SqlTable _containerLogTable;

	//
	//
	// SQL
	//
	//
	private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces", "true"));
	private static final String USER_TABLESPACE_NAME = Configuration.getValue("user_tablespace_name", " USERS ");
	private static final String INDEX_TABLESPACE_NAME = Configuration.getValue("index_tablespace_name", " INDX ");
	/**
	 * Storage clause that SQLConstJava builds from the db_tablespaces flag (configuration key
	 * db_tablespaces, default true) and the configured tablespace names; it is appended to the
	 * create-table SQL.
	 */
	private static final String _tablespaceAndLogging = "" + SQLConstJava.getTablespace(db_tablespaces, USER_TABLESPACE_NAME, INDEX_TABLESPACE_NAME);
	private static final String _indexTablespace =  ""+SQLConstJava.getIndexTablespace(db_tablespaces,INDEX_TABLESPACE_NAME);
	/**
	 * Create-table SQL for a per-log entry table, handed to the SqlTable that setId builds.
	 */
	private static final String _containerLogTableStr = SQLConstJava.getCreateUleTableSql()+ _tablespaceAndLogging;
	
	/**
	 * Per-log sequence that supplies ULE_LOG_ENTRY_ID values through getLogEntrySequence.
	 */
	public String _containerLogSequenceName;

	/**
	 * MessageFormat template in which {0} is replaced by the sequence name.
	 */
	private static final String _containerLogDropSequenceStr = DBConst.getDropSequenceStr("{0}") + "";

	/**
	 * With START WITH 1 and NOCACHE, the first id handed out after the sequence is created is 1.
	 */
	private static final String _containerLogCreateSequenceStr = "\n CREATE SEQUENCE {0}\n START WITH 1 INCREMENT BY 1 NOCACHE ";
	
	/**
	 * Selects a single next value from dual; getLogEntrySequence rejects any result that is not
	 * exactly one row.
	 */
	private static final String _containerLogGetSequenceStr = "\n SELECT "+DBConst.getSequenceNextvalStr("{0}")+" FROM dual";
	
	protected String _containerLogIndexName1;

	protected String _containerLogIndexName2;

	protected static final String _containerLogDropIndexStr = " DROP INDEX {0}";

	/**
	 * Covers entry id, entry type and log-entry id, which matches the lookups and deletes filtered
	 * by entry type and entry id.
	 */
	private static final String _containerLogCreateIndex1Str =  "\n CREATE INDEX {0} ON {1}\n ( \n   ULE_ENTRY_ID, \n   ULE_ENTRY_TYPE, \n   ULE_LOG_ENTRY_ID \n )"+_indexTablespace;

	/**
	 * Index on ULE_DATE for the period queries and for the date ordering used by the formatted
	 * dump.
	 */
	public static final String _containerLogCreateIndex2Str = "\n CREATE INDEX {0} ON {1}\n ( \n   ULE_DATE \n ) "+_indexTablespace;


	/**
	 * Supplies the company id, DB context, catalog manager, date formatting and perf log that
	 * every method here uses.
	 */
	private AustinContext _ctx;


	static String char5000_val1="00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111112222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222222233333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444444445555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555555566666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888899999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999";

	//
	//
	// Constructors
	//
	//
	private UserDefinedLog() {
	}

	/**
	 * The container type's database name is converted to its integer value, and the running flag
	 * counts as true for "T" in either case. setId runs last so that the derived table and
	 * sequence names are filled in.
	 */
	private UserDefinedLog(AustinContext ctx, GenCtgUdlUserDefinedLogs dbObject) throws AustinException {
		this(ctx, dbObject.getName(), dbObject.getContainerId(),ContainerTypeEnum.getEnumFromDbName(dbObject.getContainerType()).num, dbObject.getDescription(), dbObject.getRunningLog().toUpperCase().equals("T"));
		setId(dbObject.getId());
	}

	/**
	 * Leaves the id at -1, so the object cannot use its entry table until toDb(0) or setId assigns
	 * an id.
	 */
	public UserDefinedLog(AustinContext ctx, String name, int containerId, int containerType, String description, boolean runningLog) throws AustinException {
		_ctx = ctx;
		_name = name;

		_containerType = containerType;
		_containerId = containerId;

		_description = description;
		_runningLog = runningLog;
	}

	//
	//
	// Getters
	//
	//
	public int getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}


	public int getContainerType() {
		return _containerType;
	}

	/**
	 * Container type CATALOG means a catalog; any other value is looked up as a category tree.
	 * getContainerNameById uses the same rule.
	 */
	public Object getContainerObject() throws AustinException {
		// container type CATALOG is a catalog, anything else a category tree
		if (getContainerType() == ContainerTypeEnum.CATALOG) {
			return _ctx.getCatalogMgr().getCatalogById(getContainerId());
		} else {
			return _ctx.getCatalogMgr().getCategoryTreeById(getContainerId());
		}
	}

	public String getContainerNameById() throws AustinException {
		if (getContainerType() == ContainerTypeEnum.CATALOG) {
			return _ctx.getCatalogMgr().getCatalogNameById(getContainerId());
		} else {
			return _ctx.getCatalogMgr().getCategoryTreeNameById(getContainerId());
		}
	}
	/**
	 * Database string for the container type; insert uses it both for the duplicate-name check and
	 * for the new row.
	 */
	public String getContainerTypeDb() {
		return ContainerTypeEnum.getEnumFromIntValue(getContainerType()).db;
	}
	/**
	 * Display string for the container type, resolved through the context.
	 */
	public String getContainerTypeStr() {
		return ContainerTypeEnum.getEnumFromIntValue(getContainerType()).toString(_ctx);
	}
	public int getContainerId() {
		return _containerId;
	}

	public String getDescription() {
		return _description;
	}

	public boolean getRunningLog() {
		return _runningLog;
	}


	/**
	 * Ids come from the log sequence or from a stored row; -1 marks an object that has not been
	 * saved.
	 */
	public boolean isIdValid() {
		return getId() >= 0;
	}



	//
	//
	// Setters
	//
	//
	private void setId(int id) {
		// Every path that assigns an id has to go through here, because the entry table, index and
		// sequence names are derived from the id at this point.
		_id = id;

		// For id 42 this gives TCTG_ULE_USER_LOG_ENTRY_42, ICTG_ULE_1_42, ICTG_ULE_2_42 and
		// QCTG_ULE_42_LOG_ENTRY_ID.
		_containerLogTableName = "TCTG_ULE_USER_LOG_ENTRY_" + getId();
		_containerLogIndexName1 = "ICTG_ULE_1_" + getId();
		_containerLogIndexName2 = "ICTG_ULE_2_" + getId();
		_containerLogSequenceName = "QCTG_ULE_"+getId()+"_LOG_ENTRY_ID";
		_containerLogTable = new SqlTable(_ctx, _containerLogTableName, _containerLogTableStr);
	}

	/**
	 * The setters change only the fields; nothing reaches the database until toDb is called.
	 */
	public void setName(String name) {
		_name = name;
	}



	public void setContainerType(int containerType) {
		_containerType = containerType;
	}

	public void setContainerId(int containerId) {
		_containerId = containerId;
	}


	public void setDescription(String description) {
		_description = description;
	}

	public void setRunningLog(boolean runningLog) {
		_runningLog = runningLog;
	}


	//
	//
	// ToString
	//
	//
	public String toString() {
		// The table name prints as null until an id has been assigned.
		return new StringBuffer().append("\n--UserDefinedLog--")
			.append("\n id->").append(_id)
			.append("\n name->").append(_name)
			.append("\n containerType->").append(_containerType)
			.append("\n containerId->").append(_containerId)
			.append("\n description->").append(_description)
			.append("\n runningLog->").append(_runningLog)
			.append("\n tableName->").append(_containerLogTableName).toString();
	}

	//
	//
	// TO/FROM DB
	//
	//

	//
	// static getters/funcs
	//
	//

	
	
	public static UserDefinedLog getLogById(AustinContext ctx, int id) throws AustinException {
		// The row lookup is scoped to the context's company id, and the row goes straight to the
		// private constructor.
		return new UserDefinedLog(ctx, GenCtgUdlUserDefinedLogsTable.getById(ctx, ctx.getCompanyId(), id));
	}

	/**
	 * Returns null when no row matches the name, the container id and the container type's
	 * database string within the company.
	 */
	public static UserDefinedLog getLogByName(AustinContext ctx, String name, int containerId, String containerType) throws AustinException {
		GenCtgUdlUserDefinedLogs udl = GenCtgUdlUserDefinedLogsTable.getByNameContainerIdType(ctx, ctx.getCompanyId(), name, containerId, containerType);
		if (udl != null)
			return new UserDefinedLog(ctx, udl);
		return null;
	}

	/**
	 * Produces one object per row returned, in the same order.
	 */
	public static UserDefinedLog[] getLogByContainerIdContainerType(AustinContext ctx, int containerId, String containerType) throws AustinException {
		GenCtgUdlUserDefinedLogs[] dbObjects = GenCtgUdlUserDefinedLogsTable.getByContainerIdContainerType(ctx, ctx.getCompanyId(),containerId, containerType);
		UserDefinedLog [] logs = new UserDefinedLog[dbObjects.length];
		for(int i=0;i<dbObjects.length;i++) {
			logs[i] = new UserDefinedLog(ctx, dbObjects[i]);
		}
		return logs;
	}

	/**
	 * Loads the log first so that its derived names are known, then deletes the row and drops the
	 * entry table and sequence.
	 */
	public static void deleteLogById(AustinContext ctx, int logId) throws AustinException {
		UserDefinedLog.getLogById(ctx, logId).delete(true);
	}

	//
	// toDB nitty gritty
	//
	private void delete(boolean dropTable) throws AustinException {
		// The metadata row is deleted first; with dropTable false (the recreate path) the entry
		// table, its indexes, the sequence and all entries stay in place.
		checkDbObjectExist();

		//delete row in the user defined logs table
		GenCtgUdlUserDefinedLogsTable.delById(_ctx, _ctx.getCompanyId(), getId());

		//drop table TCTG_ULE_USER_LOG_ENTRY_<id>	
		if(dropTable) {
			//dropping table drops all indexes/constraints
			_containerLogTable.drop(true);
			//drop sequence QCTG_ULE_<id>_LOG_ENTRY_ID
			String formattedDropSequence = MessageFormat.format(_containerLogDropSequenceStr,new Object[]{_containerLogSequenceName});
			// The sequence is dropped separately because dropping the table does not remove it.
			_ctx.getDBContext().executeUpdate(formattedDropSequence);
		}

	}

	/**
	 * Rejects a second log with the same name, container id and container type before it touches
	 * the id.
	 */
	private void insert(boolean createTable) throws AustinException {
		//check if duplicate entry exists
		GenCtgUdlUserDefinedLogs oldUdlByName = GenCtgUdlUserDefinedLogsTable.getByNameContainerIdType(_ctx, _ctx.getCompanyId(), getName(), getContainerId(), getContainerTypeDb());
		//If oldUdl is non null ,means a object with same name in same catalog already exists
		if (null != oldUdlByName){
			throw new AustinException("Cannot create User Defined Log with the same name for a particular container");
		}
		
		//check if id is valid 
		if(! isIdValid()) setId(GenCtgUdlUserDefinedLogsTable.getSequence(_ctx));
		else 	if (! createTable){
			//Now check that while the id may be a number but the object being inserted is new or not(for recreate case it will exist)
			GenCtgUdlUserDefinedLogs oldUdlById = GenCtgUdlUserDefinedLogsTable.getById(_ctx, _ctx.getCompanyId(),_id);
			if (null != oldUdlById)
				throw new AustinException("Cannot create User Defined Log with the same id for a particular container");
		}
		
			// The running flag is stored as "T" or "F", which the DB-row constructor reads back.
			GenCtgUdlUserDefinedLogs dbObject = new GenCtgUdlUserDefinedLogs(_ctx.getCompanyId(), getId(), getName(), getContainerId(), getContainerTypeDb(), getDescription(), (getRunningLog()?"T":"F"), _containerLogTableName);
			GenCtgUdlUserDefinedLogsTable.insertAll(_ctx, dbObject);

			
		
		// Skipped on recreate, so the existing entries and their numbering are kept.
		if(createTable) {
			_containerLogTable.create(true, SqlTable.NOT_TEMP_CONCURRENT_MULTIPLE_THREAD_ACCESS);
			
			// Any leftover index with this name is dropped first; a failure because the index does
			// not exist is ignored.
			String formattedDropIndex = MessageFormat.format(_containerLogDropIndexStr,new Object[] {_containerLogIndexName1});
			try{
				_ctx.getDBContext().executeUpdate(formattedDropIndex);
			} catch(AustinException e){
				//drop index failed probably because index did not previously exist,this is ok
			}
			String formattedCreateIndex = MessageFormat.format(_containerLogCreateIndex1Str ,new Object[]{_containerLogIndexName1,_containerLogTableName});
			_ctx.getDBContext().executeUpdate(formattedCreateIndex);
			
			formattedDropIndex = MessageFormat.format(_containerLogDropIndexStr,new Object[] {_containerLogIndexName2});
			try{
				_ctx.getDBContext().executeUpdate(formattedDropIndex);
			} catch(AustinException e){
			}
			formattedCreateIndex = MessageFormat.format(_containerLogCreateIndex2Str,new Object[]{_containerLogIndexName2,_containerLogTableName});
			_ctx.getDBContext().executeUpdate(formattedCreateIndex);

			//drop sequence QCTG_ULE_<id>_LOG_ENTRY_ID try
			String formattedDropSequence = MessageFormat.format(_containerLogDropSequenceStr,new Object[]{_containerLogSequenceName});
			try{
				_ctx.getDBContext().executeUpdate(formattedDropSequence);
			} catch(AustinException e){
				//drop sequence failed due to it not existing, this is ok
			}
			//create sequence QCTG_ULE_<id>_LOG_ENTRY_ID
			String formattedCreateSequence = MessageFormat.format(_containerLogCreateSequenceStr,new Object[]{_containerLogSequenceName});
			_ctx.getDBContext().executeUpdate(formattedCreateSequence);
		}
		
	}

	// action: 0 = insert, 1 = delete, 2 = recreate
	public void toDb(int action) throws AustinException {
		// Action 0 inserts the row and creates the table, indexes and sequence; 1 deletes the row
		// and drops the table and sequence; 2 rewrites only the row with the object's current
		// fields; any other value does nothing.
		switch(action) {
		case 0:
			insert(true);
			break;
		case 1:
			delete(true);
			break;
		case 2:
			delete(false);
			insert(false);
			break;
		default:
			break;
		}
	}

	
	//
	// Run time functions
	//
	/**
	 * counts the number of distinct ule_entry_id values for entries with ule_date between startDate and endDate
	 * 
	 * @param startDate
	 * @param endDate
	 * @return the count.
	 * 
	 * @throws AustinException
	 */
	public int getEntryCountForPeriod(Date startDate, Date endDate) throws AustinException {

		// move enddate one day ahead so we get in the whole end day in the count itself
		Calendar cal = Calendar.getInstance();
		// Only the local variable is replaced, so the caller's Date is not changed. Moving the end
		// one day forward makes the inclusive <= bound cover the whole end day when endDate falls
		// at the start of that day.
		cal.setTime(endDate);
		cal.add(Calendar.DATE, 1);
		endDate = cal.getTime();
		
		// Counts only item entries for this log's container. DISTINCT makes an entry with several
		// rows, such as three fragments or repeated entries in a running log, count once.
		IQuery query  = _ctx.getDBContext().newQuery(
			    " SELECT COUNT ( DISTINCT ule_entry_id ) "
			  + "   FROM "+_containerLogTableName
			  + "  WHERE ule_date <= "+DBConst.getTimestampBindStr(_ctx.getDateContext().formatJava4DBDateTime(endDate))
			  + "    AND ule_date >= "+DBConst.getTimestampBindStr(_ctx.getDateContext().formatJava4DBDateTime(startDate))
			  + "    AND ule_entry_type = '"+EntryTypeEnum.ITEM_ENUM.db+"' "
			  + "    AND ule_container_id = "+getContainerId()
			);
		System.out.println("query is ["+ query+ "]");
		// COUNT always returns a single row, so the first value is the count.
		int results[] = (int[])query.execute(Int1DProcessor.inst());
		return results[0];
	}
	

	/**
	 * gets the entry IDs that have at least one log entry with ule_date between startDate and endDate
	 * 
	 * @param startDate
	 * @param endDate
	 * @return an ItemDataSource whose members are the IDs of the entries of the log, that had at least one log entry in that duration 
	 * 
	 * @throws AustinException
	 */
	public ItemDataSource getEntrySetForPeriod(Date startDate, Date endDate) throws AustinException {

		// move enddate one day ahead so we get in the whole end day in the count itself
		Calendar cal = Calendar.getInstance();
		cal.setTime(endDate);
		cal.add(Calendar.DATE, 1);
		endDate = cal.getTime();
		
		IQuery query  = _ctx.getDBContext().newQuery(
			    " SELECT DISTINCT ule_entry_id "
			  + "   FROM "+_containerLogTableName
			  + "  WHERE ule_date <= "+DBConst.getTimestampBindStr(_ctx.getDateContext().formatJava4DBDateTime(endDate))
			  + "    AND ule_date >= "+DBConst.getTimestampBindStr(_ctx.getDateContext().formatJava4DBDateTime(startDate))
			  + "    AND ule_entry_type = '"+EntryTypeEnum.ITEM_ENUM.db+"' "
			  + "    AND ule_container_id = "+getContainerId()
			);
		System.out.println("query is ["+ query+ "]");
		int results[] = (int[])query.execute(Int1DProcessor.inst());
		// The container id is looked up as a catalog id, whatever the log's container type.
		return new ItemDataSource(_ctx, _ctx.getCatalogMgr().getCatalogById(getContainerId()), results); 
	}
	
	/**
	 * sanity check that this object has a valid DB id
	 * 
	 * @throws AustinException
	 */
	public void checkDbObjectExist() throws AustinException {
		// Guards every entry operation, since the table and sequence names are null without an id.
		if (!isIdValid()) throw new AustinException("Invalid User Defined Log Object: save current object or fetch a valid object from DB");
	}

	/**
	 * Takes the next value from this log's own sequence, which callers use as the ULE_LOG_ENTRY_ID
	 * before inserting, as main does.
	 */
	public int getLogEntrySequence() throws AustinException {
		checkDbObjectExist();

		String formattedQuery = MessageFormat.format(_containerLogGetSequenceStr, new Object[]{_containerLogSequenceName});
		String error = "Failed to get sequence '"+_containerLogSequenceName+"'";

		IQuery q = _ctx.getDBContext().newQuery(formattedQuery);
		q.setErrMsg(error);
		int res[] =(int[])q.execute(Int1DProcessor.inst());
		if(res.length != 1) throw new AustinException(error);
		return res[0];
	}
	
	public void insertLogEntry(GenCtgUleUserLogEntry entry) throws AustinException {
		checkDbObjectExist();

		//if log is not running then we just need to get rid of all the rows sharing same entry type/entry id
		if (! this.getRunningLog()) {
			// Without a running log, only the newest entry per entry type and entry id survives.
			deleteLogEntryByEntryTypeEntryId(entry.getEntryType(), entry.getEntryId());
		}

		boolean done = false;
		boolean hasFragments = false;
		
		String log = entry.getLog();
		HashMap log_fragment = new HashMap();
		
		
		// A null log skips splitting and takes the single-row path.
		if(log!= null) {
			done=false;
			int i=0;
			int stringLength = 0;

			stringLength = log.length();

				// Splits into 3000-character pieces keyed "0", "1" and so on. A 7000-character log
				// gives [0,3000), [3000,6000) and [6000,7000). A log of exactly 3000 characters,
				// or an empty one, stops at i = 0 and stays a single piece.
				while(! done){
					//each segment will have 3000 starting from 0
					int start = ((i*3000) - (i*0));
					int end = start + 3000;
					
					// The last piece is cut at the string's end, which also ends the loop.
					if(end >= stringLength){
						end = stringLength;
						done = true;
					}
					
					log_fragment.put(Integer.toString(i),log.substring(start,end));
					if(i>0){
						hasFragments = true;
					}
					i++;
				}
		}

		if(! hasFragments) {
			// A single-row entry is stored with multi-row order -1.
			entry.setMultiRowOrder(-1);
			_insertToLog(_ctx,entry);
		} else {
			done=false;
			int i=0;
			// Each fragment becomes its own row, with multi-row order 0, 1, 2 and so on, sharing
			// the same log entry id, date and entry fields.
			while( !done) {

				// The loop ends at the first index that has no fragment. The caller's entry is
				// changed along the way, and after a fragmented insert its log is left null and
				// its multi-row order holds the last fragment's index.
				done=true;//do first so when get it will be false
				//handle log then call update
				if(log != null) {
					String stringFragment = (String)log_fragment.get(Integer.toString(i));
					if(stringFragment!= null){
						done=false;
					}
					entry.setLog(stringFragment);
				} 
				if(! done) {
					entry.setMultiRowOrder(i);
					_insertToLog(_ctx,entry);
				}
				i++;
			}
		}
	}
	/**
	 * The VALUES are positional, in the order log entry id, date, container type, container id,
	 * entry type, entry id, log and multi-row order. String fields go through escapeSqlExact and
	 * numbers are inlined, and the update count is returned.
	 */
	private int _insertToLog(AustinContext ctx, GenCtgUleUserLogEntry entry) throws AustinException {
	     String timestamp = DBConst.getTimestampBindStr(_ctx.getDateContext().formatJava4DBDateTime(entry.getDate()));
		String query = " INSERT INTO "+_containerLogTableName+" VALUES ( "+
			entry.getLogEntryId()+", "+ timestamp+", "+
			"'"+StringUtils.escapeSqlExact(entry.getContainerType())+"', "+
			""+entry.getContainerId()+", "+
			"'"+StringUtils.escapeSqlExact(entry.getEntryType())+"', "+
			entry.getEntryId()+", "+
			"'"+StringUtils.escapeSqlExact(entry.getLog())+"', "+
			entry.getMultiRowOrder()+
			")";
		// The message carries the whole INSERT statement so that a failure can be reproduced.
		String error = "Failed to insert entry '"+entry+"' to '"+_containerLogTableName+"'\n\n"+query;
		return _ctx.getDBContext().executeUpdate(query,error);
	}

	/**
	 * Returns the first row that matches. For a fragmented entry all fragment rows share the id,
	 * and with no ORDER BY the query does not fix which fragment comes first.
	 */
	public GenCtgUleUserLogEntry getLogEntryById(int logId) throws AustinException {
		checkDbObjectExist();

		String query = " SELECT * FROM "+_containerLogTableName+" WHERE ULE_LOG_ENTRY_ID = "+logId;
		String error = "Failed to get log entry with id '"+logId+"' from '"+_containerLogTableName+"'";
		IQuery q = _ctx.getDBContext().newQuery(query);
		q.setErrMsg(error);
		GenCtgUleUserLogEntry res[] = (GenCtgUleUserLogEntry[])q.execute(GenCtgUleUserLogEntryTable.inst());
		return res[0];
	}
	/**
	 * Ordered by log entry id only, so the query does not fix the relative order of one entry's
	 * fragments.
	 */
	public GenCtgUleUserLogEntry[] getEntireLogEntry() throws AustinException {
		checkDbObjectExist();
		
		String query = " SELECT * FROM "+_containerLogTableName+"  ORDER BY ULE_LOG_ENTRY_ID";
		String error = "Failed to get all log entries from '"+_containerLogTableName+"'";
		IQuery q = _ctx.getDBContext().newQuery(query);
		q.setErrMsg(error);
		GenCtgUleUserLogEntry res[] = (GenCtgUleUserLogEntry[])q.execute(GenCtgUleUserLogEntryTable.inst());
		return res;
	}
	

	/**
	 * Takes the entry type as an enum integer and converts it to its database string, whereas
	 * deleteLogEntryByEntryTypeEntryId takes the database string directly.
	 */
	public GenCtgUleUserLogEntry[] getLogEntryByEntryTypeEntryId(int entryType, int entryId) throws AustinException {
		checkDbObjectExist();

		String query = " SELECT * FROM "+_containerLogTableName+" WHERE "+
			"ULE_ENTRY_TYPE = '"+EntryTypeEnum.getEnumFromIntValue(entryType).db+"'" +
			" AND "+
			"ULE_ENTRY_ID = "+entryId +"  ORDER BY ULE_LOG_ENTRY_ID";
		String error = "Failed to get log entries with entryType '"+EntryTypeEnum.getEnumFromIntValue(entryType).db+"' and entryId '"+entryId+"' from '"+_containerLogTableName+"'";
		IQuery q = _ctx.getDBContext().newQuery(query);
		q.setErrMsg(error);
		GenCtgUleUserLogEntry res[] = (GenCtgUleUserLogEntry[])q.execute(GenCtgUleUserLogEntryTable.inst());
		return res;
	}
	
	/**
	 * dumps the contents of the ULE_LOG column onto the print writer, the ordering is left undefined by this method
	 * 
	 * @param out a print writer to output the stuff on
	 * @param sqlToSelectAStringColumn an sql whose first column is a STRING column: else leave it null
	 * @throws AustinException
	 */
	
	public void dump(PrintWriter out, String sqlToSelectAStringColumn) throws AustinException {
		// The caller may pass its own SQL, and only the first column of each row is read as a
		// string. Plain JDBC lets rows stream to the writer, and each fragment row prints on its
		// own line.
		_ctx.getPerfLog().begin("UserDefinedLog::dump");
		
		String sql;
		
		if (sqlToSelectAStringColumn!=null) {
			sql = sqlToSelectAStringColumn;
		}
		else sql = "SELECT ule_log   FROM "+_containerLogTableName;
		
		Statement stmt = null;    
	    ResultSet rs = null;     
	    try{                 
	      // The connection belongs to the DB context and is left open; only the result set and
	      // statement are closed in finally.
	      Connection conn = _ctx.getDBContext().getConnection();
	      stmt = conn.createStatement();
	      
		  _ctx.getPerfLog().begin("UserDefinedLog::DynQuery");      
	      
		  rs  = stmt.executeQuery(sql);
		  _ctx.getPerfLog().end("UserDefinedLog::DynQuery");      
	    int i=0;
	      _ctx.getPerfLog().begin("UserDefinedLog::ReadingAndWritingResultSet");      
		  while(rs.next()){
			  out.println(rs.getString(1));
			  i++;
			  // Flushes the writer every 100 rows and prints progress every 10000 rows.
			  if (i%100 == 0) {
				  out.flush();
				  if (i%10000 == 0) {
					  System.out.println("processed " + i + " records");
				  }
			  }
		  }
		  _ctx.getPerfLog().end("UserDefinedLog::ReadingAndWritingResultSet");      	    
	    }catch (SQLException e) {
	    		logger.error("FAILED QUERY : ["+sql+"]");
	    		e.printStackTrace();
	        // SQL errors are logged with the failing query and rethrown wrapped; the outer
	        // perf-log section is still ended in finally.
	        throw new AustinException("Query Failed",e);
	    } finally {
		      try{
		          if(rs!=null) {
		            rs.close();
		          }
		          if(stmt!=null) {
		            stmt.close();
		          }
		        } catch(Exception e){
		        }
		        _ctx.getPerfLog().end("UserDefinedLog::dump");                                                                     
	      }                
	}
	
	/**
	 * dumps the contents of the ULE_LOG column onto the print writer, ordered by ULE_DATE
	 * 
	 * @param out a print writer to output the stuff on
	 * @param delim the single character delimiter to parse the "delimited" string into tokens
	 * @param outputType valid values are: COPY_UDE_OUTPUT | CSV_OUTPUT | XML_OUTPUT
	 * @param elementTag tag for each log entry, in case of XML_OUTPUT
	 * @param nodeTag sequence of tags corresponding to each log attribute, in case of XML_OUTPUT
	 * 
	 * @throws AustinException
	 */
	
	public void dump(PrintWriter out, String delim, String outputType, String elementTag, Object []nodeTag) throws AustinException {
		_ctx.getPerfLog().begin("UserDefinedLog::dump");

		final String COPY_UDE_OUTPUT ="COPY_UDE_OUTPUT";
		final String CSV_OUTPUT ="CSV_OUTPUT";
		final String XML_OUTPUT ="XML_OUTPUT";
		
		// delim is required even for COPY_UDE_OUTPUT, and XML output also needs both elementTag
		// and nodeTag.
		if(null == outputType || null == delim || !(outputType.equals(COPY_UDE_OUTPUT) || outputType.equals(CSV_OUTPUT) || outputType.equals(XML_OUTPUT)) 
				|| (outputType.equals(XML_OUTPUT) && (null == elementTag || null == nodeTag))) {
			throw new AustinException("Illegal inputs, delim="+delim+", outputType="+outputType+", elementTag="+elementTag+", nodeTag="+nodeTag);
		}
		
		// order by ule_date
		String sql = "SELECT ule_log   FROM "+_containerLogTableName + "  ORDER BY ULE_DATE";
		
		Statement stmt = null;    
	    ResultSet rs = null;     
	    try{                 
	      Connection conn = _ctx.getDBContext().getConnection();
	      stmt = conn.createStatement();
	      
		  _ctx.getPerfLog().begin("UserDefinedLog::DynQuery");      
	      
		  rs  = stmt.executeQuery(sql);
		  _ctx.getPerfLog().end("UserDefinedLog::DynQuery");      
	    int i=0;
	      _ctx.getPerfLog().begin("UserDefinedLog::ReadingAndWritingResultSet");      
		  while(rs.next()){
			  // first get the whole delimited set of attribs
			  String delimitedEntryAttribs = rs.getString(1);
			  // COPY writes the stored text unchanged; the other modes first split it on the first
			  // character of delim.
			  if(outputType.equals(COPY_UDE_OUTPUT)) {
				  // simply copy whatever is in the log
				  out.println(delimitedEntryAttribs);
			  }
			  else {
			  	  // split them apart into tokens using the supplied delimiter
				  String attribs[] = splitLine(delimitedEntryAttribs, delim);
				  
				  if(outputType.equals(CSV_OUTPUT)) {
					  // The tokens are rejoined as one CSV line by DelimitedStringTools.
					  String onelinecsv = DelimitedStringTools.buildCSV(attribs);
					  out.println(onelinecsv);
				  }		
				  else {
					  // xml out
					  if(attribs.length != nodeTag.length) {
						  throw new AustinException("Number of IEntry attributes read from UserDefinedLog="+attribs.length+", differs from length="+nodeTag.length+" of nodeTag input array");
					  }
					  StringBuffer sb = new StringBuffer();
					  sb.append("<"+elementTag+">\n");
					  for(int j=0;j<attribs.length;j++) {
						  sb.append("<"+(String)nodeTag[j]+">");
						  // Only the values are escaped; element and node tag names are written as
						  // given.
						  sb.append(WriteXMLOperation.escapeForHTML(attribs[j]));
						  sb.append("</"+nodeTag[j]+">\n");
					  }	
					  sb.append("</"+elementTag+">\n");
					  out.println(sb.toString());				  
				  }  
			  }										
			  i++;
			  if (i%100 == 0) {
				  out.flush();
				  if (i%10000 == 0) {
					  System.out.println("processed " + i + " records");
				  }
			  }
		  }
		  _ctx.getPerfLog().end("UserDefinedLog::ReadingAndWritingResultSet");      	    
	    }catch (SQLException e) {
	    		logger.error("FAILED QUERY : ["+sql+"]");
	    		e.printStackTrace();
	        throw new AustinException("Query Failed",e);
	    } finally {
		      try{
		          if(rs!=null) {
		            rs.close();
		          }
		          if(stmt!=null) {
		            stmt.close();
		          }
		        } catch(Exception e){
		        }
		        _ctx.getPerfLog().end("UserDefinedLog::dump");                                                                     
	      }                
	}
	
	/**
	 * Only the first character of delim is used, and a null line returns null instead of an array.
	 */
	public static final String[] splitLine(String line, String delim){
		if(line == null) return null;
		AustinTokenizer st = new AustinTokenizer(line,delim.charAt(0));
		String [] allTokens= new String[st.countTokens()];
		for(int i=0;i<allTokens.length;i++){
			allTokens[i]=st.nextToken();
		}
		return allTokens;
	}

	public int deleteLogEntryById(int logId) throws AustinException {
		checkDbObjectExist();

		// Removes every row with this log entry id, so all fragments of one entry go together;
		// returns the number of rows deleted.
		String query = " DELETE FROM "+_containerLogTableName+" WHERE ULE_LOG_ENTRY_ID = "+logId;
		String error = "Failed to delete log entry with id '"+logId+"' in '"+_containerLogTableName+"'";
		int res = _ctx.getDBContext().executeUpdate(query, error);
		return res;
	}

	/**
	 * Takes the entry type's database string, as insertLogEntry passes it from the entry, and
	 * escapes it before building the SQL.
	 */
	public int deleteLogEntryByEntryTypeEntryId(String entryType, int entryId) throws AustinException {
		checkDbObjectExist();

		String query = " DELETE FROM "+_containerLogTableName+" WHERE "+
			"ULE_ENTRY_TYPE = '"+StringUtils.escapeSqlExact(entryType)+"'" +
			" AND "+
			"ULE_ENTRY_ID = "+entryId;
		String error = "Failed to delete log entries with entryType '"+entryType+"' and entryId '"+entryId+"' from '"+_containerLogTableName+"'";
		return _ctx.getDBContext().executeUpdate(query, error);
	}

	public static void printUsage() {
		String str =    "\n --java [cmpCode] [1/2/3] [log name] [catalogName] [log id for case 2&3]" +
			"\n 1: New Log (recreate)"+
			"\n 2: Insert row"+
			"\n 3: Delete log (remove)";                                  
		System.out.println(str);
		// Exits with status 1, so main never continues after a bad argument count.
		System.exit(1);
	}


	//
	//
	// Main for Testing
	//
	//
	public static void main(String[] args) throws AustinException {
		
		// Four or five arguments are accepted; args[4], the log id, is read for every case except
		// 1.
		if(args == null || args.length < 4 || args.length > 5) UserDefinedLog.printUsage();
		int testCase = Integer.parseInt(args[1]);

		System.out.println("starting main");
		AustinContext ctx = new AustinContext();
		// The company id is fixed at 1 and the company code comes from args[0], defaulting to
		// acme.
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getSecurityContext().setEffCmpUsingCode(StringUtils.checkString(args[0],"acme"));

		String ctgName = StringUtils.checkString(args[3]);
		int ctgId = 1;
		// A catalog name of "-1" keeps catalog id 1 and skips the lookup.
		if(! "-1".equals(ctgName)) {
			ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);
			ctgId = ctg.getId();
		}

		// Test logs are always catalog logs (container type CATALOG) and not running, so a repeated
		// insert for the same entry replaces the earlier rows.
		UserDefinedLog udl = new UserDefinedLog(ctx,StringUtils.checkString(args[2],"First Log Name"), ctgId, ContainerTypeEnum.CATALOG, "", false);
		
		/**
		 * Creating a new log
		 */
		if(testCase == 1) {
			System.out.println("start toDB->"+udl);
			// Case 1 uses action 0, creating the row, table, indexes and sequence.
			udl.toDb(0);
			System.out.println("end toDB .... \n starting log table stufz");
		}
		/**
		 * setting to correct log
		 */
		else {
			// The other cases attach to an existing log only by id through setId; the name and
			// container still come from the arguments, not from the stored row.
			udl.setId(Integer.parseInt(args[4]));
		}
		
		if(testCase == 2) /* Insert */ {
			System.out.println("Current valid log id ->"+udl.getId());
			// The log entry id is drawn from the log's sequence first, and the short log text fits
			// in a single row with multi-row order -1.
			GenCtgUleUserLogEntry udle = new GenCtgUleUserLogEntry( 
				udl.getLogEntrySequence(), 
				new Date(), 
				"CATALOG", 
				1, 
				"ITEM", 
				2, 
				"testing"
			);
			System.out.println("Entry id->"+udle.getLogEntryId());
			udl.insertLogEntry(udle);

			// Reads the entry back by the same log entry id to show the round trip.
			GenCtgUleUserLogEntry udle2 = udl.getLogEntryById(udle.getLogEntryId());
			System.out.println("Entry id for udle2->"+udle2.getLogEntryId());
			System.out.println("Log for udle2->"+udle2.getLog());
		}

		if(testCase == 3)
			udl.toDb(1);

		System.out.println("end main");
		System.exit(0);
	}
	   
	   /**
	    * Returns null until an id has been assigned.
	    */
	   public String getContainerLogTableName(){
		   return _containerLogTableName;
	   }
	   
}
