package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Runs statements within a database transaction
**/
public class UseTransactionOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/UseTransactionOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopStmts = null;

    /**
     * UseTransactionOperation constructor
     */
    protected void _init(ArrayList al) throws AustinException
    { 
        m_iopStmts  = (IOperation)al.get(0);
    }

    /**
     * UseTransactionOperation
     *
     * @param HashMap hmContext
     * @exception common.error.AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        boolean preExistingTransaction = ctx.getDBContext().inTransaction();
        
        // While a workflow event is being processed, the statements are run but no
        // commit or rollback happens.
        if(ctx.isProcessingWorkflowEvent()) {
            m_iopStmts.invoke(hmContext);
            return null; // do not commit or rollback for script processing of events
        }
        try {
            // Work already pending in an outer transaction is committed first, so a later rollback
            // here cannot undo it.
            if (preExistingTransaction) {
                // commit any prior DB transactions
                ctx.getDBContext().commit();
                
            }
            // The statements run in their own transaction, committed only if all of them finish
            // without throwing.
            ctx.getDBContext().useTransaction();                
            m_iopStmts.invoke(hmContext);
            ctx.getDBContext().commit();

        }
        catch(Throwable e)
        {
            e.printStackTrace();
            // Any Throwable rolls back only this block's work and is rethrown wrapped.
            ctx.getDBContext().rollback();
            throw new AustinException(e);
        }
        finally {
            // If a transaction was open on entry, a new one is started afterwards so the caller
            // continues inside a transaction.
            if (preExistingTransaction) {
                ctx.getDBContext().useTransaction();
            }
        }
        return null;
    }
}
