/*
 * Holds one entry-lock record as plain fields with getters and setters: ids, the acquiring user
 * id, the acquisition and expiry times, and container, entry and step path references. Fields
 * start at -1, null or the empty string until the full constructor or a setter fills them.
 * containerType is the only field the class passes through checks, and clone gives a
 * field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenWflCelCollEntryLock implements Cloneable{

    /**
     * Shared zero-length array, usable as a typed argument to toArray.
     */
    public static final GenWflCelCollEntryLock[] EMPTY_ARRAY = new GenWflCelCollEntryLock[0];

    /**
     * Int fields use -1 as their unset value, and the dates start null.
     */
    protected int    m_cmpId = -1  ;
    protected int    m_id = -1  ;
    protected int    m_userId = -1  ;
    protected Date   m_timeAcquired = null  ;
    protected Date   m_timeOfExpiry = null  ;
    protected int    m_containerId = -1  ;
    protected String m_containerType = ""  ;
    protected int    m_entryId = -1  ;
    protected int    m_stepPathId = -1  ;

    public GenWflCelCollEntryLock( ) {
    }

    public GenWflCelCollEntryLock(
            int cmpId  ,
            int id  ,
            int userId  ,
            Date timeAcquired  ,
            Date timeOfExpiry  ,
            int containerId  ,
            String containerType  ,
            int entryId  ,
            int stepPathId  ) {

        m_cmpId = cmpId  ;
        m_id = id  ;
        m_userId = userId  ;
        m_timeAcquired = timeAcquired  ;
        m_timeOfExpiry = timeOfExpiry  ;
        m_containerId = containerId  ;
        // containerType passes through StringUtils.checkString with "" as fallback, then through
        // checkStringLength with a limit of 200.
        m_containerType = StringUtils.checkStringLength( StringUtils.checkString( containerType,  "" ), 200 )  ;
        m_entryId = entryId  ;
        m_stepPathId = stepPathId  ;
    }

    public int getCmpId() {
        return m_cmpId;
    }
    public void setCmpId( int cmpId) {
        m_cmpId = cmpId;
    }
    public int getId() {
        return m_id;
    }
    public void setId( int id) {
        m_id = id;
    }
    public int getUserId() {
        return m_userId;
    }
    public void setUserId( int userId) {
        m_userId = userId;
    }
    public Date getTimeAcquired() {
        return m_timeAcquired;
    }
    public void setTimeAcquired( Date timeAcquired) {
        m_timeAcquired = timeAcquired;
    }
    public Date getTimeOfExpiry() {
        return m_timeOfExpiry;
    }
    public void setTimeOfExpiry( Date timeOfExpiry) {
        m_timeOfExpiry = timeOfExpiry;
    }
    public int getContainerId() {
        return m_containerId;
    }
    public void setContainerId( int containerId) {
        m_containerId = containerId;
    }
    public String getContainerType() {
        return m_containerType;
    }
    public void setContainerType( String containerType) {
        // The setter applies only the length check with limit 200, not the checkString step that
        // the constructor uses.
        m_containerType = StringUtils.checkStringLength( containerType, 200);
    }
    public int getEntryId() {
        return m_entryId;
    }
    public void setEntryId( int entryId) {
        m_entryId = entryId;
    }
    public int getStepPathId() {
        return m_stepPathId;
    }
    public void setStepPathId( int stepPathId) {
        m_stepPathId = stepPathId;
    }

    /**
     * Lists every field in declaration order; null dates print as null.
     */
    public String toString() {
        return new StringBuffer()
            .append( "<== object 'GenWflCelCollEntryLock'\n" )
            .append( "    m_cmpId = '" ).append( m_cmpId ).append( "'\n" )
            .append( "    m_id = '" ).append( m_id ).append( "'\n" )
            .append( "    m_userId = '" ).append( m_userId ).append( "'\n" )
            .append( "    m_timeAcquired = '" ).append( m_timeAcquired ).append( "'\n" )
            .append( "    m_timeOfExpiry = '" ).append( m_timeOfExpiry ).append( "'\n" )
            .append( "    m_containerId = '" ).append( m_containerId ).append( "'\n" )
            .append( "    m_containerType = '" ).append( m_containerType ).append( "'\n" )
            .append( "    m_entryId = '" ).append( m_entryId ).append( "'\n" )
            .append( "    m_stepPathId = '" ).append( m_stepPathId ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /**
     * Object.clone makes a shallow copy, so the original and the clone share the same Date
     * objects, and changing one's date in place shows in the other.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
