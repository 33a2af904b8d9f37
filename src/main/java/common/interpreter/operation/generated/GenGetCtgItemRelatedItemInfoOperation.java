/*
 * Given an item and a related item id, queries the database for the related item's primary key and
 * catalog name. It returns them as a two-entry script map, or null when the id or version is not
 * valid or the query does not return exactly one row. The version id comes from the first item's
 * catalog and is passed twice to QueryExec.getItmPrimKeyAndCtgName, alongside the context's
 * company id, which is also passed twice.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemRelatedItemInfoOperation extends COperation
{
	protected IOperation m_iopItem = null;
	protected IOperation m_iopOItemId = null;

	public GenGetCtgItemRelatedItemInfoOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopItem = (IOperation)al.get(0);
                m_iopOItemId = ((IOperation)al.get(1));
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
                AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;
		Object oItemId = (m_iopOItemId != null) ? m_iopOItemId.invoke(hmContext) : null;
        
        // The id argument may be an Integer or a Long; any other type, such as the String "12",
        // leaves itmId at Checks.ITEM_ID_DEFAULT_VALUE, and isItemIdValid then decides whether the
        // query runs.
        int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
        if(oItemId instanceof Integer)
        {
            itmId = ((Integer)oItemId).intValue();
        }
        if(oItemId instanceof Long)
        {
            // A Long is narrowed with intValue, so a value above Integer.MAX_VALUE wraps: for
            // example, 2147483648L becomes -2147483648.
            itmId = ((Long)oItemId).intValue();
        }
        
        HashMap retVal = null;
        int iVersionId = item.getCatalog().getVersionId();
        if(Checks.isItemIdValid(itmId)&& Checks.isVersionIdValid(iVersionId))
        {
            String [][] dbRes = QueryExec.getItmPrimKeyAndCtgName(ctx, ctx.getCompanyId(), ctx.getCompanyId(), itmId, iVersionId, iVersionId);
            // Zero rows and several rows both leave the result null.
            if(dbRes != null && dbRes.length == 1)
            {
                String sPrimKey = dbRes[0][0];
                String sCtgName = dbRes[0][2];
                // Column 0 supplies the primary key and column 2 the catalog name; the map holds
                // the catalog name first, then the key.
                retVal = ScriptUtils.buildHashMapFromArray(new String[]{sCtgName, sPrimKey});
            }
        }
        
		return retVal;
	}
    
}
