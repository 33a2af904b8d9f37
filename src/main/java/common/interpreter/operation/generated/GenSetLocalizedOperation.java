/*
 * Sets the localized flag on a mutable spec from an optional Boolean operand. The spec and flag
 * operands are evaluated on each call, and the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetLocalizedOperation extends COperation
{
    protected IOperation m_iopSpec = null;
    protected IOperation m_iopBLocalized = null;

    public GenSetLocalizedOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSpec = (IOperation)al.get(0);
        // The flag operand is optional: with a single operand m_iopBLocalized stays null, so
        // setLocalized receives a null Boolean.
        if (al.size()>1)
        {
            m_iopBLocalized = (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IMutableSpec spec = (m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null);
        Boolean bLocalized = (m_iopBLocalized != null ? (Boolean)m_iopBLocalized.invoke(hmContext) : null);

        // Only the spec is checked; a null spec makes the call do nothing.
        if (spec != null)
        {
            spec.setLocalized(bLocalized);
        }

        return null;
    }

}
