/*
 * Script operation that imports an XML file into the database. _invoke evaluates the filename
 * operand. XMLDBBridgeFactory then picks a bridge for the context and file, and the result of that
 * bridge's toDB is returned unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.impexp.XMLDBBridgeFactory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenImportXMLOperation extends COperation {
	
	/**
	 * Operand that yields the filename as a String.
	 */
	protected IOperation m_iopFilename;
	
	public GenImportXMLOperation() {
		super();
		m_iopFilename = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopFilename = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    	String filename = m_iopFilename != null? (String) m_iopFilename.invoke( hmContext ) : null;
    	// The factory decides which bridge to use from the context and filename. This operation
    	// only triggers toDB and passes back what it returns.
    	return XMLDBBridgeFactory.getBridge( ctx, filename ).toDB();
    }
}
