/*
 * Looks up a mutable spec by name through the catalog manager, scoped to the company of the script
 * context, and returns the result unchanged.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSpecByName
 */
public class GenGetSpecByNameOperation extends COperation {

    protected IOperation m_iopSName = null;

    protected void _init(ArrayList al) throws AustinException {

        // Only index 0 is read, and the operation there must yield a String when invoked.
        m_iopSName = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The context object read under the CTX key supplies both the catalog manager and the
        // company id that scopes the lookup.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        String sName = m_iopSName != null ? (String) m_iopSName.invoke(hmContext) : null;

        //---------------------------------------------------------
        // Main script body goes here ...
        //---------------------------------------------------------

        return ctx.getCatalogMgr().getMutableSpecByName(sName, ctx.getCompanyId());
    }
}
