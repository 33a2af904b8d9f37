/*
 * Evaluates a document operand and an optional flag operand, then returns the content size as an
 * Integer. The size is in bytes when the flag is true and in whole kilobytes otherwise.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDocLengthOperation extends COperation {

    //  Expected parameters for the getDocLengthOperation operation.
    protected IOperation m_iopDoc = null;
    protected IOperation m_iopBBytes = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
        if (al.size() > 1) {
            m_iopBBytes = (IOperation) al.get(1);
        }
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        IDoc iDoc = (m_iopDoc != null) ? (IDoc) m_iopDoc.invoke(hmContext) : null;
        Boolean bBytes = (m_iopBBytes != null) ? (Boolean) m_iopBBytes.invoke(hmContext) : null;
        // Only a Boolean that is true selects bytes; an omitted flag, a null result or false all
        // select kilobytes.
        if (bBytes != null && bBytes.booleanValue() == true) {
            return new Integer((int) iDoc.getContentSize());
        }
        else {
            // The division is done on the long size before the int cast and truncates, so 3000
            // bytes gives 2 and anything under 1024 bytes gives 0.
            return new Integer((int) (iDoc.getContentSize() / 1024));
        }
    }
}
