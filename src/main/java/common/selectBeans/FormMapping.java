package common.selectBeans;

import javax.servlet.http.HttpServletRequest;

/**
 * Collect all information to build form that is necessary for select bean.
 */

public class FormMapping {

  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
      "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

  /** String for cvs version string */
  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/FormMapping.java#1 $";

  /** String for cvs repository name */
  private static final String cvsTagName = "$Name$";

  String url;
  String selectBeanString;
  String[] mapping;
  int nextSequence;
  String sExtraHTML;
  String[] sExtraVars;
  boolean extraflag = false;
  HttpServletRequest request = null;

  /**
   * Construct new object.
   *
   * @param url - String with url, dot use actionName() because additional information for example url query is supported.
   * @param selectBeanString - String with form parameter name to send of the name of this bean
   * @param nextSequence - int with number of the next element to take for menu
   * @param mapping - String[] with additional hidden names for variable of this object, if variable has to be handled by get/set its values are briefly stored.
   */
  public FormMapping(String url, String selectBeanString, int nextSequence, String[] mapping) {
    this(url, selectBeanString, nextSequence, mapping, null);
  }

  /**
   * Construct new object.
   *
   * @param url - String with url, dot use actionName() because additional information for example url query is supported.
   * @param selectBeanString - String with form parameter name to send of the name of this bean
   * @param nextSequence - int with number of the next element to take for menu
   * @param mapping - String[] with additional hidden names for variable of this object, if variable has to be handled by get/set its values are briefly stored.
   * @param sExtraHTML - String with sting to be used as user html addon for form
   */
  public FormMapping(String url, String selectBeanString, int nextSequence, String[] mapping, String sExtraHTML) {
    this.url = url;
    this.selectBeanString = selectBeanString;
    this.nextSequence = nextSequence;
    this.mapping = mapping;
    this.sExtraHTML = sExtraHTML;
  }

  /**
   * Calling this switches on the extra hidden fields in getHTMLFrom; extraVars must then be
   * non-null with an even length.
   */
  public void setExtraJS(String[] extraVars) {
    this.extraflag = true;
    this.sExtraVars = extraVars;

  }

  /**
   * set the HttpServletRequest
   */
  public void setRequest(HttpServletRequest request) {
    this.request = request;
  }

  /**
   * Format FormMapping as utom of the HTML form to be used. Include all other information to make formatting consistent.<br>
   * Not all information has to be used by the implementation here a flexible mechanism has to be available.
   *
   * @param formName - String with javascript form name
   * @param htmlAdd - String with additional html to be appended
   */
  public StringBuffer getHTMLFrom(String formName, String htmlAdd) {
    // The onsubmit handler calls check_<formName>, which getJS must emit with the same formName or
    // the submit fails in the browser.
    StringBuffer sbForm = new StringBuffer("<form method=post name=" +
        formName + " action='" + url + "' onsubmit='return check_" + formName + "()'>\n");

    sbForm.append("<input type=hidden name=doit value=" + selectBeanString + ">\n");

    String doit2 = "";

    // Without a request, doit2 stays empty so the hidden field still exists and carries no value.
    if (null != request) {
      doit2 = request.getParameter("doit2");
    }

    // doit2 comes straight from the request, so it is escaped before it goes into the quoted
    // attribute; the other values here are written without escaping.
    sbForm.append("<input type=hidden name=\"doit2\" value=\"" + escapeHtml(doit2) + "\">\n");

    // A value of -1 means no sequence field is written at all; setNextSequence in the adapter
    // starts from -1 too.
    if (-1 != nextSequence) {
      sbForm.append("<input type=hidden name=sequence value=" + nextSequence + ">\n");
    }
    if (null != mapping) {
      for (int i = 0; i < mapping.length; i++) {
        // Null or empty entries are skipped here but still keep their index, so the value index in
        // getJS stays aligned with the position in this array.
        if (null != mapping[i] && !"".equals(mapping[i])) {
          sbForm.append("<input type=hidden name=" + mapping[i] + ">\n");
        }
      }
    }
    if (extraflag) {
      // sExtraVars is read as name/value pairs, e.g. {"a","1","b","2"} gives two fields; an odd
      // length makes the last i + 1 run past the array end.
      for (int i = 0; i < sExtraVars.length; i += 2) {
        sbForm.append("<input type=hidden name=" + sExtraVars[i] + " value=" + sExtraVars[i + 1] + ">\n");
      }
    }
    if (null != htmlAdd && !"".equals(htmlAdd)) {
      sbForm.append(htmlAdd);
    }
    if (null != sExtraHTML && !"".equals(sExtraHTML)) {
      sbForm.append(sExtraHTML);
    }

    sbForm.append("</form>\n");

    return sbForm;
  }

  /**
   * Format FormMapping as utom of the HTML form to be used. Include all other information to make formatting consistent.<br>
   *
   * @param formName - String with javascript form name
   * @param selectFormName - String with javascript form name for select html
   */
  public StringBuffer getJS(String formName, String selectFormName) {
    // The capacity of 5000 is only an initial size; the buffer grows if the script is longer.
    StringBuffer sbJS = new StringBuffer(5000);

    sbJS.append("function check_" + formName + "() {\n");
    if (null != mapping) {
      // The option text and value are joined with '|' and split again, so selectValues[0] is the
      // text and later slots come from value parts; a '|' inside the text shifts every index.
      sbJS.append(
          "  var fSelect = document." + selectFormName + ";\n" +
          "  var fThis = document." + formName + ";\n" +
          "  var selectValue = getSelectedValue(fSelect.dd_sel).value;\n" +
          "  var selectTxt = getSelectedValue(fSelect.dd_sel).text;\n" +
          "  var selectValues = (selectTxt + '|' + selectValue).split('|');\n");

      // Index i maps mapping[i] to the i-th split part, e.g. {"name","id"} fills name from the
      // text and id from the value.
      for (int i = 0; i < mapping.length; i++) {
        if (null != mapping[i] && !"".equals(mapping[i])) {
          sbJS.append(
              "  fThis." + mapping[i] + ".value = selectValues[" + i + "];\n");
        }
      }
    }
    sbJS.append("  return true;\n}\n");

    return sbJS;
  }

  /**
   * Escape characters that are special inside an HTML attribute value.
   */
  private static String escapeHtml(String value) {
    // Null passes through as null, so the caller writes the literal text "null" into the
    // attribute.
    if (null == value) {
      return null;
    }
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
