package common.web.webobjects.validators;

import common.util.StringUtils;
import common.web.webobjects.controls.InputCtrl;

/**
 * Passes the control handle, a JS-escaped regex and the error message to pattern_validator.
 */
public class PatternValidator extends AbstractInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/PatternValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name:  $";  //$NON-NLS-1$
  
  private String _pattern;
  
  public PatternValidator(InputCtrl ctrl, String pattern, String errMsg) {
    super(ctrl, errMsg);
    _pattern = pattern;
  }
  
  public PatternValidator(InputCtrl ctrl, String pattern) {
    super(ctrl);
    _pattern = pattern;
  }
  
  public String getValidatorJSFunctionName() {
    return "pattern_validator";
  }
  
  /**
   * Unlike the base class, the function name never gets a control suffix.
   */
  public void render(StringBuffer buf) {  
    String jsFunc = getValidatorJSFunctionName();
    if (jsFunc != null) {
      // The pattern and the message go through escapeForJS, so backslashes and quotes in them
      // survive as JS string literals.
      buf.append(getValidatorJSFunctionName() + "(" + _ctrl.getJSHandle() + ", \"" + StringUtils.escapeForJS(_pattern) +"\",\"" + 
	    StringUtils.escapeForJS(getErrMsg()) +"\")"); 
    }
    else {
      buf.append("\"\""); //$NON-NLS-1$
    }
  }  
  
}
