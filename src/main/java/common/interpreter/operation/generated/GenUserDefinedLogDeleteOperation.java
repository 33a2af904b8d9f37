/*
 * Evaluates its operand to a UserDefinedLog and removes that log from the database through toDb.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogDeleteOperation extends COperation
{
    protected IOperation m_iopUdl               = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdl          = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        UserDefinedLog              udl = null;

        // The operand must yield a non-null log. The operation returns null, so success shows only
        // as the absence of an exception.
        udl = (m_iopUdl == null) ? null : (UserDefinedLog)m_iopUdl.invoke(hmContext);

        // Delete the user defined log from the database
        udl.toDb(1);
        
        return null;
    }
}
