/*
 * Script operation that returns the code of the effective company, read at invoke time from the
 * security context held by the database context in the script context map.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get Company Code
 */
public class GenGetCompanyCodeOperation extends COperation {

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        return ctx.getSecurityContext().getEffCmpCode();
    }
}
