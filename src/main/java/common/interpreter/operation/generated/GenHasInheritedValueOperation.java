/*
 * Script operation that evaluates its one operand to an EntryNode and returns, as a Boolean,
 * whether that node has an inherited value. _init must store the operand before _invoke runs.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenHasInheritedValueOperation extends COperation {
	
	protected IOperation m_iopEntryNode;
	
	public GenHasInheritedValueOperation() {
		super();
		m_iopEntryNode = null;
	}

    protected void _init(ArrayList al) throws AustinException {
    	m_iopEntryNode = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	EntryNode entryNode = m_iopEntryNode != null? (EntryNode)m_iopEntryNode.invoke( hmContext ) : null;
    	// The primitive answer from hasInheritedValue is boxed into a new Boolean.
    	return new Boolean( entryNode.hasInheritedValue() );
    }
}
