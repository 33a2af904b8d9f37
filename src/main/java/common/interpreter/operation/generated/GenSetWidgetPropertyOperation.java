/*
 * Sets one named property of a widget to a value computed by script. _init takes three child
 * operations in order: widget, property name and value. _invoke evaluates them against the context
 * map, replaces a stand-alone widget by its top widget, and calls setProperty with the name
 * wrapped in IWidget.PropertyName, returning null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Class definition for set widget property operation (can have 3 parameters)</p>
 */
public class GenSetWidgetPropertyOperation extends COperation {
	protected IOperation m_iopOWidget = null;
	protected IOperation m_iopSPropertyName = null;
	protected IOperation m_iopOValue = null;
	
	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopOWidget = (IOperation)al.get(0);
		m_iopSPropertyName = (IOperation)al.get(1);
		m_iopOValue = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		Object oWidget;
		String sPropertyName;
		Object oValue;
		
		// Evaluate the parameters
		oWidget = (m_iopOWidget != null) ? m_iopOWidget.invoke(hmContext) : null;
		sPropertyName = (m_iopSPropertyName != null) ? (String) m_iopSPropertyName.invoke(hmContext) : null;
		// The value stays a plain Object, so whatever type the script produces, null included,
		// reaches setProperty unchanged.
		oValue = (m_iopOValue != null) ? m_iopOValue.invoke(hmContext) : null;

		// Business logic
		IWidget widget = (oWidget instanceof IStandAloneWidget) ? 
				((IStandAloneWidget) oWidget).getTopWidget() : 
				(IWidget) oWidget;

        // Any object that is not an IStandAloneWidget was cast straight to IWidget above, so a
        // non-widget fails with ClassCastException and a null widget fails here.
        widget.setProperty(new IWidget.PropertyName(sPropertyName), oValue);

		return null;
	}
}
