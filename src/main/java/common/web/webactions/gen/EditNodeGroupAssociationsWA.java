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
 * WebAction to EDIT a NodeGroup for a node.<br>
 */

public class EditNodeGroupAssociationsWA extends WebAction
{
  // static members and constants defining the name of the form 
  public static final String FORM_NAME = 
    "editnodegroupassociations_webaction_form" ; // form name
  public static final String JS_FCT_NAME = "editnodegroupassociations_webaction" ; // javascript function name.

  // static class attributes to override the defaults values...
  public static String DOIT = "edit" ; // do it value
  /**
   * DOIT and ACTION are public and non-final, so reassigning them changes the form produced by
   * every getForm call.
   */
  public static int ACTION =  ResourceList.PAGE_OBJ_NODE_GROUP_ASSOCIATIONS ; // calling action.

  private static String ALT = "" ; // alt value

  private static String BUTTON_STRING = "null" ; // button name

  private static String TARGET = null ; // target value for form.

  // attributes names for the getForm and getJSAction method.
  private static final String SPEC_ID_PARAM_NAME = "spec_id" ;
  private static final String NODE_ID_PARAM_NAME = "node_id" ;
  private static final String NODE_NAME_PARAM_NAME = "node_name" ;

  // class member.
  private int _specId ;
  private int _nodeId ;
  private String _nodeName ;


  /**
   * Constructor. 
   *
   * @param ctx    Austin context.
   * @param specId Mapped attribute of type int.
   * @param nodeId Mapped attribute of type int.
   * @param nodeName Mapped attribute of type String.
   */
  public EditNodeGroupAssociationsWA(AustinContext ctx, int specId, int nodeId, String nodeName)
  {
    _specId  = specId ;
    _nodeId  = nodeId ;
    _nodeName  = nodeName ;
    _ctx = ctx ;
    // The icon must be set before setAlt, because the alt text is taken from the icon. A null
    // image from the context would fail on getIcon().getAlt().
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON)) ;
    setAlt(getIcon().getAlt()) ;
  }

  /**
   * Constructor. Reads the attributes from the request parameters.
   *
   * @param ctx Austin context.
   * @param request the HTTP request.
   */
  public EditNodeGroupAssociationsWA(AustinContext ctx, HttpServletRequest request)
  {
    // A missing or non-numeric spec_id or node_id parameter becomes -1, and a missing node_name
    // becomes the empty string. The request values are read under the same names that getForm
    // declares.
    _specId = StringUtils.checkInt(request.getParameter(SPEC_ID_PARAM_NAME), -1) ;
    _nodeId = StringUtils.checkInt(request.getParameter(NODE_ID_PARAM_NAME), -1) ;
    _nodeName = StringUtils.checkString(request.getParameter(NODE_NAME_PARAM_NAME), "") ;
    _ctx = ctx ;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON)) ;
    setAlt(getIcon().getAlt()) ;
  }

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
   * Return the nodeName attribute.
   * @return the nodeName
   */
  public String getNodeName()
  { return _nodeName ; }

  /**
   * Set the nodeName attribute with a java type value.
   * @param  nodeName the nodeName to set
   */
  public void setNodeName(String nodeName)
  {
    _nodeName = nodeName ;
  }

  /**
   * Set the nodeName attribute with a EL type value.
   * @param  nodeName the nodeName to set
   */
  public void setNodeName(Exp nodeName)
  { _expMap.put(NODE_NAME_PARAM_NAME, nodeName) ; }

  /**
   * Get the javascript function called when submitting.
   * @return String.
   */
  public String getJsSubmit()
  {
    StringBuffer buf = new StringBuffer() ;

    // If no confirm text is set, nothing is prefixed. When one is set, a cancelled dialog returns
    // false before the form function is ever called.
    buf.append(getConfirm() != null ?
      "if(!confirm('" + getConfirm() + "'))return false;" : "") ;
    // Integer arguments are emitted bare, while the node name is wrapped in single quotes. When an
    // Exp is set for a parameter, its toString() text is written in place of the field, with no
    // quotes. For example, specId 7, nodeId 12 and nodeName "abc" give "return
    // editnodegroupassociations_webaction(document.editnodegroupassociations_webaction_form,7,12,'abc');".
    buf.append("return ").append(JS_FCT_NAME).append("(document.").
      append(FORM_NAME).append(",").
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())).
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())).
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "" + _nodeName : _expMap.get(NODE_NAME_PARAM_NAME).toString())).
      append(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "").
      append(");") ;

    return buf.toString() ;
  }

  /**
   * {@inheritDoc}
   */
  public String getSubmit(boolean bButton)
  {
    StringBuffer buf = new StringBuffer() ;
    // A tab index of 32768 acts as the "not set" value: no tabindex attribute is written for it.
    // Any other value, zero and negatives included, is emitted.
    buf.append((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "" ).
      append(" oncontextmenu=\"").
      append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "").
      append("\" onclick=\"").
      append(getConfirm() != null ?
             "if(!confirm('" + getConfirm() + "'))return false;" : "").
      append("return ").append(JS_FCT_NAME).append("(document.").
      append(FORM_NAME).append(",").
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())).
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())).
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "" + _nodeName : _expMap.get(NODE_NAME_PARAM_NAME).toString())).
      append(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "").
      append(");\"") ;

    // The image map, alt text and button string used here are the instance fields. The overload
    // below differs only in taking its image map from the caller.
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
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString())).
      append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString())).
      append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "").
      append(",").
      append(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "").
      append(StringUtils.escapeForJS(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "" + _nodeName : _expMap.get(NODE_NAME_PARAM_NAME).toString())).
      append(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "").
      append(");\"") ;

    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, 
                                      buf.toString(), bButton, _btnStr) ;
  }

  /** 
   * {@inheritDoc}
   */
  public String getSubmit(String text)
  {
    // The tabindex text follows href='' directly, with no space between them. The link text is
    // appended exactly as given.
    return "<a href=''" +
      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "" ) +
      " oncontextmenu=\"" +
      (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") +
      "\" onclick=\"" +
      (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return " + JS_FCT_NAME + "(document." +
      FORM_NAME + "," +
      (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
      StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" + _specId : _expMap.get(SPEC_ID_PARAM_NAME).toString()) +
      (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") +
      "," +
      (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
      StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" + _nodeId : _expMap.get(NODE_ID_PARAM_NAME).toString()) +
      (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") +
      "," +
      (_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "") +
      StringUtils.escapeForJS(_expMap.get(NODE_NAME_PARAM_NAME) == null ? "" + _nodeName : _expMap.get(NODE_NAME_PARAM_NAME).toString()) +
      (_expMap.get(NODE_NAME_PARAM_NAME) == null ? "'" : "") +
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
    // The parameter names, in this order, match the argument order of the generated JavaScript
    // call. They must stay in step with getJsSubmit and the getSubmit methods.
    return WebAction.getForm(ctx, 
                             new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME}, 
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
                             new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME}, 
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
                                 {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME},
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
                                 {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME},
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
    // This uses the inherited getJSAction with an explicit name list, not this class's no-argument
    // getJSAction. Both are built from the same names and function name.
    return getForm(ctx, bl) + 
      getJSAction(new String[]
                  {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME},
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
                  {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME},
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
                  {SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME, NODE_NAME_PARAM_NAME},
                  JS_FCT_NAME, setUpBackLink) ;
  }
}
