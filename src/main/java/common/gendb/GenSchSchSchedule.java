/*
 * Holds one schedule record: its id, the next time it should run, a description, a one-character
 * schedule type, a job id, a time value, company and user ids, and an enabled flag. The full
 * constructor sets every field at once, and getters and setters read and change them one at a
 * time. Only the two string fields are checked on the way in, with the description held to 1000
 * characters and the type to one.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/**
 * Schedules table
 */
public class GenSchSchSchedule implements Cloneable {

    /**
     * Zero-length, so this single instance can be handed out wherever an empty result of this type
     * is needed.
     */
    public static final GenSchSchSchedule[] EMPTY_ARRAY = new GenSchSchSchedule[0];

    // Member variables
    protected int    m_scheduleId = -1;
    protected Date   m_nextRunningTime = null;
    protected String m_description = "";
    protected String m_schType = "";
    protected int    m_jobId = -1;
    protected Date   m_timeInfo = null;
    protected int    m_companyId = -1;
    protected int    m_userId = -1;
    /**
     * '\0' means the enabled flag was never set. Any other character is stored exactly as given.
     */
    protected char   m_enabled = '\0';

    /**
     * Default constructor
     */
    public GenSchSchSchedule() {
    }
    /**
     * Standard constructor
     */
    public GenSchSchSchedule(int scheduleId, Date nextRunningTime, String description, String schType, int jobId, Date timeInfo, int companyId, int userId, char enabled){
        m_scheduleId = scheduleId;
        m_nextRunningTime = nextRunningTime;
        // checkString substitutes an empty string for null before checkStringLength applies the
        // 1000 limit.
        m_description = StringUtils.checkStringLength(StringUtils.checkString(description, ""), 1000);
        // The type is held to a length of 1 by checkStringLength, so only single-character codes
        // fit.
        m_schType = StringUtils.checkStringLength(StringUtils.checkString(schType, ""), 1);
        m_jobId = jobId;
        m_timeInfo = timeInfo;
        m_companyId = companyId;
        m_userId = userId;
        m_enabled = enabled;
    }
    public int getScheduleId(){
        return m_scheduleId;
    }
    public void setScheduleId(int scheduleId){
        m_scheduleId = scheduleId;
    }
    public Date getNextRunningTime(){
        return m_nextRunningTime;
    }
    public void setNextRunningTime(Date nextRunningTime){
        m_nextRunningTime = nextRunningTime;
    }
    public String getDescription(){
        return m_description;
    }
    public void setDescription(String description){
        // Setters skip the checkString step, so a null here reaches checkStringLength directly.
        m_description = StringUtils.checkStringLength(description, 1000);
    }
    public String getSchType(){
        return m_schType;
    }
    public void setSchType(String schType){
        m_schType = StringUtils.checkStringLength(schType, 1);
    }
    public int getJobId(){
        return m_jobId;
    }
    public void setJobId(int jobId){
        m_jobId = jobId;
    }
    public Date getTimeInfo(){
        return m_timeInfo;
    }
    public void setTimeInfo(Date timeInfo){
        m_timeInfo = timeInfo;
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
    public char getEnabled(){
        return m_enabled;
    }
    public void setEnabled(char enabled){
        m_enabled = enabled;
    }

    /**
     * Method that returns the String version of the class and its attributes and values
     */
    public String toString(){
        // Dates print through Date.toString, and unset ones print as null. A '\0' enabled flag
        // prints as an invisible character.
        return "<== object 'GenSchSchSchedule'\n"+
                 "    m_scheduleId = '" + m_scheduleId + "'\n"+
                 "    m_nextRunningTime = '" + m_nextRunningTime + "'\n"+
                 "    m_description = '" + m_description + "'\n"+
                 "    m_schType = '" + m_schType + "'\n"+
                 "    m_jobId = '" + m_jobId + "'\n"+
                 "    m_timeInfo = '" + m_timeInfo + "'\n"+
                 "    m_companyId = '" + m_companyId + "'\n"+
                 "    m_userId = '" + m_userId + "'\n"+
                 "    m_enabled = '" + m_enabled + "'\n"+
                 "==>\n";
    }
    /**
     * Shallow copy: the clone shares the same next-running-time and time-info Date objects with
     * the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
