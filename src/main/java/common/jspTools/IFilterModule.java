package common.jspTools;

import common.error.AustinException;

/**
 * One filter of a FilterToolbar: it wraps the toolbar's query in its own clause.
 */
public interface IFilterModule
{
    /**
     * Returns the given query wrapped in this filter's clause.
     */
    public String wrapQuery(String query) throws AustinException;
}
