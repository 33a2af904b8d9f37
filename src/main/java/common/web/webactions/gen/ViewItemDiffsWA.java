/*
 * Builds the HTML and JavaScript for one web action that submits four integers: a catalog id, an
 * item id and two version ids. An instance is created from explicit values or from request
 * parameters and renders a button, link or bare script call that passes those four values, in that
 * order, to a client-side function along with a hidden form. The static methods emit that form and
 * that function. Any value can be replaced by an Exp stored in the inherited _expMap, and a stored
 * Exp wins over the matching int field whenever markup is rendered.
 */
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
 * Each instance holds one set of the four ids. The static methods need no instance and only depend
 * on the names and constants below.
 */
public class ViewItemDiffsWA
extends WebAction
{

    /**
     * Used both as the form's name and in the document.<FORM_NAME> reference that every rendered
     * call passes as its first argument, so the two always match.
     */
    public final static String FORM_NAME = "viewitemdiffs_webaction_form";
    /**
     * The name of the generated client-side function. The markup calls it, and getJSAction and
     * getFormAndJS define it under this name.
     */
    public final static String JS_FCT_NAME = "viewitemdiffs_webaction";
    /**
     * Passed with ACTION to WebAction.getForm, where it identifies this action in the submitted
     * form.
     */
    public static String DOIT =  "view_item_diffs";
    public  static int ACTION = ResourceList.PAGE_OBJ_CAT_ITEM_DIFFERENCES;
    private static String ALT = "";
    private static String BUTTON_STRING = "null";
    /**
     * getForm(ctx, backLink) and every getFormAndJS overload pass this null target. Only
     * getForm(ctx, backLink, target) lets a caller choose one.
     */
    private static String TARGET = null;

    /**
     * These four names go, in this order, to getForm and getJSAction, and the rendered calls pass
     * the values in the same order. Reordering any one list without the others would pair values
     * with the wrong parameters.
     */
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String ITEM_ID_PARAM_NAME = "item_id";
    private static final String VERSION_ID1_PARAM_NAME = "version_id1";
    private static final String VERSION_ID2_PARAM_NAME = "version_id2";

    /**
     * Used in rendered markup only while _expMap has no entry under the matching parameter name.
     */
    private int _catalogId;
    private int _itemId;
    private int _versionId1;
    private int _versionId2;


    /**
     * Takes values that are already known. The icon is loaded from the context, and its alt text
     * becomes the action's alt, so ctx must be non-null before getImage is called.
     */
    public ViewItemDiffsWA(AustinContext ctx,
                     int catalogId,
                     int itemId,
                     int versionId1,
                     int versionId2)
    {
        _catalogId = catalogId;
        _itemId = itemId;
        _versionId1 = versionId1;
        _versionId2 = versionId2;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Reads each id from the request by name and passes it through the matching Checks method.
     * Both version ids go through the same checkVersionId.
     */
    public ViewItemDiffsWA (AustinContext ctx, HttpServletRequest request)
    {
        _catalogId = Checks.checkCatalogId( request.getParameter(CATALOG_ID_PARAM_NAME) );
        _itemId = Checks.checkItemId( request.getParameter(ITEM_ID_PARAM_NAME) );
        _versionId1 = Checks.checkVersionId( request.getParameter(VERSION_ID1_PARAM_NAME) );
        _versionId2 = Checks.checkVersionId( request.getParameter(VERSION_ID2_PARAM_NAME) );
        // _ctx is set before the icon lookup that follows, because that lookup goes through it.
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(getIcon().getAlt());
    }
    public int getCatalogId()
    {
        return _catalogId;
    }

    /**
     * Changes only the int field. An Exp already stored for this parameter still takes precedence
     * when rendering.
     */
    public void setCatalogId(int catalogId)
    {
        _catalogId = catalogId;
    }
    /**
     * Stores the Exp under the parameter name. From then on, rendering uses
     * String.valueOf(catalogId) in place of the int, and the int setter does not remove it.
     */
    public void setCatalogId(Exp catalogId)
    {
        _expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
    }

    public int getItemId()
    {
        return _itemId;
    }

    public void setItemId(int itemId)
    {
        _itemId = itemId;
    }
    /**
     * Same precedence rule as setCatalogId(Exp): after this call, the item id int is not rendered.
     */
    public void setItemId(Exp itemId)
    {
        _expMap.put(ITEM_ID_PARAM_NAME, itemId);
    }

    public int getVersionId1()
    {
        return _versionId1;
    }

    public void setVersionId1(int versionId1)
    {
        _versionId1 = versionId1;
    }
    /**
     * Same precedence rule: after this call, the first version id int is not rendered.
     */
    public void setVersionId1(Exp versionId1)
    {
        _expMap.put(VERSION_ID1_PARAM_NAME, versionId1);
    }
    public int getVersionId2()
    {
        return _versionId2;
    }

    public void setVersionId2(int versionId2)
    {
        _versionId2 = versionId2;
    }
    /**
     * Same precedence rule: after this call, the second version id int is not rendered.
     */
    public void setVersionId2(Exp versionId2)
    {
        _expMap.put(VERSION_ID2_PARAM_NAME, versionId2);
    }

    /**
     * Returns just the script, with no HTML around it. If getConfirm() is non-null, the call is
     * prefixed with if(!confirm('...'))return false; so cancelling the dialog stops it. Each value
     * is the Exp text when one is stored, otherwise the int field, and each passes through
     * StringUtils.escapeForJS. Example with catalog 5, item 12, versions 3 and 4, and no Exp or
     * confirm, assuming escapeForJS leaves digits as they are: return
     * viewitemdiffs_webaction(document.viewitemdiffs_webaction_form,5,12,3,4);
     */
    public String getJsSubmit()
    {
        // The four values are appended in a fixed order (catalog, item, version1, version2),
        // separated by commas and closed with ");".
        return
              new StringBuffer().append((getConfirm()!=null)? new StringBuffer().append( "if(!confirm('").append(getConfirm()).append("'))return false;").toString():"").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_catalogId).toString()):String.valueOf(_expMap.get(CATALOG_ID_PARAM_NAME))))).append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_itemId).toString()):String.valueOf(_expMap.get(ITEM_ID_PARAM_NAME))))).append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID1_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId1).toString()):String.valueOf(_expMap.get(VERSION_ID1_PARAM_NAME))))).append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID2_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId2).toString()):String.valueOf(_expMap.get(VERSION_ID2_PARAM_NAME))))).append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(");").toString()
;
    }
    /**
     * Builds an attribute string and passes it, with the instance's _imageMap, _alt and _btnStr,
     * to UtilBean.getSubmitButtonJS, which produces the button or image markup chosen by bButton.
     */
    public String getSubmit(boolean bButton)
    {
        // The attribute string holds a tabindex only when _tabIdx is not 32768. It also holds an
        // oncontextmenu attribute, whose value is empty unless getContextMenu() is non-null, and
        // an onclick attribute containing the same confirm-guarded call as getJsSubmit.
        return
              UtilBean.getSubmitButtonJS(_ctx,
              _imageMap,
              _alt,
              new StringBuffer().append((_tabIdx!=32768)? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"").append(" oncontextmenu=\"").append((getContextMenu()!=null)? new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\" onclick=\"").append((getConfirm()!=null)? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_catalogId).toString()):String.valueOf(_expMap.get(CATALOG_ID_PARAM_NAME))))).append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_itemId).toString()):String.valueOf(_expMap.get(ITEM_ID_PARAM_NAME))))).append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID1_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId1).toString()):String.valueOf(_expMap.get(VERSION_ID1_PARAM_NAME))))).append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID2_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId2).toString()):String.valueOf(_expMap.get(VERSION_ID2_PARAM_NAME))))).append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(");").append("\"").toString(),
              bButton,
              _btnStr);
    }
    /**
     * Identical to getSubmit(boolean) except that the caller's imgMap replaces the instance's
     * _imageMap, so different images can be shown for the same action.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return
              UtilBean.getSubmitButtonJS(_ctx,
              imgMap,
              _alt,
              new StringBuffer().append((_tabIdx!=32768)? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"").append(" oncontextmenu=\"").append((getContextMenu()!=null)? new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\" onclick=\"").append((getConfirm()!=null)? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_catalogId).toString()):String.valueOf(_expMap.get(CATALOG_ID_PARAM_NAME))))).append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_itemId).toString()):String.valueOf(_expMap.get(ITEM_ID_PARAM_NAME))))).append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID1_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId1).toString()):String.valueOf(_expMap.get(VERSION_ID1_PARAM_NAME))))).append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID2_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId2).toString()):String.valueOf(_expMap.get(VERSION_ID2_PARAM_NAME))))).append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(");").append("\"").toString(),
              bButton,
              _btnStr);
    }
    /**
     * Renders an anchor whose body is text, placed as given, with the same tabindex, oncontextmenu
     * and onclick attributes that getSubmit(boolean) builds.
     */
    public String getSubmit(String text)
    {
        // The onclick handler returns the function's result, or false when a confirm dialog is
        // cancelled. That return value decides whether the anchor's own navigation goes ahead.
        return               new StringBuffer().append("<a href='").append("'").append((_tabIdx!=32768)? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString():"").append(" oncontextmenu=\"").append((getContextMenu()!=null)? new StringBuffer().append("'").append(getContextMenu()).append("'").toString():"").append("\" onclick=\"").append((getConfirm()!=null)? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"").append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",").append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_catalogId).toString()):String.valueOf(_expMap.get(CATALOG_ID_PARAM_NAME))))).append(_expMap.get(CATALOG_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_itemId).toString()):String.valueOf(_expMap.get(ITEM_ID_PARAM_NAME))))).append(_expMap.get(ITEM_ID_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID1_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId1).toString()):String.valueOf(_expMap.get(VERSION_ID1_PARAM_NAME))))).append(_expMap.get(VERSION_ID1_PARAM_NAME)==null?"":"").append(",").append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(StringUtils.escapeForJS(( (_expMap.get(VERSION_ID2_PARAM_NAME)==null)?String.valueOf( new StringBuffer().append("").append(_versionId2).toString()):String.valueOf(_expMap.get(VERSION_ID2_PARAM_NAME))))).append(_expMap.get(VERSION_ID2_PARAM_NAME)==null?"":"").append(");").append("\">").append(text).append("</a>").toString()
;
    }

     /**
      * Emits the hidden form that the rendered calls reference by FORM_NAME, with one field per
      * parameter name, DOIT and ACTION, and the null TARGET. A page needs this form before any
      * rendered call can work.
      */
     public static String getForm( AustinContext ctx, BackLink backLink)
     {
        return WebAction.getForm(ctx,
                               new String[] {
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                               },
                               FORM_NAME,
                               DOIT,
                               ACTION,
                               TARGET,
                               backLink);
    }
    /**
     * Same as the two-argument getForm, but the caller's target replaces the null TARGET.
     */
    public static String getForm(AustinContext ctx,
                              BackLink backLink,
                              String target)
    {
        return WebAction.getForm(ctx,
                               new String[] {
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                               },
                               FORM_NAME,
                               DOIT,
                               ACTION,
                               target,
                               backLink);
    }

    /**
     * Emits the client-side function named JS_FCT_NAME for the four parameter names. It is defined
     * once per page and shared by every instance's markup.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[]{
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                               },
                                  JS_FCT_NAME);
    }

    /**
     * Same function, with setUpBackLink passed through to WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[]{
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                               },
                                  JS_FCT_NAME,
                                 setUpBackLink);
    }

    /**
     * Convenience method returning the form followed by the function, so one call prepares a page.
     * The form always uses the null TARGET.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink)
    {
        return new StringBuffer().append(getForm(ctx, backLink)).append(WebAction.getJSAction(new String[]{
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                                 },
                                  JS_FCT_NAME)).toString();
    }

    /**
     * Same as getFormAndJS(ctx, backLink), but jsSubmitFunction is forwarded to
     * WebAction.getJSAction.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink, String jsSubmitFunction)
    {
        return new StringBuffer().append(getForm(ctx, backLink)).append(WebAction.getJSAction(new String[]{
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                                 },
                                  JS_FCT_NAME,
                                  jsSubmitFunction)).toString();
    }

    /**
     * Same as getFormAndJS(ctx, backLink), but the setUpBackLink flag is forwarded to
     * WebAction.getJSAction, as getJSAction(boolean) does.
     */
    public static String getFormAndJS( AustinContext ctx, BackLink backLink, boolean setUpBackLink)
    {
        return new StringBuffer().append(getForm(ctx, backLink)).append(WebAction.getJSAction(new String[]{
                               CATALOG_ID_PARAM_NAME,
                               ITEM_ID_PARAM_NAME,
                               VERSION_ID1_PARAM_NAME,
                               VERSION_ID2_PARAM_NAME
                                 },
                                  JS_FCT_NAME,
                                  setUpBackLink)).toString();
    }
}
