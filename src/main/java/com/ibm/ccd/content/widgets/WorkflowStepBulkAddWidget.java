package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.logger.Logger;

import java.io.Writer;

/**
 * Bulk-add control rendered as a number text box followed by an add button; the button and box are
 * enabled only when the current workflow step allows adding entries.
 */
public class WorkflowStepBulkAddWidget extends BulkAddWidget {
  /** Copyright indicator. */
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                                        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
                                        "US Government Users Restricted Rights - Use, duplication" +
                                        " or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with IBM Corp.";

  /** private logger */
  private static Logger logger = 
      Logger.getLogger(WorkflowStepBulkAddWidget.class.getName());

  public static final IWidget.IWidgetName WIDGET_WNBTOADD = new IWidget.WidgetName(
      "wNbToAdd", "NTA", /* textbox for number of entries to add */
      "rendering/TextBoxWidget");

  public static final IWidget.IWidgetName WIDGET_WADD = new IWidget.WidgetName(
      "wAdd", "ADD", /* Add - entries */
      "rendering/ImageButtonWidget");

  /** This property takes an ICollaborationArea property */
  public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = 
      new IWidget.PropertyName("collaborationArea");

  /** This property takes an IStepAtPath property */
  public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = 
      new IWidget.PropertyName("workflowStep");

  /**
   * The collaboration area the entries belong to.
   */
  protected ICollaborationArea m_collaborationArea = null;

  /**
   * Set only through PROPERTY_WORKFLOW_STEP and only after a collaboration area is known; stays
   * null until then, which keeps the add controls disabled.
   */
  protected IStepAtPath m_workflowStep = null;

  /**
   * Initialize the widget and its properties.
   * It also sets up the pull properties.
   * 
   * @see IWidget#init()
   */
  protected void _init() throws Exception {
    // The superclass initialisation must run first so the work list holder property exists before
    // pulling from it.
    super._init();

    // Keeps the collaboration area in step with the work list holder, so a step set afterwards
    // passes the non-null area check.
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_COLLABORATION_AREA);
  }

  /**
   * Handles the enabled, collaboration area and workflow step properties;
   * all other properties are passed to the superclass.
   * @param pn property name.
   * @param oValue value to set to the property.
   * @param f set property flag.
   * @throws java.lang.Exception thrown if a problem occured.
   */
  protected void _setProperty(final IWidget.IPropertyName pn, final Object oValue,
      final IWidget.ISetPropertyFlag f) throws Exception {
    if (pn.equals(PROPERTY_ENABLED)) {
      // The requested state is combined with the step's add-entries flag, so a request to enable
      // is ignored unless the step permits adding.
      boolean val = extractBoolean(oValue);
      // enable operations iff the workflow step has add entries flag
      boolean shouldEnable = (null != m_workflowStep) &&
                            (null != m_workflowStep.getStep()) &&
                            (m_workflowStep.getStep().getAddEntriesFlag());

      wAdd.setProperty(PROPERTY_ENABLED, val && shouldEnable);
      wNbToAdd.setProperty(PROPERTY_ENABLED, val && shouldEnable);
      // Redraw is needed because both child controls change their enabled state.
      invalidate();

    }
    else if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
      // A null value is ignored, so the previous collaboration area is kept rather than cleared.
      if (null != oValue) {
        m_collaborationArea = (ICollaborationArea) oValue;
      }
    }
    else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {
      // Step values that arrive before a collaboration area are dropped silently.
      if ((null != oValue) && (null != m_collaborationArea)) {
        if ( oValue instanceof String ) {
          // do nothing
        }
        else if ( oValue instanceof IStepAtPath ) {
          m_workflowStep = (IStepAtPath)oValue;
        }
        // When a String value arrives before any step was stored, m_workflowStep is still null
        // here and the add controls stay disabled.
        setProperty(PROPERTY_ENABLED, (null != m_workflowStep) && (null != m_workflowStep.getStep())
            && m_workflowStep.getStep().getAddEntriesFlag(), IWidget.FORCE);
        invalidate();
      } // if
    } // if
    else {
      super._setProperty(pn, oValue, f);
    }
  }

  /**
   * Render the widget into the writer.
   * 
   * @param out the writer used for rendering.
   * @throws java.lang.Exception thrown if any problem would occur.
   */
  protected void _render(final Writer out) throws Exception {

    out.write("<table border=0 cellspacing=0 cellpadding=0>");
    out.write("<tr>");
    out.write("<td>");
    wNbToAdd.render(out, this);
    out.write("</td>");
    out.write("<td>&nbsp;</td>");
    out.write("<td>");
    wAdd.render(out, this);
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
  }
  
  protected String buildAlertMsgForInvalidWorkList() throws Exception {
    return null;
  }
  
  protected String buildConfirmMsg() throws Exception {
    return null;
  }
  
  protected void applyAction() throws Exception {
    WorkListHolder wWorkListHolder = getWorkListHolder();
    if (wWorkListHolder != null) {
      // A blank or non-numeric text box falls back to 0 entries.
      wWorkListHolder.addNewEntries( wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, 0) );
    }
  }

}
