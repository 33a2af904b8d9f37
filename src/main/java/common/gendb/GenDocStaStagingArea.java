/*
 * Holds one tdoc_sta_staging_area row as a mutable bean of company id, id and name, which start at
 * -1, -1 and "" until set. GenDocStaStagingAreaTable builds these from result rows and reads them
 * back through the getters for inserts.
 */
package common.gendb;

import common.util.StringUtils;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Class definition
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class GenDocStaStagingArea
    implements Cloneable
{
    // constructor
    public GenDocStaStagingArea()
    { }


    // constructor
    public GenDocStaStagingArea(
        int cmpId,
        int id,
        String name)
    {
        m_cmpId = cmpId;
        m_id = id;
        // Name first goes through StringUtils.checkString with "" and then checkStringLength with
        // 1000, the width of sta_name in the table definition; setName skips the checkString step.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 1000);
    }

    /////////////////////////////////////////////////////////////////////////
    // public accessors
    /////////////////////////////////////////////////////////////////////////

    public int getCmpId()
    {
        return(m_cmpId);
    }

    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }

    public int getId()
    {
        return(m_id);
    }

    public void setId(int id)
    {
        m_id = id;
    }

    public String getName()
    {
        return(m_name);
    }

    public void setName(String name)
    {
        m_name = StringUtils.checkStringLength(name, 1000);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // static attributes
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final GenDocStaStagingArea[] EMPTY_ARRAY = new GenDocStaStagingArea[0];

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // protected attributes
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected int m_cmpId = -1;
    /**
     * These start values equal the initial CMP_ID_DEFAULT_VALUE, ID_DEFAULT_VALUE and
     * NAME_DEFAULT_VALUE in the table class.
     */
    protected int m_id = -1;
    protected String m_name = "";

    /**
     * Prints each field quoted on its own line between <== and ==> markers, for example m_id =
     * '-1' on a new object.
     */
    public String toString()
    {
        return(
            new StringBuffer().append("<== object 'GenDocStaStagingArea'\n").
                append("    m_cmpId = '").append(m_cmpId).append("'\n").
                append("    m_id = '").append(m_id).append("'\n").
                append("    m_name = '").append(m_name).append("'\n").
                append("==>\n").toString());
    }

    /**
     * Object.clone copies the three fields one to one; the name String is shared between the
     * copies, and Strings are immutable.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return(super.clone());
    }

}
