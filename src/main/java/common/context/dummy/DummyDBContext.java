/*
 * Implements the database context with no database behind it. Every query, update, stored
 * procedure, commit and connection request throws InterruptedAustinException, except
 * executeGenQuery, which throws SQLException. The newQuery overloads return null, and the
 * transaction and batch setters store nothing, so the status getters always report false. The only
 * calls that reach a real database are the two connection release methods, which hand the
 * connection to the manager returned by DBManagerInstance.getInstance().
 */
package common.context.dummy;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.context.interfaces.IDBContextStateView;
import common.db.DBManagerInstance;
import common.db.IQuery;
import common.db.StoredProcRes;
import common.error.InterruptedAustinException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DummyDBContext implements IDBContext {
	
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
		
	/**
	 * Created eagerly when the class loads, and getInstance returns this same object on every
	 * call. The class has no instance fields, so sharing it across callers carries no state
	 * between them.
	 */
	private static IDBContext m_instance = new DummyDBContext();

	/**
	 * The context argument is ignored because this implementation has nothing to configure.
	 */
	public void initContext(AustinContext ctx) {
	}

	/**
	 * Returns the DummyDBContext singleton instance.
	 * @return  DummyDBContext singleton instance.
	 */
	public final static IDBContext getInstance() {
		return m_instance;
	}

	  	
	public void useTransaction() {}
	
	public void useTransaction(boolean bUseTransaction) {}
	
	public void useTransaction(boolean bUseTransaction, boolean bRecycle) {}
	
	/**
	 * Always false, even after useBatch(true), because the batch setters record nothing.
	 */
	public boolean getUseBatch() { return false; }
	
	public void useBatch() {}
	
	public void useBatch(boolean bUseBatch) {}
	
	/**
	 * A caller that enables batching and then commits gets an exception here rather than a silent
	 * success.
	 */
	public void commitBatch() throws InterruptedAustinException { throw new InterruptedAustinException(); }
	
	public void cancelBatch() {}

	public int executeUpdate(String sStatement) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public int executeUpdate(String sStatement, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }

	public int executeUpdate(int iStatement, int[] aiParams, String[] asParams) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public int executeUpdate(int iStatement, int[] aiParams, String[] asParams, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	
	/**
	 * Every newQuery overload returns null, so callers must test for null before using the query
	 * or they will hit a NullPointerException.
	 */
	public IQuery newQuery(int stmtId, int[] aiParams, String[] asParams) { return null; }
	public IQuery newQuery(String statement, byte[] byteParam, int cmpID, int docID) { return null; }
	
	public IQuery newQuery( String dynQuery ) { return null; }
	public IQuery newQuery( String dynQuery, int start, int end ) { return null; }
	public IQuery newQuery( String topWithClause, String dynQuery, int start, int end ) { return null; }

	public String[][] executeQuery(String sStatement) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public String[][] executeQuery(String sStatement, int start, int end) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public String[][] executeQuery(String sStatement, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public String[][] executeQuery(String sStatement, int start, int end, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	
	public String[][] executeQuery(int iStatement, int[] aiParams, String[] asParams) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public String[][] executeQuery(int iStatement, int[] aiParams, String[] asParams, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	/**
	 * Throws SQLException to match its declared throws clause. The passed connection is neither
	 * used nor closed here, so the caller still owns it.
	 */
	public ResultSet executeGenQuery(int iStatement, int[] aiParams, String[] asParams, Connection conn) throws SQLException  { throw new SQLException(); }	
	public Object[][] executeQuery2(int iStatement, int[] aiParams, String[] asParams) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public Object[][] executeQuery2(int iStatement, int[] aiParams, String[] asParams, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }

	public StoredProcRes executeStoredProc(int iStatement, String[] asParams) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	public StoredProcRes executeStoredProc(int iStatement, String[] asParams, String sError) throws InterruptedAustinException { throw new InterruptedAustinException(); }
	

	/**
	 * No connection is ever handed out, but releaseConnection still closes any connection it is
	 * given through the DB manager, so connections obtained elsewhere can be returned through this
	 * context.
	 */
	public Connection getConnection() throws InterruptedAustinException { throw new InterruptedAustinException(); }
	
	public void releaseConnection(Connection conn) { DBManagerInstance.getInstance().closeConnection(conn); }
	
	public void commit() throws InterruptedAustinException { throw new InterruptedAustinException(); }

	public void rollback() {}
	
	public void cleanUp() {}
	
	/**
	 * Returning false here and from inTransaction lets callers see that no usable database context
	 * is present.
	 */
	public boolean isReady() { return false; }
	
	public boolean inTransaction() { return false; }
	
	public Connection getNewConnection() throws InterruptedAustinException { throw new InterruptedAustinException(); }
	
	/**
	 * The connection is closed before the exception is raised, so the caller's connection is
	 * released even though the call reports failure.
	 */
	public void releaseNewConnection(Connection conn) throws InterruptedAustinException { 
		DBManagerInstance.getInstance().closeConnection(conn);		
		throw new InterruptedAustinException();
	}

	public IDBContextStateView stateView()
	{
		// A new view object is built on every call. It reads no state from the enclosing context.
		return new StateView();
	}

	private class StateView implements IDBContextStateView
	{
		public void initContext(AustinContext ctx) {}

		@Override
		public String toString() {
			return "Dummy DB Context";
		}
	}

}
