/*
 * Holds one collaboration-area record as plain fields with getters and setters, plus toString and
 * clone. A new object starts from sentinel defaults: -1 for ids and duration, "" for text, null
 * for the date and '\0' for the two flags. The full constructor runs each string through
 * StringUtils.checkString with an "" fallback and then StringUtils.checkStringLength with a
 * per-field limit. The setters apply only the length check.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Cloneable is implemented so that clone() can call Object.clone.
 */
public class GenWflCoaCollaborationArea implements Cloneable
{
    /**
     * A shared zero-length array, usable as a typed empty result or as a toArray type argument.
     */
    public static final GenWflCoaCollaborationArea[] EMPTY_ARRAY = new GenWflCoaCollaborationArea[0];

    protected int m_cmpId = -1;

    protected int m_id = -1;

    protected String m_name = "";

    protected String m_desc = "";

    protected String m_containerType = "";

    protected int m_wflId = -1;

    protected int m_srcContainerId = -1;

    protected int m_dstContainerId = -1;

    protected String m_adminUsers = "";

    protected String m_adminRoles = "";

    /**
     * Null means no deadline date has been set; the constructor and setter store whatever
     * reference they are given.
     */
    protected java.util.Date m_deadlineDate = null;

    /**
     * Stored as a long, and -1L unless set.
     */
    protected long m_deadlineDuration = -1L;

    /**
     * Both flags default to the '\0' character, not to a letter.
     */
    protected char m_isLocked = '\0';

    protected char m_deleteOnEmpty = '\0';

    protected int m_objectGroupId = -1;

    public GenWflCoaCollaborationArea()
    {
    }

    /**
     * Parameters follow the field order. The ints, long, chars and Date are stored unchanged, and
     * only the five strings are normalized.
     */
    public GenWflCoaCollaborationArea(

        int cmpId,
        int id,
        String name,
        String desc,
        String containerType,
        int wflId,
        int srcContainerId,
        int dstContainerId,
        String adminUsers,
        String adminRoles,
        java.util.Date deadlineDate,
        long deadlineDuration,
        char isLocked,
        char deleteOnEmpty,
        int objectGroupId
    )
    {

        m_cmpId = cmpId;
        m_id = id;

        // The limits are 200 for name and container type and 3000 for description, admin users and
        // admin roles.
        m_name = StringUtils.checkStringLength( StringUtils.checkString(name,""), 200);
        m_desc = StringUtils.checkStringLength( StringUtils.checkString(desc,""), 3000);
        m_containerType = StringUtils.checkStringLength( StringUtils.checkString(containerType,""), 200);

        m_wflId = wflId;
        m_srcContainerId = srcContainerId;
        m_dstContainerId = dstContainerId;

        m_adminUsers = StringUtils.checkStringLength( StringUtils.checkString(adminUsers,""), 3000);
        m_adminRoles = StringUtils.checkStringLength( StringUtils.checkString(adminRoles,""), 3000);

        m_deadlineDate = deadlineDate;

        m_deadlineDuration = deadlineDuration;

        m_isLocked = isLocked;
        m_deleteOnEmpty = deleteOnEmpty;

        m_objectGroupId = objectGroupId;

    }

    public int getCmpId()
    {
        return m_cmpId;
    }

    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Unlike the constructor, this does not call checkString first. A null argument is handed
     * straight to checkStringLength.
     */
    public void setName(String name)
    {
        m_name= StringUtils.checkStringLength(name, 200);
    }

    public String getDesc()
    {
        return m_desc;
    }

    public void setDesc(String desc)
    {
        m_desc= StringUtils.checkStringLength(desc, 3000);
    }

    public String getContainerType()
    {
        return m_containerType;
    }

    public void setContainerType(String containerType)
    {
        m_containerType= StringUtils.checkStringLength(containerType, 200);
    }

    public int getWflId()
    {
        return m_wflId;
    }

    public void setWflId(int wflId)
    {
        m_wflId = wflId;
    }

    public int getSrcContainerId()
    {
        return m_srcContainerId;
    }

    public void setSrcContainerId(int srcContainerId)
    {
        m_srcContainerId = srcContainerId;
    }

    public int getDstContainerId()
    {
        return m_dstContainerId;
    }

    public void setDstContainerId(int dstContainerId)
    {
        m_dstContainerId = dstContainerId;
    }

    public String getAdminUsers()
    {
        return m_adminUsers;
    }

    public void setAdminUsers(String adminUsers)
    {
        m_adminUsers= StringUtils.checkStringLength(adminUsers, 3000);
    }

    public String getAdminRoles()
    {
        return m_adminRoles;
    }

    public void setAdminRoles(String adminRoles)
    {
        m_adminRoles= StringUtils.checkStringLength(adminRoles, 3000);
    }

    public java.util.Date getDeadlineDate()
    {
        return m_deadlineDate;
    }

    public void setDeadlineDate(java.util.Date deadlineDate)
    {
        m_deadlineDate = deadlineDate;
    }

    public long getDeadlineDuration()
    {
        return m_deadlineDuration;
    }

    public void setDeadlineDuration(long deadlineDuration)
    {
        m_deadlineDuration = deadlineDuration;
    }

    public char getIsLocked()
    {
        return m_isLocked;
    }

    public void setIsLocked(char isLocked)
    {
        m_isLocked = isLocked;
    }

    public char getDeleteOnEmpty()
    {
        return m_deleteOnEmpty;
    }

    public void setDeleteOnEmpty(char deleteOnEmpty)
    {
        m_deleteOnEmpty = deleteOnEmpty;
    }

    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }

    public void setObjectGroupId(int objectGroupId)
    {
        m_objectGroupId = objectGroupId;
    }

    /**
     * Builds a multi-line dump with one 'name = value' line per field. A null date prints as null.
     */
    public String toString()
    {
        return
            new StringBuffer("<== object 'GenWflCoaCollaborationArea'\n")
                .append("    m_cmpId = '").append(m_cmpId).append("'\n")
                .append("    m_id = '").append(m_id).append("'\n")
                .append("    m_name = '").append(m_name).append("'\n")
                .append("    m_desc = '").append(m_desc).append("'\n")
                .append("    m_containerType = '").append(m_containerType).append("'\n")
                .append("    m_wflId = '").append(m_wflId).append("'\n")
                .append("    m_srcContainerId = '").append(m_srcContainerId).append("'\n")
                .append("    m_dstContainerId = '").append(m_dstContainerId).append("'\n")
                .append("    m_adminUsers = '").append(m_adminUsers).append("'\n")
                .append("    m_adminRoles = '").append(m_adminRoles).append("'\n")
                .append("    m_deadlineDate = '").append(m_deadlineDate).append("'\n")
                .append("    m_deadlineDuration = '").append(m_deadlineDuration).append("'\n")
                .append("    m_isLocked = '").append(m_isLocked).append("'\n")
                .append("    m_deleteOnEmpty = '").append(m_deleteOnEmpty).append("'\n")
                .append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n")
                .append("==>\n")
            .toString();
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same java.util.Date instance.
     * Changing that date through one object affects the other.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
