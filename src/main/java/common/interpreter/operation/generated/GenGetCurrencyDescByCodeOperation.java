/*
 * Script operation that maps a currency code argument to its description through
 * LocaleUtils.getCurrencyDescByCode, using the AustinContext taken from the script context map.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrencyDescByCodeOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  protected IOperation m_iopCode = null;
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
    m_iopCode = (IOperation)al.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    // When no argument operation was set, the code is null and is passed on to the lookup
    // unchanged.
    String code = m_iopCode != null ? (String)m_iopCode.invoke(hmContext) : null;
    
    try {
      return LocaleUtils.getCurrencyDescByCode(ctx, code);      
    } catch(Exception e) {
      // Any exception from the lookup, checked or unchecked, is wrapped in AustinException, so
      // callers deal with only one error type.
      throw new AustinException(e);      
    }              
  }
}
