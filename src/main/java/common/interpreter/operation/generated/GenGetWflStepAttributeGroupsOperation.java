/*
 * Script operation that lists the names of the attribute groups attached to a workflow step. It
 * walks the step's attribute group list in order and collects each group's name. The name list is
 * then converted into a map with StringUtils.convertArrayListToHashMap.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflStepAttributeGroupsOperation extends COperation
{
  protected IOperation m_iopWflStep = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopWflStep = (IOperation)al.get(0);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    IWorkflowStep wflStep = (m_iopWflStep==null)?null:(IWorkflowStep)m_iopWflStep.invoke(hmContext);
    ArrayList alAttrGroups = wflStep.getAttributeGroups();
    // The name list is presized to the group count, so a step with no groups gives an empty list
    // before the conversion.
    ArrayList alAttrGroupName = new ArrayList(alAttrGroups.size());
    for (int i = 0; i < alAttrGroups.size(); i++)
    {
      // Each element is cast to IAttrGroup, so the step's list must hold only attribute groups.
      IAttrGroup atg = (IAttrGroup)alAttrGroups.get(i);
      alAttrGroupName.add(atg.getName());
    }
    HashMap hmAttrGroups = StringUtils.convertArrayListToHashMap(alAttrGroupName);
    return hmAttrGroups;
  }
}
