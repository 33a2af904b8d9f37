/*
 * Offers every event group as a drop-down, labelled from the message catalog and valued by its
 * index in EventXML.groups, and on submit loads the EventGroupBean by the chosen index. getCurrent
 * fills selectTxts and selectValues before delegating to DropDownSelectBean.getCurrent. doSelect
 * reads the sel_group_id field named in the FormMapping, with "-1" as the checkString fallback.
 */
package common.selectBeans;

import common.austinBeans.EventGroupBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.event.EventXML;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/*
 * This class selects an event group
 */

public class SelectEventGroup extends DropDownSelectBean {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. "
			+ "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Systems.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectEventGroup.java#1 $";
	private static final String cvsTagName = "$Name$";

	public SelectEventGroup(AustinContext ctx, EventGroupBean egb) throws AustinException {
		super(ctx, egb);
		prefix = "event_group";
	}

	public SelectEventGroup(AustinContext ctx, EventGroupBean egb, String dispname) throws AustinException {
		super(ctx, egb, dispname);
		prefix = "event_group";
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		initialValue = StringUtils.checkString(((EventGroupBean) bean).groupId, "");
		// Sorting stays off so the options keep EventXML.groups order.
		sort = false;
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_group_id" });
		fmEdit = null;
		fmView = null;
		fmNew = null;

		// Display the list with the correct messages
		
		selectTxts = new String[EventXML.groups.length];
		selectValues = new String[EventXML.groups.length];

		for (int i = 0; i < EventXML.groups.length; i++) {

			String groupName = "";
			try {
				String msgName = EventXML.groupsIndex[i];

				// Any exception from the lookup, such as a missing key, falls back to the raw
				// group name at the same index.
				groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
			} catch (Exception e) {
				groupName = EventXML.groups[i];
			}
			selectTxts[i] = groupName;
			// Values are indices, so the third group posts "2"; initialValue taken from groupId
			// only matches an option when groupId is such an index.
			selectValues[i] = "" + i;
		}

		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		((EventGroupBean) bean).getById(StringUtils.checkString(request.getParameter("sel_group_id"), "-1"), ctx);
	}
}
