package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IEntry_getContainer
//Start RetVal:IContainer
//Start Parameters:
public class GenGetEntryContainerOperation extends COperation
{
  protected IOperation m_iopEntry = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryContainerOperation object.
   */
  public GenGetEntryContainerOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryContainerOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryContainerOperation:
   *           
   *  			 (al.get(0)) [IOperation] for entry
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Index 0 must hold the operation that evaluates to the entry; an empty list throws
    // IndexOutOfBoundsException.
    m_iopEntry = (IOperation)al.get(0);
  }

  /**
  * Performs the IEntry_getContainer method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entry is an <code>IEntry</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [IContainer] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // The cast fails with ClassCastException if the operand evaluates to something other than an
    // IEntry.
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;    
    // No null guard: a null entry, from a missing operand or a null result, throws
    // NullPointerException instead of returning null.
    return entry.getContainer();
  }
}
