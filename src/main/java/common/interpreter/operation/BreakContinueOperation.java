/*
 * Implements break or continue inside script loops by throwing a ReturnBreakContinueException that
 * carries the type given at construction; invoking it never returns a value.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Break or continue operation for loops.
 *
 */
public class BreakContinueOperation extends COperation
{
	public final static java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BreakContinueOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	protected int m_nType;
		
	/**
	 * Takes no operands, so the child list is empty; nType is passed unchanged into the thrown
	 * exception.
	 */
	public BreakContinueOperation(int nType) throws AustinException
	{		
		m_alChildren = new ArrayList();				
		m_nType = nType;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		throw new ReturnBreakContinueException(m_nType);
	}
}
