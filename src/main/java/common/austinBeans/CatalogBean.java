package common.austinBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

/**
 * Form bean holding a catalog.
 */
public class CatalogBean implements INamed {
  
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CatalogBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  ICatalog bean;

  String whichBean = null; // allows you to set a string that will be concatenated to bean type

  private static String type = AvailableBeanTypes.TYPE_CATALOG;

  /**
   * True only after setAllCatalogs(true), which also drops the held catalog; setBean turns it back
   * to false.
   */
  private boolean m_allCatalogs; // true when the bean stands for all catalogs

  AustinContext ctx;

  public CatalogBean(AustinContext ctx, ICatalog ctg) {
    this.ctx = ctx;
    bean = ctg;
  }

  public CatalogBean(AustinContext ctx, ICatalog ctg, String whichBean) {
    this(ctx, ctg);
    // Only a non-empty string is stored, so whichBean is either null or non-empty.
    if (!StringUtils.checkString(whichBean, "").equals(""))
      this.whichBean = whichBean;
  }

  public ICatalog getBean() {
    return bean;
  }

  public void setBean(ICatalog object) {
    this.bean = object;
    m_allCatalogs = false; // set back to false when set bean
  }

  public String getType() {
    if (whichBean != null) {
      return type + " " + whichBean;
    } else {
      return type;
    }
  }

  public String getName() {
    // With no catalog held, the localized all-catalogs label stands in as the name; this needs a
    // non-null ctx.
    return (bean != null) ? bean.getName() : getAllCatalogName();
  }

  /**
   * Obtain the localized name for ALL_catalogs 
   * @return
   */
  public static String getAllCatalogName(AustinContext ctx) {
    return ctx.getMessage(ResourceList.CATALOG_INFO_ALL_CATALOGS).toString();
  }

  
  public String getAllCatalogName() {
    return ctx.getMessage(ResourceList.CATALOG_INFO_ALL_CATALOGS).toString();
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
  
  public void setAllCatalogs( boolean value ){
    m_allCatalogs  = value;
    // Setting false leaves the held catalog as it was.
    if ( value )
      bean = null;
  }
  
  public boolean getAllCatalogs(){
    return m_allCatalogs ;
  }
  
  public int getBeanId(){
    // -2 is returned when no catalog is held, as after setAllCatalogs(true).
    return (bean != null) ? bean.getId() : -2;
  }

}
