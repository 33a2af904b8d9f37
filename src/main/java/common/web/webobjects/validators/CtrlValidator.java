/*
 * Collects validators for one control and renders them in insertion order, appending + "" after
 * each one's expression.
 */
package common.web.webobjects.validators;

import common.web.webobjects.controls.InputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CtrlValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/CtrlValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$

  /**
   * Validators render in the order addValidator was called, and one added twice is rendered twice.
   */
  private List _validators = new ArrayList();
  private InputCtrl _ctrl;

  public CtrlValidator(InputCtrl ctrl) {
    _ctrl = ctrl;
  }

  public void addValidator(IInputValidator inputValidator) {
    _validators.add(inputValidator);
  }

  /**
   * With no validators added, nothing is appended to the buffer.
   */
  public void render(StringBuffer buf) {
    Iterator it = _validators.iterator();
    while (it.hasNext()) {
      IInputValidator validator = (IInputValidator) it.next();
      validator.render(buf);     
      // The suffix follows every validator, the last one included.
      buf.append(" + \"\""); //$NON-NLS-1$
    }
  }
}
