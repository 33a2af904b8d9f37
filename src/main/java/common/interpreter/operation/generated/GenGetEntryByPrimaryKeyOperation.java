package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:IEntry_getEntryByPrimaryKey
//Start RetVal:IEntry
//Start Parameters:String
public class GenGetEntryByPrimaryKeyOperation extends COperation
{
  protected IOperation m_iopContainer = null;
  protected IOperation m_iopPrimaryKey = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryByPrimaryKeyOperation object.
   */
  public GenGetEntryByPrimaryKeyOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryByPrimaryKeyOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryByPrimaryKeyOperation:
   *           
   *  			 (al.get(0)) [IOperation] for container
   *           (al.get(1)) [IOperation] for primaryKey
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Parameter operations are taken by position: index 0 is the container, index 1 the primary
    // key. Fewer than two entries makes get throw IndexOutOfBoundsException here.
    m_iopContainer = (IOperation)al.get(0);
    m_iopPrimaryKey = (IOperation)al.get(1);
  }

  /**
  * Performs the IEntry_getEntryByPrimaryKey method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; Container is an <code>IContainer</code> object.
  * <br>&nbsp;+&nbsp; primaryKey is a <code>String</code> object.</span>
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
    // A missing container operation yields null, and the call below then throws
    // NullPointerException; only the key may be null without failing here.
    IContainer container = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmContext) : null;
    String primaryKey = (m_iopPrimaryKey != null) ? (String)m_iopPrimaryKey.invoke(hmContext) : null;    
    // The key is passed through as evaluated, so a null key reaches getEntryByPrimaryKey
    // unchanged.
    return container.getEntryByPrimaryKey(primaryKey);
  }
}
