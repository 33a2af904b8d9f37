package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IEntry_ExitValue
//Start RetVal:Object
//Start Parameters:IEntry
public class GenGetExitValueOperation extends COperation
{
  protected IOperation m_iopEntry = null;
  
  /**
   * (Constructor) Initializes this GenGetExitValueOperation object.
   */
  public GenGetExitValueOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetExitValueOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetExitValueOperation:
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
  * Performs the IEntry_ExitValue method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entry is an <code>IEntry</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [object] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
    // The exit values are read straight from the context map under EXIT_VALUES_ENUM; if nothing is
    // stored there, the lookup below throws NullPointerException.
    FastIntObjectHashMap hmEntryIdToExitValue = (FastIntObjectHashMap)hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
    // Exit values are keyed by entry id, so the entry must be non-null; an id with no stored value
    // returns whatever the map gives for a missing key.
    return hmEntryIdToExitValue.get(entry.getId());
  }
}
