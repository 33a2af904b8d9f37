/*
 * Evaluates its single string operand and returns it in upper case, mapping null to an empty
 * string.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenToUpperCaseOperation extends COperation
{
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = (m_iopS == null) ? null : (String)m_iopS.invoke(hmContext);

        // Null, whether from a missing operand or a null result, yields "" rather than an
        // exception. For example, "abc" becomes "ABC" and null becomes "".
        if(s == null)
            return "";
        else
            return s.toUpperCase();
    }
}
