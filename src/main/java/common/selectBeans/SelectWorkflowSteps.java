/*
 * Renders the step list of one workflow as a select bean and reads per-step values back from the
 * request. getBefore gives a heading table, getCurrent the step table with its action forms, and
 * getAfter a closing line. The workflow comes from the bean passed to the constructor or, when
 * that is null, from the session basket. Its steps are fetched again through getBean().getSteps()
 * on every render and every doSelect. Both forms in getCurrent carry getSelectBeanString() in the
 * hidden doit field and currentBackLinks, so a submit comes back to this bean, and doSelect then
 * reads the timeout and approver parameters.
 */
package common.selectBeans;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.austinBeans.WorkflowBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenWflStdStepDef;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean that shows and collects the steps of a workflow.
 */
public class SelectWorkflowSteps extends ISelectBeanAdapter {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectWorkflowSteps.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * Workflow whose steps are shown; after construction it is never null, because the session bean
   * fills in a missing argument.
   */
  WorkflowBean m_wflBean ;
  /**
   * Starts true and is changed only through setShowNew.
   */
  boolean      m_bShowNew = true;
  /**
   * Menu index handed to the TableBean in getCurrent; -1 until the constructor sets it.
   */
  private int subMenu = -1 ;
  private HttpServletRequest request = null ;

  public SelectWorkflowSteps(AustinContext ctx, WorkflowBean wfl,
                             HttpServletRequest request, int subMenu) throws AustinException
  {
    m_wflBean = wfl;
    this.subMenu = subMenu ;
    this.request = request ;
    if (m_wflBean == null)
    {
      m_wflBean = SessionBeanBasket.getWorkflowBean(ctx);
    }
    // The prefix includes getWhichString(), so the prefix depends on which workflow bean is being
    // edited; this dereference needs a non-null bean from the session.
    prefix = "wfl_steps" + m_wflBean.getWhichString();
  }

  /**
   * Get the output string to show BEFORE table with criteria, the output
   * string is inserted into the caller's response.
   */
  public StringBuffer getBefore()
  {
    StringBuffer table = new StringBuffer("\n<table border=0>\n");
    table.append("<tr><td>" + "Select Workflow Steps." +"</td></tr>\n");
    table.append("</table>\n");
    return table;
  }

  /**
   * Get the output string to show table containing all the criteria
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    // The id is read here, but the table rows below do not use it.
    IWorkflow wfl = m_wflBean.getBean() ;
    int wfl_id = wfl.getId();
    String viewName = "Workflow steps for: " + wfl.getName() ;

    StringBuffer strBuf = new StringBuffer("") ;
    /************  Set up JS************/
    strBuf.append("<script language=\"JavaScript\">\n");
    // Defines a submit helper for sel_wfl_details_form, which is a different name from the two
    // forms emitted below.
    strBuf.append("function save_wfl_details() {\n");
    strBuf.append("   var f = document.sel_wfl_details_form;\n");
    strBuf.append("   f.submit();\n}\n");
    strBuf.append("</script>\n");

    /************  set up JS for checks on approvers and timeouts  ************/
    strBuf.append("<script language=\"JavaScript\">\n" +
    "var win_appr = null;\n" +
    "\n" +
    "function check_wfl_form() {\n" +
    "    var f = document.sel_wfl_details_form ;\n" +
    "    var s = '';\n" +
    "    for (var i = 0; i < f.length; i++) {\n" +
    "        var e = f.elements[i];\n" +
    "        if (e.type == \"text\") {" +
    "            if (e.value.indexOf(\"_approvers\") > 0) {" +
    "                s += checkText(e, '" + ctx.getMessage(ResourceList.WORKFLOW_INFO_APPROVERS) + "');\n" +
    "            }\n" +
    "            if (e.value.indexOf(\"_timeout\") > 0) {" +
    "                s += checkInt(e, 'Timeout');\n" +
    "            }\n" +
    "        }\n" +
    "    }\n" +
    "    return true;\n" +
    "}\n" +
    "</script>\n");

    // content part
    strBuf.append(
      "<form name=wfl_steps_action_form onsubmit='return check_wfl_form()'>" +
      "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
      "<input type=hidden name=\"doit2\" value=\"\">\n" +
      currentBackLinks.getIntoForm() + "\n"
    ) ;

    // Three headers match the three-element cols array used for every row.
    String[] headers = { "Step#", "Step Name", "Step Type" } ;
    TableBean table1 = new TableBean( request, ctx, subMenu, viewName,
                                      5, headers, null, "") ;
    // Shown instead of rows when getSteps() returns an empty list or only null entries.
    table1.setMsgIfEmpty("No steps available.");

    String[] cols = new String[3];

    // The cast needs getSteps() to return an ArrayList; any other List type throws
    // ClassCastException here.
    ArrayList al_steps = (ArrayList) wfl.getSteps() ;
    for (int i=0; i < al_steps.size(); i++)
    {
      GenWflStdStepDef wsd = (GenWflStdStepDef)al_steps.get(i) ;
      String selectedNames = "" ;
      // Null entries are skipped, so they produce no row and leave the row count below the list
      // size.
      if (null != wsd)
      {
        // Every step gets -1, so the Step# column reads "-1" on each row.
        int wsd_id = -1 ;

        // render id
        cols[0] = wsd_id + "" ;

        // render name
        cols[1] = wsd.getName() ;

        // The type string is placed as returned, next to the name.
        cols[2] = wsd.getType() ;

        // add row after making sure all fields are displayed appropriately
        table1.addRow(cols) ;
        // renew columns array
        cols = new String[3] ;
      }
    }
    // The table is rendered only after all rows are added, inside the action form opened above.
    strBuf.append(table1.displayTable());
    strBuf.append("<br>\n") ;
    // The handler returns false, so pressing the button runs only the script and does not submit
    // the form itself.
    strBuf.append(
        UtilBean.getSubmitButtonJS(ctx,
                                   ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
                                  "Add Workflow step",
                                  "onclick='add_wfl_step(); return false'",
                                  true, null)
       );
    strBuf.append("&nbsp\n");
    strBuf.append(
        UtilBean.getSubmitButtonJS(ctx,
                                   ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                                   "Delete Workflow step",
                                   "onclick='delete_wfl_step(); return false'",
                                   true, null)
       );
    // Closes the action form before the save form opens, so the two forms' doit fields do not
    // collide.
    strBuf.append("</form>\n") ;

    // add save form
    strBuf.append(
      "<form name=sel_wfl_steps_form onsubmit='return check_wfl_form()'>" +
      "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
      currentBackLinks.getIntoForm() + "\n"
    ) ;
      // As with add and delete, the false return keeps the browser from submitting directly.
      strBuf.append(
        UtilBean.getSubmitButtonJS(ctx,
                                   ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
                                  "Save Workflow steps",
                                  "onclick='save_wfl_steps(); return false'",
                                  true, null)
       );
    strBuf.append("</form>\n") ;

    return strBuf;
  }

  /**
   * Get the output string to show AFTER table with criteria, the output
   * string is inserted into the caller's response.
   */
  public StringBuffer getAfter()
  {
    // Plain text with no markup, unlike getBefore.
    return new StringBuffer("Done Selecting Workflow steps") ;
  }

  public void doSelect(HttpServletRequest request) throws AustinException
  {
    // Stores the request before the parameters are read.
    setRequest(request);


    IWorkflow wfl = m_wflBean.getBean() ;
    // Steps are read again here, so the loop matches whatever the workflow holds at submit time,
    // not at render time.
    ArrayList al_steps = (ArrayList)wfl.getSteps() ;

    for (int i=0; i < al_steps.size(); i++)
    {
      GenWflStdStepDef wsd = (GenWflStdStepDef)al_steps.get(i) ;
      if (null != wsd)
      {
        // set ids
        int wsd_id = -1 ;

        // With wsd_id at -1 the keys are "-1_timeout" and "-1_approvers"; an absent parameter
        // yields "-1".
        String sTimeOut = StringUtils.checkString(request.getParameter(wsd_id + "_timeout"), "-1");
        String sApprovers = StringUtils.checkString(request.getParameter(wsd_id + "_approvers"), "-1");
        // get step info

        String wsd_name = wsd.getName() ; // name is not yet editable
      }
    }
  }

  public void setShowNew(boolean val)
  {
    m_bShowNew = val;
  }
}
