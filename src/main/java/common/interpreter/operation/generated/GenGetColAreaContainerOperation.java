/*
 * Script operation that evaluates its argument to a collaboration area and returns that area's
 * container via getContainer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaContainerOperation extends COperation {
    protected IOperation m_iopColArea = null;
    
    protected void _init(ArrayList al) throws AustinException {
        // Only the first argument is used; an empty list makes get throw IndexOutOfBoundsException
        // during init.
        m_iopColArea = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	
        ICollaborationArea colArea = (m_iopColArea!=null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
		
    	return colArea.getContainer();
    }
}
