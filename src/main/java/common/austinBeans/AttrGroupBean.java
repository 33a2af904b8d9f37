package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * This class contains the information regarding a AttrGroup bean , like its name, 
 * the id and the type.
 */

public class AttrGroupBean implements INamed {
  
	/**
	 * Starts empty and with id -1 until the setters run, so -1 marks a bean whose group id was
	 * never set.
	 */
	private String m_sAttrGroupName = "";
	private int m_iAttrGroupId = -1;
  	public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/AttrGroupBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  /**
   * The type is fixed for every instance; there is no setter.
   */
  private static final String type = AvailableBeanTypes.TYPE_ATTRIBUTE_COLLECTION;
  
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
	 *
	 * @return the attribute group name
	 */
	
  	public String getName() {
    	return m_sAttrGroupName;
  	}
  	
  	public String getAttrGroupName() {
		return m_sAttrGroupName;
  	}
	  
	public void setAttrGroupName(String sAttrGroupName) {
	  	m_sAttrGroupName = sAttrGroupName;
	}
	
	public int getAttrGroupId(){
		return m_iAttrGroupId;	
	}
	
	public void setAttrGroupId(int iAttrGroupId){
	 	m_iAttrGroupId = iAttrGroupId;	
	}
 
}
