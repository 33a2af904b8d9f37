package com.ibm.ccd.workflow.common;

import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ExtraAttribsEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.gendb.GenWflSptStepPath;
import common.gendb.GenWflSptStepPathTable;
import common.gendb.GenWflStdStepDef;
import common.gendb.GenWflStdStepDefTable;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.gendb.GenWflWfgWorkflowGraphTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.SessionBeanBasket;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Workflow implements IWorkflow {

    //
    //Member constants
    //
    public static final String IN  = "IN";
    public static final String OUT = "OUT";
    public static final String TIMEOUT = "TIMEOUT";

    public static final String EXCLUDE_CHARS_FOR_WORKFLOW_NAME_IN_JS   = StringUtils.escapeForJS("[]{}:\\\\/\"'#@<>,*|.");
    public static final String EXCLUDE_CHARS_FOR_WORKFLOW_DESC_IN_JS   = StringUtils.escapeForJS("'\"<>/");

    private static final String DEFAULT_IN =
     "function IN(entrySet, colArea, workflow, step, stepPath)\n"
    +"{\n"
    +"  // entrySet: entry set\n"
    +"  // colArea: collaboration area\n"
    +"  // workflow: workflow\n"
    +"  // step: step\n"
    +"  // stepPath: step path\n"
    +"}\n";

    private static final String DEFAULT_OUT =
     "function OUT(entrySet, colArea, workflow, step, stepPath)\n"
    +"{\n"
    +"  // entrySet: entry set\n"
    +"  // colArea: collaboration area\n"
    +"  // workflow: workflow\n"
    +"  // step: step\n"
    +"  // stepPath: step path\n"
    +"}\n";

    private static final String DEFAULT_TIMEOUT =
     "function TIMEOUT(entrySet, colArea, workflow, step, stepPath)\n"
    +"{\n"
    +"  // entrySet: entry set\n"
    +"  // colArea: collaboration area\n"
    +"  // workflow: workflow\n"
    +"  // step: step\n"
    +"  // stepPath: step path\n"
    +"}\n";

    public static String DEFAULT_INITIAL_STEP_NAME = "Initial";
    public static String DEFAULT_SUCCESS_STEP_NAME = "Success";
    public static String DEFAULT_FAILURE_STEP_NAME = "Failure";
    public static String DEFAULT_FIXIT_STEP_NAME = "Fixit";

    public static final String WARNING_UNSAVED_WFL_MSG = "\nWarning: The workflow has unsaved changes. Please save the workflow, if you would like to save the changes to the database.\n";

    //
    //Member variables
    //
    private static Logger logger = Logger.getLogger(Workflow.class.getName());

    protected AustinContext m_ctx = null;

    // Whether there are unsaved changes in the workflow
    protected boolean m_bTobeSaved = false;

     private GenWflWfdWorkflowDef m_wflDb = null; // workflow database row

    // special steps
    private InitialStep m_initialStep = null;
    private SuccessStep m_successStep = null;
    private FailureStep m_failureStep = null;
    private FixitStep m_fixitStep     = null;

    // HashMap of all steps (map step name to step(Workflow)); does not include nested steps
    private Map m_hmSteps = new HashMap();


    // Step path rows already written, keyed by their step path key
    private Map m_hmOldStepPaths = new HashMap();

    private boolean m_bUpdateNameDependencies = false;

    // HTML backup for the workflow GUI
    String m_sHTML = null;

    // Where HTML for the workflow GUI is saved
    private static final String GUI_PATH =  (new StringBuffer()).append("/").append(DirectoriesEnum.WORKFLOW_GUI_DIR_ENUM.str).toString();

    private boolean m_bHasGUIString = false;

    private boolean m_bNewWfl = true;

    //
    // public methods
    //

    protected Workflow(AustinContext ctx) throws AustinException
    {
        this(ctx, "");
    }

    protected Workflow(AustinContext ctx, String name) throws AustinException
    {
        this(ctx, name, ContainerTypeEnum.CATALOG_ENUM);
    }


    /**
     * Name and container type are set before the mandatory steps are created. The id comes from
     * the sequence only at the end, so no step or name check here sees the final id.
     */
    protected Workflow(AustinContext ctx, String name, ContainerTypeEnum containerType) throws AustinException
    {
        m_ctx = ctx;

        m_wflDb = new GenWflWfdWorkflowDef();
        m_wflDb.setCmpId(ctx.getCompanyId());

        this.setContainerType(containerType);
        // Throws when the name is in use by another stored workflow or contains an excluded
        // character.
        this.setName(name);

        // automatically create mandatory steps
        m_initialStep = (InitialStep)addStep(WorkflowStepTypeEnum.INITIAL_ENUM, DEFAULT_INITIAL_STEP_NAME);
        m_successStep = (SuccessStep)addStep(WorkflowStepTypeEnum.SUCCESS_ENUM, DEFAULT_SUCCESS_STEP_NAME);
        m_failureStep = (FailureStep)addStep(WorkflowStepTypeEnum.FAILURE_ENUM, DEFAULT_FAILURE_STEP_NAME);
        m_fixitStep   = (FixitStep)addStep(WorkflowStepTypeEnum.FIXIT_ENUM, DEFAULT_FIXIT_STEP_NAME);

        m_bNewWfl = true;

        // get and set a workflow ID
        setId(GenWflWfdWorkflowDefTable.getSequence(m_ctx));
    }

    /**
     * Loads a stored workflow. Its step rows are rebuilt through addStep, which also sets the
     * special step references.
     */
    protected Workflow(AustinContext ctx, GenWflWfdWorkflowDef wflDb) throws AustinException
    {
        m_bNewWfl = false;

        m_ctx = ctx;
        m_wflDb = wflDb;

        // getStepsFromDb replaces this map anyway. This call only makes sure the field is never
        // null before loading.
        setSteps(new HashMap());
        // 'T' in the stored row means a GUI document exists. It is loaded only when first asked
        // for.
        setHasGUIString( 'T' == m_wflDb.getGuiAvailable() );

        getStepsFromDb();
    }

    /**
     * Any AustinException during loading is swallowed, and null is returned as if the workflow did
     * not exist.
     */
    public static IWorkflow getByName(AustinContext ctx, String sWflName)
    {
        try {
            GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), sWflName);
            return (null == wflDb) ? null : new Workflow(ctx, wflDb);
        } catch(AustinException e) {
            return null;
        }
    }

    public static IWorkflow getById(AustinContext ctx, int iWflId)
    {
        try {
            GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getById(ctx, ctx.getCompanyId(), iWflId);
            return (null == wflDb) ? null : new Workflow(ctx, wflDb);
        } catch(AustinException e) {
            return null;
        }
    }

    public boolean doesWorkflowNeedToBeSaved()
    {
        return m_bTobeSaved;
    }

    public void setWorkflowNeedToBeSaved(boolean bSave)
    {
        m_bTobeSaved = bSave;
    }

    /**
     * One script holding empty IN, OUT and TIMEOUT functions, separated by blank lines.
     */
    public String getDefaultScriptForStep()
    {
        String defaultScript = DEFAULT_IN +"\n"
                            +DEFAULT_OUT + "\n"
                            + DEFAULT_TIMEOUT;

        return defaultScript;
    }

    public InitialStep getInitialStep() {
        return m_initialStep;
    }

    public SuccessStep getSuccessStep() {
        return m_successStep;
    }

    public FailureStep getFailureStep() {
        return m_failureStep;
    }

    public FixitStep getFixitStep() {
        return m_fixitStep;
    }

    /**
     * returns the step with exactly the given name
     * @param sStepName is the name
     * @return null if not found, otherwise Step
     */
    public IWorkflowStep getStep(String sStepName)
    {
        return (IWorkflowStep)m_hmSteps.get(sStepName);
    }

    public static void delByName(AustinContext ctx, String sName) throws AustinException
    {
        GenWflWfdWorkflowDef oldWflDb = GenWflWfdWorkflowDefTable.getByName(ctx,ctx.getCompanyId(), sName);

        if ( null != oldWflDb ) {
            delById(ctx, oldWflDb.getId());
        }
    }

    public static void delById(AustinContext ctx, int iWflId) throws AustinException
    {
        delById(ctx, iWflId, false);
    }

    /**
     * With allowIfHasOnlyEmptyCAs false, any collaboration area or any nesting elsewhere blocks
     * the delete. With true, only entries in those areas block it, and only while editing with
     * entries is not configured on.
     */
    public static void delById(AustinContext ctx, int iWflId, boolean allowIfHasOnlyEmptyCAs) throws AustinException
    {
        if ( workflowHasCollaborationAreas(ctx, iWflId) )
        {
            if (!allowIfHasOnlyEmptyCAs )
                throw new AustinException("Cannot delete workflow=" + iWflId + " because it used by one or more Collaboration Areas");
            else if( workflowHasCollaborationAreaEntries(ctx, iWflId) && !"yes".equals(Configuration.getValue("workflow_with_entries_editable")))
                throw new AustinException("Cannot delete workflow=" + iWflId + " because it used by one or more Collaboration Areas"  + ", one or more of which currently contains at least one Entry");
        }

        //
        // If the workflow is nested anywhere, throw an error if there are other nestings
        //
        GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByLeafWflId(ctx, ctx.getCompanyId(), iWflId);
        if ( null != aNestedDb && aNestedDb.length > 1 ) { // count all other embedding outside workflow itself (count=1)
            for (int i = 0; i < aNestedDb.length; i++)
            {
                int iRootWflId = aNestedDb[i].getRootWflId();

                // In this mode nesting alone does not block the delete. Only an enclosing workflow
                // whose collaboration areas hold entries does, unless editing with entries is
                // configured on.
                if (allowIfHasOnlyEmptyCAs)
                {
                    if (workflowHasCollaborationAreas(ctx, iRootWflId)) {
                        if( workflowHasCollaborationAreaEntries(ctx, iRootWflId) && !"yes".equals(Configuration.getValue("workflow_with_entries_editable")))
                            throw new AustinException("Cannot delete workflow="+ iWflId + " because workflow=" + iRootWflId +
                            		" containing it " + " is used by one or more Collaboration Areas"  + ", one or more of which currently contains at least one Entry");
                    }
                }
                else if( iRootWflId != iWflId )
                        throw new AustinException("Cannot delete workflow="+ iWflId + " because it is nested within " +
                                (aNestedDb.length - 1) + " other workflows");
            }
        }

        // Steps are deleted before the graph, path and definition rows, because those are what the
        // step rows refer back to.
        GenWflStdStepDef[] aStepDb = GenWflStdStepDefTable.getByWflId(ctx, ctx.getCompanyId(), iWflId);

        if ( null != aStepDb && aStepDb.length > 0 )
        {
            //
            // Delete each step
            //
            for (int i = 0; i < aStepDb.length; i++)
            {
                GenWflStdStepDef stepDb = aStepDb[i];
                int iStepId = stepDb.getId();

                AbstractStep.delById(ctx, iStepId);
            }
        }

        //
        // There are no more linkage back to this workflow, so delete it entirely
        //
        GenWflWfgWorkflowGraphTable.delByWflId(ctx, ctx.getCompanyId(), iWflId);
        GenWflSptStepPathTable.delByRootWflId(ctx, ctx.getCompanyId(), iWflId);
        GenWflWfdWorkflowDefTable.delById(ctx, ctx.getCompanyId(), iWflId);
    }

    /**
     * Each row is a step name and the database code of its type, in the same order the constructor
     * creates the steps.
     */
    public static String[][] getDefaultSteps()
    {
        String[][] default_steps = {{DEFAULT_INITIAL_STEP_NAME, WorkflowStepTypeEnum.INITIAL_ENUM.db},
                                    {DEFAULT_SUCCESS_STEP_NAME, WorkflowStepTypeEnum.SUCCESS_ENUM.db},
                                    {DEFAULT_FAILURE_STEP_NAME, WorkflowStepTypeEnum.FAILURE_ENUM.db},
                                    {DEFAULT_FIXIT_STEP_NAME, WorkflowStepTypeEnum.FIXIT_ENUM.db}};

        return default_steps;
    }

    public String getType()
    {
        return null; // it turns out there is no type
    }

    public String getName()
    {
        return m_wflDb.getName();
    }

    public int getId()
    {
        return m_wflDb.getId();
    }

    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.CURRENT_WORKFLOW_ENUM;
    }

    // never does database access; the stored GUI is loaded lazily by getGUIString()
    public void setGUIString(String sHTML)
    {
        m_sHTML = sHTML;
        setHasGUIString(null != m_sHTML);
    }

    public String getGUIString()
    {
       // Lazy load. The document store is read only while the flag says a GUI exists and nothing
       // is cached yet.
       if ( hasGUIString() && null == m_sHTML ) {
           getGUIFromDb();
       }
       return m_sHTML;
    }

    public String getGUIDocStorePath()
    {
        // Example: workflow "Order" gives the GUI directory path followed by "Order.html". A
        // rename changes where the GUI is read from and written to.
        return (new StringBuffer()).append(GUI_PATH).append(getName()).append(".html").toString();
    }

    public boolean hasGUIString()
    {
        return m_bHasGUIString;
    }

    private void setHasGUIString(boolean b)
    {
        m_bHasGUIString = b;
    }

    public void setName(String sName) throws AustinException
    {
        GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getByName(m_ctx, getCompanyId(), sName);

        if ( null != wflDb && wflDb.getId() != getId() ) {
            throw new AustinException("Workflow with the name:[" + sName + "] already exists");
        }

        // The characters passed here are the same ones listed in
        // EXCLUDE_CHARS_FOR_WORKFLOW_NAME_IN_JS before escaping. Keep the two lists in step.
        if (!StringUtils.checkValidChars(sName, "[]{}:\\\\/\"'#@<>,*|."))
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {"workflow", "[]{}:\\\\/\"'#@<>,*|."}));
        }

        // Load a stored GUI under the current name, so it is still written after a rename.
        getGUIString();
        m_wflDb.setName(sName);
    }

    public void setId(int id)
    {
        m_wflDb.setId(id);
    }

    public void setDesc(String sDesc) throws AustinException
    {
        // do not bother checking for valid characters - generating js
        // will automatically escape anything suspicious
        //
        if ( null == sDesc )
            sDesc = "";
        m_wflDb.setDesc(sDesc);
    }

    public String getDesc()
    {
        return m_wflDb.getDesc();
    }

    public void setContainerType(ContainerTypeEnum type)
    {
        m_wflDb.setContainerType(type.db);
    }

    public String getContainerType()
    {
        return m_wflDb.getContainerType();
    }

    public int getCompanyId()
    {
        return m_wflDb.getCmpId();
    }

    public void setCompanyId(int id)
    {
        m_wflDb.setCmpId(id);
    }

    public void setSteps(Map hmSteps)
    {
        m_hmSteps = (hmSteps == null) ? new HashMap() : hmSteps;
    }

    public Map getSteps()
    {
        return m_hmSteps;
    }


    /**
     * Returns true if the Workflow has not yet been stored in the database.
     * @return Returns true if the Workflow has not yet been stored in the database.
     */
    public boolean isNewWfl() { return m_bNewWfl; }


    /**
     * creates step of type type with name name
     * @param type step type
     * @param name step name
     * @return step
     */
    public IWorkflowStep createStep(WorkflowStepTypeEnum type, String name) throws AustinException
    {
        return AbstractStep.createStep(m_ctx, type, this, name);
    }

    public IWorkflowStep createStep(String name, String desc, WorkflowStepTypeEnum type,
                                    ArrayList performers, Set exitValues, WorkflowDeadline deadline, ArrayList attrGroups,
                                    String scriptPath,String entryNotificationsEmails, String deadlineNotificationsEmails,
                                    boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired,int iStepId) throws AustinException
    {
        IWorkflowStep step = AbstractStep.createStep(m_ctx, type, this, name,iStepId);
        step.setBase(m_ctx, this, name, desc, performers, exitValues, deadline, attrGroups, scriptPath,
                        entryNotificationsEmails, deadlineNotificationsEmails, bCanAddEntries, bRecategorize, bLockRequired);
        return step; // return for later use
    }

    public NestedWorkflowStep createNestedWorkflowStep(int iWflId, String name, String desc, ArrayList performers,
                                                       WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath,
                                                       String entryNotificationsEmails, String deadlineNotificationsEmails) throws AustinException
    {
        if ( getId() == iWflId ) {
            throw new AustinException("Illegal attempt to nest workflow with id="+getId() + " inside itself");
        }

        NestedWorkflowStep step =
                         (NestedWorkflowStep)AbstractStep.createStep(m_ctx, WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM, this, name);

        step.setNestedWorkflow(iWflId);

        // do not allow exit values for Nested workflows
        //
        step.setBase(m_ctx, this, name, desc, performers, null, deadline, attrGroups, scriptPath,
                                                   entryNotificationsEmails, deadlineNotificationsEmails, false, false, false);
        return step;
    }

    /**
     * Inserts existing step into workflow, should be used for nested and newly created steps
     */
    protected IWorkflowStep addStep(IWorkflowStep step) throws AustinException
    {
        // A step built for another workflow instance is refused, so every step in the map belongs
        // to this instance.
        if ( step.getWorkflow() != this ) {
            throw new AustinException("addStep workflow integrity failure, step=" + step.getName()+", step workflow="+step.getWorkflow().getName()+", this workflow="+this.getName());
        }

        // Step names are the map keys and must be unique within one workflow. Nested workflows'
        // steps are not in this map, so they are not checked.
        IWorkflowStep sameNameStep = getStep(step.getName());
        if ( null != sameNameStep ) {
            throw new AustinException("Step with name="+step.getName() + " already exists");
        }

        // insert into special steps
        if ( step instanceof InitialStep ) {
            m_initialStep = (InitialStep)step;
        }
        if ( step instanceof SuccessStep ) {
            m_successStep = (SuccessStep)step;
        }
        if ( step instanceof FailureStep ) {
            m_failureStep = (FailureStep)step;
        }
        if ( step instanceof FixitStep ) {
            m_fixitStep = (FixitStep)step;
        }

        // add to collection of other steps
        m_hmSteps.put(step.getName(), step);

        return step;
     }

    /**
     * Adds specified step, executes createStep(type, name)
     * @param type step type
     * @param name step name
     * @return reference to created step
     */
    public IWorkflowStep addStep(WorkflowStepTypeEnum type, String name) throws AustinException
    {
        IWorkflowStep step = createStep(type, name);
        return addStep(step);
    }

    /**
     * Adds a step from script's addStepTo** methods
     * @param name         name
     * @param desc         desc
     * @param type         type
     * @param performers   performers
     * @param deadline     deadline
     * @param attrGroups   attr groups
     * @param scriptPath   script path
     * @param entryNotificationsEmails list of email to be sent
     * @param deadlineNotificationsEmails list of email to be sent
     * @return reference to created step
     */
    public IWorkflowStep addStep( String name, String desc, WorkflowStepTypeEnum type,
                                  ArrayList performers, Set exitValues, WorkflowDeadline deadline, ArrayList attrGroups,
                                  String scriptPath, ArrayList entryNotificationsEmails, ArrayList deadlineNotificationsEmails,
                                  boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired) throws AustinException
    {
        // convert the Email ArrayList to proper syntax String
        return addStep( name, desc, type, performers, exitValues, deadline,
                        attrGroups, scriptPath, entryNotificationsEmails.toString(),
                        deadlineNotificationsEmails.toString(), bCanAddEntries, bRecategorize, bLockRequired);
    }

    public IWorkflowStep addStep( String name, String desc, WorkflowStepTypeEnum type, ArrayList performers,
                                  Set exitValues, WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath,
                                  String entryNotificationsEmails, String deadlineNotificationsEmails,
                                  boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired) throws AustinException
    {
        IWorkflowStep step = createStep(name, desc, type, performers, exitValues,
                                        deadline, attrGroups, scriptPath, entryNotificationsEmails,
                                        deadlineNotificationsEmails, bCanAddEntries, bRecategorize, bLockRequired,Checks.STEP_ID_DEFAULT_VALUE);
        return addStep(step);
    }

    public IWorkflowStep addStep( String name, String desc, WorkflowStepTypeEnum type,
                                  ArrayList performers, WorkflowDeadline deadline, ArrayList attrGroups,
                                  String scriptPath,String entryNotificationsEmails, String deadlineNotificationsEmails,
                                  boolean bCanAddEntries, boolean bRecategorize, boolean bLockRequired) throws AustinException
    {
        return addStep( name, desc, type, performers, null, deadline, attrGroups,
                        scriptPath, entryNotificationsEmails, deadlineNotificationsEmails,
                        bCanAddEntries, bRecategorize, bLockRequired);
    }

    public NestedWorkflowStep addNestedWorkflowStep(GenWflWfdWorkflowDef wflDb, String name, String desc,
                                                    ArrayList performers, WorkflowDeadline deadline,
                                                    ArrayList attrGroups, String scriptPath,
                                                    String entryNotificationsEmails, String deadlineNotificationsEmails) throws AustinException
    {
        return addNestedWorkflowStep(wflDb.getId(), name, desc, performers, deadline, attrGroups, scriptPath,
                                     entryNotificationsEmails, deadlineNotificationsEmails);
    }

    public NestedWorkflowStep addNestedWorkflowStep(int iWflId, String name, String desc, ArrayList performers,
                                                    WorkflowDeadline deadline, ArrayList attrGroups, String scriptPath,
                                                    String entryNotificationsEmails, String deadlineNotificationsEmails)
    throws AustinException
    {
        NestedWorkflowStep step = createNestedWorkflowStep(iWflId, name, desc, performers, deadline,
                                                           attrGroups, scriptPath, entryNotificationsEmails, deadlineNotificationsEmails);
        return (NestedWorkflowStep)addStep(step);
    }

    /**
     * replaces old step with new step, if successful (valid) leaves new step in place, else puts old step back in place
     * @param oldStep old Step
     * @param newStep new Step
     * @return null if valid and messages describing problem otherwise
     */
    public String replaceStep(IWorkflowStep oldStep, IWorkflowStep newStep) throws AustinException
    {
        // 1. check that class can be assigned to old class
        if ( (oldStep instanceof InitialStep && !(newStep instanceof InitialStep)) ||
             (oldStep instanceof SuccessStep && !(newStep instanceof SuccessStep)) ||
             (oldStep instanceof FailureStep && !(newStep instanceof FailureStep)) ||
             (oldStep instanceof FixitStep   && !(newStep instanceof FixitStep))   ||
             (!(oldStep instanceof InitialStep) && newStep instanceof InitialStep) ||
             (!(oldStep instanceof SuccessStep) && newStep instanceof SuccessStep) ||
             (!(oldStep instanceof FailureStep) && newStep instanceof FailureStep) ||
             (!(oldStep instanceof FixitStep)   && newStep instanceof FixitStep)   ) {
            throw new AustinException("Workflow.replaceStep, illegal attempt to replace step="+oldStep.getName()+" of class="+oldStep.getClass().getName()+" with step="+newStep.getName()+" of class="+newStep.getClass().getName());
        }

        // The new step takes over the old step's id, so rows keyed by step id keep pointing at
        // this step.
        int idToReuse = oldStep.getId();

        String sNewStepName = newStep.getName();
        String sOldStepName  = oldStep.getName();

        // 2. call local step's isValid(), if not null
        if  ( null != newStep.isValid() ) {
            throw new AustinException("replaceStep, replacement step="+sNewStepName+" fails (step) validation");
        }

        // The old entry has to leave the map first. Otherwise addStep would reject the new step
        // whenever the name is unchanged.
        m_hmSteps.remove(sOldStepName);


        // replace
        try {

            ((AbstractStep)newStep).trustedSetId(idToReuse); // use the ID from the old step for the new step

            // add at end of algorithm since you do not want to overwirte old steps
            addStep(newStep);

            // 3. repair all references to old step, replace all with new values
            if ( !sNewStepName.equals(sOldStepName) ) {
                mergeNextSteps(newStep, sOldStepName, (HashMap)(oldStep.getNextSteps()));
                renameDestinationNextStepInAllSteps(sOldStepName, sNewStepName);
            } else {
                // names are the same
                mergeNextSteps(newStep, sOldStepName, (HashMap)(oldStep.getNextSteps()));
            }
            // Returns null when the whole workflow is valid, and otherwise the messages. The new
            // step stays in place in both cases.
            return isValid(); // if no error, return null
        } catch(AustinException e) {
            // Restores the old step after a failure inside the try. The new step is not removed
            // first, so if both share a name, this addStep throws a duplicate-name error in place
            // of the original one.
            addStep(oldStep); // put old step back
            throw e; // rethrow
        }
    }

    public void removeStep(String sStepName) throws AustinException
    {
        // The step is taken out of the map before links to it are stripped from the remaining
        // steps. Its own outgoing links are not kept.
        IWorkflowStep sameNameStep = (IWorkflowStep)m_hmSteps.get(sStepName);

        if ( null == sameNameStep ) {
            throw new AustinException("No step with name="+sStepName + " found in workflow");
        }

        m_hmSteps.remove(sStepName);

        removeNextStepFromAllSteps(sStepName);
        deleteDependentObjectsForStep(sameNameStep);
    }

    /**
     * deletes other objects assciated to this step, such as attched feeds
     */
    private void deleteDependentObjectsForStep(IWorkflowStep step) {

        try {
            String sStepPath;
            IStepAtPath wflStepAtPath = null;

            String[][] res = QueryExec.getWflRelatedFeeds(m_ctx,m_ctx.getCompanyId(),
                                                     "%" + ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db + "%");

            if (null != res && res.length > 0) {
                for (int j=0; j<res.length; j++) {
                    int feed_id = StringUtils.checkInt(res[j][0], -1);

                    //
                    // Check that attach context is in desired workflow
                    //
                    GenCtgFeeFeed fee = GenCtgFeeFeedTable.getById(m_ctx, feed_id);

                    IAttributes attrs = Attributes.unflatten(fee.getExtraAttribs());
                    sStepPath = StringUtils.checkString(attrs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db), null);

                    wflStepAtPath = StepAtPath.getByIdPath(m_ctx, sStepPath);
                    IWorkflowStep wflStep = wflStepAtPath.getStep();

                    // at this moment, this step has been deleted from the WFL (NOT YET FROM THE DATABASE)
                    // so it should have been removed from the wflStep too
                    if (step.getId() == wflStep.getId()) {
                      Feed.deleteById(m_ctx, feed_id);
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the name from every exit value's target set. An exit value left with no targets
     * stays in the map with an empty set.
     */
    private void removeNextStepFromAllSteps(String nextStepName)
    {
        Iterator it = getSteps().values().iterator();

        while ( it.hasNext() ) {
           IWorkflowStep step = (IWorkflowStep)it.next();
           Map hmNextSteps = step.getNextSteps();
           Iterator it2 = hmNextSteps.keySet().iterator();

           while ( it2.hasNext() ) {
               String srcExitValue = (String)it2.next();
               HashSet nextSteps = (HashSet)hmNextSteps.get(srcExitValue);
               nextSteps.remove(nextStepName);
           }
        }
    }

    /**
     * Replaces the old target name with the new one wherever it appears. Because targets are sets,
     * two targets that end up the same merge into one.
     */
    private void renameDestinationNextStepInAllSteps(String oldDestStepName, String newDestStepName)
    {
        Iterator it = getSteps().values().iterator();

        while ( it.hasNext() ) {
           IWorkflowStep step = (IWorkflowStep)it.next();
           Map hmNextSteps = step.getNextSteps();
           Iterator it2 = hmNextSteps.keySet().iterator();

           while ( it2.hasNext() ) {
               String srcExitValue = (String)it2.next();
               HashSet nextSteps = (HashSet)hmNextSteps.get(srcExitValue);
               boolean found = nextSteps.remove(oldDestStepName);
               if ( found ) {
                   nextSteps.add(newDestStepName);
               }
           }
        }
    }

    /**
     * for every exit value of the old step that the new step also has, add the old next steps to the new step
     * @param newStep new step
     * @param sOldStepName old step
     * @param hmOldNextSteps next steps to rename
     */
    private void mergeNextSteps(IWorkflowStep newStep, String sOldStepName, HashMap hmOldNextSteps)
    {
        String sNewStepName = newStep.getName();
        Set newExitValues = newStep.getExitValues();

        Iterator it = hmOldNextSteps.keySet().iterator();

        while ( it.hasNext() ) {
            String oldExitValue = (String)it.next();
            if ( newExitValues.contains(oldExitValue) ) {
                HashSet oldNextSteps = (HashSet)hmOldNextSteps.get(oldExitValue);
                boolean found = oldNextSteps.remove(sOldStepName);
                if ( found ) {
                    oldNextSteps.add(sNewStepName); //now put new in step name
                }
                HashSet newNextSteps = (HashSet)newStep.getNextStepsForExitValue(oldExitValue);
                newNextSteps.addAll(oldNextSteps);
            }
        }
    }

    // for workflow: make sure there's always next step specified(no pointing to the next one that does not exist), and end paths should have success/failure
    public String isValid()
    {
        InitialStep initial = getInitialStep();
        String message = "";
        int errorCount=0;

        if ( !(allPathsReachFinalStep(initial, new HashSet())) ) {
            message += m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR).toString() + (++errorCount) + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_SOME_PATHS_DO_NOT_REACH_FINAL_STEP).toString();
        }

       Map hm_steps = getSteps();
       ArrayList t_al_steps = new ArrayList(hm_steps.keySet());

       for (Iterator it = t_al_steps.iterator(); it.hasNext();) {
           String key = ((String)it.next());
           IWorkflowStep step = (IWorkflowStep)hm_steps.get(key);

           String stepMessage = step.isValid();
           if ( null != stepMessage ) {
               message += m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR).toString() + (++errorCount) + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_FAILED_VALIDATION_MESSAGES, new Object[] {step.getName()}).toString();
               message += stepMessage;
           }
           if ( step.getAddEntriesFlag() && !allPathsReachFinalStep(step, new HashSet()) ) {
               message += m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR).toString() + (++errorCount)
               + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_ALLOWS_ENTRY_TO_BE_ADDED_DO_NOT_REACH_FINAL_STEP, new Object[] {step.getName()}).toString();
           }
        }

       if ( 0 == message.length() ) {
           message = null;
       }
       return message;
    }

    // help function for is valid
    private boolean allPathsReachFinalStep(IWorkflowStep step, Set stepsVisited)
    {
        stepsVisited.add(step.getName());
        // Success, Failure and Fixit count as final steps, so any of them ends a path.
        if ( step instanceof SuccessStep || step instanceof FailureStep || step instanceof FixitStep ) {
            return true;
        } else {
            Map hmNextSteps = step.getNextSteps();
            Collection cValues = hmNextSteps.keySet(); // exit values
            // A non-final step with no exit values is a dead end.
            if ( null == cValues || cValues.size() <= 0 ) {
                // has no exit values
                return false;
            }

            Iterator it = cValues.iterator();

            while ( it.hasNext() ) {
                String exitValue = (String)it.next();
                Set sSteps = (HashSet)hmNextSteps.get(exitValue); // steps
                if ( sSteps.size() > 0 ) {
                    Iterator it2 = sSteps.iterator();
                    while ( it2.hasNext() ) {
                        String nextStepName = (String)it2.next();

                        IWorkflowStep next = getStep(nextStepName);
                        // A target name with no step in this workflow fails the path.
                        if ( null == next ) {
                            return false;
                        }
                        if ( !stepsVisited.contains(next.getName()) ) {
                            // prevent loop
                            if ( !allPathsReachFinalStep(next, stepsVisited) ) {
                                return false;
                            }
                        }
                   }
                } else {
                    // 0 steps for this exit value; allow blank only for timeout
                    if ( !exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db) ) {
                        return false;
                    }
                }
            }
            return true;
        }
    }


   /**
    ************************************************************************
    * Returns true if the Workflow is attached to a Collaboration Area.
    * @return Returns true if the Workflow is attached to a Collaboration Area.
    ************************************************************************
    */
    public boolean hasCollaborationAreas() throws AustinException
    {
        return workflowHasCollaborationAreas(m_ctx, getId());
    }

    private static boolean workflowHasCollaborationAreas(AustinContext ctx, int iWflId) throws AustinException
    {
        GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByWflId(ctx, iWflId);

        return ( null != coas && coas.length > 0 );
    }

   /**
    ************************************************************************
    * Returns true if the Workflow or any workflows nested within it is attached to a Collaboration Area that
    * contains at least one Entry.
    * @return Returns true if the Workflow or any workflows nested within it is attached to a Collaboration Area that
    * contains at least one Entry.
    ************************************************************************
    */
    public boolean hasCollaborationAreaEntries() throws AustinException
    {
    	// need to check all workflows that are in structure - current and nested workflows

        GenWflSptStepPath[] spts = GenWflSptStepPathTable.getByLeafWflId(m_ctx, m_ctx.getCompanyId(), getId());
        HashSet hs_wfls= new HashSet(spts.length);
        for (int s = 0; s < spts.length; ++s )
        {

        	int curRootWflId = spts[s].getRootWflId();
        	if ( curRootWflId != -1 )
        		hs_wfls.add(new Integer(curRootWflId));
        }

        boolean hasCAEntries = false;
        Iterator i = hs_wfls.iterator();
        while( i.hasNext() ) {
        	Integer wflId = (Integer)i.next();
        	if (workflowHasCollaborationAreaEntries(m_ctx, wflId.intValue()))
        		hasCAEntries = true;

        }
        return hasCAEntries;
    }

    private static boolean workflowHasCollaborationAreaEntries(AustinContext ctx, int iWflId) throws AustinException
    {
        GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByWflId(ctx, iWflId);
        boolean hasEntriesInColAreasOfWfl = false;
        // Stops at the first collaboration area with a non-empty count. A null or empty result
        // means false.
        for (int w = 0; null != coas && coas.length > 0 && w < coas.length; ++w) {
        	int iColAreaId = coas[w].getId();
        	int entriesCount = QueryExec.getColAreaNonEmptyEntriesCountInSteps(ctx, ctx.getCompanyId(), iColAreaId);
			if (entriesCount > 0) {
				hasEntriesInColAreasOfWfl = true;
				break;
			}
        }
        return hasEntriesInColAreasOfWfl;
    }


    /*
     * Returns all nesting point paths, i.e. path prefixes of length nesting level
     * When nesting level is more than 1 this guarantees to get all relevant internal nodes and not get duplicate
     */
    public Set getNestingPoints() throws AustinException {
        Set nestingPoints = new HashSet();
        int iWflId        = getId();
        GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByLeafWflId(m_ctx, m_ctx.getCompanyId(), iWflId);
        if ( null != aNestedDb && aNestedDb.length > 0 ) {
            for (int i = 0; i < aNestedDb.length; i++) {
                String path = aNestedDb[i].getLeafStepPath();
                if ( StepAtPath.pathDepth(path) >= 2 ) {
                    String parentPath = StepAtPath.getParentPath(path);
                    nestingPoints.add(parentPath);
                }
            }
        }
        return nestingPoints;
    }

    /**
     * Recomputes the readable text path of every row rooted here, then of the same rows extended
     * under each nesting point.
     */
    public void addTextPaths(Set nestingPoints) throws AustinException {

        int iWflId     = getId();

        GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByRootWflId(m_ctx, m_ctx.getCompanyId(), iWflId);

        if ( null != aNestedDb && aNestedDb.length > 0 ) {
            // update the text path of every step path rooted at this workflow
            for (int i = 0; i < aNestedDb.length; i++) {
                String path = aNestedDb[i].getLeafStepPath();
                String shortTextPath = StepAtPath.pathAsText(m_ctx, path);

                aNestedDb[i].setLeafStepTextPath(shortTextPath);
                GenWflSptStepPathTable.updateTextPath(m_ctx, aNestedDb[i]);
            }
            // and of the same paths as seen under each nesting point
            for( Iterator it = nestingPoints.iterator(); it.hasNext(); ) {
                String nestingPoint = (String)it.next();
                for (int i = 0; i < aNestedDb.length; i++) {
                    String newPath = StepAtPath.extendPathToNestedPath(nestingPoint, aNestedDb[i].getLeafStepPath());
                    IStepAtPath sap = StepAtPath.getByIdPath(m_ctx, newPath);
                    GenWflSptStepPath sapDb = sap.getPathDb();
                    String shortTextPath = StepAtPath.pathAsText(m_ctx, newPath);
                    sapDb.setLeafStepTextPath(shortTextPath);
                    GenWflSptStepPathTable.updateTextPath(m_ctx, sapDb);
                }
            }
        } else {
            throw new AustinException("Unexpected null or zero-length SPT rowset for root workflow="+iWflId);
        }
    }

    /**
     * For each nesting point, removes every row whose root is the nesting point's root workflow
     * and whose leaf is this workflow. Paths under it may have changed, and stale rows would
     * otherwise stay behind.
     */
    public void deleteNestingPointDescendants(Set nestingPoints) throws AustinException {
        for( Iterator it = nestingPoints.iterator(); it.hasNext(); ) {
            String nestingPoint = (String)it.next();
            int iRootWflId = StepAtPath.getRootWflIdFromPath(nestingPoint);
            GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByRootWflIdLeafWflId(m_ctx, m_ctx.getCompanyId(), iRootWflId, getId());

            if ( null != aNestedDb && aNestedDb.length > 0 ) {
                // delete its nested workflows, some paths under it may have changed and we do not want them dangling
                for (int i = 0; i < aNestedDb.length; i++) {
                    GenWflSptStepPath nestedDb = aNestedDb[i];
                    GenWflSptStepPathTable.delById(m_ctx, m_ctx.getCompanyId(), nestedDb.getId());
                }
            }
        }
    }
    
    public Map getOldStepPaths() {
		return m_hmOldStepPaths;
	}
    /**
     * Returns the id of the already-known row with the same company, root, parent step, leaf
     * workflow and leaf step, or -1 if there is none.
     */
    public int checkIfStepPathExists(GenWflSptStepPath spt)
    {
    	String keyForPath = StepAtPath.getKeyForStepPath(spt.getCmpId(), spt.getRootWflId(), 
    			spt.getLeafParentStepId(), spt.getLeafWflId(), 
    			spt.getLeafStepId());
    	GenWflSptStepPath oldSpt = null;
    	if(getOldStepPaths().containsKey(keyForPath)) {
            oldSpt =  (GenWflSptStepPath) getOldStepPaths().get(keyForPath);
            return oldSpt.getId();
    	}
    	else {
    		return -1;
    	}
    }
    public void addStepPathToOldStepPaths(GenWflSptStepPath spt)
    {
    	String keyForPath = StepAtPath.getKeyForStepPath(spt.getCmpId(), spt.getRootWflId(), 
    			spt.getLeafParentStepId(), spt.getLeafWflId() ,
    			spt.getLeafStepId());
    	m_hmOldStepPaths.put(keyForPath, spt);
    }

    /**
     * Copies each path rooted at this workflow under every place where the workflow is nested, so
     * nested views see the current steps.
     */
    public void insertNestingPointDescendants(Set nestingPoints) throws AustinException {
        int iRootWflId = getId();
        GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByRootWflIdLeafWflId(m_ctx, m_ctx.getCompanyId(), iRootWflId, getId());

        for( Iterator it = nestingPoints.iterator(); it.hasNext(); ) {
            String nestingPoint = (String)it.next();

            // Note:  Descendant is re-inserted even if it only goes one level deep

            if ( null != aNestedDb && aNestedDb.length > 0 ) {
                // re-insert descendants under the nesting point
                for (int i = 0; i < aNestedDb.length; i++) {
                    GenWflSptStepPath nestedDb = aNestedDb[i];

                    String newPath = StepAtPath.extendPathToNestedPath(nestingPoint, nestedDb.getLeafStepPath());
                    int iParentStepId = 0;
                    // A row with the default parent step id sits directly in this workflow. Under
                    // a nesting point, its parent is the nesting step, so that step's id is taken
                    // from the end of the nesting point path.
                    if(Checks.STEP_ID_DEFAULT_VALUE == nestedDb.getLeafParentStepId()) {
                    	iParentStepId = StepAtPath.getLeafStepIdFromPath(nestingPoint);
                    }
                    else {
                    	iParentStepId = nestedDb.getLeafParentStepId();
                    }
                    GenWflSptStepPath pathDb =
                            new GenWflSptStepPath( nestedDb.getCmpId(), Checks.PATH_ID_DEFAULT_VALUE,
                                                   StepAtPath.getRootWflIdFromPath(nestingPoint), iParentStepId,
                                                   nestedDb.getLeafWflId(), nestedDb.getLeafStepId(),
                                                   newPath, newPath );
                    // Rows already seen in this workflow's old-path map are written again under
                    // their existing id instead of getting a new one. The map keeps the same key
                    // from being inserted twice across nesting points.
                    if(checkIfStepPathExists(pathDb) == -1) {
                    	
                        GenWflSptStepPathTable.insert(m_ctx, pathDb);
                        addStepPathToOldStepPaths(pathDb);	
                    }
                    else {
                    	int oldSptId = checkIfStepPathExists(pathDb);
                    	pathDb.setId(oldSptId);
                    	GenWflSptStepPathTable.insertAll(m_ctx,pathDb);
                    }
                }
            }
        }
    }

    public boolean toDB(int action) throws AustinException
    {
        //
        // If the workflow is nested, delete and re-insert its subworkflow path
        // in the context of the new (possibly same) parent location
        // Remove itself from SPT, if it appears there (i.e. it might be top level
        // in which case it does not appear, or it might appear if it is nested)

        Set nestingPoints = getNestingPoints();

        return toDB(action, nestingPoints);
    }

    // see comment to overloaded method
    public boolean toDB(int action, Set nestingPoints) throws AustinException {

        if ( DatabaseActionEnum.INSERT != action &&
             DatabaseActionEnum.REPLACE != action &&
             DatabaseActionEnum.UPDATE != action ) {
            return false;
        }

        try {

            if ( !StringUtils.checkValidChars(m_wflDb.getName()) ) {
                throw new Exception(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {"workflow name", "[]{}:\\\\/\"'#@<>,*|."}));
            }

            // A workflow with no steps could never pass the path check, so it fails here with a
            // plainer message.
            if ( null == getSteps() || 0 == getSteps().size() ) {
                throw new Exception("No steps defined for workflow");
            }

            // The whole graph must validate before anything is deleted. A workflow that fails
            // validation leaves its stored rows as they were.
            String message = isValid();
            if (null != message)
                throw new Exception("Workflow "+ getName()+"("+getId()+") fails validation, error messages="+message);

            int iWflId = m_wflDb.getId();
            int iCmpId = m_ctx.getCompanyId();

            // A stored workflow is saved by deleting all its rows and inserting them again.
            // Passing true lets the delete go ahead while collaboration areas use it, as long as
            // they hold no entries or editing with entries is configured on.
            if ( !isNewWfl() ) {
                delById(m_ctx, iWflId, true);
            } else {
                // A new workflow has no rows of its own yet, so any row found under this name
                // belongs to another workflow and the save is refused.
                GenWflWfdWorkflowDef oldWflDb = GenWflWfdWorkflowDefTable.getByName(m_ctx, iCmpId, m_wflDb.getName());
                if ( null != oldWflDb ) {
                    throw new AustinException("A workflow with the same name already exists");
                }
                // From here on later saves go through the delete-and-reinsert branch above.
                m_bNewWfl = false;
            }

            m_wflDb.setCmpId(iCmpId);
            m_wflDb.setGuiAvailable(hasGUIString() ? 'T' : 'F');

            // apply default object group set on the Security Profile if not otherwise set
            if ( !Checks.isObjectGroupIdValid(m_wflDb.getObjectGroupId()) ) {
            	m_wflDb.setObjectGroupId( m_ctx.getSecurityContext().getDefaultObjectGroupId() );
            }

            GenWflWfdWorkflowDefTable.insertAll(m_ctx, m_wflDb);

            // Every step row is written in this pass, before any next-step link is written in the
            // next pass. A link may point to a step that comes later in map order, and its row has
            // to exist first.
            if ( null != getSteps() )  {
                //
                // Create all nodes first (prevents race conditions).
                //
                Iterator it =  getSteps().values().iterator();

                while ( it.hasNext() ) {
                    IWorkflowStep step = (IWorkflowStep)it.next();
                    // see usage comments for updateNameDependencies()
                    if( m_bUpdateNameDependencies )
                    {
                        String wflStepName = step.getName();
                        ScriptBean scriptBean = SessionBeanBasket.getScriptBean(m_ctx, ScriptTypeEnum.WORKFLOW_STEP);
                        scriptBean.setName(getName() + "/" + wflStepName);
                        String scriptPath = StringUtils.checkString(scriptBean.getPath(), "");

                        step.renameScript( scriptPath );
                    }
                    step.toDB(action);
                }
            }

            if ( null != getSteps() ) {

                //
                // Create all next steps second (after all steps have been created).
                //
                Iterator it =  getSteps().values().iterator();

                while ( it.hasNext() ) {
                    IWorkflowStep step = (IWorkflowStep)it.next();
                    step.nextStepsToDB(action);
                }
            }

            //ordering: insert new nodes in order to find old nodes and remove orphans
            deleteNestingPointDescendants(nestingPoints);
            insertNestingPointDescendants(nestingPoints);            
            addTextPaths(nestingPoints);
            
            //
            // Add the HTML for the EAF
            //
            if ( null != m_sHTML ) {
                IDoc doc = m_ctx.getDocStoreMgr().create(getGUIDocStorePath(), false);
                doc.setContent(m_sHTML);
            }

            // make sure no workflow is available in cache that is outdated by this
            m_ctx.getWorkflowMgr().clearCollaborationAreaCache();

            return true;

        } catch(Exception e) {
            throw new AustinException("Cannot save workflow "+e.getMessage(), e);
        }
    }

    /**
     * If the workflow is renamed, this method should be called to inform all the
     * objects associated with it (in databse) that they sould update their name dependencies
     */
    public void updateNameDependencies()
    {
        m_bUpdateNameDependencies = true;
    }

    // sets the GUI string to null if none is stored in the database
    private void getGUIFromDb()
    {
        String sHTML = null;

        try {
            IDoc doc = m_ctx.getDocStoreMgr().get(getGUIDocStorePath(), false);
            if ( null != doc ) {
                sHTML = doc.getContent();
            }
        } catch(AustinException e)  {
            // intentionally blank
        }

        setGUIString(sHTML);
    }

    private void getStepsFromDb() throws AustinException
    {
        m_hmSteps = new HashMap();

        if ( null == m_wflDb )
            return;

        GenWflStdStepDef[] aStepDb = GenWflStdStepDefTable.getByWflId(m_ctx, m_wflDb.getCmpId(), m_wflDb.getId());

        if ( null != aStepDb && aStepDb.length > 0 ) {
            for (int i = 0; i < aStepDb.length; i++) {
                GenWflStdStepDef stepDb = aStepDb[i];

                IWorkflowStep step = AbstractStep.getTheRest(m_ctx, this, stepDb);
                addStep(step);
            }
        }
    }

    /**
     * gets all steps paths of this workflow from BOTH STEP AT PATH and all nested workflows (neastedsteps at path)
     * @return returns a string Id paths array containing all nodes at all levels
     */
    public String[] getStepPaths()
    {
        try
        {
            String[][] res = QueryExec.getWflFullStepPaths(m_ctx, getCompanyId(), getId());

            if ((res == null) || (res.length <= 0))
              return null;

          String[] paths = new String[res.length];
          for (int i=0; i<res.length; ++i)
          {
              paths[i] = res[i][0];
          }
          return paths;
        }
        catch (AustinException e)
        {
          e.printStackTrace();
        }

        return null;
    }


    /**
     * returns 0 or more "Node"s; Node being IField, IFieldOptionValueList, IFormSubformFlatField
     */
    public ArrayList getUnionOfAllNodes()
    {
        Map hm = m_hmSteps;
        ArrayList alNodes = new ArrayList(10); // arbitrarily ten

        Iterator i = hm.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            IWorkflowStep step = (IWorkflowStep)entry.getValue();
            if ( step instanceof NestedWorkflowStep ) {
                // nested workflow
                NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;
                alNodes.addAll(wflWflStep.getNestedWorkflow().getUnionOfAllNodes());
            } else {
                alNodes.addAll(step.getNodes());
            }
        }
        return alNodes;
    }


    /**
     * returns 0 or aAttrGroupIds
     */
    public ArrayList getUnionOfAllAttrGroupIds()
    {
        Map hm = m_hmSteps;
        ArrayList alAttrGroupIds = new ArrayList(10);

        Iterator i = hm.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            IWorkflowStep step = (IWorkflowStep)entry.getValue();
            if ( step instanceof NestedWorkflowStep) {
                // nested workflow
                NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;
                alAttrGroupIds.addAll(wflWflStep.getNestedWorkflow().getUnionOfAllAttrGroupIds());
            } else {
                alAttrGroupIds.addAll(step.getAttributeGroupIds()); //ids (strings)
                logger.debug("getUnionOfAllAttrGroupIds, for step=" + step.getName() + " got attr group ids=" + alAttrGroupIds);
            }
        }
        return alAttrGroupIds;
    }

    /**
     * This method iterates the steps and their nested sub-steps to look
     * for one that allows recategorization
     * @return true if one was found, false otherwise
     */
    public boolean canAnyStepRecategorize()
    {
        try
        {
            // First, check for recategorization in this workflow
            boolean b = QueryExec.getRecategorizationCount(m_ctx, getCompanyId(), getId()) >= 1;
            if (b)
                return true;
    
            // Iterate through the steps to recursively find nested recategorization steps
            Map hm = m_hmSteps;
            Iterator i = hm.entrySet().iterator();
    
            while (i.hasNext())
            {
                Map.Entry entry = (Map.Entry) i.next();
                IWorkflowStep step = (IWorkflowStep) entry.getValue();
    
                if (step instanceof NestedWorkflowStep)
                {
                    // nested workflow
                    NestedWorkflowStep wflWflStep = (NestedWorkflowStep) step;
                    b = wflWflStep.getNestedWorkflow().canAnyStepRecategorize();
                    if (b)
                        return true;
                }
            }
        }
        catch(AustinException ae)
        {
           return false;
        }
        return false;
    }

    // maps the text path of every step (including nested ones) to the step and "/"-prefixed text paths to id paths
    public HashMap getUnionOfAllStepInfo() throws AustinException {

     HashMap hmPathToStep = new HashMap();
     getUnionOfAllStepInfo(null,null,hmPathToStep);
     return hmPathToStep;
    }

    /**
     * collects text path to step and "/"-prefixed text path to id path for all steps; fixit steps of
     * nested workflows (i.e. when a parent text path is given) are skipped
     * @param sParentIdPath id path of the nesting step, or null at root level
     * @param sParentTxtPath text path of the nesting step, or null at root level
     * @param hmPathToStep map to fill
     */
    private void getUnionOfAllStepInfo(String sParentIdPath, String sParentTxtPath, HashMap hmPathToStep) throws AustinException {

        Map hm = m_hmSteps;

        Iterator i = hm.entrySet().iterator();

        while (i.hasNext())
        {
          Map.Entry entry = (Map.Entry)i.next();
          IWorkflowStep step = (IWorkflowStep)entry.getValue();

          // if text path, do not include fixit

          if ( step instanceof FixitStep && null != sParentTxtPath)
              continue;

          String sRelativeTxtPath = step.getName();
          String sRelativeIdPath = getId() + "."+step.getId();

          String sTxtPath = null != sParentTxtPath ? sParentTxtPath + "/" + sRelativeTxtPath : sRelativeTxtPath;
          String sIdPath = null != sParentIdPath ? sParentIdPath + "/" + sRelativeIdPath : sRelativeIdPath;

          hmPathToStep.put(sTxtPath, step);
          hmPathToStep.put( ("/" + sTxtPath), ("/" + sIdPath));

          // Recurses into the nested workflow with the current paths as prefixes. A workflow
          // nested within itself, directly or indirectly, would recurse without end.
          if ( step instanceof NestedWorkflowStep ) {
              // nested workflow
              NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;
              ((Workflow)wflWflStep.getNestedWorkflow()).getUnionOfAllStepInfo(sIdPath,sTxtPath,hmPathToStep);
          }
        }
    }

    public void setObjectGroupId(int obgId) {
        // -1 is ignored and keeps the current group, so toDB can still fill in the default.
        if( -1 == obgId ) return;

    	m_wflDb.setObjectGroupId(obgId);
    }

    public int getObjectGroupId() throws AustinException {
    	return m_wflDb.getObjectGroupId();
    }

    public String toString()
    {
        return "workflow '"+getName()+"' (id="+getId()+")";
    }

    // test code
    public static void main(String[] args)
    {
        AustinContext ctx = null;

        try {
          // Without a context nothing can run, so the process exits.
          ctx = AustinContext.getInitializedContext("acme", "Admin");
        } catch(Exception e) {

            System.exit(0);
        }

        try {
            int[] wflIds = new int[]{2};

            for (int i = 0; i < wflIds.length; i++) {
                IWorkflow wfl = getById(ctx, wflIds[i]);
                wfl.toDB(DatabaseActionEnum.REPLACE);
            }
        } catch(Exception e ) {
            ctx.getDBContext().rollback();
        } finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
