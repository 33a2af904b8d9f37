/*
 * Strips the root name from a path string by calling StringUtils.getRidOfRootNameInPath with "/"
 * as the delimiter. The single argument is evaluated on each call.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetRidOfRootNameOperation extends COperation
{
	protected IOperation m_iopS = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopS = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String s = m_iopS != null ? ( String ) m_iopS.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		String sDelimiter = "/";
		return StringUtils.getRidOfRootNameInPath(s,sDelimiter);
		// END CUSTOM LOGIC
	}
}
