package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.InheritanceValue;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:EntryNode_getEntryNodeInheritedValue
//Start RetVal:Object
//Start Parameters:
public class GenGetEntryNodeInheritedValueOperation extends COperation
{
  protected IOperation m_iopEntryNode = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryNodeInheritedValueOperation object.
   */
  public GenGetEntryNodeInheritedValueOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryNodeInheritedValueOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryNodeInheritedValueOperation:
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
  * Performs the EntryNode_getEntryNodeInheritedValue method.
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
    // A null node throws NullPointerException here; only a null inherited value is handled.
    InheritanceValue value = entryNode.getInheritedValue();
    if (null != value)
    {
      // An inherited value is assumed to carry a non-null AttrValue; a null AttrValue throws on
      // the next line.
      AttrValue val = value.getAttrValue();
      return val.getValue();
    }
    else
    {
      // With nothing inherited, the value comes from an AttrValue built from the node's attribute
      // type, which may be null.
      AttrValue val = AttrValue.getAttrValue(entryNode.getNode().getAttrType());
      return null==val?null:val.getValue();
    }
  }
}
