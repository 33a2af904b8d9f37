/*
 * Creates a new script output file. The first argument gives its name and an optional second
 * argument gives its charset. When there is no second argument, the charset comes from the script
 * context, with a constant default as the fallback. `_init` only stores the argument operations.
 * `_invoke` evaluates them and returns whatever `ScriptFileTools.newScriptFile` returns.
 */
package common.interpreter.operation;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptFileTools;
import common.util.Const;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation creates a new file for output
 */
public class CreateOtherOutOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	private static final String	cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/CreateOtherOutOperation.java#1 $";

	private static final String cvsTagName = "$Name$";


	protected IOperation m_iopName = null; // name of EBOut, EBBackLog or other new EBO
	
	protected IOperation m_iopCharsetValue = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopName = (IOperation)al.get(0);
		
		// charset value may or may not be available, checking
		if (al.size() == 2) {
			// The charset operation is kept only when exactly two arguments are given; any other
			// count leaves it null.
			m_iopCharsetValue = (IOperation)al.get(1);
		}
		
	}
	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		final String sOutName = (String)m_iopName.invoke(hmContext);

		String sCharsetValue = StringUtils.checkString((String) hmContext.get(ScriptContextEnum.CHARSET_ENUM.db), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
		// An explicit charset argument replaces the context value, whatever it evaluates to.
		if (null != m_iopCharsetValue) {
			sCharsetValue = (String) m_iopCharsetValue.invoke(hmContext);
		}
		
		// The evaluated name is passed as both the second and the third argument.
		return ScriptFileTools.newScriptFile( hmContext, sOutName, sOutName, null, sCharsetValue );

	}
}
