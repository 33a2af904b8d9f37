/*
 * Sets a relationship attribute of an entry, named by path, to an item located by catalog and
 * primary key. _invoke evaluates the four arguments in positional order. It asks RelationshipCtrl
 * for the item id using the database context and the catalog id, then writes the id as a plain
 * String at the given path. The same String is returned to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryRelationshipAttribOperation extends COperation
{
    public GenSetEntryRelationshipAttribOperation()
    {
        super();
    }
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSEntryAttribPath = null;
    protected IOperation m_iopRelatedItemCtg = null;
    protected IOperation m_iopSRelatedItemPrimaryKey = null;
    /**
     * All four arguments are required, in the order entry, path, catalog, primary key.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry =  (IOperation) al.get(0);
        m_iopSEntryAttribPath =  (IOperation) al.get(1);
        m_iopRelatedItemCtg =  (IOperation) al.get(2);
        m_iopSRelatedItemPrimaryKey =  (IOperation) al.get(3);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The AustinContext comes from the script context under the CTX key and is passed to the
        // id lookup.
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = m_iopEntry!=null?(IEntry) m_iopEntry.invoke(hmContext):null;
        String sEntryAttribPath = m_iopSEntryAttribPath!=null?(String) m_iopSEntryAttribPath.invoke(hmContext):null;
        ICatalog relatedItemCtg = m_iopRelatedItemCtg!=null?(ICatalog) m_iopRelatedItemCtg.invoke(hmContext):null;
        String sRelatedItemPrimaryKey = m_iopSRelatedItemPrimaryKey!=null?(String) m_iopSRelatedItemPrimaryKey.invoke(hmContext):null;

        int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
        // An id of 42 gives "42"; an id that isItemIdValid rejects gives null, which is written
        // and returned.
        String sEntryAttribValue = Checks.isItemIdValid(iItmId)?""+iItmId:null;
        entry.setAttributeValueUsingPath(sEntryAttribPath, sEntryAttribValue,false);
        return sEntryAttribValue;
    }
}

// arguments
// entry=
//(IEntry)
//sEntryAttribPath=(String)
//relatedItemCtg=(ICatalog)
//sRelatedItemPrimaryKey=(String)
