/*
 * Evaluates an entry operand and an optional filter-container operand, then asks the entry for its
 * related entries in the TO direction with the IIM map type and returns that result unchanged.
 * _init stores the operand operations once, and _invoke evaluates them against the script context
 * on each call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.RelationshipDirectionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDestinationEntrySetForRelatedEntriesOperation extends COperation {

    //  Expected parameters for the getDestinationEntrySetForRelatedEntries operation.
    //  There are 2 calling conventions for this operation. One with 2 arguments 
    //  (entry and filter container), and one with just the entry argument.
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopFilterContainer = null;

	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopEntry = (IOperation) al.get(0);
        // With only one argument, m_iopFilterContainer stays null and getRelatedEntries receives a
        // null filter.
        if (al.size() > 1) {
            m_iopFilterContainer = (IOperation) al.get(1);
        }
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        IContainer iFilter = null;
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry iEntry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        iFilter = m_iopFilterContainer != null ? (IContainer) m_iopFilterContainer.invoke(hmContext) : null;
        // The entry operand must yield a non-null entry, because its result is dereferenced
        // without a check.
        return iEntry.getRelatedEntries(RelationshipDirectionEnum.TO_ENUM, iFilter, MapTypeEnum.IIM_ENUM);
    }    
}
