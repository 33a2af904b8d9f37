/*
 * Looks up an attribute group by name in the database context and adds its id to the inheritance
 * rule produced by the first operand. A missing rule or an invalid group id raises an
 * AustinException instead of returning a status; on success the result is null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddAttributeGroupOperation extends COperation {

  protected IOperation m_iopRule = null;

  protected IOperation m_iopSAttrGroupName = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopRule = (IOperation) al.get(0);
    m_iopSAttrGroupName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    InheritanceRule rule = m_iopRule!=null?
        (InheritanceRule)m_iopRule.invoke(hmContext):null;
    String sAttrGroupName = m_iopSAttrGroupName!=null?
        (String)m_iopSAttrGroupName.invoke(hmContext):null;

    if(rule != null) {
      // The name lookup runs only once a rule exists, and Checks.isAttrGroupIdValid must accept
      // the returned id before it is added.
      int id = AttrGroup.getIdByName(ctx, sAttrGroupName);
      if (Checks.isAttrGroupIdValid(id)) {
        rule.addGroup(id);
      } else {
        throw new AustinException("Attr Group not found"); 
      }

    } else {
      throw new AustinException("Rule / Container is null"); 
    }
    return null;
  }
}
