/*
 * Sets on an item whether category-specific attributes are ignored: _init keeps the item at index
 * 0 and the Boolean at index 1, and _invoke evaluates both against the context map and calls
 * setIgnoreCategorySpecificAttributes. Null is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetIgnoreCategorySpecificAttributesOperation extends COperation
{
    public GenSetIgnoreCategorySpecificAttributesOperation()
    {
        super();
    }
    protected IOperation m_iopItem = null;
    protected IOperation m_iopB = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopItem =  (IOperation) al.get(0);
        m_iopB =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IItem item = m_iopItem!=null?(IItem) m_iopItem.invoke(hmContext):null;
        // The Boolean is passed on as an object, so an absent flag operation hands null on.
        Boolean b = m_iopB!=null?(Boolean) m_iopB.invoke(hmContext):null;
        item.setIgnoreCategorySpecificAttributes(b);
        return null;
    }
}

// arguments
// item=
//(IItem)
//b=(Boolean)
