package common.web.webobjects.validators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Aggregates one or more input validators and produces code that evaluates all validators, 
 * prints the concatenated error messages on failure, leaves an empty string on success
 */
public class AggregateCtrlValidator implements IInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/AggregateCtrlValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
  
  /**
   * Holds validators in insertion order; render emits them in the same order.
   */
  private List _validators = new ArrayList();
  
  public void addValidator(IInputValidator inputValidator) {
    _validators.add(inputValidator);
  }
  
  /**
   * Joins each rendered validator with + "" + so the JS result is the concatenation of all error
   * strings; an empty list renders nothing.
   */
  public void render(StringBuffer buf) {
    Iterator it = _validators.iterator();
    boolean first = true;
    while (it.hasNext()) {
      if (first) first = false; else buf.append(" + \"\" + "); //$NON-NLS-1$
      IInputValidator validator = (IInputValidator) it.next();
      validator.render(buf);     
    }
  }
}
