package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

/**
 * A bean that wraps a boolean flag so that it can be treated like any
 * other named bean.
 */
public class BooleanBean implements INamed {
  
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/BooleanBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  String type;

  boolean bName;
  
  /**
   * Stays null unless set, and getType and getWhichString both change their output once it is
   * non-null.
   */
  String whichBean = null; // allows you to set a string that will be concatenated to bean type
  
  public BooleanBean(String type, boolean bName) {
    this.type = type;
    this.bName = bName;
  }
  
  /**
   * Through init this gives type TYPE_BOOLEAN and value false; the two-argument constructor skips
   * init, so its type is whatever the caller passes.
   */
  public BooleanBean() {
    init();
  }
  
  public void init() {
    this.type = AvailableBeanTypes.TYPE_BOOLEAN;
    this.bName = Boolean.FALSE.booleanValue();  
  }
  
  public String getType() {
    if (whichBean !=null) {
      return (type + " " + whichBean);
    } else {
      return type;
    }
  }
  
  public void setType(String type) {
    this.type = type;
  }

  public String getName() {
    // Gives "true" or "false", which setName reads back.
    return "" + bName;
  }
  
  public boolean getBooleanName() {
    return bName;
  }
  
  public void setName(String name) {
    // Boolean.valueOf is true only for "true" in any case; null or any other text gives false.
    bName = Boolean.valueOf(name).booleanValue();
  }

  
  public void setBooleanName(boolean bName) {
    this.bName = bName;
  }

  /**
   * allows you to set the which string for this bean, which
   * will be appended to the bean type.
   * @param s
   */
  public void setWhichString(String s) {
    // A null or empty string leaves the current value in place, so once set it cannot be cleared
    // through this method.
    if( !StringUtils.checkString(s, "").equals(""))
      whichBean = s;
  }
  
  /**
   * Get the which string asociated with this bean with and underscore 
   * prepended to it.
   * @return
   */
  public String getWhichString() {
    if(whichBean !=null)  {
      // For example "src" gives "_src", while getType gives the type followed by " src".
      return ("_" + whichBean);
    } else {
      return "";
    }
  }


}
