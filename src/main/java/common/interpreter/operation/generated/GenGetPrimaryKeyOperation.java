/*
 * Returns the primary key of an entry given as the single script argument, evaluated each call and
 * cast to IEntry.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetPrimaryKeyOperation extends COperation
{
	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopEntry = (IOperation) al.get( iIndex ); iIndex++;
	}

	/**
	 * The whole result comes from the entry itself, and no context is read.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IEntry entry = m_iopEntry != null ? ( IEntry ) m_iopEntry.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return entry.getPrimaryKey();
		// END CUSTOM LOGIC
	}
}
