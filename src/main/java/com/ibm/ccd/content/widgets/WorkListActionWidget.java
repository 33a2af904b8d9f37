/*
 * Base for worklist buttons that act on the marked work entries of a shared WorkListHolder. A
 * subclass supplies the button through setWorkListActionWidget and implements buildConfirmMsg and
 * applyAction. _init ties the workList and activePane properties to the holder, and _setProperty
 * stores the holder and forwards enabled and visible to the button. On a click, _onchange first
 * checks buildAlertMsgForInvalidWorkList, then asks for confirmation when buildConfirmMsg returns
 * text, and calls applyAction once nothing blocks it or the button is already confirmed. The
 * static summarizeCounts helpers build text describing the marked entries by state.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.context.AustinContext;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Base class for widgets that apply a user action to one or more selected
 * work entries.
 * It also provides utility functions for determining whether the work list is in a state
 * that the action can be applied. For example, if the user has not selected any
 * work entries, we do not try to apply the action to them.
 */
public abstract class WorkListActionWidget extends AbstractWidget
{
  public static final String copyright = "Licensed Material - Property of IBM "
      + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
      + "ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(WorkListActionWidget.class.getName());

  public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName(
      "workListHolder");

  public final static IPropertyName PROPERTY_WORKLIST = new PropertyName(
      "workList");

  public final static IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName(
      "activePane");
  
  public final static IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

  public final static IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

  /**
   * Set by the subclass through setWorkListActionWidget; _setProperty, _onchange and _render all
   * dereference it.
   */
  private IActionWidget m_wButton = null;

  private WorkListHolder m_wWorkListHolder = null;

  protected void _init() throws Exception
  {
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKLIST, null);
    setProperty(PROPERTY_ENABLED, false);
    setProperty(PROPERTY_VISIBLE, true);
    
    // Declares workList and activePane as taken from the matching properties of the widget stored
    // under workListHolder.
    pullPropertyFromWidget(PROPERTY_WORKLIST, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_WORKLIST);
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_ACTIVE_PANE);
  }

  protected void _setProperty(IPropertyName pn, Object oValue,
      ISetPropertyFlag f) throws Exception
  {
    if (pn.equals(PROPERTY_WORKLIST_HOLDER))
    {
      // Cached so getWorkListHolder and the summary and alert helpers can reach the holder
      // directly.
      m_wWorkListHolder = (WorkListHolder) oValue;
    }
    else if (pn.equals(PROPERTY_ENABLED))
    {
      // Enabled and visible are forwarded to the button; m_wButton must already be set when these
      // names arrive here, or this throws NullPointerException.
      m_wButton.setProperty(PROPERTY_ENABLED, oValue);
    }
    else if (pn.equals(PROPERTY_VISIBLE))
    {
      m_wButton.setProperty(PROPERTY_VISIBLE, oValue);
    }
  }

  /**
   * Handle OnChange events
   * 
   * @param sModifiedPath
   * @throws Exception
   * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_onchange(java.lang.String)
   */
  protected void _onchange(String sModifiedPath) throws Exception
  {
    IPropertyName name = m_wButton.computeRelativePath(sModifiedPath);

    if (name.equals(IActionWidget.PROPERTY_CLICKED))
    {
      // A true CONFIRMED flag skips both the alert check and the confirm prompt and goes straight
      // to applyAction.
      String sAlert = buildAlertMsgForInvalidWorkList();
      boolean bConfirmed = m_wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);

      if (bConfirmed || null == sAlert)
      {
        // gather data for confirmation message
        String sConfirm = buildConfirmMsg();
        
        if (bConfirmed || null == sConfirm)
        {
          try
          {
            // An AustinException becomes an alert on the button; other exceptions propagate to the
            // caller.
            applyAction();
          }
          catch (AustinException e)
          {
          	// display the error message to the user
          	m_wButton.setProperty(IActionWidget.PROPERTY_ALERT, e.getMessage());
          	return;
          }
          finally
          {
            // Runs on success, on the AustinException return and on any other exception, so the
            // next click starts unconfirmed.
            m_wButton.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
          }
        }
        else
        {
        	String strAction = "";
        	if(sModifiedPath != null &&
			   !"".equals(sModifiedPath)
			   )
        	{  
        		// Takes the three characters just before the last '/': for example
        		// "a/bCLO/clicked" gives "CLO". A path with fewer than three characters before its
        		// last '/' makes substring throw.
        		strAction = sModifiedPath.substring( sModifiedPath.lastIndexOf("/")-3, sModifiedPath.lastIndexOf("/"));
        		// For CLO the message goes to the button's alert property instead of its confirm
        		// property.
        		if ("CLO".equals(strAction)) 
        		{
        			m_wButton.setProperty(IActionWidget.PROPERTY_ALERT, sConfirm);
        		}
        		else m_wButton.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);	
        	} else {
        		m_wButton.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
        	}
        }
      }
      else
      {
        // An empty list or one with nothing marked gets the alert, and no confirmation or action
        // follows.
        m_wButton.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
      }

    }
  }

  /**
   * Render the widget
   */
  protected void _render(Writer out) throws Exception
  {
    m_wButton.render(out, this);
  }

  /**
   * Sets the workListActionWidget widget
   * 
   * @param wButton
   */
  protected void setWorkListActionWidget(IActionWidget wButton)
  {
    m_wButton = wButton;
  }

  /**
   * Returns the workListActionWidget widget
   */
  protected IActionWidget getWorkListActionWidget()
  {
    return m_wButton;
  }

  /**
   * Returns the shared work list holder
   */
  protected WorkListHolder getWorkListHolder()
  {
    return m_wWorkListHolder;
  }

  /**
   * Creates a summary string of the the number of new, dirty, and failed work
   * entries in the current action window
   */
  protected String summarizeCounts(AustinContext ctx) 
  {
    return summarizeCounts(getWorkListHolder(), ctx);
  }

  /**
   * Creates a summary string of the the number of new, dirty, and failed work
   * entries in the current action window
   * 
   * @param wWorkListHolder
   */
  protected static String summarizeCounts(WorkListHolder wWorkListHolder, AustinContext ctx)
  {
    if (wWorkListHolder == null)
      return null;
    // Uses the holder's current action window from computeActionStartEnd.
    return summarizeCounts(wWorkListHolder, wWorkListHolder.computeActionStartEnd(), ctx);
  }

  /**
   * Creates a summary string of the the number of new, dirty, and failed work
   * entries in the specified action window
   * 
   * @param wWorkListHolder
   * @param aActionWindow
   */
  protected static String summarizeCounts(WorkListHolder wWorkListHolder, int[] aActionWindow, AustinContext ctx)
  {
    int cNew = 0;
    int cModified = 0;
    int cFailed = 0;
    int cReserveFailed = 0;
    int cReleaseFailed = 0;
    int cAlreadyReserved = 0;
    
    
    if (wWorkListHolder == null)
      return null;
    IWorkEntryList workList = wWorkListHolder.getWorkList();
    if (null == workList)
      return null;

    // aActionWindow[0] is the inclusive start and [1] the exclusive end; the loop also stops at
    // the list size, so an end past the list is clamped.
    int nActionStart = aActionWindow[0];
    int nActionEnd = aActionWindow[1];

    for (int i = nActionStart; i < nActionEnd && i < workList.size(); i++)
    {
      IWorkEntry workEntry = workList.shallowGet(i);
      // Only marked entries count, and isMarkedNew is checked before the state, so a new entry
      // that is also dirty counts only as new; marked entries in any other state are not counted.
      if (workEntry.isMarked())
      {
        int state = workEntry.getState().num;

        if (workEntry.isMarkedNew())
        {
          cNew++;
        }
        else if (state == WorkEntryStateEnum.DIRTY_ENUM.num)
        {
          cModified++;
        }
        else if (state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num
            || state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num)
        {
          cFailed++;
        }
        else if (state == WorkEntryStateEnum.RESERVE_FAILED_ENUM.num)
        {
          cReserveFailed++;
        }
        else if (state == WorkEntryStateEnum.RELEASE_FAILED_ENUM.num)
        {
          cReleaseFailed++;
        }
        else if (state == WorkEntryStateEnum.ALREADY_RESERVED_ENUM.num)
        {
          cAlreadyReserved++;
        }
      }
    }

    // calc total count
    if (cNew + cModified + cFailed + cReserveFailed + cReleaseFailed
        + cAlreadyReserved == 0)
    {
      // Nothing counted gives null rather than an empty string.
      return null;
    }

    String sConfirm = "";
    // Unsaved entries take precedence: when any new, dirty or failed entry exists, the reservation
    // counts are left out. For example, 2 new, 1 dirty and 3 reserve-failed give the unsaved
    // message built from the plural new text with 2, the singular modified text and an empty
    // failed part.
    if (cNew + cModified + cFailed > 0)
    {
      String cNewMsg = "";
      // A count above 1 uses the plural message with the number, exactly 1 the singular message,
      // and 0 leaves the part empty.
      if (cNew > 1)
        cNewMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRIES , new Object[] { cNew + ""});
      else if (cNew == 1) 
        cNewMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRY) + "";

      String cModifiedMsg = "";
      if (cModified > 1)
        cModifiedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRIES , new Object[] { cModified + ""});
      else if (cModified == 1) 
        cModifiedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRY) + "";

      String cFailedMsg = "";
      if (cFailed > 1)
        cFailedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRIES, new Object[] { cFailed + ""});
      else if (cFailed == 1) 
        cFailedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRY) + "";

      sConfirm += ctx.getMessage(ResourceList.WIDGETS_INFO_HAVE_UNSAVED_ENTRIES , 
      		                      new Object[] { cNewMsg + " " + cModifiedMsg + " " + cFailedMsg } );
    }
    else
    {
      String reserveFailedMsg = "";
      if (cReserveFailed > 1)
        reserveFailedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRIES ,
        		                             new Object[] {cReserveFailed + ""});
      else if (cReserveFailed == 1) 
        reserveFailedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRY) + "";

      String releaseFailedMsg = "";
      if (cReleaseFailed > 1)
        releaseFailedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRIES ,
        		                            new Object[] {cReleaseFailed + ""});
      else if (cReleaseFailed == 1) 
        releaseFailedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRY) + "";

      String alreadyReservedMsg = "";
      if (cAlreadyReserved > 1)
        alreadyReservedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED , 
        		                               new Object[] {cAlreadyReserved + ""});
      else if (cAlreadyReserved == 1) 
        alreadyReservedMsg = ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED) + "";

      // The three reservation texts are joined with no separator, unlike the space-separated parts
      // of the unsaved message.
      sConfirm = reserveFailedMsg + releaseFailedMsg + alreadyReservedMsg;
    }
    
    return sConfirm;
  }

  /**
   * Returns message if work list is invalid for some reason.
   */
  protected String buildAlertMsgForInvalidWorkList() throws Exception
  {
    // With no holder there is no alert, so the click goes on to the confirmation step.
    WorkListHolder wWorkListHolder = getWorkListHolder();
    if (wWorkListHolder != null)
    {
      // An empty list is checked before the marked count, so it gets its own message even though
      // nothing in it is marked either.
      if (wWorkListHolder.getWorkListSize() == 0)
      {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_AVAILABLE).toString();
      }
      else if (wWorkListHolder.countMarked() == 0)
      {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
      }
    }

    // no alert msg
    return null;
  }

  /**
   * Returns message for user to confirm
   */
  protected abstract String buildConfirmMsg() throws Exception;

  /**
   * Applies the action
   */
  protected abstract void applyAction() throws Exception;
}
