/*
 * Carries the settings of one export from a source catalog to a destination catalog as a plain
 * mutable bean that only stores values. An object starts from one of two constructors. The no-arg
 * constructor leaves every int at -1 and every string empty. The all-fields constructor passes
 * each of the five strings through checkString and checkStringLength before storing it. Setters
 * then replace single fields, and the string setters keep the same limits: 100 characters for
 * name, type and diff types, 256 for the script path and 3000 for the params document path.
 * toString dumps every field for logging, and clone returns a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Value object for a catalog-to-catalog export record.
 */
public class GenCtgCceCtlgCtlgExport
    implements Cloneable
{
    /**
     * Shared empty array.
     */
    public static final GenCtgCceCtlgCtlgExport[] EMPTY_ARRAY = new GenCtgCceCtlgCtlgExport[0];

    /**
     * Every int field here starts at -1 and every string field at the empty string, and the no-arg
     * constructor keeps all of those defaults.
     */
    protected int m_companyId = -1;

    protected int m_id = -1;

    protected String m_name = "";

    protected String m_type = "";

    protected int m_srcCatalogId = -1;

    protected int m_srcSelectionId = -1;

    protected int m_srcVersionId = -1;

    /**
     * Stored beside m_srcVersionId as a separate value; nothing in this class relates or compares
     * the two.
     */
    protected int m_srcVersionId2 = -1;

    protected int m_destCatalogId = -1;

    protected int m_specMapId = -1;

    /**
     * Held to 100 characters by both the full constructor and setDiffTypes, the same limit as name
     * and type.
     */
    protected String m_diffTypes = "";

    protected int m_jobId = -1;

    protected int m_requestId = -1;

    /**
     * Held to 256 characters, while m_paramsDocPath below allows up to 3000.
     */
    protected String m_scriptPath = "";

    protected String m_paramsDocPath = "";


    /**
     * No-arg constructor. Sets all members to default values.
     */
    public GenCtgCceCtlgCtlgExport()
    {
        // Only Object's constructor runs here; the field initializers above have already set the
        // -1 and empty-string defaults.
        super();
    }

    /**
     * Sets all members. Null strings become empty and strings are cut to their maximum length.
     */
    public GenCtgCceCtlgCtlgExport(int companyId,
                                   int id,
                                   String name,
                                   String type,
                                   int srcCatalogId,
                                   int srcSelectionId,
                                   int srcVersionId,
                                   int srcVersionId2,
                                   int destCatalogId,
                                   int specMapId,
                                   String diffTypes,
                                   int jobId,
                                   int requestId,
                                   String scriptPath,
                                   String paramsDocPath)
    {
        // Int arguments are stored exactly as given, with no range check and no special handling
        // of -1.
        m_companyId = companyId;
        m_id = id;
        // Each string first goes through checkString with an empty-string default and then through
        // checkStringLength with the field's limit, here 100; type and diffTypes use the same pair
        // and the same limit.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
        m_srcCatalogId = srcCatalogId;
        m_srcSelectionId = srcSelectionId;
        m_srcVersionId = srcVersionId;
        m_srcVersionId2 = srcVersionId2;
        m_destCatalogId = destCatalogId;
        m_specMapId = specMapId;
        m_diffTypes = StringUtils.checkStringLength(StringUtils.checkString(diffTypes, ""), 100);
        m_jobId = jobId;
        m_requestId = requestId;
        // The two path fields get the largest limits in the class, 256 for the script path and
        // 3000 for the params document path.
        m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath, ""), 256);
        m_paramsDocPath = StringUtils.checkStringLength(StringUtils.checkString(paramsDocPath, ""), 3000);
    }

    /**
     * Returns companyId.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }
    /**
     * Sets companyId.
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Returns id.
     */
    public int getId()
    {
        return m_id;
    }
    /**
     * Sets id.
     */
    public void setId(int id)
    {
        m_id = id;
    }

    /**
     * Returns name.
     */
    public String getName()
    {
        return m_name;
    }
    /**
     * Sets name.
     */
    public void setName(String name)
    {
        // Only checkStringLength is applied here, without the checkString step the full
        // constructor performs first, so the argument goes straight to the 100-character length
        // call.
        m_name = StringUtils.checkStringLength(name, 100);
    }

    /**
     * Returns type.
     */
    public String getType()
    {
        return m_type;
    }
    /**
     * Sets type.
     */
    public void setType(String type)
    {
        // Same single checkStringLength call with limit 100 as setName.
        m_type = StringUtils.checkStringLength(type, 100);
    }

    /**
     * Returns srcCatalogId.
     */
    public int getSrcCatalogId()
    {
        return m_srcCatalogId;
    }
    /**
     * Sets srcCatalogId.
     */
    public void setSrcCatalogId(int srcCatalogId)
    {
        m_srcCatalogId = srcCatalogId;
    }

    /**
     * Returns srcSelectionId.
     */
    public int getSrcSelectionId()
    {
        return m_srcSelectionId;
    }
    /**
     * Sets srcSelectionId.
     */
    public void setSrcSelectionId(int srcSelectionId)
    {
        m_srcSelectionId = srcSelectionId;
    }

    /**
     * Returns srcVersionId.
     */
    public int getSrcVersionId()
    {
        return m_srcVersionId;
    }
    /**
     * Sets srcVersionId.
     */
    public void setSrcVersionId(int srcVersionId)
    {
        m_srcVersionId = srcVersionId;
    }

    /**
     * Returns srcVersionId2.
     */
    public int getSrcVersionId2()
    {
        return m_srcVersionId2;
    }
    /**
     * Sets srcVersionId2.
     */
    public void setSrcVersionId2(int srcVersionId2)
    {
        m_srcVersionId2 = srcVersionId2;
    }

    /**
     * Returns destCatalogId.
     */
    public int getDestCatalogId()
    {
        return m_destCatalogId;
    }
    /**
     * Sets destCatalogId.
     */
    public void setDestCatalogId(int destCatalogId)
    {
        m_destCatalogId = destCatalogId;
    }

    /**
     * Returns specMapId.
     */
    public int getSpecMapId()
    {
        return m_specMapId;
    }
    /**
     * Sets specMapId.
     */
    public void setSpecMapId(int specMapId)
    {
        m_specMapId = specMapId;
    }

    /**
     * Returns diffTypes.
     */
    public String getDiffTypes()
    {
        return m_diffTypes;
    }
    /**
     * Sets diffTypes.
     */
    public void setDiffTypes(String diffTypes)
    {
        // Uses limit 100, matching the value the full constructor applies to diffTypes.
        m_diffTypes = StringUtils.checkStringLength(diffTypes, 100);
    }

    /**
     * Returns jobId.
     */
    public int getJobId()
    {
        return m_jobId;
    }
    /**
     * Sets jobId.
     */
    public void setJobId(int jobId)
    {
        m_jobId = jobId;
    }

    /**
     * Returns requestId.
     */
    public int getRequestId()
    {
        return m_requestId;
    }
    /**
     * Sets requestId.
     */
    public void setRequestId(int requestId)
    {
        m_requestId = requestId;
    }

    /**
     * Returns scriptPath.
     */
    public String getScriptPath()
    {
        return m_scriptPath;
    }
    /**
     * Sets scriptPath.
     */
    public void setScriptPath(String scriptPath)
    {
        // Uses limit 256, matching the full constructor's limit for scriptPath.
        m_scriptPath = StringUtils.checkStringLength(scriptPath, 256);
    }

    /**
     * Returns paramsDocPath.
     */
    public String getParamsDocPath()
    {
        return m_paramsDocPath;
    }
    /**
     * Sets paramsDocPath.
     */
    public void setParamsDocPath(String paramsDocPath)
    {
        // Uses limit 3000, matching the full constructor's limit for paramsDocPath.
        m_paramsDocPath = StringUtils.checkStringLength(paramsDocPath, 3000);
    }

    /**
     * Returns a string representation of this object. All member values are dumped
     * in a human readable way.
     */
    public String toString()
    {
        // The dump is one header line, then one line per field in declaration order with the value
        // in single quotes, then a closing "==>" line; a default object prints for example m_id =
        // '-1' and m_name = ''.
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenCtgCceCtlgCtlgExport'\n");
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_id = '").append(m_id).append("'\n");
        sb.append("    m_name = '").append(m_name).append("'\n");
        sb.append("    m_type = '").append(m_type).append("'\n");
        sb.append("    m_srcCatalogId = '").append(m_srcCatalogId).append("'\n");
        sb.append("    m_srcSelectionId = '").append(m_srcSelectionId).append("'\n");
        sb.append("    m_srcVersionId = '").append(m_srcVersionId).append("'\n");
        sb.append("    m_srcVersionId2 = '").append(m_srcVersionId2).append("'\n");
        sb.append("    m_destCatalogId = '").append(m_destCatalogId).append("'\n");
        sb.append("    m_specMapId = '").append(m_specMapId).append("'\n");
        sb.append("    m_diffTypes = '").append(m_diffTypes).append("'\n");
        sb.append("    m_jobId = '").append(m_jobId).append("'\n");
        sb.append("    m_requestId = '").append(m_requestId).append("'\n");
        sb.append("    m_scriptPath = '").append(m_scriptPath).append("'\n");
        sb.append("    m_paramsDocPath = '").append(m_paramsDocPath).append("'\n");
        sb.append("==>\n");

        return sb.toString();
    }

    /**
     * Tries to clone this object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // Because the class implements Cloneable, Object.clone copies every field without
        // throwing; the copy shares String references, and since Strings are immutable and setters
        // replace references, changing one object never changes the other.
        return super.clone();
    }

}
