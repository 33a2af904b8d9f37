/*
 * Script operation that sets a multi-valued attribute on a catalog or category tree. It evaluates
 * the container, the attribute name and a script map of values, and turns the map into a list
 * through ScriptUtils. The name and list are then passed to the container's setAttributeValues.
 * Any other container type, a null container or null values leave the operation with nothing to
 * do.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation implementation for 'setContainerAttribute' function
 */
public class GenSetContainerAttributeOperation extends COperation {


  protected IOperation m_iopContainer = null;
  protected IOperation m_iopSAttribName = null;
  protected IOperation m_iopSAttribValues = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopContainer = (IOperation)args.get(0);
    m_iopSAttribName = (IOperation)args.get(1);
    m_iopSAttribValues = (IOperation)args.get(2);
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Gather all needed variables
    //
    IContainer container = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmContext) : null;
    String sAttribName = (m_iopSAttribName != null) ? (String)m_iopSAttribName.invoke(hmContext) : null;
    HashMap sAttribValues = (m_iopSAttribValues != null) ? (HashMap)m_iopSAttribValues.invoke(hmContext) : null;
  
    // A null container or a null value map is a silent no-op rather than an error.
    if (sAttribValues != null && container != null){
      // The list is built once and used by whichever container branch matches.
      ArrayList attribValueList =  ScriptUtils.buildArrayListFromHashMap(sAttribValues);
      //we only call setAttributeValues method if container is in ICatalog/ICTRee interfaces.
      if(container instanceof ICatalog){
         ((ICatalog)container).setAttributeValues(sAttribName,attribValueList);
      }
      else if (container instanceof ICategoryTree){
         ((ICategoryTree)container).setAttributeValues(sAttribName,attribValueList);
      }
    }//if
    
    // No toDB call is made here, and the script always gets null back.
    return null;
  } 


}
