package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
* <code>GenGetXMLRepresentationOperation</code> returns the XML representation of an IEntry in a string
*/

public class GenGetXMLRepresentationOperation extends COperation {

	protected IOperation m_iopEntry;
	
	/**
	 * Create an empty object
	 */
	public GenGetXMLRepresentationOperation() {
		super();
		m_iopEntry = null;
	}
	
	/**
	 * Initialize
	 * @param al ArrayList of arguments
	 * @throws AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The entry operand is the only argument; a missing one fails with an index error.
		m_iopEntry = (IOperation) al.get(0);
	}
	
	/**
	 * Return representation of IEntry
	 * @param hmContext
	 * @return String representation of IEntry
	 * @throws AustinException
	 */
    protected Object _invoke(HashMap hmContext) throws AustinException {
    		IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null; 
		    // A null entry is not guarded here and dereferences null.
		    return entry.getXMLRepresentation();
	}
    

}
