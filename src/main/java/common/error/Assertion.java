package common.error;

import common.context.AustinContext;

/**
 * A simple library of assertions and utilities for use with them.
 * <p>
 * I18N_NOTES : All strings in this file are english or non-literal.
 */
public class Assertion
{
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor " +
		", 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/error/Assertion.java#1 $";
		
	private static final String cvsTagName =
		"$Name$";

	/**
	 * FAILURE is false, so failIfNot throws when its condition is false, and passing FAILURE
	 * itself always throws while checks are enabled.
	 */
	public static final boolean FAILURE = false;
	/**
	 * A constant true, so every check below runs; if set to false, every method here returns
	 * without checking or throwing.
	 */
	public static final boolean enabled = true;

	/**
	 * Fails an assertion if condition equals the constant Assertion.FAILURE.
	 *
	 * @param condition The return value of a boolean expression that was being tested.
	 * @param message A message to include in the thrown exception.
	 * @exception AustinException a runtime exception.
	 */
	public static void failIfNot(boolean condition, String message) throws AustinException
	{
		if(enabled)
		{
			if (condition == FAILURE )
			{
				// A null message gives just "Assertion Failed"; otherwise the message follows a
				// colon.
				throw new AustinException("Assertion Failed" + (null == message ? "" : ": " + message));
			}
		}
	}

	/**
	 * Fails an assertion if condition equals the constant Assertion.FAILURE.
	 *
	 * @param condition The return value of a boolean expression that was being tested.
	 * @param context An AustinContext, used for error message generation.
	 * @param messageId A mesage id from common.locale.Resources list.
	 * @param args The message arguments
	 * @exception AustinException a runtime exception.
	 */
	public static void failIfNot(boolean condition, AustinContext context, int messageId, Object[] args) throws AustinException
	{
		if(enabled)
		{
			if (condition == FAILURE )
			{
				// The message is looked up only on failure, so context is used only then and the
				// lookup is skipped when the check passes.
				String message = context.getMessage(messageId, args);
				throw new AustinException("Assertion Failed" + (null == message ? "" : ": " + message));
			}
		}
	}

	
	/**
	 * Fails an assertion if condition equals the constant Assertion.FAILURE.
	 *
	 * @param b The return value of a boolean expression that was being tested.
	 * @exception AustinException a runtime exception.
	 */
	public static void failIfNot(boolean b) throws AustinException
	{
		// Passes a null message, so the exception text is only "Assertion Failed".
		if(enabled)
			failIfNot(b, null);
	}

	/**
	 * Fails since a value has fallen it rightly should not have
	 *
	 * @param val The value that was tested.
	 * @exception AustinException a runtime exception.
	 */
	public static void fellThroughSwitch(int val) throws AustinException
	{
		// Always throws while enabled, e.g. val 7 gives "Assertion Failed: Fell through switch
		// with value: 7".
		if(enabled)
			failIfNot(FAILURE, "Fell through switch with value: " + val);
	}

	/**
	 * Fails since a value has fallen it rightly should not have
	 *
	 * @param val The value that was tested.
	 * @param title Title for error
	 * @exception AustinException a runtime exception.
	 */
	public static void fellThroughSwitch(int val, String title) throws AustinException
	{
		// A null title is concatenated as the text "null".
		if(enabled)
			failIfNot(FAILURE, title + " : Fell through switch with value: " + val);
	}
}
