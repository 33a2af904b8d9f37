/*
 * Offers a text field for an object's name, backed by a StringBean. The element name comes from
 * the bean's type, and the field starts with the bean's current name. doSelect writes the
 * submitted text back to the bean.
 */
package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select the name of an object
 */
public class SelectName extends SelectTextFieldBean {
  /** copyright */
  public final static String copyright = 
            "Licensed Material - Property of IBM "
            + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";
  /** cvs */
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectName.java#1 $";
  private final static String cvsTagName = "$Name$";

  private String m_prefix;

  /** constructor */
  public SelectName  (AustinContext ctx, StringBean sBean) throws AustinException {
    // The element name is the bean's type passed through StringUtils.removeSpaces, so the request
    // parameter name depends on that type.
    super(ctx, sBean, StringUtils.removeSpaces(sBean.getType()), "[]{}:\\\\/\"'#@<>,*|");
  }

  /**
   * get current
   */
  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException 
  {
    // A null name is shown as an empty field rather than being passed on.
    initialValue = StringUtils.checkString( bean.getName(), "");
    return super.getCurrent(request);
    
  }

  /**
   * do select
   */
  public void doSelect (HttpServletRequest request ) throws AustinException 
  {
    // The base class processes the request first. Then the raw parameter, or "" when missing, is
    // stored as the name and set as the element value.
    super.doSelect(request);
    
    setRequest(request);
    String objName = 
      StringUtils.checkString(request.getParameter (elementName), "");
    
    ((StringBean)bean).setName( objName );
    setElementValue(objName);
  }
}
