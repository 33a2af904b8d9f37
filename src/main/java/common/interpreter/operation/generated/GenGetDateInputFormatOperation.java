/*
 * Script operation with no arguments that returns the current user's date input format setting,
 * read from the security context with the DATEINPUTFORMAT_ENUM key and the "DEFAULT_INSTANCE"
 * instance name.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDateInputFormatOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
    
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    // The setting is read on every call rather than cached by this operation, and it is passed
    // through checkString with an empty-string second argument before being returned.
    return StringUtils.checkString(ctx.getSecurityContext().
        getUserSettingValue(UserSettingEnum.DATEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), "");          
  }
}
