/*
 * Returns the value of a script context variable whose name is computed at run time: the argument
 * operation is evaluated to a String, and that String is handed to the inherited getVariable
 * lookup on the same context map.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetScriptContextValue
 */
public class GenGetScriptContextValueOperation extends COperation {

    protected IOperation m_iopSVariableName = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSVariableName = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        String sVariableName = m_iopSVariableName != null ? (String) m_iopSVariableName.invoke(hmContext) : null;

        return getVariable(hmContext, sVariableName);
    }
}
