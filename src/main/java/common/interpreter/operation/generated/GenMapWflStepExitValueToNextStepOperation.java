/*
 * Registers, for one exit value of a workflow step, the step or steps that follow it. The
 * next-step argument may be a single step, a step name, or a HashMap whose values are steps or
 * names. Each of these is reduced to a name and passed to addNextStep with the same exit value.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenMapWflStepExitValueToNextStepOperation extends COperation {
	protected IOperation m_iopWflStep=null;

	protected IOperation m_iopExitValue=null;

	protected IOperation m_iopNextStep=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWflStep= (IOperation) al.get(0);

		m_iopExitValue= (IOperation) al.get(1);

		m_iopNextStep= (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final IWorkflowStep wflStep = (IWorkflowStep) ((m_iopWflStep != null)?m_iopWflStep.invoke(hmContext):null);
		final String exitValue = (String) ((m_iopExitValue != null)?m_iopExitValue.invoke(hmContext):null);
		final Object nextStep = ((m_iopNextStep != null)?m_iopNextStep.invoke(hmContext):null);
		String stepName = null;
		// For a map only the values matter and the keys are ignored. One addNextStep call is made
		// per entry, in HashMap iteration order.
		if ( nextStep instanceof HashMap ) {
			final HashMap hm = (HashMap) nextStep;
			Iterator i = hm.entrySet().iterator();
		    while (i.hasNext())
		    {
		      Map.Entry entry = (Map.Entry) i.next();
		      Object obj = entry.getValue();
		      if ( obj instanceof IWorkflowStep ) {
		    	  IWorkflowStep step = (IWorkflowStep)entry.getValue();
		    	  stepName=step.getName();
		      }
		      else if ( obj instanceof String ) {
		    	  stepName=(String)obj;
		      }
		      wflStep.addNextStep(exitValue, stepName	, true);
		    }
		}
		else {
			// A single argument that is neither a String nor a step leaves stepName null, and that
			// null is still passed on.
			if ( nextStep instanceof String ) {
		    	  stepName= nextStep +"";
		    }
		    else if ( nextStep instanceof IWorkflowStep ) {
		    	  stepName=((IWorkflowStep)nextStep).getName();
		    }
			wflStep.addNextStep(exitValue, stepName	, true);
		}

		return null;
	}
}
