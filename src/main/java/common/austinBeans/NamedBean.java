package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

/**
 * Wraps any bean under a display type and name, so that a select bean can show and change it.
 */
public class NamedBean implements INamed {

  /**
   * The bean and the type have no setter, so only the name can change after construction.
   */
  private Object bean;

  private String type;

  private String name;

  public NamedBean(Object bean, String type, String name) {
    this.bean = bean;
    this.type = type;
    this.name = name;
  }

  public Object getBean() {
    return bean;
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
