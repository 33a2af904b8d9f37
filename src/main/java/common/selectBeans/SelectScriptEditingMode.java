/*
 * Drop-down step that chooses rich or plain editing for a script. getCurrent fills the inherited
 * drop-down fields with the script's current mode as the preselected value and two fixed options,
 * then lets DropDownSelectBean render them. doSelect parses the posted value back into a boolean
 * on the wrapped ScriptBean, and getAfter reports the stored mode.
 */
package common.selectBeans;

import common.austinBeans.NamedBean;
import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean interface page that allows specifying whether the script should be edited
 * using rich or plain editing.
 */
public class SelectScriptEditingMode extends DropDownSelectBean {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private static final String
      cvsHeader =
       "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectScriptEditingMode.java#1 $",
      cvsTagName = "$Name$";

  public SelectScriptEditingMode(AustinContext ctx, ScriptBean scriptBean) {
    // The script is wrapped in a NamedBean typed "editing mode"; getScriptBean unwraps it, so bean
    // must stay a NamedBean around a ScriptBean or the casts fail.
    super(ctx, new NamedBean(scriptBean, "editing mode", ""));
    this.prefix = "script_editing_mode";
  }

  protected ScriptBean getScriptBean() {
    return (ScriptBean)((NamedBean)bean).getBean();
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getCurrent(HttpServletRequest)
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException {

    // The initial selection is taken from the script's current mode.
    this.initialValue = String.valueOf(getScriptBean().getEditingMode());
    // The second field name, "sel_script_editing_mode", is the parameter doSelect reads.
    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {
      "sel_script_editing_mode_display", "sel_script_editing_mode"
    });

    // No edit, view or new links; these inherited fields are cleared on every render.
    this.fmEdit = null;
    this.fmView = null;
    this.fmNew = null;


    // Texts and values pair by index: "Rich Editing" posts "true", "Plain Editing" posts "false".
    this.selectTxts = new String[] { "Rich Editing", "Plain Editing" };
    this.selectValues = new String[] { "true", "false" };

    return super.getCurrent(request);
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#getAfter()
   */
  public StringBuffer getAfter() {
    return new StringBuffer("<table><tr><td>Selected editing mode: <b>"
                            + (getScriptBean().getEditingMode() ?
                               "Rich Editing" : "Plain Editing") + "</b>."
                            + "</td></tr></table>\n");
  }

  /**
   * @see common.selectBeans.ISelectBeanAdapter#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {

    setRequest(request);

    // checkString supplies "false" as the default; Boolean.valueOf then gives true only for "true"
    // in any case, so "TRUE" gives true and "yes" gives false.
    String sEditingMode = StringUtils.checkString( request.getParameter("sel_script_editing_mode"), "false" );
    boolean bEditingMode = Boolean.valueOf(sEditingMode);
    getScriptBean().setEditingMode(bEditingMode);
  }
}
