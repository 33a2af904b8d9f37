/*
 * Wraps an entry in a new WorkEntry, optionally with a mark-as-new flag. _init requires the entry
 * argument and reads the flag only if a second argument exists. _invoke evaluates both and picks
 * the constructor depending on whether a flag value is present.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewWorkEntryOperation extends COperation {
	
	protected IOperation m_iopEntry		= null;
	protected IOperation m_iopMarkAsNew	= null;
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopEntry = (IOperation)al.get(0);
		if( al.size() > 1){
			m_iopMarkAsNew = (IOperation)al.get(1); 
		} 
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {	

		IEntry entry		= (m_iopEntry!=null)	? (IEntry)m_iopEntry.invoke(hmContext)			: null;
		Boolean markAsNew	= (m_iopMarkAsNew!=null)? (Boolean)m_iopMarkAsNew.invoke(hmContext)		: null;
		
		// A missing or null flag selects the one-argument constructor and whatever default it
		// applies, while true or false is passed through explicitly.
		if( markAsNew != null){
			return new WorkEntry( entry, markAsNew.booleanValue() );
		} else {
			return new WorkEntry( entry );
		}
	}
	
}
