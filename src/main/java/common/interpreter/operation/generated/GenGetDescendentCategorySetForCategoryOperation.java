/*
 * Script operation that builds a category set from the ids returned by a descendant-id query for a
 * given category. The query is scoped by company, category tree, category and tree version. Its
 * ids are placed in an array-backed id source and wrapped in a CategorySet, which is read-only
 * when the optional second argument is true.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.CallDebrisMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDescendentCategorySetForCategoryOperation extends COperation {
    protected IOperation m_iopCat = null;
    
    /**
     * Optional; when it is omitted or evaluates to null, the set is built with bRO false.
     */
    protected IOperation m_iopBReadOnly = null;
    
    /////////////////////////////////////////////////////////////////////////////////////    
    //  Override Methods
    ////////////////////////////////////////////////////////////////////////////////////
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopCat = (IOperation)al.get(0);
        if (al.size()>1) m_iopBReadOnly = (IOperation)al.get(1);        
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICategory cat = m_iopCat != null ? (ICategory)m_iopCat.invoke(hmContext) : null;
        Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean)m_iopBReadOnly.invoke(hmContext) : null;
        boolean bRO = false;
        if (bReadOnly!= null) bRO = bReadOnly.booleanValue();
        
        ICategoryTree ctr = cat.getCategoryTree();
        int ctrId = ctr.getId();
        int cmpId = ctx.getCompanyId();
        // The tree's version id goes into the query, so the ids come from the version that this
        // tree object carries.
        int verId = ctr.getVersionId();
        int catId = cat.getId();
        // The query result is cast to int[], so the processor has to yield an int array;
        // ArrayIdSource then serves those ids to the set.
        IIdSource idSource = new ArrayIdSource((int[])CallDebrisMethods.getDescendentCatIdsQ(ctx, cmpId, ctrId, catId, verId).execute(Int1DProcessor.inst()));
        CategorySet set = new CategorySet(ctx,ctr,idSource,bRO);
        return set;
    }
}
