/*
 * Finds the workflow steps that follow a given step for a given exit value. Child operations give
 * the step and the exit value. The step supplies the names of the next steps, and each name is
 * resolved to a step object through the step's own workflow. The steps are returned as a script
 * map built by ScriptUtils.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class GenGetNextWflStepsForExitValueOperation extends COperation
{
	protected IOperation m_iopWflStep=null;
	protected IOperation m_iopExitValue=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopWflStep = (IOperation)al.get(0);
		m_iopExitValue = (IOperation)al.get(1);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		IWorkflowStep wflStep =  ((m_iopWflStep!=null)?(IWorkflowStep)m_iopWflStep.invoke(hmContext):null) ;
		String exitValue =  ((m_iopExitValue!=null)?(String)m_iopExitValue.invoke(hmContext):null) ;

    Set nextSteps = wflStep.getNextStepsForExitValue(exitValue);
    IWorkflow wfl = wflStep.getWorkflow();

    ArrayList alSteps = new ArrayList();
    for (Iterator i = nextSteps.iterator(); i.hasNext(); ) {
        String sStepName = (String)i.next();
        IWorkflowStep step  = wfl.getStep(sStepName);
        // Names the workflow cannot resolve are skipped, so the map may hold fewer steps than
        // nextSteps has names.
        if (null != step) alSteps.add(step);
    }
    return ScriptUtils.buildHashMapFromArray(alSteps);		
	}
}
