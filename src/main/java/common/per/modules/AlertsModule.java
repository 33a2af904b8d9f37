package common.per.modules;

import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.AlertLevelEnum;
import common.enum_.gen.RecipientTypeEnum;
import common.error.AustinException;
import common.event.EventXML;
import common.gendb.GenEvtActActionables;
import common.gendb.GenEvtActActionablesTable;
import common.gendb.GenEvtAldAlertDescription;
import common.gendb.GenEvtAldAlertDescriptionTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Module: Alerts.
 * Displays a list of system, actionable, warning, information and error alerts
 * for the given user. To see the details of an alert, the user can click on the
 * description, posting the form tied to ALERT_DETAIL. For an actionable group
 * of alerts, the fields event_group and event_level are posted instead so the
 * group can be found again.
 */
public class AlertsModule implements UserModule 
{
	//----------------BEGIN CONSTANT FIELD SECTION---------------------------------

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// cvsHeader associates the file to the CVS repository
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/per/modules/AlertsModule.java#1 $";
	// cvsTagName is the version tag set on the file
	private static final String cvsTagName = "$Name$";
	//-----------------END CONSTANT FIELD SECTION----------------------------------

	/**
	 *
	 * @param ctx
	 * @param formName
	 * @param params
	 * @return String for param form
	 */
	public String getParamFormHTML(AustinContext ctx,
										  String formName,
										  HashMap params)
	{
		return "";
	}

	/**
	 * Method is invoked to get the module's HTML page.
	 * @param request
	 * @param ctx
	 * @param params
	 * @return String
	 */
	public String getModuleHTML(HttpServletRequest request,
										 AustinContext ctx,
										 HashMap params)
	{
		// Builds the alert table for one user and company. It has one row per single alert and one
		// row per actionable group. Two hidden forms are posted by the embedded script when a
		// description link is clicked.
		StringBuffer sb = new StringBuffer(5000);

		ArrayList aldFields = new ArrayList();
		int subMenu = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__", "1"));

		int userId = Checks.checkUserId
										(ModuleTools.getParamVal(params, "__user_id__", "default"));
		int cmpId;
		try
		{
			// The fallback "default" does not parse, so a missing or non-numeric company id ends
			// the page with the retrieval error before any query runs.
			cmpId  = Integer.parseInt(ModuleTools.getParamVal(params, "__effCmpId__", "default"));
		}
		catch (NumberFormatException e)
		{
			return UtilBean.showError(ctx, ctx.getMessage(ResourceList.ALERT_ERROR_RETRIEVING_ALERT).toString());
		}

		// icon per alert level
		HashMap hmNew = new HashMap(4);
		// Keys are the levels' db values, compared with the level read from each row. A level
		// missing from this map appends the text "null" into the image path.
		hmNew.put( AlertLevelEnum.ERROR_ENUM.db, "alert_error_icon.gif" );
		hmNew.put( AlertLevelEnum.INFORMATION_ENUM.db, "alert_info_icon.gif" );
		hmNew.put( AlertLevelEnum.SYSTEM_ENUM.db, "alert_system_icon.gif" );
		hmNew.put( AlertLevelEnum.WARNING_ENUM.db, "alert_warning_icon.gif" );
		hmNew.put( AlertLevelEnum.ACTIONABLE_ENUM.db, "alert_actionable_icon.gif" );

		try
		{
			GenEvtActActionables[] alerts = null;

			// this is the array for Actionable alerts
			// array[][]{ eventGroup, AlertLevelEnum level, description }
			String[][] alerts2 = null;

			alerts = GenEvtActActionablesTable.getByRecipientStatus(ctx,
					cmpId, RecipientTypeEnum.USER_ENUM.db, userId, ActionableStatusEnum.DELETED_ENUM.db);

			// get actionable alerts
			alerts2 = QueryExec.getActionablesForUser
					(ctx, cmpId, userId, ActionableStatusEnum.DELETED_ENUM.db);

			// The "no alerts" line appears only when both lists are empty. If either list has
			// rows, the script, the table and both forms are written.
			if (alerts.length + alerts2.length == 0)
			{
				sb.append((new StringBuffer())
							  .append("&nbsp;&nbsp; ")
							  .append(ctx.getMessage(ResourceList.ALERTS_INFO_NO_ALERTS_FOUND).toString())
							  .append("<br>")
							  .toString());
			}
			else
			{
				// block of JavaScript.  It does one of two things:
				// detail_alert allows the user to look at history of a single alert
				// alert_actionables will bring up a list of actionable alerts that
				// match the criteria
				sb.append("\n"
							  +
							  "<script language='JavaScript'>\n"
							  +
							  " function detail_alert(id)\n"
							  +
							  " {\n"
							  +
							  "     var f = document.detail_alert_form;\n"
							  +
							  "     f.alert_id.value = id;\n"
							  +
							  "     f.submit();\n"
							  +
							  "     return true;\n"
							  +
							  " }\n"
							  +
							  " \n"
							  +
							  " function alert_actionables(actionType, level)\n"
							  +
							  " {\n"
							  +
							  "     var f = document.alert_actionables_form;\n"
							  +
							  "     f.event_group.value = actionType;\n"
							  +
							  "     f.event_level.value = level;\n"
							  +
							  "     f.submit();\n"
							  +
							  "     return true;\n"
							  +
							  " }\n"
							  +
							  " </script>");

				String[] headers =
				{
					ctx.getMessage(ResourceList.ALERTS_INFO_LEVEL).toString(),
					ctx.getMessage(ResourceList.ALERTS_INFO_GROUP).toString(),
					ctx.getMessage(ResourceList.GENERAL_INFO_DATE).toString(),
					ctx.getMessage(ResourceList.ALERTS_INFO_ALERT_DESCRIPTION).toString()
				};

				// One array is refilled for every row of both loops. Every cell is set again
				// before each addRow.
				String[] row_5c = new String[headers.length];

				TableBean table = new TableBean( request, ctx, subMenu, null, headers.length, headers, null );

				// display data from alert_data table
				for (int i = 0; i < alerts.length; i++)
				{
					GenEvtAldAlertDescription ald =
							GenEvtAldAlertDescriptionTable.getById(ctx, alerts[i].getDescSubId());

					row_5c[0] =
							(new StringBuffer())
								  .append("<center><img src='/images/newlook/")
								  .append(hmNew.get(alerts[i].getLevel()))
								  .append("' border=0 align=center></center>")
								  .toString();

					String evtGrpName      = alerts[i].getEventGroupName();
					// The escaped raw group name is the fallback. A name found in EventXML.groups
					// is replaced by the message at the same position in the parallel groupsIndex
					// array, and the first match wins.
					String evtDispName     = escapeHtml(evtGrpName);
					for (int z = 0; z < EventXML.groups.length; z++)
					{
						if (evtGrpName.equals(EventXML.groups[z]))
						{
							String evtMsgId = EventXML.groupsIndex[z];
							evtDispName     = ctx.getMessage(ResourceList.getId(evtMsgId)).toString();
							break;
						}
					}
					row_5c[1] = evtDispName;

					row_5c[2]           = (ctx.getDateContext().formatDateAsUserSpecified(alerts[i].getTimeStamp(), true));

					// Link to call JavaScript that is defined above.
					row_5c[3] =
							(new StringBuffer())
								  .append("<a href='' onclick='detail_alert(")
								  .append(alerts[i].getId())
								  .append("); return false'>")
								  .append(escapeHtml(ald.getAlertDescription()))
								  .append("</a>")
								  .toString();

					table.addRow(row_5c);
				}

				// display data from Actionable alert gathered by first query.
				for (int i = 0; i < alerts2.length; i++)
				{
					row_5c[0] =
							(new StringBuffer())
								  .append("<center><img src='/images/newlook/")
								  .append(hmNew.get(alerts2[i][1]))
								  .append("' border=0 align=center></center>")
								  .toString();

					// Each actionable row is { eventGroup, level db value, description }. The
					// level picks the icon and is posted back as event_level.
					row_5c[1]           = escapeHtml(alerts2[i][0]);
					// Grouped rows leave the date column blank. In the link below, group and level
					// sit inside a JavaScript string inside a single-quoted onclick attribute. So
					// they are JavaScript-escaped first and HTML-escaped second, because the
					// browser decodes entities before running the script. For example, O'Brien
					// becomes O\'Brien, then O\&#39;Brien in the page, which the script sees as
					// O\'Brien.
					row_5c[2]           = "";

					// Link to call JavaScript that is defined above.
					row_5c[3] =
							(new StringBuffer())
								  .append("<a href='' onclick='alert_actionables(\"")
								  .append(escapeHtml(escapeJs(alerts2[i][0])))
								  .append("\", \"")
								  .append(escapeHtml(escapeJs(alerts2[i][1])))
								  .append("\"); return false'>")
								  .append(escapeHtml(alerts2[i][2]))
								  .append("</a>")
								  .toString();

					table.addRow(row_5c);
				}

				// The form names and hidden field names must match those used by detail_alert and
				// alert_actionables in the script above.
				sb.append(table.displayTable());
				// the two forms posted by the JavaScript functions above
				sb.append((new StringBuffer())
								  .append(" <form method=post name=detail_alert_form action='")
								  .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERT_DETAIL)).append("'>")
								  .append(" <input type=hidden name=alert_id>")
								  .append(" </form>")
								  .append(" ")
								  .append(" <form method=post name=alert_actionables_form action='")
								  .append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERT_ACTIONABLES)).append("'>")
								  .append(" <input type=hidden name=event_group>")
								  .append(" <input type=hidden name=event_level>")
								  .append(" <input type=hidden name=user_id value=")
								  .append(userId).append(">")
								  .append(" </form>")
								  .toString());
			}
		}
		catch (AustinException e)
		{
			// An exception thrown while the rows are built is appended after any script already
			// written to sb.
			sb.append(UtilBean.showError (ctx,
				ctx.getMessage(ResourceList.ALERT_ERROR_RETRIEVING_ALERT).toString(), e));
		}
		return sb.toString();
	}

	/**
	 * Methods is invoked to get the Module Name.
	 * @param ctx
	 * @param params
	 * @return String
	 */
	public String getModuleName(AustinContext ctx, HashMap params)
	{
		return (new StringBuffer())
					 .append("")
					 .append(ctx.getMessage(ResourceList.ADMIN_INFO_ALERTS_MODULE_TXT, null))
					 .append("")
					 .toString();

	}

	public void cleanUpInstance(HashMap params)
	{
		//Module has nothing to clean up
	}

	/**
	 * Null stays null. The five characters that matter in element text and in quoted attribute
	 * values are replaced, e.g. "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer out = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&':  out.append("&amp;");  break;
				case '<':  out.append("&lt;");   break;
				case '>':  out.append("&gt;");   break;
				case '"':  out.append("&quot;"); break;
				case '\'': out.append("&#39;");  break;
				default:   out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Makes a value fit inside a quoted JavaScript string. Null stays null.
	 */
	private static String escapeJs(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer out = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Backslash and both quote kinds get a backslash prefix, so they cannot end the
			// literal.
			if (c == '\\' || c == '"' || c == '\'')
			{
				out.append('\\').append(c);
			}
			else if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029')
			{
				String hex = Integer.toHexString(c);
				out.append("\\u");
				// Pads the hex to four digits. Every char is below 0x10000, so it never has more
				// than four.
				for (int p = hex.length(); p < 4; p++)
				{
					out.append('0');
				}
				out.append(hex);
			}
			else
			{
				out.append(c);
			}
		}
		return out.toString();
	}

}
