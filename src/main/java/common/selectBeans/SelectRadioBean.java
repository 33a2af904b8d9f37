package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.util.TwoWayMap;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 *  Creates a list with the possibility to select with
 *  radio buttons.
 */

public class SelectRadioBean extends ISelectBeanAdapter {
  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectRadioBean.java#1 $";
  private static final String cvsTagName = "$Name$";
  INamed bean = null;
  String sSelectFormName = null;   //The name of the main Form.
  String elementName = null;
  String elementValue = null;
  MessageBundle.Map buttonText = null;

  String displayString = null;
  String initialValue = "";
  TwoWayMap m_twmTextValueMap = new TwoWayMap();


  public SelectRadioBean(AustinContext ctx, INamed bean, String prefix) {
    super();
    setAustinContext(ctx);
    this.bean = bean;
    this.prefix = prefix;
    displayString = bean.getType();
    // initialValue is compared with the map values when rendering, so a button is checked only if
    // a value equals the bean name.
    initialValue = bean.getName();

    // The map is still empty here, so elementValue starts as "" until setTextValueMap is called.
    reCalcElementValue(bean.getName());

    buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
  }

  /**
   * Recalculates the elementValue from the text (Value),
   * called if selection is changed.
   */
  private void reCalcElementValue(String sRadioValue) {
    // Several texts may map to one value; only the first text returned is kept.
    Object[] aElementValues = m_twmTextValueMap.reverseGet(sRadioValue);

    if (aElementValues != null && aElementValues.length > 0) {
      setElementValue(StringUtils.checkString((String)aElementValues[0], "")); // can be multiple
    } else {
      setElementValue("");
    }
  }

  /**
   * Should return the HTML of everything before the radio buttons.  Usually
   * it's a short phrase.
   * @return HTML for everything before the selection part
   */
  public StringBuffer getBefore() {
    // elementName is rebuilt in every render and select method, so it is set whichever method runs
    // first.
    elementName = "tf_" + prefix;
    StringBuffer sb = new StringBuffer("<table> <tr>\n");
    sb.append("<td>" + getBeforeMsg(bean.getType()) + "</td>\n");
    sb.append("</tr></table>\n");
    return sb;
  }
  /**
   * Should return the HTML of everything after the radio buttons.
   * @return HTML for everything after the selection part
   */
  public StringBuffer getAfter() {
    elementName = "tf_" + prefix;
    StringBuffer sb = new StringBuffer("<table><tr>\n");
    sb.append("<td>" + getAfterMsg(displayString.trim(), elementValue) + "</td>\n");
    sb.append("</tr></table>\n");
    return sb;
  }
  /**
   * Should return the HTML of the actual selection part of the control.
   * @return HTML for the current selection and options.
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

    String url = this.url;
    String selectBeanString = getSelectBeanString();
    // The form and field names come from prefix, so two beans on one page need different prefixes.
    sSelectFormName = "tf_" + prefix + "_form";
    elementName = "tf_" + prefix;

    StringBuffer sbForm = new StringBuffer(5000);


    sbForm.append("<table border='0' cellspacing='0' cellpadding='2'>\n");

    sbForm.append("<form method=post name=\"" + sSelectFormName + "\" action=\"" + url + "\" onSubmit=\"return true;\">\n");

    sbForm.append("<input type=hidden name=\"doit\" value=\"" + selectBeanString + "\">\n");
    sbForm.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
    sbForm.append(currentBackLinks.getIntoForm() + "\n");

    sbForm.append("<tr><td>" + getCurrentSelectMsg(displayString.trim(), false) + "&nbsp;</td>\n");


    String sText, sValue; // showntext, value
    // The buttons appear in the iteration order of the map's keys.
    Iterator itr = m_twmTextValueMap.keySet().iterator();

    while (itr.hasNext()) {
      sText = (String)itr.next();
      sValue = (String)m_twmTextValueMap.get(sText);

      // The check mark needs an exact, case-sensitive match with initialValue.
      sbForm.append("<td width='18'><input type=radio name='" + elementName + "' " + "value=\"" + sValue + "\"" + ((initialValue.equals(sValue)) ? " CHECKED" : "") + "></td>");
      sbForm.append("<td>" + sText + "&nbsp;&nbsp;</td>");
    }

    sbForm.append("<td>" + UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true) + "</td>\n");

    sbForm.append("</form>\n");
    sbForm.append("</table>\n\n");

    return sbForm;
  }

  /* Sets the selected text.
   */
  public void setElementValue(String elementValue) {
    this.elementValue = elementValue;
  }
  /* Returns the selected text.
   */
  public String getElementValue() {
    return this.elementValue;
  }
  /* Sets the Submit Button Text.
   */
  public void setButtonText(MessageBundle.Map text) {
    buttonText = text;
  }


  public void setInitialValue(String init) {
    initialValue = init;
  }


  public void setTextValueMap(HashMap hmTextValueMap) {
    m_twmTextValueMap = new TwoWayMap(hmTextValueMap);
    // The shown text depends on the map, so it is recalculated whenever the map is replaced.
    reCalcElementValue(bean.getName());
  }

  /**
   * Reads the submitted radio value.
   * @param request Standard J2EE
   * @throws AustinException if the reading of the parameters goes wrong.
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    elementName = "tf_" + prefix;
    // If no radio button is submitted, the value is "". That clears elementValue unless some text
    // maps to "".
    String sSubmittedValue = StringUtils.checkString(request.getParameter(elementName), "");
    reCalcElementValue(sSubmittedValue);
  }

}
