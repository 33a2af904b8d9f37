/*
 * Takes no arguments and wraps the script's database context in a new SystemDB object. _init
 * ignores its list, and each _invoke returns a fresh instance bound to the context stored under
 * the db key.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewSystemDBOperation extends COperation {
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
	}	

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The context is read from the script variables, so each SystemDB returned works with the
		// caller's context.
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		return new SystemDB(ctx);
	
	}
}
