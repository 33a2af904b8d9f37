/*
 * Evaluates a path string and fetches the document at that path from the document store manager of
 * the database context held in the script context.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocByPathOperation extends COperation {

    //  Expected parameters for the getDocByPathOperation operation.
    //  Parameter 0 is a path string for the doc to return.
    protected IOperation m_iopSPath = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopSPath = (IOperation) al.get(0);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sPath = (m_iopSPath != null) ? (String) m_iopSPath.invoke(hmContext) : null;
        // The second argument to get is always false here, and the path is passed exactly as the
        // operand produced it.
        return cx.getDocStoreMgr().get(sPath, false);
    }
}
