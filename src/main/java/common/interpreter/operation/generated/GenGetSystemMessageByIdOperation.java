/*
 * Script operation that looks up a system message by numeric id and an optional locale. It reads
 * the AustinContext from the script context map and delegates the lookup to
 * getMessageByIdAndLocale.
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
 * Operation to service the function GetSystemMessageById
 *
 */
public class GenGetSystemMessageByIdOperation extends COperation {

	// members
	protected IOperation m_iopId = null;
	protected IOperation m_iopLoc = null;

	protected void _init(ArrayList al) throws AustinException {
			    m_iopId = (IOperation)al.get(0);
			// The locale argument is optional; when it is absent m_iopLoc stays null and a null
			// Locale is passed to the lookup.
			if (al.size() > 1)
			    m_iopLoc = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		Object id = m_iopId != null ? m_iopId.invoke(hmContext) : null;
		Locale loc = m_iopLoc != null ? (Locale) m_iopLoc.invoke(hmContext) : null;
		// Any id that is not an Integer, null included, leaves msg_id at -1; for example, a Long 5
		// is looked up as -1, not 5.
		int msg_id = -1;
		if (id instanceof Integer) msg_id = ((Integer) id).intValue();

		return ctx.getMessageByIdAndLocale(msg_id, loc);

	}/* _invoke */

}
