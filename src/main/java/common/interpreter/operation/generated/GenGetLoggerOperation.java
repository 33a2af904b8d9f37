/*
 * Evaluates one script argument as a logger name and returns whatever Logger.getLogger gives for
 * that name.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLoggerOperation extends COperation {

	protected IOperation m_iopS = null;
	
	protected void _init(ArrayList al) throws AustinException {
		// The name argument is required: ArrayList.get(0) throws IndexOutOfBoundsException when
		// the script passed no arguments.
		m_iopS = (IOperation)al.get(0);
	}
	
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String s = 
            (m_iopS != null) ?
                (String)m_iopS.invoke(hmContext) :
                    null;

        return Logger.getLogger(s);
    }

}
