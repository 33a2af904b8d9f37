/*
 * Script operation with no arguments that returns the current catalog view name stored in the
 * script context map, passed through StringUtils.checkString.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrentCtgViewNameOperation extends COperation {     

/////////////////////////////////////////////////////////////////////////////////////
// Data
/////////////////////////////////////////////////////////////////////////////////////

/////////////////////////////////////////////////////////////////////////////////////    
//  Override Methods
////////////////////////////////////////////////////////////////////////////////////    
    
    protected void _init(ArrayList al) throws AustinException {

    }

    /**
     * The value is read under the CTG_VIEW_NAME_ENUM key on every call; no arguments are
     * evaluated, which is why _init ignores its list.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sCtgViewName = (String) getVariable(hmContext, ScriptContextEnum.CTG_VIEW_NAME_ENUM.db);
        // The raw variable is not returned directly; StringUtils.checkString decides how null or
        // blank values come out.
        return StringUtils.checkString(sCtgViewName);
    }
}
