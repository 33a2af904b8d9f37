/*
 * Returns the name of a selection. _init stores the single argument operation, and each _invoke
 * evaluates it against the context map, casts the result to ISelection and returns getName's value
 * unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSelectionName
 */
public class GenGetSelectionNameOperation extends COperation {

    protected IOperation m_iopSelection = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopSelection = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        //get variables as defined by the script parameters
        ISelection selection = m_iopSelection != null ? (ISelection) m_iopSelection.invoke(hmContext) : null;

        return selection.getName();
    }
}
