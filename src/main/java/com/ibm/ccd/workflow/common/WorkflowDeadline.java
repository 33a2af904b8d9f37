/*
 * Holds a workflow deadline that is either a fixed date or a duration counted from the moment it
 * is evaluated, tagged by a WorkflowDeadlineTypeEnum. The setters and constructors for one kind
 * clear the other field. isSet treats a DATE with no date, or a DURATION of zero or less, as no
 * deadline, and effectiveDeadline turns a set deadline into a Date. The static effectiveDeadline
 * combines the collaboration area's deadline with those of a step and its ancestors, returning the
 * earliest together with the id of the step it came from in a StepAtPathIdAndDate.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.WorkflowDeadlineTypeEnum;
import common.error.AustinException;
import common.util.Checks;

import java.util.Date;

/**
 * Workflow engine support for workflow timeline deadlines
 */
public class WorkflowDeadline {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * The type decides which field is read: m_deadlineDate for DATE_ENUM, or m_deadlineDuration,
     * in milliseconds added to the current time, for DURATION_ENUM.
     */
    private WorkflowDeadlineTypeEnum m_deadlineType = null;
    Date                             m_deadlineDate = null;
    long                             m_deadlineDuration = 0;
    
    /**
     * Starts as a zero duration, which isSet reports as not set.
     */
    public WorkflowDeadline() {
    	unset();
    }

    /**
     * Only the type is given; with a null date and zero duration the instance stays not set until
     * a date or duration is supplied.
     */
    public WorkflowDeadline(WorkflowDeadlineTypeEnum type) {
    	m_deadlineType = type;
        m_deadlineDate = null;
        m_deadlineDuration = 0;
        
    }


    /**
     * Composite of a step-at-path id and the deadline date that applies to it.
     */
    public static class StepAtPathIdAndDate {
        /**
         * The default id marks a deadline that came from the collaboration area rather than from a
         * step, as effectiveDeadline uses it.
         */
        private int m_stepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
        private Date m_date = null;

        public StepAtPathIdAndDate() {}

        public StepAtPathIdAndDate(int iStepAtPathId, Date date) {
            m_stepAtPathId = iStepAtPathId;
            m_date = date;
        }

        /**
         * @param id
         */
        public void setId(int id) {
            m_stepAtPathId = id;
            
        }

        /**
         * @return id
         */
        public int getId() {
            return m_stepAtPathId;
        }

        /**
         * @param date
         */
        public void setDate(Date date) {
            m_date = date;
        }

        /**
         * @return date
         */
        public Date getDate() {
            return m_date;
        }
        
    }


    /** 
     *  Get the effective deadline for the given collaboration area and step, 
     *  walking up the step's parents and keeping the soonest deadline.
     * 
     *  @return a value for the effective deadline and its stepId.
     */
    public static StepAtPathIdAndDate effectiveDeadline(final AustinContext ctx, final ICollaborationArea ca, final IStepAtPath stepAtPath) throws AustinException {
        StepAtPathIdAndDate  val =  null;
        Date       soonestDate = null;
        int        effectiveId = Checks.PATH_ID_DEFAULT_VALUE;

        String path = null;

        // The area's deadline, if it has one, is the first candidate and is recorded with the
        // default path id.
        if (null != ca && null != ca.getDeadline()) {
            soonestDate = ca.getDeadline().effectiveDeadline();
            val = new StepAtPathIdAndDate(Checks.PATH_ID_DEFAULT_VALUE, soonestDate );
        }

        // With no step, the result is the area's candidate, or null when the area has none.
        if (null == stepAtPath) {
            return val;
        }

        IStepAtPath sap = stepAtPath;
        int pathDepth = sap.pathDepth();

        // Visits the given step and then each parent in turn. Example: area deadline 10:00, step
        // 9:00, its parent 8:00 gives the parent's id with 8:00.
        while (0 < pathDepth) {

            path = sap.getIdPath();

            // Duration deadlines are resolved against the current time here, so a step's duration
            // is compared as if it started now.
            Date date = sap.getStep().getDeadline().effectiveDeadline();
    
            // While there is no candidate date, the current step's date is taken as is, even when
            // it is null, and a new result object replaces any earlier one.
            if (null == soonestDate) {
                soonestDate = date;
                val = new StepAtPathIdAndDate(sap.getId(), soonestDate);
            } else if ((null != date) && (date.compareTo(soonestDate) < 0)) {
                soonestDate = date;
                val.setDate(date);
                val.setId(sap.getId());
            }    
    
            // Moving up only at depth 2 or more means a node of depth 1 is the last one checked,
            // and getParent is not called on it.
            if (2 <= pathDepth) {
                sap =  sap.getParent();
                pathDepth = sap.pathDepth();
            } else { 
                pathDepth = 0;
            }
        }
        
        return val;
    }
    
    /**
     *  Get the effective deadline for this instance.
     * @throws AustinException
     */
    public Date effectiveDeadline() throws AustinException {

        // An unset deadline yields null rather than a date.
        if (isSet()==false) {
            return null;
        }
        if (WorkflowDeadlineTypeEnum.DURATION_ENUM == getType()) {
            if (0 > getDuration()) {
                throw new AustinException( new StringBuffer()
                    .append("Negative duration seen=")
                    .append(getDuration())
                    .toString());
            }
            // Example: a duration of 3600000 gives a date one hour after this call, so each call
            // returns a later date.
            return new Date(System.currentTimeMillis() + getDuration());
        } 
        // For DATE_ENUM the stored date is returned unchanged.
        return getDate(); 
    }


    // Constructor
    /**
     * @param date
     */
    public WorkflowDeadline(Date date) {
    	// A date-based deadline clears the duration, so only the date is read.
    	setType(WorkflowDeadlineTypeEnum.DATE_ENUM);
        m_deadlineDate = date;
        m_deadlineDuration = 0;
    }

    // Constructor
    /**
     * @param duration
     */
    public WorkflowDeadline(long duration) {
    	setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        m_deadlineDuration = duration;
        m_deadlineDate = null;
    }

     /**
     * @param duration
     */
    public void set(long duration) {
    	// Switching kinds clears the other field, so a leftover date cannot make a duration
    	// deadline count as set.
    	setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        m_deadlineDuration = duration;
        m_deadlineDate = null;
    }

    /**
     * @param date
     */
    public void set(Date date) {
    	setType(WorkflowDeadlineTypeEnum.DATE_ENUM);
        m_deadlineDate = date;
        m_deadlineDuration = 0;
    }

    /**
     * DURATION with zero duration is the not-set state that isSet checks for.
     */
    public void unset() {
    	setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        m_deadlineDuration = 0;
        m_deadlineDate = null;
    }
    
    /**
     * Is it set to an actual deadline?
     * @return boolean
     */
    public boolean isSet() {
        // A DATE with a null date, or a DURATION of zero or less, counts as no deadline.
        if ((WorkflowDeadlineTypeEnum.DATE_ENUM == getType()) && (null != getDate())) {
            return true;
        } else if ((WorkflowDeadlineTypeEnum.DURATION_ENUM == getType()) && (0 < getDuration())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return WorkflowDeadlineTypeEnum
     */
    public WorkflowDeadlineTypeEnum getType() {
        return m_deadlineType;
    }

    /**
     * @return Date
     */
    public Date getDate() {
        return m_deadlineDate;
    }

    /**
     * @return long
     */
    public long getDuration() {
        return m_deadlineDuration;
    }

    /**
     * @param type
     */
    public void setType(WorkflowDeadlineTypeEnum type) {
        m_deadlineType = type;
    }


    /**
     * @param date
     */
    public void setDate(Date date) {
        m_deadlineDate = date;
    }

    /**
     * @param duration
     */
    public void setDuration(long duration) {
        m_deadlineDuration = duration;
    }



    /**
     * @return lines of data, suitable for logging. 
     */
    public String toString() {
        // Reads the type's db value, so the type must be non-null when this is called.
        return new StringBuffer()
            .append("<== object 'WorkflowDeadline'")
            .append("\ntype: [").append(getType().db).append("]\n" )
            .append("date: ").append(getDate()).append("\n" )
            .append("duration: ").append(getDuration()).append("\n")
            .append("==>\n")
            .toString();

    }

}
