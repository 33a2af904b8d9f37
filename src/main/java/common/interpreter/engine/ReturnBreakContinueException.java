package common.interpreter.engine;

import common.error.AustinException;
import common.util.StringUtils;

/**
  * Exception thrown when a return, break or Continue operator is used.  These exceptions bubble up from the corresponding
  * operators.
  *
  * In the case of return, the returned value is
  * encapsulated into this exception.
*/
public  class ReturnBreakContinueException extends AustinException
{
	public static final  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/engine/ReturnBreakContinueException.java#1 $";
	private static final String cvsTagName = "$Name$";

	public static final int RETURN = 0;
	public static final int BREAK = 1;
	public static final int CONTINUE = 2;

	Object  m_returnValue = null;
	int     m_nType;

	/**
	 * Break and continue carry no value, so getReturnValue stays null.
	 */
	public ReturnBreakContinueException(int nType)
	{
		this( null, nType );
	}
	/**
	 * A return with a value; the value may be null, in which case it looks the same as a bare
	 * return.
	 */
	public ReturnBreakContinueException( Object returnValue )
	{
		this( returnValue, RETURN );
	}
	/**
	 * The type is one of RETURN, BREAK or CONTINUE; other values are kept, but all three
	 * is-methods then return false and toString returns null.
	 */
	protected ReturnBreakContinueException( Object returnValue, int nType )
	{
		// These exceptions carry control flow rather than errors, so no message or cause is
		// passed.
		super(null,null,false);

		m_returnValue = returnValue;
		m_nType       = nType;
	}
	/**
	 * @return the value carried by a return statement, or null.
	 */
	public Object getReturnValue()
	{
		return m_returnValue;
	}
	/**
    Returns true if this exception is the result of a return statement.
    
    @return true if this exception has a return value.
    */
	public boolean isReturn()
	{
		return m_nType == RETURN;
	}
	/**
    Returns true if this exception is the result of a break statement.
    
    @return true if this exception was thrown by a break statement.
    */
	public boolean isBreak()
	{
		return m_nType == BREAK;
	}
	/**
    Returns true if this exception is the result of a Continue statement.
    
    @return true if this exception was thrown by a Continue statement.
    */
	public boolean isContinue()
	{
		return m_nType == CONTINUE;
	}
	public String toString()
	{
		String sRet = null;
		
		// An unknown type matches no case and leaves the result null.
		switch( m_nType )
		{
			case RETURN:
				// A null return value is shown as "null".
				sRet = "ReturnBreakContinueException around ["+ StringUtils.checkString(m_returnValue,"null")+"]";
				break;
			case BREAK:
				sRet = "ReturnBreakContinueException around [break]";
				break;
			case CONTINUE:
				sRet = "ReturnBreakContinueException around [continue]";
				break;
				
		}
		
		return sRet; 
	}
}
