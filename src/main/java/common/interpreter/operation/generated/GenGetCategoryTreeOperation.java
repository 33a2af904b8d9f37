/*
 * Script operation that evaluates its single argument to a category and returns that category's
 * tree via getCategoryTree.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryTreeOperation extends COperation {
    protected IOperation m_iopCateg = null;
    
    protected void _init(ArrayList al) throws AustinException {
        // Only index 0 of the argument list is read; any further elements are ignored.
        m_iopCateg = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	
    	ICategory categ = (m_iopCateg!=null) ? (ICategory) m_iopCateg.invoke(hmContext) : null;
		
    	return categ.getCategoryTree();
    }
}
