package common.web.webobjects;

import common.web.webobjects.controls.CheckboxInputCtrl;

/**
 * Event handler used by checkbox controls to manage their state.
 */
public class CheckboxEventHandler extends JSEventHandler {

  /**
   * Checkbox whose JS handle the generated script refers to.
   */
  private CheckboxInputCtrl _checkbox;

  public CheckboxEventHandler(CheckboxInputCtrl checkbox) {
    _checkbox = checkbox;
  }

  /**
   * Called to generate the javascript that will mark this checkbox checked.
   * @param buf StringBuffer the html is written to.
   */
  public void render(StringBuffer buf) {
    // Emits a statement that only sets the box checked; it never clears it.
    buf.append(_checkbox.getJSHandle() + ".checked = true;");
  }

}
