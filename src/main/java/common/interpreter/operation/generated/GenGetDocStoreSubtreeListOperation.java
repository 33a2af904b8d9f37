/*
 * Evaluates a document-store path, fetches the subtree beneath it from the document store manager,
 * and returns that array converted into a script map by ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocStoreSubtreeListOperation extends COperation {

    //  Expected parameters for the getDocStoreSubtreeList operation.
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
        // The path is used as evaluated; a missing operand passes null to getSubTree.
        return ScriptUtils.buildHashMapFromArray(cx.getDocStoreMgr().getSubTree(sPath));
    }
}
