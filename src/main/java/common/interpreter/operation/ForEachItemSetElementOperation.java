/*
 * Runs a loop body once for every item of an item set, binding each item to a script variable
 * named by the second child. Each pass is wrapped in beginIteration and endIteration calls on the
 * performance log of the context stored under the context key. The loop is an open while(true):
 * the exhausted iterator is tested inside the try, and a break leaves the loop. One stack frame is
 * pushed before the first pass. Return signals from the body are rethrown, and break and continue
 * end or skip the pass.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * Runs the statements once for each item of an item set. 
 *
 */
public class ForEachItemSetElementOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForEachItemSetElementOperation.java#1 $";

    private static final String cvsTagName = "$Name$";

    IOperation m_iopItemSetObj = null;
    IOperation m_iopItemObj = null;
    IOperation m_iop = null;

    /**
     * Inits the object
     * 
     * 
     * @param al ArrayList of children.
     * @throws AustinException on general error
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopItemSetObj = (IOperation) al.get(0);
        m_iopItemObj = (IOperation) al.get(1);
        m_iop = (IOperation) al.get(2);
    }
    /**
     * Overrides the method in Coperation to perform the operation
     *  
     * 
     * @param hmContext the context for the operation
     * @return null
     * @throws AustinException on general error
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The context is used only for its performance log.
        AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        IItemSet itemSet = (IItemSet) m_iopItemSetObj.invoke(hmContext);

        // The item variable child is not run; it must be a GetOperation, whose name gives the
        // variable to set.
        String sItemObjName = ((GetOperation) m_iopItemObj).getObjName();
        Iterator items = itemSet.getIterator();
        IItem item = null;
        int i = 0;
        int iTotal = itemSet.getSize(); // Get the total number of items
        pushStackFrame(hmContext);

        while (true) {
            try {
                String this_function = "Script::run::ForEachItemSetElementOperation";

                // beginIteration runs at the top of every pass, including the last one that finds
                // no item left. So an empty set logs one begin call and runs the body zero times.
                ctx.getPerfLog().beginIteration(this_function);

                if (!items.hasNext()) {
                    break;
                }
                i++;

                // Each element must be an IItem, otherwise the cast throws ClassCastException.
                item = (IItem) items.next();
                setVariable(hmContext,sItemObjName, item);

                m_iop.invoke(hmContext);
                // This is reached only when the body returns normally. A break, continue or return
                // signal goes to the catch and skips it.
                ctx.getPerfLog().endIteration(this_function);
            } catch (ReturnBreakContinueException re) {
                if (re.isReturn()) {
                    throw re;
                } else if (re.isBreak()) {
                    break;
                } else if (re.isContinue()) {
                }
            }
        }
        return null;
    }
}
