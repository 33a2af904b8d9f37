package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * SaveMarkedEntries will cause the work entries in an IWorkEntryList object which are marked for update
 * to be saved to database. It can only perform save within a range if the IWorkEntryList already provides
 * for subsets.
 * </p>
 */
public class GenSaveMarkedEntriesOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveMarkedEntriesOperation() {
    m_iopWorkList=null;
    m_iopStart=null;
    m_iopEnd=null;
    m_iopColArea=null;
    m_iopPath=null;
    m_iopComment=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopWorkList=(IOperation)al.get(0);
    // Optional trailing parameters stay null when absent; later ones are positional, so passing a
    // path requires the start and end slots.
    if(al.size()>1) m_iopStart=(IOperation)al.get(1);
    if(al.size()>2) m_iopEnd=(IOperation)al.get(2);
    if(al.size()>3) m_iopColArea=(IOperation)al.get(3);
    if(al.size()>4) m_iopPath=(IOperation)al.get(4);
    if(al.size()>5) m_iopComment=(IOperation)al.get(5);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * SaveMarkedEntries(WorkList)
   * </code>
   * will save the entries.<br><br>
   * <code>
   * SaveMarkedEntries(WorkList, -1, -16)
   * </code>
   * will save the entries between the given range.<br><br>
   * <code>
   * SaveMarkedEntries(WorkList, , , ColArea, "Catalog Maintanance>>Freeze Item>>Workflow Item","Freezing these items")
   * </code>
   * will have the indicated path override the default step name
   * </p>
   * <p>
   * The parameters are:
   * <ul>
   * <li>
   * WorkList is the IWorkEntryList object that contains the entries to
   * save to the database.
   * </li>
   * <li>
   * start is an optional argument indicating what begin
   * entry to process.
   * </li>
   * <li>
   * end is an optional argument indicating what end
   * entry to process.
   * </li>
   * <li>
   * colArea is the CollaborationArea to call the save against.
   * </li>
   * <li>
   * stepPath is a text path to indicate which step in the CA
   * to perform the move against
   * </li>
   * <li>
   * comment is a comment that goes along with the move action.
   * </li>
   * </ul>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which will always be null
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    IWorkEntryList workList=(IWorkEntryList)(m_iopWorkList!=null?m_iopWorkList.invoke(hmContext):null);
    Integer iStart=(Integer)(m_iopStart!=null?m_iopStart.invoke(hmContext):null);
    Integer iEnd=(Integer)(m_iopEnd!=null?m_iopEnd.invoke(hmContext):null);
    ICollaborationArea colArea=(ICollaborationArea)(m_iopColArea!=null?m_iopColArea.invoke(hmContext):null);
    String sPath=(String)(m_iopPath!=null?m_iopPath.invoke(hmContext):null);
    String sComment=(String)(m_iopComment!=null?m_iopComment.invoke(hmContext):null);
    // A start or end that is left out or null means the whole list.
    int nStart=(iStart!=null)?iStart.intValue():0,nEnd=(iEnd!=null)?iEnd.intValue():workList.size();
    IEntryProcessor ep = null;
    // A step-specific save happens only when both path and collaboration area are given; otherwise
    // items are saved with no step or comment.
    if(null!=sPath && null!=colArea) {
      IStepAtPath step=new StepAtPath(ctx,sPath,colArea.getWorkflow().getId());
      // A catalog collaboration area saves entries as items, and any other type saves them as
      // categories.
      if (colArea.isContainerTypeCatalog()) {
        ep = new ItemSaveEntryProcessor(ctx,workList,nStart,nEnd,DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,colArea,step,sComment);
      } else {
        ep = new CategorySaveEntryProcessor(ctx,workList,nStart,nEnd,DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,colArea,step,sComment);
      }
    }
    else {
      ep = new ItemSaveEntryProcessor(ctx,workList,nStart,nEnd,DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,null,null,null);
    }
    // The processor runs here; building it above does not save anything.
    EntryProcessorEngine.run(ep);
    return null;
  }
  // Sub operations
  protected IOperation m_iopWorkList;
  protected IOperation m_iopStart;
  protected IOperation m_iopEnd;
  protected IOperation m_iopColArea;
  protected IOperation m_iopPath;
  protected IOperation m_iopComment;
}
