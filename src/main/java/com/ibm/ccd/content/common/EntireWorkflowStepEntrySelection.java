/*
 * Base for selections that stand for every entry in one step of a collaboration area. The
 * constructor builds and registers the selection's database record. It also keeps the area, step
 * and context that subclasses read when toSql writes their query. The entry set is not stored
 * here; it is asked of the collaboration area on each request.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.AbstractEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.locale.ResourceList;
import common.util.Checks;

public abstract class EntireWorkflowStepEntrySelection
    extends AbstractEntrySelection
    implements IEntrySelection {
    /**
     * Area whose id filters the subclasses' SQL and whose container this selection joins.
     */
    protected ICollaborationArea m_collaborationArea;
    /**
     * Step whose id becomes the CAE_STEP_PATH_ID filter and which getEntrySet passes to the area.
     */
    protected IStepAtPath m_step;
    /**
     * Constructor for EntireWorkflowStepEntrySelection.
     * @param ctx
     * @param collaborationArea
     * @param step
     */
    public EntireWorkflowStepEntrySelection(
        AustinContext ctx,
        ICollaborationArea collaborationArea,
        IStepAtPath step) throws AustinException {
        // The record takes the company and area ids, the localized entire-workflow-step name, the
        // entire-workflow-step and visible type codes, and the area's object group. The selection
        // id comes from Checks.checkSelectionId(null).
        GenCtgSelSelection sel = new GenCtgSelSelection(ctx.getCompanyId(), 
            collaborationArea.getId(), 999999999, ctx.getMessage(
            ResourceList.WORKFLOW_INFO_ENTIRE_WORKFLOW_STEP, 
            null), 
            Checks.checkSelectionId(null), 
            SelectionTypeEnum.ENTIREWORKFLOWSTEP_ENUM.db,
            -1,
            SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
            collaborationArea.getObjectGroupId());
        setDBObj(sel);

        m_collaborationArea = collaborationArea;
        m_step = step;

        // m_ctx is set here because subclass toSql reads the company id from it.
        m_ctx = ctx;
        // The container is taken from the collaboration area, so the selection sits in the same
        // container as the area.
        setContainer(collaborationArea.getContainer());
    }

    public IEntrySet getEntrySet() throws AustinException {
        // Delegates to the collaboration area each time; nothing is cached in this class.
        return m_collaborationArea.getAllEntriesInStep(m_step);
    }

    /**
     * Does nothing.
     *
     * @see common.db.ITranslate#toDB()
     */
    public void toDB() throws AustinException {
    }

    /**
     * Does nothing.
     */
    public void setId(int newId) {
    }

    /**
     * Does nothing.
     */
    public void setName(String name) {
    }

    /**
     * Returns an empty clause.
     * 
     * {@inheritDoc}
     *
     * @see com.ibm.ccd.element.common.AbstractEntrySelection#getTopWithClause()
     */
    public String getTopWithClause() throws AustinException {
        return "";
    }
}
