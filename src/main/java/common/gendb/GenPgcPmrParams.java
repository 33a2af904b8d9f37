/*
 * Holds one parameter row as a mutable bean: company id, instance id, display name and parameter
 * value, with -1 and empty strings for fields never set. The constructor runs both strings through
 * checkString with an empty fallback and then through checkStringLength, with limits of 100 for
 * the display name and 1000 for the value. The setters apply only the length step. toString lists
 * all four fields in a fixed framed layout.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPgcPmrParams implements Cloneable
{
    public static final GenPgcPmrParams[] EMPTY_ARRAY = new GenPgcPmrParams[ 0 ];


    protected int m_companyId = -1;
    protected int m_instanceId = -1;
    protected String m_displayName = "";
    protected String m_paramValue = "";



    public GenPgcPmrParams()
    {
    }

    public GenPgcPmrParams( int companyId, int instanceId, String displayName, String paramValue ) 
    {
        m_companyId = companyId;
        m_instanceId = instanceId;
        m_displayName = StringUtils.checkStringLength( StringUtils.checkString( displayName, "" ), 100 );
        m_paramValue = StringUtils.checkStringLength( StringUtils.checkString( paramValue, "" ), 1000 );
    }


    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }

    public int getInstanceId()
    {
        return m_instanceId;
    }
    public void setInstanceId( int instanceId )
    {
        m_instanceId = instanceId;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public void setDisplayName( String displayName )
    {
        m_displayName = StringUtils.checkStringLength( displayName, 100 );
    }

    public String getParamValue()
    {
        return m_paramValue;
    }

    public void setParamValue( String paramValue )
    {
        m_paramValue = StringUtils.checkStringLength( paramValue, 1000 );
    }

    public String toString()
    {
        return new StringBuffer( "<== object 'GenPgcPmrParams'\n" ).append( "    m_companyId = '" ).append( 
m_companyId ).append( "'" ).append( "\n" ).append( "    m_instanceId = '" ).append( 
m_instanceId ).append( "'" ).append( "\n" ).append( "    m_displayName = '" ).append( 
m_displayName ).append( "'" ).append( "\n" ).append( "    m_paramValue = '" ).append( 
m_paramValue ).append( "'" ).append( "\n" ).append( "==>\n" ).toString();
    }

    /**
     * super.clone copies the two ints and shares the two string references. No setter runs, so no
     * length check is repeated on the copy.
     */
    public java.lang.Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
