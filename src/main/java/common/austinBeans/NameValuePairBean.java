package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

/**
 * A name (the text shown) and a value (the one stored), under a type.
 */
public class NameValuePairBean implements INamed {

  /**
   * name is the text shown and value the text stored. The fields start as the constructor was
   * given them.
   */
  private String name;

  private String value;

  private String type;

  /**
   * Stores the arguments as given, with no check for null or empty.
   */
  public NameValuePairBean(String name, String value, String type) {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
