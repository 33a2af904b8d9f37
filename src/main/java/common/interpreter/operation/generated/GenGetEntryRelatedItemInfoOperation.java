package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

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

//Start Operation:Austin_IGetEntryRelatedItemInfo_getEntryRelatedItemInfo
//Start RetVal:
//Start Parameters:IEntry,Object
public class GenGetEntryRelatedItemInfoOperation extends COperation
{
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopOItemId = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryRelatedItemInfoOperation object.
   */
  public GenGetEntryRelatedItemInfoOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryRelatedItemInfoOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryRelatedItemInfoOperation:
   *           
   *  			 (al.get(0)) [IOperation] for entry
   *           (al.get(1)) [IOperation] for oItemId
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Parameters are positional: index 0 is the entry, index 1 the item id as an Object.
    m_iopEntry = (IOperation)al.get(0);
    m_iopOItemId = (IOperation)al.get(1);
  }

  /**
  * Performs the Austin_IGetEntryRelatedItemInfo_getEntryRelatedItemInfo method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entry is an <code>IEntry</code> object.
  * <br>&nbsp;+&nbsp; oItemId is an <code>Object</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [object] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;    
    Object oItemId = (m_iopOItemId != null) ? m_iopOItemId.invoke(hmContext) : null;

    // The id starts at the default, so an id of any type other than Integer or Long, or a null id,
    // leaves itmId at that default.
    int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
    if (oItemId instanceof Integer) itmId = ((Integer)oItemId).intValue(); 
    // A Long is narrowed with intValue, so ids beyond the int range wrap around.
    if (oItemId instanceof Long) itmId = ((Long)oItemId).intValue(); 

    HashMap retVal = null;
    
    // The entry must be non-null and have a container; the version id is read from that container,
    // not from the item.
    int iVersionId = entry.getContainer().getVersionId();
    
    // The query runs only when both ids pass validation; otherwise the result is null.
    if ( Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId))
    {
      // The company id and the version id are each passed twice, matching the parameter list of
      // getItmPrimKeyAndCtgName.
      String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(ctx, ctx.getCompanyId(),  ctx.getCompanyId(), itmId, iVersionId, iVersionId);
      // Only exactly one row counts as a match; no rows or several rows give null.
      if (dbRes!=null && dbRes.length == 1)
      {
        // The primary key is read from column 0 and the catalog name from column 2; column 1 is
        // not used.
        String sPrimKey = dbRes[0][0];
        String sCtgName = dbRes[0][2];
        // The catalog name is placed first and the primary key second, so scripts depend on that
        // order.
        retVal = ScriptUtils.buildHashMapFromArray( new String[] { sCtgName, sPrimKey } );
      }
    }
    return retVal;
  }
}
