/*
 * Script operation that evaluates its one operand to an EntryNode and returns, as a Boolean, the
 * result of hasLocalizedValue on it. _init stores the operand before _invoke uses it.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenHasNonInheritedValueOperation extends COperation {
	
	protected IOperation m_iopEntryNode;
	
	public GenHasNonInheritedValueOperation() {
		super();
		m_iopEntryNode = null;
	}

    protected void _init(ArrayList al) throws AustinException {
    	m_iopEntryNode = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	EntryNode entryNode = m_iopEntryNode != null? (EntryNode)m_iopEntryNode.invoke( hmContext ) : null;
    	// The check made here is hasLocalizedValue, and its primitive result is boxed into a new
    	// Boolean.
    	return new Boolean( entryNode.hasLocalizedValue() );
    }
}
