/*
 * Script operation that reports whether an attribute group, named by a path argument, is viewable
 * in a given catalog view. It resolves the group name to an id, looks that id up as a string key
 * in the view's attribute-group-holder map and returns the holder's viewable flag as a string.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgViewPermissionOperation extends COperation {     

/////////////////////////////////////////////////////////////////////////////////////
// Data
/////////////////////////////////////////////////////////////////////////////////////    
    
    protected IOperation m_iopCtgView = null;
    protected IOperation m_iopPath = null;
    
/////////////////////////////////////////////////////////////////////////////////////    
//  Override Methods
////////////////////////////////////////////////////////////////////////////////////    
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopCtgView = (IOperation)al.get(0);
        // Both arguments are read unconditionally, so a call with only one argument fails here
        // with an index error.
        m_iopPath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICtgView ctgView = m_iopCtgView != null ? (ICtgView)m_iopCtgView.invoke(hmContext) : null;
        String path = m_iopPath != null ? (String)m_iopPath.invoke(hmContext) : null;
        
        try{
          String returnVal=null;
          
          // An empty path skips the lookup entirely and the operation returns null.
          if(!"".equals(path))
          {
            int id = AttrGroup.getIdByName(ctx,path);
            HashMap hmAttrGroupHolder = ctgView.getHmAttrGroupHolder();    
            // The holder map is keyed by the id as a string, so an id of 42 is looked up under
            // "42".
            AttrGroupHolder agh = (AttrGroupHolder)hmAttrGroupHolder.get(id+"");
            returnVal = agh.getViewable()+"";
          }
          return returnVal;
        }
        catch(Exception e){
            // Any exception inside the try, such as a failed name lookup, is printed, logged and
            // turned into a null result rather than rethrown.
            System.out.println("getctgviewpermission Exception thrown->"+e);
            Logger.getLogger("GEnGetCtgViewPermission").error("Exception caught", e);
            return null;
        }
    }
}
