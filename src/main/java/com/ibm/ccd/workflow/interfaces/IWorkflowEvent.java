/*
 * Declares a workflow event raised in a collaboration area, read as an event type, entry ids, a
 * comment, a source step position and the AustinContext it belongs to. setPriorStepAtPath records
 * a prior position. createGenDbObjectsForPersistence turns the event into database objects for a
 * given context, and the two logging methods supply a HashMap of attributes.
 */
package com.ibm.ccd.workflow.interfaces;

import common.context.AustinContext;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.error.AustinException;
import common.gendb.GenWflWfeWorkflowEvent;

import java.util.HashMap;

public interface IWorkflowEvent
{
    public Object[] createGenDbObjectsForPersistence(AustinContext ctx);

    public HashMap getAttributesForLogging();

    public ICollaborationArea getCollaborationArea();

    public String getComment();

    public AustinContext getContext();

    public int[] getEntryIds();

    public ColAreaEventTypeEnum getEventType();

    public IStepAtPath getSourceStepAtPath();

    public void setComment(String comment);

    public void setDb(GenWflWfeWorkflowEvent db);

    public void setPriorStepAtPath(IStepAtPath stepAtPath);

    public String tweakAttributesForLogging(HashMap hm) throws AustinException;
}
