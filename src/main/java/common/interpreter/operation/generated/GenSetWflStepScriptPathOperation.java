package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Class definition for set workflow step scriptPath operation (can have 1 or 2 parameters)</p>
 */
public class GenSetWflStepScriptPathOperation extends COperation {
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSScriptPath = null;
	
	/**
	 * The second parameter is optional, so a script may pass only the step and get its default
	 * script path.
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWflStep = (IOperation)al.get(0);
		if(al.size()>1)
		  m_iopSScriptPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IWorkflowStep wflStep = null;
		String sScriptPath = null;

		// Evaluate the parameters
		wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		sScriptPath = (m_iopSScriptPath != null) ? (String) m_iopSScriptPath.invoke(hmContext) : null;
		
		// Fall back to the step's default script path when none is given
		if(null == sScriptPath || "".equals(sScriptPath))
		   sScriptPath = wflStep.getDefaultScriptPath();
		wflStep.setScriptPath(sScriptPath);
		return null;
	}
}
