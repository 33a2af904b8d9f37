/*
 * Holds one actionable attribute as a mutable bean of actionable id, company id, name and value,
 * which start at -1, -1, "" and "" until set. The four-argument constructor and the setters pass
 * the strings through StringUtils length checks, the name at 100 and the value at 3000. clone,
 * toString and the getters all read the same four fields.
 */
package common.gendb;

import common.util.StringUtils;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Class definition
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class GenEvtAcaActionableAttributes
    implements Cloneable
{
    // constructor
    public GenEvtAcaActionableAttributes()
    { }


    // constructor
    public GenEvtAcaActionableAttributes(
        int actionableId,
        int cmpId,
        String name,
        String value)
    {
        m_actionableId = actionableId;
        m_cmpId = cmpId;
        // Constructor strings first go through checkString with "" and then the length check;
        // setName and setValue apply only the length check.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
    }

    /////////////////////////////////////////////////////////////////////////
    // public accessors
    /////////////////////////////////////////////////////////////////////////

    public int getActionableId()
    {
        return(m_actionableId);
    }

    public void setActionableId(int actionableId)
    {
        m_actionableId = actionableId;
    }

    public int getCmpId()
    {
        return(m_cmpId);
    }

    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }

    public String getName()
    {
        return(m_name);
    }

    public void setName(String name)
    {
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue()
    {
        return(m_value);
    }

    public void setValue(String value)
    {
        m_value = StringUtils.checkStringLength(value, 3000);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // static attributes
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final GenEvtAcaActionableAttributes[] EMPTY_ARRAY = new GenEvtAcaActionableAttributes[0];

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // protected attributes
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected int m_actionableId = -1;
    protected int m_cmpId = -1;
    protected String m_name = "";
    protected String m_value = "";

    /**
     * Prints each field quoted on its own line between <== and ==> markers, for example m_cmpId =
     * '-1' on a new object.
     */
    public String toString()
    {
        return(
            new StringBuffer().append("<== object 'GenEvtAcaActionableAttributes'\n").
                append("    m_actionableId = '").append(m_actionableId).append("'\n").
                append("    m_cmpId = '").append(m_cmpId).append("'\n").
                append("    m_name = '").append(m_name).append("'\n").
                append("    m_value = '").append(m_value).append("'\n").
                append("==>\n").toString());
    }

    /**
     * A field-by-field Object.clone; the two Strings are shared between copy and original, and
     * Strings are immutable.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return(super.clone());
    }

}
