/*
 * Caches, per spec id, the highest version id found by a database query, together with the time it
 * was fetched. The map is static, so all instances share it, and every access synchronizes on it.
 * getSpecCurrentVersionIds re-queries in one batch the ids that are missing, expired or not to be
 * served from cache, then returns a copy limited to the requested ids. getLatestVersion reads only
 * the cache, forceRefreshForSpec marks an entry expired while keeping its version, and flush
 * empties the map.
 */
package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.util.ArrayList;

public class SpecLatestVersionCache
{
   public static final String copyright = "Licensed Material - Property of Examplecorp , 5724-I68. (C) Copyright Examplecorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplecorp.";

   private static Logger logger = Logger
         .getLogger((SpecLatestVersionCache.specLatestVersionCacheClass == null ? SpecLatestVersionCache.specLatestVersionCacheClass = classForName("com.ibm.ccd.element.common.SpecLatestVersionCache")
                     : SpecLatestVersionCache.specLatestVersionCacheClass).getName());
   
   
   /**
    * Entry lifetime in milliseconds: the configured max_spec_timeout times 60000, with a default
    * of 1, giving 60000 ms.
    */
   private static final long MAX_SPEC_TIMEOUT = 60000*(StringUtils.checkInt(Configuration.getValue("max_spec_timeout", "1"),1));
   
   private static FastIntObjectHashMap m_specCurrentVersionIdsMap = new FastIntObjectHashMap();


   public SpecLatestVersionCache()
   {
   }

   /**
    * Inner, non-static class, so creating one needs an enclosing SpecLatestVersionCache instance.
    */
   public class SpecLatestVersionInfo
   {
	   long timestamp;
	   int version;
	   public SpecLatestVersionInfo(int v,long t)
	   {
		   timestamp = t;
		   version = v;
	   }
       public long getTimeStamp()
       {
    	   return timestamp;
       }
       public int getVersionId()
       {
    	   return version;
       }
   }
   
   public int getLatestVersion(int spcId)
   {
	   SpecLatestVersionInfo sv;
	   synchronized (m_specCurrentVersionIdsMap)
	   {
	      sv =(SpecLatestVersionInfo) m_specCurrentVersionIdsMap
              .get(spcId);
	   }
	   // Never queries the database. An id without an entry gets the constant 999999999, and an
	   // expired entry still returns its held version.
	   if (sv != null)
		   return sv.getVersionId();
	   return 999999999;
   }
   
   public FastIntObjectHashMap getSpecCurrentVersionIds(AustinContext ctx,
         int spec_ids[]) throws AustinException
   {
	   
      // Delegates with useCache true, so fresh cached entries are not re-queried.
      return getSpecCurrentVersionIds(ctx, spec_ids, true);
   }

   public FastIntObjectHashMap getSpecCurrentVersionIds(AustinContext ctx,
         int spec_ids[], boolean useCache) throws AustinException
   {
      IQuery maxVerQ;
      int maxVersion[][];
      String this_function = "SpecLatestVersionCache::getSpecCurrentVersionIds";
	      ctx.getPerfLog().beginIteration(this_function);
	      
	      ArrayList specsToCheckForLatestVersionList = new ArrayList();
	      for (int i = 0; i < spec_ids.length; i++)
	      {

	    	  // With useCache false, every id passed in is re-queried, whatever its cached state.
	    	  if (useCache == false)
	    	  {
	    		//if the useCahce false then any spec we pass in, means an update was done of that spec
	    		  //so force it to refresh
	    		  specsToCheckForLatestVersionList.add(spec_ids[i]+"");
	    		  continue;
	    	  }
	   	 	  SpecLatestVersionInfo sv;
	   	 	  synchronized (m_specCurrentVersionIdsMap)
	   	 	  {
	   	 	     sv = (SpecLatestVersionInfo)m_specCurrentVersionIdsMap
	              .get(spec_ids[i]);
	   	 	  }
	    	  
	    	  if (sv == null)
	    	  { 
	    		//if no info, for the spec, force it to get filled
		          specsToCheckForLatestVersionList.add(spec_ids[i]+"");
		          continue;
	    	  }
	          long timeStamp = sv.getTimeStamp();
	          long currentTime = System.currentTimeMillis();
	          // Example: an entry fetched at 1,000,000 ms with a 60,000 ms timeout expires once
	          // the current time passes 1,060,000.
	          if ((timeStamp + MAX_SPEC_TIMEOUT) < currentTime)
	          {
	              //it has expired so force it to get refresh
	    		  specsToCheckForLatestVersionList.add(spec_ids[i]+"");
	    	  }
	      }
	   		// No query runs when every requested id has a fresh entry.
	   		if (specsToCheckForLatestVersionList.size()>0)
	   		{	      
		   		maxVerQ = getMaxVersionQuery(ctx, specsToCheckForLatestVersionList);
		   		maxVersion = (int[][]) maxVerQ
		                 .execute(Int2DProcessor.inst());
			    // One timestamp is shared by every entry written in this batch.
			    long currentTime = System.currentTimeMillis();	
			      synchronized (m_specCurrentVersionIdsMap)
			      {
			      // Ids that get no row from the query get no new entry. An old entry for such an
			      // id keeps its old timestamp and is still copied into the result, while an id
			      // never cached is left out.
			      for ( int xx = 0; xx < maxVersion.length; xx++ )
			      {
			         int spc_id = maxVersion[xx][0];
			         int ver_id = maxVersion[xx][1];
			         m_specCurrentVersionIdsMap.put(spc_id, new SpecLatestVersionInfo(ver_id,currentTime));
			      }
			      }
	   		}

	    // A copy is returned that holds the cached entries of the requested ids only.
	    FastIntObjectHashMap result = new FastIntObjectHashMap();
	    synchronized (m_specCurrentVersionIdsMap)
	    {
	       for (int i = 0; i < spec_ids.length; i++)
	       {
	          // The copy holds the same SpecLatestVersionInfo objects as the shared map.
	          Object cached = m_specCurrentVersionIdsMap.get(spec_ids[i]);
	          if (cached != null)
	             result.put(spec_ids[i], cached);
	       }
	    }
	    return result;
      }

   private static IQuery getMaxVersionQuery(AustinContext ctx,
         ArrayList specIds) throws AustinException
   {
      StringBuffer maxVerStr = new StringBuffer();
      // GREATEST picks the larger of the node and hierarchy version on each joined row, and MAX
      // then takes the largest per spec.
      maxVerStr.append("SELECT noh_spec_id, MAX(GREATEST(nod_version_id, noh_version_id))  ");
      maxVerStr.append("FROM tctg_noh_node_hierarchy, tctg_nod_node ");
      maxVerStr.append("WHERE noh_child_node_id = nod_id");
      maxVerStr.append("  AND ");
      // The IN list over the string ids is built by fixInStatementMaxExpression.
      maxVerStr.append(DelimitedStringTools.fixInStatementMaxExpression(
            "noh_spec_id in", specIds, false)
            + "\n");
      maxVerStr.append("  AND noh_next_version_id = "
            + 999999999 + "     \n");
      maxVerStr.append("  AND nod_next_version_id = "
            + 999999999 + "     \n");
      maxVerStr.append("GROUP BY noh_spec_id ");

      IQuery maxVerQ = ctx.getDBContext().newQuery(maxVerStr.toString());
      maxVerQ.setErrMsg(ctx.getMessage(ResourceList.SPEC_INFO_NODE_MAX_VERSION)
            .toString());
      return maxVerQ;
   }
   /*****************************************************************
    * For a given specification id this will cause it to be refreshed from db *
    *****************************************************************/
   public void forceRefreshForSpec(int spec_id)
   {
      synchronized (m_specCurrentVersionIdsMap)
      {
	   // An id without an entry is left alone, so there is nothing to refresh.
	   SpecLatestVersionInfo info =(SpecLatestVersionInfo) m_specCurrentVersionIdsMap
      .get(spec_id);
      if (info == null){
    	  return;
      }

      // Timestamp 0 makes the entry count as expired on the next cached lookup, while
      // getLatestVersion keeps returning its version until then.
      SpecLatestVersionInfo expiredInfo =
          new SpecLatestVersionInfo(info.getVersionId(),0);
    	   
    	   
    	   m_specCurrentVersionIdsMap
         .put(spec_id,expiredInfo);
      }
   }

   public void flush()
   {
      synchronized (m_specCurrentVersionIdsMap)
      {
         m_specCurrentVersionIdsMap.clear();
         m_specCurrentVersionIdsMap.compact();
      }
   }
   
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   static Class specLatestVersionCacheClass;
}
