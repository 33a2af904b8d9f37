package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns the current row of a result set into one object.
 */
public interface IRecordProcessor
{
    /**
     * Reads just the current row, and the caller moves the cursor.
     */
    public Object processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException;
}
