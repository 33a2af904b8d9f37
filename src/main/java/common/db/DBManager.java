package common.db;

import common.error.AustinException;

import java.sql.Connection;

/**
 * A broker of database connections: AbstractDBManager and its pools implement it, and
 * DBManagerInstance hands out the one in use.
 */
public interface DBManager
{
    /**
     * Each connection from getConnection goes back through closeConnection.
     */
    public Connection getConnection() throws AustinException;

    public void closeConnection(Connection dbConn);

    public String getStatus();

    /**
     * Threads are registered by name with a named pool, and block is a flag passed along with
     * them.
     */
    public void registerThreadWithPool(String threadName, String poolName, boolean block);

    public void unregisterThreadWithPool(String threadName);

    public boolean isThreadRegistered(String threadName);

    public void freeAllConnectionsForThread(String threadName);

    public int getRegisteredThreadCount();
}
