/*
 * Script operation that turns a Locale into its code string, or null when the argument yields no
 * locale.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenGetLocaleCodeOperation extends COperation
{

	protected IOperation m_iopLoc = null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopLoc = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Locale loc = (m_iopLoc != null) ? (Locale)m_iopLoc.invoke(hmContext) : null;
		// Locale.toString gives the language and country joined by an underscore. For example,
		// Locale.US becomes "en_US".
		if( null == loc )
			return null;
		else
			return loc.toString();
	}

}
