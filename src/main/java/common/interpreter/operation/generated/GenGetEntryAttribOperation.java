/*
 * Evaluates an entry and an attribute path and returns the value stored at that path, or null when
 * the entry has no attribute value there.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntryAttribOperation extends COperation {
    
    //  Expected parameters for the getEntryAttribOperation operation.
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSEntryAttribPath = null;
    
	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopEntry = (IOperation) al.get(0);
        // Both the entry and the path are required arguments.
        m_iopSEntryAttribPath = (IOperation) al.get(1);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        IEntry iEntry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        String sEntryAttribPath = (m_iopSEntryAttribPath != null) ? (String) m_iopSEntryAttribPath.invoke(hmContext): null;

        AttrValue attrVal = iEntry.getAttributeValueUsingPath(sEntryAttribPath);
        // A missing attribute and an attribute whose value is null both reach the script as null.
        return (attrVal == null) ? null : attrVal.getValue();
    }
}
