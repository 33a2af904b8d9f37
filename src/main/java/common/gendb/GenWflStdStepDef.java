/*
 * Holds one workflow step-definition row as a mutable value object: three integer keys, four text
 * fields, a deadline date and duration, two notification texts and three single-character flags.
 * The full constructor passes each text argument through StringUtils before storing it, using
 * length limits equal to the varchar widths that GenWflStdStepDefTable declares. The setters apply
 * only the length check. GenWflStdStepDefTable builds instances from result-set rows and reads
 * them back through the getters when it writes rows.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class
    GenWflStdStepDef
    implements
        Cloneable
{

    /**
     * Zero-length typed array that GenWflStdStepDefTable gives to toArray, so query results come
     * back as GenWflStdStepDef[] and can be cast to that type. An empty result set yields this
     * same shared array.
     */
    public static final GenWflStdStepDef[]
        EMPTY_ARRAY = new GenWflStdStepDef[0];

    /**
     * Leaves every field at its declared default: -1 for the keys and the duration, empty strings,
     * a null date and (char) 0 flags.
     */
    public GenWflStdStepDef()
    {

    }

    /**
     * Each text argument goes first through StringUtils.checkString with an empty-string fallback,
     * then through checkStringLength with its column's width: 200 for the name, 3000 for the
     * description and both notifications, 100 for the type and 1000 for the script path. The keys,
     * date, duration and flags are stored as given.
     */
    public
        GenWflStdStepDef(
            int cmpId,
            int wflId,
            int id,
            String name,
            String desc,
            String type,
            String scriptPath,
            Date deadlineDate,
            long deadlineDuration,
            String entryNotification,
            String deadlineNotification,
            char allowAddEntries,
            char recategorize,
            char allowReserveEntries
        )
    {
        m_cmpId = cmpId;
        m_wflId = wflId;
        m_id = id;
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 200);
        m_desc = StringUtils.checkStringLength(StringUtils.checkString(desc, ""), 3000);
        m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
        m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath,
                                                                                  ""), 1000);
        m_deadlineDate = deadlineDate;
        m_deadlineDuration = deadlineDuration;
        m_entryNotification = StringUtils.checkStringLength(StringUtils.checkString(entryNotification,
                                                                                        ""), 3000);
        m_deadlineNotification = StringUtils.checkStringLength(StringUtils.checkString(deadlineNotification,
                                                                                           ""), 3000);
        m_allowAddEntries = allowAddEntries;
        m_recategorize = recategorize;
        m_allowReserveEntries = allowReserveEntries;
    }


    public int getCmpId()
    {
        return m_cmpId;
    }


    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }


    public int getWflId()
    {
        return m_wflId;
    }


    public void setWflId(int wflId)
    {
        m_wflId = wflId;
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


    public void setName(String name)
    {
        // Unlike the constructor, the setters pass the argument straight to checkStringLength
        // without the checkString step, keeping the same 200-character limit.
        m_name = StringUtils.checkStringLength(name, 200);
    }


    public String getDesc()
    {
        return m_desc;
    }


    public void setDesc(String desc)
    {
        m_desc = StringUtils.checkStringLength(desc, 3000);
    }


    public String getType()
    {
        return m_type;
    }


    public void setType(String type)
    {
        m_type = StringUtils.checkStringLength(type, 100);
    }


    public String getScriptPath()
    {
        return m_scriptPath;
    }


    public void setScriptPath(String scriptPath)
    {
        m_scriptPath = StringUtils.checkStringLength(scriptPath, 1000);
    }


    public Date getDeadlineDate()
    {
        return m_deadlineDate;
    }


    public void setDeadlineDate(Date deadlineDate)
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


    public String getEntryNotification()
    {
        return m_entryNotification;
    }


    public void setEntryNotification(String entryNotification)
    {
        m_entryNotification = StringUtils.checkStringLength(entryNotification,
                                                                3000);
    }


    public String getDeadlineNotification()
    {
        return m_deadlineNotification;
    }


    public void setDeadlineNotification(String deadlineNotification)
    {
        m_deadlineNotification = StringUtils.checkStringLength(deadlineNotification,
                                                                   3000);
    }


    public char getAllowAddEntries()
    {
        return m_allowAddEntries;
    }


    public void setAllowAddEntries(char allowAddEntries)
    {
        m_allowAddEntries = allowAddEntries;
    }


    public char getRecategorize()
    {
        return m_recategorize;
    }


    public void setRecategorize(char recategorize)
    {
        m_recategorize = recategorize;
    }


    public char getAllowReserveEntries()
    {
        return m_allowReserveEntries;
    }


    public void setAllowReserveEntries(char allowReserveEntries)
    {
        m_allowReserveEntries = allowReserveEntries;
    }


    public String toString()
    {
        // Builds a multi-line dump that lists every field as name = 'value' between the <== and
        // ==> markers; a null deadline date prints as null.
        return new StringBuffer().append(
                        "<== object 'GenWflStdStepDef'\n    m_cmpId = '").append(
                        m_cmpId).append("'\n").append("    m_wflId = '").append(
                        m_wflId).append("'\n").append("    m_id = '").append(m_id).append(
                        "'\n").append("    m_name = '").append(m_name).append("'\n").append(
                        "    m_desc = '").append(m_desc).append("'\n").append(
                        "    m_type = '").append(m_type).append("'\n").append(
                        "    m_scriptPath = '").append(m_scriptPath).append("'\n").append(
                        "    m_deadlineDate = '").append(m_deadlineDate).append(
                        "'\n").append("    m_deadlineDuration = '").append(
                        m_deadlineDuration).append("'\n").append(
                        "    m_entryNotification = '").append(m_entryNotification).append(
                        "'\n").append("    m_deadlineNotification = '").append(
                        m_deadlineNotification).append("'\n").append(
                        "    m_allowAddEntries = '").append(m_allowAddEntries).append(
                        "'\n").append("    m_recategorize = '").append(
                        m_recategorize).append("'\n").append(
                        "    m_allowReserveEntries = '").append(m_allowReserveEntries).append(
                        "'\n").append("==>\n").toString();
    }


    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same Date
     * instance for the deadline; the other fields are primitives or immutable strings.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * These defaults equal the *_DEFAULT_VALUE constants in GenWflStdStepDefTable, which
     * processRecord substitutes for SQL NULL, so an unset field and a NULL column end up with the
     * same value.
     */
    protected int m_cmpId = -1;
    protected int m_wflId = -1;
    protected int m_id = -1;
    protected String m_name = "";
    protected String m_desc = "";
    protected String m_type = "";
    protected String m_scriptPath = "";
    protected Date m_deadlineDate = null;
    /**
     * The table's insert methods send -1 as the text "-1"; only Long.MIN_VALUE is sent there as a
     * null parameter.
     */
    protected long m_deadlineDuration = -1;
    protected String m_entryNotification = "";
    protected String m_deadlineNotification = "";
    /**
     * The three flags default to the NUL character, which the insert methods send as a
     * one-character string via String.valueOf.
     */
    protected char m_allowAddEntries = (char) 0;
    protected char m_recategorize = (char) 0;
    protected char m_allowReserveEntries = (char) 0;

}
