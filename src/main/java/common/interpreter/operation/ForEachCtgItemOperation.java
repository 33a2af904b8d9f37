package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;
import common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs a block of operations for each item of a catalog or of the context item sets
 */
public class ForEachCtgItemOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachCtgItemOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	IOperation m_iopCtgName = null;
	IOperation m_iopItemObj = null; // object name for item
	IOperation m_iop = null; // set of operations to be performed on each item

	protected void _init(ArrayList al) throws AustinException
	{
		// Two parameters means iterating the context item sets; three means the first parameter
		// names a catalog. Any other count leaves m_iop null.
		if (al.size() == 2)
		{
			m_iopItemObj = (IOperation)al.get(0);
			m_iop = (IOperation)al.get(1);
		}
		else if (al.size() == 3)
		{
			m_iopCtgName = (IOperation)al.get(0);
			m_iopItemObj = (IOperation)al.get(1);
			m_iop = (IOperation)al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
        final AustinContext ctx =
                (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		final String sItemObjName = ((GetOperation)m_iopItemObj).getObjName();
		final IProgress   progress = (IProgress)getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);

		IItemSet  [] itemSets;
		if (null != m_iopCtgName)
		{
			final String sCtgName = (String)m_iopCtgName.invoke(hmContext);

			ICatalog    ctg = null;
			final ICatalog contextCtg = (ICatalog)getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
			if (contextCtg == null)
			{
				ctg = ctx.getCatalogMgr().getCatalogByName(sCtgName);
			}
			else
			{
				// use the context catalog if it has the same name; otherwise look the
				// catalog up in the version of the context catalog
				if (contextCtg.getName().equals(sCtgName))
				{
					ctg = contextCtg;
				}
				else
				{
					ctg = ctx.getCatalogMgr().getCatalogByNameVersion(sCtgName, contextCtg.getVersionId());
				}
			}
			
			// A missing read-only flag defaults to writable.
			final Boolean readOnly = (Boolean)getVariable(hmContext, ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db);
			
			// A catalog that is not found leaves ctg null, and this call then fails.
			itemSets = new IItemSet[] { ctg.getItemSet(null != readOnly ? readOnly.booleanValue() : false) };
		}
		else
		{
			itemSets = (IItemSet[])getVariable(hmContext, ScriptContextEnum.ITEMS_ENUM.db);
		}
		
		// Check if there is a default value available for "fetch category specific attributes" conditioning
		// for each of the itemsets retrieved
		final Boolean fetchCatSpecAttrib = (Boolean)getVariable(hmContext, ScriptContextEnum.ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB_ENUM.db); 
		
		// Check if there is a default value available for "fetch linked items" conditioning
		// for each of the itemsets
		if (null != itemSets)
		{
			for ( int s = 0; s < itemSets.length; s++ )
			{
				// Set the value for fetch category specific attribute
				if (null != fetchCatSpecAttrib)
				{
					itemSets[s].setFetchCategorySpecificAttributes(fetchCatSpecAttrib);
				}
				
				// Set the value for the fetch linked items flag
				final Boolean fetchLinkedItem = (Boolean)getVariable(hmContext, ScriptContextEnum.ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM.db);
				if (null != fetchLinkedItem)
				{
					itemSets[s].setFetchLinkedItems(fetchLinkedItem);
				}
			}
		}
		

		int     i = 0;
		int     c = 0;
		// A missing or empty item set list iterates nothing.
		if (null == itemSets || itemSets.length == 0)
		{
			return null;
		}
		final Iterator  itemIterators[] = new Iterator[itemSets.length];
		for ( int j = 0; j < itemSets.length; j++ )
		{
			IItemSet itemSet = itemSets[j];
			itemIterators[j] =  itemSet.getIterator();
			c += itemSet.getSize();
		}

		final int iMaxIteratorIndex = itemIterators.length - 1;
		int iCurrentIteratorIndex = 0;

		// At least one item set is present, so this index is in range.
		Iterator  items = itemIterators[iCurrentIteratorIndex];

		IItem       item = null;
		pushStackFrame(hmContext);
		// Same restart pattern as above: a continue re-enters the inner loop with the current
		// iterator position kept.
		while (true)
		{
			try
			{
	            // Item sets are walked one after another. An exhausted iterator advances to the
	            // next one, and an empty set loops back to be skipped.
	            while(true)
				{
					if (!items.hasNext())
					{
						if (iCurrentIteratorIndex == iMaxIteratorIndex) {
							return null;
						}
						items =  itemIterators[++iCurrentIteratorIndex];
						if (!items.hasNext()) {
							continue;
						}
					}

		            ctx.getPerfLog().beginIteration("Script::run::ForEachCtgItemOperation");
					i++;

					// LTE progress bar status for getting the next item...
					if ( (null != progress) &&  (c > 0) )
					{
						// c is the total size over all sets, so the percentage spans them all; for
						// example, item 3 of 12 gives 25. The c > 0 check avoids division by zero.
						progress.setPercentCompleted( 100* i / c );
					}

					item = (IItem)items.next();
					setVariable(hmContext, sItemObjName, item);
					m_iop.invoke(hmContext);

		            ctx.getPerfLog().endIteration("Script::run::ForEachCtgItemOperation");
				}
			}
			catch( ReturnBreakContinueException re )
			{
				if( re.isReturn() )
				{
					throw re;
				}
				if( re.isBreak() )
				{
					return null;
				}
				// else continue with the next item
			}
		}
	}

}
