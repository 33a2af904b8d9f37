/*
 * Script operation that evaluates one argument to a container and sets its inheritance-disabled
 * flag to true, returning null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisableInheritanceOperation extends COperation
{
	protected IOperation	m_iopContainer	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		// The argument operation is kept here and evaluated on each invoke, so the container can
		// differ between calls.
		m_iopContainer = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IContainer oContainer = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmContext) : null;
		oContainer.setInheritanceDisabled(true);
		return null;
	}
}
