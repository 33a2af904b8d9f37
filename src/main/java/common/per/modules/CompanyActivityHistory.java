/*
 * Shows the company's event history as a calendar. All three methods read the doit, month and year
 * parameters, and each stores the passed context in the ctx field. A doit of -1, which is also the
 * default when the parameter is absent, marks a first visit and switches to the current month.
 * getModuleHTML gathers the selected event names from one multi-valued parameter per event group,
 * falls back to the company preference, and returns a message linking to the preference page when
 * neither yields a name. It then renders the detail view for doit 1, or passes doit to the summary
 * view when doit is above 1. getModuleName builds a title holding either one month or a from–to
 * month range.
 */
package common.per.modules;

import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import common.context.AustinContext;
import common.error.AustinException;
import common.event.EventXML;
import common.event.EventsCalendar;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Checks;
import common.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class CompanyActivityHistory implements UserModule 
{
	//----------------BEGIN CONSTANT FIELD SECTION--------------------

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/per/modules/CompanyActivityHistory.java#1 $";

	private static final String cvsTagName = "$"+"Name:  $";

	//-----------------END CONSTANT FIELD SECTION-----------------------

	private AustinContext ctx;

	public String getParamFormHTML(AustinContext ctx, String formName, HashMap params)
		throws AustinException
	{
		this.ctx = ctx;

		int subMenu = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__", "1"));

		// doit 1 =  preview all
		int action  = Integer.parseInt(ModuleTools.getParamVal(params, "doit", "-1"));
		// Month and year default to 0, and a non-numeric value throws NumberFormatException out of
		// this method.
		int month   = Integer.parseInt(ModuleTools.getParamVal(params, "month", "0"));
		int year    = Integer.parseInt(ModuleTools.getParamVal(params, "year", "0"));
		// Here doit stays -1 after the switch to the current month, so the selection form receives
		// -1 as its action.
		if (action == -1)
		{
			// first visit: use the current month
			GregorianCalendar firstVisit = new GregorianCalendar();
			month = firstVisit.get(Calendar.MONTH);
			year  = firstVisit.get(Calendar.YEAR);
		}

		EventsCalendar ec = new EventsCalendar(ctx, subMenu, month, year);
		// The form is built by EventsCalendar under the name per_form.
		return ec.getUserEventsSelectionForm( "per_form", action);
	}

	public String getModuleHTML(HttpServletRequest req, AustinContext ctx,
		HashMap params)
		throws AustinException
	{
		StringBuffer sb= new StringBuffer();

		this.ctx = ctx;
		int subMenu = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__", "1"));
		Checks.checkCompanyId
						  (ModuleTools.getParamVal(params, "__effCmpId__", "default"));

		// doit 1 =  preview all, above 1 = summary
		int action    = Integer.parseInt(ModuleTools.getParamVal(params, "doit", "-1"));
		int month     = Integer.parseInt(ModuleTools.getParamVal(params, "month", "0"));
		int year      = Integer.parseInt(ModuleTools.getParamVal(params, "year", "0"));

		ArrayList event_names = new ArrayList();

		// The index runs over groups but reads groupsAbbr, so groupsAbbr needs at least as many
		// entries. Example: the abbreviation x reads the parameter "x_events".
		for (int y = 0; y < EventXML.groups.length; y++)
		{
			event_names.addAll(ModuleTools.getParamValues(params, EventXML.groupsAbbr[y] + "_events"));
		}
		// On a first visit, doit becomes 1, so the detail view for the current month is shown.
		if (action == -1)
		{
			// first visit: show preview-all for the current month
			GregorianCalendar firstVisit = new GregorianCalendar();
			month = firstVisit.get(Calendar.MONTH);
			year  = firstVisit.get(Calendar.YEAR);
			action = 1;
		}
		EventsCalendar ec = new EventsCalendar(ctx, subMenu, month, year);
		if (event_names.size() == 0)// fall back to the company preference
		{
			event_names = ec.getCompanyPreference();
		}
		// Reached only when neither the request nor the company preference names an event; the
		// message carries the URL of the company preference page.
		if (event_names.size() == 0)
		{
			return ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_EVENT_LIST_NOT_CONFIGURED, new Object[]
					{Tools.getURL(ctx,ResourceList.PAGE_OBJ_CAL_COMPANY_PREFERENCE)}).toString();
		}
		// Example: doit=3 passes 3 to the summary view, while doit=1 falls through to the detail
		// view.
		if (action > 1) //get preview for selected event types
		{
			return ec.getCalendarTableSummary(false ,action, event_names);
		}

		return ec.getCalendarTableDetail(event_names);
	}

	public String getModuleName(AustinContext ctx, HashMap params)
		throws AustinException
	{
		this.ctx = ctx;

		new DateUtils(ctx);
		// doit 1 =  preview all
		int action  = Integer.parseInt(ModuleTools.getParamVal(params, "doit", "-1"));
		int month   = Integer.parseInt(ModuleTools.getParamVal(params, "month", "0"));
		int year    = Integer.parseInt(ModuleTools.getParamVal(params, "year", "0"));
		String 	yearFullMonthFrom;
		String 	yearFullMonthTo;
		String 	yearFullMonth;

		// Example: month=2 and doit=3 format the range as year with 3, through year with 5. The +1
		// matches the zero-based month that Calendar.MONTH yields.
		if (action > 1)
		{
			//start from to month calendar displayed
			yearFullMonthFrom =
				ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH,
							   new String[]
			{
			(new StringBuffer()).append(year).append("").toString(),
			(new StringBuffer()).append(month + 1).append("").toString()
				});

			yearFullMonthTo =
				ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH,
							   new String[]
			{
				(new StringBuffer()).append(year).append("").toString(),
				(new StringBuffer()).append(month + action).append("").toString()
			});
			return ( new StringBuffer() ).append("") .
				append( ctx.getMessage( ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT, null ) ) .
				append( " (" ).append(yearFullMonthFrom).append( " -- ").append(yearFullMonthTo).append(")").toString();
		}
		// On a first visit, the title uses the current month, the same month getModuleHTML shows.
		if (action == -1)
		{
			// first visit: show preview-all for the current month
			GregorianCalendar firstVisit = new GregorianCalendar();
			month = firstVisit.get(Calendar.MONTH);
			year  = firstVisit.get(Calendar.YEAR);
			action = 1;
		}

		// For a single month, the title holds the year and month+1 inside the activity history
		// text.
		yearFullMonth =
			ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH,
						   new String[] {(new StringBuffer()).append(year).append("").toString(),
						   (new StringBuffer()).append(month + 1).append("").toString()
						   });

		return ( new StringBuffer() ).append("") .
			append( ctx.getMessage( ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT, null ) ) .
			append( " (" ).append(yearFullMonth).append(")").toString();
	}

	public void cleanUpInstance(HashMap params)
		throws AustinException
	{
	}
}
