package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:EntryNode_getEntryNode
//Start RetVal:EntryNode
//Start Parameters:String
public class GenGetEntryNodeOperation extends COperation
{
  protected IOperation m_iopEntryNode = null;
  protected IOperation m_iopSPath = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryNodeOperation object.
   */
  public GenGetEntryNodeOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryNodeOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryNodeOperation:
   *           
   *  			 (al.get(0)) [IOperation] for entryNode
   *           (al.get(1)) [IOperation] for sPath
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Parameters are positional: index 0 is the starting node, index 1 the path string.
    m_iopEntryNode = (IOperation)al.get(0);
    m_iopSPath = (IOperation)al.get(1);
  }

  /**
  * Performs the EntryNode_getEntryNode method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entryNode is an <code>EntryNode</code> object.
  * <br>&nbsp;+&nbsp; sPath is a <code>String</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [EntryNode] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // The node must be non-null, or the lookup below throws NullPointerException.
    EntryNode entryNode = (m_iopEntryNode != null) ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;    
    // A missing path operation gives a null path, which is passed to getEntryNode without a check.
    String sPath = (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null;
    // The lookup is relative to entryNode, so the same path resolves differently from different
    // nodes.
    return entryNode.getEntryNode(sPath);
  }
}
