/*
 * Offers a drop-down of the current company's lookup-table specs and stores the chosen spec id on
 * the LookupTableBean, which is held inside a NamedBean. getCurrent queries the specs and fills
 * parallel text and value arrays. When there are no specs it renders only a message with a "new"
 * link. Otherwise it delegates to the base renderer with extra new and edit links. getAfter
 * resolves the stored id to a spec name for display, and doSelect writes a submitted id back.
 */
package common.selectBeans;

import common.austinBeans.LookupTableBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSpcSpecification;
import common.gendb.GenCtgSpcSpecificationTable;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableSpec extends DropDownSelectBean {
  public final static String copyright = 
  "Licensed Material - Property of IBM "
  + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
  + "US Government Users Restricted Rights - Use, duplication or "
  + "disclosure restricted by GSA ADP Schedule Contract with "
  + "IBM Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectLookupTableSpec.java#1 $";
  private final static String cvsTagName = "$Name$"; 
  public SelectLookupTableSpec(AustinContext ctx, LookupTableBean lkpBean) {
    super(ctx, new NamedBean(lkpBean, AvailableBeanTypes.TYPE_SPEC,""));
    prefix = "lookup_table_spec" ;
  }
  public SelectLookupTableSpec(AustinContext ctx, LookupTableBean lkpBean, String dispname) {
    // This matches the first constructor but also passes a display name to the base class.
    super(ctx, new NamedBean(lkpBean, AvailableBeanTypes.TYPE_SPEC,""), dispname);
    prefix = "lookup_table_spec" ;
  }
  protected LookupTableBean getLookupTableBean (){
    return (LookupTableBean)(((NamedBean)bean).getBean());
  }
  
  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException {
    // The bean's current spec is preselected, falling back to "-1" when StringUtils.checkString
    // rejects the stored value.
    initialValue = StringUtils.checkString( getLookupTableBean().getLkpSpec(), "-1");

    fmSelect = new FormMapping ( url , getSelectBeanString() , nextSequence , 
				 new String [] { "sel_lookup_table_spec_name" , "sel_lookup_table_spec" });
    fmEdit = null; fmView = null;   fmNew = null;

    String [][]  specs;
    // The lookup is restricted to the context's company and to lookup-spec type.
    specs = QueryExec.getSpecsByCompanyAndType(ctx,
                                               ctx.getCompanyId(),
                                               -2,
                                               SpecAttributeEnum.TYPE_ENUM.db,
                                               SpecTypeEnum.LKP_SPEC_ENUM.db );
        
    String [] tempTxts = new String[specs.length];
    String [] tempValues = new String[specs.length];
    // Each result row gives its column 0 as the option value (the spec id) and its column 1 as the
    // option text (the name).
    for (int i = 0 ; i < specs.length; i++ ){
      tempTxts[i] = specs[i][1];
      tempValues[i] = specs[i][0];
    }
    selectTxts = tempTxts ;
    selectValues = tempValues ;
    
    StringBuffer s ;
    // An empty query result takes this branch. The base renderer is then skipped, so the page
    // shows only the message and a link that calls the page's new_spec() function.
    if (selectValues == null || selectValues.length == 0){
      s = new StringBuffer()  ;
      s.append("<table border=0><tr><td><td nowrap>"+
	       ctx.getMessage( ResourceList.LOOKUP_INFO_NO_SPECS_AVAILABLE) +
	       "&nbsp;&nbsp;"+ 
	       "<a href='' onclick='new_spec(); return false'>"+
	       ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON) + "</a>" +
	       "</td><td width=100% ></td></td></tr></table>") ;
    }else {
      // The extra cell adds links calling new_spec() and edit_spec() next to the drop-down.
      s = super.getCurrent(request, 
			   "<td>&nbsp;&nbsp;<a href='' onclick='new_spec(); return false'>"+
			   ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON) + "</a>" +
			   "&nbsp;&nbsp;"+
			   "<a href='' onclick='edit_spec(); return false'>"+
			   ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) + "</a>" +
			   "</td>");      		
    }
    return s;
  }
  
  public StringBuffer getAfter(){
    GenCtgSpcSpecification spec = null;
    try{
      // The stored spec is parsed as an integer and looked up. An AustinException is swallowed and
      // leaves spec null, which shows the "none selected" text below.
      spec = GenCtgSpcSpecificationTable.getById(ctx, new Integer(getLookupTableBean().getLkpSpec()).intValue());
    }catch(AustinException ae) {
      // just ignore it
      System.out.println("blah");
    }

    if (spec != null){
     return new StringBuffer("<table><tr><td>"+
                       ctx.getMessage(ResourceList. SELECTBEANS_INFO_SELECTED_SPEC, new Object[]{spec.getName()}) +
                       "</td></tr></table>\n"  );
    }else{
      return new StringBuffer("<table><tr><td>"+
                       ctx.getMessage(ResourceList. SELECTBEANS_INFO_SELECTED_SPEC, new Object[]{ctx.getMessage(ResourceList. SELECTBEANS_INFO_NONE_SELECTED)}) +
                       "</td></tr></table>\n"  );
    }
  }
  
  public void doSelect (HttpServletRequest request ) throws AustinException {
    setRequest(request);
    String specId = StringUtils.checkString(request.getParameter("sel_lookup_table_spec"), "");
    // An empty or missing parameter leaves the previous spec unchanged. A non-numeric value makes
    // new Integer throw NumberFormatException.
    if (specId.length() > 0)
      getLookupTableBean().setLkpSpec(new Integer(specId).intValue()) ;
  }
}
