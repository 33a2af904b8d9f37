/*
 * Holds one row of a document hierarchy as six fields: cmp id, doc id, two paths, an object group
 * id and a system-doc string. The full constructor passes each string through
 * StringUtils.checkString with default "" and then StringUtils.checkStringLength with a limit of
 * 1000, 1000 or 30. The setters apply only the length check. toString and clone support logging
 * and copying.
 */
package common.gendb;

import common.util.StringUtils;

public class GenDocDhiDocHierarchy implements Cloneable
{
	// Create an 'empty' array of this structure
	public static final GenDocDhiDocHierarchy[] EMPTY_ARRAY = new GenDocDhiDocHierarchy[0];
	
    /**
     * The no-arg constructor leaves these defaults: -1 for every int and an empty string for every
     * text field.
     */
    protected int m_cmpId = -1;
    protected int m_docId = -1;
    protected String m_docPath = "";
    protected String m_docRealPath = "";
    protected int m_objectGroupId = -1;
    protected String m_systemDoc = "";
   
    public GenDocDhiDocHierarchy()
    {
    }
    
    public GenDocDhiDocHierarchy( int cmpId,
    	int docId,
    	String docPath,
    	String docRealPath,
    	int objectGroupId,
    	String systemDoc
    )
    {
    	m_cmpId = cmpId;
    	m_docId = docId;
    	// checkString runs before the length check here; the limits are 1000 for both paths and 30
    	// for systemDoc.
    	m_docPath = StringUtils.checkStringLength(StringUtils.checkString( docPath, ""), 1000);
    	m_docRealPath = StringUtils.checkStringLength(StringUtils.checkString( docRealPath, ""), 1000);
    	m_objectGroupId = objectGroupId;
    	m_systemDoc = StringUtils.checkStringLength(StringUtils.checkString( systemDoc, ""), 30);
    }
    public int getCmpId()
    {
        return m_cmpId;
    }
    public void setCmpId(int cmpId )
    {
        m_cmpId = cmpId;
    }
    public int getDocId()
    {
        return m_docId;
    }
    public void setDocId(int docId )
    {
        m_docId = docId;
    }
    public String getDocPath()
    {
        return m_docPath;
    }
    public void setDocPath(String docPath )
    {
        // Unlike the constructor, the setters skip checkString, so the argument goes straight to
        // checkStringLength with the same limit.
        m_docPath = StringUtils.checkStringLength(docPath, 1000);
    }
    public String getDocRealPath()
    {
        return m_docRealPath;
    }
    public void setDocRealPath(String docRealPath )
    {
        m_docRealPath = StringUtils.checkStringLength(docRealPath, 1000);
    }
    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }
    public void setObjectGroupId(int objectGroupId )
    {
        m_objectGroupId = objectGroupId;
    }
    public String getSystemDoc()
    {
        return m_systemDoc;
    }
    public void setSystemDoc(String systemDoc )
    {
        m_systemDoc = StringUtils.checkStringLength(systemDoc, 30);
    }
    /**
     * This method populates an information into a String
     *
     * @return  the String representation of an object.
    */
    public String toString()
    {
        
        // Each field is printed on its own line between the "<==" and "==>" markers; 128 is only
        // the starting capacity, and the buffer grows for long paths.
        String s = new StringBuffer(128)    
       	     .append("<== object 'GenDocDhiDocHierarchy'\n")
    	     .append("    m_cmpId = '").append(m_cmpId).append("'\n")
    	     .append("    m_docId = '").append(m_docId).append("'\n")
    	     .append("    m_docPath = '").append(m_docPath).append("'\n")
    	     .append("    m_docRealPath = '").append(m_docRealPath).append("'\n")
    	     .append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n")
    	     .append("    m_systemDoc = '").append(m_systemDoc).append("'\n")
            .append("==>\n")
            .toString();

        return s;
    }
    /*
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException 
    {
		// Object.clone copies every field one by one; the String fields end up shared, and since
		// Strings are immutable the copy stays independent.
		return super.clone();
    }

}
