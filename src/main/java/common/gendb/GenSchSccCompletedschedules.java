/*
 * Holds one row of the completed-schedules table: a schedule id and index, a return value, a
 * status character, start and completion times, and company and user ids. An instance is built
 * either empty, keeping the field defaults, or through the full constructor, which the table
 * reader fills column by column. Getters and setters then read and change the fields one at a
 * time. Only the return value is checked on the way in, against a 4000-character limit that
 * matches the varchar(4000) column.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/**
 * Schedule return status table
 */
public class GenSchSccCompletedschedules implements Cloneable {

    /**
     * Shared zero-length array that the table reader passes to toArray, so query results come back
     * typed as this class.
     */
    public static final GenSchSccCompletedschedules[] EMPTY_ARRAY 
= new GenSchSccCompletedschedules[0];

    // Member variables
    protected int    m_scheduleId = -1;
    /**
     * -1 marks an unset id or index, and the table reader substitutes the same -1 when the column
     * is SQL NULL.
     */
    protected int    m_scheduleIndex = -1;
    protected String m_returnValue = "";
    /**
     * '\0' stands for no status, and the reader uses it when the status column is NULL. Otherwise
     * it keeps only the first character of the stored string.
     */
    protected char   m_status = '\0';
    protected Date   m_startTime = null;
    protected Date   m_completionTime = null;
    protected int    m_companyId = -1;
    protected int    m_userId = -1;

    /**
     * Default constructor
     */
    public GenSchSccCompletedschedules() {
    }
    /**
     * Standard constructor
     */
    public GenSchSccCompletedschedules(int scheduleId, int scheduleIndex, String returnValue, char status, Date startTime, Date completionTime, int companyId, int userId){
        m_scheduleId = scheduleId;
        m_scheduleIndex = scheduleIndex;
        // checkString first replaces a null with an empty string, then checkStringLength applies
        // the 4000 limit.
        m_returnValue = StringUtils.checkStringLength(StringUtils.checkString(returnValue, ""), 4000);
        m_status = status;
        m_startTime = startTime;
        m_completionTime = completionTime;
        m_companyId = companyId;
        m_userId = userId;
    }
    public int getScheduleId(){
        return m_scheduleId;
    }
    public void setScheduleId(int scheduleId){
        m_scheduleId = scheduleId;
    }
    public int getScheduleIndex(){
        return m_scheduleIndex;
    }
    public void setScheduleIndex(int scheduleIndex){
        m_scheduleIndex = scheduleIndex;
    }
    public String getReturnValue(){
        return m_returnValue;
    }
    public void setReturnValue(String returnValue){
        // Unlike the constructor, this applies only the length check, so a null argument goes
        // straight to checkStringLength.
        m_returnValue = StringUtils.checkStringLength(returnValue, 4000);
    }
    public char getStatus(){
        return m_status;
    }
    public void setStatus(char status){
        m_status = status;
    }
    public Date getStartTime(){
        return m_startTime;
    }
    public void setStartTime(Date startTime){
        m_startTime = startTime;
    }
    public Date getCompletionTime(){
        return m_completionTime;
    }
    public void setCompletionTime(Date completionTime){
        m_completionTime = completionTime;
    }
    public int getCompanyId(){
        return m_companyId;
    }
    public void setCompanyId(int companyId){
        m_companyId = companyId;
    }
    public int getUserId(){
        return m_userId;
    }
    public void setUserId(int userId){
        m_userId = userId;
    }

    /**
     * Method that returns the String version of the class and its attributes and values
     */
    public String toString(){
        return "<== object 'GenSchSccCompletedschedules'\n"+
                 "    m_scheduleId = '" + m_scheduleId + "'\n"+
                 "    m_scheduleIndex = '" + m_scheduleIndex + "'\n"+
                 "    m_returnValue = '" + m_returnValue + "'\n"+
                 "    m_status = '" + m_status + "'\n"+
                 "    m_startTime = '" + m_startTime + "'\n"+
                 "    m_completionTime = '" + m_completionTime + "'\n"+
                 "    m_companyId = '" + m_companyId + "'\n"+
                 "    m_userId = '" + m_userId + "'\n"+
                 "==>\n";
    }
    /**
     * super.clone makes a shallow copy, so the clone and the original share the same start and
     * completion Date objects.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
