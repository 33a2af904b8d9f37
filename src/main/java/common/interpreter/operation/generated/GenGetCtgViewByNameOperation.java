/*
 * Script operation that looks up a catalog view for a container, by name when one is given and
 * otherwise the container's default view. _init keeps up to three argument operations, and _invoke
 * evaluates them against the context map. The type string is mapped to a CatalogViewEnum, and when
 * that gives no enum a default type is picked from the container's kind.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgViewByNameOperation extends COperation {     
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  protected IOperation m_iopContainer = null;
  protected IOperation m_iopSViewName = null;
  protected IOperation m_iopSViewType = null;  
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
    m_iopContainer = (IOperation)al.get(0);
    // The name and type arguments are optional; with a single argument both stay null, so _invoke
    // uses the default view with the default type.
    if (al.size()>1) m_iopSViewName = (IOperation)al.get(1);
    if (al.size()>2) m_iopSViewType = (IOperation)al.get(2);    
    
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer.invoke(hmContext) : null;
    String sViewName = m_iopSViewName != null ? (String)m_iopSViewName.invoke(hmContext) : null;
    String sViewType = m_iopSViewType != null ? (String)m_iopSViewType.invoke(hmContext) : null;        
    
    CatalogViewEnum viewTypeEnum = null;
    if (null != sViewType) viewTypeEnum = CatalogViewEnum.getEnumFromDbName(sViewType);

    // set the default type if no type is passed in
    if (null == viewTypeEnum) {
        // For example, a catalog container with no type argument gets ITEM_EDIT_ENUM, while any
        // other container, including a null one, gets CATEGORY_EDIT_ENUM because instanceof is
        // false for null.
        if (container instanceof ICatalog) viewTypeEnum = CatalogViewEnum.ITEM_EDIT_ENUM;
        else viewTypeEnum = CatalogViewEnum.CATEGORY_EDIT_ENUM;
    }
    
    // Only a null name selects getDefault; an empty string still counts as a name and goes to
    // getByName.
    if (null != sViewName) return ctx.getCtgViewMgr().getByName(container, sViewName, viewTypeEnum);
    else return ctx.getCtgViewMgr().getDefault(container, viewTypeEnum);
    
  }
}
