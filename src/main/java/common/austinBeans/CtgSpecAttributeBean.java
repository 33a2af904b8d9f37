/*
 * Describes one category-specific attribute by its id, its name, the owning catalog id, and the
 * table and column holding its values, all as strings. The bean is created with a catalog id, and
 * the other fields start empty. They are then filled through setters or directly, since they are
 * public. getName reports the attribute name so the bean fits wherever INamed values are listed.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * Bean that represents a single category specific attribute
 *
 */

public class CtgSpecAttributeBean implements INamed {
	
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CtgSpecAttributeBean.java#1 $";

  private static final String cvsTagName = "$Name:  $";



  /**
   * Identifiers are held as strings, not parsed numbers, and the empty string means not yet set.
   */
  public String attribId="";

  public String attribName         ="";

  /**
   * Read together with attribTable; nothing here checks that either is set.
   */
  public String attribItemColumn   ="";

  public String attribTable        ="";

  public String ctgId="";
  
  /**
   * Every instance reports the catalog attribute bean type; there is no setter or suffix.
   */
  private static final String type = AvailableBeanTypes.TYPE_CATALOG_ATTRIBUTE;
  
	/**
	 * Returns the type of the bean
	 * 
	 * @return It returns a string specifying the type of the bean
	 */
	public String getType() {
	     return type;
	}
	/**
	 * Returns the name of the bean
	 * @return the attribute name
	 */
	
  public String getName() {
    // Returns the same value as getAttribName.
    return attribName;
  }
  
  /**
   * The only constructor, so every instance starts with a catalog id, stored as given.
   */
  public CtgSpecAttributeBean(String ctgId) { 
    this.ctgId = ctgId;
  }
  
  public void setAttribName(String attribName) {
    this.attribName = attribName;
  }
  
  public String getAttribName() {
    return attribName;
  }
  
  public void setAttribId(String attribId) {
    this.attribId = attribId;
  }
  
  public String getAttribId() {
    return attribId;
  }
  
  public void setCtgId(String ctgId) {
    this.ctgId = ctgId;
  }
  
  public String getCtgId() {
    return ctgId;
  }
  
  public void setAttribTable(String attribTable) {
    this.attribTable = attribTable;
  }
  
  public String getAttribTable() {
    return attribTable;
  }
  
  public void setAttribItemColumn(String attribItemColumn) {
    this.attribItemColumn = attribItemColumn;
  }
  
  public String getAttribItemColumn() {
    return attribItemColumn;
  }

}
