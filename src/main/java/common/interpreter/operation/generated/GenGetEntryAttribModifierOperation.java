/*
 * Evaluates an entry and an attribute path, finds the attribute value at that path, and returns
 * the name of the user who last modified it. The name is resolved from the stored user id through
 * Utils.getUserNameById, using the database context from the script context, and null comes back
 * when there is no value at the path.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntryAttribModifierOperation extends COperation {
    
    //  Expected parameters for the getEntryAttribModUserOperation operation.
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSEntryAttribPath = null;
    
	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopEntry = (IOperation) al.get(0);
        m_iopSEntryAttribPath = (IOperation) al.get(1);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        // The database context is needed only to translate the modifier id into a user name.
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry iEntry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        String sEntryAttribPath = (m_iopSEntryAttribPath != null) ? (String) m_iopSEntryAttribPath.invoke(hmContext): null;

        AttrValue attrVal = iEntry.getAttributeValueUsingPath(sEntryAttribPath);
        return (attrVal == null) ? null : Utils.getUserNameById(cx, attrVal.getModUserId());
    }
}
