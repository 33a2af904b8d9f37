package common.db;

/**
 * Raised by DbConnectionBroker when its connection pool cannot be set up, filled or closed.
 */
public class DbPoolException extends Exception
{
    /**
     * A checked exception carrying only a message, with no cause attached.
     */
    public DbPoolException(String message)
    {
        super(message);
    }
}
