/*
 * A MacroScriptRunner that previews instead of running a macro. runScript stores the HTML returned
 * by previewMarked, or a localized error, in fields and then invalidates. _render shows the error
 * once, then either the parameter form (no output yet) or an iframe filled with the output by an
 * inline script. A new script path clears both fields, so the form comes back.
 */
package com.ibm.ccd.content.widgets;

import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Debug;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

public class PreviewScriptRunner extends MacroScriptRunner {
	public static final String         copyright             = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static       Logger        logger                = Logger.getLogger(com.ibm.ccd.content.widgets.PreviewScriptRunner.class.getName());
	protected String                   m_sError              = null;
	protected String                   m_sOutput             = null;

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_SCRIPT_PATH)) {
			m_sError = null;
			m_sOutput = null;
		}
		super._setProperty(pn, oValue, f);
	}

	protected void _render(Writer out) throws Exception {
		if (m_wWorkListHolder == null) return;

		// The error is written once and then cleared, so the next render does not show it again.
		if (m_sError != null) {
			out.write("<span refresh=true>");
  		out.write(UtilBean.showError(m_ctx, m_sError));
			out.write("</span>");
			m_sError = null;
		}

		if (m_sOutput == null) {
			wInputParams.render(out, this);
			
		} else {
			out.write("<span refresh=true>");
			out.write("<iframe border=1 bordercolor='#000000' width='100%' style=\"height: expression(document.body.clientHeight-30)\" id=frm></iframe>");
			String sBeginTag = "__lt__";
			// After JavaScript escaping, each "<" becomes the marker. The script written below
			// passes the marker and "<" to replaceAll, so the page turns it back before writing
			// into the iframe.
			String sEscapedOutput = StringUtils.replaceString(StringUtils.escapeForJS(m_sOutput), "<", sBeginTag);

			out.write("<script>");
			// Bidirectional locales get a right-to-left html opening tag first.
			if (LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale()))
				out.write("frm.document.write('<html dir=\"RTL\" >');");
			out.write("frm.document.write(replaceAll(\"" + sEscapedOutput + "\", \"" + sBeginTag + "\", \"<\"));</script>");
			out.write("</span>");

		}		
	}

	/**
	 * Unlike the parent, this sets no done property. Any Throwable becomes an error made of the
	 * localized script-failure message with the path, followed by the exception message, and any
	 * output is dropped so the form shows again.
	 */
	protected void runScript() {
		String sScriptPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
		try {
			if (null == m_wWorkListHolder)
				return;
			m_sOutput = m_wWorkListHolder.previewMarked(sScriptPath, (HashMap)wInputParams.getProperty(InputParamsWidget.PROPERTY_INPUTPARAMS));
			Debug.print("runScript - m_sOutput", m_sOutput);
		} catch (Throwable t) {
			m_sError = m_ctx.getMessage(ResourceList.WIDGETS_INFO_SCRIPT_FAIL,new String[] {sScriptPath}).toString()+t.getMessage();
			m_sOutput = null;
		}
		invalidate();
	}
}
