/*
 * Evaluates a collaboration-area operand and returns every entry the area holds through
 * getAllEntries, mapping an AustinException from that call to a null result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntriesOperation extends COperation {

    //  Expected parameters for the getEntriesOperation operation.
    protected IOperation m_iopColArea = null;
    
	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopColArea = (IOperation) al.get(0);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea iCol = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        try {
        	return iCol.getAllEntries();
        } catch (AustinException e) {
        	return null;
        }
    }
}
