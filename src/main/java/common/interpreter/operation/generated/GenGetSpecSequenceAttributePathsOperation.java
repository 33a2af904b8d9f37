/*
 * Script operation that evaluates its argument to a spec and gathers the path of every sequence
 * node the spec reports. It returns those paths as the map that ScriptUtils.buildHashMapFromArray
 * builds from the list.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetSpecSequenceAttributePaths
 *
 */
public class GenGetSpecSequenceAttributePathsOperation extends COperation {

	// members
	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList al) throws AustinException {
			    // Keeps the argument expression unevaluated, so each _invoke call resolves the
			    // spec afresh from that call's context map.
			    m_iopSpec = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ISpec spec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(hmContext) : null;

		ArrayList sequenceNodes = spec.getSequenceNodes();
		ArrayList sequenceNodePaths = new ArrayList();
		// Paths are appended in the order getSequenceNodes returns the nodes, so the result
		// follows that order.
		for(int i=0; i < sequenceNodes.size(); i++) {
			sequenceNodePaths.add(((INode)sequenceNodes.get(i)).getPath());
		}
		
		return  ScriptUtils.buildHashMapFromArray(sequenceNodePaths);

	}/* _invoke */

}
