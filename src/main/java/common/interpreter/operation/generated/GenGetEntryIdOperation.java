package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IEntry_getId
//Start RetVal:int
//Start Parameters:
public class GenGetEntryIdOperation extends COperation
{
  protected IOperation m_iopEntry = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryIdOperation object.
   */
  public GenGetEntryIdOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryIdOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryIdOperation:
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
  * Performs the IEntry_getId method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entry is an <code>IEntry</code> object.</span>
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
    // A missing or null entry is not handled and fails on the getId call below.
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;    
    // The id is boxed as an Integer, because _invoke returns Object; the int cast truncates if
    // getId returns a wider type.
    return (Object)new Integer(entry.getId());
  }
}
