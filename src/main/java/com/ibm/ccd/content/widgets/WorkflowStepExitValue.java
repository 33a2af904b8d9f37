package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

/**
 * This widget represents what action to undertake to
 * leave the current workflow step with the marked
 * work list entries.
 * 
 */
public class WorkflowStepExitValue 
extends WorkListActionWidget {
  /** Copyright indicator. */
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                                        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
                                        "US Government Users Restricted Rights - Use, duplication" +
                                        " or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with IBM Corp.";

  /** private logger */
  private static Logger logger = 
      Logger.getLogger(WorkflowStepExitValue.class.getName());

  /**
   * Key name only; nothing in this class reads it.
   */
  public static final String B_CLOSE_ONEXIT = "bCloseOnExit"; 

  /** Label used on the button to leave the workflow step;
   * also used as the exit value */
  public static final IWidget.IPropertyName PROPERTY_LABEL = 
      new IWidget.PropertyName("label");
  
  /** Tool tip displayed on the button
   * to leave the current workflow step */
  public static final IWidget.IPropertyName PROPERTY_TOOLTIP = 
    new IWidget.PropertyName("tooltip");
  
  /** access key to attach to the button */
  public static final IWidget.IPropertyName PROPERTY_ACCESSKEY =
      new IWidget.PropertyName("accesskey");  

  /**
   * Mirrors the button's clicked property through the pull set up in _init.
   */
  public static final IWidget.IPropertyName PROPERTY_CLICKED =
    new IWidget.PropertyName("clicked");  

  /**
   * Read at apply time and passed along with the exit value when leaving the step.
   */
  public static final IWidget.IPropertyName PROPERTY_COMMENT =
    new IWidget.PropertyName("comment");
  
  /**
   * Tracks whether the first of the paired click changes has been seen; starts false in _init.
   */
  public static final IWidget.IPropertyName PROPERTY_GOT_FIRST_CLICK =
    new IWidget.PropertyName("gotFirstClick");
  
  /** Widget name */
  public static final IWidget.IWidgetName WIDGET_WEXIT = 
    new IWidget.WidgetName("wButton", // name of the widget
                           "BUT", // short name
                           "rendering/ImageButtonWidget"// type name
                           );

  /** widget used to render the button */
  private ImageButtonWidget wButton;
  
  
  /**
   * Initialize the widget and its properties.
   * 
   * @see IWidget#init()
   */
  protected void _init() throws Exception {
    // The button has to exist before any property is set, because _setProperty forwards label,
    // tooltip and access key to it.
    wButton = (ImageButtonWidget) buildWidget(WIDGET_WEXIT);
    wButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
  
    // Confirmation is built by this widget through buildConfirmMsg, not by the button's own OK
    // prompt.
    wButton.setProperty(IActionWidget.PROPERTY_CONFIRM_WITH_OK, false );
    
    // The click reaches this widget asynchronously and is handled in _onchange.
    wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    // Registered before super._init so the superclass initialisation sees the action button.
    setWorkListActionWidget(wButton);
    setProperty(PROPERTY_GOT_FIRST_CLICK, false);
    super._init();
  
    // Enabled only after the superclass initialisation, so that this value is not overwritten by
    // it.
    setProperty(PROPERTY_ENABLED, true);
    
    pullPropertyFromWidget(PROPERTY_CLICKED, wButton, IActionWidget.PROPERTY_CLICKED);
    
  }

  public ImageButtonWidget getImageButton() {
    return wButton;
  }

  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) 
  throws Exception {
    if (pn.equals(PROPERTY_LABEL)) {
      wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, oValue);
    }
    else if (pn.equals(PROPERTY_TOOLTIP)) {
      wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, oValue);
    }
    else if (pn.equals(PROPERTY_ACCESSKEY)) {
      wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);
    }
    else  {
      super._setProperty(pn, oValue, f);
    }
  }

  protected void _onchange(String sModifiedPath) throws Exception {
    /* Only the click property change is intercepted.
     *  The first click/onchange sets PROPERTY_GOT_FIRST_CLICK "true" and is passed
     *  on to the superclass; the next change (or any non-click change) sets it
     *  "false" again.
     */
    boolean gotFirst = getPropertyAsBoolean(PROPERTY_GOT_FIRST_CLICK);
    // Only the first click change goes to the superclass; the second one, or any non-click change,
    // just resets the flag, so one click triggers the action once.
    if (!gotFirst) {
      // Only intercept the click onchange(s)
      IWidget.IPropertyName pnToCheck = wButton.computeRelativePath(sModifiedPath);
      if (pnToCheck.equals(IActionWidget.PROPERTY_CLICKED)) {
        // ok, have first section of onchange for click event - make the note and go on...
        setProperty(PROPERTY_GOT_FIRST_CLICK, true);
        // remember to super...
        super._onchange(sModifiedPath);
        // Returning here keeps the flag true until the next change arrives.
        return;
      }
    }
    // second part of click seen or NOT click at all - ensure pGFC false again.
    setProperty(PROPERTY_GOT_FIRST_CLICK, false);
  }

  protected String buildAlertMsgForInvalidWorkList() 
  throws Exception {
      WorkflowWorkListHolder wWorkListHolder = (WorkflowWorkListHolder)getWorkListHolder();
      if (wWorkListHolder != null) {
          // An empty list is checked before the selection, so the user sees "no entries" rather
          // than "select one".
          if (wWorkListHolder.getWorkListSize() == 0) {
              return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_AVAILABLE).toString();
          }
          if (wWorkListHolder.countMarked() == 0) {
              return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
          }
      }
      // null means the work list is valid and the action can go ahead.
      return null;
    }
  
  protected String buildConfirmMsg() 
  throws Exception {
      String sConfirm = summarizeCounts(m_ctx);
      // When there is nothing to summarise no confirmation is shown.
      return ( (null!=sConfirm) ?
          ( sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_WISH_TO_RETURN).toString()) :
              null );
    }
 
  protected void applyAction() throws Exception {
      // The button label is the exit value passed to leaveStep, so changing the label changes the
      // exit taken.
      String exitValue = getPropertyAsString(PROPERTY_LABEL);
      String comment = getPropertyAsString(PROPERTY_COMMENT);
      WorkflowWorkListHolder wWorkListHolder = (WorkflowWorkListHolder)getWorkListHolder();
      if (wWorkListHolder != null) {

        WorkflowWorkListHolder wflWorkListHolder = wWorkListHolder;
        ICollaborationArea ca = (ICollaborationArea) wflWorkListHolder.getProperty(
            WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
        IStepAtPath sap = (IStepAtPath) wflWorkListHolder.getProperty(
            WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP);
        
        // Leaving a step needs both the area and the step from the holder; if either is missing
        // the call fails instead of leaving partly.
        if ((null == ca) || (null == sap)) {
          // This should *NEVER* happen!
          throw new AustinException("Internal error - " +
              "unexpected null CollaborationArea or null StepAtPath");
        }
        // Leave the step with the given exit value
        wflWorkListHolder.leaveStep(ca, sap, exitValue, comment);
      }
  }

}
