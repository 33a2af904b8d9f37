/*
 * Implements a script return by throwing rather than returning. _invoke evaluates the value child
 * and wraps it in ReturnBreakContinueException, so control leaves every enclosing operation until
 * something catches that exception.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ReturnOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ReturnOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation m_iopReturnValue;

	/**
	 * This operation is built from its value operation directly, not through _init. The child list
	 * is filled here so that the value is registered as its only child.
	 */
	public ReturnOperation(IOperation iopReturnValue) throws AustinException {
		m_alChildren = new ArrayList();
		m_alChildren.add(iopReturnValue);
		m_iopReturnValue = iopReturnValue;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// This never completes normally. The evaluated value travels inside the exception, and it
		// may be null.
		throw new ReturnBreakContinueException(m_iopReturnValue.invoke(hmContext));
	}
}
