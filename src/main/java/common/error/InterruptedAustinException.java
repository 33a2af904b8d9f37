/*
 * Signals that the scheduler interrupted a running process; the no-argument constructor supplies a
 * fixed message, and the parent constructor it reaches logs that message at error level with this
 * exception as the logged cause.
 */
package common.error;

public class InterruptedAustinException extends AustinException
{
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor " +
		", 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static final String cvsHeader =
			"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/error/InterruptedAustinException.java#1 $";
			
	private static final String cvsTagName =
			"$Name:  $";

	public InterruptedAustinException()
	{
		super("Process has been interrupted by the scheduler");
	}
}
