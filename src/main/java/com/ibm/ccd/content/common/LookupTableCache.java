/*
 * Caches lookup tables as one process-wide instance keyed by lookup table id and version, and
 * loads any missing table from the catalog with the same id and version. Callers get the instance
 * from getInstance and read tables through get. Each get counts a request, and only a lookup
 * served from the map without reloading counts a hit. For the 999999999 version, a cached table is
 * checked against the stored update timestamp from MutableLookupTable and reloaded when they
 * differ, so edits made through that class show up on the next get.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.CacheLinkedHashMap;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Configuration;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Size-limited cache of lookup tables, keyed by lookup table id and version.
 */
public class LookupTableCache
    implements ICache
{
    public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger m_logger = Logger.getLogger(LookupTableCache.class.getName());

    private static final int DEFAULT_CACHE_SIZE = 50;

    private static final String CACHE_SIZE_PROPERTY = "max_lookups_in_cache";

    /**
     * Set once by the static initializer, so getInstance never returns a different object.
     */
    private static LookupTableCache inst;

    private Map m_cache;
    private long m_requests;
    private long m_hits;
    private int m_size;

    static
    {
      int cacheSize;
      // The entry limit is read from configuration with 50 as the fallback, and the text is parsed
      // here. A non-numeric value such as "abc", or a negative one such as "-5", is logged and
      // replaced by 50. Zero passes the check unchanged.
      String sMaxInCache = Configuration.getValue(CACHE_SIZE_PROPERTY, ""+DEFAULT_CACHE_SIZE);
      try
      {
        cacheSize = Integer.parseInt(sMaxInCache);
        if (cacheSize < 0)
        {
          m_logger.error("Illegal value for "+CACHE_SIZE_PROPERTY
            +": "+sMaxInCache+". Setting "+CACHE_SIZE_PROPERTY
            +" to default value of "+DEFAULT_CACHE_SIZE);
          cacheSize = DEFAULT_CACHE_SIZE;
        }
      }
      catch (NumberFormatException nfe)
      {
        m_logger.error("Illegal value for "+CACHE_SIZE_PROPERTY
          +": "+sMaxInCache+". Setting "+CACHE_SIZE_PROPERTY
          +" to default value of "+DEFAULT_CACHE_SIZE, nfe);
        cacheSize = DEFAULT_CACHE_SIZE;
      }

      inst = new LookupTableCache(cacheSize);
    }

    public static LookupTableCache getInstance()
    {
        return inst;
    }

    private LookupTableCache(int size)
    {
        // Each single map call is synchronized by the wrapper. Iteration still needs an explicit
        // lock on m_cache, as in getCachedObjects.
        m_cache = Collections.synchronizedMap(new CacheLinkedHashMap(size));

        m_size = size;
    }

    /**
     * Looks up the key. On a miss it loads the table from the catalog and stores it. On a hit for
     * the 999999999 version it compares timestamps, and reloads and replaces the entry on any
     * mismatch. Both load paths count as misses.
     */
    public ILookupTable get(AustinContext ctx, int lkpId, int verId)
        throws AustinException
    {
        synchronized(this)
        {
            m_requests++;
        }

        boolean isCacheHit = true;

        // Two Keys built from equal id and version pairs are equal and hash alike, so a fresh Key
        // finds the stored entry.
        Key k = new Key(lkpId, verId);
        ILookupTable lkp = (ILookupTable)m_cache.get(k);
        if (lkp == null)
        {
            lkp = loadTable(ctx, lkpId, verId);
            m_cache.put(k, lkp);
            isCacheHit = false;
        }
        else
        {
          // the current version may have changed since it was cached
          if (verId == 999999999)
          {
            long lastUpdate = lkp.getLastUpdate();
            // This call may insert a timestamp row when none exists, so a read here can write to
            // the database.
            long updateTimestamp = MutableLookupTable.getLkpTimestamp(ctx, lkpId);
            if (updateTimestamp != lastUpdate)
            {
                lkp = loadTable(ctx, lkpId, verId);
                m_cache.put(k, lkp);
                isCacheHit = false;
            }
          }
        }

        if (isCacheHit)
        {
            synchronized(this)
            {
                m_hits++;
            }
        }

        return lkp;
    }

    /**
     * The lookup table id is used directly as the catalog id. The result is a plain LookupTable
     * built over that catalog version.
     */
    private static ILookupTable loadTable(AustinContext ctx, int lkpId, int verId)
        throws AustinException
    {
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(lkpId, verId);
        ILookupTable lkp = new LookupTable(ctx, ctg);

        return lkp;
    }

    /* *****************************************************************************************
     * methods to support ICache
     * *************************************************************************************** */
    public int getCachedObjectCount()
    {
        return m_cache.size();  //just give approximation
    }

    public int getCacheSize()
    {
        return m_size;
    }

    public ICacheable[] getCachedObjects()
        throws AustinException
    {
        ICacheable[] objs;

        // Locking the synchronized map itself keeps other threads from changing it while the array
        // is sized and filled, so count and contents match.
        synchronized (m_cache)
        {
            int i = 0;
            int count = m_cache.size();
            objs = new ICacheable[count];

            for (Iterator it = m_cache.values().iterator() ; it.hasNext() ; )
            {
                objs[i++] = (ICacheable)it.next();
            }
        }

        return objs;
    }

    /**
     * Clears the entries and both counters under the same lock that get uses for the counters, so
     * the hit and request totals restart together.
     */
    public synchronized void flushCache()
    {
        m_cache.clear();

        m_hits = 0;
        m_requests = 0;
    }

    public synchronized long getCacheHits()
    {
        return m_hits;
    }

    public synchronized long getCacheRequests()
    {
        return m_requests;
    }

    private static class Key
    {
        public final int objId;
        public final int verId;

        public Key(int objId, int verId)
        {
            this.objId = objId;
            this.verId = verId;
        }

        public int hashCode()
        {
            // Puts objId in the high bits and the low 16 bits of verId in the low bits, e.g. objId
            // 3 and verId 5 give (3 << 16) | 5 = 196613.
            return ((objId << 16) | (verId & 0xffff));
        }

        public boolean equals(Object obj)
        {
            Key k = (Key)obj;

            return ((k.objId == objId) && (k.verId == verId));
        }
    }
}
