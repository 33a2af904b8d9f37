/*
 * Makes the current widget, read from the script context under the THIS key, pull a property value
 * from another widget. The argument operations are evaluated in this order on each call:
 * destination property name, source widget, source property name. The source widget may arrive
 * either as a string, which is wrapped as a property name, or as a widget object.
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

public class GenPullPropertyFromWidgetOperation extends COperation
{
	protected IOperation m_iopSDestProperty = null;
	protected IOperation m_iopOSrcWidget = null;
	protected IOperation m_iopSSrcWidgetProperty = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSDestProperty = (IOperation)args.get(0);
		m_iopOSrcWidget = (IOperation)args.get(1);
		m_iopSSrcWidgetProperty = (IOperation)args.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AbstractWidget thisWidget = (AbstractWidget) getVariable(hmContext, ScriptContextEnum.THIS_ENUM.db);
		String sDestProperty = null;
		sDestProperty = (m_iopSDestProperty != null) ? (String)m_iopSDestProperty.invoke(hmContext) : null;
		Object oSrcWidget = null;
		oSrcWidget = (m_iopOSrcWidget != null) ? m_iopOSrcWidget.invoke(hmContext) : null;
		String sSrcWidgetProperty = null;
		sSrcWidgetProperty = (m_iopSSrcWidgetProperty != null) ? (String)m_iopSSrcWidgetProperty.invoke(hmContext) : null;
		// Any other source value, including null, leads to no call, so the operation does nothing.
		if (oSrcWidget instanceof String)
			thisWidget.pullPropertyFromWidget(new IWidget.PropertyName(sDestProperty),new IWidget.PropertyName((String) oSrcWidget),
										new IWidget.PropertyName(sSrcWidgetProperty));
		else if (oSrcWidget instanceof IWidget)
			thisWidget.pullPropertyFromWidget(new IWidget.PropertyName(sDestProperty),(IWidget) oSrcWidget,
										new IWidget.PropertyName(sSrcWidgetProperty));
		// The effect lands on the widget, so the operation itself always returns null.
		return null;
	}
}
