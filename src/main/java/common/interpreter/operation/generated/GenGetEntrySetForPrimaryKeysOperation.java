package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

//Start Operation:IContainer_getContainerForPrimaryKeys
//Start RetVal:IEntrySet
//Start Parameters:HashMap{String},boolean
public class GenGetEntrySetForPrimaryKeysOperation extends COperation
{
  protected IOperation m_iopContainer = null;
  protected IOperation m_iopPkeys = null;
  protected IOperation m_iopB = null;
  
  /**
   * (Constructor) Initializes this GenGetEntrySetForPrimaryKeysOperation object.
   */
  public GenGetEntrySetForPrimaryKeysOperation()
  {
    super();
  }

  /**
   * Passes off the parameters to this GenGetEntrySetForPrimaryKeysOperation object.
   * 
   * @param al [ArrayList] contains parameters to this GenGetEntrySetForPrimaryKeysOperation:
   *           
   *  			 (al.get(0)) [IOperation] for container
   *           (al.get(1)) [IOperation] for pkeys
   *           (al.get(2)) [IOperation] for b
   *  
   * @exception AustinException if impossible/erroneous parameters
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // Parameters are positional: index 0 is the container, 1 the primary-key map, 2 the boolean
    // flag.
    m_iopContainer = (IOperation)al.get(0);
    m_iopPkeys = (IOperation)al.get(1);
    m_iopB = (IOperation)al.get(2);
  }

  /**
  * Performs the IContainer_getContainerForPrimaryKeys method.
  * 
  * <br><br><span style="color: brown">&nbsp;+&nbsp; Container is an <code>IContainer</code> object.
  * <br>&nbsp;+&nbsp; pkeys is a <code>HashMap{String}</code> object.
  * <br>&nbsp;+&nbsp; b is a <code>boolean</code> object.</span>
  * 
  * @param hmContext [HashMap] The context,
  *         keys are <code>ScriptContextEnum.CTX_ENUM</code>
  *         values are the appropriate objects.
  *         
  * @return [IEntrySet] the returned object from the operation.
  * 
  * @exception AustinException if failure to invoke the operation.
  */  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      
    IContainer container = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmContext) : null;    
    HashMap pkeys = (m_iopPkeys != null) ? (HashMap)m_iopPkeys.invoke(hmContext) : null;    
    // The flag may be null; the catalog branch calls booleanValue on it and then throws
    // NullPointerException.
    Boolean b = (m_iopB != null) ? (Boolean)m_iopB.invoke(hmContext) : null;
    
    // A catalog fetches an item set; any other container is cast to ICategoryTree, and that cast
    // throws ClassCastException for other container types.
    if (container instanceof ICatalog)
    {
      // Make a "fake" hashmap (its values will be null in this case, but
      // their keys matter).
      HashMap hmPrimaryKeysToFetch = new HashMap();
      
      if ( pkeys != null )
      {
        // The map values, not its keys, are the primary keys. For example {0:"A",1:"B"} requests A
        // and B.
        Iterator itr = pkeys.values().iterator();    
        while(itr.hasNext())
        {
          String keyToAdd = (String)itr.next();
          // Duplicate key values collapse into one key in the new map.
          hmPrimaryKeysToFetch.put(keyToAdd, null);
        }
      }
      return ctx.getCatalogMgr().getItemSet((ICatalog)container, hmPrimaryKeysToFetch, b.booleanValue());
    }
    else
    {
      // The category path passes pkeys through buildArrayListFromHashMap unchanged, with no null
      // check here.
      ArrayList pks = ScriptUtils.buildArrayListFromHashMap(pkeys);
      // This branch passes the Boolean flag itself, while the catalog branch unboxes it.
      CategorySet cs = CategorySet.getCategorySetForPrimaryKeys(ctx , (ICategoryTree)container, pks, b);
      return cs;
    }
  }
}
