/*
 * Script operation that replaces a workflow step's attribute groups. ScriptUtils flattens the map
 * from the second operand into a list. Each list element is either a group name, resolved through
 * AttrGroup.getByName in the script's context, or an AttrGroup object that is used directly.
 * Resolved groups are collected in list order and set on the step in a single call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepAttributeGroupsOperation extends COperation {
  protected IOperation m_iopWflStep = null;
  protected IOperation m_iopHmAttrGroups = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWflStep = (IOperation) al.get(0);
    m_iopHmAttrGroups = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
    HashMap hmAttrGroups = (m_iopHmAttrGroups != null ? (HashMap) m_iopHmAttrGroups.invoke(hmContext) : null);
    ArrayList alAttrGroupNameOrObj = ScriptUtils.buildArrayListFromHashMap(hmAttrGroups);
    // The list is sized to the input, but it ends up shorter when some entries do not resolve.
    ArrayList alAttrGroups = new ArrayList(alAttrGroupNameOrObj.size());
    for (int i = 0; i < alAttrGroupNameOrObj.size(); i++) {
      Object obj = alAttrGroupNameOrObj.get(i);
      IAttrGroup atg = null;
      if (obj instanceof String)
        atg = AttrGroup.getByName(ctx, (String)obj);
      // An element of any other type, or a name for which getByName returns null, leaves atg null.
      if (obj instanceof AttrGroup)
        atg = (AttrGroup)obj;
      // Unresolved entries are reported on standard output and skipped, e.g. ["A", "Missing"] with
      // only A resolvable sets a one-group list.
      if (atg == null)
        System.out.println("Attribute Collection: [" + obj + "] not found");
      else
        alAttrGroups.add(atg);
    }
    wflStep.setAttributeGroups(alAttrGroups);
    return(null);
  }
}
