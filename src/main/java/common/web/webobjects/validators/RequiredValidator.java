/*
 * Requires non-empty input in one control by naming the JS function required_validator; the base
 * class builds the whole call.
 */
package common.web.webobjects.validators;

import common.web.webobjects.controls.InputCtrl;

/**
 * Validates js form controls for non-empty user input
 * 
 */

public class RequiredValidator extends AbstractInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/RequiredValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name:  $";  //$NON-NLS-1$
  
  public RequiredValidator(InputCtrl ctrl, String errMsg) {
    super(ctrl, errMsg);
  }
  
  /**
   * Leaves the message empty; for JS name x and handle h the output is required_validator_x(h,
   * "").
   */
  public RequiredValidator(InputCtrl ctrl) {
    super(ctrl);
  }    
  
  public String getValidatorJSFunctionName() {
    return "required_validator";
  }
}
