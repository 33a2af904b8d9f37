/*
 * Map-backed cache that counts lookups: get increments the request count, and also the hit count
 * when the stored value is non-null; put only stores. flushCache swaps in a new CacheLinkedHashMap
 * built with the initial size and zeroes both counters. The constructor calls it, so the map
 * exists before any use.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

import common.error.AustinException;

public class SimpleCache implements ICache
{

   public static final String copyright = "Licensed Material - Property of Examplecorp , 5724-I68. (C) Copyright Examplecorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplecorp.";

   private int m_lHits = 0;
   private int m_lRequests = 0;
   /**
    * Passed to every new CacheLinkedHashMap and reported by getCacheSize. It is not the number of
    * entries held.
    */
   private int m_iInitialSize = 0;
   
   protected CacheLinkedHashMap m_hmCache = null;
   
   public SimpleCache(int iInitialSize)
   {
      super();
      m_iInitialSize = iInitialSize;
      
      flushCache();
   } 

   public Object get(Object key)
   {
      Object value=m_hmCache.get(key);
      m_lRequests++;
      // A key mapped to null counts as a miss, just like an absent key.
      if(null != value)
      {
         m_lHits++;
      }
      
      
      return value;
   }

   public Object put(Object key, Object value)
   {
      Object old=m_hmCache.put(key, value);
      return old;
   }

   public int getCachedObjectCount()
   {
      return m_hmCache.size();
   }

   public int getCacheSize()
   {
      return m_iInitialSize;
   }

   public ICacheable[] getCachedObjects() throws AustinException
   {
     return null;  
   }

   public void flushCache()
   {
      m_hmCache = new CacheLinkedHashMap(m_iInitialSize);
      m_lHits = 0;
      m_lRequests = 0;
   }


   /**
    * The counters are ints, widened here to long.
    */
   public long getCacheHits()
   {
      return m_lHits;
   }

   public long getCacheRequests()
   {
      return m_lRequests;
   }
}
