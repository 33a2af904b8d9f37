/*
 * Returns the name of the access control group that a selection belongs to. The selection's object
 * group id is looked up through the generated object-group table accessor with the script context,
 * and the group's name is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetSelectionAccessControlGroupName
 */
public class GenGetSelectionAccessControlGroupNameOperation extends COperation {

    protected IOperation m_iopSelection = null;


    protected void _init(ArrayList al) throws AustinException {

        m_iopSelection = (IOperation)al.get(0);

    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        ISelection selection = m_iopSelection != null ? (ISelection)m_iopSelection.invoke(hmContext) : null;

        //--------------- script body starts here ------
        int obgId = selection.getObjectGroupId();
        GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
        // When no group matches the id, getById gives null, and that null is returned to the
        // script rather than raised as an error.
        if (obg == null)
            return null;
        return obg.getName();
    }
}
