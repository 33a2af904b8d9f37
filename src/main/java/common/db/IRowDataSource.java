package common.db;

import common.error.AustinException;

/**
 * Rows of a table for display, fetched a page at a time, which can be searched and sorted.
 */
public interface IRowDataSource
{
    /**
     * Returns the column values of row i.
     */
    public Object[] get(int i) throws AustinException;

    public int size() throws AustinException;

    public void orderBy(int orderByColumn, boolean isOrderByAscending);

    public void searchFor(String searchColumn, boolean negateSearchFunction, int searchFunction, String searchString);

    /**
     * Sets how many rows make up a page.
     */
    public void setFetchSize(int fetchSize);
}
