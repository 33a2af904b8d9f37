/*
 * Renders and processes the difference-type picker in three states: a plain message before
 * selection, an editable form while selecting, and a message showing the chosen names afterwards.
 * The form's names field is read-only, so values reach it only through the popup window, whose
 * result is written into the form by the postRes script function. Submitting posts
 * doit=sel_diff_type, and doSelect copies the posted names and ids into the shared DiffTypeBean.
 * The render methods then read that same bean, so a later getAfter or getCurrent shows the new
 * choice.
 */
package common.selectBeans;

import common.austinBeans.DiffTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDiffType extends ISelectBeanAdapter {
    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDiffType.java#1 $";
    private static final String cvsTagName = "$Name$";

	private int companyId = -1;
    /**
     * Held by reference: doSelect writes into it and every render method reads it, so the caller's
     * bean reflects the selection.
     */
    private DiffTypeBean diff = null;
    /**
     * When true, postRes also closes the popup after copying the selection into the form.
     */
    private boolean close = false;

    public SelectDiffType(AustinContext ctx, DiffTypeBean diff, boolean close) {
    	setAustinContext(ctx);
		this.diff = diff;
        this.close = close;
        this.prefix = "diff_type";
    }

	public StringBuffer getBefore() {
		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		table.append("<td>" + getBeforeMsg(diff.getType()) + "</td>\n");
		table.append("</tr></table>\n");
		return table;
	}

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
		companyId = ctx.getCompanyId();

		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		StringBuffer js = new StringBuffer("");
        // The script calls openTrigoPopupWin, checkText and showFormError, which the enclosing
        // page has to supply; postRes overwrites both form fields with the ids and names passed to
        // it, and the submit check rejects an empty names field.
        js.append("<script language=\"JavaScript\">\n"
            + "var win_diff = null;\n"
            + "\n"
            + "function openDiffTypeWin() {\n"
            + "\t\twin_diff = openTrigoPopupWin('" + Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DIFF_TYPE) + "');\n"
            + "}\n"
            + "\n"
            + "function closeWin() {\n"
            + "\tif (win_diff != null && !win_diff.closed)\n"
            + "\t\twin_diff.close();\n"
            + "}\n"
            + "\n"
            + "function postRes(ids, names) {\n"
            + "\tvar f = document.select_diff_type_form;\n"
            + "\tf.diff_type_names.value = names;\n"
            + "\tf.diff_type_ids.value = ids;\n"
            + "\tf.diff_type_names.focus();\n"
            + (close ? "closeWin();\n" : "")
            + "}\n"
            + "\n"
            + "function check_diff_type_form() {\n"
            + "\tvar f = document.select_diff_type_form;\n"
            + "\tvar s = ''\n"
            + "\t\t+ checkText(f.diff_type_names, '" + ctx.getMessage(ResourceList.CATEGORY_INFO_DIFF_TYPES).toString() + "');\n"
            + "\tif (s == '')\n"
            + "\t\treturn true;\n"
            + "\tshowFormError(s);\n"
            + "\treturn false;\n"
            + "}\n"
            + "</script>\n");

		// onfocus blur keeps the names field read-only by hand, and both values pass through
		// encodeHtml so a name such as O"Brien becomes O&quot;Brien and cannot end the
		// double-quoted attribute early.
		table.append("<form method=post name=select_diff_type_form "
						+ "onsubmit='return check_diff_type_form()'>\n"
						+ "<input type=hidden name=doit value=sel_diff_type>\n"
						+ "<input type=hidden name=sequence value='"
						+ nextSequence
						+ "'>\n"
						+ "<input type=hidden name=diff_type_ids value=\""
						+ encodeHtml(diff.diff_type_ids)
						+ "\">\n"
						+ "<td nowrap>"
						+ getCurrentSelectMsg(diff.getType(), false)
						+ " <input class=\"form\" type=textfield size=50 name=diff_type_names onfocus='blur()' value=\""
						+ encodeHtml(diff.diff_type_names) + "\"></td>\n");
		// The onclick returns false, so this button opens the popup without submitting the form.
		table.append("<td>"
						+ UtilBean
								.getSubmitButtonJS(
										ctx,
										ctx
												.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
										"onclick='openDiffTypeWin(); return false'",
										true, null) + "</td>");
		table
				.append("<td>"
						+ UtilBean
								.getSubmitButton(
										ctx,
										ctx
												.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
										"select_diff_type_form",
										true,
										ctx
												.getMessage(
														ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT)
												.toString()) + "</td>");
		// Back links are placed before the closing form tag so they are posted together with the
		// selection.
		table.append(currentBackLinks.getIntoForm() + "</form>\n");
		table.append("</tr></table>\n");
     	// The script is emitted ahead of the table so its functions exist before the form's
     	// handlers can call them.
     	js.append(table);
  		return js;
    }

	public StringBuffer getAfter() {
		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		// Names are escaped here too, because they are inserted into the after message as markup.
		table.append("<td>" + getAfterMsg(diff.getType(), encodeHtml(diff.diff_type_names)) + "</td>\n");
		table.append("</tr></table>\n");
		return table;
	}

	/**
	 * Null stays null. Otherwise "a<b" becomes "a&lt;b", and both quote kinds are escaped so the
	 * result fits single- or double-quoted attributes.
	 */
	private static String encodeHtml(String s) {
		if (s == null)
			return s;
		// Capacity equals the input length, and the buffer grows whenever a character expands to
		// an entity.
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

    public void doSelect(HttpServletRequest request) throws AustinException
    {
		setRequest(request);

		// Both fields are replaced on every post, with "" as the fallback given to checkString;
		// the ids come from the hidden field that postRes filled.
		diff.diff_type_names = StringUtils.checkString(
				request.getParameter("diff_type_names"), "");
		diff.diff_type_ids = StringUtils.checkString(request
				.getParameter("diff_type_ids"), "");
     }
}
