/*
 * Form-level validator built from a start control, an end control and a lookup table type. Its
 * render appends nothing, so the buffer is left unchanged.
 */
package common.web.webobjects.validators;

import common.enum_.gen.LookupTableEnum;
import common.web.webobjects.IFormValidator;
import common.web.webobjects.controls.InputCtrl;

public class LookupTableKeyValidator implements IFormValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/LookupTableKeyValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$
  
  private LookupTableEnum _type;
  
  private InputCtrl _start;
  private InputCtrl _end;
  
  /**
   * All three arguments are stored as given, without checks.
   */
  public LookupTableKeyValidator(InputCtrl start, InputCtrl end, LookupTableEnum type) {
    _start = start;
    _end = end;
    _type = type;
  }
  
  public void render(StringBuffer buf) {
    
  }
  
  
}
