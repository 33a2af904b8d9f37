/*
 * Script operation that adds currency codes to the company's currency list. Each code in the given
 * map must appear in the list of all known codes. New codes are appended with commas to the stored
 * COMPANY_CURRENCY text, and the result is saved through LocaleUtils.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Companies;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Operation implementation for 'setCompanyCurrencies' function
 */
public class GenSetCompanyCurrenciesOperation extends COperation {


  protected IOperation m_iopListOfCodes = null;



  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
   */
  protected void _init(ArrayList args) throws AustinException {
    m_iopListOfCodes = (IOperation)args.get(0);
  } 


  /* (non-Javadoc)
   * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
   */
  @SuppressWarnings("unchecked")
  protected Object _invoke(HashMap hmContext) throws AustinException {

    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    HashMap listOfCodes = (m_iopListOfCodes != null) ? (HashMap)m_iopListOfCodes.invoke(hmContext) : null;

    try {
      // The existing stored list, for example "USD,EUR", or null if none is set.
      String strListOfCodes = Companies.getCompanyAttribute(ctx, "COMPANY_CURRENCY");
      String strAllCurrencyCode = LocaleUtils.getAllCurrencyCode();
      // Holds the text to save; it stays empty when nothing new is added.
      String setCompanyCurrencies = "";

      //Loop
      Iterator itr = listOfCodes.entrySet().iterator();
      while(itr.hasNext()) {
        Map.Entry entry = (Map.Entry)itr.next();
        if(strAllCurrencyCode.indexOf((String)entry.getValue()) != -1){
          if(strListOfCodes != null){
            // With an existing list "USD,EUR" and input codes GBP then USD, GBP is appended to
            // give "USD,EUR,GBP", and USD is skipped because it is already present.
            if(strListOfCodes.indexOf((String)entry.getValue()) == -1){
              strListOfCodes += (StringUtils.isEmpty(strListOfCodes) ? "" : ",")+(String)entry.getValue();  
              // The full merged list is what gets saved, not just the added codes.
              setCompanyCurrencies = strListOfCodes;
            }
          }else{
            // With no existing list, only the given codes are joined; for example, GBP and USD
            // give "GBP,USD".
            setCompanyCurrencies += (StringUtils.isEmpty(setCompanyCurrencies) ? "" : ",")+(String)entry.getValue();
          }
        }else{
            // One unknown code stops the loop, so nothing is saved, even for codes that came
            // before it.
            throw new AustinException("please input valid currency code!");
        }
      }
          
      // Nothing is saved when every given code was already present.
      if(setCompanyCurrencies != null && !"".equals(setCompanyCurrencies)){  
        LocaleUtils.saveCompanyCurrency(ctx, setCompanyCurrencies);
      }
    } catch(Exception e){
      // Every failure in the block surfaces with this single message, including the invalid-code
      // error and any lookup or save error, and the cause is not attached.
      throw new AustinException("please input valid currency code!");      
    }
    
    return null;
  } 


}
