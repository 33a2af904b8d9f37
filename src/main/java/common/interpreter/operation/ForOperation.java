package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Performs the for operation. 
 *
 */
public class ForOperation extends COperation {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ForOperation.java#1 $";

    private static final String cvsTagName = "$Name$";
    IOperation m_iopCond;
    IOperation m_iopFirst;
    IOperation m_iopEach;
    IOperation m_iopStmts;

    /**
     * ForOperation constructor
     * @param iopFirst the initialisation run once before the loop
     * @param iopCond the condition checked before each pass
     * @param iopEach the step run after each pass
     * @param iopStmts the loop body
     * @throws AustinException on general error
     */
    public ForOperation(IOperation iopFirst, IOperation iopCond, IOperation iopEach, IOperation iopStmts) throws AustinException {
        // The children are stored in constructor argument order: first, condition, step, body.
        m_alChildren = new ArrayList();
        m_alChildren.add(iopFirst);
        m_alChildren.add(iopCond);
        m_alChildren.add(iopEach);
        m_alChildren.add(iopStmts);
        m_iopCond = iopCond;
        m_iopFirst = iopFirst;
        m_iopEach = iopEach;
        m_iopStmts = iopStmts;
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
        // A single frame covers the initialiser and every pass, so variables declared by the
        // initialiser stay visible in the body.
        pushStackFrame(hmContext);
        // The condition must yield a Boolean, because a null or non-Boolean result throws here.
        // The step runs after every normal or continued pass but not after break or return. For
        // example, i=0; i<3; i++ runs the body for 0, 1 and 2.
        for (m_iopFirst.invoke(hmContext); ((Boolean) m_iopCond.invoke(hmContext)).booleanValue(); m_iopEach.invoke(hmContext)) { // loop while the condition is true
            try {
                m_iopStmts.invoke(hmContext);
            } catch (ReturnBreakContinueException re) {
                // A script return goes on to the caller, break leaves the loop, and continue goes
                // on to the step.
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
