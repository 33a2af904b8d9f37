/*
 * Returns the state of a work entry as text: _invoke takes the AustinContext from the script
 * variables, evaluates the stored argument to an IWorkEntry and renders its state with
 * toString(ctx).
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWorkEntryStateOperation.java
 * 
 * This class is the auto-generated implementation of the getWorkEntryState operation.
 *
 * $G-START
 */
public class GenGetWorkEntryStateOperation extends COperation
{
    protected IOperation m_iopWorkEntry = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWorkEntry = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The context is read before the work entry because the state's toString needs it.
        AustinContext ctx = 
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IWorkEntry workEntry = 
            (m_iopWorkEntry != null ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null);
        // The overload that takes the context is used, not the plain toString.
        return workEntry.getState().toString(ctx);
    }
}
/**
 * $G-END
 */
