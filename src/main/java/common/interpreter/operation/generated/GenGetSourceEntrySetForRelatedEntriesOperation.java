/*
 * Returns the entries related to a given entry in the FROM direction for the IIM map type,
 * optionally narrowed by a filter container. The entry comes from the required first argument and
 * the filter from an optional second one.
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

/**
 * script: GetSourceEntrySetForRelatedEntries
 */
public class GenGetSourceEntrySetForRelatedEntriesOperation extends COperation {

    protected IOperation m_iopEntry = null;
    protected IOperation m_iopFilterContainer = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopEntry = (IOperation) al.get(0);
        // The size check makes the filter optional; a one-argument call leaves
        // m_iopFilterContainer null, so null is passed as the filter.
        if (al.size() > 1)
            m_iopFilterContainer = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //Identify the variables
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        IContainer filterContainer = m_iopFilterContainer != null ? (IContainer) m_iopFilterContainer.invoke(hmContext) : null;

        // Direction and map type are fixed; only the entry and the filter vary from call to call.
        return entry.getRelatedEntries(RelationshipDirectionEnum.FROM_ENUM, filterContainer, MapTypeEnum.IIM_ENUM);
    }
}
