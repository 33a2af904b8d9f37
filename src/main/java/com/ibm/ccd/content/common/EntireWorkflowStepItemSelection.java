/*
 * Builds SQL that lists the entry ids held in one workflow step of a collaboration area, labelled
 * as item ids. It also hands out an item id source bound to this selection. The area, step and
 * context come from EntireWorkflowStepEntrySelection.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.db.SelectFromWhere;
import common.error.AustinException;

/**
 * An entry selection that pulls all entries in the step from the database.
 *
 */
public class EntireWorkflowStepItemSelection
    extends EntireWorkflowStepEntrySelection {
    /**
     * Constructor for EntireWorkflowStepItemSelection.
     * @param ctx
     * @param collaborationArea
     * @param step
     * @throws AustinException
     */
    public EntireWorkflowStepItemSelection(AustinContext ctx,
        ICollaborationArea collaborationArea, IStepAtPath step)
        throws AustinException {
        super(ctx, collaborationArea, step);
    }

    /**
     * The company, area and step ids are concatenated straight into the text. When getCount is
     * true, the same select is wrapped in SELECT COUNT(1) FROM ( ... ). For example, company 3,
     * area 12, step 40 and getCount false give a query ending in CAE_STEP_PATH_ID = 40 that
     * returns an ITM_ID column.
     */
    public String toSql(boolean getCount)
    throws AustinException {
        return ""
            + (getCount ? "\n SELECT COUNT(1) FROM ( " : "") 
            + "\n" + "SELECT CAE_ENTRY_ID AS ITM_ID" + "\n"
            + "  FROM TWFL_CAE_COLL_AREA_ENTRY " + "\n"
            + " WHERE CAE_CMP_ID = " + m_ctx.getCompanyId() + "\n"
            + "   AND CAE_CA_ID = " + m_collaborationArea.getId() + "\n"
            + "   AND CAE_STEP_PATH_ID = " + m_step.getId()
            + (getCount ? "\n ) " : "");
    }
    /**
     * {@inheritDoc}
     *
     * @see common.db.ITranslate#toSqlQuery()
     */
    public SelectFromWhere toSqlQuery() throws AustinException {
        return null;
    }

    /**
     * Creates a new ItemSelectionIdSource on every call, passing the context and this selection.
     */
    public IEntryIdSource getEntryIdSource() {
        return new ItemSelectionIdSource(m_ctx, this);
    }
}
