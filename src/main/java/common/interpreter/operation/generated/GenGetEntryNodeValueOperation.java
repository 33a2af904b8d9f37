package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:EntryNode_getValue
//Start RetVal:Object
//Start Parameters:
public class GenGetEntryNodeValueOperation extends COperation
{
  protected IOperation m_iopEntryNode = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryNodeValueOperation object.
   */
  public GenGetEntryNodeValueOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryNodeValueOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryNodeValueOperation:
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
  * Performs the EntryNode_getValue method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entryNode is an <code>EntryNode</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [Object] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    EntryNode entryNode = (m_iopEntryNode != null) ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
    // A null node throws NullPointerException here.
    AttrValue value = entryNode.getValue();
    // The AttrValue wrapper is unwrapped so the script gets the raw value; a node with no value
    // yields null.
    return (null == value)?null:value.getValue();
  }
}
