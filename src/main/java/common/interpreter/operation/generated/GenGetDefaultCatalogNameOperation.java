/*
 * Script operation with no arguments that returns the name of the catalog stored in the script
 * context map under the CTG_ENUM key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCatalogNameOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    // The catalog comes from the context map rather than from an argument, so the result follows
    // whatever catalog the caller placed there before invoking.
    ICatalog ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
    return ctg.getName();              
  }
}
