/*
 * Holds one argument operation, taken from the first element of the init list, which must evaluate
 * to a mutable spec; no result of the deletion is passed back, and the script receives null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that deletes a spec through toDB with action code DELETE.
 */
public class GenDeleteSpecOperation extends COperation
{
	protected IOperation	m_iopSpec	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		// Only index 0 is read, so extra arguments are ignored and an empty list throws
		// IndexOutOfBoundsException.
		m_iopSpec = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IMutableSpec oSpec = (m_iopSpec != null) ? (IMutableSpec)m_iopSpec.invoke(hmContext) : null;
		oSpec.toDB(DatabaseActionEnum.DELETE);
		return null;
	}
}
