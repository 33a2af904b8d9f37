/*
 * Renders a form in which the display options for comparing catalog items come from a popup window
 * rather than being typed. The script defines openDiffWin, which opens the popup page, and
 * postRes, which writes ids and names into the hidden diff_option_ids field and the read-only
 * diff_option_names field. check_diff_catitems_form runs checkText on the names field and blocks
 * submission when it returns a message. doSelect copies both posted values into the
 * DiffCatItemsBean, and getAfter shows the chosen names. Each bean value written into the page
 * passes through escapeHtml.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.austinBeans.DiffCatItemsBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean that lets the user pick the display options used when
 * comparing catalog items, through a popup window.
 */
public class SelectDiffCatItems extends ISelectBeanAdapter {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDiffCatItems.java#1 $";
	
	private final static String cvsTagName = "$Name$";
	
	private int companyId = -1;

	private ICatalog ctg = null;

	private DiffCatItemsBean diff = null;
	
	/**
	 * When true, postRes also closes the popup after filling the form.
	 */
	boolean close = false;

	public SelectDiffCatItems(AustinContext ctx, ICatalog ctg, DiffCatItemsBean diff, boolean close) {
		super();
		setAustinContext(ctx);
		this.ctg = ctg;
		this.diff = diff;
		this.close = close;
		this.prefix = "diff_catitems";
	}
	
	public StringBuffer getBefore() {
		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		table.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_DISPLAY_OPTION).toString() + "</td>\n");
		table.append("</tr></table>\n");
		return table;
	} //end-of getBefore

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		// companyId is refreshed from the context on every render.
		companyId = ctx.getCompanyId();
		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		
		StringBuffer js = new StringBuffer("");
		// The script comes first in the returned buffer, so its functions are defined before the
		// form that calls them.
		js.append(""
			+"<script language=\"JavaScript\">\n"
			+"var win_diff = null;\n"
			+"\n"
			+"function openDiffWin() {\n"
			+"\t\twin_diff = openTrigoPopupWin('"+Tools.getURL(ctx,ResourceList.PAGE_OBJ_SELECT_DIFF_CAT_ITEMS)+"');\n"
			+"}\n"
                        +"\n"
			+"function closeWin() {\n"
			+"\tif (win_diff != null && !win_diff.closed)\n"
			+"\t\twin_diff.close();\n"
			+"}\n"
			+"\n"
			+"function postRes(ids, names) {\n"
			+"\tvar f = document.select_diff_catitems_form;\n"
			+"\tf.diff_option_names.value = names;\n"
			+"\tf.diff_option_ids.value = ids;\n"
			+"\tf.diff_option_names.focus();\n"
			+(close?"closeWin();\n":"")
			+"}\n"
			+"\n"
			+"function check_diff_catitems_form() {\n"
			+"\tvar f = document.select_diff_catitems_form;\n"
			+"\tvar s = ''\n"
			+"\t\t+ checkText(f.diff_option_names, '"+ctx.getMessage(ResourceList.CATEGORY_INFO_DIFF_OPTIONS).toString()+"');\n"
			+"\tif (s == '')\n"
			+"\t\treturn true;\n"
			+"\tshowFormError(s);\n"
			+"\treturn false;\n"
			+"}\n"
			+"</script>\n"
		);

		
		// The names field blurs on focus, so it is not typed into directly, and both bean values
		// are escaped because they land inside double-quoted attributes. The popup button's
		// onclick returns false, so clicking it opens the window without submitting the form.
		table.append(""
			+"<form method=post name=select_diff_catitems_form onsubmit='return check_diff_catitems_form()'>\n"
			+"<input type=hidden name=doit value=sel_diff_catitems>\n"
			+"<input type=hidden name=sequence value=" + nextSequence + ">\n"
			+"<input type=hidden name=diff_option_ids value=\"" + escapeHtml(diff.diff_option_ids) + "\">\n"
			+"<td nowrap>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_DISPLAY_OPTION).toString() + " <input class=\"form\" type=textfield size=50 name=diff_option_names onfocus='blur()' value=\"" + escapeHtml(diff.diff_option_names) + "\"></td>\n"
			+ "<td>" + 
			UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "onclick='openDiffWin(); return false'",true, null) +
			"</td>"
		);


		table.append(""
			+ "<td>" + 
			UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_diff_catitems_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) +
			"</td>"
			+ "</form>\n");

		table.append("</tr></table>\n");

		// The form table is appended to the script buffer, and that combined buffer is what
		// getCurrent returns.
		js.append(table);
		return js;
	} // end of getCurrent

	public StringBuffer getAfter() {
		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		table.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_DISPLAY_OPTION, new Object[]{escapeHtml(diff.diff_option_names)}) + "</td>\n");
		table.append("</tr></table>\n");
		return table;
	} //end-of getAfter

	/**
	 * Missing parameters become empty strings; the values are stored as posted and are escaped
	 * only when written out again.
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		this.setRequest(request);
		diff.diff_option_names= StringUtils.checkString(request.getParameter("diff_option_names"),"");
		diff.diff_option_ids = StringUtils.checkString(request.getParameter("diff_option_ids"),"");
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a<"b" becomes
	 * a&lt;&quot;b&quot;; a null value becomes the text "null" through String.valueOf.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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

}
