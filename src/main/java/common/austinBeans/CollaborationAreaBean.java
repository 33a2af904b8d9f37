/*
 * Wraps a collaboration area as a named bean so it can be used like other form beans. The which
 * string, taken only through the two-argument constructor, is joined to the fixed type after a
 * space by getType. getWhichString returns the same string with a leading underscore.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

/**
 * Form bean holding a collaboration area.
 */
public class CollaborationAreaBean implements INamed {

  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CollaborationAreaBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  ICollaborationArea bean;

  String whichBean = null; // allows you to set a string that will be concatenated to bean type

  private static final String type = AvailableBeanTypes.TYPE_COLLABORATION_AREA;

  public CollaborationAreaBean(ICollaborationArea col) {
    bean = col;
  }

  public CollaborationAreaBean(ICollaborationArea col, String whichBean) {
    this(col);
    // A which string that checkString turns into the empty string is ignored, leaving whichBean
    // null.
    if (!StringUtils.checkString(whichBean, "").equals(""))
      this.whichBean = whichBean;
  }

  public ICollaborationArea getBean() {
    return bean;
  }

  public void setBean(ICollaborationArea object) {
    // Replaces the area with any value, including null.
    this.bean = object;
  }

  public String getType() {
    if (whichBean != null) {
      return type + " " + whichBean;
    } else {
      return type;
    }
  }

  /**
   * Delegates straight to the held area with no fallback, unlike the catalog and category tree
   * beans, so a null area makes this throw NullPointerException.
   */
  public String getName() {
    return bean.getName();
  }

  /**
   * Get the which string asociated with this bean with and underscore 
   * prepended to it.
   * @return
   */
  public String getWhichString() {
    if (whichBean != null) {
      // Example: with whichBean "target" this returns "_target", while getType adds " target" to
      // the type.
      return ("_" + whichBean);
    } else {
      return "";
    }
  }

}
