/*
 * Script operation that evaluates its single argument to a category tree and returns that tree's
 * spec via getSpec.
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

public class GenGetCategoryTreeSpecOperation extends COperation {
    protected IOperation m_iopCategorytree = null;
    
    protected void _init(ArrayList al) throws AustinException {
        // The category tree operation is taken from index 0 of the argument list; any further
        // elements are ignored.
        m_iopCategorytree = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
    	ICategoryTree categorytree = (m_iopCategorytree!=null) ? (ICategoryTree) m_iopCategorytree.invoke(hmContext) : null;
		
    	return categorytree.getSpec();
    }
}
