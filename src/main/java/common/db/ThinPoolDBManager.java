/*
 * Hands out JDBC connections from named, size-limited pools, picking the pool by the calling
 * thread's name. Threads are registered against a pool, blocking or not, in a static
 * name-to-ThreadInfo map. getConnection looks up the caller, lets its PoolInfo take a connection
 * from the broker and records it in a static map keyed by the connection's hash code.
 * closeConnection and freeAllConnectionsForThread use that record to return the connection to the
 * pool it came from. All three maps are static, so every instance shares them, and _getStatus
 * renders them as HTML.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Configuration;
import common.util.StringUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ThinPoolDBManager extends AbstractDBManager {
  public final static String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. " + 
                                         "(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " + 
                                         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  /**
   * This is keyed by thread name and written by register, unregister and the fallback registration
   * in getThreadInfo.
   */
  private static HashMap m_hmThreadNameToThreadInfo = new HashMap(50);
  /**
   * It holds the hash-code names of connections ever handed out and is never cleared, so it only
   * tells first-time connections apart.
   */
  private static HashSet m_connNames = new HashSet(50);
  /**
   * It maps connections currently checked out, keyed by the decimal text of hashCode (a hash code
   * of 4711 is stored as "4711"), to the thread and pool that took them.
   */
  private static HashMap m_hmConnToConnInfo = new HashMap(50);
  
	public int getRegisteredThreadCount() {
		synchronized(m_hmThreadNameToThreadInfo) {
			return m_hmThreadNameToThreadInfo.size();
		}		
	}

	public boolean isThreadRegistered(String sThreadName) {
		synchronized(m_hmThreadNameToThreadInfo) {
			return m_hmThreadNameToThreadInfo.containsKey(sThreadName);
		}
	}

	/**
	 * The pool is looked up or created before the lock, so a new pool name with no configured
	 * maximum ends the process here. A second registration is logged but still replaces the first,
	 * and connections already held keep their old pool through ConnInfo.
	 */
	public void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock) {
		PoolInfo poolInfo = PoolInfo.getPoolInfo(sPoolName);
		ThreadInfo threadInfo = new ThreadInfo(sThreadName, poolInfo, bBlock);
		synchronized(m_hmThreadNameToThreadInfo) {
			ThreadInfo oldThreadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
			if(null != oldThreadInfo)
			{
				logError("thread '" + sThreadName + "' trying to register with pool '" + sPoolName + "' but it already registed with pool '" + oldThreadInfo.m_poolInfo.m_sPoolName + "'");
			}
			m_hmThreadNameToThreadInfo.put(sThreadName, threadInfo);
		}
	}

	/**
	 * Returns every connection still recorded for the thread to the pool it was taken from. The
	 * pool monitor is only taken after this map's lock is released.
	 */
	public void freeAllConnectionsForThread(String sThreadName) {
		HashMap hmToFree = new HashMap();
		synchronized(m_hmConnToConnInfo) {
			Iterator i = m_hmConnToConnInfo.entrySet().iterator();
			while(i.hasNext()) {
				Map.Entry entry = (Map.Entry)i.next();
				ConnInfo connInfo = (ConnInfo)entry.getValue();
				String sThreadHoldingConn = connInfo.m_sThreadName;
				// Each matching connection is removed from the map before it is freed, so a later
				// closeConnection for it finds no record.
				if(sThreadHoldingConn.equals(sThreadName)) {
					if(null != connInfo) {
						hmToFree.put(connInfo.m_conn, connInfo.m_poolInfo);
						connInfo.m_conn = null;
						i.remove();
					}
				}
			}
		}	
		// Freeing happens outside the map lock because PoolInfo.getConnection holds the pool
		// monitor and then takes the map lock, and nesting the other way round could deadlock. A
		// RuntimeException from one free, such as the non-auto-commit check, is logged and the
		// loop goes on.
		Iterator f = hmToFree.entrySet().iterator();
		while(f.hasNext()) {
			Map.Entry entry = (Map.Entry)f.next();
			try {
				((PoolInfo)entry.getValue()).freeConnection((Connection)entry.getKey());
			} catch(RuntimeException e) {
				logError("for thread '" + sThreadName + "': " + e.getMessage());
			}
		}
	}
	
	public void unregisterThreadWithPool(String sThreadName) {
		// Connections are freed before the thread entry is removed.
		freeAllConnectionsForThread(sThreadName);
		synchronized(m_hmThreadNameToThreadInfo) {
			ThreadInfo oldThreadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
			if(null != oldThreadInfo) {
				m_hmThreadNameToThreadInfo.remove(sThreadName);
			}
			else {
				// This is only logged; the connections for the name were already freed above.
				logError("trying to unregister thread '" + sThreadName + "' but it has never been registered.");
			}
		}
	}

	/* (non-Javadoc)
	 * @see common.db.AbstractDBManager#getConnection()
	 */
	public Connection getConnection() throws AustinException {
		// The caller's ThreadInfo decides the pool and whether to wait, and this call throws
		// AustinException when no connection can be had.
		Connection con = getThreadInfo().getConnection();
		
		// only set the isolation level to UNCOMMITED if it isn't set already
		try
		{
			// A failure to read or change the isolation level is only logged at debug level, and
			// the connection is returned anyway with whatever level it had.
			int isoLevel = con.getTransactionIsolation();
			if (isoLevel != Connection.TRANSACTION_READ_UNCOMMITTED)
			{
				con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
				this.logger.debug("Transaction Isolation Level Set to TRANSACTION_READ_UNCOMMITED");
			}
		}
		catch(SQLException e)
		{
			this.logger.debug("Unable to set the transaction isolation level on the connection object",e);
		}

		return con;
	}

	/* (non-Javadoc)
	 * @see common.db.AbstractDBManager#closeConnection(java.sql.Connection)
	 */
	public void closeConnection(Connection conn) {
		if(null != conn) {
			ConnInfo connInfo = null;
			String sConnName = null;
			// This must build the same key as PoolInfo.getConnection, the decimal text of
			// hashCode, or the record is not found.
			sConnName = conn.hashCode() + "";
			synchronized(m_hmConnToConnInfo) {
				
				if(m_hmConnToConnInfo.containsKey(sConnName)) {
					connInfo = (ConnInfo)m_hmConnToConnInfo.get(sConnName);
					connInfo.m_conn = null;
					m_hmConnToConnInfo.remove(sConnName);
				}				
			}
			// An unknown connection is not returned to any pool, so no pool's used count goes
			// down. The current keys are printed to help match it.
			if(null == connInfo) {
				System.out.println("Connection being sought = [" + sConnName + "]");
				Set keyset = m_hmConnToConnInfo.keySet();
				Iterator itr = keyset.iterator();
				while (itr.hasNext()) {
					Object key = itr.next();
					System.out.println("Current connection = [" + key + "]");
				}
				logError("for thread: '" + Thread.currentThread().getName() + "': conn '" + sConnName + "' not found in ConnInfo hashmap.");
			}
			else {
				String sThreadName = connInfo.m_sThreadName;
				// The connection goes back to the pool it was taken from, which may differ from
				// the calling thread's.
				connInfo.m_poolInfo.freeConnection(conn);
			}	
		}	
	}

	/**
	 * Lookup uses the thread name rather than the Thread object, so threads sharing a name share
	 * one registration.
	 */
	private ThreadInfo getThreadInfo() {
		return getThreadInfo(Thread.currentThread().getName());
	}

	private ThreadInfo getThreadInfo(String sThreadName) {
		ThreadInfo threadInfo = null;
		if(null != sThreadName) {
			synchronized(m_hmThreadNameToThreadInfo) {
				threadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
				if(null == threadInfo) {
					logError("Thread '" + sThreadName + "' not registered with any thread info. Registering with default pool");
					// Re-entering the same lock through registerThreadWithPool works because Java
					// monitors are reentrant. The thread gets a non-blocking entry on the default
					// pool.
					registerThreadWithPool(sThreadName, "default", false);
					threadInfo = (ThreadInfo)m_hmThreadNameToThreadInfo.get(sThreadName);
				}
			}
		}
		// This is reached only for a null name, since a missing registration is created above.
		if(null==threadInfo)
			threadInfo = ThreadInfo.DEFAULT_THREAD_INFO;
		return threadInfo;
	}


	/* (non-Javadoc)
	 * @see common.db.AbstractDBManager#_getStatus()
	 */
	protected StringBuffer _getStatus() {
    // Each section is built under its own map's lock, taken one after another, so counts in
    // different sections may come from slightly different moments.
    StringBuffer sb = super._getStatus();
    
    synchronized(PoolInfo.m_hmPoolInfos) {
		sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_POOL_STATUS) + " (" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE) + ": " + PoolInfo.m_hmPoolInfos.size() + ")" + "\n" );
		if (0 != PoolInfo.m_hmPoolInfos.size()) {
			sb.append("<table border=1>");
			sb.append("<tr>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_MAX) + "</b></td>");
			sb.append("</tr>\n");
			Iterator i = PoolInfo.m_hmPoolInfos.entrySet().iterator();
			while(i.hasNext()) {
				Map.Entry entry = (Map.Entry)i.next();
				PoolInfo poolInfo = (PoolInfo)entry.getValue();
				sb.append("<tr>");
				sb.append("<td>" + poolInfo.m_sPoolName + "</td>");
				sb.append("<td>" + poolInfo.m_iUsed + "</td>");
				sb.append("<td>" + poolInfo.m_iMax + "</td>");
				// This repeats each pool's name, used count and max inside an HTML comment in a
				// fixed text form beside the visible row.
				sb.append("\n<!-- #trigo_ops#db_pool_status# name: " + poolInfo.m_sPoolName + ", used: " + poolInfo.m_iUsed + ", max: " + poolInfo.m_iMax + ", -->\n");
				sb.append("</tr>\n");
			}
			sb.append("</table>\n");
		}
		sb.append("</li><br>\n");
    }

    synchronized(m_hmThreadNameToThreadInfo) {
		sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_THREAD_STATUS) + " (" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE) + ": " + m_hmThreadNameToThreadInfo.size() + ")" + "\n" );
		if (0 != m_hmThreadNameToThreadInfo.size()) {
			sb.append("<table border=1>");
			sb.append("<tr>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CREATED) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_POOL) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BLOCK) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BLOCKED) + "</b></td>");
			sb.append("</tr>\n");
			Iterator i = m_hmThreadNameToThreadInfo.entrySet().iterator();
			while(i.hasNext()) {
			   Map.Entry entry = (Map.Entry)i.next();
			   String sThreadName = (String)entry.getKey();
			   ThreadInfo threadInfo = (ThreadInfo)entry.getValue();
			   boolean bCurrentlyBlocked = threadInfo.m_bCurrentlyBlocked;
			   sb.append("<tr>");
			   sb.append("<td>" + sThreadName + "</td>");
			   sb.append("<td>" + threadInfo.m_dCreated + "</td>");
			   sb.append("<td>" + threadInfo.m_poolInfo.m_sPoolName + "</td>");
			   sb.append("<td>" + threadInfo.m_bBlock + "</td>");
			   // The blocked time shows only while the thread is waiting inside
			   // PoolInfo.getConnection.
			   sb.append("<td>" + bCurrentlyBlocked + (bCurrentlyBlocked ? ", since " + threadInfo.m_dBlocked : "") + "</td>");
			   sb.append("</tr>\n");
			}
			sb.append("</table>\n");
		}
		sb.append("</li><br>\n");
    }
	
	synchronized(m_hmConnToConnInfo) {
		sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_CONNECTION_STATUS) + " (" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE) + ": " + m_hmConnToConnInfo.size() + ")" + "\n" );
		if (0 != m_hmConnToConnInfo.size()) {
			sb.append("<table border=1>");
			sb.append("<tr>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_ID) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_HELD_BY) + "</b></td>");
			sb.append("<td><b>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SINCE) + "</b></td>");
			sb.append("</tr>\n");
			Iterator i = m_hmConnToConnInfo.entrySet().iterator();
			while(i.hasNext()) {
			   Map.Entry entry = (Map.Entry)i.next();
			   String sConnName = (String)entry.getKey();
			   ConnInfo connInfo = (ConnInfo)entry.getValue();
			   sb.append("<tr>");
			   sb.append("<td>" + sConnName + "</td>");
			   sb.append("<td>" + connInfo.m_iConnId + "</td>");
			   sb.append("<td>" + connInfo.m_sThreadName + "</td>");
			   sb.append("<td>" + connInfo.m_dDate + "</td>");
			   sb.append("</tr>\n");
			}
			sb.append("</table>\n");
		}
		sb.append("</li>\n");
	}  
	return sb;
	}
	
	/**
	 * There is one instance per pool name, created once through getPoolInfo and cached in
	 * m_hmPoolInfos. Its monitor guards m_iUsed and is the object blocking threads wait on.
	 */
	static class PoolInfo {
    private String m_sPoolName;
    private int m_iUsed;
    private int m_iMax;
    private static HashMap m_hmPoolInfos = new HashMap(20);
    /**
     * This is the sum of every created pool's maximum, checked against m_iMaxConnection as each
     * pool is built.
     */
    private static int m_iTotalConnections = 0;
    public static final String DEFAULT_POOL_NAME = "default";
    /**
     * It is declared after m_hmPoolInfos and m_iTotalConnections so those are set first; otherwise
     * the total would be reset after the default pool was counted. Loading PoolInfo therefore
     * creates the default pool and needs its maximum configured.
     */
    public static final PoolInfo DEFAULT_POOL_INFO = getPoolInfo(DEFAULT_POOL_NAME);
    
    public static PoolInfo getPoolInfo(String sPoolName) {
    	synchronized(m_hmPoolInfos) {
    		PoolInfo poolInfo = (PoolInfo)m_hmPoolInfos.get(sPoolName);
    		if(null == poolInfo) {
    			poolInfo = new PoolInfo(sPoolName);
    			m_hmPoolInfos.put(sPoolName, poolInfo);
    		}
    		return poolInfo;
    	}
    }
    
    private PoolInfo(String sPoolName) {
      m_sPoolName = sPoolName;
      m_iUsed = 0;

      String sMaxConnName = "db_maxConnection" + m_sSvcType;
      // The key is "db_maxConnection" plus the service type, "_" and the pool name. Example: with
      // m_iMaxConnection 20 and 15 already assigned, a pool configured for 6 gives 21 > 20 and
      // ends the process, while 5 fits and raises the total to 20.
      m_iMax = StringUtils.checkInt(Configuration.getValue(sMaxConnName + "_" + sPoolName), 0);
      if (m_iMax == 0) {
        logError("for pool '" + sPoolName + "': could not find " + sMaxConnName + "_" + sPoolName + " in common.properties");
        System.exit(0); // catastrophic error !!!
      }
      else {
        if (m_iTotalConnections + m_iMax > m_iMaxConnection) {
          logError("for pool '" + sPoolName + "': " + sMaxConnName + " needs to be increased in common.properties !!");
          System.exit(0); // catastrophic error !!!
        }
        else 
          m_iTotalConnections += m_iMax;
      }
    }
    
    public synchronized Connection getConnection(ThreadInfo threadInfo) throws AustinException {
      Connection conn = null;
      if (!Configuration.isProductionRun()) {
      }
      if (threadInfo.m_bBlock) {
        // A blocking thread loops until it gets a connection, or gives up when the broker returned
        // null while none of the pool's connections is in use. It asks the broker again after every
        // wake-up, and also when the broker returned null while below the limit.
        while (true) {
          if (m_iUsed < m_iMax) {
            conn = m_broker.getConnection();
            if (conn == null) {
              logError("for pool '" + m_sPoolName + "': could not get connection (conn == null) while blocking for thread '" + Thread.currentThread().getName() + "'.");
            }
          }

          // Trace with max 3: when used is 3 the broker is skipped, conn stays null and used is
          // not 0, so the thread waits for notifyAll from freeConnection. When used is 0 and the
          // broker returns null, the loop breaks and the null check below throws.
          if (conn != null || m_iUsed == 0) {
            break;
          }
          else {
            try {
              threadInfo.m_dBlocked = new Date();
              threadInfo.m_bCurrentlyBlocked = true;
              // wait releases this pool's monitor so freeConnection can run. The flag and time set
              // above are what _getStatus shows.
              wait();
            } catch (InterruptedException e) {
              throw new AustinException("Got Interupted while waiting for a connection\n" + DBManagerInstance.getInstance().getStatus());
            } finally {
              threadInfo.m_bCurrentlyBlocked = false;
            }
          }
        }
      }
      else { // !threadInfo.m_bBlock
        // A non-blocking thread gets one try, and at the limit the broker is not asked at all, so
        // the exception below follows.
        if (m_iUsed < m_iMax) {
          conn = m_broker.getConnection();
          if (conn == null) {
            logError("for pool '" + m_sPoolName + "': could not get connection in non block mode for thread '" + Thread.currentThread().getName() + "'.");
          }
        }
      }
      if (null == conn) {
        throw new AustinException("Error trying to get a connection for thread '" + Thread.currentThread().getName() + "'\n" +
                                  DBManagerInstance.getInstance().getStatus());
      }
      // The count is raised only after a connection was obtained and lowered only in
      // freeConnection.
      m_iUsed += 1;
      
      // The map lock is taken inside the pool monitor, pool first and then map, and any code
      // taking both must keep that order.
      synchronized(m_hmConnToConnInfo) {
      	
      	String sConnName = null;
      	sConnName = conn.hashCode() + "";
        // An existing key is logged and then overwritten by the new record.
        if(m_hmConnToConnInfo.containsKey(sConnName)) {
        	logError("for pool '" + m_sPoolName + "': got conn '" + sConnName + "' twice.");
        }
        m_hmConnToConnInfo.put(sConnName, new ConnInfo(conn, threadInfo));
        
        if(!m_connNames.contains(sConnName)) {
          m_connNames.add(sConnName);
          if("db2".equalsIgnoreCase("oracle")) {
            try {
              CallableStatement _tempStmt = conn.prepareCall("call DBMS_APPLICATION_INFO.SET_CLIENT_INFO('" +
                                                             AustinContext.serviceBindString + "')");
              _tempStmt.execute();
            } catch (Exception e) {
              throw new AustinException(e);
            }
          }
        }
      }
      return conn;
    }
    
    /**
     * A connection still in a transaction is rolled back and set to auto-commit. The
     * RuntimeException thrown then passes the SQLException catch, and the finally block still
     * returns the connection to the broker, lowers the count and wakes waiters before the
     * exception propagates.
     */
    public synchronized void freeConnection(Connection conn) {
      if (conn != null) {
        try {
          if (!conn.getAutoCommit()) {
            logError("Freed connection in non auto-commit mode");
            conn.rollback();
            conn.setAutoCommit(true);
            throw new RuntimeException("Freed connection in non auto-commit mode");
        	}
        } catch (SQLException e) {
          logger.error("Unexpected SQL Error", e);
        } finally {
          m_broker.freeConnection(conn);
          m_iUsed -= 1;
          // The count is clamped at 0 so an extra free cannot let later checks allow more than
          // m_iMax connections.
          if (m_iUsed < 0) {
            logError("for pool '" + m_sPoolName + "': iUsed = " + m_iUsed + ".");
            m_iUsed = 0;
          }
          // This wakes every thread waiting on this pool, and each rechecks the limit in its own
          // loop.
          notifyAll();
        }
      }
    }
	}

	/**
	 * It holds one thread name's registration: its pool, whether it waits for a free connection,
	 * and the status fields read by _getStatus.
	 */
	static class ThreadInfo {
		/**
		 * This relies on PoolInfo's static initialization, so it can exist only once the default
		 * pool's maximum is configured.
		 */
		public static final ThreadInfo DEFAULT_THREAD_INFO = new ThreadInfo("Unknown Thread", PoolInfo.DEFAULT_POOL_INFO, false);
		
    	public PoolInfo m_poolInfo;
    	public boolean m_bBlock;
    	public boolean m_bCurrentlyBlocked = false;
    	public Date m_dBlocked;
    	public Date m_dCreated;
    	public String m_sThreadName = null;

    	public ThreadInfo(String sThreadName, PoolInfo poolInfo, boolean bBlock) {
      		m_poolInfo = poolInfo;
      		m_bBlock = bBlock;
      		m_sThreadName = sThreadName;
      		m_dCreated = new Date();
    	}
    	
    	public void freeConnection(Connection conn) {
      		if (conn != null) {
        		m_poolInfo.freeConnection(conn);
      		}
    	}
    	
    	public Connection getConnection() throws AustinException {
			Connection conn = m_poolInfo.getConnection(this);
      		return conn;
    	}    	
	}

	/**
	 * It records, at checkout, who holds a connection and which pool it came from. closeConnection
	 * and freeAllConnectionsForThread use m_poolInfo so the connection goes back to that pool.
	 */
	static class ConnInfo {
		public int m_iConnId = 0;
		public Date m_dDate = null;
		public String m_sThreadName = null;
		public Connection m_conn = null;
		public PoolInfo m_poolInfo = null;
		public ConnInfo(Connection conn, ThreadInfo threadInfo) {
			m_dDate = new Date();
			// The id comes from the broker and is only displayed by _getStatus.
			m_iConnId = m_broker.getConnectionId(conn);
			m_sThreadName = threadInfo.m_sThreadName; 
			m_poolInfo = threadInfo.m_poolInfo;
			m_conn = conn;
		}
	}
}
