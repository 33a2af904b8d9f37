/*
 * Lists the targets of an inheritance rule as nested maps. The outer map is keyed by target
 * position as a string, and each inner map holds the target's name under "0" and its container
 * type's db value under "1". A null rule gives null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetInheritanceTargetsOperation extends COperation  {
  protected IOperation m_iopRule = null;
  protected void _init(ArrayList al) throws AustinException {
    m_iopRule = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Input parameters...
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    InheritanceRule rule = (m_iopRule != null) ? (InheritanceRule)m_iopRule.invoke(hmContext) : null;

    // Return...
    if (rule == null) return null;

    int iTargetSize = rule.getTargetSize();

    // Work...
    HashMap hm = new HashMap();
    ArrayList al = rule.getTargets();

    // The loop runs getTargetSize times over the getTargets list, so the list must hold at least
    // that many entries; two targets, for example, give keys "0" and "1", each mapped to a
    // name/type pair.
    for (int i=0; i < iTargetSize; i++) {
      InheritanceRule.InheritanceTarget target = (InheritanceRule.InheritanceTarget)al.get(i);
      // Resolving the name needs the AustinContext, which is read from the script context.
      String name = target.getTargetName(ctx);
      ContainerTypeEnum type = target.getContainerType();

      HashMap hm2 = new HashMap();
      hm2.put("0", name);
      hm2.put("1", type.db);

      hm.put(i + "", hm2);
    }

    return hm;
  }

}
