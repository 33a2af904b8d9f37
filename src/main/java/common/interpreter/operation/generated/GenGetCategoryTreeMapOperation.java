/*
 * Script operation that evaluates two argument operations to category trees and returns the map
 * the first tree builds against the second through getCategoryTreeMap.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryTreeMapOperation extends COperation {
    protected IOperation m_iopCtr1 = null;
    protected IOperation m_iopCtr2 = null;
    
    /**
     * Both arguments are required: index 0 is the tree whose getCategoryTreeMap is called and
     * index 1 is the tree passed to it.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopCtr1 = (IOperation) al.get(0);
        m_iopCtr2 = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
    	// The first argument is evaluated before the second, so any side effects of the argument
    	// operations happen in that order.
    	ICategoryTree ctr1 = (m_iopCtr1!=null) ? (ICategoryTree) m_iopCtr1.invoke(hmContext) : null;
        ICategoryTree ctr2 = (m_iopCtr2!=null) ? (ICategoryTree) m_iopCtr2.invoke(hmContext) : null;
		
    	return ctr1.getCategoryTreeMap(ctr2);
    }
}
