/*
 * Script operation with no arguments that returns the name of the category tree stored in the
 * script context map under the CTR_ENUM key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCategoryTreeNameOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    // The tree is taken from the context map, not from an argument, so the name follows whichever
    // tree the caller put there before invoking.
    ICategoryTree ctr = (ICategoryTree) getVariable(hmContext, ScriptContextEnum.CTR_ENUM.db);
    return ctr.getName();              
  }
}
