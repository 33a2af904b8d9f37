/*
 * Script operation that looks up a system message by name and an optional locale. It reads the
 * AustinContext from the script context map and calls getMessageByNameAndLocale.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * Operation to service the function GetSystemMessageByName
 *
 */
public class GenGetSystemMessageByNameOperation extends COperation {

	// members
	protected IOperation m_iopMsg_name = null;
	protected IOperation m_iopLoc = null;

	protected void _init(ArrayList al) throws AustinException {
			    m_iopMsg_name = (IOperation)al.get(0);
			// The locale argument is optional; without a second argument a null Locale reaches
			// getMessageByNameAndLocale.
			if (al.size() > 1)
			    m_iopLoc = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// The name is forwarded as evaluated, with no trimming or empty check, so a null result is
		// passed to the lookup unchanged.
		String msg_name = m_iopMsg_name != null ? (String) m_iopMsg_name.invoke(hmContext) : null;
		Locale loc = m_iopLoc != null ? (Locale) m_iopLoc.invoke(hmContext) : null;

		return ctx.getMessageByNameAndLocale(msg_name, loc);

	}/* _invoke */

}
