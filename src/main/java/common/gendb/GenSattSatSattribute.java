/*
 * Holds one supplier attribute row: an int supplier id and three strings, defaulting to -1 and
 * empty strings when built with no arguments. The full constructor passes each string through
 * StringUtils.checkString with an empty-string fallback and through checkStringLength with a limit
 * of 100, matching the varchar(100) columns the table class creates.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSattSatSattribute implements Cloneable
{

    protected int m_supplierId = -1;

    protected String m_name = "";

    protected String m_value1 = "";

    protected String m_value2 = "";

    /**
     * Shared zero-length array that the table class uses as its toArray type token.
     */
    public static final GenSattSatSattribute[] EMPTY_ARRAY = new GenSattSatSattribute[0];

    public GenSattSatSattribute( )
    {
    }

    public GenSattSatSattribute( final int supplierId, String name, String value1, String value2 )
    {
        m_supplierId = supplierId;
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value1 = StringUtils.checkStringLength(StringUtils.checkString(value1, ""), 100);
        m_value2 = StringUtils.checkStringLength(StringUtils.checkString(value2, ""), 100);
    }

    public int getSupplierId()
    {
        return m_supplierId;
    }

    public void setSupplierId( final int supplierId )
    {
        m_supplierId = supplierId;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * The setters apply only the 100-character check, not the empty-string fallback that the
     * constructor adds.
     */
    public void setName( String name)
    {
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue1()
    {
        return m_value1;
    }

    public void setValue1( String value1)
    {
        m_value1 = StringUtils.checkStringLength(value1, 100);
    }

    public String getValue2()
    {
        return m_value2;
    }

    public void setValue2( String value2)
    {
        m_value2 = StringUtils.checkStringLength(value2, 100);
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("<== object 'GenSattSatSattribute'");
        str.append("\n    m_supplierId = '").append( m_supplierId ).append("'");
        str.append("\n    m_name = '").append( m_name ).append("'");
        str.append("\n    m_value1 = '").append( m_value1 ).append("'");
        str.append("\n    m_value2 = '").append( m_value2 ).append("'");
        str.append("\n==>\n");
        return str.toString( );
    }

    /**
     * Object.clone copies fields shallowly. With one int and immutable strings, the copy is
     * independent of the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone( );
    }
}
