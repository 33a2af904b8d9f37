/*
 * Text-field step for a script's name, built on SelectTextFieldBean with the element prefix
 * "script_name" and a string of quote, angle-bracket and slash characters. The field always starts
 * empty, its label text is the script's description, and doSelect writes the posted name into the
 * ScriptBean.
 */
package common.selectBeans;

import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that allows specifying name of the script.
 */
public class SelectScriptName extends SelectTextFieldBean {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private static final String
      cvsHeader =
       "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptName.java#1 $",
      cvsTagName = "$Name$";

  public SelectScriptName(AustinContext ctx, ScriptBean scriptBean) {
    super(ctx, scriptBean, "script_name", "'\"<>/");
  }

  public SelectScriptName(AustinContext ctx, ScriptBean scriptBean, String uiString) {
    super(ctx, scriptBean, "script_name", "'\"<>/", uiString);
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

    // Reset on every render, so the field starts empty even when the script already has a name.
    initialValue = "";

    return super.getCurrent(request);
  }

  /**
   * Both arguments are ignored; the label is always the script's description.
   */
  protected String getCurrentSelectMsg(String beanType, boolean isSelectText) {
    return ((ScriptBean)bean).getDesc();
  }

  protected String getLabelSuffix() {
    return "";
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
    // The superclass runs first; the posted name, or "" when missing, then overwrites the bean's
    // name and the element value.
    super.doSelect(request);

    setRequest(request);

    String sName = StringUtils.checkString (request.getParameter(elementName), "");
    ((ScriptBean)bean).setName(sName);
    setElementValue(sName);
  }

}
