package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Web action that posts a workflow id and name through the shared form FORM_NAME, built either
 * from explicit values or from request parameters.
 */
public class ViewWorkflowWA extends WebAction {

  public static final String FORM_NAME = "viewworkflow_webaction_form";

  public static final String JS_FCT_NAME = "viewworkflow_webaction";

  /**
   * DOIT and ACTION are handed to WebAction.getForm so the posted form carries this action's
   * command and page id.
   */
  public static String DOIT = "view_wfl";

  public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_SETUP;

  private static String ALT = "View Workflow";

  private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWWORKFLOW";

  private static String BUTTON_STRING = "null";

  private static String TARGET = null;

  /**
   * These names must match the order used in every paramNames array below, because the generated
   * JS function takes its arguments in that order.
   */
  private static final String WFL_ID_PARAM_NAME = "wfl_id";

  private static final String WFL_NAME_PARAM_NAME = "wfl_name";

  private int _wflId;

  private String _wflName;

  public ViewWorkflowWA(AustinContext ctx, int wflId, String wflName) {
    _wflId = wflId;
    _wflName = wflName;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  /**
   * Rebuilds the action from a posted request: a missing or non-numeric wfl_id becomes -1 and a
   * missing wfl_name becomes the empty string.
   */
  public ViewWorkflowWA(AustinContext ctx, HttpServletRequest request) {
    _wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME),
        -1);
    _wflName = StringUtils.checkString(request
        .getParameter(WFL_NAME_PARAM_NAME), "");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  public int getWflId() {
    return _wflId;
  }

  public void setWflId(int wflId) {
    _wflId = wflId;
  }

  /**
   * An expression set here wins over the plain id when JS is generated; it is written unquoted, so
   * it is evaluated in the browser.
   */
  public void setWflId(Exp wflId) {
    _expMap.put(WFL_ID_PARAM_NAME, wflId);
  }

  public String getWflName() {
    return _wflName;
  }

  public void setWflName(String wflName) {
    _wflName = wflName;
  }

  /**
   * An expression set here replaces the plain name in generated JS and, unlike the plain name, is
   * written without surrounding quotes.
   */
  public void setWflName(Exp wflName) {
    _expMap.put(WFL_NAME_PARAM_NAME, wflName);
  }

  /** Generates Javascript to handle submit.
   * @see getSubmit(boolean isButton)
   * @return the Javascript as a String. */
  public String getJsSubmit() {
    // Produces "return
    // viewworkflow_webaction(document.viewworkflow_webaction_form,<id>,'<name>');", prefixed by a
    // confirm check when a confirm text is set. With id 7 and name abc the arguments read 7,'abc'.
    return new StringBuffer().append(
        this.getConfirm() != null ? "if(!confirm('" + this.getConfirm()
            + "'))return false;" : "").append("return ").append(
        JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
        _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
        StringUtils
            .escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? ""
                + _wflId
                : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
        _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",")
        .append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(
            StringUtils
                .escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? ""
                    + _wflName
                    : _expMap.get(WFL_NAME_PARAM_NAME).toString()))
        .append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
        .append(");").toString();
  }

  /** Generates submit string.
   * @param isButton true if string needs to display as button, false if it
   *          needs to display as a link.
   * @return submit javascript string <icon, alt text, target, other html
   *         code>. */
  public String getSubmit(boolean isButton) {
    // A tab index of 32768 means none was set, so no tabindex attribute is written; the onclick
    // body is the same call that getJsSubmit builds.
    return UtilBean
        .getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer()
            .append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " "
                : "").append(" oncontextmenu=\"").append(
                this.getContextMenu() != null ? "'"
                    + this.getContextMenu() + "'"
                    : "").append("\" onclick=\"").append(
                this.getConfirm() != null ? "if(!confirm('"
                    + this.getConfirm() + "'))return false;"
                    : "").append("return ").append(JS_FCT_NAME).append(
                "(document.").append(FORM_NAME).append(",").append(
                _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "")
            .append(
                StringUtils
                    .escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? ""
                        + _wflId
                        : _expMap.get(WFL_ID_PARAM_NAME)
                            .toString())).append(
                _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
                ",").append(
                _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
            .append(
                StringUtils
                    .escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? ""
                        + _wflName
                        : _expMap.get(WFL_NAME_PARAM_NAME).toString()))
            .append(
                _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
            .append(");\"").toString(), isButton, _btnStr);
  }

  /** Generates submit string.
   * @param imgMap button image map.
   * @param isButton true if string needs to display as button, false if it
   *          needs to display as a link.
   * @return submit javascript string <icon, alt text, target, other html
   *         code>. */
  public String getSubmit(MessageBundle.ImageMapLink imgMap,
      boolean isButton) {
    // Same markup as getSubmit(boolean) but with a caller-supplied image map in place of the
    // stored one.
    return UtilBean
        .getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer().append(
            _tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
            .append(" oncontextmenu=\"").append(
                this.getContextMenu() != null ? "'"
                    + this.getContextMenu() + "'" : "").append("\" onclick=\"")
            .append(
                this.getConfirm() != null ? "if(!confirm('"
                    + this.getConfirm() + "'))return false;" : "")
            .append("return ").append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",").append(
                _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
                StringUtils
                    .escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? ""
                        + _wflId
                        : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
                _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
                ",").append(
                _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(
                StringUtils
                    .escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? ""
                        + _wflName
                        : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
                _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
            .append(");\"").toString(), isButton, _btnStr);
  }

  /** Generates submit string.
   * @param text Anchor text
   * @see getSubmit(boolean isButton)
   * @return submit html string. */
  public String getSubmit(String text) {
    // Wraps the submit call in an anchor with an empty href; the onclick returns the JS function's
    // result, which decides whether the link is followed. The text argument is appended as given.
    return new StringBuffer().append("<a href=''").append(
        _tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "").append(
        " oncontextmenu=\"").append(
        this.getContextMenu() != null ? "'" + this.getContextMenu() + "'"
            : "").append("\" onclick=\"").append(
        this.getConfirm() != null ? "if(!confirm('" + this.getConfirm()
            + "'))return false;" : "").append("return ").append(
        JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
        _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
        StringUtils
            .escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? ""
                + _wflId
                : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
        _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",")
        .append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(
            StringUtils
                .escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? ""
                    + _wflName
                    : _expMap.get(WFL_NAME_PARAM_NAME).toString()))
        .append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
        .append(");\">").append(text).append("</a>").toString();
  }

  /** Generates form containing information needed by the webaction.
   * @return HTML encoded string respresenting a form containing information
   *         needed by the webaction. */
  public static String getForm(AustinContext ctx, BackLink bl) {
    // Parameter order here must stay in step with the argument order written by the submit
    // methods.
    String[] paramNames = { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, };
    return WebAction
        .getForm(ctx, paramNames, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }

  /** Generates form containing information needed by the webaction.
   * @param target form target frame
   * @return HTML encoded string respresenting a form containing information
   *         needed by the webaction. */
  public static String getForm(AustinContext ctx, BackLink bl,
      String target) {
    String[] paramNames = { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, };
    return WebAction
        .getForm(ctx, paramNames, FORM_NAME, DOIT, ACTION, target, bl);
  }

  /** Generates webaction javascript code
   * @return HTML encoded string respresenting webaction javascript code. */
  public static String getJSAction() {
    String[] paramNames = { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, };
    return WebAction.getJSAction(paramNames, JS_FCT_NAME);
  }

  /** Generates webaction javascript code
   * @param setUpBackLink boolean
   * @return HTML encoded string respresenting webaction javascript code. */
  public static String getJSAction(boolean setUpBackLink) {
    String[] paramNames = { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, };
    return WebAction.getJSAction(paramNames, JS_FCT_NAME, setUpBackLink);
  }

  /** Generates complete HTML webaction.
     * @return HTML encoded string representing a complete webaction: form and javascript
     * code.
     */
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    // The form and its JS function are emitted together so the function always has the form named
    // FORM_NAME to fill.
    return getForm(ctx, bl) + getJSAction();
  }

  /** Generates complete HTML webaction.
   * @param jsSubmitFunction custom javascript submit function name.
   * @return HTML encoded string representing a complete webaction: form and
   *         javascript code. */
  public static String getFormAndJS(AustinContext ctx, BackLink bl,
      String jsSubmitFunction) {
    // Uses the caller's submit function name in the generated JS while keeping the standard form
    // and parameter list.
    String[] paramNames = { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, };
    return getForm(ctx, bl)
        + getJSAction(paramNames, JS_FCT_NAME, jsSubmitFunction);
  }

  /** Generates complete HTML webaction.
   * @param setUpBackLink boolean
   * @return HTML encoded string representing a complete webaction: form and
   *         javascript code. */
  public static String getFormAndJS(AustinContext ctx, BackLink bl,
      boolean setUpBackLink) {
    return getForm(ctx, bl) + getJSAction(setUpBackLink);
  }

}
