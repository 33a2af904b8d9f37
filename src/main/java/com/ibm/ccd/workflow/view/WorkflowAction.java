/*
 * Handles one servlet request that creates, views, edits, saves, imports into, or deletes steps
 * from a workflow. doAction first checks the request's doit and doit2 codes with actionable. It
 * then runs init, which copies form parameters into fields and reads the workflow back from the
 * session key "workflow", after storing a new or id-loaded one there when asked. For save-type
 * codes saveWorkflow turns the form's step graph into next-step links and writes the workflow; the
 * delete or import branch then runs on the same object. The outcome message collects in sRes,
 * which doAction returns.
 */
package com.ibm.ccd.workflow.view;

import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.AustinTokenizer;
import common.util.Checks;
import common.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WorkflowAction {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
        "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp." ;

  /**
   * Message returned by doAction; save, delete and import set it, and an empty string means
   * nothing to report.
   */
  protected String sRes = "" ;
  /**
   * doit picks the operation; doit2 marks requests whose step graph should come from the stored
   * workflow, and saveWorkflow overwrites it with "edit_wfl".
   */
  protected String doit = "", doit2 = "" ;
  protected String wflName = "" ;
  protected int wflId = -1 ;
  protected String wflDesc = "" ;
  protected String wflContainerType = "" ;
  /**
   * These four strings are parsed in lockstep by getCurrentSteps, so the nth token of each belongs
   * to one step entry; the id and name tokens are themselves '*'-separated lists paired by
   * position.
   */
  protected String wflCurExitValNextStepIds = "" ;
  protected String wflCurExitValNextStepNames = "" ;
  protected String wflCurExitVals = "" ;
  protected String wflCurSteps = "" ;
  /**
   * Object group id from the form, -1 when the parameter is missing.
   */
  protected int obgId = -1;

  protected HttpServletRequest request = null ;
  protected AustinContext ctx = null ;

  protected IWorkflow wfl = null ;
  /**
   * Step map of the session workflow, set by init; the casts in getCurrentSteps treat it as step
   * name to IWorkflowStep.
   */
  protected Map hm_wfl_steps = null ;

  public WorkflowAction(HttpServletRequest request, AustinContext ctx) {
    this.request = request ;
    this.ctx = ctx ;
  }

  /**
   * Only removes the step from the given object; the one-argument overload below adds the session
   * update, message and needs-saving flag.
   */
  public void deleteStep( IWorkflow wfl, String step ) throws AustinException {
    wfl.removeStep(step);
  }

  /**
   * For example, 3 gives "&nbsp&nbsp&nbsp", built by repeated concatenation.
   */
  public String getSpaces(int cnt) {
    String spaces = "" ;
    for ( int s = 0 ; s < cnt ; s++ ) {
      // One "&nbsp" per count, for HTML indentation; zero or a negative count gives "".
      spaces+="&nbsp" ;
    }
    return spaces ;
  }

  /**
   * Reads the raw parameters from the given request rather than the fields, so it can run before
   * init; true when doit is one of seven codes or doit2 one of eight. A doit of new_wfl passes
   * only when doit2 also matches.
   */
  public boolean actionable(HttpServletRequest request) {
    String doit = StringUtils.checkString(request.getParameter("doit"), "");
    String doit2 = StringUtils.checkString(request.getParameter("doit2"), "");
    if ( !doit.equals("save_wfl") && !doit.equals("add_wfl_step") && 
         !doit.equals("import_wfl") && !doit.equals("delete_steps") &&
         !doit.equals("delete_step") && !doit.equals("edit_wfl") && 
         !doit.equals("view_wfl") && !doit2.equals("get_from_session") &&
         !doit2.equals("add_wfl_step") && !doit2.equals("edit_col_area") &&
         !doit2.equals("edit_wfl") && !doit2.equals("view_wfl") &&
         !doit2.equals("new_wfl") && !doit2.equals("import_wfl") &&
         !doit2.equals("save_wfl") ) {
      return false ;
    }
    else {
      return true ;
    }
  }

  /**
   *   <p/>
   *   initializes local private variables based on data from the request
   *   loads the workflow if it already exists or instantiates a new 
   *   workflow if it does not exist
   *   <p/>
   *   @exception AustinException
   */
  public void init() throws AustinException {
    // Missing parameters fall back to "" for strings and -1 for ids.
    doit = StringUtils.checkString(request.getParameter("doit"), "");
    doit2 = StringUtils.checkString(request.getParameter("doit2"), "") ;
    wflName = StringUtils.checkString(request.getParameter("wfl_name"), "");
    wflId = StringUtils.checkInt(request.getParameter("wfl_id"), -1);
    wflDesc = StringUtils.checkString(request.getParameter("wfl_desc"), "");
    wflContainerType = StringUtils.checkString(request.getParameter("wfl_container_type"), "");
    wflCurExitValNextStepIds = StringUtils.checkString(request.getParameter("cur_exit_val_next_step_ids"), "");
    wflCurExitValNextStepNames = StringUtils.checkString(request.getParameter("cur_exit_val_next_step_names"), "");
    wflCurExitVals = StringUtils.checkString(request.getParameter("cur_exit_vals"), "");
    wflCurSteps = StringUtils.checkString(request.getParameter("cur_steps"), "");
    obgId = StringUtils.checkInt(request.getParameter("object_group_id"), -1);

    // A new workflow replaces whatever the session held, discarding earlier unsaved edits.
    if ( doit.equals("new_wfl") ) {
      IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow();
      ctx.getSessionContext().saveIntoSession("workflow", wfl);
    }
    else if ( doit.equals("edit_wfl") || doit.equals("view_wfl") ) {
      IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById(wflId);
      ctx.getSessionContext().saveIntoSession("workflow", wfl);
    }
    // Precondition: unless doit is new_wfl, edit_wfl or view_wfl, a workflow must already be in
    // the session, since getSteps is called on it next.
    this.wfl = (IWorkflow)ctx.getSessionContext().getFromSession("workflow");
    hm_wfl_steps = wfl.getSteps() ;
  }

  /**
   * Order matters: the form state is saved before the delete or import branch runs, so deletions
   * and imports change only the session object and set the needs-saving flag until a later save.
   */
  public String doAction() throws AustinException {
    if ( !actionable(request) ) {
      return "" ;
    }

    init() ;
     
    if ( "save_wfl".equals(doit) || "add_wfl_step".equals(doit) ||
         "delete_step".equals(doit) || "delete_steps".equals(doit) ||
         "import_wfl".equals(doit)  ) {
      saveWorkflow() ;
    }

    if ( doit.equals("delete_step") ) {
      String checkBoxName = "cb_wfl_step";
      // getParameter gives the first value of the checkbox, or null when none was sent.
      String step = request.getParameter(checkBoxName);
      deleteStep(step);
    }
    else if ( doit.equals("delete_steps") ) {
      // get the names of the checkboxes, which are the steps
      String checkBoxName = "cb_wfl_step";
      // getParameterValues gives null when no box was checked, and deleteSteps then does nothing.
      String[] steps_in_chkboxes = request.getParameterValues(checkBoxName);
      deleteSteps(steps_in_chkboxes);
    }
    else if ( doit.equals("import_wfl") ) {
      // The id of the workflow to nest; -1 when the parameter is missing.
      int importWflId = StringUtils.checkInt(request.getParameter("wfl_import_id"), -1);
      importWorkflow(ctx,importWflId,wfl);
    }

      return sRes ;
  }

  /**
   * <p/>
   * get this workflow's steps currently in the http request
   * hashmap -- step:HashMap(exitVal:HashSet(NextStep))
   *
   * @return HashMap -- step:HashMap(exitVal:HashSet(NextStep))
   * @exception AustinException
   **/
  public HashMap getCurrentSteps() throws AustinException {
    // Without a forced refresh the stored workflow is used only for edit and view requests, or for
    // non-save requests whose doit2 is session-based.
    return getCurrentSteps(false);
  }

  /**
   * <p/>
   * get this workflow's steps currently in http request and builds a
   * hashmap -- step:HashMap(exitVal:HashSet(NextStep))
   *
   * @return HashMap -- step:HashMap(exitVal:HashSet(NextStep))
   * @exception AustinException
   **/
  public HashMap getCurrentSteps(boolean bRefreshFromDb) throws AustinException {

    AustinTokenizer atok1 = new AustinTokenizer(wflCurSteps, ':');
    AustinTokenizer atok2 = new AustinTokenizer(wflCurExitVals, ':');
    AustinTokenizer atok3 = new AustinTokenizer(wflCurExitValNextStepIds,':');
    AustinTokenizer atok4 = new AustinTokenizer(wflCurExitValNextStepNames,':');

    HashMap hm_cur_steps = new HashMap();
    while ( atok1.hasMoreTokens() && atok2.hasMoreTokens() &&
            atok3.hasMoreTokens() && atok3.hasMoreTokens() ) {
      String tok1 = atok1.nextToken();
      String tok2 = atok2.nextToken();
      String tok3 = atok3.nextToken();
      String tok4 = atok4.nextToken();
      // Tokens with an empty step or exit value are skipped; an exit value whose id or name list
      // is empty is still recorded with an empty next-step set.
      if ( null != tok1 && !tok1.equals("") && null != tok2 && !tok2.equals("")) {
        //tok1 is the step
        HashMap hm_cur_exit_val_next_steps = new HashMap(); //exit val:hashset of next steps
        // A repeated step name merges its exit values into one inner map, while a repeated exit
        // value for that step replaces the earlier next-step set at the put below.
        if ( hm_cur_steps.containsKey(tok1) ) {
          hm_cur_exit_val_next_steps = (HashMap)hm_cur_steps.get(tok1);
        }
        HashSet hm_cur_next_steps = new HashSet() ; //next step
        if ( null != tok3 && !tok3.equals("") && null != tok4 && !tok4.equals("") ) {
          // Example: ids "*B*C" with names "*B*C" yield the pairs {B, B} and {C, C}. The set holds
          // arrays, which compare by identity, so equal pairs are not merged.
          AustinTokenizer atok5 = new AustinTokenizer(tok3, '*');
          AustinTokenizer atok6 = new AustinTokenizer(tok4, '*');
          while ( atok5.hasMoreTokens() && atok5.hasMoreTokens() &&
                  atok6.hasMoreTokens() && atok6.hasMoreTokens() ) {
            String tok5 = atok5.nextToken();
            String tok6 = atok6.nextToken();
            if ( null != tok5 && !tok5.equals("") && null != tok6 && !tok6.equals("")) {
              //tok5 is the id, tok6 is the name
              String[] next_step = new String[2];
              next_step[0] = tok6 ;
              next_step[1] = tok5;
              hm_cur_next_steps.add(next_step);
            }
          }
        }
        hm_cur_exit_val_next_steps.put(tok2,hm_cur_next_steps);
        hm_cur_steps.put(tok1,hm_cur_exit_val_next_steps) ;
      }
    }

    // bEditView covers edit and view, bNotSave any doit outside the five save-type codes, and
    // bGetFromSession the four session-based doit2 codes.
    boolean bEditView = false ;
    boolean bNotSave = false ;
    boolean bGetFromSession = false ;
    if ( doit.equals("edit_wfl") || doit.equals("view_wfl") ) {
      bEditView = true ;
    }
    if ( !doit.equals("save_wfl") && !doit.equals("add_wfl_step") && 
         !doit.equals("import_wfl") && !doit.equals("delete_step") && 
         !doit.equals("delete_steps") ) {
      bNotSave = true ;
    }
    if ( doit2.equals("edit_wfl") || doit2.equals("view_wfl") || 
         doit2.equals("edit_col_area") || doit2.equals("get_from_session") ) {
      bGetFromSession = true ;
    }

    if ( null != wfl && null != hm_wfl_steps && 
      ( bRefreshFromDb || bEditView || ( bNotSave && bGetFromSession ) ) ) {
      String tWflCurSteps = "" ;
      String tWflCurExitVals = "" ;
      String tWflCurExitValNextStepIds = "" ;
      String tWflCurExitValNextStepNames = "" ;

      // The stored workflow's values come first here, with the request's as fallback; the end of
      // this block reverses that order for the serialized strings.
      wflName = StringUtils.checkString(wfl.getName(), wflName);
      wflDesc = StringUtils.checkString(wfl.getDesc(), wflDesc);
      wflContainerType = StringUtils.checkString(wfl.getContainerType(), wflContainerType);
      // The numeric id is turned into text so checkInt can apply the same fallback.
      obgId = StringUtils.checkInt(""+wfl.getObjectGroupId(), obgId);

      Iterator it1 = hm_wfl_steps.entrySet().iterator();
      while ( it1.hasNext() ) {
        Map.Entry entry1 = (Map.Entry)it1.next();
        String key1 = (String)entry1.getKey();
        tWflCurSteps += ":" + key1 ; 
        IWorkflowStep value1 = (IWorkflowStep)entry1.getValue();
        Map hm_wfl_next_steps = value1.getNextSteps();
        HashMap hm_cur_exit_val_next_steps = new HashMap(); //exit val:hashset of next steps
        Iterator it2 = hm_wfl_next_steps.entrySet().iterator();
        while ( it2.hasNext() ) {
          Map.Entry entry2 = (Map.Entry)it2.next();
          String key2 = (String)entry2.getKey();
          HashSet value2 = (HashSet)entry2.getValue();
          HashSet hm_cur_next_steps = new HashSet() ; //next step 
          tWflCurExitVals += ":" + key2 ; 
          // The id and name strings get one ':' entry per exit value, even one with no next steps,
          // so both stay paired with the exit-value string.
          tWflCurExitValNextStepIds += ":" ; 
          tWflCurExitValNextStepNames += ":" ; 

          Iterator it3 = value2.iterator();
          while ( it3.hasNext() ) {
            String var = (String)it3.next() ;
            // The id is derived from the next-step name with removeSpaces, and the pair keeps the
            // parsed branch's order: name first, id second.
            String id = StringUtils.removeSpaces(var) ;
            String[] next_step = new String[2];
            next_step[0] = var ;
            next_step[1] = id;
            hm_cur_next_steps.add(next_step);
            tWflCurExitValNextStepIds += "*" + id;
            tWflCurExitValNextStepNames += "*" + var ; 
          }
          hm_cur_exit_val_next_steps.put(key2,hm_cur_next_steps) ;
        }
        hm_cur_steps.put(key1,hm_cur_exit_val_next_steps) ;
      }

      // The request's strings are kept when present, and the rebuilt ones fill in only when the
      // form sent none, so the page re-posts what it showed.
      wflCurSteps = StringUtils.checkString(wflCurSteps, tWflCurSteps) ;
      wflCurExitVals = StringUtils.checkString(wflCurExitVals, tWflCurExitVals) ;
      wflCurExitValNextStepIds = 
        StringUtils.checkString(wflCurExitValNextStepIds, tWflCurExitValNextStepIds) ;
      wflCurExitValNextStepNames = 
        StringUtils.checkString(wflCurExitValNextStepNames, tWflCurExitValNextStepNames) ;
    }

    return hm_cur_steps;
  }

  /**
   * After getCurrentSteps these may hold the strings rebuilt from the stored workflow, for the
   * page to post back.
   */
  public String getWflCurStepsString() {
    return wflCurSteps ;
  }

  public String getWflCurExitValsString() {
    return wflCurExitVals ;
  }

  public String getWflCurExitValNextStepIdsString() {
    return wflCurExitValNextStepIds ;
  }

  public String getWflCurExitValNextStepNamesString() {
    return wflCurExitValNextStepNames ;
  }

  /**
   * <p/>
   * saves workflow to db
   *
   * @exception AustinException
   **/
  protected void saveWorkflow() throws AustinException {
    String content = "" ;
    // Each row pairs a default step name with the database name of its step type; only the first
    // four rows are checked below.
    String[][] default_steps = Workflow.getDefaultSteps() ;
    Map hm_cur_steps = getCurrentSteps() ;
    doit2 = "edit_wfl" ;
    boolean bDuplicate = false ;
    String old_wfl_name = "" ;
    boolean bUpdate = false ;
    boolean bAdd = true ;
    try {
      Iterator i = hm_cur_steps.entrySet().iterator();
      while ( i.hasNext() ) {
        Map.Entry entry = (Map.Entry)i.next();
        String key = (String)entry.getKey();
        // A form step named like one of those default steps is added with the matching type if the
        // workflow lacks it; any other step name must already exist in the workflow.
        if ( key.equals(default_steps[0][0]) || key.equals(default_steps[1][0]) ||
             key.equals(default_steps[2][0]) || key.equals(default_steps[3][0]) ) {
          WorkflowStepTypeEnum step_type = null ;
          if (key.equals(default_steps[0][0]) ) {
            step_type = WorkflowStepTypeEnum.getEnumFromDbName(default_steps[0][1]) ;
          }
          else if (key.equals(default_steps[1][0]) ) {
            step_type = WorkflowStepTypeEnum.getEnumFromDbName(default_steps[1][1]) ;
          }
          else if (key.equals(default_steps[2][0]) ) {
            step_type = WorkflowStepTypeEnum.getEnumFromDbName(default_steps[2][1]) ;
          }
          else if (key.equals(default_steps[3][0]) ) {
            step_type = WorkflowStepTypeEnum.getEnumFromDbName(default_steps[3][1]) ;
          }
          if( !hm_wfl_steps.containsKey(key) ) {
             wfl.addStep(key, key, step_type, null, null, null, null, null, null, (String)null, false, false, false) ;
          }
        }
      }

      // set the next steps for each exit value of each step
      Iterator i1 = hm_cur_steps.entrySet().iterator();
      while ( i1.hasNext() ) {
        Map.Entry entry = (Map.Entry)i1.next();
        String key = (String)entry.getKey();
        IWorkflowStep wflStep = wfl.getStep(key);

        HashMap value = (HashMap)entry.getValue();
        Iterator j = value.entrySet().iterator();
        while ( j.hasNext() ) {
          Map.Entry entry2 = (Map.Entry)j.next();
          String key2 = (String)entry2.getKey();
          HashSet value2 = (HashSet)entry2.getValue();
          HashSet nextStepsSet = new HashSet() ;

          // Any failure in this block is swallowed, including a step name the workflow does not
          // know, so one bad exit value does not stop the save.
          try {
            if ( null != value2 && value2.size() > 0 ) {
                Iterator k = value2.iterator();
                while ( k.hasNext() ) {
                  String[] var = (String[])k.next() ;
                  // Only the name half of each pair is passed on; the ids are not used here.
                  nextStepsSet.add(var[0]) ;
                }
            }
            wflStep.setNextStepsForExitValue(key2, nextStepsSet, true) ;
          }
          catch (Exception e2) {
          }
        }
      }

      // Example: with wflId 12 stored and name X found under id 12, the result is an update. If X
      // belongs to id 7, it is a duplicate and nothing is written. If X is unknown and no workflow
      // has id 12, it is an insert. If X is unknown but id 12 exists, it stays an update, which
      // renames it.
      try {
        // decide whether the workflow is updated, added or a duplicate
        IWorkflow cur_wfl = ctx.getWorkflowMgr().getWorkflowById(wflId) ;
        if ( null != cur_wfl && Checks.isWorkflowIdValid(wflId) ) {
          bUpdate = true ;
          bAdd = false ;
          old_wfl_name = cur_wfl.getName() ;
          // workflow by this id exists -- try to update
        }
        IWorkflow new_wfl = ctx.getWorkflowMgr().getWorkflowByName(wflName) ;
        int new_wfl_id = -1 ;
        if ( null != new_wfl && !"".equals(new_wfl.getName()) ) {
          new_wfl_id = new_wfl.getId() ;
          if ( new_wfl_id != wflId ) {
            // another workflow already uses this name
            bDuplicate = true ;
            bUpdate = false ;
            bAdd = false ;
          }
        }
        else {
          // no wfl with this name exists -- add
          if ( null == cur_wfl ) {
            bAdd = true ;
            bUpdate = false ;
          }
        }
      }
      catch (Exception e) {
        // A lookup failure ends the save before any write; the wfl object keeps the next-step
        // changes made above.
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_SAVING_WORKFLOW).toString() + "\n" ;
        return ;
      }

      try {
        // Runs only when an existing workflow is being given a different name, and before setName.
        if ( null != old_wfl_name && !old_wfl_name.equals("") &&
             !old_wfl_name.equals(wflName) ) {
          // the name changed, so update what depends on it
          wfl.updateNameDependencies() ;
        }
        wfl.setName(wflName);
        wfl.setDesc(wflDesc);
        wfl.setContainerType(ContainerTypeEnum.getEnumFromDbName(wflContainerType));
        wfl.setObjectGroupId(obgId);
      }
      catch (Exception e) {
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_SAVING_WORKFLOW).toString() + "\n" ;
        return ;
      }

      // A duplicate name matches neither branch, so the database is not written, although the
      // session copy still gets the new fields.
      if ( bUpdate ) {
        wfl.toDB(DatabaseActionEnum.UPDATE) ; // update
      }
      else if ( bAdd ) {
        wfl.toDB(DatabaseActionEnum.INSERT) ; // insert
      }

      // Read back after the write, so the fields hold whatever id the workflow carries after toDB,
      // used when the page is rendered again.
      wflName = wfl.getName() ;
      wflId = wfl.getId() ;

      ctx.getSessionContext().saveIntoSession("workflow", wfl);

      if ( bDuplicate ) {
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_NAME_EXISTS_PLEASE_RENAME).toString() ;
      }
      else if ( sRes.equals("") ) {
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_SUCCESSFULLY_UPDATED).toString() ;
        wfl.setWorkflowNeedToBeSaved(false) ;
      }
    }
    catch (Exception e) {
      // The text from isValid is appended to the error message so the page shows why the save
      // failed.
      sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_SAVING_WORKFLOW).toString() + "\n" ;
      String validStr = wfl.isValid() ;
      sRes += validStr ;
      e.printStackTrace() ;
    }
  }

  /**
   * <p/>
   * deletes a step
   *
   * @param step      The step to delete
   * @exception AustinException
   **/
  protected void deleteStep(String step) throws AustinException  {

    try {
      deleteStep(wfl,step) ;
      ctx.getSessionContext().saveIntoSession("workflow", wfl);
      sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_DELETED_FROM_WORKFLOW).toString() ;
      wfl.setWorkflowNeedToBeSaved(true) ;
    }
    catch (Exception e) {
      sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_DELETING_WORKFLOW_STEP).toString() ;
      e.printStackTrace() ;
    }
  }

   /**
   * <p/>
   * deletes array of steps
   *
   * @param steps     Array of steps
   **/
  public void deleteSteps( String[] steps  ) {
    if ( steps != null ) {
      try {
        int stepcnt = steps.length;
        for( int c=0; c<stepcnt; c++ ) {
          String step = steps[c];
          deleteStep(wfl, step);
        }
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_STEPS_DELETED_FROM_WORKFLOW).toString() ;
        wfl.setWorkflowNeedToBeSaved(true) ;
      }
      catch (Exception e) {
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_DELETING_WORKFLOW_STEPS).toString() ;
        e.printStackTrace();
      }
    }
  }

  /**
   * <p/>
   * imports workflow
   *
   * @param ctx         The context used to look up the workflow
   * @param importWflId The id of the workflow to be added to this workflow
   * @param wfl         The workflow being worked on
   * @exception AustinException
   **/
  public void importWorkflow(AustinContext ctx, int importWflId, IWorkflow wfl) throws AustinException {
    IWorkflow importedWfl = ctx.getWorkflowMgr().getWorkflowById(importWflId);
    String importedWflName = importedWfl.getName();
    // An empty map stands in when wfl is null, so the name check below still runs.
    Map hm_wfl_steps = new HashMap() ;

    if ( null != wfl) {
      hm_wfl_steps = wfl.getSteps() ;
    }
    if (!hm_wfl_steps.containsKey(importedWflName)) {
      try {
        // Any exception from adding the nested step is caught and becomes the error message,
        // leaving the needs-saving flag unchanged.
        wfl.addNestedWorkflowStep(importWflId, importedWflName, "imported wfl", null, null, null, null, null, null);
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_NESTED_WORKFLOW_STEP_ADDED).toString() ;
        wfl.setWorkflowNeedToBeSaved(true) ;
      }
      catch(Exception e){
        sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_ADDING_NESTED_WORKFLOW_STEP).toString();
      }
    }
  }

}
