/*
 * Returns the display locale for entries, as given by UtilBean for the database context found in
 * hmContext. The operation takes no arguments.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.jspTools.UtilBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserLocaleOperation extends COperation 
{
    
    /**
     * The argument list is ignored, so any list, even an empty one, is accepted.
     */
    protected void _init ( ArrayList al ) throws AustinException
    {
    }
        
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = ( AustinContext )getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
            
        return UtilBean.getEntryDisplayLocale(ctx);
        
    }
}
