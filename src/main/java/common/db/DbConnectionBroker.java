/*
 * Wraps the commons-dbcp pooling API so callers borrow and return JDBC connections instead of
 * opening their own. The constructor stores the settings, then setupDriver builds a
 * RoundRobinObjectPool, links it to a DriverManager-based connection factory and registers it with
 * the dbcp PoolingDriver under this instance's name. initializePool then pre-opens minConns
 * connections, retrying on failure. getConnection and freeConnection borrow and return through
 * that registered pool. close sets a shared closed flag that stops further hand-outs, waits for
 * borrowed connections and shuts the pool.
 */
package common.db;

import common.logger.Logger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;

//**************************************************************************
//** DbConnectionBroker
//** This class is a wrapper around Jakarta's pooling API. Rather than using
//** standard, non-pooling connection functionality this class maintains a pool
//** of spare database connections which it dishes out and reuses as needed.
//**************************************************************************
public class DbConnectionBroker
{
	public static final String copyright = 
      "Licensed Material - Property of Examplesoft , 5724-I68. " + 
      "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
      "US Government Users Restricted Rights - Use, duplication " + 
      "or disclosure restricted by GSA ADP Schedule Contract " +
      "with Examplesoft Inc.";

	/**
	 * Passed unchanged to the pool built in setupDriver; the second constant replaces a negative
	 * eviction interval given to the constructor.
	 */
	public static final long DefaultBlockTime = 20000;
	public static final long DefaultTimeBetweenEvictionRuns = 20000;

    private String driverClassName;
    private String url;
    private String username;
    private String password;
    private int minConns;
    private int maxConns;
    /**
     * Held in milliseconds after conversion from the days given to the constructor, e.g. 0.5 days
     * gives 0.5 * 86,400,000 = 43,200,000 ms.
     */
    private long maxConnTime;
    private long blockTime;
    private long timeBetweenEvictionRuns;
    private ObjectPool connectionPool;
    private ConnectionFactory connectionFactory;
    private PoolableConnectionFactory poolableConnectionFactory;
    private PoolingDriver driver;
    /**
     * Set in setupDriver as the dbcp prefix plus getPoolName(); getConnection passes it to
     * DriverManager to reach this pool.
     */
    private String poolURI;
    /**
     * Set only by close and never reset, so after close every getConnection call returns null.
     */
    private boolean closed = false;
    /**
     * A message is written only when this value is at least the message's level, so LOG_NONE
     * silences every message guarded that way and LOG_DEBUG allows them all.
     */
    private int logLevel;
	private static Logger logger = Logger.getLogger(DbConnectionBroker.class.getName());


    /**
     * Ordered levels compared against logLevel; a higher value allows more output.
     */
    public static final int LOG_NONE = 	0;
    public static final int LOG_ERROR = 1;
    public static final int LOG_WARNING = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;

    
//**********************************************************************
//** DbConnectionBroker
//**********************************************************************
//** Standard constructor, uses the defualt method which is suitable for
//** most users.
//**********************************************************************
    public DbConnectionBroker(String driverClassName,String url,
                String username, String password, int minConns,
                int maxConns,String logFileString, double maxConnTime,
                boolean appendToLogs, int logLevel) throws DbPoolException 
	{
		// Delegates with DefaultTimeBetweenEvictionRuns as the eviction interval.
		this(driverClassName,url,username,password,minConns, maxConns, logFileString,
			 maxConnTime, appendToLogs, logLevel, DefaultTimeBetweenEvictionRuns);
	}

//**********************************************************************
//** DbConnectionBroker
//**********************************************************************
//** Nonstandard constructor, users can specify the eviction run time
//**********************************************************************

	public DbConnectionBroker(String driverClassName,String url,
                String username, String password, int minConns,
                int maxConns,String logFileString, double maxConnTime,
                boolean appendToLogs, int logLevel, long timeBetweenEvictionRuns) throws DbPoolException 
	{

	this.driverClassName =  driverClassName;
	this.logLevel = logLevel;
	this.url =  url;
	this.username =  username;
	this.password = password;
	this.minConns = minConns;
	this.maxConns = maxConns;
    // convert input time from days to mills
	this.maxConnTime = (long) (maxConnTime * 24 * 60 * 60 * 1000);
	// Only a negative value falls back to the default of 20000; zero is kept as given.
	if (timeBetweenEvictionRuns < 0)
	this.timeBetweenEvictionRuns = DefaultTimeBetweenEvictionRuns;
	else
	this.timeBetweenEvictionRuns = timeBetweenEvictionRuns;
	// The password is left out of this log line; every other setting is written.
	if (logLevel >= LOG_INFO) 
	{
			logger.info("Initializing Database Connection Broker. driverClassName = " + driverClassName + 
			", url = " + url + ", username = " + username + ", minConns = " + minConns + ", maxConns = " + this.maxConns +
			", maxConnTime = " + this.maxConnTime + ", timeBetweenEvictionRuns = " + this.timeBetweenEvictionRuns);

	}

	// This order is required: initializePool adds connections to connectionPool, which setupDriver
	// creates. A DbPoolException from either step fails the constructor.
	setupDriver();
	initializePool();

	if (logLevel >= LOG_INFO) 
		logger.info("Database Connection Broker initialization complete.");
  }

//**********************************************************************
//** setupDriver()
//**********************************************************************
//** Loads the JDBC driver, creates the pool and registers it with the
//** pooling driver.
//**********************************************************************
    private void setupDriver() throws DbPoolException
	{
        // Any failure here, including an unknown driver class, is turned into a DbPoolException
        // that keeps only the message text.
        try 
		{
            // load the configured JDBC driver
			Class.forName(driverClassName);

            // This is a wrapper required by Jakarta's pooling driver api,
            //   it sits on top of the specified DB driver.
            poolURI = "jdbc:apache:commons:dbcp:" + getPoolName();
            if (logLevel >= LOG_INFO)
                logger.info("Connection pool URI = " + poolURI);

            // The pool gets maxConns, minConns, the eviction interval and maxConnTime from this
            // broker; the other arguments are fixed literals.
            connectionPool = new RoundRobinObjectPool(null, 
                                                    maxConns, 
                                                    (byte)1,
                                                    DefaultBlockTime, 
                                                    minConns,
                                                    0,
                                                    false, 
                                                    true, 
                                                    timeBetweenEvictionRuns, 
                                                    -1,
                                                    maxConnTime,
                                                    false);

			// Raw connections are opened through DriverManager with the configured url and
			// credentials.
			connectionFactory =
				new DriverManagerConnectionFactory(
					url,
					username,
					password);

			// Receives both the raw connection factory and the pool, joining the source of
			// connections to the pool that hands them out.
			poolableConnectionFactory = new CustomPoolableConnectionFactory(
				connectionFactory,
				connectionPool,
				null,
				null,
				false,
				true);


			// load and register JDBC driver for connection pooling
			Class.forName("org.apache.commons.dbcp.PoolingDriver");
			// Loading PoolingDriver registers it with DriverManager, so looking up the bare dbcp
			// prefix returns that driver. Registering the pool under getPoolName() makes the same
			// name the suffix of poolURI.
			driver =
				(PoolingDriver) DriverManager.getDriver(
					"jdbc:apache:commons:dbcp:");
			driver.registerPool(getPoolName(), connectionPool);


        } 
		catch (Exception e) 
		{
            if (logLevel >= LOG_ERROR)
                logger.error(e.getMessage());
            throw new DbPoolException(e.getMessage());
		}
    }

//**********************************************************************
//** initializePool()
//**********************************************************************
//** Opens the intial number of specified connections.
//**********************************************************************
    private void initializePool() throws DbPoolException
	{
        // Makes up to 30 attempts, sleeping 10 seconds after each failure, so a database that is
        // down delays startup by about 300 seconds before failing.
        boolean success = false;
        int attempts = 30;
        int currConns = 0;
        for (int attempt = 0; attempt < attempts; attempt++)
		{
            try
		    {
				// currConns survives across attempts, so connections already added are not added
				// again. For example, with minConns = 5 and the third addObject failing, currConns
				// is 2 and the next attempt starts at j = 2. With minConns of zero or less the
				// loop is skipped and the first attempt succeeds.
				for (int j = currConns; j < minConns; j++)
				{
                    connectionPool.addObject();
					currConns++;
				}
                success = true;
		    }
            catch (Exception e)
		    {
                if (logLevel >= LOG_ERROR) 
                    logger.error("Attempt " + (attempt + 1) + "/" + attempts + 
                    " to create connection number " + (currConns + 1) + 
                    " at startup failed with error " + e.getMessage());
        	    try
			    {
                    // An interrupt only ends this sleep early; the retry loop continues.
                    Thread.sleep(10000);
			    }
                catch (InterruptedException ie)
        	    {
            	}
		    }
            if (success) break;
		 }

         // Reached only when all 30 attempts failed; the connections already added stay in the
         // pool.
         if (! success)
         {
             String err = "All attempts to create minimum number of conenctions at startup failed.";
             if (logLevel >= LOG_ERROR)
				logger.error(err);
             throw new DbPoolException(err);
         }
	}

//**********************************************************************
//** getConnection()
//**********************************************************************
//** Hand out a connection from the pool, which is either a preopened
//**   conenction sitting around or a new conenction that was opened.
//**********************************************************************
    public Connection getConnection() 
    {

        // Callers must handle null; for example, LiteDBManager.getConnection turns a null into an
        // AustinException.
        if (closed) 
		 {
            if (logLevel >= LOG_ERROR)
				logger.error("Database Connection Broker closing"); 
            return null;
         }

        Connection conn = null;

		try
		{
			// DriverManager matches the dbcp prefix to the PoolingDriver, which borrows from the
			// pool registered under this broker's name. Any SQLException is logged and turned into
			// a null return.
			conn = DriverManager.getConnection(poolURI);
		}
		catch (SQLException sqe) 
    	{ 
			if (logLevel >= LOG_ERROR)
				logger.error("Could not get connection. Error is " + sqe.getMessage());
			return null;
		}

		// The logged id is the wrapper's hash code from getConnectionId.
		if (logLevel >= LOG_INFO)
			logger.info("Handing out connection " + getConnectionId(conn));
		Statement curStatement = null;
		if (curStatement != null) 
		{
			try
			{
				curStatement.close();
			}catch(SQLException e1)
			{
				logger.error("exception occurs when closing statement for oracle", e1);
			}
			curStatement= null;
		}

		return conn;
    }

//**********************************************************************
//** freeConnection()
//**********************************************************************
//** Return a connection to the pool.
//**********************************************************************
    //Connection should always be in use when called
    public boolean freeConnection(Connection conn)
    {
        boolean rc = false;
        try
        {
            // On failure this only logs and returns false; the info log below still runs
            // afterwards. The pooling driver hands out a wrapper: closing it returns the pooled
            // connection, which the pool really closes when it holds enough idle ones.
            conn.close();
            rc = true;
        }
        catch (Exception e)
        {
            if (logLevel >= LOG_ERROR) 
				logger.error("Could not free connection. Error is " + e.getMessage());
        }

		if (logLevel >= LOG_INFO)
			logger.info("Freed connection " + getConnectionId(conn));

        return rc;
    }


//**********************************************************************
//** getConnectionId()
//**********************************************************************
//** Returns a connections id.
//**********************************************************************
    public int getConnectionId(Connection conn)
    {
       // Hash codes are not guaranteed to be distinct, so two connections can log the same id.
       return conn.hashCode();
    }


//**********************************************************************
//** getSize()
//**********************************************************************
//** Returns total number of connections in the pool of spares.
//**********************************************************************
    public int getSize()
    {
        // Counts both borrowed and idle connections, so it can exceed getUseCount by the number of
        // idle ones.
        return connectionPool.getNumActive() + connectionPool.getNumIdle();
    }


//**********************************************************************
//** getUseCount()
//**********************************************************************
//** Returns the number of active conenctions.
//**********************************************************************
    public int getUseCount()
    {
       return connectionPool.getNumActive();
    }


//**********************************************************************
//** close(long timeout)
//**********************************************************************
//** Close out all the connections.
//**********************************************************************
    public void close(long timeout) throws DbPoolException
    {
       // The flag is set before waiting, so no new connections are handed out while borrowed ones
       // drain.
       closed = true;
       int useCount = getUseCount();
       if (logLevel >= LOG_INFO)
       	  logger.info(useCount + " active connection(s). May wait for " + timeout + " ms");
       // Polls every 500 ms; e.g. with timeout = 2000 the loop checks about four times before
       // giving up with connections still active.
       long startTime = System.currentTimeMillis();
       // a timeout of zero or less waits until all connections are returned
       while ((useCount = getUseCount()) > 0 &&
          (timeout <= 0 || System.currentTimeMillis()- startTime < timeout))
       {
          try
          {
              Thread.sleep(500);
          }
          catch (InterruptedException ie)
          {
          }
       }

       try
       {
            // The pool is closed even if connections are still borrowed. A failure here is only
            // logged.
            connectionPool.close();
       }
       catch (Exception e)
       {
            if (logLevel >= LOG_ERROR)
				logger.error("Error closing conenction pool. Error is " + e.getMessage());
       }

       // useCount holds the count from the last loop check, so this reports the connections still
       // out when waiting ended.
       if (useCount > 0)
       {
             String err = "Connection Broker shutdown error. " +
                        useCount + " connection(s) still active.";
             if (logLevel >= LOG_ERROR)
				logger.error(err);
             throw new DbPoolException(err);
       }

       if (logLevel >= LOG_INFO)
			logger.info("Database Connection Broker Closed.");
    }

	private String getPoolName()
	{
		// This class does not override toString, so the name is the Object form of class name plus
		// hex hash code and normally differs between broker instances.
		return toString();
	}

	public String getPoolStats()
	{
		// Reads the two counts separately, so they may not reflect a single moment when other
		// threads are borrowing.
		return ("Active: " + connectionPool.getNumActive() + ", "
			  + "Available: " + connectionPool.getNumIdle());
	}
}
