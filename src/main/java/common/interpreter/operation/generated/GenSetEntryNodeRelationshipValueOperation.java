/*
 * Points a relationship-valued entry node at an item found by catalog and primary key. _invoke
 * evaluates the entry node, the catalog and the key, then asks RelationshipCtrl for the item id
 * using the database context and the catalog's id. It writes that id as a NUMBER AttrValue at the
 * node's exact path on its entry. The id string, or null when no valid id came back, is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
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

public class GenSetEntryNodeRelationshipValueOperation extends COperation
{
    public GenSetEntryNodeRelationshipValueOperation()
    {
        super();
    }
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopRelatedItemCtg = null;
    protected IOperation m_iopSRelatedItemPrimaryKey = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntryNode =  (IOperation) al.get(0);
        m_iopRelatedItemCtg =  (IOperation) al.get(1);
        m_iopSRelatedItemPrimaryKey =  (IOperation) al.get(2);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The AustinContext is read from the script context under the CTX key and is needed by the
        // id lookup.
        AustinContext ctx =(AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        EntryNode entryNode = m_iopEntryNode!=null?(EntryNode) m_iopEntryNode.invoke(hmContext):null;
        ICatalog relatedItemCtg = m_iopRelatedItemCtg!=null?(ICatalog) m_iopRelatedItemCtg.invoke(hmContext):null;
        String sRelatedItemPrimaryKey = m_iopSRelatedItemPrimaryKey!=null?(String) m_iopSRelatedItemPrimaryKey.invoke(hmContext):null;

        int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
        // A valid id such as 42 becomes "42"; an id that fails isItemIdValid becomes null, so a
        // null value is written and returned.
        String sEntryAttribValue = Checks.isItemIdValid(iItmId)?""+iItmId:null;
        AttrValue attrValue = new AttrValue(sEntryAttribValue,BasicTypeEnum.NUMBER_ENUM);
        entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(), attrValue, false);
        return sEntryAttribValue;
    }
}

// arguments
// entryNode=
//(EntryNode)
//relatedItemCtg=(ICatalog)
//sRelatedItemPrimaryKey=(String)
