package common.austinBeans;

import com.ibm.ccd.element.interfaces.IUnique;

/**
 * Holds a versioned object (catalog, hierarchy, spec) whose version is being picked.
 */
public class UniqueBean {

  /**
   * Stored as given, and setBean replaces it.
   */
  private IUnique bean;

  public UniqueBean(IUnique bean) {
    this.bean = bean;
  }

  public IUnique getBean() {
    return bean;
  }

  public void setBean(IUnique bean) {
    this.bean = bean;
  }
}
