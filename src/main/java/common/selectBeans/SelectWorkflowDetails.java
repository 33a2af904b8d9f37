/*
 * Renders an HTML form for the workflow held in a WorkflowInstanceBean, with one table row per
 * step holding a timeout field and an approver field. Inline JavaScript opens a
 * performer-selection popup and writes the chosen ids and names back into the row. getCurrent
 * builds the form, and doSelect walks the same step list to read each row's parameters. Field
 * names come from each step's 1-based position in getSteps(), so the step order must be the same
 * when the form is rendered and when it is submitted.
 */
package common.selectBeans;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.austinBeans.WorkflowInstanceBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflStdStepDef;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.AustinTokenizer;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectWorkflowDetails extends ISelectBeanAdapter
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectWorkflowDetails.java#1 $";
	private static final String cvsTagName = "$" + "Name$";

	WorkflowInstanceBean m_wflInstBean;
	boolean m_bShowNew = true;

	/**
	 * Menu index passed through to TableBean when the step table is built.
	 */
	private int subMenu = -1;

	private HttpServletRequest request = null;

	public SelectWorkflowDetails(
		AustinContext ctx,
		WorkflowInstanceBean wfl,
		HttpServletRequest request,
		int subMenu)
		throws AustinException
	{
		this.ctx = ctx;
		m_wflInstBean = wfl;
		this.subMenu = subMenu;
		this.request = request;

		if (m_wflInstBean == null)
			m_wflInstBean = SessionBeanBasket.getWorkflowInstanceBean(ctx);
		// Builds the prefix from the bean after the session fallback has replaced a null argument.
		prefix = "wfl_details" + m_wflInstBean.getWhichString();
	}

	@Override
	public StringBuffer getBefore()
	{
		StringBuffer table = new StringBuffer("\n<table border=0>\n");
		table.append("<tr><td>Select Workflow Details.</td></tr>\n");

		table.append("</table>\n");
		return table;
	}

	/**
	 * Wraps the username in single quotes, so a user named abc becomes 'abc'. Returns an empty
	 * string when no user has that id.
	 */
	public String getUserName(int userId) throws AustinException
	{
		GenSecScuUser cur_user =
			GenSecScuUserTable.getById(ctx, userId);
		String user_name = "";
		if (null != cur_user)
		{
			user_name = "'" + cur_user.getUsername() + "'";
		}
		return user_name;
	}

	/**
	 * Splits on commas and joins the quoted names with commas. For example, ids 4 and 7 give
	 * 'name4','name7'. Tokens that come back null or empty are skipped. A token that is not a
	 * number throws NumberFormatException from parseInt. If the first token is empty, the result
	 * begins with a comma.
	 */
	public String getUserNamesString(String userIds) throws AustinException
	{
		String userNames = "";
		String tok;
		AustinTokenizer atok = new AustinTokenizer(userIds, ',');
		if (atok.hasMoreTokens())
		{
			tok = atok.nextToken();
			System.out.println("tok = " + tok);
			if ((null != tok) && !tok.equals(""))
			{
				userNames = getUserName(Integer.parseInt(tok));
			}
		}
		while (atok.hasMoreTokens())
		{
			tok = atok.nextToken();
			System.out.println("tok = " + tok);
			if ((null != tok) && !tok.equals(""))
			{
				userNames =
					userNames
						+ ","
						+ getUserName(Integer.parseInt(tok));
			}
		}

		return userNames;
	}

	@Override
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// Defaults to an empty string when the parameter is missing, so the hidden field below
		// always receives a non-null value to escape.
		String doit2 =
			StringUtils.checkString(request.getParameter("doit2"), "");

		IWorkflow wflInst = m_wflInstBean.getBean();
		wflInst.getId();

		IWorkflow wfl = wflInst;
		wfl.getId();

		// Becomes the title of the step table.
		String viewName =
			"Workflow details for: " + wfl.getName();

		StringBuffer strBuf = new StringBuffer("");
		// save_wfl_details calls form.submit(), which in browsers does not fire the form's
		// onsubmit handler, so check_wfl_form is not run on that path.
		strBuf.append("<script language=\"JavaScript\">\n");
		strBuf.append("function save_wfl_details() {\n   var f = document.sel_wfl_details_form;\n   f.submit();\n}\n");
		strBuf.append("</script>\n");
		// openWflWin finds the hidden APPROVER_IDS_<step> field and opens the performer page with
		// the step number and current ids in the query string. postRes writes the names into
		// APPROVER_<step> and the ids into APPROVER_IDS_<step>, then closes the popup. The
		// approvers label is placed inside a single-quoted JavaScript literal.
		strBuf.append(
			"<script language=\"JavaScript\">\n"
				+ "var win_appr = null;\n"
				+ "\n"
				+ "function openWflWin(step) {\n"
				+ "    var f = document.sel_wfl_details_form ;\n"
				+ "    var ids = '';\n"
				+ "    for (var i = 0; i < f.length; i++) {\n"
				+ "        var e = f.elements[i];\n"
				+ "        if (e.type == \"hidden\") {"
				+ "            if (e.name == \"APPROVER_IDS_\" + step) {"
				+ "                ids = e.value;\n"
				+ "                break;\n"
				+ "            }\n"
				+ "        }\n"
				+ "    }\n"
				+ "        win_appr = openTrigoPopupWin('"
				+ Tools.getURL(
					ctx,
					ResourceList.PAGE_OBJ_SELECT_PERFORMERS)
				+ "?step=' + step + '&ids=' + ids"
				+ ");\n"
				+ "}\n"
				+ "\n"
				+ "function closeWin() {\n"
				+ "    if (win_appr != null && !win_appr.closed)\n"
				+ "        win_appr.close();\n"
				+ "}\n"
				+ "\n"
				+ "function postRes(step, ids, names) {\n"
				+ "    var f = document.sel_wfl_details_form;\n"
				+ "    for (var i = 0; i < f.length; i++) {\n"
				+ "        var e = f.elements[i];\n"
				+ "        var appr_names = \"APPROVER_\" + step;\n"
				+ "        if (appr_names == e.name) {\n"
				+ "            e.value = names;\n"
				+ "            e.focus();\n"
				+ "        }\n"
				+ "        var appr_ids = \"APPROVER_IDS_\" + step;\n"
				+ "        if (appr_ids == e.name)\n"
				+ "            e.value = ids;\n"
				+ "    }\n"
				+ "closeWin();\n"
				+ "}\n"
				+ "\n"
				+ "function check_wfl_form() {\n"
				+ "    var f = document.sel_wfl_details_form ;\n"
				+ "    var s = '';\n"
				+ "    for (var i = 0; i < f.length; i++) {\n"
				+ "        var e = f.elements[i];\n"
				+ "        if (e.type == \"text\") {"
				+ "            if (e.name.indexOf(\"APPROVER_\") == 0) {"
				+ "                s += checkText(e, '"
				+ ctx
					.getMessage(
						ResourceList.WORKFLOW_INFO_APPROVERS)
					.toString()
				+ "');\n"
				+ "            }\n"
				+ "            if (e.name.indexOf(\"TIMEOUT_\") == 0) {"
				+ "                s += checkInt(e, 'Timeout');\n"
				+ "            }\n"
				+ "        }\n"
				+ "    }\n"
				+ "    return true;\n"
				+ "}\n"
				+ "</script>\n");

		// The form posts doit (this bean's select string) and doit2 back, so the request can be
		// routed to this bean again; the back links are embedded as well.
		strBuf.append(
			"<form name=sel_wfl_details_form onsubmit='return check_wfl_form()'><input type=hidden name=\"doit\" value=\""
				+ getSelectBeanString()
				+ "\">\n"
				+ "<input type=hidden name=\"doit2\" value=\""
				+ escapeHtmlAttribute(doit2)
				+ "\">\n"
				+ currentBackLinks.getIntoForm()
				+ "\n");

		// Five headers, matching the column count of 5 given to TableBean and the size of cols.
		String[] headers =
			new String[] {
				"Step#",
				"Step Name",
				"Step Type",
				"TimeOut (in seconds)",
				"Approvers" };

		TableBean table1 =
			new TableBean(
				request,
				ctx,
				subMenu,
				viewName,
				5,
				headers,
				null,
				"");

		String[] cols = new String[5];

		// Assumes getSteps() returns an ArrayList of GenWflStdStepDef; any other type makes these
		// casts throw ClassCastException. Null elements are skipped but still use up a position.
		ArrayList al_steps = (ArrayList) wfl.getSteps();
		for (int i = 0; i < al_steps.size(); i++)
		{
			GenWflStdStepDef wsd =
				(GenWflStdStepDef) al_steps.get(i);
			if (null != wsd)
			{
				// Each step gets its 1-based position here, so every row has its own field names and
				// popup argument.
				int wsd_id = i + 1;
				String wsd_name = wsd.getName();
				String timeOutAttribName =
					"TIMEOUT_" + wsd_name;
				String appAttribName =
					"APPROVER_" + wsd_name;
				String timeOutAttribId = "TIMEOUT_" + wsd_id;
				String appAttribId = "APPROVER_" + wsd_id;
				String appAttribIdsName =
					"APPROVER_IDS_" + wsd_id;

				// Fields start out blank, so the form shows no stored timeout or approvers.
				String timeOutAttribValue = "";
				String appAttribValue = "";
				String attr_timeout = null;
				String attr_approvers = null;
				String appAttribIdsValue = "";

				if (null != attr_approvers)
				{
					appAttribValue =
						getUserNamesString(appAttribIdsValue);
				}

				cols[0] = wsd_id + "";
				cols[1] = wsd_name;
				cols[2] = wsd.getType();
				cols[3] =
					"<input class=\"form\" type=textfield size=20 name='"
						+ timeOutAttribId
						+ "' value='"
						+ timeOutAttribValue
						+ "'>";
				// The visible approver field calls blur() on focus, so the user cannot type into
				// it and it changes only through the popup. The hidden field holds the ids, and
				// the button passes the step number to openWflWin.
				cols[4] =
					"<input class=\"form\" type=textfield size=20 name='"
						+ appAttribId
						+ "' onfocus='blur()' value=\""
						+ appAttribValue
						+ "\">"
						+ "<input type=hidden size=20 name='"
						+ appAttribIdsName
						+ "' value='"
						+ appAttribIdsValue
						+ "'>"
						+ UtilBean.getSubmitButtonJS(
							ctx,
							ctx.getImage(
								ResourceList
									.COMMON_IMAGE_POPUP_BUTTON),
							"onclick='openWflWin(\""
								+ wsd_id
								+ "\", \""
								+ appAttribIdsValue
								+ "\"); return false'",
							true,
							null);

				table1.addRow(cols);
				// A new array is allocated for each row instead of reusing the one just passed to
				// addRow.
				cols = new String[5];
			} // end of if null != wsd
		} // end of for loop

		strBuf.append(table1.displayTable());
		strBuf.append("<br>\n");
		// The commit button calls save_wfl_details, which submits the whole form.
		strBuf.append(
			UtilBean.getSubmitButtonJS(
				ctx,
				ctx.getImage(
					ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
				"Save Workflow details",
				"onclick='save_wfl_details(); return false'",
				true,
				null));

		strBuf.append("</form>\n");

		return strBuf;
	}

	@Override
	public StringBuffer getAfter()
	{
		return new StringBuffer(
			"Done Selecting Workflow details");
	}

	@Override
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		this.setRequest(request);

		// Reads each step's fields by the same position-based names that getCurrent writes, so the two
		// must stay in step.
		IWorkflow newWflInstance = m_wflInstBean.getBean();
		IWorkflow wfl = newWflInstance;

		ArrayList al_steps = (ArrayList) wfl.getSteps();
		for (int i = 0; i < al_steps.size(); i++)
		{
			GenWflStdStepDef wsd =
				(GenWflStdStepDef) al_steps.get(i);
			if (null != wsd)
			{
				int wsd_id = i + 1;
				String timeOutAttribId = "TIMEOUT_" + wsd_id;
				String appAttribId = "APPROVER_" + wsd_id;
				String appAttribIdsName =
					"APPROVER_IDS_" + wsd_id;

				// A missing timeout or approver parameter is read as an empty string instead of
				// null.
				String attr_timeout =
					StringUtils.checkString(
						request.getParameter(timeOutAttribId),
						"");
				String attr_approvers =
					StringUtils.checkString(
						request.getParameter(appAttribIdsName),
						"");
				String wsd_name = wsd.getName();
			}
		}

	}

	public void setShowNew(boolean val)
	{
		m_bShowNew = val;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a"b<c becomes a&quot;b&lt;c. The
	 * value must not be null.
	 */
	private static String escapeHtmlAttribute(String value)
	{
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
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

}
