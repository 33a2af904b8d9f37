/*
 * Holds a container type and a name that defaults to that type's db value. Both init and setBean
 * copy the name from the enum's db field, so after setBean the name follows the new type. setName
 * can then override the name on its own until the next setBean or init.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.enum_.gen.ContainerTypeEnum;
import common.locale.AvailableBeanTypes;

/**
 * Form bean holding a container type; its name follows the db value of
 * the held type.
 */
public class ContainerTypeBean implements INamed {
  
  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 " + "- All Rights Reserved. US Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/ContainerTypeBean.java#1 $";

  private static final String cvsTagName = "$Name$";

  ContainerTypeEnum bean;

  String name = "";

  String type = AvailableBeanTypes.TYPE_CONTAINER_TYPE;

  public ContainerTypeBean() {
    init();
  }

  public void init() {
    // Starts as the catalog type, so a new bean never has a null type.
    bean = ContainerTypeEnum.CATALOG_ENUM;
    name = bean.db;
  }

  public ContainerTypeEnum getBean() {
    return bean;
  }

  public void setBean(ContainerTypeEnum containerType) {
    this.bean = containerType;
    // A null containerType makes bean.db throw NullPointerException after bean has already been
    // assigned.
    name = bean.db;
  }

  public String getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
