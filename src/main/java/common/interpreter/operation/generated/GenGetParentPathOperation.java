/*
 * Returns StringUtils.getParentPath of the single string argument, so the script gets the parent
 * part of a path string.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetParentPathOperation extends COperation
{
	protected IOperation m_iopS = null;

	/**
	 * Takes the one argument operation at index 0, which is evaluated on every invoke.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopS = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String s = m_iopS != null ? ( String ) m_iopS.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return StringUtils.getParentPath(s);
		// END CUSTOM LOGIC
	}
}
