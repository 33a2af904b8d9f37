/*
 * Produces a work entry list for a catalog or a category tree, or applies sort settings to a
 * selection. _init requires the first argument and takes a sorting node id and a sorting order
 * only when the list is long enough. _invoke dispatches on the runtime type of the first value: a
 * catalog yields an ItemWorkEntryList and a category tree yields a CategoryWorkEntryList. Any
 * other value is treated as a selection whose item id source gets sort parameters, after which
 * null is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.ItemIdSource;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.Node;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewWorkEntryListOperation extends COperation {
	
	protected IOperation m_iopCtgOrSelection	= null;
	protected IOperation m_iopSortingNodeId		= null;
	protected IOperation m_iopSortingOrder		= null;
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopCtgOrSelection = (IOperation)al.get(0);
		
		//optional parameters ... 
		if( al.size() > 1){
			// Optional arguments stay null when absent, and _invoke reads a null id or order as no
			// sorting.
			m_iopSortingNodeId	= (IOperation)al.get(1); 
		} 
		if( al.size() > 2){
			m_iopSortingOrder	= (IOperation)al.get(2); 
		} 
		
	}
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {	
		
		AustinContext ctx	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		Object ctgOrSelection   = (m_iopCtgOrSelection!=null)	? m_iopCtgOrSelection.invoke(hmContext)				: null;
		Integer sortingNodeId	= (m_iopSortingNodeId!=null)	? (Integer)m_iopSortingNodeId.invoke(hmContext)		: null;
		String sortingOrder		= (m_iopSortingOrder!=null)		? (String)m_iopSortingOrder.invoke(hmContext)		: null;
		
		if( ctgOrSelection instanceof ICatalog ){
			return new ItemWorkEntryList(ctx, (ICatalog)ctgOrSelection);
		} else if( ctgOrSelection instanceof ICategoryTree){
			return new CategoryWorkEntryList(ctx, (ICategoryTree)ctgOrSelection);
		} else {
			// Any value that is neither a catalog nor a category tree is cast to ISelection, so
			// other types end in a ClassCastException.
			ItemIdSource idSource = ((ISelection)ctgOrSelection).getItemIdSource();
			// Sorting is applied only when an order and a node id are both present and the id is
			// not -1. For example, node 42 with a valid order string sorts by that node using the
			// db type of node 42's type, while id -1 leaves the source unchanged.
			if( sortingOrder != null && sortingNodeId != null && sortingNodeId.intValue() != -1){
				idSource.setSortParameters(sortingNodeId, AttrValue.getDbTypeFor( Node.getNodeTypeById(ctx, sortingNodeId)), SortingOrderEnum.getEnumFromDbName(sortingOrder));
			}
			// The selection branch changes the selection's id source in place and gives the script
			// null instead of a list.
			return null;
		}	
	}
}
