/*
 * Renders the HTML and JavaScript for a control that browses a lookup table by catalog id and
 * version id. An instance holds the two ids, set directly or read from request parameters, and its
 * getSubmit and getJsSubmit methods emit a call to the client-side function JS_FCT_NAME, passing
 * the form FORM_NAME and both ids. The static getForm, getJSAction and getFormAndJS methods emit
 * that form and function. The page must include them, or the generated onclick handlers will call
 * an undefined function. An Exp registered in _expMap replaces the matching int value in every
 * generated call.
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
 * WebAction class for JavaScript form submission to browse a lookup table.
 */
public class BrowseLookupTableWA extends WebAction {

  //////////////////////////////////////////////////////////////
  // Static values (lots of them...)
  public static final String FORM_NAME       = "browselookuptable_webaction_form";
  /**
   * Must match the function name that getJSAction defines, because each submit string calls it by
   * this name.
   */
  public static final String JS_FCT_NAME     = "browselookuptable_webaction";
  
  /**
   * Passed unchanged to the inherited getForm as the form's action marker.
   */
  public static String  DOIT            = "NOT_USED";
  /**
   * Page resource id passed to getForm as the destination of the submitted form.
   */
  public static int    ACTION           = ResourceList.PAGE_OBJ_CAT_PREVIEW_SELECT;
  private static String ALT             = "Browse this Lookup Table";
  private static String ALT_MSG_ID      = "WEBACTION_ALT_INFO_BROWSELOOKUPTABLE";
  private static String BUTTON_STRING   = "null";
  /**
   * Null target used by getForm(ctx, bl); the three-argument overload replaces it with the
   * caller's target.
   */
  private static String TARGET          = null;
  
  /**
   * Used as the form field name, the request parameter name and the _expMap key, so all three stay
   * consistent.
   */
  private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
  private static final String VERSION_ID_PARAM_NAME = "version_id";

  //////////////////////////////////////////////////////////////
  // Parameters for this class
  private int _catalogId;
  private int _versionId;
  
  public BrowseLookupTableWA( AustinContext ctx, 
                                   int catalogId,               
                                   int versionId              
  )
  {
    // Explicit ids are stored as given; the icon and alt text come from the context's resources in
    // both constructors.
    _catalogId = catalogId;
    _versionId = versionId;
    _ctx = ctx;
    setIcon(ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  public BrowseLookupTableWA( AustinContext ctx,
                                   HttpServletRequest request
  )
  {
    // If the parameter is missing or not an integer, -1 is passed to checkInt as the fallback, so
    // a request with no catalog_id yields _catalogId -1.
    _catalogId = StringUtils.checkInt(request.getParameter(CATALOG_ID_PARAM_NAME),-1);
    _versionId = StringUtils.checkInt(request.getParameter(VERSION_ID_PARAM_NAME),-1);
    _ctx = ctx;
    setIcon(ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  //////////////////////////////////////////////////////////////
  // Getters and setters for the params
  
  public int getCatalogId() { return _catalogId; }
  public void setCatalogId(int catalogId) { _catalogId = catalogId; }
  /**
   * Once an Exp is stored here, getJsSubmit and the getSubmit methods emit its toString instead of
   * _catalogId, so later calls to setCatalogId(int) no longer change the output.
   */
  public void setCatalogId(Exp exp) { _expMap.put(CATALOG_ID_PARAM_NAME,exp); }

  public int getVersionId() { return _versionId; }
  public void setVersionId(int versionId) { _versionId = versionId; }
  public void setVersionId(Exp exp) { _expMap.put(VERSION_ID_PARAM_NAME,exp); }

  // javascript

  public String getJsSubmit() {
    StringBuffer sb = new StringBuffer();
    // A non-null confirm text adds a guard that returns false when the user cancels. For example,
    // with catalog 12, version 3, no Exp and no confirm, the result is "return
    // browselookuptable_webaction(document.browselookuptable_webaction_form,12,3);".
    sb.append((getConfirm()!=null?"if(!confirm('"+getConfirm()+"'))return false;":""))
      .append("return ")
      .append(JS_FCT_NAME)
      .append("(document.")
      .append(FORM_NAME)
      .append(",")
      .append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")
      .append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()))
      .append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")
      .append(",")
      .append(_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")
      .append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)==null?""+_versionId:_expMap.get(VERSION_ID_PARAM_NAME).toString()))
      .append(_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")
      .append(");");
    return sb.toString();
  }

  /**
   * Builds the same call as getJsSubmit inside an onclick attribute and hands it to UtilBean with
   * this instance's image map, alt text and button string. The tabindex attribute is added only
   * when _tabIdx differs from 32768.
   */
  public String getSubmit( boolean bButton ) {
    return UtilBean.getSubmitButtonJS( _ctx, _imageMap, _alt,
      (_tabIdx!=32768?"tabindex="+_tabIdx+" ":"")+
      " oncontextmenu=\"" +
      (getContextMenu()!=null?"'"+getContextMenu()+"'":"")+ '"' +
      " onclick=\"" +
      (getConfirm()!=null?"if(!confirm('"+getConfirm()+"'))return false;":"")+
      "return " +
      JS_FCT_NAME +
      "(document." +
      FORM_NAME +
      "," +
      (_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")+
      StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) +
      (_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")+
      "," +
      (_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")+
      StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)==null?""+_versionId:_expMap.get(VERSION_ID_PARAM_NAME).toString()) +
      (_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")+
      ");" +
      '\"',
      bButton,_btnStr
      );
  }

  /**
   * Identical to the previous overload, except that the caller's image map replaces _imageMap.
   */
  public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton ) {
    return UtilBean.getSubmitButtonJS( _ctx, imgMap, _alt,
      (_tabIdx!=32768?"tabindex="+_tabIdx+" ":"")+
      " oncontextmenu=\"" +
      (getContextMenu()!=null?"'"+getContextMenu()+"'":"")+ '"' +
      " onclick=\"" +
      (getConfirm()!=null?"if(!confirm('"+getConfirm()+"'))return false;":"")+
      "return " +
      JS_FCT_NAME +
      "(document." +
      FORM_NAME +
      "," +
      (_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")+
      StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) +
      (_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")+
      "," +
      (_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")+
      StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)==null?""+_versionId:_expMap.get(VERSION_ID_PARAM_NAME).toString()) +
      (_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")+
      ");" +
      '\"',
      bButton,_btnStr
      );
  }

  /**
   * Builds a plain anchor instead of a button; its onclick returns the function's result, so the
   * empty href is followed only when the handler returns true.
   */
  public String getSubmit( String text ) { 
    return 
      "<a href=''" +
      (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "") + 
      " oncontextmenu=\""+
      (getContextMenu()!=null?"'"+getContextMenu()+"'":"")+ '"' +
      " onclick=\"" +
      (getConfirm()!=null?"if(!confirm('"+getConfirm()+"'))return false;":"")+
      "return " +
      JS_FCT_NAME +
      "(document." +
      FORM_NAME +
      "," +
      (_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")+
      StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)==null?""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) +
      (_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"")+
      "," +
      (_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")+
      StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)==null?""+_versionId:_expMap.get(VERSION_ID_PARAM_NAME).toString()) +
      (_expMap.get(VERSION_ID_PARAM_NAME)==null?"":"")+
      ");" +
      "\">"+
      text +
      "</a>";
  }

  /**
   * Declares both parameter names as form fields, so the JS function can fill them before
   * submitting to ACTION with the default TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink bl) {
    return getForm(
      ctx,
      new String[] {
        CATALOG_ID_PARAM_NAME,
        VERSION_ID_PARAM_NAME
      },
      FORM_NAME,
      DOIT,
      ACTION,
      TARGET,
      bl
    );
  }

  /**
   * Same form as the two-argument overload, but submitted to the given target.
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target) {
    return getForm(
      ctx,
      new String[] {
        CATALOG_ID_PARAM_NAME,
        VERSION_ID_PARAM_NAME
      },
      FORM_NAME,
      DOIT,
      ACTION,
      target,
      bl
    );
  }

  /**
   * Emits the JS_FCT_NAME function that takes the form and the two ids in the order listed here,
   * which is the order the submit strings pass them.
   */
  public static String getJSAction() {
    return getJSAction(
      new String[] {
        CATALOG_ID_PARAM_NAME,
        VERSION_ID_PARAM_NAME
      },
      JS_FCT_NAME
      );
  }

  /**
   * The flag is forwarded to the inherited getJSAction, which decides how it shapes the emitted
   * function.
   */
  public static String getJSAction(boolean setUpBackLink) {
    return getJSAction(
      new String[] {
        CATALOG_ID_PARAM_NAME,
        VERSION_ID_PARAM_NAME
      },
      JS_FCT_NAME,
      setUpBackLink
      );
  }

  /**
   * Concatenates the form and its function so a page needs one call to support every submit string
   * of this class.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    return getForm(ctx, bl)
      + getJSAction(
          new String[] {
            CATALOG_ID_PARAM_NAME,
            VERSION_ID_PARAM_NAME
          },
          JS_FCT_NAME
     );
  }

  /**
   * Forwards jsSubmitFunction to getJSAction alongside the function name; the form part is the
   * default one.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
    return getForm(ctx, bl)
      + getJSAction(
          new String[] {
            CATALOG_ID_PARAM_NAME,
            VERSION_ID_PARAM_NAME
          },
          JS_FCT_NAME,
          jsSubmitFunction
     );
  }

  /**
   * Like the two-argument version, with the back-link flag forwarded to getJSAction.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
    return getForm(ctx, bl)
      + getJSAction(
          new String[] {
            CATALOG_ID_PARAM_NAME,
            VERSION_ID_PARAM_NAME
          },
          JS_FCT_NAME,
          setUpBackLink
     );
  }

}
