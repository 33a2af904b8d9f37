/*
 * Makes the current widget, read from the script context under the THIS key, push one of its
 * property values to another widget. The argument operations are evaluated in this order on each
 * call: source property name, destination widget, destination property name. The destination may
 * arrive either as a string, which is wrapped as a property name, or as a widget object.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenPushPropertyToWidgetOperation extends COperation
{
	protected IOperation m_iopSSrcProperty = null;
	protected IOperation m_iopODestWidget = null;
	protected IOperation m_iopSDestWidgetProperty = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSSrcProperty = (IOperation)args.get(0);
		m_iopODestWidget = (IOperation)args.get(1);
		m_iopSDestWidgetProperty = (IOperation)args.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AbstractWidget thisWidget = (AbstractWidget) getVariable(hmContext, ScriptContextEnum.THIS_ENUM.db);
		String sSrcProperty = null;
		sSrcProperty = (m_iopSSrcProperty != null) ? (String)m_iopSSrcProperty.invoke(hmContext) : null;
		Object oDestWidget = null;
		oDestWidget = (m_iopODestWidget != null) ? m_iopODestWidget.invoke(hmContext) : null;
		String sDestWidgetProperty = null;
		sDestWidgetProperty = (m_iopSDestWidgetProperty != null) ? (String)m_iopSDestWidgetProperty.invoke(hmContext) : null;
		// Any other destination value, including null, leads to no call, so nothing is pushed.
		if (oDestWidget instanceof String)
			thisWidget.pushPropertyToWidget(new IWidget.PropertyName(sSrcProperty),new IWidget.PropertyName((String) oDestWidget),
										new IWidget.PropertyName(sDestWidgetProperty));
		else if (oDestWidget instanceof IWidget)
			thisWidget.pushPropertyToWidget(new IWidget.PropertyName(sSrcProperty),(IWidget) oDestWidget,
										new IWidget.PropertyName(sDestWidgetProperty));
		// The effect lands on the widgets, so the operation always returns null.
		return null;
	}
}
