/*
 * Script operation that evaluates its argument to an entry and returns, as a script hash map, the
 * strings AbstractEntry derives from the entry's collaboration area info groups.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCheckedOutEntryColAreasOperation extends COperation {
    protected IOperation m_iopEntry = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopEntry = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
        
        IEntry entry = (m_iopEntry!=null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
    
    	// For a null entry the array stays null and buildHashMapFromArray receives null, just as
    	// in the by-primary-key variant when the key or info is missing.
    	String [] returnVal = null;
    	if(null != entry){
    	    returnVal = AbstractEntry.getColAreasForCollabInfo(ctx, entry.getColAreaInfoGroups());
    	}

    	return ScriptUtils.buildHashMapFromArray(returnVal);
        
    }
}
