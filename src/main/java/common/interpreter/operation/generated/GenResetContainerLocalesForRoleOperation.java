package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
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
 * <p>
 * Operation 'ResetContainerLocalesForRole'.
 * </p>
 * <p>
 * <p>
 * ResetContainerLocalesForRole($(catalog1), $(role1))
 * <p>
 * Will clear all locale values for this role for the indicated
 * container.
 * </p>
 * <p>
 * It can take two parameters:
 * <p>
 * catalog - the catalog or category to do this for<br>
 * role - the role to perform this against
 * </p>
 * </p>
 */
public class GenResetContainerLocalesForRoleOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenResetContainerLocalesForRoleOperation() {
    m_iopContainer=null;
    m_iopRole=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopContainer=(IOperation)al.get(0);
    m_iopRole=(IOperation)al.get(1);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <p>
   * See the syntax description on the class.
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which will be null
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    IContainer ic=(IContainer)(m_iopContainer!=null?m_iopContainer.invoke(hmContext):null);
    GenSecRolRole role=(GenSecRolRole)(m_iopRole!=null?m_iopRole.invoke(hmContext):null);
    // The attribute name is built from this prefix, the container kind and its id, for example a
    // catalog with id 12 gives ROLE_LOCALES_CATALOG_12.
    String roleAttrName="ROLE_LOCALES_";
    // With a null role or container nothing is deleted and the operation still returns null.
    if((role!=null)&&(ic!=null))
    {
      // Any container that is not an ICatalog is treated as a category tree.
      if(ic instanceof ICatalog)
      roleAttrName+="CATALOG_"+ic.getId();
      else
      roleAttrName+="CATEGORY_TREE_"+ic.getId();
      LocaleUtils.deleteRoleLocales(ctx,role.getRoleId(),roleAttrName);
    }
    return null;
  }
  // Sub operations
  protected IOperation m_iopContainer;
  protected IOperation m_iopRole;
}
