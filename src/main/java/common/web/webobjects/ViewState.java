package common.web.webobjects;

import common.util.StringUtils;
import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.InputCtrl;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * This class manages the viewstate for a form. It generates the viewstate field
 * that is added to the form. It also will deterime what attributes have changed
 * when writing form handlers.
 * 
 * Each input item on a form with a unique name should be added to this class.
 *
 */
public class ViewState {

  private List attributes = new ArrayList();

  /**
   * Adds an input ctrl to the list of attributes.
   *
   * @param ctrl The InputCtrl to add.
   */
  public void add(InputCtrl ctrl) {
    // Disabled controls are left out, so their values never count as changed on post.
    String value = ctrl.getValue();
    if (value == null) {
      value = "";
    }
    if (!ctrl.isDisabled()) {
      attributes.add(new String[]{ctrl.getName(), value});
    }
  }

  /**
   * Adds a checkbox ctrl to the list of attributes.
   *
   * @param ctrl The CheckBoxCtrl to add.
   */
  public void add(CheckboxInputCtrl ctrl) {
    // An unchecked box is stored with an empty value, so checking or unchecking it shows as a
    // change.
    String value = "";
    if (ctrl.isChecked()) {
      value = ctrl.getValue();
    }
    attributes.add(new String[]{ctrl.getName(), value});
  }

  /**
   * Adds mulitple controls to be managed by viewstate.
   *
   * @param ctrls InputCtrl[] array of controls to add.
   */
  public void add(InputCtrl[] ctrls) {
    for (int i = 0 ; i < ctrls.length ; i++) {
      add(ctrls[i]);
    }
  }

  /**
   * Returns the viewstate html hidden element. Should be called after all the
   * attributes have been added.
   *
   * @return String HTML snippet of viewstate.
   */
  public String getHiddenInput() {
    StringBuffer buf = new StringBuffer();
    buf.append("<input type=hidden name=VIEWSTATE value='");
    boolean first = true;
    // Pairs are stored as name=value joined by commas, e.g. "a=1,b=" for a field a with 1 and an
    // empty field b; values are URL-encoded, so a comma or '=' in a value cannot split it.
    for (Iterator it = attributes.iterator(); it.hasNext();) {
      String[] nameValue = (String[])it.next();
      buf.append(StringUtils.escapeForHTML((first ? "" : ",") + nameValue[0] + "=" + URLEncoder.encode(nameValue[1])));
      first = false;
    }
    buf.append("'>\n");
    return buf.toString();
  }

  /**
   * This method returns a list of the changed field between the passed in request
   * and previously stored field. It expects that VIEWSTATE parameter should appear
   * on the request.
   *
   * @param request HttpServletRequest
   * @return List of String[] where [0] is the attribute that changed and [1] 
   *         is the changed value.
   */
  public static List getChangedAttributes(HttpServletRequest request) {
    List changed = new ArrayList();
    // Expects the VIEWSTATE field written by getHiddenInput to be present in the request.
    String postedViewState = request.getParameter("VIEWSTATE");
    // Split each state into its name value components
    List params = StringUtils.split(postedViewState, ",");
    for (Iterator it = params.iterator() ; it.hasNext() ;) {
      List nameValue = StringUtils.split((String)it.next(), "=");
      String name = (String)nameValue.get(0);
      // Each pair must contain an '=' so that index 1 exists.
      String value = URLDecoder.decode((String)nameValue.get(1));
      String newValue = request.getParameter(name);
      if (newValue == null) {
        newValue = "";
      }
      if (!value.equals(newValue)) {
        // attr has changed
        changed.add(new String[]{name, newValue});
      }
    }
    return changed;
  }

}
