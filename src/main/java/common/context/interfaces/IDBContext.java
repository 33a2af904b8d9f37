/*
 * Declares the database operations an AustinContext offers: transaction and batch switches, commit
 * and rollback, and connection access. Updates and queries run either as a numbered statement with
 * int and string parameters or as a SQL string, and IQuery builders take the same two forms.
 * Queries return rows as String[][], and updates return an int. The sError overloads add an error
 * text, and the start/end overloads add a row window.
 */
package common.context.interfaces;

import common.db.IQuery;
import common.error.AustinException;
import java.sql.Connection;

/**
 * The DB context part of an AustinContext, as DBContext implements it.
 */
public interface IDBContext
{
    /**
     * The three useTransaction overloads add, in turn, an explicit on/off flag and a bRecycle
     * flag; useBatch likewise has a no-argument form and a flag form.
     */
    public void useTransaction();
    public void useTransaction(boolean bUseTransaction);
    public void useTransaction(boolean bUseTransaction , boolean bRecycle);
    public void useBatch();
    public void useBatch(boolean bUseBatch);
    public int executeUpdate(int iStatement, int[] aiParams, String[] asParams) throws AustinException;
    public int executeUpdate(int iStatement, int[] aiParams, String[] asParams, String sError) throws AustinException;
    public int executeUpdate(String sStatement) throws AustinException;
    public int executeUpdate(String sStatement, String sError) throws AustinException;
    public IQuery newQuery(int stmtId, int[] aiParams, String[] asParams);
    public IQuery newQuery(String statement, byte[] byteParam, int cmpID, int docID);
    public IQuery newQuery(String dynQuery);
    public IQuery newQuery(String dynQuery, int start, int end);
    public IQuery newQuery(String topWithClause, String dynQuery, int start, int end);
    public String[][] executeQuery(int iStatement, int[] aiParams, String[] asParams) throws AustinException;
    public String[][] executeQuery(int iStatement, int[] aiParams, String[] asParams, String sError) throws AustinException;
    public String[][] executeQuery(String sStatement) throws AustinException;
    public String[][] executeQuery(String sStatement, String sError) throws AustinException;
    public String[][] executeQuery(String sStatement, int start, int end) throws AustinException;
    public String[][] executeQuery(String sStatement, int start, int end, String sError) throws AustinException;
    /**
     * commit and commitBatch declare AustinException, while rollback and cleanUp declare none.
     */
    public void commit() throws AustinException;
    public void commitBatch() throws AustinException;
    public void rollback();
    public Connection getConnection() throws AustinException;
    public void cleanUp();
    public boolean inTransaction();
    /**
     * getNewConnection pairs with releaseNewConnection, which takes the same Connection back;
     * getConnection has no release method here.
     */
    public java.sql.Connection getNewConnection() throws AustinException;
    public void releaseNewConnection(Connection conn) throws AustinException;
    public IDBContextStateView stateView();
}
