package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.IMessage;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMsgAppResponseOperation extends COperation {

	protected IOperation m_iopMsg =null;
	
    protected void _init(ArrayList al) throws AustinException {          
        m_iopMsg = (IOperation)al.get(0);                    
    }

    /**
     * Marks the message processable and saves the processed state to the database. This order
     * matters because the stored record is taken after the flag is set. Always returns null.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,
            ScriptContextEnum.CTX_ENUM.db);
        
        IMessage msg = 
            (m_iopMsg != null) ?
                (IMessage)m_iopMsg.invoke(hmContext) :
                    null;

        msg.setProcessable(true);
        GenQueMsgMessage dbMsg = msg.getDBObject();
        GenQueMsgMessageTable.updateProcessed(ctx, dbMsg);
        
        return null;
    }

}
