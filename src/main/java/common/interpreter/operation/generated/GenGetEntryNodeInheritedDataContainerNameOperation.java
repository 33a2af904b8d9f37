package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//Start Operation:EntryNode_getEntryNodeInheritedDataContainerName
//Start RetVal:String
//Start Parameters:
public class GenGetEntryNodeInheritedDataContainerNameOperation extends COperation
{
  protected IOperation m_iopEntryNode = null;
  
  /**
   * (Constructor) Initializes this GenGetEntryNodeInheritedDataContainerNameOperation object.
   */
  public GenGetEntryNodeInheritedDataContainerNameOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntryNodeInheritedDataContainerNameOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntryNodeInheritedDataContainerNameOperation:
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
  * Performs the EntryNode_getEntryNodeInheritedDataContainerName method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; entryNode is an <code>EntryNode</code> object.</span>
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
    // The context is read before the node is evaluated, because the catalog manager it holds is
    // needed to turn a container id into a name.
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      
    EntryNode entryNode = (m_iopEntryNode != null) ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
    
    // No inherited value means there is no source container, so the result is null.
    if (entryNode.getInheritedValue() != null)
    {
      // The container id is resolved as a catalog name when the source is a catalog.
      if (entryNode.getInheritedValue().isContainerCatalog())
      {
        return ctx.getCatalogMgr().getCatalogNameById(entryNode.getInheritedValue().getContainerId());
      }
      // Otherwise the same id is resolved as a category tree name.
      return ctx.getCatalogMgr().getCategoryTreeNameById(entryNode.getInheritedValue().getContainerId());
    }
    return null;
  }
}
