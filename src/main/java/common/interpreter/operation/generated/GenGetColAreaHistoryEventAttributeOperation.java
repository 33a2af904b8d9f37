/*
 * Script operation that reads one named attribute from the data string stored on a collaboration
 * entry history record. The first argument yields the record and the second yields the attribute
 * name. _invoke takes the record's getData string, rebuilds it into an attribute set with
 * Attributes.unflatten and returns the value stored under that name.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.gendb.GenWflCehCollEntryHistory;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaHistoryEventAttributeOperation extends COperation {
    protected IOperation m_iopGenCeh = null;

    protected IOperation m_iopAttrName = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        // Index 0 must yield the history record and index 1 the attribute name as a String.
        m_iopGenCeh = (IOperation)al.get(0);
        m_iopAttrName = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        GenWflCehCollEntryHistory genCeh = m_iopGenCeh != null ? (GenWflCehCollEntryHistory)m_iopGenCeh.invoke(hmContext) : null;
        String attrName = m_iopAttrName != null ? (String)m_iopAttrName.invoke(hmContext) : null;
        String data = genCeh.getData();
        // The data is kept as one flat string, so it is turned back into an IAttributes before any
        // lookup by name.
        IAttributes attributes = Attributes.unflatten(data);
        String value = attributes.getValue(attrName);
        return value;

    }
}
