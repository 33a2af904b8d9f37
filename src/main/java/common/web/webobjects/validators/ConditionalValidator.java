/*
 * Wraps another validator so its check runs only when a checkbox or radio control is checked.
 * render emits an immediately invoked JS function. That function returns the inner validator's
 * expression when the control's checked property is true, and an empty string otherwise.
 */
package common.web.webobjects.validators;

import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.RadioInputCtrl;

public class ConditionalValidator implements IInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/ConditionalValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$

  private InputCtrl _ctrl;
  private IInputValidator _validator;

  /**
   * Both constructors accept only checkbox or radio controls, because the rendered condition reads
   * their checked property.
   */
  public ConditionalValidator(CheckboxInputCtrl ctrl, IInputValidator validator) {
    _ctrl = ctrl;
    _validator = validator;
  }
  public ConditionalValidator(RadioInputCtrl ctrl, IInputValidator validator) {
    _ctrl = ctrl;
    _validator = validator;
  }

  public void render(StringBuffer buf) {
    buf.append("(function () { if(" + _ctrl.getJSHandle() + ".checked == true) { return "); //$NON-NLS-1$ //$NON-NLS-2$
    // The inner expression is written between the return and the closing text, so it must render a
    // single JS expression.
    _validator.render(buf);
    buf.append("; } else { return \"\";}})()"); //$NON-NLS-1$
  }

}
