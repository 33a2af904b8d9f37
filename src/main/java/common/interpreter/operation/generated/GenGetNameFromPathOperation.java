/*
 * Extracts the name part of a path string. The work is done by one of two StringUtils helpers,
 * chosen by whether a delimiter argument is supplied and evaluates to non-null.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNameFromPathOperation extends COperation {

    protected IOperation m_iopS = null;

    protected IOperation m_iopDelimiter = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);

        // The delimiter argument is optional. Without it, m_iopDelimiter stays null and the
        // default path split is used.
        if (al.size() > 1)
            m_iopDelimiter = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Get Inputs
        String s = (m_iopS != null) ? (String) m_iopS.invoke(hmContext) : null;

        String sDelimiter = (m_iopDelimiter != null) ? (String) m_iopDelimiter
                        .invoke(hmContext) : null;

        // Set Up Output Values
        if (null == sDelimiter)
            return StringUtils.getNameFromPath(s);
        // This branch is reached only when the delimiter evaluated to non-null; a delimiter
        // argument that returns null falls back to getNameFromPath.
        return StringUtils.getNameFromDelimitedPath(s, sDelimiter);
    }
}
