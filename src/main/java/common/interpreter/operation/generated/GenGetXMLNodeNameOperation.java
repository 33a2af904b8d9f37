/*
 * Script operation that evaluates one child operation to an AustinNode and returns the DOM node
 * name of the node it wraps. _init must run first to store the operand. Each _invoke then
 * re-evaluates that operand against the current context map, so the result follows whatever node
 * the child yields at that moment.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <code>GenGetXMLNodeNameOperation</code> provides a concrete implementation
 * for <code>COperation</code> that returns the name (the attribute
 * <code>nodeName</code> of a <code>Node</code> object).
 */
public class GenGetXMLNodeNameOperation extends COperation {

	/**
	 * Operand whose result is cast to AustinNode on every call; it stays null until _init runs.
	 */
	protected IOperation m_iopXmlNode;

	public GenGetXMLNodeNameOperation() {
		super();
		m_iopXmlNode = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	// Only the first argument is read, and any later entries in the list are ignored.
    	m_iopXmlNode = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        AustinNode xmlNode = m_iopXmlNode != null ? (AustinNode) m_iopXmlNode
                .invoke(hmContext) : null;

        // getNode exposes the wrapped DOM node, whose getNodeName is returned as is.
        return xmlNode.getNode().getNodeName();
    }
}
