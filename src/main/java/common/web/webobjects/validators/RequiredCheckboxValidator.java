/*
 * Checks a group of checkboxes with one error message by rendering a single call to
 * required_checkbox_validator, which receives all their handles in an array. Checkboxes are added
 * one at a time, and the array keeps that order.
 */
package common.web.webobjects.validators;

import common.util.StringUtils;
import common.web.webobjects.IFormValidator;
import common.web.webobjects.controls.CheckboxInputCtrl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RequiredCheckboxValidator implements IFormValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/RequiredCheckboxValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name:  $";  //$NON-NLS-1$

  private static final String JS_REQUIRED_CHECKBOX_FUNCTION = "required_checkbox_validator";
  
  /**
   * The order of this list is the order of handles in the rendered array; adding the same control
   * twice lists it twice.
   */
  private List _checkboxes = new LinkedList();
  private String _errMsg;
  
  public RequiredCheckboxValidator(String errMsg) {
    _errMsg = errMsg;
  }
  
  public void add(CheckboxInputCtrl ctrl) {
    _checkboxes.add(ctrl);
  }
  
  public void render(StringBuffer buf) {
    buf.append(JS_REQUIRED_CHECKBOX_FUNCTION + "( new Array("); //$NON-NLS-1$ 
    
    // The flag puts a comma before every handle but the first. Handles a and b give
    // required_checkbox_validator( new Array(a, b), "m"), and an empty list gives new Array().
    boolean first = true;
    for (Iterator it = _checkboxes.iterator(); it.hasNext(); ) {
      CheckboxInputCtrl ctrl = (CheckboxInputCtrl) it.next();
      if (!first) {
        buf.append(", "); //$NON-NLS-1$
      }
      else
        first = false;
      buf.append(ctrl.getJSHandle());
    }
    
    // The error message is escaped with escapeForJS, since it sits inside double quotes.
    buf.append("), \"" + StringUtils.escapeForJS(_errMsg) + "\")"); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
}
