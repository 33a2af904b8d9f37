/*
 * Provides a work-list button that releases locks on marked work entries of a workflow step, along
 * with the messages shown around that action. _init builds and styles an image button, listens for
 * its clicks and hands it to the base class before running the base initialization.
 * buildAlertMsgForInvalidWorkList and buildConfirmMsg scan the marked entries inside the holder's
 * action window. Unsaved entries produce an alert text, and entries in a lock-error state produce
 * a confirmation text; null from either means there is nothing to report. applyAction asks a
 * workflow work-list holder to release the lock, passing the comment property.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.enum_.gen.WorkEntryStateEnum;
import common.locale.ResourceList;
import common.logger.Logger;

public class ReleaseWidget extends WorkListActionWidget
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(ReleaseWidget.class.getName());

	//-------------------------------------------------------------------------------
	//  Static Names
	//-------------------------------------------------------------------------------
	
	public static final IWidget.IWidgetName WIDGET_WRELEASE = new IWidget.WidgetName("wRelease", "RSV", "rendering/ImageButtonWidget");

	public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName("collaborationArea");
	public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName("workflowStep");
	/**
	 * Read by applyAction through getPropertyAsString and passed as-is to releaseLock as the lock
	 * comment.
	 */
	public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName("comment");


	//-------------------------------------------------------------------------------
	//  Member Data
	//-------------------------------------------------------------------------------

  	protected ICollaborationArea m_collaborationArea = null;
  	/**
  	 * The collaboration area and step used by applyAction come from the holder, not from these
  	 * fields.
  	 */
  	protected IStepAtPath m_workflowStep = null;


	//-------------------------------------------------------------------------------
	//  Contained Widgets
	//-------------------------------------------------------------------------------

	private ImageButtonWidget wRelease;


	protected void _init() throws Exception
	{
		// The button is built, styled, wired and registered before super._init() runs, so the base
		// initialization already sees this button as the action widget.
		wRelease = (ImageButtonWidget) buildWidget(WIDGET_WRELEASE);
		wRelease.setProperty(ImageButtonWidget.PROPERTY_LABEL,
			m_ctx.getMessage(ResourceList.ACTIVELOCKINGTYPEENUM_ENUM_STR_RELEASE).toString());
		wRelease.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP,
			m_ctx.getMessage(ResourceList.WIDGETS_INFO_RELEASE_ENTRIES_TOOLTIP).toString());
		// Reserve uses F1 and release uses F2, so the two buttons can sit side by side without
		// their access keys clashing.
		wRelease.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "F2");
		wRelease.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		// Background, hover, highlight and shadow are all given the same color value.
		wRelease.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wRelease.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
		wRelease.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
		wRelease.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		// Click events on the button are delivered asynchronously back to this widget.
		wRelease.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
		setWorkListActionWidget(wRelease);
		super._init();
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception
	{
		// The base class check runs first; if it yields any message, that message is returned and
		// the unsaved-entry check is skipped.
		String sRet = super.buildAlertMsgForInvalidWorkList();
		if (sRet != null)
			return sRet;

		// The unsaved-entry summary becomes an alert only when it is non-null, and the
		// cannot-release text is appended to it; a null summary means no alert.
		sRet = summarizeCounts();
		return (null != sRet) ? sRet + m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_WHILE_UNSAVED).toString() : null;
	}

	protected String buildConfirmMsg() throws Exception
	{
		// A confirmation is built only when marked entries carry lock errors; otherwise null is
		// returned.
		String sConfirm = summarizeActiveLockErrors();
		return (null != sConfirm) ? sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_YOU_WANT_TO_RELEASE_THEM).toString() : null;
	}

	protected void applyAction() throws Exception
	{
		WorkListHolder wWorkListHolder = getWorkListHolder();
		// A null holder or any holder that is not a WorkflowWorkListHolder makes this a silent
		// no-op.
		if (wWorkListHolder == null || ! (wWorkListHolder instanceof WorkflowWorkListHolder))
			return;

		WorkflowWorkListHolder wWorkflowWorkListHolder = (WorkflowWorkListHolder)wWorkListHolder;
		wWorkflowWorkListHolder.releaseLock(
			wWorkflowWorkListHolder.getCollaborationArea(),
			wWorkflowWorkListHolder.getWorkflowStep(),
			getPropertyAsString(PROPERTY_COMMENT));
	}


	//-------------------------------------------------------------------------------
	//  WORK LIST SLAVE API
	//-------------------------------------------------------------------------------

	protected String summarizeActiveLockErrors()
	{
		// Returns null when there is no holder or no work list, and also when no marked entry in
		// the window is in a lock-error state.
		WorkListHolder wWorkListHolder = getWorkListHolder();
		if (wWorkListHolder == null)
			return null;

		IWorkEntryList workList = wWorkListHolder.getWorkList();
		if (null == workList)
			return null;

		int cReserveFailed = 0;
		int cReleaseFailed = 0;
		int cAlreadyReserved = 0;

		// The loop runs from index 0 up to, but not including, index 1, and is also clipped to the
		// list size; with a window of [0,10) and a 4-entry list, only entries 0 to 3 are read.
		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[ 0 ];
		int nActionEnd = aActionWindow[ 1 ];

		for (int i = nActionStart; i < nActionEnd && i < workList.size(); i++)
		{
			IWorkEntry workEntry = workList.shallowGet(i);
			if (workEntry.isMarked())
			{
				int state = workEntry.getState().num;

				// The else-if chain counts each marked entry under at most one state; entries in
				// any other state are ignored.
				if (state == WorkEntryStateEnum.RESERVE_FAILED_ENUM.num)
					cReserveFailed++;
				else if (state == WorkEntryStateEnum.RELEASE_FAILED_ENUM.num)
					cReleaseFailed++;
				else if (state == WorkEntryStateEnum.ALREADY_RESERVED_ENUM.num)
					cAlreadyReserved++;
			}
		}

		if (cReserveFailed + cReleaseFailed + cAlreadyReserved == 0)
			return null;

		String sConfirm = "";
		if (cReserveFailed + cReleaseFailed + cAlreadyReserved > 0)
		{
			String reserveFailedMsg = "";
			
			// Each count chooses its text: above 1 it uses the plural message with the count as a
			// string argument, exactly 1 uses the singular message, and 0 leaves an empty string.
			if (cReserveFailed > 1)
			{
				reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRIES, new Object[]{cReserveFailed+""});
			}
			else if(cReserveFailed == 1)
			{
				reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRY) +"";
			}

			String releaseFailedMsg = "";
			
			if (cReleaseFailed > 1) 
			{
				releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRIES, new Object[]{cReleaseFailed+""});
			}
			else if (cReleaseFailed == 1) 
			{
				releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRY) +"";
			}
			
			String alreadyReservedMsg = "";
			
			if (cAlreadyReserved > 1)
			{
				alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED, new Object[]{cAlreadyReserved+""});
			}
			else if(cAlreadyReserved == 1)
			{
				alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED) +"";
			}
			
			// The parts are joined without separators, in the order reserve-failed,
			// release-failed, already-reserved; for example, 2 reserve failures and 1
			// already-reserved entry yield the plural cannot-reserve text for "2" followed by the
			// singular entry-reserved text.
			sConfirm += reserveFailedMsg + releaseFailedMsg + alreadyReservedMsg;
		}

		return sConfirm;
	}

	
	/**
	 * Summarize the work list status so we can issue a resolveable message to the user if there are unsaved rows.
	 */
	public String summarizeCounts()
	{
		WorkListHolder wWorkListHolder = getWorkListHolder();
		if (wWorkListHolder == null)
			return null;

		IWorkEntryList workList = wWorkListHolder.getWorkList();
		if (null == workList)
			return null;

		int cNew = 0;
		int cModified = 0;
		int cFailed = 0;

		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[ 0 ];
		int nActionEnd = aActionWindow[ 1 ];

		for (int i = nActionStart; i < nActionEnd && i < workList.size(); i++)
		{
			IWorkEntry workEntry = workList.shallowGet(i);
			// Only marked entries inside the action window count, as in summarizeActiveLockErrors.
			if (workEntry.isMarked())
			{
				int state = workEntry.getState().num;
				// isMarkedNew is tested before the state, so a new entry is counted as new even if
				// its state is dirty or failed.
				if (workEntry.isMarkedNew())
					cNew++;
				else if (state == WorkEntryStateEnum.DIRTY_ENUM.num)
					cModified++;
				else if (state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num
				|| state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num)
					cFailed++;
			}
		}

		if (cNew + cModified + cFailed == 0)
			return null;

		String sRet = "";
		if (cNew + cModified + cFailed > 0)
		{
			String cNewMsg = "";
			if(cNew > 1)
			{
				cNewMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRIES, new Object[]{cNew+""});
			}
			else if (cNew == 1)
			{
				cNewMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRY) +"";
			}
			
			String cModifiedMsg ="";
			if (cModified > 1)
			{
				cModifiedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRIES, new Object[]{cModified+""});
			}
			else if(cModified == 1) 
			{
				cModifiedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRY) +"";
			}
				
			String cFailedMsg = "";
			if (cFailed >1)
			{
				cFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRIES, new Object[]{cFailed+""});
			}
			else if(cFailed == 1)
			{
				cFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRY) +"";
			}
			
			// The three parts are joined with single spaces even when some are empty and fill one
			// argument of the unsaved-entries message; for example, 0 new, 3 modified and 1 failed
			// gives " " + plural-modified("3") + " " + singular-failed.
			sRet += m_ctx.getMessage(ResourceList.WIDGETS_INFO_HAVE_UNSAVED_ENTRIES,
				new Object[]{ cNewMsg + " " + cModifiedMsg+ " " + cFailedMsg});
		}

		return sRet;
	}

}
