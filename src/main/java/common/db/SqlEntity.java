package common.db;

import common.context.AustinContext;
import common.error.AustinException;

/**
 * A database object (table, sequence) made and dropped at run time.
 */
public abstract class SqlEntity
{
    public abstract String getName();

    public abstract void create(boolean createOrReplace) throws AustinException;

    public abstract boolean drop(boolean dropIfExists) throws AustinException;

    /**
     * Same as drop(false), so dropIfExists is off. What a missing object then does is up to the
     * subclass.
     */
    public boolean drop() throws AustinException
    {
        return drop(false);
    }

    public abstract AustinContext getContext();
}
