package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntrySet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IEntrySet_getSize
//Start RetVal:Object
//Start Parameters:
public class GenGetEntrySetSizeOperation extends COperation
{
  protected IOperation m_iopEntrySet = null;
  
  /**
   * (Constructor) Initializes this GenGetEntrySetSizeOperation object.
   */
  public GenGetEntrySetSizeOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntrySetSizeOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntrySetSizeOperation:
   *           
   *  			 (al.get(0)) [IOperation] for entrySet
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Index 0 must hold the operation that evaluates to the entry set; an empty list throws
    // IndexOutOfBoundsException.
    m_iopEntrySet = (IOperation)al.get(0);
  }

  /**
  * Performs the IEntrySet_getSize method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entrySet is an <code>IEntrySet</code> object.</span>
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
    // A missing or null set is not guarded and throws on getSize.
    IEntrySet entrySet = (m_iopEntrySet != null) ? (IEntrySet)m_iopEntrySet.invoke(hmContext) : null;    
    // The size is boxed as an Integer; the int cast truncates if getSize returns a wider type.
    return (Object)new Integer(entrySet.getSize());
  }
}
