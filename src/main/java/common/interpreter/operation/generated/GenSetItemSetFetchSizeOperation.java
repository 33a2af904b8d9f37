/*
 * Sets the fetch size of an item set from the Integer yielded by the second operand; the operation
 * returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemSetFetchSizeOperation extends COperation
{
    protected IOperation m_iopItemSet = null;
    protected IOperation m_iopI = null;

    public GenSetItemSetFetchSizeOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopItemSet = (IOperation)al.get(0);
    	m_iopI = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	IItemSet itemSet = (m_iopItemSet != null ? (IItemSet)m_iopItemSet.invoke(hmContext) : null);
        Integer i = (m_iopI != null ? (Integer)m_iopI.invoke(hmContext) : null);

        // The item set operand must yield a non-null set; the Integer is passed as evaluated, with
        // no range check or default here.
        itemSet.setFetchSize(i);
        return null;
    }
}
