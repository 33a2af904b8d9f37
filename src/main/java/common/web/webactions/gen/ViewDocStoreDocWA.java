/*
 * Builds a page action that carries one path value and renders it as an onclick script, a button,
 * a text link, a form and the JavaScript function the script calls. The path comes from the first
 * constructor, from the request parameter in the second, or from a setter. An Exp stored in the
 * inherited _expMap under the same parameter name replaces the path in every render method.
 * getForm uses the "_new" target by default, and handlers call JS_FCT_NAME on document.FORM_NAME,
 * so the page must also emit the form and its script.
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

public class ViewDocStoreDocWA extends WebAction
{
    /**
     * Form name that the handlers reach as document.<name>. getForm is given the same constant.
     */
    public final static String FORM_NAME = "viewdocstoredoc_webaction_form";
    /**
     * Name of the function that every handler calls, and that getJSAction and getFormAndJS are
     * given when they write it.
     */
    public final static String JS_FCT_NAME = "viewdocstoredoc_webaction";
    
    /**
     * DOIT and ACTION are handed to getForm unchanged. Both are public and not final, so any
     * reassignment affects every later form of this class.
     */
    public static String DOIT = "NOT_USED";
    public static int ACTION = ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT;
    private static String ALT = "";
    
    private static String BUTTON_STRING = "null";
    
    /**
     * Target that getForm(ctx, bl) passes on. getForm(ctx, bl, target) overrides it per call.
     */
    private static String TARGET = "_new";
    
        // ------------------------
        // ITEMS
        // ------------------------
    private final static String DOCSTORE_SELECTED_PATH_PARAM_NAME = "docstore_selected_path";


    /**
     * Plain path, used only when _expMap holds no Exp under docstore_selected_path. It is always
     * emitted inside single quotes.
     */
    private String _docstoreSelectedPath; // docstore_selected_path 
    
    /**
     * _ctx is assigned first because the icon lookup goes through it. The alt text is then read
     * from that icon, so it follows the image resource rather than a message key.
     */
    public ViewDocStoreDocWA(AustinContext ctx, String docstoreSelectedPath)
    {
        _docstoreSelectedPath = docstoreSelectedPath;
        _ctx = ctx;
        
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(getIcon().getAlt());
    }
        
    /**
     * Reads the path from the request under its constant name and falls back to the empty string
     * given to checkString when the parameter is missing. The icon and alt text are then set
     * exactly as in the other constructor.
     */
    public ViewDocStoreDocWA(AustinContext ctx, HttpServletRequest request)
    {
        _docstoreSelectedPath = StringUtils.checkString(request.getParameter(DOCSTORE_SELECTED_PATH_PARAM_NAME), ""); // checkString
        _ctx = ctx; 
        
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(getIcon().getAlt());
    }


    public String getDocstoreSelectedPath()
    {
        return _docstoreSelectedPath;
    }
        
    /**
     * Changes only the plain value. An Exp stored earlier keeps taking precedence when rendering.
     */
    public void setDocstoreSelectedPath(String docstoreSelectedPath)
    {
        _docstoreSelectedPath = docstoreSelectedPath;
    }

    /**
     * With an Exp stored here, rendering emits its toString, passed through escapeForJS, without
     * the surrounding single quotes, so it acts as a script expression. For example, x.value
     * yields ,x.value); instead of ,'x.value');.
     */
    public void setDocstoreSelectedPath(Exp docstoreSelectedPath)
    {
        _expMap.put(DOCSTORE_SELECTED_PATH_PARAM_NAME, docstoreSelectedPath); // docstoreSelectedPath 
    }



    /**
     * Returns only the handler body, preceded by a confirm guard when getConfirm is non-null. For
     * the path docs/a.txt, the result is return
     * viewdocstoredoc_webaction(document.viewdocstoredoc_webaction_form,'docs/a.txt');. A null
     * path becomes 'null' through the "" + concatenation.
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
            .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "" + _docstoreSelectedPath : _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME).toString()))
            .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
            .append(");");
        
        return js.toString();
    }
    
    
    /**
     * Wraps the same call in onclick="..." along with an oncontextmenu attribute. It then hands
     * the attributes, _imageMap, _alt, bButton and _btnStr to UtilBean.getSubmitButtonJS. The
     * argument text is repeated in four methods, so a change must be made in each of them.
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
                .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
                .append(StringUtils.escapeForJS(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "" + _docstoreSelectedPath : _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME).toString()))
                .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
                .append(");\"")
                .toString(),
            bButton,
            _btnStr);
    }
    
    /**
     * Identical to getSubmit(boolean) except that the caller's imgMap replaces the stored
     * _imageMap.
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
                .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
                .append(StringUtils.escapeForJS(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "" + _docstoreSelectedPath : _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME).toString()))
                .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
                .append(");\"")
                .toString(),
            bButton,
            _btnStr);
    }
    
    /**
     * Emits an anchor with an empty href and the same onclick call. The text is inserted between
     * the tags without escaping.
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
                .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
                .append(StringUtils.escapeForJS(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "" + _docstoreSelectedPath : _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME).toString()))
                .append(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null ? "'" : "")
                .append(");\">")
                    .append(text)
                    .append("</a>").toString();
    }
    
    /**
     * Returns the form for the single parameter name, using DOIT, ACTION and the default "_new"
     * target.
     */
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        return getForm(
            ctx,
            new String [] {
                DOCSTORE_SELECTED_PATH_PARAM_NAME,
                },
            FORM_NAME,
            DOIT,
            ACTION,
            TARGET,
            bl);
    }
    
    /**
     * Same as getForm(ctx, bl), but the caller's target replaces "_new".
     */
    public static String getForm(AustinContext ctx,BackLink bl, String target)
    {
        return getForm(
            ctx,
            new String [] {
                DOCSTORE_SELECTED_PATH_PARAM_NAME,
                },
            FORM_NAME,
            DOIT,
            ACTION,
            target,
            bl);
            
    }
    
    
    /**
     * Returns the script that defines JS_FCT_NAME over the single parameter name.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String [] {
            DOCSTORE_SELECTED_PATH_PARAM_NAME,
            },
            JS_FCT_NAME);
    }
    
    /**
     * Same as getJSAction(), with setUpBackLink passed through to WebAction.getJSAction.
     */
    public static String getJSAction(boolean setUpBackLink)
    {
        return WebAction.getJSAction(new String [] {
                DOCSTORE_SELECTED_PATH_PARAM_NAME,
                },
            JS_FCT_NAME,
            setUpBackLink);
    }
    
    /**
     * Concatenates the default-target form with the script from the inherited getJSAction, using
     * the same arguments as getJSAction().
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        return new StringBuffer()
            .append(getForm(ctx, bl))
            .append(getJSAction(new String [] {
                            DOCSTORE_SELECTED_PATH_PARAM_NAME,
                        },
                        JS_FCT_NAME))
            .toString();
    }
    
    
    /**
     * Like getFormAndJS(ctx, bl), but jsSubmitFunction is forwarded as the third argument to the
     * inherited getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        return new StringBuffer()
            .append(getForm(ctx, bl))
            .append(getJSAction(new String [] {
                            DOCSTORE_SELECTED_PATH_PARAM_NAME,
                        },
                        JS_FCT_NAME,
                        jsSubmitFunction))
            .toString();
    }
    
    /**
     * Like getFormAndJS(ctx, bl), but setUpBackLink is forwarded to the inherited getJSAction.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return new StringBuffer()
            .append(getForm(ctx, bl))
            .append(getJSAction(new String [] {
                            DOCSTORE_SELECTED_PATH_PARAM_NAME,
                        },
                        JS_FCT_NAME,
                        setUpBackLink))
            .toString();
    }
}
