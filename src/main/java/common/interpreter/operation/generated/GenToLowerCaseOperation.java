/*
 * Evaluates its single string operand and returns it in lower case.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenToLowerCaseOperation extends COperation
{
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The operand must yield a non-null string because it goes straight to toLowerCase. Unlike
        // the upper-case operation, null is not mapped to an empty string.
        String s = (m_iopS == null) ? null : (String)m_iopS.invoke(hmContext);
        return s.toLowerCase();
    }
}
