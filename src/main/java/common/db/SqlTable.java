/*
 * Creates and drops one named table through the context's database connection, or through a
 * caller's Statement for create. The constructor fills the name into the create template. create
 * runs it, optionally drops and retries on failure, and afterwards switches temporary tables to
 * table-level locking. drop either throws or returns false on failure, depending on its flag.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.DBConst;
import common.util.SQLConstJava;

import java.sql.Statement;
import java.text.MessageFormat;

public class SqlTable extends SqlEntity
{
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    

	private static Logger logger = Logger.getLogger (SqlTable.class.getName ());
	/**
	 * Only this access type triggers the lock-size change in create.
	 */
	public static final int TEMP_SINGLE_THREAD_ACCESS = 0;
	public static final int NOT_TEMP_CONCURRENT_MULTIPLE_THREAD_ACCESS = 1;
	public AustinContext _ctx ;
	private String _createSql ;

	private String _tableName ;

	public SqlTable (AustinContext ctx, String tableName, String createSql)
	{
		if (ctx == null || tableName == null || createSql == null)
		{
			throw new IllegalArgumentException ("[ctx:" + ctx + "][tableName:" + tableName + "] [createSql" + createSql + "]") ;
		}
		_ctx = ctx ;
		_tableName = tableName ;
		// {0} in the template becomes the table name, so "CREATE TABLE {0} (A INT)" with "T1"
		// becomes "CREATE TABLE T1 (A INT)".
		_createSql = MessageFormat.format (createSql, new Object[] {tableName}) ;
	}

	public String getName ()
	{
		return _tableName ;
	}

 	/**
 	 * Uses the concurrent access type, so the lock size is never changed.
 	 */
 	public void create (boolean createOrReplace) throws AustinException
	{
		create(createOrReplace, NOT_TEMP_CONCURRENT_MULTIPLE_THREAD_ACCESS, null);
	}

 	public void create (boolean createOrReplace, int tableAccessType) throws AustinException
	{
		create(createOrReplace, tableAccessType , null);
	}

 	/**
 	 * When _tempStmt is non-null, it runs the create and the lock change, while drop always goes
 	 * through the context. Every failure reaches the caller wrapped in AustinException.
 	 */
 	public void create (boolean createOrReplace, int tableAccessType, Statement _tempStmt) throws AustinException
	{
		if (_tableName == null)
		{
			throw new AustinException ("tableName not set!" + this) ;
		}

		String err = "Coundn't create table [{0}] [createOrReplace: {1}]" ;
		try
		{
			if(_tempStmt != null) {
				_tempStmt.executeUpdate (_createSql) ;
			} else {
				_ctx.getDBContext ().executeUpdate (_createSql) ;
			}
			
		}
		catch (Exception e)
		{
			if (!createOrReplace)
			{
				logger.error (MessageFormat.format (err, new Object[] {getName (), "" + createOrReplace}), e) ;
				throw new AustinException(e) ;
			}
			logger.warn ("Error trying to creating table [" + _tableName + "] without having dropped it first", e) ;

			try {
				// drop() throws on failure, which lands in the catch below and skips the second
				// create.
				drop () ;
				if(_tempStmt != null) {
					_tempStmt.executeUpdate (_createSql) ;
				} else {
					_ctx.getDBContext ().executeUpdate (_createSql) ;
				}
			} catch (Exception ee)
			{
				logger.error (MessageFormat.format (err, new Object[] {getName (), "" + createOrReplace}), e) ;
				throw new AustinException(ee) ;
			}
		}
		
		// set lock size to TABLE, only for temp tables
		try
		{
			String sAlterTableLockSizeStr = SQLConstJava.alterTableLockSizeStr(_tableName);
			if(tableAccessType == TEMP_SINGLE_THREAD_ACCESS && null != sAlterTableLockSizeStr
				&& !"".equals(sAlterTableLockSizeStr))
			{
				if(_tempStmt != null) {
					_tempStmt.executeUpdate (sAlterTableLockSizeStr) ;
				} else {
					_ctx.getDBContext().executeUpdate(sAlterTableLockSizeStr);	
				}
			}
		}
		catch (Exception e)
		{
			logger.error ("Could not alter table locksize to TABLE for table=["+_tableName+"]", e);
			throw new AustinException (e) ;	
		}

	}


	/**
	 * Same as drop(false): a failure is logged and thrown.
	 */
	public boolean drop () throws AustinException
	{
		return drop(false);
	}

	/**
	 * Returns true on success. With dropIfExists, a failure gives false instead of an exception.
	 */
	public boolean drop (boolean dropIfExists) throws AustinException
	{
		if (_tableName == null)
		{
			throw new AustinException ("tableName not set!" + this) ;
		}

		try
		{
			String dropSql = DBConst.getDropTableStr (_tableName) ;
			_ctx.getDBContext ().executeUpdate (dropSql) ;
			return true ;
		}
		catch (AustinException e)
		{
			if (dropIfExists)
			{
				return false ;
			}
			logger.error ("Coundn't drop table", e) ;
			throw e ;
		}
	}

	public AustinContext getContext ()
	{
		return _ctx ;
	}

	public String toString ()
	{
		return "[[id: " + super.toString () + "]\n"
			+ "[_tableName: " + _tableName + "]\n"
			+ "[_createSql: " + _createSql + "]]" ;
	}
}
