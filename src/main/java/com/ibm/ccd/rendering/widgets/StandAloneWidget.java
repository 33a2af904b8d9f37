package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

public class StandAloneWidget implements IStandAloneWidget {
	public final static String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software "+
    "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Acme Software";
	private static Logger logger = Logger.getLogger(StandAloneWidget.class.getName());

	// Austin context
	private AustinContext m_ctx = null;
	// Top widget
	private IWidget m_widget = null;
	// Renderer
	private IRenderer m_rend = null;
	// Widget path
	private String m_sWidgetPath = null;
	// Widget type
	private String m_sWidgetType = null;
	// Widget refs
	private int m_nRefs = 0;
	// Valid flag
	private boolean m_bValid = true;
	// Key
	private String m_key;
	/**
	 * Constructor
	 */
	public StandAloneWidget(AustinContext ctx, IRenderer rend) throws AustinException {
		super();
		m_ctx = ctx;
		m_rend = rend;
		// The renderer must already have a top widget; its path and type are copied once here and
		// not refreshed.
		m_widget = rend.getTopWidget();
		m_sWidgetPath = m_widget.getWidgetPath();
		m_sWidgetType = m_widget.getWidgetType();
	}

	/**
	 * Plug this standAloneWidget inside this html page
	 */
	public synchronized void plug(HttpServletRequest request, Writer out) {
		// Get the sub widget path
		String sSubWidgetPath = StringUtils.concatPath("/",StringUtils.checkString(request.getParameter("subwidgetpath"),getTopWidget().getWidgetPath()));
	
		// Give the request to the renderer
		m_rend.processRequest(request);
		
		// Then output the content by rendering the current widget
		m_rend.render(out,sSubWidgetPath);
	}
	/**
	 * Return associated widget
	 */
	public IWidget getTopWidget() {
		return m_widget;
	}
	/**
	 * Return associated renderer
	 */
	public IRenderer getRenderer() {
		return m_rend;
	}
	/**
	 * Key
	 */
	public void setKey(String key) {
		m_key = key;
	}
	public String getKey() {
		return m_key;
	}
	/**
	 * Increase ref count
	 */
	public int addRef() {
		// The count is not synchronized, unlike plug, so concurrent addRef and release calls may
		// lose updates.
		return ++m_nRefs;
	}
	/**
	 * Decrease ref count
	 */
	public int release() {
		--m_nRefs;
		// Reaching zero or below hands this object to the rendering manager to be freed; extra
		// release calls keep calling it.
		if(m_nRefs <= 0) {
			m_ctx.getRenderingMgr().freeStandAloneWidget(this);
		}
		return m_nRefs;
	}
	/**
	 * Free widget
	 */
	public void freeWidget() {
		// Only the top widget is freed; the renderer is left untouched.
		if(m_widget != null) {
			m_widget.freeWidget();
		}
	}
	/**
	 * Set valid flag
	 */
	public void setValid(boolean bValid) {
		// The flag starts true and is only changed by callers; nothing in this class reads it.
		m_bValid = bValid;
	}
	/**
	 * Return valid flag
	 */
	public boolean isValid() {
		return(m_bValid);
	}
}
