package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IWorkEntry_getEntry
//Start RetVal:IEntry
//Start Parameters:
public class GenGetEntryFromWorkEntryOperation extends COperation
{
  protected IOperation m_iopWorkEntry = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryFromWorkEntryOperation object.
   */
  public GenGetEntryFromWorkEntryOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryFromWorkEntryOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryFromWorkEntryOperation:
   *           
   *  			 (al.get(0)) [IOperation] for workEntry
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Index 0 must hold the operation that evaluates to the work entry; an empty list throws
    // IndexOutOfBoundsException.
    m_iopWorkEntry = (IOperation)al.get(0);
  }

  /**
  * Performs the IWorkEntry_getEntry method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; workEntry is an <code>IWorkEntry</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [IEntry] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // The operand result must be an IWorkEntry, or the cast throws ClassCastException.
    IWorkEntry workEntry = (m_iopWorkEntry != null) ? (IWorkEntry)m_iopWorkEntry.invoke(hmContext) : null;    
    // A null work entry is not guarded and throws NullPointerException rather than yielding null
    // to the script.
    return workEntry.getEntry();
  }
}
