package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

import common.context.AustinContext;
import common.db.AbstractRsProcessor;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Configuration;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttrGroupCache implements ICache {
    
    public static final String copyright =
    "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Corp.";

    
    /**
     * hits statistics which need to be maintained
     */
    private static int m_lHits;

    /**
     * requests statistics which need to be maintained
     */
    private static int m_lRequests;
    
    /**
     * Initial size of cache
     */
    private static int m_iInitialSize = 0;
    
    /**
     * The cache  for the attr group. The key is the attrgroup id 
     * and the value is a cacheEntry Object which any more attribute 
     * related things can be cached.
     */
    protected static Map m_hmCache;
    
      
    
    /**
     * Maximum time the cache entry will be allowed in milliseconds.
     * The property value is given in minutes.
     */
    final static long MAX_TIMEOUT =
            60000 * StringUtils.checkInt(Configuration.getValue("max_attrgroup_timeout", "10"), 10);
    
    


    /**
     * logging mechanism
     */
    private static Logger logger = Logger.getLogger(AttrGroupCache.class.getName());

    /**
     * instance of the cache
     */
    private static AttrGroupCache _inst;

    // Singleton cache of AttrGroups.
    static {
        String sSize = Configuration.getValue("max_attrgroups_in_cache", "100");
        if (sSize != null) {
            m_iInitialSize = StringUtils.checkInt(sSize, 100);
        }
        // Cache size comes from max_attrgroups_in_cache, default 100; an unparsable value also
        // falls back to 100.
        m_hmCache = Collections.synchronizedMap(new CacheLinkedHashMap(m_iInitialSize));
        _inst = new AttrGroupCache();
    }

    /** 
     * A constructor
     *  */
    private AttrGroupCache() {
    }

    /**
     * 
     * @return AttrGroupCache
     * static attrgroupcache instance
     * 
     *  */
    public static AttrGroupCache getInstance() {
        return _inst;
    }


    

    /**
     * @param ctx AustinContext
     * @param strAttrGroupIds
     * @return Set
     *  */
    public Set getSpecNodeIdSet(AustinContext ctx, String strAttrGroupIds) {
        Set ret = new HashSet();
        // Ids are split on commas and trimmed later, so "111, 112" works with spaces.
        ArrayList al =
                fetchAttrGroup(ctx, DelimitedStringTools.delimStringToStringArrayList(strAttrGroupIds, ","));
        if (al != null && al.size() > 0) {
            for (int i = 0; i < al.size(); i++) {
                AttrGroupCacheEntry e = (AttrGroupCacheEntry) al.get(i);
                ret.addAll(e.getSpecNodeIdSet());
            }
        }
        return ret;
    }


    /**
     * @param ctx AustinContext
     * @param strAttrGroupIds
     * @return List
     *  */
    public List getOrderedSpecNodeIdList(AustinContext ctx, String strAttrGroupIds) {
        ArrayList al =
                fetchAttrGroup(ctx, DelimitedStringTools.delimStringToStringArrayList(strAttrGroupIds, ","));
        ArrayList mergedSpecNodeIdNameList = new ArrayList();
        if (al != null && al.size() > 0) {
            for (int i = 0; i < al.size(); i++) {
                AttrGroupCacheEntry e = (AttrGroupCacheEntry) al.get(i);
                mergedSpecNodeIdNameList.addAll(e.getSpecNodeName());
            }
        }
        // Sorting uses SpecNodeName.compareTo, so ids come out ordered by node name across all the
        // requested groups.
        Collections.sort(mergedSpecNodeIdNameList);
        ArrayList ret = new ArrayList();
        Iterator it = mergedSpecNodeIdNameList.iterator();
        while (it.hasNext()) {
            SpecNodeName s = (SpecNodeName) it.next();
            ret.add(s.getSpecNodeId());
        }
        return ret;        
    }


    /**
     * @param ctx AustinContext
     * @param strAttrGroupIds
     * @return Map
     *  */
    public Map getSpecNodeIdHashMap(AustinContext ctx, String strAttrGroupIds) {
        HashMap ret = new HashMap();
        ArrayList al =
                fetchAttrGroup(ctx, DelimitedStringTools.delimStringToStringArrayList(strAttrGroupIds, ","));
        if (al != null && al.size() > 0) {
            for (int i = 0; i < al.size(); i++) {
                AttrGroupCacheEntry e = (AttrGroupCacheEntry) al.get(i);
                // Keyed by the group id string; a group with no entry is absent from the map
                // rather than mapped to an empty set.
                ret.put(e.getId(), e.getSpecNodeIdSet());
            }
        }
        return ret;
    }

    
    

    /**
     * @param attrGroupId
     * @return AttrGroupCacheEntry
     *  */
    private AttrGroupCacheEntry getEntry(String attrGroupId) {
        // Counts every lookup, including those that later turn out to be expired, so the hit ratio
        // includes stale hits.
        m_lRequests++;
        AttrGroupCacheEntry e = (AttrGroupCacheEntry) m_hmCache.get(attrGroupId);
        if (e != null) {
            // even if entry has expired (see below)..count it...
            m_lHits++;
            return e;
        }        
        return null;
    }


    /**
     * @param id
     * @return true if the id is a plain integer and may be placed in the query
     */
    private static boolean isNumericId(String id) {
        try {
            Integer.parseInt(id);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Gets the cache entries of the given attr groups, loading the
     * missing or expired ones from the database.
     * 
     * @param ctx
     * @param attrGroupIds
     * @return ArrayList
     */
    public synchronized ArrayList fetchAttrGroup(AustinContext ctx, ArrayList attrGroupIds) {

        ArrayList ret = new ArrayList();
		List entriesToFetch = new ArrayList();

        if (attrGroupIds != null && attrGroupIds.size() > 0){
            for (int i = 0; i < attrGroupIds.size(); i++) {
                String agn_id = ((String)attrGroupIds.get(i)).trim();
                AttrGroupCacheEntry e = getEntry(agn_id);
                // Expired entries are treated as misses: they are dropped from the map and
                // re-read, so callers never get data older than MAX_TIMEOUT.
                if (e != null && !e.hasExpired()) {
				   ret.add(e);
				} else {
						// remove if exists
						removeAttrGroup(StringUtils.checkInt(agn_id, -1));                        
						// only plain integer ids go into the query
						if (isNumericId(agn_id)) {
							entriesToFetch.add(""+agn_id);
						}
				}
            }           
        }
        /**
		 * Now, if we have 'entries to fetch' -> then fetch them !
		 */
        if (entriesToFetch != null && entriesToFetch.size() > 0) {

            // grab & load the cache
            String this_function = "AttrGroupCache::fetchAttrGroup";
            ctx.getPerfLog().beginIteration(this_function);
            String query =
                    "\n SELECT agn_attr_group_id, agn_spec_id, agn_node_id, nod_name \n"
                            + "   FROM tctg_agn_attr_group_node, tctg_nod_node \n"
                            + "  WHERE "
							+ DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in", entriesToFetch, false)
                            + "\n"
                            + "    AND agn_node_id = nod_id "
                            + "\n"
                            + "    AND agn_version_id <= "
                            + 999999999
                            + "\n"
                            + "    AND agn_next_version_id >= "
                            + 999999999
                            + "\n"
                            + "    AND nod_version_id <= "
                            + 999999999
                            + "\n"
                            + "    AND nod_next_version_id >= "
                            + 999999999
                            + "\n"
                            + "  ORDER BY nod_name";

            logger.debug(" [AttrGroupCache.java] query -> " + query);
            IQuery q = new Query(ctx, query, null);
            q.setErrMsg("Failed to execute fetch AGN query: " + query);

            try {
                AbstractRsProcessor acrp = new AbstractRsProcessor() {
                    /**
                     * Implementation of AbstractRsProcessor
                     * 
                     * @param context
                     * @param rs
                     */
                    public Object processRecord(AustinContext context, ResultSet rs)
                            throws AustinException, SQLException {
                        int attrGroupId = rs.getInt(1);
                        int specId = rs.getInt(2);
                        int nodeId = rs.getInt(3);
                        String nodName = rs.getString(4);

                        // One row arrives per (group, spec, node), so the first row of a group
                        // creates and registers its entry and later rows add to the same entry;
                        // ret gets each group once.
                        AttrGroupCacheEntry e = AttrGroupCache.this.getEntry("" + attrGroupId);
                        // Groups with no matching rows never get an entry, so they stay uncached
                        // and are queried again on every call.
                        if (e == null) {
                            e = new AttrGroupCacheEntry("" + attrGroupId);
                            m_hmCache.put("" + attrGroupId, e);
                            ret.add(e);
                        }
                        e.add(specId, nodeId, nodName);
                        return null;
                    }
                };
                q.execute(acrp);
            } catch (Exception e) {
                logger.error(e);
            }

            ctx.getPerfLog().endIteration(this_function);
        }
        return ret;
    }


    
    
    
    
    /**
    *
    * @return ICacheable[]
    * Assemble all the cached objects of this cache into an array 
    * and return them
    * 
    */
   public ICacheable[] getCachedObjects() throws AustinException {
       ICacheable objs[];
       // Iterating a synchronizedMap's views requires holding the map's own lock, otherwise a
       // concurrent put could break the iteration.
       synchronized (m_hmCache) {
           int count = m_hmCache.size();
           objs = new ICacheable[count];
           int i = 0;
           for (Iterator it = m_hmCache.values().iterator(); it.hasNext(); i++) {
               objs[i] = (ICacheable) it.next();
           }
       }
    
       return objs;
   }
    
    /**
     * @return int
     *  */
    public int getCachedObjectCount()
    {
        return m_hmCache.size();
    }

    
    /**
     * @return int
     *  */
    public int getCacheSize()
    {
        // Returns the configured capacity, not the number of entries currently held.
        return m_iInitialSize;
    }

   
   
   
    /**
     * Method to flush all the cache , basically 
     * create a new cache.
     *  */
    public void flushCache() {
        // Replaces the map rather than clearing it; callers already iterating the old map keep
        // working on the old contents.
        m_hmCache = Collections.synchronizedMap(new CacheLinkedHashMap(m_iInitialSize));
        m_lHits = 0;
        m_lRequests = 0;
    }
    
    
    /**
     * @return long
     *  */
    public long getCacheHits()
    {
        return m_lHits;
    }

    /**
     * @return long
     *  */
    public long getCacheRequests()
    {
        return m_lRequests;
    }

    
//------------------------------------------
// Keep the cache consistant with the database
//------------------------------------------

    /**
     * @param attrGroupId
     *  */
    public void removeAttrGroup(int attrGroupId) {
        m_hmCache.remove("" + attrGroupId);
    }

//------------------------------------------------------
// Inner class used to cache the contents of an attrGroup
//------------------------------------------------------
    /** 
     * Pairs a spec node id with its node name, ordered by name.
     */
    public class SpecNodeName implements Comparable {
        private SpecNodeId specNodeId;
        private String name;

        /** 
         * A constructor
         *  */
        public SpecNodeName(SpecNodeId s, String n) {
            specNodeId = s;
            name = n;
        }

        /**
         * @return SpecNodeId
         *  */
        public SpecNodeId getSpecNodeId() {
            return specNodeId;
        }

        /**
         * @param o1 Object
         * @return int
         *  */
        public int compareTo(Object o1) {
            String i1 = name;
            String i2 = ((SpecNodeName)o1).name;
            if (i1 != null && i2 != null) {
                return i1.compareTo(i2);
            }
            else {
                return -1;
            }
        }
    }
    
    
    /** 
     * Cache entry (value stored in the Attribute Group Cache) 
     * for attribute collection as a whole.
     * 
     *  */
    public class AttrGroupCacheEntry implements ICacheable {
        /**
         * store specid pair in set
         */
        private Set m_specNodeName;
        private Set m_specNodeId;

        /**
         * attribute collection id of this entry
         */
        private String m_id;

        /**
         * last fetch time (in milliseconds)
         */
        private long m_timeStamp;

        public String getType() {
            return "Attribute Collection Cache Entry";
        }

        public String getName() {
            return "Attribute Collection :" + m_id;
        }

        public int getVersionId() {
            return 999999999;
        }

        public int getCurrentVersion() throws AustinException {
            return 999999999;
        }

        public boolean isLatest() {
            return true;
        }


        
        /** 
         * A constructor
         *  */
        public AttrGroupCacheEntry(String agn_id) {
            m_id = agn_id;
            m_timeStamp = System.currentTimeMillis();

        }
        
        /**
         * @return boolean
         *  */
        public boolean hasExpired() {
            long currentTime = System.currentTimeMillis();
            // Expired once more than MAX_TIMEOUT milliseconds have passed since construction; with
            // the default of 10 minutes that is 600000 ms, so an entry built at t=0 is still valid
            // at t=600000 and expired at t=600001.
            if (m_timeStamp + MAX_TIMEOUT < currentTime) {
                return true;
            }
            else {
                return false;
            }
        }


        /**
         * @param specId
         * @param nodeId
         * @param name
         *  */
        public void add(int specId, int nodeId, String name) {
            SpecNodeId s = new SpecNodeId(specId, nodeId);
            if (m_specNodeId == null) {
                m_specNodeId = new HashSet();
            }
            m_specNodeId.add(s);
            if (m_specNodeName == null) {
                m_specNodeName = new HashSet();
            }
            m_specNodeName.add(new SpecNodeName(s, name));
        }


        /**
         * @return String
         *  */
        public String getId() {
            return m_id;
        }

        /**
         * @return Set
         *  */
        public Set getSpecNodeIdSet() {
            // Returns a fresh empty set when nothing was added, so callers may always iterate the
            // result.
            if (m_specNodeId == null) {
                return new HashSet();
            }
            else {
                return m_specNodeId;
            }
        }


        /**
         * @return Set
         *  */
        public Set getSpecNodeName() {
            if (m_specNodeName == null) {
                return new HashSet();
            }
            else {
                return m_specNodeName;
            }
        }

    }



    /**
     * escape clause while running temporary programs
     * @param args String[]
     *  */
    public static void main(String[] args) {
        System.out.println(" -- 1 -- [AttrGroupCache.java]  ");

        AustinContext ctx = null;
        try {
            ctx = AustinContext.getInitializedContext("acme", "Admin");
        } catch (Exception e) {            
            System.out.println("getInitializedContext failed: " + e);
                System.exit(0);
        }

                
        Set s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "111, 112, 113, 114");
        System.out.println(" 4 [AttrGroupCache.java] s -> " + s);

        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "110, 111, 112, 113");
        System.out.println(" 5 [AttrGroupCache.java] s -> " + s);


    
        System.out.println(" -- 2 -- [AttrGroupCache.java]  ");    
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "112, 113");

    
        System.out.println(" -- 15 -- [AttrGroupCache.java]  ");    
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "110, 111, 112");
    
        System.out.println(" -- 16 -- [AttrGroupCache.java]  ");    
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "110, 111, 112, 113, 114");
    
        System.out.println(" -- 17 -- [AttrGroupCache.java]  ");    
        // wipe the cache
        AttrGroupCache.getInstance().removeAttrGroup(110);
        AttrGroupCache.getInstance().removeAttrGroup(111);
        AttrGroupCache.getInstance().removeAttrGroup(112);
        AttrGroupCache.getInstance().removeAttrGroup(113);
        AttrGroupCache.getInstance().removeAttrGroup(114);
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "110, 111, 112, 113, 114");
    
        System.out.println(" -- 17 -- [AttrGroupCache.java]  ");    

        System.exit(1);

    }

}
