package common.selectBeans;

import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.ScheduleTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * The Schedule Type Bean class which presents a drop-down
 * for selecting the type of a schedule.
 * @see ISelectBean
 */
public class SelectSchType
    extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of Example Co , 5724-I68. (C) Copyright Example Co. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSchType.java#1 $";
	private final static String cvsTagName = "$Name$";

    private static final String SEL_SCH_TYPE = "sch_type";

  	private Schedule m_schedule;

	/**
	 * Schedule Type Bean class constructor
	 * @param ctx application context
	 * @param sch schedule whose type is selected
	 */
	public SelectSchType(AustinContext ctx, Schedule sch)
		throws AustinException
	{
		super(ctx, sch);
  		m_schedule = sch;
		prefix = SEL_SCH_TYPE;
	}

	/**
	 * Returns the html table containing the current selection made.
	 * @param request the request object from the servlet
	 * @exception AustinException encapsulates all austin application errors
	 * @return String HTML containing schedule type select options
	 * @see ISelectBeanAdapter
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// A null database name becomes "", leaving no initial option selected.
		initialValue = StringUtils.checkString(m_schedule.getSchTypeEnum().db, "");
        // Sorting is turned off so that values and display texts keep the enum order and stay
        // paired by index.
        sort = false;

        // The empty first name posts no text field; only the code arrives, under "sch_type".
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"", "sch_type"});

		// This array and the texts below must have the same length and order, one text per
		// database name.
		selectValues = ScheduleTypeEnum.getDbNames();
		selectTxts = ScheduleTypeEnum.getStrValues(ctx);

		return super.getCurrent(request);
	}

	/**
	 * Executes when the user clicks the [NEXT]
	 * @param request the request object from the servlet
	 * @exception AustinException encapsulates all austin application errors
	 */
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		setRequest(request);
		// The parameter name equals the prefix and the mapping's field name, so all three must
		// change together.
		m_schedule.setSchType(ScheduleTypeEnum.getEnumFromDbName(request.getParameter(SEL_SCH_TYPE)));
	}

	public StringBuffer getAfter()
	{
		StringBuffer sb = new StringBuffer("<table> <tr>\n");
		sb.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_PARAM,
				new Object[]{m_schedule.getSchTypeEnum().toString(ctx)}) +
				"</td>\n");
		sb.append("</tr></table>\n");

		return sb;
	}

}
