/*
 * Offers a drop-down of lookup-table types and records the choice on the LookupTableBean, which is
 * wrapped in a NamedBean. Only one option is built, the single-string lookup type. Its localized
 * text is shown and its database name is submitted. getAfter converts the stored database name
 * back to the enum to display the localized type.
 */
package common.selectBeans;

import common.austinBeans.LookupTableBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableType extends DropDownSelectBean {
  public final static String copyright = 
    "Licensed Material - Property of IBM "
    + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with "
    + "IBM Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectLookupTableType.java#1 $";
  private final static String cvsTagName = "$Name$";
  public SelectLookupTableType(AustinContext ctx, LookupTableBean lkpBean) {
    super(ctx, new NamedBean(lkpBean, AvailableBeanTypes.TYPE_TYPE,""));
    prefix = "lookup_table_type" ;
  }
  protected LookupTableBean getLookupTableBean (){
    return (LookupTableBean)(((NamedBean)bean).getBean());
  }
  
  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException {
    // The bean's type is preselected, defaulting to the single-string type's database name.
    initialValue = StringUtils.checkString(getLookupTableBean().getLkpType(), CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
    
    fmSelect = new FormMapping ( url , getSelectBeanString() , nextSequence ,
         new String [] { "sel_lookup_table_type_name" , "sel_lookup_table_type" });
    fmEdit = null; fmView = null;   fmNew = null;
    
    // Text and value arrays must stay the same length and in matching order, with index 0 being
    // the only choice.
    selectTxts = new String[] {CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.toString(ctx)} ;
    selectValues = new String[] {CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db} ;
    
    return super.getCurrent(request);
  }
  
  public StringBuffer getAfter(){
    // getEnumFromDbName turns the stored database name back into the enum, and toString(ctx) then
    // gives the localized label for the message.
    return new StringBuffer("<table><tr><td>"+
			    ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_TYPE, 
					   new Object[]{
					     CatalogAttributeEnum.getEnumFromDbName(
						getLookupTableBean().getLkpType() )
					         .toString(ctx)
					    }) +
                            "</td></tr></table>\n"  );
  }
  
  public void doSelect (HttpServletRequest request ) throws AustinException {
    setRequest(request);
    String sType = 
      StringUtils.checkString(request.getParameter("sel_lookup_table_type"), "");
    // A missing parameter is stored as "", not as the default used in getCurrent.
    getLookupTableBean().setLkpType(sType);
  }
}
