/*
 * Runs updates, queries and stored procedures for one context, either on a fresh pooled connection
 * per call or on one held transaction connection. useTransaction opens that connection with
 * auto-commit off. While the transaction is active, getConnection hands that connection out and
 * releaseConnection leaves it open. With batching on, updates are not run but queued per statement
 * id, and commitBatch replays them: all dynamic SQL first, then each prepared statement id in map
 * order. commit runs the batch, commits the transaction and then calls cleanUp, which rolls back
 * whatever is left and releases the transaction connection.
 */
package common.context.common;

import com.ibm.ccd.concurrency.common.ResourceRegistrar;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.context.interfaces.IDBContextStateView;
import common.db.DBManagerInstance;
import common.db.IQuery;
import common.db.Query;
import common.db.QueryExec;
import common.db.StoredProcRes;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The DBContext class is responsible for fuzao database operations
 */
public class DBContext implements IDBContext
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Class level variables
    private static Logger logger = Logger.getLogger(DBContext.class.getName());

    /**
     * Batch-map key for dynamic SQL strings; commitDynamicBatch reads only this key and
     * commitPrepBatch skips it.
     */
    private static final int m_iBATCH_QUERY_ID    = -1;
    /**
     * Returned by a queued update in place of a row count, since nothing has reached the database
     * yet.
     */
    private static final int m_iBATCH_RETURN_VALUE = 1;

    /**
     * Decides whether getConnection returns m_connTx or a new pooled connection, and whether
     * releaseConnection closes the connection it is given.
     */
    private boolean m_bUseTransaction = false;
    protected boolean m_bUseBatch = false;
    /**
     * Held for the whole transaction and closed only by releaseTxConn, which also nulls it.
     */
    private Connection m_connTx = null;
    protected AustinContext m_ctx;

    // modifications to enable batch operations
    private HashMap m_hmBatchParams = null; // current prepBatches to execute

    /**
     * m_ctx stays null until initContext is called; the update, batch and lock-release paths
     * dereference it.
     */
    public DBContext()
    {

    }

    public DBContext(AustinContext ctx)
    {
        initContext(ctx);
    }

    public void initContext(AustinContext ctx)
    {
        m_ctx = ctx;
    }

    /* (non-Javadoc)
     * @see IDBContext#useTransaction()
     */
    public void useTransaction()
    {
        // Always discards any current transaction and starts a fresh one, because recycle is
        // false.
        useTransaction(true /* use tx */, false /* recycle tx */);
    }

    public void useTransaction(boolean bUseTransaction /* dummy */)
    {
        // The argument is ignored, so this behaves exactly like useTransaction().
        useTransaction(true /*use tx */, false /* recycle tx */);
    }

    /* (non-Javadoc)
     * @see IDBContext#useTransaction(boolean, boolean)
     */
    public void useTransaction(boolean bUseTransaction /* true */, boolean bRecycle /* false */)
    {
        // If already using a transaction and then return immediately
        if (bUseTransaction && m_bUseTransaction && bRecycle)
        {
            // Only the recycle case keeps an open transaction; every other call goes through
            // cleanUp, which rolls back uncommitted work first.
            return;
        }

        // Reset the paramteres
        cleanUp();

        // cleanUp has already rolled back, released m_connTx and cleared the flag, so passing
        // false leaves plain per-call mode.
        m_bUseTransaction = bUseTransaction;

        // Start a new transaction
        if (bUseTransaction)
        {
           try
           {
               //  start a transaction, not allowing auto commit
               m_connTx = getNewConnection();
               // With auto-commit off, every statement on m_connTx waits for commitTx or rollback;
               // releaseConnection uses this flag to recognise the transaction connection.
               m_connTx.setAutoCommit(false);
           }

           catch ( Exception e )
           {
               // After a failed start the flag stays true but m_connTx is null, so isReady returns
               // false and getConnection throws until a new transaction is begun.
               releaseTxConn();

               logger.warn("tx constructor: " + e);
           }

        }
    }

    /* (non-Javadoc)
     * @see IDBContext#getUseBatch()
     */
    public boolean getUseBatch()
    {
    	return m_bUseBatch;
    }

    /* (non-Javadoc)
     * @see IDBContext#useBatch()
     */
    public void useBatch()
    {
        useBatch(true);
    }

    /* (non-Javadoc)
     * @see IDBContext#useBatch(boolean)
     */
    public void useBatch(boolean bUseBatch)
    {
        // Turning batching off drops every queued statement without running it; cancelBatch relies
        // on this.
        m_bUseBatch = bUseBatch;

        if (!bUseBatch)
        {
    	   m_hmBatchParams = null;
    	}

    }

    // queue the update in the batch for the given statement id
    protected int executeUpdateBatch(int iStatement, int[] aiParams, String[] asParams)
    {
        // Map from Integer statement id to the list of Object[]{aiParams, asParams}, one entry per
        // call, kept in call order.
        if ( null == m_hmBatchParams ) m_hmBatchParams = new HashMap();

        // get the params for this statement
        ArrayList alBatchParams = (ArrayList)m_hmBatchParams.get(new Integer(iStatement));

        if ( alBatchParams == null )
        {
            alBatchParams = new ArrayList();
            m_hmBatchParams.put(new Integer(iStatement), alBatchParams);
        }

        // Stores the caller's arrays themselves, so later changes to them show up when the batch
        // runs.
        alBatchParams.add(new Object[] {aiParams, asParams});

        // Always 1, whatever the real row count turns out to be at commit time.
        return m_iBATCH_RETURN_VALUE;
    }

    /* (non-Javadoc)
     * @see IDBContext#executeUpdate(int, int[], java.lang.String[])
     */
    public int executeUpdate(int iStatement, int[] aiParams, String[] asParams) throws AustinException
    {
        return executeUpdate(iStatement, aiParams, asParams, "");
    }

    /* (non-Javadoc)
     * @see IDBContext#executeUpdate(int, int[], java.lang.String[], java.lang.String)
     */
    public int executeUpdate(int iStatement, int[] aiParams, String[] asParams, String sError) throws AustinException
    {
        // In batch mode the update is only queued; the caller gets m_iBATCH_RETURN_VALUE, not an
        // affected-row count.
        if ( m_bUseBatch )

            return executeUpdateBatch(iStatement, aiParams, asParams);

        else
        {
            Connection conn = null;

            try {
                // In a transaction this is m_connTx and releaseConnection below leaves it open;
                // otherwise a new connection is closed once the update finishes or fails.
                conn = getConnection();

                return executeUpdate(m_ctx, conn, iStatement, aiParams, asParams, sError);

            }
            finally {

                if ( conn != null) releaseConnection(conn);
            }
        }

    }

    /* (non-Javadoc)
     * @see IDBContext#executeUpdate(java.lang.String)
     */
    public int executeUpdate(String sStatement) throws AustinException
    {
        return executeUpdate(sStatement, "");
    }

    /* (non-Javadoc)
     * @see IDBContext#executeUpdate(java.lang.String, java.lang.String)
     */
    public int executeUpdate(String sStatement, String sError) throws AustinException
    {
        // Queued with null types and the SQL as the only string, the shape commitDynamicBatch
        // reads back as params[1][0].
        if ( m_bUseBatch )
            return executeUpdateBatch(m_iBATCH_QUERY_ID, null, new String[]{sStatement});
        else
        {
            Connection conn = null;

            try {
                conn = getConnection();

                return executeUpdate(m_ctx, conn, sStatement, sError);
            }
            finally {
                if ( conn != null) releaseConnection(conn);
            }
        }
    }

    // executes a prepared update on the given connection
    public static int executeUpdate(AustinContext ctx, Connection conn, int iStatement, int[] aiParams, String[] asParams, String sError) throws AustinException
    {
        try
        {
            // The caller owns conn; this method neither commits nor releases it.
            return Query.executeUpdate(ctx, iStatement, aiParams, asParams, conn);
        }
        catch (SQLException e)
        {
            // The failing statement and its parameters are logged before the SQLException is
            // wrapped together with the caller's sError text.
            logger.logDBError(iStatement, QueryExec.getParamsAsStringArray(iStatement, aiParams, asParams));

            throw new AustinException("Update failed, the operation has been rolled back: "
                                                + sError,
                                                e);
        }
    }

    // executes a dynamic update on the given connection
    public static int executeUpdate(AustinContext ctx, Connection conn, String sStatement, String sError) throws AustinException
    {
        try
        {
            return Query.executeUpdate(ctx, sStatement, conn);
        }
        catch (SQLException e)
        {
            logger.logDBError(sStatement);

            throw new AustinException("Update failed, the operation has been rolled back: "
                                                + sError,
                                                e);
        }
    }

    public IQuery newQuery(int stmtId, int[] aiParams, String[] asParams)
    {
        // A query is only built here; it runs when execute() is called.
        return new Query(m_ctx, stmtId, aiParams, asParams, this);
    }

    public IQuery newQuery(String statement, byte[] byteParam, int cmpID, int docID)
    {
        return new Query(m_ctx, statement, byteParam, cmpID, docID, this);
    }

    public IQuery newQuery(String dynQuery)
    {
        return new Query(m_ctx, dynQuery, this);
    }

    public IQuery newQuery(String dynQuery, int start, int end)
    {
    	IQuery q = newQuery(dynQuery);
    	// The range form is derived from the plain dynamic query through getRangeQuery.
    	return q.getRangeQuery(start, end);
    }

    public IQuery newQuery(String topWithClause, String dynQuery, int start, int end)
    {
    	return new Query(m_ctx, topWithClause, dynQuery, start, end, this);
    }

    public String[][] executeQuery(int iStatement, int[] aiParams, String[] asParams) throws AustinException
    {
    	// Queries never check m_bUseBatch, so they run at once, even while updates are still
    	// queued.
    	return (String[][]) newQuery(iStatement, aiParams, asParams).execute();
    }

    /**
     * Executes an SQL statement and returns the results as a two-dimensional string array.
     *
     * @param iStatement - the id of the statement
     * @param aiParams - the parameter types
     * @param asParams - the parameter values
     * @param sError - the error message to use on failure
     * @return the results as a two-dimensional string array
     */
    public String[][] executeQuery(int iStatement, int[] aiParams, String[] asParams, String sError) throws AustinException
    {
	// setErrMsg attaches the caller's message to the query before it runs.
	IQuery q = newQuery(iStatement, aiParams, asParams);
	q.setErrMsg(sError);

	return (String[][]) q.execute();
    }

    /**
     * Executes an SQL statement and returns the results as a two-dimensional string array.
     *
     * @param sStatement - The SQL statement
     * @return the results as a two-dimensional string array
     */
    public String[][] executeQuery(String sStatement) throws AustinException
    {
    	// The result is cast to String[][], the type these query methods return.
    	return (String[][]) newQuery(sStatement).execute();
    }

    public String[][] executeQuery(String sStatement, String sError) throws AustinException
    {
	IQuery q = newQuery(sStatement);
	q.setErrMsg(sError);

	return (String[][]) q.execute();
    }

    public String[][] executeQuery(String sStatement, int start, int end) throws AustinException
    {
    	// start and end are passed through newQuery, which builds a range query.
    	return (String[][]) newQuery(sStatement, start, end).execute();
    }

    public String[][] executeQuery(String sStatement, int start, int end, String sError) throws AustinException
    {
	IQuery q = newQuery(sStatement, start, end);
	q.setErrMsg(sError);

	return (String[][]) q.execute();
    }

    /* (non-Javadoc)
     * @see IDBContext#executeStoredProc(int, java.lang.String[])
     */
    public StoredProcRes executeStoredProc(int iStatement, String[] asParams)
            throws AustinException
    {
        return executeStoredProc(iStatement, asParams, "");
    }

    /* (non-Javadoc)
     * @see IDBContext#executeStoredProc(int, java.lang.String[], java.lang.String)
     */
    public StoredProcRes executeStoredProc(int iStatement, String[] asParams, String sError)
            throws AustinException
    {
        Connection conn = null;

        try {
            conn  = getConnection();

            // Stored procedures ignore batch mode and run immediately on the current connection.
            return Query.executeStoredProc(m_ctx, iStatement, asParams, conn);
        }
        catch (SQLException e)
        {
            logger.logDBError(iStatement, QueryExec.getParamsAsStringArray(iStatement, null, asParams));
            throw new AustinException("Database stored procedure failed.", e);
        }
        finally
        {
            // In finally, so a non-transaction connection is returned whether the call succeeds or
            // throws.
            releaseConnection(conn);
        }

    }

    /* (non-Javadoc)
     * @see IDBContext#commit()
     */
    public void commit() throws AustinException
    {
    	try
    	{
    		// The batch runs first, so in a transaction its statements use m_connTx and become
    		// part of the commit.
    		commitBatch();
    		commitTx();
    	}
    	catch (SQLException e)
    	{
    		throw new AustinException("Failed to commit", e);
    	}

    	finally
    	{
            // Because cleanUp always rolls back and releases m_connTx, a context is no longer in a
            // transaction after commit and needs useTransaction again.
            cleanUp();
    	}
    }

    private void commitTx() throws SQLException
    {
        if ( m_bUseTransaction && null != m_connTx)
            m_connTx.commit();
    }

    // commit dynamic statements in the batch
    private void commitDynamicBatch(Connection conn) throws AustinException
    {
        // get the params for the dynamic SQLs
        ArrayList alDynamicBatch = (ArrayList)m_hmBatchParams.get(new Integer(m_iBATCH_QUERY_ID));

        // Nothing was queued as dynamic SQL, so no Statement is created.
        if ( null == alDynamicBatch ) return;

        Statement stmtBatch = null;

    	try
    	{
    	    try
    	    {
    	        stmtBatch = conn.createStatement();
    	    }
    	    catch (SQLException e)
    	    {
    	        throw new AustinException(e);
    	    }

        	// execute the batch
        	int batchSize = alDynamicBatch.size();

        	for (int i=0; i<batchSize; i++)
        	{
        	    Object[] params = (Object[])alDynamicBatch.get(i);
        	    // params[1] is the one-element String[] built in executeUpdate(String, String).
        	    String sDynamicSQL = ((String[])params[1])[0];

	    	    try
	    	    {
	    		    stmtBatch.addBatch(sDynamicSQL);
	    	    }
	    	    catch (SQLException e)
	    	    {
			    	throw new AustinException("There was an error while adding the batch query: " + sDynamicSQL, e);
			    }
	        }

	        // executeBatch sends every queued dynamic statement in one call on conn.
	        if (batchSize > 0)
	    	    try { stmtBatch.executeBatch(); } catch (SQLException e) { throw new AustinException("There was an error while executing the batch statement.", e); }
	    }
	    catch (AustinException e)
	    {
	        // Rethrown unchanged so the finally block can still close the statement.
	        throw e;
	    }
    	finally
    	{
    		if (null != stmtBatch)
    		    try { stmtBatch.close(); } catch (Exception e) { /* do nothing on failure to close the statement */ }
    	}
    }

    // commit prepared statements in the batch
    private void commitPrepBatch(Connection conn) throws AustinException
    {
        /* for each statement ID */
	/* clear the batch */
	/* add the statements */
	/* execute batch */

	// for statements in the batch
        for (Iterator i = m_hmBatchParams.keySet().iterator(); i.hasNext();)
        {
           // Key order comes from the HashMap, so statement ids do not run in the order they were
           // first queued; order is kept only within one id.
           Integer intStatement = (Integer)i.next();
           int iStatement = intStatement.intValue();

           // ignore our special dynamic statements
           if ( iStatement == m_iBATCH_QUERY_ID ) continue;

           // get the params for this statement
           ArrayList alBatchParams = (ArrayList)m_hmBatchParams.get(intStatement);

           PreparedStatement psStmt = null;
    	   try
    	   {
    	       try
    	       {
    		       // Query.getStatement prepares the statement for this id on conn; the batch is
    		       // cleared before new rows are added.
    		       psStmt = Query.getStatement(iStatement, conn);

            	   // clear the current batch just to be safe
            	   psStmt.clearBatch();
                }
                catch (SQLException e)
                {
                   throw new AustinException(e);
                }

            	// execute the batch
            	int batchSize = alBatchParams.size();

            	for (int j=0; j<batchSize; j++)
            	{
                    Object[] params = (Object[])alBatchParams.get(j);

    	            // These are the arrays stored by executeUpdateBatch, in the order the updates
    	            // were requested.
    	            int[] aiParams = (int[])params[0];
    	            String[] asParams = (String[])params[1];

        	    	try
        	    	{
        	    	    // Binds one queued row, then addBatch records it; all rows for this id go
        	    	    // out in one executeBatch.
        	    	    Query.populateStmt(psStmt, aiParams, asParams, iStatement);

        		        psStmt.addBatch();
        	    	}
        	    	catch (SQLException e)
        	    	{
        		    	throw new AustinException("There was an error while adding the batch query.", e);
        		    }
                }

	           // Logs the prepared statement at debug level before the batch runs.
	           logger.debug("\nbefore:\n" + psStmt.toString());

    	       if (batchSize > 0)
        	       try { psStmt.executeBatch(); }
        	       catch (SQLException e) { throw new AustinException("There was an error while executing the batch statement.", e); }
    	    }
    	    finally
    	    {
        		// Each prepared statement is cleared and closed even when its batch failed; errors
        		// here are only printed.
        		if (null != psStmt)
        		{
        		    try
        		    {
        		    	psStmt.clearBatch();
        		    	psStmt.close();
        		    }
        		    catch (Exception e)
        		    {
        		    	System.out.println("Caught exception clearing batch: " + e.getMessage());
        		    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see IDBContext#commitBatch()
     */
    public void commitBatch() throws AustinException
    {
        Connection conn = null;

        try
        {
    	    // With nothing queued, no connection is taken, but the finally block still runs.
    	    if (null == m_hmBatchParams) return;

    	    conn = getConnection();

    	    // The perf log times only the replay of queued statements.
    	    if (m_bUseBatch)
    	    	m_ctx.getPerfLog().beginIteration("DB::CommitBatch");

    	    // Dynamic SQL runs before every prepared batch, whatever order the calls were queued
    	    // in.
    	    commitDynamicBatch(conn);
    	    commitPrepBatch(conn);

    	    if (m_bUseBatch)
    	    	m_ctx.getPerfLog().endIteration("DB::CommitBatch");
    	}
    	finally
    	{
    	    // cancelBatch turns batching off and drops the queue even when the replay failed, so a
    	    // failed batch is not retried; call useBatch again before queueing more.
    	    releaseConnection(conn);

    	    // clean up the batch
    	    cancelBatch();
    	}
    }

    /* (non-Javadoc)
     * @see IDBContext#cancelBatch()
     */
    public void cancelBatch()
    {
        useBatch(false);
    }

    /* (non-Javadoc)
     * @see IDBContext#rollback()
     */
    public void rollback()
    {
        // Rollback errors are swallowed so that the connection release and state reset below still
        // happen.
        if (m_bUseTransaction && null != m_connTx)
        {
            // restore the connection to its previous state before any operations
            try { m_connTx.rollback(); } catch (SQLException e) {}
        }

        // release tx connection
        releaseTxConn();

        // clean up the batch
        cancelBatch();

        m_connTx = null;

        // turn off transaction
        m_bUseTransaction = false;
    }

    /* (non-Javadoc)
     * @see IDBContext#getConnection()
     */
    public Connection getConnection() throws AustinException
    {
        Connection conn;

        // In transaction mode no new connection is ever opened; if m_connTx is missing, the call
        // fails.
        if (m_bUseTransaction)
        {
        	if (m_connTx == null) { throw new AustinException("No connection present for database operation."); }

        	conn = m_connTx;
        }
        else
        {
        	conn = getNewConnection();
        }

    	return conn;
    }

    /* (non-Javadoc)
     * @see IDBContext#releaseConnection(java.sql.Connection)
     */
    public void releaseConnection(Connection conn)
    {
    	try
    	{
    	    // Closes the connection unless a transaction is active and the connection has
    	    // auto-commit off. For example, m_connTx is kept open, but a connection with
    	    // auto-commit on is closed even during a transaction.
    	    if ( !m_bUseTransaction || (conn!=null && conn.getAutoCommit()))
    	    {
    	    	DBManagerInstance.getInstance().closeConnection(conn);
    	    }
    	}
    	
    	catch (Exception e)
    	{
    	    logger.warn("Failed to close connection", e);
    	}
    }

    /* (non-Javadoc)
     * @see IDBContext#cleanUp()
     */
    public void cleanUp()
    {
        // Ends any transaction and drops queued batch work before releasing locks.
        rollback();

        // Check to see if we are in the default JVM
        if (ResourceRegistrar.m_jvmId.equals("default_javaruntime"))
        {
            // Clean up all lock object held by the current thread - using a try catch so
            // that we can continue cleanup for this request
            try
            {
                // Lock release runs only when ResourceRegistrar.m_jvmId equals
                // "default_javaruntime"; failures are logged so cleanup can go on.
                m_ctx.getLockMgr().releaseLocksForThread();
            }
            catch (Exception e)
            {
                logger.warn("Could not release locks for the current thread. There might be some stale locks in the system.");
            }
        }
    }

    private void releaseTxConn()
    {
        // No transaction connection is held, so there is nothing to restore or close.
        if (m_connTx == null) return;

        try
        {
            // Auto-commit is restored before the connection goes back; closeConnection below runs
            // even if this throws.
            m_connTx.setAutoCommit(true);
        }
        catch (java.sql.SQLException e)
        {
            // ignored, the connection is closed below
        }
        finally
        {
            DBManagerInstance.getInstance().closeConnection(m_connTx);

            m_connTx = null;
        }
    }

    /* (non-Javadoc)
     * @see IDBContext#isReady()
     */
    public boolean isReady()
    {
        // Not ready only in transaction mode without a connection, for example after
        // useTransaction failed to open one.
        if (m_bUseTransaction)
        {
            return m_connTx != null;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see IDBContext#inTransaction()
     */
    public boolean inTransaction()
    {
    	return m_bUseTransaction;
    }

    /* (non-Javadoc)
     * @see IDBContext#getNewConnection()
     */
    public java.sql.Connection getNewConnection() throws AustinException
    {
    	// Always a new connection from the manager, never m_connTx.
    	Connection conn = DBManagerInstance.getInstance().getConnection();

    	return conn;
    }

    /* (non-Javadoc)
     * @see IDBContext#releaseNewConnection(java.sql.Connection)
     */
    public void releaseNewConnection(Connection conn) throws AustinException
    {
    	// Closes conn unconditionally, unlike releaseConnection, which keeps the transaction
    	// connection open.
    	DBManagerInstance.getInstance().closeConnection(conn);
    }

    public IDBContextStateView stateView()
    {
        return new StateView();
    }

    /**
     * Reads the outer DBContext's fields when toString is called, so each call shows the current
     * state.
     */
    private class StateView implements IDBContextStateView
    {
        public void initContext(AustinContext ctx) {}

        public String toString()
        {
            try
            {
                // The connection's hash code identifies it in the dump without printing the
                // connection object.
                String connTxToString = ((m_connTx != null)
                                       ? m_connTx.hashCode() + ""
                                       : "[null m_connTx]");
                String connTxAutoCommit = ((m_connTx != null)
                                       ? m_connTx.getAutoCommit() + ""
                                       : "[null m_connTx]");

                return "InnerState for DBContext [" + DBContext.this.hashCode() + "] {\n" +
                       "  m_bUseTransaction: " + m_bUseTransaction + "\n" +
                       "  m_bUseBatch: " + m_bUseBatch + "\n" +
                       "  m_connTx: " + connTxToString + "  (autocommit: " + connTxAutoCommit + "\n" +
                       "}\n";
            }
            catch (SQLException e)
            {
                // If reading auto-commit fails, the exception text is returned in place of the
                // dump.
                return e + "";
            }
        }
    }
}
