/*
 * Provides a work-list button that reserves locks on marked work entries of a workflow step,
 * together with its alert and confirmation texts. _init builds, styles and wires the image button
 * before the base initialization runs. buildAlertMsgForInvalidWorkList first defers to the base
 * check, then reports marked new entries in the action window. buildConfirmMsg reports lock-error
 * states using the same counting as ReleaseWidget. applyAction asks a workflow holder to reserve
 * the lock with the comment property.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.enum_.gen.WorkEntryStateEnum;
import common.locale.ResourceList;
import common.logger.Logger;

public class ReserveWidget extends WorkListActionWidget
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(ReserveWidget.class.getName());
	
	//-------------------------------------------------------------------------------
	//  Static Names
	//-------------------------------------------------------------------------------
	
	public static final IWidget.IWidgetName WIDGET_WRESERVE = new IWidget.WidgetName("wReserve", "RSV", "rendering/ImageButtonWidget");

	/**
	 * Read by applyAction and passed as-is to reserveLock as the lock comment.
	 */
	public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName("comment");


	//-------------------------------------------------------------------------------
	//  Contained Widgets
	//-------------------------------------------------------------------------------

	private ImageButtonWidget wReserve;


	protected void _init() throws Exception
	{
		// Setup happens before super._init(), so the button is already registered as the action
		// widget when the base initialization runs.
		wReserve = (ImageButtonWidget) buildWidget(WIDGET_WRESERVE);
		wReserve.setProperty(ImageButtonWidget.PROPERTY_LABEL, 
			m_ctx.getMessage(ResourceList.ACTIVELOCKINGTYPEENUM_ENUM_STR_RESERVE).toString());
		wReserve.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, 
				m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RESERVE_ENTRIES).toString());
		wReserve.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "F1");
		wReserve.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wReserve.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wReserve.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
		wReserve.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
		wReserve.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		// Click events on the button come back to this widget asynchronously.
		wReserve.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
		setWorkListActionWidget(wReserve);
		super._init();
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception
	{
		// Any message from the base check takes precedence and is returned unchanged.
		String sRet = super.buildAlertMsgForInvalidWorkList();
		if (sRet != null)
			return sRet;

		WorkListHolder wWorkListHolder = getWorkListHolder();

		// A null work list means no alert.
		IWorkEntryList workList = wWorkListHolder.getWorkList();
		if (null == workList)
			return null;

		int cNew = 0;
		
		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[ 0 ];
		int nActionEnd = aActionWindow[ 1 ];
		// Only marked entries flagged new are counted, within the action window clipped to the
		// list size; modified or failed entries do not block a reserve here.
		for (int i = nActionStart; i < nActionEnd && i < workList.size(); i++)
		{
			IWorkEntry workEntry = workList.shallowGet(i);
			if (workEntry.isMarked())
			{
				int state = workEntry.getState().num;
				if (workEntry.isMarkedNew())
					cNew++;
			}
		}
		
		String cNewMsg = "";
		// More than one new entry uses the plural message with the count as its argument, and
		// exactly one uses the singular message.
		if(cNew>1)
		{
			cNewMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRIES, new Object[] {cNew + ""}); 
		}
		else if (cNew == 1)
		{
			cNewMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRY) + "";
		}
		
		// Zero new entries gives null, meaning no alert; otherwise the new-entry text is followed
		// by the unsaved-entries text.
		sRet = (cNew > 0) ? cNewMsg : null;
		return (null != sRet) ? sRet + m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_WHILE_UNSAVED) : null;
	}

	protected String buildConfirmMsg() throws Exception
	{
		// Null when no marked entry in the window is in a lock-error state; otherwise the error
		// summary is followed by the drop question.
		String sConfirm = summarizeActiveLockErrors();
		return (null != sConfirm) ? sConfirm+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_WANT_TO_DROP) : null;
	}

	protected void applyAction() throws Exception
	{
		WorkListHolder wWorkListHolder = getWorkListHolder();
		// A null holder or a holder that is not a WorkflowWorkListHolder makes this do nothing.
		if (wWorkListHolder == null || ! (wWorkListHolder instanceof WorkflowWorkListHolder))
			return;

		WorkflowWorkListHolder wWorkflowWorkListHolder = (WorkflowWorkListHolder)wWorkListHolder;
		// The collaboration area and step are taken from the holder itself.
		wWorkflowWorkListHolder.reserveLock(
			wWorkflowWorkListHolder.getCollaborationArea(),
			wWorkflowWorkListHolder.getWorkflowStep(),
			getPropertyAsString(PROPERTY_COMMENT));
	}


	
	protected String summarizeActiveLockErrors()
	{
		// Returns null when there is no holder, no list, or no marked entry in a reserve-failed,
		// release-failed or already-reserved state within the action window.
		WorkListHolder wWorkListHolder = getWorkListHolder();
		if (wWorkListHolder == null)
			return null;

		IWorkEntryList workList = wWorkListHolder.getWorkList();
		if (null == workList)
			return null;

		int cReserveFailed = 0;
		int cReleaseFailed = 0;
		int cAlreadyReserved = 0;

		int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
		int nActionStart = aActionWindow[ 0 ];
		int nActionEnd = aActionWindow[ 1 ];

		for (int i = nActionStart; i < nActionEnd && i < workList.size(); i++)
		{
			IWorkEntry workEntry = workList.shallowGet(i);
			if (workEntry.isMarked())
			{
				int state = workEntry.getState().num;

				// Each marked entry is counted under at most one of the three states.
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
			// Each count greater than 1 picks the plural text with the count, exactly 1 picks the
			// singular text, and 0 contributes an empty string.
			if(cReserveFailed > 1) {
				reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRIES, new Object[]{cReserveFailed + ""});
			} else if(cReserveFailed == 1) {
				reserveFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RESERVE_ENTRY)+ "";
			}
			
			String releaseFailedMsg = "";
			if (cReleaseFailed > 1) {
				releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRIES, new Object[]{cReleaseFailed + ""});
			} else if (cReleaseFailed == 1) {
				releaseFailedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_RELEASE_ENTRY)+ "";
			}
			
			String alreadyReservedMsg = "";
			if (cAlreadyReserved > 1) {
				alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_RESERVED, new Object[]{cAlreadyReserved + ""});
			} else if (cAlreadyReserved == 1) {
				alreadyReservedMsg = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED)+ "";
			}
			
			// The pieces are concatenated without separators, reserve-failed first, then
			// release-failed, then already-reserved.
			sConfirm += reserveFailedMsg + releaseFailedMsg + alreadyReservedMsg;
		}

		return sConfirm;
	}

}
