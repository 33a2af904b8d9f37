/*
 * Script operation that evaluates a lookup table and a map of values, then returns whatever the
 * table's getKeysUsingValues yields for those values.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetKeysFromValuesOperation extends COperation
{
	
	protected IOperation m_iopLkp = null;
	protected IOperation m_iopValues = null;

	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopLkp = (IOperation)al.get(0);
		m_iopValues = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;
		// The values map is handed over as the script built it; no conversion of its keys or
		// values takes place here.
		HashMap values = (m_iopValues != null) ? (HashMap)m_iopValues.invoke(hmContext) : null;
		
		return lkp.getKeysUsingValues(values);
	}
	
}
