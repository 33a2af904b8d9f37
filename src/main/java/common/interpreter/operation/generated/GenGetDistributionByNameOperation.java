/*
 * Evaluates a name operand and looks up a Distribution by that name, using the database context
 * taken from the script context under CTX_ENUM.db.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDistributionByNameOperation extends COperation {

    //  Expected parameters for the getByName operation
    protected IOperation m_iopName = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopName = (IOperation) al.get(0);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // With no name operand, the lookup receives a null name.
        String sName = (m_iopName != null) ? (String) m_iopName.invoke(hmContext) : null;
        return Distribution.getByName(cx, sName);
    }
}
