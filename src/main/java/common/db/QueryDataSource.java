/*
 * Serves the rows of a query by position. It fetches them from the database one fixed-size page at
 * a time and keeps only the current page. get looks in the cached page first. On a miss, fetch
 * works out the page start, layers any search and sort settings onto the base query, limits it to
 * a range and runs it through the row processor. searchFor and both orderBy methods store their
 * settings and drop the cache, so the next get refetches. size counts rows under the same search
 * filter and ignores ordering.
 */
package common.db;

import common.error.AustinException;

public class QueryDataSource implements IRowDataSource
{
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    
	// Actual rows (stuff fetched from DB)
	private int m_startAt ; // index in resultset
	private Object[] m_rows ; //all of them between m_startAt & m_startAt+m_fetchSize

	/**
	 * The default processor returns String[][]. _get casts each page element to Object[], so any
	 * replacement processor must also return an array whose elements are arrays.
	 */
	private IRsProcessor m_rsProcessor = String2DProcessor.inst () ;
	private IQuery m_query ;
	/**
	 * Page size and divisor in fetch, so a size of zero makes fetch throw ArithmeticException.
	 */
	private int m_fetchSize = Integer.parseInt ("20") ;

	/**
	 * Marks that no search function is set; searchFor rejects it as an argument.
	 */
	private static final int INVALID_COLUMN = -1 ;

	private String m_sortExpression = null ;
	private boolean m_sortOrder ; // true=asc, false=desc

	private String m_searchColumn = null ;
	private boolean m_negateSearchFunction = false ;
	private int m_searchFunction = INVALID_COLUMN ;
	private String m_searchString = null ;

	/**
	 * searchString is not checked, so it may be null. Only the function and the column are
	 * validated.
	 */
	public void searchFor (String searchColumn, boolean negateSearchFunction, int searchFunction, String searchString)
	{
		if (searchFunction == INVALID_COLUMN ||
		     	 searchColumn == null ||
		     	 searchColumn.length () == 0
		   )
		{
			throw new IllegalArgumentException ("got non-positive int as function or column to search for [" + searchColumn + "]") ;
		}
		m_searchColumn = searchColumn ;
        m_negateSearchFunction = negateSearchFunction;
		m_searchFunction = searchFunction ;
		m_searchString   = searchString ;

		// Without this, get would keep returning a page fetched under the previous filter.
		m_rows = null ; //trash existing cache
	}

    public QueryDataSource (IQuery query)
	{
		m_query = query ;
	}

	public void setRsProcessor (IRsProcessor rsProcessor)
	{
		m_rsProcessor = rsProcessor ;
	}

	/**
	 * Returns null when i lies past the end of the results. With a page size of 20, get(45)
	 * fetches the page starting at 40; if only 3 rows come back, index 5 is out of range and _get
	 * returns null.
	 */
	public Object [] get (int i) throws AustinException
	{
		Object [] row = null ;
		if (m_rows != null)
		{
			row = _get (i) ;
		}
		if (row == null)
		{
			fetch (i) ;
			row = _get (i) ;
		}
		return row ;
	}

	/**
	 * The column is 0-based and is turned into a 1-based positional sort expression, so column 2
	 * sorts on "3".
	 */
	public void orderBy (int orderByColumn, boolean isOrderByAscending)
	{
		if (orderByColumn < 0)
		{
			throw new IllegalArgumentException ("got non-positive int as column to sort on [" + orderByColumn + "]") ;
		}
		m_sortExpression = getSortExpression (orderByColumn) ;
		m_sortOrder = isOrderByAscending ;

		m_rows = null ; //trash existing cache
	}

	/**
	 * Subclasses can override this to map a column index to a different sort expression.
	 */
	protected String getSortExpression (int orderByColumn)
	{
		// Index in RS is 0-based, that's why +1, when creating sqlquery
		return "" + (orderByColumn + 1) ;
	}

	public void orderBy (String orderByExpression, boolean isOrderByAscending)
	{
		if ( orderByExpression == null ||
				"".equals (orderByExpression) )
		{
			throw new IllegalArgumentException ("got empty expression to sort on [" + orderByExpression + "]") ;
		}
		m_sortExpression = orderByExpression ;
		m_sortOrder = isOrderByAscending ;

		m_rows = null ; //trash existing cache
	}

	/**
	 * Applies the search filter but not the ordering, which a count does not need. The result is
	 * the first element of the count query's int array.
	 */
	public int size () throws AustinException
	{
		IQuery q = m_query ;
		if (m_searchColumn != null)
		{
			q = m_query.getSelectionQuery (m_searchColumn, m_negateSearchFunction, m_searchFunction, m_searchString) ;
		}
		IQuery c = q.getCountQuery () ;
		int[] i = (int[]) c.execute (Int1DProcessor.inst ()) ;
		return i[0] ;
	}

	/**
	 * The cache is kept. The current page stays usable because _get checks against m_rows.length,
	 * and the new size takes effect at the next miss.
	 */
	public void setFetchSize (int fetchSize)
	{
		m_fetchSize = fetchSize ;
	}

	private void fetch (int i) throws AustinException
	{
		// Rounds i down to a page boundary: with a size of 20, i=47 gives 47 - 7 = 40, so the page
		// covers rows 40 to 59.
		m_startAt = i - i % m_fetchSize ;
		IQuery q = m_query ;

		// our optimized form
		if (m_sortExpression != null && m_searchColumn != null)
		{
			q = m_query.getSelectionOrderByQuery (m_searchColumn, m_negateSearchFunction, m_searchFunction, m_searchString, m_sortExpression, m_sortOrder) ;
		}
		else if (m_sortExpression != null)
		{
			q = m_query.getOrderByQuery (m_sortExpression, m_sortOrder) ;
		}
		else if (m_searchColumn != null)
		{
			q = m_query.getSelectionQuery (m_searchColumn, m_negateSearchFunction, m_searchFunction, m_searchString) ;
		}

		// Requests the window from m_startAt to m_startAt + m_fetchSize of whatever filtered and
		// sorted query was chosen above.
		q = q.getRangeQuery (m_startAt, m_startAt + m_fetchSize) ;

		m_rows = (Object[]) q.execute (m_rsProcessor) ;

        // Runs only after the rows have been fetched and stored, for processors that also
        // implement IPostProcessor.
        if (m_rsProcessor instanceof IPostProcessor) 
        {
            ((IPostProcessor)m_rsProcessor).postProcess ();
        }
	}

	/**
	 * Needs m_rows to be non-null. Returning null for an index before the page start or past its
	 * last row is how get detects a miss.
	 */
	private Object[] _get (int i)
	{
		if (i < m_startAt)
		{
			return null ;
		}

		int index = (i - m_startAt) ;
		if (index >= m_rows.length)
		{
			return null ;
		}
		return (Object[]) m_rows [index] ;
	}
}
