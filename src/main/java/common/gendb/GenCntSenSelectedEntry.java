/*
 * Holds one row of the tcnt_sen_selected_entry table as five integer ids and one short text value.
 * GenCntSenSelectedEntryTable.processRecord builds instances from result set columns 1 to 6, and
 * insert reads them back through the getters to bind parameters. Every id starts at -1 and the
 * text at an empty string, which match the table's default values used for SQL NULL.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntSenSelectedEntry  implements Cloneable
{

/**
 * Shared zero-length array passed to ArrayList.toArray by the table class, so query results come
 * back typed as GenCntSenSelectedEntry[] and can be cast without copying.
 */
public static final GenCntSenSelectedEntry[] EMPTY_ARRAY = new GenCntSenSelectedEntry[ 0 ];

/**
 * -1 means the id was never set or the column was NULL.
 */
protected int m_companyId = -1; 
protected int m_selectionId = -1; 
protected int m_srcContainerId = -1; 
protected int m_selectedContainerId = -1; 
protected int m_entryId = -1; 
protected String m_getChildren = ""; 




public GenCntSenSelectedEntry()
  {
  }

  /**
   * Parameter order matches the column order read by processRecord, so reordering either breaks
   * row mapping.
   */
  public GenCntSenSelectedEntry( 
      int companyId
    , int selectionId
    , int srcContainerId
    , int selectedContainerId
    , int entryId
    , String getChildren
    )
  {
    m_companyId =  companyId;
    m_selectionId =  selectionId;
    m_srcContainerId =  srcContainerId;
    m_selectedContainerId =  selectedContainerId;
    m_entryId =  entryId;
    // The text passes through StringUtils.checkString with an empty-string fallback, then
    // checkStringLength with 80, the width of the varchar(80) column.
    m_getChildren = StringUtils.checkStringLength( StringUtils.checkString( getChildren, "" ), 80 );
  }

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId( int companyId )
  {
    m_companyId = companyId;
  }
  public int getSelectionId()
  {
    return m_selectionId;
  }

  public void setSelectionId( int selectionId )
  {
    m_selectionId = selectionId;
  }
  public int getSrcContainerId()
  {
    return m_srcContainerId;
  }

  public void setSrcContainerId( int srcContainerId )
  {
    m_srcContainerId = srcContainerId;
  }
  public int getSelectedContainerId()
  {
    return m_selectedContainerId;
  }

  public void setSelectedContainerId( int selectedContainerId )
  {
    m_selectedContainerId = selectedContainerId;
  }
  public int getEntryId()
  {
    return m_entryId;
  }

  public void setEntryId( int entryId )
  {
    m_entryId = entryId;
  }
  public String getGetChildren()
  {
    return m_getChildren;
  }

  public void setGetChildren( String getChildren )
  {
    // Unlike the constructor, only the 80-character length check is applied here.
    m_getChildren = StringUtils.checkStringLength(getChildren, 80);
  }



  public String toString()
   {
     return 
         "<== object 'GenCntSenSelectedEntry'\n" 
       + "    m_companyId = '" + m_companyId + "'\n" 
       + "    m_selectionId = '" + m_selectionId + "'\n" 
       + "    m_srcContainerId = '" + m_srcContainerId + "'\n" 
       + "    m_selectedContainerId = '" + m_selectedContainerId + "'\n" 
       + "    m_entryId = '" + m_entryId + "'\n" 
       + "    m_getChildren = '" + m_getChildren + "'\n" 
       + "==>\n" ;
   }
  
  /**
   * This method implements default clone method
   * @return Object
   */
   public Object clone() throws CloneNotSupportedException
   {
      // Object.clone copies the five ints and the String reference; since String is immutable, the
      // copy shares no mutable state with the original.
      return super.clone();
   }

}
