/*
 * Moves workflow definitions between the database and an XML document, in both directions. Export
 * walks the company's workflow definitions, loads each selected workflow and writes its header
 * fields and every non-fixit step, with its deadline, notifications, attribute collections,
 * performers, script path, exit values and next-step maps. Import reads each workflow element,
 * finds or creates the workflow in a transaction, rebuilds all steps in a first pass and links
 * next steps in a second, then saves and commits. Names that cannot be resolved while steps are
 * built are collected in instance lists that the workflow-level error handler reports. Workflows
 * that fail on a first import are queued as pending, and importPendingObjects later re-runs
 * _import limited to those names.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.WorkflowDeadlineTypeEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgAtgAttrGroup;
import common.gendb.GenCtgAtgAttrGroupTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WorkflowsExporterImporter extends AbstractExporterImporter
{

    private static Logger logger = Logger.getLogger(WorkflowsExporterImporter.class.getName());
    
    /**
     * Element names shared by writeWflToXML and the import readers, so the writer and the readers
     * always agree on the spelling of every tag.
     */
    private static final String XML_WORKFLOWS           =  "Workflows";
    /**
     * The per-workflow element name is the export type's database code, the same code used as the
     * key for pending objects.
     */
    private static final String XML_WORKFLOW            =  ExportTypeEnum.WORKFLOW_ENUM.db;
    private static final String XML_WFL_NAME            =  "Name";
    private static final String XML_WFL_DESC            =  "Desc";
    private static final String XML_ACG                 =  "ACG";
    private static final String XML_GUI_PATH            =  "GUIDocStorePath";
    private static final String XML_CONTAINER_TYPE      =  "ContainerType";
    private static final String XML_STEPS               =  "Steps";
    private static final String XML_STEP                =  "Step";
    private static final String XML_STEP_NAME           =  "StepName";
    private static final String XML_STEP_DESC           =  "StepDesc";
    private static final String XML_STEP_TYPE           =  "StepType";
    private static final String XML_ADD_ENTRIES         =  "AllowEntries";
    private static final String XML_CAT_ENTRIES         =  "AllowRe-categorization";
    private static final String XML_RESERVE_EDIT        =  "ReserveToEdit";
    private static final String XML_DEADLINE            =  "Timeout";
    private static final String XML_DEADLINE_TYPE       =  "TimeoutType";
    private static final String XML_ATTR_GROUPS         =  "AttributesCollections";
    private static final String XML_ATTR                =  "AttributeCollection";
    private static final String XML_EXIT_VALUES         =  "ExitValues";
    private static final String XML_EXIT_VALUE          =  "ExitValue";
    private static final String XML_ENTRY_NOTIF         =  "EntryNotifications";
    private static final String XML_TIMEOUT_NOTIF       =  "TimeoutNotifications";
    private static final String XML_PERFORMERS          =  "Performers";
    private static final String XML_ROLES               =  "Roles";
    private static final String XML_USERS               =  "Users";
    private static final String XML_ROLE_TYPE           =  "RoleType";
    private static final String XML_SCRIPT_PATH         =  "ScriptPath";
    private static final String XML_STEP_MAPS           =  "StepMaps";
    private static final String XML_NEXT_STEP           =  "NextStep";
    
    /**
     * Set at the start of each entry point (_import, _export, importPendingObjects) and used by
     * every helper, so the helpers must only run after one of those has assigned it.
     */
    private ExportImportLogger expimpLogger;
    /**
     * Names that could not be resolved while building steps, filled by buildWflStepsFromXML with
     * duplicates skipped and turned into info messages by buildWflFromXML's AustinException
     * handler. They live on the instance and are filled across all workflows imported through it.
     */
    private ArrayList m_alErrAttrCols       = null;
    private ArrayList m_alErrRoles          = null;
    private ArrayList m_alErrUsers          = null;
    /**
     * Null during a normal import; importPendingObjects fills it with the names of workflows still
     * pending, which makes _import skip every other workflow and stop re-queueing failures.
     */
    private ArrayList m_alPendingObj        = null;

    protected String getExportImportType()
    {
        return XML_WORKFLOWS;
    }
    
    protected String getEntityType()
    {
        return XML_WORKFLOW;
    }
    
    /**
     * Imports every workflow element under the root, or in retry mode only the names held in
     * m_alPendingObj. Each workflow is built and committed on its own by buildWflFromXML, so one
     * failure does not undo the others.
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
    {
        expimpLogger = impLogger;           
        
        int     nTotalCount = 0;
        int     nCurrCount = 1; 
    
        
        // Get the array of Workflows
        AustinNode[] aan = anRoot.getNodes(XML_WORKFLOW, false);
        // A null node array means the document has no usable workflow list, and nothing is
        // imported.
        if (aan == null)
        {
            expimpLogger.logError(ctx, "importing " + XML_WORKFLOWS + ". Invalid XML file [" + m_sFileName + "]");
            return;
        }
    
        
        // The progress total is the number of pending names in retry mode, since only those are
        // processed; for example 2 pending names out of 10 elements give counts 1/2 and 2/2.
        if (m_alPendingObj != null)
        {
            nTotalCount = m_alPendingObj.size();
        }
        else
        {
            nTotalCount = aan.length;  
        }
        
        
        for (int i = 0; i < aan.length; i++)
        {
            String sWflName = aan[i].getValue(XML_WFL_NAME);
        
            // In retry mode, elements whose name is not pending are skipped without touching the
            // progress counter.
            if ((m_alPendingObj != null) && !m_alPendingObj.contains(sWflName))
            {
                continue;
            }
            
            ctx.getPerfLog().beginIteration("Workflow Import: ["+sWflName+"]");
         
            // On success a retried workflow is removed from the pending list; on failure only a
            // first-pass workflow is queued, so a retry that fails again does not add a second
            // entry.
            if (buildWflFromXML(ctx, aan[i]))
            {                 
                if (m_alPendingObj != null)
                {
                    m_envPendingObjects.removeObjectFromList(ExportTypeEnum.WORKFLOW_ENUM.db, new PendingImportObjInfo(m_sFileName, sWflName));
                }
                
                // The counter only advances on success, so failed workflows leave the final count
                // below the total.
                expimpLogger.logMessage(ctx, "imported [" + sWflName + "]", nCurrCount++, nTotalCount);        
            }
            else if (m_alPendingObj == null)
            {
                m_envPendingObjects.addObject(ExportTypeEnum.WORKFLOW_ENUM.db, new PendingImportObjInfo(m_sFileName, sWflName));      
            }
            
            
            ctx.getPerfLog().endIteration("Workflow Import: ["+sWflName+"]");

        }
    }
    

    /**
     * Exports the company's workflows whose names appear in colWorkflows, or all of them when the
     * collection holds "*". Selection iterates the database definitions, so the output follows
     * their order rather than the order of colWorkflows; requested names with no workflow are
     * reported afterwards.
     */
    protected void _export(AustinContext ctx, Writer writer, Collection colWorkflows, ExportImportLogger expLogger) throws AustinException
    {
        expimpLogger = expLogger;           
        String  sExportType = null;
        
        try
        {
            boolean bExportAll = colWorkflows.contains("*");
        
            IWorkflow wfl = null;
            String sWflName = null;
            
            // Stays true until at least one workflow has been written successfully.
            abortXML = true;
            
            // Gets all Workflows
            GenWflWfdWorkflowDef[] wfl_defs = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx.getCompanyId());
            
            // A null result and an empty result both mean there is nothing to export.
            if (   (   (wfl_defs != null)
                    && (wfl_defs.length == 0)
                   )
                || (wfl_defs == null)
               )
            {
                expimpLogger.logInfo(ctx, "No Workflows defined");
                return;
            }
            
            // Total for progress messages: every definition when exporting all, otherwise the size
            // of the requested list, which may include names that do not exist.
            int nTotalCount = (bExportAll) ? wfl_defs.length : colWorkflows.size();
            int nCurrCount = 1;
            
            for(int i=0 ; i<wfl_defs.length ; i++)
            {
                sWflName = wfl_defs[i].getName();
                
                // Just get the items to export
                if (   (bExportAll)
                    || (colWorkflows.contains(sWflName))
                   )
                {
                    // The full workflow, with its steps, is loaded by id only for selected
                    // definitions.
                    wfl = ctx.getWorkflowMgr().getWorkflowById(wfl_defs[i].getId());
                    
                    ctx.getPerfLog().beginIteration("Workflow Export: ["+sWflName+"]");

                    // A workflow whose write fails has already been logged by writeWflToXML and is
                    // skipped; the loop continues with the next definition.
                    if (writeWflToXML(ctx, writer, wfl))
                    {
                        abortXML = false;
                        expimpLogger.logMessage(ctx, "exported [" + sWflName + "]", nCurrCount++, nTotalCount);        
                    }
                    
                    ctx.getPerfLog().endIteration("Workflow Export: ["+sWflName+"]");

                    wfl = null;
                }
            }
            // Each requested name is checked with a name lookup; the finally block logs an invalid
            // name whether the lookup returned null or threw, and a thrown exception then ends the
            // export through the generic handler below.
            if (!bExportAll)
            {
                for (Iterator it = colWorkflows.iterator(); it.hasNext();)
                {
                    String sWfl = (String) it.next();
                    wfl = null;
                    try
                    {
                        wfl = ctx.getWorkflowMgr().getWorkflowByName(sWfl);
                    }
                    finally
                    {
                        if (wfl == null)
                        {
                            expimpLogger.logError(ctx, "Invalid Workflow name ["+sWfl+"]");
                        }
                    }
                }
            }
        }
        catch (Exception generic)
        {
            // Any failure, from the writer or from a lookup, is reduced to one logged error plus a
            // logged stack trace; the method does not rethrow.
            expimpLogger.logError(ctx, "exporting [" + XML_WORKFLOWS + "]");
            logger.error("ERROR exporting [" + XML_WORKFLOWS + "]", generic);
        }
    }

    
    /**
     * Writes one workflow element and returns false only on an IOException from the writer, after
     * logging it; other exceptions propagate to _export's handler.
     */
    private boolean writeWflToXML(AustinContext ctx, Writer writer, IWorkflow wfl)
    {
        try
        {       
            // get workflow
            String sName = wfl.getName();
            String sDesc = wfl.getDesc();        
            // The ACG is written by name rather than by id so the import can resolve it by name in
            // the target company.
            String sACGName = GenSecObgObjectGroupTable.getById(ctx, wfl.getObjectGroupId()).getName();        
            String sContainerType = wfl.getContainerType();        
            String sGUIDocStorePath = wfl.getGUIDocStorePath();
    
            // Write XML data
            writeEntityHeader(writer);
            
            writeEntityAttribute(writer, XML_WFL_NAME, sName);      
            writeEntityAttribute(writer, XML_WFL_DESC, sDesc);
            writeEntityAttribute(writer, XML_ACG, sACGName);
            writeEntityAttribute(writer, XML_CONTAINER_TYPE, sContainerType);
            writeEntityAttribute(writer, XML_GUI_PATH, sGUIDocStorePath);
    
            
            // Now add all the steps
            Map hmSteps = wfl.getSteps();
            // The map key, not a field read from the step, is what gets written as the step name.
            ArrayList alSteps = new ArrayList(hmSteps.keySet());
            
            for (Iterator it = alSteps.iterator(); it.hasNext(); )
            {
                String sKey = (String)it.next();
                IWorkflowStep step = (IWorkflowStep) hmSteps.get(sKey);
    
                WorkflowStepTypeEnum stepType = step.getStepType();
                String sStepName = sKey;
                String sStepType = stepType.db;
                    
                // Fixit steps are never written; on import a fixit element would only be created
                // with default values.
                if (stepType == WorkflowStepTypeEnum.FIXIT_ENUM)
                {
                    continue;
                }
                
                writeGroupHeader(writer, XML_STEP);
                writeEntityAttribute(writer, XML_STEP_NAME, sStepName);
                writeEntityAttribute(writer, XML_STEP_TYPE, sStepType);
                    
                
                // Simple Step
                String sStepDesc = step.getDesc();
                String sStepAddEntries = String.valueOf(step.getAddEntriesFlag());    
                String sStepCatEntries = String.valueOf(step.getRecategorizeFlag());
                String sStepReserveToEdit = String.valueOf(step.getReserveEntriesFlag());
                String sDeadlineType = null;
                String sStepDeadline = null;
                // Duration deadlines are written in seconds: a stored duration of 7200000 ms
                // becomes "7200", which buildWflStepsFromXML multiplies back by 1000.
                if (   (step.getDeadline() != null)
                    && step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DURATION_ENUM
                   )
                {
                    sDeadlineType = step.getDeadline().getType().db;
                    
                    sStepDeadline = String.valueOf(step.getDeadline().getDuration()/1000L);
                }
                else if (   (step.getDeadline() != null)
                    && step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DATE_ENUM
                   )
                {
                    sDeadlineType = step.getDeadline().getType().db;
                    
                    // Date deadlines use the default-locale date format, and the import parses
                    // with the same kind of formatter, so the text reads back only when both sides
                    // share that default locale.
                    sStepDeadline = DateFormat.getDateInstance().format(step.getDeadline().getDate());
                }
                else
                {
                    // Any other or missing deadline is written as type "NONE" with an empty value.
                    sDeadlineType = "NONE";
                    sStepDeadline = "";
                }            

                // Null notifications become empty strings so both notification elements are always
                // written.
                String sStepEntryNotif = StringUtils.checkString(step.getEntryNotifications(), "");
                String sStepTimeoutNotif = StringUtils.checkString(step.getDeadlineNotifications(), "");
                
                writeEntityAttribute(writer, XML_STEP_DESC, sStepDesc);
                writeEntityAttribute(writer, XML_ADD_ENTRIES, sStepAddEntries);
                writeEntityAttribute(writer, XML_CAT_ENTRIES, sStepCatEntries);
                writeEntityAttribute(writer, XML_RESERVE_EDIT, sStepReserveToEdit);
                writeEntityAttribute(writer, XML_DEADLINE_TYPE, sDeadlineType);
                writeEntityAttribute(writer, XML_DEADLINE, sStepDeadline);
                writeEntityAttribute(writer, XML_ENTRY_NOTIF, sStepEntryNotif);
                writeEntityAttribute(writer, XML_TIMEOUT_NOTIF, sStepTimeoutNotif);
                
                
                // Attribute Groups
                ArrayList alAttrGroups = step.getAttributeGroups();
                // The attribute collection group is left out entirely when the step has none; the
                // import then builds an empty list.
                if (   (alAttrGroups != null) 
                    && (alAttrGroups.size() > 0)
                   )
                {
                    writeGroupHeader(writer, XML_ATTR_GROUPS);
                    for (int a = 0; a < alAttrGroups.size(); a++)
                    {
                        AttrGroup attrGroup = (AttrGroup) alAttrGroups.get(a); 
                    
                        writeEntityAttribute(writer, XML_ATTR, attrGroup.getName());                    
                    }
                    writeGroupFooter(writer, XML_ATTR_GROUPS);
                }          
    
                // Roles and Users
                String sBasicRoleName = ctx.getSecurityContext().getEffCmpCode() + "_basic";
                // The performers group is always written, even when empty; roles are written in
                // one pass and users in a second, so all roles precede all users.
                writeGroupHeader(writer, XML_PERFORMERS);          
                WorkflowPerformer performer = null;
                ArrayList alPerformers = step.getPerformers();
                if (   (alPerformers != null) 
                    && (alPerformers.size() > 0)
                   )
                {
                    for (int i = 0; i < alPerformers.size(); i++)
                    {
                        performer = (WorkflowPerformer) alPerformers.get(i);                 
                        if (WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType())
                        {
                            if (performer.getName().equals(sBasicRoleName))
                            {
                                writeEntityAttribute(writer, XML_ROLES, XML_ROLE_TYPE, "basic", performer.getName());
                            }
                            else if (ctx.getSecurityContext().isAdminRole(performer.getId()))
                            {
                                // Admin roles are tagged "admin"; on import that tag is mapped to
                                // the company code plus "_admin", whatever the exported role name
                                // was.
                                writeEntityAttribute(writer, XML_ROLES, XML_ROLE_TYPE, "admin", performer.getName());
                            }
                            else
                            {
                                writeEntityAttribute(writer, XML_ROLES, performer.getName());
                            }
                        }
                    }
                }
                if (   (alPerformers != null) 
                    && (alPerformers.size() > 0)
                   )                
                {
                    for (int i = 0; i < alPerformers.size(); i++)
                    {
                        performer = (WorkflowPerformer) alPerformers.get(i);                 
                        if (WorkflowPerformerTypeEnum.USER_ENUM == performer.getType())
                            writeEntityAttribute(writer, XML_USERS, performer.getName());
                    }
                }
                writeGroupFooter(writer, XML_PERFORMERS);
                
                // ScriptPath (if exists)
                String sScriptPath = step.getScriptPath();
                // Only a non-empty script path is written; on import a missing path becomes an
                // empty string.
                if (   (sScriptPath != null)
                    && !sScriptPath.equals("")
                   )                          
                    writeEntityAttribute(writer, XML_SCRIPT_PATH, sScriptPath);
                        
                
                // Exit Values
                Set exitValues = step.getExitValues();
                // An empty exit-value set writes neither the ExitValues group nor the StepMaps
                // group.
                if (exitValues.size() > 0)
                {
                    writeGroupHeader(writer, XML_EXIT_VALUES);
                    for(Iterator exitValuesIterator=exitValues.iterator() ; exitValuesIterator.hasNext() ;)
                    {
                        String sExitValue = String.valueOf(exitValuesIterator.next());
                        writeEntityAttribute(writer, XML_EXIT_VALUE, sExitValue);
                    }
                    writeGroupFooter(writer, XML_EXIT_VALUES);
    
                    // A second pass over the exit values writes the StepMaps group lazily: its
                    // header is emitted at the first exit value that has any next step, and the
                    // footer only if a header was written. For exit values A with no next steps
                    // and B leading to S2, the output is one StepMaps group holding a single
                    // NextStep S2 tagged with exit value B.
                    boolean bNextSteps  = false;
                    for(Iterator exitValuesIterator=exitValues.iterator() ; exitValuesIterator.hasNext() ;)
                    {
                        String sExitValue = String.valueOf(exitValuesIterator.next());
                        
                        Set nextSteps = step.getNextStepsForExitValue(sExitValue);
                        if (nextSteps.size() > 0)
                        {
                            if (!bNextSteps)
                            {
                                // Add only if there are next steps
                                writeGroupHeader(writer, XML_STEP_MAPS);
                                bNextSteps = true;
                            }
                        }
                        
                        for(Iterator nextStepsIterator=nextSteps.iterator() ; nextStepsIterator.hasNext() ;)
                        {
                            String sNextStep = String.valueOf(nextStepsIterator.next());
                            
                            // The exit value goes into an attribute of the NextStep element, which
                            // the import reads back with the "@" prefix.
                            writeEntityAttribute(writer, XML_NEXT_STEP, XML_EXIT_VALUE, sExitValue, sNextStep);
                        }
                    }
                    if (bNextSteps)
                    {
                        writeGroupFooter(writer, XML_STEP_MAPS);
                    }
                }
                
                writeGroupFooter(writer, XML_STEP);
            }
            
            writeEntityFooter(writer);   
        }
        catch (IOException e)
        {
            // Reports the failing workflow and returns false so _export skips it; output already
            // sent to the writer for this workflow stays there.
            expimpLogger.logError(ctx, "exporting [" + wfl.getName() + "]");
    
            return false;
        }
    
        return true;
    }


    /**
     * Creates or updates one workflow from its XML element inside a database transaction and
     * returns true only after the commit. Failures after the transaction starts are rolled back
     * and logged and turn into false, which _import uses to decide whether to queue the workflow
     * as pending.
     */
    private boolean buildWflFromXML(AustinContext ctx, AustinNode an)
    {
        String sErrACG = null;
        
        String sWflName = an.getValue(XML_WFL_NAME);
        String sDesc = an.getValue(XML_WFL_DESC);
        String sACGName = an.getValue(XML_ACG);
        String sContainerType = an.getValue(XML_CONTAINER_TYPE);
        // The GUI path is optional; the other header values are read with the plain getValue form.
        String sGUIDocStorePath = an.getValue(XML_GUI_PATH, false);
        
        GenSecObgObjectGroup acg = null;
        
        try
        {
            IWorkflow wfl = null;    
            
            // UPDATE = update an existing workflow, INSERT = create a new one
            int nAction = DatabaseActionEnum.UPDATE;
            
            // Everything from here to the commit runs in one transaction so a failing step leaves
            // neither the workflow nor any of its steps partly saved.
            ctx.getDBContext().useTransaction();
    
            try
            {
                // A lookup failure ends the import of this workflow with false; a null result
                // instead means the workflow has to be inserted.
                wfl = ctx.getWorkflowMgr().getWorkflowByName(sWflName);
            }
            catch (AustinException ae)
            {
                expimpLogger.logError(ctx, "importing [" + sWflName + "]. Workflow could not be updated");
    
                logger.error("ERROR importing [" + sWflName + "]", ae);
                
                return false;
            }    
           
            
            if (wfl == null) 
            {
                nAction = DatabaseActionEnum.INSERT;
                
                // Only catalog and category tree containers can create a new workflow; an existing
                // workflow keeps its container type and the XML value is not checked for it.
                if (sContainerType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
                    wfl = ctx.getWorkflowMgr().newWorkflow(sWflName, ContainerTypeEnum.CATALOG_ENUM);    
                else if (sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db))
                    wfl = ctx.getWorkflowMgr().newWorkflow(sWflName, ContainerTypeEnum.CATEGORY_TREE_ENUM);
                else
                {
                    expimpLogger.logError(ctx, "importing [" + sWflName + "]. Container Type Not Implemented yet");
    
                    logger.error("ERROR importing [" + sWflName + "]");
                    return false;
                }
                
                wfl.setName(sWflName);
            }
            
            wfl.setDesc(sDesc);
            
                // When the GUI document cannot be fetched the error is swallowed and setGUIString
                // is not called.
                if(sGUIDocStorePath!=null)
                {
                    IDoc   doc = null;
                    
                    try
                    {
                        //Add GUI String (doc)
                        doc = ctx.getDocStoreMgr().get(sGUIDocStorePath);    
                    }
                    catch (Exception e)
                    {
                        doc = null;
                    }
    
                    finally
                    {
                        String sGUIString = null;
                        if (doc != null)
                        {
                            sGUIString = doc.getContent();                                                                              
                            wfl.setGUIString(sGUIString);
                        }
                    }
                }
            
            // The ACG is resolved by name within the current company; a missing ACG sets sErrACG,
            // which the catch blocks below report.
            acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
            if (acg == null)
            {
                sErrACG = "ACG [" + sACGName + "] not found";
            }
            
            int nObjectGroupId = acg.getId();
            
            wfl.setObjectGroupId(nObjectGroupId);
                                        
            
            // First pass: every step is created or replaced before any next-step mapping, because
            // addNextStep refers to target steps by name. An error in any one step aborts the
            // whole workflow.
            AustinNode[] anWflSteps = an.getNodes(XML_STEP, false);
            
            
            // We need to have all the steps created before we can process the next steps mapping
            for (int i = 0; (anWflSteps != null) && (i < anWflSteps.length); i++)
            {        
                buildWflStepsFromXML(ctx, wfl, anWflSteps[i]);
            }      
    
            
            // Now create the nexts steps maps
            anWflSteps = an.getNodes(XML_STEP, false);
            for (int i = 0; (anWflSteps != null) && (i < anWflSteps.length); i++)
            {
                String sStepName = anWflSteps[i].getValue(XML_STEP_NAME);
        
                // The step is looked up again by name, giving the object saveWflStep left in the
                // workflow during the first pass.
                IWorkflowStep step = wfl.getStep(sStepName);
        
                // Second pass: each NextStep entry supplies the exit value from its attribute and
                // the target step name from its text.
                AustinNode[] anNextSteps = anWflSteps[i].getNodes(XML_STEP_MAPS + "/" + XML_NEXT_STEP, false);
            
                for (int n = 0; (anNextSteps != null) && (n < anNextSteps.length); n++)
                {
                    String sExitValue = anNextSteps[n].getValue("@" + XML_EXIT_VALUE, false, true);
                    String sNextStepName = anNextSteps[n].getValue();
                    
                    step.addNextStep(sExitValue, sNextStepName, false); 
                }
            }
    
            // nAction is INSERT for a new workflow and UPDATE for an existing one, as set above. The commit
            // makes every step change of this workflow durable together.
            wfl.toDB(nAction);
    
            // Commit only after toDB succeeds; on any exception the handlers below roll back
            // instead.
            ctx.getDBContext().commit();
            wfl = null;
            
            return true;
        }
        catch (AustinException ae)
        {
            // Failures from lookups and step building land here: the transaction is rolled back
            // and each kind of unresolved name collected in the instance lists is reported as its
            // own info message before the error line.
            ctx.getDBContext().rollback();
            
            logger.error("ERROR importing Workflow [" + sWflName + "]", ae);
            
            // Reports the missing-ACG message built right after the ACG lookup.
            if ((acg == null) || (sErrACG != null))
            {
                expimpLogger.logInfo(ctx, sErrACG);
            }   
            
            // Names are joined with ", " and the trailing separator is cut: collected names X and
            // Y give "X, Y, ", trimmed to "X, Y".
            String sErrAttrCols = "";
            if (m_alErrAttrCols != null)
            {
                for (Iterator it = m_alErrAttrCols.iterator(); it.hasNext(); )
                {
                    sErrAttrCols += (String)it.next() + ", ";
                }
            }
            if (!sErrAttrCols.equals(""))
            {
                sErrAttrCols = sErrAttrCols.substring(0, sErrAttrCols.length() - 2);
                expimpLogger.logInfo(ctx, "Attribute Collections [" + sErrAttrCols + "] not found");
            }
    
    
            String sErrUsers = "";
            if (m_alErrUsers != null)
            {
                for (Iterator it = m_alErrUsers.iterator(); it.hasNext(); )
                {
                    sErrUsers += (String)it.next() + ", ";
                }
            }
            if (!sErrUsers.equals(""))
            {
                sErrUsers = sErrUsers.substring(0, sErrUsers.length() - 2);
                expimpLogger.logInfo(ctx, "Users [" + sErrUsers + "] not found");
            }
    
    
            String sErrRoles = "";
            if (m_alErrRoles != null)
            {
                for (Iterator it = m_alErrRoles.iterator(); it.hasNext(); )
                {
                    sErrRoles += (String)it.next() + ", ";
                }
            }
            if (!sErrRoles.equals(""))
            {
                sErrRoles = sErrRoles.substring(0, sErrRoles.length() - 2);
                expimpLogger.logInfo(ctx, "Roles [" + sErrRoles + "] not found");
            }
            
            
            expimpLogger.logError(ctx, "importing Workflow [" + sWflName + "]");
        }
        catch (Exception e)
        {
            // Other exceptions, such as a NumberFormatException from a non-numeric duration, are
            // rolled back and logged here; only the ACG message is reported, not the collected
            // names.
            ctx.getDBContext().rollback();
            
            if ((acg == null) || (sErrACG != null))
            {
                expimpLogger.logInfo(ctx, sErrACG);
            }    

            expimpLogger.logError(ctx, "importing Workflow [" + sWflName + "]");

            logger.error("ERROR importing Workflow [" + sWflName + "]", e);
        }
        
        return false;
    }

    /**
     * Resolves a user name in the current company to its id; a missing user is signalled by
     * AustinException so buildWflStepsFromXML can record the name.
     */
    private int getUserIdByName(AustinContext ctx, String sUserName) throws AustinException
    {
        GenSecScuUser  genUser = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId());
        if (genUser == null)
        {
            throw new AustinException();
        }
        int id = genUser.getUserId();
        return id;
    }

    
    /**
     * Resolves a role name in the current company to its id, signalling a missing role the same
     * way as getUserIdByName.
     */
    private int getRoleIdByName(AustinContext ctx, String sRoleName) throws AustinException
    {
        GenSecRolRole genRole = GenSecRolRoleTable.getByRoleName(ctx, sRoleName, ctx.getCompanyId());
        if (genRole == null)
        {
            throw new AustinException();
        }
        int id = genRole.getRoleId();
        return id;
    }
    
    
    /**
     * Rebuilds one step from its XML element: creates it if missing, reads flags, deadline,
     * performers, attribute collections and script path, hands them to saveWflStep and finally
     * sets the exit values. Any AustinException is logged with the step name and rethrown so
     * buildWflFromXML rolls back the whole workflow.
     */
    private void buildWflStepsFromXML(AustinContext ctx, IWorkflow wfl, AustinNode anWflStep) throws AustinException
    {    
        String sStepName = null;
        
        try
        {    
            // 2 = update an existing step, 0 = create a new one
            int nStepAction = 2;
            
            IWorkflowStep step = null;
            
            sStepName = anWflStep.getValue(XML_STEP_NAME);
            String sStepType = anWflStep.getValue(XML_STEP_TYPE);
            WorkflowStepTypeEnum stepType = WorkflowStepTypeEnum.getEnumFromDbName(sStepType);
    
            // A missing step is created first from its type and name; saveWflStep's add path then
            // produces the step that is actually kept.
            step = wfl.getStep(sStepName);
            if (step == null)
            {
                nStepAction = 0;
                
                step = wfl.createStep(stepType, sStepName);
            }
            
            
            // If Fix it step, treat as default values
            if (sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db))
            {
                // Fixit steps return as soon as the step exists, so none of the remaining values,
                // exit values included, are applied to them.
                return;
            }
            
    
            // Simple Step
            String sStepDesc = StringUtils.checkString(anWflStep.getValue(XML_STEP_DESC, false), "");
            
            // Each flag is false when its element is missing; Boolean.valueOf yields true only for
            // "true" in any letter case, so "yes" or "1" also give false.
            String sCanAddEntries = anWflStep.getValue(XML_ADD_ENTRIES, false);
            boolean bCanAddEntries = false;
            if (sCanAddEntries != null)
                bCanAddEntries = Boolean.valueOf(sCanAddEntries).booleanValue(); 
    
            String sRecategorize = anWflStep.getValue(XML_CAT_ENTRIES, false);
            boolean bRecategorize = false;
            if (sRecategorize != null)
                bRecategorize = Boolean.valueOf(sRecategorize).booleanValue();
    
            String sReserveToEdit = anWflStep.getValue(XML_RESERVE_EDIT, false);
            boolean bReserveToEdit = false;
            if (sReserveToEdit != null)
                bReserveToEdit = Boolean.valueOf(sReserveToEdit).booleanValue();
            
            String sDeadlineType = anWflStep.getValue(XML_DEADLINE_TYPE, false);
            String sStepDeadline = anWflStep.getValue(XML_DEADLINE, false);    
            
            String sStepEntryNotif = anWflStep.getValue(XML_ENTRY_NOTIF, false);
            String sStepTimeoutNotif = anWflStep.getValue(XML_TIMEOUT_NOTIF, false);
    
            WorkflowDeadline deadline = new WorkflowDeadline();
            
            // The exported type string ("NONE" when there was no deadline) is looked up here; when
            // the lookup gives null the new deadline keeps its default type and no duration or
            // date is set.
            WorkflowDeadlineTypeEnum deadlineType = WorkflowDeadlineTypeEnum.getEnumFromDbName(sDeadlineType);
            
            if (deadlineType != null)
                deadline.setType(deadlineType);
    
            if (deadlineType == WorkflowDeadlineTypeEnum.DURATION_ENUM)
            {
                // Seconds from the file become milliseconds: "7200" gives 7200000. Non-numeric
                // text throws NumberFormatException, which this method's AustinException handler
                // does not catch.
                long lDuration = Long.valueOf(sStepDeadline).longValue() * 1000L;
                deadline.setDuration(lDuration);
            }
            else if (deadlineType == WorkflowDeadlineTypeEnum.DATE_ENUM)
            {
                try
                {
                    // Parse failures are wrapped as AustinException so they go through the step
                    // error handling below.
                    DateFormat df = DateFormat.getDateInstance();
                    Date dDate = df.parse(sStepDeadline);
                    deadline.setDate(dDate);
                }
                catch (ParseException pe)
                {
                    throw new AustinException(pe);
                }        
            }   
            
            
            // Roles and Users
            ArrayList alPerformers = new ArrayList();
    
            // Users
            WorkflowPerformer performer = null;
            // Users are resolved before roles; the first unknown name is recorded and aborts the
            // step, so later unknown names in the same step are not collected.
            AustinNode[] anUsers = anWflStep.getNodes(XML_PERFORMERS + "/" + XML_USERS, false);    
            for (int u = 0; (anUsers != null) && (u < anUsers.length); u++)
            {    
                String sUser = anUsers[u].getValue();
                
                if (sUser != null)
                {
                    try
                    {
                        int id = getUserIdByName(ctx, sUser);
                        
                        performer = new WorkflowPerformer(ctx, id, WorkflowPerformerTypeEnum.USER_ENUM);
                        
                        alPerformers.add(performer);
                    }
                    catch (AustinException ae)
                    {
                        if (m_alErrUsers == null)
                        {
                            m_alErrUsers = new ArrayList();
                        }
                        if (   (m_alErrUsers != null)
                            && !m_alErrUsers.contains(sUser)
                           )
                        {
                            m_alErrUsers.add(sUser);
                        }
            
                        // Throw a new exception so we can handle this user's error 
                        // (Importing/Exporting a Workflow) at a higher level
                        throw new AustinException(ae);
                    }
                }
            }
            
            // Roles
            AustinNode[] anRoles = anWflStep.getNodes(XML_PERFORMERS + "/" + XML_ROLES, false);
            for (int r = 0; (anRoles != null) && (r < anRoles.length); r++)
            {    
                String sRole = anRoles[r].getValue();
    
                if (sRole != null)
                {
                    try
                    {
                        // The RoleType attribute replaces the exported name with the target
                        // company's code plus "_basic" or "_admin"; any other or missing type
                        // keeps the name from the file.
                        String sRoleType = anRoles[r].getValue("@" + XML_ROLE_TYPE, false, true);
                        if (sRoleType != null)
                        {
                            if (sRoleType.equals("basic"))
                               sRole = ctx.getSecurityContext().getEffCmpCode() + "_basic";   
                               else if (sRoleType.equals("admin"))
                               sRole = ctx.getSecurityContext().getEffCmpCode() + "_admin";
                        }
                        
                        int id = getRoleIdByName(ctx, sRole);
                        
                        performer = new WorkflowPerformer(ctx, id, WorkflowPerformerTypeEnum.ROLE_ENUM);
                        
                        alPerformers.add(performer);
                    }
                    catch (AustinException ae)
                    {
                        // The recorded name is the one actually looked up, so a missing basic or
                        // admin role is reported under its rebuilt name.
                        if (m_alErrRoles == null)
                        {
                            m_alErrRoles = new ArrayList();
                        }
                        if (   (m_alErrRoles != null)
                            && !m_alErrRoles.contains(sRole)
                           )
                        {
                            m_alErrRoles.add(sRole);
                        }
    
                        // Throw a new exception so we can handle this role's error 
                        // (Importing/Exporting a Workflow) at a higher level
                        throw new AustinException(ae);
                    }
                }
            }
            
            
            // Attribute groups
            AustinNode[] anAttrGroups = anWflStep.getNodes(XML_ATTR_GROUPS + "/" + XML_ATTR, false);    
            
            ArrayList alAttrGroups = new ArrayList();
            
            // Each attribute collection is looked up by name in the current company. When agr is
            // still null, because the lookup returned null or threw, the finally block records the
            // name and throws a new AustinException, which replaces any exception from the lookup.
            for (int a = 0; (anAttrGroups != null) && (a < anAttrGroups.length); a++)
            {    
                GenCtgAtgAttrGroup  agr = null;
                String sAttrGroup = anAttrGroups[a].getValue();
                
                try
                {
                    agr = GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(), sAttrGroup);
    
                    AttrGroup attrGroup = new AttrGroup(agr);
                    
                    alAttrGroups.add(attrGroup);
                }
                finally
                {                
                    if (agr == null)
                    {
                        if (m_alErrAttrCols == null)
                        {
                            m_alErrAttrCols = new ArrayList();
                        }
                        if (   (m_alErrAttrCols != null)
                            && !m_alErrAttrCols.contains(sAttrGroup)
                           )
                        {
                            m_alErrAttrCols.add(sAttrGroup);
                        }
                        
                        // Throw a new exception so we can handle this attribute collection's error
                        // (Importing a Workflow) at a higher level
                        throw new AustinException();
                    }
                }
            }      
    
            
            // A missing script path becomes an empty string.
            String sScriptPath = StringUtils.checkString(anWflStep.getValue(XML_SCRIPT_PATH, false), "");
            
            // saveWflStep returns the step now held by the workflow, and the exit values below
            // must go on that returned object, not on the one created earlier.
            step = saveWflStep(ctx, wfl, step, nStepAction, sStepName, sStepDesc, stepType, sStepType, alPerformers, deadline, alAttrGroups ,
                               sScriptPath, sStepEntryNotif, sStepTimeoutNotif, bCanAddEntries, bRecategorize, bReserveToEdit);
                       
            // Exit Values
            HashSet hsExitValues = new HashSet();
            // Exit values from the file are merged with the step type's defaults; the set keeps
            // each value once, so a default also listed in the file is not doubled.
            AustinNode[] anExitValues = anWflStep.getNodes(XML_EXIT_VALUES + "/" + XML_EXIT_VALUE, false);
            for (int e = 0; (anExitValues != null) && (e < anExitValues.length); e++)
            {
                String sExitValue = anExitValues[e].getValue();
                
                hsExitValues.add(sExitValue);
            }
            
            // The cast requires every step returned by saveWflStep to extend AbstractStep.
            String[] defaultExitValues = ((AbstractStep)step).getDefaultExitValues();
            for (int i = 0; i < defaultExitValues.length; i++)
            {
                if (!hsExitValues.contains(defaultExitValues[i]))
                {
                    hsExitValues.add(defaultExitValues[i]);
                }
            }
            
            // For example file values {Approve} with defaults {Approve, Reject} leave the step
            // with {Approve, Reject}.
            step.setExitValues(hsExitValues);
        }
        catch (AustinException ae)
        {
            expimpLogger.logError(ctx, "building " + XML_WORKFLOW + " STEP [" + sStepName + "]");
            logger.error("ERROR building " + XML_WORKFLOW + " STEP [" + sStepName + "]", ae);
            // Rethrown wrapped so buildWflFromXML's AustinException handler rolls back and reports
            // the collected names.
            throw new AustinException(ae);
        }
    }


    /**
     * Adds a new step or replaces an existing one with a freshly created step of the same name,
     * and returns the step now held by the workflow; nStepAction 0 adds and any other value
     * replaces.
     */
    public IWorkflowStep saveWflStep(AustinContext ctx, IWorkflow wfl, IWorkflowStep step, int nStepAction, String sStepName, String sStepDesc, WorkflowStepTypeEnum stepType, String sStepType,
                                       ArrayList alPerformers, WorkflowDeadline deadline, ArrayList alAttrGroups,
                                       String sScriptPath, String sStepEntryNotif, String sStepTimeoutNotif,
                                       boolean bCanAddEntries, boolean bRecategorize, boolean bReserveToEdit) throws AustinException
    {
        if (nStepAction == 0)
        {
            // A new nested workflow step is bound to the workflow definition whose name equals the
            // step name; when no such definition exists the passed-in step is returned unchanged.
            if (sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db))
            {
                GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), sStepName);
                
                // If not found, the nested step is skipped
                if (wflDb != null)
                {
                    step = wfl.addNestedWorkflowStep(wflDb, sStepName, sStepDesc, alPerformers, deadline, alAttrGroups, sScriptPath, sStepEntryNotif, sStepTimeoutNotif);    
                }
            }
            else
            {
                // Add step to workflow
                step = wfl.addStep(sStepName, sStepDesc, stepType, alPerformers, deadline, alAttrGroups, sScriptPath, sStepEntryNotif, sStepTimeoutNotif,
                                   bCanAddEntries, bRecategorize, bReserveToEdit);
            }
        }
        else
        {
            // Replacement always starts from the step currently stored under this name.
            step = wfl.getStep(sStepName);
            
            if (sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db))
            {
                // An existing nested step keeps the nested workflow id of the step it replaces;
                // only its other settings come from the file. The cast requires the stored step to
                // be a NestedWorkflowStep.
                NestedWorkflowStep wflWflStep = (NestedWorkflowStep) step;
                
                NestedWorkflowStep newStep = wfl.createNestedWorkflowStep(wflWflStep.getNestedWorkflowId(), sStepName, sStepDesc, alPerformers, deadline, alAttrGroups,
                                                                          sScriptPath, sStepEntryNotif, sStepTimeoutNotif);
                                                                                                                                                                          
                wfl.replaceStep(wflWflStep, newStep);
                step = newStep;
            }
            else
            {
                // The replacement is created with Checks.STEP_ID_DEFAULT_VALUE as its id argument
                // and is then put in the old step's place by replaceStep.
                IWorkflowStep newStep = wfl.createStep(sStepName, sStepDesc, stepType, alPerformers, null, deadline, alAttrGroups,
                                                       sScriptPath, sStepEntryNotif, sStepTimeoutNotif,
                                                       bCanAddEntries, bRecategorize, bReserveToEdit, Checks.STEP_ID_DEFAULT_VALUE);
                
                // Replace the previous step with the new one
                wfl.replaceStep(step, newStep);
                step = newStep;
            }
        }
                
        return step;           
    }


    /**
     * Retries workflows queued as pending: collects their names into m_alPendingObj, reads the XML
     * file recorded for the first pending entry and runs _import on it, which now processes only
     * those names. A null iterator means nothing is pending.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
    {
        expimpLogger = impLogger;           
        try
        {
            Iterator it = pendingObjects.getObjIterator(ExportTypeEnum.WORKFLOW_ENUM.db);
            if (it == null)
            {
                return;
            }
    
            m_alPendingObj = new ArrayList();
            String sFileName = null;
            PendingImportObjInfo pendingObjInfo = null;
            int nCount = 0;
            
            for ( ; it.hasNext(); )
            {
                pendingObjInfo = (PendingImportObjInfo) it.next();
                
                m_alPendingObj.add(pendingObjInfo.sObjName);
                
                if (nCount == 0)
                {
                    // Only the first entry's file path is kept, so every pending workflow is
                    // looked for in that one file.
                    sFileName = pendingObjInfo.sFilePath;
                }
                nCount++;
            }
        
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());    
            
            _import(ctx, anRoot, impLogger);
        }
        catch (IOException ie)
        {
            // Only read errors are caught here; an AustinException from _import propagates to the
            // caller.
            expimpLogger.logError(ctx, "importing Pending Workflows");
        }
    }
}
