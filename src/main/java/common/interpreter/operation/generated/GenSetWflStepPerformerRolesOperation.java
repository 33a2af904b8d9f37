/*
 * Script operation that replaces the role performers of a workflow step while keeping its other
 * performers. _invoke takes the step's current performer list and removes each ROLE entry from it.
 * It then appends one ROLE performer for each role name in the script map, resolved within the
 * context's company, and sets the revised list back on the step. Performers of any other type are
 * kept.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenSetWflStepPerformerRolesOperation extends COperation {
  protected IOperation m_iopWflStep = null;
  protected IOperation m_iopRoles = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWflStep = (IOperation) al.get(0);
    m_iopRoles = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
    HashMap roles = (m_iopRoles != null ? (HashMap) m_iopRoles.invoke(hmContext) : null);

    // get all existing performers and drop the role performers from the list.
    // the revised list is set on the wflstep object below.
    ArrayList alPerformers = wflStep.getPerformers();
    // Removal goes through the iterator so the list can change while it is walked; calling remove
    // on the list itself would make the next call to next() throw ConcurrentModificationException.
    Iterator performerIt = alPerformers.iterator();
    while (performerIt.hasNext()) {
      WorkflowPerformer wfPerformer = (WorkflowPerformer)performerIt.next();
      // Types are compared by reference, so only performers whose getType returns the ROLE_ENUM
      // instance itself are removed.
      if (wfPerformer.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM) {
        performerIt.remove();
      }
    }

    // add the new role performers. values have to be role names (strings)
    Iterator roleIt = roles.entrySet().iterator();
    while (roleIt.hasNext()) {
      Map.Entry entry = (Map.Entry)roleIt.next();
      // the key value is of no use here
      String value = (String) entry.getValue();

      // The lookup is by role name within the context's company; the role's id becomes the
      // performer id.
      GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(ctx, value, ctx.getCompanyId());

      if (rol != null) {
        int performerId = rol.getRoleId();
        WorkflowPerformer performer = new WorkflowPerformer(ctx, performerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
        alPerformers.add(performer);
      }
      else {
        // The first unresolved name ends the operation with an exception before setPerformers is
        // called; with {1: "Editor", 2: "Nobody"} the failure comes on "Nobody", in HashMap
        // iteration order.
        throw new common.error.AustinException("Role :[" + value + "] not found");
      }
    }

    // set the revised list.
    wflStep.setPerformers(alPerformers);
    return(null);
  }
}
