package com.ibm.ccd.rendering.common;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.interfaces.IWidgetsManager;

import common.context.AustinContext;
import common.error.AustinException;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.StringUtils;

import java.io.Writer;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * The SmartRenderer is the main class to render rendering widgets.
 */
public class SmartRenderer implements IRenderer {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(SmartRenderer.class.getName());

	/** The ccd rendering client context. */
	protected AustinContext m_ctx = null;
	/** The widgets manager. */
	protected IWidgetsManager m_wmgr = null;

	/** The root widget type of the renderer. */
	protected String m_sTopWidgetType = null;
	/** The root widget path. */
	protected String m_sTopWidgetPath = null;
	/** The widget path that is currently being rendered. */
	protected String m_sSubWidgetPath = null;
	/** Defines if the renderer is in debug or not. */
	protected boolean m_bDebug = false;
	/** The current servlet HTTP request. */
	protected HttpServletRequest m_request = null;
	/** Request parameter marking that the incoming request is posted for the IFrame. */
	public final static String B_POSTEDFORIFRAME = "bPostedForIFrame";
	/**
	 * Mark that the currently HTTP request is posted for the IFrame Attribute of the request is: B_POSTEDFORIFRAME.
	 */
	protected boolean m_bPostedForIFrame = false;

	/** The submenu to display on the left hand-side of the main browser window. */
	protected int m_subMenu;

	/**
	 * constructor.
	 * @param ctx The AustinContext to use.
	 * @param sRootWidgetType The root widget type of the smart renderer.
	 * @param sRootWidgetName The root widget name of the smart renderer.
	 * @param subMenu The submenu to display.
	 */
	public SmartRenderer(AustinContext ctx, String sRootWidgetType, String sRootWidgetName, int subMenu) {
		m_ctx = ctx;
		// Passes this to the manager before the remaining fields are assigned.
		m_wmgr = new WidgetsManager(m_ctx, this);
		m_sTopWidgetType = sRootWidgetType;
		// The top widget path is the root name joined under "/".
		m_sTopWidgetPath = StringUtils.concatPath("/", sRootWidgetName);
		m_subMenu = subMenu;
	}

	/**
	 * To set if the smart render is in debug or not.
	 * @param bDebug true if the smart renderer is in debug, otherwise false.
	 */
	public void setDebug(boolean bDebug) {
		m_bDebug = bDebug;
	}

	/**
	 * The submenu to display on the left hand-side of the main browser window.
	 * @return the submenu.
	 */
	public int getSubMenu() {
		return m_subMenu;
	}

	/**
	 * To get if the renderer is in debug or not.
	 * @return true if in debug, otherwise false.
	 */
	public boolean isDebug() {
		return m_bDebug;
	}

	/**
	 * To get the current servlet HTTP request or null if outside the request.
	 * @return the current servlet HTTP request or null.
	 */

	public HttpServletRequest getRequest() {
		return m_request;
	}

	/** Returns the widgets manager that manage all the widgets associated with the renderer. */
	public IWidgetsManager getWidgetsManager() {
		return m_wmgr;
	}

	/** Returns the top widget. */
	public IWidget getTopWidget() {
		return m_wmgr.getWidget(m_sTopWidgetType, m_sTopWidgetPath);
	}

	/* (non-Javadoc)
	 * @see
	 * com.ibm.ccd.rendering.interfaces.IRenderer#render(java.io.Writer) */
	public void render(Writer out) {
		// Renders starting from the root widget's own path.
		render(out, getTopWidget().getWidgetPath()); // create the root widget that will provide its renderer.
	}

	/** Process the HttpServlet request, updating the widget values unless bUpdate is false. */
	public void processRequest(HttpServletRequest request) {
		// A missing or unparsable parameter means the request is for the main page.
		m_bPostedForIFrame = StringUtils.checkBoolean(request.getParameter(B_POSTEDFORIFRAME), false);
		// Values are updated unless the request explicitly passes bUpdate=false.
		boolean bUpdate = StringUtils.checkBoolean(request.getParameter("bUpdate"), true);
		if (bUpdate) {
			// the request is only available while the values are updated.
			m_request = request;
			updateValues(request);
			m_wmgr.notifyAsyncListeners();
			m_request = null;
		}
	}

	/**
	 * The subwidget path used by the render() method.
	 * @return The subwidget path used by the render() method.
	 */
	public String getSubWidgetPath() {
		return m_sSubWidgetPath;
	}

	/**
	 * Render the part widget: a sub widget of current or the sub widget itself.
	 * @param sSubWidgetPath The sub widget path to render.
	 * @param out The Writter to the HTTP response.
	 */

	public synchronized void render(Writer out, String sSubWidgetPath) {
		Writer outReceived = out;
		m_ctx.getPerfLog().beginIteration("SmartRenderer::render");
		try {
			m_sSubWidgetPath = sSubWidgetPath;

			// Get the particular requested widget that must be rendered.
			IWidget widget = m_wmgr.getExistingWidget(sSubWidgetPath);

			// perform the rendering
			if (!m_bPostedForIFrame) {
				renderForMain(out, widget);
			} else {
				renderForIFrame(out, widget);
			}
		} catch (Throwable t) {
			logger.error("      [render][topWidgetType=" + m_sTopWidgetType + "][subWidgetPath=" + sSubWidgetPath
					+ "]", t);
		} finally {
			// Ends the perf iteration in finally so that it always pairs with beginIteration, even
			// on failure.
			m_ctx.getPerfLog().endIteration("SmartRenderer::render");
		}
	} // render(...)

	/** Update the widgets tree values according to the HTTP request by upadating all the properties names. */
	protected void updateValues(HttpServletRequest request) {
		// Clears change flags before applying values, so after the loop only widgets touched by
		// this request are marked changed.
		m_wmgr.clearChanged(); // initialize that no widget has changed until found one.

		// Retrieve back the property for the HTTP properties to the right widget.
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String sPath = decodePath(name);

			// Get the value and set it to an object, either a single string, either a map.
			String[] asValues = request.getParameterValues(name);

			// A single value is stored as a String, and several values for one name are stored as
			// a map built from the array.
			Object oValue = (asValues.length == 1) ? (Object) asValues[0] : ScriptUtils
					.buildHashMapFromArray(asValues);

			// retrieve the widget that owns this value, if any.
			IWidget widget = m_wmgr.getWidgetOwningPath(sPath);

			// Parameters no widget owns are kept on the top widget under "$fromRequest$" followed
			// by the path, so they are not lost.
			if (null == widget) { // not owned by a widget ...
				getTopWidget().setProperty(new IWidget.PropertyName("$fromRequest$" + sPath), oValue);
				continue;
			}

			// The owning widget receives the path relative to itself.
			widget.setProperty(widget.computeRelativePath(sPath), oValue);
		} // while it is still some names in the request parameters

	} // updateValues(...)

	/**
	 * Retreive the widgets that have to be inited for the type initialization, one widget per type.
	 * @return the set of widgets, one for each widget type.
	 */
	protected Set getWidgetsForType() {
		// Keeps the first widget met for each type, in the iteration order of the paths set, so
		// each type's part is rendered once.
		HashSet hsWidgets = new HashSet();
		HashSet hsTypes = new HashSet();
		Set paths = getWidgetsManager().getWidgetsPaths();
		Iterator i = paths.iterator();
		while (i.hasNext()) {
			String sPath = (String) i.next();
			IWidget widget = getWidgetsManager().getExistingWidget(sPath);
			String sType = widget.getWidgetType();
			if (!hsTypes.contains(sType)) {
				hsWidgets.add(widget);
				hsTypes.add(sType);
			}
		}
		return hsWidgets;
	}

	/**
	 * Render the widget of the type.
	 * @param widgets The widgets whose type part is rendered.
	 * @param out The Writer to render to.
	 */
	protected void renderForType(Set widgets, Writer out) throws AustinException {
		Iterator i = widgets.iterator();
		while (i.hasNext()) {
			IWidget widget = (IWidget) i.next();
			widget.renderForType(out);
		}
	}

	/* ---------------------------------------------------------------------------------------------------------------
	 * Functions to render the main HTML page.
	 * ------------------------------------------------------------------------------------------------------------ */

	/**
	 * Render the full page, meaning the init, etc.
	 * @param out
	 * @param widget
	 * @throws Exception
	 */
	protected void renderForMain(Writer out, IWidget widget) throws Exception {
		String sSubWidgetPath = widget.getWidgetPath();
		// Drops the leading '/' and turns the remaining separators into '_', e.g. "/a/b" gives
		// "a_b". An empty path makes substring(1) throw.
		String sUID = StringUtils.replaceString(sSubWidgetPath.substring(1), "/", "_"); // id built from the path
		String sFrameName = "frame_" + sUID;
		String sFormName = "form_" + sUID;
		// the IFrame is only visible in debug.
		String nFrameWidth = m_bDebug ? "800" : "0";
		String nFrameHeight = m_bDebug ? "100" : "0";

		out.write("<script src=\"/js/includefiles/js/menu_jsp_include.jsp\"></script>");
		out
				.write("<script src=\"/js/includefiles/ccd_rendering/smartrenderer_js_include.jsp\"></script>");	
		out.write("<script src=\"/js/modules/utils.js\"></script>");
		out.write("<script src=\"/js/menu.jsp\"></script>");
		
		// Loads the renderer script include served by its JSP.
		out.write("<script src=\"/js/includefiles/ccd_rendering/smartrenderer_js_include.jsp\"></script>");
	
		out.write("<script src=\"/ccd_rendering/smartrenderer.js\"></script>");
		out.write("<script src=\"/ccd_rendering/renderingutils.jsp\"></script>");
		out.write("<script> ");
		out.write("window.onbeforeunload = freeTopWidgetIfMain;");
		out.write("g_rend = new Renderer(\"" + escapeForScript(sFrameName) + "\", \"" + escapeForScript(sFormName)
				+ "\", false); ");

		out.write("</script> ");

		renderForType(getWidgetsForType(), out); // render the "type" part.

		out.write("<script> ");
		out.write("document.onkeydown= handleShortcuts;");
		out.write("document.writeln(\"<table border=0 cellspacing=0 cellpadding=0 width='100%'><tr>\");");
		out
				.write("document.writeln(\"<iframe src='/blank.html' application=yes style='height:" + nFrameHeight
						+ "; width:" + nFrameWidth + ";' name='" + escapeForMarkupInScript(sFrameName)
						+ "'></iframe>\"); ");
		out.write("document.writeln(\"<form name='" + escapeForMarkupInScript(sFormName) + "' method=post target='"
				+ escapeForMarkupInScript(sFrameName) + "' action='" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER)
				+ "' blocked=false>\"); ");
		// These hidden fields make form posts come back as IFrame updates with values applied, so
		// processRequest sets m_bPostedForIFrame and bUpdate on the next request.
		out.write("document.writeln(\"<input type=hidden name='" + B_POSTEDFORIFRAME + "' value='true'>\"); ");
		out.write("document.writeln(\"<input type=hidden name='bUpdate' value='true'>\"); ");
		out.write("document.writeln(\"<input type=hidden name='type' value='"
				+ escapeForMarkupInScript(m_sTopWidgetType) + "'>\"); ");
		out.write("document.writeln(\"<input type=hidden name='name' value='"
				+ escapeForMarkupInScript(m_sTopWidgetPath) + "'>\"); ");
		out.write("document.writeln(\"<input type=hidden name='subwidgetpath' value='"
				+ escapeForMarkupInScript(sSubWidgetPath) + "'>\"); ");
		out.write("document.writeln(\"<input type=hidden name='freetopwidget' value='false'>\"); ");
		out.write("</script> ");

		out.write("<td>");
		// Invalidating first forces the main page to render the whole widget rather than only
		// changed parts.
		widget.invalidate();
		widget.render(out, null);	
		out.write("</td>");
		out.write("</form> ");
		out.write("</tr></table>");
	} // renderForMain(...)

	/* ---------------------------------------------------------------------------------------------------------------
	 * Functions to render the IFrame
	 * ------------------------------------------------------------------------------------------------------------ */

	/**
	 * Render the full page, meaning the init, etc.
	 * @param out
	 * @param widget
	 * @throws Exception
	 */
	protected void renderForIFrame(Writer out, IWidget widget) throws Exception {
		String sSubWidgetPath = widget.getWidgetPath();
		String sUID = StringUtils.replaceString(sSubWidgetPath.substring(1), "/", "_"); // id built from the path
		String sFormName = "form_" + sUID;

		out.write("<script src=\"/js/includefiles/ccd_rendering/smartrenderer_js_include.jsp\"></script>");
		out.write("<script src=\"/ccd_rendering/smartrenderer.js\"></script>");
		out.write("<script> ");
		// A null frame name and true mark the script renderer as running inside the IFrame.
		out.write("g_rend = new Renderer(null, \"" + escapeForScript(sFormName) + "\", true); ");

		out.write("</script> ");

		renderForType(getWidgetsForType(), out); // render the "type" part.

		smartRender(out, widget);

		out.write("<script> ");
		// Runs the script's flush before the waiting cursor in the parent is reset.
		out.write("flush(); ");
		out.write("parent.document.body.style.cursor = 'default'; "); // to get back to default from the waiting cursor.
		out.write("</script> ");

	} // renderForIFrame(...)

	/**
	 * To render smartly only the changed or children of changed values. Please understand if it is the recursive
	 * version, it is for only processing the children of changed parts or really the part that has changed, to display
	 * it.
	 */
	protected void smartRender(Writer out, IWidget widget) throws Exception {

		// The label includes the path, and the same label must be passed to endIteration below.
		m_ctx.getPerfLog().beginIteration("SmartRenderer::smartRender::path=" + widget.getWidgetPath());

		try {
			// An invalidated widget is re-rendered whole and its children are not visited.
			// Otherwise the tree is walked to find invalidated descendants, so only changed parts
			// are emitted.
			if (widget.isInvalidated()) {
				widget.render(out, null);
				// The IFrame output is copied into the element with the same span id in the parent
				// (main) document.
				out.write("<script>syncElements(document, parent.document, \"" + escapeForScript(widget.getSpanId())
						+ "\"); </script>");
			} else {
				for (int i = 0; i < widget.getChildrenWidgets().size(); ++i) {
					smartRender(out, (IWidget) widget.getChildrenWidgets().get(i));
				}
			}

		} catch (Exception e) {
			throw new AustinException(e);
		} finally {
			m_ctx.getPerfLog().endIteration("SmartRenderer::smartRender::path=" + widget.getWidgetPath());
		}
	}

	/**
	 * Encode the path. The path is currently returned unchanged.
	 * @param sPath the path to encode.
	 * @return the path encoded.
	 */
	public static String encodePath(String sPath) {
		String sEncodedPath = sPath;
		return sEncodedPath;
	}

	/**
	 * Decode the path made with encodePath. The path is currently returned unchanged.
	 * @param sEncodedPath the path to decode.
	 * @return the path decoded.
	 */
	public static String decodePath(String sEncodedPath) {
		String sPath = sEncodedPath;
		return sPath;
	}

	/**
	 * To know if the rendering is in the main page or in the IFrame.
	 * @return true if the render is in the main, otherwise false.
	 */
	public boolean isInMain() {
		return !m_bPostedForIFrame;
	}

	/** Escapes a value for a double or single quoted JavaScript string literal. */
	private static String escapeForScript(String s) {
		// A null input returns null, and string concatenation by the caller then writes the text
		// "null".
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); ++i) {
			char c = s.charAt(i);
			// Escaping '<', '>' and '&' keeps "</script>" out of inline script. U+2028 and U+2029
			// are escaped because they are line terminators inside JavaScript string literals.
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20
					|| c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; ++j) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Escapes a value for an HTML attribute written through a double quoted JavaScript string literal. */
	private static String escapeForMarkupInScript(String s) {
		// A null input returns null, and string concatenation by the caller then writes the text
		// "null".
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); ++i) {
			char c = s.charAt(i);
			if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '\\' || c == '/' || c < 0x20
					|| c == '\u2028' || c == '\u2029') {
				// Writes a decimal numeric character reference, e.g. '<' becomes "&#60;" and '/'
				// becomes "&#47;". This keeps quotes from closing the attribute or the JavaScript
				// literal, and keeps "</script>" from appearing in the emitted script.
				sb.append("&#").append((int) c).append(';');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
