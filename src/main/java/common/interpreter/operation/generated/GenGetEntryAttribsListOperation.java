/*
 * Evaluates an entry operand and returns its ordered attribute path list, converted to a script
 * map by ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntryAttribsListOperation extends COperation {
	    //The only parameter is the entry
	    protected IOperation m_iopEntry = null;

		@SuppressWarnings("unchecked")
	    @Override
	    protected void _init(final ArrayList al) throws AustinException {
	        m_iopEntry = (IOperation) al.get(0);
	    }

	    @Override
	    protected Object _invoke(final HashMap hmContext) throws AustinException {
	        IEntry iEntry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
	   
	        HashMap hmRet = new HashMap();
	        // A null entry or a null path list leaves the empty map in place, so the script gets
	        // an empty map instead of an error.
	        if (iEntry != null) {
	        	ArrayList al = iEntry.getOrderedAttributePathList();
	        	if (al != null) {
	        		hmRet = ScriptUtils.buildHashMapFromArray(al);
	        	}
	        }
	        return hmRet;
	    }
}
