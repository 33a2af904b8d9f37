/*
 * Fetches an inheritance rule by name from the inheritance rules manager of the AustinContext held
 * in the script context; the name comes from the single operand.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetInheritanceRuleByNameOperation extends COperation  {
  protected IOperation m_iopSRuleName = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopSRuleName = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    // The name is not checked here: a null or unmatched name is left to the manager, and its
    // result is returned to the script unchanged.
    String sRuleName = (m_iopSRuleName != null) ? (String)m_iopSRuleName.invoke(hmContext) : null;

    // Return...
    return ctx.getInheritanceRulesMgr().getInheritanceRuleByName(sRuleName, 999999999);
  }

}
