/*
 * Script operation that evaluates one child operation to an AustinNode and returns that node's
 * path string. _init stores the operand and must run before _invoke. Each call evaluates the
 * operand again against the supplied context map, so the same operation instance can serve
 * different nodes.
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
 * <code>GenGetXMLNodePathOperation</code> provides a concrete implementation
 * for <code>COperation</code> that returns the path for an <code>AustinNode</code> object
 */
public class GenGetXMLNodePathOperation extends COperation {

	/**
	 * Operand that yields the AustinNode whose path is reported.
	 */
	protected IOperation m_iopXmlNode;

	public GenGetXMLNodePathOperation() {
		super();
		m_iopXmlNode = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	// The argument list must hold at least one entry, because the get is unconditional.
    	m_iopXmlNode = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        AustinNode xmlNode = m_iopXmlNode != null ? (AustinNode) m_iopXmlNode
                .invoke(hmContext) : null;

        // The path comes straight from AustinNode.getPath and is not changed here.
        return xmlNode.getPath();
    }
}
