package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.logger.Logger;

import java.io.Writer;

/**
 * Rich searching widget renders all the different 
 * widgets and takes care of coordinating: action panels, displays, ..
 * 
 */
public class WorkflowStepRichSearch 
extends ItemRichSearch {
  /** Copyright indicator. */
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                                        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
                                        "US Government Users Restricted Rights - Use, duplication" +
                                        " or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with IBM Corp.";
  
  /** private logger */
  protected static Logger logger = 
      Logger.getLogger(ItemRichSearch.class.getName());


  /** This property indicates which active pane to display */
  public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE =
    new IWidget.PropertyName("activePane");

  /** This property represents the height of the dynamic search pane */
  public static final IWidget.IPropertyName PROPERTY_SEARCH_HEIGHT_EXPRESSION =
      new IWidget.PropertyName("heightExpression");

  /** SearchEntryHolder */ 
  public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = 
      new IWidget.PropertyName("searchEntryHolder");
  
  /** Container property */
  protected static final IWidget.IPropertyName PROPERTY_CONTAINER =
      new IWidget.PropertyName("container");
  
  /** This property takes an ICollaborationArea property */
  public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA =
      new IWidget.PropertyName("collaborationArea");

  /** This property holds the work list */
  public static final IWidget.IPropertyName PROPERTY_WORKLIST = 
      new IWidget.PropertyName("workList");

  /** This property represents the number of entries in PROPERTY_WORKLIST */
  public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE = 
      new IWidget.PropertyName("workListSize");

  /**
   * Reserve-status panel, rendered only when the current step requires entries to be reserved.
   */
  public static final IWidget.IWidgetName WIDGET_WWFLSTEPENTRYRESERVE_STATUS =
      new IWidget.WidgetName("wWorkflowReserveStatusWidget",  // name of the widget
                             "RSW",   // short name
                             "content/WorkflowReserveStatus"); // type name
  
  /** This property takes an IStepAtPath property */
  public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = 
      new IWidget.PropertyName("workflowStep");

  /** This property indicates the type of edit option the user is allowed to make, e.g. browse, review, edit */
  public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION =
      new IWidget.PropertyName("editOption");
  
  /**
   * Built in _init after the superclass, so _setProperty calls that use it before init would fail.
   */
  protected WorkflowReserveStatus wWflStepEntryReserveStatus;


  /**
   * The collaboration area the entries belong to.
   */
  protected ICollaborationArea m_collaborationArea = null;

  /**
   * The workflow step whose entries are searched.
   */
  protected IStepAtPath m_workflowStep = null;

  /**
   * Empty until set; a null value would be stored as is because the cast does not reject it.
   */
  protected String m_editOption = "";
  
  /**
   * Once set true it is never cleared, even if a later step does not reserve entries.
   */
  protected boolean m_bIsReserveRequired = false;
  
  /**
   * Initialize the widget and its properties.
   * 
   * @see IWidget#init()
   */ 
  protected void _init() throws Exception {
    // super first, then build rest
    super._init();

    // Built after super._init so the superclass children already exist.
    wWflStepEntryReserveStatus =
    (WorkflowReserveStatus) buildWidget(WIDGET_WWFLSTEPENTRYRESERVE_STATUS);

    // Starts empty and at zero until the pull from the work list holder supplies values.
    setProperty(PROPERTY_WORKLIST, null);
    setProperty(PROPERTY_WORKLIST_SIZE, 0);
    
    // Pull the worklist/worklist-size values from the work list holder
    pullPropertyFromWidget(PROPERTY_WORKLIST, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST);
    pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
  }

  /**
   * Override _setProperty
   * 
   * @see IWidget#_setProperty
   */
  protected void _setProperty(final IWidget.IPropertyName pn, final Object oValue,
      final IWidget.ISetPropertyFlag f) throws Exception {
    if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
      if (null != oValue && oValue instanceof ICollaborationArea) {
        m_collaborationArea = (ICollaborationArea)oValue;
        // FORCE passes the value on even if the reserve status widget sees it as unchanged.
        wWflStepEntryReserveStatus.setProperty(WorkflowReserveStatus.PROPERTY_COLLABORATION_AREA, m_collaborationArea, IWidget.FORCE);
      }
      // The container is taken from the area only when none was set before, so an explicit
      // container wins.
      if (null != m_collaborationArea) {
        if (null == m_container) {
          m_container = m_collaborationArea.getContainer();
        }
      }
    }
    else if (pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)) {
        // Stored and passed on without a type or null check.
        m_editOption = (String)oValue;
        wWflStepEntryReserveStatus.setProperty(WorkflowReserveStatus.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, m_editOption, IWidget.FORCE);
    }
    else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {
      // Only the concrete StepAtPath class is accepted; any other value, null included, throws.
      if ((null != oValue) && (oValue instanceof StepAtPath)) {
        // A valid step arriving before the collaboration area is silently dropped.
        if ( null != m_collaborationArea ) {
          m_workflowStep = (StepAtPath)oValue;
          wWflStepEntryReserveStatus.setProperty(WorkflowReserveStatus.PROPERTY_WORKFLOW_STEP, m_workflowStep, IWidget.FORCE);
          if ( null != m_workflowStep ) {
            IWorkflowStep wflStep = m_workflowStep.getStep();
            // Decides whether renderFixedAttributes draws the reserve status panel.
            if ( wflStep.getReserveEntriesFlag() ) {
              m_bIsReserveRequired = true;
            }
          }
          invalidate();
        } // if
      }
      else {
        throw new AustinException("Internal error - " +
        "unexpected non-StepAtPath-valued setting for PROPERTY_WORKFLOW_STEP");
      }
    }
    else if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
        // A null holder is stored, but only non-null ones are passed to the child widgets.
        m_wSearchEntryHolder = (SearchEntryHolder)oValue;
        if (null != m_wSearchEntryHolder) {
          wSearchTopBar.setProperty(SearchTopBar.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
          wSearchConfigure.setProperty(SearchConfigure.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
          wWflStepEntryReserveStatus.setProperty(WorkflowReserveStatus.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
        }
        // Forwarded even when null, so the common attributes can clear their holder.
        wEntryCommonAttributes.setProperty(PROPERTY_WORKENTRY_HOLDER, oValue, f);

         // Allow self to get WorkEntryHolder pull property value
        setProperty(PROPERTY_WORKENTRY_HOLDER, oValue, f);

        invalidate();
      }
    else  {
      super._setProperty(pn, oValue, f);
    }
  }


  protected void renderTopBar(Writer out) {
    wSearchTopBar.render(out, this);
  }

  protected void renderFixedAttributes(Writer out) throws Exception {
    wSearchConfigure.render(out, this);
    // The reserve status sits between the configure panel and the common attributes.
    if ( m_bIsReserveRequired ) {
      wWflStepEntryReserveStatus.render(out, this);
    }
    wEntryCommonAttributes.render(out, this);
  }

}
