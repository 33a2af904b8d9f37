/*
 * Script operation that builds a new catalog access privilege from an existing one, with new
 * attribute collection permissions. It pairs the attribute group name map with the permission map
 * by the keys "0", "1" and so on. Each name is resolved to an id, and the id and the permission's
 * first character are wrapped in a holder keyed by the id as text. The new privilege keeps the
 * given one's container and role. Script errors pass through, and other exceptions are logged and
 * yield null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation implementation for 'setCtgAccessPrv' function
 */
public class GenSetCtgAccessPrvOperation extends COperation {


  protected IOperation m_iopCap = null;
  protected IOperation m_iopAttrGroups = null;
  protected IOperation m_iopPermissions = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopCap = (IOperation)args.get(0);
    m_iopAttrGroups = (IOperation)args.get(1);
    m_iopPermissions = (IOperation)args.get(2);

  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Gather needed args (access privilege, attribute collections and permissions)
    //
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICtgAccessPrv cap = (m_iopCap != null) ? (ICtgAccessPrv)m_iopCap.invoke(hmContext) : null;
    HashMap attrGroups = (m_iopAttrGroups != null) ? (HashMap)m_iopAttrGroups.invoke(hmContext) : null;
    HashMap permissions  = (m_iopPermissions != null) ? (HashMap)m_iopPermissions.invoke(hmContext) : null;

    try {
      ICtgAccessPrv newcap = null;
      if(cap != null){
        HashMap hmAttrGroupHolder = new HashMap();
        
        // If either map is missing or their sizes differ, no holders are built, and the new
        // privilege gets an empty holder map instead of an error.
        if(attrGroups != null && permissions != null && attrGroups.size() == permissions.size()){
          // Keys must run from "0" to size minus 1; with two entries, x=0 pairs attrGroups["0"]
          // with permissions["0"]. A map keyed any other way gives a null name here.
          for(int x=0; x<attrGroups.size(); x++){
            String attrGroupName = (String)attrGroups.get(x+"");
            int attrGroupId = AttrGroup.getIdByName(ctx, attrGroupName);
            // An unknown name throws an error back to the script.
            if(attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
              throw new AustinException("Invalid Attribute Collection Name: " + attrGroupName);
            
            AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroupId);
            // Only the first character of each permission text is kept, so "VIEW" gives 'V'; an
            // empty text throws, and the generic catch below turns that into a logged null result.
            char chr = ((String)permissions.get(x+"")).charAt(0);
            attrGroupHolder.setViewable(chr);  
            // Holders are keyed by id as text, so two names resolving to the same id leave only
            // the later holder.
            hmAttrGroupHolder.put(attrGroupId+"",attrGroupHolder);
          }
        }
        // This is built whenever cap is non-null, even with an empty holder map; a null cap makes
        // the method return null.
        newcap = new CtgAccessPrv(ctx, cap.getContainer(), cap.getRoleId(),hmAttrGroupHolder, true);
      }
      return newcap;
    }
    catch (AustinException e) {
      // Rethrown so that script-level errors, such as an unknown collection name, are not
      // swallowed by the generic catch below.
      throw e;
    }
    catch (Exception e) {
      // Any other failure is logged and returns null instead of raising an error to the script.
      Logger.getLogger("GenSetCtgAccessPrvOperation").error("Exception caught", e);
      // The script receives null here in place of an exception, so callers must check the result.
      return null;
    }

  } 


}
