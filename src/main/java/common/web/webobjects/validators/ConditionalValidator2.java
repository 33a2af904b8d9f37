/*
 * Works like the checkbox form, but the condition is any property or expression text placed after
 * the control's JS handle. The inner validator's expression is returned when that condition holds,
 * and an empty string otherwise.
 */
package common.web.webobjects.validators;

import common.web.webobjects.controls.InputCtrl;

public class ConditionalValidator2 implements IInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/ConditionalValidator2.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$

  private InputCtrl _ctrl;
  private IInputValidator _validator;
  private String _ifString;

  public ConditionalValidator2(InputCtrl ctrl, IInputValidator validator, String ifString) {
    _ctrl = ctrl;
    _validator = validator;
    _ifString = ifString;
  }

  public void render(StringBuffer buf) {
    // The condition text is inserted raw and unescaped; for handle h and condition "value == 'Y'"
    // the test reads if(h.value == 'Y').
    buf.append("(function () { if(" + _ctrl.getJSHandle() + "." + _ifString + ") { return "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    _validator.render(buf);
    buf.append("; } else { return \"\";}})()"); //$NON-NLS-1$
  }

}
