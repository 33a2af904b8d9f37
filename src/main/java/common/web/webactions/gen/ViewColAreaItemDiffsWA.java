/*
 * Builds a page action that carries a source catalog id, an area id, a source item id, an area
 * item id and a step path. It renders that action as an onclick script, a button, a text link, a
 * form and the JavaScript function the script calls. Values come from the first constructor or
 * from request parameters in the second, and setters can replace them later. Each value can also
 * be overridden by an Exp that is stored in the inherited _expMap under the value's parameter
 * name. Every render method checks _expMap before the plain field, so a stored Exp always wins.
 * Handlers call JS_FCT_NAME on document.FORM_NAME, so the same page must also emit getForm and
 * getJSAction, or getFormAndJS.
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

public class ViewColAreaItemDiffsWA extends WebAction
{
    /**
     * Form name that the handlers reach as document.<name>. getForm is given the same constant, so
     * the markup and the handlers stay matched as long as both read it from here.
     */
    public final static String FORM_NAME = "viewcolareaitemdiffs_webaction_form";
    /**
     * Name of the function that every handler calls. getJSAction and getFormAndJS are given the
     * same constant when they write that function.
     */
    public final static String JS_FCT_NAME = "viewcolareaitemdiffs_webaction";
    
    /**
     * DOIT and ACTION are handed to getForm, and ACTION is a page id taken from ResourceList. Both
     * are public and not final, so any reassignment applies to every later form of this class.
     */
    public static String DOIT = "view_col_area_item_diffs";
    public static int ACTION = ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES;
    private static String ALT = "View Workflow Step Differences";
    /**
     * Message key that both constructors turn into the alt text through ResourceList.getId and the
     * context's getMessage.
     */
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWCOLAREAITEMDIFFS";
    
    private static String BUTTON_STRING = "null";
    
    /**
     * Target that getForm(ctx, bl) passes on. Here it is null, and getForm(ctx, bl, target) lets
     * the caller supply one instead.
     */
    private static String TARGET = null;
    
        // ------------------------
        // ITEMS
        // ------------------------
    private final static String SRC_CATALOG_ID_PARAM_NAME = "src_catalog_id";
    /**
     * Each name serves three purposes: it is the request parameter read by the request
     * constructor, the key for Exp entries in _expMap, and an entry in the name arrays given to
     * getForm and getJSAction. A rename must hold across all three, and the arrays keep the order
     * src catalog, area, src item, area item, step path.
     */
    private final static String COL_AREA_ID_PARAM_NAME = "col_area_id";
    private final static String SRC_ITEM_ID_PARAM_NAME = "src_item_id";
    private final static String COL_AREA_ITEM_ID_PARAM_NAME = "col_area_item_id";
    private final static String STEP_PATH_PARAM_NAME = "step_path";


    /**
     * These plain values are used only when _expMap has no Exp for the matching name. The four ids
     * are written unquoted as JavaScript numbers, and the step path is written inside single
     * quotes.
     */
    private int _srcCatalogId; // src_catalog_id 
    private int _colAreaId; // col_area_id 
    private int _srcItemId; // src_item_id 
    private int _colAreaItemId; // col_area_item_id 
    private String _stepPath; // step_path 
    
    /**
     * Builds the action from known values. _ctx is assigned before setIcon and setAlt because both
     * look up resources through it, so a null ctx throws a NullPointerException here.
     */
    public ViewColAreaItemDiffsWA(AustinContext ctx, int srcCatalogId, int colAreaId, int srcItemId, int colAreaItemId, String stepPath)
    {
        _srcCatalogId = srcCatalogId;
        _colAreaId = colAreaId;
        _srcItemId = srcItemId;
        _colAreaItemId = colAreaItemId;
        _stepPath = stepPath;
        _ctx = ctx;
        
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
        
    /**
     * Rebuilds the action from a request by reading each parameter under its constant name. The
     * ids pass through Checks, and a missing step path falls back to the empty string given to
     * checkString. The icon and alt text are then set exactly as in the other constructor.
     */
    public ViewColAreaItemDiffsWA(AustinContext ctx, HttpServletRequest request)
    {
        // The area id goes through the same checkCatalogId as the source catalog id. How a missing
        // or non-numeric value is mapped is decided inside Checks.
        _srcCatalogId = Checks.checkCatalogId(request.getParameter(SRC_CATALOG_ID_PARAM_NAME)); // checkCatalogId for integer 
        _colAreaId = Checks.checkCatalogId(request.getParameter(COL_AREA_ID_PARAM_NAME)); // checkCatalogId for integer 
        _srcItemId = Checks.checkItemId(request.getParameter(SRC_ITEM_ID_PARAM_NAME)); // checkItemId for integer 
        _colAreaItemId = Checks.checkItemId(request.getParameter(COL_AREA_ITEM_ID_PARAM_NAME)); // checkItemId for integer 
        _stepPath = StringUtils.checkString(request.getParameter(STEP_PATH_PARAM_NAME), ""); // checkString
        _ctx = ctx; 
        
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }


    public int getSrcCatalogId()
    {
        return _srcCatalogId;
    }
        
    /**
     * Changes only the plain value. An Exp that was stored earlier by setSrcCatalogId(Exp) is not
     * removed, so rendering keeps emitting the Exp instead of this number.
     */
    public void setSrcCatalogId(int srcCatalogId)
    {
        _srcCatalogId = srcCatalogId;
    }

    /**
     * Stores an expression under the parameter name. Every render method then emits its toString,
     * passed through escapeForJS, in place of _srcCatalogId.
     */
    public void setSrcCatalogId(Exp srcCatalogId)
    {
        _expMap.put(SRC_CATALOG_ID_PARAM_NAME, srcCatalogId); // srcCatalogId 
    }



    public int getColAreaId()
    {
        return _colAreaId;
    }
        
    /**
     * As with the other int setters, this has no effect on output while an Exp for col_area_id
     * sits in _expMap.
     */
    public void setColAreaId(int colAreaId)
    {
        _colAreaId = colAreaId;
    }

    /**
     * The Exp text replaces the number directly. No quotes are added for ids in either case, so
     * the Exp must evaluate to the intended value in script.
     */
    public void setColAreaId(Exp colAreaId)
    {
        _expMap.put(COL_AREA_ID_PARAM_NAME, colAreaId); // colAreaId 
    }



    public int getSrcItemId()
    {
        return _srcItemId;
    }
        
    /**
     * Plain setter. It is overridden by any Exp stored for src_item_id.
     */
    public void setSrcItemId(int srcItemId)
    {
        _srcItemId = srcItemId;
    }

    /**
     * Stores the Exp that rendering uses instead of _srcItemId, with escapeForJS applied to its
     * text.
     */
    public void setSrcItemId(Exp srcItemId)
    {
        _expMap.put(SRC_ITEM_ID_PARAM_NAME, srcItemId); // srcItemId 
    }



    public int getColAreaItemId()
    {
        return _colAreaItemId;
    }
        
    /**
     * Plain setter. It is overridden by any Exp stored for col_area_item_id.
     */
    public void setColAreaItemId(int colAreaItemId)
    {
        _colAreaItemId = colAreaItemId;
    }

    /**
     * Stores the Exp that rendering uses instead of _colAreaItemId.
     */
    public void setColAreaItemId(Exp colAreaItemId)
    {
        _expMap.put(COL_AREA_ITEM_ID_PARAM_NAME, colAreaItemId); // colAreaItemId 
    }



    public String getStepPath()
    {
        return _stepPath;
    }
        
    /**
     * A null here is not rejected. Rendering builds "" + _stepPath, so null is emitted as the
     * quoted text 'null'.
     */
    public void setStepPath(String stepPath)
    {
        _stepPath = stepPath;
    }

    /**
     * For the step path, a stored Exp also drops the surrounding single quotes, so its text
     * becomes a raw script expression. For example, an Exp whose toString is x.value yields
     * ,x.value); where a plain value would yield ,'x.value');.
     */
    public void setStepPath(Exp stepPath)
    {
        _expMap.put(STEP_PATH_PARAM_NAME, stepPath); // stepPath 
    }



    /**
     * Returns only the handler body, without an onclick attribute around it. If getConfirm is
     * non-null, a confirm guard comes first and returns false on cancel. With ids 3, 7, 12 and 15
     * and step path a/b, the result is return
     * viewcolareaitemdiffs_webaction(document.viewcolareaitemdiffs_webaction_form,3,7,12,15,'a/b');.
     */
    public String getJsSubmit()
    {
        StringBuffer js = new StringBuffer()
            .append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
            .append("return ")
            .append(JS_FCT_NAME)
            .append("(document.")
            .append(FORM_NAME)
            .append(",")
            .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" + _srcCatalogId : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString()))
            .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
            .append(",")
            .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" + _colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString()))
            .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
            .append(",")
            .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" + _srcItemId : _expMap.get(SRC_ITEM_ID_PARAM_NAME).toString()))
            .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
            .append(",")
            .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
            .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" + _colAreaItemId : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME).toString()))
            .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
            .append(",")
            .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "" + _stepPath : _expMap.get(STEP_PATH_PARAM_NAME).toString()))
            .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
            .append(");");
        
        // The StringBuffer is built anew on each call, so changes made through setters after
        // construction appear in the next result.
        return js.toString();
    }
    
    
    /**
     * Wraps the same call that getJsSubmit builds inside onclick="..." and adds an oncontextmenu
     * attribute whose value is the context menu in single quotes. It then hands the attribute
     * string, the stored _imageMap, _alt, bButton and _btnStr to UtilBean.getSubmitButtonJS, which
     * produces the markup. The argument sequence is copied in four methods, so a change must be
     * made in all of them.
     */
    public String getSubmit(boolean bButton)
    {
        return UtilBean.getSubmitButtonJS(
            _ctx, 
            _imageMap, 
            _alt, 
            new StringBuffer()
                .append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") // 32768: no tab index set
                .append(" oncontextmenu=\"")
                .append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "")
                .append("\" onclick=\"")
                .append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                .append("return ")
                .append(JS_FCT_NAME)
                .append("(document.")
                .append(FORM_NAME)
                .append(",")
                .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" + _srcCatalogId : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString()))
                .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" + _colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString()))
                .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" + _srcItemId : _expMap.get(SRC_ITEM_ID_PARAM_NAME).toString()))
                .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" + _colAreaItemId : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME).toString()))
                .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
                .append(StringUtils.escapeForJS(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "" + _stepPath : _expMap.get(STEP_PATH_PARAM_NAME).toString()))
                .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
                .append(");\"")
                .toString(),
            bButton,
            _btnStr);
    }
    
    /**
     * Identical to getSubmit(boolean) except that the caller's imgMap replaces the stored
     * _imageMap, so one action can be shown with a different image without being changed.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return UtilBean.getSubmitButtonJS(
            _ctx, 
            imgMap, 
            _alt, 
            new StringBuffer()
                .append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") // 32768: no tab index set
                .append(" oncontextmenu=\"")
                .append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "")
                .append("\" onclick=\"")
                .append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                .append("return ")
                .append(JS_FCT_NAME)
                .append("(document.")
                .append(FORM_NAME)
                .append(",")
                .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" + _srcCatalogId : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString()))
                .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" + _colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString()))
                .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" + _srcItemId : _expMap.get(SRC_ITEM_ID_PARAM_NAME).toString()))
                .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" + _colAreaItemId : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME).toString()))
                .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
                .append(StringUtils.escapeForJS(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "" + _stepPath : _expMap.get(STEP_PATH_PARAM_NAME).toString()))
                .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
                .append(");\"")
                .toString(),
            bButton,
            _btnStr);
    }
    
    /**
     * Emits an anchor with an empty href whose onclick carries the same call as the other render
     * methods. The given text is placed between the tags as it is, without escaping.
     */
    public String getSubmit(String text)
    {
        return new StringBuffer()
            .append("<a href=''")
                .append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") // 32768: no tab index set
                .append(" oncontextmenu=\"")
                .append(getContextMenu() != null ? "'" + getContextMenu() + "'" : "")
                .append("\" onclick=\"")
                .append(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                .append("return ")
                .append(JS_FCT_NAME)
                .append("(document.")
                .append(FORM_NAME)
                .append(",")
                .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" + _srcCatalogId : _expMap.get(SRC_CATALOG_ID_PARAM_NAME).toString()))
                .append(_expMap.get(SRC_CATALOG_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" + _colAreaId : _expMap.get(COL_AREA_ID_PARAM_NAME).toString()))
                .append(_expMap.get(COL_AREA_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" + _srcItemId : _expMap.get(SRC_ITEM_ID_PARAM_NAME).toString()))
                .append(_expMap.get(SRC_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(StringUtils.escapeForJS(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" + _colAreaItemId : _expMap.get(COL_AREA_ITEM_ID_PARAM_NAME).toString()))
                .append(_expMap.get(COL_AREA_ITEM_ID_PARAM_NAME) == null ? "" : "")
                .append(",")
                .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
                .append(StringUtils.escapeForJS(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "" + _stepPath : _expMap.get(STEP_PATH_PARAM_NAME).toString()))
                .append(_expMap.get(STEP_PATH_PARAM_NAME) == null ? "'" : "")
                .append(");\">")
                    .append(text)
                    .append("</a>").toString();
    }
    
    /**
     * Returns the form markup for the five parameter names together with DOIT, ACTION and the
     * default TARGET, which is null here. The names are listed in the same order as the handler
     * arguments.
     */
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        return getForm(
            ctx,
            new String [] {
                SRC_CATALOG_ID_PARAM_NAME,
                COL_AREA_ID_PARAM_NAME,
                SRC_ITEM_ID_PARAM_NAME,
                COL_AREA_ITEM_ID_PARAM_NAME,
                STEP_PATH_PARAM_NAME,
                },
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            bl);
    }
    
    /**
     * Same as getForm(ctx, bl), but the caller's target replaces the class default.
     */
    public static String getForm(AustinContext ctx,BackLink bl, String target)
    {
        return getForm(
            ctx,
            new String [] {
                SRC_CATALOG_ID_PARAM_NAME,
                COL_AREA_ID_PARAM_NAME,
                SRC_ITEM_ID_PARAM_NAME,
                COL_AREA_ITEM_ID_PARAM_NAME,
                STEP_PATH_PARAM_NAME,
                },
            FORM_NAME,
            DOIT,
            ACTION,
            target,
            bl);
            
    }
    
    
    /**
     * Returns the script that defines JS_FCT_NAME over the five parameter names, in the order the
     * handlers pass their arguments.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String [] {
            SRC_CATALOG_ID_PARAM_NAME,
            COL_AREA_ID_PARAM_NAME,
            SRC_ITEM_ID_PARAM_NAME,
            COL_AREA_ITEM_ID_PARAM_NAME,
            STEP_PATH_PARAM_NAME,
            },
            JS_FCT_NAME);
    }
    
    /**
     * Same name list and function name as getJSAction(), with setUpBackLink passed through to
     * WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String [] {
                SRC_CATALOG_ID_PARAM_NAME,
                COL_AREA_ID_PARAM_NAME,
                SRC_ITEM_ID_PARAM_NAME,
                COL_AREA_ITEM_ID_PARAM_NAME,
                STEP_PATH_PARAM_NAME,
                },
            JS_FCT_NAME,
            setUpBackLink);
    }
    
    /**
     * Concatenates the form for the default target with its script. It calls the inherited
     * getJSAction directly with the same arguments that getJSAction() uses, so the script matches
     * that method's output.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        return new StringBuffer()
            .append(getForm(ctx, bl))
            .append(getJSAction(new String [] {
                            SRC_CATALOG_ID_PARAM_NAME,
                            COL_AREA_ID_PARAM_NAME,
                            SRC_ITEM_ID_PARAM_NAME,
                            COL_AREA_ITEM_ID_PARAM_NAME,
                            STEP_PATH_PARAM_NAME,
                        },
                        JS_FCT_NAME))
            .toString();
    }
    
    
    /**
     * Same as getFormAndJS(ctx, bl), but jsSubmitFunction is forwarded as the third argument of
     * the inherited getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        return new StringBuffer()
            .append(getForm(ctx, bl))
            .append(getJSAction(new String [] {
                            SRC_CATALOG_ID_PARAM_NAME,
                            COL_AREA_ID_PARAM_NAME,
                            SRC_ITEM_ID_PARAM_NAME,
                            COL_AREA_ITEM_ID_PARAM_NAME,
                            STEP_PATH_PARAM_NAME,
                        },
                        JS_FCT_NAME,
                        jsSubmitFunction))
            .toString();
    }
    
    /**
     * Same as getFormAndJS(ctx, bl), but setUpBackLink is forwarded to the inherited getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return new StringBuffer()
            .append(getForm(ctx, bl))
            .append(getJSAction(new String [] {
                            SRC_CATALOG_ID_PARAM_NAME,
                            COL_AREA_ID_PARAM_NAME,
                            SRC_ITEM_ID_PARAM_NAME,
                            COL_AREA_ITEM_ID_PARAM_NAME,
                            STEP_PATH_PARAM_NAME,
                        },
                        JS_FCT_NAME,
                        setUpBackLink))
            .toString();
    }
}
