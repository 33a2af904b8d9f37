/*
 * Holds one row of workflow event entry data: two integer ids and a status string, with getters,
 * setters, a multi-line toString and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenWflWeeWorkflowEventEntry implements Cloneable {

    public static final GenWflWeeWorkflowEventEntry[] EMPTY_ARRAY
            = new GenWflWeeWorkflowEventEntry[0];
    protected int m_eventId;
    protected int m_entryId;
    protected String m_eventEntryStatus;

    public GenWflWeeWorkflowEventEntry() {
        // The no-argument constructor sets both ids to -1 and starts the status empty.
        m_eventId = -1;
        m_entryId = -1;
        m_eventEntryStatus = "";
    }

    public GenWflWeeWorkflowEventEntry(final int eventId,
            final int entryId,
            final String eventEntryStatus) {
        m_eventId = eventId;
        m_entryId = entryId;
        // The limit of 50 matches the varchar(50) status column. The constructor also passes the
        // value through checkString with an empty default, a step the setter skips.
        m_eventEntryStatus = StringUtils.checkStringLength(
                StringUtils.checkString(eventEntryStatus, ""), 50);
    }

    public int getEventId() {
        return m_eventId;
    }

    public void setEventId(final int eventId) {
        m_eventId = eventId;
    }

    public int getEntryId() {
        return m_entryId;
    }

    public void setEntryId(final int entryId) {
        m_entryId = entryId;
    }

    public String getEventEntryStatus() {
        return m_eventEntryStatus;
    }

    public void setEventEntryStatus(String eventEntryStatus) {
        m_eventEntryStatus = StringUtils.checkStringLength(eventEntryStatus, 50);
    }

    @Override
    public String toString() {
        return new StringBuffer().append("<== object 'GenWflWeeWorkflowEventEntry'\n").append("    m_eventId = '").append(m_eventId).append("'\n").append("    m_entryId = '").append(m_entryId).append("'\n").append("    m_eventEntryStatus = '").append(m_eventEntryStatus).append("'\n").append("==>\n").toString();
    }

    public Object clone()
            throws CloneNotSupportedException {
        // Object.clone copies the two ints and shares the String reference, which is immutable.
        return super.clone();
    }
}
