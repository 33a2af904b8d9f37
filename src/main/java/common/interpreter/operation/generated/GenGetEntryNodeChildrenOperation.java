package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:EntryNode_getChildren
//Start RetVal:HashMap{EntryNode}
//Start Parameters:
public class GenGetEntryNodeChildrenOperation extends COperation
{
  protected IOperation m_iopEntryNode = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryNodeChildrenOperation object.
   */
  public GenGetEntryNodeChildrenOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryNodeChildrenOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryNodeChildrenOperation:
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
  * Performs the EntryNode_getChildren method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entryNode is an <code>EntryNode</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [HashMap<EntryNode>] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // The cast requires an EntryNode; a null node is not guarded and fails on the next line.
    EntryNode entryNode = (m_iopEntryNode != null) ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;    
    // The children array is wrapped by ScriptUtils.buildHashMapFromArray, so scripts receive a
    // HashMap rather than a raw array.
    return ScriptUtils.buildHashMapFromArray(entryNode.getChildren());
  }
}
