/*
 * Loads specifications, each a spec row with attributes and a tree of nodes, by id or by name and
 * version, and caches them. Immutable specs go into one shared map, bounded by configuration and
 * keyed by id plus cached version; mutable specs go into the caller's session. Every public getter
 * ends in bulkGetSpecs. It checks the caches, runs five queries for the ids it did not find, and
 * has the nested result-set processors turn the rows into maps keyed by id strings.
 * bulkInstantiateSpecs then builds each spec and links its nodes. The static initializer sizes the
 * cache and can prefetch specs listed in an XML file.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.AustinTimer;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenCtgSpcSpecification;
import common.gendb.GenCtgSpcSpecificationTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.Checks;
import common.util.Configuration;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A singleton whose loading methods are all static; the instance methods only report on the shared
 * immutable cache and flush it for ICache callers.
 */
public class SpecLoader implements ICache
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) " +
    "Copyright Example Vendor 2000, 2004 - All Rights Reserved. US " +
    "Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor.";

    /**
     * Short-term cache key for a per-session map that records which cached version answered a
     * request for an older version of a spec.
     */
    public final static String OLD_SPEC_CACHE_VERSION = "OldSpecCacheVersion";
    public final static String CACHED_LATEST_VERSIONS_OF_SPECS = "CurrentCachedSpecs";
    /**
     * Separator placed between spec id and requested version in that map's keys, so spec 12 at
     * version 35 gives "12RequestedSpecVersion35".
     */
    public final static String REQUESTED_SPEC_VERSION = "RequestedSpecVersion";

    // -----------------------
    // -- Class Variables ----
    // -----------------------
    private static Logger logger = Logger.getLogger(SpecLoader.class.getName());

    /**
     * Holds no per-call state, so one instance is shared by every bulk fetch; NodeProcessor is
     * created per call because it carries an attribute map and a mutable flag.
     */
    private static final IRsProcessor _NodeAttribProcessor = new NodeAttribProcessor();

    /**
     * Also stateless and shared across all calls.
     */
    private static final IRsProcessor _NodeHierarchyProcessor = new NodeHierarchyProcessor();

    /**
     * Keys have the form "<specId>::Version::<cacheVersion>" and values are immutable specs. The
     * synchronized wrapper makes a single get or put atomic, but any iteration over it must lock
     * the map itself.
     */
    private static final Map ms_immutableSpecCache;

    /**
     * Counts immutable cache lookups only; it is updated together with ms_cacheHits under the
     * SpecLoader.class lock.
     */
    private static long ms_cacheRequests = 0;
    private static long ms_cacheHits = 0;

    // -----------------------
    // -- Class constants ----
    // -----------------------
    private static final int DEFAULT_MAX_CACHE_SIZE = 50;
    /**
     * Property read at class load to size the immutable cache.
     */
    private static final String SPEC_CACHE_SIZE_PROPERTY = "max_specs_in_cache";
    private static final String SPEC_BULK_FETCH_SIZE = "bulk_fetch_size";

    /**
     * The fixed maximum size of the cache.
     */
    private static final int ms_cacheSize;

    /**
     * Holds the current version of each spec; the latest-version path refreshes it before it looks
     * anything up.
     */
    private static final SpecLatestVersionCache ms_latestVersionCache = new SpecLatestVersionCache();

    // ---------------------
    // -- Class Initilzer --
    // ---------------------
    static
    {
        // initialize the cache size from the configuration file.
        String sMaxSpecsInCache = Configuration.getValue(
                                      SPEC_CACHE_SIZE_PROPERTY, Integer.toString(DEFAULT_MAX_CACHE_SIZE));
        // Kept at 50 when the configured text is not an integer.
        int cacheSize = DEFAULT_MAX_CACHE_SIZE;
        try
        {
            // A value such as "abc" throws here, is logged, and the size stays at the default.
            cacheSize = Integer.parseInt(sMaxSpecsInCache);
        }
        catch(NumberFormatException nfe)
        {
            logger.error("Illegal value for " + SPEC_CACHE_SIZE_PROPERTY + ": " + sMaxSpecsInCache +
                         ". Setting " + SPEC_CACHE_SIZE_PROPERTY  + " to default value of " +
                         DEFAULT_MAX_CACHE_SIZE, nfe);
        }
        // Fixed for the life of the class; the prefetch below also uses it as the limit on how
        // many ids to load.
        ms_cacheSize = cacheSize;
        // The configured size goes to CacheLinkedHashMap, and the synchronized wrapper's own lock
        // is the one that getSpecFromCache and the other iterating methods take.
        ms_immutableSpecCache = Collections.synchronizedMap(
                                    new CacheLinkedHashMap(cacheSize));
        
        // PRE-FETCH SPECS SPECIFIED IN etc/initial_spec_load.xml  TO SPEC CACHE.
        // syncronize the Spec Cache Prefetch 
        synchronized(ms_immutableSpecCache)
        {
	        // Any failure during prefetch is printed and swallowed, so class initialization still
	        // finishes and the loader works with whatever was cached before the failure.
	        try 
	        {
	        	
	        	// Number of ids sent to each bulkGetSpecs call; the file's bulkfetchsize attribute
	        	// can override it.
	        	int BULK_FETCH_SIZE_FOR_PREFETCH=100;   
	        	
	        	// A fresh context is used only for the prefetch queries, since no caller context
	        	// exists during class loading.
	        	AustinContext ctx = new AustinContext();
	        	
	        	// Prefetch runs only when this file is found; otherwise the cache starts empty.
	        	String filename = SvcUtils.findFileInEtc("initial_spec_load.xml");
	          
	        	if(filename != null)
	        	{
	        		AustinNode rootNode = 
	        			new AustinNode(XMLUtils.read(new FileReader(filename), false));
	        	
	        		
	        		ArrayList specNamesLst = new ArrayList(); // SPEC names to load Specs.
					ArrayList specPatternLst = new ArrayList(); // SPEC name pattern with to load Specs
			  
					if (rootNode != null)
					{
						// GET BULK SIZE ----------------------------------------------------------------------
						BULK_FETCH_SIZE_FOR_PREFETCH = StringUtils.checkInt(rootNode.getValue("@bulkfetchsize", false), BULK_FETCH_SIZE_FOR_PREFETCH);
						// Logs the batch size actually used, after any override from the file.
						logger.info(" SPEC BULK FETCH SIZE FOR PREFETCH -> "+BULK_FETCH_SIZE_FOR_PREFETCH);
			            
					
						// GET SPEC ENTRIES  --------------------------------------------------------------------------------------------
						AustinNode[] aSpcNodes = rootNode.getNodes("spec", false);
					
						// Each spec element contributes either an exact name or a wildcard
						// pattern.
						if(null != aSpcNodes && aSpcNodes.length > 0)
						{
							for (int iCmp=0; iCmp < aSpcNodes.length; iCmp++)
							{
								AustinNode spcNode = aSpcNodes[iCmp];
								String specName = spcNode.getValue("@name", false);  				// name of the spec to process 
								String specPattern = spcNode.getValue("@pattern", false); 	// name pattern of the specs to process
									
								// When an element has both attributes, the name wins and the
								// pattern is ignored. Single quotes are doubled and the name is
								// wrapped in quotes for an SQL literal, so a'b becomes 'a''b'.
								if(! StringUtils.isEmpty(specName))
								{
									specNamesLst.add("'" +specName.replace("'", "''")+ "'");  
								}	
								else if(! StringUtils.isEmpty(specPattern))
								{
									// Quotes are doubled and each * becomes the SQL LIKE wildcard,
									// so Item* becomes Item%; the surrounding quotes are added
									// when the query is built.
									specPatternLst.add("" +StringUtils.replaceString(specPattern.replace("'", "''"), "*", "%")  );  
								}	
							}
						
						}
	        		}
	        		
	        		// Collects ids from both the name query and the pattern query; a spec matched
	        		// by both appears twice.
	        		FastIntArrayList specsToLoad = new FastIntArrayList();
	        		
	        		// If Names are present in input file, load specs with names in input file
	        		if(specNamesLst.size() > 0) 
	        		{
	        			// The IN condition is built from the already quoted names by
	        			// fixInStatementMaxExpression.
	        			String query = "select spc_id from spc where "+DelimitedStringTools.fixInStatementMaxExpression("spc_name in", specNamesLst, false)+"\n"; 
	        		
	    				IQuery spcIdsQ = (ctx.getDBContext()).newQuery(query);
	    				// Int1DProcessor returns the single selected column as an int array.
	    				int[] ids = (int[])spcIdsQ.execute(Int1DProcessor.inst());
	    				if (ids != null)
	    					specsToLoad.add(ids);
					    
	        		}
	        		// If spec name patterns are present in input file, load specs that satisfy those patterns
	        		if (specPatternLst.size() > 0)
	        		{
	        			// The patterns are joined with OR, giving for example: select spc_id from
	        			// spc where spc_name like 'A%'  OR  spc_name like 'B%'.
	        			StringBuffer sbQuery = new StringBuffer(128);
						sbQuery.append("select spc_id from spc where");
					
							boolean first = true;
							for ( Iterator i = specPatternLst.iterator(); i.hasNext(); )
							{
								String pattern = (String)i.next();
								// The flag keeps OR from being placed before the first condition.
								if (first)
									first = false;
								else
									sbQuery.append(" OR ");
								sbQuery.append(" spc_name like '" + pattern + "' ");
							}
					    
	 					
						IQuery spcIdsQ = (ctx.getDBContext()).newQuery(sbQuery.toString());
						int[] ids = (int[])spcIdsQ.execute(Int1DProcessor.inst());
						if (ids != null)
							specsToLoad.add(ids);
					
						
	        		}
	        		
	        		if (specsToLoad != null)
	        		{
	        		   int[] ids = specsToLoad.toNativeArray();
	        		   // This only logs; the batching loop below stops once the cache size is
	        		   // reached.
	        		   if (ids.length > ms_cacheSize) {
	        		      logger.info(" -- Spec Cache Warning -- \n Pre fetch spec count greater than Spec Cace size in common.properties  \n Spec Cache Size ["+ms_cacheSize+"]   Pre Fetch Spec Size ["+ids.length+"]");
	        		   }
	        		   int [] sp = null;
	        		   FastIntArrayList spL;
	        		   int _c=0;
	        		   AustinTimer atTotal = new AustinTimer();
	        		   atTotal.start();
	        		   // The size check is made only between batches, so a batch can run past it.
	        		   // With a cache size of 50, a batch size of 100 and 120 ids, the first batch
	        		   // loads ids 0 to 99, then _c is 100 and the loop ends.
	        		   while( _c <ids.length && _c < ms_cacheSize)
	        		   {
	        			   spL = new FastIntArrayList();
	        			   int i=0;  // maintain separate count or use %  
	        			   // Fills one batch of up to BULK_FETCH_SIZE_FOR_PREFETCH ids while
	        			   // advancing the overall position _c.
	        			   while(i < BULK_FETCH_SIZE_FOR_PREFETCH && _c<ids.length){
	        				   spL.add(ids[_c]);      _c++;     i++;   // load _c , increment both 
	        			   } 
	        			   sp = spL.toNativeArray();
	        			   // Requests the latest immutable versions, so each result is put into
	        			   // ms_immutableSpecCache. The lock on that map is already held here, and
	        			   // Java monitors are reentrant.
	        			   bulkGetSpecs(ctx, sp, 999999999, false);
		        		}
	        		   
	        		   atTotal.stop();
	        		   // _c counts ids submitted, which can differ from the number of specs
	        		   // actually built.
	        		   logger.info(" -- Spec Cache Pre Fetch Complete -- \n "+_c+" Specs Loaded, Total Load Time -> "+atTotal.getDiff()+"ms\n\n");
	        		     
	        		}
	        	
	        	}
	        	
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        
        }  // END SYNC PREFETCH 

    } // End Class Initializer.
    
    public static SpecLoader getInstance()
    {
        return ms_inst;
    }
    
    /**
     * Assigned after the static block has run, so the prefetch runs before the singleton exists;
     * it relies only on static members.
     */
    private static SpecLoader ms_inst = new SpecLoader();

    /**
     * Private so that getInstance is the only way to reach the instance.
     */
    private SpecLoader()
    {
    }
    /**
     * Instantiates a Spec object with the given id. (latest version)   
     * Use getMutableById if you plan on modifying the spec.
     * 
     * 
     */
    public static ISpec getById(AustinContext ctx, int spec_id) throws AustinException
    {
        // 999999999 is the marker for the latest version used throughout this class; bulkGetSpecs
        // turns it into a real version through the latest version cache.
        return getByIdVersion(ctx, spec_id, 999999999);
    }

    public static IMutableSpec getMutableById(AustinContext ctx, int spec_id) throws AustinException
    {
        // The same as getById, but the spec is built as a MutableSpec and kept in the session.
        return getMutableByIdVersion(ctx, spec_id, 999999999);
    }

    /**
     * Instantiates a Spec object with the given name (for the given company).
     * Use getMutableByName if you plan on modifying the spec.
     * 
     * @param spec_name
     * @param company_id
     */ 
    public static ISpec getByName(AustinContext ctx, String spec_name, int company_id) throws AustinException {
        // Resolves the name to an id and then follows the by-id path at the latest version.
        return getByNameVersion(ctx, spec_name, company_id, 999999999);
    }

    /**
     * Mutable counterpart of getByName at the latest version.
     */
    public static IMutableSpec getMutableByName(AustinContext ctx, String spec_name, int company_id) throws AustinException {
        return getMutableByNameVersion(ctx, spec_name, company_id, 999999999);
    }

    public static ISpec getByNameVersion(AustinContext ctx, String spec_name, int company_id, int version_id) throws AustinException {
        // company_id and spec_name are passed to the helper in a different order from this
        // method's own parameters.
        return _getByNameVersion(ctx, company_id, spec_name, version_id, false);
    }

    public static IMutableSpec getMutableByNameVersion(AustinContext ctx, String spec_name, int company_id, int version_id) throws AustinException {
        return (IMutableSpec) _getByNameVersion(ctx, company_id, spec_name, version_id, true);
    }

    /**
     * Name lookup only finds the spec's id; versioning and caching are handled on the id path.
     */
    private static ISpec _getByNameVersion(AustinContext ctx, int company_id, String spec_name, int version_id, boolean mutable) throws AustinException {
        // The session's short-term cache key combines company and name, so company 5 and "Parts"
        // give "5_Parts".
        String cacheHandle = company_id + "_" + spec_name;
        GenCtgSpcSpecification res = (GenCtgSpcSpecification)(ctx.getSessionContext().getFromShortTermCache(cacheHandle));
        if (null == res)
        {
            res = GenCtgSpcSpecificationTable.getByName(ctx, company_id, spec_name);
            // If not found for the given company, look it up once more under company id -2
            if (null == res) {
                // A second lookup under company id -2 happens only after the given company has no
                // spec of that name.
                res = GenCtgSpcSpecificationTable.getByName(ctx, -2, spec_name);
            }

            // The result of the lookup is stored even when it is null.
            ctx.getSessionContext().putInShortTermCache(cacheHandle, res);
            if (null == res)
                return null;
        }
        // Both branches call the id-based methods with the resolved id and pass the requested
        // version through unchanged.
        if (mutable)
            return getMutableByIdVersion(ctx, res.getId(), version_id);
        else
            return getByIdVersion(ctx, res.getId(), version_id);
    }
    /**
     * Instantiates a Spec object with the given id and version.
     * Use getMutableByIdVersion if you plan on modifying the spec.
     */
    public static ISpec getByIdVersion(AustinContext ctx, int spec_id, int version_id) throws AustinException
    {
        // Immutable variant; the result may be the shared object from ms_immutableSpecCache.
        return _getByIdVersion(ctx, spec_id, version_id, false);
    }
    public static IMutableSpec getMutableByIdVersion(AustinContext ctx, int spec_id, int version_id) throws AustinException
    {
        // The cast relies on mutable requests being built as MutableSpec or read from session
        // entries stored under mutable keys.
        return (IMutableSpec)_getByIdVersion(ctx, spec_id, version_id, true);
    }
    /**
     * Instantiates the spec
     */
    private static ISpec _getByIdVersion(AustinContext ctx, int spec_id, int version_id, boolean mutable) throws AustinException
    {

        // reject invalid spec ids before going to the cache or database
        if(!Checks.isSpecIdValid(spec_id))
            return null;

        // A one-element bulk request, so single lookups share the cache checks and the
        // instantiation logic.
        final ArrayList specs = bulkGetSpecs(ctx,  new int[] {spec_id}, version_id, mutable);
        // An empty list means the spec row was not found in the database, because
        // bulkInstantiateSpecs builds one spec per returned spc row.
        if (specs != null && specs.size() == 0){
            return null;
        }
        return (ISpec) specs.get(0);       
    }

    /** Instantiate spec objects in BULK using top Spec level information derived from (GenCtgSpcSpecification[]) spc[],
     *  and other specific information (node attributes, node entries, node hierarchy) passed in respective maps.
     *  These maps are from result sets processed and used for instantiating all nodes in spec tree.
     *
     *  Specs derived here are added to the spec cache (or to the session, when mutable).
     *  This function should be called only after all underlying data has been retrieved from database.   
     */
    private static ArrayList bulkInstantiateSpecs(AustinContext ctx, int version_id, GenCtgSpcSpecification[] spc,
            HashMap specIdToSpecAttribs, HashMap specToCurrentVersions,
            HashMap specIdToVersion, HashMap specIdToNextVersion,
            HashMap specIdToNode, HashMap specIdToNodeHierarchy, boolean mutable) throws AustinException
    {
        ArrayList spcList = new ArrayList();
        HashMap specAttribs = null;
        HashMap nodes = null;
        HashMap nodeHierarchy = null;

        GenCtgSpcSpecification spcEntry = null;
        String specIdStr= null;
        int specVersionId= -1;
        int specNextVersionId= -1;

        Spec newspec = null;
        String hashKey = "";

        // The value from getMaxVersionQ is read once per batch and handed to every spec
        // constructor.
        int maxVer = ((int[])(QueryExec.getMaxVersionQ(ctx).execute(Int1DProcessor.inst())))[0];

        for(int i=0; i < spc.length; i++) {

            spcEntry = spc[i];

            // Every map filled by the processors is keyed by the id's string form, such as "42",
            // which is why the id is turned into a string here.
            specIdStr = spcEntry.getId() + "";
            // Any of these three may be null for a spec that has no attribute rows or no nodes at
            // this version; processNodes skips null maps.
            specAttribs = (HashMap) specIdToSpecAttribs.get(specIdStr);
            nodes = (HashMap) specIdToNode.get(specIdStr);
            nodeHierarchy = (HashMap) specIdToNodeHierarchy.get(specIdStr);

            // --------------------------------------------
            // GET SPEC VERSION
            // --------------------------------------------
            specVersionId = -1;
            // A latest request uses the version from the latest version map; any other request
            // uses the first spa_version_id seen for the spec. A missing entry becomes the string
            // "null" before it reaches checkInt.
            if(version_id == 999999999)
                specVersionId = StringUtils.checkInt((specToCurrentVersions.get("" + specIdStr) + ""), -1);
            else
                specVersionId = StringUtils.checkInt((specIdToVersion.get("" + specIdStr) + ""), -1);
            // --------------------------------------------
            // GET SPEC NEXT VERSION
            // --------------------------------------------
            specNextVersionId = StringUtils.checkInt((specIdToNextVersion.get("" + specIdStr) + ""), -1);
            // --------------------------------------------------------------------------------------------------
            // Instantitate Spec, Node's and put them together,  then add to cache.
            // --------------------------------------------------------------------------------------------------                
            newspec = (Spec) instantiateSpec(ctx, spcEntry, specNextVersionId, specVersionId, specAttribs, mutable, maxVer);                
            // Must follow construction because it adds nodes to the new spec object.
            processNodes(newspec, nodes, nodeHierarchy); 	 // Do AFTER SPEC INSTANTIATION

            // Mutable specs are private to the session; immutable ones go into the shared map
            // under the version that getSpecFromCache later uses as the key.
            if(mutable) {
                hashKey = getMutableSpecHashKey(spcEntry.getId(), specVersionId);
                ctx.getSessionContext().saveIntoSession(hashKey, newspec);                    
            }
            else {
                hashKey = getImmutableSpecHashKey(spcEntry.getId(), specVersionId);
                // The version in this key is the one bulkGetSpecs resolved as the cache version
                // for a latest request, so the next latest lookup finds this exact key.
                ms_immutableSpecCache.put(hashKey, newspec);
            }

            spcList.add(newspec);	            
        } // end loop for specs
        return spcList;
    } // end method bulkInstantiateSpecs

    /**
     * As called by bulkInstantiateSpecs, the versionId parameter receives the spec's next version
     * id and cache_version receives its own version id.
     */
    private static ISpec instantiateSpec(AustinContext ctx, GenCtgSpcSpecification spc, int versionId, int cache_version,
                                         HashMap specAttr, boolean mutable, int maxVer) throws AustinException
    {
         Spec spec;
         if(mutable)
             spec = new MutableSpec(ctx, spc.getId(), spc.getCompanyId(), spc.getName(), cache_version, specAttr, maxVer);
         else
             spec = new Spec(spc.getId(), spc.getCompanyId(), spc.getName(), cache_version, specAttr, maxVer);
         // The version id is set explicitly, separate from the cache version passed to the constructor.
         spec._setVersionId(versionId);
         // The attribute map given to the constructor is also installed by name here.
         spec.setHmAttributeValuesByAttributeNames(specAttr);

         return spec;
    } // End instantiateSpec()

    /**
     * nodes maps node id strings to one spec's Node objects. nodeHierarchy maps a parent id string
     * to ChildIdOrder entries for that parent.
     */
    private static void processNodes(Spec spec, HashMap nodes, HashMap nodeHierarchy) throws AustinException
    {
        Node parentNode = null;
        Node childNode = null;

        if(nodeHierarchy != null && nodes != null)
        {
            // Parents are visited in HashMap order, so the order of _addNode calls does not follow
            // the tree; sibling order is kept through _setOrder instead.
            for(Iterator i = nodeHierarchy.keySet().iterator(); i.hasNext();)
            {
                String parentIdStr = (String) i.next();
                parentNode = (Node) nodes.get(parentIdStr);
                if(parentNode != null)
                {
                    // A parent is added only when the node query returned it for this spec.
                    spec._addNode(parentNode);
                    ArrayList childrenLst = (ArrayList) nodeHierarchy.get(parentIdStr);
                    if(childrenLst != null)
                    {
                        int noOfChildren = childrenLst.size();
		
                        for(int x = 0; x < noOfChildren; x++)
                        {
                            final ChildIdOrder childEntry = (ChildIdOrder) childrenLst.get(x);
                            childNode = (Node) nodes.get(childEntry.id + "");
                            if(null != childNode) // NODE ENTRY CAN BE ABSENT IN NOD/NOA TABLE
                            { 
                                // The noh_order value from the hierarchy row becomes the child's
                                // order.
                                childNode._setOrder(childEntry.order);
                                spec._addNode(childNode);
                                parentNode._addChild(childNode);
                            }
                            else
                            {
                                // A hierarchy row whose child has no matching node is reported and
                                // skipped; the rest of the tree still loads.
                                System.out.println("Error Child Node ID in NOH not present in NOD/NOA [" + childEntry.id + "]");
                            }
		        
                        }
                    }
                }
                else{
                    // A parent with no matching node is skipped together with all of its children.
                    System.out.println("Error Parent Node ID in NOH not present in NOD/NOA [" + parentIdStr + "]");
                }
            
            }
        } // END .. NULL HASHMAP CHECK  - PROCESSNODES

        return;
    } // end processNodes


    /** Fetches the current version ids of all specs held in the immutable spec cache
     * into the latest version cache.
     *
     */
    public static void preFetchCachedSpecCurrentVersionIds(AustinContext ctx)
    {
    
        try
        {
            // One entry per cached object, so a spec cached under several versions appears more
            // than once.
            int[] specids = SpecLoader.getCachedSpecIds();
            if(specids != null)
                ms_latestVersionCache.getSpecCurrentVersionIds(ctx, specids);
        }
        catch(Throwable t)
        {
            // Errors are logged and not thrown, so callers of the prefetch never fail because of
            // it.
            logger.fatal("Error pre-fetching spec cache info", t);
        }

    
    }
    /**
     * Bulk gets the specs with the given ids in the given version, using the cache.
     */
    public static ArrayList bulkGetSpecs(AustinContext ctx, int[] spec_ids, int version_id, boolean mutable) throws AustinException
    {
        // Always asks for the cache to be used; only the protected overload can turn it off.
        return bulkGetSpecs(ctx, spec_ids, version_id, true, mutable);
    }


    public static ISpec getSpecDontUseCache(AustinContext ctx, int id)
    {
	int[] specarr = {id};	
        // Skips any cached copy and builds a mutable spec at the latest version;
        // bulkInstantiateSpecs still saves it into the session.
        List specs=bulkGetSpecs(ctx, specarr, 999999999, false, true);
	// Takes the first result, which is the only one because just one id was requested.
	return (ISpec) specs.get(0);
    }

    protected static ArrayList bulkGetSpecs(AustinContext ctx, int[] spec_ids, int version_id, boolean useCache, boolean mutable) throws AustinException
    {
        final String this_function = "SpecLoader::bulkGetSpecs";
        // Must be paired with endIteration; an exception thrown in between leaves the iteration
        // open.
        ctx.getPerfLog().beginIteration(this_function);

        ArrayList spcList = new ArrayList();


        StringBuffer sql = new StringBuffer();

        // initialize arrays
        ArrayList specIdsToFetchFromDB = new ArrayList();

        // --------------------------------------------------
        // GATHER INFORMATION FROM CACHE
        //  (GATHER SPECS ALSO IF NOT EXPIRED)
        // --------------------------------------------------
        // Get latest version of specs for spec_ids now so we don't have to keep getting it later
        if(version_id == 999999999)
            ms_latestVersionCache.getSpecCurrentVersionIds(ctx, spec_ids);

        // For latest requests the versions were refreshed in bulk just before this loop, so each
        // getLatestVersion call reads from that cache.
        for(int i=0; i < spec_ids.length; i++)
        {
            // For an older version, the cache version is the one remembered in the session from an
            // earlier range match, or -1 when none is remembered.
            int cacheVersion = version_id;
            if(version_id == 999999999)
                cacheVersion = ms_latestVersionCache.getLatestVersion(spec_ids[i]);
            else
                cacheVersion = getNonLatestVersionSpecCacheVersion(ctx, version_id, spec_ids[i]);

            // get Spec from cache..... and check if not expired
            ISpec spec = getSpecFromCache(ctx, spec_ids[i], cacheVersion, version_id, mutable);

            // With useCache false the lookup still runs and is counted, but its result is thrown
            // away and the spec is refetched.
            if(useCache && (spec != null))
            {
                // A cached latest spec older than the current latest version is refetched. A copy
                // cached at version 40 is reloaded when the latest is now 42.
                int smv = ms_latestVersionCache.getLatestVersion(spec_ids[i]);
                if(version_id == 999999999 && smv > spec.getCachedVersionId())
                {
                    specIdsToFetchFromDB.add("" + spec_ids[i]);
                }
                else
                {
                    spcList.add(spec);
                }
            }
            else
            {
                specIdsToFetchFromDB.add("" + spec_ids[i]);
            }	
        } // end for loop over spec ids

        // --------------------------------------------------
        // FETCH INFORMATION FROM  DATABASE  -- IF NOT IN CACHE
        // --------------------------------------------------
        if (specIdsToFetchFromDB.size() > 0)
        {
            // --------------------------------------------------------
            // GET Specs WITH GIVEN IDS IN GIVEN VERSION FROM Database
            // --------------------------------------------------------           	
            sql = new StringBuffer(128);

            // Reads the top-level spec rows; these decide which specs bulkInstantiateSpecs builds.
            sql.append("SELECT *                    \n");
            sql.append("FROM tctg_spc_specification \n");

            sql.append("WHERE " + DelimitedStringTools.fixInStatementMaxExpression("spc_id in", specIdsToFetchFromDB, false) + "\n");

            // Returns one row per requested id that exists; ids with no row are simply missing
            // from the result.
            GenCtgSpcSpecification[] spc = GenCtgSpcSpecificationTable.execDynQuery(ctx, sql.toString());

            // --------------------------------------------------------
            // GET SPEC ATTRIBUTES WITH GIVEN IDS IN GIVEN VERSION
            // --------------------------------------------------------
            sql = new StringBuffer(128);

            sql.append("SELECT *                      \n");
            sql.append("FROM tctg_spa_spec_attributes \n");			

            sql.append("WHERE " + DelimitedStringTools.fixInStatementMaxExpression("spa_spec_id in", specIdsToFetchFromDB, false) + "\n");										
            // Rows valid at version_id satisfy version <= v <= next version. A row for versions 10
            // to 20 is included for a request at 15 and left out at 25; for the latest marker only
            // rows whose next version is 999999999 match.
            sql.append("AND spa_version_id <= " + version_id + "     \n");
            sql.append("AND spa_next_version_id >= " + version_id + "  \n");

            IQuery q = (ctx.getDBContext()).newQuery(sql.toString());
            q.setErrMsg("Error getting BULK Spec attribs");

            HashMap hmSpecIdToNextVersionIdMap= new HashMap();
            HashMap hmSpecIdToVersionIdMap= new HashMap();
            // Besides returning the attribute map, the processor fills the two version maps with
            // the first row seen for each spec.
            final IRsProcessor _sap = new SpecAttribProcessor(hmSpecIdToNextVersionIdMap, hmSpecIdToVersionIdMap);

            HashMap specAttribs = (HashMap) q.execute(_sap);

            // --------------------------------------------------------
            // GET ALL NODE ATTRIBUTES ALSO
            // --------------------------------------------------------
            sql = new StringBuffer(128);
            sql.append("SELECT noa_node_id, noa_name, noa_value                \n");
            sql.append("  FROM tctg_noa_node_attributes \n");
            // Limits attributes to nodes that are children in the requested specs' hierarchies at
            // this version; the result is keyed by node id across all specs.
            sql.append("  WHERE noa_node_id in (SELECT noh_child_node_id FROM tctg_noh_node_hierarchy \n");
            sql.append("                         WHERE " + DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIdsToFetchFromDB, false) + "\n");
            sql.append("                           AND noh_version_id <= " + version_id + " \n");
            sql.append("                           AND noh_next_version_id >= " + version_id + ") \n");
            sql.append("    AND noa_version_id <= " + version_id + " \n");
            sql.append("    AND noa_next_version_id >= " + version_id + " \n");
		
            q = (ctx.getDBContext()).newQuery(sql.toString());
            q.setErrMsg("(NOA) Error getting BULK node attribs");
            HashMap nodeAttribs = (HashMap) q.execute(_NodeAttribProcessor);

            // --------------------------------------------------------
            // GET NODES FOR ALL IDS FROM NODE_NODE AND NODE_HIERARCHY
            // --------------------------------------------------------
            sql = new StringBuffer(128);
            // A node qualifies as either a parent or a child; distinct still leaves one row per
            // node and hierarchy spec id.
            sql.append("SELECT distinct nod_id, noh_spec_id, nod_spec_id, nod_name, nod_type        \n");
            sql.append("FROM tctg_nod_node, tctg_noh_node_hierarchy        \n");
            sql.append("WHERE (noh_child_node_id = nod_id OR noh_parent_node_id = nod_id)        \n");		
            sql.append("AND " + DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIdsToFetchFromDB, false) + "\n");
            sql.append("AND noh_version_id <= " + version_id + " \n");
            sql.append("AND noh_next_version_id >= " + version_id + " \n");
            sql.append("AND nod_version_id <= " + version_id + " \n");
            sql.append("AND nod_next_version_id >= " + version_id + " \n");

            q = (ctx.getDBContext()).newQuery(sql.toString());
            q.setErrMsg("(NOD) Error BULK getting nodes");
            // A new processor per call, because it needs this batch's node attributes and the
            // mutable flag.
            HashMap nodes = (HashMap) q.execute(new NodeProcessor(nodeAttribs, mutable));


            // --------------------------------------------------------
            // GET NODE_HIERARCHY DETAILS (FOR ALL SPECS)
            // --------------------------------------------------------
            sql = new StringBuffer(128);
            // The hierarchy rows define both the parent and child links and the child order used
            // by processNodes.
            sql.append("SELECT noh_spec_id, noh_parent_node_id, noh_child_node_id, noh_order  \n");
            sql.append("FROM tctg_noh_node_hierarchy   \n");
            sql.append("WHERE " + DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIdsToFetchFromDB, false) + "\n");
            sql.append("AND noh_version_id <=  " + version_id + " \n");
            sql.append("AND noh_next_version_id >=  " + version_id + " \n");	

            q = (ctx.getDBContext()).newQuery(sql.toString());
            q.setErrMsg("(NOH) Error getting BULK node hierarchy");
            HashMap nodeHierarchy = (HashMap) q.execute(_NodeHierarchyProcessor); 


            // Covers every requested id, including those already served from cache; the values are
            // converted to the string keys and string versions that bulkInstantiateSpecs reads.
            FastIntObjectHashMap slvm = ms_latestVersionCache.getSpecCurrentVersionIds(ctx, spec_ids, false);
            HashMap specLatestVersionMap = new HashMap();
            for(int z=0; z<spec_ids.length; z++)
            {
                SpecLatestVersionCache.SpecLatestVersionInfo verInfo = (SpecLatestVersionCache.SpecLatestVersionInfo) slvm.get(spec_ids[z]);
                specLatestVersionMap.put(spec_ids[z] + "", verInfo.getVersionId() + "");
            }
            // Builds and caches only the specs fetched from the database, using the maps gathered
            // above.
            ArrayList newSpecsFromDB = bulkInstantiateSpecs(ctx, version_id, spc,
                                       specAttribs, specLatestVersionMap, hmSpecIdToVersionIdMap, hmSpecIdToNextVersionIdMap, nodes, nodeHierarchy, mutable);

            // Fetched specs follow the cached ones, so the list does not keep the order of
            // spec_ids.
            if (newSpecsFromDB != null) spcList.addAll(newSpecsFromDB);

        } // end if  .. execute database query

        ctx.getPerfLog().endIteration(this_function);
        return spcList;
    } // ENDS METHOD bulkGetSpecs - END OF BULK FETCHES


    /**
     * Remembers in the session's short-term cache which cached version answered an older-version
     * request, so the next request for it can use the exact cache key instead of a scan.
     */
    private static void setNonLatestVersionSpecCacheVersion(AustinContext ctx, int spec_id, int requested_version_id, int cache_version_id) throws AustinException
    {
        HashMap oldSpecToCacheVersion = null;
        oldSpecToCacheVersion = (HashMap) ctx.getSessionContext().getFromShortTermCache(OLD_SPEC_CACHE_VERSION);
        if(oldSpecToCacheVersion == null)
            oldSpecToCacheVersion = new HashMap();

        // For spec 12 requested at version 35 and answered by the copy cached at 30, this stores
        // "12RequestedSpecVersion35" mapped to "30".
        oldSpecToCacheVersion.put(spec_id + REQUESTED_SPEC_VERSION + requested_version_id, cache_version_id + "");

        ctx.getSessionContext().putInShortTermCache(OLD_SPEC_CACHE_VERSION, oldSpecToCacheVersion);
    }

    /**
     * Returns -1 when nothing is remembered. A key built with -1 then misses, and getSpecFromCache
     * falls back to its range scan.
     */
    private static int getNonLatestVersionSpecCacheVersion(AustinContext ctx, int requested_version_id, int spec_id) throws AustinException
    {
        int res = -1;
        String sVerId = null;
        HashMap oldSpecToCacheVersion = null;
        oldSpecToCacheVersion = (HashMap) ctx.getSessionContext().getFromShortTermCache(OLD_SPEC_CACHE_VERSION);
        if(oldSpecToCacheVersion != null)
        {
            sVerId = (String) oldSpecToCacheVersion.get(spec_id + REQUESTED_SPEC_VERSION + requested_version_id);
            res = StringUtils.checkInt(sVerId, -1);
        }

        return res;
    }

    /**
     * versionId is the cache version used in the key; requestedVersionId is what the caller asked
     * for and decides whether a range scan is allowed.
     */
    private static ISpec getSpecFromCache(AustinContext ctx, int specId, int versionId, int requestedVersionId, boolean mutable) throws AustinException
    {
        ISpec result;

        // Callers must resolve the latest marker to a real version first, because no cache key is
        // ever built with it.
        if (versionId == 999999999)
        {
            throw new AustinException("getSpecFromCache() called with versionId = " + versionId);
        }//end if

        if (mutable)
        {
            String hashKey = getMutableSpecHashKey(specId, versionId);
            result = (ISpec) ctx.getSessionContext().getFromSession(hashKey);
        }
        else
        {
            // Locks the map explicitly because the fallback iterates over entrySet, which the
            // synchronized wrapper does not guard by itself.
            synchronized(SpecLoader.ms_immutableSpecCache) 
            {
                String hashKey = getImmutableSpecHashKey(specId, versionId);
                result = (ISpec) ms_immutableSpecCache.get(hashKey);

                // The range scan runs only for older-version requests; latest requests need an
                // exact key match.
                if ((result == null) && (requestedVersionId != 999999999))
                {
                    String partialHashKey = getPartialImmutableSpecHashKey(specId);
                    Collection entries = ms_immutableSpecCache.entrySet();
                    for (Iterator it = entries.iterator(); it.hasNext();)
                    {
                        Map.Entry entry = (Map.Entry) it.next();
                        String key = (String) entry.getKey();
                        ISpec candidate = (ISpec)entry.getValue();
                        // The trailing separator keeps spec 12 from matching entries for spec 123,
                        // because "123::Version::" does not start with "12::Version::".
                        if (key.startsWith(partialHashKey))
                        {
                            int cacheVersionId = candidate.getCachedVersionId();
                            int nextVersionId = candidate.getCurrentVersion();
                            int instantiationVerId = candidate.getInstantiationTimeVerId();

                            // The copy is valid from its cached version up to its next version
                            // inclusive. With cached version 30 and next version 40, requests 30
                            // to 40 match. If the copy is still current, the end is its
                            // instantiation version: cached at 30 and built at 50, it answers 30
                            // to 49.
                            int intervalStart = cacheVersionId;
                            int intervalEnd = (nextVersionId == 999999999) ? instantiationVerId : nextVersionId + 1;
                            boolean specValid = (requestedVersionId >= intervalStart) && (requestedVersionId < intervalEnd);

                            if (specValid)
                            {
                                result = candidate;
                                // The match is recorded so the next request for this version finds
                                // the exact key without scanning.
                                setNonLatestVersionSpecCacheVersion(ctx, specId, requestedVersionId, cacheVersionId);
                                break;
                            }//end if
                        }//end if
                    }//end for
                }//end if
            } //end sync

            // The counters use the class lock rather than the map lock, and only immutable lookups
            // are counted.
            synchronized(SpecLoader.class) {
    			ms_cacheRequests++;
    			if(result != null) ms_cacheHits++;    			
            }
        }//end if

        return result;
    }//end getSpecFromCache

    private static String getPartialImmutableSpecHashKey(int specId) throws AustinException 
    {
        // The key prefix shared by every cached version of one spec, used by the range scan.
        return specId + "::" + "Version" + "::";
    }

    private static String getImmutableSpecHashKey(int specId, int versionId) throws AustinException
    {
        String hashKey;

        if (versionId == 999999999)
        {
            throw new AustinException("getSpecFromCache() called with versionId = " + versionId);
        }//end if

        // For example, spec 12 at version 30 gives "12::Version::30".
        hashKey = specId + "::" + "Version" + "::" + versionId;
        return hashKey;
    }//end getImmutableSpecHashKey

    private static String getMutableSpecHashKey(int specId, int versionId) throws AustinException
    {
        String hashKey;

        if (versionId == 999999999)
        {
            throw new AustinException("getSpecFromCache() called with versionId = " + versionId);
        }//end if

        // The "Spec::" prefix keeps these session entries apart from other session attributes;
        // spec 12 at version 30 gives "Spec::12::Version::30".
        hashKey = "Spec" + "::" + specId + "::" + "Version" + "::" + versionId;
        return hashKey;
    }//end getMutableSpecHashKey

    public int getCachedObjectCount()
    {
        // Counts cached entries, not distinct specs, since one spec can be cached at several
        // versions.
        return (ms_immutableSpecCache != null) ? ms_immutableSpecCache.size() : 0;
    }//end getCachedObjectCount

    public int getCacheSize()
    {
        return ms_cacheSize;
    }//end getCacheSize

    public static int[] getCachedSpecIds() throws AustinException
    {
        int[] specIds;

        synchronized(SpecLoader.ms_immutableSpecCache) 
        {
            // Holding the map lock keeps the size and the iteration consistent, so the array is
            // filled exactly.
            int count = ms_immutableSpecCache.size();
            specIds = new int[count];
            int i = 0;
            for (Iterator it = ms_immutableSpecCache.values().iterator(); it.hasNext();)
            {
                ISpec spc = (ISpec)it.next();

                specIds[i] = spc.getId();
                i++;
            }//end for
        }//end sync
        return specIds;
    }

    public ICacheable[] getCachedObjects() throws AustinException
    {
        ICacheable[] objs;

        synchronized(SpecLoader.ms_immutableSpecCache) 
        {
            int count = ms_immutableSpecCache.size();
            objs = new ICacheable[count];
            int i = 0;
            for (Iterator it = ms_immutableSpecCache.values().iterator(); it.hasNext();)
            {
                objs[i] = (ICacheable)it.next();
                i++;
            }//end for
        }//end sync

        return objs;
    }//end getCachedObjects

    /**
     * Clears the shared cache and the latest version cache and resets the counters; session copies
     * and the per-session old-version maps are left as they are.
     */
    public synchronized void flushCache()
    {
        ms_immutableSpecCache.clear();
        ms_latestVersionCache.flush();
        synchronized(SpecLoader.class) 
        {
        	ms_cacheHits = 0;
        	ms_cacheRequests = 0;
        }      
    }//end flushCache

    public synchronized void forceFlushLatestVersionCacheForSpec(int specId)
    {
        // Only the latest version cache is refreshed for this spec; cached spec objects stay in
        // place until a later latest request sees a newer version and refetches.
        ms_latestVersionCache.forceRefreshForSpec(specId);
    }//end forceFlushLatestVersionCacheForSpec

    /**
     * Reads under the same class lock that getSpecFromCache uses when it updates the counters.
     */
    public long getCacheHits()
    {
        synchronized(SpecLoader.class) 
        {
            return ms_cacheHits;
        }
    }

    public long getCacheRequests()
    {
        synchronized(SpecLoader.class) 
        {
            return ms_cacheRequests;
        }
    }

    /**
     * Collects garbage repeatedly before sampling, then prints memory in thousands of bytes.
     */
    public static void getMem()
    {

        System.gc(); System.gc(); System.gc(); System.gc(); System.gc();
        System.gc(); System.gc(); System.gc(); System.gc(); System.gc();
        System.gc(); System.gc();

        String str =
            " used: " + ((int)((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000))
            + ", free: " + ((int)(Runtime.getRuntime().freeMemory() / 1000))
            + ", total: " + ((int)(Runtime.getRuntime().totalMemory() / 1000));
        System.out.println(" -> " + str);

    }

    /**
     * A stand-alone timing harness that loads every spec of one fixed company in batches of 100,
     * then prints timings, memory and names before exiting with status 1.
     */
    public static void main(final String[] argv) throws AustinException
    {


        final AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setEffCmpId(70001);
        AustinTimer at = new AustinTimer();
        ArrayList spcs=null;
        int i=0;

        int _c = -1;
        // With LOADCOUNT at 0, the batch-load branch runs and the repeated single-spec loop below
        // does nothing.
        int LOADCOUNT = 0;

	if (LOADCOUNT == 0)
	{
        
         // PRELOAD TEST / TEST PRELOAD - PRELOAD #1 LOAD
            System.out.println(" -- 1 -- [SpecLoader.java]  ");

            // GET ALL SPECS FOR THIS COMPANY -- THEN DO BULK LOAD
            GenCtgSpcSpecification[] spc = GenCtgSpcSpecificationTable.getByCompany(ctx, ctx.getCompanyId());
            int[] sp = null; // spec IDS
            FastIntArrayList spL=null;  // spec IDS collected for one bulk fetch
            AustinTimer atTotal=null;
            int BULK_FETCH_SIZE_FOR_PREFETCH=100;
            if(spc != null)
            {
                atTotal  = new AustinTimer(); 
                _c=0;
                spcs= new ArrayList();
                
                System.out.println(" 5 [SpecLoader.java] BULK_FETCH_SIZE_FOR_PREFETCH -> "+BULK_FETCH_SIZE_FOR_PREFETCH);
                atTotal.start();
                // The same batching scheme as the prefetch, but with no cache-size limit.
                while(_c <spc.length)
                {
                    spL = new FastIntArrayList();
                    i=0;  // maintain separate count or use %  
                    while(i < BULK_FETCH_SIZE_FOR_PREFETCH && _c<spc.length){
        	            spL.add(spc[_c].getId());      _c++;     i++;   // load _c , increment both 
                    } 
                    sp = spL.toNativeArray();
                    at.start();
                    spcs.addAll(bulkGetSpecs(ctx, sp, 999999999, false));
                    getMem();
                    at.stop();
                    System.out.println("\n Load Time("+sp.length+") -> " + at.getDiff());
                    System.out.println(" -- TOTAL LOADED -- ["+spcs.size()+" ]  ");
                    getMem();
        		}
                atTotal.stop();
		System.out.println("\n Total Load Time("+spcs.size()+") -> " + atTotal.getDiff());
            }
        }
        // Each pass clears the session and short-term cache first, so every load of spec 52 is
        // timed without session state left from the previous pass.
        for(i = 0; i < LOADCOUNT; i++)
        {
		ctx.getSessionContext().cleanUpSession();
		ctx.getSessionContext().flushShortTermCache();
		at.start();
		spcs=bulkGetSpecs(ctx, new int[] {52}, 999999999, false);
		at.stop();
		System.out.println(" Load Time("+i+") -> " + at.getDiff());
        }

       if(spcs != null){
        for(i=0; i<spcs.size(); i++)
            {
                ISpec spc = (ISpec)spcs.get(i);
                System.out.println(i+" -> "+spc.getName());
            }
        }
	System.exit(1);
    }

/**
 * Builds a map from spec id string to a map from node id string to Node, or to MutableNode when
 * mutable is set.
 */
private static class NodeProcessor implements IRsProcessor
{

    private HashMap m_allNodeAttributes;
    private boolean m_mutable;

    public NodeProcessor(HashMap nodeAttributes, boolean mutable)
    {
        m_allNodeAttributes = nodeAttributes;
        m_mutable = mutable;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException
    {
        final String this_function = "AbstractRsProcessor::NodeProcessor";
        ctx.getPerfLog().beginIteration(this_function);

        final HashMap specIdToINodesMap = new HashMap();

        while(rs.next()) {

            // GET SPEC ID FOR THIS NODE
            int spec_id = -1;
            // getInt returns 0 for SQL NULL, so wasNull decides whether a 0 is real or should
            // become -1.
            int intVal = rs.getInt("noh_spec_id");
            if (intVal == 0) spec_id = (rs.wasNull() ? -1 : intVal);
            else spec_id = intVal;

            HashMap nodeIdToINodeMap = (HashMap) specIdToINodesMap.get(spec_id + "");
            if(nodeIdToINodeMap == null) {
                nodeIdToINodeMap = new HashMap();
                specIdToINodesMap.put("" + spec_id, nodeIdToINodeMap);
            }

            // NOW SET THE NODE FOR THIS SPEC ID
            String relative_node_path = StringUtils.checkString(rs.getString("nod_name"), "");
            int node_id = rs.getInt("nod_id");
            String node_type = rs.getString("nod_type");
            int node_spec_id = rs.getInt("nod_spec_id");

            // Null for nodes with no attributes, including parent-only nodes, because the
            // attribute query covers only child node ids.
            HashMap nodeAttributes = (HashMap) m_allNodeAttributes.get(node_id+"");

            INode node;
            if (m_mutable)
                node = new MutableNode(ctx, node_id, relative_node_path, node_type, nodeAttributes, node_spec_id);
            else
                node = new Node(node_id, relative_node_path, node_type, nodeAttributes, node_spec_id);

            // When a node id appears again for the same spec, the later Node replaces the earlier
            // one.
            nodeIdToINodeMap.put("" + node_id, node);

        }//end while

        ctx.getPerfLog().endIteration(this_function);
        return specIdToINodesMap;
    } // end process   
}

/**
 * Builds a map from spec id string to a map from parent node id string to a list of ChildIdOrder,
 * in result-set order.
 */
private static class NodeHierarchyProcessor implements IRsProcessor
{
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException
    {
        final String this_function = "AbstractRsProcessor::NodeHierarchyProcessor";
        ctx.getPerfLog().beginIteration(this_function);

        final HashMap specIdToHierarchyMap = new HashMap();

        HashMap parentToChildMap = null;
        ChildIdOrder child_id_order_entry = null;

        while (rs.next())
        {
            int spec_id = -1;
            int intVal = rs.getInt("noh_spec_id");
            if(intVal == 0) spec_id = (rs.wasNull() ? -1 : intVal);
            else spec_id = intVal;

            parentToChildMap = (HashMap)specIdToHierarchyMap.get(spec_id + "");
            if (parentToChildMap == null)
            {
                parentToChildMap = new HashMap();
                specIdToHierarchyMap.put("" + spec_id, parentToChildMap);
            }

            // Read as a string so it can be used directly as the parent key that processNodes
            // looks up in the node map.
            String parent_node_id = rs.getString("noh_parent_node_id");
            int cid = rs.getInt("noh_child_node_id");
            int corder = rs.getInt("noh_order");

            child_id_order_entry = new ChildIdOrder(cid, corder);

            if(parentToChildMap.containsKey(parent_node_id))
            {
                ArrayList al = (ArrayList)parentToChildMap.get(parent_node_id);
                al.add(child_id_order_entry);
            }
            else
            {
                ArrayList al = new ArrayList();
                al.add(child_id_order_entry);
                parentToChildMap.put(parent_node_id, al);
            }
        }//end while

        ctx.getPerfLog().endIteration(this_function);
        return specIdToHierarchyMap;
    }    
}

/**
 * Pairs a child node id with its noh_order position; processNodes applies the order to the child
 * Node.
 */
private static class ChildIdOrder {

    public ChildIdOrder(int c, int o) 
    {
        id = c;
        order = o;
    }

    public int id;
    public int order;
}

/**
 * Builds a map from node id string to a map from attribute name to a HashSet of values, so
 * repeated values collapse into one.
 */
private static class NodeAttribProcessor implements IRsProcessor  {

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException
    {
        final String this_function = "AbstractRsProcessor::NodeAttribProcessor";
        ctx.getPerfLog().beginIteration(this_function);

        final HashMap nodeIdToAttrsMap = new HashMap();

        HashMap attrs = null;

        while (rs.next()) {

            int node_id = -1;
            int intVal = rs.getInt("noa_node_id");
            if(intVal == 0) node_id = (rs.wasNull() ? -1 : intVal);
            else node_id = intVal;

            attrs = (HashMap)nodeIdToAttrsMap.get(node_id + "");
            if (attrs == null) {
                attrs = new HashMap();
                nodeIdToAttrsMap.put(""+node_id, attrs);
            }

            String name = rs.getString("noa_name");
            String value = rs.getString("noa_value");

            // A name seen again for the same node adds to its existing set.
            if (attrs.containsKey(name))
            {
                HashSet set = (HashSet) attrs.get(name);
                set.add(value);
            }
            else
            {
                HashSet set = new HashSet();
                set.add(value);
                attrs.put(name, set);
            }
        }//end while

        ctx.getPerfLog().endIteration(this_function);
        return nodeIdToAttrsMap;
    }
}

/**
 * Builds a map from spec id string to a map from attribute name to an ArrayList of values in row
 * order, keeping duplicates. It also records version ids in the two maps supplied by the caller.
 */
private static class SpecAttribProcessor implements IRsProcessor
{

    HashMap m_hmSpecIdToNextVersionIdMap;
    HashMap m_hmSpecIdToVersionIdMap;
    public SpecAttribProcessor(HashMap hmSpecIdToNextVersionIdMap, HashMap hmSpecIdToVersionIdMap)
    {
        m_hmSpecIdToNextVersionIdMap= hmSpecIdToNextVersionIdMap;
        m_hmSpecIdToVersionIdMap= hmSpecIdToVersionIdMap;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException
    {
        final String this_function = "AbstractRsProcessor::SpecAttribProcessor";
        ctx.getPerfLog().beginIteration(this_function);

        final HashMap specIdToAttrsMap = new HashMap();
        HashMap attrs = null;
        while (rs.next())
        {
            int spec_id = -1;
            int intVal = rs.getInt("spa_spec_id");
            if(intVal == 0) spec_id = (rs.wasNull() ? -1 : intVal);
            else spec_id = intVal;

            // -----------------------------------------------------------------
            // INSERT THE SPEC TO NEXT VERSION ID INTO THE HASHMAP IF NOT PRESENT YET
            // -----------------------------------------------------------------
            int next_version_id = rs.getInt("spa_next_version_id");
            // Only the first row's next version is kept for each spec; later rows for the same
            // spec never overwrite it.
            Integer nverid = (Integer)m_hmSpecIdToNextVersionIdMap.get(spec_id+"");
            if (nverid == null) {
                m_hmSpecIdToNextVersionIdMap.put(spec_id+"", new Integer(next_version_id));
            }
            // -----------------------------------------------------------------
            // INSERT THE SPEC TO VERSION ID INTO THE HASHMAP IF NOT PRESENT YET
            // -----------------------------------------------------------------
            int version_id = rs.getInt("spa_version_id");
            // The first row also decides the version id that bulkInstantiateSpecs uses for
            // non-latest requests.
            Integer verid = (Integer)m_hmSpecIdToVersionIdMap.get(spec_id+"");
            if (verid == null)
                m_hmSpecIdToVersionIdMap.put(spec_id+"", new Integer(version_id));

            // -----------------------------------------------------------------
            // GO NOW  TO INSERT VALUES
            // -----------------------------------------------------------------

            attrs = (HashMap)specIdToAttrsMap.get(spec_id + ""); 
            if (attrs == null) 
            {
                attrs = new HashMap();
                specIdToAttrsMap.put(spec_id + "", attrs);
            }

            String name = rs.getString("spa_name");
            String value = rs.getString("spa_value");

            // Repeated names collect all their values in one list instead of replacing each other.
            if (attrs.containsKey(name)) {
                ArrayList al = (ArrayList)attrs.get(name); 
                al.add(value);
            } 
            else 
            {
                ArrayList al = new ArrayList();
                al.add(value);
                attrs.put(name, al);
            }
        }//end while

        ctx.getPerfLog().endIteration(this_function);
        return specIdToAttrsMap; 
    }
}

} // ENDS CLASS SpecLoader
