package common.db;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * The connection pool of DbConnectionBroker: a GenericObjectPool that hands out its idle
 * connections in turn (first returned, first lent) instead of reusing the last one returned.
 */
public class RoundRobinObjectPool extends GenericObjectPool
{
    public RoundRobinObjectPool(PoolableObjectFactory factory, int maxActive, byte whenExhaustedAction,
                                long maxWait, int maxIdle, int minIdle, boolean testOnBorrow,
                                boolean testOnReturn, long timeBetweenEvictionRunsMillis,
                                int numTestsPerEvictionRun, long minEvictableIdleTimeMillis,
                                boolean testWhileIdle)
    {
        super(factory, maxActive, whenExhaustedAction, maxWait, maxIdle, minIdle, testOnBorrow,
              testOnReturn, timeBetweenEvictionRunsMillis, numTestsPerEvictionRun,
              minEvictableIdleTimeMillis, testWhileIdle);
        // FIFO order hands out the idle connection that has waited longest, so every pooled
        // connection gets used in turn. The default LIFO order reuses the latest one and lets the
        // others sit idle.
        setLifo(false);
    }
}
