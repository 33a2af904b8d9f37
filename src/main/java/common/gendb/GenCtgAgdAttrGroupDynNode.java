/*
 * Holds one record of six integer ids: attribute group, company, spec, node, version and next
 * version. Every field starts at -1 and is read or replaced through plain getters and setters,
 * with no checks or normalisation of any value. toString renders all six fields for logging, and
 * clone gives an independent copy.
 */
package common.gendb;

public class GenCtgAgdAttrGroupDynNode  implements Cloneable
{

/**
 * Shared zero-length array, usable as the element type token for ArrayList.toArray.
 */
public static final GenCtgAgdAttrGroupDynNode[] EMPTY_ARRAY = new GenCtgAgdAttrGroupDynNode[ 0 ];

/**
 * -1 is the initial value of every id until a constructor or setter replaces it.
 */
protected int m_attrGroupId = -1; 
protected int m_companyId = -1; 
protected int m_specId = -1; 
protected int m_nodeId = -1; 
protected int m_versionId = -1; 
protected int m_nextVersionId = -1; 




public GenCtgAgdAttrGroupDynNode()
  {
  }

  /**
   * Values are stored exactly as given; no range check or default substitution is applied.
   */
  public GenCtgAgdAttrGroupDynNode( 
      int attrGroupId
    , int companyId
    , int specId
    , int nodeId
    , int versionId
    , int nextVersionId
    )
  {
    m_attrGroupId =  attrGroupId;
    m_companyId =  companyId;
    m_specId =  specId;
    m_nodeId =  nodeId;
    m_versionId =  versionId;
    m_nextVersionId =  nextVersionId;
  }

  public int getAttrGroupId()
  {
    return m_attrGroupId;
  }

  public void setAttrGroupId( int attrGroupId )
  {
    m_attrGroupId = attrGroupId;
  }
  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId( int companyId )
  {
    m_companyId = companyId;
  }
  public int getSpecId()
  {
    return m_specId;
  }

  public void setSpecId( int specId )
  {
    m_specId = specId;
  }
  public int getNodeId()
  {
    return m_nodeId;
  }

  public void setNodeId( int nodeId )
  {
    m_nodeId = nodeId;
  }
  public int getVersionId()
  {
    return m_versionId;
  }

  public void setVersionId( int versionId )
  {
    m_versionId = versionId;
  }
  public int getNextVersionId()
  {
    return m_nextVersionId;
  }

  public void setNextVersionId( int nextVersionId )
  {
    m_nextVersionId = nextVersionId;
  }



  /**
   * Multi-line dump with each field quoted, so values such as -1 stay easy to spot.
   */
  public String toString()
   {
     return 
         "<== object 'GenCtgAgdAttrGroupDynNode'\n" 
       + "    m_attrGroupId = '" + m_attrGroupId + "'\n" 
       + "    m_companyId = '" + m_companyId + "'\n" 
       + "    m_specId = '" + m_specId + "'\n" 
       + "    m_nodeId = '" + m_nodeId + "'\n" 
       + "    m_versionId = '" + m_versionId + "'\n" 
       + "    m_nextVersionId = '" + m_nextVersionId + "'\n" 
       + "==>\n" ;
   }
  
  /**
   * This method implements default clone method
   * @return Object
   */
   public Object clone() throws CloneNotSupportedException
   {
      // All fields are primitives, so the shallow copy from Object.clone is independent of the
      // original.
      return super.clone();
   }

}
