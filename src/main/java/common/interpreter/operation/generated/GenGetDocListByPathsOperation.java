/*
 * Evaluates a map of paths keyed by index strings and returns a new map with the same keys. Each
 * key holds the document fetched from the document store at its path.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocListByPathsOperation extends COperation {

    //  Expected parameters for the getDocListByPaths operation.  
    protected IOperation m_iopSPaths = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopSPaths = (IOperation) al.get(0);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        HashMap sPaths = (m_iopSPaths != null) ? (HashMap) m_iopSPaths.invoke(hmContext) : null;
        // Keys are read as "0" up to size-1, so the input must use consecutive index-string keys.
        // For example, {"0":"/a","1":"/b"} gives {"0": doc at /a, "1": doc at /b}, and a gap in
        // the keys makes that slot's path null.
        HashMap docs = new HashMap(sPaths.size());

        for (int i = 0; i < sPaths.size(); i++) {
            docs.put(i + "", cx.getDocStoreMgr().get((String) sPaths.get(i + ""), false));
        }
        return docs;
    }
}
