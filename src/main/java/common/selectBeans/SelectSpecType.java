/*
 * Builds a drop-down for choosing a spec's type and writes the chosen value back onto a
 * SpecTypeBean. getCurrent fills the inherited drop-down fields (initial value, view-only flag,
 * form mapping, and parallel value and label arrays) and only then hands rendering to
 * DropDownSelectBean. doSelect reads the posted choice into the bean, and getAfter shows the
 * chosen type's localized name.
 */
package common.selectBeans;

import common.austinBeans.SpecTypeBean;
import common.context.AustinContext;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.security.ObjectActionInfo;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select spec type.
 * 
 * 
 * 
 */
public class SelectSpecType extends DropDownSelectBean  {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpecType.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
    /**
     * Request parameter that carries the choice; it is used both in the form mapping in getCurrent
     * and in doSelect, so the two must stay in step.
     */
    private static final String SEL_SPEC_TYPE = "sel_spec_type"; //$NON-NLS-1$
    private SpecTypeBean specTypeBean;

    /**
     * Constructor 
     */
    public SelectSpecType(AustinContext ctx) throws AustinException {
      // Delegates to the two-argument constructor with no spec bean.
      this(ctx, null);
    }

    /**
     * Constructor
     * @param spec AustinBean used by select (spec is parent)
     */
    public SelectSpecType(AustinContext ctx, SpecTypeBean spec)
    throws AustinException
    {
      super(ctx, spec);
      this.ctx = ctx;
      this.specTypeBean=spec;
      // Overwrites the inherited prefix after the superclass constructor has run.
      prefix = "spec_type"; //$NON-NLS-1$
    }

    /**
     * Returns the HTML form select
     */
    public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
    {
      // A null spec type falls back to the empty string as the preselected value.
      initialValue = StringUtils.checkString(((SpecTypeBean)bean).specType, "");            
      // The select is view-only unless the security context grants the modify-spec-map action.
      viewOnly = (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map));
      fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", SEL_SPEC_TYPE } );
      // Values stored in the bean; index i here pairs with index i of selectTxts, so both arrays
      // must list the same seven types in the same order.
      selectValues = new String[] {
           SpecTypeEnum.FILE_SPEC_ENUM.db 
         , SpecTypeEnum.PRIMARY_SPEC_ENUM.db 
         , SpecTypeEnum.SECONDARY_SPEC_ENUM.db 
         , SpecTypeEnum.MKT_SPEC_ENUM.db 
         , SpecTypeEnum.LKP_SPEC_ENUM.db 
         , SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db 
         , SpecTypeEnum.SUB_SPEC_ENUM.db 
      };
      selectTxts = new String[] {
	        SpecTypeEnum.FILE_SPEC_ENUM.toString(ctx),
	        SpecTypeEnum.PRIMARY_SPEC_ENUM.toString(ctx),
	        SpecTypeEnum.SECONDARY_SPEC_ENUM.toString(ctx),
	        SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx),
	        SpecTypeEnum.LKP_SPEC_ENUM.toString(ctx),
	        SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.toString(ctx),
	        SpecTypeEnum.SUB_SPEC_ENUM.toString(ctx) 
      };
      // The inherited fields set above must be in place before this call, because the superclass
      // renders from them.
      return super.getCurrent(request);
    }

    
    /**
     * Handles the select
     * @param request the request object
     */
    public void doSelect(HttpServletRequest request) throws AustinException{
      setRequest(request);
      //set values to bean
      ((SpecTypeBean)bean).setType(
              StringUtils.checkString(request.getParameter(SEL_SPEC_TYPE),SpecTypeEnum.PRIMARY_SPEC_ENUM.db));
    }


    /**
     * Get text displayed once the selection has been made
     */
    @Override
	public StringBuffer getAfter() {
      StringBuffer sb = new StringBuffer( "<table> <tr><td>"); //$NON-NLS-1$
      // Turns the stored db name back into its enum to show the localized type name.
      sb.append(getAfterMsg(bean.getType(), 
    		  (SpecTypeEnum.getEnumFromDbName(((SpecTypeBean) bean).specType)).toString(ctx))
    		  + "</td>\n");
      sb.append("</tr></table>\n"); //$NON-NLS-1$
      return sb;
    }
}
