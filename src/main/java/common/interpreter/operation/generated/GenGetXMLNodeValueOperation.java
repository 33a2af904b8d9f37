/*
 * Script operation that looks up a value inside an XML document by path, starting from an
 * AustinNode. _init takes two required operands (node and path) and one optional third operand (a
 * required flag). _invoke evaluates each operand against the context map, fills in defaults, and
 * hands both to AustinNode.getValue.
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
 * <code>GenGetXMLNodeValueOperation</code> returns the value for a specified path for an XML document.
 *
 */
public class GenGetXMLNodeValueOperation extends COperation {

	protected IOperation m_iopXmlNode;
	protected IOperation m_iopSPath;
	/**
	 * Stays null when only two arguments are supplied, which makes the required flag false.
	 */
	protected IOperation m_iopBRequired;

	public GenGetXMLNodeValueOperation() {
		super();
		m_iopXmlNode = null;
		m_iopSPath = null;
		m_iopBRequired = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopXmlNode = (IOperation) al.get(0);
    	m_iopSPath = (IOperation) al.get(1);
		// A third argument is optional, so both two-argument and three-argument calls work.
		if (al.size() > 2) {
			m_iopBRequired = (IOperation) al.get(2);
		}
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        AustinNode xmlNode = m_iopXmlNode != null ? (AustinNode) m_iopXmlNode
                .invoke(hmContext) : null;
        String sPath = m_iopSPath != null ? (String) m_iopSPath
                .invoke(hmContext) : null;
        Boolean bRequired = m_iopBRequired != null ? (Boolean) m_iopBRequired
                .invoke(hmContext) : null;
        // A missing or null flag falls back to false. For example, arguments (node, "a/b") call
        // getValue("a/b", false).
        boolean req = false;
        if (null != bRequired) {
        	req = bRequired.booleanValue();
        }
        if (null == sPath) {
        	// A null path is replaced by the empty string, so getValue never receives null.
        	sPath = "";
        }
        return xmlNode.getValue(sPath, req);
    }
}
