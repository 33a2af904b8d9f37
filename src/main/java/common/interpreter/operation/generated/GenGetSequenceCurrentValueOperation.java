/*
 * Returns a sequence's current value as text.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISequence;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSequenceCurrentValue
 */
public class GenGetSequenceCurrentValueOperation extends COperation {

    protected IOperation m_iopSeq = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSeq = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        ISequence seq = m_iopSeq != null ? (ISequence) m_iopSeq.invoke(hmContext) : null;

        // Concatenation turns the value into a String, so scripts receive text; e.g. a value 42
        // becomes "42".
        return seq.getCurrentValue() + "";
    }
}
