/*
 * Returns the name of the catalog produced by its single argument operation.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgNameOperation extends COperation
{
	protected IOperation m_iopCtg = null;

	public GenGetCtgNameOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                // The argument list must hold at least one entry; the first is taken as the
                // catalog operation.
                m_iopCtg = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog) m_iopCtg.invoke(hmContext) : null;

		return ctg.getName();
	}
}
