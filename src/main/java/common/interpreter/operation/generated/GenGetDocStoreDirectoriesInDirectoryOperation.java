/*
 * Evaluates a directory path, asks the document store manager for the directories inside it, and
 * converts the resulting array into a script map via ScriptUtils.buildHashMapFromArray.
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

public class GenGetDocStoreDirectoriesInDirectoryOperation extends COperation {

    //  Expected parameters for the getDirsInDir operation.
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
        String aDirs[] = cx.getDocStoreMgr().getDirsInDir(sPath);
        // A one-element array whose only element is null is treated as no directories and returned
        // as an empty HashMap, so it never reaches buildHashMapFromArray. A null array is still
        // passed on.
        if (aDirs != null && aDirs.length == 1 && aDirs[0] == null) {
            return new HashMap();
        }
        return ScriptUtils.buildHashMapFromArray(aDirs);
    }
}
