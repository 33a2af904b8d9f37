package common.error;

import common.logger.Logger;

/**
 * A class used to embed a checked exception into an unchecked exception.
 */
public class AustinException extends RuntimeException
{
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor " +
		", 5724-I68. " +
		"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/error/AustinException.java#1 $";
		
	private static final String cvsTagName =
		"$Name:  $";

	private String m_sMsg;
	private Throwable m_throwable;
	/**
	 * Each instance gets its logger as a field initializer, which runs before the constructor body
	 * logs.
	 */
	private Logger logger = Logger.getLogger(AustinException.class.getName());

	public AustinException()
	{
		this("Generic Error", null);
	}

	/** Simple constructor; the message is taken from the cause only when
	 * the cause is itself an AustinException.
	 *
	 * @param t The execption cause.
	 */
	public AustinException(Throwable t)
	{
		// A null or non-Austin cause gives the message "Generic Error"; an AustinException cause
		// passes its own message on.
		this((t instanceof AustinException ? t.getMessage()
				: "Generic Error"), t);
	}

	public AustinException(String sMsg)
	{
		this(sMsg, null);
	}

	public AustinException(String sMsg, Throwable t)
	{
		this(sMsg, t, true);
	}

	/**
	 * Logging happens at construction, so an instance built with bLogging true is logged even if
	 * it is never thrown, and wrapping an AustinException logs the chain a second time.
	 */
	public AustinException(String sMsg, Throwable t, boolean bLogging)
	{
		m_sMsg = sMsg;
		m_throwable = t;
		if (bLogging)
		{
			if (m_throwable != null)
				logger.error(toString(), m_throwable);
			else
				logger.error(toString(), this);
		}
	}

	public Throwable getSourceThrowable()
	{
		return m_throwable;
	}

	public String toString()
	{
		// Returns only the message, without the class name, and null if it was built with null.
		return m_sMsg;
	}
	
	public String getMessage()
	{
		return m_sMsg;
	}
}
