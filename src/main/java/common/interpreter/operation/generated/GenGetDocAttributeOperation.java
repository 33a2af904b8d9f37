/*
 * Evaluates a document operand and an attribute-name operand, then returns the document's
 * attribute value for that name.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocAttributeOperation extends COperation {

    //  Expected parameters for the getDocAttributeOperation operation.
    //  Parameter 0 is the doc, parameter 1 is the attribute name string.
    protected IOperation m_iopDoc = null;
    protected IOperation m_iopSAttributeName = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
        // Both arguments are required: al.get(1) throws IndexOutOfBoundsException if the operation
        // was built with fewer than two operands, so the failure happens at init time rather than
        // on invoke.
        m_iopSAttributeName = (IOperation) al.get(1);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        IDoc iDoc = (m_iopDoc != null) ? (IDoc) m_iopDoc.invoke(hmContext) : null;
        String sAttributeName = (m_iopSAttributeName != null) ? (String) m_iopSAttributeName.invoke(hmContext) : null;
        // The document operand must yield a non-null IDoc.
        return iDoc.getAttribute(sAttributeName);
    }
}
