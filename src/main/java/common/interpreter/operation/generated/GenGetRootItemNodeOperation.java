/*
 * Returns the master node of an item supplied by a script argument: the argument operation stored
 * by _init is evaluated against the context map on every _invoke, and the resulting item's
 * getMasterNode value goes straight back to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetRootItemNode
 */
public class GenGetRootItemNodeOperation extends COperation {

    protected IOperation m_iopItem = null;

    protected void _init(ArrayList al) throws AustinException {

        m_iopItem = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        IItem item = m_iopItem != null ? (IItem) m_iopItem.invoke(hmContext) : null;

        return item.getMasterNode();
    }
}
