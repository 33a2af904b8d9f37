/*
 * Looks up a node in a spec by path. The first child operation yields the ISpec and the second
 * yields the path string, and the result of spec.getINode(path) is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetNodeByPathOperation extends COperation
{
	protected IOperation m_iopSpec=null;
	protected IOperation m_iopPath=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		m_iopSpec = (IOperation)al.get(0);
		m_iopPath = (IOperation)al.get(1);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		ISpec spec =  ((m_iopSpec!=null)?(ISpec)m_iopSpec.invoke(hmContext):null) ;
		String path =  ((m_iopPath!=null)?(String)m_iopPath.invoke(hmContext):null) ;
		// Whatever getINode returns, including null, goes straight back to the script.
		return spec.getINode(path);
	}
}
