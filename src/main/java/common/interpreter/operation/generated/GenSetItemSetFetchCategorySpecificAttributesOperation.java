/*
 * Turns fetching of category-specific attributes on or off for an item set, using the Boolean from
 * the second operand; the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemSetFetchCategorySpecificAttributesOperation extends COperation
{
    protected IOperation m_iopItemSet = null;
    protected IOperation m_iopB = null;

    public GenSetItemSetFetchCategorySpecificAttributesOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopItemSet = (IOperation)al.get(0);
    	m_iopB = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	IItemSet itemSet = (m_iopItemSet != null ? (IItemSet)m_iopItemSet.invoke(hmContext) : null);
        Boolean b = (m_iopB != null ? (Boolean)m_iopB.invoke(hmContext) : null);

        // The item set operand must yield a non-null set; the flag is passed as evaluated, with no
        // default when it is null.
        itemSet.setFetchCategorySpecificAttributes(b);
        return null;
    }
}
