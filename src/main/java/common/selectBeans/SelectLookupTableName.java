/*
 * Offers a text field for entering a lookup table's name and writes the submitted text to the
 * LookupTableBean. Both constructors name the element "lookup_table_name" and hand the
 * SelectTextFieldBean base the same fixed character string. They differ only in whether a UI
 * string is passed on.
 */
package common.selectBeans;

import common.austinBeans.LookupTableBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select the name of a lookup table
 */
public class SelectLookupTableName extends SelectTextFieldBean {
  /** copyright */
  public final static String copyright = 
  "Licensed Material - Property of IBM "
  + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
  + "US Government Users Restricted Rights - Use, duplication or "
  + "disclosure restricted by GSA ADP Schedule Contract with "
  + "IBM Corp.";
  /** cvs */
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectLookupTableName.java#1 $";
  private final static String cvsTagName = "$Name$";
    /** constructor */
  public SelectLookupTableName  (AustinContext ctx, LookupTableBean lkpBean, String uiString  ){
    super(ctx, lkpBean, "lookup_table_name" , "[]{}:\\\\/\"'#@<>,*|", uiString ) ;
  }
  /** constructor */
  public SelectLookupTableName  (
      AustinContext ctx, 
      LookupTableBean lkpBean
      ){
    super(ctx, lkpBean, "lookup_table_name" , "[]{}:\\\\/\"'#@<>,*|" ) ;
  }
  
  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException {
    // The field always starts empty, even when the bean already has a name.
    initialValue = "" ;
    return super.getCurrent(request);
    
  }
  
  public void doSelect (HttpServletRequest request ) throws AustinException {
    // The base class handles the submission first. Then the value under elementName is read, with
    // a missing parameter becoming "". It is stored as the table name and also set as the element
    // value, so a redisplay shows what was typed.
    super.doSelect(request);
    
    setRequest(request);
    String sName = StringUtils.checkString(request.getParameter (elementName), "");
    ((LookupTableBean) bean).setName( sName );
    setElementValue(sName);
  }
}
