/*
 * Tracks memory use and per-cache entry counts and logs them on a daemon thread, active only when
 * the enable_memorymonitor setting is exactly "true". Cache managers report inserts, removes and
 * clears through the static synchronized record methods, which keep a map from each manager's
 * session cache key to a list of entry strings. After init() starts the single thread, fuzaoRun
 * reads those counts, the spec loader count, the DB thread count and the counter values every
 * MEMMON_INTERVAL milliseconds and writes one log line. When disabled, the record methods do
 * nothing and the counter ignores all calls.
 */
package com.ibm.ccd.perf.common;

import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;

import common.db.DBManagerInstance;
import common.logger.Logger;
import common.util.AustinCounter;
import common.util.Configuration;
import common.util.FuzaoThread;
import common.util.StringUtils;
import common.util.interfaces.IAustinCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemoryMonitor extends FuzaoThread {
    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. (C) "
            + "Copyright IBM Corp. 2000, 2004 - All Rights Reserved. U"
            + "S Government Users Restricted Rights - Use, duplication or disclosure restricted b"
            + "y GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The class lookup is cached in memoryMonitorClass, and classForName turns a
     * ClassNotFoundException into a NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger((MemoryMonitor.memoryMonitorClass == null ? (MemoryMonitor.memoryMonitorClass = classForName("com.ibm.ccd.perf.common.MemoryMonitor")) : MemoryMonitor.memoryMonitorClass).getName());
    /**
     * Only the exact string "true" enables monitoring; "false" is the default passed for a missing
     * value, and any other value also disables it.
     */
    private static final boolean ENABLE_MEMMON = StringUtils.checkString(
            Configuration.getValue("enable_memorymonitor"), "false").equals(
            "true");
    /**
     * Passed to sleep, so this is in milliseconds; the default 50000 gives one log line every 50
     * seconds.
     */
    private static final int MEMMON_INTERVAL = StringUtils
            .checkInt(Configuration.getValue("memorymonitor_interval"), 50000);

    /**
     * Incremented on each construction and appended to the thread name, so the first monitor is
     * named "memorymonitor_daemon1".
     */
    private static int m_nInitCount = 0;

    protected static MemoryMonitor m_daemon = null;

    private static IAustinCounter m_austinCounter;
    static {
        // When disabled, the anonymous counter ignores calls and returns an empty array, so
        // fuzaoRun appends nothing for it.
        if (ENABLE_MEMMON) {
            m_austinCounter = new AustinCounter();
        } else {
            m_austinCounter = new IAustinCounter() {
                public void increment(String counter) {
                }

                public void decrement(String counter) {
                }

                public int[] getCounts() {
                    return new int[0];
                }
            };
        }
    }

    /**
     * Read with the same rule as ENABLE_MEMMON: only "true" turns it on.
     */
    private static final boolean PROFILE_DB_CONNECTIONS = StringUtils
            .checkString(
                    Configuration.getValue("debug_profile_db_connections"),
                    "false").equals("true");

    /**
     * Maps each session cache key to an ArrayList of entry strings; every access goes through a
     * static synchronized method, so the class lock guards it.
     */
    private static Map m_hmCachedData = new HashMap(16);
    public static final String SESSIONCONTEXT = "SessionContext";

    public static final String LKPMGR = "LkpMgr";

    public static final String VIEWMGR = "CtgViewMgr";

    public static final String RENDERINGMGR = "RenderingMgr";

    /**
     * MemoryMonitor - constructor is non-public so people dont construct
     *
     */
    protected MemoryMonitor() {
        super("memorymonitor_daemon" + (++m_nInitCount), "system", true);

        setDaemon(true);
    }

    public static void init() {
        // Checking m_daemon means repeated calls start only one thread.
        if (ENABLE_MEMMON && null == m_daemon) {
            logger.info("Starting MemoryMonitor");
            m_daemon = new MemoryMonitor();
            m_daemon.start();
        }
    }

    public static IAustinCounter getAustinCounter() {
        return m_austinCounter;
    }

    public void fuzaoRun() {
        if (ENABLE_MEMMON) {
            try {
                while (true) {
                    try {
                        Runtime rt = Runtime.getRuntime();
                        long totalmem = rt.totalMemory();
                        long freemem = rt.freeMemory();
                        // Bytes in use; dividing by 1000 means "k" is thousands of bytes, e.g.
                        // 52,428,800 used prints as 52428k.
                        long totalusage = totalmem - freemem;
                        // Five slots in the order view manager, spec loader, rendering manager,
                        // lookup manager, session context.
                        int[] usageCounts = getCacheUsageForLogs();
                
                        int dbThreads = DBManagerInstance.getInstance()
                                .getRegisteredThreadCount();
                        StringBuffer sb = new StringBuffer(100);
                                    
                        sb.append("Memory Used: " + totalusage / 1000 + "k, ");
                        for (int i = 0; i < usageCounts.length; i++) {
                            sb.append(" " + usageCounts[i] + ", ");
                        }
                        sb.append(" " + dbThreads + ", ");                      
                        usageCounts = m_austinCounter.getCounts();
                        for (int i = 0; i < usageCounts.length; i++) {
                            sb.append(" " + usageCounts[i] + ", ");
                        }
                        logger.info(sb.toString());
                    } catch (Throwable t) {
                        logger.fatal("Error with Memory Monitor", t);
                    }
                    sleep(MEMMON_INTERVAL);
                }
            } catch (InterruptedException e) {
                logger.warn("Poll time disturbed" + e);
            }
        }
    }

    /**
     * Removes the cached entries recorded for the given cache manager.
     * 
     * @param mgr the session cache manager.
     */
    public synchronized static void removeCacheMgr(ISessionCacheMgr mgr) {
        if (ENABLE_MEMMON) {
            String key = mgr.getSessionCacheKey();
            if (key != null) {
                m_hmCachedData.remove(key);
            }
        }
    }

    /**
     * Removal matches entries by this string, so two objects with the same type and name give
     * equal entries. Objects that are not INamed are identified only by hash code.
     */
    public static String getEntryString(Object o) {
        String entry;

        if (o instanceof INamed) {
            INamed object = (INamed) o;
            entry = "Type: " + ((object.getType() == null) ? "<null>" : object.getType()) + ", " + "Name: " + ((object.getName() == null) ? "<null>" : object.getName());
        } else {
            entry = "HashCode: " + o.hashCode();
        }

        return entry;
    }

    public synchronized static void recordCacheInsert(ISessionCacheMgr mgr,
            Object object) {
        if (ENABLE_MEMMON) {
            String key = mgr.getSessionCacheKey();
            if(key != null && object != null) {
                // The list for a key is created on the first insert, so a key in the map always
                // maps to a non-null list.
                ArrayList entries = (ArrayList) m_hmCachedData.get(key);
                if (entries == null) {
                    entries = new ArrayList();
                    m_hmCachedData.put(key, entries);
                }
                
                entries.add(getEntryString(object));
            }
        }
    }

    public synchronized static void recordCacheRemove(ISessionCacheMgr mgr,
            Object object) {
        if (ENABLE_MEMMON) {
            String key = mgr.getSessionCacheKey();
            if(key != null && object != null) {
                ArrayList entries = (ArrayList) m_hmCachedData.get(key);
                if (entries != null) {
                    // ArrayList.remove(Object) drops only the first equal string, so one of two
                    // identical entries stays counted.
                    entries.remove(getEntryString(object));
                }
            }
        }
    }

    public synchronized static void recordCacheClear(ISessionCacheMgr mgr) {
        if (ENABLE_MEMMON) {
            // Like removeCacheMgr, this drops the whole list for the key rather than emptying it.
            String key = mgr.getSessionCacheKey();
            if(key != null) {
                m_hmCachedData.remove(key);
            }
        }
    }

    /**
     * Returns null when disabled; fuzaoRun only calls it when enabled.
     */
    public synchronized static int[] getCacheUsageForLogs() {
        int[] ret = null;
        
        if (ENABLE_MEMMON) {
            ret = new int[5];

            Iterator i = m_hmCachedData.keySet().iterator();

            while (i.hasNext()) {
                int count = 0;
                String key = (String) i.next();

                List al = (List) m_hmCachedData.get(key);
                if (al != null) {
                    count = al.size();
                }

                // Tests run in this order, so a key containing both "SessionContext" and "LkpMgr"
                // counts only in slot 4, and keys matching none are skipped. E.g. "a_LkpMgr" with
                // 3 entries and "b_CtgViewMgr" with 2 give {2, spec count, 0, 3, 0}.
                if (key.indexOf(SESSIONCONTEXT) >= 0) {
                    ret[4] += count;
                } else if (key.indexOf(LKPMGR) >= 0) {
                    ret[3] += count;
                } else if (key.indexOf(VIEWMGR) >= 0) {
                    ret[0] += count;
                } else if (key.indexOf(RENDERINGMGR) >= 0) {
                    ret[2] += count;
                }
            }
            
            ret[1] = SpecLoader.getInstance().getCachedObjectCount();
        }
        
        return ret;
    }

    public synchronized static boolean getENABLE_MEMMON() {
        return ENABLE_MEMMON;
    }

    /**
     * Emits one list item per key with a nested list of its escaped entries.
     */
    public synchronized static String getHTMLCacheUsage() {
        StringBuffer sb = new StringBuffer(1000);
        
        if (ENABLE_MEMMON) {        
    
            Iterator i = m_hmCachedData.keySet().iterator();
    
            while (i.hasNext()) {
                String key = (String) i.next();
                sb.append("<li>" + StringUtils.escapeForHTML(key) + "<ul>");
    
                List al = (List) m_hmCachedData.get(key);
                Iterator x = al.iterator();
                while (x.hasNext()) {
                    String entry = (String) x.next();
                    sb.append("<li>" + StringUtils.escapeForHTML(entry) + "</li>");
                }
                sb.append("</ul></li>");
            }
        }
        
        // The closing tags are always appended, so the caller must write the matching opening
        // tags; when disabled only these tags are returned.
        sb.append("</ul></li></ul>");

        return sb.toString();
    }
    
    static Class memoryMonitorClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
