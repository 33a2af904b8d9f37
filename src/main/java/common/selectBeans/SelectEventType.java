/*
 * Lists, as a drop-down, the alertable event types that belong to the group held in egb, and on
 * submit loads the EventTypeBean by the chosen event index. getCurrent scans the parallel EventXML
 * arrays. It keeps each event whose alertable flag is set and whose group name matches, then
 * delegates rendering to DropDownSelectBean.
 */
package common.selectBeans;

import common.austinBeans.EventGroupBean;
import common.austinBeans.EventTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.event.EventXML;
import common.locale.ResourceList;
import common.util.Const;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/*
 * This class selects an alertable event type within an event group
 */

public class SelectEventType extends DropDownSelectBean {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. "
			+ "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Systems.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectEventType.java#1 $";
	private static final String cvsTagName = "$Name$";
	/**
	 * The group filter; its id is read as an index into EventXML.groups.
	 */
	EventGroupBean egb;

	public SelectEventType(AustinContext ctx, EventTypeBean etb, EventGroupBean egb) throws AustinException {
		super(ctx, etb);
		prefix = "event_type";
		this.egb = egb;
	}

	public SelectEventType(AustinContext aCtx, EventTypeBean etb, EventGroupBean egb, String name)
			throws AustinException {
		super(aCtx, etb, name);
		prefix = "event_type";
		this.egb = egb;
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		initialValue = StringUtils.checkString(((EventTypeBean) bean).eventTypeId, "");
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_event_type_id" });
		fmEdit = null;
		fmView = null;
		fmNew = null;
		ArrayList events = new ArrayList();
		ArrayList events_id = new ArrayList();

		// egb.getId() must be a numeric index, as SelectEventGroup posts, or parseInt throws.
		int j = Integer.parseInt(egb.getId());
		for (int i = 0; i < EventXML.eventAlertable.length; i++) {
			// For example, if eventAlertable[4] is true and eventGroup[4] equals groups[j], the
			// list gains the message for eventDesc[4] with value "4".
			if (EventXML.eventAlertable[i] && EventXML.eventGroup[i]
					.equals(EventXML.groups[j])) {

				events.add(ctx.getMessage(ResourceList.getId((EventXML.eventDesc[i]))).toString());
				events_id.add("" + i);
			}
		}
		// The typed empty array makes toArray return String[]; with no matching events both arrays
		// are empty.
		selectTxts = (String[]) events.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		selectValues = (String[]) events_id.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		// A missing sel_event_type_id is given "-1" as the checkString fallback before getById.
		setRequest(request);
		((EventTypeBean) bean).getById(StringUtils.checkString(request.getParameter("sel_event_type_id"), "-1"), ctx);
	}

}
