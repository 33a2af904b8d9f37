/*
 * Evaluates an entry operand and an optional locale operand, then returns the entry's display
 * value. It uses the locale-specific lookup when a locale is supplied and the no-argument lookup
 * otherwise.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenGetDisplayValueOperation extends COperation {

    //  Expected parameters for the getDisplayValue operation
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopLocale = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopEntry = (IOperation) al.get(0);
        // The locale argument is optional; when it is absent, m_iopLocale stays null.
        if (al.size() > 1) {
            m_iopLocale = (IOperation) al.get(1);
        }
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        Locale l = null;
        IEntry iEntry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        l = m_iopLocale != null ? (Locale) m_iopLocale.invoke(hmContext) : null;
        // A locale operand that evaluates to null falls through to the default lookup, the same as
        // omitting it.
        if (l != null) {
            return iEntry.getDisplayValueForLocale(l);           
        }
        return iEntry.getDisplayValueForLocale();
    }
}
