package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.IEntrySet;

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
 * Runs the statements once for each entry of an entry set. 
 *
 */
public class ForEachEntrySetElementOperation extends COperation {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    IOperation m_iopEntrySetObj = null;
    IOperation m_iopEntryObj = null;
    IOperation m_iop = null;

    /**
     * Inits the object
     * 
     * 
     * @param al ArrayList of children.
     * @throws AustinException on general error
     */
    protected void _init(ArrayList al) throws AustinException {
        // Children are positional: 0 yields the entry set, 1 names the loop variable, 2 is the
        // loop body.
        m_iopEntrySetObj = (IOperation) al.get(0);
        m_iopEntryObj = (IOperation) al.get(1);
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
        AustinContext ctx = (AustinContext) getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        IEntrySet entrySet = (IEntrySet) m_iopEntrySetObj.invoke(hmContext);

        // Only the loop variable's name is read from child 1; it is never invoked, so it must be a
        // GetOperation or this cast throws.
        String sEntryObjName = ((GetOperation) m_iopEntryObj).getObjName();
        Iterator entries = entrySet.getIterator();
        Object entry = null;
        int i = 0;
        int iTotal = entrySet.getSize(); // Get the total number of entries
        // One frame is pushed for the whole loop, so each pass overwrites the same entry variable.
        pushStackFrame(hmContext);

        // The end test sits inside the try after beginIteration, so the last pass, which finds no
        // entry, still begins an iteration before it breaks out.
        while (true) {
            try {
                String this_function = "Script::run::ForEachEntrySetElementOperation";
                ctx.getPerfLog().beginIteration(this_function);
                if (!entries.hasNext()) {
                    break;
                }
                i++;
                entry = entries.next();
                setVariable(hmContext,sEntryObjName, entry);

                m_iop.invoke(hmContext);
                ctx.getPerfLog().endIteration(this_function);
            } catch (ReturnBreakContinueException re) {
                // A script return goes on to the caller, break ends the loop, and continue goes on
                // to the next entry.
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
