/*
 * Base for single-control validators that render a JavaScript call expression into a buffer.
 * Subclasses supply only the function name, and render builds the call from it, the control's JS
 * name and handle, and the escaped error message. toString returns the same text through a fresh
 * buffer.
 */
package common.web.webobjects.validators;

import common.util.StringUtils;
import common.web.webobjects.controls.InputCtrl;

public abstract class AbstractInputValidator implements IInputValidator {
  public static final String copyright 
    = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
    
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/AbstractInputValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$
  
  protected InputCtrl _ctrl;
  protected String _errMsg;
  
  public AbstractInputValidator(InputCtrl ctrl, String errMsg) {
    _ctrl = ctrl;
    _errMsg = errMsg;
  }
  
  /**
   * Leaves the message empty, so the rendered call passes "".
   */
  public AbstractInputValidator(InputCtrl ctrl) {
    this(ctrl, ""); //$NON-NLS-1$
  }

  public abstract String getValidatorJSFunctionName();
  
  public String getErrMsg() {
    return _errMsg;
  }

  public void setErrMsg(String errMsg) {
    _errMsg = errMsg;
  }
  
  /**
   * When true, render appends an underscore and the control's JS name to the function name.
   */
  public boolean isCtrlSpecific() {
    return true;
  }
  
  public void render(StringBuffer buf) {
    String jsFunc = getValidatorJSFunctionName();
    
    if (jsFunc != null) {
      // The message is escaped with escapeForJS, since it sits inside a double-quoted JS string.
      String sErrMsg = StringUtils.escapeForJS(getErrMsg());
      // For function f, JS name x, handle h and message m this gives f_x(h, "m"), or f(h, "m")
      // when not control-specific.
      buf.append(getValidatorJSFunctionName() + (isCtrlSpecific() ? ("_" + _ctrl.getJSName()) : "") + "(" + _ctrl.getJSHandle() +", \"" + sErrMsg + "\")"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      // With no function name an empty JS string literal is emitted instead of a call.
      buf.append("\"\""); //$NON-NLS-1$
    }
    
  }
  
  public String toString() {
    StringBuffer buf = new StringBuffer();
    render(buf);
    return buf.toString();
  }  
}
