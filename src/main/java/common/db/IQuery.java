package common.db;

import common.error.AustinException;

/**
 * A statement ready to run: a numbered QueryXML statement with its int and string values, or
 * dynamic SQL. The get...Query methods return a new query wrapped around this one.
 */
public interface IQuery
{
    /** Runs the query and returns its rows as String[][]. */
    public Object execute() throws AustinException;

    /** Runs the query and returns what the processor makes of its result set. */
    public Object execute(IRsProcessor rsProcessor) throws AustinException;

    public void setErrMsg(String errMsg);

    /** The rows start + 1 to end (start is zero based, end one based). */
    public IQuery getRangeQuery(int start, int end);

    /** The number of rows, as a one-column query. */
    public IQuery getCountQuery();

    public IQuery getOrderByQuery(String orderByExpression, boolean isAscending);

    /** Ordered by the column at the given (zero based) position. */
    public IQuery getOrderByQuery(int orderByColumn, boolean isAscending);

    public IQuery getOrderByQuery(int[] orderByColumns, boolean isAscending);

    /** The rows whose column matches searchString by the SearchPredicateEnum searchFunction. */
    public IQuery getSelectionQuery(String searchColumn, boolean negateSearchFunction, int searchFunction,
                                    String searchString);

    public IQuery getSelectionOrderByQuery(String searchColumn, boolean negateSearchFunction, int searchFunction,
                                           String searchString, String orderByExpression, boolean isAscending);

    public String getSQL();
}
