/*
 * Holds one row of the page-customization table as a mutable bean: company id, page id and page
 * name, with -1 and the empty string as the values of fields never set. The table class builds it
 * from result rows through the three-argument constructor and reads it back through the getters to
 * fill query parameters. The name goes through StringUtils.checkStringLength with a limit of 100,
 * the same width as the varchar(100) column.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPgcPgcPageCustomization implements Cloneable
{
    public static final GenPgcPgcPageCustomization[] EMPTY_ARRAY = new GenPgcPgcPageCustomization[ 0 ];


    protected int m_companyId = -1;
    protected int m_pageId = -1;
    protected String m_pageName = "";



    public GenPgcPgcPageCustomization()
    {
    }

    /**
     * The name first goes through checkString with an empty-string fallback and then through the
     * length check; setPageName skips the checkString step.
     */
    public GenPgcPgcPageCustomization( int companyId, int pageId, String pageName ) 
    {
        m_companyId = companyId;
        m_pageId = pageId;
        m_pageName = StringUtils.checkStringLength( StringUtils.checkString( pageName, "" ), 100 );
    }


    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }

    public int getPageId()
    {
        return m_pageId;
    }
    public void setPageId( int pageId )
    {
        m_pageId = pageId;
    }

    public String getPageName()
    {
        return m_pageName;
    }

    public void setPageName( String pageName )
    {
        m_pageName = StringUtils.checkStringLength( pageName, 100 );
    }

    public String toString()
    {
        return new StringBuffer( "<== object 'GenPgcPgcPageCustomization'\n" ).append( "    m_companyId = '" ).append( 
m_companyId ).append( "'" ).append( "\n" ).append( "    m_pageId = '" ).append( 
m_pageId ).append( "'" ).append( "\n" ).append( "    m_pageName = '" ).append( 
m_pageName ).append( "'" ).append( "\n" ).append( "==>\n" ).toString();
    }

    /**
     * super.clone copies all three fields, so the copy and the original share the same name
     * string.
     */
    public java.lang.Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
