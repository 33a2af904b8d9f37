/*
 * Script operation that returns the type of a container. _init keeps the single argument
 * operation, and _invoke evaluates it against the script context map and casts the result to
 * IContainer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get an Container Type
 */
public class GenGetContainerTypeOperation extends COperation {
    protected IOperation m_iopContainer = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        m_iopContainer = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IContainer container = (m_iopContainer != null ? (IContainer)m_iopContainer.invoke(hmContext) : null);
        // It returns the db field of the container type, not the type object itself.
        return container.getContainerType().db;
    }
}
