/*
 * Looks up a message queue by name through the queue manager of the context stored in the script
 * context, and returns whatever that lookup gives. The single argument operation supplies the name
 * and is evaluated on every call.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenQmgrGetMsgQueueByNameOperation extends COperation
{
	protected IOperation m_iopQueueName = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopQueueName = (IOperation)args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String queueName = null;
		// When no argument operation was supplied, a null name is passed on.
		queueName = (m_iopQueueName != null) ? (String)m_iopQueueName.invoke(hmContext) : null;
		return ctx.getQueueMgr().getMsgQueueByName(queueName);
	}
}
