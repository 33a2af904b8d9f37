/*
 * Serves a catalog's items from the superclass's `itemsList`, giving its size, indexed access and
 * iterators over index ranges.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.Iterator;
import java.util.List;

public class ItemListDataSource extends ItemDataSource
{
	public ItemListDataSource(AustinContext ctx, ICatalog ctg, List items)
	{
		super(ctx, ctg, items);
	}
	
	//extract from the list, slicing included
	public Iterator getItemIterator(int start, int end) throws AustinException{
		// End is exclusive, so (0, 2) yields the first two items; out-of-range or reversed bounds
		// make `subList` throw `IndexOutOfBoundsException`.
		return itemsList.subList(start, end).iterator();
	}
	
	public int size() throws AustinException{
			return itemsList.size();
	}

	public Object get(int i) throws AustinException{
		return itemsList.get(i);
	}

	
}
