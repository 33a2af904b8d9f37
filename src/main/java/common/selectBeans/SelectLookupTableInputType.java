/*
 * Offers a drop-down with two fixed choices for how a lookup table is filled, and records the
 * choice on the lookup table bean. The LookupTableBean is wrapped in a NamedBean so the
 * DropDownSelectBean base can handle it, and getLookupTableBean unwraps it again. getCurrent
 * builds the options and form mapping and then lets the base class render them. doSelect stores
 * the submitted value, and getAfter shows that stored value.
 */
package common.selectBeans;

import common.austinBeans.LookupTableBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableInputType extends DropDownSelectBean {
  public final static String copyright = 
            "Licensed Material - Property of IBM "
            + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectLookupTableInputType.java#1 $";
  private final static String cvsTagName = "$Name$"; 
  /** constructor */
  public SelectLookupTableInputType (AustinContext ctx, LookupTableBean lkpBean) {
    // The bean field must stay a NamedBean that wraps a LookupTableBean, because the cast in
    // getLookupTableBean depends on it.
    super (ctx, new NamedBean(lkpBean, "input type", ""));
    prefix = "lookup_table_input_type" ;
  }
  protected LookupTableBean getLookupTableBean (){
    return (LookupTableBean)(((NamedBean)bean).getBean());
  }         
  
  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException {
    // This always preselects option "0", whatever input type the bean already holds.
    initialValue = "0" ;

    fmSelect = new FormMapping ( url , getSelectBeanString() , nextSequence , 
				 new String [] { "sel_lookup_table_input_type" , "sel_lookup_table_input_type_value" });
    // Only the select mapping is kept, so no edit, view or new action is wired for this bean.
    fmEdit = null; fmView = null;   fmNew = null;
    String [] asValues = new String[2];
    String [] asTxts = new String[2];
    for (int i=0; i < asValues.length; i++){
      // Each option value is its index as a string, so "0" maps to the create-empty-table text and
      // "1" to the import-from-file text.
      asValues[i] = "" + i;
      switch (i){
        case 0:
          asTxts[i] = ctx.getMessage(ResourceList.LOOKUP_INFO_CREATE_EMPTY_TABLE).toString();
          break;
        case 1:
          asTxts[i] = ctx.getMessage(ResourceList.LOOKUP_INFO_IMPORT_DATA_FROM_FILE).toString();
          break;
      }
    }
    selectTxts = asTxts ;
    selectValues = asValues ;
    
    return super.getCurrent(request);
  }
  
  public StringBuffer getAfter(){
    return new StringBuffer("<table><tr><td>"+
			    ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_INPUT_TYPE).toString() + ": <b>" +
                            getLookupTableBean().getLkpInputType() + "</b>.</td></tr></table>\n"  );
    
  }
  public void doSelect (HttpServletRequest request ) throws AustinException {
    setRequest(request);
    // The first name from the form mapping is read here, and a missing parameter is stored as an
    // empty string.
    String sInput = StringUtils.checkString(request.getParameter("sel_lookup_table_input_type"), "");
    getLookupTableBean().setLkpInputType(sInput);
  }
}
