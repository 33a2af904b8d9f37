/*
 * Script operation that returns the keys of a lookup table as a script map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpKeysOperation extends COperation
{

	protected IOperation m_iopLkp = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopLkp = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	
		ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;
		// The key array is converted exactly as the table returns it, with no sorting or filtering
		// here.
		String[] keys = lkp.getKeys();
		
		return ScriptUtils.buildHashMapFromArray( keys );
	}
	
}
