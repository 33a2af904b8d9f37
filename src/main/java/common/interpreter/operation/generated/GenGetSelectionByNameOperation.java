/*
 * Evaluates its single argument to a name and returns whatever the catalog manager of the script
 * context yields for that name; no check is made on the result here.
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
 * Returns a selection given its name.
 * Uses catalogMgr
 * script: GetSelectionByName
 */

public class GenGetSelectionByNameOperation extends COperation {

    protected IOperation m_iopSName = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSName = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // With no argument operation the name stays null and is passed on unchanged to
        // getSelectionByName.
        String sName = m_iopSName != null ? (String) m_iopSName.invoke(hmContext) : null;

        return ctx.getCatalogMgr().getSelectionByName(sName);
    }
}
