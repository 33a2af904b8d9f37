package common.db;

import common.error.AustinException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 *  Very stripped down database manager that takes connections straight from
 *  the connection broker and does no per-thread pool bookkeeping.
 */
public class LiteDBManager extends AbstractDBManager
{
	public static final String copyright = 
		"Licensed Material - Property of Examplesoft , 5724-I68. " + 
                "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
                "US Government Users Restricted Rights - Use, duplication " + 
                "or disclosure restricted by GSA ADP Schedule Contract " +
                "with Examplesoft Inc.";

	/**
	 * Every thread counts as registered, so callers never need to register with this manager.
	 */
	public boolean isThreadRegistered(String sThreadName)
	{
		return true;
	}
	
	public void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock)
	{
		//nothing to do as this thread arent be used in pool
	}

	public void freeAllConnectionsForThread(String sThreadName)
	{
		//nothing to do as this thread arent be used in pool
	}

	public void unregisterThreadWithPool(String sThreadName)
	{
		//nothing to do as this thread arent be used in pool

	}

	public int getRegisteredThreadCount()
	{
		return 0;
	}

	/*
	* Hands out a connection from the broker, set to read uncommitted.
	*
	* 1 - TRANSACTION_READ_UNCOMMITTED
	* 2 - TRANSACTION_READ_COMMITTED
	* 3 - TRANSACTION_REPEATABLE_READ
	* 4 - TRANSACTION_SERIALIZABLE
	*/
	public Connection getConnection() throws AustinException
	{
		Connection conn=null;

		conn = m_broker.getConnection();
		// The broker returns null both when it is closed and when the driver fails; either way
		// this throws.
		if (conn == null)
		{
			logError(
				"could not get connection in non block mode for thread '"
					+ Thread.currentThread().getName()
					+ "'.");
			throw new AustinException(
				"Error trying to get a connection for thread '"
					+ Thread.currentThread().getName()
					+ "'\n"
					+ _getStatus());
		}
		//set it to "read uncommitted"
		try
		{

			int isoLevel = conn.getTransactionIsolation();
			// The isolation is set only when it differs, which avoids a driver call on connections
			// that already have it.
			if(isoLevel !=Connection.TRANSACTION_READ_UNCOMMITTED)
			{
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
				logger.debug("Transaction Isolation Level Set to TRANSACTION_READ_UNCOMMITED");
			}
		}
		catch (SQLException e)
		{
			// failure is only logged, the connection is still handed out
			logger.debug(
				"Unable to set the transaction isolation level on the connection object",e);
		}
		return conn;
	}



		/**
		 * Returns a connection back to the broker.
		 * @param conn
		 */
		public void closeConnection(Connection conn)
		{
			if (null != conn)
			{
				try
				{
					// A connection still in a transaction is rolled back and set to auto-commit
					// before it goes back to the pool.
					if (!(conn.getAutoCommit()))
					{
						logError("Freed connection in non auto-commit mode");
						conn.rollback();
						conn.setAutoCommit(true);
						// This RuntimeException is not caught by the SQLException handler below.
						// The finally block still frees the connection, then the exception reaches
						// the caller.
						throw new RuntimeException("Freed connection in non auto-commit mode");
					}
				}
				catch (SQLException e)
				{
					logger.error("Unexpected SQL Error", e);
				}
				finally
				{
				
					// This runs on every path, so a non-null connection is always returned to the
					// broker.
					m_broker.freeConnection(conn);
				}
			}
		}


}
