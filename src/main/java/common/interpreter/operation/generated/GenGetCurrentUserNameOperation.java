/*
 * Script operation with no arguments that returns the user name from the security context of the
 * script's AustinContext.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrentUserNameOperation extends COperation {   
  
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
    // The name is read on each invocation from the context map passed in, so it follows the
    // context bound at call time, not anything captured at _init.
    return ctx.getSecurityContext().getUsername();              
  }
}
