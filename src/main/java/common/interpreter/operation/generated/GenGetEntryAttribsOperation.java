/*
 * Evaluates an entry operand and builds a map from each attribute path in the entry's ordered path
 * list to the first value stored at that path.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntryAttribsOperation extends COperation {
	    //The only parameter is the entry
	    protected IOperation m_iopEntry = null;

		@SuppressWarnings("unchecked")
	    @Override
	    protected void _init(final ArrayList al) throws AustinException {
	        m_iopEntry = (IOperation) al.get(0);
	    }

	    @Override
	    protected Object _invoke(final HashMap hmContext) throws AustinException {
        IEntry iEntry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        
        HashMap hmEntryAttribs = new HashMap();
        
        // The entry and its path list must both be non-null, since neither is checked here.
        ArrayList al = iEntry.getOrderedAttributePathList();
        for (int i = 0; i < al.size(); i++) {
                String sPath = (String) al.get(i);
                ArrayList aValue = iEntry.getAttributeValuesUsingPath(sPath);
                // Paths with no values are left out of the map. For a multi-valued path only
                // element 0 is kept, so values [a, b] at /x store /x -> a.
                if(null != aValue && aValue.size() > 0) {
                	AttrValue attrValue = (AttrValue) aValue.get(0);
            		hmEntryAttribs.put(sPath, attrValue.getValue());
                }
        }
	    return hmEntryAttribs;
	    }
}
