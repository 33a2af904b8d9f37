/*
 * Form bean carrying the name and content kind of a catalog-to-catalog export, exposed through
 * INamed so it can be handled like other named beans. The constructor calls init, which sets the
 * name to empty and the type to CONTENT_ALL_ENUM, and init can be called again later to reset the
 * bean.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.enum_.gen.CatalogCatalogExportTypeEnum;
import common.locale.AvailableBeanTypes;

/**
 * This class contains the information regarding Catalog to Catalog Export.
 */
public class CatalogCatalogExportTypeBean implements INamed 
{
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CatalogCatalogExportTypeBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  /**
   * Public fields, so callers can skip the setters; getName returns export_name directly.
   */
  public String export_name;
  public CatalogCatalogExportTypeEnum export_type;

  /**
   * Fixed bean type shared by every instance, with no which-string suffix as some sibling beans
   * have.
   */
  private static final String type = AvailableBeanTypes.TYPE_CATALOG_TO_CATALOG_EXPORT_TYPE;

  public CatalogCatalogExportTypeBean() 
  {
    this.init();
  }
  
  public void init()
  {
    export_name = "";
    export_type = CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM;
  }
  
  public String getExportName() {
      return export_name;
    }
  
  public void setExportName(String export_name) {
      this.export_name = export_name;
  } 
  
  public CatalogCatalogExportTypeEnum getExportType() {
      return export_type;
    }
  
  public void setExportType(CatalogCatalogExportTypeEnum export_type) {
      this.export_type = export_type;
  }   
  
  public String getType() {
    return type;
  }

  /**
   * A bean that was never named reports an empty string here.
   */
  public String getName() {
    return this.export_name;
  }
}
