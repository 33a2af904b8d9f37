/*
 * Named bean for a catalog version that pairs an id and a name with a type string used for
 * display. getType picks its result in a fixed order. A non-null title wins outright; otherwise a
 * which string is appended to the type after a space; otherwise the plain type is returned. The
 * which string is set only by the single-string constructor, and getWhichString returns it with a
 * leading underscore.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

public class CatalogVersionBean implements INamed 
{
  public static final String copyright =
      "Licensed Material - Property of Examplesoft " +
      ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 "+
      "- All Rights Reserved. US Government Users Restricted " +
      "Rights - Use, duplication or disclosure restricted by "+
      "GSA ADP Schedule Contract with Examplesoft Ltd.";
  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CatalogVersionBean.java#1 $";
  private static final String cvsTagName =
      "$Name:  $";

  String cat_version_name = "";
  /**
   * -1 marks a version id that was never set.
   */
  int cat_version_id = -1;
  String whichBean;

  private String type = AvailableBeanTypes.TYPE_CATALOG_VERSION;

  /**
   * When set, replaces the whole string returned by getType.
   */
  String title = null;

  public CatalogVersionBean() { }

  public CatalogVersionBean(int versionId, String versionName)
  {
    cat_version_id = versionId;
    cat_version_name = versionName;
  }

  /**
   * allows you to set the which string for this bean, which
   * will be appended to the bean type.
   * @param whichBean
   */
  public CatalogVersionBean(String whichBean)
  {
    // An argument that checkString turns into the empty string leaves whichBean null, so getType
    // falls back to the plain type and getWhichString to an empty string.
    if (!StringUtils.checkString(whichBean, "").equals(""))
      this.whichBean = whichBean;
  }

  public void setType(String s)
  {
    type = s;
  }

  public String getType()
  {
    // Example: with title "Draft", whichBean "src" and type T the result is "Draft"; with no title
    // it is "T src".
    if (title!=null)
      {
	return title;
      }
    else if (whichBean !=null)
      {
	return (type + " " + whichBean);
      }
    else
      {
	return type;
      }
  }

  /**
   * Get the which string asociated with this bean with and underscore
   * prepended to it.
   * @return
   */
  public String getWhichString()
  {
    if(whichBean !=null)
      {
	return ("_" + whichBean);
      }
    else
      {
	return "";
      }
  }

  public String getName()
  {
    return cat_version_name;
  }

  public void setName(String cat_version_name)
  {
    this.cat_version_name = cat_version_name;
  }

  public int getId()
  {
    return cat_version_id;
  }
  public void setId(int cat_version_id)
  {
    this.cat_version_id = cat_version_id;
  }

  public String getTitle()
  {
    return title;
  }
  public void setTitle(String title)
  {
    this.title = title;
  }

}
