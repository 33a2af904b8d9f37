/*
 * Script operation that finds the collaboration areas for a checked-out entry, identified by
 * primary key within a container. The container's collaboration info string for that key is
 * resolved to a string array through AbstractEntry. The result is wrapped as a script hash map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCheckedOutEntryColAreasByPrimaryKeyOperation extends COperation {
    protected IOperation m_iopContainer = null;
    protected IOperation m_iopSPrimaryKey = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopContainer = (IOperation) al.get(0);
        m_iopSPrimaryKey = (IOperation) al.get(1);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
        
        IContainer container = (m_iopContainer!=null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
        String sPrimaryKey = (m_iopSPrimaryKey!=null) ? (String) m_iopSPrimaryKey.invoke(hmContext) : null;
    
    	String [] returnVal = null;
    	// A null container, a null or empty key, or a null or empty collab info string leaves
    	// returnVal null. That null is still passed to buildHashMapFromArray rather than causing
    	// an early return.
    	if(null != container && null != sPrimaryKey && !"".equals(sPrimaryKey)){
    	    
    	    // The container must be an AbstractContainer because the lookup exists only on that
    	    // class; any other IContainer implementation fails the cast with ClassCastException.
    	    String collabInfo = ((AbstractContainer)container).getEntryCollabInfoByPrimaryKey(sPrimaryKey);

    	    if(collabInfo != null && !"".equals(collabInfo))
    	        returnVal = AbstractEntry.getColAreasForCollabInfo(ctx, collabInfo);
    	}

    	return ScriptUtils.buildHashMapFromArray(returnVal);
        
    }
}
