/*
 * Renders and processes a picker that lets the user assign distributions and distribution groups
 * to a distribution group bean. getCurrent emits a script and a form: a popup fills a read-only
 * names field and a hidden ids field through postRes, and a second form opens the page for
 * creating a new distribution. doSelect reads the posted ids, splits them into distribution ids
 * and group ids, and passes both to dgb.updateData. The names text is shared through dgb and
 * selectedNames, so it appears in the form on the next render and in the after-message.
 */
package common.selectBeans;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.DistributionGroupBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/** 
 * This class supports the Distribution selection box. Class fields define the SubmitButton. The
 * SelectDistributionGroup class uses the Select Distribution popUp window to specically add
 * Distributions to the Distribution Group. 
 * 
 * <pre>
 *  SELECT Target </td>   <input type="textfield text"> Target name</td>   <input type="Submit Button">
 *  
 *	See also: ISelectBeanAdapter
 * </pre>
 */
public class SelectDistributionGroup extends ISelectBeanAdapter
{/**
	 *
	 * @dgb is Distribution Group Bean
	 * @selectedNames is a string that has a list of selected Distributions / Distribution Groups
	 * @close closes select Distribution Group window 
	 * 
	 **/
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "

            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "

            + "US Government Users Restricted Rights - Use, duplication or disclosure "

            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDistributionGroup.java#1 $";

    private static final String cvsTagName = "$Name$";
    

    /**
     * When true, the generated postRes function closes the popup right after it copies the chosen
     * values into the form.
     */
    private boolean close;
    /**
     * Text for the dist_names field. It starts as the localized "no distributions selected"
     * message and, after doSelect, holds whatever dgb reports as its names.
     */
    private String selectedNames;
    DistributionGroupBean dgb = null;

    /**
     *  Constructor for the SelectDistributionGroup object
     * 
     * @param  ctx    
     * @param  close  
     * @param  bean   
     */
    public SelectDistributionGroup(AustinContext ctx, boolean close, INamed bean)
    {
        setAustinContext(ctx);
        this.close = close;
        // A bean of any other type fails here with ClassCastException. A null bean passes the
        // cast, but getBefore, getCurrent, getAfter and doSelect all dereference dgb.
        dgb = (DistributionGroupBean)bean;
        prefix = "distribution_group"; // -distribution group configuration-

        // This default is shown until doSelect replaces it.
        selectedNames = ctx.getMessage(ResourceList.CATALOG_INFO_NO_DISTRIBUTIONS_SELECTED)
            .toString();
    }

    public StringBuffer getBefore()
    {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append("<td>" + getBeforeMsg(dgb.getType()) + "</td>\n");
        table.append("</tr></table>\n");
        return table;
    }
  
    
    /**
     * Returns the script followed by one table row holding two forms. The script has to come first
     * because the form handlers call openDistWin and check_dist_form, which it defines.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
    	
        // URL of the distribution selection popup
        String url = Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DISTRIBUTION);
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        StringBuffer js = new StringBuffer("");
        

        js.append("<script language=\"JavaScript\">\n");
        js.append("var win_dist = null;\n");
        js.append("\n");
        js.append("function openDistWin() {\n");
        // Reuses an open popup instead of opening another. openTrigoPopupWin is not defined in
        // this script, so it must already exist on the page.
        js.append("    if (win_dist == null || win_dist.closed) {\n");
        js.append("        win_dist = openTrigoPopupWin('" + url + "');\n");
        js.append("    }\n");
        js.append("}\n");
        js.append("\n");
        js.append("function closeWin() {\n");
        js.append("    if (win_dist != null && !win_dist.closed)\n");
        js.append("        win_dist.close();\n");
        js.append("}\n");
        js.append("\n");
        // Called from the popup with the chosen ids and names. doSelect expects dist_ids as
        // comma-separated values, where a leading G marks a group id.
        js.append("function postRes(ids, names) {\n");
        js.append("    var f = document.select_distribution_form;\n");
        js.append("    f.dist_names.value = names;\n");
        js.append("    f.dist_ids.value = ids;\n");
        js.append("    f.dist_names.focus();\n");
        // Closing is decided when the page is generated, not in the browser, and it happens only
        // after both fields are set.
        js.append((close ? "closeWin();\n" : "") );
        js.append("}\n");
        js.append("\n");
        js.append("function check_dist_form() {\n");
        js.append("    var f = document.select_distribution_form ;\n");
        js.append("    var s = ''\n");
        js.append("        + checkText(f.dist_names, '"
                        + ctx.getMessage(ResourceList.ALERTS_INFO_DISTRIBUTIONS).toString() + "');\n");
        js.append("        return true;\n");
        js.append("}\n");
        js.append("</script>\n");

       // the selection form
        table.append("<form method=post name=select_distribution_form "
                        + "onsubmit='return check_dist_form()'>\n" + "<input type=hidden name=sequence value= '" + nextSequence + "'>\n"
                        + "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n"
                        + "<input type=hidden name=dist_ids>\n"
                        + currentBackLinks.getIntoForm()
                        + "\n"
                        + "<td nowrap>"
                        + getCurrentSelectMsg(
                                dgb.getType(),
                                false)
                        + " </td>"
                        + "<td> <input class=\"form\" type=textfield size=50 name=dist_names onfocus='blur()' value=\""
                        + escapeHtml(selectedNames)
                        + "\"></td>\n"
                        + "<td>"
                        + UtilBean
                                .getSubmitButtonJS(ctx,
                                        ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
                                        "onclick='openDistWin(); return false'", true, null)
                        + "</td>"
                        + "<td>"
                        + UtilBean
                                .getSubmitButton(ctx,
                                        ctx
                                                .getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
                                        "select_distribution_form", true,
                                        ctx.getMessage(
                                                ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT)
                                                .toString()) + "</td>" + "</form>\n");

        // form with the button for creating a new distribution
		table.append("<form method=post name=sel_report_dist_new action='"
				+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION_TABLE)
				+ "' onsubmit='return true'>"
				+ newBackLinks.getIntoForm()
				+ "\n"
				+ "<td width=100% ></td>"
				+ " <td>"
				+ UtilBean.getSubmitButton(ctx, ctx
						.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON),
						"sel_report_dist_new ", true,
						null) + "</form>\n" + "</td>\n");
        table.append("</tr></table>\n");

        // Appending the table to js puts the script ahead of the forms in the returned buffer.
        js.append(table);
        return js;

    }
    
    /**
     * Uses the names now held by dgb, HTML-escaped, so after doSelect it shows either the
     * submitted names or the "none selected" message.
     */
    public StringBuffer getAfter()
    {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");

        table.append("<td>" + getAfterMsg(dgb.getType(), escapeHtml(dgb.getNames())) + "</td>\n");
        table.append("</tr></table>\n");
        return table;
    }
    
    /**
     * Updates dgb from the posted dist_ids and dist_names. The ids decide whether anything was
     * selected; the names field is not checked for that.
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        setRequest(request);
        
        // temp string buffer for ids ..
        StringBuffer distGrpId = new StringBuffer();
        StringBuffer distId    = new StringBuffer();
        
        // A missing dist_ids becomes "", which gives zero tokens and therefore the "none selected"
        // branch.
        StringTokenizer id_tokens =
            new StringTokenizer(StringUtils.checkString(request.getParameter("dist_ids"), ""), ",");
        selectedNames = StringUtils.checkString(request.getParameter("dist_names"), "");
      
        // No distribution has been selected
        if (id_tokens.countTokens() == 0)
        {
            // With no ids, the posted names are ignored and the bean gets the localized "none
            // selected" text.
            dgb.setNames(ctx.getMessage(ResourceList.CATALOG_INFO_NO_DISTRIBUTIONS_SELECTED).toString());
        }
        else
        {
            // sets the message to INamed bean
            dgb.setNames(selectedNames);
        }
        // Re-read from the bean so the field shows exactly what dgb stores on the next render.
        selectedNames = dgb.getNames();
        
        // Example: dist_ids "12,G7,15" gives distId "12|15|" and distGrpId "7|". Each id keeps a
        // trailing "|", and a kind with no ids yields "". Both strings reach updateData even when
        // they are empty.
        while (id_tokens.hasMoreTokens())
        {
            String temp = id_tokens.nextToken();
            // substring(1) drops only the G, so "G7" becomes "7". Tokens without a leading G are
            // taken as distribution ids unchanged.
            if(temp.startsWith("G"))
            {
            	//building group id's separated by "|"
           	 	distGrpId.append(temp.substring(1,temp.length()) + "|"); 
            }else
            {
            //build the dist id string separated by "|" .
           	 distId.append(temp + "|");
            }
        }
        // Update the values into dgb calling updateData method ..
        dgb.updateData(distId.toString(),distGrpId.toString());
    }
    
   /**
    * Returns the string which has the distribution Group Ids that are selected ..
    * @return String
    */
    public String getDistGrps()
    {
    	// Delegates to dgb, which doSelect fills with the group ids through updateData.
    	return dgb.getDistGrpsString();
    }
    /**
     * Returns the String which has the distribution ids that are selected ..
     * @return String
     */
    public String getDists()
    {
    	// Delegates to dgb, which doSelect fills with the distribution ids through updateData.
    	return dgb.getDistsString();
    }
    
    /**
     * Replaces the five characters that are special in HTML text and quoted attributes, and copies
     * everything else. Example: "A&B <x>" becomes "A&amp;B &lt;x&gt;". A null input returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns true only when the effective company has at least one distribution. A null or empty
     * result, or any AustinException from the lookup, gives false.
     */
    private boolean distributionExist() {
		try {
			Distribution[] distAll = Distribution.getByCompany(ctx, ctx
					.getSecurityContext().getEffCmpId());
			if (distAll == null || distAll.length == 0)
				return false;
		} catch (AustinException e) {
			return false;
		}
		return true;
	}
}
