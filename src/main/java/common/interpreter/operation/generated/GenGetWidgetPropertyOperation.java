/*
 * Reads a named property from a widget: _init stores the widget and property-name argument
 * operations, and _invoke evaluates both, resolves a stand-alone widget to its top widget and
 * looks up the property by a PropertyName built from the string.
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
 * 
 * @file     GenGetWidgetPropertyOperation.java
 * 
 * This class is the auto-generated implementation of the getWidgetProperty operation.
 *
 * $G-START
 */
public class GenGetWidgetPropertyOperation extends COperation
{
    protected IOperation m_iopOWidget = null;
    protected IOperation m_iopSPropertyName = null;  

    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        m_iopOWidget = (IOperation)al.get(0);
        // Needs at least two arguments; a shorter list throws IndexOutOfBoundsException.
        m_iopSPropertyName = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Object oWidget = (m_iopOWidget != null ? m_iopOWidget.invoke(hmContext) : null);
        String sPropertyName = (m_iopSPropertyName != null ? (String) m_iopSPropertyName.invoke(hmContext) : null);
        
        // A stand-alone widget is unwrapped to its top widget; any other object is cast to
        // IWidget, so a value that is neither throws ClassCastException.
        IWidget widget = (oWidget instanceof IStandAloneWidget) ? 
                ((IStandAloneWidget)oWidget).getTopWidget() : 
                    (IWidget)oWidget;
        
        // The raw string is wrapped in IWidget.PropertyName because getProperty takes that key
        // type.
        return widget.getProperty(new IWidget.PropertyName(sPropertyName));
    }
}
/**
 * $G-END
 */
