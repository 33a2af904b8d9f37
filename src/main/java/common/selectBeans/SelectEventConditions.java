/*
 * Renders and reads a form for building an event condition for the event type held in evtTypeBean.
 * getCurrent looks up that type's parameter list in EventXML.eventParamNameType. It emits one row
 * per visible parameter, with an operator drop-down and a value box. It prepends a script that
 * joins the filled rows into one string in the hidden condition_given field before submitting.
 * doSelect later reads that field and hands it to the EventConditionsBean's getById, and getAfter
 * shows the bean's cond through Alerts.displayCondition.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.EventConditionsBean;
import common.austinBeans.EventTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.event.Alerts;
import common.event.EventXML;
import common.event.common.Oper;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Get the event conditions from Admin tool
 */

public class SelectEventConditions extends ISelectBeanAdapter {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. "
			+ "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Systems.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectEventConditions.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * Set only by the four-argument constructor; the three-argument one leaves it empty, and
	 * getBefore passes it to getBeforeMsg whenever it is not null.
	 */
	private String dispname = "";

	EventConditionsBean bean = null;
	EventTypeBean evtTypeBean = null;

	String initialValue = "";

	/**
	 * Supplies the Operations label array, indexed by the operator codes listed in Oper.IntOper
	 * and Oper.StringOper.
	 */
	Oper oper;

	/*
	 * Constructs the bean
	 */

	public SelectEventConditions(AustinContext ctx, INamed bean, INamed etb) {
		setAustinContext(ctx);
		this.bean = (EventConditionsBean) bean;
		this.evtTypeBean = (EventTypeBean) etb;
		oper = new Oper(ctx);
	}

	/*
	 * Constructs the bean
	 */

	public SelectEventConditions(AustinContext ctx, INamed bean, INamed etb, String dispname) {
		setAustinContext(ctx);
		this.bean = (EventConditionsBean) bean;
		this.evtTypeBean = (EventTypeBean) etb;
		this.dispname = dispname;
		oper = new Oper(ctx);
	}

	/*
	 * Gets the before text from message catalog
	 */
	public StringBuffer getBefore() {
		StringBuffer sb = new StringBuffer("<table> <tr>\n");

		if (dispname == null) {
			sb.append("<td>" + getBeforeMsg(bean.getType()) + "</td>\n");
		} else {
			sb.append("<td>" + getBeforeMsg(dispname) + "</td>\n");
		}
		sb.append("</tr></table>\n");
		return sb;
	}

	/*
	 * Gets the after text from message catalog
	 */
	public StringBuffer getAfter() {
		return common.event.Alerts.displayCondition(ctx, bean.cond);
	}

	/*
	 * Displays the choices
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// Cleared on every render; no condition is prefilled into the form.
		initialValue = "";
		StringBuffer sbForm = new StringBuffer(5000);
		StringBuffer sbJS = new StringBuffer(5000);
		// The script joins each row whose value box is non-empty as name|operator|value, separated
		// by &, so rows (a, 2, 5) and (b, 1, empty) give "a|2|5"; it then stores the result in
		// condition_given and submits.
		sbJS.append("\n<script language=\"JavaScript\">\n");
		sbJS.append("function create_condition_string(num) {\n");
		sbJS.append("   var f = document.sel_event_condition_form;\n");
		sbJS.append("   var condition = \"\";\n");
		sbJS.append("   var first = 1;\n");
		// num must equal the number of rows emitted below, because the loop addresses fields by
		// the suffixes 0 to num-1.
		sbJS.append("   for (var i = 0; i < num; i++) {\n");
		sbJS.append("      var enteredName  = f[\"sel_oper_name\" + i].value;\n");
		sbJS.append("      var enteredValue = f[\"sel_oper_value\" + i].value;\n");
		sbJS.append("      var enteredOper  =  getSelectedValue(f[\"sel_oper_type\" + i]).value;\n");
		sbJS.append("      if (!enteredValue ==\"\") {\n");
		sbJS.append("          if (first == 1) { first = 0; }\n");
		sbJS.append("          else { condition += \"&\";  }\n");
		sbJS.append("          condition += enteredName + \"|\" + enteredOper + \"|\" + enteredValue; \n");
		sbJS.append("      }\n");
		sbJS.append("   }\n");
		sbJS.append("   f.condition_given.value = condition; \n");
		sbJS.append("   f.submit();\n");
		sbJS.append("}\n");
		sbJS.append("</script>\n\n");

		sbForm.append("<table border=0>\n");

		sbForm.append("<form method=post name=\"sel_event_condition_form\" " + "action=\"" + url
				+ "\" onsubmit='return true;'>\n");
		sbForm.append("<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n");
		sbForm.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
		// Empty until the script or the skip button fills it; doSelect reads this field.
		sbForm.append("<input type=hidden name=\"condition_given\" value=\"\">\n");

		// Add the hidden fields in here.
		sbForm.append(currentBackLinks.getIntoForm());

		// eventTypeId must parse as an int that indexes eventParamNameType, or parseInt or the
		// array access throws.
		String nv = EventXML.eventParamNameType[Integer.parseInt(this.evtTypeBean.eventTypeId)];

		// The string is read as name|type|view triples; a token count that is not a multiple of
		// three makes a later nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(nv, "|");

		int numberOfParams = 0;
		StringBuffer tmp = new StringBuffer();
		tmp.append("<tr> <td> " + ctx.getMessage(ResourceList.SELECTBEANS_INFO_PARAMETER_NAME) + " </td> <td> " + ctx
				.getMessage(ResourceList.SELECTBEANS_INFO_OPERATION) + " </td> <td> "
				+ ctx.getMessage(ResourceList.GENERAL_INFO_VALUE) + " </td> </tr>");
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			String type = st.nextToken();
			String view = st.nextToken();

			// Only parameters flagged "true" get a row; the others are skipped and do not advance
			// numberOfParams.
			if (view.equals("true")) {

				// drop down here
				String drop_oper = "";
				// Types other than "int" and "string" leave drop_oper empty, so that row shows no
				// operator choice.
				if (type.equals("int")) {
					String s[] = new String[Oper.IntOper.length];
					String[] sv = new String[Oper.IntOper.length];
					for (int x = 0; x < s.length; x++) {
						// Option text is the operator label and option value is the operator code
						// as a string, so the code is what the script places between the pipes.
						s[x] = oper.Operations[Oper.IntOper[x]];
						sv[x] = "" + Oper.IntOper[x];
					}
					drop_oper = UtilBean.dropDown(ctx, "sel_oper_type" + numberOfParams, sv, s, "0", "");
				}
				if (type.equals("string")) {
					String s[] = new String[Oper.StringOper.length];
					String[] sv = new String[Oper.StringOper.length];
					for (int x = 0; x < s.length; x++) {
						s[x] = oper.Operations[Oper.StringOper[x]];
						sv[x] = "" + Oper.StringOper[x];
					}
					drop_oper = UtilBean.dropDown(ctx, "sel_oper_type" + numberOfParams, sv, s, "0", "");
				}

				// The label key is PARAM_INFO_ plus the upper-cased name, so a parameter named
				// price looks up PARAM_INFO_PRICE.
				tmp.append("<tr> <td> <b>" + ctx.getMessage(ResourceList.getId("PARAM_INFO_" + name.toUpperCase()))
						+ "</b></td> <td>" + drop_oper + "</td>");
				tmp.append("<td> <input type=input name=sel_oper_value" + numberOfParams + "  value=\"\"> </td> </tr> \n");
				// Carries the raw parameter name so the script can put it first in each triple.
				tmp.append("<input type=hidden name=sel_oper_name" + numberOfParams + "  " + "value=\"" + name + "\">");
				// Advanced only for shown rows, keeping the field suffixes contiguous from 0.
				numberOfParams++;
			}
		}

		// Add the next button here
		tmp.append("<tr><td>"
				+ UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
						"onClick='create_condition_string(" + numberOfParams + "); return false'", true) + "</td>");

		// With no visible parameters, the Next button built into tmp is dropped and only a notice
		// row and the skip button appear.
		if (numberOfParams > 0) {
			sbForm.append(tmp);

		} else {
			sbForm.append("<tr> <td> "
					+ ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_PARAMETERS_AVAILABLE) + " </td> <td> &nbsp; </td> <td>"
					+ "  &nbsp; </td> </tr>");
		}
		// Skip clears condition_given before submitting, so doSelect receives an empty condition.
		sbForm.append("<td>"
				+ UtilBean.getSubmitButtonJS(
						ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP),
						"onClick='document.sel_event_condition_form.condition_given.value=\"\";"
								+ "document.sel_event_condition_form.submit(); return false'", true) + "</td>");

		sbForm.append("</form>\n");
		sbForm.append("<td> &nbsp; </td> </tr>\n");
		sbForm.append("\n</table>\n\n");

		// The script precedes the form in the returned buffer.
		sbJS.append("" + sbForm.toString());

		return sbJS;
	}

	/*
	 * Does the select
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// A missing condition_given is given "" as the checkString fallback; a string such as
		// "a|2|5&b|1|x" is handed unchanged to getById.
		String cond_name = StringUtils.checkString(request.getParameter("condition_given"), "");
		if (null != cond_name) this.bean.getById(cond_name);
		else this.bean.getById("");

	}

}
