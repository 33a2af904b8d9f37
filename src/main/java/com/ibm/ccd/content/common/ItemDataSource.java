/*
 * Serves items by index over an ItemIdSource, fetching their ids in blocks. Two constructors wrap
 * an existing id source or selection, and the other two build a new static selection in the
 * catalog from a list of items or an array of ids. get(i) caches a block of _prefetchSize ids
 * covering [_start, _end) in _itemIds and loads the item through the catalog. setSortParameters
 * drops that cache and passes a node id and database type, parsed from a "nodeId,type" string, to
 * the id source.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.MultiTypeList;
import common.web.webobjects.ILinearDataSource;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This data source can be used to browse an unsorted collection of
 * itemIds that the user passes in e.g. search results.
 * 
 * This class implements ILinearDataSource.
 */
public class ItemDataSource implements ILinearDataSource
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * _start and _end bound the half-open window [_start, _end) whose ids sit in _itemIds. With
     * -1/-1 no index i >= 0 falls inside, so the first get always fetches.
     */
    private int _start = -1;
    private int _end = -1;
    
    private static Logger logger = Logger.getLogger(Checks.class.getName());
    
    private ItemIdSource _itemIdSource;
    private int[] _itemIds = null;
    /**
     * Block size for get; setPrefetchSize keeps it at 1 or more.
     */
    private int _prefetchSize = 1;
    private AustinContext m_ctx;
    /**
     * Only the list-based constructor sets this; it stays null otherwise.
     */
    protected List itemsList;

    /** 
     * Create an ItemDataSource for a list of items.
     */
    public ItemDataSource(AustinContext ctx, ICatalog ctg, List items) {
        m_ctx = ctx;
        itemsList = items;

        // The selection is named from the localized manual-selection message, a space and the
        // current date, so each name carries its creation time.
        IStaticSelection sel = 
            ctx.getCatalogMgr().buildStaticSelection(ctx, ctg, 
                                                     m_ctx.getMessage(ResourceList.CATALOG_INFO_MANUAL_SELECTION).toString()
                                                     + " "
                                                     + new Date());
        // The ids of the items are copied into the new static selection in the list's order.
        MultiTypeList mtl = new MultiTypeList(1);
        StringBuffer sb = new StringBuffer();
        sb.append("-1");
        // Every element must be an IItem, or the cast throws; ids are added in list order.
        for (int i = 0; i < items.size(); ++i)
            mtl.addInt(((IItem)items.get(i)).getId());

        sel.addItemIds(mtl);
        // From here on, all size, id and sort calls go to the new selection's id source.
        _itemIdSource = sel.getItemIdSource();
    }      
    
    public ItemDataSource(AustinContext ctx, ItemIdSource itemIdSource)
    {
		m_ctx = ctx;
		_itemIdSource = itemIdSource;
    }
    
    public ItemDataSource(AustinContext ctx, ICatalog ctg, int[] itemIds) throws AustinException
    {
		m_ctx = ctx;
		IStaticSelection sel = 
			ctx.getCatalogMgr().buildStaticSelection(ctx, ctg, 
				m_ctx.getMessage(ResourceList.CATALOG_INFO_MANUAL_SELECTION).toString() + 
						" " + 
						new Date());

		// Sized to the array, which must not be null since its length is read here.
		MultiTypeList mtl = new MultiTypeList(itemIds.length);
		StringBuffer sb = new StringBuffer(itemIds.length * 10);
		sb.append("-1");
		for(int i=0; i<itemIds.length; ++i)
		{
			mtl.addInt(itemIds[i]);
			sb.append(new StringBuffer().append(", ").append(itemIds[i]).toString());
		}

		sel.addItemIds(mtl);
		_itemIdSource = sel.getItemIdSource();
    }

    public ItemDataSource(AustinContext ctx, ISelection selection)
    {
		m_ctx = ctx;
		// Shares the selection's id source, so sorting here changes the order the selection's
		// source reports.
		_itemIdSource = selection.getItemIdSource();
    }
    
    
    
    public ItemIdSource getItemIdSource()
    {
        return _itemIdSource;
    }
    
    public void setPrefetchSize(int prefetch)
    {
        // Values below 1 are raised to 1, e.g. 0 becomes 1, so get always fetches at least the
        // asked index.
        if (prefetch < 1)
        {
            _prefetchSize = 1;
        } else {
            _prefetchSize = prefetch;
        }
    }
    
    public Iterator getItemIterator(int start, int end) throws AustinException
    {
    	// When start equals the cached window start and end lies inside it, the cached ids feed an
    	// ItemSet instead of a new query. Otherwise the id source builds the iterator itself.
    	if (start == _start && end <= _end)  
    	{
    		//we can avoid re-querying the db
    		return new ItemSet(_itemIdSource._ctx, 
    				_itemIdSource._ctg, 
    				_itemIds, 
    				false /* not distinct, sorted, we know ids */).getIterator(); 
    	} else
    	{
    		//existing criteria not valid for new iterator query them from db
    		return  _itemIdSource.getItemIterator(start,end);
    	}
    }
        
    /**
     * The cache is cleared first because a new order makes the cached ids no longer match their
     * indexes.
     */
    public void setSortParameters(String property, SortingOrderEnum order)
    {
		// invalidate the prefetch
    	_start = -1;
    	_end = -1;
    	
    	// With no source or a null property, only the cache reset takes effect.
    	if (_itemIdSource == null || property == null)
    	{
    		return;
    	}
		
		int nodeId;
		DbTypeEnum oracleType;
		try
		{
	    	// Parsing "123,<type>" gives node 123. A property without a comma makes substring
	    	// throw, which is caught below.
	    	nodeId = getNodeIdFromSortProperty(property);
	    	oracleType = AttrValue.getDbTypeFor(getTypeFromSortProperty(m_ctx, property));
		}
		catch (RuntimeException e)
		{
			// On a parse failure the sort still goes to the id source, with node -1 and the
			// invalid type, after logging the property and order.
			nodeId = -1;
			oracleType = DbTypeEnum.INVALID_TYPE_ENUM;
			logger.error("Unexpected Sort Parameters: " + 
					"Oracle Type/Node Id (sort property) = " + 
					property + 
					" Order = " + 
					order, e);
		}
			
		_itemIdSource.setSortParameters(nodeId, oracleType, order);
    }
    
    public int size() throws AustinException
    {
        if (_itemIdSource != null) {
            return _itemIdSource.size();
        } else {
            // -1 tells callers there is no id source, which differs from an empty one (0).
            return -1;
        }
    }
    
    public Object[] toArray() throws AustinException
    {
		// Always throws; items are reached one at a time through get or an iterator.
		throw new AustinException("Error converting to an array.");
    }
     
    public Object get(int i) throws AustinException
    {
        if (_itemIdSource != null) 
        {
            // check out of bounds
            if (i < 0 || i >= _itemIdSource.size()) 
            {
                throw new AustinException("Out of bounds access " + i);
            } else {
                // check that the index is within the prefetched ids
                if (i < _start || i >= _end) {
                    // we don't have that id, fetch the next block
                    _start = i;
                    // Example: prefetch 20 and get(45) fetch ids 45 to 64; a later get(50) reads
                    // slot 5 of the cache.
                    _end = i+_prefetchSize;
                    _itemIds = _itemIdSource.getIds(_start, _end);
                    
                    
                }
                
                // scale down the index
                int scaledIndex = i-_start;
                
                
                // The item is loaded by id from the id source's catalog.
                return _itemIdSource.getCatalog().getItemById(_itemIds[scaledIndex]);
            }
        }
        else {
            return null;
        }
    }
    
    //--------------------------------------------------------------
    // sort property helper functions

    
   	public static String buildSortProperty(AustinContext ctx, int nodeId, BasicTypeEnum type)
   	{
		// Produces the "nodeId,type" text that the two parsers below split at the first comma.
		return nodeId + "," + type.toString(ctx);
   	}
   	
   	public static int getNodeIdFromSortProperty(String prop)
   	{
		// Everything before the first comma must be an int, or parseInt throws.
		return Integer.parseInt(prop.substring(0, prop.indexOf(',')));
   	}
   	
   	public static BasicTypeEnum getTypeFromSortProperty(AustinContext ctx, String prop)
   	{
		try
		{
			// Any failure, including an unknown type text, yields null instead of an exception.
			return BasicTypeEnum.getEnumFromStrValue(ctx, prop.substring(prop.indexOf(',') + 1));
		}
		catch (Exception e) // java exceptions, AustinException
		{
			return null;
		}
   	}
   	
   	/**
   	 * Round-trip check: build a property, parse both parts, rebuild it and print passed or failed
   	 * to standard error.
   	 */
   	public static class UnitTest01
   	{
   		public static void main(String[] argv)
   		{
   			AustinContext ctx = new AustinContext();
   			
   			String str = buildSortProperty(ctx, 123, BasicTypeEnum.STRING_ENUMERATION_ENUM);
   			int node = getNodeIdFromSortProperty(str);
   			BasicTypeEnum type = getTypeFromSortProperty(ctx, str);
   			String str2 = buildSortProperty(ctx, node, type);
   			
   			System.err.println(str.equals(str2) ? "passed" : "failed");
   		}
   	}
}
