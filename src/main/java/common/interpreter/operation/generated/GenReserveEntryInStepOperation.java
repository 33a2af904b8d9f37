package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * ReserveEntryInStep will reserve a single entry in a step.
 * </p>
 * <p>
 * This Operation will guarantee that when it finishes, the
 * indicated entry will be in a reserved state in the indicated
 * step, or also in case of an error, that the entry will not be
 * in a reserved state. If the operation cannot be performed,
 * a false value will be returned. If a truth state was returned,
 * it is known that the entry is reserved in the step. If the
 * requested entry cannot be reserved, false will be returned
 * as well.
 * </p>
 * <p>
 * If a username is specified, it will reserve the entry as that user.
 * Otherwise, it will do it as the current user.
 * </p>
 */
public class GenReserveEntryInStepOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenReserveEntryInStepOperation() {
    m_iopColArea=null;
    m_iopEntry=null;
    m_iopStepPath=null;
    m_iopUsername=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopColArea=(IOperation)al.get(0);
    m_iopEntry=(IOperation)al.get(1);
    m_iopStepPath=(IOperation)al.get(2);
    // The username is optional, so with three parameters it stays null and the reservation is made
    // as the current user.
    if(al.size()>3) m_iopUsername=(IOperation)al.get(3);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * ReserveEntryInStep(Me.colArea, Entry, "Inbox>>Workflow Item", "admin")
   * </code>
   * Will attempt to reserve an entry in the indicated step.
   * </p>
   * <p>
   * Its parameters are:
   * <ul>
   * <li>
   * colArea is the operation which returns the ICollaborationArea.
   * </li>
   * <li>
   * entry is the operation which returns the entry.
   * </li>
   * <li>
   * stepPath is the text path of the step.
   * </li>
   * <li>
   * username is the optional user to perform the action as; current
   * user if not provided
   * </li>
   * </ul>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> whose value is
   * <b>true</b> if the entry was reserved in the step.
   * <b>false</b> if the step or the user was not found, or if the reservation was not successful.
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea=(ICollaborationArea)(m_iopColArea!=null?m_iopColArea.invoke(hmContext):null);
    IEntry entry=(IEntry)(m_iopEntry!=null?m_iopEntry.invoke(hmContext):null);
    String path=(String)(m_iopStepPath!=null?m_iopStepPath.invoke(hmContext):null);
    String username=(String)(m_iopUsername!=null?m_iopUsername.invoke(hmContext):null);
    // The step is looked up within the workflow of the collaboration area; a null colArea fails
    // here before anything is reserved.
    IStepAtPath sap=StepAtPath.getByTextPath(ctx,colArea.getWorkflow().getId(),path);
    if(sap==null) return Boolean.FALSE; // the step was not found, so nothing was reserved
    ReserveActiveLockEvent ral=null;
    // The lock event takes an array of entry ids, so a single entry is wrapped in an array of
    // length one.
    int [] aiEntries=new int[1];
    aiEntries[0]=entry.getId();
    if(username==null) ral=new ReserveActiveLockEvent(colArea,aiEntries,"",sap);
    else {
      // An unknown username returns false before any lock event is created, so no reservation is
      // attempted.
      GenSecScuUser su=GenSecScuUserTable.getByUsername(ctx,username);
      if(su==null) return Boolean.FALSE;
      int userId=su.getUserId();
      ral=new ReserveActiveLockEvent(colArea,aiEntries,"",sap,userId);
    }          
    // The event runs synchronously, so the status map is complete when it returns; the status is
    // keyed by entry id.
    FastIntObjectHashMap htStatus=ral.processSynchronouslyAndReturnStatusByEntryId(ctx);
    WorkEntryStateEnum wese=(WorkEntryStateEnum)htStatus.get(entry.getId());
    // Any status other than a successful reservation, including a missing entry in the map, gives
    // false.
    return (new Boolean(wese==WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM));
  }
  // Sub operations
  protected IOperation m_iopColArea;
  protected IOperation m_iopEntry;
  protected IOperation m_iopStepPath;
  protected IOperation m_iopUsername;
}
