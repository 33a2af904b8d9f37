/*
 * Evaluates a single document operand and returns whatever IDoc.getAttributes reports for it,
 * unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocAttributesOperation extends COperation {

    //  Expected parameters for the getDocAttributesOperation operation.
    protected IOperation m_iopDoc = null;
   
	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        IDoc iDoc = (m_iopDoc != null) ? (IDoc) m_iopDoc.invoke(hmContext) : null;
        // No null check is made, so the operand must evaluate to a document.
        return iDoc.getAttributes();
    }
}
