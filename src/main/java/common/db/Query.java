/*
 * Runs SQL against the database of a DBContext and hands the result set to an IRsProcessor, which
 * by default turns the rows into String[][]. Values are bound by position in a fixed order: first
 * the blob, company id and document id when a blob is set, then the statement's int and string
 * values, then any extra strings that searches added. Derived queries wrap the current SQL as a
 * subselect and add their own clause at the end. The original placeholders therefore come before
 * the new ones, which keeps that bind order correct. The static helpers run statements on a
 * connection the caller owns; they close their statements but never the connection.
 */
package common.db;

import common.context.AustinContext;
import common.context.common.DBContext;
import common.enum_.gen.SearchPredicateEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.SQLConstJava;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Runs SQL for a DBContext. A numbered statement (QueryXML) gets its int values (aiParams) and
 * string values (asParams) bound in the order that QueryExec.paramsDescriptors gives for it; values
 * added by a search (getSelectionQuery) are bound after them.
 */
public class Query implements IQuery
{
    /**
     * Shared by every Query; only logError writes to it.
     */
    private static Logger logger = Logger.getLogger(Query.class.getName());

    private AustinContext m_ctx;
    private DBContext m_dbCtx;
    private String m_sql;
    /** QueryXML index of the statement whose values are bound, or -1 for dynamic SQL */
    private int m_stmtId = -1;
    private int[] m_aiParams;
    private String[] m_asParams;
    /**
     * Strings added by getSelectionQuery, possibly over several derivations, in placeholder order;
     * they are bound after all other values.
     */
    private String[] m_asExtraParams;
    /**
     * When non-null, this blob and m_cmpId and m_docId take the first three positions.
     */
    private byte[] m_blob;
    private int m_cmpId;
    private int m_docId;
    /**
     * Message for the AustinException thrown when execution fails; null falls back to a generic
     * message.
     */
    private String m_errMsg;

    public Query(AustinContext ctx, int stmtId, int[] aiParams, String[] asParams, DBContext dbCtx)
    {
        // The SQL text comes from QueryXML. stmtId is set afterwards so that bind and logError
        // treat this as a numbered statement and bind its values by descriptor.
        this(ctx, QueryXML.statements[stmtId], dbCtx);
        m_stmtId = stmtId;
        m_aiParams = aiParams;
        m_asParams = asParams;
    }

    public Query(AustinContext ctx, String statement, byte[] byteParam, int cmpId, int docId, DBContext dbCtx)
    {
        // The statement must begin with three placeholders: bytes, int, int.
        this(ctx, statement, dbCtx);
        m_blob = byteParam;
        m_cmpId = cmpId;
        m_docId = docId;
    }

    public Query(AustinContext ctx, String dynQuery, DBContext dbCtx)
    {
        m_ctx = ctx;
        m_sql = dynQuery;
        // callers that build a Query themselves pass null: the query runs in the context's database
        m_dbCtx = dbCtx != null ? dbCtx : (DBContext) ctx.getDBContext();
    }

    /** The rows start + 1 to end of dynQuery, preceded by a WITH clause. */
    public Query(AustinContext ctx, String topWithClause, String dynQuery, int start, int end, DBContext dbCtx)
    {
        // A null WITH clause becomes empty. Any clause is placed in front of the row-numbered
        // wrapper, not inside it.
        this(ctx, (topWithClause == null ? "" : topWithClause) + SQLConstJava.getRowNumQuery(dynQuery, start, end), dbCtx);
    }

    /** A query over other SQL with the values of this one, plus extra string values. */
    private Query derive(String sql, String[] extra)
    {
        // The new query holds the same value arrays as this one, not copies. Because the wrapped
        // SQL keeps this query's placeholders in front, those values still bind first.
        Query q = new Query(m_ctx, sql, m_dbCtx);
        q.m_stmtId = m_stmtId;
        q.m_aiParams = m_aiParams;
        q.m_asParams = m_asParams;
        q.m_blob = m_blob;
        q.m_cmpId = m_cmpId;
        q.m_docId = m_docId;
        q.m_errMsg = m_errMsg;
        // Older extras come first, matching their order in the nested SQL. For example, a
        // selection of a selection binds the inner condition's values, then the outer one's.
        q.m_asExtraParams = concat(m_asExtraParams, extra);
        return q;
    }

    private static String[] concat(String[] a, String[] b)
    {
        // If either side is null the other array itself is returned, so two nulls give null.
        if (a == null) return b;
        if (b == null) return a;
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public void setErrMsg(String errMsg)
    {
        m_errMsg = errMsg;
    }

    public String getSQL()
    {
        return m_sql;
    }

    public Object execute() throws AustinException
    {
        return execute(String2DProcessor.inst());
    }

    public Object execute(IRsProcessor rsProcessor) throws AustinException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // The connection is always handed back in the finally block, even when the processor
            // throws something other than SQLException.
            conn = m_dbCtx.getConnection();
            ps = conn.prepareStatement(m_sql);
            bind(ps);
            rs = ps.executeQuery();
            return rsProcessor.process(m_ctx, rs);
        }
        catch (SQLException e)
        {
            // Only SQLException is logged and wrapped here; other exceptions propagate unchanged.
            logError();
            throw new AustinException(m_errMsg == null ? "Query failed." : m_errMsg, e);
        }
        finally
        {
            close(rs, ps);
            if (conn != null) m_dbCtx.releaseConnection(conn);
        }
    }

    private void bind(PreparedStatement ps) throws SQLException
    {
        // JDBC positions start at 1, and next always points at the first unused position.
        int next = 1;
        if (m_blob != null)
        {
            ps.setBytes(next++, m_blob);
            ps.setInt(next++, m_cmpId);
            ps.setInt(next++, m_docId);
        }
        if (m_stmtId >= 0)
            next = populateStmt(ps, m_aiParams, m_asParams, m_stmtId, next);
        if (m_asExtraParams != null)
            for (int i = 0; i < m_asExtraParams.length; i++)
                ps.setString(next++, m_asExtraParams[i]);
    }

    private void logError()
    {
        if (m_stmtId >= 0)
            logger.logDBError(m_stmtId, QueryExec.getParamsAsStringArray(m_stmtId, m_aiParams, m_asParams));
        else
            logger.logDBError(m_sql);
    }

    private static void close(ResultSet rs, Statement st)
    {
        // Close failures are ignored so that the caller's finally block still reaches the
        // connection release.
        try { if (rs != null) rs.close(); } catch (SQLException e) { }
        try { if (st != null) st.close(); } catch (SQLException e) { }
    }

    public IQuery getRangeQuery(int start, int end)
    {
        return derive(SQLConstJava.getRowNumQuery(m_sql, start, end), null);
    }

    public IQuery getCountQuery()
    {
        // Gives one row with one column holding the row count of the wrapped query.
        return derive("SELECT COUNT(1) FROM ( " + m_sql + " ) AS COUNT_TMP", null);
    }

    public IQuery getOrderByQuery(String orderByExpression, boolean isAscending)
    {
        return derive("SELECT * FROM ( " + m_sql + " ) AS ORDER_TMP ORDER BY "
                      + orderByExpression + (isAscending ? " ASC" : " DESC"), null);
    }

    public IQuery getOrderByQuery(int orderByColumn, boolean isAscending)
    {
        // SQL ORDER BY ordinals are one-based, so column 0 becomes ORDER BY 1.
        return getOrderByQuery("" + (orderByColumn + 1), isAscending);
    }

    public IQuery getOrderByQuery(int[] orderByColumns, boolean isAscending)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < orderByColumns.length; i++)
            sb.append(i > 0 ? ", " : "").append(orderByColumns[i] + 1).append(isAscending ? " ASC" : " DESC");
        return derive("SELECT * FROM ( " + m_sql + " ) AS ORDER_TMP ORDER BY " + sb, null);
    }

    public IQuery getSelectionQuery(String searchColumn, boolean negateSearchFunction, int searchFunction,
                                    String searchString)
    {
        ArrayList values = new ArrayList();
        String cond = getSearchCondition(searchColumn, searchFunction, searchString, values);
        if (cond == null)
            return this;
        return derive("SELECT * FROM ( " + m_sql + " ) AS SELECTION_TMP WHERE "
                      + (negateSearchFunction ? "NOT " : "") + "(" + cond + ")",
                      (String[]) values.toArray(new String[values.size()]));
    }

    public IQuery getSelectionOrderByQuery(String searchColumn, boolean negateSearchFunction, int searchFunction,
                                           String searchString, String orderByExpression, boolean isAscending)
    {
        // If the selection returned this query, the ordering is applied to the unfiltered query.
        return getSelectionQuery(searchColumn, negateSearchFunction, searchFunction, searchString)
                .getOrderByQuery(orderByExpression, isAscending);
    }

    /** The condition for a SearchPredicateEnum value, its values added to values; null for none. */
    private static String getSearchCondition(String col, int function, String s, ArrayList values)
    {
        switch (function)
        {
            // Text matches compare upper-cased values, so they ignore case. For CONTAINS, "ab" is
            // bound as "%ab%".
            case SearchPredicateEnum.EXACT_MATCH: values.add(s); return "UPPER(" + col + ") = UPPER(?)";
            case SearchPredicateEnum.CONTAINS: values.add("%" + s + "%"); return "UPPER(" + col + ") LIKE UPPER(?)";
            case SearchPredicateEnum.BEGINS_WITH: values.add(s + "%"); return "UPPER(" + col + ") LIKE UPPER(?)";
            case SearchPredicateEnum.ENDS_WITH: values.add("%" + s); return "UPPER(" + col + ") LIKE UPPER(?)";
            // The only condition here with no placeholder, so nothing is added to values.
            case SearchPredicateEnum.EMPTY: return col + " IS NULL OR " + col + " = ''";
            case SearchPredicateEnum.GE: values.add(s); return col + " >= ?";
            case SearchPredicateEnum.LE: values.add(s); return col + " <= ?";
            case SearchPredicateEnum.GT: case SearchPredicateEnum.AFTER: values.add(s); return col + " > ?";
            case SearchPredicateEnum.LT: case SearchPredicateEnum.BEFORE: values.add(s); return col + " < ?";
            case SearchPredicateEnum.EQ: values.add(s); return col + " = ?";
            case SearchPredicateEnum.EXACT_DATE: values.add(s); return "DATE(" + col + ") = DATE(?)";
            case SearchPredicateEnum.IN:
            {
                // For example, "a, b" gives "col IN (?, ?)" bound to "a" and "b". Empty items are
                // not dropped.
                String[] items = s.split(",");
                StringBuffer sb = new StringBuffer(col).append(" IN (");
                for (int i = 0; i < items.length; i++)
                {
                    values.add(items[i].trim());
                    sb.append(i > 0 ? ", ?" : "?");
                }
                return sb.append(")").toString();
            }
            default: return null;
        }
    }

    // ---- statements run on a given connection ----

    public static PreparedStatement getStatement(int iStatement, Connection conn) throws SQLException
    {
        // The caller must close the returned statement.
        return conn.prepareStatement(QueryXML.statements[iStatement]);
    }

    /** Binds the values of statement iStatement in the order of its QueryExec.paramsDescriptors row. */
    public static void populateStmt(PreparedStatement ps, int[] aiParams, String[] asParams, int iStatement)
        throws SQLException
    {
        populateStmt(ps, aiParams, asParams, iStatement, 1);
    }

    private static int populateStmt(PreparedStatement ps, int[] aiParams, String[] asParams, int iStatement, int next)
        throws SQLException
    {
        // A null descriptor means the statement takes no values, and next is returned unchanged.
        int[] descriptor = QueryExec.paramsDescriptors[iStatement];
        if (descriptor == null)
            return next;
        // j indexes aiParams and k indexes asParams, each advancing only on its own type. For
        // example, {INT, STRING, INT} binds aiParams[0], asParams[0] and aiParams[1] at positions
        // 1, 2 and 3.
        int j = 0, k = 0;
        for (int i = 0; i < descriptor.length; i++)
        {
            if (descriptor[i] == QueryExec.INT)
                ps.setInt(next++, aiParams[j++]);
            else
                ps.setString(next++, asParams[k++]);
        }
        return next;
    }

    public static int executeUpdate(AustinContext ctx, int iStatement, int[] aiParams, String[] asParams,
                                    Connection conn) throws SQLException
    {
        PreparedStatement ps = getStatement(iStatement, conn);
        try
        {
            populateStmt(ps, aiParams, asParams, iStatement);
            return ps.executeUpdate();
        }
        finally
        {
            // Only the statement is closed; commit and closing the connection are left to the
            // caller.
            close(null, ps);
        }
    }

    public static int executeUpdate(AustinContext ctx, String sStatement, Connection conn) throws SQLException
    {
        // A plain Statement, so sStatement must carry no placeholders.
        Statement st = conn.createStatement();
        try
        {
            return st.executeUpdate(sStatement);
        }
        finally
        {
            close(null, st);
        }
    }

    /** Runs sStatement with the blob, the company id and the document id as its three values. */
    public static int executeUpdate(AustinContext ctx, String sStatement, byte[] blob, int cmpId, int docId,
                                    Connection conn) throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement(sStatement);
        try
        {
            // Same layout as the blob prefix that bind uses: bytes at 1, company id at 2, document
            // id at 3.
            ps.setBytes(1, blob);
            ps.setInt(2, cmpId);
            ps.setInt(3, docId);
            return ps.executeUpdate();
        }
        finally
        {
            close(null, ps);
        }
    }

    /** No stored procedures are defined for this database. */
    public static StoredProcRes executeStoredProc(AustinContext ctx, int iStatement, String[] asParams,
                                                  Connection conn) throws SQLException
    {
        // Always throws, for every statement id.
        throw new SQLException("No stored procedure is defined for statement " + iStatement);
    }
}
