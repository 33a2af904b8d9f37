/*
 * Points a relationship-valued entry node at an item the script already holds. _invoke evaluates
 * the entry node and the item, takes the item's own id, and writes it as a NUMBER AttrValue at the
 * node's exact path on the owning entry. Unlike the primary-key variant, no lookup is made, and
 * null is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryNodeRelationshipValueUsingItemOperation extends COperation
{
    public GenSetEntryNodeRelationshipValueUsingItemOperation()
    {
        super();
    }
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopRelatedItem = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode =  (IOperation) al.get(0);
        m_iopRelatedItem =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx =(AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        EntryNode entryNode = m_iopEntryNode!=null?(EntryNode) m_iopEntryNode.invoke(hmContext):null;
        IItem relatedItem = m_iopRelatedItem!=null?(IItem) m_iopRelatedItem.invoke(hmContext):null;

        int iItmId = relatedItem.getId();
        // An id of 42 is written as "42"; an id failing isItemIdValid is written as a null value.
        String sEntryAttribValue = Checks.isItemIdValid(iItmId)?""+iItmId:null;
        AttrValue attrValue = new AttrValue(sEntryAttribValue,BasicTypeEnum.NUMBER_ENUM);
        entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(), attrValue, false);
        return null;
    }
}

// arguments
// entryNode=
//(EntryNode)
//relatedItem=(IItem)
