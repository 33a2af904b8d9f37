package common.selectBeans;

import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;

import javax.servlet.http.HttpServletRequest;

/**
 * The Schedule Bean class which shows the current schedule
 * with buttons to select or edit it.
 * @see common.selectBeans.ISelectBean
 */
public class SelectSch extends ISelectBeanAdapter {
  public static final String copyright = "Licensed Material - Property of Example Co , 5724-I68. (C) Copyright Example Co. 2000, " +
                                         "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, " +
                                         "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
                                         "Example Co.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSch.java#1 $";
  private final static String cvsTagName = "$Name$";

  private Schedule m_schedule = null;
  private boolean editOnly = false;

  /**
   * The SelectSch constructor.
   * @param ctx The common context
   */
  public SelectSch(AustinContext ctx, Schedule sch, boolean editOnly) {
    setAustinContext(ctx);
	  m_schedule = sch;
    this.editOnly = false;
    prefix = "sch";
  }

  /**
   * Returns the title bar for this select widget.
   * <BR><BR><B>Pseudo Code:</B>
   * <BR>Set up a basic HTML table with a row explaining what to do. End table.
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#getAfter()
   */
  public StringBuffer getBefore() {
    StringBuffer table = new StringBuffer("\n<table> <tr>\n");

    table.append("<td>Select Schedule</td>\n");

    table.append("</tr></table>\n");

    return table;
  }

  /**
   * Returns the html table containing the current selection made.
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#getBefore()
   * @see ISelectBeanAdapter#getCurrent()
   */
  public StringBuffer getAfter() {
    StringBuffer table = new StringBuffer("\n<table> <tr>\n");

    table.append("<td>Schedule Information: <b>" + (m_schedule != null ? m_schedule.explainSchedule() : "-") + "</b></td>\n");

    table.append("</tr></table>\n");

    return table;
  }

  /**
   * Returns the html forms showing the current schedule
   * with the select and edit buttons.
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#getCurrent(HttpServletRequest request)
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
	StringBuffer table = new StringBuffer("\n<table> <tr>\n");
    StringBuffer js = new StringBuffer("<script language=\"JavaScript\">\n");

    String selectFormName = "select_schedule";
    String editScheduleFormName = "edit_schedule";

    // The null mapping means this select form posts no extra fields; doSelect reads nothing from
    // the request.
    FormMapping fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, null);

    // A null schedule is shown as "-" here.
    String curreSch = (m_schedule != null ? m_schedule.explainSchedule() : "-");
    table.append("<td nowrap>Schedule Information: <b>" + curreSch + "</b></td>\n");

    String altEdit = "";

    String selectAdd = "" + newBackLinks.getIntoForm() +
                "<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), altEdit, selectFormName, true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) +
                "</td>\n";

    table.append(fmSelect.getHTMLFrom(selectFormName, selectAdd));
    js.append(fmSelect.getJS(selectFormName, selectFormName));
    table.append("<td width=100%></td>\n");

    // edit schedule page
    FormMapping fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_UPDATE_SCHEDULE), editScheduleFormName, -1, null);
    // Set after the select button was built, so only the edit button carries this alt text.
    altEdit = "Edit Schedule";

    String editAdd = "" + newBackLinks.getIntoForm() +
                "<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), altEdit, editScheduleFormName, true, null) +
                "</td>\n";

    table.append(fmEdit.getHTMLFrom(editScheduleFormName, editAdd));
    // The edit form's script is generated against the select form's name, tying the two forms
    // together on the page.
    js.append(fmEdit.getJS(editScheduleFormName, selectFormName));

    table.append("</tr></table>\n");
	  js.append("</script>\n");
    // The script is placed before the table so the form handlers exist before the forms are
    // parsed.
    js.append(table);

    return js;
  }

  /**
   * Executes when the user hits the [NEXT] button.
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#doSelect(HttpServletRequest request)
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // Only the request is stored; the schedule is not changed by this widget.
    setRequest(request);
  }
}
