package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:EntryNode_getEntryNodeInheritedValueSourceEntryUniqueID
//Start RetVal:String
//Start Parameters:
public class GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation extends COperation
{
  protected IOperation m_iopEntryNode = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation object.
   */
  public GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation:
   *           
   *  			 (al.get(0)) [IOperation] for entryNode
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Index 0 must hold the operation that evaluates to the entry node; an empty list throws
    // IndexOutOfBoundsException.
    m_iopEntryNode = (IOperation)al.get(0);
  }

  /**
  * Performs the EntryNode_getEntryNodeInheritedValueSourceEntryUniqueID method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entryNode is an <code>EntryNode</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [String] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // A missing or null node is not guarded and fails on the method call below.
    EntryNode entryNode = (m_iopEntryNode != null) ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;    
    // The source entry's unique id is returned unchanged, so null passes through to the script.
    return entryNode.getEntryNodeInheritedValueSourceEntryUniqueID();
  }
}
