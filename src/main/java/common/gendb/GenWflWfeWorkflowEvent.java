package common.gendb;

public class GenWflWfeWorkflowEvent implements java.lang.Cloneable {
protected int m_cmpId = -1;
protected int m_id = -1;
protected String m_eventType = "";
protected String m_eventStatus = "";
protected java.util.Date m_startTime = null;
protected java.util.Date m_finishTime = null;
protected char m_acquireLock = '\u0000';
protected int m_collaborationAreaId = -1;
protected String m_comment = "";
protected int m_sourceStepAtPathId = -1;
protected String m_destStepAtPathIds = "";
protected int m_priorStepAtPathId = -1;
protected int m_deadlineStepAtPathId = -1;
protected String m_exitValue = "";
protected int m_userId = -1;
protected String m_errorMessage = "";

    public static final GenWflWfeWorkflowEvent[] EMPTY_ARRAY = new GenWflWfeWorkflowEvent[0];
    public GenWflWfeWorkflowEvent() { }

    public GenWflWfeWorkflowEvent(
        int cmpId ,
        int id ,
        String eventType ,
        String eventStatus ,
        java.util.Date startTime ,
        java.util.Date finishTime ,
        char acquireLock ,
        int collaborationAreaId ,
        String comment ,
        int sourceStepAtPathId ,
        String destStepAtPathIds ,
        int priorStepAtPathId ,
        int deadlineStepAtPathId ,
        String exitValue ,
        int userId ,
        String errorMessage ) {
        m_cmpId = cmpId;
        m_id = id;
        m_eventType = 
                common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(eventType, ""), 50);
        m_eventStatus = 
                common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(eventStatus, ""), 50);
        m_startTime = startTime;
        m_finishTime = finishTime;
        m_acquireLock = acquireLock;
        m_collaborationAreaId = collaborationAreaId;
        m_comment = 
                common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(comment, ""), 3000);
        m_sourceStepAtPathId = sourceStepAtPathId;
        m_destStepAtPathIds = 
                common.util.StringUtils.checkString(destStepAtPathIds, "");
        m_priorStepAtPathId = priorStepAtPathId;
        m_deadlineStepAtPathId = deadlineStepAtPathId;
        m_exitValue = 
                common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(exitValue, ""), 3000);
        m_userId = userId;
        m_errorMessage = 
                common.util.StringUtils.checkStringLength(common.util.StringUtils.checkString(errorMessage, ""), 3000);
    }

    public int getCmpId() { return m_cmpId; }
    public void setCmpId(int cmpId) { m_cmpId = cmpId; }
    public int getId() { return m_id; }
    public void setId(int id) { m_id = id; }
    public String getEventType() { return m_eventType; }
    public void setEventType(String eventType) { m_eventType = common.util.StringUtils.checkStringLength(eventType, 50); }
    public String getEventStatus() { return m_eventStatus; }
    public void setEventStatus(String eventStatus) { m_eventStatus = common.util.StringUtils.checkStringLength(eventStatus, 50); }
    public java.util.Date getStartTime() { return m_startTime; }
    public void setStartTime(java.util.Date startTime) { m_startTime = startTime; }
    public java.util.Date getFinishTime() { return m_finishTime; }
    public void setFinishTime(java.util.Date finishTime) { m_finishTime = finishTime; }
    public char getAcquireLock() { return m_acquireLock; }
    public void setAcquireLock(char acquireLock) { m_acquireLock = acquireLock; }
    public int getCollaborationAreaId() { return m_collaborationAreaId; }
    public void setCollaborationAreaId(int collaborationAreaId) { m_collaborationAreaId = collaborationAreaId; }
    public String getComment() { return m_comment; }
    public void setComment(String comment) { m_comment = common.util.StringUtils.checkStringLength(comment, 3000); }
    public int getSourceStepAtPathId() { return m_sourceStepAtPathId; }
    public void setSourceStepAtPathId(int sourceStepAtPathId) { m_sourceStepAtPathId = sourceStepAtPathId; }
    public String getDestStepAtPathIds() { return m_destStepAtPathIds; }
    public void setDestStepAtPathIds(String destStepAtPathIds) { m_destStepAtPathIds = destStepAtPathIds; }
    public int getPriorStepAtPathId() { return m_priorStepAtPathId; }
    public void setPriorStepAtPathId(int priorStepAtPathId) { m_priorStepAtPathId = priorStepAtPathId; }
    public int getDeadlineStepAtPathId() { return m_deadlineStepAtPathId; }
    public void setDeadlineStepAtPathId(int deadlineStepAtPathId) { m_deadlineStepAtPathId = deadlineStepAtPathId; }
    public String getExitValue() { return m_exitValue; }
    public void setExitValue(String exitValue) { m_exitValue = common.util.StringUtils.checkStringLength(exitValue, 3000); }
    public int getUserId() { return m_userId; }
    public void setUserId(int userId) { m_userId = userId; }
    public String getErrorMessage() { return m_errorMessage; }
    public void setErrorMessage(String errorMessage) { m_errorMessage = common.util.StringUtils.checkStringLength(errorMessage, 3000); }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenWflWfeWorkflowEvent'\n");
    sb.append("    m_cmpId = '").append(m_cmpId).append("'\n");
    sb.append("    m_id = '").append(m_id).append("'\n");
    sb.append("    m_eventType = '").append(m_eventType).append("'\n");
    sb.append("    m_eventStatus = '").append(m_eventStatus).append("'\n");
    sb.append("    m_startTime = '").append(m_startTime).append("'\n");
    sb.append("    m_finishTime = '").append(m_finishTime).append("'\n");
    sb.append("    m_acquireLock = '").append(m_acquireLock).append("'\n");
    sb.append("    m_collaborationAreaId = '").append(m_collaborationAreaId).append("'\n");
    sb.append("    m_comment = '").append(m_comment).append("'\n");
    sb.append("    m_sourceStepAtPathId = '").append(m_sourceStepAtPathId).append("'\n");
    sb.append("    m_destStepAtPathIds = '").append(m_destStepAtPathIds).append("'\n");
    sb.append("    m_priorStepAtPathId = '").append(m_priorStepAtPathId).append("'\n");
    sb.append("    m_deadlineStepAtPathId = '").append(m_deadlineStepAtPathId).append("'\n");
    sb.append("    m_exitValue = '").append(m_exitValue).append("'\n");
    sb.append("    m_userId = '").append(m_userId).append("'\n");
    sb.append("    m_errorMessage = '").append(m_errorMessage).append("'\n");
    sb.append("==>\n");
    return sb.toString();
    }

    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
