/*
 * Renders a control that submits a catalog-view edit through a hidden HTML form. The control can
 * be a button, an image-map button or a text link, and it carries four values: catalog name, view
 * name, view id and sequence. Each value is either a fixed field or a client-side expression held
 * in _expMap, and the expression wins when present. The static helpers emit the hidden form and
 * the JavaScript function that the control's onclick calls, so the page must include both for the
 * control to work.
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

public class EditCatalogViewWA extends WebAction {
	
	/**
	 * The form is emitted under this name by getForm, and the onclick code reaches it as
	 * "document." plus this name, so the two must stay identical.
	 */
	public static final String     FORM_NAME            = "editcatalogview_webaction_form";
	/**
	 * getJSAction defines a function under this name, and every generated onclick calls it.
	 */
	public static final String     JS_FCT_NAME          = "editcatalogview_webaction";
	
	/**
	 * Passed with ACTION to the base getForm; it is static and not final, so reassigning it
	 * changes every form built afterwards.
	 */
	public static String           DOIT                 = "edit_view";
	
	public static int              ACTION               = ResourceList.PAGE_OBJ_CTG_VIEW;
	
	private static String          ALT                  = "Edit Selected View";
	/**
	 * Both constructors resolve this id through ResourceList.getId and the context's message
	 * lookup to get the alt text.
	 */
	private static String          ALT_MSG_ID           = "WEBACTION_ALT_INFO_EDITCATALOGVIEW";
	private static String          BUTTON_STRING        = "null";
	/**
	 * The two-argument getForm passes this null target; the overload with a target parameter
	 * replaces it.
	 */
	private static String          TARGET               = null;
	
	/**
	 * These names serve as request parameter names, as _expMap keys and as the field list for the
	 * form and function. The arrays list them in the same order as the onclick call passes its
	 * arguments.
	 */
	private static final String    CATALOGNAME_PARAM_NAME = "catalogname";
private static final String    VIEWNAME_PARAM_NAME = "viewname";
private static final String    VIEWID_PARAM_NAME = "viewid";
private static final String    SEQUENCE_PARAM_NAME = "sequence";
	
	private String                 _catalogname;
private String                 _viewname;
private int                    _viewid;
private int                    _sequence;
	
	/**
	 * Sets the four values directly. The context must be assigned before setIcon and setAlt,
	 * because both read it.
	 */
	public EditCatalogViewWA(AustinContext ctx, String catalogname, String viewname, int viewid, int sequence) {
		_catalogname = catalogname;
_viewname = viewname;
_viewid = viewid;
_sequence = sequence;
		_ctx = ctx;
		
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	/**
	 * Rebuilds the action from a submitted request. The empty string and -1 are the defaults
	 * handed to StringUtils for the text and numeric parameters.
	 */
	public EditCatalogViewWA(AustinContext ctx, HttpServletRequest request) {
		_catalogname = StringUtils.checkString(request.getParameter(CATALOGNAME_PARAM_NAME), "");
_viewname = StringUtils.checkString(request.getParameter(VIEWNAME_PARAM_NAME), "");
_viewid = StringUtils.checkInt(request.getParameter(VIEWID_PARAM_NAME), -1);
_sequence = StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME), -1);
		_ctx = ctx;
		
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	
	public String getCatalogname() { return _catalogname; }
	public void setCatalogname(String catalogname) { _catalogname = catalogname; }
	/**
	 * An Exp stored here overrides _catalogname when JavaScript is rendered, and the string field
	 * is then ignored. The other Exp setters below follow the same rule for their parameters.
	 */
	public void setCatalogname(Exp catalogname) { _expMap.put(CATALOGNAME_PARAM_NAME, catalogname); }
	
	public String getViewname() { return _viewname; }
	public void setViewname(String viewname) { _viewname = viewname; }
	public void setViewname(Exp viewname) { _expMap.put(VIEWNAME_PARAM_NAME, viewname); }
	
	public int getViewid() { return _viewid; }
	public void setViewid(int viewid) { _viewid = viewid; }
	public void setViewid(Exp viewid) { _expMap.put(VIEWID_PARAM_NAME, viewid); }
	
	public int getSequence() { return _sequence; }
	public void setSequence(int sequence) { _sequence = sequence; }
	public void setSequence(Exp sequence) { _expMap.put(SEQUENCE_PARAM_NAME, sequence); }
	
	/**
	 * Builds the bare call. A literal name goes between single quotes, while a literal int or any
	 * Exp goes unquoted, so the Exp is evaluated in the browser; every value passes through
	 * escapeForJS. For example, "Main", "V1", 7 and 2 yield "return
	 * editcatalogview_webaction(document.editcatalogview_webaction_form,'Main','V1',7,2);". A
	 * confirm dialog, when set, comes first and returns false on cancel.
	 */
	public String getJsSubmit() {
		return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
		"return " + JS_FCT_NAME + "(" +
		"document." + FORM_NAME + "," +
		(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? _catalogname + "" : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + "," +
		(_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? _viewname + "" : _expMap.get(VIEWNAME_PARAM_NAME).toString()) + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + "," +
		(_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? _viewid+ "" : _expMap.get(VIEWID_PARAM_NAME).toString()) + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + "," +
		(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? _sequence+ "" : _expMap.get(SEQUENCE_PARAM_NAME).toString()) + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + "" +
		");";
	}
	
	/**
	 * Wraps the same call in an onclick attribute and hands it to UtilBean with this action's own
	 * image map, alt text and button string. A _tabIdx of 32768 leaves out the tabindex attribute.
	 * An unset context menu yields an empty oncontextmenu.
	 */
	public String getSubmit(boolean bButton) {
		return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\"" +
			" onclick=\"" +
			(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
			"return " + JS_FCT_NAME + "(" +
			"document." + FORM_NAME + "," +
			(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? _catalogname + "" : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + "," +
			(_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? _viewname + "" : _expMap.get(VIEWNAME_PARAM_NAME).toString()) + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + "," +
			(_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? _viewid+ "" : _expMap.get(VIEWID_PARAM_NAME).toString()) + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + "," +
			(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? _sequence+ "" : _expMap.get(SEQUENCE_PARAM_NAME).toString()) + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + "" +
			");\"",
			bButton, _btnStr);
	}
	
	/**
	 * Same as the overload above, except the caller's image map replaces _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
			(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\"" +
			" onclick=\"" +
			(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
			"return " + JS_FCT_NAME + "(" +
			"document." + FORM_NAME + "," +
			(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? _catalogname + "" : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + "," +
			(_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? _viewname + "" : _expMap.get(VIEWNAME_PARAM_NAME).toString()) + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + "," +
			(_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? _viewid+ "" : _expMap.get(VIEWID_PARAM_NAME).toString()) + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + "," +
			(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? _sequence+ "" : _expMap.get(SEQUENCE_PARAM_NAME).toString()) + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + "" +
			");\"",
			bButton, _btnStr);
	}
	
	/**
	 * Emits an anchor whose onclick returns the function's result, with the given text placed
	 * inside the link unescaped.
	 */
	public String getSubmit(String text) {
		return "<a href=''" + (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
			" oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\"" +
			" onclick=\"" +
			(getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
			"return " + JS_FCT_NAME + "(" +
			"document." + FORM_NAME + "," +
			(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? _catalogname + "" : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") + "," +
			(_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? _viewname + "" : _expMap.get(VIEWNAME_PARAM_NAME).toString()) + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") + "," +
			(_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? _viewid+ "" : _expMap.get(VIEWID_PARAM_NAME).toString()) + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") + "," +
			(_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? _sequence+ "" : _expMap.get(SEQUENCE_PARAM_NAME).toString()) + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") + "" +
			");\">" +
			text + "</a>";
	}
	
	/**
	 * Emits the hidden form with the four fields, DOIT, ACTION and the null TARGET.
	 */
	public static  String getForm(AustinContext ctx, BackLink bl) {
		return getForm(ctx, new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			FORM_NAME, DOIT, ACTION, TARGET, bl);
	}
	
	/**
	 * Same form, but the caller's target replaces TARGET.
	 */
	public static  String getForm(AustinContext ctx, BackLink bl, String target) {
		return getForm(ctx, new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			FORM_NAME, DOIT, ACTION, target, bl);
	}
	
	/**
	 * Emits the JavaScript function, named JS_FCT_NAME, that takes the form and the four values in
	 * field order.
	 */
	public static  String getJSAction() {
		return getJSAction(new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			JS_FCT_NAME);
	}
	
	/**
	 * Forwards setUpBackLink to the base getJSAction along with the same fields.
	 */
	public static  String getJSAction(boolean setUpBackLink) {
		return getJSAction(new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			JS_FCT_NAME, setUpBackLink);
	}
	
	/**
	 * Concatenates the form and its function so a page can include both with a single string.
	 */
	public static  String getFormAndJS(AustinContext ctx, BackLink bl) {
		return getForm(ctx, bl) + getJSAction(new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			JS_FCT_NAME);
	}
	
	/**
	 * Forwards jsSubmitFunction to the base getJSAction; the form part matches the two-argument
	 * getForm.
	 */
	public static  String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		return getForm(ctx, bl) + getJSAction(new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			JS_FCT_NAME, jsSubmitFunction);
	}
	
	/**
	 * Same pairing of form and function, with setUpBackLink forwarded to the function part.
	 */
	public static  String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
		return getForm(ctx, bl) + getJSAction(new String[] { CATALOGNAME_PARAM_NAME,VIEWNAME_PARAM_NAME,VIEWID_PARAM_NAME,SEQUENCE_PARAM_NAME },
			JS_FCT_NAME, setUpBackLink);
	}
}
