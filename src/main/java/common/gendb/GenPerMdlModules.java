/*
 * Holds one module record as an in-memory value object. Fields default to -1 and empty strings for
 * the no-argument constructor. The full constructor turns null text into an empty string and then
 * applies a per-field length check through StringUtils. Setters apply only the length check, and
 * toString and clone expose the current field values.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPerMdlModules
    implements java.lang.Cloneable
{
    /**
     * A shared zero-length array for callers that need a typed empty result.
     */
    public static final GenPerMdlModules[] EMPTY_ARRAY = new GenPerMdlModules[0];

    protected int               m_moduleId                    = -1;
    protected String            m_moduleName                  = "";
    protected String            m_width                       = "";
    protected String            m_customizable                = "";
    protected String            m_className                   = "";


    public GenPerMdlModules()
    {
    }


    /**
     * Each string goes through StringUtils.checkString with an empty-string default, then
     * checkStringLength with limit 100 for name and class name and 1 for width and customizable.
     */
    public GenPerMdlModules(
        int    moduleId,
        String moduleName,
        String width,
        String customizable,
        String className)
    {
            this.m_moduleId                = moduleId;
        this.m_moduleName              = StringUtils.checkStringLength(StringUtils.checkString(moduleName,""),100);
        this.m_width                   = StringUtils.checkStringLength(StringUtils.checkString(width,""),1);
        this.m_customizable            = StringUtils.checkStringLength(StringUtils.checkString(customizable,""),1);
        this.m_className               = StringUtils.checkStringLength(StringUtils.checkString(className,""),100);
    }

    public int getModuleId()
    {
        return this.m_moduleId;
    }


    public void setModuleId(int moduleId)
    {
        this.m_moduleId = moduleId;
    }

    public String getModuleName()
    {
        return this.m_moduleName;
    }


    /**
     * Uses the same 100 limit as the constructor but without its null-to-empty step.
     */
    public void setModuleName(String moduleName)
    {
        this.m_moduleName = StringUtils.checkStringLength(moduleName,100);
    }

    public String getWidth()
    {
        return this.m_width;
    }


    public void setWidth(String width)
    {
        this.m_width = StringUtils.checkStringLength(width,1);
    }

    public String getCustomizable()
    {
        return this.m_customizable;
    }


    public void setCustomizable(String customizable)
    {
        this.m_customizable = StringUtils.checkStringLength(customizable,1);
    }

    public String getClassName()
    {
        return this.m_className;
    }


    public void setClassName(String className)
    {
        this.m_className = StringUtils.checkStringLength(className,100);
    }


    public String toString()
    {
        return new StringBuffer()
                .append("<== object 'GenPerMdlModules'\n")
            .append("    m_moduleId = '").append(this.m_moduleId).append("'\n")
            .append("    m_moduleName = '").append(this.m_moduleName).append("'\n")
            .append("    m_width = '").append(this.m_width).append("'\n")
            .append("    m_customizable = '").append(this.m_customizable).append("'\n")
            .append("    m_className = '").append(this.m_className).append("'\n")
            .append("==>\n").toString();
    }


    /**
     * Uses Object.clone, a field-by-field copy; since the fields are an int and immutable Strings,
     * the copy shares nothing that can change.
     */
    public java.lang.Object clone()
        throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }


}
