/*
 * Looks up a message by its id string through the queue manager of the database context found in
 * the script variables.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMsgByMsgIdOperation extends COperation {

    protected IOperation m_iopMsgId = null;
    
	protected void _init(ArrayList al) throws AustinException {
	    m_iopMsgId = (IOperation)al.get(0);
	}
	
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        String msgId = 
            (m_iopMsgId != null) ?
                (String)m_iopMsgId.invoke(hmContext) :
                    null;

        // msgId is passed as evaluated, even when the argument returns null; how the lookup treats
        // that is left to getMsgById.
        return ctx.getQueueMgr().getMsgById(msgId);
    }

}
