/*
 * Runs a macro script on the marked entries of a work list holder, using parameters gathered by a
 * child InputParamsWidget. _init builds that child and listens for its done property. Setting the
 * script path clears the old result and error and passes the path on to the child. When the child
 * reports done, _onchange calls runScript, which runs the macro, publishes any error, and bumps
 * this widget's own done property. Nothing renders until a work list holder has been set.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.error.AustinException;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

public class MacroScriptRunner extends AbstractWidget implements IClosableWidget {
	public static final String         copyright             = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static       Logger        logger                = Logger.getLogger(com.ibm.ccd.content.widgets.MacroScriptRunner.class.getName());

	public static final IPropertyName  PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName  PROPERTY_SCRIPT_PATH    = new PropertyName("scriptPath"); // (input)
	public static final IPropertyName  PROPERTY_RESULT         = new PropertyName("sResult"); // (output)
	public static final IPropertyName  PROPERTY_ERROR          = new PropertyName("sError");  // (output)
	public static final IWidgetName    WIDGET_WINPUTPARAMS     = new WidgetName("wInputParams", "IPR", "content/InputParamsWidget");
	/**
	 * Counts finished runs. Its value is published as the done property, so each run gives a new
	 * value (0, then 1, 2, ...) that listeners can see change.
	 */
	protected int                      m_nDone               = 0;
	
	protected WorkListHolder           m_wWorkListHolder		= null;
	protected InputParamsWidget		   wInputParams;

	protected void _init() throws AustinException {
		wInputParams = (InputParamsWidget)buildWidget(WIDGET_WINPUTPARAMS);
		wInputParams.addSyncListenerForProperty(this, InputParamsWidget.PROPERTY_DONE);

		setProperty(PROPERTY_SCRIPT_PATH, null, CANCEL);
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(IClosableWidget.PROPERTY_DONE, ""+m_nDone, CANCEL);
		setProperty(PROPERTY_RESULT, null, CANCEL);
		setProperty(PROPERTY_ERROR, null, CANCEL);
	}
	
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)oValue;
			invalidate();

		} else if (pn.equals(PROPERTY_SCRIPT_PATH)) {
			setProperty(PROPERTY_RESULT, null, CANCEL);
			setProperty(PROPERTY_ERROR, null, CANCEL);
			// The child receives the path under this widget's own PROPERTY_SCRIPT_PATH name.
			wInputParams.setProperty(PROPERTY_SCRIPT_PATH, oValue, f);
			invalidate();
		}
	}
	
	protected void _onchange(String sModifiedPath) throws Exception {
		// The modified path is mapped to the child's property name, so only the child's done
		// signal starts a run.
		IPropertyName pn = wInputParams.computeRelativePath(sModifiedPath);
		if (pn.equals(InputParamsWidget.PROPERTY_DONE))
			runScript();
	}
	
	protected void _render(Writer out) throws Exception {
		if (m_wWorkListHolder == null) return;

		wInputParams.render(out, this);
		
	}

	/**
	 * With no work list holder it returns at once and sets neither error nor done. Otherwise the
	 * string returned by runMacroOnMarked, or the message of a thrown AustinException, becomes the
	 * error property.
	 */
	protected void runScript() {
		String sScriptPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
		
		if (null == m_wWorkListHolder)
			return;

		String sError = null;
		try {
			sError = m_wWorkListHolder.runMacroOnMarked(sScriptPath, (HashMap)wInputParams.getProperty(InputParamsWidget.PROPERTY_INPUTPARAMS));
		}
		catch (AustinException e) {
			sError = e.getMessage();
		}
		// This is set even when sError is null, which replaces the error from an earlier run.
		setProperty(PROPERTY_ERROR, sError);

		// tell the outside world that we've finished
		setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);

	}
}
