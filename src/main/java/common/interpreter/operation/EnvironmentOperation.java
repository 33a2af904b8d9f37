/*
 * Reads a variable whose name is computed at run time. The single argument yields a name, which is
 * prefixed with `"@"` and looked up through `getVariable` in the script context.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class EnvironmentOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/EnvironmentOperation.java#1 $";
	private static final String	cvsTagName = "$Name$";

	IOperation m_varName;

	/*****************************************************************************
	Name:		init
	Description Stores the operation that yields the name of the
	environment variable
	*****************************************************************************/
	public void _init(ArrayList al) throws AustinException
	{
		m_varName = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		final String varName = (String)m_varName.invoke(hmContext);
		// For example, a name evaluating to `"PATH"` is read as the variable `"@PATH"`.
		return getVariable(hmContext, "@" + varName);
	}
}
