package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns the result set of a query into the object that IQuery.execute returns.
 */
public interface IRsProcessor
{
    /**
     * Query.execute closes the result set once this returns, so the returned object must not
     * depend on it.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException;
}
