/*
 * Adds a node to a mutable spec and returns a Boolean that tells the script whether the add took.
 * _invoke evaluates the spec and node operations, calls addSubNode and judges the node it returns.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddSubNodeOperation extends COperation 
{
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopNode = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopSpec = (IOperation)args.get(0);
		m_iopNode = (IOperation)args.get(1);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke( hmContext ): null;
		IMutableNode node = m_iopNode != null ? (IMutableNode)m_iopNode.invoke( hmContext ): null;
		boolean ret = false;
		
		IMutableNode newNode = spec.addSubNode(node);
		// The result is true only when addSubNode returns a node whose path is set. A null node,
		// or one with no path, leaves the result false whatever the lookup by spec name and
		// relative path finds.
		if (newNode!=null) 
		{
		if (newNode.getPath()==null) {
			if (spec.getINode(spec.getName()+"/"+newNode.getRelativePath() )!=null) ret = false;
		}
		else 
		{
			ret = true;
		}
		}
		else {
			ret=false;
		}
		
		return new Boolean(ret);
	}
}
