package common.gendb;

import common.util.StringUtils;

/**
 * Row object whose fields mirror the syndication columns. Int fields default to -1 and strings to
 * "" until they are set.
 */
public class GenCtgSynSyndication implements Cloneable
{
    /** Represents empty array of this class.  */
    public static final GenCtgSynSyndication[] EMPTY_ARRAY = new GenCtgSynSyndication[0];

    /** Fields corresponding to DB columns */
    protected int m_companyId = -1;
    protected int m_syndicationId = -1;
    protected String m_type = "";
    protected int m_mktplaceSpecId = -1;
    protected String m_scriptPath = "";
    protected String m_fileType = "";
    protected int m_catalogId = -1;
    protected int m_specMapId = -1;
    protected int m_versionId = -1;
    protected int m_catTreeId = -1;
    protected int m_versionId2 = -1;
    protected String m_diffTypes = "";
    protected int m_selectionId = -1;
    protected int m_jobId = -1;
    protected String m_distributions = "";
    protected String m_distributionGroups = "";
    protected int m_requestId = -1;
    protected String m_charsetName = "";
    protected String m_paramsDocPath = "";
    protected String m_name = "";

    /** Creates new empty instance.  */
    public GenCtgSynSyndication()
    {}

    /**
     * Creates new instance with specified arguments.
     */
    public GenCtgSynSyndication(
        int companyId,   // company_id
        int syndicationId,   // syndication_id
        String type,   // type
        int mktplaceSpecId,   // marketplace_spec_id
        String scriptPath,   // script_path
        String fileType,   // file_type
        int catalogId,   // catalog_id
        int specMapId,   // spec_map_id
        int versionId,   // version_id
        int catTreeId,   // cat_tree_id
        int versionId2,   // version_id_2
        String diffTypes,   // diff_types
        int selectionId,   // selection_id
        int jobId,   // job_id
        String distributions,   // distributions
        String distributionGroups,   // distribution_groups
        int requestId,   // request_id
        String charsetName,   // charset_name
        String paramsDocPath,   // params_doc_path
        String name   // name
    ) 
    {
        // The constructor turns null strings into "" through checkString before the length check.
        // The setters skip checkString, so a setter can store null where the constructor never
        // would.
        m_companyId = companyId;
        m_syndicationId = syndicationId;
        // The limits 100, 256, 200 and 3000 are the per-column sizes applied by checkStringLength.
        // Each one must stay equal to the matching setter's limit.
        m_type = StringUtils.checkStringLength( StringUtils.checkString( type, ""), 100);
        m_mktplaceSpecId = mktplaceSpecId;
        m_scriptPath = StringUtils.checkStringLength( StringUtils.checkString( scriptPath, ""), 256);
        m_fileType = StringUtils.checkStringLength( StringUtils.checkString( fileType, ""), 100);
        m_catalogId = catalogId;
        m_specMapId = specMapId;
        m_versionId = versionId;
        m_catTreeId = catTreeId;
        m_versionId2 = versionId2;
        m_diffTypes = StringUtils.checkStringLength( StringUtils.checkString( diffTypes, ""), 100);
        m_selectionId = selectionId;
        m_jobId = jobId;
        m_distributions = StringUtils.checkStringLength( StringUtils.checkString( distributions, ""), 3000);
        m_distributionGroups = StringUtils.checkStringLength( StringUtils.checkString( distributionGroups, ""), 3000);
        m_requestId = requestId;
        m_charsetName = StringUtils.checkStringLength( StringUtils.checkString( charsetName, ""), 200);
        m_paramsDocPath = StringUtils.checkStringLength( StringUtils.checkString( paramsDocPath, ""), 3000);
        m_name = StringUtils.checkStringLength( StringUtils.checkString( name, ""), 100);
    }

    /**
     * Returns value of 'company_id' column.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Sets new value of 'company_id' column.
     */
    public void setCompanyId(int companyId)
    {
        this.m_companyId = companyId;
    }

    /**
     * Returns value of 'syndication_id' column.
     */
    public int getSyndicationId()
    {
        return m_syndicationId;
    }

    /**
     * Sets new value of 'syndication_id' column.
     */
    public void setSyndicationId(int syndicationId)
    {
        this.m_syndicationId = syndicationId;
    }

    /**
     * Returns value of 'type' column.
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Sets new value of string column 'type'. 
     * <b>type</b> is checked against the 100 symbols limitation.
     */
    public void setType(String type)
    {
        // No null substitution happens here, unlike in the constructor.
        this.m_type = StringUtils.checkStringLength( type, 100);
    }

    /**
     * Returns value of 'marketplace_spec_id' column.
     */
    public int getMktplaceSpecId()
    {
        return m_mktplaceSpecId;
    }

    /**
     * Sets new value of 'marketplace_spec_id' column.
     */
    public void setMktplaceSpecId(int mktplaceSpecId)
    {
        this.m_mktplaceSpecId = mktplaceSpecId;
    }

    /**
     * Returns value of 'script_path' column.
     */
    public String getScriptPath()
    {
        return m_scriptPath;
    }

    /**
     * Sets new value of string column 'script_path'. 
     * <b>scriptPath</b> is checked against the 256 symbols limitation.
     */
    public void setScriptPath(String scriptPath)
    {
        this.m_scriptPath = StringUtils.checkStringLength( scriptPath, 256);
    }

    /**
     * Returns value of 'file_type' column.
     */
    public String getFileType()
    {
        return m_fileType;
    }

    /**
     * Sets new value of string column 'file_type'. 
     * <b>fileType</b> is checked against the 100 symbols limitation.
     */
    public void setFileType(String fileType)
    {
        this.m_fileType = StringUtils.checkStringLength( fileType, 100);
    }

    /**
     * Returns value of 'catalog_id' column.
     */
    public int getCatalogId()
    {
        return m_catalogId;
    }

    /**
     * Sets new value of 'catalog_id' column.
     */
    public void setCatalogId(int catalogId)
    {
        this.m_catalogId = catalogId;
    }

    /**
     * Returns value of 'spec_map_id' column.
     */
    public int getSpecMapId()
    {
        return m_specMapId;
    }

    /**
     * Sets new value of 'spec_map_id' column.
     */
    public void setSpecMapId(int specMapId)
    {
        this.m_specMapId = specMapId;
    }

    /**
     * Returns value of 'version_id' column.
     */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * Sets new value of 'version_id' column.
     */
    public void setVersionId(int versionId)
    {
        this.m_versionId = versionId;
    }

    /**
     * Returns value of 'cat_tree_id' column.
     */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /**
     * Sets new value of 'cat_tree_id' column.
     */
    public void setCatTreeId(int catTreeId)
    {
        this.m_catTreeId = catTreeId;
    }

    /**
     * Returns value of 'version_id_2' column.
     */
    public int getVersionId2()
    {
        return m_versionId2;
    }

    /**
     * Sets new value of 'version_id_2' column.
     */
    public void setVersionId2(int versionId2)
    {
        this.m_versionId2 = versionId2;
    }

    /**
     * Returns value of 'diff_types' column.
     */
    public String getDiffTypes()
    {
        return m_diffTypes;
    }

    /**
     * Sets new value of string column 'diff_types'. 
     * <b>diffTypes</b> is checked against the 100 symbols limitation.
     */
    public void setDiffTypes(String diffTypes)
    {
        this.m_diffTypes = StringUtils.checkStringLength( diffTypes, 100);
    }

    /**
     * Returns value of 'selection_id' column.
     */
    public int getSelectionId()
    {
        return m_selectionId;
    }

    /**
     * Sets new value of 'selection_id' column.
     */
    public void setSelectionId(int selectionId)
    {
        this.m_selectionId = selectionId;
    }

    /**
     * Returns value of 'job_id' column.
     */
    public int getJobId()
    {
        return m_jobId;
    }

    /**
     * Sets new value of 'job_id' column.
     */
    public void setJobId(int jobId)
    {
        this.m_jobId = jobId;
    }

    /**
     * Returns value of 'distributions' column.
     */
    public String getDistributions()
    {
        return m_distributions;
    }

    /**
     * Sets new value of string column 'distributions'. 
     * <b>distributions</b> is checked against the 3000 symbols limitation.
     */
    public void setDistributions(String distributions)
    {
        this.m_distributions = StringUtils.checkStringLength( distributions, 3000);
    }

    /**
     * Returns value of 'distribution_groups' column.
     */
    public String getDistributionGroups()
    {
        return m_distributionGroups;
    }

    /**
     * Sets new value of string column 'distribution_groups'. 
     * <b>distributionGroups</b> is checked against the 3000 symbols limitation.
     */
    public void setDistributionGroups(String distributionGroups)
    {
        this.m_distributionGroups = StringUtils.checkStringLength( distributionGroups, 3000);
    }

    /**
     * Returns value of 'request_id' column.
     */
    public int getRequestId()
    {
        return m_requestId;
    }

    /**
     * Sets new value of 'request_id' column.
     */
    public void setRequestId(int requestId)
    {
        this.m_requestId = requestId;
    }

    /**
     * Returns value of 'charset_name' column.
     */
    public String getCharsetName()
    {
        return m_charsetName;
    }

    /**
     * Sets new value of string column 'charset_name'. 
     * <b>charsetName</b> is checked against the 200 symbols limitation.
     */
    public void setCharsetName(String charsetName)
    {
        this.m_charsetName = StringUtils.checkStringLength( charsetName, 200);
    }

    /**
     * Returns value of 'params_doc_path' column.
     */
    public String getParamsDocPath()
    {
        return m_paramsDocPath;
    }

    /**
     * Sets new value of string column 'params_doc_path'. 
     * <b>paramsDocPath</b> is checked against the 3000 symbols limitation.
     */
    public void setParamsDocPath(String paramsDocPath)
    {
        this.m_paramsDocPath = StringUtils.checkStringLength( paramsDocPath, 3000);
    }

    /**
     * Returns value of 'name' column.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets new value of string column 'name'. 
     * <b>name</b> is checked against the 100 symbols limitation.
     */
    public void setName(String name)
    {
        this.m_name = StringUtils.checkStringLength( name, 100);
    }

    /**
     * Returns string representation of this object.
     */
    public String toString()
    {
        // Lists every field between the <== and ==> markers, one per line, with the value in
        // quotes. A null string set through a setter prints as null.
        return (new StringBuffer().append( "<== object 'GenCtgSynSyndication'\n")
                .append( "    m_companyId = '").append(m_companyId).append("'\n")
                .append( "    m_syndicationId = '").append(m_syndicationId).append("'\n")
                .append( "    m_type = '").append(m_type).append("'\n")
                .append( "    m_mktplaceSpecId = '").append(m_mktplaceSpecId).append("'\n")
                .append( "    m_scriptPath = '").append(m_scriptPath).append("'\n")
                .append( "    m_fileType = '").append(m_fileType).append("'\n")
                .append( "    m_catalogId = '").append(m_catalogId).append("'\n")
                .append( "    m_specMapId = '").append(m_specMapId).append("'\n")
                .append( "    m_versionId = '").append(m_versionId).append("'\n")
                .append( "    m_catTreeId = '").append(m_catTreeId).append("'\n")
                .append( "    m_versionId2 = '").append(m_versionId2).append("'\n")
                .append( "    m_diffTypes = '").append(m_diffTypes).append("'\n")
                .append( "    m_selectionId = '").append(m_selectionId).append("'\n")
                .append( "    m_jobId = '").append(m_jobId).append("'\n")
                .append( "    m_distributions = '").append(m_distributions).append("'\n")
                .append( "    m_distributionGroups = '").append(m_distributionGroups).append("'\n")
                .append( "    m_requestId = '").append(m_requestId).append("'\n")
                .append( "    m_charsetName = '").append(m_charsetName).append("'\n")
                .append( "    m_paramsDocPath = '").append(m_paramsDocPath).append("'\n")
                .append( "    m_name = '").append(m_name).append("'\n")
                .append( "==>\n").toString());
    }

    /** Creates and return shallow copy of class instance.  */
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy. All fields are ints or immutable Strings, so the copy shares no
        // mutable state.
        return super.clone();
    }
} // end of class.
