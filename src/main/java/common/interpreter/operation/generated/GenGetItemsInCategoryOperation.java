/*
 * Script operation that lists the items of a category as a script map rather than as an item set.
 * _init takes the catalog operation, the category operation and an optional flag operation.
 * _invoke builds the item set through the catalog manager of the AustinContext under the db key.
 * It then drains that set's iterator into a list and converts the list with ScriptUtils.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetItemsInCategoryOperation extends COperation
{

	protected IOperation m_iopCtg = null;
	protected IOperation m_iopCat = null;
	protected IOperation m_iopB = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation)al.get(0);
		m_iopCat = (IOperation)al.get(1);
		// The flag argument is optional; when it is absent, m_iopB stays null and the flag becomes
		// false.
		if( al.size() > 2 )
			m_iopB = (IOperation)al.get(2);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
		ICategory cat = (m_iopCat != null) ? (ICategory)m_iopCat.invoke(hmContext) : null;
		Boolean b = (m_iopB != null) ? (Boolean)m_iopB.invoke(hmContext) : null;


		// The arguments are passed in the same order and with the same fixed trailing false as
		// GenGetItemSetForCategoryOperation.
		Iterator i = ctx.getCatalogMgr().getItemSet(ctg, cat, (null == b)?false:b.booleanValue(), false ).getIterator();
		ArrayList items = new ArrayList();
		while( i.hasNext() )
		{
			items.add( i.next()  );
		}
		
		// The items keep the iterator's order as they are placed into the list.
		return ScriptUtils.buildHashMapFromArray( items );
	}
}
