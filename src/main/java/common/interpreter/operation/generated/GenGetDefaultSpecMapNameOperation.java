/*
 * Script operation with no arguments that returns the name of the spec map stored in the script
 * context map under the SPECMAP_ENUM key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultSpecMapNameOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    // The spec map is read from the context map on each call, so the result depends on what the
    // caller placed under that key before invoking.
    ISpecMap specmap = (ISpecMap) getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
    return specmap.getName();              
  }
}
