/*
 * Evaluates a directory path, asks the document store manager for the files in that directory, and
 * converts the returned array into a script map with ScriptUtils.buildHashMapFromArray.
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

public class GenGetDocStoreFilesInDirectoryOperation extends COperation {

    //  Expected parameters for the getFilesInDir operation.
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
        // Unlike the directory listing, no special case is made for a single null element, so the
        // array goes to buildHashMapFromArray as returned.
        return ScriptUtils.buildHashMapFromArray(cx.getDocStoreMgr().getFilesInDir(sPath));

    }
}
