/*
 * Evaluates its single string operand and returns it with HTML entities unescaped by
 * StringUtils.unescapeEntities.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUnescapeHTMLEntitiesOperation extends COperation
{
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A null string, from either a missing operand or a null result, is handed to
        // unescapeEntities as is. What comes back then is up to that helper.
        String s = (m_iopS == null) ? null : (String)m_iopS.invoke(hmContext);
        return StringUtils.unescapeEntities(s);
    }
}
