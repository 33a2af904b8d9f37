package common.austinBeans;

/**
 * The script type (the int value of a ScriptTypeEnum, as a string) being edited in the session.
 */
public class ScriptTypeBean {

  /**
   * Null until setType is called. Holds a ScriptTypeEnum int value as text.
   */
  private String type = null;

  public ScriptTypeBean() {
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
