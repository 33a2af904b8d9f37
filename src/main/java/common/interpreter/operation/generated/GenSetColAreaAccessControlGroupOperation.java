/*
 * Script operation that assigns an access control group, given by name, to a collaboration area;
 * both arguments are evaluated from the script context on each _invoke.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation implementation for 'setColAreaAccessControlGroup' function
 */
public class GenSetColAreaAccessControlGroupOperation extends COperation {


  protected IOperation m_iopColArea = null;
  protected IOperation m_iopAcgName = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopColArea = (IOperation)args.get(0);
    m_iopAcgName = (IOperation)args.get(1);    
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
   protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Gather needed args
    //
    ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
    // The group is passed on by name only; there is no lookup or existence check here, so any
    // validation is left to setACG.
    String acgName  = (m_iopAcgName != null) ? (String)m_iopAcgName.invoke(hmContext) : null;

    //  Set the access control group
    //
    colArea.setACG(acgName);
    
    // Returns null, since the only effect is on the collaboration area.
    return null;
  } 


}
