/*
 * Script operation that replaces a workflow step's exit values with those held in a script map.
 * ScriptUtils flattens the map into a list, and the list is copied into a HashSet before it is set
 * on the step.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class GenSetWflStepExitValuesOperation extends COperation {
  protected IOperation m_iopWflStep = null;
  protected IOperation m_iopHmExitValues = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopWflStep = (IOperation) al.get(0);
    m_iopHmExitValues = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
    HashMap hmExitValues = (m_iopHmExitValues != null ? (HashMap) m_iopHmExitValues.invoke(hmContext) : null);
    ArrayList alExitValues = ScriptUtils.buildArrayListFromHashMap(hmExitValues);
    // Copying into a HashSet drops duplicates and list order, so ["OK", "OK", "FAIL"] is set as
    // the two values OK and FAIL.
    Set set = new HashSet(alExitValues);
    wflStep.setExitValues(set);
    return(null);
  }
}
