/*
 * Script operation that evaluates its single argument to a category tree and returns that tree's
 * name.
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

public class GenGetCategoryTreeNameOperation extends COperation {
    protected IOperation m_iopCtr = null;
    
    protected void _init(ArrayList al) throws AustinException {
        // Only the first list element is read; an empty list makes get throw
        // IndexOutOfBoundsException during init.
        m_iopCtr = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
    	ICategoryTree ctr = (m_iopCtr!=null) ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;
		
    	return ctr.getName();
    }
}
