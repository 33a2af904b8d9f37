/*
 * Script operation with no arguments that invalidates the widget the script is running for. That
 * widget is read from the context map under THIS_ENUM.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <code>GenInvalidateOperation</code> provides a concrete implementation for 
 * <code>COperation</code> that invalidates a widget
 */
public class GenInvalidateOperation extends COperation {
	
	public GenInvalidateOperation() {
		super();
	}
	
    /**
     * Empty because the operation takes no arguments.
     */
    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	// The target is the value stored under THIS_ENUM, so the context map must hold an IWidget
    	// there.
    	IWidget thisWidget = (IWidget) getVariable( hmContext, ScriptContextEnum.THIS_ENUM.db );
    	thisWidget.invalidate();
        return null;
    }
}
