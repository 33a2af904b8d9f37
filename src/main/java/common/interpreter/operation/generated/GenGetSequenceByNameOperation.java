/*
 * Looks up a sequence by name through the catalog manager and returns it, reporting a failed
 * lookup as null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISequence;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSequenceByName
 */
public class GenGetSequenceByNameOperation extends COperation {

    protected IOperation m_iopSSeqName = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSSeqName = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        String sSeqName = m_iopSSeqName != null ? (String) m_iopSSeqName.invoke(hmContext) : null;

        // Starts as null so that the return below still has a value when the lookup throws.
        ISequence seq = null;
        // Only AustinException is caught, which turns that failure into the null result set above;
        // other runtime exceptions still propagate out of _invoke.
        try {
            seq = ctx.getCatalogMgr().getSequenceByName(sSeqName);
        } catch (AustinException ae) {
            // ignored; null is returned
        }

        return seq;
    }
}
