package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * WebAction to EDIT a TabularAssociation for given node and specId.<br>
 */

public class EditNodeTabularForTabWA extends WebAction
{
  // static members and constants defining the name of the form 
  public static final String FORM_NAME = 
    "editnodetabularfortab_webaction_form" ; // form name
  public static final String JS_FCT_NAME = "editnodetabularfortab_webaction" ; // javascript function name.

  // static class attributes to override the defaults values...
  public static String DOIT = "edit" ; // do it value
  /**
   * DOIT and ACTION are mutable statics shared by every form this class builds.
   */
  public static int ACTION =  ResourceList.PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS ; // calling action.

  private static String ALT = "" ; // alt value

  private static String BUTTON_STRING = "null" ; // button name

  private static String TARGET = null ; // target value for form.

  // attributes names for the getForm and getJSAction method.
  private static final String NODE_ID_PARAM_NAME = "node_id" ;
  private static final String SPEC_ID_PARAM_NAME = "spec_id" ;

  // class member.
  private int _nodeId ;
  private int _specId ;


  /**
   * Constructor. 
   *
   * @param ctx      Austin context.
   * @param nodeId   Mapped attribute of type int.
   * @param specId   Mapped attribute of type int.
   */
  public EditNodeTabularForTabWA(AustinContext ctx, int nodeId, int specId)
  {
    _nodeId  = nodeId ;
    _specId  = specId ;
    _ctx = ctx ;
    // The icon is set first, because setAlt reads the alt text from it.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON)) ;
    setAlt(getIcon().getAlt()) ;
  }

  /**
   * Constructor. Reads the attributes from the request parameters.
   *
   * @param ctx Austin context.
   * @param request the HTTP request.
   */
  public EditNodeTabularForTabWA(AustinContext ctx, HttpServletRequest request)
  {
    // Unlike the group-associations action, request values here go through Checks.checkNodeId and
    // Checks.checkSpecId instead of defaulting to -1.
    _nodeId = Checks.checkNodeId(request.getParameter(NODE_ID_PARAM_NAME)) ;
    _specId = Checks.checkSpecId(request.getParameter(SPEC_ID_PARAM_NAME)) ;
    _ctx = ctx ;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON)) ;
    setAlt(getIcon().getAlt()) ;
  }

  /**
   * Return the nodeId attribute.
   * @return the nodeId
   */
  public int getNodeId()
  { return _nodeId ; }

  /**
   * Set the nodeId attribute with a java type value.
   * @param  nodeId the nodeId to set
   */
  public void setNodeId(int nodeId)
  {
    _nodeId = nodeId ;
  }

  /**
   * Set the nodeId attribute with a EL type value.
   * @param  nodeId the nodeId to set
   */
  public void setNodeId(Exp nodeId)
  { _expMap.put(NODE_ID_PARAM_NAME, nodeId) ; }

  /**
   * Return the specId attribute.
   * @return the specId
   */
  public int getSpecId()
  { return _specId ; }

  /**
   * Set the specId attribute with a java type value.
   * @param  specId the specId to set
   */
  public void setSpecId(int specId)
  {
    _specId = specId ;
  }

  /**
   * Set the specId attribute with a EL type value.
   * @param  specId the specId to set
   */
  public void setSpecId(Exp specId)
  { _expMap.put(SPEC_ID_PARAM_NAME, specId) ; }

  /**
   * Get the javascript function called when submitting.
   * @return String.
   */
  public String getJsSubmit()
  {
    StringBuffer buf = new StringBuffer() ;

    // When confirm text is present, a cancelled dialog stops the call by returning false.
    buf.append(getConfirm() != null ?
      "if(!confirm('" + getConfirm() + "'))return false;" : "") ;
    // Both arguments are emitted bare, node id first and then spec id. For example, nodeId 12 and
    // specId 7 give "return
    // editnodetabularfortab_webaction(document.editnodetabularfortab_webaction_form,12,7);". An
    // Exp set for either parameter replaces that value with its toString() text.
    buf.append("return ").append(JS_FCT_NAME).append("(document.").
      append(FORM_NAME).append(",").
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())).
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())).
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(");") ;

    return buf.toString() ;
  }

  /**
   * {@inheritDoc}
   */
  public String getSubmit(boolean bButton)
  {
    StringBuffer buf = new StringBuffer() ;
    // 32768 means no tab index has been set, and in that case no tabindex attribute is written.
    buf.append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "" ).
      append(" oncontextmenu=\"").
      append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").
      append("\" onclick=\"").
      append(getConfirm() != null ?
             "if(!confirm('" + getConfirm() + "'))return false;" : "").
      append("return ").append(JS_FCT_NAME).append("(document.").
      append(FORM_NAME).append(",").
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())).
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())).
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(");\"") ;

    // This variant uses the instance image map. The next overload takes the image map from the
    // caller and builds the same onclick text.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, 
                                      buf.toString(), bButton, _btnStr) ;
  }

  /**
   * {@inheritDoc}
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    StringBuffer buf = new StringBuffer() ;
    buf.append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "" ).
      append(" oncontextmenu=\"").
      append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").
      append("\" onclick=\"").
      append(getConfirm() != null ?
             "if(!confirm('" + getConfirm() + "'))return false;" : "").
      append("return ").append(JS_FCT_NAME).append("(document.").
      append(FORM_NAME).append(",").
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())).
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())).
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(");\"") ;

    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, 
                                      buf.toString(), bButton, _btnStr) ;
  }

  /** 
   * {@inheritDoc}
   */
  public String getSubmit(String text)
  {
    // The tabindex follows href='' with no space between them, and the link text is inserted
    // unescaped.
    return "<a href=''" +
      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "" ) +
      " oncontextmenu=\"" +
      (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") +
      "\" onclick=\"" +
      (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return " + JS_FCT_NAME + "(document." +
      FORM_NAME + "," +
      (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
      StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString()) +
      (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
      "," +
      (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
      StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString()) +
      (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
      ");\">" + 
      text + "</a>"  ; 
  }

  /**
   * Get the HTML form for this javascript call.
   * 
   * @param ctx Austin Context.
   * @param bl BackLink.
   * @return String the form.
   */
  public static String getForm(AustinContext ctx, BackLink bl)
  {
    // The name order, node id then spec id, must match the argument order used in getJsSubmit and
    // getSubmit, and the order in which the request constructor reads the values.
    return WebAction.getForm(ctx, 
                             new String[]{NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME}, 
                             FORM_NAME, DOIT, ACTION, 
                             TARGET, bl) ;
  }

  /**
   * Get the HTML form for this javascript call.
   * 
   * @param ctx       Austin Context.
   * @param bl        BackLink.
   * @param target    Target attribute.
   * @return String the form.
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target)
  {
    return WebAction.getForm(ctx, 
                             new String[]{NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME}, 
                             FORM_NAME, DOIT, ACTION, 
                             target, bl) ;
  }

  /**
   * Get the javascript action.
   * @return String the javascript action.
   */
  public static String getJSAction()
  {
    return WebAction.getJSAction(new String[]
                                 {NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME},
                                 JS_FCT_NAME) ;
  }

  /**
   * Get the javascript action.
   * @param setUpBackLink Set up the backlink.
   * @return String the javascript action.
   */
  public static String getJSAction(boolean setUpBackLink)
  {
    return WebAction.getJSAction(new String[]
                                 {NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME},
                                 JS_FCT_NAME, setUpBackLink) ;
  }

  /**
   * Get the form and the javascript action.
   * @param ctx Austin context.
   * @param bl  BackLink.
   * @return String the form + the javascript.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl)
  {
    // The inherited getJSAction is called directly with the same names and function name as this
    // class's getJSAction.
    return getForm(ctx, bl) + 
      getJSAction(new String[]
                  {NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME},
                  JS_FCT_NAME) ;
  }

  /**
   * Get the Form and the javascript action.
   * @param ctx   Austin context.
   * @param bl    BackLink.
   * @param jsSubmitFunction    Javascript submit function
   * @return String the form + the javascript.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, 
                                    String jsSubmitFunction)
  {
    return getForm(ctx, bl) + 
      getJSAction(new String[]
                  {NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME},
                  JS_FCT_NAME, jsSubmitFunction) ;
  }

  /**
   * Get the Form and the javascript action.
   * @param ctx           Austin context.
   * @param bl            BackLink.
   * @param setUpBackLink Set up the backlink.
   * @return String the form + the javascript.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, 
                                    boolean setUpBackLink)
  {
    return getForm(ctx, bl) + 
      getJSAction(new String[]
                  {NODE_ID_PARAM_NAME, SPEC_ID_PARAM_NAME},
                  JS_FCT_NAME, setUpBackLink) ;
  }
}
