/*
 * Script operation that fetches a custom message by id and an optional locale from the script's
 * AustinContext. _init keeps one or two argument operations, and _invoke evaluates them and passes
 * both results to getCustomMessageByNameAndLocale.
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

public class GenGetCustomMessageOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  protected IOperation m_iopId = null;
  protected IOperation m_iopLoc = null;
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
    m_iopId = (IOperation)al.get(0);
    // The locale argument is optional; when it is omitted loc stays null and the choice of locale
    // is left to the context method.
    if (al.size()>1) m_iopLoc = (IOperation)al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    String id = m_iopId != null ? (String)m_iopId.invoke(hmContext) : null;
    // The locale argument must evaluate to a java.util.Locale object, not a locale string, or this
    // cast fails.
    Locale loc = m_iopLoc != null ? (Locale)m_iopLoc.invoke(hmContext) : null;
    return ctx.getCustomMessageByNameAndLocale(id,loc);              
  }
}
