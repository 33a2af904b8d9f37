/*
 * Script operation with no arguments that returns the value stored under the LINE_ENUM key of the
 * script context map, cast to String.
 */
package common.interpreter.operation.generated;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCurrentLineOperation extends COperation {   
  
  /////////////////////////////////////////////////////////////////////////////////////
  // Data
  /////////////////////////////////////////////////////////////////////////////////////    
  
  /////////////////////////////////////////////////////////////////////////////////////    
  //  Override Methods
  ////////////////////////////////////////////////////////////////////////////////////    
  
  protected void _init(ArrayList al) throws AustinException {
    
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
      
    // No conversion or default is applied: the result is whatever getVariable yields for that key,
    // and a value that is not a String fails the cast.
    String line = (String) getVariable(hmContext, ScriptContextEnum.LINE_ENUM.db);
    return line;              
  }
}
