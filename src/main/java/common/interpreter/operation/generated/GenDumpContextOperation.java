/*
 * Script operation that returns the whole script context map as a string and, when given a logger
 * argument, also writes that string at debug level.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpContextOperation extends COperation
{
	protected IOperation	m_iopLogger	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		// The logger argument is optional; with an empty list the field stays null and nothing is
		// logged.
		if(al.size() > 0)
		{
			m_iopLogger = (IOperation)al.get(0);
		}
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Logger oLogger = (m_iopLogger != null) ? (Logger)m_iopLogger.invoke(hmContext) : null;
		if(null != oLogger)
		{
			oLogger.debug("" + hmContext);
		}
		return ("" + hmContext);
	}
}
