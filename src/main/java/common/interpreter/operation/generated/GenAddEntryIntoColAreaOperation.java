/*
 * Inserts an item into a collaboration area and moves it to a workflow step named by a text path.
 * Only catalog-backed areas are handled; any other area returns false. The item is first saved as
 * an insert, and a save that reports invalid attributes, or a step path that cannot be found,
 * returns false. If the source catalog has no item with the same primary key, the item is
 * registered through insertIntoCem; otherwise a targeted checkout against the source item is
 * attempted. When that succeeds, an EnterStepsEvent posted to the workflow manager places the item
 * at the step.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddEntryIntoColAreaOperation extends COperation {

  protected IOperation m_iopColArea = null;

  protected IOperation m_iopEntry = null;

  protected IOperation m_iopPath = null;

  protected void _init(ArrayList al) throws AustinException  {
    m_iopColArea = (IOperation) al.get(0);
    m_iopEntry = (IOperation) al.get(1);
    m_iopPath = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException  {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = m_iopColArea!=null?
        (ICollaborationArea)m_iopColArea.invoke(hmContext):null;
    IEntry entry = m_iopEntry!=null?
        (IEntry)m_iopEntry.invoke(hmContext):null;
    String path = m_iopPath!=null?
        (String)m_iopPath.invoke(hmContext):null;

    //Currently only handles CtgMgmt.
    if (colArea.isContainerTypeCatalog()) {
        IItem item = (IItem)entry;
        item.getCatalog();
        ICatalog srcCtg = (ICatalog)colArea.getSrcContainer();
        ArrayList invalidAttributes = new ArrayList();
        // toDB fills invalidAttributes, and a non-empty list makes the method return false before
        // any lookup or workflow call.
        item.toDB(DatabaseActionEnum.INSERT_ENUM.num, invalidAttributes, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        if (invalidAttributes.size() > 0) {
          return new Boolean(false);
        }
        // Looking up the primary key in the source catalog decides whether the item is a fresh
        // entry or a checkout of an existing source item.
        IItem srcItem = (IItem)srcCtg.getEntryByPrimaryKey(item.getPrimaryKey());

        IStepAtPath stepAtPath = 
          StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), path);

        if (stepAtPath == null) {
          return new Boolean(false);
        }

        boolean status = true;
        EnterStepsEvent evt = null;
        // On the insertIntoCem branch status stays true, so the event is always posted there; only
        // a failed targeted checkout skips it.
        if (null == srcItem) {
          colArea.insertIntoCem(colArea.getId(), item.getId(), 
            srcCtg.getId(), Checks.ITEM_ID_DEFAULT_VALUE);
        } else {
          status = colArea.targetedCheckout(item, srcItem);
        }

        if (status) {
          // The event carries exactly one item id and one destination step.
          int[] itmIds = new int[]{item.getId()};
          IStepAtPath[] destinationStep = new IStepAtPath[]{stepAtPath};
          evt = new EnterStepsEvent(
            colArea, 
            itmIds,
            "",
            null,
            destinationStep,
            null);

          ctx.getWorkflowMgr().postEvent(evt);
        }

        return new Boolean(status);
    }
    return new Boolean(false);
  }
}
