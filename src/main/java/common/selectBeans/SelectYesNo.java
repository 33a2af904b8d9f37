/*
 * Turns the radio select bean into a yes/no choice over a BooleanBean. The constructor maps the
 * localized Yes and No labels to "true" and "false". doSelect lets the parent process the request
 * first and then copies the submitted element value into the bean's name.
 */
package common.selectBeans;

import common.austinBeans.BooleanBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class SelectYesNo extends SelectRadioBean {
  
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  private static final String cvsHeader = 
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectYesNo.java#1 $";
  private static final String cvsTagName = "$Name$";
  
  public SelectYesNo(AustinContext ctx, BooleanBean bean, String sPrefix) {
    // The superclass constructor must run before ctx is used for messages and before the map is
    // installed.
    super(ctx, bean, sPrefix);
    // Keys are display labels and values are the submitted strings; if both labels localize to the
    // same text, the No entry replaces Yes.
    HashMap hmTextValueMap = new HashMap();
    hmTextValueMap.put(ctx.getMessage(ResourceList.SELECTBEANS_INFO_YES, null), Boolean.TRUE.toString());
    hmTextValueMap.put(ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO, null), Boolean.FALSE.toString());
    super.setTextValueMap(hmTextValueMap);
  }
  
  public SelectYesNo(AustinContext ctx, BooleanBean bean) {
    // The default prefix is "yesno" when none is given.
    this(ctx, bean, "yesno");
  }
  
  public void doSelect(HttpServletRequest request) throws AustinException {
    super.doSelect(request);
    setRequest(request);
    // A missing parameter becomes "", which is stored as the name; the cast throws
    // ClassCastException if bean is not a BooleanBean.
    String sName = StringUtils.checkString(request.getParameter(elementName), "");
    ((BooleanBean)bean).setName(sName);
  }
}
