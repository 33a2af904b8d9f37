/*
 * Script operation that sets which locales a role may use on a container. It evaluates a
 * container, a role object and a locale string. It then passes the role id, the string and the
 * container, together with the database context, to LocaleUtils.setRoleLocales.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation implementation for 'setContainerLocalesForRole' function
 */
public class GenSetContainerLocalesForRoleOperation extends COperation {


  protected IOperation m_iopContainer = null;
  protected IOperation m_iopRole = null;
  protected IOperation m_iopLocalesCSVString = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopContainer = (IOperation)args.get(0);
    m_iopRole = (IOperation)args.get(1);
    m_iopLocalesCSVString = (IOperation)args.get(2);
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
    // The role argument must already be a role object rather than a name; a name string would fail
    // this cast.
    GenSecRolRole role = (m_iopRole != null) ? (GenSecRolRole)m_iopRole.invoke(hmContext) : null;
    String localesCSVString = (m_iopLocalesCSVString != null) ? (String)m_iopLocalesCSVString.invoke(hmContext) : null;
  
    // A missing role or container skips the call silently, while a null locale string is still
    // passed on as is.
    if (role != null && container != null)
      LocaleUtils.setRoleLocales(ctx, role.getRoleId(), localesCSVString, container);

    // Returns null; the only effect is through LocaleUtils.
    return null;
  } 


}
