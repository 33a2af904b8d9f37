/*
 * Produces the button, link and JavaScript call that submit an edit action for a col. area item
 * identified by three integers: ca_id, wfl_step_id and entry_id. Values come either from
 * constructor ints or from request parameters, and any of them can be replaced by an Exp stored in
 * the inherited _expMap under the parameter's name. getJsSubmit and the getSubmit overloads emit a
 * call to JS_FCT_NAME on document.FORM_NAME with the three values in a fixed order. The static
 * methods give WebAction the same ordered name array, form name, DOIT, ACTION and target,
 * producing the form and script that call expects.
 */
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
 * The WebAction Edit Col. Area Item.
 */

public class EditColAreaItemWA extends WebAction
{
  /**
   * Referenced as document.editcolareaitem_webaction_form in every rendered call, so it must equal
   * the form name passed to WebAction.getForm.
   */
  public static final String FORM_NAME = "editcolareaitem_webaction_form";
  /**
   * Appears in the rendered onclick calls and in the generated script; both sides must use this
   * one name.
   */
  public static final String JS_FCT_NAME = "editcolareaitem_webaction";
  /**
   * Public and non-final like ACTION, so a reassignment affects every subsequent getForm call.
   */
  public static String DOIT = "edit_col_area_item";
  public static int ACTION = ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP;

  private static String ALT          = "Edit Col. Area Item";
  private static String ALT_MSG_ID   = "WEBACTION_ALT_INFO_EDITCOLAREAITEM";
  private static String BUTTON_STRING= "null";
  /**
   * Default form target used by getForm(ctx, bl) and by all three getFormAndJS overloads.
   */
  private static String TARGET       = null;

  /**
   * These names key the request parameters, the _expMap overrides and the name arrays; their array
   * order must match the argument order of the rendered call.
   */
  private static final String CA_ID_PARAM_NAME = "ca_id";  
  private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";  
  private static final String ENTRY_ID_PARAM_NAME = "entry_id";  

  /**
   * Int values rendered when _expMap has no Exp under the corresponding parameter name.
   */
  private int _caId;
  private int _wflStepId;
  private int _entryId;


  /**
   * _ctx must be set before setIcon and setAlt, since both read it for the edit image and the
   * localized ALT_MSG_ID message.
   */
  public EditColAreaItemWA(AustinContext ctx, int caId, int wflStepId, int entryId)
  {
    _caId = caId;
    _wflStepId = wflStepId;
    _entryId = entryId;
    _ctx = ctx;
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    this.setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  /**
   * Each parameter goes through StringUtils.checkInt with -1 as the default, the same treatment
   * for all three.
   */
  public EditColAreaItemWA(AustinContext ctx, HttpServletRequest request)
  {
    _caId = StringUtils.checkInt(request.getParameter(CA_ID_PARAM_NAME),-1);
    _wflStepId = StringUtils.checkInt(request.getParameter(WFL_STEP_ID_PARAM_NAME),-1);
    _entryId = StringUtils.checkInt(request.getParameter(ENTRY_ID_PARAM_NAME),-1);
    _ctx = ctx;
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    this.setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  public int getCaId()
  {
    return _caId;
  }

  public void setCaId(int caId)
  {
    _caId = caId;
  }

  /**
   * An Exp stored here takes precedence over _caId in every rendered call; setCaId(int) does not
   * clear it.
   */
  public void setCaId(Exp caId)
  {
    _expMap.put(CA_ID_PARAM_NAME,caId);
  }

  public int getWflStepId()
  {
    return _wflStepId;
  }

  public void setWflStepId(int wflStepId)
  {
    _wflStepId = wflStepId;
  }

  /**
   * Same precedence rule, keyed by wfl_step_id.
   */
  public void setWflStepId(Exp wflStepId)
  {
    _expMap.put(WFL_STEP_ID_PARAM_NAME,wflStepId);
  }

  public int getEntryId()
  {
    return _entryId;
  }

  public void setEntryId(int entryId)
  {
    _entryId = entryId;
  }

  /**
   * Same precedence rule, keyed by entry_id.
   */
  public void setEntryId(Exp entryId)
  {
    _expMap.put(ENTRY_ID_PARAM_NAME,entryId);
  }

  /**
   * Returns the bare JavaScript statement, optionally preceded by a confirm check that returns
   * false when declined. Example with ca 7, step 2, entry 40, no confirm and no Exp entries,
   * assuming escapeForJS leaves digits unchanged: return
   * editcolareaitem_webaction(document.editcolareaitem_webaction_form,7,2,40);
   */
  public String getJsSubmit()
  {
    return new StringBuffer().append(
  (getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_caId).toString() : _expMap.get(CA_ID_PARAM_NAME).toString())).append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_wflStepId).toString() : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_entryId).toString() : _expMap.get(ENTRY_ID_PARAM_NAME).toString())).append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(");").toString();
  }


  /**
   * Builds the tabindex (skipped when _tabIdx is 32768), oncontextmenu and onclick attributes,
   * then delegates button or image rendering to UtilBean.getSubmitButtonJS with the inherited
   * _imageMap, _alt and _btnStr.
   */
  public String getSubmit(boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx,
                                      _imageMap,
                                      _alt,
                                      new StringBuffer().append(
(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
" oncontextmenu=\"").append(
(getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append(
"\" onclick=\"").append(
(getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_caId).toString() : _expMap.get(CA_ID_PARAM_NAME).toString())).append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_wflStepId).toString() : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_entryId).toString() : _expMap.get(ENTRY_ID_PARAM_NAME).toString())).append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),
                                      bButton,
                                      _btnStr);
  }


  /**
   * Differs from getSubmit(boolean) only in using the caller's image map.
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    return UtilBean.getSubmitButtonJS(_ctx,
                                      imgMap,
                                      _alt,
                                      new StringBuffer().append(
(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
" oncontextmenu=\"").append(
(getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append(
"\" onclick=\"").append(
(getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_caId).toString() : _expMap.get(CA_ID_PARAM_NAME).toString())).append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_wflStepId).toString() : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_entryId).toString() : _expMap.get(ENTRY_ID_PARAM_NAME).toString())).append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(");\"").toString(),
                                      bButton,
                                      _btnStr);
  }

  /**
   * Wraps the given text in an anchor with an empty href, whose attributes and onclick call match
   * getSubmit(boolean).
   */
  public String getSubmit(String text)
  {
    return new StringBuffer().append("<a href=''").append(
(_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
" oncontextmenu=\"").append(
(getContextMenu() != null ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : "")).append(
"\" onclick=\"").append(
(getConfirm() != null ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")).append(
"return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_caId).toString() : _expMap.get(CA_ID_PARAM_NAME).toString())).append(
(_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_wflStepId).toString() : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(
(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "")).append(",").append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(
StringUtils.escapeForJS(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? new StringBuffer().append("").append(_entryId).toString() : _expMap.get(ENTRY_ID_PARAM_NAME).toString())).append(
(_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "")).append(");\">").append(
text).append("</a>").toString();
  }

  /*
   * STATIC METHODS FOR GETTING THE FORM AND JAVA SCRIPT
   */

  public static String getForm(AustinContext ctx, BackLink bl)
  {
    // Uses the default TARGET; the name array must list the parameters in the call's argument
    // order.
    return WebAction.getForm(ctx,
                             new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},
                             FORM_NAME,
                             DOIT,
                             ACTION,
                             TARGET,
                             bl);
  }

  public static String getForm(AustinContext ctx, BackLink bl, String target)
  {
    // As above, but the caller supplies the target.
    return WebAction.getForm(ctx,
                             new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},
                             FORM_NAME,
                             DOIT,
                             ACTION,
                             target,
                             bl);
  }

  public static String getJSAction()
  {
    // Generates the script for JS_FCT_NAME from the three parameter names.
    return WebAction.getJSAction(new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},JS_FCT_NAME);
  }

  public static String getJSAction(boolean setUpBackLink)
  {
    return WebAction.getJSAction(new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl)
  {
    // Resolves to the inherited WebAction.getJSAction taking an array and a name, since this class
    // declares only the no-argument and boolean forms.
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},JS_FCT_NAME)).toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
  {
    // Forwards jsSubmitFunction with the parameter names to the inherited getJSAction overload.
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},JS_FCT_NAME,jsSubmitFunction)).toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
  {
    // Forwards setUpBackLink to the inherited overload; the form part still uses TARGET.
    return new StringBuffer().append(getForm(ctx,bl)).append(getJSAction(new String[]{CA_ID_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME},JS_FCT_NAME,setUpBackLink)).toString();
  }

}
