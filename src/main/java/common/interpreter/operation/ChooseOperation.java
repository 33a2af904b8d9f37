/*
 * Evaluates a condition and returns the result of either the true or the false operand, like a
 * ternary expression. The constructor fills m_alChildren itself rather than going through init, so
 * getChildren returns the three operands in order: condition, true branch, false branch. Only the
 * branch that is chosen gets evaluated.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ChooseOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopCond = null, m_iopIfTrueExpr=null, m_iopIfFalseExpr=null;

    public ChooseOperation(IOperation iopCond, IOperation iopIfTrueExpr, IOperation iopIfFalseExpr ) throws AustinException
    {
        m_alChildren = new ArrayList();
        m_alChildren.add( iopCond);
        m_alChildren.add( iopIfTrueExpr);
        m_alChildren.add( iopIfFalseExpr);

        m_iopCond = iopCond;
        m_iopIfTrueExpr = iopIfTrueExpr;
        m_iopIfFalseExpr = iopIfFalseExpr;
    }

    protected Object _invoke( HashMap hmContext) throws AustinException
    {
        // The condition must yield a Boolean. A null or a value of another type throws here, and
        // COperation.invoke wraps that failure in a ScriptException.
        if( ((Boolean)m_iopCond.invoke( hmContext)).booleanValue())
        {
            return m_iopIfTrueExpr.invoke( hmContext);
        }
        else
        {
            return m_iopIfFalseExpr.invoke( hmContext);
        }
    }
}
