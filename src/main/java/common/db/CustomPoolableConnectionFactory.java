package common.db;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.pool.KeyedObjectPoolFactory;
import org.apache.commons.pool.ObjectPool;

/**
 * The factory of the pooled connections of DbConnectionBroker; creating it attaches it to the pool.
 */
public class CustomPoolableConnectionFactory extends PoolableConnectionFactory
{
    public CustomPoolableConnectionFactory(ConnectionFactory connFactory, ObjectPool pool,
                                           KeyedObjectPoolFactory stmtPoolFactory, String validationQuery,
                                           boolean defaultReadOnly, boolean defaultAutoCommit)
    {
        // Hands every argument unchanged to the commons-dbcp constructor. That constructor sets
        // this factory on the pool and applies defaultReadOnly and defaultAutoCommit to each
        // connection as the pool activates it.
        super(connFactory, pool, stmtPoolFactory, validationQuery, defaultReadOnly, defaultAutoCommit);
    }
}
