/*
 * Collects the names of the user performers of a workflow step: _init stores the step argument,
 * and _invoke evaluates it, walks the step's performer list, keeps the names of performers whose
 * type is the user enum and returns them through ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWflStepPerformerUsersOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepPerformerUsers operation.
 *
 * $G-START
 */
public class GenGetWflStepPerformerUsersOperation extends COperation
{
    protected IOperation m_iopWflStep = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWflStep = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(
            hmContext, ScriptContextEnum.CTX_ENUM.db);
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        
        ArrayList alPerformers = wflStep.getPerformers();
        
        // A null performer list yields null, not an empty map; an empty list still reaches
        // buildHashMapFromArray as an empty list of names.
        if (alPerformers != null)
        {
            ArrayList userNames = new ArrayList();
            for (int i = 0; i < alPerformers.size(); i++)
            {
                // Each element must be a WorkflowPerformer, or this cast throws
                // ClassCastException.
                WorkflowPerformer performer = 
                    (WorkflowPerformer)alPerformers.get(i);
                // Type is compared by reference with ==, so only the USER_ENUM instance itself
                // matches; for performers [user U1, role R1, user U2] the result holds U1 and U2
                // in that order.
                if (WorkflowPerformerTypeEnum.USER_ENUM == performer.getType())
                {
                    userNames.add(performer.getName());
                }
            }
            return ScriptUtils.buildHashMapFromArray(userNames);
        }
        else
        {
            return null;
        }
    }
}
/**
 * $G-END
 */
