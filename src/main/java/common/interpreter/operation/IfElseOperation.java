/*
 * Script operation for an if/else statement: it evaluates a condition operation and then invokes
 * one of two statement operations.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class IfElseOperation extends COperation {
	
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Corp.";
		
	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/IfElseOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
   
	IOperation m_iopCond;
	IOperation m_iopIfTrueStmts;
	IOperation m_iopIfFalseStmts;

	public IfElseOperation(IOperation iopCond, IOperation iopIfTrueStmts)throws AustinException {
		// Without an else part, a new SequenceOperation is used as the false branch, so _invoke
		// never meets a null branch.
		this(iopCond, iopIfTrueStmts, new SequenceOperation());
	}
    public IfElseOperation(IOperation iopCond, IOperation iopIfTrueStmts, IOperation iopIfFalseStmts) throws AustinException {
		// The three operations are also recorded as children in the order condition, true branch,
		// false branch.
		m_alChildren = new ArrayList();
		m_alChildren.add(iopCond);
		m_alChildren.add(iopIfTrueStmts);
		m_alChildren.add(iopIfFalseStmts);
		
		m_iopCond = iopCond;
		m_iopIfTrueStmts = iopIfTrueStmts;
		m_iopIfFalseStmts = iopIfFalseStmts;
    }

	protected Object _invoke(HashMap hmContext)throws AustinException {
        // The condition must yield a Boolean: null throws NullPointerException, and any other type
        // throws ClassCastException.
        boolean bCond = ((Boolean)m_iopCond.invoke(hmContext)).booleanValue();		
 	  	// The stack frame is pushed after the condition is evaluated and before the chosen branch
 	  	// runs.
 	  	pushStackFrame(hmContext);
        if (bCond)
            m_iopIfTrueStmts.invoke(hmContext);
        else
            m_iopIfFalseStmts.invoke(hmContext);
        // Branch results are discarded; the statement itself always yields null.
        return null;
	}
}
