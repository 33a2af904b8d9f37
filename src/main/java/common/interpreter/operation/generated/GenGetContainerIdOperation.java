/*
 * Script operation that returns the numeric id of a container. _init keeps the single argument
 * operation, and _invoke evaluates it against the script context map, casts the result to
 * IContainer and returns its id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get an Container ID
 */
public class GenGetContainerIdOperation extends COperation {
    protected IOperation m_iopContainer = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        m_iopContainer = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IContainer container = (m_iopContainer != null ? (IContainer)m_iopContainer.invoke(hmContext) : null);
        // The int from getId is boxed as an Integer because _invoke returns Object.
        return new Integer(container.getId());
    }
}
