/*
 * Sets a relationship attribute of an entry, named by path, to the id of an item the script passes
 * in. _invoke evaluates entry, path and item, reads the item's id, and writes it as a String at
 * the path. No lookup by key is made, and the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryRelationshipAttribUsingItemOperation extends COperation
{
    public GenSetEntryRelationshipAttribUsingItemOperation()
    {
        super();
    }
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSEntryAttribPath = null;
    protected IOperation m_iopRelatedItem = null;
    /**
     * Argument order is entry, path, item.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry =  (IOperation) al.get(0);
        m_iopSEntryAttribPath =  (IOperation) al.get(1);
        m_iopRelatedItem =  (IOperation) al.get(2);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = m_iopEntry!=null?(IEntry) m_iopEntry.invoke(hmContext):null;
        String sEntryAttribPath = m_iopSEntryAttribPath!=null?(String) m_iopSEntryAttribPath.invoke(hmContext):null;
        IItem relatedItem = m_iopRelatedItem!=null?(IItem) m_iopRelatedItem.invoke(hmContext):null;

        int iItmId = relatedItem.getId();
        // An id such as 42 is written as "42"; an id rejected by isItemIdValid writes null
        // instead.
        String sEntryAttribValue = Checks.isItemIdValid(iItmId)?""+iItmId:null;
        entry.setAttributeValueUsingPath(sEntryAttribPath, sEntryAttribValue,false);
        return null;
    }
}

// arguments
// entry=
//(IEntry)
//sEntryAttribPath=(String)
//relatedItem=(IItem)
