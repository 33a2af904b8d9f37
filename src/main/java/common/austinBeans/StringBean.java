package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

/**
 * A string value kept in the session under a type.
 */
public class StringBean implements INamed {

  private String type;

  private String name;

  /**
   * The string value itself is kept in name. Both fields are stored as given.
   */
  public StringBean(String type, String name) {
    this.type = type;
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
