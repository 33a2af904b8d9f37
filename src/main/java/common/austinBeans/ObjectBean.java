package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;

/**
 * Holds the object (catalog, hierarchy, selection, workflow, spec node ...) last picked by the
 * user, with its name.
 */
public class ObjectBean implements INamed {

  private Object bean = null;

  private String name = "";

  /**
   * ctx is not used. The bean starts with a null object and an empty name.
   */
  public ObjectBean(AustinContext ctx) {
  }

  public Object getBean() {
    return bean;
  }

  public void setBean(Object bean) {
    this.bean = bean;
  }

  /**
   * The type is the same whatever object is held, including null.
   */
  public String getType() {
    return AvailableBeanTypes.TYPE_OBJECT;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
