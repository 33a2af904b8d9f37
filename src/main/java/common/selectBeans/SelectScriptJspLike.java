/*
 * Drop-down step that marks a script as JSP-like or regular. The choice is kept on the ScriptBean
 * as the string "true" or "false": getCurrent preselects the stored value, doSelect stores the
 * posted one, and getAfter shows its localized label.
 */
package common.selectBeans;

import common.austinBeans.NamedBean;
import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that specifies whether the script is a JSP like script.
 */
public class SelectScriptJspLike extends DropDownSelectBean {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private static final String
      cvsHeader =
       "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptJspLike.java#1 $",
      cvsTagName = "$Name$";

  public SelectScriptJspLike(AustinContext ctx, ScriptBean scriptBean) {
    // The script is wrapped in a NamedBean of TYPE_TYPE; that type is what getAfterMsg receives.
    super(ctx, new NamedBean(scriptBean, AvailableBeanTypes.TYPE_TYPE, ""));
    this.prefix = "script_jsp_like";
  }

  protected ScriptBean getScriptBean() {
    return (ScriptBean)((NamedBean)bean).getBean();
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    // An unset value defaults to "false", so the regular option is preselected.
    this.initialValue = StringUtils.checkString(getScriptBean().getJspLike(), "false");

    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {
      "sel_script_jsp_like_display", "sel_script_jsp_like"
    });

    this.fmEdit = null;
    this.fmView = null;
    this.fmNew = null;

    // Texts pair with values by index: the JSP-like label posts "true", the regular label posts
    // "false".
    this.selectTxts = new String[] { ctx.getMessage(ResourceList.SELECTBEANS_INFO_ASP_JSP_LIKE).toString(),
          ctx.getMessage(ResourceList.SELECTBEANS_INFO_REGULAR).toString()};
    this.selectValues = new String[] { "true", "false" };

    return super.getCurrent(request);

  }

  public StringBuffer getAfter() {
    // Only the exact string "true" shows the JSP-like label; any other stored value shows regular.
    String selectedValue = "true".equals(getScriptBean().getJspLike())?ctx.getMessage(ResourceList.SELECTBEANS_INFO_ASP_JSP_LIKE).toString():ctx.getMessage(ResourceList.SELECTBEANS_INFO_REGULAR).toString();
    return new StringBuffer("<table><tr><td>"+getAfterMsg(bean.getType(), selectedValue)+"</td></tr></table>\n");
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    // A missing parameter becomes "false"; the string is stored as posted, without parsing to a
    // boolean.
    String sJspLike = StringUtils.checkString(request.getParameter("sel_script_jsp_like"), "false");

    getScriptBean().setJspLike(sJspLike);
  }
}
