/*
 * Looks up the localized spec names for the database context found in the script variables and
 * returns them as the HashMap that ScriptUtils.buildHashMapFromArray builds from that array.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLocalizedSpecNamesOperation extends COperation {

	/**
	 * This operation takes no script arguments, so the argument list is ignored.
	 */
	protected void _init(ArrayList al) throws AustinException {
	}
	
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        //Set up output value
        return ScriptUtils.buildHashMapFromArray(LocaleUtils.getLocalizedSpecNames(ctx));
    }

}
