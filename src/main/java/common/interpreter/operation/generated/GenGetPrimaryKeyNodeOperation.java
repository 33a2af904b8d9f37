/*
 * Finds the node that holds a spec's primary key. The spec's primary-key attribute id is read, and
 * only if Checks.isNodeIdValid accepts it is the node fetched from the spec's node map. Otherwise
 * the result is null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.INode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetPrimaryKeyNodeOperation extends COperation
{
	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopSpec = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Spec spec = m_iopSpec != null ? ( Spec ) m_iopSpec.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		int id = spec.getPrimaryKeyAttribute();
		INode n = null;
		if( Checks.isNodeIdValid(id) )
		{
			// The node map is keyed by the id's decimal text, so id 12 is looked up as "12". An
			// absent key also yields null.
			n = (INode)spec.getNodes().get( ( "" + id ) );
		}
		return n;
		// END CUSTOM LOGIC
	}
}
