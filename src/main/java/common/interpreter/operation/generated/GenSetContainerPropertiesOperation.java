package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Operation implementation for 'setContainerProperties' function
 */
public class GenSetContainerPropertiesOperation extends COperation {


  protected IOperation m_iopContainer = null;
  protected IOperation m_iopProperties = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    // Arguments are positional: the container, then a map from property name to value.
    m_iopContainer = (IOperation)args.get(0);
    m_iopProperties = (IOperation)args.get(1);

  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    //  Gather args
    //
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);    
    IContainer container = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmContext) : null;
    HashMap properties = (m_iopProperties != null) ? (HashMap)m_iopProperties.invoke(hmContext) : null;

    // Each key is the name of a ContainerAttributeEnum constant, given without its suffix.
    Iterator it = properties.keySet().iterator();
    while (it.hasNext()) {
      String key = (String)it.next();
      Object value = properties.get(key);

      //  Check if value is a script name or AttrGroup
      //
      ContainerAttributeEnum enm = null;
      try {
        // The suffix is appended to the key, so key "X" looks up "X_ENUM". An unknown key aborts
        // before any save.
        enm = (ContainerAttributeEnum) ScriptUtils.getEnumFromStringName("ContainerAttributeEnum", key + "_ENUM");
      }
      catch (Exception e) {
        throw new AustinException("Invalid property specified [" + key + "]", e);
      }

      //  Depending on enum, handle differently
      //
      switch (enm.num) {

        // Codes SCRIPT_NAME to ENTRY_BUILD_SCRIPT take a script name, which must exist in the doc store under the container's
        // directory for that property.
        case ContainerAttributeEnum.SCRIPT_NAME:
        case ContainerAttributeEnum.PRE_SCRIPT_NAME:
        case ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME:
        case ContainerAttributeEnum.ENTRY_BUILD_SCRIPT:
 
          //  Add if script exists
          //
          if (ctx.getDocStoreMgr().get(container.getScriptDirectory(enm) + value, false) == null)
            throw new AustinException("Script '" + value + "' of type '" + enm.db + "' not found.");
          // Only the script name is stored, not its path.
          container.setAttributeValue(enm.db, (String)value );
          break;

        // Code DISPLAY_ATTRIBUTE takes an INode value rather than text.
        case ContainerAttributeEnum.DISPLAY_ATTRIBUTE:

          //  Add INode
          //
          container.setDisplayAttribute((INode)value);
          break;
          
        // Code USER_DEFINED_CORE_ATTRIBUTE_GROUP takes an attribute group object, and only its id is stored as text.
        case ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP:

          //  Add AttrGroup, but only ID
          //
          container.setAttributeValue(enm.db, ((IAttrGroup)value).getId()+"");
          break;

    	// Code SCRIPT_RESTRICT_LOCALES stores the value as text without any existence check.
    	case ContainerAttributeEnum.SCRIPT_RESTRICT_LOCALES:

            //  Add VAR
            //
            container.setAttributeValue(enm.db, (String)value );
            break;          
          
        // Enum constants with any other code are rejected here, even though the key named a real
        // constant.
        default:
          throw new AustinException("Invalid property specified");

      }//switch
    }//while more properties

    //  Save element properties
    //
    if (container instanceof ICatalog) {
      //we need to do catalog specific to call the correct method
      ((ICatalog)container).toDB(DatabaseActionEnum.UPDATE);
    }
    else if (container instanceof ICategoryTree) {
      //but we need to do CTR specific to get more error msg in last param 
      ArrayList invalidAttrs = new ArrayList();
      ((ICategoryTree)container).toDB(DatabaseActionEnum.UPDATE, invalidAttrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
      // The tree save reports rejected attributes through the list, and any entry fails the call.
      if (invalidAttrs.size() > 0)
        throw new AustinException("Unable to set properties for hierarchy [" + container.getName() + "]");
    }

    // A container that is neither a catalog nor a tree has its values set here but is not saved.
    return null;
  } 


}
