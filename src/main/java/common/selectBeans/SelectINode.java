/*
 * Lets the user pick one attribute node of a category spec and stores the choice on the ObjectBean
 * as a CategorySpecAttrib. getCurrent builds an AttributeSelectionCtrl over the catalog and seeds
 * it from the bean's flattened attribute. Depending on a user setting, it either passes the
 * control's option labels and values to the inherited drop-down renderer or writes its own form
 * with a client-side check. doSelect unflattens the posted 'dd_sel' value back into the bean, and
 * getAfter then shows the chosen attribute's name. getCurrent dereferences the CatalogBean, so it
 * must not be null.
 */
package common.selectBeans;

import com.ibm.ccd.content.controls.AttributeSelectionCtrl;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import common.austinBeans.CatalogBean;
import common.austinBeans.CategoryTreeBean;
import common.austinBeans.ObjectBean;
import common.austinBeans.SpecBean;
import common.context.AustinContext;
import common.enum_.gen.DynamicRuleTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.web.webobjects.Form;
import common.web.webobjects.controls.SelectInputCtrl;

import javax.servlet.http.HttpServletRequest;

public class SelectINode extends DropDownSelectBean 
{
	//copyright statement
	public static final String copyright = "Licensed Material - Property of IBM " +
         ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All" +
         " Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
         " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectINode.java#1 $";	
	private static final String cvsTagName = "$Name:  $";

    CatalogBean m_ctgBean;
    CategoryTreeBean m_ctrBean;
	SpecBean m_specBean;
	ObjectBean m_objBean;
    boolean m_getCtr = false,
    		m_getCtg = false,
    		m_getSpec = false;

    /**
     * Passed to the control's setSelectAttributeGroupType on every render;
     * setSelectAttributeGroupType changes it for later renders.
     */
    int m_selectAttributeGroupType = 2;
    /**
     * Used as the control's label and as the text for the client-side empty-selection check. It
     * defaults to a localized message and can be replaced with setDisplayString before rendering.
     */
    String m_display_text = "";
    /**
     * Object must be given so the flattened CSA can be read from the bean
     * (if any has been set before).
     */
    public SelectINode(
        final AustinContext ctx, 
        final ObjectBean obj, 
        final SpecBean specBean,
        final CatalogBean ctgBean,
        final CategoryTreeBean ctrBean)
	{
		super(ctx, obj);

		m_objBean = obj;
		m_specBean = specBean;
		m_ctrBean = ctrBean;
		m_ctgBean = ctgBean;
        prefix = "inode"; // Overwrite the default prefix
        
        m_display_text = ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_AN_SPEC_NODE).toString();
    }
    
    public StringBuffer getCurrent(final HttpServletRequest request) throws AustinException
    {
        // The flattened string is the same encoding that doSelect unflattens, so the previously
        // chosen node comes up as the initial value. For any other bean content, initialValue is
        // left as it was.
        if (m_objBean != null && m_objBean.getBean() != null && m_objBean.getBean() instanceof CategorySpecAttrib)
            initialValue = ((CategorySpecAttrib)m_objBean.getBean()).flatten();
                
        // Only the select mapping is set. The edit, view and new mappings are nulled on each call,
        // which clears any left from an earlier render.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", ""});
        fmEdit = null;
        fmView = null;
        fmNew = null;
        
        // 'Dropdown' is also passed as checkString's fallback, so a missing setting means
        // drop-down mode; any other stored value switches to the custom form below.
        boolean _bDropDown =  StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue
            (UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE"), 
                "Dropdown").equals("Dropdown");

        // With the prefix set in the constructor, this form is named 'inode_sel_form'.
        Form f = new Form(ctx, prefix + "_sel_form");
        
        // The control is built in both modes. The drop-down path only borrows its option lists,
        // while the form path renders it whole. It posts under 'dd_sel', which doSelect reads.
        AttributeSelectionCtrl ctrl = new AttributeSelectionCtrl(
            ctx, 
            "dd_sel",
            m_ctgBean.getBean(),
            f, 
            m_display_text, 
            DynamicRuleTypeEnum.EXPRESSION_ENUM,
            false,
            true, 
            true);
        
        ctrl.setSelectAttributeGroupType(m_selectAttributeGroupType);
        // The control's own button is hidden; the form path adds its own submit button that calls
        // submitFormSelect instead.
        ctrl.setShowButton(false);
        
        if (_bDropDown)
        {
            // getCtrl is cast to SelectInputCtrl, so a different inner control type would throw
            // ClassCastException here.
            selectTxts = ((SelectInputCtrl) ctrl.getCtrl()).getOptionLabels();
            selectValues = ((SelectInputCtrl)ctrl.getCtrl()).getOptionValues();
            
            return super.getCurrent(request);
        }

        // Non-dropdown form with the attribute selection control
        StringBuffer sbForm = new StringBuffer(1000);
        sbForm.append("<form method=post name=\"" + f.getName() + "\" " + "action=\"" + url + "\" " + "onSubmit=\"return true;\">\n");
        sbForm.append("<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n");
        sbForm.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");       
        sbForm.append(currentBackLinks.getIntoForm() + "\n");
        sbForm.append("<table border=0>\n<tr>\n<td>\n");

        sbForm.append("<td nowrap valign='middle'>");
 
        sbForm.append(ctrl.toString());
        
        sbForm.append(UtilBean.getSubmitButtonJS(
            ctx, 
            ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
            "onclick='submitFormSelect(); return false;'", 
            true, 
            ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()));

        sbForm.append("</td>");       
        sbForm.append("</td>\n</tr>\n</table>\n\n");
        sbForm.append("</form>\n");

        // Add scripts
        sbForm.append("<script>\n");        
        // Client-side guard: checkText is run on the 'dd_sel_name' field with the display text. A
        // non-empty message is passed to showError and the submit does not happen.
        sbForm.append(
            "\nfunction submitFormSelect()" + 
            "\n{" + 
            "\n   var f = " + "document." + f.getName() + ";" + 
            "\n   var s = checkText(f.dd_sel_name, '" + m_display_text + "');" +
            "\n   if (s != \"\")" +
            "\n   {" + 
            "\n      showError(s);" + 
            "\n      return;" +
            "\n   }" +
            "\n   f.submit();" + 
            "\n   return false;" +
            "\n}");        
        sbForm.append("</script>\n");
        return sbForm;
    }


	public void doSelect(final HttpServletRequest request)
	throws AustinException
	{
		setRequest(request);
        // A missing parameter and '-1' both leave the bean untouched, so an empty pick keeps the
        // earlier selection.
        if (request.getParameter("dd_sel") == null )		// Nothing selected
		{
		}
        else if (request.getParameter("dd_sel").equals("-1"))		// Nothing selected
		{
		}
		else
		{

			String flattenedCSA = request.getParameter("dd_sel");
			// Replaces whatever object the bean held with the unflattened attribute, which is the
			// type getCurrent and getAfter test for with instanceof.
			m_objBean.setBean(CategorySpecAttrib.unflatten(flattenedCSA));
		}
	}

	public StringBuffer getAfter()
	{
		// The attribute's name is shown via getAfterMsg only when a CategorySpecAttrib is stored;
		// otherwise the parent's after-text is used.
		if (m_objBean != null
			&& m_objBean.getBean() != null
			&& m_objBean.getBean() instanceof CategorySpecAttrib)
		{
			StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
			table.append("<td>"
					+ getAfterMsg(
						bean.getType(),
						((CategorySpecAttrib)m_objBean.getBean()).getName())
					+ "</td>\n");
			table.append("</tr></table>\n");
	
			return table;
	
		}
		else
			return super.getAfter();

	}

	public void setGetSpecAttrs(final boolean b)
		{ m_getSpec = b; }
	public void setGetCtgAttrs(final boolean b)
		{ m_getCtg = b; }
	public void setGetCtrAttrs(final boolean b)
		{ m_getCtr = b; }	
	public void setDisplayString(String s)
	{ m_display_text = s; }
	
	public void setSelectAttributeGroupType(int type)
	{
	    m_selectAttributeGroupType = type;
	}

}
