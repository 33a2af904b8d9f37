/*
 * Fetches one entry of a work-entry list by position: _init stores the list and index argument
 * operations, and _invoke evaluates both against the context map and calls get on the list with
 * that index.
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
 * @file     GenGetWorkEntryAtOperation.java
 * 
 * This class is the auto-generated implementation of the getWorkEntryAt operation.
 *
 * $G-START
 */
public class GenGetWorkEntryAtOperation extends COperation
{
    protected IOperation m_iopWorkList = null;
    protected IOperation m_iopIndex = null;   

    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        m_iopWorkList = (IOperation)al.get(0);
        // Needs at least two arguments; a shorter list throws IndexOutOfBoundsException.
        m_iopIndex = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkEntryList workList = (m_iopWorkList != null ? (IWorkEntryList) m_iopWorkList.invoke(hmContext) : null);
        // The index argument must yield an Integer; a Long or String result makes this cast throw
        // ClassCastException.
        Integer index = (m_iopIndex != null ? (Integer) m_iopIndex.invoke(hmContext) : null);
        return workList.get(index);
    }
}
/**
 * $G-END
 */
