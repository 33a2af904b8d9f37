package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IEntry_getSaveResult
//Start RetVal:String
//Start Parameters:
public class GenGetEntrySaveResultOperation extends COperation
{
  protected IOperation m_iopEntry = null;
  
  /**
   * (Constructor) Initializes this GenGetEntrySaveResultOperation object.
   */
  public GenGetEntrySaveResultOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntrySaveResultOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntrySaveResultOperation:
   *           
   *  			 (al.get(0)) [IOperation] for entry
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    m_iopEntry = (IOperation)al.get(0);
  }

  /**
  * Performs the IEntry_getSaveResult method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entry is an <code>IEntry</code> object.</span>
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
    IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
    int iSaveResult = entry.getSaveResult();
    switch(iSaveResult)
    {
      // The raw save result codes map as 0 ADDED, 1 DELETED, 2 MODIFIED; any other code, for
      // example 5, yields UNKNOWN.
      case 0 : return "ADDED"; 
      case 1 : return "DELETED"; 
      case 2 : return "MODIFIED"; 
      default : return "UNKNOWN"; 
    }
  }
}
