package common.austinBeans;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

/**
 * Form bean holding a category tree.
 */
public class CategoryTreeBean implements INamed {
  
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CategoryTreeBean.java#1 $";

  private static final String cvsTagName = "$Name:  $";

  ICategoryTree bean;

  private static final String type = AvailableBeanTypes.TYPE_HIERARCHY;

  String whichBean = null; // allows you to set a string that will be concatenated to bean type

  /**
   * True only after setAllCategoryTrees(true); setBean turns it back to false.
   */
  private boolean m_allCategoryTrees; // true when the bean stands for all category trees

  public CategoryTreeBean(ICategoryTree ctr, String whichBean) {
    this.bean = ctr;

    // Only a non-empty string is stored, so whichBean is either null or non-empty.
    if (!StringUtils.checkString(whichBean, "").equals(""))
      this.whichBean = whichBean;
  }

  public ICategoryTree getBean() {
    return bean;
  }

  public void setBean(ICategoryTree object) {
    this.bean = object;
    m_allCategoryTrees = false; // set back to false when set bean
  }

  public String getType() {
    if (whichBean != null) {
      return type + " " + whichBean;
    } else {
      return type;
    }
  }

  /**
   * Get the which string asociated with this bean with and underscore 
   * prepended to it.
   * @return
   */

  public String getWhichString() {
    if (whichBean != null) {
      return ("_" + whichBean);
    } else {
      return "";
    }
  }

  public String getName() {
    // Gives an empty name when no tree is held, unlike CatalogBean, which gives a localized label.
    return (bean != null) ? bean.getName() : "";
  }

  /**
   * Obtain the localized name for ALL_CategoryTrees
   * @return String Name
   */
  public static String getAllCategoryTreeName(AustinContext ctx) {
    return ctx.getMessage(ResourceList.HIERARCHY_INFO_ALL_HIERARCHIES).toString();
  }

  /**
   * Marks this bean as standing for all category trees; setting it
   * clears the held category tree.
   */

  public void setAllCategoryTrees(boolean value) {
    m_allCategoryTrees = value;
    // Setting false leaves the held tree as it was.
    if (value)
      bean = null;
  }

  public boolean getAllCategoryTrees() {
    return m_allCategoryTrees;
  }
  
  public int getBeanId(){
    // -2 is returned when no tree is held, as after setAllCategoryTrees(true).
    return (bean != null) ? bean.getId() : -2;
  }
   
}
