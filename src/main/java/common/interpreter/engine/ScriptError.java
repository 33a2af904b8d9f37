/*
 * Holds one script parse error: a description plus a line and begin and end offsets, where -1
 * marks an unknown position; Script._getScript gathers these into a list whose string form becomes
 * the thrown exception's message.
 */
package common.interpreter.engine;

public class ScriptError 
{

	public static final  String    copyright    		 = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String    cvsHeader		     =  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/engine/ScriptError.java#1 $";                               
	private static final String    cvsTagName		     =  "$Name:  $";
	public String					m_sDesc;
	public int						m_nLine;
	public int						m_nBeginOffset;
	public int						m_nEndOffset; 
		
	/**
	 * For errors with no known position; the line and both offsets become -1.
	 */
	public ScriptError(String sDesc)
	{
		this(sDesc,-1,-1,-1);		
	}
	public ScriptError(String sDesc, int nLine, int nBeginOffset, int nEndOffset)
	{
		super();
		m_sDesc = sDesc;
		m_nLine = nLine;
		m_nBeginOffset = nBeginOffset;
		m_nEndOffset = nEndOffset;
	}
	/**
	 * Shows only the description and line, leaving out the offsets, so an unknown line prints as
	 * "at line -1".
	 */
	public String toString()
	{                		
		return m_sDesc + " at line "+m_nLine;
	}
}
