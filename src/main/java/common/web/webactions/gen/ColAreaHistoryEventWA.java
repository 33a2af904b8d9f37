/*
 * Models one page action that carries six values (a source catalog id, a col area id, a source
 * item id, a col area item id, a step path and a ceh id) and renders them as JavaScript, buttons,
 * links and the form those scripts submit. An instance is filled either from explicit constructor
 * arguments or from request parameters with the same names. The Exp-typed setter overloads let any
 * value be replaced by an Exp held in the inherited _expMap, and every renderer checks that map
 * before the plain field. getJsSubmit, both button getSubmit overloads and the link getSubmit each
 * build the same call: an optional confirm guard, then the function named JS_FCT_NAME applied to
 * document.FORM_NAME and the six values in a fixed order. The rendered calls refer to that form
 * and function by name, so they rely on a page that also contains the output of the static
 * getForm, getJSAction or getFormAndJS methods.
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
 * Subclass of WebAction that uses the inherited _ctx, _expMap, _imageMap, _alt, _tabIdx and
 * _btnStr fields and the getConfirm and getContextMenu getters; none of these are declared in this
 * class.
 */
public class ColAreaHistoryEventWA
    extends WebAction
{
    // Constants
    public static final String FORM_NAME = "colareahistoryevent_webaction_form";
    /**
     * Name of the client-side function that every rendered onclick script calls and that
     * getJSAction is asked to define. FORM_NAME names the form passed to it as the first argument
     * and the form getForm builds.
     */
    public static final String JS_FCT_NAME = "colareahistoryevent_webaction";


    // Constants to be set (if needed) for all instances
    public static String DOIT = "col_area_history_event";
    /**
     * DOIT and ACTION are public and non-final, so an assignment anywhere changes what getForm
     * passes to WebAction.getForm for every instance and every later page. They are read at call
     * time, not captured when the class loads.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES;
    private static String ALT = "View Details";
    /**
     * Key that both constructors turn into the alt text, first through ResourceList.getId and then
     * through the context's message lookup.
     */
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_COLAREAHISTORYEVENT";
    private static String BUTTON_STRING = "null";
    /**
     * Target handed to WebAction.getForm by the two-argument getForm and by all three getFormAndJS
     * methods; only the three-argument getForm lets a caller pass a different target.
     */
    private static String TARGET = null;
    /**
     * Each parameter name has three uses: the request parameter read by the request constructor,
     * the _expMap key for its Exp setter, and an entry in the name arrays passed to getForm and
     * getJSAction. Renaming one constant changes all three uses together.
     */
    private static final String SRC_CATALOG_ID_PARAM_NAME = "src_catalog_id";
    private static final String COL_AREA_ID_PARAM_NAME = "col_area_id";
    private static final String SRC_ITEM_ID_PARAM_NAME = "src_item_id";
    private static final String COL_AREA_ITEM_ID_PARAM_NAME = "col_area_item_id";
    /**
     * Step path is the only one of the six values rendered as a quoted JavaScript string, and only
     * while no Exp is registered for it.
     */
    private static final String STEP_PATH_PARAM_NAME = "step_path";
    /**
     * The ceh id is read with StringUtils.checkInt rather than a Checks method, so it has a fixed
     * fallback value instead of an id check.
     */
    private static final String CEH_ID_PARAM_NAME = "ceh_id";

    // Parameters
    private int _srcCatalogId;
    /**
     * When built from a request, the ids hold whatever Checks.checkCatalogId or Checks.checkItemId
     * returned. The explicit constructor and the int setters store any int.
     */
    private int _colAreaId;
    private int _srcItemId;
    private int _colAreaItemId;
    /**
     * A null step path still renders: StringBuffer.append writes a null String as the text null,
     * so escapeForJS receives the four letters null.
     */
    private String _stepPath;
    /**
     * Holds -1 when the request constructor falls back to checkInt's default.
     */
    private int _cehId;

    // Constructor
    public ColAreaHistoryEventWA(AustinContext ctx,
                                 int srcCatalogId,
                                 int colAreaId,
                                 int srcItemId,
                                 int colAreaItemId,
                                 String stepPath,
                                 int cehId)
    {
        // Stores the arguments exactly as given, with none of the checks that the request
        // constructor applies.
        _srcCatalogId = srcCatalogId;
        _colAreaId = colAreaId;
        _srcItemId = srcItemId;
        _colAreaItemId = colAreaItemId;
        _stepPath = stepPath;
        _cehId = cehId;
        // _ctx must be assigned before setIcon and setAlt below, because both look up their values
        // through it.
        _ctx = ctx;

        // Both constructors finish with the same icon and localized alt text, so the look of an
        // instance does not depend on how it was built.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        // ResourceList.getId maps the string key to the id that getMessage expects, and the
        // message object is turned into text with toString.
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    // Constructor
    public ColAreaHistoryEventWA(AustinContext ctx,
                                 HttpServletRequest request)
    {
        // Rebuilds the action from a submitted request using the same parameter names that getForm
        // declares. colAreaId goes through checkCatalogId, the same check as srcCatalogId, and
        // colAreaItemId goes through checkItemId, the same check as srcItemId.
        _srcCatalogId = Checks.checkCatalogId(request.getParameter(SRC_CATALOG_ID_PARAM_NAME));
        _colAreaId = Checks.checkCatalogId(request.getParameter(COL_AREA_ID_PARAM_NAME));
        _srcItemId = Checks.checkItemId(request.getParameter(SRC_ITEM_ID_PARAM_NAME));
        _colAreaItemId = Checks.checkItemId(request.getParameter(COL_AREA_ITEM_ID_PARAM_NAME));
        // When step_path is absent, checkString is given "" as its default.
        _stepPath = StringUtils.checkString(request.getParameter(STEP_PATH_PARAM_NAME), "");
        // When ceh_id is absent, checkInt is given -1 as its default.
        _cehId = StringUtils.checkInt(request.getParameter(CEH_ID_PARAM_NAME), -1);
        // Set after the six values and before the icon and alt lookups that read it.
        _ctx = ctx;

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    // Accessors
    public int getSrcCatalogId()
    {
        // Returns the stored int even when an Exp has been registered for this parameter, so the
        // getter can differ from what the renderers actually emit.
        return _srcCatalogId;
    }

    /**
     * The int setters only change the field and never remove an _expMap entry. Once an Exp is set
     * for a parameter, that Exp still wins in every renderer.
     */
    public void setSrcCatalogId(int srcCatalogId)
    {
        this._srcCatalogId = srcCatalogId;
    }

    /**
     * Registers an Exp under the parameter's name. Every renderer then emits the Exp's toString in
     * place of the int field, still passed through escapeForJS.
     */
    public void setSrcCatalogId(Exp srcCatalogId)
    {
        _expMap.put(SRC_CATALOG_ID_PARAM_NAME, srcCatalogId);
    }

    /**
     * Returns the stored field, not any Exp registered for col_area_id.
     */
    public int getColAreaId()
    {
        return _colAreaId;
    }

    /**
     * Changing the int has no visible effect while an Exp is registered for col_area_id.
     */
    public void setColAreaId(int colAreaId)
    {
        this._colAreaId = colAreaId;
    }

    /**
     * The Exp's text goes into the call unquoted, so it has to be a valid JavaScript expression,
     * such as a variable name or a number.
     */
    public void setColAreaId(Exp colAreaId)
    {
        _expMap.put(COL_AREA_ID_PARAM_NAME, colAreaId);
    }

    public int getSrcItemId()
    {
        return _srcItemId;
    }

    public void setSrcItemId(int srcItemId)
    {
        this._srcItemId = srcItemId;
    }

    /**
     * Calling this again replaces the earlier Exp, because _expMap.put stores one entry per key.
     */
    public void setSrcItemId(Exp srcItemId)
    {
        _expMap.put(SRC_ITEM_ID_PARAM_NAME, srcItemId);
    }

    public int getColAreaItemId()
    {
        return _colAreaItemId;
    }

    public void setColAreaItemId(int colAreaItemId)
    {
        this._colAreaItemId = colAreaItemId;
    }

    public void setColAreaItemId(Exp colAreaItemId)
    {
        _expMap.put(COL_AREA_ITEM_ID_PARAM_NAME, colAreaItemId);
    }

    /**
     * Returns the field as stored; after the request constructor this is the checked or default
     * value, not the raw parameter.
     */
    public String getStepPath()
    {
        return _stepPath;
    }

    public void setStepPath(String stepPath)
    {
        this._stepPath = stepPath;
    }

    /**
     * With an Exp set, the step path loses its surrounding single quotes. The Exp's text must then
     * supply its own JavaScript value, for example a quoted literal or a variable.
     */
    public void setStepPath(Exp stepPath)
    {
        _expMap.put(STEP_PATH_PARAM_NAME, stepPath);
    }

    public int getCehId()
    {
        return _cehId;
    }

    public void setCehId(int cehId)
    {
        this._cehId = cehId;
    }

    /**
     * Like the other Exp setters, this puts the Exp in _expMap under CEH_ID_PARAM_NAME; the int
     * field is left unchanged.
     */
    public void setCehId(Exp cehId)
    {
        _expMap.put(CEH_ID_PARAM_NAME, cehId);
    }

    // Getters
    public String getJsSubmit()
    {
        // Builds only the script, with no HTML around it. If getConfirm is non-null, the script
        // starts with if(!confirm('...'))return false;, which stops before the call when the user
        // cancels. It then returns JS_FCT_NAME(document.FORM_NAME, followed by the six values.
        // Each value is the registered Exp's toString if there is one, otherwise the field as
        // text, and either way goes through StringUtils.escapeForJS. For example, ids 3, 7, 12 and
        // 40, step path abc and ceh id -1, with no confirm, give return
        // colareahistoryevent_webaction(document.colareahistoryevent_webaction_form,3,7,12,40,'abc',-1);
        // when escapeForJS leaves those characters unchanged.
        return new StringBuffer().append(
            (getConfirm() != null
            ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()
            : ""))
                                 .append(
            "return ")
                                 .append(
            JS_FCT_NAME)
                                 .append(
            "(document.")
                                 .append(
            FORM_NAME)
                                 .append(
            ",")
                                 .append((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)
                                          == null ? "" : ""))
                                 .append(
            StringUtils.escapeForJS((_expMap.get(SRC_CATALOG_ID_PARAM_NAME)
                                     == null
                                     ? new StringBuffer().append("").append(_srcCatalogId).toString()
                                     : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null
            ? "" : ""))
                                 .append(
            ",")
                                 .append((_expMap.get(COL_AREA_ID_PARAM_NAME)
                                          == null ? "" : ""))
                                 .append(StringUtils.escapeForJS(
                                             (_expMap.get(COL_AREA_ID_PARAM_NAME)
                                              == null
                                              ? new StringBuffer().append("").append(_colAreaId).toString()
                                              : _expMap.get(COL_AREA_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ",")
                                 .append((_expMap.get(SRC_ITEM_ID_PARAM_NAME)
                                          == null ? "" : ""))
                                 .append(StringUtils.escapeForJS(
                                             (_expMap.get(SRC_ITEM_ID_PARAM_NAME)
                                              == null
                                              ? new StringBuffer().append("").append(_srcItemId).toString()
                                              : _expMap.get(SRC_ITEM_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ",")
                                 .append((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)
                                          == null ? "" : ""))
                                 .append(StringUtils.escapeForJS(
                                             (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)
                                              == null
                                              ? new StringBuffer().append("").append(_colAreaItemId).toString()
                                              : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)
             == null ? "" : ""))
                                 .append(
            ",")
                                 .append((_expMap.get(STEP_PATH_PARAM_NAME)
                                          == null ? "'" : ""))
                                 .append(StringUtils.escapeForJS(
                                             (_expMap.get(STEP_PATH_PARAM_NAME)
                                              == null
                                              ? new StringBuffer().append("").append(_stepPath).toString()
                                              : _expMap.get(STEP_PATH_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                 .append(
            ",")
                                 .append((_expMap.get(CEH_ID_PARAM_NAME)
                                          == null ? "" : ""))
                                 .append(
            StringUtils.escapeForJS((_expMap.get(CEH_ID_PARAM_NAME)
                                     == null
                                     ? new StringBuffer().append("").append(_cehId).toString()
                                     : _expMap.get(CEH_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(CEH_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ");")
                                 .toString();
    }

    /**
     * Renders a submit control through UtilBean.getSubmitButtonJS, passing the inherited
     * _imageMap, _alt and _btnStr; bButton is forwarded unchanged. The attribute string it builds
     * has three parts. The first is a tabindex=N attribute, included only when _tabIdx is not
     * 32768. The second is an oncontextmenu attribute holding the context menu text in single
     * quotes, or empty. The third is an onclick attribute holding the same script that getJsSubmit
     * returns.
     */
    public String getSubmit(boolean bButton)
    {
        // The whole script sits inside a double-quoted onclick attribute, which is why the confirm
        // text and the step path are quoted with single quotes. For example, with _tabIdx 5 and no
        // context menu, the string begins tabindex=5 followed by oncontextmenu="" onclick="return
        // colareahistoryevent_webaction(.
        return UtilBean.getSubmitButtonJS(_ctx,
                                          _imageMap,
                                          _alt,
                                          new StringBuffer().append(
                (_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
                " oncontextmenu=\"")
                                                   .append((getContextMenu() != null
               ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : ""))
                                                   .append(
                "\" onclick=\"")
                                                   .append((getConfirm() != null
               ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString
                           () : ""))
                                                   .append("return ")
                                                   .append(JS_FCT_NAME)
                                                   .append("(document.")
                                                   .append(FORM_NAME)
                                                   .append(",")
                                                   .append(
                     (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS(
                         (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null
                          ? new StringBuffer().append("").append(_srcCatalogId).toString()
                          : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString())))
                                                   .append(
                     (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(",")
                                                   .append(
                     (_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS(
                         (_expMap.get(COL_AREA_ID_PARAM_NAME) == null
                          ? new StringBuffer().append("").append(_colAreaId).toString()
                          : _expMap.get(COL_AREA_ID_PARAM_NAME).toString())))
                                                   .append(
                     (_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(",")
                                                   .append(
                     (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS(
                         (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null
                          ? new StringBuffer().append("").append(_srcItemId).toString()
                          : _expMap.get(SRC_ITEM_ID_PARAM_NAME).toString())))
                                                   .append(
                     (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(",")
                                                   .append(
                     (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS(
                         (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null
                          ? new StringBuffer().append("").append(_colAreaItemId).toString()
                          : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME).toString())))
                                                   .append(
                     (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(",")
                                                   .append(
                     (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                                   .append(StringUtils.escapeForJS(
                         (_expMap.get(STEP_PATH_PARAM_NAME) == null
                          ? new StringBuffer().append("").append(_stepPath).toString()
                          : _expMap.get(STEP_PATH_PARAM_NAME).toString())))
                                                   .append(
                     (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                                   .append(",")
                                                   .append((_expMap.get(CEH_ID_PARAM_NAME)
                                                            == null ? "" : ""))
                                                   .append(
                     StringUtils.escapeForJS((_expMap.get(CEH_ID_PARAM_NAME)
                                              == null
                                              ? new StringBuffer().append("").append(_cehId).toString()
                                              : _expMap.get(CEH_ID_PARAM_NAME)
                                              .toString())))
                                                   .append(
                     (_expMap.get(CEH_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(");\"")
                                                   .toString(), bButton,
                                          _btnStr);
    }

    /**
     * Produces the same attributes and script as getSubmit(boolean), but draws with the caller's
     * image map instead of the inherited _imageMap. This lets one page show the action with a
     * different image without changing the instance.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        // Each of the three getSubmit methods and getJsSubmit builds the call string itself
        // instead of reusing another. Any change to the argument order, the quoting or the confirm
        // guard must therefore be made in all four.
        return UtilBean.getSubmitButtonJS(_ctx,
                                          imgMap,
                                          _alt,
                                          new StringBuffer().append(
                (_tabIdx != 32768 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : "")).append(
                " oncontextmenu=\"")
                                                   .append(
                (getContextMenu() != null
                 ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : ""))
                                                   .append(
                "\" onclick=\"")
                                                   .append((
                getConfirm() != null
                ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString()
                : ""))
                                                   .append(
                "return ")
                                                   .append(
                JS_FCT_NAME)
                                                   .append(
                "(document.")
                                                   .append(
                FORM_NAME)
                                                   .append(
                ",")
                                                   .append(
                (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                StringUtils.escapeForJS((_expMap.get(SRC_CATALOG_ID_PARAM_NAME) ==
                                         null
                                         ? new StringBuffer().append("").append(_srcCatalogId).toString()
                                         : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString())))
                                                   .append(
                (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                ",")
                                                   .append(
                (_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS((_expMap.get(COL_AREA_ID_PARAM_NAME) ==
                                                                                    null
                                                                                    ? new StringBuffer().append("")
                                                                                    .append(_colAreaId).toString()
                                                                                    : _expMap.get(COL_AREA_ID_PARAM_NAME)
                                                                                    .toString())))
                                                   .append(
                (_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                ",")
                                                   .append(
                (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS((_expMap.get(SRC_ITEM_ID_PARAM_NAME) ==
                                                                                    null
                                                                                    ? new StringBuffer().append("")
                                                                                    .append(_srcItemId).toString()
                                                                                    : _expMap.get(SRC_ITEM_ID_PARAM_NAME)
                                                                                    .toString())))
                                                   .append(
                (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                ",")
                                                   .append(
                (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(StringUtils.escapeForJS((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) ==
                                                                                    null
                                                                                    ? new StringBuffer().append("")
                                                                                    .append(_colAreaItemId).toString()
                                                                                    : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)
                                                                                    .toString())))
                                                   .append(
                (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                ",")
                                                   .append(
                (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                                   .append(StringUtils.escapeForJS((_expMap.get(STEP_PATH_PARAM_NAME) ==
                                                                                    null
                                                                                    ? new StringBuffer().append("")
                                                                                    .append(_stepPath).toString()
                                                                                    : _expMap.get(STEP_PATH_PARAM_NAME)
                                                                                    .toString())))
                                                   .append(
                (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                                   .append(
                ",")
                                                   .append(
                (_expMap.get(CEH_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                StringUtils.escapeForJS((_expMap.get(CEH_ID_PARAM_NAME) == null
                                         ? new StringBuffer().append("").append(_cehId).toString()
                                         : _expMap.get(CEH_ID_PARAM_NAME).toString())))
                                                   .append(
                (_expMap.get(CEH_ID_PARAM_NAME) == null ? "" : ""))
                                                   .append(
                ");\"")
                                                   .toString(), bButton, _btnStr);
    }

    /**
     * Renders a plain anchor instead of going through UtilBean. It uses the same tabindex,
     * oncontextmenu and onclick attributes as the button variants. text is appended as-is between
     * the opening and closing tags, without escapeForJS, so any markup in it is rendered.
     */
    public String getSubmit(String text)
    {
        // An empty href refers to the current page, so the browser follows the link after the
        // onclick script unless the script returns false. A cancelled confirm returns false and so
        // stops it.
        return new StringBuffer().append(
            "<a href=''")
                                 .append(
            (_tabIdx != 32768
             ? new StringBuffer().append("tabindex=").append(_tabIdx).append(" ").toString() : ""))
                                 .append(
            " oncontextmenu=\"")
                                 .append(
            (getContextMenu() != null
             ? new StringBuffer().append("'").append(getContextMenu()).append("'").toString() : ""))
                                 .append(
            "\" onclick=\"")
                                 .append(
            (getConfirm() != null
             ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() :
             ""))
                                 .append(
            "return ")
                                 .append(
            JS_FCT_NAME)
                                 .append(
            "(document.")
                                 .append(
            FORM_NAME)
                                 .append(
            ",")
                                 .append(
            (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            StringUtils.escapeForJS((_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null
                                     ? new StringBuffer().append("").append(_srcCatalogId).toString()
                                     : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ",")
                                 .append(
            (_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(StringUtils.escapeForJS((_expMap.get(COL_AREA_ID_PARAM_NAME) == null
                                                                  ? new StringBuffer().append("").append(_colAreaId)
                                                                  .toString() : _expMap.get(COL_AREA_ID_PARAM_NAME)
                                                                  .toString())))
                                 .append((_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ",")
                                 .append(
            (_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(StringUtils.escapeForJS((_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null
                                                                  ? new StringBuffer().append("").append(_srcItemId)
                                                                  .toString() : _expMap.get(SRC_ITEM_ID_PARAM_NAME)
                                                                  .toString())))
                                 .append((_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ",")
                                 .append((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" :
               ""))
                                 .append(StringUtils.escapeForJS((_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null
                                                                  ? new StringBuffer().append("").append(_colAreaItemId)
                                                                  .toString() : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME)
                                                                  .toString())))
                                 .append(
            (_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ",")
                                 .append(
            (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                 .append(StringUtils.escapeForJS((_expMap.get(STEP_PATH_PARAM_NAME) == null
                                                                  ? new StringBuffer().append("").append(_stepPath)
                                                                  .toString()
                                                                  : _expMap.get(STEP_PATH_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : ""))
                                 .append(
            ",")
                                 .append(
            (_expMap.get(CEH_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            StringUtils.escapeForJS((_expMap.get(CEH_ID_PARAM_NAME) == null
                                     ? new StringBuffer().append("")
                                     .append(_cehId).toString() : _expMap.get(CEH_ID_PARAM_NAME).toString())))
                                 .append(
            (_expMap.get(CEH_ID_PARAM_NAME) == null ? "" : ""))
                                 .append(
            ");\">")
                                 .append(
            text)
                                 .append(
            "</a>")
                                 .toString();
    }

    /**
     * Emits the form that the rendered scripts submit, through WebAction.getForm. It passes the
     * six parameter names in the same order as the call arguments, FORM_NAME, the DOIT and ACTION
     * values current at call time, the null TARGET and the back link bl.
     */
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        return WebAction.getForm(ctx,
            new String[]
        {
            SRC_CATALOG_ID_PARAM_NAME,
            COL_AREA_ID_PARAM_NAME,
            SRC_ITEM_ID_PARAM_NAME,
            COL_AREA_ITEM_ID_PARAM_NAME,
            STEP_PATH_PARAM_NAME,
            CEH_ID_PARAM_NAME
        },
            FORM_NAME,
                                 DOIT,
                                 ACTION,
                                 TARGET,
                                 bl);
    }

    /**
     * Same as the two-argument getForm, except that the caller's target replaces TARGET.
     * Everything else, including FORM_NAME, is identical.
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        return WebAction.getForm(ctx,
            new String[]
        {
            SRC_CATALOG_ID_PARAM_NAME,
            COL_AREA_ID_PARAM_NAME,
            SRC_ITEM_ID_PARAM_NAME,
            COL_AREA_ITEM_ID_PARAM_NAME,
            STEP_PATH_PARAM_NAME,
            CEH_ID_PARAM_NAME
        },
            FORM_NAME,
                                 DOIT,
                                 ACTION,
                                 target,
                                 bl);
    }


    /**
     * Returns the client-side definition of JS_FCT_NAME from WebAction.getJSAction. The name list
     * here has the same order as the six values the renderers pass, so the first value after the
     * form maps to src_catalog_id and the last to ceh_id.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME,
                                                   SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME,
                                                   STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * Same name list and function name, with setUpBackLink forwarded to WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME,
                                                   SRC_ITEM_ID_PARAM_NAME, COL_AREA_ITEM_ID_PARAM_NAME,
                                                   STEP_PATH_PARAM_NAME, CEH_ID_PARAM_NAME}, JS_FCT_NAME,
                                     setUpBackLink);
    }

    /**
     * Concatenates the form first and the script second. The script comes from the inherited
     * static getJSAction(String[], String), not from this class's no-argument getJSAction,
     * although both receive the same names and function name.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        return new StringBuffer().append(getForm(ctx, bl))
                                 .append(getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME,
                                                                   SRC_ITEM_ID_PARAM_NAME,
                                                                   COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME,
                                                                   CEH_ID_PARAM_NAME}, JS_FCT_NAME))
                                 .toString();
    }

    /**
     * Like the two-argument getFormAndJS, but passes jsSubmitFunction as a third argument to the
     * inherited getJSAction. Neither of this class's own getJSAction overloads accepts such a
     * parameter.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        return new StringBuffer().append(getForm(ctx, bl))
                                 .append(getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME,
                                                                   SRC_ITEM_ID_PARAM_NAME,
                                                                   COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME,
                                                                   CEH_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction))
                                 .toString();
    }

    /**
     * Calls the inherited getJSAction with the same names, function name and setUpBackLink as
     * getJSAction(boolean), placed after the form. Like the other getFormAndJS methods, it always
     * uses TARGET, because it has no target parameter.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return new StringBuffer().append(getForm(ctx, bl))
                                 .append(getJSAction(new String[] {SRC_CATALOG_ID_PARAM_NAME, COL_AREA_ID_PARAM_NAME,
                                                                   SRC_ITEM_ID_PARAM_NAME,
                                                                   COL_AREA_ITEM_ID_PARAM_NAME, STEP_PATH_PARAM_NAME,
                                                                   CEH_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink))
                                 .toString();
    }


}
