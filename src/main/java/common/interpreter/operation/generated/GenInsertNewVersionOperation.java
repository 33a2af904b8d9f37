/*
 * Script operation that creates a new version for an object through the catalog manager. _init
 * binds the object and name operands. _invoke evaluates them and calls insertNewVersion with the
 * manual-modifications version type, returning whatever that call produces.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IUnique;

import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <code>GenInsertNewVersionOperation</code> provides the concrete implementation for
 * <code>COperation</code> that inserts a new version for the given object.
 */
public class GenInsertNewVersionOperation extends COperation {

    /**
     * Operand that yields the IUnique object that receives the version.
     */
    protected IOperation m_iopUnique;
    /**
     * Operand that yields the version name as a String.
     */
    protected IOperation m_iopSName;

    public GenInsertNewVersionOperation() {
		super();
		m_iopUnique = null;
		m_iopSName = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopUnique = (IOperation) al.get(0);
    	m_iopSName = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IUnique unique = m_iopUnique != null? (IUnique) m_iopUnique.invoke( hmContext ) : null;
    	String sName = m_iopSName != null? (String) m_iopSName.invoke( hmContext ) : null;
 		
		// The version type is fixed to CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM, and only the
		// object and name come from the script.
		return ctx.getCatalogMgr().insertNewVersion(unique,
		  CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, sName);
    }
}
