/*
 * Returns the size of a work-entry list: _invoke evaluates the stored argument to an
 * IWorkEntryList and boxes its size into an Integer, so an empty list gives 0.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWorkEntryListSizeOperation.java
 * 
 * This class is the auto-generated implementation of the getWorkEntryListSize operation.
 *
 * $G-START
 */
public class GenGetWorkEntryListSizeOperation extends COperation
{
    protected IOperation m_iopWorkList = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWorkList = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A result that is not an IWorkEntryList makes this cast throw ClassCastException.
        IWorkEntryList workList = (m_iopWorkList != null ? (IWorkEntryList) m_iopWorkList.invoke(hmContext) : null);
        return new Integer(workList.size());
    }
}
/**
 * $G-END
 */
