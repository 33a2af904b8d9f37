package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:ICategory_getEntryPosition
//Start RetVal:int
//Start Parameters:ICatalog,IEntry
public class GenGetEntryPositionOperation extends COperation
{
  protected IOperation m_iopParent = null;
  protected IOperation m_iopCtg = null;
  protected IOperation m_iopChild = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryPositionOperation object.
   */
  public GenGetEntryPositionOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryPositionOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryPositionOperation:
   *           
   *  			 (al.get(0)) [IOperation] for parent
   *           (al.get(1)) [IOperation] for ctg
   *           (al.get(2)) [IOperation] for child
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Parameters are positional: index 0 is the parent category, 1 the catalog, 2 the child entry.
    m_iopParent = (IOperation)al.get(0);
    m_iopCtg = (IOperation)al.get(1);
    m_iopChild = (IOperation)al.get(2);
  }

  /**
  * Performs the ICategory_getEntryPosition method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; parent is an <code>ICategory</code> object.
  * <br>&nbsp;+&nbsp; ctg is an <code>ICatalog</code> object.
  * <br>&nbsp;+&nbsp; child is an <code>IEntry</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [int] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // All three operands are evaluated before the null check, so any side effects of evaluating
    // them always happen.
    ICategory parent = (m_iopParent != null) ? (ICategory)m_iopParent.invoke(hmContext) : null;    
    ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;    
    IEntry child = (m_iopChild != null) ? (IEntry)m_iopChild.invoke(hmContext) : null;    
    // Unlike most operations here, any null operand yields null instead of throwing.
    if (parent != null && ctg != null && child != null)
    {
       try
      { 
         // The int position is boxed so it can be returned as an Object.
         return (new Integer(parent.getEntryPosition(ctg, child)));
      }
      catch(Exception e)
      {
        // Any exception from the lookup is swallowed and reported as a null result, so the script
        // cannot tell a failed lookup from a null operand.
        return null;
      } 
    }
    return null;
  }
}
