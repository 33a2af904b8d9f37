/*
 * Script operation that finds who holds the reservation lock on an entry at a workflow step and
 * returns that user's username. It evaluates three argument operations, in the order collaboration
 * area, entry and step path. It then resolves the path to a step in the area's workflow, reads the
 * entry's lock for that step and loads the locking user by id. A missing step, lock or user yields
 * an empty string instead of null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCelCollEntryLock;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUsernameForReservedEntryInStepOperation extends COperation
{
  protected IOperation m_iopColArea = null;
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopStepPath = null;

  @SuppressWarnings({"rawtypes"})
  protected void _init(ArrayList al)
  throws AustinException
  {
    // Argument order is fixed: the area first, then the entry, then the step path, which must
    // evaluate to a String.
    m_iopColArea = (IOperation)al.get(0);
    m_iopEntry = (IOperation)al.get(1);
    m_iopStepPath = (IOperation)al.get(2);
  }

  @SuppressWarnings({"rawtypes"})
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = (m_iopColArea==null)?null:(ICollaborationArea)m_iopColArea.invoke(hmContext);
    IEntry entry = (m_iopEntry==null)?null:(IEntry)m_iopEntry.invoke(hmContext);
    String stepPath = (m_iopStepPath==null)?null:(String)m_iopStepPath.invoke(hmContext);

    // The text path is looked up under the id of the collaboration area's own workflow.
    IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
    if(stepAtPath==null)
      return "";
    // With no lock record for this entry at this step, nobody holds it, so the empty string is
    // returned.
    GenWflCelCollEntryLock cel = colArea.getEntryLockInfo(entry.getId(), stepAtPath);
    if(cel==null)
    	return "";
    int user_id = cel.getUserId();
    GenSecScuUser user = GenSecScuUserTable.getById(ctx, user_id);
    if(user==null)
    	return "";
    return user.getUsername();
  }
}
