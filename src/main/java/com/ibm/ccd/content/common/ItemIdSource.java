package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.MultiTypeList;

import java.util.HashMap;
import java.util.Iterator;

public abstract class ItemIdSource implements IIdSource
{
	/** Copyright notice */
	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Until setSortParameters is called, the sort fields hold invalid/undefined markers and
	 * isSortOrderDefined returns false.
	 */
	protected DbTypeEnum _nodeType = DbTypeEnum.INVALID_TYPE_ENUM;
	protected int _nodeId = -1;
	protected SortingOrderEnum _sortOrder = SortingOrderEnum.UNDEFINED_ENUM;
	protected ICatalog _ctg;
	protected AustinContext _ctx;

	protected String _sql = null;

	public AustinContext getContext(){
		return _ctx;
	}
	

	public void setSortParameters(int nodeIdToSortOn, DbTypeEnum nodeIdOracleType, SortingOrderEnum order)
	{
		_nodeType = nodeIdOracleType;
		_nodeId = nodeIdToSortOn;
		_sortOrder = order;
	}
	
	public SortingOrderEnum getSortingOrder()
	{
		return _sortOrder;
	};
	
	public int getSortingNodeId()
	{
		return _nodeId;
	};

	public ItemIdSource(AustinContext ctx, ICatalog ctg)
	{
    	_ctx = ctx;
		_ctg = ctg;
	}
	
	public ICatalog getCatalog()
	{
		return _ctg;
	}

	public boolean isSortOrderDefined()
	{
		return _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
	}

	abstract public int size() throws AustinException;
	abstract public int[] getIds(int start, int end) throws AustinException;

	/**
	 * Filters item ids by the visibility given through selection ACGs
	 * when the user lacks view access to the catalog's items.
	 * @param ctx AustinContext
	 * @param idSource IIdSource instance, must be an ItemIdSource
	 * @param ids int[]
	 * @return int[] new id array
	 */
	public static int[] getIdsFilteredWithSelectionACGs(AustinContext ctx, IIdSource idSource, int[] ids)
	{
		boolean restrictWithSelectionACGs = false;
		// The cast means idSource must be an ItemIdSource; any other IIdSource throws
		// ClassCastException.
		ICatalog ctg = ((ItemIdSource)idSource).getCatalog();
		// without Catalog view_items access, only items visible through selection ACGs are kept
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId())) // then filter
		{
			restrictWithSelectionACGs = true;
		}

		MultiTypeList idList = new MultiTypeList();
		int id;
		for(int i=0; i<ids.length; i++)
		{
			id = ids[i];

			// The per-item privilege lookup runs only when catalog-wide view access is missing;
			// otherwise ids pass through unchanged and in order.
			if (restrictWithSelectionACGs) {
				//filter out item as per selectionACG settings
				HashMap privs = CtgView.entryAccessPrivileges(ctx, ctg.getId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, true, id, ctg.getVersionId());
				// Unboxing assumes the privilege map always holds this key; a missing entry would
				// throw NullPointerException.
				boolean bCanViewItem = ((Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_items))).booleanValue();
				if(bCanViewItem)
					idList.addInt(id);
			}
			else {
				idList.addInt(id);
			}
		}

		return idList.toArrayInt();
	}

	//potential overloads
	public Iterator getItemIterator(int start, int end) throws AustinException{
		// Wraps the id slice in an ItemSet; what the false flag does is decided by ItemSet.
		return new ItemSet(_ctx, _ctg, getIds(start, end), false).getIterator();		
	}

	public int[] getIds() throws AustinException{
		// Asks for the whole range, from 0 to size(), in one array.
		return getIds(0, size());
	}

}
