/*
 * Wraps a failure raised while running one script operation, keeping that operation and the
 * original throwable as the cause.
 */
package common.error;

import common.interpreter.interfaces.IOperation;

public class ScriptException extends AustinException
{
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor " +
		", 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static final String cvsHeader =
			"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/error/ScriptException.java#1 $";
			
	private static final String cvsTagName =
			"$Name:  $";

	private IOperation m_iop;

	public ScriptException(IOperation iop, Throwable t)
	{
		// The message joins the operation's toString with the cause's class name; a null iop or t
		// fails with NullPointerException here, before the parent constructor logs the cause.
		super("Script execution failed on: " + iop.toString() + " (" + t.getClass().getName() + ")", t);
		m_iop = iop;
	}
}
