/*
 * Creates a user-defined log for a container and saves it before returning. _init stores the
 * container, name, description and running-log flag operations in that order. _invoke evaluates
 * them, defaults a missing flag to false, builds the UserDefinedLog from the container's id and
 * numeric type code, calls toDb and returns the log.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewUserDefinedLogOperation extends COperation {
	
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopName = null;
	protected IOperation m_iopDescription = null;
	protected IOperation m_iopIsRunningLog = null;
	
	protected void _init(ArrayList al) throws AustinException{
		m_iopContainer	= (IOperation)al.get(0);
		m_iopName		= (IOperation)al.get(1);
		m_iopDescription= (IOperation)al.get(2);
		m_iopIsRunningLog= (IOperation)al.get(3);
	}
	
	
	protected Object _invoke( HashMap hmContext ) throws AustinException{
		
		AustinContext ctx			= (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IContainer container 		= (m_iopContainer!=null)		? (IContainer)m_iopContainer.invoke(hmContext)	: null;
		String name 			= (m_iopName!=null)			? (String)m_iopName.invoke(hmContext)			: null;
		String description 		= (m_iopDescription!=null)	? (String)m_iopDescription.invoke(hmContext)	: null;
		Boolean isRunningLog	= (m_iopIsRunningLog!=null)	? (Boolean)m_iopIsRunningLog.invoke(hmContext)		: null;
		
		// An omitted or null running-log argument is treated as false, so the constructor always
		// receives a concrete flag.
		if(isRunningLog == null)
			isRunningLog = Boolean.FALSE;
		
		// Uses the container type's num code, whereas the log entry operation stores the db string
		// code; the container must evaluate to a non-null object.
		UserDefinedLog udl = new UserDefinedLog(ctx, name, 
												container.getId(), 
												container.getContainerType().num, 
												description,
												isRunningLog);
		// toDb runs before the return, so the script receives the log only after that call
		// completes without throwing.
		udl.toDb(0);
		return udl;
	}
}
